package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
import si.garleno.moboswms.SupportClasses.DeliveryServicesChooseConsignmentPayer;
import si.garleno.moboswms.SupportClasses.DeliveryServicesInput;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.InputDetailSearchDialog;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.SupportClasses.PackageTypesInput;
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
import si.garleno.moboswms.documents.issue.batchpicking.IssueBatchPickingDocumentsActivity;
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
import si.garleno.moboswms.domain.request.RequestConsignmentPayer;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestDocumentDeliveryServices;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.request.RequestIssueSscc;
import si.garleno.moboswms.domain.request.RequestPickingPositionPlaceholder;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseAutomaticallyConfirmDocument;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDefaultPackageTypes;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseIssueSscc;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseNavigationPositionDetail;
import si.garleno.moboswms.domain.response.ResponseNavigationPositionDetailList;
import si.garleno.moboswms.domain.response.ResponsePackageTypes;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

import static si.garleno.moboswms.SupportClasses.CommonFunctions.getBooleanPreference;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getDateFromString;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getFormatedValue;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.newBigDecimal;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.refreshDetailSumAmountView;

/**
 * Details screen for one issue picking position. State comes from the saved bundle or the
 * launching intent, views are bound with ButterKnife in onCreate, and gestures are received
 * through gestureOverlay.
 */
