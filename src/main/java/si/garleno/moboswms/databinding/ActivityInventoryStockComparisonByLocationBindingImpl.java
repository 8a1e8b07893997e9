/*
 * Concrete binding for the stock comparison by location screen; it maps the screen's four tagged
 * views into slots and tracks what needs rebinding with a bit mask. The static tables tell
 * mapBindings that slot 0 is the root LinearLayoutCompat, slot 1 the included content layout, and
 * slots 2 and 3 the toolbar and its title. Dirty bits are set by invalidateAll or by change
 * callbacks from the included binding, read by hasPendingBindings, and cleared by executeBindings,
 * which then rebinds the included layout. Every access to the mask takes the instance lock.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.BR;
import si.garleno.moboswms.R;

public class ActivityInventoryStockComparisonByLocationBindingImpl extends ActivityInventoryStockComparisonByLocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots in total; setIncludes says the view in slot 0 contains the
        // content_inventory_stock_comparison_by_location layout, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"content_inventory_stock_comparison_by_location"},
            new int[] {1},
            new int[] {R.layout.content_inventory_stock_comparison_by_location});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with plain IDs get fixed slots, which the private constructor reads back by index:
        // slot 2 becomes the toolbar and slot 3 the title.
        sViewsWithIds.put(R.id.activity_inventory_comparison_by_location_toolbar, 2);
        sViewsWithIds.put(R.id.activity_inventory_comparison_by_location_toolbar_title, 3);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityInventoryStockComparisonByLocationBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityInventoryStockComparisonByLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field ID 0 for the included binding, which is the only
        // case onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (si.garleno.moboswms.databinding.ContentInventoryStockComparisonByLocationBinding) bindings[1]
            );
        // Registers the included binding as a child, so its changes call back into onFieldChange
        // and its rebinding runs as part of this one.
        setContainedBinding(this.contentInventoryStockComparisonByLocation);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The root view's tag is cleared, and setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit; invalidateAll narrows the mask to 0x2
        // and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the general invalidate bit from the flag mapping at the end of the
                // class; the included binding is invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        contentInventoryStockComparisonByLocation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so this binding can report true even
        // when its own mask is clear.
        if (contentInventoryStockComparisonByLocation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same lifecycle owner to the included binding so both bindings observe under
        // one owner.
        contentInventoryStockComparisonByLocation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the included binding registered through localFieldCount 1; any other ID is
        // ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContentInventoryStockComparisonByLocation((si.garleno.moboswms.databinding.ContentInventoryStockComparisonByLocationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentInventoryStockComparisonByLocation(si.garleno.moboswms.databinding.ContentInventoryStockComparisonByLocationBinding ContentInventoryStockComparisonByLocation, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1; a notification for one specific
        // field of the included binding returns false and leaves the mask unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before rebinding, so a change that arrives during
            // executeBindingsOn sets fresh bits instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(contentInventoryStockComparisonByLocation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentInventoryStockComparisonByLocation
        flag 1 (0x2L): null
    flag mapping end*/
}
