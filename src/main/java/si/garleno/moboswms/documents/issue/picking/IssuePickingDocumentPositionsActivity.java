/*
 * Runs the screen where an operator picks the positions of an issue document.
 * PickingIssuePositionsViewModel loads the position lines, and a Compose view shows them.
 * Hardware-scanner keys and GS1 barcodes become product searches, order links or server-side SSCC
 * issue jobs that are polled until they finish. Most steps are Retrofit calls whose callbacks
 * start the next step; the carrier id, cash on delivery, package type, supported services and SSCC
 * calls instead block the calling thread on a one-thread executor until they get a reply. Closing
 * runs checkClosePermissions, then closeDocument, then either the FinalEdit screen or the legacy
 * package-count, package-type and delivery-service dialogs, which all end in requestCloseDocument
 * and callDocumentsActivity.
 */
package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Coroutines;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.DocumentNoteActivity;
import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.DeliveryServicesChooseConsignmentPayer;
import si.garleno.moboswms.SupportClasses.DeliveryServicesInput;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputLinkPickingDocumentDialog;
import si.garleno.moboswms.SupportClasses.PackageTypesInput;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SSCCReturnDialog;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.OrderMismatchAdapter;
import si.garleno.moboswms.adapters.PickingDocumentPositionsRecyclerAdapter;
import si.garleno.moboswms.adapters.PickingDocumentRecyclerAdapter;
import si.garleno.moboswms.adapters.ScaleDevicesRecyclerAdapter;
import si.garleno.moboswms.adapters.SsccListAdapter;
import si.garleno.moboswms.documents.issue.batchpicking.IssueBatchPickingDocumentsActivity;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
import si.garleno.moboswms.documents.refund.RefundDocumentsActivity;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.SwipeController;
import si.garleno.moboswms.domain.SwipeControllerActions;
import si.garleno.moboswms.domain.request.RequestConsignmentPayer;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestDocumentDeliveryServices;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestIssueSscc;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseAutomaticallyConfirmDocumentRefactored;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDefaultPackageTypes;
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponseHeadNote;
import si.garleno.moboswms.domain.response.ResponseIssueSsccJob;
import si.garleno.moboswms.domain.response.ResponseIssueSsccJobStatus;
import si.garleno.moboswms.domain.response.ResponseNote;
import si.garleno.moboswms.domain.response.ResponsePackageTypes;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponsePickingDocumentList;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;
import si.garleno.moboswms.ui.component.DocumentPositionComposableKt;
import si.garleno.moboswms.ui.component.DocumentPositionsPickingIssueComposableKt;
import si.garleno.moboswms.viewmodel.PickingIssuePositionsViewModel;

/**
 * Much of this activity's state lives in fields because the close flow is split across several
 * asynchronous callbacks. Fields such as mDocumentHead, deliveryCarrierId, packageTypes,
 * deliveryServices and continueToNextOrder are written by one step and read by a later one.
 * Reordering the steps of the close chain can change which values the later dialogs see.
 */
