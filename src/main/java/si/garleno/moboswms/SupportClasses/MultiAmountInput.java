/*
 * Shows a quantity-entry dialog where the user can type an amount in base units or as a count of
 * up to three pack sizes, and all fields stay in step. Every edit path first turns its input into
 * the base-unit amount, then calculatePackAmounts divides that amount by each pack size, and
 * updateAmountViews rewrites the fields while viewUpdating keeps the text watchers from reacting
 * to those writes. Add, Set and Cancel report to caller listeners, and optional scale controls
 * load a scale list and a weight over the network. Callers construct the dialog, may then call
 * isAllowDecimal, setUnitOfMeasure or setCustomerName, and finally call show. A static instance
 * and paired suspend and restore calls keep barcode scanning off while the dialog is open.
 */
package si.garleno.moboswms.SupportClasses;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Coroutines;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseScaleDevice;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

import static si.garleno.moboswms.Communication.WebService.createService;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.crashlyticsLog;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getFormatedValue;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.requestIsErrorJson;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.requestShowFailure;

/**
 * Extends AlertDialog, but the dialog the user sees is a separate inner dialog built with a
 * builder. show is overridden to display that inner one, so callers construct the object and then
 * call show as usual.
 */
public class MultiAmountInput extends AlertDialog {

    public interface OnItemClickListener {
        void onCancelClickListener();
    }

    /**
     * Set to the dialog being built, and cleared when the inner dialog is dismissed or when setup
     * throws. While it is set, the barcode listener stays suspended.
     */
    private static MultiAmountInput instance;

    /**
     * The inner dialog that is actually displayed. It stays null if setup throws before the
     * builder creates it, and show then reports a failure instead of showing anything.
     */
    private AlertDialog dialog;

    private TextView tvPositionValue;
    private TextView tvPositionValueDefault;
    private TextView tvDefaultAmountInPack;
    private TextView tvAmountInPack2;
    private TextView tvBarcodeAmountInPack;

    private TextView tvProductName;
    private TextView tvProductCode;
    private ImageButton ibValueSubtract;
    private ImageButton ibValueAdd;
    private EditText etValueByUnit;
    private EditText etValueByDefaultPack;
    private EditText etValueByAmountInPack2;
    private EditText etValueByBarcodePack;

    private FrameLayout flDefaultPack;
    private FrameLayout flAmountPack2;
    private FrameLayout flBarcodePack;

    private LinearLayout llScale;
    private ImageButton ibScale;
    private Spinner spScale;
    private View scaleBorder1;
    private View scaleBorder2;

    /**
     * Holds the last amount field that gained focus. It decides the step size used by the add and
     * subtract buttons, and which field keeps its raw typed text during updateAmountViews.
     */
    private View currentFocusView;
    /**
     * The one source of truth for the amount. Every edit path converts to base units here first,
     * and all pack amounts below are derived from it.
     */
    private BigDecimal currentAmountByUnit;
    /**
     * Base-unit amount divided by the matching pack size and rounded down. Each stays null while
     * its pack size is null or zero.
     */
    private BigDecimal currentAmountByDefaultPack;
    private BigDecimal currentAmountByAmountInPack2;
    private BigDecimal currentAmountByBarcodePack;

    /**
     * Pack sizes in base units. The row for a pack appears only when its size is positive and not
     * one.
     */
    private BigDecimal defaultAmountInPack;
    private BigDecimal amountInPack2;
    private BigDecimal barcodeAmountInPack;
    private BigDecimal mExpectedAmount;

    /**
     * Raw text last seen in each field, captured in onTextChanged. It is written back into the
     * focused pack field so that partial input such as '2.' stays exactly as typed instead of
     * being reformatted.
     */
    private String inputedCurrentAmountByUnit;
    private String inputedCurrentAmountByDefaultPack;
    private String inputedCurrentAmountByAmountInPack2;
    private String inputedCurrentAmountByBarcodePack;

    /**
     * Caller callbacks for Add, Set and Cancel, stored before any button handler can run.
     */
    private OnPositiveClickListener mListenerClick;
    private OnNeutralClickListener mListenerSetClick;
    private OnCancelClickListener mCancelListenerClick;

    /**
     * True while updateAmountViews writes the fields. Every text watcher checks it, so
     * programmatic setText calls do not start another conversion round.
     */
    private boolean viewUpdating;
    /**
     * Defaults to false, so until isAllowDecimal(true) is called the watchers and step buttons
     * round the unit amount to a whole number.
     */
    private boolean mAllowDecimal;

    Activity mActivity;
    /**
     * Fallback unit amount of one. It is used as the start value when no positive expected amount
     * applies, and when a pack field is emptied or ends in a dot.
     */
    BigDecimal defaultAmount = BigDecimal.ONE;

    /**
     * General setting read as text. The scale controls appear only when it parses as true.
     */
    String useScaleForAmount="";
    /**
     * Id of the chosen scale, not a spinner position. It stays -1 unless scale use is enabled, in
     * which case it is read from preferences with 1 as the fallback.
     */
    public int selectedScale=-1;
    /**
     * Replaced by the server list once it arrives. Spinner positions index into this list.
     */
    List<ResponseScaleDevice> scaleList = new ArrayList<>();

