/*
 * Connects five view fields of DocumentOverviewPositionsActivity to the views with matching
 * resource ids, and sets them back to null on unbind. The one-argument constructor searches the
 * activity window's decor view; the two-argument constructor searches any root view the caller
 * passes in. A binding can be cleared only once.
 */
package si.garleno.moboswms.documents.documentoverview;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class DocumentOverviewPositionsActivity_ViewBinding implements Unbinder {
    private DocumentOverviewPositionsActivity target;

    public DocumentOverviewPositionsActivity_ViewBinding(DocumentOverviewPositionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DocumentOverviewPositionsActivity_ViewBinding(DocumentOverviewPositionsActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if no view has this id or the view is not of the
        // given class. The quoted field name appears in that error message.
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_document_overview_document_positions_cl_container, "field 'clContainer'", CoordinatorLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.document_overview_document_positions_tv_title, "field 'tvTitle'", TextView.class);
        target.rvDocumentPositions = Utils.findRequiredViewAsType(source, R.id.document_overview_document_positions_rv_position, "field 'rvDocumentPositions'", RecyclerView.class);
        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.document_overview_document_positions_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_document_positions_tv_number_of_positions, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first means a second unbind finds null
        // and throws, instead of clearing the fields again.
        DocumentOverviewPositionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clContainer = null;
        target.tvTitle = null;
        target.rvDocumentPositions = null;
        target.tvEmptyListNotification = null;
        target.tvCount = null;
    }
}
