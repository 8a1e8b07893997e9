/*
 * Screen for entering the amount of one product on one location of an order document. Scans arrive
 * in one of two ways: as key events collected in dispatchKeyEvent, or through BarcodeScanFlow.
 * Each scan is then either parsed as GS1 or classified by the server as a product or a location,
 * which fills currentLocation and currentProduct. Once the product is confirmed, amount changes
 * from the buttons, the amount dialog or scans accumulate in diffAmount. They are debounced for
 * one second on a single-thread scheduler and sent with a blocking request; the reply updates
 * currentPosition and its details, which drive the amount views. Adding another position finishes
 * this instance and starts a fresh one with the document head and the updated position list.
 */
package si.garleno.moboswms.documents.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.HelpActivity;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.AlertDialogStockListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.ProductAddBarcodeActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapterheaders.PositionDetailsSSCCHeaderDecoration;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.PickingPosition;
import si.garleno.moboswms.domain.PickingPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponsePickingPosition;
import si.garleno.moboswms.domain.response.ResponsePickingPositionDetail;
import si.garleno.moboswms.domain.response.ResponsePickingPositionDetailList;
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;

public class OrderPositionDetailsActivity extends AppCompatActivity {
    @BindView(R.id.activity_order_position_details_cl_container)
    CoordinatorLayout clContainer;

    @BindView(R.id.content_order_position_details_common_rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.content_order_position_details_common_ll_location)
    LinearLayout llLocation;
    @BindView(R.id.content_order_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;

    @BindView(R.id.content_order_position_details_common_tv_action)
    TextView tvAction;

    @BindView(R.id.content_order_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_order_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_order_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.content_order_position_details_common_tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.content_order_position_details_common_tv_location_code)
    TextView tvLocationCode;
    @BindView(R.id.content_order_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;

    @BindView(R.id.content_order_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_order_position_details_tv_amount_in_package)
    TextView tvAmountInPack;

    @BindView(R.id.content_order_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_order_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;

    @BindView(R.id.content_order_position_details_tv_amount_in_pack_1_title)
    TextView tvUnassignedToSSCCAsPerPack1Title;
    @BindView(R.id.content_order_position_details_tv_amount_in_pack_1)
    TextView tvUnassignedToSSCCAsPerPack1;
    @BindView(R.id.content_order_position_details_tv_amount_in_pack_2_title)
    TextView tvUnassignedToSSCCAsPerPack2Title;
    @BindView(R.id.content_order_position_details_tv_amount_in_pack_2)
    TextView tvUnassignedToSSCCAsPerPack2;

    @BindView(R.id.stub_order_position_details_by_item)
    ViewStub vsItem;

    @BindView(R.id.fab_menu_order_position_details)
    FloatingActionMenu fabMenu;
    @BindView(R.id.fab_order_position_details)
    FloatingActionButton fabAddPosition;

    /**
     * Set to this activity in onCreate; request lambdas, anonymous callbacks and dialogs use it as
     * their Context.
     */
    Activity activity;
    /**
     * Characters typed by a keyboard-style scanner since the last Enter; emptied after each scan
     * is dispatched.
     */
    public String scanBuffer = "";
    GS1Parser gs1Parser = new GS1Parser();

    /**
     * Position being edited. It is replaced by an empty PickingPosition when none is passed in,
     * and filled from an existing position or from server detail lists.
     */
    public PickingPosition currentPosition;
    /**
     * Detail whose id amount requests target; after a detail list arrives it is the first detail
     * without an SSCC code.
     */
    public PickingPositionDetail currentPositionDetail;
    public ResponsePickingDocument currentHead;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    private String mAllLocationsSum;
    /**
     * Product code sent with each amount request; set from a GS1 GTIN, from scanned product
     * content or from the found product.
     */
    private String productCode = null;
    /**
     * Change accumulated since the last request. For example, two quick presses of +1 make it 2,
     * and a single request then carries 2. It is reset to zero whenever a request is made,
     * rejected or answered.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    public int navigatePositionLocation;
    ItemStub itemStub;
    MultiAmountInput keyboard;
    SimpleAmountInput simpleAmountInput;

    /**
     * Number of single-unit increments replayed by showItemStub; read from the extras with -1 when
     * absent, which adds nothing.
     */
    int excessAmount;
    private boolean fragile;

    /**
     * Read from document settings on each prepareScreen call.
     */
    private boolean ssccAmount1Check;
    private boolean ssccAmount2Check;

    public InputDetailDialog inputDetailDialog;

    /**
     * Menu resource inflated by onCreateOptionsMenu. currentMenu is reset to defaultMenu after a
     * delete reply, and the delete menu hides the floating action menu.
     */
    int defaultMenu = R.menu.menu_position_details_order;
    int currentMenu = R.menu.menu_position_details_order;
    int newMenu = R.menu.menu_position_details_order;

    /**
     * Result of the last GS1 parse or assembler output; AnalyseBarcode and
     * ItemStub.onScanAddAmount read its GTIN and count.
     */
    private GS1 gs1AnalyseResult = new GS1();
    private GS1 gs1AnalyseResultForSscc = new GS1();

    private boolean allowShowLotDateInput = true;
    private boolean allowShowSerialLotDateInput = true;

    /**
     * Set once a barcode is handled. Until then, a product found by the screen's own startup
     * lookups adds no amount.
     */
    private boolean userInput = false;

    /**
     * Mirror the green state of the location and product panels; only setLocationStyle and
     * setProductStyle change them.
     */
    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    /**
     * Queue of GS1 stages that processGS1 consumes one at a time.
     */
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    /**
     * With 11, prepareScreen skips loading details and marks the location as awaiting input; a
     * detail list whose first detail has an id sets it back to 12.
     */
    int positionAction = 12;
    /**
     * Location id from the extras or saved state; zero or absent is stored as -1, meaning no
     * filter.
     */
    int locationFilter = -1;
    private boolean getProductOnDefaultLocationChanged = false;
    /**
     * Product id that onResume requests again after the user returns from default location
     * assignment.
     */
    int productId = -1;

    /**
     * False while an amount request is being sent; meanwhile itemStubOnChangeAmount buffers
     * changes in itemStubOnChangeAmountBuffer.
     */
    Boolean doneSendingAddAmountRequest = true;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    /**
     * Positions of the whole document; decoded from JSON in the extras and updated by
     * closeDocument.
     */
    public ResponseDocumentPositionList mDocumentPositionList;

    /**
     * Each warning flag limits its dialog to once per activity instance; a restarted screen starts
     * with all of them cleared.
     */
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;

    /**
     * Positions already on the document, handed between instances so a new screen can find an
     * existing position with the same product and location.
     */
    public ArrayList<ResponsePickingPosition> mPickingPositionList;

    /**
     * Id of the product shown, or -1; it filters the document position list request.
     */
    int currentProductId = -1;
    /**
     * Id of the location shown, or -1 before one is found; it forms half of the product_location
     * key used to match existing positions.
     */
    int currentLocationId = -1;
    List<String> scanList = new ArrayList<>();

    String supplierPaletteCode = "";

    /**
     * Time of the last accepted close click, in SystemClock.elapsedRealtime milliseconds.
     */
    private long mLastClickTime;

    /**
     * Cleared by every barcode location lookup, whether or not a location is found.
     */
    private boolean showStockForLocation = true;

    /**
     * Warehouse location id used in location, product and stock requests; prepareScreen takes it
     * from the position or the document head, and 0 means none.
     */
    private int warehouseId = 0;
    private boolean locationHasDescendants = false;

    /**
     * Result of the worker setting check in onCreate; it decides whether the stock transfer menu
     * item is visible.
     */
    private boolean actionStockTransferMenuOptionVisible = false;

    @Override
    protected void attachBaseContext(Context base) {
        // The stored language preference falls back to the device language, and the value
        // "default" also maps to the device language.
        String lang = PreferenceManager.getDefaultSharedPreferences(base).getString("pref_header_language", Locale.getDefault().getLanguage());
        if (lang != null && !lang.isEmpty() && lang.equals("default")) {
            lang = Locale.getDefault().getLanguage();
        }
        // Wrapping the base context here makes every resource string of this screen use the chosen
        // locale.
        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(lang)));
    }

    /**
     * Collects characters from a scanner that types like a keyboard, but only while
     * IFC.scanDispatchHookEnabled is set. For "ABC" followed by Enter, the three key-downs append
     * A, B and C and the Enter key-down is consumed. The Enter key-up then hands "ABC" to
     * barcodeScannerFired and empties the buffer. Enter with an empty buffer, and every other
     * event, goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (IFC.scanDispatchHookEnabled) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_ENTER:
                            // Consuming Enter on key-down keeps the focused view from acting on it
                            // while a scan is pending.
                            if (!scanBuffer.isEmpty()) {
                                return true;
                            }
                            break;
                        default:
                            // Keys with no printable character, such as shift, return 0 and are
                            // not added to the buffer.
                            if (event.getUnicodeChar(event.getMetaState()) != 0) {
                                scanBuffer += String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                            }
                    }
                    break;
                case KeyEvent.ACTION_UP:
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_ENTER:
                            if (!scanBuffer.isEmpty()) {
                                setFocusToTvAction();
                                barcodeScannerFired(scanBuffer);
                                scanBuffer = "";
                                return true;
                            }
                            break;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Makes the action label focusable and focused, pulling focus off any other view before a scan
     * is handled.
     */
    private void setFocusToTvAction() {
        if (tvAction != null) {
            tvAction.setFocusableInTouchMode(true);
            tvAction.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_position_details);
        ButterKnife.bind(this);
        // Without saved state the intent extras are read with the same keys, so the first start
        // and a restore share one path. After a restore only the keys written by
        // onSaveInstanceState exist, and the rest keep their defaults.
        if (savedInstanceState == null) {

            Bundle extras = getIntent().getExtras();
            savedInstanceState = extras;
        }

        activity = this;
        Toolbar toolbar = findViewById(R.id.activity_order_position_details_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getParcelable("PICKING_POSITION");
            currentHead = savedInstanceState.getParcelable("PICKING_DOCUMENT");
            currentProduct = savedInstanceState.getParcelable("PRODUCT");
            positionAction = savedInstanceState.getInt("POSITION_DETAIL_ACTION");
            // A LOCATION of zero or less becomes -1, so prepareScreen treats it as no location
            // filter.
            locationFilter = savedInstanceState.getInt("LOCATION") > 0 ? savedInstanceState.getInt("LOCATION") : -1;
            mAllLocationsSum = savedInstanceState.getString("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");
            excessAmount = savedInstanceState.getInt("PRODUCTION_DOCUMENT_EXCESS_AMOUNT", -1);
            fragile = savedInstanceState.getBoolean("FRAGILE");
            // An empty scanned code is ignored, leaving productCode null.
            if (savedInstanceState.getString("SCANNED_PRODUCT_CODE") != null && !savedInstanceState.getString("SCANNED_PRODUCT_CODE").equals("")) {
                productCode = savedInstanceState.getString("SCANNED_PRODUCT_CODE");
            }
            // The document position list travels as JSON text and is decoded here when present.
            Gson gson = new Gson();
            String documentPositionListJson = savedInstanceState.getString("DOCUMENT_POSITION_LIST");
            if (documentPositionListJson != null && !documentPositionListJson.isEmpty()) {
                mDocumentPositionList = gson.fromJson(documentPositionListJson, ResponseDocumentPositionList.class);
            }
            // The position list always comes from the intent, even after a restore.
            mPickingPositionList = getIntent().getParcelableArrayListExtra("PICKING_POSITION_LIST");
        }


        // This blocking request runs before the menu is built, so
        // actionStockTransferMenuOptionVisible is already known when onCreateOptionsMenu reads it.
        checkIfWorkerHasDocumentErpSetting();

        // createEvents also creates the scheduler that amount debouncing needs before any change
        // can be scheduled.
        createEvents();

        // prepareScreen may start asynchronous detail requests. Their callbacks run on the main
        // thread after onCreate returns, by which time changeViewStub has created itemStub, which
        // they draw into.
        prepareScreen(true, true);
        changeViewStub();
    }

    /**
     * Resolves the warehouse, then either sets up an empty position awaiting input or loads the
     * given position's details, location and product. The flags are false when called after
     * copying an existing position, so only its details are refreshed.
     */
    private void prepareScreen(boolean getProduct, boolean getLocation) {
        // The warehouse comes from the position's navigated location when present. Otherwise an
        // issue document uses its source location and a receive document its destination, with 0
        // when that location is missing.
        if (currentPosition != null) {
            if (currentPosition.getIdLocationNavigated() != null) {
                warehouseId = currentPosition.getIdLocationNavigated();
            }
            else if (currentPosition.getIdLocationNavigatedTo() != null) {
                warehouseId = currentPosition.getIdLocationNavigatedTo();
            }
        }
        else if (currentHead != null) {
            if (currentHead.document_type_id == EnumDocumentTypes.PICKING_ORDER_ISSUE) {
                warehouseId = currentHead.location_from != null ? currentHead.location_from.id : 0;
                // A location counts as having descendants only when has_descendants equals 1.
                locationHasDescendants = currentHead.location_from != null ? currentHead.location_from.has_descendants == 1 : false;
            }
            else if (currentHead.document_type_id == EnumDocumentTypes.PICKING_ORDER_RECEIVE) {
                warehouseId = currentHead.location_to != null ? currentHead.location_to.id : 0;
                locationHasDescendants = currentHead.location_to != null ? currentHead.location_to.has_descendants == 1 : false;
            }
        }

        if (currentPositionDetail == null) {
            currentPositionDetail = new PickingPositionDetail();
        }
        // A new position starts with nothing confirmed. A ground location barcode stored by an
        // earlier screen is looked up at once; without one, the location panel turns yellow.
        if (currentPosition == null) {
            currentPosition = new PickingPosition();
            String barcode = CommonFunctions.getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, activity, currentHead);
            if (barcode != null) {
                requestGetLocation(barcode);
            }
            else {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            }
            // Warehouse moves never show the location panel.
            if (currentHead.document_type_id == EnumDocumentTypes.PICKING_ORDER_WAREHOUSE_MOVE) {
                llLocation.setVisibility(View.GONE);
            }
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        } else {
            if (positionAction == 11) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            } else {

                // With a filter, the location is fetched by id and details are restricted to it;
                // otherwise -1 asks for details on all locations.
                if (locationFilter > 0) {
                    if (getLocation) {
                        requestGetLocation(locationFilter);
                    }
                    requestGetPositionDetails(currentPosition.getId(), locationFilter, getLocation);
                } else {
                    requestGetPositionDetails(currentPosition.getId(), -1, getLocation);
                }

            }

            // The product lookup blocks. Setting the accepted style afterwards sets
            // productConfirmed, so later scans take the amount path in AnalyseBarcode.
            if (getProduct) {
                productId = currentPosition.getProductId();
                requestGetProduct(currentPosition.getProductId(), null, "", null);
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
            }

        }

