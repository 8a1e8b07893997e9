/*
 * Binds five view fields of SearchDocumentTypeActivity to views looked up by id, and sets them
 * back to null on unbind. The one-argument constructor searches the activity window's decor view,
 * so it must run after the content view has been set; the two-argument form searches any given
 * root view instead.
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

public class SearchDocumentTypeActivity_ViewBinding implements Unbinder {
    private SearchDocumentTypeActivity target;

    @UiThread
    public SearchDocumentTypeActivity_ViewBinding( SearchDocumentTypeActivity target ) {
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public SearchDocumentTypeActivity_ViewBinding( SearchDocumentTypeActivity target, View source ) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type, and fails at bind
        // time if the view is missing; the quoted field name is used only in that error message.
        target.tvLimitWarning = Utils.findRequiredViewAsType( source, R.id.content_search_document_type_tv_limit_warning, "field 'tvLimitWarning'", TextView.class );
        target.vsSwitcher = Utils.findRequiredViewAsType( source, R.id.content_search_document_type_switcher, "field 'vsSwitcher'", ViewSwitcher.class );
        target.rvDocumentTypeList = Utils.findRequiredViewAsType( source, R.id.content_search_document_type_rv_list, "field 'rvDocumentTypeList'", RecyclerView.class );
        target.tvEmptyList = Utils.findRequiredViewAsType( source, R.id.content_search_document_type_tv_empty_list, "field 'tvEmptyList'", TextView.class );
        target.tvCount = Utils.findRequiredViewAsType( source, R.id.content_search_document_type_tv_count, "field 'tvCount'", TextView.class );
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDocumentTypeActivity target = this.target;
        // Clearing target first makes unbind single-use: a second call finds null and throws
        // instead of nulling the fields again.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.tvLimitWarning = null;
        target.vsSwitcher = null;
        target.rvDocumentTypeList = null;
        target.tvEmptyList = null;
        target.tvCount = null;
    }
}
