/*
 * Wraps the inventory statistics layout, exposing its toolbar and the TextView used as the toolbar
 * title. The inflate overloads inflate the layout and pass its root to bind, which finds both
 * views by resource ID and builds the binding only when both exist; a missing one raises a
 * NullPointerException naming its resource.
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

public final class ActivityInventoryStatisticsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityInventoryStatisticsToolbar;

  @NonNull
  public final TextView activityInventoryStatisticsToolbarTitle;

  /**
   * Reached only from bind, after both lookups have returned non-null views.
   */
  private ActivityInventoryStatisticsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityInventoryStatisticsToolbar,
      @NonNull TextView activityInventoryStatisticsToolbarTitle) {
    this.rootView = rootView;
    this.activityInventoryStatisticsToolbar = activityInventoryStatisticsToolbar;
    this.activityInventoryStatisticsToolbarTitle = activityInventoryStatisticsToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so root stays the layout's own
    // CoordinatorLayout for bind to search; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_inventory_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryStatisticsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The toolbar is checked before the title, so if both are missing the toolbar ID is the one
    // reported.
    missingId: {
      id = R.id.activity_inventory_statistics_toolbar;
      Toolbar activityInventoryStatisticsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityInventoryStatisticsToolbar == null) {
        break missingId;
      }

      id = R.id.activity_inventory_statistics_toolbar_title;
      TextView activityInventoryStatisticsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityInventoryStatisticsToolbarTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a CoordinatorLayout; another type fails
      // here with ClassCastException instead of the missing-view error.
      return new ActivityInventoryStatisticsBinding((CoordinatorLayout) rootView,
          activityInventoryStatisticsToolbar, activityInventoryStatisticsToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
