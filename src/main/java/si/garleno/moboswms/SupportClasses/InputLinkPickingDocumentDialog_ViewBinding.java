/*
 * Connects the ten view fields of InputLinkPickingDocumentDialog to views found by id in a source
 * view, checking each type, and releases them on unbind. The fields cover a document search box
 * and a separate route plan search box inside its own container, plus a checkbox for also
 * searching by item and a circular progress indicator. They also include the switcher, list, empty
 * text, count and limit warning that the detail search dialog binds.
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

public class InputLinkPickingDocumentDialog_ViewBinding implements Unbinder {
    private InputLinkPickingDocumentDialog target;

    public InputLinkPickingDocumentDialog_ViewBinding(InputLinkPickingDocumentDialog target) {
        // With no source given, the dialog window's decor view is searched, so the views must
        // already be in that window.
        this(target, target.getWindow().getDecorView());
    }

    public InputLinkPickingDocumentDialog_ViewBinding(InputLinkPickingDocumentDialog target, View source) {
        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.dialog_link_picking_document_search, "field 'searchView'", SearchView.class);
        // The container and the route plan search box inside it are looked up separately, so the
        // layout must provide both ids.
        target.llRoutePlanSearch = Utils.findRequiredViewAsType(source, R.id.dialog_link_route_plan_search_ll, "field 'llRoutePlanSearch'", LinearLayout.class);
        target.routePlanSearchView = Utils.findRequiredViewAsType(source, R.id.dialog_link_route_plan_search, "field 'routePlanSearchView'", SearchView.class);
        target.tvLimitWarning = Utils.findRequiredViewAsType(source, R.id.dialog_link_picking_document_tv_limit_warning, "field 'tvLimitWarning'", TextView.class);
        target.vsSwitcher = Utils.findRequiredViewAsType(source, R.id.dialog_link_picking_document_switcher, "field 'vsSwitcher'", ViewSwitcher.class);
        // The id for this list field is worded differently from the field name, so search by the
        // id when changing the layout.
        target.rvPickingDocumentList = Utils.findRequiredViewAsType(source, R.id.dialog_link_picking_document_rv_location_list, "field 'rvPickingDocumentList'", RecyclerView.class);
        target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.dialog_link_picking_document_tv_empty_list, "field 'tvEmptyList'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.dialog_link_picking_document_tv_count, "field 'tvCount'", TextView.class);
        // This id carries a different prefix from the other ids in this dialog.
        target.circularIndicator = Utils.findRequiredViewAsType(source, R.id.dialog_input_picking_document_circular_indicator, "field 'circularIndicator'", CircularProgressIndicator.class);
        target.cbSearchAlsoByItem = Utils.findRequiredViewAsType(source, R.id.dialog_link_cb_search_for_product, "field 'cbSearchAlsoByItem'", AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        InputLinkPickingDocumentDialog target = this.target;
        // A second unbind throws, because target is cleared before the ten fields are reset to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.llRoutePlanSearch = null;
        target.routePlanSearchView = null;
        target.tvLimitWarning = null;
        target.vsSwitcher = null;
        target.rvPickingDocumentList = null;
        target.tvEmptyList = null;
        target.tvCount = null;
        target.circularIndicator = null;
        target.cbSearchAlsoByItem = null;
    }
}
