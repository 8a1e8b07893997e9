/*
 * View binding for activity_product_edit: it finds the toolbar, the loading-screen frame, the item
 * list and the save-delay indicator by id under a CoordinatorLayout root, and exposes them as
 * final fields. Both inflate overloads funnel into bind. bind either returns a complete holder or
 * throws, naming the first view it could not find.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import si.garleno.moboswms.R;

public final class ActivityProductEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityMenuToolbar;

  @NonNull
  public final FrameLayout activityProductEditLoadingScreen;

  @NonNull
  public final RecyclerView activityProductEditRvItems;

  @NonNull
  public final CircularProgressIndicator activityProductEditSaveDelayProgressBar;

  private ActivityProductEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityMenuToolbar, @NonNull FrameLayout activityProductEditLoadingScreen,
      @NonNull RecyclerView activityProductEditRvItems,
      @NonNull CircularProgressIndicator activityProductEditSaveDelayProgressBar) {
    this.rootView = rootView;
    this.activityMenuToolbar = activityMenuToolbar;
    this.activityProductEditLoadingScreen = activityProductEditLoadingScreen;
    this.activityProductEditRvItems = activityProductEditRvItems;
    this.activityProductEditSaveDelayProgressBar = activityProductEditSaveDelayProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only after inflating, so bind is always given the layout root itself; a
    // null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.activity_product_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductEditBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit, and id records which view was being
    // sought at that moment.
    missingId: {
      id = R.id.activity_menu_toolbar;
      // findChildViewById returns null when no child of the root has the id, which sends control
      // to the throw.
      Toolbar activityMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityMenuToolbar == null) {
        break missingId;
      }

      id = R.id.activity_product_edit_loading_screen;
      FrameLayout activityProductEditLoadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (activityProductEditLoadingScreen == null) {
        break missingId;
      }

      id = R.id.activity_product_edit_rv_items;
      RecyclerView activityProductEditRvItems = ViewBindings.findChildViewById(rootView, id);
      if (activityProductEditRvItems == null) {
        break missingId;
      }

      id = R.id.activity_product_edit_save_delay_progress_bar;
      CircularProgressIndicator activityProductEditSaveDelayProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityProductEditSaveDelayProgressBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast requires a CoordinatorLayout.
      return new ActivityProductEditBinding((CoordinatorLayout) rootView, activityMenuToolbar,
          activityProductEditLoadingScreen, activityProductEditRvItems,
          activityProductEditSaveDelayProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
