package si.garleno.moboswms.picking;

import static org.junit.Assert.assertEquals;
import static si.garleno.moboswms.picking.PickingTestSupport.*;
import static si.garleno.moboswms.testing.Screens.menuButton;
import static si.garleno.moboswms.testing.Screens.nextStarted;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentPositionsActivity;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentsActivity;
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** The menu's task 11 lists the picking documents; an ERP order scanned that no document has starts a new one. */
@RunWith(RobolectricTestRunner.class)
public class IssuePickingDocumentsTest {
    private Store store;

    @Before
    public void setUp() {
        store = start(11);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aDocumentIsOpenedFromTheListAndAnOrderStartsANewOne() {
        // fromMenu gives the intent started by the menu entry with this label. Its component must
        // name the documents list.
        Intent task = fromMenu("Komisioniranje izdaje");
        assertEquals(IssuePickingDocumentsActivity.class.getName(), task.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(IssuePickingDocumentsActivity.class, task).setup().get();
        RecyclerView rv = list.findViewById(R.id.content_issue_picking_documents_rv_documents);
        // Rows load asynchronously; the store holds two documents for this task.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        // Clicking the first row's container must start the positions screen with head 1041.
        row(rv, 0).findViewById(R.id.rv_document_head_element_ll_rowcontainer).performClick();
        Intent open = nextStarted(list, IssuePickingDocumentPositionsActivity.class);
        assertEquals(1041, ((ResponseDocumentHead) open.getParcelableExtra("DOCUMENT_HEAD")).id);

        // The new-document button offers the orders that are on no document yet.
        menuButton(list.findViewById(R.id.fab_issue_picking_documents)).performClick();
        StandIn.waitFor(() -> dialogView(R.id.dialog_link_picking_document_rv_location_list) != null);
        RecyclerView orders = dialogView(R.id.dialog_link_picking_document_rv_location_list);
        // Exactly one order is on no document. Picking it must start DocumentAddInfoActivity
        // carrying that order (id 5002) and its customer's name.
        StandIn.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        row(orders, 0).findViewById(R.id.rv_picking_document_element_rl_rowcontainer).performClick();

        Intent newDocument = nextStarted(list, DocumentAddInfoActivity.class);
        assertEquals(5002, ((ResponsePickingDocument) newDocument.getParcelableExtra("PICKING_DOCUMENT")).id);
        assertEquals("Mizarstvo Horvat s.p.", ((ResponseDocumentAddInfo) newDocument.getParcelableExtra("DOCUMENT_ADD_INFO")).customer_name);
    }
}
