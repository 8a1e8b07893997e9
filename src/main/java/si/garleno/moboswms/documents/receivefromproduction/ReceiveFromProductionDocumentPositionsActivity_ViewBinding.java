/*
 * Finds six required views of the production receipt positions screen under a root view and
 * assigns them to the activity's fields. These are the container, floating menu, title, positions
 * list, empty-list note and position count label. No click handlers are attached. unbind nulls the
 * same six fields and throws if it is called a second time.
 */
package si.garleno.moboswms.documents.receivefromproduction;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class ReceiveFromProductionDocumentPositionsActivity_ViewBinding implements Unbinder
{
    private ReceiveFromProductionDocumentPositionsActivity target;

    public ReceiveFromProductionDocumentPositionsActivity_ViewBinding(
            ReceiveFromProductionDocumentPositionsActivity target)
    {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set, or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public ReceiveFromProductionDocumentPositionsActivity_ViewBinding(
            ReceiveFromProductionDocumentPositionsActivity target, View source)
    {
        // Stored so that unbind can clear the fields later; a null value means the bindings are
        // already released.
        this.target = target;

        // Each required lookup throws IllegalStateException, naming the quoted field, if the id is
        // absent or the view is of the wrong type.
        target.clContainer = Utils.findRequiredViewAsType(source,
                R.id.activity_receive_from_production_document_positions_cl_container,
                "field 'clContainer'", CoordinatorLayout.class);
        target.fab = Utils.findRequiredViewAsType(source,
                R.id.fab_receive_from_production_document_positions,
                "field 'fab'", FloatingActionMenu.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.content_receive_from_production_document_positions_tv_title,
                "field 'tvTitle'", TextView.class);
        target.rvDocumentPositions = Utils.findRequiredViewAsType(source,
                R.id.content_receive_from_production_document_positions_rv_position,
                "field 'rvDocumentPositions'", RecyclerView.class);
        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source,
                R.id.content_receive_from_production_document_positions_empty_listview_note,
                "field 'tvEmptyListNotification'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source,
                R.id.content_document_positions_tv_number_of_positions,
                "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind()
    {
        ReceiveFromProductionDocumentPositionsActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Set to null before the fields are cleared, so a second unbind hits the exception instead
        // of running again.
        this.target = null;

        target.clContainer = null;
        target.fab = null;
        target.tvTitle = null;
        target.rvDocumentPositions = null;
        target.tvEmptyListNotification = null;
        target.tvCount = null;
    }
}
