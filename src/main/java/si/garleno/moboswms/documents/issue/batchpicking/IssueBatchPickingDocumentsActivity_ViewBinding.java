/*
 * Looks up the eight views of the batch picking documents screen by resource ID, assigns them to
 * the activity's fields, and clears those fields again on unbind. The one-argument constructor
 * searches the activity's whole window, while the two-argument constructor searches under any root
 * view it is given. Each lookup is required, so a missing ID or a view of another class throws
 * IllegalStateException during construction. unbind can succeed only once.
 */
package si.garleno.moboswms.documents.issue.batchpicking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

/**
 * ViewBinding for {@link IssueBatchPickingDocumentsActivity}.
 */
public class IssueBatchPickingDocumentsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private IssueBatchPickingDocumentsActivity target;

    public IssueBatchPickingDocumentsActivity_ViewBinding(IssueBatchPickingDocumentsActivity target) {
        // The search root is the window's decor view, so this must run after the activity's
        // content view is set, or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public IssueBatchPickingDocumentsActivity_ViewBinding(IssueBatchPickingDocumentsActivity target, View source) {
        this.target = target;

        target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_issue_batch_picking_documents_rv_documents, "field 'rvDocuments'", RecyclerView.class);

        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_issue_batch_picking_documents_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);

        target.llProductFilter = Utils.findRequiredViewAsType(source, R.id.content_issue_batch_picking_documents_ll_product, "field 'llProductFilter'", LinearLayout.class);

        target.tvProductFilter = Utils.findRequiredViewAsType(source, R.id.content_issue_batch_picking_documents_tv_product, "field 'tvProductFilter'", TextView.class);

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_issue_batch_picking_documents_tv_title, "field 'tvTitle'", TextView.class);

        target.spOrderBy = Utils.findRequiredViewAsType(source, R.id.content_issue_batch_picking_documents_sp_order_by, "field 'spOrderBy'", Spinner.class);

        target.spOrderAscDesc = Utils.findRequiredViewAsType(source, R.id.content_issue_batch_picking_documents_sp_order_asc_desc, "field 'spOrderAscDesc'", Spinner.class);

        target.tvPackageDate = Utils.findRequiredViewAsType(source, R.id.content_issue_batch_picking_documents_tv_package_date, "field 'tvPackageDate'", TextView.class);
    }

    @Override
    public void unbind() {
        IssueBatchPickingDocumentsActivity target = this.target;
        // A null target means unbind already ran, so failing here limits cleanup to one call per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDocuments = null;
        target.tvEmptyListNotification = null;
        target.llProductFilter = null;
        target.tvProductFilter = null;
        target.tvTitle = null;
        target.spOrderBy = null;
        target.spOrderAscDesc = null;
        target.tvPackageDate = null;
    }
}
