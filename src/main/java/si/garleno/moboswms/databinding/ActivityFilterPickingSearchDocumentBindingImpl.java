/*
 * Data binding for the filter picking search document screen with no variables and no observed
 * fields: it only maps eight views and tracks whether a rebind is pending. The constructor fills
 * the view slots from sViewsWithIds, hands them to the base class, tags the root and calls
 * invalidateAll. executeBindings then just clears mDirtyFlags, which is all that
 * hasPendingBindings reads.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import si.garleno.moboswms.R;

public class ActivityFilterPickingSearchDocumentBindingImpl extends ActivityFilterPickingSearchDocumentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, which carries the layout tag; the other views are found by id.
        sViewsWithIds = new SparseIntArray();
        // Each id's number is its index in the bindings array that mapBindings fills and the
        // constructor casts.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.activity_menu_toolbar, 2);
        sViewsWithIds.put(R.id.activity_filter_picking_search_document_rv_items, 3);
        sViewsWithIds.put(R.id.activity_filter_picking_search_document_ll_save_btn, 4);
        sViewsWithIds.put(R.id.activity_filter_picking_search_document_save_btn, 5);
        sViewsWithIds.put(R.id.activity_filter_picking_search_document_save_delay_progress_bar, 6);
        sViewsWithIds.put(R.id.activity_filter_picking_search_document_loading_screen, 7);
    }

    public ActivityFilterPickingSearchDocumentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count, 8, is the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFilterPickingSearchDocumentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; the cast arguments follow the base
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (FrameLayout) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[3]
            , (Button) bindings[5]
            , (CircularProgressIndicator) bindings[6]
            , (Toolbar) bindings[2]
            , (AppBarLayout) bindings[1]
            );
        // Clears the layout tag used during mapping; setRootTag then ties this binding to the root
        // view.
        this.activityFilterPickingSearchDocumentRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags change under this object's lock because executeBindings clears them in a later
        // pass.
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
        // No observable is registered, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only clears the flags, after which hasPendingBindings
            // reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
