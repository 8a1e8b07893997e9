/*
 * Copies the five views of a search-customer layout into the matching fields of
 * SearchCustomerActivity, then clears those fields again on unbind. The constructor looks up each
 * view by id under a source view, which defaults to the window's decor view. Unbind can run only
 * once per binding.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchCustomerActivity_ViewBinding implements Unbinder {
    private SearchCustomerActivity target;

    public SearchCustomerActivity_ViewBinding(SearchCustomerActivity target) {
        // Views are searched under the window's decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SearchCustomerActivity_ViewBinding(SearchCustomerActivity target, View source) {
        this.target = target;

        // The quoted field description is used only in the error raised when the id is missing or
        // the view has a different type.
        target.tvLimitWarning = Utils.findRequiredViewAsType(source, R.id.content_search_customer_tv_limit_warning, "field 'tvLimitWarning'", TextView.class);
        target.vsSwitcher = Utils.findRequiredViewAsType(source, R.id.content_search_customer_switcher, "field 'vsSwitcher'", ViewSwitcher.class);
        target.rvCustomerList = Utils.findRequiredViewAsType(source, R.id.content_search_customer_rv_list, "field 'rvCustomerList'", RecyclerView.class);
        target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.content_search_customer_tv_empty_list, "field 'tvEmptyList'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_search_customer_tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchCustomerActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLimitWarning = null;
        target.vsSwitcher = null;
        target.rvCustomerList = null;
        target.tvEmptyList = null;
        target.tvCount = null;
    }
}