@SuppressWarnings("Duplicates")
public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    public DocumentPosition currentPosition;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public ResponseLocation currentSuggestedLocation;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    /**
     * Must be set before any request runs. Every callback shows its dialogs through it.
     */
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
    private ScheduledFuture<?> navigationScheduledFuture;
    /**
     * Collects characters from key events until ENTER releases them as one scan; reset to empty
     * after each processed scan.
     */
    public String scanBuffer = "";
    /**
     * Last non-GS1 content that was looked up as a product, so a repeated scan of the same text
     * skips the synchronous lookup.
     */
    private String lastProcessedContents = null;
    /**
     * Ids sent in the most recent delete request. Cleared at the start of every delete.
     */
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    /**
     * Number of positions to move, accumulated from button clicks. Positive means forward and
     * negative means backward.
     */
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
    /**
     * Turns the stock-per-location dialog on or off.
     */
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
    /**
     * Reset to zero whenever an entry is refused or a dialog closes.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    private boolean isProductScanned;
    int defaultMenu = R.menu.menu_position_details_issue_picking;
    /**
     * currentMenu holds the menu that is currently shown. Comparing against it avoids needless
     * invalidateOptionsMenu calls.
     */
    int currentMenu = R.menu.menu_position_details_issue_picking;
    int newMenu = R.menu.menu_position_details_issue_picking;
    boolean isLocationConfirmedByUser = false;
    private GS1 gs1AnalyseResult = new GS1();
    /**
     * Cleared while a serial or lot date picker is open.
     */
    private boolean allowShowSerialLotDateInput = true;
    private boolean userInput = false;
    boolean fragile = false;
    /**
     * Both flags must be true before the available detail list can open.
     */
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    boolean isPositionNavigated = false;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    /**
     * This guards the position note so it is shown once per activity instance.
     */
    private boolean noteShown = false;
    /**
     * Mirrors the position's complete sum. It is reread from the position after each delete.
     */
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    private boolean getProductOnDefaultLocationChanged = false;
    boolean documentIsOneHundredPercentFilled = true;
    Boolean doneSendingAddAmountRequest = true;
    /**
     * This holds amount inputs that arrive while doneSendingAddAmountRequest is false.
     */
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;

    private ScheduledExecutorService scheduleTaskExecutor;
    /**
     * Created with the activity, so it posts to the looper of the thread that constructed it.
     */
    Handler externalDevicesHandler = new Handler();
    private String productClickSearchCode = "";
    /**
     * Stays -1 until a product id is assigned, and is sent as id_product with lot information
     * updates.
     */
    int currentProductId = -1;
    int currentLocationId = -1;
    private ActivityResultLauncher<Intent> ProductEditActivityResultLauncher;

    // Result codes 16 and 15 are custom codes returned by the started activity
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            callDocumentsActivity();
        } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
            // The close method flag is set before closeDocument runs so that it applies to this
            // close.
            Session.setLegacyCloseMethod(true, getApplicationContext());
            closeDocument();
        } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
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
    /**
     * Set to false elsewhere to suppress the next stock display update.
     */
    private boolean changeStockAmountDisplay = true;
    /**
     * Key and response of the last successful product lookup, kept for the life of the activity.
     */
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
        int setting1034 = Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATIC_PRODUCT_CONFIRM, getApplicationContext()).getIntValue() == 1 ? 1 : 0;
        // Both amounts zero means nothing has been picked on this position yet, so location and
        // product start from the navigated or ground location; otherwise the already booked path
        // below is taken.
        if (currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) == 0 && currentPosition.getUnbindedSumAmount().compareTo(BigDecimal.ZERO) == 0) {
            if (currentPosition.getIdLocationNavigated() != null) {
                // With this setting at 1 the navigated location is loaded directly; otherwise it
                // is only suggested and left awaiting confirmation.
                if (Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() == 1) {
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
                if (Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() == 1) {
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A position is saved only once it has a position id or a picking-position id, so a
        // position that was never stored is not restored after recreation.
        if (currentPosition != null && (currentPosition.getId() != null || currentPosition.getPickingPositionId() != null)) {
            outState.putParcelable("DOCUMENT_POSITION", currentPosition);
        }
        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        outState.putParcelable("LOCATION", currentLocation);
        outState.putParcelable("PRODUCT", currentProduct);
        outState.putString("SOURCE_ACTIVITY", sourceActivity);
        outState.putBoolean("PICKING_SEARCH", fromPickingSearch != null && fromPickingSearch);
        outState.putBoolean("REFUND", refund != null && refund);
        if (mWorkerMenuList != null)
            outState.putSerializable("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        if (packageDatePosition != null)
            outState.putLong("PACKAGE_DATE_POSITION", packageDatePosition.getTime());
        outState.putBoolean("FRAGILE", fragile);

        super.onSaveInstanceState(outState);
    }

    private boolean isIssueBatchPickingSourceActivity() {
        // Matches the tag passed in the SOURCE_ACTIVITY extra.
        return sourceActivity != null && "ISSUE_BATCH_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    private boolean isIssuePickingSourceActivity() {
        return sourceActivity != null && "ISSUE_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    private void createEvents() {
        changeFabMenuVisibility();

        fabAddPosition.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            showAvailableDetailList();
        });

        fabMenu.setOnMenuButtonClickListener(view -> onFabMenuClicked());

        // Each ViewStub can be inflated only once; a second inflate throws, so createEvents must
        // run a single time per instance.
        View inflatedItemView = vsItem.inflate();
        itemStub = new ItemStub(inflatedItemView);

        View inflatedLotView = vsLot.inflate();
        lotStub = new LotStub(inflatedLotView);

        View inflatedSerialView = vsSerial.inflate();
        serialStub = new SerialStub(inflatedSerialView);

        // After inflation a ViewStub forwards setVisibility to the inflated view, so these calls
        // hide all three layouts until a product type picks one.
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.GONE);

        tvWarning.setOnClickListener(v -> {

            ClickUtils.preventTwoClick(v);

            // Without worker-group permission 26, a tap on the warning is ignored.
            if (!Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_PRODUCT_EDIT, activity).bit_value)
                return;

            Intent p = new Intent(activity, ProductEditActivity.class);
            // Falls back to the suggested product when none has been scanned yet.
            p.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
            ProductEditActivityResultLauncher.launch(p);
        });

        //start clean action
        clearScannAction();
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    private void onFabMenuClicked() {
        gs1AnalyseResult = new GS1();

        if (currentProduct != null) {
            // Product type 1 adds a new position at once, while other types toggle the FAB menu.
            // With no product, a click does nothing.
            if (currentProduct.id_product_type == IFC.ProductType.N)
                onFabAddNewPositionClicked();
            else {
                if (fabMenu.isOpened())
                    fabMenu.close(true);
                else
                    fabMenu.open(true);
            }
        }
    }

    private void onFabAddNewPositionClicked() {
        if (currentProduct != null) {
            // Only a location of type 2 is kept for the next position; any other location must be
            // scanned again.
            if (currentLocation != null && currentLocation.id_location_type == 2) {
                restartActivity(currentLocation);
            } else {
                restartActivity();
            }
        }
    }

    private void restartActivity(ResponseLocation groundLocation) {
        restartActivity(groundLocation, R.anim.slide_in, R.anim.slide_out);
    }

    private void restartActivity() {
        restartActivity(null);
    }

    /**
     * Finishes this instance and opens a fresh one. Only the head, the product-preconfirmed flag,
     * the source tag, the picking-search and refund flags, the worker menu list and, optionally, a
     * location are carried over. The position and product are not passed, so the new screen
     * starts without them.
     */
    private void restartActivity(ResponseLocation groundLocation, int animationIN, int animationOut) {
        this.finish();
        overridePendingTransition(animationIN, animationOut);
        Intent intent = new Intent(getApplicationContext(), IssuePickingPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        intent.putExtra("PRODUCT_PRECONFIRMED", isProductScanned);
        if (groundLocation != null)
            intent.putExtra("LOCATION", groundLocation);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        intent.putExtra("PICKING_SEARCH", Boolean.TRUE.equals(fromPickingSearch));
        intent.putExtra("REFUND", Boolean.TRUE.equals(refund));
        if (mWorkerMenuList != null) intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(currentMenu, menu);

        changeFabMenuVisibility();
        changeToolBarText();

        MenuItem itemScanHelper = menu.findItem(R.id.action_scan_helper);
        if (itemScanHelper != null)
            itemScanHelper.setChecked(CommonFunctions.isScanHelperOn(activity));

        MenuItem itemGoForward = menu.findItem(R.id.action_go_forward_when_position_processed);
        if (itemGoForward != null) {
            boolean goForwardChecked = CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed");
            itemGoForward.setChecked(goForwardChecked);
        }

        if (menu.findItem(R.id.action_print_label) != null)
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL, activity).getIntValue() == 1);

        // In the default menu this overrides the setting-1085 visibility above: the print item
        // shows only after the product is confirmed.
        if (currentMenu == defaultMenu) {
            if (this.productConfirmed)
                menu.findItem(R.id.action_print_label).setVisible(true);
            else
                menu.findItem(R.id.action_print_label).setVisible(false);
        }

        if (menu.findItem(R.id.action_stock_transfer) != null)
            menu.findItem(R.id.action_stock_transfer).setVisible(actionStockTransferMenuOptionVisible);

        if (menu.findItem(R.id.action_print_sscc_label) != null)
            menu.findItem(R.id.action_print_sscc_label).setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_SSCC, activity).getIntValue() == 1);

        if (menu.findItem(R.id.action_manually_confirm_position) != null) {
            manuallyConfirmPositionMenuItem = menu.findItem(R.id.action_manually_confirm_position);
            // Visible when setting 1098 is 1 or 3.
            manuallyConfirmPositionMenuItem.setVisible(Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_DOCUMENT, activity).getIntValue() == 1 || Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_DOCUMENT, activity).getIntValue() == 3);

            // Enabled once the product is confirmed and either the location is confirmed or the
            // position has bookkeeping type 2, which needs no location confirmation.
            if ((this.productConfirmed && this.locationConfirmed) || (this.productConfirmed && currentPosition.getIdBookkeepingType() == 2))
                manuallyConfirmPositionMenuItem.setEnabled(true);
            else
                manuallyConfirmPositionMenuItem.setEnabled(false);
        }

        if (menu.findItem(R.id.action_sscc_details) != null)
            menu.findItem(R.id.action_sscc_details).setVisible(true);

        return true;
    }

    /**
     * In delete mode the title shows the number of checked rows, taken from the lot list for type
     * 2 and the serial list for types 3 and 4. Other types leave the title unchanged.
     */
    private void changeToolBarText() {
        if (currentMenu == R.menu.menu_position_details_delete) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        } else
            toolbarTitle.setText("");
    }

    /**
     * The menu is closed first so it never stays open across a mode change. In delete mode it is
     * hidden. Setting 2001 = 1 always shows it. Types 2–4 show it without the add-position button,
     * which no branch here shows again.
     */
    private void changeFabMenuVisibility() {
        fabMenu.close(true);

        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else {
            if (Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, getApplicationContext()).getIntValue() == 1)
                fabMenu.setVisibility(View.VISIBLE);
            else if (currentProduct != null && (currentProduct.id_product_type == IFC.ProductType.K || currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)) {
                fabAddPosition.setVisibility(View.GONE);
                fabMenu.setVisibility(View.VISIBLE);
            }
            else {
                fabMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumed here without reaching the superclass.
            return true;
        } else if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_show_note) {
            goToPositionNoteActivity();
        } else if (id == R.id.action_delete_selection) {
            if (this.currentPosition.getIdProductType() == IFC.ProductType.K) {
                // Nothing is sent when no row is checked.
                if (lotStub != null && lotStub.listAdapter != null && !lotStub.listAdapter.getCheckedItems().isEmpty())
                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
            } else if (this.currentPosition.getIdProductType() == IFC.ProductType.S || this.currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null && !serialStub.listAdapter.getCheckedItems().isEmpty())
                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
            }
        } else if (id == R.id.action_select_all) {
            if (this.currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null)
                    lotStub.listAdapter.selectAllItems();
            } else if (this.currentPosition.getIdProductType() == IFC.ProductType.S || this.currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null)
                    serialStub.listAdapter.selectAllItems();
            }
            // Refreshes the selected-item count, for example "3" after selecting three rows.
            changeToolBarText();
        } else if (id == R.id.action_deselect_all) {
            if (this.currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null)
                    lotStub.listAdapter.deselectAllItems();
            } else if (this.currentPosition.getIdProductType() == IFC.ProductType.S || this.currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null)
                    serialStub.listAdapter.deselectAllItems();
            }
            // Deselecting all leaves delete mode. Rebuilding the menu also clears the title
            // through changeToolBarText.
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        } else if (id == R.id.action_scan_helper) {
            boolean scanHelperOn = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, scanHelperOn);
            item.setChecked(scanHelperOn);
        } else if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_remove_all) {
            // A null detail list leaves the location unchanged.
            if (this.currentPosition != null && this.currentPosition.getDocumentPositionDetailsList() != null) {
                // Only reset when none of the details has been saved yet
                boolean hasSavedDetail = false;
                for (DocumentPositionDetail dpd : this.currentPosition.getDocumentPositionDetailsList()) {
                    if (dpd.getId() != null) {
                        hasSavedDetail = true;
                        break;
                    }
                }

                if (!hasSavedDetail) {
                    currentLocation = null;
                    tvLocationCode.setText("");

                    // Moves focus back to location scanning; the product again waits for
                    // confirmation.
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                }
            }
        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_default_location_assignment) {
            getProductOnDefaultLocationChanged = true;
            Intent defaultLocAssign = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            defaultLocAssign.putExtra("PRODUCT", currentProduct);
            defaultLocAssign.putExtra("WAREHOUSE_ID", warehouseId);
            startActivity(defaultLocAssign);
        } else if (id == R.id.action_go_forward_when_position_processed) {
            boolean goForwardChecked = CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed");
            CommonFunctions.setBooleanPreference(this, "go_forward_when_position_processed", !goForwardChecked);
            item.setChecked(!goForwardChecked);
        } else if (id == R.id.action_show_position_note) {
            AlertDialog noteDialog = CommonFunctions.getDocumentPositionNoteDialog(this, this.currentPosition.getId());

            if (noteDialog != null)
                noteDialog.show();
        } else if (id == R.id.action_show_product_add_barcode) {
            Intent intent = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(intent);
        } else if (id == R.id.action_product_edit) {
            Intent p = new Intent(activity, ProductEditActivity.class);
            p.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
            ProductEditActivityResultLauncher.launch(p);
        } else if (id == R.id.action_manually_confirm_position) {
            // Checked again here rather than trusting the menu's enabled state; this check reads
            // the bookkeeping type from the product.
            if ((this.productConfirmed && this.locationConfirmed) || (this.productConfirmed && currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES))
                automaticallyConfirmDocumentPosition();
        } else if (id == R.id.action_gs1_assembler) {
            GS1AssemblerLauncher.launch(null);
        } else if (id == R.id.action_generate_output_sscc_items) {
            // With no position id nothing has been stored yet, so there is nothing to pack into an
            // SSCC.
            if (this.currentPosition.getId() == null) {
                CommonFunctions.getAlertWithMessage(getString(R.string.no_items_to_add_to_sscc), null, R.drawable.ic_warning_white_48dp, this, null, null).show();
                return true;
            }

            CommonFunctions.getInputDialog(
                    this,
                    getString(R.string.generate_sscc_input_sscc),
                    20,
                    true,
                    currentHead.id,
                    this.currentPosition.getId(),
                    barcode -> {

                        GS1Parser parser = new GS1Parser();

                        // The entry is parsed as GS1, so a bare code and one with its application
                        // identifier are both accepted as long as the parser yields an SSCC.
                        GS1 gs1Result = parser.parse(barcode, getApplicationContext());

                        if (gs1Result.getSscc() != null) {

                            String scannedSscc = gs1Result.getSscc();

                            // An SSCC is always 18 digits, and any other length is rejected before
                            // a request is built.
                            if (scannedSscc.length() != 18) {
                                CommonFunctions.getAlertWithMessage(String.format(getString(R.string.minimum_characters_required), 18), null, R.drawable.ic_warning_white_48dp, this, null, null).show();
                            } else {
                                RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
                                requestCreateSscc.sscc = scannedSscc;
                                requestCreateSscc.id_document_head = currentHead.id;
                                // The new SSCC covers only the current position.
                                requestCreateSscc.id_document_position_list = new ArrayList<>();
                                requestCreateSscc.id_document_position_list.add(this.currentPosition.getId());

                                requestCreateSSCCOnIssue(requestCreateSscc);
                            }

                        } else {
                            // The alert shows the raw entry because no SSCC could be read from it.
                            CommonFunctions.getAlertWithMessage(String.format(getString(R.string.invalid_sscc_code), barcode), null, R.drawable.ic_warning_white_48dp, activity, null, null).show();
                        }
                    })
                    .show();
        } else if (id == R.id.action_sscc_details) {
            Intent intent = new Intent(getApplicationContext(), SsccDetailsActivity.class);
            startActivity(intent);
        }

        // Items not handled above fall through to the superclass and return its result.
        return super.onOptionsItemSelected(item);
    }

    private void automaticallyConfirmDocumentPosition()
    {
        // The web call runs on a pool thread, so alerts from inside it are posted with
        // runOnUiThread. future.get then blocks the caller until the call finishes.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseAutomaticallyConfirmDocument> future = executor.submit(() ->
        {
            // A position with no navigated location is sent as -1.
            Response<ResponseAutomaticallyConfirmDocument> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .automaticallyConfirmDocumentPosition(currentHead.id, currentHead.document_erp_setting_id, currentHead.id_status, this.currentPosition.getPickingPositionId(), this.currentPosition.getIdLocationNavigated() == null ? -1 : this.currentPosition.getIdLocationNavigated()).execute();
            if(!CommonFunctions.requestIsErrorJson(activity, response)) {
                if (!response.body().error.isEmpty()) {
                    activity.runOnUiThread(() -> {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(response.body().error, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing())
                            alert.show();
                    });
                }
                return response.body();
            }else
            {
                // When requestIsErrorJson reports an error, a non-null placeholder is returned
                // instead of the body.
                return new ResponseAutomaticallyConfirmDocument(false, "", false, false, false, null, null, null);
            }
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseAutomaticallyConfirmDocument response = future.get();
            if(response != null && response.boolval)
            {
                // Lot (2) and serial (3) positions take each created detail from the response.
                // Item (1) positions add positionSumAmount to the position sum instead.
                if(this.currentPosition.getIdProductType() == IFC.ProductType.K)
                {
                    BigDecimal createdAmount = BigDecimal.ZERO;

                    for(ResponseDocumentPositionDetail item : response.documentPositionDetailList)
                    {
                        onCreatedDocumentPositionResponse(item);
                        createdAmount = createdAmount.add(item.detail_amount);
                    }
                    // This is read only after all created details have been handled.
                    completePositionSumAmount = this.currentPosition.getSumAmount();

                    CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getSumAmount(), this.currentPosition.getExpectedAmount(), this.currentProduct == null ? currentSuggestedProduct : this.currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                }else if(this.currentPosition.getIdProductType() == IFC.ProductType.S)
                {
                    BigDecimal createdAmount = BigDecimal.ZERO;

                    for(ResponseDocumentPositionDetail item : response.documentPositionDetailList)
                    {
                        onCreatedDocumentPositionResponse(item);
                        createdAmount = createdAmount.add(item.detail_amount);
                    }
                    completePositionSumAmount = this.currentPosition.getSumAmount();

                    CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getSumAmount(), this.currentPosition.getExpectedAmount(), this.currentProduct == null ? currentSuggestedProduct : this.currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                }else if(this.currentPosition.getIdProductType() == IFC.ProductType.N)
                {
                    this.currentPosition.setSumAmount(this.currentPosition.getSumAmount().add(response.positionSumAmount));
                    // For item products the single detail amount mirrors the position sum.
                    this.currentPositionDetail.setDetailAmount(this.currentPosition.getSumAmount());

                    CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getSumAmount(), this.currentPosition.getExpectedAmount(), this.currentProduct == null ? currentSuggestedProduct : this.currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
                    getStockAmount();
                }

                // BigDecimal.equals also compares scale, so 10 and 10.00 do not count as equal
                // here.
                if(this.currentPosition.getSumAmount().equals(this.currentPosition.getExpectedAmount()))
                {
                    // Closing the document takes precedence over moving forward; only one of the
                    // two runs.
                    if(CommonFunctions.getBooleanPreference(activity, "close_document_when_processed"))
                    {
                        requestIsDocumentExactlyProcessed(currentHead);
                    }else if(CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed"))
                    {
                        this.callPositionNavigation(1);
                    }
                }

                showAutomaticallyConfirmDocumentHeadMessage(response);

            }else
            {
                showAutomaticallyConfirmDocumentHeadMessage(response);
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    private void showAutomaticallyConfirmDocumentHeadMessage(ResponseAutomaticallyConfirmDocument response)
    {
        if(response != null) {
            if (!response.error.isEmpty()) {
                activity.runOnUiThread(() -> {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(response.error, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing())
                        alert.show();
                });
            } else if(response.stockIsOnSSCC) {
                activity.runOnUiThread(() -> {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.automatically_confirm_document_stock_in_on_sscc), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        alert.show();
                });
            }
        }
    }

    //region override methods

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    //region resume

    @Override
    protected void onResume() {
        super.onResume();
        // The scan listener exists only between resume and pause. Focus moves to the action view
        // before the scan is handled.
        BarcodeScanFlow.setBarcodeListener(data ->
        {
            setFocusToTvAction();
            barcodeScannerFired(data);
        }, this);
        // The flag is cleared only once a position with a product exists, so the reload is retried
        // on a later resume until then.
        if(getProductOnDefaultLocationChanged) {
            if (currentPosition != null && currentPosition.getProductId() != null) {
                getProductOnDefaultLocationChanged = false;
                // The stored lookup is dropped so the product is fetched again with its new
                // default location.
                lastId = null;
                lastResponse = null;
                // A confirmed product is reloaded as itself; otherwise the suggestion is reloaded.
                if (productConfirmed && currentProduct != null)
                    requestGetProduct(currentPosition.getProductId(), null, "");
                else
                    requestGetSuggestedProduct(currentPosition.getProductId(), null);
            }
        }

        // noteShown is set only when the position note is shown. With no note, or with setting
        // 1029 at 1, the internal note pops up again on every resume.
        if(!noteShown)
        {
            if(currentPosition != null) {

                if(currentPosition.getNote() != null && !currentPosition.getNote().isEmpty())
                {
                    // Document setting 1029 with the value 1 suppresses the note popup.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_POSITION_NOTE, getApplicationContext()).getIntValue() != 1) {
                        noteShown = true;
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getNote(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                        if (!isFinishing())
                            alert.show();
                        if (CommonFunctions.getSoundNotificationsPreference(activity))
                            CommonFunctions.playSoundAndVibrate(activity);
                    }
                }

                if(currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                    // Document setting 1030 with the value 1 suppresses the internal note popup.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_POSITION_INTERNAL_NOTE, getApplicationContext()).getIntValue() != 1) {
                        if(currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getInternalNote(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                            if (!isFinishing())
                                alert.show();
                            if (CommonFunctions.getSoundNotificationsPreference(activity))
                                CommonFunctions.playSoundAndVibrate(activity);
                        }
                    }
                }
            }
        }
    }
    //endregion

    //region pause, stop

    @Override
    protected void onDestroy() {
        if (scheduleTaskExecutor != null)
            scheduleTaskExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending external-device callbacks are dropped so none run while the activity is paused.
        BarcodeScanFlow.clearBarcodeListener();
        if(externalDevicesHandler != null)
            externalDevicesHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        ScheduleExternalDeviceTrigger(warehouseId, null, null, 0);
        super.onStop();
    }

    //endregion

    //region gestureOverlay commands

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        // A swipe is measured only by the horizontal distance between the first and last stroke
        // points. From x 600 to 350 is 250, which reaches the 200 minimum and moves to the next
        // position. Moving right goes back. Short or empty strokes let the release through.
        if (overlay.getCurrentStroke() != null && !overlay.getCurrentStroke().isEmpty() ) {
            float fromX = overlay.getCurrentStroke().get(0).x;
            float toX = overlay.getCurrentStroke().get(overlay.getCurrentStroke().size() - 1).x;

            int GESTURE_SWIPE_MIN_DISTANCE = 200;
            if (Math.abs(toX - fromX) >= GESTURE_SWIPE_MIN_DISTANCE) {
                if (toX < fromX) {
                    navigatePositionLocation = 1;
                    this.callPositionNavigation(1);
                } else if (toX > fromX) {
                    navigatePositionLocation = -1;
                    this.callPositionNavigation(-1);
                }
            } else {
                allowDispatchTouchEvent = true;
            }
        } else {
            allowDispatchTouchEvent = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_UP the swipe check runs before the views see the event. The release reaches
        // the views only when it was not a swipe, so a swipe does not also click what lies under
        // it. The flag is reset after every release.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            onGestureEnded(gestureOverlay, ev);
            if (allowDispatchTouchEvent) {
                super.dispatchTouchEvent(ev);
            }
            allowDispatchTouchEvent = false;
            return false;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
    //endregion

    //endregion

    //region serialStub

    private void serialStubOnRowClicked(String data)
    {
        // The dialog's own argument is ignored. The clicked row text is fed through the same
        // product-or-location path as a scan.
        AlertDialogMessageInterface admi = data_ -> {
            ResponseProductOrLocation productOrLocation = new ResponseProductOrLocation();
            productOrLocation.scanned_object = 0;
            productOrLocation.scanned_content = data;
            onCheckIfProductOrLocation(productOrLocation, false);
        };
        AlertDialog dialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.manual_serial_number_automatic_input), data), "", R.drawable.ic_help_outline_white_48dp, activity, admi, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
        if (!activity.isFinishing())
            dialog.show();
    }

    //endregion

    //region functions

    private void changeViewStub(Integer productType)
    {
        // The fab menu is updated even when no product type is known.
        changeFabMenuVisibility();
        if(productType == null)
        {
            return;
        }

        switch (productType) {
            case 1:
            {
                // ViewStub.inflate works only once, so each layout is inflated on first use and
                // kept. Hiding the stub right after inflating lets the check below call the show
                // method, which also hides the other two layouts.
                if(itemStub == null)
                {
                    View view = vsItem.inflate();
                    itemStub = new ItemStub(view);
                    vsItem.setVisibility(View.GONE);
                }
                if(vsItem.getVisibility() == View.GONE)
                    showItemStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            }
            break;
            case 2:
            {
                if(lotStub == null)
                {
                    View view = vsLot.inflate();
                    lotStub = new LotStub(view);
                    vsLot.setVisibility(View.GONE);
                }
                if(vsLot.getVisibility() == View.GONE)
                    showLotStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
            }
            break;
            // Product types 3 and 4 share the serial layout.
            case 3:
            case 4:
            {
                if(serialStub == null)
                {
                    View view = vsSerial.inflate();
                    serialStub = new SerialStub(view);
                    vsSerial.setVisibility(View.GONE);
                }
                if(vsSerial.getVisibility() == View.GONE)
                    showSerialStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
            }
            break;
        }
    }

    private void showItemStub()
    {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    private void showLotStub()
    {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    /**
     * While an earlier add-amount request is still in flight, the input is only queued as an
     * (amount, reference number) pair and nothing else runs. diffAmount builds up across calls, so
     * the counter shows the running change against the detail amount, not the last input.
     */
    private void itemStubOnChangeAmount(BigDecimal data, String referenceNumber)
    {
        if(!doneSendingAddAmountRequest)
        {
            itemStubOnChangeAmountBuffer.add(new Pair<>(data, referenceNumber));
        }else
        {
            // Amount input is accepted only with a location, or for a product whose
            // id_bookkeeping_type is 2. A null amount is ignored without any message.
            if(this.currentLocation != null || (this.currentProduct != null && this.currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES)) {
                if(data != null) {
                    if (productConfirmed) {
                        diffAmount = diffAmount.add(data);
                        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                        BigDecimal currentInputAmount = BigDecimal.ZERO;
                        if(currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
                            currentInputAmount = currentPositionDetail.getDetailAmount();
                        BigDecimal newAmount = currentInputAmount.add(diffAmount);
                        // A negative result is clamped unless document setting 1036 has the value
                        // 1. diffAmount is then rewritten so that current plus diff is zero. For
                        // example, current 3 and diff -5 give -2, which becomes 0 with diff -3.
                        if(newAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
                            newAmount = BigDecimal.ZERO;
                            diffAmount = currentInputAmount.negate();
                        }
                        // Zero and positive changes get a leading "+", e.g. "+2", while negatives
                        // keep their own sign, e.g. "-3".
                        if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
                            itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
                        } else {
                            itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
                        }
                        //if change has been made send request
                        if(currentInputAmount.compareTo(newAmount) != 0)
                        {
                            requestCreateNewDocumentPosition(newAmount, referenceNumber);
                        }else
                        {
                            // When the amount did not change, no request is sent and only the
                            // counter is cleared.
                            if(itemStub != null)
                                itemStub.clearAmountCounter();
                        }
                        } else {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                            if (!activity.isFinishing())
                                alert.show();
                        }
                    }
                }
            }
    }

    private void itemStubOnAmountClick()
    {
        if(this.currentLocation != null || (this.currentProduct != null && this.currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES)) {
            if (productConfirmed) {
                // No second keyboard is built while one is showing. A missing expected amount or
                // pack size is passed as zero.
                if (keyboard == null || !keyboard.isShowing()) {

                    BigDecimal expAmount = currentPosition != null && currentPosition.getExpectedAmount() != null ? currentPosition.getExpectedAmount() : BigDecimal.ZERO;
                    keyboard = new MultiAmountInput(
                            currentPosition.getSumAmount(),
                            expAmount,
                            currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                            currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                            this,
                            value -> {
                                // This callback treats the entered value as the new position sum.
                                // It turns that into a difference, e.g. sum 8 and input 10 give
                                // diffAmount 2. Passing zero to itemStubOnChangeAmount leaves that
                                // difference as the whole change.
                                if(value == null)
                                    value = BigDecimal.ZERO;
                                diffAmount = currentPosition != null && currentPosition.getSumAmount() != null ? value.subtract(currentPosition.getSumAmount()) : value;
                                itemStubOnChangeAmount(BigDecimal.ZERO, null);
                            },
                            value -> {
                                // This callback does the same against the current detail amount
                                // instead of the position sum.
                                if(value == null)
                                    value = BigDecimal.ZERO;
                                diffAmount = currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null ? value.subtract(currentPositionDetail.getDetailAmount()) : value;
                                itemStubOnChangeAmount(BigDecimal.ZERO, null);
                            },
                            () -> {
                            },
                            currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

                    keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                    keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);

                    keyboard.show();
                }
            } else {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                if (!activity.isFinishing())
                    alert.show();
            }
        }
    }

    //region lot stub

    private void showLotInputs(String lot, ResponseStock createdStock, boolean calledFromFab)
    {
        // A lot detail is looked up with the serial lookup, using the lot text as the key.
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
        // A created stock supplies the amount, due date and create-new flag. Otherwise only the
        // detail's due date is used, with no amount.
        if(createdStock != null)
            showLotAmountInput(lot, createdStock.detail_amount, CommonFunctions.getDateFromString(createdStock.serial_due_date), null, calledFromFab, createdStock.create_new_stock);
        else
            showLotAmountInput(lot, null, currentPositionDetail.getSerialDueDate(), null, calledFromFab, false);
    }

    /**
     * A location must be set first, then a confirmed product, before lot input opens.
     */
    private void lotStubOnLotClicked(String data)
    {
        if(currentLocation != null) {
            if (productConfirmed && currentProduct != null) {
                showLotInputs(data, null, true);
            }else {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                if (!activity.isFinishing())
                    alert.show();
            }
        }else
        {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing())
                alert.show();
        }
    }

    /**
     * With a scanned change and no manual click, the amount is booked directly as current detail
     * amount plus change. For example, detail 5 and change 2 requests 7. A negative change is
     * booked directly only when the expected amount is also negative. Every other case opens the
     * amount keypad.
     */
    private void showLotAmountInput(final String data, BigDecimal changeAmount, final Date dueDate, String serialLot, boolean manualClick, boolean create_new_stock) {
        if (!manualClick && ((changeAmount != null && changeAmount.compareTo(BigDecimal.ZERO) > 0) ||
                (changeAmount.compareTo(BigDecimal.ZERO) < 0 && currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0))) {
            requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount().add(changeAmount), data, data, dueDate, serialLot);
        } else {
            // Does nothing while a keypad is already open, so fast repeated scans cannot stack
            // dialogs.
            if (keyboard == null || !keyboard.isShowing()) {
                // New stock without a due date asks for the date first. The keypad is built inside
                // the picker callback so that the chosen date goes into the request.
                if (create_new_stock && dueDate == null) {
                    CustomDatePicker picker = new CustomDatePicker(new DatePicker(this),
                            activity, (DatePicker datePicker) -> {
                        Date selectedDate = CustomDatePicker.getDateFromDatePicker(datePicker);

                        keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(),
                                currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                                currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                                currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this,
                                newAmount -> {
                                    // An empty keypad entry counts as zero.
                                    if (newAmount == null) newAmount = BigDecimal.ZERO;
                                    // The keypad value is the new total, not a change. The request
                                    // is sent only when it differs from the current detail amount
                                    // or there is none yet. For example, detail 5 and entry 5
                                    // sends nothing, while entry 7 requests 7.
                                    if (currentPositionDetail.getDetailAmount() == null ||
                                            (currentPositionDetail.getDetailAmount() != null && (newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0))) {
                                        requestCreateNewDocumentPosition(newAmount, data, data, selectedDate, serialLot);
                                    }
                                },
                                newAmount -> {
                                    if (newAmount == null) newAmount = BigDecimal.ZERO;
                                    if (currentPositionDetail.getDetailAmount() == null ||
                                            (currentPositionDetail.getDetailAmount() != null && (newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0))) {
                                        requestCreateNewDocumentPosition(newAmount, data, data, selectedDate, serialLot);
                                    }
                                }, () -> {
                        },
                                currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

                        // Decimal input is allowed only when allow_decimal equals 1.
                        keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                        keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                        keyboard.show();
                    }, null, null);
                    picker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));

                    picker.setShowGs1Format(true);
                    picker.show();
                } else {
                    keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(),
                            currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                            currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                            currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this,
                            newAmount -> {
                                if (newAmount == null) newAmount = BigDecimal.ZERO;
                                if (currentPositionDetail.getDetailAmount() == null ||
                                        (currentPositionDetail.getDetailAmount() != null && (newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0))) {
                                    requestCreateNewDocumentPosition(newAmount, data, data, dueDate, serialLot);
                                }
                            },
                            newAmount -> {
                                if (newAmount == null) newAmount = BigDecimal.ZERO;
                                if (currentPositionDetail.getDetailAmount() == null ||
                                        (currentPositionDetail.getDetailAmount() != null && (newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0))) {
                                    requestCreateNewDocumentPosition(newAmount, data, data, dueDate, serialLot);
                                }
                            }, () -> {
                    },
                            currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

                    keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                    keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                    keyboard.show();
                }
            }
        }
    }

    /**
     * Asks for a due date for one serial or lot and always books an amount of one. The flag blocks
     * a second picker. It is reset on confirm and in both other picker callbacks, so closing the
     * picker never leaves date input blocked.
     */
    private void showSerialLotDateInput(final String productBarcode, final Date currDueDate, String serialLot) {
        if (allowShowSerialLotDateInput) {
            allowShowSerialLotDateInput = false;
            DatePicker picker = new DatePicker(this);
            // Pre-fills the picker with the existing due date. Calendar.MONTH and DatePicker both
            // count months from zero, so the value passes through unchanged.
            if (currDueDate != null) {
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(currDueDate);
                picker.updateDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
            }

            CustomDatePicker customPicker = new CustomDatePicker(picker,
                    this, (DatePicker selectedDatePicker) -> {

                Date selectedDate = CustomDatePicker.getDateFromDatePicker(selectedDatePicker);

                requestCreateNewDocumentPosition(BigDecimal.ONE, productBarcode, productBarcode, selectedDate, serialLot);
                allowShowSerialLotDateInput = true;
            }, () -> {
                allowShowSerialLotDateInput = true;
            }, () -> {
                allowShowSerialLotDateInput = true;
            });
            customPicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));

            customPicker.setShowGs1Format(true);

            customPicker.show();
        }
    }

    /**
     * Opens the lot information dialog. Permission 29 is handed to the dialog as a flag.
     */
    private void showLotInformation(String lot, DocumentPositionDetail documentPositionDetailSerial) {
        final ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_EDIT_OF_LOT_INFORMATION, activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any earlier dialog with the same tag is removed first, so only one lot dialog exists at
        // a time.
        Fragment oldDialog = fragmentManager.findFragmentByTag("lotInfoDialog");
        if (oldDialog != null) {
            fragmentManager.beginTransaction()
                    .remove(oldDialog)
                    .commit();
        }
        LotInformationDialogFragment lotInformationDialog =
                LotInformationDialogFragment.Companion.newInstance(
                        lot,
                        permission.bit_value,
                        documentPositionDetailSerial,
                        currentProduct.varietyList,
                        currentProduct);
        lotInformationDialog.setListener(new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation lotInfo) {
                String description = lotInfo.getDescription();
                Date manufactureDate = lotInfo.getDateOfManufacture();
                Date serialDueDate = lotInfo.getDateOfExpiry();
                // For products that ignore due dates, the entered expiry is replaced by
                // IFC.minDate.
                if (currentProduct.ignore_due_date) {
                    serialDueDate = IFC.minDate;
                }
                BigDecimal cleanliness = lotInfo.getCleanliness();
                boolean quarantine = lotInfo.isQuarantine();
                String note = lotInfo.getNote();
                String variety = lotInfo.getVariety();
                String countryCode = lotInfo.getCountryCode();
                // A new non-empty variety is added to the product's list, so the same list offers
                // it next time.
                if (variety != null && !variety.isEmpty() && currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety))
                    currentProduct.varietyList.add(variety);

                // Nothing is stored unless a current position detail exists, even though the
                // fields are written to the detail passed in.
                if (currentPositionDetail != null) {
                    documentPositionDetailSerial.setDescription(description);
                    documentPositionDetailSerial.setManufactureDate(manufactureDate);
                    documentPositionDetailSerial.setSerialDueDate(serialDueDate);
                    documentPositionDetailSerial.setCleanliness(cleanliness);
                    documentPositionDetailSerial.setQuarantine(quarantine);
                    documentPositionDetailSerial.setNote(note);
                    documentPositionDetailSerial.setVariety(variety);
                    documentPositionDetailSerial.setCountryCode(countryCode);

                    // Built from the detail after the setters run, so the request carries exactly
                    // the values just entered.
                    RequestDocumentPosition position = new RequestDocumentPosition();
                    position.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    position.document_position_detail_id = documentPositionDetailSerial.getId();
                    position.setSerialDueDate(documentPositionDetailSerial.getSerialDueDate());
                    position.product_serial_description = documentPositionDetailSerial.getDescription();
                    position.product_serial_note = documentPositionDetailSerial.getNote();
                    position.setManufactureDate(documentPositionDetailSerial.getManufactureDate());
                    position.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                    position.product_serial_quarantine = documentPositionDetailSerial.isQuarantine();
                    position.product_serial_variety = documentPositionDetailSerial.getVariety();
                    position.product_serial_country_code = documentPositionDetailSerial.getCountryCode();

                    position.id_product = currentProductId;
                    updateProductSerialInformation(position, documentPositionDetailSerial);
                }
            }
        });

        lotInformationDialog.show(fragmentManager, "lotInfoDialog");
    }

    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    private void goToPositionNoteActivity() {
        Intent myIntent = new Intent(this, PickingPositionNoteActivity.class);

        // The note screen gets the whole position and the name of the activity that opened this
        // one.
        myIntent.putExtra("DOCUMENT_POSITION", currentPosition);
        myIntent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(myIntent);
    }


    /**
     * Plain scans are analysed as GS1 by default.
     */
    public synchronized void barcodeScannerFired(String contents) {
        barcodeScannerFired(contents, true);
    }

    /**
     * The parse result must be stored before analysis, because the analysis reads the field, not a
     * parameter.
     */
    public synchronized void barcodeScannerFired(String contents, boolean analyseGS1) {
        gs1AnalyseResult = gs1Parser.parse(contents, getApplicationContext());
        AnalyseBarcode(contents, analyseGS1);
    }

    /**
     * Entry point for content that was already parsed. The stored result drives processing and no
     * raw text is passed on.
     */
    public synchronized void AnalyseBarcode(GS1 gs1Analyser, boolean analyseGS1) {
        gs1AnalyseResult = gs1Analyser;
        AnalyseBarcode("", analyseGS1);
    }

    /**
     * Order matters here. An SSCC takes precedence over all other content. Otherwise, once
     * location and product are both confirmed, the raw content is classified before GS1 stages are
     * built.
     */
    private synchronized void AnalyseBarcode(String contents, boolean analyseGS1) {
        userInput = true;

        barcodeFull = contents;

        if (gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
            // An SSCC is accepted only after both location and product are confirmed.
            if (locationConfirmed && productConfirmed) {
                // Check whether the SSCC may be issued for this product and location
                String ssccCode = gs1AnalyseResult.getSscc();
                // Uses the confirmed product, else the suggested one, else -1.
                int productId = -1;
                if (currentProduct != null)
                    productId = currentProduct.id;
                else if (currentSuggestedProduct != null)
                    productId = currentSuggestedProduct.id;

                if (requestCheckSSCCAcceptable(ssccCode, productId, currentLocation.id)) {
                    requestIssueSSCC(gs1AnalyseResult.getSscc(), currentHead.id);
                } else {
                    AlertDialog box = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_due_to_its_content_message),
                            null, R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                    if (!activity.isFinishing())
                        box.show();
                }
            } else {
                AlertDialog box = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_location_and_product_must_be_confirmed),
                        null, R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                if (!activity.isFinishing())
                    box.show();
            }
        } else {
            if (productConfirmed && locationConfirmed) {

                if (!gs1AnalyseResult.isGS1()) {
                    // Identical non-GS1 content in a row triggers only one product lookup.
                    if (!Objects.equals(lastProcessedContents, contents)) {
                        lastProcessedContents = contents;

                        ResponseProduct suggestedProduct = ProductRequest_Synchronous(contents);

                        // The current product is refreshed only when the lookup returns the same
                        // id. A different product never replaces it here.
                        if (suggestedProduct != null && currentProduct.id == suggestedProduct.id) {
                            currentProduct = suggestedProduct;
                            productCode = currentProduct.code;

                            // productConfirmed is always true in this branch, so the flag sent is
                            // always 0. The remaining amount is truncated part by part, for
                            // example expected 10.7 and summed 3.2 gives 10 - 3 = 7.
                            ScheduleExternalDeviceTrigger(warehouseId, currentProduct.code, !productConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
                        }
                    }
                }

                // For type 1 products, raw content equal to the product code, ignoring case, is
                // treated as its GTIN so the GS1 path can process it.
                if (currentProduct.id_product_type == IFC.ProductType.N) {
                    if (contents.toUpperCase().equals(currentProduct.code.toUpperCase()))
                        gs1AnalyseResult.setGtin(currentProduct.code);
                }

                // With setting 1017 on, raw non-GS1 content becomes the lot (type 2) or serial
                // (types 3 and 4), and GS1 counts are not read.
                if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                    if (!gs1AnalyseResult.isGS1()) {
                        if (currentProduct.id_product_type == IFC.ProductType.K) {
                            gs1AnalyseResult.setLot(contents);
                        } else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                            gs1AnalyseResult.setSerial(contents);
                        }
                    }
                    // Only a type 1 product without a GTIN is marked as no match. Every other case
                    // sets both the match flag and the fake-match flag.
                    if (currentProduct.id_product_type == IFC.ProductType.N && gs1AnalyseResult.getGtin() == null) {
                        gs1AnalyseResult.setGS1MatchResult(false);
                        gs1AnalyseResult.setGS1FakeMatchResult(false);
                    } else {
                        gs1AnalyseResult.setGS1MatchResult(true);
                        gs1AnalyseResult.setGS1FakeMatchResult(true);
                    }
                } else {
                    BigDecimal gs1Count = BigDecimal.ZERO;

                    if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                        if (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null) {
                            if (CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                                if (currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0) {
                                    gs1Count = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).negate();
                                } else {
                                    gs1Count = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                                }
                            }
                        }
                    }

                    if (!gs1AnalyseResult.isGS1()) {
                        if (currentProduct.id_product_type == IFC.ProductType.K) {
                            gs1AnalyseResult.setLot(contents);
                        } else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                            gs1AnalyseResult.setSerial(contents);
                        }
                    }
                    if (currentProduct.id_product_type == IFC.ProductType.N && gs1AnalyseResult.getGtin() == null) {
                        gs1AnalyseResult.setGS1MatchResult(false);
                        gs1AnalyseResult.setGS1FakeMatchResult(false);
                    } else {
                        gs1AnalyseResult.setGS1MatchResult(true);
                        gs1AnalyseResult.setGS1FakeMatchResult(true);
                    }
                }
            }

            if (analyseGS1 && gs1AnalyseResult.isGS1()) {
                if (gs1AnalyseResult.isGS1()) {
                    // With setting 1014 off, a GS1 count is discarded so it cannot drive the
                    // amount.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 0) {
                        if (gs1AnalyseResult.getCount() != null) {
                            gs1AnalyseResult.setCount(null);
                        }
                    }
                }
                // Stages are rebuilt for every scan. GTIN is added before serial, so the product
                // is handled before its serial or lot.
                gs1ProcessStages.clear();

                //Check if GS1 and contains GTIN
                if (gs1AnalyseResult.getGtin() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                    productCode = gs1AnalyseResult.getGtin();
                }
                if (gs1AnalyseResult.getSerialOrLot() != null)
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);

                if (gs1ProcessStages.size() > 0) {
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                } else if (!gs1AnalyseResult.isFakeGS1()) {
                    AlertDialog box = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning),
                            null, R.drawable.ic_warning_white_48dp, IssuePickingPositionDetailsActivity.this, null);
                    if (!isFinishing())

                        box.show();
                }

            } else {
                // Non-GS1 content, or a call with analyseGS1 false, is resolved as a product or
                // location code.
                requestCheckIfProductOrLocation(contents, true);
            }
        }
    }

    private void showStockResultsForProduct(ResponseStockForProductList stockByProductList) {
        // Shown only when the flag is set and the stock list is not empty.
        if (showStockForLocation && stockByProductList != null && stockByProductList.stockList != null && stockByProductList.stockList.size() > 0) {
            AlertDialogStockListRowClicked stockRowClicked = (stock) -> {
                ResponseWorkerGroupPermission stockListLocationSelection = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
                // Choosing a row is allowed only when permission 30 exists and its bit is false. A
                // missing permission shows the block message.
                if (stockListLocationSelection != null && !stockListLocationSelection.bit_value) {
                    requestGetLocation(stock.location_code, false);
                    // The product is taken from the row only when none is current.
                    if (currentProduct == null)
                        requestGetProduct(null, stock.product_code, "");
                } else {
                    AlertDialog box = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection),
                            null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing())
                        box.show();
                }
            };
            AlertDialog alertWithMessage = CommonFunctions.getStockListDialog(activity, stockByProductList, stockRowClicked);

            alertWithMessage.show();
        }
    }

    /**
     * Handles only the first pending stage and removes it from the caller's list, so each call
     * advances the GS1 pipeline by one step. Stages other than PROCESS_GTIN and PROCESS_SERIAL are
     * still removed but do nothing.
     */
    private synchronized void processGS1(GS1 analyseResult, List<IFC.GS1ProcessStage> gs1ProcessStages) {
        if (gs1ProcessStages.size() > 0) {
            IFC.GS1ProcessStage gs1ProcessStage = gs1ProcessStages.get(0);
            // Removed before processing so a stage that triggers a new request is not handled a
            // second time when this method is called again.
            gs1ProcessStages.remove(0);

            switch (gs1ProcessStage) {
                case PROCESS_GTIN:
                    // The serial is forwarded with the GTIN only when it is non-empty; otherwise
                    // an empty string is passed, never null.
                    if(analyseResult.getSerial()!=null && !analyseResult.getSerial().isEmpty())
                        requestGetProduct(null, analyseResult.getGtin(),analyseResult.getSerial());
                    else
                        requestGetProduct(null, analyseResult.getGtin(),"");
                    break;
                case PROCESS_SERIAL:

                    new CommonFunctions();
                    // A scan that matches an alternate barcode of the position is refused as a
                    // serial or lot. The comparison code is empty while no product is known.
                    if(!CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition,
                            (currentProduct != null) ? currentProduct.comparison_code : "",
                            analyseResult.getOriginalInput())) {
                        // Accepts the serial or lot when the product is known and either not every
                        // detail is delegated yet or the scanned value already exists on the
                        // position. This reads the serial or lot from gs1AnalyseResult, not from
                        // the analyseResult parameter.
                        if (currentProduct != null && //If product for this position is found
                                //If product serial/lots have not been selected already, or scanned all
                                (!this.currentPosition.allDetailsDelegated() ||
                                        //Otherwise if serial/lot contains expected serial
                                        this.currentPosition.serialOrLOTExists(gs1AnalyseResult.getSerialOrLot(currentProduct.id_product_type)))
                        ) {

                            // Amounts are only counted once both location and product are
                            // confirmed, and never for product type 1. Otherwise the scan is
                            // silently ignored.
                            if (locationConfirmed && productConfirmed && currentProduct.id_product_type != IFC.ProductType.N) {
                                BigDecimal countPerScan = null;
                                // Settings are checked in order 1017, 1014, 1015, 1016, and the
                                // first one enabled decides the amount. With 1017 the amount is
                                // the remainder, e.g. expected 10, summed 6, current detail 1
                                // gives 3. This needs currentPositionDetail to be non-null.
                                if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                                    countPerScan = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount())
                                            .subtract(currentPositionDetail.getDetailAmount());

                                    //Amount can only be 1 for product type 3
                                    if (currentProduct.id_product_type == IFC.ProductType.S && countPerScan.compareTo(BigDecimal.ONE) > 0)
                                        countPerScan = BigDecimal.ONE;

                                    // A remainder of zero or less means nothing is left to pick,
                                    // so no count is written.
                                    if (countPerScan.compareTo(BigDecimal.ZERO) > 0)
                                        analyseResult.setCount(countPerScan.toPlainString());
                                    else {
                                        countPerScan = null;
                                        analyseResult.setCount(null);
                                    }
                                } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                                    countPerScan = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                                } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                                    countPerScan = currentProduct.amount_in_pack_for_barcode;
                                } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                                    // 1016 gives a single unit carrying the sign of the expected
                                    // amount.
                                    if (currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0)
                                        countPerScan = BigDecimal.ONE.negate();
                                    else
                                        countPerScan = BigDecimal.ONE;
                                }

                                //If count per scan has an amount, and document item amount is negative => negate amount
                                if (countPerScan != null && currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0
                                        && Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() != 1) {
                                    countPerScan = countPerScan.negate();
                                }

                                // When no setting produced an amount, the count already on
                                // gs1AnalyseResult is kept.
                                if (countPerScan != null)
                                    gs1AnalyseResult.setCount(countPerScan.toPlainString());

                                // Types 3 and 4 are matched by serial, type 2 by lot.
                                if ((currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) &&
                                        gs1AnalyseResult.getSerial() != null) { //serial is analysed
                                    //Find out if position for scanned serial is already available
                                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(analyseResult.getSerial());

                                    // The returned detail is dereferenced here, so a null result
                                    // from the serial lookup would throw.
                                    Log.e("SERIJSKE A", "SER Analise: " + analyseResult.getSerial() + " SER detail: " + currentPositionDetail.getSerial() + " DETAIL ID:" + currentPositionDetail.getDetailAmount());

                                    requestGetStockData(currentProduct.id, currentLocation.id, currentProduct.barcode, analyseResult.getSerial());
                                } else if (currentProduct.id_product_type == IFC.ProductType.K && gs1AnalyseResult.getLot() != null) {
                                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(analyseResult.getLot());
                                    // A detail with zero expected amount marks a lot that was not
                                    // planned. Under FEFO with setting 1110 on, it is accepted
                                    // only if some existing detail carries that lot, compared
                                    // ignoring case.
                                    if (currentPositionDetail.getDetailExpectedAmount().compareTo(BigDecimal.ZERO) == 0 &&
                                            Session.getDocumentSetting(IFC.DocumentSetting.METHOD_OF_ISSUING_STOCK, getApplicationContext()).getIntValue() == IFC.StockSortStrategy.SortMode.FEFO.getValue() &&
                                            Session.getDocumentSetting(IFC.DocumentSetting.METHOD_OF_ISSUING_STOCK_MANDATORY, getApplicationContext()).getIntValue() == 1) {

                                        boolean found = false;
                                        for (DocumentPositionDetail det : currentPosition.getDocumentPositionDetailsList()) {
                                            if (analyseResult.getLot().equalsIgnoreCase(det.getSerial())) {
                                                // The break ensures the stock request is sent at
                                                // most once per scan.
                                                analyseLot(analyseResult);
                                                found = true;
                                                break;
                                            }
                                        }

                                        if (!found) {
                                            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_unexpected_lot_or_serial_not_allowed_title),
                                                    null,
                                                    R.drawable.ic_warning_white_48dp,
                                                    this,
                                                    null);

                                            // Showing a dialog on a finishing activity fails with
                                            // no valid window, so it is skipped then.
                                            if (!activity.isFinishing())
                                                alertDialog.show();
                                        }
                                    } else {
                                        analyseLot(analyseResult);
                                    }
                                }
                            }

                        }
                        else{
                            //Not allowed to add new serial/lot
                            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message),
                                    "",
                                    R.drawable.ic_warning_white_48dp,
                                    activity,
                                    null,
                                    null,
                                    0, EnumMessageBoxButtons.MessageBoxButtons.OK
                            );

                            if (!activity.isFinishing())
                                alertDialog.show();
                        }
                    }
                    else{
                        //Scanned barcode is alternative barcode print snack
                        Snackbar.make(tvItemCode,
                                String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message),
                                        analyseResult.getOriginalInput()), Snackbar.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    /**
     * Requires currentProduct and currentLocation to be set. The detail is looked up again by lot
     * before stock is requested.
     */
    private void analyseLot(GS1 analyseResult) {
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(analyseResult.getLot());
        requestGetStockData(currentProduct.id, currentLocation.id, currentProduct.barcode, analyseResult.getLot());
    }


    /**
     * A null location changes nothing. The currentLocation field is not assigned here, only the
     * displayed data and currentLocationId.
     */
    public void updateScreenWithCurrentLocation(ResponseLocation location) {
        if (location != null) {
            tvLocationCode.setText(location.barcode);

            // Location type 2 is shown as a ground location. Its barcode is stored for the source
            // screen only while the location is confirmed.
            if (location.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);
                if (locationConfirmed) { //And location is presently confirmed
                    if (isIssuePickingSourceActivity()) {
                        CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, location.barcode, activity);
                    } else if (isIssueBatchPickingSourceActivity()) {
                        CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE, location.barcode, activity);
                    }
                }
            } else {
                tvLocationTitle.setText(R.string.position_details_common_location);
                // Any other location type clears the stored ground location barcode for the source
                // screen.
                if (isIssuePickingSourceActivity()) {
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, null, activity);
                } else if (isIssueBatchPickingSourceActivity()) {
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE, null, activity);
                }
            }

            setActionText();
            currentLocationId = location.id;
            // -1 means "not yet set", so stock is fetched only after both product and location are
            // known. This works in either scan order.
            if (currentProductId != -1) //Get amount only when product is also completed
                getStockAmount();

            // Before a product is scanned, zones come from the suggested product.
            updateScreenWithDefaultProductZones(currentProduct != null ? currentProduct : currentSuggestedProduct, location);
        }
    }

    /**
     * Only active with setting 1109. Both zone labels are hidden first so that zones from a
     * previous location do not stay visible. When several default zones share the location root,
     * the last match wins.
     */
    private void updateScreenWithDefaultProductZones(ResponseProduct currentProduct, ResponseLocation location) {
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_PRODUCT_ZONES, getApplicationContext()).getIntValue() == 1) {

            tvProductZone1.setVisibility(View.GONE);
            tvProductZone2.setVisibility(View.GONE);

            if (location != null && currentProduct != null && currentProduct.productDefaultZoneList != null && !currentProduct.productDefaultZoneList.isEmpty()) {
                for (ResponseProductDefaultZone productDefaultZone : currentProduct.productDefaultZoneList) {
                    if (productDefaultZone.getId_location_root() == location.id_location_root) {
                        if (productDefaultZone.getLocation_zone_1() != null) {
                            tvProductZone1.setVisibility(View.VISIBLE);
                            tvProductZone1.setText(productDefaultZone.getLocation_zone_1().getName());
                            // A zone without a colour falls back to the default whitish
                            // background. The text colour is then chosen for contrast.
                            int color = productDefaultZone.getLocation_zone_1().getColor() != null ? productDefaultZone.getLocation_zone_1().getColor() : getResources().getColor(R.color.default_whitish);
                            tvProductZone1.setBackgroundColor(color);
                            tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(color));

                        }

                        if (productDefaultZone.getLocation_zone_2() != null) {
                            tvProductZone2.setVisibility(View.VISIBLE);
                            tvProductZone2.setText(productDefaultZone.getLocation_zone_2().getName());
                            int color = productDefaultZone.getLocation_zone_2().getColor() != null ? productDefaultZone.getLocation_zone_2().getColor() : getResources().getColor(R.color.default_whitish);
                            tvProductZone2.setBackgroundColor(color);
                            tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(color));
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs both product and location to prompt for a scan. Without a location, only bookkeeping
     * type 2 gets a prompt; otherwise the text is left unchanged.
     */
    private void setActionText() {
        if (this.currentProduct != null && currentLocation != null) {
            if (currentProduct.id_product_type == IFC.ProductType.S ||
                    currentProduct.id_product_type == IFC.ProductType.K ||
                    currentProduct.id_product_type == IFC.ProductType.E) {
                if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                    tvAction.setText(R.string.action_scan_serial);
                } else {
                    tvAction.setText(R.string.action_scan_lot);
                }

            } else if (currentProduct.id_product_type == IFC.ProductType.N) {
                tvAction.setText(R.string.action_scan_product);
            }
        } else {
            if (this.currentProduct != null && this.currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES) { //Service taken by amount - dont scan location
                tvAction.setText(R.string.action_service_amount);
            }
        }
    }


    /**
     * The currentProduct field is assigned only after the zones are drawn, and before
     * setActionText, which reads it. A null product still clears the field.
     */
    public void updateScreenWithCurrentProduct(ResponseProduct product) {
        if (product != null) {
            productClickSearchCode = product.code;

            tvItemCode.setText(product.code);
            tvItemName.setText(product.name);
            tvMeasureUnit.setText(product.unit_of_measure);

            // Settings 1701 to 1703 replace the default title, code and name with custom product
            // fields.
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(product, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()));
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(product, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()));
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(product, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()));
            }

            if (product.id_bookkeeping_type == IFC.BookkeepingType.SERVICES) { //Product taken by amount - location hidden
                // INVISIBLE keeps the layout space, so the item block does not shift.
                llLocation.setVisibility(View.INVISIBLE);
            } else {
                llLocation.setVisibility(View.VISIBLE);
            }

            currentProductId = product.id;
            if (currentLocationId != -1) //Get amount only when location is also completed
                getStockAmount();

            updateScreenWithDefaultProductZones(product, currentLocation != null ? currentLocation : currentSuggestedLocation);
        }
        this.currentProduct = product;

        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        updateScreenWithProductWarnings(product);
        setActionText();
    }


    /**
     * locationConfirmed is only changed here. The manual confirm item is enabled once both sides
     * are confirmed and is never disabled here.
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle locationStyle) {
        switch (locationStyle) {
            case Default:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;
            case InputAccepted:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                if (manuallyConfirmPositionMenuItem != null && productConfirmed)
                    manuallyConfirmPositionMenuItem.setEnabled(true);
                break;
            case InputRejected:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;
            case AwaitingConfirmation:
            case Focused:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                locationConfirmed = false;
                break;

        }

        // Perceived brightness uses the 0.299/0.587/0.114 weights with a threshold of 186 of 255.
        // White (255,255,255) gives 255, so the text turns black. The cast relies on the
        // background being a plain colour, which setBackgroundColor provides. Alpha is ignored.
        if (Color.red(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.299 + Color.green(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.587 + Color.blue(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.114 > 186) {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle productStyle) {
        switch (productStyle) {
            case Default:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;
            case InputAccepted:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                // Rebuilds the options menu so menu items reflect the confirmed product.
                this.invalidateOptionsMenu();
                // Bookkeeping type 2 positions need no location, so a confirmed product alone
                // enables manual confirmation.
                if (manuallyConfirmPositionMenuItem != null && (productConfirmed && locationConfirmed || (productConfirmed && currentPosition.getIdBookkeepingType() == 2)))
                    manuallyConfirmPositionMenuItem.setEnabled(true);
                break;
            case InputRejected:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            case AwaitingConfirmation:
            case Focused:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                // Waiting for a rescan drops the current product, so later counting steps see no
                // product.
                currentProduct = null;
                break;
        }

        // Same brightness as above, but the threshold is 127.5 here. A grey of 150 gives black
        // text on the item block but white text on the location block.
        if ((1 - (Color.red(((ColorDrawable) llItem.getBackground()).getColor()) * 0.299 + Color.green(((ColorDrawable) llItem.getBackground()).getColor()) * 0.587 + Color.blue(((ColorDrawable) llItem.getBackground()).getColor()) * 0.114) / 255) < 0.5) {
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
     * fromPickingSearch and refund are boxed Booleans and unboxed here, so both must be set before
     * this runs. Picking search takes priority over refund.
     */
    private void callDocumentsActivity() {
        Intent intent;
        if (fromPickingSearch) {
            intent = new Intent(this, PickingSearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WORKER_MENU", Session.getMenu(this.getApplicationContext()));
            intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intent, 11);
        } else if (refund) {
            intent = new Intent(this, RefundDocumentsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WORKER_MENU", Session.getMenu(this.getApplicationContext()));
            intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intent, 11);
        } else {
            if ("ISSUE_BATCH_PICKING_DOCUMENTS".equals(sourceActivity))
                intent = new Intent(this, IssueBatchPickingDocumentsActivity.class);
            else
                intent = new Intent(this, IssuePickingDocumentsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WORKER_MENU", Session.getMenu(this.getApplicationContext()));
            startActivity(intent);
        }
    }

    /**
     * Clears only the texts. Styles, confirmation flags and the stored ids keep their values.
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
     * Products with allow_decimal 0 accept only whole amounts. Without a product, any amount
     * passes.
     */
    private boolean checkAllowDecimal(BigDecimal amount) {
        if (currentProduct != null && currentProduct.allow_decimal == 0) {//Check for decimal places
            return CommonFunctions.isIntegerValue(amount);
        }
        return true;

    }

    /**
     * A null or zero summed amount counts as no details, even if the detail list has entries.
     */
    private boolean positionHasDetails() {
        return currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null &&
                currentPosition.getSumAmount() != null &&
                currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) != 0;

    }

    //region Amount calculation for order product details

    //Calculates the positive amount by which the new amount overshoots what is allowed
    //for the current order product detail; returns zero if there is no overshoot.
    private BigDecimal getAmountOvershootForOrderPositionDetail(BigDecimal newAmount, boolean isCapped, boolean allowMoreThanOrderedAmount, boolean allowOverOrder) {

        //This check is needed only if the method allows overshooting and if the stock
        //detail has available stock lower than the amount entered
        if (allowMoreThanOrderedAmount && !isCapped) {
            // With overshoot allowed and no stock cap, any amount is accepted.
            return BigDecimal.ZERO;
        }
        //preventing other position types doing this
        if (currentPosition != null && currentPosition.getPickingPositionId() == null) {
            // When currentPosition is null this check is passed, and the code below reads
            // currentPosition and currentPositionDetail.
            return BigDecimal.ZERO;
        }

        if (newAmount != null) {
            BigDecimal currentOvershoot = BigDecimal.ZERO; //reset
            //Serial or lot numbers cannot be changed using this method
            if (currentPositionDetail.getUnchangeableSerialOrLot()) {
                //for serial numbers, count how many overshoot there is.
                currentOvershoot = newAmount.subtract(currentPositionDetail.getDetailExpectedAmount());
            } else {
                //calculate the potential overshoot that would occur if this detail was applied:
                currentOvershoot = currentPosition.getOrdersProductSumRealisedAmount()
                        //new amount
                        .add(newAmount.subtract(currentPositionDetail.getDetailAmount()))
                        .subtract(currentPosition.getOrdersProductSumExpectedAmount());
            }

            //only a positive overshoot of a capped stock is reduced by the allowed capped stock overshoot
            if (allowMoreThanOrderedAmount) {
                if (isCapped) {
                    if (currentOvershoot.compareTo(BigDecimal.ZERO) > 0) {
                        //subtract the allowed capped stock overshoot.
                        currentOvershoot = currentOvershoot.subtract(currentPosition.getCappedStockAllowedOvershoot());
                    }
                }
            }

            //if order expected amount was negative
            if (currentPosition.getOrdersProductSumExpectedAmount().compareTo(BigDecimal.ZERO) < 0) {
                //multiply it by -1 turning 0 into 0 and positive numbers into negative ones.
                currentOvershoot = currentOvershoot.negate();
            }

            //if the quantity is not within the allowed deviation
            if (!allowOverOrder) {
                //the overshoot is the difference to the current detail amount
                currentOvershoot = newAmount.subtract(currentPositionDetail.getDetailAmount());
            }

            //prevent returning negative numbers:
            if (currentOvershoot.compareTo(BigDecimal.ZERO) < 0) {
                return BigDecimal.ZERO;
            } else {
                return currentOvershoot;
            }
        }

        return BigDecimal.ZERO;
    }

    //endregion

    public void onCloseDocumentClick() {

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // Updated only on an accepted click, so repeated taps do not extend the blocked window.
        mLastClickTime = SystemClock.elapsedRealtime();

        if (currentHead != null) {
            requestCheckIfExpectedAmountProcessed(currentHead);
        }

    }

    //region Checking the 100% rule

    //closes the document if it may be closed, else shows why it can not be closed
    private void checkClosePermissions(ResponseDocumentPositionList response) {
        // Only setting 1094 with value 1 allows closing an empty document. Any other value stops
        // here with a warning.
        if (1 != Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED, activity).getIntValue()) { //if not allowed to close empty
            if (CommonFunctions.isDocumentEmpty(currentHead, activity)) { //and document is empty
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.empty_document_close_error), null, R.drawable.ic_warning_white_48dp, activity, null);
                // The alert is not shown on a finishing activity, because its window may already
                // be gone.
                if (!activity.isFinishing() && alert != null) alert.show();
                return;
            }
        }
        // Both checks must pass before closing. When the amount check fails, it has already shown
        // its own dialog or warning.
        if (CommonFunctions.allComponentsAreFullyRealized(response, refund, activity)) {
            if (isExpectedAmountProcessed(response)) {
                // Reset so the legacy close asks for confirmation again. The mismatch dialog's
                // Close button sets this to false.
                showAlert = true;
                closeDocument();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.components_are_not_fully_realized_title))
                    .setMessage(String.format(getString(R.string.components_are_not_fully_realized_message)))
                    .setPositiveButton(R.string.ok, (dialog, id) -> {
                    }).show();
        }
    }

    //checks for every position if the entered amount matches the expected amount
    //returns true if they match or the check is not needed, else false
    private boolean isExpectedAmountProcessed(ResponseDocumentPositionList positionList) {

        if (positionList != null && positionList.documentPositionList != null) {
            int expectedAmountIsNull = 0;
            int expectedAmountIsNotNull = 0;
            for (ResponseDocumentPosition position : positionList.documentPositionList) {
                // Only positions with no picking head and a bookkeeping type other than 1 are
                // skipped. The inner picking_head != null test cannot hold once picking_head is
                // null.
                if (
                        (position.picking_head == null && (position.picking_head != null || position.product_bookkeeping_type_id != IFC.BookkeepingType.PRODUCTS)) //position is not picking type and either picking head is NULL or type is not product
                ) {
                    continue; //this position will be omited
                }
                // Positions without an expected amount are never counted. compareTo ignores scale,
                // so 5.0 and 5.00 match.
                if (position.expected_amount != null) {
                    if (position.sum_amount == null) {
                        expectedAmountIsNull++;
                    } else if (position.sum_amount.compareTo(position.expected_amount) != 0) {
                        expectedAmountIsNotNull++;
                    } //else sum_amount == expectedAmount so there doesnt need to be any changes in the counters
                }
            }

            // When setting 1035 is on, the server-side 100% check decides alone and the local
            // counters are not used.
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_DOCUMENT_CLOSE_IF_NOT_100_COMPLETED, this), 1, false)) {
                if (!checkIfDocumentOneHundredPercentFilled(currentHead.id)) {
                    return false;
                }
            } else if ((expectedAmountIsNull > 0 || expectedAmountIsNotNull > 0) &&
                    CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.DO_NOT_SHOW_MESSAGE_WHEN_AMOUNT_DIFFERENT_THAN_ORDER, this), 0, true)) {
                // Returns false right away. Closing then continues only from the dialog's Close
                // button, which clears showAlert so the legacy path skips its second confirmation.
                BlockingAlertDialogBuilder.with(this)
                        .setTitle(getString(R.string.expected_amount_mismatch_title))
                        .setMessage(String.format(getString(R.string.expected_amount_mismatch_message),
                                expectedAmountIsNull,
                                expectedAmountIsNotNull))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.close, (dialog, id) -> {
                            showAlert = false;
                            closeDocument();
                        })
                        .show();
                return false;
            }
        }
        // A null list or position list counts as processed.
        return true;
    }

    /**
     * Blocks the calling thread until the server answers. It returns false on error, on an
     * interruption or when the document is not fully filled.
     */
    public boolean checkIfDocumentOneHundredPercentFilled(int DocumentHeadId) {

        // The package date is sent as yyyy-MM-dd, or empty when none is set.
        String date = packageDatePosition != null ? (new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(packageDatePosition)) : "";
        Log.e("Thread ", Thread.currentThread().getName());
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future future = executor.submit(() -> {

            Response response = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .checkIfDocumentOneHundredPercentFilled(DocumentHeadId, date)
                    .execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            // An error yields Boolean false, not a ResponseBoolean, so the instanceof check below
            // treats it as not filled.
            return false;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            Object value = future.get();
            //a failed request yields no result, so the document is treated as not filled
            if (!(value instanceof ResponseBoolean)) {
                return false;
            }
            ResponseBoolean result = (ResponseBoolean) value;

            if (!result.boolVal) {
                // Only ever set to false here. Nothing in this method sets it back to true.
                documentIsOneHundredPercentFilled = false;
                new AlertDialog.Builder(activity)
                        .setMessage(getString(R.string.close_document_warning_document_not_100_completed))
                        .setPositiveButton(R.string.ok, (dialog, id) -> {
                        }).show();
                return result.boolVal;
            } else {
                return result.boolVal;
            }
        } catch (InterruptedException e) {
            // Failures are reported and the document is treated as not filled.
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }
    //endregion

    //region CIA

    private void closeDocument() {

        if (currentHead != null) {
            if (!Session.isLegacyCloseMethod(activity)) {
                // Both paths need currentHead. Without it nothing happens.
                WebService.runSilent = false;

                try {
                    //waits for the postal delivery preload to finish if it was started
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                        // Blocks the calling thread until the preload reports finished, so
                        // FinalEdit opens only after it.
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                    }
                } catch (InterruptedException e) {
                    //an interrupted wait is ignored
                }

                Intent intent = new Intent(activity, FinalEdit.class);
                // Brings an existing FinalEdit instance to the front instead of stacking a new
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("DOCUMENT_HEAD", currentHead);
                intent.putExtra("FRAGILE",fragile);
                launcher.launch(intent);
            } else if (showAlert && !CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.close_document_message))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.close, (dialog, id) -> checkIfDocumentHasCourierPackageNumber(this.currentHead.id))
                        .show();
            } else {
                checkIfDocumentHasCourierPackageNumber(this.currentHead.id);
            }
        }
    }

    public void checkIfDocumentHasCourierPackageNumber(int headId) {
        Call<String> call = WebService
                .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .getDocumentCourierPackageNumber(headId);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Closing continues only when the request succeeds with a non-null body. Otherwise
                // the flow stops here, and on failure the error is shown.
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // The server value overwrites the head's courier number, even an empty
                        // one.
                        currentHead.courier_package_number = response.body();
                        startDocumentClosure();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void startDocumentClosure() {
        //checks if a document doesnt already have a courier number
        if (currentHead.courier_package_number != null && !currentHead.courier_package_number.isEmpty()) {
            requestCloseDocument(currentHead);
        } else {
            // Setting 1006 with value 1 asks for the number of packages. Any other value closes
            // directly.
            int numberOfPackagesSettingsValue = Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue();

            // Both calls block, and the carrier id must be known before the branches below. It is
            // -1 when it could not be fetched, which matches none of them.
            deliveryCarrierId = getDeliveryCarrierId(currentHead.id);
            cashOnDelivery = getCashOnDelivery(currentHead.id);
            if ((deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA || deliveryCarrierId == IFC.DeliveryCarrier.DPD || deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET || deliveryCarrierId == IFC.DeliveryCarrier.INTEREUROPA)) {
                // This is asynchronous, so the list fills in while the packages dialog is open.
                // For other carriers it keeps its earlier content, which is empty on first use.
                getPackageTypes(currentHead.id);
            }

            if ((deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA || deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET)) {
                getDefaultPackageTypes(currentHead.id);
                getDeliveryServices(currentHead.id);
                getCheckedDeliveryServices(currentHead.id);
                getUpnDefaultSetting(currentHead.id);
            }

            if (deliveryCarrierId == IFC.DeliveryCarrier.TNT) {
                getConsignmentPayerSetting(currentHead.id);
            }

            if (numberOfPackagesSettingsValue == 1) {
                showNumberOfPackagesDialog();
            } else {
                requestCloseDocument(currentHead);
            }
        }
    }

    //region For ask number of packages setting
    private void showNumberOfPackagesDialog() {
        // The guard prevents a second dialog while one is already open.
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            // The dialog starts with the head's package count when it is 0 or more, otherwise with
            // 1.
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO, currentHead.number_of_packages != null && currentHead.number_of_packages.intValue() > -1 ? new BigDecimal(currentHead.number_of_packages.intValue()) : BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.ZERO, this,
                    getString(R.string.simple_amount_input_number_of_packages_header),
                    numberOfPackages -> {

                        // An empty entry counts as one package.
                        if (numberOfPackages == null) {
                            numberOfPackages = BigDecimal.ONE;
                        }
                        // Carrier 14 with cash on delivery allows only one package. A larger count
                        // is not saved.
                        if (deliveryCarrierId == IFC.DeliveryCarrier.GLS_AUSTRIA && cashOnDelivery && numberOfPackages.intValue() > 1) {

                            AlertDialog messageDialog = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_one_package_if_cod_and_gls_austria),
                                    null, R.drawable.ic_info_outline_white_48dp, Integer.valueOf(ContextCompat.getColor(this, R.color.default_blue)), this, null);
                            if (!isFinishing()) {
                                messageDialog.show();
                            }
                        } else {
                            requestSetNumberOfPackages(currentHead.id, numberOfPackages.intValue());

                            // A count of 0 is saved but skips the package type dialog. The input
                            // is dismissed only on this branch.
                            if (packageTypes != null && packageTypes.size() > 0 && numberOfPackages.intValue() > 0) {
                                simpleAmountInput.dismiss();
                                showPackageTypesDialog(numberOfPackages.intValue());
                            } else {
                                // Consignment payer setting 1 lets the user choose the payer.
                                // Setting 0 sends payer 0 without asking.
                                if (deliveryCarrierId == IFC.DeliveryCarrier.TNT && chooseConsignmentPayer == 1) {
                                    showConsignmentPayerDialog();
                                } else if (deliveryCarrierId == IFC.DeliveryCarrier.TNT && chooseConsignmentPayer == 0) {
                                    updateConsignmentPayer(currentHead.id, 0);
                                }
                            }
                        }

                    },
                    () -> {
                    }
            );

            //disables decimals on keyboard layout
            simpleAmountInput.isAllowDecimal(false);

            //shows the number of packages dialog
            simpleAmountInput.show();
        }
    }
    //endregion

    //region For consignment payer
    private void showConsignmentPayerDialog() {
        DeliveryServicesChooseConsignmentPayer consignmentPayer = new DeliveryServicesChooseConsignmentPayer(this,
                number -> {
                    // -1 means no payer was chosen, and nothing is sent.
                    if (number != -1) {
                        updateConsignmentPayer(currentHead.id, number);
                    }
                },
                () -> {
                }
        );
        consignmentPayer.show();
    }
    //endregion

    //region For ask package types setting

    // mostly used to get number of packages and package types
    private void showPackageTypesDialog(int numberOfPackages) {
        // A null Id on the first type, or a type dialog already showing, closes the document
        // directly.
        if ((packageTypeInput != null && packageTypeInput.isShowing()) || packageTypes.get(0).Id == null) {
            requestCloseDocument(currentHead);
        } else if (packageTypes.size() > 0 && packageTypes.get(0).DeliveryMethodCode != null && (DPDCodes.contains(packageTypes.get(0).DeliveryMethodCode))) {
            for (ResponsePackageTypes packageType : packageTypes) {
                if (packageType.DeliveryMethodCode.equals(packageType.DeliveryCarrierPackageTypesCode)) {
                    // Id must be a decimal integer string, otherwise parseInt throws
                    // NumberFormatException.
                    sendPackageType(currentHead.id, Integer.parseInt(packageType.Id));
                    packageTypeGlobal = Integer.parseInt(packageType.Id);
                    requestCloseDocument(currentHead);
                }
            }
        } else if (packageTypes.size() == 1 && (deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA || deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET)) {
            sendPackageType(currentHead.id, Integer.parseInt(packageTypes.get(0).Id));
            packageTypeGlobal = Integer.parseInt(packageTypes.get(0).Id);
            if (deliveryServices != null && deliveryServices.size() > 0) {
                showDeliveryServices(numberOfPackages);
            } else {
                requestCloseDocument(currentHead);
            }
        } else if (packageTypes.size() == 1 && deliveryCarrierId == IFC.DeliveryCarrier.INTEREUROPA) {
            sendPackageType(currentHead.id, Integer.parseInt(packageTypes.get(0).Id));
            requestCloseDocument(currentHead);
        } else {
            // Preselected type for the dialog. It stays empty when no matching default is above 0.
            String value = "";

            // One package uses the Single defaults and more than one uses the Multiple defaults. A
            // non-empty delivery_customer_name selects the delivery address for the country test,
            // otherwise the customer address is used. Example: 3 packages, delivery country code
            // "SI" and DomesticMultiple 7 give "7".
            if (numberOfPackages == 1) {
                if (currentHead.delivery_customer_name != null && !currentHead.delivery_customer_name.isEmpty()) {
                    if ((currentHead.delivery_customer_country_code != null && currentHead.delivery_customer_country_code.equals("SI")) || (currentHead.delivery_customer_country != null && (currentHead.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead.delivery_customer_country.equals("SI")))) {
                        if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle.intValue() > 0) {
                            value = defaultPackageTypes.DomesticSingle.toString();
                        }
                    } else {
                        if (defaultPackageTypes.InternationalSingle != null && defaultPackageTypes.InternationalSingle.intValue() > 0) {
                            value = defaultPackageTypes.InternationalSingle.toString();
                        }
                    }
                } else {
                    if ((currentHead.customer_country_code != null && currentHead.customer_country_code.equals("SI")) || (currentHead.customer_country != null && (currentHead.customer_country.equals("Slovenija/Slovenia") || currentHead.customer_country.equals("SI")))) {
                        if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle.intValue() > 0) {
                            value = defaultPackageTypes.DomesticSingle.toString();
                        }
                    } else {
                        if (defaultPackageTypes.InternationalSingle != null && defaultPackageTypes.InternationalSingle.intValue() > 0) {
                            value = defaultPackageTypes.InternationalSingle.toString();
                        }
                    }
                }
            } else if (numberOfPackages > 1) {
                if (currentHead.delivery_customer_name != null && !currentHead.delivery_customer_name.isEmpty()) {
                    if ((currentHead.delivery_customer_country_code != null && currentHead.delivery_customer_country_code.equals("SI")) || (currentHead.delivery_customer_country != null && (currentHead.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead.delivery_customer_country.equals("SI")))) {
                        if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple.intValue() > 0) {
                            value = defaultPackageTypes.DomesticMultiple.toString();
                        }
                    } else {
                        if (defaultPackageTypes.InternationalMultiple != null && defaultPackageTypes.InternationalMultiple.intValue() > 0) {
                            value = defaultPackageTypes.InternationalMultiple.toString();
                        }
                    }
                } else {
                    if ((currentHead.customer_country_code != null && currentHead.customer_country_code.equals("SI")) || (currentHead.customer_country != null && (currentHead.customer_country.equals("Slovenija/Slovenia") || currentHead.customer_country.equals("SI")))) {
                        if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple.intValue() > 0) {
                            value = defaultPackageTypes.DomesticMultiple.toString();
                        }
                    } else {
                        if (defaultPackageTypes.InternationalMultiple != null && defaultPackageTypes.InternationalMultiple.intValue() > 0) {
                            value = defaultPackageTypes.InternationalMultiple.toString();
                        }
                    }
                }
            }

            packageTypeInput = new PackageTypesInput(packageTypes, numberOfPackages, value, this,
                    getString(R.string.package_types_input_package_type_header),
                    packageTypeId -> {
                        // The chosen type is saved for the head and kept in packageTypeGlobal. The
                        // flow then moves to delivery services, or closes when there are none.
                        sendPackageType(currentHead.id, packageTypeId);
                        packageTypeGlobal = packageTypeId;
                        if (deliveryServices != null && deliveryServices.size() > 0) {
                            packageTypeInput.dismiss();
                            showDeliveryServices(numberOfPackages);
                        } else {
                            requestCloseDocument(currentHead);
                        }
                    },
                    () -> {
                    }
            );
            packageTypeInput.show();
        }
    }

    public void getPackageTypes(int HeadId) {
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .getPackageTypes(HeadId)
                .enqueue(new Callback<List<ResponsePackageTypes>>() {
                    @Override
                    public void onResponse(Call<List<ResponsePackageTypes>> call, Response<List<ResponsePackageTypes>> response) {
                        // The list is replaced only by a successful non-null body. On errors the
                        // earlier list stays.
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            if (response.body() != null) {
                                packageTypes = response.body();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ResponsePackageTypes>> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    /**
     * Blocks the calling thread. It returns true only when the server answers true, and false on
     * errors or interruption.
     */
    public boolean getCashOnDelivery(int HeadId) {
        Log.e("Thread ", Thread.currentThread().getName());
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future future = executor.submit(() -> {

            Response<Boolean> response = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getCashOnDelivery(HeadId)
                    .execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return false;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            boolean result = Boolean.TRUE.equals(future.get());
            if (result) {
                return result;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }

    /**
     * Blocks the calling thread. It returns -1 when the request fails, the body is null or the
     * wait is interrupted.
     */
    public int getDeliveryCarrierId(int HeadId) {
        Log.e("Thread ", Thread.currentThread().getName());
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future future = executor.submit(() -> {

            Response<Integer> response = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getDeliveryCarrierId(HeadId)
                    .execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return -1;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            Integer result = (Integer) future.get();
            if (result != null) {
                return result;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return -1;
    }

    /**
     * Runs the request on a worker thread and blocks the caller on get() while a wait message is
     * shown. chooseConsignmentPayer keeps its previous value when the server reports an error,
     * returns no body, or the wait fails.
     */
    public void getConsignmentPayerSetting(int head_id) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Integer> consignmentPayerSetting = executor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<Integer> call = service.getConsignmentPayerSetting(head_id);
            Response<Integer> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return null;
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(consignmentPayerSetting, activity);
            Integer id = consignmentPayerSetting.get();
            if (id != null) {
                chooseConsignmentPayer = id.intValue();
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

    }


    public void updateConsignmentPayer(int document_head_id, int payer) {
        RequestConsignmentPayer requestConsignmentPayer = new RequestConsignmentPayer();
        requestConsignmentPayer.DocumentHeadId = document_head_id;
        requestConsignmentPayer.Payer = payer;
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = service.updateConsignmentPayer(requestConsignmentPayer);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null && response.body().boolVal) {
                        // The document is closed only when the server confirms with true. A false
                        // reply leaves it open without a message.
                        requestCloseDocument(currentHead);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }
        public void getDeliveryServices(int document_head_id) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<List<ResponseAdditionalServices>> call = service.getDeliveryServices(document_head_id);
        call.enqueue(new Callback<List<ResponseAdditionalServices>>() {
            @Override
            public void onResponse(Call<List<ResponseAdditionalServices>> call, Response<List<ResponseAdditionalServices>> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // A null body keeps the previously loaded list instead of clearing it.
                        deliveryServices = response.body();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ResponseAdditionalServices>> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }
    
    public void getDefaultPackageTypes(int dochead) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        // The carrier id is sent with the request, so it should be set before this call; its
        // initial value is -1.
        Call<ResponseDefaultPackageTypes> call = service.getDefaultPackageTypes(dochead, deliveryCarrierId);
        call.enqueue(new Callback<ResponseDefaultPackageTypes>() {
            @Override
            public void onResponse(Call<ResponseDefaultPackageTypes> call, Response<ResponseDefaultPackageTypes> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // A null body keeps the previous package types, which start as an empty
                        // ResponseDefaultPackageTypes.
                        defaultPackageTypes = response.body();

                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseDefaultPackageTypes> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }
    
    
    public void sendDeliveryCarrierServices(int document_head_id, List<ResponseAdditionalServices> services) {
        RequestDocumentDeliveryServices requestDocumentDeliveryServices = new RequestDocumentDeliveryServices();
        requestDocumentDeliveryServices.DocumentHeadId = document_head_id;
        requestDocumentDeliveryServices.IdDeliveryCarrier = 3;
        requestDocumentDeliveryServices.Services = services;
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = service.updateDocumentDeliveryServices(requestDocumentDeliveryServices);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null && response.body().boolVal) {
                        // As with the payer update, only a confirmed true closes the document.
                        requestCloseDocument(currentHead);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }
    
    
    public void sendPackageType(int docHeadId, int packageType) {
        RequestDocumentDeliveryServices requestDocumentDeliveryServices = new RequestDocumentDeliveryServices();
        requestDocumentDeliveryServices.DocumentHeadId = docHeadId;
        requestDocumentDeliveryServices.PackageType = packageType;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> sendPackageType;
        // Blocks the caller until the worker thread has the server reply, the same way as
        // getConsignmentPayerSetting.
        sendPackageType = executor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseBoolean> call = service.setPackageType(requestDocumentDeliveryServices);
            Response<ResponseBoolean> response = call.execute();
            // When the body is null, the error check is skipped by short-circuit evaluation and
            // null is returned, which the caller ignores silently.
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(this, response)) {
                return response.body();
            }
            return null;
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(sendPackageType, activity);
            ResponseBoolean responseBoolean = sendPackageType.get();
            if (responseBoolean != null) {
                // A refused package type is only logged; the user sees no dialog.
                if (!responseBoolean.boolVal) {
                    Log.e("sendPackageType", getString(R.string.sendPackageType_error));
                }
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(this, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(this, e);
        }
    }
    
    
    private void showDeliveryServices(int numberOfPackages) {
        if (deliveryServices != null) {

            // Only one delivery-services dialog exists at a time: a new one is built only when
            // none exists or the previous one is no longer showing.
            if (deliveryServicesInput == null || !deliveryServicesInput.isShowing()) {
                List<String> supportedServices = getSupportedServices(packageTypeGlobal);
                if (supportedServices == null) {
                    return;
                }
                if (supportedServices.size() > 0) {
                    // Confirming the dialog sends the chosen services, which may then close the
                    // document. Cancelling runs an empty callback and leaves the document open.
                    deliveryServicesInput = new DeliveryServicesInput(deliveryServices, noteMessage, checkedServices, supportedServices, numberOfPackages, packageTypeGlobal, upnDefaultSetting, deliveryCarrierId,
                            activity, dialogInterface -> sendDeliveryCarrierServices(currentHead.id, dialogInterface), () -> {
                    }
                    );

                    deliveryServicesInput.show();
                    // The fragile mark is applied only after show(), and only when the position
                    // has a realised amount above zero.
                    if (fragile && currentPosition.getOrdersProductSumRealisedAmount().compareTo(BigDecimal.ZERO) > 0) {
                        deliveryServicesInput.isFragile();
                    }
                } else {
                    // No supported services for the package type means there is nothing to choose,
                    // so the document is closed directly.
                    requestCloseDocument(currentHead);
                }
            }
        }
    }
        /**
         * Blocks the caller until the server answers. Returns the server list, or null on an
         * error, an empty body or an interrupted wait. An empty list is returned as it is.
         */
        public List<String> getSupportedServices(int packageType) {
        List<String> deliveryCarrierServices = new ArrayList<>();
        ExecutorService executor = Executors.newFixedThreadPool(1);

        Future<List<String>> getSupportedServices = executor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<List<String>> call = service.getSupportedServices(packageType, deliveryCarrierId);
            Response<List<String>> response = call.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return null;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(getSupportedServices, activity);
            List<String> strings = getSupportedServices.get();
            if (strings != null) {
                return strings;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }

        public void getCheckedDeliveryServices(int document_head_id) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<RequestDocumentDeliveryServices> call = service.getCheckedDeliveryServices(document_head_id);
        call.enqueue(new Callback<RequestDocumentDeliveryServices>() {
            @Override
            public void onResponse(Call<RequestDocumentDeliveryServices> call, Response<RequestDocumentDeliveryServices> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // Replaces the preselected services as a whole with the server's list.
                        checkedServices = response.body().CheckedServices;
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestDocumentDeliveryServices> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }
    public void getUpnDefaultSetting(int document_head_id) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<Integer> call = restInterface.getUpnDefaultSetting(document_head_id);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null)
                        upnDefaultSetting = response.body();
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }


    private void showStockOverviewActivity() {
        Intent in = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        // A scanned location and product take priority over the suggested ones. The warehouse id
        // is left out when neither location is known.
        in.putExtra("LOCATION", currentLocation == null ? currentSuggestedLocation : currentLocation);

        if (currentLocation != null) {
            in.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);
        }else{
            if (currentSuggestedLocation!=null){
                in.putExtra("WAREHOUSE_ID", currentSuggestedLocation.id_location_root);
            }
        }

        in.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        // currentHead must be set before this is called, since its customer id is read directly.
        in.putExtra("CUSTOMER_ID", currentHead.customer_id);
        startActivity(in);
    }

    private void showPrintLabelActivity(boolean printSscc) {
        Intent in = new Intent(getApplicationContext(), PrintLabelActivity.class);
        in.putExtra("DOCUMENT_HEAD", currentHead);
        in.putExtra("PRODUCT", currentProduct);
        in.putExtra("PRINT_SSCC", printSscc);
        if (currentPosition != null) {
            // The detail list is cast to ArrayList, so getDocumentPositionDetailsList has to
            // return an ArrayList or the cast throws ClassCastException.
            in.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList<? extends Parcelable>) currentPosition.getDocumentPositionDetailsList());
        }
        startActivity(in);

    }

    private void showStockTransferActivity() {
        Intent in = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        in.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        in.putExtra("WAREHOUSE_ID", warehouseId);
        in.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        startActivity(in);
    }


    private void showHelpActivity() {
        Intent in = new Intent(getApplicationContext(), HelpActivity.class);
        in.putExtra("HELP_FOR_ACTIVITY", "ISSUE_PICKING_POSITION_DETAILS");
        startActivity(in);
    }


    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    public void processAfterProductFound(ResponseProduct responseProduct) {
        // The GS1 assembler is launched for a weight-coded EAN-13 without a lot before any of the
        // checks below. It therefore runs even when the product is then refused as not a service
        // or as a mismatch.
        if (responseProduct != null && responseProduct.id_product_type == IFC.ProductType.K && gs1AnalyseResult.getIsEAN13WeightCode()) {
            if (gs1AnalyseResult.getLot() == null) {
                GS1AssemblerLauncher.launch(gs1AnalyseResult);
            }
        }
        // In service-only mode, every product whose bookkeeping type is not 2 is refused with an
        // info dialog, and both onProductFound and GS1 processing are skipped.
        if (allowOnlyService && responseProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
            AlertDialog messageBox = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_services_allowed_warning), null,
                    R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
            if (!isFinishing()) {
                messageBox.show();
            }
        } else {
            if (currentPosition.getProductId() != null) {
                // A different product is refused only once the position is committed, meaning it
                // already has a picking position id or details. Before that, a mismatching scan is
                // accepted and handed to onProductFound.
                if (responseProduct.id != currentPosition.getProductId() && (currentPosition.getPickingPositionId() != null || positionHasDetails())) {
                    if (!activity.isFinishing()) {
                        AlertDialog messageBox = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.dialog_product_mismatch), responseProduct.code), null,
                                R.drawable.ic_warning_white_48dp, activity, null);
                        if (!activity.isFinishing()) {
                            messageBox.show();
                        }
                    }
                } else {
                    onProductFound(responseProduct);
                    processGS1(gs1AnalyseResult,gs1ProcessStages);
                }
            } else {
                // A position with no product yet accepts whatever product was scanned.
                onProductFound(responseProduct);
                processGS1(gs1AnalyseResult,gs1ProcessStages);
            }
        }
    }

    /**
     * The three text warnings share warningWasShown, so once one dialog is shown the others are
     * skipped, in this call and in later ones. The certificate popup has its own flag and does not
     * depend on them.
     */
    private void checkPantheonWarnings(ResponseProduct product) {

        // If Product.NOTE should be visible and was not yet shown to user
        if ((Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_NOTE_WARNING, getApplicationContext()).getIntValue() == 1) && !warningWasShown
                && product.note != null && !product.note.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        // If Product.DESCRIPTION should be visible and was not yet shown to user
        if ((Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_DESCRIPTION_WARNING, getApplicationContext()).getIntValue() == 1) && !warningWasShown
                && product.description != null && !product.description.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        // If Product.TECH_DESCRIPTION should be visible and was not yet shown to user
        if ((Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_TECHNICAL_DESCRIPTION_WARNING, getApplicationContext()).getIntValue() == 1) && !warningWasShown
                && product.technical_description != null && !product.technical_description.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        // If Product.CERTIFICATE_IS_REQUIRED should be visible and was not yet shown to user
        if ((Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_CERTIFICATE_WARNING, getApplicationContext()).getIntValue() == 1) && !certificateWasShown
                && product.certificate_is_required) {
            showCertificatePopup();
            certificateWasShown = true;
        }

    }

    private  void checkOtherWarnings(ResponseProduct product){

        // Weight counts as missing when it is null or equal to zero by compareTo, so a zero with
        // any scale, such as 0.000, also triggers the popup. Each popup here is shown at most once
        // per activity instance, guarded by its flag.
        if ( (Session.getDocumentSetting( IFC.DocumentSetting.SHOW_WEIGHT_WARNING, getApplicationContext()).getIntValue() == 1)
                && !weightWarningWasShown && ( product.weight == null || product.weight.compareTo( BigDecimal.ZERO ) == 0 ) ) {
            showWeightPopup();
            weightWarningWasShown = true;
        }
        // If Product LENGTH, WIDTH and HEIGHTs should be visible and was not yet shown to user
        if ( (Session.getDocumentSetting( IFC.DocumentSetting.SHOW_DIMENSION_WARNING, getApplicationContext()).getIntValue() == 1)
                && !dimensionWarningWasShown
                && ( ( product.length == null || product.length.compareTo( BigDecimal.ZERO ) == 0 )
                || ( product.width == null || product.width.compareTo( BigDecimal.ZERO ) == 0 )
                || ( product.height == null || product.height.compareTo( BigDecimal.ZERO ) == 0 ) ) ) {
            // A single missing or zero dimension out of the three is enough to show the popup.
            showDimensionPopup();
            dimensionWarningWasShown = true;
        }
    }

    /**
     * Show Product.CERTIFICATE_IS_REQUIRED warning emphasized with sound and vibration
     */
    private void showCertificatePopup() {
        AlertDialog messageBox;

        messageBox = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate), null, R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing())
            messageBox.show();

        // Sound and vibration still run when the dialog is skipped because the activity is
        // finishing.
        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }
    /**
     * Show Product warning
     */
    private void showWarningDialog(ResponseProduct product) {
        // Yes opens the product info for this product; Cancel only closes the dialog.
        AlertDialogMessageInterface positiveFunction = i -> requestShowProductInfo(product);
        AlertDialogMessageInterface negativeFunction = i -> {
        };
        AlertDialog messageBox = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning), null, R.drawable.ic_help_outline_white_48dp,
                activity, positiveFunction, negativeFunction, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
        if (!activity.isFinishing())
            messageBox.show();
    }
    /**
     * Show Product Weight warning emphasized with sound and vibration
     */
    private void showWeightPopup() {
        AlertDialog messageBox;

        messageBox = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight), null, R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing())
            messageBox.show();

        // As with the certificate popup, the sound plays even if the dialog is not shown.
        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    /**
     * Show Product Dimensions warning emphasized with sound and vibration
     */
    private void showDimensionPopup() {
        AlertDialog messageBox;

        messageBox = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions), null, R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing())
            messageBox.show();

        // As with the certificate popup, the sound plays even if the dialog is not shown.
        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }
    /**
     * Returns the first detail that has no SSCC code (null or empty) and already has an id.
     * Details without an id are passed over. It never returns null: for a null list or no match it
     * returns a fresh DocumentPositionDetail, so callers detect "not found" by its empty fields,
     * such as a null id.
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> documentPositionDetails) {
        if (documentPositionDetails != null) {
            for (DocumentPositionDetail detail : documentPositionDetails) {
                if ((detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty())) {
                    if (detail.getId() != null) {
                        return detail;
                    }
                }
            }
        }
        return new DocumentPositionDetail();
    }

    /**
     * Removes at most one detail with the given id, then at most one zero-amount detail, and
     * rebuilds the SSCC rows from what remains.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                DocumentPositionDetail tmpdet = currentPosition.getDocumentPositionDetailsList().get(i);
                if (Objects.equals(tmpdet.getId(), idDetailDeleted)) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
        }
        for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
            DocumentPositionDetail tmpdet = currentPosition.getDocumentPositionDetailsList().get(i);
            // BigDecimal.equals also compares scale, so only an amount equal to BigDecimal.ZERO
            // with scale 0 matches here.
            if (Objects.equals(tmpdet.getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break;
            }
        }
        ObservableList<DocumentPositionItemSSCC> SSCC = new ObservableArrayList<>();
        for (DocumentPositionDetail tmpdet : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC sscci = new DocumentPositionItemSSCC();
            sscci.setAmount(tmpdet.getDetailAmount());
            sscci.setSSCCCode(tmpdet.getSSCCCode());
            if (tmpdet.getSSCCCode() != null && !tmpdet.getSSCCCode().isEmpty())
                sscci.setViewType(ViewType.SSCC.getValue());
            else sscci.setViewType(ViewType.NONE.getValue());
            SSCC.add(sscci);
            // Collections.sort is stable, so rows of the same view type keep the order of the
            // details. With no details the loop never runs and the previous adapter stays bound,
            // but the list is hidden below.
            Collections.sort(SSCC, (s1, s2) -> Integer.compare(s1.getViewType(), s2.getViewType()));
            itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, SSCC));
        }
        // For product type 1 the current detail is the one without an SSCC code.
        if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }
        // && binds tighter than ||: hidden when empty, or when the only row has no SSCC.
        if (SSCC.isEmpty() || SSCC.size() == 1 && SSCC.get(0).getViewType() == ViewType.NONE.getValue())
            itemStub.rvPosSSCC.setVisibility(View.GONE);
        else itemStub.rvPosSSCC.setVisibility(View.VISIBLE);
    }

    /**
     * A missing product or picking position id is sent as -1 rather than null.
     */
    private RequestPickingPositionPlaceholder generateRequestDocumentPosition(DocumentPosition pdp) {
        RequestPickingPositionPlaceholder data = new RequestPickingPositionPlaceholder();

        data.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        data.id_document_head = currentHead.id;
        data.expected_amount = pdp.getExpectedAmount();
        data.sum_amount = pdp.getSumAmount();
        data.id_product = (pdp.getProductId() == null ? -1 : pdp.getProductId());
        data.id_picking_position = (pdp.getPickingPositionId() == null ? -1 : pdp.getPickingPositionId());
        data.id_document_position = pdp.getId();
        data.id_product_type = pdp.getIdProductType();
        data.id_location_navigated = pdp.getIdLocationNavigated();
        data.virtual_picking_position = pdp.getVirtualPickingPosition();
        return data;
    }

    private void requestGetStockForProduct(final int product_id) {
        // The synchronous Retrofit call runs on its own thread because Android rejects network I/O
        // on the main thread; get() still blocks the caller until the call ends. The executor is
        // shut down in finally so its thread does not outlive the call.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Map<String, String> params = new HashMap<>();

            // Only warehouseId is sent; the head and position values merely decide whether the
            // filter is added at all.
            if (currentHead != null && (currentHead.location_from_id != null || currentPosition.getIdSourceWarehouse() != null))
                params.put("warehouse_id", String.valueOf(warehouseId));
            params.put("product_id", String.valueOf(product_id));

            ResponseStockForProductList stockForProductList = executor.submit(() -> {
                RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseStockForProductList> response = service.getProductStockScanHelper(params).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null)
                        return response.body();
                }

                return null;
            }).get();

            if (stockForProductList != null) {
                // A single stock row with bookkeeping type 2 skips the stock list and looks the
                // product up by id alone.
                if (stockForProductList.stockList != null && stockForProductList.stockList.size() == 1 && stockForProductList.stockList.get(0).id_bookkeeping_type == IFC.BookkeepingType.SERVICES)
                    requestGetProduct(product_id, null, "");
                else
                    showStockResultsForProduct(stockForProductList);
            }
        } catch (Exception ex) {
            // Failures inside the task arrive here wrapped in ExecutionException.
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    private void updateProductSerialInformation(RequestDocumentPosition req, DocumentPositionDetail updatedDetail) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean responseBoolean = executor.submit(() -> {
                RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseBoolean> response = service.updateProductSerialInformation(req).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null)
                        return response.body();
                }

                return null;
            }).get();

            // The lot row is updated only when the server confirms with true; on error or false
            // the list stays as it was.
            if (responseBoolean != null && responseBoolean.boolVal) {
                lotStub.listAdapter.updateItem(updatedDetail);
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    public void requestGetLocation(final String locationCode, final boolean showDecline) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseLocation location = executor.submit(() -> {
                // The navigated location id, when set, is sent in place of the warehouse id as the
                // lookup scope.
                int whID = currentPosition.getIdLocationNavigated() == null ? warehouseId : currentPosition.getIdLocationNavigated();
                RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseLocation> response = service.getLocation(whID, locationCode, null, IFC.getWiFi_RSSI(), null).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response, locationCode)) {
                    if (response.body() != null)
                        return response.body();
                }

                return null;
            }).get();

            if (location != null && CommonFunctions.getIfLocationUsageTypeIsAllowed(location, activity, getApplicationContext())) {
                // intValue() compares the numbers; comparing the Integer object directly with an
                // int would also unbox, but this keeps the comparison explicit. Null navigated
                // location skips the dialog and accepts the scanned location directly.
                if (currentPosition != null && currentPosition.getIdLocationNavigated() != null && location.id != currentPosition.getIdLocationNavigated().intValue()) {
                    // The navigated location may only be changed while nothing has been picked on
                    // the position, bound or unbound; otherwise the dialog only informs and offers
                    // cancel.
                    if (currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) == 0 && currentPosition.getUnbindedSumAmount().compareTo(BigDecimal.ZERO) == 0) {
                        new AlertDialog.Builder(activity).setTitle(R.string.dialog_change_navigated_location_title).setMessage(R.string.dialog_change_navigated_location_message)
                                .setPositiveButton(R.string.change, (dialog, which) -> {
                                    showStockForLocation = true;
                                    isLocationConfirmedByUser = true;
                                    // The navigated location is updated before onLocationFound so
                                    // the rest of the screen sees the new location.
                                    currentPosition.setIdLocationNavigated(location.id);
                                    onLocationFound(location, showDecline);
                                    // Serials scanned before the change are cleared for every
                                    // product type except 1; type 2 shows them in the lot list,
                                    // types 3 and 4 in the serial list.
                                    if (currentPosition.getIdProductType() != IFC.ProductType.N) {
                                        // Serials scanned before the navigated location changed have to be scanned again.
                                        currentPosition.ClearAllNonDelegatedSerials();
                                        if (currentPosition.getIdProductType() == IFC.ProductType.K)
                                            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
                                        else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E)
                                            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
                                    }
                                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                            showStockForLocation = true;
                        }).show();
                        // show() returns at once, so this runs while the dialog is still open;
                        // both button handlers set the flag back to true when the user answers.
                        showStockForLocation = false;
                    } else {
                        new AlertDialog.Builder(activity).setTitle(R.string.dialog_change_navigated_location_title).setMessage(R.string.dialog_change_not_allowed)
                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                    showStockForLocation = true;
                                }).show();
                        showStockForLocation = false;
                    }
                } else {
                    isLocationConfirmedByUser = true;
                    onLocationFound(location, showDecline);
                    // The remaining count truncates each amount before subtracting: expected 5.7
                    // and picked 2.9 give 5 - 2 = 3, not 2. The flash flag is 1 while the location
                    // is not yet confirmed, read after onLocationFound has run.
                    ScheduleExternalDeviceTrigger(location.id, location.code, !locationConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
                }
            } else showStockForLocation = false;

        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Retrofit delivers these callbacks on the main thread, so the screen can be updated directly.
     */
    public void requestGetLocationbyId(final int locationId, boolean firstLoad) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(null, null, locationId, IFC.getWiFi_RSSI(), null).
                enqueue(new Callback<ResponseLocation>() {
                    @Override
                    public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            if (response.body() != null) {
                                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                                    // Lookups by id never show the decline option.
                                    onLocationFound(response.body(), false, firstLoad);
                                    ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLocation> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    public void requestGetSuggestedLocation(final String locationCode) {

        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(currentPosition.getIdLocationNavigated() == null ? warehouseId : currentPosition.getIdLocationNavigated(), locationCode, null, IFC.getWiFi_RSSI(), null).
                enqueue(new Callback<ResponseLocation>() {
                    @Override
                    public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            if (response.body() != null) {
                                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                                    // The code view shows the barcode of the suggested location
                                    // even before it is confirmed.
                                    tvLocationCode.setText(response.body().barcode);
                                    onSuggestedLocationFound(response.body());
                                    ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
                                }
                            }
                        }
                    }

                    // This anonymous-class copy is the one called from onResponse above; it
                    // accepts only a location whose barcode equals the ground location, without
                    // the navigated-and-blocked case of the outer method.
                    private void onSuggestedLocationFound(ResponseLocation location) {
                        // recognize proper location that is needed for current task
                        updateScreenWithCurrentLocation(location);
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

                        if (location.barcode.equals(getGroundLocation())) {
                            setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                            currentLocation = location;
                        } else
                            currentSuggestedLocation = location;
                    }

                    @Override
                    public void onFailure(Call<ResponseLocation> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    private void ScheduleExternalDeviceTrigger(Integer dest_id, String pricer_txt, Integer pricer_flash, Integer pricer_number) {
        Integer copy_of_number = new Integer(pricer_number);
        // Positions with bookkeeping type 2 are not sent to external devices
        if (currentPosition == null || currentPosition.getIdBookkeepingType() != 2) {
            // Any of the three document settings set to 1 enables the trigger; only setting 1050
            // also sends the remaining count, otherwise null is sent.
            if ((Session.getDocumentSetting(IFC.DocumentSetting.PRICER_ENABLED, getApplicationContext()).getIntValue() == 1) ||
                    (Session.getDocumentSetting(IFC.DocumentSetting.JUNGHEINRICH_ENABLED, getApplicationContext()).getIntValue() == 1) ||
                    (Session.getDocumentSetting(IFC.DocumentSetting.PICKTOLIGHT_ENABLED, getApplicationContext()).getIntValue() == 1)) {
                boolean isPricerPPCE = Session.getDocumentSetting(IFC.DocumentSetting.PICKTOLIGHT_ENABLED, getApplicationContext()).getIntValue() == 1;
                // The product id is resolved when the task runs, not when it is scheduled, so a
                // product confirmed in between is sent. Posting through the handler lets
                // clearExternalDeviceCallbacks drop triggers that have not run yet.
                externalDevicesHandler.postDelayed(() -> {
                    Integer current_arg_product;
                    if (productConfirmed && currentProduct != null)
                        current_arg_product = currentProduct.id;
                    else
                        current_arg_product = currentPosition != null && currentPosition.getProductId() != null ? currentPosition.getProductId() : null;
                    RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                    service.triggerExternalDevices(dest_id, Session.getMenu(getApplicationContext()).getId_worker_menu(), pricer_txt, pricer_flash, current_arg_product, isPricerPPCE ? copy_of_number : null).enqueue(new Callback<Boolean>() {
                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                                if (response.body() != null) {
                                    // A successful answer needs no further handling.
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Boolean> call, Throwable t) {
                            CommonFunctions.requestShowFailure(activity, t);
                        }
                    });
                }, 1);
            }
        }
    }

    private void clearExternalDeviceCallbacks(View v) {
        // Removes every pending trigger; requests already enqueued with Retrofit are not
        // cancelled.
        externalDevicesHandler.removeCallbacksAndMessages(null);
    }

    public void requestGetSuggestedLocationByLocationId(final int locationId) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(null, null, locationId, IFC.getWiFi_RSSI(), null).
                enqueue(new Callback<ResponseLocation>() {
                    @Override
                    public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            if (response.body() != null) {
                                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                                    onSuggestedLocationFound(response.body());
                                    ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLocation> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    private void onSuggestedLocationFound(ResponseLocation location) {
        // recognize proper location that is needed for current task
        updateScreenWithCurrentLocation(location);
        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

        // The barcode check runs first, so a ground-location match never reads the navigated
        // location id; otherwise currentPosition and its navigated location id must be non-null. A
        // blocked location (blockade 1) is accepted only when it is the navigated one.
        if (location.barcode.equals(getGroundLocation()) || (location.id == currentPosition.getIdLocationNavigated().intValue() && location.blockade == 1)) {
            setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
            currentLocation = location;
        } else
            currentSuggestedLocation = location;
    }

    /**
     * Repeating the last lookup with the same id, barcode and serial/lot reuses the stored
     * response without a network call. Only non-null responses are stored, and serialOrLot is part
     * of the key but is not sent to the server. With all three null the initial empty cache
     * matches, so the call returns without doing anything.
     */
    private void requestGetProduct(final Integer id, final String barcode, final String serialOrLot) {
        // We check if last request and last response is saved, and use it before processing
        if (Objects.equals(id, lastId) && Objects.equals(barcode, lastBarcode) && Objects.equals(serialOrLot, lastSerialOrLot)) {
            if (lastResponse != null)
                processResponse(lastResponse);
            return;
        }

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseProductList response = executor.submit(() -> {
                RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseProductList> httpResponse = service.getProducts(id, warehouseId, barcode, null, 0).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, httpResponse, barcode)) {
                    if (httpResponse.body() != null)
                        return httpResponse.body();
                }
                return null;
            }).get();
            if (response != null) {
                // Cache the request and its response
                lastId = id;
                lastBarcode = barcode;
                lastSerialOrLot = serialOrLot;
                lastResponse = response;
                processResponse(response);
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    private void processResponse(ResponseProductList response) {
        // One product is taken directly, several open a selection dialog, and an empty list does
        // nothing.
        if (response.productList.size() == 1) {
            processAfterProductFound(response.productList.get(0));
            checkPantheonWarnings(response.productList.get(0));
            checkOtherWarnings(response.productList.get(0));
            // For a product the warehouse id is sent as destination, and the flash flag is 1 until
            // the product is confirmed.
            ScheduleExternalDeviceTrigger(warehouseId, response.productList.get(0).code, !productConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
        } else if (response.productList.size() > 1) {
            AlertDialogProductListRowClicked productListRowClicked = product -> {
                processAfterProductFound(product);
                checkPantheonWarnings(product);
                checkOtherWarnings(product);
                ScheduleExternalDeviceTrigger(warehouseId, product.code, !productConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
            };
            CommonFunctions.getProductListDialog(activity, response, productListRowClicked).show();
        }
    }

    /**
     * Returns the first matching product, or null when nothing matches or the call fails; the
     * error check runs only when the body holds at least one product.
     */
    private ResponseProduct ProductRequest_Synchronous(String productBarcode) {
        ResponseProduct product = null;
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executor.submit(() -> {
            RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
            Response<ResponseProductList> httpResponse = service.getProducts(null, warehouseId, productBarcode, null, 0).execute();
            if (httpResponse.body() != null && httpResponse.body().productList.size() > 0 && !CommonFunctions.requestIsErrorJson(activity, httpResponse, productBarcode))
                return httpResponse.body();
            else return null;
        });
        executor.shutdown();

        try {
            // The wait message is shown before get() blocks on the result.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);

            ResponseProductList response = future.get();
            if (response != null)
                product = response.productList.get(0);
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

        return product;
    }

    private void requestGetSuggestedProduct(Integer productId, String productCode) {
        // The flag is captured as 1 or 0 before submitting, so the worker thread sends the value
        // from call time.
        final int oLocationConfirmed = locationConfirmed ? 1 : 0;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executor.submit(() -> {
            Response<ResponseProductList> result = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                    .getProducts(productId, warehouseId, productCode, null, oLocationConfirmed)
                    .execute();
            if (result.body() != null) {
                if (!CommonFunctions.requestIsErrorJson(activity, result)) {
                    return result.body();
                }
            }
            // A null result means an empty body or an error response. Either way no product is
            // suggested.
            return null;
        });
        // Let the worker thread end once the request is done
        executor.shutdown();

        try {
            // Future.get() returns the same cached result on every call, so the repeated get()
            // calls below issue no extra requests. The calling thread blocks until the request
            // finishes.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            if (future != null && future.get() != null && future.get().productList != null) {
                // An empty list does nothing. One product is taken directly. Several products open
                // a dialog, and the chosen row goes through the same handler.
                if (future.get().productList.size() == 1) {
                    onSuggestedProductFound(future.get().productList.get(0));
                } else if (future.get().productList.size() > 1) {
                    AlertDialogProductListRowClicked rowClicked = this::onSuggestedProductFound;
                    CommonFunctions.getProductListDialog(activity, future.get(), rowClicked).show();
                }
            }
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    public void onSuggestedProductFound(ResponseProduct product) {
        updateScreenWithCurrentProduct(product);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        updateScreenWithProductDefaultLocation(product);
        changeViewStub(product.id_product_type);
        // Stored only after the screen and view stub have been updated for this product.
        currentSuggestedProduct = product;
        checkPantheonWarnings(product);
        checkOtherWarnings(product);

        // This is 1 when the product is not yet confirmed.
        int oProductConfirmed = !productConfirmed ? 1 : 0;
        // Each amount is truncated to an int before subtracting. For example, an expected amount
        // of 5.5 and a sum of 2.7 give 5 - 2 = 3, not 2.8.
        ScheduleExternalDeviceTrigger(warehouseId, product.code, oProductConfirmed, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
    }

    public void requestShowProductInfo(ResponseProduct mProduct) {
        if (activity == null) {
        } else if (mProduct == null || mProduct.code == null) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing()) {
                alert.show();
            }
        } else {

            final InfoElementList infoElementList = new InfoElementList();
            // This shadows the field. The info screen gets the product passed in, not the
            // activity's current product.
            final ResponseProduct currentProduct = mProduct;
            // The document, user and version rows are added only when both the menu and the worker
            // are in the session. The info request is sent either way.
            if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
                {
                    InfoElement infoElement = new InfoElement()
                            .setInfoTitle(activity.getString(R.string.info_screen_document_name))
                            .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                            .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type()));
                    infoElementList.infoElementRows.add(infoElement);
                }

                {
                    InfoElement infoElement = new InfoElement()
                            .setInfoTitle(activity.getString(R.string.info_screen_user_name))
                            .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                            .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user()));
                    infoElementList.infoElementRows.add(infoElement);
                }

                {
                    InfoElement infoElement = new InfoElement()
                            .setInfoTitle(activity.getString(R.string.info_screen_version))
                            .setInfoValue(Session.getVersion(getApplicationContext()));
                    infoElementList.infoElementRows.add(infoElement);
                }
            }

            WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity)
                    .getProductInfo(mProduct.id)
                    .enqueue(new Callback<ResponseProductInfo>() {
                        @Override
                        public void onResponse(Call<ResponseProductInfo> call,
                                               Response<ResponseProductInfo> response) {
                            if (!CommonFunctions.requestIsErrorJson(activity, response)
                                    && response.body() != null) {

                                ResponseProductInfo result = response.body();
                                CommonFunctions.showProductInformationScreen(activity, infoElementList, currentProduct, result, currentHead);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                            CommonFunctions.requestShowFailure(activity, t);
                        }
                    });

        }
    }

    private void requestCheckIfProductOrLocation(String text, boolean isFromDeviceSensor) {

        Call<ResponseProductOrLocation> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .checkIfProductOrLocation(text);
        call.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call,
                                   Response<ResponseProductOrLocation> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)
                        && response.body() != null) {
                    onCheckIfProductOrLocation(response.body(), isFromDeviceSensor);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }

        });
    }

    public void requestDeleteSerials(Set<DocumentPositionDetail> details) {


        RequestDocumentPositionDetailIds request = new RequestDocumentPositionDetailIds();
        Set<Integer> detailIds = new HashSet<>();

        for (DocumentPositionDetail detail : details) {
            if (detail.getId() != null) {
                detailIds.add(detail.getId());
            }
        }

        // Details without an id are never sent. If none have an id, only the selected rows are
        // removed locally and the default menu returns, with no request.
        currentDeleteDetailsIds.clear();
        if (detailIds.isEmpty()) {
            if (lotStub != null && lotStub.listAdapter != null) {
                lotStub.listAdapter.removeSelected();
            }
            if (serialStub != null && serialStub.listAdapter != null) {
                serialStub.listAdapter.removeSelected();
            }

            currentMenu = defaultMenu;
            invalidateOptionsMenu(); // Remove Serial Delete button
        } else {
            // Replaced by the new set rather than filled, so it holds only the ids of the latest
            // delete request.
            currentDeleteDetailsIds = detailIds;

            request.id_worker = Session.getWorker(getApplicationContext()).getId_user();
            request.documentPositionDetailIds.addAll(detailIds);

            WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this)
                    .deletePickingPositionDetails(request)
                    .enqueue(new Callback<ResponseDocumentPositionDetail>() {
                        @Override
                        public void onResponse(Call<ResponseDocumentPositionDetail> call,
                                               Response<ResponseDocumentPositionDetail> response) {
                            if (!CommonFunctions.requestIsErrorJson(activity, response)
                                    && response.body() != null) {
                                onDeletePositionDetailsResponse(response.body());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                            CommonFunctions.requestShowFailure(activity, t);
                        }
                    });
        }
    }

    public void requestCheckIfExpectedAmountProcessed(ResponseDocumentHead head) {
        // Without a package date, an empty string is sent as the date filter.
        String dateString = packageDatePosition != null ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(packageDatePosition) : "";

        Call<ResponseDocumentPositionList> call = WebService
                .createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this)
                .getIssuePickingDocumentPositionList(head.id, false, null, dateString);
        call.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call,
                                   Response<ResponseDocumentPositionList> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)
                        && response.body() != null) {
                    checkClosePermissions(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }

        });
    }

    public void requestIsDocumentExactlyProcessed(final ResponseDocumentHead head) {
        // A null head sends no request.
        if (head == null) {
            return;
        }

        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .isDocumentExactlyProcessed(head.id);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity,
                        response) && response.body() != null) {
                    // The close check uses the position list already held in
                    // mDocumentPositionList, not a fresh one.
                    if (response.body().boolVal) {
                        // Document is completely processed
                        showAlert = true;
                        checkClosePermissions(mDocumentPositionList);
                    } else {
                        // Move to next position if needed
                        if (CommonFunctions.getBooleanPreference(activity,
                                "go_forward_when_position_processed")) {
                            // Advances one position, and only when the
                            // go_forward_when_position_processed preference is on.
                            callPositionNavigation(1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestSetNumberOfPackages(int headerId, int numberOfPackages) {
        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .setNumberOfPackagesOnDocumentHead(headerId, numberOfPackages,
                        Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity,
                        response) && response.body() != null) {
                    // The document is closed after the package count is saved in two cases. Either
                    // there are no delivery services and no package types and the carrier is none
                    // of the listed ids, or the package count is 0. The default carrier id of -1
                    // is not in that list.
                    if (((response.body().boolVal && deliveryServices != null && deliveryServices.size() == 0 && packageTypes.size() == 0 && deliveryCarrierId != IFC.DeliveryCarrier.TNT && deliveryCarrierId != IFC.DeliveryCarrier.DPD
                            && deliveryCarrierId != IFC.DeliveryCarrier.POSTA_SLOVENIJA && deliveryCarrierId != IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET && deliveryCarrierId != IFC.DeliveryCarrier.INTEREUROPA) || (response.body().boolVal && numberOfPackages == 0))) {
                        requestCloseDocument(currentHead);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }

        });
    }

    public void requestCloseDocument(ResponseDocumentHead head) {
        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), head.id,
                        0);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity,
                        response) && response.body() != null) {
                    if (response.body().boolVal) {
                        // Leaves for the documents screen only when the server reports that the
                        // close succeeded.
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

    public void requestCreateNewDocumentPosition(BigDecimal newAmount, String barcode) {
        // Passing null serial, due date and LOT skips both the expiry check and the serial check.
        requestCreateNewDocumentPosition(newAmount, barcode, null, null, null);
    }

    public void requestCreateNewDocumentPosition(final BigDecimal newAmount, final String barcode,
                                                 final String serial, final Date dueDate,
                                                 final String serialLot) {
        // Without a head or a current product, the input is silently ignored.
        if (currentHead == null || currentProduct == null) {
            return;
        }

        boolean passed = true;
        // Due dates not after the Pantheon minimum date skip the expiry check entirely.
        if (dueDate != null && CommonFunctions.isAfterPantheonMinDate(dueDate)) {
            int expFlag = Session.getDocumentSetting(IFC.DocumentSetting.CHECK_IF_SERIAL_DUE_DATE_EXPIRED, getApplicationContext()).getIntValue();
            if (expFlag > 0) {
                Date currentDate = new Date();
                //positive if according to calendar, 'dueDate' is after 'now'
                int compare = CommonFunctions.compareDatePart(dueDate, currentDate);
                // A negative compare means the due date falls on a calendar day before today, so
                // the item has expired. With flag 2 the worker may override. Any other positive
                // flag blocks the entry outright.
                if (compare < 0) {
                    if (expFlag == 2) {
                        BlockingAlertDialogBuilder.with(this)
                                .setMessage(getString(R.string.serial_due_date_expired_warning))
                                .setPositiveButton(R.string.yes, (dialog, which) -> {
                                    // The Yes path calls checkOvershoot directly. The serial check
                                    // below never runs for it, because passed is already false.
                                    checkOvershoot(newAmount, barcode, serial, dueDate, serialLot);
                                })
                                .setNegativeButton(R.string.no, (dialog, which) -> {
                                    diffAmount = BigDecimal.ZERO;
                                    if (itemStub != null) {
                                        itemStub.clearAmountCounter();
                                    }
                                })
                                .show();
                    } else {
                        diffAmount = BigDecimal.ZERO;
                        if (itemStub != null) {
                            itemStub.clearAmountCounter();
                        }
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_67), null, R.drawable.ic_lock_white_48dp, this, null);
                        if (!isFinishing()) {
                            alert.show();
                        }
                    }
                    // Set for both flag values, so this method itself pushes nothing for an
                    // expired date.
                    passed = false;
                }
            }
        }

        // This blocks a serial that is not among the position's serials or LOTs when all details
        // are delegated and setting 1046 is 0. The message is shown and nothing is pushed.
        if (passed && serial != null && !serial.isEmpty() && currentPosition.allDetailsDelegated() && !currentPosition.serialOrLOTExists(serial) &&
                Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_NUMBER_IS_OPTIONAL, getApplicationContext()).getIntValue() == 0) { //Mandatory field
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alert.show();
            }
        } else if (passed) {
            checkOvershoot(newAmount, barcode, serial, dueDate, serialLot);
        }
    }

    private void checkOvershoot(final BigDecimal newAmount, String barcode, final String serial, final Date dueDate, final String serialLot) {
        boolean allowMoreThanOrderedAmountInput = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, getApplicationContext()).getIntValue() == 1;
        boolean isQuantityDeviationAllowed = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_PRODUCT_QUANTITY_DEVIATION, getApplicationContext()).getIntValue() == 1;
        boolean isQuantityWithinAllowedDeviation = true;

        if (isQuantityDeviationAllowed) {
            // The deviation is measured against the position's expected amount, using the
            // product's allowed_quantity_deviation.
            isQuantityWithinAllowedDeviation = CommonFunctions.isQuantityWithinAllowedDeviation(currentPosition.getExpectedAmount(), newAmount, currentProduct.allowed_quantity_deviation);
        }
        BigDecimal maxAmountOvershoot;

        // The overshoot is worked out only when deviation is not allowed, or when the amount is
        // outside the allowed deviation and not below the expected amount. In every other case it
        // stays zero, so the full amount is pushed at the end.
        if (!isQuantityDeviationAllowed || (!isQuantityWithinAllowedDeviation && newAmount.compareTo(currentPosition.getExpectedAmount()) >= 0)) {
            maxAmountOvershoot = getAmountOvershootForOrderPositionDetail(newAmount, currentPosition.getReservationStockCappedBlock(), allowMoreThanOrderedAmountInput, isQuantityWithinAllowedDeviation);
        } else {
            maxAmountOvershoot = BigDecimal.ZERO;
        }

        // This branch runs on a positive overshoot. It also runs when setting 1036 is 1, the
        // orders' summed expected amount is negative and the overshoot is negative. With a zero
        // overshoot it never runs.
        if (maxAmountOvershoot.compareTo(BigDecimal.ZERO) > 0 || (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, getApplicationContext()).getIntValue() == 1 && currentPosition.getOrdersProductSumExpectedAmount().compareTo(BigDecimal.ZERO) < 0 && maxAmountOvershoot.compareTo(BigDecimal.ZERO) < 0)) {
            // Overshoot will occur
            if (currentPosition.getReservationStockCappedBlock()) {
                BigDecimal amountToCreate = maxAmountOvershoot;
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message_because_of_reservations))
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Only the part up to the limit is pushed. For example, a new amount
                            // of 10 with an overshoot of 3 pushes 7. A negative overshoot of -2
                            // from the 1036 path pushes 12.
                            executePushMessage(newAmount.subtract(amountToCreate), barcode, serial, dueDate, serialLot);
                        })
                        .setOnDismissListener(dialog -> {
                            diffAmount = BigDecimal.ZERO;
                            if (itemStub != null) {
                                itemStub.clearAmountCounter();
                            }
                        })
                        .show();
            } else if (currentPosition.getSumAmount().compareTo(currentPosition.getOrdersProductSumExpectedAmount()) < 0 && (!isQuantityDeviationAllowed || !isQuantityWithinAllowedDeviation)) {

                // BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means the new amount is
                // greater than the expected amount. In that case, when over-ordering is off and
                // the amount is outside the deviation, entry is refused and nothing is pushed.
                if (!allowMoreThanOrderedAmountInput && !isQuantityWithinAllowedDeviation && newAmount.compareTo(currentPosition.getExpectedAmount()) == 1) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.BLX_70))
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                diffAmount = BigDecimal.ZERO;
                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            })
                            .setOnDismissListener(dialog -> {
                                diffAmount = BigDecimal.ZERO;
                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            })
                            .show();
                } else {
                    // The same partial push as the reservation case, with the plain over-ordered
                    // message.
                    BigDecimal amountToCreate = maxAmountOvershoot;
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message))
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                executePushMessage(newAmount.subtract(amountToCreate), barcode, serial, dueDate, serialLot);
                            })
                            .setOnDismissListener(dialog -> {
                                diffAmount = BigDecimal.ZERO;
                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            })
                            .show();
                }
            } else {
                // The expected amount is already reached, so the entry is dropped and the counter
                // is cleared.
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.picking_position_details_expected_amount_reached_message), null, R.drawable.ic_lock_white_48dp, this, null);
                if (!isFinishing()) {
                    alert.show();
                }
                diffAmount = BigDecimal.ZERO;
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }
            }

        } else {
            // There is no overshoot, so the whole new amount is pushed.
            executePushMessage(newAmount, barcode, serial, dueDate, serialLot);
        }
    }

    public void executePushMessage(BigDecimal changedAmount, String barcode, String serial, Date dueDate, String serialLot) {
        // This only logs when the same amount arrives twice in a row; the push still goes ahead.
        if (guardValue.compareTo(changedAmount) == 0) {
            Log.e("COUNTERE", "ne sme biti enak: "+changedAmount);
        } else {
            guardValue = changedAmount;
        }
        // For product type 1 only the latest amount is sent, one second after the last change
        if (currentProduct.id_product_type == IFC.ProductType.N) {
            if (scheduledFuture != null && !scheduledFuture.isDone()) {
                // cancel(false) does not interrupt a task that has already started, so a push
                // already running still completes.
                scheduledFuture.cancel(false);
            }
            latestValue = changedAmount;
            // The scheduled task reads latestValue only when it runs, so the last amount set
            // before the delay ends is the one sent. Example: changes at 0 ms, 400 ms and 900 ms
            // cancel the first two tasks, and one push goes out at about 1900 ms with the third
            // amount. barcode, serial, dueDate and serialLot come from that last call.
            Thread thread = new Thread(() -> activity.runOnUiThread(() -> pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot)));
            scheduledFuture = scheduleTaskExecutor.schedule(thread, 1000, TimeUnit.MILLISECONDS);

        } else {
            pushPositionMessageToServer(changedAmount, barcode, serial, dueDate, serialLot);
        }
    }

    private void pushPositionMessageToServer(final BigDecimal newAmount, final String barcode, final String serial, final Date dueDate, final String serialLot) {
        // Every early return below sets this back to true and clears the buffer, so a rejected
        // amount also drops any +/- presses queued behind it.
        doneSendingAddAmountRequest = false;
        // Document setting 1026 picks the pack size the amount must be a multiple of: value 1 uses
        // amount_in_pack_for_product, value 2 uses amount_in_pack_for_product_2. The check is
        // skipped for product type 3 and when the pack size is null or not above 1. Example: pack
        // 6, amount 14 leaves remainder 2 and is rejected; 12 passes. compareTo ignores scale, so
        // 12.00 also passes.
        if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 1
                && currentProduct.id_product_type != IFC.ProductType.S
                && currentProduct.amount_in_pack_for_product != null
                && currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0
                && newAmount.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(
                            String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product),
                            null,
                            R.drawable.ic_warning_white_48dp,
                            activity,
                            null
                    );
                    alert.show();
                }
            });

            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        } else if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 2
                && currentProduct.id_product_type != IFC.ProductType.S
                && currentProduct.amount_in_pack_for_product_2 != null
                && currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0
                && newAmount.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0) {


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(
                            String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2),
                            null,
                            R.drawable.ic_warning_white_48dp,
                            activity,
                            null
                    );
                    alert.show();
                }
            });

            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        } else if (!checkAllowDecimal(newAmount)) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alert.show();
            }
            diffAmount = BigDecimal.ZERO;
            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        } else if (newAmount.compareTo(BigDecimal.ZERO) == 0 && currentProduct.id_product_type != IFC.ProductType.N) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.getCheckedItems().add(currentPositionDetail);
                    runOnUiThread(() -> requestDeleteSerials(lotStub.listAdapter.getCheckedItems()));
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.getCheckedItems().add(currentPositionDetail);
                    runOnUiThread(() -> requestDeleteSerials(serialStub.listAdapter.getCheckedItems()));
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }
            }
        } else {

            // The request runs on a worker thread because Android does not allow network calls on
            // the main thread. get() then blocks here until the reply arrives.
            ExecutorService executor = Executors.newFixedThreadPool(1);

            try {
                ResponseDocumentPositionDetail responseDocument = executor.submit(() -> {

                    RequestDocumentPosition requestDocumentPosition = new RequestDocumentPosition();
                    requestDocumentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    // After the server has reported a deleted detail, the position id is left out
                    // of the next request.
                    if (!positionDetailDeleted) {
                        requestDocumentPosition.id = currentPosition.getId();
                    }
                    requestDocumentPosition.document_position_detail_id = currentPositionDetail.getId();
                    // A negative amount is sent only when setting 1036 is 1. Otherwise 0 is sent
                    // and a warning is shown.
                    if (newAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
                        requestDocumentPosition.new_amount = BigDecimal.ZERO;
                        activity.runOnUiThread(() -> {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.allow_negative_amount_setting_is_turned_off), null, R.drawable.ic_warning_white_48dp, activity, null);
                            if (!activity.isFinishing()) {
                                alert.show();
                            }
                        });
                    } else {
                        requestDocumentPosition.new_amount = newAmount;
                    }
                    requestDocumentPosition.id_document_head = currentHead.id;
                    requestDocumentPosition.id_product = currentProduct.id;
                    // Bookkeeping type 2 sends no source location.
                    if (currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
                        requestDocumentPosition.id_location_from = currentLocation.id;
                    }
                    requestDocumentPosition.id_location_to = null;
                    requestDocumentPosition.barcode = barcode;
                    requestDocumentPosition.id_picking_position = currentPosition.getPickingPositionId();
                    requestDocumentPosition.id_picking_position_detail = currentPositionDetail.getId();
                    requestDocumentPosition.barcode_full = barcodeFull;
                    requestDocumentPosition.product_code = productCode;
                    requestDocumentPosition.expected_amount = currentPosition.getExpectedAmount();

                    // expected_amount is overwritten step by step, and the last one wins: first
                    // the position's value, then the value of the detail whose serial matches,
                    // then currentPositionDetail's detail amount.
                    if (serial != null) {
                        requestDocumentPosition.serial = serial;
                        for (DocumentPositionDetail d : currentPosition.getDocumentPositionDetailsList()) {
                            if (d.getSerial().equals(serial)) {
                                requestDocumentPosition.expected_amount = d.getExpectedAmount();
                                break;
                            }
                        }
                    }
                    if (serialLot != null) {
                        requestDocumentPosition.serial_lot = serialLot;
                    }
                    requestDocumentPosition.setSerialDueDate(dueDate);
                    if (currentPositionDetail != null) {
                        requestDocumentPosition.expected_amount = currentPositionDetail.getDetailExpectedAmount();
                        requestDocumentPosition.product_serial_description = currentPositionDetail.getDescription();
                        requestDocumentPosition.product_serial_note = currentPositionDetail.getNote();
                        requestDocumentPosition.setManufactureDate(currentPositionDetail.getManufactureDate());
                        requestDocumentPosition.product_serial_cleanliness = currentPositionDetail.getCleanliness();
                        requestDocumentPosition.product_serial_quarantine = currentPositionDetail.isQuarantine();
                        requestDocumentPosition.product_serial_variety = currentPositionDetail.getVariety();
                        requestDocumentPosition.product_serial_country_code = currentPositionDetail.getCountryCode();
                        requestDocumentPosition.product_serial_variety = currentPositionDetail.getVariety();
                        requestDocumentPosition.product_serial_country_code = currentPositionDetail.getCountryCode();

                        // When a detail is present, the product id is replaced by
                        // currentProductId, which stays -1 until it is set.
                        requestDocumentPosition.id_product = currentProductId;
                    }

                    Call<ResponseDocumentPositionDetail> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createNewDocumentPosition(requestDocumentPosition);
                    // Cleared before the call runs, so changes made while it is in flight count
                    // from zero.
                    diffAmount = BigDecimal.ZERO;
                    Response<ResponseDocumentPositionDetail> response = call.execute();
                    // The error check gets the serial, or serialLot when the serial is null or
                    // empty.
                    if (CommonFunctions.requestIsErrorJson(activity, response, barcode, serial == null || serial.isEmpty() ? serialLot : serial, refund)) {
                        return null;
                    } else if (response.body() != null) {
                        return response.body();
                    } else {
                        return null;
                    }
                }).get();

                if (responseDocument != null) {
                    // With setting 1037 at 1, a lot note is written for the new detail once for
                    // each other detail that has a serial and is flagged unchangeable. Each write
                    // is a separate blocking request.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.SET_POSITION_NOTE_IF_SERIAL_OR_DATE_NOT_AS_EXPECTED, activity).getIntValue() == 1) {
                        for (DocumentPositionDetail d : currentPosition.getDocumentPositionDetailsList()) {
                            if (d.getSerial() != null) {
                                if (!serial.equals(d.getSerial())) {
                                    if (d.getUnchangeableSerialOrLot() != null) {
                                        if (d.getUnchangeableSerialOrLot()) {
                                            requestWriteLotNoteToPositionDetail_Synchronous(responseDocument.id);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A non-null idDetailDeleted means the server removed the detail.
                    // positionDetailDeleted makes the next request omit the position id.
                    if (responseDocument.idDetailDeleted != null) {
                        positionDetailDeleted = true;
                        onDeletePositionDetailsResponse(responseDocument);
                    } else {
                        positionDetailDeleted = false;
                        onCreatedDocumentPositionResponse(responseDocument);
                    }
                    if (responseDocument != null && currentPosition.getIdProductType() == IFC.ProductType.N) {
                        updateTypeNDetails(responseDocument.idDetailDeleted);
                    }
                } else {
                    diffAmount = BigDecimal.ZERO;
                }

                // Remaining amount passed to the device trigger. Each value is truncated on its
                // own: expected 10.7 and sum 3.2 give 10 - 3 = 7.
                ScheduleExternalDeviceTrigger(this.warehouseId, null, null, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());

                doneSendingAddAmountRequest = true;
                // +/- presses buffered while this request was busy are replayed in arrival order.
                if (itemStubOnChangeAmountBuffer.size() > 0) {
                    for (Pair<BigDecimal, String> p : itemStubOnChangeAmountBuffer) {
                        itemStubOnChangeAmount(p.first, p.second);
                    }
                }
                itemStubOnChangeAmountBuffer.clear();

            } catch (Exception e) {
                CommonFunctions.requestShowFailure(activity, e);
            } finally {
                diffAmount = BigDecimal.ZERO;
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();
                if (itemStub != null) {
                        itemStub.clearAmountCounter();
                }
                executor.shutdown();
            }
        }
        // Reached after the request or the deletion branch. The three rejection returns above skip
        // it, so barcodeFull stays set after them.
        barcodeFull = null;
    }

    /**
     * Positive stock is passed on to onStockDataResponse. With zero or negative stock and no lot
     * or serial, BLX_31 is shown. With a lot or serial, the stock is used only if the server
     * allows creating new stock; otherwise BLX_21 is shown. A null reply shows nothing.
     */
    private void requestGetStockData(final int productId, final int locationId, final String barcode, final String lotOrSerial) {
        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            ResponseStock stocks = executor.submit(() -> {

                Call<ResponseStock> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .getStockData(productId, locationId, lotOrSerial, currentHead.id);
                Response<ResponseStock> response = call.execute();
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode)) {
                    return null;
                } else if (response.body() != null) {
                    return response.body();
                } else {
                    return null;
                }

            }).get();
            if (stocks != null && stocks.detail_amount.compareTo(BigDecimal.ZERO) > 0) {
                onStockDataResponse(stocks, barcode, lotOrSerial);
            } else if (stocks != null && stocks.detail_amount.compareTo(BigDecimal.ZERO) <= 0) {
                if (lotOrSerial == null) {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_31", activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                } else {
                    if (stocks.create_new_stock) {
                        onStockDataResponse(stocks, barcode, lotOrSerial);
                    } else {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_21", "", lotOrSerial, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Runs only for product type 2. Stock for every lot at the location is added to the lot list
     * adapter.
     */
    private void requestGetStockDataAllSerials(int productId, int locationId) {
        if (currentProduct != null) {
            if (currentProduct.id_product_type == IFC.ProductType.K) {
                ExecutorService executor = Executors.newFixedThreadPool(1);

                try {
                    List<ResponseStockAllSerials> response = executor.submit(() -> {

                        Call<List<ResponseStockAllSerials>> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                                .getStockDataAllSerials(productId, locationId, currentHead.id);
                        Response<List<ResponseStockAllSerials>> httpResponse = call.execute();
                        if (CommonFunctions.requestIsErrorJson(activity, httpResponse)) {
                            return null;
                        } else if (httpResponse.body() != null) {
                            return httpResponse.body();
                        } else {
                            return null;
                        }

                    }).get();
                    if (response != null) {
                        lotStub.listAdapter.addStocksToProducts(response);
                    }
                } catch (Exception e) {
                    CommonFunctions.requestShowFailure(activity, e);
                } finally {
                    executor.shutdown();
                }
            }
        }
    }


    /**
     * Absent ids are sent as -1. The location is the navigated one, then currentLocation's id,
     * then -1. The package date goes as yyyy-MM-dd, or as an empty string when unset.
     */
    public void requestPositionNavigation(int moveBy) {
        if (currentPosition == null || currentPosition.getIdLocationNavigated() != null || currentPosition.getProductId() != null
                || currentPosition.getPickingPositionId() != null || currentPosition.getId() != null) {
            String serialNumb = "";
            if (packageDatePosition != null) {
                SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                serialNumb = formatDate.format(packageDatePosition);
            }
            RestInterface service = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
            service.getNavigatedIssuePickingDocumentPosition(currentHead.id, (currentPosition.getIdLocationNavigated() == null ? (currentLocation == null ? -1
                    : currentLocation.id) : currentPosition.getIdLocationNavigated()), (currentPosition.getProductId() == null ? -1 : currentPosition.getProductId()),
                    (currentPosition.getPickingPositionId() == null ? -1 : currentPosition.getPickingPositionId()), (currentPosition.getId() == null ? -1 : currentPosition.getId()),
                    moveBy, Session.getWorker(getApplicationContext()).getId_user(), serialNumb).enqueue(new Callback<ResponseDocumentPosition>() {
                // Retrofit on Android delivers these callbacks on the main thread, so the UI can
                // be updated directly. An error reply or a failure clears the navigated position.
                @Override
                public void onResponse(Call<ResponseDocumentPosition> call, Response<ResponseDocumentPosition> response) {
                    if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                        onNavigatePositionResponse(response.body(), moveBy);
                    } else {
                        clearNavigatePosition();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDocumentPosition> call, Throwable t) {
                    CommonFunctions.requestShowFailure(activity, t);
                    clearNavigatePosition();
                }
            });
        }
    }

    /**
     * A wait message is shown while the future runs, and then get() blocks. A null body or an
     * error reply leaves the current list unchanged.
     */
    public void requestNavigatedDetailsForPickingPosition() {
        ExecutorService executorService = Executors.newFixedThreadPool(1);

        Future<ResponseNavigationPositionDetailList> future = executorService.submit(() -> {
            Call<ResponseNavigationPositionDetailList> call = WebService.createService(RestInterface.class,
                    "AndroidIssuePickingApi.svc/", this).getPlaceholderDocumentPositionIdIssue(generateRequestDocumentPosition(currentPosition));
            Response<ResponseNavigationPositionDetailList> response = call.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else {
                return null;
            }
        });
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseNavigationPositionDetailList response = future.get();
            if (response != null) {
                onShowDocumentPositionDetailListResponse(response);
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Returns false when the call fails, is interrupted, or returns no body. Otherwise it returns
     * the server's boolean.
     */
    private boolean requestWriteLotNoteToPositionDetail_Synchronous(Integer document_position_detail_id) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executorService.submit(() -> {
            Call<ResponseBoolean> call = WebService.createService(RestInterface.class,
                    "AndroidCommonApi.svc/", this).SetLotNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id);
            Response<ResponseBoolean> response = call.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else {
                return null;
            }
        });
        executorService.shutdown();
        boolean rb = false;
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean response = future.get();
            if (response != null) {
                rb = response.boolVal;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return rb;
    }

    /**
     * Blocks the calling thread until the request finishes, with a wait message shown meanwhile. A
     * null body, an error reply, interruption or a failed call all give false.
     */
    private boolean requestWriteLotDateNoteToPositionDetail_Synchronous(Integer document_position_detail_id) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executor.submit(() -> {
            Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .SetLotDateNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id)
                    .execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else {
                return null;
            }
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean rb = future.get();
            if (rb != null)
                return rb.boolVal;
            else
                return false;
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }

    /**
     * The SSCC is acceptable only if the server lists at least one product on it at this location
     * and every listed id equals productId. For example, [12, 12] with productId 12 passes, while
     * [12, 15], an empty list, a null body, an error reply or a failed call all return false.
     */
    private boolean requestCheckSSCCAcceptable(String sscc, int productId, int locationId) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<List<Integer>> future = executor.submit(() -> {
            Response<List<Integer>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getSsccProductIdsOnLocation(
                        sscc, locationId
                    ).execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else {
                return null;
            }
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            List<Integer> resp = future.get();
            if (resp != null) {
                if (resp.size() > 0) {
                    for (Integer itemId : resp) {
                        // The Integer is unboxed here, so ids are compared by value rather than by
                        // reference.
                        if (itemId != productId)
                            return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return false;
        }
        return true;
    }

    /**
     * Settings 2002 and 2001 become true only when their value is exactly 1; any other value gives
     * false.
     */
    private void requestIssueSSCC(String sscc, int documentHeadId) {
        RequestIssueSscc requestIssueSscc = new RequestIssueSscc();
        requestIssueSscc.sscc = sscc;
        requestIssueSscc.id_document_head = documentHeadId;
        requestIssueSscc.id_picking_position = currentPosition.getPickingPositionId();
        requestIssueSscc.id_doc_type = currentHead.id_document_type;

        requestIssueSscc.allow_more_than_ordered =
                Session.getDocumentSetting(
                        IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, this.activity
                ).getIntValue() == 1 ? true : false;

        requestIssueSscc.enable_add_position =
                Session.getDocumentSetting(
                        IFC.DocumentSetting.ENABLE_ADD_POSITION, this.activity
                ).getIntValue() == 1 ? true : false;


        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseIssueSscc> future = executor.submit(() -> {
            Response<ResponseIssueSscc> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .issueSscc(
                        requestIssueSscc
                ).execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else {
                // An error reply maps to a false result, so none of the success steps below run.
                return new ResponseIssueSscc(false, -1);
            }
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseIssueSscc rb = future.get();
            if (rb != null && rb.boolval) {
                // If no product was confirmed yet, the suggested one is taken. This precondition
                // means currentLocation must already be set before the success branch reads it.
                if (currentProduct == null) {
                    currentProduct = currentSuggestedProduct;
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                }
                if (currentPosition == null) {
                    currentPosition = new DocumentPosition();
                }

                currentPosition.setId(rb.idDocumentPosition);
                currentPosition.setIdProductType(currentProduct.id_product_type);
                currentPosition.setIdLocationNavigated(currentLocation.id);

                // The navigated details are refreshed only after the position has been given the
                // id returned by the server.
                requestNavigatedDetailsForPickingPosition();

                Snackbar.make(tvItemCode, R.string.sscc_code_successfully_added_to_document, Snackbar.LENGTH_SHORT).show();
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Callers get either a non-empty list or null. Null covers an error reply, a null body, an
     * empty list and any exception. Unlike the other requests, no wait message is shown while this
     * one blocks.
     */
    private List<ResponseSsccData> RequestSSCCDetails(String ssccCode) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<List<ResponseSsccData>> future = executor.submit(() -> {
                Response<List<ResponseSsccData>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .requestSsccDetails(
                                ssccCode
                        ).execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            });
            List<ResponseSsccData> data = future.get();
            if (data != null) {
                if (!data.isEmpty()) {
                    return data;
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
        return null;
    }

    /**
     * The success message and the refresh happen only when the server answers true. A false or
     * null result gives no feedback.
     */
    private void requestCreateSSCCOnIssue(RequestCreateSscc request) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> future = executor.submit(() -> {
                Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .createSsccOnIssue(
                                request
                        ).execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            });
            ResponseBoolean rb = future.get();
            if (rb != null) {
                if (rb.boolVal) {
                    Snackbar.make(
                            tvItemCode,
                            String.format(getString(R.string.sscc_scan_was_successful), request.sscc),
                            Snackbar.LENGTH_SHORT
                    ).show();
                    requestNavigatedDetailsForPickingPosition();
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Always passes firstLoad false, so the setting 1031 hand-off never applies on this path.
     */
    private void onLocationFound(ResponseLocation response, boolean scanned) {
        onLocationFound(response, scanned, false);
    }

    /**
     * The location is replaced only while none is set or the position has no details yet.
     * Otherwise the call is ignored without notice.
     */
    private void onLocationFound(ResponseLocation response, boolean scanned, boolean firstLoad) {

        if (currentLocation == null || !positionHasDetails()) {
            currentLocation = response;
            // A location that blocks manual selection and was not scanned is never kept. On first
            // load with document setting 1031 set to 1, it is passed on as a suggestion; in every
            // other case it is rejected with an alert.
            if (currentLocation.block_manual_select && !scanned && firstLoad && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() == 1) {
                currentLocation = null;
                onSuggestedLocationFound(response);
                return;
            } else if (currentLocation.block_manual_select && !scanned) {
                currentLocation = null;
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.block_manual_location_selection),
                        null, R.drawable.ic_warning_white_48dp, activity, null, null
                );
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
                return;
            }
            updateScreenWithCurrentLocation(currentLocation);
            ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
            // With worker permission 30 missing or off, a manually chosen location is accepted at
            // once. With it on, only a scanned location is accepted, and a manual one stays
            // focused and waits for a scan.
            if (permission == null || !permission.bit_value || (permission.bit_value && scanned)) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                updateScreenWithCurrentLocation(currentLocation);
            } else {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
            }
            // For type 2 locations the barcode and warehouse id are also stored through the
            // ground-location setters.
            if (currentLocation.id_location_type == 2) {
                setGroundLocation(currentLocation.barcode);
                setGroundLocationWarehouseId(warehouseId);
            }
        }
    }

    private void onProductFound(ResponseProduct response) {

        // The response's alternate barcodes are appended on every call, and repeats are not
        // filtered out. The position's list is created first if it is absent.
        if (response != null && response.alternateBarcodeList != null) {
            if (currentPosition.getAlternateBarcodeList() == null)
                currentPosition.setAlternateBarcodeList(new ArrayList<>());
            currentPosition.getAlternateBarcodeList().addAll(response.alternateBarcodeList);
        }

        // The product is taken only when none is set, the code matches the current one, or the
        // position has no details. Otherwise an alert is shown and pending GS1 stages are cleared
        // so the rest of the scan is not processed.
        if (currentProduct == null || currentProduct.code.equals(response.code) || !positionHasDetails()) {
            currentProduct = response;
            // The fragile flag is only ever set here and is never reset by a later non-fragile
            // product.
            if (response.fragile) {
                fragile = true;
            }
            updateScreenWithCurrentProduct(currentProduct);

            updateScreenWithProductDefaultLocation(currentProduct);
            updateAmountInPackView(currentProduct);

            // Type 1 uses the item stub, type 2 the lot stub, and types 3 and 4 the serial stub.
            // Other types refresh no sum view.
            changeViewStub(currentProduct.id_product_type);
            if (currentProduct.id_product_type == IFC.ProductType.N) {
                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getSumAmount(), currentPosition.getExpectedAmount(),
                        currentProduct == null ? currentSuggestedProduct : currentProduct,
                        itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2,
                        activity
                );
            } else if (currentProduct.id_product_type == IFC.ProductType.K) {
                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getSumAmount(), currentPosition.getExpectedAmount(),
                        currentProduct == null ? currentSuggestedProduct : currentProduct,
                        lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2,
                        activity
                );
            } else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getSumAmount(), currentPosition.getExpectedAmount(),
                        currentProduct == null ? currentSuggestedProduct : currentProduct,
                        serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2,
                        activity
                );
            }

            // Bookkeeping type 2 skips both the stock lookup and the automatic add. With the scan
            // helper on and the location unconfirmed, stock for the product is fetched to offer
            // locations. Otherwise a typed item code adds the scanned amount.
            if (response.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
                if (!locationConfirmed && CommonFunctions.isScanHelperOn(activity)) {
                    requestGetStockForProduct(currentProduct.id);
                    showStockForLocation = true;
                } else
                    if (userInput) {
                        if(response.id_product_type == IFC.ProductType.N) {
                            itemStub.onScanAddAmount();
                        }
                    }
            }
        } else {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                    getString(R.string.action_adding_amount_with_scan_add_amount_error),
                    null, R.drawable.ic_warning_white_48dp, this, null
            );
            if (!activity.isFinishing()) {
                alertDialog.show();
            }
            gs1ProcessStages.clear();
        }
    }

    /**
     * Scanned_object 2 is a location, which is refused when the head blocks locations, and 1 is a
     * product. Any other content is read as a serial or lot number only when both location and
     * product are confirmed and the product is not type 1. Because of short-circuiting,
     * currentProduct is only read in that last case.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation, boolean scanned) {
        if (!this.isFinishing()) {
            if (productOrLocation.scanned_object == 2) {
                if (currentHead.location_from_blockade == 1) {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                            getString(R.string.use_of_locations_is_blocked),
                            null, R.drawable.ic_warning_white_48dp, this, null
                    );
                    if (!this.isFinishing()) {
                        alertDialog.show();
                    }
                } else {
                    requestGetLocation(productOrLocation.scanned_content, scanned);
                }
            } else if (productOrLocation.scanned_object == 1) {
                productCode = productOrLocation.scanned_content;
                requestGetProduct(null, productOrLocation.scanned_content, "");
            } else if (!locationConfirmed || !productConfirmed || currentProduct.id_product_type == IFC.ProductType.N) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(productOrLocation.scanned_content)),
                        null, R.drawable.ic_warning_white_48dp, this, null
                );
                if (!this.isFinishing()) {
                    alertDialog.show();
                }
            } else {
                currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
                // compareTo is used so that an expected amount of 0.00 also counts as zero. Under
                // FEFO sorting with setting 1110 set to 1, a detail not expected on the document
                // is refused.
                if(currentPositionDetail.getDetailExpectedAmount().compareTo(BigDecimal.ZERO) == 0
                    && Session.getDocumentSetting(IFC.DocumentSetting.METHOD_OF_ISSUING_STOCK, getApplicationContext()).getIntValue() == IFC.StockSortStrategy.SortMode.FEFO.getValue()
                    && Session.getDocumentSetting(IFC.DocumentSetting.METHOD_OF_ISSUING_STOCK_MANDATORY, getApplicationContext()).getIntValue() == 1) {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                            getString(R.string.action_adding_unexpected_lot_or_serial_not_allowed_title),
                            null, R.drawable.ic_warning_white_48dp, this, null
                    );
                    if (!this.isFinishing()) {
                        alertDialog.show();
                    }
                } else {
                    inputSerialOrLot(productOrLocation);
                }
            }
        }
    }

    /**
     * A null product leaves the view unchanged, while a product without a default location hides
     * and clears it.
     */
    private void updateScreenWithProductDefaultLocation(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.default_location_barcode != null) {
                tvDefaultLocation.setVisibility(View.VISIBLE);
                // Show the name alone when it equals the barcode
                if (currentProduct.default_location_barcode.equals(currentProduct.default_location_name)) {
                    tvDefaultLocation.setText(currentProduct.default_location_name);
                } else {
                    tvDefaultLocation.setText(String.format("%s - %s",
                            currentProduct.default_location_barcode, currentProduct.default_location_name));
                }
            } else {
                tvDefaultLocation.setVisibility(View.GONE);
                tvDefaultLocation.setText("");
            }
        }
    }

    private void updateAmountInPackView(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.amount_in_pack_for_barcode != null) {
                // The barcode pack size is shown only when it is above 1. stripTrailingZeros with
                // toPlainString turns 12.000 into "12" rather than "1.2E+1".
                if (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    rlAmountInPack.setVisibility(View.VISIBLE);
                    tvAmountInPack.setText(
                            currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString()
                    );
                } else {
                    rlAmountInPack.setVisibility(View.INVISIBLE);
                }
            }
            if (currentProduct.amount_in_pack_for_product != null) {
                // Shows the sum converted by the product pack size, for example a sum of 3 with a
                // pack of 12 shows 36. It is hidden when the pack size is 1 or nothing is summed
                // yet. A null field leaves the view's visibility as it was.
                if (currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0
                        && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0) {
                    rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                    tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(
                            currentPosition.getSumAmount().multiply(currentProduct.amount_in_pack_for_product)
                    ));
                } else {
                    rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * For lot products (type 2), stock is looked up for the scanned lot. Type 3 books one unit, or
     * minus one when the expected amount is negative, using the scanned content for both code
     * arguments.
     */
    private void inputSerialOrLot(ResponseProductOrLocation productOrLocation) {
        if (currentProduct.id_product_type == IFC.ProductType.K) {
            requestGetStockData(
                currentProduct.id, currentLocation.id, currentProduct.barcode,
                productOrLocation.scanned_content
            );
        } else if (currentProduct.id_product_type == IFC.ProductType.S) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            requestCreateNewDocumentPosition(
                currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE,
                productOrLocation.scanned_content,
                productOrLocation.scanned_content,
                null,
                null
            );
        } else if (currentProduct.id_product_type == IFC.ProductType.E) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            String serial = currentPositionDetail.getSerialLot();
            Date currDueDate = currentPositionDetail.getSerialDueDate();
            // The GS1 due date wins whenever present, and the detail's existing date fills in when
            // it is null. For example, a GS1 scan without a date keeps the stored date.
            if (serial != null && !serial.isEmpty()) {
                Date dueDate = gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null
                        ? null : gs1AnalyseResult.getSerialDueDate();
                    dueDate = dueDate != null ? dueDate : currDueDate;
                    requestCreateNewDocumentPosition(
                            BigDecimal.ONE, productOrLocation.scanned_content, productOrLocation.scanned_content, dueDate, serial
                    );
            } else {
                // With no serial on the detail, the user is asked for one. Empty or null input is
                // ignored.
                InputDetailDialog inputDetailDialog = new InputDetailDialog(this, currentProduct, enteredSerial -> {
                    if (enteredSerial != null && !enteredSerial.isEmpty()) {
                        Date dueDate = gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null
                                ? null : gs1AnalyseResult.getSerialDueDate();
                        dueDate = dueDate != null ? dueDate : currDueDate;
                        showSerialLotDateInput(productOrLocation.scanned_content, dueDate, enteredSerial);
                    }
                });
                inputDetailDialog.setPredefinedValue(serial);
                inputDetailDialog.show();
            }
        }
    }

    /**
     * An id_location_navigated of -1 means there is no position to move to, so the screen just
     * closes. Otherwise the activity is restarted with its own intent, carrying the navigated
     * position.
     */
    private void onNavigatePositionResponse(ResponseDocumentPosition rdp, int gotoPosition) {
        if (rdp.id_location_navigated != -1) {
            DocumentPosition responsePosition = new DocumentPosition();
            responsePosition.fillData(rdp);

            Intent intent = getIntent();
            finish();
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("DOCUMENT_POSITION", responsePosition);
            intent.putExtra("DOCUMENT_POSITION_IS_NAVIGATED", true);
            intent.putExtra("SCANNED_PRODUCT_CODE", "");
            // A gotoPosition of 0 reloads the same position with product and location already
            // confirmed. Any other value drops only PRODUCT_PRECONFIRMED, so a
            // LOCATION_PRECONFIRMED extra from the old intent is kept.
            if (gotoPosition == 0) {
                intent.putExtra("PRODUCT_PRECONFIRMED", true);
                intent.putExtra("LOCATION_PRECONFIRMED", true);
            } else {
                intent.removeExtra("PRODUCT_PRECONFIRMED");
            }
            startActivity(intent);
            // overridePendingTransition must follow startActivity to apply. The sign of
            // navigatePositionLocation picks the forward or backward animation.
            if (gotoPosition == 0) {
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
            } else if (navigatePositionLocation > 0) {
                overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
            } else {
                overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
            }

        } else {
            this.finish();
        }
        clearNavigatePosition();
    }

    /**
     * Resets the counter text and the direction used to pick the next navigation animation.
     */
    private void clearNavigatePosition() {
        tvNavigationCounter.setText("");
        navigatePositionLocation = 0;
    }

    private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail response){
        if(currentPositionDetail==null){
            currentPositionDetail = new si.garleno.moboswms.domain.DocumentPositionDetail();
        }

        // The position sum is read before and after the merge so that only the change is added to
        // the orders-wide realised amount. For example, a sum of 5 before and 7 after adds 2, so
        // an orders total of 10 becomes 12.
        BigDecimal sumPosBeforeUpdate = currentPosition.getSumAmount();
        IFC.DetailAction action = currentPosition.updateOrInsertDetail(response, currentProduct);
        BigDecimal newlyAddedDetailAmount = currentPosition.getSumAmount().subtract(sumPosBeforeUpdate);
        currentPosition.setOrdersProductSumRealisedAmount(currentPosition.getOrdersProductSumRealisedAmount().add(newlyAddedDetailAmount));

        if(currentPosition.getIdProductType()==IFC.ProductType.S){ // serial
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(response.serial);
        }
        else if(currentPosition.getIdProductType()==IFC.ProductType.K || currentPosition.getIdProductType()==IFC.ProductType.E){ // lot or serial+lot
            // When no row matches response.serial, currentPositionDetail keeps its earlier value
            // or the empty detail created above.
            for(si.garleno.moboswms.domain.DocumentPositionDetail detail:currentPosition.getDocumentPositionDetailsList()){
                if(response!=null && response.serial!=null && response.serial.equals(detail.getSerial())){
                    currentPositionDetail = detail;
                    break;
                }
            }
        }
        else{
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }
        // When setting 1038 is 1, a note is requested for a detail whose due date is not
        // acceptable, before the UI refresh is posted.
        if (Session.getDocumentSetting(IFC.DocumentSetting.SET_POSITION_NOTE_IF_SERIAL_DATE_SHORTER_THAN_THE_MINIMUM_FOR_CUSTOMER, this).getIntValue() == 1) {
            if (!currentPositionDetail.isDueDateAcceptable()) {
                requestWriteLotDateNoteToPositionDetail_Synchronous(currentPositionDetail.getId());
            }
        }

        // View and adapter work is posted with runOnUiThread so it runs on the main thread,
        // whichever thread delivers the response.
        runOnUiThread(() -> {
            if(currentPosition.getIdProductType()==IFC.ProductType.K){ // lotPart
                // These notifications assume updateOrInsertDetail places the inserted or updated
                // row at index 0 of the list.
                if (action.getRowAction() == IFC.RowAction.INSERTED) {
                    lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
                } else if (action.getRowAction() == IFC.RowAction.UPDATED) {
                    lotStub.rvPosLots.getAdapter().notifyItemChanged(action.getRowIndex());
                    lotStub.rvPosLots.getAdapter().notifyItemMoved(action.getRowIndex(), 0);
                }

                lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);

                refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
                completePositionSumAmount = response.complete_position_sum_amount;
                UpdateAvailableStockForLOT(currentPositionDetail, newlyAddedDetailAmount);
            }
            else if(currentPosition.getIdProductType()==IFC.ProductType.S || currentPosition.getIdProductType()==IFC.ProductType.E){ // serial or serialPart
                if (action.getRowAction() == IFC.RowAction.INSERTED) {
                    serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
                } else if (action.getRowAction() == IFC.RowAction.UPDATED) {
                    // A row already at index 0 is only refreshed, because moving it onto itself is
                    // pointless.
                    if(action.getRowIndex()==0){
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                    }
                    else{
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(action.getRowIndex());
                        serialStub.rvPosSerials.getAdapter().notifyItemMoved(action.getRowIndex(), 0);
                    }
                }

                serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);

                // Stock is refetched only while the stock text holds no "/".
                if (!stockAmount.getText().toString().contains("/")) {
                    getStockAmount();
                    changeStockAmountDisplay = false;
                }
                refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
                completePositionSumAmount = response.complete_position_sum_amount;
            }
            else if(currentPosition.getIdProductType()==IFC.ProductType.N){
                if(!stockAmount.getText().toString().contains("/")){
                    getStockAmount();
                }
                refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
                tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
                completePositionSumAmount = response.complete_position_sum_amount;
                // The pending amount difference is cleared once an item detail has been booked.
                diffAmount = BigDecimal.ZERO;
            }
            updateAmountInPackView(currentProduct);
            // BigDecimal.equals also compares scale, so 5.0 and 5.00 do not count as processed
            // here. Auto-closing the document takes priority over moving to the next position.
            if(currentPosition.getSumAmount().equals(currentPosition.getExpectedAmount())){
                if(getBooleanPreference(activity, "close_document_when_processed")){
                    requestIsDocumentExactlyProcessed(currentHead);
                }
                else if(getBooleanPreference(activity, "go_forward_when_position_processed")){
                    callPositionNavigation(1);
                }
            }
        });

    }

    /**
     * Subtracts the newly booked amount from the first stock row with the same serial.
     * Objects.equals lets two null serials match. For example, a stock of 10 minus 3 leaves 7.
     * Stock is refetched only when newBigDecimal yields a value for the current stock text.
     */
    private void UpdateAvailableStockForLOT(DocumentPositionDetail currentPositionDetail, BigDecimal newlyAddedDetailAmount) {
        for (int i = 0; i < lotStub.listAdapter.getResponseStockList().size(); i++) {
            if (Objects.equals(lotStub.listAdapter.getResponseStockList().get(i).serial, currentPositionDetail.getSerial())) {
                lotStub.listAdapter.getResponseStockList().get(i).amount = lotStub.listAdapter.getResponseStockList().get(i).amount.subtract(newlyAddedDetailAmount);
                if ((newBigDecimal(stockAmount.getText().toString()) != null)) {
                    getStockAmount();
                }
                break;
            }
        }
    }

    private void onStockDataResponse(ResponseStock response, String barcodeToDoAction, String serialToDoAction){
        // The stock response is ignored when no product is selected.
        if(currentProduct!=null){
            if(response.detail_amount==null){ response.detail_amount= BigDecimal.ZERO; }

            BigDecimal changeBy = BigDecimal.ZERO;
            // The step is picked by priority: a positive GS1 count (setting 1014), then a pack
            // amount above one (1015), then a single unit (1016). Otherwise it stays zero.
            if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && (gs1AnalyseResult.getCount() != null) && (newBigDecimal(gs1AnalyseResult.getCount()) != null) && newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                changeBy = newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && (currentProduct.amount_in_pack_for_barcode != null) && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                changeBy = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                changeBy = BigDecimal.ONE;
            }
            // With a negative expected amount the step is negated unless setting 1017 is 1. For
            // example, expected -5 with a pack of 6 gives a step of -6.
            if (changeBy != null && currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ) {
                if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() != 1) {
                    changeBy = changeBy.negate();
                }
            }
            if(currentProduct.id_product_type==IFC.ProductType.N){ // item
                // When the stock for the detail is below the step, confirming books the whole
                // available stock instead. For example, a stock of 4 and a step of 6 books 4.
                // Cancel books nothing.
                if(response.detail_amount.compareTo(changeBy)==-1){
                    BlockingAlertDialogBuilder.with(this)
                            .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                            .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), getFormatedValue(response.detail_amount), getFormatedValue(changeBy)))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                itemStubOnChangeAmount(response.detail_amount, barcodeToDoAction);
                            })
                            .show();
                }
                else {
                    itemStubOnChangeAmount(changeBy, barcodeToDoAction);
                }
            }
            else if(currentProduct.id_product_type==IFC.ProductType.K){ // lot
                if(changeBy==null) {
                    showLotInputs(serialToDoAction, response, true);
                }
                else{
                    if(response.detail_amount.compareTo(changeBy)==-1){
                        BlockingAlertDialogBuilder.with(this)
                                .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                                .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), getFormatedValue(response.detail_amount), getFormatedValue(changeBy)))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    // The response goes on unchanged, so the lot inputs receive
                                    // the full available stock as the amount.
                                    showLotInputs(serialToDoAction, response, false);
                                })
                                .show();
                    }
                    else {
                        // The stock amount is replaced by the step before the lot inputs are
                        // shown.
                        response.detail_amount = changeBy;
                        showLotInputs(serialToDoAction, response, false);
                    }
                }
            }
            else if(currentProduct.id_product_type==IFC.ProductType.S){ // serial
                // A serial always books exactly one unit, negated when the expected amount is
                // negative.
                requestCreateNewDocumentPosition(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE, currentProduct.barcode, serialToDoAction, null, null);
            }
            else if(currentProduct.id_product_type==IFC.ProductType.E){ // serial + lot
                requestCreateNewDocumentPosition(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE, currentProduct.barcode, serialToDoAction, getDateFromString(response.serial_due_date), response.serial_lot);
            }
        }
    }

    private void onShowDocumentPositionDetailListResponse(ResponseNavigationPositionDetailList response){
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
        }
        if(currentPositionDetail ==null) {
            currentPositionDetail = new si.garleno.moboswms.domain.DocumentPositionDetail();
        }
        currentPosition.fillDetails(response);

        // Rows are collapsed by SSCC code right after the server details are loaded.
        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());

        // The hard reservation is shown only when it is above zero. Null or non-positive values
        // hide the row.
        if (currentPosition.hardReservation != null && currentPosition.hardReservation.compareTo(BigDecimal.ZERO) > 0) {
            tvHardReservation.setText(currentPosition.hardReservation.toString());
            llHardReservation.setVisibility(View.VISIBLE);
        } else {
            llHardReservation.setVisibility(View.GONE);
        }

        // The sum is built from the server rows, not from the list after SSCC collapsing.
        BigDecimal documentPositionSumAmount = BigDecimal.ZERO;
        for(ResponseNavigationPositionDetail serverSidePositionDetail: response.responseNavigationPositionDetailList){
            documentPositionSumAmount = documentPositionSumAmount.add(serverSidePositionDetail.detail_amount);
        }
        // With no detail rows on bookkeeping type 2, the all-locations sum stands in for the
        // position sum.
        if (response.responseNavigationPositionDetailList.size() == 0 && currentPosition.getIdBookkeepingType()==2) {
            documentPositionSumAmount = response.document_position_sum_all_locations;
        }
        currentPosition.setSumAmount(documentPositionSumAmount);
        currentPosition.setOrdersProductSumRealisedAmount(response.document_position_sum_all_locations);

        if(currentPosition.getIdProductType()==IFC.ProductType.K){ // lotPart
            BigDecimal locationsSumAmount = BigDecimal.ZERO;
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();

            refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
            tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
            completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
        }
        else if(currentPosition.getIdProductType()==IFC.ProductType.S || currentPosition.getIdProductType()==IFC.ProductType.E){ // serial or serialPart
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();

            // A serial position's expected amount is the sum of its rows' expected amounts. For
            // example, three rows expecting 1 each give 3. A negative expected amount takes the
            // orders-wide expected amount instead.
            BigDecimal chargeSumAmount = BigDecimal.ZERO;
            for(ResponseNavigationPositionDetail serverSidePositionDetail: response.responseNavigationPositionDetailList){
                chargeSumAmount = chargeSumAmount.add(serverSidePositionDetail.detail_expected_amount);
            }
            if (currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0) {
                chargeSumAmount = currentPosition.getOrdersProductSumExpectedAmount();
            }
            currentPosition.setExpectedAmount(chargeSumAmount);
            refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
            tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
            completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
        }

        else if(currentPosition.getIdProductType()==IFC.ProductType.N){ // item

            // An item position takes its expected amount from the first row only. An empty list
            // leaves it unchanged.
            if(!response.responseNavigationPositionDetailList.isEmpty()) {
                currentPosition.setExpectedAmount(response.responseNavigationPositionDetailList.get(0).detail_expected_amount);
            }

            refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
            completePositionSumAmount = currentPosition.getCompletePositionSumAmount();

            if(currentPosition.getDocumentPositionDetailsList()!=null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                currentPositionDetail =findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
                updateTypeNDetails(null);
            }
        }

        getStockAmount();

        // On the first load, auto-close and go-forward are skipped, so opening a position that is
        // already complete does not leave it at once.
        if (!firstOpenCheckForActionWhenProcessed) {
            if(currentPosition.getSumAmount().equals(currentPosition.getExpectedAmount())){
                if(getBooleanPreference(activity, "close_document_when_processed")){
                    requestIsDocumentExactlyProcessed(currentHead);
                }
                else if(getBooleanPreference(activity, "go_forward_when_position_processed")){
                    callPositionNavigation(1);
                }
            }
        }

        // The flag drops after the first list response, so later reloads do trigger the processed
        // actions.
        if(firstOpenCheckForActionWhenProcessed){
            firstOpenCheckForActionWhenProcessed = false;
        }

    }

    /**
     * Handles a successful delete of position details. The delta is new sum minus old sum, so it
     * is negative when amounts were removed: an old sum of 10 and a new sum of 7 give -3. Every
     * running total below is moved by that same delta.
     */
    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail response) {
        //update sum amount
        if (response.positionSumAmount == null)
            response.positionSumAmount = BigDecimal.ZERO;
        BigDecimal oldSumAmount = this.currentPosition.getSumAmount();
        BigDecimal substractAmount = response.positionSumAmount.subtract(oldSumAmount);
        // The complete sum drops by the removed amount, computed as old sum minus new sum. With a
        // complete sum of 25, a sum of 10 and a new sum of 7, this gives 25 - (10 - 7) = 22. It
        // must run before any branch reads the position's complete sum back into the field.
        this.currentPosition.setCompletePositionSumAmount(completePositionSumAmount.subtract(currentPosition.getSumAmount().subtract(response.positionSumAmount)));

        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            if (lotStub != null && lotStub.listAdapter != null) {
                // Stock is given back for each checked lot row by passing its amount negated. This
                // happens before the rows are removed, because the checked rows are the ones being
                // deleted.
                for (DocumentPositionDetail pd : lotStub.listAdapter.getCheckedItems()) {
                    BigDecimal availableQuantity = pd.getDetailAmount();
                    BigDecimal negativeQuantity = availableQuantity.negate();
                    UpdateAvailableStockForLOT(pd, negativeQuantity);
                }
                lotStub.listAdapter.removeSelected();
                BigDecimal sumAmount = currentPosition.getSumAmount();
                BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
            }
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            if (serialStub != null && serialStub.listAdapter != null) {
                getStockAmount();
                serialStub.listAdapter.removeSelected();
                BigDecimal sumAmount = currentPosition.getSumAmount();
                BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
            }
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N){
            if (itemStub != null) {
                // The item view needs the reduced sum before it is refreshed. Further down, the
                // sum is set to the server value anyway.
                this.currentPosition.setSumAmount(this.currentPosition.getSumAmount().add(substractAmount));
                getStockAmount();
                BigDecimal sumAmount = currentPosition.getSumAmount();
                BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
                completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
            }
        }
        //update realised amount
        this.currentPosition.setOrdersProductSumRealisedAmount(this.currentPosition.getOrdersProductSumRealisedAmount().add(substractAmount));
        //update details collection with new sum and set the deleted details IDs to null
        if (this.currentPosition.getDocumentPositionDetailsList() != null) {
            this.currentPosition.setSumAmount(response.positionSumAmount); //document position sum amount
            // Details whose IDs were just deleted keep their row but lose their ID. Every
            // remaining detail gets the new position sum.
            for (DocumentPositionDetail pd : this.currentPosition.getDocumentPositionDetailsList()) {
                if (currentDeleteDetailsIds != null) {
                    if (currentDeleteDetailsIds.contains(pd.getId())) {
                        pd.setId(null);
                    }
                }
                pd.setPositionSumAmount(response.positionSumAmount);
            }
        }

        // The server sum is applied even when the position has no detail list.
        this.currentPosition.setSumAmount(response.positionSumAmount);

        updateAmountInPackView(currentProduct);
        tvSumAmountOnOrder.setText(String.format("%s/%s", CommonFunctions.getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), CommonFunctions.getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));

        currentMenu = defaultMenu;
        this.invalidateOptionsMenu();

        // Details are reloaded only after all local totals and views have been updated.
        requestNavigatedDetailsForPickingPosition();
    }

    @OnClick({R.id.fab_menu_issue_picking_position_details_btn_forward, R.id.fab_menu_issue_picking_position_details_btn_backward})
    public void navigatePositions(View view) {
        if (view.getTag().equals(getString(R.string.tag_position_navigation_button_forward))) {
            navigatePositionLocation++;
        } else if (view.getTag().equals(getString(R.string.tag_position_navigation_button_backward))) {
            navigatePositionLocation--;
        }

        // A positive offset is drawn as arrows to the right. Zero or negative is drawn as arrows
        // to the left with the absolute count.
        if (navigatePositionLocation > 0) {
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5), String.valueOf(navigatePositionLocation), CommonFunctions.repeatChar('>', navigatePositionLocation, 5)));
        } else {
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar('<', navigatePositionLocation, 5), String.valueOf(Math.abs(navigatePositionLocation)), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)));
        }

        if (navigationScheduledFuture != null) {
            // Passing false means a navigation call that is already running is not interrupted;
            // only a pending one is dropped.
            navigationScheduledFuture.cancel(false);
        }

        // Debounces the navigation buttons. Each click moves the offset and restarts a one-second
        // timer. Only after a second without clicks is the accumulated offset sent. The task reads
        // the field when it runs, not when it is scheduled.
        navigationScheduledFuture = scheduleTaskExecutor.schedule(new Runnable() {
            public void run() {
                // The scheduled task runs on the executor's thread, so the request is posted back
                // to the UI thread.
                runOnUiThread(() -> callPositionNavigation(navigatePositionLocation));
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    public void callPositionNavigation(int moveBy) {
        // Clicks that cancel each other out, such as forward then backward, add up to zero and
        // send no request.
        if (moveBy != 0) {
            requestPositionNavigation(moveBy);
        }
    }

    @OnClick(R.id.content_issue_picking_position_details_common_location_value)
    public void onLocationClick() {
        ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
        // Permission 30, when set, blocks manual location choice for every position, whether or
        // not it has details.
        if(workerGroupPermission != null && workerGroupPermission.bit_value == true) {
            AlertDialog purchasePickingPositionNotSelectedAlert = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, this.activity, null, null);
            if (!activity.isFinishing()) {
                purchasePickingPositionNotSelectedAlert.show();
            }
        } else {
            if (positionHasDetails()) {
                if (currentSuggestedLocation != null && currentSuggestedLocation.block_manual_select) {
                    AlertDialog purchasePickingPositionNotSelectedAlert = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, this.activity, null, null);
                    if (!activity.isFinishing()) {
                        purchasePickingPositionNotSelectedAlert.show();
                    }
                } else {
                    AlertDialogMessageInterface confirmLocationListener = result -> {
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                        currentLocation = currentSuggestedLocation;
                    };

                    // Asks for confirmation only while nothing has been scanned. Once a location
                    // is set, clicking does nothing. On Yes, the suggested location becomes the
                    // current one.
                    if (currentLocation == null && currentSuggestedLocation != null) {//user hasn't scanned anything (yet)
                        AlertDialog purchasePickingLocationIsCorrectAlert = CommonFunctions.getAlertWithMessage(
                                getString(R.string.document_confirm_location_message),
                                String.format("%1$s\n%2$s", currentSuggestedLocation.name, currentSuggestedLocation.code),
                                R.drawable.ic_info_outline_white_48dp,
                                activity,
                                confirmLocationListener, null, 0,
                                EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
                        if (!activity.isFinishing()) {
                            purchasePickingLocationIsCorrectAlert.show();
                        }
                    }

                }
            } else { //(!positionHasDetails())
                // Without details, the location is typed or scanned freely. The second dialog
                // value is not used.
                InputLocationDialog.DialogListener listener = (barcode, multiwhs) -> {
                    requestGetLocation(barcode, false);
                };
                new InputLocationDialog(warehouseId, currentHead.id, this, listener).show();
            }
        }
    }

    @OnClick(R.id.content_issue_picking_position_details_common_panel_item)
    public void onItemClick() {
        if (!positionHasDetails()) {
            InputProductDialog.DialogListener listener = (id) -> {
                requestGetProduct(id, null, "");
            };

            String barcode_location = null;
            if (this.currentLocation != null) {
                barcode_location = this.currentLocation.barcode;
            }
            InputProductDialog productDialog = new InputProductDialog(this, barcode_location, warehouseId, listener);

            ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.PREFILL_THE_PRODUCT_ON_ANDROID_PRODUCT_SEARCH, activity);
            // A missing permission 28 counts as granted. The search is then prefilled with the
            // stored product code.
            if (workerGroupPermission == null || workerGroupPermission.bit_value) {
                productDialog.setSearchText(productClickSearchCode);
            }
            productDialog.setShowServiceItemsOnly(allowOnlyService);
            productDialog.show();

        } else if (currentSuggestedProduct != null) {
            AlertDialogMessageInterface listener = result -> {
                // The suggested product becomes current inside the call argument, so the checks
                // below see it as current. The amount view that is refreshed depends on the
                // product type.
                updateScreenWithCurrentProduct(currentProduct = currentSuggestedProduct);
                changeFabMenuVisibility();
                if (currentProduct.id_product_type == IFC.ProductType.N) {
                    BigDecimal sumAmount = currentPosition.getSumAmount();
                    BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                    CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);

                } else if (currentProduct.id_product_type == IFC.ProductType.K) {
                    //recalculate detailsOnTab
                    BigDecimal sumAmount = currentPosition.getSumAmount();
                    BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                    CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                } else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                    //recalculate detailsOnTab
                    BigDecimal sumAmount = currentPosition.getSumAmount();
                    BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                    CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);

                }
            };

            // Like the location, the product is confirmed only while none has been scanned.
            if (currentProduct == null && currentSuggestedProduct != null) {//user hasn't scanned anything (yet)
                AlertDialog purchasePickingProductIsCorrectAlert = CommonFunctions.getAlertWithMessage(
                        getString(R.string.document_confirm_product_message),
                        String.format("%1$s\n%2$s", currentSuggestedProduct.name, currentSuggestedProduct.code),
                        R.drawable.ic_info_outline_white_48dp,
                        activity,
                        listener, null, 0,
                        EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
                if (!activity.isFinishing()) {
                    purchasePickingProductIsCorrectAlert.show();
                }

            }
        }
    }

    private void showAvailableDetailList() {
        if (!currentPosition.allDetailsDelegated()) {
            // Does nothing unless both location and product are confirmed. The dialog then relies
            // on currentLocation and currentProduct being set.
            if (locationConfirmed && productConfirmed) {
                fabMenu.close(true);
                InputDetailSearchDialog.DialogListener listener = (overview) -> {
                    if (overview != null) {
                        ResponseProductOrLocation responseProductOrLocation = new ResponseProductOrLocation();
                        responseProductOrLocation.scanned_object = 0;
                        // A picked entry follows the same path as a scan, using its serial as the
                        // scanned content.
                        responseProductOrLocation.scanned_content = overview.serial;
                        onCheckIfProductOrLocation(responseProductOrLocation, false);
                    }
                };

                InputDetailSearchDialog.ManualInputListener manualInputListener = this::showManualDetailInput;

                InputDetailSearchDialog dialog = new InputDetailSearchDialog(warehouseId, currentLocation.barcode, currentProduct, currentHead.customer_id, activity, listener, manualInputListener, 11, currentHead.id);
                dialog.show();
            }
        } else {
            AlertDialog purchasePickingPositionNotSelectedAlert = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), "", R.drawable.ic_warning_white_48dp, this.activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
            if (!activity.isFinishing()) {
                purchasePickingPositionNotSelectedAlert.show();
            }
        }
    }

    private void showManualDetailInput() {
        showManualDetailInput("");
    }

    private void showManualDetailInput(String prefilledBarcodeContent) {
        if (!currentPosition.allDetailsDelegated()) {
            // Each manual entry starts with a fresh GS1 result.
            gs1AnalyseResult = new GS1();

            InputDetailDialog.DialogListener listener = (content) -> {
                if (content != null && !content.isEmpty()) {
                    ResponseProductOrLocation productOrLocation = new ResponseProductOrLocation();
                    productOrLocation.scanned_object = 0;
                    productOrLocation.scanned_content = content;
                    CommonFunctions commonFunctions = new CommonFunctions();
                    // An entry that matches the product's alternate barcode is rejected as a
                    // serial and only shows a message.
                    if (!commonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(this.currentPosition, currentProduct != null ? currentProduct.comparison_code : "", content)) {
                        onCheckIfProductOrLocation(productOrLocation, false);
                    } else {
                        Snackbar.make(tvItemCode, String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message), content), Snackbar.LENGTH_SHORT).show();
                    }
                }
            };

            InputDetailDialog dialog;
            // Type 4 gets a serial hint. Other types get the prefilled content instead.
            // currentProduct must be set at this point.
            if (currentProduct.id_product_type == IFC.ProductType.E) {
                dialog = new InputDetailDialog(this, currentProduct, listener, getString(R.string.dialog_input_detail_hint_serial));
            } else {
                dialog = new InputDetailDialog(this, currentProduct, listener, "", false, prefilledBarcodeContent);
            }
            dialog.show();
        } else {
            AlertDialog purchasePickingPositionNotSelectedAlert = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), "", R.drawable.ic_warning_white_48dp, this.activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
            if (!activity.isFinishing()) {
                purchasePickingPositionNotSelectedAlert.show();
            }
        }

    }

    private void getStockAmount() {
        WMSApi wmsApi = WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/"),
                this);
        WMSRepository repository = new WMSRepository(wmsApi);
        repository.getStockAmount(currentProductId, currentLocationId, Coroutines.INSTANCE.getContinuation((figure, error) ->
                activity.runOnUiThread(() -> {
                    // When the flag is false, exactly one stock reply is skipped without touching
                    // the display, and the flag is set back to true. A null figure is shown as
                    // "/". For example, 12.500 is shown as "12.5", and 1E+1 as "10".
                    if (changeStockAmountDisplay) {
                        stockAmount.setText(figure != null ? figure.stripTrailingZeros().toPlainString() : "/");
                    } else {
                        changeStockAmountDisplay = true;
                    }
                })
        ));
        // Starts right away and does not wait for the stock amount reply above.
        requestGetStockDataAllSerials(currentProductId, currentLocationId);
    }

    public void checkIfWorkerHasDocumentErpSetting() {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            // The request runs on a separate thread, but get() blocks the caller until the whole
            // round trip finishes. A failed or empty reply leaves the menu flag unchanged.
            ResponseBoolean result = executor.submit(() -> {
                ResponseBoolean boolResponse;

                RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseBoolean> requestCall = restInterface.checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5);
                Response<ResponseBoolean> requestResponse = requestCall.execute();

                if (!CommonFunctions.requestIsErrorJson(this.activity, requestResponse) && requestResponse.body() != null) {
                    boolResponse = requestResponse.body();
                } else {
                    boolResponse = null;
                }

                return boolResponse;
            }).get();

            if (result != null) {
                this.actionStockTransferMenuOptionVisible = result.boolVal;
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            // The single-thread executor is shut down on every path, including failures.
            executor.shutdown();
        }
    }


    private void updateScreenWithProductWarnings(ResponseProduct product) {
        if (product == null) return;

        // The ADR label shows when either the UN number or the packing group is present.
        if (!CommonFunctions.isNullOrBlank(product.adr_un_number) || !CommonFunctions.isNullOrBlank(product.adr_packing_group)) {
            tvWarningAdr.setVisibility(View.VISIBLE);
        } else {
            tvWarningAdr.setVisibility(View.GONE);
        }

        tvWarning.setVisibility(View.GONE);

        // The general warning shows when only one of the UN number or packing group is present, or
        // when one is present but the weight is missing or zero.
        if((!CommonFunctions.isNullOrBlank(product.adr_un_number) && (CommonFunctions.isNullOrBlank(product.adr_packing_group) || product.weight == null || product.weight.equals(BigDecimal.ZERO)))
                || ( (!CommonFunctions.isNullOrBlank(product.adr_packing_group))  && (CommonFunctions.isNullOrBlank(product.adr_un_number) || product.weight == null || product.weight.equals(BigDecimal.ZERO)) ) ) {
            tvWarning.setVisibility(View.VISIBLE);
        }

        // Each hidden setting enables its check only when its value is 1. These checks can only
        // turn the warning on, never off.
        if(Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_WARNING",this.activity).getIntValue() == 1) {
            if (product.weight == null || product.weight.equals(BigDecimal.ZERO)) {
                tvWarning.setVisibility(View.VISIBLE);
            }
        }
        if(Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_NET_WARNING",this.activity).getIntValue() == 1) {
            if (product.weight_net == null || product.weight_net.equals(BigDecimal.ZERO)) {
                tvWarning.setVisibility(View.VISIBLE);
            }
        }
    }

    private void serialStubOnSerialClicked() {

    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {

    }

    /**
     * The serial and lot stub constructors read currentPosition, so it must be set before either
     * stub is built.
     */
    public class SerialStub {
        @BindView(R.id.content_issue_picking_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;
        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        public PickingDocumentPositionsSerialsRecyclerAdapter listAdapter;

        public SerialStub(View stubMain) {
            ButterKnife.bind(this, stubMain);

            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(stubMain.getContext()));

            // The adapter is given the position's own detail list, so edits made through it land
            // on the position. The list must exist before the adapter is built.
            if (IssuePickingPositionDetailsActivity.this.currentPosition.getDocumentPositionDetailsList() == null)
                IssuePickingPositionDetailsActivity.this.currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());

            listAdapter = new PickingDocumentPositionsSerialsRecyclerAdapter(IssuePickingPositionDetailsActivity.this.currentPosition.getDocumentPositionDetailsList());

            rvPosSerials.setAdapter(listAdapter);


            // Without a location, any selection is undone and a warning is shown. With one, the
            // delete menu appears while checkboxes are visible. The menu is rebuilt only when it
            // actually changes.
            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectionListener = (detail) -> {
                if(currentLocation != null) {
                    changeToolBarText();

                    if (listAdapter.getCheckBoxVisibility()) {
                        newMenu = R.menu.menu_position_details_delete;
                    } else {
                        newMenu = defaultMenu;
                    }

                    if(newMenu != currentMenu) {
                        currentMenu = newMenu;
                        invalidateOptionsMenu();
                    }

                } else {
                    if(!activity.isFinishing()) {
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity,  null);
                        if(!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                    listAdapter.deselectAllItems();
                }
            };
            // A row click needs a location first, then a confirmed product. Each missing step gets
            // its own warning.
            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener clickListener = (detail) -> {
                if(currentLocation != null) {
                    if(productConfirmed && currentProduct != null){
                        // A row click acts only for product type 3 and a detail whose amount is
                        // exactly zero. BigDecimal.equals also compares scale, so 0.00 does not
                        // match ZERO.
                        if (currentProduct.id_product_type == IFC.ProductType.S && BigDecimal.ZERO.equals(detail.getDetailAmount())) {
                            serialStubOnRowClicked(detail.getSerial());
                        }
                    } else {
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity,  null);
                        if(!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                } else {
                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity,  null);
                    if(!activity.isFinishing()) {
                        dialog.show();
                    }
                }
            };

            listAdapter.setListeners(clickListener, selectionListener);
        }
    }

    public class LotStub {
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;

        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        @BindView(R.id.content_issue_picking_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        public PickingDocumentPositionsLotsRecyclerAdapter listAdapter;
        public LotStub(View stubMain) {
            ButterKnife.bind(this, stubMain);
            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(stubMain.getContext()));

            if (IssuePickingPositionDetailsActivity.this.currentPosition.getDocumentPositionDetailsList() == null)
                IssuePickingPositionDetailsActivity.this.currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());

            listAdapter = new PickingDocumentPositionsLotsRecyclerAdapter(stubMain.getContext(), IssuePickingPositionDetailsActivity.this.currentPosition.getDocumentPositionDetailsList());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // The decoration refresh is posted so it runs after the move callback returns,
                    // which keeps the lot headers matching the reordered rows.
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });
            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);


            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectionListener = (detail) -> {
                if(currentLocation != null) {
                    // With setting 1105 on and checkbox mode off, tapping a detail goes through
                    // the update/delete flow. In every other case only the toolbar and menu are
                    // refreshed.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_LOT_INFORMATION_EDIT, activity).getIntValue() == 1 && !listAdapter.getCheckBoxVisibility()) {
                        // An already stored detail may be updated or deleted
                        boolean showDialog = detail.getId() != null;

                        // This switches the adapter into checkbox mode only for stored details,
                        // marks the detail as checked and then refreshes the menu. Unstored
                        // details are selected at once with no dialog.
                        Runnable selectDetail = () -> {
                            if (showDialog)
                                listAdapter.ToggleCheckBoxVisibilityFromActivity(true);
                            if (detail != null) {
                                detail.setSelected(true);
                                listAdapter.getCheckedItems().add(detail);
                                listAdapter.updateItem(detail);
                            }
                            updateMenu();
                        };
                        if (showDialog) {
                            // Update opens the lot editor, keyed by the serial lot or by the
                            // serial when that is null. Delete selects the detail for removal.
                            // Cancel leaves everything as it was.
                            new AlertDialog.Builder(activity)
                                    .setMessage(R.string.update_or_delete_question)
                                    .setPositiveButton(
                                            R.string.update,
                                            (di, i) -> showLotInformation(detail.getSerialLot() != null ? detail.getSerialLot() : detail.getSerial(), detail)
                                    )
                                    .setNegativeButton(
                                            R.string.delete,
                                            (di, i) -> selectDetail.run()
                                    )
                                    .setNeutralButton(
                                            R.string.cancel,
                                            null
                                    )
                                    .show();
                        } else {
                            selectDetail.run();
                        }
                    } else {
                        updateMenu();
                    }
                } else {
                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity,  null);
                    if(!activity.isFinishing()) {
                        dialog.show();
                    }
                    listAdapter.deselectAllItems();

                }
            };

            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener click = detail -> {
                // SSCC rows open a content dialog. When no SSCC data comes back, nothing is shown.
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    List<ResponseSsccData> ssccData = IssuePickingPositionDetailsActivity.this.RequestSSCCDetails(detail.getSSCCCode());
                    if(ssccData != null){
                        SSCCContentAdapter adapter = new SSCCContentAdapter(ssccData);
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity,  null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, adapter);
                        if(!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                } else {
                    lotStubOnLotClicked(detail.getSerial());
                }
            };
            PickingDocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener countListener = count -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), count));

            listAdapter.setListeners(click, selectionListener, countListener);
        }

        /**
         * This uses the same menu rule as the serial list. The menu is invalidated only when the
         * chosen menu differs from the current one.
         */
        private void updateMenu() {
            changeToolBarText();

            int newMenu = listAdapter.getCheckBoxVisibility()
                    ? R.menu.menu_position_details_delete
                    : defaultMenu;

            if (newMenu != currentMenu) {
                currentMenu = newMenu;
                invalidateOptionsMenu();
            }
        }
    }

    public class ItemStub {
        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount_counter)
        TextView tvCounter;

        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_issue_picking_position_details_by_item_ll_amount)
        LinearLayout llAmount;

        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;


        @BindView(R.id.content_issue_picking_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_issue_picking_position_details_by_item_ib_add)
        ImageButton ibAdd;
        @BindView(R.id.content_issue_picking_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;
        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View stubMain) {
            ButterKnife.bind(this, stubMain);


            // preventTwoClick stops a quick double tap from opening the amount input twice.
            llAmount.setOnClickListener( v-> {
                ClickUtils.preventTwoClick(v);
                itemStubOnAmountClick();
            });

            ibRemove.setOnClickListener(v -> {
                // Passing true asks for the amount that removes one package step, and false for
                // the amount that adds one.
                BigDecimal amount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(amount, null);
            });

            ibAdd.setOnClickListener(v -> {
                BigDecimal amount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(amount, null);
            });

            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(stubMain.getContext()));

            // Unlike the serial and lot stubs, this adapter starts on its own empty list, not the
            // position's details.
            listAdapter = new DocumentPositionsItemsRecyclerAdapter(stubMain.getContext(), new ObservableArrayList<>());

            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // The decoration refresh is posted for the same reason as in the lot list, so
                    // the SSCC headers follow moved rows.
                    new Handler().post(() -> rvPosSSCC.invalidateItemDecorations());
                }
            });
            rvPosSSCC.addItemDecoration(new PositionDetailsSSCCHeaderDecoration(activity));
            rvPosSSCC.setAdapter(listAdapter);

        }

        /**
         * Only the first enabled setting applies, in the order 1017, 1014, 1015, 1016. With 1017,
         * expected 10 and summed 4 give 6, which fills the remainder in one scan.
         */
        void onScanAddAmount() {
            // The amount added per scan depends on which document setting is enabled
            BigDecimal amount = BigDecimal.ZERO;
            if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                amount = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                amount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                amount = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                amount = BigDecimal.ONE;
            }


            // For a negative expected amount the scan amount is negated so the position moves
            // toward its target. Mode 1017 is exempt because the difference already carries the
            // sign, e.g. expected -10, summed -4 gives -6. With a pack of 6 and expected -10, the
            // scan adds -6.
            if (amount != null && currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() != 1) {
                amount = amount.negate();
            }

            // A zero amount leaves the position unchanged. That happens when no setting is
            // enabled, or when 1017 finds nothing left, e.g. expected 10 and summed 10.
            if (amount.compareTo(BigDecimal.ZERO) != 0) {
                itemStubOnChangeAmount(amount, null);
            }
        }

        void clearAmountCounter() {
            tvCounter.setText("");
        }

    }

}
