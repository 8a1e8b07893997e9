/*
 * Connects the views of an inventory overview row to the fields of
 * InventoryOverviewRecyclerAdapter.InventoryViewHolder, and releases them again. The constructor
 * resolves each field from the source view by resource id through Utils.findRequiredViewAsType,
 * which fails if a view is missing or of another type. unbind drops the holder reference and nulls
 * every field, and it may run only once.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryOverviewRecyclerAdapter$InventoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private InventoryOverviewRecyclerAdapter.InventoryViewHolder target;

  public InventoryOverviewRecyclerAdapter$InventoryViewHolder_ViewBinding(
      InventoryOverviewRecyclerAdapter.InventoryViewHolder target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when a required view is missing or
    // has the wrong type.
    target.tvWMSNumber = Utils.findRequiredViewAsType(source, R.id.rv_inventory_overview_head_element_tv_wms_inventory_number, "field 'tvWMSNumber'", TextView.class);
    target.rlErpNumber = Utils.findRequiredViewAsType(source, R.id.rv_inventory_overview_head_element_rl_second_row, "field 'rlErpNumber'", RelativeLayout.class);
    target.tvErpNumber = Utils.findRequiredViewAsType(source, R.id.rv_inventory_overview_head_element_tv_erp_inventory_number, "field 'tvErpNumber'", TextView.class);
    target.tvInsertWorkerName = Utils.findRequiredViewAsType(source, R.id.rv_inventory_overview_head_element_tv_insert_worker_name, "field 'tvInsertWorkerName'", TextView.class);
    target.tvInsertDt = Utils.findRequiredViewAsType(source, R.id.rv_inventory_overview_head_element_tv_insert_dt, "field 'tvInsertDt'", TextView.class);
    target.tvCloseWorkerName = Utils.findRequiredViewAsType(source, R.id.rv_inventory_overview_head_element_tv_close_worker_name, "field 'tvCloseWorkerName'", TextView.class);
    target.tvCloseDt = Utils.findRequiredViewAsType(source, R.id.rv_inventory_overview_head_element_tv_close_dt, "field 'tvCloseDt'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.rv_inventory_overview_head_element_ll_rowcontainer, "field 'llContainer'", LinearLayout.class);
    target.tvWarehouseName = Utils.findRequiredViewAsType(source, R.id.rv_inventory_overview_inventory_head_element_tv_warehouse_name, "field 'tvWarehouseName'", TextView.class);
    target.rlWarehouseContainer = Utils.findRequiredViewAsType(source, R.id.rv_inventory_overview_inventory_head_source_containter, "field 'rlWarehouseContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InventoryOverviewRecyclerAdapter.InventoryViewHolder target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the holder no longer keeps the row layout
    // reachable.
    target.tvWMSNumber = null;
    target.rlErpNumber = null;
    target.tvErpNumber = null;
    target.tvInsertWorkerName = null;
    target.tvInsertDt = null;
    target.tvCloseWorkerName = null;
    target.tvCloseDt = null;
    target.llContainer = null;
    target.tvWarehouseName = null;
    target.rlWarehouseContainer = null;
  }
}
