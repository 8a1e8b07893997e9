package si.garleno.moboswms.documents.receive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import java.io.IOException;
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
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import okhttp3.ResponseBody;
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
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

/**
 * The stubs, dialogs and network callbacks read and write this activity's fields directly instead
 * of receiving values as arguments, so the order in which handlers run decides which position,
 * detail, product and scan result a request uses.
 */
public class ReceivePositionDetailsActivity extends AppCompatActivity{
    /**
     * Set to this in onCreate and used as the Context for dialogs, services and UI thread posts
     * from callbacks and worker lambdas.
     */
    Activity activity;
    public int navigatePositionLocation;
    /**
     * Non-null only while the supplier palette code dialog opened in
     * checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC is showing; onResume and onPause leave the
     * BarcodeScanFlow listener alone in that state, and the dialog's listener sets the field back
     * to null.
     */
    public InputDetailDialog inputDetailDialog;

    @BindView(R.id.activity_receive_position_details_toolbar_title) TextView toolbarTitle;

    @BindView(R.id.content_receive_position_details_common_tv_item_code) TextView tvItemCode;
    @BindView(R.id.content_receive_position_details_common_tv_item_name) TextView tvItemName;
    @BindView(R.id.content_receive_position_details_common_tv_action) TextView tvAction;

    @BindView(R.id.content_receive_position_details_common_rl_item) RelativeLayout rlItem;
    @BindView(R.id.content_receive_position_details_common_tv_default_location_title) TextView tvDefaultLocation;
    @BindView(R.id.content_receive_position_details_common_tv_location_title) TextView tvLocationTitle;
    @BindView(R.id.content_receive_position_details_common_tv_location_code) TextView tvLocationCode;
    @BindView(R.id.content_receive_position_details_common_stock_amount_value) TextView stockAmount;

    @BindView(R.id.content_receive_position_details_by_serial_tv_item_title) TextView tvItemTitle;

    @BindView(R.id.fab_menu_receive_position_details) FloatingActionMenu fabMenu;
    @BindView(R.id.fab_receive_position_details) FloatingActionButton fabAddPosition;
    @BindView(R.id.fab_receive_position_details_add_serial) FloatingActionButton fabAddSerial;

