/*
 * Builds a dialog telling the user about a worker's lock setting and, depending on that setting,
 * either lets them go forward or only lets them cancel. Barcode scanning is suspended when the
 * dialog is built and restored by whichever button is pressed. show() displays the builder-made
 * inner dialog with the soft keyboard forced visible, so it must be called after construction.
 */
package si.garleno.moboswms.SupportClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.domain.response.ResponseWorker;

public class UserLockSetting extends AlertDialog {
    private TextView message;
    private EditText note;
    /**
     * The dialog that show() displays in place of this enclosing instance.
     */
    private AlertDialog dialog;
    private LinearLayout layoutView;

    private UserLockSetting.OnPositiveClickListener mListenerClick;
    private UserLockSetting.OnCancelClickListener mCancelListenerClick;

    public UserLockSetting(ResponseWorker workerData, Context context,
                           UserLockSetting.OnPositiveClickListener clickListener,
                           UserLockSetting.OnCancelClickListener cancelClickListener) {
        super(context, true, null);
        createDeliveryServicesInput(workerData, context, clickListener, cancelClickListener);
    }

    private void createDeliveryServicesInput(ResponseWorker responseUsersDataElement, Context context,
                                             UserLockSetting.OnPositiveClickListener clickListener,
                                             UserLockSetting.OnCancelClickListener cancelClickListener) {
        this.mListenerClick = clickListener;
        this.mCancelListenerClick = cancelClickListener;
        // The builder is not cancelable, so only a button closes the dialog and turns scanning
        // back on.
        BarcodeScanFlow.suspendBarcodeListener();

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_box_user_lock_warning, (ViewGroup) findViewById(R.id.alert_box_user_lock_warning_root));
        layoutView = view.findViewById(R.id.alert_box_user_lock_warning_root);

        note = view.findViewById(R.id.alert_box_user_lock_warning_documentNote);
        message = view.findViewById(R.id.alert_box_user_lock_warning_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogStyle);
        builder.setCancelable(false);
        builder.setView(view);

        // Any lock setting other than 2 is a warning with a forward button; 2 is a blockade that
        // offers only cancel.
        if (responseUsersDataElement.getUser_lock_setting() != 2) {
            note.setText(R.string.warning);
            // The worker's full name is formatted into the warning string resource.
            message.setText(String.format(context.getResources().getString(R.string.user_lock_setting_warning),
                    responseUsersDataElement.getFull_name()));
            builder.setPositiveButton(R.string.forward, (dialogInterface, i) -> {
                BarcodeScanFlow.restoreBarcodeListener();

                // The callback always receives true; cancelling goes through the separate cancel
                // listener.
                if (mListenerClick != null && layoutView != null) {
                    mListenerClick.onPositiveClickListener(true);
                }
            });
        } else {
            // No positive button is added here, so cancel is the only way out.
            note.setText(R.string.blockade);
            message.setText(String.format(context.getResources().getString(R.string.user_lock_setting_blockade),
                    responseUsersDataElement.getFull_name()));
        }

        // Added in both cases, so every dialog can be closed and scanning restored.
        builder.setNeutralButton(R.string.cancel, (dialogInterface, i) -> {
            BarcodeScanFlow.restoreBarcodeListener();

            if (mCancelListenerClick != null) {
                mCancelListenerClick.onCancelClickListener();
            }
        });

        dialog = builder.create();
    }

    @Override
    public void show() {
        // Shows the inner dialog and keeps the soft keyboard visible.
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public interface OnPositiveClickListener {
        /**
         * Called only from the forward button, with true.
         */
        void onPositiveClickListener(boolean positiveButtonClicked);
    }

    public interface OnCancelClickListener {
        void onCancelClickListener();
    }
}
