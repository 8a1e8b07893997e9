/*
 * Implements the by-location binding. Setting the product code or location barcode stores the
 * value, marks a dirty bit, notifies observers and requests a rebind; executeBindings later writes
 * only the marked values into their TextViews. The bits live in mDirtyFlags and are read and
 * written under this object's lock: 0x1 for product code, 0x2 for location barcode and 0x4 for a
 * full refresh covering both. The constructor ends with invalidateAll, so the first pass fills
 * both texts.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public class ContentInventoryStockComparisonByLocationBindingImpl extends ContentInventoryStockComparisonByLocationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 3 to 6 of the bindings array to the views with these ids; slots 0 to 2, the
        // root and the two bound text views, are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_inventory_comparison_by_location_product_code_title, 3);
        sViewsWithIds.put(R.id.content_inventory_comparison_by_location_location_barcode_title, 4);
        sViewsWithIds.put(R.id.content_inventory_stock_comparison_by_location_tv_no_data, 5);
        sViewsWithIds.put(R.id.content_inventory_stock_comparison_rv_content, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ContentInventoryStockComparisonByLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, slots 0 to 6, which the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentInventoryStockComparisonByLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 2 is the barcode text and slot 1 the
        // product code text. Zero local fields matches onFieldChange, which never reacts to a
        // change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.contentInventoryComparisonByLocationLocationBarcode.setTag(null);
        this.contentInventoryComparisonByLocationProductCode.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings updates both texts even if
        // neither setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already matches both masks in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // 15 and 12 are the ids this class also passes to notifyPropertyChanged. Any other id
        // leaves state unchanged and returns false, and a non-String value fails the cast.
        if (15 == variableId) {
            setProductCode((String) variable);
        }
        else if (12 == variableId) {
            setLocationBarcode((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductCode(@Nullable String ProductCode) {
        this.mProductCode = ProductCode;
        synchronized(this) {
            // ORed in, so a pending barcode or full-refresh bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setLocationBarcode(@Nullable String LocationBarcode) {
        this.mLocationBarcode = LocationBarcode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a setter called after this point sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productCode = mProductCode;
        java.lang.String locationBarcode = mLocationBarcode;
        // Each mask is the value's own bit plus 0x4. With only the barcode set, 0x2 & 0x5 is 0 and
        // 0x2 & 0x6 is 0x2, so only the barcode view is written; after invalidateAll, 0x4 matches
        // both.
        long dirtyFlagsAndProductCode = dirtyFlags & 0x5L;
        long dirtyFlagsAndLocationBarcode = dirtyFlags & 0x6L;

        if (dirtyFlagsAndLocationBarcode != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentInventoryComparisonByLocationLocationBarcode, locationBarcode);
        }
        if (dirtyFlagsAndProductCode != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentInventoryComparisonByLocationProductCode, productCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productCode
        flag 1 (0x2L): locationBarcode
        flag 2 (0x4L): null
    flag mapping end*/
}
