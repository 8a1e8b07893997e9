/*
 * Fills a LotStub's amount text, lot RecyclerView and lot counter text from the inflated lot
 * layout, and nulls all three on unbind. The constructor must run before the stub's fields are
 * read. unbind works only once, because it clears its target reference before clearing the fields,
 * so a second call throws.
 */
package si.garleno.moboswms.documents.inventoryoverview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryOverviewPositionDetailsActivity$LotStub_ViewBinding implements Unbinder {
  private InventoryOverviewPositionDetailsActivity.LotStub target;

  public InventoryOverviewPositionDetailsActivity$LotStub_ViewBinding(
      InventoryOverviewPositionDetailsActivity.LotStub target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);
    // The RecyclerView is looked up by id and checked by type like the two TextViews, and the
    // lookup throws if the layout lacks that id.
    target.rvPosLots = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_by_lot_rv_position_details, "field 'rvPosLots'", RecyclerView.class);
    target.tvLotCount = Utils.findRequiredViewAsType(source, R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryOverviewPositionDetailsActivity.LotStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.rvPosLots = null;
    target.tvLotCount = null;
  }
}
