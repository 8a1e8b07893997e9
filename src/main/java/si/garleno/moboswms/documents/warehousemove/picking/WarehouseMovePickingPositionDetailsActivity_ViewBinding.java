/*
 * Connects a WarehouseMovePickingPositionDetailsActivity to its layout. The constructor finds
 * every required view under a root view, stores it in the activity's fields and attaches click
 * handlers to five of them that call back into the activity. The three ViewStub fields are bound
 * only as placeholders; the views for item, lot and serial mode have their own bindings in the
 * ItemStub, LotStub and SerialStub classes. The clickable views are also kept here, so unbind can
 * detach their handlers after nulling the activity's fields. Unbind is valid exactly once.
 */
package si.garleno.moboswms.documents.warehousemove.picking;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class WarehouseMovePickingPositionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Unbind sets it to null, which marks the binding as
   * cleared.
   */
  private WarehouseMovePickingPositionDetailsActivity target;

  /**
   * This and the four fields below are kept apart from the activity's own fields, so unbind can
   * still remove each click listener after the activity field is nulled.
   */
  private View ibNavigateBackView;

  private View ibNavigateForwardView;

  private View llSourceLocationView;

  private View llDestinationLocationView;

  private View llItemView;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's whole window hierarchy, not only in its content area.
   */
  public WarehouseMovePickingPositionDetailsActivity_ViewBinding(WarehouseMovePickingPositionDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the anonymous click listeners below capture it and call its
   * methods on each click.
   */
  public WarehouseMovePickingPositionDetailsActivity_ViewBinding(final WarehouseMovePickingPositionDetailsActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. It is a plain View so it can be stored in a listener field
    // before and independently of the typed cast.
    View view;
    // Any missing id throws IllegalStateException naming the field, or the field and its click
    // method, and fields bound earlier stay set on the activity.
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_warehouse_move_picking_position_details, "field 'fabMenu'", FloatingActionMenu.class);
    target.fabAddPosition = Utils.findRequiredViewAsType(source, R.id.fab_warehouse_move_picking_position_details_add_position, "field 'fabAddPosition'", FloatingActionButton.class);
    target.fabAddSerial = Utils.findRequiredViewAsType(source, R.id.fab_warehouse_move_picking_position_details_add_serial, "field 'fabAddSerial'", FloatingActionButton.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_move_picking_position_details_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvNavigationCounter = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_navigation_counter, "field 'tvNavigationCounter'", TextView.class);
    // Clickable views are fetched untyped first and cast separately. The untyped reference is what
    // gets the listener and what unbind later detaches.
    view = Utils.findRequiredView(source, R.id.content_warehouse_move_picking_position_details_common_ib_left, "field 'ibNavigateBack' and method 'navigatePositions'");
    target.ibNavigateBack = Utils.castView(view, R.id.content_warehouse_move_picking_position_details_common_ib_left, "field 'ibNavigateBack'", ImageButton.class);
    ibNavigateBackView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not run navigatePositions twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePositions(p0);
      }
    });
    // Back and forward both call navigatePositions with the clicked view, so that method has to
    // tell the direction from the view it receives.
    view = Utils.findRequiredView(source, R.id.content_warehouse_move_picking_position_details_common_ib_right, "field 'ibNavigateForward' and method 'navigatePositions'");
    target.ibNavigateForward = Utils.castView(view, R.id.content_warehouse_move_picking_position_details_common_ib_right, "field 'ibNavigateForward'", ImageButton.class);
    ibNavigateForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePositions(p0);
      }
    });
    target.tvOldestFifo = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_oldest_fifo, "field 'tvOldestFifo'", TextView.class);
    target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvSourceLocationCode = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_source_location_code, "field 'tvSourceLocationCode'", TextView.class);
    target.tvSourceLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_source_location_title, "field 'tvSourceLocationTitle'", TextView.class);
    target.tvDestinationLocationCode = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_code, "field 'tvDestinationLocationCode'", TextView.class);
    target.tvDestinationLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_title, "field 'tvDestinationLocationTitle'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_action, "field 'tvAction'", TextView.class);
    target.tvDefaultLocation = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_default_location_title, "field 'tvDefaultLocation'", TextView.class);
    target.tvProductZone1 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_product_zone_1_title, "field 'tvProductZone1'", TextView.class);
    target.tvProductZone2 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_tv_product_zone_2_title, "field 'tvProductZone2'", TextView.class);
    target.rlAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_rl_amount_in_pack, "field 'rlAmountInPack'", RelativeLayout.class);
    target.rlAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_rl_amount_in_pack_for_product, "field 'rlAmountInPackForProduct'", RelativeLayout.class);
    target.tvAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_tv_amount_in_package, "field 'tvAmountInPack'", TextView.class);
    target.tvAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_tv_amount_in_package_for_product, "field 'tvAmountInPackForProduct'", TextView.class);
    // Unlike the navigation buttons, these three handlers call no-argument methods, so the clicked
    // view is not passed on.
    view = Utils.findRequiredView(source, R.id.content_warehouse_move_picking_position_details_common_ll_source_location, "field 'llSourceLocation' and method 'onSourceLocationClick'");
    target.llSourceLocation = Utils.castView(view, R.id.content_warehouse_move_picking_position_details_common_ll_source_location, "field 'llSourceLocation'", LinearLayout.class);
    llSourceLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSourceLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_warehouse_move_picking_position_details_common_ll_destination_location, "field 'llDestinationLocation' and method 'onDestinationLocationClick'");
    target.llDestinationLocation = Utils.castView(view, R.id.content_warehouse_move_picking_position_details_common_ll_destination_location, "field 'llDestinationLocation'", LinearLayout.class);
    llDestinationLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDestinationLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_warehouse_move_picking_position_details_common_ll_item, "field 'llItem' and method 'onItemClick'");
    target.llItem = Utils.castView(view, R.id.content_warehouse_move_picking_position_details_common_ll_item, "field 'llItem'", LinearLayout.class);
    llItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);
    // Only the ViewStub placeholders are bound here. The views they bring in are bound through the
    // ItemStub, LotStub and SerialStub bindings, each with its own root view.
    target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_warehouse_move_picking_position_details_by_item, "field 'vsItem'", ViewStub.class);
    target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_warehouse_move_picking_position_details_by_lot, "field 'vsLot'", ViewStub.class);
    target.vsSerial = Utils.findRequiredViewAsType(source, R.id.stub_warehouse_move_picking_position_details_by_serial, "field 'vsSerial'", ViewStub.class);
    target.tvAmountThisOrder = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_tv_value_amount_received, "field 'tvAmountThisOrder'", TextView.class);
    target.tvAmountAllOrders = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_tv_value_amount_all_orders, "field 'tvAmountAllOrders'", TextView.class);
    target.stockAmount = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_picking_position_details_common_stock_amount_value, "field 'stockAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    WarehouseMovePickingPositionDetailsActivity target = this.target;
    // A second unbind finds the target already null and throws rather than clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All activity fields are nulled first. The five listener views below are separate references,
    // so clearing their handlers still works afterwards.
    target.fabMenu = null;
    target.fabAddPosition = null;
    target.fabAddSerial = null;
    target.toolbarTitle = null;
    target.tvNavigationCounter = null;
    target.ibNavigateBack = null;
    target.ibNavigateForward = null;
    target.tvOldestFifo = null;
    target.tvItemCode = null;
    target.tvItemName = null;
    target.tvSourceLocationCode = null;
    target.tvSourceLocationTitle = null;
    target.tvDestinationLocationCode = null;
    target.tvDestinationLocationTitle = null;
    target.tvAction = null;
    target.tvDefaultLocation = null;
    target.tvProductZone1 = null;
    target.tvProductZone2 = null;
    target.rlAmountInPack = null;
    target.rlAmountInPackForProduct = null;
    target.tvAmountInPack = null;
    target.tvAmountInPackForProduct = null;
    target.llSourceLocation = null;
    target.llDestinationLocation = null;
    target.llItem = null;
    target.tvItemTitle = null;
    target.vsItem = null;
    target.vsLot = null;
    target.vsSerial = null;
    target.tvAmountThisOrder = null;
    target.tvAmountAllOrders = null;
    target.stockAmount = null;

    // Each listener is removed before its reference is dropped. This requires that the constructor
    // ran to the end, since these five references are set only there.
    ibNavigateBackView.setOnClickListener(null);
    ibNavigateBackView = null;
    ibNavigateForwardView.setOnClickListener(null);
    ibNavigateForwardView = null;
    llSourceLocationView.setOnClickListener(null);
    llSourceLocationView = null;
    llDestinationLocationView.setOnClickListener(null);
    llDestinationLocationView = null;
    llItemView.setOnClickListener(null);
    llItemView = null;
  }
}
