/*
 * Binds the activity_issue_picking_position_details layout, giving callers typed access to its
 * toolbar, toolbar title text, two floating action buttons and their enclosing menu. inflate
 * creates the views and delegates to bind. bind looks up each child by id in a fixed order and
 * stops at the first miss, throwing NullPointerException with that view's resource name. A holder
 * is created only when all five children exist, so every public field is non-null once
 * construction succeeds.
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

public final class ActivityIssuePickingPositionDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The toolbar and the TextView below are separate lookups; the title is found by its own id, not
   * read from the toolbar.
   */
  @NonNull
  public final Toolbar activityIssuePickingPositionDetailsToolbar;

  @NonNull
  public final TextView activityIssuePickingPositionDetailsToolbarTitle;

  /**
   * The two buttons are distinct views with different ids, and both are required; bind fails if
   * either one is absent.
   */
  @NonNull
  public final FloatingActionButton fabIssuePickingPositionDetailsAddPosition;

  @NonNull
  public final FloatingActionButton fabIssuePickingPositionDetailsAddSerial;

  /**
   * The menu is looked up independently of the buttons, so bind does not check that the buttons
   * sit inside it.
   */
  @NonNull
  public final FloatingActionMenu fabMenuIssuePickingPositionDetails;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found before
   * construction.
   */
  private ActivityIssuePickingPositionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityIssuePickingPositionDetailsToolbar,
      @NonNull TextView activityIssuePickingPositionDetailsToolbarTitle,
      @NonNull FloatingActionButton fabIssuePickingPositionDetailsAddPosition,
      @NonNull FloatingActionButton fabIssuePickingPositionDetailsAddSerial,
      @NonNull FloatingActionMenu fabMenuIssuePickingPositionDetails) {
    this.rootView = rootView;
    this.activityIssuePickingPositionDetailsToolbar = activityIssuePickingPositionDetailsToolbar;
    this.activityIssuePickingPositionDetailsToolbarTitle = activityIssuePickingPositionDetailsToolbarTitle;
    this.fabIssuePickingPositionDetailsAddPosition = fabIssuePickingPositionDetailsAddPosition;
    this.fabIssuePickingPositionDetailsAddSerial = fabIssuePickingPositionDetailsAddSerial;
    this.fabMenuIssuePickingPositionDetails = fabMenuIssuePickingPositionDetails;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssuePickingPositionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssuePickingPositionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards if requested; either way bind receives
    // the layout's own root view.
    View root = inflater.inflate(R.layout.activity_issue_picking_position_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssuePickingPositionDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks here, leaving id set to the view that was not
    // found, which the code after the block reports.
    missingId: {
      id = R.id.activity_issue_picking_position_details_toolbar;
      Toolbar activityIssuePickingPositionDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityIssuePickingPositionDetailsToolbar == null) {
        break missingId;
      }

      // Reassigning id before each lookup keeps the error message accurate; if only the title were
      // missing, the message would name activity_issue_picking_position_details_toolbar_title, not
      // the toolbar.
      id = R.id.activity_issue_picking_position_details_toolbar_title;
      TextView activityIssuePickingPositionDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityIssuePickingPositionDetailsToolbarTitle == null) {
        break missingId;
      }

      // Checks run in declaration order, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.fab_issue_picking_position_details_add_position;
      FloatingActionButton fabIssuePickingPositionDetailsAddPosition = ViewBindings.findChildViewById(rootView, id);
      if (fabIssuePickingPositionDetailsAddPosition == null) {
        break missingId;
      }

      id = R.id.fab_issue_picking_position_details_add_serial;
      FloatingActionButton fabIssuePickingPositionDetailsAddSerial = ViewBindings.findChildViewById(rootView, id);
      if (fabIssuePickingPositionDetailsAddSerial == null) {
        break missingId;
      }

      // The menu is checked last; reaching the constructor means all five lookups returned
      // non-null.
      id = R.id.fab_menu_issue_picking_position_details;
      FloatingActionMenu fabMenuIssuePickingPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuIssuePickingPositionDetails == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout without a lookup; a layout with a different
      // top-level type fails here with ClassCastException.
      return new ActivityIssuePickingPositionDetailsBinding((CoordinatorLayout) rootView,
          activityIssuePickingPositionDetailsToolbar, activityIssuePickingPositionDetailsToolbarTitle,
          fabIssuePickingPositionDetailsAddPosition, fabIssuePickingPositionDetailsAddSerial,
          fabMenuIssuePickingPositionDetails);
    }
    // Runs only after a break. It converts the failing id into its resource name, and the
    // exception carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
