/*
 * Lets a worker print product labels for a document position, or for a product alone, on a printer
 * chosen from a server-provided list. onCreate reads the document head, product, detail rows and
 * two flags from the intent extras. It hides amount and label-count shortcut buttons according to
 * document settings, then builds one editable row per detail. Printers and, when both head and
 * product are known, existing labels are loaded asynchronously over Retrofit and fed into the
 * spinner and row adapter. The menu button checks that rows are selected and a barcode is entered,
 * then posts the checked rows and closes the screen after a successful reply.
 */
package si.garleno.moboswms;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.CustomKeyboard;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.PrintLabelDetailRecyclerAdapter;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestPrintLabel;
import si.garleno.moboswms.domain.request.RequestPrintLabelList;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponsePrintLabel;
import si.garleno.moboswms.domain.response.ResponsePrinter;
import si.garleno.moboswms.domain.response.ResponseProduct;

/**
 * Rows in mAdapter and entries in mDetailList share the same index, because the adapter is built
 * from that list; every fill method below relies on this pairing.
 */
public class PrintLabelActivity extends AppCompatActivity {

    @BindView(R.id.activity_print_label_fab)
    FloatingActionMenu fab;

    @BindView(R.id.content_print_label_tv_product_code)
    TextView tvProductCode;
    @BindView(R.id.content_print_label_tv_product_name)
    TextView tvProductName;
    @BindView(R.id.content_print_label_sp_printer)
    Spinner spPrinter;
    @BindView(R.id.content_print_label_et_product_barcode)
    EditText etBarcode;

    @BindView(R.id.content_print_label_amount_button_amount_in_pack_1)
    Button btnAmountInPack1ForAmount;
    @BindView(R.id.content_print_label_amount_button_amount_in_pack_2)
    Button btnAmountInPack2ForAmount;
    @BindView(R.id.content_print_label_amount_button_amount_on_document)
    Button btnAmountOnDocumentForAmount;
    @BindView(R.id.content_print_number_of_labels_button_amount_in_pack_1)
    Button btnAmountInPack1ForNumOfLabels;
    @BindView(R.id.content_print_number_of_labels_button_amount_in_pack_2)
    Button btnAmountInPack2ForNumOfLabels;
    @BindView(R.id.content_print_number_of_labels_button_amount_on_document)
    Button btnAmountOnDocumentForNumOfLabels;

    @BindView(R.id.content_print_label_rv_serial_list)
    RecyclerView rvSerialList;

    @BindView(R.id.content_print_label_sscc_title)
    TextView tvSsccTitle;

    @BindView(R.id.content_print_amount_text)
    TextView tvAmount;
    @BindView(R.id.content_print_number_of_labels_text)
    TextView tvNumberOfLabels;

    //variables//
    Activity mActivity;
    /**
     * Supplies headId for the print request and the head id for loading existing labels; stays
     * null when the intent carries no extras.
     */
    ResponseDocumentHead mHead;
    ResponseProduct mProduct;
    /**
     * One entry per row in the serial list; fillSerialList guarantees at least one entry before
     * the adapter is created.
     */
    List<DocumentPositionDetail> mDetailList;
    /**
     * Starts as null and is replaced by the server's label list; refreshExistingLabels turns a
     * null into an empty list before handing it to the adapter.
     */
    List<ResponsePrintLabel> mExistingLabels;
    List<ResponsePrinter> mPrinterList;
    ArrayAdapter<String> mPrinterAdapter;
    /**
     * Set only by saveSelectedPrinter when the spinner has a selection and then sent as
     * printerName; otherwise it keeps its previous value, which is null at first.
     */
    String mPrinterName;
    PrintLabelDetailRecyclerAdapter mAdapter;

    /**
     * Read from the intent; when true, both "amount on document" buttons are removed regardless of
     * document settings.
     */
    boolean mHideButtonAmountOnDocument = false;
    /**
     * When true, the SSCC title is shown, amounts are prefilled once existing labels arrive, and
     * sendToPrint may reduce the request to a single serial-less label.
     */
    boolean printSsccLabel = false;
    //------------------------------------------------------------------------------//

