package si.garleno.moboswms.picking;

import static org.junit.Assert.assertEquals;
import static si.garleno.moboswms.picking.PickingTestSupport.*;
import static si.garleno.moboswms.testing.Screens.nextStarted;
import static si.garleno.moboswms.testing.Screens.scan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentPositionsActivity;
import si.garleno.moboswms.documents.issue.picking.IssuePickingPositionDetailsActivityRefactored;
import si.garleno.moboswms.testing.StandIn;
import si.garleno.moboswms.ui.component.ActionItem;
import si.garleno.moboswms.ui.component.MenuItemsComposableKt;
import si.garleno.moboswms.viewmodel.PickingIssuePositionsViewModel;
import stub.wms.Store;

/** J28: the line of P-1002 (60 ordered, from A010101) is picked step by step; a wrong product or location gets the app's message. */
@RunWith(RobolectricTestRunner.class)
public class IssuePickingPositionDetailsTest {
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
    public void aLineIsPickedByLocationProductAndAmount() {
        Activity details = Robolectric.buildActivity(IssuePickingPositionDetailsActivityRefactored.class, searchedLine("P-1002")).setup().get();
        TextView location = details.findViewById(R.id.content_issue_picking_position_details_common_tv_location_code);
        StandIn.waitFor(() -> "A010101".equals(location.getText().toString()));

        scan("3830000000017");
        StandIn.waitFor(() -> dialogSaying("Product P-1001 is not on this document.") != null);
        dialogSaying("Product P-1001 is not on this document.").dismiss();

        scan("A010102");
        StandIn.waitFor(() -> dialogSaying("Pick from another location?") != null);
        ((AlertDialog) dialogSaying("Pick from another location?")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        scan("A010101");
        scan("3830000000024");
        TextView action = details.findViewById(R.id.content_issue_picking_position_details_common_tv_action);
        // Location and product confirmed: the screen asks for the amount by scanning the product.
        StandIn.waitFor(() -> "Scan product".equals(action.getText().toString()));
        details.findViewById(R.id.content_issue_picking_position_details_by_item_ll_amount).performClick();
        StandIn.waitFor(() -> dialogView(R.id.alert_box_amount_input_by_unit_tv_amount) != null);
        ((EditText) dialogView(R.id.alert_box_amount_input_by_unit_tv_amount)).setText("25");
        ((AlertDialog) dialogWith(R.id.alert_box_amount_input_by_unit_tv_amount)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandIn.waitFor(() -> store.find("documentPositionDetails", "id_picking_position", 2) != null);
        JsonObject picked = store.find("documentPositionDetails", "id_picking_position", 2);
        assertEquals(0, new BigDecimal(25).compareTo(picked.get("detail_amount").getAsBigDecimal()));
        assertEquals(101, picked.get("id_location_from").getAsInt());
        assertEquals(0, new BigDecimal(975).compareTo(store.find("stock", "id", 3).get("amount").getAsBigDecimal()));
    }

    /** The picking list searched for a product with one line opens that line's details. */
    private Intent searchedLine(String product) {
        IssuePickingDocumentPositionsActivity positions = Robolectric.buildActivity(IssuePickingDocumentPositionsActivity.class, new Intent()
                .putExtra("DOCUMENT_HEAD", head(store, 1041)).putExtra("SOURCE_ACTIVITY", "ISSUE_PICKING_DOCUMENTS")).setup().get();
        PickingIssuePositionsViewModel lines = new ViewModelProvider(positions).get(PickingIssuePositionsViewModel.class);
        StandIn.waitFor(() -> lines.getLinesCount() == 2);
        for (ActionItem item : MenuItemsComposableKt.getMenuItems()) {
            if (item.getId() == 1) {
                item.getSearchText().setValue(product);
                item.getOnClick().invoke();
            }
        }
        return nextStarted(positions, IssuePickingPositionDetailsActivityRefactored.class);
    }
}
