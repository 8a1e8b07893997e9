/*
 * Binds the serial-mode amount views and the serial list of a SerialStub from a root view, and
 * releases them on unbind. Unlike the item and lot stub bindings, it has no counter, no add or
 * remove buttons and no counter text, only four fields.
 */
package si.garleno.moboswms.documents.warehousemove.picking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class WarehouseMovePickingPositionDetailsActivity$SerialStub_ViewBinding implements Unbinder {
  private si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingPositionDetailsActivity.SerialStub target;

  public WarehouseMovePickingPositionDetailsActivity$SerialStub_ViewBinding(si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingPositionDetailsActivity.SerialStub target, View source) {
    this.target = target;

    // Lookups run in order, so a missing id throws IllegalStateException after the earlier fields
    // have already been assigned.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount, "field 'tvAmount'", TextView.class);
    // The pack amount views must be ImageButtonWithColorCheck instances, or the typed lookup
    // fails.
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.rvPosSerials = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_serial_rv_position_serials, "field 'rvPosSerials'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingPositionDetailsActivity.SerialStub target = this.target;
    // Clearing the target before nulling fields makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.rvPosSerials = null;
  }
}
