/*
 * Binds the by-lot section of the inventory position details screen to a LotStub holder. The
 * constructor finds an amount label, a RecyclerView of lots, the section's LinearLayout and a lot
 * counter label under the given root. It stores them in the holder's fields, and unbind clears
 * them once.
 */
package si.garleno.moboswms.documents.inventory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryPositionDetailsActivity$LotStub_ViewBinding implements Unbinder {

   /**
    * Held only between construction and unbind; null afterwards marks the binding as cleared.
    */
   private InventoryPositionDetailsActivity.LotStub target;

   public InventoryPositionDetailsActivity$LotStub_ViewBinding(InventoryPositionDetailsActivity.LotStub target,
                                                               View source) {
      this.target = target;
      // A missing id or a view of another type makes this throw IllegalStateException at bind
      // time, so the layout given as source must contain all four views.
      target.tvAmount = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_by_lot_tv_amount, "field 'tvAmount'", TextView.class);

      target.rvPosLots = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_by_lot_rv_position_details, "field 'rvPosLots'",
            RecyclerView.class);

      target.llBaseLayout = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_by_lot_ll_main_view, "field 'llBaseLayout'", LinearLayout.class);

      target.tvLotCount = Utils.findRequiredViewAsType(source,
            R.id.content_position_details_by_lot_tv_lot_counter, "field 'tvLotCount'",
            TextView.class);
   }

   @Override
   public void unbind() {
      InventoryPositionDetailsActivity.LotStub target = this.target;
      // Calling unbind twice throws rather than repeating the clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.tvAmount = null;
      target.rvPosLots = null;
      target.llBaseLayout = null;
      target.tvLotCount = null;
   }
}
