/*
 * Connects the issue-picking position details activity to its layout. The constructor looks up
 * each required view by resource ID, casts it to the widget type its field declares and stores it
 * directly in the activity's fields. It also wires four clickable views to the activity's handlers
 * through debounced listeners. unbind() reverses this by nulling every field it filled and
 * detaching those listeners, and it may run only once per binding. Besides the picking details,
 * customer, FIFO, warning and hard-reservation views, it binds a progress overlay with its bar,
 * percent and text labels and a cancel button.
 */
package si.garleno.moboswms.documents.issue.picking;

import android.gesture.GestureOverlayView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class IssuePickingPositionDetailsActivityRefactored_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind() sets it to null, and that null is also how a second
     * unbind() call is detected.
     */
    private IssuePickingPositionDetailsActivityRefactored target;

    /**
     * Each clickable view is kept here only so unbind() can later remove the listener it was
     * given. The constructor sets all four fields and unbind() clears them.
     */
    private View view7f090300;
    private View view7f090301;
    private View view7f090304;
    private View view7f090303;

    /**
     * Binds against the window's decor view, so it must run after the activity has set its content
     * view; otherwise the required lookups find nothing and throw.
     */
    public IssuePickingPositionDetailsActivityRefactored_ViewBinding(IssuePickingPositionDetailsActivityRefactored target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If a view is missing from source, or is not the type its field expects, Utils throws
     * IllegalStateException with the quoted field description in its message, so the layout and
     * the fields must stay in step. Fields are assigned in order, so a failure part-way leaves the
     * earlier fields set and the later ones untouched.
     */
    public IssuePickingPositionDetailsActivityRefactored_ViewBinding(final IssuePickingPositionDetailsActivityRefactored target, View source) {
        this.target = target;

        // Reused for each view that is both stored in a field and given a click listener.
        View view;
        target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_issue_picking_position_details, "field 'fabMenu'", FloatingActionMenu.class);
        target.fabAddPosition = Utils.findRequiredViewAsType(source, R.id.fab_issue_picking_position_details_add_position, "field 'fabAddPosition'", FloatingActionButton.class);
        target.fabAddSerial = Utils.findRequiredViewAsType(source, R.id.fab_issue_picking_position_details_add_serial, "field 'fabAddSerial'", FloatingActionButton.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_issue_picking_position_details_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.stockAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_stock_amount_value, "field 'stockAmount'", TextView.class);
        target.tvNavigationCounter = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_navigation_counter, "field 'tvNavigationCounter'", TextView.class);
        // Looked up as a plain View first so the same reference can be cast into the field, kept
        // for unbind(), and handed its listener.
        view = Utils.findRequiredView(source, R.id.content_issue_picking_position_details_common_ib_left, "field 'ibNavigateBack' and method 'navigatePositions'");
        target.ibNavigateBack = Utils.castView(view, R.id.content_issue_picking_position_details_common_ib_left, "field 'ibNavigateBack'", ImageButton.class);
        view7f090300 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicks after the previous one, which guards against double taps firing the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both arrow buttons call the same handler with the clicked view, so
                // navigatePositions must tell back from forward by the view it receives.
                target.navigatePositions(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.content_issue_picking_position_details_common_ib_right, "field 'ibNavigateForward' and method 'navigatePositions'");
        target.ibNavigateForward = Utils.castView(view, R.id.content_issue_picking_position_details_common_ib_right, "field 'ibNavigateForward'", ImageButton.class);
        view7f090301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigatePositions(p0);
            }
        });
        target.tvOldestFifo = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_oldest_fifo, "field 'tvOldestFifo'", TextView.class);
        target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
        target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
        target.tvMeasureUnit = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_measure_unit, "field 'tvMeasureUnit'", TextView.class);
        target.llCustomer = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_ll_customer, "field 'llCustomer'", LinearLayout.class);
        target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_customer, "field 'tvCustomer'", TextView.class);
        target.tvLocationCode = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_location_code, "field 'tvLocationCode'", TextView.class);
        target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_location_title, "field 'tvLocationTitle'", TextView.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_action, "field 'tvAction'", TextView.class);
        target.tvDefaultLocation = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_default_location_title, "field 'tvDefaultLocation'", TextView.class);
        target.tvProductZone1 = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_product_zone_1_title, "field 'tvProductZone1'", TextView.class);
        target.tvProductZone2 = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_product_zone_2_title, "field 'tvProductZone2'", TextView.class);
        target.rlAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_rl_amount_in_pack, "field 'rlAmountInPack'", RelativeLayout.class);
        target.rlAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_rl_amount_in_pack_for_product, "field 'rlAmountInPackForProduct'", RelativeLayout.class);
        target.tvAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_tv_amount_in_package, "field 'tvAmountInPack'", TextView.class);
        target.tvAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_tv_amount_in_package_for_product, "field 'tvAmountInPackForProduct'", TextView.class);
        // The location row and the item row each call a handler that takes no arguments, so each
        // handler is tied to a single view.
        view = Utils.findRequiredView(source, R.id.content_issue_picking_position_details_common_ll_location, "field 'llLocation' and method 'onLocationClick'");
        target.llLocation = Utils.castView(view, R.id.content_issue_picking_position_details_common_ll_location, "field 'llLocation'", LinearLayout.class);
        view7f090304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.content_issue_picking_position_details_common_ll_item, "field 'llItem' and method 'onItemClick'");
        target.llItem = Utils.castView(view, R.id.content_issue_picking_position_details_common_ll_item, "field 'llItem'", RelativeLayout.class);
        view7f090303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick();
            }
        });
        target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);
        target.tvSumAmountOnOrder = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_sum_picking_document_amount, "field 'tvSumAmountOnOrder'", TextView.class);
        target.llHardReservation = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_hard_reservation_ll_info, "field 'llHardReservation'", LinearLayout.class);
        target.tvHardReservation = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_hard_reservation, "field 'tvHardReservation'", TextView.class);
        // These fields hold the stubs themselves. Once a stub is inflated it leaves the hierarchy,
        // so the inflated content is reached through what inflate() returns, not through these
        // fields.
        target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_issue_picking_position_details_by_item, "field 'vsItem'", ViewStub.class);
        target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_issue_picking_position_details_by_lot, "field 'vsLot'", ViewStub.class);
        target.vsSerial = Utils.findRequiredViewAsType(source, R.id.stub_issue_picking_position_details_by_serial, "field 'vsSerial'", ViewStub.class);
        target.gestureOverlay = Utils.findRequiredViewAsType(source, R.id.gestureOverlay, "field 'gestureOverlay'", GestureOverlayView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_warning, "field 'tvWarning'", TextView.class);
        target.tvWarningAdr = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_warning_adr, "field 'tvWarningAdr'", TextView.class);
        // Bound with findRequiredView and no cast, so the field holds a plain View and the overlay
        // can be any widget type in the layout.
        target.issueProgressOverlay = Utils.findRequiredView(source, R.id.issue_progress_overlay, "field 'issueProgressOverlay'");
        // The bar, percent label, message text and cancel button make up the progress overlay. The
        // cancel button gets no listener here, so any click handling for it has to be set
        // elsewhere.
        target.issueProgressBar = Utils.findRequiredViewAsType(source, R.id.issue_progress_bar, "field 'issueProgressBar'", ProgressBar.class);
        target.issueProgressPercent = Utils.findRequiredViewAsType(source, R.id.issue_progress_percent, "field 'issueProgressPercent'", TextView.class);
        target.issueProgressText = Utils.findRequiredViewAsType(source, R.id.issue_progress_text, "field 'issueProgressText'", TextView.class);
        target.issueProgressCancel = Utils.findRequiredViewAsType(source, R.id.issue_progress_cancel, "field 'issueProgressCancel'", Button.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local and clears the field before nulling the views, so a second
        // unbind() finds null and throws instead of working on a released activity.
        IssuePickingPositionDetailsActivityRefactored target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor filled, so the activity stops holding its views after
        // teardown.
        target.fabMenu = null;
        target.fabAddPosition = null;
        target.fabAddSerial = null;
        target.toolbarTitle = null;
        target.stockAmount = null;
        target.tvNavigationCounter = null;
        target.ibNavigateBack = null;
        target.ibNavigateForward = null;
        target.tvOldestFifo = null;
        target.tvItemCode = null;
        target.tvItemName = null;
        target.tvMeasureUnit = null;
        target.llCustomer = null;
        target.tvCustomer = null;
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
        target.tvSumAmountOnOrder = null;
        target.llHardReservation = null;
        target.tvHardReservation = null;
        target.vsItem = null;
        target.vsLot = null;
        target.vsSerial = null;
        target.gestureOverlay = null;
        target.tvWarning = null;
        target.tvWarningAdr = null;
        target.issueProgressOverlay = null;
        target.issueProgressBar = null;
        target.issueProgressPercent = null;
        target.issueProgressText = null;
        target.issueProgressCancel = null;

        // Each anonymous listener captures target, so leaving a listener attached would keep the
        // activity reachable from its views. These four fields are never null here, because the
        // constructor throws before returning if any lookup fails.
        view7f090300.setOnClickListener(null);
        view7f090300 = null;
        view7f090301.setOnClickListener(null);
        view7f090301 = null;
        view7f090304.setOnClickListener(null);
        view7f090304 = null;
        view7f090303.setOnClickListener(null);
        view7f090303 = null;
    }
}
