/*
 * Connects twelve views of the statistics screen to fields of InventoryDocumentsStatisticsActivity
 * by id and releases them on unbind. They are a start button, four text views, a
 * recent-transactions list with its no-items note, two circle progress views, a swipe-refresh
 * container, the main data layout and an expandable layout. Binding runs once in the constructor;
 * unbind sets to null every field assigned there, so the activity must not use these views
 * afterward.
 */
package si.garleno.moboswms.documents.inventory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.CircleProgressView.CircleProgressView;
import si.garleno.moboswms.components.ExpandableLayout.ExpandableLayout;

public class InventoryDocumentsStatisticsActivity_ViewBinding implements Unbinder {
  private InventoryDocumentsStatisticsActivity target;

  public InventoryDocumentsStatisticsActivity_ViewBinding(
      InventoryDocumentsStatisticsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
  }

  public InventoryDocumentsStatisticsActivity_ViewBinding(
        InventoryDocumentsStatisticsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted field name appears in that error.
        target.ibStartInventory = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_ib_start_inventory, "field 'ibStartInventory'", AppCompatButton.class);
        target.tvInventoryDate = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_tv_inventory_date, "field 'tvInventoryDate'", TextView.class);
        target.tvItemsCount = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_tv_number_of_items, "field 'tvItemsCount'", TextView.class);
        target.tvMatchCount = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_tv_match_percent, "field 'tvMatchCount'", TextView.class);
        target.tvAffectCount = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_tv_affected_percent, "field 'tvAffectCount'", TextView.class);
        target.rvRecentDetails = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_rv_last_transactions, "field 'rvRecentDetails'", RecyclerView.class);
        target.tvNoRecentItems = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_tv_last_transactions_no_items, "field 'tvNoRecentItems'", TextView.class);
        target.cpvMatch = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_circle_view_match, "field 'cpvMatch'", CircleProgressView.class);
        target.cpvAffected = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_circle_view_affected, "field 'cpvAffected'", CircleProgressView.class);
        target.swipeRefreshLayout  = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_swr_statistics, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.llStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_ll_main_data, "field 'llStatisticsLayout'", LinearLayout.class);
        target.elStatisticsToggle = Utils.findRequiredViewAsType(source, R.id.content_inventory_statistics_expandable_layout, "field 'elStatisticsToggle'", ExpandableLayout.class);
  }

  @Override
  public void unbind() {
    InventoryDocumentsStatisticsActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset, so the activity keeps no view references
    // after unbind.
    target.ibStartInventory = null;
    target.tvInventoryDate = null;
    target.tvItemsCount = null;
    target.tvMatchCount = null;
    target.tvAffectCount = null;
    target.rvRecentDetails = null;
    target.tvNoRecentItems = null;
    target.cpvMatch = null;
    target.cpvAffected = null;
    target.swipeRefreshLayout = null;
    target.llStatisticsLayout = null;
    target.elStatisticsToggle = null;
  }
}
