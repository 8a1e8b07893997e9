/*
 * Screen for printing product labels for a warehouse document. It receives the document head,
 * product, position detail rows and two flags as intent extras, then uses document settings to
 * decide which quick-fill buttons show. It binds the rows to a list adapter and loads two things
 * from the server in the background: the printer list and the labels already stored for this head
 * and product. The quick-fill buttons write amounts or label counts into the adapter rows. The
 * floating menu button collects the checked rows, the barcode and the chosen printer into one
 * request; a successful reply shows a dialog that closes the screen.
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
import si.garleno.moboswms.adapters.PrintLabelDetailRecyclerAdapterRefactored;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestPrintLabel;
import si.garleno.moboswms.domain.request.RequestPrintLabelList;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponsePrintLabel;
import si.garleno.moboswms.domain.response.ResponsePrinter;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

/**
 * Everything runs on the UI thread; the Retrofit callbacks update the adapter and spinner when
 * their responses arrive.
 */
public class PrintLabelActivityRefactored extends AppCompatActivity {

    /**
     * The barcode text sent with every print request; fillViewData prefills it, and an empty value
     * blocks printing.
     */
    @BindView(R.id.content_print_label_et_product_barcode)
    EditText etBarcode;
    @BindView(R.id.content_print_label_tv_product_code)
    TextView tvProductCode;
    /**
     * Stays hidden unless the PRINT_SSCC extra is true.
     */
    @BindView(R.id.content_print_label_sscc_title)
    TextView tvSsccTitle;
    @BindView(R.id.content_print_label_tv_product_name)
    TextView tvProductName;
    @BindView(R.id.content_print_label_rv_serial_list)
    RecyclerView rvSerialList;
    @BindView(R.id.activity_print_label_fab)
    FloatingActionMenu fab;

    /**
     * Quick-fill buttons for the per-row amount column: pack size 1, pack size 2, or the document
     * quantity.
     */
    @BindView(R.id.content_print_label_amount_button_amount_in_pack_1)
    Button btnAmountInPack1ForAmount;
    @BindView(R.id.content_print_label_amount_button_amount_in_pack_2)
    Button btnAmountInPack2ForAmount;
    @BindView(R.id.content_print_label_amount_button_amount_on_document)
    Button btnAmountOnDocumentForAmount;

    /**
     * Quick-fill buttons for the per-row label-count column, using the same three sources as the
     * amount buttons.
     */
    @BindView(R.id.content_print_number_of_labels_button_amount_in_pack_1)
    Button btnAmountInPack1ForNumOfLabels;
    @BindView(R.id.content_print_number_of_labels_button_amount_in_pack_2)
    Button btnAmountInPack2ForNumOfLabels;
    @BindView(R.id.content_print_number_of_labels_button_amount_on_document)
    Button btnAmountOnDocumentForNumOfLabels;

    @BindView(R.id.content_print_label_sp_printer)
    Spinner spPrinter;
    @BindView(R.id.content_print_amount_text)
    TextView tvAmount;
    @BindView(R.id.content_print_number_of_labels_text)
    TextView tvNumberOfLabels;

    Activity mActivity;

    /**
     * Written only by saveSelectedPrinter and read by sendToPrint, so it must be saved before each
     * send.
     */
    String mPrinterName;

    PrintLabelDetailRecyclerAdapterRefactored mAdapter;

    /**
     * Labels already stored on the server for this head and product; stays null until
     * requestGetExistingPrintLabels answers.
     */
    List<ResponsePrintLabel> mExistingLabels;

    /**
     * Printer list from the server; refreshPrinterList turns it into the spinner's name list.
     */
    List<ResponsePrinter> mPrinterList;

    ArrayAdapter<String> mPrinterAdapter;

    ResponseDocumentHead mHead;
    ResponseProduct mProduct;
    /**
     * One adapter row per element; the fill methods index this list and the adapter in parallel,
     * so both must keep the same order and size.
     */
    List<DocumentPositionViewLine.ProductPick> mDetailList;
    /**
     * When true, both document-quantity buttons are hidden, whatever the document settings say.
     */
    boolean mHideButtonAmountOnDocument = false;
    /**
     * SSCC mode: shows the SSCC title, prefills amounts from the document once labels load, and
     * for type S products sends a single label without a serial.
     */
    boolean printSsccLabel = false;


