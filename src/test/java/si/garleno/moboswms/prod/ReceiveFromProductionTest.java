package si.garleno.moboswms.prod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.click;
import static si.garleno.moboswms.testing.Screens.latestDialogView;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.menuButton;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.fakes.RoboMenuItem;

import java.math.BigDecimal;
import java.time.Duration;

import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.documents.receivefromproduction.ReceiveFromProductionDocumentPositionsActivity;
import si.garleno.moboswms.documents.receivefromproduction.ReceiveFromProductionDocumentsActivity;
import si.garleno.moboswms.documents.receivefromproduction.ReceiveFromProductionPositionDetailsActivity;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** A receipt from production (PIP-0002, empty) is chosen, its output booked on an SSCC, labelled and closed. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveFromProductionTest {
    /**
     * Turns store rows (JsonObjects) into the app's response types, the same form the screens
     * receive through intent extras.
     */
    private final Gson gson = new Gson();
    /**
     * Set anew by setUp for each test; tests seed their input from it and check the outcome
     * against its tables.
     */
    private Store store;

    @Before
    public void setUp() {
        // Each test gets a fresh store from a logged-in start, and the session menu is then set
        // from worker menu 6, which the list test hands on as the WORKER_MENU extra.
        store = StandIn.startLoggedIn();
        Session.setMenu(gson.fromJson(store.find("workerMenus", "id_worker_menu", 6), WorkerMenu.class), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aReceiptFromProductionIsChosenFromTheList() {
        Activity list = Robolectric.buildActivity(ReceiveFromProductionDocumentsActivity.class,
                new Intent().putExtra("WORKER_MENU", Session.getMenu(RuntimeEnvironment.getApplication()))).setup().get();
        RecyclerView rv = list.findViewById(R.id.content_receive_from_production_documents_rv_documents);
        // The list fills after the screen is set up, so the test waits for both documents before
        // laying it out; PIP-0002 is expected at adapter position 1.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // A RecyclerView only makes view holders on a layout pass, so it is measured and laid out
        // into 1000 by 2000 here; without this, findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_document_head_element_ll_rowcontainer).performClick();
        Intent next = nextStarted(list, ReceiveFromProductionDocumentPositionsActivity.class);
        // The chosen head reaches the next screen as the parcelable DOCUMENT_HEAD extra, and its
        // WMS number identifies which row was tapped.
        assertEquals("PIP-0002", ((ResponseDocumentHead) next.getParcelableExtra("DOCUMENT_HEAD")).document_wms_head);
    }

    @Test
    public void outputIsBookedOnAnSsccLabelledAndTheReceiptClosed() {
        // Head 1032 is read from the store and passed as DOCUMENT_HEAD, the way the list would
        // hand it over.
        ResponseDocumentHead head = gson.fromJson(store.find("documentHeads", "id", 1032), ResponseDocumentHead.class);
        ReceiveFromProductionDocumentPositionsActivity positions = Robolectric.buildActivity(ReceiveFromProductionDocumentPositionsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", head)).setup().get();
        RecyclerView rv = positions.findViewById(R.id.content_receive_from_production_document_positions_rv_position);
        // Only the adapter is awaited, not a row count, because this receipt has no positions yet.
        StandIn.waitFor(() -> rv.getAdapter() != null);

        // The receipt is empty: its one position is made on the details screen.
        menuButton(positions.findViewById(R.id.fab_receive_from_production_document_positions)).performClick();
        // Building the details activity from the intent the positions screen started keeps every
        // extra that screen passed along.
        Activity details = Robolectric.buildActivity(ReceiveFromProductionPositionDetailsActivity.class,
                nextStarted(positions, ReceiveFromProductionPositionDetailsActivity.class)).setup().get();
        scan("A010101");
        TextView location = details.findViewById(R.id.content_receive_from_production_position_details_common_tv_location_code);
        // The location must be taken before the item is scanned, so the test waits until the
        // location field shows A010101.
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));
        scan("3830000000017");
        StandIn.waitFor(() -> details.findViewById(R.id.content_receive_from_production_position_details_by_item_ll_amount) != null);
        details.findViewById(R.id.content_receive_from_production_position_details_by_item_ll_amount).performClick();
        // Idling the main looper lets the amount dialog opened by the click be shown before
        // latestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) Screens.latestDialog().findViewById(R.id.alert_box_amount_input_by_unit_tv_amount)).setText("40");
        ((AlertDialog) Screens.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is judged in the store: a position under head 1032 whose sum_amount compares
        // equal to 40. compareTo is used because BigDecimal.equals would tell 40 and 40.00 apart
        // by scale.
        StandIn.waitFor(() -> store.find("documentPositions", "document_head_id", 1032) != null
                && new BigDecimal(40).compareTo(store.find("documentPositions", "document_head_id", 1032).get("sum_amount").getAsBigDecimal()) == 0);
        JsonObject position = store.find("documentPositions", "document_head_id", 1032);

        // The pallet's SSCC takes the booked output, once the screen holds the booked position.
        StandIn.waitFor(() -> WebService.clientBuilderStatic.dispatcher().runningCallsCount() == 0);
        // The scan is the ]C1 prefix and GS1 AI 00 followed by the code the store keeps as the
        // SSCC, which is why it is later looked up as 003830000000099992.
        scan("]C100003830000000099992");
        // Both the new SSCC row and the position detail's id_sscc link must exist before the link
        // is compared.
        StandIn.waitFor(() -> store.find("ssccs", "Code", "003830000000099992") != null
                && store.find("documentPositionDetails", "id_document_position", position.get("id").getAsInt()).has("id_sscc"));
        JsonObject sscc = store.find("ssccs", "Code", "003830000000099992");
        // The detail must point at exactly the SSCC row that the scan created.
        assertEquals(sscc.get("Id"), store.find("documentPositionDetails", "id_document_position", position.get("id").getAsInt()).get("id_sscc"));

        // Labels are printed on the print screen, then the receipt is closed through the final edit.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_print_label));
        assertEquals(1032, ((ResponseDocumentHead) nextStarted(details, PrintLabelActivity.class).getParcelableExtra("DOCUMENT_HEAD")).id);
        // Moves the looper clock on by two seconds between the print action and the close action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_close_document));
        assertEquals(1032, ((ResponseDocumentHead) nextStarted(details, FinalEdit.class).getParcelableExtra("DOCUMENT_HEAD")).id);
    }

    /**
     * Setting 1090 on: the palette code entered for a pallet label that is only searched (SSCC,
     * GTIN and lot) is not sent with the next new SSCC, which asks for its own.
     */
    @Test
    public void aPaletteCodeEnteredForAPalletLabelThatIsOnlySearchedIsNotSentWithTheNextSscc() {
        // Document settings are put straight into the session from JSON, turning setting 1090 on
        // (intValue 1) for this test only.
        Session.setDocumentSettings(gson.fromJson("{\"settingList\":[{\"idSettingType\":1090,\"intValue\":1}]}", ResponseDocumentSettingList.class), RuntimeEnvironment.getApplication());
        ResponseDocumentHead head = gson.fromJson(store.find("documentHeads", "id", 1031), ResponseDocumentHead.class);
        Activity positions = Robolectric.buildActivity(ReceiveFromProductionDocumentPositionsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", head)).setup().get();
        RecyclerView rv = positions.findViewById(R.id.content_receive_from_production_document_positions_rv_position);
        // Receipt 1031 already has two positions, so the wait is for both rows to load before
        // scanning.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        // One barcode joins ]C1 with GS1 AIs 00 (SSCC), 01 (GTIN) and 10 (lot). This is the
        // searched pallet label, and it must open the palette-code input.
        scan("]C100003830000000099992" + "0113830000000014" + "10LOT-1");
        assertNotNull(latestDialogView(R.id.dialog_input_detail_et_detail));
        scan("PAL-1");
        click(DialogInterface.BUTTON_POSITIVE);
        // Waits until the search's web calls have ended, so that the next scan starts from a
        // settled screen.
        StandIn.waitFor(() -> WebService.clientBuilderStatic.dispatcher().runningCallsCount() == 0);

        // A bare SSCC with no GTIN or lot, which again asks for a palette code.
        scan("]C100003830000000088880");
        assertNotNull(latestDialogView(R.id.dialog_input_detail_et_detail));
        scan("PAL-2");
        click(DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> store.find("ssccs", "Code", "003830000000088880") != null);
        // The new SSCC row must hold PAL-2, the code entered for it, and not PAL-1 from the
        // earlier search.
        assertEquals("PAL-2", store.find("ssccs", "Code", "003830000000088880").get("supplier_palette_code").getAsString());
    }
}
