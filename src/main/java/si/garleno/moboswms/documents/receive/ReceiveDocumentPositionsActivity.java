/*
 * Shows the positions of one receiving document and turns scans, searches and menu actions into
 * server calls that change it. Scans arrive either as key events buffered in dispatchKeyEvent or
 * through the BarcodeScanFlow listener, and both reach AnalyseBarcode through barcodeScannerFired.
 * AnalyseBarcode parses GS1 data and chooses between a product search, a quick-mode scan, an SSCC
 * create-or-update, or a prompt for a supplier pallet code. Position lists come back
 * asynchronously through Retrofit callbacks and replace mDocumentPositionList, after which
 * refreshDocumentPositionList rebuilds the adapter, totals and SSCC codes. SSCC, quick-scan and
 * lookup calls instead run on a one-thread executor and block on Future.get, so their results are
 * used in line, while the shared fields barcodeFull, productCode, supplierPaletteCode and scanList
 * carry one scan through these steps until it is handled.
 */
package si.garleno.moboswms.documents.receive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.LotInformationDialogFragment;
import si.garleno.moboswms.QuickModeSettings;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.DocumentPositionsRecyclerAdapter;
import si.garleno.moboswms.adapters.SsccListAdapter;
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
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseDocumentStatistic;
import si.garleno.moboswms.domain.response.ResponseHeadNote;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductReceiveAllocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseQuickScan;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;

public class ReceiveDocumentPositionsActivity extends AppCompatActivity {

    /**
     * The menu button of this floating menu opens the add-position screen; its listener is
     * attached in createEvents, so ButterKnife.bind must run before that.
     */
    @BindView(R.id.fab_receive_document_positions)
    FloatingActionMenu fab;

    /**
     * Position list; refreshDocumentPositionList installs a new adapter on every reload, while the
     * swipe helper attached in onCreate stays on the view across those swaps.
     */
    @BindView(R.id.content_receive_document_positions_rv_position)
    RecyclerView rvDocumentPositions;
    /**
     * Filled by CommonFunctions.refreshPositionSumAmountView with the summed and expected amounts
     * of the loaded positions.
     */
    @BindView(R.id.content_document_positions_tv_number_of_positions)
    TextView tvCount;
    /**
     * Shows how many positions are visible out of the document total; it is made visible only when
     * history-only mode is on.
     */
    @BindView(R.id.content_receive_document_positions_statistic)
    TextView tvStatistic;
    /**
     * Shown when the loaded list is empty; its text switches to the filter hint when a product
     * search returned no positions.
     */
    @BindView(R.id.content_receive_document_positions_empty_listview_note)
    TextView tvEmptyListNotification;
    @BindView(R.id.content_receive_document_positions_tv_title)
    TextView tvTitle;
    /**
     * Anchor view for every Snackbar this screen shows.
     */
    @BindView(R.id.activity_receive_document_positions_cl_container)
    CoordinatorLayout clContainer;

    /**
     * Banner for the quick-mode destination location, made visible in onResume when the stored
     * quick-mode warehouse matches this document's destination.
     */
    @BindView(R.id.content_receive_document_positions_ll_quick_mode_destination_location)
    LinearLayout llQuickModeLocation;
    /**
     * Shows the stored quick-mode location barcode; setQuickModeLocation updates it when a newly
     * scanned location is accepted.
     */
    @BindView(R.id.content_receive_document_positions_tv_quick_mode_destination_location_code)
    TextView tvQuickModeLocation;

    /**
     * Destination location from the first receive allocation of the clicked position, set by
     * requestAllocatedItemsWithoutOrder and passed on as LOCATION. It keeps its previous value,
     * initially 0, when no allocation has one, and requestQuickScan declares a local of the same
     * name that hides it.
     */
    int locationID ;
    /**
     * Set to this in onCreate and used as the context inside anonymous callbacks and lambdas.
     */
    Activity mActivity;

    /**
     * Set in onCreateOptionsMenu and null until the menu exists; startSearch checks for that and
     * calls the server directly.
     */
    MenuItem mSearchMenuItem;
    SearchView mSearchView;
    /**
     * Document being received, read from the DOCUMENT_HEAD extra. Most methods dereference it
     * without a check, and the SSCC methods keep its sscc_list in step with the server.
     */
    ResponseDocumentHead mDocumentHead;
    /**
     * Last list returned by the server, replaced whole by each position-list response; it stays
     * null until the first response unless refreshDocumentPositionList creates an empty one.
     */
    ResponseDocumentPositionList mDocumentPositionList;

    /**
     * Draws and handles the swipe actions on list rows; onCreate builds it and Reset is called on
     * every row click.
     */
    SwipeController swipeController;
    /**
     * Characters typed by a keyboard-wedge scanner since the last Enter; emptied after each
     * complete barcode has been dispatched.
     */
    String scanBuffer="";

    /**
     * Uptime in milliseconds of the last accepted close-document tap, used by the one-second
     * double-tap guard.
     */
    private long mLastClickTime;

    /**
     * Raw text of the scan being processed. It is sent with quick-scan requests, reused when the
     * supplier pallet prompt replays the scan, and set back to null once a quick scan has been
     * answered or rejected.
     */
    private String barcodeFull = null;
    /**
     * Product identifier of the current scan: the GTIN of a GS1 code, the raw barcode in quick
     * mode, or the search query that matched products. It is forwarded as SCANNED_PRODUCT_CODE and
     * cleared in onResume so an old scan does not reach the next detail screen.
     */
    private String productCode = null;

    /**
     * Empty except while a scan is replayed after the supplier pallet prompt; createOrUpdateSscc
     * and requestQuickScan copy it into their SSCC request and reset it to empty.
     */
    String supplierPaletteCode = "";

    /**
     * Full barcodes already handled on this document. fillScanList rebuilds it from the server's
     * scan history and requestQuickScan adds each new barcode before sending, so follow-up prompts
     * remove their barcode again to allow a resend.
     */
    List<String> scanList;

    /**
     * True when the last full position list had a fragile position with a positive sum_amount;
     * passed to FinalEdit as FRAGILE.
     */
    private boolean fragile;

    /**
     * Excess amount from the intent, -1 when the extra is missing, forwarded unchanged to the
     * add-position screen.
     */
    int excessAmount;

    /**
     * Adapter index to scroll to after the next reload; set by a row click and reset to 0 after
     * each scroll.
     */
    private int jumpToPosition = 0;
    /**
     * Id of a position that was opened automatically, used to find its row after the next reload
     * when no index was stored.
     */
    private int idPositionClicked = 0;

    /**
     * Set only while the supplier pallet code dialog is open; while it is non-null, onResume and
     * onPause leave the barcode listener alone.
     */
    public InputDetailDialog inputDetailDialog;
    /**
     * Parse result of the last scanned barcode; showDueDateInput reads its best-before date as the
     * default date.
     */
    private GS1 gs1AnalyseResult = new GS1();

