/*
 * Binds the by-item section of the inventory position details screen to an ItemStub holder. The
 * constructor finds five views by id under a given root: an amount label, remove and add buttons,
 * a counter label and a RecyclerView. It stores each one in a field of the holder. Binding must
 * happen first, and unbind undoes it exactly once.
 */
package si.garleno.moboswms.documents.inventory;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryPositionDetailsActivity$ItemStub_ViewBinding implements Unbinder {

   /**
    * Holder whose fields are filled in; unbind sets it to null, and that null is how a repeated
    * unbind is detected.
    */
   private InventoryPositionDetailsActivity.ItemStub target;

   public InventoryPositionDetailsActivity$ItemStub_ViewBinding(InventoryPositionDetailsActivity.ItemStub target, View source) {
      this.target = target;
      // Each required lookup throws IllegalStateException if the id is missing under source or the
      // view has another type; the quoted text names the field in that message.
      target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_inventory_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
      target.ibRemove = Utils.findRequiredViewAsType(source, R.id.content_inventory_position_details_by_item_ib_remove, "field 'ibRemove'", ImageButton.class);
      target.ibAdd = Utils.findRequiredViewAsType(source, R.id.content_inventory_position_details_by_item_ib_add, "field 'ibAdd'", ImageButton.class);
      target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_inventory_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
      target.rvPosSSCC = Utils.findRequiredViewAsType(source, R.id.content_inventory_position_details_by_item_rv_sscc_details, "field 'rvPosSSCC'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      InventoryPositionDetailsActivity.ItemStub target = this.target;
      // A second unbind call fails here instead of clearing fields silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tvAmount = null;
      target.ibRemove = null;
      target.ibAdd = null;
      target.tvCounter = null;
      target.rvPosSSCC = null;
   }
}
