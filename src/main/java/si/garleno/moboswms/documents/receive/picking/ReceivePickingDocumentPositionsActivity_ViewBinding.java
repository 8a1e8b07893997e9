/*
 * Looks up each required view of the receive-picking positions layout by id and assigns it to the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root. Between
 * binding and unbind the binder holds the activity in target. unbind nulls target first and then
 * every field, and a second unbind throws IllegalStateException.
 */
package si.garleno.moboswms.documents.receive.picking;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

/**
 * Binds the receive-picking positions screen's views onto the activity's fields. The activity
 * replaces this content with its Compose list later; the fields keep the first views.
 */
public class ReceivePickingDocumentPositionsActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from binding until unbind; null marks the bindings as cleared.
     */
    private ReceivePickingDocumentPositionsActivity target;

    public ReceivePickingDocumentPositionsActivity_ViewBinding(ReceivePickingDocumentPositionsActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception when the id is missing or the view has another type, so
     * the layout must hold all seven views.
     */
    public ReceivePickingDocumentPositionsActivity_ViewBinding(ReceivePickingDocumentPositionsActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the failure message of the lookup.
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_receive_picking_document_positions_cl_container, "field 'clContainer'", CoordinatorLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_document_positions_tv_number_of_positions, "field 'tvCount'", TextView.class);
        target.rvDocumentPositions = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_document_positions_rv_position, "field 'rvDocumentPositions'", RecyclerView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab_receive_picking_document_positions, "field 'fab'", FloatingActionMenu.class);
        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_document_positions_tv_empty_list, "field 'tvEmptyListNotification'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_document_positions_tv_title, "field 'tvTitle'", TextView.class);
        target.tvStatistic = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_document_positions_statistic, "field 'tvStatistic'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceivePickingDocumentPositionsActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a later unbind sees the cleared state.
        this.target = null;

        // Nulling the fields means the activity no longer holds the views of its layout.
        target.clContainer = null;
        target.tvCount = null;
        target.rvDocumentPositions = null;
        target.fab = null;
        target.tvEmptyListNotification = null;
        target.tvTitle = null;
        target.tvStatistic = null;
    }
}
