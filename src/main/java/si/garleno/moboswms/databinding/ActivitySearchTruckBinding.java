/*
 * Gives typed access to the activity_search_truck layout: its CoordinatorLayout root and one
 * Toolbar. The one-argument inflate delegates to the three-argument one, which inflates,
 * optionally attaches, and calls bind; bind also works alone on a tree built elsewhere.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ActivitySearchTruckBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activitySearchTruckToolbar;

  private ActivitySearchTruckBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activitySearchTruckToolbar) {
    this.rootView = rootView;
    this.activitySearchTruckToolbar = activitySearchTruckToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchTruckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchTruckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_truck, parent, false);
    // Because parent is still passed to inflate, the root gets layout params derived from it
    // during inflation either way, while the actual add happens only when requested here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchTruckBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id and ends in the exception below.
    int id;
    missingId: {
      Toolbar activitySearchTruckToolbar = ViewBindings.findChildViewById(rootView, R.id.activity_search_truck_toolbar);
      if (activitySearchTruckToolbar == null) {
        id = R.id.activity_search_truck_toolbar;
        break missingId;
      }
      // Reached only when the lookup found the toolbar; the root is cast, so a root of another
      // type fails here with ClassCastException.
      return new ActivitySearchTruckBinding((CoordinatorLayout) rootView, activitySearchTruckToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
