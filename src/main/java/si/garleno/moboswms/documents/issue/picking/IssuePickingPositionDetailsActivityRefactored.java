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
import android.os.Looper;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import si.garleno.moboswms.LotInformationDialogFragmentRefactored;
import si.garleno.moboswms.PickingPositionNoteActivity;
import si.garleno.moboswms.PrintLabelActivityRefactored;
import si.garleno.moboswms.ProductAddBarcodeActivity;
import si.garleno.moboswms.ProductEditActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.CommonFunctionsKotlin;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.DeliveryServicesChooseConsignmentPayer;
import si.garleno.moboswms.SupportClasses.DeliveryServicesInput;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.IFC.RowAction;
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
import si.garleno.moboswms.adapters.PickingDocumentPositionsLotsRecyclerAdapterRefactored;
import si.garleno.moboswms.adapters.PickingDocumentPositionsSerialsRecyclerAdapterRefactored;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
import si.garleno.moboswms.documents.issue.batchpicking.IssueBatchPickingDocumentsActivity;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
import si.garleno.moboswms.documents.refund.RefundDocumentsActivity;
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionItemSSCC;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestConsignmentPayer;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestDocumentDeliveryServices;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.request.RequestIssueSscc;
import si.garleno.moboswms.domain.request.RequestPickingPositionPlaceholder;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseAutomaticallyConfirmDocumentRefactored;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDefaultPackageTypes;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseIssueSsccJob;
import si.garleno.moboswms.domain.response.ResponseIssueSsccJobStatus;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePackageTypes;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseSerial;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine.ProductPick;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

import static java.math.BigDecimal.ONE;
import static java.math.BigDecimal.ZERO;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.animateView;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getBooleanPreference;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getFormatedValue;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.newBigDecimal;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.refreshDetailSumAmountView;

/**
 * Screen for one position of an issue picking document. Barcode scanner input arrives as key
 * events and is assembled in dispatchKeyEvent.
 */
