/*
 * Wraps the inventory position details layout in an object whose public fields point straight at
 * its toolbar, toolbar title, two floating action buttons and two floating action menus. Both
 * inflate overloads inflate the layout resource and hand its root to bind, which looks up each
 * child by resource ID below that root. A binding object is built only after all six lookups
 * succeed. Otherwise bind throws a NullPointerException naming the first missing ID, so a renamed
 * or deleted view in the layout fails when the screen is created rather than at first use.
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

public final class ActivityInventoryPositionDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts the view it is given to
   * CoordinatorLayout, so a layout whose top element is another type fails with ClassCastException
   * once the lookups have passed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityInventoryPositionDetailsToolbar;

  @NonNull
  public final TextView activityInventoryPositionDetailsToolbarTitle;

  @NonNull
  public final FloatingActionButton fabInventoryPositionDetails;

  @NonNull
  public final FloatingActionButton fabInventoryPositionDetailsAddSerial;

  @NonNull
  public final FloatingActionMenu fabMenuInventoryPositionDetails;

  @NonNull
  public final FloatingActionMenu fabMenuInventoryPositionDetailsCancelFilter;

  /**
   * Private, so bind is the only caller, which keeps the promise that every field is non-null.
   */
  private ActivityInventoryPositionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityInventoryPositionDetailsToolbar,
      @NonNull TextView activityInventoryPositionDetailsToolbarTitle,
      @NonNull FloatingActionButton fabInventoryPositionDetails,
      @NonNull FloatingActionButton fabInventoryPositionDetailsAddSerial,
      @NonNull FloatingActionMenu fabMenuInventoryPositionDetails,
      @NonNull FloatingActionMenu fabMenuInventoryPositionDetailsCancelFilter) {
    this.rootView = rootView;
    this.activityInventoryPositionDetailsToolbar = activityInventoryPositionDetailsToolbar;
    this.activityInventoryPositionDetailsToolbarTitle = activityInventoryPositionDetailsToolbarTitle;
    this.fabInventoryPositionDetails = fabInventoryPositionDetails;
    this.fabInventoryPositionDetailsAddSerial = fabInventoryPositionDetailsAddSerial;
    this.fabMenuInventoryPositionDetails = fabMenuInventoryPositionDetails;
    this.fabMenuInventoryPositionDetailsCancelFilter = fabMenuInventoryPositionDetailsCancelFilter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryPositionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryPositionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent, which is what bind must search from; the parent still
    // supplies layout parameters. When attachToParent is true the parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_inventory_position_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryPositionDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookups run in declaration order, so when several views are absent the message names the
    // earliest: if both the title and the add-serial button are gone, it reports the title ID,
    // which is checked second.
    missingId: {
      id = R.id.activity_inventory_position_details_toolbar;
      Toolbar activityInventoryPositionDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityInventoryPositionDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.activity_inventory_position_details_toolbar_title;
      TextView activityInventoryPositionDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityInventoryPositionDetailsToolbarTitle == null) {
        break missingId;
      }

      id = R.id.fab_inventory_position_details;
      FloatingActionButton fabInventoryPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabInventoryPositionDetails == null) {
        break missingId;
      }

      id = R.id.fab_inventory_position_details_add_serial;
      FloatingActionButton fabInventoryPositionDetailsAddSerial = ViewBindings.findChildViewById(rootView, id);
      if (fabInventoryPositionDetailsAddSerial == null) {
        break missingId;
      }

      id = R.id.fab_menu_inventory_position_details;
      FloatingActionMenu fabMenuInventoryPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuInventoryPositionDetails == null) {
        break missingId;
      }

      id = R.id.fab_menu_inventory_position_details_cancel_filter;
      FloatingActionMenu fabMenuInventoryPositionDetailsCancelFilter = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuInventoryPositionDetailsCancelFilter == null) {
        break missingId;
      }

      return new ActivityInventoryPositionDetailsBinding((CoordinatorLayout) rootView,
          activityInventoryPositionDetailsToolbar, activityInventoryPositionDetailsToolbarTitle,
          fabInventoryPositionDetails, fabInventoryPositionDetailsAddSerial,
          fabMenuInventoryPositionDetails, fabMenuInventoryPositionDetailsCancelFilter);
    }
    // getResourceName returns the qualified package:type/entry form, so the message shows the view
    // ID by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