    @BindView(R.id.content_receive_position_details_common_ll_location) LinearLayout llLocation;
    @BindView(R.id.stub_receive_position_details_by_serial) ViewStub vsSerial;
    @BindView(R.id.stub_receive_position_details_by_lot) ViewStub vsLot;
    @BindView(R.id.stub_receive_position_details_by_item) ViewStub vsItem;
    @BindView(R.id.content_receive_position_details_common_tv_product_zone_1_title) TextView tvProductZone1;
    @BindView(R.id.content_receive_position_details_common_tv_product_zone_2_title) TextView tvProductZone2;
    @BindView(R.id.content_receive_position_details_common_tv_measure_unit) TextView tvMeasureUnit;

    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_1) TextView tvUnassignedToSSCCAsPerPack1;
    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_1_title) TextView tvUnassignedToSSCCAsPerPack1Title;
    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_2) TextView tvUnassignedToSSCCAsPerPack2;
    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_2_title) TextView tvUnassignedToSSCCAsPerPack2Title;

    /**
     * Characters collected from key events by dispatchKeyEvent until Enter is released; it is
     * cleared right after each scan is handed to barcodeScannerFired.
     */
    public String scanBuffer = "";

    @BindView(R.id.activity_receive_position_details_cl_container) CoordinatorLayout clContainer;

    /**
     * One parser instance shared by every scan; barcodeScannerFired replaces gs1AnalyseResult with
     * its output on each call.
     */
    GS1Parser gs1Parser = new GS1Parser();

    /**
     * Read from the FRAGILE extra and passed unchanged to FinalEdit when the document is closed.
     */
    private boolean fragile;
    private String mAllLocationsSum;
    /**
     * Code of the product last found or scanned; it is sent as product_code with every new detail
     * request and used by the already-scanned check in processGS1. A GS1 scan overwrites it with
     * the GTIN.
     */
    private String productCode = null;

    /**
     * Keys are appended on ACTION_DOWN and the scan fires on ACTION_UP of Enter. Example: keys 1,
     * 2, 3 and Enter build "123"; the Enter down event is consumed because the buffer is not
     * empty, and its up event calls barcodeScannerFired("123") and resets the buffer. When the
     * hook is off, or Enter arrives with an empty buffer, the event goes to super.dispatchKeyEvent
     * as usual.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // collect scanner keystrokes into the buffer and fire the scan on Enter release
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_ENTER:
                        // Enter down is swallowed only when something has been collected, so an
                        // Enter on an empty buffer still reaches the focused view.
                        if (!scanBuffer.isEmpty()) {
                            return true;
                        }
                        break;
                    default:
                        // Keys without a printable character, for which getUnicodeChar returns 0,
                        // are left out of the buffer.
                        if (event.getUnicodeChar(event.getMetaState()) != 0) {
                            scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                        }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (!scanBuffer.isEmpty()) {
                    // Focus is moved onto the action label before the scan is handled; the label
                    // is made focusable in touch mode for this.
                    setFocusToTvAction();
                    barcodeScannerFired(scanBuffer);
                    // barcodeScannerFired has already returned here, including any blocking
                    // lookups it made, so the next keystrokes start a new code.
                    scanBuffer = "";
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Checks for null because it is also called from the BarcodeScanFlow listener registered in
     * onResume.
     */
    private void setFocusToTvAction() {
        if (tvAction != null) {
            tvAction.setFocusableInTouchMode(true);
            tvAction.requestFocus();
        }
    }

    /**
     * The amount dialog currently built; a new one is created only when this is null or not
     * showing, so two amount dialogs cannot be stacked.
     */
    MultiAmountInput keyboard;
    /**
     * Number-of-packages dialog, reused under the same not-showing rule as keyboard.
     */
    SimpleAmountInput simpleAmountInput;

    /**
     * Taken from the PRODUCTION_DOCUMENT_EXCESS_AMOUNT extra, read as an int with -1 when absent,
     * and replaced by the GS1 count in showLotAmountInput. showItemStub adds one unit per whole
     * unit of it only when it is above zero.
     */
    BigDecimal excessAmount;

    /**
     * Position list of the document, filled from the DOCUMENT_POSITION_LIST JSON extra;
     * closeDocument adds or updates this position's sum in it before the all-amount-on-SSCC check.
     */
    public ResponseDocumentPositionList mDocumentPositionList;
    /**
     * Holds the detail list that the lot and serial stub adapters are built on, so adding to or
     * removing from that list changes what those stubs show.
     */
    public DocumentPosition currentPosition;
    /**
     * The detail that the next scan or amount change applies to; its id is sent as
     * document_position_detail_id, and it is re-selected after each server response.
     */
    public DocumentPositionDetail currentPositionDetail;
    /**
     * Null until a product is resolved; many handlers dereference it after checking only
     * productConfirmed, which setProductStyle sets.
     */
    public ResponseProduct currentProduct;
    /**
     * Set by onLocationFound; its id becomes id_location_to on each new detail unless the product
     * is booked as services.
     */
    public ResponseLocation currentLocation;
    /**
     * Document head from the extras. Its sscc_list is the local copy of SSCCs that every amount
     * check and every SSCC merge works on.
     */
    public ResponseDocumentHead currentHead;
    @BindView(R.id.content_receive_position_details_rl_amount_in_pack) RelativeLayout rlAmountInPack;

    @BindView(R.id.content_receive_position_details_tv_amount_in_package) TextView tvAmountInPack;

    @BindView(R.id.content_receive_position_details_tv_amount_in_package_for_product) TextView tvAmountInPackForProduct;
    @BindView(R.id.content_receive_position_details_rl_amount_in_pack_for_product) RelativeLayout rlAmountInPackForProduct;


    /**
     * Each stub is created by changeViewStub the first time its product kind is shown and stays
     * null before that, which is why handlers check them before use.
     */
    SerialStub serialStub;
    LotStub lotStub;
    ItemStub itemStub;

    /**
     * Pending change to the current detail's amount on the item stub, shown with a sign in the
     * counter; it is set back to zero after every send attempt and on every validation failure.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;

    /**
     * currentMenu is the menu inflated by onCreateOptionsMenu and switches to the delete menu
     * while list checkboxes are visible; newMenu is a scratch value for the serial stub's
     * selection listener.
     */
    int defaultMenu = R.menu.menu_position_details_receive;
    int currentMenu = R.menu.menu_position_details_receive;
    int newMenu = R.menu.menu_position_details_receive;

    /**
     * Time of the last accepted close request, compared with MIN_CLICK_INTERVAL in
     * onCloseDocumentClick.
     */
    private long mLastClickTime;

    /**
     * Single thread that runs the delayed pushes of SchedulePushToServer; created in createEvents
     * and shut down in onDestroy.
     */
    private ScheduledExecutorService scheduleTaskExecutor;
    /**
     * The pending delayed push, cancelled and replaced whenever a new amount arrives within the
     * cooldown.
     */
    ScheduledFuture<?> scheduledFuture;

    /**
     * Both checks are read once in onCreate from the document settings; they decide whether SSCC
     * creation compares unassigned amounts with the first and second pack sizes.
     */
    private boolean ssccAmount1Check;
    private boolean ssccAmount2Check;

    /**
     * Result of the last scan. Later steps read its count, lot, serial, dates and SSCC, and
     * several of them overwrite its count or replace it with a new empty GS1 so the data is not
     * applied twice.
     */
    private GS1 gs1AnalyseResult = new GS1();

    /**
     * Guards that stop a second lot date dialog or serial lot date dialog from opening while one
     * is in progress; the finish and cancel paths of those dialogs set them back to true.
     */
    private boolean allowShowLotDateInput = true;
    private boolean allowShowSerialLotDateInput = true;
    /**
     * Set to true by every scan entry point and never set back to false in this class;
     * onProductFound adds a scanned amount for type N only when it is true.
     */
    private boolean userInput = false;
    /**
     * Written only by setLocationStyle and setProductStyle: InputAccepted sets the matching flag
     * to true, every other style to false.
     */
    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    /**
     * Ordered stages of the current GS1 scan. processGS1 removes and runs the first one on each
     * call, and requestGetProduct calls processGS1 again once the product is found, so the serial
     * stage runs with the new product.
     */
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    /**
     * Read from the POSITION_DETAIL_ACTION extra; onCreate skips loading details for 11, and a
     * detail list whose first row has an id resets it to 12.
     */
    int positionAction = 12;
    /**
     * Location id from the LOCATION extra, or -1 when the extra is missing or not above zero.
     */
    int locationFilter = -1;
    /**
     * Set before opening the default location assignment screen so that onResume reloads the
     * product once the user returns.
     */
    private boolean getProductOnDefaultLocationChanged = false;

    /**
     * Id of the product chosen or loaded for this position, -1 until known; onResume uses it for
     * that reload.
     */
    int productId = -1;
    /**
     * False while pushPositionMessageToServer is running; during that time itemStubOnChangeAmount
     * puts amount changes in the buffer instead of sending them.
     */
    Boolean doneSendingAddAmountRequest = true;

    /**
     * Amount and barcode pairs queued while a send is running; they are replayed when the send
     * succeeds and cleared in every finishing path.
     */
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    /**
     * Each product warning is shown at most once per screen instance; the note, description and
     * technical description warnings share warningWasShown.
     */
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;


    /**
     * Both ids stay -1 until a product or location is known; stock lookups start only once both
     * are set.
     */
    int currentProductId = -1;
    int currentLocationId = -1;

    /**
     * Full barcodes accepted on this screen, checked when PREVENT_RESCANNING_SAME_BARCODE is on; a
     * cancelled lot or date dialog removes its barcode again so it can be rescanned.
     */
    List<String> scanList = new ArrayList<>();
    /**
     * Empty until the supplier palette code dialog returns a value; createOrUpdateSscc sends it
     * with the next SSCC request and then clears it.
     */
    String supplierPaletteCode = "";

    /**
     * showStockResultsForProduct does nothing while this is false. Both branches of
     * requestGetLocation clear it, and onProductFound sets it only after its stock request has
     * already returned.
     */
    private boolean showStockForLocation = true;
    /**
     * Set by sendNewDocumentPosition when the server answers with error code BLX_140;
     * pushPositionMessageToServer then removes the detail with the sent serial from the local list
     * and clears the flag.
     */
    private boolean blx140Error = false;

    /**
     * Wraps the base context with the language from the pref_header_language preference. When the
     * preference is missing, the device language is the default; the stored value "default" is
     * also replaced by the device language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(newBase);
        String l = sp.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (l != null && !l.isEmpty() && l.equals("default"))
            l = Locale.getDefault().getLanguage();
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(l)));
    }


    /**
     * Binds the views, reads the extras, loads settings and data, and chooses between a new and an
     * existing position. Several of the calls made here wait for their network result before
     * returning.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receive_position_details);
        ButterKnife.bind(this);

        // On a fresh start the intent extras are read through the same Bundle code as a restored
        // state, so both use the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        activity = this;

        Toolbar toolbar = findViewById(R.id.activity_receive_position_details_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead = savedInstanceState.getParcelable("DOCUMENT_HEAD");
            currentProduct = savedInstanceState.getParcelable("PRODUCT");
            positionAction = savedInstanceState.getInt("POSITION_DETAIL_ACTION");
            // Example: a LOCATION value of 0 or a missing key gives -1, so no location filter is
            // applied.
            locationFilter = savedInstanceState.getInt("LOCATION") > 0 ? savedInstanceState.getInt("LOCATION") : -1;
            mAllLocationsSum = savedInstanceState.getString("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");
            // A missing extra gives -1 here rather than null, which showItemStub ignores because
            // it only acts on values above zero.
            excessAmount = BigDecimal.valueOf(savedInstanceState.getInt("PRODUCTION_DOCUMENT_EXCESS_AMOUNT", -1));
            fragile = savedInstanceState.getBoolean("FRAGILE");

            // Only a non-empty SCANNED_PRODUCT_CODE replaces productCode.
            if(savedInstanceState.getString("SCANNED_PRODUCT_CODE") != null && !savedInstanceState.getString("SCANNED_PRODUCT_CODE").equals("")){
                productCode = savedInstanceState.getString("SCANNED_PRODUCT_CODE");}

            // The position list travels as JSON and is decoded with Gson into
            // ResponseDocumentPositionList.
            final String documentPosition = savedInstanceState.getString("DOCUMENT_POSITION_LIST");
            if (documentPosition != null && !documentPosition.isEmpty())
                mDocumentPositionList = new Gson().fromJson(documentPosition, ResponseDocumentPositionList.class);
        }

        // After this line currentPositionDetail is never null at startup, and many later methods
        // use it without a check.
        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        // Sets actionStockTransferMenuOptionVisible, which onCreateOptionsMenu reads when it
        // builds the stock transfer menu item.
        checkIfWorkerHasDocumentErpSetting();
        // Also creates scheduleTaskExecutor, which every delayed push needs.
        createEvents();

        // A new position starts with the ground location saved from an earlier receive, looked up
        // as if it had been scanned; without one, the location row waits in the awaiting style.
        if (currentPosition == null) { // new position
            currentPosition = new DocumentPosition();

            // The barcode read here is the one updateScreenWithCurrentLocation stores when a
            // location of type 2 is accepted and clears for any other type.
            String defaultLocationCode = CommonFunctions.getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, activity, currentHead);
            if (defaultLocationCode != null)
                requestGetLocation(defaultLocationCode, true);
            else
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        } else {
            // For POSITION_DETAIL_ACTION 11 no details are loaded and the location must be
            // confirmed again.
            if (positionAction == 11) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            } else {
                if (locationFilter > 0) {
                    // With a location filter, the location is loaded as scanned and the details
                    // are requested for that location only; without one, -1 is passed.
                    requestGetLocation(locationFilter, true);
                    requestGetPositionDetails(currentPosition.getId(), locationFilter);
                } else {
                    requestGetPositionDetails(currentPosition.getId(), -1);
                }
            }
            // requestGetProduct waits for its result, so the product is loaded by the time the
            // product row is marked accepted below.
            productId = currentPosition.getProductId();
            requestGetProduct(currentPosition.getProductId(), null, "", null);
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        }

        // Loads the head's SSCC list, which every amount check and SSCC merge below depends on.
        getSsccList();

        ssccAmount1Check = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_1, activity).getIntValue() == 1;
        ssccAmount2Check = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_2, activity).getIntValue() == 1;

        // Recomputes the unassigned-to-SSCC statistics whenever the position's detail content
        // changes; changeViewStub and onShowDocumentPositionDetailListResponse attach the same
        // listener when they create a new position.
        currentPosition.PositionDetailContentChangedListener = this::calculateUnassignedDetailsStatistics;

    }

    /**
     * The position is saved only once it has a server id, so an unsaved position comes back as a
     * new one. The location is saved as its id under LOCATION, which onCreate reloads through
     * requestGetLocation(int, Boolean).
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (currentPosition != null && currentPosition.getId() != null) {
            outState.putParcelable("DOCUMENT_POSITION", currentPosition);
        }
        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        if (currentLocation != null) {
            outState.putInt("LOCATION", currentLocation.id);
        }
        outState.putParcelable("PRODUCT", currentProduct);
        super.onSaveInstanceState(outState);
    }

    /**
     * Wires the floating buttons, sets the starting prompt and creates the single-thread scheduler
     * used for delayed amount pushes.
     */
    private void createEvents() {

        fabAddPosition.setOnClickListener(view -> {
            // preventTwoClick is called on the button before the handler runs, for both floating
            // buttons.
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            showManualDetailInput(null);
        });

        fabMenu.setOnMenuButtonClickListener(view -> {
            onFabMenuClicked();
        });

        clearScannAction();
        // One thread is enough because each new delayed push cancels the one before it.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    /**
     * Nothing happens until a product is known. For type N the menu button starts a new position
     * directly; for other types it opens or closes the floating menu.
     */
    private void onFabMenuClicked() {
        if (currentProduct != null) {
            if (currentProduct.id_product_type == IFC.ProductType.N) {
                onFabAddNewPositionClicked();
            } else if (fabMenu.isOpened()) {
                fabMenu.close(true);
            } else {
                fabMenu.open(true);
            }
        }
    }

    /**
     * A new position is started only when a product is already set on this one.
     */
    private void onFabAddNewPositionClicked() {
        if (currentProduct != null) {
            restartActivity();
        }
    }

    private void restartActivity() {
        restartActivity(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Finishes this screen and starts a new instance carrying only DOCUMENT_HEAD, so position,
     * product and location all start empty; the animations passed in replace the default
     * transition.
     */
    private void restartActivity(int animationIn, int animationOut) {
        finish();
        overridePendingTransition(animationIn, animationOut);
        Intent intent = new Intent(getApplicationContext(), ReceivePositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        startActivity(intent);
    }

    /**
     * Rebuilt on every invalidateOptionsMenu call, which happens when the checkbox selection mode
     * turns on or off, so the floating menu visibility and toolbar title are refreshed here as
     * well.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(currentMenu, menu);
        changeFabMenuVisibility();
        changeToolBarText();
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
     * In delete mode the title shows how many rows are checked, read from the lot adapter for type
     * K and from the serial adapter for type S; outside delete mode it is cleared.
     */
    private void changeToolBarText() {
        if (currentMenu == R.menu.menu_position_details_delete) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K)
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            else if (currentPosition.getIdProductType() == IFC.ProductType.S)
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
        } else {
            toolbarTitle.setText("");
        }
    }

    /**
     * The floating menu is closed first, then hidden in delete mode so it cannot be used while
     * rows are being selected.
     */
    private void changeFabMenuVisibility() {
        fabMenu.close(true);
        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else {
            fabMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the result of FinalEdit. OK returns to the documents list; the fallback result
     * switches this session to the legacy close method and runs closeDocument again; a loading
     * error shows the message passed back in ERROR_MESSAGE, or an empty one when no data came
     * back.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    callDocumentsActivity();
                } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
                    // Stored before closeDocument is called again, so that second call takes the
                    // legacy confirmation branch.
                    Session.setLegacyCloseMethod(true, this.getApplicationContext());

                    closeDocument();
                } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
                    String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing())
                        alert.show();
                }
            });

    /**
     * The GS1 assembler's result is analysed like a scan with GS1 parsing on; a null result means
     * the assembler was left without a result and nothing is done.
     */
    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), new ActivityResultCallback<GS1>() {
        @Override
        public void onActivityResult(GS1 result) {
            if (result == null)
                return;
            AnalyseBarcode(result, true);
        }
    });

    /**
     * A product returned by the edit screen replaces currentProduct only when a product was
     * already set.
     */
    private ActivityResultLauncher<Intent> ProductEditActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK)
                {
                    ResponseProduct product = result.getData().getParcelableExtra("PRODUCT");
                    if (currentProduct != null)
                        currentProduct = product;
                }
            });

    /**
     * Filled by checkIfWorkerHasDocumentErpSetting and applied to the stock transfer item each
     * time the menu is built.
     */
    private boolean actionStockTransferMenuOptionVisible = false;
    /**
     * Latest amount given to a delayed push; the scheduled task reads it when it runs, so several
     * quick changes send only the last value. It is volatile because it is written and read on
     * different threads.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;

    /**
     * Handles toolbar actions; every branch falls through to super.onOptionsItemSelected, which
     * returns its own result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_delete_selection) {

            // Deletion uses the lot adapter's checked rows for type K and the serial adapter's for
            // types S and E; nothing is sent when no row is checked.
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

            // The title count is refreshed after selecting all rows so it matches the new
            // selection.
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
            // Deselecting all rows also leaves delete mode by going back to the default menu.
            currentMenu = defaultMenu;
            invalidateOptionsMenu();

        } else if (id == R.id.action_scan_helper) {
            // Toggles the stored scan helper setting and mirrors the new state on the menu item's
            // checkmark.
            boolean currentScanHelperState = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, currentScanHelperState);
            item.setChecked(currentScanHelperState);
        } else if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_product_edit) {

            Intent productEditIntent = new Intent(activity, ProductEditActivity.class);
            productEditIntent.putExtra("PRODUCT", currentProduct);
            ProductEditActivityResultLauncher.launch(productEditIntent);
        } else if (id == R.id.action_remove_all) {

            // Clearing the screen is refused once the position has any detail; otherwise the
            // screen restarts with a fade.
            if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() != 0) {
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.alert_box_action_not_allowed_message), null, R.drawable.ic_warning_white_48dp, this, null);
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                restartActivity(R.anim.fade_in, R.anim.fade_out);
            }

        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_default_location_assignment) {
            // The flag makes onResume reload the product after returning from the assignment
            // screen, so its default location is current.
            getProductOnDefaultLocationChanged = true;
            Intent defaultLocationAssignment = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            defaultLocationAssignment.putExtra("PRODUCT", currentProduct);
            defaultLocationAssignment.putExtra("WAREHOUSE_ID", currentHead.location_to_id);
            startActivity(defaultLocationAssignment);
        } else if (id == R.id.action_show_position_note) {
            AlertDialog dialog = CommonFunctions.getDocumentPositionNoteDialog(this, currentPosition.getId());
            if (dialog != null) {
                dialog.show();
            }
        } else if (id == R.id.action_show_product_add_barcode) {
            Intent productAddBarcode = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            productAddBarcode.putExtra("PRODUCT", currentProduct);
            productAddBarcode.putExtra("DOCUMENT_HEAD", currentHead);

            startActivity(productAddBarcode);
        } else if (id == R.id.action_gs1_assembler) {
            // Opens the assembler with no starting data; its result arrives in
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
     * Returns the current position to the caller with RESULT_OK on both back and up navigation.
     */
    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        if (currentPosition != null) {
            result.putExtra("DOCUMENT_POSITION", currentPosition);
        }

        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    /**
     * Registers the scan listener only when the supplier palette dialog is not open, and reloads
     * the product when the user comes back from default location assignment.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (inputDetailDialog == null) {
            BarcodeScanFlow.setBarcodeListener(barcode -> {
                setFocusToTvAction();
                barcodeScannerFired(barcode);
            }, this);
        }

        if (getProductOnDefaultLocationChanged && productId != -1) {
            getProductOnDefaultLocationChanged = false;
            requestGetProduct(productId, null, "", null);
        }
    }

    /**
     * Stops the scheduler. shutdown does not cancel a delayed task already scheduled; under the
     * executor's default policy that push still runs.
     */
    @Override
    protected void onDestroy() {
        if (scheduleTaskExecutor != null)
            scheduleTaskExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Unregisters the scan listener, except while the supplier palette dialog is open.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (inputDetailDialog == null) {
            BarcodeScanFlow.clearBarcodeListener();
        }
    }

    /**
     * Chooses the detail view for a product type: 1 uses the item stub, 2 the lot stub, and 3 and
     * 4 the serial stub; other values show no stub. Each stub is inflated once, hidden, and then
     * made visible by its show method, which also hides the other two; the sums shown on it are
     * then refreshed.
     */
    private void changeViewStub(Integer productType) {
        changeFabMenuVisibility();
        if (productType == null) {
            return;
        }

        switch (productType) {
            case 1:
                if (itemStub == null) {
                    // A ViewStub can be inflated only once, so the created stub object is kept in
                    // its field and reused.
                    View inflatedView = vsItem.inflate();
                    itemStub = new ItemStub(inflatedView);
                    // Hidden right after inflation so the following check calls showItemStub,
                    // which also runs the excess amount loop.
                    vsItem.setVisibility(View.GONE);
                }

                if (vsItem.getVisibility() == View.GONE) {
                    showItemStub();
                }

                // Refreshes the amount labels from the position's sum each time the stub is
                // selected.
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);


                break;
            case 2:

                if (lotStub == null) {
                    View inflatedView = vsLot.inflate();
                    lotStub = new LotStub(inflatedView);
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
                    View inflatedView = vsSerial.inflate();
                    serialStub = new SerialStub(inflatedView);
                    vsSerial.setVisibility(View.GONE);
                }

                if (vsSerial.getVisibility() == View.GONE) {
                    showSerialStub();
                }

                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);

                break;
            default:
                break;
        }

        // A new position gets the unassigned-statistics listener as well, as in onCreate.
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
            currentPosition.PositionDetailContentChangedListener = this::calculateUnassignedDetailsStatistics;
        }
    }

    /**
     * Shows the item stub and adds the excess amount one unit at a time through
     * itemStubOnChangeAmount. Example: an excess of 3 calls it three times with 1; the pending
     * diff grows to 1, 2 and 3, each call replaces the delayed push of the one before, and only
     * the last total is sent. intValue drops any fraction, so 2.7 adds 2 units.
     */
    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);

        if (excessAmount.compareTo(BigDecimal.ZERO) > 0) {
            // each excess unit is added as a separate amount change
            for (int i = 0; i < excessAmount.intValue(); i++)
                itemStubOnChangeAmount(BigDecimal.ONE, null, null);
        }
    }


    //region ItemStub - (Listeners) Functions
    private void itemStubOnAmountClick() {
        if (locationConfirmed && productConfirmed && (keyboard == null || !keyboard.isShowing())) {
            keyboard = new MultiAmountInput(currentPosition.getSumAmount(), currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this, diffAmount -> {
                // The lambda parameter hides the field of the same name; this.diffAmount refers to
                // the field.
                if (diffAmount == null) {
                    diffAmount = BigDecimal.ZERO;
                }

                if (currentPosition != null && currentPosition.getSumAmount() != null) {
                    diffAmount = diffAmount.subtract(currentPosition.getSumAmount());
                }

                boolean canChangeAmount = true;

                // Active means a status below SSCC_INACTIVE; such an SSCC linked to this detail
                // sets a floor for its amount.
                for (RequestSsccData ssccData : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {

                    if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && ssccData.Id_document_position_detail == currentPositionDetail.getId().intValue() && ssccData.Id_status < IFC.SsccStatus.SSCC_INACTIVE && (ssccData.Amount.compareTo(currentPositionDetail.getDetailAmount().add(diffAmount)) > 0)) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);

                        if (!activity.isFinishing()) {
                            alert.show();
                        }

                        canChangeAmount = false;
                    }
                }

                if (canChangeAmount) {
                    this.diffAmount = diffAmount;
                    // The difference was already stored in the field, so a zero step makes
                    // itemStubOnChangeAmount send the stored difference as it is.
                    itemStubOnChangeAmount(BigDecimal.ZERO, null, null);
                }
            }, diffAmount -> {
                if (diffAmount == null) {
                    diffAmount = BigDecimal.ZERO;
                }

                if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                    diffAmount = diffAmount.subtract(currentPositionDetail.getDetailAmount());
                }

                boolean canChangeAmount = true;

                for (RequestSsccData ssccData : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {

                    if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && ssccData.Id_document_position_detail == currentPositionDetail.getId().intValue() && ssccData.Id_status < IFC.SsccStatus.SSCC_INACTIVE && (ssccData.Amount.compareTo(currentPositionDetail.getDetailAmount().add(diffAmount)) > 0)) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);

                        if (!activity.isFinishing()) {
                            alert.show();
                        }

                        canChangeAmount = false;
                    }
                }

                if (canChangeAmount) {
                    this.diffAmount = diffAmount;
                    itemStubOnChangeAmount(BigDecimal.ZERO, null, null);
                }

            }, () -> {

            }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

            // Decimal entry and the three units of measure come from the current product before
            // the dialog is shown.
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);

            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);

            keyboard.show();
        }
    }


    /**
     * Applies a step to the pending difference and sends the resulting absolute detail amount.
     * While a send is running the step is queued instead. Only a confirmed location and product,
     * or a product booked as services, may change amounts, and a null step is ignored. Example:
     * detail amount 5, pending difference 2 and a step of 1 give a difference of 3, a counter of
     * "+3" and a request for 8.
     */
    private void itemStubOnChangeAmount(BigDecimal amount, String barcode, String scannedBarcodeFull) {
        if (!doneSendingAddAmountRequest) {
            // The pair keeps the amount and barcode only; on replay the full scanned barcode of
            // the send that just finished is used.
            itemStubOnChangeAmountBuffer.add(new Pair<>(amount, barcode));
            return;
        }

        if (!(locationConfirmed && productConfirmed) && !(currentProduct != null && currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES)) {
            return;
        }

        if (amount == null) {
            return;
        }

        BigDecimal compareAmount = diffAmount.add(amount);

        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

        BigDecimal currentAmount = BigDecimal.ZERO;
        if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
            currentAmount = currentPositionDetail.getDetailAmount();
        }

        BigDecimal newDetailAmount = currentAmount.add(compareAmount);


        // Unless negative amounts are allowed, the result is held at zero and the difference
        // becomes the negated current amount. Example: current 2 with a difference of -5 would
        // give -3, so the request is 0 and the difference -2.
        if (newDetailAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
            newDetailAmount = BigDecimal.ZERO;
            compareAmount = currentAmount.negate();
        }

        boolean canChangeAmount = true;

        for (RequestSsccData ssccData : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {

            // The same active-SSCC floor as in the amount dialog: a change that would leave the
            // detail below its SSCC amount is refused with a warning.
            if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && ssccData.Id_document_position_detail == currentPositionDetail.getId().intValue() && ssccData.Id_status < IFC.SsccStatus.SSCC_INACTIVE && (ssccData.Amount.compareTo(currentPositionDetail.getDetailAmount().add(compareAmount)) > 0)) {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);

                if (!activity.isFinishing()) {
                    alert.show();
                }

                canChangeAmount = false;
            }
        }


        if (canChangeAmount) {

            // The field is updated only when the change is allowed, so a refused step does not
            // change the pending difference.
            diffAmount = compareAmount;

            // Negative differences already carry their minus sign; zero and positive values get a
            // plus sign.
            if (compareAmount.compareTo(BigDecimal.ZERO) < 0) {
                itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
            } else {
                itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
            }

            // send the new detail amount
            if (currentAmount.compareTo(newDetailAmount) != 0) {
                // The absolute new amount is sent, not the difference; for type N it goes through
                // the delayed push, so quick steps collapse into one request.
                requestCreateNewDocumentPosition(newDetailAmount, barcode, null, null, null, scannedBarcodeFull, null, null, null);
            } else {
                if (itemStub != null) {
                    // A change that leaves the amount where it is sends nothing and only clears
                    // the counter.
                    itemStub.clearAmountCounter();
                }
            }
        }
    }
    //endregion

    private void showLotStub() {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    /**
     * A tap on a lot row goes through the due-date lookup with the manual flag set, so the date
     * dialog opens even when dates are already known.
     */
    private void lotStubOnLotClicked(String lot) {
        requestGetSerialDueDate(currentProduct.id, lot, true, null, null, null);
    }

    /**
     * Pripravi podvrstico za lot in odpre vnos datuma roka uporabe glede na GS1 datum.
     */
    private void showLotInputs(String barcodeRaw, boolean forcedLotInputClick, final ResponseProductSerial responseProductSerial, String scannedBarcodeFull, String mobileScanValue, String variety, String countryCode) {
        // Pridobim pozicijo prejemka glede na skenirano sifro
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(barcodeRaw);

        // The selected detail always gets the current product's id before dates are read from it.
        if (currentPositionDetail.getIdProduct() == null || currentPositionDetail.getIdProduct() != currentProduct.id) {
            currentPositionDetail.setIdProduct(currentProduct.id);
        }
        // The server's due date for the serial wins; otherwise the selected detail's date is used,
        // and with neither the date stays null.
        Date currentSerialDueDate = null;
        if (responseProductSerial != null && responseProductSerial.getSerialDueDate() != null) {
            currentSerialDueDate = responseProductSerial.getSerialDueDate();
        } else if (currentPositionDetail != null && currentPositionDetail.getSerialDueDate() != null) {
            currentSerialDueDate = currentPositionDetail.getSerialDueDate();
        }

        // A manual tap always shows the date picker, starting from the known date, with manual
        // amount entry.
        if (forcedLotInputClick) {
            showLotDateInput(barcodeRaw, currentSerialDueDate, false, true, scannedBarcodeFull, mobileScanValue, variety, countryCode);
        } else {
            Date gs1SerialDueDate = null;
            if (gs1AnalyseResult != null) {
                gs1SerialDueDate = gs1AnalyseResult.getSerialDueDate();
            }

            if (gs1SerialDueDate == null) {
                // GS1 datum ni podan
                showLotDateInput(barcodeRaw, currentSerialDueDate, false, false, scannedBarcodeFull, mobileScanValue, variety, countryCode);
            } else {
                if (currentSerialDueDate == null) {
                    // Datum serijske stevilke ni bil podan ampak GS1 datum je
                    showLotDateInput(barcodeRaw, gs1SerialDueDate, true, false, scannedBarcodeFull, mobileScanValue, variety, countryCode);
                } else if (CommonFunctions.compareDatePart(currentSerialDueDate, gs1SerialDueDate) == 0) {
                    // Podan je tako GS1 datum kot tudi DueDate iz baze ampak sta enaka
                    showLotDateInput(barcodeRaw, gs1SerialDueDate, true, false, scannedBarcodeFull, mobileScanValue, variety, countryCode);
                } else {
                    // Podan je tako GS1 datum kot tudi DueDate
                    if (currentProduct.ignore_due_date) {
                        // The stored date is passed here, but showLotDateInput replaces it with
                        // IFC.minDate for products that ignore due dates and skips the picker.
                        Toast.makeText(activity, R.string.ignoring_due_date_because_product_setting, Toast.LENGTH_LONG).show();
                        showLotDateInput(barcodeRaw, currentSerialDueDate, true, false, scannedBarcodeFull, mobileScanValue, variety, countryCode);
                    } else {
                        // Ponubim vpraševanje
                        final Date serialDueDateCopy = currentSerialDueDate;
                        // OK keeps the stored date and skips the picker; Cancel only removes the
                        // barcode from scanList so the same code can be scanned again.
                        BlockingAlertDialogBuilder
                                .with(this)
                                .setTitle(R.string.alert_gs1_new_date_title)
                                .setMessage(getString(R.string.alert_gs1_new_date_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(currentSerialDueDate), new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(gs1SerialDueDate)))
                                .setNeutralButton(R.string.ok, (dialog, which) -> showLotDateInput(barcodeRaw, serialDueDateCopy, true, false, scannedBarcodeFull, mobileScanValue, variety, countryCode))
                                .setNegativeButton(R.string.cancel, (dialog, which) -> scanList.remove(scannedBarcodeFull))
                                .show();
                    }
                }
            }
        }
    }


    /**
     * Used for products whose lot is their due date. The date comes from the server serial, else
     * from the GS1 best-before value, else from the raw code itself. With both a date and a code,
     * the amount is added automatically or asked for; otherwise a date picker creates the lot from
     * the chosen date. Other products return at once.
     */
    private void showLotEqualsDueDateInput(final String barcodeRaw, final ResponseProductSerial responseProductSerial, String serialLot, String scannedBarcodeFull, String mobileScanValue, String variety, String countryCode, boolean manualAmountInput) {
        if (!CommonFunctions.isLotEqualToDueDate(currentProduct)) {
            return;

        }
        Date newSerialDueDate = null;
        if (responseProductSerial != null && responseProductSerial.getSerialDueDate() != null) {
            newSerialDueDate = responseProductSerial.getSerialDueDate();
        } else {
            if (gs1AnalyseResult.getBestBeforeDate() != null) {
                newSerialDueDate = CommonFunctions.getGs1DateFormat(gs1AnalyseResult.getBestBeforeDate());
            } else if (barcodeRaw != null) {
                newSerialDueDate = CommonFunctions.getGs1DateFormat(barcodeRaw);
            }
        }

        if (newSerialDueDate != null && barcodeRaw != null) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(barcodeRaw);

            // Amount entry is automatic when entry is not manual and either the pack size is above
            // 1 or the GS1 count is set and not "0". Example: pack size 6 goes to setLotAmount;
            // pack size 1 with no count opens the amount dialog.
            if (!manualAmountInput && (currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                setLotAmount(barcodeRaw, newSerialDueDate, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
            } else {
                showLotAmountInput(barcodeRaw, newSerialDueDate, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
            }
        } else {
            // The guard is set before the picker opens and reset by each of its three callbacks.
            if (allowShowLotDateInput) {
                allowShowLotDateInput = false;
                DatePicker datePicker = new DatePicker(this);
                if (newSerialDueDate != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(newSerialDueDate);
                    datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH));
                }
                CustomDatePicker customDatePicker = new CustomDatePicker(datePicker,
                        this,
                        (alertDialogProxy) -> {
                            allowShowLotDateInput = true;

                            Date date = CustomDatePicker.getDateFromDatePicker(alertDialogProxy);
                            // The chosen date is turned into the lot text with getGs1StringFormat,
                            // and that text becomes the lot code for the rest of the flow.
                            String lot = CommonFunctions.getGs1StringFormat(date);

                            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);

                            // Waits for the server's data for this lot to fill in a missing
                            // variety or country.
                            ResponseProductSerial lotSerial = getProductSerial(lot);

                            String lotVariety = null;
                            // The detail's own variety and country win; the server lot's values
                            // are used only when the detail has none, and with no detail both stay
                            // null.
                            if (currentPositionDetail != null) {
                                if (currentPositionDetail.getVariety() != null && !currentPositionDetail.getVariety().isEmpty()) {
                                    lotVariety = currentPositionDetail.getVariety();
                                } else if (lotSerial != null) {
                                    lotVariety = lotSerial.variety;
                                }
                            }

                            String lotCountryCode = null;
                            if (currentPositionDetail != null) {
                                if (currentPositionDetail.getCountryCode() != null && !currentPositionDetail.getCountryCode().isEmpty()) {
                                    lotCountryCode = currentPositionDetail.getCountryCode();
                                } else if (lotSerial != null) {
                                    lotCountryCode = lotSerial.country_code;
                                }
                            }

                            // When the product requires variety or country and one is still
                            // missing, the lot information dialog opens first and continues the
                            // lot add after saving; otherwise the amount dialog opens with the
                            // chosen date.
                            if ((currentProduct.mandatory_variety == 1 && (lotVariety == null || lotVariety.isEmpty())) ||
                                    (currentProduct.mandatory_country_code == 1 && (lotCountryCode == null || lotCountryCode.isEmpty()))) {
                                DocumentPositionDetail responseProductSerialData = null;
                                if (currentPositionDetail == null) {
                                    responseProductSerialData = new DocumentPositionDetail();
                                } else {
                                    responseProductSerialData = currentPositionDetail;
                                }
                                showLotInformation(lot, responseProductSerialData, true, manualAmountInput, responseProductSerial, serialLot, scannedBarcodeFull, mobileScanValue);
                            } else {
                                showLotAmountInput(lot, date, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
                            }
                        },
                        () -> {
                            allowShowLotDateInput = true;
                            // Cancelling the picker also frees the scanned barcode for another
                            // scan.
                            scanList.remove(scannedBarcodeFull);
                        },
                        () -> allowShowLotDateInput = true);
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }


    /**
     * Picks the amount from the settings in order: the GS1 count when GS1 amounts are on (null
     * when the scan has no count), else the pack size when packing amounts are on and it is above
     * 1, else 1 when one-piece is on. A null amount opens the amount dialog; any other amount is
     * added to the detail and sent. Example: a detail holding 10 and a pack size of 6 send 16.
     */
    private void setLotAmount(String lot, Date dueDate, String serialLot, String scannedBarcodeFull, String mobileScanValue, String variety, String countryCode) {
        BigDecimal amount = BigDecimal.ZERO;

        if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
            if (gs1AnalyseResult.getCount() != null) {
                amount = new BigDecimal(gs1AnalyseResult.getCount());
            } else {
                amount = null;
            }
        } else if ((amount == null || amount.compareTo(BigDecimal.ZERO) == 0) &&
                (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1)
                &&
                currentProduct.amount_in_pack_for_barcode != null &&
                currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
            amount = currentProduct.amount_in_pack_for_barcode;
        } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
            amount = BigDecimal.ONE;
        }

        if (amount == null) {
            showLotAmountInput(lot, dueDate, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
        } else {
            // A detail without an amount gets the chosen amount as its first value.
            if (currentPositionDetail.getDetailAmount() == null) {
                currentPositionDetail.setDetailAmount(amount);
                requestCreateNewDocumentPosition(amount, lot, lot, dueDate, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
            } else {
                // With an empty detail list, a local detail for the lot is added to the list first
                // so that getDocumentPositionDetailForSerial finds it.
                if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() == 0) {
                    DocumentPositionDetail currentPositionDetailLocal = new DocumentPositionDetail();
                    currentPositionDetailLocal.setDetailAmount(amount);
                    currentPositionDetailLocal.setSerialLot(lot);
                    currentPositionDetailLocal.setSerial(lot);
                    currentPositionDetailLocal.setSerialDueDate(dueDate);
                    currentPosition.getDocumentPositionDetailsList().add(currentPositionDetailLocal);
                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
                } else {
                    currentPositionDetail.setDetailAmount(currentPositionDetail.getDetailAmount().add(amount));
                }
                requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount(), lot, lot, dueDate, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
            }
            // The date guard is released once the amount has been sent.
            allowShowLotDateInput = true;
        }
    }

    /**
     * Opens the amount dialog for a lot when none is showing. Both value callbacks take a
     * difference from the detail's amount, refuse changes below an active SSCC's amount, and send
     * only when the detail is new, the amount changed or the due date differs. Example: a detail
     * of 5 with the same date sends nothing for 5 and sends 7 for 7.
     */
    private void showLotAmountInput(final String lot, final Date dueDate, String serialLot, String scannedBarcodeFull,
                                    String mobileScanValue, String prodLots, String lotCountries) {
        if (keyboard == null || !keyboard.isShowing()) {
            if (gs1AnalyseResult != null && gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().isEmpty()) {
                // A GS1 count on the current scan replaces excessAmount before it is passed to the
                // dialog.
                excessAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            }
            keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(),
                    currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                    excessAmount, this, val -> {
                BigDecimal enteredAmount = val != null ? val : BigDecimal.ZERO;
                BigDecimal amountDelta = currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null ?
                        enteredAmount
                                .subtract(currentPositionDetail.getDetailAmount()) :
                        enteredAmount;
                boolean amountOk = true;

                List<RequestSsccData> ssccAmountList = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                for (RequestSsccData item : ssccAmountList) {
                    if (currentPositionDetail != null &&
                            currentPositionDetail.getId() != null &&
                            currentPositionDetail.getDetailAmount() != null && item.Id_document_position_detail == currentPositionDetail.getId() && item.Id_status < IFC.SsccStatus.SSCC_INACTIVE &&
                            item.Amount.compareTo(currentPositionDetail.getDetailAmount().add(amountDelta)) > 0) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                        amountOk = false;
                    }
                }

                allowShowLotDateInput = true;
                if (amountOk && (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && enteredAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0))) {
                    requestCreateNewDocumentPosition(enteredAmount, lot, lot, dueDate, serialLot, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);
                }
            }, volume -> {
                BigDecimal enteredVolume = volume != null ? volume : BigDecimal.ZERO;
                BigDecimal volumeDelta = currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null ?
                        enteredVolume
                                .subtract(currentPositionDetail.getDetailAmount()) :
                        enteredVolume;
                boolean volumeOk = true;

                List<RequestSsccData> ssccAmountTemp = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                for (RequestSsccData item : ssccAmountTemp) {
                    if (currentPositionDetail != null &&
                            currentPositionDetail.getId() != null &&
                            currentPositionDetail.getDetailAmount() != null && item.Id_document_position_detail == currentPositionDetail.getId() && item.Id_status < IFC.SsccStatus.SSCC_INACTIVE &&
                            item.Amount.compareTo(currentPositionDetail.getDetailAmount().add(volumeDelta)) > 0) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                        volumeOk = false;
                    }
                }

                allowShowLotDateInput = true;
                if (volumeOk && (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && enteredVolume.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0))) {
                    requestCreateNewDocumentPosition(enteredVolume, lot, lot, dueDate, serialLot, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);

                    // Pri negativni kolicini izbrisem podvrstice, ki imajo kolicino 0
                    if (enteredVolume.compareTo(BigDecimal.ZERO) < 0) {
                        // A negative entry marks the lot rows whose amount is already zero as
                        // checked; requestDeleteSerials then deletes them, and its response
                        // removes the checked rows from the list.
                        for (DocumentPositionDetail item : lotStub.listAdapter.getOriginalList()) {
                            if (item.getDetailAmount().compareTo(BigDecimal.ZERO) == 0) {
                                lotStub.listAdapter.getCheckedItems().add(item);
                            }
                        }

                        if (lotStub.listAdapter.getCheckedItems().size() > 0) {
                            requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
                        }
                    }
                }


            }, () -> {
                // Cancelling releases the date guard and frees the scanned barcode for a new scan.
                allowShowLotDateInput = true;
                scanList.remove(scannedBarcodeFull);
            }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();
            // The count is set to "0" once used, so the automatic-amount checks, which skip "0",
            // do not reuse it.
            gs1AnalyseResult.setCount("0");
        }
    }


    /**
     * Products that ignore due dates get IFC.minDate and skip the picker. Without the picker the
     * amount is added at once under the same automatic rule as setLotAmount, and the guard is
     * released at once. With the picker, OK hands the chosen date on and the guard stays taken
     * until setLotAmount or the amount dialog releases it; cancel and dismiss release it directly.
     */
    private void showLotDateInput(final String lot, Date dueDate, boolean ignoreDatePicker, boolean manualAmountInput, String scannedBarcodeFull, String mobileScanValue, String prodLots, String lotCountries) {
        if (currentProduct.ignore_due_date) {
            dueDate = IFC.minDate;
            ignoreDatePicker = true;
        }
        if (allowShowLotDateInput) {
            allowShowLotDateInput = false;
            if (ignoreDatePicker) {
                if (!manualAmountInput && (currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                    setLotAmount(lot, dueDate, null, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);
                } else {
                    showLotAmountInput(lot, dueDate, null, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);
                }
                allowShowLotDateInput = true;
            } else {
                DatePicker datePicker = new DatePicker(this);
                if (dueDate != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dueDate);
                    datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH));
                }
                CustomDatePicker customDatePicker = new CustomDatePicker(datePicker,
                        this,
                        (alertDialogProxy) -> {
                            Date date = CustomDatePicker.getDateFromDatePicker(alertDialogProxy);
                            // The same automatic-amount rule as above, now with the picked date.
                            if (!manualAmountInput && (currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                                setLotAmount(lot, date, null, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);
                            } else {
                                showLotAmountInput(lot, date, null, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);
                            }


                        },
                        () -> {
                            allowShowLotDateInput = true;
                            scanList.remove(scannedBarcodeFull);
                        },
                        () -> allowShowLotDateInput = true);
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }

    /**
     * Prikaze vnos datuma roka uporabe za serijo in ustvari novo podvrstico s kolicino 1.
     */
    private void showSerialLotDateInput(final String productBarcode, final Date currDueDate, String lot, String scannedBarcodeFull, String mobileScanValue) {
        // Serial lot entry always adds one piece; a product that ignores due dates sends
        // IFC.minDate without a picker. Otherwise the picker starts from the known date, and OK
        // sends the serial as both barcode and serial with the entered lot. The serial guard stops
        // a second picker while one is open.
        if (currentProduct.ignore_due_date) {
            requestCreateNewDocumentPosition(BigDecimal.ONE, productBarcode, productBarcode, IFC.minDate, lot, scannedBarcodeFull, mobileScanValue, null, null);
        } else {
            if (allowShowSerialLotDateInput) {
                allowShowSerialLotDateInput = false;
                DatePicker datePicker = new DatePicker(this);
                if (currDueDate != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(currDueDate);
                    datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH));
                }
                CustomDatePicker customDatePicker = new CustomDatePicker(datePicker,
                        this,
                        (alertDialogProxy) -> {
                            Date date = CustomDatePicker.getDateFromDatePicker(alertDialogProxy);
                            requestCreateNewDocumentPosition(BigDecimal.ONE, productBarcode, productBarcode, date, lot, scannedBarcodeFull, mobileScanValue, null, null);
                            allowShowSerialLotDateInput = true;
                        },
                        () -> {
                            allowShowSerialLotDateInput = true;
                        },
                        () -> allowShowSerialLotDateInput = true);
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }

    /**
     * Waits for the server's data for the lot on a worker thread. A recalled lot is refused when
     * recalled lots are blocked; missing required variety or country opens the lot dialog; lots
     * equal to due dates go to the due-date flow; all other lots go to showLotInputs. A null
     * result, from an error or an empty body, ends the flow without a message from this method.
     */
    private void getLotInformation(String lot, boolean continueLotAdd, final boolean manualClick, ResponseProductSerial productSerial, String serialLot, String scannedBarcodeFull, String prodDate) {
        ExecutorService executorLotInfo = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> taskLot = executorLotInfo.submit(() -> {
            RestInterface requestLotInfo = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Response<ResponseProductSerial> response = requestLotInfo.getProductSerial(currentProductId, lot).execute();
            if (CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }
            return response.body();
        });
        // Calling shutdown right after submit lets the single task finish and then frees the
        // thread.
        executorLotInfo.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(taskLot, activity);
            ResponseProductSerial productSerialResult = taskLot.get();
            if (productSerialResult != null) {
                if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false)
                        && productSerialResult.recall_date != null) {
                    // The recall date is shown as day, month and year with dots.
                    BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.lot_recalled_message, (new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(productSerialResult.recall_date)))).setNegativeButton(R.string.ok, null).show();
                } else {
                    DocumentPositionDetail documentPositionDetailSerial = DocumentPositionDetail.convertToDocumentPositionDetail(productSerialResult);
                    if ((currentProduct.mandatory_variety == 1 && (documentPositionDetailSerial.getVariety() == null || documentPositionDetailSerial.getVariety().isEmpty()))
                            || (currentProduct.mandatory_country_code == 1 && (documentPositionDetailSerial.getCountryCode() == null || documentPositionDetailSerial.getCountryCode().isEmpty()))
                    ) {
                        showLotInformation(lot, documentPositionDetailSerial, continueLotAdd, manualClick, productSerial, serialLot, scannedBarcodeFull, prodDate);
                    } else if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                        showLotEqualsDueDateInput(lot, productSerialResult, serialLot, scannedBarcodeFull, prodDate, null, null, manualClick);
                    } else {
                        showLotInputs(lot, manualClick, productSerialResult, scannedBarcodeFull, prodDate, null, null);
                    }
                }
            }
        } catch (InterruptedException error) {
            CommonFunctions.requestShowFailure(activity, error);
            return;
        } catch (ExecutionException error) {
            CommonFunctions.requestShowFailure(activity, error);
            return;
        }
    }


    /**
     * Same lookup as getLotInformation but only returns the lot data; it returns null on an error
     * response, an empty body or an exception.
     */
    private ResponseProductSerial getProductSerial(String lot) {
        ExecutorService executorLot = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> taskLot = executorLot.submit(() -> {
            RestInterface requestLotInfo = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Response<ResponseProductSerial> response = requestLotInfo.getProductSerial(currentProductId, lot).execute();
            if (CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }
            return response.body();
        });
        executorLot.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(taskLot, activity);
            ResponseProductSerial productSerialResult = taskLot.get();
            if (productSerialResult != null) {
                return productSerialResult;
            }
        } catch (InterruptedException error) {
            CommonFunctions.requestShowFailure(activity, error);
        } catch (ExecutionException error) {
            CommonFunctions.requestShowFailure(activity, error);
        }
        return null;
    }
    /**
     * Shows the lot information dialog, first removing any dialog with the same tag so only one is
     * open. On save, the entered values are copied into the given detail, sent to the server, and
     * the lot add continues when continueLotAdd is set. The edit permission's bit is passed to the
     * dialog.
     */
    private void showLotInformation(String lot, DocumentPositionDetail documentPositionDetailSerial, boolean continueLotAdd, final boolean manualClick, ResponseProductSerial productSerialResult, String serialLot, final String scannedBarcodeFull, String prodDate) {
        ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_EDIT_OF_LOT_INFORMATION, activity);
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment oldFragment = fragmentManager.findFragmentByTag("lotInfoDialog");
        if (oldFragment != null) fragmentManager.beginTransaction().remove(oldFragment).commit();
        LotInformationDialogFragment.LotInfoListener lotInfoListener = new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation lotInfo) {
                String lotDescription = lotInfo.getDescription();
                Date dateOfManufacture = lotInfo.getDateOfManufacture();
                Date dateOfExpiry = lotInfo.getDateOfExpiry();
                // Products that ignore due dates always get IFC.minDate as the expiry, whatever
                // was entered.
                if (currentProduct.ignore_due_date) {
                    dateOfExpiry = IFC.minDate;
                }
                BigDecimal cleanliness = lotInfo.getCleanliness();
                boolean quarantine = lotInfo.isQuarantine();
                String lotInfoNote = lotInfo.getNote();
                String variety = lotInfo.getVariety();
                String countryCode = lotInfo.getCountryCode();
                // A new variety is added to the product's list so the dialog offers it next time.
                if (variety != null && !variety.isEmpty() && currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety))
                    currentProduct.varietyList.add(variety);

                if (variety != null && !variety.isEmpty() && currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety))
                    currentProduct.varietyList.add(variety);
                // The save is applied only while a current detail exists, which onCreate makes
                // sure of.
                if (currentPositionDetail != null) {
                    documentPositionDetailSerial.setDescription(lotDescription);
                    documentPositionDetailSerial.setManufactureDate(dateOfManufacture);
                    documentPositionDetailSerial.setSerialDueDate(dateOfExpiry);
                    documentPositionDetailSerial.setCleanliness(cleanliness);
                    documentPositionDetailSerial.setQuarantine(quarantine);
                    documentPositionDetailSerial.setNote(lotInfoNote);
                    documentPositionDetailSerial.setVariety(variety);
                    documentPositionDetailSerial.setCountryCode(countryCode);

                    RequestDocumentPosition requestDocumentPosition = new RequestDocumentPosition();
                    requestDocumentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    requestDocumentPosition.document_position_detail_id = documentPositionDetailSerial.getId();
                    requestDocumentPosition.setSerialDueDate(documentPositionDetailSerial.getSerialDueDate());
                    requestDocumentPosition.product_serial_description = documentPositionDetailSerial.getDescription();
                    requestDocumentPosition.product_serial_note = documentPositionDetailSerial.getNote();
                    requestDocumentPosition.setManufactureDate(documentPositionDetailSerial.getManufactureDate());
                    requestDocumentPosition.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                    requestDocumentPosition.product_serial_quarantine = documentPositionDetailSerial.isQuarantine();
                    requestDocumentPosition.product_serial_variety = documentPositionDetailSerial.getVariety();
                    requestDocumentPosition.product_serial_country_code = documentPositionDetailSerial.getCountryCode();
                    // The product id is taken from currentProductId, which
                    // updateScreenWithCurrentProduct sets.
                    requestDocumentPosition.id_product = currentProductId;
                    // Waits for the update; on success the lot row is refreshed through the lot
                    // adapter.
                    updateProductSerialInformation(requestDocumentPosition, documentPositionDetailSerial);
                    // With continueLotAdd the flow goes on to the amount step, passing on the
                    // variety and country just entered.
                    if (continueLotAdd) {
                        if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                            showLotEqualsDueDateInput(lot, productSerialResult, serialLot, scannedBarcodeFull, prodDate, variety, countryCode, manualClick);
                        } else {
                            showLotInputs(lot, manualClick, productSerialResult, scannedBarcodeFull, prodDate, variety, countryCode);
                        }
                    }
                }
            }
        };
        LotInformationDialogFragment fragment = LotInformationDialogFragment.Companion.newInstance(lot, permission.bit_value, documentPositionDetailSerial, currentProduct.varietyList, currentProduct);
        fragment.setListener(lotInfoListener);
        fragment.show(fragmentManager, "lotInfoDialog");
    }

    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point for scans from dispatchKeyEvent and BarcodeScanFlow, always with GS1 parsing on.
     * It is synchronized with the other scan methods, so scans are handled one at a time.
     */
    public synchronized void barcodeScannerFired(String contents) {
        barcodeScannerFired(contents, true);
    }

    public synchronized void barcodeScannerFired(String contents, boolean parseGS1) {
        userInput= true;
        // The parsed result replaces gs1AnalyseResult before analysis, so data from an earlier
        // scan is dropped.
        gs1AnalyseResult = gs1Parser.parse(contents,getApplicationContext());
        AnalyseBarcode(contents, parseGS1);
    }

    /**
     * Entry point for the GS1 assembler; the assembled result is used as it is and the raw
     * contents are empty.
     */
    public synchronized void AnalyseBarcode(GS1 gs1, boolean gs1Parse) {
        userInput= true;
        gs1AnalyseResult=gs1;
        AnalyseBarcode("", gs1Parse);
    }
    /**
     * With product and location confirmed, a plain code is first tried as the same product; after
     * that it is read as a lot for type K or a serial for types S and E. A bare SSCC scan goes to
     * SSCC handling; a GS1 scan is split into stages for processGS1; any other code is sent to the
     * server to decide whether it is a product or a location.
     */
    private synchronized void AnalyseBarcode(String contents, boolean gs1Parse) {
        if (productConfirmed && locationConfirmed) {
            if(!gs1AnalyseResult.isGS1()){
                // Waits for the product lookup; a match on the same id refreshes currentProduct
                // and productCode.
                ResponseProduct productResponse = ProductRequest_Synchronous(contents);
                if(productResponse!= null && currentProduct.id==productResponse.id) {
                    currentProduct = productResponse;
                    productCode=productResponse.code;
                }
            }
            // For type N a scan equal to the product code, ignoring case, is treated as that
            // product's GTIN.
            if(currentProduct.id_product_type==IFC.ProductType.N && contents.toUpperCase().equals(currentProduct.code.toUpperCase())){
                gs1AnalyseResult.setGtin(currentProduct.code);
            }

            BigDecimal scannedProductCount = BigDecimal.ZERO;
            // A GS1 count above zero is used only when GS1 amounts are on; otherwise the scanned
            // count stays zero.
            if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                if (gs1AnalyseResult.isGS1()
                        && gs1AnalyseResult.getCount() != null
                        && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null
                        && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                    scannedProductCount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                }
            }
            if(!gs1AnalyseResult.isGS1()) {
                if (currentProduct.id_product_type == IFC.ProductType.K) {
                    gs1AnalyseResult.setLot(contents);
                } else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                    gs1AnalyseResult.setSerial(contents);
                }
            }

            // Type N scans with no GTIN are flagged as not matching; every other scan on a
            // confirmed product is flagged as matching, and its count is set from the scanned
            // count or cleared when that count is zero.
            if (currentProduct.id_product_type == IFC.ProductType.N && gs1AnalyseResult.getGtin() == null) {
                gs1AnalyseResult.setGS1MatchResult(false);
                gs1AnalyseResult.setGS1FakeMatchResult(false);
            } else {
                gs1AnalyseResult.setGS1MatchResult(true);
                gs1AnalyseResult.setGS1FakeMatchResult(true);
                if(scannedProductCount.compareTo(BigDecimal.ZERO)==0){
                    gs1AnalyseResult.setCount(null);
                }else {
                    gs1AnalyseResult.setCount(scannedProductCount.toPlainString());
                }
            }
        }
        // A scan with an SSCC and at most one parsed identifier is handled as an SSCC scan only;
        // its result is replaced with an empty GS1 afterwards so a later amount send does not
        // apply it again.
        if (gs1AnalyseResult.getSscc() != null && gs1AnalyseResult.getParsedAICount()<=1) {
            if (gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
                if(CommonFunctions.createOrUpdateSsccCheckDetail(currentHead, currentPosition, currentLocation, gs1AnalyseResult, activity)) {
                    checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(gs1AnalyseResult.getSscc());
                }
                gs1AnalyseResult= new GS1();
            }
        } else {
            // If checkIfScannedSsccHasAlreadyBeenCreated returns false, the already-scanned
            // warning is shown and the scan stops here.
            if(!CommonFunctions.checkIfScannedSsccHasAlreadyBeenCreated(currentHead.sscc_list, gs1AnalyseResult.getSscc(), activity)) {
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_already_scanned), gs1AnalyseResult.getSscc()), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } else if (gs1Parse && gs1AnalyseResult.isGS1()) {
                // With GS1 amounts off, the count is dropped unless one-piece mode is on and the
                // count is exactly "1". Example: a count of "5" is cleared; a count of "1" with
                // one-piece mode on is kept.
                if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 0
                        && gs1AnalyseResult.getCount() != null
                        && !((Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && BigDecimal.ONE.toPlainString().equals(gs1AnalyseResult.getCount())))) {
                    gs1AnalyseResult.setCount(null);
                }
                // Stages are rebuilt for each scan: the GTIN stage first, so the product is loaded
                // before the serial stage runs.
                gs1ProcessStages.clear();

                if (gs1AnalyseResult.getGtin() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                    // The GTIN is kept as productCode and sent with the next detail.
                    productCode = gs1AnalyseResult.getGtin();
                }

                if (gs1AnalyseResult.getSerialOrLot() != null || gs1AnalyseResult.getBestBeforeDate() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);
                }
                if (!gs1ProcessStages.isEmpty()) {
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                } else if (!gs1AnalyseResult.isFakeGS1()) {
                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning), null, R.drawable.ic_warning_white_48dp, this, null);
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
            } else {
                // Plain codes are checked on the server; the answer arrives in
                // onCheckIfProductOrLocation.
                requestCheckIfProductOrLocation(contents);
            }
        }
    }

    /**
     * Asks for the supplier palette code before sending an SSCC only when the setting is on, no
     * code has been entered yet and the SSCC is not on the head. In every other case the SSCC goes
     * straight to createOrUpdateSscc.
     */
    private void checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(String ssccCode) {
        if(ssccCode!=null && supplierPaletteCode.isEmpty() && Session.getDocumentSetting(IFC.DocumentSetting.SCAN_SUPPLIER_PALETTE_CODE_AFTER_SSCC_SCAN, activity).getIntValue() == 1) {
            boolean ssccAlreadyCreated = false;
            for (RequestSsccData ssccData : currentHead.sscc_list) {
                if (ssccData.Code.equals(ssccCode)) {
                    ssccAlreadyCreated = true;
                    break;
                }
            }
            // An SSCC already on the document head is left as it is
            if(!ssccAlreadyCreated) {
                InputDetailDialog.DialogListener listener = supplierPaletteCode -> {
                    // Clearing the field lets onResume and onPause manage the scan listener again;
                    // an empty entry sends nothing.
                    inputDetailDialog = null;
                    if (supplierPaletteCode != null && !supplierPaletteCode.isEmpty()) {
                        this.supplierPaletteCode = supplierPaletteCode;
                        createOrUpdateSscc(ssccCode);
                    }
                };
                inputDetailDialog = new InputDetailDialog(activity, null, listener, getString(R.string.scan_supplier_palette_code), true, null, true);
                inputDetailDialog.show();
            }
        } else {
            createOrUpdateSscc(ssccCode);
        }
    }

    /**
     * Builds the SSCC request for this head, position and location and sends it only when location
     * and product are confirmed. The palette code is used once and then cleared. With amount
     * checks on, the request is sent only when some amount is not yet on an SSCC: matching amounts
     * send it directly, and mismatches show a warning whose Yes sends it anyway.
     */
    public void createOrUpdateSscc(String ssccCode){
        if (productConfirmed && locationConfirmed) {
            RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
            requestCreateSscc.sscc = ssccCode;
            requestCreateSscc.id_document_head = currentHead.id;
            requestCreateSscc.id_document_position_list = new ArrayList<>();
            // A position without a server id adds no position id to the request.
            if(currentPosition != null && currentPosition.getId() != null) {
                requestCreateSscc.id_document_position_list.add(currentPosition.getId());
            }
            requestCreateSscc.supplier_palette_code = supplierPaletteCode;
            requestCreateSscc.id_location = currentLocation.id;

            supplierPaletteCode = "";

            if (ssccAmount1Check || ssccAmount2Check) {
                ObservableList<DocumentPositionDetail> documentPositionDetailsList = currentPosition.getDocumentPositionDetailsList();
                List<RequestSsccData> ssccDataList = currentHead.sscc_list;
                Map<Integer, BigDecimal> productIdCountMap = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(documentPositionDetailsList, ssccDataList, currentProduct != null ? Integer.valueOf(currentProduct.id_product_type) : null);

                if (!productIdCountMap.isEmpty()) {
                    List<ResponseProduct> productList = new ArrayList<>();
                    productList.add(currentProduct);

                    // Yes on the mismatch warning sends the same request unchanged.
                    AlertDialogMessageInterface alertListener = signal -> requestCreateOrUpdateSSCC(ssccCode, requestCreateSscc);
                    // Both checks start as successful, so a check that is turned off never blocks
                    // the request.
                    DocumentUtility.CompareDetails detailsCheck1 = new DocumentUtility.CompareDetails(true, new ArrayList<>());
                    DocumentUtility.CompareDetails detailsCheck2 = new DocumentUtility.CompareDetails(true, new ArrayList<>());

                    if (ssccAmount1Check) {
                        detailsCheck1 = DocumentUtility.checkAmountInPack1(productList, productIdCountMap);
                    }

                    if (ssccAmount2Check) {
                        detailsCheck2 = DocumentUtility.checkAmountInPack2(productList, productIdCountMap);
                    }

                    if (detailsCheck1.getSuccess() && detailsCheck2.getSuccess()) {
                        // Create the SSCC if both checks pass
                        requestCreateOrUpdateSSCC(ssccCode, requestCreateSscc);
                    } else {
                        // If the checks fail, prepare the dialog messages for both, even if one of them failed
                        String detail1Message = DocumentUtility.formatProductDetails(detailsCheck1, true);
                        String detail2Message = DocumentUtility.formatProductDetails(detailsCheck2, true);

                        // Initialize the message for the dialog
                        StringBuilder dialogMessage = new StringBuilder();

                        // Add messages for CheckInPack1 if it failed
                        if (!detailsCheck1.getSuccess() && !detail1Message.isEmpty()) {
                            String messageA = String.format(getString(R.string.sscc_mismatch_amount_in_pack_1), detail1Message);
                            dialogMessage.append(messageA);
                        }

                        // Add messages for CheckInPack2 if it failed
                        if (!detailsCheck2.getSuccess() && !detail2Message.isEmpty()) {
                            String messageB = String.format(getString(R.string.sscc_mismatch_amount_in_pack_2), detail2Message);
                            dialogMessage.append(messageB);
                        }

                        // Show an AlertDialog if there are any failed checks
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(
                                String.format(getString(R.string.sscc_amount_does_not_match_with_amount_in_pack), dialogMessage.toString()),
                                "",
                                R.drawable.ic_warning_white_48dp,
                                activity,
                                alertListener,
                                null,
                                0,
                                EnumMessageBoxButtons.MessageBoxButtons.CancelYes,
                                false
                        );

                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                }
            } else {
                requestCreateOrUpdateSSCC(ssccCode, requestCreateSscc);
            }
        }
    }

    /**
     * Removes the first stage and runs it. The GTIN stage loads the product, and requestGetProduct
     * calls back here for the next stage. The serial stage refuses repeated and alternate
     * barcodes, records the barcode in scanList, picks the amount from the settings, writes it
     * into the scan's count, and routes the serial or lot by product type.
     */
    private synchronized void processGS1(GS1 analyseResult, List<IFC.GS1ProcessStage> gs1ProcessStages) {
        if (!gs1ProcessStages.isEmpty()) {
            IFC.GS1ProcessStage stage = gs1ProcessStages.get(0);
            gs1ProcessStages.remove(0);

            switch (stage) {
                case PROCESS_GTIN:
                    String lot = "";

                    // A serial from the scan is passed as the archive number of the product
                    // lookup.
                    if (analyseResult.getSerial() != null && !analyseResult.getSerial().isEmpty()) {
                        lot = analyseResult.getSerial();
                    }
                    requestGetProduct(null, analyseResult.getGtin(), lot, analyseResult.getOriginalInput());
                    break;
                case PROCESS_SERIAL:

                    boolean barcodeHasAlreadyBeenScanned = new CommonFunctions().checkIfBarcodeHasAlreadyBeenScanned(currentPosition, null, productCode, analyseResult.getOriginalInput(), getApplicationContext());
                    boolean scannedBarcodeIsAlternateBarcode = CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition, currentProduct != null ? currentProduct.comparison_code : "", analyseResult.getOriginalInput());

                    // With rescanning prevented, a barcode already in this screen's scanList also
                    // counts as scanned.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_RESCANNING_SAME_BARCODE, getApplicationContext()).getIntValue() == 1) {
                        if (scanList.contains(analyseResult.getOriginalInput())) {
                            barcodeHasAlreadyBeenScanned = true;
                        }
                    }

                    if (!scannedBarcodeIsAlternateBarcode) {

                        if (!barcodeHasAlreadyBeenScanned) {
                            scanList.add(analyseResult.getOriginalInput());

                            // Only confirmed, non-N products get past this point; the barcode is
                            // still recorded in scanList before this check.
                            if (locationConfirmed && productConfirmed && currentProduct.id_product_type != IFC.ProductType.N) {
                                BigDecimal newAmount = null;
                                // Amount order: the GS1 count when GS1 amounts are on and it is
                                // above zero, else the pack size when packing amounts are on and
                                // it is above 1, else one piece when that is on.
                                if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                                    newAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                                } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, this.getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                                    newAmount = currentProduct.amount_in_pack_for_barcode;
                                } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, this.getApplicationContext()).getIntValue() == 1) {
                                    newAmount = BigDecimal.ONE;
                                }

                                if (newAmount != null) {
                                    // The chosen amount is written into the scan's count so the
                                    // lot amount steps, which read that count, add it.
                                    gs1AnalyseResult.setCount(newAmount.toPlainString());
                                }
                                // Type E with both a serial and a lot passes both; otherwise types
                                // S and E pass only the serial, and type K passes the lot, or the
                                // best-before date when the lot is the due date.
                                if (currentProduct.id_product_type == IFC.ProductType.E && gs1AnalyseResult.getSerial() != null && gs1AnalyseResult.getLot() != null) {
                                    processSerialOrLOTInput(analyseResult.getSerial(), analyseResult.getLot(), analyseResult.getSerialDueDate(), analyseResult.getOriginalInput(), analyseResult.getProdDate());
                                } else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                                    if (gs1AnalyseResult.getSerial() != null) {
                                        processSerialOrLOTInput(analyseResult.getSerial(), "", analyseResult.getSerialDueDate(), analyseResult.getOriginalInput(), analyseResult.getProdDate());
                                    }
                                } else if (currentProduct.id_product_type == IFC.ProductType.K) {
                                    if (gs1AnalyseResult.getLot() != null || (currentProduct.is_lot_equal_to_due_date && gs1AnalyseResult.getBestBeforeDate() != null)) {
                                        processSerialOrLOTInput(analyseResult.getLot(), "", analyseResult.getSerialDueDate(), analyseResult.getOriginalInput(), analyseResult.getProdDate());
                                    }
                                }
                            }
                        } else {
                            Snackbar.make(clContainer, String.format(getString(R.string.barcode_already_scanned_message), analyseResult.getOriginalInput()), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(clContainer, String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message), analyseResult.getOriginalInput()), Snackbar.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    /**
     * Routes a scanned serial or lot by product type. Type K goes through the due-date lookup as a
     * scan, not a manual tap. Type S adds one piece after the recall check. Type E asks for the
     * lot, prefilled from the scan or the existing detail, and then uses the scan's due date or
     * asks for one.
     */
    private void processSerialOrLOTInput(String serial, String lot, final Date dueDate, String originalInput, String prodDate) {
        // A detail with no product, or product 0, gets the current product before anything else.
        if (currentPositionDetail.getIdProduct() == null || currentPositionDetail.getIdProduct() == 0) {
            currentPositionDetail.setIdProduct(currentProduct.id);
        }
        if (currentProduct.id_product_type == IFC.ProductType.K) {
            requestGetSerialDueDate(currentProduct.id, serial, false, null, originalInput, prodDate); //not manual, from barcode
        } else if (currentProduct.id_product_type == IFC.ProductType.S) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serial);

            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false)) {
                ResponseProductSerial prodSerial = getProductSerial(serial);
                if (prodSerial != null && prodSerial.recall_date != null) {
                    BlockingAlertDialogBuilder
                            .with(this)
                            .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(prodSerial.recall_date)))
                            .setNegativeButton(R.string.ok, null)
                            .show();
                    return;
                }
            }

            requestCreateNewDocumentPosition(BigDecimal.ONE, serial, serial, null, null, originalInput, prodDate, null, null);
        } else if (currentProduct.id_product_type == IFC.ProductType.E) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serial);
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false)) {
                ResponseProductSerial prodSerial = getProductSerial(serial);
                if (prodSerial != null && prodSerial.recall_date != null) {
                    BlockingAlertDialogBuilder
                            .with(this)
                            .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(prodSerial.recall_date)))
                            .setNegativeButton(R.string.ok, null)
                            .show();
                    return;
                }
            }

            // An empty lot from the scan falls back to the lot already on the matching detail.
            String predefinedValue = lot.equals("") ? currentPositionDetail.getSerialLot() : lot;
            Date predefinedDate = currentPositionDetail.getSerialDueDate();

            InputDetailDialog.DialogListener listener = enteredLot -> {

                if (enteredLot != null && !enteredLot.isEmpty()) {

                    Date date = dueDate;

                    if (date == null) {
                        showSerialLotDateInput(serial, predefinedDate, enteredLot, originalInput, prodDate);
                    } else {
                        requestCreateNewDocumentPosition(BigDecimal.ONE, serial, serial, date, enteredLot, originalInput, prodDate, null, null);
                    }
                }
            };
            InputDetailDialog detailDialog = new InputDetailDialog(this, currentProduct, listener);
            detailDialog.show();
            // The predefined value is set after show.
            detailDialog.setPredefinedValue(predefinedValue);
        }
    }


    /**
     * Shows the location and stores a type 2 location's barcode as the ground location for the
     * next receive; any other type clears it. The location is then marked accepted, and stock is
     * requested when the product is already known.
     */
    public void updateScreenWithCurrentLocation(ResponseLocation responseLocation) {
        if (responseLocation != null) {
            tvLocationCode.setText(responseLocation.barcode);
            if (responseLocation.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, responseLocation.barcode, activity);
            } else {
                tvLocationTitle.setText(R.string.position_details_common_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, null, activity);
            }
        }
        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
        this.currentLocationId = responseLocation.id;

        if (currentProductId != -1) {
            getStockAmount();
            requestGetStockDataAllSerials(currentProductId, currentLocationId);
        }
    }

    /**
     * Fills the product row, letting enabled custom fields replace the title, code or name texts.
     * A product booked as services hides the location row but keeps its space, since INVISIBLE
     * keeps the layout. Stock is requested when the location is already known, and the product row
     * is marked accepted.
     */
    public void updateScreenWithCurrentProduct(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            tvItemCode.setText(currentProduct.code);
            tvItemName.setText(currentProduct.name);
            tvMeasureUnit.setText(currentProduct.unit_of_measure);

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()).getIntValue() == 1) {
                String text = CommonFunctions.getProductDisplayCustomField(currentProduct, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext());
                tvItemTitle.setText(text);
            }

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()).getIntValue() == 1) {
                String text = CommonFunctions.getProductDisplayCustomField(currentProduct, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext());
                tvItemCode.setText(text);
            }

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()).getIntValue() == 1) {
                String text = CommonFunctions.getProductDisplayCustomField(currentProduct, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext());
                tvItemName.setText(text);
            }


            if (currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                llLocation.setVisibility(View.INVISIBLE);
            } else {
                llLocation.setVisibility(View.VISIBLE);
            }
            this.currentProductId = currentProduct.id;

            if (currentLocationId != -1) {
                getStockAmount();
                requestGetStockDataAllSerials(currentProductId, currentLocationId);
            }

            updateScreenWithDefaultProductZones(currentProduct);
        }
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
    }


    /**
     * Shows the product's zones for the head's target warehouse when the zone setting is on. Both
     * labels are hidden first and shown only for zones whose root is location_to_id. A zone
     * without a color uses default_whitish, and its text color is picked by bestContrastColor.
     */
    private void updateScreenWithDefaultProductZones(ResponseProduct responseProduct) {
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_PRODUCT_ZONES, getApplicationContext()).getIntValue() == 1) {
            if (currentHead != null) {
                if ((responseProduct != null) && (responseProduct.productDefaultZoneList != null) && (!responseProduct.productDefaultZoneList.isEmpty())) {
                    tvProductZone1.setVisibility(View.GONE);
                    tvProductZone2.setVisibility(View.GONE);

                    for (ResponseProductDefaultZone responseProductDefaultZone : responseProduct.productDefaultZoneList) {
                        if (responseProductDefaultZone.getId_location_root() == currentHead.location_to_id.intValue()) {

                            if (responseProductDefaultZone.getLocation_zone_1() != null) {
                                tvProductZone1.setVisibility(View.VISIBLE);
                                tvProductZone1.setText(responseProductDefaultZone.getLocation_zone_1().getName());
                                int color = responseProductDefaultZone.getLocation_zone_1().getColor() != null ? responseProductDefaultZone.getLocation_zone_1().getColor() : getResources().getColor(R.color.default_whitish);
                                tvProductZone1.setBackgroundColor(color);
                                tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(color));
                            }

                            if (responseProductDefaultZone.getLocation_zone_2() != null) {
                                tvProductZone2.setVisibility(View.VISIBLE);
                                tvProductZone2.setText(responseProductDefaultZone.getLocation_zone_2().getName());
                                int color = responseProductDefaultZone.getLocation_zone_2().getColor() != null ? responseProductDefaultZone.getLocation_zone_2().getColor() : getResources().getColor(R.color.default_whitish);
                                tvProductZone2.setBackgroundColor(color);
                                tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(color));

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Changes the prompt only when both location and product are set.
     */
    private void setActionText() {
        // Types S and E get the serial prompt, type K the lot prompt and type N the product
        // prompt; any other type keeps the current text.
        if (currentLocation != null) {
            if (currentProduct != null) {
                if ((currentProduct.id_product_type == IFC.ProductType.S) || (currentProduct.id_product_type == IFC.ProductType.K) || (currentProduct.id_product_type == IFC.ProductType.E)) {
                    if ((currentProduct.id_product_type == IFC.ProductType.S) || (currentProduct.id_product_type == IFC.ProductType.E)) {
                        tvAction.setText(R.string.action_scan_serial);
                    } else {
                        tvAction.setText(R.string.action_scan_lot);
                    }
                } else if (currentProduct.id_product_type == IFC.ProductType.N) {
                    tvAction.setText(R.string.action_scan_product);
                }
            }
        }
    }


    // region [ MARK UI ELEMENTS ]

    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle style) {

        // Apart from the color, this sets locationConfirmed, which gates amount entry across the
        // screen; only InputAccepted sets it to true.
        switch (style) {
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
            case Focused:
            case AwaitingConfirmation:
                locationConfirmed = false;
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
        }

        // setBackgroundColor leaves a ColorDrawable as the background, so the cast reads back the
        // color that was just set.
        ColorDrawable cd = (ColorDrawable) llLocation.getBackground();

        int color = cd.getColor();

        // Brightness uses the weights 0.299, 0.587 and 0.114 on the 0 to 255 channels. Example:
        // pure yellow, 255, 255, 0, gives about 226, which is above 186, so the text is black.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color));

        // Dark text on light backgrounds, white text on dark ones
        if (luminance > 186) {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));

        } else {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * Apart from the color, this sets productConfirmed; InputAccepted also calls
     * notifyPropertyChanged on currentPosition, so currentPosition must not be null when it is
     * used.
     */
    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle style) {


        switch (style) {
            case InputRejected:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            case InputAccepted:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                currentPosition.notifyPropertyChanged();
                break;
            case Default:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;
            case Focused:
            case AwaitingConfirmation:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;
        }

        ColorDrawable cd = (ColorDrawable) rlItem.getBackground();

        int color = cd.getColor();

        // Darkness of the background: below 0.5 means a light background
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;


        // The limit here is half brightness, 127.5 of 255, lower than the 186 used for the
        // location row. Example: pure red, 255, 0, 0, gives a darkness of about 0.70, so the text
        // is white.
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
    //endregion

    private void callDocumentsActivity() {
        // CLEAR_TOP brings back an existing documents screen and closes the screens above it, this
        // one included.
        Intent intent = new Intent(this, ReceiveDocumentsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        startActivity(intent);
    }

    /**
     * Resets the prompt and empties the code, name, location and unit labels.
     */
    private void clearScannAction() {
        tvAction.setText(getString(R.string.action_scan_location_or_product));
        tvItemCode.setText("");
        tvItemName.setText("");
        tvLocationCode.setText("");
        tvMeasureUnit.setText("");
    }

    //Prevent entering decimal values for product that does not allow decimals
    private boolean checkAllowDecimal(BigDecimal value) {
        // Only a product with allow_decimal set to 0 is checked; with no product, or any other
        // value, every amount is accepted.
        if ((currentProduct != null) && (currentProduct.allow_decimal == 0)) {
            return CommonFunctions.isIntegerValue(value);
        }
        return true;
    }

    /**
     * Once the position has details, changing location or product is refused or skipped elsewhere.
     */
    private boolean positionHasDetails() {
        return (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && (currentPosition.getDocumentPositionDetailsList().size() != 0));
    }


    /**
     * Returns the first detail without an SSCC. When every detail has one, a new empty detail with
     * no id is returned, so the next amount creates a new detail.
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> positionDetails) {
        if (positionDetails != null) {
            for (DocumentPositionDetail positionDetail : positionDetails) {
                if (positionDetail.getSSCCCode() == null || positionDetail.getSSCCCode().isEmpty()) {
                    return positionDetail;
                }
            }
        }
        return new DocumentPositionDetail();
    }

    /**
     * Close requests closer together than this many milliseconds are ignored.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;

    /**
     * Refreshes the item stub after a change for type N. It removes the deleted row by id and the
     * first row whose amount equals zero, rebuilds the SSCC list, picks the detail without an SSCC
     * as the current detail, and updates the amount shown on the location.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId(), idDetailDeleted)) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break; //if found the row, end loop.
                }
            }
        }
        for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
            // Objects.equals on BigDecimal compares scale too, so only a zero with the same scale
            // as BigDecimal.ZERO matches; a value of 0.00 stays in the list.
            if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break; //if found the row, end loop.
            }
        }
        ObservableList<DocumentPositionItemSSCC> itemList = new ObservableArrayList<>();
        for (DocumentPositionDetail d : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC item = new DocumentPositionItemSSCC();
            item.setAmount(d.getDetailAmount());
            item.setSSCCCode(d.getSSCCCode());
            if (d.getSSCCCode() != null && !d.getSSCCCode().isEmpty()) {
                item.setViewType(ViewType.SSCC.getValue());
            } else {
                item.setViewType(ViewType.NONE.getValue());
            }
            itemList.add(item);
            // Rows are sorted by view type so unassigned rows and SSCC rows stay grouped, and a
            // new adapter is set on each pass.
            Collections.sort(itemList, (l1, l2) -> Integer.compare(l1.getViewType(), l2.getViewType()));
            itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, itemList));
        }

        if (currentPosition.getIdProductType() == IFC.ProductType.N)
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());

        // The list is hidden when it is empty or holds only one row without an SSCC.
        if (itemList.isEmpty() || (itemList.size() == 1 && itemList.get(0).getViewType() == ViewType.NONE.getValue())) {
            itemStub.rvPosSSCC.setVisibility(View.GONE);
        } else {
            itemStub.rvPosSSCC.setVisibility(View.VISIBLE);
        }

        currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
        CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);

    }

    /**
     * Example: a second tap 400 ms after the first is ignored because the gap is below 1000 ms;
     * nothing happens either without a head.
     */
    public void onCloseDocumentClick() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();

        if (currentHead != null) {
            closeDocument();
        }
    }

    /**
     * Waits for the head's position list for the current product and replaces
     * mDocumentPositionList only when a list comes back.
     */
    public void requestGetDocumentPositionList() {
        ExecutorService executor = Executors.newFixedThreadPool(1);

        Future<ResponseDocumentPositionList> future = executor.submit(() -> {
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this);
            Call<ResponseDocumentPositionList> request = restInterface.getReceivePickingDocumentPositionList(currentHead.id, true, false, currentProductId);
            Response<ResponseDocumentPositionList> response = request.execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();
            else
                return null;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);

            ResponseDocumentPositionList documentPositionList = future.get();
            if (documentPositionList != null) {
                mDocumentPositionList = documentPositionList;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * When the document may close only with all amount on SSCCs, this position's current sum is
     * written into the position list, the SSCC list is reloaded, and closing is refused if any
     * amount is still unassigned. After that it either opens FinalEdit or, in legacy mode, asks
     * for confirmation and then the number of packages or a direct close.
     */
    private void closeDocument() {

        //Check if all amount is on sscc
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1 && currentPosition.getId() != null) {
            if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null) {
                if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null) {
                    for (ResponseDocumentPosition doc : mDocumentPositionList.documentPositionList) {
                        // Any entry without an id triggers a reload of the whole list from the
                        // server.
                        if (doc.id == null) {
                            requestGetDocumentPositionList();
                            break;
                        }
                    }
                    boolean found = false;
                    for (ResponseDocumentPosition doc : mDocumentPositionList.documentPositionList) {
                        // This position's entry gets the current sum; a missing entry is added
                        // below.
                        if (doc.id != null && currentPosition.getId() != null && doc.id.equals(currentPosition.getId())) {
                            found = true;
                            doc.sum_amount = currentPosition.getSumAmount();
                            break;
                        }
                    }
                    if (!found) {
                        ResponseDocumentPosition newDoc = new ResponseDocumentPosition();
                        newDoc.id = currentPosition.getId();
                        newDoc.sum_amount = currentPosition.getSumAmount();
                        mDocumentPositionList.documentPositionList.add(newDoc);
                    }
                }

            } else {
                if (mDocumentPositionList == null) {
                    mDocumentPositionList = new ResponseDocumentPositionList();
                }
                if (mDocumentPositionList.documentPositionList == null) {
                    mDocumentPositionList.documentPositionList = new ArrayList<>();
                }
                ResponseDocumentPosition newDoc = new ResponseDocumentPosition();
                newDoc.id = currentPosition.getId();
                newDoc.sum_amount = currentPosition.getSumAmount();
                mDocumentPositionList.documentPositionList.add(newDoc);
            }
            // The SSCC list is reloaded so the check uses the server's current SSCCs.
            getSsccList();

            if (!CommonFunctions.checkIfAllAmountOnSSCCForDetail(currentHead, mDocumentPositionList, activity)) {
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.cant_close_unless_all_amount_on_sscc), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    dialog.show();
                return;
            }
        }
        if (!Session.isLegacyCloseMethod(activity)) {
            WebService.runSilent = false;

            try {
                // Waits for a postal delivery preload to finish when one was started; an
                // interruption is ignored and the close continues.
                if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                    PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                }
            } catch (InterruptedException ignored) {
            }


            Intent finalEditIntent = new Intent(activity, FinalEdit.class);
            // REORDER_TO_FRONT reuses an existing FinalEdit screen instead of stacking a new one.
            finalEditIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            finalEditIntent.putExtra("DOCUMENT_HEAD", currentHead);
            finalEditIntent.putExtra("FRAGILE", fragile);
            launcher.launch(finalEditIntent);
        } else {
            BlockingAlertDialogBuilder.with(ReceivePositionDetailsActivity.this)
                    .setMessage(getString(R.string.close_document_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.close, (dialog, which) -> {
                        // In legacy mode the number of packages is asked first when that setting
                        // is on; otherwise the document closes directly.
                        if (Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue() == 1)
                            showNumberOfPackagesDialog();
                        else
                            requestCloseDocument(currentHead);
                    })
                    .show();
        }
    }

    /**
     * The dialog starts from the head's number of packages when it is 0 or more, else from 1; a
     * null entry is sent as 1, and any decimal is cut by intValue. Example: a head holding 3
     * starts at 3. Nothing opens while the dialog is already showing.
     */
    private void showNumberOfPackagesDialog() {
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            simpleAmountInput = new SimpleAmountInput(
                    BigDecimal.ZERO,
                    (currentHead.number_of_packages != null && currentHead.number_of_packages.intValue() > -1) ? new BigDecimal(currentHead.number_of_packages.intValue()) : BigDecimal.ONE,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    ReceivePositionDetailsActivity.this,
                    getString(R.string.simple_amount_input_number_of_packages_header),
                    value -> {
                        BigDecimal commitedValue = value == null ? BigDecimal.ONE : value;
                        requestSetNumberOfPackages(currentHead.id, commitedValue.intValue());
                    },
                    () -> {
                    });
        } else {
            return;
        }
        simpleAmountInput.isAllowDecimal(false);
        simpleAmountInput.show();
    }

    /**
     * The print screen gets the head, the product, the SSCC flag and, when a position exists, its
     * detail list.
     */
    private void showPrintLabelActivity(boolean printSscc) {
        Intent returnIntent = new Intent(getApplicationContext(), PrintLabelActivity.class);
        returnIntent.putExtra("DOCUMENT_HEAD", currentHead);
        returnIntent.putExtra("PRODUCT", currentProduct);
        returnIntent.putExtra("PRINT_SSCC", printSscc);
        if (currentPosition != null)
            returnIntent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList) currentPosition.getDocumentPositionDetailsList());
        startActivity(returnIntent);
    }

    /**
     * The location may be null; the warehouse id is passed only when a location is known.
     */
    private void showStockOverviewActivity() {
        Intent returnIntent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        returnIntent.putExtra("LOCATION", currentLocation);
        if (currentLocation != null)
            returnIntent.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);
        returnIntent.putExtra("PRODUCT", currentProduct);
        startActivity(returnIntent);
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
        Intent returnIntent = new Intent(getApplicationContext(), HelpActivity.class);
        returnIntent.putExtra("HELP_FOR_ACTIVITY", "RECEIVE_POSITION_DETAILS");
        startActivity(returnIntent);
    }

    /**
     * Shows the product information for the current product.
     */
    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    /**
     * Looks up a location code in the head's target warehouse and waits for the answer. A location
     * whose usage type is allowed goes to onLocationFound; both outcomes clear
     * showStockForLocation. Nothing is done without a head, and errors are shown as failures.
     */
    public void requestGetLocation(String divContent, boolean scannedContentBool) {
        if (currentHead != null) {
            ExecutorService executor = Executors.newFixedThreadPool(1);
            try {
                Future<ResponseLocation> future = executor.submit(() -> {
                    RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                    Call<ResponseLocation> request = restInterface.getLocation(currentHead.location_to_id, divContent, null, IFC.getWiFi_RSSI(), null);
                    Response<ResponseLocation> response = request.execute();

                    if (!CommonFunctions.requestIsErrorJson(activity, response, divContent) && response.body() != null)
                        return response.body();
                    else
                        return null;
                });
                ResponseLocation response = future.get();
                if (response != null && CommonFunctions.getIfLocationUsageTypeIsAllowed(response, activity, getApplicationContext())) {
                    showStockForLocation = false;
                    onLocationFound(response, scannedContentBool);
                } else {
                    showStockForLocation = false;
                }
            } catch (Exception e) {
                CommonFunctions.requestShowFailure(activity, e);
            } finally {
                executor.shutdown();
            }
        }

    }

    /**
     * Looks up a location by id with no warehouse filter, used when restoring the location of an
     * existing position.
     */
    public void requestGetLocation(int idLocation, Boolean scannedContentBool) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseLocation> future = executor.submit(() -> {
                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);

                Call<ResponseLocation> request = restInterface.getLocation(null, null, idLocation, IFC.getWiFi_RSSI(), null);
                Response<ResponseLocation> response = request.execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                    return response.body();
                else
                    return null;

            });

            ResponseLocation location = future.get();
            if (location != null && CommonFunctions.getIfLocationUsageTypeIsAllowed(location, activity, getApplicationContext())) {
                onLocationFound(location, scannedContentBool);
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Waits for the product search. Several matches open a picker, and the next steps run in its
     * row callback; one match continues at once. Both paths run the next GS1 stage and the product
     * warnings. No match does nothing and leaves any queued stages where they are.
     */
    private void requestGetProduct(Integer idProduct, String divContent, String archiveNumber, String divContentFull) {

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseProductList> future = executor.submit(() -> {
                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseProductList> request = restInterface.getProducts(idProduct, currentHead.location_to_id, divContent, currentHead.id, null);
                Response<ResponseProductList> response = request.execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response, divContent) && response.body() != null)
                    return response.body();
                else
                    return null;

            });

            ResponseProductList productList = future.get();
            if (productList != null) {
                if (productList.productList.size() > 1) {
                    AlertDialogProductListRowClicked f = product -> {
                        onProductFound(product, divContentFull);
                        processGS1(gs1AnalyseResult, gs1ProcessStages);
                        checkPantheonWarnings(product);
                        checkOtherWarnings(product);
                    };
                    CommonFunctions.getProductListDialog(activity, productList, f).show();
                } else if (productList.productList.size() == 1) {
                    onProductFound(productList.productList.get(0), divContentFull);
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                    checkPantheonWarnings(productList.productList.get(0));
                    checkOtherWarnings(productList.productList.get(0));
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Returns the first product matching the code, or null when there is none or the request
     * fails.
     */
    private ResponseProduct ProductRequest_Synchronous(String divContent) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executor.submit(() -> {
            RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseProductList> request = restInterface.getProducts(null, currentHead.location_to_id, divContent, currentHead.id, null);
            Response<ResponseProductList> response = request.execute();

            if (response.body() != null && response.body().productList.size() > 0 && !CommonFunctions.requestIsErrorJson(activity, response, divContent))
                return response.body();
            else
                return null;

        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseProductList result = future.get();
            if (result != null) {
                return result.productList.get(0);
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }

    /**
     * Adds document, user and version rows when menu and worker are known, then loads the product
     * information without waiting and shows the screen when the answer arrives. With no product or
     * code a warning is shown instead.
     */
    public void requestShowProductInfo(ResponseProduct p) {
        if (activity != null) {
            if (p != null && p.code != null) {
                InfoElementList infoElementList = new InfoElementList();
                if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(getApplicationContext()).getTitle()).setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_version)).setInfoValue(Session.getVersion(getApplicationContext())));
                }


                WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity)
                        .getProductInfo(p.id).enqueue(new Callback<ResponseProductInfo>() {
                    @Override
                    public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            if (response.body() != null) {
                                CommonFunctions.showProductInformationScreen(activity, infoElementList, p, response.body(), currentHead);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
            } else {
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null, R.drawable.ic_warning_white_48dp, activity, null);
                if (!activity.isFinishing())
                    dialog.show();
            }
        }
    }

    /**
     * Sends the code to the server without waiting; the answer is handled in
     * onCheckIfProductOrLocation as a scanned code.
     */
    private synchronized void requestCheckIfProductOrLocation(String barcode) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .checkIfProductOrLocation(barcode).enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        onCheckIfProductOrLocation(response.body(), true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

//----------------------------------------------------------------------------------------------------------------------

    public void requestDeleteSerials(final Set<DocumentPositionDetail> checkedItems){
        // Deletion is refused as a whole when any checked detail is in an active SSCC with an
        // amount above zero. Otherwise the checked ids and the position's scan list are sent; the
        // local scanList is emptied and the rows are removed only when the response arrives.
        boolean proceed = true;
        RequestDocumentPositionDetailIds requestBuffer = new RequestDocumentPositionDetailIds();
        Set<Integer> checkedItemsIds = new HashSet<>();

        for (DocumentPositionDetail item: checkedItems){
            checkedItemsIds.add(item.getId());
        }
        for (RequestSsccData ssccData : currentHead.sscc_list) {
            for (Integer checkedItemId : checkedItemsIds){
                if (ssccData.Id_document_position_detail == checkedItemId &&
                        ssccData.Id_status < IFC.SsccStatus.SSCC_INACTIVE &&
                        ssccData.Amount.compareTo(BigDecimal.ZERO) > 0) {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                            getString(R.string.sscc_break_down_to_remove_amount), "",
                            R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) {
                        alertDialog.show();
                    }
                    proceed = false;
                    break;
                }
            }
            if (!proceed) {
                break;
            }
        }

        // call delete request if everything is ok
        if (proceed){
            // configure and clear request buffer
            requestBuffer.id_worker = Session.getWorker(getApplicationContext()).getId_user();
            requestBuffer.documentPositionDetailIds.addAll(checkedItemsIds);
            if (currentPosition.getScanList() != null) {
                requestBuffer.scanList.addAll(currentPosition.getScanList());
            }
            // The local list of accepted barcodes is emptied when a delete is sent, so those
            // barcodes can be scanned again.
            this.scanList = new ArrayList<>();

            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidReceiveApi.svc/", this);
            // call
            Call<ResponseDocumentPositionDetail> requestCall = restInterface.deletePositionDetails(requestBuffer);
            requestCall.enqueue(new Callback<ResponseDocumentPositionDetail>() {
                @Override
                public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {
                    if (!CommonFunctions.requestIsErrorJson(activity, response) &&
                                response.body() != null) {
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

//----------------------------------------------------------------------------------------------------------------------
    // close document after setting number_of_packages

    public void requestSetNumberOfPackages(int headId, int numberOfPackages){
        // Stores the number of packages on the head and closes the document only when the server
        // answers true.
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> requestCall = restInterface.setNumberOfPackagesOnDocumentHead(
                headId, numberOfPackages,
                Session.getWorker(getApplicationContext()).getId_user()
        );
        requestCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) &&
                                response.body() != null) {
                    if (response.body().boolVal){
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

    public void requestCloseDocument(ResponseDocumentHead documentHead) {
        // Closes the head for the current worker and returns to the documents list when the server
        // answers true.
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> requestCall = restInterface.closeDocumentHead(
                Session.getWorker(getApplicationContext()).getId_user(), documentHead.id,
                0
        );
        requestCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) &&
                        response.body() != null) {
                    if (response.body().boolVal) {
                        // go back to documents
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

//----------------------------------------------------------------------------------------------------------------------
// create new document position

    public void requestCreateNewDocumentPosition(BigDecimal changedAmount, String barcode, final String serial, final Date dueDate, final String serialLot, String scannedBarcodeFull, String prodDate, String variety, String countryOfOrigin){
        // Entry point for every detail send; nothing is sent without a head and a product. Type N
        // sends are delayed unless an SSCC stage is queued. A due date in the past is checked
        // against the expiry setting: 0 allows it, 2 asks the user, and any other positive value
        // refuses it and clears the pending difference.
        if (currentHead == null || currentProduct == null) { return; } // no head or no product in head

        boolean cooldownPeriod = false;
        if (currentProduct.id_product_type == IFC.ProductType.N &&
                !gs1ProcessStages.contains(IFC.GS1ProcessStage.PROCESS_SSCC)) {
            // amounts of products of type 1 are sent after a short delay
            cooldownPeriod = true;
        }

        // check max date setting
        if (dueDate != null && CommonFunctions.isAfterPantheonMinDate(dueDate)) { // setting 2006 applies
            // Example: a due date of yesterday with the setting at 2 shows a yes or no question;
            // with 1 it shows the error and returns.
            int max_date_setting = Session.getDocumentSetting(IFC.DocumentSetting.CHECK_IF_SERIAL_DUE_DATE_EXPIRED, getApplicationContext()).getIntValue();
            if (max_date_setting > 0 &&
                    CommonFunctions.compareDatePart(dueDate, new Date()) < 0) { // this is valid setting and date is in the past
                if (max_date_setting == 2) {
                    // only warn, user decides
                    boolean finalCooldownPeriod = cooldownPeriod;
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.serial_due_date_expired_warning))
                            .setPositiveButton(R.string.yes, (dialog, which) -> SchedulePushToServer(changedAmount, barcode, serial, dueDate, serialLot, finalCooldownPeriod, scannedBarcodeFull, prodDate, variety, countryOfOrigin))
                            .setNegativeButton(R.string.no, (dialog, which) -> {
                                // reset amount
                                diffAmount = BigDecimal.ZERO;
                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            })
                            .show();
                    return;
                } else {
                    // raise error and do not continue
                    diffAmount = BigDecimal.ZERO;
                    if (itemStub != null) {
                        itemStub.clearAmountCounter();
                    }
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_67), null, R.drawable.ic_lock_white_48dp, this, null);
                    if (!isFinishing()) {
                        alertDialog.show();
                    }
                    return;
                }
            }
        }
        // Dates that pass the check, or no date at all, go straight on to scheduling.
        SchedulePushToServer(changedAmount, barcode, serial, dueDate, serialLot, cooldownPeriod, scannedBarcodeFull, prodDate, variety, countryOfOrigin);
    }

    /**
     * Sends now, or after a one-second cooldown that replaces any push still waiting. Only the
     * amount is kept as the latest; the other arguments come from the call that scheduled the
     * push. Example: two steps within a second cancel the first push and send only the second
     * total.
     */
    public void SchedulePushToServer(BigDecimal changedAmount, String barcode, final String serial, final Date dueDate, final String serialLot,boolean cooldownPeriod, String scannedBarcodeFull, String prodDate, String variety, String countryOfOrigin){
        // check if timer is running, if so discard it
        if (cooldownPeriod) {
            if (scheduledFuture != null) {
                scheduledFuture.cancel(false);
            }
            // start timer
            latestValue = changedAmount;
            Thread runThis = new Thread(() -> {
                // push to server from main ui thread
                activity.runOnUiThread(() -> pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryOfOrigin));
            });
            // The Thread object is only used as a Runnable; the executor calls its run method,
            // which posts the push to the UI thread.
            scheduledFuture = scheduleTaskExecutor.schedule(runThis, 1000, TimeUnit.MILLISECONDS);
        } else {
            pushPositionMessageToServer(changedAmount, barcode, serial, dueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryOfOrigin);
        }
    }

    /**
     * Checks the amount against the package rule and the decimal rule, turns a zero amount on a
     * lot or serial into a delete, and otherwise waits for sendNewDocumentPosition. A returned
     * detail is recorded for rescan prevention, merged or deleted locally, and its SSCC data
     * applied. Any failure clears the pending difference and the buffer, and the finally block
     * always frees the send lock.
     */
    private void pushPositionMessageToServer(BigDecimal changedAmount, String barcode, final String serial, final Date expirationDate, final String serialLot, String scannedBarcodeFull, String prodDate, String variety, String countryOfOrigin) {
        // Marks a send as running so itemStubOnChangeAmount queues further steps.
        doneSendingAddAmountRequest = false;

        // if setting 1026 is applied, we want users to enter number that is divisible with some factor
        if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 1 &&
                currentProduct.id_product_type != IFC.ProductType.S && // if type of product is set to serial, this setting does not apply
                currentProduct.amount_in_pack_for_product != null &&
                currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0
        ){
            // we should apply this and check if remainder is zero
            if (changedAmount.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0) {
                // Example: a pack size of 6 and an amount of 14 leave a remainder of 2, so the
                // error is shown; 12 passes. The rule does not apply to type S.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                        alertDialog.show();
                    }
                });
                // reset because of errors
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }
                diffAmount = BigDecimal.ZERO;
                // Every early exit frees the send lock and drops the queued steps.
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();
                return; // exit
            }
        } else if (Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, getApplicationContext()).getIntValue() == 2 &&
                currentProduct.id_product_type != IFC.ProductType.S &&
                currentProduct.amount_in_pack_for_product_2 != null &&
                currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0
        ) {
            // we should apply this and check if remainder is zero
            if (changedAmount.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2), null, R.drawable.ic_warning_white_48dp, activity, null);
                        alertDialog.show();
                    }
                });
                // reset because of errors
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }
                diffAmount = BigDecimal.ZERO;
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();
                return; // exit
            }
        }

        // if document position does not allow decimals, check it out
        if (!checkAllowDecimal(changedAmount)) {
            // An amount with decimals for a product that does not allow them is refused with a
            // warning.
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alertDialog.show();
            }
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }

        // a zero amount removes the current detail instead of sending it
        if (changedAmount.compareTo(BigDecimal.ZERO) == 0 && currentProduct.id_product_type != IFC.ProductType.N) {
            // this could be serial or lot
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    // The current detail joins the adapter's checked rows so the delete response
                    // removes it with any rows already checked.
                    this.lotStub.listAdapter.getCheckedItems().add(currentPositionDetail);
                    requestDeleteSerials(this.lotStub.listAdapter.getCheckedItems());
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    this.serialStub.listAdapter.getCheckedItems().add(currentPositionDetail);
                    requestDeleteSerials(this.serialStub.listAdapter.getCheckedItems());
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }
            }
            // The method returns here even when the stub or its adapter is missing.
            return;
        }

        // run the request on a worker thread and wait for its result
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {

            // The request runs on a worker thread, and this thread waits for its result.
            ResponseDocumentPositionDetail responseMessage = executor.submit(() -> {
                return sendNewDocumentPosition(changedAmount, scannedBarcodeFull, barcode, serial, serialLot, expirationDate, variety, countryOfOrigin, prodDate);
            }).get();

            if (responseMessage != null) {
                // The accepted barcode and its detail id are stored on the position, so the same
                // code can be refused on a later scan.
                if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_RESCANNING_SAME_BARCODE, getApplicationContext()).getIntValue() == 1 && scannedBarcodeFull != null) {
                    ResponsePositionDetailScan res = new ResponsePositionDetailScan();
                    res.id_document_head = currentHead.id;
                    res.id_document_position_detail = responseMessage.id;
                    res.scanned_barcode_full = scannedBarcodeFull;
                    if (currentPosition.getScanList() == null) {
                        currentPosition.setScanList(new ArrayList<>());
                    }
                    currentPosition.getScanList().add(res);
                }
                // A response that deleted a detail goes through the delete handler; any other is
                // merged as a created or updated detail.
                if (responseMessage.idDetailDeleted != null) {
                    onDeletePositionDetailsResponse(responseMessage);
                } else {
                    onCreatedDocumentPositionResponse(responseMessage);
                }
                // SSCC start
                if (gs1AnalyseResult.getSscc() != null &&
                        !gs1AnalyseResult.getSscc().isEmpty()) {
                    // When the SSCC check for the scan fails, the scan result is reset so no SSCC
                    // is created from it.
                    if (!CommonFunctions.createOrUpdateSsccCheckDetail(currentHead, currentPosition, currentLocation, gs1AnalyseResult, activity)) {
                        gs1AnalyseResult = new GS1(); // reset scanned barcode
                    }
                }
                if (gs1AnalyseResult.getSscc() != null) {
                    checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(gs1AnalyseResult.getSscc()); // if ssccupdate did not go wrong
                }
                if (gs1AnalyseResult.getSscc() != null &&
                        !gs1AnalyseResult.getSscc().isEmpty() &&
                        responseMessage.ssccList != null && responseMessage.ssccList.size() > 0) {
                    // Only an active, editable SSCC is merged into the head's list; new ids are
                    // added and known ids get their amount updated.
                    if (responseMessage.ssccList.get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE &&
                            responseMessage.ssccList.get(0).Editable
                    ) {
                        Set<Integer> requestList = new HashSet<>();
                        for (RequestSsccData ssccData : currentHead.sscc_list) {
                            requestList.add(ssccData.Id);
                        }
                        for (RequestSsccData ssccData : responseMessage.ssccList) {
                            if (!requestList.contains(ssccData.Id)) {
                                currentHead.sscc_list.add(ssccData);
                            } else {
                                if (!DocumentUtility.updateSsccAmountIfFound(currentHead.sscc_list, ssccData.Id, ssccData.Amount)) {
                                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                                            getString(R.string.sscc_amount_not_updated), null,
                                            R.drawable.ic_warning_white_48dp, activity, null
                                    );
                                    if (!activity.isFinishing()) {
                                        alertDialog.show();
                                    }
                                }
                            }
                        }
                        responseMessage.sscc = gs1AnalyseResult.getSscc();
                        Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), gs1AnalyseResult.getSscc()), Snackbar.LENGTH_SHORT).show();
                    } else {
                        CommonFunctions.getSsccWarning(responseMessage.ssccList.get(0).Id_status, responseMessage.ssccList.get(0).Editable, responseMessage.ssccList.get(0).Breakdown, gs1AnalyseResult.getSscc(), activity);
                    }
                    // The scan result is reset once its SSCC has been handled.
                    gs1AnalyseResult = new GS1();
                }
                // SSCC end
                if (responseMessage != null &&
                        currentPosition.getIdProductType() == IFC.ProductType.N) {
                    updateTypeNDetails(responseMessage.idDetailDeleted);
                }
            } else {
                // A failed send drops the pending difference.
                diffAmount = BigDecimal.ZERO;
            }
            // After error BLX_140, the first local detail with the sent serial is removed.
            if (blx140Error) {
                blx140Error = false;
                // remove serial
                for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                    if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getSerial(), serial)) {
                        currentPosition.getDocumentPositionDetailsList().remove(i);
                        break;
                    }
                }
            }
            doneSendingAddAmountRequest = true;
            // replay amount changes buffered while the request was running
            if (itemStubOnChangeAmountBuffer.size() > 0) {
                for (Pair<BigDecimal, String> item : itemStubOnChangeAmountBuffer) {
                    itemStubOnChangeAmount(item.first, item.second, scannedBarcodeFull);
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            // Whatever happened, the pending difference and counter are cleared and the buffer
            // emptied, even after a replay, and currentPosition observers are notified.
            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            itemStubOnChangeAmountBuffer.clear();
            currentPosition.notifyPropertyChanged();
            executor.shutdown();
        }

    }

    // Runs on a background thread: sends the new position detail to the server and returns the created detail, or null on failure
    private ResponseDocumentPositionDetail sendNewDocumentPosition(BigDecimal newAmount, String barcodeFull, String barcode, String serial, String serialLot, Date date,
            String productSerialVariety, String productSerialCountryCode, String manufactureDateString) throws Exception {
        // Builds the request for the current position and detail; a position or detail without an
        // id is sent with a null id.
        RequestDocumentPosition newPositionDetail = new RequestDocumentPosition();
        newPositionDetail.id_worker = Session.getWorker(getApplicationContext()).getId_user();

        newPositionDetail.id = currentPosition.getId();
        newPositionDetail.document_position_detail_id = currentPositionDetail.getId();

        // Unless negative amounts are allowed, a negative amount is sent as zero and a warning is
        // posted to the UI thread.
        if (newAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
            newPositionDetail.new_amount = BigDecimal.ZERO;
            this.activity.runOnUiThread(() -> {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(this.activity.getString(R.string.allow_negative_amount_setting_is_turned_off), null, R.drawable.ic_warning_white_48dp, this.activity, null);
                if (!this.activity.isFinishing()) alert.show();
            });
        } else {
            newPositionDetail.new_amount = newAmount;
        }

        newPositionDetail.id_document_head = this.currentHead.id;

        newPositionDetail.id_product = this.currentProduct.id;
        newPositionDetail.id_location_from = null;
        // Products booked as services are sent without a target location.
        if (this.currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
            newPositionDetail.id_location_to = this.currentLocation.id;
        }

        newPositionDetail.barcode_full = barcodeFull;
        newPositionDetail.product_code = productCode;
        newPositionDetail.barcode = barcode;

        if (serial != null) newPositionDetail.serial = serial;
        if (serialLot != null) newPositionDetail.serial_lot = serialLot;
        newPositionDetail.setSerialDueDate(date);

        // Lot data comes from the current detail, and the product id is replaced with
        // currentProductId.
        if (this.currentPositionDetail != null) {
            newPositionDetail.product_serial_description = this.currentPositionDetail.getDescription();
            newPositionDetail.product_serial_note = this.currentPositionDetail.getNote();
            newPositionDetail.setManufactureDate(this.currentPositionDetail.getManufactureDate());
            newPositionDetail.product_serial_cleanliness = this.currentPositionDetail.getCleanliness();
            newPositionDetail.product_serial_quarantine = this.currentPositionDetail.isQuarantine();
            newPositionDetail.product_serial_variety = this.currentPositionDetail.getVariety();
            newPositionDetail.product_serial_country_code = this.currentPositionDetail.getCountryCode();
            newPositionDetail.id_product = this.currentProductId;
        }
        // The variety and country arguments are used only when the detail's value is an empty
        // string; a null value stays null.
        if (newPositionDetail.product_serial_variety != null && newPositionDetail.product_serial_variety.isEmpty()) newPositionDetail.product_serial_variety = productSerialVariety;
        if (newPositionDetail.product_serial_country_code != null && newPositionDetail.product_serial_country_code.isEmpty()) newPositionDetail.product_serial_country_code = productSerialCountryCode;
        if (manufactureDateString != null) {
            // The manufacture date is read as six digits: two-digit year, month and day.
            newPositionDetail.setManufactureDate(new SimpleDateFormat("yyMMdd", Locale.US).parse(manufactureDateString));
        }
        Call<ResponseDocumentPositionDetail> ws = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createNewDocumentPosition(newPositionDetail);

        // The pending difference is cleared before the request is made.
        diffAmount = BigDecimal.ZERO;

        try {
            Response<ResponseDocumentPositionDetail> wsResponse = ws.execute();

            if(wsResponse == null){
                return null;
            }

            // The lot stands in for an empty serial in the error message below.
            if(serial==null || serial.isEmpty())
                serial = serialLot;

            // The error body can be read only once, so after checking its code the response is
            // rebuilt with a new body holding the same text for requestIsErrorJson.
            if (wsResponse.errorBody() != null) {
                try {
                    ResponseBody errorBody = wsResponse.errorBody();
                    String errorString = errorBody.string();
                    if("BLX_140".equals(CommonFunctions.getErrorFromResponseBody(errorString).eCode))
                        blx140Error = true;
                    // the error body was consumed above, so rebuild the response with a fresh copy
                    wsResponse = Response.error(ResponseBody.create(errorString, errorBody.contentType()), wsResponse.raw());
                }
                catch (Exception e) {
                    CommonFunctions.requestShowFailure(this.activity, e);
                }
            }

            if (!CommonFunctions.requestIsErrorJson(this.activity, wsResponse, barcode, serial) && wsResponse.body() != null) {
                return wsResponse.body();
            }
        } catch (IOException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        }

        return null;
    }

    /**
     * Lot stock for all lots on this location is requested only for type K products, and the
     * answer is added to the lot adapter without waiting.
     */
    private void requestGetStockDataAllSerials(int currentProductId, int currentLocationId) {

        if(currentProduct != null && currentProduct.id_product_type == IFC.ProductType.K) {
            WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getStockDataAllSerials(currentProductId, currentLocationId, currentHead.id)
                    .enqueue(new Callback<List<ResponseStockAllSerials>>() {
                        @Override
                        public void onResponse(Call<List<ResponseStockAllSerials>> call, Response<List<ResponseStockAllSerials>> response) {
                            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                                if (response.body() != null) {
                                    lotStub.listAdapter.addStocksToProducts(response.body());
                                }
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
     * Requests the details of a position, optionally for one location; only non-empty lists are
     * passed on to onShowDocumentPositionDetailListResponse.
     */
    public void requestGetPositionDetails(int documentPositionId, Integer locationId) {
        WebService.createService(RestInterface.class, "AndroidReceiveApi.svc/",  this)
                .getDocumentPositionDetailListWithLocation(documentPositionId, locationId)
                .enqueue(new Callback<ResponseDocumentPositionDetailList>() {
                    @Override
                    public void onResponse(Call<ResponseDocumentPositionDetailList> call, Response<ResponseDocumentPositionDetailList> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            if (response.body() != null && response.body().documentPositionDetailList != null && !response.body().documentPositionDetailList.isEmpty())
                                onShowDocumentPositionDetailListResponse(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDocumentPositionDetailList> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    //lot webservices
    public void requestGetSerialDueDate(int productId, final String serial, final boolean manualClick, String serialLot, String scannedBarcodeFull, String manufactureDate) {
        // Waits for the server's due-date data for a lot or serial, then follows the same steps as
        // getLotInformation: refuse recalled lots when blocked, ask for missing variety or
        // country, or go on to the due-date or lot input flow. A detail without an id has its lot
        // data loaded from the server first; a saved detail opens the lot dialog with what it
        // holds.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseProductSerial productSerial = executor.submit(() -> {
                Call<ResponseProductSerial> ws = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                        .getProductSerialDueDate(productId, serial);
                Response<ResponseProductSerial> wsResponse = ws.execute();

                if (CommonFunctions.requestIsErrorJson(this.activity, wsResponse) || wsResponse.body() == null) return null;
                return wsResponse.body();
            }).get();
            if (productSerial == null) return;

            //check lot recall date
            boolean isRecalledLot = CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false) && productSerial.recall_date != null;
            if (isRecalledLot) {
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(productSerial.recall_date)))
                        .setNegativeButton(R.string.ok, null)
                        .show();
                return;
            }

            DocumentPositionDetail documentPositionDetailForSerial = this.currentPosition.getDocumentPositionDetailForSerial(serial);
            if ((this.currentProduct.mandatory_variety == 1 && (documentPositionDetailForSerial.getVariety() == null || documentPositionDetailForSerial.getVariety().isEmpty()))
                    || (this.currentProduct.mandatory_country_code == 1 && (documentPositionDetailForSerial.getCountryCode() == null || documentPositionDetailForSerial.getCountryCode().isEmpty()))) {
                if (documentPositionDetailForSerial.getId() == null)
                    getLotInformation(serial, true, manualClick, productSerial, serialLot, scannedBarcodeFull, manufactureDate);
                else
                    showLotInformation(serial, documentPositionDetailForSerial, true, manualClick, productSerial, serialLot, scannedBarcodeFull, manufactureDate);
            } else {
                if (CommonFunctions.isLotEqualToDueDate(this.currentProduct)) {
                    showLotEqualsDueDateInput(serial, productSerial, serialLot, scannedBarcodeFull, manufactureDate, null, null, manualClick);
                } else {
                    showLotInputs(serial, manualClick, productSerial, scannedBarcodeFull, manufactureDate, null, null);
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Waits for the product's stock in the head's warehouse. A single stock row booked as services
     * just loads the product; otherwise the stock list dialog is shown, when showStockForLocation
     * allows it.
     */
    private void requestGetStockForProduct(int productId) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseStockForProductList stockForProduct = executor.submit(() -> {
                Map<String, String> params = new HashMap<>();
                if (currentHead != null && currentHead.location_to_id != null)
                    params.put("warehouse_id", String.valueOf(currentHead.location_to_id));
                params.put("product_id", String.valueOf(productId));
                params.put("show_error", String.valueOf(false));
                Call<ResponseStockForProductList> ws = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getProductStockScanHelper(params);
                Response<ResponseStockForProductList> wsResponse = ws.execute();

                if (CommonFunctions.requestIsErrorJson(this.activity, wsResponse) || wsResponse.body() == null) return null;
                return wsResponse.body();
            }).get();
            if (stockForProduct == null) return;

            if (stockForProduct.stockList != null && stockForProduct.stockList.size() == 1
                    && stockForProduct.stockList.get(0).id_bookkeeping_type == IFC.BookkeepingType.SERVICES)
                requestGetProduct(productId, null, "", null);
            else showStockResultsForProduct(stockForProduct);
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Waits for the lot data update and refreshes the lot row only when the server answers true.
     */
    private void updateProductSerialInformation(RequestDocumentPosition ssccRequest, DocumentPositionDetail documentPositionDetailSerial) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean result = executor.submit(() -> {
                Response<ResponseBoolean> wsResponse = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).updateProductSerialInformation(ssccRequest).execute();
                if (CommonFunctions.requestIsErrorJson(this.activity, wsResponse) || wsResponse.body() == null) return null;
                return wsResponse.body();
            }).get();
            if (result == null || !result.boolVal) return;
            this.lotStub.listAdapter.updateItem(documentPositionDetailSerial);
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            executor.shutdown();
        }
    }

    //get new sscc scan
    private void requestCreateOrUpdateSSCC(String ssccCode, RequestCreateSscc ssccRequest) {
        // Sends the SSCC request and waits for it. For an active, editable SSCC, new ids are added
        // to the head's list and known ids updated; every detail above zero without an SSCC gets
        // the code, and details with the same code are merged. Any other status shows the SSCC
        // warning.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            RequestSsccResult result = executor.submit(() -> {
                Call<RequestSsccResult> ws = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createSsccFromReceive(ssccRequest);
                Response<RequestSsccResult> wsResponse = ws.execute();

                if (CommonFunctions.requestIsErrorJson(this.activity, wsResponse) || wsResponse.body() == null) return null;
                return wsResponse.body();
            }).get();
            if (result == null) return;

            if(result.ssccList == null || result.ssccList.isEmpty()) return;

            // A head without an SSCC list gets an empty one before the merge.
            if(this.currentHead.sscc_list == null) this.currentHead.sscc_list = new ArrayList<>();
            if (result.ssccList.get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE && result.ssccList.get(0).Editable) {
                Set<Integer> alreadyHaveSSCCIds = new HashSet<>();
                for(RequestSsccData data: this.currentHead.sscc_list) {
                    alreadyHaveSSCCIds.add(data.Id);
                }

                for(RequestSsccData data: result.ssccList) {
                    if(!alreadyHaveSSCCIds.contains(data.Id))
                        this.currentHead.sscc_list.add(data);
                    else {
                        if(!DocumentUtility.updateSsccAmountIfFound(this.currentHead.sscc_list, data.Id, data.Amount)) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_amount_not_updated), null, R.drawable.ic_warning_white_48dp, this.activity, null);
                            if (!this.activity.isFinishing()) alert.show();
                        }
                    }
                }

                Snackbar.make(this.clContainer, String.format(getString(R.string.sscc_scan_was_successful), ssccCode), Snackbar.LENGTH_SHORT).show();

                if(this.currentPosition.getDocumentPositionDetailsList() != null && !this.currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                    for (DocumentPositionDetail detail : this.currentPosition.getDocumentPositionDetailsList()) {
                        if (detail.getDetailAmount().compareTo(BigDecimal.ZERO) > 0 && (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty())) {
                            detail.setSSCCCode(ssccCode);
                        }
                    }
                    DocumentUtility.Companion.collapseDetailsBySSCCCode(this.currentPosition.getDocumentPositionDetailsList());
                }
                if (this.currentPosition.getIdProductType() == IFC.ProductType.N)
                    updateTypeNDetails(null);
            }
            else
                CommonFunctions.getSsccWarning(result.ssccList.get(0).Id_status, result.ssccList.get(0).Editable, result.ssccList.get(0).Breakdown, ssccCode, this.activity);
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Waits for an SSCC's contents and returns null for an error, an exception or an empty list.
     */
    private List<ResponseSsccData> RequestSSCCDetails(String ssccCode) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            List<ResponseSsccData> data =  executor.submit(() -> {
                Call<List<ResponseSsccData>> ws = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).requestSsccDetails(ssccCode);
                Response<List<ResponseSsccData>> wsResponse = ws.execute();

                if (CommonFunctions.requestIsErrorJson(this.activity, wsResponse) || wsResponse.body() == null) return null;
                return wsResponse.body();
            }).get();

            if (data == null) return null;
            if (data.isEmpty()) return null;

            return data;
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
            return null;
        } finally {
            executor.shutdown();
        }
    }
    //end of SSCC support


    private void onLocationFound(ResponseLocation response, boolean locationScanned) {
        // Once a location is set and the position has details, a new location is ignored.
        if (this.currentLocation != null && positionHasDetails())
            return;

        // A location that blocks manual selection must be scanned; a picked one is refused.
        if (response.block_manual_select && !locationScanned) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, this.activity, null, null);
            if (!this.activity.isFinishing()) alert.show();
            return;
        }

        this.currentLocation = response;
        updateScreenWithCurrentLocation(response);

        // A product that is not yet confirmed is loaded now: the position's own product when it
        // has one, else the current product by id and code.
        if(productConfirmed == false){
            if (currentPosition.getProductId() == null && currentPosition.getProductCode() == null) {
                if (this.currentProduct != null && this.currentProduct.code != null && !this.currentProduct.code.isEmpty()) {
                    this.productId = this.currentProduct.id;
                    this.requestGetProduct(this.currentProduct.id, this.currentProduct.code, "", null);
                }
            } else {
                this.productId = currentPosition.getProductId();
                this.requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode(), "", null);
            }
        }

        // A saved position reloads its details for the new location.
        if (this.currentProduct != null && currentLocation != null && currentPosition.getId() != null)
            requestGetPositionDetails(currentPosition.getId(), response.id);
    }

    /**
     * Merges the product's scan and alternate barcode lists into the position. A type K product
     * scanned with an EAN-13 weight code and no lot opens the GS1 assembler and stops before the
     * product is set. Switching to another product is refused once the position has details.
     * Otherwise the product, its views and its stub are shown, and then either stock is offered or
     * a scanned type N amount is added.
     */
    private void onProductFound(ResponseProduct response, String scannedBarcode) {
        if(response != null && response.scanList != null) {
            if (currentPosition.getScanList() == null)
                currentPosition.setScanList(new ArrayList<>());
            currentPosition.getScanList().addAll(response.scanList);
        }
        if(response != null && response.alternateBarcodeList != null) {
            if (currentPosition.getAlternateBarcodeList() == null)
                currentPosition.setAlternateBarcodeList(new ArrayList<>());
            currentPosition.getAlternateBarcodeList().addAll(response.alternateBarcodeList);
        }
        if (response != null && response.id_product_type == IFC.ProductType.K && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
            return;
        }

        // productCode and the position's product type are set before the product-change check,
        // even when the change is refused.
        productCode = response.code;
        currentPosition.setIdProductType(response.id_product_type);

        if (this.currentProduct != null && !this.currentProduct.code.equals(response.code) && positionHasDetails()) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!this.activity.isFinishing()) alert.show();
            // A refused product change also drops the remaining GS1 stages.
            gs1ProcessStages.clear();
        } else {
            this.currentProduct = response;

            updateScreenWithCurrentProduct(response);
            updateScreenWithProductDefaultLocation(currentProduct);
            updateAmountInPackView(currentProduct);
            changeViewStub(currentProduct.id_product_type);

            if (response.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
                // With the location not yet confirmed and the scan helper on, stock is offered to
                // pick a location; on a confirmed location a scanned type N adds its amount.
                if (!locationConfirmed && CommonFunctions.isScanHelperOn(activity)) {
                    requestGetStockForProduct(this.currentProduct.id);
                    showStockForLocation = true;
                } else if (userInput && response.id_product_type == IFC.ProductType.N) {
                    itemStub.onScanAddAmount(scannedBarcode);
                }
            }
        }
    }

    /**
     * The note, description and technical description warnings share one flag, so at most one of
     * them is shown per screen; the certificate popup has its own flag.
     */
    private void checkPantheonWarnings(ResponseProduct product){
        if(Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_NOTE_WARNING,getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.note != null && !product.note.equals("")){
            showWarningDialog(product);
            warningWasShown = true;
        }
        if(Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_DESCRIPTION_WARNING,getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.description != null && !product.description.equals("")){
            showWarningDialog(product);
            warningWasShown = true;
        }
        if(Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_TECHNICAL_DESCRIPTION_WARNING,getApplicationContext()).getIntValue() == 1 && !warningWasShown && product.technical_description != null && !product.technical_description.equals("")){
            showWarningDialog(product);
            warningWasShown = true;
        }
        if(Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_CERTIFICATE_WARNING,getApplicationContext()).getIntValue() == 1 && !certificateWasShown && product.certificate_is_required){
            showCertificatePopup();
            certificateWasShown = true;
        }
    }

    /**
     * A missing or zero weight, or any missing or zero dimension, shows its popup once per screen.
     */
    private void checkOtherWarnings(ResponseProduct product){
        if(Session.getDocumentSetting(IFC.DocumentSetting.SHOW_WEIGHT_WARNING,getApplicationContext()).getIntValue() == 1 && !weightWarningWasShown && (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0)){
            showWeightPopup();
            weightWarningWasShown = true;
        }
        if(Session.getDocumentSetting(IFC.DocumentSetting.SHOW_DIMENSION_WARNING,getApplicationContext()).getIntValue() == 1 && !dimensionWarningWasShown &&
        (product.length == null || product.length.compareTo(BigDecimal.ZERO) == 0 || product.width == null || product.width.compareTo(BigDecimal.ZERO) == 0 || product.height == null || product.height.compareTo(BigDecimal.ZERO) == 0)){
            showDimensionPopup();
            dimensionWarningWasShown = true;
        }
    }

    /**
     * Shows the certificate notice and plays a sound and vibration when sound notifications are
     * on.
     */
    private void showCertificatePopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this,
                null);

        if(!activity.isFinishing())
            alertDialog.show();

        if(CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);
    }

    /**
     * Yes opens the product information; Cancel does nothing.
     */
    private void showWarningDialog(ResponseProduct product) {
        AlertDialogMessageInterface positiveAction = message -> requestShowProductInfo(product);
        AlertDialogMessageInterface negativeAction = message -> {
        };

        AlertDialog alertDialogMessageBox = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning),
                null,
                R.drawable.ic_help_outline_white_48dp,
                activity,
                positiveAction,
                negativeAction,
                0,
                EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

        if (!activity.isFinishing()) {
            alertDialogMessageBox.show();
        }
    }

    private void showWeightPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this,
                null);

        if(!activity.isFinishing())
            alertDialog.show();

        if(CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);

    }

    private void showDimensionPopup() {

        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this,
                null);

        if(!activity.isFinishing())
            alertDialog.show();

        if(CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);
    }

    /**
     * A default location whose barcode equals its name shows only the name; otherwise barcode and
     * name are joined with a dash.
     */
    private void updateScreenWithProductDefaultLocation(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.default_location_barcode != null) {
                tvDefaultLocation.setVisibility(VISIBLE);
                if (currentProduct.default_location_barcode.equals(currentProduct.default_location_name))
                    tvDefaultLocation.setText(String.format("%s", currentProduct.default_location_name));
                else
                    tvDefaultLocation.setText(String.format("%s - %s", currentProduct.default_location_barcode, currentProduct.default_location_name));
            } else {
                tvDefaultLocation.setVisibility(GONE);
                tvDefaultLocation.setText("");
            }
        }

    }

    /**
     * The barcode pack size is shown only above 1. The product pack total shows the position sum
     * times the pack size when that size is not 1 and the sum is above zero. Example: a sum of 4
     * and a pack size of 12 show 48.
     */
    private void updateAmountInPackView(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.amount_in_pack_for_barcode != null) {
                if (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    rlAmountInPack.setVisibility(VISIBLE);
                    tvAmountInPack.setText(currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
                } else
                    rlAmountInPack.setVisibility(INVISIBLE);
            }

            if (currentProduct.amount_in_pack_for_product != null) {
                if (currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0) {
                    rlAmountInPackForProduct.setVisibility(VISIBLE);
                    tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getSumAmount().multiply(currentProduct.amount_in_pack_for_product)));
                } else
                    rlAmountInPackForProduct.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Merges the server's detail into the position, works out how much the position sum changed,
     * applies any SSCC from the response to unassigned details, picks the current detail again,
     * updates the list view for the row action, and refreshes the amounts.
     */
    private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail responseDocumentPositionDetail) {

        if (currentPositionDetail == null)
            currentPositionDetail = new DocumentPositionDetail();

        getStockAmount();
        BigDecimal currentAmount = currentPosition.getSumAmount();
        IFC.DetailAction detailAction = currentPosition.updateOrInsertDetail(responseDocumentPositionDetail, currentProduct);
        // Example: a sum of 10 before and 13 after gives 3, which is added to the lot's available
        // stock below.
        BigDecimal diffAmount = currentPosition.getSumAmount().subtract(currentAmount);

// ---------- begin sscc code
        if (responseDocumentPositionDetail.sscc != null && !responseDocumentPositionDetail.sscc.isEmpty()) {
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                    if (detail.getDetailAmount().compareTo(BigDecimal.ZERO) > 0 &&
                            (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty())) {
                        detail.setSSCCCode(responseDocumentPositionDetail.sscc);
                    }
                }
                DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());
            }
        }
