/*
 * Binds the serial stub of the picking position details screen: the amount label, two pack-amount
 * buttons and the serials list, all searched for under a caller-supplied root view. Each view is
 * required and cast to the class given, so a missing ID or a view of another class throws
 * IllegalStateException. unbind clears the four fields and rejects a repeat call.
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
 * {@link IssuePickingPositionDetailsActivity.SerialStub}.
 */
public class IssuePickingPositionDetailsActivity$SerialStub_ViewBinding implements Unbinder {
    private IssuePickingPositionDetailsActivity.SerialStub target;

    /**
     * There is no activity shortcut here. source is the root that holds this stub, and all four
     * IDs must lie under it.
     */
    public IssuePickingPositionDetailsActivity$SerialStub_ViewBinding(IssuePickingPositionDetailsActivity.SerialStub target,
                                                                      View source) {
        this.target = target;

        target.tvAmount = Utils.findRequiredViewAsType(source,
                R.id.content_issue_picking_position_details_by_serial_tv_amount, "field 'tvAmount'",
                TextView.class);
        // The pack-amount views are ImageButtonWithColorCheck, not TextView, despite the tv
        // prefix.
        target.tvAmountPack1 = Utils.findRequiredViewAsType(source,
                R.id.content_issue_picking_position_details_by_serial_tv_amount1, "field 'tvAmountPack1'",
                ImageButtonWithColorCheck.class);
        target.tvAmountPack2 = Utils.findRequiredViewAsType(source,
                R.id.content_issue_picking_position_details_by_serial_tv_amount2, "field 'tvAmountPack2'",
                ImageButtonWithColorCheck.class);
        target.rvPosSerials = Utils.findRequiredViewAsType(source,
                R.id.content_issue_picking_position_details_by_serial_rv_position_serials,
                "field 'rvPosSerials'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IssuePickingPositionDetailsActivity.SerialStub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.tvAmountPack1 = null;
        target.tvAmountPack2 = null;
        target.rvPosSerials = null;
    }
}
