/*
 * Looks up the nine views of the document-positions receiving screen by resource id, assigns them
 * to the activity's fields, and sets those fields back to null on unbind. The one-argument
 * constructor searches the activity's whole window. Every lookup is required, so a layout without
 * one of the ids, or with a view of another type, fails while the object is being built. unbind
 * may run only once per binding.
 */
package si.garleno.moboswms.documents.receive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class ReceiveDocumentPositionsActivity_ViewBinding implements Unbinder {
  private ReceiveDocumentPositionsActivity target;

  @UiThread
  public ReceiveDocumentPositionsActivity_ViewBinding(ReceiveDocumentPositionsActivity target) {
    // The decor view is the root of the window, so any id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveDocumentPositionsActivity_ViewBinding(ReceiveDocumentPositionsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field description goes into that error message.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_receive_document_positions_cl_container, "field 'clContainer'", CoordinatorLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_receive_document_positions, "field 'fab'", FloatingActionMenu.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_receive_document_positions_tv_title, "field 'tvTitle'", TextView.class);
    target.llQuickModeLocation = Utils.findRequiredViewAsType(source, R.id.content_receive_document_positions_ll_quick_mode_destination_location, "field 'llQuickModeLocation'", LinearLayout.class);
    target.tvQuickModeLocation = Utils.findRequiredViewAsType(source, R.id.content_receive_document_positions_tv_quick_mode_destination_location_code, "field 'tvQuickModeLocation'", TextView.class);
    target.rvDocumentPositions = Utils.findRequiredViewAsType(source, R.id.content_receive_document_positions_rv_position, "field 'rvDocumentPositions'", RecyclerView.class);
    target.tvStatistic = Utils.findRequiredViewAsType(source, R.id.content_receive_document_positions_statistic, "field 'tvStatistic'", TextView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_receive_document_positions_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_document_positions_tv_number_of_positions, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveDocumentPositionsActivity target = this.target;
    // A second unbind throws IllegalStateException; clearing the stored target first means any
    // later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views, so nothing here keeps
    // them reachable after unbinding.
    target.clContainer = null;
    target.fab = null;
    target.tvTitle = null;
    target.llQuickModeLocation = null;
    target.tvQuickModeLocation = null;
    target.rvDocumentPositions = null;
    target.tvStatistic = null;
    target.tvEmptyListNotification = null;
    target.tvCount = null;
  }
}
