/*
 * Binds the serial stub of the refactored picking position details screen: the amount label, two
 * pack-amount buttons and the serials list. It uses the same IDs and classes as the SerialStub
 * binding of IssuePickingPositionDetailsActivity. Lookups search under a root view supplied by the
 * caller and throw IllegalStateException on a missing ID or wrong class. unbind clears the four
 * fields and throws if it is called a second time.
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
 * {@link IssuePickingPositionDetailsActivityRefactored.SerialStub}.
 */
public class IssuePickingPositionDetailsActivityRefactored$SerialStub_ViewBinding implements Unbinder {
    private IssuePickingPositionDetailsActivityRefactored.SerialStub target;

    /**
     * Takes only a root view, which must be the view holding this stub's layout, since every ID
     * below is required.
     */
    public IssuePickingPositionDetailsActivityRefactored$SerialStub_ViewBinding(IssuePickingPositionDetailsActivityRefactored.SerialStub target,
                                                                                View source) {
        this.target = target;

        target.tvAmount = Utils.findRequiredViewAsType(source,
                R.id.content_issue_picking_position_details_by_serial_tv_amount, "field 'tvAmount'",
                TextView.class);
        // The pack-amount views are cast to ImageButtonWithColorCheck, so the layout must declare
        // that class or a subclass at these IDs.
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
        IssuePickingPositionDetailsActivityRefactored.SerialStub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.tvAmountPack1 = null;
        target.tvAmountPack2 = null;
        target.rvPosSerials = null;
    }
}
