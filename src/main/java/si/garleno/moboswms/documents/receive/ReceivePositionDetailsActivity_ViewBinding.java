/*
 * Wires ReceivePositionDetailsActivity's shared views and two click handlers with ButterKnife
 * helpers. The constructor looks up the containers, menu buttons, title and item and location
 * texts, pack amount rows, three ViewStubs, and the stock and unassigned-amount texts. It then
 * attaches debounced listeners to the location row and the item row, which call the activity's
 * onLocationClick and onItemClick. Those two row views are kept so unbind can remove the listeners
 * after it nulls every bound field. The three ViewStubs are stored but not inflated here.
 */
package si.garleno.moboswms.documents.receive;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class ReceivePositionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind, because unbind uses null as the already-cleared
   * marker.
   */
  private ReceivePositionDetailsActivity target;

  /**
   * Held only so unbind can detach the click listener; the activity field llLocation refers to the
   * same view.
   */
  private View llLocationView;

  /**
   * Held only so unbind can detach the item row's click listener after the activity field rlItem
   * is nulled.
   */
  private View rlItemView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * every required lookup fails.
   */
  public ReceivePositionDetailsActivity_ViewBinding(ReceivePositionDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public ReceivePositionDetailsActivity_ViewBinding(final ReceivePositionDetailsActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_receive_position_details_cl_container, "field 'clContainer'", CoordinatorLayout.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_receive_position_details, "field 'fabMenu'", FloatingActionMenu.class);
    target.fabAddPosition = Utils.findRequiredViewAsType(source, R.id.fab_receive_position_details, "field 'fabAddPosition'", FloatingActionButton.class);
    target.fabAddSerial = Utils.findRequiredViewAsType(source, R.id.fab_receive_position_details_add_serial, "field 'fabAddSerial'", FloatingActionButton.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_receive_position_details_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvMeasureUnit = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_common_tv_measure_unit, "field 'tvMeasureUnit'", TextView.class);
    target.tvLocationCode = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_common_tv_location_code, "field 'tvLocationCode'", TextView.class);
    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_common_tv_location_title, "field 'tvLocationTitle'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_common_tv_action, "field 'tvAction'", TextView.class);
    target.tvDefaultLocation = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_common_tv_default_location_title, "field 'tvDefaultLocation'", TextView.class);
    target.tvProductZone1 = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_common_tv_product_zone_1_title, "field 'tvProductZone1'", TextView.class);
    target.tvProductZone2 = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_common_tv_product_zone_2_title, "field 'tvProductZone2'", TextView.class);
    target.rlAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_rl_amount_in_pack, "field 'rlAmountInPack'", RelativeLayout.class);
    target.rlAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_rl_amount_in_pack_for_product, "field 'rlAmountInPackForProduct'", RelativeLayout.class);
    target.tvAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_tv_amount_in_package, "field 'tvAmountInPack'", TextView.class);
    target.tvAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_tv_amount_in_package_for_product, "field 'tvAmountInPackForProduct'", TextView.class);
    // Two steps instead of one typed lookup: the untyped view is needed for the listener, and the
    // description names both the field and the method, so a missing id reports what depends on it.
    view = Utils.findRequiredView(source, R.id.content_receive_position_details_common_ll_location, "field 'llLocation' and method 'onLocationClick'");
    // castView throws if the view found is not a LinearLayout.
    target.llLocation = Utils.castView(view, R.id.content_receive_position_details_common_ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so a quick
    // double tap calls onLocationClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on unchanged.
        target.onLocationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_receive_position_details_common_rl_item, "field 'rlItem' and method 'onItemClick'");
    target.rlItem = Utils.castView(view, R.id.content_receive_position_details_common_rl_item, "field 'rlItem'", RelativeLayout.class);
    rlItemView = view;
    // Same debouncing as the location row; a click anywhere on the item row reaches onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // This title id carries the by_serial prefix but is looked up in the activity's source view,
    // so it must be present in the activity's own layout.
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);
    // Only the stub objects are bound; inflating one replaces it in the hierarchy, and after that
    // this field still points at the detached stub.
    target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_receive_position_details_by_item, "field 'vsItem'", ViewStub.class);
    target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_receive_position_details_by_lot, "field 'vsLot'", ViewStub.class);
    target.vsSerial = Utils.findRequiredViewAsType(source, R.id.stub_receive_position_details_by_serial, "field 'vsSerial'", ViewStub.class);
    target.stockAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_common_stock_amount_value, "field 'stockAmount'", TextView.class);
    target.tvUnassignedToSSCCAsPerPack1Title = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_tv_amount_in_pack_1_title, "field 'tvUnassignedToSSCCAsPerPack1Title'", TextView.class);
    target.tvUnassignedToSSCCAsPerPack1 = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_tv_amount_in_pack_1, "field 'tvUnassignedToSSCCAsPerPack1'", TextView.class);
    target.tvUnassignedToSSCCAsPerPack2Title = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_tv_amount_in_pack_2_title, "field 'tvUnassignedToSSCCAsPerPack2Title'", TextView.class);
    target.tvUnassignedToSSCCAsPerPack2 = Utils.findRequiredViewAsType(source, R.id.content_receive_position_details_tv_amount_in_pack_2, "field 'tvUnassignedToSSCCAsPerPack2'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceivePositionDetailsActivity target = this.target;
    // Stops a second unbind before it nulls fields again and calls methods on view references that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.fabMenu = null;
    target.fabAddPosition = null;
    target.fabAddSerial = null;
    target.toolbarTitle = null;
    target.tvItemCode = null;
    target.tvItemName = null;
    target.tvMeasureUnit = null;
    target.tvLocationCode = null;
    target.tvLocationTitle = null;
    target.tvAction = null;
    target.tvDefaultLocation = null;
    target.tvProductZone1 = null;
    target.tvProductZone2 = null;
    target.rlAmountInPack = null;
    target.rlAmountInPackForProduct = null;
    target.tvAmountInPack = null;
    target.tvAmountInPackForProduct = null;
    target.llLocation = null;
    target.rlItem = null;
    target.tvItemTitle = null;
    target.vsItem = null;
    target.vsLot = null;
    target.vsSerial = null;
    target.stockAmount = null;
    target.tvUnassignedToSSCCAsPerPack1Title = null;
    target.tvUnassignedToSSCCAsPerPack1 = null;
    target.tvUnassignedToSSCCAsPerPack2Title = null;
    target.tvUnassignedToSSCCAsPerPack2 = null;

    // Listeners are removed after the fields are cleared; the anonymous listeners hold the
    // activity, so detaching them drops those references from the views.
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    rlItemView.setOnClickListener(null);
    rlItemView = null;
  }
}
