/*
 * Gives typed access to the delivery services input layout: a ScrollView root holding a checkbox
 * container, a document note EditText and an inner root LinearLayout. Callers get a holder by
 * inflating the layout, or by binding a view they already have. bind confirms every required child
 * is present before it builds the holder, and otherwise throws with the resource name of the
 * missing id.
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

public final class AlertBoxDeliveryServicesInputBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot. bind casts the supplied root to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout alertBoxDeliveryServicesCheckbox;

  @NonNull
  public final EditText alertBoxDeliveryServicesInputDocumentNote;

  @NonNull
  public final LinearLayout alertBoxDeliveryServicesInputRoot;

  /**
   * Only bind calls this, once all three lookups have returned a view, so every field is non-null.
   */
  private AlertBoxDeliveryServicesInputBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout alertBoxDeliveryServicesCheckbox,
      @NonNull EditText alertBoxDeliveryServicesInputDocumentNote,
      @NonNull LinearLayout alertBoxDeliveryServicesInputRoot) {
    this.rootView = rootView;
    this.alertBoxDeliveryServicesCheckbox = alertBoxDeliveryServicesCheckbox;
    this.alertBoxDeliveryServicesInputDocumentNote = alertBoxDeliveryServicesInputDocumentNote;
    this.alertBoxDeliveryServicesInputRoot = alertBoxDeliveryServicesInputRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxDeliveryServicesInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed to the inflater as false, so a non-null parent only shapes the layout
   * params. The view is added to parent only when attachToParent is true, and parent must not be
   * null in that case.
   */
  @NonNull
  public static AlertBoxDeliveryServicesInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_box_delivery_services_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxDeliveryServicesInputBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order: checkbox, document note, inner root. A break leaves id on the
    // first one that is absent, and that id is reported below. If the checkbox is missing, the
    // later two are never searched.
    missingId: {
      id = R.id.alert_box_delivery_services_checkbox;
      LinearLayout alertBoxDeliveryServicesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesCheckbox == null) {
        break missingId;
      }

      id = R.id.alert_box_delivery_services_input_documentNote;
      EditText alertBoxDeliveryServicesInputDocumentNote = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesInputDocumentNote == null) {
        break missingId;
      }

      id = R.id.alert_box_delivery_services_input_root;
      LinearLayout alertBoxDeliveryServicesInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxDeliveryServicesInputRoot == null) {
        break missingId;
      }

      return new AlertBoxDeliveryServicesInputBinding((ScrollView) rootView,
          alertBoxDeliveryServicesCheckbox, alertBoxDeliveryServicesInputDocumentNote,
          alertBoxDeliveryServicesInputRoot);
    }
    // Builds the message from the resource name of the failed id and throws NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
