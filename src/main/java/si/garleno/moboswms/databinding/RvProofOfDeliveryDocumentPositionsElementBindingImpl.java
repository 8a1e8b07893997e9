/*
 * Turns one ResponseDocumentHead into the nine text views of a document row. A caller sets the row
 * through setRowItem, or through setVariable with id 17. Either path sets a dirty bit and requests
 * a rebind. executeBindings later snapshots and clears the bits, reads all nine fields from the
 * row and writes them in one pass. The other views (rows, titles, the delete button and the
 * divider) are only found by id for the parent's fields and are never written here. mDirtyFlags is
 * the state shared between setters and the bind pass, and it is guarded by synchronizing on this.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import si.garleno.moboswms.R;

/**
 * Binds one ResponseDocumentHead of a route to its row: WMS and picking ERP number, customer,
 * locations, package count and courier package numbers. Dirty bits: 0x1 means rowItem changed,
 * 0x2 means everything is invalid.
 */
public class RvProofOfDeliveryDocumentPositionsElementBindingImpl extends RvProofOfDeliveryDocumentPositionsElementBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 are the bound text views (tags binding_1 to binding_9); these have ids only.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 10 to 25 hold views found by id. With slot 0 for the root, mapBindings is asked
        // for 26 slots.
        sViewsWithIds.put(R.id.rv_document_head_element_ll_rowcontainer2, 10);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_document_title_row, 11);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_document_erp_head_row, 12);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_first_row, 13);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_second_row, 14);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_third_row, 15);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_fourth_row, 16);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_fifth_row, 17);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_location_from, 18);
        sViewsWithIds.put(R.id.rv_document_head_element_tv_location_from_title, 19);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_location_to, 20);
        sViewsWithIds.put(R.id.rv_document_head_element_tv_location_to_title, 21);
        sViewsWithIds.put(R.id.rv_document_head_element_tv_number_of_packages_title, 22);
        sViewsWithIds.put(R.id.rv_document_head_element_tv_courier_package_number_title, 23);
        sViewsWithIds.put(R.id.rv_document_head_element_ib_delete_head, 24);
        sViewsWithIds.put(R.id.divider1, 25);
    }

    public RvProofOfDeliveryDocumentPositionsElementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private RvProofOfDeliveryDocumentPositionsElementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order, not slot order. For
        // example, slot 25, the divider View, is passed first and slot 24, the delete ImageButton,
        // second.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[25]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            );
        // Clears the tags on the root and the nine bound text views. The views found only by id
        // are left as they are.
        this.rvDocumentHeadElementLlRowcontainer.setTag(null);
        this.rvDocumentHeadElementTvCourierPackageNumber.setTag(null);
        this.rvDocumentHeadElementTvCustomerAddress.setTag(null);
        this.rvDocumentHeadElementTvCustomerCity.setTag(null);
        this.rvDocumentHeadElementTvCustomerName.setTag(null);
        this.rvDocumentHeadElementTvErpDocumentName.setTag(null);
        this.rvDocumentHeadElementTvErpHeadNumberName.setTag(null);
        this.rvDocumentHeadElementTvLocationFromName.setTag(null);
        this.rvDocumentHeadElementTvLocationToName.setTag(null);
        this.rvDocumentHeadElementTvNumberOfPackages.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit and replaces any pending 0x1. executeBindings tests 0x3,
                // so either bit rewrites all nine texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the rowItem variable id.
        if (17 == variableId) {
            // The cast throws ClassCastException if another type is passed for id 17. Any other id
            // leaves the row untouched and returns false.
            setRowItem((si.garleno.moboswms.domain.response.ResponseDocumentHead) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRowItem(@Nullable si.garleno.moboswms.domain.response.ResponseDocumentHead RowItem) {
        // The field is written before the lock is taken. The bit is ORed in, so a pending 0x2 from
        // invalidateAll is kept.
        this.mRowItem = RowItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the rowItem property, then schedules a bind pass instead of
        // writing the views now. hasPendingBindings stays true until that pass runs.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this layout observes no fields, so no field change can mark it
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setRowItem that lands while the writes
        // below run sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rowItemDocumentWmsHead = null;
        java.lang.String rowItemPickingErpHead = null;
        java.lang.String rowItemCustomerName = null;
        java.lang.String rowItemCustomerAddress = null;
        java.lang.String rowItemCustomerCity = null;
        java.lang.String rowItemLocationFromName = null;
        java.lang.String rowItemLocationToName = null;
        java.lang.String stringValueOfRowItemNumberOfPackages = null;
        java.lang.String rowItemCourierPackageNumber = null;
        si.garleno.moboswms.domain.response.ResponseDocumentHead rowItem = mRowItem;

        // Example: after a finished bind the flags are 0. setRowItem makes them 0x1, and 0x1 & 0x3
        // is 1, so the values are read. Right after construction they are 0x2, with the same
        // result.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null row every text stays null.
                if (rowItem != null) {
                    rowItemDocumentWmsHead = rowItem.document_wms_head;
                    rowItemPickingErpHead = rowItem.pickingErpHead;
                    rowItemCustomerName = rowItem.customer_name;
                    rowItemCustomerAddress = rowItem.customer_address;
                    rowItemCustomerCity = rowItem.customer_city;
                    rowItemLocationFromName = rowItem.location_from_name;
                    rowItemLocationToName = rowItem.location_to_name;
                    // read String.valueOf(rowItem.number_of_packages)
                    stringValueOfRowItemNumberOfPackages = java.lang.String.valueOf(rowItem.number_of_packages);
                    rowItemCourierPackageNumber = rowItem.courier_package_number;
                }
        }
        // Uses the same mask as above, so the reads and the writes always happen together. With
        // neither bit set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // The mapping from fields to views: document_wms_head goes to the ERP document name
            // view, and pickingErpHead goes to the ERP head number view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvErpDocumentName, rowItemDocumentWmsHead);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvErpHeadNumberName, rowItemPickingErpHead);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvCustomerName, rowItemCustomerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvCustomerAddress, rowItemCustomerAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvCustomerCity, rowItemCustomerCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvLocationFromName, rowItemLocationFromName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvLocationToName, rowItemLocationToName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvNumberOfPackages, stringValueOfRowItemNumberOfPackages);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvCourierPackageNumber, rowItemCourierPackageNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): RowItem
        flag 1 (0x2L): null
    flag mapping end*/
}
