/*
 * Wires the stock transfer details activity to its layout by resource id. It fetches three
 * floating action buttons and their menu, the title and status texts, the warehouse, source
 * location, quick-mode destination and item rows with their texts, the stock amount views and
 * three ViewStubs. The four rows llWarehouse, llLocation, llLocationQuickModeDestination and
 * llItem also get debounced click listeners that call onWarehouseClick, onLocationClick,
 * onQuickModeDestinationClick and onItemClick. All lookups run once in the constructor; unbind
 * nulls every field, removes the four listeners and can be called only once.
 */
package si.garleno.moboswms.documents.stocktransfer;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class StockTransferDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; it is null after unbind, which is how a repeat unbind is caught.
   */
  private StockTransferDetailsActivity target;

  /**
   * The four View fields below hold the clickable rows apart from the activity's fields, because
   * unbind nulls those fields before it detaches the listeners.
   */
  private View llWarehouseView;

  private View llLocationView;

  private View llLocationQuickModeDestinationView;

  private View llItemView;

  public StockTransferDetailsActivity_ViewBinding(StockTransferDetailsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // this; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public StockTransferDetailsActivity_ViewBinding(final StockTransferDetailsActivity target,
      View source) {
    this.target = target;

    // Reused local for each clickable row: the untyped view is kept so it can be cast into the
    // field, stored for unbind and given a listener.
    View view;
    target.fabAddSerial = Utils.findRequiredViewAsType(source, R.id.fab_stock_transfer_details_add_serial, "field 'fabAddSerial'", FloatingActionButton.class);
    target.fabSelectDestination = Utils.findRequiredViewAsType(source, R.id.fab_stock_transfer_details_select_destination_location, "field 'fabSelectDestination'", FloatingActionButton.class);
    target.fabExecuteMoveManually = Utils.findRequiredViewAsType(source, R.id.fab_stock_transfer_details_execute_move_manually, "field 'fabExecuteMoveManually'", FloatingActionButton.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_stock_transfer_details, "field 'fabMenu'", FloatingActionMenu.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_stock_transfer_details_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_tv_action, "field 'tvAction'", TextView.class);
    target.tvCompleteLocationMove = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_complete_location_text, "field 'tvCompleteLocationMove'", TextView.class);
    target.tvCompleteItemMove = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_complete_item_text, "field 'tvCompleteItemMove'", TextView.class);
    // The description names both the field and the handler, so a missing-view error says which
    // click binding failed.
    view = Utils.findRequiredView(source, R.id.content_stock_transfer_details_common_ll_warehouse, "field 'llWarehouse' and method 'onWarehouseClick'");
    target.llWarehouse = Utils.castView(view, R.id.content_stock_transfer_details_common_ll_warehouse, "field 'llWarehouse'", LinearLayout.class);
    llWarehouseView = view;
    // The anonymous listener captures the final target; DebouncingOnClickListener ignores a
    // further click until its reset, posted to the main thread, has run, so a fast double tap
    // calls onWarehouseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWarehouseClick(p0);
      }
    });
    target.tvWarehouseTitle = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_tv_warehouse_title, "field 'tvWarehouseTitle'", TextView.class);
    target.tvWarehouseCode = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_tv_warehouse_code, "field 'tvWarehouseCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content_stock_transfer_details_common_ll_location, "field 'llLocation' and method 'onLocationClick'");
    target.llLocation = Utils.castView(view, R.id.content_stock_transfer_details_common_ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick(p0);
      }
    });
    target.tvLocationCode = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_tv_location_code, "field 'tvLocationCode'", TextView.class);
    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_tv_location_title, "field 'tvLocationTitle'", TextView.class);
    // The quick-mode destination row follows the same pattern; its listener passes the clicked
    // view to onQuickModeDestinationClick.
    view = Utils.findRequiredView(source, R.id.content_stock_transfer_details_common_ll_quick_mode_destination_location, "field 'llLocationQuickModeDestination' and method 'onQuickModeDestinationClick'");
    target.llLocationQuickModeDestination = Utils.castView(view, R.id.content_stock_transfer_details_common_ll_quick_mode_destination_location, "field 'llLocationQuickModeDestination'", LinearLayout.class);
    llLocationQuickModeDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuickModeDestinationClick(p0);
      }
    });
    target.tvLocationQuickModeDestinationCode = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_tv_quick_mode_destination_location_code, "field 'tvLocationQuickModeDestinationCode'", TextView.class);
    target.tvLocationQuickModeDestinationTitle = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_tv_quick_mode_destination_location_title, "field 'tvLocationQuickModeDestinationTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content_stock_transfer_details_common_ll_item, "field 'llItem' and method 'onItemClick'");
    target.llItem = Utils.castView(view, R.id.content_stock_transfer_details_common_ll_item, "field 'llItem'", LinearLayout.class);
    llItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // tvItemTitle is looked up under a by_serial id while its neighbours use common ids; all are
    // searched in the same decor view, so that id must already be in the activity's view tree when
    // the constructor runs.
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvSscc = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_tv_sscc, "field 'tvSscc'", TextView.class);
    target.llStockAmount = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_ll_stock_amount, "field 'llStockAmount'", LinearLayout.class);
    target.tvStockAmount = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_stock_amount_value, "field 'tvStockAmount'", TextView.class);
    target.tvDefaultLocation = Utils.findRequiredViewAsType(source, R.id.content_stock_transfer_details_common_tv_default_location_title, "field 'tvDefaultLocation'", TextView.class);
    // The ViewStubs are bound before they are inflated; after inflate() Android replaces a stub in
    // the hierarchy with its layout, so these references no longer point at anything on screen,
    // and a second inflate of the same stub throws.
    target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_stock_transfer_details_by_item, "field 'vsItem'", ViewStub.class);
    target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_stock_transfer_details_by_lot, "field 'vsLot'", ViewStub.class);
    target.vsSerial = Utils.findRequiredViewAsType(source, R.id.stub_stock_transfer_details_by_serial, "field 'vsSerial'", ViewStub.class);
  }

  @Override
  public void unbind() {
    StockTransferDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call throws at the check above instead of reaching the
    // already-nulled listener views.
    this.target = null;

    // Nulls all 28 view fields set in the constructor so the activity no longer holds them after
    // unbind.
    target.fabAddSerial = null;
    target.fabSelectDestination = null;
    target.fabExecuteMoveManually = null;
    target.fabMenu = null;
    target.toolbarTitle = null;
    target.tvAction = null;
    target.tvCompleteLocationMove = null;
    target.tvCompleteItemMove = null;
    target.llWarehouse = null;
    target.tvWarehouseTitle = null;
    target.tvWarehouseCode = null;
    target.llLocation = null;
    target.tvLocationCode = null;
    target.tvLocationTitle = null;
    target.llLocationQuickModeDestination = null;
    target.tvLocationQuickModeDestinationCode = null;
    target.tvLocationQuickModeDestinationTitle = null;
    target.llItem = null;
    target.tvItemTitle = null;
    target.tvItemCode = null;
    target.tvItemName = null;
    target.tvSscc = null;
    target.llStockAmount = null;
    target.tvStockAmount = null;
    target.tvDefaultLocation = null;
    target.vsItem = null;
    target.vsLot = null;
    target.vsSerial = null;

    // Detaching the listeners releases the anonymous instances, and with them the captured
    // activity, from the row views.
    llWarehouseView.setOnClickListener(null);
    llWarehouseView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llLocationQuickModeDestinationView.setOnClickListener(null);
    llLocationQuickModeDestinationView = null;
    llItemView.setOnClickListener(null);
    llItemView = null;
  }
}
