/*
 * Looks up the item-mode views of an ItemStub under a given root view and stores each in the
 * matching ItemStub field, then clears those fields again on unbind. The constructor does every
 * lookup at once, so all eight ids must exist under source. After that, unbind may run only once,
 * because it empties the stored target and throws if it is called again.
 */
package si.garleno.moboswms.documents.warehousemove.picking;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class WarehouseMovePickingPositionDetailsActivity$ItemStub_ViewBinding implements Unbinder {
  /**
   * Holds the bound ItemStub until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingPositionDetailsActivity.ItemStub target;

  public WarehouseMovePickingPositionDetailsActivity$ItemStub_ViewBinding(si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingPositionDetailsActivity.ItemStub target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field name in the message, if the
    // id is absent under source. Because lookups run in order, a failure part way through leaves
    // the fields assigned before it set.
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_item_ll_amount, "field 'llAmount'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
    // These two fields are bound as ImageButtonWithColorCheck, so the views with these ids must be
    // that class or a subclass for the cast to succeed.
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_item_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_item_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.ibRemove = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_item_ib_remove, "field 'ibRemove'", ImageButton.class);
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_item_ib_add, "field 'ibAdd'", ImageButton.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
    target.rvPosSSCC = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_item_rv_sscc_details, "field 'rvPosSSCC'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingPositionDetailsActivity.ItemStub target = this.target;
    // The target is read and cleared before any field is touched, so a repeated call hits this
    // check and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAmount = null;
    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.ibRemove = null;
    target.ibAdd = null;
    target.tvCounter = null;
    target.rvPosSSCC = null;
  }
}