    @Override
    protected void attachBaseContext(Context newBase) {
        // The stored language preference decides the locale for this activity; if it was never
        // set, the device language is used.
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = mPreferences.getString("pref_header_language", Locale.getDefault().getLanguage());

        // The value "default" means follow the device, so it is swapped for the device language
        // before wrapping.
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }

        // The locale has to be applied here, before onCreate inflates any views, for the string
        // resources to use it.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_label);
        ButterKnife.bind(this);
        mActivity = this;

        // Every extra is optional; a missing bundle leaves head and product null and the detail
        // list empty, and fillSerialList copes with that.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mHead = bundle.getParcelable("DOCUMENT_HEAD");
            mProduct = bundle.getParcelable("PRODUCT");
            mDetailList = bundle.getParcelableArrayList("POSITION_DETAIL_LIST");
            mHideButtonAmountOnDocument = bundle.getBoolean("HIDE_BUTTON_AMOUNT_ON_DOCUMENT");
            printSsccLabel = bundle.getBoolean("PRINT_SSCC");
        }

        // A setting counts as switched off when it exists (non-zero setting type) and its value is
        // 0; a missing setting leaves the buttons visible. Switching off the master quantity
        // setting removes the whole label-count row.
        if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY,
                mActivity).getIdSettingType() != 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY,
                        mActivity).getIntValue() == 0) {
            tvNumberOfLabels.setVisibility(View.GONE);
            btnAmountInPack1ForNumOfLabels.setVisibility(View.GONE);
            btnAmountInPack2ForNumOfLabels.setVisibility(View.GONE);
            btnAmountOnDocumentForNumOfLabels.setVisibility(View.GONE);
        } else if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_1,
                mActivity).getIdSettingType() != 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_1,
                        mActivity).getIntValue() == 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_2,
                        mActivity).getIdSettingType() != 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_2,
                        mActivity).getIntValue() == 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_DOCUMENT,
                        mActivity).getIdSettingType() != 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_DOCUMENT,
                        mActivity).getIntValue() == 0) {
            tvNumberOfLabels.setVisibility(View.GONE);
            btnAmountInPack1ForNumOfLabels.setVisibility(View.GONE);
            btnAmountInPack2ForNumOfLabels.setVisibility(View.GONE);
            btnAmountOnDocumentForNumOfLabels.setVisibility(View.GONE);
        } else {
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_1,
                    mActivity).getIdSettingType() != 0 &&
                    Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_1,
                            mActivity).getIntValue() == 0) {
                btnAmountInPack1ForNumOfLabels.setVisibility(View.INVISIBLE);
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_2,
                    mActivity).getIdSettingType() != 0 &&
                    Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_PACK_2,
                            mActivity).getIntValue() == 0) {
                btnAmountInPack2ForNumOfLabels.setVisibility(View.INVISIBLE);
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_DOCUMENT,
                    mActivity).getIdSettingType() != 0 &&
                    Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_QTY_DOCUMENT,
                            mActivity).getIntValue() == 0) {
                btnAmountOnDocumentForNumOfLabels.setVisibility(View.INVISIBLE);
            }
        }

        // Same three-step rule as above, applied to the GS1 settings and the amount row.
        if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1,
                mActivity).getIdSettingType() != 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1,
                        mActivity).getIntValue() == 0) {
            tvAmount.setVisibility(View.GONE);
            btnAmountInPack1ForAmount.setVisibility(View.GONE);
            btnAmountInPack2ForAmount.setVisibility(View.GONE);
            btnAmountOnDocumentForAmount.setVisibility(View.GONE);
        } else if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_1,
                mActivity).getIdSettingType() != 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_1,
                        mActivity).getIntValue() == 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_2,
                        mActivity).getIdSettingType() != 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_2,
                        mActivity).getIntValue() == 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_DOCUMENT,
                        mActivity).getIdSettingType() != 0 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_DOCUMENT,
                        mActivity).getIntValue() == 0) {
            tvAmount.setVisibility(View.GONE);
            btnAmountInPack1ForAmount.setVisibility(View.GONE);
            btnAmountInPack2ForAmount.setVisibility(View.GONE);
            btnAmountOnDocumentForAmount.setVisibility(View.GONE);
        } else {
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_1,
                    mActivity).getIdSettingType() != 0 &&
                    Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_1,
                            mActivity).getIntValue() == 0) {
                btnAmountInPack1ForAmount.setVisibility(View.INVISIBLE);
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_2,
                    mActivity).getIdSettingType() != 0 &&
                    Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_PACK_2,
                            mActivity).getIntValue() == 0) {
                btnAmountInPack2ForAmount.setVisibility(View.INVISIBLE);
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_DOCUMENT,
                    mActivity).getIdSettingType() != 0 &&
                    Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1_DOCUMENT,
                            mActivity).getIntValue() == 0) {
                btnAmountOnDocumentForAmount.setVisibility(View.INVISIBLE);
            }
        }


        Toolbar toolbar = findViewById(R.id.activity_print_label_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // createEvents sets the layout manager before fillSerialList attaches the adapter.
        // mAdapter exists only after fillSerialList, so the lines below depend on this order.
        createEvents();
        fillViewData();
        fillSerialList();

        // Loading existing labels needs both the head id and the product id. Without them, the
        // adapter is given the field's current value directly, since no server list will arrive.
        if (mHead != null && mProduct != null) {
            requestGetExistingPrintLabels();
        } else if (mAdapter != null) {
            mAdapter.fillOriginalList(mExistingLabels);
        }

        // This runs after the settings checks, so the extra's GONE overrides any INVISIBLE set
        // above.
        if (mHideButtonAmountOnDocument) {
            btnAmountOnDocumentForAmount.setVisibility(View.GONE);
            btnAmountOnDocumentForNumOfLabels.setVisibility(View.GONE);
        }

        if (printSsccLabel) {
            tvSsccTitle.setVisibility(View.VISIBLE);
        }

        // The printer list is loaded every time, whether or not a head and product were passed.
        requestPrinters();

        // Keeps the soft keyboard closed on entry, even though the barcode field is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Wires the floating menu button and the six quick-fill buttons; ClickUtils.preventTwoClick is
     * called first in each listener so a double tap does not start the action twice.
     */
    private void createEvents() {
        rvSerialList.setLayoutManager(new WrapContentLinearLayoutManager(this));

        fab.setOnMenuButtonClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            onFabClicked();
        });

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
     * The quantity already filled on a row; null means the row has no quantity, and the fill
     * methods then write a label count of "1".
     */
    private BigDecimal getDetailAmount(DocumentPositionViewLine.ProductPick xproductPick) {
        BigDecimal rval = xproductPick.getQty_Filled();
        return rval;
    }

    /**
     * Picks the ordered quantity by priority: parent position first, then detail, then pick.
     * Returns null if none of the three is set.
     */
    private BigDecimal getPositionExpectedAmount(DocumentPositionViewLine.ProductPick xproductPick) {
        if (xproductPick.getQty_Ordered_On_Parent_Position() != null) {
            return xproductPick.getQty_Ordered_On_Parent_Position();
        }
        if (xproductPick.getQty_Ordered_On_Detail() != null) {
            return xproductPick.getQty_Ordered_On_Detail();
        }
        if (xproductPick.getQty_Ordered_On_Pick() != null) {
            return xproductPick.getQty_Ordered_On_Pick();
        }
        return null;
    }

    /**
     * For each row that has a filled quantity, sets its amount to the product's first pack size,
     * or "0" if there is no product or pack size. Rows without a filled quantity keep their amount
     * and only get a label count of 1.
     */
    private void fillAmountWithAmountInPack1() {
        String amount;

        for (int i = 0; i < mDetailList.size(); i++) {
            if (getDetailAmount(mDetailList.get(i)) != null) {
                amount = (mProduct != null && mProduct.amount_in_pack_for_product != null) ? mProduct.amount_in_pack_for_product.toString() : "0";
                mAdapter.setAmount(i, amount);
            } else {
                mAdapter.setLabelAmount(i, "1");
            }
        }
    }

    /**
     * Same as fillAmountWithAmountInPack1, but uses the second pack size.
     */
    private void fillAmountWithAmountInPack2() {
        String amount;

        for (int i = 0; i < mDetailList.size(); i++) {
            if (getDetailAmount(mDetailList.get(i)) != null) {
                amount = (mProduct != null && mProduct.amount_in_pack_for_product_2 != null) ? mProduct.amount_in_pack_for_product_2.toString() : "0";
                mAdapter.setAmount(i, amount);
            } else {
                mAdapter.setLabelAmount(i, "1");
            }
        }
    }

    /**
     * For products of type N the ordered quantity is preferred, with the filled quantity as
     * fallback. For example, ordered 12 and filled 8 gives "12", and no ordered value gives "8".
     * All other product types always use the filled quantity.
     */
    private void fillAmountWithAmountOnDocument() {
        String amount;
        BigDecimal tmpdecimal;

        for (int i = 0; i < mDetailList.size(); i++) {
            tmpdecimal = getDetailAmount(mDetailList.get(i));
            if (tmpdecimal != null) {
                if (mProduct != null && mProduct.id_product_type == IFC.ProductType.N) {
                    tmpdecimal = getPositionExpectedAmount(mDetailList.get(i));
                    amount = (tmpdecimal != null) ? tmpdecimal.toString() : getDetailAmount(mDetailList.get(i)).toString();
                } else {
                    amount = getDetailAmount(mDetailList.get(i)).toString();
                }
                mAdapter.setAmount(i, amount);
            } else {
                mAdapter.setLabelAmount(i, "1");
            }
        }
    }

    /**
     * Label count is the filled quantity divided by the first pack size, rounded up to a whole
     * number: 25 filled with a pack of 10 gives 3. If the pack size is missing, zero or negative,
     * the filled quantity itself becomes the label count, so 25 gives "25".
     */
    private void fillNumOfLabelsWithAmountInPack1() {
        BigDecimal amountInDetail;
        BigDecimal numOfLabels;

        for (int i = 0; i < mDetailList.size(); i++) {
            amountInDetail = getDetailAmount(mDetailList.get(i));
            if (amountInDetail != null) {
                numOfLabels = amountInDetail;
                if (mProduct != null && (mProduct.amount_in_pack_for_product != null) && mProduct.amount_in_pack_for_product.compareTo(BigDecimal.ZERO) > 0) {
                    numOfLabels = amountInDetail.divide(mProduct.amount_in_pack_for_product, 0, RoundingMode.UP);
                }
                mAdapter.setLabelAmount(i, numOfLabels.toString());
            } else {
                mAdapter.setLabelAmount(i, "1");
            }
        }
    }

    /**
     * Same calculation as fillNumOfLabelsWithAmountInPack1, using the second pack size; for
     * example, 7 filled with a pack of 3 gives 3.
     */
    private void fillNumOfLabelsWithAmountInPack2() {
        BigDecimal amountInDetail;
        BigDecimal numOfLabels;

        for (int i = 0; i < mDetailList.size(); i++) {
            amountInDetail = getDetailAmount(mDetailList.get(i));
            if (amountInDetail != null) {
                numOfLabels = amountInDetail;
                if (mProduct != null && (mProduct.amount_in_pack_for_product_2 != null) && mProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ZERO) > 0) {
                    numOfLabels = amountInDetail.divide(mProduct.amount_in_pack_for_product_2, 0, RoundingMode.UP);
                }
                mAdapter.setLabelAmount(i, numOfLabels.toString());
            } else {
                mAdapter.setLabelAmount(i, "1");
            }
        }
    }

    /**
     * One label per filled unit, so a filled quantity of 4 gives "4". A row with no filled
     * quantity gets "1".
     */
    private void fillNumOfLabelsWithAmountOnDocument() {
        String amount;

        for (int i = 0; i < mDetailList.size(); i++) {
            amount = getDetailAmount(mDetailList.get(i)) != null ? getDetailAmount(mDetailList.get(i)).toString() : "1";
            mAdapter.setLabelAmount(i, amount);
        }
    }

    /**
     * Without a product the fields stay as in the layout. The barcode falls back to the product
     * code when the product has no default barcode.
     */
    private void fillViewData() {
        if (mProduct != null) {
            tvProductCode.setText(mProduct.code);
            tvProductName.setText(mProduct.name);
            etBarcode.setText(mProduct.default_barcode == null ? mProduct.code : mProduct.default_barcode);
        }
    }

    /**
     * Restores the printer name saved by saveSelectedPrinter. The selection only changes when that
     * name is in the current adapter; getPosition returns -1 for an unknown name.
     */
    private void setSelectedPrinter() {
        if (spPrinter != null && CommonFunctions.getPrinLabelSelectedPrinter(mActivity) != null) {
            ResponsePrinter tmpPrinter = new ResponsePrinter();
            tmpPrinter.setName(CommonFunctions.getPrinLabelSelectedPrinter(mActivity));
            if (mPrinterAdapter != null && mPrinterAdapter.getPosition(tmpPrinter.getName()) != -1) {
                spPrinter.setSelection(mPrinterAdapter.getPosition(tmpPrinter.getName()));
            }
        }
    }

    /**
     * Printing needs at least one checked row and a non-empty barcode. A missing barcode shows an
     * error on the field; no checked rows opens a dialog whose OK button only closes it.
     */
    private void onFabClicked() {
        if (etBarcode != null) {
            if (mAdapter.getCheckedPrintLabels() != null && mAdapter.getCheckedPrintLabels().size() > 0) {
                if (etBarcode.getText() != null && !etBarcode.getText().toString().isEmpty()) {
                    // Must run before sendToPrint, because that method reads mPrinterName and this
                    // call sets it.
                    saveSelectedPrinter();
                    sendToPrint(etBarcode.getText().toString());
                } else {
                    etBarcode.setError(getString(R.string.print_label_barcode_mandatory_message));
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setCancelable(true);
                builder.setTitle(R.string.print_label_no_row_selected_error_title);
                builder.setMessage(R.string.print_label_no_row_selected_error_message);

                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Saves the spinner selection for the next visit, or clears the saved printer when nothing is
     * selected. In that case mPrinterName keeps its earlier value.
     */
    private void saveSelectedPrinter() {
        if (spPrinter != null && spPrinter.getSelectedItem() != null) {
            mPrinterName = (String) spPrinter.getSelectedItem();
            CommonFunctions.setPrinLabelSelectedPrinter(mActivity, mPrinterName);
        } else {
            CommonFunctions.setPrinLabelSelectedPrinter(mActivity, null);
        }
    }

    /**
     * Makes sure there is at least one row. When no detail rows were passed, a placeholder pick is
     * created from fixed constructor values (filled quantity 1) and the adapter is built over that
     * single row.
     */
    private void fillSerialList() {
        if (mDetailList == null) {
            mDetailList = new ArrayList<>();
        }

        if (mDetailList.size() == 0) {
            DocumentPositionViewLine.ProductPick productPick = new DocumentPositionViewLine.ProductPick(
                    null, null, null, -1, null, null, null, null,
                    null, null, null, null, null, null, null,
                    false, null, null, BigDecimal.ONE, BigDecimal.ZERO,
                    BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                    false, BigDecimal.ZERO, false, false, null, null, null,
                    null, false, null, null, null, null,
                    true, true, true, false, false,
                    0, false);
            mDetailList.add(productPick);
        }

        mAdapter = new PrintLabelDetailRecyclerAdapterRefactored(mActivity, mProduct, mDetailList);

        // Tapping a row's label count opens a numeric keyboard limited to whole numbers;
        // confirming writes the value back to that row index. currentValue must be numeric text,
        // or the BigDecimal constructor throws NumberFormatException.
        mAdapter.setLabelAmountListeners((index, currentValue) -> {
            CustomKeyboard.OnPositiveClickListener positiveClickListener = val -> {
                if (mAdapter != null) {
                    mAdapter.setLabelAmount(index, val);
                }
            };

            CustomKeyboard customKeyboard = new CustomKeyboard(null, mActivity, positiveClickListener, null);
            customKeyboard.isAllowDecimal(false);
            customKeyboard.setStartAmount(new BigDecimal(currentValue));
            customKeyboard.setCancelable(true);
            customKeyboard.show();
        });

        // Tapping a row's amount opens the same keyboard with decimals allowed, since amounts may
        // be fractional while label counts may not.
        mAdapter.setAmountListeners((index, currentValue) -> {
            CustomKeyboard.OnPositiveClickListener positiveClickListener = val -> {
                if (mAdapter != null) {
                    mAdapter.setAmount(index, val);
                }
            };

            CustomKeyboard customKeyboard = new CustomKeyboard(null, mActivity, positiveClickListener, null);
            customKeyboard.isAllowDecimal(true);
            customKeyboard.setStartAmount(new BigDecimal(currentValue));
            customKeyboard.setCancelable(true);
            customKeyboard.show();
        });

        rvSerialList.setAdapter(mAdapter);
    }

    /**
     * Replaces a null result with an empty list before giving the labels to the adapter.
     */
    private void refreshExistingLabels() {
        if (mExistingLabels == null) {
            mExistingLabels = new ArrayList<>();
        }

        if (mAdapter != null) {
            mAdapter.fillOriginalList(mExistingLabels);
        }
    }

    /**
     * Builds a new adapter of printer names each time the list arrives, centres the text in both
     * the closed spinner and the dropdown, and then restores the saved selection. That last step
     * has to follow setAdapter, because setSelectedPrinter looks names up in mPrinterAdapter.
     */
    private void refreshPrinterList() {
        if (mPrinterList == null) {
            mPrinterList = new ArrayList<>();
        }

        List<String> stringList = new ArrayList<>();
        for (ResponsePrinter printer : mPrinterList) {
            stringList.add(printer.getName());
        }

        mPrinterAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, stringList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return setCentered(super.getView(position, convertView, parent));
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return setCentered(super.getDropDownView(position, convertView, parent));
            }
        };

        mPrinterAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spPrinter.setAdapter(mPrinterAdapter);
        setSelectedPrinter();
    }

    /**
     * Expects the row layout to contain a TextView with id android.R.id.text1; the built-in simple
     * spinner item layout has one.
     */
    private View setCentered(View view) {
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Builds the print request from the checked labels and sends it to the server.
     *
     * @param barcodeText - barcode text
     */
    private void sendToPrint(String barcodeText) {
        if (mAdapter != null) {
            RequestPrintLabelList request = new RequestPrintLabelList();
            // The worker id comes from the session and is sent with every request, along with the
            // barcode and the SSCC flag.
            request.workerId = Session.getWorker(getApplicationContext()).getId_user();
            request.barcode = barcodeText;
            request.isSscc = printSsccLabel;

            if (mHead != null) {
                request.headId = mHead.id;
            }

            if (mProduct != null) {
                request.productId = mProduct.id;
                request.name = mProduct.name;
                request.amountInPack = mProduct.amount_in_pack_for_product;
            }

            // An SSCC print for a type S product sends only the first checked label, with its
            // serial set to null. Every other case sends all checked labels.
            if (printSsccLabel && mProduct != null && mProduct.id_product_type == IFC.ProductType.S) {
                if (mAdapter.getCheckedPrintLabels() != null && mAdapter.getCheckedPrintLabels().size() > 0) {
                    request.labelList = new ArrayList<>();
                    RequestPrintLabel requestPrintLabel = mAdapter.getCheckedPrintLabels().get(0);
                    requestPrintLabel.serial = null;
                    request.labelList.add(requestPrintLabel);
                }
            } else {
                request.labelList = mAdapter.getCheckedPrintLabels();
            }

            // Whatever saveSelectedPrinter last stored is sent; it can be null if no printer was
            // ever selected.
            request.printerName = mPrinterName;

            requestMergePrintLabels(request);
        }
    }

    /**
     * A success dialog appears only when the server replies true; both of its buttons close the
     * activity. A false reply does nothing, so the screen and its checked rows stay as they are.
     */
    private void sendToPrintFinished(boolean sendOK) {

        AlertDialogMessageInterface positiveListener = message -> finish();
        AlertDialogMessageInterface negativeListener = message -> finish();

        if (mAdapter != null && sendOK) {
            // Clears the checks first, so the labels that were just sent stay unchecked while the
            // dialog is open.
            mAdapter.uncheckAll();

            AlertDialog alert = CommonFunctions.getAlertWithMessage(
                    getString(R.string.print_label_send_successful_message),
                    "",
                    R.drawable.ic_print_black_48dp,
                    mActivity,
                    positiveListener,
                    negativeListener);

            // A dialog cannot be shown on an activity that is already finishing, so it is skipped
            // then.
            if (!mActivity.isFinishing()) {
                alert.show();
            }
        }
    }

    // Requests

    public void requestPrinters() {
        // Runs in the background through Retrofit; the callback fills the spinner. The error
        // helper is given listeners that finish the activity, and the list is used only when the
        // helper reports no error and the body is not null.
        RestInterface restInterface = (WebService.createService(
                RestInterface.class, "AndroidCommonApi.svc/", this));

        retrofit2.Call<List<ResponsePrinter>> call = restInterface.getPrinterList();

        call.enqueue(new Callback<List<ResponsePrinter>>() {
            @Override
            public void onResponse(retrofit2.Call<List<ResponsePrinter>> call, Response<List<ResponsePrinter>> response) {
                AlertDialogMessageInterface positiveListener = message -> finish();
                AlertDialogMessageInterface negativeListener = message -> finish();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response, "", "",
                        positiveListener, negativeListener, false)) {

                    if (response.body() != null) {
                        mPrinterList = response.body();
                        refreshPrinterList();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<ResponsePrinter>> call, Throwable t) {
                // A network failure is reported through the shared helper; the spinner keeps its
                // previous adapter, or none.
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Requires mHead and mProduct to be set; onCreate calls this only when both are present.
     */
    public void requestGetExistingPrintLabels() {
        RestInterface restInterface = (WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this));
        retrofit2.Call<List<ResponsePrintLabel>> call = restInterface.getPrintLabelList(mHead.id, mProduct.id);

        call.enqueue(new Callback<List<ResponsePrintLabel>>() {
            @Override
            public void onResponse(retrofit2.Call<List<ResponsePrintLabel>> call, Response<List<ResponsePrintLabel>> response) {
                AlertDialogMessageInterface positiveListener = message -> finish();
                AlertDialogMessageInterface negativeListener = message -> finish();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response, "", "",
                        positiveListener, negativeListener, false)) {

                    if (response.body() != null) {
                        mExistingLabels = response.body();
                        refreshExistingLabels();
                        // In SSCC mode the amounts are prefilled from the document once the
                        // existing labels have reached the adapter.
                        if (printSsccLabel) {
                            fillAmountWithAmountOnDocument();
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<ResponsePrintLabel>> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Sends the whole label request in one call; the boolVal in the reply decides whether
     * sendToPrintFinished shows the success dialog.
     */
    public void requestMergePrintLabels(RequestPrintLabelList request) {
        RestInterface restInterface = (WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this));
        retrofit2.Call<ResponseBoolean> call = restInterface.mergePrintLabelList(request);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                AlertDialogMessageInterface positiveListener = message -> finish();
                AlertDialogMessageInterface negativeListener = message -> finish();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response, "", "",
                        positiveListener, negativeListener, false)) {

                    if (response.body() != null) {
                        sendToPrintFinished(response.body().boolVal);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBoolean> call, Throwable t) {
                // On failure no success dialog is shown, and the checked rows stay checked, so the
                // user can press print again.
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }
}
