/*
 * Concrete binding for the code-and-count row, which declares no variables. A static table assigns
 * each view with an id to a slot; the library collects the views into a six-slot array, which is
 * handed to the base constructor. Its only state is mDirtyFlags, which invalidation sets and
 * executeBindings clears without touching any view.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public class RvContentPositionDetailsSsccElementBindingImpl extends RvContentPositionDetailsSsccElementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is not listed because it
        // holds the root, which the constructor casts to TableLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_content_position_details_sscc_element_divider, 1);
        sViewsWithIds.put(R.id.rv_content_position_details_sscc_element_layout, 2);
        sViewsWithIds.put(R.id.rv_content_position_details_sscc_element_code, 3);
        sViewsWithIds.put(R.id.rv_content_position_details_sscc_element_ll_count, 4);
        sViewsWithIds.put(R.id.rv_content_position_details_sscc_element_count, 5);
    }

    public RvContentPositionDetailsSsccElementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the root slot plus the five ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RvContentPositionDetailsSsccElementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (View) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (TableLayout) bindings[0]
            );
        // Clears the root's tag once the views are mapped. setRootTag then ties this binding to
        // the root, so later lookups on that view find it.
        this.rvSsccColapsedElementTlContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only read or written while holding this instance's lock.
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression binds data to a view in this layout, so executing bindings only marks
            // the state clean. hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
