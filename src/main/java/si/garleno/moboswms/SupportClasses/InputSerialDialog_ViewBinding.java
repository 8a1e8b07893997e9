/*
 * Fills the dialog's eight view fields by looking up each id in a source view, requiring it to
 * exist and to have the field's type, and clears them again in unbind. The one-argument
 * constructor uses the dialog window's decor view as that source.
 */
package si.garleno.moboswms.SupportClasses;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InputSerialDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private InputSerialDialog target;

  public InputSerialDialog_ViewBinding(InputSerialDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputSerialDialog_ViewBinding(InputSerialDialog target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // is used to describe the failure.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.dialog_input_serial_search, "field 'searchView'", SearchView.class);
    target.tvLimitWarning = Utils.findRequiredViewAsType(source, R.id.dialog_input_serial_tv_limit_warning, "field 'tvLimitWarning'", TextView.class);
    target.vsSwitcher = Utils.findRequiredViewAsType(source, R.id.dialog_input_serial_switcher, "field 'vsSwitcher'", ViewSwitcher.class);
    target.rvSerialsList = Utils.findRequiredViewAsType(source, R.id.dialog_input_serial_rv_location_list, "field 'rvSerialsList'", RecyclerView.class);
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.dialog_input_serial_tv_empty_list, "field 'tvEmptyList'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.dialog_input_serial_tv_count, "field 'tvCount'", TextView.class);
    target.cbOnlyForProduct = Utils.findRequiredViewAsType(source, R.id.dialog_input_serial_cb_show_only_for_product, "field 'cbOnlyForProduct'", AppCompatCheckBox.class);
    target.cbOnlyInStock = Utils.findRequiredViewAsType(source, R.id.dialog_input_serial_cb_show_only_serials_in_stock, "field 'cbOnlyInStock'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    InputSerialDialog target = this.target;
    // Bindings can be cleared once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.tvLimitWarning = null;
    target.vsSwitcher = null;
    target.rvSerialsList = null;
    target.tvEmptyList = null;
    target.tvCount = null;
    target.cbOnlyForProduct = null;
    target.cbOnlyInStock = null;
  }
}
