/*
 * Binds four views of the picking document positions screen into the activity: the coordinator
 * container, the positions list, the count label and a Compose host view. Lookups start from the
 * window's decor view or from a supplied root. Each lookup must find a view of the stated class,
 * or construction throws IllegalStateException. unbind clears the same four fields and refuses a
 * second call.
 */
package si.garleno.moboswms.documents.issue.picking;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class IssuePickingDocumentPositionsActivity_ViewBinding implements Unbinder {

    private IssuePickingDocumentPositionsActivity target;

    public IssuePickingDocumentPositionsActivity_ViewBinding(IssuePickingDocumentPositionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IssuePickingDocumentPositionsActivity_ViewBinding(IssuePickingDocumentPositionsActivity target, View source) {
        this.target = target;

        target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_issue_picking_document_positions_cl_container, "field 'clContainer'", CoordinatorLayout.class);

        target.rvDocumentPositions = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_document_positions_rv_position, "field 'rvDocumentPositions'", RecyclerView.class);

        target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_document_positions_tv_number_of_positions, "field 'tvCount'", TextView.class);

        // A ComposeView is found like any other view here, so the layout must declare one under
        // this ID.
        target.composeView = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_document_positions_compose_view, "field 'composeView'", ComposeView.class);
    }

    @Override
    public void unbind() {
        IssuePickingDocumentPositionsActivity target = this.target;
        // If the bindings were already cleared, this throws rather than silently repeating the
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clContainer = null;
        target.rvDocumentPositions = null;
        target.tvCount = null;
        target.composeView = null;
    }
}
