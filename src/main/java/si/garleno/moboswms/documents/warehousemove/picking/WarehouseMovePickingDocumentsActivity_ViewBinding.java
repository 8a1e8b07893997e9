/*
 * Looks up four views of the activity's layout by id and stores them in its fields; the
 * one-argument constructor searches the window's decor view, and unbind can run just once per
 * binding.
 */
package si.garleno.moboswms.documents.warehousemove.picking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

/**
 * Binds the move-picking document list screen's views into the activity's fields, and releases
 * them again in unbind.
 */
public class WarehouseMovePickingDocumentsActivity_ViewBinding implements Unbinder {
  private WarehouseMovePickingDocumentsActivity target;

  public WarehouseMovePickingDocumentsActivity_ViewBinding(
      WarehouseMovePickingDocumentsActivity target) {
    // The layout must already be set on the window, since a required view that is not found makes
    // the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseMovePickingDocumentsActivity_ViewBinding(
      WarehouseMovePickingDocumentsActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the id is missing or has another
    // view type.
    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_documents_rv_documents, "field 'rvDocuments'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_documents_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_documents_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_warehouse_move_picking_documents, "field 'fab'", FloatingActionMenu.class);
  }

  @Override
  public void unbind() {
    WarehouseMovePickingDocumentsActivity target = this.target;
    // Because target is nulled below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.rvDocuments = null;
    target.swipeRefreshLayout = null;
    target.tvEmptyListNotification = null;
    target.fab = null;
  }
}
