/*
 * Shows a numeric keypad dialog that builds a decimal value in etValue from on-screen keys instead
 * of the system keyboard, with barcode scanning paused while it is open. The constructor builds an
 * inner AlertDialog, and show() displays that dialog. The startInput flag makes the first key
 * press replace any preset value from setStartAmount; after that, keys append. On OK a non-empty
 * value is cut to four decimal places, stripped of trailing zeros and passed to the listener as a
 * string.
 */
package si.garleno.moboswms.SupportClasses;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;

public class CustomKeyboard extends AlertDialog {
    /**
     * The dialog that is really displayed; this wrapper is never shown itself.
     */
    private AlertDialog dialog;
    private OnPositiveClickListener mListenerClick;
    private OnCancelClickListener mCancelListenerClick;

    private EditText etValue;

    private Button btnValue1;
    private Button btnValue2;
    private Button btnValue3;
    private Button btnValue4;
    private Button btnValue5;
    private Button btnValue6;
    private Button btnValue7;
    private Button btnValue8;
    private Button btnValue9;
    private Button btnValue0;

    private Button btnValueDecimalSeparator;
    private ImageButton ibBack;
    /**
     * True until the first key press; while it is true, a key clears the field before appending.
     * Nothing sets it back to true.
     */
    private boolean startInput = true;

    public CustomKeyboard(@NonNull String title, Context context, @NonNull final OnPositiveClickListener clickListener, @Nullable final OnCancelClickListener cancelClickListener) {
        super(context, true, null);
        mListenerClick = clickListener;
        mCancelListenerClick = cancelClickListener;
        BarcodeScanFlow.suspendBarcodeListener();
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.alert_box_numeric_keyboard, findViewById(R.id.alert_box_numeric_keyboard_root));
        ibBack = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_ib_clear);
        etValue = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_et_value);
        btnValue1 = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_value_1);
        btnValue2 = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_value_2);
        btnValue3 = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_value_3);
        btnValue4 = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_value_4);
        btnValue5 = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_value_5);
        btnValue6 = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_value_6);
        btnValue7 = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_value_7);
        btnValue8 = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_value_8);
        btnValue9 = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_value_9);
        btnValue0 = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_value_0);
        btnValueDecimalSeparator = dialogLayout.findViewById(R.id.alert_box_numeric_keyboard_value_decimal_separator);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogStyle);
        builder.setView(dialogLayout);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            if (mListenerClick != null) {
                BarcodeScanFlow.restoreBarcodeListener();
                // Empty text, a lone dot or a lone minus sign would not parse as a BigDecimal, so
                // the listener is skipped in those cases, though the dialog still closes.
                if (!etValue.getText().toString().isEmpty() && !etValue.getText().toString().equals(".") && !etValue.getText().toString().equals("-")) {
                    // RoundingMode.DOWN truncates the value, then the regexes drop trailing zeros
                    // and a dangling dot. For example, 12.5 becomes 12.5000 and then 12.5, and 0
                    // becomes 0.0000 and then 0.
                    String stringValue = new BigDecimal(etValue.getText().toString()).setScale(4, RoundingMode.DOWN).toString();
                    if (stringValue.contains(".")) {
                        stringValue = stringValue.replaceAll("0*$", "").replaceAll("\\.$", "");
                    }
                    mListenerClick.onPositiveClickListener(stringValue);
                }
            }
        });
        // Scanning is restored here whether or not a cancel listener is set.
        builder.setNeutralButton(R.string.cancel, (dialog, which)  -> {
            BarcodeScanFlow.restoreBarcodeListener();
            if (mCancelListenerClick != null) {
                mCancelListenerClick.onCancelClickListener();
            }
        });

        dialog = builder.create();
        // Cancelling with the back key or an outside touch skips the button handlers, so scanning
        // is resumed here as well.
        dialog.setOnCancelListener(di -> BarcodeScanFlow.restoreBarcodeListener());
        dialog.setOnShowListener(di -> {
            // The cancel key cannot take focus, which keeps key navigation and Enter off it.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setFocusable(false);
        });

        // Backspace sends a key-down DEL event (action 0) to the field, which removes the
        // character before the cursor or the current selection.
        ibBack.setOnClickListener(v -> etValue.dispatchKeyEvent(new KeyEvent(0,KeyEvent.KEYCODE_DEL)));

        // Every text change, including text appended by the keys, passes through
        // DecimalDigitsInputFilter built with 18 and 4.
        etValue.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(18,4) });

        // Each digit key does the same three steps: it clears the field if this is the first
        // press, ends the first-press state and appends its label. Typing 3 over a preset 12.5
        // therefore leaves just 3.
        btnValue1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearValue();
                setStartInputToFalse();
                etValue.append(btnValue1.getText());
            }
        });

        btnValue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearValue();
                setStartInputToFalse();
                etValue.append(btnValue2.getText());
            }
        });

        btnValue3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearValue();
                setStartInputToFalse();
                etValue.append(btnValue3.getText());
            }
        });

        btnValue4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearValue();
                setStartInputToFalse();
                etValue.append(btnValue4.getText());
            }
        });

        btnValue5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearValue();
                setStartInputToFalse();
                etValue.append(btnValue5.getText());
            }
        });

        btnValue6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearValue();
                setStartInputToFalse();
                etValue.append(btnValue6.getText());
            }
        });

        btnValue7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearValue();
                setStartInputToFalse();
                etValue.append(btnValue7.getText());
            }
        });

        btnValue8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearValue();
                setStartInputToFalse();
                etValue.append(btnValue8.getText());
            }
        });

        btnValue9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearValue();
                setStartInputToFalse();
                etValue.append(btnValue9.getText());
            }
        });

        btnValue0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearValue();
                setStartInputToFalse();
                etValue.append(btnValue0.getText());
            }
        });

        btnValueDecimalSeparator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A separator pressed first replaces the preset with the zero key's label plus the
                // separator, giving 0. instead of a bare separator. Later presses only append it.
                if (startInput) {
                    clearValue();
                    setStartInputToFalse();
                    etValue.append(btnValue0.getText());
                }
                etValue.append(btnValueDecimalSeparator.getText());
            }
        });
    }


    @Override
    public void show() {
        dialog.show();
        // The system keyboard stays hidden throughout, so input comes from the on-screen keys.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setStartInputToFalse() {
        if (startInput)
            startInput = false;
    }

    /**
     * Clears only while startInput is still true, so it does nothing after the first key press.
     */
    public void clearValue() {
        if (startInput) {
            etValue.setText("");
        }
    }

    /**
     * stripTrailingZeros followed by toPlainString shows 10.500 as 10.5 and 100 as 100, not 1E+2.
     * Null is ignored, and startInput stays true, so the first key press replaces this value.
     */
    public void setStartAmount(BigDecimal number) {
        if (number != null && (etValue != null && etValue.getText() != null)) {
            etValue.setText(number.stripTrailingZeros().toPlainString());
            etValue.selectAll();
        }
    }

    /**
     * Only false has an effect: the field switches to signed whole numbers and the separator key
     * is hidden with INVISIBLE, so its slot in the layout stays. Passing true changes nothing.
     */
    public void isAllowDecimal(boolean isAllowed) {
        if (!isAllowed && (etValue != null && btnValueDecimalSeparator != null)) {
            etValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            btnValueDecimalSeparator.setVisibility(View.INVISIBLE);
        }
    }


    public interface OnPositiveClickListener {
        void onPositiveClickListener(String etValue);
    }
    public interface OnCancelClickListener {
        void onCancelClickListener();
    }
}
