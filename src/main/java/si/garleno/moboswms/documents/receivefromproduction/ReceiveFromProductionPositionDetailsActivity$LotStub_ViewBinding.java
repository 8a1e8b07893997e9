/*
 * Binds the five by-lot views of a LotStub holder from a supplied root and releases them on
 * unbind(). A binding is used once: unbind() leaves target null, so a further call throws.
 */
package si.garleno.moboswms.documents.receivefromproduction;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class ReceiveFromProductionPositionDetailsActivity$LotStub_ViewBinding implements Unbinder {
    private ReceiveFromProductionPositionDetailsActivity.LotStub target;

    public ReceiveFromProductionPositionDetailsActivity$LotStub_ViewBinding(ReceiveFromProductionPositionDetailsActivity.LotStub target, View source) {
        this.target = target;

        // Lookups run in declaration order, so if several ids are missing only the first one is
        // reported and the fields after it stay unset.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);
        target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_lot_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
        target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_lot_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
        target.rvPosLots = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_lot_rv_position_details, "field 'rvPosLots'", RecyclerView.class);
        target.tvLotCount = Utils.findRequiredViewAsType(source, R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiveFromProductionPositionDetailsActivity.LotStub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views so they can be collected
        // with their layout; code that reads them afterwards sees null.
        target.tvAmount = null;
        target.tvAmountPack1 = null;
        target.tvAmountPack2 = null;
        target.rvPosLots = null;
        target.tvLotCount = null;
    }
}
