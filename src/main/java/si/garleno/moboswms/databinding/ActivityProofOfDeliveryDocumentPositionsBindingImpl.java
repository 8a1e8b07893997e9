/*
 * Concrete binding for the positions screen that resolves the coordinator root, the included
 * content layout, the toolbar and the floating menu into four slots. It keeps two dirty bits: 0x2
 * for a full refresh and 0x1 for a change reported by the included binding. The constructor ends
 * in invalidateAll, which marks both this binding and the content binding dirty and schedules a
 * rebind. executeBindings clears the bits and forwards to the content binding. Lifecycle owner and
 * pending state are passed to, or read from, the content binding so the two stay in step.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import si.garleno.moboswms.BR;

public class ActivityProofOfDeliveryDocumentPositionsBindingImpl extends ActivityProofOfDeliveryDocumentPositionsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 the root, 1 the included content, 2 the toolbar, 3 the floating menu.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"content_proof_of_delivery_documents_positions"},
            new int[] {1},
            new int[] {si.garleno.moboswms.R.layout.content_proof_of_delivery_documents_positions});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(si.garleno.moboswms.R.id.activity_proof_of_delivery_toolbar, 2);
        sViewsWithIds.put(si.garleno.moboswms.R.id.fab_proof_of_delivery_documents, 3);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityProofOfDeliveryDocumentPositionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and fills a four-element array. The private
        // constructor reads it by index, so the slot numbers in the static block and the casts
        // must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityProofOfDeliveryDocumentPositionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included content binding, observed as field id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (si.garleno.moboswms.databinding.ContentProofOfDeliveryDocumentsPositionsBinding) bindings[1]
            , (com.github.clans.fab.FloatingActionMenu) bindings[3]
            );
        // Makes this binding the container of content, so content is rebound as part of this
        // binding's pass.
        setContainedBinding(this.content);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last because it calls into content, which the super call has just assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, so the all-ones starting value drops to 0x2 here. Bit 0x1 is
                // set only by onChangeContent.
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
        // Checked outside this binding's lock, since content guards its own flags.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((si.garleno.moboswms.databinding.ContentProofOfDeliveryDocumentsPositionsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Content is not read. Only BR._all marks the binding dirty; any other field id returns false
     * and leaves the flags unchanged.
     */
    private boolean onChangeContent(si.garleno.moboswms.databinding.ContentProofOfDeliveryDocumentsPositionsBinding Content, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // The OR keeps a 0x2 that is still pending.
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
            mDirtyFlags = 0;
        }
        executeBindingsOn(content);
    }
    // dirty flag; 0x1L marks a change of the included content binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
