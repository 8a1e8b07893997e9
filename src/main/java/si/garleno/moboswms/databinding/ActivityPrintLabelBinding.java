/*
 * Gives typed access to the activity_print_label layout: a CoordinatorLayout root with a
 * FloatingActionMenu and a Toolbar. The inflate overloads inflate the layout and call bind, which
 * finds the FAB menu and then the toolbar by id. It throws with the resource name of the first one
 * missing, so a returned binding has both children set.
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

public final class ActivityPrintLabelBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionMenu activityPrintLabelFab;

  @NonNull
  public final Toolbar activityPrintLabelToolbar;

  private ActivityPrintLabelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionMenu activityPrintLabelFab,
      @NonNull Toolbar activityPrintLabelToolbar) {
    this.rootView = rootView;
    this.activityPrintLabelFab = activityPrintLabelFab;
    this.activityPrintLabelToolbar = activityPrintLabelToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root, not the parent, for binding; a given parent still
    // supplies layout parameters. When attachToParent is true the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_print_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintLabelBinding bind(@NonNull View rootView) {
    int id;
    // The FAB menu is checked before the toolbar. If both are missing, the error names only
    // R.id.activity_print_label_fab, because the break comes before id is reassigned.
    missingId: {
      id = R.id.activity_print_label_fab;
      FloatingActionMenu activityPrintLabelFab = ViewBindings.findChildViewById(rootView, id);
      if (activityPrintLabelFab == null) {
        break missingId;
      }

      id = R.id.activity_print_label_toolbar;
      Toolbar activityPrintLabelToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityPrintLabelToolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other type throws ClassCastException at this
      // cast.
      return new ActivityPrintLabelBinding((CoordinatorLayout) rootView, activityPrintLabelFab,
          activityPrintLabelToolbar);
    }
    // The failing id is converted to its resource name so the message names the missing view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
