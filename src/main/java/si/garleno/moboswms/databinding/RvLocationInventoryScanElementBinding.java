/*
 * Binds the views of the rv_location_inventory_scan_element layout to typed final fields. The two
 * inflate methods build the layout and pass its root to bind, which also accepts a root inflated
 * elsewhere. bind checks six child views in order: barcode, divider, second row, barcode name,
 * weight and weight value. It throws NullPointerException for the first one absent, so a returned
 * instance has every field set. The row container field needs no lookup, because it is the root
 * itself.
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
 * Field names follow the view ids that bind looks up, including the ids with the search route
 * prefix that this scan layout uses.
 */
public final class RvLocationInventoryScanElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rvLocationInventoryScanElementBarcode;

  @NonNull
  public final View rvLocationInventorySearchRouteElementDivider1;

  /**
   * Refers to the root LinearLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rvLocationInventorySearchRouteElementRlRowcontainer;

  @NonNull
  public final RelativeLayout rvLocationInventorySearchRouteElementRlSecondRow;

  @NonNull
  public final TextView rvLocationInventorySearchRouteElementTvBarcodeName;

  @NonNull
  public final TextView rvLocationInventorySearchRouteElementTvWeight;

  @NonNull
  public final TextView rvLocationInventorySearchRouteElementTvWeightValue;

  /**
   * Called only from bind, after every view has been found, so none of these arguments is null.
   */
  private RvLocationInventoryScanElementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rvLocationInventoryScanElementBarcode,
      @NonNull View rvLocationInventorySearchRouteElementDivider1,
      @NonNull LinearLayout rvLocationInventorySearchRouteElementRlRowcontainer,
      @NonNull RelativeLayout rvLocationInventorySearchRouteElementRlSecondRow,
      @NonNull TextView rvLocationInventorySearchRouteElementTvBarcodeName,
      @NonNull TextView rvLocationInventorySearchRouteElementTvWeight,
      @NonNull TextView rvLocationInventorySearchRouteElementTvWeightValue) {
    this.rootView = rootView;
    this.rvLocationInventoryScanElementBarcode = rvLocationInventoryScanElementBarcode;
    this.rvLocationInventorySearchRouteElementDivider1 = rvLocationInventorySearchRouteElementDivider1;
    this.rvLocationInventorySearchRouteElementRlRowcontainer = rvLocationInventorySearchRouteElementRlRowcontainer;
    this.rvLocationInventorySearchRouteElementRlSecondRow = rvLocationInventorySearchRouteElementRlSecondRow;
    this.rvLocationInventorySearchRouteElementTvBarcodeName = rvLocationInventorySearchRouteElementTvBarcodeName;
    this.rvLocationInventorySearchRouteElementTvWeight = rvLocationInventorySearchRouteElementTvWeight;
    this.rvLocationInventorySearchRouteElementTvWeightValue = rvLocationInventorySearchRouteElementTvWeightValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvLocationInventoryScanElementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent LayoutParams and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvLocationInventoryScanElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to the inflater. Passing attachToParent as
    // true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.rv_location_inventory_scan_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvLocationInventoryScanElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its id into id, so breaking out of this labelled block leaves id
    // naming the view that was absent.
    missingId: {
      id = R.id.rv_location_inventory_scan_element_barcode;
      // If a view with this id exists but is not a TextView, the assignment throws
      // ClassCastException instead of breaking out to the missing-id report.
      TextView rvLocationInventoryScanElementBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventoryScanElementBarcode == null) {
        break missingId;
      }

      id = R.id.rv_location_inventory_search_route_element_divider1;
      View rvLocationInventorySearchRouteElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementDivider1 == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so a root that is not a LinearLayout throws
      // ClassCastException here, even when all the views checked before it are present.
      LinearLayout rvLocationInventorySearchRouteElementRlRowcontainer = (LinearLayout) rootView;

      id = R.id.rv_location_inventory_search_route_element_rl_second_row;
      RelativeLayout rvLocationInventorySearchRouteElementRlSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementRlSecondRow == null) {
        break missingId;
      }

      id = R.id.rv_location_inventory_search_route_element_tv_barcode_name;
      TextView rvLocationInventorySearchRouteElementTvBarcodeName = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementTvBarcodeName == null) {
        break missingId;
      }

      id = R.id.rv_location_inventory_search_route_element_tv_weight;
      TextView rvLocationInventorySearchRouteElementTvWeight = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementTvWeight == null) {
        break missingId;
      }

      id = R.id.rv_location_inventory_search_route_element_tv_weight_value;
      TextView rvLocationInventorySearchRouteElementTvWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementTvWeightValue == null) {
        break missingId;
      }

      // All six lookups succeeded. The root is cast again for rootView, so rootView and the row
      // container field hold the same object.
      return new RvLocationInventoryScanElementBinding((LinearLayout) rootView,
          rvLocationInventoryScanElementBarcode, rvLocationInventorySearchRouteElementDivider1,
          rvLocationInventorySearchRouteElementRlRowcontainer,
          rvLocationInventorySearchRouteElementRlSecondRow,
          rvLocationInventorySearchRouteElementTvBarcodeName,
          rvLocationInventorySearchRouteElementTvWeight,
          rvLocationInventorySearchRouteElementTvWeightValue);
    }
    // For example, a layout without the weight value view but with all earlier ones gives "Missing
    // required view with ID:
    // si.garleno.moboswms:id/rv_location_inventory_search_route_element_tv_weight_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
