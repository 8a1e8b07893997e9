/*
 * Connects the position-details screen's views to fields of its activity and makes its two arrow
 * buttons call that activity's navigatePositions. The constructor looks up each required view by
 * id under a source view, checks its type and stores it in the matching activity field. It also
 * puts a debouncing click listener on both navigation buttons. unbind reverses this by clearing
 * every field and both listeners, and it can succeed only once. The activity must not use these
 * fields before construction or after unbind.
 */
package si.garleno.moboswms.documents.inventoryoverview;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryOverviewPositionDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
     * bindings were already cleared.
     */
    private InventoryOverviewPositionDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listener from the back button after the activity
     * fields are cleared.
     */
    private View viewNavigateBack;

    /**
     * Same role as viewNavigateBack, for the forward button.
     */
    private View viewNavigateForward;

    public InventoryOverviewPositionDetailsActivity_ViewBinding(
            InventoryOverviewPositionDetailsActivity target) {
        // Searches the whole window through its decor view, so the activity's content view must
        // already be set; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public InventoryOverviewPositionDetailsActivity_ViewBinding(
            final InventoryOverviewPositionDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing under source or the view has
        // another type; the quoted text names the field in that error message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_inventory_overview_position_details_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvNavigationCounter = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_common_tv_navigation_counter, "field 'tvNavigationCounter'", TextView.class);
        // The back button is fetched as a plain View first so that one reference can be cast into
        // the field and also receive the click listener.
        view = Utils.findRequiredView(source, R.id.content_inventory_overview_position_details_common_ib_left, "field 'ibNavigateBack' and method 'navigatePositions'");
        target.ibNavigateBack = Utils.castView(view, R.id.content_inventory_overview_position_details_common_ib_left, "field 'ibNavigateBack'", ImageButton.class);
        viewNavigateBack = view;
        // The debouncing listener ignores further clicks that arrive before the current click has
        // been handled, so a fast double tap does not call navigatePositions twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.navigatePositions(v);
            }
        });
        // The forward button calls the same navigatePositions; the clicked view is passed in, so
        // the handler receives which button fired.
        view = Utils.findRequiredView(source, R.id.content_inventory_overview_position_details_common_ib_right, "field 'ibNavigateForward' and method 'navigatePositions'");
        target.ibNavigateForward = Utils.castView(view, R.id.content_inventory_overview_position_details_common_ib_right, "field 'ibNavigateForward'", ImageButton.class);
        viewNavigateForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.navigatePositions(v);
            }
        });
        target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
        target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
        target.tvMeasureUnit = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_common_tv_measure_unit, "field 'tvMeasureUnit'", TextView.class);
        target.tvLocationCode = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_common_tv_location_code, "field 'tvLocationCode'", TextView.class);
        target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_common_tv_location_title, "field 'tvLocationTitle'", TextView.class);
        target.rlAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_rl_amount_in_pack, "field 'rlAmountInPack'", RelativeLayout.class);
        target.tvAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_tv_amount_in_package, "field 'tvAmountInPack'", TextView.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_common_ll_location, "field 'llLocation'", LinearLayout.class);
        target.rlItem = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_common_rl_item, "field 'rlItem'", RelativeLayout.class);
        target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.content_inventory_overview_position_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);
        // Only the three ViewStubs themselves are bound here; views declared inside their layouts
        // are not reached through these fields.
        target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_inventory_overview_position_details_by_item, "field 'vsItem'", ViewStub.class);
        target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_inventory_overview_position_details_by_lot, "field 'vsLot'", ViewStub.class);
        target.vsSerial = Utils.findRequiredViewAsType(source, R.id.stub_inventory_overview_position_details_by_serial, "field 'vsSerial'", ViewStub.class);
    }

    @Override
    public void unbind() {
        InventoryOverviewPositionDetailsActivity target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.tvNavigationCounter = null;
        target.ibNavigateBack = null;
        target.ibNavigateForward = null;
        target.tvItemCode = null;
        target.tvItemName = null;
        target.tvMeasureUnit = null;
        target.tvLocationCode = null;
        target.tvLocationTitle = null;
        target.rlAmountInPack = null;
        target.tvAmountInPack = null;
        target.llLocation = null;
        target.rlItem = null;
        target.tvItemTitle = null;
        target.vsItem = null;
        target.vsLot = null;
        target.vsSerial = null;

        // Detaching the listeners drops the anonymous classes that hold the activity, so the
        // buttons no longer reference it after unbind.
        viewNavigateBack.setOnClickListener(null);
        viewNavigateBack = null;
        viewNavigateForward.setOnClickListener(null);
        viewNavigateForward = null;
    }
}
