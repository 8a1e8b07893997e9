/*
 * Connects the five views of the positions list screen to the fields of
 * InventoryOverviewPositionsActivity, and nulls them again on unbind. It sets no listeners, so
 * binding only looks up each view by id and checks its type.
 */
package si.garleno.moboswms.documents.inventoryoverview;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryOverviewPositionsActivity_ViewBinding implements Unbinder {
    private InventoryOverviewPositionsActivity target;

    public InventoryOverviewPositionsActivity_ViewBinding(
            InventoryOverviewPositionsActivity target) {
        // Searches the activity's whole window, so setContentView must have run first, as onCreate
        // does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public InventoryOverviewPositionsActivity_ViewBinding(
            InventoryOverviewPositionsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type; the quoted field name
        // appears in that error.
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_inventory_overview_document_positions_cl_container, "field 'clContainer'", CoordinatorLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.inventory_overview_document_positions_tv_title, "field 'tvTitle'", TextView.class);
        target.rvDocumentPositions = Utils.findRequiredViewAsType(source, R.id.inventory_overview_document_positions_rv_position, "field 'rvDocumentPositions'", RecyclerView.class);
        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.inventory_overview_document_positions_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_document_positions_tv_number_of_positions, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        InventoryOverviewPositionsActivity target = this.target;
        // unbind may run only once; the second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clContainer = null;
        target.tvTitle = null;
        target.rvDocumentPositions = null;
        target.tvEmptyListNotification = null;
        target.tvCount = null;
    }
}