public class IssuePickingDocumentPositionsActivity extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate fills these four views, and they are null before that call.
     * Only composeView is made visible. rvDocumentPositions stays hidden but still gets a layout
     * manager, the swipe helper, and adapter notifications from GetProductForWeight.
     */
    @BindView(R.id.activity_issue_picking_document_positions_cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.content_document_positions_tv_number_of_positions)
    TextView tvCount;
    @BindView(R.id.content_issue_picking_document_positions_rv_position)
    RecyclerView rvDocumentPositions;
    @BindView(R.id.content_issue_picking_document_positions_compose_view)
    ComposeView composeView;

    /**
     * onCreateOptionsMenu sets these, so they stay null until the toolbar menu has been inflated.
     * goForwardMenuItem is null-checked in onResume for that reason.
     */
    SearchView mSearchView;
    MenuItem mSearchMenuItem;
    MenuItem goForwardMenuItem;

    /**
     * Set to this in onCreate and used as the Context and dialog owner inside Retrofit and
     * executor callbacks, where the anonymous-class this is not the activity.
     */
    Activity mActivity;

    WorkerMenu workerMenu;
    List<WorkerMenu> mWorkerMenuList;
    ResponseDocumentHead mDocumentHead;
    ResponseDocumentPositionList mDocumentPositionList;

    /**
     * These come from the intent extras in onCreate. refund can also be switched to true later by
     * checkIfRefund when the server reports a refund document, and callDocumentsActivity and the
     * detail screen intent both read it.
     */
    Boolean fromPickingSearch;
    Boolean refund;
    String mFilterQuery;
    String sourceActivity;

    ActivityResultLauncher<Intent> launcher;

    /**
     * Set to true when the GS1 assembler screen returns a result.
     */
    Boolean isGS1AssemlerSuccesful = false;

    /**
     * The assembler contract hands back a parsed GS1 object, or null when nothing was assembled. A
     * non-null result goes through AnalyseBarcode with an empty raw string, so the search text
     * stays empty unless the GS1 object carries a GTIN. The result of toGS1String is not stored.
     */
    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), result -> {
        if (result == null) {
            return;
        }
        isGS1AssemlerSuccesful = true;
        result.toGS1String();
        AnalyseBarcode("", result);
    });

    /**
     * wmsRepository is built in onCreate against the AndroidIssuePickingApi.svc endpoint and
     * handed to the view model's init, which must run before any load call.
     */
    private WMSRepository wmsRepository;
    private PickingIssuePositionsViewModel pickingIssuePositionsViewModel;
    private DocumentPositionInterfaces.ViewLineOnItemClickListener mOnViewLineItemClickListener;
    private DocumentPositionInterfaces.DocumentPositionOnItemClickListener mOnItemClickListenerCompose;
    private DocumentPositionInterfaces.FabClickListener mFabClickListenerCompose;
    private DocumentPositionInterfaces.NextOrderListener mNextOrderClickListenerCompose;
    private DocumentPositionInterfaces.MenuItemClickListener mMenuItemClickListenerCompose;

    /**
     * Delivery-close state. These inputs and lists are filled by startDocumentClosure's server
     * calls and then read by the package-count, package-type and delivery-service dialogs.
     * defaultPackageTypes starts as an empty object, so its per-destination fields are null until
     * getDefaultPackageTypes replaces it.
     */
    DeliveryServicesInput deliveryServicesInput;
    ResponseDefaultPackageTypes defaultPackageTypes = new ResponseDefaultPackageTypes();

    PackageTypesInput packageTypeInput;
    SimpleAmountInput simpleAmountInput;
    List<ResponseAdditionalServices> deliveryServices = new ArrayList<>();
    List<ResponsePackageTypes> packageTypes = new ArrayList<>();

    /**
     * upnDefaultSetting comes from getUpnDefaultSetting and is passed on to DeliveryServicesInput.
     * packageTypeGlobal holds the last package type id sent with sendPackageType, and
     * showDeliveryServices uses it to ask which services that type supports.
     */
    int upnDefaultSetting = 0;
    boolean fragile = false;
    public int packageTypeGlobal;

    /**
     * barcodeFull holds the raw text of the last hardware scan. productCode holds the GTIN or
     * search text that matched a product. Both go to the position detail screen and to
     * weighed-product positions. onResume and GetProductForWeight clear them.
     */
    private String barcodeFull = null;
    private String productCode = null;
    /**
     * deliveryCarrierId stays -1 until closeDocument fetches it, and getDeliveryCarrierId also
     * returns -1 on any error. chooseConsignmentPayer is 1 when the consignment-payer dialog must
     * be shown and 0 otherwise. getConsignmentPayerSetting writes it.
     */
    public  int deliveryCarrierId = -1;
    public  int chooseConsignmentPayer = 0;
    public  boolean cashOnDelivery = false;

    /**
     * The two flags make each note popup appear at most once per activity instance, even though
     * onResume asks for the notes every time. noteMessage keeps the document note text so it can
     * be passed to the detail screen and the delivery-services dialog.
     */
    public  boolean noteShown = false;
    public  boolean internalNoteShown = false;
    public  String noteMessage = "";
    List<String> checkedServices = new ArrayList<>();

    /**
     * Delivery method codes for which showPackageTypesDialog chooses the package type without a
     * dialog. The check uses the DeliveryMethodCode of the first package type returned by the
     * server.
     */
    List<String> DPDCodes = Arrays.asList( "D", "D-COD", "D-DOCRET", "D-B2C", "D-COD-B2C", "D-SWAP", "D-TYRE", "D-TYRE-B2C", "D-B2C-PSD", "PAL", "D-COD-B2C-RP");

    /**
     * True when the ENABLE_ADD_POSITION document setting is not 1. The value is passed to the
     * detail screen as ALLOW_ADD_ONLY_SERVICES.
     */
    private boolean allowOnlyServices;
    /**
     * Delay between two SSCC job status requests. A job that runs for about three seconds is
     * therefore polled roughly six times after the first immediate request.
     */
    private static final long JOB_POLL_INTERVAL_MS = 500L;
    /**
     * The handler posts to the main looper, so the poll runnable and the views it updates run on
     * the UI thread.
     */
    private final Handler jobHandler = new Handler(Looper.getMainLooper());
    /**
     * Declared volatile because Retrofit callbacks check it to decide whether a reply still
     * matters. stopJobPolling clears it and startJobPolling sets it.
     */
    private volatile boolean jobPollingActive = false;
    private Runnable jobPollRunnable;
    /**
     * The id of the job being polled. Each status callback compares its own jobId with this field
     * and drops the reply when they differ, so a reply from an older job cannot update progress or
     * schedule another poll.
     */
    private String currentJobId = null;
    /**
     * Starts at -1, a value no real percentage can have, so the first status reply always updates
     * the progress, whatever percent it reports.
     */
    private int lastProgressShown = -1;


    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale comes from the pref_header_language preference, which falls back to the
        // device language. A stored value of "default" also maps to the device language; any other
        // non-empty value is used as the language code. Example: "sl" gives new Locale("sl"),
        // while "default" gives Locale.getDefault().getLanguage().
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(PreferenceManager.getDefaultSharedPreferences(newBase).getString("pref_header_language", Locale.getDefault().getLanguage())!=null&&!PreferenceManager.getDefaultSharedPreferences(newBase).getString("pref_header_language", Locale.getDefault().getLanguage()).isEmpty()
        && PreferenceManager.getDefaultSharedPreferences(newBase).getString("pref_header_language", Locale.getDefault().getLanguage()).equals("default")?
                Locale.getDefault().getLanguage():
                PreferenceManager.getDefaultSharedPreferences(newBase).getString("pref_header_language", Locale.getDefault().getLanguage()))));
    }

    @Override
    public boolean
    dispatchKeyEvent(KeyEvent event) {
        // The key hook is active only when IFC.scanDispatchHookEnabled is set. Otherwise every key
        // goes to the normal dispatch.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // On key-down, every key except Enter that produces a printable character is added
                // to scanBuffer. Example: the key-downs 4, 0, 1, 2 leave "4012" in the buffer.
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                        scanBuffer += (char) (event.getUnicodeChar(event.getMetaState()));
                } else {
                    // An Enter key-down is consumed while characters are buffered, so the focused
                    // Compose field does not also react to it. The scan itself fires on the
                    // matching key-up.
                    if (!scanBuffer.isEmpty())
                        return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Enter key-up sends the whole buffer to barcodeScannerFired and empties it, so
                // the next scan starts clean. With an empty buffer, Enter passes through to the
                // normal dispatch.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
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
     * Buffer for keyboard-wedge scanner characters between two Enter keys.
     */
    String scanBuffer = "";

    /**
     * Set to true after a request-code-7 result, so onResume no longer reloads the list or shows
     * note popups once the activity is on its way to the document list.
     */
    private boolean preventOnResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_picking_document_positions);

        ButterKnife.bind(this);

        // A setting of 1 allows adding any position; any other value limits added positions to
        // services on the detail screen.
        if (Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, getApplicationContext()).getIntValue()==1){
            allowOnlyServices = false;
        }
        else {
            allowOnlyServices = true;
        }
        // The list is drawn by the Compose view. The RecyclerView is hidden but still configured
        // below.
        rvDocumentPositions.setVisibility(View.GONE);
        composeView.setVisibility(View.VISIBLE);

        // The endpoint is built from the configured service base plus AndroidIssuePickingApi.svc/.
        // Other calls in this class create their own Retrofit services for AndroidCommonApi.svc/
        // or ExternalApi.svc/.
        wmsRepository = new WMSRepository(WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidIssuePickingApi.svc/"), this));

        // Obtained through ViewModelProvider, so the same view model instance and its LiveData
        // survive configuration changes of this activity.
        pickingIssuePositionsViewModel = new ViewModelProvider(
                this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())
        ).get(PickingIssuePositionsViewModel.class);
        pickingIssuePositionsViewModel.init(wmsRepository);

        // Each time the line list changes, the position count and sum text above the list is
        // recomputed. The observer first runs once the activity is started, and mActivity has been
        // assigned by then.
        pickingIssuePositionsViewModel.getLines().observe(this, lines -> {
            //da se kliče da refresha
            String text = CommonFunctions.refreshPositionSumAmountViewComposePicking(lines, mActivity);
            tvCount.setText(text);
        });

        DocumentPositionComposableKt.showFloatingActionBar(true);

        mActivity = this;

        // Registered during onCreate, before the activity is started, as the Activity Result API
        // requires. handleModernCloseMethod launches FinalEdit through it. RESULT_OK leaves for
        // the document list, the fallback code switches this device to the legacy close chain and
        // retries, and a loading error shows the returned message.
        if (launcher == null)
            launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    callDocumentsActivity();
                } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
                    Session.setLegacyCloseMethod(true, getApplicationContext());
                    closeDocument();
                } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR){
                    // A missing result intent gives an empty error message instead of a null
                    // lookup.
                    String error_message = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), error_message, R.drawable.ic_warning_white_48dp, this, null, null);
                    if (!isFinishing())
                        dialog.show();
                }
            });

        // All extras are optional. Without extras, mDocumentHead stays null, and the later
        // dereferences in onCreate would fail, so callers are expected to pass DOCUMENT_HEAD.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mDocumentHead = extras.getParcelable("DOCUMENT_HEAD");
            mFilterQuery = extras.getString("SPECIFIC_PRODUCT");
            sourceActivity = extras.getString("SOURCE_ACTIVITY");
            fromPickingSearch = extras.getBoolean("PICKING_SEARCH");
            refund = extras.getBoolean("REFUND");
            // The package date travels as epoch milliseconds, and 0 means none. When it is set,
            // the position calls send it as a yyyy-MM-dd worker date.
            long packageDatePosition = extras.getLong("PACKAGE_DATE_POSITION", 0L);
            if (packageDatePosition > 0) {
                this.packageDatePosition = new Date(packageDatePosition);
            }

            // The list arrives as a Serializable and is cast without a check. It is only forwarded
            // to later screens in the same extra key.
            if (extras.getSerializable("WORKER_MENU_LIST") != null)
                mWorkerMenuList = (List<WorkerMenu>) extras.getSerializable("WORKER_MENU_LIST");
        }

        // When AUTOMATICALLY_CONFIRM_DOCUMENT is 3, the server is asked to confirm the document as
        // soon as the screen is created, with error alerts turned off (false). The menu action
        // passes true instead.
        if (firstLoad && Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_DOCUMENT, this).getIntValue() == 3) {
            automaticallyConfirmDocumentHead(false);

            firstLoad = false;
        }


        // The current worker menu is read from Session. It decides below whether refund document
        // settings are loaded, and requestGetDocumentSettings returns early when it is null.
        workerMenu = Session.getMenu(getApplicationContext());

        // createEvents has to run before setViewLinesListContent, because it creates the listener
        // objects that are passed into the Compose content. Running it later would hand null
        // listeners to Compose.
        createEvents();

        // The Compose list starts empty; the first real load comes from startSearch in onResume.
        // The optional header colour is derived from the document head's erp_color through a
        // generated hex string, and null is passed when there is no colour.
        DocumentPositionsPickingIssueComposableKt.setViewLinesListContent(
                composeView, pickingIssuePositionsViewModel, new ArrayList<DocumentPositionViewLine>(), mOnViewLineItemClickListener, mMenuItemClickListenerCompose, mFabClickListenerCompose, getOnBackPressedDispatcher(), mNextOrderClickListenerCompose, 11,
                mDocumentHead != null && mDocumentHead.erp_color != null ? new Long(PickingDocumentRecyclerAdapter.hexStringToInt(CommonFunctions.generateStaticColorFromInt(mDocumentHead.erp_color, mActivity))) : null,
                getApplicationContext());

        // Only refund document menus load the settings of this document's ERP setting id into
        // Session.
        if (workerMenu != null && workerMenu.getId_document_type() == EnumDocumentTypes.REFUND) {
            requestGetDocumentSettings(mDocumentHead.document_erp_setting_id);
        }

        // The history-only flag is stored per document ERP setting. Example: setting id 42 reads
        // the boolean preference "show_position_history_only_42".
        showOnlyHistoryActions = CommonFunctions.getBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mDocumentHead.document_erp_setting_id));
        DocumentPositionComposableKt.updateShowHistoryOnlyState(showOnlyHistoryActions);

        //set ground location to session only if onCreate is called the first time
        if (savedInstanceState == null) {
            // Only a fresh start clears the remembered ground location. A recreation with saved
            // state keeps the barcode and the warehouse id.
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, null, mActivity);
            CommonFunctions.setGroundLocationWarehouseId(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_WAREHOUSE_ID, -1, mActivity);
        }

        // The swipe action does nothing here, but the controller still handles swipe gestures on
        // the RecyclerView. onRowClicked calls Reset on it.
        swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
            }
        }, this);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
        itemTouchHelper.attachToRecyclerView(rvDocumentPositions);
        // The decoration lets the swipe controller draw its buttons under a swiped row on each
        // RecyclerView draw pass.
        rvDocumentPositions.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });

        // Carrier data for this document starts loading in advance. handleModernCloseMethod waits
        // for this preload before it opens FinalEdit.
        new PostalDeliveryFunctions().preloadCommonDataForDocument(mDocumentHead.id, this, true);

        // The refund check runs only when the caller did not already mark the document as a
        // refund. It blocks until the server answers.
        if (!refund)
            checkIfRefund(mDocumentHead.id);
    }

    /**
     * Asks the server whether the document head is a refund and sets refund to true only on a true
     * answer. A false or failed answer leaves the current value. future.get blocks the calling
     * thread, here the UI thread during onCreate, until the call ends.
     */
    private void checkIfRefund(int documentHeadId) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Callable<ResponseBoolean> callable = () -> {
            Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this).
                    checkIfRefund(documentHeadId)
                    .execute();

            if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                return response.body();
            else
                return null;

        };

        Future<ResponseBoolean> future = executorService.submit(callable);
        // shutdown after submit lets the one pool thread end once the task finishes. It does not
        // cancel the running call.
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            ResponseBoolean result = future.get();
            if (result != null && result.boolVal) {
                refund = result.boolVal;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }

    }

    private boolean showOnlyHistoryActions;

    /**
     * Wires up the toolbar: submitting a search runs a product lookup, the search close button
     * clears the filter, the go-forward checkbox shows its stored preference, and the link action
     * is hidden for cargo-receive picking documents.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document_positions_issue_picking, menu);
        mSearchMenuItem = menu.findItem(R.id.action_search);
        if (mSearchMenuItem != null) {
            mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
            if (mSearchView != null) {
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false lets SearchView keep its default behaviour after the
                        // query is sent to the product lookup.
                        requestProductsFilterQuery(query);

                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (newText == null || newText.isEmpty()) {
                        }

                        return false;
                    }
                });

                // The close button is searched by the library's search_close_btn id. Clicking it
                // calls startSearch(null), which empties the Compose search field and reloads the
                // unfiltered list. preventTwoClick guards against a double tap.
                ImageView closeButton = mSearchView.findViewById(R.id.search_close_btn);

                // Set on click listener
                if (closeButton != null) {
                    closeButton.setOnClickListener(v -> {
                        ClickUtils.preventTwoClick(v);
                        startSearch(null);
                    });
                }
            }
        }

        goForwardMenuItem = menu.findItem(R.id.action_go_forward_when_position_processed);
        if (goForwardMenuItem != null) {
            goForwardMenuItem.setChecked(CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed"));
        }

        MenuItem showLink = menu.findItem(R.id.action_show_link);

        // The check covers both the head's own document type and its picking document type, so
        // either one set to RECEIVE_CARGO_PICKING hides linking.
        if(mDocumentHead.id_document_type == EnumDocumentTypes.RECEIVE_CARGO_PICKING || mDocumentHead.pickingDocumentType == EnumDocumentTypes.RECEIVE_CARGO_PICKING)
            showLink.setVisible(false);

        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Runs on every return to the screen, including after the detail screen closes, so the list is
     * reloaded and the scan listener is attached again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A search text left over from before the activity was paused must not be reused as the
        // scanned code for new positions.
        productCode = null;
        // Scans from BarcodeScanFlow go through the same barcodeScannerFired path as
        // keyboard-wedge scans. onPause removes the listener again.
        BarcodeScanFlow.setBarcodeListener(s -> barcodeScannerFired(s), this);

        if (!preventOnResume) {
            // Once callDocumentsActivity has marked the document closed, note popups are no longer
            // requested.
            if (!documentIsClosed) {
                requestGetDocumentNotePopup();
                requestGetDocumentInternalNotePopup();
            }


            // mFilterQuery holds the product filter from the SPECIFIC_PRODUCT extra, or "" after a
            // detail screen was opened. That lets the first resume show one product, while later
            // resumes show the full list.
            startSearch(mFilterQuery);
            if (goForwardMenuItem != null) {
                goForwardMenuItem.setChecked(CommonFunctions.getBooleanPreference(mActivity, "go_forward_when_position_processed"));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener stops scans from reaching this activity while another screen is in
        // front.
        BarcodeScanFlow.clearBarcodeListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 7 is the one callPositionDetailActivityRefactored uses when forResult is
        // true. Any result for it leaves for the document list and blocks the reload in the
        // following onResume.
        if (requestCode == 7) {
            this.callDocumentsActivity();
            preventOnResume = true;
        }

    }

    /**
     * Builds the callbacks that the Compose content receives. Row clicks open the detail screen,
     * the no-stock action opens the stock overview, the FAB adds a new position, the next-order
     * button closes the document and continues, and menu items are dispatched by numeric id.
     */
    private void createEvents() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        rvDocumentPositions.setLayoutManager(layoutManager);

        mOnViewLineItemClickListener = new DocumentPositionInterfaces.ViewLineOnItemClickListener() {
            @Override
            public void onRowClicked(DocumentPositionViewLine line, int position) {

                // The clicked index is stored in jumpToPosition. Any swiped-open row is reset
                // before the detail screen opens.
                jumpToPosition = position;
                swipeController.Reset();
                callPositionDetailActivityRefactored(mDocumentHead, line, false, false);
            }

            @Override
            public void onNoStock(DocumentPositionViewLine line) {
                Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
                ResponseProduct product = new ResponseProduct();
                // The stock screen needs a ResponseProduct, so one is built from the line with id
                // 0 when the line has no product id. The source warehouse and the customer narrow
                // the stock shown.
                product.id = line.getId_Product() != null ? line.getId_Product() : 0;
                product.code = line.getProduct_Code();
                product.name = line.getProduct_Name();
                intent.putExtra("PRODUCT", product);
                intent.putExtra("WAREHOUSE_ID", mDocumentHead.location_from_id);
                intent.putExtra("CUSTOMER_ID", mDocumentHead.customer_id);
                startActivity(intent);
            }
        };

        mFabClickListenerCompose = () -> onFabClicked();

        // The next-order button marks this close as a continue-to-next flow. closeDocument then
        // follows the next-order rules, and callDocumentsActivity opens the next order instead of
        // the list.
        mNextOrderClickListenerCompose = () -> {
            actionCloseDocumentClicked = false;
            continueToNextOrder = true;
            onCloseDocumentClick();
        };

        mMenuItemClickListenerCompose = menuItem -> {
            Integer menuItemId = menuItem.getId();
            // The search id is checked outside the if-else chain that follows. Id 1 matches none
            // of the later branches, so only the search runs.
            if (menuItemId == 1) { // search
                requestProductsFilterQuery(menuItem.getSearchText().getValue());
            }

            if (menuItemId == 2) {// close
                // The explicit close action sets actionCloseDocumentClicked, which makes
                // closeDocument skip the next-order shortcut and use the full close path.
                actionCloseDocumentClicked = true;
                onCloseDocumentClick();
            } else if (menuItemId == 15) { //note
                goToDocumentNoteActivity();
            } else if (menuItemId == 4) { //link picking document
                showPickingDocumentLinkInput();
            } else if (menuItemId == 12) {
                prepareAndShowDocumentInfo();
            } else if (menuItemId == 5) {
                Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
                // The location assignment screen uses the source warehouse and falls back to the
                // destination warehouse when there is no source.
                intent.putExtra("WAREHOUSE_ID", (mDocumentHead.location_from_id != null) ? mDocumentHead.location_from_id : mDocumentHead.location_to_id);
                startActivity(intent);
            } else if (menuItemId == 9) { //checkbox
                // Flips the stored go-forward preference and mirrors the new value into the
                // Compose menu's checked state. onResume also reloads it into the toolbar item.
                boolean selected = CommonFunctions.getBooleanPreference(mActivity, "go_forward_when_position_processed");
                CommonFunctions.setBooleanPreference(mActivity, "go_forward_when_position_processed", !selected);
                menuItem.isChecked().setValue(!selected);
            } else if (menuItemId == 10) {
                // Weighing a product adds a new position, so it is only offered when
                // ENABLE_ADD_POSITION is 1.
                if (Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, getApplicationContext()).getIntValue() == 1) {
                    GetScaleDevices();
                }
            } else if (menuItemId == 3) {
                // The return dialog reports true when the document changed, and only then is the
                // position list reloaded.
                SSCCReturnDialog input = new SSCCReturnDialog(mActivity, mDocumentHead.id, mDocumentHead.id_document_type, null, mDocumentHead.location_from_id, mDocumentHead.location_to_id, b -> {
                            if (b) /*A refresh call is needed.*/ {
                                requestGetDocumentPositionList(mDocumentHead, null);
                            }
                        }
                );
                input.show();
            } else if (menuItemId == 11) {
                // requestGetSsccList blocks until the list arrives and stores it in
                // mDocumentHead.sscc_list, so the picker below already gets the fresh list. Menu
                // ids 11 and 19 do the same thing.
                requestGetSsccList(mDocumentHead.id);
                showAlertDialogSsccPicker(mDocumentHead.sscc_list);
            } else if (menuItemId == 17) {
                // Manual auto-confirm is allowed only when AUTOMATICALLY_CONFIRM_DOCUMENT is 2 or
                // 3, and it asks the server to show error alerts.
                if (Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_DOCUMENT, mActivity).getIntValue() == 2 ||
                        Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_DOCUMENT, mActivity).getIntValue() == 3)
                    automaticallyConfirmDocumentHead(true);
            } else if (menuItemId == 18) { // SSCC generate
                // The typed text is parsed as GS1. Text without an SSCC element is rejected with
                // the invalid-code alert, and otherwise the extracted SSCC replaces the typed
                // text.
                CommonFunctions.getInputDialog(mActivity, getString(R.string.generate_sscc_input_sscc), 20, true, mDocumentHead.id, null, (sscc) -> {
                    // analiza barcode-a
                    GS1Parser parser = new GS1Parser();
                    GS1 gs1 = parser.parse(sscc, getApplicationContext());
                    if (gs1.getSscc() == null) {
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                                String.format(getString(R.string.invalid_sscc_code), sscc),
                                null,
                                R.drawable.ic_warning_white_48dp, mActivity, null, null);
                        alertDialog.show();
                        return;
                    }
                    sscc = gs1.getSscc();
                    // An SSCC must have 18 characters unless GS1Parser.isParserEnabled(27, …) is
                    // true. Example: a 17-character value fails with the minimum-characters alert,
                    // while an 18-character value goes to requestCreateSSCCOnIssue.
                    if (sscc.length() != 18 && !GS1Parser.isParserEnabled(27, mActivity)) {
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                                String.format(getString(R.string.minimum_characters_required), 18),
                                null,
                                R.drawable.ic_warning_white_48dp, mActivity, null, null);
                        alertDialog.show();
                    } else {
                        RequestCreateSscc request = new RequestCreateSscc();
                        request.sscc = sscc;
                        request.id_document_head = mDocumentHead.id;
                        requestCreateSSCCOnIssue(request);
                    }

                }).show();
            } else if (menuItemId == 19) { // Breakdown SSCC
                requestGetSsccList(mDocumentHead.id);
                showAlertDialogSsccPicker(mDocumentHead.sscc_list);
            } else if (menuItemId == 20){
                // Opens the SSCC details screen without any extras.
                startActivity(new Intent(getApplicationContext(), SsccDetailsActivity.class));
            }
        };
    }

    /**
     * Passing null as the line makes the detail screen start a new position instead of editing
     * one.
     */
    private void onFabClicked() {
        callPositionDetailActivityRefactored(mDocumentHead, null, false, false);
    }

    /**
     * Fetches the document settings for the given id and stores them in Session, which
     * Session.getDocumentSetting reads afterwards. Callers pass an ERP setting id here. Nothing
     * happens without a worker menu.
     */
    public  void requestGetDocumentSettings(int documentType){
        if (workerMenu == null) {
            return;
        }


        Call<ResponseDocumentSettingList> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this).
                getDocumentSettings(documentType);

        call.enqueue(new Callback<ResponseDocumentSettingList>() {
            @Override
            public void onResponse(Call<ResponseDocumentSettingList> call, Response<ResponseDocumentSettingList> response) {

                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null)
                    Session.setDocumentSettings(response.body(), getApplicationContext());
            }

            @Override
            public void onFailure(Call<ResponseDocumentSettingList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });

    }

    /**
     * Keeps the raw scan for later position creation, parses it as GS1, and passes both on to
     * AnalyseBarcode.
     */
    private void barcodeScannerFired(String barcodeContents) {
        barcodeFull = barcodeContents;
        GS1Parser parser = new GS1Parser();
        GS1 gs1 = parser.parse(barcodeContents, getApplicationContext());
        AnalyseBarcode(barcodeContents, gs1);
    }

    /**
     * Decides what a scan means, in this order: an SSCC starts a server issue job, an order number
     * links another picking document, and anything else becomes a product search. Synchronized so
     * that scanner and assembler results are analysed one at a time.
     */
    private synchronized void AnalyseBarcode(String barcodeCodeValue, GS1 gs1) {
        String product_code = barcodeCodeValue;
        // An SSCC wins over every other element in the barcode, as long as a document head is
        // loaded.
        if (mDocumentHead != null && gs1.getSscc() != null && !gs1.getSscc().isEmpty()) {

            requestIssueSSCC(gs1.getSscc(), mDocumentHead.id);
            return;

        }

        // For GS1 barcodes with a GTIN, the GTIN replaces the raw text as the search key and is
        // also remembered as productCode. Example: a scan whose GTIN element is 12345678901231
        // searches for "12345678901231", not for the whole scan.
        if (gs1.isGS1() && gs1.getGtin() != null) {
            product_code = gs1.getGtin();
            productCode=gs1.getGtin();
        }

        // A barcode carrying an order number links that picking document to this head. It does not
        // search for products.
        if (gs1.getOrderNumber() != null) {
            requestGetPickingDocumentList(gs1.getOrderNumber(), false, false);
        } else {
            startSearch(product_code);
        }
    }

    /**
     * Starts an asynchronous server job that issues the whole SSCC onto this document, then polls
     * it. The request carries the document type and the settings for over-ordered amounts and
     * added positions, so the server applies the same rules as a manual pick.
     */
    private void requestIssueSSCC(String sscc, int documentHeadId) {
        RequestIssueSscc request = new RequestIssueSscc();
        request.sscc = sscc;
        request.id_document_head = documentHeadId;
        request.id_doc_type = mDocumentHead.id_document_type;
        request.allow_more_than_ordered = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, mActivity).getIntValue() == 1;
        request.enable_add_position = Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, mActivity).getIntValue() == 1;

        // The progress overlay appears before the request is sent, so the operator sees feedback
        // at once. Every failure path below hides it again.
        showIssueProgress(true);
        updateIssueProgress(0, "Starting...");

        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .issueSsccJob(request).enqueue(
                        new Callback<ResponseIssueSsccJob>() {
                            @Override
                            public void onResponse(Call<ResponseIssueSsccJob> call,
                                                   Response<ResponseIssueSsccJob> response) {
                                if (!response.isSuccessful() || response.body() == null) {
                                    showIssueProgress(false);

                                    showError("Failed to start SSCC issue job. HTTP=" + response.code());
                                    return;
                                }
                                ResponseIssueSsccJob job = response.body();
                                // A reply with boolval false, or without a job id, or with a blank
                                // job id, counts as a failed start.
                                if (!job.getBoolval() || job.getJobId() == null || job.getJobId().trim().isEmpty()) {
                                    showIssueProgress(false);

                                    showError("Failed to start SSCC issue job.");
                                    return;
                                }
                                // The new id becomes current and the progress memory is reset, so
                                // the new job's first percentage is always shown.
                                currentJobId = job.getJobId();
                                lastProgressShown = -1;

                                startJobPolling(currentJobId);
                            }

                            @Override
                            public void onFailure(Call<ResponseIssueSsccJob> call,
                                                  Throwable t) {
                                showIssueProgress(false);

                                showError("Start failed: " + (t != null ? t.getMessage() : "unknown"));
                            }
                        });
    }

    /**
     * Polls the job status every JOB_POLL_INTERVAL_MS until the job ends, a status reply reports
     * failure, or polling is stopped. Each poll is sent only after the previous reply has arrived,
     * so requests never overlap.
     */
    private void startJobPolling(final String jobId) {
        // Any earlier job's runnable is cancelled first, so only one poll loop runs at a time.
        stopJobPolling();
        jobPollingActive = true;
        currentJobId = jobId;
        jobPollRunnable = new Runnable() {
            @Override
            public void run() {
                // A runnable that was already queued when polling stopped exits without sending a
                // request.
                if (!jobPollingActive) {
                    return;
                }
                WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity)
                        .getIssueSsccJobStatus(jobId)
                        .enqueue(new Callback<ResponseIssueSsccJobStatus>() {
                            @Override
                            public void onResponse(Call<ResponseIssueSsccJobStatus> call,
                                                   Response<ResponseIssueSsccJobStatus> response) {
                                // Replies that arrive after polling stopped, or that belong to a
                                // replaced job, are ignored so they cannot reopen progress or show
                                // errors.
                                if (!jobPollingActive || !jobId.equals(currentJobId)) {
                                    return;
                                }
                                // HTTP errors and empty bodies are treated as temporary; polling
                                // simply goes on.
                                if (!response.isSuccessful() || response.body() == null) {
                                    scheduleNextPoll();
                                    return;
                                }
                                ResponseIssueSsccJobStatus st = response.body();

                                // boolval false means the status query itself failed, so polling
                                // ends and the error text, or else the error message, or else a
                                // fixed text, is shown.
                                if (!st.getBoolval()) {
                                    stopJobPolling();
                                    showIssueProgress(false);

                                    showError(nonEmpty(st.getError(), st.getErrorMessage(), "Status query failed."));
                                    return;
                                }

                                // Update progress text/percent (if changed)
                                if (st.getProgressPercent() != lastProgressShown) {
                                    // The progress is only updated when the percentage changes.
                                    // Example: replies of 40, 40 and 55 update the overlay twice.
                                    // The status code selects the state label.
                                    lastProgressShown = st.getProgressPercent();

                                    updateIssueProgress(st.getProgressPercent(), stateText(st.getStatusCode(), mActivity));
                                }

                                // Terminal states stop polling and hide the overlay before the
                                // result is handled, so no further poll is queued.
                                if (st.isTerminal()) {
                                    stopJobPolling();
                                    showIssueProgress(false);


                                    // Status 2 with a result position id reloads the positions;
                                    // status 3 shows the failure with the raw error as a nested
                                    // cause; any other terminal state is reported as a cancel.
                                    if (st.getStatusCode() == /*Completed*/ 2) {
                                        Integer resultDocPosId = st.getResultDocumentPositionId();
                                        if (resultDocPosId != null) {
                                            onIssueCompleted(resultDocPosId);
                                        } else {
                                            showError("Completed but resultDocumentPositionId is missing.");
                                        }
                                    } else if (st.getStatusCode() == /*Failed*/ 3) {
                                        showError(nonEmpty(st.getErrorMessage(), st.getErrorCode(), "Job failed."),
                                                    st.getError());
                                    } else {
                                        showError("Job canceled.");
                                    }
                                    return;
                                }
                                // Non-terminal states keep the loop going with another delayed
                                // poll.
                                scheduleNextPoll();
                            }

                            @Override
                            public void onFailure(Call<ResponseIssueSsccJobStatus> call, Throwable t) {
                                // Network failures are retried at the normal interval unless
                                // polling has been stopped.
                                if (!jobPollingActive) {
                                    return;
                                }
                                scheduleNextPoll();
                            }

                            // Reposts the same runnable with the interval delay, but only while
                            // this job is still the current one.
                            private void scheduleNextPoll() {
                                if (!jobPollingActive || !jobId.equals(currentJobId)) {
                                    return;
                                }
                                jobHandler.postDelayed(jobPollRunnable, JOB_POLL_INTERVAL_MS);
                            }
                        });
            }
        };

        // The first status request goes out at once. Later ones come from scheduleNextPoll.
        jobHandler.post(jobPollRunnable);
    }

    /**
     * The view model holds the overlay state. When the overlay is shown, its inactivity watchdog
     * is started too.
     */
    private void showIssueProgress(boolean show) {
        pickingIssuePositionsViewModel.showIssueProgress(show);
        if (show)
            pickingIssuePositionsViewModel.startInactivityWatchdog();
    }

    private void updateIssueProgress(int percent, String message) {
        pickingIssuePositionsViewModel.updateIssueProgress(percent, message);
    }

    /**
     * Maps a job status code to a localized label. Codes 0 to 4 have their own strings, and
     * unknown codes show the running label.
     */
    private static String stateText(int statusCode, android.content.Context context) {
        switch (statusCode) {
            case /*Queued*/ 0:
                return context.getString(R.string.queued);
            case /*Running*/ 1:
                return context.getString(R.string.running);
            case /*Completed*/ 2:
                return context.getString(R.string.completed);
            case /*Failed*/ 3:
                return context.getString(R.string.failed);
            case /*Canceled*/ 4:
                return context.getString(R.string.canceled);
            default:
                return context.getString(R.string.running);
        }
    }

    /**
     * The returned position id is not used for the reload; the whole list is reloaded through the
     * view model after it is told the issue finished.
     */
    private void onIssueCompleted(int resultDocumentPositionId) {
        pickingIssuePositionsViewModel.onIssueCompleted();
        requestGetDocumentPositionList(mDocumentHead, null);
    }

    private void showError(String msg) {
        showError(msg, null);
    }

    /**
     * The message goes to the view model's error state and is also passed to requestShowFailure.
     * When log text is given, it becomes a nested cause exception behind the message.
     */
    private void showError(String msg, String log) {
        pickingIssuePositionsViewModel.showError(msg);
        if (log != null)
            CommonFunctions.requestShowFailure(mActivity, new Exception(msg, new Exception(log)));
        else
            CommonFunctions.requestShowFailure(mActivity, new Exception(msg));
    }

    /**
     * Clears the flag and the current id before removing the queued runnable, so a reply already
     * in flight is dropped by the checks in the callbacks.
     */
    private void stopJobPolling() {
        jobPollingActive = false;
        currentJobId = null;
        if (jobPollRunnable != null) {
            jobHandler.removeCallbacks(jobPollRunnable);
            jobPollRunnable = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Polling stops before the activity is destroyed, so no poll keeps running against a dead
        // screen.
        stopJobPolling();

        super.onDestroy();
    }

    /**
     * Returns the first of the two strings that is not blank, or the fallback. Example: ("  ",
     * "E42", "x") returns "E42", and (null, "", "x") returns "x".
     */
    private static String nonEmpty(String a, String b, String fallback) {
        if (a != null && !a.trim().isEmpty()) return a;
        if (b != null && !b.trim().isEmpty()) return b;
        return fallback;
    }


    /**
     * Asks the server to confirm the whole document head using its ERP setting and status. The
     * Compose overlay blocks input until the reply arrives. The boolean parameter is sent on to
     * the server call.
     */
    private void automaticallyConfirmDocumentHead(boolean shouldDisplayErrorAlertBool){
        DocumentPositionComposableKt.toggleOverlay(true);

        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this)
                .automaticallyConfirmDocumentHeadRefactored(mDocumentHead.id, mDocumentHead.document_erp_setting_id, mDocumentHead.id_status, shouldDisplayErrorAlertBool).enqueue(new Callback<ResponseAutomaticallyConfirmDocumentRefactored>() {
            @Override
            public void onResponse(Call<ResponseAutomaticallyConfirmDocumentRefactored> call, Response<ResponseAutomaticallyConfirmDocumentRefactored> response) {
                // The overlay is turned off on every reply path, including error JSON and network
                // failure.
                DocumentPositionComposableKt.toggleOverlay(false);

                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null) {
                    // On success the message is shown and the positions are reloaded. Otherwise
                    // the message is still shown and requestProductsFilterQuery("") reloads the
                    // list through the product search path.
                    if (response.body().boolval) {
                        showAutomaticallyConfirmDocumentHeadMessage(response.body());
                        requestGetDocumentPositionList(mDocumentHead, null);

                    } else {
                        showAutomaticallyConfirmDocumentHeadMessage(response.body());
                        requestProductsFilterQuery("");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseAutomaticallyConfirmDocumentRefactored> call, Throwable t) {
                DocumentPositionComposableKt.toggleOverlay(false);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Prepares the next-order button from the confirm reply. Stock kept on an SSCC shows an error
     * on the button, colours it orange and forces the closing screen. The four carrier ids tested
     * below also force the closing screen.
     */
    private void showAutomaticallyConfirmDocumentHeadMessage(ResponseAutomaticallyConfirmDocumentRefactored response){
        // Reduces the SHOW_NEXT_ORDER_BUTTON setting to 1 or 0. When it is 0, the stock-on-SSCC
        // warning is also shown as an alert, because the button that would carry it is not shown.
        int closeDocumentOptionIsEnabledControlVariable = Session.getDocumentSetting(IFC.DocumentSetting.SHOW_NEXT_ORDER_BUTTON, mActivity).getIntValue() == 1 ? 1 : 0;

        if (response != null){
            if (response.stockIsOnSSCC){
                DocumentPositionComposableKt.displayNextOrderButtonError(mActivity.getString(R.string.automatically_confirm_document_stock_in_on_sscc));
                DocumentPositionComposableKt.changeNextOrderButtonColor(R.color.default_orange);
                nextOrderButtonShowsClosingScreen = true;

                if (closeDocumentOptionIsEnabledControlVariable == 0){
                    // The dialog is created on the UI thread because this method can also run from
                    // a callback.
                    mActivity.runOnUiThread(() -> {
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(
                                mActivity.getString(R.string.automatically_confirm_document_stock_in_on_sscc),
                                null,
                                R.drawable.ic_warning_white_48dp, mActivity, null);
                        if (!mActivity.isFinishing())
                            dialog.show();
                    });
                }
            }

            // deliveryCarrierId is boxed here, so it is null-checked before it is compared with
            // the carrier constants.
            if (response.deliveryCarrierId != null && (response.deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA ||
                    response.deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET ||
                    response.deliveryCarrierId == IFC.DeliveryCarrier.DPD ||
                    response.deliveryCarrierId == IFC.DeliveryCarrier.INTEREUROPA)){
                nextOrderButtonShowsClosingScreen = true;
            }
        }
    }

    private PickingDocumentPositionsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    SwipeController swipeController;

    /**
     * Paging for requestGetPickingDocumentList. The offset moves by mQueryLimit on each load-more
     * and returns to 0 on a new query. Example: two load-mores after a fresh query ask for offset
     * 40 with limit 20.
     */
    private int mQueryOffset = 0;
    private int mQueryLimit = 20;
    private String mQueryContent;
    /**
     * requestGetPickingDocumentList checks this list and skips linking when the scanned order's
     * ERP number is already in it. currentErpNumber keeps the ERP number of the last picking
     * document found.
     */
    private List<String> linkedErpNumberList = new ArrayList<>();
    private String currentErpNumber = "";
    /**
     * Set by the next-order button. When the document has closed, callDocumentsActivity then opens
     * the next order instead of returning to the list.
     */
    private boolean continueToNextOrder = false;
    /**
     * When false, the legacy close skips its confirmation dialog. It is set to false after the
     * operator already chose Close in the amount-mismatch dialog, and back to true on a normal
     * close.
     */
    private boolean showAlert = true;
    /**
     * Holds the index of the last row clicked in the Compose list.
     */
    private int jumpToPosition = 0;
    private int idPositionClicked = 0;
    /**
     * The optional package date from the intent, formatted as yyyy-MM-dd for the position requests
     * and passed on to follow-up screens.
     */
    private Date packageDatePosition;

    private boolean isComposeViewInitialized = false;
    /**
     * Set by callDocumentsActivity. After that, onResume no longer requests note popups.
     */
    private boolean documentIsClosed = false;
    private boolean firstLoad = true;
    /**
     * Set when the confirm reply shows the document needs the closing screen. closeDocument then
     * uses the close screen or the legacy chain instead of closing directly.
     */
    private boolean nextOrderButtonShowsClosingScreen = false;
    /**
     * Distinguishes the close menu action (true) from the next-order button (false), which only
     * closeDocument's next-order shortcut reads.
     */
    private boolean actionCloseDocumentClicked = false;

    /**
     * Looks up picking documents for this ERP setting. With goToNextOrder false, the first hit is
     * linked to the current head, which is what a scanned order number does. With goToNextOrder
     * true, the first hit is opened as the next order.
     */
    private void requestGetPickingDocumentList(String query, boolean loadMore, boolean goToNextOrder) {
        mQueryContent = query;

        if (loadMore)
            mQueryOffset += mQueryLimit;
        else
            mQueryOffset = 0;

        Map<String, String> filterQuery = new HashMap<>();

        if (query != null)
            filterQuery.put("content", query);
        else
            filterQuery.put("content", "");
        // "-1" is sent as the document head id in the filter, and the ERP setting id narrows the
        // list.
        filterQuery.put("id_document_head", "-1");
        filterQuery.put("id_document_erp_setting", String.valueOf(mDocumentHead.document_erp_setting_id));
        filterQuery.put("next_order_button_pressed", String.valueOf(goToNextOrder));

        Call<ResponsePickingDocumentList> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).
                getPickingDocumentList(mQueryOffset, mQueryLimit, filterQuery);

        call.enqueue(new Callback<ResponsePickingDocumentList>() {
            @Override
            public void onResponse(Call<ResponsePickingDocumentList> call, Response<ResponsePickingDocumentList> response) {
                // Only the first result is used. An empty list, an error JSON or a missing body
                // takes the else branch.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null && response.body().responsePickingDocumentList.size() > 0) {
                    ResponsePickingDocument picking = response.body().responsePickingDocumentList.get(0);
                    currentErpNumber = picking.erp_head;

                    if (goToNextOrder) {
                        requestDocumentAddInfo(response.body().responsePickingDocumentList.get(0));
                    } else {
                        // Linking is skipped when the order's ERP number is already in
                        // linkedErpNumberList.
                        if (!linkedErpNumberList.contains(picking.erp_head))
                            requestUpdatePickingDocumentLink(mDocumentHead.id, picking.id, true);
                    }
                } else {
                    // With no next order available, the screen goes back. For a scanned order
                    // number, a warning says the link failed.
                    if (goToNextOrder) {
                        onBackPressed();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setCancelable(true);
                        builder.setTitle(R.string.warning);
                        builder.setMessage(R.string.document_linking_failed);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponsePickingDocumentList> call, Throwable t) {
                // A network failure reloads the unfiltered position list before the error is
                // shown.
                startSearch(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Links or unlinks a picking document to the head, depending on isLinking. A refused link
     * shows a warning. Every other outcome, including errors, reloads the positions so the list
     * matches the server.
     */
    private void requestUpdatePickingDocumentLink(final int id_document_head, final int id_document_picking_head, final boolean isLinking) {

        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).
                updateDocumentHeadLink(id_document_head, id_document_picking_head, isLinking);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {

                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    if (!response.body().boolVal) {
                        //command not executed successfully
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.picking_document_link_not_allowed_warning),
                                null, R.drawable.ic_warning_white_48dp, mActivity, null);
                        if (!mActivity.isFinishing())
                            alert.show();
                    } else {
                        requestProductsFilterQuery(null);
                    }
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
     * Puts the text into the Compose search field, then runs the same product lookup the toolbar
     * search uses. Null clears the field and loads everything.
     */
    private void startSearch(String text) {
        DocumentPositionComposableKt.expandAndFillSearchView(text);
        startSearchCompose(text);
    }

    private void startSearchCompose(String text) {
        requestProductsFilterQuery(text);
    }

    /**
     * Reads the current worker's scale devices from ExternalApi.svc. None gives a warning, exactly
     * one is used directly, and several are offered in a list dialog. The continuation can run off
     * the main thread, so all dialog work is posted with runOnUiThread.
     */
    private void GetScaleDevices() {
        WMSRepository scaleRepository = new WMSRepository(WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "ExternalApi.svc/"), this));
        scaleRepository.getScaleDevices(Session.getWorker(getApplicationContext()).getId_user(), Coroutines.INSTANCE.getContinuation((devices, e) -> {
            if (e != null) {
                Log.e("Napaka", e.getLocalizedMessage());
            } else if (devices != null) {
                if (devices.size() == 0) {
                    runOnUiThread(() -> CommonFunctions.getAlertWithMessage(getString(R.string.scale_not_defined_for_user_warning),
                            "", R.drawable.ic_warning_white_48dp, this, null, null, 0,
                            EnumMessageBoxButtons.MessageBoxButtons.OK).show());
                } else if (devices.size() == 1) {
                    runOnUiThread(() -> GetProductForWeight(devices.get(0).getId()));
                } else {
                    runOnUiThread(() -> {
                        ScaleDevicesRecyclerAdapter adapter = new ScaleDevicesRecyclerAdapter(this, devices);
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.select_scale_device_message),
                                null, R.drawable.ic_info_outline_white_24dp, this, null, null, 0,
                                EnumMessageBoxButtons.MessageBoxButtons.Cancel, adapter);
                        adapter.setItemClickListener(device -> {
                            dialog.dismiss();
                            GetProductForWeight(device.getId());
                        });
                        dialog.show();
                    });
                }
            }
        }));
    }

    /**
     * Reads the product and weight from the chosen scale at the source warehouse. After the
     * operator confirms, it creates a document position with the weighed amount and the last
     * scanned codes, then reloads the list.
     */
    private void GetProductForWeight(int scaleDeviceId) {
        // The scanned codes are copied into finals before the asynchronous call starts. That
        // matters because the fields are cleared at the end of this method, long before the
        // confirm callback runs.
        final String scannedBarcodeFull = barcodeFull;
        final String scannedProductCode = productCode;
        WMSRepository scaleRepository = new WMSRepository(WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "ExternalApi.svc/"), this));
        WMSRepository wmsRepositoryCommon = new WMSRepository(WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/"), this));
        scaleRepository.getProductForWeight(scaleDeviceId, mDocumentHead.location_from_id, Coroutines.INSTANCE.getContinuation((product, e) -> {
            if (e != null) {
                Log.e("Napaka", e.getLocalizedMessage());
            } else if (product != null && !product.getWeight().getError()) {
                // Only a weight reply without an error flag opens the confirm dialog. It shows the
                // weight, the unit, the product code and name, and the amount that will be added.
                runOnUiThread(() -> CommonFunctions.getAlertWithMessage(String.format(getString(R.string.scale_wighting_add_product_message),
                        product.getWeight().getWeight().toPlainString(), product.getWeight().getUnitOfWeight(),
                        product.getProduct().code, product.getProduct().name, product.getAmount()), "",
                        R.drawable.ic_add_circle_outline_white_48dp, this, message -> {
                    // A new position has a null id and a null detail id. The source location is
                    // set only for products whose bookkeeping type is not SERVICES, and the
                    // destination stays null.
                    RequestDocumentPosition position = new RequestDocumentPosition();
                    position.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    position.id = null;
                    position.document_position_detail_id = null;
                    position.new_amount = product.getAmount();
                    position.id_document_head = mDocumentHead.id;
                    position.id_product = product.getProduct().id;
                    position.barcode_full = scannedBarcodeFull;
                    position.product_code = scannedProductCode;
                    if (product.getProduct().id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
                        position.id_location_from = mDocumentHead.location_from_id;
                    }
                    position.id_location_to = null;

                    Call<ResponseDocumentPositionDetail> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                            .createNewDocumentPosition(position);

                    call.enqueue(new Callback<ResponseDocumentPositionDetail>() {
                        @Override
                        public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {
                            if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                                // After the create call succeeds, the new position is read back by
                                // id through the common API repository before the list is updated.
                                wmsRepositoryCommon.getDocumentPosition(response.body().id_document_position, Coroutines.INSTANCE.getContinuation((newPosition, positionError) -> {
                                    if (positionError != null) {
                                        runOnUiThread(() -> CommonFunctions.requestShowFailure(mActivity, positionError));
                                        return;
                                    }
                                    // The new position is appended to mDocumentPositionList when
                                    // it is loaded, the hidden adapter is notified and the
                                    // compose list is reloaded.
                                    if (mDocumentPositionList != null) {
                                        mDocumentPositionList.documentPositionList.add(newPosition);
                                    }
                                    if (rvDocumentPositions.getAdapter() != null) {
                                        runOnUiThread(() -> rvDocumentPositions.getAdapter().notifyDataSetChanged());
                                    }
                                    runOnUiThread(() -> requestGetDocumentPositionList(mDocumentHead, null));
                                }));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                            CommonFunctions.requestShowFailure(mActivity, t);
                        }
                    });
                }, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes).show());
            }
        }));
        // The scan context is used up by this weighing request, so a later weighing does not reuse
        // old barcodes.
        barcodeFull = null;
        productCode = null;
    }

    /**
     * Called after a successful close. It opens the next order when continuing, and otherwise
     * returns to the screen the document came from: picking search, refund list, batch picking
     * list or issue picking list, each started on a cleared task.
     */
    private void callDocumentsActivity() {
        documentIsClosed = true;
        if (continueToNextOrder) {
            openNextOrder();
        } else {
            if (fromPickingSearch) {
                Intent pickingSearchActivity = new Intent(this, PickingSearchActivity.class);
                pickingSearchActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pickingSearchActivity.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
                pickingSearchActivity.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);

                startActivityForResult(pickingSearchActivity, 11);
            } else if (refund){
                Intent refundDocumentsActivity = new Intent(this, RefundDocumentsActivity.class);
                refundDocumentsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                refundDocumentsActivity.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
                refundDocumentsActivity.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);

                startActivityForResult(refundDocumentsActivity, 11);
            } else {
                Intent issuePickingDocumentsActivity;
                // The batch list is chosen only when the caller passed
                // ISSUE_BATCH_PICKING_DOCUMENTS as SOURCE_ACTIVITY. Any other value goes to the
                // normal issue picking list.
                if ("ISSUE_BATCH_PICKING_DOCUMENTS".equals(sourceActivity)) {
                    issuePickingDocumentsActivity = new Intent(this, IssueBatchPickingDocumentsActivity.class);
                } else {
                    issuePickingDocumentsActivity = new Intent(this, IssuePickingDocumentsActivity.class);
                }
                issuePickingDocumentsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                issuePickingDocumentsActivity.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));

                startActivity(issuePickingDocumentsActivity);
            }
        }
    }

    /**
     * Requests the first picking document offered for the next-order flow. Its callback then opens
     * the add-info screen, or goes back when none is left.
     */
    private void openNextOrder() {
        requestGetPickingDocumentList("", false, true);
    }

    /**
     * Loads the worker's add-info template for the current menu before the next order's data is
     * merged into it. It returns quietly when no worker is in Session.
     */
    public void requestDocumentAddInfo(ResponsePickingDocument responsePickingDocument) {
        if (getApplicationContext() == null ||
                Session.getWorker(getApplicationContext()) == null) {
            return;
        }


        Call<ResponseDocumentAddInfo> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this).
                getDocumentAddInfo(Session.getWorker(getApplicationContext()).getId_user(), workerMenu.getId_worker_menu());

        call.enqueue(new Callback<ResponseDocumentAddInfo>() {
            @Override
            public void onResponse(Call<ResponseDocumentAddInfo> call, Response<ResponseDocumentAddInfo> response) {

                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null) {
                    callDocumentAddInfoActivity(response.body(), responsePickingDocument);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentAddInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Copies the customer and payer fields of the chosen picking document into the add-info data,
     * so the next screen starts with them filled in.
     */
    private void callDocumentAddInfoActivity(ResponseDocumentAddInfo data, ResponsePickingDocument picking) {
        Intent additionalInfo = new Intent(this, DocumentAddInfoActivity.class);

        data.customer_id = picking.customer_id;
        data.customer_code = picking.customer_code;
        data.customer_name = picking.customer_name;
        data.customer_address = picking.customer_address;
        data.customer_postal_code = picking.customer_postal_code;
        data.customer_postal_code_city = picking.customer_postal_code_city;

        data.customer_payer_id = picking.customer_payer_id;
        data.customer_payer_code = picking.customer_payer_code;
        data.customer_payer_name = picking.customer_payer_name;
        data.customer_payer_address = picking.customer_payer_address;
        data.customer_payer_postal_code = picking.customer_payer_postal_code;
        data.customer_payer_postal_code_city = picking.customer_payer_postal_code_city;

        // The flags clear the stack above any existing add-info screen and reuse it if it is
        // already on top.
        additionalInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        additionalInfo.putExtra("DOCUMENT_ADD_INFO", data);
        additionalInfo.putExtra("PICKING_DOCUMENT", picking);
        additionalInfo.putExtra("SOURCE_ACTIVITY", "ISSUE_PICKING_DOCUMENTS");
        additionalInfo.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        additionalInfo.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        additionalInfo.putExtra("PACKAGE_DATE_POSITION", packageDatePosition != null ? packageDatePosition.getTime() : 0);

        startActivityForResult(additionalInfo, 11);

        // This screen finishes right after starting the next order, so back from the new document
        // does not return to the closed one.
        finish();
    }

    /**
     * Opens the position detail screen. For an existing line it also passes the oldest FIFO insert
     * time of that product and a suggested pick location. Example: picks at the oldest time on
     * A-02-01 and B-01-01 with quantity left, and a row location of A-01-01, suggest A-02-01 with
     * score 3 over B-01-01 with score 0.
     */
    private void callPositionDetailActivityRefactored(ResponseDocumentHead mDocumentHead, DocumentPositionViewLine mDocumentPosition, boolean forResult, boolean productPreconfirmed) {
        // The filter is cleared, so the list returns unfiltered when this screen resumes.
        mFilterQuery = "";
        Intent positionDetails = new Intent(this.getApplicationContext(), IssuePickingPositionDetailsActivityRefactored.class);
        positionDetails.putExtra("DOCUMENT_HEAD", mDocumentHead);

        if (mDocumentPosition != null) {
            // The search runs over the view model's current lines, and only picks of the same
            // product id are looked at. A line without a product id gets no FIFO extras.
            List<DocumentPositionViewLine> linesSnapshot = pickingIssuePositionsViewModel.getLines().getValue();
            if (linesSnapshot != null && mDocumentPosition.getId_Product() != null) {
                Integer productId = mDocumentPosition.getId_Product();
                Date oldestFifoInsertDt = null;
                // First pass: find the earliest non-null pick insert time for this product across
                // all lines.
                for (DocumentPositionViewLine line : linesSnapshot) {
                    if (!Objects.equals(line.getId_Product(), productId)) continue;
                    for (DocumentPositionViewLine.ProductPick pick : line.getPicks()) {
                        Date ins = pick.getInsert_Dt();
                        if (ins != null && (oldestFifoInsertDt == null || ins.before(oldestFifoInsertDt))) {
                            oldestFifoInsertDt = ins;
                        }
                    }
                }
                // Second pass: keep the picks at that earliest time that still have a quantity
                // greater than zero to fill.
                if (oldestFifoInsertDt != null) {
                    List<DocumentPositionViewLine.ProductPick> oldestGroupCandidates = new ArrayList<>();
                    for (DocumentPositionViewLine line : linesSnapshot) {
                        if (!Objects.equals(line.getId_Product(), productId)) continue;
                        for (DocumentPositionViewLine.ProductPick pick : line.getPicks()) {
                            if (oldestFifoInsertDt.equals(pick.getInsert_Dt())
                                    && pick.getQty_Still_To_Fill().compareTo(BigDecimal.ZERO) > 0) {
                                oldestGroupCandidates.add(pick);
                            }
                        }
                    }
                    // When every oldest pick is already filled, all picks at that time become
                    // candidates, so a location can still be suggested.
                    if (oldestGroupCandidates.isEmpty()) {
                        for (DocumentPositionViewLine line : linesSnapshot) {
                            if (!Objects.equals(line.getId_Product(), productId)) continue;
                            for (DocumentPositionViewLine.ProductPick pick : line.getPicks()) {
                                if (oldestFifoInsertDt.equals(pick.getInsert_Dt())) {
                                    oldestGroupCandidates.add(pick);
                                }
                            }
                        }
                    }
                    // The clicked row's first pick location is the reference point for choosing
                    // between several candidates.
                    String batchRowLocation = mDocumentPosition.getPicks().isEmpty()
                            ? null
                            : mDocumentPosition.getPicks().get(0).getLocation_Code();
                    DocumentPositionViewLine.ProductPick bestPick = null;
                    // One candidate is taken as it is. Several candidates are ranked by shared
                    // location prefix. Without a reference location, the first candidate is used.
                    if (oldestGroupCandidates.size() == 1) {
                        bestPick = oldestGroupCandidates.get(0);
                    } else if (oldestGroupCandidates.isEmpty()) {
                        bestPick = null;
                    } else if (batchRowLocation != null) {
                        int bestScore = -1;
                        for (DocumentPositionViewLine.ProductPick p : oldestGroupCandidates) {
                            String loc = p.getLocation_Code() != null ? p.getLocation_Code() : "";
                            int score = fifoLocationProximityScore(batchRowLocation, loc);
                            // The comparison is strictly greater, so among equal scores the
                            // earlier candidate stays. A null candidate location counts as "" and
                            // scores 0.
                            if (score > bestScore) {
                                bestScore = score;
                                bestPick = p;
                            }
                        }
                    } else {
                        bestPick = oldestGroupCandidates.get(0);
                    }
                    // The extras are only added when a pick was chosen. The location extra is left
                    // out when that pick has no location code.
                    if (bestPick != null) {
                        positionDetails.putExtra("OLDEST_FIFO_INSERT_DT", oldestFifoInsertDt.getTime());
                        if (bestPick.getLocation_Code() != null) {
                            positionDetails.putExtra("OLDEST_FIFO_LOCATION_CODE", bestPick.getLocation_Code());
                        }
                    }
                }
            }
            // The line's pick list is replaced with an empty list before the line goes into the
            // intent, so the picks are not sent to the detail screen. This changes the passed line
            // object itself.
            mDocumentPosition.setPicks(new ArrayList<>());
        }
        positionDetails.putExtra("DOCUMENT_POSITION", mDocumentPosition);
        positionDetails.putExtra("SOURCE_ACTIVITY", sourceActivity);
        positionDetails.putExtra("PRODUCT_PRECONFIRMED", productPreconfirmed);
        positionDetails.putExtra("NOTE_MESSAGE", noteMessage);
        positionDetails.putExtra("ALLOW_ADD_ONLY_SERVICES", allowOnlyServices);
        positionDetails.putExtra("FRAGILE", fragile);
        positionDetails.putExtra("SCANNED_PRODUCT_CODE", productCode);
        positionDetails.putExtra("PICKING_SEARCH", fromPickingSearch);
        positionDetails.putExtra("REFUND", refund);
        positionDetails.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        positionDetails.putExtra("PACKAGE_DATE_POSITION", packageDatePosition != null ? packageDatePosition.getTime() : 0);


        // Only the forResult path uses request code 7, which onActivityResult handles by leaving
        // for the document list.
        if (forResult) {
            startActivityForResult(positionDetails, 7);
        } else {
            startActivity(positionDetails);
        }
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Length of common prefix between two FIFO location codes; higher means closer for ordering.
     */
    private int fifoLocationProximityScore(String rowLocation, String locationCode) {
        // Compares without regard to case, up to the shorter length. Example: "A01-02" and
        // "a01-05" score 5. "A01" and "A01-02" score 3, because a full match of the shorter string
        // returns its length.
        int n = Math.min(rowLocation.length(), locationCode.length());
        for (int i = 0; i < n; i++) {
            if (Character.toLowerCase(rowLocation.charAt(i)) != Character.toLowerCase(locationCode.charAt(i))) {
                return i;
            }
        }
        return n;
    }

    /**
     * The link dialog's listener runs the current filter search again after linking, so newly
     * linked positions appear.
     */
    private void showPickingDocumentLinkInput() {
        InputLinkPickingDocumentDialog.DialogListener goToDialogListener = () -> {
            startSearch(mFilterQuery);
        };

        InputLinkPickingDocumentDialog inputLinkPickingDocumentDialog = new InputLinkPickingDocumentDialog(this, mDocumentHead.id, null, mDocumentHead.document_erp_setting_id, mDocumentHead.id_document_type, mDocumentHead.location_from_id, null, goToDialogListener, null);
        inputLinkPickingDocumentDialog.show();
    }

    private void goToDocumentNoteActivity() {
        Intent intent = new Intent(this, DocumentNoteActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(intent);
    }

    /**
     * The information screen needs the linked picking documents, so they are fetched first and the
     * screen is built in the callback.
     */
    private void prepareAndShowDocumentInfo() {
        requestGetPickingDocumentList();
    }

    /**
     * Builds the rows of the information screen in a fixed order: document type, head data,
     * worker, one group per linked picking document, and finally the app version. A null argument
     * only leaves out the picking rows.
     */
    private void showDocumentInfo(List<ResponsePickingDocument> responsePickingDocumentList) {
        InfoElementList infoElementList = new InfoElementList();

        /*Document type*/
        if (Session.getMenu(getApplicationContext()) != null) {
            // Each row shows a title and a value, and a note such as the id behind the value.
            InfoElement row = new InfoElement();
            row.setInfoTitle(getString(R.string.info_screen_document_name))
                    .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                    .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type()));
            infoElementList.infoElementRows.add(row);
        }

        /*Document head*/
        if (mDocumentHead != null) {
            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_wms_head))
                    .setInfoValue(mDocumentHead.document_wms_head)
                    .setInfoNote(String.valueOf(mDocumentHead.id))
            );

            InfoElement row = new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_erp_head))
                    .setInfoValue(mDocumentHead.erp_head_number);
            infoElementList.infoElementRows.add(row);

            InfoElement row1 = new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_customer_name))
                    .setInfoValue(mDocumentHead.customer_name)
                    .setInfoNote(mDocumentHead.customer_id.toString());
            infoElementList.infoElementRows.add(row1);
            InfoElement row2 = new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_customer_city))
                    .setInfoValue(mDocumentHead.customer_city);
            infoElementList.infoElementRows.add(row2);
            InfoElement row3 = new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_customer_postal_code))
                    .setInfoValue(mDocumentHead.customer_postal_code);
            infoElementList.infoElementRows.add(row3);

            InfoElement row4 = new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_source_warehouse_name))
                    .setInfoValue(String.valueOf(mDocumentHead.location_from_name))
                    .setInfoNote(String.valueOf(mDocumentHead.location_from_id));
            infoElementList.infoElementRows.add(row4);
            InfoElement row5 = new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_destination_warehouse_name))
                    .setInfoValue(String.valueOf(mDocumentHead.location_to_name))
                    .setInfoNote(String.valueOf(mDocumentHead.location_to_id));

            infoElementList.infoElementRows.add(row5);
            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.payment_method_message_title))
                    .setInfoValue(String.valueOf(mDocumentHead.payment_method_name)));

        }

        /*Worker*/
        if (Session.getWorker(getApplicationContext()) != null) {
            InfoElement row = new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user()));
            infoElementList.infoElementRows.add(row);
        }

        /*Picking document*/
        if (responsePickingDocumentList != null) {
            for (ResponsePickingDocument pickingDocument : responsePickingDocumentList) {
                if (pickingDocument != null) {
                    String erpHeadValue = pickingDocument.erp_head;

                    // A predetermined ERP head is appended with an arrow. Example: erp_head "A"
                    // with predetermined "B" shows "A -> B".
                    if (pickingDocument.predetermined_document_erp_head != null && !pickingDocument.predetermined_document_erp_head.isEmpty() && erpHeadValue != null) {
                        erpHeadValue = erpHeadValue.concat(" -> ").concat(pickingDocument.predetermined_document_erp_head);
                    }

                    InfoElement row = new InfoElement()
                            .setInfoTitle(getString(R.string.info_screen_picking_erp_head))
                            .setInfoValue(erpHeadValue);

                    infoElementList.infoElementRows.add(row);

                    InfoElement row1 = new InfoElement()
                            .setInfoTitle(getString(R.string.info_screen_document_delivery_method_name))
                            .setInfoValue(pickingDocument.delivery_method_code)
                            .setInfoNote(pickingDocument.erp_head);
                    infoElementList.infoElementRows.add(row1);

                    InfoElement row2 = new InfoElement()
                            .setInfoTitle(getString(R.string.info_screen_document_note))
                            .setInfoValue(pickingDocument.note)
                            .setInfoNote(pickingDocument.erp_head);

                    InfoElement row3 = new InfoElement()
                            .setInfoTitle(getString(R.string.info_screen_document_internal_note))
                            .setInfoValue(pickingDocument.internal_note)
                            .setInfoNote(pickingDocument.erp_head);
                    // The note and internal note rows are built before the delivery row is added
                    // but appended after it, so they follow it in the list.
                    infoElementList.infoElementRows.add(row2);
                    infoElementList.infoElementRows.add(row3);
                }
            }
        }

        /*Version*/
        InfoElement version = new InfoElement().setInfoTitle(getString(R.string.info_screen_version)).setInfoValue(String.valueOf(Session.getVersion(getApplicationContext())));
        infoElementList.infoElementRows.add(version);

        CommonFunctions.showInformationScreen(mActivity, infoElementList);
    }
    /**
     * Offers a snackbar link to the note screen. It needs the head because the note screen
     * receives it.
     */
    private void showNoteSnackBar() {
        if (mDocumentHead != null) {
            Snackbar silent = Snackbar.make(clContainer, R.string.document_contains_note_message, Snackbar.LENGTH_LONG);
            silent.setAction(R.string.show, v -> goToDocumentNoteActivity());
            silent.show();
        }
    }

    /**
     * Shows a note in a blue information dialog, and plays a sound and vibrates when sound
     * notifications are turned on.
     */
    private void showNotePopup(ResponseNote response){
        AlertDialog alert = CommonFunctions.getAlertWithMessage(response.message, null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!mActivity.isFinishing())
            alert.show();

        if (CommonFunctions.getSoundNotificationsPreference(mActivity)) {
            CommonFunctions.playSoundAndVibrate(mActivity);
        }
    }

    /**
     * Shows the document's active SSCCs for breakdown. A tap on a row, or an SSCC typed or scanned
     * into the dialog, marks that SSCC as broken down. An empty active list only shows a warning.
     */
    public void showAlertDialogSsccPicker(List<RequestSsccData> ssccList) {
        List<RequestSsccData> filtered = CommonFunctions.getActiveSsccList(ssccList);
        if(filtered.isEmpty()){
            AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_sscc_no_sscc_on_document),
                    null, R.drawable.ic_warning_white_48dp, ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray), mActivity, null);
            if(!mActivity.isFinishing())
                alert.show();

            return;
        }
        SsccListAdapter ssccListAdapter = new SsccListAdapter(mActivity, filtered);

        AlertDialogMessageInterface alertDialogMessageInterface = new AlertDialogMessageInterface() {
            @Override
            public void onAlertDialogMessageClick(String message) {
                // Typed text is accepted only when it parses as GS1 with an SSCC that exactly
                // matches one of the active codes. Anything else shows the not-found warning.
                if(message != null && !message.isEmpty()){
                    GS1Parser parser = new GS1Parser();
                    GS1 gs1 = parser.parse(message, mActivity);
                    if(gs1.isGS1() && gs1.getSscc() != null){
                        for(RequestSsccData ssccLine : filtered){
                            if(ssccLine.Code.equals(gs1.getSscc())){
                                requestSetSsccStatusBrokenDown(ssccLine.Id);

                                return;
                            }
                        }
                    }
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_sscc_not_found),
                            null, R.drawable.ic_warning_white_48dp, ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray), mActivity, null);
                    if(!mActivity.isFinishing())
                        alert.show();
                    System.out.println();
                }
            }
        };

        AlertDialog dialog = CommonFunctions.getAlertWithMessage(
                mActivity.getString(R.string.sscc_breakdown_title),
                null,
                R.drawable.ic_info_outline_white_48dp, mActivity, alertDialogMessageInterface, null, 0,
                EnumMessageBoxButtons.MessageBoxButtons.Cancel,
                ssccListAdapter);

        // A row tap breaks down that SSCC, then closes the dialog.
        ssccListAdapter.setClickListener((view, position) -> {
            requestSetSsccStatusBrokenDown(filtered.get(position).Id);
            dialog.dismiss();
        });
        if (!mActivity.isFinishing())
            dialog.show();
    }


    /**
     * Looks up products matching the query and reloads the position list accordingly. Several
     * matches show a picker, one match loads that product's lines, and no match loads all lines.
     * An error reply changes nothing.
     */
    public void requestProductsFilterQuery(final String query) {
        Call<ResponseProductList> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                getProductsByFilterQuery(query);

        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null) {
                    ResponseProductList data = response.body();
                    if (data.productList != null && !data.productList.isEmpty()) {
                        // The matched query becomes productCode, which goes to the detail screen
                        // as the scanned product code.
                        productCode = query;
                        if (data.productList.size() > 1) {
                            AlertDialogProductListRowClicked listener = responseProduct -> requestGetDocumentPositionList(mDocumentHead, responseProduct.id);

                            AlertDialog dialog = CommonFunctions.getProductListDialog(mActivity, data, listener);
                            dialog.show();
                        } else {
                            // With exactly one product, the filtered load opens the detail screen
                            // directly when that product has one line.
                            requestGetDocumentPositionList(mDocumentHead, data.productList.get(0).id);
                        }
                    } else {
                        requestGetDocumentPositionList(mDocumentHead, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Loads the full position list in the older response format for the close checks. It keeps the
     * list in mDocumentPositionList and then runs checkClosePermissions.
     */
    public void getDocumentPositionList(ResponseDocumentHead head) {

        String workerDate = "";
        if (packageDatePosition != null) {
            // Locale.US keeps the digits of yyyy-MM-dd in ASCII, whatever the device language is.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            workerDate = df.format(packageDatePosition);
        }

        Call<ResponseDocumentPositionList> call = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this)
                .getIssuePickingDocumentPositionList(head.id, false, null, workerDate);

        call.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    mDocumentPositionList = response.body();
                    checkClosePermissions(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    private void onCloseDocumentClick() {
        // Close requests within one second of the previous one are ignored. Example: a second tap
        // 400 ms later does nothing, while one 1200 ms later goes through.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (mDocumentHead != null)
            getDocumentPositionList(mDocumentHead);
    }

    /**
     * Sends the cached mDocumentPositionList to the auto-complete call, so it relies on an earlier
     * getDocumentPositionList load.
     */
    private void onAutoCompleteDocument() {
        if (mDocumentHead != null)
            requestDocumentAutoComplete(mDocumentHead);
    }

    private void checkClosePermissions(ResponseDocumentPositionList documentPositionList) {
        // Unless ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED is 1, an empty document cannot be closed and
        // only an error dialog is shown.
        if (1 != Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED, mActivity).getIntValue() && CommonFunctions.isDocumentEmpty(documentPositionList)) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.empty_document_close_error), null, R.drawable.ic_warning_white_48dp, mActivity, null);
            if (!mActivity.isFinishing() && alert != null) alert.show();
        } else {
            // Closing continues only when every component is fully realized and the expected
            // amounts pass. Otherwise a dialog explains why it stopped.
            if (CommonFunctions.allComponentsAreFullyRealized(documentPositionList, refund, mActivity)) {
                if (isExpectedAmountProcessed(documentPositionList)) {
                    showAlert = true;
                    closeDocument();
                }
            } else {
                // Some components are not fully realized. Show a warning!
                AlertDialog alert = new AlertDialog.Builder(this).
                        setTitle(getString(R.string.components_are_not_fully_realized_title)).
                        setMessage(String.format(getString(R.string.components_are_not_fully_realized_message))).
                        setPositiveButton(R.string.ok, (dialog, which) -> {
                        }).show();
            }
        }
    }

    /**
     * Counts positions whose amounts differ from what was expected. A missing sum counts as
     * incomplete, and any other sum that differs, higher or lower, counts in the second counter.
     * Example: expected 10 with no sum, expected 5 with sum 7, and expected 4 with sum 4 give
     * counts 1 and 1.
     */
    private boolean isExpectedAmountProcessed(ResponseDocumentPositionList documentPositionList) {
        ResponseDocumentPositionList positionList = new ResponseDocumentPositionList();
        final int DOCUMENT_VALIDATION_ERROR_NOT_100_PERCENT_FILLED = 1;

        if (documentPositionList != null && documentPositionList.documentPositionList != null) {
            int incompleteAmountPositionsCount = 0;
            int extraAmountPositionsCount = 0;

            for (ResponseDocumentPosition position : documentPositionList.documentPositionList) {
                // Positions without a picking head are skipped unless their bookkeeping type is
                // PRODUCTS.
                if (position.picking_head == null && position.product_bookkeeping_type_id != IFC.BookkeepingType.PRODUCTS) {
                    continue;
                }

                if (position.expected_amount != null) {
                    if (position.sum_amount == null) {
                        incompleteAmountPositionsCount++;
                        positionList.documentPositionList.add(position);
                    } else {
                        if (position.sum_amount.compareTo(position.expected_amount) != 0) {
                            extraAmountPositionsCount++;
                            positionList.documentPositionList.add(position);
                        }
                    }
                }
            }

            // When the block-close setting passes CommonFunctions.checkDocumentSetting for value
            // 1, the server's 100 percent check decides alone and the local counts are not shown.
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.BLOCK_DOCUMENT_CLOSE_IF_NOT_100_COMPLETED, this), DOCUMENT_VALIDATION_ERROR_NOT_100_PERCENT_FILLED, false)) {
                return checkIfDocumentOneHundredPercentFilled(mDocumentHead.id);
            }

            // Differences are shown only when the do-not-show setting check passes for 0. In that
            // case the method returns false, and closing continues only through the dialog's Close
            // button.
            if ((incompleteAmountPositionsCount > 0 || extraAmountPositionsCount > 0) &&
                    CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.DO_NOT_SHOW_MESSAGE_WHEN_AMOUNT_DIFFERENT_THAN_ORDER, this), 0, true)) {
                //show warning. If review is chosen show order details form
                AlertDialog openedAlert = new AlertDialog.Builder(this).
                        setTitle(getString(R.string.expected_amount_mismatch_title)).
                        setMessage(
                                String.format(getString(R.string.expected_amount_mismatch_message), incompleteAmountPositionsCount, extraAmountPositionsCount)
                        ).
                        setNegativeButton(R.string.cancel, null).
                        setPositiveButton(R.string.close, (dialog, which) -> {
                            // Choosing Close here counts as already confirmed, so the legacy path
                            // skips its own confirmation dialog.
                            showAlert = false;
                            closeDocument();
                        }).
                        setNeutralButton(R.string.view, (dialog, which) -> {
                            OrderMismatchAdapter adapter = new OrderMismatchAdapter(mActivity, positionList);
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.expected_amount_mismatch_message_view_message), null, R.drawable.ic_warning_white_48dp,
                                    mActivity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, adapter);

                            if (!mActivity.isFinishing())
                                alert.show();


                        }).show();
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Asks the server whether the document is fully filled for the package date, and blocks until
     * it answers. A false answer shows a warning, and any error or missing reply returns false.
     */
    public boolean checkIfDocumentOneHundredPercentFilled(final int idDocumentHead) {
        String workerDate = "";

        if (packageDatePosition != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            workerDate = df.format(packageDatePosition);
        }

        final String workerDateFinal = workerDate;

        Log.e("Thread ", Thread.currentThread().getName());
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Callable<ResponseBoolean> callable = () -> {
            Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this).
                    checkIfDocumentOneHundredPercentFilled(idDocumentHead, workerDateFinal)
                    .execute();

            if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                return response.body();
            else
                return null;

        };

        Future<ResponseBoolean> future = executorService.submit(callable);
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            ResponseBoolean reply = future.get();
            if (reply == null) {
                return false;
            }
            boolean isOneHundredPercentFilled = reply.boolVal;
            if (!isOneHundredPercentFilled) {
                AlertDialog alert = new AlertDialog.Builder(mActivity).
                        setMessage(getString(R.string.close_document_warning_document_not_100_completed)).
                        setPositiveButton(R.string.ok, (dialog, which) -> {
                        }).show();
            }
            return isOneHundredPercentFilled;
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }


        return false;
    }

    private long mLastClickTime;

    /**
     * Chooses how the document is closed. The carrier id is fetched first, blocking, because the
     * next-order shortcut and the legacy package dialogs depend on it.
     */
    private void closeDocument() {
        if (mDocumentHead == null) return;

        deliveryCarrierId = getDeliveryCarrierId(mDocumentHead.id);

        // Next-order shortcut: when the button setting is 1 and the close did not come from the
        // close menu item, a document that needs no closing screen is closed at once with one
        // package.
        if (!actionCloseDocumentClicked && Session.getDocumentSetting(IFC.DocumentSetting.SHOW_NEXT_ORDER_BUTTON, mActivity).getIntValue() == 1){

            // The closing screen is needed when the confirm reply asked for it or the carrier is
            // one of the four tested ids. The method then returns here, so the general close below
            // does not run a second time.
            if (nextOrderButtonShowsClosingScreen ||
                    (deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA ||
                    deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET ||
                    deliveryCarrierId == IFC.DeliveryCarrier.DPD ||
                    deliveryCarrierId == IFC.DeliveryCarrier.INTEREUROPA)){
                if (!Session.isLegacyCloseMethod(mActivity)) {
                    handleModernCloseMethod();
                } else {
                    checkIfDocumentHasCourierPackageNumber(mDocumentHead.id);
                }
                return;
            } else {
                requestCloseDocument(mDocumentHead, 1);
                return;
            }
        }

        // Ordinary close: FinalEdit unless this device was switched to the legacy method, for
        // example after FinalEdit returned the fallback result.
        if (!Session.isLegacyCloseMethod(mActivity)) {
            handleModernCloseMethod();
        } else {
            handleLegacyCloseMethod();
        }
    }

    private void handleModernCloseMethod() {
        // Resets WebService.runSilent to false before the close screen starts.
        WebService.runSilent = false;
        // When the carrier data preload is running, this waits for its latch on the calling
        // thread, so FinalEdit opens with the data ready. An interrupt just ends the wait.
        if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
            try {
                PostalDeliveryFunctions.Companion.isFinishedLoading().await();
            } catch (InterruptedException e) {
            }
        }
        Intent intent = new Intent(mActivity, FinalEdit.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("FRAGILE", fragile);
        intent.putExtra("CONTINUE_TO_NEXT_ORDER", continueToNextOrder);
        // FinalEdit's result comes back through launcher, which decides between leaving, falling
        // back to legacy, and showing an error.
        launcher.launch(intent);
    }

    /**
     * Legacy close: asks for confirmation unless the mismatch dialog already confirmed, then
     * continues with the courier number check.
     */
    private void handleLegacyCloseMethod() {
        if (showAlert) {
            AlertDialog closeDocumentAlert = new AlertDialog.Builder(IssuePickingDocumentPositionsActivity.this)
                    .setMessage(getString(R.string.close_document_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.close, (dialog, which) -> {
                        checkIfDocumentHasCourierPackageNumber(mDocumentHead.id);
                    })
                    .show();
        } else {
            checkIfDocumentHasCourierPackageNumber(mDocumentHead.id);
        }
    }

    /**
     * Reads the document's courier package number and stores it on the head before the closure
     * decision. An error reply, or one without a body, ends the close chain here.
     */
    public void checkIfDocumentHasCourierPackageNumber(int id_document_head) {
        Call<String> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this)
                .getDocumentCourierPackageNumber(id_document_head);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response.body() != null) {
                        mDocumentHead.courier_package_number = response.body();
                        startDocumentClosure();
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    private void startDocumentClosure() {
        // A document that already has a courier package number closes at once with 0 packages.
        if ((mDocumentHead.courier_package_number != null) && (!mDocumentHead.courier_package_number.isEmpty())){
            requestCloseDocument(mDocumentHead, 0);
        } else {
            // Without a courier number, the carrier-specific data is loaded first, then either the
            // package-count dialog opens or the document closes with 0 packages, depending on
            // SET_NUMBER_OF_PACKAGES.
            int shouldAskForNumberOfPackages = Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue();
            // Cash on delivery is fetched blocking, because the package-count answer is checked
            // against it.
            cashOnDelivery = getCashOnDelivery(mDocumentHead.id);

            // The package type, default type, service and UPN calls are asynchronous. Their
            // results land in fields that are read later, when the operator answers the
            // package-count dialog.
            if (deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA || deliveryCarrierId == IFC.DeliveryCarrier.DPD || deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET || deliveryCarrierId == IFC.DeliveryCarrier.INTEREUROPA) {
                getPackageTypes(mDocumentHead.id);
            }

            if (deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA || deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET) {
                getDefaultPackageTypes(mDocumentHead.id);
                getDeliveryServices(mDocumentHead.id);
                getCheckedDeliveryServices(mDocumentHead.id);
                getUpnDefaultSetting(mDocumentHead.id);
            }

            // The consignment-payer setting is fetched blocking for that one carrier id, so
            // chooseConsignmentPayer is known before the dialog opens.
            if (deliveryCarrierId == IFC.DeliveryCarrier.TNT) {
                getConsignmentPayerSetting(mDocumentHead.id);
            }

            if (shouldAskForNumberOfPackages == 1) {
                showNumberOfPackagesDialog();
            } else {
                requestCloseDocument(mDocumentHead, 0);
            }
        }
    }


    /**
     * Asks for the number of packages as a whole number and moves on to package types, consignment
     * payer or closing. The check on the open dialog keeps a second tap from opening two dialogs.
     */
    private void showNumberOfPackagesDialog() {
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            // The dialog starts at the head's stored package count when it is 0 or more, and at 1
            // otherwise.
            simpleAmountInput = new SimpleAmountInput(
                    BigDecimal.ZERO,
                    mDocumentHead.number_of_packages != null && mDocumentHead.number_of_packages > -1 ? new BigDecimal(mDocumentHead.number_of_packages) : BigDecimal.ONE,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    this,
                    getString(R.string.simple_amount_input_number_of_packages_header),
                    resultValue -> {
                        // An empty answer counts as one package.
                        if (resultValue == null)
                            resultValue = BigDecimal.ONE;


                        // For this carrier id with cash on delivery, more than one package is
                        // refused with an information alert and nothing is sent.
                        if (deliveryCarrierId == IFC.DeliveryCarrier.GLS_AUSTRIA && cashOnDelivery && resultValue.intValue() > 1) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_one_package_if_cod_and_gls_austria), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                            if (!isFinishing())
                                alert.show();
                        } else {
                            // The count is stored on the server first. Its callback can close the
                            // document by itself when there are no package types or services to
                            // ask for, or when the count is 0.
                            requestSetNumberOfPackages(mDocumentHead.id, resultValue.intValue());

                            // Package types are asked next when any were loaded and at least one
                            // package was entered. Otherwise only the consignment-payer carrier
                            // takes a further step here.
                            if (packageTypes != null && packageTypes.size() > 0 && resultValue.intValue() > 0) {
                                simpleAmountInput.dismiss();
                                showPackageTypesDialog(resultValue.intValue());
                            } else {
                                // For the consignment-payer carrier, a setting of 1 lets the
                                // operator choose the payer, and a setting of 0 sends payer 0
                                // without asking. Both paths close after a successful update.
                                if (deliveryCarrierId == IFC.DeliveryCarrier.TNT && (chooseConsignmentPayer == 1)) {
                                    showConsignmentPayerDialog();
                                } else if (deliveryCarrierId == IFC.DeliveryCarrier.TNT && (chooseConsignmentPayer == 0)) {
                                    updateConsignmentPayer(mDocumentHead.id, 0);
                                }
                            }
                        }
                    },
                    () -> {

                    }

            );
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }

    private void showConsignmentPayerDialog() {
        DeliveryServicesChooseConsignmentPayer chooseConsignmentPayerInput = new DeliveryServicesChooseConsignmentPayer(
                this,
                payer -> {
                    // A payer of -1 means nothing was chosen, so nothing is sent and the document
                    // stays open.
                    if (payer != -1) {
                        updateConsignmentPayer(mDocumentHead.id, payer);
                    }
                },
                () -> {

                }
        );
        chooseConsignmentPayerInput.show();
    }

    /**
     * Chooses a package type for the entered number of packages. Some carriers and delivery codes
     * pick it automatically; otherwise a dialog opens with a default that depends on the package
     * count and on whether the destination country is domestic.
     */
    private void showPackageTypesDialog(final int numberOfPackages) {
        // When the dialog is already open, or the first package type has no id, the document
        // closes with 0 packages without choosing a type. packageTypes is not empty here, because
        // the caller checked its size.
        if (packageTypeInput != null && packageTypeInput.isShowing() || packageTypes.get(0).Id == null) {
            requestCloseDocument(mDocumentHead, 0);
            return;
        }

        // For delivery codes in the fixed list, the type whose delivery method code equals its
        // carrier package type code is sent. If none matches, the method returns without closing
        // or opening a dialog.
        if(packageTypes.size() > 0 && packageTypes.get(0).DeliveryMethodCode != null && DPDCodes.contains(packageTypes.get(0).DeliveryMethodCode)){
            for(ResponsePackageTypes packageType : packageTypes){
                if(packageType.DeliveryMethodCode.equals(packageType.DeliveryCarrierPackageTypesCode)){
                    sendPackageType(mDocumentHead.id, Integer.parseInt(packageType.Id));
                    packageTypeGlobal = Integer.parseInt(packageType.Id);

                    requestCloseDocument(mDocumentHead, 0);
                    return;
                }
            }
            return;
        } else {
            // A single type is chosen without a dialog. For carriers 3 and 20, the delivery
            // services come next when any were loaded, otherwise the document closes. For carrier
            // 19 the document closes.
            if (packageTypes.size() == 1 && (deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA || deliveryCarrierId == IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET)) {
                sendPackageType(mDocumentHead.id, Integer.parseInt(packageTypes.get(0).Id));
                packageTypeGlobal = Integer.parseInt(packageTypes.get(0).Id);
                if (deliveryServices != null && deliveryServices.size() > 0) {
                    showDeliveryServices(numberOfPackages);
                } else {
                    requestCloseDocument(mDocumentHead, 0);
                }
                return;
            } else if (packageTypes.size() == 1 && (deliveryCarrierId == IFC.DeliveryCarrier.INTEREUROPA)) {
                sendPackageType(mDocumentHead.id, Integer.parseInt(packageTypes.get(0).Id));
                requestCloseDocument(mDocumentHead, 0);
                return;
            }
        }

        // An empty default means the dialog preselects nothing. Each default is used only when it
        // is greater than 0.
        String defaultPackageTypeValue = "";

        if (numberOfPackages == 1) {
            // The delivery customer decides the destination when it has a name; otherwise the
            // ordering customer does. Country code "SI", or country "SI" or "Slovenija/Slovenia",
            // counts as domestic. Example: one package to delivery country code "SI" uses
            // DomesticSingle.
            if (mDocumentHead.delivery_customer_name != null && !mDocumentHead.delivery_customer_name.isEmpty()) {
                if (mDocumentHead.delivery_customer_country_code != null && mDocumentHead.delivery_customer_country_code.equals("SI") ||
                        mDocumentHead.delivery_customer_country != null && (mDocumentHead.delivery_customer_country.equals("Slovenija/Slovenia") || mDocumentHead.delivery_customer_country.equals("SI"))) {
                    //domestic
                    if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle > 0) {

                        defaultPackageTypeValue = defaultPackageTypes.DomesticSingle.toString();
                    }
                } else {
                    //international
                    if (defaultPackageTypes.InternationalSingle != null && defaultPackageTypes.InternationalSingle > 0)
                        defaultPackageTypeValue = defaultPackageTypes.InternationalSingle.toString();

                }
            } else {
                if (mDocumentHead.customer_country_code != null && mDocumentHead.customer_country_code.equals("SI") ||
                        mDocumentHead.customer_country != null && (mDocumentHead.customer_country.equals("Slovenija/Slovenia") || mDocumentHead.customer_country.equals("SI"))) {
                    //domestic
                    if (defaultPackageTypes.DomesticSingle != null && defaultPackageTypes.DomesticSingle > 0) {

                        defaultPackageTypeValue = defaultPackageTypes.DomesticSingle.toString();
                    }
                } else {
                    //international
                    if (defaultPackageTypes.InternationalSingle != null && defaultPackageTypes.InternationalSingle > 0)
                        defaultPackageTypeValue = defaultPackageTypes.InternationalSingle.toString();

                }
            }

        } else if (numberOfPackages > 1) {
            if (mDocumentHead.delivery_customer_name != null && !mDocumentHead.delivery_customer_name.isEmpty()) {
                if (mDocumentHead.delivery_customer_country_code != null && mDocumentHead.delivery_customer_country_code.equals("SI") ||
                        mDocumentHead.delivery_customer_country != null && (mDocumentHead.delivery_customer_country.equals("Slovenija/Slovenia") || mDocumentHead.delivery_customer_country.equals("SI"))) {
                    // domestic
                    if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple > 0) {

                        defaultPackageTypeValue = defaultPackageTypes.DomesticMultiple.toString();
                    }
                } else {
                    // international
                    if (defaultPackageTypes.InternationalMultiple != null && defaultPackageTypes.InternationalMultiple > 0)
                        defaultPackageTypeValue = defaultPackageTypes.InternationalMultiple.toString();

                }
            } else {
                if (mDocumentHead.customer_country_code != null && mDocumentHead.customer_country_code.equals("SI") ||
                        mDocumentHead.customer_country != null && (mDocumentHead.customer_country.equals("Slovenija/Slovenia") || mDocumentHead.customer_country.equals("SI"))) {
                    //domestic
                    if (defaultPackageTypes.DomesticMultiple != null && defaultPackageTypes.DomesticMultiple > 0) {

                        defaultPackageTypeValue = defaultPackageTypes.DomesticMultiple.toString();
                    }
                } else {
                    //international
                    if (defaultPackageTypes.InternationalMultiple != null && defaultPackageTypes.InternationalMultiple > 0)
                        defaultPackageTypeValue = defaultPackageTypes.InternationalMultiple.toString();
                }
            }
        }

        // The chosen type is sent blocking, then remembered for the supported-services lookup. The
        // delivery-services step follows when services were loaded; otherwise the document closes.
        packageTypeInput = new PackageTypesInput(
                packageTypes,
                numberOfPackages,
                defaultPackageTypeValue,
                this,
                getString(R.string.package_types_input_package_type_header),
                resultValue -> {
            sendPackageType(mDocumentHead.id, resultValue);

            packageTypeGlobal = resultValue;

            if (deliveryServices != null && deliveryServices.size() > 0) {
                packageTypeInput.dismiss();
                showDeliveryServices(numberOfPackages);
            } else {
                requestCloseDocument(mDocumentHead, 0);
            }
        }, () -> {
        });

        packageTypeInput.show();
    }

    /**
     * Replaces packageTypes only when a body arrives. An error keeps the earlier list, which
     * starts empty.
     */
    public void getPackageTypes(final int id_document_head) {
        Call<List<ResponsePackageTypes>> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this)
                .getPackageTypes(id_document_head);

        call.enqueue(new Callback<List<ResponsePackageTypes>>() {
            @Override
            public void onResponse(Call<List<ResponsePackageTypes>> call, Response<List<ResponsePackageTypes>> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null) {
                    packageTypes = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<ResponsePackageTypes>> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Replaces deliveryServices only on a good reply, so an error keeps the previous list for
     * showPackageTypesDialog and requestSetNumberOfPackages.
     */
    public void getDeliveryServices(final int id_document_head) {
        Call<List<ResponseAdditionalServices>> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this)
                .getDeliveryServices(id_document_head);

        call.enqueue(new Callback<List<ResponseAdditionalServices>>() {
            @Override
            public void onResponse(Call<List<ResponseAdditionalServices>> call, Response<List<ResponseAdditionalServices>> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null) {
                    deliveryServices = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<ResponseAdditionalServices>> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Sends deliveryCarrierId with the request, so closeDocument must have set it first. The
     * result replaces the empty defaults object.
     */
    public void getDefaultPackageTypes(final int id_document_head) {
        Call<ResponseDefaultPackageTypes> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this)
                .getDefaultPackageTypes(id_document_head, deliveryCarrierId);

        call.enqueue(new Callback<ResponseDefaultPackageTypes>() {
            @Override
            public void onResponse(Call<ResponseDefaultPackageTypes> call, Response<ResponseDefaultPackageTypes> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null) {
                    defaultPackageTypes = response.body();
                }
            }

            @Override
            public void onFailure(Call<ResponseDefaultPackageTypes> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Shows the delivery services supported by the chosen package type. Services selected in the
     * dialog are saved, and a successful save closes the document. When no service is supported,
     * the document closes at once.
     */
    private void showDeliveryServices(int numberOfPackages) {
        if (deliveryServices == null || (deliveryServicesInput != null && deliveryServicesInput.isShowing()))
            return;

        // A blocking request for the services allowed for packageTypeGlobal. A null result,
        // meaning an error, stops the chain without closing.
        List<String> responseSupportedServices = getSupportedServices(packageTypeGlobal);
        if (responseSupportedServices == null)
            return;

        if ((responseSupportedServices.size()) > 0) {
            deliveryServicesInput = new DeliveryServicesInput(
                    deliveryServices,
                    noteMessage,
                    checkedServices,
                    responseSupportedServices,
                    numberOfPackages,
                    packageTypeGlobal,
                    upnDefaultSetting,
                    deliveryCarrierId,
                    this,
                    selectedServices -> {
                        sendDeliveryCarrierServices(mDocumentHead.id, selectedServices);
                    },
                    () -> {

                    }
            );

            deliveryServicesInput.show();

            if (fragile) {
                deliveryServicesInput.isFragile();
            }
        } else {
            requestCloseDocument(mDocumentHead, 0);
        }
    }

    /**
     * Blocks the calling thread until the supported services for the package type and carrier
     * arrive. It returns null on an error reply, an empty body or an exception.
     */
    public List<String> getSupportedServices(int packageCode) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Callable<List<String>> callable = () -> {
            Response<List<String>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                    getSupportedServices(packageCode, deliveryCarrierId)
                    .execute();

            if (response.body() != null && !CommonFunctions.requestIsErrorJson(mActivity, response))
                return response.body();
            else
                return null;
        };

        Future<List<String>> future = executorService.submit(callable);
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            List<String> result = future.get();
            if (result != null) {
                return result;
            }

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }

        return null;
    }

    /**
     * Blocks until the server returns the carrier id. Error replies, a missing body and exceptions
     * all give -1, and -1 matches none of the carrier constants that closeDocument tests.
     */
    public int getDeliveryCarrierId(int documentHeadId) {
        Log.e("Thread ", Thread.currentThread().getName());
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Callable<Integer> callable = () -> {
            Response<Integer> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                    getDeliveryCarrierId(documentHeadId)
                    .execute();

            if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                return response.body();
            else
                return -1;

        };

        Future<Integer> future = executorService.submit(callable);
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            Integer result = future.get();
            if (result != null) {
                return result;
            }

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }

        return -1;
    }


    /**
     * Blocks for the cash-on-delivery flag. Only an explicit TRUE reply returns true; null, errors
     * and exceptions give false.
     */
    public boolean getCashOnDelivery(int documentHeadId) {
        Log.e("Thread ", Thread.currentThread().getName());
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Callable<Boolean> callable = () -> {
            Response<Boolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                    getCashOnDelivery(documentHeadId)
                    .execute();

            if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                return response.body();
            else
                return false;

        };

        Future<Boolean> future = executorService.submit(callable);
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            Boolean result = future.get();
            if (Boolean.TRUE.equals(result)) {
                return result;
            }

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }

        return false;
    }

    /**
     * Blocks until the setting arrives and stores it in chooseConsignmentPayer. A null reply keeps
     * the old value, which starts at 0.
     */
    public void getConsignmentPayerSetting(int documentHeadId) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Callable<Integer> callable = () -> {
            Response<Integer> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                    getConsignmentPayerSetting(documentHeadId)
                    .execute();

            if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                return response.body();
            else
                return null;

        };

        Future<Integer> future = executorService.submit(callable);
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            Integer result = future.get();
            if (result != null) {
                chooseConsignmentPayer = result;
            }

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
    }

    /**
     * Stores the chosen payer on the head and closes the document with 0 packages when the server
     * accepts it.
     */
    public void updateConsignmentPayer(int idDocumentHead, int payer) {
        RequestConsignmentPayer requestConsignmentPayer = new RequestConsignmentPayer();
        requestConsignmentPayer.DocumentHeadId = idDocumentHead;
        requestConsignmentPayer.Payer = payer;

        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this)
                .updateConsignmentPayer(requestConsignmentPayer);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null && response.body().boolVal)
                    requestCloseDocument(mDocumentHead, 0);
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Loads the services already checked on this document, which DeliveryServicesInput gets as its
     * preselection.
     */
    public void getCheckedDeliveryServices(final int id_document_head) {
        Call<RequestDocumentDeliveryServices> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this)
                .getCheckedDeliveryServices(id_document_head);

        call.enqueue(new Callback<RequestDocumentDeliveryServices>() {
            @Override
            public void onResponse(Call<RequestDocumentDeliveryServices> call, Response<RequestDocumentDeliveryServices> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null) {
                    checkedServices = response.body().CheckedServices;
                }
            }

            @Override
            public void onFailure(Call<RequestDocumentDeliveryServices> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Loads the UPN default for the document into upnDefaultSetting, which is passed to the
     * delivery services dialog.
     */
    public void getUpnDefaultSetting(final int id_document_head) {
        Call<Integer> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this)
                .getUpnDefaultSetting(id_document_head);

        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null)
                    upnDefaultSetting = response.body();
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * The request body is the cached mDocumentPositionList. The result is only shown as a toast.
     */
    public void requestDocumentAutoComplete(ResponseDocumentHead head) {
        Call<Boolean> call = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this)
                .autoCompleteIssuePickingDocument(mDocumentPositionList, head.id);

        call.enqueue(new Callback<Boolean>() {

            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    if (response.body()) {
                        Toast.makeText(getApplicationContext(), "OK!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "NI OK", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Stores the package count. On success it closes the document when no further dialog is
     * needed: the count is 0, or there are no services and no package types and the carrier is
     * none of the five listed ids.
     */
    public void requestSetNumberOfPackages(int idDocumentHead, int numberOfPackages) {
        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .setNumberOfPackagesOnDocumentHead(idDocumentHead, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                // Example: an accepted count of 0 always closes. An accepted count of 2 with
                // package types loaded does not, because showPackageTypesDialog continues the
                // chain.
                if (response.body() != null && (response.body().boolVal && deliveryServices != null && deliveryServices.size() == 0 && packageTypes.size() == 0 &&
                        deliveryCarrierId != IFC.DeliveryCarrier.TNT && deliveryCarrierId != IFC.DeliveryCarrier.DPD && deliveryCarrierId != IFC.DeliveryCarrier.POSTA_SLOVENIJA && deliveryCarrierId != IFC.DeliveryCarrier.POSTA_SLOVENIJA_MOJPAKET && deliveryCarrierId != IFC.DeliveryCarrier.INTEREUROPA
                        || response.body().boolVal && numberOfPackages == 0)) {
                    requestCloseDocument(mDocumentHead, 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Saves the services chosen in the dialog for this head and closes the document on success. A
     * refusal leaves the document open.
     */
    public void sendDeliveryCarrierServices(int id_document_head, List<ResponseAdditionalServices> deliveryServices) {
        RequestDocumentDeliveryServices data = new RequestDocumentDeliveryServices();
        data.DocumentHeadId = id_document_head;
        data.IdDeliveryCarrier = 3;
        data.Services = deliveryServices;

        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingDocumentPositionsActivity.this)
                .updateDocumentDeliveryServices(data);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null && response.body().boolVal) {
                    requestCloseDocument(mDocumentHead, 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Saves the package type, blocking until the server answers, so the follow-up services lookup
     * sees the stored type. A refusal is only logged and does not stop the close chain.
     */
    public void sendPackageType(int idDocumentHead, int packageType) {
        final RequestDocumentDeliveryServices data = new RequestDocumentDeliveryServices();
        data.DocumentHeadId = idDocumentHead;
        data.PackageType = packageType;

        ExecutorService executorService = Executors.newFixedThreadPool(1);

        Callable<ResponseBoolean> callable = () -> {
            Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                    setPackageType(data)
                    .execute();

            if (response.body() != null && !CommonFunctions.requestIsErrorJson(this, response))
                return response.body();
            else
                return null;

        };

        ResponseBoolean response;
        Future<ResponseBoolean> future = executorService.submit(callable);
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            response = future.get();

            if (response != null && !response.boolVal) {
                Log.e("sendPackageType", String.valueOf(R.string.sendPackageType_error));
            }

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(this, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(this, e);
        }

    }

    /**
     * Closes the head for the current worker with the given package count. Only a true reply
     * continues to callDocumentsActivity; a false reply leaves the screen as it is.
     */
    public void requestCloseDocument(ResponseDocumentHead documentHead, Integer numberOfPackages) {
        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), documentHead.id, numberOfPackages);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    if (response.body().boolVal) {
                        callDocumentsActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(IssuePickingDocumentPositionsActivity.this.mActivity, t);
            }
        });
    }

    /**
     * Reloads the lines through the view model, optionally for one product and the package date.
     * An empty worker date is sent as null.
     */
    public void requestGetDocumentPositionList(ResponseDocumentHead head, final Integer id_Product) {
        String workerDate = "";
        if (packageDatePosition != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            workerDate = df.format(packageDatePosition);
        }

        if (pickingIssuePositionsViewModel != null) {
            pickingIssuePositionsViewModel.load(head.id, id_Product, workerDate.isEmpty() ? null : workerDate, (lines) -> {
                // When a product filter leaves exactly one line, its detail screen opens with the
                // product marked as preconfirmed. Example: a scanned GTIN that matches one product
                // with one line skips the list.
                if (id_Product != null && lines.size() == 1) {
                    DocumentPositionViewLine documentPosition = lines.get(0);
                    callPositionDetailActivityRefactored(mDocumentHead, documentPosition, false, true);
                }
            });
        }

    }

    /**
     * Shows the note snackbar when the document has a worker note or at least one other note.
     */
    public void requestGetDocumentNote() {
        if (mDocumentHead == null) return;
        Call<ResponseHeadNote> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                getDocumentNote(mDocumentHead.id, Session.getWorker(getApplicationContext()).getId_user());

        call.enqueue(new Callback<ResponseHeadNote>() {
            @Override
            public void onResponse(Call<ResponseHeadNote> call, Response<ResponseHeadNote> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null) {
                    ResponseHeadNote data = response.body();
                    if (data != null && (data.workerNote != null || (data.otherNoteList != null && data.otherNoteList.size() > 0))) {
                        showNoteSnackBar();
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
     * Returns at once when HIDE_DOCUMENT_NOTE is 1. Otherwise a non-empty note is shown once per
     * activity and kept in noteMessage for the detail and delivery services screens.
     */
    public void requestGetDocumentNotePopup() {
        if (mDocumentHead == null)
            return;

        if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_NOTE, getApplicationContext()).getIntValue() == 1)
            return;

        Call<ResponseNote> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .GetDocumentNotePopup(String.valueOf(mDocumentHead.id));

        call.enqueue(new Callback<ResponseNote>() {
            @Override
            public void onResponse(Call<ResponseNote> call, Response<ResponseNote> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null) {
                    ResponseNote data = response.body();
                    if (!noteShown && data != null && data.message != null && !data.message.isEmpty()) {
                        noteShown = true;
                        noteMessage = data.message;
                        showNotePopup(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(IssuePickingDocumentPositionsActivity.this.mActivity, t);
            }
        });
    }

    /**
     * Same as the document note popup but for the internal note, controlled by
     * HIDE_DOCUMENT_INTERNAL_NOTE and internalNoteShown. The text is not stored.
     */
    public void requestGetDocumentInternalNotePopup() {
        if (mDocumentHead == null) return;

        if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_INTERNAL_NOTE, getApplicationContext()).getIntValue() == 1)
            return;

        Call<ResponseNote> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                GetDocumentInternalNotePopup(String.valueOf(mDocumentHead.id));

        call.enqueue(new Callback<ResponseNote>() {
            @Override
            public void onResponse(Call<ResponseNote> call, Response<ResponseNote> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null) {
                    ResponseNote data = response.body();
                    if (!internalNoteShown && data != null && data.message != null && !data.message.isEmpty()) {
                        internalNoteShown = true;
                        showNotePopup(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    private void requestGetPickingDocumentList() {
        // A missing head, or head id -1, has no linked documents, so no information screen is
        // shown.
        if (mDocumentHead == null || mDocumentHead.id == -1)
            return;

        Call<ResponsePickingDocumentList> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).
                getPickingDocumentListInformation(mDocumentHead.id);

        call.enqueue(new Callback<ResponsePickingDocumentList>() {
            @Override
            public void onResponse(Call<ResponsePickingDocumentList> call, Response<ResponsePickingDocumentList> response) {
                // Errors and failures still open the information screen, just without picking
                // document rows.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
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

    /**
     * Blocks until the SSCC list arrives and writes it to mDocumentHead.sscc_list, so callers can
     * read it right after. An error reply stores null, and an exception leaves the old list.
     */
    public void requestGetSsccList(int idDocumentHead) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<List<RequestSsccData>> future = executor.submit(() -> {
                Response<List<RequestSsccData>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                        getSsccList(idDocumentHead, null, null, false).execute();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            });
            mDocumentHead.sscc_list = future.get();
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Creates the given SSCC on this issue document, blocking until the reply. Success shows a
     * snackbar and reloads the positions; a refusal shows nothing.
     */
    private void requestCreateSSCCOnIssue(RequestCreateSscc request) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> future = executor.submit(() -> {
                Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                        createSsccOnIssue(request).execute();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            });
            ResponseBoolean result = future.get();

            if (result != null && result.boolVal) {
                Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), request.sscc), Snackbar.LENGTH_SHORT).show();
                requestGetDocumentPositionList(mDocumentHead, null);
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Marks the SSCC as inactive for this document and type, blocking until the reply. A true
     * reply reloads the positions and confirms with a snackbar.
     */
    private void requestSetSsccStatusBrokenDown(int id_sscc){
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> future = executor.submit(() -> {
                Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity)
                        .updateSsccStatus(id_sscc, IFC.SsccStatus.SSCC_INACTIVE, false, true, mDocumentHead.id, mDocumentHead.id_document_type).execute();

                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    return response.body();
                }
                // On an error reply a new ResponseBoolean is returned instead of null, so the list
                // is refreshed only if that object's boolVal is true.
                return new ResponseBoolean();
            });
            ResponseBoolean result = future.get();

            if(result != null && result.boolVal){
                requestGetDocumentPositionList(mDocumentHead, null);
                Snackbar.make(clContainer, R.string.sscc_breakdown_sscc_succesfull, Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            executor.shutdown();
        }
    }
}
