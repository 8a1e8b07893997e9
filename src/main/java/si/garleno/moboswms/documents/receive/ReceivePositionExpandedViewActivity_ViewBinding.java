/*
 * Binds ReceivePositionExpandedViewActivity's views and its two navigation buttons with
 * ButterKnife helpers. The constructor assigns the container, floating menu, title, product,
 * position list, empty-list note, received amount, default location and navigation counter. It
 * then finds the back and forward buttons and gives each one a debounced listener that calls the
 * same navigatePositions method. Both button views are kept so unbind can null all eleven activity
 * fields and then detach the listeners.
 */
package si.garleno.moboswms.documents.receive;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class ReceivePositionExpandedViewActivity_ViewBinding implements Unbinder {
  private ReceivePositionExpandedViewActivity target;

  /**
   * Kept so unbind can remove the listener; it is set only in the constructor.
   */
  private View ibNavigateBackView;

  private View ibNavigateForwardView;

  /**
   * Searches the decor view, so it must run after the activity has set its content view.
   */
  public ReceivePositionExpandedViewActivity_ViewBinding(ReceivePositionExpandedViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceivePositionExpandedViewActivity_ViewBinding(final ReceivePositionExpandedViewActivity target,
      View source) {
    this.target = target;

    View view;
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_receive_document_position_expanded_view_cl_container, "field 'clContainer'", CoordinatorLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_receive_document_position_expanded_view, "field 'fab'", FloatingActionMenu.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_receive_document_position_expanded_view_tv_title, "field 'tvTitle'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.content_receive_document_position_expanded_view_tv_product, "field 'tvProduct'", TextView.class);
    target.rvExpandedPositions = Utils.findRequiredViewAsType(source, R.id.content_receive_document_position_expanded_view_rv_position, "field 'rvExpandedPositions'", RecyclerView.class);
    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_receive_document_position_empty_expanded_view_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.tvAmountReceived = Utils.findRequiredViewAsType(source, R.id.content_receive_document_position_expanded_view_tv_value_amount_received, "field 'tvAmountReceived'", TextView.class);
    target.tvDefaultLocation = Utils.findRequiredViewAsType(source, R.id.content_receive_document_position_expanded_view_tv_default_location, "field 'tvDefaultLocation'", TextView.class);
    target.tvNavigationCounter = Utils.findRequiredViewAsType(source, R.id.content_receive_document_position_expanded_view_tv_navigation_counter, "field 'tvNavigationCounter'", TextView.class);
    // Found untyped first so the listener can be set on it; the description names both the field
    // and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.content_receive_document_position_expanded_view_ib_left, "field 'ibNavigateBack' and method 'navigatePositions'");
    target.ibNavigateBack = Utils.castView(view, R.id.content_receive_document_position_expanded_view_ib_left, "field 'ibNavigateBack'", ImageButton.class);
    ibNavigateBackView = view;
    // Both buttons route to navigatePositions with the clicked view as argument, so that method
    // can tell back from forward only by the view it receives, for example by comparing it with
    // ibNavigateBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePositions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_receive_document_position_expanded_view_ib_right, "field 'ibNavigateForward' and method 'navigatePositions'");
    target.ibNavigateForward = Utils.castView(view, R.id.content_receive_document_position_expanded_view_ib_right, "field 'ibNavigateForward'", ImageButton.class);
    ibNavigateForwardView = view;
    // Debounced like the back button, so a rapid double tap on forward reaches navigatePositions
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePositions(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceivePositionExpandedViewActivity target = this.target;
    // A second unbind throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.fab = null;
    target.tvTitle = null;
    target.tvProduct = null;
    target.rvExpandedPositions = null;
    target.tvEmptyListNotification = null;
    target.tvAmountReceived = null;
    target.tvDefaultLocation = null;
    target.tvNavigationCounter = null;
    target.ibNavigateBack = null;
    target.ibNavigateForward = null;

    // Runs after the fields are cleared and uses the held views, because ibNavigateBack and
    // ibNavigateForward are already null.
    ibNavigateBackView.setOnClickListener(null);
    ibNavigateBackView = null;
    ibNavigateForwardView.setOnClickListener(null);
    ibNavigateForwardView = null;
  }
}
