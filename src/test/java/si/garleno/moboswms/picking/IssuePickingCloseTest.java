package si.garleno.moboswms.picking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.picking.PickingTestSupport.*;
import static si.garleno.moboswms.testing.Screens.nextStarted;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentPositionsActivity;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentsActivity;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.testing.StandIn;
import si.garleno.moboswms.viewmodel.PickingIssuePositionsViewModel;
import stub.wms.Store;

/**
 * Picked documents are closed: the final screen, then (on its way back to the step-by-step
 * close) the number of packages, and by carrier the package type, cash on delivery with UPN
 * (Pošta Slovenije) or the consignment payer (GLS).
 */
@RunWith(RobolectricTestRunner.class)
public class IssuePickingCloseTest {
    /**
     * Store from start(11) in setUp. Tests read its tables as JSON rows and assert on what the app
     * wrote into them.
     */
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
    public void aPickedDocumentIsClosedWithPackageTypeServicesAndUpn() {
        // Leaves head 1041 past the package count of one, with the package type dialog next.
        IssuePickingDocumentPositionsActivity positions = closeToPackages(1041);

        // The dialogs open asynchronously, so each step polls until the dialog's view exists
        // before it touches it.
        StandIn.waitFor(() -> dialogView(R.id.alert_box_package_types_radiobutton) != null);
        // Child 0 of the dialog view is the radio group. Clicking its child 1 picks the second
        // package type, which the assertion below expects to be stored as 202.
        ViewGroup types = (ViewGroup) ((ViewGroup) dialogView(R.id.alert_box_package_types_radiobutton)).getChildAt(0);
        types.getChildAt(1).performClick();
        button(dialogWith(R.id.alert_box_package_types_radiobutton), DialogInterface.BUTTON_POSITIVE);

        // Clicking the first checkbox of the services dialog brings up the UPN question over it,
        // and the test waits for that.
        StandIn.waitFor(() -> dialogView(R.id.alert_box_delivery_services_checkbox) != null);
        ((ViewGroup) dialogView(R.id.alert_box_delivery_services_checkbox)).getChildAt(0).performClick();
        StandIn.waitFor(() -> dialogView(R.id.alert_box_delivery_services_upn_radiobutton) != null);
        // The UPN dialog is on top, so it is confirmed first. The services dialog under it is
        // confirmed after.
        button(dialogWith(R.id.alert_box_delivery_services_upn_radiobutton), DialogInterface.BUTTON_POSITIVE);
        button(dialogWith(R.id.alert_box_delivery_services_checkbox), DialogInterface.BUTTON_POSITIVE);

        // The head object is polled without calling find again, so this wait only passes if the
        // app's writes reach the object that find returned.
        JsonObject head = store.find("documentHeads", "id", 1041);
        StandIn.waitFor(() -> Store.is(head, "id_status", 109));
        assertEquals(202, head.get("package_type").getAsInt());
        assertEquals(1, head.get("number_of_packages").getAsInt());
        // checked_services is compared as its JSON text, so both the order of entries and the
        // quoting must match exactly.
        assertEquals("[\"ODK\"]", head.get("checked_services").toString());
        assertEquals(1, head.get("upn").getAsInt());
        // Closing must leave the positions screen having started the documents list.
        nextStarted(positions, IssuePickingDocumentsActivity.class);
    }

    /** KIZ-0002 goes with GLS, whose consignments ask who pays. */
    @Test
    public void theConsignmentPayerIsAskedForGls() {
        // This test keeps no reference to the positions screen; it only checks the payer answer
        // that lands on head 1042.
        closeToPackages(1042);
        // The payer dialog's first child is the radio group, and its child 1 is the second option.
        // That option is expected to be stored as consignment_payer 1.
        StandIn.waitFor(() -> dialogView(R.id.alert_box_delivery_services_consignment_payer_radiobutton) != null);
        ((ViewGroup) ((ViewGroup) dialogView(R.id.alert_box_delivery_services_consignment_payer_radiobutton)).getChildAt(0)).getChildAt(1).performClick();
        button(dialogWith(R.id.alert_box_delivery_services_consignment_payer_radiobutton), DialogInterface.BUTTON_POSITIVE);

        JsonObject head = store.find("documentHeads", "id", 1042);
        StandIn.waitFor(() -> Store.is(head, "id_status", 109));
        assertEquals(1, head.get("consignment_payer").getAsInt());
    }

    /**
     * The document's lines confirmed from stock, then closed: the final screen, which asks for the
     * step-by-step close; one package.
     */
    private IssuePickingDocumentPositionsActivity closeToPackages(int headId) {
        // Opens the positions list the way the documents list does: it passes the head and names
        // ISSUE_PICKING_DOCUMENTS as the source.
        IssuePickingDocumentPositionsActivity positions = Robolectric.buildActivity(IssuePickingDocumentPositionsActivity.class, new Intent()
                .putExtra("DOCUMENT_HEAD", head(store, headId)).putExtra("SOURCE_ACTIVITY", "ISSUE_PICKING_DOCUMENTS")).setup().get();
        PickingIssuePositionsViewModel lines = new ViewModelProvider(positions).get(PickingIssuePositionsViewModel.class);
        // Waits for the lines to load before confirming, since with no lines there would be
        // nothing to confirm.
        StandIn.waitFor(() -> lines.getLinesCount() > 0);
        // pause() comes before menu item 17, which the other picking tests also use to confirm
        // every line from stock.
        pause();
        menu(17).getOnClick().invoke();
        StandIn.waitFor(() -> lines.getLineAt(0).getQty_Already_OnDoc().compareTo(lines.getLineAt(0).getQty_Ordered_Normalized()) == 0);

        pause();
        // Menu item 2 must start FinalEdit with the same head, which the next assertion checks by
        // id.
        menu(2).getOnClick().invoke();
        Intent finalEdit = nextStarted(positions, FinalEdit.class);
        assertEquals(headId, ((ResponseDocumentHead) finalEdit.getParcelableExtra("DOCUMENT_HEAD")).id);
        // FinalEdit does not run here. Its result is fed back with request code 16 and an empty
        // intent, and after that the positions screen asks to close the document.
        shadowOf(positions).receiveResult(finalEdit, 16, new Intent());
        StandIn.waitFor(() -> dialogSaying("Close the document?") != null);
        button(dialogSaying("Close the document?"), DialogInterface.BUTTON_POSITIVE);

        // The package count dialog takes "1", which is the number_of_packages the first test
        // asserts.
        StandIn.waitFor(() -> dialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        ((EditText) dialogView(R.id.alert_box_amount_input_by_unit_tv_amount)).setText("1");
        button(dialogWith(R.id.alert_box_amount_input_by_unit_tv_amount), DialogInterface.BUTTON_POSITIVE);
        return positions;
    }

    /**
     * Clicks the given AlertDialog button, then calls idle() so that work queued by the click runs
     * before the next step looks for a dialog. Any dialog that is not an AlertDialog fails the
     * cast.
     */
    private static void button(android.app.Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }
}
