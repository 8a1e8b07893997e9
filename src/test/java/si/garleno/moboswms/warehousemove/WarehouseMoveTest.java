/*
 * Robolectric tests of warehouse move documents. They run from choosing the task in the menu,
 * through the documents list and the positions, to the position details, where a source, a
 * destination and a product are scanned and an amount is booked. Screens are built from the
 * intents their predecessors started, scans go in through scan, and StandIn.waitFor polls until
 * loading or booking shows. After each action the Store from StandIn.startLoggedIn is read back:
 * documentPositionDetails for the booked lines, and stock rows, split into loose and SSCC, for the
 * amounts at each location. Refusals are read from the latest dialog that is showing.
 */
package si.garleno.moboswms.warehousemove;

import static org.junit.Assert.assertEquals;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.fromMenu;
import static si.garleno.moboswms.testing.Screens.menuButton;
import static si.garleno.moboswms.testing.Screens.enterAmount;
import static si.garleno.moboswms.testing.Screens.latestDialogView;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import java.math.BigDecimal;

import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.warehousemove.WarehouseMoveDocumentPositionsActivity;
import si.garleno.moboswms.documents.warehousemove.WarehouseMoveDocumentsActivity;
import si.garleno.moboswms.documents.warehousemove.WarehouseMovePositionDetailsActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** Warehouse move against the WMS stand-in: MSP-0001 (1021) moves from SK1 to SK2. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseMoveTest {
    private final Gson gson = new Gson();
    /**
     * Set in setUp from StandIn.startLoggedIn. The helpers read heads and stock from it, and tests
     * change rows in it.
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
    public void aMoveDocumentChosenInTheMenuOpensItsPositions() {
        // fromMenu taps the group and then the task, and returns the menu activity whose started
        // intent opens the list.
        MenuActivity menu = fromMenu("Warehouse move", "Medskladiščni prenos");
        Intent opened = nextStarted(menu, WarehouseMoveDocumentsActivity.class);

        Activity list = Robolectric.buildActivity(WarehouseMoveDocumentsActivity.class, opened).setup().get();
        RecyclerView rv = list.findViewById(R.id.content_warehouse_move_documents_rv_documents);
        // Two heads are expected; the count is polled because the list loads after setup.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition gives null until layout has run.
        layout(rv);
        // Row 1 is the second document, head 1022.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1022, Screens.head(nextStarted(list, WarehouseMoveDocumentPositionsActivity.class)).id);

        // A scanned document number opens that document.
        scan("MSP-0001");
        // The scan reaches the list that is still open and opens 1021 without a tap.
        assertEquals(1021, Screens.head(nextStarted(list, WarehouseMoveDocumentPositionsActivity.class)).id);

        // A new one (to SK2), made on the FAB, opens workable and the list shows it.
        menuButton(list.findViewById(R.id.fab_warehouse_move_documents)).performClick();
        Activity addInfo = Robolectric.buildActivity(DocumentAddInfoActivity.class, nextStarted(list, DocumentAddInfoActivity.class)).setup().get();
        // Tapping the destination container starts another activity; receiveResult hands that
        // intent RESULT_OK with location 200 as WAREHOUSE.
        addInfo.findViewById(R.id.content_document_add_info_ll_location_to_container).performClick();
        shadowOf(addInfo).receiveResult(shadowOf(addInfo).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("WAREHOUSE", gson.fromJson(store.find("locations", "id", 200), ResponseLocation.class)));
        menuButton(addInfo.findViewById(R.id.fab_document_add_info)).performClick();
        // The new head's id is read from the positions intent that the add-info FAB starts.
        int made = Screens.head(nextStarted(addInfo, WarehouseMoveDocumentPositionsActivity.class)).id;
        // A new list activity built from the same intent must load three documents, with the new
        // one at row 2.
        Activity again = Robolectric.buildActivity(WarehouseMoveDocumentsActivity.class, opened).setup().get();
        RecyclerView rows = again.findViewById(R.id.content_warehouse_move_documents_rv_documents);
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        layout(rows);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(made, Screens.head(nextStarted(again, WarehouseMoveDocumentPositionsActivity.class)).id);
    }

    @Test
    public void stockMovedFromASourceToADestinationLocationLeavesOneAndReachesTheOther() {
        Activity details = newMove().get();
        TextView action = details.findViewById(R.id.content_warehouse_move_position_details_common_tv_action);

        confirmA010101ToC010101OfP1001(details);

        View add = details.findViewById(R.id.content_warehouse_move_position_details_by_item_ib_add);
        add.performClick();
        add.performClick();
        // Three taps book 3 units. The booking shows as a detail row whose id_location_to is 201,
        // the id of C010101.
        add.performClick();

        // Selects detail rows by destination 201 and checks the first one.
        StandIn.waitFor(() -> !store.where("documentPositionDetails", d -> Store.is(d, "id_location_to", 201)).isEmpty());
        JsonObject line = store.where("documentPositionDetails", d -> Store.is(d, "id_location_to", 201)).get(0);
        assertEquals(101, line.get("id_location_from").getAsInt());
        assertEquals(0, new BigDecimal(3).compareTo(line.get("detail_amount").getAsBigDecimal()));
        // 497 and 303 are the loose 500 and 300 present before, less and plus the 3 moved.
        assertEquals(0, new BigDecimal(497).compareTo(stock(1, 101, false)));
        assertEquals(0, new BigDecimal(303).compareTo(stock(1, 201, false)));

        // More than the shelf holds is refused with the server's message, and nothing moves.
        StandIn.waitFor(() -> {
            details.findViewById(R.id.content_warehouse_move_position_details_by_item_ll_amount).performClick();
            return latestDialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null;
        });
        // 5000 is more than the 497 left at A010101, so the booking is refused.
        enterAmount("5000");
        StandIn.waitFor(() -> messageText() != null);
        assertEquals(details.getString(R.string.BLX_32), messageText());
        // Source stock is still 497, so the refused amount booked nothing.
        assertEquals(0, new BigDecimal(497).compareTo(stock(1, 101, false)));

        // ▶ steps to the document's next position (P-1002's).
        details.findViewById(R.id.content_warehouse_move_position_details_common_ib_right).performClick();
        // ▶ starts the details of the next position, whose DOCUMENT_POSITION id must be 6.
        assertEquals(6, (int) nextStarted(details, WarehouseMovePositionDetailsActivity.class).<DocumentPosition>getParcelableExtra("DOCUMENT_POSITION").getId());
    }

    @Test
    public void aDestinationThatIsNoLocationGetsTheAppsMessage() {
        Activity details = newMove().get();
        scan("A010101");
        TextView source = details.findViewById(R.id.content_warehouse_move_position_details_common_tv_source_location_code);
        StandIn.waitFor(() -> "A010101".equals(source.getText().toString()));

        // With the source confirmed, the next scan is taken as the destination.
        scan("XYZ-999");

        StandIn.waitFor(() -> messageText() != null);
        assertEquals("Code XYZ-999 is not a location.", messageText());
        TextView destination = details.findViewById(R.id.content_warehouse_move_position_details_common_tv_destination_location_code);
        // The destination text stays empty after the refusal.
        assertEquals("", destination.getText().toString());
    }

    @Test
    public void anSsccScannedOnThePositionsMovesWholeToTheLocationChosen() {
        // Only the head is passed, with no SOURCE_ACTIVITY.
        Activity positions = Robolectric.buildActivity(WarehouseMoveDocumentPositionsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", head(1021))).setup().get();
        RecyclerView rv = positions.findViewById(R.id.content_warehouse_move_document_positions_rv_position);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        // The SSCC is scanned on the positions screen, not on a details screen.
        scan("]C100003830000000000011");
        // The location dialog is open: the destination is scanned into it.
        StandIn.waitFor(() -> Screens.latestDialog() != null && Screens.latestDialog().isShowing());
        scan("C010102");

        // Waits for SSCC stock at 202 (C010102), then checks that all 200 moved: 200 there and
        // none left on an SSCC at 101.
        StandIn.waitFor(() -> stock(1, 202, true).signum() > 0);
        assertEquals(0, new BigDecimal(200).compareTo(stock(1, 202, true)));
        assertEquals(0, BigDecimal.ZERO.compareTo(stock(1, 101, true)));
        // Loose stock of the source stays.
        assertEquals(0, new BigDecimal(500).compareTo(stock(1, 101, false)));
    }

    @Test
    public void aFragilePositionWithNoAmountYetStillListsThePositions() {
        // Edits position 5 in the store before the screen loads. Removing sum_amount leaves that
        // position with no amount field at all.
        JsonObject position = store.find("documentPositions", "id", 5);
        position.addProperty("fragile", true);
        position.remove("sum_amount");

        Activity positions = Robolectric.buildActivity(WarehouseMoveDocumentPositionsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", head(1021))).setup().get();
        RecyclerView rv = positions.findViewById(R.id.content_warehouse_move_document_positions_rv_position);
        // Passing means both rows still load with that position's data.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anAmountAddedJustBeforeSteppingOnIsStillBooked() {
        Activity details = newMove().get();
        confirmA010101ToC010101OfP1001(details);

        details.findViewById(R.id.content_warehouse_move_position_details_by_item_ib_add).performClick();
        // ▶ follows the add at once, with no wait, so stepping on must not lose the pending
        // booking.
        details.findViewById(R.id.content_warehouse_move_position_details_common_ib_right).performClick();

        StandIn.waitFor(() -> !store.where("documentPositionDetails", d -> Store.is(d, "id_location_to", 201)).isEmpty());
        JsonObject line = store.where("documentPositionDetails", d -> Store.is(d, "id_location_to", 201)).get(0);
        // The single tap's 1 unit is what the store holds.
        assertEquals(0, BigDecimal.ONE.compareTo(line.get("detail_amount").getAsBigDecimal()));
    }

    // ---------------------------------------------------------------------------------------------

    /** The move's source A010101, destination C010101 and product P-1001, each scanned and shown. */
    private void confirmA010101ToC010101OfP1001(Activity details) {
        scan("A010101");
        TextView source = details.findViewById(R.id.content_warehouse_move_position_details_common_tv_source_location_code);
        StandIn.waitFor(() -> "A010101".equals(source.getText().toString()));
        scan("C010101");
        TextView destination = details.findViewById(R.id.content_warehouse_move_position_details_common_tv_destination_location_code);
        StandIn.waitFor(() -> "C010101".equals(destination.getText().toString()));
        scan("3830000000017");
        TextView product = details.findViewById(R.id.content_warehouse_move_position_details_common_tv_item_code);
        StandIn.waitFor(() -> "P-1001".equals(product.getText().toString()));
    }

    /**
     * Returns the controller after setup(); callers take the activity with get().
     */
    private org.robolectric.android.controller.ActivityController<WarehouseMovePositionDetailsActivity> newMove() {
        // As the positions screen's FAB opens it: the head, no position.
        return Robolectric.buildActivity(WarehouseMovePositionDetailsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", head(1021))).setup();
    }

    private ResponseDocumentHead head(int id) {
        return gson.fromJson(store.find("documentHeads", "id", id), ResponseDocumentHead.class);
    }

    /**
     * Returns null when no dialog is showing or it has no message view, so waitFor can poll on it.
     */
    private static String messageText() {
        Dialog dialog = Screens.latestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(R.id.alert_message_only_tv_message);
        return message == null ? null : message.getText().toString();
    }

    private BigDecimal stock(int productId, int locationId, boolean onSscc) {
        // onSscc picks the rows that count: true counts only rows with id_sscc, false only rows
        // without. Their amounts are summed, giving zero when none match.
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject s : store.where("stock", s -> Store.is(s, "id_product", productId) && Store.is(s, "id_location", locationId)
                && s.has("id_sscc") == onSscc))
            sum = sum.add(s.get("amount").getAsBigDecimal());
        return sum;
    }
}
