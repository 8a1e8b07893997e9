/*
 * Connects the three view fields of DocumentOverviewSearchActivity to the views with matching
 * resource ids, searching the window's decor view or a given root, and sets them to null on
 * unbind. A binding can be cleared only once; a second unbind throws.
 */
package si.garleno.moboswms.documents.documentoverview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class DocumentOverviewSearchActivity_ViewBinding implements Unbinder {
    private DocumentOverviewSearchActivity target;

    public DocumentOverviewSearchActivity_ViewBinding(DocumentOverviewSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DocumentOverviewSearchActivity_ViewBinding(DocumentOverviewSearchActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong class, and names the
        // field in the message.
        target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_document_overview_rv_documents, "field 'rvDocuments'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_document_overview_search_tv_title, "field 'tvTitle'", TextView.class);
        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_document_overview_search_tv_no_input_search_parameters, "field 'tvEmptyListNotification'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target field is nulled before the views are cleared, so a repeated unbind fails with
        // IllegalStateException.
        DocumentOverviewSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDocuments = null;
        target.tvTitle = null;
        target.tvEmptyListNotification = null;
    }
}
