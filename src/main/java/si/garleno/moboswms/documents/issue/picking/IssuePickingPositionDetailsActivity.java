package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
import si.garleno.moboswms.SupportClasses.DeliveryServicesInput;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.SupportClasses.PackageTypesInput;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseDefaultPackageTypes;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePackageTypes;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.WorkerMenu;

/**
 * Details screen for one issue picking position. State comes from the saved bundle or the
 * launching intent, views are bound with ButterKnife in onCreate, and gestures are received
 * through gestureOverlay.
 */
public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    public DocumentPosition currentPosition;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public ResponseLocation currentSuggestedLocation;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    Activity activity;
    @BindView(R.id.activity_issue_picking_position_details_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fab_menu_issue_picking_position_details)
    FloatingActionMenu fabMenu;
    @BindView(R.id.fab_issue_picking_position_details_add_position)
    FloatingActionButton fabAddPosition;
    @BindView(R.id.fab_issue_picking_position_details_add_serial)
    FloatingActionButton fabAddSerial;
    @BindView(R.id.content_issue_picking_position_details_common_ll_item)
    RelativeLayout llItem;
    @BindView(R.id.content_issue_picking_position_details_common_ll_location)
    LinearLayout llLocation;
    @BindView(R.id.content_issue_picking_position_details_common_sum_picking_document_amount)
    TextView tvSumAmountOnOrder;
    @BindView(R.id.content_issue_picking_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    @BindView(R.id.content_issue_picking_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;
    @BindView(R.id.content_issue_picking_position_details_common_stock_amount_value)
    TextView stockAmount;
    @BindView(R.id.content_issue_picking_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;
    @BindView(R.id.content_issue_picking_position_details_common_hard_reservation_ll_info)
    LinearLayout llHardReservation;
    @BindView(R.id.content_issue_picking_position_details_common_hard_reservation)
    TextView tvHardReservation;
    @BindView(R.id.stub_issue_picking_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_issue_picking_position_details_by_serial)
    ViewStub vsSerial;
    @BindView(R.id.stub_issue_picking_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.content_issue_picking_position_details_common_tv_action)
    TextView tvAction;
    @BindView(R.id.content_issue_picking_position_details_common_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_issue_picking_position_details_common_ib_right)
    ImageButton ibNavigateForward;
    @BindView(R.id.content_issue_picking_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;
    @BindView(R.id.content_issue_picking_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;
    @BindView(R.id.content_issue_picking_position_details_common_tv_location_code)
    TextView tvLocationCode;
    @BindView(R.id.content_issue_picking_position_details_common_tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.content_issue_picking_position_details_common_tv_warning_adr)
    TextView tvWarningAdr;
    @BindView(R.id.content_issue_picking_position_details_common_tv_warning)
    TextView tvWarning;
    @BindView(R.id.content_issue_picking_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_issue_picking_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_issue_picking_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_issue_picking_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;
    @BindView(R.id.content_issue_picking_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_issue_picking_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_issue_picking_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.gestureOverlay)
    GestureOverlayView gestureOverlay;
    private GestureDetector gestureDetector;

    ResponseDocumentPositionList mDocumentPositionList;
    List<WorkerMenu> mWorkerMenuList;
    String sourceActivity;
    ScheduledFuture<?> scheduledFuture;
    /**
     * Collects characters from key events until ENTER releases them as one scan; reset to empty
     * after each processed scan.
     */
    public String scanBuffer = "";
    private String lastProcessedContents = null;
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    public int navigatePositionLocation;
    DeliveryServicesInput deliveryServicesInput;
    SimpleAmountInput simpleAmountInput;
    PackageTypesInput packageTypeInput;
    GS1Parser gs1Parser = new GS1Parser();
    SerialStub serialStub;
    LotStub lotStub;
    ItemStub itemStub;
    MultiAmountInput keyboard;
    private String barcodeFull = null;
    private String productCode = null;
    private long mLastClickTime;
    private MenuItem manuallyConfirmPositionMenuItem;
    private DocumentPositionDetail currentPositionDetail;
    public boolean showAlert = true;
    public boolean firstOpenCheckForActionWhenProcessed = true;
    public boolean positionDetailDeleted = false;
    private Date packageDatePosition;
    Boolean refund;
    public boolean showStockForLocation = true;
    public int packageTypeGlobal;
    ResponseDefaultPackageTypes defaultPackageTypes = new ResponseDefaultPackageTypes();
    List<ResponseAdditionalServices> deliveryServices = new ArrayList<>();
    List<ResponsePackageTypes> packageTypes = new ArrayList<>();
    public String noteMessage = "";
    List<String> checkedServices = new ArrayList<>();
    int upnDefaultSetting = 0;
    /**
     * Fixed-size list from Arrays.asList; set works but add or remove throws
     * UnsupportedOperationException.
     */
    List<String> DPDCodes = Arrays.asList("D", "D-COD", "D-DOCRET", "D-B2C", "D-COD-B2C", "D-SWAP", "D-TYRE", "D-TYRE-B2C", "D-B2C-PSD", "PAL", "D-COD-B2C-RP");
    Boolean fromPickingSearch;
    public int deliveryCarrierId = -1;
    public boolean cashOnDelivery = false;
    public int chooseConsignmentPayer = 0;
    private boolean allowOnlyService;
    private boolean allowDispatchTouchEvent;
    public int warehouseId = 0;
    BigDecimal diffAmount = BigDecimal.ZERO;
    private boolean isProductScanned;
    int defaultMenu = R.menu.menu_position_details_issue_picking;
    int currentMenu = R.menu.menu_position_details_issue_picking;
    int newMenu = R.menu.menu_position_details_issue_picking;
    boolean isLocationConfirmedByUser = false;
    private GS1 gs1AnalyseResult = new GS1();
    private boolean allowShowSerialLotDateInput = true;
    private boolean userInput = false;
    boolean fragile = false;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    boolean isPositionNavigated = false;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    private boolean noteShown = false;
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    private boolean getProductOnDefaultLocationChanged = false;
    boolean documentIsOneHundredPercentFilled = true;
    Boolean doneSendingAddAmountRequest = true;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;

    private ScheduledExecutorService scheduleTaskExecutor;
    Handler externalDevicesHandler = new Handler();
    private String productClickSearchCode = "";
    int currentProductId = -1;
    int currentLocationId = -1;
    private ActivityResultLauncher<Intent> ProductEditActivityResultLauncher;

    // Result codes 16 and 15 are custom codes returned by the started activity
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            callDocumentsActivity();
        } else if (result.getResultCode() == 16) {
            // The close method flag is set before closeDocument runs so that it applies to this
            // close.
            Session.setLegacyCloseMethod(true, getApplicationContext());
            closeDocument();
        } else if (result.getResultCode() == 15) {
            // A missing result intent shows an empty error message rather than failing.
            String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, activity, null, null);
            // Showing a dialog on a finishing activity throws, so the alert is skipped in that
            // case.
            if (!activity.isFinishing()) {
                alert.show();
            }
        }
    });

    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), new ActivityResultCallback<GS1>() {
        @Override
        public void onActivityResult(GS1 result) {
            // A null result from the assembler is ignored and no barcode analysis runs.
            if (result == null) {
                return;
            }
            IssuePickingPositionDetailsActivity.this.AnalyseBarcode(result, true);
        }
    });

    private boolean actionStockTransferMenuOptionVisible = false;
    private boolean changeStockAmountDisplay = true;
    private Integer lastId = null;
    private String lastBarcode = null;
    private String lastSerialOrLot = null;
    private ResponseProductList lastResponse = null;
    BigDecimal guardValue = BigDecimal.ZERO;
    /**
     * volatile so a value written on one thread is seen by reads on another.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        // With no stored preference the system language is used.
        String language = preferences.getString("pref_header_language", Locale.getDefault().getLanguage());
        // "default" means the system default language
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        // The locale is applied to the base context before super so that resources for this
        // activity resolve in the chosen language.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With the hook disabled every key, ENTER included, goes straight to the default dispatch
        // and nothing is buffered.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // An ENTER press with an empty buffer is not a scan terminator, so it falls
                    // through to normal handling.
                    if (!scanBuffer.isEmpty()) {
                        // swallow ENTER while a scan is being collected
                        return true;
                    }
                } else {
                    // getUnicodeChar returns 0 for keys with no printable character, such as Shift
                    // or arrows, so only printable characters reach the buffer; ENTER is handled
                    // in the branch above and is never appended.
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        // append the character, ignoring ENTER
                        scanBuffer = scanBuffer + (char) event.getUnicodeChar(event.getMetaState());
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (!scanBuffer.isEmpty()) {
                    // a complete scan has just been entered, process it
                    setFocusToTvAction();
                    barcodeScannerFired(scanBuffer);
                    // empty scanBuffer to start the next scan
                    scanBuffer = "";
                    // return true since we intercepted the ENTER key event
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Null check because this runs from key dispatch; requesting focus here takes it from whatever
     * view held it before the scan is processed.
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
        setContentView(R.layout.activity_issue_picking_position_details);
        ButterKnife.bind(this);

        // Restored state takes precedence; on a fresh start the launching intent's extras are read
        // with the same keys.
        if (savedInstanceState == null)
            savedInstanceState = getIntent().getExtras();

        activity = this;

        Toolbar toolbar = findViewById(R.id.activity_issue_picking_position_details_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState != null) {
            // Restore the state passed in the bundle.
            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead = savedInstanceState.getParcelable("DOCUMENT_HEAD");
            sourceActivity = savedInstanceState.getString("SOURCE_ACTIVITY");
            isPositionNavigated = savedInstanceState.getBoolean("DOCUMENT_POSITION_IS_NAVIGATED");
            isProductScanned = savedInstanceState.getBoolean("PRODUCT_PRECONFIRMED");
            noteMessage = savedInstanceState.getString("NOTE_MESSAGE");
            // An empty scanned code is treated as absent and productCode stays null.
            if (savedInstanceState.getString("SCANNED_PRODUCT_CODE") != null && !savedInstanceState.getString("SCANNED_PRODUCT_CODE").equals("")) {
                productCode = savedInstanceState.getString("SCANNED_PRODUCT_CODE");
            }

            // The only services flag is read only when no position was passed; a passed position
            // always turns it off.
            if (currentPosition == null) {
                allowOnlyService = savedInstanceState.getBoolean("ALLOW_ADD_ONLY_SERVICES");
            } else {
                allowOnlyService = false;
            }

            fragile = savedInstanceState.getBoolean("FRAGILE");
            // getLong returns 0 for a missing key, so packageDatePosition stays null unless a
            // positive timestamp was passed.
            long date = savedInstanceState.getLong("PACKAGE_DATE_POSITION");
            if (date > 0) {
                packageDatePosition = new Date(date);
            }

            mDocumentPositionList = new ResponseDocumentPositionList(savedInstanceState.getParcelableArrayList("DOCUMENT_POSITION_LIST"));

            // getBoolean yields false for a missing key, so this and refund are never null after a
            // restore.
            fromPickingSearch = savedInstanceState.getBoolean("PICKING_SEARCH");

            refund = savedInstanceState.getBoolean("REFUND");
            if (savedInstanceState.getSerializable("WORKER_MENU_LIST") != null) {
                mWorkerMenuList = (List<WorkerMenu>) savedInstanceState.getSerializable("WORKER_MENU_LIST");
            }
        }
        // Empty objects replace missing ones so later reads of position fields do not hit null.
        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
        }

        // currentPosition is never null here, so the head's location_from_id is used only when the
        // position has no source warehouse; currentHead must then be present or this throws.
        warehouseId = currentPosition != null && currentPosition.getIdSourceWarehouse() != null ? currentPosition.getIdSourceWarehouse() : currentHead.location_from_id;
        checkIfWorkerHasDocumentErpSetting();

        createEvents();

        // Normalised to 0 or 1; a value of 1 makes the product load directly as confirmed, the
        // same as when it was already scanned, instead of as a suggestion.
        int setting1034 = Session.getDocumentSetting(1034, getApplicationContext()).getIntValue() == 1 ? 1 : 0;
        // Both amounts zero means nothing has been picked on this position yet, so location and
        // product start from the navigated or ground location; otherwise the already booked path
        // below is taken.
        if (currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) == 0 && currentPosition.getUnbindedSumAmount().compareTo(BigDecimal.ZERO) == 0) {
            if (currentPosition.getIdLocationNavigated() != null) {
                // With this setting at 1 the navigated location is loaded directly; otherwise it
                // is only suggested and left awaiting confirmation.
                if (Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() == 1) {
                    requestGetLocationbyId(currentPosition.getIdLocationNavigated(), true);
                } else {
                    requestGetSuggestedLocationByLocationId(currentPosition.getIdLocationNavigated());
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                }
            } else {
                String groundLocation = getGroundLocation();
                int groundLocationWarehouseId = getGroundLocationWarehouseId();
                // A stored ground location is used only if it was saved for this same warehouse;
                // -1 means no warehouse id is stored.
                if (groundLocation != null && groundLocationWarehouseId != -1 && groundLocationWarehouseId == warehouseId) {
                    requestGetSuggestedLocation(groundLocation);
                } else {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                }
            }

            if (currentPosition.getProductId() != null) {
                if (isProductScanned || setting1034 != 0) {
                    requestGetProduct(currentPosition.getProductId(), null, "");
                } else {
                    requestGetSuggestedProduct(currentPosition.getProductId(), null);
                }
            } else {
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            }

            // Applies warnings only if a product is already set at this point; a product loaded
            // later is not covered by this call.
            if (currentSuggestedProduct != null || currentProduct != null) {
                ResponseProduct temp = currentProduct != null ? currentProduct : currentSuggestedProduct;

                updateScreenWithProductWarnings(temp);
            }

            if (currentPosition.getProductId() != null) {
                requestNavigatedDetailsForPickingPosition();
            }
        } else if (currentPosition.getIdLocationNavigated() != null || currentPosition.getIdBookkeepingType() == 2) {
            if (currentPosition.getIdBookkeepingType() != 2) {
                if (Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() == 1) {
                    // When the head's location_from_blockade is 1, the warehouse id is passed as
                    // the location id instead of the navigated location.
                    if (currentHead.location_from_blockade == 1) {
                        requestGetLocationbyId(warehouseId, true);
                    } else {
                        requestGetLocationbyId(currentPosition.getIdLocationNavigated(), true);
                    }
                } else {
                    requestGetSuggestedLocationByLocationId(this.currentPosition.getIdLocationNavigated());
                }
            }

            requestNavigatedDetailsForPickingPosition();

            if (isProductScanned || setting1034 != 0) {
                requestGetProduct(this.currentPosition.getProductId(), null, "");
            } else {
                requestGetSuggestedProduct(this.currentPosition.getProductId(), null);
            }
        } else {
            // Neither a navigated location nor bookkeeping type 2: only a toast is shown and no
            // location, product or detail requests are made.
            Toast.makeText(IssuePickingPositionDetailsActivity.this, R.string.navigation_error_navigated_location_id_is_null, Toast.LENGTH_LONG).show();
        }

        // Must be registered during onCreate; the activity result API rejects registration once
        // the activity is started.
        ProductEditActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        // Replaces whichever product is on screen: the confirmed one if set,
                        // otherwise the suggested one.
                        ResponseProduct product = result.getData().getParcelableExtra("PRODUCT");

                        if (currentProduct != null) {
                            currentProduct = product;
                        } else {
                            currentSuggestedProduct = product;
                        }

                        updateScreenWithProductWarnings(product);
                    }
                }
        );

        // Registers this activity as the gesture listener on the overlay; the class implements
        // that listener itself.
        gestureOverlay.addOnGestureListener(this);
    }

    /**
     * Returns null when the source activity is neither picking variant, which the caller treats as
     * no ground location.
     */
    private String getGroundLocation() {
        if (isIssueBatchPickingSourceActivity()) {
            return CommonFunctions.getFromGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE, activity, currentHead);
        } else if (isIssuePickingSourceActivity()) {
            return CommonFunctions.getFromGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, activity, currentHead);
        }

        return null;
    }

    /**
     * Stores nothing and returns false when the source activity is neither picking variant.
     */
    private boolean setGroundLocation(String barcode) {
        if (isIssueBatchPickingSourceActivity()) {
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE, barcode, activity);
            return true;
        } else if (isIssuePickingSourceActivity()) {
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, barcode, activity);
            return true;
        }
        return false;
    }

    /**
     * Returns -1 for other source activities, the same value the caller treats as no stored
     * warehouse.
     */
    private int getGroundLocationWarehouseId() {
        if (isIssueBatchPickingSourceActivity()) {
            return CommonFunctions.getGroundLocationWarehouseId(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_WAREHOUSE_ID, activity);
        } else if (isIssuePickingSourceActivity()) {
            return CommonFunctions.getGroundLocationWarehouseId(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_WAREHOUSE_ID, activity);
        }

        return -1;
    }

    /**
     * Stores nothing and returns false when the source activity is neither picking variant.
     */
    private boolean setGroundLocationWarehouseId(int warehouseId) {
        if (isIssueBatchPickingSourceActivity()) {
            CommonFunctions.setGroundLocationWarehouseId(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_WAREHOUSE_ID, warehouseId, activity);
            return true;
        } else if (isIssuePickingSourceActivity()) {
            CommonFunctions.setGroundLocationWarehouseId(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_WAREHOUSE_ID, warehouseId, activity);
            return true;
        }
        return false;
    }

}
