/*
 * Looks up the twelve views of a route row: three row containers, the route and date texts, the
 * info button, and the order, package and status texts with their titles. These, with the
 * ConstraintLayout root, go to the parent's fields. mDirtyFlags only says whether a rebind is due.
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings resets it to 0 without
 * touching any view.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * This layout declares no variables or observed fields, so the class only looks up views and keeps
 * the dirty-flag bookkeeping.
 */
public class RvProofOfDeliveryRoutesBindingImpl extends RvProofOfDeliveryRoutesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root view; slots 1 to 12 are the views below, found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_row_layout, 1);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_route, 2);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_route_date, 3);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_btn_info, 4);
        sViewsWithIds.put(R.id.second_row_layout, 5);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_orders_on_route_title, 6);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_orders_on_route, 7);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_packets_on_route_title, 8);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_packages_on_route, 9);
        sViewsWithIds.put(R.id.third_row_layout, 10);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_status_title, 11);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_status, 12);
    }

    public RvProofOfDeliveryRoutesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RvProofOfDeliveryRoutesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. The first row
        // layout from slot 1 comes first, the info button from slot 4 second and the root from
        // slot 0 third.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ImageButton) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[10]
            );
        // Drops the tag the root carried for mapping, links this binding to the root, and then
        // marks it dirty. Until the first executeBindings, hasPendingBindings returns true.
        this.rvProofOfDeliveryRoutesClRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means a pass is pending. This replaces the initial all-ones
                // value.
                mDirtyFlags = 1L;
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
        // Accepts any id and stores nothing, since no variable is declared.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no field is observed, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole bind pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
