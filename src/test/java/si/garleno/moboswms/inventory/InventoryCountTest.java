/*
 * Drives one counting session through the inventory screens in Robolectric. The worker-menu record
 * from the store opens the list of counts, and its first row hands head 2001 to the statistics
 * screen. That screen then receives the scans, the menu action and the dialog tap. Each step waits
 * on views the screens fill in, and the end checks the store's inventoryPositionDetails rows
 * directly, so the screen state and the stored rows must agree.
 */
package si.garleno.moboswms.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.inventory.InventoryTestSupport.find;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.text;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.documents.inventory.InventoryDocumentsActivity;
import si.garleno.moboswms.documents.inventory.InventoryDocumentsStatisticsActivity;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** A count is chosen from the worker's counts; quick scans and an SSCC are counted on the quick-mode shelf, shown as recent entries and statistics, and the SSCC is taken back. */
@RunWith(RobolectricTestRunner.class)
public class InventoryCountTest {
    /**
     * Store returned by StandIn.startLoggedIn; the test reads the menu record from it and checks
     * the counted rows in it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.startLoggedIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void quickScansAndAnSsccAreCountedOnTheChosenCount() {
        WorkerMenu menu = InventoryTestSupport.GSON.fromJson(store.find("workerMenus", "id_worker_menu", 4), WorkerMenu.class);
        InventoryDocumentsActivity list = Robolectric.buildActivity(InventoryDocumentsActivity.class,
                new Intent().putExtra("WORKER_MENU", menu)).setup().get();
        RecyclerView heads = list.findViewById(R.id.content_inventory_documents_rv_documents);
        // The first row is clicked only after the adapter holds both heads; before that,
        // findViewHolderForAdapterPosition could find nothing.
        StandIn.waitFor(() -> heads.getAdapter() != null && heads.getAdapter().getItemCount() == 2);
        // RecyclerView makes its view holders only when laid out, so layout comes before position
        // 0 is looked up.
        layout(heads);
        heads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_inventory_head_element_ll_rowcontainer).performClick();
        // The click only starts an intent; that intent is taken here and used to build the
        // statistics screen, so the screen gets exactly the extras the list passed.
        Intent toStatistics = nextStarted();
        assertEquals(2001, ((ResponseInventoryHead) toStatistics.getParcelableExtra("INVENTORY_LOCATION")).id);

        InventoryDocumentsStatisticsActivity statistics = Robolectric.buildActivity(InventoryDocumentsStatisticsActivity.class, toStatistics).setup().get();
        TextView items = statistics.findViewById(R.id.content_inventory_statistics_tv_number_of_items);
        // "Items: 2" shows the statistics for head 2001 have loaded before the preferences are
        // changed.
        StandIn.waitFor(() -> items.getText().toString().equals("Items: 2"));

        // Quick mode counts on shelf A-01-01: the screws twice, then the SSCC with 200 screws (as a
        // scanner sends them, with the symbology in front).
        CommonFunctions.setBooleanPreference(statistics, "quickmode_enabled", true);
        // The preferences are set after the screen is built but before any scan, so all three
        // scans below run in quick mode on warehouse 100, location 101.
        CommonFunctions.setIntPreference(statistics, "quickmode_warehouse_id", 100);
        CommonFunctions.setIntPreference(statistics, "quickmode_location_id", 101);
        scan("]E03830000000017");
        scan("]E03830000000017");
        scan("]C100003830000000000011");
        RecyclerView recent = statistics.findViewById(R.id.content_inventory_statistics_rv_last_transactions);
        // Three scans give two recent entries: the two scans of the same code fold into one entry
        // of 2, and the SSCC adds one of 200, shown newest first at position 0.
        StandIn.waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 2);
        layout(recent);
        assertEquals("200/700", text(recent, 0, R.id.rv_inventory_recent_element_tv_amount));
        assertEquals("SSCC: 003830000000000011", text(recent, 0, R.id.rv_inventory_recent_element_tv_sscc));
        assertEquals("2/700", text(recent, 1, R.id.rv_inventory_recent_element_tv_amount));
        assertEquals("Counted: 1", ((TextView) statistics.findViewById(R.id.content_inventory_statistics_tv_affected_percent)).getText().toString());

        // A code that is no product shows the server's message.
        scan("]C0NO-SUCH-CODE");
        assertTrue(InventoryTestSupport.dialogShows("is not a product."));

        // The SSCC is taken back from the count.
        shadowOf(statistics).clickMenuItem(R.id.action_remove_sscc_items);
        // find walks the dialog's view tree depth first and returns the first RecyclerView, the
        // list of SSCCs that can be taken back.
        RecyclerView ssccs = find(Screens.latestDialog().getWindow().getDecorView(), RecyclerView.class);
        layout(ssccs);
        ssccs.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.waitFor(() -> recent.getAdapter().getItemCount() == 1);
        // After the take-back only the quick-scan entry is left: no detail row carries the SSCC
        // code, and location 101 still holds the 2 from the two scans.
        assertNull(store.find("inventoryPositionDetails", "sscc_code", "003830000000000011"));
        assertEquals(2, store.find("inventoryPositionDetails", "id_location", 101).get("detail_amount").getAsInt());
    }
}
