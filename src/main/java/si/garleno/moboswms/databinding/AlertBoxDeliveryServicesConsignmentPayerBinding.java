/*
 * Wraps the consignment payer dialog layout, whose root is a ScrollView, in a holder with typed
 * fields for its header EditText and two LinearLayout containers. Both inflate overloads end in
 * bind. bind looks up each required child by id and either builds an immutable holder or throws,
 * naming the first id it could not find. Callers pass getRoot to a dialog or parent and use the
 * public fields to fill or read the inputs.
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

public final class AlertBoxDeliveryServicesConsignmentPayerBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot. It is typed ScrollView because bind casts the
   * root passed to it to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText alertBoxDeliveryServicesConsignmentPayerHeaderText;

  @NonNull
  public final LinearLayout alertBoxDeliveryServicesConsignmentPayerRadiobutton;

  @NonNull
  public final LinearLayout alertBoxDeliveryServicesConsignmentPayerRoot;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which keeps each
   * public field non-null.
   */
  private AlertBoxDeliveryServicesConsignmentPayerBinding(@NonNull ScrollView rootView,
      @NonNull EditText alertBoxDeliveryServicesConsignmentPayerHeaderText,
      @NonNull LinearLayout alertBoxDeliveryServicesConsignmentPayerRadiobutton,
      @NonNull LinearLayout alertBoxDeliveryServicesConsignmentPayerRoot) {
    this.rootView = rootView;
    this.alertBoxDeliveryServicesConsignmentPayerHeaderText = alertBoxDeliveryServicesConsignmentPayerHeaderText;
    this.alertBoxDeliveryServicesConsignmentPayerRadiobutton = alertBoxDeliveryServicesConsignmentPayerRadiobutton;
    this.alertBoxDeliveryServicesConsignmentPayerRoot = alertBoxDeliveryServicesConsignmentPayerRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxDeliveryServicesConsignmentPayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout params;
   * attaching is done by hand afterwards. parent must be non-null when attachToParent is true,
   * because addView is then called on it.
   */
  @NonNull
  public static AlertBoxDeliveryServicesConsignmentPayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_box_delivery_services_consignment_payer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxDeliveryServicesConsignmentPayerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so on a break id still holds the lookup that failed.
    // For example, if the header text is found but the radio button container is not, the message
    // names the radiobutton id.
    missingId: {
      id = R.id.alert_box_delivery_services_consignment_payer_headerText;
      EditText alertBoxDeliveryServicesConsignmentPayerHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesConsignmentPayerHeaderText == null) {
        break missingId;
      }

      id = R.id.alert_box_delivery_services_consignment_payer_radiobutton;
      LinearLayout alertBoxDeliveryServicesConsignmentPayerRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesConsignmentPayerRadiobutton == null) {
        break missingId;
      }

      id = R.id.alert_box_delivery_services_consignment_payer_root;
      LinearLayout alertBoxDeliveryServicesConsignmentPayerRoot = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesConsignmentPayerRoot == null) {
        break missingId;
      }

      // A ClassCastException is raised here if the root passed to bind is not a ScrollView.
      return new AlertBoxDeliveryServicesConsignmentPayerBinding((ScrollView) rootView,
          alertBoxDeliveryServicesConsignmentPayerHeaderText,
          alertBoxDeliveryServicesConsignmentPayerRadiobutton,
          alertBoxDeliveryServicesConsignmentPayerRoot);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
