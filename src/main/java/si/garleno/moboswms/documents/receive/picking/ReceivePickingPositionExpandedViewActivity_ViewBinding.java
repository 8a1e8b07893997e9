/*
 * Looks up each view of the expanded position screen under a root view and stores it in the
 * activity's fields. It then routes clicks on both navigation image buttons to the activity's
 * single navigatePositions method. The one-argument constructor uses the window's decor view as
 * that root, so it works only after the activity's layout has been set. unbind reverses the work
 * once: it nulls every bound field and detaches both click listeners. A second call throws,
 * because the cleared target marks the bindings as gone.
 */
package si.garleno.moboswms.documents.receive.picking;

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

public class ReceivePickingPositionExpandedViewActivity_ViewBinding implements Unbinder
{
    /**
     * Held so that unbind can reach the activity's fields; becoming null is the only signal that
     * the bindings were already cleared.
     */
    private ReceivePickingPositionExpandedViewActivity target;
    /**
     * Kept here as well as in the activity's field because unbind nulls the activity's fields
     * first and still needs these views to detach their listeners.
     */
    private View ibNavigateBackView;
    private View ibNavigateForwardView;

    public ReceivePickingPositionExpandedViewActivity_ViewBinding(
            ReceivePickingPositionExpandedViewActivity target)
    {
        // Searching from the decor view covers the whole window hierarchy, so every id below must
        // already be inflated into the window.
        this(target, target.getWindow().getDecorView());
    }

    public ReceivePickingPositionExpandedViewActivity_ViewBinding(
            final ReceivePickingPositionExpandedViewActivity target, View source)
    {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws IllegalStateException if the id is missing or
        // the view has another type. The quoted text is used only to name the field in that error
        // message.
        target.clContainer = Utils.findRequiredViewAsType(source,
                R.id.activity_receive_document_position_expanded_view_cl_container,
                "field 'clContainer'", CoordinatorLayout.class);
        target.fab = Utils.findRequiredViewAsType(source,
                R.id.fab_receive_picking_document_position_expanded_view,
                "field 'fab'", FloatingActionMenu.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.content_receive_picking_document_position_expanded_view_tv_title,
                "field 'tvTitle'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source,
                R.id.content_receive_picking_document_position_expanded_view_tv_order,
                "field 'tvOrder'", TextView.class);
        target.tvProduct = Utils.findRequiredViewAsType(source,
                R.id.content_receive_picking_document_position_expanded_view_tv_product,
                "field 'tvProduct'", TextView.class);
        target.rvExpandedPositions = Utils.findRequiredViewAsType(source,
                R.id.content_receive_picking_document_position_expanded_view_rv_position,
                "field 'rvExpandedPositions'", RecyclerView.class);
        target.tvEmptyListNotification = Utils.findRequiredViewAsType(source,
                R.id.content_receive_document_position_empty_expanded_view_listview_note,
                "field 'tvEmptyListNotification'", TextView.class);
        target.tvAmountThisOrder = Utils.findRequiredViewAsType(source,
                R.id.content_receive_picking_document_position_expanded_view_tv_value_amount_received,
                "field 'tvAmountThisOrder'", TextView.class);
        target.tvAmountAllOrders = Utils.findRequiredViewAsType(source,
                R.id.content_receive_picking_document_position_expanded_view_tv_value_amount_all_orders,
                "field 'tvAmountAllOrders'", TextView.class);
        target.tvDefaultLocation = Utils.findRequiredViewAsType(source,
                R.id.content_receive_picking_document_position_expanded_view_tv_default_location,
                "field 'tvDefaultLocation'", TextView.class);
        target.tvNavigationCounter = Utils.findRequiredViewAsType(source,
                R.id.content_receive_picking_document_position_expanded_view_tv_navigation_counter,
                "field 'tvNavigationCounter'", TextView.class);
        // Looked up untyped first because this one view both fills a field and gets a click
        // handler. The message names both so that a missing id points at either use.
        view = Utils.findRequiredView(source,
                R.id.content_receive_picking_document_position_expanded_view_ib_left,
                "field 'ibNavigateBack' and method 'navigatePositions'");
        target.ibNavigateBack = Utils.castView(view,
                R.id.content_receive_picking_document_position_expanded_view_ib_left,
                "field 'ibNavigateBack'", ImageButton.class);
        // Without this reference, unbind would have no way to remove the listener after
        // ibNavigateBack has been nulled on the activity.
        ibNavigateBackView = view;
        // The debouncing listener drops repeated clicks that arrive before the earlier one has
        // been handled. Both buttons call the same method with the clicked view, so the handler
        // must tell them apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.navigatePositions(p0);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.content_receive_picking_document_position_expanded_view_ib_right,
                "field 'ibNavigateForward' and method 'navigatePositions'");
        target.ibNavigateForward = Utils.castView(view,
                R.id.content_receive_picking_document_position_expanded_view_ib_right,
                "field 'ibNavigateForward'", ImageButton.class);
        ibNavigateForwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.navigatePositions(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        // The local copy lets the fields be cleared after this.target has been set to null.
        ReceivePickingPositionExpandedViewActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated unbind fails at the null check above instead
        // of touching stale fields.
        this.target = null;

        target.clContainer = null;
        target.fab = null;
        target.tvTitle = null;
        target.tvOrder = null;
        target.tvProduct = null;
        target.rvExpandedPositions = null;
        target.tvEmptyListNotification = null;
        target.tvAmountThisOrder = null;
        target.tvAmountAllOrders = null;
        target.tvDefaultLocation = null;
        target.tvNavigationCounter = null;
        target.ibNavigateBack = null;
        target.ibNavigateForward = null;

        // Removing the anonymous listeners drops their references to the activity.
        ibNavigateBackView.setOnClickListener(null);
        ibNavigateBackView = null;
        ibNavigateForwardView.setOnClickListener(null);
        ibNavigateForwardView = null;
    }
}
