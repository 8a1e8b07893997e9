/*
 * Binds the four by-serial views of a SerialStub holder from a supplied root and nulls them on
 * unbind(), which may be called only once.
 */
package si.garleno.moboswms.documents.receivefromproduction;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class ReceiveFromProductionPositionDetailsActivity$SerialStub_ViewBinding implements Unbinder {
    private ReceiveFromProductionPositionDetailsActivity.SerialStub target;

    public ReceiveFromProductionPositionDetailsActivity$SerialStub_ViewBinding(ReceiveFromProductionPositionDetailsActivity.SerialStub target, View source) {
        this.target = target;

        // Each id is searched for inside source only, not the whole window, so passing the wrong
        // root makes this first lookup throw IllegalStateException naming tvAmount.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_serial_tv_amount, "field 'tvAmount'", TextView.class);
        target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_serial_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
        target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_serial_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
        // Only the RecyclerView itself is assigned; this binding sets no adapter or layout manager
        // on it.
        target.rvPosSerials = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_serial_rv_position_serials, "field 'rvPosSerials'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and then clearing this.target makes the binding one-shot: a repeated
        // unbind() throws before touching any field.
        ReceiveFromProductionPositionDetailsActivity.SerialStub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.tvAmountPack1 = null;
        target.tvAmountPack2 = null;
        target.rvPosSerials = null;
    }
}
