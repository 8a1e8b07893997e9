/*
 * Binds the lot stub of the picking position details screen: the amount label, two pack-amount
 * buttons, the lots list and a lot counter, all found under the root view the caller supplies.
 * Every lookup is required, so the supplied root must hold all five IDs with matching classes, or
 * construction throws IllegalStateException. unbind nulls the fields and throws if it is called
 * again.
 */
package si.garleno.moboswms.documents.issue.picking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

/**
 * ViewBinding for
 * {@link IssuePickingPositionDetailsActivity.LotStub}.
 */
public class IssuePickingPositionDetailsActivity$LotStub_ViewBinding implements Unbinder {
    /**
     * Null after unbind.
     */
    private IssuePickingPositionDetailsActivity.LotStub target;

    public IssuePickingPositionDetailsActivity$LotStub_ViewBinding(IssuePickingPositionDetailsActivity.LotStub target, View source) {
        this.target = target;

        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);
        target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_lot_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
        target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_lot_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
        target.rvPosLots = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_lot_rv_position_details, "field 'rvPosLots'", RecyclerView.class);
        // This ID has a content_position_details prefix rather than the issue-picking one, so the
        // layout that source comes from must use that exact name.
        target.tvLotCount = Utils.findRequiredViewAsType(source, R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'", TextView.class);
    }

    @Override
    public void unbind() {
        IssuePickingPositionDetailsActivity.LotStub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.tvAmountPack1 = null;
        target.tvAmountPack2 = null;
        target.rvPosLots = null;
        target.tvLotCount = null;
    }
}
