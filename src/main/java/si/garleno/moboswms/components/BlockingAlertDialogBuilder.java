/*
 * Collects a title, message, icon, up to three buttons and a dismiss callback through chained
 * setters, then shows them as a non-cancelable AlertDialog. show() builds the dialog on the
 * activity's UI thread and suspends the barcode listener first. Each button handler restores the
 * barcode listener before running the caller's listener. String resource ids are resolved through
 * the activity as soon as a setter is called.
 */
package si.garleno.moboswms.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import si.garleno.moboswms.Services.BarcodeScanFlow;

public class BlockingAlertDialogBuilder {

    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;
    private String neutralButtonText;
    /**
     * Each button listener stays null until its setter is called, and show() adds a button only
     * for a non-null listener; the setters swap a null argument for a no-op lambda, so the button
     * still appears.
     */
    private DialogInterface.OnClickListener positiveClickListener;
    private DialogInterface.OnClickListener negativeClickListener;
    private DialogInterface.OnClickListener neutralClickListener;
    private final Activity activity;
    /**
     * Zero, the int default, means no icon, because show() applies the icon only when it is
     * positive.
     */
    private int iconResourceId;
    /**
     * Read when the dialog is dismissed, not when show() runs, so a later call to
     * setOnDismissListener still takes effect.
     */
    private OnDismissListener onDismissListener;


    private BlockingAlertDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static BlockingAlertDialogBuilder with(Activity activity) {
        return new BlockingAlertDialogBuilder(activity);
    }

    public BlockingAlertDialogBuilder setTitle(String title){
        this.title = title;
        return this;
    }

    public BlockingAlertDialogBuilder setTitle(int titleId){
        this.title = activity.getString(titleId);
        return this;
    }

    public BlockingAlertDialogBuilder setMessage(String message){
        this.message = message;
        return this;
    }

    public BlockingAlertDialogBuilder setMessage(int messageId){
        this.message = activity.getString(messageId);
        return this;
    }

    public BlockingAlertDialogBuilder setPositiveButton(int positiveButtonTextId, DialogInterface.OnClickListener listener){
        this.positiveClickListener = listener != null ? listener : (x, y) -> {};
        this.positiveButtonText = activity.getString(positiveButtonTextId);
        return this;
    }

    public BlockingAlertDialogBuilder setNegativeButton(int negativeButtonTextId, DialogInterface.OnClickListener listener){
        this.negativeClickListener = listener != null ? listener : (x, y) -> {};
        this.negativeButtonText = activity.getString(negativeButtonTextId);
        return this;
    }

    public BlockingAlertDialogBuilder setNeutralButton(int neutralButtonTextId, DialogInterface.OnClickListener listener){
        this.neutralClickListener = listener != null ? listener : (x, y) -> {};
        this.neutralButtonText = activity.getString(neutralButtonTextId);
        return this;
    }

    public BlockingAlertDialogBuilder setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public BlockingAlertDialogBuilder setIcon (int resourceId){
        this.iconResourceId = resourceId;
        return this;
    }

    /**
     * The work is posted with runOnUiThread, so show() may be called from a background thread and
     * returns without waiting for a button press.
     */
    public void show(){
        activity.runOnUiThread(() -> {
            BarcodeScanFlow.suspendBarcodeListener();
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // With cancelable false, the back key and outside touches do not close the dialog, so
            // a button press is the way out.
            builder.setMessage(message).setTitle(title).setCancelable(false);

            if (iconResourceId > 0){
                builder.setIcon(iconResourceId);
            }

            // Wrapping the caller's listener keeps the restore step tied to every button press.
            if (positiveClickListener != null){
                builder.setPositiveButton(positiveButtonText, (dialog, which) -> {
                    BarcodeScanFlow.restoreBarcodeListener();
                    positiveClickListener.onClick(dialog, which);
                });
            }

            if (negativeClickListener != null){
                builder.setNegativeButton(negativeButtonText, (dialog, which) -> {
                    BarcodeScanFlow.restoreBarcodeListener();
                    negativeClickListener.onClick(dialog, which);
                });
            }

            if (neutralClickListener != null){
                builder.setNeutralButton(neutralButtonText, (dialog, which) -> {
                    BarcodeScanFlow.restoreBarcodeListener();
                    neutralClickListener.onClick(dialog, which);
                });
            }

            AlertDialog dialog = builder.create();
            // The builder's own listener is forwarded only if one was set; dismissal itself does
            // not restore the barcode listener.
            dialog.setOnDismissListener(s -> {
                if (this.onDismissListener != null){
                    this.onDismissListener.onDismiss(s);
                }
            });
            dialog.show();
        });
    }

    public interface OnDismissListener{
        void onDismiss(DialogInterface dialog);
    }
}
