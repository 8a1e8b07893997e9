/*
 * Wires the activity's annotated view fields to the views in its layout and clears them again, as
 * ButterKnife.bind(this) in the activity expects. Each field is looked up by id in the source
 * view, by default the window's decor view, and a missing or wrongly typed view fails with the
 * field name in its message.
 */
package si.garleno.moboswms.documents.inventory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.FlowLayout.TagFlowLayout;

public class InventoryStockComparison_ViewBinding implements Unbinder {
    private InventoryStockComparison target;

    public InventoryStockComparison_ViewBinding(InventoryStockComparison target) {
        // Searching the whole window requires the layout to be set first, which the activity does
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public InventoryStockComparison_ViewBinding(InventoryStockComparison target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_inventory_stock_comparison_swr_statistics, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.flSelectedFilter = Utils.findRequiredViewAsType(source, R.id.content_inventory_stock_comparison_fl_filter_options, "field 'flSelectedFilter'", TagFlowLayout.class);
        target.rvComparisionPositions = Utils.findRequiredViewAsType(source, R.id.content_inventory_stock_comparison_rv_content, "field 'rvComparisionPositions'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.content_inventory_stock_comparison_tv_no_data, "field 'tvNoData'", TextView.class);
        target.tvLoadedCount = Utils.findRequiredViewAsType(source, R.id.content_inventory_stock_comparison_tv_count, "field 'tvLoadedCount'", TextView.class);
    }

    @Override
    public void unbind() {
        InventoryStockComparison target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views held by the activity.
        target.swipeRefreshLayout = null;
        target.flSelectedFilter = null;
        target.rvComparisionPositions = null;
        target.tvNoData = null;
        target.tvLoadedCount = null;
    }
}
