/*
 * Binds the package-select input layout to typed references: a ScrollView root, a checkbox
 * LinearLayout, a document note EditText and an inner root LinearLayout. The inflate overloads
 * create the view tree and pass it to bind. bind resolves the three children by id in a fixed
 * order and stops at the first one that is absent. The result is an immutable holder whose fields
 * are final and non-null, so code using it can read the note text or populate the checkbox
 * container without null checks.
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

public final class AlertBoxDeliveryServicesPrPackageSelectInputBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type is ScrollView because bind casts the root passed to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout alertBoxDeliveryServicesPrPackageSelectCheckbox;

  @NonNull
  public final EditText alertBoxDeliveryServicesPrPackageSelectInputDocumentNote;

  @NonNull
  public final LinearLayout alertBoxDeliveryServicesPrPackageSelectInputRoot;

  /**
   * Reached only from bind after all lookups succeed, so every field is set to a found view.
   */
  private AlertBoxDeliveryServicesPrPackageSelectInputBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout alertBoxDeliveryServicesPrPackageSelectCheckbox,
      @NonNull EditText alertBoxDeliveryServicesPrPackageSelectInputDocumentNote,
      @NonNull LinearLayout alertBoxDeliveryServicesPrPackageSelectInputRoot) {
    this.rootView = rootView;
    this.alertBoxDeliveryServicesPrPackageSelectCheckbox = alertBoxDeliveryServicesPrPackageSelectCheckbox;
    this.alertBoxDeliveryServicesPrPackageSelectInputDocumentNote = alertBoxDeliveryServicesPrPackageSelectInputDocumentNote;
    this.alertBoxDeliveryServicesPrPackageSelectInputRoot = alertBoxDeliveryServicesPrPackageSelectInputRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxDeliveryServicesPrPackageSelectInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself, because attachToRoot is false, and the parent
   * only supplies layout params. When attachToParent is true, addView is called on parent, so
   * parent must be non-null then.
   */
  @NonNull
  public static AlertBoxDeliveryServicesPrPackageSelectInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_box_delivery_services_pr_package_select_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxDeliveryServicesPrPackageSelectInputBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search. A break therefore exits with id equal to the child that
    // was not found. For example, if the checkbox and note are present but the inner root is not,
    // the third id is reported.
    missingId: {
      id = R.id.alert_box_delivery_services_pr_package_select_checkbox;
      LinearLayout alertBoxDeliveryServicesPrPackageSelectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesPrPackageSelectCheckbox == null) {
        break missingId;
      }

      id = R.id.alert_box_delivery_services_pr_package_select_input_documentNote;
      EditText alertBoxDeliveryServicesPrPackageSelectInputDocumentNote = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesPrPackageSelectInputDocumentNote == null) {
        break missingId;
      }

      id = R.id.alert_box_delivery_services_pr_package_select_input_root;
      LinearLayout alertBoxDeliveryServicesPrPackageSelectInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesPrPackageSelectInputRoot == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ScrollView.
      return new AlertBoxDeliveryServicesPrPackageSelectInputBinding((ScrollView) rootView,
          alertBoxDeliveryServicesPrPackageSelectCheckbox,
          alertBoxDeliveryServicesPrPackageSelectInputDocumentNote,
          alertBoxDeliveryServicesPrPackageSelectInputRoot);
    }
    // Resolves the id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
