/*
 * Connects the four text views of an order-mismatch row to the fields of
 * OrderMismatchAdapter.OrderMismatchViewHolder, and releases them again. The constructor resolves
 * each id inside the row view and stores the view in the holder. unbind nulls the same four fields
 * and may be called only once.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class OrderMismatchAdapter$OrderMismatchViewHolder_ViewBinding implements Unbinder {
  private OrderMismatchAdapter.OrderMismatchViewHolder target;

  public OrderMismatchAdapter$OrderMismatchViewHolder_ViewBinding(OrderMismatchAdapter.OrderMismatchViewHolder target,
      View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.rv_order_mismatch_element_tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductCode = Utils.findRequiredViewAsType(source, R.id.rv_order_mismatch_element_tv_product_code, "field 'tvProductCode'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.rv_order_mismatch_element_tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAllowPartial = Utils.findRequiredViewAsType(source, R.id.rv_order_mismatch_element_tv_allow_partial, "field 'tvAllowPartial'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderMismatchAdapter.OrderMismatchViewHolder target = this.target;
    // A null target means unbind has already run. A second call is reported with an exception
    // rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvProductCode = null;
    target.tvAmount = null;
    target.tvAllowPartial = null;
  }
}
