package si.garleno.moboswms.documents.warehousemove;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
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
import androidx.appcompat.app.ActionBar;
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

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import si.garleno.moboswms.Exceptions.Gs1ProcessException;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.HelpActivity;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.AlertDialogStockListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.LotInformationDialogFragment;
import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.ProductAddBarcodeActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.InputDetailSearchDialog;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapterheaders.PickingPositionDetailsLOTHeaderDecoration;
import si.garleno.moboswms.adapterheaders.PositionDetailsSSCCHeaderDecoration;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.adapters.DocumentPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.DocumentPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.adapters.SSCCContentAdapter;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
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
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.request.RequestMoveSscc;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

/*
 * Activity for the details of a warehouse move position: source and destination
 * location, product and the moved amount.
 */
public class WarehouseMovePositionDetailsActivity extends AppCompatActivity {

    /**
     * The position being edited: restored from DOCUMENT_POSITION, otherwise a new DocumentPosition
     * without an id. Its detail list is handed to the lot and serial adapters when their stubs are
     * built, and the response handlers add, update and remove details on it; a null id means the
     * position has not been stored yet, and onSaveInstanceState skips it then.
     */
    public DocumentPosition currentPosition;
    /**
     * The detail row the next amount change applies to. For lots and serials it is looked up by
     * serial before each change, for plain items it is the first stored detail without an SSCC
     * code; onCreate and the delete handler replace it with a new empty DocumentPositionDetail
     * rather than leaving it null.
     */
    public DocumentPositionDetail currentPositionDetail;
    /**
     * Document head from DOCUMENT_HEAD. Its location_from_id and location_to_id choose the
     * warehouse for location and product lookups, and its id goes into the position, navigation,
     * close and SSCC requests, so most of these paths read it without a null check.
     */
    public ResponseDocumentHead currentHead;

    /**
     * Product confirmed for this position, or null until a lookup succeeds. Its id_product_type
     * picks the item, lot or serial flow, and its pack sizes, allow_decimal flag and units shape
     * the amount keyboard and the amount checks before a push.
     */
    public ResponseProduct currentProduct;

    /**
     * Characters typed by a keyboard-wedge scanner since the last ENTER, gathered in
     * dispatchKeyEvent and emptied after each fired scan.
     */
    public String scanBuffer="";
    /**
     * Turns every scanned string into a GS1 result inside barcodeScannerFired.
     */
    GS1Parser gs1Parser = new GS1Parser();

    /**
     * Signed count of pending navigation steps: each forward tap adds one, each backward tap
     * subtracts one, and the debounced request moves by this many positions before
     * clearNavigatePosition sets it back to zero. Its sign also picks the slide direction when the
     * next position opens.
     */
    public int navigatePositionLocation;
    /**
     * Resolved source location, set by onLocationFound after a lookup or restored from the saved
     * state; the destination below works the same way. Both must be set before a position change
     * is sent unless the product is a service.
     */
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;

    /**
     * Amount keyboard; a new one is built only when none is showing, so repeated taps do not stack
     * dialogs. simpleAmountInput does the same for the package count.
     */
    MultiAmountInput keyboard;
    SimpleAmountInput simpleAmountInput;

    /**
     * onCreateOptionsMenu inflates currentMenu. Selection changes in the lot or serial lists
     * compute newMenu (the delete menu while checkboxes are visible, else defaultMenu) and call
     * invalidateOptionsMenu only when it differs from currentMenu.
     */
    int defaultMenu = R.menu.menu_position_details_warehouse_move;
    int currentMenu = R.menu.menu_position_details_warehouse_move;
    int newMenu = R.menu.menu_position_details_warehouse_move;

    /**
     * Read from the FRAGILE extra and passed on unchanged to restarts and to the closing screen.
     */
    private boolean fragile;

    /**
     * Single-thread scheduler created in createEvents and shut down in onDestroy. It runs both the
     * amount debounce and the navigation debounce, and each scheduled task posts its real work
     * back to the UI thread.
     */
    private ScheduledExecutorService scheduleTaskExecutor;
    /**
     * Pending debounced push for a plain item; each new change cancels it and schedules a fresh
     * one, so only the last target within one second reaches the server.
     */
    ScheduledFuture<?> scheduledFuture;
    /**
     * Pending debounced position navigation request.
     */
    ScheduledFuture<?> navigationFuture;

    /**
     * This activity, set in onCreate and used as the Context, for isFinishing checks and for
     * runOnUiThread from callbacks and worker threads.
     */
    Activity activity;


    //region @Binds

    @BindView(R.id.content_warehouse_move_position_details_common_rl_item)
    RelativeLayout rlItem;

