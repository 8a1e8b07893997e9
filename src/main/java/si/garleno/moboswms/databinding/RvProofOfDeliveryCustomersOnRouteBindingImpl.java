/*
 * Concrete binding for the customers-on-route row that finds its views once and hands them to the
 * parent constructor. A static table maps each view id to a slot in the array that mapBindings
 * fills by walking the inflated tree, with slot 0 reserved for the root. The private constructor
 * then casts the slots into the parent's parameter order. The layout has no variables and no
 * observed fields, so the dirty flag is the only state: invalidateAll sets it, requestRebind
 * schedules executeBindings, and executeBindings just clears it.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public class RvProofOfDeliveryCustomersOnRouteBindingImpl extends RvProofOfDeliveryCustomersOnRouteBinding {

    /**
     * There are no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 23 and each is used once. Slot 0 is left out because mapBindings
        // puts the root view there, and a new view with an id needs a fresh slot plus a larger
        // array size in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_on_route_ll_address, 1);
        sViewsWithIds.put(R.id.first_row_layout, 2);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_on_route_address_customer_name, 3);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_delivery_time_title, 4);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_delivery_time, 5);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_on_route_address_customer_address, 6);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_on_route_address_customer_postal_code, 7);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_on_route_address_customer_city, 8);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_on_route_btn_info, 9);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_on_route_address_customer_contact, 10);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_on_route_address_customer_phone, 11);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customers_on_route_tv_orders_count_title, 12);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customers_on_route_tv_orders_count, 13);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customers_on_route_tv_packets_count_title, 14);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customers_on_route_tv_packages_count, 15);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_status_title, 16);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_status, 17);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customers_on_route_tv_location_from_title, 18);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customers_on_route_tv_location_from, 19);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customers_on_route_tv_location_to_title, 20);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_customers_on_route_tv_location_to, 21);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_warning_empty_row, 22);
        sViewsWithIds.put(R.id.rv_proof_of_delivery_positions_overlay, 23);
    }

    public RvProofOfDeliveryCustomersOnRouteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 24 covers the 23 mapped ids plus the root in slot 0; a smaller
        // length would leave slot 23 out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private RvProofOfDeliveryCustomersOnRouteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the customer name id maps to 3 in the table, so bindings[3] is cast to
        // TextView and passed fifth, which lands it in
        // rvProofOfDeliveryCustomerOnRouteAddressCustomerName. Each cast must match the view's
        // type in the layout, or construction throws ClassCastException. The 0 means no observed
        // fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (ImageButton) bindings[9]
            , (ConstraintLayout) bindings[0]
            , (LinearLayoutCompat) bindings[1]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (TextView) bindings[21]
            , (TextView) bindings[20]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[23]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[22]
            );
        // Clears the layout tag on the root ConstraintLayout before setRootTag stores this binding
        // on the root, so a later bind on that view finds this instance.
        this.rvProofOfDeliveryCustomerOnRouteClRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only flag bit this binding uses, and it replaces the all-ones start
                // value.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from invalidateAll until the next executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored, and the method returns true for
        // any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no id reaches a case, and returning false requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only resets the flag; the views keep
            // whatever values callers set on them directly.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
