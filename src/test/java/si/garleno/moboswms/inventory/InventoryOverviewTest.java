/*
 * Walks the read-only inventory overview. The menu overflow opens the search screen, a scanned
 * text lists two heads, and the first head's positions are shown. A product scan then opens the
 * matching position's details. setUp plants one counted detail of 650 for position 1 on location
 * 101, and the details screen must show exactly that amount. A snapshot of the three inventory
 * tables taken before any screen opens must equal one taken at the end, so none of these screens
 * may write to the store.
 */
package si.garleno.moboswms.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.scan;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.inventoryoverview.InventoryOverviewPositionDetailsActivity;
import si.garleno.moboswms.documents.inventoryoverview.InventoryOverviewPositionsActivity;
import si.garleno.moboswms.documents.inventoryoverview.InventoryOverviewSearchActivity;
import si.garleno.moboswms.domain.InventoryPosition;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** The inventory overview finds counts by a scanned text, then shows a product's counted amount read only. */
@RunWith(RobolectricTestRunner.class)
public class InventoryOverviewTest {
    private Store store;

    @Before
    public void setUp() {
        // The detail row is inserted before any screen opens, so the details screen can load it.
        store = StandIn.startLoggedIn();
        // 650 screws counted on shelf A-01-01 of INV-0001.
        JsonObject counted = new JsonObject();
        counted.addProperty("id_inventory_position", 1);
        counted.addProperty("id_location", 101);
        counted.addProperty("location_barcode", "A010101");
        counted.addProperty("detail_amount", 650);
        counted.addProperty("id_worker", 1);
        counted.addProperty("seq", 1);
        // Inserted under the "id" key; id_inventory_position 1 ties it to the position that the
        // barcode scan later opens.
        store.insert("inventoryPositionDetails", "id", counted);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aScanFindsCountsThenAProductsCountIsShownReadOnly() {
        // Taken before the first screen opens, so any write made by the screens shows up as a
        // difference at the end.
        String stored = storedCounts();

        // Opened from the menu's overflow.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(menu).clickMenuItem(R.id.action_inventory_overview);
        // nextStarted takes the intent the menu item started, so the search screen is built with
        // the menu's extras.
        InventoryOverviewSearchActivity search = Robolectric.buildActivity(InventoryOverviewSearchActivity.class, nextStarted()).setup().get();
        scan("INV");
        RecyclerView heads = search.findViewById(R.id.content_inventory_overview_rv_documents);
        StandIn.waitFor(() -> heads.getAdapter() != null && heads.getAdapter().getItemCount() == 2);
        layout(heads);
        heads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_inventory_overview_head_element_ll_rowcontainer).performClick();
        Intent toPositions = nextStarted();
        assertEquals("INV-0001", ((ResponseInventoryHead) toPositions.getParcelableExtra("INVENTORY_LOCATION")).document_wms_head);

        InventoryOverviewPositionsActivity positions = Robolectric.buildActivity(InventoryOverviewPositionsActivity.class, toPositions).setup().get();
        RecyclerView rows = positions.findViewById(R.id.inventory_overview_document_positions_rv_position);
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Scanning the screws' barcode narrows the count to their position and opens it.
        scan("3830000000017");
        // The position screen starts the details only after handling the scan, so the test waits
        // for a started intent; peek leaves it queued for nextStarted on the next line.
        StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toDetails = nextStarted();
        assertEquals(1, ((InventoryPosition) toDetails.getParcelableExtra("INVENTORY_POSITION")).getId().intValue());

        InventoryOverviewPositionDetailsActivity details = Robolectric.buildActivity(InventoryOverviewPositionDetailsActivity.class, toDetails).setup().get();
        TextView location = details.findViewById(R.id.content_inventory_overview_position_details_common_tv_location_code);
        TextView product = details.findViewById(R.id.content_inventory_overview_position_details_common_tv_item_code);
        // Both texts are awaited together because the details load after the screen is built; the
        // 650 checked next is the amount planted in setUp.
        StandIn.waitFor(() -> location.getText().toString().equals("A010101") && product.getText().toString().equals("P-1001"));
        assertEquals("650", ((TextView) details.findViewById(R.id.content_inventory_overview_position_details_by_item_tv_amount)).getText().toString());

        // The next position of the count replaces this screen.
        details.findViewById(R.id.content_inventory_overview_position_details_common_ib_right).performClick();
        // The right arrow finishes this screen and starts the next position, id 2, in its place.
        StandIn.waitFor(details::isFinishing);
        assertEquals(2, ((InventoryPosition) nextStarted().getParcelableExtra("INVENTORY_POSITION")).getId().intValue());

        // Equal strings mean that browsing left the three tables unchanged.
        assertEquals(stored, storedCounts());
    }

    private String storedCounts() {
        // Calling toString on the first table makes each + a String concatenation, which joins the
        // three tables into one text that can be compared.
        return store.table("inventoryHeads").toString() + store.table("inventoryPositions") + store.table("inventoryPositionDetails");
    }
}
