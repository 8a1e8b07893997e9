/*
 * Fills an ItemStub holder with the per-item quantity widgets: the amount row and its text, two
 * package-amount buttons, add and remove buttons, a counter and an SSCC list, all found under one
 * given root view. unbind reverses this by nulling every field, and it works only once.
 */
package si.garleno.moboswms.documents.issue;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class IssuePositionDetailsActivity$ItemStub_ViewBinding implements Unbinder {
  private IssuePositionDetailsActivity.ItemStub target;

  /**
   * There is no window-based constructor, so the caller supplies the root that contains these ids.
   * Each lookup is required and throws IllegalStateException naming the field if the id is missing
   * or the view has another type.
   */
  public IssuePositionDetailsActivity$ItemStub_ViewBinding(IssuePositionDetailsActivity.ItemStub target,
      View source) {
    this.target = target;

    target.llAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_item_ll_amount, "field 'llAmount'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
    // Both pack fields hold ImageButtonWithColorCheck views, and the cast fails if the layout
    // declares a different type for these ids.
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_item_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_item_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.ibRemove = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_item_ib_remove, "field 'ibRemove'", ImageButton.class);
    target.ibAdd = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_item_ib_add, "field 'ibAdd'", ImageButton.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
    target.rvPosSSCC = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_item_rv_sscc_details, "field 'rvPosSSCC'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IssuePositionDetailsActivity.ItemStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated call hits the check above rather than touching the
    // holder again.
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
