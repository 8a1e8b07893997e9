/*
 * Holds typed references to the views of the alert_box_input layout: an EditText, a divider View,
 * an ImageButton and a TextView under a LinearLayout root. Callers either go through an inflate
 * method, which always ends in bind, or hand an already inflated view straight to bind. bind looks
 * up each required child by id and throws if any is absent, so a constructed instance has every
 * field set.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class AlertBoxInputBinding implements ViewBinding {
  /**
   * Same object as alertBoxInputRoot, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText alertBoxEtInput;

  @NonNull
  public final LinearLayout alertBoxInputRoot;

  @NonNull
  public final View alertMessageInputDivider1;

  @NonNull
  public final ImageButton alertMessageInputIbMessage;

  @NonNull
  public final TextView alertMessageInputTvMessage;

  private AlertBoxInputBinding(@NonNull LinearLayout rootView, @NonNull EditText alertBoxEtInput,
      @NonNull LinearLayout alertBoxInputRoot, @NonNull View alertMessageInputDivider1,
      @NonNull ImageButton alertMessageInputIbMessage,
      @NonNull TextView alertMessageInputTvMessage) {
    this.rootView = rootView;
    this.alertBoxEtInput = alertBoxEtInput;
    this.alertBoxInputRoot = alertBoxInputRoot;
    this.alertMessageInputDivider1 = alertMessageInputDivider1;
    this.alertMessageInputIbMessage = alertMessageInputIbMessage;
    this.alertMessageInputTvMessage = alertMessageInputTvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBoxInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build the root's layout params from
    // it, and adding by hand afterwards keeps the inflated root as the value bound below. If
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.alert_box_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The block ends in return when all lookups succeed; any break jumps past it to the error path
    // with id holding the first missing view's id, and later views are not checked.
    missingId: {
      id = R.id.alert_box_et_input;
      EditText alertBoxEtInput = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxEtInput == null) {
        break missingId;
      }

      // The root itself serves as this field, so rootView must be a LinearLayout; any other type
      // throws ClassCastException here, after the EditText was already found.
      LinearLayout alertBoxInputRoot = (LinearLayout) rootView;

      id = R.id.alert_message_input_divider1;
      View alertMessageInputDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageInputDivider1 == null) {
        break missingId;
      }

      id = R.id.alert_message_input_ib_message;
      ImageButton alertMessageInputIbMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageInputIbMessage == null) {
        break missingId;
      }

      id = R.id.alert_message_input_tv_message;
      TextView alertMessageInputTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageInputTvMessage == null) {
        break missingId;
      }

      return new AlertBoxInputBinding((LinearLayout) rootView, alertBoxEtInput, alertBoxInputRoot,
          alertMessageInputDivider1, alertMessageInputIbMessage, alertMessageInputTvMessage);
    }
    // getResourceName turns the int id into its full resource name, such as
    // package:id/alert_message_input_divider1, so the message names the view instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
