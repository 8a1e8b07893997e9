/*
 * Exposes the activity_search_worker layout as a CoordinatorLayout root plus a toolbar field, so
 * callers need no findViewById or casts. inflate builds and optionally attaches the tree, bind
 * checks that the toolbar exists, and the private constructor only stores the two views handed to
 * it.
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

public final class ActivitySearchWorkerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activitySearchWorkerToolbar;

  private ActivitySearchWorkerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activitySearchWorkerToolbar) {
    this.rootView = rootView;
    this.activitySearchWorkerToolbar = activitySearchWorkerToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_worker, parent, false);
    // parent is marked @Nullable, yet this call dereferences it, so a caller passing
    // attachToParent true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchWorkerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id and ends in the exception below.
    int id;
    missingId: {
      Toolbar activitySearchWorkerToolbar = ViewBindings.findChildViewById(rootView, R.id.activity_search_worker_toolbar);
      if (activitySearchWorkerToolbar == null) {
        id = R.id.activity_search_worker_toolbar;
        break missingId;
      }
      return new ActivitySearchWorkerBinding((CoordinatorLayout) rootView,
          activitySearchWorkerToolbar);
    }
    // Runs only after the break; the id recorded there is turned into its resource name, and the
    // failed lookup surfaces as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
