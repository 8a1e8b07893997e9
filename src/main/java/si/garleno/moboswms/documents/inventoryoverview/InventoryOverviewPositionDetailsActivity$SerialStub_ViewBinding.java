/*
 * Fills a SerialStub's amount text and serial RecyclerView from the inflated serial layout, and
 * nulls both on unbind. unbind works only once, because the target reference is dropped first and
 * a second call throws.
 */
package si.garleno.moboswms.documents.inventoryoverview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryOverviewPositionDetailsActivity$SerialStub_ViewBinding implements Unbinder {
  private InventoryOverviewPositionDetailsActivity.SerialStub target;

  public InventoryOverviewPositionDetailsActivity$SerialStub_ViewBinding(
      InventoryOverviewPositionDetailsActivity.SerialStub target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_by_serial_tv_amount, "field 'tvAmount'", TextView.class);
    // A layout without this id, or with a view of another type under it, makes the lookup throw.
    target.rvPosSerials = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_by_serial_rv_position_serials, "field 'rvPosSerials'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InventoryOverviewPositionDetailsActivity.SerialStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.rvPosSerials = null;
  }
}