        ssccAmount1Check = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_1, activity).getIntValue() == 1;
        ssccAmount2Check = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_2, activity).getIntValue() == 1;
        // Each content change of the position then restamps the current product id on its details.
        currentPosition.PositionDetailContentChangedListener = () -> calculateUnassignedDetailsStatistics();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only four keys survive recreation. The position is saved only once it has a server id,
        // so an unsaved new position starts empty again. LOCATION holds the current location id,
        // or the filter when no location is found yet.
        if(currentPosition != null && currentPosition.getId() != null) {
            outState.putParcelable("PICKING_POSITION", currentPosition);
        }
        outState.putParcelable("PICKING_DOCUMENT", currentHead);
        outState.putInt("LOCATION", currentLocation != null ? currentLocation.id : locationFilter);
        outState.putParcelable("PRODUCT", currentProduct);
        super.onSaveInstanceState(outState);
    }

    private void createEvents() {
        // The floating button restarts the screen for the next position, guarded against double
        // taps.
        fabAddPosition.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });
        fabMenu.setOnMenuButtonClickListener(view -> onFabMenuClicked());

        // Resets the texts and creates the single-thread scheduler used by SchedulePushToServer;
        // onDestroy shuts it down.
        clearScannAction();
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    private void onFabMenuClicked() {
        // Tapping the menu button itself acts like add; before a product is known it does nothing.
        if (currentProduct != null) {
            onFabAddNewPositionClicked();
        }
    }

    private void onFabAddNewPositionClicked() {
        if (currentProduct != null) {
            restartActivity();
        }
    }

    private void restartActivity() {
        restartActivity(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Finishes this screen and opens a fresh one for the next position. First the current position
     * is written back to mPickingPositionList. An entry with the same product and location gets
     * the new sum; otherwise a new entry is added with both navigated locations set to
     * currentLocationId. Either way, the next screen can match it by its product_location key.
     */
    private void restartActivity(int introAnimationId, int outroAnimationId) {
        finish();
        overridePendingTransition(introAnimationId, outroAnimationId);

        ResponsePickingPosition existingPosition = currentProduct != null && mPickingPositionList != null ? checkIfCurrentProductAndLocationPositionAlreadyExists() : null;
        if (existingPosition != null) {
            existingPosition.sum_amount = currentPosition.getSumAmount();
        }
        else if (currentProduct != null && mPickingPositionList != null) {
            currentPosition.setIdLocationNavigated(currentLocationId);
            currentPosition.setIdLocationNavigatedTo(currentLocationId);
            existingPosition = new ResponsePickingPosition(currentPosition);
            mPickingPositionList.add(existingPosition);
        }

        // Only the head and a copy of the list are passed, so the new screen starts without a
        // position, product or location.
        Intent intent = new Intent(getApplicationContext(), OrderPositionDetailsActivity.class);
        intent.putExtra("PICKING_DOCUMENT", currentHead);
        if (mPickingPositionList != null) {
            intent.putParcelableArrayListExtra("PICKING_POSITION_LIST", new ArrayList<>(mPickingPositionList));
        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(currentMenu, menu);
        // Item visibility is recomputed from document settings every time the menu is built; the
        // stock transfer item follows the worker setting read in onCreate.
        changeFabMenuVisibility();
        if (menu.findItem(R.id.action_stock_transfer) != null) {
            menu.findItem(R.id.action_stock_transfer).setVisible(actionStockTransferMenuOptionVisible);
        }
        if (menu.findItem(R.id.action_print_label) != null) {
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL, activity).getIntValue() == 1);
        }
        if (menu.findItem(R.id.action_print_sscc_label) != null) {
            menu.findItem(R.id.action_print_sscc_label).setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_SSCC, activity).getIntValue() == 1);
        }
        return true;
    }

    private void changeFabMenuVisibility() {
        // The floating menu is closed, then hidden for the delete menu and shown for any other.
        fabMenu.close(true);
        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else {
            fabMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_remove_all) {
            // Clearing only restarts this screen, and only while the position has no details;
            // otherwise a not-allowed message appears.
            if (currentPosition == null || currentPosition.getDocumentPositionDetailsList() == null || currentPosition.getDocumentPositionDetailsList().size() == 0) {
                restartActivity(R.anim.fade_in, R.anim.fade_out);
            } else {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.alert_box_action_not_allowed_message), null, R.drawable.ic_warning_white_48dp, this, null);
                if (!isFinishing()) alertDialog.show();
            }
        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_default_location_assignment) {
            // This flag makes onResume reload the product, so a changed default location is
            // visible when the user comes back.
            getProductOnDefaultLocationChanged = true;
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("WAREHOUSE_ID", warehouseId);
            startActivity(intent);
        } else if (id == R.id.action_show_position_note) {
            // The note dialog may be null; then nothing is shown.
            AlertDialog alertDialog = CommonFunctions.getDocumentPositionNoteDialog(this, currentPosition.getId());
            if(alertDialog != null) {
                alertDialog.show();
            }
        } else if (id == R.id.action_show_product_add_barcode) {
            Intent intent = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("PICKING_DOCUMENT", currentHead);
            startActivity(intent);
        } else if (id == R.id.action_gs1_assembler) {
            // The assembled code comes back through GS1AssemblerLauncher's callback.
            GS1AssemblerLauncher.launch(null);
        }

        // Every branch ends in the default handling, which also serves the home item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The position goes back to the caller with RESULT_OK, even a new one without a server id.
        Intent intent = new Intent();
        if(currentPosition != null) {
            intent.putExtra("DOCUMENT_POSITION", currentPosition);
        }
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan listener is registered only while inputDetailDialog is null, and onPause
        // removes it under the same condition, so the two calls stay paired.
        if (inputDetailDialog == null) {
            BarcodeScanFlow.setBarcodeListener(data -> {
                setFocusToTvAction();
                barcodeScannerFired(data);
            }, this);
        }
        // The product is fetched again once after returning from default location assignment, then
        // the flag is cleared.
        if (getProductOnDefaultLocationChanged && productId != -1) {
            getProductOnDefaultLocationChanged = false;
            requestGetProduct(productId, null, "", null);
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown accepts no new tasks, but by default a delayed task already scheduled may still
        // run.
        if (scheduleTaskExecutor != null)
            scheduleTaskExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (inputDetailDialog == null) {
            BarcodeScanFlow.clearBarcodeListener();
        }
    }

    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    callDocumentsActivity();
                } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
                    Session.setLegacyCloseMethod(true, getApplicationContext());
                    closeDocument();
                } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {

                    String errorMessage = "";
                    if (result.getData() != null) {
                        errorMessage = result.getData().getStringExtra("ERROR_MESSAGE");
                    }

                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if(!activity.isFinishing()) alertDialog.show();

                }
            }
    );

    /**
     * An assembled GS1 is handled like a scan; a cancelled assembler yields null, which is
     * ignored.
     */
    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(
            new GS1AssemblerContract(),
            new ActivityResultCallback<GS1>() {
                @Override
                public void onActivityResult(GS1 output) {
                    if (output == null) {
                        return;
                    }
                    AnalyseBarcode(output, true);
                }
            });

    /**
     * Inflates the amount panel once and builds ItemStub over it; every amount refresh uses its
     * views. A missing position is created with the content listener, then the current sum is
     * drawn.
     */
    private void changeViewStub() {
        changeFabMenuVisibility();
        if (itemStub == null) {
            View stub = vsItem.inflate();
            itemStub = new ItemStub(stub);
            vsItem.setVisibility(View.GONE);
        }
        if (vsItem.getVisibility() == View.GONE) {
            showItemStub();
        }
        if(currentPosition == null) {
            currentPosition = new PickingPosition();
            currentPosition.PositionDetailContentChangedListener = () -> calculateUnassignedDetailsStatistics();
        }
        CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
    }

    private void showItemStub() {
        vsItem.setVisibility(View.VISIBLE);

        // Each unit of excessAmount goes through the normal change path. With 3, three changes of
        // +1 build diffAmount up to 3, and the debounce sends one request with 3. The changes take
        // effect only when the product is confirmed or is a service.
        if (excessAmount > 0) {
            for (int i = 0; i < excessAmount; i++) {
                itemStubOnChangeAmount(BigDecimal.ONE, null, null);
            }
        }
    }



    /**
     * Opens the amount dialog when the product is confirmed and no dialog is showing. The dialog
     * reports a total: the first callback turns a position total into a change against the
     * position sum, the second turns a detail total into a change against the detail amount. For
     * example, entering 10 with a position sum of 4 gives diffAmount 6. A zero change then pushes
     * it through itemStubOnChangeAmount.
     */
    private void itemStubOnAmountClick() {
        if (!productConfirmed) return;
        if (keyboard == null || !keyboard.isShowing()) {
            MultiAmountInput keyboardDialog = new MultiAmountInput(currentPosition.getSumAmount(), currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this, (val) -> {
                if (val == null) {
                    val = BigDecimal.ZERO;
                }
                diffAmount = currentPosition != null && currentPosition.getSumAmount() != null ? val.subtract(currentPosition.getSumAmount()) : val;
                itemStubOnChangeAmount(BigDecimal.ZERO, null, null);
            }, (val) -> {
                if (val == null) {
                    val = BigDecimal.ZERO;
                }
                diffAmount = currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null ? val.subtract(currentPositionDetail.getDetailAmount()) : val;
                itemStubOnChangeAmount(BigDecimal.ZERO, null, null);
            }, () -> {}, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);
            keyboard = keyboardDialog;
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();
        }
    }


    /**
     * Adds change to diffAmount. If the resulting detail amount differs from the current one, it
     * schedules a request carrying the whole accumulated change. While a request is in flight, the
     * change and barcode are buffered instead and replayed after the reply. It applies only to a
     * confirmed product or a services product.
     */
    private void itemStubOnChangeAmount(BigDecimal change, String barcode, String scannedBarcodeFull) {
        if(!doneSendingAddAmountRequest) {
            itemStubOnChangeAmountBuffer.add(new Pair<>(change, barcode));
        }
        else {

            if (productConfirmed || currentProduct != null && currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                if (change != null) {
                    BigDecimal combinedChange = diffAmount.add(change);
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                    BigDecimal positionDetailsAmount = BigDecimal.ZERO;
                    if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                        positionDetailsAmount = currentPositionDetail.getDetailAmount();
                    }
                    BigDecimal newCalculatedValue = positionDetailsAmount.add(combinedChange);
                    // Without the negative-amount setting the detail is floored at zero. With a
                    // detail amount of 3 and a combined change of -5, the new value -2 becomes 0
                    // and the change becomes -3.
                    if(newCalculatedValue.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, OrderPositionDetailsActivity.this).getIntValue() != 1) {
                        newCalculatedValue = BigDecimal.ZERO;
                        combinedChange = positionDetailsAmount.negate();
                    }
                    diffAmount = combinedChange;


                    // The counter shows the signed pending change, such as "+2" or "-3", with
                    // trailing zeros stripped.
                    if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
                        itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
                    } else {
                        itemStub.tvCounter.setText(String.format("%s%s", "+", diffAmount.stripTrailingZeros().toPlainString()));
                    }
                    // A net change of zero sends nothing and only clears the counter.
                    if (positionDetailsAmount.compareTo(newCalculatedValue) != 0) {
                        requestCreateNewDocumentPosition(diffAmount, barcode, null, null, null, scannedBarcodeFull);
                    } else {
                        if (itemStub != null) {
                            itemStub.clearAmountCounter();
                        }
                    }
                }
            }
        }
    }

    private class CallBarcodeScanFired extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            for (int j = 0; j < 2; j++) {
                for (String s : strings) {
                    Intent i = new Intent("si.garleno.action.RECVR");
                    i.putExtra("data", s);
                    sendBroadcast(i);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        protected void onProgressUpdate(Integer... values) {
        }

        protected void onPostExecute(Long result) {

        }
    }


    /**
     * All scan entry points synchronize on the activity, so one scan is analysed at a time.
     */
    public synchronized void barcodeScannerFired(String barcode) {
        barcodeScannerFired(barcode, true);
    }
    public synchronized void barcodeScannerFired(String barcode, boolean analyseGS1) {
        userInput = true;
        // The raw code is parsed first; userInput lets a product found from this scan add an
        // amount.
        gs1AnalyseResult = gs1Parser.parse(barcode, getApplicationContext());
        AnalyseBarcode(barcode, analyseGS1);
    }

    /**
     * Assembler output replaces the parse result and is analysed with an empty barcode string, so
     * only its GS1 fields carry data.
     */
    public synchronized void AnalyseBarcode(GS1 gs1, boolean analyseGS1) {
        userInput = true;
        gs1AnalyseResult = gs1;
        AnalyseBarcode("", analyseGS1);
    }

    private synchronized void AnalyseBarcode(String barcode, boolean analyseGS1) {

        // With a product confirmed, each scan is judged against it. A barcode without GS1 data is
        // looked up, and if it resolves to the same product id it refreshes currentProduct and
        // productCode.
        if (productConfirmed) {
            if(!gs1AnalyseResult.isGS1()) {
               ResponseProduct responseProduct = ProductRequest_Synchronous(barcode);
                if(responseProduct != null) {
                    if(currentProduct.id == responseProduct.id) {
                        currentProduct = responseProduct;
                        productCode = responseProduct.code;
                    }
                }
            }

            // A scan equal to the product code, ignoring case, gets that code as its GTIN, so it
            // is treated as a match below.
            if (barcode.toUpperCase().equals(currentProduct.code.toUpperCase())) {
                gs1AnalyseResult.setGtin(currentProduct.code);
            }

            // The quantity is the GS1 count when that setting is on and the count is positive;
            // otherwise a match counts as one piece when that setting is on. The count is stored
            // back as text, or cleared when zero.
            BigDecimal qty = BigDecimal.ZERO;
            if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                qty = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            }
            // Match flags follow whether a GTIN is present.
            if(gs1AnalyseResult.getGtin() == null) {
                gs1AnalyseResult.setGS1MatchResult(false);
                gs1AnalyseResult.setGS1FakeMatchResult(false);
            }
            else {
                gs1AnalyseResult.setGS1MatchResult(true);
                gs1AnalyseResult.setGS1FakeMatchResult(true);
                if (qty.compareTo(BigDecimal.ZERO) == 0 && Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                    qty = BigDecimal.ONE;
                }
                if (qty.compareTo(BigDecimal.ZERO) == 0) {
                    gs1AnalyseResult.setCount(null);
                } else {
                    gs1AnalyseResult.setCount(qty.toPlainString());
                }
            }
        }

        // When GS1 analysis is off or the scan has no GS1 data, the server decides whether the
        // code is a product or a location.
        if (analyseGS1 && gs1AnalyseResult.isGS1()) {
            // the count on the code is kept only when it is the default amount of 1
            if (gs1AnalyseResult.isGS1() && Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 0
                    && gs1AnalyseResult.getCount() != null
                    && (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() != 1 || !BigDecimal.ONE.toPlainString().equals(gs1AnalyseResult.getCount()))) {
                gs1AnalyseResult.setCount(null);
            }
            // Only a GTIN creates a stage, and its value becomes the product code for later
            // requests.
            gs1ProcessStages.clear();
            if (gs1AnalyseResult.getGtin() != null) {
                gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                productCode = gs1AnalyseResult.getGtin();
            }
            if (gs1ProcessStages.size() > 0) {
                processGS1(gs1AnalyseResult, gs1ProcessStages);
            } else {
                // A code with GS1 data but no GTIN warns, except when isFakeGS1 is true.
                if(!gs1AnalyseResult.isFakeGS1())
                {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning), null, R.drawable.ic_warning_white_48dp, this, null);
                    if (!isFinishing()) alertDialog.show();
                }
            }
        } else {
            requestCheckIfProductOrLocation(barcode);
        }
    }

    /**
     * Takes the first queued stage and runs it. The GTIN stage looks up the product by GTIN,
     * passing the serial when present and the full scanned input. requestGetProduct calls back
     * into this method after a product is applied, so further queued stages would run then.
     */
    private synchronized void processGS1(GS1 gs1_analyse, List<IFC.GS1ProcessStage> processStages) {
        if (processStages.size() > 0) {
            IFC.GS1ProcessStage action = processStages.get(0);
            processStages.remove(0);
            switch (action) {
                case PROCESS_GTIN:
                    if (gs1_analyse.getSerial() != null && !gs1_analyse.getSerial().isEmpty()) {
                        requestGetProduct(null, gs1_analyse.getGtin(), gs1_analyse.getSerial(), gs1_analyse.getOriginalInput());
                    } else {
                        requestGetProduct(null, gs1_analyse.getGtin(), "", gs1_analyse.getOriginalInput());
                    }
                    break;
            }
        }
    }

    /**
     * Single-thread scheduler created in createEvents; it runs the debounced pushes.
     */
    private ScheduledExecutorService scheduleTaskExecutor;
    /**
     * The pending push; a newer change cancels it.
     */
    ScheduledFuture<?> scheduledFuture;
    /**
     * Value the pending push sends; each new schedule overwrites it before the delay ends.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;

    /**
     * Shorthand without serial, due date, lot or full barcode.
     */
    public void requestCreateNewDocumentPosition(BigDecimal changedAmount, String barcode) {
        requestCreateNewDocumentPosition(changedAmount, barcode, null, null, null, null);
    }

    /**
     * Needs a head and a product; otherwise nothing is sent. An expired due date is judged by the
     * expiry setting: 0 ignores it, 2 asks the user, and any other positive value blocks with a
     * message. A date counts only if it passes CommonFunctions' minimum date check and its date
     * part is before today. Declining or blocking drops the pending change and clears the counter.
     */
    public void requestCreateNewDocumentPosition(final BigDecimal changedAmount, String barcode, final String serial, final Date dueDate, final String serialLot, String scannedBarcodeFull) {
        if (currentHead != null) {
            if (currentProduct != null) {
                if (dueDate != null && CommonFunctions.isAfterPantheonMinDate(dueDate)) {
                    int expiredDueDateSetting = Session.getDocumentSetting(IFC.DocumentSetting.CHECK_IF_SERIAL_DUE_DATE_EXPIRED, getApplicationContext()).getIntValue();
                    if (expiredDueDateSetting > 0 && CommonFunctions.compareDatePart(dueDate, new Date()) < 0) {
                        if (expiredDueDateSetting == 2) {
                            // expired due date: the user decides whether to continue
                            BlockingAlertDialogBuilder.with(this)
                                    .setMessage(getString(R.string.serial_due_date_expired_warning))
                                    .setPositiveButton(R.string.yes, (dialog, which) -> SchedulePushToServer(changedAmount, barcode, serial, dueDate, serialLot, true, scannedBarcodeFull))
                                    .setNegativeButton(R.string.no, (dialog, which) -> {
                                        diffAmount = BigDecimal.ZERO;
                                        if (itemStub != null) {
                                            itemStub.clearAmountCounter();
                                        }
                                    }).show();
                            return;
                        }
                        // expired due date is blocked
                        diffAmount = BigDecimal.ZERO;
                        if (itemStub != null) {
                            itemStub.clearAmountCounter();
                        }
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_67), null, R.drawable.ic_lock_white_48dp, this, null);
                        if (!isFinishing()) alertDialog.show();
                        return;
                    }
                }
                SchedulePushToServer(changedAmount, barcode, serial, dueDate, serialLot, true, scannedBarcodeFull);
            }
        }
    }

    /**
     * Debounces amount pushes. Each call cancels the previous pending task without interrupting
     * one already started, stores the value in latestValue and schedules a send 1000 ms later. A
     * change at 0 ms and another at 400 ms give one send at about 1400 ms. The task only posts
     * pushPositionMessageToServer to the UI thread; scheduleInput false sends at once on the
     * calling thread.
     */
    public void SchedulePushToServer(BigDecimal value, String barcode, String serial, Date due_date, String serialLot, boolean scheduleInput, String scannedBarcodeFull) {
        if (scheduleInput == true) {
            if (scheduledFuture != null) {
                scheduledFuture.cancel(false);
            }
            latestValue = value;
            Thread messageToServer = new Thread() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pushPositionMessageToServer(latestValue, barcode, serial, due_date, serialLot, scannedBarcodeFull);
                        }
                    });
                }
            };

            scheduledFuture = scheduleTaskExecutor.schedule(messageToServer, 1000, TimeUnit.MILLISECONDS);
        }
        else {
            pushPositionMessageToServer(value, barcode, serial, due_date, serialLot, scannedBarcodeFull);
        }
    }

    /**
     * Returns the first detail in list order whose SSCC code is null or empty; a null list also
     * yields a new detail.
     */
    public PickingPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<PickingPositionDetail> detailList) {
        // a new detail is returned when every detail already has an SSCC code
        if (detailList != null) {
            for (PickingPositionDetail detail : detailList) {
                if (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty()) {
                    return detail;
                }
            }
        }
        return new PickingPositionDetail();
    }

    /**
     * Validates the accumulated change, sends it on a worker thread and blocks until the reply,
     * then merges the reply into currentPosition. doneSendingAddAmountRequest stays false
     * meanwhile, so changes arriving then are buffered. Every exit path sets it back and clears
     * the pending change, counter and buffer, the finally block included.
     */
    private void pushPositionMessageToServer(BigDecimal value, String barcode, String serial, Date due_date, String serialLot, String scannedBarcodeFull) {

        doneSendingAddAmountRequest = false;
        // Package rule, for product types other than IFC.ProductType.S with a pack amount above
        // one. With setting 1 the change must be a multiple of the first pack amount, with setting
        // 2 of the second. With a pack of 5, a change of 10 passes, while 7 leaves remainder 2 and
        // is rejected.
        if(Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 1 && currentProduct.id_product_type != IFC.ProductType.S && currentProduct.amount_in_pack_for_product != null && currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0 && value.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                    alertDialog.show();
                }
            });
            if (itemStub != null) itemStub.clearAmountCounter();
            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }
        else if(Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 2 && currentProduct.id_product_type != IFC.ProductType.S && currentProduct.amount_in_pack_for_product_2 != null && currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0 && value.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2), null, R.drawable.ic_warning_white_48dp, activity, null);
                    alertDialog.show();
                }
            });
            if (itemStub != null) itemStub.clearAmountCounter();
            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }
        // A product without decimals rejects a fractional change such as 2.5.
        if (!checkAllowDecimal(value)) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);
            if(!isFinishing()) alertDialog.show();
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }
        // A fresh single-thread executor per push runs the network call off the UI thread; finally
        // shuts it down.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable getMessageFromServer = () -> {
                RequestDocumentPosition request = new RequestDocumentPosition();
                // The request names the worker, position, target detail, head and product.
                request.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                request.id = currentPosition.getId();
                request.document_position_detail_id = currentPositionDetail.getId();
                // If the position sum is already negative and negatives are not allowed, zero is
                // sent instead of the change, and a notice is shown on the UI thread.
                if (currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
                    request.new_amount = BigDecimal.ZERO;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.allow_negative_amount_setting_is_turned_off), null, R.drawable.ic_warning_white_48dp, activity, null);
                            if (!isFinishing()) alertDialog.show();
                        }
                    });

                } else {
                    request.new_amount = value;
                }
                request.id_document_head = currentHead.id;
                request.id_product = currentProduct.id;
                // The location is attached only when it is confirmed and the product is not a
                // service: as the source for an issue document, as the destination for a receive
                // document.
                if (currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES && locationConfirmed) {
                    if (currentHead.document_type_id == EnumDocumentTypes.PICKING_ORDER_ISSUE) {
                        request.id_location_from = currentLocation.id;
                    } else if (currentHead.document_type_id == EnumDocumentTypes.PICKING_ORDER_RECEIVE) {
                        request.id_location_to = currentLocation.id;
                    }
                }
                request.barcode_full = scannedBarcodeFull;
                request.product_code = productCode;
                request.barcode = barcode;
                if(serial != null) {
                    request.serial = serial;
                }
                if (serialLot != null) {
                    request.serial_lot = serialLot;
                }
                request.setSerialDueDate(due_date);

                Call<ResponsePickingPositionDetail> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createNewOrderPosition(request);
                diffAmount = BigDecimal.ZERO;
                Response<ResponsePickingPositionDetail> response = call.execute();
                // requestIsErrorJson reports error replies using the barcode and the serial, or
                // the lot when the serial is empty; such replies yield null.
                if (!CommonFunctions.requestIsErrorJson(activity, response, barcode, serial == null || serial.isEmpty() ? serialLot : serial) && response.body() != null) {
                    return response.body();

                } else {
                    return null;
                }
            };

            Future<ResponsePickingPositionDetail> future = executor.submit(getMessageFromServer);
            // Blocks the calling thread until the server answers or the call fails.
            ResponsePickingPositionDetail responseBody = future.get();
            if (responseBody != null) {

                // With the no-rescan setting, the full barcode is recorded in the position's scan
                // list, linked to the returned detail id.
                if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_RESCANNING_SAME_BARCODE, getApplicationContext()).getIntValue() == 1 && scannedBarcodeFull != null) {
                    ResponsePositionDetailScan scan = new ResponsePositionDetailScan();
                    scan.id_document_head = currentHead.id;
                    scan.id_document_position_detail = responseBody.id;
                    scan.scanned_barcode_full = scannedBarcodeFull;
                    if (currentPosition.getScanList() == null) {
                        currentPosition.setScanList(new ArrayList<>());
                    }
                    currentPosition.getScanList().add(scan);
                }

                // A reply naming a deleted detail is handled as a deletion, any other as a created
                // or updated detail. updateTypeNDetails then drops the deleted detail and one zero
                // detail from the list.
                if ((responseBody).idDetailDeleted != null) {
                    onDeletePositionDetailsResponse(responseBody);
                } else {
                    onCreatedDocumentPositionResponse(responseBody);
                }
                updateTypeNDetails((responseBody).idDetailDeleted);
            } else {
                diffAmount = BigDecimal.ZERO;
            }

            doneSendingAddAmountRequest = true;
            // Changes buffered during the send are replayed now, all with this call's full
            // barcode; the finally block then clears the buffer.
            if(itemStubOnChangeAmountBuffer.size() > 0) {
                for(Pair<BigDecimal, String> item : itemStubOnChangeAmountBuffer) {
                    itemStubOnChangeAmount(item.first, item.second, scannedBarcodeFull);
                }
            }

        } catch (Exception ex) {
            // Failures thrown inside the request arrive wrapped by Future.get and are shown here.
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {

            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            if (itemStub != null) itemStub.clearAmountCounter();
            itemStubOnChangeAmountBuffer.clear();
            // Listeners of the position are notified once per push, whatever the outcome.
            currentPosition.notifyPropertyChanged();
            executor.shutdown();
        }
    }

    /**
     * Removes the detail with the deleted id, then the first detail whose amount equals
     * BigDecimal.ZERO, then recalculates the amount on the location. Objects.equals on BigDecimal
     * also compares scale, so a detail of 0 is removed but one of 0.00 is not, and only one zero
     * detail goes per call.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId(), idDetailDeleted)) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
        }
        for(int i = 0; i<currentPosition.getDocumentPositionDetailsList().size(); i++){
            if(Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break;

            }
        }
        currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
        CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
    }
    /**
     * True when there is no product or the product allows decimals; otherwise
     * CommonFunctions.isIntegerValue decides.
     */
    private boolean checkAllowDecimal(BigDecimal amount) {
        if(currentProduct != null && currentProduct.allow_decimal == 0) {
            return CommonFunctions.isIntegerValue(amount);
        }
        else {
            return true;
        }
    }

    /**
     * Asynchronously confirms the head for the logged-in worker. Only a true reply leads back to
     * the documents list; a false reply changes nothing here.
     */
    public void requestConfirmOrder(ResponsePickingDocument head) {

        Call<ResponseBoolean> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).confirmPickingHead(Session.getWorker(getApplicationContext()).getId_user(), head.id);
        request.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {

                    boolean confirmPickingSuccess = response.body().boolVal;
                    if (confirmPickingSuccess) {
                        callDocumentsActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Brings mDocumentPositionList up to date with this position, then asks for confirmation. If
     * any entry lacks an id, the list is first reloaded with a blocking call. The current
     * position's entry then gets the current sum, or a new entry is appended when none matches.
     * With no list at all, nothing is recorded. The order is confirmed only after the user agrees
     * in the dialog.
     */
    private void closeDocument() {
        boolean positionFound = false;
        if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null) {

            for (ResponseDocumentPosition newDocPosition : mDocumentPositionList.documentPositionList) {
                if (newDocPosition.id == null) {
                    requestGetDocumentPositionList();
                    break;
                }
            }


            for (ResponseDocumentPosition documentPosition : mDocumentPositionList.documentPositionList) {
                if (documentPosition.id != null && currentPosition.getId() != null && documentPosition.id.equals(currentPosition.getId())) {
                    positionFound = true;
                    documentPosition.sum_amount = currentPosition.getSumAmount();
                    break;
                }
            }
        }
        if (!positionFound && mDocumentPositionList != null) {
            ResponseDocumentPosition responseDocPosition = new ResponseDocumentPosition();
            responseDocPosition.id = currentPosition.getId();
            responseDocPosition.sum_amount = currentPosition.getSumAmount();
            if (mDocumentPositionList.documentPositionList == null) {
                mDocumentPositionList.documentPositionList = new ArrayList<>();
            }
            mDocumentPositionList.documentPositionList.add(responseDocPosition);
        }


        final AlertDialog.Builder alertDialogBuilderInitial = new AlertDialog.Builder(this);
        alertDialogBuilderInitial
                .setMessage(getString(R.string.confirm_order_message))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, id) -> {
                    requestConfirmOrder(currentHead);
                })

        ;
        alertDialogBuilderInitial.show();
    }
    /**
     * Loads the document's positions filtered by currentProductId and blocks behind a wait
     * message. Shutting the executor down right after submit still lets the submitted task finish.
     * A null or error reply leaves the old list in place.
     */
    public void requestGetDocumentPositionList() {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        ResponseDocumentPositionList responseBody;
        try {
            Callable getMessageFromServer = () -> {
                Call<ResponseDocumentPositionList> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getReceivePickingDocumentPositionList(currentHead.id, true, false, currentProductId);
                Response<ResponseDocumentPositionList> response = request.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {

                    return response.body();
                } else {
                    return null;
                }
            };

            Future<ResponseDocumentPositionList> future = executor.submit(getMessageFromServer);
            executor.shutdown();
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);

            responseBody = future.get();
            if (responseBody != null) {
                mDocumentPositionList = responseBody;
            }

        } catch (InterruptedException ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } catch (ExecutionException ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        }
    }
    private void callDocumentsActivity() {
        Intent intent = new Intent(this, OrderDocumentsActivity.class);
        // CLEAR_TOP returns to an existing documents screen in the task and removes the screens
        // above it; the worker menu is passed along.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        startActivity(intent);
    }

    /**
     * Ignores clicks less than a second apart. A click at 5.0 s sets the mark, one at 5.6 s is
     * dropped, and one at 6.2 s passes. Nothing happens without a head.
     */
    public void onCloseDocumentClick() {
        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (currentHead != null) {



            closeDocument();
        }
    }

    private void clearScannAction() {
        // Resets the prompt and empties the product and location texts.
        tvAction.setText(getString(R.string.action_scan_location_or_product));
        tvItemCode.setText("");
        tvItemName.setText("");
        tvLocationCode.setText("");
        tvMeasureUnit.setText("");
    }

    private void setActionText() {
        // The scan-product prompt appears only once both a location and a product are known.
        if (currentLocation != null && currentProduct != null) {
            tvAction.setText(R.string.action_scan_product);
        }
    }

    public void updateScreenWithCurrentLocation(ResponseLocation response) {
        if (response != null) {

            tvLocationCode.setText(response.barcode);
            // Location type 2 gets the ground location title and its barcode is stored, so the
            // next new position looks it up in prepareScreen. Any other type clears the stored
            // barcode.
            if(response.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, response.barcode, activity);
            }
            else {
                tvLocationTitle.setText(R.string.position_details_common_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, null, activity);
            }
        }
        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
        // currentLocationId feeds the product_location key used in restartActivity and when
        // matching existing positions.
        currentLocationId = response.id;
    }

    /**
     * Writes the code, name and unit, then lets enabled custom-field settings override the title,
     * code and name texts. The location panel is hidden but keeps its space for services, is
     * removed for warehouse moves, and is shown otherwise. Marking the product accepted sets
     * productConfirmed.
     */
    public void updateScreenWithCurrentProduct(ResponseProduct product) {
        if (product != null) {
            tvItemCode.setText(product.code);
            tvItemName.setText(product.name);
            tvMeasureUnit.setText(product.unit_of_measure);

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(product, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()));
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(product, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()));
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(product, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()));
            }

            if(product.id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                llLocation.setVisibility(View.INVISIBLE);
            }
            else {
                if(currentHead.document_type_id == EnumDocumentTypes.PICKING_ORDER_WAREHOUSE_MOVE) {
                    llLocation.setVisibility(View.GONE);
                }
                else {
                    llLocation.setVisibility(View.VISIBLE);
                }
            }

            // This id filters the document position list request made when closing.
            currentProductId = product.id;
        }
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
    }

    /**
     * Only InputAccepted sets locationConfirmed; every other style clears it, so amount requests
     * leave the location out.
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case InputAccepted:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                break;

            case InputRejected:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;

            case Focused:
            case AwaitingConfirmation:
                locationConfirmed = false;
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;

            case Default:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;


        }


        // Text colour follows the perceived brightness of the background, 0.299 R + 0.587 G +
        // 0.114 B: above 186 it is black, otherwise white. White scores 255 and gets black text;
        // black scores 0 and gets white. The cast holds because setBackgroundColor installs a
        // ColorDrawable.
        if ((0.299 * Color.red(((ColorDrawable) llLocation.getBackground()).getColor()) + 0.587 * Color.green(((ColorDrawable) llLocation.getBackground()).getColor()) + 0.114 * Color.blue(((ColorDrawable) llLocation.getBackground()).getColor()) > 186)) {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * InputAccepted also sets productConfirmed and notifies listeners of the position.
     */
    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case InputAccepted:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                currentPosition.notifyPropertyChanged();
                break;
            case InputRejected:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;

            case Focused:
            case AwaitingConfirmation:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;

            case Default:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;


        }


        // Same weights, but the text turns black when 1 - y/255 is below 0.5, that is when y
        // exceeds 127.5. A grey of 150 gets black text here but white text on the location panel.
        double y = (0.299 * Color.red(((ColorDrawable) rlItem.getBackground()).getColor()) + 0.587 * Color.green(((ColorDrawable) rlItem.getBackground()).getColor()) + 0.114 * Color.blue(((ColorDrawable) rlItem.getBackground()).getColor()));
        if ((1 - y / 255) < 0.5) {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    private void showStockOverviewActivity() {
        // The warehouse id passed is the root of the current location, and is omitted when there
        // is no location.
        Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        intent.putExtra("LOCATION", currentLocation);
        if (currentLocation != null) {
            intent.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);
        }
        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);
    }

    private void showStockTransferActivity() {
        // Opens a stock transfer prefilled with the warehouse, location, product and custom-field
        // parameters.
        Intent intent = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        intent.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        intent.putExtra("WAREHOUSE_ID", warehouseId);
        intent.putExtra("LOCATION", currentLocation);
        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);
    }

    private void showHelpActivity() {
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        intent.putExtra("HELP_FOR_ACTIVITY", "RECEIVE_POSITION_DETAILS");
        startActivity(intent);
    }

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    /**
     * Looks up a location by barcode within warehouseId, sending the value of IFC.getWiFi_RSSI().
     * It blocks until the reply and passes a found location to onLocationFound. Without a head
     * nothing happens.
     */
    public void requestGetLocation(String barcode) {
        if (currentHead != null) {
            ExecutorService executor = Executors.newFixedThreadPool(1);
            try {
                Callable getMessageFromServer = new Callable() {
                    @Override
                    public ResponseLocation call() throws Exception {
                        Call<ResponseLocation> request = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity).getLocation(warehouseId, barcode, null, IFC.getWiFi_RSSI(), null);
                        Response<ResponseLocation> response = request.execute();
                        if (!CommonFunctions.requestIsErrorJson(activity, response, barcode) && response.body() != null) {
                            return response.body();
                        } else {
                            return null;
                        }
                    }
                };

                Future<ResponseLocation> future = executor.submit(getMessageFromServer);
                ResponseLocation responseBody = future.get();
                if (responseBody != null) {
                    // Any barcode lookup clears showStockForLocation, so the stock chooser is not
                    // offered afterwards.
                    showStockForLocation = false;
                    onLocationFound(responseBody);
                }
                else {
                    showStockForLocation = false;

                }
            } catch (Exception ex) {
                CommonFunctions.requestShowFailure(activity, ex);
            } finally {
                executor.shutdown();
            }
        }
    }

    /**
     * Looks up a location by id alone, without warehouse or barcode, blocking until the reply;
     * unlike the barcode form it does not require a head.
     */
    public void requestGetLocation(int id_location) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable getMessageFromServer = new Callable() {
                @Override
                public ResponseLocation call() throws Exception {
                    Call<ResponseLocation> request = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity).getLocation(null, null, id_location, IFC.getWiFi_RSSI(), null);
                    Response<ResponseLocation> response = request.execute();
                    if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                        return response.body();
                    } else {
                        return null;
                    }
                }
            };

            Future<ResponseLocation> future = executor.submit(getMessageFromServer);
            ResponseLocation responseBody = future.get();
            if (responseBody != null) {
                onLocationFound(responseBody);
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Blocking product lookup by id or barcode within the warehouse and document. Several matches
     * open a chooser whose row click continues exactly like a single match: the product is
     * applied, the next GS1 stage runs, and the product warnings are checked. No match does
     * nothing further here.
     */
    private void requestGetProduct(Integer product_id, String barcode, String serial, String scannedBarcodeFull) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable getMessageFromServer = new Callable() {
                @Override
                public ResponseProductList call() throws Exception {
                    Call<ResponseProductList> request = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity).getProducts(product_id, warehouseId, barcode, currentHead.id, null);
                    Response<ResponseProductList> response = request.execute();
                    if (!CommonFunctions.requestIsErrorJson(activity, response, barcode) && response.body() != null) {
                        return response.body();
                    } else {
                        return null;
                    }
                }
            };

            Future<ResponseProductList> future = executor.submit(getMessageFromServer);
            ResponseProductList responseBody = future.get();
            if (responseBody != null) {
                if (responseBody.productList.size() > 1) {


                    AlertDialogProductListRowClicked listener = product -> {
                        onProductFound(product, scannedBarcodeFull);
                        processGS1(gs1AnalyseResult, gs1ProcessStages);
                        checkPantheonWarnings(product);
                        checkOtherWarnings(product);
                    };

                    CommonFunctions.getProductListDialog(activity, responseBody, listener).show();
                } else if (responseBody.productList.size() == 1) {
                    onProductFound(responseBody.productList.get(0), scannedBarcodeFull);
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                    checkPantheonWarnings(responseBody.productList.get(0));
                    checkOtherWarnings(responseBody.productList.get(0));
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Returns the first product matching the barcode, or null on no match, error or interruption.
     * The reply body and list size are checked before the error check. A wait message is shown
     * while the request runs.
     */
    private ResponseProduct ProductRequest_Synchronous(String barcode) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executor.submit(new Callable<ResponseProductList>() {
            @Override
            public ResponseProductList call() throws Exception {
                Call<ResponseProductList> request = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity).getProducts(null, warehouseId, barcode, currentHead.id, null);
                Response<ResponseProductList> response = request.execute();
                if (response.body() != null && response.body().productList.size() > 0 && !CommonFunctions.requestIsErrorJson(activity, response, barcode)) {
                    return response.body();
                } else {
                    return null;
                }

            }

        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseProductList responseBody = future.get();
            if (responseBody != null) {
                return responseBody.productList.get(0);
            } else {
                return null;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }

    /**
     * When the session has a menu and a worker, builds info rows for the document, the user and
     * the app version. It then fetches product info asynchronously and shows the info screen.
     * Without a product code, a message appears instead.
     */
    public void requestShowProductInfo(ResponseProduct product) {
        if (activity != null) {
            if (product != null && product.code != null) {
                InfoElementList infoElementList = new InfoElementList();
                if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(getApplicationContext()).getTitle()).setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_version)).setInfoValue(Session.getVersion(getApplicationContext())));
                }
                WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity).getProductInfo(product.id).enqueue(new Callback<ResponseProductInfo>() {
                    @Override
                    public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                            CommonFunctions.showProductInformationScreen(activity, infoElementList, product, response.body(), currentHead);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
            } else {

                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null, R.drawable.ic_warning_white_48dp, activity, null);
                if(!activity.isFinishing()) alertDialog.show();
            }
        }
    }

    /**
     * Asks the server asynchronously what the code is; a valid reply goes to
     * onCheckIfProductOrLocation.
     */
    private synchronized void requestCheckIfProductOrLocation(String barcode) {
        Call<ResponseProductOrLocation> request = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).checkIfProductOrLocation(barcode);
        request.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    onCheckIfProductOrLocation(response.body(), true);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Accepts the location only while none is set or the position has no details, so details lock
     * the location. For issue and receive documents with a confirmed product, an existing position
     * with the same product and location is copied in and its details reloaded. Without a
     * confirmed product, the product known from the position or an earlier lookup is requested
     * again. Details for this location then load when the position has an id.
     */
    private void onLocationFound(ResponseLocation location) {
        if (currentLocation == null || !positionHasDetails()) {

            currentLocation = location;
            updateScreenWithCurrentLocation(location);
            if ((currentHead.document_type_id == EnumDocumentTypes.PICKING_ORDER_ISSUE || currentHead.document_type_id == EnumDocumentTypes.PICKING_ORDER_RECEIVE) && productConfirmed && mPickingPositionList != null) {
                ResponsePickingPosition existingPosition = checkIfCurrentProductAndLocationPositionAlreadyExists();
                if (existingPosition != null) {
                    currentPosition.fillData(existingPosition);
                    prepareScreen(false, false);
                }
            }
            if (!productConfirmed) {
                if (currentPosition.getProductId() == null && currentPosition.getProductCode() == null) {
                    if(currentProduct != null && currentProduct.code != null && !currentProduct.code.isEmpty()) {
                        productId = currentProduct.id;
                        requestGetProduct(currentProduct.id, currentProduct.code, "", null);
                    }
                } else {
                    productId = currentPosition.getProductId();
                    requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode(), "", null);
                }
            }
            if (currentProduct != null && currentLocation != null && currentPosition.getId() != null) {

                requestGetPositionDetails(currentPosition.getId(), location.id, true);
            }
        }
    }

    private void onProductFound(ResponseProduct product, String scannedBarcodeFull) {
        // Barcodes already scanned for the product are added to the position's scan list.
        if(product != null && product.scanList != null) {
            if (currentPosition.getScanList() == null) {
                currentPosition.setScanList(new ArrayList<>());
            }
            currentPosition.getScanList().addAll(product.scanList);
        }
        productCode = product.code;
        currentPosition.setIdProductType(product.id_product_type);
        // The product replaces currentProduct when none is set, when the code is the same, or when
        // the position has no details. Any other product is refused with a warning, and the GS1
        // queue is cleared.
        if (currentProduct == null || currentProduct.code.equals(product.code) || !positionHasDetails()) {


            currentProduct = product;
            // Before confirmation, an existing position with the same product and location is
            // copied in and its details reloaded.
            if ((currentHead.document_type_id == EnumDocumentTypes.PICKING_ORDER_WAREHOUSE_MOVE || currentHead.document_type_id == EnumDocumentTypes.PICKING_ORDER_ISSUE || currentHead.document_type_id == EnumDocumentTypes.PICKING_ORDER_RECEIVE) && mPickingPositionList != null && !productConfirmed) {
                ResponsePickingPosition existingPosition = checkIfCurrentProductAndLocationPositionAlreadyExists();
                if (existingPosition != null) {
                    currentPosition.fillData(existingPosition);
                    prepareScreen(false, false);
                }
            }

            // updateScreenWithCurrentProduct must run before onScanAddAmount, because it sets
            // productConfirmed, which itemStubOnChangeAmount requires.
            updateScreenWithCurrentProduct(currentProduct);
            updateScreenWithProductDefaultLocation(currentProduct);
            updateAmountInPackView(currentProduct);
            // A scan adds an amount only for non-service products, and only after user input.
            if(product.id_bookkeeping_type != IFC.BookkeepingType.SERVICES && userInput) {
                itemStub.onScanAddAmount(scannedBarcodeFull);
            }

        }
        else {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!activity.isFinishing()) alertDialog.show();
            gs1ProcessStages.clear();
        }
    }

    /**
     * Indexes positions by product id and location, taking the source, then the destination, then
     * -1; a later entry with the same key replaces an earlier one. Product 42 at source location 7
     * gives the key "42_7", matched when currentProduct.id is 42 and currentLocationId is 7. With
     * no location, both sides use -1. Callers make sure currentProduct and mPickingPositionList
     * are set.
     */
    private ResponsePickingPosition checkIfCurrentProductAndLocationPositionAlreadyExists() {
        Map<String, ResponsePickingPosition> positionsComposed = new HashMap<String, ResponsePickingPosition>();
        for (ResponsePickingPosition document : mPickingPositionList) {
            Integer locationId = null;
            if (document.source_location_id != null) {
                locationId = document.source_location_id;
            } else {
                locationId = document.destination_location_id;
            }
            locationId = locationId != null ? locationId : -1;
            positionsComposed.put(document.product_id + "_" + locationId, document);
        }
        return positionsComposed.get(currentProduct.id + "_" + currentLocationId);
    }

    private void showStockResultsForProduct(ResponseStockForProductList stockForProductList) {
        if (showStockForLocation && stockForProductList != null && stockForProductList.stockList != null && stockForProductList.stockList.size() > 0) {

            AlertDialogStockListRowClicked listener = product -> {
                requestGetLocation(product.location_code);
                if(currentProduct == null) {
                    requestGetProduct(null, product.product_code, "", null);
                }
            };

            CommonFunctions.getStockListDialog(activity, stockForProductList, listener).show();
        }
    }

    /**
     * scanned_object 2 leads to a location lookup, except that warehouseId 1 shows a blocked
     * message instead. Value 1 leads to a product lookup, with the content used as both barcode
     * and full code. Anything else shows a message naming the content.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation, boolean scannedContentBool) {
        if (productOrLocation.scanned_object == 2) {
            if (warehouseId == 1) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.use_of_locations_is_blocked), null, R.drawable.ic_warning_white_48dp, this, null);
                if(!this.isFinishing()) alertDialog.show();
            } else {
                requestGetLocation(productOrLocation.scanned_content);
            }
        } else if (productOrLocation.scanned_object == 1) {
            productCode = productOrLocation.scanned_content;
            requestGetProduct(null, productOrLocation.scanned_content, "", productOrLocation.scanned_content);
        } else {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(productOrLocation.scanned_content)), null, R.drawable.ic_warning_white_48dp, this, null);
            if(!isFinishing()) alertDialog.show();
        }
    }

    /**
     * Manual product entry, allowed only while the position has no details; the chosen id is kept
     * for the onResume reload.
     */
    @OnClick(R.id.content_order_position_details_common_rl_item)
    public void onItemClick(View view) {
        ClickUtils.preventTwoClick(view);
        if (!positionHasDetails()) {

            InputProductDialog.DialogListener listener = productId -> {
                OrderPositionDetailsActivity.this.productId = productId;
                requestGetProduct(productId, null, "", null);
            };

            String groundLocationBarcode = null;
            if (currentLocation != null) {
                groundLocationBarcode = currentLocation.barcode;
            }


            InputProductDialog dialog = new InputProductDialog(this, groundLocationBarcode, warehouseId, listener);
            dialog.show();
        }

    }

    /**
     * Manual location entry, allowed only while the position has no details; the listener's second
     * parameter is ignored.
     */
    @OnClick(R.id.content_order_position_details_common_ll_location)
    public void onLocationClick(View view) {
        ClickUtils.preventTwoClick(view);
        if (!positionHasDetails()) {

            InputLocationDialog.DialogListener listener = (barcode, positionAction) -> requestGetLocation(barcode);


            InputLocationDialog dialog = new InputLocationDialog(warehouseId, currentHead.id, this, listener);
            dialog.show();
        }
    }

    /**
     * Views of the inflated amount panel. The + and - buttons send a step from
     * CommonFunctions.LimitAmountOnPositionByPackages, the amount row opens the amount dialog, and
     * the SSCC list shows details with header decorations.
     */
    public class ItemStub{
        @BindView(R.id.content_order_position_details_by_item_ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.content_order_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_order_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_order_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_order_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_order_position_details_by_item_ib_add)
        ImageButton ibAdd;
        @BindView(R.id.content_order_position_details_by_item_tv_amount_counter)
        TextView tvCounter;
        @BindView(R.id.content_order_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;
        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);

            llAmount.setOnClickListener(v -> {
                ClickUtils.preventTwoClick(v);
                itemStubOnAmountClick();
            });
            ibRemove.setOnClickListener(v -> {
                BigDecimal limitedChange = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(limitedChange, null, null);
            });
            ibAdd.setOnClickListener(v -> {
                BigDecimal limitedChange = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(limitedChange, null, null);
            });
            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            listAdapter = new DocumentPositionsItemsRecyclerAdapter(view.getContext(), new ObservableArrayList<>());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);

                    // Decorations are invalidated on a later pass of the main loop, so SSCC
                    // headers are redrawn after the move is laid out.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            rvPosSSCC.invalidateItemDecorations();
                        }
                    });
                }
            });
            rvPosSSCC.addItemDecoration(new PositionDetailsSSCCHeaderDecoration(activity));
            rvPosSSCC.setAdapter(listAdapter);
        }
        public void clearAmountCounter() {
            tvCounter.setText("");
        }

        /**
         * Picks the amount a scan adds, taking the first rule that applies. A positive GS1 count
         * is used with its setting, then a barcode pack amount above one with its setting, then
         * one piece with its setting. Otherwise, with the amount-input setting on, the dialog
         * opens and nothing is added directly. With a barcode pack of 6 and only the packing
         * setting on, each scan adds 6.
         */
        public  void onScanAddAmount(String scannedBarcodeFull) {
            BigDecimal smallestPack = BigDecimal.ZERO;
            if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                smallestPack = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            }
            else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                smallestPack = currentProduct.amount_in_pack_for_barcode;
            }
            else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                smallestPack = BigDecimal.ONE;
            }
            else if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_AMOUNT_INPUT_ON_TERMINAL, getApplicationContext()).getIntValue() == 1) {
                itemStubOnAmountClick();
            }

            if (smallestPack.compareTo(BigDecimal.ZERO) != 0) {
                itemStubOnChangeAmount(smallestPack, null, scannedBarcodeFull);
            }
        }
    }

    /**
     * Blocking check of a worker setting on the server. A true reply shows the stock transfer menu
     * item; a null or error reply leaves it hidden.
     */
    public void checkIfWorkerHasDocumentErpSetting() {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable getMessageFromServer = new Callable() {
                @Override
                public ResponseBoolean call() throws Exception {
                    Call<ResponseBoolean> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity).checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5);
                    Response<ResponseBoolean> response = request.execute();
                    if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                        return response.body();
                    } else {
                        return null;
                    }
                }
            };

            Future<ResponseBoolean> future = executor.submit(getMessageFromServer);
            ResponseBoolean responseBody = future.get();
            if (responseBody != null) {
                actionStockTransferMenuOptionVisible = responseBody.boolVal;
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Asynchronous detail load for the position; prepareScreen passes -1 as location when there is
     * no filter, and getLocationInfo is forwarded to the handler.
     */
    public void requestGetPositionDetails(int position_id, Integer location, boolean getLocationInfo) {
        Call<ResponsePickingPositionDetailList> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getPickingPositionDetailListWithLocation(position_id, location);
        request.enqueue(new Callback<ResponsePickingPositionDetailList>() {
            @Override
            public void onResponse(Call<ResponsePickingPositionDetailList> call, Response<ResponsePickingPositionDetailList> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    onShowDocumentPositionDetailListResponse(response.body(), getLocationInfo);

                }
            }

            @Override
            public void onFailure(Call<ResponsePickingPositionDetailList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void requestGetStockForProduct(int productId) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {

            Callable getMessageFromServer = new Callable() {
                @Override
                public ResponseStockForProductList call() throws Exception {


                    Map<String, String> options = new HashMap<>();
                    if (warehouseId > 0) {
                        options.put("warehouse_id", String.valueOf(warehouseId));
                    }
                    options.put("product_id", String.valueOf(productId));
                    options.put("show_error", String.valueOf(false));

                    Call<ResponseStockForProductList> request = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity).getProductStockScanHelper(options);
                    Response<ResponseStockForProductList> response = request.execute();
                    if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                        return response.body();
                    } else {
                        return null;
                    }
                }
            };

            Future<ResponseStockForProductList> future = executor.submit(getMessageFromServer);
            ResponseStockForProductList responseBody = future.get();
            if (responseBody != null) {
                if(responseBody.stockList != null && responseBody.stockList.size() == 1 && responseBody.stockList.get(0).id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                    requestGetProduct(productId, null, "", null);
                }
                else {
                    showStockResultsForProduct(responseBody);
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Once this is true, scans and clicks can no longer change the product or the location.
     */
    private boolean positionHasDetails() {
        return currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() != 0;
    }

    private void onCreatedDocumentPositionResponse(ResponsePickingPositionDetail response) {

        // Merges the reply into the position's details, then makes the first detail current and
        // redraws the sum and pack views.
        if (currentPositionDetail == null) {
            currentPositionDetail = new PickingPositionDetail();
        }
        BigDecimal oldAmount = currentPosition.getSumAmount();
        currentPosition.updateOrInsertDetail(response, currentProduct);
        BigDecimal amountChange = currentPosition.getSumAmount().subtract(oldAmount);
        currentPositionDetail = currentPosition.getDocumentPositionDetailsList().get(0);
        currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
        CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
        diffAmount = BigDecimal.ZERO;
        updateAmountInPackView(currentProduct);
    }

    private void onShowDocumentPositionDetailListResponse(ResponsePickingPositionDetailList response, boolean getLocationInfo) {
        if(currentPosition == null) {
            currentPosition = new PickingPosition();
            currentPosition.PositionDetailContentChangedListener = () -> calculateUnassignedDetailsStatistics();
        }
        if (currentPositionDetail == null) {
            currentPositionDetail = new PickingPositionDetail();
        }
        // Details are replaced by the server list; a list whose first detail has an id resets
        // positionAction to 12.
        currentPosition.fillDetails(response.pickingPositionDetailList);
        if(currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() > 0 && currentPosition.getDocumentPositionDetailsList().get(0).getId() != null) {
            positionAction = 12;
        }
        CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
        // With a warehouse, no confirmed location and getLocationInfo set, the warehouse id itself
        // is looked up as the location.
        if (warehouseId > 0 && !locationConfirmed && getLocationInfo) {
            requestGetLocation(warehouseId);
        }

        // The first detail without an SSCC becomes the target of later amount requests, and one
        // zero-amount detail is pruned.
        currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        updateTypeNDetails(null);
        currentPosition.notifyPropertyChanged();
    }

    /**
     * Runs as the position's content listener and stamps the current product id on every detail;
     * it does nothing when there is no product or the product id is 0.
     */
    private void calculateUnassignedDetailsStatistics() {
        List<ResponseProduct> productList = new ArrayList<>();
        if (currentProduct != null) {
            productList.add(currentProduct);
            if(currentPosition.getDocumentPositionDetailsList() != null && currentProduct != null && currentProduct.id != 0) {
                for(PickingPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                    detail.setIdProduct(currentProduct.id);
                }
            }

        }
    }

    /**
     * Applies a deletion reply. The scan list is replaced by the server's and the amounts are
     * redrawn. If the server also removed the whole position, the id, current detail and detail
     * list are reset, so the next change creates a new position. The sum comes from the reply and
     * the menu returns to the default.
     */
    private void onDeletePositionDetailsResponse(ResponsePickingPositionDetail response) {
        BigDecimal oldPositionAmount = currentPosition.getSumAmount();
        BigDecimal amountChange = response.positionSumAmount.subtract(oldPositionAmount);
        if (currentPosition.getScanList() == null) {
            currentPosition.setScanList(new ArrayList<>());
        }
        currentPosition.setScanList(response.scanList);
        if (itemStub != null) {
            currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
        }

        if (response.parentPositionDeleted) {// the position itself was removed from the document as well
            currentPosition.setId(null);
            diffAmount = BigDecimal.ZERO;
            currentPositionDetail = new PickingPositionDetail();
            currentPosition.getDocumentPositionDetailsList().clear();

        }
        currentPosition.setSumAmount(response.positionSumAmount);
        updateAmountInPackView(currentProduct);
        currentMenu = defaultMenu;
        invalidateOptionsMenu(); // toolbar change

    }

    /**
     * A barcode pack above one is shown as is. The product pack is hidden when it equals one or
     * the sum is not positive; otherwise the sum times the pack is shown, so a sum of 4 with a
     * pack of 12 displays 48.
     */
    private void updateAmountInPackView(ResponseProduct product) {
        if (product != null) {
            if (product.amount_in_pack_for_barcode != null) {
                if (product.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    rlAmountInPack.setVisibility(View.VISIBLE);
                    tvAmountInPack.setText(product.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
                } else {
                    rlAmountInPack.setVisibility(View.INVISIBLE);
                }
            }
            if(product.amount_in_pack_for_product != null) {
                if(product.amount_in_pack_for_product.compareTo(BigDecimal.ONE) == 0 || currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) <= 0) {
                    rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
                }
                else {
                    rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                    BigDecimal totalAmountCount = currentPosition.getSumAmount().multiply(product.amount_in_pack_for_product);
                    tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(totalAmountCount));
                }
            }

        }
    }
    /**
     * Shows "barcode - name", or only the name when both are equal; with no default location the
     * line is hidden and emptied.
     */
    private void updateScreenWithProductDefaultLocation(ResponseProduct product) {
        if (product != null) {
            if (product.default_location_barcode != null) {
                tvDefaultLocation.setVisibility(View.VISIBLE);


                if (product.default_location_barcode.equals(product.default_location_name)) {
                    tvDefaultLocation.setText(product.default_location_name);
                }
                else {

                    tvDefaultLocation.setText(String.format("%s - %s", product.default_location_barcode, product.default_location_name));
                }
            } else {
                tvDefaultLocation.setVisibility(View.GONE);
                tvDefaultLocation.setText("");
            }
        }
    }

    /**
     * Shows the product warning dialog for the first non-empty note, description or technical
     * description whose setting is on. The shared warningWasShown flag limits this to one dialog
     * per screen, even across products. The certificate notice has its own flag.
     */
    private void checkPantheonWarnings(ResponseProduct product) {
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_NOTE_WARNING, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            if (product.note != null && !product.note.equals("")) {
                showWarningDialog(product);
                warningWasShown = true;
            }

        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_DESCRIPTION_WARNING, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            if (product.description != null && !product.description.equals("")) {

                showWarningDialog(product);
                warningWasShown = true;
            }


        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_TECHNICAL_DESCRIPTION_WARNING, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            if (product.technical_description != null && !product.technical_description.equals("")) {
                showWarningDialog(product);
                warningWasShown = true;
            }


        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_CERTIFICATE_WARNING, getApplicationContext()).getIntValue() == 1 && !certificateWasShown) {
            if (product.certificate_is_required) {
                showCertificatePopup();
                certificateWasShown = true;
            }
        }
    }

    /**
     * Warns once per screen when the weight is null or zero, and once when any of length, width or
     * height is null or zero, each only with its setting on.
     */
    private void checkOtherWarnings(ResponseProduct product) {

        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_WEIGHT_WARNING, getApplicationContext()).getIntValue() == 1 && !weightWarningWasShown) {
            if (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0) {
                showWeightPopup();
                weightWarningWasShown = true;
            }
        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_DIMENSION_WARNING, getApplicationContext()).getIntValue() == 1 && !dimensionWarningWasShown) {
            if (product.length == null || product.length.compareTo(BigDecimal.ZERO) == 0 || product.width == null || product.width.compareTo(BigDecimal.ZERO) == 0 || product.height == null || product.height.compareTo(BigDecimal.ZERO) == 0) {
                showDimensionPopup();
                dimensionWarningWasShown = true;
            }
        }

    }

    /**
     * Shows the notice and, when sound notifications are enabled in preferences, plays a sound and
     * vibrates.
     */
    private void showCertificatePopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if(!activity.isFinishing()) alertDialog.show();
        if(CommonFunctions.getSoundNotificationsPreference(activity)){
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    /**
     * Yes opens the product info screen for this product; cancel does nothing.
     */
    private void showWarningDialog(ResponseProduct product) {
        AlertDialogMessageInterface yesListener = message -> requestShowProductInfo(product);
        AlertDialogMessageInterface noListener = message -> {
        };
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning), null, R.drawable.ic_help_outline_white_48dp, activity, yesListener, noListener, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
        if(!activity.isFinishing()) alertDialog.show();
    }

    private void showWeightPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if(!activity.isFinishing()) alertDialog.show();
        if(CommonFunctions.getSoundNotificationsPreference(activity)){
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showDimensionPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if(!activity.isFinishing()) alertDialog.show();
        if(CommonFunctions.getSoundNotificationsPreference(activity)){
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }
}
