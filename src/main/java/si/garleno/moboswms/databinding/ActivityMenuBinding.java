/*
 * Gives typed access to the views of the activity_menu layout: the CoordinatorLayout root, a
 * FloatingActionMenu and a Toolbar. Both inflate methods end in bind, and bind can also be called
 * directly on a view already inflated from this layout. bind looks up each child by id and throws
 * as soon as one is absent, so any binding it returns has every field set.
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

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionMenu activityMenuFabLogOut;

  @NonNull
  public final Toolbar activityMenuToolbar;

  private ActivityMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionMenu activityMenuFabLogOut, @NonNull Toolbar activityMenuToolbar) {
    this.rootView = rootView;
    this.activityMenuFabLogOut = activityMenuFabLogOut;
    this.activityMenuToolbar = activityMenuToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false even when a parent is given, so the parent only
    // supplies layout parameters and the inflated root is what gets returned. Attaching is then
    // done by hand. If attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it naming the first view that was not found.
    // For example, if the FAB exists but the toolbar does not, id is R.id.activity_menu_toolbar
    // when the exception is built.
    missingId: {
      id = R.id.activity_menu_fab_log_out;
      FloatingActionMenu activityMenuFabLogOut = ViewBindings.findChildViewById(rootView, id);
      if (activityMenuFabLogOut == null) {
        break missingId;
      }

      id = R.id.activity_menu_toolbar;
      Toolbar activityMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityMenuToolbar == null) {
        break missingId;
      }

      // This cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMenuBinding((CoordinatorLayout) rootView, activityMenuFabLogOut,
          activityMenuToolbar);
    }
    // The id is turned into its resource name so the error names the missing view rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
