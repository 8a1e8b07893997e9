/*
 * Drives the receiving screens under Robolectric against the Store that StandIn starts with a
 * logged-in session, and checks both what the screens show and the rows the bookings leave in the
 * store. Each test builds its activity from an Intent shaped like the one the calling screen would
 * send, using the helpers at the bottom. It then feeds barcodes through scan, answers dialogs, and
 * polls with StandIn.waitFor, since loading and booking finish asynchronously. Settings go into
 * Session or the default SharedPreferences before the activity under test is built. Results are
 * read back from store tables and compared as BigDecimals with compareTo, so a scale difference
 * such as 7 against 7.00 still counts as equal.
 */
package si.garleno.moboswms.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.enterAmount;
import static si.garleno.moboswms.testing.Screens.click;
import static si.garleno.moboswms.testing.Screens.latestDialogView;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.menuButton;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.shows;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.math.BigDecimal;
import java.util.List;

import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.receive.ReceiveDocumentPositionsActivity;
import si.garleno.moboswms.documents.receive.ReceiveDocumentsActivity;
import si.garleno.moboswms.documents.receive.ReceivePositionDetailsActivity;
import si.garleno.moboswms.documents.receive.ReceivePositionExpandedViewActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponseGeneralSetting;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** Receiving against the WMS stand-in: receipt PRE-0001 (id 1011) into warehouse SK1. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {
    /**
     * Id of the document head row that receipt() loads and the closing test checks in
     * documentHeads.
     */
    private static final int RECEIPT = 1011;
    /**
     * One parser turns store rows (JsonObject) into the app's response and domain types, and
     * builds settings from JSON text.
     */
    private final Gson gson = new Gson();
    /**
     * Assigned anew in setUp for each test, so changes a test makes to store rows do not carry
     * over.
     */
    private Store store;

    @Before
    public void setUp() {
        // Tests read and edit data through the returned store, and the screens talk to it.
        store = StandIn.startLoggedIn();
        // And the task the menu leaves in the session.
        Session.setMenu(menu(), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Paired with startLoggedIn in setUp.
        StandIn.stop();
    }

    @Test
    public void aReceiptChosenFromTheListOpensItsPositions() {
        // The list gets the worker menu in the same WORKER_MENU extra that setUp also puts into
        // Session.
        Activity list = Robolectric.buildActivity(ReceiveDocumentsActivity.class,
                new Intent().putExtra("WORKER_MENU", menu())).setup().get();
        RecyclerView rv = list.findViewById(R.id.content_receive_documents_rv_documents);
        // Loading is asynchronous, so the test polls until the adapter exists and holds both
        // documents.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // A RecyclerView has no view holders until it is laid out, so
        // findViewHolderForAdapterPosition would return null without this step.
        layout(rv);

        // The second row is clicked, and the head passed on has id 1012, so that row is a
        // different document from RECEIPT (1011).
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_document_head_element_ll_rowcontainer).performClick();

        // Robolectric records activities started through the shadow, so nothing runs; the test
        // only inspects the Intent.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ReceiveDocumentPositionsActivity.class.getName(), next.getComponent().getClassName());
        // The opened head travels as a Parcelable extra under DOCUMENT_HEAD.
        assertEquals(1012, ((ResponseDocumentHead) next.getParcelableExtra("DOCUMENT_HEAD")).id);
    }

    @Test
    public void positionsAreListedAndAScannedProductOpensItsPosition() {
        Activity positions = positions().get();
        RecyclerView rv = positions.findViewById(R.id.content_receive_document_positions_rv_position);
        // The receipt has three positions in the store.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);

        // Scanning on the positions screen, rather than tapping a row, is what picks the position
        // here.
        scan("3830000000055");

        Intent next = nextStarted(positions, ReceivePositionExpandedViewActivity.class);
        // The scanned product maps to position 4, and the amount sum for the product arrives as
        // the string "2".
        assertEquals(4, (int) ((DocumentPosition) next.getParcelableExtra("DOCUMENT_POSITION")).getId());
        assertEquals("2", next.getStringExtra("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT"));
    }

    @Test
    public void goodsBookedOnANewLocationRaiseItsStockAndShowInThePosition() {
        // The controller is kept so that the same activity can be paused and resumed later to
        // reload its list.
        ActivityController<ReceivePositionExpandedViewActivity> expandedScreen = expandedView(3);
        Activity expanded = expandedScreen.get();
        RecyclerView rv = expanded.findViewById(R.id.content_receive_document_position_expanded_view_rv_position);
        StandIn.waitFor(() -> rv.getAdapter() != null);
        // Position 3 starts with no detail lines, which is what lets the later count of 1 show the
        // new booking.
        assertEquals(0, rv.getAdapter().getItemCount());

        // The FAB opens the details screen with action 11, the same value that the details()
        // helper passes.
        menuButton(expanded.findViewById(R.id.fab_receive_document_position_expanded_view)).performClick();
        Intent booking = nextStarted(expanded, ReceivePositionDetailsActivity.class);
        assertEquals(11, booking.getIntExtra("POSITION_DETAIL_ACTION", 0));
        // The captured Intent is replayed into a real activity, since Robolectric does not start
        // it.
        Activity details = Robolectric.buildActivity(ReceivePositionDetailsActivity.class, booking).setup().get();

        scan("A010102");
        TextView location = details.findViewById(R.id.content_receive_position_details_common_tv_location_code);
        // The location code appears only after the scanned barcode has been resolved, so the test
        // waits for it before entering an amount.
        StandIn.waitFor(() -> "A010102".equals(location.getText().toString()));
        details.findViewById(R.id.content_receive_position_details_by_item_ll_amount).performClick();
        enterAmount("7");

        // The booking is written asynchronously; the wait ends once position 3 has any detail
        // line.
        StandIn.waitFor(() -> !store.where("documentPositionDetails", "id_document_position", 3).isEmpty());
        JsonObject line = store.find("documentPositionDetails", "id_document_position", 3);
        assertEquals(0, new BigDecimal(7).compareTo(line.get("detail_amount").getAsBigDecimal()));
        // Stock for product 2 on location 102 reaches 257 after 7 were booked, which traces back
        // to 250 before; the quick-scan test reaches 252 from the same 250 after two single scans.
        assertEquals(0, new BigDecimal(257).compareTo(stock(2, 102, null)));

        // Back on the expanded view, the location shows with what was received there.
        expandedScreen.pause().resume();
        // Only after the resume does the list reload and show the one new location row.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        TextView received = expanded.findViewById(R.id.content_receive_document_position_expanded_view_tv_value_amount_received);
        // The label joins the 7 just booked with a second figure for the position.
        assertEquals("7/100", received.getText().toString());
    }

    @Test
    public void aLotIsBookedWithItsExpiryDateAndAmount() {
        // The lot's parser setting as the login copies it, taken up when the menu stores the task's settings.
        ResponseGeneralSetting general = new ResponseGeneralSetting();
        // The parser setting is copied from the store's generalSettings, so the app parses the lot
        // the way the store data defines it.
        general.setParserAddAiToLot(store.object("generalSettings").get("parserAddAiToLot").getAsString());
        Session.setGeneralSetting(general, RuntimeEnvironment.getApplication());
        // An empty settings list clears any document settings that setUp or an earlier login left
        // in Session.
        Session.setDocumentSettings(new ResponseDocumentSettingList(), RuntimeEnvironment.getApplication());
        // Position 19 is the lot-managed product that the stock check below finds as product 4 on
        // location 101.
        Activity details = details(19).get();
        scan("A010101");
        TextView location = details.findViewById(R.id.content_receive_position_details_common_tv_location_code);
        // The location must be set before the product label is scanned.
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));

        // The glue's GS1 label with lot LOT-77 (AI 10).
        scan("]C1010383000000004810LOT-77");
        // A lot scan first asks for the expiry date, then for the amount.
        StandIn.waitFor(() -> latestDialogView(R.id.alert_box_date_picker_dp_value) != null);
        ((DatePicker) latestDialogView(R.id.alert_box_date_picker_dp_value)).updateDate(2030, 4, 31);
        // DatePicker months are zero-based, so the 4 passed above becomes the fifth month in the
        // serial_due_date asserted below.
        click(DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> latestDialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        enterAmount("2.5");

        StandIn.waitFor(() -> store.find("documentPositionDetails", "serial", "LOT-77") != null);
        JsonObject line = store.find("documentPositionDetails", "serial", "LOT-77");
        assertEquals("2030-05-31", line.get("serial_due_date").getAsString());
        assertEquals(0, new BigDecimal("2.5").compareTo(line.get("detail_amount").getAsBigDecimal()));
        // The lot's stock is checked per serial on location 101, where A010101 was scanned.
        assertEquals(0, new BigDecimal("2.5").compareTo(stock(4, 101, "LOT-77")));

        // A lot with a comma is booked with it.
        scan("]C1010383000000004810LOT,78");
        StandIn.waitFor(() -> latestDialogView(R.id.alert_box_date_picker_dp_value) != null);
        // The date dialog is accepted unchanged here; only the booked line is checked.
        click(DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> latestDialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        enterAmount("1");
        StandIn.waitFor(() -> store.find("documentPositionDetails", "serial", "LOT,78") != null);
    }

    /** A lot of a product that needs a country of origin asks for its information first; the country picked goes with the booked lot. */
    @Test
    public void aLotsInformationIsAskedForAndTheCountryIsBookedWithIt() {
        // The store row is edited in place, so product 4 now requires a country of origin.
        store.find("products", "id", 4).addProperty("mandatory_country_code", 1);
        // The dialog's country list comes from Session, filled from the store's countries table.
        Session.setCountries(java.util.Arrays.asList(gson.fromJson(store.table("countries"),
                si.garleno.moboswms.domain.response.ResponseCountries[].class)), RuntimeEnvironment.getApplication());
        Activity details = details(19).get();
        scan("A010101");
        TextView location = details.findViewById(R.id.content_receive_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));

        // A plain lot code scanned after the location opens the lot information dialog instead of
        // the date picker.
        scan("LP-77");
        StandIn.waitFor(() -> latestDialogView(R.id.autoCompleteCountryCode) != null);
        android.widget.AutoCompleteTextView country = (android.widget.AutoCompleteTextView) latestDialogView(R.id.autoCompleteCountryCode);
        ((EditText) latestDialogView(R.id.editTextNote)).setText("Iz uvoza");
        // Saving without a country gets the dialog's message; the first country of the list is then picked.
        click(DialogInterface.BUTTON_POSITIVE);
        // The toast shows that OK was refused while no country was picked.
        assertEquals(details.getString(R.string.lot_information_select_country_code_mandatory), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A tap on the list's first row: its text goes into the field, then the screen's listener runs.
        country.setText(country.getAdapter().getItem(0).toString(), false);
        // The listener is called directly with null parent and view, position 0 and id 0.
        country.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The screen's listener leaves the picked country object in the field's tag, and its code
        // is what the serials row must carry.
        String picked = ((si.garleno.moboswms.domain.response.ResponseCountries) country.getTag()).countryCode;
        // With a country picked, OK now moves on to the date and amount dialogs.
        click(DialogInterface.BUTTON_POSITIVE);

        StandIn.waitFor(() -> latestDialogView(R.id.alert_box_date_picker_dp_value) != null);
        click(DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> latestDialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        enterAmount("3");

        StandIn.waitFor(() -> store.find("documentPositionDetails", "serial", "LP-77") != null);
        assertEquals(0, new BigDecimal(3).compareTo(store.find("documentPositionDetails", "serial", "LP-77").get("detail_amount").getAsBigDecimal()));
        // The country is stored on the serials row for LP-77, not on the detail line.
        assertEquals(picked, store.find("serials", "serial", "LP-77").get("country_code").getAsString());
    }

    @Test
    public void anUnknownBarcodeOrASerialAlreadyInStockGetsTheAppsMessage() {
        // Position 4 is opened here, the same position the scan test above reaches with its
        // product barcode.
        Activity details = details(4).get();
        scan("NO-SUCH-CODE");
        StandIn.waitFor(() -> latestDialogView(R.id.alert_message_only_tv_message) != null);
        // An unknown code yields the exact message asserted here.
        assertEquals("Code NO-SUCH-CODE is not a product or a location.", messageText());

        // The message dialog is dismissed before the next scans.
        Screens.latestDialog().dismiss();
        scan("PRV001");
        TextView location = details.findViewById(R.id.content_receive_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "PRV001".equals(location.getText().toString()));
        // SN-0001 is rejected with a message naming it, and no detail line is written for it.
        scan("SN-0001");
        StandIn.waitFor(() -> messageText() != null && messageText().contains("SN-0001"));
        assertTrue(store.where("documentPositionDetails", "serial", "SN-0001").isEmpty());

        // A serial not yet in stock is booked at once, with no amount dialog, as exactly one unit.
        scan("SN-0100");
        StandIn.waitFor(() -> store.find("documentPositionDetails", "serial", "SN-0100") != null);
        // The stock check uses location 104, so that is the id the test expects PRV001 to resolve
        // to.
        assertEquals(0, BigDecimal.ONE.compareTo(stock(5, 104, "SN-0100")));
    }

    @Test
    public void quickScanBooksTheScannedProductAndAnSsccIsCreatedAndSplit() {
        // Quick mode books scanned products straight onto location 102 (barcode A010102) in
        // warehouse 100, with no details screen; commit writes the preferences synchronously
        // before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("quickmode_enabled", true).putInt("quickmode_warehouse_id", 100)
                .putInt("quickmode_location_id", 102).putString("quickmode_location_barcode", "A010102").commit();
        ActivityController<ReceiveDocumentPositionsActivity> controller = positions();
        Activity positions = controller.get();
        RecyclerView rv = positions.findViewById(R.id.content_receive_document_positions_rv_position);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);

        scan("3830000000024");
        // Two scans of the same product give sum_amount 2 on position 3 and lift its stock from
        // 250 to 252.
        scan("3830000000024");
        StandIn.waitFor(() -> stock(2, 102, null).compareTo(new BigDecimal(252)) == 0);
        assertEquals(0, new BigDecimal(2).compareTo(store.find("documentPositions", "id", 3).get("sum_amount").getAsBigDecimal()));

        // The expected ssccs Code is the scanned value without its leading symbology prefix and
        // AI.
        scan("]C100003830000000099992");
        StandIn.waitFor(() -> store.find("ssccs", "Code", "003830000000099992") != null);
        JsonObject sscc = store.find("ssccs", "Code", "003830000000099992");
        // The booked line is tied to the new SSCC through id_sscc, matched against the SSCC's Id.
        assertEquals(sscc.get("Id"), store.find("documentPositionDetails", "id_document_position", 3).get("id_sscc"));

        // The split action lists SSCCs in a message dialog, and the first one is chosen.
        positions.onOptionsItemSelected(new RoboMenuItem(R.id.action_split_sscc));
        RecyclerView ssccs = (RecyclerView) latestDialogView(R.id.alert_message_only_rv_additional_data);
        layout(ssccs);
        ssccs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The sscc object is the live store row, so the wait sees Breakdown change once the split
        // is saved.
        StandIn.waitFor(() -> sscc.get("Breakdown").getAsBoolean());
        // The status id that the split leaves on the SSCC.
        assertEquals(1309, sscc.get("Id_status").getAsInt());
    }

    /** Setting 1026 = 2 (whole packs of the second size): the + button books one such pack. */
    @Test
    public void withSecondPackSizeThePlusButtonBooksOnePack() {
        // Product 2 gets a second pack size of 6, which the + button below books as one pack.
        store.find("products", "id", 2).addProperty("amount_in_pack_for_product_2", 6);
        // The settings are stored under key "2" in documentSettings and loaded into Session next.
        store.object("documentSettings").add("2", JsonParser.parseString("{\"settingList\":[{\"idSettingType\":1026,\"intValue\":2}]}"));
        // As the menu stores the task's settings.
        Session.setDocumentSettings(gson.fromJson(store.object("documentSettings").get("2"), ResponseDocumentSettingList.class), RuntimeEnvironment.getApplication());
        Activity details = details(3).get();
        scan("A010102");
        TextView location = details.findViewById(R.id.content_receive_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010102".equals(location.getText().toString()));

        // No amount is typed; the + button alone books the pack, seen as a detail amount of 6.
        details.findViewById(R.id.content_receive_position_details_by_item_ib_add).performClick();

        StandIn.waitFor(() -> !store.where("documentPositionDetails", "id_document_position", 3).isEmpty());
        assertEquals(0, new BigDecimal(6).compareTo(store.find("documentPositionDetails", "id_document_position", 3).get("detail_amount").getAsBigDecimal()));
    }

    /** A GS1 barcode quick-scanned again, once the list holds its booking, is refused with the app's message. */
    @Test
    public void aGs1BarcodeQuickScannedTwiceIsBookedOnce() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("quickmode_enabled", true).putInt("quickmode_warehouse_id", 100)
                .putInt("quickmode_location_id", 102).putString("quickmode_location_barcode", "A010102").commit();
        Activity positions = positions().get();
        RecyclerView rv = positions.findViewById(R.id.content_receive_document_positions_rv_position);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        // Stock is read before the scans, so the check at the end measures only what they added.
        BigDecimal before = stock(1, 102, null);
        String label = "]C1011383000000001421S-0001";

        scan(label);
        // The first scan adds a fourth row to the three positions, and the test waits for it so
        // that the list holds the booking before the second scan.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 4);
        scan(label);

        // The expected text is the app's string resource formatted with the full scanned label.
        String message = positions.getString(R.string.barcode_already_scanned_message, label);
        StandIn.waitFor(() -> shows(positions.getWindow().getDecorView(), message));
        // Stock rises by exactly one, so the second scan booked nothing.
        assertEquals(0, BigDecimal.ONE.compareTo(stock(1, 102, null).subtract(before)));
    }

    /** Setting 1015 on: a scanned lot of a product whose barcode stands for a pack of 6 books the pack. */
    @Test
    public void withSetting1015AScannedLotBooksTheBarcodesPack() {
        ResponseGeneralSetting general = new ResponseGeneralSetting();
        general.setParserAddAiToLot(store.object("generalSettings").get("parserAddAiToLot").getAsString());
        Session.setGeneralSetting(general, RuntimeEnvironment.getApplication());
        // Product 4's barcode stands for a pack of 6, used here together with setting 1015.
        store.find("products", "id", 4).addProperty("amount_in_pack_for_barcode", 6);
        Session.setDocumentSettings(gson.fromJson("{\"settingList\":[{\"idSettingType\":1015,\"intValue\":1}]}", ResponseDocumentSettingList.class), RuntimeEnvironment.getApplication());
        Activity details = details(19).get();
        scan("A010101");
        TextView location = details.findViewById(R.id.content_receive_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));

        scan("]C1010383000000004810LOT-77");
        StandIn.waitFor(() -> latestDialogView(R.id.alert_box_date_picker_dp_value) != null);
        // After the date no amount dialog is answered, yet the line holds 6, which is the
        // barcode's pack.
        click(DialogInterface.BUTTON_POSITIVE);

        StandIn.waitFor(() -> store.find("documentPositionDetails", "serial", "LOT-77") != null);
        assertEquals(0, new BigDecimal(6).compareTo(store.find("documentPositionDetails", "serial", "LOT-77").get("detail_amount").getAsBigDecimal()));
    }

    /** Setting 1096 on, the position opened from its expanded view (no position list passed): closing checks its SSCCs. */
    @Test
    public void withSetting1096ClosingFromAPositionChecksItsAmountIsOnSsccs() {
        // Only setting 1096 is active for this test.
        Session.setDocumentSettings(gson.fromJson("{\"settingList\":[{\"idSettingType\":1096,\"intValue\":1}]}", ResponseDocumentSettingList.class), RuntimeEnvironment.getApplication());
        Activity details = details(3).get();
        scan("A010102");
        TextView location = details.findViewById(R.id.content_receive_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010102".equals(location.getText().toString()));
        details.findViewById(R.id.content_receive_position_details_by_item_ll_amount).performClick();
        enterAmount("7");
        StandIn.waitFor(() -> !store.where("documentPositionDetails", "id_document_position", 3).isEmpty());
        // Two seconds of main-looper time pass so that the close falls outside the one-second
        // guard described in the closing test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        // The close is triggered from the position's details, which got no list of positions in
        // its Intent.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_close_document));

        StandIn.waitFor(() -> messageText() != null);
        // The 7 booked above sit on no SSCC, so closing is refused with this message.
        assertEquals(details.getString(R.string.cant_close_unless_all_amount_on_sscc), messageText());
    }

    @Test
    public void closingTheReceiptHandsOnToFinalEditThenSetsItsPackages() {
        // Settings are written under the documentSettings preference key, unlike the Session
        // setters used in the other tests.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("documentSettings", "{\"settingList\":[{\"idSettingType\":1006,\"intValue\":1}]}").commit();
        ReceiveDocumentPositionsActivity positions = positions().get();
        // The close is refused within a second of the last one (elapsedRealtime starts near 0 here).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        positions.onOptionsItemSelected(new RoboMenuItem(R.id.action_close_document));
        // The close hands the receipt on to FinalEdit with the head in DOCUMENT_HEAD.
        Intent finalEdit = nextStarted(positions, FinalEdit.class);
        assertEquals(RECEIPT, ((ResponseDocumentHead) finalEdit.getParcelableExtra("DOCUMENT_HEAD")).id);

        // FinalEdit answers 16 when the server wants the legacy close: confirm, then the packages.
        shadowOf(positions).receiveResult(finalEdit, 16, null);
        // The first dialog is confirmed, then the number of packages is typed into the amount
        // dialog that follows.
        click(DialogInterface.BUTTON_POSITIVE);
        ((EditText) latestDialogView(R.id.alert_box_amount_input_by_unit_tv_amount)).setText("3");
        click(DialogInterface.BUTTON_POSITIVE);

        // The head's status becomes 109, and its number_of_packages takes the 3 that was entered.
        StandIn.waitFor(() -> store.find("documentHeads", "id", RECEIPT).get("id_status").getAsInt() == 109);
        assertEquals(3, store.find("documentHeads", "id", RECEIPT).get("number_of_packages").getAsInt());
        // After closing, the screen goes back to the receipt list, and nextStarted fails the test
        // otherwise.
        nextStarted(positions, ReceiveDocumentsActivity.class);
    }

    // ---------------------------------------------------------------------------------------------

    private WorkerMenu menu() {
        // Worker menu row 2 is the receiving task, used both in setUp and as the list's extra.
        return gson.fromJson(store.find("workerMenus", "id_worker_menu", 2), WorkerMenu.class);
    }

    private ResponseDocumentHead receipt() {
        // Parsed fresh on each call, so edits to the store row before a screen is built are
        // reflected in it.
        return gson.fromJson(store.find("documentHeads", "id", RECEIPT), ResponseDocumentHead.class);
    }

    /**
     * fillData turns the response row into the DocumentPosition that the screens receive as a
     * Parcelable.
     */
    private DocumentPosition position(int id) {
        DocumentPosition position = new DocumentPosition();
        position.fillData(gson.fromJson(store.find("documentPositions", "id", id), ResponseDocumentPosition.class));
        return position;
    }

    /** As ReceiveDocumentsActivity opens it. */
    private ActivityController<ReceiveDocumentPositionsActivity> positions() {
        return Robolectric.buildActivity(ReceiveDocumentPositionsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", receipt())).setup();
    }

    /** As ReceiveDocumentPositionsActivity.callPositionExpandedViewActivity opens it. */
    private ActivityController<ReceivePositionExpandedViewActivity> expandedView(int positionId) {
        // Built once so the same position supplies both the extra and its expected amount.
        DocumentPosition position = position(positionId);
        // The amount extra is a plain string with trailing zeros stripped: 100.000 becomes 1E+2,
        // then "100".
        return Robolectric.buildActivity(ReceivePositionExpandedViewActivity.class, new Intent()
                .putExtra("DOCUMENT_HEAD", receipt()).putExtra("DOCUMENT_POSITION", position)
                .putExtra("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", position.getExpectedAmount().stripTrailingZeros().toPlainString())
                .putExtra("SOURCE_ACTIVITY", "RECEIVE_DOCUMENTS")).setup();
    }

    /** As the expanded view's FAB opens it: the position, to receive on a new location. */
    private ActivityController<ReceivePositionDetailsActivity> details(int positionId) {
        // Action 11 is the value the expanded view's FAB sends, as the expanded-view test asserts.
        return Robolectric.buildActivity(ReceivePositionDetailsActivity.class, new Intent()
                .putExtra("DOCUMENT_HEAD", receipt()).putExtra("DOCUMENT_POSITION", position(positionId))
                .putExtra("SOURCE_ACTIVITY", "RECEIVE_DOCUMENTS").putExtra("POSITION_DETAIL_ACTION", 11)).setup();
    }

    private String messageText() {
        TextView message = (TextView) latestDialogView(R.id.alert_message_only_tv_message);
        // Returns null while no message dialog is found, so the wait lambdas check for null before
        // comparing text.
        return message == null ? null : message.getText().toString();
    }

    /**
     * Sums the amount of every stock row matching the product, the location and the serial, and
     * returns zero when none match; a null serial is handed to Store.is like any other value.
     */
    private BigDecimal stock(int productId, int locationId, String serial) {
        BigDecimal sum = BigDecimal.ZERO;
        // Several stock rows can match the same product, location and serial, which is why they
        // are summed and not looked up as one.
        List<JsonObject> rows = store.where("stock", s -> Store.is(s, "id_product", productId)
                && Store.is(s, "id_location", locationId) && Store.is(s, "serial", serial));
        for (JsonObject s : rows) sum = sum.add(s.get("amount").getAsBigDecimal());
        return sum;
    }
}
