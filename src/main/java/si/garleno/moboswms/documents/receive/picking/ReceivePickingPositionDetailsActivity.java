package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.WorkerMenu;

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
    public int navigatePositionLocation;
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    String sourceActivity;
    List<WorkerMenu> mWorkerMenuList;
    Boolean fromPickingSearch;
    Boolean refund;
    BigDecimal diffAmount = BigDecimal.ZERO;
    private GS1 gs1AnalyseResult = new GS1();
    private boolean isLocationScanned;
    private boolean isProductScanned;
    private String productCode = null;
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
    private boolean allowShowLotDateInput = true;
    private boolean allowShowSerialLotDateInput = true;
    SimpleAmountInput simpleAmountInput;
    MultiAmountInput keyboard;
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
    int locationFilter = -1;
    private boolean showAlert = true;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    /**
     * The sum is kept as plain text for display and starts at "0".
     */
    private String mAllOrdersSum = BigDecimal.ZERO.toPlainString();
    private ResponseLocation suggestedResponseLocation = null;
    private boolean addPositions = false;
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    private boolean getProductOnDefaultLocationChanged = false;
    Boolean doneSendingAddAmountRequest = true;
    private boolean ssccAmount1Check;
    private boolean ssccAmount2Check;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;
    private boolean noteShown = false;

    Handler externalDevicesHandler = new Handler();
    private String productClickSearchCode = "";
    int currentProductId = -1;
    int currentLocationId = -1;
    List<String> scanList = new ArrayList<>();
    String supplierPaletteCode = "";
    private boolean showStockForLocation = true;
    /**
     * A field initializer registers the launcher during construction, which meets the rule that
     * result launchers must be registered before the activity is started.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
        // -1 is Activity.RESULT_OK. 16 and 15 are custom codes set by the launched screen.
        if (result.getResultCode() == -1) {
            callDocumentsActivity();
        } else if (result.getResultCode() == 16) {
            // The legacy close flag is stored in the session before closeDocument runs.
            Session.setLegacyCloseMethod(true, getApplicationContext());
            closeDocument();
        } else if (result.getResultCode() == 15) {
            // With no result data the dialog opens with an empty message.
            String s = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
            AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title),
                    s, R.drawable.ic_warning_white_48dp, activity, null, null);
            // The dialog is not shown while the activity is finishing, because showing it then
            // would attach it to a window that is going away.
            if (!activity.isFinishing()) {
                alertWithMessage.show();
            }
        }
    });
    private boolean actionStockTransferMenuOptionVisible = false;

    private Integer lastId = null;
    private String lastBarcode = null;
    private String lastSerialOrLot = null;
    private String lastScannedBarcodeFull = null;
    private ResponseProductList lastResponse = null;
    private volatile BigDecimal latestValue = BigDecimal.ZERO;

    @Override
    protected void attachBaseContext(Context base) {
        String string = PreferenceManager.getDefaultSharedPreferences(base)
                .getString("pref_header_language", Locale.getDefault().getLanguage());
        // The stored value "default" means the device language. Any other stored value is used as
        // a language code.
        String s = string != null && !string.isEmpty() && string.equals("default") ? Locale.getDefault().getLanguage()
                : string;
        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(s)));
    }

    // Collects characters sent by a keyboard-wedge scanner and fires a scan when Enter is released.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (IFC.scanDispatchHookEnabled) {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; key code 66 is KEYCODE_ENTER. The scan
            // fires on the Enter release, after all its characters have arrived on key-down.
            if (event.getAction() == 0) {
                if (event.getKeyCode() != 66) {
                    // A unicode char of 0 means the key has no printable character, such as Shift,
                    // so it is not added to the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer = scanBuffer + String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                    }
                } else if (!scanBuffer.isEmpty()) {
                    return true;
                }
            } else if (event.getAction() == 1 && event.getKeyCode() == 66 && !scanBuffer.isEmpty()) {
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
        setSupportActionBar((Toolbar) findViewById(R.id.activity_receive_picking_position_details_toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        workerMenu = Session.getMenu(getApplicationContext());
        if (savedInstanceState != null) {
            currentPosition = (DocumentPosition) savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead = (ResponseDocumentHead) savedInstanceState.getParcelable("DOCUMENT_HEAD");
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
            String string = savedInstanceState.getString("DOCUMENT_POSITION_LIST");
            if (string != null && !string.isEmpty()) {
                mDocumentPositionList = new Gson().fromJson(string, ResponseDocumentPositionList.class);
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
        if (workerMenu.getId_document_type() != 100) {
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
        if (Session.getDocumentSetting(1034, getApplicationContext()).getIntValue() == 1) {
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
            if (result.getResultCode() == -1) {
                ResponseProduct parcelableExtra = (ResponseProduct) result.getData().getParcelableExtra("PRODUCT");
                if (this.currentProduct != null) {
                    this.currentProduct = parcelableExtra;
                } else {
                    this.suggestedProduct = parcelableExtra;
                }
                updateScreenWithProductWarnings(parcelableExtra);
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
        ssccAmount1Check = Session.getDocumentSetting(1092, activity).getIntValue() == 1;
        ssccAmount2Check = Session.getDocumentSetting(1093, activity).getIntValue() == 1;
        // The listener is attached to the position object present at this point. It recalculates
        // the unassigned statistics whenever that position's detail content changes.
        currentPosition.PositionDetailContentChangedListener = this::calculateUnassignedDetailsStatistics;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 131 is KEYCODE_F1. It opens the GS1 assembler with no initial data, and the
        // event still goes on to the default handling.
        if (keyCode == 131) {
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
            // Visibility 8 is View.GONE and 0 is View.VISIBLE. The ADR marker appears when either
            // the UN number or the packing group is set.
            tvWarningADR.setVisibility(8);
        } else {
            tvWarningADR.setVisibility(0);
        }
        // The warning is hidden first and shown again if any check below matches, so a product
        // with complete data clears a warning left by an earlier product.
        tvWarning.setVisibility(8);
        // The warning appears when ADR data is half filled or lacks a weight. With both UN number
        // and packing group set, a weight of 0 warns and a weight of 2.5 does not. With only one
        // of them set, it always warns.
        if (!CommonFunctions.isNullOrBlank(product.adr_un_number)
                && (CommonFunctions.isNullOrBlank(product.adr_packing_group) || product.weight == null
                || product.weight.compareTo(BigDecimal.ZERO) == 0) || !CommonFunctions.isNullOrBlank(product.adr_packing_group)
                && (CommonFunctions.isNullOrBlank(product.adr_un_number) || product.weight == null
                || product.weight.compareTo(BigDecimal.ZERO) == 0)) {
            tvWarning.setVisibility(0);
        }
        // Hidden general settings add checks for a missing or zero gross weight and net weight,
        // independent of ADR data.
        if (Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_WARNING", activity).getIntValue() == 1
                && (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0)) {
            tvWarning.setVisibility(0);
        }
        if (Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_NET_WARNING", activity).getIntValue() == 1
                && (product.weight_net == null || product.weight_net.compareTo(BigDecimal.ZERO) == 0)) {
            tvWarning.setVisibility(0);
        }
    }

}
