/*
 * Looks up four views of the warehouse-move document list screen, stores them in the activity's
 * fields and clears them again on unbind. Each lookup is required and throws if its id is missing
 * from the layout or names a view of another type.
 */
package si.garleno.moboswms.documents.warehousemove;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class WarehouseMoveDocumentsActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; unbind sets it to null, which also marks this
   * binding as spent.
   */
  private WarehouseMoveDocumentsActivity target;

  public WarehouseMoveDocumentsActivity_ViewBinding(
      WarehouseMoveDocumentsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseMoveDocumentsActivity_ViewBinding(
      WarehouseMoveDocumentsActivity target, View source) {
    this.target = target;

    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_warehouse_move_documents, "field 'fab'", FloatingActionMenu.class);
    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_documents_rv_documents, "field 'rvDocuments'", RecyclerView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_documents_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_documents_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WarehouseMoveDocumentsActivity target = this.target;
    // Clearing the reference right after this check makes a second unbind throw here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.rvDocuments = null;
    target.tvEmptyListNotification = null;
    target.swipeRefreshLayout = null;
  }
}
