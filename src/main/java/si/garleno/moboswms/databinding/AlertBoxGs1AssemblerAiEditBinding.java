/*
 * Holds typed views for the GS1 assembler AI edit dialog: a ConstraintLayout root with a
 * DatePicker, a value EditText and an AI Spinner. The inflate overloads build the tree and pass it
 * to bind. bind requires all three widgets and returns an immutable holder, or throws with the
 * name of the first id not found. Callers read the spinner selection, the text field or the date
 * picker through the final public fields.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class AlertBoxGs1AssemblerAiEditBinding implements ViewBinding {
  /**
   * Private; returned by getRoot. bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePicker alertBoxGs1AssemblerAiEditDatePicker;

  @NonNull
  public final EditText alertBoxGs1AssemblerAiEditEtValue;

  @NonNull
  public final Spinner alertBoxGs1AssemblerAiEditSpinnerAi;

  /**
   * Invoked only from bind once all three lookups have returned views, so no field is null.
   */
  private AlertBoxGs1AssemblerAiEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePicker alertBoxGs1AssemblerAiEditDatePicker,
      @NonNull EditText alertBoxGs1AssemblerAiEditEtValue,
      @NonNull Spinner alertBoxGs1AssemblerAiEditSpinnerAi) {
    this.rootView = rootView;
    this.alertBoxGs1AssemblerAiEditDatePicker = alertBoxGs1AssemblerAiEditDatePicker;
    this.alertBoxGs1AssemblerAiEditEtValue = alertBoxGs1AssemblerAiEditEtValue;
    this.alertBoxGs1AssemblerAiEditSpinnerAi = alertBoxGs1AssemblerAiEditSpinnerAi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxGs1AssemblerAiEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so parent only sets layout params. When attachToParent is true
   * the view is added to parent here, which requires parent to be non-null.
   */
  @NonNull
  public static AlertBoxGs1AssemblerAiEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_box_gs1_assembler_ai_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxGs1AssemblerAiEditBinding bind(@NonNull View rootView) {
    int id;
    // The search order is date picker, value field, spinner. Because id is updated before each
    // search, a break leaves it on the missing widget. If the date picker is absent, the other two
    // are not searched at all.
    missingId: {
      id = R.id.alert_box_gs1_assembler_ai_edit_date_picker;
      DatePicker alertBoxGs1AssemblerAiEditDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxGs1AssemblerAiEditDatePicker == null) {
        break missingId;
      }

      id = R.id.alert_box_gs1_assembler_ai_edit_et_value;
      EditText alertBoxGs1AssemblerAiEditEtValue = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxGs1AssemblerAiEditEtValue == null) {
        break missingId;
      }

      id = R.id.alert_box_gs1_assembler_ai_edit_spinner_ai;
      Spinner alertBoxGs1AssemblerAiEditSpinnerAi = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxGs1AssemblerAiEditSpinnerAi == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new AlertBoxGs1AssemblerAiEditBinding((ConstraintLayout) rootView,
          alertBoxGs1AssemblerAiEditDatePicker, alertBoxGs1AssemblerAiEditEtValue,
          alertBoxGs1AssemblerAiEditSpinnerAi);
    }
    // Looks up the resource name of the failed id and throws NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
