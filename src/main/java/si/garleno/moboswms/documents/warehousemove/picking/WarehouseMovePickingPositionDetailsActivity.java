package si.garleno.moboswms.documents.warehousemove.picking;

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
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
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
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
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
import si.garleno.moboswms.PickingPositionNoteActivity;
import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.ProductAddBarcodeActivity;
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
import si.garleno.moboswms.adapters.PickingDocumentPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.PickingDocumentPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.adapters.SSCCContentAdapter;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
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
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseInteger;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductReceiveAllocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseSerial;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

import static java.math.BigDecimal.ZERO;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.newBigDecimal;

// Activity showing the details of a warehouse move picking position.
public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {

    /**
     * Boxed flag from the PICKING_SEARCH extra. After a document is closed, callDocumentsActivity
     * reads it to return either to the picking search screen or to the warehouse-move documents
     * list.
     */
    Boolean fromPickingSearch;
    /**
     * Tag of the screen that opened this one. Only the value WAREHOUSE_MOVE_PICKING_DOCUMENTS lets
     * getGroundLocation and setGroundLocation read or store remembered ground locations, and the
     * tag is passed along whenever this screen restarts itself or opens the note screen.
     */
    String sourceActivity;
    /**
     * Static and volatile so the value outlives the instance that writes it. A manual navigation
     * started from an expanded view stores the newly chosen position here before finishing, and an
     * automatic navigation from that view sets it back to null.
     */
    public static volatile DocumentPosition pendingExpandedViewPosition;
    /**
     * Single-thread scheduler created in createEvents and shut down in onDestroy. It runs the
     * one-second delays that merge rapid type N amount changes into one push and rapid arrow taps
     * into one navigation request.
     */
    private ScheduledExecutorService scheduleTaskExecutor;
    /**
     * Delayed push for a type N amount. A newer amount cancels it without interrupting a task
     * already running, so within one second only the last amount is sent.
     */
    ScheduledFuture<?> scheduledFuture;
    /**
     * Delayed navigation request from the arrow buttons. Every tap cancels it and schedules a
     * fresh one that carries the updated step count.
     */
    ScheduledFuture<?> navigationFuture;
    /**
     * Set to this in onCreate and used as the context for dialogs, settings and service calls,
     * also inside anonymous callbacks where this would refer to the callback object.
     */
    Activity activity;
    /**
     * Toolbar text. It stays empty in the normal menu and shows the number of checked lots or
     * serials while the delete menu is active.
     */
    @BindView(R.id.activity_warehouse_move_picking_position_details_toolbar_title)
    TextView toolbarTitle;
    /**
     * Source location row. setLocationStyle paints its background to show the confirmation state,
     * and the text colour is then picked from that background's brightness.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ll_source_location)
    LinearLayout llSourceLocation;

    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_source_location_title)
    TextView tvSourceLocationTitle;

    /**
     * Destination row, painted by setLocationStyle in the same way as the source row but driving
     * destinationLocationConfirmed instead of locationConfirmed.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ll_destination_location)
    LinearLayout llDestinationLocation;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_title)
    TextView tvDestinationLocationTitle;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_code)
    TextView tvDestinationLocationCode;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_source_location_code)
    TextView tvSourceLocationCode;


    /**
     * Stock of the current product on the current source location, written by getStockAmount, with
     * a slash when the server returns no value. UpdateAvailableStockForLOT reloads it only while
     * it holds a number.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_common_stock_amount_value)
    TextView stockAmount;
    /**
     * Zone labels filled by updateScreenWithDefaultProductZones. Both are hidden again for every
     * product that has zones, and only zones of the matching warehouse are shown.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    /**
     * Shows the product's default location barcode, with the name appended only when it differs.
     * updateScreenWithProductDefaultLocation hides it when the product has no default location.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;
    /**
     * Stays hidden unless onCreate receives a positive OLDEST_FIFO_INSERT_DT value for a type K or
     * type S position.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_oldest_fifo)
    TextView tvOldestFifo;
    /**
     * Shows how many positions the pending arrow navigation will move; clearNavigatePosition
     * empties it after a reply.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;
    /**
     * Pack size row that updateAmountInPackView shows only when the barcode pack amount is above
     * one; otherwise it becomes invisible while keeping its space in the layout.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_warehouse_move_picking_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    /**
     * Row with the position sum converted by the product pack amount, shown only when that pack
     * amount is not one and something has already been booked.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_warehouse_move_picking_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;


    /**
     * Shows the PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT extra unchanged, or the null_value text
     * when the extra is absent.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_tv_value_amount_all_orders)
    TextView tvAmountAllOrders;
    /**
     * Shows done over expected for this position. setTvAmountThisOrderText writes it from
     * completePositionSumAmount, while the delete handler writes it straight from the server's
     * position sum.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_tv_value_amount_received)
    TextView tvAmountThisOrder;
    /**
     * Prompt for the next expected scan. setFocusToTvAction also gives it focus before each scan
     * is handled.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_action)
    TextView tvAction;

    /**
     * Arrow buttons for position navigation; onNavigatePositionResponse flashes the one for the
     * direction in which the document's start or end was reached.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ib_right)
    ImageButton ibNavigateForward;

    /**
     * The current* fields hold values the worker confirmed or scanned, while the currentSuggested*
     * fields hold server proposals still waiting for confirmation. Both can be set at once, and
     * several lookups take the confirmed value first and fall back to the suggested one.
     */
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseDocumentHead currentHead;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentSuggestedSourceLocation;
    public ResponseLocation currentDestinationLocation;
    public ResponseLocation currentSuggestedDestinationLocation;
    /**
     * Read from the WAREHOUSE_MOVE_DESTINATION_LOCATION extra, which a position-0 navigation
     * passes on. When locations are preconfirmed and no allocation or navigated destination
     * exists, onCreate reloads this location by id as confirmed.
     */
    private ResponseLocation preConfirmedDestinationLocation;
    /**
     * Allocation from the PRODUCT_RECEIVE_ALLOCATION extra. Its location_from_id and
     * location_to_id win over the position's navigated locations when onCreate picks the
     * locations, and while it is set showStockResultsForProduct shows no stock list.
     */
    private ResponseProductReceiveAllocation mReceiveAllocation;
    /**
     * Worker menu list handed to the picking search screen when the worker returns there after
     * closing the document.
     */
    List<WorkerMenu> mWorkerMenuList;

    /**
     * From the PRODUCT_PRECONFIRMED extra. When true, onCreate loads the position's product as
     * confirmed through requestGetProduct instead of as a suggestion.
     */
    private boolean isProductScanned;
    /**
     * From the LOCATION_PRECONFIRMED extra. When true, onCreate loads allocated and navigated
     * locations as confirmed. The parameter of the same name in onSourceLocationFound and
     * onDestinationLocationFound hides this field inside those methods.
     */
    private boolean isLocationScanned;
    /**
     * Read only when no position arrives with the intent. While set, processAfterProductFound
     * refuses products that are not services and the product dialog lists only services.
     */
    private boolean allowOnlyService;
    /**
     * From the FRAGILE extra and forwarded unchanged to the final edit screen when the document is
     * closed.
     */
    private boolean fragile;

    @BindView(R.id.fab_warehouse_move_picking_position_details_add_position)
    FloatingActionButton fabAddPosition;
    @BindView(R.id.fab_warehouse_move_picking_position_details_add_serial)
    FloatingActionButton fabAddSerial;
    @BindView(R.id.fab_menu_warehouse_move_picking_position_details)
    FloatingActionMenu fabMenu;

    /**
     * Amount keyboard. Callers build a new one only when none is showing, so a second tap cannot
     * open a second keyboard.
     */
    MultiAmountInput keyboard;
    /**
     * Number-of-packages input used before the legacy closing call, guarded against a second copy
     * in the same way as keyboard.
     */
    SimpleAmountInput simpleAmountInput;

    /**
     * Net number of arrow taps since the last navigation, positive for forward and negative for
     * backward. The value is sent unchanged as the navigation mode.
     */
    public int navigatePositionLocation;

    /**
     * Three stubs, one per product kind, each inflated at most once by changeViewStub. The show*
     * methods keep only one of them visible at a time.
     */
    @BindView(R.id.stub_warehouse_move_picking_position_details_by_item)
    ViewStub vsItem;
    ItemStub itemStub;

    @BindView(R.id.stub_warehouse_move_picking_position_details_by_lot)
    ViewStub vsLot;
    LotStub lotStub;

    @BindView(R.id.stub_warehouse_move_picking_position_details_by_serial)
    ViewStub vsSerial;
    /**
     * List holder object
     */
    SerialStub serialStub;

    /**
     * Product row painted by setProductStyle; its colour and productConfirmed always change
     * together.
     */
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ll_item)
    LinearLayout llItem;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;

    /**
     * Characters typed by a keyboard-style scanner since the last ENTER. dispatchKeyEvent empties
     * it after handing it to barcodeScannerFired.
     */
    public String scanBuffer = "";
    /**
     * Ids sent with the last server delete. onDeletePositionDetailsResponse uses them to zero
     * those details and clear their ids; requestDeleteSerials replaces them on every call.
     */
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    /**
     * Whether the legacy close path asks for confirmation first. It is cleared when the worker
     * already agreed to close despite an amount mismatch, and checkClosePermissions and
     * requestIsDocumentExactlyProcessed set it back to true before closing.
     */
    private boolean showAlert = true;
    /**
     * Keeps the first detail load from closing the document or moving forward automatically. It is
     * cleared only after a details load finds source, destination and product all set.
     */
    public boolean firstOpenCheckForActionWhenProcessed = true;

    /**
     * Set by every non-zero navigation request. Once set, onNavigatePositionResponse ignores
     * replies for mode 0.
     */
    private boolean forwardNavigationTriggered = false;
    /**
     * From the FROM_EXPANDED_VIEW extra. It decides whether a successful navigation sets a result
     * for the caller before this screen finishes.
     */
    private boolean fromExpandedView = false;
    /**
     * Records whether the pending navigation was started automatically after a position was
     * completed, so an expanded-view caller receives the automatic result code instead of the new
     * position.
     */
    private boolean isAutoNavigation = false;
    /**
     * Parser for raw scans; each barcodeScannerFired call replaces gs1AnalyseResult with its
     * result.
     */
    GS1Parser gs1Parser = new GS1Parser();
    /**
     * Pending change not yet pushed for the item stub. Plus and minus taps and scans add to it,
     * the keyboard callbacks overwrite it, and the push paths reset it to zero once the change is
     * sent or refused.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;

    /**
     * currentMenu is the resource onCreateOptionsMenu inflates. It switches to the delete menu
     * while list checkboxes are visible and back to defaultMenu afterwards; newMenu is scratch
     * space for the serial stub's selection handler.
     */
    int defaultMenu = R.menu.menu_position_details_warehouse_move_picking;
    int currentMenu = R.menu.menu_position_details_warehouse_move_picking;
    int newMenu = R.menu.menu_position_details_warehouse_move_picking;

    /**
     * Confirmation flags written only by setLocationStyle and setProductStyle, so each style
     * change also opens or closes amount, lot, serial and SSCC input.
     */
    boolean locationConfirmed = false;
    boolean destinationLocationConfirmed = false;
    boolean productConfirmed = false;
    /**
     * From the DOCUMENT_POSITION_IS_NAVIGATED extra, which onNavigatePositionResponse sets on the
     * intent it restarts this screen with.
     */
    boolean isPositionNavigated = false;

    /**
     * Defaults to 12 or to the POSITION_DETAIL_ACTION extra, and restartActivity sends 11 when it
     * carries ground locations over. With 11, onCreate skips the navigated destination,
     * getDetailsIfExist waits until both current locations are set, and an SSCC move sends no
     * position id. A saved detail or loaded saved details set it back to 12.
     */
    int positionAction = 12;
    /**
     * Queue of GS1 steps consumed from the front by processGS1. The GTIN stage comes first, so the
     * product is known before the serial or lot stage runs.
     */
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    /**
     * Set when the position note dialog is shown, so onResume shows that note once per instance.
     */
    private boolean noteShown = false;

    /**
     * Result handler for the final edit screen. RESULT_OK returns to the list screen, the legacy
     * fallback code switches this device to the legacy close method and closes again, and a
     * loading error shows the ERROR_MESSAGE extra.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // RESULT_OK leads back to whichever list screen callDocumentsActivity picks.
                    if (result.getResultCode() == RESULT_OK) {
                        callDocumentsActivity();
                    } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
                        // The flag is stored through Session, so closeDocument now takes its
                        // legacy branch and closes without the final edit screen, also on later
                        // documents.
                        Session.setLegacyCloseMethod(true, getApplicationContext());
                        closeDocument();

                    } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
                        // The empty default keeps the alert usable when the result carries no data
                        // intent.
                        String errorMessage = "";
                        if (result.getData() != null) {
                            errorMessage = result.getData().getStringExtra("ERROR_MESSAGE");
                        }

                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }
                }
            });

    /**
     * Receives the GS1 built or completed in the assembler screen; a null result means the worker
     * left without one. A result is analysed as a scanned GS1 through AnalyseBarcode.
     */
    ActivityResultLauncher<GS1> GS1AssemblerLauncher=registerForActivityResult(new GS1AssemblerContract(),
            new ActivityResultCallback<GS1>() {
                @Override
                public void onActivityResult(GS1 result) {
                    if (result==null){
                        return;
                    }
                    AnalyseBarcode(result, true,true);
                }
            });

    /**
     * Set the first time a source location is accepted through requestGetSourceLocation.
     * Afterwards, a scanned location that differs from the position's navigated location is
     * accepted without the mismatch check.
     */
    boolean isLocationConfirmedByUser = false;

    /**
     * Left side of the done over expected text. Depending on the reply it comes from the complete
     * position sum, the position sum or the realised sum over all locations.
     */
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    /**
     * False while pushPositionMessageToServer is working. itemStubOnChangeAmount parks changes in
     * itemStubOnChangeAmountBuffer meanwhile, and they are replayed once the request ends.
     */
    Boolean doneSendingAddAmountRequest = true;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    /**
     * Each warning popup appears at most once per activity instance. These flags are never reset
     * here, so a later product in the same instance does not repeat them.
     */
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;
    /**
     * Code of the last shown product, used as the prefilled search text of the product dialog when
     * the worker's permission allows it; clearScannAction empties it.
     */
    private String productClickSearchCode = "";
    /**
     * Set when a source location could only be focused because manual selection is blocked by
     * permission. While set, the next scanned location goes to the source slot; accepting the
     * source clears it.
     */
    boolean setFocusOnSourceLocation = false;
    /**
     * Both ids start at -1 and are filled when a product or source location is shown. Stock is
     * fetched only when the other id is already known, so whichever arrives second triggers the
     * load.
     */
    int currentProductId = -1;
    int currentLocationId = -1;

    /**
     * Elapsed-clock time of the last accepted close tap, used to drop taps that come within one
     * second.
     */
    private long mLastClickTime;

    /**
     * Wraps the base context in the language from the pref_header_language preference before the
     * activity attaches, so this screen's resources use that language. A stored value of default,
     * like a missing preference, means the device language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((newBase));
        String language = prefs.getString("pref_header_language", Locale.getDefault().getLanguage()); //your default language here
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        Locale locale = new Locale(language);
        super.attachBaseContext(ContextWrapper.wrap(newBase, locale));
    }


    /**
     * Reads keyboard-style scanners while IFC.scanDispatchHookEnabled is set. Printable key-downs
     * are appended to scanBuffer, an ENTER key-down is swallowed when the buffer has text, and the
     * ENTER key-up hands the whole buffer to barcodeScannerFired and empties it. The keys A, 1, 2
     * and ENTER thus give one call with A12, while ENTER on an empty buffer goes through normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (IFC.scanDispatchHookEnabled){
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                {
                    // Keys without a printable character, such as shift, report 0 here and stay
                    // out of the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                    {
                        //Now append to buffer
                        scanBuffer = scanBuffer + String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                    }
                }
                else
                {
                    // Consuming the key-down keeps the focused view from acting on ENTER; the
                    // buffered scan is handled on key-up.
                    if (!scanBuffer.isEmpty()) {
                        //Now have enter key
                        return true;
                    }
                }
            }
            else if (event.getAction() == KeyEvent.ACTION_UP)
            {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty()) {
                    // Focus moves to the prompt before the scan is handled, away from whatever
                    // view held it.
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

    /**
     * The prompt is made focusable in touch mode first, because requestFocus is refused for a view
     * that is not focusable in that mode.
     */
    private void setFocusToTvAction() {
        if (tvAction!=null) {
            tvAction.setFocusableInTouchMode(true);
            tvAction.requestFocus();
        }
    }

    /**
     * Guards the serial date picker against a second copy; each of the picker's three callbacks
     * sets it back to true.
     */
    private boolean allowShowSerialLotDateInput=true;
    /**
     * Latest parsed barcode shared by the whole scan flow. AnalyseBarcode and processGS1 fill in
     * lot, serial, GTIN and count on it, and the floating menu and manual entry reset it to an
     * empty GS1.
     */
    private GS1 gs1AnalyseResult = new GS1();
    /**
     * Raw scanned text sent as barcode_full with the next push. It is cleared after each push and
     * when a value is picked from a list rather than scanned.
     */
    private String barcodeFull=null;
    /**
     * Product code sent with the push, taken from the scanned GTIN, the product-or-location check
     * or a matching product lookup.
     */
    private String productCode=null;
    /**
     * Becomes true on the first scan and is never set back here. From then on, a found type N
     * product immediately gets a scan amount in onProductFound.
     */
    private boolean userInput = false;

    /**
     * Visibility of the stock transfer menu item, loaded in onCreate by
     * checkIfWorkerHasDocumentErpSetting.
     */
    private boolean actionStockTransferMenuOptionVisible=false;
    private String mAllOrdersSum;
    /**
     * Cleared while a blocked-location or location-change dialog is open and set again by that
     * dialog's OK button; showStockResultsForProduct shows nothing while it is false.
     */
    private boolean showStockForLocation = true;
    /**
     * Set on the worker thread when a push fails with BLX_140 and read right after the wait, where
     * the detail with that serial is dropped from the list.
     */
    private boolean blx140Error = false;
    /**
     * Latest type N amount, written on the UI thread and read by the delayed push. Volatile so the
     * scheduler thread sees the newest write.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;

    /**
     * Restores the screen from the saved state or, on a first start, from the intent extras, which
     * use the same keys, and then loads locations and product. A position with nothing booked
     * follows the first branch below, a position with amounts the second.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_warehouse_move_picking_position_details);
        ButterKnife.bind(this);

        // The saved state written by onSaveInstanceState holds only the position, head, product
        // and source activity, so after a recreation the other keys read below fall back to their
        // defaults.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        activity = this;
        Toolbar toolbar = findViewById(R.id.activity_warehouse_move_picking_position_details_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (savedInstanceState != null) {

            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            mReceiveAllocation = savedInstanceState.getParcelable("PRODUCT_RECEIVE_ALLOCATION");

            currentHead = savedInstanceState.getParcelable("DOCUMENT_HEAD");
            sourceActivity = savedInstanceState.getString("SOURCE_ACTIVITY");
            isPositionNavigated = savedInstanceState.getBoolean("DOCUMENT_POSITION_IS_NAVIGATED");
            // Action 12 is the default when the extra is absent.
            positionAction = savedInstanceState.getInt("POSITION_DETAIL_ACTION", 12);

            mAllOrdersSum = savedInstanceState.getString("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");

            isLocationScanned = savedInstanceState.getBoolean("LOCATION_PRECONFIRMED", false);
            isProductScanned = savedInstanceState.getBoolean("PRODUCT_PRECONFIRMED");

            fromExpandedView = savedInstanceState.getBoolean("FROM_EXPANDED_VIEW", false);

            preConfirmedDestinationLocation = savedInstanceState.getParcelable("WAREHOUSE_MOVE_DESTINATION_LOCATION");

            fragile = savedInstanceState.getBoolean("FRAGILE");

            fromPickingSearch = savedInstanceState.getBoolean("PICKING_SEARCH");

            // Cast back from Serializable; the list is only passed on to the picking search
            // screen.
            if (savedInstanceState.getSerializable("WORKER_MENU_LIST") != null) {
                mWorkerMenuList = (List<WorkerMenu>) savedInstanceState.getSerializable("WORKER_MENU_LIST");
            }

            // Service-only mode applies only when no position came in; an existing position always
            // allows all products.
            if (currentPosition == null) {
                allowOnlyService = savedInstanceState.getBoolean("ALLOW_ADD_ONLY_SERVICES");
            } else {
                allowOnlyService = false;
            }

            long oldestFifoInsertDt = savedInstanceState.getLong("OLDEST_FIFO_INSERT_DT", 0);
            // A positive insert time for a type K or S position is shown as the oldest FIFO date
            // in dd.MM.yyyy form, followed by the location code in brackets when that extra is not
            // empty.
            if (oldestFifoInsertDt > 0) {

                if (currentPosition != null && (currentPosition.getIdProductType() == IFC.ProductType.K || currentPosition.getIdProductType() == IFC.ProductType.S)) {

                    SimpleDateFormat fifoDtFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                    String fifoDateOfReceive = fifoDtFormatter.format(new Date(oldestFifoInsertDt));
                    String oldestFifoLocationCode = savedInstanceState.getString("OLDEST_FIFO_LOCATION_CODE", "");
                    String fifoDateTxt = getString(R.string.fifo_date) + " " + fifoDateOfReceive;
                    if (!oldestFifoLocationCode.isEmpty()) {
                        fifoDateTxt += " (" + oldestFifoLocationCode + ")";
                    }
                    tvOldestFifo.setText(fifoDateTxt);
                    tvOldestFifo.setVisibility(View.VISIBLE);
                }
            }
        }

        // Both objects are created empty when nothing was passed in, so the code below and the
        // stub constructors can call their getters without null checks.
        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
        }

        // Waits on this thread for a server call, so the stock transfer menu flag is known before
        // the options menu is built.
        checkIfWorkerHasDocumentErpSetting();

        // Wires the floating buttons, clears the prompt texts and creates the scheduler that the
        // delayed pushes and navigation rely on.
        createEvents();

        // Falls back to the null_value text when no sum came in.
        tvAmountAllOrders.setText(mAllOrdersSum != null ? mAllOrdersSum : getString(R.string.null_value));

        setTvAmountThisOrderText();

        // Named extractSerialInBarcode but holds the AUTOMATIC_PRODUCT_CONFIRM setting; the value
        // 1 loads the position's product as confirmed rather than suggested.
        int extractSerialInBarcode = Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATIC_PRODUCT_CONFIRM, getApplicationContext()).getIntValue();

        Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue();

        // Nothing booked yet, bound or unbound. The source comes from the allocation, else the
        // navigated location, else the remembered ground location. Each is loaded as a suggestion
        // unless preconfirmed or the auto-confirm setting is 1, in which case it is loaded as
        // confirmed.
        if ((currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) == 0) && (currentPosition.getUnbindedSumAmount().compareTo(BigDecimal.ZERO) == 0)) {

            if (mReceiveAllocation != null && mReceiveAllocation.location_from_id != null) {
                positionAction = 12;

                if (!isLocationScanned && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                } else {
                    requestGetLocationById(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                }
            } else if (currentPosition.getIdLocationNavigated() != null) {
                // Unlike the allocation branch, this choice looks only at the auto-confirm setting
                // and not at LOCATION_PRECONFIRMED.
                positionAction = 12;

                if (Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() == 1) {
                    requestGetLocationById(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                } else {
                    requestGetSuggestedLocationByLocationId(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                }
            } else {

                // With neither an allocation nor a navigated location, the remembered ground
                // location is proposed; without one the source row keeps its current style.
                String groundLocation = getGroundLocation(IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                if (groundLocation != null) {
                    requestGetSuggestedLocation(groundLocation, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                }
            }

            ResponseProductReceiveAllocation mReceiveAllocationTo;

            // Destination order: allocation target, else navigated target, else the preconfirmed
            // destination passed on by navigation, else the remembered ground location, else the
            // row is marked as awaiting confirmation.
            if (mReceiveAllocation != null && mReceiveAllocation.location_to_id != null) {
                mReceiveAllocationTo = mReceiveAllocation;

                if (!isLocationScanned && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(mReceiveAllocationTo.location_to_id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                } else {
                    requestGetLocationById(mReceiveAllocationTo.location_to_id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                }
            } else if (currentPosition.getIdLocationNavigatedTo() != null) {
                if (!isLocationScanned && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(currentPosition.getIdLocationNavigatedTo(), IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                } else {
                    requestGetLocationById(currentPosition.getIdLocationNavigatedTo(), IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                }
            } else {

                // The preconfirmed destination is only used together with LOCATION_PRECONFIRMED,
                // which a position-0 navigation sets along with it.
                if (isLocationScanned && preConfirmedDestinationLocation != null) {
                    requestGetLocationById(preConfirmedDestinationLocation.id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                } else {
                    String groundLocation = getGroundLocation(IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    if (groundLocation != null) {
                        requestGetSuggestedLocation(groundLocation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    } else {
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    }
                }
            }

            // These product lookups wait on this thread, so the product is shown before onCreate
            // returns.
            if (currentPosition.getProductId() != null) {
                if (isProductScanned || extractSerialInBarcode == 1) {
                    requestGetProduct(currentPosition.getProductId(), null);
                } else {
                    requestGetSuggestedProduct(currentPosition.getProductId(), null);
                }
            }

            // A picking position gets a placeholder position id from the server; that reply then
            // loads the details for the best locations known at the time it arrives.
            if (currentPosition.getPickingPositionId() != null) {
                requestPlaceholderForPickingPosition(currentPosition.getPickingPositionId(), currentPosition.getVirtualPickingPosition());
            }
        } else {

            // Bookkeeping type 2 loads the details right away; other types load them once a
            // location arrives, through getDetailsIfExist.
            if (currentPosition.getIdBookkeepingType() == 2) {
                requestGetPositionDetails(currentPosition.getId(), -1, -1);
            }

            // With action 11 the source comes only from the allocation or the navigated location;
            // there is no ground fallback and no awaiting style when neither exists.
            if (positionAction == 11) {

                if (mReceiveAllocation != null && mReceiveAllocation.location_from_id != null) {

                    if (!isLocationScanned && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() != 1) {
                        requestGetSuggestedLocationByLocationId(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    } else {
                        requestGetLocationById(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                    }
                } else if (currentPosition.getIdLocationNavigated() != null) {

                    if (!isLocationScanned && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() != 1) {
                        requestGetSuggestedLocationByLocationId(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    } else {
                        requestGetLocationById(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                    }
                }
            } else {

                // Other actions use the same three-step source choice as the empty-position
                // branch, plus an awaiting style when no ground location is remembered.
                if (mReceiveAllocation != null && mReceiveAllocation.location_from_id != null) {

                    if (!isLocationScanned && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() != 1) {
                        requestGetSuggestedLocationByLocationId(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    } else {
                        requestGetLocationById(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                    }
                } else if (currentPosition.getIdLocationNavigated() != null) {

                    if (!isLocationScanned && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() != 1) {
                        requestGetSuggestedLocationByLocationId(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    } else {
                        requestGetLocationById(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                    }
                } else {

                    String groundLocation = getGroundLocation(IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    if (groundLocation != null) {
                        requestGetSuggestedLocation(groundLocation, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    } else {
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    }
                }
            }

            ResponseProductReceiveAllocation mReceiveAllocationTo;

            // Same destination order as in the first branch, except that action 11 skips the
            // navigated target.
            if (mReceiveAllocation != null && mReceiveAllocation.location_to_id != null) {
                mReceiveAllocationTo = mReceiveAllocation;

                if (!isLocationScanned && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(mReceiveAllocationTo.location_to_id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                } else {
                    requestGetLocationById(mReceiveAllocationTo.location_to_id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                }
            } else if (currentPosition.getIdLocationNavigatedTo() != null && positionAction != 11) {
                if (!isLocationScanned && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(currentPosition.getIdLocationNavigatedTo(), IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                } else {
                    requestGetLocationById(currentPosition.getIdLocationNavigatedTo(), IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                }
            } else {

                if (isLocationScanned && preConfirmedDestinationLocation != null) {
                    requestGetLocationById(preConfirmedDestinationLocation.id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                } else {
                    String groundLocation = getGroundLocation(IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    if (groundLocation != null) {
                        requestGetSuggestedLocation(groundLocation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    } else {
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    }
                }
            }

            // Unlike the empty-position branch, the product is requested here even without a
            // product id.
            if (isProductScanned || extractSerialInBarcode == 1) {
                requestGetProduct(currentPosition.getProductId(), null);
            } else {
                requestGetSuggestedProduct(currentPosition.getProductId(), null);
            }
        }
    }

    /**
     * Returns the remembered ground location barcode for one direction, or null when this screen
     * was not opened from the documents list. Any direction other than destination counts as
     * source, and the value is read through CommonFunctions together with the current head.
     */
    private String getGroundLocation(IFC.WarehouseMoveLocationType whichLocation) {

        String result = null;

        if (isWarehouseMovePickingSourceActivity()) {

            switch (whichLocation) {

                case DESTINATION_LOCATION:
                    result = CommonFunctions.getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_DESTINATION_LOCATION_BARCODE, activity, currentHead);
                    break;

                case SOURCE_LOCATION:
                default:
                    result = CommonFunctions.getFromGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_SOURCE_LOCATION_BARCODE, activity, currentHead);
                    break;
            }
        }
        return result;
    }

    /**
     * Stores a ground location barcode for one direction and returns true, or does nothing and
     * returns false when the screen was not opened from the documents list.
     */
    private boolean setGroundLocation(String value, IFC.WarehouseMoveLocationType whichLocation) {

        if (isWarehouseMovePickingSourceActivity()) {

            switch (whichLocation) {

                case DESTINATION_LOCATION:
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_DESTINATION_LOCATION_BARCODE, value, activity);
                    break;

                case SOURCE_LOCATION:
                default:
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_SOURCE_LOCATION_BARCODE, value, activity);
                    break;
            }
            return true;
        }

        return false;
    }

    /**
     * The position is saved only once the server knows it by its own id or by a picking position
     * id, so an empty placeholder position is not restored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        if (currentPosition != null && (currentPosition.getId() != null || currentPosition.getPickingPositionId() != null)) {
            outState.putParcelable("DOCUMENT_POSITION", currentPosition);
        }

        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        outState.putParcelable("PRODUCT", currentProduct);
        outState.putString("SOURCE_ACTIVITY", sourceActivity);

        super.onSaveInstanceState(outState);
    }

    /**
     * True only for the documents list tag; equals on the literal already handles a null tag.
     */
    private boolean isWarehouseMovePickingSourceActivity() {
        return sourceActivity != null && "WAREHOUSE_MOVE_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    /**
     * Runs once from onCreate. The scheduler is created here, so delayed pushes and navigation
     * depend on this having run.
     */
    private void createEvents() {

        changeFabMenuVisibility();

        fabAddPosition.setOnClickListener(view -> {
            // preventTwoClick is applied before acting so a double tap does not restart the screen
            // twice.
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            // Clearing the raw barcode keeps a value picked from the list from being sent with the
            // previous scan's text.
            barcodeFull = null;
            showAvailableDetailList();
        });

        fabMenu.setOnMenuButtonClickListener(view -> onFabMenuClicked());

        clearScannAction();

        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    /**
     * Resets the parsed barcode, then either starts a new position at once for type N products or
     * toggles the menu for the others. Nothing happens while no product is set.
     */
    private void onFabMenuClicked() {

        gs1AnalyseResult = new GS1();

        if (currentProduct != null) {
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

    /**
     * Starts a new position on this screen. Only type 2 locations are carried over as ground
     * locations; if neither location is of that type, the screen restarts empty.
     */
    private void onFabAddNewPositionClicked() {

        if (currentProduct != null) {

            ResponseLocation locationFrom = null;
            ResponseLocation locationTo = null;

            if (currentSourceLocation != null && currentSourceLocation.id_location_type == 2) {
                locationFrom = currentSourceLocation;
            }
            if (currentDestinationLocation != null && currentDestinationLocation.id_location_type == 2) {
                locationTo = currentDestinationLocation;
            }
            if (locationFrom == null && locationTo == null) {
                restartActivity();
            } else {
                restartActivity(locationFrom, locationTo);
            }
        }
    }

    private void restartActivity(ResponseLocation groundSourceLocation, ResponseLocation groundDestinationLocation) {
        restartActivity(groundSourceLocation, groundDestinationLocation, R.anim.slide_in, R.anim.slide_out);
    }

    private void restartActivity() {
        restartActivity(null, null);
    }

    /**
     * Finishes this screen and starts it again. Without a product or a ground destination it opens
     * a blank screen with only the head and source tag; otherwise it reuses this intent with the
     * details cleared, action 11 and no allocation. A ground source alone therefore still opens a
     * blank screen, because the destination is missing.
     */
    private void restartActivity(ResponseLocation groundSourceLocation, ResponseLocation
            groundDestinationLocation, int introAnimationId, int outroAnimationId) {

        // Set before finish so the slide animations are used for this switch.
        overridePendingTransition(introAnimationId, outroAnimationId);

        boolean newLines = false;
        if (currentProduct == null) {
            newLines = true;
        } else if (groundDestinationLocation == null) {
            newLines = true;
        }
        if (newLines) {
            finish();
            Intent intent = new Intent(getApplicationContext(), WarehouseMovePickingPositionDetailsActivity.class);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
            startActivity(intent);
        } else {
            // Clearing the list before putting the position into the intent gives the new screen
            // the same position data without details.
            currentPosition.getDocumentPositionDetailsList().clear();
            Intent intent = getIntent();
            finish();
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("DOCUMENT_POSITION", currentPosition);
            intent.putExtra("POSITION_DETAIL_ACTION", 11);
            // Dropping the allocation keeps its locations from overriding the carried-over ground
            // locations in the new screen's onCreate.
            intent.removeExtra("PRODUCT_RECEIVE_ALLOCATION");
            startActivity(intent);
        }
    }

    /**
     * Builds whichever menu currentMenu names and refreshes the floating button and toolbar title
     * to match. Checkable items mirror the scan helper and go-forward preferences, and the
     * transfer and print items follow the loaded flag and the document settings.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(currentMenu, menu);

        changeFabMenuVisibility();
        changeToolBarText();

        MenuItem i;
        i = menu.findItem(R.id.action_scan_helper);
        if (i != null) {
            i.setChecked(CommonFunctions.isScanHelperOn(activity));
        }
        i = menu.findItem(R.id.action_go_forward_when_position_processed);
        if (i != null) {
            i.setChecked(CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed"));
        }

        if (menu.findItem(R.id.action_stock_transfer) != null) {
            menu.findItem(R.id.action_stock_transfer).setVisible(actionStockTransferMenuOptionVisible);
        }

        if (menu.findItem(R.id.action_print_label) != null) {
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL, activity).getIntValue() == 1);
        }
        if (menu.findItem(R.id.action_print_sscc_label) != null) {
            int setting = Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_SSCC, activity).getIntValue();
            menu.findItem(R.id.action_print_sscc_label).setVisible(setting == 1);
        }

        return true;
    }

    /**
     * In delete mode the title shows the number of checked rows from the lot stub for type K or
     * from the serial stub for types S and E; otherwise it is cleared.
     */
    private void changeToolBarText() {
        if (currentMenu == R.menu.menu_position_details_delete) {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        } else {
            toolbarTitle.setText("");
        }
    }

    /**
     * Delete mode hides the floating menu. Otherwise ENABLE_ADD_POSITION 1 shows it fully; without
     * that setting it appears only for lot and serial products, and then without the add-position
     * button, so only the add-serial action remains.
     */
    private void changeFabMenuVisibility() {
        fabMenu.close(true);
        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else {
            int setting = Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, getApplicationContext()).getIntValue();
            if (setting == 1) {
                fabMenu.setVisibility(View.VISIBLE);
                if (fabMenu.isMenuButtonHidden()) {
                    fabMenu.showMenuButton(false);
                }
            } else {
                if (currentProduct != null && (currentProduct.id_product_type == IFC.ProductType.K || currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)) {
                    fabAddPosition.setVisibility(View.GONE);
                    fabMenu.setVisibility(View.VISIBLE);
                    if (fabMenu.isMenuButtonHidden()) {
                        fabMenu.showMenuButton(false);
                    }
                } else {
                    fabMenu.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Handles menu items with separate if statements rather than an else chain, so every branch is
     * checked, and ends by passing the item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == R.id.action_close_document) {
            this.onCloseDocumentClick();
        }

        if (id == R.id.action_show_note) {
            goToPositionNoteActivity();
        }

        // Deletes the checked rows of the stub that matches the position type; an empty selection
        // sends nothing.
        if (id == R.id.action_delete_selection) {
            if (this.currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null) {
                    if (lotStub.listAdapter != null) {
                        if (!lotStub.listAdapter.getCheckedItems().isEmpty()) {
                            requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
                        }
                    }
                }
            } else if (this.currentPosition.getIdProductType() == IFC.ProductType.S
                    || this.currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null) {
                    if (serialStub.listAdapter != null) {
                        if (!serialStub.listAdapter.getCheckedItems().isEmpty()) {
                            requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
                        }
                    }
                }
            }

        }

        // Checks every row and then refreshes the count shown in the title.
        if (id == R.id.action_select_all) {
            if (this.currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null) {
                    if (lotStub.listAdapter != null) {
                        lotStub.listAdapter.selectAllItems();
                    }
                }
            } else if (this.currentPosition.getIdProductType() == IFC.ProductType.S
                    || this.currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null) {
                    if (serialStub.listAdapter != null) {
                        serialStub.listAdapter.selectAllItems();
                    }
                }
            }
            changeToolBarText();
        }

        // Unchecks every row and returns to the default menu, which ends delete mode.
        if (id == R.id.action_deselect_all) {
            if (this.currentPosition.getIdProductType() == IFC.ProductType.K) {
                if (lotStub != null) {
                    if (lotStub.listAdapter != null) {
                        lotStub.listAdapter.deselectAllItems();
                    }
                }
            } else if (this.currentPosition.getIdProductType() == IFC.ProductType.S
                    || this.currentPosition.getIdProductType() == IFC.ProductType.E) {
                if (serialStub != null) {
                    if (serialStub.listAdapter != null) {
                        serialStub.listAdapter.deselectAllItems();
                    }
                }
            }
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        }

        // Flips the stored scan helper preference and the item's check mark together so they
        // cannot drift apart.
        if (id == R.id.action_scan_helper) {
            boolean scanHelperOn = !CommonFunctions.isScanHelperOn(activity);

            CommonFunctions.setScanHelper(activity, scanHelperOn);
            item.setChecked(scanHelperOn);
        }

        if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        }

        if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        }

        if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        }

        if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        }

        if (id == R.id.action_remove_all) {
            if (currentPosition != null) {
                if (currentPosition.getDocumentPositionDetailsList() != null) {
                    // Locations are only reset while no detail has been saved yet
                    boolean hasSavedDetail = false;
                    for (DocumentPositionDetail pd : currentPosition.getDocumentPositionDetailsList()) {
                        if (pd.getId() != null) {
                            hasSavedDetail = true;
                            break;
                        }
                    }
                    // Clears both locations, marks the source as focused and the product as
                    // awaiting confirmation. Because the flags follow the styles, all three
                    // confirmations are lost, while currentProduct itself is kept.
                    if (!hasSavedDetail) {
                        currentSourceLocation = null;
                        currentDestinationLocation = null;
                        tvSourceLocationCode.setText("");
                        tvDestinationLocationCode.setText("");
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Default, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                        setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                    }
                }
            }
        }

        if (id == R.id.action_product_info) {
            showProductInfo();
        }

        // Passes the head's source warehouse along with the current product to the default
        // location assignment screen.
        if (id == R.id.action_default_location_assignment) {
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("WAREHOUSE_ID", currentHead.location_from_id);
            startActivity(intent);
        }

        // Flips the stored go-forward preference that the save and detail-load handlers read after
        // a position is completed.
        if (id == R.id.action_go_forward_when_position_processed) {

            boolean currentValue = CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed");

            CommonFunctions.setBooleanPreference(this, "go_forward_when_position_processed", !currentValue);

            item.setChecked(!currentValue);
        }

        if (id == R.id.action_show_position_note) {
            AlertDialog alert = CommonFunctions.getDocumentPositionNoteDialog(this, currentPosition.getId());
            if (alert != null) {
                alert.show();
            }
        }

        if (id == R.id.action_show_product_add_barcode) {
            Intent intent = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(intent);
        }

        if (id == R.id.action_gs1_assembler) {
            // Starts the assembler with no input; its result comes back through
            // GS1AssemblerLauncher.
            GS1AssemblerLauncher.launch(null);
        }

        if (id == R.id.action_sscc_details) {
            Intent intent = new Intent(getApplicationContext(), SsccDetailsActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Registers this screen as the barcode receiver while it is in front and shows the position
     * note once. Scans from the listener take the same path as keyboard-style scans.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BarcodeScanFlow.setBarcodeListener(s -> {
            setFocusToTvAction();
            barcodeScannerFired(s, true);
        }, this);
        if (!noteShown) {
            if (currentPosition != null) {
                if (currentPosition.getNote() != null && !currentPosition.getNote().isEmpty()) {
                    // A HIDE_POSITION_NOTE value of 1 suppresses the popup; any other value shows
                    // it, with sound and vibration when the worker enabled sound notifications.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_POSITION_NOTE, getApplicationContext()).getIntValue() != 1) {
                        noteShown = true;
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getNote(), null
                                , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                        if (!isFinishing()) {
                            alert.show();
                        }

                        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
                            CommonFunctions.playSoundAndVibrate(activity);
                        }
                    }
                }
                if (currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                    // The internal note follows its own hide setting; the inner check repeats the
                    // outer one.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_POSITION_INTERNAL_NOTE, getApplicationContext()).getIntValue() != 1) {
                        if (currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getInternalNote(), null
                                    , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                            if (!isFinishing()) {
                                alert.show();
                            }

                            if (CommonFunctions.getSoundNotificationsPreference(activity)) {
                                CommonFunctions.playSoundAndVibrate(activity);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the scheduler so no delayed push or navigation starts after the screen is gone;
        // shutdown still lets a task that is already running finish.
        if (scheduleTaskExecutor != null)
            scheduleTaskExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without a listener, scans made while the screen is paused do not reach it.
        BarcodeScanFlow.clearBarcodeListener();
    }

    @Override
    public void onBackPressed() {
        // Hands the saved position id back to the caller with RESULT_OK; an unsaved position
        // returns without setting a result.
        if (currentPosition != null && currentPosition.getId() != null) {
            Intent result = new Intent();
            result.putExtra("ID_DOCUMENT_POSITION", currentPosition.getId());
            setResult(RESULT_OK, result);
        }
        super.onBackPressed();
    }

    /**
     * Shows the stub for a product type: 1 the item stub, 2 the lot stub, 3 and 4 the serial stub,
     * and any other value none. Each stub is inflated the first time it is needed, and its amount
     * views are refreshed from the position sum and expected amount.
     */
    private void changeViewStub(Integer productType) {
        changeFabMenuVisibility();
        // A null type only refreshes the floating button.
        if (productType == null) return;
        switch (productType) {
            case 1:
                if (itemStub == null) {
                    View itemStubView = vsItem.inflate();
                    itemStub = new ItemStub(itemStubView);
                    // After inflation, visibility calls on a ViewStub apply to the inflated view;
                    // showItemStub then makes this view visible and hides the other two stubs.
                    vsItem.setVisibility(View.GONE);
                }
                if (vsItem.getVisibility() == View.GONE)
                    showItemStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(),
                        currentPosition.getExpectedAmount(),
                        currentProduct,
                        itemStub.tvAmount, itemStub.tvAmountPack1,
                        itemStub.tvAmountPack2,
                        true, activity);
                break;

            case 2:
                if (lotStub == null) {
                    View lotStubView = vsLot.inflate();
                    lotStub = new LotStub(lotStubView);
                    vsLot.setVisibility(View.GONE);
                }
                if (vsLot.getVisibility() == View.GONE)
                    showLotStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(),
                        currentPosition.getExpectedAmount(),
                        currentProduct,
                        lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2,
                        true, activity);
                break;
            case 3:
            case 4:
                if (serialStub == null) {
                    View serialStubView = vsSerial.inflate();
                    serialStub = new SerialStub(serialStubView);
                    vsSerial.setVisibility(View.GONE);
                }
                if (vsSerial.getVisibility() == View.GONE)
                    showSerialStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(),
                        currentPosition.getExpectedAmount(),
                        currentProduct,
                        serialStub.tvAmount, serialStub.tvAmountPack1,
                        serialStub.tvAmountPack2,
                        true, activity);
                break;
            default:
                break;
        }
    }

    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the amount keyboard for type N. Both locations are needed unless the product is a
     * service, and the product must be confirmed. The keyboard starts from the position sum, with
     * the expected amount as its second value.
     */
    private void itemStubOnAmountClick() {
        if (currentSourceLocation == null || currentDestinationLocation == null) {
            if (!(currentProduct != null && currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES)) {
                return;
            }
        }
        if (productConfirmed) {
            if (keyboard == null || !keyboard.isShowing()) {
                // The second value starts at zero and becomes the position's expected amount when
                // one is known.
                BigDecimal init = BigDecimal.ZERO;
                if (currentPosition != null) {
                    if (currentPosition.getExpectedAmount() != null) {
                        init = currentPosition.getExpectedAmount();
                    }
                }

                keyboard = new MultiAmountInput(
                        currentPosition.getSumAmount(),
                        init,
                        currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                        currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                        this,
                        (newAmount) -> {
                            // Result as a position total: the change against the position sum goes
                            // to diffAmount and is applied by itemStubOnChangeAmount with a zero
                            // step. Entering 15 while the sum is 10 gives a change of 5.
                            if (newAmount == null) newAmount = BigDecimal.ZERO;
                            if (currentPosition != null && currentPosition.getSumAmount() != null) {
                                diffAmount = newAmount.subtract(currentPosition.getSumAmount());
                            } else {
                                diffAmount = newAmount;
                            }
                            itemStubOnChangeAmount(BigDecimal.ZERO, null);
                        },
                        (newAmount) -> {
                            // Result as a detail amount: the change is taken against the current
                            // detail instead of the whole position, so entering 7 on a detail of 4
                            // gives a change of 3.
                            if (newAmount == null) newAmount = BigDecimal.ZERO;
                            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                                diffAmount = newAmount.subtract(currentPositionDetail.getDetailAmount());
                            } else {
                                diffAmount = newAmount;
                            }
                            itemStubOnChangeAmount(BigDecimal.ZERO, null);
                        },
                        () -> {
                        },
                        currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO
                );
                // Decimal input follows the product's allow_decimal flag, and the product's three
                // units of measure are passed to the keyboard.
                keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2,
                        currentProduct.unit_of_measure_3);
                keyboard.show();
            }
        } else {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(
                    getString(R.string.dialog_input_confirm_product),
                    null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing()) {
                alert.show();
            }
        }
    }

    /****
     * ItemStub
     */

    private void itemStubOnChangeAmount(BigDecimal changeAmount,
                                        String barcode) {

        // Applies a step to the pending type N amount and pushes the resulting detail amount.
        // While a push is running, the step is queued and replayed afterwards. Both locations are
        // needed unless the product is a service, a null step does nothing, and an unconfirmed
        // product shows a prompt instead.
        if (!doneSendingAddAmountRequest) {
            itemStubOnChangeAmountBuffer.add(new Pair<>(changeAmount, barcode));
        } else {

            if ((currentSourceLocation == null || currentDestinationLocation == null)
                    && (currentProduct == null || currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES)) {
                return;
            }

            if (changeAmount != null) {
                if (productConfirmed) {

                    // The step is added to what is already pending, so several taps before one
                    // push add up.
                    diffAmount = diffAmount.add(changeAmount);

                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

                    BigDecimal oldAmount = BigDecimal.ZERO;
                    if (currentPositionDetail != null) {
                        if (currentPositionDetail.getDetailAmount() != null) {
                            oldAmount = currentPositionDetail.getDetailAmount();
                        }
                    }

                    // The target is the current detail amount plus the pending change; a missing
                    // detail or detail amount counts as zero.
                    BigDecimal newAmount = oldAmount.add(diffAmount);

                    if (newAmount.compareTo(BigDecimal.ZERO) < 0) {
                        // Negative amount is reset to zero unless the document setting allows it

                        if (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
                            // Clamping also trims the change to what takes the detail to zero: an
                            // old amount of 3 with a change of -5 gives a target of 0 and a change
                            // of -3.
                            newAmount = BigDecimal.ZERO;
                            diffAmount = oldAmount.negate();
                        }
                    }

                    if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
                        // Negative changes already carry their sign and positive ones get a plus,
                        // so the counter reads -3 or +5.
                        itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
                    } else {
                        itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
                    }

                    // Only save document position if any product amount has been added
                    if (oldAmount.compareTo(newAmount) != 0) {
                        // The push goes through the due date, serial and overshoot checks of
                        // requestCreateNewDocumentPosition before it reaches the server.
                        requestCreateNewDocumentPosition(newAmount,
                                barcode);
                    } else {
                        if (itemStub != null) {
                            // No change: only the counter text is cleared.
                            itemStub.clearAmountCounter();
                        }
                    }
                } else {
                    AlertDialog errorDialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!this.activity.isFinishing())
                        errorDialog.show();
                }
            }
        }
    }


    private void showLotStub() {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    /****
     * LotStub
     */
    private void lotStubOnLotClicked(String lot) {

        // Opens input for a tapped lot row. Both locations must be set first, and then the product
        // must be confirmed; each missing step shows its own prompt.
        if (currentSourceLocation == null || currentDestinationLocation == null) {
            AlertDialog errorDialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!this.activity.isFinishing())
                errorDialog.show();
            return;
        } else
            if (productConfirmed && currentProduct != null) {
            showLotInputs(lot, null, true);
        } else {
            AlertDialog errorDialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing())
                errorDialog.show();
        }
    }

    /**
     * Finds the detail for the lot and gets its amount. A recalled lot from stock data is refused
     * when BLOCK_RECALLED_LOTS_ON_DOCUMENT is 1, and a saved detail with zero detail expectation
     * is rechecked for overshoot instead of asking. Otherwise the amount comes from the stock data
     * when given, or from the keyboard.
     */
    private void showLotInputs(String lot, ResponseStock responseStock, boolean IsManual) {

        // currentPositionDetail is replaced here, so every later step for this lot works on this
        // detail.
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
        if (responseStock != null && CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false) && responseStock.recall_date != null) {
            BlockingAlertDialogBuilder
                    .with(this)
                    .setMessage(getString(R.string.lot_recalled_message,
                            new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(responseStock.recall_date)))
                    .setNegativeButton(R.string.ok, null)
                    .show();
            return;
        }

        // checkIfOvershootForFirstLoad returns true once it has handled the detail itself, and
        // then no input is opened.
        if (!checkIfOvershootForFirstLoad(lot, responseStock, IsManual)) {
            if (responseStock != null) {
                showLotAmountInput(lot, responseStock.detail_amount,
                        CommonFunctions.getDateFromString(responseStock.serial_due_date),
                        null, IsManual);
            } else {
                showLotAmountInput(lot, null,
                        currentPositionDetail.getSerialDueDate(),
                        null, IsManual);
            }
        }
    }

    /**
     * Books a lot amount. A non-manual call with a positive change adds it to the detail at once;
     * any other call opens the keyboard unless one is already showing. data is used as both
     * barcode and serial of the request.
     */
    private void showLotAmountInput(final String data, BigDecimal changeAmount, final Date dueDate,
                                    String serialLot, boolean IsManual) {
        if (!IsManual && changeAmount != null && changeAmount.compareTo(BigDecimal.ZERO) > 0) {

            // A detail with a known amount gets the change added, while an empty detail list first
            // gets a new detail for this lot. For example, a detail of 4 and a change of 2 sends
            // 6.
            if (currentPositionDetail.getDetailAmount() != null) {

                // If no item was added yet...
                if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() == 0) {
                    // Add the product to position
                    DocumentPositionDetail documentPositionDetail = new DocumentPositionDetail();
                    documentPositionDetail.setDetailAmount(changeAmount);
                    documentPositionDetail.setSerialLot(data);
                    documentPositionDetail.setSerial(data);
                    documentPositionDetail.setSerialDueDate(dueDate);

                    currentPosition.getDocumentPositionDetailsList().add(documentPositionDetail);
                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(data);
                } else {
                    currentPositionDetail.setDetailAmount(currentPositionDetail.getDetailAmount().add(changeAmount));
                }
                requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount(), data, data, dueDate, serialLot);
            } else {
                // Without a known amount, the change itself becomes the detail amount.
                currentPositionDetail.setDetailAmount(changeAmount);
                requestCreateNewDocumentPosition(changeAmount, data, data, dueDate, serialLot);
            }
        } else {
            if ((keyboard != null) && (keyboard.isShowing())) {
                // Amount input keyboard is already showing so don't do anything
            } else {
                // Both keyboard callbacks push the entered amount only when it differs from the
                // detail's current amount or that amount is unknown, so confirming the same value
                // sends nothing.
                keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(),
                        currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                        currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                        currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this, (amount) -> {
                    if (amount == null)
                        amount = BigDecimal.ZERO;

                    if ((currentPositionDetail.getDetailAmount() == null) ||
                            (currentPositionDetail.getDetailAmount() != null) && amount.compareTo(currentPositionDetail.getDetailAmount()) != 0) {
                        requestCreateNewDocumentPosition(amount, data, data, dueDate, serialLot);
                    }
                }, (amount) -> {
                    if (amount == null)
                        amount = BigDecimal.ZERO;


                    if ((currentPositionDetail.getDetailAmount() == null) ||
                            (currentPositionDetail.getDetailAmount() != null) && amount.compareTo(currentPositionDetail.getDetailAmount()) != 0) {
                        requestCreateNewDocumentPosition(amount, data, data, dueDate, serialLot);
                    }
                }, () -> {
                }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);
                keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                keyboard.show();

            }
        }
    }


    /****
     * SerialStub
     */
    private void showSerialLotDateInput(final String productBarcode, final Date currDueDate, String serialLot) {
        // Shows a date picker for a serial's due date, starting at the current due date when
        // known. On confirm the serial is booked with amount 1, the scanned code as barcode and
        // serial, and the picked date.
        if (allowShowSerialLotDateInput) {
            allowShowSerialLotDateInput = false;

            // Without a known due date the picker keeps its own starting date.
            DatePicker datePicker = new DatePicker(this);

            if (currDueDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(currDueDate);
                datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            }

            CustomDatePicker customDatePicker = new CustomDatePicker(datePicker, this, (picker) -> {
                Date selectedDate = CustomDatePicker.getDateFromDatePicker(picker);
                requestCreateNewDocumentPosition(BigDecimal.ONE, productBarcode, productBarcode, selectedDate, serialLot);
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

    /**
     * Opens the lot information dialog for one detail, replacing any earlier dialog with the same
     * tag. The edit permission's bit value goes to the dialog. A save copies the values onto the
     * detail and sends them to the server, and the list row is refreshed only when the server
     * answers true.
     */
    private void showLotInformation(String lotOrSerial,
                                    DocumentPositionDetail documentPositionDetailSerial) {
        ResponseWorkerGroupPermission permissionToViewLotInfo =
                Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_EDIT_OF_LOT_INFORMATION, activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag("lotInfoDialog");
        if (prev != null) {
            fragmentManager.beginTransaction().remove(prev).commit();
        }

        LotInformationDialogFragment dialogFragment = LotInformationDialogFragment.Companion.newInstance(lotOrSerial,
                permissionToViewLotInfo.bit_value, documentPositionDetailSerial,
                currentProduct.varietyList, currentProduct);
        dialogFragment.setListener(new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation productLotInformation) {
                String lotDescription = productLotInformation.getDescription();
                Date manufactureDate = productLotInformation.getDateOfManufacture();
                Date dueDate = productLotInformation.getDateOfExpiry();
                // Products that ignore due dates store IFC.minDate instead of the entered date.
                if (currentProduct.ignore_due_date)
                    dueDate = IFC.minDate;
                BigDecimal cleanliness = productLotInformation.getCleanliness();
                boolean quarantine = productLotInformation.isQuarantine();
                String note = productLotInformation.getNote();
                String newVariety = productLotInformation.getVariety();
                String countryCode = productLotInformation.getCountryCode();
                // A variety the product does not list yet is added locally, so later dialogs for
                // this product offer it.
                if (newVariety != null && !newVariety.isEmpty()
                        && currentProduct.varietyList != null
                        && !currentProduct.varietyList.contains(newVariety)) {
                    currentProduct.varietyList.add(newVariety);
                }

                if (currentPositionDetail != null) {
                    documentPositionDetailSerial.setDescription(lotDescription);
                    documentPositionDetailSerial.setManufactureDate(manufactureDate);
                    documentPositionDetailSerial.setSerialDueDate(dueDate);
                    documentPositionDetailSerial.setCleanliness(cleanliness);
                    documentPositionDetailSerial.setQuarantine(quarantine);
                    documentPositionDetailSerial.setNote(note);
                    documentPositionDetailSerial.setVariety(newVariety);
                    documentPositionDetailSerial.setCountryCode(countryCode);

                    RequestDocumentPosition reqPositionDetail = new RequestDocumentPosition();

                    reqPositionDetail.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    reqPositionDetail.document_position_detail_id = documentPositionDetailSerial.getId();
                    reqPositionDetail.setSerialDueDate(documentPositionDetailSerial.getSerialDueDate());
                    reqPositionDetail.product_serial_description = documentPositionDetailSerial.getDescription();
                    reqPositionDetail.product_serial_note = documentPositionDetailSerial.getNote();
                    reqPositionDetail.setManufactureDate(documentPositionDetailSerial.getManufactureDate());
                    reqPositionDetail.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                    reqPositionDetail.product_serial_quarantine = documentPositionDetailSerial.isQuarantine();
                    reqPositionDetail.product_serial_variety = documentPositionDetailSerial.getVariety();
                    reqPositionDetail.product_serial_country_code = documentPositionDetailSerial.getCountryCode();
                    // The request carries currentProductId, which is set when a product is shown.
                    reqPositionDetail.id_product = currentProductId;

                    updateProductSerialInformation(reqPositionDetail, documentPositionDetailSerial);
                }
            }
        });
        dialogFragment.show(fragmentManager, "lotInfoDialog");
    }

    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    private void goToPositionNoteActivity() {
        Intent intent = new Intent(this, PickingPositionNoteActivity.class);
        intent.putExtra("DOCUMENT_POSITION", currentPosition);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(intent);
    }

    /****
     * Barkodno polje
     */
    public synchronized void barcodeScannerFired(final String contents, boolean scanned) {
        // Entry point for scanned text, always analysed as GS1. The numbered trace logs mark the
        // scan, stock lookup and push steps in the log.
        Log.e("trace","1. BARCODE");
        barcodeScannerFired(contents, true, scanned);
    }

    /**
     * Records the raw text, marks that a scan happened and parses it. The scanned flag travels on
     * to tell scanned values from typed ones.
     */
    public synchronized void barcodeScannerFired(final String contents, boolean analyseGS1, boolean scanned) {
        userInput = true;
        barcodeFull = contents;
        gs1AnalyseResult = gs1Parser.parse(contents, getApplicationContext());
        AnalyseBarcode(contents, analyseGS1, scanned);
    }


    /**
     * Entry point for an already built GS1, such as the assembler result. The raw text is empty,
     * so paths that look at it see an empty string.
     */
    public synchronized void AnalyseBarcode(GS1 gs1analyse,
                                            boolean analyseGS1, boolean scanned) {

        gs1AnalyseResult = gs1analyse;
        AnalyseBarcode("", analyseGS1, scanned);
    }

    /**
     * Routes a parsed barcode. An SSCC moves a whole unit once source, destination and product are
     * confirmed. Other codes, once all three are confirmed, are first adapted to the product type;
     * then GS1 data runs through the processGS1 stages and anything else goes to the server's
     * product-or-location check.
     */
    private synchronized void AnalyseBarcode(String contents, boolean analyseGS1, boolean scanned) {
        if (gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
            if (locationConfirmed && destinationLocationConfirmed && productConfirmed) {
                // The SSCC is moved only when every product on it at the source location is the
                // current product, or the suggested product when none is confirmed.
                if (requestCheckSSCCAcceptable(gs1AnalyseResult.getSscc(), currentProduct != null ? currentProduct.id : currentSuggestedProduct != null ? currentSuggestedProduct.id : -1,
                        currentSourceLocation.id)) {
                    requestMoveSSCC(gs1AnalyseResult.getSscc(), currentHead.id, currentDestinationLocation.id);
                } else {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_due_to_its_content_message),
                            null, R.drawable.ic_warning_white_48dp, activity, null, null, 0,
                            EnumMessageBoxButtons.MessageBoxButtons.OK);
                    if (!activity.isFinishing())
                        alert.show();
                }
            } else {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_location_and_product_must_be_confirmed),
                        null, R.drawable.ic_warning_white_48dp, activity, null, null, 0,
                        EnumMessageBoxButtons.MessageBoxButtons.OK);
                if (!activity.isFinishing())
                    alert.show();
            }
        } else {
            if (productConfirmed && locationConfirmed && destinationLocationConfirmed) {
                if (!gs1AnalyseResult.isGS1()) {
                    // A plain scan may be another barcode of the same product. The lookup waits on
                    // this thread, and a match with the same id replaces the product data and the
                    // code sent with the push.
                    ResponseProduct product = ProductRequest_Synchronous(contents);
                    if (product != null)
                        if (currentProduct.id == product.id) {
                            currentProduct = product;
                            productCode = product.code;
                        }
                }
                if (analyseGS1 && gs1AnalyseResult.isGS1()) {
                    // With ADD_AMOUNT_IN_GS1_WHEN_SCANNED at 0 the GS1 count is dropped, so later
                    // amount rules ignore it.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 0 && gs1AnalyseResult.getCount() != null)
                        gs1AnalyseResult.setCount(null);
                }

                // Scanning or typing the product code of a type N product is treated as its GTIN,
                // ignoring case.
                if (currentProduct.id_product_type == IFC.ProductType.N && contents.toUpperCase().equals(currentProduct.code.toUpperCase()))
                    gs1AnalyseResult.setGtin(currentProduct.code);

                // Without a GS1 barcode, internal barcode scanning is treated as a fake GS1 match.
                if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                    // For lot products the plain text becomes the lot and for serial products the
                    // serial. A type N product without GTIN gets both match flags cleared; every
                    // other case gets both set.
                    if (!gs1AnalyseResult.isGS1()) {
                        if (currentProduct.id_product_type == IFC.ProductType.K)
                            gs1AnalyseResult.setLot(contents);
                        else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)
                            gs1AnalyseResult.setSerial(contents);
                    }
                    if (currentProduct.id_product_type == IFC.ProductType.N && gs1AnalyseResult.getGtin() == null) {
                        gs1AnalyseResult.setGS1MatchResult(false);
                        gs1AnalyseResult.setGS1FakeMatchResult(false);
                    } else {
                        gs1AnalyseResult.setGS1MatchResult(true);
                        gs1AnalyseResult.setGS1FakeMatchResult(true);
                    }
                } else {
                    // Same rules as the fill branch above; the count worked out here stays local
                    // to this block.
                    BigDecimal count = BigDecimal.ZERO;
                    if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null
                            && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                        count = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                    }
                    if (!gs1AnalyseResult.isGS1()) {
                        if (currentProduct.id_product_type == IFC.ProductType.K)
                            gs1AnalyseResult.setLot(contents);
                        else if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E)
                            gs1AnalyseResult.setSerial(contents);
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

            //GS1 Processing
            if (analyseGS1 && gs1AnalyseResult.isGS1()) {
                // Stages are rebuilt for each GS1: GTIN first, then serial or lot, so the product
                // lookup runs before the serial step.
                gs1ProcessStages.clear();
                if (gs1AnalyseResult.getGtin() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                    productCode = gs1AnalyseResult.getGtin();
                }
                if (gs1AnalyseResult.getSerialOrLot() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);
                }
                // Only the first stage runs now; the GTIN stage continues with the rest through
                // processAfterProductFound.
                if (gs1ProcessStages.size() > 0) {
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                } else if (!gs1AnalyseResult.isFakeGS1()) {
                    // Only results that isFakeGS1 does not flag get the no-relevant-data warning.
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning),
                            null, R.drawable.ic_warning_white_48dp, this, null);
                    if (!isFinishing())
                        alert.show();
                }
            } else {
                // Plain codes, and codes not to be read as GS1, go to the server, which says
                // whether they are a product, a location or neither.
                requestCheckIfProductOrLocation(contents, scanned); //SCANNED or MANUALY
            }
        }
    }

    /**
     * Shows stock of a product across locations for the scan helper. It is skipped while a
     * location dialog has disabled it, while an allocation fixes the locations, or when there is
     * no stock. Picking a row looks up that row's location as source and, when no product is set
     * yet, its product code.
     */
    private void showStockResultsForProduct(ResponseStockForProductList mStockForProductList) {
        if (showStockForLocation && mStockForProductList != null && mReceiveAllocation == null && mStockForProductList.stockList != null && mStockForProductList.stockList.size() > 0) {

            AlertDialogStockListRowClicked rowClicked = product -> {
                requestGetSourceLocation(product.location_code, false, false);
                if (currentProduct == null) {
                    requestGetProduct(null, product.product_code);
                }
            };

            AlertDialog dialog = CommonFunctions.getStockListDialog(activity,
                    mStockForProductList, rowClicked);
            dialog.show();
        }
    }

    /**
     * Runs the first queued GS1 stage and removes it. The GTIN stage looks up the product; the
     * serial stage checks that the serial is allowed, works out the amount and asks for stock
     * data, which books it in onStockDataResponse.
     */
    private synchronized void processGS1(GS1 gs1, List<IFC.GS1ProcessStage> gs1ProcessStages) {
        if (gs1ProcessStages.size() > 0) {
            BigDecimal count = null;
            IFC.GS1ProcessStage currentProcessStage = gs1ProcessStages.get(0);
            gs1ProcessStages.remove(0);
            switch (currentProcessStage) {
                case PROCESS_GTIN:
                    requestGetProduct(null, gs1.getGtin());

                    break;
                case PROCESS_SERIAL:
                    // When every detail is delegated and the scanned serial or lot is not among
                    // them, a serial is mandatory unless SERIAL_NUMBER_IS_OPTIONAL is 1.
                    if (currentPosition.allDetailsDelegated() && !currentPosition.serialOrLOTExists(gs1AnalyseResult.getSerialOrLot(currentProduct.id_product_type)) &&
                            Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_NUMBER_IS_OPTIONAL, getApplicationContext()).getIntValue() != 1) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message),
                                "", R.drawable.ic_warning_white_48dp, activity, null, null, 0,
                                EnumMessageBoxButtons.MessageBoxButtons.OK);
                        if (!activity.isFinishing())
                            alert.show();
                        break;
                    }

                    if (locationConfirmed && destinationLocationConfirmed && productConfirmed && currentProduct.id_product_type != IFC.ProductType.N) {
                        // APPLY amount on it GS1 (1017, 1014, 1015 or 1016)
                        if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                            // Fill to expected: what remains of the expected amount after the
                            // position sum and the detail amount. Expected 10, sum 6 and detail 1
                            // give 3; type S is capped at 1, and nothing left gives no count.
                            count = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount()).subtract(currentPositionDetail.getDetailAmount());
                            if (currentProduct.id_product_type == IFC.ProductType.S && count.compareTo(BigDecimal.ONE) > 0) {
                                count = BigDecimal.ONE;
                            }
                            if (count.compareTo(BigDecimal.ZERO) > 0) {
                                gs1.setCount(count.toPlainString());
                            } else {
                                gs1.setCount(null);
                                count = null;
                            }
                        } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() &&
                                gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null &&
                                CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                            // Otherwise the first matching rule wins: a positive GS1 count, then a
                            // barcode pack above one, then one piece; with none of them set, the
                            // count stays as parsed.
                            count = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                        } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1
                                && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                            count = currentProduct.amount_in_pack_for_barcode;
                        } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                            count = BigDecimal.ONE;
                        }
                        // The chosen amount is written onto gs1AnalyseResult, which
                        // onStockDataResponse reads later.
                        if (count != null) {
                            gs1AnalyseResult.setCount(count.toPlainString());
                        }

                        // Serial products and lot products each search stock on the source
                        // location for their own value; the detail is picked first so the push
                        // updates the right row.
                        if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                            if (gs1AnalyseResult.getSerial() != null) {
                                currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(gs1.getSerial());
                                requestGetStockData(currentProduct.id, currentSourceLocation.id, currentProduct.barcode, gs1.getSerial());
                            }
                        } else if (currentProduct.id_product_type == IFC.ProductType.K) {
                            if (gs1AnalyseResult.getLot() != null) {
                                currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(gs1.getLot());
                                requestGetStockData(currentProduct.id, currentSourceLocation.id, currentProduct.barcode, gs1.getLot());
                            }
                        }
                    }

                    break;
            }
        }

    }

    /**
     * Shows a location in its row. Type 2 locations get the ground title; when opened from the
     * documents list, other locations clear the remembered ground location for their direction.
     * The source also updates currentLocationId and loads stock once the product is known.
     */
    public void updateScreenWithCurrentLocation(ResponseLocation location, IFC.WarehouseMoveLocationType warehouseMoveLocationType) {
        if (location != null) {
            switch (warehouseMoveLocationType) {
                case SOURCE_LOCATION:
                    tvSourceLocationCode.setText(location.barcode);
                    if (location.id_location_type == 2) {
                        tvSourceLocationTitle.setText(R.string.position_details_ground_location);
                        // Remembered here only while the source is already confirmed; the found
                        // handlers store ground locations separately after confirming them.
                        if (locationConfirmed && isWarehouseMovePickingSourceActivity()) {
                            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_SOURCE_LOCATION_BARCODE, location.barcode, activity);
                        }
                    } else {
                        tvSourceLocationTitle.setText(R.string.position_details_common_location);
                        if (isWarehouseMovePickingSourceActivity()) {
                            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_SOURCE_LOCATION_BARCODE, null, activity);
                        }
                    }
                    setActionText();
                    currentLocationId = location.id;
                    if (currentProductId != -1)
                        getStockAmount();
                    break;
                case DESTINATION_LOCATION:
                    tvDestinationLocationCode.setText(location.barcode);
                    if (location.id_location_type == 2) {
                        tvDestinationLocationTitle.setText(R.string.position_details_ground_location);
                        if (destinationLocationConfirmed && isWarehouseMovePickingSourceActivity()) {
                            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_DESTINATION_LOCATION_BARCODE,
                                    location.barcode, activity);
                        }
                    } else {
                        tvDestinationLocationTitle.setText(R.string.position_details_common_location);
                        if (isWarehouseMovePickingSourceActivity()) {
                            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_DESTINATION_LOCATION_BARCODE,
                                    null, activity);
                        }
                    }
                    setActionText();
                    break;
            }
        }
    }

    /**
     * Shows the product's zones for the warehouse of this position: the position's source
     * warehouse when set, else the head's source location. When several entries match, later ones
     * overwrite earlier ones, and a zone without colour gets the default whitish background.
     */
    private void updateScreenWithDefaultProductZones(ResponseProduct productData) {
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_PRODUCT_ZONES, getApplicationContext()).getIntValue() == 1 &&
                currentHead != null && productData != null &&
                productData.productDefaultZoneList != null && !productData.productDefaultZoneList.isEmpty()) {
            tvProductZone1.setVisibility(View.GONE);
            tvProductZone2.setVisibility(View.GONE);
            for (ResponseProductDefaultZone productDefaultZone : productData.productDefaultZoneList) {
                if ((currentPosition.getIdSourceWarehouse() != null && productDefaultZone.getId_location_root() == currentPosition.getIdSourceWarehouse()) ||
                        (currentPosition.getIdSourceWarehouse() == null && productDefaultZone.getId_location_root() == currentHead.location_from_id)) {
                    if (productDefaultZone.getLocation_zone_1() != null) {
                        tvProductZone1.setVisibility(View.VISIBLE);
                        tvProductZone1.setText(productDefaultZone.getLocation_zone_1().getName());
                        int colorBackground = getResources().getColor(R.color.default_whitish);
                        if (productDefaultZone.getLocation_zone_1().getColor() != null) {
                            colorBackground = productDefaultZone.getLocation_zone_1().getColor();
                        }
                        tvProductZone1.setBackgroundColor(colorBackground);
                        // The text colour is chosen from the background through bestContrastColor
                        // so the zone name stays readable.
                        tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(colorBackground));
                    }
                    if (productDefaultZone.getLocation_zone_2() != null) {
                        tvProductZone2.setVisibility(View.VISIBLE);
                        tvProductZone2.setText(productDefaultZone.getLocation_zone_2().getName());
                        int colorBackground = getResources().getColor(R.color.default_whitish);
                        if (productDefaultZone.getLocation_zone_2().getColor() != null) {
                            colorBackground = productDefaultZone.getLocation_zone_2().getColor();
                        }
                        tvProductZone2.setBackgroundColor(colorBackground);
                        tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(colorBackground));
                    }
                }
            }
        }
    }

    /**
     * Picks the next prompt once both locations and the product are set: serial for S and E, lot
     * for K, product for N. Without all three, only a service product changes the prompt.
     */
    private void setActionText() {
        if ((currentSourceLocation != null && currentDestinationLocation != null && currentProduct != null)) {
            if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.K || currentProduct.id_product_type == IFC.ProductType.E) {
                if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.E) {
                    tvAction.setText(R.string.action_scan_serial);
                } else {
                    tvAction.setText(R.string.action_scan_lot);
                }
            } else if (currentProduct.id_product_type == IFC.ProductType.N) {
                tvAction.setText(R.string.action_scan_product);
            }
        } else if (currentProduct != null && currentProduct.id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
            tvAction.setText(R.string.action_service_amount);
        }
    }

    /**
     * Writes done over expected, for example 4/10 when four of ten ordered units are booked.
     */
    private void setTvAmountThisOrderText() {
        tvAmountThisOrder.setText(String.format("%s/%s", CommonFunctions.getFormatedValue(((completePositionSumAmount))), CommonFunctions.getFormatedValue(((currentPosition.getOrdersProductSumExpectedAmount())))));
    }

    /**
     * Shows a product's code, name and optional custom fields and hides the location rows for
     * services. It then marks the product as accepted, so callers that only suggest a product must
     * set the awaiting style afterwards.
     */
    public void updateScreenWithCurrentProduct(ResponseProduct productData) {
        if (productData != null) {
            productClickSearchCode = productData.code;
            tvItemCode.setText(productData.code);
            tvItemName.setText(productData.name);
            // Each custom field setting overrides one text: field 1 the title, field 2 the code
            // and field 3 the name.
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(productData, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()));
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(productData, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()));
            }
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(productData, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()));
            }

            ///Services
            if (productData.id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                // View.INVISIBLE keeps the layout space. Services hide both location rows.
                llSourceLocation.setVisibility(View.INVISIBLE);
                llDestinationLocation.setVisibility(View.INVISIBLE);
            } else {
                llSourceLocation.setVisibility(View.VISIBLE);
                llDestinationLocation.setVisibility(View.VISIBLE);
            }

            // Stock loads only when both ids are known, so whichever of product and location
            // arrives second triggers it.
            currentProductId = productData.id;
            if (currentLocationId != -1)
                getStockAmount();

            updateScreenWithDefaultProductZones(productData);
        }
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
    }

    /**
     * Paints a location row and sets its confirmation flag: accepted is green and confirmed,
     * rejected red, awaiting and focused yellow, default transparent, all of these unconfirmed.
     * Any type other than destination means the source, and accepting the source ends the forced
     * focus on it.
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle style, IFC.WarehouseMoveLocationType locationType) {
        switch (locationType) {
            case DESTINATION_LOCATION:
                switch (style) {
                    case InputAccepted:
                        llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                        destinationLocationConfirmed = true;
                        break;
                    case InputRejected:
                        llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                        destinationLocationConfirmed = false;
                        break;
                    case AwaitingConfirmation:
                    case Focused:
                        llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                        destinationLocationConfirmed = false;
                        break;
                    case Default:
                        llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                        destinationLocationConfirmed = false;
                }

                /* Perceived brightness of the background decides the text colour */
                if (Color.red(((ColorDrawable) llDestinationLocation.getBackground()).getColor()) * 0.299
                        + Color.green(((ColorDrawable) llDestinationLocation.getBackground()).getColor()) * 0.587
                        + Color.blue(((ColorDrawable) llDestinationLocation.getBackground()).getColor()) * 0.114 > 186.0) {
                    // The weights are 0.299 for red, 0.587 for green and 0.114 for blue; pure
                    // yellow (255, 255, 0) gives about 225.9, above 186, so the text turns black,
                    // while pure red gives about 76.2 and white text.
                    tvDestinationLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
                    tvDestinationLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
                } else {
                    tvDestinationLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
                    tvDestinationLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
                }
                break;
            default:
                switch (style) {
                    case InputAccepted:
                        llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                        locationConfirmed = true;
                        setFocusOnSourceLocation = false;
                        break;
                    case InputRejected:
                        llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                        locationConfirmed = false;
                        break;
                    case AwaitingConfirmation:
                    case Focused:
                        llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                        locationConfirmed = false;
                        break;
                    case Default:
                        llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                        locationConfirmed = false;
                }

                /* Perceived brightness of the background decides the text colour */
                if (Color.red(((ColorDrawable) llSourceLocation.getBackground()).getColor()) * 0.299
                        + Color.green(((ColorDrawable) llSourceLocation.getBackground()).getColor()) * 0.587
                        + Color.blue(((ColorDrawable) llSourceLocation.getBackground()).getColor()) * 0.114 > 186.0) {
                    tvSourceLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
                    tvSourceLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
                } else {
                    tvSourceLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
                    tvSourceLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
                }
                break;
        }
    }

    /**
     * Paints the product row and sets productConfirmed with the same colour rules as the location
     * rows.
     */
    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case InputAccepted:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                break;
            case InputRejected:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            case AwaitingConfirmation:
            case Focused:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;
            case Default:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
        }

        /* Relative darkness of the background decides the text colour */
        if (1.0 - (Color.red(((ColorDrawable) llItem.getBackground()).getColor()) * 0.299
                + Color.green(((ColorDrawable) llItem.getBackground()).getColor()) * 0.587
                + Color.blue(((ColorDrawable) llItem.getBackground()).getColor()) * 0.114) / 255.0 < 0.5) {
            // Darkness is one minus brightness over 255, so black text is used when brightness
            // exceeds 127.5; a brightness of 200 gives a darkness of about 0.216 and black text.
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * After a close, goes back to the picking search with request code 11 when the screen was
     * opened from there, else to the documents list, clearing the screens above it.
     */
    private void callDocumentsActivity() {
        if (fromPickingSearch) {
            Intent intent = new Intent(this, PickingSearchActivity.class);
            intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intent, 11);
        } else {
            Intent intent = new Intent(this, WarehouseMovePickingDocumentsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            startActivity(intent);
        }
    }

    /**
     * Resets the prompt and clears the location and product texts without touching the stored
     * objects or the confirmation flags.
     */
    private void clearScannAction() {
        tvAction.setText(getString(R.string.action_scan_location_or_product));
        productClickSearchCode = "";
        tvItemCode.setText("");
        tvItemName.setText("");
        tvSourceLocationCode.setText("");
        tvDestinationLocationCode.setText("");
    }


    /**
     * Products with allow_decimal 0 accept only whole numbers, so 2.5 is refused and 3 accepted;
     * other products accept any amount.
     */
    private boolean checkAllowDecimal(BigDecimal rtAmount) {
        if (currentProduct != null && currentProduct.allow_decimal == 0) {
            return CommonFunctions.isIntegerValue(rtAmount);
        }
        return true;
    }

    /**
     * True when the first detail is saved and the position sum is not zero; several handlers then
     * refuse to swap the location or product.
     */
    private boolean positionHasDetails() {
        return (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null
                && currentPosition.getDocumentPositionDetailsList().size() > 0
                && ((DocumentPositionDetail) currentPosition.getDocumentPositionDetailsList().get(0)).getId() != null
                && currentPosition.getSumAmount() != null && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) != 0);
    }


    /**
     * How far an amount would pass what was ordered, never below zero. It is zero when overshoot
     * is allowed or the position has no picking position. A detail with a fixed serial or lot
     * compares with its own expected amount; otherwise the complete sum minus the detail's old
     * amount plus the new amount is compared with the ordered total.
     */
    private BigDecimal getAmountOvershootForOrderPositionDetail(BigDecimal scannedAmount, String scannedSerial, boolean allowMoreThanExpectedAmount, boolean withinRange) {
        if (allowMoreThanExpectedAmount) {
            return BigDecimal.ZERO;
        }

        if (currentPosition != null && currentPosition.getPickingPositionId() == null) {
            return BigDecimal.ZERO;
        }

        if (scannedAmount != null) {
            BigDecimal rtVisak = BigDecimal.ZERO;

            if (currentPositionDetail != null) {
                if (currentPositionDetail.getUnchangeableSerialOrLot() && currentPositionDetail.getDetailExpectedAmount() != null) {
                    rtVisak = scannedAmount.subtract(currentPositionDetail.getDetailExpectedAmount());
                } else if (completePositionSumAmount != null && currentPositionDetail.getDetailAmount() != null && currentPosition.getOrdersProductSumExpectedAmount() != null) {
                    // Complete 8, detail 3, new 6 and ordered 10 give 8 - 3 + 6 - 10 = 1 over.
                    rtVisak = completePositionSumAmount.subtract(currentPositionDetail.getDetailAmount()).add(scannedAmount).subtract(currentPosition.getOrdersProductSumExpectedAmount());
                }
            }

            // A negative ordered total flips the sign of the overshoot.
            if (currentPosition.getOrdersProductSumExpectedAmount().compareTo(BigDecimal.ZERO) < 0) {
                // For a negative ordered total, the sign is flipped before the result is clamped
                // at zero.
                rtVisak = rtVisak.negate();
            }

            if (!withinRange) {
                // Outside the allowed deviation only the increase over the detail's current amount
                // counts: new 6 on a detail of 4 gives 2.
                rtVisak = scannedAmount.subtract(currentPositionDetail.getDetailAmount());
            }

            if (rtVisak.compareTo(BigDecimal.ZERO) < 0) {
                return BigDecimal.ZERO;
            }

            return rtVisak;
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Starts the close check at most once a second; the server's position list then decides
     * whether closing goes on.
     */
    public void onCloseDocumentClick() {

        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (currentHead != null) {
            requestCheckIfExpectedAmountProcessed(currentHead);
        }
    }

    /**
     * Refuses to close an empty document unless ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED is 1. Otherwise
     * it closes right away when every amount matches, while a mismatch opens a dialog that can
     * close anyway.
     */
    private void checkClosePermissions(ResponseDocumentPositionList pickingList) {
        if (1 != Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED, activity).getIntValue()) {
			/* Closing of empty documents is not allowed */
            if (CommonFunctions.isDocumentEmpty(currentHead, activity)) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.empty_document_close_error), null, R.drawable.ic_warning_white_48dp, activity, null);
                if (!activity.isFinishing() && alertDialog != null) {
                    alertDialog.show();
                }
                return;
            }
        }

        if (isExpectedAmountProcessed(pickingList)) {
            /* Show closing alert and ask for a confirmation */
            showAlert = true;
            closeDocument();
        }
    }

    /**
     * Counts positions that have a picking head or book products and carry an expected amount: a
     * missing sum counts as not processed, a different sum as a mismatch. Both counts go into the
     * warning, which appears unless the message setting turns it off, and choosing close there
     * skips the second confirmation.
     */
    private boolean isExpectedAmountProcessed(ResponseDocumentPositionList pickingList) {
        // A missing list is treated as fully processed.
        if (pickingList == null || pickingList.documentPositionList == null) {
            return true;
        }

        int mismatchCount = 0;
        int notProcessedCount = 0;


        // For example, three such positions with sums 5 of 5, 3 of 4 and none give one mismatch
        // and one not processed.
        for (ResponseDocumentPosition documentPosition : pickingList.documentPositionList) {
            if ((documentPosition.picking_head != null || documentPosition.product_bookkeeping_type_id == IFC.BookkeepingType.PRODUCTS) && documentPosition.expected_amount != null) {
                if (documentPosition.sum_amount != null) {
                    if (documentPosition.sum_amount.compareTo(documentPosition.expected_amount) != 0) {
                        mismatchCount++;
                    }
                } else {
                    notProcessedCount++;
                }
            }
        }

        /* If expected amount mismatches and blocking is active */
        if ((notProcessedCount > 0 || mismatchCount > 0) && CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.DO_NOT_SHOW_MESSAGE_WHEN_AMOUNT_DIFFERENT_THAN_ORDER, this), 0, true)) {
            BlockingAlertDialogBuilder.with(this)
                    .setTitle(getString(R.string.expected_amount_mismatch_title))
                    .setMessage(String.format(getString(R.string.expected_amount_mismatch_message), notProcessedCount, mismatchCount))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.close, (dialog, which) -> {
                        /* Close without asking for another confirmation */
                        showAlert = false;
                        closeDocument();
                    }).show();
            return false;
        }
        return true;
    }

    /**
     * Closes through the final edit screen, or through the legacy calls when this device was
     * switched to them. The new path first waits for a started postal preload to finish through
     * isFinishedLoading, and an interruption of that wait is ignored.
     */
    private void closeDocument() {
        if (currentHead != null) {
            if (!Session.isLegacyCloseMethod(activity)) {
                WebService.runSilent = false;
                /* Close with new APIs */
                try {
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                    }
                } catch (InterruptedException e) {
                    // Ignore exception
                }
                Intent finalEdit = new Intent(activity, FinalEdit.class);
                finalEdit.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                finalEdit.putExtra("DOCUMENT_HEAD", currentHead);
                /* Send the information about the fragility to the FinalEdit */
                finalEdit.putExtra("FRAGILE", fragile);
                // The result arrives in launcher, which returns to the list screen or falls back
                // to the legacy close.
                launcher.launch(finalEdit);
            } else {
                /* Close with legacy APIs */
                if (showAlert && !CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                    // The legacy path asks for confirmation unless an earlier dialog already did
                    // or the close-when-processed preference is on.
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.close_document_message))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.close, (dialog, which) -> startDocumentClosure()).show();
                } else {
                    // Do not show the alert
                    startDocumentClosure();
                }
            }
        }
    }

    /**
     * With SET_NUMBER_OF_PACKAGES at 1, the package count is asked first and the close follows
     * once it is saved; otherwise the document closes at once.
     */
    private void startDocumentClosure() {
        if (Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue() == 1) {
            /* Ask for a number */
            showNumberOfPackagesDialog();
        } else {
            requestCloseDocument(currentHead);
        }
    }


    private void showNumberOfPackagesDialog() {
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            // Starts from the head's stored package count when it is zero or more, else 1. A null
            // result also means 1, and intValue drops any fraction, though decimals are switched
            // off below.
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO, (currentHead.number_of_packages != null && currentHead.number_of_packages > -1) ? new BigDecimal(currentHead.number_of_packages) : BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.ZERO, this, getString(R.string.simple_amount_input_number_of_packages_header), returnValue -> {
                if (returnValue == null) {
                    returnValue = BigDecimal.ONE;
                }
                requestSetNumberOfPackages(currentHead.id, returnValue.intValue());
            }, () -> {
                // Do nothing when cancelled
            });

            simpleAmountInput.isAllowDecimal(false);

            simpleAmountInput.show();
        }
    }

    /**
     * Opens label printing for the current product and passes the detail list along; printSSCC
     * picks the SSCC label.
     */
    private void showPrintLabelActivity(boolean printSSCC) {
        Intent i = new Intent(getApplicationContext(), PrintLabelActivity.class);
        i.putExtra("DOCUMENT_HEAD", currentHead);
        i.putExtra("PRODUCT", currentProduct);
        i.putExtra("PRINT_SSCC", printSSCC);
        if (currentPosition != null) {
            // The cast relies on the position's list being an ArrayList, as the
            // ObservableArrayList created in this file is.
            i.putParcelableArrayListExtra("POSITION_DETAIL_LIST",
                    (ArrayList<? extends Parcelable>) currentPosition
                            .getDocumentPositionDetailsList());
        }
        startActivity(i);
    }

    /**
     * Opens the stock overview for the confirmed source or, failing that, the suggested one. The
     * warehouse follows the same order and ends at the head's source location.
     */
    private void showStockOverviewActivity() {
        Intent stockOverviewIntent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);

        stockOverviewIntent.putExtra("LOCATION", (currentSourceLocation == null) ? currentSuggestedSourceLocation : currentSourceLocation);

        if (currentSourceLocation != null) {
            stockOverviewIntent.putExtra("WAREHOUSE_ID", currentSourceLocation.id_location_root);
        } else if (currentSuggestedSourceLocation != null) {
            stockOverviewIntent.putExtra("WAREHOUSE_ID", currentSuggestedSourceLocation.id_location_root);
        } else {
            stockOverviewIntent.putExtra("WAREHOUSE_ID", currentHead.location_from_id);
        }

        // The confirmed product wins over the suggestion.
        stockOverviewIntent.putExtra("PRODUCT", (currentProduct == null) ? currentSuggestedProduct : currentProduct);
        stockOverviewIntent.putExtra("CUSTOMER_ID", currentHead.customer_id);

        startActivity(stockOverviewIntent);
    }

    private void showStockTransferActivity() {
        Intent stockTransfer = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        stockTransfer.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        stockTransfer.putExtra("WAREHOUSE_ID", currentHead.location_from_id);
        stockTransfer.putExtra("PRODUCT", (currentProduct == null) ? currentSuggestedProduct : currentProduct);
        startActivity(stockTransfer);
    }

    /**
     * Opens help for this screen, keyed by WAREHOUSE_MOVE_PICKING_POSITION_DETAILS.
     */
    private void showHelpActivity() {
        Intent help = new Intent(getApplicationContext(), HelpActivity.class);
        help.putExtra("HELP_FOR_ACTIVITY", "WAREHOUSE_MOVE_PICKING_POSITION_DETAILS");
        startActivity(help);
    }

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    /**
     * Checks a found product before using it. A type K product whose barcode getIsEAN13WeightCode
     * flags, with no lot parsed, is first completed in the GS1 assembler. In service-only mode
     * other products are refused. A product other than the position's is refused once the position
     * has a picking position or saved details; accepted products are shown and the remaining GS1
     * stages continue.
     */
    public void processAfterProductFound(ResponseProduct product) {
        /* Check if product is scale generated */
        if (product != null && product.id_product_type == IFC.ProductType.K && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            // The assembler's result re-enters AnalyseBarcode, so the completed data is analysed
            // from the start.
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
        } else {
            if (allowOnlyService && product.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_services_allowed_warning), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                if (!isFinishing()) {
                    alertDialog.show();
                }
            } else {
                /* If product id exists */
                if (currentPosition.getProductId() != null) {
                    /* Oversee if the product matches the product of the picking item */
                    if (product.id != currentPosition.getProductId().intValue() && (currentPosition.getPickingPositionId() != null || positionHasDetails())) {
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.dialog_product_mismatch), product.code), null, R.drawable.ic_warning_white_48dp, activity, null);
                        if (!activity.isFinishing()) {
                            alertDialog.show();
                        }
                    } else {
                        onProductFound(product);
                        // Continuing the stage queue here runs the serial stage once the product
                        // is in place.
                        processGS1(gs1AnalyseResult, gs1ProcessStages);
                    }
                } else {
                    /* No product id specified */
                    onProductFound(product);
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                }
            }
        }
    }

    private void checkPantheonWarnings(ResponseProduct product) {
        // Check setting for warning about note
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_NOTE_WARNING, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            // The note, description and technical description checks share warningWasShown, so at
            // most one of those popups appears per screen and the first filled text with its
            // setting on wins. The certificate popup has its own flag.
            if (product.note != null && !product.note.equals("")) {
                showWarningDialog(product);
                warningWasShown = true;
            }
        }

        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_DESCRIPTION_WARNING, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            if (product.description != null && !product.description.equals("")) {
                showWarningDialog(product);
                warningWasShown = true;
            }
        }

        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_TECHNICAL_DESCRIPTION_WARNING, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            if (product.technical_description != null && !product.technical_description.equals("")) {
                showWarningDialog(product);
                warningWasShown = true;
            }
        }

        // Check setting for showing a popup that certificate is required for product
        if (Session.getDocumentSetting(IFC.DocumentSetting.PANTHEON_SHOW_CERTIFICATE_WARNING, getApplicationContext()).getIntValue() == 1 && (!certificateWasShown)) {
            if (product.certificate_is_required) {
                // Shown when the product is flagged as needing a certificate and the certificate
                // setting is on.
                showCertificatePopup();
                certificateWasShown = true;
            }
        }
    }

    /**
     * Reminds the worker once per screen when a product lacks weight, or lacks any of length,
     * width or height; a null value and zero both count as missing.
     */
    private void checkOtherWarnings(ResponseProduct product) {
        // Check setting for showing a popup that weight is required for product
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_WEIGHT_WARNING, getApplicationContext()).getIntValue() == 1 && (!weightWarningWasShown)) {
            if (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0) {
                showWeightPopup();
                weightWarningWasShown = true;
            }
        }

        // Check setting for showing a popup that dimensions are required for product
        if (Session.getDocumentSetting(IFC.DocumentSetting.SHOW_DIMENSION_WARNING, getApplicationContext()).getIntValue() == 1 && (!dimensionWarningWasShown)) {
            if (product.length == null || product.length.compareTo(BigDecimal.ZERO) == 0 ||
                product.width == null || product.width.compareTo(BigDecimal.ZERO) == 0 ||
                product.height == null || product.height.compareTo(BigDecimal.ZERO) == 0) {
                showDimensionPopup();
                dimensionWarningWasShown = true;
            }
        }
    }

    /**
     * Information popups share one pattern: show unless the screen is finishing, then sound and
     * vibrate when the worker enabled sound notifications.
     */
    private void showCertificatePopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing())
            alertDialog.show();

        if (CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);
    }

    private void showWarningDialog(ResponseProduct product) {
        // Yes opens the product information screen for this product; cancel does nothing.
        AlertDialogMessageInterface admiPositive = message -> requestShowProductInfo(product);
        AlertDialogMessageInterface admiNegative = message -> {};

        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning), null, R.drawable.ic_help_outline_white_48dp, activity, admiPositive, admiNegative, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
        if(!activity.isFinishing())
            alertDialog.show();
    }

    private void showWeightPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing())
            alertDialog.show();

        if (CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);
    }

    private void showDimensionPopup() {
        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!activity.isFinishing())
            alertDialog.show();

        if (CommonFunctions.getSoundNotificationsPreference(activity))
            CommonFunctions.playSoundAndVibrate(activity);
    }

    /**
     * Finds the first detail that has an id and no SSCC code.
     *
     * @param documentPositionDetails details to search
     * @return the found detail, or a new empty detail if none matches
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> documentPositionDetails) {
        if (documentPositionDetails != null) {
            for (DocumentPositionDetail documentPositionDetail : documentPositionDetails) {
                //return detail with '' SSCC code
                if (documentPositionDetail.getSSCCCode() == null || documentPositionDetail.getSSCCCode().isEmpty()) {
                    // Details not yet saved are skipped, so only a saved detail is returned; when
                    // none qualifies, the caller gets a new empty detail.
                    if (documentPositionDetail.getId() != null) {
                        return documentPositionDetail;
                    }
                }
            }
        }
        return new DocumentPositionDetail();
    }

    /**
     * Refreshes the type N list after a save or delete: removes the deleted detail if any, drops
     * the first zero-amount detail, rebuilds the SSCC rows, picks the plain detail as current and
     * recalculates the amount on this location.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId(), idDetailDeleted)) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
        }
        // Remove the first detail with 0 amount
        for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
            // Objects.equals on BigDecimal compares scale too, so only a zero with the scale of
            // BigDecimal.ZERO, such as 0 and not 0.00, matches here.
            if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break;
            }
        }

        // Rows with an SSCC code are shown as SSCC rows and others as plain rows, sorted by view
        // type.
        ObservableList<DocumentPositionItemSSCC> observableSSCCList = new ObservableArrayList<>();
        for (DocumentPositionDetail documentPositionDetail : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC documentPositionItemSSCC = new DocumentPositionItemSSCC();
            documentPositionItemSSCC.setAmount(documentPositionDetail.getDetailAmount());
            documentPositionItemSSCC.setSSCCCode(documentPositionDetail.getSSCCCode());

            // if position has sscc code
            if (documentPositionDetail.getSSCCCode() != null && !documentPositionDetail.getSSCCCode().isEmpty()) {
                documentPositionItemSSCC.setViewType(ViewType.SSCC.getValue());
            } else {
                documentPositionItemSSCC.setViewType(ViewType.NONE.getValue());
            }
            observableSSCCList.add(documentPositionItemSSCC);
            // The list is sorted and a new adapter is set on each pass, so after the loop the view
            // shows all rows in sorted order.
            Collections.sort(observableSSCCList, (s1, s2) -> Integer.compare(s1.getViewType(), s2.getViewType()));
            DocumentPositionsItemsRecyclerAdapter dprva = new DocumentPositionsItemsRecyclerAdapter(activity, observableSSCCList);
            itemStub.rvPosSSCC.setAdapter(dprva);
        }

        if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }

        // The list is hidden when empty or when it holds just one plain row.
        if (observableSSCCList.isEmpty() || (observableSSCCList.size() == 1 && observableSSCCList.get(0).getViewType() == ViewType.NONE.getValue()))
            itemStub.rvPosSSCC.setVisibility(View.GONE);
        else
            itemStub.rvPosSSCC.setVisibility(View.VISIBLE);

        // The amount shown in the stub comes from the details on this location, not from the
        // position sum.
        currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
        CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, true, activity);
    }

    //searches stock for product
    private void requestGetStockForProduct(int productId) {
        // Loads stock of a product in the head's source warehouse, waiting on this thread. A
        // single service row loads the product directly; any other result goes to the stock list
        // dialog.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Map<String, String> fields = new HashMap<>();
            if (currentHead != null)
                if (currentHead.location_from_id != null)
                    fields.put("warehouse_id", String.valueOf(currentHead.location_from_id));
            fields.put("product_id", String.valueOf(productId));

            Future<ResponseStockForProductList> future = executor.submit(() -> {
                RestMasterInterface webService = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseStockForProductList> response = webService.getProductStockScanHelper(fields).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return null;
                else
                    return response.body();
            });

            final ResponseStockForProductList stockForProductList = future.get();
            if (stockForProductList != null) {
                if (stockForProductList.stockList != null && stockForProductList.stockList.size() == 1 && stockForProductList.stockList.get(0).id_bookkeeping_type == IFC.BookkeepingType.SERVICES) {
                    requestGetProduct(productId, null);
                } else
                    showStockResultsForProduct(stockForProductList);
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Sends edited lot information and waits for the answer; only a true answer refreshes the lot
     * row, and errors show the failure message.
     */
    private void updateProductSerialInformation(RequestDocumentPosition requestDocPos, DocumentPositionDetail documentPositionDetailSerial) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> future = executor.submit(() -> {
                RestInterface webService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseBoolean> response = webService.updateProductSerialInformation(requestDocPos).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return null;
                else
                    return response.body();
            });

            final ResponseBoolean responseBoolean = future.get();
            if (responseBoolean != null)
                if (responseBoolean.boolVal) {
                    lotStub.listAdapter.updateItem(documentPositionDetailSerial);
                }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Looks up a scanned or typed source location in the head's source warehouse, waiting on this
     * thread. A location that is not its own root and has root_blockade 1 is refused. A location
     * other than the navigated one is refused once the position has an amount and the source is
     * confirmed; otherwise it is accepted and serials not delegated are cleared.
     */
    public void requestGetSourceLocation(String barcode, boolean scanned, boolean firstLoad) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseLocation> future = executor.submit(() -> {
                RestMasterInterface webService = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseLocation> response = webService.getLocation(currentHead.location_from_id, barcode, null, IFC.getWiFi_RSSI(), null).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode) || response.body() == null)
                    return null;
                else
                    return response.body();
            });

            final ResponseLocation response = future.get();
            if (response != null) {
                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response, activity, getApplicationContext())) {
                    if (response.id != response.id_location_root && response.root_blockade == 1) {
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.location_is_blocked_title)
                                .setMessage(R.string.location_is_blocked_message)
                                .setPositiveButton(R.string.ok, (dialog, which) -> showStockForLocation = true)
                                .show();
                        // The flag stays false until the dialog's OK, so a stock list cannot open
                        // over it.
                        showStockForLocation = false;
                    } else if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response, activity, getApplicationContext())) {
                        // if doc pos's location does not match location from barcode
                        if (currentPosition != null && currentPosition.getIdLocationNavigated() != null &&
                            response.id != currentPosition.getIdLocationNavigated() && !isLocationConfirmedByUser) {
                            // a confirmed location with an amount on the position cannot be changed
                            if (currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) != 0 && locationConfirmed) {
                                new AlertDialog.Builder(activity)
                                        .setTitle(R.string.dialog_change_navigated_location_title)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> showStockForLocation = true)
                                        .show();
                                showStockForLocation = false;
                            } else {
                                // Once the worker has chosen a location, later scans skip the
                                // navigated-location comparison.
                                isLocationConfirmedByUser = true;
                                onSourceLocationFound(response, scanned, firstLoad);
                                if (currentPosition.getIdProductType() != IFC.ProductType.N) {
                                    // Details that are not delegated are removed for lot and
                                    // serial products and their list is redrawn.
                                    currentPosition.ClearAllNonDelegatedSerials();
                                    if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                                        lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
                                    } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E)
                                        serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
                                }
                            }
                        } else {
                            isLocationConfirmedByUser = true;
                            // A matching location is passed as not first load, and the destination
                            // row is set to awaiting when no destination exists yet.
                            onSourceLocationFound(response, scanned, false);
                            if (currentDestinationLocation == null)
                                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                        }
                    } else
                        showStockForLocation = false;
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Looks up a destination in the head's target warehouse without blocking; a blocked location
     * gets the same dialog as a source, and an allowed one goes to onDestinationLocationFound.
     */
    public void requestGetDestinationLocation(String barcode, boolean scanned) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(currentHead.location_to_id, barcode, null, IFC.getWiFi_RSSI(), null)
                .enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLocation> call, @NonNull Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode) || response.body() == null)
                    return;

                if (response.body().id != response.body().id_location_root && response.body().root_blockade == 1) {
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.location_is_blocked_title)
                            .setMessage(R.string.location_is_blocked_message)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                } else if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext()))
                    onDestinationLocationFound(response.body(), scanned);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLocation> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Loads a location by id and hands it to the found handler for the given direction, with the
     * first-load and scanned flags passed through.
     */
    public void requestGetLocationById(int idLocation, IFC.WarehouseMoveLocationType locationType, boolean firstLoad, boolean scanned) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(null, null, idLocation, IFC.getWiFi_RSSI(), null)
                .enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLocation> call, @NonNull Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return;

                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                    switch (locationType) {
                        case DESTINATION_LOCATION:
                            onDestinationLocationFound(response.body(), scanned);
                            break;
                        default:
                            onSourceLocationFound(response.body(), scanned, firstLoad);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLocation> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Looks up a proposed location by barcode in the warehouse for its direction and shows it as a
     * suggestion.
     */
    public void requestGetSuggestedLocation(String barcode, IFC.WarehouseMoveLocationType locationType) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(locationType == IFC.WarehouseMoveLocationType.SOURCE_LOCATION ? currentHead.location_from_id : currentHead.location_to_id, barcode, null, IFC.getWiFi_RSSI(), null)
                .enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLocation> call, @NonNull Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return;
                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                    onSuggestedLocationFound(response.body(), locationType);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLocation> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Same as requestGetSuggestedLocation but by location id, used for allocated and navigated
     * locations.
     */
    public void requestGetSuggestedLocationByLocationId(int idLocation, IFC.WarehouseMoveLocationType locationType) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(null, null, idLocation, IFC.getWiFi_RSSI(), null)
                .enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(@NonNull Call<ResponseLocation> call, @NonNull Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return;
                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                    onSuggestedLocationFound(response.body(), locationType);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseLocation> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Shows a proposed location. When it is the remembered ground location it is taken as
     * confirmed; otherwise it waits for confirmation in the suggested field. The details are
     * reloaded for the new location pair either way.
     */
    private void onSuggestedLocationFound(ResponseLocation responseLocation, IFC.WarehouseMoveLocationType locationType) {
        updateScreenWithCurrentLocation(responseLocation, locationType);

        if (locationType == IFC.WarehouseMoveLocationType.SOURCE_LOCATION) {
            // A null remembered value never matches, so with no ground location stored the
            // proposal always waits.
            if (responseLocation.barcode.equals(getGroundLocation(IFC.WarehouseMoveLocationType.SOURCE_LOCATION))) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                currentSourceLocation = responseLocation;
            } else {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                currentSuggestedSourceLocation = responseLocation;
            }
        } else {
            if (responseLocation.barcode.equals(getGroundLocation(IFC.WarehouseMoveLocationType.DESTINATION_LOCATION))) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                currentDestinationLocation = responseLocation;
            } else {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                currentSuggestedDestinationLocation = responseLocation;
            }
        }

        getDetailsIfExist();
    }

    /**
     * Looks up products by id or barcode, waiting on this thread. One match is processed at once
     * along with its warnings; several open a picker, and the raw barcode is dropped so it is not
     * sent with whichever product is picked. No match does nothing.
     */
    private void requestGetProduct(Integer value, final String barcode) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseProductList responseProductList = executor.submit(new Callable<ResponseProductList>() {
                @Override
                public ResponseProductList call() throws IOException {

                    RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", WarehouseMovePickingPositionDetailsActivity.this);
                    Call<ResponseProductList> responseProductListCall = restMasterInterface.getProducts(value, currentHead.location_from_id, barcode, null,0);

                    Response<ResponseProductList> responseProductListResponse = responseProductListCall.execute();

                    if (CommonFunctions.requestIsErrorJson(activity, responseProductListResponse, barcode))
                        return null;

                    ResponseProductList responseProductList = responseProductListResponse.body();

                    if (responseProductList != null) {
                        return responseProductList;
                    }

                    return null;
                }
            }).get();

            if (responseProductList != null) {
                if (responseProductList.productList.size() == 1)
                {
                    processAfterProductFound(responseProductList.productList.get(0));
                    checkPantheonWarnings(responseProductList.productList.get(0));
                    checkOtherWarnings(responseProductList.productList.get(0));
                }
                else if (responseProductList.productList.size() > 1) {
                    barcodeFull = null;
                    AlertDialogProductListRowClicked crca = selectedProduct -> {
                        processAfterProductFound(selectedProduct);
                        checkPantheonWarnings(selectedProduct);
                        checkOtherWarnings(selectedProduct);
                    };
                    AlertDialog alertDialog = CommonFunctions.getProductListDialog(activity, responseProductList, crca);
                    alertDialog.show();
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * This is the same lookup as requestGetProduct, but only an exact single match is used.
     * Several matches are ignored here, while requestGetSuggestedProductAsync offers a picker for
     * them.
     */
    private void requestGetSuggestedProduct(Integer value, final String barcode) {
        // Waits on this thread in the same way as requestGetProduct.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseProductList responseProductList = executor.submit(new Callable<ResponseProductList>() {
                @Override
                public ResponseProductList call() throws IOException {
                    RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", WarehouseMovePickingPositionDetailsActivity.this);
                    Call<ResponseProductList> responseProductListCall = restMasterInterface.getProducts(value, currentHead.location_from_id, barcode, null,0);

                    Response<ResponseProductList> responseProductListResponse = responseProductListCall.execute();

                    if (CommonFunctions.requestIsErrorJson(activity, responseProductListResponse, barcode))
                        return null;

                    if (responseProductListResponse.body() != null) {
                        return responseProductListResponse.body();
                    }
                    return null;
                }
            }).get();

            if (responseProductList != null) {
                if (responseProductList.productList.size() == 1)
                    onSuggestedProductFound(responseProductList.productList.get(0));
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Order matters: updateScreenWithCurrentProduct marks the product accepted, so the awaiting
     * style must follow it. The product is stored in currentSuggestedProduct, leaving
     * currentProduct unchanged.
     */
    private void onSuggestedProductFound(ResponseProduct responseProduct) {
        updateScreenWithCurrentProduct(responseProduct);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        updateScreenWithProductDefaultLocation(responseProduct);
        changeViewStub(responseProduct.id_product_type);
        currentSuggestedProduct = responseProduct;

        checkPantheonWarnings(responseProduct);
        checkOtherWarnings(responseProduct);
    }

    /**
     * Asynchronous variant of the suggestion lookup; it passes null as the last argument where the
     * blocking lookups pass 0.
     */
    private void requestGetSuggestedProductAsync(Integer value, final String barcode) {
        RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseProductList> responseProductListCall = restMasterInterface.getProducts(value, currentHead.location_from_id, barcode, null,null);
        responseProductListCall.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode))
                    return;

                if (response.body() != null) {
                    if (response.body().productList.size() == 1)
                        onSuggestedProductFound(response.body().productList.get(0));
                    else if (response.body().productList.size() > 1) {
                        AlertDialogProductListRowClicked crca = selectedProduct -> onSuggestedProductFound(selectedProduct);
                        AlertDialog alertDialog = CommonFunctions.getProductListDialog(activity, response.body(), crca);
                        alertDialog.show();
                    }
                }
            }

            // Local copy of the outer handler with the same steps in the same order.
            private void onSuggestedProductFound(ResponseProduct responseProduct) {
                updateScreenWithCurrentProduct(responseProduct);
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                updateScreenWithProductDefaultLocation(responseProduct);
                changeViewStub(responseProduct.id_product_type);
                currentSuggestedProduct = responseProduct;

                checkPantheonWarnings(responseProduct);
                checkOtherWarnings(responseProduct);
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Opens product information, prefixed with document, worker and version rows when the session
     * has a menu and a worker. A missing product or code shows a notice instead.
     */
    public void requestShowProductInfo(ResponseProduct product) {
        if (activity == null)
            return;

        if (product == null || product.code == null) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show),
                    null, R.drawable.ic_warning_white_48dp, activity, null);

            if (!activity.isFinishing())
                alertDialog.show();

            return;
        }

        final InfoElementList infoElementList = new InfoElementList();
        if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
            infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(getApplicationContext()).getTitle()).setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
            infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
            infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_version)).setInfoValue(Session.getVersion(getApplicationContext())));
        }

        RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity);
        Call<ResponseProductInfo> productInfoCall = restMasterInterface.getProductInfo(product.id);

        productInfoCall.enqueue(new Callback<ResponseProductInfo>() {
            @Override
            public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null) {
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
     * Asks the server what a code is; the answer goes to onCheckIfProductOrLocation with an empty
     * serial and due date.
     */
    private void requestCheckIfProductOrLocation(String value, final boolean scanned) {
        RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseProductOrLocation> responseProductOrLocationCall = restMasterInterface.checkIfProductOrLocation(value);

        responseProductOrLocationCall.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null)
                    onCheckIfProductOrLocation(response.body(), "", "", scanned);
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Deletes the given details. Only ids known to the server are sent; if there are none, the
     * checked rows are just removed from both stubs and the default menu comes back. The ids sent
     * are kept for the reply handler.
     */
    public void requestDeleteSerials(final Set<DocumentPositionDetail> set) {

        final RequestDocumentPositionDetailIds requestDocumentPositionDetailIds = new RequestDocumentPositionDetailIds();

        Set<Integer> pdIds = new HashSet<>();

        for (DocumentPositionDetail pd : set) {
            if (pd.getId() != null)
                pdIds.add(pd.getId());
        }

        // Cleared before the check so an earlier delete's ids never reach the next reply.
        currentDeleteDetailsIds.clear();

        // Nothing saved on the server: only drop the selected rows locally
        if (pdIds.isEmpty()) {

            if (lotStub != null) {
                if (lotStub.listAdapter != null) {
                    lotStub.listAdapter.removeSelected();
                }
            }
            if (serialStub != null) {
                if (serialStub.listAdapter != null) {
                    serialStub.listAdapter.removeSelected();
                }
            }
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
            return;
        }

        currentDeleteDetailsIds = pdIds;
        requestDocumentPositionDetailIds.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        requestDocumentPositionDetailIds.documentPositionDetailIds.addAll(pdIds);

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        Call<ResponseDocumentPositionDetail> rcg = restInterface.deletePickingPositionDetails(requestDocumentPositionDetailIds);
        rcg.enqueue(new Callback<ResponseDocumentPositionDetail>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                ResponseDocumentPositionDetail responseDocumentPositionDetail = response.body();

                if (responseDocumentPositionDetail != null) {
                    onDeletePositionDetailsResponse(responseDocumentPositionDetail);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Loads every position of the document so the close check can compare sums with expected
     * amounts.
     */
    public void requestCheckIfExpectedAmountProcessed(ResponseDocumentHead currentHead) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        Call<ResponseDocumentPositionList> responseDocumentPositionListCall = restInterface.getIssuePickingDocumentPositionList(currentHead.id, false, null, null);

        responseDocumentPositionListCall.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null) {
                    checkClosePermissions(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * After a completed position, asks whether the whole document matches its orders: yes closes
     * it, no moves to the next position when the go-forward preference is on.
     */
    public void requestIsDocumentExactlyProcessed(ResponseDocumentHead currentHead) {
        if (currentHead == null)
            return;

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> responseBooleanCall = restInterface.isDocumentExactlyProcessed(currentHead.id);

        responseBooleanCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null) {
                    if (response.body().boolVal) {
                        showAlert = true;
                        closeDocument();
                    } else if (CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed"))
                        callPositionNavigation(1, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Saves the package count on the head and closes the document when the server answers true.
     */
    public void requestSetNumberOfPackages(int headId, int numberOfPackages) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> responseBooleanCall = restInterface.setNumberOfPackagesOnDocumentHead(headId, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());
        responseBooleanCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null && response.body().boolVal) {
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
     * Legacy close; a true answer returns to the list screen.
     */
    public void requestCloseDocument(ResponseDocumentHead responseDocumentHead) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> responseBooleanCall = restInterface.closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), responseDocumentHead.id, 0);
        responseBooleanCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() != null && response.body().boolVal) {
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
     * Pushes an amount without serial, due date or lot, as used by the item stub.
     */
    public void requestCreateNewDocumentPosition(final BigDecimal newAmount, String barcode) {
        requestCreateNewDocumentPosition(newAmount, barcode, null, null, null);
    }

    /**
     * Checks run before any amount is sent: head, product and, except for services, destination
     * must exist; an expired due date is refused or confirmed; a serial outside the delegated set
     * is refused when serials are mandatory. Whatever passes goes on to checkOvershoot.
     */
    public void requestCreateNewDocumentPosition(final BigDecimal newAmount, String barcode, final String serial, final Date dueDate, final String lot) {
        if (currentHead == null || currentProduct == null || (currentDestinationLocation == null && currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES)) {

            AlertDialog alertDialog = null;
            // Only the two named causes get a message; a missing head returns silently.
            if (currentDestinationLocation == null)
                alertDialog = CommonFunctions.getAlertWithMessage( getString(R.string.destination_location_missing_message),
                    null, R.drawable.ic_warning_white_48dp, this, null);
            else if (currentProduct == null)
                alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.stock_transfer_move_product_not_selected), null, R.drawable.ic_warning_white_48dp, this, null);

            if (!isFinishing() && alertDialog != null)
                alertDialog.show();
            return;
        }

        // This flag only records whether the due date check let the entry through.
        boolean positiveOvershoot = true;

        // Expired due date: setting 2 asks for confirmation, any other positive value blocks the entry
        if (dueDate != null) {
            // Dates that isAfterPantheonMinDate rejects count as no date and skip the expiry
            // check.
            if (CommonFunctions.isAfterPantheonMinDate( dueDate)) {
                int result = Session.getDocumentSetting(IFC.DocumentSetting.CHECK_IF_SERIAL_DUE_DATE_EXPIRED, getApplicationContext()).getIntValue();

                if (result > 0) {
                    // Setting 2 lets the worker confirm an expired date; any other positive value
                    // refuses it with BLX_67. Refusing clears the pending item amount in both
                    // cases.
                    if (CommonFunctions.compareDatePart(dueDate, new Date()) < 0) {
                        positiveOvershoot = false;
                        if (result == 2) {
                            BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.serial_due_date_expired_warning))
                                    .setPositiveButton(R.string.yes, (dialogInterface, which) -> {
                                        checkOvershoot(newAmount, barcode, serial, dueDate, lot, null, null, null);
                                    })
                                    .setNegativeButton(R.string.no, (dialogInterface, which) -> {
                                        diffAmount = BigDecimal.ZERO;
                                        if (itemStub != null)
                                            itemStub.clearAmountCounter();
                                    }).show();
                        }
                        else {
                            diffAmount = BigDecimal.ZERO;
                            if (itemStub != null)
                                itemStub.clearAmountCounter();
                            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_67), null, R.drawable.ic_lock_white_48dp, this, null);

                            if (!isFinishing())
                                alertDialog.show();
                        }
                        return;
                    }
                }
            }
        }

        // Mandatory serial: every detail is delegated, the serial is not among them and
        // SERIAL_NUMBER_IS_OPTIONAL is 0.
        if (positiveOvershoot && serial != null && !serial.isEmpty() && currentPosition.allDetailsDelegated() && !currentPosition.serialOrLOTExists(serial)
                && Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_NUMBER_IS_OPTIONAL, getApplicationContext()).getIntValue() == 0)
        {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing())
                alertDialog.show();
        }
        else {
            if (positiveOvershoot)
                checkOvershoot(newAmount, barcode, serial, dueDate, lot, null, null, null);
        }


    }

    /**
     * Returns false only when some detail has a fixed serial or lot and the barcode equals none of
     * the details' serials.
     */
    private boolean isSerialAllowed(String barcode){
        boolean areThereSerialPositions = false;
        boolean isBarcodeInTheAllowedList = false;

        for(DocumentPositionDetail documentPositionDetail: currentPosition.getDocumentPositionDetailsList()){
            // check if any detail has an unchangeable serial or lot
            if(documentPositionDetail.getUnchangeableSerialOrLot() != null && documentPositionDetail.getUnchangeableSerialOrLot()){
                    areThereSerialPositions = true;
            }
            // look for the barcode among the serials of the details
            if(documentPositionDetail.getSerial() != null && barcode.equals(documentPositionDetail.getSerial())){
                isBarcodeInTheAllowedList = true;
            }
        }

        if(areThereSerialPositions && !isBarcodeInTheAllowedList){

            return false;

        } else {

            return true;

        }
    }

	/**
	 * Decides whether an amount may be pushed. With the deviation check on, an amount inside the
	 * deviation or below the expected amount never overshoots. Otherwise a positive overshoot
	 * either offers to book up to the order, refuses with BLX_70, or reports that the expected
	 * amount is reached; without overshoot the amount is pushed unchanged.
	 */
	private void checkOvershoot(final BigDecimal newAmount,
								String barcode, String serial, final Date dueDate,
								final String serialLot, String lot,ResponseStock responseStock, Boolean manualClick) {

		final boolean allowMoreThanOrderedAmountInput = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, getApplicationContext()).getIntValue() == 1;
		boolean isQuantityWithinAllowedDeviation = true;
		final boolean isQuantityWithinAllowedDeviationCheckEnabled =
				Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_PRODUCT_QUANTITY_DEVIATION, getApplicationContext()).getIntValue() == 1;
		if (isQuantityWithinAllowedDeviationCheckEnabled) {
			isQuantityWithinAllowedDeviation = CommonFunctions.isQuantityWithinAllowedDeviation(currentPosition.getExpectedAmount(), newAmount, currentProduct.allowed_quantity_deviation);
		}
		// True when the new amount is below the position's expected amount, so lowering an amount
		// passes under the deviation check.
		Boolean allowModificationOnOvershootForQuanityToUpdated = newAmount.compareTo(currentPosition.getExpectedAmount()) == -1;
		final Boolean isManualClick = manualClick != null ? manualClick : false;

		final BigDecimal overshoot = isQuantityWithinAllowedDeviationCheckEnabled && (isQuantityWithinAllowedDeviation || allowModificationOnOvershootForQuanityToUpdated)
			? BigDecimal.ZERO
			: getAmountOvershootForOrderPositionDetail(newAmount, serial, allowMoreThanOrderedAmountInput, isQuantityWithinAllowedDeviation);

		// A negative overshoot counts as well, but only when negative amounts are allowed and the
		// ordered total is negative.
		if(overshoot.compareTo(BigDecimal.ZERO) > 0 || (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, getApplicationContext()).getIntValue() == 1 && currentPosition.getOrdersProductSumExpectedAmount().compareTo(BigDecimal.ZERO) < 0 && overshoot.compareTo(BigDecimal.ZERO) < 0)) {

			// While the position is below the ordered total and not covered by the deviation
			// check, part of the amount can still be booked.
			if (currentPosition.getSumAmount().compareTo(currentPosition.getOrdersProductSumExpectedAmount()) < 0 && (!isQuantityWithinAllowedDeviationCheckEnabled || !isQuantityWithinAllowedDeviation)) {

				// Over the expected amount, outside the deviation and without permission to exceed
				// the order: the amount is refused with BLX_70 and the pending item amount
				// cleared.
				if (!allowMoreThanOrderedAmountInput && !isQuantityWithinAllowedDeviation && (newAmount.compareTo(currentPosition.getExpectedAmount()) == 1)) {

					BlockingAlertDialogBuilder
						.with(this)
						.setMessage(getString(R.string.BLX_70))
						.setPositiveButton(R.string.ok, (dialog, which) -> {
							diffAmount = BigDecimal.ZERO;
							if (itemStub != null) itemStub.clearAmountCounter();
						})
						.setOnDismissListener(dialog -> {
							diffAmount = BigDecimal.ZERO;
							if (itemStub != null) itemStub.clearAmountCounter();
						})
						.show();

				} else {

					// OK books the amount minus the overshoot, so a new amount of 12 with an
					// overshoot of 2 books 10.
					BlockingAlertDialogBuilder
						.with(this)
						.setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message))
						.setPositiveButton(R.string.ok, (dialog, which) -> executePushMessage(newAmount.subtract(overshoot),
							barcode, serial, dueDate, serialLot, lot, responseStock, isManualClick))
						.setOnDismissListener(dialog -> {
							diffAmount = BigDecimal.ZERO;
							if (itemStub != null) itemStub.clearAmountCounter();
						})
						.show();
				}

			} else {

				// The ordered total is already reached, so nothing is booked and the pending
				// amount is dropped.
				AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.picking_position_details_expected_amount_reached_message), null, R.drawable.ic_lock_white_48dp, this, null);

				if (!isFinishing()) {
					dialog.show();
				}

				diffAmount = BigDecimal.ZERO;
				if (itemStub != null) itemStub.clearAmountCounter();
			}
		} else {

			executePushMessage(newAmount, barcode, serial, dueDate, serialLot, lot, responseStock, isManualClick);
		}
	}

	/**
	 * Type N amounts wait one second and only the latest is sent; other types are sent at once.
	 * Three taps within a second therefore give one push of the last amount.
	 */
	public void executePushMessage(BigDecimal newAmount, String barcode, String serial, final Date dueDate,
								   final String serialLot, String lot,ResponseStock responseStock, Boolean manualClick){

		if(currentProduct.id_product_type == IFC.ProductType.N) {

			if (scheduledFuture != null) {

				scheduledFuture.cancel(false);

			}

			// The delayed task reads latestValue when it runs, not the amount captured here, so
			// the newest amount wins.
			latestValue = newAmount;

			// The task posts the push back to the UI thread, where the push waits for the server.
			Thread sayReadyForPayload = new Thread(() -> activity.runOnUiThread(() -> pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot, lot, responseStock, manualClick)));

			scheduledFuture = scheduleTaskExecutor.schedule(sayReadyForPayload, 1000L, TimeUnit.MILLISECONDS);

		} else {

			pushPositionMessageToServer(newAmount, barcode, serial, dueDate, serialLot, lot, responseStock, manualClick);
		}
	}

	/**
	 * Sends one amount for the current detail after local checks: multiples of the first or second
	 * pack size depending on LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES, decimals, and zero for lot or
	 * serial products, which deletes the detail instead. The reply is merged into the position,
	 * queued item steps are replayed, and the pending state is reset afterwards.
	 */
	private void pushPositionMessageToServer(final BigDecimal newAmount, String barcode, String serial, final Date dueDate,
											 final String serialLot, String lot,ResponseStock responseStock, Boolean manualClick){

		Log.e("trace", "3. PUSH");

		doneSendingAddAmountRequest = false;
		// Setting 1 requires a multiple of the product pack, except for serial products: pack 6
		// with amount 10 leaves 4 and is refused, while amount 12 passes.
		if(Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES,getApplicationContext()).getIntValue() == 1
			&& currentProduct.id_product_type != IFC.ProductType.S
			&& currentProduct.amount_in_pack_for_product != null
			&& currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0
			&& newAmount.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0){

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error),
						currentProduct.amount_in_pack_for_product), null, R.drawable.ic_warning_white_48dp, activity, null).show();
				}
			});

			if(itemStub != null) itemStub.clearAmountCounter();
			diffAmount = BigDecimal.ZERO;

			doneSendingAddAmountRequest = true;
			itemStubOnChangeAmountBuffer.clear();
			return;
		}
		else if(Session.getDocumentSetting(IFC.DocumentSetting.LIMIT_AMOUNT_ON_POSITION_BY_PACKAGES,getApplicationContext()).getIntValue() == 2
			&& currentProduct.id_product_type != IFC.ProductType.S
			&& currentProduct.amount_in_pack_for_product_2 != null
			&& currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0
			&& newAmount.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0){

			// Setting 2 applies the same rule with the second pack size.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error_2),
						currentProduct.amount_in_pack_for_product_2), null, R.drawable.ic_warning_white_48dp, activity, null).show();
				}
			});

			if(itemStub != null) itemStub.clearAmountCounter();
			diffAmount = BigDecimal.ZERO;

			doneSendingAddAmountRequest = true;
			itemStubOnChangeAmountBuffer.clear();
			return;
		}
		else if(!checkAllowDecimal(newAmount)){

			// Decimal amounts are refused for whole-number products before any request is made.
			AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);

			if(!isFinishing()) dialog.show();

			diffAmount = BigDecimal.ZERO;
			if(itemStub != null) itemStub.clearAmountCounter();

			doneSendingAddAmountRequest = true;
			itemStubOnChangeAmountBuffer.clear();
			return;
		}
		else if(newAmount.compareTo(BigDecimal.ZERO) == 0 && currentProduct.id_product_type != IFC.ProductType.N){

			// Zero on a lot product deletes the current detail by adding it to the checked set and
			// deleting that set; on serial products the checked set is deleted as it stands.
			if(currentPosition.getIdProductType() == IFC.ProductType.K) {

				if(lotStub != null && lotStub.listAdapter != null) {

					lotStub.listAdapter.getCheckedItems().add(currentPositionDetail);

					runOnUiThread(() -> requestDeleteSerials(lotStub.listAdapter.getCheckedItems()));

                    doneSendingAddAmountRequest = true;
								itemStubOnChangeAmountBuffer.clear();
				}

			} else if(currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {

				if(serialStub != null && serialStub.listAdapter != null) {

					runOnUiThread(() -> requestDeleteSerials(serialStub.listAdapter.getCheckedItems()));

					doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
				}
			}
		}
		else {

			// Request to add amount
			ExecutorService executor = Executors.newFixedThreadPool(1);
			// The request is built and sent on a worker thread while this thread waits for it.
			try {

				Callable<ResponseDocumentPositionDetail> callableRequestAddAmount = () -> {

					RequestDocumentPosition data = new RequestDocumentPosition();
					data.id_worker = Session.getWorker(getApplicationContext()).getId_user();
					data.id = currentPosition.getId();
					data.document_position_detail_id = currentPositionDetail.getId();
					// Negative amounts become 0 with a notice unless
					// ALLOW_NEGATIVE_AMOUNT_ON_POSITION is 1.
					if (newAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_NEGATIVE_AMOUNT_ON_POSITION, this).getIntValue() != 1) {
						data.new_amount = BigDecimal.ZERO;
						activity.runOnUiThread(() -> {
							AlertDialog dialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.allow_negative_amount_setting_is_turned_off), null, R.drawable.ic_warning_white_48dp, activity, null);
							if (!activity.isFinishing()) dialog.show();
						});
					} else {
						data.new_amount = newAmount;
					}
					data.id_document_head = currentHead.id;
					data.id_product = currentProduct.id;
					// Services carry no locations; for other products both current locations must
					// be set here.
					if (currentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
						data.id_location_from = currentSourceLocation.id;
						data.id_location_to = currentDestinationLocation.id;
					}
					data.barcode_full = barcodeFull;
					data.product_code = productCode;
					data.barcode = barcode;
					data.id_picking_position = currentPosition.getPickingPositionId();
					if (currentPosition != null) {
						data.expected_amount = currentPosition.getExpectedAmount();
					}
					if (serial != null) {
						data.serial = serial;
					}
					if (serialLot != null) {
						data.serial_lot = serialLot;
					}
					data.setSerialDueDate(dueDate);
					// Values from the current detail override the position's expected amount and
					// the product id, and carry its lot information to the server.
					if (currentPositionDetail != null) {
						data.expected_amount = currentPositionDetail.getDetailExpectedAmount();
						data.product_serial_description = currentPositionDetail.getDescription();
						data.product_serial_note = currentPositionDetail.getNote();
						data.setManufactureDate(currentPositionDetail.getManufactureDate());
						data.product_serial_cleanliness = currentPositionDetail.getCleanliness();
						data.product_serial_quarantine = currentPositionDetail.isQuarantine();
						data.product_serial_variety = currentPositionDetail.getVariety();
						data.product_serial_country_code = currentPositionDetail.getCountryCode();
						data.id_product = this.currentProductId;
					}

					Call<ResponseDocumentPositionDetail> call =
						WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
							.createNewDocumentPosition(data);

					// The pending change is cleared before sending, so taps during the request
					// start from zero.
					diffAmount = BigDecimal.ZERO;

					try {
						Response<ResponseDocumentPositionDetail> response = call.execute();
						if (response == null) {
							return null;
						}

						// The serial, or else the lot, is passed to requestIsErrorJson together
						// with the barcode.
						String serialOrSerialLot = "";
						if ((serial == null || serial.isEmpty())) {
							serialOrSerialLot = serialLot;
						} else {
							serialOrSerialLot = serial;
						}

						if (response.errorBody() != null) {
							try {
								ResponseBody errorResponseBody = response.errorBody();
								String errorString = errorResponseBody.string();
								// requestIsErrorJson below still handles the error; BLX_140 only
								// sets a flag for the clean-up after the wait.
								if ("BLX_140".equals(CommonFunctions.getErrorFromResponseBody(errorString).eCode)) blx140Error = true;
								// the error body was consumed above, so the response is rebuilt with a fresh copy
								response = Response.error(ResponseBody.create(errorString, errorResponseBody.contentType()), response.raw());
							} catch (Exception e) {
								CommonFunctions.requestShowFailure(activity, e);
							}
						}

						if (!CommonFunctions.requestIsErrorJson(activity, response, barcode, serialOrSerialLot)) {
							if (response.body() == null) { // Empty body
								return null;
							} else {
								return response.body();
							}
						}
					} catch (IOException e) {
						CommonFunctions.requestShowFailure(activity, e);
					}
					return null;
				};

				Future<ResponseDocumentPositionDetail> futureRequestAddAmount = executor.submit(callableRequestAddAmount);

				// Waits here for the server reply; an exception in the worker ends up in the catch
				// below.
				ResponseDocumentPositionDetail responseDocumentPositionDetail = futureRequestAddAmount.get();

				if (responseDocumentPositionDetail != null) {

					// A reply naming a deleted detail is handled like a delete reply.
					if (responseDocumentPositionDetail.idDetailDeleted != null) {
						onDeletePositionDetailsResponse(responseDocumentPositionDetail);
					} else {
						onCreatedDocumentPositionResponse(responseDocumentPositionDetail, manualClick);
					}

				} else {

					diffAmount = BigDecimal.ZERO;
				}

                                // on a BLX_140 error remove the detail with this serial from the list of detail positions
                                if (blx140Error){
                                    // The flag is reset before the list is searched, and only the
                                    // first detail with the pushed serial is removed.
                                    blx140Error = false;
                                    for(int i=0; i<currentPosition.getDocumentPositionDetailsList().size(); i++){
                                        if(Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getSerial(), serial)){
                                            currentPosition.getDocumentPositionDetailsList().remove(i);
                                            break;
                                        }
                                    }
                                }

				if(responseDocumentPositionDetail != null){
					// Type N details also need the SSCC list rebuilt after every reply.
					if(currentPosition.getIdProductType() == IFC.ProductType.N){
						updateTypeNDetails(responseDocumentPositionDetail.idDetailDeleted);
					}
				}

				// Steps queued while this push ran are replayed in order now that sending is
				// allowed again.
				doneSendingAddAmountRequest = true;
				if(itemStubOnChangeAmountBuffer.size()>0){
					for(Pair<BigDecimal,String> currPair: itemStubOnChangeAmountBuffer){
						itemStubOnChangeAmount(currPair.first, currPair.second);
					}
				}
				itemStubOnChangeAmountBuffer.clear();

				// A manual lot entry reopens the amount input for the same lot.
				if(manualClick != null && lot!=null) {
					if(responseStock!=null) {
						showLotAmountInput(lot,responseStock.detail_amount, CommonFunctions.getDateFromString(responseStock.serial_due_date), null, manualClick);
					}else{
						showLotAmountInput(lot,null,currentPositionDetail.getSerialDueDate(), null, manualClick);
					}
				}

			} catch (Exception e) {
				CommonFunctions.requestShowFailure(activity, e);
			} finally {
				// Whatever happened, the pending amount, queue, counter and raw barcode are reset
				// and the worker thread is stopped.
				diffAmount = BigDecimal.ZERO;
				doneSendingAddAmountRequest = true;
				itemStubOnChangeAmountBuffer.clear();
				if(itemStub != null) itemStub.clearAmountCounter();
				barcodeFull = null;
				executor.shutdown();
			}
		}
	}

	/**
	 * Loads stock for a product, location and lot or serial, waiting on this thread. Positive
	 * stock books through onStockDataResponse; no stock without a lot shows BLX_31; no stock for a
	 * lot continues only when the server allows a new stock record, else BLX_21 names the lot. A
	 * missing reply does nothing.
	 */
	private void requestGetStockData(final int productId, final int locationId, final String barcode, final String lotOrSerial) {
		ExecutorService executor = Executors.newFixedThreadPool(1);
		try {

			Log.e("trace", "2. STOCK");
			Callable<ResponseStock> callableRequestGetStockData = () -> {

				Call<ResponseStock> call =
					WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
						.getStockData(productId, locationId, lotOrSerial, currentHead.id);
				Response<ResponseStock> response = call.execute();

				if(! CommonFunctions.requestIsErrorJson(activity, response, barcode)){
					if (response.body() != null) return response.body();
				}
				return null;
			};

			Future<ResponseStock> futureStockList = executor.submit(callableRequestGetStockData);

			ResponseStock responseStock = futureStockList.get();

			if (responseStock != null && responseStock.detail_amount.compareTo(BigDecimal.ZERO) > 0){

				onStockDataResponse(responseStock, barcode, lotOrSerial);

			} else if (responseStock != null && responseStock.detail_amount.compareTo(BigDecimal.ZERO) <= 0) {

				if(lotOrSerial == null){

					String msg = CommonFunctions.getMessageForCode("BLX_31", activity);
					AlertDialog dialog =
						CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, activity, null, null);
					if(!activity.isFinishing()) dialog.show();

				}else{

					if(responseStock.create_new_stock){

						onStockDataResponse(responseStock, barcode, lotOrSerial);

					} else {

						String msg = CommonFunctions.getMessageForCode("BLX_21","", lotOrSerial, activity);
						AlertDialog dialog =
							CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, activity, null, null);
						if(!activity.isFinishing()) dialog.show();
					}
				}
			}

		} catch (Exception e) {
			CommonFunctions.requestShowFailure(activity, e);

		} finally {
			executor.shutdown();
		}
	}

    //endregion

    //region Server comm - Get status

    private void requestGetStockDataAllSerials(int id_product, int idLocationNavigated) {
        // For lot products, loads all lot stocks on a location without blocking and attaches them
        // to the lot list.
        if (currentProduct != null && currentProduct.id_product_type == IFC.ProductType.K) {
            RestInterface webService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            webService.getStockDataAllSerials(id_product, idLocationNavigated, currentHead.id).enqueue(new Callback<List<ResponseStockAllSerials>>() {

                @Override
                public void onResponse(Call<List<ResponseStockAllSerials>> call, Response<List<ResponseStockAllSerials>> response) {
                    if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                        if (response.body() != null && lotStub != null) {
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
     * Asks the server for the position mode steps away from this one. The navigated location, else
     * the confirmed source, else -1 is sent, and missing picking and position ids are sent as -1.
     * A failed or empty reply only resets the counter.
     */
    public void requestPositionNavigation(int mode) {
        Integer idLocationNavigated;
        if (currentPosition.getIdLocationNavigated() != null) {
            idLocationNavigated = currentPosition.getIdLocationNavigated();
        } else idLocationNavigated = currentSourceLocation != null ? currentSourceLocation.id : -1;
        RestInterface webService = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        webService.getNavigatedIssuePickingDocumentPosition(currentHead.id, idLocationNavigated, currentPosition.getProductId(),
                currentPosition.getPickingPositionId() == null ? -1 : currentPosition.getPickingPositionId(),
                currentPosition.getId() == null ? -1 : currentPosition.getId(), mode,
                Session.getWorker(getApplicationContext()).getId_user(), null)
                .enqueue(new Callback<ResponseDocumentPosition>() {
                    @Override
                    public void onResponse(Call<ResponseDocumentPosition> call, Response<ResponseDocumentPosition> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                            onNavigatePositionResponse(response.body(), mode);
                        else clearNavigatePosition();
                    }

                    @Override
                    public void onFailure(Call<ResponseDocumentPosition> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                        clearNavigatePosition();
                    }
                });
    }

    /**
     * Loads the details of a position for a location pair; an empty list leaves the screen
     * unchanged.
     */
    public void requestGetPositionDetails(Integer documentPositionId, Integer locationFromId, Integer locationToId) {
        RestInterface webService = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this);
        webService.getPickingDocumentPositionDetailList(documentPositionId, locationFromId, locationToId)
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
    //endregion

    //region Server comm - Rest
    private void requestGetDestinationLocationFromDetailBarcode(final String locationBarcode) {

        // Fills the destination from a saved detail's barcode when none is known. With
        // preconfirmed or auto-confirmed locations it is taken as confirmed and remembered if it
        // is a type 2 location; otherwise only a match with the remembered ground location is
        // confirmed and anything else becomes a suggestion.
        final RestMasterInterface webService = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        webService.getLocation(currentHead.location_to_id, locationBarcode, null, IFC.getWiFi_RSSI(), null)
                .enqueue(new Callback<ResponseLocation>() {
                    @Override
                    public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            // The check runs again in the reply because a destination may have
                            // arrived while the request was running.
                            if (response.body() != null && currentDestinationLocation == null && currentSuggestedDestinationLocation == null) {
                                boolean canBeSuggested = isLocationScanned || Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() == 1;
                                updateScreenWithCurrentLocation(response.body(), IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                                if (!canBeSuggested) {
                                    if (response.body()
                                            .barcode
                                            .equals(getGroundLocation(IFC.WarehouseMoveLocationType.DESTINATION_LOCATION))) {
                                        currentDestinationLocation = response.body();
                                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                                    } else {
                                        currentSuggestedDestinationLocation = response.body();
                                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                                    }
                                } else {
                                    currentDestinationLocation = response.body();
                                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                                    if (currentDestinationLocation.id_location_type == 2)
                                        setGroundLocation(currentDestinationLocation.barcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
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

    /**
     * Gets a placeholder position id for a picking position, then loads its details with the
     * confirmed or else the suggested location for each direction, or -1 when neither exists.
     */
    public void requestPlaceholderForPickingPosition(int id_pickingPosition, boolean additionalPosition) {
        RestInterface webService = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this);
        webService.getPlaceholderDocumentPositionIdIssue(currentHead.id, id_pickingPosition, additionalPosition,
                Session.getWorker(getApplicationContext()).getId_user()).enqueue(new Callback<ResponseInteger>() {
            @Override
            public void onResponse(Call<ResponseInteger> call, Response<ResponseInteger> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        currentPosition.setId(response.body().intVal);
                        int idLocationFrom = (currentSourceLocation != null ? currentSourceLocation : currentSuggestedSourceLocation) != null ? (currentSourceLocation != null ? currentSourceLocation : currentSuggestedSourceLocation).id : -1;
                        int idLocationTo = (currentDestinationLocation != null ? currentDestinationLocation : currentSuggestedDestinationLocation) != null ? (currentDestinationLocation != null ? currentDestinationLocation : currentSuggestedDestinationLocation).id : -1;
                        requestGetPositionDetails(response.body().intVal, idLocationFrom, idLocationTo);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseInteger> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Asks the server to write a lot note on a detail, waiting on this thread, and returns the
     * server's answer, or false on failure.
     */
    private boolean requestWriteLotNoteToPositionDetail_Synchronous(final Integer document_position_detail_id) {
        boolean result = false;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executor.submit(() -> {
            Call<ResponseBoolean> call = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .SetLotNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id);
            Response<ResponseBoolean> response = call.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return null;
        });
        // shutdown only stops new tasks; the submitted call still runs to its end.
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean rb = future.get();
            if (rb != null) {
                result = rb.boolVal;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return result;
    }

    /**
     * Same as the lot note call, writing the lot date note that onCreatedDocumentPositionResponse
     * asks for.
     */
    private boolean requestWriteLotDateNoteToPositionDetail_Synchronous(final Integer document_position_detail_id) {
        boolean result = false;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executor.submit(() -> {
            Call<ResponseBoolean> call = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .SetLotDateNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id);
            Response<ResponseBoolean> response = call.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return null;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean rb = future.get();
            if (rb != null) {
                result = rb.boolVal;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return result;
    }

    /**
     * Returns true only when the server lists products for the SSCC at the location and every
     * listed id equals the second argument. An empty list, an error or an interruption gives
     * false.
     */
    private boolean requestCheckSSCCAcceptable(String sscc, int id_document_position_rest, int id_stock) {
        boolean result = true;
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<List<Integer>> future = executor.submit(() -> {
            Call<List<Integer>> call = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getSsccProductIdsOnLocation(sscc, id_stock);
            Response<List<Integer>> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return null;
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            List<Integer> productIds = future.get();
            if (productIds != null && productIds.size() > 0) {
                for (int tmpId : productIds) {
                    if (tmpId != id_document_position_rest) {
                        result = false;
                        break;
                    }
                }
                return result;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

        return false;
    }

    /**
     * Moves a whole SSCC to the destination in one request, passing the document, both warehouses,
     * the picking position and the overshoot and add-position settings. Action 11 sends no
     * position id. A true answer reloads the details and shows a short confirmation.
     */
    private void requestMoveSSCC(String sscc, int id_document_head_rest, int id_location_to) {
        final RequestMoveSscc moveRequest = new RequestMoveSscc();
        moveRequest.sscc = sscc;
        moveRequest.id_document_head = id_document_head_rest;
        moveRequest.id_location_to = id_location_to;
        moveRequest.id_doc_type = currentHead.id_document_type;
        moveRequest.id_source_warehouse = currentHead.location_from_id;
        moveRequest.id_destination_warehouse = currentHead.location_to_id;
        moveRequest.allow_more_than_ordered = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, activity).getIntValue() == 1;
        moveRequest.enable_add_position = Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, activity).getIntValue() == 1;
        moveRequest.id_document_position = currentPosition != null && positionAction != 11 ? currentPosition.getId() : null;
        moveRequest.id_picking_position = currentPosition != null ? currentPosition.getPickingPositionId() : null;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executor.submit(() -> {
            Call<ResponseBoolean> call = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .moveSscc(moveRequest);
            Response<ResponseBoolean> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return new ResponseBoolean();
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean sscc_moved = future.get();
            if (sscc_moved != null && sscc_moved.boolVal) {
                getDetailsIfExist();
                Snackbar.make(tvItemCode, R.string.sscc_code_successfully_added_to_document, Snackbar.LENGTH_SHORT).show();
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

    }

    /**
     * Loads the content of an SSCC, waiting on this thread; returns null on error, on an empty
     * reply and on an empty list.
     */
    private List<ResponseSsccData> RequestSSCCDetails(String sscc) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        List<ResponseSsccData> sscc_data_list = null;
        try {
            sscc_data_list = executor.submit(() -> {
                Call<List<ResponseSsccData>> call = WebService
                        .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .requestSsccDetails(sscc);
                Response<List<ResponseSsccData>> response = call.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null)
                        return response.body();
                }
                return null;
            }).get();
            if (sscc_data_list == null)
                return null;
            if (sscc_data_list.isEmpty())
                return null;
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
            sscc_data_list = null;
        } finally {
            executor.shutdown();
        }
        return sscc_data_list;
    }
    //endregion

    //region Screen - Location found
    private void onSourceLocationFound(ResponseLocation response, boolean isLocationScanned, boolean isLocationSuggestedFromServer) {
        // Takes a source location unless the position is already fully set, meaning both
        // locations, saved details and a confirmed source. A location that blocks manual selection
        // is refused unless scanned, except that a server proposal under auto-confirm is shown as
        // a suggestion. The details are reloaded either way.
        if (currentSourceLocation == null || currentDestinationLocation == null || !positionHasDetails() || !locationConfirmed) {
            if (response.block_manual_select && !isLocationScanned && isLocationSuggestedFromServer && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_ALL_LOCATIONS_ON_DOCUMENT, getApplicationContext()).getIntValue() == 1) {
                onSuggestedLocationFound(response, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                return;
            } else if (response.block_manual_select && !isLocationScanned) {
                AlertDialog warningDialog = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing()) {
                    warningDialog.show();
                }
                return;
            }
            currentSourceLocation = response;
            // The accepted location becomes the position's navigated location, used by later
            // navigation requests and mismatch checks.
            currentPosition.setIdLocationNavigated(response.id);
            updateScreenWithCurrentLocation(currentSourceLocation, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
            // With manual selection blocked by permission, a location that was not scanned is only
            // focused and the next location scan goes to the source; a scanned one is accepted.
            ResponseWorkerGroupPermission rwgpAutoIssueWithReader = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
            if (rwgpAutoIssueWithReader != null
                    && rwgpAutoIssueWithReader.bit_value
                    && !(rwgpAutoIssueWithReader.bit_value && isLocationScanned)) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                setFocusOnSourceLocation = true;
            } else setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
            if (currentSourceLocation.id_location_type == 2)
                setGroundLocation(currentSourceLocation.barcode, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
            // A newly accepted source may hold only one lot or serial, which that check can book
            // at once.
            checkIfOnlyOneLotOrSerialOnLocation();
        }
        getDetailsIfExist();
    }

    /**
     * Takes a destination unless both locations are set and the position has saved details. The
     * same manual-selection rules as for the source apply, without forcing the next scan here.
     */
    private void onDestinationLocationFound(ResponseLocation response, boolean isLocationScanned) {
        if (currentSourceLocation == null || currentDestinationLocation == null || !positionHasDetails()) {
            if (response.block_manual_select && !isLocationScanned) {
                AlertDialog warningDialog = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing()) {
                    warningDialog.show();
                }
                return;
            }
            currentDestinationLocation = response;
            updateScreenWithCurrentLocation(currentDestinationLocation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
            ResponseWorkerGroupPermission rwgpAutoIssueWithReader = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
            if (rwgpAutoIssueWithReader != null
                    && rwgpAutoIssueWithReader.bit_value
                    && !(rwgpAutoIssueWithReader.bit_value && isLocationScanned)) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
            } else setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
            if (currentDestinationLocation.id_location_type == 2)
                setGroundLocation(currentDestinationLocation.barcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
        }
        getDetailsIfExist();
    }

    /**
     * Reloads details for a saved position using the confirmed or else suggested location for each
     * direction, -1 when neither exists. Action 11 waits until both current locations are set.
     */
    private void getDetailsIfExist() {
        if (currentPosition != null && currentPosition.getId() != null) {
            if (positionAction == 11
                    && (currentSourceLocation == null || currentDestinationLocation == null)) {
                return;
            }
            ResponseLocation source = currentSourceLocation == null ? currentSuggestedSourceLocation : currentSourceLocation;
            ResponseLocation destination = currentDestinationLocation == null ? currentSuggestedDestinationLocation : currentDestinationLocation;
            int sourceLocationId = source != null ? source.id : -1;
            int destinationLocationId = destination != null ? destination.id : -1;
            requestGetPositionDetails(currentPosition.getId(), sourceLocationId, destinationLocationId);
        }
    }

    /**
     * Takes a product when none is set, when the code is the same, or when nothing is saved yet;
     * otherwise it shows an error and drops the remaining GS1 stages so no serial is booked for
     * the wrong product. With the scan helper on and no confirmed or focused source it shows stock
     * by location; after a scan of a type N product it books the scan amount at once.
     */
    private void onProductFound(ResponseProduct newCurrentProduct) {
        if (currentProduct == null || currentProduct.code.equals(newCurrentProduct.code) || !positionHasDetails()) {
            currentProduct = newCurrentProduct;
            updateScreenWithCurrentProduct(newCurrentProduct);
            updateScreenWithProductDefaultLocation(currentProduct);
            updateAmountInPackView(currentProduct);
            changeViewStub(currentProduct.id_product_type);
            if (newCurrentProduct.id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
                // The scan helper path proposes a source location from stock and re-enables the
                // stock list.
                if (!locationConfirmed && !setFocusOnSourceLocation && CommonFunctions.isScanHelperOn(activity)) {
                    requestGetStockForProduct(currentProduct.id);
                    showStockForLocation = true;
                } else {
                    if (userInput) {
                        if (newCurrentProduct.id_product_type == IFC.ProductType.N) {
                            itemStub.onScanAddAmount();
                        }
                    }
                }
            }
            checkIfOnlyOneLotOrSerialOnLocation();
        } else {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    WarehouseMovePickingPositionDetailsActivity.this, null);
            if (!isFinishing()) {
                alertDialog.show();
            }
            gs1ProcessStages.clear();
        }
    }

    /**
     * When AUTOMATICALLY_CONFIRM_LOT_OR_SERIAL_IF_ONLY_ONE_LOT_OR_SERIAL_ON_LOCATION is 1, product
     * and source are confirmed, nothing is booked on this location yet and no lot was scanned,
     * asks the server for the only lot or serial on the location, waiting on this thread.
     */
    private void checkIfOnlyOneLotOrSerialOnLocation() {
        if (Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_LOT_OR_SERIAL_IF_ONLY_ONE_LOT_OR_SERIAL_ON_LOCATION, getApplicationContext()).getIntValue() == 1) {
            if (productConfirmed && locationConfirmed) {
                if (currentPosition != null && currentPosition.getAmountOnLocation().compareTo(BigDecimal.ZERO) == 0) {
                    if (gs1AnalyseResult != null && (gs1AnalyseResult.getLot() == null || gs1AnalyseResult.getLot().isEmpty())) {
                        if (currentProduct.id_product_type == IFC.ProductType.S
                                || currentProduct.id_product_type == IFC.ProductType.E
                                || currentProduct.id_product_type == IFC.ProductType.K) {
                            ExecutorService executor = Executors.newFixedThreadPool(1);
                            try {
                                Future<ResponseSerial> future = executor.submit(() -> {
                                            Call<ResponseSerial> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", WarehouseMovePickingPositionDetailsActivity.this)
                                                    .checkIfOnlyOneLotOrSerialOnLocation(currentLocationId, currentProductId);
                                            Response<ResponseSerial> response = call.execute();
                                            if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) {
                                                return null;
                                            }
                                            return response.body();
                                        }
                                );
                                ResponseSerial responseSerial = future.get();
                                if (responseSerial != null && responseSerial.serial != null) {
                                    // The only serial or lot on the location is handled as if it had been scanned
                                    ResponseProductOrLocation productOrLocation = new ResponseProductOrLocation();
                                    // Object 0 sends it to the serial branch of
                                    // onCheckIfProductOrLocation, together with the server's due
                                    // date.
                                    productOrLocation.scanned_object = 0;
                                    productOrLocation.scanned_content = responseSerial.serial;
                                    onCheckIfProductOrLocation(productOrLocation, responseSerial.serial, responseSerial.serial_due_date, false);
                                }
                            } catch (Exception e) {
                                CommonFunctions.requestShowFailure(activity, e);
                            } finally {
                                executor.shutdown();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up a barcode as a product, waiting on this thread, and returns the first match or
     * null.
     */
    private ResponseProduct ProductRequest_Synchronous(String barcode) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);

        Future<ResponseProductList> future = executorService.submit(() -> {
            Call<ResponseProductList> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", WarehouseMovePickingPositionDetailsActivity.this)
                    .getProducts(null, currentHead.location_from_id, barcode, null, null);
            Response<ResponseProductList> response = call.execute();
            // An empty or missing list returns null before the error check.
            if (response.body() != null && response.body().productList.size() > 0) {
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode)) {
                    return null;
                }
                return response.body();
            }
            return null;
        });
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseProductList returnList = future.get();
            return returnList == null ? null : returnList.productList.get(0);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }

    /**
     * Dispatches a code by its scanned_object value: 2 is looked up as a location, 1 as a product,
     * and any other value as a serial or lot once location and product are confirmed for a non-N
     * product.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation, String serial, String serialDue, boolean scanned) {
        if (productOrLocation.scanned_object == 2) {
            barcodeFull = null;
            // The source is chosen while it is forced, missing, or the destination is already set;
            // otherwise the destination. With a source set and no destination, a location scan
            // becomes the destination.
            if (setFocusOnSourceLocation || currentSourceLocation == null || currentDestinationLocation != null) {
                requestGetSourceLocation(productOrLocation.scanned_content, scanned, false);
            } else {
                requestGetDestinationLocation(productOrLocation.scanned_content, scanned);
            }
        } else if (productOrLocation.scanned_object == 1) {
            productCode = productOrLocation.scanned_content;
            requestGetProduct(null, productOrLocation.scanned_content);
        } else {
            // Only the source flag is checked here, not the destination flag.
            if (locationConfirmed && productConfirmed && currentProduct.id_product_type != IFC.ProductType.N) {
                currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
                inputSerialOrLot(productOrLocation, serial, serialDue);
            } else {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(productOrLocation.scanned_content)),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        WarehouseMovePickingPositionDetailsActivity.this, null);
                if (!isFinishing()) {
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Shows the product's default location once when barcode and name are equal, else as barcode -
     * name; no barcode hides the row.
     */
    private void updateScreenWithProductDefaultLocation(ResponseProduct product) {
        if (product != null) {
            if (product.default_location_barcode != null) {
                tvDefaultLocation.setVisibility(View.VISIBLE);
                if (product.default_location_barcode.equals(product.default_location_name)) {
                    tvDefaultLocation.setText(product.default_location_name);
                } else {
                    tvDefaultLocation.setText(product.default_location_barcode + " - " + product.default_location_name);
                }
            } else {
                tvDefaultLocation.setVisibility(View.GONE);
                tvDefaultLocation.setText("");
            }
        }
    }

    /**
     * Shows pack information: the barcode pack size when above one, and the position sum times the
     * product pack when that pack is not one and something is booked. A sum of 3 with a pack of 12
     * shows 36.
     */
    private void updateAmountInPackView(ResponseProduct product) {
        if (product != null) {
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
    }

    /**
     * Books a scanned serial or lot. Recalled lots are refused first when
     * BLOCK_RECALLED_LOTS_ON_DOCUMENT is 1. Type K goes through stock data, type S books one unit
     * directly, and type E fills serial, lot and due date on the detail, asking for a lot and a
     * date when no lot is known.
     */
    private void inputSerialOrLot(ResponseProductOrLocation productOrLocation, String serial, String serialDue) {
        SimpleDateFormat sdf;
        boolean useExpiredSerials = CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false);
        if (useExpiredSerials) {
            // The given serial wins over the scanned text for the recall check.
            String serialLotToCheck = (serial == null || serial.isEmpty()) ? productOrLocation.scanned_content : serial;

            ResponseProductSerial etiketa = getProductSerial(serialLotToCheck);

            if (etiketa != null && etiketa.recall_date != null) {
                sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
                String message = getString(R.string.lot_recalled_message, sdf.format(etiketa.recall_date));
                BlockingAlertDialogBuilder.with(WarehouseMovePickingPositionDetailsActivity.this).setMessage(message)
                        .setNegativeButton(R.string.ok, null).show();
                return;
            }
        }

        if (currentProduct.id_product_type == IFC.ProductType.K) {
            requestGetStockData(currentProduct.id, currentSourceLocation.id, currentProduct.barcode, productOrLocation.scanned_content);
        } else if (currentProduct.id_product_type == IFC.ProductType.S) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            requestCreateNewDocumentPosition(BigDecimal.ONE, productOrLocation.scanned_content, productOrLocation.scanned_content, null, null);
        } else if (currentProduct.id_product_type == IFC.ProductType.E) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);

            if (currentPositionDetail.getSerial() == null || currentPositionDetail.getSerial().isEmpty()) {
                currentPositionDetail.setSerial(productOrLocation.scanned_content);
            }

            // The given lot and due date are used only when the detail has none; the due date is
            // read in yyyy-MM-dd form and left unset when it cannot be parsed.
            if ((currentPositionDetail.getSerialLot() == null || currentPositionDetail.getSerialLot().isEmpty()) && !serial.isEmpty()) {
                currentPositionDetail.setSerialLot(serial);
            }

            if (currentPositionDetail.getSerialDueDate() == null && !serialDue.isEmpty()) {
                try {
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateTime = sdf.parse(serialDue);
                    currentPositionDetail.setSerialDueDate(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            String serialLot = currentPositionDetail.getSerialLot();
            Date serialDueDate = currentPositionDetail.getSerialDueDate();

            // Without a lot the worker types one and then picks a due date that starts at the GS1
            // date or the detail's date.
            if (serialLot.isEmpty()) {
                InputDetailDialog.DialogListener dialogListener = input -> {
                    if (input != null && !input.isEmpty()) {
                        Date dueDate = null;
                        if (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null) {
                            dueDate = null;
                        } else {
                            dueDate = gs1AnalyseResult.getSerialDueDate();
                        }

                        if (dueDate == null) {
                            dueDate = serialDueDate;
                        }

                        showSerialLotDateInput(productOrLocation.scanned_content, dueDate, input);
                    }
                };
                InputDetailDialog inputDialog = new InputDetailDialog(this, currentProduct, dialogListener);
                inputDialog.setPredefinedValue(serialLot);
                inputDialog.show();
            } else {
                Date dueDate;
                // A GS1 without a due date gives null, as does a plain scan without one; either
                // way the detail's date is used instead.
                if (!gs1AnalyseResult.isGS1() || gs1AnalyseResult.getSerialDueDate() != null) {
                    dueDate = gs1AnalyseResult.getSerialDueDate();
                } else {
                    dueDate = null;
                }

                if (dueDate == null) {
                    dueDate = serialDueDate;
                }

                requestCreateNewDocumentPosition(BigDecimal.ONE, productOrLocation.scanned_content, productOrLocation.scanned_content, dueDate, serial);
            }
        }
    }

    /**
     * Handles the navigation reply. No further position shows an end or start notice whose
     * callback finishes the screen. Otherwise the screen restarts with the new position: mode 0
     * keeps the product, location and destination confirmations, other modes drop them along with
     * the allocation. An expanded-view caller gets an automatic or manual result first.
     */
    private void onNavigatePositionResponse(ResponseDocumentPosition response, final int position) {
        if (position == 0 && forwardNavigationTriggered) {
            return;
        }

        // A null or -1 navigated location means there is no further position. The sign of
        // position picks which end was reached, and the dialog callback finishes
        // this activity.
        if (response.id_location_navigated == null || response.id_location_navigated == -1) {
            AlertDialogMessageInterface admi = s -> finish();
            if (position > 0) {
                CommonFunctions.animateView(this, ibNavigateForward, R.color.default_red);
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.document_reached_end_snackbar_message),
                        null, R.drawable.ic_info_outline_white_48dp, activity, admi, null,
                        2000, EnumMessageBoxButtons.MessageBoxButtons.None);
                if (!activity.isFinishing()) {
                    alert.show();
                }
            } else {
                CommonFunctions.animateView(this, ibNavigateBack, R.color.default_red);
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.document_reached_start_snackbar_message),
                        null, R.drawable.ic_info_outline_white_48dp, activity, admi, null,
                        2000, EnumMessageBoxButtons.MessageBoxButtons.None);
                if (!activity.isFinishing()) {
                    alert.show();
                }
            }
        } else {
            DocumentPosition currPos = new DocumentPosition();
            currPos.fillData(response);
            final Intent positionIntent = getIntent();
            // A manual navigation returns the new position to the caller and also leaves it in
            // pendingExpandedViewPosition; an automatic one returns only the result code.
            if (fromExpandedView) {
                if (isAutoNavigation) {
                    pendingExpandedViewPosition = null;
                    setResult(IFC.ActivityResult.POSITION_NAVIGATED_AUTO);
                } else {
                    pendingExpandedViewPosition = currPos;
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("DOCUMENT_POSITION", currPos);
                    setResult(IFC.ActivityResult.POSITION_NAVIGATED_MANUAL, resultIntent);
                }
            }
            finish();
            positionIntent.putExtra("DOCUMENT_HEAD", currentHead);
            positionIntent.putExtra("DOCUMENT_POSITION", currPos);
            positionIntent.putExtra("DOCUMENT_POSITION_IS_NAVIGATED", true);
            if (position == 0) {
                positionIntent.putExtra("PRODUCT_PRECONFIRMED", true);
                positionIntent.putExtra("LOCATION_PRECONFIRMED", true);
                positionIntent.removeExtra("POSITION_DETAIL_ACTION");
                if (currentDestinationLocation != null) {
                    positionIntent.putExtra("WAREHOUSE_MOVE_DESTINATION_LOCATION", currentDestinationLocation);
                }
            } else {
                positionIntent.removeExtra("PRODUCT_RECEIVE_ALLOCATION");
                positionIntent.removeExtra("PRODUCT_PRECONFIRMED");
                positionIntent.removeExtra("LOCATION_PRECONFIRMED");
                positionIntent.removeExtra("WAREHOUSE_MOVE_DESTINATION_LOCATION");
            }
            // The new position's ordered total replaces the sum text, or the extra is removed when
            // the reply has none.
            if (response.orders_product_sum_expected_amount != null) {
                positionIntent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", response.orders_product_sum_expected_amount.stripTrailingZeros().toPlainString());
            } else {
                positionIntent.removeExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");
            }
            startActivity(positionIntent);
            // Position 0 swaps screens with no animation. Otherwise a positive
            // position slides forward and a negative one slides backward.
            if (position == 0) {
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
            } else {
                if (position > 0) {
                    overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
                } else {
                    overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
                }
            }
        }
        clearNavigatePosition();
    }

    /**
     * Resets the arrow counter and its text after a reply or failure.
     */
    private void clearNavigatePosition() {
        tvNavigationCounter.setText("");
        navigatePositionLocation = 0;
    }

    /**
     * Merges a saved detail into the position and refreshes the stub. The row is inserted at the
     * top or moved there, sums and stock are updated, and once the position sum equals the ordered
     * total a non-manual entry checks whether the document can close or moves on, according to the
     * preferences.
     */
    private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail response, boolean manualButtonClick) {
        if (currentPositionDetail == null) {currentPositionDetail = new DocumentPositionDetail();}
        // The sum before the merge, so the difference can adjust the lot's free stock.
        BigDecimal amountOnLocation = currentPosition.getSumAmount();

        IFC.DetailAction itemPosition = currentPosition.updateOrInsertDetail(response, currentProduct);

        BigDecimal amountDifference = currentPosition.getSumAmount().subtract(amountOnLocation);
        // Find updated or created object for later use
        if (currentPosition.getIdProductType() == IFC.ProductType.K || currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            for (DocumentPositionDetail item : currentPosition.getDocumentPositionDetailsList()) {
                if (response != null && response.serial != null && response.serial.equals(item.getSerial())) {
                    currentPositionDetail = item;
                    break;
                }
            }
        } else {
            // Type N keeps the saved detail without SSCC as current.
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }

        // After a save the action returns to 12.
        positionAction = 12;
        // When the setting is on and isDueDateAcceptable is false, a lot date note is written on
        // the detail, waiting on this thread.
        if (Session.getDocumentSetting(IFC.DocumentSetting.SET_POSITION_NOTE_IF_SERIAL_DATE_SHORTER_THAN_THE_MINIMUM_FOR_CUSTOMER, this).getIntValue() == 1 && !currentPositionDetail.isDueDateAcceptable()) {
            requestWriteLotDateNoteToPositionDetail_Synchronous(currentPositionDetail.getId());
        }

        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(() -> {
            if (currentPosition.getIdProductType() == IFC.ProductType.K) {
                // A new row is inserted at the top; an updated row other than the first is redrawn
                // and then moved to the top.
                if (itemPosition.getRowAction() == IFC.RowAction.INSERTED) {
                    lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
                } else if (itemPosition.getRowAction() == IFC.RowAction.UPDATED) {
                    if (itemPosition.getRowIndex() == 0) {
                        lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                    } else {
                        lotStub.rvPosLots.getAdapter().notifyItemChanged(itemPosition.getRowIndex());
                        lotStub.rvPosLots.getAdapter().notifyItemMoved(itemPosition.getRowIndex(), 0);
                    }
                }
                lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);
                lotStub.refreshTvAmount();
                // Lot products take the complete position sum from the reply, while serial and
                // item products take the position sum.
                completePositionSumAmount = response.complete_position_sum_amount;
                setTvAmountThisOrderText();
                UpdateAvailableStockForLOT(currentPositionDetail,amountDifference);

            } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
                getStockAmount();
                if (itemPosition.getRowAction() == IFC.RowAction.INSERTED) {
                    serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
                } else if (itemPosition.getRowAction() == IFC.RowAction.UPDATED) {
                    if (itemPosition.getRowIndex() == 0) {
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                    } else {
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(itemPosition.getRowIndex());
                        serialStub.rvPosSerials.getAdapter().notifyItemMoved(itemPosition.getRowIndex(), 0);
                    }
                }
                serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);
                serialStub.refreshTvAmount();
                completePositionSumAmount = response.position_sum_amount;
                setTvAmountThisOrderText();
            } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
                getStockAmount();
                if (BigDecimal.ZERO.equals(currentPosition.getSumAmount()) && response.id != null && response.id == -3) {
                    currentPosition.setSumAmount(response.positionSumAmount);
                    currentPosition.setAmountOnLocation(BigDecimal.ZERO);
                    currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
                    currentPositionDetail = new DocumentPositionDetail();

                }
                itemStub.refreshTvAmount();
                completePositionSumAmount = response.position_sum_amount;
                setTvAmountThisOrderText();
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(),
                        currentProduct,
                        itemStub.tvAmount,
                        itemStub.tvAmountPack1,
                        itemStub.tvAmountPack2,
                        true,
                        activity);
                diffAmount = ZERO;
            }
            updateAmountInPackView(currentProduct);
            if (currentPosition.getSumAmount().compareTo(currentPosition.getOrdersProductSumExpectedAmount()) == 0) {
                if (CommonFunctions.getBooleanPreference(activity, "close_document_when_processed") && !manualButtonClick) {
                    requestIsDocumentExactlyProcessed(currentHead);
                } else if(CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed") && !manualButtonClick && !isFinishing()) {
                    callPositionNavigation(1, true);
                }
            }

        });
    }

    private void UpdateAvailableStockForLOT( DocumentPositionDetail currentPosition , BigDecimal amount){

        for (int i=0;i<lotStub.listAdapter.getResponseStockList().size();i++){
            if (Objects.equals(lotStub.listAdapter.getResponseStockList().get(i).serial, currentPosition.getSerial())){
                lotStub.listAdapter.getResponseStockList().get(i).amount=lotStub.listAdapter.getResponseStockList().get(i).amount.subtract(amount);
                if (CommonFunctions.newBigDecimal(stockAmount.getText().toString() )!= null){
                    getStockAmount();
                }
                break;
            }
        }
        return;
    }

    private void onStockDataResponse(ResponseStock responseStock, String barcode, String serial){
        if (currentProduct == null) return;
        if(responseStock.detail_amount == null) responseStock.detail_amount = ZERO;
        BigDecimal defQuan = ZERO;
        if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
            defQuan = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount());

        } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() &&
                gs1AnalyseResult.getCount() != null && newBigDecimal(gs1AnalyseResult.getCount()) != null &&
                newBigDecimal(gs1AnalyseResult.getCount()).compareTo(ZERO) > 0) {
            defQuan = newBigDecimal(gs1AnalyseResult.getCount());
        } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 &&
                currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
            defQuan = currentProduct.amount_in_pack_for_barcode;
        } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
            defQuan = BigDecimal.ONE;
        }
        if (currentProduct.id_product_type == IFC.ProductType.N) {

            if(responseStock.detail_amount.compareTo(defQuan) == -1) {
                BlockingAlertDialogBuilder.with(this)
                        .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                        .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message),
                                CommonFunctions.getFormatedValue(responseStock.detail_amount), CommonFunctions.getFormatedValue(defQuan)))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (di, i) -> {
                            itemStubOnChangeAmount(responseStock.detail_amount, barcode);
                        })
                        .show();
            } else {
                itemStubOnChangeAmount(defQuan, barcode);
            }

        } else if (currentProduct.id_product_type == IFC.ProductType.K) {
            if (defQuan == null) {
                //If default quantity is null show dialog for input
                showLotInputs(serial, responseStock, true);
            } else {
                if(responseStock.detail_amount.compareTo(defQuan) == -1) {
                    BlockingAlertDialogBuilder.with(this)
                            .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                            .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message),
                                    CommonFunctions.getFormatedValue(responseStock.detail_amount), CommonFunctions.getFormatedValue(defQuan)))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, (di, i) -> {
                                showLotInputs(serial, responseStock, false);
                            })
                            .show();
                } else {
                    responseStock.detail_amount = defQuan;
                    showLotInputs(serial, responseStock, false);
                }
            }
        } else if (currentProduct.id_product_type == IFC.ProductType.E || currentProduct.id_product_type == IFC.ProductType.S) {
            // Warn when the lot has been recalled
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_RECALLED_LOTS_ON_DOCUMENT, this), 1, false)) {
                if(responseStock.recall_date != null) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.lot_recalled_message,
                                    new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(responseStock.recall_date)))
                            .setNegativeButton(R.string.ok, null)
                            .show();
                    return;
                }
            }
            requestCreateNewDocumentPosition(BigDecimal.ONE, currentProduct.barcode, serial, CommonFunctions.getDateFromString(responseStock.serial_due_date), responseStock.serial_lot);

        }
    }

    private void onShowDocumentPositionDetailListResponse(ResponseDocumentPositionDetailList docPosDetailList) {
        if (currentPosition == null) {currentPosition = new DocumentPosition();}
        if (currentPositionDetail == null) {currentPositionDetail = new DocumentPositionDetail();}

        currentPosition.fillDetails(docPosDetailList.documentPositionDetailList);
        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());

        if (currentPosition != null &&
                currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() > 0 &&
                currentPosition.getDocumentPositionDetailsList().get(0).getId() != null) {
            positionAction = 12;
        }

        String sourceLocationBarcode = null;
        BigDecimal sumAmount = ZERO;
        for (ResponseDocumentPositionDetail detailResponse : docPosDetailList.documentPositionDetailList) {
            sumAmount = sumAmount.add(detailResponse.detail_amount);
        }

        currentPosition.setSumAmount(sumAmount);
        currentPosition.setOrdersProductSumRealisedAmount(docPosDetailList.document_position_sum_all_locations);

        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
            lotStub.refreshTvAmount();
            completePositionSumAmount = currentPosition.getOrdersProductSumRealisedAmount();
            setTvAmountThisOrderText();
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
            serialStub.refreshTvAmount();
            completePositionSumAmount = currentPosition.getOrdersProductSumRealisedAmount();
            setTvAmountThisOrderText();
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            itemStub.refreshTvAmount();
            completePositionSumAmount = currentPosition.getOrdersProductSumRealisedAmount();
            setTvAmountThisOrderText();
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
            }
            updateTypeNDetails(null);
        }
        getStockAmount();
        if (positionAction != 11 && currentDestinationLocation == null && currentSuggestedDestinationLocation == null) {
            for (ResponseDocumentPositionDetail detailResponse : docPosDetailList.documentPositionDetailList) {
                if (detailResponse.location_to_barcode != null && !detailResponse.location_to_barcode.isEmpty()) {
                    sourceLocationBarcode = detailResponse.location_to_barcode;
                    break;
                }
            }

            if (sourceLocationBarcode != null) {
                requestGetDestinationLocationFromDetailBarcode(sourceLocationBarcode);
            }
        }

        if (!firstOpenCheckForActionWhenProcessed && currentPosition.getSumAmount().compareTo(currentPosition.getOrdersProductSumExpectedAmount()) == 0) {
            if (CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                requestIsDocumentExactlyProcessed(currentHead);
            } else if(CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed") && !isFinishing()) {
                callPositionNavigation(1, true);
            }
        }
        if (firstOpenCheckForActionWhenProcessed && currentSourceLocation != null && currentDestinationLocation != null && currentProduct != null  ) {
            firstOpenCheckForActionWhenProcessed = false;
        }
    }

    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail response) {
        // Update available stock in lot dialog
        if (lotStub != null && lotStub.listAdapter != null) {
            for (ResponseStockAllSerials stock : lotStub.listAdapter.getResponseStockList()) {
                for (DocumentPositionDetail dpd : lotStub.listAdapter.getCheckedItems()) {
                    if(Objects.equals(stock.serial, dpd.getSerial())) {
                        stock.amount = stock.amount.add(dpd.getDetailAmount());
                        break;
                    }
                }
            }
        }

        // Reset amount of deleted details in current position object
        for(Integer idCurrentDeleteDetails : currentDeleteDetailsIds) {
            for (DocumentPositionDetail dpd : currentPosition.getDocumentPositionDetailsList()) {
                if(Objects.equals(dpd.getId(), idCurrentDeleteDetails)) {
                    dpd.setDetailAmount(ZERO);
                    break;
                }
            }
        }
        BigDecimal curPosSumAmount = currentPosition.getSumAmount();
        response.positionSumAmount.subtract(curPosSumAmount);

        currentPosition.setCompletePositionSumAmount(response.positionSumAmount);
        completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
        // Update list and control view
        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            if (lotStub != null && lotStub.listAdapter != null) {
                getStockAmount();
                for(DocumentPositionDetail dpd : lotStub.listAdapter.getCheckedItems()) {
                    UpdateAvailableStockForLOT(dpd, dpd.getDetailAmount().negate());
                }
                lotStub.listAdapter.removeSelected();
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                lotStub.refreshTvAmount();
                tvAmountThisOrder.setText(String.format("%s/%s", response.positionSumAmount.stripTrailingZeros().toPlainString(), currentPosition.getExpectedAmount().toPlainString()));
            }
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            if (serialStub != null && serialStub.listAdapter != null) {
                getStockAmount();
                serialStub.listAdapter.removeSelected();
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                serialStub.refreshTvAmount();
                tvAmountThisOrder.setText(String.format("%s/%s", response.positionSumAmount.stripTrailingZeros().toPlainString(), currentPosition.getExpectedAmount().toPlainString()));
            }
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            if (itemStub != null) {
                getStockAmount();
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                itemStub.refreshTvAmount();
                tvAmountThisOrder.setText(String.format("%s/%s", response.positionSumAmount.stripTrailingZeros().toPlainString(), currentPosition.getExpectedAmount().toPlainString()));
            }
        }

        if (currentPosition.getDocumentPositionDetailsList() != null) {
            currentPosition.setSumAmount(response.positionSumAmount);
            for (DocumentPositionDetail dpd : currentPosition.getDocumentPositionDetailsList()) {
                if (currentDeleteDetailsIds != null && currentDeleteDetailsIds.contains(dpd.getId())) {
                    dpd.setId(null);
                }
                dpd.setPositionSumAmount(response.positionSumAmount);
            }
        }

        if (response.parentPositionDeleted) {
            currentPosition.setId(null);
            currentPosition.setSumAmount(ZERO);
            diffAmount = ZERO;
            currentPositionDetail = new DocumentPositionDetail();
            if (currentPosition.getPickingPositionId() != null) {
                requestPlaceholderForPickingPosition(currentPosition.getPickingPositionId(), currentPosition.getVirtualPickingPosition());
            }
        } else {
            currentPositionDetail = new DocumentPositionDetail();
        }
        currentPosition.setSumAmount(response.positionSumAmount);

        updateAmountInPackView(currentProduct);

        currentMenu = defaultMenu;
        invalidateOptionsMenu();
    }

    // region Controls listeners
    @OnClick({R.id.content_warehouse_move_picking_position_details_common_btn_navigation_forward,
            R.id.content_warehouse_move_picking_position_details_common_btn_navigation_backward})
    public void navigatePositions(View view) {
        if (view.getTag().equals(getString(R.string.tag_position_navigation_button_forward))) {
            navigatePositionLocation++;
        } else if (view.getTag().equals(getString(R.string.tag_position_navigation_button_backward))) {
            navigatePositionLocation--;
        }

        if (navigatePositionLocation > 0)
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation),
                    CommonFunctions.repeatChar(' ', navigatePositionLocation, 5),
                    String.valueOf(navigatePositionLocation),
                    CommonFunctions.repeatChar('>', navigatePositionLocation, 5)));
        else
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation),
                    CommonFunctions.repeatChar('<', navigatePositionLocation, 5),
                    String.valueOf(Math.abs(navigatePositionLocation)),
                    CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)));

        if (navigationFuture != null) {
            navigationFuture.cancel(false);
        }

        navigationFuture = scheduleTaskExecutor.schedule(() -> runOnUiThread(() ->
                callPositionNavigation(navigatePositionLocation)), 1000, TimeUnit.MILLISECONDS);
    }

    public void callPositionNavigation(int moveBy) {
        callPositionNavigation(moveBy, false);
    }

    public void callPositionNavigation(int moveBy, boolean isAutoNavigation) {
        if (moveBy != 0) {
            forwardNavigationTriggered = true;
            this.isAutoNavigation = isAutoNavigation;
            requestPositionNavigation(moveBy);
        }
    }

    @OnClick(R.id.content_warehouse_move_picking_position_details_common_source_location_ll)
    public void onSourceLocationClick() {

        ResponseWorkerGroupPermission perm = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
        if (perm != null && perm.bit_value) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                    getString(R.string.block_manual_location_selection), null,
                    R.drawable.ic_warning_white_48dp, activity, null, null);
            if (!activity.isFinishing())
                alertDialog.show();

            return;
        }

        if (!(positionHasDetails() && positionAction != 11) || currentSuggestedSourceLocation == null) {
            InputLocationDialog.DialogListener result = (screenCode, requestCode) ->
                    requestGetSourceLocation(screenCode, false, false);

            new InputLocationDialog(currentHead.location_from_id, currentHead.id, this, result).show();
        } else {
            if (currentSuggestedSourceLocation != null && currentSuggestedSourceLocation.block_manual_select) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.block_manual_location_selection), null,
                        R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    alertDialog.show();

                return;
            }

            AlertDialogMessageInterface alertDialogMessageInterface = whichButton -> {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                currentSourceLocation = currentSuggestedSourceLocation;

                if (currentSourceLocation.id_location_type == 2) {
                    setGroundLocation(currentSourceLocation.barcode, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                }
            };

            if (currentSourceLocation == null) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.document_confirm_location_message),
                        String.format("%1$s\n%2$s", currentSuggestedSourceLocation.name, currentSuggestedSourceLocation.code),
                        R.drawable.ic_info_outline_white_48dp, activity,
                        alertDialogMessageInterface, null,
                        0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                if (!activity.isFinishing())
                    alertDialog.show();
            }
        }
    }

    @OnClick(R.id.content_warehouse_move_picking_position_details_common_destination_location_ll)
    public void onDestinationLocationClick() {

        ResponseWorkerGroupPermission perm = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.BLOCK_MANUAL_LOCATION_SELECT, activity);
        if (perm != null && perm.bit_value) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection),
                    null, R.drawable.ic_warning_white_48dp, activity, null, null);
            if (!activity.isFinishing())
                alertDialog.show();

            return;
        }

        if (!(positionHasDetails() && positionAction != 11) || currentSuggestedDestinationLocation == null) {
            InputLocationDialog.DialogListener result = (screenCode, requestCode) ->
                    requestGetDestinationLocation(screenCode, false);

            new InputLocationDialog(currentHead.location_to_id, currentHead.id, this, result).show();
        } else {
            if (currentSuggestedDestinationLocation != null && currentSuggestedDestinationLocation.block_manual_select) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.block_manual_location_selection), null,
                        R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    alertDialog.show();

                return;
            }

            AlertDialogMessageInterface alertDialogMessageInterface = whichButton -> {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);

                currentDestinationLocation = currentSuggestedDestinationLocation;

                // check if ground location
                if (currentDestinationLocation.id_location_type == 2) {
                    setGroundLocation(currentDestinationLocation.barcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                }
            };

            if (currentDestinationLocation == null) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.document_confirm_location_message),
                        String.format("%1$s\n%2$s", currentSuggestedDestinationLocation.name, currentSuggestedDestinationLocation.code),
                        R.drawable.ic_info_outline_white_48dp, activity, alertDialogMessageInterface,
                        null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                if (!activity.isFinishing())
                    alertDialog.show();
            }
        }
    }

    @OnClick(R.id.content_warehouse_move_picking_position_details_common_item_ll)
    public void onItemClick() {

        if (!positionHasDetails()) {
            InputProductDialog.DialogListener result = screenCode -> {
                // locations not confirmed (with scan helper on): look up stock for the product
                if (locationConfirmed && destinationLocationConfirmed || !CommonFunctions.isScanHelperOn(activity) || allowOnlyService) {
                    requestGetProduct(screenCode, null);
                } else {
                    requestGetStockForProduct(screenCode);
                }
            };

            String sourceLocation = null;
            if (currentSourceLocation != null)
                sourceLocation = currentSourceLocation.barcode;

            InputProductDialog dialog = new InputProductDialog(this, sourceLocation,
                    currentHead.location_from_id, result);

            ResponseWorkerGroupPermission perm = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.PREFILL_THE_PRODUCT_ON_ANDROID_PRODUCT_SEARCH, activity);
            if (perm == null || perm.bit_value) {
                dialog.setSearchText(productClickSearchCode);
            }

            dialog.setShowServiceItemsOnly(allowOnlyService);
            dialog.show();

        } else {
            AlertDialogMessageInterface alertDialogMessageInterface = whichButton -> {
                currentProduct = currentSuggestedProduct;
                updateScreenWithCurrentProduct(currentProduct);
                changeViewStub(currentProduct.id_product_type);
            };

            if (currentProduct == null) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.document_confirm_product_message),
                        String.format("%1$s\n%2$s", currentSuggestedProduct.name, currentSuggestedProduct.code),
                        R.drawable.ic_info_outline_white_48dp, activity, alertDialogMessageInterface,
                        null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                if (!activity.isFinishing())
                    alertDialog.show();
            }
        }
    }
    // endregion

    // region Detail Actions
    private void showAvailableDetailList() {
        if (!(locationConfirmed && destinationLocationConfirmed && productConfirmed))
            return;

        fabMenu.close(true);

        InputDetailSearchDialog.DialogListener result = overview -> {

            if (overview != null) {
                ResponseProductOrLocation response = new ResponseProductOrLocation();
                response.scanned_object = 0;
                response.scanned_content = overview.serial;
                onCheckIfProductOrLocation(response, overview.serialLot, overview.serialDueDate, false);
            }
        };
        InputDetailSearchDialog.ManualInputListener manualInputListener = this::showManualDetailInput;

        InputDetailSearchDialog detailSearchDialog = new InputDetailSearchDialog(
                currentHead.location_from_id, currentSourceLocation.barcode, currentProduct,
                currentHead.customer_id, activity, result, manualInputListener, 13,
                currentHead.id);

        detailSearchDialog.show();
    }

    private void showManualDetailInput() {
        gs1AnalyseResult = new GS1();
        InputDetailDialog.DialogListener result = screenCode -> {
            if (screenCode != null && !screenCode.isEmpty()) {
                ResponseProductOrLocation response = new ResponseProductOrLocation();
                response.scanned_object = 0;
                response.scanned_content = screenCode;
                onCheckIfProductOrLocation(response, "", "", false);
            }
        };

        InputDetailDialog dialog;
        if (currentProduct.id_product_type == IFC.ProductType.E) {
            dialog = new InputDetailDialog(this, currentProduct, result, getString(R.string.dialog_input_detail_hint_serial));
        } else {
            dialog = new InputDetailDialog(this, currentProduct, result);
        }

        dialog.show();
    }

    private void getStockAmount() {
        String url = CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/");
        WMSApi wmsApi = WMSApi.Companion.invoke(url, this);
        WMSRepository wmsRepository = new WMSRepository(wmsApi);

        wmsRepository.getStockAmount(
                currentProductId,
                currentLocationId,
                Coroutines.INSTANCE.getContinuation((decimal, throwable) -> {
                    activity.runOnUiThread(() ->
                            stockAmount.setText(decimal != null ? decimal.stripTrailingZeros().toPlainString() : "/"));
                })
        );

        // get all the serials on selected product and location
        requestGetStockDataAllSerials(currentProductId, currentLocationId);
    }

    private boolean checkIfOvershootForFirstLoad(String lot, ResponseStock responseStock, boolean manualClick) {
        if (currentPositionDetail.getId() != null &&
                currentPositionDetail.getDetailExpectedAmount()
                        .compareTo(BigDecimal.ZERO) == 0 &&
                currentDestinationLocation != null &&
                currentSourceLocation != null &&
                currentProduct != null) {
            checkOvershoot(currentPositionDetail.getDetailAmount(),
                    currentPositionDetail.getSerial(),
                    currentPositionDetail.getSerial(),
                    currentPositionDetail.getSerialDueDate(),
                    currentPositionDetail.getSerialLot(),
                    lot,
                    responseStock,
                    manualClick);
            return true;
        }
        return false;
    }

    public void checkIfWorkerHasDocumentErpSetting() {

        final ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> worker = executor.submit(() -> {
                RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseBoolean> call = service.checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5);
                Response<ResponseBoolean> response = call.execute();
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return null;
                }

                return response.body();
            });

            ResponseBoolean responseBoolean = worker.get();
            if (responseBoolean != null)
                actionStockTransferMenuOptionVisible = responseBoolean.boolVal;

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private ResponseProductSerial getProductSerial(String lot) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> future = executor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseProductSerial> call = service.getProductSerial(
                    currentProductId,
                    lot);

            Response<ResponseProductSerial> response = call.execute();
            if (CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }
            return response.body();
        });
        executor.shutdown();

        ResponseProductSerial productSerial = null;
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            productSerial = future.get();
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        }

        if (productSerial != null)
            return productSerial;
        return null;
    }

    private void serialStubOnSerialClicked() {
    }

    //region Serial lot stub

    public class LotStub {
        @BindView(R.id.content_warehouse_move_picking_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;

        public PickingDocumentPositionsLotsRecyclerAdapter listAdapter;

        public LotStub(View view) {
            ButterKnife.bind(this, view);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }

            listAdapter = new PickingDocumentPositionsLotsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());
            listAdapter.setProductType(currentPosition.getIdProductType());

            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);

                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });
            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);

            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectedListener = detail -> {
                if (currentSourceLocation != null && currentDestinationLocation != null && currentProduct != null) {
                    if (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_LOT_INFORMATION_EDIT, activity).getIntValue() == 1 && listAdapter.getCheckBoxVisibility() == false) {
                        boolean showAlert = detail.getId() != null;

                        final boolean finalShowAlert = showAlert;
                        Runnable run = () -> {
                            if (finalShowAlert) {
                                listAdapter.ToggleCheckBoxVisibilityFromActivity(true);
                            }

                            if (detail != null) {
                                detail.setSelected(true);
                                listAdapter.getCheckedItems().add(detail);
                                listAdapter.updateItem(detail);
                            }
                            updateMenu();
                        };

                        if (showAlert) {
                            new AlertDialog.Builder(activity).setMessage(R.string.update_or_delete_question)
                                    .setPositiveButton(R.string.update, (di, i) -> showLotInformation(detail.getSerialLot() != null ? detail.getSerialLot() : detail.getSerial(), detail))
                                    .setNegativeButton(R.string.delete, (di, i) -> run.run())
                                    .setNeutralButton(R.string.cancel, null)
                                    .show();
                        } else {
                            run.run();
                        }
                    } else {
                        updateMenu();
                    }
                } else {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(currentSourceLocation == null ?
                                    getString(R.string.dialog_confirm_source_location) : currentDestinationLocation == null ?
                                    getString(R.string.dialog_confirm_destination_location) : getString(R.string.dialog_confirm_product_location), null, R.drawable.ic_warning_white_48dp,
                            activity, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener detailClicked = detail -> {
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    List<ResponseSsccData> ssccContent = RequestSSCCDetails(detail.getSSCCCode());

                    if (ssccContent != null) {
                        SSCCContentAdapter ssccDialogAdapter = new SSCCContentAdapter(ssccContent);

                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp,
                                activity, null, null, 0,
                                EnumMessageBoxButtons.MessageBoxButtons.OK, ssccDialogAdapter);

                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }
                } else {
                    lotStubOnLotClicked(detail.getSerial());
                }
            };

            PickingDocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener lotCountChanged = integer -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), integer));

            listAdapter.setListeners(detailClicked, selectedListener, lotCountChanged);
        }

        public void refreshTvAmount() {
            if (currentPosition != null) {
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentPosition.getExpectedAmount(),
                        currentProduct != null ? currentProduct : currentSuggestedProduct, tvAmount, tvAmountPack1, tvAmountPack2,
                        true, activity);
            }
        }

        private void updateMenu() {
            changeToolBarText();

            int menu;
            if (listAdapter.getCheckBoxVisibility()) {
                menu = R.menu.menu_position_details_delete;
            } else {
                menu = defaultMenu;
            }

            if (menu != currentMenu) {
                currentMenu = menu;
                invalidateOptionsMenu();
            }
        }
    }

    //endregion

    //region Serial stub

    public class SerialStub {
        @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;

        public PickingDocumentPositionsSerialsRecyclerAdapter listAdapter;

        public SerialStub(View view) {
            ButterKnife.bind(this, view);

            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }

            listAdapter = new PickingDocumentPositionsSerialsRecyclerAdapter(currentPosition.getDocumentPositionDetailsList());
            rvPosSerials.setAdapter(listAdapter);

            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectedListener = detail -> {
                if (currentSourceLocation != null && currentDestinationLocation != null && currentProduct != null) {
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
                } else {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(currentSourceLocation == null ?
                                    getString(R.string.dialog_confirm_source_location) : currentDestinationLocation == null ?
                                    getString(R.string.dialog_confirm_destination_location) : getString(R.string.dialog_confirm_product_location), null, R.drawable.ic_warning_white_48dp,
                            activity, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener detailClicked = detail -> {

            };
            listAdapter.setListeners(detailClicked, selectedListener);
        }

        public void refreshTvAmount() {
            if (currentPosition != null) {
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentPosition.getExpectedAmount(),
                        currentProduct != null ? currentProduct : currentSuggestedProduct, tvAmount, tvAmountPack1, tvAmountPack2,
                        true, activity);
            }
        }
    }

    //endregion

    //region Item stub

    public class ItemStub {
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_tv_amount_counter)
        TextView tvCounter;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_ib_add)
        ImageButton ibAdd;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;

        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);

            llAmount.setOnClickListener(linearLayout -> {
                ClickUtils.preventTwoClick(linearLayout);
                itemStubOnAmountClick();
            });

            ibRemove.setOnClickListener(imageButton -> {
                BigDecimal newAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(newAmount, null);
            });

            ibAdd.setOnClickListener(imageButton -> {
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

        void onScanAddAmount() {
            BigDecimal addAmount = BigDecimal.ZERO;

            if (Session.getDocumentSetting(IFC.DocumentSetting.FILL_AMOUNT_TO_EXPECTED_QUANTITY_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                addAmount = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_GS1_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                addAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_AMOUNT_IN_PACKING_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                addAmount = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(IFC.DocumentSetting.ADD_ONE_PIECE_WHEN_SCANNED, getApplicationContext()).getIntValue() == 1) {
                addAmount = BigDecimal.ONE;
            }

            if (addAmount.compareTo(BigDecimal.ZERO) != 0) {
                itemStubOnChangeAmount(addAmount, null);
            }
        }

        public void refreshTvAmount() {
            if (currentPosition != null) {
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentPosition.getExpectedAmount(),
                        currentProduct != null ? currentProduct : currentSuggestedProduct, tvAmount, tvAmountPack1, tvAmountPack2,
                        true, activity);
            }
        }
    }
}
