/*
 * Looks up the receive-picking document list's four views by id and assigns them to the activity's
 * fields, and nulls them again on unbind. The one-argument constructor searches the decor view,
 * and the other one searches any root. A second unbind throws IllegalStateException.
 */
package si.garleno.moboswms.documents.receive.picking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

/**
 * Binds the receive-picking document list's views onto the activity's fields.
 */
public class ReceivePickingDocumentsActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from binding until unbind, and null afterwards.
     */
    private ReceivePickingDocumentsActivity target;

    public ReceivePickingDocumentsActivity_ViewBinding(ReceivePickingDocumentsActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws when its id is missing or the view has another type.
     */
    public ReceivePickingDocumentsActivity_ViewBinding(ReceivePickingDocumentsActivity target, View source) {
        this.target = target;

        // The quoted name only labels the failure message.
        target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_documents_rv_documents, "field 'rvDocuments'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_documents_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_documents_tv_empty_list, "field 'tvEmptyListNotification'", TextView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab_receive_picking_documents, "field 'fab'", FloatingActionMenu.class);
    }

    @Override
    public void unbind() {
        ReceivePickingDocumentsActivity target = this.target;
        // Guards against clearing twice; target is nulled before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDocuments = null;
        target.swipeRefreshLayout = null;
        target.tvEmptyListNotification = null;
        target.fab = null;
    }
}
