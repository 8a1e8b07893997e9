/*
 * Fills a production-document list row from a ResponseDocumentHead. The insert date, worker name,
 * WMS document name and number go into text views. The warehouse text shows the from-location
 * barcode, or the to-location barcode when the from-location barcode is null. The document number
 * is colored using the resource id returned by the item's setTextColor. setRowItem and
 * invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears those bits, recomputes everything when bit 0x1 or 0x2 is set,
 * and writes the results to the views.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public class RvSimpleProductionDocumentElementBindingImpl extends RvSimpleProductionDocumentElementBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Lists views captured without binding expressions, mapped to slots 6 to 13 of the 14-slot
        // bindings array. Slots 0 to 5 hold the root and the five text views that receive values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_document_head_element_divider1, 6);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_document_title_row, 7);
        sViewsWithIds.put(R.id.rv_document_head_element_tv_wms_document_title, 8);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_first_row, 9);
        sViewsWithIds.put(R.id.rv_document_head_element_tv_wms_document_number_title, 10);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_second_row, 11);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_third_row, 12);
        sViewsWithIds.put(R.id.rv_document_head_element_ib_delete_head, 13);
    }

    /**
     * Collects the root's views into 14 slots and hands them to the private constructor, which
     * casts them.
     */
    public RvSimpleProductionDocumentElementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RvSimpleProductionDocumentElementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order. For example, slot 1
        // becomes the document name view, and slot 2 becomes the document number view, which also
        // gets the text color.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        // Only the six expression-bound views have their tags reset. The binding is then recorded
        // on the root view.
        this.rvDocumentHeadElementLlRowcontainer.setTag(null);
        this.rvDocumentHeadElementTvInsertDt.setTag(null);
        this.rvDocumentHeadElementTvInsertWorkerName.setTag(null);
        this.rvDocumentHeadElementTvWarehouse.setTag(null);
        this.rvDocumentHeadElementTvWmsDocumentName.setTag(null);
        this.rvDocumentHeadElementTvWmsDocumentNumber.setTag(null);
        setRootTag(root);
        // Forces a full first pass, so the views are filled even with no row item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2, which executeBindings treats as a request
                // to recompute every value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock the setters use; any nonzero bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 17 is routed to setRowItem. Any other id is rejected by returning false, and
        // a value of the wrong type fails the cast.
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
        // The item is stored before the dirty bit is raised, so the scheduled pass sees the new
        // item.
        this.mRowItem = RowItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 17 first, then schedules the rebind instead of binding right away.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock. Bits raised by a concurrent setter during
            // this pass are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String rowItemWarehouse = null;
            java.lang.String rowItemLocationFromBarcode = null;
            java.lang.String rowItemLocationToBarcode = null;
            java.lang.String rowItemInsertDt = null;
            int rowItemSetTextColor = 0;
            java.lang.String rowItemDocumentWmsHead = null;
            java.lang.String rowItemDocumentName = null;
            java.lang.String rowItemInsertWorkerName = null;
            // Read once, so every expression in this pass sees the same item.
            si.garleno.moboswms.domain.response.ResponseDocumentHead rowItem = mRowItem;
            int getContextColorRowItemSetTextColor = 0;
            boolean rowItemLocationFromBarcodeJavaLangObjectNull = false;

        // Values are recomputed only when the item changed (bit 0x1) or everything was invalidated
        // (bit 0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // setTextColor() yields a colour resource id, which getColor below resolves. With
                // a null row item every text stays null, the colour stays 0 and no colour
                // resource is looked up.
                if (rowItem != null) {
                    // read rowItem.getInsertDate()
                    rowItemInsertDt = rowItem.getInsertDate();
                    // read rowItem.locationFromBarcode
                    rowItemLocationFromBarcode = rowItem.location_from_barcode;
                    // read rowItem.setTextColor()
                    rowItemSetTextColor = rowItem.setTextColor();
                    // read getRoot().getContext().getColor(rowItem.setTextColor())
                    getContextColorRowItemSetTextColor = getRoot().getContext().getColor(rowItemSetTextColor);
                    // read rowItem.insertWorkerName
                    rowItemInsertWorkerName = rowItem.insertWorkerName;
                    // read rowItem.documentName
                    rowItemDocumentName = rowItem.document_name;
                    // read rowItem.documentWmsHead
                    rowItemDocumentWmsHead = rowItem.document_wms_head;
                }


                // read (rowItem.locationFromBarcode) != (null)
                rowItemLocationFromBarcodeJavaLangObjectNull = ((rowItemLocationFromBarcode) != (null));
        // Bit 0x8 selects the from-location barcode and bit 0x4 selects the to-location barcode.
        // With a null item the from value stays null, so bit 0x4 is chosen.
        if((dirtyFlags & 0x3L) != 0) {
            if(rowItemLocationFromBarcodeJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        }

        // The to-location barcode is read only on the 0x4 path. Example: from null and to "B2"
        // give "B2"; from "A1" gives "A1", and the to value is never read.
        if ((dirtyFlags & 0x4L) != 0) {

                if (rowItem != null) {
                    // read rowItem.locationToBarcode
                    rowItemLocationToBarcode = rowItem.location_to_barcode;
                }
        }

        // Both barcode locals already hold this pass's values, so the choice needs no further
        // reads from the item.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (rowItem.locationFromBarcode) != (null) ? rowItem.locationFromBarcode : rowItem.locationToBarcode
                rowItemWarehouse = ((rowItemLocationFromBarcodeJavaLangObjectNull) ? (rowItemLocationFromBarcode) : (rowItemLocationToBarcode));
        }

        // All six view updates run together once every value is ready. The color is applied only
        // to the document number view.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvInsertDt, rowItemInsertDt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvInsertWorkerName, rowItemInsertWorkerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvWarehouse, rowItemWarehouse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvWmsDocumentName, rowItemDocumentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvWmsDocumentNumber, rowItemDocumentWmsHead);
            // getColor resolved the resource id to a color int above, so setTextColor receives a
            // color value rather than a resource id.
            this.rvDocumentHeadElementTvWmsDocumentNumber.setTextColor(getContextColorRowItemSetTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rowItem
        flag 1 (0x2L): null
        flag 2 (0x4L): (rowItem.locationFromBarcode) != (null) ? rowItem.locationFromBarcode : rowItem.locationToBarcode
        flag 3 (0x8L): (rowItem.locationFromBarcode) != (null) ? rowItem.locationFromBarcode : rowItem.locationToBarcode
    flag mapping end*/
}
