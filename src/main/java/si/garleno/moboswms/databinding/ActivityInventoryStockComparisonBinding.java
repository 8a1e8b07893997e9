/*
 * Wraps the inventory stock comparison layout, exposing its toolbar and toolbar title TextView.
 * Both inflate overloads route to bind, which looks up the two views by resource ID and returns a
 * binding only when both are present; otherwise it throws a NullPointerException with the resource
 * name of the first missing one.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ActivityInventoryStockComparisonBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The IDs and field names carry the shorter activity_inventory_comparison prefix rather than the
   * layout file's name, so a search by the layout name alone will not find them.
   */
  @NonNull
  public final Toolbar activityInventoryComparisonToolbar;

  @NonNull
  public final TextView activityInventoryComparisonToolbarTitle;

  private ActivityInventoryStockComparisonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityInventoryComparisonToolbar,
      @NonNull TextView activityInventoryComparisonToolbarTitle) {
    this.rootView = rootView;
    this.activityInventoryComparisonToolbar = activityInventoryComparisonToolbar;
    this.activityInventoryComparisonToolbarTitle = activityInventoryComparisonToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryStockComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets no container layout parameters and is placed by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryStockComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflated root, not the parent, reaches bind; the parent is
    // only attached to afterwards and must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_inventory_stock_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryStockComparisonBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // If both views are missing, the toolbar ID is the one reported, since it is checked first.
    missingId: {
      id = R.id.activity_inventory_comparison_toolbar;
      Toolbar activityInventoryComparisonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityInventoryComparisonToolbar == null) {
        break missingId;
      }

      id = R.id.activity_inventory_comparison_toolbar_title;
      TextView activityInventoryComparisonToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityInventoryComparisonToolbarTitle == null) {
        break missingId;
      }

      return new ActivityInventoryStockComparisonBinding((CoordinatorLayout) rootView,
          activityInventoryComparisonToolbar, activityInventoryComparisonToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
