/*
 * Binds the simple production documents content layout: a title, an empty-list note, a
 * swipe-refresh container and a document list inside a ConstraintLayout root. The public
 * constructor has mapBindings walk the view tree into a five-slot array using the ids in
 * sViewsWithIds, and the private constructor hands the four id views to the base class. No
 * variables or observable fields are bound, so the only state is mDirtyFlags: all bits set at
 * creation, 0x1 after invalidateAll and 0 after executeBindings.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import si.garleno.moboswms.R;

public class ContentSimpleProductionDocumentsBindingImpl extends ContentSimpleProductionDocumentsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its array slot, and slot 0 is kept for the root; the swipe-refresh id,
        // for example, lands in slot 3 and reaches the base class as its SwipeRefreshLayout
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_simple_production_documents_tv_title, 1);
        sViewsWithIds.put(R.id.content_simple_production_documents_empty_listview_note, 2);
        sViewsWithIds.put(R.id.content_simple_production_documents_swipe_refresh, 3);
        sViewsWithIds.put(R.id.content_simple_production_documents_rv_documents, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ContentSimpleProductionDocumentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContentSimpleProductionDocumentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the views in its own parameter order, not slot order, so slot 2
        // comes first; the 0 means no observable fields are watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
