/*
 * Binds the three views of InventoryDocumentsActivity to its fields by id and clears them again.
 * The one-argument constructor searches the activity's decor view, and findRequiredViewAsType
 * throws when an id is missing or has another type. unbind may run only once.
 */
package si.garleno.moboswms.documents.inventory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryDocumentsActivity_ViewBinding implements Unbinder {
  private InventoryDocumentsActivity target;

  public InventoryDocumentsActivity_ViewBinding(InventoryDocumentsActivity target) {
        this(target, target.getWindow().getDecorView());
  }

  public InventoryDocumentsActivity_ViewBinding(InventoryDocumentsActivity target, View source) {
        this.target = target;

        target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_inventory_documents_rv_documents, "field 'rvDocuments'", RecyclerView.class);
        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_inventory_documents_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_inventory_documents_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InventoryDocumentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind call fail the check above with
    // IllegalStateException.
    this.target = null;

    target.rvDocuments = null;
    target.tvEmptyListNotification = null;
    target.swipeRefreshLayout = null;
  }
}
