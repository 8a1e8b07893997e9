/*
 * Binds the inventory position details activity's views and click handlers. The constructor looks
 * up the floating action menus and buttons, the toolbar title, the item, location and pack-amount
 * labels and layouts, and three ViewStubs by id. It stores each in a field of the activity. It
 * also wires debounced clicks on the location row and the item row to the activity's
 * onLocationClick and onItemClick. Unbind reverses all of this: it nulls every activity field,
 * detaches both listeners and marks the binding as cleared, so it may run only once.
 */
package si.garleno.moboswms.documents.inventory;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public class InventoryPositionDetailsActivity_ViewBinding implements Unbinder {
   /**
    * Activity being bound; null after unbind.
    */
   private InventoryPositionDetailsActivity target;

   /**
    * Kept only so unbind can remove the click listener, because the activity's own field is nulled
    * first.
    */
   private View llLocationView;

   /**
    * Same role as llLocationView, for the item row.
    */
   private View rlItemView;

   public InventoryPositionDetailsActivity_ViewBinding(InventoryPositionDetailsActivity target) {
      // Uses the window's decor view as the search root, so every id below must be somewhere in
      // the activity's content.
      this(target, target.getWindow().getDecorView());
   }

   public InventoryPositionDetailsActivity_ViewBinding(final InventoryPositionDetailsActivity target,
                                                       View source) {
      this.target = target;
      // Every required lookup throws IllegalStateException if its id is missing or the view is of
      // another type; the quoted text names the field in that error.
      target.fabMenu = Utils.findRequiredViewAsType(source,
            R.id.fab_menu_inventory_position_details, "field 'fabMenu'", FloatingActionMenu.class);

      target.fabCancelFilter = Utils.findRequiredViewAsType(source,
            R.id.fab_menu_inventory_position_details_cancel_filter,
            "field 'fabCancelFilter'", FloatingActionMenu.class);

      target.fabAddPosition = Utils.findRequiredViewAsType(source, R.id.fab_inventory_position_details,
            "field 'fabAddPosition'", FloatingActionButton.class);

      target.fabAddSerial = Utils.findRequiredViewAsType(source,
            R.id.fab_inventory_position_details_add_serial, "field 'fabAddSerial'", FloatingActionButton.class);

      target.toolbarTitle = Utils.findRequiredViewAsType(source,
            R.id.activity_inventory_position_details_toolbar_title, "field 'toolbarTitle'",
            TextView.class);

      target.tvItemCode = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_common_tv_item_code,"field 'tvItemCode'",
            TextView.class);

      target.tvItemName = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_common_tv_item_name, "field 'tvItemName'",
            TextView.class);

      target.tvMeasureUnit = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_common_tv_measure_unit, "field 'tvMeasureUnit'",
            TextView.class);

      target.tvLocationCode = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_common_tv_location_code, "field 'tvLocationCode'",
            TextView.class);

      target.tvLocationTitle = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_common_tv_location_title, "field 'tvLocationTitle'",
            TextView.class);

      target.tvAction = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_common_tv_action, "field 'tvAction'",
            TextView.class);

      target.tvDefaultLocation = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_common_tv_default_location_title, "field 'tvDefaultLocation'",
            TextView.class);

      target.rlAmountInPack = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_rl_amount_in_pack, "field 'rlAmountInPack'",
            RelativeLayout.class);

      target.rlAmountInPackForProduct = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_rl_amount_in_pack_for_product,
            "field 'rlAmountInPackForProduct'",
            RelativeLayout.class);

      target.tvAmountInPack = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_tv_amount_in_package, "field 'tvAmountInPack'",
            TextView.class);

      target.tvAmountInPackForProduct = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_tv_amount_in_package_for_product,
            "field 'tvAmountInPackForProduct'",
            TextView.class);

      // The view is found untyped first because it serves two purposes, the llLocation field and
      // the click target; the description names both.
      View llLocation = Utils.findRequiredView(source,
            R.id.content_inventory_position_details_common_ll_location,
            "field 'llLocation' and method 'onLocationClick'");
      // Cast separately so a type mismatch reports only the field.
      target.llLocation = Utils.castView(llLocation,
            R.id.content_inventory_position_details_common_ll_location,
            "field 'llLocation'", LinearLayout.class);
      llLocationView = llLocation;
      // The debouncing listener ignores a repeat click that arrives before the previous one has
      // been handled, so a quick double tap reaches onLocationClick once.
      llLocation.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            // target is final so the anonymous listener can capture it; it still calls the
            // activity after unbind has nulled this.target, until the listener is removed.
            target.onLocationClick(p0);
         }
      });

      // Bound the same way as llLocation: untyped lookup, cast for the field, saved view for
      // unbind, debounced click to onItemClick.
      View rlItem = Utils.findRequiredView(source, R.id.content_inventory_position_details_common_rl_item,
            "field 'rlItem' and method 'onItemClick'");
      target.rlItem = Utils.castView(rlItem, R.id.content_inventory_position_details_common_rl_item,
            "field 'rlItem'", RelativeLayout.class);
      rlItemView = rlItem;
      rlItem.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onItemClick(p0);
         }
      });

      target.tvItemTitle = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_by_serial_tv_item_title, "field 'tvItemTitle'", TextView.class);

      // Only the ViewStub placeholders are bound here. The by-item, by-lot and by-serial sections
      // they inflate are bound by their own holder bindings against the inflated root.
      target.vsItem = Utils.findRequiredViewAsType(source, R.id.stub_inventory_position_details_by_item,
            "field 'vsItem'", ViewStub.class);

      target.vsLot = Utils.findRequiredViewAsType(source, R.id.stub_inventory_position_details_by_lot,
            "field 'vsLot'", ViewStub.class);

      target.vsSerial = Utils.findRequiredViewAsType(source,
            R.id.stub_inventory_position_details_by_serial, "field 'vsSerial'", ViewStub.class);
   }

   @Override
   public void unbind() {
      InventoryPositionDetailsActivity target = this.target;
      // A second unbind throws, so the listener removal below runs only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.fabMenu = null;
      target.fabCancelFilter = null;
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

      // Uses the saved view references, since target.llLocation and target.rlItem were already set
      // to null above.
      llLocationView.setOnClickListener(null);
      llLocationView = null;
      rlItemView.setOnClickListener(null);
      rlItemView = null;
   }
}
