/*
 * Wraps the alert_box_wifi_test view tree and exposes the root ConstraintLayout plus eight child
 * views (an image button, a spinner, a strength label, a title and two title/value pairs of
 * counters) as final fields. Both inflate overloads create the tree and pass it to bind, and
 * callers holding an already inflated tree can call bind directly. bind looks up each child by id
 * in a fixed order and builds the object only when every lookup succeeds. The first id that is not
 * found stops the lookups and raises a NullPointerException naming that id. The fields are final,
 * so an instance keeps pointing into the one tree it was bound to.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * <p>
 * Helper binding class for alert_box_wifi_test.xml.
 * </p>
 */

public final class AlertBoxWifiTestBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind passes the same cast object here and into alertWifiTestRoot, so
     * the two are always identical.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton alertMessageOnlyIbMessage;

    @NonNull
    public final ProgressBar alertWifiSpinner;

    @NonNull
    public final TextView alertWifiTestFailCounterTitle;

    @NonNull
    public final TextView alertWifiTestFailCounterValue;

    /**
     * Not found by id: bind sets it to the root view itself, so it holds the same object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout alertWifiTestRoot;

    @NonNull
    public final TextView alertWifiTestStrength;

    @NonNull
    public final TextView alertWifiTestSuccessCounterTitle;

    @NonNull
    public final TextView alertWifiTestSuccessCounterValue;

    @NonNull
    public final TextView alertWifiTestTitle;

    /**
     * Private so that instances come only from bind, which has already checked every child
     * argument for null.
     */
    private AlertBoxWifiTestBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton alertMessageOnlyIbMessage, @NonNull ProgressBar alertWifiSpinner,
            @NonNull TextView alertWifiTestFailCounterTitle,
            @NonNull TextView alertWifiTestFailCounterValue,
            @NonNull ConstraintLayout alertWifiTestRoot, @NonNull TextView alertWifiTestStrength,
            @NonNull TextView alertWifiTestSuccessCounterTitle,
            @NonNull TextView alertWifiTestSuccessCounterValue,
            @NonNull TextView alertWifiTestTitle) {
        this.rootView = rootView;
        this.alertMessageOnlyIbMessage = alertMessageOnlyIbMessage;
        this.alertWifiSpinner = alertWifiSpinner;
        this.alertWifiTestFailCounterTitle = alertWifiTestFailCounterTitle;
        this.alertWifiTestFailCounterValue = alertWifiTestFailCounterValue;
        this.alertWifiTestRoot = alertWifiTestRoot;
        this.alertWifiTestStrength = alertWifiTestStrength;
        this.alertWifiTestSuccessCounterTitle = alertWifiTestSuccessCounterTitle;
        this.alertWifiTestSuccessCounterValue = alertWifiTestSuccessCounterValue;
        this.alertWifiTestTitle = alertWifiTestTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root receives no layout params from a container and is
     * returned unattached.
     */
    @NonNull
    public static AlertBoxWifiTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true, parent.addView is called on
     * it and a null parent throws.
     */
    @NonNull
    public static AlertBoxWifiTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand keeps the inflated layout root as the returned
        // view, which bind needs; parent, when given, still supplies the layout params.
        View root = inflater.inflate(R.layout.alert_box_wifi_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if rootView is not a ConstraintLayout or a found child is not of
     * its field's class, and NullPointerException if a child id is absent.
     */
    @NonNull
    public static AlertBoxWifiTestBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below, reporting its id.
        int id;
        missingId: {
            // Lookups run in this order, so when several ids are absent only the earliest is
            // reported: with both the spinner and the title gone, the message names
            // alert_wifi_spinner.
            id = R.id.alert_message_only_ib_message;
            ImageButton alertMessageOnlyIbMessage = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageOnlyIbMessage == null) {
                break missingId;
            }

            id = R.id.alert_wifi_spinner;
            ProgressBar alertWifiSpinner = ViewBindings.findChildViewById(rootView, id);
            if (alertWifiSpinner == null) {
                break missingId;
            }

            id = R.id.alert_wifi_test_fail_counter_title;
            TextView alertWifiTestFailCounterTitle = ViewBindings.findChildViewById(rootView, id);
            if (alertWifiTestFailCounterTitle == null) {
                break missingId;
            }

            id = R.id.alert_wifi_test_fail_counter_value;
            TextView alertWifiTestFailCounterValue = ViewBindings.findChildViewById(rootView, id);
            if (alertWifiTestFailCounterValue == null) {
                break missingId;
            }

            // The root cast sits between lookups, so a root of the wrong type is only caught after
            // the first four children have been found.
            ConstraintLayout alertWifiTestRoot = (ConstraintLayout) rootView;

            id = R.id.alert_wifi_test_strength;
            TextView alertWifiTestStrength = ViewBindings.findChildViewById(rootView, id);
            if (alertWifiTestStrength == null) {
                break missingId;
            }

            id = R.id.alert_wifi_test_success_counter_title;
            TextView alertWifiTestSuccessCounterTitle = ViewBindings.findChildViewById(rootView, id);
            if (alertWifiTestSuccessCounterTitle == null) {
                break missingId;
            }

            id = R.id.alert_wifi_test_success_counter_value;
            TextView alertWifiTestSuccessCounterValue = ViewBindings.findChildViewById(rootView, id);
            if (alertWifiTestSuccessCounterValue == null) {
                break missingId;
            }

            id = R.id.alert_wifi_test_title;
            TextView alertWifiTestTitle = ViewBindings.findChildViewById(rootView, id);
            if (alertWifiTestTitle == null) {
                break missingId;
            }

            return new AlertBoxWifiTestBinding((ConstraintLayout) rootView,
                    alertMessageOnlyIbMessage, alertWifiSpinner, alertWifiTestFailCounterTitle,
                    alertWifiTestFailCounterValue, alertWifiTestRoot, alertWifiTestStrength,
                    alertWifiTestSuccessCounterTitle, alertWifiTestSuccessCounterValue,
                    alertWifiTestTitle);
        }
        // Gives the full entry name of the missing id, e.g.
        // "si.garleno.moboswms:id/alert_wifi_spinner".
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
