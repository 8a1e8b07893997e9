/*
 * Connects each view field of a DocumentsViewHolder to its child view in an inflated row, and
 * later clears those links. The constructor looks up every id inside source and stores the holder
 * in target. unbind reads target, nulls it, and then nulls every field it had set, so the holder
 * keeps no views after unbinding.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class DocumentsOverviewRecyclerAdapter$DocumentsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields the constructor fills; unbind sets it back to null, and that null marks
   * the bindings as cleared.
   */
  private DocumentsOverviewRecyclerAdapter.DocumentsViewHolder target;

  /**
   * source must be the row root containing all thirteen ids; each lookup fails with an error
   * naming the field if its view is missing or is not of the given class.
   */
  public DocumentsOverviewRecyclerAdapter$DocumentsViewHolder_ViewBinding(
      DocumentsOverviewRecyclerAdapter.DocumentsViewHolder target, View source) {
    this.target = target;

    // The quoted text names the holder field and is used only in the error message, so it should
    // match the field being assigned.
    target.tvWMSNumber = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_head_element_tv_wms_document_number, "field 'tvWMSNumber'", TextView.class);
    target.rlErpNumber = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_head_element_rl_second_row, "field 'rlErpNumber'", RelativeLayout.class);
    target.tvErpNumber = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_head_element_tv_erp_document_number, "field 'tvErpNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_head_element_tv_firm_address, "field 'tvAddress'", TextView.class);
    target.tvInsertWorkerName = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_head_element_tv_insert_worker_name, "field 'tvInsertWorkerName'", TextView.class);
    target.tvInsertDt = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_head_element_tv_insert_dt, "field 'tvInsertDt'", TextView.class);
    target.tvCloseWorkerName = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_head_element_tv_close_worker_name, "field 'tvCloseWorkerName'", TextView.class);
    target.tvCloseDt = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_head_element_tv_close_dt, "field 'tvCloseDt'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_head_element_ll_rowcontainer, "field 'llContainer'", LinearLayout.class);
    target.tvSourceWarehouseName = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_document_head_element_tv_source_warehouse_name, "field 'tvSourceWarehouseName'", TextView.class);
    target.tvDestinationWarehouseName = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_document_head_element_tv_destination_warehouse_name, "field 'tvDestinationWarehouseName'", TextView.class);
    // The source and destination container ids are the views that onBindViewHolder shows or hides
    // as whole rows.
    target.rlSourceWarehouseContainer = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_document_head_source_containter, "field 'rlSourceWarehouseContainer'", RelativeLayout.class);
    target.rlDestinationWarehouseContainer = Utils.findRequiredViewAsType(source, R.id.rv_document_overview_document_head_destination_containter, "field 'rlDestinationWarehouseContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local first so the null check and the clearing below both work on
    // the same holder.
    DocumentsOverviewRecyclerAdapter.DocumentsViewHolder target = this.target;
    // A second call to unbind, or any call after clearing, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so the holder is already marked unbound while its
    // views are being released.
    this.target = null;

    target.tvWMSNumber = null;
    target.rlErpNumber = null;
    target.tvErpNumber = null;
    target.tvAddress = null;
    target.tvInsertWorkerName = null;
    target.tvInsertDt = null;
    target.tvCloseWorkerName = null;
    target.tvCloseDt = null;
    target.llContainer = null;
    target.tvSourceWarehouseName = null;
    target.tvDestinationWarehouseName = null;
    target.rlSourceWarehouseContainer = null;
    target.rlDestinationWarehouseContainer = null;
  }
}
