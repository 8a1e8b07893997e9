/*
 * Binds the five views that SearchWorkerActivity declares with BindView to their resource ids, and
 * nulls those fields on unbind. Lookups run under the window's decor view, or under any root view
 * passed to the second constructor.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchWorkerActivity_ViewBinding implements Unbinder {
  private SearchWorkerActivity target;

  public SearchWorkerActivity_ViewBinding(SearchWorkerActivity target) {
    // The decor view covers the whole window, so this constructor only works after the activity
    // has set its layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchWorkerActivity_ViewBinding(SearchWorkerActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent, naming the quoted field, so a layout missing any
    // of these views fails at bind time.
    target.tvLimitWarning = Utils.findRequiredViewAsType(source, R.id.content_search_worker_tv_limit_warning, "field 'tvLimitWarning'", TextView.class);
    target.vsSwitcher = Utils.findRequiredViewAsType(source, R.id.content_search_worker_switcher, "field 'vsSwitcher'", ViewSwitcher.class);
    target.rvworkerList = Utils.findRequiredViewAsType(source, R.id.content_search_worker_rv_list, "field 'rvworkerList'", RecyclerView.class);
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.content_search_worker_tv_empty_list, "field 'tvEmptyList'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_search_worker_tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchWorkerActivity target = this.target;
    // Because target is set to null before the fields are cleared, calling unbind twice throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbound, the activity keeps no references to these views.
    target.tvLimitWarning = null;
    target.vsSwitcher = null;
    target.rvworkerList = null;
    target.tvEmptyList = null;
    target.tvCount = null;
  }
}