// ---------- end sscc code
        if (currentPosition.getIdProductType() == IFC.ProductType.K ||
                currentPosition.getIdProductType() == IFC.ProductType.S ||
                currentPosition.getIdProductType() == IFC.ProductType.E) {
            // keeps the previous detail when no detail matches the response serial
            for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                if (responseDocumentPositionDetail != null &&
                        responseDocumentPositionDetail.serial != null &&
                        (responseDocumentPositionDetail.serial.equals(detail.getSerial()))) {
                    currentPositionDetail = detail;
                    break;
                }
            }
        } else {
            // For type N the first detail becomes the current one.
            currentPositionDetail = currentPosition.getDocumentPositionDetailsList().get(0);
        }
        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            if (detailAction.getRowAction() == IFC.RowAction.INSERTED) {
                // New rows are inserted at the top; updated rows are redrawn and moved to the top,
                // and the list scrolls there.
                lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
            } else if (detailAction.getRowAction() == IFC.RowAction.UPDATED) {
                lotStub.rvPosLots.getAdapter().notifyItemChanged(detailAction.getRowIndex());
                lotStub.rvPosLots.getAdapter().notifyItemMoved(detailAction.getRowIndex(), 0);
            }
            lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1,
                    lotStub.tvAmountPack2, activity);
            this.UpdateAvailableStockForLOT(currentPositionDetail, responseDocumentPositionDetail, diffAmount);
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S ||
                currentPosition.getIdProductType() == IFC.ProductType.E) {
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
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1,
                    serialStub.tvAmountPack2, activity);
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            getStockAmount();
            currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1,
                    itemStub.tvAmountPack2, activity);
            this.diffAmount = BigDecimal.ZERO;
        }

        updateAmountInPackView(currentProduct);
    }

    /**
     * Adds the change to the stock row for the detail's lot, or adds a new row with the response's
     * amount when none exists. The stock label is reloaded only when it currently shows a number.
     * Example: a row of 20 with a change of -5 becomes 15.
     */
    private void UpdateAvailableStockForLOT(DocumentPositionDetail currentPositionDetail, ResponseDocumentPositionDetail responseDocumentPositionDetail, BigDecimal diffAmount) {

        boolean exists = false;
        for (int i = 0; i < lotStub.listAdapter.getResponseStockList().size(); i++) {
            if (Objects.equals(lotStub.listAdapter.getResponseStockList().get(i).serial, currentPositionDetail.getSerial())) {
                lotStub.listAdapter.getResponseStockList().get(i).amount = lotStub.listAdapter.getResponseStockList().get(i).amount.add(diffAmount);
                exists = true;
                break;
            }
        }
        if (!exists && responseDocumentPositionDetail != null) {
            ResponseStockAllSerials responseStockAllSerials = new ResponseStockAllSerials();
            responseStockAllSerials.serial = responseDocumentPositionDetail.serial;
            responseStockAllSerials.amount = responseDocumentPositionDetail.detail_amount;
            lotStub.listAdapter.getResponseStockList().add(responseStockAllSerials);
        }

        if (CommonFunctions.newBigDecimal(stockAmount.getText().toString()) != null) {
            this.getStockAmount();
        }

    }

    /**
     * Fills the position with the loaded details, merges details by SSCC code, and refreshes the
     * stub of the product type. Type N also picks the detail without an SSCC and rebuilds its
     * list.
     */
    private void onShowDocumentPositionDetailListResponse(ResponseDocumentPositionDetailList positionDetailList) {
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
            currentPosition.PositionDetailContentChangedListener = () -> calculateUnassignedDetailsStatistics();
        }
        if (currentPositionDetail == null)
            currentPositionDetail = new DocumentPositionDetail();

        currentPosition.fillDetails(positionDetailList.documentPositionDetailList);
