/*
 * Looks up the views of a receive-from-production position screen by resource id, stores them in
 * the target activity's fields, and sends clicks on the back and forward image buttons to the
 * activity's navigatePositions method. The one-argument constructor searches the activity window's
 * decor view and hands off to the two-argument one, which does every lookup. unbind clears each
 * field the constructor set, detaches both click listeners and marks the binding as spent, so it
 * can run only once per instance.
 */
package si.garleno.moboswms.documents.receivefromproduction;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class ReceiveFromProductionPositionExpandedViewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private ReceiveFromProductionPositionExpandedViewActivity target;

  /**
   * Kept apart from target.ibNavigateBack so unbind can still reach the button to remove its
   * listener after the activity field has been nulled.
   */
  private View ibNavigateBackView;

  private View ibNavigateForwardView;

  public ReceiveFromProductionPositionExpandedViewActivity_ViewBinding(
      ReceiveFromProductionPositionExpandedViewActivity target) {
    // Searches the whole window, so the activity's content view must already be set; any id not
    // found makes the lookup throw an IllegalStateException naming the field from the description
    // string.
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveFromProductionPositionExpandedViewActivity_ViewBinding(
      final ReceiveFromProductionPositionExpandedViewActivity target, View source) {
    this.target = target;

    View view;
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_receive_from_production_document_position_expanded_view_cl_container, "field 'clContainer'", CoordinatorLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_document_position_expanded_view_tv_title, "field 'tvTitle'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_document_position_expanded_view_tv_product, "field 'tvProduct'", TextView.class);
    target.rvExpandedPositions = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_document_position_expanded_view_rv_position, "field 'rvExpandedPositions'", RecyclerView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_document_position_empty_expanded_view_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.tvAmountReceived = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_document_position_expanded_view_tv_value_amount_received, "field 'tvAmountReceived'", TextView.class);
    target.tvDefaultLocation = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_document_position_expanded_view_tv_default_location, "field 'tvDefaultLocation'", TextView.class);
    target.tvNavigationCounter = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_document_position_expanded_view_tv_navigation_counter, "field 'tvNavigationCounter'", TextView.class);
    // Lookup and type check are split so the same View can be cast into the field, kept for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.content_receive_from_production_document_position_expanded_view_ib_left, "field 'ibNavigateBack' and method 'navigatePositions'");
    target.ibNavigateBack = Utils.castView(view, R.id.content_receive_from_production_document_position_expanded_view_ib_left, "field 'ibNavigateBack'", ImageButton.class);
    ibNavigateBackView = view;
    // Both arrows call the same navigatePositions method with the clicked view, so the activity
    // can tell left (back) from right (forward); DebouncingOnClickListener drops further clicks
    // until its reset on the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePositions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_receive_from_production_document_position_expanded_view_ib_right, "field 'ibNavigateForward' and method 'navigatePositions'");
    target.ibNavigateForward = Utils.castView(view, R.id.content_receive_from_production_document_position_expanded_view_ib_right, "field 'ibNavigateForward'", ImageButton.class);
    ibNavigateForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePositions(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveFromProductionPositionExpandedViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second call fails at the check above instead of reaching the
    // listener views, which are null by then.
    this.target = null;

    target.clContainer = null;
    target.tvTitle = null;
    target.tvProduct = null;
    target.rvExpandedPositions = null;
    target.tvEmptyListNotification = null;
    target.tvAmountReceived = null;
    target.tvDefaultLocation = null;
    target.tvNavigationCounter = null;
    target.ibNavigateBack = null;
    target.ibNavigateForward = null;

    // Removing the listeners drops the anonymous instances, which hold the activity through the
    // captured final target.
    ibNavigateBackView.setOnClickListener(null);
    ibNavigateBackView = null;
    ibNavigateForwardView.setOnClickListener(null);
    ibNavigateForwardView = null;
  }
}
