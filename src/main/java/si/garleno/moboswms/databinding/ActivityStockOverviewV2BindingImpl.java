/*
 * Concrete binding for the second stock overview screen. Three slots hold the coordinator root,
 * the included content binding and the toolbar, and the content binding is the only observed
 * field. Two dirty bits track work: 0x2 for a full refresh from invalidateAll and 0x1 for a change
 * signalled by content. Each pass takes and clears the bits under the lock, then runs the content
 * binding's own pending work, so both layouts refresh together.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.BR;
import si.garleno.moboswms.R;

public class ActivityStockOverviewV2BindingImpl extends ActivityStockOverviewV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 the root, 1 the included content, 2 the toolbar. There is no floating
        // menu here.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits under slot 0 and its binding lands in slot 1, the index that is cast to
        // ContentStockOverviewV2Binding below.
        sIncludes.setIncludes(0,
            new String[] {"content_stock_overview_v2"},
            new int[] {1},
            new int[] {R.layout.content_stock_overview_v2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_stock_overview_toolbar, 2);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityStockOverviewV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityStockOverviewV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (si.garleno.moboswms.databinding.ContentStockOverviewV2Binding) bindings[1]
            );
        // Makes content a contained binding, so it rebinds within this binding's pass.
        setContainedBinding(this.content);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with 0x2 rather than adding it.
                mDirtyFlags = 0x2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Content keeps its own flags, so it is asked separately.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id reports as set and nothing is stored, since the layout declares none.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout's observers then follow the same lifecycle as this screen.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((si.garleno.moboswms.databinding.ContentStockOverviewV2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(si.garleno.moboswms.databinding.ContentStockOverviewV2Binding Content, int fieldId) {
        // Only BR._all marks this binding dirty. Other field ids return false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared inside the lock, so a change arriving after this sets a bit for the next
            // pass.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(content);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
