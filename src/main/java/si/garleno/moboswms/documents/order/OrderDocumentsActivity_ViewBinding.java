/*
 * Fills the four @BindView fields of OrderDocumentsActivity from a view tree and clears them again
 * in unbind. Each lookup requires the view by id and type.
 */
package si.garleno.moboswms.documents.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class OrderDocumentsActivity_ViewBinding implements Unbinder {

    private OrderDocumentsActivity target;

    public OrderDocumentsActivity_ViewBinding(OrderDocumentsActivity target) {
        // Without an explicit source, the activity's window decor view is searched, so
        // setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public OrderDocumentsActivity_ViewBinding(OrderDocumentsActivity target, View source) {
        this.target = target;

        target.fab = Utils.findRequiredViewAsType(source, R.id.fab_order_documents, "field 'fab'", FloatingActionMenu.class);
        target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.content_order_documents_rv_documents, "field 'rvDocuments'", RecyclerView.class);
        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_order_documents_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_order_documents_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Unbinding can be done once; the target reference is cleared so a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        OrderDocumentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fab = null;
        target.rvDocuments = null;
        target.tvEmptyListNotification = null;
        target.swipeRefreshLayout = null;
    }
}
