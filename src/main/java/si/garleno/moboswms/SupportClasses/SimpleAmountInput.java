/*
 * Shows a dialog where the user types or steps a quantity in base units, starting from the amount
 * still expected, and passes the existing amount plus the entered one to a positive-click
 * callback. Construction builds an inner AlertDialog from a layout and suspends barcode scanning
 * until one of its buttons restores it; show() must then be called to display that inner dialog. A
 * text watcher and the add and subtract buttons both update currentAmountByUnit, derive pack
 * counts from it and rewrite the field, with the viewUpdating flag keeping that rewrite from
 * feeding back into the watcher. Callers can switch to whole numbers with isAllowDecimal and
 * append a unit label with setUnitOfMeasure.
 */
package si.garleno.moboswms.SupportClasses;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.math.BigDecimal;

import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;

public class SimpleAmountInput extends AlertDialog {
    private BigDecimal mExpectedAmount;
    /**
     * False until isAllowDecimal(true) is called; while false, typed and stepped amounts are
     * rounded to whole numbers.
     */
    private boolean mAllowDecimal;
    private TextView tvPositionValue;
    private ImageButton ibValueAdd;
    private ImageButton ibValueSubtract;
    private EditText etValueByUnit;
    /**
     * The builder-made dialog that show() displays in place of this enclosing instance.
     */
    private AlertDialog dialog;
    private OnPositiveClickListener mListenerClick;
    private OnCancelClickListener mCancelListenerClick;

    /**
     * Units per pack; null or zero skips the default-pack count in calculatePackAmounts.
     */
    private BigDecimal defaultAmountInPack;
    private String inputedCurrentAmountByDefaultPack;
    private BigDecimal currentAmountByDefaultPack;

    private BigDecimal barcodeAmountInPack;
    private String inputedCurrentAmountByBarcodePack;
    private BigDecimal currentAmountByBarcodePack;

    /**
     * Amount in base units, kept in step with the edit text by the watcher and the step buttons.
     */
    private BigDecimal currentAmountByUnit;
    private String inputedCurrentAmountByUnit;
    /**
     * Only ever set to the amount field, so the add and subtract buttons always step it.
     */
    private View currentFocusView;
    /**
     * True while updateAmountViews rewrites the field, so the watcher ignores that change.
     */
    private boolean viewUpdating;

    /**
     * Starts the field at the whole expected amount; currentAmount is added to whatever the user
     * confirms.
     */
    public SimpleAmountInput(BigDecimal currentAmount, BigDecimal expectedAmount, BigDecimal defaultAmountInPack, BigDecimal barcodeAmountInPack,
                             Context context, String name,
                             OnPositiveClickListener clickListener,
                             OnCancelClickListener cancelClickListener) {
        super(context, true, null);
        createSimpleAmountInput(currentAmount, null, expectedAmount, defaultAmountInPack, barcodeAmountInPack, context, clickListener, cancelClickListener, name);
    }

    /**
     * Starts the field at the expected amount minus positionSumAmount; currentAmountByPos is added
     * to the confirmed value.
     */
    public SimpleAmountInput(BigDecimal currentAmountByPos, BigDecimal positionSumAmount, BigDecimal expectedAmount, BigDecimal defaultAmountInPack, BigDecimal barcodeAmountInPack,
                             Context context, String name,
                             OnPositiveClickListener clickListener,
                             OnCancelClickListener cancelClickListener) {
        super(context, true, null);
        createSimpleAmountInput(currentAmountByPos, positionSumAmount, expectedAmount, defaultAmountInPack, barcodeAmountInPack, context, clickListener, cancelClickListener, name);
    }

    private void createSimpleAmountInput(BigDecimal currentAmount, BigDecimal positionSumAmount, BigDecimal expectedAmount, BigDecimal defaultAmountInPack, BigDecimal barcodeAmountInPack,
                                         Context context, OnPositiveClickListener clickListener,
                                         OnCancelClickListener cancelClickListener,
                                         String name) {
        this.mListenerClick = clickListener;
        this.mCancelListenerClick = cancelClickListener;
        // Scanning stays off while the dialog is open; the builder is not cancelable, so the
        // buttons (or Done, which clicks the positive one) are what restore it.
        BarcodeScanFlow.suspendBarcodeListener();

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_box_simple_amount_input, (ViewGroup) findViewById(R.id.alert_box_simple_amount_input_root));
        ibValueSubtract = view.findViewById(R.id.alert_box_amount_input_ib_subtract);
        ibValueAdd = view.findViewById(R.id.alert_box_amount_input_ib_add);
        etValueByUnit = view.findViewById(R.id.alert_box_amount_input_by_unit_tv_amount);
        tvPositionValue = view.findViewById(R.id.alert_box_amount_input_tv_amount);

