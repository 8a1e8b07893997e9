/*
 * Binds one list row to four values set by the caller: a row item, plus a text, a text color and a
 * background color for the type label. Each setter stores its value, sets one bit in mDirtyFlags
 * under the object lock and requests a rebind. executeBindings later takes and clears those bits
 * in one locked step and updates only the views whose inputs changed. The constructor first
 * locates the views and then calls invalidateAll, so the first pass writes every view. Changes
 * inside the row item are not observed, so new data shows only after setRowItem is called again.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Holds no view logic beyond moving the four values into the row's views; the view fields and
 * value fields it writes are declared in the superclass.
 */
public class RvInventoryComparisonGroupedByLocationBindingImpl extends RvInventoryComparisonGroupedByLocationBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no bound expression; the divider is the only entry and is
     * stored at slot 4 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider1, 4);
    }

    /**
     * mapBindings walks root and fills a five-slot array: slots 0–3 hold the root and the three
     * text views, and slot 4 holds the divider. The private constructor then unpacks that array.
     */
    public RvInventoryComparisonGroupedByLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RvInventoryComparisonGroupedByLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange always
        // returning false; the array slots are passed in the superclass's parameter order, so the
        // divider at slot 4 comes first.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags of the four bound views once mapBindings has located them; the divider
        // is left untouched.
        this.inventoryComparisonGroupedByLocationClRoot.setTag(null);
        this.inventoryComparisonGroupedByLocationTvAmount.setTag(null);
        this.inventoryComparisonGroupedByLocationTvLocation.setTag(null);
        this.inventoryComparisonGroupedByLocationTvType.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Runs last so that every view field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing replaces any pending bits. 0x10 alone matches every mask in
        // executeBindings (0x11, 0x12, 0x14, 0x18), so all views are rewritten.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since executeBindings last
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a value by id to its typed setter, using the same ids that the setters pass to
        // notifyPropertyChanged. An unknown id returns false and changes nothing, and a value of
        // the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (30 == variableId) {
            setTypeBackColor((java.lang.Integer) variable);
        }
        else if (32 == variableId) {
            setTypeTextColor((java.lang.Integer) variable);
        }
        else if (31 == variableId) {
            setTypeText((java.lang.String) variable);
        }
        else if (17 == variableId) {
            setRowItem((si.garleno.moboswms.domain.response.ResponseInventoryComparisonPosition) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTypeBackColor(@Nullable java.lang.Integer TypeBackColor) {
        // The field is written before the bit, so the pending rebind reads the new value; bit 0x1
        // triggers only the background update.
        this.mTypeBackColor = TypeBackColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setTypeTextColor(@Nullable java.lang.Integer TypeTextColor) {
        // Bit 0x2 triggers only the text color update of the type label.
        this.mTypeTextColor = TypeTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setTypeText(@Nullable java.lang.String TypeText) {
        // Bit 0x4 triggers only the type label's text.
        this.mTypeText = TypeText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setRowItem(@Nullable si.garleno.moboswms.domain.response.ResponseInventoryComparisonPosition RowItem) {
        // Bit 0x8 triggers the amount and location texts; the item's fields are read at bind time,
        // not here.
        this.mRowItem = RowItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets a
        // fresh bit and requests another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer typeBackColor = mTypeBackColor;
        java.lang.Integer typeTextColor = mTypeTextColor;
        java.lang.String amountText = null;
        java.lang.String typeText = mTypeText;
        si.garleno.moboswms.domain.response.ResponseInventoryComparisonPosition rowItem = mRowItem;

        int rowItemGetTypeTextColor1 = 0;
        // 0x12 is the typeTextColor bit or full invalidation; 0x18 is the rowItem bit or full
        // invalidation.
        long l02 = dirtyFlags & 0x12L;
        java.lang.String locationBarcode = null;
        long l04 = dirtyFlags & 0x18L;
        String rowItemGetFormattedAmount = null;
        String rowItemGetFormattedExpectedAmount = null;

        // safeUnbox turns a null color into 0, which setTextColor then applies as a fully
        // transparent color.
        if (l02 != 0) {
            // read typeTextColor
            rowItemGetTypeTextColor1 = androidx.databinding.ViewDataBinding.safeUnbox(typeTextColor);
        }
        // Example: a formatted amount of "5" and an expected amount of "8" give "5/8". With a null
        // rowItem both parts are null, so concatenation yields the text "null/null" and the
        // location becomes null.
        if (l04 != 0) {
            // read rowItem.getFormattedAmount()
            rowItemGetFormattedAmount = (rowItem != null) ? rowItem.getFormattedAmount() : null;
            // read rowItem.location_barcode
            java.lang.String rowItemLocationBarcode = (rowItem != null) ? rowItem.location_barcode : null;
            // read rowItem.getFormattedExpectedAmount()
            rowItemGetFormattedExpectedAmount = (rowItem != null) ? rowItem.getFormattedExpectedAmount() : null;


            // read rowItem.getFormattedAmount() + "/"
            amountText = (rowItemGetFormattedAmount) + "/";
            // read (rowItem.getFormattedAmount() + "/") + rowItem.getFormattedExpectedAmount()
            amountText = amountText + rowItemGetFormattedExpectedAmount;
            locationBarcode = rowItemLocationBarcode;
        }

        // Same mask as l04, so the texts computed above are always the ones written here.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inventoryComparisonGroupedByLocationTvAmount, amountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inventoryComparisonGroupedByLocationTvLocation, locationBarcode);
        }
        // 0x11 is the background color bit or full invalidation.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.inventoryComparisonGroupedByLocationTvType, androidx.databinding.adapters.Converters.convertColorToDrawable(typeBackColor));
        }
        // 0x14 is the type text bit or full invalidation.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inventoryComparisonGroupedByLocationTvType, typeText);
        }
        // Uses the same mask as l02; the unboxed color is only computed when this branch runs.
        if ((dirtyFlags & 0x12L) != 0) {

            this.inventoryComparisonGroupedByLocationTvType.setTextColor(rowItemGetTypeTextColor1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): typeBackColor
        flag 1 (0x2L): typeTextColor
        flag 2 (0x4L): typeText
        flag 3 (0x8L): rowItem
        flag 4 (0x10L): null
    flag mapping end*/
}
