/*
 * Binds the views of the item stub in the picking position details screen: the amount row and
 * label, two pack-amount buttons, remove and add buttons, a counter and an SSCC list. Only a
 * root-view constructor exists, so the caller passes the view that holds the stub's layout, and
 * every lookup searches under it. Any missing ID or wrong class throws IllegalStateException.
 * unbind nulls all eight fields and works only once.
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
 * {@link IssuePickingPositionDetailsActivity.ItemStub}.
 */
public class IssuePickingPositionDetailsActivity$ItemStub_ViewBinding implements Unbinder {
    private IssuePickingPositionDetailsActivity.ItemStub target;

    /**
     * source must contain every ID below. If it holds only part of the layout, the first missing
     * view aborts construction.
     */
    public IssuePickingPositionDetailsActivity$ItemStub_ViewBinding(IssuePickingPositionDetailsActivity.ItemStub target, View source) {
        this.target = target;

        target.llAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_ll_amount, "field 'llAmount'", LinearLayout.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
        // Despite the tv prefix, these two views are cast to ImageButtonWithColorCheck, so the
        // layout must declare that component or a subclass at these IDs.
        target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
        target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
        target.ibRemove = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_ib_remove, "field 'ibRemove'", ImageButton.class);
        target.ibAdd = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_ib_add, "field 'ibAdd'", ImageButton.class);
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
        // The ItemStub binding of IssuePickingPositionDetailsActivityRefactored looks up these
        // same eight IDs plus one SSCC label, so renaming one of them in the layout affects both
        // bindings.
        target.rvPosSSCC = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_item_rv_sscc_details, "field 'rvPosSSCC'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IssuePickingPositionDetailsActivity.ItemStub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAmount = null;
        target.tvAmount = null;
        target.tvAmountPack1 = null;
        target.tvAmountPack2 = null;
        target.ibRemove = null;
        target.ibAdd = null;
        target.tvCounter = null;
        target.rvPosSSCC = null;
    }
}
