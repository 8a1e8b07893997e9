/*
 * Binds the main position details screen of a warehouse move: it stores 29 views in the activity's
 * fields and routes clicks on five of them to activity methods. Plain views are looked up and
 * type-checked in one call. The five clickable ones are fetched first as plain views, then cast,
 * remembered in the bound fields and given a listener. The three ViewStub fields hold the
 * placeholders for the by-item, by-lot and by-serial sections, whose holders have their own
 * bindings in this package. unbind reverses both steps: it nulls the activity's fields, then
 * detaches the listeners.
 */
package si.garleno.moboswms.documents.warehousemove;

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

public class WarehouseMovePositionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as spent.
   */
  private WarehouseMovePositionDetailsActivity target;

  /**
   * Each of these keeps a view that received a click listener, so unbind can detach it; they stay
   * set from construction until unbind.
   */
  private View boundNavigateBackView;
  private View boundNavigateForwardView;
  private View boundDestinationLocationView;
  private View boundSourceLocationView;
  private View boundItemView;

  public WarehouseMovePositionDetailsActivity_ViewBinding(
      final WarehouseMovePositionDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseMovePositionDetailsActivity_ViewBinding(
      final WarehouseMovePositionDetailsActivity target, View source) {
    this.target = target;

    // Reused for each of the five clickable views, since each needs both a typed field and a plain
    // View for its listener.
    View view;
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_warehouse_move_position_details, "field 'fabMenu'", FloatingActionMenu.class);
    target.fabAddPosition = Utils.findRequiredViewAsType(source, R.id.fab_warehouse_move_position_details, "field 'fabAddPosition'", FloatingActionButton.class);
    target.fabAddSerial = Utils.findRequiredViewAsType(source, R.id.fab_warehouse_move_position_details_add_serial, "field 'fabAddSerial'", FloatingActionButton.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_warehouse_move_position_details_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvNavigationCounter = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_tv_navigation_counter, "field 'tvNavigationCounter'", TextView.class);
    // The description names both the field and the method, so the error for a missing view points
    // at both places that depend on it.
    view = Utils.findRequiredView(source, R.id.content_warehouse_move_position_details_common_ib_left, "field 'ibNavigateBack' and method 'navigatePositions'");
    target.ibNavigateBack = Utils.castView(view, R.id.content_warehouse_move_position_details_common_ib_left, "field 'ibNavigateBack'", ImageButton.class);
    boundNavigateBackView = view;
    // DebouncingOnClickListener drops a tap that arrives before the main thread has handled the
    // previous one, so a quick double tap calls navigatePositions once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePositions(p0);
      }
    });
    // Shares navigatePositions with the back button; the method gets the tapped view and must tell
    // the two buttons apart itself, for example by id.
    view = Utils.findRequiredView(source, R.id.content_warehouse_move_position_details_common_ib_right, "field 'ibNavigateForward' and method 'navigatePositions'");
    target.ibNavigateForward = Utils.castView(view, R.id.content_warehouse_move_position_details_common_ib_right, "field 'ibNavigateForward'", ImageButton.class);
    boundNavigateForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePositions(p0);
      }
    });
    target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvMeasureUnit = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_tv_measure_unit, "field 'tvMeasureUnit'", TextView.class);
    target.tvSourceLocationCode = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_tv_source_location_code, "field 'tvSourceLocationCode'", TextView.class);
    target.tvSourceLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_tv_location_source_title, "field 'tvSourceLocationTitle'", TextView.class);
    target.tvDestinationLocationCode = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_tv_destination_location_code, "field 'tvDestinationLocationCode'", TextView.class);
    target.tvDestinationLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_tv_location_destination_title, "field 'tvDestinationLocationTitle'", TextView.class);
    target.tvProductZone1 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_tv_product_zone_1_title, "field 'tvProductZone1'", TextView.class);
    target.tvProductZone2 = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_tv_product_zone_2_title, "field 'tvProductZone2'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_tv_action, "field 'tvAction'", TextView.class);
    // These two layouts and their text views are required too, so the layout must contain them
    // even when they are meant to stay hidden.
    target.rlAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_rl_amount_in_pack, "field 'rlAmountInPack'", RelativeLayout.class);
    target.rlAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_rl_amount_in_pack_for_product, "field 'rlAmountInPackForProduct'", RelativeLayout.class);
    target.tvAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_tv_amount_in_package, "field 'tvAmountInPack'", TextView.class);
    target.tvAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_tv_amount_in_package_for_product, "field 'tvAmountInPackForProduct'", TextView.class);
    // Taps on the source location row go to onSourceLocationClick with the tapped view.
    view = Utils.findRequiredView(source, R.id.content_warehouse_move_position_details_common_ll_source_location, "field 'llSourceLocation' and method 'onSourceLocationClick'");
    target.llSourceLocation = Utils.castView(view, R.id.content_warehouse_move_position_details_common_ll_source_location, "field 'llSourceLocation'", LinearLayout.class);
    boundSourceLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSourceLocationClick(p0);
      }
    });
    // Taps on the destination location row go to onDestinationLocationClick.
    view = Utils.findRequiredView(source, R.id.content_warehouse_move_position_details_common_ll_destination_location, "field 'llDestinationLocation' and method 'onDestinationLocationClick'");
    target.llDestinationLocation = Utils.castView(view, R.id.content_warehouse_move_position_details_common_ll_destination_location, "field 'llDestinationLocation'", LinearLayout.class);
    boundDestinationLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDestinationLocationClick(p0);
      }
    });
    // Taps on the item row go to onItemClick.
    view = Utils.findRequiredView(source, R.id.content_warehouse_move_position_details_common_rl_item, "field 'rlItem' and method 'onItemClick'");
    target.rlItem = Utils.castView(view, R.id.content_warehouse_move_position_details_common_rl_item, "field 'rlItem'", RelativeLayout.class);
    boundItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // Although its id contains by_serial, this title is looked up from the main root, so it must
    // sit in the inflated main layout and not only inside the serial stub.
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);
    // The stubs must be bound before any of them is inflated, because inflating removes a ViewStub
    // from the hierarchy and the required lookup would then throw.
    target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_warehouse_move_position_details_by_item, "field 'vsItem'", ViewStub.class);
    target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_warehouse_move_position_details_by_lot, "field 'vsLot'", ViewStub.class);
    target.vsSerial = Utils.findRequiredViewAsType(source, R.id.stub_warehouse_move_position_details_by_serial, "field 'vsSerial'", ViewStub.class);
    target.stockAmount = Utils.findRequiredViewAsType(source, R.id.content_warehouse_move_position_details_common_stock_amount_value, "field 'stockAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    WarehouseMovePositionDetailsActivity target = this.target;
    // The check comes before the listener removal below, so a second unbind throws here instead of
    // calling methods on the already-nulled bound views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabMenu = null;
    target.fabAddPosition = null;
    target.fabAddSerial = null;
    target.toolbarTitle = null;
    target.tvNavigationCounter = null;
    target.ibNavigateBack = null;
    target.ibNavigateForward = null;
    target.tvItemCode = null;
    target.tvItemName = null;
    target.tvMeasureUnit = null;
    target.tvSourceLocationCode = null;
    target.tvSourceLocationTitle = null;
    target.tvDestinationLocationCode = null;
    target.tvDestinationLocationTitle = null;
    target.tvProductZone1 = null;
    target.tvProductZone2 = null;
    target.tvAction = null;
    target.rlAmountInPack = null;
    target.rlAmountInPackForProduct = null;
    target.tvAmountInPack = null;
    target.tvAmountInPackForProduct = null;
    target.llSourceLocation = null;
    target.llDestinationLocation = null;
    target.rlItem = null;
    target.tvItemTitle = null;
    target.vsItem = null;
    target.vsLot = null;
    target.vsSerial = null;
    target.stockAmount = null;

    // Detaching each listener drops the view's reference to the anonymous listener, which holds
    // the activity. Nulling the bound fields then leaves this binding with no views.
    boundNavigateBackView.setOnClickListener(null);
    boundNavigateBackView = null;
    boundNavigateForwardView.setOnClickListener(null);
    boundNavigateForwardView = null;
    boundSourceLocationView.setOnClickListener(null);
    boundSourceLocationView = null;
    boundDestinationLocationView.setOnClickListener(null);
    boundDestinationLocationView = null;
    boundItemView.setOnClickListener(null);
    boundItemView = null;
  }
}
