/*
 * Binds the item stub of the refactored picking position details screen: the amount row and label,
 * two pack-amount buttons, remove and add buttons, a counter, an SSCC label and an SSCC list, all
 * searched for under a root view passed in. It uses the same IDs as the ItemStub binding of
 * IssuePickingPositionDetailsActivity plus the SSCC label, so both bindings rely on the same
 * layout elements. Any missing ID or wrong class throws IllegalStateException. unbind nulls all
 * nine fields and rejects a second call.
 */
package si.garleno.moboswms.documents.issue.picking;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

/**
 * ViewBinding for
 * {@link IssuePickingPositionDetailsActivityRefactored.ItemStub}.
 */
public class IssuePickingPositionDetailsActivityRefactored$ItemStub_ViewBinding implements Unbinder {
    private IssuePickingPositionDetailsActivityRefactored.ItemStub target;

    /**
     * source must hold all nine IDs. Lookups run in order, and the first failure stops
     * construction while leaving the fields assigned before it set.
     */
    public IssuePickingPositionDetailsActivityRefactored$ItemStub_ViewBinding(IssuePickingPositionDetailsActivityRefactored.ItemStub target, View source) {
        this.target = target;

        target.llAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_ll_amount, "field 'llAmount'", LinearLayout.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
        // These views are cast to ImageButtonWithColorCheck despite the tv prefix.
        target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
        target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
        target.ibRemove = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_ib_remove, "field 'ibRemove'", ImageButton.class);
        target.ibAdd = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_ib_add, "field 'ibAdd'", ImageButton.class);
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
        // tvSSCC is the one field this stub binds beyond the other ItemStub binding. It must be a
        // TextView or a subclass in the layout.
        target.tvSSCC = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_tv_sscc, "field 'tvSSCC'", TextView.class);
        target.rvPosSSCC = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_rv_sscc_details, "field 'rvPosSSCC'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IssuePickingPositionDetailsActivityRefactored.ItemStub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAmount = null;
        target.tvAmount = null;
        target.tvAmountPack1 = null;
        target.tvAmountPack2 = null;
        target.ibRemove = null;
        target.ibAdd = null;
        target.tvCounter = null;
        target.tvSSCC = null;
        target.rvPosSSCC = null;
    }
}
