/*
 * Looks up the issue-documents screen's floating menu, document list, empty-list note and
 * swipe-refresh container by id and stores them in the activity's fields, then nulls them again on
 * unbind. All binding happens in the constructor, so the layout must already be in place, and
 * unbind may run only once.
 */
package si.garleno.moboswms.documents.issue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class IssueDocumentsActivity_ViewBinding implements Unbinder {
  private IssueDocumentsActivity target;

  /**
   * Searches the whole window from its decor view, so the content view has to be set before this
   * runs or the required lookups throw.
   */
  public IssueDocumentsActivity_ViewBinding(IssueDocumentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IssueDocumentsActivity_ViewBinding(IssueDocumentsActivity target, View source) {
    this.target = target;

    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_issue_documents, "field 'fab'", FloatingActionMenu.class);
    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_issue_documents_rv_documents, "field 'rvDocuments'", RecyclerView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_issue_documents_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_issue_documents_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IssueDocumentsActivity target = this.target;
    // A second unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.rvDocuments = null;
    target.tvEmptyListNotification = null;
    target.swipeRefreshLayout = null;
  }
}
