/*
 * Binds four views of the refund documents activity by resource id (a floating action menu, a
 * document list, an empty-list text and a swipe-refresh container) and nulls them again on unbind.
 * The one-argument constructor searches the window's decor view, and unbind may run only once.
 */
package si.garleno.moboswms.documents.refund;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class RefundDocumentsActivity_ViewBinding implements Unbinder {
  private RefundDocumentsActivity target;

  public RefundDocumentsActivity_ViewBinding(RefundDocumentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundDocumentsActivity_ViewBinding(RefundDocumentsActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is absent from source or the view is
    // not of the given class; these ids carry receive_picking names, so the layout set on the
    // activity must contain them.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_receive_picking_documents, "field 'fab'", FloatingActionMenu.class);
    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_documents_rv_documents, "field 'rvDocuments'", RecyclerView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_documents_tv_empty_list, "field 'tvEmptyListNotification'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_documents_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RefundDocumentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.rvDocuments = null;
    target.tvEmptyListNotification = null;
    target.swipeRefreshLayout = null;
  }
}
