/*
 * Shows the warehouse-move document heads for the worker menu passed in the intent, loads them
 * from the web service on every resume and swipe-refresh, and lets the user open, search, delete
 * or create them. The last server response is cached in mDocumentHeadsList. The search box and the
 * hardware scanner both filter that cache over the same text fields. A single match is opened
 * directly, by status, and several matches are shown in a temporary adapter. Opening an active
 * head first fetches its lock setting behind a wait message. Every delete sends its request to the
 * service and then reloads the list.
 */
package si.garleno.moboswms.documents.warehousemove;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.UserLockSetting;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.WarehouseMoveDocumentsRecyclerAdapter;
import si.garleno.moboswms.documents.documentoverview.DocumentOverviewPositionsActivity;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.WorkerMenu;

/**
 * Implementing OnRefreshListener lets the swipe layout call onRefresh, which reloads the heads
 * from the service.
 */
public class WarehouseMoveDocumentsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * These views are bound by ButterKnife in onCreate and stay null until then, so createEvents
     * and every adapter swap must run after the bind.
     */
    @BindView(R.id.content_warehouse_move_documents_rv_documents) RecyclerView rvDocuments;
    @BindView(R.id.content_warehouse_move_documents_swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.content_warehouse_move_documents_empty_listview_note) TextView tvEmptyListNotification;
    @BindView(R.id.fab_warehouse_move_documents) FloatingActionMenu fab;

    /**
     * Holds this activity so anonymous callbacks, where this means the callback, can still pass
     * the activity as a context.
     */
    Activity activity;

    /**
     * Overwritten by each onHeadClick with the lock information for the clicked head; it may
     * become null when the lock request fails or returns an error.
     */
    ResponseWorker workerData = new ResponseWorker();
    /**
     * Full list from the last successful load. It is null before the first load. Search and scan
     * results are shown in separate adapters and never replace it.
     */
    ResponseDocumentHeadList mDocumentHeadsList;
    /**
     * Read from the WORKER_MENU extra. Every request and the info screen dereference it, so the
     * screen needs that extra to work.
     */
    WorkerMenu mWorkerMenu;

    MenuItem searchMenuItem;
    SearchView searchView;

    /**
     * Created in createEvents and handed to every adapter, including filtered ones, so rows behave
     * the same whichever list is on screen.
     */
    private WarehouseMoveDocumentsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private WarehouseMoveDocumentsRecyclerAdapter.OnItemDeleteListener mOnItemDeleteListener;

    UserLockSetting userLockSetting;
    /**
     * Collects the characters a keyboard-wedge scanner types between Enter presses. It is cleared
     * after each scan and on each search submit.
     */
    public String scanBuffer = "";
    /**
     * Set when a row is clicked and consumed by the next refreshDocumentHeadList, so returning
     * from a document scrolls back to that row.
     */
    private int jumpToPosition = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (IFC.scanDispatchHookEnabled) { //check if scanner usage is enabled
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    //if not empty prevent system_ime from generating ENTER pressed event
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                } else {
                    // Keys with no printable character, such as Shift, report 0 here and are not
                    // added to the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer = scanBuffer + (char) event.getUnicodeChar(event.getMetaState());
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        barcodeScannerFired(scanBuffer);
                        // The buffer is emptied only after the scan is handled, so the next scan
                        // starts from an empty string.
                        scanBuffer = "";

                        return true;
                    }
                }
            }
        }

        // Every event not consumed above still takes the normal path, so scanned characters also
        // reach whatever view has focus.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the language chosen in preferences. The device language is the fallback when none
        // is stored.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(newBase);
        String lang = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());
        // A stored value of "default" means the device language, which is used in its place.
        if (lang != null && !lang.isEmpty() && lang.equals("default")) {
            lang = Locale.getDefault().getLanguage();
        }

        // The base context is wrapped before the super call so every resource this activity loads
        // uses the chosen locale.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(lang)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_move_documents);
        ButterKnife.bind(this);

        activity = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, mWorkerMenu stays null and the later requests that read it cannot
            // run.
            mWorkerMenu = bundle.getParcelable("WORKER_MENU");

            // The menu is also stored in Session, which makes it available beyond this activity's
            // fields.
            Session.setMenu(mWorkerMenu, getApplicationContext());
        }

        Toolbar myToolbar = findViewById(R.id.activity_warehouse_move_documents_toolbar);
        setSupportActionBar(myToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must follow ButterKnife.bind because it configures the bound views.
        createEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_documents, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        // The search field is the action view of the search menu item. Scan handling later clears
        // its query through this field.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Typed characters in the search box also went into scanBuffer through
                // dispatchKeyEvent. Clearing it stops them from being prefixed to the next scan.
                scanBuffer = "";
                ResponseDocumentHeadList filterDocumentHeadsList = new ResponseDocumentHeadList();
                filterDocumentHeadsList.documentHeadList = new ArrayList<>();

                // An empty query restores the full cached list in place of any filtered one.
                if (query != null && !query.equals("")) {
                    if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
                        for (ResponseDocumentHead rdh : mDocumentHeadsList.documentHeadList) {
                            // A head matches when any of eleven text fields contains the query,
                            // ignoring case. Null fields are skipped. Example: the query "ab"
                            // matches a head whose note is "Lab sample".
                            if ((rdh.customer_name != null && rdh.customer_name.toLowerCase().contains(query.toLowerCase()))
                                    || (rdh.erp_head_number != null && rdh.erp_head_number.toLowerCase().contains(query.toLowerCase()))
                                    || (rdh.pickingErpHead != null && rdh.pickingErpHead.toLowerCase().contains(query.toLowerCase()))
                                    || (rdh.document_wms_head != null && rdh.document_wms_head.toLowerCase().contains(query.toLowerCase()))
                                    || (rdh.location_to_name != null && rdh.location_to_name.toLowerCase().contains(query.toLowerCase()))
                                    || (rdh.location_from_name != null && rdh.location_from_name.toLowerCase().contains(query.toLowerCase()))
                                    || (rdh.pickingPredeterminedErpHead != null && rdh.pickingPredeterminedErpHead.toLowerCase().contains(query.toLowerCase()))
                                    || (rdh.note != null && rdh.note.toLowerCase().contains(query.toLowerCase()))
                                    || (rdh.internal_note != null && rdh.internal_note.toLowerCase().contains(query.toLowerCase()))
                                    || (rdh.custom_field_1 != null && rdh.custom_field_1.toLowerCase().contains(query.toLowerCase()))
                                    || (rdh.custom_field_2 != null && rdh.custom_field_2.toLowerCase().contains(query.toLowerCase()))
                            ) {
                                filterDocumentHeadsList.documentHeadList.add(rdh);
                            }
                        }
                    }

                    // A single match is opened at once: an active head goes to its positions, and
                    // a closed head goes to the read-only overview. Other statuses open nothing,
                    // but the query is still cleared.
                    if (filterDocumentHeadsList.documentHeadList.size() == 1) {
                        if (filterDocumentHeadsList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                            onHeadClick(filterDocumentHeadsList.documentHeadList.get(0));
                        } else if (filterDocumentHeadsList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                            onHeadOverviewClick(filterDocumentHeadsList.documentHeadList.get(0));
                        }

                        searchView.setQuery("", false);
                    } else if (filterDocumentHeadsList.documentHeadList.size() > 1) {
                        // Two or more matches replace the shown adapter. The cache is untouched,
                        // so an empty query or a reload brings the full list back. With zero
                        // matches the shown list stays as it was.
                        WarehouseMoveDocumentsRecyclerAdapter adapter
                                = new WarehouseMoveDocumentsRecyclerAdapter(activity, filterDocumentHeadsList);
                        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
                        rvDocuments.setAdapter(adapter);

                        // Only reached with more than one match, so this always hides the
                        // empty-list note.
                        tvEmptyListNotification.setVisibility(filterDocumentHeadsList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } else {
                    refreshDocumentHeadList();
                }

                searchView.clearFocus();
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Offers to delete every cached head that has no positions and is older than five minutes.
        if (id == R.id.action_delete_all_empty) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.delete_all_empty_documents_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, (dialogInterface, i) -> {
                        if (mDocumentHeadsList == null)
                            return;
                        // All heads are compared against one timestamp taken when the user
                        // confirms.
                        Date currentDate = Calendar.getInstance().getTime();

                        // This iterates the full cached list, not the filtered one on screen, so
                        // it does nothing before the first load. Each match sends its own delete
                        // request, and each successful reply triggers its own reload.
                        for (ResponseDocumentHead adhl : mDocumentHeadsList.documentHeadList) {
                            if (adhl.insertDt != null) {
                                // Adds a five-minute grace period, 60000 ms × 5 = 300000 ms, to
                                // the insert time. Example: a head inserted at 10:00 has a cutoff
                                // of 10:05. It is kept when confirmed at 10:04 and deleted at
                                // 10:06.
                                Date dhDate = new Date(adhl.insertDt.getTime() + (60000 * 5));

                                // Only heads with has_positions equal to 0 and a passed cutoff are
                                // deleted. Heads without an insert time are never deleted here.
                                if (adhl.has_positions == 0 && dhDate.compareTo(currentDate) < 0) {
                                    requestDeleteDocumentHead(adhl);
                                }
                            }
                        }
                    })
                    .show();
        } else if (id == R.id.action_info) {
            // Builds three info rows: the menu title with its document type id, the logged-in
            // worker with user id, and the app version.
            InfoElementList infoElementList = new InfoElementList();
            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_document_name))
                    .setInfoValue(mWorkerMenu.getTitle())
                    .setInfoNote(String.valueOf(mWorkerMenu.getId_document_type())));
            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_version))
                    .setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));

            CommonFunctions.showInformationScreen(activity, infoElementList);
        } else if (id == R.id.action_default_location_assignment) {
            // Opens the default-location assignment screen. No result is read back.
            startActivity(new Intent(getApplicationContext(), DefaultLocationAssignment.class));
        }

        // Items not handled above, and the handled ones too, continue to the default handling. The
        // home button is handled in onSupportNavigateUp.
        return super.onOptionsItemSelected(item);
    }

    private void barcodeScannerFired(String barcodeValue) {
        // Removes the nine-character "**ORDER**" prefix so only the text after it is matched.
        if (barcodeValue.startsWith("**ORDER**")) {
            barcodeValue = barcodeValue.substring(9);
        }

        ResponseDocumentHeadList filterDocumentHeadsList = new ResponseDocumentHeadList();
        filterDocumentHeadsList.documentHeadList = new ArrayList<>();

        // The scanned value goes through two CommonFunctions parsers, the inner result feeding the
        // outer one, before it is matched.
        String filteredBarcodeValue = CommonFunctions.parseNutrisslimCustomCode(CommonFunctions.parseSiemensHealthcareDiagnostic(barcodeValue, activity));

        if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
            for (ResponseDocumentHead rdh : mDocumentHeadsList.documentHeadList) {
                // Uses the same eleven-field, case-insensitive contains test as the search box, so
                // a scan and a typed query find the same heads.
                if ((rdh.customer_name != null && rdh.customer_name.toLowerCase().contains(filteredBarcodeValue.toLowerCase()))
                        || (rdh.erp_head_number != null && rdh.erp_head_number.toLowerCase().contains(filteredBarcodeValue.toLowerCase()))
                        || (rdh.pickingErpHead != null && rdh.pickingErpHead.toLowerCase().contains(filteredBarcodeValue.toLowerCase()))
                        || (rdh.document_wms_head != null && rdh.document_wms_head.toLowerCase().contains(filteredBarcodeValue.toLowerCase()))
                        || (rdh.location_to_name != null && rdh.location_to_name.toLowerCase().contains(filteredBarcodeValue.toLowerCase()))
                        || (rdh.location_from_name != null && rdh.location_from_name.toLowerCase().contains(filteredBarcodeValue.toLowerCase()))
                        || (rdh.pickingPredeterminedErpHead != null && rdh.pickingPredeterminedErpHead.toLowerCase().contains(filteredBarcodeValue.toLowerCase()))
                        || (rdh.note != null && rdh.note.toLowerCase().contains(filteredBarcodeValue.toLowerCase()))
                        || (rdh.internal_note != null && rdh.internal_note.toLowerCase().contains(filteredBarcodeValue.toLowerCase()))
                        || (rdh.custom_field_1 != null && rdh.custom_field_1.toLowerCase().contains(filteredBarcodeValue.toLowerCase()))
                        || (rdh.custom_field_2 != null && rdh.custom_field_2.toLowerCase().contains(filteredBarcodeValue.toLowerCase()))
                ) {
                    filterDocumentHeadsList.documentHeadList.add(rdh);
                }
            }
        }

        // Same outcome rules as a search submit: one active or closed match opens directly,
        // several matches replace the shown list, and none leaves the screen as it was.
        if (filterDocumentHeadsList.documentHeadList.size() == 1) {
            if (filterDocumentHeadsList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                onHeadClick(filterDocumentHeadsList.documentHeadList.get(0));
            } else if (filterDocumentHeadsList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                onHeadOverviewClick(filterDocumentHeadsList.documentHeadList.get(0));
            }

            // Clears any text left in the search field after a direct open.
            searchView.setQuery("", false);
        } else if (filterDocumentHeadsList.documentHeadList.size() > 1) {
            WarehouseMoveDocumentsRecyclerAdapter adapter
                    = new WarehouseMoveDocumentsRecyclerAdapter(activity, filterDocumentHeadsList);
            adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
            rvDocuments.setAdapter(adapter);

            tvEmptyListNotification.setVisibility(filterDocumentHeadsList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen with BarcodeScanFlow so scans delivered through that service go
        // through the same barcodeScannerFired path as wedge input.
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);

        // Reloads on every resume, so edits made in opened documents or the add-info screen show
        // up on return.
        requestDocumentHeads();
    }

    private void createEvents() {
        // Layout manager for the list. Delete flashes look up rows through it by position.
        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));

        fab.setOnMenuButtonClickListener(view -> {
            // Guards the button against a quick second tap before it opens the add-info flow.
            ClickUtils.preventTwoClick(view);
            onFabClicked();
        });

        mOnItemClickListener = new WarehouseMoveDocumentsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(ResponseDocumentHead documentHead, int position) {
                // Remembers the row so the reload on returning from the document can scroll back
                // to it.
                jumpToPosition = position;
                onHeadClick(documentHead);
            }

            @Override
            public void onItemOverview(ResponseDocumentHead documentHead) {
                onHeadOverviewClick(documentHead);
            }
        };

        // Deletes are routed through a confirmation dialog first, never straight to the service.
        mOnItemDeleteListener = this::onHeadDelete;

        swipeRefreshLayout.setOnRefreshListener(this);

        // Colors cycled by the swipe-refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
    }

    private void onFabClicked() {
        requestDocumentAddInfo();
    }

    /**
     * Fetches the head's lock setting on a one-thread executor, then blocks the caller on get()
     * while a wait message is shown. The task returns null when the body is empty or the reply is
     * an error JSON.
     */
    public void onHeadClick(ResponseDocumentHead documentHead) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseWorker> retrofitFutureResponse = executor.submit(() -> {
            RestInterface simpleNetworkService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity);
            retrofit2.Response<ResponseWorker> response = simpleNetworkService.getUserLockSetting(String.valueOf(documentHead.id)).execute();

            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            }

            return null;
        });
        // Shutdown stops new tasks but lets the submitted request finish, so the executor's thread
        // ends after this single call.
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(retrofitFutureResponse, activity);
            workerData = retrofitFutureResponse.get();
            int loggedUserId = Session.getWorker(getApplicationContext()).getId_user();
            // A confirmation is shown only when another user holds the head and its lock setting
            // is non-zero. Its success callback opens the positions, and its cancel callback does
            // nothing. A null result, the user's own lock, or a zero setting opens the positions
            // directly.
            if (workerData != null && workerData.getId_user() != loggedUserId && workerData.getUser_lock_setting() != 0) {
                userLockSetting = new UserLockSetting(workerData, this, success -> {
                    Intent intent = new Intent(getApplicationContext(), WarehouseMoveDocumentPositionsActivity.class);
                    intent.putExtra("DOCUMENT_HEAD", documentHead);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }, () -> {
                    //do nothing
                });
                userLockSetting.show();
            } else {
                Intent intent = new Intent(getApplicationContext(), WarehouseMoveDocumentPositionsActivity.class);
                intent.putExtra("DOCUMENT_HEAD", documentHead);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        } catch (ExecutionException e) {
            // Failures inside the request task or an interrupted wait are reported to the user,
            // and no screen is opened.
            CommonFunctions.requestShowFailure(activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Opens the overview screen for a head, used for closed documents from clicks, search and
     * scans.
     */
    public void onHeadOverviewClick(ResponseDocumentHead documentHead) {
        Intent intent = new Intent(getApplicationContext(), DocumentOverviewPositionsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", documentHead);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Asks for confirmation and shows the head's WMS number in the message. Only OK sends the
     * delete.
     */
    private void onHeadDelete(ResponseDocumentHead responseDocumentHead) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(String.format(getString(R.string.delete_document_message), responseDocumentHead.document_wms_head))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, i) -> requestDeleteDocumentHead(responseDocumentHead))
                .show();
    }

    /**
     * Rebuilds the adapter over the full cached list. A null cache is replaced by an empty list,
     * so the empty-list note shows before any data arrives.
     */
    private void refreshDocumentHeadList() {
        if (mDocumentHeadsList == null) {
            mDocumentHeadsList = new ResponseDocumentHeadList();
            mDocumentHeadsList.documentHeadList = new ArrayList<>();
        }
        WarehouseMoveDocumentsRecyclerAdapter adapter
                = new WarehouseMoveDocumentsRecyclerAdapter(this, mDocumentHeadsList);
        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
        rvDocuments.setAdapter(adapter);

        tvEmptyListNotification.setVisibility(mDocumentHeadsList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);

        //if has previous position to jump too
        if (jumpToPosition > (mDocumentHeadsList.documentHeadList.size() - 1)) {
            jumpToPosition = mDocumentHeadsList.documentHeadList.size() - 1;
        }
        rvDocuments.scrollToPosition(jumpToPosition);

        // Reset so only the first reload after a row click restores the scroll position.
        jumpToPosition = 0;
    }

    /**
     * Passes the fetched add-info data and a fixed source tag for this screen to the add-info
     * activity.
     */
    private void callDocumentAddInfoActivity(ResponseDocumentAddInfo responseDocumentAddInfo){
        Intent intent = new Intent(this, DocumentAddInfoActivity.class);
        intent.putExtra("DOCUMENT_ADD_INFO", responseDocumentAddInfo);
        intent.putExtra("SOURCE_ACTIVITY", "WAREHOUSE_MOVE_DOCUMENTS");
        startActivity(intent);
    }

    /**
     * Loads the heads for the logged-in worker and this menu asynchronously. The Retrofit
     * callbacks run on the main thread, so they can touch views directly.
     */
    public void requestDocumentHeads() {
        RestInterface simpleNetworkService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseDocumentHeadList> headCall
                = simpleNetworkService.getDocumentHeads(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu(), null);

        headCall.enqueue(new Callback<ResponseDocumentHeadList>() {
            @Override
            public void onResponse(Call<ResponseDocumentHeadList> call, retrofit2.Response<ResponseDocumentHeadList> response) {
                // The spinner is stopped in both callbacks, so a swipe refresh never stays
                // spinning after a reply or a failure.
                swipeRefreshLayout.setRefreshing(false);
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // The response replaces the cached list that search, scan and delete-all
                        // work from.
                        mDocumentHeadsList = response.body();

                        refreshDocumentHeadList();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentHeadList> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // On a network failure the cached and shown lists are left unchanged.
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Called from the floating button. It fetches the data needed to create a document and then
     * opens the add-info screen with it.
     */
    public void requestDocumentAddInfo() {
        RestInterface simpleNetworkService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseDocumentAddInfo> headCall
                = simpleNetworkService.getDocumentAddInfo(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu());

        headCall.enqueue(new Callback<ResponseDocumentAddInfo>() {
            @Override
            public void onResponse(Call<ResponseDocumentAddInfo> call, retrofit2.Response<ResponseDocumentAddInfo> response) {
                // Error replies and empty bodies open nothing. The error check is left to report
                // them.
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        callDocumentAddInfoActivity(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentAddInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Deletes one head on the server, identified by its id and its ERP setting id.
     */
    public void requestDeleteDocumentHead(ResponseDocumentHead responseDocumentHead) {
        RestInterface simpleNetworkService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> updateCall = simpleNetworkService.deleteDocumentHead(responseDocumentHead.id, responseDocumentHead.document_erp_setting_id);

        updateCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, retrofit2.Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        WarehouseMoveDocumentsRecyclerAdapter adapter
                                = (WarehouseMoveDocumentsRecyclerAdapter) rvDocuments.getAdapter();

                        // The head is located in whatever adapter is currently shown. If a
                        // filtered list is on screen and does not contain the head, nothing is
                        // flashed and the list reloads at once.
                        int deleteIndex = adapter.findHeadIndex(responseDocumentHead);

                        // When the deleted row is present, it flashes yellow first, and the reload
                        // waits 250 ms so the highlight is seen before the adapter is replaced.
                        if (deleteIndex != -1) {
                            CommonFunctions.animateView(rvDocuments.getContext(), rvDocuments.getLayoutManager().findViewByPosition(deleteIndex), R.color.default_yellow);

                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                requestDocumentHeads();
                            }, 250);
                        } else {
                            requestDocumentHeads();
                        }
                    }
                } else {
                    // An error reply also reloads, so the list reflects whatever the server now
                    // holds.
                    requestDocumentHeads();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                // A network failure only reports the error and does not reload the list.
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture and runs the same load as onResume.
        requestDocumentHeads();
    }
}
