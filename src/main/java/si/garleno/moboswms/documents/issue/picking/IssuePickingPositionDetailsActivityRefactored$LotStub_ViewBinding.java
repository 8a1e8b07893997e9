/*
 * Binds the lot stub of the refactored picking position details screen: the amount label, two
 * pack-amount buttons, the lots list and the lot counter. It uses the same five IDs and view
 * classes as the LotStub binding of IssuePickingPositionDetailsActivity. Views are looked up under
 * the supplied root, and any missing or mistyped one throws IllegalStateException during
 * construction. unbind nulls the fields and throws on a repeat call.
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
 * {@link IssuePickingPositionDetailsActivityRefactored.LotStub}.
 */
public class IssuePickingPositionDetailsActivityRefactored$LotStub_ViewBinding implements Unbinder {
    private IssuePickingPositionDetailsActivityRefactored.LotStub target;

    public IssuePickingPositionDetailsActivityRefactored$LotStub_ViewBinding(IssuePickingPositionDetailsActivityRefactored.LotStub target, View source) {
        this.target = target;

        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);
        target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_lot_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
        target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_lot_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
        target.rvPosLots = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_lot_rv_position_details, "field 'rvPosLots'", RecyclerView.class);
        // Unlike the other IDs, the lot counter ID carries the content_position_details prefix, so
        // renaming layouts must keep this name in step.
        target.tvLotCount = Utils.findRequiredViewAsType(source, R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'", TextView.class);
    }

    @Override
    public void unbind() {
        IssuePickingPositionDetailsActivityRefactored.LotStub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before the fields makes any later unbind call hit the null check.
        this.target = null;

        target.tvAmount = null;
        target.tvAmountPack1 = null;
        target.tvAmountPack2 = null;
        target.rvPosLots = null;
        target.tvLotCount = null;
    }
}
