/*
 * Wraps the views of one lot row in the picking position details list, so callers reach them as
 * typed fields instead of looking them up by id. The static id table fixes which slot each view
 * takes in the array that mapBindings fills from the inflated root. The private constructor then
 * casts those slots into the parent's fields. After that, only the dirty flag changes:
 * invalidateAll sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is still set.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Concrete binding for rv_content_picking_position_details_lot_element. The layout has no
 * variables, so executing bindings writes to no view.
 */
public class RvContentPickingPositionDetailsLotElementBindingImpl extends RvContentPickingPositionDetailsLotElementBinding {

    /**
     * Null because the row includes no other layouts, so mapBindings has no included bindings to
     * create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is kept for the
        // root, so these ids fill slots 1 to 16, and each number must stay unique and below the
        // size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_picking_position_lots_cb_lot, 1);
        sViewsWithIds.put(R.id.content_picking_position_details_rv_position_lots_element_ll_container, 2);
        sViewsWithIds.put(R.id.content_picking_position_lots_tv_element_title, 3);
        sViewsWithIds.put(R.id.content_picking_position_lots_tv_element_due_date, 4);
        sViewsWithIds.put(R.id.content_picking_position_details_rv_position_lots_element_ll_1_3, 5);
        sViewsWithIds.put(R.id.content_picking_position_lots_tv_element_description, 6);
        sViewsWithIds.put(R.id.content_picking_position_details_rv_position_lots_element_ll_1_4, 7);
        sViewsWithIds.put(R.id.content_picking_position_lots_tv_element_note, 8);
        sViewsWithIds.put(R.id.content_picking_position_details_rv_position_lots_element_ll_1_5, 9);
        sViewsWithIds.put(R.id.content_picking_position_lots_tv_element_fifo_date, 10);
        sViewsWithIds.put(R.id.content_picking_position_lots_tv_available_stock, 11);
        sViewsWithIds.put(R.id.content_picking_position_lots_tv_element_amount, 12);
        sViewsWithIds.put(R.id.content_picking_position_details_rv_position_lots_element_locked, 13);
        sViewsWithIds.put(R.id.content_picking_position_lots_tv_locked, 14);
        sViewsWithIds.put(R.id.content_picking_position_details_rv_sscc_tr_container, 15);
        sViewsWithIds.put(R.id.content_picking_position_sscc_tv_code, 16);
    }

    public RvContentPickingPositionDetailsLotElementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 is the array size: the root in slot 0 plus the 16 views listed above. A new id
        // given slot 17 without raising this number would point past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parent constructor's parameter order, not slot order, so each index
     * must match the slot given to that view's id above. For example, the CheckBox is bindings[1]
     * because its id was put at 1.
     */
    private RvContentPickingPositionDetailsLotElementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, the row's ConstraintLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the root's tag now that mapBindings has read it, before setRootTag attaches this
        // binding to the root.
        this.contentPickingPositionDetailsRvPositionLotsClContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once so the first rebind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any non-zero value means a rebind is pending. The field
                // starts with all bits set, so the binding also counts as pending before this
                // first runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings take, so a
            // check from another thread sees their latest write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and any value, stores nothing and reports true, since there is no
        // variable to set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change ever schedules a rebind; the parent
        // was given 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind. After this, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
