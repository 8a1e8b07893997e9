/*
 * Holds typed references to the views of the alert_box_lot_amount_input layout: an amount EditText
 * and three TextViews under a RelativeLayout root. Callers either inflate through one of the
 * inflate methods, which finish in bind, or pass an already inflated view to bind. bind finds each
 * required child by id and throws on the first missing one, so a constructed instance has every
 * field set.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class AlertBoxLotAmountInputBinding implements ViewBinding {
  /**
   * Same object as alertBoxLotAmountInputRoot, since bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText alertBoxLotAmountInputEtAmountInput;

  @NonNull
  public final RelativeLayout alertBoxLotAmountInputRoot;

  @NonNull
  public final TextView alertBoxLotAmountInputTvEnm;

  @NonNull
  public final TextView alertBoxLotAmountInputTvLot;

  @NonNull
  public final TextView alertBoxLotAmountInputTvLotDate;

  private AlertBoxLotAmountInputBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText alertBoxLotAmountInputEtAmountInput,
      @NonNull RelativeLayout alertBoxLotAmountInputRoot,
      @NonNull TextView alertBoxLotAmountInputTvEnm, @NonNull TextView alertBoxLotAmountInputTvLot,
      @NonNull TextView alertBoxLotAmountInputTvLotDate) {
    this.rootView = rootView;
    this.alertBoxLotAmountInputEtAmountInput = alertBoxLotAmountInputEtAmountInput;
    this.alertBoxLotAmountInputRoot = alertBoxLotAmountInputRoot;
    this.alertBoxLotAmountInputTvEnm = alertBoxLotAmountInputTvEnm;
    this.alertBoxLotAmountInputTvLot = alertBoxLotAmountInputTvLot;
    this.alertBoxLotAmountInputTvLotDate = alertBoxLotAmountInputTvLotDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxLotAmountInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBoxLotAmountInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still gives the root layout params from it; attaching by
    // hand afterwards keeps the bound view the inflated root, and attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.alert_box_lot_amount_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxLotAmountInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The block ends in return when all lookups succeed; any break jumps to the error path with id
    // holding the first missing view's id, so later views are not checked.
    missingId: {
      id = R.id.alert_box_lot_amount_input_et_amount_input;
      EditText alertBoxLotAmountInputEtAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxLotAmountInputEtAmountInput == null) {
        break missingId;
      }

      // The root itself fills this field, so rootView must be a RelativeLayout; another type
      // throws ClassCastException here, after the amount EditText was found.
      RelativeLayout alertBoxLotAmountInputRoot = (RelativeLayout) rootView;

      id = R.id.alert_box_lot_amount_input_tv_enm;
      TextView alertBoxLotAmountInputTvEnm = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxLotAmountInputTvEnm == null) {
        break missingId;
      }

      id = R.id.alert_box_lot_amount_input_tv_lot;
      TextView alertBoxLotAmountInputTvLot = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxLotAmountInputTvLot == null) {
        break missingId;
      }

      id = R.id.alert_box_lot_amount_input_tv_lot_date;
      TextView alertBoxLotAmountInputTvLotDate = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxLotAmountInputTvLotDate == null) {
        break missingId;
      }

      // Reached only when the EditText and all three TextViews were found.
      return new AlertBoxLotAmountInputBinding((RelativeLayout) rootView,
          alertBoxLotAmountInputEtAmountInput, alertBoxLotAmountInputRoot,
          alertBoxLotAmountInputTvEnm, alertBoxLotAmountInputTvLot, alertBoxLotAmountInputTvLotDate);
    }
    // getResourceName turns the int id into its full name, such as
    // package:id/alert_box_lot_amount_input_tv_lot, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