    /**
     * Plain variant: no position sum, no amount to add, no product, zero excess and no upper-limit
     * check. Add returns the current amount plus the entry.
     */
    public MultiAmountInput(BigDecimal currentAmount, BigDecimal expectedAmount, BigDecimal defaultAmountInPack, BigDecimal barcodeAmountInPack,
                            Activity activity, final OnPositiveClickListener clickListener, final OnNeutralClickListener setClickListener,
                            final OnCancelClickListener cancelClickListener, BigDecimal amountInPack2) {
        super(activity, true, null);
        createMultiAmountInput(currentAmount, null, expectedAmount, defaultAmountInPack, barcodeAmountInPack, activity, clickListener, setClickListener, cancelClickListener, amountInPack2, null, null, BigDecimal.ZERO, false);
    }

    /**
     * Variant with amountToAdd. The field starts at amountToAdd, and Add returns only the entered
     * amount without adding currentAmount. The product name and code are shown when a product is
     * given.
     */
    public MultiAmountInput(BigDecimal currentAmount, BigDecimal expectedAmount, BigDecimal defaultAmountInPack, BigDecimal barcodeAmountInPack,
                            Activity activity, final OnPositiveClickListener clickListener, final OnNeutralClickListener setClickListener,
                            final OnCancelClickListener cancelClickListener, BigDecimal amountInPack2, BigDecimal amountToAdd, ResponseProduct product) {
        super(activity, true, null);
        createMultiAmountInput(currentAmount, null, expectedAmount, defaultAmountInPack, barcodeAmountInPack, activity, clickListener, setClickListener, cancelClickListener, amountInPack2, amountToAdd, product, BigDecimal.ZERO, false);
    }

    /**
     * Variant with an excess amount. When the excess is positive, its plain string form replaces
     * the start value in the unit field, which is the text Add and Set read.
     */
    public MultiAmountInput(BigDecimal currentAmount, BigDecimal expectedAmount, BigDecimal defaultAmountInPack, BigDecimal barcodeAmountInPack,
                            BigDecimal excessAmount,
                            Activity activity, final OnPositiveClickListener clickListener, final OnNeutralClickListener setClickListener,
                            final OnCancelClickListener cancelClickListener, BigDecimal amountInPack2) {
        super(activity, true, null);
        createMultiAmountInput(currentAmount, null, expectedAmount, defaultAmountInPack, barcodeAmountInPack, activity, clickListener, setClickListener, cancelClickListener, amountInPack2, null, null, excessAmount, false);
    }

    /**
     * Variant with a position sum. The start amount is what is still missing up to the expected
     * amount. With denyAmountGreaterThanExpectedDetailAmount set, Add and Set can refuse amounts
     * above expectedAmount unless a document setting allows them.
     */
    public MultiAmountInput(BigDecimal currentAmount, BigDecimal positionSumAmount, BigDecimal expectedAmount, BigDecimal defaultAmountInPack, BigDecimal barcodeAmountInPack,
                            Activity activity, final OnPositiveClickListener clickListener, final OnNeutralClickListener setClickListener,
                            final OnCancelClickListener cancelClickListener, BigDecimal amountInPack2, boolean denyAmountGreaterThanExpectedDetailAmount) {
        super(activity, true, null);
        createMultiAmountInput(currentAmount, positionSumAmount, expectedAmount, defaultAmountInPack, barcodeAmountInPack, activity, clickListener, setClickListener, cancelClickListener, amountInPack2, null, null, BigDecimal.ZERO, denyAmountGreaterThanExpectedDetailAmount);
    }

    public BigDecimal getCurrentAmountByUnit() {
        return currentAmountByUnit;
    }

    public void setCurrentAmountByUnit(BigDecimal currentAmountByUnit) {
        this.currentAmountByUnit = currentAmountByUnit;
    }

