/*
 * Fills the eight view fields of the ItemStub holder from a given root view and nulls them on
 * unbind. Unlike the activity bindings, there is no window-based constructor, so the caller must
 * supply a root that holds the by-item ids. The holder's fields are usable only between
 * construction and unbind().
 */
package si.garleno.moboswms.documents.receivefromproduction;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public class ReceiveFromProductionPositionDetailsActivity$ItemStub_ViewBinding implements Unbinder {
    private ReceiveFromProductionPositionDetailsActivity.ItemStub target;

    /**
     * The target is kept so unbind() can find it later; source must already contain every id
     * below, or the constructor throws IllegalStateException naming the missing field.
     */
    public ReceiveFromProductionPositionDetailsActivity$ItemStub_ViewBinding(ReceiveFromProductionPositionDetailsActivity.ItemStub target, View source) {
        this.target = target;

        target.llAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_item_ll_amount, "field 'llAmount'", LinearLayout.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_item_tv_amount, "field 'tvAmount'", TextView.class);
        // The fields named tvAmountPack1 and tvAmountPack2 are declared as
        // ImageButtonWithColorCheck, so the view behind each id must be of that type or the type
        // check throws.
        target.tvAmountPack1 = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_item_tv_amount1, "field 'tvAmountPack1'", ImageButtonWithColorCheck.class);
        target.tvAmountPack2 = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_item_tv_amount2, "field 'tvAmountPack2'", ImageButtonWithColorCheck.class);
        target.ibRemove = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_item_ib_remove, "field 'ibRemove'", ImageButton.class);
        target.ibAdd = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_item_ib_add, "field 'ibAdd'", ImageButton.class);
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_item_tv_amount_counter, "field 'tvCounter'", TextView.class);
        target.rvPosSSCC = Utils.findRequiredViewAsType(source, R.id.content_receive_from_production_position_details_by_item_rv_sscc_details, "field 'rvPosSSCC'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReceiveFromProductionPositionDetailsActivity.ItemStub target = this.target;
        // Clearing this.target before the fields makes a second unbind() throw instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAmount = null;
        target.tvAmount = null;
        target.tvAmountPack1 = null;
        target.tvAmountPack2 = null;
        target.ibRemove = null;
        target.ibAdd = null;
        target.tvCounter = null;
        target.rvPosSSCC = null;
    }
}
