/*
 * Connects the five view fields of SearchTruckActivity to their views by id and clears them again
 * when unbinding. The one-argument constructor searches the window's decor view. The other
 * searches a given view, and the ButterKnife lookup fails if a view is missing or has the wrong
 * type.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchTruckActivity_ViewBinding implements Unbinder {
    private SearchTruckActivity target;

    public SearchTruckActivity_ViewBinding(SearchTruckActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchTruckActivity_ViewBinding(SearchTruckActivity target, View source) {
        this.target = target;

        target.tvLimitWarning = Utils.findRequiredViewAsType(source, R.id.content_search_truck_tv_limit_warning, "field 'tvLimitWarning'", TextView.class);
        target.vsSwitcher = Utils.findRequiredViewAsType(source, R.id.content_search_truck_switcher, "field 'vsSwitcher'", ViewSwitcher.class);
        target.rvtruckList = Utils.findRequiredViewAsType(source, R.id.content_search_truck_rv_list, "field 'rvtruckList'", RecyclerView.class);
        target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.content_search_truck_tv_empty_list, "field 'tvEmptyList'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_search_truck_tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchTruckActivity target = this.target;
        // A second unbind call throws, because the target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLimitWarning = null;
        target.vsSwitcher = null;
        target.rvtruckList = null;
        target.tvEmptyList = null;
        target.tvCount = null;
    }
}