    /**
     * Shows the customer row only when the name is non-empty and both views are found in the inner
     * dialog. Otherwise it quietly does nothing.
     */
    public void setCustomerName(String customerName) {
        if (customerName == null || customerName.isEmpty() || dialog == null)
            return;
        LinearLayout customerLayout = dialog.findViewById(R.id.alert_box_amount_input_ll_customer);
        TextView customerTextView = dialog.findViewById(R.id.alert_box_amount_input_tv_customer);
        if (customerLayout == null || customerTextView == null)
            return;
        customerTextView.setText(customerName);
        customerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shared setup for every constructor. It binds the views, picks the starting unit amount,
     * derives the pack amounts, builds the inner dialog and its button handlers, and wires the
     * focus, text, scale and step listeners. Any exception is logged and clears instance; if the
     * exception comes before the builder creates the dialog, dialog stays null and show reports a
     * failure.
     */
    private void createMultiAmountInput(BigDecimal currentAmount, BigDecimal positionSumAmount, BigDecimal expectedAmount, BigDecimal defaultAmountInPack, BigDecimal barcodeAmountInPack, Activity activity, final OnPositiveClickListener clickListener,
                                        final OnNeutralClickListener setClickListener,
                                        final OnCancelClickListener cancelClickListener,
                                        BigDecimal amountInPack2, BigDecimal amountToAdd, ResponseProduct product, BigDecimal excessAmount, boolean denyAmountGreaterThanExpectedDetailAmount) {
        try {
            mListenerClick = clickListener;
            mListenerSetClick = setClickListener;
            mCancelListenerClick = cancelClickListener;

            // A one-element array lets the flag change after declaration while the Add button
            // lambda can still capture it. A false value means Add returns the entered amount
            // alone.
            boolean[] useCurrentAmount = {true};
            mActivity = activity;

            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.alert_box_multi_amount_input, (ViewGroup) findViewById(R.id.alert_box_multi_amount_input_root));

            ibValueSubtract = dialogView.findViewById(R.id.alert_box_amount_input_ib_subtract);
            ibValueAdd = dialogView.findViewById(R.id.alert_box_amount_input_ib_add);
            etValueByUnit = dialogView.findViewById(R.id.alert_box_amount_input_by_unit_tv_amount);
            tvPositionValueDefault = dialogView.findViewById(R.id.alert_box_amount_input_by_default_unit);
            etValueByDefaultPack = dialogView.findViewById(R.id.alert_box_amount_input_by_default_pack_tv_amount);
            etValueByAmountInPack2 = dialogView.findViewById(R.id.alert_box_amount_input_by_amount_in_pack_2_tv_amount);
            etValueByBarcodePack = dialogView.findViewById(R.id.alert_box_amount_input_by_barcode_pack_tv_amount);
            tvPositionValue = dialogView.findViewById(R.id.alert_box_amount_input_tv_amount);
            tvDefaultAmountInPack = dialogView.findViewById(R.id.alert_box_amount_input_by_default_pack_tv_pack_amount);
            tvAmountInPack2 = dialogView.findViewById(R.id.alert_box_amount_input_by_amount_in_pack_2_tv_pack_amount);
            tvBarcodeAmountInPack = dialogView.findViewById(R.id.alert_box_amount_input_by_barcode_pack_tv_pack_amount);

            flDefaultPack = dialogView.findViewById(R.id.alert_box_amount_input_by_default_pack_fl_container);
            flAmountPack2 = dialogView.findViewById(R.id.alert_box_amount_input_by_amount_in_pack_2_fl_container);
            flBarcodePack = dialogView.findViewById(R.id.alert_box_amount_input_by_barcode_pack_fl_container);

            llScale = dialogView.findViewById(R.id.alert_box_amount_input_from_scale);
            ibScale = dialogView.findViewById(R.id.alert_box_amount_input_from_scale_button);
            spScale = dialogView.findViewById(R.id.alert_box_amount_input_from_scale_select_scale);
            scaleBorder1 = dialogView.findViewById(R.id.alert_box_amount_input_from_scale_select_scale_border_1);
            scaleBorder2 = dialogView.findViewById(R.id.alert_box_amount_input_from_scale_select_scale_border_2);
            tvProductName = dialogView.findViewById(R.id.alert_box_amount_input_tv_product_name);
            tvProductCode = dialogView.findViewById(R.id.alert_box_amount_input_tv_product_code);

            // Returns early, with the views already bound, when another instance exists and this
            // object already has a built dialog. Otherwise this object takes over the static slot.
            if (instance != null && dialog != null)
                    return;

            // Suspending barcode scanning here must stay paired with the restore call in the
            // dismiss listener, or scanning would stay off after the dialog closes.
            instance = this;
            BarcodeScanFlow.suspendBarcodeListener();

            // Show the scale controls when reading amounts from a scale is enabled in the settings
            useScaleForAmount = CommonFunctions.getGeneralSetting("use_scale_for_amount", activity);
            if(useScaleForAmount !=null && !useScaleForAmount.equals("") && Boolean.parseBoolean(useScaleForAmount)) {
                llScale.setVisibility(View.VISIBLE);
                scaleBorder1.setVisibility(View.VISIBLE);
                scaleBorder2.setVisibility(View.VISIBLE);
                // The preference holds the scale id last chosen in the spinner, with 1 used when
                // none was stored.
                selectedScale = PreferenceManager.getDefaultSharedPreferences(activity).getInt("scale",1);

                // Runs asynchronously and fills the spinner when the response arrives. Until then
                // scaleList is empty.
                getScales();
            }

            // Picks the starting unit amount. With amountToAdd, the header shows only the current
            // amount and the field starts at amountToAdd.
            if (amountToAdd != null) {
                tvPositionValue.setText(String.format("%s\n%s",
                        activity.getString(R.string.position_details_current_amount_title),
                        getFormatedValue(currentAmount)));
                setCurrentAmountByUnit(amountToAdd);
                useCurrentAmount[0] = false;
            } else if (positionSumAmount != null) {
                // With a position sum, the header shows sum/expected and the field starts at the
                // missing amount, floored at zero. For example, expected 10 with sum 7 gives 3,
                // and sum 12 gives 0. Without a positive expected amount the field starts at one.
                tvPositionValue.setText(String.format("%s\n%s%s", activity.getString(R.string.position_details_current_amount_title), getFormatedValue(positionSumAmount), (expectedAmount != null && expectedAmount.compareTo(BigDecimal.ZERO) > 0 ? "/" + getFormatedValue(expectedAmount) : "")));
                setCurrentAmountByUnit(currentAmount == null ? defaultAmount : currentAmount);
                if (expectedAmount != null && expectedAmount.compareTo(BigDecimal.ZERO) > 0) {
                    setCurrentAmountByUnit(expectedAmount.subtract(positionSumAmount).compareTo(BigDecimal.ZERO) >= 0 ? expectedAmount.subtract(positionSumAmount) : BigDecimal.ZERO);
                } else {
                    setCurrentAmountByUnit(defaultAmount);
                }
            } else {
                // Otherwise the header shows current/expected and the field starts at one. When
                // expected is positive and current is known, it starts at expected minus current,
                // floored at zero; for example expected 24 and current 10 give 14.
                tvPositionValue.setText(String.format("%s\n%s%s", activity.getString(R.string.position_details_current_amount_title), getFormatedValue(currentAmount), (expectedAmount != null && expectedAmount.compareTo(BigDecimal.ZERO) > 0 ? "/" + getFormatedValue(expectedAmount) : "")));
                setCurrentAmountByUnit(defaultAmount);
                if (expectedAmount != null && expectedAmount.compareTo(BigDecimal.ZERO) > 0) {
                    if (currentAmount != null)
                        setCurrentAmountByUnit(expectedAmount.subtract(currentAmount).compareTo(BigDecimal.ZERO) >= 0 ? expectedAmount.subtract(currentAmount) : BigDecimal.ZERO);
                }
            }

            // Pack sizes must be stored before calculatePackAmounts runs, because it divides by
            // them.
            this.defaultAmountInPack = defaultAmountInPack;
            this.amountInPack2 = amountInPack2;
            this.barcodeAmountInPack = barcodeAmountInPack;

            // The text watchers are attached only further down, so this first fill of the fields
            // triggers none of them.
            calculatePackAmounts(false);
            updateAmountViews();

            // Selects the start value so that the first keystroke replaces it.
            etValueByUnit.selectAll();

            // Because the unit watcher is not attached yet, this write does not recompute the pack
            // fields. It only changes the text that Add and Set will read.
            if(excessAmount.compareTo(BigDecimal.ZERO)>0) {
                etValueByUnit.setText(String.valueOf(excessAmount));
            }

            // A pack row appears only for a positive size other than one, since a pack of one
            // would duplicate the unit field. For example, size 12 shows the row, while 1 or 0
            // hides it.
            if (defaultAmountInPack != null && defaultAmountInPack.compareTo(BigDecimal.ZERO) > 0 && defaultAmountInPack.compareTo(BigDecimal.ONE) != 0) {
                flDefaultPack.setVisibility(View.VISIBLE);
                tvDefaultAmountInPack.setText(getFormatedValue(defaultAmountInPack));
            } else
                flDefaultPack.setVisibility(View.GONE);


            // The second pack row also needs a known default pack size and a size different from
            // it, so two rows with equal pack sizes are never shown.
            if (amountInPack2 != null && amountInPack2.compareTo(BigDecimal.ZERO) > 0 && amountInPack2.compareTo(BigDecimal.ONE) != 0 && defaultAmountInPack != null && amountInPack2.compareTo(defaultAmountInPack) != 0) {
                flAmountPack2.setVisibility(View.VISIBLE);
                tvAmountInPack2.setText(getFormatedValue(amountInPack2));
            } else {
                flAmountPack2.setVisibility(View.GONE);
            }

            if (barcodeAmountInPack != null && barcodeAmountInPack.compareTo(BigDecimal.ZERO) > 0 && barcodeAmountInPack.compareTo(BigDecimal.ONE) != 0) {
                flBarcodePack.setVisibility(View.VISIBLE);
                tvBarcodeAmountInPack.setText(getFormatedValue(barcodeAmountInPack));
            } else {
                flBarcodePack.setVisibility(View.GONE);
            }

            if (product != null) {
                tvProductName.setText(product.name);
                tvProductCode.setText(product.code);
                tvProductName.setVisibility(View.VISIBLE);
                tvProductCode.setVisibility(View.VISIBLE);
            } else {
                tvProductName.setVisibility(View.GONE);
                tvProductCode.setVisibility(View.GONE);
            }

            // Add action buttons
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle);
            // Not cancelable, so the dialog closes only through the buttons, which call the
            // listeners.
            builder.setCancelable(false);
            // These empty handlers only make the buttons exist. The real handlers are attached in
            // the show listener, because builder handlers always dismiss the dialog, while these
            // handlers must be able to keep it open.
            builder.setView(dialogView)
                    .setPositiveButton(R.string.add, (dialog, id) -> {
                    })
                    .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    })
                    .setNeutralButton(R.string.set, (dialog, id) -> {
                    });

            // Runs on every dismissal path, releasing the static slot and restoring barcode
            // scanning.
            builder.setOnDismissListener(v -> {
                instance = null;
                BarcodeScanFlow.restoreBarcodeListener();
            });

            dialog = builder.create();

            // The dialog buttons exist only once it is shown, so getButton is called here rather
            // than right after create.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    btnPositive.setText(R.string.add);
                    btnPositive.setOnClickListener(view -> {
                        if (mListenerClick != null) {
                            // Empty text, a lone dot or a lone minus cannot be parsed, so they
                            // skip the amount logic. Only an empty field closes the dialog as a
                            // cancel; '.' or '-' leaves it open.
                            if (!etValueByUnit.getText().toString().isEmpty() && !etValueByUnit.getText().toString().equals(".") && !etValueByUnit.getText().toString().equals("-")) {
                                BigDecimal addToCurrentAmount = BigDecimal.ZERO;

                                // Add returns the entered amount plus currentAmount unless the
                                // amountToAdd variant cleared the flag. For example, current 5 and
                                // an entry of 3 return 8.
                                if (useCurrentAmount[0] && currentAmount != null)
                                    addToCurrentAmount = currentAmount;

                                // Both values are cut to four decimals without rounding up, and
                                // trailing zeros are stripped; for example 2.50009 becomes 2.5.
                                BigDecimal amount = CommonFunctions.newBigDecimal(etValueByUnit.getText().toString()).setScale(4, RoundingMode.DOWN).stripTrailingZeros();
                                BigDecimal returnAmount = (addToCurrentAmount.add(amount)).setScale(4, RoundingMode.DOWN).stripTrailingZeros();

                                // The entry is refused only when the document setting does not
                                // allow more than ordered, the caller asked for the limit, and a
                                // position sum exists. For example, expected 10, sum 7 and an
                                // entry of 4 give 11, which keeps the dialog open, turns the
                                // header red and selects the entry.
                                if (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, mActivity).getIntValue() != 1 && denyAmountGreaterThanExpectedDetailAmount && positionSumAmount != null && positionSumAmount.add(amount).compareTo(expectedAmount) > 0) {
                                    tvPositionValue.setTextColor(ContextCompat.getColor(mActivity, R.color.default_red));
                                    etValueByUnit.setTextIsSelectable(true);
                                    etValueByUnit.selectAll();
                                } else {
                                    dialog.dismiss();
                                    mListenerClick.onPositiveClickListener(returnAmount);
                                }
                            } else {
                                if (etValueByUnit.getText().toString().isEmpty()) {
                                    dialog.dismiss();
                                    mCancelListenerClick.onCancelClickListener();
                                }
                            }
                        }
                    });

                    Button btnNeutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                    btnNeutral.setText(R.string.set);
                    btnNeutral.setFocusable(false);
                    btnNeutral.setOnClickListener(view -> {
                        if (mListenerClick != null) {
                            // Set works with the entry alone and never adds currentAmount. Its
                            // limit check compares the entry directly with expectedAmount instead
                            // of sum plus entry.
                            if (!etValueByUnit.getText().toString().isEmpty() && !etValueByUnit.getText().toString().equals(".") && !etValueByUnit.getText().toString().equals("-")) {
                                BigDecimal amount = CommonFunctions.newBigDecimal(etValueByUnit.getText().toString()).setScale(4, RoundingMode.DOWN).stripTrailingZeros();

                                if (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, mActivity).getIntValue() != 1 && denyAmountGreaterThanExpectedDetailAmount && amount.compareTo(expectedAmount) > 0) {
                                    tvPositionValue.setTextColor(ContextCompat.getColor(mActivity, R.color.default_red));
                                    etValueByUnit.setTextIsSelectable(true);
                                    etValueByUnit.selectAll();
                                } else {
                                    dialog.dismiss();
                                    mListenerSetClick.onNeutralClickListener(amount);
                                }
                            } else {
                                if (etValueByUnit.getText().toString().isEmpty()) {
                                    dialog.dismiss();
                                    mCancelListenerClick.onCancelClickListener();
                                }
                            }
                        }
                    });

                    Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    btnNegative.setText(R.string.cancel);
                    btnNegative.setFocusable(false);
                    // Without a cancel listener the click does nothing, and because the dialog is
                    // not cancelable it then stays open.
                    btnNegative.setOnClickListener(view -> {
                        if (mCancelListenerClick != null) {
                            dialog.dismiss();
                            mCancelListenerClick.onCancelClickListener();
                        }
                    });
                }
            });

            // The unit field is the initial step target. Each focus listener records only gains of
            // focus, so focus moving to a non-field view keeps the last field.
            currentFocusView = etValueByUnit;
            etValueByUnit.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus)
                    currentFocusView = v;
            });

            etValueByDefaultPack.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus)
                    currentFocusView = v;
            });

            etValueByAmountInPack2.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus)
                    currentFocusView = v;
            });

            etValueByBarcodePack.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus)
                    currentFocusView = v;
            });

            etValueByUnit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stores the raw text on every change, including the programmatic ones made by
                    // updateAmountViews.
                    inputedCurrentAmountByUnit = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!viewUpdating) {
                        // Accepts a comma as the decimal separator. The parsed value is cut to
                        // four decimals.
                        String amountString = s.toString().replace(',', '.');
                        if (s.length() > 0) {
                            setCurrentAmountByUnit(CommonFunctions.newBigDecimal(amountString).setScale(4, BigDecimal.ROUND_DOWN));
                            // Without decimals, the unit amount is rounded half up to an integer;
                            // for example 2.5 becomes 3.
                            if (!mAllowDecimal && !isIntegerValue(getCurrentAmountByUnit())) {
                                setCurrentAmountByUnit(new BigDecimal(getCurrentAmountByUnit().setScale(0, BigDecimal.ROUND_HALF_UP).intValueExact()));
                            }
                            // Recalculate only once the typed decimal value is complete
                            if ((!amountString.replace("0", "").endsWith(".") && amountString.charAt(amountString.length() - 1) != '.' && amountString.contains(".") && (amountString.length() - (amountString.indexOf(".") + 1)) <= 4 && !amountString.endsWith("0")) || !amountString.contains(".")) {
                                // Recalculates only when the text has no dot, or has one to four
                                // digits after the dot with no trailing zero. So '12', '1.5' and
                                // '0.05' recalculate, while '1.', '1.50' and '1.23456' do not. The
                                // unit amount is still updated in every case; only the rewrite of
                                // the field is held back so a zero being typed is not stripped.
                                calculatePackAmounts(false);
                                updateAmountViews();
                            }
                        }
                    }
                }
            });

            // Done on the keyboard acts like tapping Add, limit check included. Returning false
            // for other actions leaves them to default handling.
            etValueByUnit.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (dialog != null) {
                        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        if (btnPositive != null) {
                            btnPositive.performClick();
                            return true;
                        }
                    }
                }
                return false;
            });

            etValueByDefaultPack.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    inputedCurrentAmountByDefaultPack = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!viewUpdating) {
                        String amountString = s.toString().replace(',', '.');
                        // The unit amount is the pack size times the number of packs typed, cut to
                        // four decimals; for example 3 packs of 12 give 36. Empty text or a
                        // trailing dot resets the unit amount to one instead.
                        if (s.length() > 0 && s.charAt(s.length() - 1) != '.' && defaultAmountInPack != null) {
                            setCurrentAmountByUnit(defaultAmountInPack.multiply(CommonFunctions.newBigDecimal(amountString)).setScale(4, BigDecimal.ROUND_DOWN));
                            if (!mAllowDecimal && !isIntegerValue(getCurrentAmountByUnit())) {
                                // Rounds half down here, unlike the half-up rounding in the unit
                                // field, so 2.5 becomes 2.
                                setCurrentAmountByUnit(new BigDecimal(getCurrentAmountByUnit().setScale(0, BigDecimal.ROUND_HALF_DOWN).intValueExact()));
                            }
                            calculatePackAmounts(false);
                        } else {
                            setCurrentAmountByUnit(defaultAmount);
                            calculatePackAmounts(false);
                        }
                        // The focused pack field gets its raw text back, while the unit field and
                        // the other pack fields are rewritten from the new unit amount.
                        updateAmountViews();
                    }
                }
            });
            // Same conversion as the default pack field, but using the second pack size.
            etValueByAmountInPack2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    inputedCurrentAmountByAmountInPack2 = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!viewUpdating) {
                        String amountString = s.toString().replace(',', '.');
                        if (s.length() > 0 && s.charAt(s.length() - 1) != '.' && amountInPack2 != null) {
                            setCurrentAmountByUnit(amountInPack2.multiply(CommonFunctions.newBigDecimal(amountString)).setScale(4, BigDecimal.ROUND_DOWN));
                            if (!mAllowDecimal && !isIntegerValue(getCurrentAmountByUnit())) {
                                setCurrentAmountByUnit(new BigDecimal(getCurrentAmountByUnit().setScale(0, BigDecimal.ROUND_HALF_DOWN).intValueExact()));
                            }
                            calculatePackAmounts(false);
                        } else {
                            setCurrentAmountByUnit(defaultAmount);
                            calculatePackAmounts(false);
                        }
                        updateAmountViews();
                    }
                }
            });
            // Same conversion as the default pack field, but using the barcode pack size.
            etValueByBarcodePack.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    inputedCurrentAmountByBarcodePack = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!viewUpdating) {
                        String amountString = s.toString().replace(',', '.');
                        if (s.length() > 0 && s.charAt(s.length() - 1) != '.' && barcodeAmountInPack != null) {
                            setCurrentAmountByUnit(barcodeAmountInPack.multiply(CommonFunctions.newBigDecimal(amountString)).setScale(4, BigDecimal.ROUND_DOWN));
                            if (!mAllowDecimal && !isIntegerValue(getCurrentAmountByUnit())) {
                                setCurrentAmountByUnit(new BigDecimal(getCurrentAmountByUnit().setScale(0, BigDecimal.ROUND_HALF_DOWN).intValueExact()));
                            }
                            calculatePackAmounts(false);
                        } else {
                            setCurrentAmountByUnit(defaultAmount);
                            calculatePackAmounts(false);
                        }
                        updateAmountViews();
                    }
                }
            });

            spScale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // The spinner position indexes scaleList. The scale id, not the position, is
                    // kept and saved to preferences for the next dialog.
                    selectedScale = scaleList.get(position).getId();
                    if(mActivity!=null) {
                        PreferenceManager.getDefaultSharedPreferences(mActivity).edit().putInt("scale",selectedScale).apply();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            ibScale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fire-and-forget: the weight arrives later and is written into the unit
                    // field, whose watcher then updates the amounts.
                    getScaleWeight();
                }
            });

            // Both step buttons share one handler, which tells them apart by the view that was
            // clicked.
            ibValueAdd.setOnClickListener(MultiAmountInput.this::updateAmountsOnButtonClicks);
            ibValueSubtract.setOnClickListener(MultiAmountInput.this::updateAmountsOnButtonClicks);
        } catch (Exception ex) {
            instance = null;
            crashlyticsLog(ex, "Napaka v createMultiAmountInput");
        }
    }

    /**
     * Shows the inner dialog and forces the soft keyboard to be visible. When setup left no
     * dialog, it reports a failure instead.
     */
    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
            if (dialog.getWindow() != null)
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            requestShowFailure(mActivity, new Exception("MultiAmounInput - dialog is null"));
        }
    }

    /**
     * Call after construction, because it needs the bound fields. Disallowing decimals switches
     * all four fields to signed integer input. It disables each pack field whose size is not
     * whole, with null counting as not whole, because whole counts of such a pack would not give
     * whole units; for example 1 pack of 2.5 gives 2.5.
     */
    public void isAllowDecimal(boolean allowDecimal) {
        mAllowDecimal = allowDecimal;
        if (!mAllowDecimal && etValueByUnit != null) {
            etValueByUnit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            etValueByBarcodePack.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            etValueByDefaultPack.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            etValueByAmountInPack2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

            if (!isIntegerValue(defaultAmountInPack)) {
                etValueByDefaultPack.setEnabled(false);
                etValueByDefaultPack.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_light_gray_overlay));
            }
            if (!isIntegerValue(amountInPack2)) {
                etValueByAmountInPack2.setEnabled(false);
                etValueByAmountInPack2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_light_gray_overlay));
            }
            if (!isIntegerValue(barcodeAmountInPack)) {
                etValueByBarcodePack.setEnabled(false);
            }
        }
    }

    /**
     * A value counts as whole when toBigIntegerExact succeeds, so 2.000 is whole and 2.5 is not;
     * null returns false.
     */
    private boolean isIntegerValue(BigDecimal bd) {
        if (bd == null)
            return false;
        try {
            bd.toBigIntegerExact();
        } catch (ArithmeticException ex) {
            return false;
        }

        return true;
    }

    /**
     * Divides the unit amount by each non-zero pack size, keeping four decimals and rounding down.
     * For example, 30 units over packs of 12 give 2.5000, and 7 over 3 gives 2.3333. With
     * changeByClicking, the raw-text copies are refreshed too, so a focused pack field shows the
     * new count instead of its old typed text.
     */
    private void calculatePackAmounts(boolean changeByClicking) {
        if (defaultAmountInPack != null && defaultAmountInPack.compareTo(BigDecimal.ZERO) != 0) {
            currentAmountByDefaultPack = getCurrentAmountByUnit().setScale(4, BigDecimal.ROUND_HALF_UP).divide(defaultAmountInPack, BigDecimal.ROUND_DOWN);
            if (changeByClicking)
                inputedCurrentAmountByDefaultPack = getFormatedValue(currentAmountByDefaultPack);
        }
        if (amountInPack2 != null && amountInPack2.compareTo(BigDecimal.ZERO) != 0) {
            currentAmountByAmountInPack2 = getCurrentAmountByUnit().setScale(4, BigDecimal.ROUND_HALF_UP).divide(amountInPack2, BigDecimal.ROUND_DOWN);
            if (changeByClicking)
                inputedCurrentAmountByAmountInPack2 = getFormatedValue(currentAmountByAmountInPack2);
        }
        if (barcodeAmountInPack != null && barcodeAmountInPack.compareTo(BigDecimal.ZERO) != 0) {
            currentAmountByBarcodePack = getCurrentAmountByUnit().setScale(4, BigDecimal.ROUND_HALF_UP).divide(barcodeAmountInPack, BigDecimal.ROUND_DOWN);
            if (changeByClicking)
                inputedCurrentAmountByBarcodePack = getFormatedValue(currentAmountByBarcodePack);
        }
    }

    /**
     * Steps the unit amount up or down by an amount chosen from the focused field. A pack field
     * steps by its own pack size. The unit field steps by the default pack when a document setting
     * is 1, by the second pack when it is 2, and by one otherwise. For example, with focus on a
     * default pack of 12, tapping add at 24 units gives 36.
     */
    private void updateAmountsOnButtonClicks(View view) {
        BigDecimal multiplier = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        if (view.equals(ibValueAdd)) {
            multiplier = BigDecimal.ONE;
        } else if (view.equals(ibValueSubtract)) {
            multiplier = BigDecimal.ONE.negate();
        }

        if (currentFocusView != null) {
            if (currentFocusView.equals(etValueByUnit)) {
                if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getContext()).getIntValue() == 1)
                    amount = defaultAmountInPack != null ? defaultAmountInPack : BigDecimal.ONE;
                else if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getContext()).getIntValue() == 2)
                    amount = amountInPack2 != null ? amountInPack2 : BigDecimal.ONE;
                else
                    amount = BigDecimal.ONE;
            } else if (currentFocusView.equals(etValueByDefaultPack)) {
                amount = defaultAmountInPack;
            } else if (currentFocusView.equals(etValueByAmountInPack2)) {
                amount = amountInPack2;
            } else if (currentFocusView.equals(etValueByBarcodePack)) {
                amount = barcodeAmountInPack;
            }
        }
        if (currentFocusView != null) {
            setCurrentAmountByUnit(getCurrentAmountByUnit().add(amount.multiply(multiplier)));
            if (!mAllowDecimal && !isIntegerValue(getCurrentAmountByUnit())) {
                // Rounds half down to a whole unit when decimals are not allowed.
                setCurrentAmountByUnit(new BigDecimal(getCurrentAmountByUnit().setScale(0, BigDecimal.ROUND_HALF_DOWN).intValueExact()));
            }
            // Passing true refreshes the raw-text copy of the focused pack field. Without it,
            // updateAmountViews would put the old typed text back.
            calculatePackAmounts(true);
            updateAmountViews();
        }
    }

    /**
     * Writes the unit amount and each pack amount into its field while viewUpdating is set. It
     * then moves the cursor to the end of the focused field, since setText resets the cursor.
     */
    private void updateAmountViews() {
        viewUpdating = true;

        // A field showing only '-' is left alone, so a minus sign being typed is not overwritten.
        if (getCurrentAmountByUnit() != null && etValueByUnit != null && !"-".contentEquals(etValueByUnit.getText())) {
            etValueByUnit.setText(getFormatedValue(getCurrentAmountByUnit()));
        }
        if (currentAmountByBarcodePack != null && etValueByBarcodePack != null && !"-".contentEquals(etValueByBarcodePack.getText())) {
            // The focused pack field gets the raw text the user typed, so input there is not
            // reformatted mid-entry.
            if (etValueByBarcodePack.equals(currentFocusView)) {
                etValueByBarcodePack.setText(inputedCurrentAmountByBarcodePack);
            } else {
                etValueByBarcodePack.setText(getFormatedValue(currentAmountByBarcodePack));
            }
        }
        if (currentAmountByDefaultPack != null && etValueByDefaultPack != null && !"-".contentEquals(etValueByDefaultPack.getText())) {
            if (etValueByDefaultPack.equals(currentFocusView)) {
                etValueByDefaultPack.setText(inputedCurrentAmountByDefaultPack);
            } else {
                etValueByDefaultPack.setText(getFormatedValue(currentAmountByDefaultPack));
            }
        }
        if (currentAmountByAmountInPack2 != null && etValueByAmountInPack2 != null && !"-".contentEquals(etValueByAmountInPack2.getText())) {
            if (etValueByAmountInPack2.equals(currentFocusView)) {
                etValueByAmountInPack2.setText(inputedCurrentAmountByAmountInPack2);
            } else {
                etValueByAmountInPack2.setText(getFormatedValue(currentAmountByAmountInPack2));
            }
        }

        if (etValueByUnit != null && etValueByUnit.isFocused()) {
            etValueByUnit.setSelection(etValueByUnit.getText().length());
        }
        if (etValueByBarcodePack != null && etValueByBarcodePack.isFocused()) {
            etValueByBarcodePack.setSelection(etValueByBarcodePack.getText().length());
        }
        if (etValueByDefaultPack != null && etValueByDefaultPack.isFocused()) {
            etValueByDefaultPack.setSelection(etValueByDefaultPack.getText().length());
        }
        if (etValueByAmountInPack2 != null && etValueByAmountInPack2.isFocused()) {
            etValueByAmountInPack2.setSelection(etValueByAmountInPack2.getText().length());
        }

        viewUpdating = false;
    }

    /**
     * Appends unit names to texts that are already set, so call it only once after construction;
     * for example a header ending '5/10' becomes '5/10 pcs'. A null or empty unit hides the
     * matching label, and the barcode pack label never gets a unit.
     */
    public void setUnitOfMeasure(String positionUnitOfMeasure, String defaultPackUnitOfMeasure, String amountInPack2UnitOfMeasure) {
        if (positionUnitOfMeasure != null && !positionUnitOfMeasure.isEmpty()) {
            tvPositionValue.setText(String.format("%s %s", tvPositionValue.getText(), positionUnitOfMeasure));
            tvPositionValueDefault.setText(positionUnitOfMeasure);
        } else {
            tvPositionValueDefault.setVisibility(View.GONE);
        }
        if (defaultPackUnitOfMeasure != null && !defaultPackUnitOfMeasure.isEmpty()) {
            tvDefaultAmountInPack.setText(String.format("%s %s", tvDefaultAmountInPack.getText(), defaultPackUnitOfMeasure));
        } else {
            tvDefaultAmountInPack.setVisibility(View.GONE);
        }
        if (amountInPack2UnitOfMeasure != null && !amountInPack2UnitOfMeasure.isEmpty()) {
            tvAmountInPack2.setText(String.format("%s %s", tvAmountInPack2.getText(), amountInPack2UnitOfMeasure));
        } else {
            tvAmountInPack2.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the scale list asynchronously. Error responses and empty bodies leave the previous
     * list and spinner unchanged, and a network failure is shown to the user.
     */
    public void getScales() {
        RestInterface service = createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
        Call<List<ResponseScaleDevice>> call = service.getScales();

        call.enqueue(new Callback<List<ResponseScaleDevice>>() {
            @Override
            public void onResponse(Call<List<ResponseScaleDevice>> call, Response<List<ResponseScaleDevice>> response) {
                if (requestIsErrorJson(mActivity, response)) return;
                if (response.body() == null) return;

                scaleList = response.body();
                setScaleSpinnerData();

            }

            @Override
            public void onFailure(Call<List<ResponseScaleDevice>> call, Throwable t) {
                requestShowFailure(mActivity,t);
            }
        });

    }

    /**
     * Always returns zero. The actual weight is written into the unit field when the request
     * succeeds without an error flag, and failures are logged and shown to the user.
     */
    public BigDecimal getScaleWeight(){
        // Builds the repository and endpoint anew on each call. The callback runs after the method
        // has already returned.
        WMSRepository wmsRepository = new WMSRepository(WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(mActivity,"ExternalApi.svc/"),mActivity));
        wmsRepository.getScaleWeight(selectedScale, Coroutines.INSTANCE.getContinuation((result, throwable) -> {
            if(throwable!=null){
                Log.e("Napaka", String.valueOf(throwable.getLocalizedMessage()));
                requestShowFailure(mActivity, throwable);
            } else {
                if(result!=null && !result.getError()){
                    // Writing the weight into the unit field triggers its watcher, which updates
                    // the unit amount and, when the text is complete, the pack fields.
                    etValueByUnit.setText(getFormatedValue(result.getWeight()));
                }
            }
        }));
        return BigDecimal.ZERO;
    }

    /**
     * Builds the spinner labels in scaleList order and selects the entry whose id matches
     * selectedScale. It falls back to the first entry when no id matches.
     */
    public void setScaleSpinnerData(){
        List<String> spinnerList = new ArrayList<>();
        int selecet = 0;
        int iter=0;
        for(ResponseScaleDevice scaleDevice : scaleList){
            if(scaleDevice.getId()== selectedScale) selecet = iter;
            spinnerList.add(scaleDevice.getName());
            iter++;
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, spinnerList);
        spScale.setAdapter(spinnerAdapter);
        spScale.setSelection(selecet);
    }

    /**
     * The OnPositiveClickListener interface.
     */
    public interface OnPositiveClickListener {
        /**
         * Receives currentAmount plus the entry, or the entry alone in the amountToAdd variant,
         * cut to four decimals.
         */
        void onPositiveClickListener(BigDecimal amount);
    }

    /**
     * The OnNeutralClickListener interface.
     */
    public interface OnNeutralClickListener {
        /**
         * Receives the entered amount alone, cut to four decimals.
         */
        void onNeutralClickListener(BigDecimal amount);
    }

    /**
     * The OnCancelClickListener interface.
     */
    public interface OnCancelClickListener {
        /**
         * Called by Cancel, and by Add or Set when the unit field is empty.
         */
        void onCancelClickListener();
    }
}
