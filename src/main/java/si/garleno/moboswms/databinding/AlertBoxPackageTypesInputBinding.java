/*
 * Wraps an inflated package types input alert layout: a ScrollView root holding a header EditText
 * and two LinearLayouts. The inflate methods build R.layout.alert_box_package_types_input and pass
 * its root to bind, which checks three ids before constructing the binding and throws a
 * NullPointerException naming the first missing one.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class AlertBoxPackageTypesInputBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText alertBoxPackageTypesInputHeaderText;

  /**
   * Unlike the root fields of the other bindings here, this one is a separate view found by id
   * under the ScrollView, not the root itself.
   */
  @NonNull
  public final LinearLayout alertBoxPackageTypesInputRoot;

  @NonNull
  public final LinearLayout alertBoxPackageTypesRadiobutton;

  private AlertBoxPackageTypesInputBinding(@NonNull ScrollView rootView,
      @NonNull EditText alertBoxPackageTypesInputHeaderText,
      @NonNull LinearLayout alertBoxPackageTypesInputRoot,
      @NonNull LinearLayout alertBoxPackageTypesRadiobutton) {
    this.rootView = rootView;
    this.alertBoxPackageTypesInputHeaderText = alertBoxPackageTypesInputHeaderText;
    this.alertBoxPackageTypesInputRoot = alertBoxPackageTypesInputRoot;
    this.alertBoxPackageTypesRadiobutton = alertBoxPackageTypesRadiobutton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxPackageTypesInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBoxPackageTypesInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens below so bind always
    // gets the layout's own root, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.alert_box_package_types_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxPackageTypesInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alert_box_package_types_input_headerText;
      EditText alertBoxPackageTypesInputHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxPackageTypesInputHeaderText == null) {
        break missingId;
      }

      id = R.id.alert_box_package_types_input_root;
      LinearLayout alertBoxPackageTypesInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxPackageTypesInputRoot == null) {
        break missingId;
      }

      id = R.id.alert_box_package_types_radiobutton;
      LinearLayout alertBoxPackageTypesRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxPackageTypesRadiobutton == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all three lookups pass, so a missing id is reported
      // before a wrong root type.
      return new AlertBoxPackageTypesInputBinding((ScrollView) rootView,
          alertBoxPackageTypesInputHeaderText, alertBoxPackageTypesInputRoot,
          alertBoxPackageTypesRadiobutton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
