package si.garleno.moboswms.prod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.clickComposeRow;
import static si.garleno.moboswms.testing.Screens.composeRow;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.menuButton;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.shownDialogView;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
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
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/**
 * J42–J43: refunds (task 100). VRA-0001 takes order NK-2026-003 (10 Vijak M8x40) back into SK1 as
 * a receipt, through its refund order; VRA-0002 is a refund going out as an issue.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    private final Gson gson = new Gson();
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.start().store();
        Context context = RuntimeEnvironment.getApplication();
        Session.setWorker(gson.fromJson(store.find("workers", "id_user", 1), ResponseWorker.class), context);
        Session.setBarcodeParserSettings(gson.fromJson(store.table("barcodeParserSettings"),
                new TypeToken<List<ResponseBarcodeParserSetting>>() {}.getType()), context);
        Session.setGS1ParserSettings(gson.fromJson(store.table("gs1ParserAiSettings"),
                new TypeToken<ArrayList<ResponseGS1ParserAiSetting>>() {}.getType()), context);
        Robolectric.buildService(BarcodeScanFlow.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** J42: a refund of the list opens for processing; a closed order chosen on the FAB makes a new refund order. */
    @Test
    public void aRefundIsChosenOrMadeFromAClosedOrder() {
        Activity list = refunds();
        RecyclerView rv = list.findViewById(R.id.content_receive_picking_documents_rv_documents);
        Intent opened = open(list, rv, "VRA-0001");
        assertEquals(1091, ((ResponseDocumentHead) opened.getParcelableExtra("DOCUMENT_HEAD")).id);
        assertTrue(opened.getBooleanExtra("REFUND", false));

        menuButton(list.findViewById(R.id.fab_receive_picking_documents)).performClick();
        RecyclerView orders = (RecyclerView) shownDialogView(R.id.dialog_link_picking_document_rv_location_list);
        StandIn.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        layout(orders);
        orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_picking_document_element_rl_rowcontainer).performClick();
        Intent addInfo = nextStarted(list, DocumentAddInfoActivity.class);
        assertTrue(addInfo.getBooleanExtra("REFUND", false));
        JsonObject refund = store.find("pickingDocuments", "id", ((ResponsePickingDocument) addInfo.getParcelableExtra("PICKING_DOCUMENT")).id);
        assertEquals("NK-2026-003", refund.get("erp_head").getAsString());
        // The issued order comes back as a receipt order of the refund task.
        assertEquals(12, refund.get("document_type_id").getAsInt());
        assertEquals(100, refund.get("id_refund_document_erp_setting").getAsInt());

        // Saved, its document opens as a refund on the receive-picking screens and joins the refunds.
        Activity addInfoScreen = Robolectric.buildActivity(DocumentAddInfoActivity.class, addInfo).setup().get();
        menuButton(addInfoScreen.findViewById(R.id.fab_document_add_info)).performClick();
        Intent made = nextStarted(addInfoScreen, ReceivePickingDocumentPositionsActivity.class);
        assertTrue(made.getBooleanExtra("REFUND", false));
        JsonObject head = store.find("documentHeads", "id", ((ResponseDocumentHead) made.getParcelableExtra("DOCUMENT_HEAD")).id);
        assertEquals(100, head.get("document_erp_setting_id").getAsInt());
        assertEquals(12, head.get("id_document_type").getAsInt());
        Activity positions = Robolectric.buildActivity(ReceivePickingDocumentPositionsActivity.class, made).setup().get();
        StandIn.waitFor(() -> composeRow(positions, "P-1001") != null);
        RecyclerView again = refunds().findViewById(R.id.content_receive_picking_documents_rv_documents);
        StandIn.waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 3);
    }

    /**
     * J43: the refund is received back on the receive-picking screens; set on the refunds to close
     * what is processed, its last line closes it through the final edit, back to the refunds.
     */
    @Test
    public void aRefundIsReceivedBackAndClosesBackToTheRefunds() {
        Activity list = refunds();
        shadowOf(list).clickMenuItem(R.id.action_close_document_when_processed);
        Activity positions = Robolectric.buildActivity(ReceivePickingDocumentPositionsActivity.class,
                open(list, list.findViewById(R.id.content_receive_picking_documents_rv_documents), "VRA-0001")).setup().get();
        clickComposeRow(positions, "P-1001");
        Intent booking = nextStarted(positions, ReceivePickingPositionDetailsActivity.class);
        assertTrue(booking.getBooleanExtra("REFUND", false));

        BigDecimal stockBefore = stock(1, 101);
        Activity details = Robolectric.buildActivity(ReceivePickingPositionDetailsActivity.class, booking).setup().get();
        scan("A010101");
        TextView location = details.findViewById(R.id.content_receive_picking_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));
        scan("3830000000017");
        StandIn.waitFor(() -> Boolean.TRUE.equals(ReflectionHelpers.getField(details, "productConfirmed")));
        StandIn.waitFor(() -> {
            details.findViewById(R.id.content_receive_picking_position_details_by_item_ll_amount).performClick();
            return shownDialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) shownDialogView(R.id.alert_box_amount_input_by_unit_tv_amount)).setText("10");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> stock(1, 101).subtract(stockBefore).compareTo(BigDecimal.TEN) == 0);
        assertEquals(1, store.where("documentPositionDetails", "id_picking_position", 41).size());
        Intent finalEdit = nextStarted(details, FinalEdit.class);
        shadowOf(details).receiveResult(finalEdit, Activity.RESULT_OK, null);
        nextStarted(details, RefundDocumentsActivity.class);
    }

    /** The refund task, as the menu starts it. */
    private Activity refunds() {
        ArrayList<WorkerMenu> menus = new ArrayList<>();
        store.object("workerMenuIds").getAsJsonArray("1").forEach(id -> menus.add(gson.fromJson(store.find("workerMenus", "id_worker_menu", id.getAsInt()), WorkerMenu.class)));
        return Robolectric.buildActivity(RefundDocumentsActivity.class, new Intent()
                .putExtra("WORKER_MENU", gson.fromJson(store.find("workerMenus", "id_worker_menu", 100), WorkerMenu.class))
                .putExtra("WORKER_MENU_LIST", menus)).setup().get();
    }

    /** Taps the refund with that number in the list (of two) and answers what it opened. */
    private static Intent open(Activity list, RecyclerView rv, String number) {
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        layout(rv);
        for (int i = 0; i < 2; i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (number.equals(((TextView) row.findViewById(R.id.rv_document_head_element_tv_wms_document_number)).getText().toString()))
                row.findViewById(R.id.rv_document_head_element_ll_rowcontainer).performClick();
        }
        return nextStarted(list, ReceivePickingDocumentPositionsActivity.class);
    }

    private BigDecimal stock(int productId, int locationId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject s : store.where("stock", s -> Store.is(s, "id_product", productId) && Store.is(s, "id_location", locationId)))
            sum = sum.add(s.get("amount").getAsBigDecimal());
        return sum;
    }
}
