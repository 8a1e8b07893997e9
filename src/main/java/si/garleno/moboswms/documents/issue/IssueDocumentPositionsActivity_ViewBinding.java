/*
 * Connects IssueDocumentPositionsActivity to its views. The constructor finds the container, the
 * floating action menu, the title, the positions list, the empty-list note and the count text in
 * the given root view, by default the window's decor view, and writes them into the activity's
 * fields. unbind sets all six back to null and forgets the activity, so each binding can be
 * cleared only once.
 */
package si.garleno.moboswms.documents.issue;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class IssueDocumentPositionsActivity_ViewBinding implements Unbinder {
  private IssueDocumentPositionsActivity target;

  @UiThread
  public IssueDocumentPositionsActivity_ViewBinding(IssueDocumentPositionsActivity target) {
    // The one-argument form searches the whole window, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueDocumentPositionsActivity_ViewBinding(IssueDocumentPositionsActivity target,
      View source) {
    this.target = target;

    // Each view is required: a missing id or a view of another type stops binding with an
    // exception that names the field.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_issue_document_positions_cl_container, "field 'clContainer'", CoordinatorLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_issue_document_positions, "field 'fab'", FloatingActionMenu.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_issue_document_positions_tv_title, "field 'tvTitle'", TextView.class);
    target.rvDocumentPositions = Utils.findRequiredViewAsType(source, R.id.content_issue_document_positions_rv_position, "field 'rvDocumentPositions'", RecyclerView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_issue_document_positions_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_document_positions_tv_number_of_positions, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    IssueDocumentPositionsActivity target = this.target;
    // Clearing twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.fab = null;
    target.tvTitle = null;
    target.rvDocumentPositions = null;
    target.tvEmptyListNotification = null;
    target.tvCount = null;
  }
}
