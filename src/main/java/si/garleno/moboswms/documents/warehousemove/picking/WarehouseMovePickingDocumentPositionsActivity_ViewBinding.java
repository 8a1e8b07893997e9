/*
 * Fills the move-picking positions activity's view fields from its inflated layout and clears them
 * again. The one-argument constructor uses the window's decor view as the root; the two-argument
 * one looks each view up by id under a given root. Any missing or mistyped view fails binding
 * straight away. unbind nulls every bound field and the held activity, and a second call throws.
 */
package si.garleno.moboswms.documents.warehousemove.picking;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

/**
 * Binds the move-picking positions screen's views into the activity's fields, and releases them
 * again in unbind.
 */
public class WarehouseMovePickingDocumentPositionsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private WarehouseMovePickingDocumentPositionsActivity target;

  public WarehouseMovePickingDocumentPositionsActivity_ViewBinding(
      WarehouseMovePickingDocumentPositionsActivity target) {
    // The window's decor view is the lookup root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseMovePickingDocumentPositionsActivity_ViewBinding(
      WarehouseMovePickingDocumentPositionsActivity target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view has another type; the quoted field name
    // appears in that error.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_move_picking_document_positions_cl_container, "field 'clContainer'", CoordinatorLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_warehouse_move_picking_document_positions, "field 'fab'", FloatingActionMenu.class);
    target.rvDocumentPositions = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_document_positions_rv_position, "field 'rvDocumentPositions'", RecyclerView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_document_positions_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_document_positions_tv_number_of_positions, "field 'tvCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_document_positions_tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WarehouseMovePickingDocumentPositionsActivity target = this.target;
    // unbind may run only once per binding; a second call throws instead of silently nulling views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so any later unbind fails the check above.
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.clContainer = null;
    target.fab = null;
    target.rvDocumentPositions = null;
    target.tvEmptyListNotification = null;
    target.tvCount = null;
    target.tvTitle = null;
  }
}
