/*
 * Connects InputProductDialog to its layout: the constructor looks up each annotated view by id in
 * a source view and assigns it to the matching dialog field, and unbind sets all those fields back
 * to null.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

import si.garleno.moboswms.R;

public class InputProductDialog_ViewBinding implements Unbinder {
  private InputProductDialog target;

  public InputProductDialog_ViewBinding(InputProductDialog target) {
    // Without an explicit source, views are looked up in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InputProductDialog_ViewBinding(InputProductDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so a layout change without a matching field change fails during binding.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.dialog_input_product_search,
        "field 'searchView'", SearchView.class);
    target.tvLimitWarning = Utils.findRequiredViewAsType(source, R.id.dialog_input_product_tv_limit_warning,
        "field 'tvLimitWarning'", TextView.class);
    target.circularIndicator = Utils.findRequiredViewAsType(source, R.id.dialog_input_product_circular_indicator,
        "field 'circularIndicator'", CircularProgressIndicator.class);
    target.vsSwitcher = Utils.findRequiredViewAsType(source, R.id.dialog_input_product_switcher,
        "field 'vsSwitcher'", ViewSwitcher.class);
    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.dialog_input_product_rv_location_list,
        "field 'rvProductList'", RecyclerView.class);
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.dialog_input_product_tv_empty_list,
        "field 'tvEmptyList'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.dialog_input_product_tv_count,
        "field 'tvCount'", TextView.class);
    target.cbOnlyOnLocation = Utils.findRequiredViewAsType(source, R.id.dialog_input_product_cb_show_only_available_on_location,
        "field 'cbOnlyOnLocation'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    InputProductDialog target = this.target;
    // Unbinding works once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.tvLimitWarning = null;
    target.circularIndicator = null;
    target.vsSwitcher = null;
    target.rvProductList = null;
    target.tvEmptyList = null;
    target.tvCount = null;
    target.cbOnlyOnLocation = null;
  }
}
