/*
 * Binds the alert_box_date_picker layout: a RelativeLayout root holding a date picker, a text
 * field for manual entry, a divider view and two text views. inflate builds the tree and passes it
 * to bind. bind resolves the children in field order and constructs the binding only when all are
 * present. The root appears twice, as getRoot() and as the alertBoxDatePickerRoot field, both the
 * same object.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class AlertBoxDatePickerBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot(). It is the same object as
     * alertBoxDatePickerRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DatePicker alertBoxDatePickerDpValue;

    @NonNull
    public final EditText alertBoxDatePickerEtManual;

    /**
     * Typed as plain View, so a view of any class at this id is accepted.
     */
    @NonNull
    public final View alertBoxDatePickerHdDivider1;

    /**
     * Same object as rootView, taken by casting the root rather than by lookup.
     */
    @NonNull
    public final RelativeLayout alertBoxDatePickerRoot;

    @NonNull
    public final TextView alertBoxDatePickerTvGs1Format;

    @NonNull
    public final TextView alertBoxDatePickerTvHint;

    private AlertBoxDatePickerBinding(@NonNull RelativeLayout rootView,
            @NonNull DatePicker alertBoxDatePickerDpValue, @NonNull EditText alertBoxDatePickerEtManual,
            @NonNull View alertBoxDatePickerHdDivider1,
            @NonNull RelativeLayout alertBoxDatePickerRoot,
            @NonNull TextView alertBoxDatePickerTvGs1Format,
            @NonNull TextView alertBoxDatePickerTvHint) {
        this.rootView = rootView;
        this.alertBoxDatePickerDpValue = alertBoxDatePickerDpValue;
        this.alertBoxDatePickerEtManual = alertBoxDatePickerEtManual;
        this.alertBoxDatePickerHdDivider1 = alertBoxDatePickerHdDivider1;
        this.alertBoxDatePickerRoot = alertBoxDatePickerRoot;
        this.alertBoxDatePickerTvGs1Format = alertBoxDatePickerTvGs1Format;
        this.alertBoxDatePickerTvHint = alertBoxDatePickerTvHint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertBoxDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root comes back detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertBoxDatePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; the root is attached separately, so bind
        // always receives the new root.
        View root = inflater.inflate(R.layout.alert_box_date_picker, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertBoxDatePickerBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, so a break out of this block leaves id on the child that was
        // missing.
        missingId: {
            id = R.id.alert_box_date_picker_dp_value;
            DatePicker alertBoxDatePickerDpValue = ViewBindings.findChildViewById(rootView, id);
            if (alertBoxDatePickerDpValue == null) {
                break missingId;
            }

            id = R.id.alert_box_date_picker_et_manual;
            EditText alertBoxDatePickerEtManual = ViewBindings.findChildViewById(rootView, id);
            if (alertBoxDatePickerEtManual == null) {
                break missingId;
            }

            // A View lookup succeeds for any view type, so this step can fail only when the id is
            // absent.
            id = R.id.alert_box_date_picker_hd_divider1;
            View alertBoxDatePickerHdDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (alertBoxDatePickerHdDivider1 == null) {
                break missingId;
            }

            // This cast sits between lookups and needs no id, so it cannot take the missing-id
            // path. A root that is not a RelativeLayout throws a ClassCastException here, after
            // the first three children were already found.
            RelativeLayout alertBoxDatePickerRoot = (RelativeLayout) rootView;

            id = R.id.alert_box_date_picker_tv_gs1_format;
            TextView alertBoxDatePickerTvGs1Format = ViewBindings.findChildViewById(rootView, id);
            if (alertBoxDatePickerTvGs1Format == null) {
                break missingId;
            }

            id = R.id.alert_box_date_picker_tv_hint;
            TextView alertBoxDatePickerTvHint = ViewBindings.findChildViewById(rootView, id);
            if (alertBoxDatePickerTvHint == null) {
                break missingId;
            }

            // The root is cast again for rootView; it is the same object as
            // alertBoxDatePickerRoot.
            return new AlertBoxDatePickerBinding((RelativeLayout) rootView,
                    alertBoxDatePickerDpValue, alertBoxDatePickerEtManual, alertBoxDatePickerHdDivider1,
                    alertBoxDatePickerRoot, alertBoxDatePickerTvGs1Format, alertBoxDatePickerTvHint);
        }
        // Example: if only the hint text view is missing, the five earlier steps pass, id is the
        // hint's id, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
