/*
 * Tests the simple-production screens under Robolectric against a logged-in store. Before each
 * test, inner() seeds two closed documents, an issue (1073) and a receipt (1074), under the outer
 * document 1071 by copying existing store rows. The main test goes from the outer list to 1071's
 * positions, checks its documents and their sum, starts a receipt through the menu screen, opens
 * the issue, closes 1071 through the final edit and a confirmation, then makes a new outer
 * document and finds it in the list. A second test binds a row with no item to check that it shows
 * empty.
 */
package si.garleno.moboswms.prod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.menuButton;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.shows;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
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

import java.time.Duration;
import java.util.ArrayList;

import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.databinding.RvSimpleProductionDocumentElementBinding;
import si.garleno.moboswms.documents.issue.IssueDocumentPositionsActivity;
import si.garleno.moboswms.documents.simpleproduction.SimpleProductionDocumentPositionsActivity;
import si.garleno.moboswms.documents.simpleproduction.SimpleProductionDocumentsActivity;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** Simple production, from the outer document to the documents made under it, its closing, and a new one. */
@RunWith(RobolectricTestRunner.class)
public class SimpleProductionTest {
    private final Gson gson = new Gson();
    private Store store;

    @Before
    public void setUp() {
        // Both the store and a logged-in session are needed before the inner documents are seeded
        // into the store.
        store = StandIn.start().store();
        StandIn.logIn();
        // Under EPR-0001: an issue of 10 screws and a receipt of 8 nuts, both already closed.
        inner(1073, "IZD-0006", 1, 1, "P-1001", 1, 10);
        inner(1074, "PRE-0003", 2, 2, "P-1002", 2, 8);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void theOuterDocumentShowsItsDocumentsMakesAReceiptAndCloses() {
        ArrayList<WorkerMenu> menus = new ArrayList<>();
        // The menu list comes from the ids under key "1" of workerMenuIds, and worker menu 23 is
        // the production task; the same task intent is reused later to rebuild the list.
        store.object("workerMenuIds").getAsJsonArray("1").forEach(id -> menus.add(gson.fromJson(store.find("workerMenus", "id_worker_menu", id.getAsInt()), WorkerMenu.class)));
        WorkerMenu production = gson.fromJson(store.find("workerMenus", "id_worker_menu", 23), WorkerMenu.class);
        Intent task = new Intent().putExtra("WORKER_MENU", production).putExtra("WORKER_MENU_LIST", menus);
        Activity list = Robolectric.buildActivity(SimpleProductionDocumentsActivity.class, task).setup().get();
        RecyclerView outer = list.findViewById(R.id.content_simple_production_documents_rv_documents);
        StandIn.waitFor(() -> outer.getAdapter() != null && outer.getAdapter().getItemCount() == 2);
        layout(outer);
        // The outer list holds two documents, and row 0 must open head 1071.
        outer.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(1071, ((ResponseDocumentHead) opened.getParcelableExtra("DOCUMENT_HEAD")).id);

        Activity positions = Robolectric.buildActivity(SimpleProductionDocumentPositionsActivity.class, opened).setup().get();
        RecyclerView inner = positions.findViewById(R.id.content_simple_production_documents_positions_rv_documents);
        // Only the two seeded documents sit under 1071, and the receipt PRE-0003 is expected
        // second.
        StandIn.waitFor(() -> inner.getAdapter() != null && inner.getAdapter().getItemCount() == 2);
        layout(inner);
        assertEquals("PRE-0003", ((TextView) inner.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_document_head_element_tv_wms_document_number)).getText().toString());
        // 10 issued less 8 received.
        assertEquals("2.0", ((Button) positions.findViewById(R.id.rv_simple_production_documents_positions_sum_amount)).getText().toString());

        // A receipt is made through the menu of receipts, for this outer document.
        shadowOf(positions).clickMenuItem(R.id.createReceiveDocument);
        // Making a receipt goes through MenuActivity with worker menu document type 2,
        // PRODUCTION_TYPE 2 and the outer head as PRODUCTION_DOCUMENT_HEAD.
        Intent menu = shadowOf(positions).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(2, ((WorkerMenu) menu.getParcelableExtra("WORKER_MENU")).getId_document_type());
        assertEquals(2, menu.getIntExtra("PRODUCTION_TYPE", -1));
        assertEquals(1071, ((ResponseDocumentHead) menu.getParcelableExtra("PRODUCTION_DOCUMENT_HEAD")).id);

        // The issue opens on its own positions screen.
        inner.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first inner row must start IssueDocumentPositionsActivity with head 1073.
        Intent issue = shadowOf(positions).getNextStartedActivity();
        assertEquals(IssueDocumentPositionsActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals(1073, ((ResponseDocumentHead) issue.getParcelableExtra("DOCUMENT_HEAD")).id);

        // Closing goes through the final edit; when it asks for the older way, the document closes on the server.
        // Past the screen's guard against a second tap within a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(positions).clickMenuItem(R.id.action_close_document);
        Intent finalEdit = shadowOf(positions).getNextStartedActivity();
        assertEquals(FinalEdit.class.getName(), finalEdit.getComponent().getClassName());
        // Result code 16 with no data brings up a dialog whose positive button is pressed, and the
        // outer head must then reach id_status 109 in the store.
        shadowOf(positions).receiveResult(finalEdit, 16, null);
        ((AlertDialog) Screens.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> Store.is(store.find("documentHeads", "id", 1071), "id_status", 109));
        // The return to the list starts only after the close completes, so the test waits for a
        // started activity before reading it.
        StandIn.waitFor(() -> shadowOf(positions).peekNextStartedActivity() != null);
        assertEquals(SimpleProductionDocumentsActivity.class.getName(), shadowOf(positions).getNextStartedActivity().getComponent().getClassName());

        // A new outer document, made on the list's FAB, opens on its positions and the list shows it.
        menuButton(list.findViewById(R.id.fab_simple_production_documents)).performClick();
        // The list's FAB leads to add-info, whose FAB saves the new outer document and opens its
        // positions; those positions are set up before the list is rebuilt.
        Activity addInfo = Robolectric.buildActivity(DocumentAddInfoActivity.class, nextStarted(list, DocumentAddInfoActivity.class)).setup().get();
        menuButton(addInfo.findViewById(R.id.fab_document_add_info)).performClick();
        Robolectric.buildActivity(SimpleProductionDocumentPositionsActivity.class, nextStarted(addInfo, SimpleProductionDocumentPositionsActivity.class)).setup();
        // A new list built from the same task intent must count three outer documents.
        RecyclerView again = Robolectric.buildActivity(SimpleProductionDocumentsActivity.class, task).setup().get()
                .findViewById(R.id.content_simple_production_documents_rv_documents);
        StandIn.waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 3);
        // Its row is bound (data binding on the next frame) with its number.
        StandIn.waitFor(() -> {
            layout(again);
            // Layout is repeated on each check, because the third row shows EPR-0003 only after
            // its binding has run.
            return shows(again.findViewHolderForAdapterPosition(2).itemView, "EPR-0003");
        });
    }

