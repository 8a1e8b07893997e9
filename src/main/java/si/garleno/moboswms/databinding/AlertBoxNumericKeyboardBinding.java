/*
 * Wraps an inflated numeric keyboard alert layout and gives typed, non-null references to its
 * views: the value EditText, the clear ImageButton, the divider, the input and table containers,
 * the ten digit buttons, the decimal separator button and the minus button. The two inflate
 * methods build R.layout.alert_box_numeric_keyboard and hand its root to bind. bind looks up every
 * required child by id and only then calls the private constructor, so any returned instance has
 * all fields set. Instances hold no state beyond these final references; callers read the public
 * fields and getRoot.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class AlertBoxNumericKeyboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText alertBoxNumericKeyboardEtValue;

  @NonNull
  public final View alertBoxNumericKeyboardHdDivider1;

  @NonNull
  public final ImageButton alertBoxNumericKeyboardIbClear;

  @NonNull
  public final LinearLayout alertBoxNumericKeyboardLlInput;

  /**
   * Refers to the same object as rootView: bind fills it by casting the root, not by an id lookup,
   * so it can never be the view reported as missing.
   */
  @NonNull
  public final RelativeLayout alertBoxNumericKeyboardRoot;

  @NonNull
  public final TableLayout alertBoxNumericKeyboardTlLayoutTable;

  /**
   * Each digit has its own field and its own id, and bind checks every one separately, so a layout
   * without any single digit button cannot be bound.
   */
  @NonNull
  public final Button alertBoxNumericKeyboardValue0;

  @NonNull
  public final Button alertBoxNumericKeyboardValue1;

  @NonNull
  public final Button alertBoxNumericKeyboardValue2;

  @NonNull
  public final Button alertBoxNumericKeyboardValue3;

  @NonNull
  public final Button alertBoxNumericKeyboardValue4;

  @NonNull
  public final Button alertBoxNumericKeyboardValue5;

  @NonNull
  public final Button alertBoxNumericKeyboardValue6;

  @NonNull
  public final Button alertBoxNumericKeyboardValue7;

  @NonNull
  public final Button alertBoxNumericKeyboardValue8;

  @NonNull
  public final Button alertBoxNumericKeyboardValue9;

  @NonNull
  public final Button alertBoxNumericKeyboardValueDecimalSeparator;

  @NonNull
  public final Button alertBoxNumericKeyboardValueMinus;

  /**
   * Private, so instances come only from bind after every reference has passed its null check; the
   * arguments are stored as given.
   */
  private AlertBoxNumericKeyboardBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText alertBoxNumericKeyboardEtValue,
      @NonNull View alertBoxNumericKeyboardHdDivider1,
      @NonNull ImageButton alertBoxNumericKeyboardIbClear,
      @NonNull LinearLayout alertBoxNumericKeyboardLlInput,
      @NonNull RelativeLayout alertBoxNumericKeyboardRoot,
      @NonNull TableLayout alertBoxNumericKeyboardTlLayoutTable,
      @NonNull Button alertBoxNumericKeyboardValue0, @NonNull Button alertBoxNumericKeyboardValue1,
      @NonNull Button alertBoxNumericKeyboardValue2, @NonNull Button alertBoxNumericKeyboardValue3,
      @NonNull Button alertBoxNumericKeyboardValue4, @NonNull Button alertBoxNumericKeyboardValue5,
      @NonNull Button alertBoxNumericKeyboardValue6, @NonNull Button alertBoxNumericKeyboardValue7,
      @NonNull Button alertBoxNumericKeyboardValue8, @NonNull Button alertBoxNumericKeyboardValue9,
      @NonNull Button alertBoxNumericKeyboardValueDecimalSeparator,
      @NonNull Button alertBoxNumericKeyboardValueMinus) {
    this.rootView = rootView;
    this.alertBoxNumericKeyboardEtValue = alertBoxNumericKeyboardEtValue;
    this.alertBoxNumericKeyboardHdDivider1 = alertBoxNumericKeyboardHdDivider1;
    this.alertBoxNumericKeyboardIbClear = alertBoxNumericKeyboardIbClear;
    this.alertBoxNumericKeyboardLlInput = alertBoxNumericKeyboardLlInput;
    this.alertBoxNumericKeyboardRoot = alertBoxNumericKeyboardRoot;
    this.alertBoxNumericKeyboardTlLayoutTable = alertBoxNumericKeyboardTlLayoutTable;
    this.alertBoxNumericKeyboardValue0 = alertBoxNumericKeyboardValue0;
    this.alertBoxNumericKeyboardValue1 = alertBoxNumericKeyboardValue1;
    this.alertBoxNumericKeyboardValue2 = alertBoxNumericKeyboardValue2;
    this.alertBoxNumericKeyboardValue3 = alertBoxNumericKeyboardValue3;
    this.alertBoxNumericKeyboardValue4 = alertBoxNumericKeyboardValue4;
    this.alertBoxNumericKeyboardValue5 = alertBoxNumericKeyboardValue5;
    this.alertBoxNumericKeyboardValue6 = alertBoxNumericKeyboardValue6;
    this.alertBoxNumericKeyboardValue7 = alertBoxNumericKeyboardValue7;
    this.alertBoxNumericKeyboardValue8 = alertBoxNumericKeyboardValue8;
    this.alertBoxNumericKeyboardValue9 = alertBoxNumericKeyboardValue9;
    this.alertBoxNumericKeyboardValueDecimalSeparator = alertBoxNumericKeyboardValueDecimalSeparator;
    this.alertBoxNumericKeyboardValueMinus = alertBoxNumericKeyboardValueMinus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; same result as the three-argument form with null and false.
   */
  @NonNull
  public static AlertBoxNumericKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBoxNumericKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout params; inflating
    // with true would return the parent instead of the layout's root, and bind would then get the
    // wrong view.
    View root = inflater.inflate(R.layout.alert_box_numeric_keyboard, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only on one from inflate. It returns
   * a binding only when all seventeen id lookups succeed and the root casts to RelativeLayout, and
   * it throws otherwise.
   */
  @NonNull
  public static AlertBoxNumericKeyboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alert_box_numeric_keyboard_et_value;
      // findChildViewById returns null when no view under rootView has this id. The result is cast
      // to the declared type on assignment, so a view of a different class with this id raises a
      // ClassCastException instead.
      EditText alertBoxNumericKeyboardEtValue = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardEtValue == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_hd_divider1;
      View alertBoxNumericKeyboardHdDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardHdDivider1 == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_ib_clear;
      ImageButton alertBoxNumericKeyboardIbClear = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardIbClear == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_ll_input;
      LinearLayout alertBoxNumericKeyboardLlInput = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardLlInput == null) {
        break missingId;
      }

      // The root is cast, not looked up, and this cast runs only after the four lookups above have
      // passed. If one of those fails, the NullPointerException below is thrown before a wrong
      // root type is ever noticed.
      RelativeLayout alertBoxNumericKeyboardRoot = (RelativeLayout) rootView;

      id = R.id.alert_box_numeric_keyboard_tl_layout_table;
      TableLayout alertBoxNumericKeyboardTlLayoutTable = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardTlLayoutTable == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_0;
      Button alertBoxNumericKeyboardValue0 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValue0 == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_1;
      Button alertBoxNumericKeyboardValue1 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValue1 == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_2;
      Button alertBoxNumericKeyboardValue2 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValue2 == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_3;
      Button alertBoxNumericKeyboardValue3 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValue3 == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_4;
      Button alertBoxNumericKeyboardValue4 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValue4 == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_5;
      Button alertBoxNumericKeyboardValue5 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValue5 == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_6;
      Button alertBoxNumericKeyboardValue6 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValue6 == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_7;
      Button alertBoxNumericKeyboardValue7 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValue7 == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_8;
      Button alertBoxNumericKeyboardValue8 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValue8 == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_9;
      Button alertBoxNumericKeyboardValue9 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValue9 == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_decimal_separator;
      Button alertBoxNumericKeyboardValueDecimalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValueDecimalSeparator == null) {
        break missingId;
      }

      id = R.id.alert_box_numeric_keyboard_value_minus;
      Button alertBoxNumericKeyboardValueMinus = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxNumericKeyboardValueMinus == null) {
        break missingId;
      }

      // rootView is cast again and passed both as the binding's root and, through
      // alertBoxNumericKeyboardRoot, as the root field, so both fields hold the same view.
      return new AlertBoxNumericKeyboardBinding((RelativeLayout) rootView,
          alertBoxNumericKeyboardEtValue, alertBoxNumericKeyboardHdDivider1,
          alertBoxNumericKeyboardIbClear, alertBoxNumericKeyboardLlInput,
          alertBoxNumericKeyboardRoot, alertBoxNumericKeyboardTlLayoutTable,
          alertBoxNumericKeyboardValue0, alertBoxNumericKeyboardValue1,
          alertBoxNumericKeyboardValue2, alertBoxNumericKeyboardValue3,
          alertBoxNumericKeyboardValue4, alertBoxNumericKeyboardValue5,
          alertBoxNumericKeyboardValue6, alertBoxNumericKeyboardValue7,
          alertBoxNumericKeyboardValue8, alertBoxNumericKeyboardValue9,
          alertBoxNumericKeyboardValueDecimalSeparator, alertBoxNumericKeyboardValueMinus);
    }
    // Reached only through a break, with id still holding the view that failed. For example, if
    // value_0 to value_2 are found but value_3 is not, id is
    // R.id.alert_box_numeric_keyboard_value_3 and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
