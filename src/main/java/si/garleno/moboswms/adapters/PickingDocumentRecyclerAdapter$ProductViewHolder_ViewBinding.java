/*
 * Binds each view field of PickingDocumentRecyclerAdapter.ProductViewHolder to its view in the
 * inflated row, looking each one up by resource id under the given source view and checking its
 * type. The constructor fills every field at once. unbind later sets the same fields back to null
 * and drops the holder reference, so both lists of fields must match the holder's @BindView
 * fields. Only one unbind per binding is allowed, and a second call throws.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

/**
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary class name
 * with _ViewBinding appended, which is why the name carries the $ of the nested class.
 */
public class PickingDocumentRecyclerAdapter$ProductViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is kept only so unbind can clear them, and it is null
     * once unbind has run, which is how a repeated unbind is detected.
     */
    private PickingDocumentRecyclerAdapter.ProductViewHolder target;

    /**
     * source is the row view the holder wraps, and every lookup searches under it, so the ids must
     * belong to the rv_picking_document_element layout the adapter inflates.
     */
    public PickingDocumentRecyclerAdapter$ProductViewHolder_ViewBinding(PickingDocumentRecyclerAdapter.ProductViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not the requested
        // class, and the quoted field text only names the field in that error. A layout change
        // that drops or retypes any of these ids therefore fails when the row is created, not when
        // it is bound.
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_rl_rowcontainer, "field 'rlContainer'", RelativeLayout.class);
        target.tvDocumentHead = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_wms_document_head_number, "field 'tvDocumentHead'", TextView.class);
        target.tvErpHead = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_picking_document_erp_head, "field 'tvErpHead'", TextView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_customer_name, "field 'tvCustomerName'", TextView.class);
        // The payer row and the numbered row containers below are shown or hidden as a whole by
        // the adapter, while the text views inside them carry the values.
        target.rlCustomerPayerRow = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_rl_second_1_row, "field 'rlCustomerPayerRow'", RelativeLayout.class);
        target.tvCustomerPayerTitle = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_customer_2_title, "field 'tvCustomerPayerTitle'", TextView.class);
        target.tvCustomerPayerName = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_customer_2_name, "field 'tvCustomerPayerName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_date, "field 'tvDate'", TextView.class);
        target.tvDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_delivery_method, "field 'tvDeliveryMethod'", TextView.class);
        target.tvExpectedDeliveryDateTitle = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_expected_delivery_date_title, "field 'tvExpectedDeliveryDateTitle'", TextView.class);
        target.tvExpectedDeliveryDate = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_expected_delivery_date, "field 'tvExpectedDeliveryDate'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_note, "field 'tvNote'", TextView.class);
        target.tvInternalNote = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_internal_note, "field 'tvInternalNote'", TextView.class);
        target.cbSelected = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_cb_selected, "field 'cbSelected'", CheckBox.class);
        target.rvSeventhRow = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_rl_seventh_row, "field 'rvSeventhRow'", RelativeLayout.class);
        target.tvCustomField1 = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_custom_field_1, "field 'tvCustomField1'", TextView.class);
        target.rvEightRow = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_rl_eight_row, "field 'rvEightRow'", RelativeLayout.class);
        target.tvCustomField2 = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_custom_field_2, "field 'tvCustomField2'", TextView.class);
        target.rvNinthRow = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_rl_ninth_row, "field 'rvNinthRow'", RelativeLayout.class);
        target.tvPaymentmethod = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_payment_method, "field 'tvPaymentmethod'", TextView.class);
        target.tvWarningEmptyRow = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_warning_empty_row, "field 'tvWarningEmptyRow'", TextView.class);
        target.tvWrongDocumentType = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_wrong_document_type_overlay, "field 'tvWrongDocumentType'", TextView.class);
        target.tvErpHeadColor = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_erp_head_color, "field 'tvErpHeadColor'", TextView.class);
        target.rvTenthRow = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_rl_tenth_row, "field 'rvTenthRow'", RelativeLayout.class);
        target.tvLocationFromName = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_location_from_name, "field 'tvLocationFromName'", TextView.class);
        target.rvEleventhRow = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_rl_eleventh_row, "field 'rvEleventhRow'", RelativeLayout.class);
        target.tvLocationToName = Utils.findRequiredViewAsType(source, R.id.rv_picking_document_element_tv_location_to_name, "field 'tvLocationToName'", TextView.class);
    }

    @Override
    public void unbind() {
        PickingDocumentRecyclerAdapter.ProductViewHolder target = this.target;
        // A second call finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored reference first marks the binding as used, and the local copy keeps
        // the holder reachable for the nulling below.
        this.target = null;

        // Nulling every field drops the holder's references to the row's views, so code that reads
        // these fields after unbind gets a NullPointerException.
        target.rlContainer = null;
        target.tvDocumentHead = null;
        target.tvErpHead = null;
        target.tvCustomerName = null;
        target.rlCustomerPayerRow = null;
        target.tvCustomerPayerTitle = null;
        target.tvCustomerPayerName = null;
        target.tvDate = null;
        target.tvDeliveryMethod = null;
        target.tvExpectedDeliveryDateTitle = null;
        target.tvExpectedDeliveryDate = null;
        target.tvNote = null;
        target.tvInternalNote = null;
        target.cbSelected = null;
        target.rvSeventhRow = null;
        target.tvCustomField1 = null;
        target.rvEightRow = null;
        target.tvCustomField2 = null;
        target.rvNinthRow = null;
        target.tvPaymentmethod = null;
        target.tvWarningEmptyRow = null;
        target.tvWrongDocumentType = null;
        target.tvErpHeadColor = null;
        target.rvTenthRow = null;
        target.tvLocationFromName = null;
        target.rvEleventhRow = null;
        target.tvLocationToName = null;
    }
}
