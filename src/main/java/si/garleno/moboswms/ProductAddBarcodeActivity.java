/*
 * Shows the product passed in PRODUCT and loads its barcodes from the server into barcodeList,
 * which the adapter shares. A scanner in keyboard mode (dispatchKeyEvent), the BarcodeScanFlow
 * listener while the screen is resumed, and the manual input dialog all feed onBarcodeScanned.
 * That method drops duplicates and sends the add request; after a successful add or pack-amount
 * change the list is reloaded with that barcode highlighted. The document head or picking document
 * only supplies the toolbar subtitle.
 */
package si.garleno.moboswms;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.BarcodeRecyclerAdapter;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductAlternativeBarcode;

/*
 * The barcodes of one product: a scanned (or typed) barcode is added to the product, and a tap on
 * a barcode sets how many pieces its pack holds.
 */
public class ProductAddBarcodeActivity extends AppCompatActivity {

    @BindView(R.id.content_product_add_barcode_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_product_add_barcode_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_product_add_barcode_common_tv_measure_unit)
    TextView tvMeasureUnit;
    @BindView(R.id.content_product_add_barcode_tv_action)
    TextView tvAction;
    @BindView(R.id.content_product_add_barcode_common_ll_item)
    LinearLayout llItem;
    @BindView(R.id.content_product_add_barcode_by_serial_tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.fab_menu_product_add_barcode)
    FloatingActionMenu fabMenu;
    @BindView(R.id.fab_product_add_barcode_add_serial)
    FloatingActionButton fabAddSerial;
    @BindView(R.id.stub_product_add_barcode_list)
    ViewStub vsLot;

    /**
     * Without a PRODUCT extra no barcodes are loaded and onBarcodeScanned ignores every scan.
     */
    ResponseProduct currentProduct;
    /** Only one of the two is passed, by the screen that opened this one. */
    ResponseDocumentHead currentHead;
    ResponsePickingDocument currentPickingDocument;

    RecyclerView rvBarcodes;
    BarcodeRecyclerAdapter barcodeAdapter;
    /**
     * The adapter holds this same list, so showBarcodes changes it in place rather than replacing
     * it.
     */
    List<ResponseProductAlternativeBarcode> barcodeList = new ArrayList<>();

