/*
 * Binds the receive position details screen: a coordinator root that also serves as the container,
 * a toolbar with a separate title text view, a floating action menu and two floating action
 * buttons. The inflate overloads load the layout and pass it to bind. bind casts the root and then
 * looks up the five children in a fixed order. A null result at any step leaves the labeled block
 * and throws a NullPointerException naming that view, so a finished instance always has all of its
 * fields set.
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

public final class ActivityReceivePositionDetailsBinding implements ViewBinding {
  /**
   * Same object as the container field; returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityReceivePositionDetailsClContainer;

  @NonNull
  public final Toolbar activityReceivePositionDetailsToolbar;

  /**
   * Looked up by its own ID anywhere below the root, independently of the toolbar.
   */
  @NonNull
  public final TextView activityReceivePositionDetailsToolbarTitle;

  /**
   * The menu and both buttons below are required by bind; no binding exists without them.
   */
  @NonNull
  public final FloatingActionMenu fabMenuReceivePositionDetails;

  @NonNull
  public final FloatingActionButton fabReceivePositionDetails;

  @NonNull
  public final FloatingActionButton fabReceivePositionDetailsAddSerial;

  /**
   * Private, with bind as the only caller, which has already rejected any null view.
   */
  private ActivityReceivePositionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityReceivePositionDetailsClContainer,
      @NonNull Toolbar activityReceivePositionDetailsToolbar,
      @NonNull TextView activityReceivePositionDetailsToolbarTitle,
      @NonNull FloatingActionMenu fabMenuReceivePositionDetails,
      @NonNull FloatingActionButton fabReceivePositionDetails,
      @NonNull FloatingActionButton fabReceivePositionDetailsAddSerial) {
    this.rootView = rootView;
    this.activityReceivePositionDetailsClContainer = activityReceivePositionDetailsClContainer;
    this.activityReceivePositionDetailsToolbar = activityReceivePositionDetailsToolbar;
    this.activityReceivePositionDetailsToolbarTitle = activityReceivePositionDetailsToolbarTitle;
    this.fabMenuReceivePositionDetails = fabMenuReceivePositionDetails;
    this.fabReceivePositionDetails = fabReceivePositionDetails;
    this.fabReceivePositionDetailsAddSerial = fabReceivePositionDetailsAddSerial;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceivePositionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceivePositionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the inflater only uses parent for layout parameters.
    View root = inflater.inflate(R.layout.activity_receive_position_details, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceivePositionDetailsBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, the failing ID is still known.
    int id;
    missingId: {
      // The root is the container, so a top view of another type fails here with
      // ClassCastException before any lookup.
      CoordinatorLayout activityReceivePositionDetailsClContainer = (CoordinatorLayout) rootView;

      id = R.id.activity_receive_position_details_toolbar;
      Toolbar activityReceivePositionDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceivePositionDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.activity_receive_position_details_toolbar_title;
      TextView activityReceivePositionDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityReceivePositionDetailsToolbarTitle == null) {
        break missingId;
      }

      id = R.id.fab_menu_receive_position_details;
      FloatingActionMenu fabMenuReceivePositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuReceivePositionDetails == null) {
        break missingId;
      }

      // The plain button is checked before the add-serial button. For example, a layout lacking
      // both reports fab_receive_position_details and never reaches the second check.
      id = R.id.fab_receive_position_details;
      FloatingActionButton fabReceivePositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabReceivePositionDetails == null) {
        break missingId;
      }

      id = R.id.fab_receive_position_details_add_serial;
      FloatingActionButton fabReceivePositionDetailsAddSerial = ViewBindings.findChildViewById(rootView, id);
      if (fabReceivePositionDetailsAddSerial == null) {
        break missingId;
      }

      return new ActivityReceivePositionDetailsBinding((CoordinatorLayout) rootView,
          activityReceivePositionDetailsClContainer, activityReceivePositionDetailsToolbar,
          activityReceivePositionDetailsToolbarTitle, fabMenuReceivePositionDetails,
          fabReceivePositionDetails, fabReceivePositionDetailsAddSerial);
    }
    // Resolves the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
