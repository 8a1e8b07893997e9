/*
 * Binds the lot-mode views of a LotStub, two amount texts, two pack views, a lot list and a lot
 * counter, from a root view into its fields in the constructor, and nulls them in unbind. Unbind
 * can run only once. The lot counter uses an id without the warehouse-move prefix the other four
 * share, yet it must still be found under the same source view.
 */
package si.garleno.moboswms.documents.warehousemove.picking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class WarehouseMovePickingPositionDetailsActivity$LotStub_ViewBinding implements Unbinder {
  private si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingPositionDetailsActivity.LotStub target;

  public WarehouseMovePickingPositionDetailsActivity$LotStub_ViewBinding(si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingPositionDetailsActivity.LotStub target, View source) {
    this.target = target;

    // Any of the five ids missing under source throws IllegalStateException naming the quoted
    // field, and fields bound before it stay set.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.rvPosLots = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_lot_rv_position_details, "field 'rvPosLots'", RecyclerView.class);
    target.tvLotCount = Utils.findRequiredViewAsType(source, R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'", TextView.class);
  }

  @Override
  public void unbind() {
    si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingPositionDetailsActivity.LotStub target = this.target;
    // A second unbind finds the target already null and throws, so the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.rvPosLots = null;
    target.tvLotCount = null;
  }
}
