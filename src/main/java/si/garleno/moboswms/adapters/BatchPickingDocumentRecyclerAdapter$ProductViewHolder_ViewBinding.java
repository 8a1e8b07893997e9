/*
 * Connects each view field of a batch picking document row holder to its view in the inflated
 * layout, looking each view up by resource id. unbind later sets every one of those fields back to
 * null and releases the holder, and it can only do this once.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class BatchPickingDocumentRecyclerAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in; it is set to null by unbind, which marks the bindings
   * as cleared.
   */
  private BatchPickingDocumentRecyclerAdapter.ProductViewHolder target;

  public BatchPickingDocumentRecyclerAdapter$ProductViewHolder_ViewBinding(BatchPickingDocumentRecyclerAdapter.ProductViewHolder target,
      View source) {
    // Each lookup throws if no view has that id or if the view is not of the requested class; the
    // quoted text names the field in that error.
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_rl_rowcontainer, "field 'rlContainer'", RelativeLayout.class);
    target.tvWmsHeadTitle = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_picking_batch_document_wms_head_title, "field 'tvWmsHeadTitle'", TextView.class);
    target.tvWmsHead = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_picking_batch_document_wms_head, "field 'tvWmsHead'", TextView.class);
    target.tvErpHead = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_picking_batch_document_erp_head, "field 'tvErpHead'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_date, "field 'tvDate'", TextView.class);
    target.tvDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_delivery_method, "field 'tvDeliveryMethod'", TextView.class);
    target.tvExpectedDeliveryDate = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_expected_delivery_date, "field 'tvExpectedDeliveryDate'", TextView.class);
    target.tvExpectedDeliveryDateTitle = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_expected_delivery_date_title, "field 'tvExpectedDeliveryDateTitle'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_note, "field 'tvNote'", TextView.class);
    target.tvNoteTitle = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_note_title, "field 'tvNoteTitle'", TextView.class);
    // The field named rlInternalNoteTitle receives the layout with the sixth-row id.
    target.rlInternalNoteTitle = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_rl_sixth_row, "field 'rlInternalNoteTitle'", RelativeLayout.class);
    target.tvInternalNoteTitle = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_internal_note_title, "field 'tvInternalNoteTitle'", TextView.class);
    target.tvInternalNote = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_internal_note, "field 'tvInternalNote'", TextView.class);
    target.tvDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_delivery_method_title, "field 'tvDeliveryTitle'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_tv_picking_batch_document_percent, "field 'tvPercent'", TextView.class);
    target.ivLinked = Utils.findRequiredViewAsType(source, R.id.rv_picking_batch_document_element_iv_linked, "field 'ivLinked'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local and the field is cleared first, so a second call finds null
    // and throws IllegalStateException.
    BatchPickingDocumentRecyclerAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the holder's references to the views.
    target.rlContainer = null;
    target.tvWmsHeadTitle = null;
    target.tvWmsHead = null;
    target.tvErpHead = null;
    target.tvCustomerName = null;
    target.tvDate = null;
    target.tvDeliveryMethod = null;
    target.tvExpectedDeliveryDate = null;
    target.tvExpectedDeliveryDateTitle = null;
    target.tvNote = null;
    target.tvNoteTitle = null;
    target.rlInternalNoteTitle = null;
    target.tvInternalNoteTitle = null;
    target.tvInternalNote = null;
    target.tvDeliveryTitle = null;
    target.tvPercent = null;
    target.ivLinked = null;
  }
}
