/*
 * Wraps an inflated simple amount input alert layout: a LinearLayout root with an EditText, a
 * TextView, add and subtract ImageButtons and an inner LinearLayout. The inflate methods build
 * R.layout.alert_box_simple_amount_input and pass its root to bind. bind checks five ids in order,
 * casts the root, and only then constructs the binding, so every field of a returned instance is
 * non-null.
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

public final class AlertBoxSimpleAmountInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText even though its id says tv, so the view with this id in the layout must be
   * an EditText, or bind fails with a ClassCastException.
   */
  @NonNull
  public final EditText alertBoxAmountInputByUnitTvAmount;

  @NonNull
  public final ImageButton alertBoxAmountInputIbAdd;

  @NonNull
  public final ImageButton alertBoxAmountInputIbSubtract;

  @NonNull
  public final TextView alertBoxAmountInputTvAmount;

  @NonNull
  public final LinearLayout alertBoxSimpleAmountInputRoot;

  @NonNull
  public final LinearLayout contentReceivePositionDetailsAmountsControl;

  private AlertBoxSimpleAmountInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText alertBoxAmountInputByUnitTvAmount,
      @NonNull ImageButton alertBoxAmountInputIbAdd,
      @NonNull ImageButton alertBoxAmountInputIbSubtract,
      @NonNull TextView alertBoxAmountInputTvAmount,
      @NonNull LinearLayout alertBoxSimpleAmountInputRoot,
      @NonNull LinearLayout contentReceivePositionDetailsAmountsControl) {
    this.rootView = rootView;
    this.alertBoxAmountInputByUnitTvAmount = alertBoxAmountInputByUnitTvAmount;
    this.alertBoxAmountInputIbAdd = alertBoxAmountInputIbAdd;
    this.alertBoxAmountInputIbSubtract = alertBoxAmountInputIbSubtract;
    this.alertBoxAmountInputTvAmount = alertBoxAmountInputTvAmount;
    this.alertBoxSimpleAmountInputRoot = alertBoxSimpleAmountInputRoot;
    this.contentReceivePositionDetailsAmountsControl = contentReceivePositionDetailsAmountsControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxSimpleAmountInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so the root is neither given
    // layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBoxSimpleAmountInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false in this call because a true value would make inflate return the
    // parent; the root is added by hand below instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_box_simple_amount_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxSimpleAmountInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alert_box_amount_input_by_unit_tv_amount;
      EditText alertBoxAmountInputByUnitTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByUnitTvAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_ib_add;
      ImageButton alertBoxAmountInputIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputIbAdd == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_ib_subtract;
      ImageButton alertBoxAmountInputIbSubtract = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputIbSubtract == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_tv_amount;
      TextView alertBoxAmountInputTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputTvAmount == null) {
        break missingId;
      }

      // The root is taken by cast, not by id lookup, so it is never reported missing. The cast
      // sits between the fourth and fifth lookups, so a wrong root type surfaces only after the
      // first four views have been found.
      LinearLayout alertBoxSimpleAmountInputRoot = (LinearLayout) rootView;

      id = R.id.content_receive_position_details_amounts_control;
      LinearLayout contentReceivePositionDetailsAmountsControl = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsAmountsControl == null) {
        break missingId;
      }

      // rootView is cast again here and passed twice, once as the binding root and once, through
      // alertBoxSimpleAmountInputRoot, as the root field.
      return new AlertBoxSimpleAmountInputBinding((LinearLayout) rootView,
          alertBoxAmountInputByUnitTvAmount, alertBoxAmountInputIbAdd, alertBoxAmountInputIbSubtract,
          alertBoxAmountInputTvAmount, alertBoxSimpleAmountInputRoot,
          contentReceivePositionDetailsAmountsControl);
    }
    // id still holds the lookup that failed; for example, with only
    // content_receive_position_details_amounts_control missing, the message names that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
