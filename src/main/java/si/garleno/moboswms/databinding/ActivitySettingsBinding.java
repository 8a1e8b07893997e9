/*
 * Binds the activity_settings layout, whose CoordinatorLayout root holds a toolbar and a
 * FrameLayout container named settingsFrame. As with the single-toolbar holders, inflate ends in
 * bind, but here bind checks two ids in turn and builds the holder only once both are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activitySettingsToolbar;

  /**
   * A plain FrameLayout; the binding only locates it, and whatever is placed inside it is handled
   * outside this class.
   */
  @NonNull
  public final FrameLayout settingsFrame;

  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activitySettingsToolbar, @NonNull FrameLayout settingsFrame) {
    this.rootView = rootView;
    this.activitySettingsToolbar = activitySettingsToolbar;
    this.settingsFrame = settingsFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id and ends in the exception below.
    int id;
    missingId: {
      // The toolbar is checked first, so when both views are missing the exception names
      // activity_settings_toolbar; settings_frame is reported only when the toolbar was found.
      Toolbar activitySettingsToolbar = ViewBindings.findChildViewById(rootView, R.id.activity_settings_toolbar);
      if (activitySettingsToolbar == null) {
        id = R.id.activity_settings_toolbar;
        break missingId;
      }
      FrameLayout settingsFrame = ViewBindings.findChildViewById(rootView, R.id.settings_frame);
      if (settingsFrame == null) {
        id = R.id.settings_frame;
        break missingId;
      }
      // Both lookups succeeded, so both fields are non-null; the root must still be a
      // CoordinatorLayout for the cast to pass.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, activitySettingsToolbar,
          settingsFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
