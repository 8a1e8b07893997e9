/*
 * Shows the warehouse-move picking document heads for the worker's current menu, reloading them
 * from the server on every resume and swipe-refresh and listing them in a RecyclerView. Scanner
 * keystrokes, BarcodeScanFlow scans and submitted search text are matched case-insensitively
 * against eleven text fields of the cached heads. One match opens that head, several matches
 * narrow the list, and no match opens the dialog for linking a new picking document, which leads
 * on to the document add-info screen. Opening a head for picking first makes a blocking server
 * request for its user lock. mDocumentHeadsList is the shared cache that refresh, search, scan and
 * bulk delete all read.
 */
package si.garleno.moboswms.documents.warehousemove.picking;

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
import android.widget.CheckBox;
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

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.DocumentAddInfoActivity;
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
import si.garleno.moboswms.adapters.CargoOvershipRecyclerAdapter;
import si.garleno.moboswms.adapters.DocumentsRecyclerAdapter;
import si.garleno.moboswms.documents.documentoverview.DocumentOverviewPositionsActivity;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseCargoListProductOvership;
import si.garleno.moboswms.domain.response.ResponseCloseCompletedPickingDocuments;
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.WorkerMenu;

/**
 * Implements OnRefreshListener so the swipe gesture on swipeRefreshLayout calls onRefresh, which
 * reloads the heads.
 */
public class WarehouseMovePickingDocumentsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.content_warehouse_move_picking_documents_rv_documents)
    RecyclerView rvDocuments;
    @BindView(R.id.content_warehouse_move_picking_documents_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.content_warehouse_move_picking_documents_empty_listview_note)
    TextView tvEmptyListNotification;
    @BindView(R.id.fab_warehouse_move_picking_documents)
    FloatingActionMenu fab;

    /**
     * Holds the lock owner returned by the last onHeadClick lookup; it is overwritten on each
     * click and is null when the server gave no usable body.
     */
    ResponseWorker workerData = new ResponseWorker();
    UserLockSetting userLockSetting;
    Activity activity;
    /**
     * Full list from the last successful server response, null until the first one arrives. Search
     * and scan results are shown through separate lists, so this cache is never narrowed and an
     * empty query or refresh restores everything.
     */
    ResponseDocumentHeadList mDocumentHeadsList;
    WorkerMenu mWorkerMenu;
    MenuItem searchMenuItem;
    SearchView searchView;

    /**
     * Built once in createEvents and attached to every adapter this screen creates, so filtered
     * and full lists react to clicks and deletes the same way.
     */
    private DocumentsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private DocumentsRecyclerAdapter.OnItemDeleteListener mOnItemDeleteListener;

    /**
     * Collects characters from key events between Enter presses when the dispatch hook is on;
     * cleared after each delivered scan and on search submit.
     */
    public String scanBuffer = "";
    /**
     * Adapter position of the last clicked head, used to scroll back to it after the next reload
     * and then reset to 0.
     */
    private int jumpToPosition = 0;

    /**
     * Captures keyboard-wedge scanner input while IFC.scanDispatchHookEnabled is set. Printable
     * key-downs are appended to scanBuffer, Enter key-down is swallowed while the buffer has text,
     * and Enter key-up hands the buffer to barcodeScannerFired. For example, keys '4', '7', Enter
     * deliver "47". With the hook off, or Enter on an empty buffer, events go to the normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    // getUnicodeChar returns 0 for keys with no character, such as modifiers, so
                    // those keys add nothing to the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                        scanBuffer += String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                } else if (!scanBuffer.isEmpty()) {
                    // Consuming Enter on key-down keeps the focused view from acting on it before
                    // the key-up delivers the scan.
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Only the Enter key-up with buffered text completes a scan. Other key-ups fall
                // through to the default handling.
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

    @Override
    protected void attachBaseContext(Context newBase) {

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(newBase);
        // The stored language falls back to the device language when the preference was never set.
        String language = mPrefs.getString("pref_header_language", Locale.getDefault().getLanguage());
        // The stored value "default" means follow the device locale, so it is replaced by the
        // system language before the context is wrapped.
        if (language != null && !language.isEmpty() && language.equals("default"))
            language = Locale.getDefault().getLanguage();

        // Wrapping the base context before the activity inflates anything makes all string
        // resources on this screen use the chosen locale.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    /**
     * Time of the last accepted Finish tap, in elapsedRealtime milliseconds, used to ignore a
     * repeat tap within one second.
     */
    private long mLastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_move_picking_documents);
        ButterKnife.bind(this);
        activity = this;

        // The WORKER_MENU extra supplies the menu whose id and document type are read by every
        // server request and by the link dialog.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mWorkerMenu = bundle.getParcelable("WORKER_MENU");
            // Stores the menu in the session as well, where the application context can reach it.
            Session.setMenu(mWorkerMenu, getApplicationContext());
        }

        Toolbar toolbar = findViewById(R.id.activity_warehouse_move_picking_documents_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must run after ButterKnife.bind, because it configures the bound RecyclerView, FAB and
        // SwipeRefreshLayout.
        createEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picking_documents, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        // searchView is assigned only here; barcodeScannerFired also uses it to clear the query
        // after a scan.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Characters typed into the search field pass through dispatchKeyEvent and collect
                // in scanBuffer too, so a submit clears them before they can join the next scan.
                scanBuffer = "";
                ResponseDocumentHeadList filteredDocumentHeadList = new ResponseDocumentHeadList();
                filteredDocumentHeadList.documentHeadList = new ArrayList<>();

                // An empty or null query skips the filter and restores the full cached list.
                if (query != null && !query.equals("")) {

                    if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
                        for (ResponseDocumentHead item : mDocumentHeadsList.documentHeadList) {
                            // A head matches when the query occurs as a case-insensitive substring
                            // of any of the eleven non-null fields. For example, query "ab"
                            // matches a head whose note is "xABy". Null fields are skipped.
                            if ((item.customer_name != null && item.customer_name.toLowerCase().contains(query.toLowerCase()))
                                    || (item.erp_head_number != null && item.erp_head_number.toLowerCase().contains(query.toLowerCase()))
                                    || (item.pickingErpHead != null && item.pickingErpHead.toLowerCase().contains(query.toLowerCase()))
                                    || (item.document_wms_head != null && item.document_wms_head.toLowerCase().contains(query.toLowerCase()))
                                    || (item.location_to_name != null && item.location_to_name.toLowerCase().contains(query.toLowerCase()))
                                    || (item.location_from_name != null && item.location_from_name.toLowerCase().contains(query.toLowerCase()))
                                    || (item.pickingPredeterminedErpHead != null && item.pickingPredeterminedErpHead.toLowerCase().contains(query.toLowerCase()))
                                    || (item.note != null && item.note.toLowerCase().contains(query.toLowerCase()))
                                    || (item.internal_note != null && item.internal_note.toLowerCase().contains(query.toLowerCase()))
                                    || (item.custom_field_1 != null && item.custom_field_1.toLowerCase().contains(query.toLowerCase()))
                                    || (item.custom_field_2 != null && item.custom_field_2.toLowerCase().contains(query.toLowerCase()))) {
                                filteredDocumentHeadList.documentHeadList.add(item);
                            }
                        }
                    }

                    // With exactly one match, an active head opens for picking through the lock
                    // check and a closed head opens the read-only overview. Any other status does
                    // nothing, but the query is still cleared.
                    if (filteredDocumentHeadList.documentHeadList.size() == 1) {

                        if (filteredDocumentHeadList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                            onHeadClick(filteredDocumentHeadList.documentHeadList.get(0));
                        } else if (filteredDocumentHeadList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                            onHeadOverviewClick(filteredDocumentHeadList.documentHeadList.get(0));
                        }

                        searchView.setQuery("", false);

                    } else if (filteredDocumentHeadList.documentHeadList.size() > 1) {
                        // With several matches, a new adapter shows only the filtered heads. The
                        // cache is left as it is, so the next reload shows all of them again.
                        DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(activity, filteredDocumentHeadList);
                        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
                        rvDocuments.setAdapter(adapter);
                        // This branch always has at least two items, so the empty-list note is
                        // hidden here.
                        tvEmptyListNotification.setVisibility((filteredDocumentHeadList.documentHeadList.isEmpty()) ? View.VISIBLE : View.GONE);
                    } else {
                        // With no match, the text becomes the pre-filled search of the link
                        // dialog, so the user can look for a document that is not yet in the list.
                        showPickingDocumentLinkInput(query);
                        searchView.setQuery("", false);
                    }

                } else {
                    refreshDocumentHeadList();
                }

                // Clearing focus closes the keyboard. Returning false leaves the SearchView's
                // default submit handling in place.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Filtering happens only on submit, not while typing.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Check marks are set from the stored preferences each time the menu is prepared, so they
        // match toggles made earlier. The null checks cover menus without these items.
        MenuItem mCloseDocumentWhenProcessedMenuItem = menu.findItem(R.id.action_close_document_when_processed);
        if (mCloseDocumentWhenProcessedMenuItem != null) {
            mCloseDocumentWhenProcessedMenuItem.setChecked(CommonFunctions.getBooleanPreference(this, "close_document_when_processed"));
        }

        MenuItem mSearchAlsoByItemMenuItem = menu.findItem(R.id.action_search_also_by_item);
        if (mSearchAlsoByItemMenuItem != null) {
            mSearchAlsoByItemMenuItem.setChecked(CommonFunctions.getBooleanPreference(this, "search_also_by_item"));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_info) {
            InfoElementList infoElementList = new InfoElementList();

            // The info screen lists the menu title with its document type id, the logged-in worker
            // with the user id, and the app version.
            infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_document_name)).setInfoValue(mWorkerMenu.getTitle()).setInfoNote(String.valueOf(mWorkerMenu.getId_document_type())));
            infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
            infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_version)).setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));

            CommonFunctions.showInformationScreen(activity, infoElementList);
        } else if (id == R.id.action_finish) {

            // Debounce: a Finish tap less than 1000 ms after the last accepted one is ignored. For
            // example, taps at 5000 and 5600 ms give 600, so the second tap does nothing.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return super.onOptionsItemSelected(item);
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // The confirmation dialog is given requestCloseCompletePickingDocuments as its
            // callback, with Cancel and Yes buttons.
            AlertDialogMessageInterface alertDialogMessageInterface = selectedOption -> requestCloseCompletePickingDocuments();
            AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_documents_close), null, R.drawable.ic_warning_white_48dp, this.activity, alertDialogMessageInterface, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

            // Showing a dialog on a finishing activity would fail because its window is going
            // away, so the dialog is shown only while the activity is alive.
            if (!activity.isFinishing())
                alertWithMessage.show();

        } else if (id == R.id.action_default_location_assignment) {

            startActivity(new Intent(getApplicationContext(), DefaultLocationAssignment.class));

        } else if (id == R.id.action_close_document_when_processed) {

            // Flips the stored flag and the menu check mark together, so the two stay in step.
            boolean isClicked = CommonFunctions.getBooleanPreference(this, "close_document_when_processed");
            CommonFunctions.setBooleanPreference(this, "close_document_when_processed", !isClicked);
            item.setChecked(!isClicked);

        } else if (id == R.id.action_delete_all_empty) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.delete_all_empty_documents_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, (dialogInterface, i) -> {
                        // Before the first load there is nothing to delete.
                        if (mDocumentHeadsList == null)
                            return;
                        Date currentDT = Calendar.getInstance().getTime();
                        for (ResponseDocumentHead head : mDocumentHeadsList.documentHeadList) {
                            if (head.insertDt != null) {
                                // A head qualifies only when it has no positions and was inserted
                                // more than five minutes ago (5 * 60 * 1000 = 300000 ms). For
                                // example, a head inserted at 10:00 is kept at 10:04 and deleted
                                // at 10:06. Heads without an insert time are skipped.
                                Date insertDtOffset = new Date(head.insertDt.getTime() + 5 * 60 * 1000);

                                if ((head.has_positions == 0) && (insertDtOffset.compareTo(currentDT) < 0)) {
                                    // Each qualifying head gets its own delete request, and each
                                    // success triggers a full reload. The loop finishes before any
                                    // callback runs, because both run on the main thread.
                                    requestDeleteDocumentHead(head);
                                }
                            }
                        }
                    })
                    .show();
        } else if (id == R.id.action_search_also_by_item) {

            // Toggles the stored search-also-by-item flag the same way as the close-when-processed
            // flag.
            boolean isClicked = CommonFunctions.getBooleanPreference(this, "search_also_by_item");
            CommonFunctions.setBooleanPreference(this, "search_also_by_item", !isClicked);
            item.setChecked(!isClicked);

        }

        // Every branch falls through to the default handling, which includes the home item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button, returning to the calling screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The scan listener is registered on resume and cleared on pause, so scans reach only the
        // screen in front.
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);

        // Reloading on every resume brings back heads changed on the positions or add-info
        // screens.
        requestDocumentHeads();
    }


    @Override
    protected void onPause() {
        BarcodeScanFlow.clearBarcodeListener();
        super.onPause();
    }

    private void createEvents() {
        // The wrap-content layout manager lays out the document rows. Every later adapter swap
        // reuses it.
        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));

        fab.setOnMenuButtonClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            // The floating button opens the link dialog with no pre-filled search.
            onFabClicked();
        });

        mOnItemClickListener = new DocumentsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(ResponseDocumentHead item, int putPosition) {
                // The clicked position is remembered so the reload after returning scrolls back to
                // it.
                jumpToPosition = putPosition;
                onHeadClick(item);
            }

            @Override
            public void onItemOverview(ResponseDocumentHead item) {
                onHeadOverviewClick(item);
            }
        };

        // Row deletes go through a confirmation dialog before any server call.
        mOnItemDeleteListener = this::onHeadDelete;

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
    }

    /**
     * Turns a scan into a search value and then dispatches like a search submit. A GS1 code gives
     * its order number, or its GTIN when there is no order number. A non-GS1 result whose original
     * input differs from the passed string reverts to that original. A "**ORDER**" prefix is
     * removed, and two CommonFunctions parsers may rewrite the value further.
     */
    private void barcodeScannerFired(String barcode) {
        GS1Parser gs1parser = new GS1Parser();
        GS1 gs1 = gs1parser.parse(barcode, activity);

        if (gs1 != null && gs1.isGS1()) {
            if (gs1.getOrderNumber() != null) {
                barcode = gs1.getOrderNumber();
            } else if (gs1.getGtin() != null) {
                barcode = gs1.getGtin();
            }
        }

        if (gs1 != null && !gs1.isGS1() && gs1.getOriginalInput() != null && gs1.getOriginalInput().compareTo(barcode) != 0) {
            barcode = gs1.getOriginalInput();
        }

        // The prefix "**ORDER**" is nine characters long, so substring(9) removes exactly it. For
        // example, "**ORDER**4711" becomes "4711".
        if (barcode.startsWith("**ORDER**"))
            barcode = barcode.substring(9);

        ResponseDocumentHeadList filteredDocumentHeadList = new ResponseDocumentHeadList();
        filteredDocumentHeadList.documentHeadList = new ArrayList<>();

        // Both custom parsers run after the prefix removal and before matching, so the match uses
        // their output.
        barcode = CommonFunctions.parseSiemensHealthcareDiagnostic(barcode, activity);
        barcode = CommonFunctions.parseNutrisslimCustomCode(barcode);

        // Uses the same eleven-field case-insensitive substring match as the search submit.
        if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
            for (ResponseDocumentHead item : mDocumentHeadsList.documentHeadList) {
                if ((item.customer_name != null && item.customer_name.toLowerCase().contains(barcode.toLowerCase()))
                        || (item.erp_head_number != null && item.erp_head_number.toLowerCase().contains(barcode.toLowerCase()))
                        || (item.pickingErpHead != null && item.pickingErpHead.toLowerCase().contains(barcode.toLowerCase()))
                        || (item.document_wms_head != null && item.document_wms_head.toLowerCase().contains(barcode.toLowerCase()))
                        || (item.location_to_name != null && item.location_to_name.toLowerCase().contains(barcode.toLowerCase()))
                        || (item.location_from_name != null && item.location_from_name.toLowerCase().contains(barcode.toLowerCase()))
                        || (item.pickingPredeterminedErpHead != null && item.pickingPredeterminedErpHead.toLowerCase().contains(barcode.toLowerCase()))
                        || (item.note != null && item.note.toLowerCase().contains(barcode.toLowerCase()))
                        || (item.internal_note != null && item.internal_note.toLowerCase().contains(barcode.toLowerCase()))
                        || (item.custom_field_1 != null && item.custom_field_1.toLowerCase().contains(barcode.toLowerCase()))
                        || (item.custom_field_2 != null && item.custom_field_2.toLowerCase().contains(barcode.toLowerCase()))) {
                    filteredDocumentHeadList.documentHeadList.add(item);
                }
            }
        }

        // One match opens the head by status, several narrow the list, and none opens the link
        // dialog with the scanned value. This is the same dispatch as the search submit, and the
        // search query is cleared afterwards.
        if (filteredDocumentHeadList.documentHeadList.size() == 1) {

            if (filteredDocumentHeadList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                onHeadClick(filteredDocumentHeadList.documentHeadList.get(0));
            } else if (filteredDocumentHeadList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                onHeadOverviewClick(filteredDocumentHeadList.documentHeadList.get(0));
            }

            searchView.setQuery("", false);

        } else if (filteredDocumentHeadList.documentHeadList.size() > 1) {
            DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(activity, filteredDocumentHeadList);
            adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
            rvDocuments.setAdapter(adapter);
            // At least two matches reach this branch, so the empty-list note stays hidden.
            tvEmptyListNotification.setVisibility((filteredDocumentHeadList.documentHeadList.isEmpty()) ? View.VISIBLE : View.GONE);
        } else {
            showPickingDocumentLinkInput(barcode);
            searchView.setQuery("", false);
        }
    }

    private void onFabClicked() {
        showPickingDocumentLinkInput(null);
    }

    /**
     * Looks up who holds the document before opening it for picking. The request runs on a
     * one-thread executor, but future.get blocks the calling thread while a wait message is shown.
     * If another user holds it with a nonzero lock setting, UserLockSetting decides, and its first
     * callback opens the positions screen while the second does nothing. A null result, the
     * current user's own lock or setting 0 open the screen directly.
     */
    public void onHeadClick(final ResponseDocumentHead documentHead) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseWorker> future = executor.submit(() -> {
            // execute() is synchronous, which is why this call runs inside the submitted task
            // rather than on the calling thread.
            Response<ResponseWorker> getResponse = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity).getUserLockSetting(String.valueOf(documentHead.id)).execute();

            if (getResponse.body() != null && !CommonFunctions.requestIsErrorJson(activity, getResponse)) {
                return getResponse.body();
            }

            // An error response or missing body yields null, and a null result opens the document
            // without a lock dialog.
            return null;
        });
        // shutdown stops the executor from taking new tasks but lets the submitted one finish, so
        // its thread ends after the request.
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);
            // get blocks until the request completes. A network exception thrown by execute
            // arrives here as an ExecutionException.
            workerData = future.get();

            int idUser = Session.getWorker(getApplicationContext()).getId_user();

            // The lock dialog appears only when a lock record exists, it belongs to a different
            // user, and its setting is nonzero.
            if ((workerData != null && workerData.getId_user() != idUser) && workerData.getUser_lock_setting() != 0) {
                userLockSetting = new UserLockSetting(workerData, this, value -> {
                    Intent intent = new Intent(getApplicationContext(), WarehouseMovePickingDocumentPositionsActivity.class);
                    intent.putExtra("DOCUMENT_HEAD", documentHead);
                    // SOURCE_ACTIVITY tells the positions screen which list opened it.
                    intent.putExtra("SOURCE_ACTIVITY", "WAREHOUSE_MOVE_PICKING_DOCUMENTS");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }, () -> {});
                userLockSetting.show();
            } else {
                Intent intent = new Intent(getApplicationContext(), WarehouseMovePickingDocumentPositionsActivity.class);
                intent.putExtra("DOCUMENT_HEAD", documentHead);
                intent.putExtra("SOURCE_ACTIVITY", "WAREHOUSE_MOVE_PICKING_DOCUMENTS");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        } catch (ExecutionException e) {
            // Both failure kinds are reported with the same helper, and in that case no screen is
            // opened.
            CommonFunctions.requestShowFailure(activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Opens the read-only overview with no lock check, used for closed heads and for the row's
     * overview action.
     */
    public void onHeadOverviewClick(final ResponseDocumentHead documentHead) {
        Intent intent = new Intent(getApplicationContext(), DocumentOverviewPositionsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", documentHead);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void onHeadDelete(ResponseDocumentHead documentHead) {
        // The confirmation names the head by its WMS number, and only OK sends the delete request.
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.delete_picking_document_message), documentHead.document_wms_head))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> requestDeleteDocumentHead(documentHead))
                .show();
    }

    private void showPickingDocumentLinkInput(String searchText) {
        // Choosing a document in the dialog starts the chain requestGetDocumentType, then
        // requestDocumentAddInfo, then DocumentAddInfoActivity. The dialog is scoped to this
        // menu's id and document type.
        InputLinkPickingDocumentDialog.PickingDocumentSelectionListener pickingDocumentSelectionListener = document -> requestGetDocumentType(document, true);
        InputLinkPickingDocumentDialog inputLinkPickingDocumentDialog = new InputLinkPickingDocumentDialog(this, null, null, mWorkerMenu.getId_worker_menu(), mWorkerMenu.getId_document_type(), null, null, null, pickingDocumentSelectionListener);

        // Only a non-empty search text is passed to pre-fill the dialog; null or "" opens it
        // blank.
        if (searchText != null && !searchText.isEmpty()) {
            inputLinkPickingDocumentDialog.setSearchText(searchText);
        }
        inputLinkPickingDocumentDialog.show();
    }

    private void refreshDocumentHeadList() {
        // A null cache is replaced by an empty list, so the adapter always gets a list and the
        // empty-list note shows before the first load.
        if (mDocumentHeadsList == null) {
            mDocumentHeadsList = new ResponseDocumentHeadList();
            mDocumentHeadsList.documentHeadList = new ArrayList<>();
        }

        DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(this, mDocumentHeadsList);
        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
        rvDocuments.setAdapter(adapter);
        // The note is shown only when the full cache is empty.
        tvEmptyListNotification.setVisibility((mDocumentHeadsList.documentHeadList.isEmpty()) ? View.VISIBLE : View.GONE);

        // Clamps the saved position to the last index. For example, a saved 5 with three heads
        // scrolls to 2.
        if (jumpToPosition > mDocumentHeadsList.documentHeadList.size() - 1)
            jumpToPosition = mDocumentHeadsList.documentHeadList.size() - 1;

        rvDocuments.scrollToPosition(jumpToPosition);
        // Resetting means later reloads start at the top unless another head is clicked first.
        jumpToPosition = 0;
    }

    private void callDocumentAddInfoActivity(ResponseDocumentAddInfo documentAddInfo, ResponsePickingDocument pickingDocument) {
        Intent intent = new Intent(this, DocumentAddInfoActivity.class);

        // The add-info record from the server is filled with the customer fields of the chosen
        // picking document before both go to the add-info screen.
        documentAddInfo.customer_id = pickingDocument.customer_id;
        documentAddInfo.customer_code = pickingDocument.customer_code;
        documentAddInfo.customer_name = pickingDocument.customer_name;
        documentAddInfo.customer_address = pickingDocument.customer_address;

        intent.putExtra("DOCUMENT_ADD_INFO", documentAddInfo);
        intent.putExtra("PICKING_DOCUMENT", pickingDocument);
        intent.putExtra("SOURCE_ACTIVITY","WAREHOUSE_MOVE_PICKING_DOCUMENTS");
        startActivity(intent);
    }

    // SERVER COMMUNICATION

    public void requestDocumentHeads() {
        // Without a logged-in worker there is no user id to send, so the load is skipped. A swipe
        // spinner would then keep running, because only the callbacks stop it.
        if ((getApplicationContext() == null) || (Session.getWorker(getApplicationContext()) == null)) {
            return;
        }

        // The list is requested for the current user and this menu. The third argument is sent as
        // null.
        Call<ResponseDocumentHeadList> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentHeads(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu(), null);

        call.enqueue(new Callback<ResponseDocumentHeadList>() {
            @Override
            public void onResponse(Call<ResponseDocumentHeadList> call, Response<ResponseDocumentHeadList> response) {
                // The spinner is stopped in both callbacks, whatever the outcome.
                swipeRefreshLayout.setRefreshing(false);
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    ResponseDocumentHeadList responseObj = response.body();

                    if (responseObj != null) {
                        // The cache is replaced only by a non-null body. An error response or
                        // empty body keeps the previous list on screen.
                        mDocumentHeadsList = responseObj;

                        refreshDocumentHeadList();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentHeadList> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);

                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestDocumentAddInfo(final ResponsePickingDocument pickingDocument) {
        // Fetches the add-info record for the user and menu. A non-null body opens the add-info
        // screen for the given picking document.
        Call<ResponseDocumentAddInfo> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentAddInfo(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu());

        call.enqueue(new Callback<ResponseDocumentAddInfo>() {
            @Override
            public void onResponse(Call<ResponseDocumentAddInfo> call, Response<ResponseDocumentAddInfo> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    ResponseDocumentAddInfo responseObj = response.body();

                    if (responseObj != null) {
                        callDocumentAddInfoActivity(responseObj, pickingDocument);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentAddInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestDeleteDocumentHead(final ResponseDocumentHead documentHead) {
        // The delete needs both the head id and its ERP setting id.
        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).deleteDocumentHead(documentHead.id, documentHead.document_erp_setting_id);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    // The first attached row, not necessarily the deleted one, is flashed yellow.
                    // The reload is delayed 250 ms so the flash is visible before the adapter is
                    // replaced. Without any row, the reload is immediate.
                    if (rvDocuments.getChildAt(0) != null) {
                        CommonFunctions.animateView(rvDocuments.getContext(), rvDocuments.getChildAt(0), R.color.default_yellow);

                        new Handler().postDelayed(() -> requestDocumentHeads(), 250);
                    } else {
                        requestDocumentHeads();
                    }
                } else {
                    // After an error response the list is still reloaded, so the screen shows the
                    // server's actual state. A transport failure only reports the error.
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
        // Asks the server to close all completed picking documents for this user and menu, then
        // reports the result in a dialog.
        Call<ResponseCloseCompletedPickingDocuments> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).closeCompletedPickingDocuments(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu());

        call.enqueue(new Callback<ResponseCloseCompletedPickingDocuments>() {
            @Override
            public void onResponse(Call<ResponseCloseCompletedPickingDocuments> call, Response<ResponseCloseCompletedPickingDocuments> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    ResponseCloseCompletedPickingDocuments responseObj = response.body();

                    if (responseObj != null) {

                        // Any failure gives the failure dialog with success and failure counts.
                        // For example, 3 closed and 1 failed shows 3 and 1. Otherwise, successes
                        // give a count dialog, and an empty or missing result says nothing was
                        // completed.
                        if (responseObj.failDocumentHeadIdList != null && responseObj.failDocumentHeadIdList.size() > 0) {
                            AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_document_close_failed, responseObj.successDocumentHeadIdList != null ? responseObj.successDocumentHeadIdList.size() : 0, responseObj.failDocumentHeadIdList.size()), null, R.drawable.ic_warning_white_48dp, activity, null);

                            if (!activity.isFinishing())
                                alertWithMessage.show();

                        } else if (responseObj.successDocumentHeadIdList != null && responseObj.successDocumentHeadIdList.size() > 0) {

                            AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_document_close_success, responseObj.successDocumentHeadIdList.size()), null, R.drawable.ic_warning_white_48dp, activity, null);

                            if (!activity.isFinishing())
                                alertWithMessage.show();

                        } else {

                            AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_document_no_completed_documents), null, R.drawable.ic_warning_white_48dp, activity, null);

                            if (!activity.isFinishing())
                                alertWithMessage.show();
                        }

                        // The list is reloaded after any non-null result so closed heads show
                        // their new state. An error response or empty body skips the reload.
                        requestDocumentHeads();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCloseCompletedPickingDocuments> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void requestGetDocumentType(final ResponsePickingDocument pickingDocument, boolean localInput) {
        // Only the presence of a body matters here: any non-null document type leads to
        // requestDocumentAddInfo, and the returned value itself is not read.
        Call<Integer> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity).getDocumentType(pickingDocument.id);

        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        requestDocumentAddInfo(pickingDocument);
                    }
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void requestPickingCargolistOvership(final ResponsePickingDocument pickingDocument, CheckBox refToCheckBox) {
        // Asks the receive-picking service whether the document's cargo list exceeds the ordered
        // amounts, and shows any excess rows in the dialog through CargoOvershipRecyclerAdapter.
        Call<ResponseCargoListProductOvership> call = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", activity).getPickingCargolistOvership(pickingDocument.id);

        call.enqueue(new Callback<ResponseCargoListProductOvership>() {
            @Override
            public void onResponse(Call<ResponseCargoListProductOvership> call, Response<ResponseCargoListProductOvership> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {

                        // A missing or empty overship list goes straight on to the add-info
                        // request.
                        if (response.body() != null && response.body().cargoListProductOvership != null && response.body().cargoListProductOvership.size() > 0) {
                            CargoOvershipRecyclerAdapter cargoOvershipRecyclerAdapter = new CargoOvershipRecyclerAdapter(response.body());

                            // Check value 1 blocks: the checkbox is unchecked and the excess list
                            // is shown with no buttons, so the flow stops there.
                            if (response.body().checkCargolistProductOvership == 1) {

                                if (refToCheckBox != null) {
                                    refToCheckBox.setChecked(false);
                                }

                                AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(activity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount), null, R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.None, cargoOvershipRecyclerAdapter);

                                if (!activity.isFinishing())
                                    alertWithMessage.show();

                            } else if (response.body().checkCargolistProductOvership == 2) {

                                // Check value 2 warns: Yes continues to add-info and Cancel
                                // unchecks the checkbox. A null checkbox is tolerated in both.
                                AlertDialogMessageInterface okInterface = selectedOption -> requestDocumentAddInfo(pickingDocument);

                                AlertDialogMessageInterface cancelInterface = selectedOption -> {
                                    if (refToCheckBox != null) {
                                        refToCheckBox.setChecked(false);
                                    }
                                };

                                AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(activity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount_warning), activity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount), R.drawable.ic_warning_white_48dp, activity, okInterface, cancelInterface, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes, cargoOvershipRecyclerAdapter);

                                if (!activity.isFinishing())
                                    alertWithMessage.show();

                            } else if (response.body().checkCargolistProductOvership == 0) {
                                // Check value 0 continues directly. Any other value does nothing.
                                requestDocumentAddInfo(pickingDocument);
                            }
                        } else {
                            requestDocumentAddInfo(pickingDocument);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCargoListProductOvership> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads the heads for the swipe gesture. The spinner is stopped in the request
        // callbacks.
        requestDocumentHeads();
    }
}
