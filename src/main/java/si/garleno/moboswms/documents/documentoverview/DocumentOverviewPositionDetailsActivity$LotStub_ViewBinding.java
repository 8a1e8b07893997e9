/*
 * Connects a LotStub holder to its inflated layout. The constructor fills the holder's amount
 * text, lot list and lot counter fields from the view by id, and unbind sets them back to null so
 * the holder no longer refers to the views. Each lookup is required, so a layout missing any of
 * the three ids fails at construction.
 */
package si.garleno.moboswms.documents.documentoverview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class DocumentOverviewPositionDetailsActivity$LotStub_ViewBinding implements Unbinder {
  private DocumentOverviewPositionDetailsActivity.LotStub target;

  public DocumentOverviewPositionDetailsActivity$LotStub_ViewBinding(DocumentOverviewPositionDetailsActivity.LotStub target,
      View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);
    target.rvPosLots = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_by_lot_rv_position_details, "field 'rvPosLots'", RecyclerView.class);
    target.tvLotCount = Utils.findRequiredViewAsType(source, R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'", TextView.class);
  }

  @Override
  public void unbind() {
    DocumentOverviewPositionDetailsActivity.LotStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind hit the exception above
    // instead of nulling fields twice.
    this.target = null;

    target.tvAmount = null;
    target.rvPosLots = null;
    target.tvLotCount = null;
  }
}
