package si.garleno.moboswms.prod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.clickComposeRow;
import static si.garleno.moboswms.testing.Screens.click;
import static si.garleno.moboswms.testing.Screens.enterAmount;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.mentions;
import static si.garleno.moboswms.testing.Screens.menuButton;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.shownDialogView;
import static si.garleno.moboswms.testing.StandIn.stock;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentPositionsActivity;
import si.garleno.moboswms.documents.issue.picking.IssuePickingPositionDetailsActivityRefactored;
import si.garleno.moboswms.documents.receive.picking.ReceivePickingDocumentPositionsActivity;
import si.garleno.moboswms.documents.receive.picking.ReceivePickingPositionDetailsActivity;
import si.garleno.moboswms.documents.refund.RefundDocumentsActivity;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBarcodeParserSetting;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseGS1ParserAiSetting;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import si.garleno.moboswms.ui.component.ActionItem;
import si.garleno.moboswms.ui.component.MenuItemsComposableKt;
import stub.wms.Store;

/**
 * Refunds (task 100). VRA-0001 takes order NK-2026-003 (10 Vijak M8x40) back into SK1 as
 * a receipt, through its refund order; VRA-0002 is a refund going out as an issue. Closed orders
 * to make refunds from: NK-2026-003 (to a customer) and ND-2026-003 (from a supplier).
 */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    /**
     * Turns store rows into the app's response and menu types that the screens take as extras.
     */
    private final Gson gson = new Gson();
    /**
     * Replaced by setUp for each test; it is the source of seeded rows and the place where results
     * are checked.
     */
    private Store store;

    @Before
    public void setUp() {
        // Unlike a logged-in start, the session is filled by hand in the steps that follow.
        store = StandIn.start().store();
        Context context = RuntimeEnvironment.getApplication();
        Session.setWorker(gson.fromJson(store.find("workers", "id_user", 1), ResponseWorker.class), context);
        // The TypeToken keeps the generic list type that erasure would drop, so Gson builds a list
        // of ResponseBarcodeParserSetting rather than raw maps; the GS1 settings below use an
        // ArrayList token the same way.
        Session.setBarcodeParserSettings(gson.fromJson(store.table("barcodeParserSettings"),
                new TypeToken<List<ResponseBarcodeParserSetting>>() {}.getType()), context);
        Session.setGS1ParserSettings(gson.fromJson(store.table("gs1ParserAiSettings"),
                new TypeToken<ArrayList<ResponseGS1ParserAiSetting>>() {}.getType()), context);
        // The scan service is created and given a start command with flags 0 and start id 1 before
        // any screen is built.
        Robolectric.buildService(BarcodeScanFlow.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** A refund of the list opens for processing; a closed order chosen on the FAB makes a new refund order. */
    @Test
    public void aRefundIsChosenOrMadeFromAClosedOrder() {
        Activity list = refunds();
        // VRA-0001 must open on the receive-picking positions screen as head 1091 with the REFUND
        // flag set.
        Intent opened = open(list, "VRA-0001", ReceivePickingDocumentPositionsActivity.class);
        assertEquals(1091, ((ResponseDocumentHead) opened.getParcelableExtra("DOCUMENT_HEAD")).id);
        assertTrue(opened.getBooleanExtra("REFUND", false));

        // Row 0 of the closed-orders dialog is the order whose erp_head is checked below as
        // NK-2026-003.
        Intent addInfo = refundOf(list, 0);
        assertTrue(addInfo.getBooleanExtra("REFUND", false));
        // The add-info intent carries the new picking document; its id is looked up in the store
        // to read what was made.
        JsonObject refund = store.find("pickingDocuments", "id", ((ResponsePickingDocument) addInfo.getParcelableExtra("PICKING_DOCUMENT")).id);
        assertEquals("NK-2026-003", refund.get("erp_head").getAsString());
        // The issued order comes back as a receipt order of the refund task.
        assertEquals(12, refund.get("document_type_id").getAsInt());
        assertEquals(100, refund.get("id_refund_document_erp_setting").getAsInt());

        // Saved, its document opens as a refund on the receive-picking screens and joins the refunds.
        Intent made = saved(addInfo, ReceivePickingDocumentPositionsActivity.class);
        assertTrue(made.getBooleanExtra("REFUND", false));
        // The made head is read back from the store by the id in DOCUMENT_HEAD, so the checks
        // below test saved data rather than the intent.
        JsonObject head = store.find("documentHeads", "id", ((ResponseDocumentHead) made.getParcelableExtra("DOCUMENT_HEAD")).id);
        assertEquals(100, head.get("document_erp_setting_id").getAsInt());
        assertEquals(12, head.get("id_document_type").getAsInt());
        // Its first line is booked back through the line's details.
        Activity positions = Robolectric.buildActivity(ReceivePickingDocumentPositionsActivity.class, made).setup().get();
        // Stock is sampled before booking, so the wait below sees only this booking's change: a
        // rise of exactly ten, compared by compareTo to ignore BigDecimal scale.
        clickComposeRow(positions, "P-1001");
        BigDecimal stockBefore = stock(1, 101);
        bookTen(nextStarted(positions, ReceivePickingPositionDetailsActivity.class));
        StandIn.waitFor(() -> stock(1, 101).subtract(stockBefore).compareTo(BigDecimal.TEN) == 0);
        Activity refunds = refunds();
        RecyclerView again = refunds.findViewById(R.id.content_receive_picking_documents_rv_documents);
        // A freshly built list must now hold three refunds, the new one included.
        StandIn.waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 3);

        // The refunds' history toggle shows and flips.
        Toolbar toolbar = refunds.findViewById(R.id.activity_receive_picking_documents_toolbar);
        // The history item starts visible and unchecked; performing its action through the toolbar
        // menu must check it.
        MenuItem history = toolbar.getMenu().findItem(R.id.action_position_show_history_only);
        assertTrue(history.isVisible() && !history.isChecked());
        toolbar.getMenu().performIdentifierAction(R.id.action_position_show_history_only, 0);
        assertTrue(history.isChecked());
    }

    /**
     * The refund is received back on the receive-picking screens; set on the refunds to close
     * what is processed, its last line closes it through the final edit, back to the refunds.
     */
    @Test
    public void aRefundIsReceivedBackAndClosesBackToTheRefunds() {
        Activity list = refunds();
        // The close-when-processed option is chosen on the list before the refund is opened, so
        // the details screen can close the document after its last line.
        shadowOf(list).clickMenuItem(R.id.action_close_document_when_processed);
        Activity positions = Robolectric.buildActivity(ReceivePickingDocumentPositionsActivity.class,
                open(list, "VRA-0001", ReceivePickingDocumentPositionsActivity.class)).setup().get();
        clickComposeRow(positions, "P-1001");
        Intent booking = nextStarted(positions, ReceivePickingPositionDetailsActivity.class);
        // The REFUND flag must be passed on from the positions screen to the line's details.
        assertTrue(booking.getBooleanExtra("REFUND", false));

        BigDecimal stockBefore = stock(1, 101);
        Activity details = bookTen(booking);
        StandIn.waitFor(() -> stock(1, 101).subtract(stockBefore).compareTo(BigDecimal.TEN) == 0);
        // Exactly one detail row on picking position 41 shows that the ten were booked once.
        assertEquals(1, store.where("documentPositionDetails", "id_picking_position", 41).size());
        // After the last line the details screen starts FinalEdit; answering it with RESULT_OK
        // must send that screen back to RefundDocumentsActivity.
        Intent finalEdit = nextStarted(details, FinalEdit.class);
        shadowOf(details).receiveResult(finalEdit, Activity.RESULT_OK, null);
        nextStarted(details, RefundDocumentsActivity.class);
    }

    /**
     * A closed supplier order goes back as a refund of type 11, worked as an issue picking;
     * from the refunds its lines are picked from stock and it closes, back to the refunds.
     */
    @Test
    public void aSupplierOrderGoesBackAsAnIssueRefund() {
        // Row 1 of the dialog is the supplier order ND-2026-003, and saving it must open
        // issue-picking positions instead of receive-picking ones.
        Intent made = saved(refundOf(refunds(), 1), IssuePickingDocumentPositionsActivity.class);
        JsonObject head = store.find("documentHeads", "id", ((ResponseDocumentHead) made.getParcelableExtra("DOCUMENT_HEAD")).id);
        assertEquals(11, head.get("id_document_type").getAsInt());
        assertEquals("ND-2026-003", head.get("pickingErpHead").getAsString());

        Activity list = refunds();
        // The new refund's WMS number is only known once it is made, so it is read from the stored
        // head and used to find the row.
        Intent opened = open(list, head.get("document_wms_head").getAsString(), IssuePickingDocumentPositionsActivity.class);
        assertTrue(opened.getBooleanExtra("REFUND", false));
        Activity positions = Robolectric.buildActivity(IssuePickingDocumentPositionsActivity.class, opened).setup().get();
        // Both stock figures are summed before picking; the lines below take 50 and 20, so the
        // total must fall by 70.
        BigDecimal stockBefore = stock(2, 101).add(stock(1, 101));
        // Each entry holds the line's product code, the barcode scanned for it and the amount
        // entered.
        for (String[] line : new String[][]{{"P-1002", "3830000000024", "50"}, {"P-1001", "3830000000017", "20"}}) {
            clickComposeRow(positions, line[0]);
            Activity details = Robolectric.buildActivity(IssuePickingPositionDetailsActivityRefactored.class,
                    nextStarted(positions, IssuePickingPositionDetailsActivityRefactored.class)).setup().get();
            scan("A010101");
            scan(line[1]);
            // The amount row is clicked again on each check until its dialog shows, because the
            // row may not respond right after the scans.
            StandIn.waitFor(() -> {
                details.findViewById(R.id.content_issue_picking_position_details_by_item_ll_amount).performClick();
                return shownDialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null;
            });
            enterAmount(line[2]);
        }
        StandIn.waitFor(() -> stockBefore.subtract(stock(2, 101).add(stock(1, 101))).compareTo(new BigDecimal(70)) == 0);
        // Closed from the menu, a while after the last tap (the screen ignores quicker ones).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The menu items are read from the compose menu's global list, and the one with id 2 is
        // invoked; the next line expects it to start FinalEdit.
        for (ActionItem item : MenuItemsComposableKt.getMenuItems())
            if (item.getId() == 2) item.getOnClick().invoke();
        // FinalEdit is answered with result code 16 and an empty intent, after which the screen
        // must ask "Close the document?".
        shadowOf(positions).receiveResult(nextStarted(positions, FinalEdit.class), 16, new Intent());
        StandIn.waitFor(() -> Screens.latestDialog() != null && mentions(Screens.latestDialog().getWindow().getDecorView(), "Close the document?"));
        click(DialogInterface.BUTTON_POSITIVE);
        // Closing is judged by the head reaching id_status 109 in the store, after which the
        // screen must return to the refunds list.
        StandIn.waitFor(() -> Store.is(head, "id_status", 109));
        nextStarted(positions, RefundDocumentsActivity.class);
    }

    /** The refund task, as the menu starts it. */
    private Activity refunds() {
        // The menu list is built from the ids stored under key "1" of workerMenuIds and passed
        // with worker menu 100, the refund task, as the menu screen would pass them.
        ArrayList<WorkerMenu> menus = new ArrayList<>();
        store.object("workerMenuIds").getAsJsonArray("1").forEach(id -> menus.add(gson.fromJson(store.find("workerMenus", "id_worker_menu", id.getAsInt()), WorkerMenu.class)));
        return Robolectric.buildActivity(RefundDocumentsActivity.class, new Intent()
                .putExtra("WORKER_MENU", gson.fromJson(store.find("workerMenus", "id_worker_menu", 100), WorkerMenu.class))
                .putExtra("WORKER_MENU_LIST", menus)).setup().get();
    }

    /** Taps the refund with that number in the list and answers the screen it opened. */
    private static Intent open(Activity list, String number, Class<?> screen) {
        // Waits only for a non-empty list, then lays it out so that view holders exist for every
        // row read below.
        RecyclerView rv = list.findViewById(R.id.content_receive_picking_documents_rv_documents);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        layout(rv);
        // Every row is checked and each one whose number matches is tapped, so if two rows shared
        // a number, both would be clicked.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (number.equals(((TextView) row.findViewById(R.id.rv_document_head_element_tv_wms_document_number)).getText().toString()))
                row.findViewById(R.id.rv_document_head_element_ll_rowcontainer).performClick();
        }
        return nextStarted(list, screen);
    }

    /** The closed order of that row (of two) chosen on the refunds' FAB: the add-info screen it opens. */
    private static Intent refundOf(Activity list, int row) {
        // The FAB's dialog of closed orders must list exactly two before the chosen row, 0 or 1,
        // is laid out and tapped.
        menuButton(list.findViewById(R.id.fab_receive_picking_documents)).performClick();
        RecyclerView orders = (RecyclerView) shownDialogView(R.id.dialog_link_picking_document_rv_location_list);
        StandIn.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 2);
        layout(orders);
        orders.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rv_picking_document_element_rl_rowcontainer).performClick();
        return nextStarted(list, DocumentAddInfoActivity.class);
    }

    /** The add-info screen saved: the positions screen it opens for the new document. */
    private static Intent saved(Intent addInfo, Class<?> screen) {
        // The add-info screen is built from the list's intent, and its FAB saves it; the intent it
        // starts is returned for the caller to check or build.
        Activity addInfoScreen = Robolectric.buildActivity(DocumentAddInfoActivity.class, addInfo).setup().get();
        menuButton(addInfoScreen.findViewById(R.id.fab_document_add_info)).performClick();
        return nextStarted(addInfoScreen, screen);
    }

    /** 10 of P-1001 booked into A010101 on the line's details screen. */
    private static Activity bookTen(Intent booking) {
        // The location is taken first and awaited on screen before the item barcode is scanned.
        Activity details = Robolectric.buildActivity(ReceivePickingPositionDetailsActivity.class, booking).setup().get();
        scan("A010101");
        TextView location = details.findViewById(R.id.content_receive_picking_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));
        scan("3830000000017");
        // The private productConfirmed field is read by reflection, and the amount row is only
        // tapped once the scanned product is confirmed.
        StandIn.waitFor(() -> Boolean.TRUE.equals(ReflectionHelpers.getField(details, "productConfirmed")));
        // The tap is retried on each check until the amount dialog shows, and then 10 is entered.
        StandIn.waitFor(() -> {
            details.findViewById(R.id.content_receive_picking_position_details_by_item_ll_amount).performClick();
            return shownDialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null;
        });
        enterAmount("10");
        return details;
    }
}