    /** Characters of the keyboard-wedge scan in progress. */
    String scanBuffer = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(newBase);
        String lang = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (lang != null && !lang.isEmpty() && lang.equals("default"))
            lang = Locale.getDefault().getLanguage();
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(lang)));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A scanner in keyboard mode types the barcode and ends it with ENTER.
        if (IFC.scanDispatchHookEnabled) {
            // While the hook is enabled every printable key is buffered; a scanner typing "ABC1"
            // and then ENTER delivers "ABC1" on the release of ENTER. A key typed by hand and then
            // ENTER is handled the same way.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // ENTER pressed after buffered characters is consumed, so the focused view
                    // does not act on it.
                    if (!scanBuffer.isEmpty())
                        return true;
                } else {
                    // Keys with no character, such as shift, give 0 and are not buffered.
                    int unicodeChar = event.getUnicodeChar(event.getMetaState());
                    if (unicodeChar != 0)
                        scanBuffer += (char) unicodeChar;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty()) {
                // The buffer is emptied before the callback, so the next scan starts from nothing
                // even if handling this one starts a dialog.
                String scanned = scanBuffer;
                scanBuffer = "";
                onBarcodeScanned(scanned);
                return true;
            }
        }
        // Every event not consumed above, including the buffered characters, still goes through
        // normal key handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add_barcode);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.activity_product_add_barcode_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The opening screen passes the product and either DOCUMENT_HEAD or PICKING_DOCUMENT;
            // a missing key leaves its field null.
            currentProduct = extras.getParcelable("PRODUCT");
            currentHead = extras.getParcelable("DOCUMENT_HEAD");
            currentPickingDocument = extras.getParcelable("PICKING_DOCUMENT");
        }

        if (getSupportActionBar() != null) {
            // When both are present, the document head's number is shown in place of the picking
            // document's.
            if (currentHead != null)
                getSupportActionBar().setSubtitle(currentHead.document_wms_head);
            else if (currentPickingDocument != null)
                getSupportActionBar().setSubtitle(currentPickingDocument.erp_head);
        }

        // A ViewStub can be inflated only once, so the list view is looked up inside the inflated
        // layout, not through ButterKnife.
        View list = vsLot.inflate();
        rvBarcodes = list.findViewById(R.id.content_product_add_barcode_list_of_all_barcodes_for_product);
        rvBarcodes.setLayoutManager(new WrapContentLinearLayoutManager(this));
        barcodeAdapter = new BarcodeRecyclerAdapter(this, barcodeList);
        // A tap on a barcode row opens the pack amount input for that barcode.
        barcodeAdapter.setOnItemClickListener((alternativeBarcode, position) -> showAmountInPackInput(alternativeBarcode));
        rvBarcodes.setAdapter(barcodeAdapter);

        // The menu button toggles the menu open or closed, with animation.
        fabMenu.setOnMenuButtonClickListener(view -> {
            if (fabMenu.isOpened())
                fabMenu.close(true);
            else
                fabMenu.open(true);
        });
        fabAddSerial.setOnClickListener(view -> {
            // Guards against a double tap opening two dialogs; the menu closes before the dialog
            // appears.
            ClickUtils.preventTwoClick(view);
            fabMenu.close(true);
            showManualBarcodeInput();
        });

        tvItemTitle.setText(R.string.product_add_barcode_item_title);
        tvAction.setText(R.string.product_add_barcode_action_scan);
        // Product fields and the first load need the product; without it the labels stay as set
        // above.
        if (currentProduct != null) {
            tvItemCode.setText(currentProduct.code);
            tvItemName.setText(currentProduct.name);
            tvMeasureUnit.setText(currentProduct.unit_of_measure);
            requestBarcodesForProduct(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scans from BarcodeScanFlow reach this screen only while it is resumed; onPause removes
        // the listener.
        BarcodeScanFlow.setBarcodeListener(this::onBarcodeScanned, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** A tap on the product reloads its barcodes. */
    @OnClick(R.id.content_product_add_barcode_common_ll_item)
    public void onItemClick(View v) {
        ClickUtils.preventTwoClick(v);
        // Passing null reloads with no row highlighted.
        requestBarcodesForProduct(null);
    }

    private void showManualBarcodeInput() {
        EditText etBarcode = new EditText(this);
        etBarcode.setInputType(InputType.TYPE_CLASS_TEXT);
        etBarcode.setSingleLine(true);
        // A typed barcode takes the same path as a scanned one, duplicate check included.
        new AlertDialog.Builder(this)
                .setTitle(R.string.product_add_barcode_input_title)
                .setView(etBarcode)
                .setPositiveButton(R.string.product_add_barcode_add, (dialog, which) -> onBarcodeScanned(etBarcode.getText().toString()))
                .setNegativeButton(R.string.product_add_barcode_cancel, null)
                .show();
    }

    /**
     * A barcode that the product already has is not sent again; the message names it.
     */
    void onBarcodeScanned(String content) {
        // Surrounding spaces are trimmed, so " 4001 " becomes "4001", and a null or blank entry is
        // dropped.
        String barcode = content != null ? content.trim() : "";
        if (barcode.isEmpty() || currentProduct == null)
            return;
        // The check is case-insensitive against the list loaded last: "ab12" matches an existing
        // "AB12", shows the message, and sends nothing.
        for (ResponseProductAlternativeBarcode existing : barcodeList) {
            if (barcode.equalsIgnoreCase(existing.barcode)) {
                showMessage(String.format(getString(R.string.product_add_barcode_already_added_message), barcode));
                return;
            }
        }
        requestProductAddBarcode(barcode);
    }

    private void showAmountInPackInput(ResponseProductAlternativeBarcode alternativeBarcode) {
        // The field starts with the pack's amount, which the entry replaces.
        SimpleAmountInput input = new SimpleAmountInput(null, alternativeBarcode.amountInPack, null, null, this,
                alternativeBarcode.barcode, amount -> {
            // The amount is sent only when it is positive and differs numerically from the current
            // one. compareTo treats 2.0 and 2 as equal, so neither sends a request; when the pack
            // has no amount yet, any positive value is sent.
            if (amount != null && amount.compareTo(BigDecimal.ZERO) > 0 && (alternativeBarcode.amountInPack == null || amount.compareTo(alternativeBarcode.amountInPack) != 0))
                requestSetAmountInPack(alternativeBarcode, amount);
        }, null);
        // Decimal entry is allowed only when the product's allow_decimal is 1.
        input.isAllowDecimal(currentProduct != null && currentProduct.allow_decimal == 1);
        input.show();
    }

    private void showMessage(String message) {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(message, null, R.drawable.ic_warning_white_48dp, this, null);
        // No dialog is shown once the activity is finishing.
        if (!isFinishing())
            alert.show();
    }

    /** Shows the product's barcodes; the one just added (if any) is highlighted. */
    private void showBarcodes(List<ResponseProductAlternativeBarcode> barcodes, String highlighted) {
        barcodeList.clear();
        // A null list from the server leaves the list empty.
        if (barcodes != null)
            barcodeList.addAll(barcodes);
        int index = -1;
        // If the same barcode appears twice the last match is highlighted; a null highlighted
        // value matches nothing and leaves index at -1.
        for (int i = 0; i < barcodeList.size(); i++)
            if (barcodeList.get(i).barcode != null && barcodeList.get(i).barcode.equals(highlighted))
                index = i;
        // Receives -1 when there is nothing to highlight.
        barcodeAdapter.changeCurrentProductRowColor(index);
        barcodeAdapter.notifyDataSetChanged();
        // The list scrolls only when a matching row was found.
        if (index >= 0)
            rvBarcodes.scrollToPosition(index);
    }

    public void requestBarcodesForProduct(String highlighted) {
        // The barcodes are fetched by the product's id; highlighted is carried through to
        // showBarcodes once the answer arrives.
        Call<List<ResponseProductAlternativeBarcode>> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getBarcodesForProduct(currentProduct.id);
        call.enqueue(new Callback<List<ResponseProductAlternativeBarcode>>() {
            @Override
            public void onResponse(Call<List<ResponseProductAlternativeBarcode>> call, Response<List<ResponseProductAlternativeBarcode>> response) {
                if (CommonFunctions.requestIsErrorJson(ProductAddBarcodeActivity.this, response))
                    return;
                // A null body is handled by showBarcodes as an empty list.
                showBarcodes(response.body(), highlighted);
            }

            @Override
            public void onFailure(Call<List<ResponseProductAlternativeBarcode>> call, Throwable t) {
                CommonFunctions.requestShowFailure(ProductAddBarcodeActivity.this, t);
            }
        });
    }

    public void requestProductAddBarcode(String barcode) {
        // The add request sends the product id, the barcode, the product code and the logged-in
        // worker's user id.
        Call<ResponseBoolean> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .productAddBarcode(currentProduct.id, barcode, currentProduct.code, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                // The barcode is handed to the error helper together with the answer.
                if (CommonFunctions.requestIsErrorJson(ProductAddBarcodeActivity.this, response, barcode) || response.body() == null)
                    return;
                // The server answers with a flag. On true the list is reloaded with the new
                // barcode highlighted; on false a message names the barcode and the list is kept.
                if (response.body().boolVal)
                    requestBarcodesForProduct(barcode);
                else
                    showMessage(String.format(getString(R.string.product_add_barcode_not_added_message), barcode));
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(ProductAddBarcodeActivity.this, t);
            }
        });
    }

    public void requestSetAmountInPack(ResponseProductAlternativeBarcode alternativeBarcode, BigDecimal amount) {
        // The amount is sent as plain text without trailing zeros: 12.500 becomes "12.5", and
        // 120.00 becomes "120" rather than "1.2E+2".
        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .productBarcodeSetAmontInPack(alternativeBarcode.id, amount.stripTrailingZeros().toPlainString());
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(ProductAddBarcodeActivity.this, response) || response.body() == null)
                    return;
                // The list is reloaded with the changed barcode highlighted, whatever flag the
                // server returned.
                requestBarcodesForProduct(alternativeBarcode.barcode);
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(ProductAddBarcodeActivity.this, t);
            }
        });
    }
}
