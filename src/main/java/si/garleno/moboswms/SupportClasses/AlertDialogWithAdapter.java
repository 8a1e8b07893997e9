/*
 * Builds, but does not show, a message dialog whose layout can also hold a RecyclerView of extra
 * rows supplied by the caller. The single method inflates the layout, hides the detail title,
 * wires the positive and negative buttons to two optional callbacks, and returns the dialog for
 * the caller to show.
 */
package si.garleno.moboswms.SupportClasses;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.R;

public class AlertDialogWithAdapter {

    /**
     * action and cancel may be null; data may be null, in which case the list keeps the visibility
     * the layout gives it.
     */
    public AlertDialog getAlertWithMessage(String message, Activity activity, final AlertDialogMessageInterface action, final AlertDialogMessageInterface cancel, int autoCloseDelay, RecyclerView.Adapter data) {
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is used only for layout params because attachToRoot is false; it may be null
        // if the activity has no such view.
        View alertLayout = layoutInflaterAndroid.inflate(R.layout.alert_message_with_adapter, (ViewGroup) activity.findViewById(R.id.alert_message_only_root), false);

        // The dialog is held in a one-element array so the anonymous click listeners, which may
        // only capture effectively final locals, can reach it.
        final AlertDialog[] alertDialog = {new AlertDialog.Builder(activity).setView(alertLayout).create()};
        if (alertDialog[0].getWindow() != null) {
            alertDialog[0].getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        TextView tvMessage = alertLayout.findViewById(R.id.alert_message_only_tv_message);
        TextView tvTitleDetail = alertLayout.findViewById(R.id.alert_message_only_tv_detail);
        View hd_divider2 = alertLayout.findViewById(R.id.alert_box_numeric_keyboard_hd_divider2);
        Button btnPositive = alertLayout.findViewById(R.id.alert_message_btn_positive);
        Button btnNegative = alertLayout.findViewById(R.id.alert_message_btn_negative);
        RelativeLayout rlRoot = alertLayout.findViewById(R.id.alert_message_only_root);
        RecyclerView rvAdditionalData = alertLayout.findViewById(R.id.alert_message_only_rv_additional_data);
        // The adapter is attached only when both the adapter and the list view exist, and only
        // then is the list made visible.
        if (data != null && rvAdditionalData != null) {
            rvAdditionalData.setLayoutManager(new WrapContentLinearLayoutManager(activity));
            rvAdditionalData.setVisibility(View.VISIBLE);
            rvAdditionalData.setAdapter(data);
        }
        // The detail title and second divider are always hidden, so only the message text shows
        // above the list.
        tvTitleDetail.setVisibility(View.GONE);
        hd_divider2.setVisibility(View.GONE);
        tvMessage.setText(message);

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed, and the content passed is always null.
                alertDialog[0].dismiss();
                if (action != null) {
                    action.onAlertDialogMessageClick(null);
                }

            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog[0].dismiss();
                if (cancel != null) {
                    cancel.onAlertDialogMessageClick(null);
                }
            }
        });

        // With no positive callback the positive button is removed; the negative button stays
        // visible even when cancel is null, because it still dismisses.
        if (action == null) {
            btnPositive.setVisibility(View.GONE);
        } else {
            btnPositive.setVisibility(View.VISIBLE);
        }
        btnNegative.setVisibility(View.VISIBLE);
        // A tap outside cancels the dialog without calling either callback.
        alertDialog[0].setCanceledOnTouchOutside(true);

        return alertDialog[0];
    }

}
