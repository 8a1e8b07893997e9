/*
 * Binds the inventory position history row, whose root is a ConstraintLayout, to five TextViews:
 * amount change, date and time, serial, sum amount and worker name. inflate loads
 * R.layout.rv_alert_box_inventory_position_history_element and returns bind's result, and bind
 * resolves each view by id and either builds the whole binding or throws.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class RvAlertBoxInventoryPositionHistoryElementBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAmountChange;

    @NonNull
    public final TextView tvDateTime;

    @NonNull
    public final TextView tvSerial;

    @NonNull
    public final TextView tvSumAmount;

    @NonNull
    public final TextView tvWorkerName;

    private RvAlertBoxInventoryPositionHistoryElementBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvAmountChange, @NonNull TextView tvDateTime, @NonNull TextView tvSerial,
            @NonNull TextView tvSumAmount, @NonNull TextView tvWorkerName) {
        this.rootView = rootView;
        this.tvAmountChange = tvAmountChange;
        this.tvDateTime = tvDateTime;
        this.tvSerial = tvSerial;
        this.tvSumAmount = tvSumAmount;
        this.tvWorkerName = tvWorkerName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvAlertBoxInventoryPositionHistoryElementBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot build layout params for the root from its XML
        // attributes; the container it is later added to supplies defaults.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvAlertBoxInventoryPositionHistoryElementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; attaching is done by the explicit addView,
        // so attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.rv_alert_box_inventory_position_history_element, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvAlertBoxInventoryPositionHistoryElementBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view is named in the exception below.
        int id;
        missingId: {
            // Example: a layout holding every view except tvSerial passes the first two checks,
            // leaves id at R.id.tvSerial and throws naming it; tvSumAmount and tvWorkerName are
            // never checked.
            id = R.id.tvAmountChange;
            TextView tvAmountChange = ViewBindings.findChildViewById(rootView, id);
            if (tvAmountChange == null) {
                break missingId;
            }

            id = R.id.tvDateTime;
            TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTime == null) {
                break missingId;
            }

            id = R.id.tvSerial;
            TextView tvSerial = ViewBindings.findChildViewById(rootView, id);
            if (tvSerial == null) {
                break missingId;
            }

            id = R.id.tvSumAmount;
            TextView tvSumAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvSumAmount == null) {
                break missingId;
            }

            id = R.id.tvWorkerName;
            TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkerName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException here,
            // after all five lookups have passed.
            return new RvAlertBoxInventoryPositionHistoryElementBinding((ConstraintLayout) rootView, tvAmountChange,
                    tvDateTime, tvSerial, tvSumAmount, tvWorkerName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
