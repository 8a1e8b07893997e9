package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import si.garleno.moboswms.BR;

public class ActivitySimpleProductionDocumentsBindingImpl extends ActivitySimpleProductionDocumentsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 4 for the bound slots: 0 the root, 1 the included content, 2 the toolbar, 3 the
        // floating menu.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The include sits under the root (slot 0). Its binding is stored in slot 1, which is what
        // bindings[1] is cast from below.
        sIncludes.setIncludes(0, 
            new String[] {"content_simple_production_documents"},
            new int[] {1},
            new int[] {si.garleno.moboswms.R.layout.content_simple_production_documents});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar takes slot 2, matching the cast of bindings[2] in the constructor.
        sViewsWithIds.put(si.garleno.moboswms.R.id.activity_simple_production_toolbar, 2);
        sViewsWithIds.put(si.garleno.moboswms.R.id.fab_simple_production_documents, 3);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivitySimpleProductionDocumentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySimpleProductionDocumentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included content binding, observed as field id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (si.garleno.moboswms.databinding.ContentSimpleProductionDocumentsBinding) bindings[1]
            , (com.github.clans.fab.FloatingActionMenu) bindings[3]
            );
        // Registers content so its changes reach onFieldChange and mark this binding dirty.
        setContainedBinding(this.content);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Called after mboundView0's tag is cleared, so the root carries this binding's tag
        // instead.
        setRootTag(root);
        // Leaves the constructor with bindings pending, so the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the full-refresh bit. The content binding keeps its own
                // flags, so it is invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if this binding's own flags are set or the included binding
            // still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables. Every id is accepted, returns true and changes
        // nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the content binding, is observed. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((si.garleno.moboswms.databinding.ContentSimpleProductionDocumentsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(si.garleno.moboswms.databinding.ContentSimpleProductionDocumentsBinding Content, int fieldId) {
        switch (fieldId) {
            // Any change in the included binding sets bit 0x1, so the next pass reruns its
            // bindings.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the pass. A change arriving during it sets them again
            // rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(content);
    }
    // dirty flag; 0x1L marks a change of the included content binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
