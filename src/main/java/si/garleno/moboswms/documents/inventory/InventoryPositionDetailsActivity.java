/*
 * Records inventory counts for one product at one location within an inventory document and sends
 * every change to the inventory REST service. onCreate reads the document head and any position,
 * product, location or forwarded GS1 analysis from the saved state or the intent, then resolves
 * the location and product through server lookups. Lot, serial and amount input only act once both
 * are confirmed. Scans arrive through dispatchKeyEvent or BarcodeScanFlow into
 * barcodeScannerFired, which routes them to SSCC booking, product or location lookup, or lot and
 * serial entry; every amount change goes through requestCreateNewInventoryPosition. The fields
 * currentPosition, currentProduct, currentLocation and currentPositionDetail are shared by all
 * handlers, and moving to another position finishes this instance and starts a new one with fresh
 * extras.
 */
package si.garleno.moboswms.documents.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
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
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.HelpActivity;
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
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapterheaders.PickingPositionDetailsLOTHeaderDecoration;
import si.garleno.moboswms.adapterheaders.PositionDetailsSSCCHeaderDecoration;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.adapters.InventoryPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.InventoryPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.adapters.SSCCContentAdapter;
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.DocumentPositionItemSSCC;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.InventoryPosition;
import si.garleno.moboswms.domain.InventoryPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestInventoryPosition;
import si.garleno.moboswms.domain.request.RequestInventoryPositionDetailIds;
import si.garleno.moboswms.domain.request.RequestInventorySscc;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.domain.response.ResponseInventoryPosition;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionDetail;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionHistory;
import si.garleno.moboswms.domain.response.ResponseInventorySscc;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;

/**
 * The three stub holders (ItemStub, LotStub, SerialStub) are inner classes, so their listeners
 * read and change the activity's current position, product and menu state directly. The show*Stub
 * methods keep at most one stub layout visible, chosen by changeViewStub from the product type.
 */
public class InventoryPositionDetailsActivity extends AppCompatActivity {

    @BindView(R.id.fab_inventory_position_details)          FloatingActionButton fabAddPosition;
    @BindView(R.id.activity_inventory_position_details_toolbar_title) TextView toolbarTitle;
    /**
     * Visible only while a detail filter is active. Its menu button calls FilterDetails(0), which
     * restores the unfiltered list and hides the button again.
     */
    @BindView(R.id.fab_menu_inventory_position_details_cancel_filter) FloatingActionMenu fabCancelFilter;
    @BindView(R.id.fab_menu_inventory_position_details)               FloatingActionMenu fabMenu;

    // COMMON
    @BindView(R.id.stub_inventory_position_details_by_item)  ViewStub vsItem;
    /**
     * The three ViewStubs hold the item, lot and serial layouts. changeViewStub inflates each one
     * at most once, and the show*Stub methods keep only one of them visible.
     */
    @BindView(R.id.stub_inventory_position_details_by_lot)   ViewStub vsLot;
    @BindView(R.id.stub_inventory_position_details_by_serial)  ViewStub vsSerial;
    @BindView(R.id.fab_inventory_position_details_add_serial) FloatingActionButton fabAddSerial;

    /**
     * Tells the user what to scan next. setFocusToTvAction moves focus here before each scan is
     * handled.
     */
    @BindView(R.id.content_inventory_position_details_common_tv_action)                   TextView tvAction;
    @BindView(R.id.content_inventory_position_details_common_ll_location)                 LinearLayout llLocation;
    @BindView(R.id.content_inventory_position_details_common_tv_location_code)            TextView tvLocationCode;
    /**
     * Shows the product's default location, either as barcode and name or, when both are equal, as
     * the name alone. It is hidden when the product has no default location.
     */
    @BindView(R.id.content_inventory_position_details_common_tv_default_location_title)   TextView tvDefaultLocation;
    @BindView(R.id.content_inventory_position_details_common_tv_location_title)           TextView tvLocationTitle;
    @BindView(R.id.content_inventory_position_details_common_rl_item)                     RelativeLayout rlItem;
    @BindView(R.id.content_inventory_position_details_common_tv_item_code)                TextView tvItemCode;
    @BindView(R.id.content_inventory_position_details_common_tv_item_name)                TextView tvItemName;
    @BindView(R.id.content_inventory_position_details_common_tv_measure_unit)             TextView tvMeasureUnit;
    /**
     * Holds a static title unless the display setting for custom product field 1 is on;
     * updateScreenWithCurrentProduct then puts that field here.
     */
    @BindView(R.id.content_inventory_position_details_by_serial_tv_item_title)            TextView tvItemTitle;

