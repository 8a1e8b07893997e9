/*
 * Counts on the item and serial views of InventoryPositionDetailsActivity, starting from count
 * head 2001 as the statistics screen would hand it on. A location scan and then a product scan
 * select what is counted. The + button and the serial scans write detail rows, which the test
 * reads back from the store. The floating menu opens a second instance of the same screen for a
 * new position. Closing from that instance goes through FinalEdit's result, which changes the
 * head's status and returns to the list of counts.
 */
package si.garleno.moboswms.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.inventory.InventoryTestSupport.find;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.inventory.InventoryTestSupport.click;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.inventory.InventoryDocumentsActivity;
import si.garleno.moboswms.documents.inventory.InventoryPositionDetailsActivity;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** On a shelf, an item is counted with the + button and serials by scanning; the count's history is shown and the count is closed. */
@RunWith(RobolectricTestRunner.class)
public class InventoryPositionCountTest {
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
    public void anItemAndSerialsAreCountedThenTheCountIsClosed() {
        // insertDt is dropped from the record before Gson maps it onto ResponseInventoryHead.
        JsonObject record = Store.copy(store.find("inventoryHeads", "id", 2001));
        record.remove("insertDt");
        ResponseInventoryHead head = InventoryTestSupport.GSON.fromJson(record, ResponseInventoryHead.class);
        // As the statistics' count button opens it: with the count only.
        InventoryPositionDetailsActivity items = Robolectric.buildActivity(InventoryPositionDetailsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", head)).setup().get();
        // The location is scanned first and the product scan then counts on it, so the order of
        // the two scans matters.
        scan("A010102");
        TextView location = items.findViewById(R.id.content_inventory_position_details_common_tv_location_code);
        StandIn.waitFor(() -> location.getText().toString().equals("A010102"));
        scan("3830000000024");
        // The add button belongs to the by-item view, which appears only after the product is
        // found, so the test waits for it before clicking.
        StandIn.waitFor(() -> items.findViewById(R.id.content_inventory_position_details_by_item_ib_add) != null);
        items.findViewById(R.id.content_inventory_position_details_by_item_ib_add).performClick();
        items.findViewById(R.id.content_inventory_position_details_by_item_ib_add).performClick();
        TextView amount = items.findViewById(R.id.content_inventory_position_details_by_item_tv_amount);
        // Two clicks of + on an empty count give 2 on screen and one stored detail of 2 for
        // product 2.
        StandIn.waitFor(() -> amount.getText().toString().equals("2"));
        assertEquals(2, store.find("inventoryPositionDetails", "id_product", 2).get("detail_amount").getAsInt());

        // The history of the count of the nuts: two entries of one, made by Janez.
        shadowOf(items).clickMenuItem(R.id.action_product_history);
        // The history dialog and its list may appear after the menu click, so the wait needs both
        // a dialog and a RecyclerView inside it.
        StandIn.waitFor(() -> Screens.latestDialog() != null && find(Screens.latestDialog().getWindow().getDecorView(), RecyclerView.class) != null);
        RecyclerView history = find(Screens.latestDialog().getWindow().getDecorView(), RecyclerView.class);
        // The expected count comes from the store's inventoryHistory rows for product 2, so the
        // check follows the seeded data.
        assertEquals(store.where("inventoryHistory", "id_product", 2).size(), history.getAdapter().getItemCount());
        Screens.latestDialog().dismiss();

        // A new position: drills by serial on the reception place.
        click(items.findViewById(R.id.fab_menu_inventory_position_details));
        InventoryPositionDetailsActivity serials = Robolectric.buildActivity(InventoryPositionDetailsActivity.class, nextStarted()).setup().get();
        scan("PRV001");
        TextView serialLocation = serials.findViewById(R.id.content_inventory_position_details_common_tv_location_code);
        StandIn.waitFor(() -> serialLocation.getText().toString().equals("PRV001"));
        scan("3830000000055");
        // The serial list appears only once the scanned product is handled as counted by serial,
        // so the serial scans wait for it.
        StandIn.waitFor(() -> serials.findViewById(R.id.content_inventory_position_details_by_serial_rv_position_serials) != null);
        scan("SN-0001");
        scan("SN-0002");
        TextView serialAmount = serials.findViewById(R.id.content_inventory_position_details_by_serial_tv_amount);
        StandIn.waitFor(() -> serialAmount.getText().toString().equals("2"));
        // Each serial scan stores its own detail row, so two scans give two rows and a shown
        // amount of 2.
        assertEquals(2, store.where("inventoryPositionDetails", "id_product", 5).size());

        // Closing: the final screen has nothing to ask (result 16), so the count is closed directly.
        // (The close ignores clicks in the first second of the device clock.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(serials).clickMenuItem(R.id.action_close_document);
        // Each call takes the next request started for a result off the queue, so the loop skips
        // earlier requests until it reaches FinalEdit's.
        Intent finalEdit = shadowOf(serials).getNextStartedActivityForResult().intent;
        while (!finalEdit.getComponent().getClassName().equals(FinalEdit.class.getName()))
            finalEdit = shadowOf(serials).getNextStartedActivityForResult().intent;
        // Result code 16 is handed back as if FinalEdit had finished with it, with no data.
        shadowOf(serials).receiveResult(finalEdit, 16, null);
        StandIn.waitFor(() -> store.find("inventoryHeads", "id", 2001).get("id_status").getAsInt() == 109);
        // After the head's status changes, the serial screen goes on to the list of counts.
        StandIn.waitFor(() -> {
            Intent next = shadowOf(serials).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(InventoryDocumentsActivity.class.getName());
        });
        // The head in the store records who closed it, and that name is checked here.
        assertTrue(store.find("inventoryHeads", "id", 2001).get("closeWorkerName").getAsString().contains("Janez"));
    }
}
