/*
 * Binds the five views of the by-lot section of the position details screen into a LotStub holder:
 * the total amount, two pack-amount buttons, the lot list and a lot counter. The caller supplies
 * the root view to search, and unbind nulls the same five fields.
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
 * Binding for Lot itself
 */
public class WarehouseMovePositionDetailsActivity$LotStub_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind and set to null there.
   */
  private WarehouseMovePositionDetailsActivity.LotStub target;

  public WarehouseMovePositionDetailsActivity$LotStub_ViewBinding(
      WarehouseMovePositionDetailsActivity.LotStub target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);
    // Like the by-item section, the pack fields must be ImageButtonWithColorCheck views in the
    // layout, or the type check throws.
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_lot_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_lot_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.rvPosLots = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_lot_rv_position_details, "field 'rvPosLots'", RecyclerView.class);
    // This id lacks the warehouse_move prefix the other ids here share, so the layout must define
    // it under exactly this name.
    target.tvLotCount = Utils.findRequiredViewAsType(source, R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'", TextView.class);
  }

  @Override
  public void unbind() {
    WarehouseMovePositionDetailsActivity.LotStub target = this.target;
    // A repeated unbind throws here, because the reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.rvPosLots = null;
    target.tvLotCount = null;
  }
}
