/*
 * Binds an ItemStub's amount and counter TextViews from its inflated layout and nulls them again
 * on unbind. The constructor fills the target's fields. unbind works only once: it drops its own
 * target reference first, so a second call throws.
 */
package si.garleno.moboswms.documents.inventoryoverview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryOverviewPositionDetailsActivity$ItemStub_ViewBinding implements Unbinder {
  private InventoryOverviewPositionDetailsActivity.ItemStub target;

  public InventoryOverviewPositionDetailsActivity$ItemStub_ViewBinding(
      InventoryOverviewPositionDetailsActivity.ItemStub target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // TextView, so a layout change must keep both ids and their types.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryOverviewPositionDetailsActivity.ItemStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvCounter = null;
  }
}
