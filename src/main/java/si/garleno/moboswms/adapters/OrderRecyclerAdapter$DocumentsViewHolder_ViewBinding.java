/*
 * Connects each view field of an OrderRecyclerAdapter.DocumentsViewHolder to its view in a row
 * layout, and later clears those fields. The constructor resolves every field from the given
 * source view by resource id, and unbind releases them. The holder and this binder stay linked
 * through the target field until then, so unbind must follow construction and may run only once.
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

public class OrderRecyclerAdapter$DocumentsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled and cleared. It is set in the constructor and nulled by unbind,
   * which is how a second unbind is detected.
   */
  private OrderRecyclerAdapter.DocumentsViewHolder target;

  /**
   * Looks up all 27 views beneath source and assigns each to the matching holder field.
   * ButterKnife's findRequiredViewAsType throws IllegalStateException if an id is absent under
   * source or the found view is not of the requested class. So the layout passed as source must
   * contain every id listed here, each with a compatible view type.
   */
  public OrderRecyclerAdapter$DocumentsViewHolder_ViewBinding(OrderRecyclerAdapter.DocumentsViewHolder target,
      View source) {
    this.target = target;

    // The quoted description names the holder field and appears only in the exception message when
    // a lookup fails, so a failing lookup points at the field to check.
    target.rlWMSNumber = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_first_row, "field 'rlWMSNumber'", RelativeLayout.class);
    target.llCloseWorker = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_fifth_row, "field 'llCloseWorker'", LinearLayout.class);
    target.rlErpNumber = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_second_row, "field 'rlErpNumber'", RelativeLayout.class);
    // Row containers and the text views inside them are looked up separately, so both views of
    // each pair must exist in the layout even when the adapter later hides the row.
    target.tvErpNumber = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_erp_document_number, "field 'tvErpNumber'", TextView.class);
    target.rlPickingErpHead = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_picking_row, "field 'rlPickingErpHead'", RelativeLayout.class);
    target.tvPickingErpHead = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_picking_erp_head, "field 'tvPickingErpHead'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_third_row, "field 'rlAddress'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_firm_address, "field 'tvAddress'", TextView.class);
    target.tvCustomerPayerTitle = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_firm_2_address_title, "field 'tvCustomerPayerTitle'", TextView.class);
    target.tvCustomerPayerName = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_firm_2_address, "field 'tvCustomerPayerName'", TextView.class);
    target.rlCustomerPayerRow = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_third_one_row, "field 'rlCustomerPayerRow'", RelativeLayout.class);
    target.tvInsertWorkerName = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_insert_worker_name, "field 'tvInsertWorkerName'", TextView.class);
    target.tvInsertDt = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_insert_dt, "field 'tvInsertDt'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_ll_rowcontainer, "field 'llContainer'", LinearLayout.class);
    target.ibDeleteRow = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_ib_delete_head, "field 'ibDeleteRow'", ImageButton.class);
    target.llLocationFromName = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_sixth_row, "field 'llLocationFromName'", LinearLayout.class);
    target.tvLocationFromName = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_location_from_name, "field 'tvLocationFromName'", TextView.class);
    target.llLocationToName = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_seventh_row, "field 'llLocationToName'", LinearLayout.class);
    target.tvLocationToName = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_location_to_name, "field 'tvLocationToName'", TextView.class);
    target.llNoteName = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_eighth_row, "field 'llNoteName'", LinearLayout.class);
    target.tvNoteName = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_note_name, "field 'tvNoteName'", TextView.class);
    target.llInternalNoteName = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_ninth_row, "field 'llInternalNoteName'", LinearLayout.class);
    target.tvInternalNoteName = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_internal_note_name, "field 'tvInternalNoteName'", TextView.class);
    target.llCustomField1Name = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_tenth_row, "field 'llCustomField1Name'", LinearLayout.class);
    target.tvCustomField1Name = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_custom_field_1_name, "field 'tvCustomField1Name'", TextView.class);
    target.llCustomField2Name = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_rl_eleventh_row, "field 'llCustomField2Name'", LinearLayout.class);
    target.tvCustomField2Name = Utils.findRequiredViewAsType(source, R.id.rv_document_head_element_tv_custom_field_2_name, "field 'tvCustomField2Name'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the remaining assignments
    // still reach the holder.
    OrderRecyclerAdapter.DocumentsViewHolder target = this.target;
    // A null target means unbind already ran; calling it twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so any field added to the holder needs a
    // line in both places. After this the holder's views must not be read again without a new
    // binding.
    target.rlWMSNumber = null;
    target.llCloseWorker = null;
    target.rlErpNumber = null;
    target.tvErpNumber = null;
    target.rlPickingErpHead = null;
    target.tvPickingErpHead = null;
    target.rlAddress = null;
    target.tvAddress = null;
    target.tvCustomerPayerTitle = null;
    target.tvCustomerPayerName = null;
    target.rlCustomerPayerRow = null;
    target.tvInsertWorkerName = null;
    target.tvInsertDt = null;
    target.llContainer = null;
    target.ibDeleteRow = null;
    target.llLocationFromName = null;
    target.tvLocationFromName = null;
    target.llLocationToName = null;
    target.tvLocationToName = null;
    target.llNoteName = null;
    target.tvNoteName = null;
    target.llInternalNoteName = null;
    target.tvInternalNoteName = null;
    target.llCustomField1Name = null;
    target.tvCustomField1Name = null;
    target.llCustomField2Name = null;
    target.tvCustomField2Name = null;
  }
}
