/*
 * Connects the activity's layout to its fields and click handlers, and undoes both on unbind.
 * Views are found by id in source and stored, type-checked, in the activity. The location row and
 * the item row also get debounced click listeners that forward to onLocationClick and onItemClick.
 * This binding keeps its own references to those two views so unbind can detach the listeners
 * after the activity fields are nulled. unbind can run only once.
 */
package si.garleno.moboswms.documents.order;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class OrderPositionDetailsActivity_ViewBinding implements Unbinder {
  private OrderPositionDetailsActivity target;

  /**
   * These references to the location and item rows exist so unbind can remove their click
   * listeners, because the activity fields pointing at the same views are nulled before that
   * happens.
   */
  private View locationClickView;

  private View itemClickView;

  @UiThread
  public OrderPositionDetailsActivity_ViewBinding(OrderPositionDetailsActivity target) {
    // Uses the window's decor view as source, so the activity's content view must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPositionDetailsActivity_ViewBinding(final OrderPositionDetailsActivity target,
      View source) {
    this.target = target;

    // Every required lookup throws IllegalStateException naming the field if the id is absent from
    // source or the view has another class.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_order_position_details_cl_container, "field 'clContainer'", CoordinatorLayout.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_order_position_details, "field 'fabMenu'", FloatingActionMenu.class);
    target.fabAddPosition = Utils.findRequiredViewAsType(source, R.id.fab_order_position_details, "field 'fabAddPosition'", FloatingActionButton.class);
    target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvMeasureUnit = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_common_tv_measure_unit, "field 'tvMeasureUnit'", TextView.class);
    target.tvLocationCode = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_common_tv_location_code, "field 'tvLocationCode'", TextView.class);
    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_common_tv_location_title, "field 'tvLocationTitle'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_common_tv_action, "field 'tvAction'", TextView.class);
    target.tvDefaultLocation = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_common_tv_default_location_title, "field 'tvDefaultLocation'", TextView.class);
    target.rlAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_rl_amount_in_pack, "field 'rlAmountInPack'", RelativeLayout.class);
    target.rlAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_rl_amount_in_pack_for_product, "field 'rlAmountInPackForProduct'", RelativeLayout.class);
    target.tvAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_tv_amount_in_package, "field 'tvAmountInPack'", TextView.class);
    target.tvAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_tv_amount_in_package_for_product, "field 'tvAmountInPackForProduct'", TextView.class);
    View view;
    // Looked up untyped first because the same view serves as both field and listener host.
    // castView then checks the type, and the description names both the field and the method, so a
    // missing view's error points to both.
    view = Utils.findRequiredView(source, R.id.content_order_position_details_common_ll_location, "field 'llLocation' and method 'onLocationClick'");
    target.llLocation = Utils.castView(view, R.id.content_order_position_details_common_ll_location, "field 'llLocation'", LinearLayout.class);
    locationClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which passes the
    // clicked view on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_order_position_details_common_rl_item, "field 'rlItem' and method 'onItemClick'");
    target.rlItem = Utils.castView(view, R.id.content_order_position_details_common_rl_item, "field 'rlItem'", RelativeLayout.class);
    itemClickView = view;
    // Same pattern as the location row, forwarding to onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);
    // Stored as the ViewStub itself; once the stub is inflated it leaves the view hierarchy, so
    // this field keeps pointing at the stub and not at the inflated content.
    target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_order_position_details_by_item, "field 'vsItem'", ViewStub.class);
    target.tvUnassignedToSSCCAsPerPack1Title = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_tv_amount_in_pack_1_title, "field 'tvUnassignedToSSCCAsPerPack1Title'", TextView.class);
    target.tvUnassignedToSSCCAsPerPack1 = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_tv_amount_in_pack_1, "field 'tvUnassignedToSSCCAsPerPack1'", TextView.class);
    target.tvUnassignedToSSCCAsPerPack2Title = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_tv_amount_in_pack_2_title, "field 'tvUnassignedToSSCCAsPerPack2Title'", TextView.class);
    target.tvUnassignedToSSCCAsPerPack2 = Utils.findRequiredViewAsType(source, R.id.content_order_position_details_tv_amount_in_pack_2, "field 'tvUnassignedToSSCCAsPerPack2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPositionDetailsActivity target = this.target;
    // Copying the target to a local and nulling the field first makes a second call throw instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.fabMenu = null;
    target.fabAddPosition = null;
    target.tvItemCode = null;
    target.tvItemName = null;
    target.tvMeasureUnit = null;
    target.tvLocationCode = null;
    target.tvLocationTitle = null;
    target.tvAction = null;
    target.tvDefaultLocation = null;
    target.rlAmountInPack = null;
    target.rlAmountInPackForProduct = null;
    target.tvAmountInPack = null;
    target.tvAmountInPackForProduct = null;
    target.llLocation = null;
    target.rlItem = null;
    target.tvItemTitle = null;
    target.vsItem = null;
    target.tvUnassignedToSSCCAsPerPack1Title = null;
    target.tvUnassignedToSSCCAsPerPack1 = null;
    target.tvUnassignedToSSCCAsPerPack2Title = null;
    target.tvUnassignedToSSCCAsPerPack2 = null;

    // Listeners are removed last, through the kept references. Each anonymous listener holds the
    // activity, so a listener left on a view would keep the activity reachable from that view.
    locationClickView.setOnClickListener(null);
    locationClickView = null;
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
