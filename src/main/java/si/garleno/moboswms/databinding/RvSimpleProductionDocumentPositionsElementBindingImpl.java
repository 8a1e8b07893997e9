/*
 * Implements the production row binding: it locates the layout's views once, then copies fields of
 * the current ResponseDocumentHead into six text views whenever the binding is marked dirty. A
 * 64-bit dirty mask, guarded by synchronizing on the binding, links the parts: setRowItem and
 * invalidateAll set bits and request a rebind, and executeBindings takes and clears the mask
 * before deciding what to read. Bit 0x1 means a new row item and 0x2 means everything is stale;
 * 0x4 and 0x8 exist only inside executeBindings to choose the "to" or "from" barcode for the
 * warehouse text.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import si.garleno.moboswms.R;

public class RvSimpleProductionDocumentPositionsElementBindingImpl extends RvSimpleProductionDocumentPositionsElementBinding  {

    /**
     * The layout has no included layouts, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no bound value, mapped to their slots 7 to 13 in the array that
        // mapBindings fills; slots 0 to 6 hold the root and the views that receive bound text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_document_head_element_divider1, 7);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_document_title_row, 8);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_first_row, 9);
        sViewsWithIds.put(R.id.rv_document_head_element_tv_wms_document_number_title, 10);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_second_row, 11);
        sViewsWithIds.put(R.id.rv_document_head_element_rl_third_row, 12);
        sViewsWithIds.put(R.id.rv_document_head_element_divider2, 13);
    }

    public RvSimpleProductionDocumentPositionsElementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once into a 14-slot array, matching the indexes in
        // sViewsWithIds, so this size has to grow if views are added to the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RvSimpleProductionDocumentPositionsElementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot number must match both the static map and the parent's parameter order; the 0
        // means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        // These seven views are the ones not listed in sViewsWithIds, so mapBindings finds them
        // through their layout tags; clearing the tags afterwards leaves setTag free for other
        // code.
        this.imageViewLogout.setTag(null);
        this.rvDocumentHeadElementLlRowcontainer.setTag(null);
        this.rvDocumentHeadElementTvInsertDt.setTag(null);
        this.rvDocumentHeadElementTvInsertWorkerName.setTag(null);
        this.rvDocumentHeadElementTvWarehouse.setTag(null);
        this.rvDocumentHeadElementTvWmsDocumentName.setTag(null);
        this.rvDocumentHeadElementTvWmsDocumentNumber.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        // Marks every value stale so the first pass writes the item, or null texts when no item
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing: 0x2 alone is enough, because executeBindings tests
                // the mask against 0x3 and then rewrites every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the mask, including straight after
            // construction because of invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 17 is the same id setRowItem announces through notifyPropertyChanged; any other id is
        // left alone and reported as false.
        if (17 == variableId) {
            setRowItem((si.garleno.moboswms.domain.response.ResponseDocumentHead) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRowItem(@Nullable si.garleno.moboswms.domain.response.ResponseDocumentHead RowItem) {
        this.mRowItem = RowItem;
        synchronized(this) {
            // OR-ing keeps a pending full invalidation (0x2) in place.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding learn that the row item changed; the rebind is only scheduled,
        // so several calls before it runs collapse into one pass that uses the last item.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changing the item's fields after setRowItem shows only after
        // another setRowItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a setRowItem that arrives while the
        // views are being written sets fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rowItemDocumentSumAmount = null;
        java.lang.String rowItemDocumentWmsHead = null;
        boolean rowItemLocationFromBarcodeIsNotNull = false;
        java.lang.String rowItemInsertDate = null;
        java.lang.String rowItemLocationFromBarcode = null;
        android.content.Context ProductionTypeRoot = null;
        java.lang.String rowItemInsertWorkerName = null;
        // Read once, so the whole pass works on one item even if setRowItem swaps it meanwhile.
        si.garleno.moboswms.domain.response.ResponseDocumentHead rowItem = mRowItem;
        java.lang.String rowItemLocationToBarcode = null;
        java.lang.String productionTypetoString = null;
        java.lang.String productionTypeRowItem = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every local stays null and the from-barcode test below stays
                // false.
                if (rowItem != null) {
                    // read rowItem.documentSumAmount
                    rowItemDocumentSumAmount = rowItem.document_sum_amount;
                    // read rowItem.getInsertDate()
                    rowItemInsertDate = rowItem.getInsertDate();
                    // read rowItem.locationFromBarcode
                    rowItemLocationFromBarcode = rowItem.location_from_barcode;
                    // read rowItem.insertWorkerName
                    rowItemInsertWorkerName = rowItem.insertWorkerName;
                    // read rowItem.getProductionType(getRoot().getContext())
                    ProductionTypeRoot = getRoot().getContext();
                    // getProductionType needs a Context, taken from the row's root view; its
                    // result goes to the document name view.
                    productionTypetoString = rowItem.getProductionType(ProductionTypeRoot);
                    // read rowItem.documentWmsHead
                    rowItemDocumentWmsHead = rowItem.document_wms_head;
                }


                if (rowItemLocationFromBarcode != null) {
                    // read rowItem.locationFromBarcode != null
                    rowItemLocationFromBarcodeIsNotNull = (rowItemLocationFromBarcode) != (null);
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Records which side of the barcode choice is needed as local bits 0x8 (from) or
                // 0x4 (to), which never reach mDirtyFlags. Example: dirty 0x1 with a null from
                // barcode becomes 0x5, so the to barcode is read below.
                if(rowItemLocationFromBarcodeIsNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // the "to" location is only needed when there is no "from" location
        if ((0x4L & dirtyFlags) != 0) {

                if (rowItem != null) {
                    // read rowItem.locationToBarcode
                    rowItemLocationToBarcode = rowItem.location_to_barcode;
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // read rowItem.locationFromBarcode != null ? rowItem.locationFromBarcode : rowItem.locationToBarcode
                productionTypeRowItem = ((rowItemLocationFromBarcodeIsNotNull) ? (rowItemLocationFromBarcode) : (rowItemLocationToBarcode));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Button is a TextView subclass, so it takes the sum amount as its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imageViewLogout, rowItemDocumentSumAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvInsertDt, rowItemInsertDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvInsertWorkerName, rowItemInsertWorkerName);
            // The warehouse view shows the chosen location barcode, not a warehouse field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvWarehouse, productionTypeRowItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvWmsDocumentName, productionTypetoString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvDocumentHeadElementTvWmsDocumentNumber, rowItemDocumentWmsHead);
        }
    }
    /**
     * This starting value never survives construction: field initializers run before the
     * constructor body, whose invalidateAll then sets the mask to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
