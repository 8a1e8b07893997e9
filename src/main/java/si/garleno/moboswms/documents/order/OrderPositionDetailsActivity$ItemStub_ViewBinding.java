/*
 * Connects the views of one item layout to the fields of an ItemStub holder and later disconnects
 * them. The constructor finds every view by id in source and stores it, type-checked, in the
 * holder. unbind nulls those fields and the binding's own target reference, and can run only once
 * per binding.
 */
package si.garleno.moboswms.documents.order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class OrderPositionDetailsActivity$ItemStub_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private OrderPositionDetailsActivity.ItemStub target;

  @UiThread
  public OrderPositionDetailsActivity$ItemStub_ViewBinding(OrderPositionDetailsActivity.ItemStub target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in its message, if source has no
    // view with that id or the view is not of the expected class, so source must contain the whole
    // item layout.
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_by_item_ll_amount, "field 'llAmount'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
    // Bound as ImageButtonWithColorCheck despite the tv prefix, so the layout element with this id
    // must be of that custom class.
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_by_item_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_by_item_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.ibRemove = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_by_item_ib_remove, "field 'ibRemove'", ImageButton.class);
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_by_item_ib_add, "field 'ibAdd'", ImageButton.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
    target.rvPosSSCC = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_by_item_rv_sscc_details, "field 'rvPosSSCC'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPositionDetailsActivity.ItemStub target = this.target;
    // Copying the target to a local and nulling the field first makes a second call throw instead
    // of clearing again.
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
