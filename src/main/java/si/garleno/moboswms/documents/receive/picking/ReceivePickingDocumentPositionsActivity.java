package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.DocumentNoteActivity;
import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.LotInformationDialogFragment;
import si.garleno.moboswms.QuickModeSettings;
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
import si.garleno.moboswms.SupportClasses.InputLinkPickingDocumentDialog;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.PickingDocumentPositionsRecyclerAdapter;
import si.garleno.moboswms.adapters.PickingDocumentRecyclerAdapter;
import si.garleno.moboswms.adapters.SsccListAdapter;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
import si.garleno.moboswms.documents.refund.RefundDocumentsActivity;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.ProductLotInformation;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.SwipeController;
import si.garleno.moboswms.domain.SwipeControllerActions;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestQuickScan;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.request.RequestSsccResult;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponseDocumentStatistic;
import si.garleno.moboswms.domain.response.ResponseHeadNote;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseNote;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponsePickingDocumentList;
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseQuickScan;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.ui.component.ActionItem;
import si.garleno.moboswms.ui.component.DocumentPositionComposableKt;
import si.garleno.moboswms.ui.component.MenuItemsComposableKt;

/**
 * The XML layout is set first so ButterKnife can bind its views. The first call to
 * updateComposeContent then replaces the content view with a ComposeView, and most later screen
 * updates go through the Compose state functions in DocumentPositionComposableKt.
 */
public class ReceivePickingDocumentPositionsActivity extends AppCompatActivity {

    @BindView(R.id.activity_receive_picking_document_positions_cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.content_document_positions_tv_number_of_positions)
    TextView tvCount;
    @BindView(R.id.content_receive_picking_document_positions_rv_position)
    RecyclerView rvDocumentPositions;
    @BindView(R.id.fab_receive_picking_document_positions)
    FloatingActionMenu fab;
    @BindView(R.id.content_receive_picking_document_positions_tv_empty_list)
    TextView tvEmptyListNotification;

    @BindView(R.id.content_receive_picking_document_positions_tv_title)
    TextView tvTitle;

    @BindView(R.id.content_receive_picking_document_positions_statistic)
    TextView tvStatistic;

    /**
     * Holds the supplier palette code dialog while it is open and is reset to null when that
     * dialog is confirmed. While it is non-null, onResume, onPause and the GS1 assembler callback
     * leave the barcode listener alone.
     */
    public InputDetailDialog inputDetailDialog;
    ResponseDocumentHead mDocumentHead;
    /**
     * Last position list received from the server. Every load replaces it whole, and scan checks,
     * SSCC requests, totals and close checks all read it, so most methods expect it to be non-null
     * once the first load has finished.
     */
    ResponseDocumentPositionList mDocumentPositionList;
    Activity mActivity;
    WorkerMenu workerMenu;
    String mFilterQuery;
    String sourceActivity;
    MenuItem mSearchMenuItem;
    SearchView mSearchView;
    SimpleAmountInput simpleAmountInput;
    List<WorkerMenu> mWorkerMenuList;
    Boolean fromPickingSearch;
    /**
     * Collects the characters a keyboard-style scanner types between two Enter keys;
     * dispatchKeyEvent empties it after each complete scan.
     */
    String scanBuffer = "";
    SwipeController swipeController;
    Boolean isGS1AssemlerSuccesful = false;
    public boolean noteShown = false;
    public boolean internalNoteShown = false;
    /**
     * Full barcodes already booked on the document. fillScanList rebuilds it after each list load,
     * and requestQuickScan adds to it before each send. When PREVENT_RESCANNING_SAME_BARCODE is 1,
     * a barcode in this list is refused. The follow-up dialogs remove the entry again when they
     * are confirmed or dismissed, so the same barcode can be resent with the added serial, lot or
     * date.
     */
    List<String> scanList = new ArrayList<>();

    /**
     * Time of the last accepted close click on the elapsedRealtime clock, used to drop repeated
     * clicks that come within one second.
     */
    private long mLastClickTime;
    private boolean allowOnlyServices;
    private boolean showOnlyHistoryActions;
    /**
     * Paging state for the order lookup. A refresh call moves the offset on by the limit, so
     * successive refreshes ask for rows from 0, 20, 40 and so on, while a new lookup starts again
     * at 0.
     */
    private int mQueryOffset = 0;
    private int mQueryLimit = 20;
    private String mQueryContent;
    /**
     * Distinct picking_head values of the loaded positions, rebuilt on every normal list load.
     * More than one entry turns on the picking head number on each row, and an order already in
     * the list is not linked again.
     */
    private List<String> linkedErpNumberList = new ArrayList<>();
    /**
     * ERP number of the order found by the last order-number scan. After a product-filtered
     * reload, the first position belonging to this order is opened.
     */
    private String currentErpNumber = "";
    /**
     * Raw text of the last scan. Quick scans send it as the full barcode and check it against
     * scanList, and it is replayed through barcodeScannerFired once a supplier palette code has
     * been entered.
     */
    private String barcodeFull = null;
    /**
     * Product code of the current scan: the GTIN for a GS1 code, the raw text in quick mode, or
     * the search query that matched products. It is handed to detail screens as
     * SCANNED_PRODUCT_CODE and cleared in onResume and after each quick scan result.
     */
    private String productCode = null;
    /**
     * When false, the legacy close path closes without asking for confirmation. It is set false
     * only after the worker has already confirmed an amount mismatch, and each pass through
     * checkClosePermissions sets it back to true.
     */
    private boolean showAlert = true;
    /**
     * Holds a value only while a scan is replayed after the supplier palette code dialog.
     * createOrUpdateSscc and requestQuickScan copy it into their SSCC request and reset it, so
     * each entered code is used for one SSCC only.
     */
    String supplierPaletteCode = "";

    /**
     * Row to scroll to after the next list load. Tap handlers set it to the tapped index. If it
     * stays 0, the position matching idPositionClicked is looked up instead, and both are reset to
     * 0 once the list has scrolled.
     */
    private int jumpToPosition = 0;
    private int idPositionClicked = 0;

    private boolean isComposeViewInitialized = false;
    private ComposeView composeView;
    /**
     * Set when the screen hands over to a document list after closing, so that a later onResume
     * does not fetch the note popups again.
     */
    private boolean documentIsClosed = false;
    /**
     * True when the last normal list load found a fragile position with a positive booked amount;
     * it is passed to FinalEdit as FRAGILE.
     */
    private boolean fragile;

