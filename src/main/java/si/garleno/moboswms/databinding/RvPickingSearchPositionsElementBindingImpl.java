/*
 * Binds one picking-document row item to a list element's views. The constructor locates all 42
 * views in one pass, setRowItem stores the document and marks it dirty, and executeBindings later
 * copies its fields into fifteen text views. A long of dirty bits, guarded by a lock, tells
 * executeBindings whether to run: bit 0x1 is set when the row item changes and bit 0x2 by
 * invalidateAll, and each binding pass takes and clears both. Location names and a
 * payer-or-supplier title are derived values; every other text is copied as the document or its
 * format methods return it, so a null document leaves those texts null.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import si.garleno.moboswms.R;

public class RvPickingSearchPositionsElementBindingImpl extends RvPickingSearchPositionsElementBinding {

    /**
     * No included layouts exist for mapBindings to resolve, so it gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id that has no bound text to its slot in the bindings array, which gives
     * slots 16 through 41; slot 0 is the root and slots 1 to 15 hold the views whose text is
     * bound.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_picking_document_element_divider1, 16);
        sViewsWithIds.put(R.id.rv_picking_document_element_ll_rowcontainer, 17);
        sViewsWithIds.put(R.id.rv_picking_document_element_ll_data, 18);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_first_row, 19);
        sViewsWithIds.put(R.id.rv_picking_document_element_tv_wms_document_number_title, 20);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_second_row, 21);
        sViewsWithIds.put(R.id.rv_picking_document_element_tv_erp_document_number_title, 22);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_third_row, 23);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_third_and_half_row, 24);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_fourth_row, 25);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_sixth_row, 26);
        sViewsWithIds.put(R.id.rv_picking_document_element_tv_location_from_title, 27);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_seventh_row, 28);
        sViewsWithIds.put(R.id.rv_picking_document_element_tv_location_to_title, 29);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_eighth_row, 30);
        sViewsWithIds.put(R.id.rv_picking_document_element_tv_note_title, 31);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_ninth_row, 32);
        sViewsWithIds.put(R.id.rv_picking_document_element_tv_intenral_note_title, 33);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_tenth_row, 34);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_eleventh_row, 35);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_twelfth_row, 36);
        sViewsWithIds.put(R.id.rv_picking_document_element_tv_delivery_method_title, 37);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_thirteenth_row, 38);
        sViewsWithIds.put(R.id.rv_picking_document_element_tv_payment_method_title, 39);
        sViewsWithIds.put(R.id.rv_picking_document_element_rl_fourteenth_row, 40);
        sViewsWithIds.put(R.id.rv_picking_document_element_tv_expected_delivery_title, 41);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks root once and fills an array of 42 slots, indices 0 to 41, using
     * sViewsWithIds to place the views with no bound text; the private constructor then casts each
     * slot to its view type.
     */
    public RvPickingSearchPositionsElementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * The casts in the super call follow the parent constructor's parameter order, not the slot
     * order, so a view added to the layout must be placed correctly on both sides. The 0 passed
     * first registers no observed fields, which matches onFieldChange having nothing to handle.
     */
    private RvPickingSearchPositionsElementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[20]
            );
        // Slot 0 is the root RelativeLayout; it is kept here because the parent constructor
        // receives only the child views.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root and the fifteen bound text views have their tags cleared after mapBindings has
        // used those tags to find them, so the views carry no leftover tag.
        this.mboundView0.setTag(null);
        this.rvPickingDocumentElementTvCustomField1Name.setTag(null);
        this.rvPickingDocumentElementTvCustomField2Name.setTag(null);
        this.rvPickingDocumentElementTvDeliveryMethodCodeName.setTag(null);
        this.rvPickingDocumentElementTvErpDocumentNumber.setTag(null);
        this.rvPickingDocumentElementTvExpectedDeliveryDateName.setTag(null);
        this.rvPickingDocumentElementTvFirmAddress.setTag(null);
        this.rvPickingDocumentElementTvFirmAddress2.setTag(null);
        this.rvPickingDocumentElementTvFirmAddress2Title.setTag(null);
        this.rvPickingDocumentElementTvInsertDate.setTag(null);
        this.rvPickingDocumentElementTvInternalNoteName.setTag(null);
        this.rvPickingDocumentElementTvLocationFromName.setTag(null);
        this.rvPickingDocumentElementTvLocationToName.setTag(null);
        this.rvPickingDocumentElementTvNoteName.setTag(null);
        this.rvPickingDocumentElementTvPaymentMethodName.setTag(null);
        this.rvPickingDocumentElementTvWmsDocumentNumber.setTag(null);
        // setRootTag stores this binding on the root view so it can be found again from that view;
        // invalidateAll then schedules the first bind, so a row is filled even before setRowItem
        // is called.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flags are replaced with 0x2 rather than OR-ed, which drops a pending 0x1 bit. Nothing is
     * lost by this, because executeBindings tests both bits with the same mask 0x3 and rereads
     * mRowItem anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, that is after setRowItem or invalidateAll and
     * before executeBindings has cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 17 is accepted, and its object is cast to ResponsePickingDocument, so another type
     * under that id throws ClassCastException. Any other id returns false and leaves the binding
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the id of the rowItem variable
        if (17 == variableId) {
            setRowItem((si.garleno.moboswms.domain.response.ResponsePickingDocument) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The document is stored before bit 0x1 is set under the lock, so a pass that sees the bit
     * also reads the new item. null is allowed and reaches executeBindings as a row with no field
     * values.
     */
    @Override
    public void setRowItem(@Nullable si.garleno.moboswms.domain.response.ResponsePickingDocument RowItem) {
        this.mRowItem = RowItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding are told that variable 17 changed; requestRebind then
        // schedules executeBindings instead of running it at once.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * No field of the row item is observed, so a change inside the same document object never
     * triggers a rebind; it shows only after setRowItem or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setRowItem arriving during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mRowItem is read once into a local, so every value below comes from the same document
        // even if setRowItem replaces it during the pass.
        si.garleno.moboswms.domain.response.ResponsePickingDocument rowItem = mRowItem;
        // These defaults stand when rowItem is null: the strings stay null, the type id stays 0
        // and both locations stay null.
        int rowItemDocumentTypeID = 0;
        java.lang.String rowItemCustomerName = null;
        java.lang.String rowItemPaymentMethodName = null;
        java.lang.String androidStringCustomerPayerTitlePayerAndroidStringCustomerPayerTitleSupplierRowItemDocumentTypeIDequals33 = null;
        java.lang.String rowItemCustomField1 = null;
        java.lang.String rowItemNote = null;
        java.lang.String rowItemCustomerPayerName = null;
        java.lang.String rowItemLocationFromName = null;
        java.lang.String rowItemInternalNote = null;
        java.lang.String rowItemWmsHeadNumber = null;
        java.lang.String rowItemFormatInsertDate = null;
        java.lang.String rowItemFormatExpectedDeliveryDate = null;
        java.lang.String rowItemDeliveryMethodCode = null;
        java.lang.String rowItemErpHead = null;
        java.lang.String rowItemCustomField2 = null;
        java.lang.String rowItemLocationToName = null;
        si.garleno.moboswms.domain.response.ResponseLocation rowItemLocationTo = null;
        si.garleno.moboswms.domain.response.ResponseLocation rowItemLocationFrom = null;

        // Either bit 0x1 (row item set) or 0x2 (invalidateAll) triggers the whole recomputation;
        // with both clear, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {
                // formatExpectedDeliveryDate and formatInsertDate are called again on every pass;
                // their results are not cached here.
                if (rowItem != null) {
                    rowItemCustomerName = rowItem.customer_name;
                    rowItemPaymentMethodName = rowItem.payment_method_name;
                    rowItemErpHead = rowItem.erp_head;
                    rowItemFormatExpectedDeliveryDate = rowItem.formatExpectedDeliveryDate();
                    rowItemDeliveryMethodCode = rowItem.delivery_method_code;
                    rowItemLocationTo = rowItem.location_to;
                    rowItemCustomField1 = rowItem.custom_field_1;
                    rowItemDocumentTypeID = rowItem.document_type_id;
                    rowItemInternalNote = rowItem.internal_note;
                    rowItemNote = rowItem.note;
                    rowItemLocationFrom = rowItem.location_from;
                    rowItemCustomField2 = rowItem.custom_field_2;
                    rowItemWmsHeadNumber = rowItem.wms_head_number;
                    rowItemCustomerPayerName = rowItem.customer_payer_name;
                    rowItemFormatInsertDate = rowItem.formatInsertDate();
                }

                // a missing location shows no name
                rowItemLocationFromName = (rowItemLocationFrom != null) ? rowItemLocationFrom.name : "";
                // A location that is present but has a null name still passes null through; only a
                // missing location becomes the empty string.
                rowItemLocationToName = (rowItemLocationTo != null) ? rowItemLocationTo.name : "";

                // document types 1, 3, 31 and 33 show the payer title, all others the supplier title
                boolean isPayerDocumentType = rowItemDocumentTypeID == 1 || rowItemDocumentTypeID == 3
                        || rowItemDocumentTypeID == 31 || rowItemDocumentTypeID == 33;
                // For example, document_type_id 31 passes the third test and selects
                // customer_payer_title_payer, while 2 passes none and selects the supplier text. A
                // null rowItem leaves the id at 0, so it also gets the supplier text. The string
                // is read from the title view's resources.
                androidStringCustomerPayerTitlePayerAndroidStringCustomerPayerTitleSupplierRowItemDocumentTypeIDequals33 = this.rvPickingDocumentElementTvFirmAddress2Title.getResources().getString(isPayerDocumentType ? R.string.customer_payer_title_payer : R.string.customer_payer_title_supplier);
        }

        // All fifteen text views are rewritten on each pass, even when only one field of the
        // document differs.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvCustomField1Name, rowItemCustomField1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvCustomField2Name, rowItemCustomField2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvDeliveryMethodCodeName, rowItemDeliveryMethodCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvErpDocumentNumber, rowItemErpHead);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvExpectedDeliveryDateName, rowItemFormatExpectedDeliveryDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvFirmAddress, rowItemCustomerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvFirmAddress2, rowItemCustomerPayerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvFirmAddress2Title, androidStringCustomerPayerTitlePayerAndroidStringCustomerPayerTitleSupplierRowItemDocumentTypeIDequals33);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvInsertDate, rowItemFormatInsertDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvInternalNoteName, rowItemInternalNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvLocationFromName, rowItemLocationFromName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvLocationToName, rowItemLocationToName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvNoteName, rowItemNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvPaymentMethodName, rowItemPaymentMethodName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPickingDocumentElementTvWmsDocumentNumber, rowItemWmsHeadNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
