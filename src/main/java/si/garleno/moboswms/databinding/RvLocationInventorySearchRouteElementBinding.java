/*
 * Binds the views of the rv_location_inventory_search_route_element layout to typed final fields.
 * Either inflate overload builds the layout and passes its root to bind, which can also take a
 * root inflated elsewhere. bind looks up nine child views in a fixed order, starting with the
 * ninth row LinearLayout, and returns a binding only when all of them exist. The first absent id
 * ends the search and is reported in a NullPointerException. The root must be a LinearLayout,
 * since it is stored both as rootView and as the row container.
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

public final class RvLocationInventorySearchRouteElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by an id with the rv_document_head_element prefix. This layout must still contain a
   * LinearLayout with that id, or bind throws.
   */
  @NonNull
  public final LinearLayout rvDocumentHeadElementRlNinthRow;

  @NonNull
  public final View rvLocationInventorySearchRouteElementDivider1;

  @NonNull
  public final RelativeLayout rvLocationInventorySearchRouteElementRlFirstRow;

  /**
   * The same object as rootView. bind casts the root into this field instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout rvLocationInventorySearchRouteElementRlRowcontainer;

  @NonNull
  public final RelativeLayout rvLocationInventorySearchRouteElementRlSecondRow;

  /**
   * A separate view from the TvRouteName field below. Each is found by its own id, and bind
   * requires both.
   */
  @NonNull
  public final TextView rvLocationInventorySearchRouteElementRouteName;

  @NonNull
  public final TextView rvLocationInventorySearchRouteElementTvRouteName;

  @NonNull
  public final TextView rvLocationInventorySearchRouteElementTvStepWeight;

  @NonNull
  public final TextView rvLocationInventorySearchRouteElementTvWarehouseName;

  @NonNull
  public final TextView rvLocationInventorySearchRouteElementTvWeight;

  /**
   * Reached only through bind, which passes nothing here until every lookup has succeeded.
   */
  private RvLocationInventorySearchRouteElementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rvDocumentHeadElementRlNinthRow,
      @NonNull View rvLocationInventorySearchRouteElementDivider1,
      @NonNull RelativeLayout rvLocationInventorySearchRouteElementRlFirstRow,
      @NonNull LinearLayout rvLocationInventorySearchRouteElementRlRowcontainer,
      @NonNull RelativeLayout rvLocationInventorySearchRouteElementRlSecondRow,
      @NonNull TextView rvLocationInventorySearchRouteElementRouteName,
      @NonNull TextView rvLocationInventorySearchRouteElementTvRouteName,
      @NonNull TextView rvLocationInventorySearchRouteElementTvStepWeight,
      @NonNull TextView rvLocationInventorySearchRouteElementTvWarehouseName,
      @NonNull TextView rvLocationInventorySearchRouteElementTvWeight) {
    this.rootView = rootView;
    this.rvDocumentHeadElementRlNinthRow = rvDocumentHeadElementRlNinthRow;
    this.rvLocationInventorySearchRouteElementDivider1 = rvLocationInventorySearchRouteElementDivider1;
    this.rvLocationInventorySearchRouteElementRlFirstRow = rvLocationInventorySearchRouteElementRlFirstRow;
    this.rvLocationInventorySearchRouteElementRlRowcontainer = rvLocationInventorySearchRouteElementRlRowcontainer;
    this.rvLocationInventorySearchRouteElementRlSecondRow = rvLocationInventorySearchRouteElementRlSecondRow;
    this.rvLocationInventorySearchRouteElementRouteName = rvLocationInventorySearchRouteElementRouteName;
    this.rvLocationInventorySearchRouteElementTvRouteName = rvLocationInventorySearchRouteElementTvRouteName;
    this.rvLocationInventorySearchRouteElementTvStepWeight = rvLocationInventorySearchRouteElementTvStepWeight;
    this.rvLocationInventorySearchRouteElementTvWarehouseName = rvLocationInventorySearchRouteElementTvWarehouseName;
    this.rvLocationInventorySearchRouteElementTvWeight = rvLocationInventorySearchRouteElementTvWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvLocationInventorySearchRouteElementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent LayoutParams and is not attached; the caller adds
    // getRoot wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvLocationInventorySearchRouteElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_location_inventory_search_route_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvLocationInventorySearchRouteElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so after a break id names the view that was not
    // found.
    missingId: {
      id = R.id.rv_document_head_element_rl_ninth_row;
      // This lookup runs first, so when several views are absent and this is one of them, the
      // message names this id.
      LinearLayout rvDocumentHeadElementRlNinthRow = ViewBindings.findChildViewById(rootView, id);
      if (rvDocumentHeadElementRlNinthRow == null) {
        break missingId;
      }

      id = R.id.rv_location_inventory_search_route_element_divider1;
      View rvLocationInventorySearchRouteElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementDivider1 == null) {
        break missingId;
      }

      id = R.id.rv_location_inventory_search_route_element_rl_first_row;
      RelativeLayout rvLocationInventorySearchRouteElementRlFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementRlFirstRow == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it never causes the missing-id report. A root that is
      // not a LinearLayout throws ClassCastException here instead.
      LinearLayout rvLocationInventorySearchRouteElementRlRowcontainer = (LinearLayout) rootView;

      id = R.id.rv_location_inventory_search_route_element_rl_second_row;
      RelativeLayout rvLocationInventorySearchRouteElementRlSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementRlSecondRow == null) {
        break missingId;
      }

      id = R.id.rv_location_inventory_search_route_element_route_name;
      TextView rvLocationInventorySearchRouteElementRouteName = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementRouteName == null) {
        break missingId;
      }

      id = R.id.rv_location_inventory_search_route_element_tv_route_name;
      TextView rvLocationInventorySearchRouteElementTvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementTvRouteName == null) {
        break missingId;
      }

      id = R.id.rv_location_inventory_search_route_element_tv_step_weight;
      TextView rvLocationInventorySearchRouteElementTvStepWeight = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementTvStepWeight == null) {
        break missingId;
      }

      id = R.id.rv_location_inventory_search_route_element_tv_warehouse_name;
      TextView rvLocationInventorySearchRouteElementTvWarehouseName = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementTvWarehouseName == null) {
        break missingId;
      }

      id = R.id.rv_location_inventory_search_route_element_tv_weight;
      TextView rvLocationInventorySearchRouteElementTvWeight = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationInventorySearchRouteElementTvWeight == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned a view of the expected type.
      return new RvLocationInventorySearchRouteElementBinding((LinearLayout) rootView,
          rvDocumentHeadElementRlNinthRow, rvLocationInventorySearchRouteElementDivider1,
          rvLocationInventorySearchRouteElementRlFirstRow,
          rvLocationInventorySearchRouteElementRlRowcontainer,
          rvLocationInventorySearchRouteElementRlSecondRow,
          rvLocationInventorySearchRouteElementRouteName,
          rvLocationInventorySearchRouteElementTvRouteName,
          rvLocationInventorySearchRouteElementTvStepWeight,
          rvLocationInventorySearchRouteElementTvWarehouseName,
          rvLocationInventorySearchRouteElementTvWeight);
    }
    // Names only the first absent view in lookup order. The message takes the form "Missing
    // required view with ID: si.garleno.moboswms:id/" followed by the id's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
