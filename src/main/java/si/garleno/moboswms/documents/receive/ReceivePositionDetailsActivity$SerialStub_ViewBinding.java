/*
 * Connects the by-serial detail layout to a SerialStub holder. Four views are looked up in the
 * source view and assigned: the amount text, two pack amount buttons and the serial list. unbind
 * nulls them again.
 */
package si.garleno.moboswms.documents.receive;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class ReceivePositionDetailsActivity$SerialStub_ViewBinding implements Unbinder {
  private ReceivePositionDetailsActivity.SerialStub target;

  public ReceivePositionDetailsActivity$SerialStub_ViewBinding(ReceivePositionDetailsActivity.SerialStub target,
      View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the id is missing or the view is not a
    // TextView.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_serial_tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_serial_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_serial_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.rvPosSerials = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_serial_rv_position_serials, "field 'rvPosSerials'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReceivePositionDetailsActivity.SerialStub target = this.target;
    // Nulling the target first means a repeated unbind fails fast instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.rvPosSerials = null;
  }
}
