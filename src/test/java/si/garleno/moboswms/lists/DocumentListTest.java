/*
 * Drives the receipt list screen end to end under Robolectric against the store that
 * StandIn.start() returns. The test seeds that store, builds the list activity, then clicks rows,
 * confirms dialogs and sends a scan broadcast. After each action it checks which activity was
 * started and what the store holds. setUp logs in and starts the scanner before the test, and
 * tearDown calls StandIn.stop() after it, so the test starts from the store as start() returns it
 * plus its own inserts.
 */
package si.garleno.moboswms.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.layout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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

import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.documentoverview.DocumentOverviewPositionsActivity;
import si.garleno.moboswms.documents.receive.ReceiveDocumentPositionsActivity;
import si.garleno.moboswms.documents.receive.ReceiveDocumentsActivity;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** On a document list (the receipts): a document another worker is on warns before it opens; an empty one is deleted; a scan finds one. */
@RunWith(RobolectricTestRunner.class)
public class DocumentListTest {
    private final Gson gson = new Gson();
    /**
     * Kept from setUp so the test can seed rows before the activity loads and can check the
     * deleted head afterwards.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.start().store();
        StandIn.logIn();
        StandIn.startScanner();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void anotherWorkersDocumentWarnsAnEmptyOneIsDeletedAndAScanFindsOne() {
        // Maja (worker 2, lock setting "warn") has booked on PRE-0001.
        store.find("workers", "id_user", 2).addProperty("user_lock_setting", 1);
        // A booked detail by worker 2 on position 3; with worker 2's lock setting raised above,
        // tapping the first row must show the warning dialog instead of opening the document at
        // once.
        JsonObject booked = new JsonObject();
        booked.addProperty("id_document_position", 3);
        booked.addProperty("detail_amount", 1);
        booked.addProperty("id_worker", 2);
        store.insert("documentPositionDetails", "id", booked);
        // A closed receipt, found by scanning its number.
        JsonObject closed = Store.copy(store.find("documentHeads", "id", 1012));
        // The copy of head 1012 gets its own id and number so it does not collide with the
        // original, and it is inserted before the activity starts so the later scan can find it.
        closed.addProperty("id", 1013);
        closed.addProperty("document_wms_head", "PRE-0003");
        closed.addProperty("id_status", 109);
        store.insert("documentHeads", "id", closed);

        WorkerMenu receive = gson.fromJson(store.find("workerMenus", "id_worker_menu", 2), WorkerMenu.class);
        Activity list = Robolectric.buildActivity(ReceiveDocumentsActivity.class, new Intent().putExtra("WORKER_MENU", receive)).setup().get();
        RecyclerView rv = list.findViewById(R.id.content_receive_documents_rv_documents);
        // The list fills asynchronously, so the test polls until the adapter exists and holds
        // three heads before touching any row.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        // Lays the RecyclerView out so findViewHolderForAdapterPosition returns holders instead of
        // null.
        layout(rv);

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_document_head_element_ll_rowcontainer).performClick();
        AlertDialog warning = (AlertDialog) Screens.latestDialog();
        assertEquals("Maja Kovač is already working on this document.",
                ((TextView) warning.findViewById(R.id.alert_box_user_lock_warning_message)).getText().toString());
        // Only confirming the warning lets the document open; the main looper is then idled so the
        // queued start runs before getNextStartedActivity is read.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ReceiveDocumentPositionsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1011, ((ResponseDocumentHead) opened.getParcelableExtra("DOCUMENT_HEAD")).id);

        // PRE-0002 has no positions: it is deleted, on the server and from the list.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_document_head_element_ib_delete_head).performClick();
        ((AlertDialog) Screens.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete goes to the server and then refreshes the list, so the test waits for one row
        // fewer before checking that head 1012 is gone from the store.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertNull(store.find("documentHeads", "id", 1012));

        // Scanning "PRE-0003" finds the closed receipt and opens it read only.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("si.garleno.action.RECVR").putExtra("data", "PRE-0003"));
        // The broadcast is handled on the main looper, so idling it lets the receiver act on the
        // scan before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 opened the positions screen; the scanned copy must open the overview screen
        // instead and carry PRE-0003 in DOCUMENT_HEAD.
        Intent overview = shadowOf(list).getNextStartedActivity();
        assertEquals(DocumentOverviewPositionsActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals("PRE-0003", ((ResponseDocumentHead) overview.getParcelableExtra("DOCUMENT_HEAD")).document_wms_head);
    }
}
