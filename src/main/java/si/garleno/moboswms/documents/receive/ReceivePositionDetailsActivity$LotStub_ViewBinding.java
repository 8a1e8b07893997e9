/*
 * Connects the by-lot detail layout to a LotStub holder. The constructor finds the total amount
 * text, the two pack amount buttons, the lot list and the lot counter inside the given source
 * view, and unbind sets those five fields back to null.
 */
package si.garleno.moboswms.documents.receive;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class ReceivePositionDetailsActivity$LotStub_ViewBinding implements Unbinder {
  private ReceivePositionDetailsActivity.LotStub target;

  public ReceivePositionDetailsActivity$LotStub_ViewBinding(ReceivePositionDetailsActivity.LotStub target,
      View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);
    // The lookup fails unless the view at this id is an ImageButtonWithColorCheck, even though the
    // field name suggests a text view.
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_lot_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_lot_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.rvPosLots = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_lot_rv_position_details, "field 'rvPosLots'", RecyclerView.class);
    // This counter id lacks the receive prefix used by the other four lookups, so it must exist
    // under exactly this name in the searched view.
    target.tvLotCount = Utils.findRequiredViewAsType(source, R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceivePositionDetailsActivity.LotStub target = this.target;
    // Guard so unbind runs once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.rvPosLots = null;
    target.tvLotCount = null;
  }
}
