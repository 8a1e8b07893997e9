/*
 * Runs the inventory stock comparison for inventory head 2001 against the StandIn store, after
 * setUp writes three counted lines through counted(). The test filters the list to mismatches with
 * the state filter and clears the filter. It then checks that a filter cancelled in its dialog is
 * not kept. Next it accepts a counted amount by long press and checkbox, then opens the
 * by-location screen, where only a listed shelf's scan opens its count. mismatchedChosen leaves
 * the filter dialog open, so the caller decides whether to apply or cancel.
 */
package si.garleno.moboswms.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.inventory.InventoryTestSupport.find;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.text;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.OptionSelector.RadioButtonListItem;
import si.garleno.moboswms.documents.inventory.InventoryPositionDetailsActivity;
import si.garleno.moboswms.documents.inventory.InventoryStockComparison;
import si.garleno.moboswms.documents.inventory.InventoryStockComparisonByLocation;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** Counted stock is compared with book stock, filtered to the mismatches, an amount is accepted, and a product is followed to its shelf. */
@RunWith(RobolectricTestRunner.class)
public class InventoryComparisonTest {
    /**
     * The store StandIn started with; the test reads and writes it directly.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.startLoggedIn();
        // 650 of 700 screws counted on A-01-01; both lots of paint (40 + 25) on B-01-01.
        counted(1, 101, "A010101", null, 650);
        counted(2, 103, "B010101", "L2401", 40);
        counted(2, 103, "B010101", "L2402", 25);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void mismatchesAreFilteredAcceptedAndFollowedToTheirShelf() {
        // A copy, so the store's record stays as it is; insertDt is dropped before Gson reads the
        // record.
        JsonObject record = Store.copy(store.find("inventoryHeads", "id", 2001));
        record.remove("insertDt");
        ResponseInventoryHead head = InventoryTestSupport.GSON.fromJson(record, ResponseInventoryHead.class);
        InventoryStockComparison comparison = Robolectric.buildActivity(InventoryStockComparison.class,
                new Intent().putExtra("INVENTORY_LOCATION", head)).setup().get();
        RecyclerView rows = comparison.findViewById(R.id.content_inventory_stock_comparison_rv_content);
        // One row per product: the screws and the paint.
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        // Counted over book amount: 650 of 700 screws, while the paint's two lots, 40 + 25, sum to
        // 65 and match.
        assertEquals("650/700", text(rows, 0, R.id.rv_inventory_comparison_element_tv_amount));
        assertEquals("65/65", text(rows, 1, R.id.rv_inventory_comparison_element_tv_amount));

        // Filter: only the mismatched.
        mismatchedChosen(comparison).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        assertEquals("P-1001", text(rows, 0, R.id.rv_inventory_comparison_element_tv_product_code));
        assertTrue(Screens.mentions(comparison.findViewById(R.id.content_inventory_stock_comparison_fl_filter_options), "Mismatched"));

        // Clearing the filter shows both again; a filter chosen and then cancelled is not used.
        shadowOf(comparison).clickMenuItem(R.id.action_inventory_stock_comparison_filter_state);
        ((AlertDialog) Screens.latestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // "Mismatched" is chosen again but cancelled, so the refresh must still show both rows.
        mismatchedChosen(comparison).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        comparison.onRefresh();
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows);

        // A long press shows the checkboxes: the screws' 650 are accepted.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_inventory_comparison_element_rl_rowcontainer).performLongClick();
        layout(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_inventory_comparison_cb_mark_as_complete).performClick();
        StandIn.waitFor(() -> store.find("inventoryPositions", "id", 1).has("is_amount_accepted"));
        assertTrue(store.find("inventoryPositions", "id", 1).get("is_amount_accepted").getAsBoolean());

        // The screws by shelf; scanning their shelf opens its count, another shelf is refused.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_inventory_comparison_element_rl_rowcontainer).performClick();
        Intent toShelves = shadowOf(comparison).getNextStartedActivityForResult().intent;
        assertEquals(InventoryStockComparisonByLocation.class.getName(), toShelves.getComponent().getClassName());
        InventoryStockComparisonByLocation shelves = Robolectric.buildActivity(InventoryStockComparisonByLocation.class, toShelves).setup().get();
        RecyclerView shelfRows = shelves.findViewById(R.id.content_inventory_stock_comparison_rv_content);
        StandIn.waitFor(() -> shelfRows.getAdapter() != null && shelfRows.getAdapter().getItemCount() == 1);
        // B010101 is the paint's shelf and not listed for the screws, so the scan is refused with
        // a message.
        scan("B010101");
        assertTrue(InventoryTestSupport.dialogShows("This location is not in the list"));
        scan("A010101");
        // The listed shelf opens the count of position 1, with its id passed as a string.
        Intent toCount = nextStarted();
        assertEquals(InventoryPositionDetailsActivity.class.getName(), toCount.getComponent().getClassName());
        assertEquals("1", toCount.getStringExtra("POSITION_ID"));
    }

    /** The state filter opened and "Mismatched" chosen in it: the filter dialog, still open. */
    private static AlertDialog mismatchedChosen(InventoryStockComparison comparison) {
        // Opens the state filter; its option item opens a second dialog that lists the states.
        shadowOf(comparison).clickMenuItem(R.id.action_inventory_stock_comparison_filter_state);
        AlertDialog filter = (AlertDialog) Screens.latestDialog();
        find(filter.getWindow().getDecorView(), RadioButtonListItem.class).performClick();
        RecyclerView states = find(Screens.latestDialog().getWindow().getDecorView(), RecyclerView.class);
        // The states list is laid out so its holders exist before the second state is clicked.
        layout(states);
        states.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radio_button_options_ll_container).performClick();
        return filter;
    }

    private void counted(int position, int location, String barcode, String serial, int amount) {
        // A null serial passed to addProperty is stored as JSON null.
        JsonObject line = new JsonObject();
        line.addProperty("id_inventory_position", position);
        line.addProperty("id_location", location);
        line.addProperty("location_barcode", barcode);
        line.addProperty("serial", serial);
        line.addProperty("detail_amount", amount);
        line.addProperty("id_worker", 1);
        // Each line takes the store's next seq value.
        line.addProperty("seq", store.nextId("inventoryPositionDetails", "seq"));
        store.insert("inventoryPositionDetails", "id", line);
    }
}
