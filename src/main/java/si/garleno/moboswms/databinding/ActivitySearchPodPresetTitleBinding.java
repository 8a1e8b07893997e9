/*
 * Wraps the activity_search_pod_preset_title layout in an object exposing its coordinator root and
 * its single toolbar. Callers inflate through either overload or bind an existing tree; every path
 * ends in bind, so a layout lacking the toolbar id fails the same way no matter how the view was
 * obtained.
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

public final class ActivitySearchPodPresetTitleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activitySearchPodPresetTitleToolbar;

  private ActivitySearchPodPresetTitleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activitySearchPodPresetTitleToolbar) {
    this.rootView = rootView;
    this.activitySearchPodPresetTitleToolbar = activitySearchPodPresetTitleToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPodPresetTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false keeps the inflated view detached until the caller adds getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchPodPresetTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_pod_preset_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPodPresetTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id and ends in the exception below.
    int id;
    missingId: {
      Toolbar activitySearchPodPresetTitleToolbar = ViewBindings.findChildViewById(rootView, R.id.activity_search_pod_preset_title_toolbar);
      if (activitySearchPodPresetTitleToolbar == null) {
        id = R.id.activity_search_pod_preset_title_toolbar;
        break missingId;
      }
      return new ActivitySearchPodPresetTitleBinding((CoordinatorLayout) rootView, activitySearchPodPresetTitleToolbar);
    }
    // getResourceName turns the int id into its full package:type/entry form, so the message ends
    // with the entry name activity_search_pod_preset_title_toolbar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
