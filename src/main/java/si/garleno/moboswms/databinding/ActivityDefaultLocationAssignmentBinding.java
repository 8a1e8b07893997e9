/*
 * Holds typed references to the root, the floating action menu and the toolbar of the
 * default-location-assignment layout. inflate reaches bind whether or not a parent is given. bind
 * looks up the two children in a fixed order, menu first and then toolbar, and builds the object
 * only when both exist. The public fields are final, so an instance always refers to the views
 * found at bind time.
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

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public final class ActivityDefaultLocationAssignmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionMenu activityDefaultLocationAssignmentFab;

  @NonNull
  public final Toolbar activityDefaultLocationAssignmentToolbar;

  private ActivityDefaultLocationAssignmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionMenu activityDefaultLocationAssignmentFab,
      @NonNull Toolbar activityDefaultLocationAssignmentToolbar) {
    this.rootView = rootView;
    this.activityDefaultLocationAssignmentFab = activityDefaultLocationAssignmentFab;
    this.activityDefaultLocationAssignmentToolbar = activityDefaultLocationAssignmentToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefaultLocationAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefaultLocationAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater resolve the root's layout params against it. The false flag
    // keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_default_location_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefaultLocationAssignmentBinding bind(@NonNull View rootView) {
    // id holds the view that was being looked up when a required view turned out missing
    int id;
    missingId: {
      id = R.id.activity_default_location_assignment_fab;
      FloatingActionMenu activityDefaultLocationAssignmentFab = ViewBindings.findChildViewById(rootView, id);
      if (activityDefaultLocationAssignmentFab == null) {
        break missingId;
      }

      // Reassigning id before each lookup makes the error name the view that actually failed. For
      // example, if the menu is found and the toolbar is null, id holds the toolbar's id at the
      // break.
      id = R.id.activity_default_location_assignment_toolbar;
      Toolbar activityDefaultLocationAssignmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDefaultLocationAssignmentToolbar == null) {
        break missingId;
      }

      // The constructor runs only after every lookup succeeded, so no field of the result is null.
      return new ActivityDefaultLocationAssignmentBinding((CoordinatorLayout) rootView,
          activityDefaultLocationAssignmentFab, activityDefaultLocationAssignmentToolbar);
    }
    // getResourceName turns the integer id into its resource entry name for the message. This runs
    // only on the failure path, after the labelled block was left by break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
