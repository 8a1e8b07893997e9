/*
 * Lists the refund picking document heads for one worker menu and lets the user open, filter,
 * delete, bulk-close and create them. The list is fetched from the web service on every resume and
 * swipe and cached in mDocumentHeadsList. Typed search queries and barcode scans both filter that
 * cache. Scans arrive either as key events gathered in dispatchKeyEvent or through the
 * BarcodeScanFlow listener. One match opens the document, several replace the shown list, and none
 * opens the link dialog. Creating a refund chains callbacks: link dialog,
 * createPickingHeadForRefund, requestGetDocumentType, requestDocumentAddInfo, then
 * DocumentAddInfoActivity.
 */
package si.garleno.moboswms.documents.refund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputLinkPickingDocumentDialog;
import si.garleno.moboswms.SupportClasses.UserLockSetting;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.DocumentsRecyclerAdapter;
import si.garleno.moboswms.documents.documentoverview.DocumentOverviewPositionsActivity;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentPositionsActivity;
import si.garleno.moboswms.documents.receive.picking.ReceivePickingDocumentPositionsActivity;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseCloseCompletedPickingDocuments;
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.WorkerMenu;

/**
 * Implements OnRefreshListener so that the swipe gesture, registered in createEvents, calls
 * onRefresh and reloads the heads.
 */
