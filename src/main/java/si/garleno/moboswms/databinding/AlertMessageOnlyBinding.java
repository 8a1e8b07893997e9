/*
 * Binds the alert_message_only layout, whose root is a RelativeLayout, and exposes eleven child
 * views together with the root as final fields: a button row, two dividers, four buttons, two text
 * views, an image button and an AppCompatTextView. Both inflate overloads inflate the layout and
 * hand the resulting tree to bind, which callers can also call on a tree they inflated themselves.
 * bind resolves the children one id at a time and constructs the object only after all eleven are
 * found. A missing id ends the lookups at once and is reported by name in a NullPointerException.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * <p>
 * Helper binding class for alert_message_only.xml.
 * </p>
 */

public final class AlertMessageOnlyBinding implements ViewBinding {
    /**
     * Root of the bound tree; it holds the same cast object as alertMessageOnlyRoot, since bind
     * passes the root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout alertBoxMessageOnlyButtons;

    /**
     * Both dividers are typed as plain View, so any view class under these ids passes the lookup
     * without a cast failure.
     */
    @NonNull
    public final View alertBoxNumericKeyboardHdDivider1;

    @NonNull
    public final View alertBoxNumericKeyboardHdDivider2;

    @NonNull
    public final Button alertMessageBtnNegative;

    @NonNull
    public final Button alertMessageBtnNeutral;

    @NonNull
    public final Button alertMessageBtnPositive;

    @NonNull
    public final Button alertMessageOnlyBtnDownload;

    @NonNull
    public final TextView alertMessageOnlyDeviceInfo;

    @NonNull
    public final ImageButton alertMessageOnlyIbMessage;

    /**
     * Set by bind to the root view itself rather than looked up by id.
     */
    @NonNull
    public final RelativeLayout alertMessageOnlyRoot;

    /**
     * Typed as AppCompatTextView, so the view under this id must be that class or a subclass; a
     * plain TextView there makes bind throw ClassCastException.
     */
    @NonNull
    public final AppCompatTextView alertMessageOnlyTvDetail;

    @NonNull
    public final TextView alertMessageOnlyTvMessage;

    /**
     * Private so that instances come only from bind, after every child has been found.
     */
    private AlertMessageOnlyBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout alertBoxMessageOnlyButtons,
            @NonNull View alertBoxNumericKeyboardHdDivider1,
            @NonNull View alertBoxNumericKeyboardHdDivider2,
            @NonNull Button alertMessageBtnNegative, @NonNull Button alertMessageBtnNeutral,
            @NonNull Button alertMessageBtnPositive, @NonNull Button alertMessageOnlyBtnDownload,
            @NonNull TextView alertMessageOnlyDeviceInfo,
            @NonNull ImageButton alertMessageOnlyIbMessage,
            @NonNull RelativeLayout alertMessageOnlyRoot,
            @NonNull AppCompatTextView alertMessageOnlyTvDetail,
            @NonNull TextView alertMessageOnlyTvMessage) {
        this.rootView = rootView;
        this.alertBoxMessageOnlyButtons = alertBoxMessageOnlyButtons;
        this.alertBoxNumericKeyboardHdDivider1 = alertBoxNumericKeyboardHdDivider1;
        this.alertBoxNumericKeyboardHdDivider2 = alertBoxNumericKeyboardHdDivider2;
        this.alertMessageBtnNegative = alertMessageBtnNegative;
        this.alertMessageBtnNeutral = alertMessageBtnNeutral;
        this.alertMessageBtnPositive = alertMessageBtnPositive;
        this.alertMessageOnlyBtnDownload = alertMessageOnlyBtnDownload;
        this.alertMessageOnlyDeviceInfo = alertMessageOnlyDeviceInfo;
        this.alertMessageOnlyIbMessage = alertMessageOnlyIbMessage;
        this.alertMessageOnlyRoot = alertMessageOnlyRoot;
        this.alertMessageOnlyTvDetail = alertMessageOnlyTvDetail;
        this.alertMessageOnlyTvMessage = alertMessageOnlyTvMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertMessageOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root has no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is then called on it.
     */
    @NonNull
    public static AlertMessageOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and attaching by hand keeps the inflated layout root, not the
        // parent, as the view handed to bind.
        View root = inflater.inflate(R.layout.alert_message_only, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout; otherwise the cast further down throws ClassCastException
     * once the first eight children have been found.
     */
    @NonNull
    public static AlertMessageOnlyBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below, reporting its id.
        int id;
        missingId: {
            // Order decides which id is reported when several are absent: if both the neutral
            // button and the detail text are missing, the message names alert_message_btn_neutral,
            // since it is checked first.
            id = R.id.alert_box_message_only_buttons;
            LinearLayout alertBoxMessageOnlyButtons = ViewBindings.findChildViewById(rootView, id);
            if (alertBoxMessageOnlyButtons == null) {
                break missingId;
            }

            id = R.id.alert_box_numeric_keyboard_hd_divider1;
            View alertBoxNumericKeyboardHdDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (alertBoxNumericKeyboardHdDivider1 == null) {
                break missingId;
            }

            id = R.id.alert_box_numeric_keyboard_hd_divider2;
            View alertBoxNumericKeyboardHdDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (alertBoxNumericKeyboardHdDivider2 == null) {
                break missingId;
            }

            id = R.id.alert_message_btn_negative;
            Button alertMessageBtnNegative = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageBtnNegative == null) {
                break missingId;
            }

            id = R.id.alert_message_btn_neutral;
            Button alertMessageBtnNeutral = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageBtnNeutral == null) {
                break missingId;
            }

            id = R.id.alert_message_btn_positive;
            Button alertMessageBtnPositive = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageBtnPositive == null) {
                break missingId;
            }

            id = R.id.alert_message_only_btn_download;
            Button alertMessageOnlyBtnDownload = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageOnlyBtnDownload == null) {
                break missingId;
            }

            id = R.id.alert_message_only_device_info;
            TextView alertMessageOnlyDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageOnlyDeviceInfo == null) {
                break missingId;
            }

            id = R.id.alert_message_only_ib_message;
            ImageButton alertMessageOnlyIbMessage = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageOnlyIbMessage == null) {
                break missingId;
            }

            // The cast happens here, after eight lookups, so a wrong root type surfaces only when
            // those children are all present.
            RelativeLayout alertMessageOnlyRoot = (RelativeLayout) rootView;

            id = R.id.alert_message_only_tv_detail;
            AppCompatTextView alertMessageOnlyTvDetail = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageOnlyTvDetail == null) {
                break missingId;
            }

            id = R.id.alert_message_only_tv_message;
            TextView alertMessageOnlyTvMessage = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageOnlyTvMessage == null) {
                break missingId;
            }

            // rootView and alertMessageOnlyRoot receive the same cast object.
            return new AlertMessageOnlyBinding((RelativeLayout) rootView, alertBoxMessageOnlyButtons,
                    alertBoxNumericKeyboardHdDivider1, alertBoxNumericKeyboardHdDivider2,
                    alertMessageBtnNegative, alertMessageBtnNeutral, alertMessageBtnPositive,
                    alertMessageOnlyBtnDownload, alertMessageOnlyDeviceInfo,
                    alertMessageOnlyIbMessage, alertMessageOnlyRoot, alertMessageOnlyTvDetail,
                    alertMessageOnlyTvMessage);
        }
        // Turns the numeric id into its entry name, e.g.
        // "si.garleno.moboswms:id/alert_message_btn_neutral".
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