    @Override
    protected void attachBaseContext(Context newBase) {
        //set language
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(newBase);
        // Falls back to the device language when the preference has never been set.
        String lang = sp.getString("pref_header_language", Locale.getDefault().getLanguage());
        // The stored value "default" also means the device language.
        if (lang != null && !lang.isEmpty() && lang.equals("default")) {
            lang = Locale.getDefault().getLanguage();
        }
        // Wrapping happens before onCreate, so every string loaded by this activity, including
        // dialog texts, uses the chosen locale.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(lang)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_label);

        // Bind the views with Butterknife //
        ButterKnife.bind(this);

        mActivity = this;

        // Without extras every field stays null or false; fillSerialList then supplies a single
        // placeholder row.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mHead = bundle.getParcelable("DOCUMENT_HEAD");
            mProduct = bundle.getParcelable("PRODUCT");
            mDetailList = bundle.getParcelableArrayList("POSITION_DETAIL_LIST");
            // getBoolean yields false for a missing key, so both flags are off unless the caller
            // sets them.
            mHideButtonAmountOnDocument = bundle.getBoolean("HIDE_BUTTON_AMOUNT_ON_DOCUMENT");
            printSsccLabel = bundle.getBoolean("PRINT_SSCC");
        }

        //update visibilities due to settings
        //number of labels
        if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY, mActivity).getIdSettingType() != 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY, mActivity).getIntValue() == 0) {
            // A setting only hides controls when it is configured (type id not 0) and its value is
            // 0; an unconfigured setting leaves everything visible. Here the whole label-count
            // group is removed with GONE, so it takes no space.
            tvNumberOfLabels.setVisibility(View.GONE);
            btnAmountInPack1ForNumOfLabels.setVisibility(View.GONE);
            btnAmountInPack2ForNumOfLabels.setVisibility(View.GONE);
            btnAmountOnDocumentForNumOfLabels.setVisibility(View.GONE);
        } else if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_1, mActivity).getIdSettingType() != 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_1, mActivity).getIntValue() == 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_2, mActivity).getIdSettingType() != 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_2, mActivity).getIntValue() == 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_DOCUMENT, mActivity).getIdSettingType() != 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_DOCUMENT, mActivity).getIntValue() == 0) {
            //all number of labels buttons hidden
            tvNumberOfLabels.setVisibility(View.GONE);
            // Reached when all three per-button settings are configured off, which has the same
            // effect as switching off the whole group.
            btnAmountInPack1ForNumOfLabels.setVisibility(View.GONE);
            btnAmountInPack2ForNumOfLabels.setVisibility(View.GONE);
            btnAmountOnDocumentForNumOfLabels.setVisibility(View.GONE);
        } else {
            //number of labels
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_1, mActivity).getIdSettingType() != 0
                    && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_1, mActivity).getIntValue() == 0) {
                // INVISIBLE rather than GONE keeps the button's space, so the remaining buttons
                // stay in their columns.
                btnAmountInPack1ForNumOfLabels.setVisibility(View.INVISIBLE);
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_2, mActivity).getIdSettingType() != 0
                    && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_2, mActivity).getIntValue() == 0) {
                btnAmountInPack2ForNumOfLabels.setVisibility(View.INVISIBLE);
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_DOCUMENT, mActivity).getIdSettingType() != 0
                    && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_DOCUMENT, mActivity).getIntValue() == 0) {
                btnAmountOnDocumentForNumOfLabels.setVisibility(View.INVISIBLE);
            }
        }

        //amount
        if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1, mActivity).getIdSettingType() != 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1, mActivity).getIntValue() == 0) {
            // The amount group follows the same rules as the label-count group, using the GS1
            // settings.
            tvAmount.setVisibility(View.GONE);
            btnAmountInPack1ForAmount.setVisibility(View.GONE);
            btnAmountInPack2ForAmount.setVisibility(View.GONE);
            btnAmountOnDocumentForAmount.setVisibility(View.GONE);
        } else if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_1, mActivity).getIdSettingType() != 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_1, mActivity).getIntValue() == 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_2, mActivity).getIdSettingType() != 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_2, mActivity).getIntValue() == 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_DOCUMENT, mActivity).getIdSettingType() != 0
                && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_DOCUMENT, mActivity).getIntValue() == 0) {
            //all amount buttons hidden
            tvAmount.setVisibility(View.GONE);
            btnAmountInPack1ForAmount.setVisibility(View.GONE);
            btnAmountInPack2ForAmount.setVisibility(View.GONE);
            btnAmountOnDocumentForAmount.setVisibility(View.GONE);
        } else {
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_1, mActivity).getIdSettingType() != 0
                    && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_1, mActivity).getIntValue() == 0) {
                // As above, a single switched-off button keeps its slot in the layout.
                btnAmountInPack1ForAmount.setVisibility(View.INVISIBLE);
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_2, mActivity).getIdSettingType() != 0
                    && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_2, mActivity).getIntValue() == 0) {
                btnAmountInPack2ForAmount.setVisibility(View.INVISIBLE);
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_DOCUMENT, mActivity).getIdSettingType() != 0
                    && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_DOCUMENT, mActivity).getIntValue() == 0) {
                btnAmountOnDocumentForAmount.setVisibility(View.INVISIBLE);
            }
        }

        // The toolbar becomes the action bar, so onSupportNavigateUp receives its up arrow.
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_print_label_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //listeners, fill data//
        createEvents();

        //fill ui
        fillViewData();
        // Must run before requestGetExistingPrintLabels, whose callback writes into mAdapter and
        // fills amounts through it.
        fillSerialList();
        // Existing labels can only be requested with both ids. Otherwise the adapter is given
        // mExistingLabels as it stands now, still null, because nothing has assigned it yet.
        if (mHead != null && mProduct != null) {
            requestGetExistingPrintLabels();
        } else if (mAdapter != null) {
            mAdapter.fillOriginalList(mExistingLabels);
        }

        // Runs after the settings logic, so this flag overrides whatever visibility the settings
        // chose for the two document buttons.
        if (mHideButtonAmountOnDocument) {
            btnAmountOnDocumentForAmount.setVisibility(View.GONE);
            btnAmountOnDocumentForNumOfLabels.setVisibility(View.GONE);
        }

        if (printSsccLabel) {
            tvSsccTitle.setVisibility(View.VISIBLE);
        }

        // The spinner stays empty until this call answers and refreshPrinterList runs.
        requestPrinters();
        // Keeps the soft keyboard closed on entry even though the barcode field can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * The up arrow behaves exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sets the layout manager ahead of fillSerialList, which attaches the adapter. Every handler
     * passes the clicked view to ClickUtils.preventTwoClick before acting.
     */
    private void createEvents() {
        rvSerialList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        fab.setOnMenuButtonClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            onFabClicked();
        });

        //amount buttons
        btnAmountInPack1ForAmount.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            fillAmountWithAmountInPack1();
        });
        btnAmountInPack2ForAmount.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            fillAmountWithAmountInPack2();
        });
        btnAmountOnDocumentForAmount.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            fillAmountWithAmountOnDocument();
        });

        //number of labels buttons
        btnAmountInPack1ForNumOfLabels.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            fillNumOfLabelsWithAmountInPack1();
        });
        btnAmountInPack2ForNumOfLabels.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            fillNumOfLabelsWithAmountInPack2();
        });
        btnAmountOnDocumentForNumOfLabels.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            fillNumOfLabelsWithAmountOnDocument();
        });
    }

    /**
     * Rows with a detail amount get the product's first pack size in the amount column, or "0"
     * when there is no product or pack size. Rows without one get a label count of "1" instead,
     * and their amount is left unchanged.
     */
    private void fillAmountWithAmountInPack1() {
        for (int i = 0; i < mDetailList.size(); i++) {
            if (mDetailList.get(i).getDetailAmount() != null) {
                String amountStr = "0";
                if (mProduct != null && mProduct.amount_in_pack_for_product != null) {
                    amountStr = mProduct.amount_in_pack_for_product.toString();
                }
                mAdapter.setAmount(i, amountStr);
            } else {
                mAdapter.setLabelAmount(i, "1");
            }
        }
    }

    /**
     * Same as fillAmountWithAmountInPack1 but with the second pack size.
     */
    private void fillAmountWithAmountInPack2() {
        for (int i = 0; i < mDetailList.size(); i++) {
            if (mDetailList.get(i).getDetailAmount() != null) {
                String amountStr = "0";
                if (mProduct != null && mProduct.amount_in_pack_for_product_2 != null) {
                    amountStr = mProduct.amount_in_pack_for_product_2.toString();
                }
                mAdapter.setAmount(i, amountStr);
            } else {
                mAdapter.setLabelAmount(i, "1");
            }
        }
    }

    /**
     * Copies each row's document amount into the amount column. For product type N the position's
     * expected amount takes precedence when present; for example, expected 12 and detail 5 gives
     * "12".
     */
    private void fillAmountWithAmountOnDocument() {
        for (int i = 0; i < mDetailList.size(); i++) {
            BigDecimal amount = mDetailList.get(i).getDetailAmount();
            if (amount != null) {
                String amountStr;
                if (mProduct != null && mProduct.id_product_type == IFC.ProductType.N) {
                    if (mDetailList.get(i).getPositionExpectedAmount() != null) {
                        amountStr = mDetailList.get(i).getPositionExpectedAmount().toString();
                    } else {
                        amountStr = amount.toString();
                    }
                } else {
                    amountStr = amount.toString();
                }
                mAdapter.setAmount(i, amountStr);
            } else {
                mAdapter.setLabelAmount(i, "1");
            }
        }
    }

    /**
     * The label count becomes the detail amount divided by pack size 1, rounded up to a whole
     * number. For example, 25 with pack 10 gives 2.5, which becomes 3. With no product, no pack
     * size, or a pack size of 0 or less, the amount itself is used unchanged.
     */
    private void fillNumOfLabelsWithAmountInPack1() {
        for (int i = 0; i < mDetailList.size(); i++) {
            BigDecimal amount = mDetailList.get(i).getDetailAmount();
            if (amount != null) {
                if (mProduct != null && mProduct.amount_in_pack_for_product != null) {
                    // The check for a value above zero prevents an ArithmeticException from
                    // dividing by zero.
                    if (mProduct.amount_in_pack_for_product.compareTo(BigDecimal.ZERO) > 0) {
                        amount = amount.divide(mProduct.amount_in_pack_for_product, 0, RoundingMode.UP);
                    }
                }
                mAdapter.setLabelAmount(i, amount.toString());
            } else {
                mAdapter.setLabelAmount(i, "1");
            }
        }
    }

    /**
     * Same calculation as fillNumOfLabelsWithAmountInPack1, using pack size 2; for example, 7 with
     * pack 4 gives 1.75, which rounds up to 2.
     */
    private void fillNumOfLabelsWithAmountInPack2() {
        for (int i = 0; i < mDetailList.size(); i++) {
            BigDecimal amount = mDetailList.get(i).getDetailAmount();
            if (amount != null) {
                if (mProduct != null && mProduct.amount_in_pack_for_product_2 != null) {
                    if (mProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ZERO) > 0) {
                        amount = amount.divide(mProduct.amount_in_pack_for_product_2, 0, RoundingMode.UP);
                    }
                }
                mAdapter.setLabelAmount(i, amount.toString());
            } else {
                mAdapter.setLabelAmount(i, "1");
            }
        }
    }

    /**
     * One label per unit: the detail amount becomes the label count, and "1" is used when the row
     * has no amount.
     */
    private void fillNumOfLabelsWithAmountOnDocument() {
        for (int i = 0; i < mDetailList.size(); i++) {
            String amount;
            if (mDetailList.get(i).getDetailAmount() != null) {
                amount = mDetailList.get(i).getDetailAmount().toString();
            } else {
                amount = "1";
            }
            mAdapter.setLabelAmount(i, amount);
        }
    }

    private void fillViewData() {
        if (mProduct != null) {
            tvProductCode.setText(mProduct.code);
            tvProductName.setText(mProduct.name);
            // The product code doubles as the barcode when the product has no default barcode; the
            // field stays editable.
            etBarcode.setText(mProduct.default_barcode == null ? mProduct.code : mProduct.default_barcode);
        }
    }

    /**
     * Restores the printer name remembered from the last print. Nothing is selected when that name
     * is not among the loaded printers, because getPosition then returns -1.
     */
    private void setSelectedPrinter() {
        if (spPrinter != null) {
            String selectedPrinter = CommonFunctions.getPrinLabelSelectedPrinter(mActivity);
            if (selectedPrinter != null) {
                ResponsePrinter printer = new ResponsePrinter();
                printer.setName(selectedPrinter);
                if (mPrinterAdapter != null && mPrinterAdapter.getPosition(printer.getName()) != -1) {
                    spPrinter.setSelection(mPrinterAdapter.getPosition(printer.getName()));
                }
            }
        }
    }

    /**
     * Printing needs at least one checked row and a non-empty barcode. The printer is saved first
     * so that mPrinterName is current when sendToPrint reads it.
     */
    private void onFabClicked() {
        if (etBarcode != null) {
            //check if any selected serial labels
            if (mAdapter.getCheckedPrintLabels() != null && mAdapter.getCheckedPrintLabels().size() > 0) {
                if (etBarcode.getText() != null && !etBarcode.getText().toString().isEmpty()) {
                    saveSelectedPrinter();
                    sendToPrint(etBarcode.getText().toString());
                } else {
                    // The error is shown on the field itself, and nothing is sent.
                    etBarcode.setError(getString(R.string.print_label_barcode_mandatory_message));
                }
            } else {
                //no selected serials
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setCancelable(true);
                builder.setTitle(R.string.print_label_no_row_selected_error_title);
                builder.setMessage(R.string.print_label_no_row_selected_error_message);
                // The OK button does nothing besides closing the dialog.
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * With no selection, for example before the printer list has loaded, the stored choice is
     * cleared with null while mPrinterName keeps its old value.
     */
    private void saveSelectedPrinter() {
        if (spPrinter != null && spPrinter.getSelectedItem() != null) {
            mPrinterName = (String) spPrinter.getSelectedItem();
            CommonFunctions.setPrinLabelSelectedPrinter(mActivity, mPrinterName);
        } else {
            CommonFunctions.setPrinLabelSelectedPrinter(mActivity, null);
        }
    }

    private void fillSerialList() {
        // An empty or missing list becomes one row with no serial, no due date and amount 1, so
        // the adapter always has a row to check.
        if (mDetailList == null) mDetailList = new ArrayList<>();
        if (mDetailList.size() == 0) {
            DocumentPositionDetail detail = new DocumentPositionDetail();
            detail.setSerial(null);
            detail.setSerialDueDate(null);
            detail.setDetailAmount(BigDecimal.ONE);
            mDetailList.add(detail);
        }
        // A new adapter is created on each call, replacing any earlier one.
        mAdapter = new PrintLabelDetailRecyclerAdapter(mActivity, mProduct, mDetailList);
        // Tapping a row's label count opens a whole-number keypad that starts at the current value
        // and writes the result back to the same row position.
        mAdapter.setLabelAmountListeners((pos, amount) -> {
            CustomKeyboard.OnPositiveClickListener listener = result -> {
                if (mAdapter != null)
                    mAdapter.setLabelAmount(pos, result);
            };
            CustomKeyboard ck = new CustomKeyboard(null, mActivity,
                    listener, null);
            ck.isAllowDecimal(false);
            ck.setStartAmount(new BigDecimal(amount));
            ck.setCancelable(true);
            ck.show();
        });
        // The amount keypad allows decimals, unlike the label-count keypad above.
        mAdapter.setAmountListeners((pos, amount) -> {
            CustomKeyboard.OnPositiveClickListener listener = result -> {
                if (mAdapter != null)
                    mAdapter.setAmount(pos, result);
            };
            CustomKeyboard ck = new CustomKeyboard(null, mActivity,
                    listener, null);
            ck.isAllowDecimal(true);
            ck.setStartAmount(new BigDecimal(amount));
            ck.setCancelable(true);
            ck.show();
        });
        rvSerialList.setAdapter(mAdapter);
    }

    private void refreshExistingLabels() {
        // The adapter always receives a list here, never null.
        if (mExistingLabels == null) mExistingLabels = new ArrayList<>();
        if (mAdapter != null) {
            mAdapter.fillOriginalList(mExistingLabels);
        }
    }

    /**
     * Rebuilds the spinner from printer names in server order. A new adapter is made each time,
     * and the last used printer is then selected again.
     */
    private void refreshPrinterList() {
        if (mPrinterList == null) mPrinterList = new ArrayList<>();
        //copy printer names to list
        List<String> printerList = new ArrayList<>();
        for (ResponsePrinter item : mPrinterList) {
            printerList.add(item.getName());
        }
        mPrinterAdapter =
                new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, printerList) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Both the closed spinner and its dropdown rows are centred through
                        // setCentered.
                        return setCentered(super.getView(position, convertView, parent));
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        return setCentered(super.getDropDownView(position, convertView, parent));
                    }
                };
        mPrinterAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spPrinter.setAdapter(mPrinterAdapter);
        //select last selected printer if exists
        setSelectedPrinter();
    }

    /**
     * Expects the item view to contain a TextView with id text1, which the spinner item layouts
     * used here provide.
     */
    private View setCentered(View view) {
        TextView tv = view.findViewById(android.R.id.text1);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return view;
    }

    /**
     * Builds the request from the session's worker, the typed barcode and the SSCC flag. Head and
     * product fields are filled only when those objects exist.
     */
    private void sendToPrint(String barcode) {
        //build print request from checked labels
        if (mAdapter != null) {
            RequestPrintLabelList printBody = new RequestPrintLabelList();
            printBody.workerId = Session.getWorker(getApplicationContext()).getId_user();
            printBody.barcode = barcode;
            printBody.isSscc = printSsccLabel;
            if (mHead != null) {
                printBody.headId = mHead.id;
            }
            if (mProduct != null) {
                printBody.productId = mProduct.id;
                printBody.name = mProduct.name;
                printBody.amountInPack = mProduct.amount_in_pack_for_product;
            }
            // All checked rows are sent unless this is an SSCC print for a product of type S.
            if (!printSsccLabel || mProduct == null || mProduct.id_product_type != IFC.ProductType.S) {
                printBody.labelList = mAdapter.getCheckedPrintLabels();
            } else if (mAdapter.getCheckedPrintLabels() != null && mAdapter.getCheckedPrintLabels().size() > 0) {
                //sscc label: only first checked label, without serial
                printBody.labelList = new ArrayList<>();
                // For an SSCC print of a type S product only the first checked row is sent, with
                // its serial cleared; for example, three checked rows become one label.
                RequestPrintLabel label = mAdapter.getCheckedPrintLabels().get(0);
                label.serial = null;
                printBody.labelList.add(label);
            }
            // Sends whatever mPrinterName holds, which onFabClicked has just refreshed from the
            // spinner when a printer was selected.
            printBody.printerName = mPrinterName;
            requestMergePrintLabels(printBody);
        }
    }

    /**
     * Only a true result has visible effect: rows are unchecked and a success alert is shown whose
     * button and cancel both close the activity. On false, nothing is shown and the screen stays
     * open.
     */
    private void sendToPrintFinished(boolean result) {
        AlertDialogMessageInterface button0Callback = dialogText -> finish();
        AlertDialogMessageInterface cancelCallback = dialogText -> finish();

        if (mAdapter != null) {
            if (result) {
                mAdapter.uncheckAll();
                //show alert
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.print_label_send_successful_message),
                        "", R.drawable.ic_print_black_48dp, mActivity, button0Callback, cancelCallback);
                // The alert is not shown once the activity is already finishing.
                if (!mActivity.isFinishing())
                    alert.show();
            }
        }
    }

    /**
     * Asynchronous; Retrofit on Android delivers the callback on the main thread, so it can update
     * the spinner directly.
     */
    public void requestPrinters() {
        RestInterface restService = WebService.createService(RestInterface.class,
                "AndroidCommonApi.svc/", this);
        Call<List<ResponsePrinter>> call = restService.getPrinterList();
        call.enqueue(new Callback<List<ResponsePrinter>>() {
            @Override
            public void onResponse(Call<List<ResponsePrinter>> call, Response<List<ResponsePrinter>> response) {
                AlertDialogMessageInterface button0Callback = dialogText -> finish();
                AlertDialogMessageInterface cancelCallback = dialogText -> finish();
                // The two callbacks passed here both call finish(). A true result means the
                // response was handled as an error, and the printer list is left unchanged.
                boolean errorJson = CommonFunctions.requestIsErrorJson(mActivity, response,
                        "", "", button0Callback, cancelCallback, false);

                if (!errorJson) {
                    if (response.body() != null) {
                        mPrinterList = response.body();
                        refreshPrinterList();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ResponsePrinter>> call, Throwable t) {
                // Network or parsing failures leave the spinner empty and the screen open.
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Dereferences mHead and mProduct, so it may only be called when both are set, as onCreate
     * checks before calling it.
     */
    public void requestGetExistingPrintLabels() {
        RestInterface restService = WebService.createService(RestInterface.class,
                "AndroidCommonApi.svc/", this);
        Call<List<ResponsePrintLabel>> call = restService.getPrintLabelList(mHead.id, mProduct.id);
        call.enqueue(new Callback<List<ResponsePrintLabel>>() {
            @Override
            public void onResponse(Call<List<ResponsePrintLabel>> call, Response<List<ResponsePrintLabel>> response) {
                AlertDialogMessageInterface button0Callback = dialogText -> finish();
                AlertDialogMessageInterface cancelCallback = dialogText -> finish();
                boolean errorJson = CommonFunctions.requestIsErrorJson(mActivity, response,
                        "", "", button0Callback, cancelCallback, false);

                if (!errorJson) {
                    if (response.body() != null) {
                        // The server list replaces any previous labels, and the adapter's original
                        // list is rebuilt from it.
                        mExistingLabels = response.body();

                        refreshExistingLabels();
                        //fill amount column with amount on document
                        if (printSsccLabel) {
                            // In SSCC mode the amount column is prefilled from document amounts
                            // after the labels arrive, so the user does not have to press the
                            // document button.
                            fillAmountWithAmountOnDocument();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ResponsePrintLabel>> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Posts the print request; only a non-error reply with a body reaches sendToPrintFinished,
     * carrying the server's boolean.
     */
    public void requestMergePrintLabels(RequestPrintLabelList obj) {
        RestInterface restService = WebService.createService(RestInterface.class,
                "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = restService.mergePrintLabelList(obj);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                AlertDialogMessageInterface button0Callback = dialogText -> finish();
                AlertDialogMessageInterface cancelCallback = dialogText -> finish();
                boolean errorJson = CommonFunctions.requestIsErrorJson(mActivity, response,
                        "", "", button0Callback, cancelCallback, false);

                if (!errorJson) {
                    if (response.body() != null) {
                        sendToPrintFinished(response.body().boolVal);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                // On failure the selection and barcode are kept, so the user can press print
                // again.
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }
}
