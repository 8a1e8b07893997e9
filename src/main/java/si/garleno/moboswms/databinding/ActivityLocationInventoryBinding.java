/*
 * Binds the activity_location_inventory layout. bind resolves a toolbar, an AppBarLayout and two
 * FloatingActionMenu views by id beneath the CoordinatorLayout root, then freezes them in final
 * fields. inflate creates the tree from the layout and feeds it to bind. Any absent child stops
 * binding at that child, which is named in the exception.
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
import com.google.android.material.appbar.AppBarLayout;

import si.garleno.moboswms.R;

public final class ActivityLocationInventoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by the id activity_menu_toolbar; the field name follows that id, not this screen's name.
   */
  @NonNull
  public final Toolbar activityMenuToolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Both fields below are whole FloatingActionMenu instances with separate ids, not buttons inside
   * one menu.
   */
  @NonNull
  public final FloatingActionMenu contentLocationInventorySearchRouteFabAddPathInfo;

  @NonNull
  public final FloatingActionMenu contentLocationInventorySearchRouteFabMenuAdd;

  private ActivityLocationInventoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityMenuToolbar, @NonNull AppBarLayout appBarLayout,
      @NonNull FloatingActionMenu contentLocationInventorySearchRouteFabAddPathInfo,
      @NonNull FloatingActionMenu contentLocationInventorySearchRouteFabMenuAdd) {
    this.rootView = rootView;
    this.activityMenuToolbar = activityMenuToolbar;
    this.appBarLayout = appBarLayout;
    this.contentLocationInventorySearchRouteFabAddPathInfo = contentLocationInventorySearchRouteFabAddPathInfo;
    this.contentLocationInventorySearchRouteFabMenuAdd = contentLocationInventorySearchRouteFabMenuAdd;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView below attaches it only on request, and bind works on the detached
    // or attached root alike.
    View root = inflater.inflate(R.layout.activity_location_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationInventoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: toolbar, app bar, then the two menus; when several are missing,
      // the first in this order is the one reported.
      id = R.id.activity_menu_toolbar;
      Toolbar activityMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityMenuToolbar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      // The toolbar and the app bar are found independently, so bind does not require the toolbar
      // to sit inside the app bar.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_location_inventory_search_route_fab_add_path_info;
      FloatingActionMenu contentLocationInventorySearchRouteFabAddPathInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationInventorySearchRouteFabAddPathInfo == null) {
        break missingId;
      }

      // Last lookup; if it returns non-null, all four children exist and construction proceeds.
      id = R.id.content_location_inventory_search_route_fab_menu_add;
      FloatingActionMenu contentLocationInventorySearchRouteFabMenuAdd = ViewBindings.findChildViewById(rootView, id);
      if (contentLocationInventorySearchRouteFabMenuAdd == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top view must be a
      // CoordinatorLayout or this line throws ClassCastException.
      return new ActivityLocationInventoryBinding((CoordinatorLayout) rootView, activityMenuToolbar,
          appBarLayout, contentLocationInventorySearchRouteFabAddPathInfo,
          contentLocationInventorySearchRouteFabMenuAdd);
    }
    // id still holds the failing lookup's id here, and getResourceName renders it as a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
