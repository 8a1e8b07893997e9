/*
 * Binds the eight views of the by-item section of the position details screen into an ItemStub
 * holder: the amount row and text, two pack-amount buttons, remove and add buttons, a counter and
 * the list of SSCC lines. There is no constructor without a root view, so the caller passes the
 * view that holds these ids. Each lookup throws if its id is missing or the view has another type,
 * and unbind nulls the same eight fields.
 */
package si.garleno.moboswms.documents.warehousemove;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

/**
 * Binding for item itself
 */
public class WarehouseMovePositionDetailsActivity$ItemStub_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind and set to null there.
   */
  private WarehouseMovePositionDetailsActivity.ItemStub target;

  public WarehouseMovePositionDetailsActivity$ItemStub_ViewBinding(
      WarehouseMovePositionDetailsActivity.ItemStub target, View source) {
    this.target = target;

    target.llAmount = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_item_ll_amount, "field 'llAmount'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
    // Both pack fields are typed as ImageButtonWithColorCheck, not TextView, so the layout must
    // use that class for these ids or the type check throws.
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_item_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_item_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.ibRemove = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_item_ib_remove, "field 'ibRemove'", ImageButton.class);
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_item_ib_add, "field 'ibAdd'", ImageButton.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
    target.rvPosSSCC = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_item_rv_sscc_details, "field 'rvPosSSCC'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WarehouseMovePositionDetailsActivity.ItemStub target = this.target;
    // Clearing this.target right after the check makes any later unbind fail here rather than
    // touch the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the holder's view fields are null, so code that still uses them after unbind
    // gets a NullPointerException.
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