    /**
     * updateAmountInPackView fills the pack views. This one shows the barcode pack size; the
     * product-pack view shows the position sum multiplied by the product pack size.
     */
    @BindView(R.id.content_inventory_position_details_tv_amount_in_package)               TextView tvAmountInPack;
    @BindView(R.id.content_inventory_position_details_rl_amount_in_pack_for_product)      RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_inventory_position_details_tv_amount_in_package_for_product)   TextView tvAmountInPackForProduct;

    @BindView(R.id.content_inventory_position_details_rl_amount_in_pack)                  RelativeLayout rlAmountInPack;

    /**
     * Characters typed by a keyboard-wedge scanner collect here until Enter is pressed.
     * dispatchKeyEvent empties the buffer after each fired scan.
     */
    public String scanBuffer = "";
    /**
     * Time of the last accepted close-document click, taken from SystemClock.elapsedRealtime. A
     * second click within one second of it is dropped.
     */
    private long mLastClickTime;

    GS1Parser gs1Parser = new GS1Parser();

    /**
     * Amount change for a type N position that is counted on screen but not yet confirmed by the
     * server. Pushes, refusals and errors reset it to zero.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;

    /**
     * currentMenu is the resource inflated by onCreateOptionsMenu. It becomes the delete menu
     * while list checkboxes are shown and returns to defaultMenu afterwards.
     */
    int defaultMenu = R.menu.menu_inventory_position_details;
    int currentMenu = R.menu.menu_inventory_position_details;
    /**
     * Scratch value computed by the stub selection listeners. It is compared with currentMenu so
     * that the menu is rebuilt only when it actually changes.
     */
    int newMenu = defaultMenu;

    /**
     * Set to this in onCreate. Callbacks and inner classes use it as the context for dialogs and
     * requests.
     */
    Activity activity;

    public InventoryPosition currentPosition;
    public InventoryPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    public ResponseLocation currentLocation;
    public ResponseInventoryHead currentHead;
    /**
     * Location barcode forwarded from a previous instance. It is used to reload the location when
     * the opened position has no details yet.
     */
    public String navigatedLocationBarcode;
    /**
     * Result of the latest GS1 parse. Later steps also write the lot, serial, GTIN and count into
     * it, so it carries the pending scan through lookups and dialogs.
     */
    private GS1 gs1AnalyseResult = new GS1();
    /**
     * GS1 analysis forwarded in the extras after navigation. onLocationFound replays it once both
     * location and product are confirmed and then sets it to null.
     */
    private GS1 gs1AnalyseFromExtras = new GS1();

    /**
     * Keeps a second lot date picker or lot amount step from opening while one is already open.
     * Each dialog's confirm or cancel path sets it back to true.
     */
    private boolean allowShowLotDateInput = true;
    /**
     * The same guard for the serial-lot date picker used by type E serials.
     */
    private boolean allowShowSerialLotDateInput = true;
    /**
     * Position id taken from the extras. When present, onCreate skips all other setup and asks the
     * server to navigate to that position.
     */
    public String positionId;

    /**
     * Becomes true when a barcode is scanned or a forwarded analysis is replayed. onProductFound
     * adds a scan amount for type N only when it is set.
     */
    private boolean userInput = false;
    /**
     * Lets the first PROCESS_SERIAL stage run even when its code matches an alternate barcode. It
     * is cleared after that first use.
     */
    private boolean firstLoad = true;

    /**
     * Changed only by setLocationStyle and setProductStyle: InputAccepted makes it true and every
     * other style makes it false. Lot, serial and amount input need both flags.
     */
    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    /**
     * Ordered queue of GS1 steps for the current scan. processGS1 takes the head of the queue, and
     * requestGetProduct calls processGS1 again after a product is found, so the stages run one
     * after another.
     */
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    /**
     * The sign of this value chooses the forward or backward slide when a navigated position
     * opens. clearNavigatePosition sets it back to 0.
     */
    public int navigatePositionLocation;
    /**
     * Passed unchanged from the extras to FinalEdit when the document is closed.
     */
    private boolean fragile;
    /**
     * If it is set when a location is found and the product is already confirmed, this amount is
     * added to the item counter at once.
     */
    private BigDecimal mAddAmountAutomatically;

    /**
     * Detail action code from the extras. The value 11 makes onCreate leave the location awaiting
     * confirmation instead of loading the position's details.
     */
    int positionAction = 12;
    /**
     * Location filter sent when position details are loaded. onCreate sets it to -1, and only a
     * value above 0 shows the cancel-filter button.
     */
    int locationFilter = -1;

    /**
     * False while pushPositionMessageToServer is working. itemStubOnChangeAmount checks it, so a
     * change made in that time goes into the buffer instead of starting another push.
     */
    Boolean doneSendingAddAmountRequest = true;
    /**
     * Amount and barcode pairs recorded while a push runs. Every exit of
     * pushPositionMessageToServer clears the list.
     */
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    /**
     * Each stub holder is created when its layout is first inflated and stays null until then.
     * Code that touches a stub must therefore know which product type it belongs to.
     */
    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;

    /**
     * Cancelled and replaced on every type N amount change, so only the last change within one
     * second reaches the server.
     */
    ScheduledFuture<?> scheduledFuture; //Running task holder
    /**
     * Single-thread scheduler for the delayed type N push. createEvents creates it and onDestroy
     * shuts it down.
     */
    private ScheduledExecutorService scheduleTaskExecutor;

    /**
     * Copy of the GS1 analysis taken just before navigation. onNavigatePositionResponse can then
     * forward it even though gs1AnalyseResult has been reset.
     */
    GS1 storedGS1Analyse;

    /**
     * The amount dialog currently in use. A new one is built only when none exists or the old one
     * is no longer showing, which prevents stacked dialogs.
     */
    MultiAmountInput keyboard;

    /**
     * Receives the FinalEdit result. RESULT_OK returns to the document list, the fallback code
     * switches to the legacy close and retries, and a loading error is shown with the message from
     * the result data.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    callDocumentsActivity();
                } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
                    // The flag is stored before closeDocument is called again. The retry therefore
                    // takes the legacy branch and closes through requestCloseDocument instead of
                    // relaunching FinalEdit.
                    Session.setLegacyCloseMethod(true, getApplicationContext());
                    closeDocument();
                } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
                    // Stays empty when the result carries no data, so the alert then shows only
                    // its title.
                    String s = "";
                    if (result.getData() != null) {
                        s = result.getData().getStringExtra("ERROR_MESSAGE");
                    }
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), s
                            , R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                }
            }
    );

    @Override
    protected void attachBaseContext(Context base) {
        // The language comes from the pref_header_language preference and falls back to the device
        // language. The value "default" also means the device language.
        String language = PreferenceManager.getDefaultSharedPreferences(base).getString("pref_header_language", Locale.getDefault().getLanguage());
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        Context newContext;
        // Wrapping the base context here applies the chosen locale to every resource string this
        // activity loads.
        newContext = ContextWrapper.wrap(base, new Locale(language));
        super.attachBaseContext(newContext);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Scanner input arrives as key events. When the hook is enabled, printable characters are
        // buffered and the Enter key ends the barcode.
        if (IFC.scanDispatchHookEnabled) {
            int keyCode = event.getKeyCode();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // A key-down Enter with a non-empty buffer is consumed so that the focused view
                // does not act on it. The scan itself fires on Enter key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty())
                        return true;
                } else if (event.getUnicodeChar(event.getMetaState()) != 0) {
                    // Only keys with a printable Unicode value are appended. Keys that map to 0,
                    // such as bare modifiers, are skipped.
                    char c = (char) event.getUnicodeChar(event.getMetaState());
                    scanBuffer += String.valueOf(c);
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Example: the keys A, B, C and then Enter give scanBuffer "ABC". That value is
                // passed once to barcodeScannerFired and the buffer is cleared.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        setFocusToTvAction();
                        barcodeScannerFired(scanBuffer);
                        scanBuffer = "";
                        return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Moves focus to the action text so that no input view keeps the key events that follow.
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
        setContentView(R.layout.activity_inventory_position_details);
        ButterKnife.bind(this);

        // A saved state takes priority over the launching intent. Both use the same keys, so the
        // rest of onCreate reads them the same way.
        Bundle extras = savedInstanceState;

        if (extras == null) {
            extras = getIntent().getExtras();
        }

        activity = this;
        Toolbar toolbar = findViewById(R.id.activity_inventory_position_details_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Keys missing from the bundle come back as null, 0 or false. The saved state holds only
        // the position, head, location and product, so a restore leaves positionAction at 0 and
        // the forwarded GS1 analysis null.
        if (extras != null) {
            positionId = extras.getString("POSITION_ID");
            currentPosition = extras.getParcelable("DOCUMENT_POSITION");
            currentHead = extras.getParcelable("DOCUMENT_HEAD");
            currentProduct = extras.getParcelable("PRODUCT");
            navigatedLocationBarcode = extras.getString("LOCATION_BARCODE");
            positionAction = extras.getInt("POSITION_DETAIL_ACTION");
            currentLocation = extras.getParcelable("LOCATION");
            locationFilter = -1;
            gs1AnalyseFromExtras = extras.getParcelable("GS1_ANALYSE");
            fragile = extras.getBoolean("FRAGILE");
        }

        // createEvents must run before any lookup, because it creates the scheduler used by type N
        // pushes and clears the display texts.
        createEvents();

        // There are three start paths. A position id navigates to that position, a known position
        // is reloaded, and with no position a new one starts from a product, a location or the
        // remembered ground location.
        if (positionId == null) {

            if (currentPositionDetail == null)
                currentPositionDetail = new InventoryPositionDetail();


            if (currentPosition == null) {

                currentPosition = new InventoryPosition();

                // A product from the extras is looked up first. Both boxes stay yellow until their
                // lookups confirm them.
                if (currentProduct != null) {
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                    requestGetProduct(currentProduct.id, null);
                } else if (currentLocation != null) {
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                    requestGetLocation(currentLocation.id);
                } else {
                    // When the document's location has no descendants, its barcode is remembered
                    // as the ground location. The next line then picks it up and loads it
                    // automatically.
                    if (currentHead != null && !currentHead.location_has_descendants && currentHead.location_barcode != null)
                        CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.INVENTORY_GROUND_LOCATION_BARCODE, currentHead.location_barcode, activity);

                    // A remembered ground-location barcode is loaded at once. Without one, the
                    // user must scan or pick a location.
                    String barcode = CommonFunctions.getGroundLocationBarcode(IFC.GroundLocationSharedPreferences.INVENTORY_GROUND_LOCATION_BARCODE, activity, currentHead);
                    if (barcode != null)
                        requestGetLocation(barcode);
                    else
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                }
            } else {
                // For an existing position the product is always reloaded. Its details are loaded
                // unless the action code is 11, in which case the location waits for the user.
                requestGetProduct(currentPosition.getProductId(), null);
                if(positionAction == 11){
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                }else
                    requestGetPositionDetails(currentPosition.getId(), locationFilter);

                setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
            }
        } else
            requestPositionNavigation(Integer.parseInt(positionId), 0);
    }

    @Override
    protected void onSaveInstanceState (Bundle outState){

        // A position without an id is not saved. After recreation, onCreate therefore starts a new
        // position rather than reopening an unsaved one.
        if (currentPosition != null && currentPosition.getId() != null)
            outState.putParcelable("DOCUMENT_POSITION", currentPosition);

        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        outState.putParcelable("LOCATION", currentLocation);
        outState.putParcelable("PRODUCT", currentProduct);

        super.onSaveInstanceState(outState);
    }

    private void createEvents(){

        // Both fabs pass a quick second tap to ClickUtils.preventTwoClick before acting.
        fabAddPosition.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            showManualDetailInput();
        });

        fabMenu.setOnMenuButtonClickListener(view -> onFabMenuClicked());

        fabCancelFilter.setOnMenuButtonClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            FilterDetails(0);
        });

        // Sets the prompt that asks for a location or product and empties the code, name, location
        // and unit texts before any lookup fills them.
        clearScannAction();

        // One thread is enough, because each new type N change cancels the previously scheduled
        // push.
        scheduleTaskExecutor= Executors.newScheduledThreadPool(1);
    }

    /**
     * For type N products the main fab adds a new position directly. For other types it opens or
     * closes the fab menu, and with no product it does nothing.
     */
    private void onFabMenuClicked(){

        if(currentProduct != null){
            if(currentProduct.id_product_type == IFC.ProductType.N)
                onFabAddNewPositionClicked();
            else {

                if(fabMenu.isOpened())
                    fabMenu.close(true);
                else
                    fabMenu.open(true);
            }
        }
    }

    /**
     * Starts a fresh instance for the next position, but only once a product is known. A current
     * location is passed to the new instance only when its type is 2.
     */
    private void onFabAddNewPositionClicked(){

        if(currentProduct != null){

            if(currentLocation != null && currentLocation.id_location_type == 2)
                restartActivity(currentLocation);
            else
                restartActivity();
        }
    }

    private void restartActivity(int animationIn, int animationOut){

        restartActivity(null, animationIn, animationOut);
    }

    private void restartActivity(ResponseLocation location){

        restartActivity(location, R.anim.slide_in, R.anim.slide_out);
    }

    private void restartActivity(){

        restartActivity(null,R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * finish runs before the new instance starts, so back navigation does not return to the old
     * position. Only the document head and the optional location are carried over.
     */
    private void restartActivity(ResponseLocation location,int animationIn, int animationOut){

        finish();
        overridePendingTransition(animationIn, animationOut);
        Intent intent = new Intent(getApplicationContext(), InventoryPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        if(location != null)
            intent.putExtra("LOCATION", location);

        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(currentMenu, menu);

        // Fab visibility and toolbar text follow the current menu, so both are refreshed every
        // time the menu is rebuilt.
        changeFabMenuVisibility();
        changeToolBarText();

        // Label printing is offered only after the product is confirmed. This check runs only when
        // the default menu is inflated.
        if (currentMenu == defaultMenu) {
            if (productConfirmed)
                menu.findItem(R.id.action_print_label).setVisible(true);
            else
                menu.findItem(R.id.action_print_label).setVisible(false);
        }

        return true;
    }

    private void changeToolBarText(){

        // In delete mode, the title shows how many rows are checked: in the lot adapter for type
        // K, or in the serial adapter for types S and E.
        if(currentMenu == R.menu.menu_position_details_delete){
            if(currentPosition.getIdProductType() == IFC.ProductType.K)
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            else if(currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E)
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
        }else
            toolbarTitle.setText("");
    }

    private void changeFabMenuVisibility(){

        // The fab menu is closed before its visibility changes. In delete mode both fab groups are
        // hidden, leaving only the menu actions.
        fabMenu.close(true);
        if(currentMenu == R.menu.menu_position_details_delete){
            fabMenu.setVisibility(View.GONE);
            fabCancelFilter.setVisibility(View.GONE);
        }else {
            fabMenu.setVisibility(View.VISIBLE);

            if(locationFilter > 0)
                fabCancelFilter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch falls through to the superclass call at the end, except settings, which
        // returns true at once.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_delete_selection) {
            // Deletion runs only when the matching stub and adapter exist and at least one row is
            // checked. The checked details are sent as a set.
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null && !lotStub.listAdapter.getCheckedItems().isEmpty())
                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null && !serialStub.listAdapter.getCheckedItems().isEmpty())
                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
            }
        } else if (id == R.id.action_select_all) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null)
                    lotStub.listAdapter.selectAllItems();
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null)
                    serialStub.listAdapter.selectAllItems();
            }
            // Selecting all rows keeps the delete menu, so only the title count needs refreshing.
            changeToolBarText();
        } else if (id == R.id.action_deselect_all) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null)
                    lotStub.listAdapter.deselectAllItems();
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null)
                    serialStub.listAdapter.deselectAllItems();
            }
            // Deselecting all rows leaves delete mode, so the default menu is inflated again.
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        } else if (id == R.id.action_print_label) {
            showPrintLabelActivity();
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_remove_all) {
            // Resetting the position is allowed only while it has no details. Otherwise an alert
            // is shown and nothing is reset; on success the activity restarts with a fade.
            if (currentPosition != null && ((currentPosition.getInventoryPositionDetailsList() != null && currentPosition.getInventoryPositionDetailsList().size() != 0))) {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.alert_box_action_not_allowed_message), null
                        , R.drawable.ic_warning_white_48dp, this, null);
                if (!isFinishing()) {
                    alert.show();
                }
            } else
                restartActivity(R.anim.fade_in, R.anim.fade_out);
        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_product_history) {
            showPositionHistory();
        } else if (id == R.id.action_default_location_assignment) {
            // The warehouse passed on is the document head's location id.
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("WAREHOUSE_ID", currentHead.location_id);
            startActivity(intent);
        } else if (id == R.id.action_show_position_note) {
            // The note dialog helper may return null, and then nothing is shown.
            AlertDialog dialog = CommonFunctions.getInventoryPositionNoteDialog(this, currentPosition.getId());
            if (dialog != null)
                dialog.show();
        } else if (id == R.id.action_show_product_add_barcode) {
            Intent intent = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            intent.putExtra("PRODUCT", currentProduct);
            // ProductAddBarcodeActivity reads a document head, so the inventory head is copied
            // field by field. Its location fields go into the location_from fields, and
            // location_to_blockade is copied unchanged.
            ResponseDocumentHead documentHead = new ResponseDocumentHead();
            documentHead.closeWorkerName = currentHead.closeWorkerName;
            documentHead.document_erp_setting_id = currentHead.document_erp_setting_id;
            documentHead.document_wms_head = currentHead.document_wms_head;
            documentHead.has_positions = currentHead.has_positions;
            documentHead.id = currentHead.id;
            documentHead.id_status = currentHead.id_status;
            documentHead.insertWorkerName = currentHead.insertWorkerName;
            documentHead.insertDt = currentHead.insertDt;
            documentHead.closeDt = currentHead.closeDt;
            documentHead.location_from_blockade = currentHead.location_from_blockade;
            documentHead.location_from_has_descendants = currentHead.location_has_descendants;
            documentHead.location_from_barcode = currentHead.location_barcode;
            documentHead.location_from_name = currentHead.location_name;
            documentHead.location_from_id = currentHead.location_id;
            documentHead.location_to_blockade = currentHead.location_to_blockade;
            intent.putExtra("DOCUMENT_HEAD", documentHead);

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
        // The scan listener is registered only while this activity is in the foreground and is
        // removed in onPause, so scans reach only the visible screen.
        BarcodeScanFlow.setBarcodeListener(barcode -> {
            setFocusToTvAction();
            barcodeScannerFired(barcode);
        }, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new work from being accepted. Under the default policy of a scheduled
        // thread pool, a delayed push that is already scheduled still runs.
        if (scheduleTaskExecutor != null)
            scheduleTaskExecutor.shutdown();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The context menu item ids are the filter codes 0 to 4 set in CreateContextMenu, so the
        // id is passed straight to the filter.
        FilterDetails(item.getItemId());
        return true;
    }

    /**
     * Filter 0 shows all rows and hides the cancel button, and any other code shows it. Type K
     * filters the lot list, types S and E filter the serial list, and type N has no filter.
     */
    private void FilterDetails(int filter){

        if(filter > 0)
            fabCancelFilter.setVisibility(View.VISIBLE);
        else
            fabCancelFilter.setVisibility(View.GONE);

        if(currentProduct.id_product_type == IFC.ProductType.K) {
            lotStub.listAdapter.SetFilter(filter);
        }else if(currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)
            serialStub.listAdapter.SetFilter(filter);
    }

    /**
     * The item ids match the filter codes: 0 all, 1 shortage, 2 surplus, 3 unprocessed only, 4
     * fully processed.
     */
    public void CreateContextMenu(ContextMenu menu){

        menu.setHeaderTitle(R.string.inventory_position_detail_context_filter_action_title);
        menu.add(0,0,0,"Show all");
        menu.add(0,1,0,"Show shortage items");
        menu.add(0,2,0,"Show surplus items");
        menu.add(0,3,0,"Show unprocessed only");
        menu.add(0,4,0,"Show fully processed");
    }

    /**
     * Picks the detail layout from the numeric product type: 1 uses the item layout, 2 the lot
     * layout, and 3 and 4 share the serial layout. A null or any other value leaves the layout
     * unchanged.
     */
    private void changeViewStub(Integer idProductType) {
        changeFabMenuVisibility();
        if(idProductType == null)
            return;

            switch (idProductType){
                case 1:
                    // Each layout is inflated only once, and its holder binds the views right
                    // after inflation.
                    if(itemStub == null) {
                        View v = vsItem.inflate();
                        itemStub = new ItemStub(v);
                        // After inflation, setVisibility on the ViewStub is applied to the
                        // inflated layout. The new layout is hidden first, and the check below
                        // then shows it through the matching show method.
                        vsItem.setVisibility(View.GONE);
                    }
                    if(vsItem.getVisibility() == View.GONE){
                        showItemStub();
                    }
                    break;
                case 2:
                    if(lotStub == null) {
                        View v = vsLot.inflate();
                        lotStub = new LotStub(v);
                        vsLot.setVisibility(View.GONE);
                    }
                    if(vsLot.getVisibility() == View.GONE){
                        showLotStub();
                    }
                    break;
                case 3:
                case 4:
                    if(serialStub == null){
                        View v = vsSerial.inflate();
                        serialStub = new SerialStub(v);
                        vsSerial.setVisibility(View.GONE);
                    }
                    if(vsSerial.getVisibility() == View.GONE){
                        showSerialStub();
                    }
                    break;
            }
    }

    /**
     * Shows the item layout and hides the lot and serial layouts. On a stub that has not been
     * inflated, setting GONE only hides the placeholder.
     */
    private void showItemStub(){

        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the direct-entry amount dialog for a type N position. Nothing happens until both
     * location and product are confirmed.
     */
    private void itemStubOnAmountClick(){

        if (!locationConfirmed || !productConfirmed) {
            return;
        }

        if (keyboard == null || !keyboard.isShowing()) {

            // Both result callbacks turn the entered total into a change: diffAmount = entered −
            // current. Example: current 10 and entered 7 give diffAmount −3, and
            // itemStubOnChangeAmount(0) then sends a total of 7.
            keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(),
                    currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                    this,
                    value -> {
                        // An empty entry counts as zero, so it results in a change back to zero.
                        if(value == null)
                            value = BigDecimal.ZERO;

                        if(currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
                            diffAmount = value.subtract(currentPositionDetail.getDetailAmount());
                        else
                            diffAmount = value;

                        itemStubOnChangeAmount(BigDecimal.ZERO, null);
                    },
                    value -> {
                        if(value == null)
                            value = BigDecimal.ZERO;

                        if(currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
                            diffAmount = value.subtract(currentPositionDetail.getDetailAmount());
                        else
                            diffAmount = value;

                        itemStubOnChangeAmount(BigDecimal.ZERO, null);
                    }, () -> {
            }, currentProduct != null? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO
            );
            // Decimal input is allowed only when the product's allow_decimal is 1. The three unit
            // names label the dialog's amount fields.
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();
            // The count is reset so that a GS1 quantity from an earlier scan is not reused by
            // later steps.
            gs1AnalyseResult.setCount("0");
        }
    }

    /**
     * Adds newAmount to the pending diffAmount, shows the change in the counter and sends the
     * resulting total. Example: current 10, pending 0 and newAmount 1 give a total of 11, the
     * counter "+1" and a push of 11 with change 1.
     */
    private void itemStubOnChangeAmount(BigDecimal newAmount, String barcode){


        // While a push is running, the change is stored in the buffer and diffAmount is left
        // untouched.
        if (!doneSendingAddAmountRequest) {
            itemStubOnChangeAmountBuffer.add(new Pair<>(newAmount, barcode));
            return;
        }

        // A null amount is ignored, and so is any change made before location and product are
        // confirmed.
        if (!locationConfirmed || !productConfirmed || newAmount == null) {
            return;
        }

        diffAmount = diffAmount.add(newAmount);
        // Marking the product accepted also sets productConfirmed and rebuilds the menu.
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

        BigDecimal currentAmount = BigDecimal.ZERO;

        if(currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
            currentAmount = currentPositionDetail.getDetailAmount();

        BigDecimal positionTotalAmount = currentAmount.add(diffAmount);

        // Example of the reset: current 2 and pending −3 give a total of −1. Without the
        // negative-amount setting, the total becomes 0 and diffAmount becomes −2.
        if (positionTotalAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1){
            positionTotalAmount = BigDecimal.ZERO; // negative amount is not allowed, reset to zero
            diffAmount = currentAmount.negate();
        }else if (currentPosition.getInventoryPositionDetailsList() != null) {

            // A position that holds SSCC package rows gets its loose total set to zero in the same
            // way.
            for (InventoryPositionDetail positionDetail : currentPosition.getInventoryPositionDetailsList()) {
                if (positionDetail.viewType == ViewType.SSCC.getValue()) {
                    positionTotalAmount = BigDecimal.ZERO; // position contains SSCC packages, reset to zero
                    diffAmount = currentAmount.negate();
                    break;
                }
            }
        }

        // A negative change already carries its minus sign. A positive or zero change gets a
        // leading plus.
        if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
            itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
        } else {
            itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
        }

        // Only a real difference is sent. When the total is unchanged, the counter is simply
        // cleared.
        if (currentAmount.compareTo(positionTotalAmount) != 0) {
            requestCreateNewInventoryPosition(positionTotalAmount, diffAmount, barcode);
        } else if (itemStub != null) {
            itemStub.clearAmountCounter();
        }
    }

    private void showLotStub(){

        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    /**
     * Tapping a lot row reloads that lot's due date from the server with manualClick set to true,
     * which always opens the date input.
     */
    private void lotStubOnLotClicked(String serialOrLot){

        requestGetSerialDueDate(currentProduct.id, serialOrLot, true, null);
    }

    /**
     * Chooses the due date for a scanned or tapped lot and opens the matching input. A due date
     * known to the server takes priority over the one stored on the detail.
     */
    private void showLotInputs(String lot, boolean manualClick, ResponseProductSerial productSerial){

        // The lot's existing detail becomes the current one, so later amount calculations compare
        // against its stored amount.
        currentPositionDetail = currentPosition.getInventoryPositionDetailForSerial(lot);
        Date currDueDate = null;

        if (productSerial != null && productSerial.getSerialDueDate() != null)
            currDueDate = productSerial.getSerialDueDate();
        else if(currentPositionDetail != null && currentPositionDetail.getSerialDueDate() != null)
            currDueDate = currentPositionDetail.getSerialDueDate();


        // A manual click always shows the date picker, prefilled with the current due date.
        if (manualClick)
            showLotDateInput(lot, currDueDate, false, true);
        else {

            Date gs1DueDate = null;

            // For scans, the GS1 due date is compared with the current one. A missing GS1 date, a
            // missing current date or two equal dates settle the choice without asking.
            if (gs1AnalyseResult != null)
                gs1DueDate = gs1AnalyseResult.getSerialDueDate();

            if (gs1DueDate == null)
                showLotDateInput(lot, currDueDate, false, false);
            else if (currDueDate == null)
                showLotDateInput(lot, gs1DueDate, true, false);
            else if (CommonFunctions.compareDatePart(currDueDate, gs1DueDate) == 0)
                showLotDateInput(lot, gs1DueDate, true, false);
            else if (currentProduct.ignore_due_date) {
                // When the dates differ and the product ignores due dates, a toast says so and the
                // stored date is kept.
                Toast.makeText(activity, R.string.ignoring_due_date_because_product_setting, Toast.LENGTH_LONG).show();
                showLotDateInput(lot, currDueDate, true, false);
            }
            else {

                // In other cases differing dates need confirmation. The dialog shows both dates in
                // day.month.year form, and Continue keeps the stored date, not the scanned one.
                Date finalCurrDueDate = currDueDate;
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.alert_gs1_new_date_title)
                        .setMessage(
                                getString(R.string.alert_gs1_new_date_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(currDueDate), new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(gs1DueDate))
                        )
                        .setNeutralButton(R.string.continue_anyway, (d, i) -> showLotDateInput(lot, finalCurrDueDate, true, false))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        }
    }

    /**
     * Handles products whose lot is the due date itself. The date comes from the server record or
     * from the lot text; when neither gives one, the user picks a date and the lot is built from
     * it.
     */
    private void showLotEqualsDueDateInput(final String lot, final ResponseProductSerial prodSerial, String serialLot) {

        // Does nothing for products whose lot is not tied to the due date.
        if (!CommonFunctions.isLotEqualToDueDate(currentProduct))
            return;

        Date dueDate;

        // The server's due date takes priority. Otherwise the lot text is parsed as a GS1 date.
        if (prodSerial != null && prodSerial.getSerialDueDate() != null)
            dueDate = prodSerial.getSerialDueDate();
        else if (lot != null)
            dueDate = CommonFunctions.getGs1DateFormat(lot);
        else
            dueDate = null;

        // Without a lot or a readable date, the user picks a date and the lot becomes that date in
        // GS1 text form. The guard keeps a second picker from opening.
        if(dueDate == null || lot == null) {
            if (allowShowLotDateInput) {

                allowShowLotDateInput = false;
                DatePicker datePicker = new DatePicker(this);
                CustomDatePicker customDatePicker = new CustomDatePicker(datePicker, this, picker -> {
                    allowShowLotDateInput = true;
                    Date date = CustomDatePicker.getDateFromDatePicker(picker);
                    String lotFromDate = CommonFunctions.getGs1StringFormat(date);
                    // The detail is looked up by the lot built from the picked date, so an
                    // existing lot with that date is updated rather than added again.
                    currentPositionDetail = currentPosition.getInventoryPositionDetailForSerial(lotFromDate);
                    showLotAmountInput(lotFromDate, date, serialLot);
                }, () -> {
                    allowShowLotDateInput = true;
                }, () -> {
                    allowShowLotDateInput = true;
                });
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }else {
            currentPositionDetail = currentPosition.getInventoryPositionDetailForSerial(lot);
            // If the barcode pack is above one or a non-zero GS1 count exists, the amount is known
            // and is set directly. Otherwise the amount dialog opens.
            if (currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0"))) {
                setLotAmount(lot, dueDate, serialLot);
            }else {
                showLotAmountInput(lot, dueDate, serialLot);
            }

        }
    }

    /**
     * Adds a known amount to a lot without a dialog. It uses the GS1 count, or the barcode pack
     * size when the count is missing or equal to one and the packing setting is on.
     */
    private void setLotAmount(String lot, final Date dueDate, String serialLot) {

        BigDecimal newAmount = null;
        if (gs1AnalyseResult.getCount() != null)
            newAmount = new BigDecimal(gs1AnalyseResult.getCount());

        // The empty branch keeps a count that is neither null nor one. Example: count "1", pack
        // size 12 and the packing setting on give an amount of 12.
        if (!(newAmount == null || newAmount.compareTo(BigDecimal.ONE) == 0)) ;
        //do nothing
        else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, this.getApplicationContext()).getIntValue() == 1
                && currentProduct.amount_in_pack_for_barcode != null
                && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0)
            newAmount = currentProduct.amount_in_pack_for_barcode;

        // The new total is the existing amount plus the added amount. Example: existing 24 and
        // added 12 send a total of 36 with change 12; with no existing amount both are 12. With no
        // amount at all, the dialog opens instead.
        if (newAmount == null)
            showLotAmountInput(lot, dueDate, serialLot);
        else if (currentPositionDetail.getDetailAmount() != null)
            requestCreateNewInventoryPosition(currentPositionDetail.getDetailAmount().add(newAmount), newAmount, lot, lot, dueDate, serialLot);
        else
            requestCreateNewInventoryPosition(newAmount, newAmount, lot, lot, dueDate, serialLot);
        // Both resets run on every path, so the next lot input is allowed and a used GS1 count is
        // not applied again.
        allowShowLotDateInput = true;
        gs1AnalyseResult.setCount("0");
    }

    /**
     * Opens the lot amount dialog, prefilled with the current and expected amounts, the pack sizes
     * and any GS1 count.
     */
    private void showLotAmountInput(String lot, final Date dueDate, String serialLot) {

        if (keyboard == null || !keyboard.isShowing()) {

            // A missing or blank GS1 count gives zero.
            BigDecimal gs1Amount = BigDecimal.ZERO;
            if(gs1AnalyseResult != null && gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().isEmpty())
                gs1Amount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());

            keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(),
                    currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                    gs1Amount,
                    this,
                    amount -> {
                        // The change is the difference from the stored amount. Example: stored 5
                        // and entered 8 give a change of 3; with no stored amount, the change
                        // equals the entry.
                        BigDecimal newAmount = amount == null ? BigDecimal.ZERO : amount;

                        BigDecimal changeAmount = newAmount;
                        if (currentPositionDetail.getDetailAmount() != null && newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0) {
                            changeAmount = currentPositionDetail.getDetailAmount().subtract(newAmount).negate();
                        }

                        allowShowLotDateInput = true;
                        // Nothing is sent when neither the amount nor the due date changed. A
                        // first entry or a different due date is always sent.
                        if (currentPositionDetail.getDetailAmount() == null ||
                                currentPositionDetail.getDetailAmount() != null && newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0
                                || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0)) {
                            requestCreateNewInventoryPosition(newAmount, changeAmount, lot, lot, dueDate, serialLot);
                        }
                    },
                    amount -> {
                        BigDecimal newAmount = amount == null ? BigDecimal.ZERO : amount;

                        BigDecimal changeAmount = newAmount;
                        if (currentPositionDetail.getDetailAmount() != null && newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0) {
                            changeAmount = currentPositionDetail.getDetailAmount().subtract(newAmount).negate();
                        }

                        allowShowLotDateInput = true;
                        if (currentPositionDetail.getDetailAmount() == null ||
                                currentPositionDetail.getDetailAmount() != null && newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0
                                || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0)) {
                            requestCreateNewInventoryPosition(newAmount, changeAmount, lot, lot, dueDate, serialLot);
                        }
                    },
                    () -> allowShowLotDateInput = true,
                    currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

            // The count is reset once the dialog opens, so the same GS1 quantity is not applied
            // twice.
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();
            gs1AnalyseResult.setCount("0");
        }
    }

    /**
     * Either skips the date picker and goes straight to the amount, or shows the picker prefilled
     * with currDueDate. Products that ignore due dates always skip the picker and use IFC.minDate.
     */
    private void showLotDateInput(String lot, Date currDueDate, boolean skipDateInput, boolean manualClick){

        if (currentProduct.ignore_due_date) {
            currDueDate = IFC.minDate;
            skipDateInput = true;
        }

        // The guard is cleared here and restored by the amount step or by the picker callbacks, so
        // a fast second scan opens nothing.
        if(allowShowLotDateInput){
            allowShowLotDateInput = false;
            if (skipDateInput) {
                // A scan sets the amount directly when the barcode pack is above one with the
                // packing setting on, or when a GS1 count other than 0 exists. A manual click
                // always opens the amount dialog.
                if (!manualClick && ((currentProduct.amount_in_pack_for_barcode != null
                        && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0
                        && Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, this.getApplicationContext()).getIntValue() == 1)
                        || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                    setLotAmount(lot, currDueDate, null);
                } else {
                    showLotAmountInput(lot, currDueDate, null);
                }
                // On the skip path the guard is restored at once, since no picker remains open.
                allowShowLotDateInput = true;
            } else {
                DatePicker datePicker = new DatePicker(this);
                // With no current date, the picker keeps its default date.
                if (currDueDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(currDueDate);
                    datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }

                CustomDatePicker customDatePicker = new CustomDatePicker(datePicker, this, picker -> {
                    final Date date = CustomDatePicker.getDateFromDatePicker(picker);
                    // Unlike the skip path, this check looks only at the pack size and the GS1
                    // count. setLotAmount still applies the packing setting when it chooses the
                    // amount.
                    if (!manualClick && ((currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0)
                            || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                        setLotAmount(lot, date, null);
                    } else {
                        showLotAmountInput(lot, date, null);
                    }
                }, () -> allowShowLotDateInput = true, () -> allowShowLotDateInput = true);
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }

    /**
     * Records one piece of a type E serial with its serial lot and a due date. With
     * ignore_due_date, the minimum date is used and no picker appears.
     */
    private void showSerialLotDateInput(String serial, final Date currDueDate, String serialLot) {

        if (currentProduct.ignore_due_date) {
            requestCreateNewInventoryPosition(BigDecimal.ONE, BigDecimal.ONE, serial, serial, IFC.minDate, serialLot);
        } else {
            // The serial guard allows only one picker at a time; confirm, cancel and dismiss each
            // release it.
            if (allowShowSerialLotDateInput) {
                allowShowSerialLotDateInput = false;
                DatePicker datePicker = new DatePicker(this);
                if (currDueDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(currDueDate);
                    datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }

                CustomDatePicker customDatePicker = new CustomDatePicker(datePicker, this, picker -> {
                    final Date date = CustomDatePicker.getDateFromDatePicker(picker);
                    // Each serial always counts as one, both as the new total and as the change.
                    requestCreateNewInventoryPosition(BigDecimal.ONE, BigDecimal.ONE, serial, serial, date, serialLot);
                    allowShowSerialLotDateInput = true;
                }, () -> {
                    allowShowSerialLotDateInput = true;
                }, () -> {
                    allowShowSerialLotDateInput = true;
                });
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }

    private void showSerialStub(){

        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    private void serialStubOnRowClicked(String serial){
    }

    /**
     * Scans are fully analysed by default. Passing false sends the raw content to the server,
     * which decides whether it is a product or a location.
     */
    public void barcodeScannerFired(String content){

        barcodeScannerFired(content, true);
    }

    public void barcodeScannerFired(String content, boolean doGS1Analyse) {

        // Marks that the user has acted, which lets onProductFound add a scan amount for type N.
        userInput = true;

        // Every scan replaces the previous analysis, so nothing from the last scan carries over.
        gs1AnalyseResult = gs1Parser.parse(content, getApplicationContext());

        // An SSCC is booked as a whole package, and only once a location is confirmed. The other
        // fields of such a scan are not processed.
        if (currentHead != null && gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
            if(locationConfirmed)
                requestInventorySSCC(gs1AnalyseResult.getSscc(), currentHead.id);
        }else {

            // With both location and product confirmed, the scan is normalised so that the GS1
            // stages below can treat a plain code like a GS1 code.
            if (productConfirmed && locationConfirmed) {

                if(!gs1AnalyseResult.isGS1()) {
                    // A plain code is looked up synchronously. The result replaces the current
                    // product only when it has the same id, which refreshes the product's data but
                    // never switches to another product.
                    ResponseProduct product = ProductRequest_Synchronous(content);

                    if(product != null && currentProduct.id == product.id)
                        currentProduct = product;
                }

                // Scanned content equals the product code: use it as GTIN
                if(currentProduct.id_product_type == IFC.ProductType.N && content.toUpperCase().equals(currentProduct.code.toUpperCase())){

                    gs1AnalyseResult.setGtin(currentProduct.code);
                }
                // Amount priority at this point: the GS1 count when its setting is on and the
                // count is above zero, otherwise zero, which may be raised to one further down.
                BigDecimal newAmount = BigDecimal.ZERO;

                if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                        && gs1AnalyseResult.isGS1()
                        && gs1AnalyseResult.getCount() != null
                        && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null
                        && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0)
                    newAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());

                // For type K a plain code becomes the lot, and for types S and E it becomes the
                // serial, so the serial stage can process it.
                if(!gs1AnalyseResult.isGS1()){
                    if(currentProduct.id_product_type == IFC.ProductType.K)
                        gs1AnalyseResult.setLot(content);
                    else if(currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)
                        gs1AnalyseResult.setSerial(content);
                }

                // Type N without a GTIN clears both match flags. Every other case sets both flags
                // and writes the amount into the count, using one piece when the amount is zero
                // and the one-piece setting is on.
                if (currentProduct.id_product_type == IFC.ProductType.N && gs1AnalyseResult.getGtin() == null) {
                    gs1AnalyseResult.setGS1MatchResult(false);
                    gs1AnalyseResult.setGS1FakeMatchResult(false);
                } else {
                    gs1AnalyseResult.setGS1MatchResult(true);
                    gs1AnalyseResult.setGS1FakeMatchResult(true);

                    if (newAmount.compareTo(BigDecimal.ZERO) == 0 && Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1)
                        newAmount = BigDecimal.ONE;

                    gs1AnalyseResult.setCount(newAmount.toPlainString());
                }
            }

            // Only analysed GS1 content runs the stages. Anything else is sent to the server to
            // decide between product and location.
            if (doGS1Analyse && gs1AnalyseResult.isGS1()) {
                if(currentHead != null && gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()){
                    if (locationConfirmed)
                        requestInventorySSCC(gs1AnalyseResult.getSscc(), currentHead.id);
                }else {
                    // When the GS1 amount setting is 0, any count read from the barcode is dropped
                    // before the stages run.
                    if ((gs1AnalyseResult.isGS1() && Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 0) && gs1AnalyseResult.getCount() != null)
                        gs1AnalyseResult.setCount(null);

                    // The stages always start from an empty queue: GTIN first so the product is
                    // known, then serial or lot.
                    gs1ProcessStages.clear();

                    if (gs1AnalyseResult.getGtin() != null)
                        gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                    if (gs1AnalyseResult.getSerialOrLot() != null)
                        gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);

                    // Without any GS1 stage, warn unless the GS1 match is a fake one
                    if (gs1ProcessStages.size() > 0)
                        processGS1(gs1AnalyseResult, gs1ProcessStages);
                    else if (!gs1AnalyseResult.isFakeGS1()) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning), null
                                , R.drawable.ic_warning_white_48dp, this, null);
                        if (!isFinishing()) {
                            alert.show();
                        }
                    }
                }
            } else {
                // The server's reply is handled in onCheckIfProductOrLocation.
                requestCheckIfProductOrLocation(content);
            }
        }
    }

    /**
     * Runs the first queued stage and removes it from the queue. Any later stages continue through
     * the product lookup's callback.
     */
    private void processGS1(GS1 gs1AnalyseResult, List<IFC.GS1ProcessStage> gs1ProcessStages) {

        if (gs1ProcessStages.size() > 0) {
            IFC.GS1ProcessStage stage = gs1ProcessStages.get(0);
            gs1ProcessStages.remove(0);

            switch (stage) {
                // The GTIN stage looks up the product. requestGetProduct calls processGS1 again
                // after onProductFound, which runs the next stage.
                case PROCESS_GTIN:
                    if (gs1AnalyseResult.getGtin() != null) {
                        requestGetProduct(null, gs1AnalyseResult.getGtin());
                    }
                    break;
                case PROCESS_SERIAL:
                    CommonFunctions cf = new CommonFunctions();
                    DocumentPosition docPos = new DocumentPosition();
                    docPos.setAlternateBarcodeList(currentPosition.getAlternateBarcodeList());
                    // The helper derives the serial or lot from this analysis, also using the
                    // analysis stored before navigation.
                    String serialLot = cf.GetLotSerialOrOriginalInputFromGs1(gs1AnalyseResult, storedGS1Analyse);
                    // A code that matches one of the position's alternate barcodes cannot be a
                    // serial or lot, except on the first pass after opening.
                    if (!(cf.CheckIfScannedBarcodeIsAlternateBarcode(docPos, currentProduct != null ? currentProduct.comparison_code : "", serialLot)) || firstLoad) {
                        firstLoad = false;
                        if (locationConfirmed && productConfirmed) {
                            // Handle serial & lot
                            if (currentProduct != null) {

                                if (currentProduct.id_product_type != IFC.ProductType.N) {
                                    // Amount priority: a positive GS1 count with its setting on,
                                    // then a barcode pack above one with the packing setting on,
                                    // then one piece with its setting on. When none applies, the
                                    // count is left as it was.
                                    BigDecimal newAmount = null;
                                    if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                                            && gs1AnalyseResult.isGS1()
                                            && gs1AnalyseResult.getCount() != null
                                            && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null
                                            && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0)
                                        newAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                                    else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                                            && currentProduct.amount_in_pack_for_barcode != null
                                            && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0)
                                        newAmount = currentProduct.amount_in_pack_for_barcode;

                                    else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1)
                                        newAmount = BigDecimal.ONE;

                                    if (newAmount != null)
                                        gs1AnalyseResult.setCount(newAmount.toPlainString());

                                    // Types S and E use the serial together with the scanned lot
                                    // and date. Type K uses the lot with no extra lot.
                                    if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                                        if (gs1AnalyseResult.getSerial() != null)
                                            processSerialOrLOTInput(gs1AnalyseResult.getSerial(), gs1AnalyseResult.getSerialDueDate(), gs1AnalyseResult.getLot());
                                    } else if (currentProduct.id_product_type == IFC.ProductType.K) {
                                        if (gs1AnalyseResult.getLot() != null) {

                                            processSerialOrLOTInput(gs1AnalyseResult.getLot(), gs1AnalyseResult.getSerialDueDate(), null);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The snackbar shows the original input that was rejected.
                        Snackbar.make(tvItemCode, String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message), gs1AnalyseResult.getOriginalInput()), Snackbar.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Routes a serial or lot by product type. K asks the server for the due date, S books one
     * piece, and E needs a serial lot and a due date first.
     */
    private void processSerialOrLOTInput(String serialOrLot, final Date dueDate, String lot) {
        if (currentProduct.id_product_type == IFC.ProductType.K) {
            requestGetSerialDueDate(currentProduct.id, serialOrLot, false, null);
        } else if (currentProduct.id_product_type == IFC.ProductType.S) {
            // Setting the detail first lets the push send the detail id of a serial that was
            // already counted.
            currentPositionDetail = currentPosition.getInventoryPositionDetailForSerial(serialOrLot);
            requestCreateNewInventoryPosition(BigDecimal.ONE, BigDecimal.ONE, serialOrLot, serialOrLot, null, null);
        } else if (currentProduct.id_product_type == IFC.ProductType.E) {
            currentPositionDetail = currentPosition.getInventoryPositionDetailForSerial(serialOrLot);
            // The existing detail supplies the default serial lot and due date shown in the
            // dialogs.
            String serialLot = currentPositionDetail.getSerialLot();
            Date currentPositionSerialDueDate = currentPositionDetail.getSerialDueDate();

            // Without a scanned lot, the user enters one. The scanned due date, or else the stored
            // one, prefills the picker.
            if (lot == null || lot.isEmpty()) {
                InputDetailDialog.DialogListener listener = enteredSerialLot -> {
                    if (enteredSerialLot != null && !enteredSerialLot.isEmpty()) {
                        if (dueDate == null)
                            showSerialLotDateInput(serialOrLot, currentPositionSerialDueDate, enteredSerialLot);
                        else
                            showSerialLotDateInput(serialOrLot, dueDate, enteredSerialLot);
                    }
                };

                InputDetailDialog dlg = new InputDetailDialog(this, currentProduct, listener);
                dlg.setPredefinedValue(serialLot);
                dlg.show();
            } else {

                // With a scanned lot and a scanned due date, the serial is booked without any
                // dialog; with only the lot, the date picker opens.
                if (dueDate == null)
                    showSerialLotDateInput(serialOrLot, currentPositionSerialDueDate, lot);
                else
                    requestCreateNewInventoryPosition(BigDecimal.ONE, BigDecimal.ONE, serialOrLot, serialOrLot, dueDate, lot);
            }
        }
    }

    /**
     * Shows the location and marks it accepted. A location of type 2 is remembered as the ground
     * location for later starts, and any other type clears that memory.
     */
    public void updateScreenWithCurrentLocation(ResponseLocation location){

        if(location != null){
            tvLocationCode.setText(location.barcode);
            if(location.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.INVENTORY_GROUND_LOCATION_BARCODE, location.barcode, activity);
            }
            else {
                tvLocationTitle.setText(R.string.position_details_common_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.INVENTORY_GROUND_LOCATION_BARCODE, null, activity);
            }
        }
        // The box is marked accepted even when location is null, because locationConfirmed depends
        // on the style alone.
        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
    }

    /**
     * Shows the product's code, name and unit, then lets the display settings swap in custom
     * fields: field 1 in the title, field 2 in the code and field 3 in the name.
     */
    public void updateScreenWithCurrentProduct(ResponseProduct product){

        if(product != null){
            tvItemCode.setText(product.code);
            tvItemName.setText(product.name);
            tvMeasureUnit.setText(product.unit_of_measure);

            if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()).getIntValue() == 1)
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(product, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()));

            if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()).getIntValue() == 1)
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(product,IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()));

            if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()).getIntValue() == 1)
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(product,IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()));
        }
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
    }

    /**
     * Changes the prompt only when both location and product are known: scan serial for S and E,
     * scan lot for K, and scan product for N.
     */
    private void setActionText(){

        if(currentLocation != null && currentProduct != null){

            if(currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.K || currentProduct.id_product_type == IFC.ProductType.E) {

                if(currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)
                    tvAction.setText(R.string.action_scan_serial);
                else
                    tvAction.setText(R.string.action_scan_lot);

            }else if(currentProduct.id_product_type == IFC.ProductType.N)
                tvAction.setText(R.string.action_scan_product);
        }
    }

    /**
     * Colours the location box according to its state and sets locationConfirmed; only
     * InputAccepted confirms the location.
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle style){

        switch (style){
            case Default:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;
            case InputRejected:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;
            case InputAccepted:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                break;
            case AwaitingConfirmation:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                locationConfirmed = false;
                break;
        }

        // Perceived brightness of the background, from the weighted red, green and blue channels.
        // The cast needs a ColorDrawable background, which setBackgroundColor above provides.
        double luminance = 0.299 * Color.red(((ColorDrawable) llLocation.getBackground()).getColor()) + 0.587 * Color.green(((ColorDrawable) llLocation.getBackground()).getColor())
                + 0.114 * Color.blue(((ColorDrawable) llLocation.getBackground()).getColor());

        // Above 186 the text is black, otherwise white. Example: white (255,255,255) gives 255 and
        // black text; black gives 0 and white text.
        if(luminance > 186.0){

            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        }else {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * Works like setLocationStyle for the product box and sets productConfirmed. Accepting a
     * product also rebuilds the menu so that label printing can appear.
     */
    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle style){

        switch (style){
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
                invalidateOptionsMenu();
                break;
            case AwaitingConfirmation:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;
        }

        // a is one minus brightness divided by 255, so a below 0.5 means brightness above 127.5.
        // Example: white gives a = 0 and therefore black text.
        double a = 1 - ( 0.299 * Color.red(((ColorDrawable) rlItem.getBackground()).getColor()) + 0.587 * Color.green(((ColorDrawable) rlItem.getBackground()).getColor()) 
                + 0.114 * Color.blue(((ColorDrawable) rlItem.getBackground()).getColor()))/255;
                
        if(a < 0.5){
            
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        }else {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * CLEAR_TOP returns to an existing document list and removes the screens above it.
     */
    private void callDocumentsActivity(){

        Intent intent = new Intent(this, InventoryDocumentsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        startActivity(intent);
    }

    private void clearScannAction(){

        tvAction.setText(getString(R.string.action_scan_location_or_product));
        tvItemCode.setText("");
        tvItemName.setText("");
        tvLocationCode.setText("");
        tvMeasureUnit.setText("");
    }

    /**
     * Products with allow_decimal 0 accept only integer amounts. With no product, any amount
     * passes.
     */
    private boolean checkAllowDecimal(BigDecimal newAmount){

        if(currentProduct != null) {
            if (currentProduct.allow_decimal == 0) {
                return CommonFunctions.isIntegerValue(newAmount);
            }
        }

        return true;
    }

    /**
     * While the position has details, location and product clicks do nothing, and a different
     * product is refused.
     */
    private boolean positionHasDetails(){

        return (currentPosition != null && ((currentPosition.getInventoryPositionDetailsList() != null && currentPosition.getInventoryPositionDetailsList().size() != 0)));
    }

    public void onCloseDocumentClick(){

        // Example: a second tap 400 ms after the first is ignored, while a tap 1200 ms later
        // closes the document again.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if(currentHead != null)
            closeDocument();
    }

    private void closeDocument(){

        if(currentHead != null){
            // The normal path opens FinalEdit and handles its result in launcher. The legacy path
            // closes the document on the server directly.
            if (!Session.isLegacyCloseMethod(activity)) {

                WebService.runSilent = false;
                try {
                    // If postal data preloading has started, this waits on the calling thread
                    // until it finishes before FinalEdit is opened. An interrupt just ends the
                    // wait.
                    if(PostalDeliveryFunctions.Companion.getPreloadStarted())
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                } catch (InterruptedException e) {}
                Intent intent = new Intent(activity, FinalEdit.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // FinalEdit reads a document head: the inventory head is copied into one, field by name.
                intent.putExtra("DOCUMENT_HEAD", new Gson().fromJson(new Gson().toJson(currentHead), ResponseDocumentHead.class));
                intent.putExtra("FRAGILE", fragile);
                launcher.launch(intent);
            } else
                requestCloseDocument(currentHead);
        }
    }

    /**
     * Passes the product and, when the position has details, a list converted to
     * DocumentPositionDetail carrying the amount, serial, due date and expected amount.
     */
    private void showPrintLabelActivity(){

        Intent intent = new Intent(getApplicationContext(), PrintLabelActivity.class);
        intent.putExtra("PRODUCT", currentProduct);

        if(currentPosition != null && currentPosition.getInventoryPositionDetailsList() != null){
            List<DocumentPositionDetail> detailList = new ArrayList<>();

            for (InventoryPositionDetail inventoryPositionDetail:
                    currentPosition.getInventoryPositionDetailsList()) {

                DocumentPositionDetail documentPositionDetail = new DocumentPositionDetail();

                documentPositionDetail.setDetailAmount(inventoryPositionDetail.getDetailAmount());
                documentPositionDetail.setSerial(inventoryPositionDetail.getSerial());
                documentPositionDetail.setSerialDueDate(inventoryPositionDetail.getSerialDueDate());
                documentPositionDetail.setPositionExpectedAmount(inventoryPositionDetail.getPositionExpectedAmount());

                detailList.add(documentPositionDetail);
            }
            intent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList<? extends Parcelable>) detailList);
        }
        startActivity(intent);
    }

    /**
     * The warehouse passed on is the location's root, and it is added only when a location is
     * known.
     */
    private void showStockOverviewActivity(){

        Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        intent.putExtra("LOCATION", currentLocation);

        if(currentLocation != null)
            intent.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);

        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);
    }

    /**
     * Opens a stock transfer for the same warehouse, location and product, together with the
     * custom-field display settings.
     */
    private void showStockTransferActivity(){

        Intent intent = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        intent.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        intent.putExtra("WAREHOUSE_ID", currentHead.location_id);
        intent.putExtra("LOCATION", currentLocation);
        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);
    }

    /**
     * Opens the help screen keyed as RECEIVE_POSITION_DETAILS.
     */
    private void showHelpActivity(){

        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        intent.putExtra("HELP_FOR_ACTIVITY", "RECEIVE_POSITION_DETAILS");
        startActivity(intent);
    }

    private void showProductInfo(){

        requestShowProductInfo(currentProduct);
    }

    /**
     * Returns the first saved detail that has no SSCC code. If there is none, or the list is null,
     * it returns an empty detail without an id.
     */
    public InventoryPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<InventoryPositionDetail> documentPositionDetails){

        if (documentPositionDetails != null) {
            for (InventoryPositionDetail inventoryPositionDetail :
                    documentPositionDetails) {
                if ((inventoryPositionDetail.getSSCCCode() == null || inventoryPositionDetail.getSSCCCode().isEmpty()) && inventoryPositionDetail.getId() != null)
                    return inventoryPositionDetail;
            }
        }

        return new InventoryPositionDetail();
    }

    /**
     * Refreshes the type N SSCC list. It drops the deleted detail and the first detail whose
     * amount equals zero, then rebuilds the rows sorted by view type.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {

        // Only the first detail with the deleted id is removed.
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getInventoryPositionDetailsList().size(); i++) {
                if (Objects.equals(currentPosition.getInventoryPositionDetailsList().get(i).getId(), idDetailDeleted)) {
                    currentPosition.getInventoryPositionDetailsList().remove(i);
                    break;
                }
            }
        }

        // At most one zero-amount detail is removed per call.
        for (int i = 0; i < currentPosition.getInventoryPositionDetailsList().size(); i++) {
            if (Objects.equals(currentPosition.getInventoryPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getInventoryPositionDetailsList().remove(i);
                break;
            }
        }

        // Rows without an SSCC code get the NONE view type, and all other rows get the SSCC view
        // type.
        ObservableList<DocumentPositionItemSSCC> positionSSCC = new ObservableArrayList<>();
        for (InventoryPositionDetail positionDetail :
                currentPosition.getInventoryPositionDetailsList()) {
            DocumentPositionItemSSCC positionSSCCRow = new DocumentPositionItemSSCC();
            positionSSCCRow.setAmount(positionDetail.getDetailAmount());
            positionSSCCRow.setSSCCCode(positionDetail.getSSCCCode());
            if (positionDetail.getSSCCCode() == null || positionDetail.getSSCCCode().isEmpty()) {
                positionSSCCRow.setViewType(ViewType.NONE.getValue());
            } else
                positionSSCCRow.setViewType(ViewType.SSCC.getValue());
            positionSSCC.add(positionSSCCRow);
            // The list is sorted and the adapter replaced after each row is added, so the last
            // adapter holds all rows in view-type order.
            Collections.sort(positionSSCC, (obj1, obj2) -> Integer.compare(obj1.getViewType(), obj2.getViewType()));
            itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, positionSSCC));
        }

        // For type N, the current detail becomes the plain, non-SSCC detail, which is the one
        // amount changes apply to.
        if (currentPosition.getIdProductType() == IFC.ProductType.N)
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getInventoryPositionDetailsList());


        // The list is hidden when it is empty or when its only row is a plain amount.
        if (positionSSCC.isEmpty() || (positionSSCC.size() == 1 && positionSSCC.get(0).getViewType() == ViewType.NONE.getValue())) {
            itemStub.rvPosSSCC.setVisibility(View.GONE);
        } else {
            itemStub.rvPosSSCC.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A location can be picked by hand only while the position has no details.
     */
    @OnClick(R.id.content_inventory_position_details_common_ll_location)
    public void onLocationClick(View view) {
        ClickUtils.preventTwoClick(view);
        if(!positionHasDetails()){
            InputLocationDialog.DialogListener listener = (barcode, amount) -> {
                // Clearing the position id makes onLocationFound look up the position id for the
                // newly picked location.
                if(currentPosition != null)
                    currentPosition.setId(null);
                requestGetLocation(barcode);
            };
            new InputLocationDialog(currentHead.location_id, currentHead.id, this, listener, "", currentHead.id_location_zone).show();
        }
    }

    @OnClick(R.id.content_inventory_position_details_common_rl_item)
    public void onItemClick(View view) {
        ClickUtils.preventTwoClick(view);
        if(!positionHasDetails()) {
            InputProductDialog.DialogListener listener = requestedProductId -> {
                if(currentPosition != null)
                    currentPosition.setId(null);
                // The product is requested only when a location is already confirmed.
                if (locationConfirmed)
                    requestGetProduct(requestedProductId, null);
            };
            String locationBarcode = null;
            if(currentLocation != null)
                locationBarcode = currentLocation.barcode;

            // The dialog receives the current location barcode, or null when there is none.
            new InputProductDialog(this,  locationBarcode, currentHead.location_id, listener).show();
        }
    }

    /**
     * Manual lot or serial entry. Products whose lot is the due date go straight to the date flow.
     */
    private void showManualDetailInput(){

        // A fresh analysis keeps counts and dates from an earlier scan out of the manual entry.
        gs1AnalyseResult = new GS1();

        if(!locationConfirmed || !productConfirmed)
            return;
        fabMenu.close(true);

        if(CommonFunctions.isLotEqualToDueDate(currentProduct)){
            showLotEqualsDueDateInput(null, null, null);
        }else {

            InputDetailDialog.DialogListener listener = scannedSerialOrLot -> {
                if (scannedSerialOrLot != null && !scannedSerialOrLot.isEmpty()) {
                    // The typed value is wrapped as scanned object 0, so
                    // onCheckIfProductOrLocation treats it as a lot or serial.
                    ResponseProductOrLocation scannedResult = new ResponseProductOrLocation();
                    scannedResult.scanned_object = 0;
                    scannedResult.scanned_content = scannedSerialOrLot;

                    CommonFunctions cf = new CommonFunctions();
                    DocumentPosition docPos = new DocumentPosition();
                    docPos.setAlternateBarcodeList(currentPosition.getAlternateBarcodeList());
                    // Alternate product barcodes are refused as serials or lots.
                    if (!(cf.CheckIfScannedBarcodeIsAlternateBarcode(docPos, currentProduct != null ? currentProduct.comparison_code : "", scannedSerialOrLot))) {
                        onCheckIfProductOrLocation(scannedResult);
                    } else {
                        Snackbar.make(tvItemCode, String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message), scannedSerialOrLot), Snackbar.LENGTH_SHORT).show();
                    }
                }
            };

            InputDetailDialog dlg;
            // For type E, the dialog shows a serial hint.
            if (currentProduct.id_product_type == IFC.ProductType.E)
                dlg = new InputDetailDialog(this,currentProduct, listener, getString(R.string.dialog_input_detail_hint_serial));
            else
                dlg = new InputDetailDialog(this,currentProduct, listener);
            dlg.show();
        }
    }

    /**
     * Looks up a location by barcode within the document's warehouse and zone; the reply is
     * handled asynchronously.
     */
    public void requestGetLocation(String barcode) {

        // The analysis is reset before the lookup, so later steps see no data from the previous
        // scan.
        gs1AnalyseResult = new GS1();
        Call<ResponseLocation> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(currentHead.location_id, barcode, null, IFC.getWiFi_RSSI(), currentHead.id_location_zone);

        call.enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response, barcode) && response.body() != null) {
                    ResponseLocation location = response.body();

                    // The location is used only when its root is not blocked or when it is the
                    // root itself. Otherwise the reply is dropped without a message.
                    if(location.root_blockade == 0 || location.id == location.id_location_root) {
                        onLocationFound(location);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {

                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Looks up a location by id. Unlike the barcode variant, it applies no blockade check.
     */
    public void requestGetLocation(int id_location) {

        Call<ResponseLocation> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(null, null, id_location, IFC.getWiFi_RSSI(), currentHead.id_location_zone);

        call.enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    ResponseLocation location = response.body();

                    onLocationFound(location);
                }
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {

                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Looks up products by id or barcode. The call runs on a one-thread executor, but future.get()
     * waits for it, so this method returns only after the reply, on the caller's thread.
     */
    private void requestGetProduct(Integer id_product, String barcode) {

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executor.submit(() -> {

            Call<ResponseProductList> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                    .getProducts(id_product, currentHead.location_id, barcode, null, null);
            Response<ResponseProductList> response = call.execute();
            // An empty list or an error reply gives null, and then nothing further happens.
            if (response.body() != null && response.body().productList.size() > 0 && !CommonFunctions.requestIsErrorJson(activity, response, barcode))
                return response.body();

            return null;
        });

        // shutdown lets the submitted call finish and then frees the thread.
        executor.shutdown();
        try {
            // Shows a wait message while the future is running.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseProductList response = future.get();
            if(response != null && response.productList != null){

                // Several matches open a choice dialog. The chosen product then continues exactly
                // as a single match would.
                if(response.productList.size() > 1){
                    //Propose a list for client to make his choice
                    AlertDialogProductListRowClicked alertDialogProductListRowClicked = product -> {

                        onProductFound(product);
                        // Once the product is set, the next GS1 stage runs if any remain.
                        processGS1(gs1AnalyseResult, gs1ProcessStages);
                    };


                    AlertDialog dialog = CommonFunctions.getProductListDialog(activity, response, alertDialogProductListRowClicked);
                    dialog.show();
                }else if(response.productList.size() == 1){
                    // Single product found, take it directly
                    onProductFound(response.productList.get(0));
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                }
            }

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Returns the first product that matches the barcode, or null when none matches or the request
     * fails.
     */
    private ResponseProduct ProductRequest_Synchronous(String barcode){

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executor.submit(() -> {

            Call<ResponseProductList> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                    .getProducts(null, currentHead.location_id, barcode, null, null);
            Response<ResponseProductList> response = call.execute();
            if (response.body() != null && response.body().productList.size() > 0 && !CommonFunctions.requestIsErrorJson(activity, response, barcode))
                return response.body();

            return null;
        });

        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseProductList response = future.get();
            if(response != null){

                return response.productList.get(0);
            }

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

        return null;
    }

    /**
     * Shows a product information screen. With no product code it shows a warning; otherwise it
     * shows the session rows plus the server's product info.
     */
    public void requestShowProductInfo(ResponseProduct product){

        if(activity == null)
            return;

        if(product == null || product.code == null){
            AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null
                    , R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing()) {
                alert.show();
            }
        }else {

            InfoElementList infoElementList = new InfoElementList();

            // The session rows are added only when both the menu and the worker are known.
            if(Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null){
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(getApplicationContext()).getTitle()).setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_version)).setInfoValue(Session.getVersion(getApplicationContext())));
            }

            Call<ResponseProductInfo> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity).
                    getProductInfo(product.id);

            call.enqueue(new Callback<ResponseProductInfo>() {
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
        }
    }

    /**
     * Only a saved position has a history. The screen also shows the product code, the location
     * barcode and the position sum.
     */
    public void showPositionHistory(){

        if(activity == null || currentPosition == null || currentPosition.getId() == null)
            return;

        InfoElementList infoElementList = new InfoElementList();


        Call<List<ResponseInventoryPositionHistory>> call = WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this).
                getInventoryPositionHistory(currentPosition.getId());

        call.enqueue(new Callback<List<ResponseInventoryPositionHistory>>() {
            @Override
            public void onResponse(Call<List<ResponseInventoryPositionHistory>> call, Response<List<ResponseInventoryPositionHistory>> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {

                    CommonFunctions.showInventoryPositionHistoryInformationScreen(activity, response.body() , currentProduct.code, currentLocation.barcode, currentPosition.getSumAmount());
                }
            }

            @Override
            public void onFailure(Call<List<ResponseInventoryPositionHistory>> call, Throwable t) {

                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Asks the server whether the content is a product, a location or neither.
     */
    private void requestCheckIfProductOrLocation(String content) {

        Call<ResponseProductOrLocation> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                checkIfProductOrLocation(content);

        call.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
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
     * Deletes the selected details by id; the set removes duplicate ids. The reply updates the
     * sums and lists in onDeletePositionDetailsResponse.
     */
    public void requestDeleteSerials(Set<InventoryPositionDetail> selectedItems){

        RequestInventoryPositionDetailIds requestInventoryPositionDetailIds = new RequestInventoryPositionDetailIds();

        Set<Integer> idsToDelete = new HashSet<>();
        for (InventoryPositionDetail detail
                :selectedItems) {

            idsToDelete.add(detail.getId());
        }

        // The worker id is sent with every change.
        requestInventoryPositionDetailIds.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        requestInventoryPositionDetailIds.inventoryPositionDetailIds.addAll(idsToDelete);

        Call<ResponseInventoryPositionDetail> call = WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this).
                deleteInventoryPositionDetails(requestInventoryPositionDetailIds);

        call.enqueue(new Callback<ResponseInventoryPositionDetail>() {
            @Override
            public void onResponse(Call<ResponseInventoryPositionDetail> call, Response<ResponseInventoryPositionDetail> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    onDeletePositionDetailsResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseInventoryPositionDetail> call, Throwable t) {

                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Legacy close: only a true reply returns to the document list.
     */
    public void requestCloseDocument(ResponseInventoryHead inventoryHead){

        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this).
                closeInventoryDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), inventoryHead.id);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {

                    if(response.body().boolVal)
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
     * Shortcut overloads with no serial, due date or serial lot. This first one also sends no
     * change amount.
     */
    public void requestCreateNewInventoryPosition(BigDecimal newAmount, String barcode) {
        requestCreateNewInventoryPosition(newAmount, null, barcode, null, null, null);
    }

    public void requestCreateNewInventoryPosition(BigDecimal newAmount, BigDecimal changeAmount, String barcode) {
        requestCreateNewInventoryPosition(newAmount, changeAmount, barcode, null, null, null);
    }

    /**
     * Values for the pending type N push. They are volatile because they are written on the UI
     * thread and read when the delayed push runs.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;
    private volatile BigDecimal latestChangeValue = BigDecimal.ZERO;

    /**
     * Sends a new total and change for the position. Nothing is sent without a document head and a
     * product.
     */
    public void requestCreateNewInventoryPosition(final BigDecimal newAmount, final BigDecimal changeAmount,
                                                  String barcode, final String serial, final Date dueDate, final String serialLot) {

        if(currentHead != null && currentProduct != null){

            // Type N changes are debounced. Each call cancels the pending push and schedules a new
            // one after 1000 ms with the latest values. Example: three taps within a second send
            // only the last total.
            if (currentProduct.id_product_type == IFC.ProductType.N) {
                if (scheduledFuture != null) {
                    scheduledFuture.cancel(false);
                }

                latestValue = newAmount;
                latestChangeValue = changeAmount;

                // The scheduled runnable only posts the push to the UI thread, where it then runs.
                Thread textBoxTimer = new Thread(() -> {
                    activity.runOnUiThread(() -> {
                        pushPositionMessageToServer(latestValue, latestChangeValue, barcode, serial, dueDate, serialLot);
                    });
                });

                scheduledFuture = scheduleTaskExecutor.schedule(textBoxTimer, 1000, TimeUnit.MILLISECONDS);
            } else {
                // Lot and serial changes are sent at once.
                pushPositionMessageToServer(newAmount, changeAmount, barcode, serial, dueDate, serialLot);
            }
        }
    }

    /**
     * Checks the amount, then sends it and waits for the reply. Every exit sets
     * doneSendingAddAmountRequest back to true and clears the buffer.
     */
    private void pushPositionMessageToServer(BigDecimal newAmount, final BigDecimal changeAmount, String barcode, final String serial, final Date dueDate, final String serialLot) {

        doneSendingAddAmountRequest = false;
        // With package-limit setting 1, a total that is not a multiple of the product pack is
        // refused for every type except S. Example: pack 6 and total 14 leave a remainder of 2, so
        // an alert is shown and the pending change is dropped.
        if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES,getApplicationContext()).getIntValue() == 1
                && (currentProduct.id_product_type != IFC.ProductType.S)
                && (currentProduct.amount_in_pack_for_product != null && currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0)
                && (newAmount.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0)) {
            runOnUiThread(() -> {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product), null
                        , R.drawable.ic_warning_white_48dp, activity, null);
                alert.show();
            });
            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }
        else if(Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES,getApplicationContext()).getIntValue() == 2
                && (currentProduct.id_product_type != IFC.ProductType.S)
                && (currentProduct.amount_in_pack_for_product_2 != null && currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0)
                && (newAmount.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0)) {

            // Package-limit setting 2 applies the same rule using the second pack size.
            this.runOnUiThread(() -> {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2), null
                        , R.drawable.ic_warning_white_48dp, activity, null);
                alert.show();
            });
            if(itemStub != null) {
                itemStub.clearAmountCounter();
            }
            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }

        // Fractional totals are refused for products that do not allow decimals; the alert is
        // shown and nothing is sent.
        if (!checkAllowDecimal(newAmount)) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null
                    , R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alert.show();
            }
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }

        BigDecimal changeAmnt = changeAmount;

        // A negative total without the negative-amount setting becomes zero, and the change
        // removes the whole stored amount. Example: a stored amount of 4 gives a change of −4.
        if (newAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
            changeAmnt = currentPositionDetail.getDetailAmount().negate();
            newAmount = BigDecimal.ZERO;
        }

        final BigDecimal finalNewAmount = newAmount;
        final BigDecimal finalChangeAmount = changeAmnt;


        // The request is built and sent on a worker thread, but future.get() waits for it, so the
        // code below runs after the reply, on the calling thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<ResponseInventoryPositionDetail> future = executor.submit(() -> {

                RequestInventoryPosition requestInventoryPosition = new RequestInventoryPosition();
                requestInventoryPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                // A null position or detail id is sent unchanged for a position or detail that has
                // not been saved yet.
                requestInventoryPosition.id = currentPosition.getId();
                requestInventoryPosition.document_position_detail_id = currentPositionDetail.getId();
                requestInventoryPosition.new_amount = finalNewAmount;
                requestInventoryPosition.change_amount = finalChangeAmount;
                requestInventoryPosition.id_inventory_head = currentHead.id;
                requestInventoryPosition.id_product = currentProduct.id;
                requestInventoryPosition.id_location = currentLocation.id;
                requestInventoryPosition.sscc_code = currentPosition.getSscc_code();
                requestInventoryPosition.barcode = barcode;
                if (serial != null)
                    requestInventoryPosition.serial = serial;
                if (serialLot != null)
                    requestInventoryPosition.serial_lot = serialLot;
                requestInventoryPosition.setSerialDueDate(dueDate);

                Call<ResponseInventoryPositionDetail> call = WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this)
                        .createNewInventoryPosition(requestInventoryPosition);
                Response<ResponseInventoryPositionDetail> response = call.execute();
                // The reply is passed to the error check together with the barcode and the serial,
                // or the serial lot when the serial is empty.
                if (!CommonFunctions.requestIsErrorJson(activity, response, barcode,
                        serial != null && !serial.isEmpty() ? serial : serialLot) && response.body() != null)
                    return response.body();

                return null;
            });

            ResponseInventoryPositionDetail response = future.get();

            if (response != null) {
                // A reply flagged parentPositionDeleted is handled like a deletion. Any other
                // reply is merged as a created or updated detail.
                if (response.parentPositionDeleted)
                    onDeletePositionDetailsResponse(response);
                else
                    onCreatedInventoryPositionResponse(response);

                // For type N, the SSCC rows and the current detail are refreshed as well.
                if (currentPosition.getIdProductType() == IFC.ProductType.N) {
                    updateTypeNDetails(null);
                }
            } else {
                diffAmount = BigDecimal.ZERO;
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
            diffAmount = BigDecimal.ZERO;
        } finally {
            // diffAmount, the buffer, the flag and the counter are reset on success and on failure
            // alike.
            diffAmount = BigDecimal.ZERO;
            itemStubOnChangeAmountBuffer.clear();
            doneSendingAddAmountRequest = true;
            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            executor.shutdown();
        }
    }

    /**
     * Loads the position's details for a location filter; the reply goes to
     * onShowInventoryPositionDetailListResponse.
     */
    public void requestGetPositionDetails(int id_inventory_position, int id_location){

        Call<ResponseInventoryPositionDetailList> call = WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this)
                .getInventoryPositionDetailList(id_inventory_position, id_location);

        call.enqueue(new Callback<ResponseInventoryPositionDetailList>() {
            @Override
            public void onResponse(Call<ResponseInventoryPositionDetailList> call, Response<ResponseInventoryPositionDetailList> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {

                    onShowInventoryPositionDetailListResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseInventoryPositionDetailList> call, Throwable t) {

                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Finds the position for a given head, product and location. The server's −1 means no such
     * position exists, and it is turned into null.
     */
    public void requestGetPositionId(int id_inventory_head, int id_product, int id_location){

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Integer> future = executor.submit(() -> {

            Call<Integer> call = WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", activity)
                    .getInventoryPositionId(id_inventory_head, id_product, id_location);

            Response<Integer> response = call.execute();
            if (response.body() != null && response.body() != -1 && !CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();

            return null;
        });

        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            Integer id = future.get();
            // An existing position is opened by navigation, which restarts this activity on that
            // position.
            if(id != null) {

                requestPositionNavigation(id, 0);
            }else {

                // With no position yet, a type N scan starts one. The amount follows the usual
                // priority of GS1 count, barcode pack and one piece, and a zero amount sends
                // nothing unless a change is already pending.
                if(currentProduct != null && currentProduct.id_product_type == IFC.ProductType.N) {

                    BigDecimal newAmount = BigDecimal.ZERO;

                    if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                            && gs1AnalyseResult.isGS1()
                            && gs1AnalyseResult.getCount() != null
                            && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null
                            && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0)
                        newAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                    else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                            && currentProduct.amount_in_pack_for_barcode != null
                            && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0)
                        newAmount = currentProduct.amount_in_pack_for_barcode;
                    else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1)
                        newAmount = BigDecimal.ONE;

                    itemStubOnChangeAmount(newAmount, currentProduct.barcode);
                }
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Asks the server for a position by id, passing direction as given. onNavigatePositionResponse
     * then reopens the activity on it.
     */
    public void requestPositionNavigation(int idPosition, int direction){

        Call<ResponseInventoryPosition> call = WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this)
                .getNavigatedInventoryPosition(currentHead.id, idPosition, direction);

        // The current analysis is kept for forwarding and replaced with an empty one.
        storedGS1Analyse = gs1AnalyseResult;
        gs1AnalyseResult = new GS1();
        call.enqueue(new Callback<ResponseInventoryPosition>() {
            @Override
            public void onResponse(Call<ResponseInventoryPosition> call, Response<ResponseInventoryPosition> response) {
                if(!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                    onNavigatePositionResponse(response.body());
                else clearNavigatePosition();
            }

            @Override
            public void onFailure(Call<ResponseInventoryPosition> call, Throwable t) {

                CommonFunctions.requestShowFailure(activity, t);
                clearNavigatePosition();
            }
        });
    }

    /**
     * Gets the server's due date for a lot, then continues with the lot-as-date flow or the normal
     * lot flow. Like requestGetProduct, it waits for the reply.
     */
    public void requestGetSerialDueDate(int id_product, String scannedSerial, boolean manualClick, String serialLot){

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> future = executor.submit(() -> {

            Call<ResponseProductSerial> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                    .getProductSerialDueDate(id_product, scannedSerial);

            Response<ResponseProductSerial> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();

            return null;
        });

        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseProductSerial productSerial = future.get();

            // productSerial may be null after an error. Both flows then fall back to the lot text
            // or the stored detail date.
            if(CommonFunctions.isLotEqualToDueDate(currentProduct))
                showLotEqualsDueDateInput(scannedSerial, productSerial, serialLot);
            else
                showLotInputs(scannedSerial, manualClick, productSerial);
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Adds the stock for all lots at a location to the lot list. It runs only for type K, and a
     * failure is only logged.
     */
    private void requestGetStockDataAllSerials(int id_product, int id_location){

        if(currentProduct != null && currentProduct.id_product_type == IFC.ProductType.K) {
            Call<List<ResponseStockAllSerials>> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getStockDataAllSerials(id_product, id_location, currentHead.id);

            call.enqueue(new Callback<List<ResponseStockAllSerials>>() {
                @Override
                public void onResponse(Call<List<ResponseStockAllSerials>> call, Response<List<ResponseStockAllSerials>> response) {
                    if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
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

    /**
     * Returns the SSCC's contents, or null when the reply is empty, is an error, or the call
     * fails.
     */
    private List<ResponseSsccData> RequestSSCCDetails(String ssccCode){

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {

            Future<List<ResponseSsccData>> future = executor.submit(() -> {

                Call<List<ResponseSsccData>> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .requestSsccDetails(ssccCode);

                Response<List<ResponseSsccData>> response = call.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                    return response.body();
                return null;
            });

            List<ResponseSsccData> body = future.get();

            if (body == null)
                return null;
            if(body.isEmpty())
                return null;
            return body;
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        }finally {

            executor.shutdown();
        }
        return null;
    }

    /**
     * Books a whole SSCC package at the current location and waits for the reply. On success it
     * opens the resulting position and confirms with a snackbar.
     */
    private void requestInventorySSCC(String ssccCode, int id_inventory_head){

        RequestInventorySscc requestInventorySscc = new RequestInventorySscc();
        requestInventorySscc.sscc = ssccCode;
        requestInventorySscc.id_document_head = id_inventory_head;
        requestInventorySscc.id_warehouse = currentHead.location_id;
        requestInventorySscc.id_location = currentLocation.id;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseInventorySscc> future = executor.submit(() -> {

            Call<ResponseInventorySscc> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .inventorySscc(requestInventorySscc);

            Response<ResponseInventorySscc> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();

            // An error reply becomes a false result with position −1, so nothing follows.
            return new ResponseInventorySscc(false, -1);
        });

        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseInventorySscc response = future.get();
            if(response == null)
                return;

            if(response.boolval){

                // A negative position id means there is no position to open.
                if(response.positionId >= 0)
                    requestPositionNavigation(response.positionId, 0);

                Snackbar.make(tvItemCode, R.string.sscc_code_successfully_added_to_document, Snackbar.LENGTH_SHORT).show();
            }

        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Applies a found location. If the position already has details, the location cannot change in
     * place, so a new instance is started with the new location.
     */
    private void onLocationFound(ResponseLocation location) {

        if(currentLocation != null && positionHasDetails()){
            if(positionHasDetails()){
                currentLocation = location;
                // Setting type 2 on the new location makes onFabAddNewPositionClicked pass it to
                // the new instance.
                location.id_location_type = 2;
                onFabAddNewPositionClicked();
            }
        }else {
            currentLocation = location;
            updateScreenWithCurrentLocation(location);

            // If the product is not confirmed yet, it is loaded from the position or from the
            // current product. Otherwise a preset automatic amount, if one is set, is added.
            if (!productConfirmed) {
                if (currentPosition != null && (currentPosition.getProductId() != null || currentPosition.getProductCode() != null))
                    requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode());
                else if(currentProduct != null && currentProduct.code != null && !currentProduct.code.isEmpty())
                    requestGetProduct(currentProduct.id, currentProduct.code);
            } else if (mAddAmountAutomatically != null)
                itemStubOnChangeAmount(mAddAmountAutomatically, null);

            // When product and location are known but there is no position id, the matching
            // position is looked up.
            if(currentProduct != null && currentLocation != null && currentPosition.getId() == null)
                requestGetPositionId(currentHead.id, currentProduct.id, currentLocation.id);

            // A forwarded analysis is replayed only once. Type N reruns the GTIN stage and other
            // types rerun the serial stage; the analysis is then cleared.
            if(locationConfirmed && productConfirmed && gs1AnalyseFromExtras != null) {

                gs1ProcessStages.clear();
                if (currentProduct != null && currentProduct.id_product_type == IFC.ProductType.N) {
                    if (gs1AnalyseFromExtras != null) {
                        userInput = true;
                        // The GTIN stage depends on the forwarded analysis, which then replaces
                        // the current one.
                        if (gs1AnalyseFromExtras.getGtin() != null)
                            gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                        gs1AnalyseResult = gs1AnalyseFromExtras;
                    }
                } else {
                    gs1AnalyseResult = gs1AnalyseFromExtras;
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);
                }
                processGS1(gs1AnalyseResult, gs1ProcessStages);
                gs1AnalyseFromExtras = null;
            }
        }
    }

    /**
     * Applies a found product. It merges the product's alternate barcodes into the position,
     * refuses a different product when details exist, and otherwise shows the product and
     * continues.
     */
    private void onProductFound(ResponseProduct product) {

        if(product != null && product.alternateBarcodeList != null){
            if(currentPosition.getAlternateBarcodeList() == null)
                currentPosition.setAlternateBarcodeList(new ArrayList<>());
            currentPosition.getAlternateBarcodeList().addAll(product.alternateBarcodeList);
        }
        // Switching to a different product on a position with details is refused, and the
        // remaining GS1 stages are dropped.
        if(currentProduct != null && !currentProduct.code.equals(product.code) && positionHasDetails()){

            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error), null
                    , R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alert.show();
            }
            gs1ProcessStages.clear();
        }else {

            // A different product needs a different position, so the old position id is cleared.
            if(currentProduct != null && currentProduct.id != product.id)
                currentPosition.setId(null);

            currentProduct = product;
            updateScreenWithCurrentProduct(product);
            updateScreenWithProductDefaultLocation(currentProduct);
            updateAmountInPackView(currentProduct);
            // The stub for the product type must exist before any amount is added below.
            changeViewStub(currentProduct.id_product_type);

            if(currentProduct != null && currentLocation != null && currentPosition.getId() == null)
                requestGetPositionId(currentHead.id, currentProduct.id, currentLocation.id);
            else if (locationConfirmed && userInput && product.id_product_type == IFC.ProductType.N) {
                itemStub.onScanAddAmount();
            }
        }
    }

    /**
     * Shows the default location as a single name when barcode and name match, otherwise as
     * "barcode - name". With no default location, the line is hidden.
     */
    private void updateScreenWithProductDefaultLocation(ResponseProduct currentProduct) {
        if(currentProduct != null) {
            if(currentProduct.default_location_barcode != null) {

                tvDefaultLocation.setVisibility(View.VISIBLE);
                if(currentProduct.default_location_barcode.equals(currentProduct.default_location_name))
                    tvDefaultLocation.setText(currentProduct.default_location_name);
                else
                    tvDefaultLocation.setText(String.format("%s - %s", currentProduct.default_location_barcode, currentProduct.default_location_name));
            }else {
                tvDefaultLocation.setVisibility(View.GONE);
                tvDefaultLocation.setText("");
            }
        }
    }

    /**
     * Shows pack information. The barcode-pack row appears only for packs above one; the
     * product-pack row appears only when the pack differs from one and the position sum is
     * positive. Example: sum 3 and pack 12 show 36.
     */
    private void updateAmountInPackView(ResponseProduct currentProduct){

        if(currentProduct.amount_in_pack_for_barcode != null){

            if(currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0){
                rlAmountInPack.setVisibility(View.VISIBLE);
                tvAmountInPack.setText(currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
            }else
                rlAmountInPack.setVisibility(View.INVISIBLE);
        }

        if(currentProduct.amount_in_pack_for_product != null){

            if(currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0){
                rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getSumAmount().multiply(currentProduct.amount_in_pack_for_product)));
            }else
                rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reopens this activity on the navigated position, reusing the current intent with new extras.
     * A reply id of −1 only resets the navigation direction.
     */
    private void onNavigatePositionResponse(ResponseInventoryPosition position) {
        if (position.id != -1) {
            InventoryPosition pos = new InventoryPosition();
            pos.fillData(position);
            Intent intent = getIntent();
            finish();
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("DOCUMENT_POSITION", pos);
            // A scanned code is forwarded. A GS1 analysis is forwarded only when the GS1 amount
            // setting is on; a plain code becomes an analysis with the code as its GTIN and a
            // count from the pack or one-piece setting, otherwise 0.
            if(storedGS1Analyse.getOriginalInput() != null) {
                if (storedGS1Analyse.isGS1()) {
                    if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1)
                        intent.putExtra("GS1_ANALYSE", storedGS1Analyse);
                } else {
                    BigDecimal amount = BigDecimal.ZERO;
                    if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                            && currentProduct.amount_in_pack_for_barcode != null
                            && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0)
                        amount = currentProduct.amount_in_pack_for_barcode;
                    else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1)
                        amount = BigDecimal.ONE;

                    storedGS1Analyse.setGS1MatchResult(true);
                    storedGS1Analyse.setGS1FakeMatchResult(true);
                    storedGS1Analyse.setGtin(storedGS1Analyse.getOriginalInput());
                    storedGS1Analyse.setCount(amount.toPlainString());
                    intent.putExtra("GS1_ANALYSE", storedGS1Analyse);
                }
            }
            if(currentLocation != null)
                intent.putExtra("LOCATION_BARCODE", currentLocation.barcode);
            // Removing POSITION_ID stops the new instance from navigating again.
            intent.removeExtra("POSITION_ID");


            startActivity(intent);
            // A positive navigatePositionLocation slides forward; any other value slides backward.
            if (navigatePositionLocation > 0) {
                overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
            } else {
                overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
            }
        }
        clearNavigatePosition();
    }

    private void clearNavigatePosition(){

        this.navigatePositionLocation = 0;
    }

    /**
     * Merges a saved detail into the position, then refreshes the visible list and the sum.
     */
    private void onCreatedInventoryPositionResponse(ResponseInventoryPositionDetail positionDetail) {

        if(currentPositionDetail == null)
            currentPositionDetail = new InventoryPositionDetail();

        BigDecimal oldAmount = currentPosition.getSumAmount();
        // The returned action says whether a row was inserted or updated, and at which index. The
        // list notifications below treat the changed row as moved to the top.
        IFC.DetailAction action = currentPosition.updateOrInsertDetail(positionDetail, currentProduct);

        currentPosition.getSumAmount().subtract(oldAmount);
        // The top row is the one just changed, so it becomes the current detail.
        currentPositionDetail = currentPosition.getInventoryPositionDetailsList().get(0);

        BigDecimal amount = BigDecimal.ZERO;
        String expectedAmount = null;

        // When the position has a sum, the value shown is the reply's position_sum_amount.
        if(currentPosition.getSumAmount() != null)
            amount = positionDetail.position_sum_amount;

        String sumAmount = CommonFunctions.getFormatedValue(amount);

        // An expected amount above zero is shown as sum/expected, for example "5/12"; otherwise
        // only the sum is shown.
        if(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) > 0)
            expectedAmount = CommonFunctions.getFormatedValue(positionDetail.position_expected_amount);

        if(currentPosition.getIdProductType() == IFC.ProductType.K){

            if(action.getRowAction() == IFC.RowAction.INSERTED)
                lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
            else if(action.getRowAction() == IFC.RowAction.UPDATED){
                // A row updated at index 0 is only changed. A row from any other index is moved to
                // the top and then changed.
                if(action.getRowIndex() == 0)
                    lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                else {
                    lotStub.rvPosLots.getAdapter().notifyItemMoved(action.getRowIndex(), 0);
                    lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                }
            }
            lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);

            if(expectedAmount == null)
                lotStub.tvAmount.setText(String.format("%s", sumAmount));
            else
                lotStub.tvAmount.setText(String.format("%s/%s", sumAmount, expectedAmount));

        }else if(currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E){
            if(action.getRowAction() == IFC.RowAction.INSERTED)
                serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
            else if(action.getRowAction() == IFC.RowAction.UPDATED){
                if(action.getRowIndex() == 0)
                    serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                else {
                    serialStub.rvPosSerials.getAdapter().notifyItemMoved(action.getRowIndex(), 0);
                    serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                }
            }

            serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);

            if(expectedAmount == null)
                serialStub.tvAmount.setText(String.format("%s", sumAmount));
            else
                serialStub.tvAmount.setText(String.format("%s/%s", sumAmount, expectedAmount));

        }else if(currentPosition.getIdProductType() == IFC.ProductType.N){
            if(expectedAmount == null)
                itemStub.tvAmount.setText(String.format("%s", sumAmount));
            else
                itemStub.tvAmount.setText(String.format("%s/%s", sumAmount, expectedAmount));
            diffAmount = BigDecimal.ZERO; // Reset the pending change
        }
        updateAmountInPackView(currentProduct);
    }

    /**
     * Fills the position with the loaded details, collapses rows that share an SSCC code, reloads
     * the location and updates the sum.
     */
    private void onShowInventoryPositionDetailListResponse(ResponseInventoryPositionDetailList positionDetailList){

        if(currentPosition == null)
            currentPosition = new InventoryPosition();

        if(currentPositionDetail == null)
            currentPositionDetail = new InventoryPositionDetail();

        currentPosition.fillDetails(positionDetailList.inventoryPositionDetailList);
        DocumentUtility.Companion.collapseInventoryDetailsBySSCCCode(currentPosition.getInventoryPositionDetailsList());

        // Setting currentLocation to null first makes onLocationFound take its normal branch
        // instead of restarting for a new location.
        if (positionDetailList.inventoryPositionDetailList.isEmpty()){
            if(navigatedLocationBarcode != null && !navigatedLocationBarcode.isEmpty()) {
                currentLocation = null;
                requestGetLocation(navigatedLocationBarcode);
            }
        }else if(positionDetailList.inventoryPositionDetailList.get(0).location_barcode != null) {
            // The details carry their location, which is taken from the first row.
            currentLocation = null;
            requestGetLocation(positionDetailList.inventoryPositionDetailList.get(0).location_barcode);
        }

        BigDecimal amount = BigDecimal.ZERO;
        String expectedAmount = null;

        if(currentPosition.getSumAmount() != null)
            amount = currentPosition.getSumAmount();

        String sumAmount = CommonFunctions.getFormatedValue(amount);

        if(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) > 0)
            expectedAmount = CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount());

        if(currentPosition.getIdProductType() == IFC.ProductType.K){

            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();

            if(expectedAmount == null)
                lotStub.tvAmount.setText(String.format("%s", sumAmount));
            else
                lotStub.tvAmount.setText(String.format("%s/%s", sumAmount, expectedAmount));
        }else if(currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E){
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();

            if(expectedAmount == null)
                serialStub.tvAmount.setText(String.format("%s", sumAmount));
            else
                serialStub.tvAmount.setText(String.format("%s/%s", sumAmount, expectedAmount));
        }else if(currentPosition.getIdProductType() == IFC.ProductType.N){

            if(expectedAmount == null)
                itemStub.tvAmount.setText(String.format("%s", sumAmount));
            else
                itemStub.tvAmount.setText(String.format("%s/%s", sumAmount, expectedAmount));

            // For type N, the first detail becomes the current one and its SSCC rows are
            // refreshed.
            if(currentPosition.getInventoryPositionDetailsList() != null && !currentPosition.getInventoryPositionDetailsList().isEmpty()){
                currentPositionDetail = currentPosition.getInventoryPositionDetailsList().get(0);
                updateTypeNDetails(null);
            }
        }
    }

    /**
     * Updates the sum after a deletion and removes the checked rows from the list shown for the
     * product type.
     */
    private void onDeletePositionDetailsResponse(ResponseInventoryPositionDetail inventoryPositionDetail){

        currentPosition.setSumAmount(inventoryPositionDetail.positionSumAmount);

        if(currentPosition.getIdProductType() == IFC.ProductType.K){
            if(lotStub != null && lotStub.listAdapter != null) {
                lotStub.listAdapter.removeSelected();

                BigDecimal amount = BigDecimal.ZERO;
                String expectedAmount = null;

                if(currentPosition.getSumAmount() != null)
                    amount = currentPosition.getSumAmount();

                String sumAmount = CommonFunctions.getFormatedValue(amount);

                if(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) > 0)
                    expectedAmount = CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount());

                if(expectedAmount == null)
                    lotStub.tvAmount.setText(String.format("%s", sumAmount));
                else
                    lotStub.tvAmount.setText(String.format("%s/%s", sumAmount, expectedAmount));
            }
        }else if(currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E){
            if(serialStub != null && serialStub.listAdapter != null) {
                serialStub.listAdapter.removeSelected();

                BigDecimal amount = BigDecimal.ZERO;
                String expectedAmount = null;

                if(currentPosition.getSumAmount() != null)
                    amount = currentPosition.getSumAmount();

                String sumAmount = CommonFunctions.getFormatedValue(amount);

                if(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) > 0)
                    expectedAmount = CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount());

                if(expectedAmount == null)
                    serialStub.tvAmount.setText(String.format("%s", sumAmount));
                else
                    serialStub.tvAmount.setText(String.format("%s/%s", sumAmount, expectedAmount));
            }
        }else if(currentPosition.getIdProductType() == IFC.ProductType.N){

            if(itemStub != null) {

                BigDecimal amount = BigDecimal.ZERO;
                String expectedAmount = null;

                if(currentPosition.getSumAmount() != null)
                    amount = currentPosition.getSumAmount();

                String sumAmount = CommonFunctions.getFormatedValue(amount);

                if(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) > 0)
                    expectedAmount = CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount());

                if(expectedAmount == null)
                    itemStub.tvAmount.setText(String.format("%s", sumAmount));
                else
                    itemStub.tvAmount.setText(String.format("%s/%s", sumAmount, expectedAmount));
            }
        }

        // If the whole position was deleted, the activity keeps the product and location but drops
        // the position id, the details and the pending change.
        if(inventoryPositionDetail.parentPositionDeleted){
            currentPosition.setId(null);
            diffAmount = BigDecimal.ZERO;
            currentPositionDetail = new InventoryPositionDetail();
            currentPosition.getInventoryPositionDetailsList().clear();
        }
        updateAmountInPackView(currentProduct);

        // A deletion always ends delete mode.
        currentMenu = defaultMenu;
        invalidateOptionsMenu();
    }

    /**
     * scanned_object 2 loads a location and 1 loads a product. Anything else is treated as a lot
     * or serial when both are confirmed and the product is not type N; otherwise an error is
     * shown.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation) {

        if(productOrLocation.scanned_object == 2)
            requestGetLocation(productOrLocation.scanned_content);
        else if(productOrLocation.scanned_object == 1)
            requestGetProduct(null, productOrLocation.scanned_content);
        else if(locationConfirmed && productConfirmed && currentProduct.id_product_type != IFC.ProductType.N){
            inputSerialOrLot(productOrLocation);
        }
        else {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(productOrLocation.scanned_content)), null
                    , R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alert.show();
            }
        }
    }

    /**
     * Uses the same routing as processSerialOrLOTInput, but for content checked by the server. For
     * type E it always asks for the serial lot.
     */
    private void inputSerialOrLot(ResponseProductOrLocation productOrLocation){

        if (currentProduct.id_product_type == IFC.ProductType.K) {
            requestGetSerialDueDate(currentProduct.id, productOrLocation.scanned_content, false, null);
        } else if (currentProduct.id_product_type == IFC.ProductType.S) {
            currentPositionDetail = currentPosition.getInventoryPositionDetailForSerial(productOrLocation.scanned_content);
            requestCreateNewInventoryPosition(BigDecimal.ONE, BigDecimal.ONE, productOrLocation.scanned_content, productOrLocation.scanned_content, null, null);
        } else if (currentProduct.id_product_type == IFC.ProductType.E) {
            currentPositionDetail = currentPosition.getInventoryPositionDetailForSerial(productOrLocation.scanned_content);
            String serialLot = currentPositionDetail.getSerialLot();
            Date currentPositionSerialDueDate = currentPositionDetail.getSerialDueDate();

            InputDetailDialog.DialogListener listener = enteredSerialLot -> {
                if (enteredSerialLot != null && !enteredSerialLot.isEmpty()) {
                    final Date dueDate;

                    // When the scan has no due date, the stored detail date prefills the picker
                    // instead.
                    if (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null) {
                        dueDate = null;
                    } else
                        dueDate = gs1AnalyseResult.getSerialDueDate();

                    Date currentDueDate = dueDate != null ? dueDate : currentPositionSerialDueDate;
                    showSerialLotDateInput(productOrLocation.scanned_content, currentDueDate, enteredSerialLot);
                }
            };

            InputDetailDialog dlg = new InputDetailDialog(this, currentProduct, listener);
            dlg.setPredefinedValue(serialLot);
            dlg.show();
        }
    }

    /**
     * Picking a stock row feeds its location code back in as a scan.
     */
    private void showStockResultsForProduct(ResponseStockForProductList stockForProductList){

        AlertDialogStockListRowClicked alertDialogStockListRowClicked = product -> barcodeScannerFired(product.location_code);
        AlertDialog dialog = CommonFunctions.getStockListDialog(activity, stockForProductList, alertDialogStockListRowClicked);
        dialog.show();
    }

    /**
     * Holds the type N layout: the total amount, the minus and plus buttons, the pending change
     * counter and the SSCC rows.
     */
    public class ItemStub{

        @BindView(R.id.content_inventory_position_details_by_item_tv_amount)                  TextView tvAmount;
        @BindView(R.id.content_inventory_position_details_by_item_ib_remove)                   ImageButton ibRemove;
        @BindView(R.id.content_inventory_position_details_by_item_tv_amount_counter)            TextView tvCounter;
        @BindView(R.id.content_inventory_position_details_by_item_ib_add)                      ImageButton ibAdd;
        @BindView(R.id.content_inventory_position_details_by_item_rv_sscc_details)             RecyclerView rvPosSSCC;

        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {

            ButterKnife.bind(this, view);

            // Tapping the amount opens the direct-entry dialog.
            tvAmount.setOnClickListener(v -> {
                ClickUtils.preventTwoClick(v);
                itemStubOnAmountClick();
            });

            ibRemove.setOnClickListener(v -> {

                // The helper works out the step from the product; the flag is true for the minus
                // button and false for the plus button.
                BigDecimal newAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(newAmount, null);
            });

            ibAdd.setOnClickListener(v -> {

                BigDecimal newAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(newAmount, null);
            });

            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            listAdapter = new DocumentPositionsItemsRecyclerAdapter(view.getContext(), new ObservableArrayList<>());

            // After a row moves, the item decorations are invalidated through a post to the main
            // thread's queue, so this runs after the current notification finishes.
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    Handler handler = new Handler();
                    handler.post(() -> rvPosSSCC.invalidateItemDecorations());
                }
            });

            // SSCC rows are grouped under header decorations.
            rvPosSSCC.addItemDecoration(new PositionDetailsSSCCHeaderDecoration(activity));

            rvPosSSCC.setAdapter(listAdapter);
        }

        public void clearAmountCounter() {
            tvCounter.setText("");
        }

        /**
         * Adds the amount that a single scan is worth; an amount of zero adds nothing.
         */
        public void onScanAddAmount(){

            BigDecimal newAmount = BigDecimal.ZERO;

            if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                    && gs1AnalyseResult.isGS1()
                    && gs1AnalyseResult.getCount() != null
                    && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null
                    && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                newAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                    && currentProduct.amount_in_pack_for_barcode != null
                    && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                newAmount = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                newAmount = BigDecimal.ONE;
            }

            if (newAmount.compareTo(BigDecimal.ZERO) != 0) {
                itemStubOnChangeAmount(newAmount, null);
            }
        }
    }

    /**
     * Holds the type K layout: the lot list, the total and the lot count. Its adapter shares the
     * position's detail list, so list changes only need notify calls.
     */
    public class LotStub{

        @BindView(R.id.content_inventory_position_details_by_lot_ll_main_view)                    LinearLayout llBaseLayout;
        @BindView(R.id.content_inventory_position_details_by_lot_tv_amount)                       TextView tvAmount;
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)                          TextView tvLotCount;
        @BindView(R.id.content_inventory_position_details_by_lot_rv_position_details)            RecyclerView rvPosLots;
        public InventoryPositionsLotsRecyclerAdapter listAdapter;

        public LotStub(View view) {

            ButterKnife.bind(this, view);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            // A list is created when missing, because the adapter must share the same list object
            // the position uses.
            if (currentPosition.getInventoryPositionDetailsList() == null)
                currentPosition.setInventoryPositionDetailsList(new ObservableArrayList<>());

            listAdapter = new InventoryPositionsLotsRecyclerAdapter(view.getContext(), currentPosition.getInventoryPositionDetailsList());

            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    Handler handler = new Handler();
                    handler.post(() -> rvPosLots.invalidateItemDecorations());
                }
            });

            PickingPositionDetailsLOTHeaderDecoration headerDecoration = new PickingPositionDetailsLOTHeaderDecoration(activity);
            rvPosLots.addItemDecoration(headerDecoration);
            // The available-stock column is hidden in both the header and the rows.
            headerDecoration.setViewsVisibility(List.of(headerDecoration.getHeaderBinding().contentPickingPositionLotsTvAvailableStock), View.GONE);
            listAdapter.hideStockColumn();
            rvPosLots.setAdapter(listAdapter);

            // Entering or leaving checkbox mode switches between the delete menu and the default
            // menu. The title count is refreshed on every selection change.
            InventoryPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener onPositionSelectionChangedListener = detail -> {

                changeToolBarText();
                if (listAdapter.getCheckBoxVisibility())
                    newMenu = R.menu.menu_position_details_delete;
                else
                    newMenu = defaultMenu;

                if (newMenu != currentMenu) {
                    currentMenu = newMenu;
                    invalidateOptionsMenu();
                }
            };

            InventoryPositionsLotsRecyclerAdapter.OnPositionDetailClickListener onPositionDetailClickListener = documentPositionDetail -> {


                // An SSCC row shows the package contents. A plain row opens the lot's date and
                // amount flow.
                if (documentPositionDetail.viewType == ViewType.SSCC.getValue()) {
                    List<ResponseSsccData> ssccData = RequestSSCCDetails(documentPositionDetail.getSSCCCode());
                    if (ssccData != null) {
                        SSCCContentAdapter contentAdapter = new SSCCContentAdapter(ssccData);
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), documentPositionDetail.getSSCCCode()), null
                                , R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, contentAdapter);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }
                } else
                    lotStubOnLotClicked(documentPositionDetail.getSerial());
            };

            // A long press opens the filter context menu.
            InventoryPositionsLotsRecyclerAdapter.OnLongClickListener onLongClickListener = () -> {

                ((Activity) llBaseLayout.getContext()).openContextMenu(llBaseLayout);
            };

            // The lot count label shows the count reported by the adapter.
            InventoryPositionsLotsRecyclerAdapter.OnLotCountChangedListener onLotCountChangedListener = itemCount -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), itemCount));

            listAdapter.setListeners(onPositionDetailClickListener, onPositionSelectionChangedListener, onLongClickListener, onLotCountChangedListener);

            // The filter menu is registered only when the position has a positive expected amount.
            if(currentPosition != null && (currentPosition.getExpectedAmount() != null && currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) > 0))
                llBaseLayout.setOnCreateContextMenuListener((menu, v, menuInfo) -> CreateContextMenu(menu));
        }
    }

    /**
     * Holds the layout for types S and E: the serial list and the total. Like LotStub, it shares
     * the position's detail list.
     */
    public class SerialStub{

        @BindView(R.id.content_inventory_position_details_by_serial_ll_main_view)                LinearLayout llBaseLayout;
        @BindView(R.id.content_inventory_position_details_by_serial_tv_amount)                    TextView tvAmount;
        @BindView(R.id.content_inventory_position_details_by_serial_rv_position_serials)         RecyclerView rvPosSerials;

        public InventoryPositionsSerialsRecyclerAdapter listAdapter;

        public SerialStub(View view) {

            ButterKnife.bind(this, view);

            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            if(currentPosition.getInventoryPositionDetailsList() == null)
                currentPosition.setInventoryPositionDetailsList(new ObservableArrayList<>());

            // The serial adapter gets no stock column and no count listener.
            listAdapter = new InventoryPositionsSerialsRecyclerAdapter(currentPosition.getInventoryPositionDetailsList(), view.getContext());
            rvPosSerials.setAdapter(listAdapter);

            InventoryPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener onPositionSelectionChangedListener = detail -> {

                changeToolBarText();
                if(listAdapter.getCheckBoxVisibility())
                    newMenu = R.menu.menu_position_details_delete;
                else
                    newMenu = defaultMenu;

                if(newMenu != currentMenu) {
                    currentMenu = newMenu;
                    invalidateOptionsMenu();
                }
            };

            // SSCC rows show the package contents. Other rows respond only for type E.
            InventoryPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener onPositionDetailClickListener = documentPositionDetail -> {

                if (documentPositionDetail.viewType == ViewType.SSCC.getValue()) {
                    List<ResponseSsccData> ssccData = RequestSSCCDetails(documentPositionDetail.getSSCCCode());
                    if (ssccData != null) {
                        SSCCContentAdapter contentAdapter = new SSCCContentAdapter(ssccData);
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), documentPositionDetail.getSSCCCode()), null
                                , R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, contentAdapter);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }
                } else if (currentProduct.id_product_type == IFC.ProductType.E)
                    serialStubOnRowClicked(documentPositionDetail.getSerial());
            };

            InventoryPositionsSerialsRecyclerAdapter.OnLongClickListener onLongClickListener = () -> ((Activity) llBaseLayout.getContext()).openContextMenu(llBaseLayout);

            listAdapter.setListeners(onPositionDetailClickListener, onPositionSelectionChangedListener, onLongClickListener);

            // As with lots, the filter menu is registered only when the position has a positive
            // expected amount.
            if(currentPosition != null && (currentPosition.getExpectedAmount() != null && currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) > 0))
                llBaseLayout.setOnCreateContextMenuListener((menu, v, menuInfo) -> CreateContextMenu(menu));
        }
    }
}
