/*
 * Binds the activity's fixed views and attaches click handlers. The constructor finds each view
 * under the source, stores it in a field of the activity, and routes four views' clicks to
 * activity methods: navigatePositions, onLocationClick and onItemClick. The three per-mode layouts
 * are bound only as ViewStub fields; their contents are bound by the separate stub bindings once
 * inflated. unbind nulls every field, detaches the four listeners, and throws if called again.
 */
package si.garleno.moboswms.documents.receive.picking;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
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

public class ReceivePickingPositionDetailsActivity_ViewBinding implements Unbinder {
    private ReceivePickingPositionDetailsActivity target;
    /**
     * These four fields keep the views that got click listeners, so unbind can detach them. Each
     * is set once in the constructor.
     */
    private View view7f0904ac;
    private View view7f0904ad;
    private View view7f0904ae;
    private View view7f0904b0;

    /**
     * Looks up views under the window's decor view, so the activity's content view must already be
     * set, or the required lookups throw.
     */
    public ReceivePickingPositionDetailsActivity_ViewBinding(ReceivePickingPositionDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners below capture it and call its methods.
     */
    public ReceivePickingPositionDetailsActivity_ViewBinding(final ReceivePickingPositionDetailsActivity target, View source) {
        this.target = target;
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_receive_picking_document_positions_details_cl_container, "field 'clContainer'", CoordinatorLayout.class);
        target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_receive_picking_position_details, "field 'fabMenu'", FloatingActionMenu.class);
        target.fabAddPosition = Utils.findRequiredViewAsType(source, R.id.fab_receive_picking_position_details_add_position, "field 'fabAddPosition'", FloatingActionButton.class);
        target.fabAddSerial = Utils.findRequiredViewAsType(source, R.id.fab_receive_picking_position_details_add_serial, "field 'fabAddSerial'", FloatingActionButton.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_receive_picking_position_details_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvNavigationCounter = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_navigation_counter, "field 'tvNavigationCounter'", TextView.class);
        // The view is found first and cast separately so the same object can go both into the
        // field and into view7f0904ac for listener removal. The description names the field and
        // the method so a failed lookup reports both.
        View view = Utils.findRequiredView(source, R.id.content_receive_picking_position_details_common_ib_left, "field 'ibNavigateBack' and method 'navigatePositions'");
        target.ibNavigateBack = Utils.castView(view, R.id.content_receive_picking_position_details_common_ib_left, "field 'ibNavigateBack'", ImageButton.class);
        this.view7f0904ac = view;
        // ButterKnife's debouncing listener drops clicks arriving before the previous one's
        // re-enable is posted, so a quick double tap does not run navigatePositions twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Back and forward both call navigatePositions with the clicked view, so the
                // activity must tell the direction from the view it receives.
                target.navigatePositions(p0);
            }
        });
        // Same pattern as the back button: the view is stored both in ibNavigateForward and in
        // view7f0904ad.
        View view2 = Utils.findRequiredView(source, R.id.content_receive_picking_position_details_common_ib_right, "field 'ibNavigateForward' and method 'navigatePositions'");
        target.ibNavigateForward = Utils.castView(view2, R.id.content_receive_picking_position_details_common_ib_right, "field 'ibNavigateForward'", ImageButton.class);
        this.view7f0904ad = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigatePositions(p0);
            }
        });
        target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
        target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
        target.tvMeasureUnit = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_measure_unit, "field 'tvMeasureUnit'", TextView.class);
        target.tvLocationCode = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_location_code, "field 'tvLocationCode'", TextView.class);
        target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_location_title, "field 'tvLocationTitle'", TextView.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_action, "field 'tvAction'", TextView.class);
        target.tvDefaultLocation = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_default_location_title, "field 'tvDefaultLocation'", TextView.class);
        target.tvProductZone1 = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_product_zone_1_title, "field 'tvProductZone1'", TextView.class);
        target.tvProductZone2 = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_product_zone_2_title, "field 'tvProductZone2'", TextView.class);
        // The two amount-in-pack rows and their texts are bound unconditionally, so both must
        // exist in the layout even if one is hidden at runtime.
        target.rlAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_rl_amount_in_pack, "field 'rlAmountInPack'", RelativeLayout.class);
        target.rlAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_rl_amount_in_pack_for_product, "field 'rlAmountInPackForProduct'", RelativeLayout.class);
        target.tvAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_tv_amount_in_package, "field 'tvAmountInPack'", TextView.class);
        target.tvAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_tv_amount_in_package_for_product, "field 'tvAmountInPackForProduct'", TextView.class);
        // The location row is clickable and forwards to onLocationClick; it is kept in
        // view7f0904ae for later detaching.
        View view3 = Utils.findRequiredView(source, R.id.content_receive_picking_position_details_common_ll_location, "field 'llLocation' and method 'onLocationClick'");
        target.llLocation = Utils.castView(view3, R.id.content_receive_picking_position_details_common_ll_location, "field 'llLocation'", LinearLayout.class);
        this.view7f0904ae = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationClick(p0);
            }
        });
        // The item row forwards clicks to onItemClick and is kept in view7f0904b0.
        View view4 = Utils.findRequiredView(source, R.id.content_receive_picking_position_details_common_rl_item, "field 'rlItem' and method 'onItemClick'");
        target.rlItem = Utils.castView(view4, R.id.content_receive_picking_position_details_common_rl_item, "field 'rlItem'", RelativeLayout.class);
        this.view7f0904b0 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // This ID comes from the by-serial naming but is required here under the activity's own
        // view tree, so it must sit outside the serial stub's layout.
        target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);
        // Binding must run before any stub is inflated. An inflated ViewStub removes itself from
        // the hierarchy, and these required lookups would then throw.
        target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_receive_picking_position_details_by_item, "field 'vsItem'", ViewStub.class);
        target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_receive_picking_position_details_by_lot, "field 'vsLot'", ViewStub.class);
        target.vsSerial = Utils.findRequiredViewAsType(source, R.id.stub_receive_picking_position_details_by_serial, "field 'vsSerial'", ViewStub.class);
        target.tvAmountThisOrder = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_tv_value_amount_received, "field 'tvAmountThisOrder'", TextView.class);
        target.tvAmountAllOrders = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_tv_value_amount_all_orders, "field 'tvAmountAllOrders'", TextView.class);
        target.stockAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_stock_amount_value, "field 'stockAmount'", TextView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_warning, "field 'tvWarning'", TextView.class);
        target.tvWarningADR = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_common_tv_warning_adr, "field 'tvWarningADR'", TextView.class);
        // Four views, each a title and value pair for pack 1 and pack 2, all required.
        target.tvUnassignedToSSCCAsPerPack1Title = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_tv_amount_in_pack_1_title, "field 'tvUnassignedToSSCCAsPerPack1Title'", TextView.class);
        target.tvUnassignedToSSCCAsPerPack1 = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_tv_amount_in_pack_1, "field 'tvUnassignedToSSCCAsPerPack1'", TextView.class);
        target.tvUnassignedToSSCCAsPerPack2Title = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_tv_amount_in_pack_2_title, "field 'tvUnassignedToSSCCAsPerPack2Title'", TextView.class);
        target.tvUnassignedToSSCCAsPerPack2 = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_tv_amount_in_pack_2, "field 'tvUnassignedToSSCCAsPerPack2'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local so this.target can be cleared first, which marks the binding as spent.
        ReceivePickingPositionDetailsActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.clContainer = null;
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
            target.tvAmountThisOrder = null;
            target.tvAmountAllOrders = null;
            target.stockAmount = null;
            target.tvWarning = null;
            target.tvWarningADR = null;
            target.tvUnassignedToSSCCAsPerPack1Title = null;
            target.tvUnassignedToSSCCAsPerPack1 = null;
            target.tvUnassignedToSSCCAsPerPack2Title = null;
            target.tvUnassignedToSSCCAsPerPack2 = null;
            // Removing the listeners drops the anonymous objects that capture the activity.
            // Otherwise the views would keep a path back to it after unbind.
            this.view7f0904ac.setOnClickListener(null);
            this.view7f0904ac = null;
            this.view7f0904ad.setOnClickListener(null);
            this.view7f0904ad = null;
            this.view7f0904ae.setOnClickListener(null);
            this.view7f0904ae = null;
            this.view7f0904b0.setOnClickListener(null);
            this.view7f0904b0 = null;
            return;
        }
        // Reached only on a second unbind, because the first one has set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
