/*
 * Robolectric tests of warehouse move picking that walk the screens a worker uses: the menu, the
 * document list, the positions, one expanded order line and the position details. Each screen is
 * built from the intent the screen before it started (nextStarted), and codes are fed in with
 * scan. StandIn.waitFor polls until loading shows the expected state. The Store returned by
 * StandIn.startLoggedIn is shared state: tests edit its rows before opening screens, and
 * afterwards read documentPositionDetails and stock rows back from it to check what the app
 * booked.
 */
package si.garleno.moboswms.warehousemove;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.menuButton;
import static si.garleno.moboswms.testing.Screens.texts;
import static si.garleno.moboswms.testing.Screens.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingDocumentPositionsActivity;
import si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingDocumentsActivity;
import si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingPositionDetailsActivity;
import si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingPositionExpandedViewActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** Warehouse move picking against the WMS stand-in: KMP-0001 (1061) moves order NP-2026-001 from SK1 to SK2. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseMovePickingTest {
    private final Gson gson = new Gson();
    /**
     * Set in setUp from StandIn.startLoggedIn. The helpers read heads, menus and stock from it,
     * and tests change rows in it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.startLoggedIn();
        // And the task the menu leaves in the session.
        Session.setMenu(menu(), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aMovePickingDocumentChosenInTheMenuOpensItsPositions() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView tasks = menu.findViewById(R.id.content_menu_rv_action_menu);
        // The task list fills after the activity starts, so the test waits for an adapter with at
        // least one laid-out row before tapping.
        StandIn.waitFor(() -> tasks.getAdapter() != null && tasks.getChildCount() > 0);
        tapRow(tasks, "Warehouse move");
        // The taps go in order: the group row first, then the picking task row, whose tap starts
        // the activity that is built next.
        tapRow(tasks, "Komisioniranje prenosa");

        Activity list = Robolectric.buildActivity(WarehouseMovePickingDocumentsActivity.class,
                nextStarted(menu, WarehouseMovePickingDocumentsActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.content_warehouse_move_picking_documents_rv_documents);
        // Two picking heads are expected; the count is polled because the list loads after setup.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition gives null until the RecyclerView has laid out its
        // children, so layout runs first.
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_document_head_element_ll_rowcontainer).performClick();
        // The head carried in the started intent shows which document opened: row 0 is 1061.
        assertEquals(1061, Screens.head(nextStarted(list, WarehouseMovePickingDocumentPositionsActivity.class)).id);

        // A scanned number of a new document opens it.
        scan("KMP-0002");
        // The scan goes to the list that is still open, and KMP-0002 opens head 1062 without a
        // tap.
        assertEquals(1062, Screens.head(nextStarted(list, WarehouseMovePickingDocumentPositionsActivity.class)).id);
    }

    @Test
    public void anSsccGoesOntoItsProductsOpenLineAndTheLineArrowsStepToTheNextLine() {
        // NP-2026-002 linked too, as the link dialog leaves it: P-1001 is on two lines (10, then 13).
        store.find("pickingDocuments", "id", 5022).addProperty("id_document_head", 1061);
        Activity positions = positions();
        // An SSCC scanned on the positions moves whole to the location chosen, onto its product's first open order line, by the worker.
        scan("]C100003830000000000011");
        // The SSCC scan opens a location dialog. The next scan must wait until it shows, or
        // C010102 would reach the positions screen instead.
        StandIn.waitFor(() -> Screens.latestDialog() != null && Screens.latestDialog().isShowing());
        scan("C010102");
        StandIn.waitFor(() -> !store.where("documentPositionDetails", "id_sscc", 1).isEmpty());
        JsonObject moved = store.find("documentPositionDetails", "id_sscc", 1);
        assertEquals(10, moved.get("id_picking_position").getAsInt());
        assertEquals(202, moved.get("id_location_to").getAsInt());
        assertEquals(1, moved.get("id_worker").getAsInt());

        // Tapping P-1001's row starts the expanded view of its line; that intent builds the next
        // activity.
        Screens.clickComposeRow(positions, "P-1001");
        Activity line = Robolectric.buildActivity(WarehouseMovePickingPositionExpandedViewActivity.class,
                nextStarted(positions, WarehouseMovePickingPositionExpandedViewActivity.class)).setup().get();
        TextView product = line.findViewById(R.id.content_warehouse_move_picking_document_position_expanded_view_tv_title);
        TextView amount = line.findViewById(R.id.content_warehouse_move_picking_document_position_expanded_view_tv_value_amount_received);
        // The title is filled only once the line has loaded, so the reads of order and amount wait
        // on it.
        StandIn.waitFor(() -> "P-1001".equals(product.getText().toString()));
        assertEquals("NP-2026-001", text(line, R.id.content_warehouse_move_picking_document_position_expanded_view_tv_order));
        // Read after the SSCC booking above, so the amount text must already include that booking.
        assertEquals("200/40", amount.getText().toString());

        // ▶ changes line inside the same activity: the same views must then show P-2002 with its
        // own amount, and the counter must read 2/4.
        line.findViewById(R.id.content_warehouse_move_picking_document_position_expanded_view_ib_right).performClick();
        StandIn.waitFor(() -> "P-2002".equals(product.getText().toString()));
        assertEquals("0/2", amount.getText().toString());
        assertEquals("2/4", text(line, R.id.content_warehouse_move_picking_document_position_expanded_view_tv_navigation_counter));
    }

    @Test
    public void anOrderLineMovedFromItsSourceToADestinationLeavesOneAndReachesTheOther() {
        Activity line = orderLine(positions());
        // The FAB's menu button opens the position details for the line that orderLine returned.
        menuButton(line.findViewById(R.id.fab_warehouse_move_picking_document_position_expanded_view)).performClick();
        Intent opened = nextStarted(line, WarehouseMovePickingPositionDetailsActivity.class);
        Activity details = Robolectric.buildActivity(WarehouseMovePickingPositionDetailsActivity.class, opened).setup().get();
        // Runs the main looper's pending tasks, so the details screen is ready before the first
        // scan.
        shadowOf(Looper.getMainLooper()).idle();

        // The scans go source, destination, then product; the wait on the destination text shows
        // that the first two were accepted.
        scan("A010101");
        scan("C010101");
        scan("3830000000017");
        TextView destination = details.findViewById(R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_code);
        StandIn.waitFor(() -> "C010101".equals(destination.getText().toString()));
        View add = details.findViewById(R.id.content_warehouse_move_picking_position_details_by_item_ib_add);
        add.performClick();
        add.performClick();

        StandIn.waitFor(() -> !store.where("documentPositionDetails", "id_picking_position", 10).isEmpty());
        JsonObject moved = store.find("documentPositionDetails", "id_picking_position", 10);
        // 101 and 201 are the store ids of A010101 and C010101.
        assertEquals(101, moved.get("id_location_from").getAsInt());
        assertEquals(201, moved.get("id_location_to").getAsInt());
        // compareTo ignores scale, unlike BigDecimal.equals, so 2 also matches a stored 2.00.
        assertEquals(0, new BigDecimal(2).compareTo(moved.get("detail_amount").getAsBigDecimal()));
        // stock() counts loose rows only. 498 and 302 are the 500 and 300 present before the move,
        // less and plus the 2 units moved.
        assertEquals(0, new BigDecimal(498).compareTo(stock(1, 101)));
        assertEquals(0, new BigDecimal(302).compareTo(stock(1, 201)));

        // NP-2026-002 linked too: ◀ steps back round to its line of P-1001 (13); an SSCC of P-1001 moved there (its 200 reach C010101) goes onto that line.
        store.find("pickingDocuments", "id", 5022).addProperty("id_document_head", 1061);
        // ◀ starts a new details activity rather than reloading this one, so the scans that follow
        // go to line13.
        details.findViewById(R.id.content_warehouse_move_picking_position_details_common_ib_left).performClick();
        Activity line13 = Robolectric.buildActivity(WarehouseMovePickingPositionDetailsActivity.class,
                nextStarted(details, WarehouseMovePickingPositionDetailsActivity.class)).setup().get();
        scan("A010101");
        scan("C010101");
        scan("3830000000017");
        TextView action = line13.findViewById(R.id.content_warehouse_move_picking_position_details_common_tv_action);
        // Waits for the action text to become the scan-product prompt before the SSCC is scanned.
        StandIn.waitFor(() -> line13.getString(R.string.action_scan_product).equals(action.getText().toString()));
        scan("]C100003830000000000011");
        StandIn.waitFor(() -> StandIn.stock(1, 201).compareTo(new BigDecimal(302)) > 0);
        assertEquals(1, store.where("documentPositionDetails", "id_picking_position", 13).size());
    }

    // ---------------------------------------------------------------------------------------------

    private WorkerMenu menu() {
        // Worker menu 13 from the store, parsed into the WorkerMenu that setUp puts into Session.
        return gson.fromJson(store.find("workerMenus", "id_worker_menu", 13), WorkerMenu.class);
    }

    private ResponseDocumentHead head(int id) {
        // Parses a head row into the type that the screens take as the DOCUMENT_HEAD extra.
        return gson.fromJson(store.find("documentHeads", "id", id), ResponseDocumentHead.class);
    }

    /** Document 1061 (KMP-0001) opened as its list opens it. */
    private Activity positions() {
        // The extras match what the documents list passes; SOURCE_ACTIVITY names the screen it
        // came from.
        Activity positions = Robolectric.buildActivity(WarehouseMovePickingDocumentPositionsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", head(1061)).putExtra("SOURCE_ACTIVITY", "WAREHOUSE_MOVE_PICKING_DOCUMENTS")).setup().get();
        // Idles the main looper so that posted loading has run before callers scan.
        shadowOf(Looper.getMainLooper()).idle();
        return positions;
    }

    /** A scanned product opens its order line (10, P-1001). */
    private static Activity orderLine(Activity positions) {
        scan("3830000000017");
        Intent opened = nextStarted(positions, WarehouseMovePickingPositionExpandedViewActivity.class);
        assertEquals(10, (int) ((DocumentPosition) opened.getParcelableExtra("DOCUMENT_POSITION")).getPickingPositionId());

        Activity line = Robolectric.buildActivity(WarehouseMovePickingPositionExpandedViewActivity.class, opened).setup().get();
        TextView product = line.findViewById(R.id.content_warehouse_move_picking_document_position_expanded_view_tv_title);
        // Returns only once P-1001 is shown, so callers act on a loaded line.
        StandIn.waitFor(() -> "P-1001".equals(product.getText().toString()));
        return line;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private BigDecimal stock(int productId, int locationId) {
        // Sums amount over the product's stock rows at the location that have no id_sscc, so only
        // loose stock counts. With no such rows the sum is zero.
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject s : store.where("stock", s -> Store.is(s, "id_product", productId) && Store.is(s, "id_location", locationId) && !s.has("id_sscc")))
            sum = sum.add(s.get("amount").getAsBigDecimal());
        return sum;
    }

    private static void tapRow(RecyclerView rows, String text) {
        // Rows appear only after loading, so it waits for the text before tapping.
        StandIn.waitFor(() -> texts(rows).contains(text));
        // Named in full because an unqualified tapRow here would resolve to this method and call
        // itself.
        Screens.tapRow(rows, text);
    }
}
