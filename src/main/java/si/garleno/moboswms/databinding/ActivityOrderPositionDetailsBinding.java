/*
 * Gives typed access to the activity_order_position_details layout. It holds the CoordinatorLayout
 * root, also exposed as a container field, a Toolbar, a TextView title, a FloatingActionMenu and a
 * FloatingActionButton. The inflate overloads inflate the layout and delegate to bind. bind
 * resolves the four children by id in a fixed order, stops at the first absent one and throws with
 * its resource name. Any binding that is returned therefore has all six references non-null.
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

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public final class ActivityOrderPositionDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field holds the same object as rootView; bind fills it by casting the root, not by a
   * child lookup.
   */
  @NonNull
  public final CoordinatorLayout activityOrderPositionDetailsClContainer;

  @NonNull
  public final Toolbar activityOrderPositionDetailsToolbar;

  /**
   * The title TextView is bound separately from the Toolbar, so callers can set its text directly.
   */
  @NonNull
  public final TextView activityOrderPositionDetailsToolbarTitle;

  @NonNull
  public final FloatingActionMenu fabMenuOrderPositionDetails;

  @NonNull
  public final FloatingActionButton fabOrderPositionDetails;

  private ActivityOrderPositionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityOrderPositionDetailsClContainer,
      @NonNull Toolbar activityOrderPositionDetailsToolbar,
      @NonNull TextView activityOrderPositionDetailsToolbarTitle,
      @NonNull FloatingActionMenu fabMenuOrderPositionDetails,
      @NonNull FloatingActionButton fabOrderPositionDetails) {
    this.rootView = rootView;
    this.activityOrderPositionDetailsClContainer = activityOrderPositionDetailsClContainer;
    this.activityOrderPositionDetailsToolbar = activityOrderPositionDetailsToolbar;
    this.activityOrderPositionDetailsToolbarTitle = activityOrderPositionDetailsToolbarTitle;
    this.fabMenuOrderPositionDetails = fabMenuOrderPositionDetails;
    this.fabOrderPositionDetails = fabOrderPositionDetails;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderPositionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderPositionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, while parent, if given, only
    // shapes its layout parameters. The manual addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_position_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderPositionDetailsBinding bind(@NonNull View rootView) {
    // The container id refers to the root itself, so a cast is used; a root of another type throws
    // ClassCastException.
    CoordinatorLayout activityOrderPositionDetailsClContainer = (CoordinatorLayout) rootView;

    int id;
    // The lookup order is toolbar, title, FAB menu, then FAB button, and id is overwritten before
    // each lookup. If only the title and the button are missing, the break happens at the title,
    // so the error names R.id.activity_order_position_details_toolbar_title and the button is
    // never looked up.
    missingId: {
      id = R.id.activity_order_position_details_toolbar;
      Toolbar activityOrderPositionDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderPositionDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.activity_order_position_details_toolbar_title;
      TextView activityOrderPositionDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderPositionDetailsToolbarTitle == null) {
        break missingId;
      }

      id = R.id.fab_menu_order_position_details;
      FloatingActionMenu fabMenuOrderPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuOrderPositionDetails == null) {
        break missingId;
      }

      id = R.id.fab_order_position_details;
      FloatingActionButton fabOrderPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabOrderPositionDetails == null) {
        break missingId;
      }

      // rootView and the container are the same reference, cast twice; the four looked-up children
      // follow in constructor order.
      return new ActivityOrderPositionDetailsBinding((CoordinatorLayout) rootView,
          activityOrderPositionDetailsClContainer, activityOrderPositionDetailsToolbar,
          activityOrderPositionDetailsToolbarTitle, fabMenuOrderPositionDetails,
          fabOrderPositionDetails);
    }
    // The resource name of the id that failed is looked up only on the error path, so a successful
    // bind never touches resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
