/*
 * Binds the receive-picking position details screen: a coordinator root that is also the
 * container, a toolbar, a title text view, a floating action menu and two action buttons. inflate
 * loads the layout, optionally adds it to a parent, and passes it to bind. bind casts the root and
 * then looks up the five children in a fixed order, leaving the labeled block at the first one
 * that is absent. Only when every lookup succeeds does it call the private constructor, so each
 * public field is non-null once an instance exists. A missing view causes a NullPointerException
 * whose message gives that view's resource name.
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

public final class ActivityReceivePickingPositionDetailsBinding implements ViewBinding {
  /**
   * The same view as the container field; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityReceivePickingDocumentPositionsDetailsClContainer;

  @NonNull
  public final Toolbar activityReceivePickingPositionDetailsToolbar;

  /**
   * Found by its own ID anywhere beneath the root, not only inside the toolbar.
   */
  @NonNull
  public final TextView activityReceivePickingPositionDetailsToolbarTitle;

  /**
   * This menu and the two buttons below are all required; a layout that lacks any one of them
   * cannot be bound.
   */
  @NonNull
  public final FloatingActionMenu fabMenuReceivePickingPositionDetails;

  @NonNull
  public final FloatingActionButton fabReceivePickingPositionDetailsAddPosition;

  @NonNull
  public final FloatingActionButton fabReceivePickingPositionDetailsAddSerial;

  /**
   * Private; bind is the only path in, and it guarantees that none of the arguments is null.
   */
  private ActivityReceivePickingPositionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityReceivePickingDocumentPositionsDetailsClContainer,
      @NonNull Toolbar activityReceivePickingPositionDetailsToolbar,
      @NonNull TextView activityReceivePickingPositionDetailsToolbarTitle,
      @NonNull FloatingActionMenu fabMenuReceivePickingPositionDetails,
      @NonNull FloatingActionButton fabReceivePickingPositionDetailsAddPosition,
      @NonNull FloatingActionButton fabReceivePickingPositionDetailsAddSerial) {
    this.rootView = rootView;
    this.activityReceivePickingDocumentPositionsDetailsClContainer = activityReceivePickingDocumentPositionsDetailsClContainer;
    this.activityReceivePickingPositionDetailsToolbar = activityReceivePickingPositionDetailsToolbar;
    this.activityReceivePickingPositionDetailsToolbarTitle = activityReceivePickingPositionDetailsToolbarTitle;
    this.fabMenuReceivePickingPositionDetails = fabMenuReceivePickingPositionDetails;
    this.fabReceivePickingPositionDetailsAddPosition = fabReceivePickingPositionDetailsAddPosition;
    this.fabReceivePickingPositionDetailsAddSerial = fabReceivePickingPositionDetailsAddSerial;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceivePickingPositionDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceivePickingPositionDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false here, together with the manual addView below, keeps the view from being attached twice
    // while the parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_receive_picking_position_details, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceivePickingPositionDetailsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when a break leaves the block it still holds the ID that
    // failed.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type throws ClassCastException instead of
      // the missing-view error.
      CoordinatorLayout activityReceivePickingDocumentPositionsDetailsClContainer = (CoordinatorLayout) rootView;

      id = R.id.activity_receive_picking_position_details_toolbar;
      Toolbar activityReceivePickingPositionDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceivePickingPositionDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.activity_receive_picking_position_details_toolbar_title;
      TextView activityReceivePickingPositionDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityReceivePickingPositionDetailsToolbarTitle == null) {
        break missingId;
      }

      id = R.id.fab_menu_receive_picking_position_details;
      FloatingActionMenu fabMenuReceivePickingPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuReceivePickingPositionDetails == null) {
        break missingId;
      }

      // The buttons are checked after the menu. For example, a layout missing both buttons reports
      // only the add-position ID, because the search stops at the first miss.
      id = R.id.fab_receive_picking_position_details_add_position;
      FloatingActionButton fabReceivePickingPositionDetailsAddPosition = ViewBindings.findChildViewById(rootView, id);
      if (fabReceivePickingPositionDetailsAddPosition == null) {
        break missingId;
      }

      id = R.id.fab_receive_picking_position_details_add_serial;
      FloatingActionButton fabReceivePickingPositionDetailsAddSerial = ViewBindings.findChildViewById(rootView, id);
      if (fabReceivePickingPositionDetailsAddSerial == null) {
        break missingId;
      }

      return new ActivityReceivePickingPositionDetailsBinding((CoordinatorLayout) rootView,
          activityReceivePickingDocumentPositionsDetailsClContainer,
          activityReceivePickingPositionDetailsToolbar,
          activityReceivePickingPositionDetailsToolbarTitle, fabMenuReceivePickingPositionDetails,
          fabReceivePickingPositionDetailsAddPosition, fabReceivePickingPositionDetailsAddSerial);
    }
    // Converts the numeric ID into its package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
