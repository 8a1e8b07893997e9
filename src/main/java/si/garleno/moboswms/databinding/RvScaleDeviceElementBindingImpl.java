/*
 * Fills the parent's three fields from a three-slot bindings array. Slot 0 is the LinearLayout
 * root, slot 1 the scale name and slot 2 the scale id, both found by id. Construction clears the
 * root's tag, links the binding to the root and marks it dirty. executeBindings later only resets
 * the flag.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import si.garleno.moboswms.R;

/**
 * Concrete binding for rv_scale_device_element. No variables or observable fields are handled, so
 * executing bindings never writes to any view.
 */
public class RvScaleDeviceElementBindingImpl extends RvScaleDeviceElementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_scale_device_element_tv_scale_name, 1);
        sViewsWithIds.put(R.id.rv_scale_device_element_tv_scale_id, 2);
    }

    public RvScaleDeviceElementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvScaleDeviceElementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes before slot 1 because the parent takes the id text before the name text.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rvScaleDeviceElementLlRowcontainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with 0x1 and schedules a bind pass, which
                // only zeroes it again.
                mDirtyFlags = 0x1L;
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
        // Every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Shared by the methods above under this object's lock. A non-zero value means a bind pass is
     * still due.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
