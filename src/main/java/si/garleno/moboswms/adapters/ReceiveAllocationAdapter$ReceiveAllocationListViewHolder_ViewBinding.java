/*
 * Connects the nine view fields of a receive-allocation row holder to the views in its inflated
 * layout, and later clears them. The constructor looks up each view by id in source and casts it
 * to the expected widget type. unbind drops those references and may run only once per binding.
 * ButterKnife.bind, called from the holder's constructor, finds this class by its name. The class
 * name and field list must therefore match the holder's @BindView fields.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class ReceiveAllocationAdapter$ReceiveAllocationListViewHolder_ViewBinding implements Unbinder {
  private ReceiveAllocationAdapter.ReceiveAllocationListViewHolder target;

  public ReceiveAllocationAdapter$ReceiveAllocationListViewHolder_ViewBinding(ReceiveAllocationAdapter.ReceiveAllocationListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has a
    // different type. The quoted field name appears in that error message.
    target.tvLocationNameFrom = Utils.findRequiredViewAsType(source, R.id.rv_receive_allocation_element_tv_from_location_name, "field 'tvLocationNameFrom'", TextView.class);
    target.tvLocationBarcodeFrom = Utils.findRequiredViewAsType(source, R.id.rv_receive_allocation_element_tv_from_location_barcode, "field 'tvLocationBarcodeFrom'", TextView.class);
    target.tvLocationNameTo = Utils.findRequiredViewAsType(source, R.id.rv_receive_allocation_element_tv_to_location_name, "field 'tvLocationNameTo'", TextView.class);
    target.tvLocationBarcodeTo = Utils.findRequiredViewAsType(source, R.id.rv_receive_allocation_element_tv_to_location_barcode, "field 'tvLocationBarcodeTo'", TextView.class);
    target.rlContainerFrom = Utils.findRequiredViewAsType(source, R.id.rv_receive_allocation_rl_from, "field 'rlContainerFrom'", RelativeLayout.class);
    target.rlContainerTo = Utils.findRequiredViewAsType(source, R.id.rv_receive_allocation_rl_to, "field 'rlContainerTo'", RelativeLayout.class);
    target.tvWorker = Utils.findRequiredViewAsType(source, R.id.rv_receive_allocation_element_tv_worker, "field 'tvWorker'", TextView.class);
    target.tvReceivedAmount = Utils.findRequiredViewAsType(source, R.id.rv_receive_allocation_element_tv_order_amount_value, "field 'tvReceivedAmount'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.rv_receive_allocation_element_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReceiveAllocationAdapter.ReceiveAllocationListViewHolder target = this.target;
    // A second call fails here instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder fields so this binding cannot be used again.
    this.target = null;

    target.tvLocationNameFrom = null;
    target.tvLocationBarcodeFrom = null;
    target.tvLocationNameTo = null;
    target.tvLocationBarcodeTo = null;
    target.rlContainerFrom = null;
    target.rlContainerTo = null;
    target.tvWorker = null;
    target.tvReceivedAmount = null;
    target.llContainer = null;
  }
}
