/*
 * Drives the batch picking list opened by menu task 16, using the helpers from PickingTestSupport.
 * The first test checks the default date filter and sorting by the two spinners. It then sets a
 * later date in the date dialog and searches the toolbar by a barcode and by an order number. The
 * second test narrows the list to one product of an order already on a document, picks twelve of
 * it on the details screen, and checks the detail and stock rows in the store.
 */
package si.garleno.moboswms.picking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.picking.PickingTestSupport.*;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.scan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.issue.batchpicking.IssueBatchPickingDocumentsActivity;
import si.garleno.moboswms.documents.issue.picking.IssuePickingPositionDetailsActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** The menu's task 16 lists the orders to pack by a date, narrowed by a product or an order and sorted. */
@RunWith(RobolectricTestRunner.class)
public class BatchPickingTest {
    /**
     * Returned by start(16) so the tests can read server rows and check what picking wrote.
     */
    private Store store;

    @Before
    public void setUp() {
        store = start(16);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void ordersAreChosenByDateProductOrDocumentAndSorted() {
        // The intent started by the menu entry with this label must target the batch list.
        Intent task = fromMenu("Skupinsko komisioniranje");
        assertEquals(IssueBatchPickingDocumentsActivity.class.getName(), task.getComponent().getClassName());
        Activity batch = Robolectric.buildActivity(IssueBatchPickingDocumentsActivity.class, task).setup().get();
        RecyclerView rv = batch.findViewById(R.id.content_issue_batch_picking_documents_rv_documents);
        // Today only the orders to pack by now: NK-2026-002 and -004 are to be packed by 2026-12-20.
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        ((Spinner) batch.findViewById(R.id.content_issue_batch_picking_documents_sp_order_by)).setSelection(2);
        ((Spinner) batch.findViewById(R.id.content_issue_batch_picking_documents_sp_order_asc_desc)).setSelection(1);
        // Rows are read only after idle(), which lets the new selections reorder the list; sort
        // option 2 with direction 1 puts NK-2026-001 first, and direction 0 puts NK-2026-003
        // first.
        idle();
        assertEquals("NK-2026-001", erpHead(rv, 0));
        ((Spinner) batch.findViewById(R.id.content_issue_batch_picking_documents_sp_order_asc_desc)).setSelection(0);
        idle();
        assertEquals("NK-2026-003", erpHead(rv, 0));

        pause();
        shadowOf(batch).clickMenuItem(R.id.action_package_prepare_date_select);
        ((DatePicker) dialogView(R.id.alert_box_date_picker_dp_value)).updateDate(2030, 5, 15);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The later date chosen in the dialog admits four orders instead of two.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 4);

        // A product searched by its barcode narrows the list to the orders that hold it.
        search(batch, "3830000000031");
        // The barcode must resolve to product P-2001, shown in the label, and leave the one order
        // that holds it.
        TextView product = batch.findViewById(R.id.content_issue_batch_picking_documents_tv_product);
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1 && "P-2001".equals(product.getText().toString()));
        assertEquals("NK-2026-002", erpHead(rv, 0));

        // An order number searched that is on no document yet starts one from the order.
        search(batch, "NK-2026-002");
        // Searching an order number that is on no document starts the add-info screen with that
        // order, picking document 5002.
        Intent newDocument = nextStarted(batch, DocumentAddInfoActivity.class);
        assertEquals(5002, ((ResponsePickingDocument) newDocument.getParcelableExtra("PICKING_DOCUMENT")).id);
    }

    /** An order already on a document, narrowed to a product with one line there, opens that line on the older details screen to pick it. */
    @Test
    public void aProductOfALinkedOrderIsPickedOnTheOlderDetailsScreen() {
        // Built directly with task 16's worker menu instead of going through the menu screen.
        Activity batch = Robolectric.buildActivity(IssueBatchPickingDocumentsActivity.class,
                new Intent().putExtra("WORKER_MENU", menu(store, 16))).setup().get();
        RecyclerView rv = batch.findViewById(R.id.content_issue_batch_picking_documents_rv_documents);
        StandIn.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        search(batch, "3830000000024");
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.rv_picking_batch_document_element_rl_rowcontainer).performClick();
        Intent open = nextStarted(batch, IssuePickingPositionDetailsActivity.class);
        // The tapped row must open the order's line for product 2 on the older details screen.
        assertEquals(2, ((DocumentPosition) open.getParcelableExtra("DOCUMENT_POSITION")).getProductId().intValue());

        Activity details = Robolectric.buildActivity(IssuePickingPositionDetailsActivity.class, open).setup().get();
        TextView location = details.findViewById(R.id.content_issue_picking_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));
        // Scanning the shown location moves the screen on to asking for the product.
        scan("A010101");
        TextView action = details.findViewById(R.id.content_issue_picking_position_details_common_tv_action);
        StandIn.waitFor(() -> "Scan product".equals(action.getText().toString()));
        // The amount is typed into the dialog instead of scanned, and 12 is confirmed with the
        // positive button.
        details.findViewById(R.id.content_issue_picking_position_details_by_item_ll_amount).performClick();
        StandIn.waitFor(() -> dialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        ((EditText) dialogView(R.id.alert_box_amount_input_by_unit_tv_amount)).setText("12");
        ((AlertDialog) dialogWith(R.id.alert_box_amount_input_by_unit_tv_amount)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The detail row for picking position 2 is written asynchronously, so the test waits for
        // it before reading its amount.
        StandIn.waitFor(() -> store.find("documentPositionDetails", "id_picking_position", 2) != null);
        assertEquals(12, store.find("documentPositionDetails", "id_picking_position", 2).get("detail_amount").getAsInt());
        // Stock row 3 is expected at 988 once the pick of 12 is booked.
        assertEquals(988, store.find("stock", "id", 3).get("amount").getAsInt());
    }

    /**
     * Submits the text in the toolbar search and then idles, so the filtering or the started
     * screen is in place before the caller checks.
     */
    private static void search(Activity batch, String text) {
        Toolbar toolbar = batch.findViewById(R.id.activity_issue_batch_picking_documents_toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, true);
        idle();
    }

    /**
     * Reads the ERP head number shown on one row, taking the item view from row().
     */
    private static String erpHead(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.rv_picking_batch_document_element_tv_picking_batch_document_erp_head)).getText().toString();
    }
}
