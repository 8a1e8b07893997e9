/*
 * Binds the views of the rv_inventory_recent_element layout to typed final fields, so callers
 * reach each view without their own id lookups. Both inflate overloads build the layout from a
 * LayoutInflater and end in bind, which can also take a root inflated elsewhere. bind resolves
 * twelve child views in a fixed order and builds an instance only when every one exists. Otherwise
 * it throws NullPointerException naming the first id it failed to find. Besides these references
 * an instance holds nothing, and getRoot returns the LinearLayout root.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * Every field is final and set once in the private constructor, so each inflated root needs its
 * own binding instance.
 */
public final class RvInventoryRecentElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View rvInventoryRecentElementDivider1;

  /**
   * This is the same LinearLayout object as rootView, not a separate child: bind stores the cast
   * root in both fields.
   */
  @NonNull
  public final LinearLayout rvInventoryRecentElementLlRowcontainer;

  @NonNull
  public final RelativeLayout rvInventoryRecentElementRlFirstRow;

  @NonNull
  public final RelativeLayout rvInventoryRecentElementRlSecondRow;

  @NonNull
  public final RelativeLayout rvInventoryRecentElementRlThirdRow;

  @NonNull
  public final TextView rvInventoryRecentElementTvAmount;

  @NonNull
  public final TextView rvInventoryRecentElementTvLocation;

  @NonNull
  public final TextView rvInventoryRecentElementTvProductCode;

  @NonNull
  public final TextView rvInventoryRecentElementTvProductName;

  @NonNull
  public final TextView rvInventoryRecentElementTvSerial;

  @NonNull
  public final TextView rvInventoryRecentElementTvSscc;

  @NonNull
  public final TextView rvInventoryRecentElementTvThirdRow;

  @NonNull
  public final TextView rvInventoryRecentElementTvType;

  /**
   * Private, so instances come only from bind, which has already found every argument and so never
   * passes null here.
   */
  private RvInventoryRecentElementBinding(@NonNull LinearLayout rootView,
      @NonNull View rvInventoryRecentElementDivider1,
      @NonNull LinearLayout rvInventoryRecentElementLlRowcontainer,
      @NonNull RelativeLayout rvInventoryRecentElementRlFirstRow,
      @NonNull RelativeLayout rvInventoryRecentElementRlSecondRow,
      @NonNull RelativeLayout rvInventoryRecentElementRlThirdRow,
      @NonNull TextView rvInventoryRecentElementTvAmount,
      @NonNull TextView rvInventoryRecentElementTvLocation,
      @NonNull TextView rvInventoryRecentElementTvProductCode,
      @NonNull TextView rvInventoryRecentElementTvProductName,
      @NonNull TextView rvInventoryRecentElementTvSerial,
      @NonNull TextView rvInventoryRecentElementTvSscc,
      @NonNull TextView rvInventoryRecentElementTvThirdRow,
      @NonNull TextView rvInventoryRecentElementTvType) {
    this.rootView = rootView;
    this.rvInventoryRecentElementDivider1 = rvInventoryRecentElementDivider1;
    this.rvInventoryRecentElementLlRowcontainer = rvInventoryRecentElementLlRowcontainer;
    this.rvInventoryRecentElementRlFirstRow = rvInventoryRecentElementRlFirstRow;
    this.rvInventoryRecentElementRlSecondRow = rvInventoryRecentElementRlSecondRow;
    this.rvInventoryRecentElementRlThirdRow = rvInventoryRecentElementRlThirdRow;
    this.rvInventoryRecentElementTvAmount = rvInventoryRecentElementTvAmount;
    this.rvInventoryRecentElementTvLocation = rvInventoryRecentElementTvLocation;
    this.rvInventoryRecentElementTvProductCode = rvInventoryRecentElementTvProductCode;
    this.rvInventoryRecentElementTvProductName = rvInventoryRecentElementTvProductName;
    this.rvInventoryRecentElementTvSerial = rvInventoryRecentElementTvSerial;
    this.rvInventoryRecentElementTvSscc = rvInventoryRecentElementTvSscc;
    this.rvInventoryRecentElementTvThirdRow = rvInventoryRecentElementTvThirdRow;
    this.rvInventoryRecentElementTvType = rvInventoryRecentElementTvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvInventoryRecentElementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no parent LayoutParams for the root, and the root stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvInventoryRecentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams for that parent, while attaching waits
    // for addView below. A true attachToParent therefore needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.rv_inventory_recent_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads finish here, so freshly inflated roots and roots passed straight to
    // bind go through the same checks.
    return bind(root);
  }

  @NonNull
  public static RvInventoryRecentElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. A break out of this block therefore leaves
    // id at the view that was not found, and the code after the block reports that id.
    missingId: {
      id = R.id.rv_inventory_recent_element_divider1;
      // The lookup searches below rootView, and the result is cast to the declared type on
      // assignment. A view with this id but another class throws ClassCastException instead of
      // reaching the missing-id report.
      View rvInventoryRecentElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementDivider1 == null) {
        break missingId;
      }

      // The row container is the root itself, so no lookup is needed and it can never be the
      // reported id. A root that is not a LinearLayout fails this cast with ClassCastException.
      LinearLayout rvInventoryRecentElementLlRowcontainer = (LinearLayout) rootView;

      id = R.id.rv_inventory_recent_element_rl_first_row;
      RelativeLayout rvInventoryRecentElementRlFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementRlFirstRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_recent_element_rl_second_row;
      RelativeLayout rvInventoryRecentElementRlSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementRlSecondRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_recent_element_rl_third_row;
      RelativeLayout rvInventoryRecentElementRlThirdRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementRlThirdRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_recent_element_tv_amount;
      TextView rvInventoryRecentElementTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementTvAmount == null) {
        break missingId;
      }

      id = R.id.rv_inventory_recent_element_tv_location;
      TextView rvInventoryRecentElementTvLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementTvLocation == null) {
        break missingId;
      }

      id = R.id.rv_inventory_recent_element_tv_product_code;
      TextView rvInventoryRecentElementTvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementTvProductCode == null) {
        break missingId;
      }

      id = R.id.rv_inventory_recent_element_tv_product_name;
      TextView rvInventoryRecentElementTvProductName = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementTvProductName == null) {
        break missingId;
      }

      id = R.id.rv_inventory_recent_element_tv_serial;
      TextView rvInventoryRecentElementTvSerial = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementTvSerial == null) {
        break missingId;
      }

      id = R.id.rv_inventory_recent_element_tv_sscc;
      TextView rvInventoryRecentElementTvSscc = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementTvSscc == null) {
        break missingId;
      }

      id = R.id.rv_inventory_recent_element_tv_third_row;
      TextView rvInventoryRecentElementTvThirdRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementTvThirdRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_recent_element_tv_type;
      TextView rvInventoryRecentElementTvType = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryRecentElementTvType == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned a view. The root is cast again for the
      // rootView field, so getRoot and the row container field return the same object.
      return new RvInventoryRecentElementBinding((LinearLayout) rootView,
          rvInventoryRecentElementDivider1, rvInventoryRecentElementLlRowcontainer,
          rvInventoryRecentElementRlFirstRow, rvInventoryRecentElementRlSecondRow,
          rvInventoryRecentElementRlThirdRow, rvInventoryRecentElementTvAmount,
          rvInventoryRecentElementTvLocation, rvInventoryRecentElementTvProductCode,
          rvInventoryRecentElementTvProductName, rvInventoryRecentElementTvSerial,
          rvInventoryRecentElementTvSscc, rvInventoryRecentElementTvThirdRow,
          rvInventoryRecentElementTvType);
    }
    // Only the first missing id in lookup order is reported. If the divider and all three rows
    // exist but the amount view does not, the message is "Missing required view with ID:
    // si.garleno.moboswms:id/rv_inventory_recent_element_tv_amount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
