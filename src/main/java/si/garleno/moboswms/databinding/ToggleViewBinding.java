/*
 * Wraps an already-inflated toggle row: it looks up the container, text container, title and
 * toggle button by ID and keeps them as fields. Both factory methods end in bind, which fails on
 * the first missing view instead of returning a partly filled binding.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ToggleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout settingToggleViewRelativeLayout;

  @NonNull
  public final LinearLayout settingToggleViewTextContainer;

  @NonNull
  public final TextView toggleViewTitle;

  @NonNull
  public final ToggleButton toggleViewToggleBtn;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ToggleViewBinding(@NonNull View rootView,
      @NonNull LinearLayout settingToggleViewRelativeLayout,
      @NonNull LinearLayout settingToggleViewTextContainer, @NonNull TextView toggleViewTitle,
      @NonNull ToggleButton toggleViewToggleBtn) {
    this.rootView = rootView;
    this.settingToggleViewRelativeLayout = settingToggleViewRelativeLayout;
    this.settingToggleViewTextContainer = settingToggleViewTextContainer;
    this.toggleViewTitle = toggleViewTitle;
    this.toggleViewToggleBtn = toggleViewToggleBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is whatever view was handed to bind; after inflate that is the parent, not a new
    // child view.
    return rootView;
  }

  @NonNull
  public static ToggleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so it is rejected here before the inflater
    // attaches to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes the inflater attach the layout to it, so bind then searches the
    // parent for the four IDs.
    inflater.inflate(R.layout.toggle_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ToggleViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing view can be reported by name
    int id;
    // Each lookup breaks out of this labeled block on a null result, which skips the constructor
    // and falls through to the error below.
    missingId: {
      id = R.id.setting_toggle_view_relative_layout;
      LinearLayout settingToggleViewRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingToggleViewRelativeLayout == null) {
        break missingId;
      }

      id = R.id.setting_toggle_view_text_container;
      LinearLayout settingToggleViewTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingToggleViewTextContainer == null) {
        break missingId;
      }

      id = R.id.toggle_view_title;
      TextView toggleViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleViewTitle == null) {
        break missingId;
      }

      id = R.id.toggle_view_toggle_btn;
      ToggleButton toggleViewToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleViewToggleBtn == null) {
        break missingId;
      }

      return new ToggleViewBinding(rootView, settingToggleViewRelativeLayout,
          settingToggleViewTextContainer, toggleViewTitle, toggleViewToggleBtn);
    }
    // Turns the last tried ID into its resource name, so the message names the missing view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
