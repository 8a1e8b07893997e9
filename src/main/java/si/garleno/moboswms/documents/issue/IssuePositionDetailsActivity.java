/*
 * Scans arrive either as keyboard-wedge keys collected in dispatchKeyEvent or from BarcodeScanFlow
 * while resumed. Both go to barcodeScannerFired, which asks the server whether the code is a
 * location, a product or neither, then leads to requestGetLocation, requestGetProduct or
 * onLotOrSerial. Amount changes end in bookAmount, which checks the increase against stock, books
 * the line on the server and merges the response into currentPosition's detail list. That list,
 * currentLocation, currentProduct and currentStock are shared by all handlers. Every server call
 * goes through execute, which makes the caller wait for the answer.
 */
package si.garleno.moboswms.documents.issue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Response;
import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.DocumentPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.DocumentPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseStock;

/**
 * One position of an issue document: the source location, the product and, by product type, the
 * amount (item), the lots or the serials issued from that location. Opened from
 * IssueDocumentPositionsActivity with DOCUMENT_HEAD and DOCUMENT_POSITION (null for a new
 * position). Every change is booked on the server at once; an amount above the stock on the
 * location is refused with the negative-stock message.
 */
public class IssuePositionDetailsActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate after setContentView; before that these fields are
     * null.
     */
    @BindView(R.id.fab_menu_issue_position_details) FloatingActionMenu fabMenu;
    @BindView(R.id.fab_issue_position_details_add_position) FloatingActionButton fabAddPosition;
    @BindView(R.id.fab_issue_position_details_add_serial) FloatingActionButton fabAddSerial;
    @BindView(R.id.activity_issue_position_details_toolbar_title) TextView toolbarTitle;
    @BindView(R.id.content_issue_position_details_common_stock_amount_value) TextView stockAmount;
    @BindView(R.id.content_issue_position_details_common_tv_navigation_counter) TextView tvNavigationCounter;
    @BindView(R.id.content_issue_position_details_common_ib_left) ImageButton ibNavigateBack;
    @BindView(R.id.content_issue_position_details_common_ib_right) ImageButton ibNavigateForward;
    @BindView(R.id.content_issue_position_details_common_tv_item_code) TextView tvItemCode;
    @BindView(R.id.content_issue_position_details_common_tv_item_name) TextView tvItemName;
    @BindView(R.id.content_issue_position_details_common_tv_measure_unit) TextView tvMeasureUnit;
    @BindView(R.id.content_issue_position_details_common_tv_location_code) TextView tvLocationCode;
    @BindView(R.id.content_issue_position_details_common_tv_location_title) TextView tvLocationTitle;
    @BindView(R.id.content_issue_position_details_common_tv_action) TextView tvAction;
    @BindView(R.id.content_issue_position_details_common_tv_default_location_title) TextView tvDefaultLocation;
    @BindView(R.id.content_issue_position_details_common_tv_product_zone_1_title) TextView tvProductZone1;
    @BindView(R.id.content_issue_position_details_common_tv_product_zone_2_title) TextView tvProductZone2;
    @BindView(R.id.content_issue_position_details_rl_amount_in_pack) RelativeLayout rlAmountInPack;
    @BindView(R.id.content_issue_position_details_rl_amount_in_pack_for_product) RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_issue_position_details_tv_amount_in_package) TextView tvAmountInPack;
    @BindView(R.id.content_issue_position_details_tv_amount_in_package_for_product) TextView tvAmountInPackForProduct;
    @BindView(R.id.content_issue_position_details_common_ll_location) LinearLayout llLocation;
    @BindView(R.id.content_issue_position_details_common_ll_item) LinearLayout llItem;
    @BindView(R.id.content_issue_position_details_by_serial_tv_item_title) TextView tvItemTitle;
    @BindView(R.id.stub_issue_position_details_by_item) ViewStub vsItem;
    @BindView(R.id.stub_issue_position_details_by_lot) ViewStub vsLot;
    @BindView(R.id.stub_issue_position_details_by_serial) ViewStub vsSerial;

    /**
     * Kept so the worker lambda in execute and the stub adapters can reach the activity.
     */
    Activity activity;
    ResponseDocumentHead currentHead;
    DocumentPosition currentPosition;
    /**
     * Null until a location lookup succeeds; handlers that need it check for null first.
     */
    ResponseLocation currentLocation;
    /**
     * Null until a product is found; its id_product_type decides which stub is shown and how a lot
     * or serial is booked.
     */
    ResponseProduct currentProduct;
    /** Stock of the product on the location, as last read from the server. */
    BigDecimal currentStock;
    /**
     * Each stub stays null until its ViewStub is first inflated by changeViewStub, and is kept
     * after that.
     */
    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;
    /**
     * Remembered so a second amount dialog is not opened while one is still showing.
     */
    SimpleAmountInput amountInput;
    /** Characters of a keyboard-wedge scan, collected until ENTER is released. */
    String scanBuffer = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(newBase);
        // With no stored preference the device language is used.
        String language = pref.getString("pref_header_language", Locale.getDefault().getLanguage());
        // The stored value "default" also maps to the device language; any other value, such as
        // "de", is used as the locale language.
        language = language != null && !language.isEmpty() && language.equals("default") ? Locale.getDefault().getLanguage() : language;
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The wedge capture runs only while IFC.scanDispatchHookEnabled is set; otherwise every
        // key goes through normal dispatch.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    // getUnicodeChar gives 0 for keys with no printable character, such as shift,
                    // so those add nothing to the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                        scanBuffer += String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                } else if (!scanBuffer.isEmpty()) {
                    // ENTER pressed while a scan is buffered is consumed, so it does not reach the
                    // focused view; the barcode is handled when ENTER is released.
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty()) {
                // For the keys 1, 2, 3 then ENTER the buffer holds "123" and barcodeScannerFired
                // receives "123"; the buffer is emptied before the call so the next scan starts
                // fresh.
                String barcode = scanBuffer;
                scanBuffer = "";
                barcodeScannerFired(barcode);
                return true;
            }
        }
        // ENTER with an empty buffer and all other events go on to the normal handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_position_details);
        ButterKnife.bind(this);
        activity = this;

        Toolbar toolbar = findViewById(R.id.activity_issue_position_details_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the saved state wins over the intent extras; onSaveInstanceState stores
        // the position only when it has a server id.
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (extras != null) {
            currentHead = extras.getParcelable("DOCUMENT_HEAD");
            currentPosition = extras.getParcelable("DOCUMENT_POSITION");
        }
        // No position passed means a new, unsaved position.
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
        }
        // The detail list must not be null, because findDetail, refreshAmountView and the stub
        // adapters iterate it.
        if (currentPosition.getDocumentPositionDetailsList() == null) {
            currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
        }

        fabAddPosition.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            // A null position makes openPosition start this activity again on a new position.
            openPosition(null);
        });
        fabAddSerial.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            fabMenu.close(true);
            showManualDetailInput();
        });

        // First hint only; onLocationOrProductChanged replaces it once a location or product is
        // known.
        tvAction.setText(R.string.action_scan_location_or_product);
        // A position with an id is read from the server; a new one starts on the remembered ground
        // location, if any.
        if (currentPosition.getId() != null) {
            loadPosition();
        } else {
            // A new position starts on the remembered ground location of the issue, if any.
            String groundLocation = CommonFunctions.getFromGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_GROUND_LOCATION_BARCODE, this, currentHead);
            if (groundLocation != null && !groundLocation.isEmpty()) {
                requestGetLocation(groundLocation);
            }
        }
        // Runs after the position is set, so the arrows are enabled only for a position with an
        // id.
        refreshNavigationCounter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        // A new position is not saved, so after recreation it starts empty again.
        if (currentPosition != null && currentPosition.getId() != null) {
            outState.putParcelable("DOCUMENT_POSITION", currentPosition);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while resumed; onPause removes it, so scans in the
        // background do not reach this screen.
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);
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

    // ###### position, location and product #####

    /** Reads the position's issued lines; the location and product of the first line are shown. */
    private void loadPosition() {
        // The null second argument is passed unchanged to getDocumentPositionDetailList.
        ResponseDocumentPositionDetailList details = execute(() -> WebService.createService(RestInterface.class, "AndroidIssueApi.svc/", this)
                .getDocumentPositionDetailList(currentPosition.getId(), null));
        // On a failed request execute gives null and the list keeps what it held.
        if (details != null && details.documentPositionDetailList != null) {
            currentPosition.fillDetails(details.documentPositionDetailList);
        }
        // The remembered ground location is the fallback; the first detail line carrying a
        // location barcode overrides it.
        String locationBarcode = CommonFunctions.getFromGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_GROUND_LOCATION_BARCODE, this, currentHead);
        for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
            if (detail.getLocationFromBarcode() != null) {
                locationBarcode = detail.getLocationFromBarcode();
                break;
            }
        }
        if (locationBarcode != null && !locationBarcode.isEmpty()) {
            requestGetLocation(locationBarcode);
        }
        // A position without a product id makes requestGetProduct return at once.
        requestGetProduct(currentPosition.getProductId(), null, null);
    }

    public void requestGetLocation(String barcode) {
        // The location is searched within the head's location_from_id; on success its barcode
        // becomes the remembered ground location for later new positions.
        ResponseLocation location = execute(() -> WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(currentHead.location_from_id, barcode, null, IFC.getWiFi_RSSI(), null), barcode);
        if (location != null) {
            currentLocation = location;
            tvLocationCode.setText(location.code);
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_GROUND_LOCATION_BARCODE, location.barcode, this);
            onLocationOrProductChanged();
        }
    }

    private void requestGetProduct(Integer productId, String barcode, String lotOrSerial) {
        // With neither an id nor a barcode there is nothing to search.
        if (productId == null && barcode == null) return;
        ResponseProductList products = execute(() -> WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getProducts(productId, currentHead.location_from_id, barcode, currentHead.id, null), barcode);
        if (products == null || products.productList == null || products.productList.isEmpty()) return;
        // Several matches open a chooser; the chosen product continues exactly like a single
        // match, keeping the scanned lot or serial.
        if (products.productList.size() > 1) {
            AlertDialogProductListRowClicked chosen = product -> onProductFound(product, lotOrSerial);
            CommonFunctions.getProductListDialog(this, products, chosen).show();
        } else {
            onProductFound(products.productList.get(0), lotOrSerial);
        }
    }

    /** lotOrSerial: a GS1 label's lot or serial, taken as scanned once the product is shown (null: none). */
    private void onProductFound(ResponseProduct product, String lotOrSerial) {
        // Another product than the position's starts a new position on the same location.
        if (currentPosition.getProductId() != null && !currentPosition.getProductId().equals(product.id)) {
            // For example, a position on product 7 and a scan of product 9 give a fresh position
            // with no id, so the next booking creates a new one on the server.
            currentPosition = new DocumentPosition();
            currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            // The stub adapters were built on the old list object, so they are rebuilt on the new
            // one.
            if (lotStub != null) lotStub.bindList();
            if (serialStub != null) serialStub.bindList();
            refreshNavigationCounter();
        }
        currentProduct = product;
        tvItemCode.setText(product.code);
        tvItemName.setText(product.name);
        tvMeasureUnit.setText(product.unit_of_measure);
        if (product.default_location_name != null) {
            tvDefaultLocation.setText(product.default_location_name);
            tvDefaultLocation.setVisibility(View.VISIBLE);
        } else {
            tvDefaultLocation.setVisibility(View.GONE);
        }
        // The pack size is shown only when it is above 1; null or 1 makes the row INVISIBLE, which
        // keeps its space in the layout.
        if (product.amount_in_pack_for_product != null && product.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0) {
            tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(product.amount_in_pack_for_product));
            rlAmountInPackForProduct.setVisibility(View.VISIBLE);
        } else {
            rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
        }
        // The stub is switched before the stock is read, and changeViewStub refreshes the amounts
        // for the new product.
        changeViewStub(product.id_product_type);
        onLocationOrProductChanged();
        // A GS1 lot or serial is applied only once a location is known and the product is not of
        // type N.
        if (lotOrSerial != null && currentLocation != null && product.id_product_type != IFC.ProductType.N) {
            onLotOrSerial(lotOrSerial);
        }
    }

    private void onLocationOrProductChanged() {
        // The hint asks for whatever is still missing; stock is read only when both location and
        // product are set.
        if (currentLocation == null) {
            tvAction.setText(R.string.action_scan_location);
        } else if (currentProduct == null) {
            tvAction.setText(R.string.action_scan_product);
        } else {
            // Type N asks for an amount, type K for a lot, and any other type for a serial.
            tvAction.setText(currentProduct.id_product_type == IFC.ProductType.N ? R.string.issue_position_details_action_amount
                    : currentProduct.id_product_type == IFC.ProductType.K ? R.string.action_scan_lot : R.string.action_scan_serial);
            requestGetStock();
        }
    }

    private void requestGetStock() {
        ResponseStock stock = execute(() -> WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .getStockData(currentProduct.id, currentLocation.id, null));
        // A failed or empty stock answer counts as zero, which then caps any increase in
        // bookAmount.
        currentStock = stock != null && stock.detail_amount != null ? stock.detail_amount : BigDecimal.ZERO;
        stockAmount.setText(CommonFunctions.getFormatedValue(currentStock));
    }

    /**
     * Type 1 shows the item stub, type 2 the lot stub and any other type the serial stub; a
     * ViewStub can inflate only once, so each stub object is created on first use and reused.
     */
    private void changeViewStub(int productType) {
        // All three are hidden first so only the chosen one is shown.
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        if (productType == 1) {
            if (itemStub == null) itemStub = new ItemStub(vsItem.inflate());
            vsItem.setVisibility(View.VISIBLE);
        } else if (productType == 2) {
            if (lotStub == null) lotStub = new LotStub(vsLot.inflate());
            vsLot.setVisibility(View.VISIBLE);
        } else {
            if (serialStub == null) serialStub = new SerialStub(vsSerial.inflate());
            vsSerial.setVisibility(View.VISIBLE);
        }
        refreshAmountView();
    }

    private void refreshAmountView() {
        // Every inflated stub is refreshed, not only the visible one, all from the same position
        // sum.
        BigDecimal sum = currentPosition.getSumAmount();
        if (itemStub != null)
            CommonFunctions.refreshDetailSumAmountView(sum, currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, this);
        if (lotStub != null) {
            CommonFunctions.refreshDetailSumAmountView(sum, currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, this);
            lotStub.listAdapter.notifyDataSetChanged();
        }
        if (serialStub != null) {
            CommonFunctions.refreshDetailSumAmountView(sum, currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, this);
            serialStub.listAdapter.notifyDataSetChanged();
        }
    }

    // ###### scans and manual input #####

    public void barcodeScannerFired(String barcode) {
        // For a GS1 label the GTIN is sent to the product-or-location check; any other code is
        // sent as scanned.
        GS1 gs1 = new GS1Parser().parse(barcode, getApplicationContext());
        String content = gs1 != null && gs1.isGS1() && gs1.getGtin() != null ? gs1.getGtin() : barcode;
        ResponseProductOrLocation scanned = execute(() -> WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .checkIfProductOrLocation(content));
        if (scanned == null) return;
        // scanned_object 2 goes to the location lookup, and 1 to the product lookup together with
        // the label's lot or serial.
        if (scanned.scanned_object == 2) {
            requestGetLocation(scanned.scanned_content);
        } else if (scanned.scanned_object == 1) {
            requestGetProduct(null, scanned.scanned_content, gs1 != null && gs1.isGS1() ? gs1.getSerialOrLot() : null);
        } else if (currentLocation != null && currentProduct != null && currentProduct.id_product_type != IFC.ProductType.N) {
            // A GS1 serial is preferred, then a GS1 lot, else the raw barcode.
            String lotOrSerial = gs1 != null && gs1.isGS1() && gs1.getSerial() != null ? gs1.getSerial()
                    : gs1 != null && gs1.isGS1() && gs1.getLot() != null ? gs1.getLot() : barcode;
            onLotOrSerial(lotOrSerial);
        } else {
            showMessage(String.format(getString(R.string.code_is_not_product_or_location), barcode));
        }
    }

    @OnClick(R.id.content_issue_position_details_common_ll_location)
    public void onLocationClick(View view) {
        ClickUtils.preventTwoClick(view);
        // The dialog is limited to the head's source location; the id it returns is not used, only
        // the barcode.
        new InputLocationDialog(currentHead.location_from_id, currentHead.id, this, (barcode, id) -> requestGetLocation(barcode)).show();
    }

    @OnClick(R.id.content_issue_position_details_common_ll_item)
    public void onItemClick(View view) {
        ClickUtils.preventTwoClick(view);
        // The current location's barcode is passed when one is known, else null.
        new InputProductDialog(this, currentLocation != null ? currentLocation.barcode : null, currentHead.location_from_id,
                productId -> requestGetProduct(productId, null, null)).show();
    }

    /** Typed lot or serial, for products that have them. */
    private void showManualDetailInput() {
        // Without a location and a lot or serial product, the menu action does nothing.
        if (currentLocation == null || currentProduct == null || currentProduct.id_product_type == IFC.ProductType.N) return;
        CommonFunctions.getInputDialog(this, getString(currentProduct.id_product_type == IFC.ProductType.K ? R.string.action_scan_lot : R.string.action_scan_serial),
                50, false, currentHead.id, null, this::onLotOrSerial).show();
    }

    private void onLotOrSerial(String lotOrSerial) {
        // An empty input is ignored.
        if (lotOrSerial == null || lotOrSerial.isEmpty()) return;
        ResponseStock stock = execute(() -> WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .getStockData(currentProduct.id, currentLocation.id, lotOrSerial));
        // Stock of this lot or serial on the current location; a failed read counts as zero.
        BigDecimal onStock = stock != null && stock.detail_amount != null ? stock.detail_amount : BigDecimal.ZERO;
        DocumentPositionDetail detail = findDetail(lotOrSerial);
        BigDecimal issued = detail != null && detail.getDetailAmount() != null ? detail.getDetailAmount() : BigDecimal.ZERO;
        // Refused only when nothing is on stock and nothing is issued yet; an issued line can
        // still be changed even when stock shows zero.
        if (onStock.signum() <= 0 && issued.signum() <= 0) {
            showMessage(CommonFunctions.getMessageForCode(IFC.EnumErrorMsg.NO_STOCK_FOUND_FOR_SELECTED_SERIAL, "", lotOrSerial, this));
            return;
        }
        if (currentProduct.id_product_type == IFC.ProductType.K) {
            // A lot asks for an amount, starting from what is already issued on that lot.
            showLotAmountInput(lotOrSerial, issued, onStock);
        } else {
            // A serial is issued once; scanning it again returns it.
            bookAmount(issued.signum() > 0 ? BigDecimal.ZERO : BigDecimal.ONE, lotOrSerial, onStock);
        }
    }

    private void showLotAmountInput(String lot, BigDecimal issued, BigDecimal onStock) {
        // Only one amount dialog at a time.
        if (amountInput != null && amountInput.isShowing()) return;
        // The dialog starts at the issued amount; a null result is booked as zero.
        amountInput = new SimpleAmountInput(issued, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, this,
                String.format("%s %s", getString(R.string.action_scan_lot), lot),
                amount -> bookAmount(amount == null ? BigDecimal.ZERO : amount, lot, onStock), () -> {
        });
        // Decimals are allowed only when allow_decimal is 1.
        amountInput.isAllowDecimal(currentProduct.allow_decimal == 1);
        amountInput.show();
    }

    private void itemStubOnAmountClick() {
        if (currentLocation == null || currentProduct == null) return;
        if (amountInput != null && amountInput.isShowing()) return;
        BigDecimal issued = itemDetailAmount();
        // The expected amount, or zero when unknown, is passed with the issued amount; the result
        // is checked against currentStock.
        amountInput = new SimpleAmountInput(issued, currentPosition.getExpectedAmount() != null ? currentPosition.getExpectedAmount() : BigDecimal.ZERO,
                BigDecimal.ZERO, BigDecimal.ZERO, this, getString(R.string.issue_position_details_action_amount),
                amount -> bookAmount(amount == null ? BigDecimal.ZERO : amount, null, currentStock), () -> {
        });
        amountInput.isAllowDecimal(currentProduct.allow_decimal == 1);
        amountInput.show();
    }

    private void itemStubOnChangeAmount(BigDecimal change) {
        if (currentLocation == null || currentProduct == null) return;
        // The step comes from LimitAmountOnPositionByPackages, negative for remove; issued 3 with
        // a step of -5 gives -2, clamped to 0.
        BigDecimal target = itemDetailAmount().add(change);
        if (target.signum() < 0) target = BigDecimal.ZERO;
        bookAmount(target, null, currentStock);
    }

    private BigDecimal itemDetailAmount() {
        DocumentPositionDetail detail = findDetail(null);
        return detail != null && detail.getDetailAmount() != null ? detail.getDetailAmount() : BigDecimal.ZERO;
    }

    /** The line issued from the current location, of the lot or serial (null for an item). */
    private DocumentPositionDetail findDetail(String lotOrSerial) {
        // A line matches on the current location's barcode and on the serial (case-insensitive, or
        // null for an item), and only if it has no SSCC code; with no location nothing matches.
        for (DocumentPositionDetail d : currentPosition.getDocumentPositionDetailsList()) {
            if (currentLocation != null && currentLocation.barcode.equals(d.getLocationFromBarcode())
                    && (lotOrSerial == null ? d.getSerial() == null : lotOrSerial.equalsIgnoreCase(d.getSerial()))
                    && d.getSSCCCode() == null) {
                return d;
            }
        }
        return null;
    }

    // ###### booking #####

    /**
     * Books the line of the current location (and lot or serial) at newAmount. What is issued more
     * than before must be on stock there, else the negative-stock message is shown and nothing is
     * sent.
     */
    private void bookAmount(BigDecimal newAmount, String lotOrSerial, BigDecimal onStock) {
        // Whole amounts only unless decimals are allowed: 2.50 strips to 2.5 with scale 1 and is
        // refused, while 2.00 strips to 2 with scale 0 and passes.
        if (currentProduct.allow_decimal != 1 && newAmount.stripTrailingZeros().scale() > 0) {
            showMessage(getString(R.string.position_details_check_allow_decimal_message));
            return;
        }
        DocumentPositionDetail detail = findDetail(lotOrSerial);
        BigDecimal issued = detail != null && detail.getDetailAmount() != null ? detail.getDetailAmount() : BigDecimal.ZERO;
        // Only the increase is checked against stock: issued 5, new 8, stock 2 gives change 3
        // above 2, so it is refused; new 3 gives change -2 and passes.
        BigDecimal change = newAmount.subtract(issued);
        BigDecimal stock = onStock != null ? onStock : BigDecimal.ZERO;
        if (change.compareTo(stock) > 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.position_details_negative_stock_not_allowed_title)
                    .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message),
                            CommonFunctions.getFormatedValue(stock), CommonFunctions.getFormatedValue(change)))
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }
        // An unchanged amount sends nothing.
        if (change.signum() == 0) return;

        RequestDocumentPosition request = new RequestDocumentPosition();
        request.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        request.id = currentPosition.getId();
        // Null asks for a new line; an id updates the matching one.
        request.document_position_detail_id = detail != null ? detail.getId() : null;
        request.id_document_head = currentHead.id;
        request.id_product = currentProduct.id;
        request.new_amount = newAmount;
        // Services are booked without a source location.
        if (currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
            request.id_location_from = currentLocation.id;
        }
        request.product_code = currentProduct.code;
        if (lotOrSerial != null) {
            request.serial = lotOrSerial;
        }
        // The product code and lot or serial are passed so any server error message can name them.
        ResponseDocumentPositionDetail response = execute(() -> WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .createNewDocumentPosition(request), currentProduct.code, lotOrSerial);
        if (response == null) return;

        // When the response names a deleted line, that line is removed locally and the sum is
        // taken from the response; a new position takes its id from the response here.
        if (response.idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                if (response.idDetailDeleted.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId())) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
            currentPosition.setSumAmount(response.position_sum_amount);
            if (currentPosition.getId() == null) currentPosition.setId(response.id_document_position);
        } else {
            currentPosition.updateOrInsertDetail(response, currentProduct);
            if (response.location_from_barcode == null) {
                // With no location barcode in the response, the first line of the list gets the
                // current location's barcode, which findDetail matches on.
                currentPosition.getDocumentPositionDetailsList().get(0).setLocationFromBarcode(currentLocation.barcode);
            }
        }
        // Marks the position's product, so scanning another product afterwards starts a new
        // position in onProductFound.
        currentPosition.setProductId(currentProduct.id);
        if (itemStub != null) itemStub.tvCounter.setText("");
        refreshAmountView();
        // Stock is read again after booking, so the next increase is checked against the new
        // value.
        requestGetStock();
    }

    // ###### navigation #####

    @OnClick({R.id.content_issue_position_details_common_ib_left, R.id.content_issue_position_details_common_ib_right})
    public void navigatePositions(View v) {
        // A new position has no id, so the arrows do nothing; refreshNavigationCounter also
        // disables them.
        if (currentPosition.getId() == null) return;
        // The left arrow moves by -1, the right one by +1.
        int moveBy = v.getId() == R.id.content_issue_position_details_common_ib_left ? -1 : 1;
        ResponseDocumentPosition next = execute(() -> WebService.createService(RestInterface.class, "AndroidIssueApi.svc/", this)
                .getNavigatedDocumentPosition(currentHead.id, currentPosition.getId(), moveBy));
        // A null answer, or an id that is missing or negative, means there is no position in that
        // direction.
        if (next == null || next.id == null || next.id < 0) {
            showMessage(getString(R.string.issue_position_details_no_more_positions));
            return;
        }
        DocumentPosition position = new DocumentPosition();
        position.fillData(next);
        openPosition(position);
    }

    private void openPosition(DocumentPosition position) {
        // This screen is closed and a fresh one opened with the head and the position, which loads
        // it in onCreate; a null position opens a new one.
        finish();
        Intent intent = new Intent(getApplicationContext(), IssuePositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        intent.putExtra("DOCUMENT_POSITION", position);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void refreshNavigationCounter() {
        boolean existing = currentPosition.getId() != null;
        // Both arrows follow whether the position has an id; the counter shows the product code,
        // or the new-position text.
        ibNavigateBack.setEnabled(existing);
        ibNavigateForward.setEnabled(existing);
        toolbarTitle.setText(currentHead != null ? currentHead.document_wms_head : "");
        tvNavigationCounter.setText(existing ? currentPosition.getProductCode() : getString(R.string.issue_position_details_new_position));
    }

    // ###### helpers #####

    private void showMessage(String message) {
        AlertDialog dialog = CommonFunctions.getAlertWithMessage(message, null, R.drawable.ic_warning_white_48dp, this, null);
        // The dialog is not shown while the activity is finishing, for example right after
        // openPosition.
        if (!isFinishing()) dialog.show();
    }

    /**
     * The overloads fill a missing barcode or serial with an empty string for error messages.
     */
    private <T> T execute(Callable<Call<T>> request) {
        return execute(request, "", "");
    }

    private <T> T execute(Callable<Call<T>> request, String barcode) {
        return execute(request, barcode, "");
    }

    /**
     * Runs one request off the main thread and waits for it; a server error is shown (naming the
     * barcode and the lot or serial) and gives null.
     */
    private <T> T execute(Callable<Call<T>> request, String barcode, String serial) {
        // A new single-thread pool is made for each call and shut down in finally.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<T> future = executor.submit(() -> {
                Response<T> response = request.call().execute();
                // The error-JSON check runs on the worker thread; when it reports an error, the
                // result is null instead of the body.
                return CommonFunctions.requestIsErrorJson(activity, response, barcode, serial) ? null : response.body();
            });
            // get makes the caller wait until the request ends; any exception, including one
            // thrown by the request, is shown through requestShowFailure and gives null.
            return future.get();
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        } finally {
            // shutdown lets the finished worker thread end; it cancels nothing.
            executor.shutdown();
        }
    }

    // ###### stubs #####

    public class ItemStub {
        @BindView(R.id.content_issue_position_details_by_item_ll_amount) LinearLayout llAmount;
        @BindView(R.id.content_issue_position_details_by_item_tv_amount) TextView tvAmount;
        @BindView(R.id.content_issue_position_details_by_item_tv_amount1) ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_position_details_by_item_tv_amount2) ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_issue_position_details_by_item_ib_remove) ImageButton ibRemove;
        @BindView(R.id.content_issue_position_details_by_item_ib_add) ImageButton ibAdd;
        @BindView(R.id.content_issue_position_details_by_item_tv_amount_counter) TextView tvCounter;
        @BindView(R.id.content_issue_position_details_by_item_rv_sscc_details) RecyclerView rvPosSSCC;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);
            llAmount.setOnClickListener(v -> {
                ClickUtils.preventTwoClick(v);
                itemStubOnAmountClick();
            });
            // Remove and add book the current amount plus a step from
            // LimitAmountOnPositionByPackages, with true for remove.
            ibRemove.setOnClickListener(v -> itemStubOnChangeAmount(CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true)));
            ibAdd.setOnClickListener(v -> itemStubOnChangeAmount(CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false)));
            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
        }
    }

    /**
     * Views and adapter of the lot stub; the adapter must be rebuilt whenever currentPosition is
     * replaced.
     */
    public class LotStub {
        @BindView(R.id.content_issue_position_details_by_lot_tv_amount) TextView tvAmount;
        @BindView(R.id.content_issue_position_details_by_lot_tv_amount1) ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_position_details_by_lot_tv_amount2) ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_issue_position_details_by_lot_rv_position_details) RecyclerView rvPosLots;
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter) TextView tvLotCount;
        DocumentPositionsLotsRecyclerAdapter listAdapter;

        public LotStub(View view) {
            ButterKnife.bind(this, view);
            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            bindList();
        }

        /** Shows the lines of the current position. */
        void bindList() {
            // The adapter gets the current detail list object, so a position swapped in later
            // needs a new call.
            listAdapter = new DocumentPositionsLotsRecyclerAdapter(activity, currentPosition.getDocumentPositionDetailsList());
            // Tapping a lot line runs onLotOrSerial for that lot, which reopens its amount input;
            // the second listener does nothing; the count listener writes the line count label.
            listAdapter.setListeners(detail -> onLotOrSerial(detail.getSerial()), detail -> {
            }, count -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), count)));
            rvPosLots.setAdapter(listAdapter);
        }
    }

    /**
     * Views and adapter of the serial stub, rebuilt the same way as the lot stub.
     */
    public class SerialStub {
        @BindView(R.id.content_issue_position_details_by_serial_tv_amount) TextView tvAmount;
        @BindView(R.id.content_issue_position_details_by_serial_tv_amount1) ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_position_details_by_serial_tv_amount2) ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_issue_position_details_by_serial_rv_position_serials) RecyclerView rvPosSerials;
        DocumentPositionsSerialsRecyclerAdapter listAdapter;

        public SerialStub(View view) {
            ButterKnife.bind(this, view);
            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            bindList();
        }

        /** Shows the lines of the current position. */
        void bindList() {
            listAdapter = new DocumentPositionsSerialsRecyclerAdapter(activity, currentPosition.getDocumentPositionDetailsList());
            // Both line listeners are empty, so tapping a serial line does nothing.
            listAdapter.setListeners(detail -> {
            }, detail -> {
            });
            rvPosSerials.setAdapter(listAdapter);
        }
    }
}
