/*
 * Connects the five annotated view fields of InputRoutePlanDialog to views found by id, and
 * disconnects them again. Construction looks each view up in the source and casts it, throwing if
 * one is missing or of the wrong type; unbind nulls the same fields.
 */
package si.garleno.moboswms.SupportClasses;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InputRoutePlanDialog_ViewBinding implements Unbinder {
  private InputRoutePlanDialog target;

  public InputRoutePlanDialog_ViewBinding(InputRoutePlanDialog target) {
    // Without an explicit source, views are looked up in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InputRoutePlanDialog_ViewBinding(InputRoutePlanDialog target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.dialog_input_route_plan_search, "field 'searchView'", SearchView.class);
    target.vsSwitcher = Utils.findRequiredViewAsType(source, R.id.dialog_input_route_plan_switcher, "field 'vsSwitcher'", ViewSwitcher.class);
    target.rvRoutePlanList = Utils.findRequiredViewAsType(source, R.id.dialog_input_route_plan_rv_location_list, "field 'rvRoutePlanList'", RecyclerView.class);
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.dialog_input_route_plan_tv_empty_list, "field 'tvEmptyList'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.dialog_input_route_plan_tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    InputRoutePlanDialog target = this.target;
    // unbind may run only once; a second call throws because the target reference has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.vsSwitcher = null;
    target.rvRoutePlanList = null;
    target.tvEmptyList = null;
    target.tvCount = null;
  }
}
