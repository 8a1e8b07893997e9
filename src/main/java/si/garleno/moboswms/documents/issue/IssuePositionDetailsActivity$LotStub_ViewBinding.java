/*
 * Binds the lot variant's holder: the amount text, two package-amount buttons, the lot list and
 * its count label. Each is looked up under a caller-given root view and cleared again by a single
 * allowed unbind.
 */
package si.garleno.moboswms.documents.issue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class IssuePositionDetailsActivity$LotStub_ViewBinding implements Unbinder {
  private IssuePositionDetailsActivity.LotStub target;

  /**
   * Every id is required, and a missing view or a wrong type throws IllegalStateException whose
   * message includes the quoted field description.
   */
  public IssuePositionDetailsActivity$LotStub_ViewBinding(IssuePositionDetailsActivity.LotStub target,
      View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_lot_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_lot_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.rvPosLots = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_lot_rv_position_details, "field 'rvPosLots'", RecyclerView.class);
    target.tvLotCount = Utils.findRequiredViewAsType(source, R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'", TextView.class);
  }

  @Override
  public void unbind() {
    IssuePositionDetailsActivity.LotStub target = this.target;
    // Unbinding twice throws, so the owner must call it exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets the holder no longer references any view from the lot layout.
    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.rvPosLots = null;
    target.tvLotCount = null;
  }
}