    /**
     * Current search text. It starts from the SPECIFIC_PRODUCT extra, is reapplied by every
     * onResume, and is cleared before a detail screen opens so the full list is loaded on return.
     */
    String mFilterQuery;
    /**
     * Wraps the base context in the language stored under pref_header_language, using the device
     * language when the key is missing or holds default, so the resources of this screen load in
     * that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = preferences.getString("pref_header_language", Locale.getDefault().getLanguage());

        if (language != null && !language.isEmpty()) {
            if (language.equals("default")) {
                language = Locale.getDefault().getLanguage();
            }
        }
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    /**
     * Turns key events from a keyboard-wedge scanner into one barcode. Printable key-downs are
     * appended to scanBuffer, the Enter key-down is swallowed while the buffer holds text, and the
     * Enter key-up dispatches and empties the buffer; for a scan of 4711 the keys 4, 7, 1, 1 fill
     * the buffer and the Enter release calls barcodeScannerFired with 4711. With
     * IFC.scanDispatchHookEnabled off, every event takes the normal path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    // Keys without a character, such as Shift, yield 0 and are skipped so they add
                    // nothing to the barcode.
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer = scanBuffer + (char) event.getUnicodeChar(event.getMetaState());
                    }
                } else if (!scanBuffer.isEmpty()) {
                    // Consuming the Enter press keeps focused views from acting on it; an Enter
                    // with an empty buffer still goes to the normal dispatch.
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty()) {
                    setFocusToTvTitle();
                    barcodeScannerFired(scanBuffer);
                    // The buffer is emptied only after barcodeScannerFired returns, so the next
                    // barcode's characters start a fresh buffer.
                    scanBuffer = "";

                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // moves the focus to the non-editable title view
    private void setFocusToTvTitle(){
        if(tvTitle != null){
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        }
    }

    /**
     * Receives the result of FinalEdit, which closeDocument starts. RESULT_OK goes back to the
     * document list; the fallback code stores the legacy close method in Session and calls
     * closeDocument again, whose branch depends on Session.isLegacyCloseMethod; the loading-error
     * code shows the ERROR_MESSAGE extra in an alert. Other result codes are ignored.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                callDocumentsActivity();
            }
            else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
               Session.setLegacyCloseMethod(true, getApplicationContext());
               closeDocument();
            }
            else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
                // Stays empty when the result carries no intent.
                String message =  "";
                if (result.getData() != null) {
                    message = result.getData().getStringExtra("ERROR_MESSAGE");
                }

                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title),
                        message, R.drawable.ic_warning_white_48dp, mActivity, null,
                        null);
                // The alert is skipped while the activity is finishing, so no dialog is shown on a
                // window that is going away.
                if (!mActivity.isFinishing()) {
                    alertDialog.show();
                }
            }
        }

    });

    /**
     * Receives the GS1 data assembled by hand in the GS1 assembler screen; a null result means
     * nothing is processed. The data goes through AnalyseBarcode with an empty raw barcode, so
     * barcodeFull keeps whatever value it already had.
     */
    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), new ActivityResultCallback<GS1>() {
        @Override
        public void onActivityResult(GS1 gs1) {
            if (gs1 == null) return;
            if(inputDetailDialog == null) {
               // The listener is registered again unless the supplier pallet dialog is open, the
               // same rule onResume applies.
               setBarcodeListener();
            }
            // The empty raw text is replaced by the GTIN inside AnalyseBarcode when the assembled
            // data has one.
            AnalyseBarcode("", gs1);
        }

    });
    /**
     * Binds the views before createEvents needs them, reads the document head and options from the
     * intent, and sets up swipe handling. DOCUMENT_HEAD must be present, because the preference
     * key and the preload both dereference mDocumentHead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_document_positions);
        ButterKnife.bind(this);
        mActivity = this;

        scanList = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mDocumentHead =  extras.getParcelable("DOCUMENT_HEAD");
            mFilterQuery = extras.getString("SPECIFIC_PRODUCT");
            excessAmount =  extras.getInt("PRODUCTION_DOCUMENT_EXCESS_AMOUNT", -1);
        }

        Toolbar toolbar = findViewById(R.id.activity_receive_document_positions_toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        createEvents();
        // The receive ground location is reset only on a fresh start, not when the activity is
        // recreated from saved state.
        if(savedInstanceState == null){
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, null,mActivity);
        }
        // The history-only switch is stored per ERP document setting; for setting id 12 the key is
        // show_position_history_only_12.
        String showPositionHistoryOnlyPreference = String.format("%s_%s", "show_position_history_only", mDocumentHead.document_erp_setting_id);
        showOnlyHistoryActions = CommonFunctions.getBooleanPreference(ReceiveDocumentPositionsActivity.this, showPositionHistoryOnlyPreference);
        // A right swipe opens the note dialog for that row's position; the helper may return null,
        // and then no dialog is shown.
        swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                // The swipe index is an adapter position, so the adapter maps it to the shown
                // position.
                AlertDialog alertDialog = CommonFunctions.getDocumentPositionNoteDialog(mActivity, ((DocumentPositionsRecyclerAdapter) rvDocumentPositions.getAdapter()).getCountedPosition(position).id);
                if (alertDialog != null) {
                    alertDialog.show();
                }
                super.onRightClicked(position);
            }

        }, this);

        // The touch helper feeds swipe gestures on the position list to swipeController.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(rvDocumentPositions);

        // The swipe controller paints its row buttons from this decoration, which runs on every
        // redraw of the list.
        rvDocumentPositions.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });

        // Starts preloading common data for this document; closeDocument waits for that load, when
        // one was started, before opening FinalEdit.
        new PostalDeliveryFunctions().preloadCommonDataForDocument(mDocumentHead.id, this, true);
    }
    /**
     * When true, a product search without a match loads the position activity history instead of
     * the full list, and the statistic line is shown.
     */
    private boolean showOnlyHistoryActions;
    /**
     * Wires the search view: a submitted query runs a product lookup, and the close button clears
     * the filter through startSearch(null), which reloads the full list. Both label-printing items
     * are hidden on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document_positions_receive, menu);
        mSearchMenuItem = menu.findItem(R.id.action_search);
        if(mSearchMenuItem!= null){
           mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
            if(mSearchView!= null){
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        requestProductsFilterQuery(query);
                        // Returning false leaves the SearchView's own submit handling in place.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if(newText == null || newText.isEmpty()){
                        }
                        return false;
                    }
                });

                ImageView searchCloseButton = mSearchView.findViewById(R.id.search_close_btn);
                if(searchCloseButton != null){
                    searchCloseButton.setOnClickListener(view -> {
                        ClickUtils.preventTwoClick(view);
                        startSearch(null);
                    });
                }
            }
        }
        if (menu.findItem(R.id.action_print_label) != null) {
            menu.findItem(R.id.action_print_label).setVisible(false);
        }
        if (menu.findItem(R.id.action_print_sscc_label) != null) {
            menu.findItem(R.id.action_print_sscc_label).setVisible(false);
        }
        return true;
    }

    /**
     * Dispatches the toolbar actions: close, note, information, default location assignment,
     * quick-mode settings, SSCC split, GS1 assembler and SSCC details. Each branch opens a screen
     * or dialog, and the method returns the superclass result whichever branch ran.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_show_note) {
            Intent intent = new Intent(this, DocumentNoteActivity.class);
            intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
            startActivity(intent);
        }
        else if(id == R.id.action_info){
            // The menu, document and worker rows are each added only when their source is present;
            // the version row is always added.
            InfoElementList infoElementList = new InfoElementList();

            if(Session.getMenu(getApplicationContext()) != null) {
                infoElementList.infoElementRows.add(
                        new InfoElement().setInfoTitle(getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(getApplicationContext()).getTitle()).setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type()))
                );
            }
            if(mDocumentHead != null){
                infoElementList.infoElementRows.add(
                        new InfoElement().setInfoTitle(getString(R.string.info_screen_wms_head)).setInfoValue(mDocumentHead.document_wms_head).setInfoNote(String.valueOf(mDocumentHead.id))
                );
                infoElementList.infoElementRows.add(
                        new InfoElement().setInfoTitle(getString(R.string.info_screen_erp_head)).setInfoValue(mDocumentHead.erp_head_number)
                );
                infoElementList.infoElementRows.add(
                        new InfoElement().setInfoTitle(getString(R.string.info_screen_customer_name)).setInfoValue(mDocumentHead.customer_name).setInfoNote(mDocumentHead.customer_id.toString())
                );
                infoElementList.infoElementRows.add(
                        new InfoElement().setInfoTitle(getString(R.string.info_screen_customer_city)).setInfoValue(mDocumentHead.customer_city)
                );
                infoElementList.infoElementRows.add(
                        new InfoElement().setInfoTitle(getString(R.string.info_screen_customer_postal_code)).setInfoValue(mDocumentHead.customer_postal_code)
                );
                infoElementList.infoElementRows.add(
                        new InfoElement().setInfoTitle(getString(R.string.info_screen_source_warehouse_name)).setInfoValue(String.valueOf(mDocumentHead.location_from_name)).setInfoNote(String.valueOf(mDocumentHead.location_from_id))
                );
                infoElementList.infoElementRows.add(
                        new InfoElement().setInfoTitle(getString(R.string.info_screen_destination_warehouse_name)).setInfoValue(String.valueOf(mDocumentHead.location_to_name)).setInfoNote(String.valueOf(mDocumentHead.location_to_id))
                );
            }
            if(Session.getWorker(getApplicationContext()) != null) {
                infoElementList.infoElementRows.add(
                        new InfoElement().setInfoTitle(getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user()))
                );
            }
            infoElementList.infoElementRows.add(
                    new InfoElement().setInfoTitle(getString(R.string.info_screen_version)).setInfoValue(String.valueOf(Session.getVersion(getApplicationContext())))
            );
            CommonFunctions.showInformationScreen(mActivity,infoElementList);
        }
        else if(id == R.id.action_default_location_assignment){
            Intent intent = new Intent(this.getApplicationContext(), DefaultLocationAssignment.class);

            // Uses the source warehouse when the document has one and the destination warehouse
            // otherwise.
            intent.putExtra("WAREHOUSE_ID",mDocumentHead.location_from_id != null ? mDocumentHead.location_from_id:mDocumentHead.location_to_id);
            startActivity(intent);
        }
        else if(id == R.id.action_quick_operation_mode){
            Intent intent = new Intent(this.getApplicationContext(), QuickModeSettings.class);
            intent.putExtra("WAREHOUSE_ID",mDocumentHead.location_to_id);
            intent.putExtra("DOCUMENT_HEAD",mDocumentHead);
            startActivity(intent);
        }
        else if(id == R.id.action_split_sscc){
            // Lists the document's cached SSCCs, which onResume and the SSCC calls keep refreshed.
            showAlertDialogSsccPicker(mDocumentHead.sscc_list);
        }
        else if(id == R.id.action_gs1_assembler){
            // Launches the assembler with a null GS1; its result arrives in GS1AssemblerLauncher
            // and is analysed like a scan.
            GS1AssemblerLauncher.launch(null);
        }
        else if (id == R.id.action_sscc_details) {
            startActivity(new Intent(this.getApplicationContext(), SsccDetailsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Runs every time the screen comes back, so it reloads the list for the current filter, resets
     * the duplicate-scan list and refreshes the SSCC list. The list reload is asynchronous, while
     * the SSCC fetch blocks until it returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        productCode = null; // we need to clear previous product code
        if(inputDetailDialog == null) {
            setBarcodeListener();
        }
        // The quick-mode banner appears when the stored quick-mode warehouse is this document's
        // destination and either the destination has sublocations or the stored location differs
        // from it. With destination 10 and quick warehouse 10, a destination without sublocations
        // hides it for quick location 10 and shows it for quick location 12.
        if(CommonFunctions.getBooleanPreference(mActivity, "quickmode_enabled")){
            if(mDocumentHead.location_to_id.intValue() == CommonFunctions.getIntPreference(mActivity, "quickmode_warehouse_id").intValue() &&
                    (!mDocumentHead.location_to_has_descendants && mDocumentHead.location_to_id.intValue() != CommonFunctions.getIntPreference(mActivity, "quickmode_location_id").intValue() || mDocumentHead.location_to_has_descendants)){
                llQuickModeLocation.setVisibility(View.VISIBLE);
                tvQuickModeLocation.setText(CommonFunctions.getStringPreference(mActivity, "quickmode_location_barcode"));
            }
        }


        // Reapplies the filter so positions changed on a detail screen are shown; if the search
        // view does not exist yet, startSearch calls the server directly.
        startSearch(mFilterQuery);
        // Emptied here and refilled by fillScanList when the position list response arrives.
        scanList = new ArrayList<>();
        getSsccList();
    }

    // we first set this barcode listener to listen for callback and when we get callback call our barcodeScannerFired method
    private void setBarcodeListener(){
        // Routes scans delivered by BarcodeScanFlow into the same path as keyboard scans, moving
        // focus to the title first.
        BarcodeScanFlow.setBarcodeListener(barcode -> {
            setFocusToTvTitle();
            barcodeScannerFired(barcode);
        },this);
    }
    // get all ssccs for current document
    public void getSsccList() {
        // Runs on a one-thread executor and waits for the result on the calling thread. A non-null
        // list replaces mDocumentHead.sscc_list; an error response, a null body or an exception
        // leaves the old list in place, and an exception is also reported through
        // requestShowFailure.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<List<RequestSsccData>> response = executor.submit(() -> {
                Response<List<RequestSsccData>> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getSsccList(mDocumentHead.id, null, null, false).execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, resp) && resp.body() != null) {
                    return resp.body();
                }
                return null;
            });
            List<RequestSsccData> ssccList = response.get();
            if(ssccList != null) {
                if(mDocumentHead.sscc_list == null){
                    mDocumentHead.sscc_list = new ArrayList<>();
                }
                mDocumentHead.sscc_list = ssccList;
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        }finally {
            executor.shutdown();
        }
    }
    // get ssccData for supplied ssccCode
    public List<RequestSsccData> getSsccData(String ssccCode, Activity activity){
        // Looks up active SSCC records for a code in the same blocking way, returning null on an
        // error response or failure; failures are reported with the given activity.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<List<RequestSsccData>> response = executor.submit(() -> {
                Response<List<RequestSsccData>> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getSsccData(ssccCode, IFC.SsccStatus.SSCC_ACTIVE, true, false).execute();
                if (!CommonFunctions.requestIsErrorJson(activity, resp) && resp.body() != null) {
                    return resp.body();
                }
                return null;
            });
            List<RequestSsccData> ssccList = response.get();
            if (ssccList !=null){
                return ssccList;
            }
            return null;
        }catch(Exception ex){
            CommonFunctions.requestShowFailure(activity, ex);
            return null;
        }finally{
            executor.shutdown();
        }
    }
    /**
     * The listener is cleared only when no supplier pallet dialog is open, mirroring onResume,
     * which then skips registering it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(inputDetailDialog == null) {
            BarcodeScanFlow.clearBarcodeListener();
        }
   }

    /**
     * Sets up the list layout, the add button and the row click handling; it must run before the
     * first reload hands mOnItemClickListener to an adapter.
     */
    private void createEvents() {
        rvDocumentPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));
        fab.setOnMenuButtonClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabClicked();
        });
        mOnItemClickListener = new DocumentPositionsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onPositionClicked(ResponseDocumentPosition position, int idx) {
                // The clicked index is stored so the list scrolls back to this row after returning
                // and reloading.
                jumpToPosition = idx;
                swipeController.Reset();
                DocumentPosition documentPosition = new DocumentPosition();
                documentPosition.fillData(position);
                // Destinations with sublocations whose location_to_blockade is not 1 open the
                // expanded view; all others open the detail screen.
                if (mDocumentHead.location_to_has_descendants && mDocumentHead.location_to_blockade != 1) {
                    callPositionExpandedViewActivity(mDocumentHead, documentPosition);
                } else {
                    goToPositionDetailActivity(mDocumentHead, documentPosition);
                }
            }

            @Override
            public void onProductInactive(ResponseDocumentPosition position) {
                // An inactive product only shows a warning with its product code; no screen opens.
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_43), position.product_code, R.drawable.ic_warning_white_48dp, mActivity, null);
                if (!mActivity.isFinishing()) {
                    alertDialog.show();
                }
            }
        };
    }

    /**
     * Created in createEvents and handed to every adapter that refreshDocumentPositionList builds.
     */
    private DocumentPositionsRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Opens the detail screen with no position, which is the add-new case.
     */
    private void onFabClicked() {
        goToPositionAddDetailActivity(mDocumentHead, null);
    }

    /**
     * Remembers the raw scan in barcodeFull and parses it once; gs1AnalyseResult keeps that parse
     * for the due-date prompt later in the flow.
     */
    @SuppressLint("RestrictedApi")
    private synchronized void barcodeScannerFired(String barcode) {
        barcodeFull = barcode;
        gs1AnalyseResult = new GS1Parser().parse(barcode, getApplicationContext());
        AnalyseBarcode(barcode, gs1AnalyseResult);
    }

    /**
     * Chooses what a scan does. A GS1 GTIN replaces the raw text and becomes productCode. A scan
     * with an SSCC is first checked by createOrUpdateSsccCheckPosition; if it passes, a document
     * setting may ask for a supplier pallet code on an unknown SSCC and replay the scan once a
     * code is entered. After that, the product part is searched or quick-scanned and the SSCC part
     * created or updated, depending on the number of parsed AIs.
     */
    @SuppressLint("RestrictedApi")
    private synchronized void AnalyseBarcode(String barcode, GS1 gs1){

        if(gs1 != null && gs1.isGS1()) {
            if(gs1.getGtin() != null){
                barcode = gs1.getGtin();
                productCode = barcode;
            }
        }
        boolean isQuickMode = CommonFunctions.getBooleanPreference(this, "quickmode_enabled");
        int locationId = -1;

         boolean  isSsccExist = false;
        // In quick mode the SSCC check uses the stored quick-mode location; otherwise -1 is
        // passed.
        if(gs1.getSscc() != null && !gs1.getSscc().isEmpty()) {
            if (isQuickMode) {
                locationId = CommonFunctions.getIntPreference(this, "quickmode_location_id");
            }
            isSsccExist = CommonFunctions.createOrUpdateSsccCheckPosition(mDocumentHead, mDocumentPositionList, locationId, gs1, mActivity);
        }

        // The prompt happens only when no supplier code is pending, so the replay after the prompt
        // passes through here without asking again.
        if(gs1.getSscc() !=null && isSsccExist && supplierPaletteCode.isEmpty()) {
            if(Session.getDocumentSetting(IFC.DocumentSetting.SCAN_SUPPLIER_PALETTE_CODE_AFTER_SSCC_SCAN, mActivity).getIntValue() ==1) {

                boolean isNewSsccCode = true;


                // An SSCC already on the document needs no supplier code; only a code missing from
                // sscc_list triggers the prompt.
                for (RequestSsccData ssccData : mDocumentHead.sscc_list) {
                    if (ssccData.Code.equals(gs1.getSscc())) {
                        isNewSsccCode = false;
                        break;
                    }
                }


                if (isNewSsccCode) {
                    InputDetailDialog.DialogListener dialogListener = code -> {
                        // The field is cleared first so onResume and onPause manage the barcode
                        // listener normally again.
                        inputDetailDialog = null;
                        if (code != null && !code.isEmpty()) {
                            supplierPaletteCode = code;
                            // Replays the original scan with the code set, then empties it so a
                            // later scan cannot pick it up; createOrUpdateSscc or requestQuickScan
                            // copy it during the replay.
                            barcodeScannerFired(barcodeFull);
                            supplierPaletteCode = "";
                        }
                    };
                    inputDetailDialog = new InputDetailDialog(mActivity, null, dialogListener, getString(R.string.scan_supplier_palette_code), true, null, true);
                    inputDetailDialog.show();
                    // Processing stops here while the dialog is open; an empty entry leaves the
                    // scan unprocessed.
                    return;
                }
            }
        }
        // The product path runs for scans without an SSCC, and for SSCC scans with more than one
        // parsed AI whose SSCC passed the check. Quick mode sends the scan to the server at once;
        // otherwise the barcode becomes the search text.
        if((gs1.getSscc() != null && gs1.getParsedAICount() > 1 && isSsccExist ) || gs1.getSscc() == null) {
            if (isQuickMode) {
                // A scan without a GTIN in quick mode uses its raw text as the product code.
                if (productCode == null)
                    productCode = barcode;
                requestQuickScan(gs1);
            } else {
                startSearch(barcode);
            }
        }  if (isSsccExist && (gs1.getParsedAICount() == 1 || gs1.getParsedAICount() == 2)) {
           // This check is separate from the one above, not an else: an SSCC scan with one AI only
           // creates or updates the SSCC, one with two AIs takes both the product step and this
           // step, and one with three or more takes only the product step, where a quick scan
           // carries the SSCC in its own request.
           createOrUpdateSscc(gs1.getSscc());
        }

    }
    // creates or updates the SSCC, optionally checking the amounts in pack first
 public void createOrUpdateSscc(String sscc){
     // Sends the SSCC with the ids of all loaded positions and any pending supplier pallet code.
     // When either amount-in-pack setting is on, the amounts of details not yet on an SSCC are
     // compared per product first: nothing is sent when there are none, a mismatch asks the user
     // first, and a match sends at once. With both settings off the request is sent directly.
     RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
     requestCreateSscc.sscc = sscc;
     requestCreateSscc.id_document_head = mDocumentHead.id;
     requestCreateSscc.id_document_position_list = new ArrayList<>();
     if(mDocumentPositionList!=null && mDocumentPositionList.documentPositionList!=null){
         for(ResponseDocumentPosition rdp : mDocumentPositionList.documentPositionList){
             if(rdp!=null && rdp.id!=null){
                 requestCreateSscc.id_document_position_list.add(rdp.id);
             }
         }
     }
     // The pending supplier pallet code is copied into the request and cleared at once, so it
     // travels with this SSCC only.
     requestCreateSscc.supplier_palette_code = supplierPaletteCode;
     supplierPaletteCode = "";
         // Either setting turns on an amount-in-pack comparison; the two results are combined
         // below and a failure of either one stops the direct send.
         boolean checkAmountInPackageOption1 = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_1, mActivity).getIntValue() == 1;
         boolean checkAmountInPackageOption3 = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_2, mActivity).getIntValue() == 1;
        if(checkAmountInPackageOption1 || checkAmountInPackageOption3) {
            // Per-product amounts of details not yet on an SSCC, built from a blocking server call
            // and the cached sscc_list; an empty map ends the method without sending anything.
            Map<Integer, BigDecimal> productAmounts = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(requestGetSSCCUnassignedDetails(mDocumentHead.id), mDocumentHead.sscc_list);
            if (productAmounts.isEmpty())
                return;
            List<ResponseProduct> productDetails = DocumentUtility.copyDocumentPositionsToProducts(mDocumentPositionList.documentPositionList, mDocumentHead.sscc_list);
            // Used as the listener of the mismatch dialog below; when invoked it sends the
            // unchanged request.
            AlertDialogMessageInterface cancellingListener = new AlertDialogMessageInterface() {
                @Override
                public void onAlertDialogMessageClick(String barcode) {
                    requestCreateOrUpdateSSCC(sscc,requestCreateSscc);
                }
            };

            boolean checkAmountInPackagePositionValid = true;
            boolean checkAmountInPackageSumValid = true;
            // Both results start as a success with no details, so a check whose setting is off
            // counts as passed.
            DocumentUtility.CompareDetails checkAmountInPackagePositionDetails = new DocumentUtility.CompareDetails(true, new ArrayList<>());
            DocumentUtility.CompareDetails checkAmountInPackageSumDetails = new DocumentUtility.CompareDetails(true, new ArrayList<>());


            if (checkAmountInPackageOption1) {
                checkAmountInPackagePositionDetails = DocumentUtility.checkAmountInPack1(productDetails, productAmounts);
                checkAmountInPackagePositionValid = checkAmountInPackagePositionDetails.getSuccess();
            }

            if (checkAmountInPackageOption3) {
                checkAmountInPackageSumDetails = DocumentUtility.checkAmountInPack2(productDetails, productAmounts);
                checkAmountInPackageSumValid = checkAmountInPackageSumDetails.getSuccess();
            }

            // Only failed checks add text to the message; both details are formatted anyway and
            // ignored when their check passed or produced no text.
            if (!checkAmountInPackagePositionValid || !checkAmountInPackageSumValid) {
                String sumCheckMessage = "";
                String positionCheckMessage = "";
                positionCheckMessage = DocumentUtility.formatProductDetails(checkAmountInPackagePositionDetails, true);
                sumCheckMessage = DocumentUtility.formatProductDetails(checkAmountInPackageSumDetails, true);
                String message = "";
                if (!checkAmountInPackagePositionValid && !positionCheckMessage.isEmpty()) {
                    message += String.format(mActivity.getString(R.string.sscc_mismatch_amount_in_pack_1), positionCheckMessage);
                }
                if (!checkAmountInPackageSumValid && !sumCheckMessage.isEmpty()) {
                    message += String.format(mActivity.getString(R.string.sscc_mismatch_amount_in_pack_2), sumCheckMessage);
                }
                // The combined text is wrapped in the overall mismatch message, and the dialog
                // offers Cancel and Yes.
                message = String.format(mActivity.getString(R.string.sscc_amount_does_not_match_with_amount_in_pack), message);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message, "", R.drawable.ic_warning_white_48dp, mActivity, cancellingListener, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes, false);
                if (!mActivity.isFinishing()) {
                    alertDialog.show();
                }
            } else {
                requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
            }
        }
         else {
            requestCreateOrUpdateSSCC(sscc,requestCreateSscc);
        }
    }

    /**
     * Applies a search filter and ends in one product lookup. With a search view and a non-empty
     * keyword it expands the view and submits the query, which reaches requestProductsFilterQuery
     * through onQueryTextSubmit; with a null or empty keyword it clears and collapses the view and
     * loads directly. Before the menu exists the lookup is called directly in both cases.
     */
    @SuppressLint("RestrictedApi")
    private void startSearch(String searchKeyword){
        mFilterQuery = searchKeyword;
        if(mSearchView!=null){
            if(searchKeyword!=null && !searchKeyword.isEmpty()) {
                if(mSearchMenuItem != null) {
                    mSearchMenuItem.expandActionView();
                }
                mSearchView.setQuery(searchKeyword, true);
            }

            else{
                mSearchView.setQuery(null, false);
                if(mSearchMenuItem != null) {
                    mSearchMenuItem.collapseActionView();
                }
                requestProductsFilterQuery(searchKeyword);
            }
        }
        else{
            requestProductsFilterQuery(searchKeyword);
        }
    }

    private void onCloseDocumentClick() {
        // preventing double, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // The time is stored only for accepted taps: after one at 5000 ms uptime, a tap at 5600 ms
        // returns early and one at 6100 ms is accepted.
        mLastClickTime = SystemClock.elapsedRealtime();

        if (mDocumentHead != null) {
            closeDocument();
        }
    }


    /**
     * Offers a long Snackbar whose Show action opens the note screen; requestGetDocumentNote calls
     * it when the server reports any note.
     */
    private void showNoteSnackBar() {
        if (mDocumentHead != null) {
            Snackbar.make(clContainer, R.string.document_contains_note_message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.show, view -> goToDocumentNoteActivity()).show();
        }
    }

    /**
     * Opens the note screen for the current document, the same way the note menu action does.
     */
    private void goToDocumentNoteActivity() {
        Intent intent = new Intent(this, DocumentNoteActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        startActivity(intent);
    }

    /**
     * Rebuilds the list view from mDocumentPositionList: a fresh adapter, the empty notice, scroll
     * restore, auto-open of a single search hit, the totals and the SSCC codes. productId is the
     * product the list was filtered by, or null for an unfiltered load.
     */
    private void refreshDocumentPositionList(Integer productId) {
        // A missing list is replaced by an empty one so the adapter and the empty notice can still
        // be shown.
        if (mDocumentPositionList == null) {
            mDocumentPositionList = new ResponseDocumentPositionList();
            mDocumentPositionList.documentPositionList = new ArrayList<>();

        }
        DocumentPositionsRecyclerAdapter adapter = new DocumentPositionsRecyclerAdapter(this, mDocumentPositionList);
        adapter.setListeners(mOnItemClickListener);
        rvDocumentPositions.setAdapter(adapter);
        tvEmptyListNotification.setVisibility(mDocumentPositionList.documentPositionList.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmptyListNotification.setText(getString(R.string.document_no_positions_hint));
        // Clamps the stored index to the last row; with 3 positions and index 5 it scrolls to row
        // 2.
        if (jumpToPosition > mDocumentPositionList.documentPositionList.size() - 1) {
            jumpToPosition = mDocumentPositionList.documentPositionList.size() - 1;
        }
        // Without a stored index, the row of the remembered position id is found by counting rows,
        // where original products with components are not counted. For A (original with
        // components), B, then C with id 7, A adds nothing, B makes the count 1, and C's row is 1.
        if (jumpToPosition == 0 && idPositionClicked != 0) {
            int row = 0;
            for (int i = 0; i < mDocumentPositionList.documentPositionList.size(); i++) {
                if (mDocumentPositionList.documentPositionList.get(i).id != null && mDocumentPositionList.documentPositionList.get(i).id == idPositionClicked) {
                    jumpToPosition = row;
                    break;
                }
                if (!mDocumentPositionList.documentPositionList.get(i).is_original_product_with_components)
                    row++;
            }
        }
        rvDocumentPositions.scrollToPosition(jumpToPosition);
        // Both markers are cleared before the auto-open below, which may set idPositionClicked
        // again for the next reload.
        jumpToPosition = 0;
        idPositionClicked = 0;
        // A filtered load with no match shows the filter hint; exactly one match opens at once,
        // with the same expanded-or-detail choice as a row click.
        if (productId != null) {
            if (mDocumentPositionList.documentPositionList.size() == 0) {
                tvEmptyListNotification.setText(getString(R.string.document_filter_query_no_positions_hint));
            } else if (mDocumentPositionList.documentPositionList.size() == 1) {
                DocumentPosition documentPosition = new DocumentPosition();
                documentPosition.fillData(mDocumentPositionList.documentPositionList.get(0));
                if (mDocumentHead.location_to_has_descendants && mDocumentHead.location_to_blockade != 1) {
                    idPositionClicked = documentPosition.getId();
                    callPositionExpandedViewActivity(mDocumentHead, documentPosition);
                } else {
                    idPositionClicked = documentPosition.getId();
                    goToPositionDetailActivity(mDocumentHead, documentPosition);
                }
            }
        }

        // Totals of sum_amount and expected_amount across all loaded positions, skipping null
        // values; amounts 2 and null against expected 5 and 3 give 2 of 8.
        BigDecimal sumAmount = BigDecimal.ZERO;
        BigDecimal expectedAmount = BigDecimal.ZERO;

        for(ResponseDocumentPosition rdp : mDocumentPositionList.documentPositionList) {
            if(rdp.sum_amount != null){
                sumAmount = sumAmount.add(rdp.sum_amount);
            }
            if(rdp.expected_amount != null) {
                expectedAmount = expectedAmount.add(rdp.expected_amount);
            }
        }
        if(sumAmount != null && expectedAmount != null){
            CommonFunctions.refreshPositionSumAmountView(sumAmount, expectedAmount, adapter,null, null, tvCount, mActivity);
            // Reloads the SSCC codes onto the positions; this call blocks until the server
            // answers.
            requestGetSsccList(mDocumentHead.id);
        }
    }

    // opens the position detail screen for adding a new position
    private void goToPositionAddDetailActivity(ResponseDocumentHead mDocumentHead, DocumentPosition mDocumentPosition) {
        // Clearing the filter makes onResume reload the full list on return. The serialized
        // position list goes along only when the document setting requires all amounts to be on
        // SSCCs before closing.
        mFilterQuery = null;
        Intent intent = new Intent(this.getApplicationContext(), ReceivePositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("DOCUMENT_POSITION", mDocumentPosition);
        intent.putExtra("PRODUCTION_DOCUMENT_EXCESS_AMOUNT", excessAmount);
        intent.putExtra("SCANNED_PRODUCT_CODE", productCode);
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            intent.putExtra("DOCUMENT_POSITION_LIST", new Gson().toJson(mDocumentPositionList));
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * If a document list is already in the task, CLEAR_TOP returns to it and closes the activities
     * above it, this one included.
     */
    private void callDocumentsActivity() {
        Intent intent = new Intent(this, ReceiveDocumentsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        startActivity(intent);
    }

    /**
     * Fetches the position's receive allocation first, because that blocking call sets locationID,
     * which is then put in the intent as LOCATION. The expected amount travels as plain text
     * without trailing zeros, so 12.500 becomes 12.5 and 100.00 becomes 100.
     */
    private void goToPositionDetailActivity(ResponseDocumentHead mDocumentHead, DocumentPosition mDocumentPosition) {
        // separate positionDetailActivity for Receive
        requestAllocatedItemsWithoutOrder(mDocumentPosition.getId());
        mFilterQuery = null;
        Intent intent = new Intent(this.getApplicationContext(), ReceivePositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("DOCUMENT_POSITION", mDocumentPosition);
        intent.putExtra("SOURCE_ACTIVITY", "RECEIVE_DOCUMENTS");
        intent.putExtra("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", mDocumentPosition.getExpectedAmount().stripTrailingZeros().toPlainString());
        intent.putExtra("LOCATION", locationID);
        intent.putExtra("SCANNED_PRODUCT_CODE", productCode);
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            intent.putExtra("DOCUMENT_POSITION_LIST", new Gson().toJson(mDocumentPositionList));
        }
        startActivityForResult(intent, IFC.ActivityResult.SHOW_POSITION_DETAILS);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Runs the allocation lookup on a one-thread executor and waits for it; shutting the executor
     * down right after submit still lets the queued call run. Only the first allocation's
     * location_to_id is kept, and an empty list or a null location leaves locationID as it was.
     */
    public void requestAllocatedItemsWithoutOrder(Integer documentPositionId) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<List<ResponseProductReceiveAllocation>> rp = executor.submit(() -> {
            Response<List<ResponseProductReceiveAllocation>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getAllocatedReceiveDetailsWithoutOrder(documentPositionId).execute();

            if (response.body() != null && !CommonFunctions.requestIsErrorJson(mActivity, response))
                return response.body();
            return null;
        });
        executor.shutdown();

        try {
            // The wait-message helper receives the future before get blocks on it.
            CommonFunctions.ShowFutureExecutionWaitMessage(rp, mActivity);
            List<ResponseProductReceiveAllocation> response = rp.get();
            if (response != null) {
                if (!response.isEmpty() && response.get(0).location_to_id != null) {
                    locationID = response.get(0).location_to_id;
                }
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);

        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
    }
    /**
     * Opens the expanded position view used for destinations with sublocations. The filter is set
     * to an empty string, which startSearch treats like null, so the full list reloads on return.
     */
    private void callPositionExpandedViewActivity(ResponseDocumentHead documentHead, DocumentPosition documentPosition) {
        this.mFilterQuery = "";
        Intent intent = new Intent(this.getApplicationContext(), ReceivePositionExpandedViewActivity.class);
        intent.putExtra("DOCUMENT_HEAD", documentHead);
        intent.putExtra("DOCUMENT_POSITION", documentPosition);
        intent.putExtra("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", documentPosition.getExpectedAmount().stripTrailingZeros().toPlainString());
        intent.putExtra("SOURCE_ACTIVITY", "RECEIVE_DOCUMENTS");
        intent.putExtra("SCANNED_PRODUCT_CODE", productCode);
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            intent.putExtra("DOCUMENT_POSITION_LIST", new Gson().toJson(mDocumentPositionList));
        }
        startActivityForResult(intent, 7);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Closes the document in one of two ways. The current method waits for the preload from
     * onCreate and opens FinalEdit through launcher; the legacy method asks for confirmation and
     * then either asks for the number of packages or sends the close request at once.
     */
    private void closeDocument() {
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            // With the all-amounts-on-SSCC setting on, the cached SSCC list is refreshed first so
            // the check below sees the server's state, and a failed check stops the close with an
            // alert.
            getSsccList();
            boolean amountSSCCMatched = CommonFunctions.checkIfAllAmountOnSSCCForPosition(mDocumentHead, mDocumentPositionList, mActivity);
            if (!amountSSCCMatched) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.cant_close_unless_all_amount_on_sscc), "", R.drawable.ic_warning_white_48dp, mActivity, null, null);
                if (!mActivity.isFinishing()) {
                    alertDialog.show();
                }
                return;
            }
        }
        if (mDocumentHead != null) {
            if(!Session.isLegacyCloseMethod(mActivity)){
                WebService.runSilent = false;

                try
                {
                    // Waits only when a preload was started; an interrupt ends the wait and
                    // FinalEdit opens anyway.
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted())
                       PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                }
                catch (InterruptedException e) {}

                Intent intent = new Intent(mActivity, FinalEdit.class);
                // REORDER_TO_FRONT brings a FinalEdit already in the task forward instead of
                // stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
                intent.putExtra("FRAGILE", fragile);
                launcher.launch(intent);
            }
            else {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.close_document_message))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.close, (dialog, which) -> {
                            // With the number-of-packages setting on, the close request is sent
                            // only after that number has been stored.
                            if (Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue() == 1) {
                                showNumberOfPackagesDialog();
                            } else {
                                requestCloseDocument(mDocumentHead);
                            }
                        }).show();
            }
        }
    }

    /**
     * The open package-count dialog, kept so a second one is not opened while it shows.
     */
    SimpleAmountInput simpleAmountInput;

    /**
     * Asks for the package count as a whole number, stores it, and that leads on to the close
     * request. The second amount argument is the head's number_of_packages when it is non-null and
     * at least 0, else 1: null gives 1, 0 gives 0, 4 gives 4.
     */
    private void showNumberOfPackagesDialog() {
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            BigDecimal picturePrecision = BigDecimal.valueOf(mDocumentHead.number_of_packages != null && mDocumentHead.number_of_packages > -1 ? mDocumentHead.number_of_packages : 1);
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO, picturePrecision, BigDecimal.ZERO, BigDecimal.ZERO,
                    this, getString(R.string.simple_amount_input_number_of_packages_header), numberOfPackages -> {
                // An empty entry counts as one package.
                if (numberOfPackages == null) {
                    numberOfPackages = BigDecimal.ONE;
                }
                requestSetNumberOfPackages(mDocumentHead.id, numberOfPackages.intValue());
            },
                    () -> {
                        // do nothing
                    });
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }

    /**
     * Looks up products for the query and then loads matching positions. No product means the
     * unfiltered list, or the activity history in history-only mode; one product loads its
     * positions, which may auto-open a single result; several products open a picker whose choice
     * loads that product's positions. A query that found products also becomes productCode.
     */
    public void requestProductsFilterQuery(final String query) {
        Call<ResponseProductList> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getProductsByFilterQuery(query);
        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseProductList> call, @NonNull Response<ResponseProductList> response) {
                // On an error response nothing is loaded and the shown list stays as it was.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    ResponseProductList productList = response.body();
                    if (productList == null || productList.productList == null || productList.productList.isEmpty()) {
                        if (showOnlyHistoryActions) {
                            requestGetDocumentPositionActivityHistoryList(mDocumentHead, null);
                        } else {
                            requestGetDocumentPositionList(mDocumentHead, null);
                        }
                    } else {
                        productCode = query;
                        if (productList.productList.size() > 1) {
                            AlertDialogProductListRowClicked bh = productClicked -> requestGetDocumentPositionList(mDocumentHead, productClicked.id);
                            CommonFunctions.getProductListDialog(mActivity, productList, bh).show();
                        } else {
                            requestGetDocumentPositionList(mDocumentHead, productList.productList.get(0).id);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseProductList> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Stores the package count for the current worker and, when the server answers true, goes on
     * to close the document.
     */
    public void requestSetNumberOfPackages(int idDocument, int numberOfPackages) {
        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).setNumberOfPackagesOnDocumentHead(idDocument, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    if (response.body().boolVal) {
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
     * Asks the server to close the document for the current worker and returns to the document
     * list when it answers true; a false answer leaves the screen as it is.
     */
    public void requestCloseDocument(ResponseDocumentHead documentHead) {
        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), documentHead.id, false? 1 : 0);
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
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Loads the document's positions, all of them when productId is null. The response replaces
     * mDocumentPositionList, refills scanList and recomputes fragile before the list is optionally
     * sorted and redrawn.
     */
    public void requestGetDocumentPositionList(ResponseDocumentHead documentHead, final Integer productId) {
        Call<ResponseDocumentPositionList> call = WebService.createService(RestInterface.class, "AndroidReceiveApi.svc/", mActivity)
                .getDocumentPositionListByProductId(documentHead.id, productId);
        call.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    mDocumentPositionList = response.body();
                    fillScanList();

                    // fragile ends true at the first fragile position with a positive sum_amount
                    // and false if none matches; an empty list leaves the previous value.
                    for (ResponseDocumentPosition document : mDocumentPositionList.documentPositionList) {
                        if (document.fragile && document.sum_amount.compareTo(BigDecimal.ZERO) > 0) {
                            fragile = true;
                            break;
                        } else
                            fragile = false;
                    }

                    // With this preference the most recently scanned positions come first.
                    if (CommonFunctions.getBooleanPreference(mActivity, "quickmode_scan_sort_by_scan_history")) {
                        sortList();
                    }
                    refreshDocumentPositionList(productId);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Sorts in place by document_position_detail_idt, highest first, with positions lacking it at
     * the end; null, 3, 9 becomes 9, 3, null. Collections.sort is stable, so positions without the
     * value keep their server order.
     */
    public void sortList(){
        Collections.sort(mDocumentPositionList.documentPositionList, new Comparator<ResponseDocumentPosition>() {
            @Override
            public int compare(ResponseDocumentPosition o1, ResponseDocumentPosition o2) {
                if (o1.document_position_detail_idt == null && o2.document_position_detail_idt == null) {
                    return 0;
                }
                if (o1.document_position_detail_idt == null) {
                    return 1;
                } else if (o2.document_position_detail_idt == null) {
                    return -1;
                }
                return -Integer.compare(o1.document_position_detail_idt, o2.document_position_detail_idt);
            }
        });
    }

    /**
     * History variant of the position load: it keeps the server's order, leaves fragile untouched,
     * and also fetches the document statistic for the visible-of-total line.
     */
    public void requestGetDocumentPositionActivityHistoryList(ResponseDocumentHead documentHead, final Integer prodcutId) {
        Call<ResponseDocumentPositionList> call = WebService.createService(RestInterface.class, "AndroidReceiveApi.svc/", this).getDocumentPositionListActivityHistoryByProductId(documentHead.id, prodcutId);
        call.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    mDocumentPositionList = response.body();
                    fillScanList();
                    refreshDocumentPositionList(prodcutId);
                    requestGetDocumentStatistics(documentHead.id);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Passes the server's statistic, which holds the document's total position count, to
     * refreshDocumentStatistics.
     */
    private void requestGetDocumentStatistics(int idDocument) {
        Call<ResponseDocumentStatistic> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentStatistic(idDocument);
        call.enqueue(new Callback<ResponseDocumentStatistic>() {
            @Override
            public void onResponse(Call<ResponseDocumentStatistic> call, Response<ResponseDocumentStatistic> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    refreshDocumentStatistics(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentStatistic> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Shows the note Snackbar when the current worker has a note or other notes exist; it does
     * nothing without a document head or when the hide-note setting is 1.
     */
    public void requestGetDocumentNote() {
        if (this.mDocumentHead == null) {
            return;
        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_NOTE, getApplicationContext()).getIntValue() == 1) {
            return;
        }
        Call<ResponseHeadNote> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentNote(this.mDocumentHead.id, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseHeadNote>() {
            @Override
            public void onResponse(@NonNull Call<ResponseHeadNote> call, @NonNull Response<ResponseHeadNote> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    ResponseHeadNote headNote = response.body();
                    if (headNote != null && (headNote.workerNote != null || (headNote.otherNoteList != null && headNote.otherNoteList.size() > 0))) {
                        showNoteSnackBar();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseHeadNote> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Builds the quick-scan request from a parsed scan. If the stored quick-mode warehouse is not
     * this document's destination, the stored location is cleared first, so the request goes out
     * with location -1 and QuickModeLocationIsSet false. GS1 fields are filled only for GS1 scans,
     * and an SSCC in the scan adds an SSCC create request with all loaded position ids and the
     * pending supplier pallet code.
     */
    public void requestQuickScan(GS1 gs1) {
        int quickmodeWarehouseId = CommonFunctions.getIntPreference(this, "quickmode_warehouse_id");
        if(mDocumentHead != null && mDocumentHead.location_to_id != quickmodeWarehouseId){
            CommonFunctions.setIntPreference(this, "quickmode_warehouse_id", -1);
            CommonFunctions.setStringPreference(this, "quickmode_location_barcode", "");
            CommonFunctions.setIntPreference(this, "quickmode_location_id", -1);
        }
        boolean addAmountInPack = CommonFunctions.getBooleanPreference(this, "quickmode_use_amount_in_package");
        boolean addAmountFromGS1 = CommonFunctions.getBooleanPreference(this, "quickmode_use_amount_from_gs1");
        int locationID = CommonFunctions.getIntPreference(this, "quickmode_location_id");

        RequestQuickScan request = new RequestQuickScan();
        request.setDocumentHeadId(mDocumentHead.id);
        request.setLocationToId(locationID);
        request.setContent(gs1.getOriginalInput());
        request.setGs1(gs1.isGS1());
        request.setGtin(gs1.isGS1() ? gs1.getGtin() : null);
        request.setSerial(gs1.isGS1() ? gs1.getSerialOrLot() : null);
        request.setSerialDueDate(gs1.isGS1() ? gs1.getSerialDueDate() : null);
        request.setSerialLot(gs1.isGS1() ? gs1.getLot() : null);
        // The GS1 count becomes the amount only when that preference is on and the scan has a
        // count.
        request.setGs1Amount((addAmountFromGS1 && gs1.isGS1() && gs1.getCount() != null) ? CommonFunctions.newBigDecimal(gs1.getCount()) : null);
        request.setBarcodeFull(barcodeFull);
        request.setProductCode(productCode);
        // Stored ids above 0 count as a set location; the cleared value -1 does not.
        request.setQuickModeLocationIsSet(locationID > 0);
        request.setManufactureDate(gs1.isGS1() ? gs1.getProdDate() : null);
        // The amount-in-pack flag is set only when no GS1 amount was taken.
        if (request.getGs1Amount() == null && addAmountInPack) {
            request.setAddAmountInPack(true);
        }
        if(gs1.getSscc() != null && !gs1.getSscc().isEmpty()) {
            RequestCreateSscc createSscc = new RequestCreateSscc();
            createSscc.sscc = gs1.getSscc();
            createSscc.id_document_head = mDocumentHead.id;
            createSscc.id_document_position_list = new ArrayList<>();
            if(mDocumentPositionList!=null && mDocumentPositionList.documentPositionList!=null){
                for(ResponseDocumentPosition rdp : mDocumentPositionList.documentPositionList){
                    if(rdp!=null && rdp.id!=null){
                        createSscc.id_document_position_list.add(rdp.id);
                    }
                }
            }
            createSscc.supplier_palette_code = supplierPaletteCode;
            request.setRequestReceiveCreateSscc(createSscc);
            supplierPaletteCode = "";
        }

        requestQuickScan(request);
    }

    /**
     * Sends one quick scan and reacts to the answer. A scan is rejected as a duplicate when the
     * rescan setting is on and scanList already holds the barcode, or when CommonFunctions finds
     * it among the positions' scans. The server call blocks on a one-thread executor, and the
     * answer is handled in order: missing quick-mode location, a scanned location, a request for
     * more data, or a plain refresh.
     */
    public void requestQuickScan(final RequestQuickScan request) {
        CommonFunctions commonFunctions = new CommonFunctions();
        // Nothing is sent before a position list has loaded, since the duplicate check needs it.
        if(mDocumentPositionList == null || mDocumentPositionList.documentPositionList == null)
            return;    
        boolean alreadyScanned = commonFunctions.checkIfBarcodeHasAlreadyBeenScanned(null, mDocumentPositionList.documentPositionList, productCode, barcodeFull, getApplicationContext());
        if((Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_RESCANNING_SAME_BARCODE, getApplicationContext()).getIntValue() == 1
                && scanList.contains(request.getBarcodeFull())) || alreadyScanned)
        {
            Snackbar.make(clContainer, String.format(getString(R.string.barcode_already_scanned_message),
                    request.getBarcodeFull()), Snackbar.LENGTH_SHORT).show();
            barcodeFull = null;
            productCode = null;
            return;
        }
        else
        {
            // Added before sending, so a prompt that resends this request must remove it first or
            // the check above would reject the resend.
            scanList.add(request.getBarcodeFull());
        }

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try
        {
            Future<ResponseQuickScan> rp = executor.submit(() -> {
                Response<ResponseQuickScan> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).processQuickScan(request).execute();
                // An error response yields an empty ResponseQuickScan; a successful response
                // without a body yields null, and the method then returns without clearing
                // barcodeFull or productCode.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response, request.getBarcodeFull())) {
                    return response.body();
                }
                return new ResponseQuickScan();
            });
            ResponseQuickScan response = rp.get();
            if(response == null)
                return;
            // The scan fields are reset before any follow-up prompt, so each prompt works only
            // from the request it is given.
            barcodeFull = null;
            productCode = null;
            // When the scan carried an SSCC, the first returned SSCC decides: active and editable
            // adds the returned SSCCs not yet cached, compared by Id, and refreshes the position
            // codes; any other state shows the matching warning.
            if(request.getRequestReceiveCreateSscc() != null && !request.getRequestReceiveCreateSscc().sscc.isEmpty()) {
                if(response.getSsccList() != null && response.getSsccList().size() > 0) {
                    if(response.getSsccList().get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE && response.getSsccList().get(0).Editable){
                        HashSet<Integer> existingSscc = new HashSet<>();
                        for(RequestSsccData ssccData : mDocumentHead.sscc_list){
                            existingSscc.add(ssccData.Id);
                        }
                        for(RequestSsccData ssccData : response.getSsccList()){
                            if(!existingSscc.contains(ssccData.Id)) {
                                mDocumentHead.sscc_list.add(ssccData);
                            }
                        }
                        Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful),request.getRequestReceiveCreateSscc().sscc),Snackbar.LENGTH_SHORT).show();
                        requestGetSsccList(mDocumentHead.id);
                    }
                    else {
                       CommonFunctions.getSsccWarning(response.getSsccList().get(0).Id_status,response.getSsccList().get(0).Editable, response.getSsccList().get(0).Breakdown, request.getRequestReceiveCreateSscc().sscc, mActivity );
                    }
                }

            }
            if (response.isQuickModeLocationNotSet()) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.quick_mode_location_not_set))
                        .setPositiveButton(R.string.ok, null)
                        .show();
            } else if (response.getLocation() != null) {
                setQuickModeLocation(response.getLocation(), request.getContent());
            } else if (response.isRequestAdditionalData()) {
                // The sound signals that more input is needed before
                // processQuickScanRequiredResponse opens the matching prompt.
                if(CommonFunctions.getSoundNotificationsPreference(mActivity)) {
                    CommonFunctions.playSoundAndVibrate(mActivity);
                }
                processQuickScanRequiredResponse(response);
            }  else {
                 // A completed scan reloads the list for the current filter.
                 startSearch(mFilterQuery);
            }
        } catch(Exception ex){
            // On failure the scan fields are reset and the list reloaded, while the barcode stays
            // in scanList.
            barcodeFull = null;
            productCode = null;
            if(CommonFunctions.getSoundNotificationsPreference(mActivity)) {
                CommonFunctions.playSoundAndVibrate(mActivity);
            }
            CommonFunctions.requestShowFailure(mActivity, ex);
            startSearch(mFilterQuery);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Fetches the document's SSCC records, blocking, and writes their codes onto the loaded
     * positions. Records are grouped by Id_document_position, each position's code list is
     * refilled without duplicates, and the adapter redraws when at least one position got a code.
     * For records position 4 code A, position 4 code A and position 5 code B, position 4 gets A
     * and position 5 gets B.
     */
    public void requestGetSsccList(int currentHeadId) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<List<RequestSsccData>> response = executor.submit(() -> {
                Response<List<RequestSsccData>> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getSsccList(currentHeadId, null, null, false).execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, resp) && resp.body() != null) {
                    return resp.body();
                }
                return null;
            });
            List<RequestSsccData> ssccList = response.get();

            if (ssccList != null) {
                Map<Integer, List<RequestSsccData>> positionToSsccMapping = new HashMap<>();

                for (RequestSsccData requestSsccData : ssccList) {
                    if (positionToSsccMapping.containsKey(requestSsccData.Id_document_position)) {
                        List<RequestSsccData> ids = positionToSsccMapping.get(requestSsccData.Id_document_position);
                        ids.add(requestSsccData);
                    } else {
                        List<RequestSsccData> ids = new ArrayList<>();
                        ids.add(requestSsccData);
                        positionToSsccMapping.put(requestSsccData.Id_document_position, ids);
                    }
                }
                boolean updateUI = false;
                for (ResponseDocumentPosition documentPosition : this.mDocumentPositionList.documentPositionList) {
                    List<RequestSsccData> ssccIds = positionToSsccMapping.get(documentPosition.id);
                    // Clearing first drops codes of SSCCs that no longer belong to the position.
                    if(documentPosition.sscc != null){
                        documentPosition.sscc.clear();
                    } else {
                        documentPosition.sscc = new ArrayList<>();
                    }
                    if (ssccIds != null) {
                        for (RequestSsccData requestSsccData : ssccIds) {
                            if (!(documentPosition.sscc.contains(requestSsccData.Code))) {
                                documentPosition.sscc.add(requestSsccData.Code);
                            }
                            updateUI = true;
                        }
                    }
                }
                if (updateUI) {
                    rvDocumentPositions.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Sends the create-or-update request and waits for it. If the first returned SSCC is active
     * and editable, new SSCCs are added to sscc_list and known ones, matched by Id, take the
     * returned Amount; then the position codes are reloaded, and the whole position list too when
     * the server removed positions. Otherwise the status warning is shown.
     */
    private void requestCreateOrUpdateSSCC(String sscc, RequestCreateSscc requestCreateSscc) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<RequestSsccResult> response = executor.submit(() -> {
                Response<RequestSsccResult> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createSsccFromReceive(requestCreateSscc).execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, resp) && resp.body() != null) {
                    return resp.body();
                }

                return null;
            });
            RequestSsccResult ssccResult = response.get();
            if (ssccResult != null && ssccResult.ssccList != null  && !ssccResult.ssccList.isEmpty()){
                // Provides a list to merge into when the document came without SSCCs.
                if(mDocumentHead.sscc_list == null){
                    mDocumentHead.sscc_list = new ArrayList<>();
                }
                if(ssccResult.ssccList.get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE && ssccResult.ssccList.get(0).Editable){
                    HashSet<Integer> existingSscc = new HashSet<>();
                    for(RequestSsccData ssccData : mDocumentHead.sscc_list){
                        existingSscc.add(ssccData.Id);
                    }
                    for(RequestSsccData ssccData : ssccResult.ssccList){
                        if(!existingSscc.contains(ssccData.Id)) {
                            mDocumentHead.sscc_list.add(ssccData);
                        }else{
                            for (RequestSsccData existingSsccData : mDocumentHead.sscc_list  ) {
                                if(existingSsccData.Id == ssccData.Id){
                                    existingSsccData.Amount = ssccData.Amount;
                                    break;
                                }
                            }
                        }
                    }
                    Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful),sscc),Snackbar.LENGTH_SHORT).show();
                    requestGetSsccList(mDocumentHead.id);
                    if(ssccResult.removedPositions != null && !ssccResult.removedPositions.isEmpty()) {
                        requestGetDocumentPositionList(mDocumentHead, null);
                    }
                }
                else {
                    CommonFunctions.getSsccWarning(ssccResult.ssccList.get(0).Id_status,ssccResult.ssccList.get(0).Editable, ssccResult.ssccList.get(0).Breakdown, sscc, mActivity);
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Returns the document's details that are not on any SSCC, blocking; an error, an empty list
     * and a failure all return null.
     */
    private  List<ResponseDocumentPositionDetail> requestGetSSCCUnassignedDetails(int currentHeadId) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<List<ResponseDocumentPositionDetail>> response = executor.submit(() -> {
                Response<List<ResponseDocumentPositionDetail>> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getSSCCUnassignedDetails(currentHeadId).execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, resp) && resp.body() != null) {
                    return resp.body();
                }
                return null;
            });
            List<ResponseDocumentPositionDetail> ssccList = response.get();
            if(ssccList == null ){
                return null;
            }
          else if(ssccList.isEmpty()){
                return null;
            } else {
                return ssccList;
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
            return null;
        } finally {
            executor.shutdown();
        }
    }


    /**
     * Asks whether a scanned location should become the quick-mode location; yes stores it with
     * this document's destination as the quick-mode warehouse and updates the banner text.
     */
    private void setQuickModeLocation(final ResponseLocation location, final String scanBarcode) {
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.quick_mode_scaned_location_change_location_question), scanBarcode))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    CommonFunctions.setIntPreference(this, "quickmode_warehouse_id", mDocumentHead.location_to_id);
                    CommonFunctions.setStringPreference(this, "quickmode_location_barcode", location.barcode);
                    CommonFunctions.setIntPreference(this, "quickmode_location_id", location.id);
                    tvQuickModeLocation.setText(CommonFunctions.getStringPreference(mActivity, "quickmode_location_barcode"));
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Fetches stored serial data for the product, keyed by the serial or else the lot, and opens
     * the due-date prompt only when data came back.
     */
    public void requestGetSerialDueDate(final RequestQuickScan quickScanRequest, final ResponseProduct product) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseProductSerial> responseProductSerialFuture = executor.submit(() -> {
                Response<ResponseProductSerial> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getProductSerialDueDate(product.id, (quickScanRequest.getSerial() != null) ? quickScanRequest.getSerial() : quickScanRequest.getSerialLot()).execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            });

            ResponseProductSerial product_serial_response = responseProductSerialFuture.get();
            if (product_serial_response != null) {
                showDueDateInput(quickScanRequest, product, product_serial_response);
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Opens the one prompt the server asked for, checked in this order: serial, due date, expired
     * due-date confirmation, lot, then variety or country of origin. An empty product is filled in
     * first so these checks can read its fields.
     */
    private void processQuickScanRequiredResponse(ResponseQuickScan response) {
        if (response.getProduct() == null) {
            response.setProduct(new ResponseProduct());
        }
        // For products whose type is IFC.ProductType.K, a scan that parses as an EAN-13 weight
        // code without a lot goes to the GS1 assembler instead, and no prompt opens.
        if (response.getProduct().id_product_type == IFC.ProductType.K) {
            GS1 gs1 = new GS1Parser().parse(response.getQuickScanRequest().getBarcodeFull(), mActivity);
            if (gs1.getIsEAN13WeightCode() && gs1.getLot() == null) {
                GS1AssemblerLauncher.launch(gs1);
                return;
            }
        }
        if (response.isRequireSerial()) {
            // When the lot equals the due date, the serial is taken from the due date, so the
            // due-date prompt is used instead of a text input.
            if (CommonFunctions.isLotEqualToDueDate(response.getProduct())){
                requestGetSerialDueDate(response.getQuickScanRequest(), response.getProduct());
            }
            else
                showSerialInput(response.getQuickScanRequest(), response.getProduct());
        } else if (response.isRequireSerialDueDate()) {
          requestGetSerialDueDate(response.getQuickScanRequest(), response.getProduct());
        } else if (response.isRequireSerialDueDateExpiredConfirmation()) {
            showDueDateExpiredConfirmation(response.getQuickScanRequest());
        } else if (response.isRequireSerialLot()) {
            showSerialLotInput(response.getQuickScanRequest(), response.getProduct());
        } else if (response.isRequireCountryOfOriginOrVariety()) {
            getLotInformation(response.getQuickScanRequest(), response.getProduct());
        }
    }
    /**
     * Loads the lot's stored details for the product. If the product requires a variety or country
     * code and the lot lacks it, the lot dialog opens; otherwise the quick scan is resent
     * unchanged, and no data means nothing further happens.
     */
    private void getLotInformation(RequestQuickScan requestQuickScan, ResponseProduct product) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> rp = executor.submit(() -> {
            Response<ResponseProductSerial> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getProductSerial(product.id, requestQuickScan.getSerial()).execute();
            if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                return response.body();
            }
            return null;
        });
        executor.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(rp, mActivity);
            ResponseProductSerial response = rp.get();
            if (response != null) {
                DocumentPositionDetail documentPositionDetail = DocumentPositionDetail.convertToDocumentPositionDetail(response);
                // Each requirement counts only when its mandatory flag is 1 and the stored value
                // is null or empty.
                if ((product.mandatory_variety == 1
                        && (documentPositionDetail.getVariety() == null || documentPositionDetail.getVariety().isEmpty()))
                        || (product.mandatory_country_code == 1
                        && (documentPositionDetail.getCountryCode() == null || documentPositionDetail.getCountryCode().isEmpty()))) {
                    showLotInformation(documentPositionDetail, requestQuickScan, product);
                } else {
                    requestQuickScan(requestQuickScan);
                }
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
    }
    /**
     * Shows the lot details dialog with the worker's lot-edit permission. Saving builds a serial
     * update from the entered values and the loaded lot, copies variety and country into the
     * quick-scan request, and goes on to updateProductSerialInformation, which resends the scan.
     */
    private void showLotInformation(DocumentPositionDetail documentPositionDetailSerial, RequestQuickScan requestQuickScan, ResponseProduct product) {
        ResponseWorkerGroupPermission mLotInfoPermission = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_EDIT_OF_LOT_INFORMATION, mActivity);

        FragmentManager fm = getSupportFragmentManager();
        // Any earlier dialog with the same tag is removed so only one is shown.
        Fragment prev = fm.findFragmentByTag("lotInfoDialog");
        if (prev != null) {
            fm.beginTransaction().remove(prev).commit();
        }
          LotInformationDialogFragment lotInformationDialogFragment = LotInformationDialogFragment.
                Companion.newInstance(requestQuickScan.getSerial(), mLotInfoPermission.bit_value, documentPositionDetailSerial, product.varietyList,product);

        lotInformationDialogFragment.setListener(new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation lotInformation) {
                String description = lotInformation.getDescription();
                Date dateOfManufacture = lotInformation.getDateOfManufacture();
                Date dueDate = lotInformation.getDateOfExpiry();
                // Products that ignore due dates get IFC.minDate instead of the entered expiry.
                if(product.ignore_due_date) dueDate = IFC.minDate;
                BigDecimal cleanliness = lotInformation.getCleanliness();
                boolean quarantine = lotInformation.isQuarantine();
                String note = lotInformation.getNote();
                String variety = lotInformation.getVariety();
                String countryCode = lotInformation.getCountryCode();

                // A new variety is added to the product's in-memory list so later dialogs for the
                // same product offer it.
                if (variety != null && !variety.isEmpty() && product.varietyList!=null && !product.varietyList.contains(variety)) {
                    product.varietyList.add(variety);
                }

                RequestDocumentPosition data = new RequestDocumentPosition();
                data.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                data.id_product_serial = documentPositionDetailSerial.getIdProductSerial();
                data.serial = documentPositionDetailSerial.getSerial();

                data.setSerialDueDate(dueDate);
                data.product_serial_description = description;
                data.product_serial_note = note;
                data.setManufactureDate(dateOfManufacture);
                data.product_serial_cleanliness = cleanliness;
                data.product_serial_quarantine = quarantine;
                data.product_serial_variety = variety;
                data.product_serial_country_code = countryCode;
                data.id_product = product.id;
                requestQuickScan.setVariety(variety);
                requestQuickScan.setCountryCode(countryCode);
                updateProductSerialInformation(data, requestQuickScan);
            }
        });
        lotInformationDialogFragment.show(fm, "lotInfoDialog");
    }

    /**
     * Saves the lot data, blocking, then resends the quick scan whether or not the server reported
     * success; only an exception stops the resend.
     */
    private void updateProductSerialInformation(RequestDocumentPosition data, RequestQuickScan requestQuickScan) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> responseProductSerialFuture = executor.submit(() -> {
                Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).updateProductSerialInformation(data).execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            });

            ResponseBoolean success = responseProductSerialFuture.get();
            if (success != null) {

                boolean saved = success.boolVal;

            }
            requestQuickScan(requestQuickScan);
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            executor.shutdown();
        }

    }
    /**
     * Asks for a serial. A non-empty entry frees the old barcode in scanList, makes the serial
     * both the serial and barcodeFull of the request, and resends it, so the duplicate check then
     * looks at the serial. Dismissing frees whatever barcode the request holds at that moment.
     */
    private void showSerialInput(final RequestQuickScan quickScanRequest, ResponseProduct product) {
        InputDetailDialog.DialogListener dialogListener = serial -> {
            if (serial != null && !serial.isEmpty()) {
                scanList.remove(quickScanRequest.getBarcodeFull());
                quickScanRequest.setSerial(serial);
                quickScanRequest.setBarcodeFull(serial);
                requestQuickScan(quickScanRequest);
            }
        };

        InputDetailDialog inputDialog = new InputDetailDialog(this, product, dialogListener);
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                scanList.remove(quickScanRequest.getBarcodeFull());
            }
        });
        inputDialog.show();
    }

    /**
     * Presets the date picker from the stored serial due date, else from the best-before date of
     * the last parsed scan, else leaves the picker's own default. The chosen date becomes the
     * serial due date and, for lot-equals-due-date products, also the serial in GS1 date format;
     * cancelling frees the barcode in scanList.
     */
    private void showDueDateInput(final RequestQuickScan quickScanRequest, final ResponseProduct product, ResponseProductSerial response) {
        DatePicker datePicker = new DatePicker(this);

        if (response != null && response.getSerialDueDate() != null) {
            Date serialDueDate = response.getSerialDueDate();
            Calendar c = Calendar.getInstance();
            c.setTime(serialDueDate);
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        } else if (gs1AnalyseResult.getBestBeforeDate() != null) {
            Date serialDueDate = CommonFunctions.getGs1DateFormat(gs1AnalyseResult.getBestBeforeDate());
            Calendar c = Calendar.getInstance();
            c.setTime(serialDueDate);
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        }

        CustomDatePicker alert = new CustomDatePicker(datePicker, mActivity, picker -> {
            Date date = CustomDatePicker.getDateFromDatePicker(picker);
            quickScanRequest.setSerialDueDate(date);
            if(CommonFunctions.isLotEqualToDueDate(product))
            {
                String due_date = CommonFunctions.getGs1StringFormat(date);
                quickScanRequest.setSerial(due_date);
            }
            scanList.remove(quickScanRequest.getBarcodeFull());
            requestQuickScan(quickScanRequest);
        }, () -> scanList.remove(quickScanRequest.getBarcodeFull()), null);

        alert.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
        alert.setShowGs1Format(true);

        alert.show();
    }

    /**
     * Yes resends the scan with the expired due date accepted; both answers free the barcode in
     * scanList first.
     */
    private void showDueDateExpiredConfirmation(final RequestQuickScan quickScanRequest) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.serial_due_date_expired_warning))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    quickScanRequest.setIgnoreDueDateExpired(true);
                    scanList.remove(quickScanRequest.getBarcodeFull());
                    requestQuickScan(quickScanRequest);
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    scanList.remove(quickScanRequest.getBarcodeFull());
                })
                .show();
    }

    /**
     * Lot counterpart of showSerialInput: the entered lot becomes the request's lot and
     * barcodeFull before the resend.
     */
    private void showSerialLotInput(final RequestQuickScan quickScanRequest, ResponseProduct product) {
        InputDetailDialog.DialogListener dialogListener = lot -> {
            if (lot != null && !lot.isEmpty()) {
                scanList.remove(quickScanRequest.getBarcodeFull());
                quickScanRequest.setSerialLot(lot);
                quickScanRequest.setBarcodeFull(lot);
                requestQuickScan(quickScanRequest);
            }
        };

        InputDetailDialog inputDialog = new InputDetailDialog(this, product, dialogListener);
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                scanList.remove(quickScanRequest.getBarcodeFull());
            }
        });

        inputDialog.show();
    }

    /**
     * Shows how many positions are listed out of the document total, for example 5 of 40, and only
     * in history-only mode.
     */
    private void refreshDocumentStatistics(ResponseDocumentStatistic documentStatistic) {
        tvStatistic.setText(String.format(getString(R.string.visible_last_edited_positions_of_on_document),
                String.valueOf(mDocumentPositionList.documentPositionList.size()),
                documentStatistic.document_positions_count.toString()));
        tvStatistic.setVisibility(this.showOnlyHistoryActions ? View.VISIBLE : View.GONE);
    }

    // splitting sscc Action
    private void requestSetSsccStatusBrokenDown(int ssccId){
        // Marks an SSCC inactive as broken down for this document, blocking. Only a true answer
        // refreshes the SSCC cache, shows the confirmation and reloads all positions.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> response = executor.submit(() -> {
                Response<ResponseBoolean> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity)
                        .updateSsccStatus(ssccId, IFC.SsccStatus.SSCC_INACTIVE, false, true, mDocumentHead.id, (mDocumentHead.id_document_type)).execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity,resp)) {
                    return resp.body();
                }
                return new ResponseBoolean();
            });
            ResponseBoolean result = response.get();
            if(result != null && result.boolVal){
                 getSsccList();
                 Snackbar.make(clContainer,R.string.sscc_breakdown_sscc_succesfull, Snackbar.LENGTH_SHORT).show();
                requestGetDocumentPositionList(mDocumentHead, null);
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }finally{
            executor.shutdown();
        }
    }
    /**
     * Lets the user pick an active SSCC to break down, either from a list or by entering its code.
     * An entered code is parsed as GS1 and matched against the listed SSCC codes, and no match
     * shows a not-found alert; with no active SSCC only a warning is shown.
     */
    public void showAlertDialogSsccPicker(final List<RequestSsccData> ssccDataList) {
        final List<RequestSsccData> ssccDataUnique =CommonFunctions.getActiveSsccList(ssccDataList);
        if (ssccDataUnique.size() == 0) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_sscc_no_sscc_on_document), null, R.drawable.ic_warning_white_48dp, ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray), mActivity,  null);
            if (!mActivity.isFinishing()) {
                alertDialog.show();
            }
            return;
        }

        SsccListAdapter adapter = new SsccListAdapter(mActivity, ssccDataUnique);

        AlertDialogMessageInterface enterCodeInterface = new AlertDialogMessageInterface() {
            @Override
            public void onAlertDialogMessageClick(String barcode) {
                if(barcode != null && !barcode.isEmpty()){
                    GS1Parser parser = new GS1Parser();
                    GS1 gs1 = parser.parse(barcode,mActivity);
                     boolean foundSsccCode = false;
                    // Only GS1 input with an SSCC can match; any other text ends in the not-found
                    // alert.
                    if(gs1.isGS1() && gs1.getSscc() != null){
                        for(RequestSsccData ssccData : ssccDataUnique){
                            if(ssccData.Code.equals(gs1.getSscc())){
                                foundSsccCode = true;
                                requestSetSsccStatusBrokenDown(ssccData.Id);
                                break;
                            }
                        }
                    }
                    if(!foundSsccCode) {
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_sscc_not_found), null, R.drawable.ic_warning_white_48dp, ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray), mActivity, null);
                        if (!mActivity.isFinishing()) {
                            alertDialog.show();
                        }
                        System.out.println();
                    }
                }
            }
        };

        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_title), null, R.drawable.ic_info_outline_white_48dp, mActivity,enterCodeInterface,null,0, EnumMessageBoxButtons.MessageBoxButtons.Cancel,adapter);

        // A tap on a row breaks that SSCC down and closes the picker.
        adapter.setClickListener((view, position) -> {
            requestSetSsccStatusBrokenDown(ssccDataUnique.get(position).Id);
            alertDialog.dismiss();
        });

        if (!mActivity.isFinishing()) {
            alertDialog.show();
        }
    }
    /**
     * Rebuilds scanList from the full barcodes recorded on every position, dropping duplicates;
     * the order that comes out of the HashSet is not defined.
     */
    public void fillScanList(){
        Set<String> temList = new HashSet<>();
        for(ResponseDocumentPosition document : mDocumentPositionList.documentPositionList){
            if(document.scanList != null) {
                for (ResponsePositionDetailScan scan : document.scanList) {
                    temList.add(scan.scanned_barcode_full);
                }
            }
        }
        scanList = new ArrayList<>(temList);
    }

    /**
     * Broadcasts each barcode with action si.garleno.action.RECVR 50 times, 250 ms apart. Two
     * barcodes give 100 broadcasts over about 25 seconds.
     */
    private class CallBarcodeScanFired extends AsyncTask<String, Void, Void>
{
    @Override
    protected Void doInBackground(String... barcodes){
        // An interrupted sleep is only printed and the loop continues, so every broadcast is still
        // sent.
        for (int i = 0 ; i < 50; i++) {
            for (String barcode : barcodes) {
                Intent updateIntent = new Intent("si.garleno.action.RECVR");
                updateIntent.putExtra("data", barcode);
                sendBroadcast(updateIntent);
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    protected void onProgressUpdate(Integer... values) {
    }

    protected void onPostExecute(Long result) {
    }
}

}
