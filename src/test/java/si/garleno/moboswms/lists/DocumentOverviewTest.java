/*
 * Walks the document overview from the menu through search, positions and one position's details.
 * It then checks that the server's head, position and detail tables print the same text as before
 * the walk. Each screen is built by Robolectric from the intent the previous one started, taken
 * with nextStarted(). Each list and field is waited on because it fills after the screen is built.
 */
package si.garleno.moboswms.lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.layout;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.documentoverview.DocumentOverviewPositionDetailsActivity;
import si.garleno.moboswms.documents.documentoverview.DocumentOverviewPositionsActivity;
import si.garleno.moboswms.documents.documentoverview.DocumentOverviewSearchActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.testing.StandIn;

/** The overview, opened from the menu, finds documents by a scanned text, then shows their positions and details without changing them. */
@RunWith(RobolectricTestRunner.class)
public class DocumentOverviewTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.startScanner();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void scanFindsDocumentsThenPositionsAndDetailsAreShownReadOnly() {
        // Snapshot of the three tables taken before any screen opens, compared at the end to show
        // that browsing wrote nothing.
        String stored = storedDocuments();

        // Opened from the menu's overflow.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(menu).clickMenuItem(R.id.action_document_overview);
        // Clicking the menu item only starts an intent, so the search activity is built by hand
        // from that intent.
        DocumentOverviewSearchActivity search = Robolectric.buildActivity(DocumentOverviewSearchActivity.class, nextStarted()).setup().get();
        // The scanned text must match five heads, and the third row must carry IZD-0003.
        scan("IZD");
        RecyclerView heads = search.findViewById(R.id.content_document_overview_rv_documents);
        StandIn.waitFor(() -> heads.getAdapter() != null && heads.getAdapter().getItemCount() == 5);
        layout(heads);
        heads.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent toPositions = nextStarted();
        assertEquals("IZD-0003", ((ResponseDocumentHead) toPositions.getParcelableExtra("DOCUMENT_HEAD")).document_wms_head);

        DocumentOverviewPositionsActivity positions = Robolectric.buildActivity(DocumentOverviewPositionsActivity.class, toPositions).setup().get();
        RecyclerView rows = positions.findViewById(R.id.document_overview_document_positions_rv_position);
        // IZD-0003 is expected to list two positions; the first one is opened.
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        layout(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDetails = nextStarted();

        DocumentOverviewPositionDetailsActivity details = Robolectric.buildActivity(DocumentOverviewPositionDetailsActivity.class, toDetails).setup().get();
        TextView location = details.findViewById(R.id.content_document_overview_position_details_common_tv_source_location_code);
        TextView product = details.findViewById(R.id.content_document_overview_position_details_common_tv_item_code);
        // Waits until both fields show their values, since the details arrive after the screen is
        // built; only then is the amount read.
        StandIn.waitFor(() -> location.getText().toString().equals("A010101") && product.getText().toString().equals("P-1001"));
        assertEquals("50", ((TextView) details.findViewById(R.id.content_document_overview_position_details_by_item_tv_amount)).getText().toString());

        // The next position of the document replaces this screen.
        details.findViewById(R.id.content_document_overview_position_details_common_ib_right).performClick();
        // Moving right finishes this screen and starts a details screen for the next position,
        // which must be position 16.
        StandIn.waitFor(details::isFinishing);
        assertEquals(16, ((DocumentPosition) nextStarted().getParcelableExtra("DOCUMENT_POSITION")).getId().intValue());

        // Compares the printed tables, so any added, removed or changed row in the three tables
        // fails the test.
        assertEquals(stored, storedDocuments());
    }

    /**
     * The check is only as fine as each table's toString, because the tables are compared as
     * concatenated text.
     */
    private static String storedDocuments() {
        return StandIn.server.store().table("documentHeads").toString()
                + StandIn.server.store().table("documentPositions")
                + StandIn.server.store().table("documentPositionDetails");
    }
}
