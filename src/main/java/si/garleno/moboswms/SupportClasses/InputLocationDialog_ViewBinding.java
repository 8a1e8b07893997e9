/*
 * Binds the location dialog's view fields by looking up each id in a source view and casting it to
 * the field's type, and sets them back to null on unbind. Each lookup is required: a missing id or
 * a view of the wrong type makes construction fail with a message naming the field. unbind may be
 * called only once per binding.
 */
package si.garleno.moboswms.SupportClasses;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import si.garleno.moboswms.R;

public class InputLocationDialog_ViewBinding implements Unbinder {
    private InputLocationDialog target;

    /**
     * Uses the dialog window's decor view as the source, so the views must already be in the
     * window when this runs.
     */
    public InputLocationDialog_ViewBinding(InputLocationDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public InputLocationDialog_ViewBinding(InputLocationDialog target, View source) {
        this.target = target;

        // The quoted text names the field in the failure message for a lookup that fails.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.dialog_input_location_search, "field 'searchView'", SearchView.class);
        target.tvLimitWarning = Utils.findRequiredViewAsType(source, R.id.dialog_input_location_tv_limit_warning, "field 'tvLimitWarning'", TextView.class);
        target.cbLocations = Utils.findRequiredViewAsType(source, R.id.dialog_input_location_cb_show_leafs_only, "field 'cbLocations'", AppCompatCheckBox.class);
        target.cbEmptyLocations = Utils.findRequiredViewAsType(source, R.id.dialog_input_location_cb_show_empty_only, "field 'cbEmptyLocations'", AppCompatCheckBox.class);
        target.vsSwitcher = Utils.findRequiredViewAsType(source, R.id.dialog_input_location_switcher, "field 'vsSwitcher'", ViewSwitcher.class);
        target.rvLocationList = Utils.findRequiredViewAsType(source, R.id.dialog_input_location_rv_location_list, "field 'rvLocationList'", RecyclerView.class);
        target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.dialog_input_location_tv_empty_list, "field 'tvEmptyList'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.dialog_input_location_tv_count, "field 'tvCount'", TextView.class);
        target.circularIndicator = Utils.findRequiredViewAsType(source, R.id.dialog_input_location_circular_indicator, "field 'circularIndicator'", CircularProgressIndicator.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.dialog_input_location_ll_title, "field 'llTitle'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_input_location_tv_message, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        InputLocationDialog target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the dialog.
        this.target = null;

        target.searchView = null;
        target.tvLimitWarning = null;
        target.cbLocations = null;
        target.cbEmptyLocations = null;
        target.vsSwitcher = null;
        target.rvLocationList = null;
        target.tvEmptyList = null;
        target.tvCount = null;
        target.circularIndicator = null;
        target.llTitle = null;
        target.tvTitle = null;
    }
}