        if (positionSumAmount != null) {
            tvPositionValue.setText(String.format("%s", name));
            this.currentAmountByUnit = currentAmount == null ? BigDecimal.ZERO : currentAmount;
            // Remaining amount floored at zero: expected 10 with 7 already on positions gives 3,
            // and with 12 already it gives 0.
            if (expectedAmount != null && expectedAmount.compareTo(BigDecimal.ZERO) > 0) {
                this.currentAmountByUnit = (expectedAmount.subtract(positionSumAmount)).compareTo(BigDecimal.ZERO) >= 0
                        ? expectedAmount.subtract(positionSumAmount)
                        : BigDecimal.ZERO;
            } else {
                // Without a positive expected amount the field starts at 0.
                this.currentAmountByUnit = BigDecimal.ZERO;
            }
        } else {
            tvPositionValue.setText(String.format("%s", name));
            this.currentAmountByUnit = BigDecimal.ZERO;
            // With no position sum the start value is the whole expected amount, since 10 minus 0
            // is 10; a missing or non-positive expected amount leaves 0.
            if (expectedAmount != null && expectedAmount.compareTo(BigDecimal.ZERO) > 0) {
                this.currentAmountByUnit = expectedAmount.subtract(currentAmountByUnit).compareTo(BigDecimal.ZERO) >= 0
                        ? expectedAmount.subtract(currentAmountByUnit)
                        : BigDecimal.ZERO;
            }
        }

        this.defaultAmountInPack = defaultAmountInPack;
        this.barcodeAmountInPack = barcodeAmountInPack;

