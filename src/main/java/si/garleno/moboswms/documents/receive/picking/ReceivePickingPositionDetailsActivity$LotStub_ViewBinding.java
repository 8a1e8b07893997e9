/*
 * Binds the by-lot stub layout's views into ReceivePickingPositionDetailsActivity.LotStub and
 * clears them again. The constructor fills five fields from the source view, and unbind nulls
 * them. A second unbind throws.
 */
package si.garleno.moboswms.documents.receive.picking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class ReceivePickingPositionDetailsActivity$LotStub_ViewBinding implements Unbinder {
    private ReceivePickingPositionDetailsActivity.LotStub target;

    public ReceivePickingPositionDetailsActivity$LotStub_ViewBinding(ReceivePickingPositionDetailsActivity.LotStub target, View source) {
        this.target = target;
        // Each lookup is required, so a missing ID or wrong view class makes construction throw.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);
        target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_lot_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
        target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_lot_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
        target.rvPosLots = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_lot_rv_position_details, "field 'rvPosLots'", RecyclerView.class);
        // This ID is named with a different prefix from the other four, but it must still be found
        // under the same source view.
        target.tvLotCount = Utils.findRequiredViewAsType(source, R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceivePickingPositionDetailsActivity.LotStub target = this.target;
        if (target != null) {
            // Nulling the target before the fields means any later unbind falls through to the
            // exception below.
            this.target = null;
            target.tvAmount = null;
            target.tvAmountPack1 = null;
            target.tvAmountPack2 = null;
            target.rvPosLots = null;
            target.tvLotCount = null;
            return;
        }
        // Thrown only on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
