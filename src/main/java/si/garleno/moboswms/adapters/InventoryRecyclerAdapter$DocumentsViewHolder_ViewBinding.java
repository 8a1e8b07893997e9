/*
 * Fills the view fields of InventoryRecyclerAdapter.DocumentsViewHolder from a row view, and can
 * clear them again. The constructor finds each of the eleven ids in the source view with
 * ButterKnife's Utils.findRequiredViewAsType, which throws when a view is missing or has a
 * different type. So rv_inventory_head_element must contain every one of these ids with the listed
 * class. unbind nulls the same fields and can succeed only once.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryRecyclerAdapter$DocumentsViewHolder_ViewBinding implements Unbinder {
  /**
   * Remembers which holder to clear in unbind. It becomes null once unbind has run.
   */
  private InventoryRecyclerAdapter.DocumentsViewHolder target;

  public InventoryRecyclerAdapter$DocumentsViewHolder_ViewBinding(
      InventoryRecyclerAdapter.DocumentsViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the lookup fails. The lookups
    // do not depend on each other, so their order does not matter.
    target.tvWMSNumber = Utils.findRequiredViewAsType(source, R.id.rv_inventory_head_element_tv_wms_document_number, "field 'tvWMSNumber'", TextView.class);
    target.rlErpNumber = Utils.findRequiredViewAsType(source, R.id.rv_inventory_head_element_rl_second_row, "field 'rlErpNumber'", RelativeLayout.class);
    target.tvErpNumber = Utils.findRequiredViewAsType(source, R.id.rv_inventory_head_element_tv_erp_document_number, "field 'tvErpNumber'", TextView.class);
    target.tvInsertWorkerName = Utils.findRequiredViewAsType(source, R.id.rv_inventory_head_element_tv_insert_worker_name, "field 'tvInsertWorkerName'", TextView.class);
    target.tvInsertDt = Utils.findRequiredViewAsType(source, R.id.rv_inventory_head_element_tv_insert_dt, "field 'tvInsertDt'", TextView.class);
    target.tvCloseWorkerName = Utils.findRequiredViewAsType(source, R.id.rv_inventory_head_element_tv_close_worker_name, "field 'tvCloseWorkerName'", TextView.class);
    target.tvCloseDt = Utils.findRequiredViewAsType(source, R.id.rv_inventory_head_element_tv_close_dt, "field 'tvCloseDt'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.rv_inventory_head_element_ll_rowcontainer, "field 'llContainer'", LinearLayout.class);
    target.ibDeleteRow = Utils.findRequiredViewAsType(source, R.id.rv_inventory_head_element_ib_delete_head, "field 'ibDeleteRow'", ImageButton.class);
    // Looked up as LinearLayout to match the holder's field type, so the view with this id in the
    // layout must be a LinearLayout.
    target.llLocationName = Utils.findRequiredViewAsType(source, R.id.rv_inventory_head_element_rl_sixth_row, "field 'llLocationName'", LinearLayout.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.rv_inventory_head_element_tv_location_name, "field 'tvLocationName'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryRecyclerAdapter.DocumentsViewHolder target = this.target;
    // A second call to unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.tvWMSNumber = null;
    target.rlErpNumber = null;
    target.tvErpNumber = null;
    target.tvInsertWorkerName = null;
    target.tvInsertDt = null;
    target.tvCloseWorkerName = null;
    target.tvCloseDt = null;
    target.llContainer = null;
    target.ibDeleteRow = null;
    target.llLocationName = null;
    target.tvLocationName = null;
  }
}
