/*
 * Fills the warehouse row binding's views from an inflated layout and carries the dirty-flag
 * bookkeeping that ViewDataBinding calls into. The public constructor collects the views into an
 * array with mapBindings, and the private one casts them into the base fields. It then records the
 * binding on the root and marks it dirty. With no variables or observed fields, a rebind only
 * clears the flags.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public class RvWarehouseElementBindingImpl extends RvWarehouseElementBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child id to its slot in the array that mapBindings returns. Slot 0 is left for
        // the root, which is found through its layout tag rather than an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_warehouse_element_divider1, 1);
        sViewsWithIds.put(R.id.rv_warehouse_element_tv_warehouse_id, 2);
        sViewsWithIds.put(R.id.rv_warehouse_element_tv_warehouse_name, 3);
    }

    public RvWarehouseElementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 4 slots: the root plus the three ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RvWarehouseElementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields. bindings[0] is the root, passed as the row container, and slots
        // 1 to 3 match the ids in sViewsWithIds, so bindings[2] becomes the warehouse id text
        // view.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's tag once mapBindings has read it. setRootTag then records this binding
        // on the root view.
        this.rvWarehouseElementLlRowcontainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind so the first frame passes through
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only reads and writes of mDirtyFlags happen under the binding's lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the next executeBindings, because nothing else sets
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so the rebind consists only of clearing the flags, which
            // makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }

    /**
     * The field starts with every bit set, but the constructor's call to invalidateAll overwrites
     * it with 0x1L before the binding is ever returned.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