    @Test
    public void aRowWithoutItsDocumentIsShownEmpty() {
        // A row inflated with a null item and bound at once must show an empty document number
        // instead of failing.
        RvSimpleProductionDocumentElementBinding row = RvSimpleProductionDocumentElementBinding.inflate(android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()));
        row.setRowItem(null);
        row.executePendingBindings();
        assertEquals("", row.rvDocumentHeadElementTvWmsDocumentNumber.getText().toString());
    }

    /**
     * Adds a closed document under outer 1071 by copying the first stored head with the given ERP
     * setting and the first position with the given product code, then overriding ids, number,
     * type, product and amount.
     */
    private void inner(int id, String number, int setting, int productionType, String code, int productId, int amount) {
        // Store.copy is used so that the changes below fall on a new row rather than on the stored
        // one.
        JsonObject head = Store.copy(store.find("documentHeads", "document_erp_setting_id", setting));
        head.addProperty("id", id);
        head.addProperty("document_wms_head", number);
        head.addProperty("id_status", 109);
        head.addProperty("insertDt", "2026-12-14T08:00:00");
        // Every seeded document is tied to outer 1071 whatever the other arguments are.
        head.addProperty("production_document_head_id", 1071);
        head.addProperty("production_type", productionType);
        store.insert("documentHeads", "id", head);
        JsonObject position = Store.copy(store.find("documentPositions", "product_code", code));
        // The copied position's id is removed so it does not keep the id of the row it came from
        // when inserted.
        position.remove("id");
        position.addProperty("document_head_id", id);
        position.addProperty("product_id", productId);
        position.addProperty("sum_amount", amount);
        store.insert("documentPositions", "id", position);
    }
}
