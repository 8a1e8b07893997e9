/*
 * Connects InventoryOverviewSearchActivity to its layout. The constructor looks up the list and
 * the two text views in the given root view, which by default is the window's decor view, and
 * stores them in the activity's fields; unbind clears those fields again. Every lookup is
 * required, so a layout missing one of these ids makes binding fail instead of leaving a null
 * field.
 */
package si.garleno.moboswms.documents.inventoryoverview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryOverviewSearchActivity_ViewBinding implements Unbinder {
  private InventoryOverviewSearchActivity target;

  @UiThread
  public InventoryOverviewSearchActivity_ViewBinding(InventoryOverviewSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryOverviewSearchActivity_ViewBinding(InventoryOverviewSearchActivity target,
      View source) {
    this.target = target;

    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_rv_documents, "field 'rvDocuments'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_search_tv_title, "field 'tvTitle'", TextView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_search_tv_no_input_search_parameters, "field 'tvEmptyListNotification'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryOverviewSearchActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDocuments = null;
    target.tvTitle = null;
    target.tvEmptyListNotification = null;
  }
}
