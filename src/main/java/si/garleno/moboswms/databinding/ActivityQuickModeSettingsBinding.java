/*
 * Binds the quick-mode settings layout to typed fields. Both inflate overloads build the view tree
 * and pass it to bind, which looks up the one required toolbar and then either wraps it with the
 * root or throws an exception naming the id it could not find.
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

public final class ActivityQuickModeSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityQuickModeSettingsToolbar;

  private ActivityQuickModeSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityQuickModeSettingsToolbar) {
    this.rootView = rootView;
    this.activityQuickModeSettingsToolbar = activityQuickModeSettingsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickModeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickModeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit that
    // container. Attaching happens in the next step, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_quick_mode_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickModeSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the id it tried, so the code
    // after the block can name the absent view.
    missingId: {
      id = R.id.activity_quick_mode_settings_toolbar;
      Toolbar activityQuickModeSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityQuickModeSettingsToolbar == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityQuickModeSettingsBinding((CoordinatorLayout) rootView,
          activityQuickModeSettingsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
