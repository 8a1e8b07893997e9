/*
 * Binds the by-serial section of the inventory position details screen to a SerialStub holder. It
 * finds an amount label, a RecyclerView of serials and the section's LinearLayout under the given
 * root and stores them in the holder. Unbind later clears those fields once.
 */
package si.garleno.moboswms.documents.inventory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class InventoryPositionDetailsActivity$SerialStub_ViewBinding implements Unbinder {

   /**
    * Null after unbind, which is how a repeated unbind is detected.
    */
   private InventoryPositionDetailsActivity.SerialStub target;

   public InventoryPositionDetailsActivity$SerialStub_ViewBinding(InventoryPositionDetailsActivity.SerialStub target,
                                                                  View source) {
      this.target = target;
      // Throws IllegalStateException, naming the field, if the id is absent under source or the
      // view is not of the requested type.
      target.tvAmount = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_by_serial_tv_amount, "field 'tvAmount'", TextView.class);
      target.rvPosSerials = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_by_serial_rv_position_serials, "field 'rvPosSerials'",
            RecyclerView.class);
      target.llBaseLayout = Utils.findRequiredViewAsType(source,
            R.id.content_inventory_position_details_by_serial_ll_main_view, "field 'llBaseLayout'",
            LinearLayout.class);
   }

   @Override
   public void unbind() {
      InventoryPositionDetailsActivity.SerialStub target = this.target;
      // Unbind is allowed only once per binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.tvAmount = null;
      target.rvPosSerials = null;
      target.llBaseLayout = null;
   }
}
