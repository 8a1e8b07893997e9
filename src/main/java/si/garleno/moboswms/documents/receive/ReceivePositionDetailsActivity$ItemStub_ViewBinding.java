/*
 * Attaches the views of the by-item detail layout to an ItemStub holder and detaches them on
 * unbind. The constructor searches the given source view for the amount row, the two pack amount
 * buttons, the add and remove buttons, the counter and the SSCC list, and assigns each one to the
 * holder. unbind nulls the same eight fields. No click listeners are set here, so the binding
 * keeps no view references besides the holder.
 */
package si.garleno.moboswms.documents.receive;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class ReceivePositionDetailsActivity$ItemStub_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is what makes a second unbind call fail.
   */
  private ReceivePositionDetailsActivity.ItemStub target;

  public ReceivePositionDetailsActivity$ItemStub_ViewBinding(ReceivePositionDetailsActivity.ItemStub target,
      View source) {
    // The source must contain every id below; a missing id or a wrong view type makes the lookup
    // throw an IllegalStateException naming the field.
    this.target = target;

    target.llAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_item_ll_amount, "field 'llAmount'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
    // The pack amount fields are typed as ImageButtonWithColorCheck despite their tv prefix, so
    // the layout must declare that class for these ids.
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_item_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_item_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.ibRemove = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_item_ib_remove, "field 'ibRemove'", ImageButton.class);
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_item_ib_add, "field 'ibAdd'", ImageButton.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
    target.rvPosSSCC = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_item_rv_sscc_details, "field 'rvPosSSCC'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReceivePositionDetailsActivity.ItemStub target = this.target;
    // Throws on a second call instead of nulling the fields twice.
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
