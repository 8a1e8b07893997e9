/*
 * Binds six view fields of a WarehouseMoveDocumentPositionsActivity to views looked up by resource
 * id, and clears them again in unbind. The one-argument constructor searches the activity's window
 * decor view, while the two-argument one searches any given root view. unbind may succeed only
 * once per binding.
 */
package si.garleno.moboswms.documents.warehousemove;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class WarehouseMoveDocumentPositionsActivity_ViewBinding implements Unbinder {
  private WarehouseMoveDocumentPositionsActivity target;

  public WarehouseMoveDocumentPositionsActivity_ViewBinding(
      WarehouseMoveDocumentPositionsActivity target) {
    // The layout must already be set on the window, or the lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseMoveDocumentPositionsActivity_ViewBinding(
      WarehouseMoveDocumentPositionsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different class; the
    // quoted field name goes into that error.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_move_document_positions_cl_container, "field 'clContainer'", CoordinatorLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_warehouse_move_document_positions, "field 'fab'", FloatingActionMenu.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_document_positions_tv_title, "field 'tvTitle'", TextView.class);
    target.rvDocumentPositions = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_document_positions_rv_position, "field 'rvDocumentPositions'", RecyclerView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_document_positions_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_document_positions_tv_number_of_positions, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    WarehouseMoveDocumentPositionsActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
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
