/*
 * Implements the positions binding for a layout with no variables. The constructor collects the
 * layout's views into an array by id and hands them to the superclass, and the rebind cycle only
 * sets and clears dirty flags.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import si.garleno.moboswms.R;

public class ContentProofOfDeliveryDocumentsPositionsBindingImpl extends ContentProofOfDeliveryDocumentsPositionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array; slot 0 is left for the root,
        // so five ids need six slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_proof_of_delivery_documents_positions_tv_title, 1);
        sViewsWithIds.put(R.id.content_proof_of_delivery_documents_empty_listview_note, 2);
        sViewsWithIds.put(R.id.content_proof_of_delivery_documents_positions_swipe_refresh, 3);
        sViewsWithIds.put(R.id.content_proof_of_delivery_documents_positions_rv_documents, 4);
        sViewsWithIds.put(R.id.relativeLayout, 5);
    }

    public ContentProofOfDeliveryDocumentsPositionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a six-entry array, with the root at
        // 0 and the ids above at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContentProofOfDeliveryDocumentsPositionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (RelativeLayout) bindings[5]
            );
        // After the root's tag is cleared, setRootTag stores this binding on root so it can be
        // found from the view later.
        this.contentProofOfDeliveryDocumentsRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no variables; it only marks that a
                // rebind is owed.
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
        // No observables are registered, since the local field count passed up is 0, so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass just clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor body runs after this initializer, and its
     * invalidateAll call narrows the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
