/*
 * Builds the signature-list binding by mapping the root and two id-tagged children into the
 * base-class fields. It then tracks a single dirty flag, which invalidateAll sets and
 * executeBindings clears. Executing bindings touches no view and only clears the flag, so
 * hasPendingBindings reports true only between an invalidation and the next execution.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import si.garleno.moboswms.R;

public class FragmentSignatureListBindingImpl extends FragmentSignatureListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the array that mapBindings fills: slot 0 is the root, 1 the
        // recycler view and 2 the loading screen, which matches the three-slot size passed in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_final_edit_rv_items, 1);
        sViewsWithIds.put(R.id.activity_final_edit_loading_screen, 2);
    }

    public FragmentSignatureListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSignatureListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[1]
        );
        // Clears the tag that the root carried for mapping, and setRootTag then stores this
        // binding on the root so the binding can later be found from the view.
        this.activityFinalEditRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only dirty bit used; requestRebind schedules executeBindings, which
            // resets the flags to zero.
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
        // Stores nothing and returns true for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable field change ever marks this binding dirty.
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 1, so
     * hasPendingBindings is true from construction until executeBindings runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
