/*
 * Binds the picking documents screen's floating action menu, documents list, empty-list note and
 * swipe-refresh layout into the activity, and nulls them on unbind. Each lookup is by resource ID
 * under the search root. A lookup throws IllegalStateException if the view is missing or not of
 * the stated class, so the layout must match these four IDs and types.
 */
package si.garleno.moboswms.documents.issue.picking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class IssuePickingDocumentsActivity_ViewBinding implements Unbinder {

    private IssuePickingDocumentsActivity target;

    public IssuePickingDocumentsActivity_ViewBinding(IssuePickingDocumentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IssuePickingDocumentsActivity_ViewBinding(IssuePickingDocumentsActivity target, View source) {
        this.target = target;

        // The menu type comes from the com.github.clans.fab library, so the layout element under
        // this ID must be that class or a subclass of it.
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab_issue_picking_documents, "field 'fab'", FloatingActionMenu.class);

        target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_documents_rv_documents, "field 'rvDocuments'", RecyclerView.class);

        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_documents_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_documents_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

    }

    @Override
    public void unbind() {
        IssuePickingDocumentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fab = null;
        target.rvDocuments = null;
        target.tvEmptyListNotification = null;
        target.swipeRefreshLayout = null;
    }
}
