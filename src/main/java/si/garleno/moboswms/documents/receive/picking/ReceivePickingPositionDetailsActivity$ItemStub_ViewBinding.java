/*
 * Binds the views of the by-item stub layout into the fields of
 * ReceivePickingPositionDetailsActivity.ItemStub and releases them again. The constructor finds
 * eight views under the source view and assigns each to its field. unbind clears those same
 * fields, and it may run only once per binding.
 */
package si.garleno.moboswms.documents.receive.picking;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class ReceivePickingPositionDetailsActivity$ItemStub_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a repeated call is detected.
     */
    private ReceivePickingPositionDetailsActivity.ItemStub target;

    /**
     * source must be the root of the inflated by-item layout. Every lookup is required, so a
     * missing ID, or a view of another class, makes construction throw instead of leaving a field
     * null.
     */
    public ReceivePickingPositionDetailsActivity$ItemStub_ViewBinding(ReceivePickingPositionDetailsActivity.ItemStub target, View source) {
        this.target = target;
        target.llAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_item_ll_amount, "field 'llAmount'", LinearLayout.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
        // Both pack-amount fields are bound as ImageButtonWithColorCheck, not as TextView, despite
        // their tv prefix.
        target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_item_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
        target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_item_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
        target.ibRemove = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_item_ib_remove, "field 'ibRemove'", ImageButton.class);
        target.ibAdd = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_item_ib_add, "field 'ibAdd'", ImageButton.class);
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
        target.rvPosSSCC = Utils.findRequiredViewAsType(source, R.id.content_receive_picking_position_details_by_item_rv_sscc_details, "field 'rvPosSSCC'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Read into a local so the field can be nulled before the stub's view fields are cleared.
        ReceivePickingPositionDetailsActivity.ItemStub target = this.target;
        if (target != null) {
            this.target = null;
            target.llAmount = null;
            target.tvAmount = null;
            target.tvAmountPack1 = null;
            target.tvAmountPack2 = null;
            target.ibRemove = null;
            target.ibAdd = null;
            target.tvCounter = null;
            target.rvPosSSCC = null;
            return;
        }
        // Reached only when the target is already null, that is on a second unbind of this
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
