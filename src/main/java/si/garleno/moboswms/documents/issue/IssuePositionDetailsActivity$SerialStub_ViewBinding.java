/*
 * Binds the serial variant's holder: the amount text, two package-amount buttons and the serial
 * list, all found under a supplied root. unbind nulls them and may be called only once.
 */
package si.garleno.moboswms.documents.issue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class IssuePositionDetailsActivity$SerialStub_ViewBinding implements Unbinder {
  private IssuePositionDetailsActivity.SerialStub target;

  /**
   * Lookups run in declaration order, and the first missing or mistyped view throws, leaving the
   * later fields unset.
   */
  public IssuePositionDetailsActivity$SerialStub_ViewBinding(
      IssuePositionDetailsActivity.SerialStub target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_serial_tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_serial_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
    target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_serial_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
    target.rvPosSerials = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_serial_rv_position_serials, "field 'rvPosSerials'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IssuePositionDetailsActivity.SerialStub target = this.target;
    // target is read into a local before being cleared, so the field resets below still have a
    // holder to write to.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvAmountPack1 = null;
    target.tvAmountPack2 = null;
    target.rvPosSerials = null;
  }
}
