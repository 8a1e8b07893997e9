/*
 * Binds the receive-documents screen's views to ReceiveDocumentsActivity fields with ButterKnife
 * helpers and releases them again. A constructor looks up the floating menu, document list,
 * empty-list note and swipe-refresh layout by id and assigns each one, and unbind clears the same
 * four fields. Binding must happen after the layout is set, and unbind may run only once.
 */
package si.garleno.moboswms.documents.receive;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class ReceiveDocumentsActivity_ViewBinding implements Unbinder {
  private ReceiveDocumentsActivity target;

  /**
   * Searches the window's decor view, so the activity must already have set its content view or
   * every required lookup fails.
   */
  public ReceiveDocumentsActivity_ViewBinding(ReceiveDocumentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveDocumentsActivity_ViewBinding(ReceiveDocumentsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, and the quoted
    // text names the field in that error.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_receive_documents, "field 'fab'", FloatingActionMenu.class);
    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_receive_documents_rv_documents, "field 'rvDocuments'", RecyclerView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_receive_documents_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_receive_documents_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReceiveDocumentsActivity target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.rvDocuments = null;
    target.tvEmptyListNotification = null;
    target.swipeRefreshLayout = null;
  }
}
