/*
 * Concrete binding for the customer delivery row. It maps the layout's views into an 18-slot
 * array, casts fixed slots into the parent constructor's arguments and tags the root so the
 * binding can be found from it. The dirty flag only records that a rebind was requested:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it without writing
 * anything to the views. Access to the flag is synchronized on the binding, so it can be touched
 * from more than one thread.
 */
package si.garleno.moboswms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import si.garleno.moboswms.R;

public class RvProofOfDeliveryCustomerDeliveryBindingImpl extends RvProofOfDeliveryCustomerDeliveryBinding {

  /**
   * No included layouts are declared for mapBindings to resolve.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the array that mapBindings returns. Slots 1 to 17 come from
    // this table and slot 0 holds the root, which is why the array size passed below is 18.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.header_row_layout, 1);
    sViewsWithIds.put(R.id.header_layout, 2);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_delivery_tv_route_order_wms_head, 3);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_delivery_tv_erp_head, 4);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_delivery_btns, 5);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_delivery_tv_confirmed_amount, 6);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_delivery_btn_photo_preview, 7);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_delivery_btn_photo_gallery, 8);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_customer_delivery_ll_expanded_section, 9);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_ll_status, 10);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_status_title, 11);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_status, 12);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_delivery_note, 13);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_ll_courier_package_number, 14);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_ll_courier_package_numbers_flex, 15);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_routes_tv_warning_empty_row, 16);
    sViewsWithIds.put(R.id.rv_proof_of_delivery_positions_overlay, 17);
  }

  public RvProofOfDeliveryCustomerDeliveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's view tree once and fills the array by id. The private
    // constructor then reads fixed slots, so slot 2 becomes headerLayout because header_layout
    // maps to 2 in the table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private RvProofOfDeliveryCustomerDeliveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[17]
        , (android.widget.LinearLayout) bindings[14]
        , (com.google.android.flexbox.FlexboxLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[16]
        );
    // Clears the root ConstraintLayout's tag before setRootTag stores this binding on the root
    // view.
    this.rvProofOfDeliveryCustomerDeliveryClRoot.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs once after
    // construction. This overwrites the all-ones field initializer, which has already run by this
    // point.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value means a rebind is pending; only bit 0 is used here.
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
    // No variable ids are handled: nothing is stored and true is returned for every id and value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so no field change ever triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is all that happens, so hasPendingBindings reports false until the
        // next invalidateAll.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
