/*
 * Connects an ItemStub holder to its inflated layout. The constructor looks up the amount and
 * counter text views by id and writes them into the holder's fields, and unbind clears them again.
 * Each lookup is required, so a layout that lacks either id fails at construction.
 */
package si.garleno.moboswms.documents.documentoverview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class DocumentOverviewPositionDetailsActivity$ItemStub_ViewBinding implements Unbinder {
  private DocumentOverviewPositionDetailsActivity.ItemStub target;

  public DocumentOverviewPositionDetailsActivity$ItemStub_ViewBinding(DocumentOverviewPositionDetailsActivity.ItemStub target,
      View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_document_overview_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
  }

  @Override
  public void unbind() {
    DocumentOverviewPositionDetailsActivity.ItemStub target = this.target;
    // A second unbind finds the target already null and throws, so a holder can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvCounter = null;
  }
}
