/*
 * Binds the receive-from-production position details layout to typed fields: the root as
 * container, a toolbar, a title text view, a floating action menu and an add-serial action button.
 * inflate builds the tree and passes it to bind. bind checks the four descendant views in a fixed
 * order; the first one missing ends the lookup with an exception naming its id. Only when all four
 * are present does it construct the binding, so every field is non-null afterward.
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

public final class ActivityReceiveFromProductionPositionDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, exposed under its own name, with the layout type already cast.
   */
  @NonNull
  public final CoordinatorLayout activityReceiveFromProductionPositionDetailsClContainer;

  @NonNull
  public final Toolbar activityReceiveFromProductionPositionDetailsToolbar;

  /**
   * A separate TextView found by its own id. It is looked up from the root, not from inside the
   * toolbar object.
   */
  @NonNull
  public final TextView activityReceiveFromProductionPositionDetailsToolbarTitle;

  @NonNull
  public final FloatingActionMenu fabMenuReceiveFromProductionPositionDetails;

  /**
   * A single action button, typed separately from the menu above, with its own required id.
   */
  @NonNull
  public final FloatingActionButton fabReceiveFromProductionPositionDetailsAddSerial;

  private ActivityReceiveFromProductionPositionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityReceiveFromProductionPositionDetailsClContainer,
      @NonNull Toolbar activityReceiveFromProductionPositionDetailsToolbar,
      @NonNull TextView activityReceiveFromProductionPositionDetailsToolbarTitle,
      @NonNull FloatingActionMenu fabMenuReceiveFromProductionPositionDetails,
      @NonNull FloatingActionButton fabReceiveFromProductionPositionDetailsAddSerial) {
    this.rootView = rootView;
    this.activityReceiveFromProductionPositionDetailsClContainer = activityReceiveFromProductionPositionDetailsClContainer;
    this.activityReceiveFromProductionPositionDetailsToolbar = activityReceiveFromProductionPositionDetailsToolbar;
    this.activityReceiveFromProductionPositionDetailsToolbarTitle = activityReceiveFromProductionPositionDetailsToolbarTitle;
    this.fabMenuReceiveFromProductionPositionDetails = fabMenuReceiveFromProductionPositionDetails;
    this.fabReceiveFromProductionPositionDetailsAddSerial = fabReceiveFromProductionPositionDetailsAddSerial;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveFromProductionPositionDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveFromProductionPositionDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is only a layout-params source here; when attachToParent is true, attaching follows,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_receive_from_production_position_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveFromProductionPositionDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast without a lookup because the container is the root. A root of another type throws
      // ClassCastException before any id is checked.
      CoordinatorLayout activityReceiveFromProductionPositionDetailsClContainer = (CoordinatorLayout) rootView;

      // The order of these four lookups decides which id is reported when several views are
      // missing: the earliest one in this sequence wins.
      id = R.id.activity_receive_from_production_position_details_toolbar;
      Toolbar activityReceiveFromProductionPositionDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityReceiveFromProductionPositionDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.activity_receive_from_production_position_details_toolbar_title;
      TextView activityReceiveFromProductionPositionDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityReceiveFromProductionPositionDetailsToolbarTitle == null) {
        break missingId;
      }

      id = R.id.fab_menu_receive_from_production_position_details;
      FloatingActionMenu fabMenuReceiveFromProductionPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuReceiveFromProductionPositionDetails == null) {
        break missingId;
      }

      // Example: with the toolbar, title and menu found but this button absent, id holds this
      // button's id when the block is left, and the exception names it.
      id = R.id.fab_receive_from_production_position_details_add_serial;
      FloatingActionButton fabReceiveFromProductionPositionDetailsAddSerial = ViewBindings.findChildViewById(rootView, id);
      if (fabReceiveFromProductionPositionDetailsAddSerial == null) {
        break missingId;
      }

      // All five views are non-null by this point, because every null result left the block
      // earlier.
      return new ActivityReceiveFromProductionPositionDetailsBinding((CoordinatorLayout) rootView,
          activityReceiveFromProductionPositionDetailsClContainer,
          activityReceiveFromProductionPositionDetailsToolbar,
          activityReceiveFromProductionPositionDetailsToolbarTitle,
          fabMenuReceiveFromProductionPositionDetails,
          fabReceiveFromProductionPositionDetailsAddSerial);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
