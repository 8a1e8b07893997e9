/*
 * Connects the issue-picking position details activity to its layout. The constructor finds each
 * required view by resource ID, casts it to the declared widget type and assigns it into the
 * activity's fields. It attaches debounced click listeners to the two navigation arrows, the
 * location row and the item row. unbind() reverses this by nulling each field and detaching those
 * four listeners, and it must be called at most once.
 */
package si.garleno.moboswms.documents.issue.picking;

import android.gesture.GestureOverlayView;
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

public class IssuePickingPositionDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is cleared by unbind(), after which the binding cannot be used again.
     */
    private IssuePickingPositionDetailsActivity target;

    /**
     * References to the four views that received click listeners, kept so unbind() can detach
     * them.
     */
    private View view7f090300;
    private View view7f090301;
    private View view7f090304;
    private View view7f090303;

    /**
     * Uses the window's decor view as the search root, which holds the layout only once the
     * activity has set its content view.
     */
    public IssuePickingPositionDetailsActivity_ViewBinding(IssuePickingPositionDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A required view that is absent from source, or is of the wrong class, makes Utils throw
     * IllegalStateException naming the field. Views are assigned one by one, so a failure stops
     * binding part-way through.
     */
    public IssuePickingPositionDetailsActivity_ViewBinding(final IssuePickingPositionDetailsActivity target, View source) {
        this.target = target;

        target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_issue_picking_position_details, "field 'fabMenu'", FloatingActionMenu.class);
        target.fabAddPosition = Utils.findRequiredViewAsType(source, R.id.fab_issue_picking_position_details_add_position, "field 'fabAddPosition'", FloatingActionButton.class);
        target.fabAddSerial = Utils.findRequiredViewAsType(source, R.id.fab_issue_picking_position_details_add_serial, "field 'fabAddSerial'", FloatingActionButton.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_issue_picking_position_details_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.stockAmount = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_stock_amount_value, "field 'stockAmount'", TextView.class);
        target.tvNavigationCounter = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_navigation_counter, "field 'tvNavigationCounter'", TextView.class);
        // Declared at first use, then reassigned for each later view that needs both a field and a
        // listener.
        View view = Utils.findRequiredView(source, R.id.content_issue_picking_position_details_common_ib_left, "field 'ibNavigateBack' and method 'navigatePositions'");
        target.ibNavigateBack = Utils.castView(view, R.id.content_issue_picking_position_details_common_ib_left, "field 'ibNavigateBack'", ImageButton.class);
        view7f090300 = view;
        // The debouncing listener ignores a click that comes before the main thread has re-enabled
        // clicks after the last one, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back and forward arrows share navigatePositions and pass it the clicked
                // view, which is how the handler tells the two directions apart.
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
        // Plain display views that only need a field and no listener.
        target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
        target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
        target.tvMeasureUnit = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_measure_unit, "field 'tvMeasureUnit'", TextView.class);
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
        // The location and item rows route to parameterless handlers, one per row.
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
        // The three stubs are stored as ViewStub. After inflate() a stub is no longer in the
        // hierarchy, so the inflated layout must be reached through the view that inflate()
        // returns.
        target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_issue_picking_position_details_by_item, "field 'vsItem'", ViewStub.class);
        target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_issue_picking_position_details_by_lot, "field 'vsLot'", ViewStub.class);
        target.vsSerial = Utils.findRequiredViewAsType(source, R.id.stub_issue_picking_position_details_by_serial, "field 'vsSerial'", ViewStub.class);
        target.gestureOverlay = Utils.findRequiredViewAsType(source, R.id.gestureOverlay, "field 'gestureOverlay'", GestureOverlayView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_warning, "field 'tvWarning'", TextView.class);
        // This is the last view bound; unbind() must null every field assigned above, in any
        // order.
        target.tvWarningAdr = Utils.findRequiredViewAsType(source, R.id.content_issue_picking_position_details_common_tv_warning_adr, "field 'tvWarningAdr'", TextView.class);
    }

    @Override
    public void unbind() {
        // Takes the target into a local and nulls the field first, so a repeated unbind() throws
        // "Bindings already cleared." instead of clearing an activity twice.
        IssuePickingPositionDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every view reference the constructor stored in the activity.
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
        target.tvSumAmountOnOrder = null;
        target.llHardReservation = null;
        target.tvHardReservation = null;
        target.vsItem = null;
        target.vsLot = null;
        target.vsSerial = null;
        target.gestureOverlay = null;
        target.tvWarning = null;
        target.tvWarningAdr = null;

        // The listeners hold target, so they are detached to stop the views from keeping the
        // activity alive. The saved views are never null here, because a constructor that returned
        // has assigned all four.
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