public class RefundDocumentsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    // Other fields
    Activity activity;
    /**
     * Read from the "WORKER_MENU" extra in onCreate. Most requests, the menu handlers and the link
     * dialog read its id without a null check, so this activity expects to be started with that
     * extra.
     */
    WorkerMenu mWorkerMenu;

    /**
     * Bound by ButterKnife.bind in onCreate. These are null until then, which is why createEvents
     * runs only after binding.
     */
    @BindView(R.id.fab_receive_picking_documents) FloatingActionMenu fab;
    @BindView(R.id.content_receive_picking_documents_swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.content_receive_picking_documents_rv_documents) RecyclerView rvDocuments;
    @BindView(R.id.content_receive_picking_documents_tv_empty_list) TextView tvEmptyListNotification;

    // Search
    MenuItem searchMenuItem;
    /**
     * Assigned in onCreateOptionsMenu. Both the search submit and barcodeScannerFired clear its
     * query after they open a single match or show the link dialog.
     */
    SearchView searchView;

    // Call data
    ResponseDocumentHeadList mDocumentHeadsList;
    /**
     * Holds the lock-setting response of the last onHeadClick. It is null when that request
     * failed, returned an error body or had no body.
     */
    ResponseWorker workerData = new ResponseWorker();

    // Custom settings
    UserLockSetting userLockSetting;

    // Detect scanner
    public String scanBuffer = "";

    /**
     * Acts only while IFC.scanDispatchHookEnabled is set. For a scanner sending 'A', 'B', '1' and
     * then Enter, the down events build "AB1". Enter-down is consumed, and Enter-up calls
     * barcodeScannerFired("AB1") and empties the buffer. Keys without a Unicode character, such as
     * Shift, add nothing. Non-Enter keys are never consumed: after buffering they still reach
     * super, so a focused view also receives them. An Enter with an empty buffer passes through
     * normally.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                    }
                } else {
                    // Consumes Enter-down while a scan is pending so that the focused view does
                    // not act on it. The scan itself is handled on the matching up event.
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty()) {
                    barcodeScannerFired(scanBuffer);
                    scanBuffer = "";
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Chooses the UI language from the "pref_header_language" preference, falling back to the
        // device language when the preference is missing. The stored value "default" is also
        // mapped to the device language.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(base);
        String language = pref.getString("pref_header_language", Locale.getDefault().getLanguage());
        // "default" means use phone settings
        if (language != null && language.isEmpty()==false) {
            if (language.equals("default")) {
                language = Locale.getDefault().getLanguage();
            }
        }
        // The wrapped context is passed to super before onCreate runs, so every resource and
        // layout loaded later resolves in the chosen locale.
        Context newBase = ContextWrapper.wrap(base, new Locale(language));
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_picking_documents);
        ButterKnife.bind(this);

        activity = this;

        // Get intent params
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The same menu object is also stored in Session. This activity itself keeps using the
            // field copy.
            mWorkerMenu = extras.getParcelable("WORKER_MENU");
            // Store worker menu in session
            Session.setMenu(mWorkerMenu, getApplicationContext());
        }

        // Vzpostavi toolbar
        Toolbar toolbar = findViewById(R.id.activity_receive_picking_documents_toolbar);
        setSupportActionBar(toolbar);
        // The null check covers a theme or layout where no action bar has been installed.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // No data is loaded here. onResume always follows onCreate and calls requestDocumentHeads,
        // which fills the list.
        createEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_picking_documents, menu);

        // Search
        searchMenuItem = menu.findItem(R.id.action_search);
        // The search view comes from the inflated menu item, so it exists only after this method
        // has run.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // With the scan hook on, keys typed into the search box also land in scanBuffer.
                // Clearing it here stops that text from leaking into the next scan.
                scanBuffer = "";
                ResponseDocumentHeadList filteredList = new ResponseDocumentHeadList();
                filteredList.documentHeadList = new ArrayList<>();

                // An empty submit shows the whole cached list again without a network call.
                if (query == null || query.equals("")) {
                    refreshDocumentHeadList();
                } else {
                    if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
                        for (ResponseDocumentHead dataItem : mDocumentHeadsList.documentHeadList) {
                            // Matching is a case-insensitive substring test over twelve fields,
                            // and null fields are skipped. For example, the query "AB" matches a
                            // customer_name of "Fabrika" because "fabrika" contains "ab".
                            if ((dataItem.customer_name != null && dataItem.customer_name.toLowerCase().contains(query.toLowerCase()))
                                    || (dataItem.erp_head_number != null && dataItem.erp_head_number.toLowerCase().contains(query.toLowerCase()))
                                    || (dataItem.pickingErpHead != null && dataItem.pickingErpHead.toLowerCase().contains(query.toLowerCase()))
                                    || (dataItem.document_wms_head != null && dataItem.document_wms_head.toLowerCase().contains(query.toLowerCase()))
                                    || (dataItem.location_to_name != null && dataItem.location_to_name.toLowerCase().contains(query.toLowerCase()))
                                    || (dataItem.location_from_name != null && dataItem.location_from_name.toLowerCase().contains(query.toLowerCase()))
                                    || (dataItem.pickingPredeterminedErpHead != null && dataItem.pickingPredeterminedErpHead.toLowerCase().contains(query.toLowerCase()))
                                    || (dataItem.note != null && dataItem.note.toLowerCase().contains(query.toLowerCase()))
                                    || (dataItem.internal_note != null && dataItem.internal_note.toLowerCase().contains(query.toLowerCase()))
                                    || (dataItem.custom_field_1 != null && dataItem.custom_field_1.toLowerCase().contains(query.toLowerCase()))
                                    || (dataItem.custom_field_2 != null && dataItem.custom_field_2.toLowerCase().contains(query.toLowerCase()))
                                    || (dataItem.courier_package_number != null && dataItem.courier_package_number.toLowerCase().contains(query.toLowerCase()))) {
                                filteredList.documentHeadList.add(dataItem);
                            }
                        }
                    }
                    // A single match opens by status. ACTIVE goes through the lock check in
                    // onHeadClick, CLOSED opens the read-only overview, and any other status only
                    // clears the query.
                    if (filteredList.documentHeadList.size() == 1) {
                        // If there's only one item in filtered list, open it automatically
                        if (filteredList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                            onHeadClick(filteredList.documentHeadList.get(0));
                        } else if (filteredList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED){
                            onHeadOverviewClick(filteredList.documentHeadList.get(0));
                        }
                        // Passing false as the submit flag clears the text without calling
                        // onQueryTextSubmit again.
                        searchView.setQuery("", false);
                    } else if (filteredList.documentHeadList.size() > 1) {
                        // If there are more items in filtered list, display list and wait for user input
                        DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(activity, filteredList);
                        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
                        rvDocuments.setAdapter(adapter);
                        // The list here holds more than one head, so this check always resolves to
                        // GONE.
                        tvEmptyListNotification.setVisibility(filteredList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // If there are no items in filtered list, display manual picking document link input
                        showPickingDocumentLinkInput(query);
                        searchView.setQuery("", false);
                    }
                }
                searchView.clearFocus();
                // Returning false leaves the SearchView's default submit handling in place, and
                // clearFocus above hides the keyboard.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Syncs the checkable menu items with their stored preferences each time the menu is
        // prepared.
        MenuItem doObj;

        doObj = menu.findItem(R.id.action_position_show_history_only);
        if (doObj != null) {
            doObj.setVisible(true);
            // The history flag is stored per worker menu. For a menu id of 7 the key is
            // "show_position_history_only_7", while the close-when-processed flag below uses one
            // global key.
            doObj.setChecked(CommonFunctions.getBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu())));
        }

        doObj = menu.findItem(R.id.action_close_document_when_processed);
        if (doObj != null) {
            doObj.setChecked(CommonFunctions.getBooleanPreference(this, "close_document_when_processed"));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_info) {
            // Builds three info rows: the menu title with its document type id, the worker's name
            // with the user id, and the app version.
            InfoElementList infoElementList = new InfoElementList();
            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_document_name))
                    .setInfoValue(mWorkerMenu.getTitle())
                    .setInfoNote(String.valueOf(mWorkerMenu.getId_document_type()))
            );
            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user()))
            );
            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_version))
                    .setInfoValue(String.valueOf(Session.getVersion(getApplicationContext())))
            );
            CommonFunctions.showInformationScreen(activity, infoElementList);
        } else if (id == R.id.action_finish) {
            // Taps within 1000 ms of the last accepted tap are ignored. For example, with a last
            // tap at 5000 ms and a new one at 5600 ms, the gap is 600, which is under 1000, so the
            // dialog is not shown again.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return super.onOptionsItemSelected(item);
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // The callback runs only when the user confirms through the Cancel/Yes dialog, and it
            // starts the bulk close request.
            AlertDialogMessageInterface alertDialogMessageInterface = result -> requestCloseCompletePickingDocuments();

            AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_documents_close), null,
                    R.drawable.ic_warning_white_48dp, activity, alertDialogMessageInterface, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

            // Show dialog if activity is still running
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } else if (id == R.id.action_default_location_assignment) {
            startActivity(new Intent(getApplicationContext(), DefaultLocationAssignment.class));
        } else if (id == R.id.action_position_show_history_only) {
            // Toggles the flag by reading it, writing the negated value and mirroring it on the
            // check mark. The key uses the same per-menu format as onPrepareOptionsMenu.
            boolean showHistory = CommonFunctions.getBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu()));
            CommonFunctions.setBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu()), !showHistory);
            item.setChecked(!showHistory);
        } else if (id == R.id.action_close_document_when_processed) {
            // Same toggle pattern as above, but on a single key shared by all menus.
            boolean closeWhenProcessed = CommonFunctions.getBooleanPreference(this, "close_document_when_processed");
            CommonFunctions.setBooleanPreference(this, "close_document_when_processed", !closeWhenProcessed);
            item.setChecked(!closeWhenProcessed);
        } else if (id == R.id.action_delete_all_empty) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.delete_all_empty_documents_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, (dialog, which) -> {
                        // mDocumentHeadsList stays null until the first successful load, so there
                        // is nothing to delete yet.
                        if (mDocumentHeadsList == null)
                            return;
                        Date date = Calendar.getInstance().getTime();
                        for(ResponseDocumentHead head: mDocumentHeadsList.documentHeadList) {
                            if (head.insertDt != null) {
                                // Adds a five-minute grace period of 1000 * 60 * 5 = 300000 ms. A
                                // head inserted three minutes ago gets a checkDate two minutes in
                                // the future, so it is kept. Heads without insertDt are never
                                // deleted.
                                Date checkDate = new Date(head.insertDt.getTime() + 1000 * 60 * 5);    // Only documents older than 5 minutes
                                if (head.has_positions == 0 && checkDate.compareTo(date) < 0) {
                                    // Sends one delete request per qualifying head, and each
                                    // successful response triggers its own list reload.
                                    requestDeleteDocumentHead(head);
                                }
                            }
                        }
                    }).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered on resume and cleared on pause, so only the foreground screen
        // receives scans.
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);
        // Reloading on every resume lets changes made in the position screens show up on return.
        requestDocumentHeads();
    }

    @Override
    protected void onPause() {
        BarcodeScanFlow.clearBarcodeListener();
        super.onPause();
    }

    private void createEvents() {
        // The wrap-content layout manager is set once. Every later list rebuild only swaps the
        // adapter.
        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));

        fab.setOnMenuButtonClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabClicked();
        });

        // The listeners are kept in fields because each adapter rebuild, whether from a reload, a
        // search or a scan, attaches them again.
        mOnItemClickListener = new DocumentsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(ResponseDocumentHead documentHead, int pos) {
                // Remembers the tapped row so that after returning, the reload in onResume scrolls
                // back to it through refreshDocumentHeadList.
                jumpToPosition = pos;
                onHeadClick(documentHead);
            }

            @Override
            public void onItemOverview(ResponseDocumentHead documentHead) {
                onHeadOverviewClick(documentHead);
            }
        };
        mOnItemDeleteListener = this::onHeadDelete;

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
    }

    /**
     * Shared by every adapter created in this class. They are set in createEvents before any
     * adapter exists.
     */
    private DocumentsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private DocumentsRecyclerAdapter.OnItemDeleteListener mOnItemDeleteListener;
    /**
     * Time in elapsedRealtime milliseconds of the last accepted finish tap. It starts at 0.
     */
    private long mLastClickTime;
    /**
     * Row index to scroll to on the next list rebuild. refreshDocumentHeadList clamps it and then
     * resets it to 0.
     */
    private int jumpToPosition = 0;

    private void barcodeScannerFired(String barcodeContents) {
        String scanData = "";

        // Strips the nine-character "**ORDER**" prefix. For example, "**ORDER**12345" becomes
        // "12345", while other codes are used unchanged.
        if (barcodeContents.startsWith("**ORDER**")) {
            scanData = barcodeContents.substring(9);
        } else {
            scanData = barcodeContents;
        }

        ResponseDocumentHeadList filteredList = new ResponseDocumentHeadList();
        filteredList.documentHeadList = new ArrayList<>();

        String querySearchText  = scanData;
        // The text passes through two CommonFunctions parsing steps in turn, each receiving the
        // previous result. Only the final text is used for matching and for the link dialog.
        querySearchText = CommonFunctions.parseSiemensHealthcareDiagnostic(querySearchText, activity);
        querySearchText = CommonFunctions.parseNutrisslimCustomCode(querySearchText);

        if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
            for (ResponseDocumentHead dataItem : mDocumentHeadsList.documentHeadList) {
                // Uses the same case-insensitive substring test as the search box, over eleven
                // fields; courier_package_number is not checked here.
                if ((dataItem.customer_name != null && dataItem.customer_name.toLowerCase().contains(querySearchText.toLowerCase()))
                        || (dataItem.erp_head_number != null && dataItem.erp_head_number.toLowerCase().contains(querySearchText.toLowerCase()))
                        || (dataItem.pickingErpHead != null && dataItem.pickingErpHead.toLowerCase().contains(querySearchText.toLowerCase()))
                        || (dataItem.document_wms_head != null && dataItem.document_wms_head.toLowerCase().contains(querySearchText.toLowerCase()))
                        || (dataItem.location_to_name != null && dataItem.location_to_name.toLowerCase().contains(querySearchText.toLowerCase()))
                        || (dataItem.location_from_name != null && dataItem.location_from_name.toLowerCase().contains(querySearchText.toLowerCase()))
                        || (dataItem.pickingPredeterminedErpHead != null && dataItem.pickingPredeterminedErpHead.toLowerCase().contains(querySearchText.toLowerCase()))
                        || (dataItem.note != null && dataItem.note.toLowerCase().contains(querySearchText.toLowerCase()))
                        || (dataItem.internal_note != null && dataItem.internal_note.toLowerCase().contains(querySearchText.toLowerCase()))
                        || (dataItem.custom_field_1 != null && dataItem.custom_field_1.toLowerCase().contains(querySearchText.toLowerCase()))
                        || (dataItem.custom_field_2 != null && dataItem.custom_field_2.toLowerCase().contains(querySearchText.toLowerCase()))) {
                    filteredList.documentHeadList.add(dataItem);
                }
            }
        }

        // The outcomes mirror the search submit: one match opens by status, several replace the
        // shown list, and none opens the link dialog with the parsed text.
        if (filteredList.documentHeadList.size() == 1) {
            // If there's only one item in filtered list, open it automatically
            if (filteredList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                onHeadClick(filteredList.documentHeadList.get(0));
            } else if (filteredList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED){
                onHeadOverviewClick(filteredList.documentHeadList.get(0));
            }
            searchView.setQuery("", false);
        } else if (filteredList.documentHeadList.size() > 1) {
            // If there are more items in filtered list, display list and wait for user input
            DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(activity, filteredList);
            adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
            rvDocuments.setAdapter(adapter);
            tvEmptyListNotification.setVisibility(filteredList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // If there are no items in filtered list, display manual picking document link input
            showPickingDocumentLinkInput(querySearchText);
            searchView.setQuery("", false);
        }

    }

    private void onFabClicked() {
        // The floating button opens the link dialog with an empty search field.
        showPickingDocumentLinkInput(null);
    }

    /**
     * Fetches the document's lock setting synchronously on a one-thread executor and waits for it
     * through future.get(). If the request fails, returns an error or has no body, the result is
     * null and the method navigates directly. For example, with the current user id 5 and a
     * response of user 8 with a non-zero lock, the lock dialog appears. A response of user 5 opens
     * the positions at once.
     */
    public void onHeadClick(ResponseDocumentHead documentHead) {

        ExecutorService exec = Executors.newFixedThreadPool(1);
        Future<ResponseWorker> future = exec.submit(() -> {

            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity);
            retrofit2.Call<ResponseWorker> callSync = service.getUserLockSetting(String.valueOf(documentHead.id));

            Response<ResponseWorker> response = callSync.execute();
            if (response.body() == null || CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }

            return response.body();
        });
        // shutdown lets the single worker thread end once the submitted task finishes. It does not
        // cancel the running task.
        exec.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            workerData = future.get();
            int workerId = Session.getWorker(getApplicationContext()).getId_user();

            // The lock dialog appears only when all three conditions hold: a response exists, it
            // names another user, and the lock setting is non-zero.
            if (workerData != null && workerData.getId_user() != workerId && workerData.getUser_lock_setting() != 0) {
                // Document is locked by another user, show lock dialog
                userLockSetting = new UserLockSetting(workerData, this, inputSuccess -> {
                    // JUMP TO DOCUMENT POSITIONS
                    navigateToDocumentPositionActivity(documentHead);
                }, () -> {

                });

                userLockSetting.show();

            } else {
                // JUMP TO DOCUMENT POSITIONS
                navigateToDocumentPositionActivity(documentHead);
            }

        } catch (ExecutionException e) {
            // Exceptions thrown inside the task, such as I/O errors from execute, arrive wrapped
            // in ExecutionException.
            CommonFunctions.requestShowFailure(activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

    }

    /**
     * Only issue-picking and receive-picking heads have a positions screen. Any other document
     * type returns without any feedback to the user.
     */
    private void navigateToDocumentPositionActivity(ResponseDocumentHead documentHead) {
        Intent intent;
        if (documentHead.id_document_type == EnumDocumentTypes.ISSUE_PICKING) {
            intent = new Intent(getApplicationContext(), IssuePickingDocumentPositionsActivity.class);
        } else if (documentHead.id_document_type == EnumDocumentTypes.RECEIVE_PICKING) {
            intent = new Intent(getApplicationContext(), ReceivePickingDocumentPositionsActivity.class);
        } else {
            return;
        }

        intent.putExtra("DOCUMENT_HEAD", documentHead);
        intent.putExtra("SOURCE_ACTIVITY", "REFUND_PICKING_DOCUMENTS");
        intent.putExtra("WORKER_MENU", mWorkerMenu);
        // The "REFUND" flag and the source tag tell the positions screen it was opened from the
        // refund list.
        intent.putExtra("REFUND", true);
        startActivity(intent);
        // Animation for activity change
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens the read-only overview. It is used for CLOSED heads and the adapter's overview action,
     * with no lock check.
     */
    public void onHeadOverviewClick(ResponseDocumentHead documentHead) {
        Intent intent = new Intent(getApplicationContext(), DocumentOverviewPositionsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", documentHead);
        intent.putExtra("WORKER_MENU", mWorkerMenu);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void onHeadDelete(ResponseDocumentHead documentHead) {
        // The confirmation names the head by document_wms_head. The request is sent only after OK
        // is pressed.
        new AlertDialog.Builder(this).setMessage(String.format(getString(R.string.delete_picking_document_message), documentHead.document_wms_head))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> requestDeleteDocumentHead(documentHead)).show();
    }

    private void showPickingDocumentLinkInput(String searchText) {

        // A picking document chosen in the dialog becomes the source of a new refund head.
        InputLinkPickingDocumentDialog.PickingDocumentSelectionListener pickingDocumentSelectionListener = documentHead -> {
            createPickingHeadForRefund(documentHead, true);
        };

        InputLinkPickingDocumentDialog dialog = new InputLinkPickingDocumentDialog(this, null, null, mWorkerMenu.getId_worker_menu(), mWorkerMenu.getId_document_type(), null, null, null, pickingDocumentSelectionListener);
        // A null or empty search text leaves the dialog's search field untouched.
        if (searchText != null && !searchText.isEmpty()) {
            dialog.setSearchText(searchText);
        }
        dialog.show();
    }

    private void refreshDocumentHeadList() {
        // Creates an empty list before any load has succeeded, so the adapter and the isEmpty
        // check have data to work with.
        if (mDocumentHeadsList == null) {
            mDocumentHeadsList = new ResponseDocumentHeadList();
            mDocumentHeadsList.documentHeadList = new ArrayList<>();
        }

        DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(this, mDocumentHeadsList);
        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
        rvDocuments.setAdapter(adapter);
        tvEmptyListNotification.setVisibility(mDocumentHeadsList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
        // Clamps the saved row to the last index. For example, a saved row of 7 with five heads
        // becomes 4.
        if (jumpToPosition > mDocumentHeadsList.documentHeadList.size() - 1) {
            jumpToPosition = mDocumentHeadsList.documentHeadList.size() - 1;
        }
        rvDocuments.scrollToPosition(jumpToPosition);

        // The reset means later reloads, such as a swipe, start at the top unless a new tap sets a
        // row again.
        jumpToPosition = 0;
    }

    /**
     * Copies the picking document's customer and payer fields into the add-info object before both
     * are handed to DocumentAddInfoActivity.
     */
    private void callDocumentAddInfoActivity(ResponseDocumentAddInfo responseDocumentAddInfo, ResponsePickingDocument pickingDocument) {
        Intent intent = new Intent(this, DocumentAddInfoActivity.class);

        responseDocumentAddInfo.customer_id = pickingDocument.customer_id;
        responseDocumentAddInfo.customer_code = pickingDocument.customer_code;
        responseDocumentAddInfo.customer_name = pickingDocument.customer_name;
        responseDocumentAddInfo.customer_address = pickingDocument.customer_address;
        responseDocumentAddInfo.customer_postal_code = pickingDocument.customer_postal_code;
        responseDocumentAddInfo.customer_postal_code_city = pickingDocument.customer_postal_code_city;
        responseDocumentAddInfo.customer_payer_id = pickingDocument.customer_payer_id;
        responseDocumentAddInfo.customer_payer_code = pickingDocument.customer_payer_code;
        responseDocumentAddInfo.customer_payer_name = pickingDocument.customer_payer_name;
        responseDocumentAddInfo.customer_payer_address = pickingDocument.customer_payer_address;
        responseDocumentAddInfo.customer_payer_postal_code = pickingDocument.customer_payer_postal_code;
        responseDocumentAddInfo.customer_payer_postal_code_city = pickingDocument.customer_payer_postal_code_city;

        intent.putExtra("SOURCE_ACTIVITY", "REFUND_PICKING_DOCUMENTS");
        intent.putExtra("DOCUMENT_ADD_INFO", responseDocumentAddInfo);
        intent.putExtra("PICKING_DOCUMENT", pickingDocument);
        intent.putExtra("WORKER_MENU", mWorkerMenu);
        intent.putExtra("REFUND", true);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture. The spinner is stopped in both callbacks of
        // requestDocumentHeads.
        requestDocumentHeads();
    }

    // Web service requests

    public void requestDocumentHeads() {

        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        // Requests the heads for the logged-in user and this worker menu, passing null as the
        // third argument.
        Call<ResponseDocumentHeadList> call = service.getDocumentHeads(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu(), null);

        call.enqueue(new Callback<ResponseDocumentHeadList>() {
            @Override
            public void onResponse(Call<ResponseDocumentHeadList> call, Response<ResponseDocumentHeadList> response) {
                // The spinner is stopped first, so it ends even when the response is an error.
                swipeRefreshLayout.setRefreshing(false);
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                if (response.body() != null) {
                    mDocumentHeadsList = (ResponseDocumentHeadList)response.body();
                } else {
                    // An error or an empty body keeps the previously cached list on screen.
                    return;
                }

                refreshDocumentHeadList();
            }

            @Override
            public void onFailure(Call<ResponseDocumentHeadList> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestDocumentAddInfo(ResponsePickingDocument pickingDocument) {

        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        // Add-info data is looked up by the picking document's document_erp_setting_id.
        Call<ResponseDocumentAddInfo> call = service.getDocumentAddInfo(Session.getWorker(getApplicationContext()).getId_user(), pickingDocument.document_erp_setting_id);

        call.enqueue(new Callback<ResponseDocumentAddInfo>() {
            @Override
            public void onResponse(Call<ResponseDocumentAddInfo> call, Response<ResponseDocumentAddInfo> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                if (response.body() != null) {
                    callDocumentAddInfoActivity(response.body(), pickingDocument);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentAddInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestDeleteDocumentHead(ResponseDocumentHead documentHead) {

        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = service.deleteDocumentHead(documentHead.id, documentHead.document_erp_setting_id);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    // On an error response the list is reloaded, so it reflects the server's
                    // actual state.
                    requestDocumentHeads();
                    return;
                }

                if (response.body() != null) {
                    if (rvDocuments.getChildAt(0) != null) {
                        // A successful delete flashes the first visible row yellow. The reload is
                        // delayed 250 ms so the flash can be seen before the adapter is replaced.
                        CommonFunctions.animateView(rvDocuments.getContext(), rvDocuments.getChildAt(0), R.color.default_yellow);

                        Handler handler = new Handler();
                        handler.postDelayed(() -> requestDocumentHeads(), 250);
                    }
                } else {
                    requestDocumentHeads();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestCloseCompletePickingDocuments() {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        // Asks the server to close the completed documents for this user and worker menu.
        Call<ResponseCloseCompletedPickingDocuments> call = service.closeCompletedPickingDocuments(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu());

        call.enqueue(new Callback<ResponseCloseCompletedPickingDocuments>() {
            @Override
            public void onResponse(Call<ResponseCloseCompletedPickingDocuments> call, Response<ResponseCloseCompletedPickingDocuments> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                if (response.body() != null) {
                    // The dialog is chosen in order. Any failures show both counts, treating a
                    // null success list as 0; otherwise successes show their count; otherwise a
                    // no-completed-documents message appears. For example, 3 successes and 1
                    // failure produce the failure dialog with 3 and 1.
                    if (response.body().failDocumentHeadIdList != null && response.body().failDocumentHeadIdList.size() > 0) {
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_document_close_failed, response.body().successDocumentHeadIdList != null ? response.body().successDocumentHeadIdList.size() : 0, response.body().failDocumentHeadIdList.size()), null,
                                R.drawable.ic_warning_white_48dp, activity, null);

                        // Show dialog if activity is still running
                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                    } else if (response.body().successDocumentHeadIdList != null && response.body().successDocumentHeadIdList.size() > 0) {
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_document_close_success, response.body().successDocumentHeadIdList.size()), null,
                                R.drawable.ic_warning_white_48dp, activity, null);

                        // Show dialog if activity is still running
                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                    } else {
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_document_no_completed_documents), null,
                                R.drawable.ic_warning_white_48dp, activity, null);

                        // Show dialog if activity is still running
                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                    }

                    // The list reloads after any non-empty response, whichever dialog was shown.
                    requestDocumentHeads();
                }
            }

            @Override
            public void onFailure(Call<ResponseCloseCompletedPickingDocuments> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    // SUPPORT PICKING

    private void createPickingHeadForRefund(ResponsePickingDocument documentHead, boolean isLinked) {
        // Stamps the passed object with this worker menu's id before the whole object is
        // serialized with Gson and sent as one JSON string.
        documentHead.id_refund_document_erp_setting = mWorkerMenu.getId_worker_menu();
        Gson gson = new Gson();
        String json = gson.toJson(documentHead);
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity);
        Call<ResponsePickingDocument> call = service.createPickingHeadForRefund(json);

        call.enqueue(new Callback<ResponsePickingDocument>() {
            @Override
            public void onResponse(Call<ResponsePickingDocument> call, Response<ResponsePickingDocument> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                if (response.body() != null) {
                    // The created document returned by the server, not the object that was sent,
                    // is what moves on through the chain.
                    requestGetDocumentType(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponsePickingDocument> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void requestGetDocumentType(ResponsePickingDocument documentHead) {

        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity);
        // Queries the document type for the newly created head's id.
        Call<Integer> call = service.getDocumentType(documentHead.id);

        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                if (response.body() != null) {
                    // The chain continues only when the body is non-null. It passes on the
                    // document from the previous step to load its add-info data.
                    requestDocumentAddInfo(documentHead);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

}
