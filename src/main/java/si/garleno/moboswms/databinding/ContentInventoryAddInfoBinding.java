/*
 * Inflates the content_inventory_add_info layout, whose root is a ScrollView, and holds typed
 * references to ten descendants: four LinearLayout containers, four TextViews and two
 * ImageButtons. inflate builds the tree and passes its root to bind. bind can also be used alone
 * on a tree that was inflated elsewhere. It fetches the views by ID in field order, containers
 * first, then TextViews, then buttons. Construction succeeds only when all ten lookups return a
 * view, and every field is final afterwards.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentInventoryAddInfoBinding implements ViewBinding {
  /**
   * Private, so callers go through getRoot, whose return type is narrowed to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contentInventoryAddInfoLlDepartmentContainer;

  @NonNull
  public final LinearLayout contentInventoryAddInfoLlDepartmentNameContainer;

  @NonNull
  public final LinearLayout contentInventoryAddInfoLlLocationContainer;

  @NonNull
  public final LinearLayout contentInventoryAddInfoLlLocationFromNameContainer;

  @NonNull
  public final TextView contentInventoryAddInfoTvDepartmentName;

  @NonNull
  public final TextView contentInventoryAddInfoTvDepartmentTitle;

  @NonNull
  public final TextView contentInventoryAddInfoTvLocationFromTitle;

  @NonNull
  public final TextView contentInventoryAddInfoTvLocationName;

  /**
   * Looked up by R.id.sale_doc_add_info_ib_search_department, whose prefix differs from the
   * content_inventory_add_info prefix the other views use, so a search by the layout's usual
   * prefix will miss it.
   */
  @NonNull
  public final ImageButton saleDocAddInfoIbSearchDepartment;

  @NonNull
  public final ImageButton saleDocAddInfoIbSearchLocationFrom;

  /**
   * Private: instances come only from bind, which passes a non-null view for every argument.
   */
  private ContentInventoryAddInfoBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contentInventoryAddInfoLlDepartmentContainer,
      @NonNull LinearLayout contentInventoryAddInfoLlDepartmentNameContainer,
      @NonNull LinearLayout contentInventoryAddInfoLlLocationContainer,
      @NonNull LinearLayout contentInventoryAddInfoLlLocationFromNameContainer,
      @NonNull TextView contentInventoryAddInfoTvDepartmentName,
      @NonNull TextView contentInventoryAddInfoTvDepartmentTitle,
      @NonNull TextView contentInventoryAddInfoTvLocationFromTitle,
      @NonNull TextView contentInventoryAddInfoTvLocationName,
      @NonNull ImageButton saleDocAddInfoIbSearchDepartment,
      @NonNull ImageButton saleDocAddInfoIbSearchLocationFrom) {
    this.rootView = rootView;
    this.contentInventoryAddInfoLlDepartmentContainer = contentInventoryAddInfoLlDepartmentContainer;
    this.contentInventoryAddInfoLlDepartmentNameContainer = contentInventoryAddInfoLlDepartmentNameContainer;
    this.contentInventoryAddInfoLlLocationContainer = contentInventoryAddInfoLlLocationContainer;
    this.contentInventoryAddInfoLlLocationFromNameContainer = contentInventoryAddInfoLlLocationFromNameContainer;
    this.contentInventoryAddInfoTvDepartmentName = contentInventoryAddInfoTvDepartmentName;
    this.contentInventoryAddInfoTvDepartmentTitle = contentInventoryAddInfoTvDepartmentTitle;
    this.contentInventoryAddInfoTvLocationFromTitle = contentInventoryAddInfoTvLocationFromTitle;
    this.contentInventoryAddInfoTvLocationName = contentInventoryAddInfoTvLocationName;
    this.saleDocAddInfoIbSearchDepartment = saleDocAddInfoIbSearchDepartment;
    this.saleDocAddInfoIbSearchLocationFrom = saleDocAddInfoIbSearchLocationFrom;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInventoryAddInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent, so the root's layout_* attributes get no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInventoryAddInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the ScrollView rather than parent, which bind
    // needs for its cast; a parent can still supply layout params.
    View root = inflater.inflate(R.layout.content_inventory_add_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInventoryAddInfoBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // The ten lookups run in field order. For example, if the department title TextView is
    // missing, the block breaks at the sixth check with id equal to
    // R.id.content_inventory_add_info_tv_department_title, and the remaining four views are never
    // searched.
    missingId: {
      id = R.id.content_inventory_add_info_ll_department_container;
      LinearLayout contentInventoryAddInfoLlDepartmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryAddInfoLlDepartmentContainer == null) {
        break missingId;
      }

      id = R.id.content_inventory_add_info_ll_department_name_container;
      LinearLayout contentInventoryAddInfoLlDepartmentNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryAddInfoLlDepartmentNameContainer == null) {
        break missingId;
      }

      id = R.id.content_inventory_add_info_ll_location_container;
      LinearLayout contentInventoryAddInfoLlLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryAddInfoLlLocationContainer == null) {
        break missingId;
      }

      id = R.id.content_inventory_add_info_ll_location_from_name_container;
      LinearLayout contentInventoryAddInfoLlLocationFromNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryAddInfoLlLocationFromNameContainer == null) {
        break missingId;
      }

      id = R.id.content_inventory_add_info_tv_department_name;
      TextView contentInventoryAddInfoTvDepartmentName = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryAddInfoTvDepartmentName == null) {
        break missingId;
      }

      id = R.id.content_inventory_add_info_tv_department_title;
      TextView contentInventoryAddInfoTvDepartmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryAddInfoTvDepartmentTitle == null) {
        break missingId;
      }

      id = R.id.content_inventory_add_info_tv_location_from_title;
      TextView contentInventoryAddInfoTvLocationFromTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryAddInfoTvLocationFromTitle == null) {
        break missingId;
      }

      id = R.id.content_inventory_add_info_tv_location_name;
      TextView contentInventoryAddInfoTvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryAddInfoTvLocationName == null) {
        break missingId;
      }

      // The two buttons are found by their own ID constants, so a layout without them fails here
      // even when all eight content_inventory_add_info views are present.
      id = R.id.sale_doc_add_info_ib_search_department;
      ImageButton saleDocAddInfoIbSearchDepartment = ViewBindings.findChildViewById(rootView, id);
      if (saleDocAddInfoIbSearchDepartment == null) {
        break missingId;
      }

      id = R.id.sale_doc_add_info_ib_search_location_from;
      ImageButton saleDocAddInfoIbSearchLocationFrom = ViewBindings.findChildViewById(rootView, id);
      if (saleDocAddInfoIbSearchLocationFrom == null) {
        break missingId;
      }

      // Casting to ScrollView throws ClassCastException when bind is given a view other than this
      // layout's root, even if all ten children were found beneath it.
      return new ContentInventoryAddInfoBinding((ScrollView) rootView,
          contentInventoryAddInfoLlDepartmentContainer,
          contentInventoryAddInfoLlDepartmentNameContainer,
          contentInventoryAddInfoLlLocationContainer,
          contentInventoryAddInfoLlLocationFromNameContainer,
          contentInventoryAddInfoTvDepartmentName, contentInventoryAddInfoTvDepartmentTitle,
          contentInventoryAddInfoTvLocationFromTitle, contentInventoryAddInfoTvLocationName,
          saleDocAddInfoIbSearchDepartment, saleDocAddInfoIbSearchLocationFrom);
    }
    // Converts the int ID left by the failing lookup into its full resource name in
    // package:type/entry form, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding; a missing view always surfaces as this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
