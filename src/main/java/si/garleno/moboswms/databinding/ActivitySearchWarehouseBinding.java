/*
 * Maps the activity_search_warehouse layout onto fields: the root, held privately and returned by
 * getRoot, and the public toolbar. Construction is private, so every instance comes from bind,
 * whether reached directly or through inflate, and bind ensures the toolbar field is non-null.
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

import si.garleno.moboswms.R;

public final class ActivitySearchWarehouseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activitySearchWarehouseToolbar;

  private ActivitySearchWarehouseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activitySearchWarehouseToolbar) {
    this.rootView = rootView;
    this.activitySearchWarehouseToolbar = activitySearchWarehouseToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchWarehouseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, so the root's
    // layout_ attributes from the XML are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchWarehouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_warehouse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchWarehouseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id and ends in the exception below.
    int id;
    missingId: {
      // findChildViewById searches below the root for the toolbar id; a null result selects the
      // branch that records the id and leaves the block.
      Toolbar activitySearchWarehouseToolbar = ViewBindings.findChildViewById(rootView, R.id.activity_search_warehouse_toolbar);
      if (activitySearchWarehouseToolbar == null) {
        id = R.id.activity_search_warehouse_toolbar;
        break missingId;
      }
      return new ActivitySearchWarehouseBinding((CoordinatorLayout) rootView,
          activitySearchWarehouseToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
