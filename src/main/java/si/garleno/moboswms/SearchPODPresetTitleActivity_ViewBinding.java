/*
 * Binds five view fields of SearchPODPresetTitleActivity, including the rvworkerList recycler, to
 * views found by id, and sets them back to null on unbind. The one-argument constructor searches
 * the activity window's decor view, so it must run after setContentView; the other accepts any
 * root view.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchPODPresetTitleActivity_ViewBinding implements Unbinder {
    private SearchPODPresetTitleActivity target;

    @UiThread
    public SearchPODPresetTitleActivity_ViewBinding( SearchPODPresetTitleActivity target ) {
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public SearchPODPresetTitleActivity_ViewBinding( SearchPODPresetTitleActivity target, View source ) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type, failing at bind time
        // if the view is missing; the quoted name appears only in that error.
        target.tvLimitWarning = Utils.findRequiredViewAsType( source, R.id.content_search_pod_preset_title_tv_limit_warning, "field 'tvLimitWarning'", TextView.class );
        target.vsSwitcher = Utils.findRequiredViewAsType( source, R.id.content_search_pod_preset_title_switcher, "field 'vsSwitcher'", ViewSwitcher.class );
        target.rvworkerList = Utils.findRequiredViewAsType( source, R.id.content_search_pod_preset_title_rv_list, "field 'rvworkerList'", RecyclerView.class );
        target.tvEmptyList = Utils.findRequiredViewAsType( source, R.id.content_search_pod_preset_title_tv_empty_list, "field 'tvEmptyList'", TextView.class );
        target.tvCount = Utils.findRequiredViewAsType( source, R.id.content_search_pod_preset_title_tv_count, "field 'tvCount'", TextView.class );
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchPODPresetTitleActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than silently
        // repeat.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.tvLimitWarning = null;
        target.vsSwitcher = null;
        target.rvworkerList = null;
        target.tvEmptyList = null;
        target.tvCount = null;
    }
}
