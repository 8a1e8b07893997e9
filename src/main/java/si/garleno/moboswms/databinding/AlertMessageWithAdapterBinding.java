/*
 * Binds the alert_message_with_adapter layout, a RelativeLayout root holding a button row, two
 * dividers, four buttons, an image button, a RecyclerView, a message TextView and an
 * AppCompatTextView detail. It shares most child ids with AlertMessageOnlyBinding but has the
 * RecyclerView in place of the device info text. Both inflate overloads create the tree and call
 * bind, which callers may also call directly on a tree they inflated themselves. bind finds each
 * child by id in a fixed order, builds the object only when all eleven are present, and reports
 * the first missing id in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * <p>
 * Helper binding class for alert_message_with_adapter.xml.
 * </p>
 */

public final class AlertMessageWithAdapterBinding implements ViewBinding {
    /**
     * Root of the tree; alertMessageOnlyRoot holds the same object because bind passes the one
     * cast root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout alertBoxMessageOnlyButtons;

    /**
     * Typed as plain View, so whatever view class carries these divider ids is accepted.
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
    public final ImageButton alertMessageOnlyIbMessage;

    /**
     * Not looked up by id; bind assigns the root view itself.
     */
    @NonNull
    public final RelativeLayout alertMessageOnlyRoot;

    /**
     * Only the view reference is bound here; this class sets neither an adapter nor a layout
     * manager on it.
     */
    @NonNull
    public final RecyclerView alertMessageOnlyRvAdditionalData;

    /**
     * The view under this id must be an AppCompatTextView or a subclass, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final AppCompatTextView alertMessageOnlyTvDetail;

    @NonNull
    public final TextView alertMessageOnlyTvMessage;

    /**
     * Private; bind is the only place instances are created, and only after every lookup has
     * succeeded.
     */
    private AlertMessageWithAdapterBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout alertBoxMessageOnlyButtons,
            @NonNull View alertBoxNumericKeyboardHdDivider1,
            @NonNull View alertBoxNumericKeyboardHdDivider2,
            @NonNull Button alertMessageBtnNegative, @NonNull Button alertMessageBtnNeutral,
            @NonNull Button alertMessageBtnPositive, @NonNull Button alertMessageOnlyBtnDownload,
            @NonNull ImageButton alertMessageOnlyIbMessage,
            @NonNull RelativeLayout alertMessageOnlyRoot,
            @NonNull RecyclerView alertMessageOnlyRvAdditionalData,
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
        this.alertMessageOnlyIbMessage = alertMessageOnlyIbMessage;
        this.alertMessageOnlyRoot = alertMessageOnlyRoot;
        this.alertMessageOnlyRvAdditionalData = alertMessageOnlyRvAdditionalData;
        this.alertMessageOnlyTvDetail = alertMessageOnlyTvDetail;
        this.alertMessageOnlyTvMessage = alertMessageOnlyTvMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertMessageWithAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because parent.addView is called on
     * it.
     */
    @NonNull
    public static AlertMessageWithAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, which is what bind
        // expects, rather than the parent; attaching is done by hand just below.
        View root = inflater.inflate(R.layout.alert_message_with_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a RelativeLayout root; a different root type throws ClassCastException at the cast
     * below once the first eight lookups have passed.
     */
    @NonNull
    public static AlertMessageWithAdapterBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the exception below, reporting its id.
        int id;
        missingId: {
            // Ids are tried in this order, so with both the negative button and the list missing,
            // the message names alert_message_btn_negative, the earlier of the two.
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

            id = R.id.alert_message_only_ib_message;
            ImageButton alertMessageOnlyIbMessage = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageOnlyIbMessage == null) {
                break missingId;
            }

            // The cast sits after the image button lookup, so a wrong root type is noticed only
            // when the eight preceding children exist.
            RelativeLayout alertMessageOnlyRoot = (RelativeLayout) rootView;

            // Resolved after the root cast, so a missing list is reported only for a root that is
            // already a RelativeLayout.
            id = R.id.alert_message_only_rv_additional_data;
            RecyclerView alertMessageOnlyRvAdditionalData = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageOnlyRvAdditionalData == null) {
                break missingId;
            }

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

            // The same cast root is passed both as rootView and as alertMessageOnlyRoot.
            return new AlertMessageWithAdapterBinding((RelativeLayout) rootView,
                    alertBoxMessageOnlyButtons, alertBoxNumericKeyboardHdDivider1,
                    alertBoxNumericKeyboardHdDivider2, alertMessageBtnNegative,
                    alertMessageBtnNeutral, alertMessageBtnPositive, alertMessageOnlyBtnDownload,
                    alertMessageOnlyIbMessage, alertMessageOnlyRoot, alertMessageOnlyRvAdditionalData,
                    alertMessageOnlyTvDetail, alertMessageOnlyTvMessage);
        }
        // Reports the entry name, e.g.
        // "si.garleno.moboswms:id/alert_message_only_rv_additional_data".
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
