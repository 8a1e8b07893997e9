/*
 * Implements the picking-search binding for a layout with no variables or observed fields. The
 * static table maps the content and toolbar ids to slots 1 and 2 of the array built by
 * mapBindings, with the root in slot 0. The constructor turns those slots into the base-class
 * fields. The dirty flag drives invalidateAll, hasPendingBindings and executeBindings, and
 * executeBindings only clears it because there are no expressions to evaluate.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public class ActivityPickingSearchBindingImpl extends ActivityPickingSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's value is its slot in the bindings array; slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.activity_picking_search_toolbar, 2);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityPickingSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 3 slots, one per entry in sViewsWithIds
        // plus the root, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityPickingSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to Toolbar. Slot 1 becomes a nested ContentPickingSearchBinding only if a
        // view was found; otherwise null is passed for content.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (bindings[1] != null) ? si.garleno.moboswms.databinding.ContentPickingSearchBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The root's tag is cleared and then replaced by setRootTag, which attaches this binding
        // to the root so it can later be retrieved from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This marks the binding dirty and requests a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag mapped, so it stands for the whole binding; it is set
                // under the lock shared with executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a rebind is still pending; the read is made under the same
            // lock that writes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, and this method returns true for any id without
        // storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, as the local field count of 0 shows, so no change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Evaluating bindings here consists only of clearing the dirty flags, because the
            // layout has no binding expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
