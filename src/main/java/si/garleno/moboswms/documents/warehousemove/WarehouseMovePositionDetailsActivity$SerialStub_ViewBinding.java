/*
 * Binds the four views of the by-serial section of the position details screen into a SerialStub
 * holder: the amount, two pack-amount buttons and the serial list. The caller supplies the root
 * view, and unbind nulls the same four fields.
 */
package si.garleno.moboswms.documents.warehousemove;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

/**
 * Binding for serial lines table
 */
public class WarehouseMovePositionDetailsActivity$SerialStub_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind and set to null there.
   */
  private WarehouseMovePositionDetailsActivity.SerialStub target;

  public WarehouseMovePositionDetailsActivity$SerialStub_ViewBinding(
      WarehouseMovePositionDetailsActivity.SerialStub target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_serial_tv_amount, "field 'tvAmount'", TextView.class);
    // The pack fields must be ImageButtonWithColorCheck views in the layout, or the type check
    // throws.
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_serial_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_serial_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.rvPosSerials = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_serial_rv_position_serials, "field 'rvPosSerials'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WarehouseMovePositionDetailsActivity.SerialStub target = this.target;
    // A repeated unbind throws here, because the reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.rvPosSerials = null;
  }
}
