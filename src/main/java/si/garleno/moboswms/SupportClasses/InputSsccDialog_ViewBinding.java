/*
 * The nine views that InputSsccDialog uses are looked up by id inside a root view and assigned to
 * its package-private fields, and unbind clears them again. InputSsccDialog reaches the
 * two-argument constructor through ButterKnife.bind(this, v), passing its inflated layout.
 */
package si.garleno.moboswms.SupportClasses;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import si.garleno.moboswms.R;

public class InputSsccDialog_ViewBinding implements Unbinder {
  private InputSsccDialog target;

  public InputSsccDialog_ViewBinding(InputSsccDialog target) {
    // Without an explicit root, the dialog window's decor view is searched, which needs the
    // window's views to be in place.
    this(target, target.getWindow().getDecorView());
  }

  public InputSsccDialog_ViewBinding(InputSsccDialog target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing or the
    // view has another class, so a layout change shows up at bind time.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.dialog_input_sscc_search, "field 'searchView'", SearchView.class);
    target.tvLimitWarning = Utils.findRequiredViewAsType(source, R.id.dialog_input_sscc_tv_limit_warning, "field 'tvLimitWarning'", TextView.class);
    target.vsSwitcher = Utils.findRequiredViewAsType(source, R.id.dialog_input_sscc_switcher, "field 'vsSwitcher'", ViewSwitcher.class);
    target.rvSsccList = Utils.findRequiredViewAsType(source, R.id.dialog_input_sscc_rv_sscc_list, "field 'rvSsccList'", RecyclerView.class);
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.dialog_input_sscc_tv_empty_list, "field 'tvEmptyList'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.dialog_input_sscc_tv_count, "field 'tvCount'", TextView.class);
    target.circularIndicator = Utils.findRequiredViewAsType(source, R.id.dialog_input_sscc_circular_indicator, "field 'circularIndicator'",
        CircularProgressIndicator.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.dialog_input_sscc_ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_input_sscc_tv_message, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    InputSsccDialog target = this.target;
    // Clearing target first means a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so any later code in the dialog that touches
    // them would fail.
    target.searchView = null;
    target.tvLimitWarning = null;
    target.vsSwitcher = null;
    target.rvSsccList = null;
    target.tvEmptyList = null;
    target.tvCount = null;
    target.circularIndicator = null;
    target.llTitle = null;
    target.tvTitle = null;
  }
}
