/*
 * Binds the by-serial stub layout's views into ReceivePickingPositionDetailsActivity.SerialStub
 * and clears them again. The constructor fills four fields from the source view, and unbind nulls
 * them. Calling unbind twice throws.
 */
package si.garleno.moboswms.documents.receive.picking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class ReceivePickingPositionDetailsActivity$SerialStub_ViewBinding implements Unbinder {
    private ReceivePickingPositionDetailsActivity.SerialStub target;

    public ReceivePickingPositionDetailsActivity$SerialStub_ViewBinding(ReceivePickingPositionDetailsActivity.SerialStub target, View source) {
        this.target = target;
        // All four lookups are required, so a missing ID or wrong view class fails construction
        // rather than leaving a field null.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_serial_tv_amount, "field 'tvAmount'", TextView.class);
        target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_serial_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
        target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_serial_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
        target.rvPosSerials = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_serial_rv_position_serials, "field 'rvPosSerials'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReceivePickingPositionDetailsActivity.SerialStub target = this.target;
        if (target != null) {
            // Clearing the target first marks this binding as spent.
            this.target = null;
            target.tvAmount = null;
            target.tvAmountPack1 = null;
            target.tvAmountPack2 = null;
            target.rvPosSerials = null;
            return;
        }
        // Only a second unbind reaches this.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
