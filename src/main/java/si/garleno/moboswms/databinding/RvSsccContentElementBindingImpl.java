/*
 * Binds an SSCC content row whose five views are found once by id and handed to the base binding.
 * The only state kept afterwards is mDirtyFlags: invalidateAll sets it, hasPendingBindings reads
 * it, and executeBindings clears it.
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
 * Concrete binding for rv_sscc_content_element. No variables or observable fields are handled, so
 * executing bindings never writes to any view. The class only tracks whether a rebind is pending.
 */
public class RvSsccContentElementBindingImpl extends RvSsccContentElementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 1 to 4 are taken here and
        // slot 0 is the root, so mapBindings is asked for five slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_sscc_content_element_element_code, 1);
        sViewsWithIds.put(R.id.rv_sscc_content_element_element_ll_count, 2);
        sViewsWithIds.put(R.id.rv_sscc_content_element_element_count, 3);
        sViewsWithIds.put(R.id.rv_sscc_content_element_divider, 4);
    }

    public RvSsccContentElementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RvSsccContentElementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is watched; bindings[0] is the root
        // LinearLayout, passed as the row layout.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[2]
            );
        // The root's tag is cleared first, then setRootTag ties this binding to the root view so
        // it can later be found from that view.
        this.rvSsccContentElementElementLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since there is nothing else to mark dirty.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x1 straight
     * away.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
