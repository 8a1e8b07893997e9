/*
 * Gives typed access to the activity_multiple_database_connection layout, whose only required
 * child is a Toolbar inside a CoordinatorLayout root. The inflate overloads inflate the layout and
 * hand the root to bind. bind resolves the toolbar by id and throws if it is absent, so a returned
 * binding never holds a null toolbar.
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

public final class ActivityMultipleDatabaseConnectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityMultipleDatabaseConnectionToolbar;

  private ActivityMultipleDatabaseConnectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityMultipleDatabaseConnectionToolbar) {
    this.rootView = rootView;
    this.activityMultipleDatabaseConnectionToolbar = activityMultipleDatabaseConnectionToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipleDatabaseConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipleDatabaseConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the new root, not the parent, comes back to be
    // bound. The parent then adds it only when asked, and it must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_multiple_database_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultipleDatabaseConnectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Here only a single
    // id is checked, so a failure always reports
    // R.id.activity_multiple_database_connection_toolbar.
    missingId: {
      id = R.id.activity_multiple_database_connection_toolbar;
      Toolbar activityMultipleDatabaseConnectionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityMultipleDatabaseConnectionToolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a CoordinatorLayout
      // fails with ClassCastException.
      return new ActivityMultipleDatabaseConnectionBinding((CoordinatorLayout) rootView,
          activityMultipleDatabaseConnectionToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