        etValueByUnit.setText(CommonFunctions.getFormatedValue(currentAmountByUnit));
        // Selecting the start value lets the first keystroke replace it.
        etValueByUnit.selectAll();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogStyle);
        builder.setCancelable(false);
        builder.setView(view);

        builder.setPositiveButton(R.string.set, (dialogInterface, i) -> {
            BarcodeScanFlow.restoreBarcodeListener();

            // Empty text or a lone '.' or '-' is not parsed, so the dialog closes without calling
            // back.
            if (mListenerClick != null && !etValueByUnit.getText().toString().isEmpty() &&
                    !etValueByUnit.getText().toString().equals(".") && !etValueByUnit.getText().toString().equals("-")) {
                BigDecimal existingAmount = currentAmount == null ? BigDecimal.ZERO : currentAmount;
                // The typed text, not currentAmountByUnit, is used and cut to 4 decimals: current
                // 5 and typed 2.34567 give 2.3456, so the callback gets 7.3456.
                BigDecimal enteredAmount = CommonFunctions.newBigDecimal(etValueByUnit.getText().toString()).setScale(4, BigDecimal.ROUND_DOWN).stripTrailingZeros();
                BigDecimal doubleAmount = existingAmount.add(enteredAmount).setScale(4, BigDecimal.ROUND_DOWN).stripTrailingZeros();

                mListenerClick.onPositiveClickListener(doubleAmount);
            }
        });

        builder.setNeutralButton(R.string.cancel, (dialogInterface, i) -> {
            BarcodeScanFlow.restoreBarcodeListener();

            if (mCancelListenerClick != null) {
                mCancelListenerClick.onCancelClickListener();
            }
        });

        dialog = builder.create();
        // Negative and neutral buttons are made non-focusable so they cannot take focus from the
        // amount field.
        dialog.setOnShowListener(dialogInterface -> {
            Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (button != null) {
                button.setFocusable(false);
            }

            button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (button != null) {
                button.setFocusable(false);
            }
        });

        currentFocusView = etValueByUnit;

        etValueByUnit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                currentFocusView = v;
            }
        });

        etValueByUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records the raw text before afterTextChanged parses it.
                inputedCurrentAmountByUnit = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while updateAmountViews sets the text, which would otherwise re-enter
                // this method.
                if (!viewUpdating) {
                    // A comma is accepted as the decimal separator for parsing.
                    String res = s.toString().replace(',', '.');
                    // A trailing '.' means the user is still typing, so the amount is left as it
                    // was.
                    if (s.length() > 0 && s.charAt(s.length() - 1) != '.') {
                        currentAmountByUnit = CommonFunctions.newBigDecimal(res).setScale(4, BigDecimal.ROUND_DOWN);
                        // With decimals disallowed a fractional value is rounded half up, e.g. 2.5
                        // becomes 3.
                        if (!mAllowDecimal && !isIntegerValue(currentAmountByUnit)) {
                            currentAmountByUnit = new BigDecimal(currentAmountByUnit.setScale(0, BigDecimal.ROUND_HALF_UP).intValueExact());
                        }

                        // The field is only rewritten when the text neither ends in '0' nor in a
                        // point followed by zeros, so '1.0' or '1.50' is not reformatted
                        // mid-entry; the amount itself is already updated above.
                        if (!s.toString().replace("0", "").endsWith(".") && !s.toString().endsWith("0")) {
                            calculatePackAmounts(false);
                            updateAmountViews();
                        }
                    }
                }
            }
        });

        etValueByUnit.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Done key acts as the positive button.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (dialog != null) {
                    final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positive != null) {
                        positive.performClick();
                        return true;
                    }
                }
            }

            return false;
        });

        ibValueAdd.setOnClickListener(this::updateAmountsOnButtonClicks);
        ibValueSubtract.setOnClickListener(this::updateAmountsOnButtonClicks);
    }

    @Override
    public void show() {
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Call after construction; false switches the field to signed whole numbers, while true leaves
     * the input type unchanged.
     */
    public void isAllowDecimal(boolean allowDecimal) {
        mAllowDecimal = allowDecimal;
        if(!mAllowDecimal && etValueByUnit != null) {
            etValueByUnit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
    }

    /**
     * True when bd has no non-zero fraction, so 2.0000 counts as whole and 2.5 does not.
     */
    private boolean isIntegerValue(BigDecimal bd) {
        boolean isIntegerValue;
        try {
            bd.toBigIntegerExact();
            isIntegerValue = true;
        } catch (ArithmeticException ex) {
            isIntegerValue = false;
        }
        return isIntegerValue;
    }

    /**
     * Derives how many default and barcode packs currentAmountByUnit makes; with changeByClicking
     * true the formatted counts are also stored as text.
     */
    private void calculatePackAmounts(boolean changeByClicking) {
        if (defaultAmountInPack != null && defaultAmountInPack.compareTo(BigDecimal.ZERO) != 0) {
            // Rounding mode 4 is ROUND_HALF_UP; the quotient keeps the dividend's scale of 4 and
            // is cut down, so 10 units at 3 per pack gives 3.3333.
            currentAmountByDefaultPack = currentAmountByUnit.setScale(4, 4).divide(defaultAmountInPack, BigDecimal.ROUND_DOWN);

            if (changeByClicking) {
                inputedCurrentAmountByDefaultPack = CommonFunctions.getFormatedValue(currentAmountByDefaultPack);
            }
        }
        if (barcodeAmountInPack != null && barcodeAmountInPack.compareTo(BigDecimal.ZERO) != 0) {
            currentAmountByBarcodePack = currentAmountByUnit.setScale(4, 4).divide(barcodeAmountInPack, BigDecimal.ROUND_DOWN);

            if (changeByClicking) {
                inputedCurrentAmountByBarcodePack = CommonFunctions.getFormatedValue(currentAmountByBarcodePack);
            }
        }
    }

    /**
     * Steps currentAmountByUnit by one for the add or subtract button, clamps it at zero and
     * rewrites the field.
     */
    private void updateAmountsOnButtonClicks(View view) {
        BigDecimal modifier = BigDecimal.ZERO;
        BigDecimal focusedModifier = BigDecimal.ZERO;
        if (view.equals(ibValueAdd)) {
            modifier = BigDecimal.ONE;
        } else if (view.equals(ibValueSubtract)) {
            modifier = new BigDecimal(-1);
        }

        if (currentFocusView != null) {
            if (currentFocusView.equals(etValueByUnit)) {
                focusedModifier = BigDecimal.ONE;
            }

            // currentFocusView is always the amount field, so the step is +1 or -1.
            currentAmountByUnit = currentAmountByUnit.add(focusedModifier.multiply(modifier));
            if (!mAllowDecimal && !isIntegerValue(currentAmountByUnit)) {
                // Rounding half down here, so 3.5 becomes 3.
                currentAmountByUnit = new BigDecimal(currentAmountByUnit.setScale(0, BigDecimal.ROUND_HALF_DOWN).intValueExact());
            }

            // Going below zero clamps to 0, e.g. 0.4 minus 1 gives 0.
            if (currentAmountByUnit.compareTo(BigDecimal.ZERO) < 0) {
                currentAmountByUnit = BigDecimal.ZERO;
            }

            calculatePackAmounts(true);
            updateAmountViews();
        }
    }

    private void updateAmountViews() {
        // Set before setText, because setText fires the text watcher synchronously.
        viewUpdating = true;

        if (currentAmountByUnit != null && etValueByUnit != null) {
            etValueByUnit.setText(CommonFunctions.getFormatedValue(currentAmountByUnit));
        }

        if (etValueByUnit != null && etValueByUnit.isFocused()) {
            // Puts the cursor after the text so further typing appends.
            etValueByUnit.setSelection(etValueByUnit.getText().length());
        }

        viewUpdating = false;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        // Appends to the current label, so each call adds another unit.
        tvPositionValue.setText(tvPositionValue.getText() + " " + unitOfMeasure);
    }

    public interface OnPositiveClickListener {
        /**
         * Receives the existing amount plus the confirmed entry, at most 4 decimals with trailing
         * zeros stripped.
         */
        void onPositiveClickListener(BigDecimal amount);
    }

    public interface OnCancelClickListener {
        void onCancelClickListener();
    }
}
