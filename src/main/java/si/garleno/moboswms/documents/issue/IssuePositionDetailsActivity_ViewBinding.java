/*
 * Connects the issue-position details screen to its layout by storing the toolbar title, the
 * floating menu and its buttons, the item, location, zone and pack-amount views, and three
 * ViewStubs in the activity's fields. Four views also get click listeners that forward to the
 * activity's navigatePositions, onLocationClick and onItemClick methods. Those four views are kept
 * in this object's own fields, so unbind can detach their listeners after nulling the activity's
 * fields. unbind may run only once.
 */
package si.garleno.moboswms.documents.issue;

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

public class IssuePositionDetailsActivity_ViewBinding implements Unbinder {
  private IssuePositionDetailsActivity target;

  /**
   * Clickable views are held here as well as in the activity's fields, so unbind can still reach
   * them after the activity's references are nulled.
   */
  private View ibNavigateBackView;

  private View ibNavigateForwardView;

  private View llLocationView;

  private View llItemView;

  public IssuePositionDetailsActivity_ViewBinding(IssuePositionDetailsActivity target) {
    // Uses the window's decor view as the search root, which works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it and call its handler
   * methods.
   */
  public IssuePositionDetailsActivity_ViewBinding(final IssuePositionDetailsActivity target,
      View source) {
    this.target = target;

    // The menu and its two buttons are each looked up from the same root, not from inside the
    // menu.
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_issue_position_details, "field 'fabMenu'", FloatingActionMenu.class);
    target.fabAddPosition = Utils.findRequiredViewAsType(source, R.id.fab_issue_position_details_add_position, "field 'fabAddPosition'", FloatingActionButton.class);
    target.fabAddSerial = Utils.findRequiredViewAsType(source, R.id.fab_issue_position_details_add_serial, "field 'fabAddSerial'", FloatingActionButton.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_issue_position_details_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.stockAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_common_stock_amount_value, "field 'stockAmount'", TextView.class);
    target.tvNavigationCounter = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_common_tv_navigation_counter, "field 'tvNavigationCounter'", TextView.class);
    View view;
    // Clickable views are found untyped first and then cast, because the same View is needed for
    // both the field and the listener. The description names both the field and the method for the
    // failure message.
    view = Utils.findRequiredView(source, R.id.content_issue_position_details_common_ib_left, "field 'ibNavigateBack' and method 'navigatePositions'");
    target.ibNavigateBack = Utils.castView(view, R.id.content_issue_position_details_common_ib_left, "field 'ibNavigateBack'", ImageButton.class);
    ibNavigateBackView = view;
    // The debouncing listener ignores further taps until the current click has been processed, so
    // a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePositions(p0);
      }
    });
    // Back and forward both route to navigatePositions, and the handler receives the tapped view,
    // which is the only way it can tell the two directions apart.
    view = Utils.findRequiredView(source, R.id.content_issue_position_details_common_ib_right, "field 'ibNavigateForward' and method 'navigatePositions'");
    target.ibNavigateForward = Utils.castView(view, R.id.content_issue_position_details_common_ib_right, "field 'ibNavigateForward'", ImageButton.class);
    ibNavigateForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigatePositions(p0);
      }
    });
    target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvMeasureUnit = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_common_tv_measure_unit, "field 'tvMeasureUnit'", TextView.class);
    target.tvLocationCode = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_common_tv_location_code, "field 'tvLocationCode'", TextView.class);
    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_common_tv_location_title, "field 'tvLocationTitle'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_common_tv_action, "field 'tvAction'", TextView.class);
    target.tvDefaultLocation = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_common_tv_default_location_title, "field 'tvDefaultLocation'", TextView.class);
    target.tvProductZone1 = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_common_tv_product_zone_1_title, "field 'tvProductZone1'", TextView.class);
    target.tvProductZone2 = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_common_tv_product_zone_2_title, "field 'tvProductZone2'", TextView.class);
    target.rlAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_rl_amount_in_pack, "field 'rlAmountInPack'", RelativeLayout.class);
    target.rlAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_rl_amount_in_pack_for_product, "field 'rlAmountInPackForProduct'", RelativeLayout.class);
    target.tvAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_tv_amount_in_package, "field 'tvAmountInPack'", TextView.class);
    target.tvAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_tv_amount_in_package_for_product, "field 'tvAmountInPackForProduct'", TextView.class);
    // The whole location row is the tap target, not just its text, and taps go to onLocationClick.
    view = Utils.findRequiredView(source, R.id.content_issue_position_details_common_ll_location, "field 'llLocation' and method 'onLocationClick'");
    target.llLocation = Utils.castView(view, R.id.content_issue_position_details_common_ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick(p0);
      }
    });
    // The item row follows the same pattern and is routed to onItemClick.
    view = Utils.findRequiredView(source, R.id.content_issue_position_details_common_ll_item, "field 'llItem' and method 'onItemClick'");
    target.llItem = Utils.castView(view, R.id.content_issue_position_details_common_ll_item, "field 'llItem'", LinearLayout.class);
    llItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.content_issue_position_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);
    // Only the ViewStub placeholders are bound here, and this constructor does not look up the
    // widgets inside the item, lot and serial layouts.
    target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_issue_position_details_by_item, "field 'vsItem'", ViewStub.class);
    target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_issue_position_details_by_lot, "field 'vsLot'", ViewStub.class);
    target.vsSerial = Utils.findRequiredViewAsType(source, R.id.stub_issue_position_details_by_serial, "field 'vsSerial'", ViewStub.class);
  }

  @Override
  public void unbind() {
    IssuePositionDetailsActivity target = this.target;
    // A second call throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, any later access to these views from the activity yields null rather
    // than a detached view.
    target.fabMenu = null;
    target.fabAddPosition = null;
    target.fabAddSerial = null;
    target.toolbarTitle = null;
    target.stockAmount = null;
    target.tvNavigationCounter = null;
    target.ibNavigateBack = null;
    target.ibNavigateForward = null;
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
    target.llItem = null;
    target.tvItemTitle = null;
    target.vsItem = null;
    target.vsLot = null;
    target.vsSerial = null;

    // The listeners are removed because each one captured the activity, and the saved views are
    // then nulled so this object releases them too.
    ibNavigateBackView.setOnClickListener(null);
    ibNavigateBackView = null;
    ibNavigateForwardView.setOnClickListener(null);
    ibNavigateForwardView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llItemView.setOnClickListener(null);
    llItemView = null;
  }
}