public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    private static final long JOB_POLL_INTERVAL_MS = 500;
    private static final long PROGRESS_OVERLAY_DELAY_MS = 1000;
    private static final long CANCEL_ENABLE_AFTER_NO_UPDATE_MS = 1000;
    @BindView(R.id.content_issue_picking_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_issue_picking_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_issue_picking_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_issue_picking_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;
    private Integer lastId = null;
    private String lastBarcode = null;
    @BindView(R.id.content_issue_picking_position_details_common_tv_customer)
    TextView tvCustomer;
    @BindView(R.id.content_issue_picking_position_details_common_ll_customer)
    LinearLayout llCustomer;
    @BindView(R.id.content_issue_picking_position_details_common_hard_reservation_ll_info)
    LinearLayout llHardReservation;
    @BindView(R.id.content_issue_picking_position_details_common_hard_reservation)
    TextView tvHardReservation;
    @BindView(R.id.content_issue_picking_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;
    @BindView(R.id.content_issue_picking_position_details_common_tv_action)
    TextView tvAction;
    @BindView(R.id.content_issue_picking_position_details_common_tv_location_code)
    TextView tvLocationCode;
    @BindView(R.id.stub_issue_picking_position_details_by_serial)
    ViewStub vsSerial;
    @BindView(R.id.stub_issue_picking_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_issue_picking_position_details_by_item)
    ViewStub vsItem;
    SerialStub serialStub;
    LotStub lotStub;
    ItemStub itemStub;
    @BindView(R.id.content_issue_picking_position_details_common_ll_location)
    LinearLayout llLocation;
    public String scanBuffer = "";
    @BindView(R.id.content_issue_picking_position_details_common_ll_item)
    RelativeLayout llItem;
    @BindView(R.id.activity_issue_picking_position_details_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fab_menu_issue_picking_position_details)
    FloatingActionMenu fabMenu;
    @BindView(R.id.fab_issue_picking_position_details_add_position)
    com.github.clans.fab.FloatingActionButton fabAddPosition;
    @BindView(R.id.fab_issue_picking_position_details_add_serial)
    com.github.clans.fab.FloatingActionButton fabAddSerial;
    @BindView(R.id.content_issue_picking_position_details_common_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_issue_picking_position_details_common_ib_right)
    ImageButton ibNavigateForward;
    @BindView(R.id.content_issue_picking_position_details_common_tv_oldest_fifo)
    TextView tvOldestFifo;
    @BindView(R.id.content_issue_picking_position_details_common_tv_warning)
    TextView tvWarning;
    @BindView(R.id.content_issue_picking_position_details_common_tv_warning_adr)
    TextView tvWarningAdr;
    @BindView(R.id.content_issue_picking_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;
    @BindView(R.id.content_issue_picking_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    @BindView(R.id.content_issue_picking_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;
    @BindView(R.id.content_issue_picking_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_issue_picking_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_issue_picking_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;
    @BindView(R.id.content_issue_picking_position_details_common_stock_amount_value)
    TextView stockAmount;
    @BindView(R.id.content_issue_picking_position_details_common_tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.content_issue_picking_position_details_common_sum_picking_document_amount)
    TextView tvSumAmountOnOrder;
    @BindView(R.id.issue_progress_overlay)
    View issueProgressOverlay;
    @BindView(R.id.issue_progress_bar)
    ProgressBar issueProgressBar;
    @BindView(R.id.issue_progress_text)
    TextView issueProgressText;
    @BindView(R.id.issue_progress_percent)
    TextView issueProgressPercent;
    @BindView(R.id.issue_progress_cancel)
    Button issueProgressCancel;
    /**
     * Must be set before a lot or serial stub is built, because both constructors read its picks.
     */
    public DocumentPositionViewLine currentPosition;
    /**
     * The detail for the lot or serial most recently handled in onCheckIfProductOrLocation.
     */
    private DocumentPositionViewLine.ProductPick currentPositionDetail;
    ResponseDocumentPositionList mDocumentPositionList;
    public ResponseDocumentHead currentHead;
    /**
     * Null means no location has been entered yet. In that case the lot and serial lists show a
     * warning and undo any selection.
     */
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseLocation currentSuggestedLocation;
    public ResponseProduct currentSuggestedProduct;
    @BindView(R.id.gestureOverlay)
    GestureOverlayView gestureOverlay;
    private GestureDetector gestureDetector;
    /**
     * The stub constructors pass this to adapters, decorations and dialogs, so it must be set
     * before any stub is created.
     */
    Activity activity;
    /**
     * Pending navigation offset, positive forward and negative backward.
     */
    public int navigatePositionLocation;
    Boolean fromPickingSearch;
    Boolean refund;
    PackageTypesInput packageTypeInput;
    DeliveryServicesInput deliveryServicesInput;
    SimpleAmountInput simpleAmountInput;
    MultiAmountInput keyboard;
    private boolean isLocationPreconfirmed = false;
    private boolean isProductScanned;
    private long mLastClickTime;
    List<WorkerMenu> mWorkerMenuList;
    private ActivityResultLauncher<Intent> ProductEditActivityResultLauncher;
    private boolean preconfirmSameLocationAndProductOnNavigate;
    private boolean allowOnlyService;
    private boolean showCustomerOnPositionDetails;
    String sourceActivity;
    public int packageTypeGlobal;
    private boolean allowDispatchTouchEvent;
    ScheduledFuture<?> scheduledFuture;
    private ScheduledFuture<?> navigationScheduledFuture;
    private ScheduledExecutorService scheduleTaskExecutor;

    /**
     * The result launchers below are field initializers, so they are registered while the activity
     * is being constructed. androidx requires registration before the activity reaches STARTED.
     */
    GS1Parser gs1Parser = new GS1Parser();
    // Handles the result of the document closing flow
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // RESULT_OK goes on to the documents list. Code 16 turns on the legacy close method for
        // the session and runs closeDocument again. Code 15 shows the ERROR_MESSAGE extra. Any
        // other code is ignored.
        int resultCode = result.getResultCode();
        if (resultCode == RESULT_OK) {
            callDocumentsActivity();
        } else if (resultCode == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
            Session.setLegacyCloseMethod(true, getApplicationContext());
            closeDocument();
        } else if (resultCode == IFC.ActivityResult.LOADING_ERROR) {
            // A result without data still shows the dialog, with an empty message.
            String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
            AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, activity, null, null);
            // This skips showing a dialog on an activity that is already being torn down, because
            // its window can no longer be attached.
            if (!activity.isFinishing())
                dialog.show();
        }
    });
    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), new ActivityResultCallback<GS1>() {
        @Override
        public void onActivityResult(GS1 result) {
            // A null result is ignored. Only an assembled GS1 value is analysed, and it is passed
            // with true as the second argument.
            if (result != null)
                AnalyseBarcode(result, true);
        }
    });
    private Date packageDatePosition;
    private MenuItem manuallyConfirmPositionMenuItem;

    // SSCC issue job polling state
    private final Handler jobHandler = new Handler(Looper.getMainLooper());
    private Runnable jobPollRunnable = null;
    private boolean jobPollingActive = false;
    private boolean issueStartInFlight = false;
    private Call<ResponseIssueSsccJob> issueStartCall = null;
    private String currentJobId = null;
    /**
     * -1 means no progress has been shown yet for the current job.
     */
    private int lastProgressShown = -1;

    private boolean overlayShown = false;
    /**
     * Zero until the first progress update is received.
     */
    private long lastProgressUpdateAt = 0L;
    private Runnable delayedOverlayShowRunnable = null;
    private Runnable cancelEnableWatchdogRunnable = null;

    private String lastProcessedContents = null;
    /**
     * Ids of details marked for deletion; after a delete response their detail ids are cleared.
     */
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    private String barcodeFull = null;
    private String productCode = null;
    /**
     * Cleared after the user confirms in the expected-amount dialog, so the legacy close
     * confirmation is skipped.
     */
    public boolean showAlert = true;
    public boolean firstOpenCheckForActionWhenProcessed = true;
    public boolean positionDetailDeleted = false;
    public boolean showStockForLocation = true;
    ResponseDefaultPackageTypes defaultPackageTypes = new ResponseDefaultPackageTypes();
    List<ResponseAdditionalServices> deliveryServices = new ArrayList<>();
    List<ResponsePackageTypes> packageTypes = new ArrayList<>();
    int upnDefaultSetting = 0;
    public String noteMessage = "";
    List<String> checkedServices = new ArrayList<>();
    /**
     * Arrays.asList gives a fixed-size list. add or remove on it throws
     * UnsupportedOperationException.
     */
    List<String> DPDCodes = Arrays.asList("D", "D-COD", "D-DOCRET", "D-B2C", "D-COD-B2C", "D-SWAP",
            "D-TYRE", "D-TYRE-B2C", "D-B2C-PSD", "PAL", "D-COD-B2C-RP");
    /**
     * -1 until fetched, and also the value reported when fetching fails.
     */
    public int deliveryCarrierId = -1;
    public boolean cashOnDelivery = false;
    /**
     * 1 asks the user for the payer; 0 sends payer 0 directly.
     */
    public int chooseConsignmentPayer = 0;
    public int warehouseId = 0;
    BigDecimal diffAmount = BigDecimal.ZERO;
    int defaultMenu = R.menu.menu_position_details_issue_picking;
    /**
     * Holds the menu currently shown. The options menu is rebuilt only when the wanted menu
     * differs from it.
     */
    int currentMenu = R.menu.menu_position_details_issue_picking;
    int newMenu = R.menu.menu_position_details_issue_picking;
    boolean isLocationConfirmedByUser = false;
    private GS1 gs1AnalyseResult = new GS1();
    private boolean allowShowSerialLotDateInput = true;
    private boolean userInput = false;
    boolean fragile = false;
    boolean locationConfirmed = false;
    /**
     * Every amount change, by scan or keyboard, is refused with a warning until the product is
     * confirmed.
     */
    boolean productConfirmed = false;
    /**
     * One-shot flag consumed by the next stock response.
     */
    private boolean isSingleLotAutoConfirmed = false;
    boolean isPositionNavigated = false;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    private boolean noteShown = false;
    /**
     * Last known position sum over all locations.
     */
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    private boolean getProductOnDefaultLocationChanged = false;
    /**
     * Cleared only when the server reports the document as not fully filled; nothing here sets it
     * back.
     */
    boolean documentIsOneHundredPercentFilled = true;
    /**
     * True means no add-amount request is pending. While it is false, changes go to the buffer
     * below.
     */
    Boolean doneSendingAddAmountRequest = true;
    /**
     * Amount changes collected while a request is in progress. They are replayed after a
     * successful answer.
     */
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;
    /**
     * The no-argument Handler binds to the looper of the constructing thread. Activities are
     * constructed on the main thread, so this is the main looper.
     */
    Handler externalDevicesHandler = new Handler();
    private String productClickSearchCode = "";
    /**
     * -1 means no product id yet.
     */
    int currentProductId = -1;
    /**
     * -1 means no location id yet.
     */
    int currentLocationId = -1;
    private boolean firstOpenCheckForAutomaticLocationConfirmation = true;
    private boolean actionStockTransferMenuOptionVisible = false;
    /**
     * When false, the next stock amount result is not shown, and the flag returns to true.
     */
    private boolean changeStockAmountDisplay = true;
    private String lastSerialOrLot = null;
    private ResponseProductList lastResponse = null;
    BigDecimal guardValue = BigDecimal.ZERO;
    /**
     * volatile makes a write from one thread visible to reads on other threads. It does not make
     * read-modify-write steps atomic.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before super.attachBaseContext so the wrapped context, and every resource
        // lookup through it, carries the chosen locale.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(base);
        String language = sharedPreferences.getString("pref_header_language", Locale.getDefault().getLanguage());
        // The stored value "default" means the device language. Any other stored value is used as
        // the language code as it stands.
        if (language!=null && !language.isEmpty() && language.equals("default"))
            language = Locale.getDefault().getLanguage();
        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(language)));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With the hook off, every key goes straight to normal dispatch. Scanned characters then
        // land in whichever view has focus.
        if(IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if(event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    // getUnicodeChar returns 0 for keys with no character, such as Shift or arrow
                    // keys, so those never enter the buffer. The meta state is applied so shifted
                    // keys add their shifted character.
                    if(event.getUnicodeChar(event.getMetaState()) != 0)
                        scanBuffer = scanBuffer + (char)event.getUnicodeChar(event.getMetaState());
                } else
                    if(!scanBuffer.isEmpty())
                        return true;

            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                  // The scan completes on ENTER key-up, which pairs with the key-down swallowed
                  // above. The buffer is checked again so that a bare ENTER falls through to
                  // super.
                  if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty()) {
                      // Focus moves to tvAction before the scan is handled.
                      setFocusToTvAction();
                      barcodeScannerFired(scanBuffer);
                      // The buffer is cleared only after the complete string has been handed over,
                      // ready for the next scan. Characters typed without a closing ENTER stay in
                      // the buffer and become the start of the next scan.
                      scanBuffer = "";
                      return true;
                  }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The null check covers calls made before the views are bound.
     */
    private void setFocusToTvAction() {
        if(tvAction != null){
            // In touch mode, requestFocus fails on a view that is not focusable in touch mode. The
            // flag is set first so the focus change actually happens.
            tvAction.setFocusableInTouchMode(true);
            tvAction.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_picking_position_details);
        ButterKnife.bind(this);

        // With no saved state the launch extras are read instead, so both paths use the same keys.
        // On recreation only the keys written in onSaveInstanceState are present, and the rest
        // read as false, 0 or null.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        activity = this;

        Toolbar toolbar = findViewById(R.id.activity_issue_picking_position_details_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead = savedInstanceState.getParcelable("DOCUMENT_HEAD");
            sourceActivity = savedInstanceState.getString("SOURCE_ACTIVITY");
            isPositionNavigated = savedInstanceState.getBoolean("DOCUMENT_POSITION_IS_NAVIGATED");
            isProductScanned = savedInstanceState.getBoolean("PRODUCT_PRECONFIRMED");
            isLocationPreconfirmed =
                    savedInstanceState.getBoolean("LOCATION_PRECONFIRMED");
            noteMessage = savedInstanceState.getString("NOTE_MESSAGE");

            // An empty scanned code is treated like a missing one, so productCode stays null
            // rather than "".
            if (savedInstanceState.getString("SCANNED_PRODUCT_CODE") != null && !savedInstanceState.getString("SCANNED_PRODUCT_CODE").equals(""))
                productCode = savedInstanceState.getString("SCANNED_PRODUCT_CODE");

            allowOnlyService = savedInstanceState.getBoolean("ALLOW_ADD_ONLY_SERVICES");
            fragile = savedInstanceState.getBoolean("FRAGILE");

            // getLong yields 0 for an absent key, so only a positive timestamp becomes a package
            // date.
            long packageDate = savedInstanceState.getLong("PACKAGE_DATE_POSITION");
            if (packageDate > 0) packageDatePosition = new Date(packageDate);

            mDocumentPositionList = new ResponseDocumentPositionList(savedInstanceState.getParcelableArrayList("DOCUMENT_POSITION_LIST"));
            fromPickingSearch = savedInstanceState.getBoolean("PICKING_SEARCH");
            refund = savedInstanceState.getBoolean("REFUND");

            if (savedInstanceState.getSerializable("WORKER_MENU_LIST") != null) {
                mWorkerMenuList =
                        (List<WorkerMenu>) savedInstanceState.getSerializable("WORKER_MENU_LIST");
            }

            long oldestFifoInsertDt = savedInstanceState.getLong("OLDEST_FIFO_INSERT_DT", 0);
            // The oldest FIFO hint needs a positive timestamp and is shown only for product types
            // 2 and 3. The location code is appended in parentheses only when it is non-empty.
            if (oldestFifoInsertDt > 0 && currentPosition != null) {
                if (currentPosition.getProduct_Type() == 2 || currentPosition.getProduct_Type() == 3) {
                    String fifoDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(oldestFifoInsertDt));
                    String fifoLocationCode = savedInstanceState.getString("OLDEST_FIFO_LOCATION_CODE", "");
                    String fifoText = getString(R.string.fifo_date) + " " + fifoDate;
                    if (!fifoLocationCode.isEmpty()) {
                        fifoText += " (" + fifoLocationCode + ")";
                    }
                    tvOldestFifo.setText(fifoText);
                    tvOldestFifo.setVisibility(View.VISIBLE);
                }
            }
        }

        // The placeholder objects keep the getters below from failing on null when no position was
        // passed in.
        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionViewLine.ProductPick();
        }

        if (currentPosition == null) {
            currentPosition = new DocumentPositionViewLine();
        }

        // The warehouse comes from the position when it has one and otherwise from the head, so
        // currentHead must be present whenever the position has no warehouse.
        warehouseId = currentPosition.getId_Warehouse() != null ? currentPosition.getId_Warehouse() : currentHead.location_from_id;

        checkIfWorkerHasDocumentErpSetting();

        createEvents();
        initIssueProgressUi();

        // Each document setting counts as on only when its value is exactly 1. Any other value
        // leaves the feature off.
        int qSeriesDocumentSettingValue =
                Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATIC_PRODUCT_CONFIRM, getApplicationContext()).getIntValue();
        boolean qSeriesOn = qSeriesDocumentSettingValue == 1;

        showCustomerOnPositionDetails =
                Session.getDocumentSetting(IFC.DocumentSetting.SHOW_CUSTOMER_FROM_ORDER_ON_DETAIL_SCREEN,
                        getApplicationContext())
                        .getIntValue() == 1;

        preconfirmSameLocationAndProductOnNavigate =
                Session.getDocumentSetting(IFC.DocumentSetting.PRECONFIRM_PRODUCT_AND_LOCATION_ON_DETAIL_SCREEN, getApplicationContext())
                        .getIntValue() == 1;

        if (showCustomerOnPositionDetails && currentPosition != null) {
            String customerName = currentPosition.getPicking_Head_Customer_Name();
            if (customerName != null && !customerName.isEmpty()) {
                tvCustomer.setText(customerName);
                llCustomer.setVisibility(View.VISIBLE);
            }
        }

        // Nothing is on the document yet for this position, so the location and product still have
        // to be navigated. Otherwise the branch below reloads what was already chosen.
        if (currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0 && currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0) {
            // Location navigation

            if (currentPosition.getSource_Id_Location_From() != null) {
                // Without an earlier location confirmation, and unless setting 1031 is 1, the
                // location is only suggested and waits for a scan. Otherwise it is loaded as
                // confirmed.
                if (!isLocationPreconfirmed && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(currentPosition.getSource_Id_Location_From());
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                } else
                    requestGetLocationbyId(currentPosition.getSource_Id_Location_From());

            } else {
                String groundLocation = getGroundLocation();
                int savedGroundLocationWarehouseId = getGroundLocationWarehouseId();

                // A stored ground location is reused only when it exists and was saved for this
                // same warehouse. -1 means nothing is stored, or the source activity has no
                // storage key.
                if (groundLocation == null || savedGroundLocationWarehouseId == -1 ||
                        savedGroundLocationWarehouseId != warehouseId) {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

                } else {
                    requestGetSuggestedLocation(groundLocation);
                }
            }

            // A null or -1 product id means the position has no fixed product, so one must be
            // scanned.
            if (currentPosition.getId_Product() == null || currentPosition.getId_Product() == -1) {
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            } else {
                if (!isProductScanned && !qSeriesOn)
                    requestGetSuggestedProduct(currentPosition.getId_Product(), null);
                else
                    requestGetProduct(currentPosition.getId_Product(), null, "");
            }

            // Update the warnings on screen.
            if ((currentSuggestedProduct != null || currentProduct != null)) {
                updateScreenWithProductWarnings(currentProduct != null ? currentProduct : currentSuggestedProduct);
            }

            if (currentPosition.getId_Product() != null && currentPosition.getId_Product() != -1)
                requestNavigatedDetailsForPickingPosition();


        } else {
            // Bookkeeping type 2 skips the location lookup. Every other type needs a source
            // location, and without one only the toast is shown and nothing is requested.
            if (currentPosition.getSource_Id_Location_From() == null && currentPosition.getId_Bookkeeping_Type() != 2) {
                Toast.makeText(this, R.string.navigation_error_navigated_location_id_is_null, Toast.LENGTH_LONG).show();
            } else {
                if (currentPosition.getId_Bookkeeping_Type() != 2) {
                    if (!isLocationPreconfirmed && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() != 1)
                        requestGetSuggestedLocationByLocationId(currentPosition.getSource_Id_Location_From());
                    else if (currentHead.location_from_blockade == 1) {
                        requestGetLocationbyId(warehouseId);
                    } else
                        requestGetLocationbyId(currentPosition.getSource_Id_Location_From());

                }
                requestNavigatedDetailsForPickingPosition();

                if (!isProductScanned && !qSeriesOn)
                    requestGetSuggestedProduct(currentPosition.getId_Product(), null);
                else
                    requestGetProduct(currentPosition.getId_Product(), null, "");
            }
        }

        // The result replaces the same product that the warning click sent: the confirmed one if
        // it exists, otherwise the suggested one.
        ProductEditActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        ResponseProduct editedProduct = result.getData().getParcelableExtra("PRODUCT");

                        if (currentProduct != null) {
                            currentProduct = editedProduct;
                        } else {
                            currentSuggestedProduct = editedProduct;
                        }
                        updateScreenWithProductWarnings(editedProduct);
                    }
                });

        gestureOverlay.addOnGestureListener(this);
    }

    /**
     * Cancel starts disabled and hidden with the progress overlay, and something else has to
     * enable it.
     */
    private void initIssueProgressUi() {
        showIssueProgress(false);
        setCancelEnabled(false);
        if (issueProgressCancel != null) {
            issueProgressCancel.setOnClickListener(v -> {
                // Guards against a click that arrives while the button is disabled.
                if (!issueProgressCancel.isEnabled()) return;

                if (issueStartCall != null) {
                    // A failing cancel is ignored so that the polling, the delayed overlay and the
                    // watchdog still get stopped below.
                    try {
                        issueStartCall.cancel();
                    } catch (Exception ignored) {
                    }
                    issueStartCall = null;
                }

                stopJobPolling();
                cancelDelayedOverlayShow();
                stopCancelEnableWatchdog();

                showIssueProgress(false);
                // The overlay is hidden before the error is shown, so the message is not left
                // behind it.
                showError("Cancelled by user");
            });
        }
    }

    private void setCancelEnabled(boolean enabled) {
        if (issueProgressCancel != null) {
            issueProgressCancel.setEnabled(enabled);
            issueProgressCancel.setClickable(enabled);
            // Half alpha is the only visual sign of the disabled state.
            issueProgressCancel.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /**
     * Batch picking and plain picking keep separate ground locations. Any other source activity
     * has none and yields null.
     */
    private String getGroundLocation() {
        if (isIssueBatchPickingSourceActivity()) {
            return CommonFunctions.getFromGroundLocationBarcode(
                    IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE,
                    activity,
                    currentHead
            );
        }
        if (isIssuePickingSourceActivity()) {
            return CommonFunctions.getFromGroundLocationBarcode(
                    IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE,
                    activity,
                    currentHead
            );
        }
        return null;
    }

    /**
     * Returns false, and stores nothing, when the source activity has no ground location key.
     */
    private boolean setGroundLocation(String barcode) {
        if (isIssueBatchPickingSourceActivity()) {
            CommonFunctions.setGroundLocationBarcode(
                    IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE,
                    barcode,
                    activity);
            return true;
        }
        if (isIssuePickingSourceActivity()) {
            CommonFunctions.setGroundLocationBarcode(
                    IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE,
                    barcode,
                    activity);
            return true;
        }
        return false;
    }

    private int getGroundLocationWarehouseId() {
        if (isIssueBatchPickingSourceActivity()) {
            return CommonFunctions.getGroundLocationWarehouseId(
                    IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_WAREHOUSE_ID,
                    activity
            );
        }
        if (isIssuePickingSourceActivity()) {
            return CommonFunctions.getGroundLocationWarehouseId(
                    IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_WAREHOUSE_ID,
                    activity
            );
        }
        return -1;
    }

    /**
     * Must be kept in step with setGroundLocation, because the stored location is reused only when
     * its warehouse matches.
     */
    private boolean setGroundLocationWarehouseId(int warehouseId) {
        if (isIssueBatchPickingSourceActivity()) {
            CommonFunctions.setGroundLocationWarehouseId(
                    IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_WAREHOUSE_ID,
                    warehouseId,
                    activity
            );
            return true;
        }
        if (isIssuePickingSourceActivity()) {
            CommonFunctions.setGroundLocationWarehouseId(
                    IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_WAREHOUSE_ID,
                    warehouseId,
                    activity);
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The empty placeholder position from onCreate is not saved. A position is kept only when
        // it has a document or order position id.
        if (currentPosition != null && (currentPosition.getId_Document_Position() != null || currentPosition.getId_Order_Position() != null))
            savedInstanceState.putParcelable("DOCUMENT_POSITION", currentPosition);
        savedInstanceState.putParcelable("DOCUMENT_HEAD", currentHead);
        savedInstanceState.putParcelable("LOCATION", currentLocation);
        savedInstanceState.putParcelable("PRODUCT", currentProduct);
        savedInstanceState.putString("SOURCE_ACTIVITY", sourceActivity);
        savedInstanceState.putBoolean("PICKING_SEARCH", Boolean.TRUE.equals(fromPickingSearch));
        savedInstanceState.putBoolean("REFUND", Boolean.TRUE.equals(refund));
        if (mWorkerMenuList != null)
            savedInstanceState.putSerializable("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        if (packageDatePosition != null)
            savedInstanceState.putLong("PACKAGE_DATE_POSITION", packageDatePosition.getTime());
        savedInstanceState.putBoolean("FRAGILE", fragile);

        super.onSaveInstanceState(savedInstanceState);
    }

    private boolean isIssueBatchPickingSourceActivity() {
        // The constant goes first, so a null sourceActivity gives false instead of throwing.
        return "ISSUE_BATCH_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    private boolean isIssuePickingSourceActivity() {
        return "ISSUE_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    private void createEvents() {
        changeFabMenuVisibility();

        fabAddPosition.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            showAvailableDetailList();
        });

        fabMenu.setOnMenuButtonClickListener(v -> onFabMenuClicked());

        // Each stub can be inflated only once, so all three layouts are built here up front.
        View itemView = vsItem.inflate();
        itemStub = new ItemStub(itemView);

        View lotView = vsLot.inflate();
        lotStub = new LotStub(lotView);

        View serialView = vsSerial.inflate();
        serialStub = new SerialStub(serialView);

        // After inflation, ViewStub visibility applies to the inflated layout, so all three start
        // hidden until a pick mode is chosen.
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.GONE);


        tvWarning.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);

            // Product editing opens only for workers whose group has permission 26 set.
            if (Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_PRODUCT_EDIT, activity).bit_value) {
                Intent intent = new Intent(activity, ProductEditActivity.class);

                intent.putExtra("PRODUCT", currentProduct != null ? currentProduct : currentSuggestedProduct);

                ProductEditActivityResultLauncher.launch(intent);
            }
        });

        clearScannAction();

        // A single thread means scheduled tasks run one after another, never in parallel.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    private void onFabMenuClicked() {
        // Any earlier GS1 analysis is discarded before a new position or serial is started.
        gs1AnalyseResult = new GS1();

        if (currentProduct != null) {
            // Product type 1 adds a position right away. Other types open the menu so the user can
            // choose between position and serial, and nothing happens while no product is
            // confirmed.
            if (currentProduct.id_product_type == IFC.ProductType.N) {
                onFabAddNewPositionClicked();
            } else {
                if (fabMenu.isOpened()) {
                    fabMenu.close(true);
                } else {
                    fabMenu.open(true);
                }
            }
        }
    }

    private void onFabAddNewPositionClicked() {
        if (currentProduct != null) {
            // Only a location of type 2 is carried into the next instance. Otherwise that instance
            // has to find its location again.
            if (currentLocation != null && currentLocation.id_location_type == 2) {
                restartActivity(currentLocation);
            } else {
                restartActivity();
            }
        }
    }

    private void restartActivity(ResponseLocation location) {
        restartActivity(location, R.anim.slide_in, R.anim.slide_out);
    }

    private void restartActivity() {
        restartActivity(null);
    }

    private void restartActivity(ResponseLocation location, int in, int out) {
        // The transition set after finish() animates this screen leaving. The new instance
        // receives no position, so it starts from the empty placeholder.
        finish();
        overridePendingTransition(in, out);
        Intent intent = new Intent(getApplicationContext(), IssuePickingPositionDetailsActivityRefactored.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);

        intent.putExtra("PRODUCT_PRECONFIRMED", isProductScanned);
        if (location != null) intent.putExtra("LOCATION", location);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        intent.putExtra("PICKING_SEARCH", Boolean.TRUE.equals(fromPickingSearch));
        intent.putExtra("REFUND", Boolean.TRUE.equals(refund));
        if (mWorkerMenuList != null) intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(currentMenu, menu);

        changeFabMenuVisibility();
        changeToolBarText();

        MenuItem menuItemScanHelper = menu.findItem(R.id.action_scan_helper);
        if (menuItemScanHelper != null)
            menuItemScanHelper.setChecked(CommonFunctions.isScanHelperOn(activity));

        MenuItem menuItemGoForward = menu.findItem(R.id.action_go_forward_when_position_processed);
        if (menuItemGoForward != null)
            menuItemGoForward.setChecked(CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed"));

        if (menu.findItem(R.id.action_print_label) != null)
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL, activity).getIntValue() == 1);
        // In the default menu, print-label visibility set from setting 1085 is overridden by
        // whether the product is confirmed.
        if (currentMenu == defaultMenu) {
            menu.findItem(R.id.action_print_label).setVisible(productConfirmed);
        }
        if (menu.findItem(R.id.action_stock_transfer) != null) {
            menu.findItem(R.id.action_stock_transfer).setVisible(actionStockTransferMenuOptionVisible);
        }
        if (menu.findItem(R.id.action_print_sscc_label) != null)
            menu.findItem(R.id.action_print_sscc_label).setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_SSCC, activity).getIntValue() == 1);

        // The item is kept in a field. It is visible when setting 1098 is 1 or 3. It is enabled
        // only after the product is confirmed, and also either the location is confirmed or the
        // position's bookkeeping type is 2.
        if (menu.findItem(R.id.action_manually_confirm_position) != null) {
            this.manuallyConfirmPositionMenuItem = menu.findItem(R.id.action_manually_confirm_position);
            this.manuallyConfirmPositionMenuItem.setVisible((Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_DOCUMENT, activity).getIntValue() == 1)
                    || (Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_DOCUMENT, activity).getIntValue() == 3));
            this.manuallyConfirmPositionMenuItem.setEnabled((productConfirmed && locationConfirmed) || (productConfirmed && this.currentPosition.getId_Bookkeeping_Type() == 2));
        }

        if (menu.findItem(R.id.action_sscc_details) != null)
            menu.findItem(R.id.action_sscc_details).setVisible(true);

        return true;
    }

    /**
     * In delete mode the title shows how many items are checked: lots for product type 2, serials
     * for types 3 and 4. Any other mode clears it.
     */
    private void changeToolBarText() {
        if (currentMenu == R.menu.menu_position_details_delete) {
            if (currentPosition.getProduct_Type() == 2) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            } else if (currentPosition.getProduct_Type() == 3 || currentPosition.getProduct_Type() == 4) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        } else {
            toolbarTitle.setText("");
        }
    }

    /**
     * The menu is closed before visibility changes so it is never hidden while open. Delete mode
     * always hides it. Setting 2001 == 1 always shows it. Otherwise it is shown only for product
     * types 2 to 4, and the add-position button is hidden in that case.
     */
    private void changeFabMenuVisibility() {
        fabMenu.close(true);
        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else if (Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, getApplicationContext()).getIntValue() == 1) {
            fabMenu.setVisibility(View.VISIBLE);
        } else {
            if (currentProduct != null && (currentProduct.id_product_type == IFC.ProductType.K || currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)) {
                fabAddPosition.setVisibility(View.GONE);
                fabMenu.setVisibility(View.VISIBLE);
            } else {
                fabMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int menuItemId = item.getItemId();

        // Settings returns here without reaching super. All other items fall through to
        // super.onOptionsItemSelected.
        if (menuItemId == R.id.action_settings) {
            return true;
        } else if (menuItemId == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (menuItemId == R.id.action_show_note) {
            goToPositionNoteActivity();
        } else if (menuItemId == R.id.action_delete_selection) {
            if (currentPosition.getProduct_Type() == 2) {
                if (lotStub != null && lotStub.listAdapter != null && !lotStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
                }
            } else if (currentPosition.getProduct_Type() == 3 || currentPosition.getProduct_Type() == 4) {
                if (serialStub != null && serialStub.listAdapter != null && !serialStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
                }
            }
        } else if (menuItemId == R.id.action_select_all) {
            if (currentPosition.getProduct_Type() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.selectAllItems();
                }
            } else if (currentPosition.getProduct_Type() == 3 || currentPosition.getProduct_Type() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.selectAllItems();
                }
            }
            // Only the selected-count title changes. The delete menu stays active.
            changeToolBarText();
        } else if (menuItemId == R.id.action_deselect_all) {
            if (currentPosition.getProduct_Type() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.deselectAllItems();
                }
            } else if (currentPosition.getProduct_Type() == 3 || currentPosition.getProduct_Type() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.deselectAllItems();
                }
            }
            // Deselecting leaves delete mode, and invalidateOptionsMenu() re-inflates the default
            // menu.
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        } else if (menuItemId == R.id.action_scan_helper) {
            boolean newValue = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, newValue);
            item.setChecked(newValue);
        } else if (menuItemId == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (menuItemId == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (menuItemId == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (menuItemId == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (menuItemId == R.id.action_remove_all) {
            // The location is cleared only when no pick carries a picking position detail id. A
            // single such pick, or an empty pick list, leaves everything unchanged.
            if (currentPosition != null && !currentPosition.getPicks().isEmpty()) {
                boolean onSSCC = false;
                for (DocumentPositionViewLine.ProductPick pr : currentPosition.getPicks()) {
                    if (pr.getId_Picking_Position_Detail() != null) {
                        onSSCC = true;
                        break;
                    }
                }
                if (!onSSCC) {
                    currentLocation = null;
                    tvLocationCode.setText("");
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                }
            }
        } else if (menuItemId == R.id.action_product_info) {
            showProductInfo();
        } else if (menuItemId == R.id.action_default_location_assignment) {
            // This flag makes onResume reload the product after returning from the assignment
            // screen.
            getProductOnDefaultLocationChanged = true;
            Intent i = new Intent(this.getApplicationContext(), DefaultLocationAssignment.class);
            i.putExtra("PRODUCT", currentProduct);
            i.putExtra("WAREHOUSE_ID", warehouseId);
            startActivity(i);
        } else if (menuItemId == R.id.action_go_forward_when_position_processed) {
            boolean newValue = !CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed");
            CommonFunctions.setBooleanPreference(this, "go_forward_when_position_processed", newValue);
            item.setChecked(newValue);
        } else if (menuItemId == R.id.action_show_position_note) {
            AlertDialog alert = CommonFunctions.getDocumentPositionNoteDialog(this, this.currentPosition.getId_Document_Position());
            if (alert != null)
                alert.show();
        } else if (menuItemId == R.id.action_show_product_add_barcode) {
            Intent i = new Intent(this.getApplicationContext(), ProductAddBarcodeActivity.class);
            i.putExtra("PRODUCT", currentProduct);
            i.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(i);
        } else if (menuItemId == R.id.action_product_edit) {
            final Intent i = new Intent(activity, ProductEditActivity.class);
            // When no product is confirmed yet, the suggested product is edited instead.
            final ResponseProduct product = (currentProduct == null ? currentSuggestedProduct : currentProduct);
            i.putExtra("PRODUCT", product);
            ProductEditActivityResultLauncher.launch(i);
        } else if (menuItemId == R.id.action_manually_confirm_position) {
            // This mirrors the enabled state of the menu item, so confirmation is only requested
            // once the product is confirmed.
            if ((productConfirmed && locationConfirmed) || (productConfirmed && currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES)) {
                automaticallyConfirmDocumentPosition();
            }
        } else if (menuItemId == R.id.action_gs1_assembler) {
            GS1AssemblerLauncher.launch(null);
        } else if (menuItemId == R.id.action_generate_output_sscc_items) {
            // An SSCC can only be generated for a position that already has a document position
            // id.
            if (currentPosition.getId_Document_Position() == null) {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.no_items_to_add_to_sscc), null, R.drawable.ic_warning_white_48dp, this, null, null);
                alert.show();
                return true;
            }
            CommonFunctions.getInputDialog(this, getString(R.string.generate_sscc_input_sscc), 20, true, currentHead.id, currentPosition.getId_Document_Position(), new CommonFunctions.InputDialogHelper() {
                @Override
                public void execute(String finalResult) {
                    GS1Parser parser = new GS1Parser();
                    GS1 barcode = parser.parse(finalResult, getApplicationContext());

                    // The input is run through the GS1 parser, and only a parsed SSCC of exactly
                    // 18 characters is accepted. The request then lists just the current position.
                    if (barcode.getSscc() == null) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.invalid_sscc_code), finalResult), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                        alert.show();
                        return;
                    }

                    String sscc = barcode.getSscc();
                    if (sscc.length() != 18) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.minimum_characters_required), 18), null, R.drawable.ic_warning_white_48dp, IssuePickingPositionDetailsActivityRefactored.this, null, null);
                        alert.show();
                    } else {
                        RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
                        requestCreateSscc.sscc = sscc;
                        requestCreateSscc.id_document_head = currentHead.id;
                        requestCreateSscc.id_document_position_list = new ArrayList<>();
                        requestCreateSscc.id_document_position_list.add(currentPosition.getId_Document_Position());
                        requestCreateSSCCOnIssue(requestCreateSscc);
                    }

                }
            }).show();
        } else if (menuItemId == R.id.action_sscc_details) {
            Intent i = new Intent(getApplicationContext(), SsccDetailsActivity.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Positions without an order position are never sent for confirmation. The request runs on a
     * single-thread executor, but futureTask.get() blocks the calling thread until the server
     * answers, behind the wait message. A missing source location is sent as -1.
     */
    private void automaticallyConfirmDocumentPosition() {

        if (currentPosition.getId_Order_Position() == null) {
            return;
        }

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseAutomaticallyConfirmDocumentRefactored> futureTask = executor.submit(() -> {

            Response<ResponseAutomaticallyConfirmDocumentRefactored> response = null;

            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            response = service.automaticallyConfirmDocumentPositionRefactored(currentHead.id, currentHead.document_erp_setting_id, currentHead.id_status, currentPosition.getId_Order_Position(),
                    (currentPosition.getSource_Id_Location_From() == null ? -1 : currentPosition.getSource_Id_Location_From())).execute();

            // An error response yields a body with boolval false and an empty error.
            // showAutomaticallyConfirmDocumentHeadMessage then shows nothing for it.
            if (CommonFunctions.requestIsErrorJson(activity, response)) {
                return new ResponseAutomaticallyConfirmDocumentRefactored(false, "", false, false, false, null, null, null);
            }

            if (!response.body().error.isEmpty()) {
                final Response<ResponseAutomaticallyConfirmDocumentRefactored> finalResponse = response;
                activity.runOnUiThread(() -> {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(finalResponse.body().error, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                });
            }

            return response.body();
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(futureTask, activity);
            ResponseAutomaticallyConfirmDocumentRefactored body = futureTask.get();
            // Only a successful confirmation reloads the navigated position details. Both outcomes
            // still pass through the message method, which handles a null body.
            if (body != null && body.boolval) {
                requestNavigatedDetailsForPickingPosition();
                showAutomaticallyConfirmDocumentHeadMessage(body);
            } else {
                showAutomaticallyConfirmDocumentHeadMessage(body);
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * A non-empty error takes precedence over the stock-on-SSCC warning, and at most one dialog is
     * shown. Dialogs are posted to the UI thread and skipped while the activity is finishing.
     */
    private void showAutomaticallyConfirmDocumentHeadMessage(ResponseAutomaticallyConfirmDocumentRefactored body) {
        if (body != null) {
            if (!body.error.isEmpty()) {
                activity.runOnUiThread(() -> {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(body.error, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                });
            } else if (body.stockIsOnSSCC) {
                activity.runOnUiThread(() -> {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.automatically_confirm_document_stock_in_on_sscc), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                });
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner listener is registered here and cleared in onPause. Scans therefore reach
        // this screen only while it is in the foreground.
        BarcodeScanFlow.setBarcodeListener(barcode -> {
            setFocusToTvAction();
            barcodeScannerFired(barcode);
        },this);

        // The flag is reset before reloading so the reload happens once per return. A confirmed
        // product is reloaded as such. Otherwise the suggested product is refreshed. A product id
        // of -1 or none skips the reload.
        if (getProductOnDefaultLocationChanged && currentPosition != null && currentPosition.getId_Product() != null && currentPosition.getId_Product() != -1) {
            getProductOnDefaultLocationChanged = false;
            // The stored lookup is dropped so the product is fetched again with its new default
            // location.
            lastId = null;
            lastResponse = null;
            if (productConfirmed && currentProduct != null) {
                requestGetProduct(currentPosition.getId_Product(), null, "");
            } else {
                requestGetSuggestedProduct(currentPosition.getId_Product(), null);
            }
        }

        // The position note is shown at most once per activity instance, unless setting 1029 == 1
        // suppresses it.
        if (!noteShown && currentPosition != null) {
            if (currentPosition.getNote() != null && !currentPosition.getNote().isEmpty() && Session.getDocumentSetting(IFC.DocumentSetting.HIDE_POSITION_NOTE, getApplicationContext()).getIntValue() != 1) {
                noteShown = true;
                AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getNote(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                if (!isFinishing()) {
                    alert.show();
                }
                if (CommonFunctions.getSoundNotificationsPreference(activity))
                    CommonFunctions.playSoundAndVibrate(activity);
            }
            // The internal note has no shown-once flag. It appears on every resume while
            // non-empty, unless setting 1030 == 1.
            if (currentPosition.getInternal_Note() != null && !currentPosition.getInternal_Note().isEmpty() && Session.getDocumentSetting(IFC.DocumentSetting.HIDE_POSITION_INTERNAL_NOTE, getApplicationContext()).getIntValue() != 1 && currentPosition.getInternal_Note() != null && !currentPosition.getInternal_Note().isEmpty()) {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getInternal_Note(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                if (!isFinishing()) {
                    alert.show();
                }
                if (CommonFunctions.getSoundNotificationsPreference(activity))
                    CommonFunctions.playSoundAndVibrate(activity);
            }
        }

    }

    @Override
    protected void onPause() {
        // Pending external-device callbacks are dropped so none run while the screen is paused.
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
        if (externalDevicesHandler != null)
            externalDevicesHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        ScheduleExternalDeviceTrigger(warehouseId, null, null, 0);
        super.onStop();
    }

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        if (overlay.getCurrentStroke() != null && !overlay.getCurrentStroke().isEmpty()) {
            float start = overlay.getCurrentStroke().get(0).x;
            float end = overlay.getCurrentStroke().get(overlay.getCurrentStroke().size() - 1).x;
            // A horizontal swipe of at least 200 px moves to the next or previous position
            if (Math.abs(end - start) >= 200) {
                if (end < start) {
                    navigatePositionLocation = 1;
                    this.callPositionNavigation(1);
                } else if (end > start) {
                    navigatePositionLocation = -1;
                    this.callPositionNavigation(-1);
                }
            } else {
                this.allowDispatchTouchEvent = true;
            }
        } else {
            this.allowDispatchTouchEvent = true;
        }

    }

    /**
     * Every ACTION_UP is first checked as a possible swipe. A swipe is swallowed so the view under
     * the finger does not also get a click. A short stroke sets allowDispatchTouchEvent and is
     * passed on. The flag is reset after each release, so it never carries over to the next one.
     * All other actions are always dispatched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onGestureEnded(gestureOverlay, event);
            if (this.allowDispatchTouchEvent) {
                super.dispatchTouchEvent(event);
            }
            this.allowDispatchTouchEvent = false;
            return false;
        } else {
            super.dispatchTouchEvent(event);
            return true;
        }
    }

    //callbacks
    private void serialStubOnRowClicked(final String serial)
    {
        //show dialog and fill serial
        AlertDialogMessageInterface admi = dialog ->
        {
            // The clicked serial is wrapped in a scan response and handed to
            // onCheckIfProductOrLocation, so it is handled like scanned content.
            ResponseProductOrLocation response = new ResponseProductOrLocation();
            response.scanned_object = 0;
            response.scanned_content = serial;
            onCheckIfProductOrLocation(response, false);
        };

        AlertDialog ad = CommonFunctions.getAlertWithMessage(
                String.format(getString(R.string.manual_serial_number_automatic_input), serial),
                "",
                R.drawable.ic_help_outline_white_48dp,
                activity, admi, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes
        );

        // A dialog is not shown on a finishing activity, because showing one there can throw a
        // BadTokenException.
        if(!activity.isFinishing()) { ad.show(); }
    }

    /**
     * Shows the stub for the bookkeeping type: 1 item, 2 lot, 3 or 4 serial. The FAB menu is
     * refreshed even when the type is null. Any other value changes no stub.
     */
    private void changeViewStub(Integer bookkeepingType)
    {
        changeFabMenuVisibility();

        if(bookkeepingType == null) { return; }

        switch(bookkeepingType)
        {
            case 1:
                // Each stub is inflated once and kept. ViewStub.inflate can be called only once
                // per stub.
                if (itemStub == null)
                {
                    View inflatedStub = vsItem.inflate();
                    itemStub = (new ItemStub(inflatedStub));
                    // After inflation, setVisibility on the stub applies to the inflated view.
                    // Hiding it here makes the check below run show*Stub, which also hides the
                    // other two stubs.
                    vsItem.setVisibility(View.GONE);
                }

                if (vsItem.getVisibility() == View.GONE)
                {
                    showItemStub();
                }

                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        currentProduct,
                        itemStub.tvAmount,
                        itemStub.tvAmountPack1,
                        itemStub.tvAmountPack2,
                        true,
                        activity
                );

                String SSCCItem = CommonFunctions.buildSsccCsv(currentPosition);
                // The SSCC line is hidden when the position has no SSCC values. Its text is still
                // set.
                itemStub.tvSSCC.setVisibility((SSCCItem.isEmpty() ? View.GONE : View.VISIBLE));
                itemStub.tvSSCC.setText(getString(R.string.on_sscc, SSCCItem));
                break;
            case 2:
                if (lotStub == null)
                {
                    View inflatedStub = vsLot.inflate();
                    lotStub = (new LotStub(inflatedStub));
                    vsLot.setVisibility(View.GONE);
                }

                if (vsLot.getVisibility() == View.GONE)
                {
                    showLotStub();
                }

                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        currentProduct,
                        lotStub.tvAmount,
                        lotStub.tvAmountPack1,
                        lotStub.tvAmountPack2,
                        true,
                        activity
                );
                break;
            case 3:
            case 4:
                if (serialStub == null)
                {
                    View inflatedStub = vsSerial.inflate();
                    serialStub = (new SerialStub(inflatedStub));
                    vsSerial.setVisibility(View.GONE);
                }

                if (vsSerial.getVisibility() == View.GONE)
                {
                    showSerialStub();
                }

                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        currentProduct,
                        serialStub.tvAmount,
                        serialStub.tvAmountPack1,
                        serialStub.tvAmountPack2,
                        true,
                        activity
                );
                break;
        }
    }

    /**
     * Exactly one of the three stubs is visible after this call.
     */
    private void showItemStub()
    {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    private void itemStubOnAmountClick()
    {
        // Amount input needs a location, except for a product of bookkeeping type 2, where the
        // product alone is enough.
        if (currentLocation == null && (currentProduct == null || currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES))
        {
            return;
        }

        if (productConfirmed)
        {
            // Taps while the keyboard is already open are ignored, so a second input never stacks
            // on the first.
            if (keyboard != null && keyboard.isShowing())
            {
                return;
            }
            BigDecimal orderedAmount = (currentPosition != null) ? currentPosition.getQty_Ordered_Normalized() : BigDecimal.ZERO;
            keyboard = new MultiAmountInput(
                    currentPosition.getQty_Already_OnDoc(), orderedAmount,
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                    this,
                    amount ->
                    {
                        if(amount == null) { amount = BigDecimal.ZERO; }
                        // Here the change is taken against the position's quantity already on the
                        // document, while the other callback uses the detail's Qty_Filled.
                        diffAmount = ((currentPosition != null) && (currentPosition.getQty_Already_OnDoc() != null)) ? amount.subtract(currentPosition.getQty_Already_OnDoc()) : amount;
                        // Passing ZERO makes itemStubOnChangeAmount use the diffAmount just
                        // computed unchanged.
                        itemStubOnChangeAmount(BigDecimal.ZERO, null);
                    },
                    amount ->
                    {
                        if (amount == null) { amount = BigDecimal.ZERO; }

                        diffAmount = ((currentPositionDetail != null) && (currentPositionDetail.getQty_Filled() != null)) ? amount.subtract(currentPositionDetail.getQty_Filled()) : amount;
                        itemStubOnChangeAmount(BigDecimal.ZERO, null);
                    },
                    () ->
                    {
                    },
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO
            );

            // Decimals are allowed only when allow_decimal is exactly 1.
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();
            if (showCustomerOnPositionDetails)
            {
                if (currentPosition != null)
                {
                    keyboard.setCustomerName(currentPosition.getPicking_Head_Customer_Name());
                }
            }
        }
        else
        {
            AlertDialog ad = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
            if(!activity.isFinishing()) { ad.show(); }
        }
    }

    private void itemStubOnChangeAmount(BigDecimal newAmount, String scannedBarcode)
    {
        // While an earlier add-amount request is still pending, the change is only queued with its
        // barcode; diffAmount and the counter stay untouched until the queue is replayed.
        if (!doneSendingAddAmountRequest)
        {
            itemStubOnChangeAmountBuffer.add(new Pair<>(newAmount, scannedBarcode));
            return;
        }

        if (currentLocation == null && (currentProduct == null || currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES))
        {
            return;
        }

        if (newAmount == null)
        {
            return;
        }

        if (productConfirmed)
        {
            // diffAmount accumulates across calls, so each scan adds its amount to the running
            // change shown on the counter. The keyboard callbacks set diffAmount themselves and
            // pass ZERO, which leaves it as set.
            diffAmount = diffAmount.add(newAmount);

            setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

            BigDecimal amtStub = BigDecimal.ZERO;
            if (currentPositionDetail != null && currentPositionDetail.getQty_Filled() != null)
            {
                amtStub = currentPositionDetail.getQty_Filled();
            }
            // The new filled amount is the detail's current Qty_Filled plus the accumulated
            // change. For example, filled 5 and diff +3 give 8.
            BigDecimal newAmountStub = amtStub.add(diffAmount);

            // A negative result is clamped to zero unless document setting 1036 is 1. Then
            // diffAmount becomes minus what was filled. For example, filled 2 and diff -5 give a
            // diff of -2 and a new amount of 0.
            if (newAmountStub.compareTo(BigDecimal.ZERO) < 0)
            {
                if (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1)
                {
                    diffAmount = amtStub.negate();
                    newAmountStub = BigDecimal.ZERO;
                }
            }

            // When the detail's ordered quantity is negative, any positive result is reset to
            // zero, with the diff set to cancel out what was filled.
            if (currentPositionDetail.getQty_Ordered_On_Detail().compareTo(BigDecimal.ZERO) < 0 && newAmountStub.compareTo(BigDecimal.ZERO) > 0)
            {
                diffAmount = amtStub.negate();
                newAmountStub = BigDecimal.ZERO;
            }

            // A negative value already carries its sign, and zero or positive gets an explicit
            // "+". stripTrailingZeros turns 3.00 into "+3".
            if (diffAmount.compareTo(BigDecimal.ZERO) < 0)
            {
                itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
            }
            else
            {
                itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
            }

            // A request is sent only when the filled amount actually changes. An unchanged result
            // just clears the counter.
            if (amtStub.compareTo(newAmountStub) != 0)
            {
                requestCreateNewDocumentPosition(newAmountStub, scannedBarcode);
            }
            else
            {
                if(itemStub != null)
                {
                    itemStub.clearAmountCounter();
                }
            }
        }
        else
        {
            AlertDialog ad = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
            if(!activity.isFinishing()) { ad.show(); }
        }
    }

    private void showLotStub()
    {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    private void lotStubOnLotClicked(String scannedLotSerial)
    {
        // A location is required first, then a confirmed product. Each missing step gets its own
        // warning.
        if (currentLocation != null)
        {
            if (productConfirmed == true && currentProduct != null)
            {
                boolean showRecallMsg = false;
                // With document setting 1115 on, a lot that has a recall date shows a blocking
                // message with that date as dd.MM.yyyy, and no amount input opens.
                if(CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false))
                {
                    ResponseProductSerial drpsSerial = getProductSerial(scannedLotSerial);

                    if (drpsSerial != null && drpsSerial.recall_date != null)
                    {
                        showRecallMsg = true;
                        BlockingAlertDialogBuilder.with(this)
                                .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(drpsSerial.recall_date)))
                                .setNegativeButton(R.string.ok, null)
                                .show();
                    }
                }

                if(!showRecallMsg)
                {
                    showLotInputs(scannedLotSerial, null, true);
                }
            }
            else
            {
                AlertDialog ad = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                if(!activity.isFinishing()) { ad.show(); }
            }
        }
        else
        {
            AlertDialog ad = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
            if(!activity.isFinishing()) { ad.show(); }
        }
    }

    //logic
    private void showLotInputs(String scannedLotSerial, ResponseStock drs, boolean manual)
    {
        //show amount inputs
        currentPositionDetail = currentPosition.getPickForSerial(scannedLotSerial);

        if(drs != null)
        {
            // With a stock row, its detail amount, parsed due date and create_new_stock flag drive
            // the input.
            showLotAmountInput(scannedLotSerial, drs.detail_amount, CommonFunctions.getDateFromString(drs.serial_due_date), null, manual, drs.create_new_stock);
        }
        else
        {
            // Without a stock row, the due date comes from the existing pick for this lot. There
            // is no change amount and no new stock.
            showLotAmountInput(scannedLotSerial, null, (currentPositionDetail != null) ? currentPositionDetail.getSerial_Due_Date() : null, null, manual, false);
        }
    }

    private void showLotAmountInput(final String scannedLotSerial, BigDecimal changeAmount, final Date dueDate, String serialOrlot, boolean manual, boolean create_new_stock)
    {
        // Non-manual input is booked without the keyboard when the change is positive, or when it
        // is negative with a due date on a position whose ordered quantity is negative. For
        // example, filled 4 and change 2 request 6. Manual input always opens the keyboard.
        if(manual == false && ((changeAmount != null && changeAmount.compareTo(BigDecimal.ZERO) > 0) || (dueDate != null && changeAmount.compareTo(BigDecimal.ZERO) < 0 && currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0)))
        {
            BigDecimal newAmountStub = ((currentPositionDetail != null) && (currentPositionDetail.getQty_Filled() != null)) ? currentPositionDetail.getQty_Filled().add(changeAmount) : changeAmount;
            requestCreateNewDocumentPosition(newAmountStub, scannedLotSerial, scannedLotSerial, dueDate, serialOrlot);
            return;
        }

        if (keyboard != null && keyboard.isShowing())
        {
            return;
        }

        // New stock with no known due date asks for the date first. The picker is prefilled from
        // the GS1 due date when one was read.
        if (create_new_stock && dueDate == null)
        {
            DatePicker dp = new DatePicker(this);
            if (gs1AnalyseResult != null && gs1AnalyseResult.getSerialDueDate() != null)
            {
                Calendar calTemp = Calendar.getInstance();
                calTemp.setTime(gs1AnalyseResult.getSerialDueDate());
                dp.updateDate(calTemp.get(Calendar.YEAR), calTemp.get(Calendar.MONTH), calTemp.get(Calendar.DAY_OF_MONTH));
            }

            CustomDatePicker cdp = new CustomDatePicker(dp, activity,
                    picker ->
                    {
                        Date selectedDate = CustomDatePicker.getDateFromDatePicker(picker);

                        // A GS1 count, when present, is parsed as the amount to book and skips the
                        // keyboard. It has to be a decimal string for the BigDecimal constructor.
                        if (gs1AnalyseResult != null && gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().isEmpty())
                        {
                            requestCreateNewDocumentPosition(new BigDecimal(gs1AnalyseResult.getCount()), scannedLotSerial, scannedLotSerial, selectedDate, serialOrlot);
                        }
                        else
                        {
                            keyboard = new MultiAmountInput(
                                    currentPositionDetail.getQty_Filled(), ((currentPositionDetail != null) ? currentPositionDetail.getQty_Ordered_On_Detail() : BigDecimal.ZERO),
                                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                                    (currentProduct != null) ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                                    this,
                                    amount ->
                                    {
                                        if (amount == null) { amount = BigDecimal.ZERO; }

                                        // The request is sent only when the entered amount differs
                                        // from what is already filled. It is always sent when
                                        // nothing is filled yet.
                                        if (currentPositionDetail.getQty_Filled() == null || (currentPositionDetail.getQty_Filled() != null && amount.compareTo(currentPositionDetail.getQty_Filled()) != 0))
                                        {
                                            requestCreateNewDocumentPosition(amount, scannedLotSerial, scannedLotSerial, selectedDate, serialOrlot);
                                        }
                                    },
                                    (amount ->
                                    {
                                        BigDecimal newAmount = amount;
                                        if (newAmount == null) { newAmount = BigDecimal.ZERO; }

                                        if ((currentPositionDetail.getQty_Filled() == null) || (currentPositionDetail.getQty_Filled() != null && newAmount.compareTo(currentPositionDetail.getQty_Filled()) != 0))
                                        {
                                            requestCreateNewDocumentPosition(newAmount, scannedLotSerial, scannedLotSerial, selectedDate, serialOrlot);
                                        }
                                    }),
                                    () ->
                                    {
                                    },
                                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO
                            );

                            keyboard.isAllowDecimal((currentProduct.allow_decimal == 1));
                            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                            keyboard.show();
                            if (showCustomerOnPositionDetails)
                            {
                                if (currentPosition != null)
                                {
                                    keyboard.setCustomerName(currentPosition.getPicking_Head_Customer_Name());
                                }
                            }
                        }
                    },
                    null, null);

            cdp.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
            cdp.setShowGs1Format(true);
            cdp.show();
        }
        else
        {
            keyboard = new MultiAmountInput(
                    currentPositionDetail.getQty_Filled(), (currentPositionDetail != null) ? currentPositionDetail.getQty_Ordered_On_Pick() : BigDecimal.ZERO,
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                    this,
                    amount ->
                    {
                        if (amount == null) { amount = BigDecimal.ZERO; }

                        currentPositionDetail.getQty_Filled();
                        // Entering the amount already filled sends nothing.
                        if (amount.compareTo(currentPositionDetail.getQty_Filled()) != 0)
                        {
                            requestCreateNewDocumentPosition(amount, scannedLotSerial, scannedLotSerial, dueDate, serialOrlot);
                        }
                    },
                    (amount ->
                    {
                        BigDecimal newAmount = amount;
                        if (newAmount == null) { newAmount = BigDecimal.ZERO; }

                        currentPositionDetail.getQty_Filled();
                        if (newAmount.compareTo(currentPositionDetail.getQty_Filled()) != 0)
                        {
                            requestCreateNewDocumentPosition(newAmount, scannedLotSerial, scannedLotSerial, dueDate, serialOrlot);
                        }
                    }),
                    () ->
                    {
                    },
                    (currentProduct != null) ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO
            );

            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();
            if (showCustomerOnPositionDetails)
            {
                if (currentPosition != null)
                {
                    keyboard.setCustomerName(currentPosition.getPicking_Head_Customer_Name());
                }
            }
        }
    }

    private void showSerialLotDateInput(final String scannedSerialLot, final Date currDueDate, String serialOrlot)
    {
        // This flag keeps a second date picker from opening. The select callback and both other
        // callbacks set it back to true.
        if (allowShowSerialLotDateInput)
        {
            allowShowSerialLotDateInput = false;
            final DatePicker dp = new DatePicker(this);
            if (currDueDate != null)
            {
                Calendar calTemp = Calendar.getInstance();
                calTemp.setTime(currDueDate);
                dp.updateDate(calTemp.get(Calendar.YEAR), calTemp.get(Calendar.MONTH), calTemp.get(Calendar.DAY_OF_MONTH));
            }

            CustomDatePicker cdp = new CustomDatePicker(dp, this, picker ->
            {
                Date selectedDate = CustomDatePicker.getDateFromDatePicker(picker);
                // A serial always books an amount of one, together with the chosen due date.
                requestCreateNewDocumentPosition(BigDecimal.ONE, scannedSerialLot, scannedSerialLot, selectedDate, serialOrlot);
                allowShowSerialLotDateInput = true;
            },
                    () -> { allowShowSerialLotDateInput = true; },
                    () -> { allowShowSerialLotDateInput = true; });

            cdp.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
            cdp.setShowGs1Format(true);
            cdp.show();
        }
    }

    /**
     * Opens the lot/serial detail dialog for one pick. Permission 29's bit_value is passed to the
     * dialog. The listener writes the edited values back to the pick and sends them as an update
     * request.
     */
    private void showLotInformation(String serialOrLot, DocumentPositionViewLine.ProductPick documentPositionDetailSerial) {
        ResponseWorkerGroupPermission informationPermission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_EDIT_OF_LOT_INFORMATION, activity);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Check if the dialog is already displayed
        Fragment oldDialog = fragmentManager.findFragmentByTag("lotInfoDialog");
        // Removes a dialog still shown under the same tag, so two lot dialogs never stack.
        if (oldDialog != null) {
            fragmentManager.beginTransaction().remove(oldDialog).commit();
        }

        // Create the new lot information dialog
        LotInformationDialogFragmentRefactored lotInformationDialog = LotInformationDialogFragmentRefactored.Companion.newInstance(serialOrLot, informationPermission.bit_value, documentPositionDetailSerial, currentProduct.varietyList, currentProduct);
        lotInformationDialog.setListener(information -> {
            String description = information.getDescription();
            Date dateOfManufacture = information.getDateOfManufacture();
            Date dateOfExpiry = information.getDateOfExpiry();

            // For products that ignore due dates, any expiry entered in the dialog is replaced by
            // IFC.minDate.
            if (currentProduct.ignore_due_date)
                dateOfExpiry = IFC.minDate;

            BigDecimal cleanliness = information.getCleanliness();
            boolean quarantine = information.isQuarantine();
            String note = information.getNote();
            String variety = information.getVariety();
            String countryCode = information.getCountryCode();

            // Adds a new variety to the product's list only when it is non-empty, not already
            // listed, and the list exists. A null list is left null.
            if (variety != null && !variety.isEmpty() && currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety))
                currentProduct.varietyList.add(variety);

            // Nothing is stored or sent unless a position detail is currently selected. The values
            // still go into the detail passed in, not into that field.
            if (currentPositionDetail != null) {
                documentPositionDetailSerial.setDescription(description);
                documentPositionDetailSerial.setManufacture_Date(dateOfManufacture);
                documentPositionDetailSerial.setSerial_Due_Date(dateOfExpiry);
                documentPositionDetailSerial.setCleanliness(cleanliness);
                documentPositionDetailSerial.setQuarantine(quarantine);
                documentPositionDetailSerial.setNote(note);
                documentPositionDetailSerial.setVariety(variety);
                documentPositionDetailSerial.setCountry_Code(countryCode);

                RequestDocumentPosition updatePosition = new RequestDocumentPosition();
                updatePosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                updatePosition.document_position_detail_id = documentPositionDetailSerial.getId_Document_Position_Detail();

                updatePosition.setSerialDueDate(documentPositionDetailSerial.getSerial_Due_Date());
                updatePosition.product_serial_description = documentPositionDetailSerial.getDescription();
                updatePosition.product_serial_note = documentPositionDetailSerial.getNote();
                updatePosition.setManufactureDate(documentPositionDetailSerial.getManufacture_Date());
                updatePosition.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                updatePosition.product_serial_quarantine = documentPositionDetailSerial.getQuarantine();
                updatePosition.product_serial_variety = documentPositionDetailSerial.getVariety();
                updatePosition.product_serial_country_code = documentPositionDetailSerial.getCountry_Code();
                // The product id comes from currentProductId, which starts at -1, and not from
                // currentProduct.
                updatePosition.id_product = currentProductId;
                updateProductSerialInformation(updatePosition, documentPositionDetailSerial);

            }
        });
        lotInformationDialog.show(fragmentManager, "lotInfoDialog");
    }

    /**
     * Only the serial layout stays visible. The item and lot stubs are hidden.
     */
    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    private void goToPositionNoteActivity() {
        Intent intent = new Intent(this, PickingPositionNoteActivity.class);
        // The note screen reads a DocumentPosition: the line's note and internal note are handed on in one.
        DocumentPosition notes = new DocumentPosition();
        notes.setNote(currentPosition.getNote());
        notes.setInternalNote(currentPosition.getInternal_Note());
        intent.putExtra("DOCUMENT_POSITION", notes);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(intent);
    }


    /**
     * Scanner entry point. It defaults ignoreInitValue to true, so GS1 content is processed as
     * stages.
     */
    public synchronized void barcodeScannerFired(String contents) {
        barcodeScannerFired(contents, true);
    }

    /**
     * Parses first, because AnalyseBarcode reads the parsed result from gs1AnalyseResult, not from
     * its own argument.
     */
    public synchronized void barcodeScannerFired(String contents, boolean ignoreInitValue) {
        gs1AnalyseResult = gs1Parser.parse(contents, getApplicationContext());
        AnalyseBarcode(contents, ignoreInitValue);
    }

    /**
     * Entry for an already parsed GS1. The raw text is an empty string here, so barcodeFull and
     * the raw-content checks below see empty text.
     */
    public synchronized void AnalyseBarcode(GS1 contents, boolean ignoreInitValue) {
        gs1AnalyseResult = contents;
        AnalyseBarcode("", ignoreInitValue);
    }

    /**
     * All entry points are synchronized on the activity. Nested calls re-enter the same lock, so
     * scans are analysed one at a time.
     */
    private synchronized void AnalyseBarcode(String contents, boolean ignoreInitValue) {
        userInput = true;
        barcodeFull = contents;

        // A non-empty SSCC takes priority over every other field in the scan.
        if (gs1AnalyseResult != null && gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
            // SSCC input
            if (locationConfirmed && productConfirmed) {
                String ssccValue = gs1AnalyseResult.getSscc();
                // Falls back to the suggested product, then to -1, when no product is current.
                int productId = currentProduct == null ?
                        (currentSuggestedProduct == null ? -1 : currentSuggestedProduct.id) :
                        currentProduct.id;

                boolean isSsccAcceptable = requestCheckSSCCAcceptable(ssccValue, productId, currentLocation.id);

                if (isSsccAcceptable) {
                    requestIssueSSCC(gs1AnalyseResult.getSscc(), currentHead.id);
                } else {

                    AlertDialog alert;
                    alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_due_to_its_content_message),
                            null,
                            R.drawable.ic_warning_white_48dp,
                            activity,
                            null,
                            null, 0,
                            EnumMessageBoxButtons.MessageBoxButtons.OK);
                    // Dialogs are not shown while the activity is finishing.
                    if (!activity.isFinishing())
                        alert.show();
                }
            } else {

                AlertDialog alert;
                alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_location_and_product_must_be_confirmed),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        activity,
                        null,
                        null, 0,
                        EnumMessageBoxButtons.MessageBoxButtons.OK);
                if (!activity.isFinishing())
                    alert.show();
            }
        } else {
            if (productConfirmed && locationConfirmed) {
                // Only a plain, non-GS1 scan that differs from the previous one triggers a product
                // lookup. Repeating the same text skips it, because lastProcessedContents is
                // updated before the request.
                if (!gs1AnalyseResult.isGS1() && !Objects.equals(lastProcessedContents, contents)) {

                    lastProcessedContents = contents;
                    ResponseProduct responseProduct = ProductRequest_Synchronous(contents);

                    // The fresh product data replaces the current product only when the scan
                    // resolves to the same product id.
                    if (responseProduct != null && currentProduct.id == responseProduct.id) {
                        currentProduct = responseProduct;
                        productCode = responseProduct.code;


                            int shouldTurnOnLightning = productConfirmed ? 0 : 1;
                            // Each quantity is truncated to int before subtracting. Example:
                            // allocated 5.7 and already on document 2 gives 5 - 2 = 3.
                            int requestedQty = currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue();
                            ScheduleExternalDeviceTrigger(warehouseId, currentProduct.code, shouldTurnOnLightning, requestedQty);
                    }
                }


                // For type 1 items, typing or scanning the exact product code counts as a GTIN, so
                // the GTIN stage runs for it.
                if (currentProduct.id_product_type == IFC.ProductType.N && contents.equalsIgnoreCase(currentProduct.code))
                    gs1AnalyseResult.setGtin(currentProduct.code);


                // With setting 1017 on, the raw scan becomes the lot (type 2) or the serial (types
                // 3 and 4). The quantity is later derived from what remains on the position, not
                // from the barcode.
                if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {

                    if (!gs1AnalyseResult.isGS1()) {

                        if (currentProduct.id_product_type == IFC.ProductType.K) {
                            gs1AnalyseResult.setLot(contents);
                        } else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                            gs1AnalyseResult.setSerial(contents);
                        }
                    }

                    // A type 1 item without a GTIN stays unmatched. Everything else is flagged as
                    // a real and fake GS1 match, so it can go through stage processing.
                    if (currentProduct.id_product_type == IFC.ProductType.N && gs1AnalyseResult.getGtin() == null) {
                        gs1AnalyseResult.setGS1MatchResult(false);
                        gs1AnalyseResult.setGS1FakeMatchResult(false);
                    } else {
                        gs1AnalyseResult.setGS1MatchResult(true);
                        gs1AnalyseResult.setGS1FakeMatchResult(true);
                    }
                } else {
                    BigDecimal requestedQty = BigDecimal.ZERO;
                    if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {

                        // Positions with a negative ordered quantity take the barcode count
                        // negated.
                        if (currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0)
                            requestedQty = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).negate();
                        else
                            requestedQty = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());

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

        // This block runs in the non-SSCC branch. If the caller disabled stage processing or the
        // scan is not GS1, the raw contents are instead resolved as a product or location code.
        if (ignoreInitValue && gs1AnalyseResult.isGS1()) {


                // With setting 1014 off, a count carried in the barcode is dropped, so the
                // quantity comes from the rules in processGS1.
                if(gs1AnalyseResult.isGS1() && Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 0 && gs1AnalyseResult.getCount() != null)
                    gs1AnalyseResult.setCount(null);

            // Stages are rebuilt for every scan in a fixed order, GTIN before serial. processGS1
            // always takes the head of the list.
            gs1ProcessStages.clear();

                if (gs1AnalyseResult.getGtin() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                    productCode = gs1AnalyseResult.getGtin();
                }

                if (gs1AnalyseResult.getSerialOrLot() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);
                }

                if (gs1ProcessStages.size() > 0) {
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                } else if ((gs1AnalyseResult.isFakeGS1() == false)) {

                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning), null,
                            R.drawable.ic_warning_white_48dp, this, null);

                    if (!isFinishing())
                        alert.show();
                }
            } else {

                requestCheckIfProductOrLocation(contents, true);
            }
        }
    }

    /**
     * The list is shown only when location stock display is enabled and the stock list is
     * non-empty.
     */
    private void showStockResultsForProduct(ResponseStockForProductList responseStockForProductList) {
        if (showStockForLocation && responseStockForProductList != null && responseStockForProductList.stockList != null && responseStockForProductList.stockList.size() > 0) {

            AlertDialogStockListRowClicked rowClicked = stockRow -> {

                ResponseWorkerGroupPermission manualSelectionPerm = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
                // Manual selection is allowed only when permission 30 exists and its bit is false.
                // A missing permission blocks the selection.
                if (manualSelectionPerm != null && !manualSelectionPerm.bit_value) {

                    requestGetLocation(stockRow.location_code, false);

                    // The product is looked up from the chosen row only when none is current yet.
                    if (currentProduct == null) {
                        requestGetProduct(null, stockRow.product_code, "");
                    }
                } else {
                    AlertDialog alert;

                    alert = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection),
                            null,
                            R.drawable.ic_warning_white_48dp,
                            activity,
                            null,
                            null);
                    if (!activity.isFinishing())
                        alert.show();
                }

            };

            CommonFunctions.getStockListDialog(activity, responseStockForProductList, rowClicked).show();
        }
    }

    /**
     * Handles one stage per call. The head is removed from the passed list, which is the field
     * when called from AnalyseBarcode, so the list keeps only the pending stages.
     */
    private synchronized void processGS1(GS1 analyseResult, List<IFC.GS1ProcessStage> gs1ProcessStages) {

        if (gs1ProcessStages.size() > 0) {
            IFC.GS1ProcessStage gs1ProcessStage = gs1ProcessStages.get(0);
            gs1ProcessStages.remove(0);
            switch (gs1ProcessStage) {

                case PROCESS_GTIN:

                    // The serial is passed along with the GTIN only when it is non-empty.
                    // Otherwise an empty serial is sent.
                    if (analyseResult.getSerial() != null && !analyseResult.getSerial().isEmpty())
                        requestGetProduct(null, analyseResult.getGtin(), analyseResult.getSerial());
                    else
                        requestGetProduct(null, analyseResult.getGtin(), "");

                    break;

                case PROCESS_SERIAL: {
                    // A scan that matches an alternate barcode of the position is never taken as a
                    // serial or lot. Only a snackbar is shown.
                    boolean shouldSkipFillQty = CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition, currentProduct != null ? currentProduct.comparison_code : "", analyseResult.getOriginalInput());
                    // Negative ordered quantities make every derived pick quantity below negative.
                    boolean negativeQty =  currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0;

                    if (!shouldSkipFillQty) {

                        //this processes serials, lots could also be considered serials as they can also be scanned
                        if (currentProduct == null ||
                                (currentPosition.getIs_Delegated() && !currentPosition.serialOrLOTExists(gs1AnalyseResult.getSerialOrLot(currentProduct.id_product_type))
                                        && Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_NUMBER_IS_OPTIONAL, getApplicationContext()).getIntValue() != 1
                                )

                        ) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), "",
                                    R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);

                            if (!activity.isFinishing())
                                alert.show();
                            return;
                        } else if (locationConfirmed &&
                                productConfirmed &&

                                currentProduct.id_product_type != IFC.ProductType.N) {

                            // Quantity rules in priority order: 1017 uses the remaining quantity,
                            // 1014 the barcode count, 1015 the pack amount when above one, and
                            // 1016 a single unit. If none applies, the count is left as it is.
                            BigDecimal normalizedQty = null;
                            if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                                // Example: allocated 10, already on document 4, and 3 filled on
                                // the current detail gives 3. A type 3 product is capped to 1, and
                                // a result of zero or less clears the count. This branch does not
                                // negate for negative positions.
                                BigDecimal qty = currentPosition.getQty_Allocated_Now().subtract(currentPosition.getQty_Already_OnDoc());

                                // This uses the detail chosen by an earlier scan. It is replaced
                                // below from this scan's lot or serial.
                                BigDecimal qtyAlreadyOnSerial = currentPositionDetail != null && currentPositionDetail.getQty_Filled() != null ? currentPositionDetail.getQty_Filled() : BigDecimal.ZERO;

                                normalizedQty = qty.subtract(qtyAlreadyOnSerial);

                                if (currentProduct.id_product_type == IFC.ProductType.S && normalizedQty.compareTo(BigDecimal.ONE) > 0)
                                    normalizedQty = BigDecimal.ONE;

                                if (normalizedQty.compareTo(BigDecimal.ZERO) > 0) {
                                    analyseResult.setCount(normalizedQty.toPlainString());
                                } else {
                                    analyseResult.setCount(null);
                                    normalizedQty = null;
                                }
                            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {

                                if (negativeQty)
                                    normalizedQty = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).negate();
                                else
                                    normalizedQty = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());

                            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {

                                if (negativeQty)
                                    normalizedQty = currentProduct.amount_in_pack_for_barcode.negate();
                                else
                                    normalizedQty = currentProduct.amount_in_pack_for_barcode;

                            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {

                                if (negativeQty)
                                    normalizedQty = BigDecimal.ONE.negate();
                                else
                                    normalizedQty = BigDecimal.ONE;

                            }

                            if (normalizedQty != null) {
                                gs1AnalyseResult.setCount(normalizedQty.toPlainString());
                            }

                            // Type 2 products pick by lot. All other types pick by serial.
                            String lotOrSerial = currentProduct.id_product_type == IFC.ProductType.K ? analyseResult.getLot() : analyseResult.getSerial();

                            currentPositionDetail = currentPosition.getPickForSerial(lotOrSerial);

                            // Stops without any further lookup when the scanned lot or serial is
                            // rejected.
                            if (!checkScannedSerialIsAllowed(lotOrSerial))
                                return;

                            if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                                if (gs1AnalyseResult.getSerial() != null) {

                                    //Serial:
                                    currentPositionDetail = currentPosition.getPickForSerial(analyseResult.getSerial());
                                    Log.e("SERIJSKE A", "SER Analise: " + analyseResult.getSerial() + " SER detail: " + (currentPositionDetail != null ? currentPositionDetail.getSerial() : null) + " DETAIL ID:" + (currentPositionDetail != null ? currentPositionDetail.getQty_Filled() : null));

                                    // A stock lookup happens only when a location is set.
                                    if (currentLocation != null)
                                        requestGetStockData(currentProduct.id, currentLocation.id, currentProduct.barcode, analyseResult.getSerial());
                                }
                            } else if (currentProduct.id_product_type == IFC.ProductType.K) {
                                if (gs1AnalyseResult.getLot() != null) {

                                    currentPositionDetail = currentPosition.getPickForSerial(analyseResult.getLot());
                                    // A lot found on the position with zero ordered on its detail
                                    // must pass the allowed check again before analysis. Other
                                    // lots are analysed directly.
                                    if (currentPositionDetail != null && currentPositionDetail.getQty_Ordered_On_Detail().compareTo(BigDecimal.ZERO) == 0) {

                                        if (!checkScannedSerialIsAllowed(analyseResult.getLot()))
                                            return;
                                        else
                                            analyseLot(analyseResult);
                                    } else {
                                        analyseLot(analyseResult);
                                    }

                                }
                            }

                        }
                    } else {
                        Snackbar.make(tvItemCode, String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message), analyseResult.getOriginalInput()), Snackbar.LENGTH_SHORT).show();

                    }

                }
                    break;
            }
        }
    }

    @BindView(R.id.content_issue_picking_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;

    /**
     * Serials are restricted only for positions without a pick detail or with a zero ordered
     * quantity on it. Any other position accepts any serial.
     */
    private boolean checkScannedSerialIsAllowed(String scannedSerial) {
        if(currentPositionDetail == null || currentPositionDetail.getQty_Ordered_On_Detail().compareTo(BigDecimal.ZERO) == 0)
        {
            if(currentPosition.getIs_Delegated() && Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_NUMBER_IS_OPTIONAL, getApplicationContext()).getIntValue() == 1)
            {
                return true;
            }

            boolean serialIsAllowed = false;

            // When this setting is not 1, no serial restriction applies.
            int stockDeductionFromLocationsByFIFO = Session.getDocumentSetting(IFC.DocumentSetting.METHOD_OF_ISSUING_STOCK_MANDATORY, getApplicationContext()).getIntValue();
            int fifoOption = Session.getDocumentSetting(IFC.DocumentSetting.METHOD_OF_ISSUING_STOCK, getApplicationContext()).getIntValue();

            //Ali ima preverjanje uporabe serije smisel
            if(stockDeductionFromLocationsByFIFO != 1)
                return true;

            if( fifoOption != IFC.StockSortStrategy.SortMode.DATE_FIFO.getValue()) {

            }
            else
                return true;

            if(fifoOption == IFC.StockSortStrategy.SortMode.FEFO.getValue()) {
                if (currentPosition.getProduct_Type() != 2) {
                    return true;
                }
            }

            if (fifoOption == IFC.StockSortStrategy.SortMode.FEFO.getValue()) {
                if(currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0 )
                    return true;
            }

            //Ali tudi suggestane lahko skeniramo poljubno serijsko naknadno
            if(Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, getApplicationContext()).getIntValue() == 1) {
                return true;
            }

            // The scan must match a suggested pick serial, ignoring case. Picks without a serial
            // never match.
            for(DocumentPositionViewLine.ProductPick serialSuggestion : currentPosition.getPicks()) {
                if(serialSuggestion.getSerial() != null && serialSuggestion.getSerial().equalsIgnoreCase(scannedSerial)) {
                    serialIsAllowed = true;
                    break;
                }
            }

            // The warning is shown here, so callers only need the returned boolean. The activity
            // field must be set before this runs.
            if(!serialIsAllowed){
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.scanned_serial_or_lot_is_not_allowed_suggested_serials_or_lots_are_mandatory), null, R.drawable.ic_warning_white_48dp, this, null);
                // A dialog is not shown on an activity that is already finishing.
                if(!activity.isFinishing())
                    alert.show();
            }

            return serialIsAllowed;
        }

        return true;
    }

    /**
     * Auto forward is blocked only when both the indication and the stock check are on. The
     * indication is on when settings 1034 and 1031 are both 1, or when 1128 is 1. The stock check
     * is on when 1113 is 1.
     */
    private boolean isAutoForwardAllowed(){

        int autoForwardIndicationIDValue = Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATIC_PRODUCT_CONFIRM, getApplicationContext()).getIntValue();

        if(autoForwardIndicationIDValue == 1 && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() == 1) {
            autoForwardIndicationIDValue = 1;
        }else if(Session.getDocumentSetting(IFC.DocumentSetting.PRECONFIRM_PRODUCT_AND_LOCATION_ON_DETAIL_SCREEN, getApplicationContext()).getIntValue() == 1) {
            autoForwardIndicationIDValue = 1;
        }
        else
        {
            autoForwardIndicationIDValue = 0;
        }

        int stockCheckValue = 0;
        if(Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_LOT_OR_SERIAL_IF_ONLY_ONE_LOT_OR_SERIAL_ON_LOCATION, getApplicationContext()).getIntValue() == 1) {
            stockCheckValue = 1;
        }
        else
        {
            stockCheckValue = 0;
        }

        boolean isAutoForwardAllowed;
        if(autoForwardIndicationIDValue!=0 && stockCheckValue!=0 ) {
            isAutoForwardAllowed = false;
        }
        else
        {
            isAutoForwardAllowed = true;
        }

        return isAutoForwardAllowed;
    }

    /**
     * The pick detail is replaced even when no pick matches the lot. Stock is requested only once
     * a location is known, and currentProduct must then be set.
     */
    private void analyseLot(GS1 gs1){

        currentPositionDetail = currentPosition.getPickForSerial(gs1.getLot());
        if(currentLocation != null)
            requestGetStockData(currentProduct.id, currentLocation.id, currentProduct.barcode, gs1.getLot());
    }

    /**
     * A null location leaves the screen and the remembered ids unchanged.
     */
    public void updateScreenWithCurrentLocation(ResponseLocation location) {

        if (location != null) {
            tvLocationCode.setText(location.barcode);
            if (location.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);
                // A ground location (type 2) barcode is remembered for the source screen only once
                // the location is confirmed. Any other location type clears the remembered
                // barcode.
                if (locationConfirmed) {
                    if(isIssuePickingSourceActivity()) {
                        CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, location.barcode, activity);
                    }
                    else if(isIssueBatchPickingSourceActivity()) {
                        CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE, location.barcode, activity);
                    }
                }
            }
            else{
                tvLocationTitle.setText(R.string.position_details_common_location);

                if(isIssuePickingSourceActivity()) {
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, null, activity);
                }
                else if(isIssueBatchPickingSourceActivity()) {
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE, null, activity);
                }
            }

            setActionText();
            currentLocationId = location.id;

            // Stock is fetched only when both product and location are known, with -1 marking an
            // unknown id. updateScreenWithCurrentProduct makes the same check from the other side,
            // so whichever arrives second triggers the fetch.
            if(currentProductId != -1)
                getStockAmount();
        }


    }

    /**
     * Product types 2, 3 and 4 prompt for a serial or lot, and type 1 prompts for the product.
     * Without a location, only a bookkeeping type 2 product changes the prompt. In any other case
     * the previous text stays.
     */
    private void setActionText() {
        if(currentProduct != null && currentLocation != null)
        {

            if (currentProduct.id_product_type == IFC.ProductType.S ||
                    currentProduct.id_product_type == IFC.ProductType.K ||
                    currentProduct.id_product_type == IFC.ProductType.E) {
                if(currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E )
                    tvAction.setText(R.string.action_scan_serial);
                else
                    tvAction.setText(R.string.action_scan_lot);

            } else if (currentProduct.id_product_type == IFC.ProductType.N) {
                tvAction.setText(R.string.action_scan_product);
            }
        }
        else if (currentProduct != null && currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES)
        {
            tvAction.setText(R.string.action_service_amount);
        }
    }

    public void updateScreenWithCurrentProduct(ResponseProduct product) {

        if(product != null){
            productClickSearchCode = product.code;

            tvItemCode.setText(product.code);
            tvItemName.setText(product.name);
            tvMeasureUnit.setText(product.unit_of_measure);

            // These run after the default texts, so a custom field overrides the title, code or
            // name.
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(product, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()));
            }

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(product, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()));
            }

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(product, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()));
            }

            // INVISIBLE hides the location box but keeps its space in the layout.
            if(product.id_bookkeeping_type == IFC.BookkeepingType.SERVICES)
                llLocation.setVisibility(View.INVISIBLE);
            else
                llLocation.setVisibility(View.VISIBLE);

            currentProductId = product.id;

            if(currentLocationId != -1)
                getStockAmount();

            updateScreenWithDefaultProductZones(product);
        }

        currentProduct = product;
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

        updateScreenWithProductWarnings(product);

        setActionText();

    }

    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case InputAccepted: {
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                // The manual confirm item is enabled here only once both location and product are
                // confirmed. These style methods never disable it.
                if(manuallyConfirmPositionMenuItem != null)
                {
                    if(productConfirmed)
                        manuallyConfirmPositionMenuItem.setEnabled(true);
                }

                break;
            }
            case AwaitingConfirmation:
            case Focused: {
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                locationConfirmed = false;
                break;
            }
            case InputRejected: {
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;
            }
            case Default: {
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;
            }
        }

        // The cast holds because setBackgroundColor above installs a ColorDrawable. Text turns
        // black when the weighted brightness passes 186 of 255; for example, a background of (255,
        // 255, 0) gives 225.9.
        double luminance = 0.299 * Color.red(((ColorDrawable) llLocation.getBackground()).getColor())
                + 0.587 * Color.green(((ColorDrawable) llLocation.getBackground()).getColor())
                + 0.114 * Color.blue(((ColorDrawable) llLocation.getBackground()).getColor());
        if (luminance > 186) {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case InputAccepted: {
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                // Requests a menu rebuild so the menu reflects the new confirmation state.
                invalidateOptionsMenu();
                if(manuallyConfirmPositionMenuItem != null) {
                    if(productConfirmed && locationConfirmed || productConfirmed && currentPosition.getId_Bookkeeping_Type() == 2) {
                        manuallyConfirmPositionMenuItem.setEnabled(true);
                    }
                }

                break;
            }
            case AwaitingConfirmation:
            case Focused: {
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;

                // Focusing the product drops the current product, so a new scan is needed before
                // it can be accepted again.
                currentProduct = null;

                break;
            }
            case InputRejected: {
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            }
            case Default: {
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;
            }
        }

        // This threshold equals a brightness of 127.5, lower than the 186 used for the location
        // box. So a grey of brightness 150 gives darkness 0.41 and black text here, but white text
        // in the location box.
        double darkness = 1 - (0.299 * Color.red(((ColorDrawable) llItem.getBackground()).getColor())
                        + 0.587 * Color.green(((ColorDrawable) llItem.getBackground()).getColor())
                        + 0.114 * Color.blue(((ColorDrawable) llItem.getBackground()).getColor())) / 255;
        if (darkness < 0.5) {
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
     * fromPickingSearch is checked before refund, and both Boolean fields must be non-null or
     * unboxing throws. Only the picking-search and refund screens also get the worker menu list
     * and are started for result code 11.
     */
    private void callDocumentsActivity() {
        if (fromPickingSearch) {
            Intent detailsActivity = new Intent(this, PickingSearchActivity.class);
            // CLEAR_TOP returns to an existing instance of the list screen instead of stacking a
            // new one above this one.
            detailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailsActivity.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            detailsActivity.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);

            startActivityForResult(detailsActivity, 11);
        } else if (refund) {
            Intent detailsActivity = new Intent(this, RefundDocumentsActivity.class);
            detailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailsActivity.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            detailsActivity.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);

            startActivityForResult(detailsActivity, 11);
        } else {
            Intent detailsActivity;
            if ("ISSUE_BATCH_PICKING_DOCUMENTS".equals(sourceActivity)) {
                detailsActivity = new Intent(this, IssueBatchPickingDocumentsActivity.class);
            } else {
                detailsActivity = new Intent(this, IssuePickingDocumentsActivity.class);
            }
            detailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailsActivity.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));

            startActivity(detailsActivity);
        }
    }

    /**
     * Only texts are cleared. The ids, confirmation flags and current objects keep their values.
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
     * Any value passes when the product is unknown or allows decimals.
     */
    private boolean checkAllowDecimal(BigDecimal value) {
        boolean allowDecimal = true;

        if(currentProduct != null && currentProduct.allow_decimal == 0) {
            allowDecimal = CommonFunctions.isIntegerValue(value);
        }
        return allowDecimal;
    }

    /**
     * A position counts as having details only if it exists, has picks and already has a nonzero
     * quantity on the document.
     */
    private boolean positionHasDetails () {
        return !(currentPosition == null || currentPosition.getPicks().isEmpty() || currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0);
    }

    /**
     * Returns how far the scan goes past what the position still allows, never below zero. It
     * returns null when the scan and the ordered total have opposite signs, so callers must handle
     * null apart from zero.
     */
    private BigDecimal getAmountOvershootForOrderPositionDetail(BigDecimal amount, boolean stockCapped) {

        if(!allowOnlyService) {
            if(currentPosition.getId_Order_Position() == null) {
                return BigDecimal.ZERO;
            }
        }

        if (currentProduct != null && currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
            return BigDecimal.ZERO;
        }

        if(currentPosition != null && amount != null)
        {
            int originalPositionAmountSgnum = currentPosition.getQty_Ordered_Total_For_Position().signum();
            int scannedAmountSgnum = amount.signum();

            // Opposite signs of the ordered and the scanned amount give no overshoot
            if(originalPositionAmountSgnum > 0 && scannedAmountSgnum < 0) {
                return null;
            } else if(originalPositionAmountSgnum < 0 && scannedAmountSgnum > 0) {
                return null;
            }
        }

        boolean fifoStockDeductionIsOn = true;
        if(Session.getDocumentSetting(IFC.DocumentSetting.METHOD_OF_ISSUING_STOCK_MANDATORY, getApplicationContext()).getIntValue() != 1)
            fifoStockDeductionIsOn = false;

        // With setting 2002 on, a scan that is not stock-capped never counts as overshoot.
        if(Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, getApplicationContext()).getIntValue() == 1){
            if(!stockCapped) {
                return BigDecimal.ZERO;
            }
        }

        if(currentPosition.getQty_Ordered_Total_For_Position().compareTo(BigDecimal.ZERO) == 0)
            return BigDecimal.ZERO;

        if(currentPosition != null && currentPosition.getId_Order_Position() == null )
            return BigDecimal.ZERO;

        BigDecimal allowedAmount = BigDecimal.ZERO;
        if(amount != null ) {
            if(fifoStockDeductionIsOn) {

                if(currentPosition == null)
                    return BigDecimal.ZERO;

                int fifoOption = Session.getDocumentSetting(IFC.DocumentSetting.METHOD_OF_ISSUING_STOCK, getApplicationContext()).getIntValue();

                // For product type 1 the overshoot is the scan minus the normalized ordered
                // quantity, so ordered 10 and scanned 12 give 2.
                if(currentPosition.getProduct_Type() == 1) {
                    allowedAmount = amount.subtract(currentPosition.getQty_Ordered_Normalized());
                }
                else{
                    if(fifoOption == IFC.StockSortStrategy.SortMode.DATE_FIFO.getValue())
                    {
                        // Counts the whole position across locations, putting the new scan in
                        // place of this pick's filled amount. For example, sum 8, filled 3, scan 7
                        // and ordered total 10 give 8 - 3 + 7 - 10 = 2. currentPositionDetail must
                        // be set here.
                        allowedAmount = currentPosition.getDocument_Position_Sum_All_Locations()
                                .subtract(currentPositionDetail.getQty_Filled()).add(amount)
                                .subtract(currentPosition.getQty_Ordered_Total_For_Position());
                    }
                    else{
                        // Other sort modes measure only against this pick's own ordered quantity,
                        // so currentPositionDetail must be set.
                        allowedAmount = amount.subtract(currentPositionDetail.getQty_Ordered_On_Pick());
                    }
                }
            }
            else{
                // Delegated picks are measured against their own ordered quantity, other picks
                // against the whole position.
                if(currentPositionDetail.getIs_Delegated()){
                    allowedAmount = amount.subtract(currentPositionDetail.getQty_Ordered_On_Pick());
                }else{
                    allowedAmount = currentPosition.getDocument_Position_Sum_All_Locations()
                            .subtract(currentPositionDetail.getQty_Filled()).add(amount)
                            .subtract(currentPosition.getQty_Ordered_Total_For_Position());
                }
            }

            if(Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, getApplicationContext()).getIntValue() == 1) {

                if(allowedAmount.compareTo(BigDecimal.ZERO) > 0) {

                    if(stockCapped) {
                        // Only the part beyond the position's capped-stock allowance counts as
                        // overshoot.
                        allowedAmount = allowedAmount.subtract(currentPosition.getCappedStockAllowedOvershoot());
                    }
                    else{
                        allowedAmount = BigDecimal.ZERO;
                    }
                }
            }

                if(currentPosition.getQty_OnDoc_After().compareTo(BigDecimal.ZERO) < 0)
                    allowedAmount = allowedAmount.negate();
        }

        // A negative result means the scan is still within the order, which is reported as zero.
        if(allowedAmount.compareTo(BigDecimal.ZERO) < 0) {
            return BigDecimal.ZERO;
        }
        else {
            return allowedAmount;
        }
    }

    public void onCloseDocumentClick() {
        // Clicks within 1000 ms of the last accepted one are ignored. elapsedRealtime is not
        // affected by wall-clock changes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (currentHead != null) {
            requestCheckIfExpectedAmountProcessed(currentHead);
        }
    }

    private void checkClosePermissions(ResponseDocumentPositionList receivedPositionList) {

        // An empty document can be closed only when setting 1094 is 1.
        int zeroDocumentPositionsAllowed = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED, activity).getIntValue();
        if (1 != zeroDocumentPositionsAllowed && CommonFunctions.isDocumentEmpty(currentHead, activity)) {

            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.empty_document_close_error), null, R.drawable.ic_warning_white_48dp, activity, null);

            if(!activity.isFinishing() && alert!=null)
                alert.show();

            return;
        }

        if(CommonFunctions.allComponentsAreFullyRealized(receivedPositionList, refund, activity)){

            if(isExpectedAmountProcessed(receivedPositionList)){
                // Alerts are turned back on before the document is closed.
                showAlert = true;
                closeDocument();
            }

        }else{
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.components_are_not_fully_realized_title))
                    .setMessage(String.format(getString(R.string.components_are_not_fully_realized_message)))
                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(R.string.ok, (dialog, which) -> {

                    })
                    .show();
        }


    }

    /**
     * Returns true when there is no position list to check.
     */
    private boolean isExpectedAmountProcessed(ResponseDocumentPositionList positionList) {
        if (positionList == null || positionList.documentPositionList == null) {
            return true;
        }

        int missingSumCount = 0;
        int mismatchCount = 0;

        for (ResponseDocumentPosition position : positionList.documentPositionList) {
            // A position counts when it has a picking head, or when it has none and its
            // bookkeeping type is 1. Either way it must also carry an expected amount.
            boolean managedPositionCandidate = position.picking_head != null
                    || (position.picking_head == null && position.product_bookkeeping_type_id == IFC.BookkeepingType.PRODUCTS);
            if (managedPositionCandidate && position.expected_amount != null) {
                if (position.sum_amount == null) {
                    missingSumCount++;
                } else if (position.sum_amount.compareTo(position.expected_amount) != 0) {
                    mismatchCount++;
                }
            }
        }

        // When setting 1035 is on, the server-side fill check decides alone and the counts above
        // are not used.
        if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_DOCUMENT_CLOSE_IF_NOT_100_COMPLETED, this), 1, false)) {
            return checkIfDocumentOneHundredPercentFilled(currentHead.id);
        }

        // With setting 2014 off, missing and mismatched sums are ignored and the check passes.
        if (missingSumCount > 0 || mismatchCount > 0) {
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.DO_NOT_SHOW_MESSAGE_WHEN_AMOUNT_DIFFERENT_THAN_ORDER, this), 0, true)) {
                BlockingAlertDialogBuilder.with(this)
                        .setTitle(getString(R.string.expected_amount_mismatch_title))
                        .setMessage(String.format(getString(R.string.expected_amount_mismatch_message), missingSumCount, mismatchCount))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.close, (dialog, which) -> {
                            // Clearing showAlert stops closeDocument from asking for a second
                            // confirmation on the legacy path, since the user has just confirmed
                            // here.
                            showAlert = false;
                            closeDocument();
                        })
                        .show();
                // False here only means the decision waits on the dialog; closing goes on from its
                // positive button.
                return false;
            }
        }

        return true;
    }

    /**
     * Blocks the calling thread until the server answers. The date is sent as yyyy-MM-dd, or as an
     * empty string when no package date is set. An error, empty body, interruption or failed
     * execution returns false.
     */
    public boolean checkIfDocumentOneHundredPercentFilled(int documentId) {
        String thisDateString = "";
        if (packageDatePosition != null){
            thisDateString = (new SimpleDateFormat("yyyy-MM-dd", Locale.US)).format(packageDatePosition);
        }

        boolean toReturn = false;

        final String thisDateStringFinal = thisDateString;

        Log.e("Thread ", Thread.currentThread().getName());
        // The synchronous execute() runs on a pool thread, and future.get() below waits for it.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future future = executor.submit(() -> {
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseBoolean> call = restInterface.checkIfDocumentOneHundredPercentFilled(documentId, thisDateStringFinal);

            Response<ResponseBoolean> response = call.execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return false;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            Object result = future.get();
            // an error response or an empty body yields no ResponseBoolean
            if (!(result instanceof ResponseBoolean)) {
                return false;
            }
            ResponseBoolean rb = (ResponseBoolean) result;

            // Only a negative answer changes the flag and informs the user; a positive one returns
            // true silently.
            if (!rb.boolVal) {
                this.documentIsOneHundredPercentFilled = false;

                new AlertDialog.Builder(activity).setMessage(getString(R.string.close_document_warning_document_not_100_completed)).setPositiveButton(R.string.ok, (dialog, which) -> {
                }).show();
            }

            toReturn = rb.boolVal;

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

        return toReturn;
    }

    /**
     * Does nothing without a current head.
     */
    private void closeDocument() {
        if (currentHead != null) {
            if (!Session.isLegacyCloseMethod(activity)) {
                WebService.runSilent = false;
                // If a postal preload was started, waits for it to finish before opening
                // FinalEdit. An interrupt is ignored and the launch goes on.
                try {
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted())
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                } catch (InterruptedException e) {
                }
                final Intent intent = new Intent(activity, FinalEdit.class);
                // REORDER_TO_FRONT brings an existing FinalEdit in the task to the front instead
                // of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("DOCUMENT_HEAD", currentHead);
                intent.putExtra("FRAGILE", fragile);
                launcher.launch(intent);
            } else {
                // The confirmation is skipped when showAlert was cleared or when the
                // close_document_when_processed preference is set.
                if (showAlert && !CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.close_document_message))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.close, (dialog, which) -> {
                                checkIfDocumentHasCourierPackageNumber(currentHead.id);
                            })
                            .show();
                } else {
                    checkIfDocumentHasCourierPackageNumber(currentHead.id);
                }
            }
        }
        return;
    }

    /**
     * Runs asynchronously. Closure starts only when the server returns a non-null number; an error
     * response or a null body ends the flow here. An empty string still reaches
     * startDocumentClosure, which treats it as no number.
     */
    public void checkIfDocumentHasCourierPackageNumber(int headId){
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<String> call = restInterface.getDocumentCourierPackageNumber(headId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if(response.body() != null){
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

    /**
     * A document that already has a courier package number is closed directly, with no package or
     * carrier dialogs. Otherwise the carrier id and cash on delivery are fetched with blocking
     * calls, because the branches below depend on them.
     */
    private void startDocumentClosure() {
        if(currentHead.courier_package_number == null || currentHead.courier_package_number.isEmpty()) {
            int closeDocumentMethodId = Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue();

            deliveryCarrierId = getDeliveryCarrierId(currentHead.id);
            cashOnDelivery = getCashOnDelivery(currentHead.id);

            // Only these carrier ids load package types. Carriers 3 and 20 also load defaults,
            // services and the UPN setting, and carrier 13 loads the consignment payer setting.
            if (deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA || deliveryCarrierId == IFC.DeliveryCarrier.DPD || deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET || deliveryCarrierId == IFC.DeliveryCarrier.INTEREUROPA)
                getPackageTypes(currentHead.id);

            if (deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA || deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET) {
                getDefaultPackageTypes(currentHead.id);
                getDeliveryServices(currentHead.id);
                getCheckedDeliveryServices(currentHead.id);
                getUpnDefaultSetting(currentHead.id);
            }

            if (deliveryCarrierId == IFC.DeliveryCarrier.TNT)
                getConsignmentPayerSetting(currentHead.id);

            // With close method 1 the user is first asked for the number of packages; any other
            // value closes directly.
            if (closeDocumentMethodId == 1) {
                showNumberOfPackagesDialog();
            } else {
                requestCloseDocument(currentHead);
            }
        }else{
            requestCloseDocument(currentHead);
        }
    }

    private void showNumberOfPackagesDialog() {
        // Guards against opening a second amount dialog while one is showing.
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            BigDecimal defaultNumberOfPackages;
            // Zero on the document is kept as the default; only null or a negative value falls
            // back to one.
            if (currentHead.number_of_packages != null && currentHead.number_of_packages > -1) {
                //default number of packages = number of packages on document
                defaultNumberOfPackages = new BigDecimal(currentHead.number_of_packages);
            } else {
                defaultNumberOfPackages = BigDecimal.ONE;
            }
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO, defaultNumberOfPackages, BigDecimal.ZERO, BigDecimal.ZERO, this, getString(R.string.simple_amount_input_number_of_packages_header), numberOfPackagesValue -> {
                // An empty entry counts as one package.
                if (numberOfPackagesValue == null) {
                    numberOfPackagesValue = BigDecimal.ONE;
                }
                if (deliveryCarrierId == IFC.DeliveryCarrier.GLS_AUSTRIA && cashOnDelivery && numberOfPackagesValue.intValue() > 1) {
                    //GLS only allows you to send one package when cash on delivery
                    AlertDialog alertInfo = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_one_package_if_cod_and_gls_austria), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this , R.color.default_blue), this, null);
                    // The amount dialog is not dismissed, so the user can enter a smaller count.
                    if(!isFinishing()) {
                        alertInfo.show();
                    }

                } else {
                    // The count is saved before any package type is chosen, even when it is zero.
                    requestSetNumberOfPackages(currentHead.id, numberOfPackagesValue.intValue());

                    // Zero packages, or no loaded package types, skips the package type dialog.
                    if(packageTypes != null && packageTypes.size() > 0 && numberOfPackagesValue.intValue() > 0) {
                        simpleAmountInput.dismiss();
                        showPackageTypesDialog(numberOfPackagesValue.intValue());
                    } else {
                        if (deliveryCarrierId == IFC.DeliveryCarrier.TNT && chooseConsignmentPayer == 1) {
                            showConsignmentPayerDialog();
                        } else if (deliveryCarrierId == IFC.DeliveryCarrier.TNT && chooseConsignmentPayer == 0){
                            updateConsignmentPayer(currentHead.id, 0);
                        }
                    }
                }
            }, () -> {

            });

            // Only whole numbers are accepted, so intValue() below does not drop a fraction.
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }

    private void showConsignmentPayerDialog() {
        new DeliveryServicesChooseConsignmentPayer(this, data -> {
            // -1 means no payer was chosen, and then nothing is sent.
            if(data != -1)
                updateConsignmentPayer(currentHead.id, data);
        }, () -> {

        }).show();
    }

    /**
     * Expects packageTypes to be non-empty, because get(0) is read before any size check; the only
     * caller shown reaches here only with at least one type. If a dialog is already open or the
     * first type has no Id, the document is closed without asking.
     */
    private void showPackageTypesDialog(int numberOfPackages) {
        if ((packageTypeInput == null || (packageTypeInput != null && !packageTypeInput.isShowing())) && packageTypes.get(0).Id != null) {
            // When the first type's delivery method code is in DPDCodes, no dialog is shown. Every
            // item whose method code equals its package-type code is sent, and each one triggers a
            // close request.
            if (packageTypes.size() > 0 && packageTypes.get(0).DeliveryMethodCode != null && DPDCodes.contains(packageTypes.get(0).DeliveryMethodCode)) {
                for (ResponsePackageTypes item : packageTypes) {
                    if(item.DeliveryMethodCode.equals(item.DeliveryCarrierPackageTypesCode)) {
                        sendPackageType(currentHead.id, Integer.parseInt(item.Id));
                        packageTypeGlobal = Integer.parseInt(item.Id);
                        requestCloseDocument(currentHead);
                    }
                }
            } else if (packageTypes.size() == 1 && (deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA || deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET)) {
                sendPackageType(currentHead.id, Integer.parseInt(packageTypes.get(0).Id));
                packageTypeGlobal = Integer.parseInt(packageTypes.get(0).Id);
                if(deliveryServices != null && deliveryServices.size() > 0) {
                    showDeliveryServices(numberOfPackages);
                    return;
                }
                requestCloseDocument(currentHead);

            } else if (packageTypes.size() == 1 && deliveryCarrierId == IFC.DeliveryCarrier.INTEREUROPA) {
                sendPackageType(currentHead.id, Integer.parseInt(packageTypes.get(0).Id));
                requestCloseDocument(currentHead);
            } else {
                // The preset stays empty unless a positive default exists. Example: 3 packages to
                // a delivery customer with country code "SI" preselect DomesticMultiple; 1 package
                // to a customer abroad preselects InternationalSingle.
                String defPackType = "";
                if (numberOfPackages == 1) {
                    // The delivery customer's country is used when that customer has a name,
                    // otherwise the document customer's. Country code "SI", or country
                    // "Slovenija/Slovenia" or "SI", counts as domestic.
                    if (currentHead.delivery_customer_name != null && !currentHead.delivery_customer_name.isEmpty()) {
                        //gleda dost. strano
                        if (currentHead.delivery_customer_country_code != null && currentHead.delivery_customer_country_code.equals("SI")) {
                            if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle > 0)
                                defPackType = defaultPackageTypes.DomesticSingle.toString();
                        } else if (currentHead.delivery_customer_country != null && (currentHead.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead.delivery_customer_country.equals("SI"))) {
                            if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle > 0)
                                defPackType = defaultPackageTypes.DomesticSingle.toString();
                        } else {
                            if (defaultPackageTypes.InternationalSingle != null && defaultPackageTypes.InternationalSingle > 0)
                                defPackType = defaultPackageTypes.InternationalSingle.toString();
                        }
                    } else {
                        if (currentHead.customer_country_code != null && currentHead.customer_country_code.equals("SI")) {
                            if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle > 0)
                                defPackType = defaultPackageTypes.DomesticSingle.toString();
                        } else if (currentHead.customer_country != null && (currentHead.customer_country.equals("Slovenija/Slovenia") || currentHead.customer_country.equals("SI"))) {
                            if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle > 0)
                                defPackType = defaultPackageTypes.DomesticSingle.toString();
                        } else {
                            if (defaultPackageTypes.InternationalSingle != null && defaultPackageTypes.InternationalSingle > 0)
                                defPackType = defaultPackageTypes.InternationalSingle.toString();
                        }
                    }
                } else if (numberOfPackages > 1) {
                    if (currentHead.delivery_customer_name != null && !currentHead.delivery_customer_name.isEmpty()) {
                        if (currentHead.delivery_customer_country_code != null && currentHead.delivery_customer_country_code.equals("SI")) {
                            if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple > 0)
                                defPackType = defaultPackageTypes.DomesticMultiple.toString();
                        } else if (currentHead.delivery_customer_country != null && (currentHead.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead.delivery_customer_country.equals("SI"))) {
                            if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple > 0)
                                defPackType = defaultPackageTypes.DomesticMultiple.toString();
                        } else {
                            if (defaultPackageTypes.InternationalMultiple != null && defaultPackageTypes.InternationalMultiple > 0)
                                defPackType = defaultPackageTypes.InternationalMultiple.toString();
                        }
                    } else {
                        if (currentHead.customer_country_code != null && currentHead.customer_country_code.equals("SI")) {
                            if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple > 0)
                                defPackType = defaultPackageTypes.DomesticMultiple.toString();
                        } else if (currentHead.customer_country != null && (currentHead.customer_country.equals("Slovenija/Slovenia") || currentHead.customer_country.equals("SI"))) {
                            if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple > 0)
                                defPackType = defaultPackageTypes.DomesticMultiple.toString();
                        } else {
                            if (defaultPackageTypes.InternationalMultiple != null && defaultPackageTypes.InternationalMultiple > 0)
                                defPackType = defaultPackageTypes.InternationalMultiple.toString();
                        }
                    }
                }
                packageTypeInput = new PackageTypesInput(packageTypes, numberOfPackages, defPackType, this, getString(R.string.package_types_input_package_type_header), packageTypeId -> {
                    sendPackageType(currentHead.id, packageTypeId);
                    packageTypeGlobal = packageTypeId;
                    // With delivery services loaded, the type dialog gives way to the services
                    // dialog; otherwise the document is closed now.
                    if(deliveryServices != null && deliveryServices.size() > 0) {
                        packageTypeInput.dismiss();
                        showDeliveryServices(numberOfPackages);
                    }
                    else {
                        requestCloseDocument(currentHead);
                    }
                }, () -> {

                });
                packageTypeInput.show();
            }
        } else {
            requestCloseDocument(currentHead);
        }
    }


    /**
     * Runs asynchronously. The list is replaced only by a non-null body, so after an error it
     * keeps its previous contents, which start out empty.
     */
    public void getPackageTypes(int documentId) {
         RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
         Call<List<ResponsePackageTypes>> call = restInterface.getPackageTypes(documentId);
         call.enqueue(new Callback<List<ResponsePackageTypes>>() {
             @Override
             public void onResponse(Call<List<ResponsePackageTypes>> call, Response<List<ResponsePackageTypes>> response) {
                 if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                     if (response.body() != null) {
                         packageTypes = response.body();
                         return;
                     }
                 }
                 else {
                     return;
                 }
             }

             @Override
             public void onFailure(Call<List<ResponsePackageTypes>> call, Throwable t) {
                 CommonFunctions.requestShowFailure(activity, t);
             }
         });
    }

    /**
     * Blocks until the server answers. An error response, interruption or failed execution gives
     * false.
     */
    public boolean getCashOnDelivery(int documentId) {
        Log.e("Thread ", Thread.currentThread().getName());
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Boolean> future = executor.submit(()->{
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<Boolean> call = restInterface.getCashOnDelivery(documentId);
            Response<Boolean> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();

            return false;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            boolean returnValue = Boolean.TRUE.equals(future.get());

            if (returnValue)
                return returnValue;

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

        return false;

    }

    /**
     * Blocks until the server answers. -1, the same as the field default, stands for an error
     * response or a failed call.
     */
    public int getDeliveryCarrierId(int documentId) {
        Log.e("Thread ", Thread.currentThread().getName());
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Integer> future = executor.submit(()->{
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<Integer> call = restInterface.getDeliveryCarrierId(documentId);
            Response<Integer> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();

            return -1;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            Integer returnValue = future.get();

            if (returnValue != null)
                return returnValue;

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }


        return -1;

    }

    /**
     * Blocks until the server answers. On an error or a null body, chooseConsignmentPayer keeps
     * its value. 1 makes the package flow ask for the payer; 0 sends payer 0 without asking.
     */
    public void getConsignmentPayerSetting(int documentId) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Integer> future = executor.submit(()->{
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<Integer> call = restInterface.getConsignmentPayerSetting(documentId);
            Response<Integer> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();

            return null;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            Integer returnValue = future.get();

            if (returnValue != null)
                chooseConsignmentPayer = returnValue;

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

    }

    /**
     * The document is closed only when the server confirms the update with true; any other answer
     * ends the flow here.
     */
    public void updateConsignmentPayer(int documentHeadId, int payer) {
        RequestConsignmentPayer request = new RequestConsignmentPayer();
        request.DocumentHeadId = documentHeadId;
        request.Payer = payer;

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = restInterface.updateConsignmentPayer(request);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null && response.body().boolVal) {
                        requestCloseDocument(currentHead);
                    }
                    return;
                } else {
                    return;
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void getDeliveryServices(int documentHeadId) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<List<ResponseAdditionalServices>> call;
        call = restInterface.getDeliveryServices(documentHeadId);
        call.enqueue(new Callback<List<ResponseAdditionalServices>>() {
            @Override
            public void onResponse(Call<List<ResponseAdditionalServices>> call, Response<List<ResponseAdditionalServices>> response) {
                // Callbacks run later, so code reading deliveryServices, defaultPackageTypes,
                // checkedServices or upnDefaultSetting before the reply sees the initial values. A
                // null body keeps the previous value.
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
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


    public void getDefaultPackageTypes(int documentHeadId) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseDefaultPackageTypes> call = restInterface.getDefaultPackageTypes(documentHeadId, deliveryCarrierId);
        call.enqueue(new Callback<ResponseDefaultPackageTypes>() {
            @Override
            public void onResponse(Call<ResponseDefaultPackageTypes> call, Response<ResponseDefaultPackageTypes> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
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


    public void sendDeliveryCarrierServices(int headId, List<ResponseAdditionalServices> services) {
        RequestDocumentDeliveryServices requestDocumentDeliveryServices = new RequestDocumentDeliveryServices();
        requestDocumentDeliveryServices.DocumentHeadId = headId;
        requestDocumentDeliveryServices.IdDeliveryCarrier = 3;
        requestDocumentDeliveryServices.Services = services;

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = restInterface.updateDocumentDeliveryServices(requestDocumentDeliveryServices);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    // The document closes only on a true reply; false or an empty body leaves it
                    // open with no message.
                    if (response.body() != null && response.body().boolVal) {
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


    public void sendPackageType(int headId, int packageType) {
        RequestDocumentDeliveryServices requestDocumentDeliveryServices = new RequestDocumentDeliveryServices();
        requestDocumentDeliveryServices.DocumentHeadId = headId;
        requestDocumentDeliveryServices.PackageType = packageType;


        ExecutorService executor = Executors.newFixedThreadPool(1);
        // call.execute() is synchronous, so it runs on a separate single thread; Android rejects
        // network calls on the main thread.
        Callable<ResponseBoolean> callable = () -> {
            ResponseBoolean rb;
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseBoolean> call = restInterface.setPackageType(requestDocumentDeliveryServices);
            Response<ResponseBoolean> response = call.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(this, response)) {
                rb = response.body();
                return rb;
            } else {
                return null;
            }

        };

        Future<ResponseBoolean> f = executor.submit(callable);
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(f, activity);
            // f.get() blocks the calling thread until the server answers, so this method returns
            // only after the package type was sent or failed.
            ResponseBoolean rb = f.get();
            // Only an explicit false is logged; an error or empty body gives null and passes
            // silently, and the caller carries on in every case.
            if (rb != null && !rb.boolVal) {
                Log.e("sendPackageType", getString(R.string.sendPackageType_error));

            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(this, e);
        }

    }


    private void showDeliveryServices(int numberOfPackages) {
        // Skips opening a second services dialog while one is still showing; a null service list
        // skips the dialog entirely.
        if (deliveryServices != null && (deliveryServicesInput == null || !deliveryServicesInput.isShowing())) {
            List<String> supportedServices = getSupportedServices(packageTypeGlobal);
            if (supportedServices == null)
                return;
            if (supportedServices.size() > 0) {
                deliveryServicesInput = new DeliveryServicesInput(deliveryServices, noteMessage, checkedServices, supportedServices,
                        numberOfPackages, packageTypeGlobal, upnDefaultSetting, deliveryCarrierId, activity,
                        (services) -> {
                            sendDeliveryCarrierServices(currentHead.id, services);
                        }, () -> {
                });
                deliveryServicesInput.show();
                // Fragile marking is applied after show(), and only when the position has a
                // positive quantity summed over all locations.
                if (fragile && currentPosition.getDocument_Position_Sum_All_Locations().compareTo(BigDecimal.ZERO) > 0) {
                    deliveryServicesInput.isFragile();
                }

            } else {
                requestCloseDocument(currentHead);
            }
        }
    }


    public List<String> getSupportedServices(int packageType) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        // Same blocking pattern as sendPackageType: the request runs off the main thread and the
        // caller waits on f.get().
        Callable<List<String>> callable = () -> {
            List<String> rb;
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<List<String>> call = restInterface.getSupportedServices(packageType, deliveryCarrierId);
            Response<List<String>> response = call.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                rb = response.body();
                return rb;
            } else {
                return null;
            }

        };

        Future<List<String>> f = executor.submit(callable);
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(f, activity);
            List<String> rb = f.get();
            if (rb != null) {
                return rb;
            }


        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        // Reached on an error response, an empty body or an exception, so callers get null rather
        // than an empty list.
        return null;
    }

    public void getCheckedDeliveryServices(int documentHeadId) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<RequestDocumentDeliveryServices> call = restInterface.getCheckedDeliveryServices(documentHeadId);
        call.enqueue(new Callback<RequestDocumentDeliveryServices>() {
            @Override
            public void onResponse(Call<RequestDocumentDeliveryServices> call, Response<RequestDocumentDeliveryServices> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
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

    public void getUpnDefaultSetting(int documentHeadId) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<Integer> call = restInterface.getUpnDefaultSetting(documentHeadId);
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
        Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        // The scanned location wins over the suggested one. WAREHOUSE_ID is left out when both are
        // null.
        intent.putExtra("LOCATION", currentLocation == null ? currentSuggestedLocation : currentLocation);
        if (currentLocation != null) {
            intent.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);
        } else if (currentSuggestedLocation != null) {
            intent.putExtra("WAREHOUSE_ID", currentSuggestedLocation.id_location_root);
        }
        intent.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        intent.putExtra("CUSTOMER_ID", currentHead.customer_id);
        startActivity(intent);
    }

    private void showPrintLabelActivity(boolean printSscc) {
        Intent intent = new Intent(getApplicationContext(), PrintLabelActivityRefactored.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        intent.putExtra("PRODUCT", currentProduct);
        intent.putExtra("PRINT_SSCC", printSscc);
        if (currentPosition != null) {
            // The cast requires getPicks() to return an actual ArrayList of Parcelable items; any
            // other List type fails at runtime.
            intent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList) currentPosition.getPicks());
        }
        startActivity(intent);
    }


    private void showStockTransferActivity() {
        Intent intent = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        intent.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        intent.putExtra("WAREHOUSE_ID", warehouseId);
        intent.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        startActivity(intent);
    }

    private void showHelpActivity() {
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        intent.putExtra("HELP_FOR_ACTIVITY", "ISSUE_PICKING_POSITION_DETAILS");
        startActivity(intent);
    }

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }


    public void processAfterProductFound(ResponseProduct responseProduct) {


        // A weight-coded EAN-13 scan without a lot on a product of type 2 launches the GS1
        // assembler. Processing does not stop here and continues below.
        if (responseProduct != null && responseProduct.id_product_type == IFC.ProductType.K && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
        }

        // Positions without an order position reject products whose bookkeeping type is not 2 when
        // only services are allowed. Only an info dialog is shown and the product is not taken.
        if (currentPosition.getId_Order_Position() == null && allowOnlyService && responseProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_services_allowed_warning), null, R.drawable.ic_info_outline_white_48dp,
                    ContextCompat.getColor(this, R.color.default_blue), this, null);
            if (!isFinishing()) {
                alertDialog.show();
            }
            return;
        }


        // A null or -1 product id means the position has no product yet, so any scanned product is
        // accepted.
        if (currentPosition.getId_Product() == null || currentPosition.getId_Product() == -1) {

            onProductFound(responseProduct);
            processGS1(gs1AnalyseResult, gs1ProcessStages);


        } else {
            // A different product is refused only when the position is tied to an order position
            // or already has details; otherwise the scanned product replaces it.
            if (responseProduct.id != currentPosition.getId_Product() && (currentPosition.getId_Order_Position() != null || positionHasDetails())) {
                if (!activity.isFinishing()) {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.dialog_product_mismatch), responseProduct.code), null, R.drawable.ic_warning_white_48dp, activity, null);

                    if (!activity.isFinishing()) {
                        alertDialog.show();
                    }
                }

            } else {

                // Same order as the empty-position branch: the product is set first, then the
                // pending GS1 stages are processed.
                onProductFound(responseProduct);
                processGS1(gs1AnalyseResult, gs1ProcessStages);


            }
        }

    }


    private void checkPantheonWarnings(ResponseProduct product) {
        // One warningWasShown flag covers the note, description and technical-description checks.
        // At most one warning dialog appears per activity instance, triggered by the first
        // non-empty field in that order.
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_NOTE_WARNING, getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.note != null && !product.note.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_DESCRIPTION_WARNING, getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.description != null && !product.description.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_TECHNICAL_DESCRIPTION_WARNING, getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.technical_description != null && !product.technical_description.equals("")) {
            showWarningDialog(product);
            warningWasShown = true;
        }
        // The certificate popup has its own flag, so it can still appear after a product warning.
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_CERTIFICATE_WARNING, getApplicationContext()).getIntValue() == 1 && !certificateWasShown && product.certificate_is_required) {
            showCertificatePopup();
            certificateWasShown = true;
        }
    }

    private void checkOtherWarnings(ResponseProduct product) {
        // compareTo ignores scale, so a weight of 0.000 counts as zero just like null and triggers
        // the popup.
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_WEIGHT_WARNING, getApplicationContext()).getIntValue() == 1 && !weightWarningWasShown &&
                (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0)) {
            showWeightPopup();
            weightWarningWasShown = true;
        }

        // Any single missing or zero dimension triggers the popup; for example, length 10, width 5
        // and height 0 still warn.
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_DIMENSION_WARNING, getApplicationContext()).getIntValue() == 1 && !dimensionWarningWasShown &&
                (product.length == null || product.length.compareTo(BigDecimal.ZERO) == 0 || product.width == null || product.width.compareTo(BigDecimal.ZERO) == 0
                        || product.height == null || product.height.compareTo(BigDecimal.ZERO) == 0)) {
            showDimensionPopup();
            dimensionWarningWasShown = true;
        }
    }

    private void showCertificatePopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing()) {
            alertDialog.show();

        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }


    private void showWarningDialog(ResponseProduct product) {
        // One button opens the product info for this product; the other only dismisses the dialog.
        AlertDialogMessageInterface admi = (notUsed) -> {
            requestShowProductInfo(product);
        };

        AlertDialogMessageInterface dismissAction = (notUsed) -> {
            //we do nothing
        };

        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning), null, R.drawable.ic_help_outline_white_48dp, activity,
                admi, dismissAction, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
        if (!activity.isFinishing()) {
            alertDialog.show();
        }

    }

    private void showWeightPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing()) {
            alertDialog.show();

        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showDimensionPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing()) {
            alertDialog.show();

        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }


    public DocumentPositionViewLine.ProductPick findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionViewLine.ProductPick> details) {
        if (details != null) {
            for (DocumentPositionViewLine.ProductPick detail : details) {
                // Returns the first pick with a null or empty SSCC that either has a detail id or
                // is a service pick; picks with neither are skipped.
                if (detail.getSscc_Code() == null || detail.getSscc_Code().isEmpty()) {
                    if (detail.getId_Document_Position_Detail() != null || detail.getIsServicePick())
                        return detail;
                }
            }
        }
        // Never returns null. A null or empty list, or no match, yields a fresh empty ProductPick,
        // so callers must check its fields instead of null.
        return new DocumentPositionViewLine.ProductPick();
    }

    /**
     * Removes the deleted detail and the first empty pick from the current position and rebuilds the SSCC list.
     *
     * @param idDetailDeleted Id of the deleted picking position detail, or null.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {
        // Only the first pick with the deleted detail id is removed. The break right after
        // remove() keeps the index loop from skipping the element that shifts into place.
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getPicks().size(); i++) {
                if (Objects.equals(currentPosition.getPicks().get(i).getId_Picking_Position_Detail(), idDetailDeleted)) {
                    currentPosition.getPicks().remove(i);
                    break;
                }
            }
        }

        // Drops at most one empty pick. Objects.equals uses BigDecimal.equals, which compares
        // scale, so only a zero with scale 0 matches and 0.00 does not.
        for (int i = 0; i < currentPosition.getPicks().size(); i++) {
            if (Objects.equals(currentPosition.getPicks().get(i).getQty_Filled(), BigDecimal.ZERO)) {
                currentPosition.getPicks().remove(i);
                break;
            }
        }

        ObservableList<DocumentPositionItemSSCC> ssccItems = new ObservableArrayList<>();
        for (DocumentPositionViewLine.ProductPick pick : currentPosition.getPicks()) {
            DocumentPositionItemSSCC sscc = new DocumentPositionItemSSCC();
            sscc.setAmount(pick.getQty_Filled());
            sscc.setSSCCCode(pick.getSscc_Code());
            if (pick.getSscc_Code() != null && !pick.getSscc_Code().isEmpty())
                sscc.setViewType(ViewType.SSCC.getValue());
            else
                sscc.setViewType(ViewType.NONE.getValue());
            ssccItems.add(sscc);

            // Items are sorted by view type in ascending order before they are handed to a new
            // adapter.
            Collections.sort(ssccItems, (first, second) -> Integer.compare(first.getViewType(), second.getViewType()));
            itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, ssccItems));
        }

        // For product type 1, the pick without an SSCC becomes the detail that later input is
        // booked against.
        if (currentPosition.getProduct_Type() == 1)
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getPicks());

        // a single item without an SSCC is not worth showing as a list
        if (!ssccItems.isEmpty() && (ssccItems.size() != 1
                || ssccItems.get(0).getViewType() != ViewType.NONE.getValue()))
            itemStub.rvPosSSCC.setVisibility(View.VISIBLE);
        else
            itemStub.rvPosSSCC.setVisibility(View.GONE);
    }

    //region Remote interfaces: logic and functionality
    private void requestGetStockForProduct(int id_product) {
        // A single worker thread runs the call, but get() blocks the calling thread until the
        // response arrives, so this method returns only after the result has been handled. The
        // finally block shuts the executor down even when the call or get() throws.
        final ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            Map<String, String> requestParameters = new HashMap<>();
            // warehouse_id is sent only when a head exists and either the head's source location
            // or the position's warehouse is set. Otherwise the stock is queried by product alone.
            if (currentHead != null && (currentHead.location_from_id != null ||
                    currentPosition.getId_Warehouse() != null))
                requestParameters.put("warehouse_id", String.valueOf(warehouseId));
            requestParameters.put("product_id", String.valueOf(id_product));

            ResponseStockForProductList result = executor.submit(() -> {
                Response<ResponseStockForProductList> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                        .getProductStockScanHelper(requestParameters).execute();

                // An error response or an empty body yields null, and then nothing is shown.
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) {
                    return null;
                }

                return response.body();
            }).get();

            if (result != null) {
                // Exactly one stock row with bookkeeping type 2 skips the list and goes straight
                // to the product lookup.
                if (result.stockList != null && result.stockList.size() == 1 &&
                        (result.stockList.get(0)).id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                    requestGetProduct(id_product, null, "");
                } else {
                    showStockResultsForProduct(result);
                }
            }
        } catch (Exception ex) {
            // Failures of the call reach here wrapped by get() and are reported the same way as
            // direct exceptions.
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    private void updateProductSerialInformation(RequestDocumentPosition request,
                                                DocumentPositionViewLine.ProductPick serial) {
        final ExecutorService
                executor = Executors.newFixedThreadPool(1);

        try {
            ResponseBoolean result = executor.submit(() -> {
                Response<ResponseBoolean> response = WebService.createService(RestInterface.class,
                        "AndroidCommonApi.svc/", this)
                        .updateProductSerialInformation(request).execute();

                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) {
                    return null;
                }

                return response.body();
            }).get();

            // The lot list is updated only when the server answers true. A null or false result
            // leaves it unchanged.
            if (result != null && result.boolVal) {
                lotStub.listAdapter.updateItem(serial);
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    public void requestGetLocation(String location, boolean isScanned) {
        final ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            ResponseLocation result = executor.submit(() -> {
                // The lookup is scoped to the position's navigated location, or to warehouseId
                // when there is none.
                Response<ResponseLocation> response = WebService.createService(RestMasterInterface.class,
                        "AndroidCommonApi.svc/", this)
                        .getLocation(currentPosition.getSource_Id_Location_From() == null ? warehouseId : currentPosition.getSource_Id_Location_From(), location,
                                null, IFC.getWiFi_RSSI(), null).execute();

                if (CommonFunctions.requestIsErrorJson(activity, response, location) || response.body() == null) {
                    return null;
                }

                return response.body();
            }).get();

            // An unknown location or a disallowed usage type keeps the stock for the location
            // hidden.
            if (result == null || !CommonFunctions.getIfLocationUsageTypeIsAllowed(result, activity, getApplicationContext())) {
                this.showStockForLocation = false;
            } else {
                // The scan is accepted directly when there is no position, no navigated location,
                // or the scan matches the navigated location.
                if (currentPosition == null || currentPosition.getSource_Id_Location_From() == null
                        || result.id == currentPosition.getSource_Id_Location_From()) {

                    isLocationConfirmedByUser = true;
                    onLocationFound(result, isScanned);
                    // Flash is 1 while the location is still unconfirmed, else 0. The amount is
                    // allocated minus already on the document, each truncated to int first: 10.5
                    // and 3 give 10 - 3 = 7.
                    ScheduleExternalDeviceTrigger(result.id, result.code, !locationConfirmed ? 1 : 0,
                            currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
                } else {

                    // Switching to a different location is offered only when nothing is on the
                    // document for this position yet. Otherwise a dialog refuses the change.
                    if (currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0
                            && currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0) {
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.dialog_change_navigated_location_title)
                                .setMessage(R.string.dialog_change_navigated_location_message)
                                .setPositiveButton(R.string.change, (dialog, which) -> {
                                    this.showStockForLocation = true;
                                    isLocationConfirmedByUser = true;

                                    // The new location is stored as the navigated one before
                                    // onLocationFound, so later lookups are scoped to it.
                                    currentPosition.setSource_Id_Location_From(result.id);
                                    onLocationFound(result, isScanned);

                                    // When the location changes, serials that are not delegated
                                    // are cleared. The list for the product type is redrawn: lots
                                    // for type 2, serials for types 3 and 4.
                                    if (currentPosition.getProduct_Type() != 1) {
                                        currentPosition.clearAllNonDelegatedSerials();
                                        if (currentPosition.getProduct_Type() == 2)
                                            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
                                        else if (currentPosition.getProduct_Type() == 3 || currentPosition.getProduct_Type() == 4)
                                            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, (dialog, which) -> this.showStockForLocation = true)
                                .show();

                        // Stock stays hidden while the dialog is open. Both buttons set it back to
                        // shown.
                        this.showStockForLocation = false;
                    } else {
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.dialog_change_navigated_location_title)
                                .setMessage(R.string.dialog_change_not_allowed)
                                .setNegativeButton(R.string.cancel, (dialog, which) -> this.showStockForLocation = true)
                                .show();

                        this.showStockForLocation = false;
                    }
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Runs asynchronously. The preconfirmation flag is passed in place of the scanned flag.
     */
    public void requestGetLocationbyId(int location_id) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(null, null, location_id, IFC.getWiFi_RSSI(), null).enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call,
                                   Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null ||
                        !CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext()))
                    return;

                onLocationFound(response.body(), isLocationPreconfirmed);
                ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0,
                        currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Asynchronous lookup of the suggested location. Its barcode is written into the location
     * field before it is evaluated.
     */
    public void requestGetSuggestedLocation(String location) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(currentPosition.getSource_Id_Location_From() == null ? warehouseId : currentPosition.getSource_Id_Location_From(), location,
                        null, IFC.getWiFi_RSSI(), null).enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call,
                                   Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null
                        || !CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext()))
                    return;

                tvLocationCode.setText(response.body().barcode);
                onSuggestedLocationFound(response.body());
                ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0,
                        currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
            }

            private void onSuggestedLocationFound(ResponseLocation response) {
                updateScreenWithCurrentLocation(response);
                // The style is set to awaiting confirmation first and is overwritten below when
                // the location needs no scan.
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

                // The ground location counts as confirmed at once and becomes the current
                // location. Any other location is kept as a suggestion until it is scanned.
                if (response.barcode.equals(getGroundLocation())) {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                    currentLocation = response;
                } else {
                    currentSuggestedLocation = response;
                }
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void ScheduleExternalDeviceTrigger(Integer id_location, String pricer_search_tag, Integer pricer_flash, Integer allowed_show_amount_on_flash) {
        // No trigger is sent for positions with bookkeeping type 2, or when none of the document
        // settings 1047, 1048 and 1050 is 1.
        if (currentPosition != null && currentPosition.getId_Bookkeeping_Type() == 2)
            return;

        if (Session.getDocumentSetting(IFC.DocumentSetting.PRICER_ENABLED, getApplicationContext()).getIntValue() != 1 &&
                Session.getDocumentSetting(IFC.DocumentSetting.JUNGHEINRICH_ENABLED, getApplicationContext()).getIntValue() != 1 &&
                Session.getDocumentSetting(IFC.DocumentSetting.PICKTOLIGHT_ENABLED, getApplicationContext()).getIntValue() != 1)
            return;

        int waitingTime = 1;

        // without flash and amount the trigger is delayed and can still be cancelled by the user
        if (pricer_flash == null && allowed_show_amount_on_flash == null) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.external_devices_action_execution, 5000)
                    .setAction(R.string.cancel, v -> externalDevicesHandler.removeCallbacksAndMessages(null)).show();
            waitingTime = 5000;
        }

        // The amount reaches the server only when setting 1050 is 1. Otherwise null is sent.
        final boolean sendAmount = Session.getDocumentSetting(IFC.DocumentSetting.PICKTOLIGHT_ENABLED, getApplicationContext()).getIntValue() == 1;
        int finalWaitingTime = waitingTime;
        externalDevicesHandler.postDelayed(() -> {
            Integer productId;

            // The product is resolved when the delayed task runs, not when it is scheduled, so a
            // product confirmed during the wait is used. An id of -1 on the position means no
            // product, and null is sent.
            if (productConfirmed && currentProduct != null)
                productId = currentProduct.id;
            else if (currentPosition != null && currentPosition.getId_Product() != null && currentPosition.getId_Product() != -1)
                productId = currentPosition.getId_Product();
            else
                productId = null;

            WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this)
                    .triggerExternalDevices(id_location, Session.getMenu(getApplicationContext()).getId_worker_menu(),
                            pricer_search_tag, pricer_flash, productId, sendAmount ? allowed_show_amount_on_flash : null).enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    // A successful result carries nothing that is used.
                    if (CommonFunctions.requestIsErrorJson(activity, response))
                        return;
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    CommonFunctions.requestShowFailure(activity, t);
                }
            });
        }, finalWaitingTime);
    }

    public void requestGetSuggestedLocationByLocationId(int location_id) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this)
                .getLocation(null, null, location_id, IFC.getWiFi_RSSI(), null).enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call,
                                   Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null
                        || !CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext()))
                    return;

                onSuggestedLocationFound(response.body());
                ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0,
                        currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
            }

            private void onSuggestedLocationFound(ResponseLocation response) {
                updateScreenWithCurrentLocation(response);
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

                // Unlike the lookup by code, a location that matches the navigated one and has
                // blockade 1 is also accepted without a scan.
                if (response.barcode.equals(getGroundLocation()) || (currentPosition.getSource_Id_Location_From() != null
                        && response.id == currentPosition.getSource_Id_Location_From() && response.blockade == 1)) {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                    currentLocation = response;
                } else {
                    currentSuggestedLocation = response;
                }
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }
    //endregion

    /**
     * Convert a picking position into a picking position placeholder.
     *
     * @param documentPositionView A picking position.
     * @return The new position placeholder, which can be given to the back-end as a document
     * position.
     */
    private RequestPickingPositionPlaceholder generateRequestDocumentPosition(DocumentPositionViewLine documentPositionView) {
        // Fallbacks: the product id comes from the current product when the position has none, and
        // -1 when neither exists. The picking position is -1 when null. The detail is taken from
        // the first pick, or null when there are no picks. The navigated location falls back to
        // currentLocationId, which starts at -1.
        RequestPickingPositionPlaceholder requestDocumentPosition = new RequestPickingPositionPlaceholder();

        requestDocumentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        requestDocumentPosition.id_document_head = currentHead.id;

        requestDocumentPosition.expected_amount = documentPositionView.getQty_Allocated_Now();
        requestDocumentPosition.sum_amount = documentPositionView.getQty_Already_OnDoc();

        requestDocumentPosition.id_product = (documentPositionView.getId_Product() == null || documentPositionView.getId_Product() == -1) ?
                (currentProduct == null ? -1 : currentProduct.id) : documentPositionView.getId_Product();
        requestDocumentPosition.id_picking_position = documentPositionView.getId_Order_Position() == null ?
                -1 : documentPositionView.getId_Order_Position();
        requestDocumentPosition.id_picking_position_detail = documentPositionView.getPicks().isEmpty() ? null :
                documentPositionView.getPicks().get(0).getId_Picking_Position_Detail();
        requestDocumentPosition.id_document_position = documentPositionView.getId_Document_Position();

        requestDocumentPosition.id_product_type = documentPositionView.getProduct_Type();

        requestDocumentPosition.id_location_navigated = documentPositionView.getSource_Id_Location_From() != null ?
                documentPositionView.getSource_Id_Location_From() : currentLocationId;

        return requestDocumentPosition;
    }

    /**
     * Looks up products by id or barcode and applies the result. The calling thread waits until
     * the service answers. serialOrLot is part of the reuse key only and is not sent to the
     * service.
     */
    private void requestGetProduct(Integer id, String barcode, String serialOrLot) {
        // A repeated request reuses the last response instead of calling the service again
        if (Objects.equals(id, lastId) && Objects.equals(barcode, lastBarcode) &&
                Objects.equals(serialOrLot, lastSerialOrLot)) {
            if (lastResponse != null) {
                processResponse(lastResponse);
            }
            return;
        }

        // The call runs on a one-thread pool because Android does not allow network calls on the
        // main thread. The caller still blocks in get() until it finishes. The finally block shuts
        // the pool down so its thread can end.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        try {
            ResponseProductList productList = executorService.submit(() -> {
                RestMasterInterface iMasterService = WebService.createService(RestMasterInterface.class,
                        "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this);

                Call<ResponseProductList> getProductCall = iMasterService
                        .getProducts(id, warehouseId, barcode, null, 0);
                Response<ResponseProductList> response = getProductCall.execute();
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode) || response.body() == null) {
                    return null;
                }
                return response.body();
            }).get();
            // The key and response are stored only on success. A failed or error lookup with the
            // same arguments therefore calls the service again next time.
            if (productList != null) {
                lastId = id;
                lastBarcode = barcode;
                lastSerialOrLot = serialOrLot;
                lastResponse = productList;
                processResponse(productList);
            }
        } catch (Exception e) {
            // Catching Exception also covers the ExecutionException that get() throws when the
            // task itself fails, and the InterruptedException from waiting.
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executorService.shutdown();
        }
    }

    private void processResponse(ResponseProductList response) {
        // One match is applied straight away. Several matches open a list dialog and are applied
        // when a row is tapped. An empty list does nothing. The third trigger argument is 0 once
        // the product is confirmed and 1 before that. The last argument is the quantity still to
        // pick. Each quantity is truncated to int before subtracting, so 10.7 allocated and 4.2
        // already on the document gives 10 - 4 = 6.
        if (response.productList.size() == 1) {
            processAfterProductFound(response.productList.get(0));
            checkPantheonWarnings(response.productList.get(0));
            checkOtherWarnings(response.productList.get(0));
            ScheduleExternalDeviceTrigger(warehouseId, response.productList.get(0).code, productConfirmed ? 0 : 1, currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
        }
        else if (response.productList.size() > 1) {
            AlertDialogProductListRowClicked listener = product -> {
                processAfterProductFound(product);
                checkPantheonWarnings(product);
                checkOtherWarnings(product);
                ScheduleExternalDeviceTrigger(warehouseId, product.code, productConfirmed ? 0 : 1, currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());

            };
            CommonFunctions.getProductListDialog(activity, response, listener).show();
        }
    }


    /**
     * Returns the first product for the barcode. It returns null on an empty list, an error
     * response or a failed call. A wait message is shown while the future runs.
     */
    private ResponseProduct ProductRequest_Synchronous(String barcode) {

        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = null;

        future = executorService.submit(() -> {
            RestMasterInterface iMasterService = WebService.createService(RestMasterInterface.class,
                    "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this);
            Call<ResponseProductList> getProductCall = iMasterService
                    .getProducts(null, warehouseId, barcode, null, 0);
            Response<ResponseProductList> response = getProductCall.execute();
            // The null body and empty list are tested before the error check, so those cases
            // return null without requestIsErrorJson running.
            if (response.body() == null || (response.body().productList.size() <= 0) || CommonFunctions.requestIsErrorJson(activity, response, barcode)) {
                return null;
            }

            return response.body();
        });
        executorService.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);
            ResponseProductList res = future.get();
            if (res != null) {
                // Only the first match is used, even when the service returns several.
                return res.productList.get(0);
            }

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }


    private void requestGetSuggestedProduct(Integer id_product_suggested, String barcodeFilter) {
        // The last getProducts argument carries whether the location is confirmed, as 1 or 0. The
        // other product lookups pass 0 there.
        int locationId = locationConfirmed ? 1 : 0;

        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executorService.submit(() -> {
            RestMasterInterface iMasterService = WebService.createService(RestMasterInterface.class,
                    "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this);
            Call<ResponseProductList> getSuggestedProductCall = iMasterService
                    .getProducts(id_product_suggested, warehouseId, barcodeFilter, null, locationId);
            Response<ResponseProductList> response = getSuggestedProductCall.execute();
            if (response.body() == null || CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }
            return response.body();
        });
        executorService.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);
            // Once the future has completed, each get() returns the same result without running
            // the task again.
            if (future == null || future.get() == null || future.get().productList == null)
                return;
            if (future.get().productList.size() == 1) {
                onSuggestedProductFound(future.get().productList.get(0));
            } else if (future.get().productList.size() > 1) {
                AlertDialogProductListRowClicked listener = this::onSuggestedProductFound;
                CommonFunctions.getProductListDialog(activity, future.get(), listener).show();
            }

        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Shows the product as awaiting confirmation and stores it as the suggested product, not as
     * currentProduct. productConfirmed is not changed here.
     */
    public void onSuggestedProductFound(ResponseProduct responseProduct) {
        updateScreenWithCurrentProduct(responseProduct);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        updateScreenWithProductDefaultLocation(responseProduct);
        changeViewStub(responseProduct.id_product_type);
        currentSuggestedProduct = responseProduct;
        checkPantheonWarnings(responseProduct);
        checkOtherWarnings(responseProduct);
        ScheduleExternalDeviceTrigger(warehouseId, responseProduct.code, productConfirmed ? 0 : 1, currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
    }

    /**
     * Builds the document, user and version rows only when the session has both a menu and a
     * worker. The product info screen opens only after the asynchronous call returns a body.
     */
    public void requestShowProductInfo(final ResponseProduct product) {
        if (activity == null) {
            return;
        }

        // Without a code nothing is requested and a warning is shown instead. The warning is
        // skipped if the activity is finishing.
        if (product == null || product.code == null) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing()) {
                alert.show();
            }
            return;
        }
        InfoElementList infoElementList = new InfoElementList();
        if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
            InfoElement documentInfoElement = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_document_name))
                    .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                    .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type()));

            infoElementList.infoElementRows.add(documentInfoElement);

            InfoElement userInfoElement = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user()));

            infoElementList.infoElementRows.add(userInfoElement);

            InfoElement versionInfoElement = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_version))
                    .setInfoValue(Session.getVersion(getApplicationContext()));

            infoElementList.infoElementRows.add(versionInfoElement);
        }

        RestMasterInterface iService = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity);
        Call<ResponseProductInfo> getProductInfoCall = iService.getProductInfo(product.id);
        getProductInfoCall.enqueue(new Callback<ResponseProductInfo>() {
            @Override
            public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() == null) {
                        return;
                    }
                    CommonFunctions.showProductInformationScreen(activity, infoElementList, product, response.body(), currentHead);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * The scanned flag is passed through unchanged to the response handler.
     */
    private void requestCheckIfProductOrLocation(String barcode, boolean scanned) {
        RestMasterInterface iService = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseProductOrLocation> ifProductOrLoactionCall = iService.checkIfProductOrLocation(barcode);
        ifProductOrLoactionCall.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                onCheckIfProductOrLocation(response.body(), scanned);
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);

            }
        });
    }

    /**
     * Only picks that have a position detail id exist on the server. If none do, the selected rows
     * are removed from the lists locally, selection mode ends, the default menu returns and no
     * request is sent.
     */
    public void requestDeleteSerials(Set<DocumentPositionViewLine.ProductPick> pickingProducts) {

        RequestDocumentPositionDetailIds request = new RequestDocumentPositionDetailIds();

        Set<Integer> ids = new HashSet<>();
        for (DocumentPositionViewLine.ProductPick pickingProduct : pickingProducts) {
            if (pickingProduct.getId_Document_Position_Detail() != null)
                ids.add(pickingProduct.getId_Document_Position_Detail());
        }

        // Cleared first so that the set holds only the ids of the latest delete request, which the
        // response handler may read.
        currentDeleteDetailsIds.clear();
        if (ids.isEmpty()) {
            if (lotStub != null)
                if (lotStub.listAdapter != null)
                    lotStub.listAdapter.removeSelected();
            if (serialStub != null)
                if (serialStub.listAdapter != null)
                    serialStub.listAdapter.removeSelected();

            serialStub.listAdapter.ToggleCheckBoxVisibilityFromActivity(false);
            currentMenu = defaultMenu;
            this.invalidateOptionsMenu();
            return;
        }

        currentDeleteDetailsIds = ids;

        request.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        request.documentPositionDetailIds.addAll(ids);

        RestInterface iService = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        Call<ResponseDocumentPositionDetail> deleteDocumentPositionDetailsCall = iService.deletePickingPositionDetails(request);
        deleteDocumentPositionDetailsCall.enqueue(new Callback<ResponseDocumentPositionDetail>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                onDeletePositionDetailsResponse(response.body());
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);

            }
        });
    }

    /**
     * The package date is sent as year-month-day, for example four-digit year, then two-digit
     * month, then two-digit day, joined by hyphens, in the device's default time zone. With no
     * package date an empty string is sent.
     */
    public void requestCheckIfExpectedAmountProcessed(ResponseDocumentHead currentHead) {
        String date = "";
        if (this.packageDatePosition != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            date =  sdf.format(this.packageDatePosition);
        }

        RestInterface service = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        Call<ResponseDocumentPositionList> getDocumentPositionLinesCall = service.getIssuePickingDocumentPositionList(currentHead.id, false, null, date);
        getDocumentPositionLinesCall.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                checkClosePermissions(response.body());
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);

            }
        });
    }

    /**
     * A true answer resets showAlert and checks close permissions against the position list
     * already held. A false answer moves to the next position only when the preference and
     * isAutoForwardAllowed both allow it.
     */
    public void requestIsDocumentExactlyProcessed(ResponseDocumentHead documentHead) {
        if (documentHead == null)
            return;

        RestInterface iService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> getExactlyCall = iService.isDocumentExactlyProcessed(documentHead.id);
        getExactlyCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {


                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }

                if (response.body().boolVal) {

                    showAlert = true;
                    checkClosePermissions(mDocumentPositionList);
                } else if (CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed") && isAutoForwardAllowed()) {
                    callPositionNavigation(1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);

            }
        });
    }

    public void requestSetNumberOfPackages(int headId, int numberOfPackages) {

        RestInterface iService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this);
        Call<ResponseBoolean> numberOfPackagesCall = iService.setNumberOfPackagesOnDocumentHead(headId, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());
        numberOfPackagesCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // && binds tighter than ||. The document is closed either when the count
                        // was saved with no delivery services, no package types and a carrier
                        // outside the listed ids, or when the count was saved and is 0.
                        if (response.body().boolVal && deliveryServices != null && deliveryServices.size() == 0 && packageTypes.size() == 0
                                && deliveryCarrierId != IFC.DeliveryCarrier.TNT && deliveryCarrierId != IFC.DeliveryCarrier.DPD && deliveryCarrierId != IFC.DeliveryCarrier.POSTA_SLOVENIJA && deliveryCarrierId != IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET && deliveryCarrierId != IFC.DeliveryCarrier.INTEREUROPA
                                || response.body().boolVal && numberOfPackages == 0) {
                            requestCloseDocument(currentHead);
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


    /**
     * Navigates to the documents list only when the service reports the document closed.
     */
    public void requestCloseDocument(ResponseDocumentHead currentHead) {
        RestInterface iService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> closeDocumentCall = iService.closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), currentHead.id, 0);
        closeDocumentCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                if (response.body().boolVal) {
                    callDocumentsActivity();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Passes null serial, due date and lot, so the expiry and delegation checks are skipped.
     */
    public void requestCreateNewDocumentPosition(final BigDecimal changedAmount, String productSerialText) {
        requestCreateNewDocumentPosition(changedAmount, productSerialText, null, null, null);
    }

    /**
     * Returns silently without a current head or product. Otherwise it either stops with a message
     * or continues to checkOvershoot.
     */
    public void requestCreateNewDocumentPosition(final BigDecimal newAmount, String productSerialText, final String serial, final Date dueDate, final String serialLot) {
        if (currentHead == null || currentProduct == null)
            return;

        boolean execute = true;
        // A setting value of 0 turns the check off, 2 asks the user, and any other positive value
        // blocks the entry. Only the date parts are compared, so a due date of today does not
        // count as expired.
        if (dueDate != null && (CommonFunctions.isAfterPantheonMinDate(dueDate))) {
            // Document setting 2006: handling of an expired serial/LOT due date
            int value = Session.getDocumentSetting(IFC.DocumentSetting.CHECK_IF_SERIAL_DUE_DATE_EXPIRED, getApplicationContext()).getIntValue();
            if (value > 0) {
                if (CommonFunctions.compareDatePart(dueDate, new Date()) < 0) {
                    if (value == 2) {
                        // Answering yes is the only way on for an expired date, because execute is
                        // set false in both branches and the direct checkOvershoot call below is
                        // skipped.
                        BlockingAlertDialogBuilder.with(this)
                                .setMessage(this.getString(R.string.serial_due_date_expired_warning))
                                .setPositiveButton(R.string.yes, (d, i) -> checkOvershoot(newAmount, productSerialText, serial, dueDate, serialLot))
                                .setNegativeButton(R.string.no, (d, i) -> {
                                    // Resets the pending amount and counter so the rejected
                                    // quantity is not carried into the next entry.
                                    diffAmount = BigDecimal.ZERO;
                                    if (itemStub != null) {
                                        itemStub.clearAmountCounter();
                                    }
                                }).show();
                    } else {
                        // Resets the pending amount and counter so the blocked quantity is not
                        // carried into the next entry.
                        diffAmount = BigDecimal.ZERO;
                        if (itemStub != null) {
                            itemStub.clearAmountCounter();
                        }
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(this.getString(R.string.BLX_67), null,
                                R.drawable.ic_lock_white_48dp, this, null);
                        if (!isFinishing()) {
                            alert.show();
                        }
                    }
                    execute = false;
                }
            }

        }

        if (execute) {
            // Applies only to delegated positions and a non-empty serial that is not among the
            // position's serials or LOTs. A null or empty serial skips the check.
            if (serial != null && !serial.isEmpty() && currentPosition.getIs_Delegated()
                    && !currentPosition.serialOrLOTExists(serial)) {
                // Document setting 1046: whether serials that were not delegated are allowed
                boolean disallow = Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_NUMBER_IS_OPTIONAL, getApplicationContext()).getIntValue() == 0;

                if (disallow) {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(this.getString(R.string.intended_serial_is_mandatory_message), null,
                            R.drawable.ic_warning_white_48dp, this, null);
                    if (!isFinishing()) {
                        alert.show();
                    }
                    return;
                }

            }
            checkOvershoot(newAmount, productSerialText, serial, dueDate, serialLot);
        }
    }

    private void checkOvershoot(final BigDecimal newAmount, String barcode, final String serial, final Date dueDate, final String serialLot) {
        BigDecimal overshot = getAmountOvershootForOrderPositionDetail(newAmount, currentPosition.getReservationStockCappedBlock());

        // A null overshoot means the amount is not valid. Nothing is sent, and the pending
        // difference and counter are reset when the dialog closes.
        if (overshot == null) {
            BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.position_details_if_amount_not_valid_message)).setPositiveButton(R.string.ok, (di, i) -> {
            }).setOnDismissListener(di -> {
                diffAmount = BigDecimal.ZERO;
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }
            }).show();
            return;
        }
        // Which way counts as an overshoot depends on the sign of the ordered quantity. When the
        // ordered quantity is zero or more, a positive overshoot counts. When it is negative, a
        // negative overshoot counts.
        boolean toCompare = currentPosition.getQty_Ordered_Normalized().signum() >= 0 ? overshot.compareTo(BigDecimal.ZERO) > 0 : overshot.compareTo(BigDecimal.ZERO) < 0;
        boolean returnNegOnDocBypass = (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, getApplicationContext()).getIntValue() == 1) && currentPosition.getQty_OnDoc_After().compareTo(BigDecimal.ZERO) < 0 && overshot.compareTo(BigDecimal.ZERO) < 0;
        // the amount overshoots the ordered amount, or a negative overshoot is made while the amount on the document is negative
        if (toCompare || returnNegOnDocBypass) {
            // With reservations capping the stock, the user confirms, and the capped amount is
            // then sent.
            if (currentPosition.getReservationStockCappedBlock()) {
                BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message_because_of_reservations)).setPositiveButton(R.string.ok, (di, i) -> {
                    // Sends the amount capped to what is allowed. For example, a new amount of 12
                    // with an overshoot of 2 sends 10.
                    executePushMessage(newAmount.subtract(overshot), barcode, serial, dueDate, serialLot);
                }).setOnDismissListener(di -> {
                    diffAmount = BigDecimal.ZERO;
                    if (itemStub != null) {
                        itemStub.clearAmountCounter();
                    }
                }).show();
            } else {
                // If the amount already on the document has reached the ordered total (compared in
                // the direction of its sign), nothing is sent. The user only sees a lock message.
                if ((currentPosition.getQty_Ordered_Total_For_Position().compareTo(BigDecimal.ZERO) < 0
                        ? (currentPosition.getQty_Already_OnDoc().compareTo(currentPosition.getQty_Ordered_Total_For_Position()) <= 0)
                        : (currentPosition.getQty_Already_OnDoc().compareTo(currentPosition.getQty_Ordered_Total_For_Position()) >= 0))) {
                    AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.picking_position_details_expected_amount_reached_message), null, R.drawable.ic_lock_white_48dp, this, null);
                    if (!isFinishing()) {
                        alertWithMessage.show();
                    }
                    diffAmount = BigDecimal.ZERO;
                    if (itemStub != null) {
                        itemStub.clearAmountCounter();
                    }
                } else {
                    BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message)).setPositiveButton(R.string.ok, (di, i) -> {
                        executePushMessage(newAmount.subtract(overshot), barcode, serial, dueDate, serialLot);
                    }).setOnDismissListener(di -> {
                        diffAmount = BigDecimal.ZERO;
                        if (itemStub != null) {
                            itemStub.clearAmountCounter();
                        }
                    }).show();

                }
            }
        } else {
            // Within the limit, the amount is sent unchanged.
            executePushMessage(newAmount, barcode, serial, dueDate, serialLot);
        }
    }

    public void executePushMessage(BigDecimal changedAmount, String barcode, String serial, Date dueDate, String serialLot) {
        // A repeated amount is only logged and is still processed.
        if (guardValue.compareTo(changedAmount) == 0) {
            Log.e("COUNTERE", "ne sme biti enak: " + changedAmount);
        } else {
            guardValue = changedAmount;
        }

        // item amounts are debounced: only the latest amount is sent after a second
        if (currentProduct.id_product_type == IFC.ProductType.N) {
            // cancel(false) only stops a task that has not started yet. A task that is already
            // running still sends its amount.
            if (scheduledFuture != null && !scheduledFuture.isDone()) {
                scheduledFuture.cancel(false);
            }
            latestValue = changedAmount;
            // Only the latest amount reaches the server. The task reads latestValue when it fires,
            // not when it is scheduled. For example, changes to 3, 4 and 5 within a second send
            // only 5, one second after the last change. The Thread is used only as a Runnable, and
            // its body hands the work to the UI thread.
            Thread runDelayedTask = new Thread(() -> {
                activity.runOnUiThread(() -> {
                    pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot);
                });
            });
            scheduledFuture = scheduleTaskExecutor.schedule(runDelayedTask, 1000, TimeUnit.MILLISECONDS);
        } else {
            pushPositionMessageToServer(changedAmount, barcode, serial, dueDate, serialLot);
        }
    }

    void pushPositionMessageToServer(BigDecimal newAmount, String barcode, String serial, Date dueDate, String serialLot) {
        // Marks a request as in progress. Every exit below sets it back to true, including the
        // finally block.
        doneSendingAddAmountRequest = false;


        if (serial != null && !serial.trim().isEmpty()) {
            boolean serialOnPicks = false;
            if (currentPosition != null) {
                for (DocumentPositionViewLine.ProductPick pick : currentPosition.getPicks()) {
                    if (serial.equalsIgnoreCase(pick.getSerial())) {
                        serialOnPicks = true;
                        break;
                    }
                }
            }
            // a serial that is not on the picks is refused when a pick has an intended serial and the setting makes it mandatory
            if (!serialOnPicks) {
                if (currentPosition != null) {
                    // Only the first delegated pick decides. If setting 1046 is 0, a serial that
                    // is not on the picks is refused. Otherwise the loop stops and the serial is
                    // accepted.
                    for (DocumentPositionViewLine.ProductPick pick : currentPosition.getPicks()) {
                        if (pick.getIs_Delegated()) {
                            if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_NUMBER_IS_OPTIONAL, getApplicationContext()).getIntValue() == 0) {
                                runOnUiThread(() -> {
                                    AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), null, R.drawable.ic_lock_white_48dp, IssuePickingPositionDetailsActivityRefactored.this, null);
                                    if (!isFinishing()) {
                                        alertWithMessage.show();
                                    }
                                });

                                if (itemStub != null)
                                    itemStub.clearAmountCounter();
                                diffAmount = BigDecimal.ZERO;
                                doneSendingAddAmountRequest = true;
                                itemStubOnChangeAmountBuffer.clear();
                                return;
                            }
                            break;
                        }
                    }
                }
            }
        }
        // With setting 1026 at 1, the amount must be a whole multiple of the pack size when that
        // size is above 1. Product type 3 is exempt. For example, with a pack of 6, 12 passes and
        // 10 is refused (remainder 4).
        if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 1 && currentProduct.id_product_type != IFC.ProductType.S && currentProduct.amount_in_pack_for_product != null && currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0) {
            if (newAmount.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product), null, R.drawable.ic_warning_white_48dp, activity, null);

                        alert.show();
                    }
                });

                if (itemStub != null)
                    itemStub.clearAmountCounter();
                diffAmount = BigDecimal.ZERO;
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();
                return;
            }
        }
        // Same rule as above, but setting 1026 at 2 uses the second pack size.
        if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 2 && currentProduct.id_product_type != IFC.ProductType.S && currentProduct.amount_in_pack_for_product_2 != null && currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0) {
            if (newAmount.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2), null, R.drawable.ic_warning_white_48dp, activity, null);
                        alert.show();
                    }
                });

                if (itemStub != null)
                    itemStub.clearAmountCounter();
                diffAmount = BigDecimal.ZERO;
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();
                return;
            }
        }


        // Amounts with decimals are refused when checkAllowDecimal does not allow them.
        if (!checkAllowDecimal(newAmount)) {
            AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alertWithMessage.show();
            }
            diffAmount = BigDecimal.ZERO;
            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }


        // a zero amount on a lot or serial deletes the current detail
        if (newAmount.compareTo(BigDecimal.ZERO) == 0 && currentProduct.id_product_type != IFC.ProductType.N) {

            if (currentPosition.getProduct_Type() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.getCheckedItems().add(this.currentPositionDetail);
                    runOnUiThread(() -> requestDeleteSerials(lotStub.listAdapter.getCheckedItems()));
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();

                }

            } else if ((currentPosition.getProduct_Type() == 3) || (currentPosition.getProduct_Type() == 4)) {
                if (serialStub != null && serialStub.listAdapter != null) {


                    serialStub.listAdapter.getCheckedItems().add(this.currentPositionDetail);
                    runOnUiThread(() -> requestDeleteSerials(serialStub.listAdapter.getCheckedItems()));
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();

                }
            }
        } else {
            // send the new amount to the server and wait for the answer
            ExecutorService executorService = Executors.newFixedThreadPool(1);
            try {

                final ResponseDocumentPositionDetail responseDocumentPositionDetail =
                        executorService.submit(() -> {

                            RequestDocumentPosition requestDocumentPosition = new RequestDocumentPosition();
                            requestDocumentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();

                            // The position id is left out after the server has deleted the detail
                            // in an earlier answer.
                            if (!positionDetailDeleted) {
                                requestDocumentPosition.id = currentPosition.getId_Document_Position();
                            }

                            requestDocumentPosition.document_position_detail_id = currentPositionDetail.getId_Document_Position_Detail();

                            // A negative amount is sent only when setting 1036 is 1. Otherwise
                            // zero is sent and a warning is shown.
                            if (newAmount.compareTo(BigDecimal.ZERO) < 0) {
                                if (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, IssuePickingPositionDetailsActivityRefactored.this).getIntValue() == 1) {
                                    requestDocumentPosition.new_amount = newAmount;
                                } else {
                                    requestDocumentPosition.new_amount = BigDecimal.ZERO;
                                    activity.runOnUiThread(() -> {
                                        AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.allow_negative_amount_setting_is_turned_off), null,
                                                R.drawable.ic_warning_white_48dp, activity, null);
                                        if (!activity.isFinishing()) {
                                            alert.show();
                                        }
                                    });
                                }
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
                            requestDocumentPosition.id_picking_position = currentPosition.getId_Order_Position();
                            requestDocumentPosition.id_picking_position_detail = currentPositionDetail.getId_Picking_Position_Detail();

                            requestDocumentPosition.barcode_full = barcodeFull;
                            requestDocumentPosition.product_code = productCode;

                            // expected_amount can be set three times, and the last one wins. It
                            // starts as the quantity allocated now. A pick with a matching serial
                            // replaces it with that pick's detail quantity. A current detail then
                            // replaces it with the detail's own quantity.
                            requestDocumentPosition.expected_amount = currentPosition.getQty_Allocated_Now();


                            if (serial != null) {
                                requestDocumentPosition.serial = serial;

                                for (DocumentPositionViewLine.ProductPick pick : currentPosition.getPicks()) {
                                    if (serial.equalsIgnoreCase(pick.getSerial())) {
                                        requestDocumentPosition.expected_amount = pick.getQty_Ordered_On_Detail();
                                        break;
                                    }
                                }
                            }
                            if (serialLot != null) {
                                requestDocumentPosition.serial_lot = serialLot;
                            }
                            requestDocumentPosition.setSerialDueDate(dueDate);
                            if (currentPositionDetail != null) {
                                requestDocumentPosition.expected_amount = currentPositionDetail.getQty_Ordered_On_Detail();
                                requestDocumentPosition.product_serial_description = currentPositionDetail.getDescription();
                                requestDocumentPosition.product_serial_note = currentPositionDetail.getNote();
                                requestDocumentPosition.setManufactureDate(currentPositionDetail.getManufacture_Date());
                                requestDocumentPosition.product_serial_cleanliness = currentPositionDetail.getCleanliness();
                                requestDocumentPosition.product_serial_quarantine = currentPositionDetail.getQuarantine();
                                requestDocumentPosition.product_serial_variety = currentPositionDetail.getVariety();
                                requestDocumentPosition.product_serial_country_code = currentPositionDetail.getCountry_Code();
                                // When a current detail exists, currentProductId replaces the
                                // product id set above.
                                requestDocumentPosition.id_product = currentProductId;
                            }

                            Call<ResponseDocumentPositionDetail> restCall = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createNewDocumentPosition(requestDocumentPosition);

                            diffAmount = BigDecimal.ZERO;

                            Response<ResponseDocumentPositionDetail> response = restCall.execute();
                            // The value reported with an error is the serial, or the lot when the
                            // serial is null or empty. An error answer or an empty body yields
                            // null.
                            if (!CommonFunctions.requestIsErrorJson(activity, response, barcode, serial == null || serial.isEmpty() ? serialLot : serial, refund.booleanValue()) && response.body() != null) {
                                return response.body();
                            }
                            return null;
                        }).get();
                if (responseDocumentPositionDetail != null) {

                    // With setting 1037 at 1, a lot note is written for every delegated pick whose
                    // serial differs from the scanned one.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.SET_POSITION_NOTE_IF_SERIAL_OR_DATE_NOT_AS_EXPECTED, activity).getIntValue() == 1) {
                        for (DocumentPositionViewLine.ProductPick pick : currentPosition.getPicks()) {
                            if (pick.getSerial() != null && !(serial).equals(pick.getSerial())) {
                                if (pick.getIs_Delegated()) {
                                    requestWriteLotNoteToPositionDetail_Synchronous(responseDocumentPositionDetail.id);
                                }
                            }
                        }
                    }


                    // idDetailDeleted means the server removed the detail. The flag is kept for
                    // the next request.
                    if (responseDocumentPositionDetail.idDetailDeleted != null) {
                        positionDetailDeleted = true;
                        onDeletePositionDetailsResponse(responseDocumentPositionDetail);
                    } else {
                        positionDetailDeleted = false;
                        onCreatedDocumentPositionResponse(responseDocumentPositionDetail);
                    }

                    if (responseDocumentPositionDetail != null && currentPosition.getProduct_Type() == 1) {
                        updateTypeNDetails(responseDocumentPositionDetail.idDetailDeleted);
                    }
                } else {
                    diffAmount = BigDecimal.ZERO;
                }

                // The remaining quantity is truncated to whole numbers before the subtraction. For
                // example, 10.5 allocated with 4 on the document gives 10 - 4 = 6.
                ScheduleExternalDeviceTrigger(warehouseId, null, null, currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());

                doneSendingAddAmountRequest = true;
                // replay the amount changes that came in while the request was running
                if (itemStubOnChangeAmountBuffer.size() > 0) {
                    for (Pair<BigDecimal, String> pair : itemStubOnChangeAmountBuffer) {
                        itemStubOnChangeAmount(pair.first, pair.second);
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

                executorService.shutdown();
            }
        }
        // Cleared so the next request does not send the full barcode of an earlier scan.
        barcodeFull = null;
    }

    //region Helper Methods

    private void requestGetStockData(int idProduct, int idLocation, final String barcode, final String lotOrSerial) {
        // The request runs on a worker thread, but future.get() below blocks the caller until it
        // returns. A new single-thread executor is made per call and shut down in finally.
        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<ResponseStock> future = fixedExecutor.submit(() -> {
            Call<ResponseStock> call =
                    WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                            .getStockData(idProduct, idLocation, lotOrSerial, this.currentHead.id);

            Response<ResponseStock> response = call.execute();

            // A null result means the error was already handled or the body was empty. The caller
            // then shows nothing further.
            if (CommonFunctions.requestIsErrorJson(activity, response, barcode)) return null;
            if (response.body() == null) return null;

            return response.body();
        });

        try {
            ResponseStock stockData = future.get();
            // A positive stock amount proceeds. A zero or negative amount proceeds only when a lot
            // or serial was given and the server allows creating new stock. Otherwise a warning is
            // shown and the single-lot auto confirm is reset.
            if (stockData != null && stockData.detail_amount.compareTo(BigDecimal.ZERO) > 0) {
                onStockDataResponse(stockData, barcode, lotOrSerial);
            } else if (stockData != null && stockData.detail_amount.compareTo(BigDecimal.ZERO) <= 0) {
                if (lotOrSerial == null) {
                    isSingleLotAutoConfirmed = false;
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_31", activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!this.activity.isFinishing()) // Show alert only if activity is running
                        alert.show();
                } else if (stockData.create_new_stock) {
                    onStockDataResponse(stockData, barcode, lotOrSerial);
                } else{
                    isSingleLotAutoConfirmed = false;
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_21", "", lotOrSerial, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!this.activity.isFinishing()) // Show alert only if activity is running
                        alert.show();
                }
            }
        } catch (Exception e) {
            isSingleLotAutoConfirmed = false;
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            fixedExecutor.shutdown();
        }
    }

    private void requestGetStockDataAllSerials(int idProduct, int idLocation) {
        // Only product type 2 loads all serials. For any other type, or with no product, no
        // request is made.
        if (this.currentProduct == null || this.currentProduct.id_product_type != IFC.ProductType.K) return;

        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<List<ResponseStockAllSerials>> future = fixedExecutor.submit(() -> {
            Call<List<ResponseStockAllSerials>> call =
                    WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                            .getStockDataAllSerials(idProduct, idLocation, this.currentHead.id);

            Response<List<ResponseStockAllSerials>> response = call.execute();

            if (CommonFunctions.requestIsErrorJson(activity, response)) return null;
            if (response.body() == null) return null;

            return response.body();
        });

        try {
            List<ResponseStockAllSerials> stockData = future.get();
            if (stockData != null) {
                lotStub.listAdapter.addStocksToProducts(stockData);
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            fixedExecutor.shutdown();
        }
    }

    //endregion

    //region HTTP Requests

    //region Place Holder System

    public void requestPositionNavigation(final int stepper)
    {
        // checks for empty current position from place holder reqest
        if(this.currentPosition != null
                && this.currentPosition.getSource_Id_Location_From() == null
                && (this.currentPosition.getId_Product() == null || this.currentPosition.getId_Product() == -1)
                && this.currentPosition.getId_Order_Position() == null
                && this.currentPosition.getId_Document_Position() == null) return;

        // An empty string is sent when no package date is set. A new SimpleDateFormat is made per
        // call.
        String dateQuery = this.packageDatePosition == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this.packageDatePosition);

        RestInterface service = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        // For each id, -1 is sent where the position has none, so the server does not filter on
        // it. The location falls back to the current location, then to -1.
        service.getNavigatedIssuePickingDocumentPositionRefactored(
                        this.currentHead.id, //request id doc head
                        this.currentPosition.getSource_Id_Location_From() == null ? this.currentLocation == null ? -1 : this.currentLocation.id : this.currentPosition.getSource_Id_Location_From(), //request id location else send -1 so all valid is gotten
                        this.currentPosition.getId_Product() == null || this.currentPosition.getId_Product() == -1 ? -1 : this.currentPosition.getId_Product(),
                        this.currentPosition.getId_Order_Position() == null ? -1 : this.currentPosition.getId_Order_Position(),
                        this.currentPosition.getId_Document_Position() == null ? -1 : this.currentPosition.getId_Document_Position(),
                        stepper,
                        Session.getWorker(getApplicationContext()).getId_user(),
                        dateQuery
                        )
                .enqueue(new Callback<DocumentPositionViewLine>() {
                    @Override
                    public void onResponse(Call<DocumentPositionViewLine> call, Response<DocumentPositionViewLine> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            onNavigatePositionResponse(response.body(), stepper);
                        } else {
                            // On an error response or a failure, the navigated position is cleared
                            // rather than left stale.
                            clearNavigatePosition();
                        }
                    }

                    @Override
                    public void onFailure(Call<DocumentPositionViewLine> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                        clearNavigatePosition();
                    }
                });
    }

    public void requestNavigatedDetailsForPickingPosition()
    {
        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<DocumentPositionViewLine> future = fixedExecutor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
            Call<DocumentPositionViewLine> call = service.getPlaceholderDocumentPositionIdIssueRefactored(
                    this.generateRequestDocumentPosition(this.currentPosition)
            );

            Response<DocumentPositionViewLine> response = call.execute();
            // A null body is checked first, so the error check only sees responses that have a
            // body.
            if (response.body() == null || CommonFunctions.requestIsErrorJson(this.activity, response))
                return null;

            return response.body();
        });

        try {
            // The wait message is tied to the future and shown while the request runs.
            // future.get() then blocks until the result is ready.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);
            //after response change the contents with current position
            DocumentPositionViewLine updatedPosition = future.get();
            if (updatedPosition != null)
                this.onShowDocumentPositionDetailListResponse(updatedPosition);
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            //shutdown
            fixedExecutor.shutdown();
        }
    }

    //endregion

    //region Special Functions

    private boolean requestWriteLotNoteToPositionDetail_Synchronous(Integer idDocPositionDetail) {
        // Runs the request synchronously behind a wait message. Returns false on an exception, an
        // error response or an empty body, and otherwise the server's boolVal.
        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = fixedExecutor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseBoolean> call = service.SetLotNoteOnPositionDetail(this.currentHead.document_erp_setting_id, idDocPositionDetail);

            Response<ResponseBoolean> response = call.execute();
            if (response.body() == null || CommonFunctions.requestIsErrorJson(this.activity, response))
                return null;

            return response.body();
        });
        fixedExecutor.shutdown();

        boolean response = false;
        try {
            // Show Waiting Message
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);

            ResponseBoolean result = future.get();
            if (result != null) {
                response = result.boolVal;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        }
        return response;
    }

    /**
     * Same contract as the lot note request, for the lot date note.
     */
    private boolean requestWriteLotDateNoteToPositionDetail_Synchronous(Integer idDocPositionDetail) {
        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = fixedExecutor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseBoolean> call = service.SetLotDateNoteOnPositionDetail(this.currentHead.document_erp_setting_id, idDocPositionDetail);

            Response<ResponseBoolean> response = call.execute();
            if (response.body() == null || CommonFunctions.requestIsErrorJson(this.activity, response))
                return null;

            return response.body();
        });
        fixedExecutor.shutdown();

        boolean response = false;
        try {
            // Show Waiting Message
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);

            ResponseBoolean result = future.get();
            if (result != null) {
                response = result.boolVal;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        }
        return response;
    }

    /**
     * requests if the given SSCC can be moved with the preset scan productId and locationFrom
     * @param sscc Scanned SSCC
     * @param productId scan set productId
     * @param idLocation scan set locationFrom
     * @return if SSCC can be issued or not
     */
    private boolean requestCheckSSCCAcceptable(String sscc, int productId, int idLocation) {
        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<List<Integer>> future = fixedExecutor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<List<Integer>> call = service.getSsccProductIdsOnLocation(sscc, idLocation);

            Response<List<Integer>> response = call.execute();
            if (CommonFunctions.requestIsErrorJson(this.activity, response))
                return null;

            return response.body();
        });
        fixedExecutor.shutdown();

        try {
            // Show Waiting Message
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);

            List<Integer> idProducts = future.get();
            // True only when the SSCC holds at least one product and every product id on it equals
            // productId. An empty or null list returns false. The Integer is unboxed, so values
            // are compared, not references.
            if (idProducts != null && idProducts.size() > 0) {

                for (Integer idProduct : idProducts)
                    if (idProduct != productId) return false;

                return true;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        }

        return false;
    }

    private void requestIssueSSCC(String sscc, int headId)
    {
        RequestIssueSscc req = new RequestIssueSscc();
        req.sscc = sscc;
        req.id_document_head = headId;
        req.id_picking_position = this.currentPosition.getId_Order_Position();
        req.id_doc_type = this.currentHead.id_document_type;
        // Each document setting counts as enabled only when its int value is exactly 1.
        req.allow_more_than_ordered = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, this.activity).getIntValue() == 1;
        req.enable_add_position = Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, this.activity).getIntValue() == 1;

        //Show UI
        updateIssueProgress(0, "Starting...");
        // The flag must be set before scheduleDelayedOverlayShow(), whose runnable shows the
        // overlay only while a start call or polling is active.
        issueStartInFlight = true;
        scheduleDelayedOverlayShow();
        onProgressUpdateReceived();

        issueStartCall = WebService
                .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .issueSsccJob(req);

        issueStartCall.enqueue(new Callback<ResponseIssueSsccJob>() {
            @Override
            public void onResponse(Call<ResponseIssueSsccJob> call, Response<ResponseIssueSsccJob> response) {
                // The in-flight flag and the call reference are cleared before any branch, so the
                // overlay and the watchdog see the start as finished.
                issueStartInFlight = false;
                issueStartCall = null;
                if (!response.isSuccessful() || response.body() == null) {
                    cancelDelayedOverlayShow();
                    showIssueProgress(false);
                    showError("Failed to start SSCC issue job. HTTP=" + response.code());
                    return;
                }

                ResponseIssueSsccJob job = response.body();
                // A job id that is null or blank counts as a failed start, even if boolval is
                // true.
                if (!job.getBoolval() || job.getJobId() == null || job.getJobId().trim().isEmpty()) {
                    cancelDelayedOverlayShow();
                    showIssueProgress(false);
                    showError("Failed to start SSCC issue job.");
                    return;
                }

                currentJobId = job.getJobId();
                lastProgressShown = -1;
                startJobPolling(currentJobId);
            }

            @Override
            public void onFailure(Call<ResponseIssueSsccJob> call, Throwable t) {
                issueStartInFlight = false;
                issueStartCall = null;
                cancelDelayedOverlayShow();
                showIssueProgress(false);
                showError("Start failed: " + (t != null ? t.getMessage() : "unknown"));
            }
        });
    }

    /**
     * The poll uses the jobId parameter, not currentJobId, because stopJobPolling() below sets
     * currentJobId to null. It also stops the cancel watchdog, so the watchdog must be started
     * after it.
     */
    private void startJobPolling(String jobId) {
        stopJobPolling();
        startCancelEnableWatchdog();
        jobPollingActive = true;

        jobPollRunnable = new Runnable() {
            @Override
            public void run() {
                if (!jobPollingActive) return;

                WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity)
                        .getIssueSsccJobStatus(jobId)
                        .enqueue(new Callback<ResponseIssueSsccJobStatus>() {
                            @Override
                            public void onResponse(Call<ResponseIssueSsccJobStatus> call, Response<ResponseIssueSsccJobStatus> response) {
                                // A response can arrive after polling was stopped; this check
                                // drops it so it cannot reopen the UI or queue another poll.
                                if (!jobPollingActive) return;

                                // HTTP errors and network failures do not end polling; it keeps
                                // retrying until a status with boolval false, a terminal status,
                                // or stopJobPolling().
                                if (!response.isSuccessful() || response.body() == null) {
                                    scheduleNextPoll();
                                    return;
                                }

                                ResponseIssueSsccJobStatus status = response.body();

                                if (!status.getBoolval()) {
                                    stopJobPolling();
                                    showIssueProgress(false);
                                    showError(nonEmpty(status.getError(), status.getErrorMessage(), "Status query failed."));
                                    return;
                                }

                                // Progress is pushed only when the percent changes.
                                // lastProgressShown starts at -1, so even a first report of 0
                                // counts as a change.
                                if (status.getProgressPercent() != lastProgressShown) {
                                    onProgressUpdateReceived();
                                    lastProgressShown = status.getProgressPercent();
                                    updateIssueProgress(status.getProgressPercent(), stateText(status.getStatusCode(), activity));
                                }

                                // Terminal status stops polling and hides the overlay before the
                                // outcome is shown. Status code 2 needs a result position id to
                                // count as completed.
                                if (status.isTerminal()) {
                                    stopJobPolling();
                                    stopCancelEnableWatchdog();
                                    showIssueProgress(false);

                                    // 2 = completed, 3 = failed, otherwise canceled
                                    if (status.getStatusCode() == 2) {
                                        Integer resultId = status.getResultDocumentPositionId();
                                        if (resultId != null) {
                                            onIssueCompleted(resultId);
                                        } else {
                                            showError("Completed but resultDocumentPositionId is missing.");
                                        }
                                    } else if (status.getStatusCode() == 3) {
                                        showError(nonEmpty(status.getErrorMessage(), status.getErrorCode(), "Job failed."), status.getError());
                                    } else {
                                        showError("Job canceled.");
                                    }
                                    return;
                                }

                                scheduleNextPoll();
                            }

                            @Override
                            public void onFailure(Call<ResponseIssueSsccJobStatus> call, Throwable t) {
                                if (!jobPollingActive) return;
                                scheduleNextPoll();
                            }

                            // A new poll is queued only after the previous one has answered, so at
                            // most one status request is in flight. Polls run every 500 ms after
                            // each answer.
                            private void scheduleNextPoll() {
                                if (!jobPollingActive) return;
                                jobHandler.postDelayed(jobPollRunnable, 500);
                            }
                        });
            }
        };

        jobHandler.post(jobPollRunnable);
    }

    /**
     * Clearing the flag first makes callbacks still in flight ignore their results. Removing the
     * runnable drops any poll that is already queued.
     */
    private void stopJobPolling() {
        jobPollingActive = false;
        currentJobId = null;

        if (jobPollRunnable != null) {
            jobHandler.removeCallbacks(jobPollRunnable);
            jobPollRunnable = null;
        }

        stopCancelEnableWatchdog();
    }

    /**
     * Hiding the overlay always disables cancel too, so no hidden path leaves it enabled.
     */
    private void showIssueProgress(boolean show) {
        overlayShown = show;
        if (issueProgressOverlay != null) issueProgressOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            setCancelEnabled(false);
        }
    }

    /**
     * The overlay appears only if the job is still running 1000 ms after this call, so short jobs
     * never flash it.
     */
    private void scheduleDelayedOverlayShow() {
        cancelDelayedOverlayShow();
        overlayShown = false;
        showIssueProgress(false);

        delayedOverlayShowRunnable = () -> {
            // Skips showing the overlay if the job finished or failed within the delay.
            if (!(issueStartInFlight || jobPollingActive)) return;
            if (!overlayShown) showIssueProgress(true);
        };

        jobHandler.postDelayed(delayedOverlayShowRunnable, 1000);
    }

    private void cancelDelayedOverlayShow() {
        if (delayedOverlayShowRunnable != null) {
            jobHandler.removeCallbacks(delayedOverlayShowRunnable);
            delayedOverlayShowRunnable = null;
        }
    }

    /**
     * Every 200 ms, cancel is enabled only when more than 1000 ms have passed since
     * lastProgressUpdateAt. Example: if the timestamp is t=0, checks up to t=1000 keep it disabled
     * and the check at t=1200 enables it. The loop stops rescheduling once neither the start call
     * nor polling is active.
     */
    private void startCancelEnableWatchdog() {
        stopCancelEnableWatchdog();
        lastProgressUpdateAt = System.currentTimeMillis();
        setCancelEnabled(false);

        cancelEnableWatchdogRunnable = new Runnable() {
            @Override
            public void run() {
                if (!issueStartInFlight && !jobPollingActive) {
                    setCancelEnabled(false);
                    return;
                }

                boolean isActive = (System.currentTimeMillis() - lastProgressUpdateAt) > 1000;
                setCancelEnabled(isActive);
                jobHandler.postDelayed(this, 200);
            }
        };

        jobHandler.post(cancelEnableWatchdogRunnable);
    }

    /**
     * Removes a pending watchdog, if any, and always leaves cancel disabled.
     */
    private void stopCancelEnableWatchdog() {
        if (this.cancelEnableWatchdogRunnable != null) {
            jobHandler.removeCallbacks(this.cancelEnableWatchdogRunnable);
            this.cancelEnableWatchdogRunnable = null;
        }
        setCancelEnabled(false);
    }

    /**
     * Each update stamps the time in epoch milliseconds and disables cancel while updates keep
     * arriving.
     */
    private void onProgressUpdateReceived(){
        this.lastProgressUpdateAt = System.currentTimeMillis();

        this.setCancelEnabled(false);
    }

    /**
     * Only the bar is clamped to 0..100. The label shows the raw value, so 120 gives a full bar
     * with the text "120%". A null text clears the label.
     */
    private void updateIssueProgress(int pct, String text) {
        if (this.issueProgressBar != null) {
            this.issueProgressBar.setIndeterminate(false);
            this.issueProgressBar.setMax(100);
            this.issueProgressBar.setProgress(Math.max(0, Math.min(100, pct)));
        }

        if (this.issueProgressPercent != null) {
            this.issueProgressPercent.setText(pct + "%");
        }

        if (this.issueProgressText != null) {
            this.issueProgressText.setText(text == null ? "" : text);
        }
    }

    /**
     * Falls back to the suggested product so the position can be typed. It creates an empty
     * position when none exists so the new id has somewhere to go. Type and source location are
     * copied only when known.
     */
    private void onIssueCompleted(int resultDocumentPositionId) {
        // Ensure we have an object to operate on
        if (this.currentProduct == null) {
            this.currentProduct = this.currentSuggestedProduct;
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        }
        if (this.currentPosition == null) {
            this.currentPosition = new DocumentPositionViewLine();
        }
        this.currentPosition.setId_Document_Position(resultDocumentPositionId);
        if (this.currentProduct != null) {
            this.currentPosition.setProduct_Type(this.currentProduct.id_product_type);
        }
        if (this.currentLocation != null) {
            this.currentPosition.setSource_Id_Location_From(this.currentLocation.id);
        }

        // Refresh screen with fresh details for this picking position
        this.requestNavigatedDetailsForPickingPosition();

        Snackbar
            .make(
                tvItemCode,
                R.string.sscc_code_successfully_added_to_document,
                Snackbar.LENGTH_SHORT
            )
            .show();
    }

    private void showError(String msg) {
        showError(msg, null);
    }

    /**
     * details becomes the cause of the shown exception. "Unknown error" replaces a null msg only
     * when there are no details.
     */
    private void showError(String msg, String details) {
        // Reuse app's common helper
        if (details != null) {
            CommonFunctions.requestShowFailure(
                this.activity,
                new Exception(msg, new Exception(details))
            );
        } else {
            CommonFunctions.requestShowFailure(
                this.activity,
                new Exception(msg == null ? "Unknown error" : msg)
            );
        }
    }

    /**
     * Any state other than 0, 2, 3 or 4, including 1, is shown as running.
     */
    private static String stateText(int s, Context ctx) {
        switch (s) {
            case 0: return ctx.getString(R.string.queued);   // Queued
            case 2: return ctx.getString(R.string.completed);
            case 3: return ctx.getString(R.string.failed);
            case 4: return ctx.getString(R.string.canceled);
            default: return ctx.getString(R.string.running);
        }
    }

    /**
     * Stops job polling and the delayed overlay before the activity goes away, so neither is left
     * pending.
     */
    @Override
    protected void onDestroy() {
        this.stopJobPolling();
        this.cancelDelayedOverlayShow();
        if (scheduleTaskExecutor != null)
            scheduleTaskExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Returns a or b unchanged (not trimmed) if it has non-blank text. c is returned as is, even
     * when blank or null.
     */
    private static String nonEmpty(String a, String b, String c) {
        if (a != null && !a.trim().isEmpty()) return a;
        if (b != null && !b.trim().isEmpty()) return b;
        return c;
    }

    /**
     * Runs the request on a one-thread executor but blocks the calling thread on get() until it
     * finishes. An error response, a null body and an empty list all return null, so callers only
     * need a null check. Exceptions are shown to the user and also give null. The executor is shut
     * down after every call.
     */
    private List<ResponseSsccData> RequestSSCCDetails(String sscc) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        List<ResponseSsccData> responseBody = null;
        try {
            responseBody = executor.submit(() -> {
                RestInterface commonService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<List<ResponseSsccData>> response = commonService.requestSsccDetails(sscc).execute();
                if (CommonFunctions.requestIsErrorJson(this.activity, response)) {
                    return null;
                } else {
                    return response.body();
                }
            }).get();
            if(responseBody == null) {
                return null;
            }
            if(responseBody.isEmpty()){
                return null;
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
            return null;
        } finally {
            executor.shutdown();
        }
        return responseBody;
    }

    /**
     * A false or null result gives no feedback at all. Only a true result shows the snackbar and
     * reloads the position details.
     */
    private void requestCreateSSCCOnIssue(RequestCreateSscc requestCreateSscc) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean responseBoolean = executor.submit(() -> {
                RestInterface commonService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseBoolean> response = commonService.createSsccOnIssue(requestCreateSscc).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return null;
                } else {
                    return response.body();
                }
            }).get();
                if (responseBoolean != null && responseBoolean.boolVal) {
                    Snackbar.make(tvItemCode, String.format(getString(R.string.sscc_scan_was_successful), requestCreateSscc.sscc), Snackbar.LENGTH_SHORT).show();
                    requestNavigatedDetailsForPickingPosition();
                }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            executor.shutdown();
        }
    }


    //endregion

    private void onLocationFound(ResponseLocation response, boolean scanned) {
        // Update screen with requested location
        if (currentLocation == null || //If location is not set yet
            !this.positionHasDetails() // or there are no details
        ) {
            currentLocation = response;

            // A location that blocks manual selection is accepted only from a scan. A manually
            // chosen one is cleared again.
            if(response.block_manual_select && !scanned)
            {
                currentLocation = null;
                // Only before any location has been accepted, and only with setting 1031 set to 1,
                // the blocked location is turned into a suggested-location request. Every later
                // case shows the warning.
                if(firstOpenCheckForAutomaticLocationConfirmation &&
                        Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() == 1){
                    requestGetSuggestedLocationByLocationId(response.id);
                }else {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if(!activity.isFinishing())
                        alert.show();
                }
                return;
            }
            // Cleared only after a location is really accepted, so the automatic path runs at most
            // until then.
            this.firstOpenCheckForAutomaticLocationConfirmation = false;
            updateScreenWithCurrentLocation(currentLocation);

            // With permission 30 set, a manually selected location stays Focused and only a scan
            // marks it accepted. Without the permission, any location is accepted.
            ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
            if(workerGroupPermission != null && workerGroupPermission.bit_value)
            {
                if(workerGroupPermission.bit_value && scanned) {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                } else {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                }
            }else{
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
            }

            // Location type 2 also records the barcode and the current warehouseId as the ground
            // location.
            if(currentLocation.id_location_type == 2)
            {
                this.setGroundLocation(currentLocation.barcode);
                this.setGroundLocationWarehouseId(warehouseId);
            }

            checkIfOnlyOneLotOrSerialOnLocation();
        }
    }

    /**
     * Alternate barcodes are appended on every call, and existing entries are kept. response must
     * not be null: only the barcode step checks it, and response.code is read right after.
     */
    private void onProductFound(ResponseProduct response) {
        // Collect the product's alternate barcodes on the position
        if (response != null && response.alternateBarcodeList != null) {
            if (currentPosition.getAlternateBarcodeList() == null) {
                currentPosition.setAlternateBarcodeList(new ArrayList<>());
            }
            currentPosition.getAlternateBarcodeList().addAll(response.alternateBarcodeList);
        }

        // Update screen with requested product
        if (currentProduct != null
            && !currentProduct.code.equals(response.code)
            && positionHasDetails()
        ) {
            // A different product was scanned... trigger error
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error), null, R.drawable.ic_warning_white_48dp, this, null);
            // A different product while the position already has details is refused. The pending
            // GS1 stages are dropped so the rest of that scan is not processed.
            if(!this.activity.isFinishing())
                alert.show();

            gs1ProcessStages.clear();
        } else {
            this.currentProduct = response;

            // fragile is only ever set to true here, never reset.
            if(response.fragile){
                fragile = true;
            }

            // Refresh screen with product information
            updateScreenWithCurrentProduct(this.currentProduct);

            // Refresh screen with default location
            updateScreenWithProductDefaultLocation(this.currentProduct);

            // Refresh screen with amount in pack
            updateAmountInPackView(this.currentProduct);

            //Load correct fragment for tracking type
            changeViewStub(this.currentProduct.id_product_type);

            // The product type picks the stub whose amount views are refreshed: 1 is item, 2 is
            // lot, 3 and 4 are serial.
            if(this.currentProduct.id_product_type == IFC.ProductType.N)
            {
                //In order to refresh the amount, we need to pass currentSuggestedProduct
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        this.currentProduct == null ? currentSuggestedProduct : this.currentProduct,
                    this.itemStub.tvAmount,
                    this.itemStub.tvAmountPack1,
                    this.itemStub.tvAmountPack2,
                    true,
                    this.activity);
            }else if(this.currentProduct.id_product_type == IFC.ProductType.K){

                CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        this.currentProduct == null ? currentSuggestedProduct : this.currentProduct,
                        this.lotStub.tvAmount,
                        this.lotStub.tvAmountPack1,
                        this.lotStub.tvAmountPack2,
                    true, this.activity);

            }else if(this.currentProduct.id_product_type == IFC.ProductType.S || this.currentProduct.id_product_type == IFC.ProductType.E){
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        this.currentProduct == null ? currentSuggestedProduct : this.currentProduct,
                        this.serialStub.tvAmount,
                        this.serialStub.tvAmountPack1,
                        this.serialStub.tvAmountPack2,
                    true, this.activity);
            }

            // Bookkeeping type 2 skips both the stock request and the automatic amount add.
            if(response.id_bookkeeping_type != IFC.BookkeepingType.SERVICES){
                if(!locationConfirmed && CommonFunctions.isScanHelperOn(activity))
                {
                    //request stock on location for product
                    requestGetStockForProduct(this.currentProduct.id);
                    //Setting this so we know we should refresh amount after response
                    showStockForLocation = true;
                } else {
                    // The amount is added automatically only for type 1 products the user entered.
                    if(userInput && response.id_product_type == IFC.ProductType.N){
                        this.itemStub.onScanAddAmount();
                    }
                }
            }

            checkIfOnlyOneLotOrSerialOnLocation();
        }
    }

    /**
     * Runs only when setting 1113 is 1, both location and product are confirmed, nothing is on the
     * document yet, no lot came from GS1, and the product type is 2, 3 or 4. The request blocks
     * the calling thread like the other calls here.
     */
    private void checkIfOnlyOneLotOrSerialOnLocation(){
        if(Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_LOT_OR_SERIAL_IF_ONLY_ONE_LOT_OR_SERIAL_ON_LOCATION, getApplicationContext()).getIntValue() == 1 &&
                productConfirmed &&
                locationConfirmed &&
                currentPosition != null &&
                currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0 &&
                gs1AnalyseResult != null &&
                ((gs1AnalyseResult.getLot() == null || gs1AnalyseResult.getLot().isEmpty()) ) &&
                (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E || currentProduct.id_product_type == IFC.ProductType.K)){
            ExecutorService executor = Executors.newFixedThreadPool(1);
            ResponseSerial response = null;
            try {
                response = executor.submit(() -> {
                    RestInterface commonService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                    Response<ResponseSerial> httpResponse = commonService.checkIfOnlyOneLotOrSerialOnLocation(currentLocationId, currentProductId).execute();
                    if (CommonFunctions.requestIsErrorJson(activity, httpResponse)) {
                        return null;
                    } else {
                        return httpResponse.body();
                    }
                }).get();
                if(response == null || response.serial == null) {
                    return;
                }

                ResponseProductOrLocation productOrLocation = new ResponseProductOrLocation();
                // scanned_object 0 is neither location (2) nor product (1), so
                // onCheckIfProductOrLocation routes the returned value to the lot/serial branch as
                // if it had been typed.
                productOrLocation.scanned_object = 0;
                productOrLocation.scanned_content = response.serial;
                // Set before dispatch so code reached from the lot/serial input can tell this
                // value was auto-confirmed.
                isSingleLotAutoConfirmed = true;
                onCheckIfProductOrLocation(productOrLocation, false);
            } catch (Exception e) {
                CommonFunctions.requestShowFailure(this.activity, e);
            } finally {
                executor.shutdown();
            }
        }
    }

    /**
     * scanned_object 2 is a location and 1 is a product. Any other value is treated as a lot or
     * serial, but only once location and product are confirmed and the product type is not 1.
     * Otherwise the user gets the not-product-or-location alert.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation, boolean scanned) {
        //No need to refresh UI if the activity is finishing
        if(!this.isFinishing()) {
            if (productOrLocation.scanned_object == 2) {
                // A head with location_from_blockade 1 refuses every location code, scanned or
                // not.
                if(this.currentHead.location_from_blockade == 1){
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.use_of_locations_is_blocked), null, R.drawable.ic_warning_white_48dp, this, null);
                    if(!this.isFinishing())
                        alert.show();
                } else{
                    requestGetLocation(productOrLocation.scanned_content, scanned);
                }
            } else if (productOrLocation.scanned_object == 1) {
                productCode = productOrLocation.scanned_content;
                requestGetProduct(null, productOrLocation.scanned_content, "");
            }else if(locationConfirmed && productConfirmed && currentProduct.id_product_type != IFC.ProductType.N){
                //Check if serial has any details already
                currentPositionDetail = currentPosition.getPickForSerial(productOrLocation.scanned_content);
                // A zero ordered amount on the detail means this serial is not on the position
                // yet, so it must pass the duplicate check. A serial that already has details is
                // accepted directly.
                if (currentPositionDetail.getQty_Ordered_On_Detail().compareTo(BigDecimal.ZERO) == 0) {
                    //Dont allow duplicates
                    if (checkScannedSerialIsAllowed(productOrLocation.scanned_content)) {
                        inputSerialOrLot(productOrLocation);
                    }
                } else {
                    //Serial/lot already has details so it is definitely fine
                    inputSerialOrLot(productOrLocation);
                }
            }else{
                AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.code_is_not_product_or_location), productOrLocation.scanned_content), null, R.drawable.ic_warning_white_48dp, this, null);
                if (!isFinishing())
                    alert.show();
            }
        }
    }

    /**
     * A null product leaves the view untouched. The name is shown alone when it equals the
     * barcode, otherwise as "barcode - name".
     */
    private void updateScreenWithProductDefaultLocation(ResponseProduct currentProduct) {
        if(currentProduct != null) {
            if (currentProduct.default_location_barcode != null) {
                this.tvDefaultLocation.setVisibility(View.VISIBLE);
                if (currentProduct.default_location_barcode.equals(currentProduct.default_location_name)) {
                    this.tvDefaultLocation.setText(currentProduct.default_location_name);
                } else {
                    this.tvDefaultLocation.setText(String.format("%s - %s", currentProduct.default_location_barcode, currentProduct.default_location_name));
                }
            } else {
                this.tvDefaultLocation.setVisibility(View.GONE);
                this.tvDefaultLocation.setText("");
            }
        }
    }

    /**
     * Null pack fields leave their rows as they were. INVISIBLE keeps the row's space in the
     * layout.
     */
    private void updateAmountInPackView(ResponseProduct currentProduct){
        if(currentProduct != null) {
            if(currentProduct.amount_in_pack_for_barcode != null){
                // Shown only above 1. For example, 12.000 is shown as "12".
                if(currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    this.rlAmountInPack.setVisibility(View.VISIBLE);
                    this.tvAmountInPack.setText(currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
                } else {
                    this.rlAmountInPack.setVisibility(View.INVISIBLE);
                }
            }

            if(currentProduct.amount_in_pack_for_product != null){
                // Shows the amount on the document converted by the product pack. For example, 3
                // on the document with a factor of 6 shows 18. It needs a factor other than 1 and
                // an amount above zero.
                if(currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) > 0){
                    this.rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                    this.tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getQty_Already_OnDoc().multiply(currentProduct.amount_in_pack_for_product)));
                } else {
                    this.rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

  /**
   * Clears the navigation counter text and resets the pending move offset to 0.
   */
  private void clearNavigatePosition() {
    this.tvNavigationCounter.setText("");
    this.navigatePositionLocation = 0;
  }



  private void inputSerialOrLot(ResponseProductOrLocation resp) {
    if (this.currentProduct.id_product_type == IFC.ProductType.K) {
      // Without a location no stock request is made and the scan is dropped.
      if (this.currentLocation != null) {
        requestGetStockData(this.currentProduct.id, this.currentLocation.id, this.currentProduct.barcode, resp.scanned_content);
      }

    } else if (this.currentProduct.id_product_type == IFC.ProductType.S) {
      this.currentPositionDetail = this.currentPosition.getPickForSerial(resp.scanned_content);
      // A negative normalized ordered quantity books -1 per serial scan. Zero or positive books
      // +1, e.g. ordered -5 gives -1.
      BigDecimal defaultAmount =
              this.currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0 ?
                      ONE.negate() : ONE;
      requestCreateNewDocumentPosition(defaultAmount, resp.scanned_content, resp.scanned_content, null, null);
    } else if (this.currentProduct.id_product_type == IFC.ProductType.E) {
      DocumentPositionViewLine.ProductPick pickForSerial = this.currentPosition.getPickForSerial(resp.scanned_content);
      this.currentPositionDetail = pickForSerial;
      String SerialLot = this.currentPositionDetail != null ? this.currentPositionDetail.getSerial_Lot() : null;
      Date serial_Due_Date = this.currentPositionDetail != null ? this.currentPositionDetail.getSerial_Due_Date() : null;
      // A missing or empty lot opens the lot dialog, prefilled with that value; an existing lot is
      // booked at once.
      if ((SerialLot == null) || (SerialLot != null && SerialLot.isEmpty())) {
        // Copied into a final local so the dialog listener can capture it.
        final Date currDueDate = serial_Due_Date;
        InputDetailDialog.DialogListener listener = new InputDetailDialog.DialogListener() {
          @Override
          public void onDetailConfirmed(String result) {
            // Empty dialog input creates nothing.
            if (result != null && !result.isEmpty()) {
              // Both branches yield the GS1 serial due date, which is null when the scan carried
              // none. Only then does the pick's own due date apply.
              Date dueDateFromGS1 = gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null ? null :
                      gs1AnalyseResult.getSerialDueDate();
              showSerialLotDateInput(resp.scanned_content, dueDateFromGS1 != null ? dueDateFromGS1 : currDueDate, result);
            }
          }
        };
        InputDetailDialog inputLotNum = new InputDetailDialog(IssuePickingPositionDetailsActivityRefactored.this, currentProduct, listener);
        inputLotNum.setPredefinedValue(SerialLot);
        inputLotNum.show();
      } else {
        Date dueDateFromGS1 = this.gs1AnalyseResult.isGS1() && this.gs1AnalyseResult.getSerialDueDate() == null ? null :
                this.gs1AnalyseResult.getSerialDueDate();
        Date currDueDate = dueDateFromGS1 != null ? dueDateFromGS1 : serial_Due_Date;
        requestCreateNewDocumentPosition(ONE, resp.scanned_content, resp.scanned_content, currDueDate, SerialLot);
      }
    }
  }

    private void onNavigatePositionResponse(DocumentPositionViewLine response, int moveBy) {
        // Without an order position id there is nothing to open, so the screen just closes.
        if (response.getId_Order_Position() != null) {
            Intent intent = getIntent();
            IssuePickingPositionDetailsActivityRefactored.this.finish();

            intent.putExtra("DOCUMENT_HEAD", this.currentHead);
            // The navigated position is passed on with an empty pick list.
            response.setPicks(new ArrayList<ProductPick>());
            intent.putExtra("DOCUMENT_POSITION", response);
            intent.putExtra("DOCUMENT_POSITION_IS_NAVIGATED", true);
            intent.putExtra("SCANNED_PRODUCT_CODE", "");

            // A move of 0 reopens the same position with product and location still confirmed.
            if (moveBy == 0) {
                intent.putExtra("PRODUCT_PRECONFIRMED", true);
                intent.putExtra("LOCATION_PRECONFIRMED", true);
            }
            else {
                // Removed because this activity's own intent is reused and may still hold them
                // from the previous open.
                intent.removeExtra("PRODUCT_PRECONFIRMED");
                intent.removeExtra("LOCATION_PRECONFIRMED");

                // Preconfirmation carries over only when the setting is on, both confirmations
                // were made here, and the target has the same non-null source location and the
                // same non-null product.
                if (this.preconfirmSameLocationAndProductOnNavigate && this.locationConfirmed && this.productConfirmed) {

                    if (this.currentPosition.getSource_Id_Location_From() != null &&
                            response.getSource_Id_Location_From() != null &&
                            this.currentPosition.getSource_Id_Location_From().equals(response.getSource_Id_Location_From())) {

                        if (this.currentPosition.getId_Product() != null &&
                                response.getId_Product() != null &&
                                this.currentPosition.getId_Product().equals(response.getId_Product())) {

                            intent.putExtra("PRODUCT_PRECONFIRMED", true);
                            intent.putExtra("LOCATION_PRECONFIRMED", true);
                        }
                    }
                }
            }

            startActivity(intent);
            // The animation follows the sign of navigatePositionLocation; a zero move reopens
            // without animation.
            if (moveBy == 0) {
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
            }
            else if (this.navigatePositionLocation > 0) {
                overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
            }
            else {
                overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
            }
        }
        else {
            IssuePickingPositionDetailsActivityRefactored.this.finish();
        }

        // Runs in both branches, so the counter and offset are reset after every navigation
        // response.
        clearNavigatePosition();
    }

  private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail resp) {
    if (this.currentPositionDetail == null) {
      this.currentPositionDetail = new DocumentPositionViewLine.ProductPick();
    }

    // The quantity must be read before updateOrInsertDetail and again after it. The difference is
    // the amount this response added, e.g. 3 before and 5 after gives 2, which is later taken off
    // the matching lot's stock row.
    BigDecimal decOnDocPrev;
    decOnDocPrev = this.currentPosition.getQty_Already_OnDoc();

    RowAction rowAction = this.currentPosition.updateOrInsertDetail(resp, this.currentProduct).getRowAction();
    BigDecimal decOnDocNew = this.currentPosition.getQty_Already_OnDoc();
    BigDecimal deltaOnDoc = decOnDocNew.subtract(decOnDocPrev);

    // The stored sum is only overwritten when the response carries one.
    if (resp.complete_position_sum_amount != null) {
      this.currentPosition.setDocument_Position_Sum_All_Locations(resp.complete_position_sum_amount);
    }

    // Type 3 finds the detail by serial, and types 2 and 4 by serial plus SSCC, with two null
    // SSCCs counting as equal. If no pick matches in the type 2 and 4 loop, the previous detail
    // stays selected.
    if (this.currentPosition.getProduct_Type() == 3) {
      this.currentPositionDetail = this.currentPosition.getPickForSerial(resp.serial);
    }
    else if (this.currentPosition.getProduct_Type() == 2 || this.currentPosition.getProduct_Type() == 4) {
      for (ProductPick item : this.currentPosition.getPicks()) {
        if (resp.serial != null && resp.serial.equals(item.getSerial()) && Objects.equals(resp.sscc, item.getSscc_Code())) {
          this.currentPositionDetail = item;
          break;
        }
      }
    }
    else {
      this.currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(this.currentPosition.getPicks());
    }

    // Only when document setting 1038 is 1 and the detail's due date is not acceptable is the note
    // written. This happens synchronously, before the UI update below.
    final int pallette = Session.getDocumentSetting(IFC.DocumentSetting.SET_POSITION_NOTE_IF_SERIAL_DATE_SHORTER_THAN_THE_MINIMUM_FOR_CUSTOMER, this).getIntValue();
    if (pallette == 1 && !this.currentPositionDetail.getDue_Date_Acceptable()) {
      requestWriteLotDateNoteToPositionDetail_Synchronous(this.currentPositionDetail.getId_Document_Position_Detail());
    }
    this.runOnUiThread(() -> {
      // navigation when completed

      boolean positionCompleted = this.currentPosition.getQty_Already_OnDoc()
              .compareTo(this.currentPosition.getQty_Ordered_Normalized()) == 0;

      boolean closeWhenCompleted = getBooleanPreference(activity, "close_document_when_processed");
      boolean goForwardWhenCompleted = getBooleanPreference(activity, "go_forward_when_position_processed");
      boolean needToCheckCompletedDoc = positionCompleted && closeWhenCompleted;
      // Closing the document takes precedence: forward navigation is only considered when
      // close_document_when_processed is off. So at most one of the two actions below runs.
      boolean needNavigateForward = positionCompleted && !closeWhenCompleted
          && goForwardWhenCompleted && isAutoForwardAllowed();

      // Navigated details are only re-requested when no close check or forward move will follow,
      // the position has an order position id, and the row was updated rather than inserted.
      if (!needToCheckCompletedDoc && !needNavigateForward
          && this.currentPosition.getId_Order_Position() != null
          && rowAction != RowAction.INSERTED) {
        requestNavigatedDetailsForPickingPosition();
      }

      // An updated detail is moved to the top of its list; an inserted one only triggers a data
      // refresh.
      if (rowAction != RowAction.INSERTED) {
        for (ProductPick detail : this.currentPosition.getPicks()) {
          if (!Objects.equals(detail.getId_Document_Position_Detail(), this.currentPositionDetail.getId_Document_Position_Detail())) {
            continue;
          }
          if (this.currentPosition.getProduct_Type() == 2) {
            this.lotStub.listAdapter.moveItemToTop(this.currentPosition.getPicks().indexOf(detail));
          }

          else if (this.currentPosition.getProduct_Type() == 3 || this.currentPosition.getProduct_Type() == 4) {
            this.serialStub.listAdapter.moveItemToTop(this.currentPosition.getPicks().indexOf(detail));
          }
          break;
        }
      }
      else {
        if (this.currentPosition.getProduct_Type() == 2 && this.lotStub != null && this.lotStub.listAdapter != null) {
          this.lotStub.listAdapter.notifyDataSetChanged();
        }
        else if (this.currentPosition.getProduct_Type() == 3 || this.currentPosition.getProduct_Type() == 4) {
          if (this.serialStub != null && this.serialStub.listAdapter != null) {
            this.serialStub.listAdapter.notifyDataSetChanged();
          }
        }
      }
      if (this.currentPosition.getProduct_Type() == 2) {
        this.lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);
        // The highlight waits 250 ms so the list has scrolled to the top and laid out its first
        // child.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            animateView(lotStub.rvPosLots.getContext(), lotStub.rvPosLots.getChildAt(0), R.color.default_yellow);
          }}, 250);
        this.completePositionSumAmount = resp.complete_position_sum_amount;
        UpdateAvailableStockForLOT(this.currentPositionDetail,deltaOnDoc);

        refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(),
                this.currentProduct == null ? this.currentSuggestedProduct : this.currentProduct,
                this.lotStub.tvAmount, this.lotStub.tvAmountPack1, this.lotStub.tvAmountPack2, true, this.activity);

        this.tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getDocument_Position_Sum_All_Locations()),
                getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
      }
      else if (this.currentPosition.getProduct_Type() == 3 || this.currentPosition.getProduct_Type() == 4) {
        this.serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            animateView(serialStub.rvPosSerials.getContext(), serialStub.rvPosSerials.getChildAt(0), R.color.default_yellow);
          }
        }, 250);

        // Stock is only fetched while the display has no "/" in it; after that the type 3 and 4
        // display is no longer changed.
        if (!this.stockAmount.getText().toString().contains("/")) {
          getStockAmount();
          this.changeStockAmountDisplay = false;
        }
        this.completePositionSumAmount = resp.complete_position_sum_amount;

        refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(),
                this.currentProduct == null ? this.currentSuggestedProduct : this.currentProduct,
                this.serialStub.tvAmount, this.serialStub.tvAmountPack1, this.serialStub.tvAmountPack2, true, this.activity);

        this.tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getDocument_Position_Sum_All_Locations()),
                getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
      }
      else if (this.currentPosition.getProduct_Type() == 1) {
          if (!this.stockAmount.getText().toString().contains("/")) {
              getStockAmount();
          }
          this.completePositionSumAmount = resp.complete_position_sum_amount;
          // Single items keep no running difference, so it is cleared after each booking.
          this.diffAmount = ZERO;

        refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(),
                this.currentProduct == null ? this.currentSuggestedProduct : this.currentProduct,
                this.itemStub.tvAmount, this.itemStub.tvAmountPack1, this.itemStub.tvAmountPack2, true, this.activity);

        this.tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getDocument_Position_Sum_All_Locations()),
                getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
      }

      updateAmountInPackView(this.currentProduct);

      if (needToCheckCompletedDoc) {
        requestIsDocumentExactlyProcessed(this.currentHead);
      } else if (needNavigateForward) {
        callPositionNavigation(1);
      }
    });
  }

    /**
     * Takes deltaOnDoc off the first stock row whose serial matches the detail's, with null
     * matching null. The stock view is only reloaded when its current text yields a number.
     */
    private void UpdateAvailableStockForLOT(ProductPick currentPositionDetail,  BigDecimal deltaOnDoc) {
        for (int i = 0; i < this.lotStub.listAdapter.getResponseStockList().size(); i++) {
            if (Objects.equals(this.lotStub.listAdapter.getResponseStockList().get(i).serial,currentPositionDetail.getSerial())) {
                this.lotStub.listAdapter.getResponseStockList().get(i).amount = this.lotStub.listAdapter.getResponseStockList().get(i).amount.subtract(deltaOnDoc);
                BigDecimal stockAmount = newBigDecimal(this.stockAmount.getText().toString());
                if (stockAmount != null) {
                    getStockAmount();
                }
                break;
            }
        }
    }

    private void onStockDataResponse(ResponseStock responseStock, String barcode, String lot) {
        // Without a resolved product the product type is unknown, so the response is ignored.
        if (currentProduct == null) {
            return;
        }

        // A recalled lot under setting 1115 only shows the recall date. Nothing is added to the
        // document.
        if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false)
                && responseStock.recall_date != null) {
            BlockingAlertDialogBuilder.with(this)
                    .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(responseStock.recall_date)))
                    .setNegativeButton(R.string.ok, null)
                    .show();
        } else {
            // A missing stock amount counts as zero, so the comparisons below need no null check.
            if (responseStock.detail_amount == null) {
                responseStock.detail_amount = BigDecimal.ZERO;
            }
            // A negative ordered quantity marks a reverse position. Each amount branch flips its
            // sign to match.
            boolean isMinus = currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0;
            BigDecimal amount = BigDecimal.ZERO;

            // The first enabled setting decides the amount, in the order 1017, 1014, 1015, 1016,
            // 1107. With 1017 it is the remaining quantity, e.g. ordered 10 with 4 already on the
            // document gives 6. If none is enabled the amount stays zero, not null.
            if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                amount = currentPosition.getQty_Ordered_Normalized()
                        .subtract(currentPosition.getQty_Already_OnDoc());
                if (isMinus) {
                    amount = amount.negate();
                }
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                    && gs1AnalyseResult.isGS1()
                    && gs1AnalyseResult.getCount() != null
                    && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null
                    && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                amount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                if (isMinus) {
                    amount = amount.negate();
                }
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                    && currentProduct.amount_in_pack_for_barcode != null &&
                    currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                amount = currentProduct.amount_in_pack_for_barcode;
                if (isMinus) {
                    amount = amount.negate();
                }
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                amount = BigDecimal.ONE;
                if (isMinus) {
                    amount = amount.negate();
                }
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_AMOUNT_INPUT_ON_TERMINAL, getApplicationContext()).getIntValue() == 1) {
                //Ask user to insert amount
                amount = null;
            }

            // The flag is read into a local and cleared at once, so a single-lot auto confirmation
            // applies to this one stock response only. It then overrides whatever amount the
            // settings chose with the remaining ordered quantity.
            boolean isSingleLotAutoConfirmed = this.isSingleLotAutoConfirmed;
            this.isSingleLotAutoConfirmed = false;
            if (isSingleLotAutoConfirmed) {
                amount = isMinus ? currentPosition.getQty_Ordered_Normalized().subtract(currentPosition.getQty_Already_OnDoc()).negate() :
                        currentPosition.getQty_Ordered_Normalized().subtract(currentPosition.getQty_Already_OnDoc());
            }

            if (currentProduct.id_product_type == IFC.ProductType.N) {
                // There are no LOTs, we can send item directly
                if (amount == null) {
                    itemStubOnAmountClick();
                } else {
                    // When stock is below the chosen amount, OK continues with the whole available
                    // stock instead of the chosen amount, and Cancel drops the scan.
                    if (responseStock.detail_amount.compareTo(amount) == -1) {
                        BlockingAlertDialogBuilder.with(this)
                                .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                                .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), CommonFunctions.getFormatedValue(responseStock.detail_amount), CommonFunctions.getFormatedValue(amount)))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, (dialog, which) -> itemStubOnChangeAmount(responseStock.detail_amount, barcode))
                                .show();
                    } else {
                        itemStubOnChangeAmount(amount, barcode);
                    }
                }
            } else if (currentProduct.id_product_type == IFC.ProductType.K) {
                if (amount == null) {
                    showLotInputs(lot, responseStock, true);
                } else {
                    if (responseStock.detail_amount.compareTo(amount) == -1) {
                        BlockingAlertDialogBuilder.with(this)
                                .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                                .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), CommonFunctions.getFormatedValue(responseStock.detail_amount), CommonFunctions.getFormatedValue(amount)))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, (dialog, which) -> showLotInputs(lot, responseStock, false))
                                .show();
                    } else {
                        // The stock amount is overwritten with the chosen amount so the lot input
                        // starts from it. On the low-stock path it keeps the available stock.
                        responseStock.detail_amount = amount;
                        showLotInputs(lot, responseStock, false);
                    }
                }
            } else if (currentProduct.id_product_type == IFC.ProductType.S) {
                // Serial-tracked types always send one unit, signed like the ordered quantity, so
                // a negative order books -1.
                requestCreateNewDocumentPosition(
                        currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE,
                        currentProduct.barcode,
                        lot,
                        null,
                        null);
            } else if (currentProduct.id_product_type == IFC.ProductType.E) {
                //Type 4, LOT+SERIAL
                requestCreateNewDocumentPosition(
                        currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE,
                        currentProduct.barcode,
                        lot,
                        CommonFunctions.getDateFromString(responseStock.serial_due_date),
                        responseStock.serial_lot);
            }
        }
    }

    //region methods

    private void onShowDocumentPositionDetailListResponse(final DocumentPositionViewLine response) {
        if (response == null)
            return;
        // The response is copied into the existing position object, and the lists are refreshed
        // from it below.
        CommonFunctionsKotlin.copyInto(this.currentPosition, response);
        // Details are collapsed by SSCC before the SSCC text and the sums are built from them.
        DocumentUtility.Companion.collapseDetailsBySSCCCode(this.currentPosition.getPicks());

        if (this.currentPosition.getProduct_Type() == 1) {
            //>>>SSCC records
            this.itemStub.tvSSCC.setText(getString(R.string.on_sscc, CommonFunctions.buildSsccCsv(currentPosition)));
            //<<<SSCC records
        }

        /*Issue hard reservation*/
        if (this.currentPosition.getHard_Reservation().compareTo(BigDecimal.ZERO) > 0) {
            this.tvHardReservation.setText(this.currentPosition.getHard_Reservation().toString());
            this.llHardReservation.setVisibility(View.VISIBLE);
        } else
            this.llHardReservation.setVisibility(View.GONE);


        if (this.currentPosition.getProduct_Type() == 2) {
            this.lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(), (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                    this.lotStub.tvAmount,
                    this.lotStub.tvAmountPack1,
                    this.lotStub.tvAmountPack2, true, this.activity);

            this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(this.currentPosition.getDocument_Position_Sum_All_Locations()),
                    CommonFunctions.getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
            // Kept as the baseline that the delete response subtracts from.
            this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();
        } else if (this.currentPosition.getProduct_Type() == 3 ||
                this.currentPosition.getProduct_Type() == 4) {
            this.serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();

            BigDecimal amount = BigDecimal.ZERO;
            if (this.currentPosition.getPicks() != null) {
                for (DocumentPositionViewLine.ProductPick detail : this.currentPosition.getPicks()) {
                    amount = amount.add(detail.getQty_Ordered_On_Detail());
                }
            }

            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(),
                    (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                    this.serialStub.tvAmount,
                    this.serialStub.tvAmountPack1,
                    this.serialStub.tvAmountPack2, true, this.activity);

            this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(this.currentPosition.getDocument_Position_Sum_All_Locations()),
                    CommonFunctions.getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
            this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();
        } else if (this.currentPosition.getProduct_Type() == 1) {
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(),
                    (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                    this.itemStub.tvAmount,
                    this.itemStub.tvAmountPack1,
                    this.itemStub.tvAmountPack2, true, this.activity);

            this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(this.currentPosition.getDocument_Position_Sum_All_Locations()),
                    CommonFunctions.getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
            this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();

            if (currentPosition.getPicks() != null && !currentPosition.getPicks().isEmpty()) {
                /*Get latest position detail without SSCC code*/
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getPicks());
                updateTypeNDetails(null);
            }
        }

        // Available stock is requested again after every detail list refresh.
        this.getStockAmount();
        //check for auto close if position processed, this check is skipped on the first onShowDocumentPositionDetailListResponse
        if (firstOpenCheckForActionWhenProcessed == false &&
                this.currentPosition.getQty_Already_OnDoc().compareTo(this.currentPosition.getQty_Ordered_Normalized()) == 0) {
            if (CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                this.requestIsDocumentExactlyProcessed(this.currentHead);
            } else if (CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed")) {
                if (isAutoForwardAllowed()) {
                    callPositionNavigation(1);
                }
            }
        }
        // Cleared after the first response, so later responses may trigger the auto action.
        if (firstOpenCheckForActionWhenProcessed == true)
            this.firstOpenCheckForActionWhenProcessed = false;
    }

    private void onDeletePositionDetailsResponse(final ResponseDocumentPositionDetail response) {
        BigDecimal docPosSumAmount;
        BigDecimal docPositionSumExpectedAmount;

        BigDecimal expected = this.currentPosition.getQty_Already_OnDoc();
        if (response.positionSumAmount == null)
            response.positionSumAmount = BigDecimal.ZERO;
        // Signed change of the on-document quantity; removing details makes it negative, e.g. old
        // 10 and new 6 give -4. Only the item branch adds it back onto the on-document quantity.
        BigDecimal deleted = response.positionSumAmount.subtract(expected);
        // New sum across all locations is the stored baseline minus what the delete removed, e.g.
        // baseline 25, old on-document 10, new 6 gives 25 - (10 - 6) = 21.
        this.currentPosition.setDocument_Position_Sum_All_Locations(this.completePositionSumAmount.subtract(this.currentPosition.getQty_Already_OnDoc().subtract(response.positionSumAmount)));
        if (response.positionSumAmount != null)
            docPosSumAmount = response.positionSumAmount;
        else
            docPosSumAmount = BigDecimal.ZERO;

        if (response.position_expected_amount != null)
            docPositionSumExpectedAmount = response.position_expected_amount;
        else
            docPositionSumExpectedAmount = BigDecimal.ZERO;

        if (this.currentPosition.getProduct_Type() == 2) {
            if (this.lotStub != null && this.lotStub.listAdapter != null) {
                Set<DocumentPositionViewLine.ProductPick> selectedItems = this.lotStub.listAdapter.getCheckedItems();
                for (DocumentPositionViewLine.ProductPick pick : selectedItems) {
                    // Each checked lot gets its filled quantity back as available stock before the
                    // rows leave the list.
                    UpdateAvailableStockForLOT(pick, pick.getQty_Filled().negate());
                }
                this.lotStub.listAdapter.removeSelected();
                this.lotStub.listAdapter.ToggleCheckBoxVisibilityFromActivity(false);

                //Refresh sum Amount
                CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(), (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.lotStub.tvAmount,
                        this.lotStub.tvAmountPack1,
                        this.lotStub.tvAmountPack2, true, this.activity);
                // Takes the sum recalculated above as the baseline for the next delete.
                this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();

                // This second refresh uses the server totals and overwrites the values the first
                // refresh just wrote.
                CommonFunctions.refreshDetailSumAmountView(docPosSumAmount, docPositionSumExpectedAmount, (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.lotStub.tvAmount,
                        this.lotStub.tvAmountPack1,
                        this.lotStub.tvAmountPack2, true, this.activity);

                this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(docPosSumAmount),
                        CommonFunctions.getFormatedValue(docPositionSumExpectedAmount)));
            }
        } else if (this.currentPosition.getProduct_Type() == 3 ||
                this.currentPosition.getProduct_Type() == 4) {
            if (this.serialStub != null && this.serialStub.listAdapter != null) {
                //updates available stock amount after selected removal
                this.getStockAmount();
                this.serialStub.listAdapter.removeSelected();

                //Refresh sum Amount
                CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(),
                        (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.serialStub.tvAmount,
                        this.serialStub.tvAmountPack1,
                        this.serialStub.tvAmountPack2, true, this.activity);

                this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();

                CommonFunctions.refreshDetailSumAmountView(docPosSumAmount, docPositionSumExpectedAmount, (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.serialStub.tvAmount,
                        this.serialStub.tvAmountPack1,
                        this.serialStub.tvAmountPack2, true, this.activity);

                this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(docPosSumAmount),
                        CommonFunctions.getFormatedValue(docPositionSumExpectedAmount)));
            }
        } else if (this.currentPosition.getProduct_Type() == 1) {
            if (this.itemStub != null) {
                this.currentPosition.setQty_Already_OnDoc(this.currentPosition.getQty_Already_OnDoc().add(deleted));
                this.getStockAmount();

                //Refresh sum Amount
                CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(),
                        (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.itemStub.tvAmount,
                        this.itemStub.tvAmountPack1,
                        this.itemStub.tvAmountPack2, true, this.activity);
                this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();

                CommonFunctions.refreshDetailSumAmountView(docPosSumAmount, docPositionSumExpectedAmount, (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.itemStub.tvAmount,
                        this.itemStub.tvAmountPack1,
                        this.itemStub.tvAmountPack2, true, this.activity);

                this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(docPosSumAmount),
                        CommonFunctions.getFormatedValue(docPositionSumExpectedAmount)));
            }
        }
        // Reset details that were marked to be deleted, since the response does not include them
        if (this.currentPosition.getPicks() != null) {
            this.currentPosition.setQty_Already_OnDoc(response.positionSumAmount);
            for (DocumentPositionViewLine.ProductPick pd : this.currentPosition.getPicks()) {
                // Only details marked for deletion lose their id and filled quantity. The others
                // keep theirs.
                if (this.currentDeleteDetailsIds != null && this.currentDeleteDetailsIds.contains(pd.getId_Document_Position_Detail())) {
                    pd.setId_Document_Position_Detail(null);
                    pd.setQty_Filled(BigDecimal.ZERO);
                }
            }
        }
        this.currentPosition.setQty_Already_OnDoc(response.positionSumAmount);
        this.updateAmountInPackView(this.currentProduct);

        this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                CommonFunctions.getFormatedValue(this.currentPosition.getDocument_Position_Sum_All_Locations()),
                CommonFunctions.getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));

        // The options menu goes back to the default and is redrawn, then the details are reloaded
        // from the server.
        this.currentMenu = defaultMenu;
        invalidateOptionsMenu();
        requestNavigatedDetailsForPickingPosition();
    }

    @OnClick({R.id.content_issue_picking_position_details_common_ibtn_position_navigation_backward_arrow,
            R.id.content_issue_picking_position_details_common_ibtn_position_navigation_forward_arrow})
    public void navigatePositions(final View view) {
        if (view.getTag().equals(getString(R.string.tag_position_navigation_button_forward))) {
            navigatePositionLocation++;
        } else if (view.getTag().equals(getString(R.string.tag_position_navigation_button_backward))) {
            navigatePositionLocation--;
        }
        // Positive offsets show the count followed by '>' marks. Zero and negative offsets show
        // '<' marks and the absolute count.
        if (navigatePositionLocation > 0)
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5), String.valueOf(navigatePositionLocation), CommonFunctions.repeatChar('>', navigatePositionLocation, 5)));
        else
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar('<', navigatePositionLocation, 5), String.valueOf(Math.abs(navigatePositionLocation)), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)));
        // Cancelling without interrupting lets an already running navigation finish. Only a
        // pending one is dropped.
        if (navigationScheduledFuture != null)
            navigationScheduledFuture.cancel(false);
        // Navigate after a short delay so repeated clicks are collected into one move
        navigationScheduledFuture = scheduleTaskExecutor.schedule(() -> IssuePickingPositionDetailsActivityRefactored.this.runOnUiThread(() -> {
            callPositionNavigation(navigatePositionLocation);
        }), 1000, TimeUnit.MILLISECONDS);
    }

    public void callPositionNavigation(int moveBy) {
        // Zero means the clicks cancelled out, e.g. one forward and one backward, so no request is
        // sent.
        if (moveBy != 0)
            requestPositionNavigation(moveBy);
    }

    @OnClick(R.id.activity_issue_picking_position_details_common_tv_location_title)
    public void onLocationClick() {

        // Permission 30 blocks manual location choice outright, before the details check. A null
        // permission leaves selection allowed.
        ResponseWorkerGroupPermission wgp = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
        if(wgp != null && wgp.bit_value) {
            String message = getString(R.string.block_manual_location_selection);
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message, null, R.drawable.ic_warning_white_48dp, activity, null, null);
            if (!activity.isFinishing()) {
                alertDialog.show();
            }
            return;
        }
        // Without details, the location is entered freely through the dialog, and the scan is
        // resolved by requestGetLocation.
        if( !positionHasDetails() ) {
            InputLocationDialog.DialogListener listener = (scanned_barcode, scanned_object) -> requestGetLocation(scanned_barcode, false);
            new InputLocationDialog(warehouseId, currentHead.id,this, listener).show();
        }
        else {
            // A suggested location can forbid manual selection on its own, independent of
            // permission 30.
            if(currentSuggestedLocation != null && currentSuggestedLocation.block_manual_select) {
                String message = getString(R.string.block_manual_location_selection);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message, null, R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
                return;
            }
            // Confirming adopts the suggested location as the current one and marks the field
            // accepted.
            AlertDialogMessageInterface admi = code -> {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                currentLocation = currentSuggestedLocation;
            };

            // The confirm dialog appears only while no location is chosen and a suggestion exists.
            // Otherwise the click does nothing.
            if(currentLocation == null && currentSuggestedLocation != null) {
                String message = getString(R.string.document_confirm_location_message);
                String details = String.format("%1$s\n%2$s", currentSuggestedLocation.name, currentSuggestedLocation.code);

                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message, details, R.drawable.ic_info_outline_white_48dp, activity, admi, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
            }
        }
    }

    @OnClick(R.id.activity_issue_picking_position_details_common_item_title)
    public void onItemClick() {
        if(!positionHasDetails() ) {
            InputProductDialog.DialogListener listener = productId -> {
                requestGetProduct(productId, null, "");
            };
            String position = null;
            if (currentLocation != null) {
                position = currentLocation.barcode;
            }
            InputProductDialog dialog = new InputProductDialog(this, position, warehouseId, listener);

            // Permission 28 has the opposite default: when it is null or set, the search text is
            // prefilled with productClickSearchCode.
            ResponseWorkerGroupPermission wgp = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.PREFILL_THE_PRODUCT_ON_ANDROID_PRODUCT_SEARCH, activity);
            if(wgp == null || wgp.bit_value) {
                dialog.setSearchText(productClickSearchCode);
            }
            // Service-only items are offered only when allowOnlyService is set and the position
            // has no order position behind it.
            boolean showServiceItemsOnly = allowOnlyService && currentPosition.getId_Order_Position() == null;
            dialog.setShowServiceItemsOnly(showServiceItemsOnly);
            dialog.show();
        }
        else if(currentSuggestedProduct != null) {
            AlertDialogMessageInterface admi = (code) -> {
                // currentProduct is assigned inside the call, so it is set before the screen
                // update and the type checks below.
                updateScreenWithCurrentProduct(currentProduct = currentSuggestedProduct);
                changeFabMenuVisibility();
                // Type 1 refreshes the item stub, 2 the lot stub, and 3 or 4 the serial stub. Any
                // other type refreshes no amount view.
                if(currentProduct.id_product_type == IFC.ProductType.N) {
                    CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(), (currentProduct == null) ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, true, activity);
                }
                else if(currentProduct.id_product_type == IFC.ProductType.K) {
                    CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(), (currentProduct == null) ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, true, activity);
                }
                else if(currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                    CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(), (currentProduct == null) ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, true, activity);
                }
            };
            // The confirm dialog appears only while no product is chosen. Once one is set, the
            // click does nothing.
            if(currentProduct == null && currentSuggestedProduct != null) {
                String message = getString(R.string.document_confirm_product_message);
                String details = String.format("%1$s\n%2$s", currentSuggestedProduct.name, currentSuggestedProduct.code);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message, details, R.drawable.ic_info_outline_white_48dp, activity, admi, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
                if(!activity.isFinishing()) {
                    alertDialog.show();
                }
            }
        }
    }

    private void showAvailableDetailList() {
        // A delegated position may pick from the list only when document setting 1046 equals 1.
        // Otherwise the worker is warned and stopped.
        if (currentPosition.getIs_Delegated()) { //is for intended
            //without intended serial always choose via barcode scanner
            if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_NUMBER_IS_OPTIONAL, getApplicationContext()).getIntValue() != 1) {
                String message = getString(R.string.intended_serial_is_mandatory_message);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message, "", R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
                return;

            }
        }

        // The list opens only after both location and product are confirmed. Otherwise the call
        // silently does nothing.
        if(locationConfirmed && productConfirmed) {
            fabMenu.close(true);

            InputDetailSearchDialog.DialogListener dialogListener = overview -> {
                if(overview == null) {
                    return;
                }
                // The chosen serial is wrapped as a scan reply so it goes through the same
                // handling as a scanned barcode.
                ResponseProductOrLocation reply = new ResponseProductOrLocation();
                reply.scanned_object = 0;
                reply.scanned_content = overview.serial;

                onCheckIfProductOrLocation(reply, false);
            };

            InputDetailSearchDialog.ManualInputListener manualInputListener = this::showManualDetailInput;

            new InputDetailSearchDialog(warehouseId, currentLocation.barcode, currentProduct, currentHead.customer_id, activity, dialogListener, manualInputListener, 11,  currentHead.id).show();
        }
    }

    private void showManualDetailInput() {
        showManualDetailInput("");
    }

    private void showManualDetailInput(String serialOrLot) { //let worker input item / serial / lot manually

        if(currentPosition.getIs_Delegated()) { //is for intended
            //without intended serial always choose via barcode scanner
            if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_NUMBER_IS_OPTIONAL, getApplicationContext()).getIntValue() != 1) {
                String message = getString(R.string.intended_serial_is_mandatory_message);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message, "", R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
                return;
            }
        }

        // The GS1 result is reset so a previous scan's parse does not carry into the manual entry.
        gs1AnalyseResult = new GS1();

        InputDetailDialog.DialogListener listener = scanned_content -> {
            // Null or empty input is ignored.
            if (scanned_content == null || scanned_content.isEmpty()) {
                return;
            }
            ResponseProductOrLocation reply = new ResponseProductOrLocation();
            reply.scanned_object = 0;
            reply.scanned_content = scanned_content;
            new CommonFunctions();
            // A barcode recognised as an alternate barcode is refused as a serial. With no current
            // product, an empty comparison code is passed.
            if (CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition, (currentProduct != null ? currentProduct.comparison_code: ""), scanned_content)) {
                Snackbar.make(tvItemCode, String.format((getString(R.string.cannot_use_alternative_barcode_as_serial_message)), scanned_content), Snackbar.LENGTH_SHORT).show();
                return;
            }
            onCheckIfProductOrLocation(reply, false);
        };
        InputDetailDialog dialog;
        // currentProduct must be set here. Type 4 gets the serial hint, and only the other types
        // get the serialOrLot prefill.
        if(currentProduct.id_product_type == IFC.ProductType.E) {
            dialog = new InputDetailDialog(this, currentProduct, listener, getString(R.string.dialog_input_detail_hint_serial));
        }
        else {
            dialog = new InputDetailDialog(this, currentProduct, listener, "", false, serialOrLot);
        }
        dialog.show();
    }

    private void getStockAmount() {
        WMSApi api = WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/"), this);
        WMSRepository repo = new WMSRepository(api);

        // The amount arrives off the UI thread, so it is posted back with runOnUiThread. When
        // changeStockAmountDisplay is false, this one result is dropped and the flag is set back
        // to true, so only a single update is skipped. A null amount shows "/"; 12.500 shows
        // "12.5", and 100 shows "100" rather than "1E+2".
        repo.getStockAmount(currentProductId, currentLocationId, Coroutines.INSTANCE.getContinuation((decimal, e) -> activity.runOnUiThread(() -> {
            if(changeStockAmountDisplay) {
                stockAmount.setText(decimal != null ? decimal.stripTrailingZeros().toPlainString() : "/");
            }
            else {
                changeStockAmountDisplay = true;
            }
        })));

      // The serial stock request starts right away and does not wait for the amount result above.
      requestGetStockDataAllSerials(currentProductId, currentLocationId);
    }

    /**
     * This blocks the calling thread until the response arrives, while the network call itself
     * runs on a one-thread executor that is always shut down in finally. On error JSON, an empty
     * body or an exception, actionStockTransferMenuOptionVisible keeps its previous value.
     */
    public void checkIfWorkerHasDocumentErpSetting() {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean returnValue = executor.submit(() -> {
                Call<ResponseBoolean> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5);
                Response<ResponseBoolean> execution = request.execute();
                if(CommonFunctions.requestIsErrorJson(activity, execution) || execution.body() == null) {
                    return null;
                }
                return execution.body();
            }).get();
            if(returnValue != null) {
                actionStockTransferMenuOptionVisible = returnValue.boolVal;
            }
        }
        catch(Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        }
        finally {
            executor.shutdown();
        }
    }

    private void updateScreenWithProductWarnings(ResponseProduct pr) {
        if(pr == null) {
            return;
        }

        // The ADR label shows when either the UN number or the packing group is present.
        if(CommonFunctions.isNullOrBlank(pr.adr_un_number) && CommonFunctions.isNullOrBlank(pr.adr_packing_group)) {
            tvWarningAdr.setVisibility(View.GONE);
        } else {
            tvWarningAdr.setVisibility(View.VISIBLE);
        }

        // The general warning is reset first and then raised when ADR data is incomplete, meaning
        // one of UN number or packing group is set while the other is blank, or the weight is null
        // or zero. For example, a UN number and packing group with weight 0 raise the warning,
        // while both blank raise nothing here.
        tvWarning.setVisibility(View.GONE);
        if((!CommonFunctions.isNullOrBlank(pr.adr_un_number) && (CommonFunctions.isNullOrBlank(pr.adr_packing_group) || pr.weight == null || pr.weight.compareTo(BigDecimal.ZERO) == 0)) ||
           (!CommonFunctions.isNullOrBlank(pr.adr_packing_group) && (CommonFunctions.isNullOrBlank(pr.adr_un_number) || pr.weight == null || pr.weight.compareTo(BigDecimal.ZERO) == 0))) {
            tvWarning.setVisibility(View.VISIBLE);
        }

        // The hidden settings can only turn the warning on, never off, so a missing weight is
        // flagged even for products without ADR data.
        if(Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_WARNING", activity).getIntValue() == 1) {
            if (pr.weight == null || pr.weight.compareTo(BigDecimal.ZERO) == 0) {
                tvWarning.setVisibility(View.VISIBLE);
            }
        }

        if(Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_NET_WARNING", activity).getIntValue() == 1) {
            if (pr.weight_net == null || pr.weight_net.compareTo(BigDecimal.ZERO) == 0) {
                tvWarning.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateScreenWithDefaultProductZones(ResponseProduct pr) {

        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_PRODUCT_ZONES, getApplicationContext()).getIntValue() == 1) { //use default location zones
            if(currentPosition != null && currentPosition.getId_Warehouse() != null) {
                // Zone labels are hidden only when the product has default zones. With a null or
                // empty list, the labels keep whatever the previous product set.
                if (pr != null && pr.productDefaultZoneList != null && !pr.productDefaultZoneList.isEmpty()) {
                    tvProductZone1.setVisibility(View.GONE);
                    tvProductZone2.setVisibility(View.GONE);

                    for (ResponseProductDefaultZone pdz : pr.productDefaultZoneList) {
                        // Only zones for the position's warehouse are applied. If several entries
                        // match, the last one in the list wins.
                        if (pdz.getId_location_root() == currentPosition.getId_Warehouse().intValue()) {
                            if (pdz.getLocation_zone_1() != null) {
                                tvProductZone1.setVisibility(View.VISIBLE);
                                tvProductZone1.setText(pdz.getLocation_zone_1().getName());
                                int zone1Color;
                                if (pdz.getLocation_zone_1().getColor() != null) {
                                    zone1Color = pdz.getLocation_zone_1().getColor();
                                } else {
                                    // A zone without a colour falls back to default_whitish, and
                                    // the text colour is chosen for contrast against the
                                    // background.
                                    zone1Color = getResources().getColor(R.color.default_whitish);
                                }
                                tvProductZone1.setBackgroundColor(zone1Color);
                                tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(zone1Color));
                            }
                            if (pdz.getLocation_zone_2() != null) {
                                tvProductZone2.setVisibility(View.VISIBLE);
                                tvProductZone2.setText(pdz.getLocation_zone_2().getName());
                                int zone2Color;
                                if (pdz.getLocation_zone_2().getColor() != null) {
                                    zone2Color = pdz.getLocation_zone_2().getColor();
                                } else {
                                    zone2Color = getResources().getColor(R.color.default_whitish);
                                }
                                tvProductZone2.setBackgroundColor(zone2Color);
                                tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(zone2Color));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This blocks until the request finishes, showing a wait message meanwhile. It looks up the
     * lot for currentProductId, not for a parameter, and returns null on error JSON, interruption
     * or execution failure.
     */
    private ResponseProductSerial getProductSerial(String lot) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> future = executor.submit(() -> {
            Call<ResponseProductSerial> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getProductSerial(currentProductId, lot);
            Response<ResponseProductSerial> response = request.execute();
            if(CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }
            return response.body();
        });
        executor.shutdown();

        ResponseProductSerial rps;
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            rps = future.get();
        }
        catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        }
        catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        }
        if(rps != null) {
            return rps;
        }
        return null;
    }

    private void serialStubOnSerialClicked() {

    }

    /**
     * Empty bodies satisfy GestureOverlayView.OnGestureListener; gestures have no effect on this
     * screen.
     */
    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent motionEvent) {

    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent motionEvent) {

    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent motionEvent) {

    }

    //</editor-fold>

    //<editor-fold desc="Stubs">
    //<editor-fold desc="Serial Stub">
    public class SerialStub {
        @BindView(R.id.content_issue_picking_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;

        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        public PickingDocumentPositionsSerialsRecyclerAdapterRefactored listAdapter;

        public SerialStub(View view) {
            ButterKnife.bind(this, view);

            this.rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            // The adapter is given the position's own picks list, so the list reflects later
            // changes to that list.
            listAdapter = new PickingDocumentPositionsSerialsRecyclerAdapterRefactored(activity, currentPosition.getPicks());
            this.rvPosSerials.setAdapter(listAdapter);

            // A selection without a location is not kept: the warning is shown and all items are
            // deselected again.
            PickingDocumentPositionsSerialsRecyclerAdapterRefactored.OnPositionDetailSelectionChangedListener gridOnSelectionChangeListener = (documentPositionDetail, aBoolean) -> {
                if (currentLocation != null) {
                    changeToolBarText();

                    // Visible check boxes mean selection mode, which switches to the delete menu.
                    if (listAdapter.getCheckBoxVisibility())
                        newMenu = R.menu.menu_position_details_delete;
                    else
                        newMenu = defaultMenu;
                    if (newMenu != currentMenu) {
                        currentMenu = newMenu;
                        invalidateOptionsMenu();
                    }
                } else {
                    // Showing a dialog on a finishing activity can fail with a bad window token,
                    // so it is only shown while the activity is alive.
                    if (!activity.isFinishing()) {
                        AlertDialog adBuilder = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
                        if (!activity.isFinishing())
                            adBuilder.show();
                    }
                    // Runs even when the dialog was skipped, so the selection is always cleared.
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsSerialsRecyclerAdapterRefactored.OnPositionDetailClickListener gridOnClickListener = documentPositionDetail -> {
                if (currentLocation != null) {
                    if (productConfirmed && currentProduct != null) {
                        // Only product type 3 rows whose filled quantity is still zero react to a
                        // click. Other rows are ignored without a message.
                        if (currentProduct.id_product_type == IFC.ProductType.S && BigDecimal.ZERO.equals(documentPositionDetail.getQty_Filled())) {
                            serialStubOnRowClicked(documentPositionDetail.getSerial());
                        }
                    } else {
                        AlertDialog adBuilder = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                        if (!activity.isFinishing())
                            adBuilder.show();
                    }
                } else {
                    AlertDialog adBuilder = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        adBuilder.show();
                }
            };

            listAdapter.setListeners(gridOnClickListener, gridOnSelectionChangeListener);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Lot Stub">
    public class LotStub {
        @BindView(R.id.content_issue_picking_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;

        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;

        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        // reloads the position details when the SSCC screen returns a result
        private final ActivityResultLauncher<Intent> ssccLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (result) -> {
                    // A cancelled result or one without data leaves the list as it is.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        requestNavigatedDetailsForPickingPosition();
                    }
                });

        public PickingDocumentPositionsLotsRecyclerAdapterRefactored listAdapter;

        public LotStub(View view) {
            ButterKnife.bind(this, view);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            listAdapter = new PickingDocumentPositionsLotsRecyclerAdapterRefactored(view.getContext(), currentPosition.getPicks());
            listAdapter.setDateExpirationLengthWarningForProduct(currentPosition.getDue_Date_Expiration_Length_Issue());
            listAdapter.setProductType(currentPosition.getProduct_Type());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // Posted so that the header decorations are recomputed after the move has been
                    // dispatched, not while it is being handled. Without this, headers would stay
                    // at their old positions.
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });

            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);

            PickingDocumentPositionsLotsRecyclerAdapterRefactored.OnPositionDetailSelectionChangedListener gridOnSelectionChangeListener = (documentPositionDetail) -> {
                if (currentLocation != null) {
                    // Only with document setting 1105 equal to 1, and outside selection mode, does
                    // a tap start a selection itself. In every other case only the menu and
                    // toolbar are refreshed.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_LOT_INFORMATION_EDIT, activity).getIntValue() == 1 && !listAdapter.getCheckBoxVisibility()) {
                        // A row that has a detail id but no SSCC has already been counted. Such
                        // rows ask whether to update or delete.
                        boolean alreadyCountedPosition = documentPositionDetail.getId_Document_Position_Detail() != null && documentPositionDetail.getId_Sscc() == null;

                        // Turns on check boxes for counted rows, marks the tapped row selected and
                        // adds it to the checked items. The menu is then switched to delete.
                        Runnable checkBoxRun = () -> {
                            if (alreadyCountedPosition)
                                listAdapter.ToggleCheckBoxVisibilityFromActivity(true);

                            if (documentPositionDetail != null) {
                                documentPositionDetail.setSelected(true);
                                listAdapter.getCheckedItems().add(documentPositionDetail);
                                listAdapter.updateItem(documentPositionDetail);
                            }

                            updateMenu();
                        };

                        if (alreadyCountedPosition) {
                            if (productConfirmed && currentProduct != null) {
                                // Update opens the lot details with Serial_Lot, or with Serial
                                // when no lot is set. Delete enters selection mode. Cancel does
                                // nothing.
                                new AlertDialog.Builder(activity)
                                        .setMessage(R.string.update_or_delete_question)
                                        .setPositiveButton(R.string.update, (dialogInterface, i) -> showLotInformation(documentPositionDetail.getSerial_Lot() != null ? documentPositionDetail.getSerial_Lot() : documentPositionDetail.getSerial(), documentPositionDetail))
                                        .setNegativeButton(R.string.delete, (dialogInterface, i) -> checkBoxRun.run())
                                        .setNeutralButton(R.string.cancel, null)
                                        .show();
                            } else {
                                AlertDialog adBuilder = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                                if (!activity.isFinishing())
                                    adBuilder.show();
                            }
                        } else {
                            checkBoxRun.run();
                        }
                    } else {
                        updateMenu();
                    }
                } else {
                    AlertDialog adBuilder = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        adBuilder.show();
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsLotsRecyclerAdapterRefactored.OnPositionDetailClickListener gridOnClickListener = documentPositionDetail -> {
                // SSCC header rows open the SSCC details screen with the code in the "ssccCode"
                // extra. Every other row opens the lot by its serial.
                if (documentPositionDetail.getViewType() == ViewType.SSCC.getValue()) {

                    Intent intent = new Intent(getApplicationContext(), SsccDetailsActivity.class);
                    intent.putExtra("ssccCode", documentPositionDetail.getSscc_Code());
                    ssccLauncher.launch(intent);
                } else {
                    lotStubOnLotClicked(documentPositionDetail.getSerial());
                }
            };

            // For example, a count of 5 shows the item count label followed by " 5".
            PickingDocumentPositionsLotsRecyclerAdapterRefactored.OnLotCountChangedListener gridOnLotCountListener = integer -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), integer));

            listAdapter.setListeners(gridOnClickListener, gridOnSelectionChangeListener, gridOnLotCountListener);
        }

        /**
         * Same menu switching as in the serial stub: delete menu while check boxes are visible,
         * default otherwise. invalidateOptionsMenu is called only on a change.
         */
        private void updateMenu() {
            changeToolBarText();
            final int menu;
            if (listAdapter.getCheckBoxVisibility())
                menu = R.menu.menu_position_details_delete;
            else
                menu = defaultMenu;
            if (menu != currentMenu) {
                currentMenu = menu;
                invalidateOptionsMenu();
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Item Stub">
    public class ItemStub {

        @BindView(R.id.content_issue_picking_position_details_by_item_ll_amount)
        LinearLayout llAmount;

        @BindView(R.id.content_issue_picking_position_details_by_item_ib_remove)
        ImageButton ibRemove;

        @BindView(R.id.content_issue_picking_position_details_by_item_ib_add)
        ImageButton ibAdd;

        @BindView(R.id.content_issue_picking_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;

        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount_counter)
        TextView tvCounter;

        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        @BindView(R.id.content_issue_picking_position_details_by_item_tv_sscc)
        TextView tvSSCC;

        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);

            llAmount.setOnClickListener(v -> {
                // Guards against a double tap opening the amount input twice.
                ClickUtils.preventTwoClick(v);
                itemStubOnAmountClick();
            });

            ibRemove.setOnClickListener(v -> {
                BigDecimal minus = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(minus, null);
            });

            ibAdd.setOnClickListener(v -> {
                BigDecimal plus = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(plus, null);
            });

            this.rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            // Starts with an empty list.
            listAdapter = new DocumentPositionsItemsRecyclerAdapter(view.getContext(), new ObservableArrayList<>());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    new Handler().post(() -> rvPosSSCC.invalidateItemDecorations());
                }
            });
            this.rvPosSSCC.addItemDecoration(new PositionDetailsSSCCHeaderDecoration(activity));
            this.rvPosSSCC.setAdapter(listAdapter);
        }

        void clearAmountCounter() {
            tvCounter.setText("");
        }

        /**
         * The document settings are checked in this order and the first enabled one wins. If none
         * applies, or the amount input branch is taken, the increase stays zero and nothing is
         * changed.
         */
        void onScanAddAmount() {

            BigDecimal bdIncrease = BigDecimal.ZERO;

            // For example, ordered 10 with 4 already on the document gives an increase of 6.
            if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                // remaining amount of the position
                bdIncrease = currentPosition.getQty_Ordered_Normalized().subtract(currentPosition.getQty_Already_OnDoc());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                // amount from the GS1 code
                bdIncrease = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 &&
                    currentProduct.amount_in_pack_for_barcode != null &&
                    currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                //ce je v nastavitvah vklopljena nastavitev in je obstaja KE, potem se povecaj kolicina za KE
                bdIncrease = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                //sicer se ob vsakem skeniranju steje 1 kos
                bdIncrease = BigDecimal.ONE;
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_AMOUNT_INPUT_ON_TERMINAL, getApplicationContext()).getIntValue() == 1) {
                //vedno prikazi input za kolicino
                itemStubOnAmountClick();
            }

            // For example, with ordered -5 and one piece per scan, the change becomes -1. The
            // remaining amount branch is not negated, since ordered minus already taken is already
            // signed.
            if (bdIncrease != null && currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0) {
                // negative ordered amount: scanning subtracts, unless the remaining amount was taken
                if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                    //ne dovoli scan plus, nenehno prepise kolicino
                } else
                    bdIncrease = bdIncrease.negate();
            }
            // Also stops when the remaining amount is zero, so a complete position is not changed
            // by a scan.
            if (bdIncrease.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }

            itemStubOnChangeAmount(bdIncrease, null);
        }
    }

}
