/*
 * Records amounts received from production on one document position. The user first confirms a
 * destination location and a product, by scan or by dialog, and then books quantities, lots or
 * serials; these are sent to a web service as position details and can be packed onto SSCC pallet
 * codes. Scans come from key events or from BarcodeScanFlow and are parsed into a GS1 result.
 * barcodeScannerFired then routes each scan to SSCC creation, GS1 stage processing, a
 * product-or-location lookup or a lot or serial dialog, and the path ends in
 * requestCreateNewDocumentPosition and pushPositionMessageToServer. locationConfirmed and
 * productConfirmed change only through setLocationStyle and setProductStyle, and the amount, lot
 * and serial paths book nothing until both are true. Some requests are enqueued with Retrofit and
 * answered on callbacks, while others run on a one-thread executor and block the caller in
 * Future.get.
 */
package si.garleno.moboswms.documents.receivefromproduction;

import android.app.Activity;
import android.content.Context;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.math.BigDecimal;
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
import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.ProductAddBarcodeActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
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
import si.garleno.moboswms.adapters.DocumentPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.DocumentPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.adapters.SSCCContentAdapter;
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
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

public class ReceiveFromProductionPositionDetailsActivity extends AppCompatActivity {
    /**
     * The position being edited. Its detail list feeds the lot and serial list adapters, and most
     * handlers read its product type to choose between the item, lot and serial paths. onCreate
     * creates an empty one when none arrives in the extras.
     */
    public DocumentPosition currentPosition;
    /**
     * Target of the next amount write. Its id is sent as document_position_detail_id, and its
     * current amount is the base from which new totals are computed. Handlers replace it with the
     * detail that matches a scanned serial or lot, and it is reset to an empty detail when the
     * server deletes the parent position.
     */
    public DocumentPositionDetail currentPositionDetail;
    /**
     * Position list of the whole document, restored from a JSON string in the extras.
     * closeDocument uses it to check that all amounts sit on SSCCs, and fetches it when it is
     * absent.
     */
    public ResponseDocumentPositionList mDocumentPositionList;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    /**
     * Characters typed by a keyboard-wedge scanner. dispatchKeyEvent collects them until Enter and
     * then hands them over as one barcode.
     */
    public String scanBuffer = "";
    Activity activity;
    GS1Parser gs1Parser = new GS1Parser();
    private String mAllLocationsSum;
    /**
     * Time of the last accepted close-document click, taken from SystemClock.elapsedRealtime and
     * used to drop a second click within one second.
     */
    private long mLastClickTime;
    /**
     * Non-null while the supplier palette code dialog opened by barcodeScannerFired is showing.
     * While it is set, onResume and onPause leave the BarcodeScanFlow listener untouched.
     */
    public InputDetailDialog inputDetailDialog;
    /**
     * Read from the extras and passed on unchanged to FinalEdit when the document is closed.
     */
    private boolean fragile;
    public int navigatePositionLocation;
    @BindView(R.id.activity_receive_from_production_position_details_cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.activity_receive_from_production_position_details_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fab_menu_receive_from_production_position_details)
    FloatingActionMenu fabMenu;
    @BindView(R.id.content_receive_from_production_position_details_common_stock_amount_value)
    TextView stockAmount;
    @BindView(R.id.content_receive_from_production_position_details_common_ll_location)
    LinearLayout llLocation;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_action)
    TextView tvAction;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_location_code)
    TextView tvLocationCode;
    @BindView(R.id.content_receive_from_production_position_details_common_rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.content_receive_from_production_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;
    @BindView(R.id.content_receive_from_production_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_receive_from_production_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;
    @BindView(R.id.content_receive_from_production_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_receive_from_production_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.fab_receive_from_production_position_details_add_serial)
    FloatingActionButton fabAddSerial;

    /**
     * Result of the most recent scan. Later steps read its count, lot, serial and dates, and
     * processGS1 may overwrite its count with the amount to book. For that reason it is reset to
     * an empty GS1 before manual detail input.
     */
    private GS1 gs1AnalyseResult = new GS1();
    /**
     * Holds the scan whose SSCC should travel with the next position write.
     * pushPositionMessageToServer attaches an SSCC create request while this holds a code. Each
     * path that uses it then replaces it with an empty GS1, so the same SSCC is not attached
     * twice.
     */
    private GS1 gs1AnalyseResultForSscc = new GS1();
    /**
     * Amount for the delayed push in SchedulePushToServer. The scheduled task reads this field
     * only when it fires, so a newer call inside the delay replaces the amount that is actually
     * sent.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;
    /**
     * Raw scanned text. It is sent as barcode_full with the next position write and cleared once
     * that write has been enqueued.
     */
    private String barcodeFull = null;
    /**
     * Product code sent with the next position write. It starts as the raw scan, becomes the GTIN
     * for GS1 scans or the server's scanned_content after a product-or-location check, and is
     * cleared after each write.
     */
    private String productCode = null;

    /**
     * When false, showStockResultsForProduct shows nothing. It drops to false when a location
     * lookup fails or the location's usage type is not allowed, and becomes true again after a
     * scan-helper stock request.
     */
    private boolean showStockForLocation = true;
    /**
     * Pending change on the item stub that the server has not yet confirmed. It is shown in the
     * counter with a sign and added to the detail amount to get the new total. It is reset to zero
     * on a reply, on failure, or when an expired due date is rejected.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    /**
     * defaultMenu is the normal menu and currentMenu is the one onCreateOptionsMenu inflates.
     * newMenu is the candidate the list selection listeners compute; it becomes the delete menu
     * while row checkboxes are shown.
     */
    int defaultMenu = R.menu.menu_position_details_receive;
    int currentMenu = R.menu.menu_position_details_receive;
    int newMenu = R.menu.menu_position_details_receive;

    @BindView(R.id.stub_receive_from_production_position_details_by_item)
    ViewStub vsItem;
    /**
     * Views of the item layout. changeViewStub inflates the stub once, and the field stays null
     * until that layout is first needed; the lot and serial stubs below work the same way.
     */
    ItemStub itemStub;

    @BindView(R.id.stub_receive_from_production_position_details_by_lot)
    ViewStub vsLot;
    LotStub lotStub;

    @BindView(R.id.stub_receive_from_production_position_details_by_serial)
    ViewStub vsSerial;
    SerialStub serialStub;

    /**
     * Queue of steps taken from a GS1 scan, and processGS1 removes one step per call. The GTIN
     * step starts an asynchronous product lookup whose callback calls processGS1 again, so the
     * serial or lot step runs only once the product is known.
     */
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    /**
     * Taken from the extras. When it is 11, onCreate waits for the user to confirm a location
     * instead of loading the stored location and details. It is set to 12 once the loaded details
     * carry a server id.
     */
    int positionAction = 12;
    /**
     * One-thread scheduler for the delayed push. It is created in createEvents and shut down in
     * onDestroy.
     */
    private ScheduledExecutorService scheduleTaskExecutor;
    /**
     * The pending delayed push. SchedulePushToServer cancels it before it schedules a new one.
     */
    ScheduledFuture<?> scheduledFuture;

    SimpleAmountInput simpleAmountInput;
    /**
     * Handles the FinalEdit result started by closeDocument. OK returns to the document list. The
     * fallback result switches the session to the legacy close method and runs closeDocument
     * again, which then takes its legacy branch. A loading error shows the ERROR_MESSAGE extra, or
     * an empty message when no data came back.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        result -> {
            if (result.getResultCode() == Activity.RESULT_OK){
                callDocumentsActivity();
            } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
                Session.setLegacyCloseMethod(true,getApplicationContext());
                closeDocument();
            } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
                String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                    getString(R.string.error_message_title), errorMessage,
                    R.drawable.ic_warning_white_48dp, activity, null,null
                );
                if(!activity.isFinishing()){
                    alertDialog.show();
                }
            }

        }
    );


    /**
     * Receives GS1 data completed by hand in the assembler screen. A null result is ignored; any
     * other result is analysed like a scan, with its GTIN used as the barcode.
     */
    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(),
        new ActivityResultCallback<GS1>() {
            @Override
            public void onActivityResult(GS1 result) {
                if (result == null) {
                    return;
                }

                AnalyseBarcode(result);
            }
        }
    );

    /**
     * Amount keyboard shared by the item and lot paths. A new one is built only when none is
     * showing, so a second tap does not open a second dialog.
     */
    MultiAmountInput keyboard;


    /**
     * Ids of the shown product and location, -1 until set. Stock amount and lot stock are
     * requested only once both are known, by whichever of the two update methods runs second.
     */
    int currentProductId = -1;
    int currentLocationId = -1;

    /**
     * Location id from the extras. onCreate loads this location and the position details stored on
     * it, and onSaveInstanceState falls back to it when no location is loaded.
     */
    int locationFilter = -1;
    /**
     * Supplier palette code typed after an SSCC scan. The next SSCC create request takes it and
     * resets it to empty, which also lets barcodeScannerFired ask again for the next new SSCC.
     */
    String supplierPaletteCode = "";
    /**
     * Result of checkIfWorkerHasDocumentErpSetting; it controls the stock transfer menu item.
     */
    private boolean actionStockTransferMenuOptionVisible = false;

    /**
     * Guard against opening two lot date or amount dialogs at once. Each path sets it false before
     * it shows a dialog, and the dialog callbacks set it back. The flag on the next line does the
     * same for the serial lot date picker.
     */
    private boolean allowShowLotDateInput = true;
    private boolean allowShowSerialLotDateInput = true;
    /**
     * Set true by every scan and never reset. As a result, onProductFound adds a scanned amount
     * only after the user has scanned something, and not when onCreate loads the position's
     * product.
     */
    private boolean userInput = false;

    /**
     * Whether the location and the product are accepted. These flags change only through
     * setLocationStyle and setProductStyle, and the amount, lot and serial paths require both
     * before they book anything.
     */
    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    /**
     * Each product warning popup shows at most once per screen instance. warningWasShown is shared
     * by the note, description and technical description warnings.
     */
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language preference becomes the locale of the wrapped context; the system
        // language is used when the preference is unset or equals "default". It has to happen
        // here, because the base context is attached before onCreate loads any resources.
        SharedPreferences prefCont = PreferenceManager.getDefaultSharedPreferences(newBase);
        String languagePref = prefCont.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (languagePref != null && !languagePref.isEmpty() && languagePref.equals("default")) {
            languagePref = Locale.getDefault().getLanguage();
        }
        Locale locale = new Locale(languagePref);
        super.attachBaseContext(ContextWrapper.wrap(newBase, locale));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With the scan hook enabled, key events are read as scanner input. On key down, printable
        // characters are added to scanBuffer and keys with no character, such as modifiers, are
        // skipped. An Enter with a non-empty buffer is swallowed so it does not reach the focused
        // view. Example: keys 4, 0, 1 and Enter give the barcode "401".
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // collect scanned characters until enter
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                    }
                } else {
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // The barcode is dispatched on Enter key up, and the buffer is then emptied for
                // the next scan. An Enter with an empty buffer, and every other key, go on to the
                // normal dispatch.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty()) {
                    setFocusToTvAction();
                    barcodeScannerFired(scanBuffer);
                    scanBuffer = "";
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Gives the action label focus, first making it focusable in touch mode, so that focus leaves
     * whatever view held it before the scan is handled.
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
        setContentView(R.layout.activity_receive_from_production_position_details);
        ButterKnife.bind(this);
        // Without saved state the extras are used instead, so the first start and a restore read
        // the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        activity = this;
        Toolbar toolbar = findViewById(R.id.activity_receive_from_production_position_details_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead = savedInstanceState.getParcelable("DOCUMENT_HEAD");
            currentProduct = savedInstanceState.getParcelable("PRODUCT");
            positionAction = savedInstanceState.getInt("POSITION_DETAIL_ACTION");
            locationFilter = savedInstanceState.getInt("LOCATION");
            mAllLocationsSum = savedInstanceState.getString("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");
            fragile = savedInstanceState.getBoolean("FRAGILE");
            // The position list travels as a Gson JSON string and is parsed only when present and
            // non-empty.
            String positionListString = savedInstanceState.getString("DOCUMENT_POSITION_LIST");
            if (positionListString != null && !positionListString.isEmpty()) {
                Gson gson = new Gson();
                mDocumentPositionList = gson.fromJson(positionListString, ResponseDocumentPositionList.class);
            }
        }

        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }
        // Runs a blocking request for the stock transfer menu option before the rest of setup.
        checkIfWorkerHasDocumentErpSetting();
        // Needs the views bound above. It also creates the scheduler that delayed pushes depend
        // on.
        createEvents();
        // No position in the extras means a new position. The ground location remembered by
        // updateScreenWithCurrentLocation is loaded again when one is stored; otherwise the
        // location panel waits for a scan.
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
            String barcode = CommonFunctions.getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, activity, currentHead);
            if (barcode != null) {
                requestGetLocation(barcode);
            } else {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            }
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        } else {
            // An existing position: its product is loaded and marked accepted. Its stored location
            // and the details on that location are loaded unless positionAction is 11.
            requestGetProduct(currentPosition.getProductId(), null);
            if (positionAction == 11) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            } else {
                requestGetLocation(locationFilter);
                requestGetPositionDetails(currentPosition.getId(), locationFilter);
            }
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle b) {
        // The position is saved only once it has a server id. The saved location is the loaded
        // location's id, or locationFilter when none is loaded, and onCreate reads it back under
        // LOCATION.
        if (currentPosition != null && currentPosition.getId() != null) {
            b.putParcelable("DOCUMENT_POSITION", currentPosition);
        }
        b.putParcelable("DOCUMENT_HEAD", currentHead);
        b.putInt("LOCATION", currentLocation != null ? currentLocation.id : locationFilter);
        b.putInt("POSITION_DETAIL_ACTION", positionAction);
        b.putParcelable("PRODUCT", currentProduct);
        super.onSaveInstanceState(b);
    }


    private void createEvents() {
        // The add-serial button opens manual detail input and guards against a double tap.
        fabAddSerial.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            showManualDetailInput();
        });
        fabMenu.setOnMenuButtonClickListener(view -> onFabMenuClicked());

        // Resets the labels before any location or product is shown.
        clearScannAction();
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    /**
     * Nothing happens until a product is loaded. For type N products the menu does not open and a
     * message says only one position is allowed. For other types, each tap toggles the menu.
     */
    private void onFabMenuClicked() {
        if (currentProduct != null) {
            if (currentProduct.id_product_type == IFC.ProductType.N) {
                new AlertDialog.Builder(this).setMessage(getString(R.string.only_one_position_allowed_message))
                    .setNeutralButton(R.string.ok, null)
                    .show();
            }
            else {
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
            restartActivity();
        }
    }

    private void restartActivity() {
        restartActivity(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Finishes this screen and starts a fresh one that carries only the document head. The new
     * instance therefore takes the new-position path in onCreate.
     */
    private void restartActivity(int introAnimationId, int outroAnimationId) {
        finish();
        overridePendingTransition(introAnimationId, outroAnimationId);
        Intent intent = new Intent(getApplicationContext(), ReceiveFromProductionPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        startActivity(intent);
    }

    /**
     * Inflates whichever menu currentMenu names, so switching between the default and the delete
     * menu is done by changing currentMenu and calling invalidateOptionsMenu. Item visibility
     * follows the ERP setting flag and the two print-label document settings; each print item
     * shows only when its setting is 1.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(currentMenu, menu);
        changeFabMenuVisibility();
        changeToolBarText();
        //set the current state of the scan preference
        MenuItem menuItem = menu.findItem(R.id.action_scan_helper);
        if (menuItem != null) {
            menuItem.setChecked(CommonFunctions.isScanHelperOn(activity));
        }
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

    /**
     * In delete mode the title shows how many lot or serial rows are checked; for example, 3 is
     * formatted into the selected-items text. Outside delete mode the title is cleared.
     */
    private void changeToolBarText() {
        if (currentMenu == R.menu.menu_position_details_delete) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            }
            else if (currentPosition.getIdProductType() == IFC.ProductType.S) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        } else {
            toolbarTitle.setText("");
        }
    }

    /**
     * Closes the FAB menu on every menu change and hides it entirely in delete mode, so no detail
     * can be added while rows are selected.
     */
    private void changeFabMenuVisibility() {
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
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_delete_selection) {
            // Deleting a selection sends the checked lot rows for K positions, or the checked
            // serial rows for S and E positions. Nothing is sent when no row is checked.
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null && !lotStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
                }
            }
            else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null && !serialStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
                }
            }
        } else if (id == R.id.action_select_all) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.selectAllItems();
                }
            }
            else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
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
            }
            else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.deselectAllItems();
                }
            }
            // Deselecting also leaves delete mode by restoring the default menu.
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        } else if (id == R.id.action_scan_helper) {
            // Flips the stored scan-helper preference and mirrors it in the menu checkbox.
            // onProductFound reads the preference to decide whether to offer the stock list.
            boolean temp = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, temp);
            item.setChecked(temp);
        } else if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_remove_all) {
            // Removing everything is refused once the position has details. Without details the
            // screen restarts with a fade, which drops the unsaved location and product.
            if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() != 0) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                    getString(R.string.alert_box_action_not_allowed_message), null, R.drawable.ic_warning_white_48dp, this,null
                );
                if(!isFinishing()){
                    alertDialog.show();
                }
            } else {
                restartActivity(R.anim.fade_in, R.anim.fade_out);
            }

        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_default_location_assignment) {
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("WAREHOUSE_ID", currentHead.location_to_id);
            startActivity(intent);
        } else if (id == R.id.action_show_product_add_barcode) {
            Intent intent = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(intent);
        } else if (id == R.id.action_gs1_assembler) {
            // Opens the GS1 assembler empty; its result comes back through GS1AssemblerLauncher.
            GS1AssemblerLauncher.launch(null);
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
        // The scan listener is registered only when no supplier palette code dialog is open,
        // matching onPause, which otherwise leaves it registered. Scans received here take the
        // same path as keyboard-wedge scans.
        if (inputDetailDialog == null) {
            BarcodeScanFlow.setBarcodeListener((barcode) -> {
                setFocusToTvAction();
                barcodeScannerFired(barcode);
            }, this);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the push scheduler. Under the default policy of ScheduledThreadPoolExecutor, a
        // push that is already scheduled still runs after shutdown.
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

    /**
     * Shows the detail layout for a product type code: 1 uses the item stub, 2 the lot stub, and 3
     * or 4 the serial stub; any other code changes nothing. Each stub is inflated on first use and
     * hidden right away, so the check that follows shows it through its show method, which also
     * hides the other two. The amount labels are then refreshed from the position's sum.
     */
    private void changeViewStub(Integer productType) {
        changeFabMenuVisibility();
        // A null product type only resets the FAB menu.
        if (productType == null) {
            return;
        }
        switch (productType) {
            case 1:
                if (itemStub == null) {
                    View view = vsItem.inflate();
                    itemStub = new ItemStub(view);
                    vsItem.setVisibility(View.GONE);
                }
                if (vsItem.getVisibility() == View.GONE) {
                    showItemStub();
                }
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
                break;
            case 2:
                if (lotStub == null) {
                    View view = vsLot.inflate();
                    lotStub = new LotStub(view);
                    vsLot.setVisibility(View.GONE);
                }
                if (vsLot.getVisibility() == View.GONE) {
                    showLotStub();
                }
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                break;
            case 3:
            case 4:
                if (serialStub == null) {
                    View view = vsSerial.inflate();
                    serialStub = new SerialStub(view);
                    vsSerial.setVisibility(View.GONE);
                }
                if (vsSerial.getVisibility() == View.GONE) {
                    showSerialStub();
                }
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                break;
        }
    }

    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    private void itemStubOnAmountClick() {
        // Typed amounts are ignored until both location and product are accepted, and while the
        // keyboard is already open.
        if (!locationConfirmed || !productConfirmed) {
            return;
        }
        if (keyboard != null && keyboard.isShowing()) {
            return;
        }
        // The positive callback treats the typed value as the new position total, the neutral
        // callback as the new detail total, and both turn it into a change. Example: a position
        // sum of 10 and 15 entered on the positive button give a change of 5. The change is
        // refused when an SSCC entry for this detail holds more than detail plus change; otherwise
        // it becomes diffAmount and itemStubOnChangeAmount(0) applies it.
        keyboard = new MultiAmountInput((currentPosition.getSumAmount()), currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this, (BigDecimal newAmount) -> {
            if (newAmount == null) newAmount = BigDecimal.ZERO;
            if (currentPosition != null && currentPosition.getSumAmount() != null)
                newAmount = newAmount.subtract(currentPosition.getSumAmount());
            boolean canSubstituteAmount = true;
            for (RequestSsccData d : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {
                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && d.Id_document_position_detail == currentPositionDetail.getId() && d.Amount.compareTo(currentPositionDetail.getDetailAmount().add(newAmount)) > 0) {
                    canSubstituteAmount = false;
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) alertDialog.show();
                }
            }
            if (canSubstituteAmount) {
                diffAmount = newAmount;
                itemStubOnChangeAmount(BigDecimal.ZERO, null);
            }
        }, (BigDecimal newAmount) -> {
            if (newAmount == null) newAmount = BigDecimal.ZERO;
            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
                newAmount = newAmount.subtract(currentPositionDetail.getDetailAmount());
            boolean canSubstituteAmount = true;
            for (RequestSsccData d : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {
                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && d.Id_document_position_detail == currentPositionDetail.getId() && d.Amount.compareTo(currentPositionDetail.getDetailAmount().add(newAmount)) > 0) {
                    canSubstituteAmount = false;
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) alertDialog.show();
                }
            }
            if (canSubstituteAmount) {
                diffAmount = newAmount;
                itemStubOnChangeAmount(BigDecimal.ZERO, null);
            }
        }, () -> {
        }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);
        keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
        keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
        keyboard.show();
    }

    /**
     * Adds amountToAdd to the pending diffAmount and sends the resulting detail total, not the
     * change, to the server. Example: detail 4, diffAmount 0 and amountToAdd 3 give r = 7; the
     * counter shows "+3" and a request with 7 is made.
     */
    private void itemStubOnChangeAmount(BigDecimal amountToAdd, String barcodeToSave) {
        if (!locationConfirmed || !productConfirmed) {
            return;
        }
        if (amountToAdd == null) return;
        BigDecimal newDiffAmount = diffAmount.add(amountToAdd);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        BigDecimal a = BigDecimal.ZERO;
        BigDecimal r;
        if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
            a = currentPositionDetail.getDetailAmount();
        r = a.add(newDiffAmount);
        // Without the negative-amount setting, the total is clamped at zero and the change becomes
        // the negated detail amount. Example: detail 4 and a change of -6 give r = 0 and a change
        // of -4, shown as "-4".
        if (r.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
            r = BigDecimal.ZERO;
            newDiffAmount = a.negate();
        }
        boolean canSubstituteAmount = true;
        // An SSCC entry for this detail that holds more than the new total blocks the change, and
        // diffAmount keeps its old value. Example: entry 6, detail 8 and change -3 give 5, which
        // is less than 6, so an alert is shown instead.
        for (RequestSsccData d : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {
            if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && d.Id_document_position_detail == currentPositionDetail.getId() && d.Amount.compareTo(currentPositionDetail.getDetailAmount().add(newDiffAmount)) > 0) {
                canSubstituteAmount = false;
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing()) alertDialog.show();
            }
        }
        if (canSubstituteAmount) {
            diffAmount = newDiffAmount;
            // The plus sign is added by hand for zero and positive changes, because toPlainString
            // prints only a minus sign.
            if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
                itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
            } else {
                itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
            }
            // A request is made only when the total differs from the current detail amount;
            // otherwise the counter is just cleared.
            if (a.compareTo(r) != 0) {
                requestCreateNewDocumentPosition(r, barcodeToSave);
            } else {
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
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
     * A tapped lot row reloads the lot's stored due date and then opens the date picker as a
     * manual edit.
     */
    private void lotStubOnLotClicked(String lot) {
        requestGetSerialDueDate(currentProduct.id, lot, true, null);
    }

    /**
     * Chooses the due date for a lot and whether to ask for it. The stored date comes from the
     * server's serial record first, then from the existing detail. A manual tap opens the picker
     * with the stored date. For a scan, the GS1 date is used without asking when no date is stored
     * or both dates fall on the same day. When they differ, the stored date is kept: with a toast
     * if the product ignores due dates, otherwise after a dialog naming both dates.
     */
    private void showLotInputs(String serial, boolean manualClick, ResponseProductSerial rs) {
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serial);
        Date dueDate = null;
        if (rs != null && rs.getSerialDueDate() != null) {
            dueDate = rs.getSerialDueDate();
        } else if (currentPositionDetail != null && currentPositionDetail.getSerialDueDate() != null)
            dueDate = currentPositionDetail.getSerialDueDate();
        if (manualClick) {
            showLotDateInput(serial, dueDate, false, true);
        } else {
            Date gs1Date = null;
            if (gs1AnalyseResult != null) {
                gs1Date = gs1AnalyseResult.getSerialDueDate();
            }
            if (gs1Date == null) {
                showLotDateInput(serial, dueDate, false, false);
            } else if (dueDate == null) {
                showLotDateInput(serial, gs1Date, true, false);
            } else if (CommonFunctions.compareDatePart(dueDate, gs1Date) == 0) {
                showLotDateInput(serial, gs1Date, true, false);
            } else {
                if (currentProduct.ignore_due_date) {
                    Toast.makeText(activity, R.string.ignoring_due_date_because_product_setting, Toast.LENGTH_LONG).show();
                    showLotDateInput(serial, dueDate, true, false);
                } else {
                    Date d = dueDate;
                    // OK in this dialog continues with the stored date d, not the scanned one;
                    // cancel drops the scan.
                    new AlertDialog.Builder(activity).setTitle(R.string.alert_gs1_new_date_title).setMessage(getString(R.string.alert_gs1_new_date_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(dueDate), new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(gs1Date))).setNeutralButton(R.string.ok, (dialogInterface, i) -> showLotDateInput(serial, d, true, false)).setNegativeButton(R.string.cancel, null).show();
                }
            }
        }
    }

    /**
     * Handles products whose lot is its due date, and returns at once for other products. The date
     * comes from the server's serial record, else the GS1 best-before date, else the lot text read
     * as a GS1 date. When both a date and a lot exist, the matching detail is targeted. A scan
     * whose barcode pack holds more than one, or whose GS1 count is non-zero, books the amount at
     * once; otherwise the amount dialog opens.
     */
    private void showLotEqualsDueDateInput(final String lot, final ResponseProductSerial prodSerial, String serialLot, boolean manualClick) {
        if (!CommonFunctions.isLotEqualToDueDate(currentProduct)) return;
        Date prodSerialDate = null;
        if (prodSerial != null && prodSerial.getSerialDueDate() != null) {
            prodSerialDate = prodSerial.getSerialDueDate();
        } else if (gs1AnalyseResult.getBestBeforeDate() != null) {
            prodSerialDate = CommonFunctions.getGs1DateFormat(gs1AnalyseResult.getBestBeforeDate());
        } else if (lot != null) {
            prodSerialDate = CommonFunctions.getGs1DateFormat(lot);
        }
        if (prodSerialDate != null && lot != null) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
            if (!manualClick && (currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                setLotAmount(lot, prodSerialDate, serialLot);
            } else {
                showLotAmountInput(lot, prodSerialDate, serialLot);
            }
        } else {
            // Without a date or a lot, the user picks a date. The picked date, written in GS1
            // form, becomes the lot code and selects the detail to change.
            if (allowShowLotDateInput) {
                allowShowLotDateInput = false;
                DatePicker datePicker = new DatePicker(ReceiveFromProductionPositionDetailsActivity.this);
                CustomDatePicker customDatePicker = new CustomDatePicker(datePicker, ReceiveFromProductionPositionDetailsActivity.this, (dp) -> {
                    allowShowLotDateInput = true;
                    Date d = CustomDatePicker.getDateFromDatePicker(dp);
                    String gS1StringFormat = CommonFunctions.getGs1StringFormat(d);
                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(gS1StringFormat);
                    showLotAmountInput(gS1StringFormat, d, serialLot);
                }, () -> {
                    allowShowLotDateInput = true;
                }, () -> {
                    allowShowLotDateInput = true;
                });
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }

    /**
     * Books a lot amount without asking. The amount is the GS1 count. When the count is missing or
     * 1, the pack-amount setting is on and the barcode pack exceeds one, the pack amount is used
     * instead. The server gets the new detail total, so the amount is added to the detail's
     * current amount. Example: detail 10 and count 3 send 13. When no amount is found, the amount
     * dialog opens.
     */
    private void setLotAmount(String lot, final Date dueDate, String serialLot) {
        BigDecimal serialAmount = null;
        if (gs1AnalyseResult.getCount() != null) {
            serialAmount = new BigDecimal(gs1AnalyseResult.getCount());
        }
        if ((serialAmount == null || serialAmount.compareTo(BigDecimal.ONE) == 0) && Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
            serialAmount = currentProduct.amount_in_pack_for_barcode;
        }
        if (serialAmount == null) {
            showLotAmountInput(lot, dueDate, serialLot);
        } else {
            if (currentPositionDetail.getDetailAmount() != null) {
                requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount().add(serialAmount), lot, lot, dueDate, serialLot);
            } else {
                requestCreateNewDocumentPosition(serialAmount, lot, lot, dueDate, serialLot);
            }
        }
        // Re-enables the lot dialogs, since on the automatic path no dialog is shown that would do
        // it on close.
        allowShowLotDateInput = true;
    }

    /**
     * Opens the amount keyboard for one lot, unless one is already showing, starting from the
     * current detail amount. Both callbacks behave alike. The entered value is the new detail
     * total, and its change from the current amount is checked against the SSCC entries for this
     * detail. A request is sent only when the detail has no amount yet, the amount differs, or the
     * due date falls on another day. Example: detail 5, SSCC entry 5 and an entry of 3 give a
     * change of -2, which is refused.
     */
    private void showLotAmountInput(final String data, final Date dueDate, String serialLot) {

        if (keyboard == null || !keyboard.isShowing()) {
            keyboard = new MultiAmountInput(
                    currentPositionDetail.getDetailAmount(),
                    currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                    this,
                    new MultiAmountInput.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClickListener(BigDecimal decimalDetailDialog) {
                            BigDecimal finalDecimalDetailDialog = decimalDetailDialog;
                            if (finalDecimalDetailDialog == null) finalDecimalDetailDialog = BigDecimal.ZERO;

                            BigDecimal changedAmount = finalDecimalDetailDialog;
                            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                                changedAmount = finalDecimalDetailDialog.subtract(currentPositionDetail.getDetailAmount());
                            }

                            boolean canChange = true;
                            List<RequestSsccData> sscc = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                            for (RequestSsccData requestSsccData : sscc) {
                                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null) {
                                    if (requestSsccData.Id_document_position_detail == currentPositionDetail.getId() &&
                                            requestSsccData.Amount.compareTo(currentPositionDetail.getDetailAmount().add(changedAmount)) > 0)  {
                                        AlertDialog sscc_break_down_to_remove_amount = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "",
                                                R.drawable.ic_warning_white_48dp, activity, null, null);
                                        if (!activity.isFinishing())
                                            sscc_break_down_to_remove_amount.show();
                                        canChange = false;
                                    }
                                }
                            }

                            allowShowLotDateInput = true;
                            if (canChange && (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && finalDecimalDetailDialog.compareTo(currentPositionDetail.getDetailAmount()) != 0)
                                    || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0))) {
                                requestCreateNewDocumentPosition(finalDecimalDetailDialog, data, data, dueDate, serialLot);
                            }
                        }
                    },
                    new MultiAmountInput.OnNeutralClickListener() {
                        @Override
                        public void onNeutralClickListener(BigDecimal decimalDetailDialog) {
                            BigDecimal finalDecimalDetailDialog = decimalDetailDialog;
                            if (finalDecimalDetailDialog == null) finalDecimalDetailDialog = BigDecimal.ZERO;

                            BigDecimal changedAmount = finalDecimalDetailDialog;
                            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                                changedAmount = finalDecimalDetailDialog.subtract(currentPositionDetail.getDetailAmount());
                            }

                            boolean canChange = true;
                            List<RequestSsccData> sscc = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                            for (RequestSsccData requestSsccData : sscc) {
                                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null) {
                                    if (requestSsccData.Id_document_position_detail == currentPositionDetail.getId() &&
                                            requestSsccData.Amount.compareTo(currentPositionDetail.getDetailAmount().add(changedAmount)) > 0)  {
                                        AlertDialog sscc_break_down_to_remove_amount = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "",
                                                R.drawable.ic_warning_white_48dp, activity, null, null);
                                        if (!activity.isFinishing())
                                            sscc_break_down_to_remove_amount.show();
                                        canChange = false;
                                    }
                                }
                            }

                            allowShowLotDateInput = true;
                            if (canChange && (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && finalDecimalDetailDialog.compareTo(currentPositionDetail.getDetailAmount()) != 0)
                                    || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0))) {
                                requestCreateNewDocumentPosition(finalDecimalDetailDialog, data, data, dueDate, serialLot);
                            }
                        }
                    },
                    new MultiAmountInput.OnCancelClickListener() {
                        @Override
                        public void onCancelClickListener() {
                            allowShowLotDateInput = true;
                        }
                    },
                    currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();

        }
    }

    /**
     * Decides for a lot between the date picker and going straight to the amount. Products that
     * ignore due dates get IFC.minDate and no picker. When the picker is skipped, a manual entry
     * opens the amount dialog, as does a scan where neither the pack-amount rule nor a non-zero
     * GS1 count yields an amount; other scans book through setLotAmount. Nothing happens while
     * another lot dialog is open.
     */
    private void showLotDateInput(final String data, Date currDueDate, boolean skipDateInput, boolean manualInput) {

        if (currentProduct.ignore_due_date) {
            currDueDate = IFC.minDate;
            skipDateInput = true;
        }

        if (allowShowLotDateInput) {
            allowShowLotDateInput = false;
            if (skipDateInput) {
                if (manualInput || ((currentProduct.amount_in_pack_for_barcode == null || currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) <= 0 || Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() != 1) && (gs1AnalyseResult.getCount() == null || gs1AnalyseResult.getCount().equals("0")))) {
                    showLotAmountInput(data, currDueDate, null);
                } else {
                    setLotAmount(data, currDueDate, null);
                }
                allowShowLotDateInput = true;
            } else {
                DatePicker datepicker = new DatePicker(this);
                // The picker starts on the current due date when one is known, otherwise on its
                // own default date.
                if (currDueDate != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(currDueDate);
                    datepicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                }

                // On confirm the flag stays false here; setLotAmount or the amount dialog's
                // buttons set it back.
                CustomDatePicker customDatePicker = new CustomDatePicker(datepicker, this, new CustomDatePicker.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClickListener(DatePicker dp) {
                        Date selectedDate = CustomDatePicker.getDateFromDatePicker(dp);
                        // This test differs from the skip-date branch: it does not consult setting
                        // 1015.
                        if ((manualInput || (currentProduct.amount_in_pack_for_barcode == null || currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) <= 0)) && (gs1AnalyseResult.getCount() == null || gs1AnalyseResult.getCount().equals("0"))) {
                            showLotAmountInput(data, selectedDate, null);
                        } else {
                            setLotAmount(data, selectedDate, null);
                        }
                    }
                }, new CustomDatePicker.OnCancelClickListener() {
                    @Override
                    public void onCancelClickListener() {
                        allowShowLotDateInput = true;
                    }
                }, new CustomDatePicker.OnDismissListener() {
                    @Override
                    public void onDismissListener() {
                        allowShowLotDateInput = true;
                    }
                });
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }

    /**
     * For a serial that also carries a lot. After a date is picked, one piece is booked with the
     * scanned code as both barcode and serial, together with the typed lot and the picked date.
     * Its own flag keeps a second picker from opening.
     */
    private void showSerialLotDateInput(final String productBarcode, final Date currDueDate, String serialLot) {
        if (allowShowSerialLotDateInput) {
            allowShowSerialLotDateInput = false;

            DatePicker datepicker = new DatePicker(this);
            if (currDueDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(currDueDate);
                datepicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            }

            CustomDatePicker customDatePicker = new CustomDatePicker(datepicker, this, new CustomDatePicker.OnPositiveClickListener() {
                @Override
                public void onPositiveClickListener(DatePicker dp) {
                    Date selectedDate = CustomDatePicker.getDateFromDatePicker(dp);
                    requestCreateNewDocumentPosition(BigDecimal.ONE, productBarcode, productBarcode, selectedDate, serialLot);
                    allowShowSerialLotDateInput = true;
                }
            }, new CustomDatePicker.OnCancelClickListener() {
                @Override
                public void onCancelClickListener() {
                    allowShowSerialLotDateInput = true;
                }
            }, new CustomDatePicker.OnDismissListener() {
                @Override
                public void onDismissListener() {
                    allowShowSerialLotDateInput = true;
                }
            });
            customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
            customDatePicker.setShowGs1Format(true);
            customDatePicker.show();
        }
    }

    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point for raw scan text. It parses the text with the GS1 parser and runs the position
     * checks in AnalyseBarcode.
     */
    public void barcodeScannerFired(String contents) {
        GS1 gs1 = gs1Parser.parse(contents, getApplicationContext());
        AnalyseBarcode(contents, gs1);
    }

    /**
     * Used for assembler results, which have no scanned text, so the GTIN is passed as the
     * barcode.
     */
    private void AnalyseBarcode(GS1 analyse) {
        AnalyseBarcode(analyse.getGtin(), analyse);
    }

    private void AnalyseBarcode(String barcode, GS1 analyse) {
        //If current position already has details, only product types 1 and 2 or SSCC codes are processed, otherwise the user is warned that only one lot is allowed per position
        if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() != 0) {
            // For S and E positions that already have details, a scan without an SSCC stops with
            // the one-lot message, so no further serial can be scanned onto the position.
            if (currentPosition != null && currentPosition.getIdProductType() == IFC.ProductType.N) {
                barcodeScannerFired(barcode, analyse, true);
            } else if (currentPosition != null && currentPosition.getIdProductType() == IFC.ProductType.K) {
                barcodeScannerFired(barcode, analyse, true);
            } else if (analyse != null && analyse.getSscc() != null && !analyse.getSscc().isEmpty()) {
                barcodeScannerFired(barcode, analyse, true);
            } else {
                new AlertDialog.Builder(ReceiveFromProductionPositionDetailsActivity.this)
                        .setMessage(getString(R.string.only_one_lot_allowed_message))
                        .setNeutralButton(R.string.ok, null).show();
            }
        } else {
            barcodeScannerFired(barcode, analyse, true);
        }
    }

    //This is main method which is called when barcode is scanned
    //if analyseGS1 is true GS1 codes will be analysed
    public void barcodeScannerFired(String barcode, GS1 analyse, boolean analyseGS1) {
        // The raw text and product code are kept for the next position write. productCode may
        // later be replaced by the GTIN or by the server's scanned_content.
        barcodeFull = barcode;
        productCode = barcode;

        userInput = true;

        gs1AnalyseResult = analyse;

        boolean createOrUpdateSSCC = false;

        // For a scan that carries an SSCC, createOrUpdateSsccCheckDetail decides whether an SSCC
        // may be created here. If it may not, the SSCC part is dropped and the rest of the scan
        // goes on.
        boolean isSsccNotEmpty = analyse.getSscc() != null && !analyse.getSscc().isEmpty();
        if (isSsccNotEmpty) {
            gs1AnalyseResultForSscc = gs1AnalyseResult;
            createOrUpdateSSCC = CommonFunctions.createOrUpdateSsccCheckDetail(currentHead, currentPosition, currentLocation, gs1AnalyseResult, activity);
            if (!createOrUpdateSSCC) {
                gs1AnalyseResultForSscc = new GS1();
            }
        }

        boolean ssccExistsInList = false;
        // With the supplier palette setting on, a new SSCC (one not yet in the head's list) first
        // needs a palette code. The scan stops here, and once a code is typed the original text is
        // processed again. supplierPaletteCode is then non-empty, so the dialog does not open
        // twice. An empty entry drops the scan.
        if (gs1AnalyseResult.getSscc() != null && createOrUpdateSSCC && supplierPaletteCode.isEmpty() && Session.getDocumentSetting(IFC.DocumentSetting.SCAN_SUPPLIER_PALETTE_CODE_AFTER_SSCC_SCAN, activity).getIntValue() == 1) {
            for (RequestSsccData ssccData : currentHead.sscc_list) {
                if (ssccData.Code.equals(gs1AnalyseResult.getSscc())) {
                    ssccExistsInList = true;
                    break;
                }
            }
            if (!ssccExistsInList) {
                InputDetailDialog.DialogListener dialogListener = new InputDetailDialog.DialogListener() {
                    @Override
                    public void onDetailConfirmed(String text) {
                        inputDetailDialog = null;
                        if (text != null && !text.isEmpty()) {
                            supplierPaletteCode = text;
                            barcodeScannerFired(barcode);
                        }
                    }
                };
                inputDetailDialog = new InputDetailDialog(activity, null, dialogListener, getString(R.string.scan_supplier_palette_code), true, null, true);
                inputDetailDialog.show();
                return;
            }
        }

        // Product data is read from the scan when it has no SSCC, or when it has one that may be
        // created and holds more than one AI. Example: a label with SSCC, GTIN and lot has three
        // AIs, so the product and lot are processed and the SSCC travels with the position write.
        boolean checkIfGtinAnalyseShouldBeIgnoredAndManuallyProductValidated = (gs1AnalyseResult.getSscc() != null && gs1AnalyseResult.getParsedAICount() > 1 && createOrUpdateSSCC) || gs1AnalyseResult.getSscc() == null;
        if (checkIfGtinAnalyseShouldBeIgnoredAndManuallyProductValidated) {
            // For GS1 scans the stages are queued in a fixed order, GTIN then serial or lot, and
            // the GTIN replaces productCode.
            if (analyseGS1 && gs1AnalyseResult.isGS1()) {
                gs1ProcessStages.clear();

                boolean checkLotOrSerial = false;

                if (gs1AnalyseResult.getGtin() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                    productCode = gs1AnalyseResult.getGtin();
                }

                if (gs1AnalyseResult.getSerialOrLot() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);
                }

                // When details exist, a scanned serial or lot must match the first detail's
                // serial; otherwise only the one-lot message is shown.
                if (gs1AnalyseResult.getSerialOrLot() == null || currentPosition.getDocumentPositionDetailsList() == null || currentPosition.getDocumentPositionDetailsList().size() <= 0 || gs1AnalyseResult.getSerialOrLot().equals(currentPosition.getDocumentPositionDetailsList().get(0).getSerial())) {
                    checkLotOrSerial = true;
                } else {
                    new AlertDialog.Builder(ReceiveFromProductionPositionDetailsActivity.this)
                            .setMessage(getString(R.string.only_one_lot_allowed_message))
                            .setNeutralButton(R.string.ok, null).show();
                }

                if (checkLotOrSerial) {
                    // A GS1 scan with neither a GTIN nor a serial or lot has nothing to process
                    // and only raises a warning.
                    if (gs1ProcessStages.size() > 0) {
                        processGS1(gs1AnalyseResult, gs1ProcessStages);
                    } else {
                        AlertDialog gs1_analyse_contains_no_relevant_data_warn = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning), null,
                                R.drawable.ic_warning_white_48dp, this, null);
                        if (!isFinishing())
                            gs1_analyse_contains_no_relevant_data_warn.show();
                    }
                }
            } else if (currentPosition.getIdProductType() == IFC.ProductType.K && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() > 0 && !barcode.equals(currentPosition.getDocumentPositionDetailsList().get(0).getSerial())) {
                new AlertDialog.Builder(ReceiveFromProductionPositionDetailsActivity.this)
                        .setMessage(getString(R.string.only_one_lot_allowed_message))
                        .setNeutralButton(R.string.ok, null).show();
            } else {
                // Any other code is sent to the server, which classifies it as a product, a
                // location or neither.
                requestCheckIfProductOrLocation(barcode);
            }
        }

        // An allowed SSCC with one or two AIs is sent at once. With more AIs it stays in
        // gs1AnalyseResultForSscc and goes out with the next position write. The field is cleared
        // after the direct send.
        boolean shouldExtractDataForSscc = createOrUpdateSSCC && (gs1AnalyseResultForSscc.getParsedAICount() == 1 || gs1AnalyseResultForSscc.getParsedAICount() == 2);
        if (shouldExtractDataForSscc) {
            createOrUpdateSscc(gs1AnalyseResultForSscc.getSscc());
            gs1AnalyseResultForSscc = new GS1();
        }
    }

    /**
     * Builds the SSCC request from the head, the current position when it has an id, and the
     * current location, and consumes supplierPaletteCode. With either amount-in-pack setting on,
     * the details without an SSCC are first compared with the product's pack amounts; on a
     * mismatch a Cancel/Yes dialog opens, and Yes still creates the SSCC. With a setting on and no
     * detail lacking an SSCC, no request is made.
     */
    public void createOrUpdateSscc(String sscc) {
        RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
        requestCreateSscc.sscc = sscc;
        requestCreateSscc.id_document_head = currentHead.id;
        requestCreateSscc.id_document_position_list = new ArrayList<>();
        if (currentPosition != null && currentPosition.getId() != null)
            requestCreateSscc.id_document_position_list.add(currentPosition.getId());
        requestCreateSscc.supplier_palette_code = supplierPaletteCode;
        requestCreateSscc.id_location = currentLocation.id;
        supplierPaletteCode = "";

        boolean checkAmountInPacks1 = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_1, activity).getIntValue() == 1;
        boolean checkAmountInPacks2 = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_2, activity).getIntValue() == 1;

        if (checkAmountInPacks1 || checkAmountInPacks2) {
            Map<Integer, BigDecimal> detailsWithoutSSCCAssignedForProduct = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(currentPosition.getDocumentPositionDetailsList(), currentHead.sscc_list,
                    currentProduct != null ? Integer.valueOf(currentProduct.id_product_type) : null);

            if (!detailsWithoutSSCCAssignedForProduct.isEmpty()) {

                List<ResponseProduct> products = new ArrayList<>();
                products.add(currentProduct);
                AlertDialogMessageInterface alertDialogMessageInterface = result -> requestCreateOrUpdateSSCC(sscc, requestCreateSscc);

                DocumentUtility.CompareDetails responseByAmountInPack1 = new DocumentUtility.CompareDetails(true, new ArrayList<>());
                DocumentUtility.CompareDetails responseByAmountInPack2 = new DocumentUtility.CompareDetails(true, new ArrayList<>());

                if (checkAmountInPacks1) {
                    responseByAmountInPack1 = DocumentUtility.checkAmountInPack1(products, detailsWithoutSSCCAssignedForProduct);
                }

                if (checkAmountInPacks2) {
                    responseByAmountInPack2 = DocumentUtility.checkAmountInPack2(products, detailsWithoutSSCCAssignedForProduct);
                }

                // Both results start as successes, so a disabled check never blocks the request.
                if (responseByAmountInPack1.getSuccess() && responseByAmountInPack2.getSuccess()) {
                    requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
                } else {
                    String amountInPretty1 = DocumentUtility.formatProductDetails(responseByAmountInPack1, true);
                    String amountInPretty2 = DocumentUtility.formatProductDetails(responseByAmountInPack2, true);

                    String message = "";

                    // Only a failing check with text adds to the message, and both can appear one
                    // after the other.
                    if (!responseByAmountInPack1.getSuccess() && !amountInPretty1.isEmpty()) {
                        message = String.format(getString(R.string.sscc_mismatch_amount_in_pack_1), amountInPretty1);
                    }

                    if (!responseByAmountInPack2.getSuccess() && !amountInPretty2.isEmpty()) {
                        message = message.concat(String.format(getString(R.string.sscc_mismatch_amount_in_pack_2), amountInPretty2));
                    }

                    AlertDialog sscc_break_down_to_remove_amount = CommonFunctions.getAlertWithMessage(
                            String.format(getString(R.string.sscc_amount_does_not_match_with_amount_in_pack), message), "",
                            R.drawable.ic_warning_white_48dp, activity, alertDialogMessageInterface, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes, false);
                    if (!activity.isFinishing())
                        sscc_break_down_to_remove_amount.show();
                }
            }
        } else {
            requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
        }
    }

    /**
     * Takes the first stage off the shared queue and runs it. The GTIN stage only starts the
     * product lookup, whose callback calls back here for the next stage. The serial stage needs
     * both confirmations and does nothing for type N. It first writes the amount into the GS1
     * count: a positive GS1 count when that setting is on, else a barcode pack above one when the
     * pack setting is on, else one piece when that setting is on. Example: pack 12 with only the
     * pack setting on sets "12".
     */
    private void processGS1(GS1 gs, List<IFC.GS1ProcessStage> stages) {
        if (stages.size() > 0) {
            IFC.GS1ProcessStage currentProcessStage = stages.get(0);
            stages.remove(0);
            switch (currentProcessStage) {
                case PROCESS_GTIN:
                    requestGetProduct(null, gs.getGtin());
                    break;
                case PROCESS_SERIAL:
                    if (locationConfirmed &&  productConfirmed) {
                        // SERIAL
                        BigDecimal newAmount = null;
                        if(currentProduct.id_product_type == IFC.ProductType.N) {
                            break;
                        }
                        if(Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, this.getApplicationContext()).getIntValue() == 1
                        && gs1AnalyseResult.isGS1()
                        && gs1AnalyseResult.getCount() != null
                        && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount())!=null
                        && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                            newAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                        }else if(Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, this.getApplicationContext()).getIntValue() == 1
                                && !(currentProduct.amount_in_pack_for_barcode == null) && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0){
                            newAmount = currentProduct.amount_in_pack_for_barcode;
                        }else if(Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, this.getApplicationContext()).getIntValue() == 1){
                            newAmount = BigDecimal.ONE;
                        }
                        if(newAmount != null){
                            gs1AnalyseResult.setCount(newAmount.toPlainString());
                        }
                        // S and E products need the serial AI and K products the lot AI. A scan
                        // without the AI its product needs books nothing.
                        if ((currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) && gs1AnalyseResult.getSerial() != null) {
                            processSerialOrLOTInput(gs.getSerial(), gs.getSerialDueDate());
                        } else if (currentProduct.id_product_type == IFC.ProductType.K && gs1AnalyseResult.getLot() != null) {
                            // LOT
                            processSerialOrLOTInput(gs.getLot(), gs.getSerialDueDate());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Books a scanned serial or lot by product type. K first looks up the lot's stored due date. S
     * books one piece on the detail for that serial. E asks for the serial's lot, prefilled with
     * the stored one, then for a due date that starts at the scanned date or else the stored one.
     * An empty lot entry for E books nothing.
     */
    private void processSerialOrLOTInput(String serialOrLot, final Date mDueDate) {
        if(currentProduct.id_product_type == IFC.ProductType.K){
            requestGetSerialDueDate(currentProduct.id, serialOrLot, false, null);
        } else if(currentProduct.id_product_type == IFC.ProductType.S){
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serialOrLot);
            requestCreateNewDocumentPosition(BigDecimal.ONE, serialOrLot, serialOrLot, null, null);
        } else if(currentProduct.id_product_type == IFC.ProductType.E) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serialOrLot);
            final String mSerialLot = currentPositionDetail.getSerialLot();
            final Date currDueDate = currentPositionDetail.getSerialDueDate();
            InputDetailDialog.DialogListener dialogListener = input -> {
                Date dueDate = mDueDate;
                if (input != null && !input.isEmpty()) {
                    if (dueDate == null) {
                        dueDate = null;
                    }
                    showSerialLotDateInput(serialOrLot, dueDate != null ? dueDate : currDueDate, input);
                }
            };
            InputDetailDialog inputDetailDialog = new InputDetailDialog(this, currentProduct, dialogListener);
            inputDetailDialog.setPredefinedValue(mSerialLot);
            inputDetailDialog.show();

        }

    }

    /**
     * Shows the location and marks it accepted, even when location is null. Type 2 locations get
     * the ground-location title and their barcode is remembered, so a new position reloads them in
     * onCreate; other types clear the remembered barcode. Stock is requested once a product id is
     * known too.
     */
    public void updateScreenWithCurrentLocation(ResponseLocation location){
        if(location != null){
            tvLocationCode.setText(location.barcode);
            if (location.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, location.barcode, activity);
            } else {
                tvLocationTitle.setText(R.string.position_details_common_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, null, activity);
            }
            currentLocationId = location.id;
            if (currentProductId != -1) {
                getStockAmount();
                requestGetStockDataAllSerials(currentProductId, currentLocationId);
            }
        }
        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
    }

    /**
     * Shows the product fields; each of three custom fields replaces the title, code or name when
     * its setting is 1. The product is marked accepted even when null is passed, and stock is
     * requested once a location id is known too.
     */
    public void updateScreenWithCurrentProduct(ResponseProduct product){
        if(product != null) {
            tvItemCode.setText(product.code);
            tvItemName.setText(product.name);
            tvMeasureUnit.setText(product.unit_of_measure);
            if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, this.getApplicationContext()).getIntValue() ==1){
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(product, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, this.getApplicationContext()));
            }
            if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, this.getApplicationContext()).getIntValue() ==1){
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(product,IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, this.getApplicationContext()));
            }
            if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, this.getApplicationContext()).getIntValue() ==1){
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(product,IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3,this.getApplicationContext()));
            }
            currentProductId = product.id;
            if (currentLocationId != -1) {
                getStockAmount();
                requestGetStockDataAllSerials(currentProductId, currentLocationId);
            }
            updateScreenWithDefaultProductZones(product);
        }
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
    }

    /**
     * Shows the product's default zones only for the head's destination warehouse, when the zone
     * setting is 1 and the product has zones. Both labels are hidden first, so a zone missing from
     * the matching entry stays hidden. A zone without a color gets the default whitish background,
     * and the text takes the best contrast color for the background.
     */
    private void updateScreenWithDefaultProductZones(ResponseProduct product) {
        if(Session.getDocumentSetting(IFC.DocumentSetting.SHOW_PRODUCT_ZONES, this.getApplicationContext()).getIntValue() == 1
                && currentHead != null
                && product != null
                && product.productDefaultZoneList != null
                && !product.productDefaultZoneList.isEmpty()){
            tvProductZone1.setVisibility(View.GONE);
            tvProductZone2.setVisibility(View.GONE);
            for(ResponseProductDefaultZone zone : product.productDefaultZoneList){
                if(zone.getId_location_root() == currentHead.location_to_id.intValue()){
                    if(zone.getLocation_zone_1() != null){
                        tvProductZone1.setVisibility(View.VISIBLE);
                        tvProductZone1.setText(zone.getLocation_zone_1().getName());
                        int color;
                        if(zone.getLocation_zone_1().getColor() != null) {
                            color = zone.getLocation_zone_1().getColor();
                        }else {
                            color = getResources().getColor(R.color.default_whitish);
                        }
                        tvProductZone1.setBackgroundColor(color);
                        tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(color));
                    }
                    if(zone.getLocation_zone_2() != null){
                        tvProductZone2.setVisibility(View.VISIBLE);
                        tvProductZone2.setText(zone.getLocation_zone_2().getName());
                        int color;
                        if(zone.getLocation_zone_2().getColor() != null) {
                            color = zone.getLocation_zone_2().getColor();
                        }else {
                            color = getResources().getColor(R.color.default_whitish);
                        }
                        tvProductZone2.setBackgroundColor(color);
                        tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(color));
                    }
                }
            }
        }
    }

    /**
     * Once both location and product are known, the prompt asks for a serial for S and E, a lot
     * for K, and a product for N. Before that, the prompt set by clearScannAction stays.
     */
    private void setActionText(){
        if(currentLocation != null && currentProduct != null){
            if(currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.K || currentProduct.id_product_type == IFC.ProductType.E){
                if( currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E){
                    tvAction.setText(R.string.action_scan_serial);
                }else{
                    tvAction.setText(R.string.action_scan_lot);
                }
            }else if(currentProduct.id_product_type == IFC.ProductType.N){
                tvAction.setText(R.string.action_scan_product);
            }
        }
    }

    /**
     * Colors the location panel for a state and sets locationConfirmed; only InputAccepted
     * confirms the location.
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle locationStyle){
        switch(locationStyle){
            case InputRejected:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;
            case InputAccepted:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                break;
                case Default:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;

            case AwaitingConfirmation:
            case Focused:
                locationConfirmed = false;
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
        }
        // perceived brightness of the background decides the text color
        double temp = Color.red(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.299 + Color.green(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.587 + Color.blue(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.114;
        // The weights are the common luma factors, and above 186 out of 255 the text turns black.
        // Example: a background of (0, 128, 0) gives about 75, so the text is white.
        // setBackgroundColor leaves a ColorDrawable as the background, which the cast relies on.
        if (temp > 186) {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));

        }
    }

    /**
     * Colors the product panel for a state and sets productConfirmed; only InputAccepted confirms
     * the product.
     */
    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle productStyle){
        switch(productStyle) {
            case InputRejected:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            case InputAccepted:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                break;
            case Default:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;

            case AwaitingConfirmation:
            case Focused:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;
        }
        // Uses the same luma, inverted and scaled to 0..1. Below 0.5, which means luma above
        // 127.5, the text is black; this is a lower threshold than the 186 used for the location
        // panel. Example: luma 150 gives 1 - 150/255 ≈ 0.41, so the text is black.
        double temp =1- ((double) (Color.red(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.299 + Color.green(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.587 + Color.blue(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.114)) / 255;
        if (temp < 0.5) {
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
     * Returns to the document list with CLEAR_TOP, so an instance already on the back stack comes
     * forward and the screens above it close. The worker's menu is passed along.
     */
    private void callDocumentsActivity() {
        Intent intent = new Intent(this, ReceiveFromProductionDocumentsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WORKER_MENU", Session.getMenu(this.getApplicationContext()));
        startActivity(intent);
    }

    /**
     * Resets the labels and shows the "scan location or product" prompt.
     */
    private void clearScannAction(){
        tvAction.setText(this.getString(R.string.action_scan_location_or_product));
        tvItemCode.setText("");
        tvItemName.setText("");
        tvLocationCode.setText("");
        tvMeasureUnit.setText("");
    }

    /**
     * For products with allow_decimal 0 only whole amounts pass: 2.5 fails and 3 passes. Without a
     * product, or with decimals allowed, every amount passes.
     */
    private boolean checkAllowDecimal(BigDecimal changedAmount){
        if(currentProduct != null && currentProduct.allow_decimal == 0){
            return CommonFunctions.isIntegerValue(changedAmount);
        }
        return true;
    }

    /**
     * Having details locks the location and the product; the click handlers and onLocationFound
     * check this.
     */
    private boolean positionHasDetails(){
        return currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() != 0;
    }

    /**
     * Returns the first detail that has a server id and no SSCC; this is where new type N amounts
     * go. When none exists, an empty detail is returned so the next write creates a new detail.
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> documentPositionDetails) {
        if (documentPositionDetails != null) {
            for (DocumentPositionDetail details : documentPositionDetails) {
                if ((details.getSSCCCode() == null || details.getSSCCCode().isEmpty()) && (details.getId() != null)) {
                    return details;
                }
            }
        }
        return new DocumentPositionDetail();
    }

    //--------------------remove the deleted detail and a zero-amount detail, then refresh the SSCC list
    private void updateTypeNDetails(Integer currentDetailId) {
        ////////////if an id is given, remove that detail
        if(currentDetailId != null){
            // Drops the detail the server reported as deleted, matched by id.
            for(int i= 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++){
                if(Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId(), currentDetailId)){
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
        }
        // Only the first detail whose amount equals zero is removed. Objects.equals uses
        // BigDecimal.equals, which also compares scale, so an amount of 0.00 is not matched.
        for(int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++){
            if(Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)){
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break;
            }
        }
        // Rebuilds the SSCC rows from the remaining details, and rows with an SSCC get the SSCC
        // view type. The rows are sorted by view type and a new adapter is set after each added
        // row, so when the loop ends the list shows every row in view-type order.
        ObservableList<DocumentPositionItemSSCC> positionItemSSCCS = new ObservableArrayList<>();
        for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC item = new DocumentPositionItemSSCC();
            item.setAmount(detail.getDetailAmount());
            item.setSSCCCode(detail.getSSCCCode());
            if (detail.getSSCCCode() != null && !detail.getSSCCCode().isEmpty()) {
                item.setViewType(ViewType.SSCC.getValue());
            } else {
                item.setViewType(ViewType.NONE.getValue());
            }
            positionItemSSCCS.add(item);
            //sort by viewtype
            Collections.sort(positionItemSSCCS, (o1, o2) -> Integer.compare(o1.getViewType(), o2.getViewType()));
            //show positionItemSSCCS
            itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, positionItemSSCCS));
        }
        // For type N the target becomes the saved detail without an SSCC, or a new empty one.
        if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }
        // The list is hidden when it is empty or holds a single row without an SSCC. It appears
        // once an SSCC row exists or there are several rows.
        if (positionItemSSCCS.isEmpty() || (positionItemSSCCS.size() == 1 && positionItemSSCCS.get(0).getViewType() == ViewType.NONE.getValue())) {
            itemStub.rvPosSSCC.setVisibility(View.GONE);
        } else {
            itemStub.rvPosSSCC.setVisibility(View.VISIBLE);
        }
    }
    ///////////////////////


    public void onCloseDocumentClick() {
        // Clicks less than one second after the last accepted click are dropped. elapsedRealtime
        // does not jump when the wall clock changes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (currentHead != null) {
            closeDocument();
        }
    }


    /**
     * Loads the document's position list for currentProductId on a one-thread executor and blocks
     * the caller until it returns, with a wait message from ShowFutureExecutionWaitMessage. On an
     * error reply or an exception the previous list is kept. Shutting the executor down right
     * after submit still lets the submitted request finish.
     */
    public void requestGetDocumentPositionList() {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Object> future = executor.submit((Callable<Object>) () -> {
            RestInterface rest = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this);
            Call<ResponseDocumentPositionList> call = rest.getReceivePickingDocumentPositionList(currentHead.id, true, false, currentProductId);
            Response<ResponseDocumentPositionList> response = call.execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }
            return null;
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseDocumentPositionList response = (ResponseDocumentPositionList) future.get();
            if(response != null){
                mDocumentPositionList = response;
            }

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * With the SSCC-close setting on and a saved position, every amount must be on an SSCC. The
     * position list is fetched when missing or when it has an unsaved entry. The current
     * position's latest sum goes into its entry, matched by id or picking position id, or is added
     * as a new entry. The head's SSCC list is then refreshed, and the close stops with a message
     * when the check fails.
     */
    private void closeDocument() {
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            if (currentPosition.getId() != null) {
                boolean positionFulfilled = false;
                if (mDocumentPositionList == null) {
                    requestGetDocumentPositionList();
                }
                if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null) {
                    for (ResponseDocumentPosition documentPosition : mDocumentPositionList.documentPositionList) {
                        if (documentPosition.id == null) {
                            requestGetDocumentPositionList();
                            break;
                        }
                    }
                    for (ResponseDocumentPosition documentPosition : mDocumentPositionList.documentPositionList) {
                        if ((documentPosition.id != null && currentPosition.getId() != null && documentPosition.id.equals(currentPosition.getId())) ||
                                (documentPosition.id_picking_position != null && currentPosition.getPickingPositionId() != null && documentPosition.id_picking_position.equals(currentPosition.getPickingPositionId()))) {
                            documentPosition.sum_amount = currentPosition.getSumAmount();
                            positionFulfilled = true;
                            break;
                        }
                    }
                }
                if (!positionFulfilled) {
                    if (mDocumentPositionList == null) {
                        mDocumentPositionList = new ResponseDocumentPositionList();
                    }
                    if (mDocumentPositionList.documentPositionList == null) {
                        mDocumentPositionList.documentPositionList = new ArrayList<>();
                    }
                    ResponseDocumentPosition newDocPos = new ResponseDocumentPosition();
                    newDocPos.id = currentPosition.getId();
                    newDocPos.sum_amount = currentPosition.getSumAmount();
                    mDocumentPositionList.documentPositionList.add(newDocPos);
                }

                getSsccList();

                if (!CommonFunctions.checkIfAllAmountOnSSCCForDetail(currentHead, mDocumentPositionList, activity)) {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.cant_close_unless_all_amount_on_sscc), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                    return;
                }
            }
        }

        // The current close method waits for the postal preload to finish, blocking this thread,
        // and opens FinalEdit, whose result arrives in launcher. The legacy method asks for the
        // number of packages when that setting is 1, and otherwise closes at once.
        if (currentHead != null) {
            if (!Session.isLegacyCloseMethod(activity)) {
                WebService.runSilent = false;

                try {
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                    }
                } catch (InterruptedException e) {
                    // empty intentional
                }

                Intent finalEditIntent = new Intent(activity, FinalEdit.class);
                finalEditIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                finalEditIntent.putExtra("DOCUMENT_HEAD", currentHead);
                finalEditIntent.putExtra("FRAGILE", fragile);
                launcher.launch(finalEditIntent);
            } else {
                if (Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue() == 1) {
                    showNumberOfPackagesDialog();
                } else {
                    requestCloseDocument(currentHead);
                }
            }
        }
    }

    /**
     * Asks for the number of packages, starting at the head's stored count when it is zero or
     * more, else at 1. An empty entry counts as 1. The document closes only after the server
     * confirms the count, and no second dialog opens while one is showing.
     */
    private void showNumberOfPackagesDialog() {
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            simpleAmountInput = new SimpleAmountInput(
                    BigDecimal.ZERO,
                    currentHead.number_of_packages != null && currentHead.number_of_packages.intValue() > -1 ? new BigDecimal(currentHead.number_of_packages.intValue()) : BigDecimal.ONE,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    this, getString(R.string.simple_amount_input_number_of_packages_header),
                    bd -> {
                        BigDecimal amount = bd;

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

    /**
     * Opens label printing with the head, the product and the current position's details;
     * printSscc selects SSCC labels.
     */
    private void showPrintLabelActivity(boolean printSscc) {
        Intent intent = new Intent(getApplicationContext(), PrintLabelActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        intent.putExtra("PRODUCT", currentProduct);
        intent.putExtra("PRINT_SSCC", printSscc);

        if (currentPosition != null) {
            intent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList<? extends Parcelable>) currentPosition.getDocumentPositionDetailsList());
        }

        startActivity(intent);
    }

    /**
     * The warehouse id is passed only when a location is loaded; the location and product extras
     * may be null.
     */
    private void showStockOverviewActivity() {
        Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        intent.putExtra("LOCATION", currentLocation);
        if (currentLocation != null)
            intent.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);
        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);
    }

    private void showStockTransferActivity() {
        Intent intent = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        intent.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        intent.putExtra("WAREHOUSE_ID", currentHead.location_to_id);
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
     * Looks up a location by code inside the head's destination warehouse, blocking the caller
     * until the reply arrives. A found location whose usage type is allowed goes to
     * onLocationFound. A missing or disallowed one only turns off the scan-helper stock list. The
     * search text goes to the error check so it can appear in the message.
     */
    public void requestGetLocation(String searchFilter) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable<ResponseLocation> callable = () -> {
                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseLocation> call = restInterface.getLocation(currentHead.location_to_id, searchFilter, null, IFC.getWiFi_RSSI(), null);

                Response<ResponseLocation> response = call.execute();
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response, searchFilter);

                if (!requestError && response.body() != null) {
                    return response.body();
                }

                return null;
            };

            Future<ResponseLocation> future = executor.submit(callable);
            ResponseLocation result = future.get();

            if (result != null) {
                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(result, activity, getApplicationContext())) {
                    onLocationFound(result);
                } else {
                    showStockForLocation = false;
                }
            } else {
                showStockForLocation = false;
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Same lookup by location id, with no warehouse or search-text restriction; onCreate uses it
     * for the stored location.
     */
    public void requestGetLocation(int idLocation) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable<ResponseLocation> callable = () -> {
                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseLocation> call = restInterface.getLocation(null, null, idLocation, IFC.getWiFi_RSSI(), null);

                Response<ResponseLocation> response = call.execute();
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                if (!requestError && response.body() != null) {
                    return response.body();
                }

                return null;
            };

            Future<ResponseLocation> future = executor.submit(callable);
            ResponseLocation result = future.get();

            if (result != null) {
                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(result, activity, getApplicationContext())) {
                    onLocationFound(result);
                } else {
                    showStockForLocation = false;
                }
            } else {
                showStockForLocation = false;
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Looks up products by id or search text within the destination warehouse, asynchronously.
     * Several matches open a pick list, one match is used directly, and no match does nothing.
     * After a product is taken, the remaining GS1 stages run and then the product warnings are
     * checked.
     */
    private void requestGetProduct(Integer productId, final String searchFilter) {
        RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseProductList> call = restInterface.getProducts(productId, currentHead.location_to_id, searchFilter, null, null);
        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response, searchFilter);

                if (!requestError && response.body() != null) {
                    if (response.body().productList.size() > 1) {
                        AlertDialogProductListRowClicked action = product -> {
                            onProductFound(product);
                            processGS1(gs1AnalyseResult, gs1ProcessStages);
                            checkPantheonWarnings(product);
                            checkOtherWarnings(product);
                        };

                        AlertDialog alert = CommonFunctions.getProductListDialog(activity, response.body(), action);

                        alert.show();
                    } else if (response.body().productList.size() == 1) {
                        onProductFound(response.body().productList.get(0));
                        processGS1(gs1AnalyseResult, gs1ProcessStages);
                        checkPantheonWarnings(response.body().productList.get(0));
                        checkOtherWarnings(response.body().productList.get(0));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Shows the product information screen. When the session holds a menu and a worker, extra rows
     * for document type, user and app version are added. Without a product or a product code, a
     * message is shown instead.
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

                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity);

                Call<ResponseProductInfo> call = restInterface.getProductInfo(product.id);
                call.enqueue(new Callback<ResponseProductInfo>() {
                    @Override
                    public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {
                        boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                        if (!requestError && response.body() != null) {
                            CommonFunctions.showProductInformationScreen(activity, infoElementList, product, response.body(), currentHead);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });

            } else {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null, R.drawable.ic_warning_white_48dp, activity, null);

                if (!activity.isFinishing()) {
                    alert.show();
                }
            }
        }
    }

    /**
     * Asks the server whether the code is a product, a location or neither. The returned
     * scanned_content becomes productCode before the result is routed.
     */
    private void requestCheckIfProductOrLocation(String searchFilter) {
        RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseProductOrLocation> call = restInterface.checkIfProductOrLocation(searchFilter);
        call.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                if (!requestError && response.body() != null) {
                    productCode = response.body().scanned_content;
                    onCheckIfProductOrLocation(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Deletes the selected details by id, collected in a set so each id is sent once. The reply
     * updates the lists through onDeletePositionDetailsResponse.
     */
    public void requestDeleteSerials(Set<DocumentPositionDetail> selectedItems) {
        RequestDocumentPositionDetailIds content = new RequestDocumentPositionDetailIds();
        Set<Integer> detailIds = new HashSet<>();

        for (DocumentPositionDetail dpd : selectedItems) {
            detailIds.add(dpd.getId());
        }

        content.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        content.documentPositionDetailIds.addAll(detailIds);

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidReceiveApi.svc/", this);
        Call<ResponseDocumentPositionDetail> call = restInterface.deletePositionDetails(content);

        call.enqueue(new Callback<ResponseDocumentPositionDetail>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                if (!requestError && response.body() != null) {
                    onDeletePositionDetailsResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Stores the package count on the head. Only after the server returns true is the document
     * closed.
     */
    public void requestSetNumberOfPackages(int idDocumentHead, int numberOfPackages) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseBoolean> call = restInterface.setNumberOfPackagesOnDocumentHead(idDocumentHead, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                if (!requestError && response.body() != null && response.body().boolVal) {
                    requestCloseDocument(currentHead);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Legacy close: a true reply returns to the document list, and a false or error reply keeps
     * the screen open.
     */
    public void requestCloseDocument(ResponseDocumentHead documentHead) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseBoolean> call = restInterface.closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), documentHead.id, 0);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                if (!requestError && response.body() != null && response.body().boolVal) {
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
     * Short form used by the item stub: it sends only an amount and a barcode, with no serial,
     * date or lot.
     */
    public void requestCreateNewDocumentPosition(BigDecimal changedAmount, final String barcodeNumber) {
        requestCreateNewDocumentPosition(changedAmount, barcodeNumber, null, null, null);
    }

    /**
     * Gate before each position write, which sends nothing without a head and a product. Type N
     * writes are delayed and merged by SchedulePushToServer. An expiry date after the minimum date
     * but before today is checked against the expired-date setting: 2 asks and sends on Yes, any
     * other positive value refuses with a lock message, and 0 skips the check. A refusal also
     * clears the pending counter. Example: a due date of yesterday under setting 2 opens the
     * Yes/No dialog.
     */
    public void requestCreateNewDocumentPosition(final BigDecimal changedAmount, final String barcodeNumber, final String serialNumber, final Date expirationDate, final String serialLot) {
        if (currentHead == null || currentProduct == null)
            return;

        boolean fixTransactionDate = currentProduct.id_product_type == IFC.ProductType.N;

        if (expirationDate != null && CommonFunctions.isAfterPantheonMinDate(expirationDate)) {
            int dateBehavior = Session.getDocumentSetting(IFC.DocumentSetting.CHECK_IF_SERIAL_DUE_DATE_EXPIRED, getApplicationContext()).getIntValue();

            if (dateBehavior > 0) {
                if (CommonFunctions.compareDatePart(expirationDate, new Date()) < 0) {
                    if (dateBehavior == 2) {
                        boolean finalFixTransactionDate = fixTransactionDate;

                        new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.serial_due_date_expired_warning))
                                .setPositiveButton(R.string.yes, (dialog, which) -> SchedulePushToServer(changedAmount, barcodeNumber, serialNumber, expirationDate, serialLot, finalFixTransactionDate))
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
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }

                    return;
                }
            }
        }

        SchedulePushToServer(changedAmount, barcodeNumber, serialNumber, expirationDate, serialLot, fixTransactionDate);
    }

    /**
     * With inputIsDelayed, each call cancels the pending push and schedules a new one a second
     * later, so a burst of taps sends one request carrying the last call's amount. Example: three
     * taps on plus within a second, from a detail of 4, give totals 5, 6 and 7, and only 7 is
     * sent. Otherwise the push runs at once. cancel(false) does not interrupt a push that has
     * already started.
     */
    public void SchedulePushToServer(BigDecimal newAmount, final String barcode
            , final String serial, final Date dueDate, final String serialLot, boolean inputIsDelayed){
        if(inputIsDelayed) {
            if (scheduledFuture != null)
                scheduledFuture.cancel(false);

            // Saving the latestValue variable
            latestValue = newAmount;

            final int time = 1000;
            // Activity.runOnUiThread() is method to run task on Main Thread directly. But you have to be in activity or have a reference to the activity
            Thread myTask = new Thread(() -> activity.runOnUiThread(() ->
                    pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot)));
            // The scheduled task only posts the push to the main thread, because the push reads
            // and changes views and activity state.
            scheduledFuture = scheduleTaskExecutor.schedule(myTask, time, TimeUnit.MILLISECONDS);
        }
        else
            pushPositionMessageToServer(newAmount, barcode, serial, dueDate, serialLot);
    }

    /**
     * Sends one detail write. It checks decimals, builds the request from the current position,
     * detail, product and location, and enqueues it. A negative amount is sent as zero unless the
     * setting allows negatives. A pending SSCC from gs1AnalyseResultForSscc is attached together
     * with the palette code, and the code is then consumed.
     */
    private void pushPositionMessageToServer(BigDecimal newAmount,  final String barcode,
                                             final String serial, final Date dueDate, final String serialLot) {
        if (!checkAllowDecimal(newAmount)) {
            // Show error
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message)
                    ,null, R.drawable.ic_warning_white_48dp,this,null);
            if (!isFinishing())
                alert.show(); // show it
            return;
        }

        RequestDocumentPosition documentPosition = new RequestDocumentPosition();
        documentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        documentPosition.id = currentPosition.getId();
        documentPosition.document_position_detail_id = currentPositionDetail.getId();
        documentPosition.new_amount = newAmount.compareTo(BigDecimal.ZERO) < 0
                && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1 ?
                BigDecimal.ZERO : newAmount;
        documentPosition.id_document_head = currentHead.id;
        documentPosition.id_product = currentProduct.id;
        documentPosition.id_location_from = null;
        documentPosition.id_location_to = currentLocation.id;

        documentPosition.barcode_full = barcodeFull;
        documentPosition.product_code = productCode;
        documentPosition.barcode = barcode;
        if(serial != null) {
            documentPosition.serial = serial;
        }
        if(serialLot != null) {
            documentPosition.serial_lot = serialLot;
        }
        documentPosition.setSerialDueDate(dueDate);
        if(gs1AnalyseResultForSscc.getSscc() != null && !gs1AnalyseResultForSscc.getSscc().isEmpty()) {
            RequestCreateSscc requestReceiveCreateSscc = new RequestCreateSscc();
            requestReceiveCreateSscc.sscc = gs1AnalyseResultForSscc.getSscc();
            requestReceiveCreateSscc.id_document_head = currentHead.id;
            requestReceiveCreateSscc.id_document_position_list = new ArrayList<>();
            if (currentPosition != null && currentPosition.getId() != null) {
                requestReceiveCreateSscc.id_document_position_list.add(currentPosition.getId());
            }
            requestReceiveCreateSscc.supplier_palette_code = supplierPaletteCode;
            requestReceiveCreateSscc.id_location = currentLocation.id;
            documentPosition.setRequestReceiveCreateSscc(requestReceiveCreateSscc);
            supplierPaletteCode = "";
        }
        RestInterface restInterface = WebService.createService(RestInterface.class,
                "AndroidCommonApi.svc/", this);
        Call<ResponseDocumentPositionDetail> call = restInterface
                .createNewDocumentPosition(documentPosition);
        call.enqueue(new Callback<ResponseDocumentPositionDetail>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetail> call,
                                   Response<ResponseDocumentPositionDetail> response) {
                // A successful reply first merges the returned SSCC data into the head's list when
                // the first entry is active, or else shows the SSCC status warning. It then
                // updates the lists, as a deletion when the server removed the whole position and
                // as a created or changed detail otherwise.
                if (!CommonFunctions.requestIsErrorJson(activity,response,
                        barcode, serial != null && !serial.isEmpty() ? serial : serialLot) && response.body() != null) {
                    if(gs1AnalyseResultForSscc.getSscc() != null && !gs1AnalyseResultForSscc.getSscc().isEmpty() && response.body().ssccList != null &&
                            response.body().ssccList.size() > 0) {
                        if (response.body().ssccList.get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE) {
                            if(currentHead.sscc_list == null)
                                currentHead.sscc_list = new ArrayList<>();

                            // Merge by SSCC id: new ids are appended, known ids get their amount
                            // updated, and an update that finds nothing shows a warning.
                            HashSet<Integer> posList = new HashSet<>();
                            for (RequestSsccData sscc : currentHead.sscc_list) {
                                posList.add(sscc.Id);
                            }

                            for (RequestSsccData sscc : response.body().ssccList) {
                                if(!posList.contains(sscc.Id)) {
                                    currentHead.sscc_list.add(sscc);
                                } else {
                                    if(!DocumentUtility.updateSsccAmountIfFound(currentHead.sscc_list, sscc.Id, sscc.Amount)) {
                                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_amount_not_updated),null, R.drawable.ic_warning_white_48dp,activity, null);
                                        if (!activity.isFinishing())
                                            alert.show(); // show it
                                    }
                                }
                            }

                            // The scanned SSCC is copied into the reply, so
                            // onCreatedDocumentPositionResponse stamps it onto the position's
                            // details that have no SSCC.
                            response.body().sscc = gs1AnalyseResultForSscc.getSscc();
                            Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), gs1AnalyseResultForSscc.getSscc()), Snackbar.LENGTH_SHORT).show();
                        } else {
                            CommonFunctions.getSsccWarning(response.body().ssccList.get(0).Id_status, response.body().ssccList.get(0).Editable,
                                    response.body().ssccList.get(0).Breakdown, gs1AnalyseResultForSscc.getSscc(), activity);
                        }
                        gs1AnalyseResultForSscc = new GS1();
                    }

                    if(response.body().parentPositionDeleted) {
                        onDeletePositionDetailsResponse(response.body());
                    } else {
                        onCreatedDocumentPositionResponse(response.body());
                    }

                    // Type N positions rebuild their SSCC rows after each reply, also removing the
                    // detail the server deleted.
                    if(currentPosition.getIdProductType() == IFC.ProductType.N)
                        updateTypeNDetails(response.body().idDetailDeleted);
                } else {
                    // A rejected write leaves the pending change behind, so it is cleared.
                    diffAmount = BigDecimal.ZERO;
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                diffAmount = BigDecimal.ZERO;
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
        // Clear the scanned barcode
        barcodeFull = null;
        // These are cleared right after enqueueing, before any reply, so the next scan starts
        // without them. The reply handling uses the barcode parameter, not these fields.
        productCode = null;

        if(itemStub != null)
            itemStub.clearAmountCounter();
    }

    private void requestGetStockDataAllSerials(int idProduct, int idLocation) {
        // Only for K products: it loads stock for every lot of the product on the location and
        // adds it to the lot list. A failure is only logged.
        if(currentProduct != null && currentProduct.id_product_type == IFC.ProductType.K) {
            RestInterface restInterface = WebService.createService(RestInterface.class,
                    "AndroidCommonApi.svc/", this);
            Call<List<ResponseStockAllSerials>> call = restInterface
                    .getStockDataAllSerials(idProduct, idLocation, currentHead.id);
            call.enqueue(new Callback<List<ResponseStockAllSerials>>() {
                @Override
                public void onResponse(Call<List<ResponseStockAllSerials>> call,
                                       Response<List<ResponseStockAllSerials>> response) {
                    if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                        if (response.body() != null)
                            lotStub.listAdapter.addStocksToProducts(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<ResponseStockAllSerials>> call, Throwable t) {
                    Log.e("RequestAllSerials", "Failed");
                }
            });
        }
    }

    // WEB SERVICE FOR GETTING DOCUMENT POSITION DETAIL LIST WITH LOCATION
    public void requestGetPositionDetails(int idDocumentPosition, int idDestLocation) {
        // Loads the position's details stored on one destination location. An empty or missing
        // list leaves the screen unchanged.
        RestInterface restInterface = WebService.createService(RestInterface.class,
                "AndroidReceiveApi.svc/", this);
        Call<ResponseDocumentPositionDetailList> call = restInterface
                .getDocumentPositionDetailListWithLocation(idDocumentPosition, idDestLocation);
        call.enqueue(new Callback<ResponseDocumentPositionDetailList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetailList> call,
                                   Response<ResponseDocumentPositionDetailList> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    if(response.body().documentPositionDetailList != null && !response.body().documentPositionDetailList.isEmpty())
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
     * Loads the stored due date for a product's serial or lot, then continues in the lot-as-date
     * flow or the normal lot date flow; both accept a null body. manualClick and serialLot are
     * passed through unchanged.
     */
    public void requestGetSerialDueDate(int idProduct, final String serialCodeEntering, final boolean manualClick, final String serialLot) {
        RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class,
                "AndroidCommonApi.svc/", this);
        Call<ResponseProductSerial> call = restInterface
                .getProductSerialDueDate(idProduct, serialCodeEntering);
        call.enqueue(new Callback<ResponseProductSerial>() {
            @Override
            public void onResponse(Call<ResponseProductSerial> call, Response<ResponseProductSerial> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {

                    if(CommonFunctions.isLotEqualToDueDate(currentProduct)) {

                        showLotEqualsDueDateInput(serialCodeEntering, response.body(), serialLot, manualClick);

                    }
                    else
                        showLotInputs(serialCodeEntering, manualClick, response.body());
                }
            }
            @Override
            public void onFailure(Call<ResponseProductSerial> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Scan-helper stock lookup for a product in the destination warehouse, which blocks the
     * caller. A single stock row of the services bookkeeping type loads the product again instead
     * of showing a list. Otherwise the stock list dialog opens, and an error reply shows nothing.
     */
    private void requestGetStockForProduct(final int idProduct) {
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Map<String, String> queryParams = new HashMap<>();
            if (currentHead != null && currentHead.location_to_id != null) {
                queryParams.put("warehouse_id", String.valueOf(currentHead.location_to_id));
            }
            queryParams.put("product_id", String.valueOf(idProduct));
            queryParams.put("show_error", String.valueOf(false));

            ResponseStockForProductList result = executor.submit(() -> {
                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseStockForProductList> resultResponse = restInterface
                        .getProductStockScanHelper(queryParams);

                Response<ResponseStockForProductList> response = resultResponse.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            }).get();
            if(result == null) return;
            if(result.stockList != null && result.stockList.size() == 1
                    && result.stockList.get(0).id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                requestGetProduct(idProduct, null);
            } else {
                showStockResultsForProduct(result);
            }
        }catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Creates or updates an SSCC, blocking the caller, and does nothing when the reply or its list
     * is empty. When the first entry is active, the data is merged into the head's list as in
     * pushPositionMessageToServer. Every detail with a positive amount and no SSCC then gets the
     * code, and collapseDetailsBySSCCCode merges details that share one. Example: details of 5 and
     * 0 without an SSCC lead to only the 5 being stamped. Any other status shows the SSCC warning.
     */
    private void requestCreateOrUpdateSSCC(String ssccCode, RequestCreateSscc input) {
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            RequestSsccResult result = executor.submit(() -> {
                RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Call<RequestSsccResult> resultResponse = restInterface
                        .createSsccFromReceive(input);

                Response<RequestSsccResult> response = resultResponse.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            }).get();
            if(result == null || result.ssccList == null || result.ssccList.isEmpty()) return;
            if(currentHead.sscc_list == null)
                currentHead.sscc_list = new ArrayList<>();

            if(result.ssccList.get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE) {
                HashSet<Integer> posList = new HashSet<>();
                for (RequestSsccData sscc : currentHead.sscc_list) {
                    posList.add(sscc.Id);
                }

                for (RequestSsccData sscc : result.ssccList) {
                    if(!posList.contains(sscc.Id)) {
                        currentHead.sscc_list.add(sscc);
                    } else {
                        if(!DocumentUtility.updateSsccAmountIfFound(currentHead.sscc_list, sscc.Id, sscc.Amount)) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_amount_not_updated),null, R.drawable.ic_warning_white_48dp,activity, null);
                            if (!activity.isFinishing())
                                alert.show(); // show it
                        }
                    }
                }

                Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), ssccCode), Snackbar.LENGTH_SHORT).show();
                if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                    for(DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                        if(detail.getDetailAmount().compareTo(BigDecimal.ZERO) > 0) {
                            if(detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty())
                                detail.setSSCCCode(ssccCode);
                        }
                    }
                    DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());
                }
                if(currentPosition.getIdProductType() == IFC.ProductType.N)
                    updateTypeNDetails(null);
            } else {
                CommonFunctions.getSsccWarning(result.ssccList.get(0).Id_status, result.ssccList.get(0).Editable
                        ,result.ssccList.get(0).Breakdown, ssccCode, activity);
            }
        }catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * A new location is taken only when none is set yet or the position has no details, so a
     * position with details keeps its location. The product is loaded when not confirmed, from the
     * position's product id or code, else from the current product. The stored details for the
     * location are loaded once the position has an id.
     */
    private void onLocationFound(ResponseLocation newLocation) {
        if(currentLocation == null || !positionHasDetails()) {
            currentLocation = newLocation;
            updateScreenWithCurrentLocation(newLocation);
            if (!productConfirmed) {
                if(currentPosition.getProductId() != null || currentPosition.getProductCode() != null) {
                    requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode());
                } else if(currentProduct != null && currentProduct.code != null && !currentProduct.code.isEmpty()) {
                    requestGetProduct(currentProduct.id, currentProduct.code);
                }
            }

            if(currentProduct != null && currentLocation != null && currentPosition.getId() != null) {
                requestGetPositionDetails(currentPosition.getId(), newLocation.id);
            }
        }
    }

    /**
     * A K product from a scan flagged as an EAN-13 weight code, with no lot, opens the GS1
     * assembler, and the completed data is analysed again as a scan. A product other than the one
     * that already holds details is refused, and the remaining GS1 stages are dropped so its
     * serial is not booked. Otherwise the product becomes current and the screen is updated.
     */
    private void onProductFound(ResponseProduct newProduct) {
        if(newProduct != null && newProduct.id_product_type == IFC.ProductType.K
            && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            // Weight code without lot: let the user complete the GS1 data
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
        } else {
            if (currentProduct != null // if current product is different product
                    && !currentProduct.code.equals(newProduct.code)
                    && positionHasDetails()) {
                // Show error
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error)
                        , null, R.drawable.ic_warning_white_48dp, this, null);
                if (!isFinishing())
                    alert.show(); // show it
                gs1ProcessStages.clear();
            } else {
                currentProduct = newProduct;
                updateScreenWithCurrentProduct(newProduct);
                updateScreenWithProductDefaultLocation(currentProduct);
                updateAmountInPackView(currentProduct);
                changeViewStub(currentProduct.id_product_type);

                if(newProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                    // Do nothing
                } else {
                    // For products that are not services: while the location is still unconfirmed
                    // and the scan helper is on, the product's stock list is offered so a location
                    // can be picked from it. Otherwise a scanned type N product adds its scan
                    // amount.
                    if (!locationConfirmed && CommonFunctions.isScanHelperOn(activity)) {
                        requestGetStockForProduct(currentProduct.id);
                        showStockForLocation = true;
                    } else {
                        // Add the scanned amount
                        if (userInput && newProduct.id_product_type == IFC.ProductType.N) {
                            itemStub.onScanAddAmount();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a product warning when the note, description or technical description is non-empty and
     * its setting is 1. The three share one flag, so at most one of them shows per screen. The
     * certificate notice shows once for products that require a certificate.
     */
    private void checkPantheonWarnings(ResponseProduct newProduct) {
        if((Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_NOTE_WARNING,getApplicationContext()).getIntValue() == 1) && !warningWasShown) {
            if (newProduct.note != null && !newProduct.note.equals("")) {
                showWarningDialog(newProduct);
                warningWasShown = true;
            }
        }

        if((Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_DESCRIPTION_WARNING,getApplicationContext()).getIntValue() == 1) && !warningWasShown) {
            if (newProduct.description != null && !newProduct.description.equals("")) {
                showWarningDialog(newProduct);
                warningWasShown = true;
            }
        }
        if((Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_TECHNICAL_DESCRIPTION_WARNING,getApplicationContext()).getIntValue() == 1) && !warningWasShown) {
            if (newProduct.technical_description != null && !newProduct.technical_description.equals("")) {
                showWarningDialog(newProduct);
                warningWasShown = true;
            }
        }

        if((Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_CERTIFICATE_WARNING,getApplicationContext()).getIntValue() == 1) && !certificateWasShown) {
            if (newProduct.certificate_is_required)
            {
                showCertificatePopup();
                certificateWasShown = true;
            }
        }
    }

    /**
     * The weight warning fires when the weight is null or zero, and the dimension warning when any
     * of length, width or height is null or zero. Each shows at most once per screen.
     */
    private void checkOtherWarnings(ResponseProduct product) {
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_WEIGHT_WARNING, getApplicationContext()).getIntValue() == 1) {
            if (!weightWarningWasShown && (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0)) {
                showWeightPopup();
                weightWarningWasShown = true;
            }
        }

        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_DIMENSION_WARNING, getApplicationContext()).getIntValue() == 1) {
            if (!dimensionWarningWasShown && (product.length == null || product.length.compareTo(BigDecimal.ZERO) == 0 || product.width == null || product.width.compareTo(BigDecimal.ZERO) == 0 || product.height == null || product.height.compareTo(BigDecimal.ZERO) == 0)) {
                showDimensionPopup();
                dimensionWarningWasShown = true;
            }
        }

    }

    /**
     * Blue information alert; the notification preference also triggers sound and vibration.
     */
    private void showCertificatePopup() {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate),
                null, R.drawable.ic_info_outline_white_48dp,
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
     * Cancel/Yes warning: Yes opens the product information screen and Cancel does nothing.
     */
    private void showWarningDialog(ResponseProduct product) {
        AlertDialogMessageInterface admi = content -> requestShowProductInfo(product);
        AlertDialogMessageInterface admi2 = content -> {
        };

        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning),
                null, R.drawable.ic_help_outline_white_48dp,
                activity, admi, admi2, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

        if (!activity.isFinishing()) {
            alert.show();
        }
    }

    private void showWeightPopup() {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight),
                null, R.drawable.ic_info_outline_white_48dp,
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
        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions),
                null, R.drawable.ic_info_outline_white_48dp,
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
     * Shows the product's default location, or hides the label when there is none. When barcode
     * and name are equal only the name is shown; otherwise "barcode - name", for example "A-01 -
     * Shelf A".
     */
    private void updateScreenWithProductDefaultLocation(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.default_location_barcode != null) {
                tvDefaultLocation.setVisibility(View.VISIBLE);
                if (currentProduct.default_location_barcode.equals(currentProduct.default_location_name))
                    tvDefaultLocation.setText(currentProduct.default_location_name);
                else
                    tvDefaultLocation.setText(
                            String.format("%s - %s", currentProduct.default_location_barcode, currentProduct.default_location_name));
            } else {
                tvDefaultLocation.setVisibility(View.GONE);
                tvDefaultLocation.setText("");
            }

        }
    }

    /**
     * The barcode pack amount is shown only when it exceeds one, for example "12". The sum in
     * product packs is shown when the factor is not 1 and the sum is positive: a sum of 3 with a
     * factor of 2.5 shows 7.5. INVISIBLE keeps the row's space, and a null factor leaves the row
     * as it was.
     */
    private void updateAmountInPackView(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.amount_in_pack_for_barcode != null) {
                if (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    rlAmountInPack.setVisibility(View.VISIBLE);
                    tvAmountInPack.setText(currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
                } else
                    rlAmountInPack.setVisibility(View.INVISIBLE);
            }
            if (currentProduct.amount_in_pack_for_product != null) {
                if (currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0) {
                    rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                    tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getSumAmount().multiply(currentProduct.amount_in_pack_for_product)));
                } else
                    rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Merges a created or changed detail into currentPosition through updateOrInsertDetail.
     * addedAmount is the change in the position sum; for example, 10 before and 13 after give 3.
     */
    private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail response) {

        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }
        getStockAmount();

        BigDecimal oldPosQuant = currentPosition.getSumAmount();
        IFC.DetailAction detailAction = this.currentPosition.updateOrInsertDetail(response, currentProduct);
        BigDecimal addedAmount = this.currentPosition.getSumAmount().subtract(oldPosQuant);



        // dodaj sscc vsem detailom v pozicije dokuemnta, ki so od prejšnjega unosa koliëine enim po novem dobili SSCC
        if (response.sscc != null && !response.sscc.isEmpty() && currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
            // Only details with a positive amount receive the code; zero-amount details keep an
            // empty SSCC.
            for (DocumentPositionDetail det : currentPosition.getDocumentPositionDetailsList()) {
                if (det.getDetailAmount().compareTo(BigDecimal.ZERO) > 0 && (det.getSSCCCode() == null || det.getSSCCCode().isEmpty()))
                    det.setSSCCCode(response.sscc);
            }

            //najprej združit artikle po SSCC
            DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());
        }


        // pridobi detail za zaporedno številko/šaržo, ki jo najde po imenu oz. zadnjega iz dokumnta, če vpise artikel
        if (currentPosition.getIdProductType() == IFC.ProductType.K || currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            // For K, S and E positions, the detail whose serial equals the reply's serial becomes
            // current; if none matches, the previous one stays. Other types take the first detail.
            for (DocumentPositionDetail det : currentPosition.getDocumentPositionDetailsList()) {
                if (response != null && response.serial != null && response.serial.equals(det.getSerial())) {
                    currentPositionDetail = det;
                    break;
                }
            }
        } else {
            currentPositionDetail = currentPosition.getDocumentPositionDetailsList().get(0);
        }

        if (currentPosition.getIdProductType() == IFC.ProductType.K) {

            // updateOrInsertDetail reports an insert or an update with a row index, and the
            // adapter is told that the changed row now sits at the top. Example: an update at row
            // 3 becomes a move from 3 to 0 plus a change at 0.
            if (detailAction.getRowAction() == IFC.RowAction.INSERTED) {
                this.lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
            } else if (detailAction.getRowAction() == IFC.RowAction.UPDATED) {
                if (detailAction.getRowIndex() == 0) {
                    this.lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                } else {
                    this.lotStub.rvPosLots.getAdapter().notifyItemMoved(detailAction.getRowIndex(), 0);
                    this.lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                }
            }

            this.lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);

            // The lot stock list is adjusted by the amount this write added.
            UpdateAvailableStockForLOT(currentPositionDetail, response, addedAmount);
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {

            if (detailAction.getRowAction() == IFC.RowAction.INSERTED) {
                this.serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
            } else if (detailAction.getRowAction() == IFC.RowAction.UPDATED) {
                if (detailAction.getRowIndex() == 0) {
                    this.serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                } else {
                    this.serialStub.rvPosSerials.getAdapter().notifyItemMoved(detailAction.getRowIndex(), 0);
                    this.serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                }
            }

            this.serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);
            getStockAmount();
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);

        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            // For type N the target becomes the detail without an SSCC, the per-location amounts
            // are recalculated, and the pending change is cleared.
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());

            getStockAmount();
            //spremeni še skupno količino, da bo lahko ažuriral lokacije
            currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            diffAmount = BigDecimal.ZERO;
        }

        updateAmountInPackView(currentProduct);

    }

    /**
     * Adds diffAmount to the stock row whose serial matches the detail. A serial not yet listed is
     * added from the reply with the reply's detail amount. Example: a stock row of 20 for a lot
     * plus 5 added gives 25, and a deletion passes the negated amount. The stock label is reloaded
     * only when it already shows a number.
     */
    private void UpdateAvailableStockForLOT(DocumentPositionDetail currentPositionDetail, ResponseDocumentPositionDetail res, BigDecimal diffAmount) {
        boolean found = false;
        for (int idx = 0; idx < this.lotStub.listAdapter.getResponseStockList().size(); idx++) {
            if (Objects.equals(this.lotStub.listAdapter.getResponseStockList().get(idx).serial, currentPositionDetail.getSerial())) {
                this.lotStub.listAdapter.getResponseStockList().get(idx).amount = this.lotStub.listAdapter.getResponseStockList().get(idx).amount.add(diffAmount);
                found = true;
                break;
            }
        }

        // the serial is not in the available stock list yet, so add it
        if (!found && res != null) {
            ResponseStockAllSerials st = new ResponseStockAllSerials();
            st.serial = res.serial;
            st.amount = res.detail_amount;
            this.lotStub.listAdapter.getResponseStockList().add(st);
        }

        if (CommonFunctions.newBigDecimal(stockAmount.getText().toString()) != null) {
            getStockAmount();
        }
    }


    /**
     * Fills the position from the loaded details, merges details by SSCC, and sets positionAction
     * to 12 when the first detail is saved. It then refreshes the layout for the product type; for
     * type N it also picks the target detail and rebuilds the SSCC rows.
     */
    private void onShowDocumentPositionDetailListResponse(ResponseDocumentPositionDetailList response) {

        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
        }

        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }


        currentPosition.fillDetails(response.documentPositionDetailList);

        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());


        if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() > 0 && currentPosition.getDocumentPositionDetailsList().get(0).getId() != null) {
            positionAction = 12;
        }

        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct,  lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);

        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);

        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
            }
            updateTypeNDetails(null);
        }

    }

    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail response) {

        // removedAmount is the new sum minus the old one, so it is negative when an amount is
        // removed: 10 before and 7 after give -3.
        BigDecimal oldPosQuant = currentPosition.getSumAmount();
        BigDecimal removedAmount = response.positionSumAmount.subtract(oldPosQuant);

        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            if (lotStub != null && lotStub.listAdapter != null) {

                // The loop reads the checked items, so it must run before removeSelected drops
                // those rows.
                for (DocumentPositionDetail det : lotStub.listAdapter.getCheckedItems()) {
                    UpdateAvailableStockForLOT(det, null, det.getDetailAmount().negate());
                }

                lotStub.listAdapter.removeSelected();
                getStockAmount();
                //spremeni še skupno količino, da bo lahko ažuriral lokacije
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.refreshDetailSumAmountView(response.positionSumAmount, currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
            }
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            if (serialStub != null && serialStub.listAdapter != null) {
                // dobi količino iz skladiša na novo
                getStockAmount();
                serialStub.listAdapter.removeSelected();
                //spremeni še skupno količino, da bo lahko ažuriral lokacije
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.refreshDetailSumAmountView(response.positionSumAmount, currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
            }
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            if (itemStub != null) {

                // The type N sum is adjusted here, and below it is set to the reply's sum in any
                // case.
                currentPosition.setSumAmount(currentPosition.getSumAmount().add(removedAmount));
                getStockAmount();
                //spremeni še skupno količino, da bo lahko ažuriral lokacije
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.refreshDetailSumAmountView(response.positionSumAmount, currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            }
        }

        // When the server removed the whole position, its id and details are cleared so the next
        // write creates a new position.
        if (response.parentPositionDeleted) {
            currentPosition.setId(null);
            diffAmount = BigDecimal.ZERO;
            currentPositionDetail = new DocumentPositionDetail();
            currentPosition.getDocumentPositionDetailsList().clear();
        }

        currentPosition.setSumAmount(response.positionSumAmount);
        updateAmountInPackView(currentProduct);

        // Returns to the default menu, leaving delete mode.
        currentMenu = defaultMenu;
        this.invalidateOptionsMenu();
    }

    /**
     * Routes a classified code. A location code is loaded unless the head's destination has
     * location_to_blockade 1, and a product code is loaded. Any other code, including manual
     * entries marked 0, is taken as a serial or lot once both are confirmed and the product is not
     * type N. Anything left shows an error naming the code.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation) {
        // OBJECT_LOCATION == 2
        if (productOrLocation.scanned_object == 2 && currentHead.location_to_blockade != 1) {
            requestGetLocation(productOrLocation.scanned_content);
        }
        // OBJECT_PRODUCT == 1
        else if (productOrLocation.scanned_object == 1) {
            requestGetProduct(null, productOrLocation.scanned_content);
        }
        else if (locationConfirmed && productConfirmed && currentProduct.id_product_type != IFC.ProductType.N) {
            inputSerialOrLot(productOrLocation);

        } else {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(productOrLocation.scanned_content)),
                    null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alert.show();
            }
        }
    }

    /**
     * Same routing as processSerialOrLOTInput, but for a code classified by the server. For E
     * products the due date is the scan's GS1 date, or else the detail's stored date.
     */
    private void inputSerialOrLot(ResponseProductOrLocation productOrLocation) {


        if (currentProduct.id_product_type == IFC.ProductType.K) {
            requestGetSerialDueDate(currentProduct.id, productOrLocation.scanned_content, false, null);
        } else if (currentProduct.id_product_type == IFC.ProductType.S) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            requestCreateNewDocumentPosition(BigDecimal.ONE, productOrLocation.scanned_content, productOrLocation.scanned_content, null, null);
        } else if (currentProduct.id_product_type == IFC.ProductType.E) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            String predefinedValue = currentPositionDetail.getSerialLot();
            Date currDueDate = currentPositionDetail.getSerialDueDate();
            InputDetailDialog.DialogListener callback = serialLotValue -> {
                if (serialLotValue != null && !serialLotValue.isEmpty()) {
                    Date dueDate = (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null) ? null : gs1AnalyseResult.getSerialDueDate();
                    dueDate = (dueDate == null) ? currDueDate : dueDate;
                    showSerialLotDateInput(productOrLocation.scanned_content, dueDate, serialLotValue);
                }
            };

            InputDetailDialog inputDetailDialog = new InputDetailDialog(this,
                    currentProduct,
                    callback);
            inputDetailDialog.setPredefinedValue(predefinedValue);
            inputDetailDialog.show();
        }
    }

    /**
     * Shows the stock rows when the list is allowed and not empty. Picking a row loads that
     * location and, when no product is loaded yet, the row's product.
     */
    private void showStockResultsForProduct(ResponseStockForProductList stockForProductList) {

        if (showStockForLocation && stockForProductList != null && stockForProductList.stockList != null && stockForProductList.stockList.size() > 0) {

            // Show stock list
            AlertDialogStockListRowClicked rowClicked = item -> {
                // Request location, since we now know which location to request.
                requestGetLocation(item.location_code);
                if(currentProduct == null){
                    requestGetProduct(null, item.product_code);
                }
            };
            CommonFunctions.getStockListDialog(activity, stockForProductList, rowClicked).show();

        }
    }

    /**
     * The location can be picked by hand only while the position has no details. The dialog is
     * limited to the destination warehouse and this document head.
     */
    @OnClick(R.id.content_receive_from_production_position_details_ll_location_details)
    public void onLocationClick() {
        if (!positionHasDetails()) {
            InputLocationDialog.DialogListener locationListener = (barcode, position) -> requestGetLocation(barcode);
            InputLocationDialog inputLocationDialog = new InputLocationDialog(currentHead.location_to_id, Integer.valueOf(currentHead.id), this, locationListener);
            inputLocationDialog.show();
        }
    }

    /**
     * The product can be picked by hand only while the position has no details; the dialog
     * receives the current location's barcode.
     */
    @OnClick(R.id.content_receive_from_production_position_details_ll_item_details)
    public void onItemClick() {
        if (!positionHasDetails()) {
            InputProductDialog.DialogListener
                    productListener = (productId) -> requestGetProduct(productId, null);

            String locationBarcode = currentLocation != null ? currentLocation.barcode : null;
            InputProductDialog inputItemDialog = new InputProductDialog(this, locationBarcode, currentHead.location_to_id, productListener);
            inputItemDialog.show();
        }
    }

    /**
     * Manual entry of a serial or lot. The GS1 result is reset so a count or date from an earlier
     * scan does not feed into amounts, and both confirmations are required. Lot-as-date products
     * go to the date flow. Others get an input dialog while the position has no details; its text
     * is passed on as a code of kind 0, so onCheckIfProductOrLocation treats it as a serial or
     * lot. With details, only the one-lot message shows.
     */
    private void showManualDetailInput() {
        gs1AnalyseResult = new GS1();   // reset

        // Check if location and product have already been verified prior
        if (locationConfirmed && productConfirmed) {

            fabMenu.close(true);

            if (CommonFunctions.isLotEqualToDueDate(currentProduct)) // lot = due date
                showLotEqualsDueDateInput(null, null, null, true);
            else {
                if (currentPosition == null || currentPosition.getDocumentPositionDetailsList().size() == 0) {
                    // Listener to scanned content
                    InputDetailDialog.DialogListener dialogListener = scanned_content -> {
                        if (scanned_content != null && !scanned_content.isEmpty()) {
                            ResponseProductOrLocation productOrLocation = new ResponseProductOrLocation();
                            productOrLocation.scanned_object = 0;
                            productOrLocation.scanned_content = scanned_content;

                            onCheckIfProductOrLocation(productOrLocation);
                        }
                    };
                    // Dialog for manual input of the detail
                    InputDetailDialog dialog;
                    if (currentProduct.id_product_type == IFC.ProductType.E) // Serijska stevilka
                        dialog = new InputDetailDialog(this, currentProduct, dialogListener, getString(R.string.dialog_input_detail_hint_serial));
                    else
                        dialog = new InputDetailDialog(this, currentProduct, dialogListener);
                    dialog.show();
                } else {
                    // Only one LOT allowed
                    AlertDialog alert = new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.only_one_lot_allowed_message))
                            .setNeutralButton(R.string.ok, null)
                            .show();
                }
            }


        }
    }

    /**
     * Loads the stock of the current product on the current location through the repository. The
     * label is set on the main thread and shows "/" when no amount comes back.
     */
    private void getStockAmount() {
        String baseUrl = CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/");
        WMSApi wmsApi = WMSApi.Companion.invoke(baseUrl, this);
        WMSRepository wmsRepository = new WMSRepository(wmsApi);

        wmsRepository.getStockAmount(currentProductId, currentLocationId, Coroutines.INSTANCE.getContinuation((amount, e) -> {
            activity.runOnUiThread(() -> {
                stockAmount.setText(amount != null ? amount.stripTrailingZeros().toPlainString() : "/");
            });
        }));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Web service requests
    ///////////////////////////////////////////////////////////////////////////

    private List<ResponseSsccData> RequestSSCCDetails(String content) {
        // Loads the contents of one SSCC, blocking the caller; it returns null on an error, an
        // empty list or an exception.
        List<ResponseSsccData> result = null;
        ExecutorService es = Executors.newFixedThreadPool(1);
        try {
            result = es.submit(() -> {
                Call<List<ResponseSsccData>> callService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).requestSsccDetails(content);
                Response<List<ResponseSsccData>> response = callService.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                    return response.body();

                return null;
            }).get();

            if (result == null || result.isEmpty())
                return null;
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        } finally {
            es.shutdown();
        }
        return result;
    }

    /**
     * Blocks while asking whether the worker has a document ERP setting. A true reply shows the
     * stock transfer menu item, and an error leaves it hidden.
     */
    public void checkIfWorkerHasDocumentErpSetting() {
        ExecutorService es = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean  result = es.submit(() -> {
                Call<ResponseBoolean > callService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5);
                Response<ResponseBoolean > response = callService.execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return null;
                return response.body();
            }).get();

            if (result != null) {
                actionStockTransferMenuOptionVisible = result.boolVal;
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            es.shutdown();
        }
    }


    /**
     * Reloads the head's SSCC list, blocking the caller. The server's list replaces the old one,
     * and a null reply keeps the old list.
     */
    public void getSsccList() {
        ExecutorService es = Executors.newFixedThreadPool(1);
        try {
            List<RequestSsccData> list  = es.submit(() -> {
                Call<List<RequestSsccData>> callService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getSsccList(currentHead.id, null, null, false);
                Response<List<RequestSsccData>> response = callService.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                    return response.body();

                return null;
            }).get();

            if (list != null) {
                if (currentHead.sscc_list == null) {
                    currentHead.sscc_list = new ArrayList<>();
                }
                currentHead.sscc_list = list;
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            es.shutdown();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // SERIAL STUB
    ///////////////////////////////////////////////////////////////////////////

    private void serialStubOnRowClicked(String serial) {
    }

    /**
     * Views and adapter of the serial layout, built when changeViewStub first inflates it.
     */
    public class SerialStub {
        @BindView(R.id.content_receive_from_production_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_from_production_position_details_by_serial_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_from_production_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_receive_from_production_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;
        public DocumentPositionsSerialsRecyclerAdapter listAdapter;

        public SerialStub(View serialStubView) {
            ButterKnife.bind(this, serialStubView);

            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(serialStubView.getContext()));
            // The adapter is built on the position's detail list, so that list is created first
            // when missing.
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }

            this.listAdapter = new DocumentPositionsSerialsRecyclerAdapter(serialStubView.getContext(), currentPosition.getDocumentPositionDetailsList());
            this.rvPosSerials.setAdapter(this.listAdapter);


            // Set listeners
            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener listener1 = detail -> {
                // Selection changes update the title count and switch to the delete menu while
                // checkboxes are shown, or back to the default menu when they are not. The menu is
                // rebuilt only when it actually changes.
                changeToolBarText();
                if (listAdapter.getCheckBoxVisibility()) {
                    newMenu = R.menu.menu_position_details_delete;
                } else {
                    newMenu = defaultMenu;
                }

                if (newMenu != currentMenu) {
                    currentMenu = newMenu;
                    invalidateOptionsMenu();
                }
            };

            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener listener2 = detail -> {
                // Tapping an SSCC row loads that SSCC's contents, blocking the caller, and lists
                // them in a dialog. Other rows of E products go to serialStubOnRowClicked.
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    // Show SSCC content dialog
                    List<ResponseSsccData> response = RequestSSCCDetails(detail.getSSCCCode());
                    if (response != null) {
                        SSCCContentAdapter ssccreceiveAdapter = new SSCCContentAdapter(response);
                        AlertDialog ad = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, ssccreceiveAdapter);

                        if (!activity.isFinishing()) {
                            ad.show();
                        }
                    }
                } else {
                    if (currentProduct.id_product_type == IFC.ProductType.E) { // Serijska stevilka
                        serialStubOnRowClicked(detail.getSerial());
                    }
                }
            };

            listAdapter.setListeners(listener2, listener1);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // LOT STUB
    ///////////////////////////////////////////////////////////////////////////

    public class LotStub {
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;
        @BindView(R.id.content_receive_from_production_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_from_production_position_details_by_lot_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_from_production_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_receive_from_production_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        public DocumentPositionsLotsRecyclerAdapter listAdapter;

        /**
         * Sets up the lot list on the position's details, with a header decoration and the same
         * selection handling as the serial list.
         */
        public LotStub(View lotStubView) {
            ButterKnife.bind(this, lotStubView);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(lotStubView.getContext()));
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }

            this.listAdapter = new DocumentPositionsLotsRecyclerAdapter(lotStubView.getContext(), currentPosition.getDocumentPositionDetailsList());
            // After a row moves, the decorations are invalidated in a later pass of the message
            // loop, so the lot headers are redrawn for the new order.
            this.listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });
            this.rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            this.rvPosLots.setAdapter(this.listAdapter);

            // Listener to update values
            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener listener1 = detail -> {
                changeToolBarText();
                if (listAdapter.getCheckBoxVisibility()) {
                    newMenu = R.menu.menu_position_details_delete;
                } else {
                    newMenu = defaultMenu;
                }

                if (newMenu != currentMenu) {
                    currentMenu = newMenu;
                    invalidateOptionsMenu();
                }
            };

            // Listener for row clicks, needed to show dialog
            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener listener2 = detail -> {
                // Tapping an SSCC row lists that SSCC's contents. Any other row reloads the lot's
                // due date and opens the date picker as a manual edit.
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    // Show SSCC content dialog
                    List<ResponseSsccData> response = RequestSSCCDetails(detail.getSSCCCode());
                    if (response != null) {
                        SSCCContentAdapter ssccreceiveAdapter = new SSCCContentAdapter(response);
                        AlertDialog ad = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, ssccreceiveAdapter);

                        if (!activity.isFinishing()) {
                            ad.show();
                        }
                    }
                } else {
                    lotStubOnLotClicked(detail.getSerial());
                }
            };

            // Listener for tvCount (LOT list count) value
            DocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener listener3 = integer -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), integer));

            this.listAdapter.setListeners(listener2, listener1, listener3);
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // ITEM STUB
    ///////////////////////////////////////////////////////////////////////////

    public class ItemStub {
        @BindView(R.id.content_receive_from_production_position_details_by_item_tv_amount_counter)
        TextView tvCounter;
        @BindView(R.id.content_receive_from_production_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_receive_from_production_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_from_production_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_receive_from_production_position_details_by_item_ib_add)
        ImageButton ibAdd;
        @BindView(R.id.content_receive_from_production_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_from_production_position_details_by_item_ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.content_receive_from_production_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;
        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        /**
         * Clears the pending-change counter after a send, or when nothing changed.
         */
        public void clearAmountCounter() {
            tvCounter.setText("");
        }

        /**
         * A tap on the amount opens the keyboard. Minus and plus change the amount by the steps
         * from LimitAmountOnPositionByPackages, which is called with true for the decrement and
         * false for the increment.
         */
        public ItemStub(View itemStubView) {
            ButterKnife.bind(this, itemStubView);

            llAmount.setOnClickListener((view) -> {
                ClickUtils.preventTwoClick(view);
                itemStubOnAmountClick();

            });

            ibRemove.setOnClickListener(view -> {
                BigDecimal increment = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(increment, null);
            });

            ibAdd.setOnClickListener(view -> {
                BigDecimal increment = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(increment, null);
            });

            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(itemStubView.getContext()));

            // Starts with an empty list; updateTypeNDetails later sets a new adapter holding the
            // SSCC rows.
            this.listAdapter = new DocumentPositionsItemsRecyclerAdapter(itemStubView.getContext(), new ObservableArrayList<>());
            this.listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    new Handler().post(() -> rvPosSSCC.invalidateItemDecorations());
                }
            });
            this.rvPosSSCC.addItemDecoration(new PositionDetailsSSCCHeaderDecoration(activity));
            this.rvPosSSCC.setAdapter(this.listAdapter);
        }

        /**
         * A scan of a type N product adds 1 when the pack setting is 0. Otherwise it adds the
         * barcode pack amount when that exceeds one, else 1. Example: with the setting on, a pack
         * of 6 adds 6.
         */
        public void onScanAddAmount() {
            if (currentProduct != null) {
                // Add 1 when PACKAGE option is not selected, otherwise PACKAGE_AMOUNT
                if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_PACK_AMOUNT_ON_POSITION, getApplicationContext()).getIntValue() == 0) {
                    itemStubOnChangeAmount(BigDecimal.ONE, null);
                } else {
                    itemStubOnChangeAmount(currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ONE, null);
                }
            }
        }
    }
}
