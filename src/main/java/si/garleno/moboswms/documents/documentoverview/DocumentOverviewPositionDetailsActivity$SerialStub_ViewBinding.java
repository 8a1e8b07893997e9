/*
 * Connects a SerialStub holder to its inflated layout. The constructor puts the amount text and
 * the serial list, found by id, into the holder, and unbind sets both back to null. Each lookup is
 * required, so a missing id fails at construction.
 */
package si.garleno.moboswms.documents.documentoverview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class DocumentOverviewPositionDetailsActivity$SerialStub_ViewBinding implements Unbinder {
  private DocumentOverviewPositionDetailsActivity.SerialStub target;

  public DocumentOverviewPositionDetailsActivity$SerialStub_ViewBinding(DocumentOverviewPositionDetailsActivity.SerialStub target,
      View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_by_serial_tv_amount, "field 'tvAmount'", TextView.class);
    target.rvPosSerials = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_by_serial_rv_position_serials, "field 'rvPosSerials'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DocumentOverviewPositionDetailsActivity.SerialStub target = this.target;
    // Once cleared, the target stays null, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.rvPosSerials = null;
  }
}
