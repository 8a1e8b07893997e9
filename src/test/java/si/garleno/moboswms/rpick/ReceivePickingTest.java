package si.garleno.moboswms.rpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.menuButton;
import static si.garleno.moboswms.testing.Screens.texts;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.head;
import static si.garleno.moboswms.testing.Screens.text;
import static si.garleno.moboswms.testing.Screens.fromMenu;
import static si.garleno.moboswms.testing.Screens.shownDialogView;
import static si.garleno.moboswms.testing.Screens.composeTexts;
import static si.garleno.moboswms.testing.Screens.clickComposeRow;
import static si.garleno.moboswms.testing.StandIn.stock;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.PickingPositionNoteActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.receive.picking.ReceivePickingDocumentPositionLinkedOrders;
import si.garleno.moboswms.documents.receive.picking.ReceivePickingDocumentPositionsActivity;
import si.garleno.moboswms.documents.receive.picking.ReceivePickingDocumentsActivity;
import si.garleno.moboswms.documents.receive.picking.ReceivePickingPositionDetailsActivity;
import si.garleno.moboswms.documents.receive.picking.ReceivePickingPositionExpandedViewActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseCountries;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/**
 * Receive picking against the WMS stand-in: KPR-0001 (1051) into warehouse SK1, linked to
 * order ND-2026-001 (Matica M8 200, Barva 10); ND-2026-002 (Lepilo 6, Brusilnik 2, Matica M8 100)
 * is not linked yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivePickingTest {
    private static final int DOCUMENT = 1051;
    private final Gson gson = new Gson();
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.startLoggedIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The menu's task lists its document, which opens; an order not yet linked starts a new one; the list's history toggle flips and the document then shows only what was received. */
    @Test
    public void theTaskListsItsDocumentAndAnOrderStartsANewOne() {
        store.insert("documentPositionDetails", "id", gson.fromJson("{id_document_position: 11, id_product: 2, id_picking_position: 6, id_location_to: 101, detail_amount: 5}", JsonObject.class));
        Activity list = documents();
        Menu menu = ((Toolbar) list.findViewById(R.id.activity_receive_picking_documents_toolbar)).getMenu();
        MenuItem history = menu.findItem(R.id.action_position_show_history_only);
        assertTrue(history.isVisible() && !history.isChecked());
        menu.performIdentifierAction(R.id.action_position_show_history_only, 0);
        assertTrue(history.isChecked());
        RecyclerView rv = list.findViewById(R.id.content_receive_picking_documents_rv_documents);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_document_head_element_ll_rowcontainer).performClick();
        Intent opened = nextStarted(list, ReceivePickingDocumentPositionsActivity.class);
        assertEquals(DOCUMENT, head(opened).id);
        Activity received = Robolectric.buildActivity(ReceivePickingDocumentPositionsActivity.class, opened).setup().get();
        StandIn.waitFor(() -> composeTexts(received).contains("P-1002"));
        assertFalse(composeTexts(received).contains("P-2001"));

        // The FAB offers the task's orders that no document holds: ND-2026-002.
        menuButton(list.findViewById(R.id.fab_receive_picking_documents)).performClick();
        RecyclerView orders = (RecyclerView) shownDialogView(R.id.dialog_link_picking_document_rv_location_list);
        StandIn.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        layout(orders);
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_picking_document_element_rl_rowcontainer).performClick();
        Intent addInfo = nextStarted(list, DocumentAddInfoActivity.class);
        assertEquals(5012, ((ResponsePickingDocument) addInfo.getParcelableExtra("PICKING_DOCUMENT")).id);

        // Saved, the new document holds the order and opens its positions.
        Activity header = Robolectric.buildActivity(DocumentAddInfoActivity.class, addInfo).setup().get();
        menuButton(header.findViewById(R.id.fab_document_add_info)).performClick();
        StandIn.waitFor(header::isFinishing);
        JsonObject created = store.find("documentHeads", "pickingErpHead", "ND-2026-002");
        assertEquals(created.get("id"), store.find("pickingDocuments", "id", 5012).get("id_document_head"));
        assertEquals(created.get("id").getAsInt(), head(nextStarted(header, ReceivePickingDocumentPositionsActivity.class)).id);
    }

    /**
     * The positions show the order's lines. In quick mode an item of no order is received on
     * the quick-mode location; outside it, it opens the expanded view. An order scanned on the
     * positions is linked, so the product it shares with the first order is one merged row that
     * asks for the order, whose line opens the details.
     */
    @Test
    public void aMergedProductAsksForItsOrderAndAnItemWithoutOrderIsQuicklyReceived() {
        Activity positions = positions();
        assertTrue(composeTexts(positions).toString(), composeTexts(positions).containsAll(List.of("P-1002", "P-2001")));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("quickmode_enabled", true).putInt("quickmode_warehouse_id", 100)
                .putInt("quickmode_location_id", 102).putString("quickmode_location_barcode", "A010102").commit();
        BigDecimal stockBefore = stock(1, 102);
        scan("3830000000017");
        StandIn.waitFor(() -> stock(1, 102).subtract(stockBefore).compareTo(BigDecimal.ONE) == 0);
        assertNull(store.find("documentPositionDetails", "id_product", 1).get("id_picking_position"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("quickmode_enabled", false).commit();
        scan("3830000000017");
        Intent expandedIntent = nextStarted(positions, ReceivePickingPositionExpandedViewActivity.class);

        // A supplier's label (GTIN and order number) links its order.
        scan("]C10103830000000024400ND-2026-002");
        StandIn.waitFor(() -> Store.is(store.find("pickingDocuments", "id", 5012), "id_document_head", DOCUMENT));
        // Its product, shared with the first order, is now one merged row: scanned, it asks for the order.
        scan("3830000000024");
        Intent choice = nextStarted(positions, ReceivePickingDocumentPositionLinkedOrders.class);
        assertEquals("300", choice.getStringExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT"));

        Activity linked = Robolectric.buildActivity(ReceivePickingDocumentPositionLinkedOrders.class, choice).setup().get();
        RecyclerView rv = linked.findViewById(R.id.content_receive_picking_document_position_linked_orders_rv_orders);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        layout(rv);
        assertEquals("ND-2026-002", text(rv, 1, R.id.rv_picking_document_position_order_element_tv_order_number));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = nextStarted(linked, ReceivePickingPositionDetailsActivity.class);
        assertEquals(18, (int) ((DocumentPosition) details.getParcelableExtra("DOCUMENT_POSITION")).getPickingPositionId());

        Activity expanded = Robolectric.buildActivity(ReceivePickingPositionExpandedViewActivity.class, expandedIntent).setup().get();
        TextView received = expanded.findViewById(R.id.content_receive_picking_document_position_expanded_view_tv_value_amount_received);
        StandIn.waitFor(() -> "1/0".equals(received.getText().toString()));
    }

    /**
     * A line chosen on the positions is received on a location and its stock rises, then on a
     * second location, which gets its own line; an amount above the order gets the app's message and
     * only the ordered amount is booked. The details' menu opens the line's note.
     */
    @Test
    public void aPositionIsReceivedAndAnOverReceiptGetsTheAppsMessage() {
        store.find("pickingPositions", "id", 6).addProperty("note", "Paleta zgoraj");
        Activity positions = positions();
        clickComposeRow(positions, "P-1002");
        Intent booking = nextStarted(positions, ReceivePickingPositionDetailsActivity.class);
        assertEquals(6, (int) ((DocumentPosition) booking.getParcelableExtra("DOCUMENT_POSITION")).getPickingPositionId());
        BigDecimal stockBefore = stock(2, 101);
        BigDecimal secondBefore = stock(2, 102);
        Activity details = Robolectric.buildActivity(ReceivePickingPositionDetailsActivity.class, booking).setup().get();
        scan("A010101");
        TextView location = details.findViewById(R.id.content_receive_picking_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));
        ((Toolbar) details.findViewById(R.id.activity_receive_picking_position_details_toolbar)).getMenu().performIdentifierAction(R.id.action_show_note, 0);
        Activity note = Robolectric.buildActivity(PickingPositionNoteActivity.class, nextStarted(details, PickingPositionNoteActivity.class)).setup().get();
        assertEquals("Paleta zgoraj", ((TextView) note.findViewById(R.id.content_position_note_tv_note)).getText().toString());
        scan("3830000000024");
        StandIn.waitFor(() -> Boolean.TRUE.equals(ReflectionHelpers.getField(details, "productConfirmed")));

        enterAmount(details, "7");
        StandIn.waitFor(() -> received(6).compareTo(new BigDecimal(7)) == 0);
        scan("A010102");
        StandIn.waitFor(() -> "A010102".equals(location.getText().toString()));
        enterAmount(details, "3");
        StandIn.waitFor(() -> received(6).compareTo(BigDecimal.TEN) == 0);
        assertEquals(0, new BigDecimal(3).compareTo(stock(2, 102).subtract(secondBefore)));
        assertEquals(0, new BigDecimal(7).compareTo(stock(2, 101).subtract(stockBefore)));

        enterAmount(details, "260");
        String overReceipt = details.getString(R.string.position_details_if_more_than_ordered_amount_message);
        StandIn.waitFor(() -> overReceipt.equals(alertMessage()));
        click(DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> received(6).compareTo(new BigDecimal(200)) == 0);
    }

    /**
     * In quick mode a pallet label (SSCC and GTIN) puts on the pallet what it booked; goods
     * received loose on another location before stay off it.
     */
    @Test
    public void aQuickScannedPalletLabelLeavesLooseGoodsOfAnotherLocationOffThePallet() {
        Activity positions = positions();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("quickmode_enabled", true).putInt("quickmode_warehouse_id", 100)
                .putInt("quickmode_location_id", 101).putString("quickmode_location_barcode", "A010101").commit();
        scan("3830000000017");
        StandIn.waitFor(() -> loose() != null && composeTexts(positions).contains("P-1001"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("quickmode_location_id", 102).putString("quickmode_location_barcode", "A010102").commit();
        scan("]C10000383000000009999201" + "13830000000014");
        StandIn.waitFor(() -> !store.where("documentPositionDetails", d -> Store.is(d, "id_product", 1)
                && Store.is(d, "id_location_to", 102) && d.has("id_sscc")).isEmpty());
        assertFalse(loose().has("id_sscc"));
    }

    /**
     * With setting 1096 (amounts checked on SSCCs at closing) and 1094 (an empty document may
     * be closed): the details of an order line chosen for a merged product close the document, so
     * the final screen opens.
     */
    @Test
    public void theDetailsOfAnOrderLineChosenForAMergedProductCloseTheDocument() {
        store.object("documentSettings").add("12", JsonParser.parseString("{\"settingList\":[{\"idSettingType\":1096,\"intValue\":1},{\"idSettingType\":1094,\"intValue\":1}]}"));
        Activity positions = positions();
        scan("]C10103830000000024400ND-2026-002");
        StandIn.waitFor(() -> Store.is(store.find("pickingDocuments", "id", 5012), "id_document_head", DOCUMENT));
        scan("3830000000024");
        Activity linked = Robolectric.buildActivity(ReceivePickingDocumentPositionLinkedOrders.class,
                nextStarted(positions, ReceivePickingDocumentPositionLinkedOrders.class)).setup().get();
        RecyclerView rv = linked.findViewById(R.id.content_receive_picking_document_position_linked_orders_rv_orders);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        layout(rv);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // As the menu stores the task's settings.
        Session.setDocumentSettings(gson.fromJson(store.object("documentSettings").get("12"), ResponseDocumentSettingList.class), RuntimeEnvironment.getApplication());
        Activity details = Robolectric.buildActivity(ReceivePickingPositionDetailsActivity.class,
                nextStarted(linked, ReceivePickingPositionDetailsActivity.class)).setup().get();
        // Past the close action's one-second guard against double taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((Toolbar) details.findViewById(R.id.activity_receive_picking_position_details_toolbar)).getMenu().performIdentifierAction(R.id.action_close_document, 0);
        StandIn.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(FinalEdit.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** A worker without the right to edit lot information can't change a new lot's expiry date either. */
    @Test
    public void withoutTheRightToEditLotsTheExpiryDateIsLocked() {
        for (JsonElement permission : store.find("workers", "id_user", 1).getAsJsonArray("permissions"))
            if (permission.getAsJsonObject().get("id_permission_type").getAsInt() == 29) permission.getAsJsonObject().addProperty("bit_value", false);
        StandIn.logIn();
        lotInformation();
        assertFalse(shownDialogView(R.id.editTextDateOfManufacture).isEnabled());
        assertFalse(shownDialogView(R.id.editTextDateOfExpiry).isEnabled());
    }

    /** A country picked in a new lot's information, then typed over: OK asks for a country from the list instead of saving the earlier one. */
    @Test
    public void aCountryTypedOverAfterItsPickIsNotSaved() {
        AutoCompleteTextView country = lotInformation();
        country.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        country.setListSelection(0);
        country.performCompletion();
        assertEquals("SI - Slovenia", country.getText().toString());
        country.setText("Avstrija");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(country.getContext().getString(R.string.lot_information_select_country_code), ShadowToast.getTextOfLatestToast());
        assertTrue(country.isShown());
    }

    // ---------------------------------------------------------------------------------------------

    /** The task's list, as the menu opens it: group Receive, then the receive-picking task. */
    private Activity documents() {
        MenuActivity menu = fromMenu("Receive", "Komisioniranje prevzema");
        return Robolectric.buildActivity(ReceivePickingDocumentsActivity.class,
                nextStarted(menu, ReceivePickingDocumentsActivity.class)).setup().get();
    }

    /** The document's positions, as its list opens them. */
    private Activity positions() {
        Activity list = documents();
        RecyclerView rv = list.findViewById(R.id.content_receive_picking_documents_rv_documents);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_document_head_element_ll_rowcontainer).performClick();
        Activity positions = Robolectric.buildActivity(ReceivePickingDocumentPositionsActivity.class,
                nextStarted(list, ReceivePickingDocumentPositionsActivity.class)).setup().get();
        StandIn.waitFor(() -> composeTexts(positions).contains("P-1002"));
        return positions;
    }

    /** A new lot of Barva (P-2001, its country made mandatory) scanned on its line: the country field of the lot's information. */
    private AutoCompleteTextView lotInformation() {
        store.find("products", "code", "P-2001").addProperty("mandatory_country_code", 1);
        Session.setCountries(Arrays.asList(gson.fromJson(store.table("countries"), ResponseCountries[].class)), RuntimeEnvironment.getApplication());
        Activity positions = positions();
        clickComposeRow(positions, "P-2001");
        Activity details = Robolectric.buildActivity(ReceivePickingPositionDetailsActivity.class, nextStarted(positions, ReceivePickingPositionDetailsActivity.class)).setup().get();
        scan("A010101");
        TextView location = details.findViewById(R.id.content_receive_picking_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));
        scan("3830000000031");
        StandIn.waitFor(() -> Boolean.TRUE.equals(ReflectionHelpers.getField(details, "productConfirmed")));
        scan("L-55");
        StandIn.waitFor(() -> shownDialogView(R.id.autoCompleteCountryCode) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (AutoCompleteTextView) shownDialogView(R.id.autoCompleteCountryCode);
    }

    /** What the document holds of an order line. */
    private BigDecimal received(int orderLine) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject d : store.where("documentPositionDetails", "id_picking_position", orderLine))
            sum = sum.add(d.get("detail_amount").getAsBigDecimal());
        return sum;
    }

    /** A line of Vijak M8x40 (P-1001) received on A010101. */
    private JsonObject loose() {
        List<JsonObject> found = store.where("documentPositionDetails", d -> Store.is(d, "id_product", 1) && Store.is(d, "id_location_to", 101));
        return found.isEmpty() ? null : found.get(0);
    }

    private void enterAmount(Activity details, String amount) {
        StandIn.waitFor(() -> {
            details.findViewById(R.id.content_receive_picking_position_details_by_item_ll_amount).performClick();
            return shownDialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null;
        });
        // Its buttons get their handlers once it is shown.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) shownDialogView(R.id.alert_box_amount_input_by_unit_tv_amount)).setText(amount);
        click(DialogInterface.BUTTON_POSITIVE);
    }

    /** A button of the latest showing alert. */
    private static void click(int button) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            View view = !dialog.isShowing() ? null : dialog instanceof androidx.appcompat.app.AlertDialog
                    ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)
                    : dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(button) : null;
            if (view != null) {
                view.performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alertMessage() {
        TextView message = (TextView) shownDialogView(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * The merged row that the positions hand to the order choice, passed through a parcel as
     * Android passes extras, keeps its scans, components, SSCCs and unit.
     */
    @Test
    public void aMergedRowPassedToTheOrderChoiceKeepsItsScansAndUnit() {
        store.insert("documentPositionDetails", "id", gson.fromJson("{id_document_position: 11, id_product: 2, id_picking_position: 6, id_location_to: 101, detail_amount: 5,"
                + " scans: [{id_document_head: 1051, scanned_barcode_full: '3830000000024'}]}", JsonObject.class));
        Activity positions = positions();
        scan("]C10103830000000024400ND-2026-002");
        StandIn.waitFor(() -> Store.is(store.find("pickingDocuments", "id", 5012), "id_document_head", DOCUMENT));
        scan("3830000000024");
        ResponseDocumentPosition sent = nextStarted(positions, ReceivePickingDocumentPositionLinkedOrders.class).getParcelableExtra("DOCUMENT_POSITION");
        sent.sscc = List.of("383000000000099992");
        sent.product_unit = new ResponseDocumentPosition.ProductUnit();
        sent.product_unit.unit = "kos";
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResponseDocumentPosition received = ResponseDocumentPosition.CREATOR.createFromParcel(parcel);
        assertEquals("3830000000024", received.scanList.get(0).scanned_barcode_full);
        assertEquals(0, received.product_component.size());
        assertEquals(sent.sscc, received.sscc);
        assertEquals("kos", received.product_unit.unit);
    }
}