    @BindView(R.id.content_warehouse_move_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;

    @BindView(R.id.fab_menu_warehouse_move_position_details)
    FloatingActionMenu fabMenu;

    @BindView(R.id.fab_warehouse_move_position_details)
    FloatingActionButton fabAddPosition;

    @BindView(R.id.fab_warehouse_move_position_details_add_serial)
    FloatingActionButton fabAddSerial;

    @BindView(R.id.activity_warehouse_move_position_details_toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.content_warehouse_move_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;

    @BindView(R.id.content_warehouse_move_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;

    @BindView(R.id.content_warehouse_move_position_details_tv_amount_in_package)
    TextView tvAmountInPack;

    @BindView(R.id.content_warehouse_move_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;


    @BindView(R.id.stub_warehouse_move_position_details_by_item)
    ViewStub vsItem;

    @BindView(R.id.stub_warehouse_move_position_details_by_lot)
    ViewStub vsLot;

    @BindView(R.id.stub_warehouse_move_position_details_by_serial)
    ViewStub vsSerial;

    @BindView(R.id.content_warehouse_move_position_details_common_ll_source_location)
    LinearLayout llSourceLocation;

    @BindView(R.id.content_warehouse_move_position_details_common_ll_destination_location)
    LinearLayout llDestinationLocation;

    @BindView(R.id.content_warehouse_move_position_details_common_ib_left)
    ImageButton ibNavigateBack;

    @BindView(R.id.content_warehouse_move_position_details_common_ib_right)
    ImageButton ibNavigateForward;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_action)
    TextView tvAction;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_item_code)
    TextView tvItemCode;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_item_name)
    TextView tvItemName;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    /**
     * Stock of the current product on the source location, written by getStockAmount; it shows a
     * slash when no amount comes back. Its text is parsed later to decide whether the stock must
     * be reloaded.
     */
    @BindView(R.id.content_warehouse_move_position_details_common_stock_amount_value)
    TextView stockAmount;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_source_location_code)
    TextView tvSourceLocationCode;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_location_source_title)
    TextView tvSourceLocationTitle;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_destination_location_code)
    TextView tvDestinationLocationCode;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_location_destination_title)
    TextView tvDestinationLocationTitle;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;




    /**
     * Holders for the three ViewStub layouts; each stays null until changeViewStub first inflates
     * it for the product type, and code that runs before that point checks for null.
     */
    LotStub lotStub;
    ItemStub itemStub;
    SerialStub serialStub;


    //endregion


    //region Variables

    public int currAction = IFC.PositionAction.LOCATION_INPUT;
    /**
     * Step to return to after a PRODUCT_GTIN_CHECK: processGS1 stores currAction here before it
     * checks a GTIN, and requestGetProduct and onProductFound put it back.
     */
    public int prevAction = 0;
    /**
     * Set true only by the accepted style of the source and destination rows and set false only in
     * clearScannAction. With productConfirmed they gate an SSCC move, and they steer which
     * location a scan-helper result fills.
     */
    public boolean locationFromFilled = false;
    public boolean locationToFilled = false;

    /**
     * Mirrors the product row colour: setProductStyle sets it true only for the accepted style and
     * false for default, rejected and focused. processGS1 fills in a scan count only while it is
     * true.
     */
    boolean productConfirmed = false;

    /**
     * Running difference between the target amount of a plain item and its stored detail amount
     * that has not been sent yet. It is shown as the +/- counter and set back to zero after each
     * request, rejection or reset.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;

    /**
     * Last GS1 parse, shared across asynchronous steps: a GTIN check, onProductFound,
     * onStockDataResponse and ItemStub.onScanAddAmount read its lot, serial and count after the
     * server replies. Manual entry paths replace it with an empty GS1 so an earlier scan's count
     * or lot is not reused.
     */
    private GS1 gs1AnalyseResult = new GS1();

    /**
     * False while pushPositionMessageToServer is running. itemStubOnChangeAmount queues changes in
     * itemStubOnChangeAmountBuffer during that time, and the queue is replayed and emptied when
     * the flag is set back to true.
     */
    Boolean doneSendingAddAmountRequest = true;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    /**
     * Each warning popup is shown at most once for this activity instance; the flags are never
     * reset here, and a restart creates a fresh instance with all of them false.
     */
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;
    /**
     * Raised by updateScreenWithCurrentSourceLocation when a manually chosen source is refused;
     * the next setLocationsOnResponse puts the prompt back on the source step and lowers it.
     */
    boolean setFocusOnSourceLocation = false;
    /**
     * True until the first source location update, so a location preloaded by onCreate is not
     * checked against the manual-selection block. onCreate clears it when nothing was preloaded,
     * so the user's first location is checked. The destination flag works the same way.
     */
    boolean sourceLocationFirstLoad = true;
    boolean destinationLocationFirstLoad = true;
    /**
     * Both ids start at -1. Stock is fetched from the location update when a product id is known
     * and from the product update when a location id is known, so it loads once both have arrived,
     * whichever comes second.
     */
    int currentProductId = -1;
    int currentLocationId = -1;

    /**
     * Visibility of the stock transfer menu entry, filled in onCreate by
     * checkIfWorkerHasDocumentErpSetting; it stays false when that check fails.
     */
    private boolean actionStockTransferMenuOptionVisible = false;
    /**
     * Target amount of the newest change handed to the debounce. The scheduled push reads this
     * field when it runs, not the value it was scheduled with, so a later call within the delay
     * wins.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;

    //endregion




    private String barcodeFull = null;
    /**
     * Code or GTIN the product was last looked up by, sent as product_code with each position
     * change. barcodeFull above keeps the raw scan for the same request and is cleared after a
     * location lookup and after each push.
     */
    private String productCode = null;

    /**
     * Elapsed-realtime stamp of the last close click, used for the one-second guard in
     * onCloseDocumentClick.
     */
    private long mLastClickTime;

    /**
     * Result of the closing screen: RESULT_OK returns to the document list; the legacy fallback
     * code turns on the legacy close method in the session and runs closeDocument again, which now
     * takes the confirmation-dialog path; a loading error shows ERROR_MESSAGE, or an empty message
     * when no data came back.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            callDocumentsActivity();
        } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
            Session.setLegacyCloseMethod(true, getApplicationContext());
            closeDocument();
        } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
            String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, activity, null, null);
            if (!activity.isFinishing()) {
                alert.show();
            }
        }
    });

    /**
     * Result of the GS1 assembler: a built GS1 result is analysed as if it had been scanned, with
     * GS1 analysis on; a cancelled assembler returns null and is ignored.
     */
    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), new ActivityResultCallback<GS1>() {
        @Override
        public void onActivityResult(GS1 result) {
            if (result == null) {
                return;
            }
            AnalyseBarcode(result, true, true);
        }
    });

    /**
     * Applies the language chosen in preferences before the activity is created. The value
     * default, or a missing preference, falls back to the device language; for example a stored en
     * wraps the base context in an English locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Context newContext;

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(newBase);

        String lang = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (lang!=null && !lang.isEmpty() && lang.equals("default"))
        {
            lang = Locale.getDefault().getLanguage();
        }
        newContext = ContextWrapper.wrap(
                newBase, new Locale(lang));

        super.attachBaseContext(newContext);
    }


    //region KeyBoardHook
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With the scan hook on, printable keys are collected instead of reaching the focused
        // view. Example: keys A, B, C then ENTER build ABC; the ENTER press is swallowed, the
        // ENTER release fires barcodeScannerFired with ABC and empties the buffer. An ENTER with
        // an empty buffer, and every key with the hook off, go to the normal dispatch.
        if(IFC.scanDispatchHookEnabled)
        {
            if(event.getAction() == KeyEvent.ACTION_DOWN)
            {
                //If the key pressed is 'ENTER' and we have some data stored we consume it; the data is processed on key up
                if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER)
                {
                    if(!scanBuffer.isEmpty())
                        return true;
                }
                else
                {
                    int unicodeChar = event.getUnicodeChar(event.getMetaState()); //Here the unicode will be 0 if they arent an char
                    if(unicodeChar != 0)
                    {
                        //Stores the character
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());

                    }
                }

            }
            else if(event.getAction() == KeyEvent.ACTION_UP)
            {
                if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                {
                    if(!scanBuffer.isEmpty())
                    {
                        setFocusToTvAction();
                        barcodeScannerFired(scanBuffer, true);
                        scanBuffer = "";
                        return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }
    //endregion

    private void setFocusToTvAction() {
        // Makes the action label focusable even in touch mode and focuses it; both scan entry
        // points call this before the scan is processed.
        if(tvAction != null) {
            tvAction.setFocusableInTouchMode(true);
            tvAction.requestFocus();
        }
    }

    /**
     * Restores from saved state or, on a fresh start, from the intent extras, which use the same
     * keys. A restored position with an id loads its stored details from the server, which then
     * resolves its locations and product. Otherwise the source and destination are taken from the
     * extras or the remembered ground locations, and the scan helper takes the first step only
     * when neither was found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_move_position_details);
        ButterKnife.bind(this);
        // A fresh launch has no saved state, so the extras are read through the same Bundle;
        // restarts from restartActivity and from position navigation arrive this way.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            savedInstanceState = extras;

        }
        activity  = this;
        Toolbar toolbar = findViewById(R.id.activity_warehouse_move_position_details_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        boolean loadFromExtra = false;
        boolean sourceLocationLoaded = false;
        boolean destinationLocationLoaded = false;
        if (savedInstanceState != null) {
            loadFromExtra = true;
            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead =(ResponseDocumentHead) savedInstanceState.getParcelable(("DOCUMENT_HEAD"));
            currentSourceLocation=savedInstanceState.getParcelable(("WAREHOUSE_MOVE_SOURCE_LOCATION"));
            currentDestinationLocation = savedInstanceState.getParcelable("WAREHOUSE_MOVE_DESTINATION_LOCATION");
            currentProduct = savedInstanceState.getParcelable("PRODUCT");
            fragile=savedInstanceState.getBoolean("FRAGILE");
        }
        if(currentPositionDetail ==null)
            currentPositionDetail = new DocumentPositionDetail();

        // Without a restored position there is nothing stored to load, so the new-position path
        // runs even when a head came in the extras.
        if (currentPosition==null) {
            loadFromExtra = false;
            currentPosition = new DocumentPosition();
        }
        // Waits for the server here, before the listeners are set, so
        // actionStockTransferMenuOptionVisible already has its value when the options menu is
        // built.
        checkIfWorkerHasDocumentErpSetting();
        // createEvents also resets the screen to the source location step; the branches below may
        // then change currAction.
        createEvents();
        if(loadFromExtra) {
            requestGetPositionDetails(currentPosition.getId());
        } else {
            // A source location in the extras, as passed by restartActivity for ground locations,
            // wins over the ground location remembered in shared preferences. The lookups are
            // asynchronous and arrive in onLocationFound with scanned false.
            if(currentSourceLocation != null && currentSourceLocation.barcode != null && !currentSourceLocation.barcode.isEmpty()){
                requestGetLocation(currentSourceLocation.barcode, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, false);
                sourceLocationLoaded = true;
            } else {

                // A null barcode means no ground source location is remembered for this head, and
                // no lookup is made.
                String sourceGroundLocationBarcode = CommonFunctions.getFromGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_GROUND_SOURCE_LOCATION_BARCODE, activity, currentHead);
                if (sourceGroundLocationBarcode != null) {
                    requestGetLocation(sourceGroundLocationBarcode, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, false);
                    sourceLocationLoaded = true;
                }

            }
            if(currentDestinationLocation != null && currentDestinationLocation.barcode != null && !currentDestinationLocation.barcode.isEmpty()){
                requestGetLocation(currentDestinationLocation.barcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, false);
                destinationLocationLoaded = true;
            } else {
                String destinationGroundLocationBarcode = CommonFunctions.getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_GROUND_DESTINATION_LOCATION_BARCODE, activity, currentHead);
                if (destinationGroundLocationBarcode != null) {
                    requestGetLocation(destinationGroundLocationBarcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, false);
                    destinationLocationLoaded = true;
                }
            }

            // With no preloaded location and the scan helper switched on, the first scan is
            // classified by the server instead of being taken as the source location.
            if (!sourceLocationLoaded && !destinationLocationLoaded && CommonFunctions.isScanHelperOn(activity)) {
                currAction = IFC.PositionAction.SCAN_HELPER;
            }

            // When nothing was preloaded there is no first load to skip, so the next source
            // location update is checked against the manual-selection block.
            if(!sourceLocationLoaded && !destinationLocationLoaded){
                sourceLocationFirstLoad = false;
            }


        }
    }


    /**
     * Stores the position only once it has a server id; an unsaved position is not restored and
     * onCreate then takes the new-position path. The head, both locations, the product and the
     * fragile flag are saved every time under the keys onCreate reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if(currentPosition != null && currentPosition.getId() != null) {
            outState.putParcelable("DOCUMENT_POSITION", currentPosition);
        }
        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        outState.putParcelable("WAREHOUSE_MOVE_SOURCE_LOCATION", currentSourceLocation);
        outState.putParcelable("WAREHOUSE_MOVE_DESTINATION_LOCATION", currentDestinationLocation);
        outState.putParcelable("PRODUCT", currentProduct);
        outState.putBoolean("FRAGILE", fragile);
        super.onSaveInstanceState(outState);

    }


    /**
     * Both FAB handlers pass through ClickUtils.preventTwoClick before acting. The scheduler is
     * created here, and the debounce code uses it without a null check, so this must run in
     * onCreate before any amount change or navigation tap.
     */
    private void createEvents()
    {
        fabAddPosition.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            showAvailableDetailList();
        });

        fabMenu.setOnMenuButtonClickListener(view -> {
            onFabMenuClicked();
        });

        clearScannAction();
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    /**
     * Clears the GS1 result so a later manual step starts without data from an earlier scan. With
     * no product the button does nothing; a plain item (type N) starts a new position directly,
     * other types open or close the menu that offers a new position or a lot and serial pick list.
     */
    private void onFabMenuClicked(){
        gs1AnalyseResult = new GS1();
        if(currentProduct == null){
            return;
        } else {

            if(currentProduct.id_product_type==IFC.ProductType.N) {
                onFabAddNewPositionClicked();
            }else if(fabMenu.isOpened())
                fabMenu.close(true);
            else
                fabMenu.open(true);
        }
    }

    /**
     * Starts a fresh screen for the next position. Only locations of type 2, which the update
     * methods title as ground locations, are carried over, so they stay filled for the next
     * position while any other location must be scanned again. Without a product nothing happens.
     */
    private void onFabAddNewPositionClicked(){
        if (currentProduct != null) {
            ResponseLocation GroundLocationFrom = (currentSourceLocation != null && currentSourceLocation.id_location_type == 2) ? currentSourceLocation : null;
            ResponseLocation GroundLocationTo = (currentDestinationLocation != null && currentDestinationLocation.id_location_type == 2) ? currentDestinationLocation : null;

            restartActivity(GroundLocationFrom, GroundLocationTo);
        }
    }

    /**
     * Restart without carried locations but with the given transition, used when clearing the
     * position.
     */
    private void restartActivity(int animIn, int animOut) {
        restartActivity(null, null, animIn, animOut);
    }

    /**
     * Restart with carried ground locations and the default slide transition.
     */
    private void restartActivity(ResponseLocation groundLocationFrom, ResponseLocation groundLocationTo) {
        restartActivity(groundLocationFrom, groundLocationTo, R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Replaces this activity with a new instance instead of clearing fields. finish comes first,
     * the transition is overridden, and the new intent carries the head, the fragile flag and the
     * optional ground locations but no position, so onCreate takes the new-position path.
     */
    private void restartActivity(ResponseLocation groundLocationFrom, ResponseLocation groundLocationTo, int animIn, int animOut) {
        finish();
        overridePendingTransition(animIn, animOut);
        Intent intent = new Intent(getApplicationContext(), WarehouseMovePositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        intent.putExtra("FRAGILE", fragile);
        if(groundLocationFrom != null){
            intent.putExtra("WAREHOUSE_MOVE_SOURCE_LOCATION", groundLocationFrom);
        }
        if(groundLocationTo != null){
            intent.putExtra("WAREHOUSE_MOVE_DESTINATION_LOCATION", groundLocationTo);
        }
        startActivity(intent);
    }


    /**
     * Inflates the menu named by currentMenu and brings the FAB and toolbar title in line with it.
     * Each optional entry is looked up before use because the delete menu does not necessarily
     * hold it; the print entries appear only when their document setting is 1.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(currentMenu, menu);
        changeFabMenuVisibility();
        changeToolBarText();
        MenuItem item = menu.findItem(R.id.action_scan_helper);
        if(item!=null){
            item.setChecked(CommonFunctions.isScanHelperOn(activity));
        }

        if (menu.findItem(R.id.action_stock_transfer) != null) {
            menu.findItem(R.id.action_stock_transfer).setVisible(actionStockTransferMenuOptionVisible);
        }
        if(menu.findItem(R.id.action_print_label)!=null) {
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL, activity).getIntValue() == 1 ? true : false);
        }

        if(menu.findItem(R.id.action_print_sscc_label)!=null) {
            menu.findItem(R.id.action_print_sscc_label).setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_SSCC, activity).getIntValue() == 1 ? true : false);
        }
        return true;
    }

    /**
     * In delete mode the title shows how many rows are checked, from the lot list for type K or
     * the serial list for types S and E; for example three checked serials give the
     * action_selected_items text with 3. It relies on the matching stub existing while the delete
     * menu is active. Outside delete mode the title is emptied.
     */
    private void changeToolBarText(){
        if(currentMenu == R.menu.menu_position_details_delete) {
            if(currentPosition.getIdProductType() == IFC.ProductType.K){
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            }else if(currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        }
        else{
            toolbarTitle.setText("");
        }
    }

    /**
     * Closes the FAB menu on every menu change and hides it while the delete menu is shown, so
     * adding is not offered during a selection.
     */
    private void changeFabMenuVisibility(){
        fabMenu.close(true);
        if(currentMenu == R.menu.menu_position_details_delete){
            fabMenu.setVisibility(View.GONE);
        }
        else{
            fabMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delete, select-all and deselect-all work on the lot list for type K and the serial list for
     * types S and E; other types ignore them. Every branch still ends in the base class handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_delete_selection) {
            // The checked details are sent for deletion and onDeletePositionDetailsResponse
            // updates the list when the server answers; nothing is sent when no row is checked.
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

            // Select-all keeps the delete menu and only refreshes the count in the title;
            // deselect-all below also goes back to the default menu.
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

            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        } else if (id == R.id.action_scan_helper) {
            // Switching the helper also moves a pending location step: off turns the helper step
            // into the source prompt, on turns either location prompt into the helper step; every
            // other step is kept.
            boolean isOn = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, isOn);
            item.setChecked(isOn);
            if (!isOn) {
                if (currAction == IFC.PositionAction.SCAN_HELPER) currAction = IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT;
            } else {
                if (currAction == IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT || currAction == IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT) currAction = IFC.PositionAction.SCAN_HELPER;
            }
        } else if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_remove_all) {
            // Clearing is refused while the position has stored details, and also when its list is
            // null; with an empty list the screen restarts with a fade and no carried locations.
            if (currentPosition != null && (currentPosition.getDocumentPositionDetailsList() == null || !currentPosition.getDocumentPositionDetailsList().isEmpty())) {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(this.getString(R.string.alert_box_action_not_allowed_message), null, R.drawable.ic_warning_white_48dp, this, null);

                if (!this.isFinishing()) {
                    alert.show();
                }
            } else {
                restartActivity(R.anim.fade_in, R.anim.fade_out);
            }
        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_default_location_assignment) {
            final Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("WAREHOUSE_ID", currentHead.location_from_id);
            startActivity(intent);
        } else if (id == R.id.action_show_position_note) {
            AlertDialog note = CommonFunctions.getDocumentPositionNoteDialog(this, currentPosition.getId());
            if (note != null) {
                note.show();
            }
        } else if (id == R.id.action_show_product_add_barcode) {
            final Intent intent = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(intent);
        } else if (id == R.id.action_gs1_assembler) {
            // Launching with null opens an empty assembler; its result arrives in
            // GS1AssemblerLauncher.
            GS1AssemblerLauncher.launch(null);
        } else if (id == R.id.action_sscc_details) {
            startActivity(new Intent(getApplicationContext(), SsccDetailsActivity.class));
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The scan service listener is registered only while this screen is resumed and cleared in
     * onPause, so scans go to whichever screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BarcodeScanFlow.setBarcodeListener((contents) -> {
            setFocusToTvAction();
            barcodeScannerFired(contents, true);
        }, this);
    }

    /**
     * Shutting down accepts no new debounced work; by default a ScheduledThreadPoolExecutor still
     * runs delayed tasks that were already queued.
     */
    @Override
    protected void onDestroy() {
        if (scheduleTaskExecutor != null)
            scheduleTaskExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    /**
     * Inflates the layout for the given type once, wraps it in its holder and then shows only that
     * stub: 1 uses the item layout, 2 the lot layout, 3 and 4 the serial layout, other values
     * change nothing. setVisibility on an inflated ViewStub is passed to the inflated view, which
     * is why the new layout is hidden at once and then shown by the show method. A null type
     * returns after the FAB update.
     */
    private void changeViewStub(Integer idProductType) {
        changeFabMenuVisibility();
        if (idProductType == null) return;
        switch (idProductType) {
            case 1:
                if (itemStub == null) {
                    View view = vsItem.inflate();
                    itemStub = new ItemStub(view);
                    vsItem.setVisibility(View.GONE);
                }
                if (vsItem.getVisibility() == View.GONE) showItemStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                        itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
                break;

            case 2:
                if (lotStub == null) {
                    View view = vsLot.inflate();
                    lotStub = new LotStub(view);
                    vsLot.setVisibility(View.GONE);
                }
                if (vsLot.getVisibility() == View.GONE) showLotStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                        lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                break;

            case 3:
            case 4:
                if (serialStub == null) {
                    View view = vsSerial.inflate();
                    serialStub = new SerialStub(view);
                    vsSerial.setVisibility(View.GONE);
                }
                if (vsSerial.getVisibility() == View.GONE) showSerialStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                        serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                break;
        }
    }

    /**
     * Shows the item layout and hides the two others; showLotStub and showSerialStub do the same
     * for their layouts.
     */
    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three layouts, so nothing of a previous product's amounts or lists stays visible.
     */
    private void hideAllStubs() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.GONE);
    }

    /**
     * Opens the amount keyboard with the position sum. The entered value is turned into a
     * difference (one callback measures it from the position sum, the other from the current
     * detail amount) and run through itemStubOnChangeAmount with zero, so the usual clamp and push
     * apply. Example: stored 10 and entered 14 give a difference of 4 and a target of 14.
     */
    private void itemStubOnAmountClick() {
        if (keyboard == null || !keyboard.isShowing()) {

            keyboard = new MultiAmountInput(currentPosition.getSumAmount(), BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this, bigDecimal -> {
                bigDecimal = bigDecimal == null ? BigDecimal.ZERO : bigDecimal;
                diffAmount = currentPosition != null && currentPosition.getSumAmount() != null ? bigDecimal.subtract(currentPosition.getSumAmount()) : bigDecimal;
                itemStubOnChangeAmount(BigDecimal.ZERO, null);
            }, bigDecimal -> {
                bigDecimal = bigDecimal == null ? BigDecimal.ZERO : bigDecimal;
                diffAmount = currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null ? bigDecimal.subtract(currentPositionDetail.getDetailAmount()) : bigDecimal;
                itemStubOnChangeAmount(BigDecimal.ZERO, null);
            }, () -> {
            }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();
        }
    }

    /**
     * Turns a step from the +/- buttons, a scan or the keyboard into a new absolute target for the
     * current detail; while a push is running the step is queued instead. Example: stored 5, step
     * -7 and negative amounts not allowed: target -2 becomes 0, the difference becomes -5 and the
     * counter shows -5. A target equal to the stored amount sends nothing and clears the counter;
     * a null step does nothing.
     */
    private void itemStubOnChangeAmount(BigDecimal amount, String barcode) {
        if (!doneSendingAddAmountRequest) {
            itemStubOnChangeAmountBuffer.add(new Pair<>(amount, barcode));
        } else {
            if (amount != null) {
                diffAmount = diffAmount.add(amount);
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                BigDecimal oldAmount = BigDecimal.ZERO;
                if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                    oldAmount = currentPositionDetail.getDetailAmount();
                }
                BigDecimal targetAmount = oldAmount.add(diffAmount);

                if (targetAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
                    targetAmount = BigDecimal.ZERO;
                    diffAmount = oldAmount.negate();
                }
                if (itemStub != null) {
                    if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
                        itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
                    } else {
                        itemStub.tvCounter.setText("+" + diffAmount.stripTrailingZeros().toPlainString());
                    }
                }

                if (oldAmount.compareTo(targetAmount) != 0) {
                    requestCreateNewDocumentPosition(targetAmount, barcode);
                } else {
                    if (itemStub != null) itemStub.clearAmountCounter();
                }
            }
        }
    }

    private void showLotStub() {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    /**
     * A tap on a lot row opens the keyboard for that lot without stock data.
     */
    private void lotStubOnLotClicked(String lot) {
        showLotInputs(lot, null, true);
    }

    /**
     * Points currentPositionDetail at the detail for this lot before asking for an amount. With a
     * stock reply, a recalled lot is refused when the document blocks recalled lots; otherwise the
     * stock amount and due date are passed on. Without a reply the detail's own due date is used.
     */
    private void showLotInputs(String lot, ResponseStock responseStock, boolean clicked) {
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
        if (responseStock != null && CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false)) {
            if (responseStock.recall_date != null) {
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(responseStock.recall_date)))
                        .setNegativeButton(R.string.ok, null)
                        .show();
                return;
            }
        }
        if (responseStock != null) {
            showLotAmountInput(lot, responseStock.detail_amount, CommonFunctions.getDateFromString(responseStock.serial_due_date), null, clicked);
        } else {
            showLotAmountInput(lot, null, currentPositionDetail.getSerialDueDate(), null, clicked);
        }
    }

    /**
     * A scan (clicked false) with a positive amount adds it to the detail at once: stored 3 plus 2
     * sends 5. A tap, or a scan without a positive amount, opens the keyboard with the stored
     * amount, and the entry is sent only when it differs from the stored amount, when none is
     * stored, or when the due date differs by its date part.
     */
    private void showLotAmountInput(String lot, BigDecimal amount, Date dueDate, String nrSerialBinding, boolean clicked) {
        if (!clicked && amount != null && amount.compareTo(BigDecimal.ZERO) > 0) {
            requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount().add(amount), lot, lot, dueDate, nrSerialBinding);
        } else {
            if (keyboard == null || !keyboard.isShowing()) {

                keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(), BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this, bigDecimal -> {
                    bigDecimal = bigDecimal == null ? BigDecimal.ZERO : bigDecimal;

                    if (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && bigDecimal.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0)) {
                        requestCreateNewDocumentPosition(bigDecimal, lot, lot, dueDate, nrSerialBinding);
                    }
                }, bigDecimal -> {
                    bigDecimal = bigDecimal == null ? BigDecimal.ZERO : bigDecimal;
                    if (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && bigDecimal.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0)) {
                        requestCreateNewDocumentPosition(bigDecimal, lot, lot, dueDate, nrSerialBinding);
                    }
                }, () -> {
                }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

                keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                keyboard.show();
            }
        }
    }

    /**
     * Replaces any open lot information dialog (tag lotInfoDialog) with a new one for the tapped
     * detail; whether fields can be edited comes from the ALLOW_EDIT_OF_LOT_INFORMATION permission
     * bit. On save the fields are copied into the tapped detail and sent through
     * updateProductSerialInformation, which refreshes the row when the server answers true.
     */
    private void showLotInformation(String lot, DocumentPositionDetail documentPositionDetailSerial) {
        ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_EDIT_OF_LOT_INFORMATION, activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment dialog = fragmentManager.findFragmentByTag("lotInfoDialog");
        if (dialog != null) {
            fragmentManager.beginTransaction().remove(dialog).commit();
        }
        LotInformationDialogFragment newFragment = LotInformationDialogFragment.Companion.newInstance(
                lot,
                permission.bit_value,
                documentPositionDetailSerial,
                currentProduct.varietyList,
                currentProduct
        );
        newFragment.setListener(new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation productLotInformation) {
                String description = productLotInformation.getDescription();
                Date dateOfManufacture = productLotInformation.getDateOfManufacture();
                Date dateOfExpiry = productLotInformation.getDateOfExpiry();
                // Products that ignore due dates always store IFC.minDate as the expiry, whatever
                // was entered.
                if (currentProduct.ignore_due_date) {
                    dateOfExpiry = IFC.minDate;
                }
                BigDecimal cleanliness = productLotInformation.getCleanliness();
                boolean isQuarantine = productLotInformation.isQuarantine();
                String note = productLotInformation.getNote();
                String variety = productLotInformation.getVariety();
                String countryCode = productLotInformation.getCountryCode();

                // A new variety is added to the product's variety list so later dialogs offer it
                // too.
                if (variety != null && !variety.isEmpty() && currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety)) {
                    currentProduct.varietyList.add(variety);
                }

                // The save is applied only while a current detail exists, but the fields are
                // written into the tapped detail passed to this method, not into
                // currentPositionDetail.
                if (currentPositionDetail != null) {
                    documentPositionDetailSerial.setDescription(description);
                    documentPositionDetailSerial.setManufactureDate(dateOfManufacture);
                    documentPositionDetailSerial.setSerialDueDate(dateOfExpiry);
                    documentPositionDetailSerial.setCleanliness(cleanliness);
                    documentPositionDetailSerial.setQuarantine(isQuarantine);
                    documentPositionDetailSerial.setNote(note);
                    documentPositionDetailSerial.setVariety(variety);
                    documentPositionDetailSerial.setCountryCode(countryCode);

                    RequestDocumentPosition documentPosition = new RequestDocumentPosition();
                    documentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    documentPosition.document_position_detail_id = documentPositionDetailSerial.getId();
                    documentPosition.setSerialDueDate(documentPositionDetailSerial.getSerialDueDate());
                    documentPosition.product_serial_description = documentPositionDetailSerial.getDescription();
                    documentPosition.product_serial_note = documentPositionDetailSerial.getNote();
                    documentPosition.setManufactureDate(documentPositionDetailSerial.getManufactureDate());
                    documentPosition.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                    documentPosition.product_serial_quarantine = documentPositionDetailSerial.isQuarantine();
                    documentPosition.product_serial_variety = documentPositionDetailSerial.getVariety();
                    documentPosition.product_serial_country_code = documentPositionDetailSerial.getCountryCode();
                    documentPosition.id_product = currentProductId;
                    updateProductSerialInformation(documentPosition, documentPositionDetailSerial);
                }
            }
        });
        newFragment.show(fragmentManager, "lotInfoDialog");
    }

    private void showSerialStub()
    {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }
    /**
     * Treats every scan as possible GS1 data. Both overloads are synchronized on the activity, so
     * scans from the key hook and the scan service are analysed one after another.
     */
    public synchronized void barcodeScannerFired(String contents, boolean scanned)
    {
        barcodeScannerFired(contents, true, scanned);
    }

    /**
     * Keeps the raw text in barcodeFull for the next position request and replaces
     * gs1AnalyseResult with a fresh parse before routing.
     */
    public synchronized void barcodeScannerFired(String contents, boolean analyseGS1, boolean scanned)
    {
        barcodeFull = contents;
        this.gs1AnalyseResult = this.gs1Parser.parse(contents , this.getApplicationContext());
        this.AnalyseBarcode(contents, analyseGS1, scanned);
    }


    /**
     * Entry for a GS1 result built by the assembler: it replaces the parse and runs the routing
     * with empty raw text, so the decisions rest on the GS1 fields alone.
     */
    private synchronized void AnalyseBarcode(GS1 gs1AnalyseResult, boolean analyseGS1, boolean scanned)
    {

        this.gs1AnalyseResult = gs1AnalyseResult;
        this.AnalyseBarcode("", analyseGS1, scanned);
    }

    /**
     * Routes one scan by the current step. An SSCC code is handled first and always ends the
     * routing. A location step sends the raw text to requestGetLocation; the helper step lets the
     * server classify the GTIN or the raw text; any other step looks up a product, adds an amount,
     * or hands a lot or serial to processGS1 or onBarcodeDataPass.
     */
    private synchronized void AnalyseBarcode(String contents, boolean analyseGS1, boolean scanned)
    {

        boolean skipActions = false;

        if(this.gs1AnalyseResult.getSscc() != null && !this.gs1AnalyseResult.getSscc().isEmpty()) {// we can move sscc only if product and locations are accepted as well
            // An SSCC is moved only when both locations and the product are confirmed and every
            // product the SSCC holds on the source location is the current product; any other case
            // shows a message.
            if(locationFromFilled && locationToFilled && productConfirmed){
                if(requestCheckSSCCAcceptable(gs1AnalyseResult.getSscc(), currentProduct.id, currentSourceLocation.id))
                    requestMoveSSCC(gs1AnalyseResult.getSscc(), currentHead.id, currentDestinationLocation.id);
                else{
                    AlertDialog msg = CommonFunctions.getAlertWithMessage(this.getString(R.string.sscc_input_not_allowed_due_to_its_content_message), null, R.drawable.ic_warning_white_48dp, this.activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                    if(!this.activity.isFinishing())
                        msg.show();
                }
            }
            else{
                AlertDialog msg = CommonFunctions.getAlertWithMessage(this.getString(R.string.sscc_input_not_allowed_location_and_product_must_be_confirmed), null, R.drawable.ic_warning_white_48dp, this.activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                if(!this.activity.isFinishing())
                    msg.show();
            }
            return;
        }

        // With the helper on and only the source filled, the next scan is classified again, so the
        // destination and the product can come in either order.
        if(CommonFunctions.isScanHelperOn(activity) && locationFromFilled && !locationToFilled){
            this.currAction = IFC.PositionAction.SCAN_HELPER;
        }

        if(currAction == IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT) {
            this.requestGetLocation(contents, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, scanned);
            skipActions = true;
        }
        else if(currAction == IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT) {
            this.requestGetLocation(contents, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, scanned);
            skipActions = true;
        }

        if(currAction == IFC.PositionAction.SCAN_HELPER && !skipActions)
        {
            // Text from a manual dialog (analyseGS1 false) drops the parse, so it is treated as a
            // plain code.
            if(!analyseGS1)
                this.gs1AnalyseResult = new GS1();

            if(gs1AnalyseResult.isGS1() && gs1AnalyseResult.getGtin() != null) {
                this.productCode = gs1AnalyseResult.getGtin();
                this.requestCheckIfProductOrLocation(gs1AnalyseResult.getGtin(), scanned);
            }
            else
            {
                this.gs1AnalyseResult.setGS1MatchResult(false);
                this.requestCheckIfProductOrLocation(contents, scanned);
            }

            return;
        }

        if(!skipActions)
        {
            if(!analyseGS1)
                this.gs1AnalyseResult = new GS1();

            // In the product and amount steps a scan without a GTIN is not handled as GS1, so a
            // code holding only a lot or serial is read as plain text.
            if(this.currAction == IFC.PositionAction.PRODUCT_INPUT && gs1AnalyseResult.getGtin() == null ) {
                gs1AnalyseResult.setGS1MatchResult(false);
            }

            if(this.currAction == IFC.PositionAction.AMOUNT_INPUT && gs1AnalyseResult.getGtin() == null ) {
                gs1AnalyseResult.setGS1MatchResult(false);
            }

            // In the amount step a plain code must resolve to the current product through a lookup
            // that waits for the server; another or unknown product shows code_is_not_product,
            // while a match replaces currentProduct and productCode.
            if(this.currAction == IFC.PositionAction.AMOUNT_INPUT )
            {
                if(!gs1AnalyseResult.isGS1())
                {

                    ResponseProduct p = ProductRequest_Synchronous(contents);
                    if(p == null || currentProduct.id != p.id)
                    {
                        AlertDialog msg = CommonFunctions.getAlertWithMessage(String.format(this.getString(R.string.code_is_not_product), contents), null, R.drawable.ic_warning_white_48dp, this, null);
                        if(!this.isFinishing())
                            msg.show();
                    }
                    else {
                        //this is to force successful product match
                        currentProduct = p;
                        productCode = p.code;

                    }
                }

                // For a plain item, typing the product code itself counts as a GTIN match,
                // ignoring case: abc123 matches code ABC123.
                if(currentProduct.id_product_type == IFC.ProductType.N && contents.toUpperCase().equals(currentProduct.code.toUpperCase()))//if GTIN inputed product with raw id code, force it
                {
                    gs1AnalyseResult.setGtin(currentProduct.code);
                }


                //auto product count handling on item stub, simple set it
                BigDecimal productCount = BigDecimal.ZERO;
                // With ADD_AMOUNT_IN_GS1_WHEN_SCANNED = 1 a positive GS1 count becomes the amount;
                // otherwise the count stays zero. Example: count 12 gives 12, count 0 or an
                // unreadable count gives 0.
                if(Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() ==1 &&
                        gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null &&  CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) //we have EPP match
                {
                    productCount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                }
                // Plain text in the amount step is taken as the lot for type K and as the serial
                // for types S and E.
                if(!gs1AnalyseResult.isGS1()) {
                    if(currentProduct.id_product_type == IFC.ProductType.K)
                        gs1AnalyseResult.setLot(contents);
                    else if(currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)
                        gs1AnalyseResult.setSerial(contents);
                }

                // Everything except a plain item without a GTIN is now marked as a GS1 match
                // carrying the chosen count, so it continues in processGS1; that one case falls
                // through to onBarcodeDataPass and adds a scan amount there.
                if(currentProduct.id_product_type == IFC.ProductType.N && gs1AnalyseResult.getGtin() == null){
                    gs1AnalyseResult.setGS1MatchResult(false);
                    gs1AnalyseResult.setGS1FakeMatchResult(false);
                }
                else{
                    gs1AnalyseResult.setGS1MatchResult(true);
                    gs1AnalyseResult.setGS1FakeMatchResult(true);
                    gs1AnalyseResult.setCount(productCount.toPlainString());
                }
            }

            if(gs1AnalyseResult.isGS1() )
            {
                // With GS1 counts switched off (setting 0) any parsed count is dropped, so it
                // cannot change the amount later.
                if(analyseGS1)
                {
                    if(gs1AnalyseResult.isGS1()) {
                        if(Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED,  getApplicationContext()).getIntValue() ==0)
                        {
                            if(gs1AnalyseResult.getCount() != null)
                                gs1AnalyseResult.setCount(null);
                        }
                    }
                }
                processGS1(gs1AnalyseResult, scanned);
            }
            else
            {
                // Plain text in the product step is looked up by code; in every other step it goes
                // through onBarcodeDataPass, and any exception there is shown in a warning dialog.
                if(this.currAction == IFC.PositionAction.PRODUCT_INPUT ) //only if product is required
                {
                    this.requestGetProduct(null, contents);
                }
                else{
                    try
                    {
                        this.onBarcodeDataPass(contents, scanned);
                    }
                    catch(Exception e)
                    {
                        showErrorMessage(e);
                    }
                }
            }
        }
    }

    /**
     * Applies a GS1 result to the current step. A GS1 scan while the source location is asked for
     * is refused with the source hint. In the product step the GTIN is looked up and then cleared;
     * in the amount step it adds a scan amount. In the lot or serial step the serial (S, E) or lot
     * (K), else the raw input, is taken; a GTIN in the same scan is checked first through
     * PRODUCT_GTIN_CHECK, and onProductFound then calls back here without the GTIN.
     */
    private synchronized void processGS1(GS1 gs1, boolean scanned)
    {
        try
        {
            if(this.currAction == IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT) {
                throw new Gs1ProcessException(this.getString(R.string.warehouse_move_scan_source_location_hint));
            }


            // Refusals are thrown as Gs1ProcessException and shown as a warning dialog by the
            // first catch; any other exception is only logged.
            if(this.currAction == IFC.PositionAction.PRODUCT_INPUT) {
                if(gs1.getGtin() == null) {
                    throw new Gs1ProcessException(this.getString(R.string.action_scan_product));
                }

            this.requestGetProduct(null, gs1.getGtin());
            gs1.setGtin(null);

            }
            else if(this.currAction == IFC.PositionAction.AMOUNT_INPUT) {
                if(gs1 != null && gs1.getGtin() != null) {
                    itemStub.onScanAddAmount(gs1.getGtin());
                }
            }
            else if(this.currAction == IFC.PositionAction.LOT_OR_SERIAL_INPUT){
                if(gs1AnalyseResult == null) {
                    throw new Gs1ProcessException("Analiza GS1 je spodletela");
                }

            String productLot = null;

            if(currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)
                productLot = gs1AnalyseResult.getSerial();
            else if(currentProduct.id_product_type == IFC.ProductType.K)
                productLot = gs1AnalyseResult.getLot();

            if(productLot == null)
                productLot = gs1.getOriginalInput();

            if(productLot == null)
            {
                throw new Gs1ProcessException(this.getString(R.string.action_scan_serial_or_lot));
            }

            // requestGetProduct waits for its reply, so by the time it returns onProductFound has
            // put back the previous step and re-entered this method without the GTIN, which then
            // reaches the lot or serial branch.
            if(gs1.getGtin() != null )
            {
                this.prevAction = this.currAction;
                currAction = IFC.PositionAction.PRODUCT_GTIN_CHECK;
                this.requestGetProduct(null, gs1.getGtin());

            }
            else
            {
                // Without a GTIN the lot or serial goes on as plain data, and both are cleared
                // from the result afterwards.
                this.onBarcodeDataPass(productLot, scanned);

                gs1.setSerial(null);
                gs1.setLot(null);
            }
            }

            // Once the product is confirmed the count to add is chosen in order: a positive GS1
            // count (GS1 setting on), the barcode pack size above 1 (packing setting on), or one
            // piece; with none of these the parsed count stays. It runs after the step's request
            // has been started, so it affects readers that come later, such as
            // onStockDataResponse. Example: no count, pack size 6 and the packing setting on give
            // 6.
            if(productConfirmed)
            {
                BigDecimal productCount = null;
                if(Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() ==1 &&
                        gs1AnalyseResult.isGS1() &&  gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null &&  CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) //we have EPP match
                {
                    productCount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                }
                else if(Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() ==1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0)
                {
                    productCount = currentProduct.amount_in_pack_for_barcode;
                }
                else if(Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() ==1)
                {
                    productCount = BigDecimal.ONE;
                }

                if(productCount != null)
                {
                    gs1AnalyseResult.setCount(productCount.toPlainString());
                }
            }
            }
            catch(Gs1ProcessException e)
            {
                AlertDialog msg = CommonFunctions.getAlertWithMessage(e.getMessage(), null, R.drawable.ic_warning_white_48dp, this, null);
                if(!isFinishing())
                msg.show();
            }
            catch(Exception e)
            {
                CommonFunctions.crashlyticsLog(e, "processGS1");
            }
    }

    /**
     * Shows a resolved location when its row is empty or already holds the same barcode; a
     * different barcode turns the row red. It then picks the next step: with both locations and no
     * product it fetches the position's product or prompts for one; with a lot or serial product
     * it moves to the lot or serial step; with only one location it prompts for the other.
     */
    public void setLocationsOnResponse( final String data, IFC.WarehouseMoveLocationType whichLocation, boolean scanned)
    {
        if(whichLocation == IFC.WarehouseMoveLocationType.SOURCE_LOCATION)
        {
            if(tvSourceLocationCode.getText().toString().isEmpty() || data.compareTo(tvSourceLocationCode.getText().toString()) == 0)
            {
                updateScreenWithCurrentSourceLocation(currentSourceLocation, scanned);
            }
            else
            {
                setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
            }
        }
        else if(whichLocation == IFC.WarehouseMoveLocationType.DESTINATION_LOCATION)
        {
            if(tvDestinationLocationCode.getText().toString().isEmpty() || data.compareTo(tvDestinationLocationCode.getText().toString()) == 0)
            {
                updateScreenWithCurrentDestinationLocation(currentDestinationLocation, scanned);
            }
            else
            {
                setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
            }
        }

        if(currentDestinationLocation != null && currentSourceLocation != null)
        {
            if(currentProduct == null)
            {
                this.currAction = IFC.PositionAction.PRODUCT_INPUT;
                // A position loaded from the server names its product by id or code, so it is
                // fetched here; the lookup waits for its reply.
                if(currentPosition.getProductId() != null || currentPosition.getProductCode() != null)
                {
                    this.requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode());
                }
                else
                {
                    if(this.currentProduct != null && this.currentProduct.code != null && !this.currentProduct.code.isEmpty())
                    {
                        this.requestGetProduct(currentProduct.id, currentProduct.code);
                    }
                }
                // Because the lookup above waits, currentProduct is already set here when exactly
                // one product was found; otherwise the product row turns yellow and the user is
                // asked to scan it.
                if( currentProduct == null)
                {
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                    tvAction.setText(R.string.action_scan_product);
                }
            }
            else if(currentProduct.id_product_type != IFC.ProductType.N)
            {
                this.currAction = IFC.PositionAction.LOT_OR_SERIAL_INPUT;
            }
        }
        else
            if(currentDestinationLocation == null && currentSourceLocation != null)
            {
                setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                tvAction.setText(R.string.warehouse_move_scan_destination_location_hint);
                this.currAction = IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT;
            }
            else if(currentDestinationLocation != null && currentSourceLocation == null)
            {
                setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                tvAction.setText(R.string.warehouse_move_scan_source_location_hint);
                this.currAction = IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT;
            }


        // A source refused by the manual-selection rule overrides the step chosen above and sends
        // the user back to the source step.
        if(setFocusOnSourceLocation)
        {
            tvAction.setText(R.string.warehouse_move_scan_source_location_hint);
            currAction = IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT;
            setFocusOnSourceLocation = false;
        }
    }

    /**
     * Second stage of the step sequence, for locations and products that were already resolved and
     * for plain text. Location steps confirm the location and move on; the product step shows the
     * product and picks the lot or serial step or the amount step by type; the amount step adds a
     * scan amount; the lot or serial step asks the server what the text is. A row that already
     * shows another code turns red instead.
     */
    public void onBarcodeDataPass(final String data, boolean scanned)
    {
        try
        {
            if(currAction == IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT) {
                // A location is confirmed when its row is empty or shows the same barcode; the
                // step moves to the destination whether or not a destination is already set.
                if(tvSourceLocationCode.getText().toString().isEmpty() || data.compareTo(tvSourceLocationCode.getText().toString()) == 0)
                {
                    this.currAction = IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT;
                    updateScreenWithCurrentSourceLocation(currentSourceLocation, scanned);
                    if(currentDestinationLocation == null)
                    {
                        setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                        tvAction.setText(R.string.warehouse_move_scan_destination_location_hint);
                    }
                }
                else
                {
                    setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
                }

            }
            else if(currAction == IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT) {
                // Confirming the destination moves on to the product step and asks for the product
                // only while none is set.
                if(tvDestinationLocationCode.getText().toString().isEmpty() || data.compareTo(tvDestinationLocationCode.getText().toString()) == 0)
                {
                    this.currAction = IFC.PositionAction.PRODUCT_INPUT;
                    updateScreenWithCurrentDestinationLocation(currentDestinationLocation, scanned);
                    if( currentProduct == null)
                    {
                        setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                        tvAction.setText(R.string.action_scan_product);
                    }
                }
                else
                {
                    setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
                }

            }
            else if(currAction == IFC.PositionAction.PRODUCT_INPUT) {
                if(tvItemCode.getText().toString().isEmpty() || data.compareTo(tvItemCode.getText().toString()) == 0)
                {
                    updateScreenWithCurrentProduct(currentProduct);

                    if(currentProduct !=null)
                    {
                        // Lot and serial products wait for the lot or serial; when the scan that
                        // found the product already carried one, it is processed at once.
                        if(currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.K || currentProduct.id_product_type == IFC.ProductType.E) {
                            this.currAction = IFC.PositionAction.LOT_OR_SERIAL_INPUT;
                            if(currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)//Product is a serial, check if we got a serial or a lot
                                tvAction.setText(R.string.action_scan_serial);
                            else
                                tvAction.setText(R.string.action_scan_lot);

                            //We have a GS1 result, continue processing it
                            if(gs1AnalyseResult != null && ((currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) && gs1AnalyseResult.getSerial() != null ||
                                    currentProduct.id_product_type == IFC.ProductType.K && gs1AnalyseResult.getLot() != null ))
                                processGS1(gs1AnalyseResult, scanned);
                        }
                        else if(currentProduct.id_product_type == IFC.ProductType.N)
                        {
                            // Plain items go to the amount step with the first stored detail as
                            // the current one; a position not yet stored first checks the stock on
                            // the source location, and that reply adds the scan amount.
                            this.currAction = IFC.PositionAction.AMOUNT_INPUT;
                            tvAction.setText(R.string.action_scan_product);

                            if(currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty())
                                currentPositionDetail = currentPosition.getDocumentPositionDetailsList().get(0);


                            if(currentPosition != null && currentPosition.getId() == null)//if user has not yet applied changes to document
                                requestGetStockData(data,null);
                        }
                    }
                }
                else
                {
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
                }
            }
            else if(currAction == IFC.PositionAction.AMOUNT_INPUT) {

                // Each scan in the amount step adds the amount chosen by the scan settings.
                itemStub.onScanAddAmount(data);
            }
            else if(currAction == IFC.PositionAction.LOT_OR_SERIAL_INPUT) {

                // In the lot or serial step the server decides whether the text is a product, a
                // location or a lot or serial.
                requestCheckIfProductOrLocation(data, scanned);

            }
        }
        catch(Exception e)
        {
            showErrorMessage(e);
        }
    }


    /**
     * Shows the code with the ground title for type 2 or the normal title otherwise, records the
     * id for the stock query and loads stock when a product is already known. With the
     * manual-selection block permission set, a location that was not scanned after the first load
     * stays yellow and asks for a return to the source step; in every other case the row turns
     * green, which marks the source as filled.
     */
    public void updateScreenWithCurrentSourceLocation(ResponseLocation loc, boolean scanned)
    {
        if(loc != null)
        {
            tvSourceLocationCode.setText(loc.barcode);
            if(loc.id_location_type == 2)
                tvSourceLocationTitle.setText(R.string.position_details_source_ground_location);
            else
                tvSourceLocationTitle.setText(R.string.position_details_source_location);

            currentLocationId = loc.id;
            if(currentProductId !=-1)
                getStockAmount();
        }


        ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
        if (!sourceLocationFirstLoad && permission != null && permission.bit_value && (!permission.bit_value || !scanned)) {
            setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
            setFocusOnSourceLocation = true;
        }
        else
        {
            setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        }
        sourceLocationFirstLoad = false;
    }

    /**
     * Same as the source update without the stock query or the return flag: a blocked manual
     * choice stays yellow, otherwise the row turns green and marks the destination as filled.
     */
    public void updateScreenWithCurrentDestinationLocation(ResponseLocation loc, boolean scanned)
    {
        if(loc != null)
        {
            tvDestinationLocationCode.setText(loc.barcode);
            if(loc.id_location_type == 2)
                tvDestinationLocationTitle.setText(R.string.position_details_destination_ground_location);
            else
                tvDestinationLocationTitle.setText(R.string.position_details_destination_location);
        }

        ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
        if (!destinationLocationFirstLoad && permission != null && permission.bit_value && (!permission.bit_value || !scanned)) {
            setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
        }
        else
        {
            setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        }
        destinationLocationFirstLoad = false;
    }

    /**
     * Fills code, name and unit, then lets each custom display setting that is 1 overwrite the
     * title, code or name. Services products hide both location rows. The id is stored for the
     * stock query and stock loads once a location is known. The row turns green even when the
     * product is null, which marks the product as confirmed.
     */
    public void updateScreenWithCurrentProduct(ResponseProduct resProduct) {
        if (resProduct != null) {
            tvItemCode.setText(resProduct.code);
            tvItemName.setText(resProduct.name);
            tvMeasureUnit.setText(resProduct.unit_of_measure);

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(resProduct, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1,getApplicationContext()));
            }

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(resProduct, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2,getApplicationContext()));
            }

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(resProduct, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3,getApplicationContext()));
            }

            if (resProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                llSourceLocation.setVisibility(View.INVISIBLE);
                llDestinationLocation.setVisibility(View.INVISIBLE);

            } else {
                llSourceLocation.setVisibility(View.VISIBLE);
                llDestinationLocation.setVisibility(View.VISIBLE);
            }

            currentProductId = resProduct.id;

            if (currentLocationId != -1)
                getStockAmount();

            updateScreenWithDefaultProductZones(resProduct);
        }

        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
    }

    /**
     * Shows up to two zone labels from the product's default zone for the head's source warehouse.
     * Both labels are hidden first and only filled by a matching entry, with a fallback colour and
     * a text colour chosen for contrast; a later matching entry overwrites an earlier one.
     */
    private void updateScreenWithDefaultProductZones(ResponseProduct product) {
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_PRODUCT_ZONES, getApplicationContext()).getIntValue() == 1) {
            if (currentHead != null && !(product == null) && !(product.productDefaultZoneList == null) && !product.productDefaultZoneList.isEmpty()) {
                tvProductZone1.setVisibility(View.GONE);
                tvProductZone2.setVisibility(View.GONE);
                for (ResponseProductDefaultZone defaultZone : product.productDefaultZoneList) {
                    if (defaultZone.getId_location_root() == currentHead.location_from_id) {
                        if (defaultZone.getLocation_zone_1() != null) {
                            tvProductZone1.setVisibility(View.VISIBLE);
                            tvProductZone1.setText(defaultZone.getLocation_zone_1().getName());
                            int color = defaultZone.getLocation_zone_1().getColor() != null ? defaultZone.getLocation_zone_1().getColor() : getResources().getColor(R.color.default_whitish);
                            tvProductZone1.setBackgroundColor(color);
                            tvProductZone1.setTextColor((CommonFunctions.bestContrastColor(color)));
                        }
                        if (defaultZone.getLocation_zone_2() != null) {
                            tvProductZone2.setVisibility(View.VISIBLE);
                            tvProductZone2.setText(defaultZone.getLocation_zone_2().getName());
                            int color = defaultZone.getLocation_zone_2().getColor() != null ? defaultZone.getLocation_zone_2().getColor() : getResources().getColor(R.color.default_whitish);
                            tvProductZone2.setBackgroundColor(color);
                            tvProductZone2.setTextColor((CommonFunctions.bestContrastColor(color)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Colours the row for the state, then picks black or white text from the background's weighted
     * brightness. Example: pure white gives 255, above 186, so black text; pure red gives about
     * 76, so white text. Only the accepted style sets locationFromFilled, and no style here clears
     * it.
     */
    private void setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case Default:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                break;
            case InputRejected:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                break;
            case InputAccepted:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationFromFilled = true;
                break;
            case Focused:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
            default:
                break;
        }

        //get background color
        ColorDrawable llBackgroundColor = (ColorDrawable) llSourceLocation.getBackground();
        //extract the color of the background
        int colorCode = llBackgroundColor.getColor();
        //calculate the perceived brightness of the color
        double brightness = Color.red(colorCode) * 0.299 + Color.green(colorCode) * 0.587 + Color.blue(colorCode) * 0.114;

        if (brightness > 186) {
            tvSourceLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvSourceLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvSourceLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvSourceLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * Same rule for the destination row; only the accepted style sets locationToFilled.
     */
    private void setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case Default:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                break;
            case InputRejected:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                break;
            case InputAccepted:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationToFilled = true;
                break;
            case Focused:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
            default:
                break;
        }

        //get background color
        ColorDrawable llBackgroundColor = (ColorDrawable) llDestinationLocation.getBackground();
        //extract the color of the background
        int colorCode = llBackgroundColor.getColor();
        //calculate the perceived brightness of the color
        double brightness = Color.red(colorCode) * 0.299 + Color.green(colorCode) * 0.587 + Color.blue(colorCode) * 0.114;

        if (brightness > 186) {
            tvDestinationLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvDestinationLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvDestinationLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvDestinationLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * Same colouring with the threshold written as 1 - brightness/255 < 0.5, so brightness above
     * 127.5 gives black text; for example 200 gives about 0.22 and black text. Unlike the location
     * rows, every style sets productConfirmed, and only the accepted style sets it true.
     */
    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case Default:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;
            case InputRejected:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            case InputAccepted:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                break;
            case Focused:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;
            default:
                break;
        }

        if (1 - ((Color.red(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.299 +
                Color.green(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.587 +
                Color.blue(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.114) / 255) < 0.5) {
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
     * Returns to the document list, clearing the screens above it, and passes the worker menu from
     * the session.
     */
    private void callDocumentsActivity() {
        Intent intent = new Intent(this, WarehouseMoveDocumentsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        startActivity(intent);
    }

    /**
     * Puts the screen back to the source location step: source row yellow, product row default
     * (which also clears productConfirmed), texts emptied and both location flags cleared. It runs
     * from createEvents during onCreate.
     */
    private void clearScannAction() {
        // The source location step, paired with the hint below.
        currAction = IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT;
        setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.Default);

        tvAction.setText(getString(R.string.warehouse_move_scan_source_location_hint));
        tvItemCode.setText("");
        tvItemName.setText("");
        tvMeasureUnit.setText("");

        tvSourceLocationCode.setText("");
        tvDestinationLocationCode.setText("");

        locationFromFilled = false;
        locationToFilled = false;
    }

    /**
     * Fractional amounts are rejected only when the product has allow_decimal 0, and then only
     * values CommonFunctions.isIntegerValue accepts pass; with no product every amount passes.
     */
    private boolean checkAllowDecimal(BigDecimal amount) {
        if (currentProduct != null && currentProduct.allow_decimal == 0) {
            return CommonFunctions.isIntegerValue(amount);
        } else {
            return true;
        }
    }

    /**
     * Returns the first stored detail (one with an id) that has no SSCC code, which is the detail
     * plain-item changes apply to; with none it returns a new empty detail, so the result is never
     * null.
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> details) {
        if (details != null) {
            for (DocumentPositionDetail detail : details) {
                if ((detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty()) && (detail.getId() != null))
                    return detail;
            }
        }

        return new DocumentPositionDetail();
    }

    /**
     * Brings the plain-item SSCC list in line with the position after a change: removes the
     * deleted detail by id, then the first detail whose amount equals BigDecimal.ZERO, rebuilds
     * the rows sorted by view type, and picks the current detail again. It uses itemStub and the
     * position's detail list without null checks.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {
        // remove deleted details from current position
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId(), idDetailDeleted)) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
        }

        // remove empty amount details from current position
        for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
            if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break;
            }
        }

        ObservableList<DocumentPositionItemSSCC> DPosList = new ObservableArrayList<>();

        for (DocumentPositionDetail posDet : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC mobDPosItem = new DocumentPositionItemSSCC();
            mobDPosItem.setAmount(posDet.getDetailAmount());
            mobDPosItem.setSSCCCode(posDet.getSSCCCode());

            if (posDet.getSSCCCode() != null && !posDet.getSSCCCode().isEmpty()) {
                mobDPosItem.setViewType(ViewType.SSCC.getValue());
            } else
                mobDPosItem.setViewType(ViewType.NONE.getValue());

            DPosList.add(mobDPosItem);

            // sort by view type
            Collections.sort(DPosList, (o1, o2) -> Integer.compare(o1.getViewType(), o2.getViewType()));

            // The adapter is rebuilt on each pass, so the last pass leaves it showing the full
            // sorted list; with no details the adapter is left as it was.
            itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, DPosList));
        }

        if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }

        // Example: one detail without SSCC gives a single NONE row and the list stays hidden; a
        // plain row and an SSCC row make it visible.
        if (DPosList.isEmpty() || (DPosList.size() == 1 && DPosList.get(0).getViewType() == ViewType.NONE.getValue())) {
            itemStub.rvPosSSCC.setVisibility(View.GONE);
        } else {
            itemStub.rvPosSSCC.setVisibility(View.VISIBLE);
        }
    }

    // Folder: 1 CLOSE DOCUMENT

    public void onCloseDocumentClick() {
        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // A document can only be closed once a head is known.
        if (currentHead != null) {
            closeDocument();
        }
    }

    /**
     * The normal flow waits on the UI thread for a running postal preload to finish, then opens
     * the closing screen for a result handled by launcher; an interrupt while waiting is ignored
     * and the screen still opens. The legacy flow asks for confirmation and then either asks for
     * the number of packages or closes at once.
     */
    private void closeDocument() {
        if (!Session.isLegacyCloseMethod(activity)) {
            WebService.runSilent = false;
            try {
                if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                    PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                }
            } catch (InterruptedException ignored) {}

            Intent intent = new Intent(activity, FinalEdit.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("FRAGILE", fragile);
            launcher.launch(intent);

        } else {
            BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.close_document_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.close, (dialog, which) -> {
                        if (Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue() == 1)
                            showNumberOfPackagesDialog();
                        else
                            requestCloseDocument(currentHead);
                    }).show();
        }
    }

    /**
     * Starts from the head's package count when it is 0 or more, else from 1; only whole numbers
     * are allowed and an empty entry counts as 1. The document is closed only after the count is
     * saved.
     */
    private void showNumberOfPackagesDialog() {
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            String header = getString(R.string.simple_amount_input_number_of_packages_header);
            BigDecimal initialAmount = currentHead.number_of_packages != null && currentHead.number_of_packages > -1 ? new BigDecimal(currentHead.number_of_packages) : BigDecimal.ONE;
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO, initialAmount, BigDecimal.ZERO, BigDecimal.ZERO, this, header,
                    value -> {
                        if (value == null) {
                            value = BigDecimal.ONE;
                        }
                        requestSetNumberOfPackages(currentHead.id, value.intValue());
                    }, () -> {});
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }

    // Folder: 2 PRINT LABEL

    private void showPrintLabelActivity(boolean withSSCC) {
        // Passes the current position's details to the label screen; withSSCC selects SSCC labels
        // instead of product labels.
        Intent intent = new Intent(getApplicationContext(), PrintLabelActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        intent.putExtra("PRODUCT", currentProduct);
        intent.putExtra("PRINT_SSCC", withSSCC);

        if (currentPosition != null)
            intent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList<? extends Parcelable>) currentPosition.getDocumentPositionDetailsList());

        startActivity(intent);
    }

    // Folder: 3 STOCK OVERVIEW

    private void showStockOverviewActivity() {
        // Opens the stock overview for the source location and its warehouse together with the
        // product; the location and product may be null.
        Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        intent.putExtra("LOCATION", currentSourceLocation);
        if (currentSourceLocation != null)
            intent.putExtra("WAREHOUSE_ID", currentSourceLocation.id_location_root);
        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);
    }

    // Folder: 4 STOCK TRANSFER

    private void showStockTransferActivity() {
        // Opens stock transfer for the head's source warehouse and the current product, with the
        // custom display field parameters.
        Intent intent = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        intent.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        intent.putExtra("WAREHOUSE_ID", currentHead.location_from_id);
        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);
    }

    // Folder: 5 HELP

    private void showHelpActivity() {
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        intent.putExtra("HELP_FOR_ACTIVITY", "WAREHOUSE_MOVE_POSITION_DETAILS");
        startActivity(intent);
    }

    // Folder: 6 PRODUCT INFO

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    // Folder: 7 GET LOCATION

    public void requestGetLocation(String locCode, IFC.WarehouseMoveLocationType whichLocation, boolean scanned) {
        // Looks the code up in the head's source or destination warehouse, depending on
        // whichLocation. A found location goes to onLocationFound and clears barcodeFull; an error
        // reply is reported with the code by requestIsErrorJson, an empty body does nothing, and a
        // network failure is shown.
        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Integer idWarehouse = whichLocation.equals(IFC.WarehouseMoveLocationType.SOURCE_LOCATION) ?
                currentHead.location_from_id : currentHead.location_to_id;
        Call<ResponseLocation> call = service.getLocation(idWarehouse, locCode, null, IFC.getWiFi_RSSI(), null);
        call.enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response, locCode))
                    return;

                if (response.body() != null) {
                    onLocationFound(response.body(), whichLocation, scanned);
                    barcodeFull = null;
                }
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Runs the lookup on a one-shot thread but waits with Future.get, so the caller continues only
     * after the reply and can read currentProduct right after. Several matches open a pick list,
     * one match goes to onProductFound and then to the product warnings, and none changes nothing.
     * When no usable reply comes back during a GTIN check, the previous step is restored.
     */
    private void requestGetProduct(Integer id_product, String product_code) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {

            Future<ResponseProductList> future = executor.submit(() -> {
                Call<ResponseProductList> call;
                RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                call = service.getProducts(id_product, currentHead.location_from_id, product_code, null , null);
                Response<ResponseProductList> response = call.execute();
                if (CommonFunctions.requestIsErrorJson(this.activity, response, product_code)) {
                    return null;
                }
                if (response.body() == null) {
                    return null;
                }
                return response.body();
            });


            ResponseProductList response = future.get();
            if (response != null) {
                this.productCode = product_code;
                if (response.productList.size() > 1) {
                    AlertDialogProductListRowClicked alertDialogProductListRowClicked = this::onProductFound;


                    AlertDialog alertDialog = CommonFunctions.getProductListDialog(activity, response, alertDialogProductListRowClicked);
                    alertDialog.show();
                } else if (response.productList.size() == 1) {
                    onProductFound(response.productList.get(0));
                    this.checkPantheonWarnings(response.productList.get(0));
                    this.checkOtherWarnings(response.productList.get(0));
                }
            } else {
                if (this.currAction == IFC.PositionAction.PRODUCT_GTIN_CHECK) {
                    this.currAction = this.prevAction;
                }
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
            if (this.currAction == IFC.PositionAction.PRODUCT_GTIN_CHECK) {
                this.currAction = this.prevAction;
            }
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Looks a code up without a warehouse and returns the first match, or null on an empty list,
     * an error reply or an interrupted wait; a wait message is shown while the future runs.
     */
    private ResponseProduct ProductRequest_Synchronous(String product_code) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Callable<ResponseProductList> task = () -> {
            Call<ResponseProductList> call;
            RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
            call = service.getProducts(null, null, product_code, null, null);
            Response<ResponseProductList> resp = call.execute();
            if (resp.body() == null || resp.body().productList.size() <= 0 ||
                    CommonFunctions.requestIsErrorJson(this.activity, resp, product_code)) {
                return null;
            } else {
                return resp.body();
            }
        };

        Future<ResponseProductList> future = executor.submit(task);
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);
            ResponseProductList product_list = future.get();
            if (product_list != null)
                return product_list.productList.get(0);

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }

    /**
     * Adds document, user and version rows when the session has a menu and a worker, then fetches
     * the product details and opens the information screen. A missing product or a product without
     * a code shows a notice instead.
     */
    public void requestShowProductInfo(ResponseProduct product) {
        if (this.activity == null)
            return;


        if (product == null || product.code == null) {
            String errorMessage = activity.getString(R.string.info_screen_product_no_product_to_show);
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(errorMessage, null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing())
                alertDialog.show();
            return;

        }

        InfoElementList infoElementList = new InfoElementList();

        if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {

            InfoElement infoElementDocName = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_document_name))
                    .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                    .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type()));
            infoElementList.infoElementRows.add(infoElementDocName);


            InfoElement infoElementUsername = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user()));
            infoElementList.infoElementRows.add(infoElementUsername);

            InfoElement infoElementVersion = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_version))
                    .setInfoValue(Session.getVersion(getApplicationContext()));
            infoElementList.infoElementRows.add(infoElementVersion);
        }

        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity);
        Call<ResponseProductInfo> call = service.getProductInfo(product.id);


        call.enqueue(new Callback<ResponseProductInfo>() {
            @Override
            public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {

                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                //Result
                if (response.body() == null) {
                    return;
                }
                CommonFunctions.showProductInformationScreen(activity, infoElementList, product, response.body(), currentHead);

            }

            @Override
            public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });


    }

    /**
     * Sends the ids of the checked details, each once since they are gathered in a set, to the
     * warehouse-move service; onDeletePositionDetailsResponse then updates sums and removes the
     * checked rows.
     */
    public void requestDeleteSerials(Set<DocumentPositionDetail> checkedItems) {
        RequestDocumentPositionDetailIds requestDocumentPositionDetails = new RequestDocumentPositionDetailIds();
        Set<Integer> detailSelectedIds = new HashSet<>();
        for (DocumentPositionDetail pos : checkedItems) {
            detailSelectedIds.add(pos.getId());
        }
        requestDocumentPositionDetails.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        requestDocumentPositionDetails.documentPositionDetailIds.addAll(detailSelectedIds);
        RestInterface service = WebService.createService(RestInterface.class, "AndroidWarehouseMoveApi.svc/", this);
        Call<ResponseDocumentPositionDetail> call;
        call = service.deletePositionDetails(requestDocumentPositionDetails);

        call.enqueue(new Callback<ResponseDocumentPositionDetail>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {

                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                //Result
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
     * Saves the package count on the head and closes the document only when the server answers
     * true.
     */
    public void requestSetNumberOfPackages(int headId, int numberOfPackages) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call;

        call = service.setNumberOfPackagesOnDocumentHead(headId, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!(CommonFunctions.requestIsErrorJson(activity, response))) {
                    if (response.body() == null) {
                        return;
                    }

                    if (response.body().boolVal) {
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

    /**
     * Closes the head for the worker and returns to the document list on true; false, an error or
     * a failure leaves the screen open.
     */
    public void requestCloseDocument(ResponseDocumentHead selectedDocumentRow) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call;
        call = service.closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), selectedDocumentRow.id, 0);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {

                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                //Result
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
     * Plain-item form without serial, due date or lot.
     */
    public void requestCreateNewDocumentPosition(BigDecimal changedAmount, String barcode) {
        requestCreateNewDocumentPosition(changedAmount, barcode, null, null, null);
    }

    /**
     * Request block: Creates new or changes existing, document position!
     */
    public void requestCreateNewDocumentPosition(final BigDecimal changedAmount, String barcode,
                                                 final String serial, final Date dueDate, final String lot) {
        // Nothing is sent without a head and a product, or without both locations unless the
        // product is a service; for a plain item the pending difference and counter are then
        // dropped. Plain items are pushed after one second and each newer call replaces the
        // waiting push; other types are sent at once.
        if (this.currentHead == null || (this.currentProduct == null || !((this.currentSourceLocation != null && this.currentDestinationLocation != null) || this.currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES))) {
            if (this.currentProduct != null && this.currentProduct.id_product_type == IFC.ProductType.N) {
                if (this.itemStub != null) {
                    this.itemStub.clearAmountCounter();
                }
                this.diffAmount = BigDecimal.ZERO;
            }

            return;
        }
        if (this.currentProduct.id_product_type == IFC.ProductType.N) {
            if (this.scheduledFuture != null) {
                this.scheduledFuture.cancel(false);
            }
            // Example: targets 6, 7 and 8 within one second cancel the first two schedules, and
            // the last one runs after a second and sends latestValue 8. cancel(false) does not
            // stop a push that has already started.
            this.latestValue = changedAmount;
            // The Thread object only serves as a Runnable: the scheduler's own thread runs it and
            // posts the push to the UI thread.
            Thread thread = new Thread(() -> activity.runOnUiThread(() -> pushPositionMessageToServer(latestValue, barcode, serial, dueDate, lot)));
            this.scheduledFuture = this.scheduleTaskExecutor.schedule(thread, 1000L, TimeUnit.MILLISECONDS);

        } else {
            pushPositionMessageToServer(changedAmount, barcode, serial, dueDate, lot);
        }

    }

    /**
     * Checks and sends the absolute amount for the current detail. Amounts that are not a multiple
     * of the pack size (setting 1 uses the product pack, setting 2 the second pack; type S is
     * exempt) or are fractional when decimals are not allowed are rejected. Zero on a lot or
     * serial product deletes the current detail; otherwise the request is sent and the reply is
     * applied as an update or a delete.
     */
    private void pushPositionMessageToServer(BigDecimal changedAmount, String barcode, String serial, Date dueDate, String lot) {

        // From here until the reply, itemStubOnChangeAmount queues changes instead of sending
        // them.
        this.doneSendingAddAmountRequest = false;
        // Check if amount has to be multiple of amount_in_pack!
        if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 1 &&
                this.currentProduct.id_product_type != IFC.ProductType.S &&
                this.currentProduct.amount_in_pack_for_product != null &&
                this.currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0 &&
                changedAmount.remainder(this.currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0) {

            // Example: pack size 6 and amount 10 leave 4, so the error is shown, the counter and
            // difference are cleared and queued changes are dropped; 12 would pass.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String mainText = String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product);
                    CommonFunctions.getAlertWithMessage(mainText, null, R.drawable.ic_warning_white_48dp, activity, null).show();
                }
            });

            if (this.itemStub != null) {
                this.itemStub.clearAmountCounter();
            }
            this.diffAmount = BigDecimal.ZERO;
            this.doneSendingAddAmountRequest = true;
            this.itemStubOnChangeAmountBuffer.clear();
            return;

        } else if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 2 &&
                this.currentProduct.id_product_type != IFC.ProductType.S &&
                this.currentProduct.amount_in_pack_for_product_2 != null &&
                this.currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0 &&
                changedAmount.remainder(this.currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String mainText = String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2);
                    CommonFunctions.getAlertWithMessage(mainText, null, R.drawable.ic_warning_white_48dp, activity, null).show();
                }
            });

            if (this.itemStub != null) {
                this.itemStub.clearAmountCounter();
            }
            this.diffAmount = BigDecimal.ZERO;
            this.doneSendingAddAmountRequest = true;
            this.itemStubOnChangeAmountBuffer.clear();
            return;
        }

        // A fractional amount on a whole-number product is refused and the queue is emptied, but
        // the counter and the difference stay.
        if (!checkAllowDecimal(changedAmount)) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);

            if (!isFinishing())
                alertDialog.show();


            this.doneSendingAddAmountRequest = true;
            this.itemStubOnChangeAmountBuffer.clear();
            return;
        }

        // A target of zero on a lot or serial product means removing the detail: it is added to
        // the list's checked rows and the delete request is sent, together with any other rows
        // already checked. Without the matching list nothing happens.
        if (changedAmount.compareTo(BigDecimal.ZERO) == 0 &&
                IFC.ProductType.N != this.currentProduct.id_product_type) {
            if (this.currentPosition.getIdProductType() == IFC.ProductType.K) {

                if (lotStub != null && lotStub.listAdapter != null) {

                    this.lotStub.listAdapter.getCheckedItems().add(this.currentPositionDetail);
                    this.requestDeleteSerials(this.lotStub.listAdapter.getCheckedItems());

                    this.doneSendingAddAmountRequest = true;
                    this.itemStubOnChangeAmountBuffer.clear();
                }


            } else if (this.currentPosition.getIdProductType() == IFC.ProductType.S ||
                    this.currentPosition.getIdProductType() == IFC.ProductType.E) {

                if (serialStub != null && serialStub.listAdapter != null) {

                    this.serialStub.listAdapter.getCheckedItems().add(this.currentPositionDetail);
                    this.requestDeleteSerials(this.serialStub.listAdapter.getCheckedItems());

                    this.doneSendingAddAmountRequest = true;
                    this.itemStubOnChangeAmountBuffer.clear();
                }

            }


        } else {
            ExecutorService executor = Executors.newFixedThreadPool(1);
            try {
                // The request is built and run on a one-shot thread while this thread waits for
                // its reply.
                Future<ResponseDocumentPositionDetail> future = executor.submit(() -> {
                    Call<ResponseDocumentPositionDetail> call;
                    RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                    RequestDocumentPosition documentPosition = new RequestDocumentPosition();
                    documentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    documentPosition.id = this.currentPosition.getId();
                    documentPosition.document_position_detail_id = this.currentPositionDetail.getId();
                    // A negative amount is sent as zero when the document does not allow
                    // negatives, and a notice is shown on the UI thread.
                    if (changedAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
                        documentPosition.new_amount = BigDecimal.ZERO;
                        activity.runOnUiThread(() -> {
                            String errorMessage = activity.getString(R.string.allow_negative_amount_setting_is_turned_off);
                            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(errorMessage, null, R.drawable.ic_warning_white_48dp, activity, null);
                            if (!activity.isFinishing())
                                alertDialog.show();

                        });
                    } else {
                        documentPosition.new_amount = changedAmount;
                    }

                    documentPosition.id_document_head = this.currentHead.id;
                    documentPosition.id_product = this.currentProduct.id;

                    if (this.currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
                        documentPosition.id_location_from = this.currentSourceLocation.id;
                        documentPosition.id_location_to = this.currentDestinationLocation.id;
                    }

                    // The raw scan, the looked-up product code and the passed barcode are all
                    // sent; serial and lot are set only when given.
                    documentPosition.barcode_full = barcodeFull;
                    documentPosition.product_code = productCode;
                    documentPosition.barcode = barcode;

                    if (serial != null)
                        documentPosition.serial = serial;

                    if (lot != null)
                        documentPosition.serial_lot = lot;

                    documentPosition.setSerialDueDate(dueDate);

                    // Lot information kept on the current detail is sent along with the new
                    // amount, and id_product is taken from currentProductId.
                    if (this.currentPositionDetail != null) {
                        documentPosition.expected_amount = this.currentPositionDetail.getDetailExpectedAmount();
                        documentPosition.product_serial_description = this.currentPositionDetail.getDescription();
                        documentPosition.product_serial_note = this.currentPositionDetail.getNote();
                        documentPosition.setManufactureDate(this.currentPositionDetail.getManufactureDate());
                        documentPosition.product_serial_cleanliness = this.currentPositionDetail.getCleanliness();
                        documentPosition.product_serial_quarantine = this.currentPositionDetail.isQuarantine();
                        documentPosition.product_serial_variety = this.currentPositionDetail.getVariety();
                        documentPosition.product_serial_country_code = this.currentPositionDetail.getCountryCode();
                        documentPosition.id_product = currentProductId;
                    }

                    call = service.createNewDocumentPosition(documentPosition);
                    this.diffAmount = BigDecimal.ZERO;
                    Response<ResponseDocumentPositionDetail> resp = call.execute();
                    if (CommonFunctions.requestIsErrorJson(this.activity, resp, barcode, (serial == null || serial.isEmpty()) ? lot : serial)) {
                        return null;
                    } else {
                        return resp.body();
                    }
                });

                ResponseDocumentPositionDetail response = future.get();
                // A reply naming idDetailDeleted means the server removed the detail, so it goes
                // to the delete handler; any other reply inserts or updates the detail.
                if (response != null) {
                    // Check if updating or deleting document position detail!
                    if (response.idDetailDeleted != null) {
                        onDeletePositionDetailsResponse(response);
                    } else {
                        onCreatedDocumentPositionResponse(response);
                    }
                } else {
                    this.diffAmount = BigDecimal.ZERO;


                }

                // Plain items then rebuild their SSCC list and drop the deleted detail, if any.
                if (response != null && this.currentPosition.getIdProductType() == IFC.ProductType.N) {
                    updateTypeNDetails(response.idDetailDeleted);
                }

                this.doneSendingAddAmountRequest = true;
                // Replay amount changes buffered while the request was running
                if (this.itemStubOnChangeAmountBuffer.size() > 0) {
                    // Each queued step runs now that the flag is true, so it is applied at once;
                    // for plain items this schedules a new debounced push.
                    for (Pair<BigDecimal, String> pair : this.itemStubOnChangeAmountBuffer) {
                        itemStubOnChangeAmount(pair.first, pair.second);
                    }
                }
                this.itemStubOnChangeAmountBuffer.clear();


            } catch (Exception e) {
                CommonFunctions.requestShowFailure(activity, e);
            } finally {
                // Runs after the replay as well, so the counter, difference, queue and raw scan
                // are reset on every outcome, including failures.
                this.diffAmount = BigDecimal.ZERO;

                this.doneSendingAddAmountRequest = true;
                this.itemStubOnChangeAmountBuffer.clear();
                this.barcodeFull = null;
                if (this.itemStub != null) {
                    this.itemStub.clearAmountCounter();
                }
                executor.shutdown();
            }

        }

    }

    /**
     * Checks stock of the current product on the source location; nothing is asked for services or
     * when no source is set. The source location id goes in as the options argument of the
     * overload below.
     */
    private void requestGetStockData(final String barcode, final String lot) {
        if (currentProduct == null) return;
        if (currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES && currentSourceLocation != null)
            requestGetStockData(currentProduct.id, currentSourceLocation.id, barcode, lot);
    }

    private void requestGetStockData(int productId, int options, final String barcode, final String lotOrSerial) {
        RestInterface api = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseStock> call = api.getStockData(productId, options, lotOrSerial);

        call.enqueue(new Callback<ResponseStock>() {
            @Override
            public void onResponse(Call<ResponseStock> call, Response<ResponseStock> response) {
                AlertDialog alert;
                // Stock data is applied when the amount is above zero or missing (a missing amount
                // counts as zero in onStockDataResponse). A zero or negative amount shows BLX_31
                // without a lot or serial, or BLX_21 naming it. A null body shows nothing.
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null && (response.body().detail_amount == null || response.body().detail_amount.compareTo(BigDecimal.ZERO) > 0)) {
                    onStockDataResponse(response.body(), barcode, lotOrSerial);
                } else if (response.body() != null && response.body().detail_amount != null && response.body().detail_amount.compareTo(BigDecimal.ZERO) <= 0) {
                    if (lotOrSerial == null) {
                        // no stock of the product on the source location
                        alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_31", activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    } else {
                        // no stock of the given lot/serial on the source location
                        alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_21", "", lotOrSerial, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseStock> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Returns to the product step and empties the product fields, the stock and every stub; the
     * yellow row also clears productConfirmed.
     */
    private void clearCurrentProduct() {
        currAction = IFC.PositionAction.PRODUCT_INPUT;
        currentProduct = null;
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
        tvAction.setText(R.string.action_scan_product);
        tvItemTitle.setText(getString(R.string.position_details_common_action_scan_product));
        tvItemCode.setText("");
        tvItemName.setText("");
        tvMeasureUnit.setText("");
        stockAmount.setText("");
        hideAllStubs();
    }

    /**
     * Loads the stored details of a known position; an empty list or an error leaves the screen as
     * it is.
     */
    public void requestGetPositionDetails(int objectId) {
        RestInterface api = WebService.createService(RestInterface.class, "AndroidWarehouseMoveApi.svc/", this);
        Call<ResponseDocumentPositionDetailList> call = api.getDocumentPositionDetailList(objectId, null);

        call.enqueue(new Callback<ResponseDocumentPositionDetailList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetailList> call, Response<ResponseDocumentPositionDetailList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) return;

                if (response.body() != null && response.body().documentPositionDetailList != null && !response.body().documentPositionDetailList.isEmpty()) {
                    onShowDocumentPositionDetailListResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetailList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * For lot products only, loads every lot in stock on the location for this document into the
     * lot adapter; failures are only logged.
     */
    private void requestGetStockDataAllSerials(int productId, int locationId) {
        if (currentProduct == null) return;
        if (currentProduct.id_product_type != IFC.ProductType.K) return;
        RestInterface api = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<List<ResponseStockAllSerials>> call = api.getStockDataAllSerials(productId, locationId, currentHead.id);
        call.enqueue(new Callback<List<ResponseStockAllSerials>>() {
            @Override
            public void onResponse(Call<List<ResponseStockAllSerials>> call, Response<List<ResponseStockAllSerials>> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) return;
                if (response.body() != null) {
                    lotStub.listAdapter.addStocksToProducts(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<ResponseStockAllSerials>> call, Throwable t) {
                Log.e("RequestAllSerials", "Failed");
            }
        });
    }

    /**
     * Asks for the position moveIndex steps from the given one; an SSCC move calls it with a step
     * of 0. An error or empty reply resets the navigation counter.
     */
    public void requestPositionNavigation(int currentPositionId, int moveIndex) {
        RestInterface api = WebService.createService(RestInterface.class, "AndroidWarehouseMoveApi.svc/", this);
        Call<ResponseDocumentPosition> call = api.getNavigatedDocumentPosition(currentHead.id, currentPositionId, moveIndex);

        call.enqueue(new Callback<ResponseDocumentPosition>() {
            @Override
            public void onResponse(Call<ResponseDocumentPosition> call, Response<ResponseDocumentPosition> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) {
                    clearNavigatePosition();
                    return;
                }
                onNavigatePositionResponse(response.body(), moveIndex);
            }

            @Override
            public void onFailure(Call<ResponseDocumentPosition> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
                clearNavigatePosition();
            }
        });
    }

    /**
     * Lets the server classify the text as a product, a location or neither, such as a lot or
     * serial; the answer drives onCheckIfProductOrLocation.
     */
    private void requestCheckIfProductOrLocation(String barcodeData, boolean isScanned) {
        String methodName = "AndroidCommonApi.svc/";
        RestMasterInterface api = WebService.createService(RestMasterInterface.class, methodName, this);
        Call<ResponseProductOrLocation> call = api.checkIfProductOrLocation(barcodeData);

        call.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    onCheckIfProductOrLocation(response.body(), isScanned);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void requestGetStockForProduct(int productId) {
        Call<ResponseStockForProductList> call;
        Map<String, String> options = new HashMap<>();

        // Asks for stock in the head's source warehouse while no source location is set, else in
        // the destination warehouse while no destination is set; with both set nothing is asked.
        if (currentHead != null && currentHead.location_from_id != null && currentSourceLocation == null) {
            options.put("warehouse_id", String.valueOf(currentHead.location_from_id)); // source warehouse while no source location is set
        } else if (currentHead != null && currentHead.location_to_id != null && currentDestinationLocation == null) {
            options.put("warehouse_id", String.valueOf(currentHead.location_to_id));
        } else {
            return;
        }

        options.put("product_id", String.valueOf(productId));
        if (currentHead != null) options.put("document_head_id", String.valueOf(currentHead.id));

        call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getProductStockScanHelper(options);

        call.enqueue(new Callback<ResponseStockForProductList>() {
            @Override
            public void onResponse(Call<ResponseStockForProductList> call, Response<ResponseStockForProductList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) return;
                // Any other reply, including an empty stock list, opens the pick list of stock
                // rows.
                if (response.body() != null) {
                    // a single stock entry with bookkeeping type 2: load the product directly
                    if (response.body().stockList != null && response.body().stockList.size() == 1 && response.body().stockList.get(0).id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                        requestGetProduct(productId, null);
                    } else {
                        // otherwise let the user pick from the stock results
                        showStockResultsForProduct(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseStockForProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Sends the edited lot information and waits for the reply; on true the tapped row is
     * refreshed in the lot list, and failures are shown.
     */
    private void updateProductSerialInformation(RequestDocumentPosition request, DocumentPositionDetail item) {
        ExecutorService es = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean result = es.submit(() -> {
                Response<ResponseBoolean> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .updateProductSerialInformation(request)
                        .execute();

                if (CommonFunctions.requestIsErrorJson(activity, resp) || resp.body() == null)
                    return null;

                return resp.body();
            }).get();

            if (result != null && result.boolVal) {
                lotStub.listAdapter.updateItem(item);
            }

        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            es.shutdown();
        }
    }

    /**
     * Waits, with a wait message, for the product ids on the SSCC at the source location. Example:
     * ids 7 and 7 with productId 7 are accepted; 7 and 9, an empty list, an error reply or a
     * failed call are not.
     */
    private boolean requestCheckSSCCAcceptable(final String ssccCode, final int productId, int idLocationFrom) {
        ExecutorService requestService = Executors.newFixedThreadPool(1);

        Future<List<Integer>> contentSsccs = requestService.submit(() -> {
            Response<List<Integer>> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getSsccProductIdsOnLocation(ssccCode, idLocationFrom)
                    .execute();
            if (!CommonFunctions.requestIsErrorJson(activity, resp)) return resp.body();
            return null;
        });
        requestService.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(contentSsccs, activity);
            List<Integer> productList = contentSsccs.get();
            if (productList != null && productList.size() > 0) {
                // acceptable only if every product on the SSCC is the given product
                for (int sscc_item_id : productList) {
                    if (sscc_item_id != productId) {
                        return false;
                    }
                }
                return true;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }

    /**
     * Moves the whole SSCC to the destination location on this document, passing the document type
     * and both warehouses, and waits for the reply. On true the position is reloaded through
     * navigation with a step of 0 (-1 when the position has no id) and a short confirmation
     * appears.
     */
    private void requestMoveSSCC(String ssccCode, int idDocumentHead, int idLocationTo) {
        RequestMoveSscc request = new RequestMoveSscc();
        request.sscc = ssccCode;
        request.id_document_head = idDocumentHead;
        request.id_location_to = idLocationTo;
        request.id_doc_type = currentHead.id_document_type;
        request.id_source_warehouse = currentHead.location_from_id;
        request.id_destination_warehouse = currentHead.location_to_id;

        ExecutorService requestService = Executors.newFixedThreadPool(1);

        Future<ResponseBoolean> requestResp = requestService.submit(() -> {
            Response<ResponseBoolean> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .moveSscc(request)
                    .execute();
            if (!CommonFunctions.requestIsErrorJson(activity, resp)) return resp.body();
            return new ResponseBoolean();
        });
        requestService.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(requestResp, activity);
            ResponseBoolean result = requestResp.get();
            if (result != null && result.boolVal) {
                int currentPositionId = currentPosition != null ? (currentPosition.getId() != null ? currentPosition.getId() : -1 ) : -1;
                requestPositionNavigation(currentPositionId, 0);
                Snackbar.make(tvItemCode, R.string.sscc_code_successfully_added_to_document, Snackbar.LENGTH_SHORT).show();
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Returns the SSCC contents, or null when the call fails or returns an empty list, so callers
     * only check for null.
     */
    private List<ResponseSsccData> RequestSSCCDetails(String ssccCode) {
        ExecutorService es = Executors.newFixedThreadPool(1);

        List<ResponseSsccData> contentSsccs = null;

        try {
            contentSsccs = es.submit(() -> {
                Response<List<ResponseSsccData>> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .requestSsccDetails(ssccCode)
                        .execute();
                if (!CommonFunctions.requestIsErrorJson(activity, resp)) return resp.body();
                return null;
            }).get();

            if (contentSsccs == null) return null;
            if (contentSsccs.isEmpty()) return null;

        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
            return null;
        } finally {
            es.shutdown();
        }

        return contentSsccs;
    }

    /**
     * Handles a product chosen by lookup or pick list. A lot product read from an EAN-13 weight
     * code without a lot first goes to the GS1 assembler. During a GTIN check the previous step
     * comes back and the product must equal the current one. In the lot or serial step the same
     * product only flashes the product fields. Otherwise the product becomes current, is confirmed
     * through onBarcodeDataPass and its layout is shown.
     */
    private void onProductFound(ResponseProduct object) {
        if (object != null && object.id_product_type == IFC.ProductType.K && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
            return;
        }
        if (currAction == IFC.PositionAction.PRODUCT_GTIN_CHECK) {
            currAction = prevAction;
            if (!currentProduct.code.equals(object.code)) {
                String msg = getString(R.string.action_adding_amount_with_scan_add_serial_error);
                if (prevAction == 3) msg = getString(R.string.action_adding_amount_with_scan_add_amount_error);

                AlertDialog alert = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, this, null);
                if (!isFinishing()) alert.show();
            } else {
                // A matching plain item checks stock and adds the scan amount there; other types
                // continue with the same GS1 result, now without the GTIN, so processGS1 reaches
                // the lot or serial.
                if (currentProduct.id_product_type == IFC.ProductType.N && currentProduct.code.equals(object.code)) {
                    currentProduct = object;
                    updateAmountInPackView(object);
                    requestGetStockData(object.code, null);
                }else {
                    currentProduct = object;
                    updateAmountInPackView(object);
                    gs1AnalyseResult.setGtin(null);
                    processGS1(gs1AnalyseResult, false);
                }
            }
        } else if (currAction == IFC.PositionAction.LOT_OR_SERIAL_INPUT) {
            // A repeat scan of the current product refreshes it and flashes its fields after 250
            // ms; another product in this step is ignored.
            if (currentProduct.code.equals(object.code)) { // scanned product is same as already scanned product item, animate info
                currentProduct = object;
                updateAmountInPackView(object);
                final Handler handler = new Handler();
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvItemTitle, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvItemCode, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvItemName, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvMeasureUnit, R.color.default_yellow), 250);
            }
        } else {
            currentProduct = object;
            updateAmountInPackView(object);
            currAction = IFC.PositionAction.PRODUCT_INPUT;
            if (object != null) onBarcodeDataPass(object.code, false);
            changeViewStub(currentProduct.id_product_type);
        }
    }

    /**
     * Shows the product warning dialog at most once, for the first enabled setting whose text
     * (note, description, technical description) is present; the certificate notice is tracked
     * with its own flag.
     */
    private void checkPantheonWarnings(ResponseProduct object) {

        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_NOTE_WARNING, getApplicationContext()).getIntValue() == 1) {
            if (!warningWasShown) {
                if (object.note != null && !object.note.equals("")) {
                    showWarningDialog(object);
                    warningWasShown = true;
                }
            }
        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_DESCRIPTION_WARNING, getApplicationContext()).getIntValue() == 1) {
            if (!warningWasShown) {
                if (object.description != null && !object.description.equals("")) {
                    showWarningDialog(object);
                    warningWasShown = true;
                }
            }
        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_TECHNICAL_DESCRIPTION_WARNING, getApplicationContext()).getIntValue() == 1) {
            if (!warningWasShown) {
                if (object.technical_description != null && !object.technical_description.equals("")) {
                    showWarningDialog(object);
                    warningWasShown = true;
                }
            }
        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_CERTIFICATE_WARNING, getApplicationContext()).getIntValue() == 1) {
            if (!certificateWasShown && object.certificate_is_required) {
                showCertificatePopup();
                certificateWasShown = true;
            }
        }
    }

    /**
     * Weight counts as missing when null or zero, dimensions when any of length, width or height
     * is null or zero; each notice appears at most once.
     */
    private void checkOtherWarnings(ResponseProduct product) {
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_WEIGHT_WARNING, getApplicationContext()).getIntValue() == 1) {
            if (!weightWarningWasShown && (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0)) {
                showWeightPopup();
                weightWarningWasShown = true;
            }
        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_DIMENSION_WARNING, getApplicationContext()).getIntValue() == 1) {
            if (!dimensionWarningWasShown && (product.length == null || product.length.compareTo(BigDecimal.ZERO) == 0
                    || product.width == null || product.width.compareTo(BigDecimal.ZERO) == 0
                    || product.height == null || product.height.compareTo(BigDecimal.ZERO) == 0)) {
                showDimensionPopup();
                dimensionWarningWasShown = true;
            }
        }
    }

    /**
     * Informational popups also play a sound and vibrate when sound notifications are on; the
     * weight and dimension popups below do the same.
     */
    private void showCertificatePopup() {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing()) alert.show();
        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    /**
     * Yes opens the product information screen; cancel does nothing.
     */
    private void showWarningDialog(ResponseProduct object) {
        AlertDialogMessageInterface successCallback = s -> requestShowProductInfo(object);
        AlertDialogMessageInterface failureCallback = s -> {
        };

        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning), null, R.drawable.ic_help_outline_white_48dp, activity, successCallback, failureCallback, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
        if (!activity.isFinishing()) alert.show();
    }

    private void showWeightPopup() {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(
                getString(R.string.product_requires_weight),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        if (!activity.isFinishing()) {
            alert.show();
        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showDimensionPopup() {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(
                getString(R.string.product_requires_dimensions),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        if (!activity.isFinishing()) {
            alert.show();
        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    /**
     * Shows the barcode pack size when it is above 1. The product pack row shows the position sum
     * times the pack factor when that factor is not 1 and the sum is positive; for example sum 4
     * and factor 6 show 24. A null size leaves its row as it was.
     */
    private void updateAmountInPackView(final ResponseProduct product) {
        if (product.amount_in_pack_for_barcode != null) {
            if (product.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                rlAmountInPack.setVisibility(View.VISIBLE);
                tvAmountInPack.setText(product.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
            } else {
                rlAmountInPack.setVisibility(View.INVISIBLE);
            }
        }
        if (product.amount_in_pack_for_product != null) {
            if (product.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0) {
                rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getSumAmount().multiply(product.amount_in_pack_for_product)));
            } else {
                rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A location that forbids manual selection is refused unless it was scanned; otherwise it
     * replaces the source or destination and the rows are updated through setLocationsOnResponse.
     */
    private void onLocationFound(final ResponseLocation responseLocation, IFC.WarehouseMoveLocationType whichLocationType, boolean locationScanned) {
        if (responseLocation != null && responseLocation.block_manual_select && !locationScanned) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(
                    getString(R.string.block_manual_location_selection),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    activity,
                    null,
                    null);

            if (!activity.isFinishing()) {
                alert.show();
            }

            return;
        }

        if (whichLocationType.equals(IFC.WarehouseMoveLocationType.SOURCE_LOCATION)) {
            currentSourceLocation = responseLocation;
        } else if (whichLocationType.equals(IFC.WarehouseMoveLocationType.DESTINATION_LOCATION)) {
            currentDestinationLocation = responseLocation;
        }

        setLocationsOnResponse(responseLocation.barcode, whichLocationType, locationScanned);
    }

    /**
     * A found position (id other than -1) reopens this activity with the same intent plus the head
     * and the position. A step of 0 also marks product and location as preconfirmed and skips the
     * animation; other steps slide forward or back by the sign of the pending counter. With no
     * position, a forward move starts a new position and a backward move flashes the back button
     * and shows an end-of-document notice whose callback finishes the screen.
     */
    private void onNavigatePositionResponse(final ResponseDocumentPosition responseDocumentPosition, int moveBy) {
        if (responseDocumentPosition.id != -1) {
            DocumentPosition docPos = new DocumentPosition();
            docPos.fillData(responseDocumentPosition);

            Intent intent = getIntent();
            finish();
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("DOCUMENT_POSITION", docPos);
            if (moveBy == 0) {
                intent.putExtra("PRODUCT_PRECONFIRMED", true);
                intent.putExtra("LOCATION_PRECONFIRMED", true);
            }
            startActivity(intent);

            if (moveBy == 0) {
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
            } else if (navigatePositionLocation > 0) {
                overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
            } else {
                overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
            }


        } else {
            AlertDialogMessageInterface alertDismissListener = (dialog) -> {
                finish();
            };

            if (navigatePositionLocation > 0) {
                onFabAddNewPositionClicked();
            } else {
                CommonFunctions.animateView(this, ibNavigateBack, R.color.default_red);

                AlertDialog alert = CommonFunctions.getAlertWithMessage(
                        getString(R.string.document_reached_start_snackbar_message),
                        null,
                        R.drawable.ic_info_outline_white_48dp,
                        activity,
                        alertDismissListener,
                        null, 2000, EnumMessageBoxButtons.MessageBoxButtons.None);

                if (!activity.isFinishing()) {
                    alert.show();
                }
            }
        }

        clearNavigatePosition();
    }

    private void clearNavigatePosition() {
        tvNavigationCounter.setText("");
        navigatePositionLocation = 0;
    }

    /**
     * Merges the server's detail into the position and measures how much the sum changed. Lot and
     * serial products then pick the detail with the returned serial and show its row at the top
     * (inserted at 0, or changed and moved from its old index); plain items take the first detail.
     * Stock and sum views are refreshed, and for lots the change is also taken off the listed lot
     * stock.
     */
    private void onCreatedDocumentPositionResponse(final ResponseDocumentPositionDetail response) {

        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        BigDecimal previousAmount = currentPosition.getSumAmount();
        IFC.DetailAction detailAction = currentPosition.updateOrInsertDetail(response, currentProduct);
        // This local difference shadows the field. Example: sum 10 before and 13 after give 3,
        // which is later taken off that lot's listed stock.
        BigDecimal diffAmount = currentPosition.getSumAmount().subtract(previousAmount);

        // For lot and serial products pick the detail with the response's serial; keep the current one if none matches
        if (currentPosition.getIdProductType() == IFC.ProductType.K || currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            for (DocumentPositionDetail detailPos : currentPosition.getDocumentPositionDetailsList()) {
                if (response != null && response.serial != null && response.serial.equals(detailPos.getSerial())) {
                    currentPositionDetail = detailPos;
                    break;
                }
            }
        } else {
            currentPositionDetail = currentPosition.getDocumentPositionDetailsList().get(0);
        }

        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            if (detailAction.getRowAction() == IFC.RowAction.INSERTED) {
                lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
            } else if (detailAction.getRowAction() == IFC.RowAction.UPDATED) {
                if (detailAction.getRowIndex() == 0) {
                    lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                } else {
                    lotStub.rvPosLots.getAdapter().notifyItemChanged(detailAction.getRowIndex());
                    lotStub.rvPosLots.getAdapter().notifyItemMoved(detailAction.getRowIndex(), 0);
                }
            }

            lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);

            CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                    lotStub.tvAmount,
                    lotStub.tvAmountPack1,
                    lotStub.tvAmountPack2, activity);

            this.UpdateAvailableStockForLOT(currentPositionDetail, diffAmount);

        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            if (detailAction.getRowAction() == IFC.RowAction.INSERTED) {
                serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
            } else if (detailAction.getRowAction() == IFC.RowAction.UPDATED) {
                if (detailAction.getRowIndex() == 0) {
                    serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                } else {
                    serialStub.rvPosSerials.getAdapter().notifyItemChanged(detailAction.getRowIndex());
                    serialStub.rvPosSerials.getAdapter().notifyItemMoved(detailAction.getRowIndex(), 0);
                }
            }

            serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);

            getStockAmount();

            CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                    serialStub.tvAmount,
                    serialStub.tvAmountPack1,
                    serialStub.tvAmountPack2, activity);
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {

            // Plain items show the amount on the location worked out from the details instead of
            // the position sum, and drop the pending difference.
            getStockAmount();
            currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct,
                    itemStub.tvAmount,
                    itemStub.tvAmountPack1,
                    itemStub.tvAmountPack2, activity);

            this.diffAmount = BigDecimal.ZERO;
        }

        updateAmountInPackView(currentProduct);
    }

    /**
     * Takes the change off the listed stock of the same serial: listed 10 and change 3 leave 7,
     * and a negative change gives stock back. The stock label is reloaded only when it currently
     * shows a number.
     */
    private void UpdateAvailableStockForLOT(DocumentPositionDetail currentPositionDetail, BigDecimal diffAmount) {
        for (int i = 0; i < lotStub.listAdapter.getResponseStockList().size(); i++) {
            if (Objects.equals(lotStub.listAdapter.getResponseStockList().get(i).serial, currentPositionDetail.getSerial())) {

                lotStub.listAdapter.getResponseStockList().get(i).amount = lotStub.listAdapter.getResponseStockList().get(i).amount.subtract(diffAmount);

                if (CommonFunctions.newBigDecimal(stockAmount.getText().toString()) != null) {
                    getStockAmount();
                }

                return;
            }
        }
    }

    /**
     * Turns a stock reply into an amount change. The amount to add is, in order, a positive GS1
     * count, the barcode pack size above 1, or one piece, each only when its setting is on, else
     * zero; a missing stock amount counts as zero. Type E adds one serial unless recalled lots are
     * blocked and this one is recalled.
     */
    private void onStockDataResponse(final ResponseStock response, final String barcode, final String serialOrLot) {
        if (currentProduct != null) {

            if (response.detail_amount == null) {
                response.detail_amount = BigDecimal.ZERO;
            }


            BigDecimal enteredAmount = BigDecimal.ZERO;

            if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                enteredAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                enteredAmount = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                enteredAmount = BigDecimal.ONE;
            }


            if (currentProduct.id_product_type == IFC.ProductType.N) {

                // Example: stock 3 and amount 5 ask whether to take the 3 in stock; stock 8 adds 5
                // at once.
                if (response.detail_amount.compareTo(enteredAmount) == -1) {
                    BlockingAlertDialogBuilder.with(this)
                            .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                            .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), CommonFunctions.getFormatedValue(response.detail_amount), CommonFunctions.getFormatedValue(enteredAmount)))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, (di, i) -> {
                                itemStubOnChangeAmount(response.detail_amount, barcode);
                            })
                            .show();
                } else {
                    itemStubOnChangeAmount(enteredAmount, barcode);
                }

            } else if (currentProduct.id_product_type == IFC.ProductType.K) {

                // With no automatic amount the lot keyboard opens; otherwise, when stock suffices,
                // the amount replaces the stock value in the reply and is added directly. When it
                // does not, OK adds the whole stock amount.
                if (enteredAmount.compareTo(BigDecimal.ZERO) == 0) {
                    showLotInputs(serialOrLot, response, true);
                } else {
                    if (response.detail_amount.compareTo(enteredAmount) == -1) {
                        BlockingAlertDialogBuilder.with(this)
                                .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                                .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), CommonFunctions.getFormatedValue(response.detail_amount), CommonFunctions.getFormatedValue(enteredAmount)))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, (di, i) -> {
                                    showLotInputs(serialOrLot, response, false);
                                })
                                .show();
                    } else {
                        response.detail_amount = enteredAmount;
                        showLotInputs(serialOrLot, response, false);
                    }
                }

            } else if (currentProduct.id_product_type == IFC.ProductType.E) {

                currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serialOrLot);

                if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false) && (response.recall_date != null)) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(response.recall_date)))
                            .setNegativeButton(R.string.ok, null)
                            .show();
                    return;
                }

                requestCreateNewDocumentPosition(BigDecimal.ONE, currentProduct.barcode, serialOrLot, CommonFunctions.getDateFromString(response.serial_due_date), response.serial_lot);
            }
        }
    }

    /**
     * Fills the position from its stored details, merging rows with the same SSCC code, shows the
     * layout for the position's type, then resolves the locations named on the first detail and
     * the product if it is still unknown. The destination is requested before the source and both
     * replies come back asynchronously.
     */
    private void onShowDocumentPositionDetailListResponse(ResponseDocumentPositionDetailList response) {
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
        }

        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        changeViewStub(currentPosition.getIdProductType());

        currentPosition.fillDetails(response.documentPositionDetailList);
        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());

        if (response.documentPositionDetailList.size() > 0) {

            if (response.documentPositionDetailList.get(0).location_to_barcode != null) {
                requestGetLocation(response.documentPositionDetailList.get(0).location_to_barcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, false);
            }
            if (response.documentPositionDetailList.get(0).location_from_barcode != null) {
                requestGetLocation(response.documentPositionDetailList.get(0).location_from_barcode, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, false);
            }

            // The product lookup waits for its reply, so the sum views below already know the
            // product when it was found.
            if (currentProduct == null) {
                requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode());
            }
        }

        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();

            CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                    lotStub.tvAmount,
                    lotStub.tvAmountPack1,
                    lotStub.tvAmountPack2, activity);

        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();

            CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                    serialStub.tvAmount,
                    serialStub.tvAmountPack1,
                    serialStub.tvAmountPack2, activity);
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {

            CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                    itemStub.tvAmount,
                    itemStub.tvAmountPack1,
                    itemStub.tvAmountPack2, activity);

            // Plain items make the first stored detail without an SSCC code the current one before
            // the SSCC list is rebuilt.
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
            }

            updateTypeNDetails(null);
        }
    }

    private void serialStubOnSerialClicked() {
    }

    /**
     * Each tap moves the pending counter by one and redraws the arrow text, and the request waits
     * one second after the last tap. Example: three forward taps send one request with a step of
     * 3; a forward and a backward tap cancel out and nothing is sent, as callPositionNavigation
     * ignores 0. A position without an id is sent as Integer.MAX_VALUE.
     */
    @OnClick({R.id.fab_menu_warehouse_move_position_details_btn_backward, R.id.fab_menu_warehouse_move_position_details_btn_forward})
    public void navigatePositions(View v) {

        if (v.getTag().equals(this.getString(R.string.tag_position_navigation_button_forward)))
            navigatePositionLocation++;
        else if (v.getTag().equals(this.getString(R.string.tag_position_navigation_button_backward)))
            navigatePositionLocation--;

        if (navigatePositionLocation > 0) {
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5), String.valueOf(navigatePositionLocation), CommonFunctions.repeatChar('>', navigatePositionLocation, 5)));
        } else {
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar('<', navigatePositionLocation, 5), String.valueOf(Math.abs(navigatePositionLocation)), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)));
        }

        // Cancel a navigation request that is scheduled but not yet started
        if (navigationFuture != null)
            navigationFuture.cancel(false);

        navigationFuture = scheduleTaskExecutor.schedule(() -> runOnUiThread(() -> callPositionNavigation(currentPosition != null && currentPosition.getId() != null ? currentPosition.getId().intValue() : Integer.MAX_VALUE, navigatePositionLocation)), 1000, TimeUnit.MILLISECONDS);
    }

    public void callPositionNavigation(int currentPositionId, int moveBy) {

        if (moveBy != 0)
            requestPositionNavigation(currentPositionId, moveBy);
    }

    /**
     * Manual source entry is offered only in the source step, in the helper step or while no
     * source is set, and not when manual selection is blocked for the worker group. The chosen
     * code goes through barcodeScannerFired with GS1 analysis off and scanned false, and is
     * ignored if the step changed while the dialog was open.
     */
    @OnClick(R.id.content_warehouse_move_position_details_source_location)
    public void onSourceLocationClick(View v) {
        ClickUtils.preventTwoClick(v);
        if (currAction == IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT || currAction == IFC.PositionAction.SCAN_HELPER || currentSourceLocation == null) {
            ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
            if (workerGroupPermission != null && workerGroupPermission.bit_value) {
                AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    alertWithMessage.show();
            } else {
                InputLocationDialog.DialogListener listener = (scanned_content, magic_id_location) -> {
                    if ((currAction == IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT || currAction == IFC.PositionAction.SCAN_HELPER || currentSourceLocation == null) && scanned_content != null && !scanned_content.isEmpty()) {
                        barcodeScannerFired(scanned_content, false, false);
                    }
                };

                new InputLocationDialog(currentHead.location_from_id, currentHead.id, this, listener).show();
            }
        }
    }

    /**
     * Manual destination entry follows the same rules with the destination warehouse, but the
     * dialog result is not checked against the step again.
     */
    @OnClick(R.id.content_warehouse_move_position_details_destination_location)
    public void onDestinationLocationClick(View v) {
        ClickUtils.preventTwoClick(v);
        if (currAction == IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT || currAction == IFC.PositionAction.SCAN_HELPER || (currentSourceLocation != null && currentDestinationLocation == null)) {
            ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
            if (workerGroupPermission != null && workerGroupPermission.bit_value) {
                AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    alertWithMessage.show();
            } else {
                InputLocationDialog.DialogListener listener = (scanned_content, magic_id_location) -> {
                    if (scanned_content != null && !scanned_content.isEmpty()) {
                        barcodeScannerFired(scanned_content, false, false);
                    }
                };

                new InputLocationDialog(currentHead.location_to_id, currentHead.id, this, listener).show();
            }
        }
    }

    /**
     * Manual product search, prefilled with the source location code, is allowed in the product,
     * destination and helper steps. The chosen id is loaded directly, or in the helper step its
     * stock is listed so a location can be picked.
     */
    @OnClick(R.id.content_warehouse_move_position_details_product)
    public void onItemClick(View v) {
        ClickUtils.preventTwoClick(v);
        if (currAction == IFC.PositionAction.PRODUCT_INPUT || currAction == IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT || currAction == IFC.PositionAction.SCAN_HELPER) {
            InputProductDialog.DialogListener listener = product_id -> {
                gs1AnalyseResult = new GS1();

                if (currAction == IFC.PositionAction.PRODUCT_INPUT || currAction == IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT)
                    requestGetProduct(product_id, null);
                else if (currAction == IFC.PositionAction.SCAN_HELPER)
                    requestGetStockForProduct(product_id);
            };

            String scanned_content = this.currentSourceLocation != null ? this.currentSourceLocation.barcode : null;
            new InputProductDialog(this, scanned_content, currentHead.location_from_id, listener).show();
        }
    }

    /**
     * Takes the position sum from the server reply. For lots the deleted amounts go back to the
     * listed stock before the checked rows are removed; for serials the checked rows are removed;
     * stock is reloaded for each type. When the server removed the whole position, its id is
     * cleared and its details emptied, and the menu returns to the default.
     */
    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail responseDocumentPositionDetail) {
        BigDecimal positionSumAmountBeforeDelete = currentPosition.getSumAmount();
        responseDocumentPositionDetail.positionSumAmount.subtract(positionSumAmountBeforeDelete);
        BigDecimal position = responseDocumentPositionDetail.positionSumAmount;
        currentPosition.setSumAmount(position);

        if (currentPosition.getIdProductType() == IFC.ProductType.K) { // check lotStub
            if (lotStub != null && lotStub.listAdapter != null) {
                String amountText = stockAmount.getText().toString();
                BigDecimal text = CommonFunctions.newBigDecimal(amountText);
                if (text != null) {
                    getStockAmount();
                }

                // give the deleted amounts back to the listed lots so they can be selected again
                for (ResponseStockAllSerials stock : lotStub.listAdapter.getResponseStockList()) {
                    for (DocumentPositionDetail detail : lotStub.listAdapter.getCheckedItems()) {
                        if (Objects.equals(stock.serial, detail.getSerial())) {
                            // Example: a checked lot row of 4 on a listed stock of 6 makes it 10.
                            stock.amount = stock.amount.add(detail.getDetailAmount());
                            break;
                        }
                    }
                }

                lotStub.listAdapter.removeSelected();
                currentPosition.setSumAmount(responseDocumentPositionDetail.positionSumAmount);
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
            }
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) // check serialStub
        {
            if (serialStub != null && serialStub.listAdapter != null) {
                getStockAmount();

                serialStub.listAdapter.removeSelected();
                currentPosition.setSumAmount(responseDocumentPositionDetail.positionSumAmount);
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
            }
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) { // check itemStub
            if (itemStub != null) {
                getStockAmount();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            }
        }

        if (responseDocumentPositionDetail.parentPositionDeleted) {
            currentPosition.setId(null);
            diffAmount = BigDecimal.ZERO;
            currentPositionDetail = new DocumentPositionDetail();
            currentPosition.getDocumentPositionDetailsList().clear();
        }
        updateAmountInPackView(currentProduct);

        currentMenu = defaultMenu;
        invalidateOptionsMenu();
    }

    /**
     * Acts on the server's classification. In the helper step a location becomes the source, or
     * the destination once the source is filled, and is fired again as a scan; a product lists its
     * stock and, with only the source filled, is also looked up as the product. In the lot or
     * serial step a location is refused, a product either reloads the same product or, after yes,
     * is taken as a lot or serial anyway, and other text is checked for a recall and then added.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation result, boolean isBarcode) {
        if (currAction == IFC.PositionAction.SCAN_HELPER) {
            if (result.scanned_object == 2) // if location
            {
                if (this.locationFromFilled) {
                    currAction = IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT;
                    this.locationToFilled = true;
                } else // must be first because if currAction == 8 then it checks for product and if step 1 currAction is 7 and step 2 is 8
                {
                    currAction = IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT;
                }

                // Firing again sends the location through AnalyseBarcode with the step set above,
                // so requestGetLocation resolves it.
                barcodeScannerFired(result.location_barcode, isBarcode);
            } else if (result.scanned_object == 1) // if product
            {
                productCode = result.scanned_content;
                requestGetStockForProduct(result.id_product);

                if (this.locationFromFilled && !locationToFilled) {
                    currAction = IFC.PositionAction.PRODUCT_INPUT;
                    requestGetProduct(null, result.scanned_content);
                }
            }
        } else if (currAction == IFC.PositionAction.LOT_OR_SERIAL_INPUT) {
            if (result.scanned_object == 2) // if location
            {
                AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.alert_location_input_not_allowed),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        activity,
                        null);

                if (!activity.isFinishing()) {
                    alertWithMessage.show();
                }
            } else if (result.scanned_object == 1) {
                // The same code as the current lot or serial product reloads it; any other product
                // code asks whether to use the scanned text as a lot or serial of the current
                // product.
                if (currentProduct.code.equals(result.product_code) && (currentProduct.id_product_type == IFC.ProductType.K || currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)) // if the same product
                {
                    requestGetProduct(result.id_product, result.scanned_content);
                } else {
                    AlertDialogMessageInterface admi = (h) -> {
                        if (currentProduct.id_product_type == IFC.ProductType.K) {
                            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(result.scanned_content);
                            requestGetStockData(null, result.scanned_content);
                        } else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(result.scanned_content);
                            requestCreateNewDocumentPosition(BigDecimal.ONE, result.scanned_content, result.scanned_content, null, null);
                        }
                    };

                    AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.alert_other_product_input_warning), result.scanned_content),
                            null,
                            R.drawable.ic_help_outline_white_48dp,
                            activity,
                            admi,
                            null,
                            0,
                            EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                }
            } else {
                // With recalled lots blocked, the serial record is fetched while a wait message
                // shows, and a recalled one stops here.
                if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false)) {
                    final ResponseProductSerial ps = getProductSerial(result.scanned_content);
                    if (ps != null && ps.recall_date != null) {
                        BlockingAlertDialogBuilder.with(this)
                                .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(ps.recall_date)))
                                .setNegativeButton(R.string.ok, null)
                                .show();
                        return;
                    }
                }

                // Lots and type E check stock for the text first; type S adds one unit with the
                // text as serial and barcode.
                if (currentProduct.id_product_type == IFC.ProductType.K || currentProduct.id_product_type == IFC.ProductType.E) {
                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(result.scanned_content);
                    requestGetStockData(null, result.scanned_content);
                } else if (currentProduct.id_product_type == IFC.ProductType.S) {
                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(result.scanned_content);
                    requestCreateNewDocumentPosition(BigDecimal.ONE, result.scanned_content, result.scanned_content, null, null);
                }
            }
        }
    }

    /**
     * A picked stock row names a location. In the amount or lot step with a source, no destination
     * and a product already set, it becomes the destination directly; otherwise its code goes
     * through barcodeScannerFired like a scan with scanned false.
     */
    private void showStockResultsForProduct(ResponseStockForProductList stockListForProduct) {
        AlertDialogStockListRowClicked rowClicked = product -> {
            if ((currAction == IFC.PositionAction.AMOUNT_INPUT || currAction == IFC.PositionAction.LOT_OR_SERIAL_INPUT) && currentSourceLocation != null && currentDestinationLocation == null) {
                if (currentProduct != null) { // product pick already done
                    requestGetLocation(product.location_code, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, false);
                    currAction = IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT;
                } else {
                    barcodeScannerFired(product.location_code, false);
                }
            } else {
                barcodeScannerFired(product.location_code, false);
            }
        };

        AlertDialog alert = CommonFunctions.getStockListDialog(activity, stockListForProduct, rowClicked);
        alert.show();
    }

    /**
     * Needs both locations and a product. It switches to the lot or serial step and opens a search
     * of lots or serials on the source location; a picked row is treated like a scan of its serial
     * through an unclassified result (scanned_object 0), and manual entry goes to
     * showManualDetailInput.
     */
    private void showAvailableDetailList() {
        if (currentSourceLocation != null && currentDestinationLocation != null && currentProduct != null) {
            currAction = IFC.PositionAction.LOT_OR_SERIAL_INPUT;
            fabMenu.close(true);

            InputDetailSearchDialog.DialogListener listener = rowClicked -> {
                if (currAction == IFC.PositionAction.LOT_OR_SERIAL_INPUT) {
                    if (rowClicked != null) // can be selected a single detail or none is selected if in the dialog the positive button is pressed
                    {
                        ResponseProductOrLocation fake = new ResponseProductOrLocation();
                        fake.scanned_object = 0;
                        fake.scanned_content = rowClicked.serial;

                        onCheckIfProductOrLocation(fake, false);
                    }
                }
            };

            InputDetailSearchDialog.ManualInputListener manualInputListener = this::showManualDetailInput;

            InputDetailSearchDialog dialog = new InputDetailSearchDialog(
                    currentSourceLocation.id,
                    currentSourceLocation.barcode, currentProduct, null,
                    activity,
                    listener,
                    manualInputListener,
                    3,
                    currentHead.id);
            dialog.show();
        }
    }

    /**
     * Typed lots or serials take the same path as a picked row; the GS1 result is cleared first so
     * no scanned count is applied, and type E gets the serial hint.
     */
    private void showManualDetailInput() {
        gs1AnalyseResult = new GS1();

        if (currAction == IFC.PositionAction.LOT_OR_SERIAL_INPUT) {
            fabMenu.close(true);

            InputDetailDialog.DialogListener responseListener = scanned_content -> {
                if (currAction == IFC.PositionAction.LOT_OR_SERIAL_INPUT && scanned_content != null && !scanned_content.isEmpty()) {
                    ResponseProductOrLocation fake = new ResponseProductOrLocation();
                    fake.scanned_object = 0;
                    fake.scanned_content = scanned_content;

                    onCheckIfProductOrLocation(fake, false);
                }
            };

            InputDetailDialog dialog;
            if (currentProduct.id_product_type == IFC.ProductType.E)
                dialog = new InputDetailDialog(this, currentProduct, responseListener, getString(R.string.dialog_input_detail_hint_serial));
            else
                dialog = new InputDetailDialog(this, currentProduct, responseListener);
            dialog.show();
        }
    }

    /**
     * Logs the exception and shows its message; the OK button only closes the dialog.
     */
    private void showErrorMessage(Exception ex) {
        CommonFunctions.crashlyticsLog(ex, "showErrorMessage");

        BlockingAlertDialogBuilder.with(this)
                .setTitle("Warning")
                .setMessage(ex.getMessage())
                .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    /**
     * Reads the stock for the current product and location ids through the repository and writes
     * it on the UI thread, with a slash when no amount arrives; then reloads the lot stock list,
     * which acts only for lot products.
     */
    private void getStockAmount() {
        final WMSApi wmsApi = WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/"), this);
        final WMSRepository repo = new WMSRepository(wmsApi);

        repo.getStockAmount(currentProductId, currentLocationId, Coroutines.INSTANCE.getContinuation((amount, throwable) -> activity.runOnUiThread(() -> {
            stockAmount.setText(amount != null ? amount.stripTrailingZeros().toPlainString() : "/");
        })));

        requestGetStockDataAllSerials(currentProductId, currentLocationId);
    }

    /**
     * Waits for the server to say whether the worker has the document ERP setting; true shows the
     * stock transfer menu entry, and a failure leaves it hidden.
     */
    public void checkIfWorkerHasDocumentErpSetting() {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> future = executor.submit(() -> {
                Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5).execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                    return response.body();
                else
                    return null;
            });

            ResponseBoolean response = future.get();
            if (response != null)
                actionStockTransferMenuOptionVisible = response.boolVal;

        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Fetches the serial record of the current product for the text while a wait message shows; it
     * returns null on an error reply or an interrupted wait, and the recall check is then skipped.
     */
    private ResponseProductSerial getProductSerial(String scanned_content) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> result = executor.submit(() -> {
            Response<ResponseProductSerial> response = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getProductSerial(currentProductId, scanned_content)
                    .execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();
            else
                return null;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(result, activity);

            ResponseProductSerial response = result.get();

            if (response != null)
                return response;
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }

    /********************************** Serial **************************************************************************************/
    public class SerialStub {
        @BindView(R.id.content_warehouse_move_position_details_by_serial_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_warehouse_move_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;


        public DocumentPositionsSerialsRecyclerAdapter listAdapter;

        /**
         * Builds the serial list on the position's detail list, creating an empty observable list
         * first when there is none. Selection changes refresh the title count and switch between
         * the delete and default menus; taps on a row do nothing.
         */
        public SerialStub(View view) {
            ButterKnife.bind(this, view);
            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            if (currentPosition.getDocumentPositionDetailsList() == null)
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            listAdapter = new DocumentPositionsSerialsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());
            rvPosSerials.setAdapter(listAdapter);
            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectionListener = detail -> {
                changeToolBarText();
                if (listAdapter.getCheckBoxVisibility()) {
                    newMenu = R.menu.menu_position_details_delete;
                } else {
                    newMenu = defaultMenu;
                }
                if (newMenu != currentMenu) {
                    currentMenu = newMenu;
                    WarehouseMovePositionDetailsActivity.this.invalidateOptionsMenu();
                }
            };

            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener clickListener = detail -> {

            };
            listAdapter.setListeners(clickListener, selectionListener);
        }

    }

    /*****************************************  Lot ***************************************************************************/
    public class LotStub {

        @BindView(R.id.content_warehouse_move_position_details_by_lot_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_warehouse_move_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;
        public DocumentPositionsLotsRecyclerAdapter listAdapter;

        /**
         * Builds the lot list on the position's detail list with a lot header decoration; after a
         * row move the decorations are redrawn through a post to the current looper.
         */
        public LotStub(View view) {
            ButterKnife.bind(this, view);
            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            if (currentPosition.getDocumentPositionDetailsList() == null)
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());

            listAdapter = new DocumentPositionsLotsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });
            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);
            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectionListener = detail -> {

                // With lot information editing on (setting 1) and no checkbox mode yet, selecting
                // a stored row asks whether to update its lot information or delete it; delete
                // turns on checkbox mode and checks the row. A row without an id is checked at
                // once without turning on checkbox mode. In every other case only the menu is
                // updated.
                int selectItemWithDelete = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_LOT_INFORMATION_EDIT, activity).getIntValue();
                if ((selectItemWithDelete == 1) && (!listAdapter.getCheckBoxVisibility())) {
                    boolean exists = detail.getId() != null;
                    Runnable selectVisibleCheckBoxItem = () -> {
                        if (exists) {//activating mode by checkBox
                            listAdapter.ToggleCheckBoxVisibilityFromActivity(true);
                        }
                        if (detail != null) {
                            detail.setSelected(true);
                            listAdapter.getCheckedItems().add(detail);
                            listAdapter.updateItem(detail);
                        }
                        updateMenu();
                    };
                    if (exists)
                        new AlertDialog.Builder(activity)
                                .setMessage(R.string.update_or_delete_question)
                                .setPositiveButton(R.string.update,
                                        (dialog, which) -> showLotInformation((detail.getSerialLot() != null)?detail.getSerialLot():detail.getSerial(), detail))
                                .setNegativeButton(R.string.delete, (dialog, which) -> selectVisibleCheckBoxItem.run())
                                .setNeutralButton(R.string.cancel, null)
                                .show();
                    else selectVisibleCheckBoxItem.run();
                } else{
                    updateMenu();
                }
            };
            // Tapping an SSCC row shows that SSCC's contents, fetched while the UI thread waits;
            // other rows open the amount keyboard for their lot.
            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener clickListener = detail ->{
                if(detail.viewType == ViewType.SSCC.getValue()){
                    List<ResponseSsccData> info = RequestSSCCDetails(detail.getSSCCCode());
                    if(info != null) {
                        SSCCContentAdapter adapter = new SSCCContentAdapter(info);
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(
                                String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()),
                                null, R.drawable.ic_info_outline_white_24dp, activity, null,
                                null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, adapter);
                        if(!activity.isFinishing())
                            dialog.show();
                    }
                }
                else
                    lotStubOnLotClicked(detail.getSerial());
            };
            DocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener countListener = integer -> tvLotCount.setText(String.format("%s %s",
                    getString(R.string.item_count_with_dots),
                    integer));
            listAdapter.setListeners(clickListener, selectionListener, countListener);
        }
        /**
         * Same menu switching as in the serial list: the delete menu while checkboxes are visible,
         * else the default menu, invalidated only on a change.
         */
        private void updateMenu() {
            changeToolBarText();
            int menuSpawn = defaultMenu;
            if (listAdapter.getCheckBoxVisibility()) {
                menuSpawn = R.menu.menu_position_details_delete;
            }
            if (menuSpawn != currentMenu) {
                currentMenu = menuSpawn;
                invalidateOptionsMenu();
            }
        }
    }

    /**
     * Amount controls for plain items: tapping the amount opens the keyboard, the minus and plus
     * buttons step by the amount LimitAmountOnPositionByPackages gives for the product, and a list
     * shows the SSCC rows of the position.
     */
    public class ItemStub { // quantity component
        @BindView(R.id.content_warehouse_move_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_warehouse_move_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_warehouse_move_position_details_by_item_ib_add)
        ImageButton ibAdd;
        @BindView(R.id.content_warehouse_move_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;
        @BindView(R.id.content_warehouse_move_position_details_by_item_ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.content_warehouse_move_position_details_by_item_tv_amount_counter)
        TextView tvCounter;
        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);
            llAmount.setOnClickListener(v -> {
                ClickUtils.preventTwoClick(v);
                itemStubOnAmountClick();
            });
            ibRemove.setOnClickListener(v -> {
                BigDecimal newAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(newAmount, null);
            });
            ibAdd.setOnClickListener(v -> {
                BigDecimal newAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(newAmount, null);
            });

            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            listAdapter = new DocumentPositionsItemsRecyclerAdapter(view.getContext(), new ObservableArrayList<>());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    new Handler().post(() -> rvPosSSCC.invalidateItemDecorations());
                }
            });
            rvPosSSCC.addItemDecoration(new PositionDetailsSSCCHeaderDecoration(activity));
            rvPosSSCC.setAdapter(listAdapter);

        }

        void clearAmountCounter() {
            tvCounter.setText("");
        }

        /**
         * Adds the scan amount picked in the same order as in onStockDataResponse: a positive GS1
         * count, the barcode pack size above 1, or one piece. With no matching setting the amount
         * is zero and nothing changes.
         */
        void onScanAddAmount(String code) {
            BigDecimal newAmount = BigDecimal.ZERO;
            if(Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                newAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1  && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                newAmount = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                newAmount = BigDecimal.ONE;
            }

            if(newAmount.compareTo(BigDecimal.ZERO) != 0){
                itemStubOnChangeAmount(newAmount, null);
            }

        }
    }

}
