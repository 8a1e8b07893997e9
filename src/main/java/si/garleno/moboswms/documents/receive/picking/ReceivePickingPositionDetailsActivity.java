package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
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
import si.garleno.moboswms.Coroutines;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.HelpActivity;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.AlertDialogStockListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.LotInformationDialogFragment;
import si.garleno.moboswms.PickingPositionNoteActivity;
import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.ProductAddBarcodeActivity;
import si.garleno.moboswms.ProductEditActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapterheaders.PickingPositionDetailsLOTHeaderDecoration;
import si.garleno.moboswms.adapterheaders.PositionDetailsSSCCHeaderDecoration;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.adapters.PickingDocumentPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.PickingDocumentPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.adapters.SSCCContentAdapter;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
import si.garleno.moboswms.documents.refund.RefundDocumentsActivity;
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.DocumentPositionItemSSCC;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.ProductLotInformation;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.request.RequestSsccResult;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponseInteger;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

/**
 * Detail screen for one receive-picking position, with item, lot and serial input stubs. Pending
 * amount changes are held in diffAmount, relative to the current detail amount, until a create
 * request is sent.
 */
public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {


    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;
    @BindView(R.id.fab_menu_receive_picking_position_details)
    FloatingActionMenu fabMenu;
    @BindView(R.id.fab_receive_picking_position_details_add_position)
    FloatingActionButton fabAddPosition;
    @BindView(R.id.fab_receive_picking_position_details_add_serial)
    FloatingActionButton fabAddSerial;
    Activity activity;
    public InputDetailDialog inputDetailDialog;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseDocumentPositionList mDocumentPositionList;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentSuggestedLocation;
    public ResponseProduct currentSuggestedProduct;
    public ResponseProduct suggestedProduct;
    public String scanBuffer = "";
    private String lastProcessedContents = null;
    /**
     * Positive means navigating forward, otherwise backward. It is reset to 0 after every
     * navigation response.
     */
    public int navigatePositionLocation;
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    String sourceActivity;
    List<WorkerMenu> mWorkerMenuList;
    Boolean fromPickingSearch;
    Boolean refund;
    /**
     * Signed pending change against the current detail amount. It is shown on itemStub.tvCounter
     * and is only assigned once the SSCC check passes.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    /**
     * This starts as an empty GS1 result, so scan handling can query it before any code has been
     * analysed.
     */
    private GS1 gs1AnalyseResult = new GS1();
    private boolean isLocationScanned;
    private boolean isProductScanned;
    private String productCode = null;
    /**
     * defaultMenu, currentMenu and newMenu all start at the same menu. invalidateOptionsMenu is
     * then called only when the selection state moves to a different one.
     */
    int defaultMenu = R.menu.menu_position_details_receive_picking;
    int currentMenu = R.menu.menu_position_details_receive_picking;
    int newMenu = R.menu.menu_position_details_receive_picking;
    private boolean fragile;
    private boolean userInput = false;
    GS1Parser gs1Parser = new GS1Parser();
    ActivityResultLauncher<GS1> GS1AssemblerLauncher;
    private ActivityResultLauncher<Intent> ProductEditActivityResultLauncher;
    @BindView(R.id.activity_receive_picking_document_positions_details_cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.activity_receive_picking_position_details_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.stub_receive_picking_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.stub_receive_picking_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_receive_picking_position_details_by_serial)
    ViewStub vsSerial;
    @BindView(R.id.content_receive_picking_position_details_common_rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.content_receive_picking_position_details_common_ll_location)
    LinearLayout llLocation;
    @BindView(R.id.content_receive_picking_position_details_common_tv_location_code)
    TextView tvLocationCode;
    @BindView(R.id.content_receive_picking_position_details_common_tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.content_receive_picking_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;
    @BindView(R.id.content_receive_picking_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_receive_picking_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_receive_picking_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;
    @BindView(R.id.content_receive_picking_position_details_tv_value_amount_received)
    TextView tvAmountThisOrder;
    @BindView(R.id.content_receive_picking_position_details_tv_value_amount_all_orders)
    TextView tvAmountAllOrders;
    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;
    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_pack_1)
    TextView tvUnassignedToSSCCAsPerPack1;
    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_pack_1_title)
    TextView tvUnassignedToSSCCAsPerPack1Title;
    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_pack_2)
    TextView tvUnassignedToSSCCAsPerPack2;
    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_pack_2_title)
    TextView tvUnassignedToSSCCAsPerPack2Title;
    @BindView(R.id.content_receive_picking_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_receive_picking_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_receive_picking_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.content_receive_picking_position_details_common_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_receive_picking_position_details_common_ib_right)
    ImageButton ibNavigateForward;
    @BindView(R.id.content_receive_picking_position_details_common_stock_amount_value)
    TextView stockAmount;
    @BindView(R.id.content_receive_picking_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    @BindView(R.id.content_receive_picking_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;
    @BindView(R.id.content_receive_picking_position_details_common_tv_action)
    TextView tvAction;
    @BindView(R.id.content_receive_picking_position_details_common_tv_warning)
    TextView tvWarning;
    @BindView(R.id.content_receive_picking_position_details_common_tv_warning_adr)
    TextView tvWarningADR;
    @BindView(R.id.content_receive_picking_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;

    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;
    private ScheduledFuture<?> navigationScheduledFuture;
    private boolean allowShowLotDateInput = true;
    private boolean allowShowSerialLotDateInput = true;
    SimpleAmountInput simpleAmountInput;
    MultiAmountInput keyboard;
    /**
     * Time of the last accepted close click, compared with elapsedRealtime for the one-second
     * guard.
     */
    private long mLastClickTime;
    private boolean allowOnlyService;
    private WorkerMenu workerMenu;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    boolean isPositionNavigated = false;
    /**
     * This default matches the fallback used when the intent carries no action.
     */
    int positionAction = 12;
    /**
     * -1 means no location filter.
     */
    int locationFilter = -1;
    /**
     * False only while closing after the mismatch dialog was confirmed.
     */
    private boolean showAlert = true;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    /**
     * The sum is kept as plain text for display and starts at "0".
     */
    private String mAllOrdersSum = BigDecimal.ZERO.toPlainString();
    private ResponseLocation suggestedResponseLocation = null;
    /**
     * This stays false until requestGetDocumentSettings gets a response with setting 2001 equal to
     * 1, and nothing here sets it back to false.
     */
    private boolean addPositions = false;
    /**
     * This is taken from the response's position_sum_amount after a detail is saved, and from the
     * position's sum after a detail list is loaded.
     */
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    private boolean getProductOnDefaultLocationChanged = false;
    /**
     * While this is false, itemStubOnChangeAmount only queues (amount, barcode) pairs in
     * itemStubOnChangeAmountBuffer. The full scanned barcode is not queued.
     */
    Boolean doneSendingAddAmountRequest = true;
    private boolean ssccAmount1Check;
    private boolean ssccAmount2Check;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();
    /**
     * Each flag limits its warning to one showing for the life of this activity instance.
     */
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    /**
     * These flags keep the warning and certificate popups to once each per activity instance.
     */
    boolean warningWasShown = false;
    boolean certificateWasShown = false;
    private boolean noteShown = false;

    Handler externalDevicesHandler = new Handler();
    private String productClickSearchCode = "";
    /**
     * -1 marks "not yet known" for both ids.
     */
    int currentProductId = -1;
    int currentLocationId = -1;
    /**
     * Original inputs accepted as serials during this activity, used for duplicate checks under
     * setting 1082.
     */
    List<String> scanList = new ArrayList<>();
    String supplierPaletteCode = "";
    private boolean showStockForLocation = true;
    /**
     * A field initializer registers the launcher during construction, which meets the rule that
     * result launchers must be registered before the activity is started.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
        // 16 and 15 are custom codes set by the launched screen.
        if (result.getResultCode() == RESULT_OK) {
            callDocumentsActivity();
        } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
            // The legacy close flag is stored in the session before closeDocument runs.
            Session.setLegacyCloseMethod(true, getApplicationContext());
            closeDocument();
        } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
            // With no result data the dialog opens with an empty message.
            String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
            AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title),
                    errorMessage, R.drawable.ic_warning_white_48dp, activity, null, null);
            // The dialog is not shown while the activity is finishing, because showing it then
            // would attach it to a window that is going away.
            if (!activity.isFinishing()) {
                alertWithMessage.show();
            }
        }
    });
    private boolean actionStockTransferMenuOptionVisible = false;

    /**
     * Cache keys and response of the last successful product lookup, used by requestGetProduct to
     * skip repeat requests.
     */
    private Integer lastId = null;
    private String lastBarcode = null;
    private String lastSerialOrLot = null;
    private String lastScannedBarcodeFull = null;
    private ResponseProductList lastResponse = null;
    private volatile BigDecimal latestValue = BigDecimal.ZERO;

    @Override
    protected void attachBaseContext(Context base) {
        String storedLanguage = PreferenceManager.getDefaultSharedPreferences(base)
                .getString("pref_header_language", Locale.getDefault().getLanguage());
        // The stored value "default" means the device language. Any other stored value is used as
        // a language code.
        String language = storedLanguage != null && !storedLanguage.isEmpty() && storedLanguage.equals("default") ? Locale.getDefault().getLanguage()
                : storedLanguage;
        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(language)));
    }

    // Collects characters sent by a keyboard-wedge scanner and fires a scan when Enter is released.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (IFC.scanDispatchHookEnabled) {
            // The scan fires on the Enter release, after all its characters have arrived on
            // key-down.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    // A unicode char of 0 means the key has no printable character, such as Shift,
                    // so it is not added to the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer = scanBuffer + String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                    }
                } else if (!scanBuffer.isEmpty()) {
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty()) {
                // Focus moves to the action label before the scan is handled, so it leaves any
                // input field.
                setFocusToTvAction();
                barcodeScannerFired(scanBuffer);
                // The buffer is cleared only after the scan has been handled. Characters typed
                // without a final Enter stay in it and become the start of the next scan.
                scanBuffer = "";
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void setFocusToTvAction() {
        TextView tvAction = this.tvAction;
        if (tvAction != null) {
            tvAction.setFocusableInTouchMode(true);
            this.tvAction.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_picking_position_details);
        ButterKnife.bind(this);
        // A fresh start reads its arguments from the intent extras. A recreated activity reads the
        // same keys from the saved bundle only, so that bundle must carry every key read below.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        activity = this;
        setSupportActionBar(findViewById(R.id.activity_receive_picking_position_details_toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        workerMenu = Session.getMenu(getApplicationContext());
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead = savedInstanceState.getParcelable("DOCUMENT_HEAD");
            sourceActivity = savedInstanceState.getString("SOURCE_ACTIVITY");
            isPositionNavigated = savedInstanceState.getBoolean("DOCUMENT_POSITION_IS_NAVIGATED");
            positionAction = savedInstanceState.getInt("POSITION_DETAIL_ACTION", 12);
            this.locationFilter = savedInstanceState.getInt("LOCATION", -1);
            isLocationScanned = savedInstanceState.getBoolean("LOCATION_PRECONFIRMED");
            isProductScanned = savedInstanceState.getBoolean("PRODUCT_PRECONFIRMED");
            // This stays null if the key is absent. The display below then shows 0 in its place.
            this.mAllOrdersSum = savedInstanceState.getString("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");
            fragile = savedInstanceState.getBoolean("FRAGILE");
            // An empty scanned code is treated like no code, so productCode stays null.
            if (savedInstanceState.getString("SCANNED_PRODUCT_CODE") != null
                    && !savedInstanceState.getString("SCANNED_PRODUCT_CODE").equals("")) {
                productCode = savedInstanceState.getString("SCANNED_PRODUCT_CODE");
            }
            fromPickingSearch = savedInstanceState.getBoolean("PICKING_SEARCH");
            refund = savedInstanceState.getBoolean("REFUND");
            if (savedInstanceState.getSerializable("WORKER_MENU_LIST") != null) {
                mWorkerMenuList = (List) savedInstanceState.getSerializable("WORKER_MENU_LIST");
            }
            // The services-only flag is honoured only when no position was passed in. An existing
            // position always clears it.
            if (currentPosition == null) {
                allowOnlyService = savedInstanceState.getBoolean("ALLOW_ADD_ONLY_SERVICES");
            } else {
                allowOnlyService = false;
            }
            String positionListJson = savedInstanceState.getString("DOCUMENT_POSITION_LIST");
            if (positionListJson != null && !positionListJson.isEmpty()) {
                mDocumentPositionList = new Gson().fromJson(positionListJson, ResponseDocumentPositionList.class);
            }
        }
        // These fallbacks ensure the current position and detail are never null for the calls
        // below.
        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
        }
        checkIfWorkerHasDocumentErpSetting();
        createEvents();
        // Document type 100 takes its settings id from the document head, so currentHead must be
        // set for that type or this line throws.
        if (workerMenu.getId_document_type() != EnumDocumentTypes.REFUND) {
            requestGetDocumentSettings(workerMenu.getId_worker_menu());
        } else {
            requestGetDocumentSettings(currentHead.document_erp_setting_id);
        }
        // The label shows received over expected for this order. For example, sum 5 and expected
        // 10 display as "5/10".
        tvAmountThisOrder.setText(String.format("%s/%s",
                CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())));
        completePositionSumAmount = currentPosition.getSumAmount();
        TextView tvAmountAllOrders = this.tvAmountAllOrders;
        String formatedValue = CommonFunctions.getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount());
        Object mAllOrdersSum = this.mAllOrdersSum;
        tvAmountAllOrders.setText(String.format("%s/%s", formatedValue,
                mAllOrdersSum == null ? BigDecimal.ZERO : mAllOrdersSum));
        // document setting 1034: load the product as confirmed instead of only suggested
        int productConfirmedSetting;
        if (Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATIC_PRODUCT_CONFIRM, getApplicationContext()).getIntValue() == 1) {
            productConfirmedSetting = 1;
        } else {
            productConfirmedSetting = 0;
        }
        // A position that already has a received amount and holds no delegated details reloads its
        // existing work. Every other position is set up as new.
        if (currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) != 0
                && !currentPosition.isContainsDelegatedDetails()) {
            // With position action 11 the location waits for confirmation and no details are
            // requested. The default action is 12.
            if (positionAction == 11) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            } else {
                // Bookkeeping type 2 skips the location lookup, but its details are still loaded.
                if (currentPosition.getIdBookkeepingType() != 2) {
                    int locationFilter = this.locationFilter;
                    if (locationFilter > 0) {
                        // A location that was already scanned is loaded directly. Otherwise it is
                        // loaded only as a suggestion.
                        if (isLocationScanned) {
                            requestGetLocation(locationFilter, true);
                        } else {
                            requestGetSuggestedLocation(locationFilter, true);
                        }
                    }
                }
                // A filter of zero or below is sent as -1.
                if (this.locationFilter > 0) {
                    requestGetPositionDetails(currentPosition.getId(), this.locationFilter);
                } else {
                    requestGetPositionDetails(currentPosition.getId(), -1);
                }
            }
            if (!isProductScanned && productConfirmedSetting == 0) {
                requestGetSuggestedProduct(currentPosition.getProductId(), null);
            } else {
                requestGetProduct(currentPosition.getProductId(), null, "", null, true);
            }
        } else {
            // Location priority: the navigated-to location first, then the location filter, then
            // the saved ground location. With none of these, the location awaits confirmation.
            if (currentPosition.getIdLocationNavigatedTo() != null) {
                requestGetSuggestedLocation(currentPosition.getIdLocationNavigatedTo().intValue(), true);
            } else {
                String groundLocation = getGroundLocation();
                int locationFilter = this.locationFilter;
                if (locationFilter > 0) {
                    requestGetLocation(locationFilter, true);
                } else if (groundLocation != null) {
                    requestGetSuggestedLocation(groundLocation, true);
                } else {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                }
            }
            if (currentPosition.getProductId() != null) {
                if (!isProductScanned && productConfirmedSetting == 0) {
                    requestGetSuggestedProduct(currentPosition.getProductId(), null);
                } else {
                    requestGetProduct(currentPosition.getProductId(), null, "", null, true);
                }
            } else {
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            }
            // This runs only if a product is already set at this point. The confirmed product
            // takes precedence over the suggested one.
            ResponseProduct suggestedProduct = this.suggestedProduct;
            if (suggestedProduct != null || this.currentProduct != null) {
                ResponseProduct currentProduct = this.currentProduct;
                updateScreenWithProductWarnings(currentProduct != null ? currentProduct : suggestedProduct);
            }
            // A position with no id but a picking position id gets a placeholder instead of a
            // detail request.
            if (currentPosition.getId() != null) {
                requestGetPositionDetails(currentPosition.getId(), this.locationFilter);
            } else if (currentPosition.getPickingPositionId() != null) {
                requestPlaceholderForPickingPosition(currentPosition.getPickingPositionId(),
                        currentPosition.getVirtualPickingPosition());
            }
        }
        // An edited product replaces the current product if one is confirmed, and the suggestion
        // otherwise. RESULT_OK is assumed to carry data.
        ProductEditActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
            if (result.getResultCode() == RESULT_OK) {
                ResponseProduct editedProduct = result.getData().getParcelableExtra("PRODUCT");
                if (this.currentProduct != null) {
                    this.currentProduct = editedProduct;
                } else {
                    this.suggestedProduct = editedProduct;
                }
                updateScreenWithProductWarnings(editedProduct);
            }
        });
        getSsccList();
        GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(),
                new ActivityResultCallback<GS1>() {
            @Override
            public void onActivityResult(GS1 result) {
                // A null result, as from a cancelled assembler, is ignored.
                if (result == null) {
                    return;
                }
                ReceivePickingPositionDetailsActivity.this.AnalyseBarcode(result, true, true);
            }
        });
        // Document settings 1092 and 1093 are read once here and do not follow later changes to
        // those settings.
        ssccAmount1Check = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_1, activity).getIntValue() == 1;
        ssccAmount2Check = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_2, activity).getIntValue() == 1;
        // The listener is attached to the position object present at this point. It recalculates
        // the unassigned statistics whenever that position's detail content changes.
        currentPosition.PositionDetailContentChangedListener = this::calculateUnassignedDetailsStatistics;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // F1 opens the GS1 assembler with no initial data, and the event still goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_F1) {
            GS1AssemblerLauncher.launch(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getGroundLocation() {
        return CommonFunctions.getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_PICKING_GROUND_LOCATION_BARCODE,
                activity, currentHead);
    }

    private void setGroundLocation(String value) {
        CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_PICKING_GROUND_LOCATION_BARCODE,
                value, activity);
    }

    // Shows the ADR marker and the warning when dangerous goods or weight data are incomplete.
    private void updateScreenWithProductWarnings(ResponseProduct product) {
        // A null product leaves both warning views as they were.
        if (product == null) {
            return;
        }
        if (CommonFunctions.isNullOrBlank(product.adr_un_number)
                && CommonFunctions.isNullOrBlank(product.adr_packing_group)) {
            // The ADR marker appears when either the UN number or the packing group is set.
            tvWarningADR.setVisibility(View.GONE);
        } else {
            tvWarningADR.setVisibility(View.VISIBLE);
        }
        // The warning is hidden first and shown again if any check below matches, so a product
        // with complete data clears a warning left by an earlier product.
        tvWarning.setVisibility(View.GONE);
        // The warning appears when ADR data is half filled or lacks a weight. With both UN number
        // and packing group set, a weight of 0 warns and a weight of 2.5 does not. With only one
        // of them set, it always warns.
        if (!CommonFunctions.isNullOrBlank(product.adr_un_number)
                && (CommonFunctions.isNullOrBlank(product.adr_packing_group) || product.weight == null
                || product.weight.compareTo(BigDecimal.ZERO) == 0) || !CommonFunctions.isNullOrBlank(product.adr_packing_group)
                && (CommonFunctions.isNullOrBlank(product.adr_un_number) || product.weight == null
                || product.weight.compareTo(BigDecimal.ZERO) == 0)) {
            tvWarning.setVisibility(View.VISIBLE);
        }
        // Hidden general settings add checks for a missing or zero gross weight and net weight,
        // independent of ADR data.
        if (Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_WARNING", activity).getIntValue() == 1
                && (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0)) {
            tvWarning.setVisibility(View.VISIBLE);
        }
        if (Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_NET_WARNING", activity).getIntValue() == 1
                && (product.weight_net == null || product.weight_net.compareTo(BigDecimal.ZERO) == 0)) {
            tvWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A position with neither an id nor a picking position id is not saved, so a new, unsaved
        // position is not restored after the activity is recreated.
        if (currentPosition != null) {
            if (currentPosition.getId() != null || currentPosition.getPickingPositionId() != null) {
                outState.putParcelable("DOCUMENT_POSITION", currentPosition);
            }
        }

        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        outState.putInt("LOCATION", locationFilter);
        outState.putParcelable("PRODUCT", currentProduct);
        outState.putString("SOURCE_ACTIVITY", sourceActivity);
        outState.putBoolean("DOCUMENT_POSITION_IS_NAVIGATED", isPositionNavigated);
        outState.putInt("POSITION_DETAIL_ACTION", positionAction);
        outState.putBoolean("LOCATION_PRECONFIRMED", isLocationScanned);
        outState.putBoolean("PRODUCT_PRECONFIRMED", isProductScanned);
        outState.putString("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", mAllOrdersSum);
        outState.putBoolean("FRAGILE", fragile);
        outState.putString("SCANNED_PRODUCT_CODE", productCode);
        outState.putBoolean("PICKING_SEARCH", Boolean.TRUE.equals(fromPickingSearch));
        outState.putBoolean("REFUND", Boolean.TRUE.equals(refund));
        outState.putSerializable("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        outState.putBoolean("ALLOW_ADD_ONLY_SERVICES", allowOnlyService);
        if (mDocumentPositionList != null)
            outState.putString("DOCUMENT_POSITION_LIST", new Gson().toJson(mDocumentPositionList));
        super.onSaveInstanceState(outState);
    }

    private boolean isReceivePickingSourceActivity() {
        // Returns false when no source activity was passed in.
        return sourceActivity != null && "RECEIVE_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    private void createEvents() {
        changeFabMenuVisibility();
        fabAddPosition.setOnClickListener((view) -> {
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener((view) -> {
            ClickUtils.preventTwoClick(view);
            showManualDetailInput("");
        });

        fabMenu.setOnMenuButtonClickListener((view) -> onFabMenuClicked());


        // Each ViewStub can be inflated only once. changeViewStub inflates a stub only while its
        // holder is still null. All three start hidden until the product type is known.
        View viewItem = vsItem.inflate();
        itemStub = new ItemStub(viewItem);

        View viewLot = vsLot.inflate();
        lotStub = new LotStub(viewLot);

        View viewSerial = vsSerial.inflate();
        serialStub = new SerialStub(viewSerial);

        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.GONE);

        tvWarning.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            Intent i = new Intent(activity, ProductEditActivity.class);
            i.putExtra("PRODUCT", (currentProduct == null) ? suggestedProduct : currentProduct);
            ProductEditActivityResultLauncher.launch(i);
        });

        clearScannAction();
        // Single-thread scheduler, so scheduled tasks run one at a time.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    private void onFabMenuClicked() {
        gs1AnalyseResult = new GS1();
        // If there is no product and setting 2001 is not 1, the click does nothing.
        boolean enabledAddingNewPositions = Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, getApplicationContext()).getIntValue() == 1;
        if (currentProduct == null && !enabledAddingNewPositions)
            return;

        if (fabMenu.isOpened())
            fabMenu.close(true);
        else {
            // When the product is an item (type 1), the serial button keeps whatever visibility it
            // already had.
            if (currentProduct == null) {
                fabAddSerial.setVisibility(View.GONE);
            }
            // product type is not item
            else if (currentProduct.id_product_type != IFC.ProductType.N) {
                fabAddSerial.setVisibility(View.VISIBLE);
            }
            if (enabledAddingNewPositions && addPositions)
                fabAddPosition.setVisibility(View.VISIBLE);
            else fabAddPosition.setVisibility(View.GONE);


            if (fabAddSerial.getVisibility() == View.VISIBLE) { // adding details is possible => open menu
                fabMenu.open(true);
            } else if (fabAddPosition.getVisibility() == View.VISIBLE) { // only add position available
                // performClick runs the same listener, including its double-click guard, so no
                // menu with a single entry is opened.
                fabAddPosition.performClick();
            }
        }
    }

    private void onFabAddNewPositionClicked() {
        // Setting 2001 equal to 1 allows positions without a product. addPositions must also be
        // true, which happens only after the settings response arrives.
        if (addPositions && (currentProduct != null || Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, getApplicationContext()).getIntValue() == 1)) {
            restartActivity();
        }
    }

    public void requestGetDocumentSettings(int idDocumentErpSetting) {
        // Without a worker menu no request is made, so addPositions stays false.
        if (workerMenu == null) return;
        RestInterface rest = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseDocumentSettingList> call = rest.getDocumentSettings(idDocumentErpSetting);
        call.enqueue(new Callback<ResponseDocumentSettingList>() {
            @Override
            public void onResponse(Call<ResponseDocumentSettingList> call, Response<ResponseDocumentSettingList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() == null)
                    return;

                // The settings are stored in Session before setting 2001 is read, so the check
                // sees the values just received. A null body is ignored and leaves the old
                // settings in place.
                Session.setDocumentSettings(response.body(), getApplicationContext());
                boolean allowPositionAdd = Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, getApplicationContext()).getIntValue() == 1;
                if (allowPositionAdd) {
                    addPositions = true;
                }

            }

            @Override
            public void onFailure(Call<ResponseDocumentSettingList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void restartActivity() {
        restartActivity(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Only the head and the scanned flag are carried over. Position, location and product start
     * empty, which gives a fresh screen for a new position. The transition is set after finish()
     * so that it animates this closing screen.
     */
    private void restartActivity(int _nextAnimation, int _previousAnimation) {
        finish();
        overridePendingTransition(_nextAnimation, _previousAnimation);

        Intent i = new Intent(getApplicationContext(), ReceivePickingPositionDetailsActivity.class);
        i.putExtra("DOCUMENT_HEAD", currentHead);
        i.putExtra("PRODUCT_PRECONFIRMED", isProductScanned);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // currentMenu switches between the default menu and the delete-selection menu. Each item
        // below is null-checked because it exists in only one of them.
        getMenuInflater().inflate(currentMenu, menu);
        changeFabMenuVisibility();
        changeToolBarText();
        MenuItem scanHelperMenuItem = menu.findItem(R.id.action_scan_helper);
        if (scanHelperMenuItem != null) {
            scanHelperMenuItem.setChecked(CommonFunctions.isScanHelperOn(activity));
        }

        MenuItem navigateBackWhenClosedMenuItem = menu.findItem(R.id.action_go_back_to_positions_when_position_processed);
        if (navigateBackWhenClosedMenuItem != null) {
            navigateBackWhenClosedMenuItem.setChecked(CommonFunctions.getBooleanPreference(this, "go_back_to_positions_when_position_processed"));
        }

        if (menu.findItem(R.id.action_stock_transfer) != null) {
            menu.findItem(R.id.action_stock_transfer)
                    .setVisible(actionStockTransferMenuOptionVisible);
        }

        if (menu.findItem(R.id.action_print_label) != null) {
            // Setting 1085 controls label printing and setting 1086 controls SSCC label printing.
            // The value 1 shows the item.
            menu.findItem(R.id.action_print_label)
                    .setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL, activity).getIntValue() == 1);
        }

        if (menu.findItem(R.id.action_print_sscc_label) != null) {
            menu.findItem(R.id.action_print_sscc_label)
                    .setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_SSCC, activity).getIntValue() == 1);
        }

        return true;
    }

    private void changeToolBarText() {
        // In delete mode the title shows the number of checked rows: the lot list for type 2, the
        // serial list for type 3. This expects currentPosition to be set.
        if (currentMenu == R.menu.menu_position_details_delete) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        } else {
            toolbarTitle.setText("");
        }
    }

    private void changeFabMenuVisibility() {
        // The menu is closed first so that an open menu is not left behind when the mode changes.
        // Delete mode hides it completely.
        fabMenu.close(true);
        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else if (currentProduct != null && (currentProduct.id_product_type == IFC.ProductType.K || currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)) {
            fabAddPosition.setVisibility(View.GONE);
            if (currentHead.id_document_type != EnumDocumentTypes.RECEIVE_PICKING_WORK_ORDER) {
                fabMenu.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_show_note) {
            goToPositionNoteActivity();
        } else if (id == R.id.action_delete_selection) {
            // Lots use the lot list and types 3 and 4 share the serial list. Both go through
            // requestDeleteSerials, and an empty selection sends nothing.
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null && !lotStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
                }
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null && !serialStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
                }
            }
        } else if (id == R.id.action_select_all) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.selectAllItems();
                }
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.selectAllItems();
                }
            }
            changeToolBarText();
        } else if (id == R.id.action_deselect_all) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.deselectAllItems();
                }
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.deselectAllItems();
                }
            }
            // Deselecting also leaves selection mode: the default menu is restored and inflated
            // again. Select-all only updates the counter.
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        } else if (id == R.id.action_scan_helper) {
            boolean newValue = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, newValue);
            item.setChecked(newValue);
        } else if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_remove_all) {
            if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null) {
                // reset only while no detail has been saved yet
                boolean anyDetailHasId = false;
                for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                    if (detail.getId() != null) {
                        anyDetailHasId = true;
                        break;
                    }
                }
                if (!anyDetailHasId) {
                    currentLocation = null;
                    tvLocationCode.setText("");
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                    productConfirmed = false;
                }
            }
        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_default_location_assignment) {
            // This flag makes onResume reload the product when the user comes back from the
            // assignment screen.
            getProductOnDefaultLocationChanged = true;
            Intent i = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            i.putExtra("PRODUCT", currentProduct);
            i.putExtra("WAREHOUSE_ID", currentHead.location_to_id);
            startActivity(i);
        } else if (id == R.id.action_go_back_to_positions_when_position_processed) {
            boolean gotBackWhenClosed = CommonFunctions.getBooleanPreference(this, "go_back_to_positions_when_position_processed");
            CommonFunctions.setBooleanPreference(this, "go_back_to_positions_when_position_processed", !gotBackWhenClosed);
            item.setChecked(!gotBackWhenClosed);
        } else if (id == R.id.action_show_position_note) {
            AlertDialog noteToShow = CommonFunctions.getDocumentPositionNoteDialog(this, currentPosition.getId());
            if (noteToShow != null)
                noteToShow.show();
        } else if (id == R.id.action_show_product_add_barcode) {
            Intent i = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            i.putExtra("PRODUCT", currentProduct);
            i.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(i);
        } else if (id == R.id.action_product_edit) {
            Intent i = new Intent(activity, ProductEditActivity.class);
            // With no confirmed product yet, the suggested product is edited instead.
            i.putExtra("PRODUCT", (currentProduct == null) ? suggestedProduct : currentProduct);
            ProductEditActivityResultLauncher.launch(i);
        } else if (id == R.id.action_gs1_assembler) {
            // The assembler is started with no GS1 input.
            GS1AssemblerLauncher.launch(null);
        } else if (id == R.id.action_sscc_details) {
            Intent intent = new Intent(this.getApplicationContext(), SsccDetailsActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While inputDetailDialog is set, the scanner listener is not replaced here and is not
        // cleared in onPause.
        if (inputDetailDialog == null)
            BarcodeScanFlow.setBarcodeListener(contents -> {
                setFocusToTvAction();
                barcodeScannerFired(contents);
            }, this);

        if (getProductOnDefaultLocationChanged && currentPosition != null && currentPosition.getProductId() != null) {
            // The flag is cleared before the request, so the product is reloaded only once after
            // each return from DefaultLocationAssignment, with the default location the user may
            // have changed there.
            getProductOnDefaultLocationChanged = false;
            requestGetProduct(currentPosition.getProductId(), null, "", null, true);
        }

        // noteShown is set only by the position note, so that note appears at most once per
        // activity instance. The internal note below does not check it and can appear again on
        // every resume.
        if (!noteShown) {
            if (currentPosition != null) {
                if (currentPosition.getNote() != null && !currentPosition.getNote().isEmpty()) {
                    boolean autoShowEnabled = Session.getDocumentSetting(IFC.DocumentSetting.HIDE_POSITION_NOTE, getApplicationContext()).getIntValue() == 1;
                    // The position note pops up here only when document setting 1029 is not 1.
                    // Setting 1030 plays the same role for the internal note.
                    if (!autoShowEnabled) {
                        noteShown = true;
                        AlertDialog noteDialog = CommonFunctions.getAlertWithMessage(currentPosition.getNote(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);

                        if (!isFinishing())
                            noteDialog.show();
                        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
                            CommonFunctions.playSoundAndVibrate(activity);
                        }
                    }
                }

                // Show notes
                if (currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                    boolean autoShowEnabled = Session.getDocumentSetting(IFC.DocumentSetting.HIDE_POSITION_INTERNAL_NOTE, getApplicationContext()).getIntValue() == 1;
                    if (!autoShowEnabled) {
                        if (currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                            AlertDialog noteDialog = CommonFunctions.getAlertWithMessage(currentPosition.getInternalNote(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                            if (!isFinishing())
                                noteDialog.show();
                            if (CommonFunctions.getSoundNotificationsPreference(activity)) {
                                CommonFunctions.playSoundAndVibrate(activity);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (scheduleTaskExecutor != null)
            scheduleTaskExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (inputDetailDialog == null)
            BarcodeScanFlow.clearBarcodeListener();
        // Pending external-device callbacks are dropped so none of them run while the activity is
        // paused.
        if (externalDevicesHandler != null)
            externalDevicesHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        // currentHead must be non-null here. The call uses its location_to_id as the warehouse.
        ScheduleExternalDeviceTrigger(currentHead.location_to_id, null, null, 0);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // currentPosition must be non-null. Its id is null for a position that was never saved.
        returnIntent.putExtra("ID_DOCUMENT_POSITION", currentPosition.getId());
        setResult(Activity.RESULT_OK, returnIntent);
        super.onBackPressed();
    }

    private void changeViewStub(Integer productType) {
        changeFabMenuVisibility();

        // Without a product type, only the FAB visibility is refreshed.
        if (productType == null)
            return;

        switch (productType) {
            case 1:
                if (itemStub == null) {
                    View viewItem = vsItem.inflate();
                    itemStub = new ItemStub(viewItem);
                    vsItem.setVisibility(View.GONE);
                }
                if (vsItem.getVisibility() == View.GONE) {
                    showItemStub();
                }
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, false, activity);

                break;
            case 2:
                if (lotStub == null) {
                    View viewLot = vsLot.inflate();
                    lotStub = new LotStub(viewLot);
                    vsLot.setVisibility(View.GONE);
                }
                if (vsLot.getVisibility() == View.GONE) {
                    showLotStub();
                }
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, false, activity);
                break;
            // Types 3 and 4 share the serial layout and list.
            case 3:
            case 4:
                if (serialStub == null) {
                    View viewSerial = vsSerial.inflate();
                    serialStub = new SerialStub(viewSerial);
                    vsSerial.setVisibility(View.GONE);
                }
                if (vsSerial.getVisibility() == View.GONE) {
                    showSerialStub();
                }
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, false, activity);
                break;
        }
        // A newly created position gets the listener, so that changes to its details recompute the
        // unassigned-detail statistics.
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
            currentPosition.PositionDetailContentChangedListener = this::calculateUnassignedDetailsStatistics;
        }
    }


    /**
     * Only one detail layout is visible at a time.
     */
    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    // ITEM

    private void itemStubOnAmountClick() {
        // A location is required unless the product has bookkeeping type 2.
        if (currentLocation == null) {
            if (currentProduct == null || currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
                return;
            }
        }

        if (productConfirmed) {
            // A keyboard that is already showing is reused rather than opened a second time.
            if (keyboard == null || !keyboard.isShowing()) {
                // Falls back to zero when the position has no expected amount.
                BigDecimal maxAmount = (currentPosition != null && currentPosition.getExpectedAmount() != null)
                        ? currentPosition.getExpectedAmount() : BigDecimal.ZERO;

                keyboard = new MultiAmountInput(
                        currentPosition.getSumAmount(),
                        maxAmount,
                        currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                        currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                        ReceivePickingPositionDetailsActivity.this,
                        (value) -> {
                            // The entered value is a target total. It is turned into a difference
                            // against the position sum, e.g. sum 10 and entry 14 give 4.
                            if (value == null) {
                                value = BigDecimal.ZERO;
                            }

                            BigDecimal newValue = (currentPosition != null && currentPosition.getSumAmount() != null)
                                    ? value.subtract(currentPosition.getSumAmount())
                                    : value;

                            boolean sscc_ok = true;
                            final List<RequestSsccData> sscc_array = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                            for (RequestSsccData sscc : sscc_array) {
                                if(currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null) {
                                    // For the current detail, an SSCC with status below 1309
                                    // blocks the change if its amount exceeds the resulting detail
                                    // amount. For example, SSCC amount 10, detail 12 and change -3
                                    // give 9, which is blocked. A warning is shown once for each
                                    // blocking SSCC.
                                    if (sscc.Id_document_position_detail == currentPositionDetail.getId() && sscc.Id_status < IFC.SsccStatus.SSCC_INACTIVE && sscc.Amount.compareTo(currentPositionDetail.getDetailAmount().add(newValue)) > 0) {
                                        AlertDialog info = CommonFunctions.getAlertWithMessage(
                                                getString(R.string.sscc_break_down_to_remove_amount),
                                                "",
                                                R.drawable.ic_warning_white_48dp,
                                                activity,
                                                null, null
                                        );
                                        if (!activity.isFinishing()) {
                                            info.show();
                                        }
                                        sscc_ok = false;
                                    }
                                }
                            }

                            if (sscc_ok) {
                                // diffAmount is set before the call, and a zero change is passed,
                                // so itemStubOnChangeAmount applies diffAmount on its own.
                                diffAmount = (currentPosition != null && currentPosition.getSumAmount() != null)
                                        ? value.subtract(currentPosition.getSumAmount())
                                        : value;
                                itemStubOnChangeAmount(BigDecimal.ZERO, null, null);
                            }
                        },
                        (value) -> {
                            if (value == null) {
                                value = BigDecimal.ZERO;
                            }

                            BigDecimal diff;
                            // For bookkeeping type 2 the entry is compared with the position sum.
                            // Otherwise it is compared with this detail's amount, e.g. detail 5
                            // and entry 8 give 3.
                            if (currentPosition != null && currentPosition.getIdBookkeepingType() == 2) {
                                diff = (currentPosition != null && currentPosition.getSumAmount() != null)
                                        ? value.subtract(currentPosition.getSumAmount())
                                        : value;
                            } else {
                                diff = (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
                                        ? value.subtract(currentPositionDetail.getDetailAmount())
                                        : value;
                            }

                            boolean sscc_ok = true;
                            final List<RequestSsccData> sscc_array = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                            for (RequestSsccData sscc : sscc_array) {
                                if(currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null) {
                                    if (sscc.Id_document_position_detail == currentPositionDetail.getId() && sscc.Id_status < IFC.SsccStatus.SSCC_INACTIVE && sscc.Amount.compareTo(currentPositionDetail.getDetailAmount().add(diff)) > 0) {
                                        AlertDialog info = CommonFunctions.getAlertWithMessage(
                                                getString(R.string.sscc_break_down_to_remove_amount),
                                                "",
                                                R.drawable.ic_warning_white_48dp,
                                                activity,
                                                null, null
                                        );
                                        if (!activity.isFinishing()) {
                                            info.show();
                                        }
                                        sscc_ok = false;
                                    }
                                }
                            }

                            if (sscc_ok) {
                                if (currentPosition != null && currentPosition.getIdBookkeepingType() == 2) {
                                    diffAmount = (currentPosition != null && currentPosition.getSumAmount() != null)
                                            ? value.subtract(currentPosition.getSumAmount())
                                            : value;
                                } else {
                                    diffAmount = (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
                                            ? value.subtract(currentPositionDetail.getDetailAmount())
                                            : value;
                                }

                                itemStubOnChangeAmount(BigDecimal.ZERO, null, null);
                            }
                        },
                        () -> {
                        },
                        (currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO)
                );
                keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                keyboard.show();
            }
        } else {
            AlertDialog info = CommonFunctions.getAlertWithMessage(
                    getString(R.string.dialog_input_confirm_product),
                    null, R.drawable.ic_warning_white_48dp, activity, null
            );
            if (!activity.isFinishing()) {
                info.show();
            }
        }
    }

    /**
     * Adds changeAmount on top of the pending diffAmount and sends the new total for the detail.
     * The buffer check runs before every other check, so calls made while a request is in flight
     * are queued, including a null amount.
     */
    private void itemStubOnChangeAmount(final BigDecimal changeAmount, String barcode, String scannedBarcodeFull) {
        if (!doneSendingAddAmountRequest) {
            itemStubOnChangeAmountBuffer.add(new Pair<BigDecimal, String>(changeAmount, barcode));
            return;
        }
        if (currentLocation == null) {
            if (currentProduct == null || currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
                return;
            }
        }

        // A null change is ignored only when no request is in flight.
        if (changeAmount == null) return;

        if (productConfirmed) {
            // For example, pending diff 2 plus scanned +1 gives 3. With a detail amount of 5,
            // willHaveAmount becomes 8.
            BigDecimal newValue = diffAmount.add(changeAmount);
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

            BigDecimal oldValue = BigDecimal.ZERO;
            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                oldValue = currentPositionDetail.getDetailAmount();
            }

            BigDecimal willHaveAmount = oldValue.add(newValue);

            // Unless document setting 1036 is 1, a negative total is clamped to zero. For example,
            // old 3 and change -5 become total 0 and change -3.
            if (willHaveAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
                willHaveAmount = BigDecimal.ZERO;
                newValue = oldValue.negate();
            }

            boolean sscc_ok = true;
            final List<RequestSsccData> sscc_array = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);

            for (RequestSsccData sscc : sscc_array) {
                if(currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null) {
                    if (sscc.Id_document_position_detail == currentPositionDetail.getId() && sscc.Id_status < IFC.SsccStatus.SSCC_INACTIVE && sscc.Amount.compareTo(currentPositionDetail.getDetailAmount().add(newValue)) > 0) {
                        AlertDialog info = CommonFunctions.getAlertWithMessage(
                                getString(R.string.sscc_break_down_to_remove_amount),
                                "",
                                R.drawable.ic_warning_white_48dp,
                                activity,
                                null, null
                        );
                        if (!activity.isFinishing()) {
                            info.show();
                        }
                        sscc_ok = false;
                    }
                }
            }
            // If any SSCC blocks the change, diffAmount and the counter keep their previous
            // values.
            if (sscc_ok) {
                diffAmount = newValue;

                // Zero and positive values get an explicit "+". stripTrailingZeros turns 2.500
                // into "2.5".
                if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
                    itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
                } else {
                    itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
                }

                // if diffAmount = 0, document position detail stays the same as currentPositionDetail
                // this is why we only request changes when there is some diff
                if (oldValue.compareTo(willHaveAmount) != 0) {
                    // The request carries the resulting total for the detail, not the difference.
                    requestCreateNewDocumentPosition(willHaveAmount, barcode, null, null,
                            null, scannedBarcodeFull, null,
                            null, null);
                } else {
                    if (itemStub != null) {
                        // The counter is cleared when the total would not change.
                        itemStub.clearAmountCounter();
                    }
                }
            }
        } else {
            AlertDialog info = CommonFunctions.getAlertWithMessage(
                    getString(R.string.dialog_input_confirm_product),
                    null, R.drawable.ic_warning_white_48dp, activity, null
            );
            if (!activity.isFinishing()) {
                info.show();
            }
        }
    }

    // LOT
    private void showLotStub() {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    private void lotStubOnLotClicked(String lot) {
        // A location is checked before the product confirmation, so the location warning wins when
        // both are missing.
        if (currentLocation != null) {
            if (productConfirmed && currentProduct != null) {
                requestGetSerialDueDate(currentProduct.id, lot, true, null, null, null);
            } else {
                AlertDialog info = CommonFunctions.getAlertWithMessage(
                        getString(R.string.dialog_input_confirm_product),
                        null, R.drawable.ic_warning_white_48dp, activity, null
                );
                if (!activity.isFinishing()) {
                    info.show();
                }
            }
        } else {
            AlertDialog info = CommonFunctions.getAlertWithMessage(
                    getString(R.string.dialog_input_location_first),
                    null, R.drawable.ic_warning_white_48dp, activity, null
            );
            if (!activity.isFinishing()) {
                info.show();
            }
        }
    }

    // SERIAL

    private void serialStubOnRowClicked(String serial) {
        // Choosing Yes feeds the serial back in as if it had been scanned, with scanned_object 0.
        AlertDialogMessageInterface admi = (s) -> {
            ResponseProductOrLocation pl = new ResponseProductOrLocation();
            pl.scanned_object = 0;
            pl.scanned_content = serial;
            onCheckIfProductOrLocation(pl, false);
        };

        android.app.Dialog info = CommonFunctions.getAlertWithMessage(
                String.format(getString(R.string.manual_serial_number_automatic_input), serial),
                "", R.drawable.ic_help_outline_white_48dp, activity, admi, null, 0,
                EnumMessageBoxButtons.MessageBoxButtons.CancelYes
        );
        if (!activity.isFinishing()) {
            info.show();
        }
    }

    // DATE-LOT-AMOUNT INPUT
    private void showLotInputs(String data, boolean manualClick, ResponseProductSerial product, String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        Date serialDueDate = null;
        // A null result here is allowed. The due date then comes only from the product serial or
        // from GS1.
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(data);

        // The product serial's due date takes precedence over the due date stored on the existing
        // detail.
        if (product != null && product.getSerialDueDate() != null) {
            serialDueDate = product.getSerialDueDate();
        } else if (currentPositionDetail != null && currentPositionDetail.getSerialDueDate() != null) {
            serialDueDate = currentPositionDetail.getSerialDueDate();
        }

        // A manual click skips the GS1 date comparison entirely.
        if (manualClick) {
            showLotDateInput(data, serialDueDate, false, true, scannedBarcodeFull, prodDate, variety, countryCode);
        } else {
            Date gs1DueDate = null;

            if (gs1AnalyseResult != null) {
                gs1DueDate = gs1AnalyseResult.getSerialDueDate();
            }

            if (gs1DueDate == null) {
                showLotDateInput(data, serialDueDate, false, false, scannedBarcodeFull, prodDate, variety, countryCode);
            } else {
                // The GS1 date is used when no date is stored or when both fall on the same day.
                // Only the date part is compared.
                if (serialDueDate == null) {
                    showLotDateInput(data, gs1DueDate, true, false, scannedBarcodeFull, prodDate, variety, countryCode);
                } else {
                    if (CommonFunctions.compareDatePart(serialDueDate, gs1DueDate) == 0) {
                        showLotDateInput(data, gs1DueDate, true, false, scannedBarcodeFull, prodDate, variety, countryCode);
                    } else {
                        // When the product ignores due dates, the stored date is kept without
                        // asking.
                        if (currentProduct.ignore_due_date) {
                            Toast.makeText(activity, R.string.ignoring_due_date_because_product_setting, Toast.LENGTH_LONG).show();
                            showLotDateInput(data, serialDueDate, true, false, scannedBarcodeFull, prodDate, variety, countryCode);
                            return;
                        }

                        // A final copy is needed for the lambda, because serialDueDate is
                        // reassigned above and is not effectively final.
                        final Date dueDate = serialDueDate;

                        BlockingAlertDialogBuilder.with(activity)
                                .setTitle(R.string.alert_gs1_new_date_title)
                                .setMessage(getString(
                                        R.string.alert_gs1_new_date_message,
                                        new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(serialDueDate),
                                        new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(gs1DueDate)
                                ))
                                .setNeutralButton(R.string.ok, (di, i) -> showLotDateInput(data, dueDate, true, false, scannedBarcodeFull, prodDate, variety, countryCode))
                                .setNegativeButton(
                                        R.string.cancel,
                                        (di, i) -> {
                                            // Cancelling drops the scan from scanList, and no date
                                            // input is shown.
                                            scanList.remove(scannedBarcodeFull);
                                        }
                                )
                                .show();
                    }
                }
            }
        }
    }

    private void showLotEqualsDueDateInput(final String lot, final ResponseProductSerial prodSerial, String serialLot, String scannedBarcodeFull, String prodDate, String variety, String countryCode, boolean manualClick) {
        // This only applies to products whose lot equals their due date.
        if (!CommonFunctions.isLotEqualToDueDate(currentProduct)) {
            return;
        }

        // r_product_serial response takes precedence over GS1 due date
        Date due = prodSerial != null && prodSerial.getSerialDueDate() != null
            ? prodSerial.getSerialDueDate() :
            gs1AnalyseResult.getBestBeforeDate() != null ? CommonFunctions.getGs1DateFormat(gs1AnalyseResult.getBestBeforeDate()) :
                lot != null ? CommonFunctions.getGs1DateFormat(lot) : null;

        // When both the lot and the due date are known, no picker is shown. Otherwise one picker
        // is opened, preset to the due date when that is known.
        if (due == null || lot == null) {
            if (allowShowLotDateInput) {
                // This flag allows only one picker at a time. Every picker callback sets it back
                // to true, and setLotAmount does so as well.
                allowShowLotDateInput = false;

                DatePicker picker = new DatePicker(ReceivePickingPositionDetailsActivity.this);

                if (due != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(due);
                    picker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                }

                CustomDatePicker customDatePicker = new CustomDatePicker(
                        picker,
                        ReceivePickingPositionDetailsActivity.this,
                        (localDate) -> {
                            allowShowLotDateInput = true;
                            Date selectedDueDate = CustomDatePicker.getDateFromDatePicker(localDate);
                            // The selected date becomes the new lot in GS1 string form, and the
                            // matching detail is looked up by that lot.
                            String newLot = CommonFunctions.getGs1StringFormat(selectedDueDate);

                            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(newLot);
                            ResponseProductSerial product = getProductSerial(newLot);

                            // The detail's non-empty variety wins, otherwise the product serial's
                            // variety is used. The result is null whenever no detail exists for
                            // the new lot. The country code below follows the same rule.
                            String newVariety = currentPositionDetail != null ?
                                currentPositionDetail.getVariety() != null && !currentPositionDetail.getVariety().isEmpty() ? currentPositionDetail.getVariety() : (product != null ? product.variety : null) :
                                null;

                            String newCountryCode = currentPositionDetail != null ?
                                currentPositionDetail.getCountryCode() != null && !currentPositionDetail.getCountryCode().isEmpty() ? currentPositionDetail.getCountryCode() : (product != null ? product.country_code : null) :
                                null;

                            // && binds tighter than ||. Either a missing mandatory variety or a
                            // missing mandatory country code leads to the lot information input.
                            if (currentProduct.mandatory_variety == 1 && (newVariety == null || newVariety.isEmpty()) || currentProduct.mandatory_country_code == 1 && (newCountryCode == null || newCountryCode.isEmpty())) {
                                showLotInformation(
                                    newLot,
                                    currentPositionDetail == null ? new DocumentPositionDetail() : currentPositionDetail,
                                    true,
                                    manualClick,
                                    prodSerial,
                                    serialLot,
                                    scannedBarcodeFull,
                                    prodDate
                                );
                            } else {
                                showLotAmountInput(newLot, selectedDueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
                            }
                        }, () -> {
                        // Cancel also drops the scan from scanList. The third callback only resets
                        // the flag.
                        allowShowLotDateInput = true;
                        scanList.remove(scannedBarcodeFull);
                    }, () -> {
                        allowShowLotDateInput = true;
                    });

                customDatePicker.setTitle(String.format(
                        getString(R.string.alert_box_date_picker_title),
                        getString(R.string.alert_box_date_picker_title_appendix)
                ));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        } else {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
            showLotAmountInput(lot, due, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
        }
    }

    private void setLotAmount(String data, final Date due, String serialLot, String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        // A GS1 count, when present, is used as the amount without asking.
        BigDecimal count = null;
        if (gs1AnalyseResult.getCount() != null) {
            count = new BigDecimal(gs1AnalyseResult.getCount());
        }

        // When document setting 1015 is 1 and the barcode pack amount is above 1, that pack amount
        // replaces a missing count or a count of 1. For example, GS1 count 1 with pack amount 12
        // gives 12.
        if ((count == null || count.compareTo(BigDecimal.ONE) == 0)
                && Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                && currentProduct.amount_in_pack_for_barcode != null
                && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {

            count = currentProduct.amount_in_pack_for_barcode;
        }

        // Without any count, the amount is asked for.
        if (count == null) {
            showLotAmountInput(data, due, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
        } else {
            if (currentPositionDetail.getDetailAmount() != null) {
                // The count is added to the existing detail amount and sent as the new total, e.g.
                // 24 plus 12 gives 36.
                requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount().add(count),
                        data, data, due, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
            } else {
                requestCreateNewDocumentPosition(count,
                        data, data, due, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
            }
        }

        // The flag is reset on every path, including when the amount input is shown.
        allowShowLotDateInput = true;
    }

    private void showLotAmountInput(final String data, final Date dueDate, String serialLot, String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        // A second keyboard is not opened while one is still showing, so repeated scans cannot
        // stack amount dialogs.
        if (keyboard == null || (keyboard != null && !keyboard.isShowing())) {
            BigDecimal maxAmount;
            if (currentPositionDetail != null && currentPositionDetail.getExpectedAmount() != null && currentPositionDetail.getUnchangeableSerialOrLot()) {
                maxAmount = currentPositionDetail.getExpectedAmount();
            } else {
                maxAmount = BigDecimal.ZERO;
            }

            // This sums the expected amounts of details that have a fixed serial or lot. It is
            // used below to keep their share out of the cap.
            BigDecimal delegatedExpectedSum = GetDelegatedDetailsSumExpectedAmount(currentPosition.getDocumentPositionDetailsList());
            // A positive cap here means the detail is a fixed serial or lot with an expected
            // amount, so the cap becomes that detail's own expected amount.
            if (maxAmount.compareTo(BigDecimal.ZERO) > 0) {
                maxAmount = currentPositionDetail.getDetailExpectedAmount();
            } else if (currentPosition != null && currentPosition.getSumAmount() != null && currentPosition.getExpectedAmount() != null && currentPosition.getSumAmount().compareTo(currentPosition.getExpectedAmount()) < 0) {
                maxAmount = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount()).add(currentPositionDetail.getDetailAmount());
                if (maxAmount.compareTo(currentPosition.getExpectedAmount().subtract(delegatedExpectedSum)) > 0) {
                    maxAmount = currentPosition.getExpectedAmount().subtract(delegatedExpectedSum);
                }
            }

            if (currentPosition != null) {
                keyboard = new MultiAmountInput(currentPosition.getAmountOnLocation(), currentPositionDetail.getDetailAmount(), currentPositionDetail == null ? BigDecimal.ZERO : maxAmount, currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this,
                        (BigDecimal value) -> {
                            if (value == null) {
                                value = BigDecimal.ZERO;
                            }
                            boolean approveChange = true;
                            BigDecimal amountChange = value;
                            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                                amountChange = value.subtract(currentPositionDetail.getDetailAmount());
                            }

                            for (RequestSsccData ssccr : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {
                                // A change is refused when an SSCC record for this detail with
                                // status below 1309 holds more than the new detail amount. Detail
                                // plus change equals the entered value. Example: SSCC 12 and
                                // entered 10 shows the break-down warning.
                                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && ssccr.Id_document_position_detail == currentPositionDetail.getId().intValue() && ssccr.Id_status < IFC.SsccStatus.SSCC_INACTIVE && ssccr.Amount.compareTo(currentPositionDetail.getDetailAmount().add(amountChange)) > 0) {
                                    AlertDialog errorBox = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                                    if (!activity.isFinishing()) {
                                        errorBox.show();
                                    }

                                    approveChange = false;
                                }
                            }

                            // The flag is cleared in showLotDateInput and reopened here, so the
                            // next scan can show the date input again.
                            allowShowLotDateInput = true;
                            if (approveChange == false) {
                                //nothing
                            } else if (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && value.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0)) {
                                // The entered value counts what is now on the location. It is
                                // turned into a request amount by taking away what is already
                                // there and adding back this detail's amount. Example: on location
                                // 20, detail 5 and entered 30 give 15.
                                requestCreateNewDocumentPosition(value.subtract(currentPosition.getAmountOnLocation()).add(currentPositionDetail.getDetailAmount()), data, data, dueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
                            }
                        },
                        (BigDecimal value) -> {
                            if (value == null) {
                                value = BigDecimal.ZERO;
                            }
                            boolean approveChange = true;
                            BigDecimal amountChange = value;
                            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                                amountChange = value.subtract(currentPositionDetail.getDetailAmount());
                            }

                            for (RequestSsccData ssccr : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {
                                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && ssccr.Id_document_position_detail == currentPositionDetail.getId().intValue() && ssccr.Id_status < IFC.SsccStatus.SSCC_INACTIVE && ssccr.Amount.compareTo(currentPositionDetail.getDetailAmount().add(amountChange)) > 0) {
                                    AlertDialog errorBox = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                                    if (!activity.isFinishing()) {
                                        errorBox.show();
                                    }

                                    approveChange = false;
                                }
                            }

                            allowShowLotDateInput = true;
                            if (approveChange == false) {
                                //nothing
                            } else if (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && value.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0)) {
                                requestCreateNewDocumentPosition(value, data, data, dueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
                            }
                        },
                        () -> {
                            allowShowLotDateInput = true;
                            scanList.remove(scannedBarcodeFull);
                        },
                        currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO, currentPositionDetail == null || currentPositionDetail.getUnchangeableSerialOrLot());

                // currentProduct is read without a null check here, so it must be set before this
                // input opens.
                keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);

                keyboard.show();
            }
        }
    }

    /**
     * Adds the expected amounts of details with a fixed serial or lot and skips the rest. An empty
     * list gives zero.
     */
    private BigDecimal GetDelegatedDetailsSumExpectedAmount(List<DocumentPositionDetail> documentPositionDetailsList) {
        BigDecimal value = BigDecimal.ZERO;
        for (DocumentPositionDetail dpd : documentPositionDetailsList) {
            if (dpd.getUnchangeableSerialOrLot()) {
                value = value.add(dpd.getDetailExpectedAmount());
            }
        }

        return value;
    }

    /**
     * Same as above, but adds the amounts already realised instead of the expected ones.
     */
    private BigDecimal GetDelegatedDetailsSumRealisedAmount(List<DocumentPositionDetail> documentPositionDetailsList) {
        BigDecimal value = BigDecimal.ZERO;
        for (DocumentPositionDetail dpd : documentPositionDetailsList) {
            if (dpd.getUnchangeableSerialOrLot()) {
                value = value.add(dpd.getDetailAmount());
            }
        }

        return value;
    }

    private void showLotDateInput(final String data, final Date currDueDate, boolean skipDateInput, boolean manualClick, String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        // A product that ignores the due date always gets IFC.minDate and never sees the date
        // picker.
        Date dueDate = currDueDate;
        if (currentProduct.ignore_due_date == true) {
            dueDate = IFC.minDate;
            skipDateInput = true;
        }
        // This works as a re-entry guard. The picker path reopens it only through the amount or
        // cancel callbacks, not right away.
        if (allowShowLotDateInput == true) {
            allowShowLotDateInput = false;

            if (skipDateInput == true) {
                // A scan that was not a manual click sets the amount without input in two cases:
                // the barcode packs more than one unit while document setting 1015 is 1, or GS1
                // data carried a count other than "0".
                if (manualClick == false && ((currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 && Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                    setLotAmount(data, dueDate, null, scannedBarcodeFull, prodDate, variety, countryCode);
                } else {
                    showLotAmountInput(data, dueDate, null, scannedBarcodeFull, prodDate, variety, countryCode);
                }

                allowShowLotDateInput = true;
            } else {
                // Date picker
                DatePicker picker = new DatePicker(this);
                // Calendar.MONTH is zero-based, like DatePicker.updateDate, so the month passes
                // through unchanged.
                if (dueDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dueDate);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Set the date in the DatePicker
                    picker.updateDate(year, month, day);
                }
                CustomDatePicker customDatePicker = new CustomDatePicker(picker, this, datePickerView -> {
                    Date pickedDueDate = CustomDatePicker.getDateFromDatePicker(datePickerView);

                    // A non-manual scan with a pack over one unit, or a GS1 count, sets the amount
                    // without input.
                    if (manualClick == false && ((currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                        setLotAmount(data, pickedDueDate, null, scannedBarcodeFull, prodDate, variety, countryCode);
                    } else {
                        showLotAmountInput(data, pickedDueDate, null, scannedBarcodeFull, prodDate, variety, countryCode);
                    }

                }, () -> {
                    allowShowLotDateInput = true;
                    scanList.remove(scannedBarcodeFull);
                }, () -> {
                    allowShowLotDateInput = true;
                    scanList.remove(scannedBarcodeFull);
                });
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title),
                        getString(R.string.alert_box_date_picker_title_appendix)));

                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }

    private void showSerialLotDateInput(final String data, final Date currDueDate, String serialLot, String scannedBarcodeFull, String prodDate) {
        // A serial always counts as one unit. When the due date is ignored, the position is
        // requested at once with IFC.minDate, without the guard flag.
        if (currentProduct.ignore_due_date == true) {
            requestCreateNewDocumentPosition(BigDecimal.ONE, data, data, IFC.minDate, serialLot, scannedBarcodeFull, prodDate, null, null);
        } else if (allowShowSerialLotDateInput == true) {
            allowShowSerialLotDateInput = false;
            // Date picker
            DatePicker picker = new DatePicker(this);
            if (currDueDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currDueDate);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Set the date in the DatePicker
                picker.updateDate(year, month, day);
            }
            CustomDatePicker customDatePicker = new CustomDatePicker(picker, this, datePickerView -> {
                Date dueDate = CustomDatePicker.getDateFromDatePicker(datePickerView);

                // When the position expects a negative amount, the serial is booked as -1 so its
                // sign matches. Otherwise it is booked as +1.
                requestCreateNewDocumentPosition(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE, data, data, dueDate, serialLot, scannedBarcodeFull, prodDate, null, null);
                allowShowSerialLotDateInput = true;
            }, () -> allowShowSerialLotDateInput = true, () -> allowShowSerialLotDateInput = true);
            customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title),
                    getString(R.string.alert_box_date_picker_title_appendix)));
            customDatePicker.setShowGs1Format(true);
            customDatePicker.show();
        }
    }

    private void getLotInformation(String data, boolean showLotAmountInput, final boolean manualClick, ResponseProductSerial oldSerial, String serialLot, String scannedBarcodeFull, String prodDate) {
        // The REST call runs on a worker thread. get() then blocks the caller until it finishes,
        // while the wait message is shown.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> lotCheckExecutor = executorService.submit(() -> {
            RestInterface REST = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this);
            Call<ResponseProductSerial> call = REST.getProductSerial(currentProductId, data);
            Response<ResponseProductSerial> response = call.execute();

            ResponseProductSerial retValue = null;
            // An error response leaves the result null, and then nothing further happens for this
            // scan.
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                ResponseProductSerial body = response.body();
                retValue = body;
            }

            return retValue;
        });
        executorService.shutdown();

        ResponseProductSerial productSerial = null;
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(lotCheckExecutor, activity);
            productSerial = lotCheckExecutor.get();

            if (productSerial != null) {
                // When document setting 1115 is on, a recalled lot stops the flow after the
                // message and nothing is booked. The recall date uses Locale.US so the digits stay
                // fixed whatever the device language is.
                if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false) && productSerial.recall_date != null) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(this.getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(productSerial.recall_date)))
                            .setNegativeButton(R.string.ok, null)
                            .show();
                    return;
                }

                DocumentPositionDetail documentPositionDetailSerial = DocumentPositionDetail.convertToDocumentPositionDetail(productSerial);

                // These stay null on the direct path, because the lot already has what the product
                // requires.
                String variety = null;
                String countryCode = null;
                // When a mandatory variety or country code is missing on the lot, the lot
                // information dialog opens first. It continues to the amount input only after
                // saving.
                if (currentProduct.mandatory_variety == 1 && (documentPositionDetailSerial.getVariety() == null || documentPositionDetailSerial.getVariety().isEmpty()) ||
                        (currentProduct.mandatory_country_code == 1 && (documentPositionDetailSerial.getCountryCode() == null || documentPositionDetailSerial.getCountryCode().isEmpty()))) {
                    showLotInformation(data, documentPositionDetailSerial, showLotAmountInput, manualClick, oldSerial, serialLot, scannedBarcodeFull, prodDate);
                } else {
                    if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                        showLotEqualsDueDateInput(data, productSerial, serialLot, scannedBarcodeFull, prodDate, variety, countryCode, manualClick);
                    } else {
                        showLotInputs(data, manualClick, productSerial, scannedBarcodeFull, prodDate, variety, countryCode);
                    }
                }
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Returns null on interruption, execution failure or an error response. Callers cannot tell
     * these cases apart.
     */
    private ResponseProductSerial getProductSerial(String data) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> lotCheckExecutor = executorService.submit(() -> {
            RestInterface REST = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this);
            Call<ResponseProductSerial> call = REST.getProductSerial(currentProductId, data);
            Response<ResponseProductSerial> response = call.execute();

            ResponseProductSerial retValue = null;
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                ResponseProductSerial body = response.body();
                retValue = body;
            }

            return retValue;
        });
        executorService.shutdown();

        ResponseProductSerial productSerial = null;
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(lotCheckExecutor, activity);
            productSerial = lotCheckExecutor.get();
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        }

        if (productSerial != null) {
            return productSerial;
        } else {
            return null;
        }
    }

    private void showLotInformation(String data, DocumentPositionDetail documentPositionDetailSerial, boolean showLotAmountInput,
                                    final boolean manualClick, ResponseProductSerial productSerial, String serialLot, String scannedBarcodeFull, String prodDate) {
        ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_EDIT_OF_LOT_INFORMATION, activity);

        FragmentManager fm = getSupportFragmentManager();
        // Any earlier dialog under the same tag is removed, so only one lot information dialog
        // exists at a time.
        Fragment existing = fm.findFragmentByTag("lotInfoDialog");
        if (existing != null) {
            fm.beginTransaction().remove(existing).commit();
        }

        LotInformationDialogFragment newFragment = LotInformationDialogFragment.Companion.newInstance(data,
                workerGroupPermission.bit_value, documentPositionDetailSerial, currentProduct.varietyList, currentProduct);

        newFragment.setListener(new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation lotInfo) {
                String description = lotInfo.getDescription();
                Date dateOfManufacture = lotInfo.getDateOfManufacture();
                Date dateOfExpiry = lotInfo.getDateOfExpiry();
                if (currentProduct.ignore_due_date == true) {
                    dateOfExpiry = IFC.minDate;
                }
                BigDecimal cleanliness = lotInfo.getCleanliness();
                boolean quarantine = lotInfo.isQuarantine();
                String note = lotInfo.getNote();
                String variety = lotInfo.getVariety();
                String countryCode = lotInfo.getCountryCode();

                // A variety typed in by hand is added to the product's list, so later dialogs on
                // this screen offer it.
                if (variety != null && !variety.isEmpty() &&
                        currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety)) {
                    // Add the custom value to the list
                    currentProduct.varietyList.add(variety);
                }

                // Lot changes are saved and the flow goes on only while a current detail exists.
                // Otherwise saving the dialog does nothing.
                if (currentPositionDetail != null) {
                    documentPositionDetailSerial.setDescription(description);
                    documentPositionDetailSerial.setManufactureDate(dateOfManufacture);
                    documentPositionDetailSerial.setSerialDueDate(dateOfExpiry);
                    documentPositionDetailSerial.setCleanliness(cleanliness);
                    documentPositionDetailSerial.setQuarantine(quarantine);
                    documentPositionDetailSerial.setNote(note);
                    documentPositionDetailSerial.setVariety(variety);
                    documentPositionDetailSerial.setCountryCode(countryCode);

                    // The request carries the values just copied onto the detail, so the server
                    // and the local detail hold the same lot data.
                    RequestDocumentPosition rdp = new RequestDocumentPosition();
                    rdp.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    rdp.document_position_detail_id = documentPositionDetailSerial.getId();
                    rdp.setSerialDueDate(documentPositionDetailSerial.getSerialDueDate());
                    rdp.product_serial_description = documentPositionDetailSerial.getDescription();
                    rdp.product_serial_note = documentPositionDetailSerial.getNote();
                    rdp.setManufactureDate(documentPositionDetailSerial.getManufactureDate());
                    rdp.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                    rdp.product_serial_quarantine = documentPositionDetailSerial.isQuarantine();
                    rdp.product_serial_variety = documentPositionDetailSerial.getVariety();
                    rdp.product_serial_country_code = documentPositionDetailSerial.getCountryCode();
                    rdp.id_product = currentProductId;

                    updateProductSerialInformation(rdp, documentPositionDetailSerial);

                    if (showLotAmountInput) {
                        if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                            showLotEqualsDueDateInput(data, productSerial, serialLot, scannedBarcodeFull, prodDate, variety, countryCode, manualClick);
                        } else {
                            showLotInputs(data, manualClick, productSerial, scannedBarcodeFull, prodDate, variety, countryCode);
                        }
                    }
                }
            }
        });

        newFragment.show(fm, "lotInfoDialog");
    }

    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    private void goToPositionNoteActivity(){
        Intent intent = new Intent(this, PickingPositionNoteActivity.class);
        intent.putExtra("DOCUMENT_POSITION", currentPosition);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(intent);
    }

    /**
     * Scans from the reader are always analysed as GS1.
     */
    public synchronized void barcodeScannerFired(String contents) { barcodeScannerFired(contents, true);  }
    public synchronized void barcodeScannerFired(String contents, boolean analyseGS1) {
        // The parse result is stored before analysis, because AnalyseBarcode reads the field
        // rather than a parameter.
        gs1AnalyseResult = gs1Parser.parse(contents, getApplicationContext());
        userInput = true;

        AnalyseBarcode(contents, analyseGS1, true);
    }
    private synchronized void AnalyseBarcode(String contents, boolean analyseGS1, boolean scanned) {

        if ( productConfirmed && locationConfirmed) {
            //check if scan was GTIN-based EAN
            if (!gs1AnalyseResult.isGS1() && !Objects.equals(lastProcessedContents, contents)) {

                // This is recorded before the lookup, so scanning the same contents again skips
                // the product request and the device signal.
                lastProcessedContents = contents;

                ResponseProduct product =  ProductRequest_Synchronous(contents);
                // The product is refreshed only when the scan resolves to the product already
                // confirmed. A different product is ignored here.
                if(product != null && currentProduct.id == product.id) {
                    currentProduct = product;
                    productCode = product.code;

                    //send signal to Pricer device
                    if(currentHead != null && currentHead.location_to_id != null) {
                        // The quantities are cut to whole numbers before subtracting, so an
                        // expected 10.5 with 3 already received sends 7. The result goes negative
                        // once more than expected has been counted.
                        int amount = currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue();
                        // Inside this branch productConfirmed is true, so the flag passed here is
                        // always 0.
                        ScheduleExternalDeviceTrigger(currentHead.location_to_id, currentProduct.code, !(productConfirmed) ? 1 : 0, amount);
                    }
                }
            }

            // A code typed or scanned as the product code, matched without regard to case, counts
            // as a GTIN for type 1 products.
            if(currentProduct.id_product_type == IFC.ProductType.N && contents.toUpperCase().equals(currentProduct.code.toUpperCase()))
            {
                gs1AnalyseResult.setGtin(currentProduct.code);
            }

            final int alwaysMatchIfNullGS1 = 1017;
            // With this setting on, the scan is marked as matched without any multiplier or count
            // handling.
            if (Session.getDocumentSetting(alwaysMatchIfNullGS1, getApplicationContext()).getIntValue() == 1) {
                // lot or serial
                if (!gs1AnalyseResult.isGS1()) {
                    if (currentProduct.id_product_type == IFC.ProductType.K)
                        gs1AnalyseResult.setLot(contents);
                    else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)
                        gs1AnalyseResult.setSerial(contents);
                }

                // Type 1 products need a GTIN to match. Other types always match once lot or
                // serial is filled from the raw contents.
                if (currentProduct.id_product_type == IFC.ProductType.N && gs1AnalyseResult.getGtin() == null) {
                    gs1AnalyseResult.setGS1MatchResult(false);
                    gs1AnalyseResult.setGS1FakeMatchResult(false);
                } else {
                    gs1AnalyseResult.setGS1MatchResult(true);
                    gs1AnalyseResult.setGS1FakeMatchResult(true);
                }
            }
            else {
                BigDecimal multiplier = BigDecimal.ZERO;
                final int doCountSettingID = 1014;
                if (Session.getDocumentSetting(doCountSettingID, getApplicationContext()).getIntValue() == 1) {
                    // GS1 with multiplier
                    if (gs1AnalyseResult.isGS1()) {
                        if (gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                            multiplier = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                            // This overwrites the value set above. The count takes the sign of the
                            // expected amount, so a count of "12" on a position expecting -5 gives
                            // -12.
                            multiplier = currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).negate() : CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                        }
                    }
                }

                // lot or serial
                if (!gs1AnalyseResult.isGS1()) {
                    if (currentProduct.id_product_type == IFC.ProductType.K)
                        gs1AnalyseResult.setLot(contents);
                    else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)
                        gs1AnalyseResult.setSerial(contents);
                }

                if (currentProduct.id_product_type == IFC.ProductType.N && gs1AnalyseResult.getGtin() == null) {
                    gs1AnalyseResult.setGS1MatchResult(false);
                    gs1AnalyseResult.setGS1FakeMatchResult(false);
                } else {
                    gs1AnalyseResult.setGS1MatchResult(true);
                    gs1AnalyseResult.setGS1FakeMatchResult(true);
                    // A zero multiplier here means the scan carried no positive count.
                    if (multiplier.compareTo(BigDecimal.ZERO) == 0) {
                        final int multiplyWithOne = 1016;
                        // A bare SSCC, with exactly one parsed AI, is excluded, so it is not
                        // counted as one unit.
                        if (Session.getDocumentSetting(multiplyWithOne, getApplicationContext()).getIntValue() == 1 &&
                                (gs1AnalyseResult.getSscc() == null || (gs1AnalyseResult.getSscc() != null && gs1AnalyseResult.getParsedAICount() != 1))
                        ) {
                            // no multiplier available: count one unit, signed like the expected amount
                            multiplier = currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE;
                            gs1AnalyseResult.setCount(multiplier.toPlainString());
                        }
                    }
                }
            }
        }

        // Only a scan with no SSCC, or an SSCC together with other AIs, is handled as a product
        // scan. A bare SSCC, with one parsed AI or fewer, goes to the SSCC branch below.
        if (gs1AnalyseResult.getSscc() == null || (gs1AnalyseResult.getSscc() != null && gs1AnalyseResult.getParsedAICount() > 1)) {
            // A true result lets the scan continue. False shows the already-scanned warning
            // instead.
            if(CommonFunctions.checkIfScannedSsccHasAlreadyBeenCreated(currentHead.sscc_list, gs1AnalyseResult.getSscc(),activity)) {
                // process GS1
                if (analyseGS1 && gs1AnalyseResult.isGS1()) {

                    final int doCountSettingID = 1014;
                    // When counting is off, the count is dropped unless setting 1016 is on and the
                    // count is exactly "1" (a value such as "1.0" does not match). That keeps the
                    // one-unit count set above but discards counts read from the barcode.
                    if (Session.getDocumentSetting(doCountSettingID, getApplicationContext()).getIntValue() == 0 && gs1AnalyseResult.getCount() != null) {
                        final int multiplyWithOneSettingID = 1016;
                        if (Session.getDocumentSetting(multiplyWithOneSettingID, getApplicationContext()).getIntValue() != 1 || !BigDecimal.ONE.toPlainString().equals(gs1AnalyseResult.getCount()))
                            gs1AnalyseResult.setCount(null);
                    }

                    // The stage list is a field reused across scans, so it must be cleared before
                    // the new stages are added.
                    gs1ProcessStages.clear();

                    if (gs1AnalyseResult.getGtin() != null) {
                        gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                        // The GTIN replaces any product code taken from an earlier plain scan.
                        productCode = gs1AnalyseResult.getGtin();
                    }


                    if (gs1AnalyseResult.getSerialOrLot() != null || gs1AnalyseResult.getBestBeforeDate() != null) {
                        gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);
                    }

                    if (!gs1ProcessStages.isEmpty())
                        processGS1(gs1AnalyseResult, gs1ProcessStages, scanned);

                        // not a relevant gs1 scan
                    else {
                        // Fake GS1 results, set by the matching branches above, produce no
                        // warning.
                        if (!gs1AnalyseResult.isFakeGS1()) {
                            String msg = getString(R.string.gs1_analyse_contains_no_relevant_data_warning);
                            AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, this, null);
                            if (!this.isFinishing())
                                dlg.show();
                        }
                    }
                }

                //not a GS1 scan at all
                else {
                    requestCheckIfProductOrLocation(contents);
                }
            }
            else{
                AlertDialog dlg = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_already_scanned), gs1AnalyseResult.getSscc()), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    dlg.show();
            }
        }
        else{

            // An SSCC can only be recorded after a location and a product are set.
            if(gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
                if (currentLocation == null) {
                    String msg = getString(R.string.dialog_input_location_first);

                    AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        dlg.show();

                    return;
                } else if (currentProduct == null) {
                    String msg = getString(R.string.dialog_input_confirm_product);

                    AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        dlg.show();

                    return;
                }
                if(CommonFunctions.createOrUpdateSsccCheckDetail(currentHead, currentPosition, currentLocation, gs1AnalyseResult, activity)) {
                    checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(gs1AnalyseResult.getSscc());
                }

                // The result is reset so the next scan does not carry this SSCC along.
                gs1AnalyseResult = new GS1();
            }
        }
    }

    private void checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(String sscc){
        // The supplier palette code is asked for only when setting 1090 is on, no code is pending,
        // and the SSCC is not yet on the head. Otherwise the SSCC goes straight on with whatever
        // code is pending.
        if(sscc != null && supplierPaletteCode.isEmpty() && Session.getDocumentSetting(IFC.DocumentSetting.SCAN_SUPPLIER_PALETTE_CODE_AFTER_SSCC_SCAN, activity).getIntValue() == 1) {
            boolean sscc_is_new = true;
            for (RequestSsccData ssccData : currentHead.sscc_list) {
                if (ssccData.Code.equals(sscc)) {
                    sscc_is_new = false;
                    break;
                }
            }
            // an already known SSCC is not processed again here
            if(sscc_is_new) {
                // The lambda parameter shadows the field. The field is written through this.
                InputDetailDialog.DialogListener ssccListener = supplierPaletteCode -> {
                    inputDetailDialog = null;
                    // An empty or cancelled entry creates nothing.
                    if(supplierPaletteCode != null && !supplierPaletteCode.isEmpty()){
                        this.supplierPaletteCode = supplierPaletteCode;
                        createOrUpdateSscc(sscc);
                    }
                };
                inputDetailDialog = new InputDetailDialog(activity, null, ssccListener, getString(R.string.scan_supplier_palette_code), true, null, true);
                inputDetailDialog.show();
            }
        }
        else{
            createOrUpdateSscc(sscc);
        }
    }

    /**
     * The raw contents passed on are empty, so the steps that read contents (product lookup, lot
     * or serial fill, code comparison) see "".
     */
    public synchronized void AnalyseBarcode(GS1 gs1, boolean analyseGS1, boolean scanned) {
        gs1AnalyseResult =gs1;
        AnalyseBarcode("", analyseGS1, scanned);
    }

    public void createOrUpdateSscc(String sscc){
        // Nothing is sent unless both location and product are confirmed.
        if ( productConfirmed && locationConfirmed) {
            RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
            requestCreateSscc.sscc = sscc;
            requestCreateSscc.id_document_head = currentHead.id;
            requestCreateSscc.id_document_position_list = new ArrayList<>();
            if(currentPosition != null && currentPosition.getId() != null)
                requestCreateSscc.id_document_position_list.add(currentPosition.getId());
            requestCreateSscc.supplier_palette_code = supplierPaletteCode;
            requestCreateSscc.id_location = currentLocation.id;

            // The pending code is cleared once copied into the request, so the next new SSCC asks
            // again.
            supplierPaletteCode = "";

            if(ssccAmount1Check || ssccAmount2Check) {
                ObservableList<DocumentPositionDetail> documentPositionDetails = currentPosition.getDocumentPositionDetailsList();
                List<RequestSsccData> ssccList = currentHead.sscc_list;
                Map<Integer, BigDecimal> detailsWithoutSsccFullDetails = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(documentPositionDetails, ssccList, currentProduct != null ? Integer.valueOf(currentProduct.id_product_type) : null);

                // With pack checks enabled, the request is sent only when some details still lack
                // an SSCC.
                if (!detailsWithoutSsccFullDetails.isEmpty()) {
                    List<ResponseProduct> responseProducts = new ArrayList<>();
                    responseProducts.add(this.currentProduct);

                    AlertDialogMessageInterface alertDialogMessageInterface = (confirmed) -> {
                        requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
                    };

                    // Both comparisons default to success, so a pack that is not checked never
                    // blocks the request.
                    DocumentUtility.CompareDetails comparePack1Details = new DocumentUtility.CompareDetails(true, new ArrayList<>());
                    DocumentUtility.CompareDetails comparePack2Details = new DocumentUtility.CompareDetails(true, new ArrayList<>());

                    if (ssccAmount1Check) {
                        comparePack1Details = DocumentUtility.checkAmountInPack1(responseProducts, detailsWithoutSsccFullDetails);
                    }
                    if (ssccAmount2Check) {
                        comparePack2Details = DocumentUtility.checkAmountInPack2(responseProducts, detailsWithoutSsccFullDetails);
                    }

                    // On a mismatch the user sees which pack amounts differ. Only the Yes button
                    // goes on to send the request.
                    if (!(comparePack1Details.getSuccess() && comparePack2Details.getSuccess())) {
                        String pack1 = DocumentUtility.formatProductDetails(comparePack1Details, true);
                        String pack2 = DocumentUtility.formatProductDetails(comparePack2Details, true);
                        String listOfNoMatchedProducts = "";
                        if (!comparePack1Details.getSuccess() && !pack1.isEmpty())
                            listOfNoMatchedProducts = String.format(getString(R.string.sscc_mismatch_amount_in_pack_1), pack1);
                        if (!comparePack2Details.getSuccess() && !pack2.isEmpty())
                            listOfNoMatchedProducts += String.format(getString(R.string.sscc_mismatch_amount_in_pack_2), pack2);
                        String msg = String.format(getString(R.string.sscc_amount_does_not_match_with_amount_in_pack), listOfNoMatchedProducts);

                        AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, "", R.drawable.ic_warning_white_48dp, activity, alertDialogMessageInterface, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes, false);
                        if (!activity.isFinishing())
                            dlg.show();
                    } else
                        requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
                }
            }
            else{
                requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
            }
        }
    }

    private void requestCreateOrUpdateSSCC(String sscc, RequestCreateSscc requestCreateSscc) {

        // The request runs on its own thread, because Android rejects network calls on the main
        // thread. get() still blocks the caller until the call finishes or fails. The executor is
        // shut down in finally on every path.
        ExecutorService asynchinterfaceSsccExecutor = Executors.newFixedThreadPool(1);
        try {
            RequestSsccResult asynchInterfaceSsccResult = asynchinterfaceSsccExecutor.submit(() -> {
                    RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                    Call<RequestSsccResult> ssccCall = restInterface.createSsccFromReceive(requestCreateSscc);

                    Response<RequestSsccResult> response = ssccCall.execute();
                    if(CommonFunctions.requestIsErrorJson(activity, response))
                        return null;
                    else{
                        if(response.body() != null) {
                            return response.body();
                        }
                        else return null;
                    }
            }).get();


            if (asynchInterfaceSsccResult != null && asynchInterfaceSsccResult.ssccList != null && !asynchInterfaceSsccResult.ssccList.isEmpty()) {
                if (currentHead.sscc_list == null)
                    currentHead.sscc_list = new ArrayList<>();

                // Only the first returned entry's status and Editable flag decide whether the
                // whole list is merged.
                if(asynchInterfaceSsccResult.ssccList.get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE && asynchInterfaceSsccResult.ssccList.get(0).Editable) {
                    // Ids already on the head are collected so that each returned SSCC is either
                    // appended or has its amount updated, never added twice.
                    HashSet<Integer> ssccHashSet = new HashSet<>();
                    for (RequestSsccData ssccData : currentHead.sscc_list) {
                        ssccHashSet.add(ssccData.Id);
                    }

                    for (RequestSsccData ssccData : asynchInterfaceSsccResult.ssccList) {
                        if (!ssccHashSet.contains(ssccData.Id))
                            currentHead.sscc_list.add(ssccData);
                        else{
                            boolean updated = DocumentUtility.updateSsccAmountIfFound(currentHead.sscc_list, ssccData.Id, ssccData.Amount);
                            if(!updated) {
                                AlertDialog dlg = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_amount_not_updated), null, R.drawable.ic_warning_white_48dp, activity, null);
                                if (!activity.isFinishing())
                                    dlg.show();
                            }
                        }
                    }
                    String msg = String.format(getString(R.string.sscc_scan_was_successful), sscc);
                    Snackbar.make(clContainer, msg, Snackbar.LENGTH_SHORT).show();
                    if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                        // Every positive-amount detail with no SSCC yet is assigned the new code.
                        // The details are then collapsed, so entries sharing that code are merged.
                        for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                            if (detail.getDetailAmount().compareTo(BigDecimal.ZERO) > 0 && (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty()))
                                detail.setSSCCCode(sscc);
                        }

                        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());

                        if (currentPosition.getIdProductType() == IFC.ProductType.N) {
                            updateTypeNDetails(null);
                        }
                    }
                }
                else {
                    CommonFunctions.getSsccWarning(asynchInterfaceSsccResult.ssccList.get(0).Id_status, asynchInterfaceSsccResult.ssccList.get(0).Editable, asynchInterfaceSsccResult.ssccList.get(0).Breakdown, sscc, activity);
                }
            }
        }
        catch(Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            asynchinterfaceSsccExecutor.shutdown();
        }
    }

    private void showStockResultsForProduct(ResponseStockForProductList stocksForProduct) {
        // The stock list is offered only when it is enabled, no location filter is set (-1), and
        // at least one stock row exists.
        if (showStockForLocation && locationFilter == -1 && stocksForProduct != null && stocksForProduct.stockList != null && stocksForProduct.stockList.size() > 0) {
            // A chosen row sets the location, and sets the product only when none is chosen yet.
            AlertDialogStockListRowClicked ardl = item -> {
                //set location
                requestGetLocation(item.location_code,false);

                //if no product was set, set product
                if (currentProduct == null)
                    requestGetProduct(null, item.product_code, "", null, false);
            };

            CommonFunctions.getStockListDialog(activity, stocksForProduct, ardl).show();
        }
    }

    /**
     * Consumes only the first stage per call; later stages stay in the caller's list. The
     * parameter gs1AnalyseResult shadows the field of the same name. Unqualified uses below read
     * the parameter and "this." uses read the field, so the two can hold different counts.
     */
    private synchronized void processGS1(GS1 gs1AnalyseResult, List<IFC.GS1ProcessStage> gs1ProcessStages, boolean productScanned) {
        if (!gs1ProcessStages.isEmpty()) {
            IFC.GS1ProcessStage gs1ProcessStage = gs1ProcessStages.get(0);
            gs1ProcessStages.remove(0);

            switch (gs1ProcessStage) {
                case  PROCESS_GTIN:
                    if ((gs1AnalyseResult.getSerial()!=null) && (!gs1AnalyseResult.getSerial().isEmpty())) {
                        requestGetProduct(null, gs1AnalyseResult.getGtin(), gs1AnalyseResult.getSerial(), gs1AnalyseResult.getOriginalInput(), productScanned);
                    } else {
                        requestGetProduct(null, gs1AnalyseResult.getGtin(), "", gs1AnalyseResult.getOriginalInput(), productScanned);
                    }
                    break;

                case PROCESS_SERIAL:
                    boolean barcodeAlreadyScanned = new CommonFunctions().checkIfBarcodeHasAlreadyBeenScanned(currentPosition, null, productCode, gs1AnalyseResult.getOriginalInput(), getApplicationContext());
                    boolean scannedBarcodeIsAlternateExcludedFromSerial = CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(
                            currentPosition,
                            (currentProduct != null) ? currentProduct.comparison_code : "",
                            gs1AnalyseResult.getOriginalInput()
                    );

                    // With setting 1082 on, an input already seen in this activity also counts as
                    // a duplicate, even if the position does not report it.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_RESCANNING_SAME_BARCODE, getApplicationContext()).getIntValue() == 1) {
                        if (scanList.contains(gs1AnalyseResult.getOriginalInput())) {
                            barcodeAlreadyScanned = true;
                        }
                    }

                    // The alternate-barcode rejection is checked before the duplicate check, so a
                    // rejected alternate barcode is not added to scanList.
                    if (scannedBarcodeIsAlternateExcludedFromSerial){
                        final String alternativeBarcodeCannotBeUsedAsSerialMessage = String.format(  getString(R.string.cannot_use_alternative_barcode_as_serial_message), gs1AnalyseResult.getOriginalInput());
                        Snackbar.make(clContainer, alternativeBarcodeCannotBeUsedAsSerialMessage, Snackbar.LENGTH_SHORT).show();
                        break;
                    }

                    // scanList only gains inputs that passed both checks, so it holds no
                    // duplicates.
                    if (barcodeAlreadyScanned) {
                        final String barcodeAlreadyScannedMessage = String.format(getString(R.string.barcode_already_scanned_message), gs1AnalyseResult.getOriginalInput());
                        Snackbar.make(clContainer, barcodeAlreadyScannedMessage, Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                    else {
                        scanList.add(gs1AnalyseResult.getOriginalInput());
                    }

                    // When every detail is delegated, the scanned serial or lot must be one of
                    // them; otherwise the scan stops here with a warning.
                    if ((currentPosition.allDetailsDelegated()) && (!currentPosition.serialOrLOTExists(this.gs1AnalyseResult.getSerialOrLot(currentProduct.id_product_type)))) {
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message),
                            "", R.drawable.ic_warning_white_48dp,
                            activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                        // Showing a dialog on a finishing activity fails, so it is skipped then.
                        if (!this.activity.isFinishing()) {
                            alertDialog.show();
                        }
                        break;
                    }

                    // Amounts and serial/lot handling only run once both location and product are
                    // accepted. The flags are set only by setLocationStyle/setProductStyle with
                    // InputAccepted. Product type 1 never reaches the serial/lot path.
                    if (locationConfirmed && productConfirmed && (currentProduct.id_product_type != IFC.ProductType.N)) {
                        BigDecimal productDefaultInputAmount = null;

                        // Default amount precedence: 1017 (remaining), then 1014 (count from the
                        // GS1 scan, only if positive), then 1015 (pack amount, only if above one),
                        // then 1016 (one). Only the first enabled branch applies. Example with
                        // 1017: expected 10, summed 6, current detail 1 gives 3. Product type 3 is
                        // capped at 1.
                        if ((Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1)) {
                            BigDecimal remainingAmount = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount()).subtract(currentPositionDetail.getDetailAmount());
                            if ((currentProduct.id_product_type == IFC.ProductType.S) && (remainingAmount.compareTo(BigDecimal.ONE) > 0)) {
                                remainingAmount = BigDecimal.ONE;
                            }


                            // A remaining amount of zero or less yields no default amount, and the
                            // count is cleared rather than left as scanned.
                            if (remainingAmount.compareTo(BigDecimal.ZERO) > 0) {
                                gs1AnalyseResult.setCount(remainingAmount.toPlainString());
                                productDefaultInputAmount = remainingAmount;
                            } else {
                                gs1AnalyseResult.setCount(null);
                            }
                        } else if ((Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) &&
                                (this.gs1AnalyseResult.isGS1()) &&
                                (this.gs1AnalyseResult.getCount() != null) &&
                                (CommonFunctions.newBigDecimal(  this.gs1AnalyseResult.getCount()) != null) &&
                                (CommonFunctions.newBigDecimal(this.gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0)) {
                            productDefaultInputAmount = CommonFunctions.newBigDecimal(this.gs1AnalyseResult.getCount());
                        } else if ((Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) &&
                                (currentProduct.amount_in_pack_for_barcode != null) &&
                                (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0)) {
                            productDefaultInputAmount = currentProduct.amount_in_pack_for_barcode;
                        } else if ((Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1)) {
                            productDefaultInputAmount = BigDecimal.ONE;
                        }

                        if (productDefaultInputAmount != null) {
                            // Gives the default the sign of a negative expected amount. Example:
                            // expected -5 with 1016 gives -1. Under 1017 the default is only ever
                            // set when positive, so it stays positive.
                            if ((currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0) && (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() != 1)) {
                                productDefaultInputAmount = productDefaultInputAmount.negate();
                            }
                        }

                        // the activity's own GS1 result carries the amount and decides the branch below
                        if (productDefaultInputAmount != null) {
                            this.gs1AnalyseResult.setCount(productDefaultInputAmount.toPlainString());
                        }

                        // Branch order matters. Type 4 with both serial and lot passes the lot.
                        // Type 3 or 4 with only a serial passes an empty lot. Type 2 needs a lot,
                        // or a best-before date when the lot equals the due date. If none match,
                        // nothing happens.
                        if ((currentProduct.id_product_type == IFC.ProductType.E) && (this.gs1AnalyseResult.getSerial() != null) && (this.gs1AnalyseResult.getLot() != null)) {
                            processSerialOrLOTInput(gs1AnalyseResult.getSerial(), gs1AnalyseResult.getLot(), gs1AnalyseResult.getSerialDueDate(), gs1AnalyseResult.getOriginalInput(), gs1AnalyseResult.getProdDate() );
                        } else if (((currentProduct.id_product_type == IFC.ProductType.S) || (currentProduct.id_product_type == IFC.ProductType.E)) && (this.gs1AnalyseResult.getSerial() != null)) {
                            processSerialOrLOTInput(gs1AnalyseResult.getSerial(), "", gs1AnalyseResult.getSerialDueDate(), gs1AnalyseResult.getOriginalInput(), gs1AnalyseResult.getProdDate() );
                        } else if ((currentProduct.id_product_type == IFC.ProductType.K) && ((this.gs1AnalyseResult.getLot() != null) || (currentProduct.is_lot_equal_to_due_date && this.gs1AnalyseResult.getBestBeforeDate() != null))) {
                            processSerialOrLOTInput(gs1AnalyseResult.getLot(), gs1AnalyseResult.getLot(), gs1AnalyseResult.getSerialDueDate(),  gs1AnalyseResult.getOriginalInput(), gs1AnalyseResult.getProdDate() );
                        }
                    }


                    break;
            }
        }
    }

    private void processSerialOrLOTInput(String serial, String lot, final Date dueDate, String fullScanned, String prodDate) {

        if (currentProduct.id_product_type == IFC.ProductType.K) {
            // Type 2 defers to a due-date lookup instead of booking directly.
            requestGetSerialDueDate(currentProduct.id, serial, false, null, fullScanned, prodDate);
        } else if (currentProduct.id_product_type == IFC.ProductType.S) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serial);
            // With setting 1115 on, a recalled serial blocks booking and only shows the recall
            // date.
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false)) {
                ResponseProductSerial productSerial = getProductSerial(serial);
                if (productSerial != null && productSerial.recall_date != null) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(productSerial.recall_date)))
                            .setNegativeButton(R.string.ok, null).show();
                    return;
                }
            }
            // Each serial is booked as one unit, negated when the expected amount is negative. The
            // serial fills both serial arguments.
            requestCreateNewDocumentPosition(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE, serial, serial, null, null, fullScanned, prodDate, null, null);
        } else if (currentProduct.id_product_type == IFC.ProductType.E) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serial);
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false)) {
                ResponseProductSerial productSerial = getProductSerial(serial);
                if (productSerial != null && productSerial.recall_date != null) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(productSerial.recall_date)))
                            .setNegativeButton(R.string.ok, null).show();
                    return;
                }
            }
            // lot must not be null, and currentPositionDetail must be non-null here. An empty lot
            // falls back to the lot stored on the detail.
            String predefinedLot = lot.equals("") ? currentPositionDetail.getSerialLot() : lot;
            Date predefinedDueDate = currentPositionDetail.getSerialDueDate();

            // An empty or null entry from the dialog creates nothing. Without a due date from the
            // scan, the date is asked for before creating the position.
            InputDetailDialog.DialogListener listener = serialLot -> {
                if (serialLot != null && !serialLot.isEmpty()) {
                    final Date definitiveDueDate = dueDate == null ? null : dueDate;
                    if (definitiveDueDate == null) {
                        showSerialLotDateInput(serial, predefinedDueDate, serialLot, fullScanned, prodDate);
                    } else {
                        requestCreateNewDocumentPosition(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE, serial, serial, definitiveDueDate, serialLot, fullScanned, prodDate, null, null);
                    }
                }
            };

            final InputDetailDialog idd = new InputDetailDialog(this, currentProduct, listener);
            idd.show();
            idd.setPredefinedValue(predefinedLot);
        }
    }


    /**
     * The parameter shadows the currentLocation field. Only the id is stored here, and
     * setActionText reads the field.
     */
    public void updateScreenWithCurrentLocation (ResponseLocation currentLocation) {

        if (currentLocation != null) {
            tvLocationCode.setText(currentLocation.barcode);
            if (currentLocation.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);

                // A ground location (type 2) is remembered only after confirmation. Any other
                // location type clears the stored barcode.
                if (locationConfirmed) {
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_PICKING_GROUND_LOCATION_BARCODE, currentLocation.barcode, activity);
                }

            } else {
                tvLocationTitle.setText(R.string.position_details_common_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_PICKING_GROUND_LOCATION_BARCODE, null, activity);
            }
            setActionText();

            this.currentLocationId = currentLocation.id;
            // Stock is only loaded once both ids are known (-1 means unset). Whichever of location
            // or product arrives second triggers the load.
            if (currentProductId != -1) {
                getStockAmount();
                requestGetStockDataAllSerials(this.currentProductId, this.currentLocationId);
            }
        }

    }


    public void updateScreenWithCurrentProduct (ResponseProduct currentProduct) {
        if (currentProduct != null) {
            // Keeps the real product code even when setting 1702 replaces the displayed code.
            productClickSearchCode = currentProduct.code;
            tvItemCode.setText(currentProduct.code);
            tvItemName.setText(currentProduct.name);
            tvMeasureUnit.setText(currentProduct.unit_of_measure);

            // Settings 1701-1703 override the texts set just above, so they must run after them.
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(currentProduct, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1,  getApplicationContext()));
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(currentProduct, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2,  getApplicationContext()));
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(currentProduct, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3,  getApplicationContext()));
            }

            if (currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                // INVISIBLE keeps the location row's space in the layout.
                llLocation.setVisibility(View.INVISIBLE);
            } else {
                llLocation.setVisibility(View.VISIBLE);
            }

            this.currentProductId = currentProduct.id;
            // Mirrors the location side: stock loads only when a location id is already set.
            if (currentLocationId != -1) {
                getStockAmount();
                requestGetStockDataAllSerials(this.currentProductId, this.currentLocationId);
            }

            updateScreenWithDefaultProductZones(currentProduct);
        }

        // Runs even for a null product. It marks the product as confirmed and requires
        // currentPosition to be non-null.
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        updateScreenWithProductWarnings(currentProduct);
        setActionText();
    }

    private void updateScreenWithDefaultProductZones(ResponseProduct currentProduct) {
        if ((Session.getDocumentSetting(IFC.DocumentSetting.SHOW_PRODUCT_ZONES, getApplicationContext()).getIntValue() == 1) &&
                (currentHead != null) &&
                (currentProduct != null) &&
                (currentProduct.productDefaultZoneList != null) &&
                (!currentProduct.productDefaultZoneList.isEmpty())) {

            // Both zones are hidden first, then shown only for zones under the document's target
            // location. If several match, the last one's text wins. With the setting off or no
            // zones, visibility is left as it was.
            tvProductZone1.setVisibility(View.GONE);
            tvProductZone2.setVisibility(View.GONE);

            for (ResponseProductDefaultZone defaultZone : currentProduct.productDefaultZoneList) {
                // currentHead.location_to_id must be non-null.
                if (defaultZone.getId_location_root() == currentHead.location_to_id.intValue()) { //display only zones of the document's target location
                    if (defaultZone.getLocation_zone_1() != null) {
                        tvProductZone1.setVisibility(View.VISIBLE);
                        tvProductZone1.setText(defaultZone.getLocation_zone_1().getName());
                        int backgroundColor = (defaultZone.getLocation_zone_1().getColor() != null) ? defaultZone.getLocation_zone_1().getColor() : getResources().getColor(R.color.default_whitish);
                        tvProductZone1.setBackgroundColor(backgroundColor);
                        tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(backgroundColor));
                    }
                    if (defaultZone.getLocation_zone_2() != null) {
                        tvProductZone2.setVisibility(View.VISIBLE);
                        tvProductZone2.setText(defaultZone.getLocation_zone_2().getName());
                        int backgroundColor = (defaultZone.getLocation_zone_2().getColor() != null) ? defaultZone.getLocation_zone_2().getColor() : getResources().getColor(R.color.default_whitish);
                        tvProductZone2.setBackgroundColor(backgroundColor);
                        tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(backgroundColor));
                    }
                }
            }
        }
    }

    private void setActionText() {
        if ((currentLocation != null) && (currentProduct != null)) {
            if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.K || currentProduct.id_product_type == IFC.ProductType.E) {   //Serije ali LOT
                // The serial prompt depends on product type 3 or on the position's type being 4.
                // Otherwise the lot prompt is shown.
                if ((currentProduct.id_product_type == IFC.ProductType.S) || (currentPosition.getIdProductType() == IFC.ProductType.E)) {
                    tvAction.setText(R.string.action_scan_serial);
                } else {
                    tvAction.setText(R.string.action_scan_lot);

                }
            } else {
                if (currentProduct.id_product_type == IFC.ProductType.N) {  //Brez serij
                    tvAction.setText(R.string.action_scan_product);
                }
            }
        } else {
            // Without both location and product, only bookkeeping type 2 gets a prompt. Otherwise
            // the text is left unchanged.
            if ((currentProduct!= null) && (currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES)) {
                tvAction.setText(R.string.action_service_amount);
            }
        }
    }

    /**
     * locationConfirmed is true only in the InputAccepted state; every other style clears it.
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle positionDetailsCommonStyle) {
        switch (positionDetailsCommonStyle) {
            case Default:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;

            case Focused:
            case AwaitingConfirmation:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                locationConfirmed = false;
                break;

            case InputAccepted:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                break;

            case InputRejected:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;
        }

        // The cast holds because setBackgroundColor above installs a ColorDrawable.
        final ColorDrawable colorDrawable = (ColorDrawable) llLocation.getBackground();
        final double r = Color.red(colorDrawable.getColor());
        final double g = Color.green(colorDrawable.getColor());
        final double b = Color.blue(colorDrawable.getColor());
        // Weighted luminance over 0-255, threshold 186. Example: (255,255,0) gives 225.9, which
        // selects black text; (255,0,0) gives 76.2, which selects white.
        if (r * 0.299 + g * 0.587 + b * 0.114 > 186) {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle positionDetailsCommonStyle) {
        switch (positionDetailsCommonStyle) {
            case Default:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;

            case Focused:
            case AwaitingConfirmation:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;

            case InputAccepted:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;

                // Only accepting the product notifies currentPosition; other states do not.
                currentPosition.notifyPropertyChanged();

                break;

            case InputRejected:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
        }

        final ColorDrawable colorDrawable = (ColorDrawable) rlItem.getBackground();
        final double r = Color.red(colorDrawable.getColor());
        final double g = Color.green(colorDrawable.getColor());
        final double b = Color.blue(colorDrawable.getColor());

        // Equivalent to luminance above 127.5, a lower threshold than the location row's 186.
        // Example: grey (150,150,150) gets black text here but white on the location row.
        if (1 - (r * 0.299 + g * 0.587 + b * 0.114) / 255 < 0.5) {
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

    /**
     * fromPickingSearch and refund are unboxed here, so they must be non-null. The picking search
     * and refund screens get the menu list and are started for result with code 11. The default
     * list is started plainly.
     */
    private void callDocumentsActivity() {
        if (fromPickingSearch) {
            Intent intentDocuments = new Intent(this, PickingSearchActivity.class);
            intentDocuments.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentDocuments.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            intentDocuments.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intentDocuments, 11);
        } else if (refund) {
            Intent intentDocuments = new Intent(this, RefundDocumentsActivity.class);
            intentDocuments.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentDocuments.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            intentDocuments.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intentDocuments, 11);
        }
        else {
            Intent intentDocuments = new Intent(this, ReceivePickingDocumentsActivity.class);
            intentDocuments.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentDocuments.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            startActivity(intentDocuments);
        }
    }

    /**
     * Resets the screen to wait for a new location or product scan and drops the clicked search
     * code.
     */
    private void clearScannAction() {
        tvAction.setText(getString(R.string.action_scan_location_or_product));
        productClickSearchCode = "";
        tvItemCode.setText("");
        tvItemName.setText("");
        tvLocationCode.setText("");
        tvMeasureUnit.setText("");
    }


    /**
     * Without a current product any amount passes. With allow_decimal 0 only whole numbers do.
     */
    private boolean checkAllowDecimal(BigDecimal newAmount) {
        boolean returnValue = true;

        if (currentProduct != null) {
            if (currentProduct.allow_decimal == 0) {
                // Check if is integer value
                returnValue = CommonFunctions.isIntegerValue(newAmount);
            }
        }

        return returnValue;
    }





    /**
     * True when the detail list exists and the position's sum is non-zero. The list itself may be
     * empty.
     */
    private boolean positionHasDetails() {
        if(currentPosition != null
                && currentPosition.getDocumentPositionDetailsList() != null
                && (currentPosition.getSumAmount() != null  && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) != 0)){
            return true;
        }
        return false;
    }



    /**
     * Returns how far the new amount for the current detail goes past what is still allowed, or
     * zero when nothing is over. Requires currentPosition and currentPositionDetail to be set
     * whenever newAmount is not null.
     */
    private BigDecimal getAmountOvershootForOrderPositionDetail(BigDecimal newAmount, String serial
            , boolean allowMoreThanOrderedAmountInput, boolean isQuantityWithinAllowedDeviation) {

        // When exceeding the ordered amount is allowed, no overshoot is ever reported.
        if (allowMoreThanOrderedAmountInput) {
            return BigDecimal.ZERO;
        }

        // If no picking search return 0
        if (currentPosition!= null && currentPosition.getPickingPositionId() == null){
            return BigDecimal.ZERO;
        }

        // A null amount means nothing was entered, so there is no overshoot.
        if (newAmount != null) {
            if (completePositionSumAmount == null) {
                completePositionSumAmount = BigDecimal.ZERO;
            }

            BigDecimal detailsRealisedAmount = GetDelegatedDetailsSumRealisedAmount(currentPosition.getDocumentPositionDetailsList());
            BigDecimal detailsExpectedAmount = GetDelegatedDetailsSumExpectedAmount(currentPosition.getDocumentPositionDetailsList());
            // This is the part of the expected detail amounts not yet realised. It is taken off
            // the expected total so pending details do not count as free capacity.
            BigDecimal sumRealisedAmountDiff = detailsExpectedAmount.subtract(detailsRealisedAmount);
            // Example for the general branch: realised 8, detail currently 3, new amount 6,
            // expected 10, nothing pending: 8 + (6 − 3) − 10 = 1 over. With a new amount of 5 the
            // result is 0. The detail's old amount is subtracted so it is not counted twice.
            BigDecimal newCompletePositionSumAmount;

            // A detail with an unchangeable serial or lot is measured only against its own
            // expected amount. For example, 12 entered on a detail expecting 10 gives 2.
            if (currentPositionDetail.getUnchangeableSerialOrLot()) {
                // After SSCC is scanned, check if entered amount is greater than the expected detail amount
                BigDecimal detailAmount = newAmount;
                newCompletePositionSumAmount = detailAmount.subtract(currentPositionDetail.getDetailExpectedAmount());
            } else {
                // newCompletePositionSumAmount = currentSumRealisedAmount + newAmount  - OrdersProductSumExpectedAmount
                newCompletePositionSumAmount = (currentPosition.getOrdersProductSumRealisedAmount()
                        .add(newAmount.subtract(currentPositionDetail.getDetailAmount()))
                        .subtract(currentPosition.getOrdersProductSumExpectedAmount().subtract(sumRealisedAmountDiff)));
            }

            // A negative expected total flips the sign, so an overshoot still comes out positive.
            if (currentPosition.getOrdersProductSumExpectedAmount().compareTo(BigDecimal.ZERO) < 0) {
                //negative
                //-1* ( currentSumRealisedAmount + newAmount )  - ( -1* ( OrdersProductSumExpectedAmount - sumRealisedAmountDiff )
                newCompletePositionSumAmount = newCompletePositionSumAmount.negate();
            }

            // Outside the allowed deviation the overshoot is just the change to this detail. It is
            // not clamped below, so it can be negative.
            if (!isQuantityWithinAllowedDeviation) {
                newCompletePositionSumAmount = newAmount.subtract(currentPositionDetail.getDetailAmount());
            }

            // Within the deviation a shortfall is reported as zero overshoot.
            if (newCompletePositionSumAmount.compareTo(BigDecimal.ZERO) < 0 && isQuantityWithinAllowedDeviation) {
                newCompletePositionSumAmount = BigDecimal.ZERO;
            }

            return newCompletePositionSumAmount;
        }
        return  BigDecimal.ZERO;
    }




    public void onCloseDocumentClick() {
        //Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Check all positions. If all positions are equal or more than 100%, close, else show alert
        if (currentHead != null) {
            requestCheckIfExpectedAmountProcessed(currentHead);
        }
    }


    /**
     * The order matters: empty document, then components, then expected amounts. Closing happens
     * only when all pass.
     */
    private void checkClosePermissions(ResponseDocumentPositionList documentPositionList){

        // Unless setting 1094 is 1, an empty document cannot be closed.
        if(!(1 == Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED, activity).getIntValue() )){
            if (CommonFunctions.isDocumentEmpty(currentHead,activity)){
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.empty_document_close_error), null, R.drawable.ic_warning_white_48dp, activity, null);
                if (!activity.isFinishing() && alertDialog != null){
                    alertDialog.show();
                }
                return;
            }
        }

        boolean res = CommonFunctions.allComponentsAreFullyRealized(documentPositionList, refund, activity);
        //check if all components are fully realised
        if (res){
            //check if all positions are 100% filled
            if (isExpectedAmountProcessed(documentPositionList)){
                // Reset so the normal closing confirmation applies.
                showAlert = true;
                closeDocument();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.components_are_not_fully_realized_title))
                    .setMessage(String.format(getString(R.string.components_are_not_fully_realized_message)))
                    .setPositiveButton(R.string.ok, (dialog, i) -> {})
                    .show();
        }
    }




    /**
     * Returns false only when closing must not go ahead now: the server reports the document not
     * fully filled, or the mismatch prompt is shown. A null list or a null position list counts as
     * processed.
     */
    private boolean isExpectedAmountProcessed(ResponseDocumentPositionList mDocumentPositionList){
        boolean result = true;
        int countEmptyAmount = 0;
        int countMismatch = 0;
        if (mDocumentPositionList != null){

            if (mDocumentPositionList.documentPositionList != null){
                for (ResponseDocumentPosition documentPosition : mDocumentPositionList.documentPositionList) {
                    // Only positions linked to a picking, or without one but with bookkeeping type
                    // 1, are compared. Positions without an expected amount are skipped.
                    if (documentPosition.picking_head != null
                            || (documentPosition.picking_head == null && documentPosition.product_bookkeeping_type_id ==IFC.BookkeepingType.PRODUCTS)) {
                        if(documentPosition.expected_amount != null){
                            if(documentPosition.sum_amount == null){
                                countEmptyAmount++;
                            } else if(documentPosition.sum_amount.compareTo(documentPosition.expected_amount) != 0){
                                countMismatch++;
                            }
                        }
                    }
                }


                // With setting 1035 the server's check replaces the local counts, which are then
                // unused.
                if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_DOCUMENT_CLOSE_IF_NOT_100_COMPLETED, this), 1, false)) {
                    // Checks with 100 if document filled
                    result = checkIfDocumentOneHundredPercentFilled(currentHead.id);
                } else {

                    if (countEmptyAmount> 0 || countMismatch > 0 ) {
                        // Without setting 2014 mismatches are ignored and closing proceeds.
                        if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.DO_NOT_SHOW_MESSAGE_WHEN_AMOUNT_DIFFERENT_THAN_ORDER, this), 0, true)) {
                            BlockingAlertDialogBuilder.with(this)
                                    .setTitle(getString(R.string.expected_amount_mismatch_title))
                                    .setMessage(String.format(getString(R.string.expected_amount_mismatch_message), countEmptyAmount, countMismatch))
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.close, (dialog, i) -> {
                                        // The user already confirmed here, so the closing
                                        // confirmation in closeDocument is skipped.
                                        showAlert = false;
                                        closeDocument();
                                    })
                                    .show();
                            // Closing then continues only from the dialog's button, not from the
                            // caller.
                            result = false;
                        }
                    }
                }

            }
        }
        return result;
    }

    /**
     * Blocks the calling thread until the request finishes, behind the wait message. An error, an
     * error response or an empty body gives false. A false answer from the server also shows a
     * notice.
     */
    public boolean checkIfDocumentOneHundredPercentFilled(int id) {
        String LOG_TAG = "Thread ";
        Log.e(LOG_TAG, Thread.currentThread().getName());
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Object> future = executor.submit(() -> {
            ResponseBoolean rb = null;
            Call<ResponseBoolean> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).checkIfDocumentOneHundredPercentFilled(id, null);
            Response<ResponseBoolean> response = request.execute();
            boolean success = !CommonFunctions.requestIsErrorJson(activity, response);
            if (success) {
                rb = response.body();
            }
            return rb;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean rb = (ResponseBoolean) future.get();
            if (rb == null) {
                return false;
            }
            if (!rb.boolVal) {
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.close_document_warning_document_not_100_completed))
                        .setPositiveButton(R.string.ok, (dialog, i) -> {

                        })
                        .show();
            }
            return rb.boolVal;

        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }
    /**
     * Blocks until the position list is loaded. On failure the previous mDocumentPositionList is
     * kept. currentProductId is passed as is and is -1 until a product is set.
     */
    public void requestGetDocumentPositionList(){
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Object> future = executor.submit(() -> {
            ResponseDocumentPositionList rb = null;
            Call<ResponseDocumentPositionList> request = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getReceivePickingDocumentPositionList(currentHead.id, true, false, currentProductId);
            Response<ResponseDocumentPositionList> response = request.execute();
            boolean success = !CommonFunctions.requestIsErrorJson(activity, response);
            if (success) {
                rb = response.body();
            }else {
                return null;
            }
            return rb;
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseDocumentPositionList rb = (ResponseDocumentPositionList) future.get();
            if (rb != null){
                mDocumentPositionList = rb;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

    }

    private void closeDocument() {
        // The SSCC amount check needs currentPosition to be non-null. It runs only for a position
        // that already has an id.
        boolean checkAmountOnSSCC = (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) && (currentPosition.getId() != null);

        if (checkAmountOnSSCC) {
            boolean hasPosition = false;
            if (mDocumentPositionList == null) {
                requestGetDocumentPositionList();
            }
            if (mDocumentPositionList!=null) {
                if (mDocumentPositionList.documentPositionList != null) {
                    for (ResponseDocumentPosition pos : mDocumentPositionList.documentPositionList) {
                        // A position without an id means the list is out of date, so the list is
                        // reloaded once before matching.
                        if (pos.id == null) {
                            requestGetDocumentPositionList();
                            break;
                        }
                    }

                    // The current position's sum may not yet be in the list. It is copied into the
                    // entry matched by id or by picking position id, so the SSCC check sees the
                    // latest amount.
                    for (ResponseDocumentPosition pos : mDocumentPositionList.documentPositionList) {
                        if ((pos.id != null && currentPosition.getId() != null && pos.id.equals(currentPosition.getId())) ||
                                pos.id_picking_position != null && currentPosition.getPickingPositionId() != null && pos.id_picking_position.equals(currentPosition.getPickingPositionId())) {
                            hasPosition = true;
                            pos.sum_amount = currentPosition.getSumAmount();
                            break;
                        }
                    }
                }
            }

            // When no entry matches, a minimal entry with only id and sum is added for the check.
            if (!hasPosition) {
                if (mDocumentPositionList == null)
                    mDocumentPositionList = new ResponseDocumentPositionList();
                if (mDocumentPositionList.documentPositionList == null)
                    mDocumentPositionList.documentPositionList = new ArrayList<>();
                ResponseDocumentPosition position = new ResponseDocumentPosition();
                position.id = currentPosition.getId();
                position.sum_amount = currentPosition.getSumAmount();
                mDocumentPositionList.documentPositionList.add(position);
            }

            getSsccList();
            boolean matchesAmountsOnSscc = CommonFunctions.checkIfAllAmountOnSSCCForDetail(currentHead,mDocumentPositionList, activity);
            if (!matchesAmountsOnSscc) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.cant_close_unless_all_amount_on_sscc), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
                return;
            }
        }

        if (currentHead != null) {

            if (!Session.isLegacyCloseMethod(activity)) {
                WebService.runSilent = false;

                try {
                    // FinalEdit opens only after the postal delivery preload has finished. An
                    // interrupt ends the wait and the screen opens anyway.
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                    }
                } catch (InterruptedException ie) {
                }

                Intent intent = new Intent(activity, FinalEdit.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("DOCUMENT_HEAD", currentHead);
                intent.putExtra("FRAGILE",fragile);
                launcher.launch(intent);
                return;
            }

            // The confirmation is skipped when the user already confirmed a mismatch (showAlert
            // false) or when the preference to close processed documents is on.
            if (showAlert && !CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.close_document_message))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.close, (dialog, i) -> {
                            startDocumentClosure();
                        })
                        .show();
            } else {
                startDocumentClosure();
            }
        }
    }

    private void startDocumentClosure() {

        // With setting 1006 the number of packages is asked first instead of closing here.
        if (Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue() == 1) {
            showNumberOfPackagesDialog();
        } else {
            requestCloseDocument(currentHead);
        }
    }

    private void showNumberOfPackagesDialog() {
        // Prevents a second packages dialog while one is showing.
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            // Prefills with the head's package count when it is zero or more, otherwise with 1.
            // Decimals are disabled, and cancelling does nothing.
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO
                    , (currentHead.number_of_packages != null && currentHead.number_of_packages.intValue() > -1)
                    ? new BigDecimal(currentHead.number_of_packages.intValue()) : BigDecimal.ONE
                    , BigDecimal.ZERO
                    , BigDecimal.ZERO
                    , this
                    , getString(R.string.simple_amount_input_number_of_packages_header)
                    , amount -> {
                // An empty input counts as one package.
                if (amount == null) {
                    amount = BigDecimal.ONE;
                }
                requestSetNumberOfPackages(currentHead.id, amount.intValue());
            }, () -> {
            });
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }


    private void showPrintLabelActivity(boolean printSSCC) {
        Intent intentPrintLabelIntent = new Intent(getApplicationContext(), PrintLabelActivity.class);
        intentPrintLabelIntent.putExtra("DOCUMENT_HEAD", currentHead);
        // Falls back to suggestedProduct when no product is current.
        intentPrintLabelIntent.putExtra("PRODUCT", currentProduct == null ? suggestedProduct : currentProduct);
        intentPrintLabelIntent.putExtra("PRINT_SSCC", printSSCC);

        if (currentPosition != null) {
            intentPrintLabelIntent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList) currentPosition.getDocumentPositionDetailsList());
        }

        startActivity(intentPrintLabelIntent);
    }

    private void showStockOverviewActivity() {
        Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        intent.putExtra("LOCATION", currentLocation == null ? currentSuggestedLocation : currentLocation);
        /* We take warehouse id of location if location exist, otherwise take it from the suggested location */
        if (currentLocation != null) {
            intent.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);
        } else if (currentSuggestedLocation != null) {
            intent.putExtra("WAREHOUSE_ID", currentSuggestedLocation.id_location_root);
        }
        intent.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        startActivity(intent);
    }

    private void showStockTransferActivity() {
        Intent intent = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        intent.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        intent.putExtra("WAREHOUSE_ID", currentHead.location_to_id);
        intent.putExtra("LOCATION", currentLocation);
        intent.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        startActivity(intent);
    }

    private void showHelpActivity() {
        Intent intentSettings = new Intent(getApplicationContext(), HelpActivity.class);
        intentSettings.putExtra("HELP_FOR_ACTIVITY", "RECEIVE_PICKING_POSITION_DETAILS");
        startActivity(intentSettings);
    }

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }


    /**
     * The response fields are read directly, so response must be non-null once allowOnlyService is
     * set or the product is accepted.
     */
    public void processAfterProductFound(ResponseProduct response, String scannedBarcodeFull, boolean scanned) {

        // A weight-coded EAN-13 without a lot opens the GS1 assembler for product type 2. The
        // product is still processed below either way.
        if (response != null && response.id_product_type == IFC.ProductType.K && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
        }

        if (allowOnlyService && response.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_services_allowed_warning), null
                    , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
            if (!isFinishing()) {
                alert.show();
            }
        } else {
            productCode = response.code;
            if (currentPosition.getProductId() != null) {
                // A different product is rejected only when the position comes from a picking or
                // already has a non-zero amount. Otherwise it is accepted.
                if (response.id != currentPosition.getProductId().intValue() && (currentPosition.getPickingPositionId() != null || positionHasDetails())) {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.dialog_product_mismatch), response.code)
                            , null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                } else {
                    onProductFound(response, scannedBarcodeFull, scanned);
                    // In both branches the product is handled first, then the GS1 stages.
                    processGS1(gs1AnalyseResult, gs1ProcessStages,scanned);

                }
            } else {

                // Barcodes from the product are appended to the position's scan list, which is
                // created on first use. Duplicates are not filtered.
                if (response != null && response.scanList != null) {
                    if (currentPosition.getScanList() == null) {
                        currentPosition.setScanList(new ArrayList<>());
                    }
                    currentPosition.getScanList().addAll(response.scanList);
                }

                // A position without a product takes the scanned product's type.
                currentPosition.setIdProductType(response.id_product_type);
                onProductFound(response, scannedBarcodeFull, scanned);
                processGS1(gs1AnalyseResult, gs1ProcessStages,scanned);
            }

        }
    }


    /**
     * At most one warning dialog is shown per activity instance. Settings 1043, 1044 and 1045 are
     * checked in that order for note, description and technical description, and the first
     * non-empty text wins. The certificate popup has its own flag under setting 1042.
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
            if (product.technical_description != null  && !product.technical_description.equals("")) {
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
     * Warnings appear only when document setting 1054 (weight) or 1131 (dimensions) is 1. A null
     * value counts as missing. compareTo ignores scale, so 0.00 also counts as zero.
     */
    private void checkOtherWarnings(ResponseProduct responseProduct) {
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_WEIGHT_WARNING,getApplicationContext()).getIntValue() == 1) {
            if (!weightWarningWasShown) {
                if (responseProduct.weight == null || responseProduct.weight.compareTo(BigDecimal.ZERO) == 0) {
                    showWeightPopup();
                    weightWarningWasShown = true;
                }
            }
        }

        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_DIMENSION_WARNING,getApplicationContext()).getIntValue() == 1) {
            if (!dimensionWarningWasShown) {
                // Any one missing or zero dimension among length, width and height is enough to
                // warn.
                if (responseProduct.length == null || responseProduct.length.compareTo(BigDecimal.ZERO) == 0 ||
                        responseProduct.width == null || responseProduct.width.compareTo(BigDecimal.ZERO) == 0 ||
                        responseProduct.height == null || responseProduct.height.compareTo(BigDecimal.ZERO) == 0
                ) {
                    showDimensionPopup();
                    dimensionWarningWasShown = true;
                }
            }
        }
    }

    private void showCertificatePopup(){
        AlertDialog popup = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate), null , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        // The popup is skipped while the activity is finishing, but the sound and vibration below
        // still play.
        if(!activity.isFinishing()) {
            popup.show();
        }

        if(CommonFunctions.getSoundNotificationsPreference(activity)){
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showWarningDialog(ResponseProduct responseProduct) {

        // Yes opens the product info and Cancel just closes the dialog.
        AlertDialogMessageInterface confirm = mess -> requestShowProductInfo(responseProduct);

        AlertDialogMessageInterface cancel = mess -> {
        };

        AlertDialog popup = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning), null, R.drawable.ic_help_outline_white_48dp,
                activity, confirm, cancel, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

        if(!activity.isFinishing()) {
            popup.show();
        }

    }

    private void showWeightPopup(){
        AlertDialog popup = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight), null , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        if(!activity.isFinishing()) {
            popup.show();
        }

        if(CommonFunctions.getSoundNotificationsPreference(activity)){
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showDimensionPopup(){
        AlertDialog popup = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions), null , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        if(!activity.isFinishing()) {
            popup.show();
        }

        if(CommonFunctions.getSoundNotificationsPreference(activity)){
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }


    /**
     * Never returns null. With a null list, or when every detail has an SSCC code, it returns a
     * new empty detail.
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> documentPositionDetailsList) {
        if (documentPositionDetailsList != null) {
            for (DocumentPositionDetail detail : documentPositionDetailsList) {
                if (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty()) {
                    return detail;
                }
            }
        }
        return  new DocumentPositionDetail();
    }


    /**
     * Rebuilds the SSCC list from the position's details and refreshes the summed amount shown on
     * screen.
     */
    private void updateTypeNDetails(@Nullable Integer idDetailDeleted) {

        if (idDetailDeleted != null) {
            // Only the first detail with a matching id is removed.
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId(), idDetailDeleted)) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
        }

        // At most one zero-amount detail is removed per call. Objects.equals on BigDecimal also
        // compares scale, so an amount of 0 matches and 0.00 does not.
        for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
            if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break;
            }
        }

        final ObservableList<DocumentPositionItemSSCC> sscce = new ObservableArrayList<>();


        for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC item = new DocumentPositionItemSSCC();
            item.setAmount(detail.getDetailAmount());
            item.setSSCCCode(detail.getSSCCCode());

            if (detail.getSSCCCode() != null && !detail.getSSCCCode().isEmpty()) {
                item.setViewType(ViewType.SSCC.getValue());
            } else {
                item.setViewType(ViewType.NONE.getValue());
            }

            sscce.add(item);

            // Rows are ordered by ascending view-type value, so rows with and without an SSCC code
            // are grouped.
            Collections.sort(sscce, (item1, item2) -> Integer.compare(item1.getViewType(), item2.getViewType()));

            activity.runOnUiThread(() -> itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, sscce)));
        }

        // In product type 1 the current detail is the first one without an SSCC code
        if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }


        // The list is hidden when it is empty or holds only one row without an SSCC code.
        if (!sscce.isEmpty() && !(sscce.size() == 1 && sscce.get(0).getViewType() == ViewType.NONE.getValue())) {
            activity.runOnUiThread(() -> itemStub.rvPosSSCC.setVisibility(View.VISIBLE));
        }
        else {
            activity.runOnUiThread(() -> itemStub.rvPosSSCC.setVisibility(View.GONE));
        }

        // The amount is recomputed on the UI thread so the model update and the view refresh
        // happen together.
        activity.runOnUiThread(() -> {
            currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, false,activity);
        });
    }


    private void requestGetStockForProduct(int id) {

        // future.get() below blocks the calling thread until the request finishes. The executor
        // only moves the network call off that thread.
        ExecutorService ex = Executors.newFixedThreadPool(1);
        try {
            Map<String, String> params = new HashMap<>(); // Create a map to hold the parameters
            // warehouse_id is sent only when the head has a destination location.
            if (currentHead != null && currentHead.location_to_id != null) {
                params.put("warehouse_id", String.valueOf(currentHead.location_to_id));
            }
            params.put("product_id", String.valueOf(id));
            params.put("show_error", String.valueOf(false));
            Future<ResponseStockForProductList> future = ex.submit(() -> {
                Response<ResponseStockForProductList> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getProductStockScanHelper(params).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) return null;
                return response.body();
            });
            ResponseStockForProductList stockForProductList = future.get();

            // A null result means an error or an empty body, and nothing further is shown.
            if (stockForProductList != null) {
                // Exactly one stock row with bookkeeping type 2 skips the stock list and loads the
                // product directly, with an empty serial/lot.
                if (stockForProductList.stockList != null && stockForProductList.stockList.size() == 1 && stockForProductList.stockList.get(0).id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                    requestGetProduct(id,null,"",null,false);
                } else {
                    showStockResultsForProduct(stockForProductList);
                }
            }
        }
        catch (Exception ex_req) {
            CommonFunctions.requestShowFailure(activity, ex_req);
        }
        finally {
            // Shutting down in finally releases the worker thread on both success and failure.
            ex.shutdown();
        }
    }


    private void updateProductSerialInformation(RequestDocumentPosition request, DocumentPositionDetail documentPositionDetailSerial) {
        ExecutorService ex = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> future = ex.submit(() -> {
                Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).updateProductSerialInformation(request).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) return null;
                return response.body();
            });
            ResponseBoolean responseBoolean = future.get();
            // The list row is updated only when the server answers true.
            if (responseBoolean != null && responseBoolean.boolVal) {
                lotStub.listAdapter.updateItem(documentPositionDetailSerial);
            }
        }
        catch (Exception ex_req) {
            CommonFunctions.requestShowFailure(activity, ex_req);
        }
        finally {
            ex.shutdown();
        }
    }

    public void requestGetLocation(String barcode, boolean forceReqest) {
        ExecutorService ex = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseLocation> future = ex.submit(() -> {
                Response<ResponseLocation> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getLocation(currentHead.location_to_id,barcode,null, IFC.getWiFi_RSSI(),null).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode) || response.body() == null) return null;
                return response.body();
            });
            ResponseLocation currentLocation = future.get();
            if (currentLocation != null && CommonFunctions.getIfLocationUsageTypeIsAllowed(currentLocation,activity,getApplicationContext())) {
                onLocationFound(currentLocation,forceReqest);
                // Flash is 0 once the location is confirmed, else 1. The amount is truncated
                // before subtracting, e.g. expected 10.7 and sum 3.2 give 10 - 3 = 7.
                ScheduleExternalDeviceTrigger(currentLocation.id,currentLocation.code,locationConfirmed ? 0 : 1, (currentPosition.getExpectedAmount().intValue()-currentPosition.getSumAmount().intValue()));
            }
        } catch (Exception ex_req) {
            CommonFunctions.requestShowFailure(activity, ex_req);
        }
        finally {
            ex.shutdown();
        }

    }


    public void requestGetLocation(int id, boolean forceReqest) {
        ExecutorService ex = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseLocation> future = ex.submit(() -> {
                Response<ResponseLocation> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getLocation(null,null,id,IFC.getWiFi_RSSI(),null).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) return null;
                return response.body();
            });
            ResponseLocation currentLocation = future.get();
            if (currentLocation != null && CommonFunctions.getIfLocationUsageTypeIsAllowed(currentLocation,activity,getApplicationContext())) {
                onLocationFound(currentLocation,forceReqest);
                ScheduleExternalDeviceTrigger(currentLocation.id,currentLocation.code,locationConfirmed ? 0 : 1,(currentPosition.getExpectedAmount().intValue()-currentPosition.getSumAmount().intValue()));
            }
            else {
                // A failed or disallowed lookup by id turns off showStockForLocation.
                showStockForLocation = false;
            }
        } catch (Exception ex_req) {
            CommonFunctions.requestShowFailure(activity, ex_req);
        }
        finally {
            ex.shutdown();
        }
    }


    public void requestGetSuggestedLocation(String barcode, boolean forceReqest) {

        // Asynchronous, unlike requestGetLocation. The result only arrives later in the callback.
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(currentHead.location_to_id, barcode, null, IFC.getWiFi_RSSI(), null).enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) return;
                onSuggestedLocationFound(response.body());
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }

            private void onSuggestedLocationFound(ResponseLocation responseLocation) {
                suggestedResponseLocation = responseLocation;
                updateScreenWithCurrentLocation(responseLocation);
                // The ground location is accepted at once. Any other suggestion is kept in
                // currentSuggestedLocation for later confirmation.
                if (responseLocation.barcode.equals(getGroundLocation())) {
                    onLocationFound(responseLocation,forceReqest);
                    if (responseLocation!=null) {
                        ScheduleExternalDeviceTrigger(responseLocation.id,responseLocation.code,locationConfirmed ? 0 : 1,(currentPosition.getExpectedAmount().intValue()-currentPosition.getSumAmount().intValue()));
                    }
                }
                else {
                    currentSuggestedLocation = responseLocation;
                }

            }
        });

    }


    public void requestGetSuggestedLocation(int id, boolean forceReqest) {

        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(null, null, id, IFC.getWiFi_RSSI(), null).enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) return;
                onSuggestedLocationFound(response.body());
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }

            private void onSuggestedLocationFound(ResponseLocation responseLocation) {
                suggestedResponseLocation = responseLocation;
                updateScreenWithCurrentLocation(responseLocation);
                // Unlike the barcode variant, the lookup by id also marks the location as awaiting
                // confirmation.
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                if (responseLocation.barcode.equals(getGroundLocation())) {
                    onLocationFound(responseLocation,forceReqest);
                    if (responseLocation!=null) {
                        ScheduleExternalDeviceTrigger(responseLocation.id,responseLocation.code,locationConfirmed ? 0 : 1,(currentPosition.getExpectedAmount().intValue()-currentPosition.getSumAmount().intValue()));
                    }
                }
                else {
                    currentSuggestedLocation = responseLocation;
                }

            }
        });

    }

    // Skipped for bookkeeping type 2; the amount is sent only when document setting 1050 is on
    private void ScheduleExternalDeviceTrigger(Integer location_id, String pricer_search_tag, Integer pricer_flash, Integer amount) {

        Integer amountval = new Integer(amount);
        if (currentPosition != null && currentPosition.getIdBookkeepingType() == 2) return;
        // Any one of document settings 1047, 1048 or 1050 enables the trigger.
        if (
            (Session.getDocumentSetting(IFC.DocumentSetting.PRICER_ENABLED,this.getApplicationContext()).getIntValue() == 1) ||
            (Session.getDocumentSetting(IFC.DocumentSetting.JUNGHEINRICH_ENABLED,this.getApplicationContext()).getIntValue() == 1) ||
            (Session.getDocumentSetting(IFC.DocumentSetting.PICKTOLIGHT_ENABLED,this.getApplicationContext()).getIntValue() == 1)
        ) {
            boolean amountEnabled =
                    Session.getDocumentSetting(IFC.DocumentSetting.PICKTOLIGHT_ENABLED,this.getApplicationContext()).getIntValue() == 1;
            // The trigger is posted to the handler rather than sent directly, so
            // cancelExternalDeviceTriggers can still drop it until it runs.
            externalDevicesHandler.postDelayed(() -> {
                RestMasterInterface client = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Integer menuid = Session.getMenu(getApplicationContext()).getId_worker_menu();
                Integer productId = null;
                // A confirmed product wins. Before confirmation the position's own product id is
                // sent, and it may be null.
                if (productConfirmed) {
                    if (currentProduct != null) productId = currentProduct.id;
                } else {
                    if (currentPosition != null && currentPosition.getProductId() != null) productId = currentPosition.getProductId();
                }
                client.triggerExternalDevices(location_id, menuid, pricer_search_tag, pricer_flash, productId, amountEnabled ? amountval : null).enqueue(new Callback<Boolean>()  {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {

                        if (CommonFunctions.requestIsErrorJson(activity, response))
                            return;
                        // The response body is not used. Only errors are reported.
                        Boolean body = response.body();

                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);

                    }
                });
            }, 1);
        }
    }

    private void cancelExternalDeviceTriggers(View v) {
        // Drops every pending trigger on this handler, not only the last one.
        externalDevicesHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Blocks like the other synchronous lookups. A repeat of the last request with the same four
     * keys reuses the cached response instead of calling the server.
     */
    private void requestGetProduct(Integer request_id, String request_barcode, String scannedSerialLot, String scannedBarcodeFull,boolean forceRequest) {

        // Same request as the last one: reuse the cached response
        if (   Objects.equals(request_id, lastId)
                &&  Objects.equals(request_barcode,  lastBarcode)
                &&  Objects.equals(scannedSerialLot, lastSerialOrLot)
                &&  Objects.equals(scannedBarcodeFull,  lastScannedBarcodeFull)) {
            // Before any successful request all four keys are null, so a call with all-null
            // arguments returns here without a request.
            if (lastResponse != null) {
                processResponse(lastResponse, scannedBarcodeFull,forceRequest);
            }
            return;
        }

        ExecutorService ex = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseProductList> future = ex.submit(() -> {
                Response<ResponseProductList> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getProducts(request_id,currentHead.location_to_id,request_barcode,currentHead.id,0).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response, request_barcode) || response.body() == null) return null;
                return response.body();
            });

            ResponseProductList responseProductList = future.get();
            // The cache changes only on a non-null response, so a failed request leaves the
            // previous cache in place.
            if (responseProductList != null) {
                lastId = request_id;
                lastBarcode = request_barcode;
                lastSerialOrLot = scannedSerialLot;
                lastScannedBarcodeFull = scannedBarcodeFull;
                lastResponse = responseProductList;
                processResponse(responseProductList, scannedBarcodeFull,forceRequest);
            }
        } catch (Exception ex_req) {
            CommonFunctions.requestShowFailure(activity, ex_req);
        } finally {
            ex.shutdown();
        }
    }

    private void processResponse(ResponseProductList response, String scannedBarcodeFull, boolean scanned) {
        // One match is handled at once. Several matches let the user pick one, then run the same
        // steps. An empty list does nothing.
        if (response.productList.size() == 1) {
            processAfterProductFound(response.productList.get(0), scannedBarcodeFull, scanned);
            checkPantheonWarnings(response.productList.get(0));
            checkOtherWarnings(response.productList.get(0));
            if (currentHead != null && currentHead.location_to_id != null) {
                // intValue truncates each side before subtracting. For example, expected 10.5 and
                // sum 3.7 give 10 - 3 = 7.
                int amnt = currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue();
                // The third argument is 1 while the product is not yet confirmed, and 0 after.
                ScheduleExternalDeviceTrigger(currentHead.location_to_id, response.productList.get(0).code, !productConfirmed ? 1 : 0, amnt);
            }
        } else if (response.productList.size() > 1) {
            // Runs after the user picks a row, with the same steps as the single-match path.
            AlertDialogProductListRowClicked action = prod -> {
                processAfterProductFound(prod, scannedBarcodeFull, scanned);
                checkPantheonWarnings(prod);
                checkOtherWarnings(prod);
                if (currentHead != null && currentHead.location_to_id != null) {
                    int amnt = currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue();
                    ScheduleExternalDeviceTrigger(currentHead.location_to_id, prod.code, !productConfirmed ? 1 : 0, amnt);
                }
            };
            CommonFunctions.getProductListDialog(activity, response, action).show();
        }
    }


    /**
     * Runs the lookup on a worker thread and blocks until it ends. It returns the first product,
     * or null on an empty body or list, an error response, or an exception. An exception is also
     * shown to the user.
     */
    private ResponseProduct ProductRequest_Synchronous(final String barcode) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executor.submit(() -> {
            RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this);
            Call<ResponseProductList> call = service.getProducts(null, currentHead.location_to_id, barcode, currentHead.id, null);
            Response<ResponseProductList> response = call.execute();
            // An empty list returns null before requestIsErrorJson is called.
            if (response.body() == null || response.body().productList.size() <= 0 || CommonFunctions.requestIsErrorJson(activity, response, barcode)) {
                return null;
            } else return response.body();
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseProductList result = future.get();
            if (result != null)
                return result.productList.get(0);
            else
                return null;
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }


    /**
     * Unlike ProductRequest_Synchronous, this passes the id as the first lookup argument. Only the
     * first product found is used.
     */
    private void requestGetSuggestedProduct(final Integer id, final String barcode) {


        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executor.submit(() -> {
            RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this);
            Call<ResponseProductList> call = service.getProducts(id, currentHead.location_to_id, barcode, currentHead.id, null);
            Response<ResponseProductList> response = call.execute();
            if (response.body() == null || CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            } else return response.body();
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            if (future != null && future.get() != null && future.get().productList != null && !future.get().productList.isEmpty()) {
                onSuggestedProductFound(future.get().productList.get(0));
            }

        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }


    /**
     * The suggested product is shown as awaiting confirmation and kept in both suggestedProduct
     * and currentSuggestedProduct. It fires the same warnings and device trigger as a scanned
     * product.
     */
    private void onSuggestedProductFound(final ResponseProduct responseProduct) {

        suggestedProduct = responseProduct;

        updateScreenWithCurrentProduct(responseProduct);

        setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        updateScreenWithProductDefaultLocation(responseProduct);

        changeViewStub(responseProduct.id_product_type);

        currentSuggestedProduct = responseProduct;
        checkPantheonWarnings(responseProduct);
        checkOtherWarnings(responseProduct);
        if (currentHead != null && currentHead.location_to_id != null) {
            int amnt = currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue();
            ScheduleExternalDeviceTrigger(currentHead.location_to_id, responseProduct.code, !productConfirmed ? 1 : 0, amnt);
        }
    }

    //<editor-fold desc="Product Info">
    public void requestShowProductInfo(final ResponseProduct product) {

        // The info screen needs this.activity for strings and dialogs; without it nothing is
        // shown.
        if (this.activity == null) return;

        if (product != null && product.code != null) {
            final InfoElementList infoElementList = new InfoElementList();
            // Session rows are added only when both menu and worker are known. Otherwise the info
            // screen gets just the product data.
            if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(getApplicationContext()).getTitle()).setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(this.activity.getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(this.activity.getString(R.string.info_screen_version)).setInfoValue(Session.getVersion(getApplicationContext())));
            }

            WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity).getProductInfo(product.id).enqueue(new Callback<ResponseProductInfo>() {
                @Override
                public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {

                    if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response))
                        return;

                    if (response.body() != null) {
                        ResponseProductInfo pInfo = response.body();

                        CommonFunctions.showProductInformationScreen(activity, infoElementList, product, pInfo, currentHead);

                    }
                }

                @Override
                public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                    CommonFunctions.requestShowFailure(activity, t);
                }
            });
        } else {
            final AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null, R.drawable.ic_warning_white_48dp, activity, null);
            // Showing a dialog on a finishing activity is skipped.
            if (!activity.isFinishing()) alert.show();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Check if product or location">
    private void requestCheckIfProductOrLocation(String contents) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).checkIfProductOrLocation(contents).enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                    return;
                onCheckIfProductOrLocation(response.body(), true);
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
            }
        });
    }

    //</editor-fold>

    //<editor-fold desc="Delete position details">
    public void requestDeleteSerials(Set<DocumentPositionDetail> checkedItems) {
        RequestDocumentPositionDetailIds requestDocumentPositionDetailIds = new RequestDocumentPositionDetailIds();

        Set<Integer> deleteIds = new HashSet<>();

        for (DocumentPositionDetail checkedDetail : checkedItems) {
            if (checkedDetail.getId() != null) deleteIds.add(checkedDetail.getId());
        }

        boolean sscc_do_nothing = false;

        // Requires currentHead with a non-null sscc_list.
        for (RequestSsccData sscc : currentHead.sscc_list) {
            for (int detailId : deleteIds) {
                // One matching SSCC record with status below 1309 and a positive amount blocks the
                // whole delete. The warning is shown once, and both loops stop.
                if (sscc.Id_document_position_detail == detailId && sscc.Id_status < IFC.SsccStatus.SSCC_INACTIVE && sscc.Amount.compareTo(BigDecimal.ZERO) > 0) {
                    final AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) alert.show();
                    sscc_do_nothing = true;
                    break;
                }
            }
            if (sscc_do_nothing)
                break;
        }

        // Cleared before the early return. After an empty or blocked delete, it holds no ids.
        currentDeleteDetailsIds.clear();
        // None of the selected details has a server id. Only the local selections are dropped from
        // the lot and serial lists, and no request is sent.
        if (deleteIds.isEmpty()) {
            if (lotStub != null && lotStub.listAdapter != null) {
                lotStub.listAdapter.removeSelected();
            }
            if (serialStub != null && serialStub.listAdapter != null) {
                serialStub.listAdapter.removeSelected();
            }
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
            return;
        }
        if (!sscc_do_nothing) {
            // Holds the ids of the delete request now being sent.
            currentDeleteDetailsIds = deleteIds;
            requestDocumentPositionDetailIds.id_worker = Session.getWorker(getApplicationContext()).getId_user();
            requestDocumentPositionDetailIds.documentPositionDetailIds.addAll(deleteIds);
            if (currentPosition.getScanList() != null) {
                requestDocumentPositionDetailIds.scanList.addAll(currentPosition.getScanList());
            }
            // The position's scan list has already been copied into the request, so the local list
            // starts over.
            scanList = new ArrayList<>();
            RestInterface service = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", ReceivePickingPositionDetailsActivity.this);
            service.deletePickingPositionDetails(requestDocumentPositionDetailIds).enqueue(new Callback<ResponseDocumentPositionDetail>() {
                @Override
                public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {
                    if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                        return;
                    onDeletePositionDetailsResponse(response.body());
                }

                @Override
                public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                    CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
                }
            });
        }

    }

    //</editor-fold>

    public void requestCheckIfExpectedAmountProcessed(ResponseDocumentHead head) {
        // Reloads the positions so closing rights are checked against fresh amounts, not the
        // cached list.
        WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getReceivePickingDocumentPositionList(head.id, false, false, null).enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                    return;
                checkClosePermissions(response.body());
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
            }
        });
    }

    public void requestIsDocumentExactlyProcessed(ResponseDocumentHead head) {
        if (head == null) return;
        // A true result means the document is processed exactly. showAlert is set back to true,
        // and closing is checked against the cached mDocumentPositionList.
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).isDocumentExactlyProcessed(head.id).enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                    return;
                if (response.body().boolVal) {
                    showAlert = true;
                    checkClosePermissions(mDocumentPositionList);
                } else if (CommonFunctions.getBooleanPreference(activity, "go_back_to_positions_when_position_processed")) {
                    Intent intent = new Intent(activity, ReceivePickingDocumentPositionsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
                    intent.putExtra("DOCUMENT_HEAD", currentHead);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
            }
        });
    }

    public void requestSetNumberOfPackages(int idDocumentHead, int numberOfPackages) {
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).setNumberOfPackagesOnDocumentHead(idDocumentHead, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user()).enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                    return;
                // The document is closed only after the package count was stored; a false result
                // stops the chain.
                if (response.body().boolVal) {
                    requestCloseDocument(currentHead);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
            }
        });
    }

    /**
     * The parameter shadows the currentHead field; its id is the one closed.
     */
    public void requestCloseDocument(ResponseDocumentHead currentHead) {
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), currentHead.id, 0).enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                    return;
                if (response.body().boolVal) {
                    callDocumentsActivity();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
            }
        });
    }

    //<editor-fold desc="Create new position detail">
    public void requestCreateNewDocumentPosition(BigDecimal newAmount, String barcode, final String serial, final Date dueDate, final String serialLot, String scannedBarcodeFull,String prodDate,String variety,String countryCode) {

        // Without a head and a chosen product there is nothing to attach the new detail to, so the
        // input is ignored.
        if (currentHead == null || currentProduct == null) return;

        // Each document setting counts as on only when its int value is exactly 1.
        boolean allowMoreThanOrderedAmountInput = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, getApplicationContext()).getIntValue() == 1;

        boolean allowedQuantityDeviation = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_PRODUCT_QUANTITY_DEVIATION, getApplicationContext()).getIntValue() == 1;

        boolean isQuantityWithinAllowedDeviation = true;

        if (allowedQuantityDeviation) {
            isQuantityWithinAllowedDeviation = CommonFunctions.isQuantityWithinAllowedDeviation(currentPosition.getExpectedAmount(), newAmount, currentProduct.allowed_quantity_deviation);
        }
        final BigDecimal amountOvershootForOrderPositionDetail;
        // With the deviation setting on, an amount inside the product's allowed deviation, or
        // below the expected amount, never counts as an overshoot. BigDecimal.compareTo returns
        // exactly -1, 0 or 1, so == -1 means strictly less.
        if (allowedQuantityDeviation && (isQuantityWithinAllowedDeviation || newAmount.compareTo(currentPosition.getExpectedAmount()) == -1)) {
            amountOvershootForOrderPositionDetail = BigDecimal.ZERO;
        } else {
            amountOvershootForOrderPositionDetail = getAmountOvershootForOrderPositionDetail(newAmount, serial, allowMoreThanOrderedAmountInput, isQuantityWithinAllowedDeviation);
        }
        // The amount is pushed as entered when the overshoot is zero or negative. The one
        // exception is when setting 1036 is 1, the position's orders product sum expected amount
        // is below zero, and the overshoot is negative; that case falls to the dialogs below. For
        // example, an overshoot of 0 pushes the full amount with no prompt.
        if (amountOvershootForOrderPositionDetail.compareTo(BigDecimal.ZERO) <= 0 && (!(Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, getApplicationContext()).getIntValue() == 1 && currentPosition.getOrdersProductSumExpectedAmount().compareTo(BigDecimal.ZERO) < 0 && amountOvershootForOrderPositionDetail.compareTo(BigDecimal.ZERO) < 0))) {
            executePushMessage(newAmount, barcode, serial, dueDate, serialLot, scannedBarcodeFull, prodDate,  variety,  countryCode);
        } else {
            // The position already sums to exactly the expected amount, or the entry sits within
            // the allowed deviation. Nothing is pushed, and the counter is reset so the next entry
            // starts from zero.
            if (currentPosition.getSumAmount().compareTo(currentPosition.getExpectedAmount()) == 0 || (allowedQuantityDeviation && isQuantityWithinAllowedDeviation)) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.receive_picking_position_details_expected_amount_reached_message), null, R.drawable.ic_lock_white_48dp, this, null);
                if (!isFinishing()) alertDialog.show();
                diffAmount = BigDecimal.ZERO;
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }
            } else if (!allowMoreThanOrderedAmountInput && !isQuantityWithinAllowedDeviation && newAmount.compareTo(currentPosition.getExpectedAmount()) == 1) {
                BlockingAlertDialogBuilder.with(this).
                        setMessage(getString(R.string.BLX_70)).
                        setPositiveButton(R.string.ok,
                                (di, i) -> {
                                    diffAmount = BigDecimal.ZERO;
                                    if (itemStub != null) {
                                        itemStub.clearAmountCounter();
                                    }
                                }).
                        setOnDismissListener(
                                dialog -> {
                                    diffAmount = BigDecimal.ZERO;
                                    if (itemStub != null) {
                                        itemStub.clearAmountCounter();
                                    }
                                }

                        ).
                        show();
            } else {
                BlockingAlertDialogBuilder.with(this).
                        setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message)).
                        setPositiveButton(R.string.ok, (di, i) ->
                                executePushMessage(newAmount.subtract(amountOvershootForOrderPositionDetail), barcode, serial, dueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryCode)
                        ).
                        setOnDismissListener(dialog -> {
                            {
                                diffAmount = BigDecimal.ZERO;
                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            }
                        }).
                        show();
            }
        }
    }

    public void executePushMessage(BigDecimal changedAmount, String barcode, final String serial, final Date dueDate, final String serialLot,
                                   final String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        // Only type 1 products outside SSCC processing are debounced. All other input is pushed at
        // once.
        final boolean[] scheduleInput = {currentProduct.id_product_type == IFC.ProductType.N && !gs1ProcessStages.contains(IFC.GS1ProcessStage.PROCESS_SSCC)};

        if (dueDate != null && CommonFunctions.isAfterPantheonMinDate(dueDate)) {
            int productLifeCycleCheckSetting = Session.getDocumentSetting(IFC.DocumentSetting.CHECK_IF_SERIAL_DUE_DATE_EXPIRED, getApplicationContext()).getIntValue();

            // The expiry check is on only while setting 2006 is above 0. A due date before today
            // by date part counts as expired, and a due date of today passes.
            if (productLifeCycleCheckSetting > 0 && CommonFunctions.compareDatePart(dueDate, new Date()) < 0) {

                // A value of 2 lets the worker accept an expired item. Any other positive value
                // blocks it outright.
                if (productLifeCycleCheckSetting == 2) {

                    // Copied into a final local so the dialog lambda can use it.
                    final boolean scheduleInputFinal = scheduleInput[0];

                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(this.getString(R.string.serial_due_date_expired_warning))
                            .setPositiveButton(R.string.yes, (dialog, which) -> SchedulePushToServer(changedAmount, barcode, serial, dueDate, serialLot, scheduleInputFinal, scannedBarcodeFull, prodDate, variety, countryCode))
                            .setNegativeButton(R.string.no, (dialog, which) -> {
                                // A refused or blocked amount is dropped from the pending
                                // difference and the counter, so it is not added to the next
                                // change.
                                diffAmount = BigDecimal.ZERO;

                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            })
                            .show();

                    return;
                } else {
                    diffAmount = BigDecimal.ZERO;

                    if (itemStub != null) {
                        itemStub.clearAmountCounter();
                    }

                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(this.getString(R.string.BLX_67), null, R.drawable.ic_lock_white_48dp, this, null);

                    if (!isFinishing()) {
                        alertDialog.show();
                    }

                    return;
                }
            }

        }

        SchedulePushToServer(changedAmount, barcode, serial, dueDate, serialLot, scheduleInput[0], scannedBarcodeFull, prodDate, variety, countryCode);
    }

    public void SchedulePushToServer(BigDecimal changedAmount, String barcode, String serial, Date dueDate, String serialLot, boolean scheduleInput, final String barcodeFull, String prodDate, String variety, String countryCode) {

        // Debounce for type 1 input. Every call cancels the pending push and schedules a new one
        // 1000 ms later, so several amount changes within a second are sent as one request
        // carrying the last amount. cancel(false) does not interrupt a push that is already
        // running.
        if (scheduleInput) {
            if (scheduledFuture != null) {
                scheduledFuture.cancel(false);
            }

            latestValue = changedAmount;

            // The Thread object is only used as a Runnable and is never started. The scheduler
            // runs it after the delay, and it hops to the UI thread to push whatever latestValue
            // holds at that moment, not the amount from this call.
            Thread pushPositionThread = new Thread(() -> activity.runOnUiThread(() -> pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot, barcodeFull, prodDate, variety, countryCode)));

            scheduledFuture = scheduleTaskExecutor.schedule(pushPositionThread, 1000,
                    TimeUnit.MILLISECONDS);
        } else {
            pushPositionMessageToServer(changedAmount, barcode, serial, dueDate, serialLot, barcodeFull, prodDate, variety, countryCode);
        }
    }

    private void pushPositionMessageToServer(BigDecimal newAmount, final String barcode, final String serial, final Date dueDate, final String serialLot, final String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        // Marks a request as in flight. Every exit path of this method sets it back to true.
        doneSendingAddAmountRequest = false;

        // With setting 1026 set to 1 (or 2), the amount must be a whole multiple of the first (or
        // second) pack size. Type 3 products, null pack sizes and pack sizes of 1 or less skip the
        // check. For example, with pack 6, an amount of 14 leaves remainder 2 and is rejected,
        // while 12 passes.
        if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 1 && currentProduct.id_product_type != IFC.ProductType.S && currentProduct.amount_in_pack_for_product != null && currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0 && newAmount.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                    alertDialog.show();
                }
            });

            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }

            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();

            return;
        } else if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 2 && currentProduct.id_product_type != IFC.ProductType.S && currentProduct.amount_in_pack_for_product_2 != null && currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0 && newAmount.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2), null, R.drawable.ic_warning_white_48dp, activity, null);
                    alertDialog.show();
                }
            });

            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }

            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();

            return;
        }


        if (!checkAllowDecimal(newAmount)) {

            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);

            if (!isFinishing()) {
                alertDialog.show();
            }

            diffAmount = BigDecimal.ZERO;

            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }

            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }

        // A zero amount on a non-type-1 product is a delete. The current detail joins whatever is
        // already checked in the lot or serial adapter, and that whole set is sent for deletion.
        if (newAmount.compareTo(BigDecimal.ZERO) == 0 && currentProduct.id_product_type != IFC.ProductType.N) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.getCheckedItems().add(currentPositionDetail);

                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());

                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }

            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.getCheckedItems().add(currentPositionDetail);

                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());

                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }
            }
        } else {
            // Retrofit execute() is synchronous, so the request runs on a one-thread executor.
            // get() makes the caller wait for the result. Any exception, including one thrown
            // inside the task, ends up in the catch below.
            ExecutorService executor = Executors.newFixedThreadPool(1);
            try {
                ResponseDocumentPositionDetail detail = executor.submit(() -> createDocumentPositionRequest(newAmount, barcode, scannedBarcodeFull, variety, countryCode, serial, serialLot, dueDate, prodDate)).get();

                if (detail != null) {
                    // With setting 1082 set to 1, the full scanned barcode is recorded against the
                    // new detail. The scan list is created on first use.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_RESCANNING_SAME_BARCODE, getApplicationContext()).getIntValue() == 1 && scannedBarcodeFull != null) {
                        ResponsePositionDetailScan scanDetail = new ResponsePositionDetailScan();
                        scanDetail.id_document_head = currentHead.id;
                        scanDetail.id_document_position_detail = detail.id;
                        scanDetail.scanned_barcode_full = scannedBarcodeFull;

                        if (currentPosition.getScanList() == null) {
                            currentPosition.setScanList(new ArrayList<ResponsePositionDetailScan>());
                        }

                        currentPosition.getScanList().add(scanDetail);
                    }

                    // A set idDetailDeleted means the server removed the detail instead of
                    // creating or updating it.
                    if (detail.idDetailDeleted != null) {
                        onDeletePositionDetailsResponse(detail);
                    } else {
                        onCreatedDocumentPositionResponse(detail);
                    }

                    // If the SSCC check detail cannot be stored, the GS1 result is cleared and the
                    // SSCC steps below are skipped.
                    if (gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
                        if (!CommonFunctions.createOrUpdateSsccCheckDetail(currentHead, currentPosition, currentLocation, gs1AnalyseResult, activity)) {
                            gs1AnalyseResult = new GS1();
                        }
                    }

                    // Only null is tested here, so an empty SSCC string still reaches the supplier
                    // pallet check.
                    if (gs1AnalyseResult.getSscc() != null) {
                        checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(gs1AnalyseResult.getSscc());
                    }

                    if (gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty() && detail.ssccList != null && !detail.ssccList.isEmpty()) {

                        // The list is merged only when its first entry has status 1301 and is
                        // editable. Otherwise a warning is built from that first entry.
                        if (detail.ssccList.get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE && detail.ssccList.get(0).Editable) {

                            // The existing ids are collected first, so an SSCC already on the
                            // document gets its amount updated instead of being added twice.
                            HashSet<Integer> ids = new HashSet();

                            for (RequestSsccData ssccData : currentHead.sscc_list) {
                                ids.add(ssccData.Id);
                            }

                            for (RequestSsccData ssccData : detail.ssccList) {

                                if (!ids.contains(ssccData.Id)) {
                                    currentHead.sscc_list.add(ssccData);
                                } else {
                                    // SSCC already on the document -> update its amount
                                    if (!DocumentUtility.updateSsccAmountIfFound(currentHead.sscc_list, ssccData.Id, ssccData.Amount)) {
                                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_amount_not_updated), null, R.drawable.ic_warning_white_48dp, activity, null);

                                        if (!activity.isFinishing()) {
                                            alertDialog.show();
                                        }
                                    }
                                }
                            }

                            detail.sscc = gs1AnalyseResult.getSscc();
                            Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), gs1AnalyseResult.getSscc()), Snackbar.LENGTH_SHORT).show();
                        } else {
                            CommonFunctions.getSsccWarning(detail.ssccList.get(0).Id_status, detail.ssccList.get(0).Editable, detail.ssccList.get(0).Breakdown, gs1AnalyseResult.getSscc(), activity);
                        }

                        // Cleared after handling so the SSCC is not applied to the next scan.
                        gs1AnalyseResult = new GS1();
                    }

                    // Only positions of product type 1 update their type N details
                    if (detail != null && currentPosition.getIdProductType() == IFC.ProductType.N) {
                        updateTypeNDetails(detail.idDetailDeleted);
                    }
                } else {
                    diffAmount = BigDecimal.ZERO;
                }

                // intValue drops each fraction before subtracting. For example, expected 10.7 and
                // sum 3.2 give 10 - 3 = 7, not 7.5.
                ScheduleExternalDeviceTrigger(currentHead.location_to_id, null, null, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());

                // The flag is reset before the buffered amount changes are replayed. Every
                // replayed entry is sent with this request's scannedBarcodeFull.
                doneSendingAddAmountRequest = true;
                if (itemStubOnChangeAmountBuffer.size() > 0) {
                    for (Pair<BigDecimal, String> entry : itemStubOnChangeAmountBuffer) {
                        itemStubOnChangeAmount(entry.first, entry.second, scannedBarcodeFull);
                    }
                }
            } catch (Exception e) {
                CommonFunctions.requestShowFailure(activity, e);
            } finally {
                diffAmount = BigDecimal.ZERO;
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();

                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }

                currentPosition.notifyPropertyChanged();
                executor.shutdown();
            }
        }
    }

    /**
     * Runs on the executor thread, so any alert from here is posted to the UI thread. Returns null
     * when the response is an error or has no body.
     */
    private ResponseDocumentPositionDetail createDocumentPositionRequest(final BigDecimal newAmount, final String barcode, final String barcodeFull, String productSerialVariety, String productSerialCountryCode, final String serial, final String serialLot, final Date dueDate, String manufactureDate) throws Exception {
        RequestDocumentPosition doc = new RequestDocumentPosition();
        doc.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        doc.id = currentPosition.getId();
        doc.document_position_detail_id = currentPositionDetail.getId();

        // Negative amounts are sent as zero unless setting 1036 is 1. The request still goes out,
        // carrying 0.
        if (newAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
            doc.new_amount = BigDecimal.ZERO;

            activity.runOnUiThread(() -> {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.allow_negative_amount_setting_is_turned_off), null, R.drawable.ic_warning_white_48dp, activity, null);

                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
            });
        } else {
            doc.new_amount = newAmount;
        }

        doc.id_document_head = currentHead.id;
        doc.id_product = currentProduct.id;
        doc.id_location_from = null;

        // For bookkeeping type 2, the destination location is left unset.
        if (currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
            doc.id_location_to = currentLocation.id;
        }

        doc.barcode = barcode;
        doc.id_picking_position = currentPosition.getPickingPositionId();

        doc.barcode_full = barcodeFull;
        doc.product_code = productCode;

        // When a detail is selected, its values are used, and the product id is replaced with
        // currentProductId, which starts at -1.
        if (currentPositionDetail != null) {
            doc.expected_amount = currentPositionDetail.getDetailExpectedAmount();
            doc.product_serial_description = currentPositionDetail.getDescription();
            doc.product_serial_note = currentPositionDetail.getNote();
            doc.setManufactureDate(currentPositionDetail.getManufactureDate());
            doc.product_serial_cleanliness = currentPositionDetail.getCleanliness();
            doc.product_serial_quarantine = currentPositionDetail.isQuarantine();
            doc.product_serial_variety = currentPositionDetail.getVariety();
            doc.product_serial_country_code = currentPositionDetail.getCountryCode();
            doc.id_product = currentProductId;
        }

        // The scanned variety replaces only an empty value. A null variety stays null. The country
        // code below follows the same rule.
        if (doc.product_serial_variety != null && doc.product_serial_variety.isEmpty()) {
            doc.product_serial_variety = productSerialVariety;
        }


        if (doc.product_serial_country_code != null && doc.product_serial_country_code.isEmpty()) {
            doc.product_serial_country_code = productSerialCountryCode;
        }

        // A null serial or lot leaves the request field as it is.
        if (serial != null) {
            doc.serial = serial;
        }

        if (serialLot != null) {
            doc.serial_lot = serialLot;
        }

        doc.setSerialDueDate(dueDate);

        // A six-digit yyMMdd string overrides the detail's manufacture date set above. A
        // ParseException propagates to the caller's catch.
        if (manufactureDate != null) {
            DateFormat format = new SimpleDateFormat("yyMMdd", Locale.US);
            Date manufactureDateVal = format.parse(manufactureDate);

            doc.setManufactureDate(manufactureDateVal);
        }

        Call<ResponseDocumentPositionDetail> positionDocumentCall = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createNewDocumentPosition(doc);

        // Cleared before the call, so amounts entered while it runs start from zero.
        diffAmount = BigDecimal.ZERO;

        Response<ResponseDocumentPositionDetail> response = positionDocumentCall.execute();

        // The error handler is given the serial, or the lot when the serial is null or empty, as
        // the item identifier.
        if (!CommonFunctions.requestIsErrorJson(activity, response, barcode, (serial == null || serial.isEmpty()) ? serialLot : serial) && response.body() != null) {
            return response.body();
        } else {
            return null;
        }
    }

    /**
     * An empty detail list is treated like a failed call, and the list handler is not invoked.
     */
    public void requestGetPositionDetails(final Integer documentPositionId, final int locationId) {
        ExecutorService executor;
        executor = Executors.newFixedThreadPool(1);

        try {
            ResponseDocumentPositionDetailList response = executor.submit(() -> {
                Call<ResponseDocumentPositionDetailList> request = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getPickingReceiveDocumentPositionDetailList(documentPositionId, locationId);
                Response<ResponseDocumentPositionDetailList> reply = request.execute();

                if (!CommonFunctions.requestIsErrorJson(activity, reply) && reply.body() != null && reply.body().documentPositionDetailList != null && !reply.body().documentPositionDetailList.isEmpty()) {
                    return reply.body();
                } else {
                    return null;
                }
            }).get();

            if (response != null)
                onShowDocumentPositionDetailListResponse(response);

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private void requestGetStockDataAllSerials(final int productId, final int locationId) {
        // Only type 2 products load stock. lotStub must exist whenever a result comes back.
        if (currentProduct != null && currentProduct.id_product_type == IFC.ProductType.K) {
            ExecutorService executor = Executors.newFixedThreadPool(1);
            try {

                List<ResponseStockAllSerials> responseStockAllSerials = executor.submit(() -> {
                    Call<List<ResponseStockAllSerials>> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getStockDataAllSerials(productId, locationId, currentHead.id);
                    Response<List<ResponseStockAllSerials>> reply = request.execute();


                    if (!CommonFunctions.requestIsErrorJson(activity, reply) && reply.body() != null) {
                        return reply.body();
                    }

                    return null;

                }).get();

                if (responseStockAllSerials != null) {
                    lotStub.listAdapter.addStocksToProducts(responseStockAllSerials);
                }

            } catch (Exception e) {
                CommonFunctions.requestShowFailure(activity, e);
            } finally {
                executor.shutdown();
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    public void requestPositionNavigation(int currentPositionId, int moveBy) {
        Call<ResponseDocumentPosition> call = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getNavigatedPickingDocumentPosition(currentHead.id, currentPositionId, moveBy, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseDocumentPosition>() {
            @Override
            public void onResponse(Call<ResponseDocumentPosition> call, Response<ResponseDocumentPosition> response) {
                // An error or empty body clears the navigation state instead of leaving the old
                // position shown.
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    onNavigatePositionResponse(response.body());
                } else clearNavigatePosition();
            }

            @Override
            public void onFailure(Call<ResponseDocumentPosition> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
                clearNavigatePosition();
            }
        });
    }

    /**
     * Looks up the serial's due date synchronously, then opens the matching lot, lot-as-due-date
     * or lot-input dialog.
     */
    public void requestGetSerialDueDate(final int productId, final String serial, final boolean manualClick, final String serialLot, final String scannedBarcodeFull, final String prodDate) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> responseFuture = executorService.submit(() -> {
            Response<ResponseProductSerial> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this).getProductSerialDueDate(productId, serial).execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return null;
        });
        executorService.shutdown();

        try {
            // get() blocks the calling thread until the request ends. The wait message is
            // registered on the future before that.
            CommonFunctions.ShowFutureExecutionWaitMessage(responseFuture, activity);
            ResponseProductSerial serialResponse = responseFuture.get();
            if (serialResponse != null) {
                DocumentPositionDetail documentPositionDetailForSerial = currentPosition.getDocumentPositionDetailForSerial(serial);
                // When the product requires a variety or country code and the serial's detail
                // lacks it, the lot information step runs first. The call assumes
                // getDocumentPositionDetailForSerial returns a detail here.
                if ((currentProduct.mandatory_variety == 1 && (documentPositionDetailForSerial.getVariety() == null || documentPositionDetailForSerial.getVariety().isEmpty())) ||
                        (currentProduct.mandatory_country_code == 1 && (documentPositionDetailForSerial.getCountryCode() == null || documentPositionDetailForSerial.getCountryCode().isEmpty()))) {
                    // A detail without an id is not stored yet, so its lot information is fetched.
                    // A stored detail is shown as it is.
                    if (documentPositionDetailForSerial.getId() == null) {
                        getLotInformation(serial, true, manualClick, serialResponse, serialLot, scannedBarcodeFull, prodDate);
                    } else {
                        showLotInformation(serial, documentPositionDetailForSerial, true, manualClick, serialResponse, serialLot, scannedBarcodeFull, prodDate);
                    }
                } else if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                    showLotEqualsDueDateInput(serial, serialResponse, serialLot, scannedBarcodeFull, prodDate, null, null, manualClick);
                } else {
                    showLotInputs(serial, manualClick, serialResponse, scannedBarcodeFull, prodDate, null, null);
                }
            } else {
                if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                    showLotEqualsDueDateInput(serial, serialResponse, serialLot, scannedBarcodeFull, prodDate, null, null, manualClick);
                } else {
                    showLotInputs(serial, manualClick, serialResponse, scannedBarcodeFull, prodDate, null, null);
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    public void requestPlaceholderForPickingPosition(int currentPickingPositionId, boolean virtualPickingPosition) {
        Call<ResponseInteger> call = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getPlaceholderDocumentPositionIdIssue(currentHead.id, currentPickingPositionId, virtualPickingPosition, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseInteger>() {
            @Override
            public void onResponse(Call<ResponseInteger> call, Response<ResponseInteger> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    currentPosition.setId(response.body().intVal);
                    requestGetPositionDetails(response.body().intVal, -1);
                }
            }

            @Override
            public void onFailure(Call<ResponseInteger> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }


    /**
     * Synchronous call that returns the server's flag. It returns false on an error, an empty body
     * or an interrupt.
     */
    private boolean requestWriteLotNoteToPositionDetail_Synchronous(Integer document_position_detail_id) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> responseFuture = executorService.submit(() -> {
            Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this).SetLotNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id).execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return null;
        });
        executorService.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(responseFuture, activity);
            ResponseBoolean responseBoolean = responseFuture.get();
            return (responseBoolean != null ? responseBoolean.boolVal : false);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }

    /**
     * Same contract as the lot-note call: the server flag, or false on any failure.
     */
    private boolean requestWriteLotDateNoteToPositionDetail_Synchronous(Integer document_position_detail_id) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> responseFuture = executorService.submit(() -> {
            Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this).SetLotDateNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id).execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return null;
        });
        executorService.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(responseFuture, activity);
            ResponseBoolean responseBoolean = responseFuture.get();
            return (responseBoolean != null ? responseBoolean.boolVal : false);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }

    /**
     * Returns null on failure or when there is no data, so callers only need a null check.
     */
    private List<ResponseSsccData> RequestSSCCDetails(String ssccCode) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        try {
            Future<List<ResponseSsccData>> responseFuture = executorService.submit(() -> {
                Response<List<ResponseSsccData>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this).requestSsccDetails(ssccCode).execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                } else return null;
            });

            List<ResponseSsccData> responseList = responseFuture.get();
            // An empty list is normalised to null.
            if (responseList == null || responseList.isEmpty()) {
                return null;
            } else return responseList;
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        } finally {
            // The single-use executor is shut down whether the call succeeded or failed.
            executorService.shutdown();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //ON RESPONSE METHODS
    ////////////////////////////////////////////////////////////////////////////////////////////

    private void onLocationFound(ResponseLocation response, boolean scanned) {
        // A location that blocks manual selection is accepted only when scanned.
        if (response.block_manual_select && !scanned) {
            AlertDialog d = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
            if (!activity.isFinishing()) d.show();
        } else {
            currentLocation = response;
            // A location starts a new detail; the location's own details, loaded below or with the
            // product, replace it, and a location without details keeps it.
            currentPositionDetail = new DocumentPositionDetail();
            updateScreenWithCurrentLocation(response);
            setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
            // Locations of type 2 also go through setGroundLocation, using their barcode.
            if (currentLocation.id_location_type == 2) setGroundLocation(currentLocation.barcode);
            // Details reload only once product, location and position id are all known.
            if (currentProduct != null && currentLocation != null && currentPosition.getId() != null) {
                requestGetPositionDetails(currentPosition.getId(), response.id);
            }
        }
    }

    private void onProductFound(ResponseProduct response, String scannedBarcodeFull, boolean scanned) {
        // Alternate barcodes are appended without removing duplicates, and the list is created on
        // first use.
        if (response != null && response.alternateBarcodeList != null) {
            if (currentPosition.getAlternateBarcodeList() == null)
                currentPosition.setAlternateBarcodeList(new ArrayList<>());
            currentPosition.getAlternateBarcodeList().addAll(response.alternateBarcodeList);
        }
        // Switching to a different product is refused once the position has details. Pending GS1
        // stages are dropped so that no half-processed scan carries over.
        if (currentProduct != null && !currentProduct.code.equals(response.code) && positionHasDetails()) {
            AlertDialog d = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error), null, R.drawable.ic_warning_white_48dp, this, null);

            if (!isFinishing()) d.show();

            gs1ProcessStages.clear();
        } else {
            currentProduct = response;
            updateScreenWithCurrentProduct(response);
            updateScreenWithProductDefaultLocation(currentProduct);
            updateAmountInPackView(currentProduct);
            changeViewStub(currentProduct.id_product_type);

            if (currentProduct.id_product_type == IFC.ProductType.N) {
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), (currentProduct == null ? currentSuggestedProduct : currentProduct), itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, false, activity);
            } else if (currentProduct.id_product_type == IFC.ProductType.K) {
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), (currentProduct == null ? currentSuggestedProduct : currentProduct), lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, false, activity);

            } else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), (currentProduct == null ? currentSuggestedProduct : currentProduct), serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, false, activity);
            }

            // Bookkeeping type 2 skips both the stock lookup and the scan-add.
            if (response.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
                // Stock is requested only while the location is unconfirmed and the scan helper is
                // on. Otherwise, typed input for type 1 adds an amount from the barcode.
                if (!locationConfirmed && CommonFunctions.isScanHelperOn(activity)) {
                    requestGetStockForProduct(currentProduct.id);
                    showStockForLocation = true;
                } else if (userInput && response.id_product_type == IFC.ProductType.N) {
                    itemStub.onScanAddAmount(scannedBarcodeFull);
                }
            }

        }

        // This runs in both branches, so after a refused switch the details reload for the product
        // that was kept.
        if (currentProduct != null && currentLocation != null && currentPosition.getId() != null) {
            requestGetPositionDetails(currentPosition.getId(), currentLocation.id);
        }
    }

    private void updateScreenWithProductDefaultLocation(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.default_location_barcode != null) {
                tvDefaultLocation.setVisibility(View.VISIBLE);
                // A barcode equal to the name is shown once. Otherwise the text is "barcode -
                // name".
                if (currentProduct.default_location_barcode.equals(currentProduct.default_location_name)) {
                    tvDefaultLocation.setText(currentProduct.default_location_name);
                } else
                    tvDefaultLocation.setText(currentProduct.default_location_barcode + " - " + currentProduct.default_location_name);
            } else {
                // The text is cleared as well so that a hidden view keeps no earlier product's
                // location.
                tvDefaultLocation.setVisibility(View.GONE);
                tvDefaultLocation.setText("");
            }
        }
    }

    private void updateAmountInPackView(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.amount_in_pack_for_barcode != null) {
                // Shown only above one. stripTrailingZeros turns 12.000 into "12". INVISIBLE keeps
                // the row's space, and a null factor leaves the row as the previous product left
                // it.
                if (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    rlAmountInPack.setVisibility(View.VISIBLE);
                    tvAmountInPack.setText(currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
                } else rlAmountInPack.setVisibility(View.INVISIBLE);
            }
            if (currentProduct.amount_in_pack_for_product != null) {
                // The per-product pack line shows only when the factor is not exactly one
                // (compareTo ignores scale, so 1.00 counts as one) and the summed amount is
                // positive. For example, a sum of 3 and a factor of 12 shows 36.
                if (currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0) {
                    rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                    tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getSumAmount().multiply(currentProduct.amount_in_pack_for_product)));
                } else rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation, boolean scannedContentBool) {
        if (productOrLocation.scanned_object == 2) {
            // Location scans are refused while the head blocks locations.
            if (currentHead.location_to_blockade == 1) {
                AlertDialog d = CommonFunctions.getAlertWithMessage(getString(R.string.use_of_locations_is_blocked), null, R.drawable.ic_warning_white_48dp, this, null);

                if (!isFinishing()) d.show();
            } else {
                requestGetLocation(productOrLocation.scanned_content, scannedContentBool);
            }
        } else if (productOrLocation.scanned_object == 1) {
            // The code is kept before the product request is sent.
            productCode = productOrLocation.scanned_content;
            requestGetProduct(null, productOrLocation.scanned_content, "", productOrLocation.scanned_content, scannedContentBool);
        } else {
            // Anything that is not a product or a location is taken as a serial or lot only after
            // both are confirmed and the product type is not 1. Otherwise it is reported as
            // unknown.
            if (locationConfirmed && productConfirmed && currentProduct.id_product_type != IFC.ProductType.N) {
                inputSerialOrLot(productOrLocation, scannedContentBool, null);
            } else {
                AlertDialog d = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(productOrLocation.scanned_content)), null, R.drawable.ic_warning_white_48dp, this, null);

                if (!isFinishing()) d.show();
            }
        }
    }

    private void inputSerialOrLot(ResponseProductOrLocation productOrLocation, boolean scannedContentBool, String prodDate) {
        if (currentProduct.id_product_type == IFC.ProductType.K) {
            List<ResponsePositionDetailScan> scanList = currentPosition.getScanList();
            boolean exists = false;
            // Stored scans are checked only for scanned input, never for typed input.
            if (scanList != null && scannedContentBool) {
                for (ResponsePositionDetailScan detailScan : scanList) {
                    if (detailScan.scanned_barcode_full.equals(productOrLocation.scanned_content)) {
                        exists = true;
                        break;
                    }
                }
            }


            // Operator precedence groups this as (setting 1082 is 1 AND the content is in
            // this.scanList AND it was scanned) OR exists. A match against the position's stored
            // scans blocks the entry whatever the setting is.
            if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_RESCANNING_SAME_BARCODE, getApplicationContext()).getIntValue() == 1
                    && (this.scanList.contains(productOrLocation.scanned_content) && scannedContentBool)
                    || exists) {
                Snackbar.make(clContainer, String.format(getString(R.string.barcode_already_scanned_message), productOrLocation.scanned_content), Snackbar.LENGTH_SHORT).show();
            } else {
                // The content is recorded before the due-date lookup, so a repeat scan is caught
                // even when that lookup fails.
                this.scanList.add(productOrLocation.scanned_content);
                // The full barcode is passed only for scanned input, and typed input passes null.
                requestGetSerialDueDate(currentProduct.id, productOrLocation.scanned_content, false, null, scannedContentBool ? productOrLocation.scanned_content : null, prodDate);
            }
        } else if (currentProduct.id_product_type == IFC.ProductType.S) {
            // A type 3 serial always adds an amount of one.
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            requestCreateNewDocumentPosition(BigDecimal.ONE, productOrLocation.scanned_content, productOrLocation.scanned_content, null, null, scannedContentBool ? productOrLocation.scanned_content : null, prodDate, null, null);
        } else if (currentProduct.id_product_type == IFC.ProductType.E) {
            // The serial must already have a detail, because its lot and due date prefill the
            // dialog.
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            String serialLot = currentPositionDetail.getSerialLot();
            Date serialDueDate = currentPositionDetail.getSerialDueDate();

            InputDetailDialog.DialogListener dialogListener = serialOrLot -> {
                // Null or empty input does nothing.
                if (serialOrLot != null && !serialOrLot.isEmpty()) {
                    Date dueDate = (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null) ? null : gs1AnalyseResult.getSerialDueDate();
                    // Falls back to the detail's stored due date when the GS1 result gives none.
                    showSerialLotDateInput(productOrLocation.scanned_content, ((dueDate == null) ? serialDueDate : dueDate), serialOrLot, scannedContentBool ? productOrLocation.scanned_content : null, prodDate);
                }
            };
            InputDetailDialog builder = new InputDetailDialog(this, currentProduct, dialogListener);
            // The lot stored on the detail prefills the dialog.
            builder.setPredefinedValue(serialLot);
            builder.show();
        }
    }

    private void onNavigatePositionResponse(ResponseDocumentPosition response) {
        // A null or -1 id means there is no neighbouring position. In that case an end or start
        // message is shown and the activity finishes when the dialog callback fires.
        if(response.id != null && response.id != -1){
            DocumentPosition newDocumentPosition = new DocumentPosition();
            newDocumentPosition.fillData(response);

            // Reload activity

            Intent intent = getIntent();
            // The intent is taken before finish() and then reused for the new position. This
            // replaces the current instance instead of stacking a new one on top of it.
            finish();

            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("DOCUMENT_POSITION", newDocumentPosition);
            intent.putExtra("DOCUMENT_POSITION_IS_NAVIGATED", true);
            // The preconfirmed flag and the scanned code are cleared so the next position does not
            // inherit the previous scan.
            intent.removeExtra("PRODUCT_PRECONFIRMED");
            intent.putExtra("SCANNED_PRODUCT_CODE", "");
            startActivity(intent);

            // A positive navigatePositionLocation means forward. Zero or negative is treated as
            // backward, both for the animation and for which button flashes red.
            if (navigatePositionLocation > 0) {
                overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
            } else {
                overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
            }
        } else {
            AlertDialogMessageInterface dialogCallback = s -> finish();

            if (navigatePositionLocation > 0) {
                CommonFunctions.animateView(this, ibNavigateForward, R.color.default_red);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.document_reached_end_snackbar_message), null, R.drawable.ic_info_outline_white_48dp , activity, dialogCallback, null, 2000, EnumMessageBoxButtons.MessageBoxButtons.None);
                // Showing a dialog on a finishing activity can fail on Android, so the dialog is
                // shown only while the activity is alive.
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
            } else {
                CommonFunctions.animateView(this, ibNavigateBack, R.color.default_red);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.document_reached_start_snackbar_message), null, R.drawable.ic_info_outline_white_48dp , activity, dialogCallback, null, 2000, EnumMessageBoxButtons.MessageBoxButtons.None);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
            }
        }

        // This runs on both branches, so a later response is never read with a stale direction.
        clearNavigatePosition();
    }

    private void clearNavigatePosition() {
        tvNavigationCounter.setText("");
        navigatePositionLocation = 0;
    }

    /**
     * This handles a saved detail. It updates the position totals, picks the current detail, and
     * then refreshes the lot, serial or item views for the position's product type.
     */
    private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail documentPositionDetail) {
        IFC.DetailAction currentAction;
        if (null == currentPositionDetail) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        getStockAmount();


        // The sum must be read before updateOrInsertDetail, because the change is measured as
        // after minus before. If the sum goes from 10 to 13, diffAmount is 3, and a realised total
        // of 40 across orders becomes 43. This local diffAmount shadows the field of the same
        // name.
        BigDecimal oldPositionSumAmount = currentPosition.getSumAmount();
        currentAction = currentPosition.updateOrInsertDetail(documentPositionDetail, this.currentProduct);
        BigDecimal posSumAmount = currentPosition.getSumAmount();
        BigDecimal diffAmount = posSumAmount.subtract(oldPositionSumAmount);
        currentPosition.setOrdersProductSumRealisedAmount(currentPosition.getOrdersProductSumRealisedAmount().add(diffAmount));

        // When the saved detail carries an SSCC, that code is stamped onto every detail that has a
        // positive amount and no SSCC yet. The collapse step runs afterwards so the newly stamped
        // details merge with existing ones under the same code.
        if (documentPositionDetail.sscc != null && !documentPositionDetail.sscc.isEmpty()) {
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                for (DocumentPositionDetail dpd : currentPosition.getDocumentPositionDetailsList()) {
                    if (dpd.getDetailAmount().compareTo(BigDecimal.ZERO) > 0 && (dpd.getSSCCCode() == null || dpd.getSSCCCode().isEmpty())) {
                        dpd.setSSCCCode(documentPositionDetail.sscc);
                    }
                }
                // Collapse details with the same SSCC code
                DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());
            }
        }

        // For product types 2, 3 and 4, the detail whose serial equals the response serial becomes
        // current. If none matches, currentPositionDetail keeps its previous value, or the empty
        // one created above.
        if (currentPosition.getIdProductType() == IFC.ProductType.K
            || currentPosition.getIdProductType() == IFC.ProductType.S
                || currentPosition.getIdProductType() == IFC.ProductType.E) {
            for (DocumentPositionDetail dpd : currentPosition.getDocumentPositionDetailsList()) {
                if (documentPositionDetail != null && documentPositionDetail.serial != null && documentPositionDetail.serial.equals(dpd.getSerial())) {
                    currentPositionDetail = dpd;
                    break;
                }
            }
        } else {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }
        positionAction = 12;

        // Write new Lot date to LOT
        if (Session.getDocumentSetting(IFC.DocumentSetting.SET_POSITION_NOTE_IF_SERIAL_DATE_SHORTER_THAN_THE_MINIMUM_FOR_CUSTOMER, this).getIntValue() == 1) {
            if (!currentPositionDetail.isDueDateAcceptable()) {
                requestWriteLotDateNoteToPositionDetail_Synchronous(currentPositionDetail.getId());
            }
        }

        final IFC.DetailAction finalAction = currentAction;
        final BigDecimal finalDiffAmount = diffAmount;
        // View and adapter updates must run on the main thread, so all of them are posted here.
        runOnUiThread(() -> {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                // An insert is always announced at row 0, and an update at a later row is
                // announced as a change plus a move to row 0. The adapter therefore expects
                // updateOrInsertDetail to leave the touched detail at the head of the list.
                if (finalAction.getRowAction() == IFC.RowAction.INSERTED) {
                    lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
                } else if (finalAction.getRowAction() == IFC.RowAction.UPDATED) {
                    if(finalAction.getRowIndex() == 0)
                        lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                    else {
                        lotStub.rvPosLots.getAdapter().notifyItemChanged(finalAction.getRowIndex());
                        lotStub.rvPosLots.getAdapter().notifyItemMoved(finalAction.getRowIndex(), 0);
                    }
                }

                // Scrolling to the top keeps the row that was just touched in view.
                lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);

                BigDecimal posAmount = currentPosition.getAmountOnLocation();
                CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, false, activity);
                // Update value of the task
                tvAmountThisOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                        CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
                ));
                //sum amount of the detail
                completePositionSumAmount = documentPositionDetail.position_sum_amount;

                // Update available stock remaining amount
                UpdateAvailableStockForLOT(currentPositionDetail, documentPositionDetail, finalDiffAmount);
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (finalAction.getRowAction() == IFC.RowAction.INSERTED) {
                    serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
                } else if (finalAction.getRowAction() == IFC.RowAction.UPDATED) {
                    if(finalAction.getRowIndex() == 0)
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                    else {
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(finalAction.getRowIndex());
                        serialStub.rvPosSerials.getAdapter().notifyItemMoved(finalAction.getRowIndex(), 0);
                    }
                }
                serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);
                getStockAmount();
                BigDecimal posAmount = currentPosition.getAmountOnLocation();
                CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, false, activity);
                // Update value of the task
                tvAmountThisOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                        CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
                ));

                //sum amount of the detail
                completePositionSumAmount = documentPositionDetail.position_sum_amount;
            } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
                getStockAmount();
                // BigDecimal.equals also compares scale, so a sum of 0.00 does not count as zero
                // here. The reset runs only when the sum equals ZERO and the response id is null
                // or -3. It takes the sum from the response and empties the detail list.
                if (BigDecimal.ZERO.equals(currentPosition.getSumAmount()) && (documentPositionDetail.id == null || documentPositionDetail.id == -3)) {
                    currentPosition.setSumAmount(documentPositionDetail.positionSumAmount);
                    currentPosition.setAmountOnLocation(BigDecimal.ZERO);
                    currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
                    currentPositionDetail = new DocumentPositionDetail();
                }

                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());

                BigDecimal posAmount = currentPosition.getAmountOnLocation();
                CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, false, activity);
                // Update value of the task
                tvAmountThisOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                        CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
                ));

                //sum amount of the detail
                completePositionSumAmount = documentPositionDetail.position_sum_amount;
                this.diffAmount = BigDecimal.ZERO;
            }

            // Update content amount in pack
            updateAmountInPackView(currentProduct);

            // mAllOrdersSum is a string, and a null value is shown as zero.
            tvAmountAllOrders.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()),
                    mAllOrdersSum == null ? BigDecimal.ZERO : mAllOrdersSum
            ));

            // Entire position is processed
            if(currentPosition.getSumAmount().equals(currentPosition.getExpectedAmount())) {
                // If enabled in setting -> close document
                if(CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")){
                    requestIsDocumentExactlyProcessed(currentHead);
                }
                // If enabled in setting -> go back to document positions
                else if (CommonFunctions.getBooleanPreference(activity, "go_back_to_positions_when_position_processed")) {
                    Intent i = new Intent(activity, ReceivePickingDocumentPositionsActivity.class);
                    // With CLEAR_TOP, an existing positions activity in the task is brought back
                    // and the activities above it are cleared.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
                    i.putExtra("DOCUMENT_HEAD", currentHead);
                    startActivity(i);
                    finish();
                }
            }
        });
    }

    /**
     * A stock row is matched by serial with Objects.equals, so a null serial matches a null
     * serial. The diff is added to the first match only. With no match, a new row is added holding
     * the response's full detail_amount rather than the diff.
     */
    private void UpdateAvailableStockForLOT(DocumentPositionDetail currentPositionDetail, ResponseDocumentPositionDetail documentPositionDetail, BigDecimal finalDiffAmount) {
        boolean found = false;
        for (int i = 0; i < lotStub.listAdapter.getResponseStockList().size(); i++) {
            if (Objects.equals(lotStub.listAdapter.getResponseStockList().get(i).serial, currentPositionDetail.getSerial())) {
                lotStub.listAdapter.getResponseStockList().get(i).amount = lotStub.listAdapter.getResponseStockList().get(i).amount.add(finalDiffAmount);
                found = true;
                break;
            }
        }
        // No stock record for this serial yet -> add one
        if(!found && null != documentPositionDetail) {
            ResponseStockAllSerials newRemainingAmountRecord = new ResponseStockAllSerials();
            newRemainingAmountRecord.serial = documentPositionDetail.serial;
            newRemainingAmountRecord.amount = documentPositionDetail.detail_amount;

            lotStub.listAdapter.getResponseStockList().add(newRemainingAmountRecord);
        }

        // Stock amount field
        BigDecimal amount = CommonFunctions.newBigDecimal(stockAmount.getText().toString());
        // The stock amount is refreshed only when the stock field's text yields a non-null value
        // from newBigDecimal.
        if(null != amount) {
            getStockAmount();
        }
    }

    /**
     * This loads the detail list. A new position gets the statistics listener only when it is
     * created here; an existing position keeps the listener it already has.
     */
    private void onShowDocumentPositionDetailListResponse(ResponseDocumentPositionDetailList documentPositionDetailList) {

        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
            currentPosition.PositionDetailContentChangedListener = this::calculateUnassignedDetailsStatistics;
        }

        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        // The details are collapsed by SSCC right after filling, so every view below sees the
        // merged list.
        currentPosition.fillDetails(documentPositionDetailList.documentPositionDetailList);

        // Collapse details with the same SSCC code
        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());

        // Document type 21 hides the action menu.
        if (currentHead.id_document_type != null && currentHead.id_document_type == EnumDocumentTypes.RECEIVE_PICKING_WORK_ORDER) {
            fabMenu.setVisibility(View.GONE);
        }

        if (currentPosition != null) {
            if (currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() > 0 && currentPosition.getDocumentPositionDetailsList().get(0).getId() != null) {
                positionAction = 12;
            }
        }

        CommonFunctions.getFormatedValue(currentPosition.getAmountOnLocation());

        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            // The whole list has been replaced, so the full adapter is refreshed instead of single
            // rows.
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
            BigDecimal posAmount = currentPosition.getAmountOnLocation();
            CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, false, activity);
            // Update value of the task
            tvAmountThisOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                    CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
            ));
            //update the order amount
            completePositionSumAmount = currentPosition.getSumAmount();
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
            BigDecimal posAmount = currentPosition.getAmountOnLocation();
            CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, false, activity);
            // Update value of the task
            tvAmountThisOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                    CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
            ));
            //update the order amount
            completePositionSumAmount = currentPosition.getSumAmount();
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {

            BigDecimal posAmount = currentPosition.getAmountOnLocation();
            CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, false, activity);
            // Update value of the task
            tvAmountThisOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                    CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
            ));
            //update the order amount
            completePositionSumAmount = currentPosition.getSumAmount();

            // The detail without an SSCC is chosen only when the list is non-empty; otherwise the
            // current detail stays as it was.
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
            }
            updateTypeNDetails(null);
        }

        // This is called last so data-binding observers see the final state of the position.
        currentPosition.notifyPropertyChanged(); // Notify data-binding observers
    }

    /**
     * This falls back to the suggested product when there is no current product, and does nothing
     * when both are null. The product type is passed only from currentProduct, not from the
     * suggested one.
     */
    private void calculateUnassignedDetailsStatistics() {
        ResponseProduct product = this.currentProduct == null ? currentSuggestedProduct : this.currentProduct;
        List<ResponseProduct> products = new ArrayList<>();
        if (product != null) {
            products.add(product);

            // Get number of details without SSCC assigned for all products
            Map<Integer, BigDecimal> unassignedDetailsStatistics = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(
                    currentPosition.getDocumentPositionDetailsList(),
            currentHead.sscc_list,
                    this.currentProduct != null ? Integer.valueOf(this.currentProduct.id_product_type) : null
            );

            // Check unassigned detail statistics for current product
            if (ssccAmount1Check) {

                // Makes those views visible
                tvUnassignedToSSCCAsPerPack1.setVisibility(View.VISIBLE);
                tvUnassignedToSSCCAsPerPack1Title.setVisibility(View.VISIBLE);

                // Check amount in pack 1
                DocumentUtility.CompareDetails cd;
                if ((cd = DocumentUtility.checkAmountInPack1(products, unassignedDetailsStatistics)).getSuccess() && unassignedDetailsStatistics.isEmpty()) {
                    // On success with no unassigned details, a zero-amount row carrying the
                    // product's pack size is added so the formatted text still shows that pack.
                    cd.getProducts().add(new DocumentUtility.ProductInfo("", BigDecimal.ZERO, products.get(0).amount_in_pack_for_product));
                }
                String dispText = DocumentUtility.formatProductDetails(cd, false);
                tvUnassignedToSSCCAsPerPack1.setText(dispText);
                if (cd.getSuccess()) {
                    // Success
                    tvUnassignedToSSCCAsPerPack1.setTextColor(ContextCompat.getColor(this, R.color.default_light_green));
                } else {
                    // Failure
                    tvUnassignedToSSCCAsPerPack1.setTextColor(ContextCompat.getColor(this, R.color.default_red));
                }
            } else {
                // Makes those views invisible
                tvUnassignedToSSCCAsPerPack1.setVisibility(View.GONE);
                tvUnassignedToSSCCAsPerPack1Title.setVisibility(View.GONE);
            }

            if (ssccAmount2Check) {

                // Makes those views visible
                tvUnassignedToSSCCAsPerPack2.setVisibility(View.VISIBLE);
                tvUnassignedToSSCCAsPerPack2Title.setVisibility(View.VISIBLE);

                // Check amount in pack 2
                DocumentUtility.CompareDetails cd;
                if ((cd = DocumentUtility.checkAmountInPack2(products, unassignedDetailsStatistics)).getSuccess() && unassignedDetailsStatistics.isEmpty()) {
                    // This mirrors the pack 1 case, using the product's second pack size.
                    cd.getProducts().add(new DocumentUtility.ProductInfo("", BigDecimal.ZERO, products.get(0).amount_in_pack_for_product_2));
                }
                String dispText = DocumentUtility.formatProductDetails(cd, false);
                tvUnassignedToSSCCAsPerPack2.setText(dispText);
                if (cd.getSuccess()) {
                    // Success
                    tvUnassignedToSSCCAsPerPack2.setTextColor(ContextCompat.getColor(this, R.color.default_light_green));
                } else {
                    // Failure
                    tvUnassignedToSSCCAsPerPack2.setTextColor(ContextCompat.getColor(this, R.color.default_red));
                }
            } else {
                // Makes those views invisible
                tvUnassignedToSSCCAsPerPack2.setVisibility(View.GONE);
                tvUnassignedToSSCCAsPerPack2Title.setVisibility(View.GONE);
            }
        }
    }

    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail resultSet) {
        BigDecimal sumToRemove = currentPosition.getSumAmount();
        // This must run before sumAmount is overwritten further down, because it takes the old
        // position sum. For example, an old sum of 10 with a server sum of 7 gives -3, which later
        // lowers the all-orders realised amount from 25 to 22.
        sumToRemove = resultSet.positionSumAmount.subtract(sumToRemove);

        currentPosition.setCompletePositionSumAmount(resultSet.positionSumAmount);

        if (currentPosition.getScanList() == null)
            currentPosition.setScanList(new ArrayList<>());
        currentPosition.setScanList(resultSet.scanList);

        completePositionSumAmount = currentPosition.getCompletePositionSumAmount();

        if (currentPosition.getIdProductType() == IFC.ProductType.K) // LOT
        {
            if (lotStub != null && lotStub.listAdapter != null) {
                for (DocumentPositionDetail detailToDelete : lotStub.listAdapter.getCheckedItems()) {
                    // The stock is corrected for each checked detail before removeSelected runs,
                    // while those details are still in the adapter. Negating the amount gives back
                    // the stock that the detail had taken.
                    UpdateAvailableStockForLOT(detailToDelete, null, detailToDelete.getDetailAmount().negate());
                }
                lotStub.listAdapter.removeSelected();

                //update local data for LOT (When syncing VIEW model)
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.getFormatedValue(currentPosition.getAmountOnLocation().stripTrailingZeros());

                //refresh amount information with values from updated object
                CommonFunctions.refreshDetailSumAmountView
                        (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2,
                                false, activity);

                tvAmountThisOrder.setText(String.format("%s/%s", resultSet.positionSumAmount.stripTrailingZeros().toPlainString()
                        , currentPosition.getExpectedAmount().toPlainString()));
            }

        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) // SERIAL OR SINGLE SERIAL
        {
            if (serialStub != null && serialStub.listAdapter != null) {
                //remove serial number from list
                serialStub.listAdapter.removeSelected();

                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.getFormatedValue(currentPosition.getAmountOnLocation().stripTrailingZeros());

                getStockAmount();

                //refresh amount information with values from updated object
                CommonFunctions.refreshDetailSumAmountView
                        (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2,
                                false, activity);


                tvAmountThisOrder.setText(String.format("%s/%s", resultSet.positionSumAmount.stripTrailingZeros().toPlainString()
                        , currentPosition.getExpectedAmount().toPlainString()));

            }

        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) // ITEM
        {
            if (itemStub != null) {
                getStockAmount();

                //update local data for ITEM (When syncing VIEW model)
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.getFormatedValue(currentPosition.getAmountOnLocation().stripTrailingZeros());


                //refresh amount information with values from updated object
                CommonFunctions.refreshDetailSumAmountView
                        (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2,
                                false, activity);

                tvAmountThisOrder.setText(String.format("%s/%s", resultSet.positionSumAmount.stripTrailingZeros().toPlainString()
                        , currentPosition.getExpectedAmount().toPlainString()));

            }
        }

        if (currentPosition.getDocumentPositionDetailsList() != null) {
            currentPosition.setSumAmount(resultSet.positionSumAmount);
            for (DocumentPositionDetail dpd : currentPosition.getDocumentPositionDetailsList()) {
                // Details whose ids were sent for deletion lose their id here. Every remaining
                // detail takes the new position sum from the server.
                if (currentDeleteDetailsIds != null && currentDeleteDetailsIds.contains(dpd.getId())) {
                    dpd.setId(null);
                    currentPosition.notifyPropertyChanged();
                }
                dpd.setPositionSumAmount(resultSet.positionSumAmount);
            }
        }

        // When the server also deleted the parent position, the local position loses its id and
        // gets a fresh empty detail. A placeholder is requested only when the position belongs to
        // a picking position.
        if (resultSet.parentPositionDeleted) {
            currentPosition.setId(null);
            currentPosition.setSumAmount(currentPosition.getSumAmount().add(diffAmount));
            // diffAmount is applied once and then cleared, so a later delete cannot add it again.
            diffAmount = BigDecimal.ZERO;
            currentPositionDetail = new DocumentPositionDetail();

            if (currentPosition.getPickingPositionId() != null)
                requestPlaceholderForPickingPosition(currentPosition.getPickingPositionId(), currentPosition.getVirtualPickingPosition());
        }

        // This adds the signed change captured at the top of the method, so the all-orders total
        // drops by exactly what this delete removed from this position.
        currentPosition.setOrdersProductSumRealisedAmount(currentPosition.getOrdersProductSumRealisedAmount().add(sumToRemove));
        currentPosition.setSumAmount(resultSet.positionSumAmount);

        updateAmountInPackView(currentProduct);

        // A null all-orders total shows as zero.
        tvAmountAllOrders.setText(String.format("%s/%s", CommonFunctions.getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount())
                , mAllOrdersSum == null ? BigDecimal.ZERO : mAllOrdersSum));

        // Update menu in the end
        currentMenu = defaultMenu;
        // The menu is rebuilt only after currentMenu is reset to the default.
        invalidateOptionsMenu();
    }

    @OnClick({R.id.content_receive_picking_position_details_common_tv_navigation_clickable_layout_right,
              R.id.content_receive_picking_position_details_common_tv_navigation_clickable_layout_left})
    public void navigatePositions(View view) {
        if (view.getTag().equals(getString(R.string.tag_position_navigation_button_forward)))
            navigatePositionLocation = navigatePositionLocation + 1;

        else if (view.getTag().equals(getString(R.string.tag_position_navigation_button_backward)))
            navigatePositionLocation = navigatePositionLocation - 1;

        // Positive offsets show the count followed by '>' marks. Zero and negative offsets show
        // '<' marks followed by the absolute count.
        if (navigatePositionLocation > 0)
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation),
                    CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)
                    , String.valueOf(navigatePositionLocation)
                    , CommonFunctions.repeatChar('>', navigatePositionLocation, 5)));
        else
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation)
                    , CommonFunctions.repeatChar('<', navigatePositionLocation, 5)
                    , String.valueOf(Math.abs(navigatePositionLocation))
                    , CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)));

        // cancel(false) drops a move that is still pending without interrupting one already
        // running. Only the last click in a burst reaches the server.
        if (navigationScheduledFuture != null)
            navigationScheduledFuture.cancel(false);

        // Navigation is delayed so repeated clicks add up to a single move
        navigationScheduledFuture = scheduleTaskExecutor.schedule(() ->
        {
            // navigatePositionLocation is read when the task fires, not when the click happened,
            // so it holds the net of all clicks made within the delay. A position without an id
            // sends Integer.MAX_VALUE instead.
            runOnUiThread(() -> callPositionNavigation(currentPosition != null && currentPosition.getId() != null
                    ? currentPosition.getId() : Integer.MAX_VALUE, navigatePositionLocation));
        }, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Moves by direction steps from the given position.
     */
    public void callPositionNavigation(int positionId, int direction) {
        // A net offset of zero, such as one click forward and one back, sends no request.
        if (direction != 0) {
            requestPositionNavigation(positionId, direction);
        }
    }

    @OnClick(R.id.content_receive_picking_position_details_common_ll_location_click_area)
    public void onLocationClick(View view) {
        ClickUtils.preventTwoClick(view);

        ResponseWorkerGroupPermission blockLocationPermission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
        // Permission 30 with bit_value set blocks location selection for every case below.
        if (blockLocationPermission != null && blockLocationPermission.bit_value) {
            AlertDialog blockedMessageDialog = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    activity, null, null);

            if (!activity.isFinishing())
                blockedMessageDialog.show();
        } else if (positionHasDetails() && positionAction != 11) { //only return the original location if position has details
            // A suggested location marked block_manual_select refuses confirmation even when the
            // permission allows it.
            if (currentSuggestedLocation == null || !currentSuggestedLocation.block_manual_select) {
                AlertDialogMessageInterface confirmationListener = answer -> {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                    currentLocation = currentSuggestedLocation;
                    // The listener runs only from the dialog below, which is shown only when a
                    // suggested location exists, so currentLocation is not null here.
                    if (currentLocation.id_location_type == 2)
                        setGroundLocation(currentLocation.barcode);
                };

                if (currentLocation == null && currentSuggestedLocation != null) {
                    AlertDialog confirmationInfoDialog = CommonFunctions
                            .getAlertWithMessage(getString(R.string.document_confirm_location_message),
                                    String.format("%1$s\n%2$s", currentSuggestedLocation.name, currentSuggestedLocation.code),
                                    R.drawable.ic_info_outline_white_48dp, activity, confirmationListener, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                    if (!activity.isFinishing())
                        confirmationInfoDialog.show();
                }
            } else {
                AlertDialog blockedMessageDialog = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        activity, null, null);

                if (!activity.isFinishing())
                    blockedMessageDialog.show();
            }
        } else {
            InputLocationDialog.DialogListener dialogListener = (scanned_content, fromKeypad) -> {
                requestGetLocation(scanned_content, false);
            };

            new InputLocationDialog(currentHead.location_to_id, currentHead.id, this, dialogListener).show();
        }
    }

    @OnClick(R.id.content_receive_picking_position_details_common_ll_product_click_area)
    public void onItemClick(View view) {
        ClickUtils.preventTwoClick(view);
        // Before any detail exists the product can be chosen freely. Afterwards only the suggested
        // product can be confirmed.
        if (!positionHasDetails()) {
            InputProductDialog.DialogListener dialogListener =
                    (id) -> requestGetProduct(id, null, "", null, false);
            String allowedLocation = currentLocation != null ? currentLocation.barcode : null;
            InputProductDialog productSearchDialog = new InputProductDialog(this, allowedLocation,
                    currentHead.location_to_id, dialogListener);

            ResponseWorkerGroupPermission restrictItemClickSearchPermission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.PREFILL_THE_PRODUCT_ON_ANDROID_PRODUCT_SEARCH, activity);
            // A missing permission 28 also pre-fills the search text. Only an explicit false value
            // suppresses it.
            if (restrictItemClickSearchPermission == null || restrictItemClickSearchPermission.bit_value)
                productSearchDialog.setSearchText(productClickSearchCode);

            productSearchDialog.setShowServiceItemsOnly(allowOnlyService);
            productSearchDialog.show();
        } else {
            AlertDialogMessageInterface confirmationListener = answer -> {
                // The dialog below opens only when no product is set and a suggestion exists, so
                // currentProduct is not null inside this listener.
                currentProduct = currentSuggestedProduct;
                updateScreenWithCurrentProduct(currentProduct);

                if (currentProduct.id_product_type == IFC.ProductType.N) //ITEM
                    CommonFunctions.refreshDetailSumAmountView
                            (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                    itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2,
                                    false, activity);
                else if (currentProduct.id_product_type == IFC.ProductType.K) //LOT
                    CommonFunctions.refreshDetailSumAmountView
                            (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                    lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2,
                                    false, activity);
                else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) //SERIAL
                    CommonFunctions.refreshDetailSumAmountView
                            (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                    serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2,
                                    false, activity);

                // Details are fetched only once product, location and a stored position id are all
                // known.
                if (currentProduct != null && currentLocation != null && currentPosition.getId() != null)
                    requestGetPositionDetails(currentPosition.getId(), currentLocation.id);
            };

            if (currentProduct == null && currentSuggestedProduct != null) {
                AlertDialog confirmationInfoDialog = CommonFunctions
                        .getAlertWithMessage(getString(R.string.document_confirm_product_message),
                                String.format("%1$s\n%2$s", currentSuggestedProduct.name, currentSuggestedProduct.code),
                                R.drawable.ic_info_outline_white_48dp, activity, confirmationListener, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                if (!activity.isFinishing())
                    confirmationInfoDialog.show();
            }
        }
    }

    private void showManualDetailInput(String prodSerial)
    {
        // When every detail is delegated, manual entry is refused with the mandatory-serial
        // message.
        if (!currentPosition.allDetailsDelegated()) {
            // This clears any earlier GS1 parse so it cannot leak into the new detail.
            gs1AnalyseResult = new GS1();
            // If location or product is not yet confirmed, the call does nothing and shows no
            // message.
            if (locationConfirmed && productConfirmed) {
                fabMenu.close(true);

                if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                    showLotEqualsDueDateInput(null, null, null, null, null, null, null, true);
                } else {
                    //Pop up menu to enter detail
                    InputDetailDialog.DialogListener dialogListener = scanned_content ->
                    {
                        if (scanned_content != null && !scanned_content.isEmpty()) {
                            ResponseProductOrLocation scannedObject = new ResponseProductOrLocation();
                            // Typed content is wrapped as a scan result, so it goes through the
                            // same product or location check as a barcode scan.
                            scannedObject.scanned_object = 0;
                            scannedObject.scanned_content = scanned_content;

                            // A value equal to one of the product's alternate barcodes is refused
                            // as a detail.
                            if (!CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition, currentProduct != null ? currentProduct.comparison_code : "", scanned_content))
                                onCheckIfProductOrLocation(scannedObject, false);
                            else
                                Snackbar.make(clContainer, String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message),
                                        scanned_content), Snackbar.LENGTH_SHORT).show();
                        }
                    };


                    //Pop up menu to enter detail
                    InputDetailDialog dialog;
                    // Single serial products (type 4) get the serial hint. Other types get
                    // prodSerial pre-filled.
                    if (currentProduct.id_product_type == IFC.ProductType.E)
                        dialog = new InputDetailDialog(this, currentProduct, dialogListener, 
                                getString(R.string.dialog_input_detail_hint_serial));
                    else
                        dialog = new InputDetailDialog(this, currentProduct, dialogListener, 
                                "", false, prodSerial);

                    dialog.show();
                }
            }
        } else {
            AlertDialog param_alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message)
                    , "", R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
            if (!this.activity.isFinishing())
                param_alertDialog.show();
        }
    }

    private void getStockAmount() {
        WMSApi api = WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/"), this);
        WMSRepository wmsRepository = new WMSRepository(api);
        // This uses the cached id fields, which stay -1 until they are set.
        wmsRepository.getStockAmount(currentProductId, currentLocationId, Coroutines.INSTANCE.getContinuation((amount, error) ->
        {
            // The callback may arrive off the UI thread, so the view update is posted back to it.
            activity.runOnUiThread(() ->
            {
                // A null amount, including one after an error, shows "/".
                stockAmount.setText(amount != null ? amount.stripTrailingZeros().toPlainString() : "/");
            });
        }));
    }

    public void checkIfWorkerHasDocumentErpSetting() {

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable<ResponseBoolean> callable = () ->
            {
                RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseBoolean> response = service.checkIfWorkerHasDocumentErpSetting(Session.getWorker(this.getApplicationContext()).getId_user(), 5).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return null;

                return response.body();

            };

            Future<ResponseBoolean> future = executor.submit(callable);
            // future.get() blocks the calling thread until the web call returns. The request runs
            // on the worker thread, but the caller still waits for it.
            ResponseBoolean result = future.get();
            if (result != null)
                actionStockTransferMenuOptionVisible = result.boolVal;
        } catch (Exception exception) {
            CommonFunctions.requestShowFailure(activity, exception);
        } finally {
            // A new single-thread executor is made on every call and shut down here, so no thread
            // outlives the call.
            executor.shutdown();
        }
    }

    public void getSsccList() {

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable<List<RequestSsccData>> callable = () ->
            {
                RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<List<RequestSsccData>> response = service.getSsccList(currentHead.id, null, null, false).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return null;

                return response.body();
            };

            Future<List<RequestSsccData>> future = executor.submit(callable);
            // get() blocks until the SSCC list arrives. Any failure, including an interrupted
            // wait, is reported through requestShowFailure.
            List<RequestSsccData> result = future.get();
            // A null result, from an error or empty body, keeps whatever SSCC list the head
            // already had. A non-null result replaces it.
            if (result != null) {
                if (currentHead.sscc_list == null)
                    currentHead.sscc_list = new ArrayList<>();
                currentHead.sscc_list = result;
            }
        }
         catch (Exception exception) {
            CommonFunctions.requestShowFailure(activity, exception);
        } finally {
            executor.shutdown();
        }
    }

    public class SerialStub {
        @BindView(R.id.content_receive_picking_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;
        @BindView(R.id.content_receive_picking_position_details_by_serial_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_receive_picking_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;

        @BindView(R.id.content_receive_picking_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        public PickingDocumentPositionsSerialsRecyclerAdapter listAdapter;

        /**
         * This is an inner class that reads the activity's currentPosition, so that field must be
         * set before the stub is built.
         */
        public SerialStub(View view) {
            ButterKnife.bind(this, view);

            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            // A missing details list is replaced by an empty one before the adapter is created, so
            // the adapter never receives null.
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }


            listAdapter = new PickingDocumentPositionsSerialsRecyclerAdapter(currentPosition.getDocumentPositionDetailsList());
            rvPosSerials.setAdapter(listAdapter);

            // Selecting rows requires a location first and then a product. Without them the user
            // is warned and every selection is undone, so the delete menu can never appear without
            // both.
            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener onSelectionChangedListener = detail -> {
                if (currentLocation != null) {
                    if (currentProduct != null) {
                        changeToolBarText();

                        if (listAdapter.getCheckBoxVisibility()) {
                            newMenu = R.menu.menu_position_details_delete;
                        } else {
                            newMenu = defaultMenu;
                        }
                        // The menu is rebuilt only when it actually changes between the default
                        // and the delete menu, not on every selection event.
                        if (newMenu != currentMenu) {
                            currentMenu = newMenu;
                            invalidateOptionsMenu();
                        }
                    } else {
                        AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                        // The dialog is not shown once the activity is finishing, since it would
                        // have no live window to attach to.
                        if (!activity.isFinishing()) {
                            alertWithMessage.show();
                        }
                        listAdapter.deselectAllItems();
                    }
                } else {
                    AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing()) {
                        alertWithMessage.show();
                    }
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener OnPositionDetailClickListener = detail -> {
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    List<ResponseSsccData> ssccDataList = RequestSSCCDetails(detail.getSSCCCode());
                    // When no SSCC content is returned, nothing is shown.
                    if (ssccDataList != null) {
                        SSCCContentAdapter contentAdapter = new SSCCContentAdapter(ssccDataList);
                        AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, contentAdapter);
                        if (!activity.isFinishing()) {
                            alertWithMessage.show();
                        }
                    }

                } else {
                    // Only products of type 3 react to a row click, and only on rows whose amount
                    // is exactly zero. BigDecimal.equals also compares scale, so a zero amount
                    // with a different scale does not match.
                    if (currentProduct != null)
                        if (currentProduct.id_product_type == IFC.ProductType.S) {
                            if (BigDecimal.ZERO.equals(detail.getDetailAmount()))
                                serialStubOnRowClicked(detail.getSerial());
                        }
                }
            };
            listAdapter.setListeners(OnPositionDetailClickListener, onSelectionChangedListener);
        }
    }

    public class LotStub {
        @BindView(R.id.content_receive_picking_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        @BindView(R.id.content_receive_picking_position_details_by_lot_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;

        @BindView(R.id.content_receive_picking_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;

        @BindView(R.id.content_receive_picking_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        public PickingDocumentPositionsLotsRecyclerAdapter listAdapter;

        public LotStub(View view) {
            ButterKnife.bind(this, view);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }


            listAdapter = new PickingDocumentPositionsLotsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());

            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // Invalidating the decorations is posted instead of done inline, so the lot
                    // headers are recomputed after the move notification has finished rather than
                    // during it.
                    new Handler().post(() -> {
                        rvPosLots.invalidateItemDecorations();
                    });
                }
            });

            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);

            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener onSelectionChangedListener = detail -> {
                if (currentLocation != null) {
                    // With setting 1105 equal to 1, the first selection on a lot row switches the
                    // list into checkbox mode instead of only refreshing the menu. This happens
                    // only while checkboxes are not yet shown.
                    int multipleSelectOnLot = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_LOT_INFORMATION_EDIT, activity).getIntValue();
                    if (multipleSelectOnLot == 1 && !listAdapter.getCheckBoxVisibility()) {
                        // A row with an id already exists on the document. The user must choose
                        // between editing its lot data and selecting it for deletion. A row
                        // without an id is selected directly, without the prompt.
                        boolean rowModified = detail.getId() != null;
                        Runnable runnable = () -> {
                            // Checkbox mode is switched on here only for saved rows. For unsaved
                            // rows the row is still marked and added to the checked items.
                            if (rowModified)
                                listAdapter.ToggleCheckBoxVisibilityFromActivity(true);
                            if (detail != null) {
                                detail.setSelected(true);
                                listAdapter.getCheckedItems().add(detail);
                                listAdapter.updateItem(detail);
                            }
                            updateMenu();
                        };
                        if (rowModified) {
                            new AlertDialog.Builder(activity)
                                    .setMessage(R.string.update_or_delete_question)
                                    .setPositiveButton(R.string.update, (di, which) -> {
                                        showLotInformation((detail.getSerialLot() != null) ? detail.getSerialLot() : detail.getSerial(), detail, false, false, null, null, null, null);
                                    })
                                    .setNegativeButton(R.string.delete, (di, which) -> {
                                        runnable.run();

                                    })
                                    .setNeutralButton(R.string.cancel, null)
                                    .show();
                        }
                        else
                            runnable.run();
                    } else
                        updateMenu();
                } else {
                    AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing()) {
                        alertWithMessage.show();
                    }
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener OnPositionDetailClickListener = detail -> {
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    List<ResponseSsccData> ssccDataList = RequestSSCCDetails(detail.getSSCCCode());
                    if (ssccDataList != null) {
                        SSCCContentAdapter contentAdapter = new SSCCContentAdapter(ssccDataList);
                        AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, contentAdapter);
                        if (!activity.isFinishing()) {
                            alertWithMessage.show();
                        }
                    }
                }  else {
                    // Non-SSCC lot rows are opened by their serial value.
                    lotStubOnLotClicked(detail.getSerial());
                }
            };

            // The counter text is rebuilt from the adapter's count each time the adapter reports a
            // change.
            PickingDocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener onLotCountChanged = count -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), count));

            listAdapter.setListeners(OnPositionDetailClickListener, onSelectionChangedListener, onLotCountChanged);
        }

        private void updateMenu() {
            changeToolBarText();
            // This local variable shadows the activity field, so the field newMenu is not updated
            // by this path.
            int newMenu;
            if (listAdapter.getCheckBoxVisibility()) {
                newMenu = R.menu.menu_position_details_delete;
            } else {
                newMenu = defaultMenu;
            }
            if (newMenu != currentMenu) {
                currentMenu = newMenu;
                invalidateOptionsMenu();
            }
        }
    }

    public class ItemStub {
        @BindView(R.id.content_receive_picking_position_details_by_item_ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.content_receive_picking_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;

        @BindView(R.id.content_receive_picking_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_receive_picking_position_details_by_item_ib_add)
        ImageButton ibAdd;

        @BindView(R.id.content_receive_picking_position_details_by_item_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_receive_picking_position_details_by_item_tv_amount_counter)
        TextView tvCounter;

        @BindView(R.id.content_receive_picking_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;

        @BindView(R.id.content_receive_picking_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;


        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);

            llAmount.setOnClickListener((v) -> {
                // A second quick tap on the amount row is blocked before the amount handler runs.
                ClickUtils.preventTwoClick(v);
                itemStubOnAmountClick();
            });
            ibRemove.setOnClickListener((v) -> {
                // The third argument is true for remove and false for add. The step size comes
                // from the product's packaging, not a fixed 1.
                BigDecimal positionAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(positionAmount, null, null);
            });
            ibAdd.setOnClickListener((v) -> {
                BigDecimal positionAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(positionAmount, null, null);
            });
            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            // The SSCC list starts with its own empty list, not the position's details list.
            listAdapter = new DocumentPositionsItemsRecyclerAdapter(view.getContext(), new ObservableArrayList<>());

            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // Posted for the same reason as the lot list: SSCC headers are redrawn only
                    // after the move has been dispatched.
                    new Handler().post(() -> {
                        rvPosSSCC.invalidateItemDecorations();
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
         * Only the first matching setting, in the order 1017, 1014, 1015, 1016, decides the
         * amount. When none match, the amount stays zero and the scan changes nothing.
         */
        public void onScanAddAmount(String barcodeQRCode) {

            BigDecimal amountToAdd = BigDecimal.ZERO;
            if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                // When setting 1017 is 1 it wins over every other rule and adds the open
                // remainder, expected minus already summed; for example, expected 10 and summed 7
                // adds 3. If summed already exceeds expected, the remainder is negative and the
                // scan lowers the amount.
                amountToAdd = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                    && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null
                    && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                amountToAdd = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                    && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                amountToAdd = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                amountToAdd = BigDecimal.ONE;
            }
            // For a position whose expected amount is below zero, the scanned amount is flipped.
            // For example, expected -5 with a pack of 4 adds -4. The 1017 remainder is left as is
            // because it already carries the sign; expected -10 and summed -4 gives -6.
            if (!(amountToAdd == null)) {
                if ((currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0) && !(Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1)) {
                    amountToAdd = amountToAdd.negate();
                }
            }
            if (amountToAdd.compareTo(BigDecimal.ZERO) != 0) { // if amount to add is zero then skip
                itemStubOnChangeAmount(amountToAdd, null, barcodeQRCode);
            }
        }
    }

}
