/*
 * Binds CustomDatePicker's views for ButterKnife. The two-argument constructor, reached through
 * ButterKnife.bind(this, dialogLayout), finds the three views by id in the given layout and stores
 * them in the dialog's package-visible fields; unbind clears them again.
 */
package si.garleno.moboswms.SupportClasses;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class CustomDatePicker_ViewBinding implements Unbinder {
  private CustomDatePicker target;

  @UiThread
  public CustomDatePicker_ViewBinding(CustomDatePicker target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomDatePicker_ViewBinding(CustomDatePicker target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if a view is missing or has another type.
    target.tvGs1Format = Utils.findRequiredViewAsType(source, R.id.alert_box_date_picker_tv_gs1_format, "field 'tvGs1Format'", TextView.class);
    target.dpDate = Utils.findRequiredViewAsType(source, R.id.alert_box_date_picker_dp_value, "field 'dpDate'", DatePicker.class);
    target.etManual = Utils.findRequiredViewAsType(source, R.id.alert_box_date_picker_et_manual, "field 'etManual'", EditText.class);
  }

  @Override
  public void unbind() {
    CustomDatePicker target = this.target;
    // A second unbind throws, since the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGs1Format = null;
    target.dpDate = null;
    target.etManual = null;
  }
}
