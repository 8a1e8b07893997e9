/*
 * Holds typed references for the UPN input layout: a ScrollView root with a header EditText, an
 * inner root LinearLayout and a radio button LinearLayout. Inflating produces the tree and hands
 * it to bind. bind requires all three children and builds the holder only if each lookup finds a
 * view. Otherwise it throws with the resource name of the first missing id.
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

public final class AlertBoxDeliveryServicesUpnInputBinding implements ViewBinding {
  /**
   * Private; only reachable through getRoot, and cast to ScrollView in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText alertBoxDeliveryServicesUpnInputHeaderText;

  @NonNull
  public final LinearLayout alertBoxDeliveryServicesUpnInputRoot;

  @NonNull
  public final LinearLayout alertBoxDeliveryServicesUpnRadiobutton;

  /**
   * Called only by bind after every lookup has found a view, so each public field is non-null.
   */
  private AlertBoxDeliveryServicesUpnInputBinding(@NonNull ScrollView rootView,
      @NonNull EditText alertBoxDeliveryServicesUpnInputHeaderText,
      @NonNull LinearLayout alertBoxDeliveryServicesUpnInputRoot,
      @NonNull LinearLayout alertBoxDeliveryServicesUpnRadiobutton) {
    this.rootView = rootView;
    this.alertBoxDeliveryServicesUpnInputHeaderText = alertBoxDeliveryServicesUpnInputHeaderText;
    this.alertBoxDeliveryServicesUpnInputRoot = alertBoxDeliveryServicesUpnInputRoot;
    this.alertBoxDeliveryServicesUpnRadiobutton = alertBoxDeliveryServicesUpnRadiobutton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxDeliveryServicesUpnInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so parent only contributes layout params, and adding
   * to parent is done here on request. A null parent combined with attachToParent true would fail
   * at addView.
   */
  @NonNull
  public static AlertBoxDeliveryServicesUpnInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_box_delivery_services_upn_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxDeliveryServicesUpnInputBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups is header text, inner root, radio button. id is set before each search,
    // so after a break it holds the child that was absent, and any later lookups are skipped.
    missingId: {
      id = R.id.alert_box_delivery_services_upn_input_headerText;
      EditText alertBoxDeliveryServicesUpnInputHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesUpnInputHeaderText == null) {
        break missingId;
      }

      id = R.id.alert_box_delivery_services_upn_input_root;
      LinearLayout alertBoxDeliveryServicesUpnInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesUpnInputRoot == null) {
        break missingId;
      }

      id = R.id.alert_box_delivery_services_upn_radiobutton;
      LinearLayout alertBoxDeliveryServicesUpnRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesUpnRadiobutton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ScrollView.
      return new AlertBoxDeliveryServicesUpnInputBinding((ScrollView) rootView,
          alertBoxDeliveryServicesUpnInputHeaderText, alertBoxDeliveryServicesUpnInputRoot,
          alertBoxDeliveryServicesUpnRadiobutton);
    }
    // Converts the failed id to its resource name and throws NullPointerException carrying it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
