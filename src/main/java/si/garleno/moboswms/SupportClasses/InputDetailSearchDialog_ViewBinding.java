/*
 * Connects the five view fields of InputDetailSearchDialog to views found by id in a source view,
 * checking each view's type, and sets them back to null on unbind.
 */
package si.garleno.moboswms.SupportClasses;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InputDetailSearchDialog_ViewBinding implements Unbinder {
    private InputDetailSearchDialog target;

    public InputDetailSearchDialog_ViewBinding(InputDetailSearchDialog target) {
        // With no source given, the dialog window's decor view is searched, so the layout must
        // already be attached to that window.
        this(target, target.getWindow().getDecorView());
    }

    public InputDetailSearchDialog_ViewBinding(InputDetailSearchDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class; the quoted field
        // name is used only in that error message.
        target.tvLimitWarning = Utils.findRequiredViewAsType(source, R.id.dialog_input_detail_search_tv_limit_warning, "field 'tvLimitWarning'", TextView.class);
        target.vsSwitcher = Utils.findRequiredViewAsType(source, R.id.dialog_input_detail_search_switcher, "field 'vsSwitcher'", ViewSwitcher.class);
        target.rvDetailList = Utils.findRequiredViewAsType(source, R.id.dialog_input_detail_search_rv_detail_list, "field 'rvDetailList'", RecyclerView.class);
        target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.dialog_input_detail_search_tv_empty_list, "field 'tvEmptyList'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.dialog_input_detail_search_tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        InputDetailSearchDialog target = this.target;
        // A second unbind throws instead of doing nothing, because target is cleared before the
        // fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLimitWarning = null;
        target.vsSwitcher = null;
        target.rvDetailList = null;
        target.tvEmptyList = null;
        target.tvCount = null;
    }
}