    private PickingDocumentPositionsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private DocumentPositionInterfaces.DocumentPositionOnItemClickListener mOnItemClickListenerCompose;
    private PickingDocumentPositionsRecyclerAdapter.OnExpandDetailInformationListener mOnExpandDetailInformationListener;
    private DocumentPositionInterfaces.MenuItemClickListener mMenuItemClickListenerCompose;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys count as scanner input only while IFC.scanDispatchHookEnabled is set. On key down,
        // each printable character is appended to scanBuffer, and keys whose Unicode value is 0
        // are skipped. An Enter key-down is consumed when the buffer holds text, so no focused
        // view acts on it. Example: keys A, B, C and Enter leave ABC in the buffer until the Enter
        // key comes up.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    char pressedKey = (char) event.getUnicodeChar(event.getMetaState());
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                        scanBuffer += String.valueOf(pressedKey);
                } else {
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                }
            }
            // The scan is handed on at the Enter key-up, after the matching key-down was consumed
            // above. The buffer is cleared before the event is reported as handled, ready for the
            // next scan.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        setFocusToTvTitle();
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
     * Called before each scan is processed. Making the title focusable in touch mode lets it take
     * focus even on a touch screen, so focus moves away from whatever view held it.
     */
    private void setFocusToTvTitle() {
        if(tvTitle !=null){
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Reads the language chosen in preferences, with the device language as the default. The
        // stored value default also maps to the device language. Any other value is used as the
        // language code of the Locale that wraps the base context, so all strings of this screen
        // follow the chosen language.
        String localeLanguage = PreferenceManager.getDefaultSharedPreferences(base)
                .getString("pref_header_language", Locale.getDefault().getLanguage());

        if ((localeLanguage != null) && (!localeLanguage.isEmpty())) {
            if (localeLanguage != null && localeLanguage.equals("default")) {
                localeLanguage = Locale.getDefault().getLanguage();
            }
        }

        Context context = ContextWrapper.wrap(base, new Locale(localeLanguage));
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife can bind only after the XML layout is set. The ComposeView is created here
        // but shown only when updateComposeContent first runs, and the counter state gets its
        // label before the Compose list draws.
        setContentView(R.layout.activity_receive_picking_document_positions);

        ButterKnife.bind(this);
        composeView = new ComposeView(this);
        composeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DocumentPositionComposableKt.createDocumentCountersState(getString(R.string.content_document_positions_tv_number_of_positions));
        mActivity = this;
        scanList = new ArrayList<>();

        // onCreate and createEvents read mDocumentHead fields without a null check, so the
        // starting intent must carry DOCUMENT_HEAD. Bundle.getBoolean gives false when
        // PICKING_SEARCH or REFUND is absent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mDocumentHead = extras.getParcelable("DOCUMENT_HEAD");
            mFilterQuery = extras.getString("SPECIFIC_PRODUCT");
            sourceActivity = extras.getString("SOURCE_ACTIVITY");
            workerMenu = extras.getParcelable("WORKER_MENU");
            fromPickingSearch = extras.getBoolean("PICKING_SEARCH");
            refund = extras.getBoolean("REFUND");

            if (extras.getSerializable("WORKER_MENU_LIST") != null) {
                mWorkerMenuList = (List<WorkerMenu>) extras.getSerializable("WORKER_MENU_LIST");
            }
        }

        Toolbar toolbar = findViewById(R.id.activity_receive_picking_document_positions_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        createEvents();

        // The ground location barcode is reset only on a fresh start, not when the activity is
        // recreated with saved state.
        if (savedInstanceState == null) {
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_PICKING_GROUND_LOCATION_BARCODE, null, mActivity);
        }

        // Only refund menus load the document settings here. The request is asynchronous and
        // stores its result in Session, where the later Session.getDocumentSetting calls read it.
        if (workerMenu != null) {
            if (workerMenu.getId_document_type() == EnumDocumentTypes.REFUND) {
                requestGetDocumentSettings(mDocumentHead.document_erp_setting_id);
            }
        }

        // The key joins a fixed prefix and the document's ERP setting id, so the history-only
        // choice is kept per setting; with setting id 12 the key is show_position_history_only_12.
        // The flag decides whether an unfiltered load fetches the activity history list or the
        // full position list.
        showOnlyHistoryActions = CommonFunctions.getBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mDocumentHead.document_erp_setting_id));
        DocumentPositionComposableKt.updateShowHistoryOnlyState(showOnlyHistoryActions);

        if (CommonFunctions.getBooleanPreference(this, "quickmode_enabled")) {
            Snackbar.make(clContainer, R.string.quick_mode_enabled_pop_up_message, Snackbar.LENGTH_LONG).show();
        }

        // A right swipe on a row opens the note dialog for that position. The swipe index is used
        // directly as an index into mDocumentPositionList.
        swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                AlertDialog dialog = CommonFunctions.getDocumentPositionNoteDialog(mActivity, mDocumentPositionList.documentPositionList.get(position).id);
                if (dialog != null) {
                    dialog.show();
                }
                super.onRightClicked(position);
            }
        }, this);

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(rvDocumentPositions);

        // The swipe controller draws its row buttons itself, so the decoration hands it the canvas
        // on every redraw of the list.
        rvDocumentPositions.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });

        // Starts loading shared data for the document in the background; closeDocument waits for
        // this preload before it opens FinalEdit.
        PostalDeliveryFunctions postalDeliveryFunctions = new PostalDeliveryFunctions();
        postalDeliveryFunctions.preloadCommonDataForDocument(mDocumentHead.id, this, true);

        // The assembler screen returns a combined GS1 code, or null when cancelled. Null clears
        // GS1AssemblerLauncherStarted so a later quick scan may launch it again. A result is
        // analysed like a fresh scan with an empty raw string, so its GTIN becomes the product
        // code, and requestQuickScan then finds the started flag set and sends the request.
        GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), new ActivityResultCallback<GS1>() {
            @Override
            public void onActivityResult(GS1 result) {
                if (result == null) {
                    GS1AssemblerLauncherStarted = false;
                    return;
                }

                isGS1AssemlerSuccesful = true;
                if (inputDetailDialog == null) {
                    setBarcodeListener();
                }
                AnalyseBarcode("", result);

            }
        });

        // The first call passes an empty list, shows the ComposeView as the content view and sets
        // the menu items; later calls only update its content.
        updateComposeContent(null, false);

        // When the intent did not mark the document as a refund, the server is asked.
        // checkIfRefund waits for the answer, so refund is settled before onCreate returns.
        if(!refund){
            checkIfRefund(mDocumentHead.id);
        }

    }

    /**
     * Runs the request on a one-thread executor and blocks the caller on Future.get while the wait
     * message is shown. Only a true answer changes refund; a false answer, an error body or an
     * exception leaves the value read from the intent.
     */
    private void checkIfRefund(int id_document_head) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> callback = executor.submit(() -> {
            Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).checkIfRefund(id_document_head);
            Response<ResponseBoolean> response = call.execute();

            if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                return  response.body();
            }

            return null;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(callback, mActivity);
            ResponseBoolean result = callback.get();

            if(result != null && result.boolVal){
                refund = result.boolVal;
            }

        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
    }

    /**
     * Set from the REFUND extra and possibly turned true by checkIfRefund. It chooses the document
     * list opened after closing and is passed on to the detail screens.
     */
    Boolean refund;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document_positions_receive_picking, menu);

        mSearchMenuItem = menu.findItem(R.id.action_search);
        if (mSearchMenuItem != null) {
            mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
            if (mSearchView != null) {
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        requestProductsFilterQuery(query);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newQuery) {
                        if (newQuery != null && newQuery.isEmpty()) {
                        }
                        return false;
                    }
                });

                ImageView closeButton = mSearchView.findViewById(R.id.search_close_btn);

                if (closeButton != null) {
                    closeButton.setOnClickListener(view -> {
                        ClickUtils.preventTwoClick(view);
                        startSearch(null);
                    });
                }
            }
        }

        final MenuItem addItemWithoutOrderLinkMenuItem = menu.findItem(R.id.action_add_item_without_order_link);
        if (addItemWithoutOrderLinkMenuItem != null) {
            addItemWithoutOrderLinkMenuItem.setVisible(true);
        }

        MenuItem menuItem = menu.findItem(R.id.action_go_back_to_positions_when_position_processed);
        if (menuItem != null) {
            menuItem.setChecked(CommonFunctions.getBooleanPreference(this, "go_back_to_positions_when_position_processed"));
        }

        MenuItem showLinkItem = menu.findItem(R.id.action_show_link);
        if ((mDocumentHead.id_document_type != null && mDocumentHead.id_document_type == EnumDocumentTypes.RECEIVE_CARGO_PICKING) ||
                mDocumentHead.pickingDocumentType == EnumDocumentTypes.RECEIVE_CARGO_PICKING) {
            showLinkItem.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Every return to this screen reloads the list through startSearch with the current filter.
     * productCode is cleared first so that a code from an earlier scan is not handed to the next
     * detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        productCode = null;

        // While the supplier palette code dialog is open, the listener is left as it is, matching
        // onPause.
        if(inputDetailDialog ==null){
        setBarcodeListener();}
        if (!documentIsClosed) {
            requestGetDocumentNotePopup();
            requestGetDocumentInternalNotePopup();
        }
        startSearch(mFilterQuery);

        // scanList is emptied here and rebuilt by fillScanList when the reload started above
        // answers.
        scanList = new ArrayList<>();

        // getSsccList blocks until the SSCC list of the head is refreshed.
        getSsccList();

    }

    private void setBarcodeListener() {
        BarcodeScanFlow.setBarcodeListener(barcode -> {
            setFocusToTvTitle();
            barcodeScannerFired(barcode);
        }, this);
    }

    /**
     * Fetches the SSCCs of the document on a one-thread executor and waits for them. A non-null
     * answer replaces mDocumentHead.sscc_list whole. An error or empty body leaves the old list,
     * and an exception is shown as a failure.
     */
    public void getSsccList() {
        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {

            Future<List<RequestSsccData>> callback = executor.submit(() -> {
                Call<List<RequestSsccData>> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getSsccList(mDocumentHead.id, null, null, false);
                Response<List<RequestSsccData>> response = call.execute();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        return response.body();
                    }
                }

                return null;
            });

            List<RequestSsccData> ssccList = callback.get();

            if (ssccList != null) {
                if (mDocumentHead.sscc_list == null) {
                    mDocumentHead.sscc_list = new ArrayList<>();
                }
                mDocumentHead.sscc_list = ssccList;
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(inputDetailDialog == null){
        BarcodeScanFlow.clearBarcodeListener();}
    }

    /**
     * Sets up the row listeners used by the Compose list and by the RecyclerView adapter, and the
     * handler for the Compose menu actions.
     */
    private void createEvents() {

        rvDocumentPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));

        // Work-order documents hide the floating action menu.
        if (mDocumentHead.id_document_type != null) {
            if (mDocumentHead.id_document_type == EnumDocumentTypes.RECEIVE_PICKING_WORK_ORDER) {
                fab.setVisibility(View.GONE);
            }
        }

        // Unless ENABLE_ADD_POSITION is 1, a new position may only be a service; the flag goes to
        // the detail screen as ALLOW_ADD_ONLY_SERVICES.
        allowOnlyServices = Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, getApplicationContext()).getIntValue() != 1;

            mOnItemClickListenerCompose = new DocumentPositionInterfaces.DocumentPositionOnItemClickListener() {
                @Override
                public void onPositionClicked(ResponseDocumentPosition documentPosition,  int pos) {
                    // Row taps of the Compose list remember the row index for scrolling back and
                    // close any open swipe buttons before the position is routed.
                    jumpToPosition = pos;
                    swipeController.Reset();
                    // A product merged from the lines of several orders first asks for the order.
                    if (documentPosition.isAgregated()) {
                        callDocumentPositionOrderSelection(mDocumentHead, documentPosition, false);
                        return;
                    }
                    DocumentPosition dP = new DocumentPosition();
                    dP.fillData(documentPosition);
                    // The expanded view opens only when the target location has sub-locations, is
                    // not blocked, the position already has a detail with a non-zero amount, and
                    // the bookkeeping type is not 2. Otherwise the detail screen opens for a
                    // result. Because of the && order, the blocking detail fetch in
                    // isPositionDetailListEmpty runs only when the first two tests pass.
                    if (mDocumentHead.location_to_has_descendants && mDocumentHead.location_to_blockade != 1 && !isPositionDetailListEmpty(documentPosition) && dP.getIdBookkeepingType() != 2) {
                        callPositionExpandedViewActivity(mDocumentHead, dP, false);
                    } else {
                        callNewPositionDetailActivity(mDocumentHead, dP, true, false);
                    }
                }

                @Override
                public void onProductInactive(ResponseDocumentPosition documentPosition) {
                    // The inactive-product warning names the product code and is skipped while the
                    // activity is finishing.
                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_43), documentPosition.product_code, R.drawable.ic_warning_white_48dp, mActivity, null);
                    if (!mActivity.isFinishing()) {
                        dialog.show();
                    }
                }

                @Override
                public void onProductNoStock(ResponseDocumentPosition documentPosition) {
                    // Opens the stock overview for the product in the document's source location.
                    Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
                    intent.putExtra("PRODUCT", documentPosition.product_id);
                    intent.putExtra("WAREHOUSE_ID", mDocumentHead.location_from_id);

                    startActivity(intent);
                }
            };

        // Maps the ids of the Compose menu items to actions; setMenuItems shows, checks or hides
        // items by the same ids. Id 1 carries the text typed in the search field.
        mMenuItemClickListenerCompose = new DocumentPositionInterfaces.MenuItemClickListener() {
            @Override
            public void onMenuItemClickListener(ActionItem actionItem) {
                int id = actionItem.getId();
                // Id 1 stands outside the else-if chain that follows; after it runs, none of the
                // other ids match, so only the search happens.
                if (id == 1) {
                    requestProductsFilterQuery(actionItem.getSearchText().getValue());
                }

                if (id == 2) {
                    onCloseDocumentClick();
                } else if (id == 15) {
                    goToDocumentNoteActivity();
                } else if (id == 4) {
                    showPickingDocumentLinkInput();
                } else if (id == 12) {
                    prepareAndShowDocumentInfo();
                } else if (id == 5) {
                    Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
                    // The source location is used when it is set, otherwise the target location.
                    intent.putExtra("WAREHOUSE_ID", mDocumentHead.location_from_id != null ? mDocumentHead.location_from_id : mDocumentHead.location_to_id);
                    startActivity(intent);
                } else if (id == 6) {
                    callNewPositionDetailActivity(mDocumentHead, null, false, false);
                } else if (id == 7) {
                    Intent intent = new Intent(getApplicationContext(), QuickModeSettings.class);
                    intent.putExtra("WAREHOUSE_ID", mDocumentHead.location_to_id);
                    intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
                    startActivity(intent);
                } else if (id == 8) {
                    // Flips the stored preference and mirrors the new value in the item's checked
                    // state, so the menu shows it without a reload.
                    boolean currentProcessedPositionsCheck = CommonFunctions.getBooleanPreference(mActivity, "go_back_to_positions_when_position_processed");
                    CommonFunctions.setBooleanPreference(mActivity, "go_back_to_positions_when_position_processed", !currentProcessedPositionsCheck);
                    actionItem.isChecked().setValue(!currentProcessedPositionsCheck);
                } else if (id == 11) {
                    showAlertDialogSsccPicker(mDocumentHead.sscc_list);
                } else if (id == 13) {
                    // Opens the GS1 assembler with no starting code.
                    GS1AssemblerLauncher.launch(null);
                } else if (id == 20) {
                    Intent intent = new Intent(getApplicationContext(), SsccDetailsActivity.class);
                    startActivity(intent);
                }
            }
        };

        // Listener for the RecyclerView adapter built in refreshDocumentPositionList. It routes
        // taps like the Compose listener, but it has no aggregated-order branch, and its test
        // order fetches the details before it checks the location blockade.
        mOnItemClickListener = new PickingDocumentPositionsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onPositionClicked(ResponseDocumentPosition documentPosition, int pos) {
                jumpToPosition = pos;
                swipeController.Reset();
                DocumentPosition dP = new DocumentPosition();
                dP.fillData(documentPosition);
                if (mDocumentHead.location_to_has_descendants && !isPositionDetailListEmpty(documentPosition)
                        && mDocumentHead.location_to_blockade != 1 && dP.getIdBookkeepingType() != 2) {
                    callPositionExpandedViewActivity(mDocumentHead, dP, false);
                } else {
                    callNewPositionDetailActivity(mDocumentHead, dP, true, false);
                }
            }


            @Override
            public void onProductInactive(ResponseDocumentPosition documentPosition) {
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_43), documentPosition.product_code, R.drawable.ic_warning_white_48dp, mActivity, null);
                if (!mActivity.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onProductNoStock(ResponseDocumentPosition documentPosition) {
                Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
                intent.putExtra("PRODUCT", documentPosition.product_id);
                intent.putExtra("WAREHOUSE_ID", mDocumentHead.location_from_id);

                startActivity(intent);
            }
        };

        mOnExpandDetailInformationListener = new PickingDocumentPositionsRecyclerAdapter.OnExpandDetailInformationListener() {
            @Override
            public void onExpandDetailInformationClicked(ResponseDocumentPosition documentPosition) {
                Toast.makeText(mActivity, "Naredi prikaz detajlov", Toast.LENGTH_LONG).show();

            }
        };

    }

    /**
     * Makes a blocking server call for the position's details. A position without an id is treated
     * as empty without a call. So is one whose detail request fails, because the null answer
     * becomes an empty list.
     */
    private boolean isPositionDetailListEmpty(ResponseDocumentPosition documentPosition) {
        // A position counts as empty when none of its details has a non-zero amount
        boolean isEmpty = false;
        if (documentPosition.id != null) {

            ResponseDocumentPositionDetailList positionDetailList = requestGetPositionDetails(documentPosition.id);
            List<ResponseDocumentPositionDetail> detailList = positionDetailList != null ? positionDetailList.documentPositionDetailList : new ArrayList<>();

            for (ResponseDocumentPositionDetail documentPositionDetail : detailList) {
                // compareTo ignores scale, so a detail amount of 0.00 counts as zero.
                if (documentPositionDetail.getDetailAmount().compareTo(BigDecimal.ZERO) != 0) {
                    return false;
                }
            }

            isEmpty = true;
        } else {
            isEmpty = true;
        }
        return isEmpty;
    }

    private void onFabClicked() {
        callNewPositionDetailActivity(mDocumentHead, null, false, false);
    }

    /**
     * Alternates between launch and send in requestQuickScan(GS1). The first GS1 scan with
     * automatic combining launches the assembler and sets this flag. The assembled result comes
     * back through AnalyseBarcode, finds the flag set, sends the request and clears the flag.
     */
    private boolean GS1AssemblerLauncherStarted = false;

    /**
     * Loads the settings of the given ERP setting asynchronously into Session. It does nothing
     * when no worker menu came with the intent.
     */
    public void requestGetDocumentSettings(int document_erp_setting_id) {

        if (workerMenu == null) {
            return;
        }

        Call<ResponseDocumentSettingList> callback = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentSettings(document_erp_setting_id);
        callback.enqueue(new Callback<ResponseDocumentSettingList>() {
            @Override
            public void onResponse(Call<ResponseDocumentSettingList> call, Response<ResponseDocumentSettingList> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        Session.setDocumentSettings(response.body(), getApplicationContext());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentSettingList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });

    }

    /**
     * Keeps the raw text for quick scans and replays, and keeps the parse in gs1AnalyseResult,
     * whose best-before date later fills the due date picker.
     */
    private void barcodeScannerFired(String scannedBarcode) {
        barcodeFull = scannedBarcode;
        gs1AnalyseResult = new GS1Parser().parse(scannedBarcode, getApplicationContext());
        AnalyseBarcode(scannedBarcode, gs1AnalyseResult);
    }

    /**
     * Decides what one scan does. gs1Data must not be null, since getSscc is read below without a
     * check. A GS1 code with a GTIN replaces the scanned text with that GTIN and stores it in
     * productCode; otherwise the raw text is used for the search or the quick scan.
     */
    private synchronized void AnalyseBarcode(String scannedBarcode, GS1 gs1Data) {
        if (gs1Data != null) {
            if (gs1Data.isGS1() && gs1Data.getGtin() != null) {
                scannedBarcode = productCode = gs1Data.getGtin();
            }
        }

        boolean quickModeEnabled = CommonFunctions.getBooleanPreference(this, "quickmode_enabled");
        int quickModeLocationId = CommonFunctions.getIntPreference(this, "quickmode_location_id");

        boolean isSSCCAdded = false;
        boolean quickScanSent = false;

        // An SSCC is first checked against the positions, using the stored quick-mode location in
        // quick mode and -1 otherwise. isSSCCAdded records whether createOrUpdateSsccCheckPosition
        // accepted it and gates all later SSCC steps.
        if (gs1Data.getSscc() != null && !gs1Data.getSscc().isEmpty()) {
            int locationId = -1;
            if (quickModeEnabled) {
                locationId = CommonFunctions.getIntPreference(this, "quickmode_location_id");
            }

            isSSCCAdded = CommonFunctions.createOrUpdateSsccCheckPosition(mDocumentHead, mDocumentPositionList, locationId, gs1Data, mActivity);

        }


        // When SCAN_SUPPLIER_PALETTE_CODE_AFTER_SSCC_SCAN is 1 and an accepted SSCC is not yet on
        // the document, the worker is asked for the supplier palette code and processing stops
        // here. Example: the worker enters a code, the listener stores it and replays barcodeFull.
        // The replay finds supplierPaletteCode set, skips this prompt and sends the SSCC with the
        // code, after which the code is cleared. mDocumentHead.sscc_list must be non-null here.
        if (gs1Data.getSscc() != null && isSSCCAdded && supplierPaletteCode.isEmpty() && Session.getDocumentSetting(IFC.DocumentSetting.SCAN_SUPPLIER_PALETTE_CODE_AFTER_SSCC_SCAN, mActivity).getIntValue() == 1) {
            boolean alreadyExists = false;
            for (RequestSsccData sscc : mDocumentHead.sscc_list) {
                if (sscc.Code.equals(gs1Data.getSscc())) {
                    alreadyExists = true;
                    break;
                }
            }

            if (!alreadyExists) {
                InputDetailDialog.DialogListener listener = new InputDetailDialog.DialogListener() {
                    @Override
                    public void onDetailConfirmed(String text) {
                        inputDetailDialog=null;
                        if (text != null && !text.isEmpty()) {
                            supplierPaletteCode = text;
                            barcodeScannerFired(barcodeFull);
                            supplierPaletteCode = "";
                        }
                    }
                };

                inputDetailDialog = new InputDetailDialog(mActivity, null, listener, getString(R.string.scan_supplier_palette_code), true, null, true);
                inputDetailDialog.show();
                return;
            }
        }

        // Product or order handling runs when the scan has no SSCC, or when the SSCC was accepted
        // and the scan carried more AIs. A scan of an SSCC alone (one AI) skips this block and
        // only goes to createOrUpdateSscc below. An SSCC plus a GTIN (two AIs) goes through both
        // blocks, except in quick mode, where the quick scan carries the SSCC.
        if ((gs1Data.getSscc() != null && gs1Data.getParsedAICount() > 1 && isSSCCAdded) || gs1Data.getSscc() == null) {
            // An order number in the scan links that order to the document. Otherwise quick mode
            // sends the scan to the server, and normal mode filters the list by it.
            if (gs1Data.getOrderNumber() != null) {

                requestGetPickingDocumentList(gs1Data.getOrderNumber(), false);

            } else {
                if (quickModeEnabled) {
                    // Without a GTIN, the raw scan serves as the product code.
                    if (productCode == null) {
                        productCode = scannedBarcode;
                    }
                    quickScanSent = true;
                    requestQuickScan(gs1Data);
                } else {
                    startSearch(scannedBarcode);

                }
            }
        }

        // Only scans with one or two AIs create the SSCC here. With three or more AIs, the product
        // part above runs but no separate SSCC request is sent.
        if (isSSCCAdded && !quickScanSent) {
            if (gs1Data.getParsedAICount() == 1 || gs1Data.getParsedAICount() == 2) {
                createOrUpdateSscc(gs1Data.getSscc());
            }
        }

    }

    /**
     * Builds the SSCC request from every loaded position id and the pending supplier palette code,
     * which is cleared at once. With neither pack-amount setting on, the request is sent directly.
     * Otherwise the per-product amounts not yet on an SSCC are compared with the pack sizes, and a
     * mismatch asks the worker before sending.
     */
    public void createOrUpdateSscc(String ssccStr) {
        RequestCreateSscc request = new RequestCreateSscc();
        request.sscc = ssccStr;

        request.id_document_head = mDocumentHead.id;

        request.id_document_position_list = new ArrayList<>();
        if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null) {
            for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
                if (position != null && position.id != null) {
                    request.id_document_position_list.add(position.id);
                }
            }
        }
        request.supplier_palette_code = supplierPaletteCode;
        supplierPaletteCode = "";

        boolean isSettingPackageOneEnabled = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_1, mActivity).getIntValue() == 1;
        boolean isSettingPackageTwoEnabled = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_2, mActivity).getIntValue() == 1;

        if (!isSettingPackageOneEnabled && !isSettingPackageTwoEnabled) {
            requestCreateOrUpdateSSCC(ssccStr, request);
        } else {
            // The unassigned details are fetched with a blocking call and summed per product
            // against the SSCCs already on the head. If that map is empty, the method ends without
            // sending a request.
            List<ResponseDocumentPositionDetail> ssccUnassignedDetails = requestGetSSCCUnassignedDetails(mDocumentHead.id);
            Map<Integer, BigDecimal> detailMap = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(ssccUnassignedDetails, mDocumentHead.sscc_list);
            if (!detailMap.isEmpty()) {
                List<ResponseProduct> products = DocumentUtility.copyDocumentPositionsToProducts(mDocumentPositionList.documentPositionList, mDocumentHead.sscc_list);
                AlertDialogMessageInterface messageListener = new AlertDialogMessageInterface() {
                    @Override
                    public void onAlertDialogMessageClick(String sscc) {
                        requestCreateOrUpdateSSCC(ssccStr, request);
                    }
                };

                // Both results start as successful, so a check whose setting is off cannot block
                // the send.
                DocumentUtility.CompareDetails package_1 = new DocumentUtility.CompareDetails(true, new ArrayList<>());
                DocumentUtility.CompareDetails package_2 = new DocumentUtility.CompareDetails(true, new ArrayList<>());
                if (isSettingPackageOneEnabled) {
                    package_1 = DocumentUtility.checkAmountInPack1(products, detailMap);
                }

                if (isSettingPackageTwoEnabled) {
                    package_2 = DocumentUtility.checkAmountInPack2(products, detailMap);
                }

                // Only the failing checks add their text to the message. The dialog offers Cancel
                // and Yes, and Yes sends the request through messageListener despite the mismatch.
                if (package_1.getSuccess() && package_2.getSuccess()) {
                    requestCreateOrUpdateSSCC(ssccStr, request);
                } else {
                    String mismatchText = "";

                    String package1Details = DocumentUtility.formatProductDetails(package_1, true);
                    String package2Details = DocumentUtility.formatProductDetails(package_2, true);

                    if (!package_1.getSuccess()) {
                        if (!package1Details.isEmpty()) {
                            mismatchText += String.format(getString(R.string.sscc_mismatch_amount_in_pack_1), package1Details);
                        }
                    }

                    if (!package_2.getSuccess()) {
                        if (!package2Details.isEmpty()) {
                            mismatchText += String.format(getString(R.string.sscc_mismatch_amount_in_pack_2), package2Details);
                        }
                    }

                    AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.sscc_amount_does_not_match_with_amount_in_pack), mismatchText),
                            "", R.drawable.ic_warning_white_48dp, mActivity, messageListener, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes, false);

                    if (!mActivity.isFinishing()) {
                        alert.show();
                    }
                }

            }
        }


    }

    /**
     * Sorts in place by document_position_detail_idt, largest first, with positions that lack a
     * value at the end. Example: values 5, null and 9 sort to 9, 5, null. It is used when the
     * quick-mode scan-history sort preference is on.
     */
    public void sortList() {
        Collections.sort(mDocumentPositionList.documentPositionList, new Comparator<ResponseDocumentPosition>() {
            @Override
            public int compare(ResponseDocumentPosition p1, ResponseDocumentPosition p2) {
                if (p1.document_position_detail_idt == null && p2.document_position_detail_idt == null) {
                    return 0;
                } else if (p1.document_position_detail_idt == null) {
                    return 1;
                } else if (p2.document_position_detail_idt == null) {
                    return -1;
                } else {
                    return -Integer.compare(p1.document_position_detail_idt, p2.document_position_detail_idt);
                }
            }
        });
    }

    /**
     * Looks up the scanned order number among the picking documents for this head and ERP setting,
     * paging by mQueryLimit. A null number is sent as empty content.
     */
    private void requestGetPickingDocumentList(String orderNumber, boolean isRefresh) {
        mQueryContent = orderNumber;
        if (isRefresh) {
            mQueryOffset = mQueryOffset + mQueryLimit;
        } else {
            mQueryOffset = 0;
        }

        Map<String, String> requestBody = new HashMap<>();
        if (mQueryContent != null) {
            requestBody.put("content", mQueryContent);
        } else {
            requestBody.put("content", "");
        }
        requestBody.put("id_document_head", String.valueOf(mDocumentHead.id));
        requestBody.put("id_document_erp_setting", String.valueOf(mDocumentHead.document_erp_setting_id));

        Call<ResponsePickingDocumentList> callback = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).getPickingDocumentList(mQueryOffset, mQueryLimit, requestBody);
        callback.enqueue(new Callback<ResponsePickingDocumentList>() {
            @Override
            public void onResponse(Call<ResponsePickingDocumentList> call, Response<ResponsePickingDocumentList> response) {
                // Only the first match is used. Its ERP number becomes currentErpNumber, and it is
                // linked unless the positions already carry it; an order that is already linked
                // triggers no further request. No match or an error body shows the linking-failed
                // warning.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response != null && response.body() != null && response.body().responsePickingDocumentList.size() > 0) {
                    ResponsePickingDocument mPickingDocument = response.body().responsePickingDocumentList.get(0);
                    currentErpNumber = mPickingDocument.erp_head;

                    if (!linkedErpNumberList.contains(mPickingDocument.erp_head)) {
                        requestUpdatePickingDocumentLink(mDocumentHead.id, mPickingDocument.id, true);
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setCancelable(true);
                    builder.setTitle(R.string.warning);
                    builder.setMessage(R.string.document_linking_failed);
                    builder.setPositiveButton(android.R.string.ok, null);

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<ResponsePickingDocumentList> call, Throwable t) {
                startSearch(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Links or unlinks a picking document to the head. A refused link (boolVal false) shows a
     * warning and keeps the list as it is. Every other outcome, including errors and failures,
     * reloads the unfiltered list.
     */
    private void requestUpdatePickingDocumentLink(int idDocumentHead, int idPickingDocument, boolean isLink) {
        Call<ResponseBoolean> callback = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).updateDocumentHeadLink(idDocumentHead, idPickingDocument, isLink);
        callback.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    requestProductsFilterQuery(null);
                    return;
                }
                if (response != null && response.body() != null) {
                    if (!response.body().boolVal) {
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.picking_document_link_not_allowed_warning), null, R.drawable.ic_warning_white_48dp, mActivity, null);
                        if (!mActivity.isFinishing()) {
                            dialog.show();
                        }
                        return;
                    }

                    requestProductsFilterQuery(null);
                } else {
                    requestProductsFilterQuery(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                requestProductsFilterQuery(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Puts the query into the Compose search field and runs the filter; null clears the field and
     * loads the whole list.
     */
    private void startSearch(String query) {
        DocumentPositionComposableKt.expandAndFillSearchView(query);
        startSearchCompose(query);
    }

    private void startSearchCompose(String query) {
        requestProductsFilterQuery(query);
    }

    /**
     * Asks the server which products match the query. No match loads the whole list, as activity
     * history when showOnlyHistoryActions is set. One match loads the positions of that product,
     * and several matches show a picker whose chosen row loads that product. The product-filtered
     * loads use the normal position list in both modes.
     */
    public void requestProductsFilterQuery(String query) {
        Call<ResponseProductList> callback = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getProductsByFilterQuery(query);
        callback.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        ResponseProductList productList = response.body();
                        if (productList.productList == null || productList.productList.isEmpty()) {
                            if (showOnlyHistoryActions) {
                                requestGetDocumentPositionActivityHistoryList(mDocumentHead, null);
                            } else {
                                requestGetDocumentPositionList(mDocumentHead, null);
                            }
                        } else {
                            // The query that matched products becomes the product code handed to
                            // any detail screen the filtered load opens.
                            productCode = query;
                            if (productList.productList.size() > 1) {
                                AlertDialogProductListRowClicked alertDialogProductListRowClicked = new AlertDialogProductListRowClicked() {
                                    @Override
                                    public void onAlertDialogStockListRowClicked(ResponseProduct product) {
                                        requestGetDocumentPositionList(mDocumentHead, product.id);
                                    }
                                };
                                AlertDialog dialog = CommonFunctions.getProductListDialog(mActivity, productList, alertDialogProductListRowClicked);
                                dialog.show();
                            } else {
                                requestGetDocumentPositionList(mDocumentHead, productList.productList.get(0).id);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    public void requestCheckIfExpectedAmountProcessed(ResponseDocumentHead documentHead) {
        boolean isQuickModeEnabled = CommonFunctions.getBooleanPreference(this, "quickmode_enabled");
        boolean showAllRowsWhenInQuickMode = CommonFunctions.getBooleanPreference(this, "quickmode_show_all_rows");

        boolean onlyNonZero = isQuickModeEnabled;
        if (showAllRowsWhenInQuickMode) {
            onlyNonZero = false;
        }

        Call<ResponseDocumentPositionList> callback = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getReceivePickingDocumentPositionList(documentHead.id, true, onlyNonZero, null);
        callback.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        mDocumentPositionList = response.body();
                        fillScanList();
                        checkClosePermissions(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Reloads the position list synchronously for the close checks; the call runs on a one-thread
     * executor while the wait message shows. It asks for all rows whatever the quick-mode
     * preference, and keeps the previous list when the answer is empty or an error.
     */
    public void getDocumentPositionList(ResponseDocumentHead documentHead) {
        ExecutorService executor = Executors.newFixedThreadPool(1);

        Future<ResponseDocumentPositionList> callback = executor.submit(() -> {
            Call<ResponseDocumentPositionList> call = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getReceivePickingDocumentPositionList(documentHead.id, true, false, null);
            Response<ResponseDocumentPositionList> response = call.execute();
            if (response.body() != null) {
                if (!CommonFunctions.requestIsErrorJson(this, response)) {
                    return response.body();
                }
            }

            return null;

        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(callback, mActivity);
            ResponseDocumentPositionList result = callback.get();
            if (result != null) {
                mDocumentPositionList = result;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(this, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(this, e);
        }

    }

    private void onCloseDocumentClick() {

        // Clicks that come less than 1000 ms after the last accepted one are ignored. Example: a
        // click at 5000 ms is accepted and one at 5600 ms is dropped.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1_000) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();

        // The list is reloaded before the checks so they see the current server state, and
        // scanList is rebuilt from it.
        if (mDocumentHead != null) {
            getDocumentPositionList(mDocumentHead);
            fillScanList();
            checkClosePermissions(mDocumentPositionList);
        }
    }

    /**
     * Runs the close checks in order. Empty documents are refused unless
     * ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED is 1, then all components must be fully realized, then
     * isExpectedAmountProcessed must pass. A document that passes all three goes to closeDocument
     * with confirmation turned back on.
     */
    private void checkClosePermissions(ResponseDocumentPositionList documentPositionList) {
        if (1 != Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED, mActivity).getIntValue()) {
            if (CommonFunctions.isDocumentEmpty(documentPositionList)) {
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.empty_document_close_error), null, R.drawable.ic_warning_white_48dp, mActivity, null);
                if (!this.isFinishing() && dialog != null) {
                    dialog.show();
                }
                return;
            }
        }

        if (CommonFunctions.allComponentsAreFullyRealized(documentPositionList, refund, mActivity)) {
            if (isExpectedAmountProcessed(documentPositionList)) {
                showAlert = true;
                closeDocument();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.components_are_not_fully_realized_title))
                    .setMessage(String.format(getString(R.string.components_are_not_fully_realized_message)))
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    })
                    .show();

        }
    }

    /**
     * Counts the positions that have an expected amount and either belong to an order or have
     * products bookkeeping, splitting them into those with no booked amount and those whose booked
     * amount differs. Example: expected 10 with sum null counts as null, and expected 10 with sum
     * 8 as a mismatch. Expected 10 with sum 10.0 counts as equal, because compareTo ignores scale.
     * A null list passes.
     */
    private boolean isExpectedAmountProcessed(ResponseDocumentPositionList documentPositionList) {
        if (documentPositionList != null && documentPositionList.documentPositionList != null) {
            int nullSumAmountCount = 0;
            int mismatchExpectedSumAmountCount = 0;

            for (ResponseDocumentPosition documentPosition : documentPositionList.documentPositionList) {
                // A position counts when it belongs to an order or, without one, has products
                // bookkeeping; all other positions are ignored.
                if (documentPosition.picking_head != null || (documentPosition.picking_head == null && documentPosition.product_bookkeeping_type_id == IFC.BookkeepingType.PRODUCTS)) {
                    if (documentPosition.expected_amount != null) {
                        if (documentPosition.sum_amount == null) {
                            nullSumAmountCount++;
                        } else if (documentPosition.sum_amount.compareTo(documentPosition.expected_amount) != 0) {
                            mismatchExpectedSumAmountCount++;
                        }
                    }
                }
            }

            // When the BLOCK_DOCUMENT_CLOSE_IF_NOT_100_COMPLETED check passes, the counts are
            // ignored and the server's completeness check alone decides.
            if(CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_DOCUMENT_CLOSE_IF_NOT_100_COMPLETED, this), 1, false)) {

                return checkIfDocumentOneHundredPercentFilled(mDocumentHead.id);

            }else{
                // When either count is above zero and the
                // DO_NOT_SHOW_MESSAGE_WHEN_AMOUNT_DIFFERENT_THAN_ORDER check passes, the worker
                // sees both counts. Choosing Close closes without the second confirmation. The
                // method returns false at once, so the caller does not close as well.
                if (nullSumAmountCount > 0 || mismatchExpectedSumAmountCount > 0) {
                    if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.DO_NOT_SHOW_MESSAGE_WHEN_AMOUNT_DIFFERENT_THAN_ORDER, this), 0, true)) {
                        new AlertDialog.Builder(this)
                                .setTitle(getString(R.string.expected_amount_mismatch_title))
                                .setMessage(String.format(getString(R.string.expected_amount_mismatch_message), nullSumAmountCount, mismatchExpectedSumAmountCount))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.close, (dialogInterface, i) -> {
                                    showAlert = false;
                                    closeDocument();
                                })
                                .show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Asks the server with a blocking call whether the document is 100 percent filled, and shows a
     * warning when it is not. An exception returns false, and an error body is replaced by a fresh
     * ResponseBoolean.
     */
    public boolean checkIfDocumentOneHundredPercentFilled(int documentHead) {
        Log.e("Thread ", Thread.currentThread().getName());
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> callback = executor.submit(() -> {
            Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).checkIfDocumentOneHundredPercentFilled(documentHead, null);
            Response<ResponseBoolean> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                return  response.body();
            } else {
                return new ResponseBoolean();
            }
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(callback, mActivity);
            ResponseBoolean result = callback.get();
            if (!result.boolVal) {
                new AlertDialog.Builder(mActivity)
                        .setMessage(getString(R.string.close_document_warning_document_not_100_completed))
                        .setPositiveButton(R.string.ok, ((dialog, which) -> { }))
                        .show();
            }
            return result.boolVal;
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
        return false;
    }

    private void closeDocument() {

        // With PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC set to 1, the SSCC list is
        // refreshed first so the check runs against the current SSCCs. If any amount is not on an
        // SSCC, closing stops with a warning.
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            getSsccList();
            if (!CommonFunctions.checkIfAllAmountOnSSCCForPosition(mDocumentHead, mDocumentPositionList, mActivity)) {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.cant_close_unless_all_amount_on_sscc),
                        "", R.drawable.ic_warning_white_48dp, mActivity, null, null);
                if(!mActivity.isFinishing()){
                    alert.show();
                }
                return;
            }
        }
        if (mDocumentHead != null) {
            // The current close method opens FinalEdit through launcher, whose result decides what
            // follows. The legacy method asks for confirmation unless showAlert is false, and then
            // closes directly.
            if (!Session.isLegacyCloseMethod(mActivity)) {
                WebService.runSilent = false;

                try {
                    // Blocks until the postal data preload started in onCreate has finished, so
                    // FinalEdit finds that data loaded; an interruption ends the wait and the
                    // method carries on.
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                    }
                } catch (InterruptedException e) {
                }

                // REORDER_TO_FRONT brings an existing FinalEdit forward instead of stacking a
                // second one; the head and the fragile flag go along.
                Intent finalEditIntent = new Intent(mActivity, FinalEdit.class);
                finalEditIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                finalEditIntent.putExtra("DOCUMENT_HEAD", mDocumentHead);
                finalEditIntent.putExtra("FRAGILE", fragile);
                launcher.launch(finalEditIntent);
            } else {
                if (showAlert) {
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.close_document_message))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.close, (dialogInterface, i) -> startDocumentClosure())
                            .show();
                } else {
                    startDocumentClosure();
                }
            }
        }
    }

    /**
     * With SET_NUMBER_OF_PACKAGES at 1, the package count is set first, and the close request
     * follows once the server accepts it.
     */
    private void startDocumentClosure() {
        if (Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue() == 1) {
            showNumberOfPackagesDialog();
        } else {
            requestCloseDocument(mDocumentHead);
        }
    }

    /**
     * Only one package dialog is shown at a time. The preset is the head's number_of_packages when
     * it is 0 or more, otherwise 1; for example 3 presets 3 and -1 presets 1. A null confirmation
     * counts as 1, and decimals are turned off so intValue sends the entered whole number.
     */
    private void showNumberOfPackagesDialog() {
        if (simpleAmountInput != null) {
            if (simpleAmountInput.isShowing()) {
                return;
            }
        }

        BigDecimal defaultNumberOfPackages = BigDecimal.ONE;
        if (mDocumentHead.number_of_packages != null) {
            if (mDocumentHead.number_of_packages > -1) {
                defaultNumberOfPackages = new BigDecimal(mDocumentHead.number_of_packages);
            }
        }

        simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO, defaultNumberOfPackages, BigDecimal.ZERO, BigDecimal.ZERO,
                this, getString(R.string.simple_amount_input_number_of_packages_header), amount -> {
            if (amount == null) {
                amount = BigDecimal.ONE;
            }
            requestSetNumberOfPackages(mDocumentHead.id, amount.intValue());
        }, () -> {
        });

        simpleAmountInput.isAllowDecimal(false);
        simpleAmountInput.show();
    }

    private void showNoteSnackBar() {
        if (mDocumentHead != null) {
            Snackbar.make(clContainer, R.string.document_contains_note_message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.show, view -> goToDocumentNoteActivity())
                    .show();
        }
    }

    private void goToDocumentNoteActivity() {
        Intent intent = new Intent(this, DocumentNoteActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(intent);
    }


    /**
     * Redraws the list after a load. It builds an adapter for the sum views, marks positions
     * within the allowed quantity deviation, updates the Compose list and the empty hint, and
     * scrolls to the remembered row. It then opens a position when a product filter found one, and
     * refreshes the totals and SSCC codes. A null list is replaced by an empty one first.
     */
    private void refreshDocumentPositionList(final Integer productId) {
        if (mDocumentPositionList == null) {
            mDocumentPositionList = new ResponseDocumentPositionList();
            mDocumentPositionList.documentPositionList = new ArrayList<>();
        }
        // Picking head numbers appear on rows only when the positions come from more than one
        // order.
        boolean showPickingHeadNumberOnPosition = linkedErpNumberList.size() > 1;
        PickingDocumentPositionsRecyclerAdapter adapter = new PickingDocumentPositionsRecyclerAdapter(this, mDocumentPositionList, showPickingHeadNumberOnPosition, IFC.AllowedLocationUsageType.Undefined);
        adapter.setListeners(mOnItemClickListener, null);

        // When ALLOW_PRODUCT_QUANTITY_DEVIATION is 1, positions whose booked amount lies within
        // the product's allowed deviation from the expected amount are flagged for the row
        // display.
        boolean deviationWarning = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_PRODUCT_QUANTITY_DEVIATION, getApplicationContext()).getIntValue() == 1;

        if (deviationWarning && mDocumentPositionList.documentPositionList != null) {
            for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
                if (CommonFunctions.isQuantityWithinAllowedDeviation(position.expected_amount, position.sum_amount, position.product_allowed_quantity_deviation)) {
                    position.product_is_within_allowed_quantity_deviation = true;
                }
            }
        }

        updateComposeContent(mDocumentPositionList, showPickingHeadNumberOnPosition);

        tvEmptyListNotification.setVisibility(mDocumentPositionList.documentPositionList.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmptyListNotification.setText(getString(R.string.document_no_positions_hint));

        // Clamps the remembered row to the last index; with 3 positions, a stored 5 becomes 2.
        if(jumpToPosition >  mDocumentPositionList.documentPositionList.size()-1){
            jumpToPosition = mDocumentPositionList.documentPositionList.size()-1;
        }

        // With no row index, the code uses the row whose picking position id matches the one
        // recorded when a position was opened automatically, so returning from that screen scrolls
        // back to it.
        if(jumpToPosition == 0 && idPositionClicked !=0){
            for(int i=0; i<mDocumentPositionList.documentPositionList.size(); i++) {
                if(mDocumentPositionList.documentPositionList.get(i).id_picking_position!=null && mDocumentPositionList.documentPositionList.get(i).id_picking_position ==idPositionClicked){
                    jumpToPosition = i;
                    break;
                }
            }
        }

        // After scrolling, both markers go back to 0, so the next load starts without a target
        // unless a handler sets one again.
        rvDocumentPositions.scrollToPosition(jumpToPosition);
        jumpToPosition = 0;
        idPositionClicked = 0;

        // Only a product-filtered load may open a position automatically; an empty result switches
        // the hint to the no-match text.
        if (productId != null) {
            if (mDocumentPositionList.documentPositionList.size() == 0) {
                tvEmptyListNotification.setText(getString(R.string.document_filter_query_no_positions_hint));
            } else if (mDocumentPositionList.documentPositionList.size() == 1 || (mDocumentPositionList.documentPositionList.size() == 2 && (mDocumentPositionList.documentPositionList.get(0).is_original_product_with_components || mDocumentPositionList.documentPositionList.get(1).is_original_product_with_components))) {

                DocumentPosition dP = new DocumentPosition();
                ResponseDocumentPosition firstPosition = mDocumentPositionList.documentPositionList.get(0);
                dP.fillData(firstPosition);
                if (firstPosition.isAgregated()) {
                    callDocumentPositionOrderSelection(mDocumentHead, firstPosition, true);
                } else if (mDocumentHead.location_to_has_descendants && !isPositionDetailListEmpty(firstPosition) && mDocumentHead.location_to_blockade != 1) {
                    idPositionClicked = dP.getPickingPositionId() != null ? dP.getPickingPositionId() : -1;
                    callPositionExpandedViewActivity(mDocumentHead, dP, true);
                } else {
                    idPositionClicked = dP.getPickingPositionId() != null ? dP.getPickingPositionId() : -1;
                    callNewPositionDetailActivity(mDocumentHead, dP, true, true);
                }
            } else if (mDocumentPositionList.documentPositionList.size() > 1) {
                // With several positions, the first one belonging to the order scanned last
                // (currentErpNumber) opens; if none belongs to it, nothing opens.
                for (ResponseDocumentPosition pickingHead : mDocumentPositionList.documentPositionList) {
                    if (currentErpNumber.equals(pickingHead.picking_head)) {
                        DocumentPosition dP = new DocumentPosition();
                        dP.fillData(pickingHead);
                        if (mDocumentHead.location_to_has_descendants && !isPositionDetailListEmpty(pickingHead) && mDocumentHead.location_to_blockade != 1) {
                            callPositionExpandedViewActivity(mDocumentHead, dP, true);
                        } else {
                            callNewPositionDetailActivity(mDocumentHead, dP, true, true);
                        }
                        break;
                    }
                }
            }
        }

        // Rows flagged is_original_product_with_components are left out of both totals. Example:
        // sums of 2 and 3 plus a flagged row of 5 give sumAmount 5.
        BigDecimal sumAmount = BigDecimal.ZERO;
        BigDecimal expectedAmount = BigDecimal.ZERO;

        for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
            if (position.sum_amount != null) {
                if (!position.is_original_product_with_components) {
                    sumAmount = sumAmount.add(position.sum_amount);
                }
            }
            if (position.expected_amount != null) {
                if (!position.is_original_product_with_components) {
                    expectedAmount = expectedAmount.add(position.expected_amount);
                }
            }
        }

        // Both totals start at zero, so they are never null here. They go to the text counter and
        // the Compose counters, and the SSCC list reload then attaches SSCC codes to the rows.
        if (sumAmount != null && expectedAmount != null) {
            CommonFunctions.refreshPositionSumAmountView(sumAmount, expectedAmount, null, null, adapter, tvCount, mActivity);
            CommonFunctions.refreshPositionSumAmountViewCompose(sumAmount, expectedAmount, null, null, adapter, mActivity);
            requestGetSsccList(mDocumentHead.id);
        }

    }

    /**
     * The parameter hides the field of the same name, and null is replaced by an empty list. The
     * Compose content is set on every call, with the head's ERP colour turned into a long colour
     * value, or null when the head has none.
     */
    public void updateComposeContent(ResponseDocumentPositionList mDocumentPositionList, final boolean showPickingHeadNumbers) {
        if (composeView != null) {
            if(mDocumentPositionList== null) {
               mDocumentPositionList = new ResponseDocumentPositionList();
               mDocumentPositionList.documentPositionList = new ArrayList<>();
           }
            DocumentPositionComposableKt.setContentToMyScreen(this.composeView, !isComposeViewInitialized, mDocumentPositionList, mOnItemClickListenerCompose, mMenuItemClickListenerCompose, null, null, IFC.AllowedLocationUsageType.Undefined, showPickingHeadNumbers,
                    getOnBackPressedDispatcher(), 12, mDocumentHead.erp_color == null ? null : (long) PickingDocumentRecyclerAdapter.hexStringToInt(CommonFunctions.generateStaticColorFromInt(mDocumentHead.erp_color, mActivity)), getApplicationContext());

            // Only the first call swaps the content view to the ComposeView, hides its floating
            // button, gives it the document head and sets the menu items.
            if (!isComposeViewInitialized) {
                DocumentPositionComposableKt.showFloatingActionBar(false);
                DocumentPositionComposableKt.setDocumentHead(this.mDocumentHead);
                this.setContentView(this.composeView);
                setMenuItems();
                isComposeViewInitialized = true;
            }
        }
    }

    /**
     * Uses the same item ids as mMenuItemClickListenerCompose: id 6 is shown, id 8 is checked from
     * the stored preference, and id 4 is hidden for cargo picking documents.
     */
    public void setMenuItems() {
        MenuItemsComposableKt.changeMenuItemVisibility(true, 6);
        MenuItemsComposableKt.changeMenuItemChecked(CommonFunctions.getBooleanPreference(this, "go_back_to_positions_when_position_processed"), 8);

        if ((mDocumentHead.id_document_type != null && mDocumentHead.id_document_type == EnumDocumentTypes.RECEIVE_CARGO_PICKING)
                || mDocumentHead.pickingDocumentType == EnumDocumentTypes.RECEIVE_CARGO_PICKING) {
            MenuItemsComposableKt.changeMenuItemVisibility(false, 4);
        }

    }

    /**
     * Leaves for a document list after a successful close, clearing the task stack above it. The
     * target is the picking search when the screen came from it, the refund list for refunds, and
     * the receive picking list otherwise. The first two also get the worker menu list.
     */
    private void callDocumentsActivity() {
        documentIsClosed = true;
        if (fromPickingSearch) {
            Intent intent = new Intent(this, PickingSearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intent, 11);
        } else {
            if(refund) {
                Intent intent = new Intent(this, RefundDocumentsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
                intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
                startActivityForResult(intent, 11);
            }else {
                Intent intent = new Intent(this, ReceivePickingDocumentsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the detail screen for a result with code 7. mFilterQuery is emptied first, so the
     * reload in onResume does not reapply the product filter. The expected amount travels as a
     * plain string without trailing zeros: 12.500 becomes 12.5 and 1E+1 becomes 10, and a null
     * position or amount sends 0.
     */
    private void callNewPositionDetailActivity(ResponseDocumentHead mDocumentHead, DocumentPosition documentPosition, boolean isForResult, boolean isPreconfirmed) {
        mFilterQuery = "";
        Intent intent = new Intent(getApplicationContext(), ReceivePickingPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("DOCUMENT_POSITION", documentPosition);
        if (documentPosition != null) {
            if (documentPosition.getExpectedAmount() != null) {
                intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", documentPosition.getExpectedAmount().stripTrailingZeros().toPlainString());
            } else {
                intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", "0");
            }
        } else {
            intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", "0");
        }
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        intent.putExtra("ALLOW_ADD_ONLY_SERVICES", allowOnlyServices);
        // A fixed location goes along only when the target location has no sub-locations or is
        // blocked.
        if (!mDocumentHead.location_to_has_descendants || mDocumentHead.location_to_blockade == 1) {
            intent.putExtra("LOCATION", mDocumentHead.location_to_id);
        }
        intent.putExtra("WORKER_MENU", workerMenu);
        intent.putExtra("PRODUCT_PRECONFIRMED", isPreconfirmed);
        intent.putExtra("SCANNED_PRODUCT_CODE", productCode);
        intent.putExtra("PICKING_SEARCH", fromPickingSearch);
        intent.putExtra("REFUND", refund);
        intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        // With PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC set to 1, the whole loaded list
        // goes along as Gson JSON.
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            intent.putExtra("DOCUMENT_POSITION_LIST", new Gson().toJson(mDocumentPositionList));
        }
        startActivityForResult(intent, 7);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens the linked-orders screen for an aggregated position and sends the expected sum over
     * all its orders. It is started without a result code.
     */
    private void callDocumentPositionOrderSelection(ResponseDocumentHead mDocumentHead, ResponseDocumentPosition documentPosition, boolean isPreconfirmed) {
        mFilterQuery = "";
        Intent intent = new Intent(getApplicationContext(), ReceivePickingDocumentPositionLinkedOrders.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("SPECIFIC_PRODUCT_ID", documentPosition.product_id);
        intent.putExtra("PRODUCT_NAME", documentPosition.product_name);
        intent.putExtra("DOCUMENT_POSITION", documentPosition);
        if (documentPosition != null) {
            if (documentPosition.orders_product_sum_expected_amount != null) {
                intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", documentPosition.orders_product_sum_expected_amount.stripTrailingZeros().toPlainString());
            } else {
                intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", "0");
            }
        } else {
            intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", "0");
        }
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        intent.putExtra("WORKER_MENU", workerMenu);
        intent.putExtra("PRODUCT_PRECONFIRMED", isPreconfirmed);
        intent.putExtra("SCANNED_PRODUCT_CODE", productCode);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens the expanded view for a result with code 9. It takes the same extras as the detail
     * screen, except ALLOW_ADD_ONLY_SERVICES and LOCATION.
     */
    private void callPositionExpandedViewActivity(ResponseDocumentHead mDocumentHead, DocumentPosition documentPosition, boolean isPreconfirmed) {
        mFilterQuery = "";
        Intent intent = new Intent(getApplicationContext(), ReceivePickingPositionExpandedViewActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("DOCUMENT_POSITION", documentPosition);
        if (documentPosition != null) {
            if (documentPosition.getExpectedAmount() != null) {
                intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", documentPosition.getExpectedAmount().stripTrailingZeros().toPlainString());
            } else {
                intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", "0");
            }
        } else {
            intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", "0");
        }
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        intent.putExtra("PRODUCT_PRECONFIRMED", isPreconfirmed);
        intent.putExtra("WORKER_MENU", workerMenu);
        intent.putExtra("SCANNED_PRODUCT_CODE", productCode);
        intent.putExtra("PICKING_SEARCH", fromPickingSearch);
        intent.putExtra("REFUND", refund);
        intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            intent.putExtra("DOCUMENT_POSITION_LIST", new Gson().toJson(mDocumentPositionList));
        }
        startActivityForResult(intent, 9);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * When the link dialog returns, the list is reloaded with the current filter so that newly
     * linked positions appear.
     */
    private void showPickingDocumentLinkInput() {
        InputLinkPickingDocumentDialog.DialogListener dialogListener = new InputLinkPickingDocumentDialog.DialogListener() {
            @Override
            public void onReturnFromDialog() {
                startSearch(mFilterQuery);
            }
        };

        InputLinkPickingDocumentDialog inputDialog = new InputLinkPickingDocumentDialog(this, mDocumentHead.id, null, mDocumentHead.document_erp_setting_id, mDocumentHead.id_document_type, null, mDocumentHead.location_to_id, dialogListener, null);
        inputDialog.show();
    }

    /**
     * Fetches the picking documents of the head first; showDocumentInfo runs in the callback, with
     * null when the request fails.
     */
    private void prepareAndShowDocumentInfo() {
        requestGetPickingDocumentList();
    }

    /**
     * Builds the rows of the information screen from the session menu, the head, the worker and
     * the app version. A picking document adds rows only when its ERP number equals the head's
     * pickingErpHead. A predetermined ERP head is appended after an arrow, so A with B gives A ->
     * B.
     */
    private void showDocumentInfo(List<ResponsePickingDocument> pickingDocumentList) {
        InfoElementList infoList = new InfoElementList();

        if (Session.getMenu(getApplicationContext()) != null) {
            infoList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_document_name))
                    .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                    .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
        }

        if (mDocumentHead != null) {
            infoList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_wms_head))
                    .setInfoValue(mDocumentHead.document_wms_head)
                    .setInfoNote(String.valueOf(mDocumentHead.id)));

            infoList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_erp_head))
                    .setInfoValue(mDocumentHead.erp_head_number));

            infoList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_customer_name))
                    .setInfoValue(mDocumentHead.customer_name)
                    .setInfoNote(mDocumentHead.customer_id.toString()));

            infoList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_customer_city))
                    .setInfoValue(mDocumentHead.customer_city));

            infoList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_customer_postal_code))
                    .setInfoValue(mDocumentHead.customer_postal_code));

            infoList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_source_warehouse_name))
                    .setInfoValue(String.valueOf(mDocumentHead.location_from_name))
                    .setInfoNote(String.valueOf(mDocumentHead.location_from_id)));

            infoList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_destination_warehouse_name))
                    .setInfoValue(String.valueOf(mDocumentHead.location_to_name))
                    .setInfoNote(String.valueOf(mDocumentHead.location_to_id)));
        }

        if (Session.getWorker(getApplicationContext()) != null) {
            infoList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
        }

        if (pickingDocumentList != null) {
            for (ResponsePickingDocument pickingDocument : pickingDocumentList) {
                if (pickingDocument != null) {
                    if (pickingDocument.erp_head.equals(mDocumentHead.pickingErpHead)) {
                        String infoValue = pickingDocument.erp_head;
                        if (pickingDocument.predetermined_document_erp_head != null && !pickingDocument.predetermined_document_erp_head.isEmpty()) {
                            if (infoValue != null) {
                                infoValue = infoValue.concat(" -> " + pickingDocument.predetermined_document_erp_head);
                            }
                        }

                        infoList.infoElementRows.add(new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_picking_erp_head))
                                .setInfoValue(infoValue));

                        infoList.infoElementRows.add(new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_document_note))
                                .setInfoValue(pickingDocument.note)
                                .setInfoNote(pickingDocument.erp_head));

                        infoList.infoElementRows.add(new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_document_internal_note))
                                .setInfoValue(pickingDocument.internal_note)
                            .setInfoNote(pickingDocument.erp_head));
                    }
                }
            }
        }

        infoList.infoElementRows.add(new InfoElement()
                .setInfoTitle(getString(R.string.info_screen_version))
                .setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));

        CommonFunctions.showInformationScreen(mActivity, infoList);
    }

    /**
     * Prepares a quick scan from the parsed code. When the document's target location is not the
     * stored quick-mode warehouse, the stored warehouse, location barcode and location id are
     * reset. The location read below is then -1, and the request marks the quick-mode location as
     * not set.
     */
    public void requestQuickScan(GS1 gs1Data) {

        int currentWarehouseId = CommonFunctions.getIntPreference(this, "quickmode_warehouse_id");

        if (mDocumentHead != null) {
            if (mDocumentHead.location_to_id != currentWarehouseId) {
                CommonFunctions.setIntPreference(this, "quickmode_warehouse_id", -1);
                CommonFunctions.setStringPreference(this, "quickmode_location_barcode", "");
                CommonFunctions.setIntPreference(this, "quickmode_location_id", -1);
            }
        }

        boolean useAmountInPackage = CommonFunctions.getBooleanPreference(this, "quickmode_use_amount_in_package");
        boolean useAmountFromGs1 = CommonFunctions.getBooleanPreference(this, "quickmode_use_amount_from_gs1");
        boolean automaticallyCombineGS1Codes = CommonFunctions.getBooleanPreference(this, "automatically_combine_gs1_codes");
        boolean scanIncreasesExpectedAmount = CommonFunctions.getBooleanPreference(this, "automatically_fill_expected_amount");

        Integer locationId = CommonFunctions.getIntPreference(this, "quickmode_location_id");

        RequestQuickScan request = new RequestQuickScan();
        request.setDocumentHeadId(mDocumentHead.id);
        request.setLocationToId(locationId);
        request.setContent(gs1Data.getOriginalInput());
        request.setGs1(gs1Data.isGS1());
        request.setGtin(gs1Data.isGS1() ? gs1Data.getGtin() : null);
        request.setSerial(gs1Data.isGS1() ? gs1Data.getSerialOrLot() : null);
        request.setSerialDueDate(gs1Data.isGS1() ? gs1Data.getSerialDueDate() : null);
        request.setSerialLot(gs1Data.isGS1() ? gs1Data.getLot() : null);
        // The GS1 count is sent as the amount only when the preference allows it and the code is
        // GS1 with a count. Otherwise the amount in pack is added if that preference is on.
        request.setGs1Amount(useAmountFromGs1 && gs1Data.isGS1() ? (gs1Data.getCount() != null ? CommonFunctions.newBigDecimal(gs1Data.getCount()) : null) : null);
        request.setBarcodeFull(barcodeFull);
        request.setProductCode(productCode);
        request.setQuickModeLocationIsSet(locationId > 0);
        request.setFillExpectedAmount(scanIncreasesExpectedAmount);
        request.setManufactureDate(gs1Data.isGS1() ? gs1Data.getProdDate() : null);

        if (request.getGs1Amount() == null && useAmountInPackage) {
            request.setAddAmountInPack(true);
        }

        // An SSCC in the code travels inside the quick scan, together with every loaded position
        // id and the pending supplier palette code, which is then cleared.
        if (gs1Data.getSscc() != null && !gs1Data.getSscc().isEmpty()) {
            RequestCreateSscc requestReceiveCreateSscc = new RequestCreateSscc();

            requestReceiveCreateSscc.sscc = gs1Data.getSscc();
            requestReceiveCreateSscc.id_document_head = mDocumentHead.id;
            requestReceiveCreateSscc.id_document_position_list = new ArrayList<>();
            if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null) {
                for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
                    if (position != null && position.id != null) {
                        requestReceiveCreateSscc.id_document_position_list.add(position.id);
                    }
                }
            }

            requestReceiveCreateSscc.supplier_palette_code = supplierPaletteCode;
            request.setRequestReceiveCreateSscc(requestReceiveCreateSscc);
            supplierPaletteCode = "";
        }

        // With automatic combining on, a GS1 code goes to the assembler screen first. Its result
        // comes back through AnalyseBarcode into this method, where the started flag leads to the
        // send.
        if(automaticallyCombineGS1Codes&&gs1Data.isGS1()&& !GS1AssemblerLauncherStarted){
            GS1AssemblerLauncherStarted = true;
            GS1AssemblerLauncher.launch(gs1Data);
        } else{
            GS1AssemblerLauncherStarted = false;
            requestQuickScan(request);
        }
    }

    private GS1 gs1AnalyseResult = new GS1();

    ActivityResultLauncher<GS1> GS1AssemblerLauncher;

    /**
     * Registered as a field so it exists before the activity starts, as registerForActivityResult
     * requires. An OK result from FinalEdit leaves for the document list. The fallback code
     * switches Session to the legacy close and runs closeDocument again, which then takes the
     * legacy branch. A loading error shows the message that was sent back.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            callDocumentsActivity();
        } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
            Session.setLegacyCloseMethod(true, getApplicationContext());
            closeDocument();
        } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
            String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
            AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, mActivity, null, null);
            if (!mActivity.isFinishing()) {
                dialog.show();
            }
        }
    });

    /**
     * Sends one quick scan and handles the answer; nothing happens until a position list has
     * loaded. A barcode is refused when the server-side history check finds it, or, with
     * PREVENT_RESCANNING_SAME_BARCODE at 1, when scanList holds it. Otherwise it is added to
     * scanList before the blocking call, so a second scan of it is caught.
     */
    public void requestQuickScan(RequestQuickScan request) {
        CommonFunctions functions = new CommonFunctions();

        if (mDocumentPositionList == null || mDocumentPositionList.documentPositionList == null) {
            return;
        }

        boolean checkBarcodeHasAlreadyBeenScanned = functions.checkIfBarcodeHasAlreadyBeenScanned(null, mDocumentPositionList.documentPositionList, productCode, request.getBarcodeFull(), getApplicationContext());

        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_RESCANNING_SAME_BARCODE, getApplicationContext()).getIntValue() == 1) {
            if (scanList.contains(request.getBarcodeFull())) {
                Snackbar.make(clContainer, String.format(getString(R.string.barcode_already_scanned_message), request.getBarcodeFull()), Snackbar.LENGTH_SHORT).show();
                barcodeFull = null;
                productCode = null;
                return;
            }
        }

        if (checkBarcodeHasAlreadyBeenScanned) {
            Snackbar.make(clContainer, String.format(getString(R.string.barcode_already_scanned_message), request.getBarcodeFull()), Snackbar.LENGTH_SHORT).show();
            barcodeFull = null;
            productCode = null;
            return;
        }

        scanList.add(request.getBarcodeFull());

        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {

            // The call runs on a one-thread executor while the main thread waits. An error body
            // yields an empty ResponseQuickScan, so the result checks below still run.
            Future<ResponseQuickScan> callback = executor.submit(() -> {
                Call<ResponseQuickScan> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).processQuickScan(request);
                Response<ResponseQuickScan> response = call.execute();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response, request.getBarcodeFull())) {
                    return response.body();
                }
                return new ResponseQuickScan();
            });

            ResponseQuickScan result = callback.get();

            if (result != null) {
                barcodeFull = null;
                productCode = null;

                // The SSCC part of the answer is handled only when the request carried an SSCC.
                // Only the status and editable flag of the first returned SSCC decide whether the
                // returned SSCCs are merged into the head.
                if (request.getRequestReceiveCreateSscc() != null && !request.getRequestReceiveCreateSscc().sscc.isEmpty()) {
                    if (result.getSsccList() != null && result.getSsccList().size() > 0) {

                        // Add sscc code onto document if it isn't there yet

                        if (result.getSsccList().get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE && result.getSsccList().get(0).Editable) {
                            // New SSCCs are appended by id; ids already on the head keep their
                            // entries unchanged.
                            Set<Integer> existingSSCCIdList = new HashSet<>();
                            for (RequestSsccData sscc : mDocumentHead.sscc_list) {
                                existingSSCCIdList.add(sscc.Id);
                            }

                            for (RequestSsccData sscc : result.getSsccList()) {
                                if (!existingSSCCIdList.contains(sscc.Id)) {
                                    mDocumentHead.sscc_list.add(sscc);
                                }
                            }

                            Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), request.getRequestReceiveCreateSscc().sscc), Snackbar.LENGTH_SHORT).show();

                            requestGetSsccList(mDocumentHead.id);
                        } else {
                            CommonFunctions.getSsccWarning(result.getSsccList().get(0).Id_status, result.getSsccList().get(0).Editable, result.getSsccList().get(0).Breakdown, request.getRequestReceiveCreateSscc().sscc, mActivity);
                        }
                    }
                }

                // The answer decides the next step. An unset quick-mode location shows a notice,
                // and a returned location offers to make it the quick-mode location. A complete
                // booking reloads the list, and a request for more data sounds the alert and asks
                // for that data.
                if (result.isQuickModeLocationNotSet()) {
                    new AlertDialog.Builder(this).setMessage(getString(R.string.quick_mode_location_not_set)).setPositiveButton(R.string.ok, null).show();
                } else if (result.getLocation() != null) {
                    setQuickModeLocation(result.getLocation(), request.getContent());
                } else {
                    if (!result.isRequestAdditionalData()) {
                        // Scan was successful
                        startSearch(mFilterQuery);
                    } else {
                        if (CommonFunctions.getSoundNotificationsPreference(mActivity)) {
                            CommonFunctions.playSoundAndVibrate(mActivity);
                        }
                        processQuickScanRequiredResponse(result);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception clears the scan state, sounds the alert when sound notifications are
            // on, shows the failure and reloads the list.
            barcodeFull = null;
            productCode = null;
            if (CommonFunctions.getSoundNotificationsPreference(mActivity)) {
                CommonFunctions.playSoundAndVibrate(mActivity);
            }
            CommonFunctions.requestShowFailure(mActivity, ex);
            startSearch(mFilterQuery);
        } finally {
            executor.shutdown();
        }


    }

    /**
     * Sets the package count for the current worker; the close request follows only when the
     * server answers true.
     */
    public void requestSetNumberOfPackages(int idDocumentHead, int numberOfPackages) {
        Call<ResponseBoolean> callback = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).setNumberOfPackagesOnDocumentHead(idDocumentHead, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());
        callback.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null && response.body().boolVal) {
                        requestCloseDocument(mDocumentHead);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Sends the close for the head with the current worker and 0 as the third argument; only a
     * true answer leaves for the document list.
     */
    public void requestCloseDocument(ResponseDocumentHead documentHead) {
        Call<ResponseBoolean> callback = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), documentHead.id, 0);
        callback.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null && response.body().boolVal) {
                        callDocumentsActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Loads the positions, filtered to one product when id_product is set. It then rebuilds
     * scanList, the fragile flag and the linked order numbers, sorts by scan history if that
     * preference is on, and redraws.
     */
    public void requestGetDocumentPositionList(ResponseDocumentHead mDocumentHead, final Integer id_product) {
        boolean isQuickModeEnabled = CommonFunctions.getBooleanPreference(this, "quickmode_enabled");
        boolean showAllRowsWhenInQuickMode = CommonFunctions.getBooleanPreference(this, "quickmode_show_all_rows");

        // Quick mode asks for non-zero rows only, unless the show-all-rows preference is on;
        // outside quick mode every row is requested. Example: quick mode on with show-all off
        // gives onlyNonZero true, and show-all on gives false.
        boolean onlyNonZero = isQuickModeEnabled;
        if (showAllRowsWhenInQuickMode) {
            onlyNonZero = false;
        }

        Call<ResponseDocumentPositionList> callback = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getReceivePickingDocumentPositionList(mDocumentHead.id, true, onlyNonZero, id_product);
        callback.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        mDocumentPositionList = response.body();
                        fillScanList();

                        // The loop stops at the first fragile position with a positive booked
                        // amount and leaves fragile true; every other pass sets it false. Fragile
                        // positions need a non-null sum_amount here.
                        for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
                            if (position.fragile && position.sum_amount.compareTo(BigDecimal.ZERO) > 0) {
                                fragile = true;
                                break;
                            } else {
                                fragile = false;
                            }
                        }

                        // Each distinct order number is listed once, in the order in which the
                        // positions carry it.
                        linkedErpNumberList = new ArrayList<>();
                        for (ResponseDocumentPosition pickingHead : mDocumentPositionList.documentPositionList) {
                            if (pickingHead.picking_head != null) {
                                if (!linkedErpNumberList.contains(pickingHead.picking_head)) {
                                    linkedErpNumberList.add(pickingHead.picking_head);
                                }
                            }
                        }

                        if (CommonFunctions.getBooleanPreference(mActivity, "quickmode_scan_sort_by_scan_history")) {
                            sortList();
                        }

                        refreshDocumentPositionList(id_product);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Loads only the positions with recorded activity, then redraws and fetches the statistics
     * that tell how many of the document's positions are visible.
     */
    public void requestGetDocumentPositionActivityHistoryList(ResponseDocumentHead mDocumentHead, final Integer id_product) {
        Call<ResponseDocumentPositionList> callback = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getPickingDocumentPositionActivityHistoryList(mDocumentHead.id, true, id_product);
        callback.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        mDocumentPositionList = response.body();
                        fillScanList();
                        refreshDocumentPositionList(id_product);
                        requestGetDocumentStatistics(mDocumentHead.id);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    public void requestGetDocumentNote() {
        if (mDocumentHead == null) {
            return;
        }

        Call<ResponseHeadNote> callback = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentNote(mDocumentHead.id, Session.getWorker(getApplicationContext()).getId_user());
        callback.enqueue(new Callback<ResponseHeadNote>() {
            @Override
            public void onResponse(Call<ResponseHeadNote> call, Response<ResponseHeadNote> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        ResponseHeadNote note = response.body();
                        if (note != null) {
                            if (note.workerNote != null || (note.otherNoteList != null && note.otherNoteList.size() > 0)) {
                                showNoteSnackBar();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseHeadNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Shows the document note once per activity instance. noteShown stays true after the first
     * non-empty note, so later onResume calls do not show it again. HIDE_DOCUMENT_NOTE at 1 skips
     * the request.
     */
    public void requestGetDocumentNotePopup() {
        if (mDocumentHead == null) {
            return;
        }

        if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_NOTE, getApplicationContext()).getIntValue() == 1) {
            return;
        }

        Call<ResponseNote> callback = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).GetDocumentNotePopup(String.valueOf(mDocumentHead.id));
        callback.enqueue(new Callback<ResponseNote>() {
            @Override
            public void onResponse(Call<ResponseNote> call, Response<ResponseNote> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        ResponseNote note = response.body();
                        if (!noteShown) {
                            if (note != null && note.message != null) {
                                if (!note.message.isEmpty()) {
                                    noteShown = true;
                                    showNotePopup(note);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Works like the note popup but for the internal note, with its own shown flag and the
     * HIDE_DOCUMENT_INTERNAL_NOTE setting.
     */
    public void requestGetDocumentInternalNotePopup() {
        if (mDocumentHead == null) {
            return;
        }

        if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_INTERNAL_NOTE, getApplicationContext()).getIntValue() == 1) {
            return;
        }

        Call<ResponseNote> callback = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).GetDocumentInternalNotePopup(String.valueOf(mDocumentHead.id));
        callback.enqueue(new Callback<ResponseNote>() {
            @Override
            public void onResponse(Call<ResponseNote> call, Response<ResponseNote> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        ResponseNote note = response.body();
                        if (!internalNoteShown) {
                            if (note != null && note.message != null) {
                                if (!note.message.isEmpty()) {
                                    internalNoteShown = true;
                                    showNotePopup(note);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Shows the note in a blue info dialog unless the activity is finishing, and sounds and
     * vibrates when sound notifications are on.
     */
    private void showNotePopup(ResponseNote note) {
        AlertDialog dialog = CommonFunctions.getAlertWithMessage(note.message, null, R.drawable.ic_info_outline_white_48dp, Integer.valueOf(ContextCompat.getColor(this, R.color.default_blue)), this, null);
        if (!mActivity.isFinishing()) {
            dialog.show();
        }
        if (CommonFunctions.getSoundNotificationsPreference(mActivity)) {
            CommonFunctions.playSoundAndVibrate(mActivity);
        }
    }

    /**
     * Nothing is requested for a head id of -1. An error body or a failure still opens the
     * information screen, without picking document rows.
     */
    private void requestGetPickingDocumentList() {
        if (mDocumentHead != null) {
            if (mDocumentHead.id != -1) {
                Call<ResponsePickingDocumentList> callback = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).getPickingDocumentListInformation(mDocumentHead.id);
                callback.enqueue(new Callback<ResponsePickingDocumentList>() {
                    @Override
                    public void onResponse(Call<ResponsePickingDocumentList> call, Response<ResponsePickingDocumentList> response) {
                        if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response != null && response.body() != null) {
                            showDocumentInfo(response.body().responsePickingDocumentList);
                        } else {
                            showDocumentInfo(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsePickingDocumentList> call, Throwable t) {
                        showDocumentInfo(null);
                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
            }
        }
    }

    private void requestGetDocumentStatistics(int idDocumentHead) {
        Call<ResponseDocumentStatistic> callback = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentStatistic(idDocumentHead);
        callback.enqueue(new Callback<ResponseDocumentStatistic>() {
            @Override
            public void onResponse(Call<ResponseDocumentStatistic> call, Response<ResponseDocumentStatistic> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        refreshDocumentStatistics(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentStatistic> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Fetches the SSCCs of the head with a blocking call and attaches their codes to the loaded
     * positions. Example: A and B on position 1, A again on position 1, and C on position 2 give
     * position 1 the codes A and B and position 2 the code C. Each position's code list is emptied
     * first, and the Compose list is redrawn only when some code was attached.
     */
    public void requestGetSsccList(int idDocumentHead) {
        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            Future<List<RequestSsccData>> callback = executor.submit(() -> {
                Call<List<RequestSsccData>> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getSsccList(idDocumentHead, null, null, false);
                Response<List<RequestSsccData>> response = call.execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        return response.body();
                    }
                }

                return null;
            });

            List<RequestSsccData> mSsccList = callback.get();
            if (mSsccList != null) {

                // Groups the SSCCs by their document position id so that each position looks up
                // its own list once.
                Map<Integer, List<RequestSsccData>> positionSsccMap = new HashMap<>();
                for (RequestSsccData sscc : mSsccList) {
                    if (positionSsccMap.containsKey(sscc.Id_document_position)) {
                        List<RequestSsccData> valueList = positionSsccMap.get(sscc.Id_document_position);
                        valueList.add(sscc);
                    } else {
                        List<RequestSsccData> positionSscc = new ArrayList<>();
                        positionSscc.add(sscc);
                        positionSsccMap.put(sscc.Id_document_position, positionSscc);
                    }
                }

                boolean hasSscc = false;

                // Every loaded position is visited, so mDocumentPositionList must hold a list when
                // this runs.
                for (ResponseDocumentPosition documentPosition : mDocumentPositionList.documentPositionList) {
                    List<RequestSsccData> positionSsccList = positionSsccMap.get(documentPosition.id);

                    if (documentPosition.sscc != null) {
                        documentPosition.sscc.clear();
                    } else {
                        documentPosition.sscc = new ArrayList<>();
                    }

                    if (positionSsccList != null) {
                        for (RequestSsccData sscc : positionSsccList) {
                            if (!documentPosition.sscc.contains(sscc.Code)) {
                                documentPosition.sscc.add(sscc.Code);
                            }

                            hasSscc = true;
                        }
                    }
                }

                if (hasSscc) {
                    boolean showPickingHeadNumberOnPosition = linkedErpNumberList.size() > 1;

                    updateComposeContent(mDocumentPositionList, showPickingHeadNumberOnPosition);
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Creates or updates the SSCC on the server with a blocking call. If the first returned SSCC
     * is active and editable, the result is merged into the head; otherwise a warning for its
     * status is shown.
     */
    private void requestCreateOrUpdateSSCC(String scannedBarcode, RequestCreateSscc request) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {

            Future<RequestSsccResult> callback = executor.submit(() -> {
                Call<RequestSsccResult> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createSsccFromReceive(request);
                Response<RequestSsccResult> response = call.execute();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response == null) {
                        return null;
                    }
                    if (response.body() != null) {
                        return response.body();
                    }
                }

                return null;
            });

            RequestSsccResult result = callback.get();

            if (result != null) {
                if (result.ssccList != null && !result.ssccList.isEmpty()) {
                    // Add sscc code onto document if it isn't there yet
                    if (mDocumentHead.sscc_list == null) {
                        mDocumentHead.sscc_list = new ArrayList<>();
                    }

                    if (result.ssccList.get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE && result.ssccList.get(0).Editable) {
                        Set<Integer> existingSSCCIdList = new HashSet<>();
                        for (RequestSsccData sscc : mDocumentHead.sscc_list) {
                            existingSSCCIdList.add(sscc.Id);
                        }

                        // Example: the head holds ids 1 and 2, and the result holds 2 with amount
                        // 8 and a new id 3. Id 3 is appended, and the entry for id 2 takes amount
                        // 8.
                        for (RequestSsccData sscc : result.ssccList) {
                            if (!existingSSCCIdList.contains(sscc.Id)) {
                                mDocumentHead.sscc_list.add(sscc);
                            } else { //Update Count
                                for (RequestSsccData sscc2 : mDocumentHead.sscc_list) {
                                    if (sscc2.Id == sscc.Id) {
                                        sscc2.Amount = sscc.Amount;
                                        break;
                                    }
                                }
                            }
                        }

                        Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), request.sscc), Snackbar.LENGTH_SHORT).show();

                        requestGetSsccList(mDocumentHead.id);

                        // When the server removed positions while building the SSCC, the list is
                        // reloaded so those rows disappear.
                        if (result.removedPositions != null && !result.removedPositions.isEmpty()) {
                            requestGetDocumentPositionList(mDocumentHead, null);
                        }
                    } else {
                        CommonFunctions.getSsccWarning(result.ssccList.get(0).Id_status, result.ssccList.get(0).Editable, result.ssccList.get(0).Breakdown, scannedBarcode, mActivity);
                    }
                }

            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Returns the details not yet on an SSCC, or null when the request fails, answers nothing or
     * answers an empty list, so callers only have to test for null.
     */
    private List<ResponseDocumentPositionDetail> requestGetSSCCUnassignedDetails(int idDocumentHead) {
        ExecutorService executor = Executors.newFixedThreadPool(1);

        List<ResponseDocumentPositionDetail> detailList;

        try {
            Future<List<ResponseDocumentPositionDetail>> callback = executor.submit(() -> {
                Call<List<ResponseDocumentPositionDetail>> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getSSCCUnassignedDetails(idDocumentHead);
                Response<List<ResponseDocumentPositionDetail>> response = call.execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        return response.body();
                    }
                }

                return null;
            });


            detailList = callback.get();

            if (detailList == null) {
                return null;
            }

            if (detailList.isEmpty()) {
                return null;
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
            return null;
        } finally {
            executor.shutdown();
        }

        return detailList;
    }

    /**
     * Asks whether the scanned location should become the quick-mode location. Yes stores the
     * document's target location as the quick-mode warehouse, together with the location's barcode
     * and id, which requestQuickScan(GS1) then reads. It also refreshes the barcode shown in the
     * Compose view.
     */
    private void setQuickModeLocation(ResponseLocation location, String scannedCode) {
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.quick_mode_scaned_location_change_location_question), scannedCode))
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    CommonFunctions.setIntPreference(this, "quickmode_warehouse_id", mDocumentHead.location_to_id);
                    CommonFunctions.setStringPreference(this, "quickmode_location_barcode", location.barcode);
                    CommonFunctions.setIntPreference(this, "quickmode_location_id", location.id);
                    DocumentPositionComposableKt.updateQuickModeLocationBarcode(mActivity);
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Fetches the stored due date for the serial, or for the lot when there is no serial, with a
     * blocking call, then opens the date picker; no answer opens nothing.
     */
    public void requestGetSerialDueDate(RequestQuickScan request, ResponseProduct mProduct) {
        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {

            Future<ResponseProductSerial> callback = executor.submit(() -> {
                Call<ResponseProductSerial> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getProductSerialDueDate(mProduct.id, request.getSerial() != null ? request.getSerial() : request.getSerialLot());
                Response<ResponseProductSerial> response = call.execute();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        return response.body();
                    }
                }

                return null;
            });

            ResponseProductSerial result = callback.get();

            if (result != null) {
                showDueDateInput(request, mProduct, result);
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * The Compose counters get the total of linked positions and the visible count, and the text
     * shows the same two numbers but is visible only in history mode.
     */
    private void refreshDocumentStatistics(ResponseDocumentStatistic statistic) {
        DocumentPositionComposableKt.updateAllRecordsState(statistic.linked_document_positions_count);
        DocumentPositionComposableKt.updateVisibleRecordsState(mDocumentPositionList.documentPositionList.size());
        tvStatistic.setText(String.format(getString(R.string.visible_last_edited_positions_of_on_document), String.valueOf(mDocumentPositionList.documentPositionList.size()), statistic.linked_document_positions_count.toString()));
        tvStatistic.setVisibility(showOnlyHistoryActions ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles an answer that asks for more data. For a product of type K whose scan is an EAN-13
     * weight code without a lot, the assembler opens to complete the code. Otherwise the first
     * matching need wins, in this order: serial, due date, expired-date confirmation, lot, then
     * country of origin or variety. With none of them, the request is sent again.
     */
    private void processQuickScanRequiredResponse(ResponseQuickScan result) {
        if (result.getProduct() == null) {
            result.setProduct(new ResponseProduct());
        }

        if (result.getProduct().id_product_type == IFC.ProductType.K) {
            GS1Parser gs1Parser = new GS1Parser();
            GS1 gs1Data = gs1Parser.parse(result.getQuickScanRequest().getBarcodeFull(), mActivity);
            if (gs1Data.getIsEAN13WeightCode() && gs1Data.getLot() == null) {

                GS1AssemblerLauncher.launch(gs1Data);
                return;
            }
        }

        if (result.isRequireSerial()) {
            // When the product's lot equals its due date, the serial is the date, so the date
            // picker is used instead of the serial input.
            if (CommonFunctions.isLotEqualToDueDate(result.getProduct())) {
                requestGetSerialDueDate(result.getQuickScanRequest(), result.getProduct());
            } else {
                showSerialInput(result.getQuickScanRequest(), result.getProduct());
            }
        } else if (result.isRequireSerialDueDate()) {
            requestGetSerialDueDate(result.getQuickScanRequest(), result.getProduct());
        } else if (result.isRequireSerialDueDateExpiredConfirmation()) {
            showDueDateExpiredConfirmation(result.getQuickScanRequest());
        } else if (result.isRequireSerialLot()) {
            showSerialLotInput(result.getQuickScanRequest(), result.getProduct());
        } else if (result.isRequireCountryOfOriginOrVariety()) {
            getLotInformation(result.getQuickScanRequest(), result.getProduct());
        } else {
            requestQuickScan(result.getQuickScanRequest());
        }


    }

    /**
     * Loads the lot's stored information with a blocking call. The lot dialog opens only when the
     * product requires a variety or country code that the lot lacks; otherwise the scan is sent
     * again. No answer ends the flow.
     */
    private void getLotInformation(RequestQuickScan request, ResponseProduct mProduct) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> callback = executor.submit(() -> {
            Call<ResponseProductSerial> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getProductSerial(mProduct.id, request.getSerial());
            Response<ResponseProductSerial> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                return  response.body();
            }

            return null;
        });
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(callback, mActivity);
            ResponseProductSerial result = callback.get();
            if (result != null) {
                DocumentPositionDetail dPDSerial = DocumentPositionDetail.convertToDocumentPositionDetail(result);
                if ((mProduct.mandatory_variety == 1 && ((dPDSerial.getVariety() == null || dPDSerial.getVariety().isEmpty())) || (mProduct.mandatory_country_code == 1 && ((dPDSerial.getCountryCode() == null || dPDSerial.getCountryCode().isEmpty())))))  {
                    showLotInformation(dPDSerial, request, mProduct);
                } else {
                    requestQuickScan(request);
                }
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
    }

    private void showLotInformation(DocumentPositionDetail dPDSerial, RequestQuickScan request, ResponseProduct mProduct) {
        ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_EDIT_OF_LOT_INFORMATION, mActivity);

        // Look for previous fragment and remove it
        FragmentManager fm = getSupportFragmentManager();
        // Removes any lot dialog still shown under the same tag before a new one opens; editing
        // rights come from the worker group permission read above.
        Fragment prev = fm.findFragmentByTag("lotInfoDialog");
        if (prev != null) {
            fm.beginTransaction().remove(prev).commit();
        }

        LotInformationDialogFragment dialogFragment = LotInformationDialogFragment.Companion.newInstance(request.getSerial(), permission.bit_value, dPDSerial, mProduct.varietyList, mProduct);

        dialogFragment.setListener(new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation lotInfo) {
                String serialDescription = lotInfo.getDescription();
                Date dateOfManufacture = lotInfo.getDateOfManufacture();
                Date dateOfExpiry = lotInfo.getDateOfExpiry();
                BigDecimal cleanliness = lotInfo.getCleanliness();
                boolean quarantine = lotInfo.isQuarantine();
                String variety = lotInfo.getVariety();
                String note = lotInfo.getNote();
                String countryCode = lotInfo.getCountryCode();

                // A new variety is added to the product's list so it can be chosen again in a
                // later dialog.
                if (variety != null && !variety.isEmpty()) {
                    if (mProduct.varietyList != null && !mProduct.varietyList.contains(variety)) {
                        mProduct.varietyList.add(variety);
                    }
                }

                // Products that ignore due dates store IFC.minDate as the expiry.
                if (mProduct.ignore_due_date) {
                    dateOfExpiry = IFC.minDate;
                }

                RequestDocumentPosition newObj = new RequestDocumentPosition();
                newObj.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                newObj.id_product_serial = dPDSerial.getIdProductSerial();
                newObj.serial = dPDSerial.getSerial();
                newObj.setSerialDueDate(dateOfExpiry);
                newObj.product_serial_description = serialDescription;
                newObj.product_serial_note = note;
                newObj.setManufactureDate(dateOfManufacture);
                newObj.product_serial_cleanliness = cleanliness;
                newObj.product_serial_quarantine = quarantine;
                newObj.product_serial_variety = variety;
                newObj.product_serial_country_code = countryCode;
                newObj.id_product = mProduct.id;

                // The request carries the variety and country code as well, so the resent scan
                // includes them.
                request.setVariety(variety);
                request.setCountryCode(countryCode);

                updateProductSerialInformation(newObj, request);
            }
        });

        dialogFragment.show(fm, "lotInfoDialog");
    }

    /**
     * Saves the lot information with a blocking call and then resends the quick scan, whatever the
     * save returned; only an exception stops the resend.
     */
    private void updateProductSerialInformation(RequestDocumentPosition newObj, RequestQuickScan request) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> callback = executor.submit(() -> {
                Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).updateProductSerialInformation(newObj);
                Response<ResponseBoolean> response = call.execute();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response != null && response.body() != null) {
                        return response.body();
                    }
                }
                return null;
            });

            ResponseBoolean result = callback.get();

            if (result != null) {
                boolean isSuccess = result.boolVal;
            }

            requestQuickScan(request);
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Asks for the serial. On confirmation the original barcode leaves scanList, and the serial
     * becomes both the serial and the full barcode of the resent request, with IFC.minDate as due
     * date when none is set. Dismissing the dialog removes the request's current full barcode from
     * scanList.
     */
    private void showSerialInput(RequestQuickScan request, ResponseProduct mProduct) {
        InputDetailDialog.DialogListener listener = new InputDetailDialog.DialogListener() {
            @Override
            public void onDetailConfirmed(String text) {
                if (text != null && !text.isEmpty()) {
                    // The barcode leaves scanList before the resend, because requestQuickScan
                    // would otherwise refuse it when rescanning is prevented.
                    scanList.remove(request.getBarcodeFull());
                    request.setSerial(text);
                    request.setBarcodeFull(text);

                    if (request.getSerialDueDate() == null || request.getSerialDueDate().equals("")) {
                        request.setSerialDueDate(IFC.minDate);
                    }

                    requestQuickScan(request);
                }
            }
        };

        InputDetailDialog dialog = new InputDetailDialog(this, mProduct, listener);
        dialog.setOnDismissListener(dialogInterface -> scanList.remove(request.getBarcodeFull()));
        dialog.show();
    }

    /**
     * The picker starts at the stored due date of the serial, else at the best-before date of the
     * last parsed scan, else at today. The chosen date goes into the request, and into the serial
     * as a GS1 date string when the lot equals the due date. The barcode then leaves scanList and
     * the scan is resent. Cancelling only removes the barcode from scanList.
     */
    private void showDueDateInput(RequestQuickScan request, ResponseProduct mProduct, ResponseProductSerial newProductSerial) {
        DatePicker picker = new DatePicker(this);
        if (newProductSerial != null && newProductSerial.getSerialDueDate() != null) {
            Date date = newProductSerial.getSerialDueDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            if (gs1AnalyseResult.getBestBeforeDate() != null) {
                Date date = CommonFunctions.getGs1DateFormat(gs1AnalyseResult.getBestBeforeDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
        }

        CustomDatePicker dialog = new CustomDatePicker(picker, mActivity, datePickerView -> {
            Date newDate = CustomDatePicker.getDateFromDatePicker(datePickerView);
            request.setSerialDueDate(newDate);

            if (CommonFunctions.isLotEqualToDueDate(mProduct)) {
                request.setSerial(CommonFunctions.getGs1StringFormat(newDate));
            }

            scanList.remove(request.getBarcodeFull());

            requestQuickScan(request);
        }, () -> scanList.remove(request.getBarcodeFull()), null);

        dialog.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
        dialog.setShowGs1Format(true);
        dialog.show();
    }

    /**
     * Yes resends the scan with the expired due date accepted; both answers remove the barcode
     * from scanList.
     */
    private void showDueDateExpiredConfirmation(RequestQuickScan request) {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(getString(R.string.serial_due_date_expired_warning)).setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            request.setIgnoreDueDateExpired(true);
            scanList.remove(request.getBarcodeFull());
            requestQuickScan(request);
        }).setNegativeButton(R.string.no, (dialogInterface, i) -> {
            scanList.remove(request.getBarcodeFull());
        }).show();
    }

    /**
     * Asks for the lot; a confirmed lot becomes both the lot and the full barcode of the resent
     * scan, after the old barcode leaves scanList.
     */
    private void showSerialLotInput(RequestQuickScan request, ResponseProduct mProduct) {
        InputDetailDialog.DialogListener listener = new InputDetailDialog.DialogListener() {
            @Override
            public void onDetailConfirmed(String text) {
                if (text != null && !text.isEmpty()) {
                    scanList.remove(request.getBarcodeFull());
                    request.setSerialLot(text);
                    request.setBarcodeFull(text);
                    requestQuickScan(request);
                }
            }
        };

        InputDetailDialog dialog = new InputDetailDialog(this, mProduct, listener);
        dialog.setOnDismissListener(dialogInterface -> scanList.remove(request.getBarcodeFull()));
        dialog.show();
    }

    /**
     * Marks the SSCC inactive on the server with a blocking call; on success the SSCC list and the
     * positions are reloaded.
     */
    private void requestSetSsccStatusBrokenDown(int idSscc) {
        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            Future<ResponseBoolean> callback = executor.submit(() -> {
                Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).updateSsccStatus(idSscc, IFC.SsccStatus.SSCC_INACTIVE, false, true, mDocumentHead.id, mDocumentHead.id_document_type);
                Response<ResponseBoolean> response = call.execute();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    return response.body();
                }

                return new ResponseBoolean();
            });

            ResponseBoolean result = callback.get();

            if (result != null && result.boolVal) {
                getSsccList();
                Snackbar.make(clContainer, R.string.sscc_breakdown_sscc_succesfull, Snackbar.LENGTH_SHORT).show();
                requestGetDocumentPositionList(mDocumentHead, null);
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Offers the active SSCCs of the document for breakdown. A tapped row breaks that SSCC down
     * and closes the dialog. Text sent through the dialog is parsed as GS1 and its SSCC is matched
     * against the list; no match shows a not-found warning.
     */
    public void showAlertDialogSsccPicker(List<RequestSsccData> ssccList) {
        List<RequestSsccData> ssccWithoutDuplicate = CommonFunctions.getActiveSsccList(ssccList);

        if (ssccWithoutDuplicate.size() == 0) {
            AlertDialog dialog = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_sscc_no_sscc_on_document), null, R.drawable.ic_warning_white_48dp, Integer.valueOf(ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray)), mActivity, null);
            if (!mActivity.isFinishing()) {
                dialog.show();
            }
        } else {
            SsccListAdapter ssccListAdapter = new SsccListAdapter(mActivity, ssccWithoutDuplicate);

            AlertDialogMessageInterface alertDialogMessageInterface = new AlertDialogMessageInterface() {
                @Override
                public void onAlertDialogMessageClick(String text) {
                    if (text != null && !text.isEmpty()) {
                        GS1Parser parser = new GS1Parser();
                        GS1 ssccGS1 = parser.parse(text, mActivity);
                        if (ssccGS1.isGS1()) {
                            String sscc = ssccGS1.getSscc();
                            if (sscc != null) {
                                for (RequestSsccData ssccData : ssccWithoutDuplicate) {
                                    if (ssccData.Code.equals(sscc)) {
                                        requestSetSsccStatusBrokenDown(ssccData.Id);
                                        return;
                                    }
                                }
                            }
                        }

                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_sscc_not_found),
                                null, R.drawable.ic_warning_white_48dp, Integer.valueOf(ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray)), mActivity, null);
                        if (!mActivity.isFinishing()) {
                            dialog.show();
                        }
                        System.out.println();
                    }
                }
            };

            AlertDialog dialog = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_title), null, R.drawable.ic_info_outline_white_48dp, mActivity, alertDialogMessageInterface, null, 0, EnumMessageBoxButtons.MessageBoxButtons.Cancel, ssccListAdapter);
            ssccListAdapter.setClickListener(new SsccListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    requestSetSsccStatusBrokenDown(ssccWithoutDuplicate.get(position).Id);
                    dialog.dismiss();
                }
            });

            if (!mActivity.isFinishing()) {
                dialog.show();
            }

        }
    }

    /**
     * Collects the distinct full barcodes from every position's scan history and replaces scanList
     * with them, in no set order.
     */
    public void fillScanList() {
        Set<String> barcodes = new HashSet<>();
        for (ResponseDocumentPosition pos : mDocumentPositionList.documentPositionList) {
            if (pos.scanList != null) {
                for (ResponsePositionDetailScan scan : pos.scanList) {
                    barcodes.add(scan.scanned_barcode_full);
                }
            }
        }

        scanList = new ArrayList<>(barcodes);
    }

    /**
     * Uses -1 as the location, which is passed on to the server as it is.
     */
    public ResponseDocumentPositionDetailList requestGetPositionDetails(Integer id_document_position_head) {
        return requestGetPositionDetails(id_document_position_head, -1);
    }

    /**
     * Fetches the details of a position for a location with a blocking call; an error body or an
     * exception gives null.
     */
    public ResponseDocumentPositionDetailList requestGetPositionDetails(Integer id_document_position_head, Integer locationId) {

        ExecutorService executor = Executors.newFixedThreadPool(1);

        Future<ResponseDocumentPositionDetailList> callback = executor.submit(() -> {
            Call<ResponseDocumentPositionDetailList> call = WebService.createService(RestInterface.class, "AndroidReceiveApi.svc/", this).getDocumentPositionDetailListWithLocation(id_document_position_head, locationId);
            Response<ResponseDocumentPositionDetailList> response = call.execute();

            if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                return response.body();
            } else
                return null;
        });
        executor.shutdown();

        try {
            return callback.get();
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        }

        return null;
    }

}
