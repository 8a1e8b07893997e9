package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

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

import retrofit2.Call;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.DeliveryServicesInput;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.SupportClasses.PackageTypesInput;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseDefaultPackageTypes;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseIssueSsccJob;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePackageTypes;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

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
    public DocumentPositionViewLine currentPosition;
    private DocumentPositionViewLine.ProductPick currentPositionDetail;
    ResponseDocumentPositionList mDocumentPositionList;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseLocation currentSuggestedLocation;
    public ResponseProduct currentSuggestedProduct;
    @BindView(R.id.gestureOverlay)
    GestureOverlayView gestureOverlay;
    private GestureDetector gestureDetector;
    Activity activity;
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
        } else if (resultCode == 16) {
            Session.setLegacyCloseMethod(true, getApplicationContext());
            closeDocument();
        } else if (resultCode == 15) {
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
    private int lastProgressShown = -1;

    private boolean overlayShown = false;
    private long lastProgressUpdateAt = 0L;
    private Runnable delayedOverlayShowRunnable = null;
    private Runnable cancelEnableWatchdogRunnable = null;

    private String lastProcessedContents = null;
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    private String barcodeFull = null;
    private String productCode = null;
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
    public int deliveryCarrierId = -1;
    public boolean cashOnDelivery = false;
    public int chooseConsignmentPayer = 0;
    public int warehouseId = 0;
    BigDecimal diffAmount = BigDecimal.ZERO;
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
    private boolean isSingleLotAutoConfirmed = false;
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
    /**
     * The no-argument Handler binds to the looper of the constructing thread. Activities are
     * constructed on the main thread, so this is the main looper.
     */
    Handler externalDevicesHandler = new Handler();
    private String productClickSearchCode = "";
    int currentProductId = -1;
    int currentLocationId = -1;
    private boolean firstOpenCheckForAutomaticLocationConfirmation = true;
    private boolean actionStockTransferMenuOptionVisible = false;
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

}