// ---------- begin sscc code
        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());
// ---------- end sscc code
        if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() > 0) {
            // A first row with an id sets positionAction back to 12.
            if (currentPosition.getDocumentPositionDetailsList().get(0).getId() != null)
                positionAction = 12;
        }

        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1,
                    lotStub.tvAmountPack2, activity);
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S ||
                currentPosition.getIdProductType() == IFC.ProductType.E) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1,
                    serialStub.tvAmountPack2, activity);
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1,
                    itemStub.tvAmountPack2, activity);
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
                updateTypeNDetails(null);
            }
        }

        currentPosition.notifyPropertyChanged();

    }

    /**
     * Gives every detail the current product's id, counts the amount not yet on an SSCC, and shows
     * the result against the first and second pack sizes in green or red. With no product nothing
     * is shown.
     */
    private void calculateUnassignedDetailsStatistics() {
        List<ResponseProduct> currentTypedProducts = new ArrayList<>();
        if (currentProduct != null) {
            currentTypedProducts.add(currentProduct);

            if (currentPosition.getDocumentPositionDetailsList() != null && currentProduct != null && currentProduct.id != 0) {
                for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                    detail.setIdProduct(currentProduct.id);
                }
            }
            Map<Integer, BigDecimal> productsUnassignedAmount = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(
                    currentPosition.getDocumentPositionDetailsList(),
                    currentHead.sscc_list,
                    currentProduct != null ? Integer.valueOf(currentProduct.id_product_type) : null);

            if (ssccAmount1Check) {
                tvUnassignedToSSCCAsPerPack1.setVisibility(VISIBLE);
                tvUnassignedToSSCCAsPerPack1Title.setVisibility(VISIBLE);
                DocumentUtility.CompareDetails compare_d = DocumentUtility.checkAmountInPack1(currentTypedProducts, productsUnassignedAmount);
                // When the check passes with nothing unassigned, a zero row is added so the label
                // shows zero against the pack size.
                if (compare_d.getSuccess() && productsUnassignedAmount.isEmpty()) {
                    compare_d.getProducts().add(new DocumentUtility.ProductInfo("", BigDecimal.ZERO, currentTypedProducts.get(0).amount_in_pack_for_product));
                }
                String info = DocumentUtility.formatProductDetails(compare_d, false);
                tvUnassignedToSSCCAsPerPack1.setText(info);
                if (compare_d.getSuccess()) {
                    tvUnassignedToSSCCAsPerPack1.setTextColor(ContextCompat.getColor(this, R.color.default_light_green));
                } else {
                    tvUnassignedToSSCCAsPerPack1.setTextColor(ContextCompat.getColor(this, R.color.default_red));
                }
            } else {
                tvUnassignedToSSCCAsPerPack1.setVisibility(GONE);
                tvUnassignedToSSCCAsPerPack1Title.setVisibility(GONE);
            }

            if (ssccAmount2Check) {
                tvUnassignedToSSCCAsPerPack2.setVisibility(VISIBLE);
                tvUnassignedToSSCCAsPerPack2Title.setVisibility(VISIBLE);
                DocumentUtility.CompareDetails compare_d = DocumentUtility.checkAmountInPack2(currentTypedProducts, productsUnassignedAmount);
                if (compare_d.getSuccess() && productsUnassignedAmount.isEmpty()) {
                    compare_d.getProducts().add(new DocumentUtility.ProductInfo("", BigDecimal.ZERO, currentTypedProducts.get(0).amount_in_pack_for_product_2));
                }
                String info = DocumentUtility.formatProductDetails(compare_d, false);
                tvUnassignedToSSCCAsPerPack2.setText(info);
                if (compare_d.getSuccess()) {
                    tvUnassignedToSSCCAsPerPack2.setTextColor(ContextCompat.getColor(this, R.color.default_light_green));
                } else {
                    tvUnassignedToSSCCAsPerPack2.setTextColor(ContextCompat.getColor(this, R.color.default_red));
                }
            } else {
                tvUnassignedToSSCCAsPerPack2.setVisibility(GONE);
                tvUnassignedToSSCCAsPerPack2Title.setVisibility(GONE);
            }
        }
    }

    /**
     * Applies a delete answer: takes the server's scan list, adjusts lot stock for the checked
     * rows and removes them, refreshes the sums for the product type, and resets the menu. When
     * the server also deleted the position, its id is cleared so the next send creates a new one.
     */
    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail response) {

        BigDecimal currentPositionAmount = currentPosition.getSumAmount();
        response.positionSumAmount.subtract(currentPositionAmount);

        if (currentPosition.getScanList() == null)
            currentPosition.setScanList(new ArrayList<>());
        // The server's scan list replaces the local one.
        currentPosition.setScanList(response.scanList);

        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            if (lotStub != null)
                if (lotStub.listAdapter != null) {

                    // Available lot stock is adjusted by the negated amount of each checked row.
                    // removeSelected must run after this loop, since it reads getCheckedItems.
                    for (DocumentPositionDetail ps : lotStub.listAdapter.getCheckedItems()) {
                        // Each removed lot row gives its amount back as a negative change to the
                        // lot stock.
                        UpdateAvailableStockForLOT(ps, null, ps.getDetailAmount().negate());
                    }

                    lotStub.listAdapter.removeSelected();

                    currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                    CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                }
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {

            if (serialStub != null)
                if (serialStub.listAdapter != null) {

                    getStockAmount();
                    serialStub.listAdapter.removeSelected();
                    currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                    CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                    currentPosition.notifyPropertyChanged();
                }
        }else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            if(itemStub!=null){
                getStockAmount();

                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            }
        }
        // A deleted position also loses its pending difference, current detail and local rows.
        if (response.parentPositionDeleted) {
            currentPosition.setId(null);
            diffAmount = BigDecimal.ZERO;
            //Prazen detajl
            currentPositionDetail = new DocumentPositionDetail();
            currentPosition.getDocumentPositionDetailsList().clear();
        }

        // The position sum is taken from the server's answer.
        currentPosition.setSumAmount(response.positionSumAmount);
        updateAmountInPackView(currentProduct);

        currentMenu=defaultMenu;
        this.invalidateOptionsMenu();
    }

    /**
     * A scanned_object of 2 is handled as a location, refused when the head blocks locations; 1 is
     * loaded as a product; any other code is treated as a serial or lot when product and location
     * are confirmed and the type is not N, and otherwise gets a warning.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation responseProductOrLocation, boolean scannedContentBool) {

        if (responseProductOrLocation.scanned_object == 2) {
            if (currentHead.location_to_blockade == 1) {
                String msg = getString(R.string.use_of_locations_is_blocked);
                AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, this, null);
                if (!this.isFinishing()) {
                    dlg.show();
                }
            } else
                requestGetLocation(responseProductOrLocation.scanned_content, scannedContentBool);
        } else if (responseProductOrLocation.scanned_object == 1) {
            productCode = responseProductOrLocation.scanned_content;
            requestGetProduct(null, responseProductOrLocation.scanned_content, "", responseProductOrLocation.scanned_content);
        } else if (this.locationConfirmed && this.productConfirmed && currentProduct.id_product_type != IFC.ProductType.N) {
            inputSerialOrLot(responseProductOrLocation, scannedContentBool, null);
        } else {
            String message = String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(responseProductOrLocation.scanned_content));
            AlertDialog dlg = CommonFunctions.getAlertWithMessage(message, null, R.drawable.ic_warning_white_48dp, this, null);
            if (!this.isFinishing()) {
                dlg.show();
            }
        }
    }

    /**
     * For type K the code is refused when it is already in this screen's scanList with rescanning
     * prevented, or already in the position's scan list; otherwise it is recorded and its due date
     * looked up. Type S adds one piece directly. Type E asks for the lot and then the due date.
     * Manual entries pass no scanned barcode.
     */
    private void inputSerialOrLot(ResponseProductOrLocation responseProductOrLocation, boolean scannedContentBool, String prodDate) {
        if (currentProduct.id_product_type == IFC.ProductType.K) {
            boolean isSerialAlreadyScanned = false;
            List<ResponsePositionDetailScan> serialsPositionList = currentPosition.getScanList();
            if ((serialsPositionList != null) && scannedContentBool) {
                for (ResponsePositionDetailScan ps : serialsPositionList) {
                    if (ps.scanned_barcode_full.equals(responseProductOrLocation.scanned_content)) {
                        isSerialAlreadyScanned = true;
                        break;
                    }
                }
            }
            if (((Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_RESCANNING_SAME_BARCODE, getApplicationContext()).getIntValue() == 1) && (this.scanList.contains(responseProductOrLocation.scanned_content)) && scannedContentBool) || isSerialAlreadyScanned) {
                String msg = String.format(getString(R.string.barcode_already_scanned_message), responseProductOrLocation.scanned_content);
                Snackbar.make(clContainer, msg, Snackbar.LENGTH_SHORT).show();
            } else {
                this.scanList.add(responseProductOrLocation.scanned_content);
                requestGetSerialDueDate(currentProduct.id, responseProductOrLocation.scanned_content, false, null, scannedContentBool ? responseProductOrLocation.scanned_content : null, prodDate);
            }
        } else if (currentProduct.id_product_type == IFC.ProductType.S) {

            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(responseProductOrLocation.scanned_content);
            requestCreateNewDocumentPosition(BigDecimal.ONE, responseProductOrLocation.scanned_content, responseProductOrLocation.scanned_content, null, null, scannedContentBool ? responseProductOrLocation.scanned_content : null, prodDate, null, null);

        } else if (currentProduct.id_product_type == IFC.ProductType.E) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(responseProductOrLocation.scanned_content);
            final String serialLot = currentPositionDetail.getSerialLot();
            final Date currDueDate = currentPositionDetail.getSerialDueDate();

            InputDetailDialog.DialogListener inputDetailDialogListener = enteredLot -> {
                if (enteredLot != null && !enteredLot.isEmpty()) {
                    // A GS1 scan without a date gives null here; the existing detail's date is
                    // then used.
                    Date dueDate = (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null) ? null : gs1AnalyseResult.getSerialDueDate();
                    if (dueDate == null) {
                        dueDate = currDueDate;
                    }
                    showSerialLotDateInput(responseProductOrLocation.scanned_content, dueDate, enteredLot, scannedContentBool ? responseProductOrLocation.scanned_content : null, prodDate);
                }
            };

            InputDetailDialog inputSerialLot = new InputDetailDialog(this, currentProduct, inputDetailDialogListener);
            inputSerialLot.setPredefinedValue(serialLot);
            inputSerialLot.show();
        }
    }




    /**
     * Shows the stock list when allowed and not empty; a row tap picks its location as not scanned
     * and loads its product when none is set.
     */
    private void showStockResultsForProduct(ResponseStockForProductList response) {

        if (!showStockForLocation || response == null || response.stockList == null || response.stockList.size() <= 0)
            return;

        AlertDialogStockListRowClicked stockRowClicked = product -> {
            requestGetLocation(product.location_code, false);
            if (currentProduct == null)
                requestGetProduct(null, product.product_code, "", null);
        };
        AlertDialog alertDialog = CommonFunctions.getStockListDialog(activity, response, stockRowClicked);
        alertDialog.show();
    }


    /**
     * Opens the location picker unless manual selection is blocked by permission or the position
     * already has details.
     */
    @OnClick(R.id.content_receive_position_details_location_view)
    public void onLocationClick(View view) {
        ClickUtils.preventTwoClick(view);
        ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT,activity);

        if(permission!=null && permission.bit_value){
            String msg = getString(R.string.block_manual_location_selection);
            AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, activity, null,null);
            if (!this.activity.isFinishing()) {
                dlg.show();
            }
            return;
        }

        if (!positionHasDetails()) {
            InputLocationDialog.DialogListener inputLocationDialogListener = (locationBarcode, locationId) -> requestGetLocation(locationBarcode, false);
            InputLocationDialog inputLocationDialog = new InputLocationDialog(currentHead.location_to_id, currentHead.id, this, inputLocationDialogListener);
            inputLocationDialog.show();
        }
    }


    /**
     * Opens the product picker only while the position has no details; the chosen id is kept for
     * the reload in onResume.
     */
    @OnClick(R.id.content_receive_position_details_item_view)
    public void onItemClick(View view) {
        ClickUtils.preventTwoClick(view);
        if (!positionHasDetails()) {
            InputProductDialog.DialogListener inputProductDialogListener = productId -> {
                this.productId = productId;
                requestGetProduct(productId, null, "", null);
            };
            InputProductDialog inputProductDialog = new InputProductDialog(this, currentLocation != null ? currentLocation.barcode : null, currentHead.location_to_id, inputProductDialogListener);
            inputProductDialog.show();
        }
    }

    /**
     * The scan result is reset so earlier GS1 data is not reused. Lots equal to their due date go
     * to the date picker with manual entry; any other entry is handled like a scanned code, but as
     * not scanned, after alternate barcodes are refused.
     */
    private void showManualDetailInput(String serialOrLot) {
        gs1AnalyseResult = new GS1();
        if (this.locationConfirmed && this.productConfirmed) {

            fabMenu.close(true);

            if (CommonFunctions.isLotEqualToDueDate(currentProduct))
                showLotEqualsDueDateInput(null, null, null, null, null, null, null, true);
            else {
                InputDetailDialog.DialogListener inputDetailDialogListener = productBarcode -> {
                    if (productBarcode != null && !productBarcode.isEmpty()) {
                        ResponseProductOrLocation poy = new ResponseProductOrLocation();
                        poy.scanned_object = 0;
                        poy.scanned_content = productBarcode;
                        CommonFunctions commonFunctions = new CommonFunctions();
                        if (!commonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition, currentProduct != null ? currentProduct.comparison_code : "", productBarcode))
                            onCheckIfProductOrLocation(poy, false);
                        else {
                            String message = String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message), productBarcode);
                            Snackbar.make(clContainer, message, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                };
                InputDetailDialog inputSerialLot;
                // Type 4 gets a dialog hinting for a serial. Other types get one prefilled with
                // serialOrLot.
                if(currentProduct.id_product_type==IFC.ProductType.E) {
                    inputSerialLot = new InputDetailDialog(this, currentProduct, inputDetailDialogListener, getString(R.string.dialog_input_detail_hint_serial));
                }else {
                    inputSerialLot = new InputDetailDialog(this, currentProduct, inputDetailDialogListener,"",false,serialOrLot);
                }

                inputSerialLot.show();
            }
        }
    }

    /**
     * Requests the stock of the current product on the current location; the answer is shown on
     * the UI thread, or "/" when no amount comes back.
     */
    private void getStockAmount() {

        WMSApi wmsApi = WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/"),this);
        WMSRepository wmsRepository = new WMSRepository(wmsApi);
        wmsRepository.getStockAmount(this.currentProductId,this.currentLocationId,
        Coroutines.INSTANCE.getContinuation((amount, throwable) -> {
            activity.runOnUiThread(() -> {
                if(amount!=null){
                    stockAmount.setText(amount.stripTrailingZeros().toPlainString());
                }else{
                    stockAmount.setText("/");
                }
            });


        }));
    }

    /**
     * Waits for the check and sets the visibility of the stock transfer menu item; on failure the
     * flag keeps its value.
     */
    public void checkIfWorkerHasDocumentErpSetting() {

        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            ResponseBoolean result = executor.submit(() -> {

                Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/",
                        this).checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }

                return null;
            }).get();

            if (result != null) {
                actionStockTransferMenuOptionVisible = result.boolVal;
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Waits for the head's SSCC list and replaces the local one only when a list comes back.
     */
    public void getSsccList() {

        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            List<RequestSsccData> result = executor.submit(() -> {

                Response<List<RequestSsccData>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/",
                        this).getSsccList(currentHead.id, null, null, false).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }

                return null;
            }).get();

            if (result != null) {
                if (currentHead.sscc_list == null) {
                    currentHead.sscc_list = new ArrayList<>();
                }
                currentHead.sscc_list = result;
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private void serialStubOnRowClicked(String serial) {
    }

    /**
     * Serial stub bound to the position's own detail list, which it creates when missing, so list
     * changes show directly. Checking rows switches to the delete menu, and tapping an SSCC row
     * shows its contents.
     */
    public class SerialStub {
        @BindView(R.id.content_receive_position_details_by_serial_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        @BindView(R.id.content_receive_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;
        public DocumentPositionsSerialsRecyclerAdapter listAdapter;

        public SerialStub(View view) {
            ButterKnife.bind(this, view
            );
            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }
            listAdapter = new DocumentPositionsSerialsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());
            rvPosSerials.setAdapter(listAdapter);


            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener itemSelectedListener = detail -> {
                changeToolBarText();

                if(listAdapter.getCheckBoxVisibility()){
                    newMenu=R.menu.menu_position_details_delete;
                } else {
                    newMenu=defaultMenu;
                }

                // The menu is rebuilt only when the delete mode actually changes.
                if(newMenu!=currentMenu) {
                    currentMenu=newMenu;
                    invalidateOptionsMenu();
                }

            };

            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener clicked = detail -> {
                // SSCC rows show their content in a dialog
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    // Waits for the SSCC contents; nothing is shown when none come back.
                    List<ResponseSsccData> ssccContent = RequestSSCCDetails(detail.getSSCCCode());
                    if (ssccContent != null) {
                        SSCCContentAdapter adapter = new SSCCContentAdapter(ssccContent);
                        AlertDialog dlg = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()),
                                null, R.drawable.ic_info_outline_white_24dp, activity, null,
                                null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, adapter);

                        if (!activity.isFinishing())
                            dlg.show();
                    }
                } else {
                    if (currentProduct.id_product_type == IFC.ProductType.E) {
                        serialStubOnRowClicked(detail.getSerial());
                    }
                }
            };

            listAdapter.setListeners(clicked, itemSelectedListener);
        }

    }

    /**
     * Lot stub bound to the position's detail list. After row moves, item decorations are
     * invalidated on the next pass so the lot headers follow. With lot editing on, a selection on
     * a saved row offers update or delete; unsaved rows go straight to selection.
     */
    public class LotStub {
        @BindView(R.id.content_receive_position_details_by_lot_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;
        @BindView(R.id.content_receive_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;

        public DocumentPositionsLotsRecyclerAdapter listAdapter;

        public LotStub(View view) {
            ButterKnife.bind(this, view);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }
            listAdapter = new DocumentPositionsLotsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // Posting the invalidation lets the move finish before the headers are
                    // redrawn.
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });

            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);

            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener listenerClick =
                    positionDetail -> {
                        if (positionDetail.viewType == ViewType.SSCC.getValue()) {
                            List<ResponseSsccData> responseSscc = RequestSSCCDetails(positionDetail.getSSCCCode());
                            if (responseSscc != null) {
                                SSCCContentAdapter sscc = new SSCCContentAdapter(responseSscc);
                                AlertDialog dialog = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), positionDetail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, sscc);
                                if (!activity.isFinishing())
                                    dialog.show();
                            }
                        } else {
                            lotStubOnLotClicked(positionDetail.getSerial());
                        }

                    };

            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener listenerSelectionChanged =
                    positionDetail -> {
                        int intValue = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_LOT_INFORMATION_EDIT, activity).getIntValue();
                        if (intValue != 1 || listAdapter.getCheckBoxVisibility()) {
                            updateMenu();
                        } else {
                            // Only a saved row can show the checkboxes; unsaved rows just become
                            // checked.
                            boolean showOption = positionDetail.getId() != null;
                            final Runnable longClick = () -> {
                                if (showOption)
                                    listAdapter.ToggleCheckBoxVisibilityFromActivity(true);
                                if (positionDetail != null) {
                                    positionDetail.setSelected(true);
                                    listAdapter.getCheckedItems().add(positionDetail);
                                    listAdapter.updateItem(positionDetail);
                                }
                                updateMenu();
                            };
                            if (showOption) {
                                new AlertDialog.Builder(activity)
                                        .setMessage(R.string.update_or_delete_question)
                                        .setPositiveButton(R.string.update, (dialog, which) -> showLotInformation(positionDetail.getSerialLot() != null ? positionDetail.getSerialLot() : positionDetail.getSerial(), positionDetail, false, false, null, null, null, null))
                                        .setNegativeButton(R.string.delete, (dialog, which) -> longClick.run())
                                        .setNeutralButton(R.string.cancel, null)
                                        .show();
                            } else {
                                longClick.run();
                            }
                        }
                    };

            DocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener listenerCountChanged =
                    count -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), count));

            listAdapter.setListeners(listenerClick, listenerSelectionChanged, listenerCountChanged);
        }

        /**
         * Refreshes the title count and switches between the delete menu and the default one when
         * the mode changes.
         */
        private void updateMenu() {
            changeToolBarText();
            int menuToShow = listAdapter.getCheckBoxVisibility() ? R.menu.menu_position_details_delete : defaultMenu;
            if (menuToShow != currentMenu) {
                currentMenu = menuToShow;
                invalidateOptionsMenu();
            }
        }
    }

    /**
     * Item stub: the plus and minus buttons step by the package amount, the amount area opens the
     * amount dialog, and a list shows the SSCC split of the details.
     */
    public class ItemStub {

        @BindView(R.id.content_receive_position_details_by_item_ib_add)
        ImageButton ibAdd;
        @BindView(R.id.content_receive_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_receive_position_details_by_item_ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.content_receive_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_receive_position_details_by_item_tv_amount_counter)
        TextView tvCounter;
        @BindView(R.id.content_receive_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;

        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);

            llAmount.setOnClickListener(v -> {
                ClickUtils.preventTwoClick(v);
                itemStubOnAmountClick();
            });

            ibRemove.setOnClickListener(v -> {
                // The step size comes from LimitAmountOnPositionByPackages, with true for the
                // minus button and false for the plus button.
                BigDecimal changeAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(changeAmount, null, null);
            });
            ibAdd.setOnClickListener(v -> {
                BigDecimal changeAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(changeAmount, null, null);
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

        public void clearAmountCounter() {
            tvCounter.setText("");
        }

        /**
         * Picks the amount in the same order as the GS1 stages: GS1 count, then pack size above 1,
         * then one piece. Zero, when no setting applies, adds nothing.
         */
        public void onScanAddAmount(String scannedBarcodeFull) {
            BigDecimal amount = BigDecimal.ZERO;
            if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                    && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && (CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0)) {
                amount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                    && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                amount = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                amount = BigDecimal.ONE;
            }

            if (amount.compareTo(BigDecimal.ZERO) != 0) {
                itemStubOnChangeAmount(amount, null, scannedBarcodeFull);
            }
        }
    }

    /*
     * Re-sends the given barcodes as scanner broadcasts, two rounds each.
     */
    private class CallBarcodeScanFired extends AsyncTask<String, Void, Void> {

        /**
         * Sends each barcode as a broadcast with a data extra, in two rounds, with a 50 ms pause
         * after each. Example: barcodes A and B are sent A, B, A, B with 200 ms of pauses in all.
         */
        @Override
        protected Void doInBackground(String... params) {
            for (int i = 0; i < 2; i++) {
                for (String barcode : params) {
                    Intent intent = new Intent("si.garleno.action.RECVR");
                    intent.putExtra("data", barcode);
                    sendBroadcast(intent);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        protected void onPostExecute(Long result) {}

        protected void onProgressUpdate(Integer... progress) {}
    }


}
