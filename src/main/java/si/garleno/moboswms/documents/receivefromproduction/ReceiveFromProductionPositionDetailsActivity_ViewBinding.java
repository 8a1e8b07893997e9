/*
 * Wires the position-details screen: it looks up the header, location, pack-amount, stock and stub
 * views into fields of the activity, and attaches two click handlers that call back into it. The
 * three ViewStub fields are bound as the stubs themselves, not as their contents. The binding
 * keeps the two clickable views so unbind() can detach their listeners, and unbind() must run at
 * most once.
 */
package si.garleno.moboswms.documents.receivefromproduction;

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

public class ReceiveFromProductionPositionDetailsActivity_ViewBinding implements Unbinder {
    private ReceiveFromProductionPositionDetailsActivity target;
    /**
     * Held only so unbind() can remove the listener set on this view; the activity's llLocation
     * field is nulled separately.
     */
    private View llLocationClickView;
    private View rlItemClickView;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity's content
     * view is set.
     */
    public ReceiveFromProductionPositionDetailsActivity_ViewBinding(ReceiveFromProductionPositionDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners below capture it; each listener keeps
     * the activity reachable from its view until unbind() removes it.
     */
    public ReceiveFromProductionPositionDetailsActivity_ViewBinding(final ReceiveFromProductionPositionDetailsActivity target, View source) {
        this.target = target;

        // Lookups run in order, and each throws IllegalStateException naming its field if the id
        // is missing or the view has another type. The first absent view therefore aborts the
        // whole binding, and the fields after it stay unset.
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.activity_receive_from_production_position_details_cl_container, "field 'clContainer'", CoordinatorLayout.class);
        target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_receive_from_production_position_details, "field 'fabMenu'", FloatingActionMenu.class);
        target.fabAddSerial = Utils.findRequiredViewAsType(source, R.id.fab_receive_from_production_position_details_add_serial, "field 'fabAddSerial'", FloatingActionButton.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_receive_from_production_position_details_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_common_tv_item_code, "field 'tvItemCode'", TextView.class);
        target.tvItemName = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_common_tv_item_name, "field 'tvItemName'", TextView.class);
        target.tvMeasureUnit = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_common_tv_measure_unit, "field 'tvMeasureUnit'", TextView.class);
        target.tvLocationCode = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_common_tv_location_code, "field 'tvLocationCode'", TextView.class);
        target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_common_tv_location_title, "field 'tvLocationTitle'", TextView.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_common_tv_action, "field 'tvAction'", TextView.class);
        target.tvDefaultLocation = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_common_tv_default_location_title, "field 'tvDefaultLocation'", TextView.class);
        target.tvProductZone1 = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_common_tv_product_zone_1_title, "field 'tvProductZone1'", TextView.class);
        target.tvProductZone2 = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_common_tv_product_zone_2_title, "field 'tvProductZone2'", TextView.class);
        target.rlAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_rl_amount_in_pack, "field 'rlAmountInPack'", RelativeLayout.class);
        target.rlAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_rl_amount_in_pack_for_product, "field 'rlAmountInPackForProduct'", RelativeLayout.class);
        target.tvAmountInPack = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_tv_amount_in_package, "field 'tvAmountInPack'", TextView.class);
        target.tvAmountInPackForProduct = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_tv_amount_in_package_for_product, "field 'tvAmountInPackForProduct'", TextView.class);
        // Found untyped first because the same view serves two uses, the llLocation field and the
        // onLocationClick listener; the description names both so an error from a missing id
        // reports either use.
        View llLocationView = Utils.findRequiredView(source, R.id.content_receive_from_production_position_details_common_ll_location, "field 'llLocation' and method 'onLocationClick'");
        // castView checks that the found view is a LinearLayout and throws IllegalStateException
        // otherwise, in which case the listener is never attached.
        target.llLocation = Utils.castView(llLocationView, R.id.content_receive_from_production_position_details_common_ll_location, "field 'llLocation'", LinearLayout.class);
        llLocationClickView = llLocationView;
        // The debouncing listener drops clicks that arrive before the main thread has finished
        // with the previous one, so a rapid double tap calls onLocationClick() once.
        llLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationClick();
            }
        });
        // Same pattern as the location row: one lookup feeds both the rlItem field and the
        // onItemClick listener.
        View rlItemView = Utils.findRequiredView(source, R.id.content_receive_from_production_position_details_common_rl_item, "field 'rlItem' and method 'onItemClick'");
        target.rlItem = Utils.castView(rlItemView, R.id.content_receive_from_production_position_details_common_rl_item, "field 'rlItem'", RelativeLayout.class);
        rlItemClickView = rlItemView;
        rlItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick();
            }
        });
        target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);
        // The stubs are bound as ViewStub objects only; their layouts are not inflated here, and
        // none of the views inside them are looked up by this class.
        target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_receive_from_production_position_details_by_item, "field 'vsItem'", ViewStub.class);
        target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_receive_from_production_position_details_by_lot, "field 'vsLot'", ViewStub.class);
        target.vsSerial = Utils.findRequiredViewAsType(source, R.id.stub_receive_from_production_position_details_by_serial, "field 'vsSerial'", ViewStub.class);
        target.stockAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_common_stock_amount_value, "field 'stockAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiveFromProductionPositionDetailsActivity target = this.target;
        // A second call throws here, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clContainer = null;
        target.fabMenu = null;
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

        // Removing the listeners breaks the link from each view to the activity held by its
        // anonymous listener; the view references are then dropped as well.
        llLocationClickView.setOnClickListener(null);
        llLocationClickView = null;
        rlItemClickView.setOnClickListener(null);
        rlItemClickView = null;
    }
}
