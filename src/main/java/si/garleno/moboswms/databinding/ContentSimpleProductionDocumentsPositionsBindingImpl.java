/*
 * Concrete binding for the positions layout. It locates the seven views that have ids, plus the
 * root, in one pass and hands them to ContentSimpleProductionDocumentsPositionsBinding. No
 * expression is evaluated here, so the dirty flag only records that a rebind is pending, and
 * executeBindings just clears it. The public constructor maps the views, clears the root's tag,
 * stores this binding as the root tag and marks everything dirty.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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

public class ContentSimpleProductionDocumentsPositionsBindingImpl extends ContentSimpleProductionDocumentsPositionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 1 to 7 are used here, and
        // slot 0 is left for the root, which gives the eight slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_simple_production_documents_positions_tv_title, 1);
        sViewsWithIds.put(R.id.content_simple_production_documents_empty_listview_note, 2);
        sViewsWithIds.put(R.id.content_simple_production_documents_positions_swipe_refresh, 3);
        sViewsWithIds.put(R.id.content_simple_production_documents_positions_rv_documents, 4);
        sViewsWithIds.put(R.id.relativeLayout, 5);
        sViewsWithIds.put(R.id.rv_document_head_element_divider2, 6);
        sViewsWithIds.put(R.id.rv_simple_production_documents_positions_sum_amount, 7);
    }

    public ContentSimpleProductionDocumentsPositionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an eight-element array from sViewsWithIds
        // plus the root; sIncludes is null because no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContentSimpleProductionDocumentsPositionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which matches onFieldChange returning false for any
        // change.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (RelativeLayout) bindings[5]
            , (View) bindings[6]
            , (Button) bindings[7]
            );
        // Clears the root's tag once the root is mapped; setRootTag then stores this binding on
        // the root so it can be found from the view later.
        this.contentSimpleProductionDocumentsRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; while it is set, hasPendingBindings reports true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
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
            // With nothing to evaluate, the run only resets the flags, under the same lock that
            // invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
