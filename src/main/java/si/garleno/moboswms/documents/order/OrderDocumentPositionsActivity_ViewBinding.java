/*
 * Binds the views of the order document positions screen to fields of the activity and later
 * clears them. The constructor looks up each view by resource id under a root view with
 * ButterKnife's Utils.findRequiredViewAsType and assigns it to the matching activity field. unbind
 * nulls the same fields, and it can succeed only once per binding object.
 */
package si.garleno.moboswms.documents.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class OrderDocumentPositionsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks this binding as already cleared.
   */
  private OrderDocumentPositionsActivity target;

  public OrderDocumentPositionsActivity_ViewBinding(OrderDocumentPositionsActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every bound view must already exist under source when this constructor runs, because all
   * lookups happen here.
   */
  public OrderDocumentPositionsActivity_ViewBinding(OrderDocumentPositionsActivity target,
      View source) {
    this.target = target;

    // Each lookup casts to the given class; the quoted field name appears in the error thrown when
    // the id is missing or the type does not match.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_order_document_positions_cl_container, "field 'clContainer'", CoordinatorLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_order_document_positions, "field 'fab'", FloatingActionMenu.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_order_document_positions_tv_title, "field 'tvTitle'", TextView.class);
    target.llQuickModeLocation = Utils.findRequiredViewAsType(source, R.id.content_order_document_positions_ll_quick_mode_destination_location, "field 'llQuickModeLocation'", LinearLayout.class);
    target.tvQuickModeLocation = Utils.findRequiredViewAsType(source, R.id.content_order_document_positions_tv_quick_mode_destination_location_code, "field 'tvQuickModeLocation'", TextView.class);
    target.rvDocumentPositions = Utils.findRequiredViewAsType(source, R.id.content_order_document_positions_rv_position, "field 'rvDocumentPositions'", RecyclerView.class);
    target.tvStatistic = Utils.findRequiredViewAsType(source, R.id.content_order_document_positions_statistic, "field 'tvStatistic'", TextView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_order_document_positions_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.content_document_positions_tv_number_of_positions, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDocumentPositionsActivity target = this.target;
    // A second unbind call finds target already null and fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to each bound view, in the same set the constructor
    // assigned.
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
