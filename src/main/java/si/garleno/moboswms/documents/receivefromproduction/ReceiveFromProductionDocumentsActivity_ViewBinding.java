/*
 * Binds a floating action menu, a documents RecyclerView, an empty-list note and a swipe-refresh
 * layout into fields of the activity, and clears them again in unbind(). The one-argument
 * constructor searches the window decor view and the two-argument one searches any given root.
 * unbind() may run only once and leaves those fields null.
 */
package si.garleno.moboswms.documents.receivefromproduction;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class ReceiveFromProductionDocumentsActivity_ViewBinding implements Unbinder {
    private ReceiveFromProductionDocumentsActivity target;

    /**
     * Searches the whole window, so it works only after the activity has set its content view;
     * otherwise the first required lookup fails.
     */
    public ReceiveFromProductionDocumentsActivity_ViewBinding(ReceiveFromProductionDocumentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReceiveFromProductionDocumentsActivity_ViewBinding(ReceiveFromProductionDocumentsActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is absent
        // from source or the view has another type, so a layout change shows up here rather than
        // as a later null.
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab_receive_from_production_documents, "field 'fab'", FloatingActionMenu.class);
        target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_documents_rv_documents, "field 'rvDocuments'", RecyclerView.class);
        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_documents_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_documents_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ReceiveFromProductionDocumentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fab = null;
        target.rvDocuments = null;
        target.tvEmptyListNotification = null;
        target.swipeRefreshLayout = null;
    }
}
