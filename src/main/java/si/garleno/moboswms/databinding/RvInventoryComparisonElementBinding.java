/*
 * Looks up the fourteen required child views of the rv_inventory_comparison_element layout by id
 * and exposes them, with the LinearLayout root, as final fields. Both inflate overloads end in
 * bind, which does every lookup in a fixed order and builds the object only when all of them
 * succeed. The first missing view stops the search, and its resource name goes into a
 * NullPointerException, so no instance with a null field is ever built. Unlike the data binding
 * classes here, it keeps no dirty state, so it never rebinds.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import si.garleno.moboswms.R;

public final class RvInventoryComparisonElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox rvInventoryComparisonCbMarkAsComplete;

  @NonNull
  public final View rvInventoryComparisonElementDivider1;

  @NonNull
  public final RelativeLayout rvInventoryComparisonElementRlFirstRow;

  @NonNull
  public final LinearLayout rvInventoryComparisonElementRlRowcontainer;

  @NonNull
  public final RelativeLayout rvInventoryComparisonElementRlSecondRow;

  @NonNull
  public final RelativeLayout rvInventoryComparisonElementRlThirdRow;

  @NonNull
  public final TextView rvInventoryComparisonElementTvAmount;

  @NonNull
  public final TextView rvInventoryComparisonElementTvLocation;

  @NonNull
  public final TextView rvInventoryComparisonElementTvProductCode;

  @NonNull
  public final TextView rvInventoryComparisonElementTvProductName;

  @NonNull
  public final TextView rvInventoryComparisonElementTvSerial;

  @NonNull
  public final TextView rvInventoryComparisonElementTvThirdRow;

  @NonNull
  public final TextView rvInventoryComparisonElementTvType;

  @NonNull
  public final ImageView rvInventoryComparisonElementWarningImage;

  /**
   * Private, so bind is the only way to get an instance, and every argument it passes has already
   * been checked for null.
   */
  private RvInventoryComparisonElementBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox rvInventoryComparisonCbMarkAsComplete,
      @NonNull View rvInventoryComparisonElementDivider1,
      @NonNull RelativeLayout rvInventoryComparisonElementRlFirstRow,
      @NonNull LinearLayout rvInventoryComparisonElementRlRowcontainer,
      @NonNull RelativeLayout rvInventoryComparisonElementRlSecondRow,
      @NonNull RelativeLayout rvInventoryComparisonElementRlThirdRow,
      @NonNull TextView rvInventoryComparisonElementTvAmount,
      @NonNull TextView rvInventoryComparisonElementTvLocation,
      @NonNull TextView rvInventoryComparisonElementTvProductCode,
      @NonNull TextView rvInventoryComparisonElementTvProductName,
      @NonNull TextView rvInventoryComparisonElementTvSerial,
      @NonNull TextView rvInventoryComparisonElementTvThirdRow,
      @NonNull TextView rvInventoryComparisonElementTvType,
      @NonNull ImageView rvInventoryComparisonElementWarningImage) {
    this.rootView = rootView;
    this.rvInventoryComparisonCbMarkAsComplete = rvInventoryComparisonCbMarkAsComplete;
    this.rvInventoryComparisonElementDivider1 = rvInventoryComparisonElementDivider1;
    this.rvInventoryComparisonElementRlFirstRow = rvInventoryComparisonElementRlFirstRow;
    this.rvInventoryComparisonElementRlRowcontainer = rvInventoryComparisonElementRlRowcontainer;
    this.rvInventoryComparisonElementRlSecondRow = rvInventoryComparisonElementRlSecondRow;
    this.rvInventoryComparisonElementRlThirdRow = rvInventoryComparisonElementRlThirdRow;
    this.rvInventoryComparisonElementTvAmount = rvInventoryComparisonElementTvAmount;
    this.rvInventoryComparisonElementTvLocation = rvInventoryComparisonElementTvLocation;
    this.rvInventoryComparisonElementTvProductCode = rvInventoryComparisonElementTvProductCode;
    this.rvInventoryComparisonElementTvProductName = rvInventoryComparisonElementTvProductName;
    this.rvInventoryComparisonElementTvSerial = rvInventoryComparisonElementTvSerial;
    this.rvInventoryComparisonElementTvThirdRow = rvInventoryComparisonElementTvThirdRow;
    this.rvInventoryComparisonElementTvType = rvInventoryComparisonElementTvType;
    this.rvInventoryComparisonElementWarningImage = rvInventoryComparisonElementWarningImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvInventoryComparisonElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the result is detached and its root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvInventoryComparisonElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the parent only supplies layout params; attaching happens
    // separately below. This keeps the new view as the return value rather than the parent.
    View root = inflater.inflate(R.layout.rv_inventory_comparison_element, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    // The freshly inflated root holds every id, so bind only fails here if the layout itself lacks
    // one of them.
    return bind(root);
  }

  @NonNull
  public static RvInventoryComparisonElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the return to the exception code, where
    // id still holds the id that failed.
    missingId: {
      id = R.id.rv_inventory_comparison_cb_mark_as_complete;
      // findChildViewById searches rootView's descendants and infers the view type from the
      // variable it is assigned to, so a view with this id but of another class fails with a
      // ClassCastException.
      MaterialCheckBox rvInventoryComparisonCbMarkAsComplete = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonCbMarkAsComplete == null) {
        break missingId;
      }

      // Example: if the checkbox is found but the divider is not, id now holds the divider's id,
      // the break skips everything after it, and the exception names the divider.
      id = R.id.rv_inventory_comparison_element_divider1;
      View rvInventoryComparisonElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementDivider1 == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_rl_first_row;
      RelativeLayout rvInventoryComparisonElementRlFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementRlFirstRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_rl_rowcontainer;
      LinearLayout rvInventoryComparisonElementRlRowcontainer = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementRlRowcontainer == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_rl_second_row;
      RelativeLayout rvInventoryComparisonElementRlSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementRlSecondRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_rl_third_row;
      // The later checks follow the same pattern, and their order decides which view is reported
      // when several are missing: only the first absent one is named.
      RelativeLayout rvInventoryComparisonElementRlThirdRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementRlThirdRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_tv_amount;
      TextView rvInventoryComparisonElementTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementTvAmount == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_tv_location;
      TextView rvInventoryComparisonElementTvLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementTvLocation == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_tv_product_code;
      TextView rvInventoryComparisonElementTvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementTvProductCode == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_tv_product_name;
      TextView rvInventoryComparisonElementTvProductName = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementTvProductName == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_tv_serial;
      TextView rvInventoryComparisonElementTvSerial = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementTvSerial == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_tv_third_row;
      TextView rvInventoryComparisonElementTvThirdRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementTvThirdRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_tv_type;
      TextView rvInventoryComparisonElementTvType = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementTvType == null) {
        break missingId;
      }

      id = R.id.rv_inventory_comparison_element_warning_image;
      ImageView rvInventoryComparisonElementWarningImage = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryComparisonElementWarningImage == null) {
        break missingId;
      }

      // All fourteen lookups succeeded, so every argument is non-null as the constructor's
      // annotations require.
      return new RvInventoryComparisonElementBinding((LinearLayout) rootView,
          rvInventoryComparisonCbMarkAsComplete, rvInventoryComparisonElementDivider1,
          rvInventoryComparisonElementRlFirstRow, rvInventoryComparisonElementRlRowcontainer,
          rvInventoryComparisonElementRlSecondRow, rvInventoryComparisonElementRlThirdRow,
          rvInventoryComparisonElementTvAmount, rvInventoryComparisonElementTvLocation,
          rvInventoryComparisonElementTvProductCode, rvInventoryComparisonElementTvProductName,
          rvInventoryComparisonElementTvSerial, rvInventoryComparisonElementTvThirdRow,
          rvInventoryComparisonElementTvType, rvInventoryComparisonElementWarningImage);
    }
    // Reached only through a break, so id is the resource id that could not be found, and
    // getResourceName turns it into its full package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent required view fails here at once instead of leaving a null field to fail later at
    // first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
