/*
 * Binds the picking expanded-view activity's layout views to its fields with Butter Knife and
 * routes clicks on its two image buttons to the activity's navigatePositions. Binding happens
 * once, in the constructor. The button views are also kept here so that unbind can detach their
 * listeners. unbind nulls every bound field and listener and is only valid once per binding.
 */
package si.garleno.moboswms.documents.warehousemove.picking;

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

public class WarehouseMovePickingPositionExpandedViewActivity_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields are filled. It stays set until unbind, and null afterwards marks the
	 * bindings as cleared.
	 */
	private WarehouseMovePickingPositionExpandedViewActivity target;
	
	/**
	 * Back button view, kept only so unbind can remove its click listener.
	 */
	private View view2131296534;
	/**
	 * Forward button view, kept for the same reason as the back button.
	 */
	private View view2131296537;
	
	public WarehouseMovePickingPositionExpandedViewActivity_ViewBinding(WarehouseMovePickingPositionExpandedViewActivity target)
	{
		// Uses the window's decor view as the root, so every id below is looked up across the
		// whole window's view tree.
		this(target, target.getWindow()
		                   .getDecorView());
	}
	
	public WarehouseMovePickingPositionExpandedViewActivity_ViewBinding(final WarehouseMovePickingPositionExpandedViewActivity target, View source)
	{
		this.target = target;
		
		View view;
		// findRequiredViewAsType throws if the id is absent or the view has another type, so a
		// layout without any of these ids fails here at bind time instead of leaving a null field.
		target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_move_document_position_expanded_view_cl_container, "field 'clContainer'", CoordinatorLayout.class);
		target.fab = Utils.findRequiredViewAsType(source, R.id.fab_warehouse_move_picking_document_position_expanded_view, "field 'fab'", FloatingActionMenu.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_document_position_expanded_view_tv_title, "field 'tvTitle'", TextView.class);
		target.tvOrder = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_document_position_expanded_view_tv_order, "field 'tvOrder'", TextView.class);
		target.tvProduct = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_document_position_expanded_view_tv_product, "field 'tvProduct'", TextView.class);
		target.rvExpandedPositions = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_document_position_expanded_view_rv_position, "field 'rvExpandedPositions'", RecyclerView.class);
		target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_document_position_empty_expanded_view_listview_note, "field 'tvEmptyListNotification'", TextView.class);
		target.tvAmountThisOrder = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_document_position_expanded_view_tv_value_amount_received, "field 'tvAmountThisOrder'", TextView.class);
		target.tvAmountAllOrders = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_document_position_expanded_view_tv_value_amount_all_orders, "field 'tvAmountAllOrders'", TextView.class);
		target.tvDefaultLocation = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_document_position_expanded_view_tv_default_location, "field 'tvDefaultLocation'", TextView.class);
		target.tvNavigationCounter = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_document_position_expanded_view_tv_navigation_counter, "field 'tvNavigationCounter'", TextView.class);
		// The view is fetched untyped first and cast on the next line, so the same View reference
		// can be stored and given a listener. The description string only feeds the error message.
		view = Utils.findRequiredView(source, R.id.content_warehouse_move_picking_document_position_expanded_view_ib_left, "field 'ibNavigateBack' and method 'navigatePositions'");
		target.ibNavigateBack = Utils.castView(view, R.id.content_warehouse_move_picking_document_position_expanded_view_ib_left, "field 'ibNavigateBack'", ImageButton.class);
		view2131296534 = view;
		// DebouncingOnClickListener drops further clicks until the pending one has run. The
		// clicked view is passed on, so one handler method serves both the back and forward
		// buttons.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.navigatePositions(p0);
			}
		});
		// Same pattern as the back button, bound to the forward button's id.
		view = Utils.findRequiredView(source, R.id.content_warehouse_move_picking_document_position_expanded_view_ib_right, "field 'ibNavigateForward' and method 'navigatePositions'");
		target.ibNavigateForward = Utils.castView(view, R.id.content_warehouse_move_picking_document_position_expanded_view_ib_right, "field 'ibNavigateForward'", ImageButton.class);
		view2131296537 = view;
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
		// Reads the field into a local before clearing it, so the nulling below still reaches the
		// activity.
		WarehouseMovePickingPositionExpandedViewActivity target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target first makes any second call to unbind throw instead of silently passing.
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
		
		// Removes the listeners because each anonymous listener captures the activity. Leaving
		// them attached would keep the activity referenced from its views.
		view2131296534.setOnClickListener(null);
		view2131296534 = null;
		view2131296537.setOnClickListener(null);
		view2131296537 = null;
	}
}
