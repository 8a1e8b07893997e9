/*
 * Binds the selection_view layout, which, unlike the other bindings, is inflated straight into a
 * required parent and then bound against that parent. The resulting binding's root is the parent
 * itself. bind locates the button, the two text views and the two LinearLayout containers among
 * the root's descendants, throwing a NullPointerException that names the first ID it cannot find.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class SelectionViewBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever view was passed to bind, which after inflate is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button selectionViewBtnIcon;

  @NonNull
  public final TextView selectionViewTitle;

  @NonNull
  public final TextView selectionViewValue;

  @NonNull
  public final LinearLayout settingSelectionViewRelativeLayout;

  @NonNull
  public final LinearLayout settingSelectionViewTextContainer;

  private SelectionViewBinding(@NonNull View rootView, @NonNull Button selectionViewBtnIcon,
      @NonNull TextView selectionViewTitle, @NonNull TextView selectionViewValue,
      @NonNull LinearLayout settingSelectionViewRelativeLayout,
      @NonNull LinearLayout settingSelectionViewTextContainer) {
    this.rootView = rootView;
    this.selectionViewBtnIcon = selectionViewBtnIcon;
    this.selectionViewTitle = selectionViewTitle;
    this.selectionViewValue = selectionViewValue;
    this.settingSelectionViewRelativeLayout = settingSelectionViewRelativeLayout;
    this.settingSelectionViewTextContainer = settingSelectionViewTextContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No detached variant exists: the layout is always added into parent.
   */
  @NonNull
  public static SelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is not enforced at run time; a null parent fails here with
    // the message parent instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the layout into parent, and its
    // return value is the parent, so it is ignored.
    inflater.inflate(R.layout.selection_view, parent);
    // Binds against parent, so getRoot returns the caller's own ViewGroup and the lookups search
    // everything under it.
    return bind(parent);
  }

  @NonNull
  public static SelectionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.selection_view_btn_icon;
      Button selectionViewBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionViewBtnIcon == null) {
        break missingId;
      }

      id = R.id.selection_view_title;
      TextView selectionViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectionViewTitle == null) {
        break missingId;
      }

      id = R.id.selection_view_value;
      TextView selectionViewValue = ViewBindings.findChildViewById(rootView, id);
      if (selectionViewValue == null) {
        break missingId;
      }

      id = R.id.setting_selection_view_relative_layout;
      LinearLayout settingSelectionViewRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingSelectionViewRelativeLayout == null) {
        break missingId;
      }

      id = R.id.setting_selection_view_text_container;
      LinearLayout settingSelectionViewTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingSelectionViewTextContainer == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as the root.
      return new SelectionViewBinding(rootView, selectionViewBtnIcon, selectionViewTitle,
          selectionViewValue, settingSelectionViewRelativeLayout, settingSelectionViewTextContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
