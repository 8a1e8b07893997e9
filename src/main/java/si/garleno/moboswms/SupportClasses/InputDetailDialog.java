/*
 * Asks for a detail value such as a lot or serial number for a product, either typed in or filled
 * in by a barcode scan. While the dialog is open, it takes over the shared barcode listener so
 * that each scan replaces the text in the field. When the user confirms or cancels, it restores
 * the scan interface that was registered before, or uses a fallback that writes into this field if
 * none was registered. Confirming validates the input: blank input shakes the field when input is
 * required, and otherwise null is reported. The dialog shown on screen is the inner mDialog, and
 * the dismiss listener set on this object is forwarded to it.
 */
package si.garleno.moboswms.SupportClasses;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.garleno.moboswms.Interfaces.BarcodeScanInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.domain.response.ResponseProduct;

public class InputDetailDialog extends AlertDialog {

    private ResponseProduct mProduct;
    private DialogListener mListener;
    private String mHintOverride;
    private boolean mRequireInput;
    private String mSerialOrLot;
    private OnDismissListener mDismissListener;
    private Activity mActivity;

    /**
     * The listener is stored instead of being registered on this object; the inner dialog's
     * dismiss handler calls it.
     */
    @Override public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }


    private AlertDialog mDialog;
    private boolean mAllowManualInput;
    /**
     * Captured in the constructor and restored by resetBarcodeListener when the dialog is
     * confirmed or cancelled.
     */
    BarcodeScanInterface mPreviousScanInterface;

    @BindView(R.id.dialog_input_detail_et_detail)
    EditText etDetail;

    /**
     * The shorter constructors fill in defaults of no hint, input required, no preset value and
     * manual input allowed.
     */
    public InputDetailDialog(Activity context, ResponseProduct product, DialogListener listener) {
        this(context, product, listener, null);
    }

    public InputDetailDialog(Activity context, ResponseProduct product, DialogListener listener, String hint) {
        this(context, product, listener, hint, true, "", true);
    }

    public InputDetailDialog(Activity context, ResponseProduct product, DialogListener listener, boolean requireInput) {
        this(context, product, listener, null, requireInput, "", true);
    }

    public InputDetailDialog(Activity context, ResponseProduct product, DialogListener listener, boolean requireInput, String serialOrLot) {
        this(context, product, listener, null, requireInput, serialOrLot, true);
    }

    public InputDetailDialog(Activity context, ResponseProduct product, DialogListener listener, String hint, boolean requireInput, String serialOrLot) {
        this(context, product, listener, hint, requireInput, serialOrLot, true);
    }

    /**
     * Every other constructor delegates here, so all the setup happens in this one place.
     */
    public InputDetailDialog(final Activity context, ResponseProduct product, DialogListener listener, String hint, boolean requireInput, String serialOrLot, boolean allowManualInput) {
        super( context, true, null );


        mProduct = product;
        mListener = listener;
        mHintOverride = hint;
        mRequireInput = requireInput;
        mSerialOrLot = serialOrLot;
        mActivity = context;
        mAllowManualInput = allowManualInput;

        // createView binds etDetail, so it has to run before any other code uses the field.
        View view = createView();

        // Build the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView( view );
        // The buttons get null handlers here and real ones in the show listener, so that a failed
        // validation can leave the dialog open instead of letting the default button handling
        // dismiss it.
        builder.setPositiveButton( R.string.ok, null);
        builder.setNegativeButton( R.string.cancel, null);

        mDialog = builder.create();
        // With no interface registered, a fallback that writes scans into this dialog's field
        // becomes the interface restored on close.
        if (BarcodeScanFlow.Companion.getBarcodeScanInterface() == null) {
            mPreviousScanInterface = new BarcodeScanInterface() {
                @Override
                public void onBarcodeScanned(String barcode) {
                    barcodeScannerFired(barcode);
                }
            };
        } else {
            mPreviousScanInterface = BarcodeScanFlow.Companion.getBarcodeScanInterface();
        }
        mDialog.setCanceledOnTouchOutside(false);
        // The buttons can only be fetched after the dialog is shown, which is why their handlers
        // are attached here.
        mDialog.setOnShowListener(dialog -> {
            Button btnConfirm = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btnCancel = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button btnNeutral = mDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            btnConfirm.setOnClickListener(v -> {
                // The dialog closes only when confirmDetailInput returns true, so blank required
                // input keeps it open.
                if (confirmDetailInput(mPreviousScanInterface, context)) {
                    mDialog.dismiss();
                }
            });
            View.OnClickListener cancelListener = v -> {
                resetBarcodeListener(mPreviousScanInterface, context);
                mDialog.dismiss();
            };
            btnCancel.setOnClickListener(cancelListener);
            btnNeutral.setOnClickListener(cancelListener);
        });
        // Cancelling with back also restores the previous scan listener.
        mDialog.setOnCancelListener(dialog -> resetBarcodeListener(mPreviousScanInterface, context));
        mDialog.setOnDismissListener(dialog -> {
            if (mDismissListener != null) {
                mDismissListener.onDismiss(mDialog);
            }
            // After dismissal mDialog is null, so later show() calls do nothing and the instance
            // cannot be shown again.
            mDialog = null;
        });

        BarcodeScanFlow.clearBarcodeListener();
        // From this point on, every scan replaces the field's text through barcodeScannerFired.
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, context);
    }

    /**
     * A non-empty predefined value is confirmed straight away, just as if it had been entered and
     * OK pressed; null or empty values are ignored.
     */
    public void setPredefinedValue(String predefined) {
        if (predefined != null && !predefined.isEmpty()) {
            etDetail.setText(predefined);
            etDetail.setSelection(etDetail.getText().length());
            if (confirmDetailInput(mPreviousScanInterface, mActivity)) {
                mDialog.dismiss();
            }
        }
    }

    private void barcodeScannerFired(String value) {
        etDetail.setText(value);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            // mDialog was checked above, but getWindow() is called with no null check.
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    private View createView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_input_detail, (ViewGroup) findViewById(R.id.dialog_input_detail_ll_root));
        // Binds etDetail through the generated binding, which throws if the layout has no view
        // with that id.
        ButterKnife.bind(this, view);

        if (mHintOverride != null && !mHintOverride.isEmpty()) {
            setHint(mHintOverride);
        }

        // When manual input is off, the field cannot take focus, so only scans or a predefined
        // value can fill it.
        if (mAllowManualInput) {
            etDetail.setClickable(true);
            etDetail.setFocusable(true);
        } else {
            etDetail.setClickable(false);
            etDetail.setFocusable(false);
        }

        etDetail.setOnEditorActionListener((v, actionId, event) -> {
            // Both the Enter key and the Done action try to confirm; returning false lets the
            // editor continue its default handling.
            if (((event != null &&
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) &&
                    confirmDetailInput(mPreviousScanInterface, mActivity)) {
                mDialog.dismiss();
            }
            return false;
        });


        if (mProduct != null) {
            // A preset serial or lot value takes priority over choosing a hint.
            if (mSerialOrLot != null && !mSerialOrLot.isEmpty()) {
                etDetail.setText(mSerialOrLot);
            } else {
                // Product type ids: 2 = lot, 3 = serial, 4 = serial and lot
                if (mHintOverride != null && !mHintOverride.isEmpty()) {
                    setHint(mHintOverride);
                } else if (mProduct.id_product_type == IFC.ProductType.K) {
                    setHint(getContext().getString(R.string.dialog_input_detail_hint_lot));
                } else if (mProduct.id_product_type == IFC.ProductType.S) {
                    setHint(getContext().getString(R.string.dialog_input_detail_hint_serial));
                } else if (mProduct.id_product_type == IFC.ProductType.E) {
                    setHint(getContext().getString(R.string.dialog_input_detail_hint_serial_lot));
                } else {
                    // Product types other than the three listed call dismiss() on this object, not
                    // on mDialog.
                    dismiss();
                }
            }
        }

        return view;
    }

    private void setHint(String hint) {
        if (etDetail != null) {
            etDetail.setHint(hint);
        }
    }

    /**
     * The return value tells the caller whether to dismiss. With no listener it restores scanning
     * and returns true. Blank input after trimming shakes the field and returns false when input
     * is required, and otherwise reports null. Any other input is reported trimmed, so "  AB12 "
     * becomes "AB12".
     */
    private boolean confirmDetailInput(BarcodeScanInterface previousBarcodeInterface, Activity context) {
        if (mListener == null) {
            resetBarcodeListener(previousBarcodeInterface, context);
            return true;
        }
        if (etDetail == null || etDetail.getText() == null || etDetail.getText().toString().trim().length() <= 0) {
            if (mRequireInput) {
                runAnimation();
                return false;
            } else {
                resetBarcodeListener(previousBarcodeInterface, context);
                mListener.onDetailConfirmed(null);
                return true;
            }
        }
        resetBarcodeListener(previousBarcodeInterface, context);
        mListener.onDetailConfirmed(etDetail.getText().toString().trim());
        return true;
    }

    private void resetBarcodeListener(BarcodeScanInterface previousBarcodeInterface, Activity context) {
        // The current listener is cleared before the previous one is set again.
        BarcodeScanFlow.clearBarcodeListener();
        BarcodeScanFlow.setBarcodeListener(previousBarcodeInterface, context);
    }

    private void runAnimation() {
        Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
        // Resetting the animation and clearing the field's current one lets repeated failures
        // restart the shake from the beginning.
        shake.reset();
        etDetail.clearAnimation();

        etDetail.startAnimation(shake);
    }

    public interface DialogListener {
        void onDetailConfirmed(String detail);
    }
}
