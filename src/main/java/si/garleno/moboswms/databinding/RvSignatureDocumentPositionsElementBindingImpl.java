/*
 * Binds one ResponseDocumentHead row item onto a signature-document list row. The item's ERP head
 * number, WMS document head, customer name, address, city with postal code and package count go
 * into text views. Each row's visibility is the int that the item's setVisibility returns for the
 * matching field. setRowItem and invalidateAll raise bits in mDirtyFlags under the object lock and
 * then ask for a rebind. executeBindings later takes and clears those bits; when bit 0x1 or 0x2 is
 * set, it recomputes every value and pushes each one to its view.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public class RvSignatureDocumentPositionsElementBindingImpl extends RvSignatureDocumentPositionsElementBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that carry no binding expression but still need fields, keyed by resource id.
     * They map to slots 12 to 15 of the bindings array, after the slots taken by the
     * expression-bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_document_head_element_divider1, 12);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_fourth_row, 13);
        sViewsWithIds.put(R.id.rv_document_head_element_tv_number_of_packages_title, 14);
        sViewsWithIds.put(R.id.rv_document_head_element_ib_delete_head, 15);
    }

    /**
     * Gathers the root's views into a 16-slot array. Slots 12 to 15 come from sViewsWithIds and
     * the rest are found by the library in the layout. The array is then handed to the private
     * constructor, which casts it.
     */
    public RvSignatureDocumentPositionsElementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RvSignatureDocumentPositionsElementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order. Slot 0 is the root
        // row container. A local field count of 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        // Only the expression-bound views, together with the root container, have their tags reset
        // after capture. setRootTag then records this binding on the root view.
        this.rvDocumentHeadElementLlRowcontainer.setTag(null);
        this.rvDocumentHeadElementRlDocumentErpHeadRow.setTag(null);
        this.rvDocumentHeadElementRlDocumentTitleRow.setTag(null);
        this.rvDocumentHeadElementRlFirstRow.setTag(null);
        this.rvDocumentHeadElementRlSecondRow.setTag(null);
        this.rvDocumentHeadElementRlThirdRow.setTag(null);
        this.rvDocumentHeadElementTvCustomerAddress.setTag(null);
        this.rvDocumentHeadElementTvCustomerCity.setTag(null);
        this.rvDocumentHeadElementTvCustomerName.setTag(null);
        this.rvDocumentHeadElementTvErpDocumentName.setTag(null);
        this.rvDocumentHeadElementTvErpHeadNumberName.setTag(null);
        this.rvDocumentHeadElementTvNumberOfPackages.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before any
        // row item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x2 instead of OR-ing it in, which replaces any pending bits. Bit 0x2 alone is
        // enough to make executeBindings recompute all values.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and executeBindings use, so a bit raised by a
        // concurrent setRowItem is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 17 is accepted, and it is routed to setRowItem. Any other id leaves the
        // binding unchanged and returns false. A value of another type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (17 == variableId) {
            setRowItem((si.garleno.moboswms.domain.response.ResponseDocumentHead) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRowItem(@Nullable si.garleno.moboswms.domain.response.ResponseDocumentHead RowItem) {
        // The item is stored before the dirty bit is raised, so the scheduled pass reads the new
        // item. Null is accepted; executeBindings then skips the field reads and the setVisibility
        // calls.
        this.mRowItem = RowItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 17, then schedules a rebind instead of binding right
        // away.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits as one step under the lock. A setter that runs during
        // this pass therefore raises a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            int rvDocumentHeadElementRlFirstRowAndroidVisibilityVisibileGone = 0;
            int rvDocumentHeadElementRlThirdRowAndroidVisibilityVisibileGone = 0;
            int rvDocumentHeadElementRlSecondRowAndroidVisibilityVisibileGone = 0;
            int rvDocumentHeadElementRlDocumentErpHeadRowAndroidVisibilityVisibileGone = 0;
            java.lang.String rvDocumentHeadElementTvNumberOfPackagesAndroidTextIntegerToStringNumberOfPackages = null;
            java.lang.String rowItemNumberOfPackagesToString = null;
            java.lang.String rowItemCustomerCityJavaLangString = null;
            java.lang.String rowItemErpHeadNumber = null;
            java.lang.String rowItemCustomerAddress = null;
            int rowItemNumberOfPackages = 0;
            java.lang.String stringFormatCustomerCityPlusRowItemCustomerPostalCode = null;
            java.lang.String rowItemCustomerCity = null;
            java.lang.Integer rowItemNumberOfPackages1 = null;
            java.lang.String rowItemDocumentWmsHead = null;
            java.lang.String rowItemCustomerName = null;
            boolean rowItemNumberOfPackagesIntMinus1 = false;
            java.lang.String rowItemCustomerPostalCode = null;
            int rvDocumentHeadElementRlDocumentTitleRowAndroidVisibilityVisibileGone = 0;
            // Read once into a local, so the whole pass works on a single item.
            si.garleno.moboswms.domain.response.ResponseDocumentHead rowItem = mRowItem;

        // Bit 0x1 (new row item) or bit 0x2 (invalidate all) triggers a full recomputation. With
        // neither bit set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                if (rowItem != null) {
                    // read rowItem.erpHeadNumber
                    rowItemErpHeadNumber = rowItem.erp_head_number;
                    // read rowItem.customerName
                    rowItemCustomerName = rowItem.customer_name;
                    // read rowItem.customerPostalCode
                    rowItemCustomerPostalCode = rowItem.customer_postal_code;
                    // read rowItem.customerCity
                    rowItemCustomerCity = rowItem.customer_city;
                    // read rowItem.numberOfPackages
                    rowItemNumberOfPackages1 = rowItem.number_of_packages;
                    // read rowItem.customerAddress
                    rowItemCustomerAddress = rowItem.customer_address;
                    // read rowItem.documentWmsHead
                    rowItemDocumentWmsHead = rowItem.document_wms_head;
                }


                // With a null item, all five visibility values stay 0, and they are still applied
                // to the rows below.
                if (rowItem != null) {
                    // read RowItem.setVisibility(rowItem.erpHeadNumber)
                    rvDocumentHeadElementRlDocumentErpHeadRowAndroidVisibilityVisibileGone = rowItem.setVisibility(rowItemErpHeadNumber);
                    // read RowItem.setVisibility(rowItem.customerName)
                    rvDocumentHeadElementRlFirstRowAndroidVisibilityVisibileGone = rowItem.setVisibility(rowItemCustomerName);
                    // read RowItem.setVisibility(rowItem.customerCity)
                    rvDocumentHeadElementRlThirdRowAndroidVisibilityVisibileGone = rowItem.setVisibility(rowItemCustomerCity);
                    // read RowItem.setVisibility(rowItem.customerAddress)
                    rvDocumentHeadElementRlSecondRowAndroidVisibilityVisibileGone = rowItem.setVisibility(rowItemCustomerAddress);
                    // read RowItem.setVisibility(rowItem.documentWmsHead)
                    rvDocumentHeadElementRlDocumentTitleRowAndroidVisibilityVisibileGone = rowItem.setVisibility(rowItemDocumentWmsHead);
                }


                // read rowItem.customerCity + ", "
                rowItemCustomerCityJavaLangString = rowItemCustomerCity + ", ";
                // read ViewDataBinding.safeUnbox(rowItem.numberOfPackages)
                rowItemNumberOfPackages = androidx.databinding.ViewDataBinding.safeUnbox(rowItemNumberOfPackages1);
                // read (rowItem.customerCity + ", ") + (rowItem.customerPostalCode)
                stringFormatCustomerCityPlusRowItemCustomerPostalCode = rowItemCustomerCityJavaLangString + rowItemCustomerPostalCode;
            // read (ViewDataBinding.safeUnbox(rowItem.numberOfPackages)) != (-1)
            rowItemNumberOfPackagesIntMinus1 = ((rowItemNumberOfPackages) != (-1));
        // Bit 0x8 means the real count is shown; bit 0x4 means the fallback "0" is shown.
        // safeUnbox turns a null count into 0, and 0 != -1, so a null count takes the 0x8 path.
        if((dirtyFlags & 0x3L) != 0) {
            if(rowItemNumberOfPackagesIntMinus1) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        }

        // The Integer is converted to text only on the 0x8 path. A null Integer skips toString, so
        // the text value stays null.
        if ((dirtyFlags & 0x8L) != 0) {

                if (rowItemNumberOfPackages1 != null) {
                    // read rowItem.numberOfPackages.toString()
                    rowItemNumberOfPackagesToString = rowItemNumberOfPackages1.toString();
                }
        }

        // Example: a count of 5 gives "5", a count of -1 gives "0", and a null count gives a null
        // text.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (ViewDataBinding.safeUnbox(rowItem.numberOfPackages)) != (-1) ? rowItem.numberOfPackages.toString() : "0"
                rvDocumentHeadElementTvNumberOfPackagesAndroidTextIntegerToStringNumberOfPackages = ((rowItemNumberOfPackagesIntMinus1) ? (rowItemNumberOfPackagesToString) : ("0"));
        }

        // All views are updated in one block, after every value has been computed. The city line
        // joins the city, a comma and a space, then the postal code; for example, city X with code
        // 1000 gives "X, 1000".
        if ((dirtyFlags & 0x3L) != 0) {

            this.rvDocumentHeadElementRlDocumentErpHeadRow.setVisibility(rvDocumentHeadElementRlDocumentErpHeadRowAndroidVisibilityVisibileGone);
            this.rvDocumentHeadElementRlDocumentTitleRow.setVisibility(rvDocumentHeadElementRlDocumentTitleRowAndroidVisibilityVisibileGone);
            this.rvDocumentHeadElementRlFirstRow.setVisibility(rvDocumentHeadElementRlFirstRowAndroidVisibilityVisibileGone);
            this.rvDocumentHeadElementRlSecondRow.setVisibility(rvDocumentHeadElementRlSecondRowAndroidVisibilityVisibileGone);
            this.rvDocumentHeadElementRlThirdRow.setVisibility(rvDocumentHeadElementRlThirdRowAndroidVisibilityVisibileGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvCustomerAddress, rowItemCustomerAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvCustomerCity, stringFormatCustomerCityPlusRowItemCustomerPostalCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvCustomerName, rowItemCustomerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvErpDocumentName, rowItemDocumentWmsHead);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvErpHeadNumberName, rowItemErpHeadNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvNumberOfPackages, rvDocumentHeadElementTvNumberOfPackagesAndroidTextIntegerToStringNumberOfPackages);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rowItem
        flag 1 (0x2L): null
        flag 2 (0x4L): (ViewDataBinding.safeUnbox(rowItem.numberOfPackages)) != (-1) ? rowItem.numberOfPackages.toString() : "0"
        flag 3 (0x8L): (ViewDataBinding.safeUnbox(rowItem.numberOfPackages)) != (-1) ? rowItem.numberOfPackages.toString() : "0"
    flag mapping end*/
}
