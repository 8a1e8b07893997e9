package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResult;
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductReceiveAllocation;
import si.garleno.moboswms.domain.response.WorkerMenu;

// Activity showing the details of a warehouse move picking position.
public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {

    Boolean fromPickingSearch;
    String sourceActivity;
    /**
     * Static and volatile, so this one value is shared by every instance of the activity and
     * writes are visible across threads.
     */
    public static volatile DocumentPosition pendingExpandedViewPosition;
    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;
    Activity activity;
    @BindView(R.id.activity_warehouse_move_picking_position_details_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ll_source_location)
    LinearLayout llSourceLocation;

    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_source_location_title)
    TextView tvSourceLocationTitle;

    @BindView(R.id.content_warehouse_move_picking_position_details_common_ll_destination_location)
    LinearLayout llDestinationLocation;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_title)
    TextView tvDestinationLocationTitle;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_code)
    TextView tvDestinationLocationCode;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_source_location_code)
    TextView tvSourceLocationCode;


    @BindView(R.id.content_warehouse_move_picking_position_details_common_stock_amount_value)
    TextView stockAmount;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_oldest_fifo)
    TextView tvOldestFifo;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;
    @BindView(R.id.content_warehouse_move_picking_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_warehouse_move_picking_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_warehouse_move_picking_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_warehouse_move_picking_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;


    @BindView(R.id.content_warehouse_move_picking_position_details_tv_value_amount_all_orders)
    TextView tvAmountAllOrders;
    @BindView(R.id.content_warehouse_move_picking_position_details_tv_value_amount_received)
    TextView tvAmountThisOrder;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_action)
    TextView tvAction;

    @BindView(R.id.content_warehouse_move_picking_position_details_common_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ib_right)
    ImageButton ibNavigateForward;

    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseDocumentHead currentHead;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentSuggestedSourceLocation;
    public ResponseLocation currentDestinationLocation;
    public ResponseLocation currentSuggestedDestinationLocation;
    private ResponseLocation preConfirmedDestinationLocation;
    private ResponseProductReceiveAllocation mReceiveAllocation;
    List<WorkerMenu> mWorkerMenuList;

    private boolean isProductScanned;
    private boolean isLocationScanned;
    private boolean allowOnlyService;
    private boolean fragile;

    @BindView(R.id.fab_warehouse_move_picking_position_details_add_position)
    FloatingActionButton fabAddPosition;
    @BindView(R.id.fab_warehouse_move_picking_position_details_add_serial)
    FloatingActionButton fabAddSerial;
    @BindView(R.id.fab_menu_warehouse_move_picking_position_details)
    FloatingActionMenu fabMenu;

    MultiAmountInput keyboard;
    SimpleAmountInput simpleAmountInput;

    public int navigatePositionLocation;

    @BindView(R.id.stub_warehouse_move_picking_position_details_by_item)
    ViewStub vsItem;
    ItemStub itemStub;

    @BindView(R.id.stub_warehouse_move_picking_position_details_by_lot)
    ViewStub vsLot;
    LotStub lotStub;

    @BindView(R.id.stub_warehouse_move_picking_position_details_by_serial)
    ViewStub vsSerial;
    SerialStub serialStub;

    @BindView(R.id.content_warehouse_move_picking_position_details_common_ll_item)
    LinearLayout llItem;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;

    /**
     * Holds the characters of the scan in progress. It is cleared after each ENTER that submits a
     * non-empty buffer.
     */
    public String scanBuffer = "";
    /**
     * A set, so adding the same detail id twice keeps only one entry.
     */
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    /**
     * Starts true.
     */
    private boolean showAlert = true;
    public boolean firstOpenCheckForActionWhenProcessed = true;

    private boolean forwardNavigationTriggered = false;
    private boolean fromExpandedView = false;
    private boolean isAutoNavigation = false;
    GS1Parser gs1Parser = new GS1Parser();
    /**
     * BigDecimal is used for amounts so they are exact decimal values, and this one starts at
     * zero.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;

    /**
     * All three menu fields start on the same picking menu.
     */
    int defaultMenu = R.menu.menu_position_details_warehouse_move_picking;
    int currentMenu = R.menu.menu_position_details_warehouse_move_picking;
    int newMenu = R.menu.menu_position_details_warehouse_move_picking;

    boolean locationConfirmed = false;
    boolean destinationLocationConfirmed = false;
    boolean productConfirmed = false;
    boolean isPositionNavigated = false;

    int positionAction = 12;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    private boolean noteShown = false;

    /**
     * Registered while the field is initialised, which happens before the activity is created, as
     * the result API requires.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // RESULT_OK goes back to the documents screen. Result codes 16 and 15 are
                    // handled below, and any other code is ignored.
                    if (result.getResultCode() == RESULT_OK) {
                        callDocumentsActivity();
                    } else if (result.getResultCode() == 16) {
                        // Code 16 sets the legacy close method before closing the document.
                        Session.setLegacyCloseMethod(true, getApplicationContext());
                        closeDocument();

                    } else if (result.getResultCode() == 15) {
                        // The message stays empty when no result intent comes back. getStringExtra
                        // returns null if the intent has no ERROR_MESSAGE extra.
                        String errorMessage = "";
                        if (result.getData() != null) {
                            errorMessage = result.getData().getStringExtra("ERROR_MESSAGE");
                        }

                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, activity, null, null);
                        // Skips showing the dialog while the activity is finishing, because its
                        // window may already be gone.
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }
                }
            });

    /**
     * The GS1 assembler launcher is also registered at field initialisation.
     */
    ActivityResultLauncher<GS1> GS1AssemblerLauncher=registerForActivityResult(new GS1AssemblerContract(),
            new ActivityResultCallback<GS1>() {
                @Override
                public void onActivityResult(GS1 result) {
                    // A null result from the GS1 assembler leaves the screen as it is.
                    if (result==null){
                        return;
                    }
                    AnalyseBarcode(result, true,true);
                }
            });

    boolean isLocationConfirmedByUser = false;

    /**
     * Starts at zero and is public, so it can be read and changed from outside the activity.
     */
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    /**
     * Starts true, and no add amount request has been sent yet.
     */
    Boolean doneSendingAddAmountRequest = true;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;
    private String productClickSearchCode = "";
    boolean setFocusOnSourceLocation = false;
    /**
     * Both ids stay at -1 until a product or location is assigned.
     */
    int currentProductId = -1;
    int currentLocationId = -1;

    private long mLastClickTime;

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((newBase));
        String language = prefs.getString("pref_header_language", Locale.getDefault().getLanguage()); //your default language here
        // A stored value of "default" falls back to the device language, the same as when no
        // preference is set.
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        Locale locale = new Locale(language);
        super.attachBaseContext(ContextWrapper.wrap(newBase, locale));
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the scan hook is off, every key event goes straight to the default handling below.
        if (IFC.scanDispatchHookEnabled){
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                // Characters are collected on key down only, so each scanned character is appended
                // once rather than again on key up.
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                {
                    // Keys with no printable character, such as modifiers, give 0 and are not
                    // added to the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                    {
                        //Now append to buffer
                        scanBuffer = scanBuffer + String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                    }
                }
                else
                {
                    // ENTER after buffered input is consumed on key down so the focused view does
                    // not act on it. ENTER with an empty buffer falls through as a normal key.
                    if (!scanBuffer.isEmpty()) {
                        //Now have enter key
                        return true;
                    }
                }
            }
            else if (event.getAction() == KeyEvent.ACTION_UP)
            {
                // The buffered scan is processed on the ENTER key up, which completes the sequence
                // consumed on key down.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty()) {
                    // Focus moves to tvAction before the scan is processed.
                    setFocusToTvAction();
                    barcodeScannerFired(scanBuffer, true);
                    //reset buffer for next read
                    scanBuffer = "";
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void setFocusToTvAction() {
        if (tvAction!=null) {
            tvAction.setFocusableInTouchMode(true);
            tvAction.requestFocus();
        }
    }

    private boolean allowShowSerialLotDateInput=true;
    private GS1 gs1AnalyseResult = new GS1();
    private String barcodeFull=null;
    private String productCode=null;
    private boolean userInput = false;

    private boolean actionStockTransferMenuOptionVisible=false;
    private String mAllOrdersSum;
    private boolean showStockForLocation = true;
    private boolean blx140Error = false;
    /**
     * Volatile so a write from one thread is seen by reads on another.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;
}
