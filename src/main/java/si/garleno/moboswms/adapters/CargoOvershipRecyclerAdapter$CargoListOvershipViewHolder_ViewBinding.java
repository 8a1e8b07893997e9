/*
 * Attaches the four text views of an overship row holder to views found by id in the row layout,
 * and detaches them again. The constructor fills the holder's fields. unbind clears them and can
 * run only once for each binding.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class CargoOvershipRecyclerAdapter$CargoListOvershipViewHolder_ViewBinding implements Unbinder {
  private CargoOvershipRecyclerAdapter.CargoListOvershipViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view is not a
   * TextView, so a layout change shows up here when the row is bound.
   */
  public CargoOvershipRecyclerAdapter$CargoListOvershipViewHolder_ViewBinding(
      CargoOvershipRecyclerAdapter.CargoListOvershipViewHolder target, View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.rv_picking_overship_element_tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductCode = Utils.findRequiredViewAsType(source, R.id.rv_picking_overship_element_tv_product_code, "field 'tvProductCode'", TextView.class);
    target.tvCargoListAmount = Utils.findRequiredViewAsType(source, R.id.rv_picking_overship_element_tv_cargo_list_amount_value, "field 'tvCargoListAmount'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.rv_picking_overship_element_tv_order_amount_value, "field 'tvOrderAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    CargoOvershipRecyclerAdapter.CargoListOvershipViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvProductCode = null;
    target.tvCargoListAmount = null;
    target.tvOrderAmount = null;
  }
}
