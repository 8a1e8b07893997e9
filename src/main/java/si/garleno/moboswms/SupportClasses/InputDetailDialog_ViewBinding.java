/*
 * Binding used by ButterKnife to find the detail EditText inside a view and assign it to the
 * dialog's etDetail field. unbind clears that field once and throws if it is called again.
 */
package si.garleno.moboswms.SupportClasses;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InputDetailDialog_ViewBinding implements Unbinder {
  private InputDetailDialog target;

  public InputDetailDialog_ViewBinding(InputDetailDialog target) {
    // With no source view given, the lookup uses the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InputDetailDialog_ViewBinding(InputDetailDialog target, View source) {
    this.target = target;

    target.etDetail = Utils.findRequiredViewAsType(source, R.id.dialog_input_detail_et_detail, "field 'etDetail'", EditText.class);
  }

  @Override
  public void unbind() {
    InputDetailDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDetail = null;
  }
}
