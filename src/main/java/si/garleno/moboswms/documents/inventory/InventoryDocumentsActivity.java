/*
 * Lists the inventory document heads the server returns for the current worker and lets the user
 * open, preview, search for or delete one. Each onResume reloads the list through
 * requestDocumentHeads, whose result replaces mDocumentHeadsList and is shown by
 * refreshDocumentHeadList. The search box and barcode scans filter that same cached list with one
 * matching rule and open a head at once when exactly one matches. Scans arrive as key events
 * gathered in scanBuffer or through BarcodeScanFlow, registered in onResume and cleared in
 * onPause. Opening a head first asks the server for its user lock.
 */
package si.garleno.moboswms.documents.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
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
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.UserLockSetting;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.InventoryRecyclerAdapter;
import si.garleno.moboswms.documents.inventoryoverview.InventoryOverviewPositionsActivity;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.domain.response.ResponseInventoryHeadList;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.WorkerMenu;

public class InventoryDocumentsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Menu entry read from the intent extras under WORKER_MENU; it stays null when the intent has
     * no extras, and the info dialog reads its title and document type id.
     */
    WorkerMenu mWorkerMenu;
    /**
     * Both listeners are created once in createEvents and given to every adapter built later, so
     * filtered lists keep the same row actions.
     */
    private InventoryRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private InventoryRecyclerAdapter.OnItemDeleteListener mOnItemDeleteListener;

    @BindView(R.id.content_inventory_documents_rv_documents) RecyclerView rvDocuments;
    @BindView(R.id.content_inventory_documents_empty_listview_note) TextView tvEmptyListNotification;
    @BindView(R.id.content_inventory_documents_swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Full list from the last successful server response; searches and scans filter this list, and
     * it is null until the first load finishes.
     */
    ResponseInventoryHeadList mDocumentHeadsList;
    MenuItem searchMenuItem;
    SearchView searchView;
    Activity activity;
    /**
     * Holds the lock owner returned by the last lock query in onHeadClick; null when that query
     * gave an error or no body.
     */
    ResponseWorker workerData = new ResponseWorker();
    UserLockSetting userLockSetting;


    // Collects keystrokes from a hardware barcode scanner until Enter is released
    public String scanBuffer = "";
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys are gathered only while the shared IFC flag is on; otherwise every key goes
        // straight to the default dispatch.
        if(IFC.scanDispatchHookEnabled){
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                // Key code 66 is KEYCODE_ENTER; any other key adds its printable character, while
                // keys with none, such as shift, give 0 and are skipped. Keys A, 1, 2 build the
                // buffer "A12".
                if(event.getKeyCode() != 66 ) {
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                }
                else if (!scanBuffer.isEmpty()) {
                    // The Enter that ends a scan is also consumed on key down, so the focused view
                    // never receives it; with an empty buffer Enter passes through normally.
                    return true;
                }

            }
            else if (event.getAction() == KeyEvent.ACTION_UP) {

                // On Enter release the gathered text goes to barcodeScannerFired and the buffer is
                // emptied for the next scan, so "A12" is searched and scanBuffer becomes "".
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        barcodeScannerFired(scanBuffer);
                        scanBuffer = "";
                        return true;
                    }
                }
            }
        }

        // All events not consumed above, including the key-down of each gathered character, still
        // get normal handling.
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the language selected by the user in settings
        String languageToLoad = PreferenceManager.getDefaultSharedPreferences(newBase).getString("pref_header_language", Locale.getDefault().getLanguage());

        // The stored value "default" means follow the device language: with device language "sl",
        // "default" becomes "sl", while any other stored code is used as it is.
        if (languageToLoad != null && !languageToLoad.isEmpty() && languageToLoad.equals("default"))
            languageToLoad = Locale.getDefault().getLanguage();

        // Wrapping the base context here makes every resource lookup of this activity use the
        // chosen locale.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(languageToLoad)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_documents);

        // Views must be bound before createEvents, which configures rvDocuments and
        // swipeRefreshLayout.
        ButterKnife.bind(this);
        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            mWorkerMenu = extras.getParcelable("WORKER_MENU");
            Session.setMenu(mWorkerMenu, activity);
        }


        //Part 1: Setup the app toolbar
        Toolbar toolbar = findViewById(R.id.activity_inventory_documents_toolbar);  // Find Toolbar Layout element
        setSupportActionBar(toolbar);               // Make it App-wide Toolbar

        // This enables back button in the ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        //Part 2: On first creation reset the stored inventory ground location
        if (savedInstanceState == null)
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.INVENTORY_GROUND_LOCATION_BARCODE, null, this);


        // Only listeners are set up here; the list is first loaded in onResume, which runs after
        // onCreate.
        createEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_documents, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // searchView is assigned only once this menu exists, so it stays null until then.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);


        // Executes, when user click search button
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Drops any partly gathered scanner input so it cannot mix into the next scan.
                scanBuffer = "";
                ResponseInventoryHeadList filteredList = new ResponseInventoryHeadList();
                filteredList.inventoryHeadList = new ArrayList<>();
                // Matching is a case-insensitive substring test over five header fields, skipping
                // null ones; the query "loc" matches location name "Loc-01".
                if (query != null && !query.equals("")) {
                    // A null cached list is treated as empty, so a search before the first load
                    // finds nothing.
                    for (ResponseInventoryHead documentHead : mDocumentHeadsList != null ? mDocumentHeadsList.inventoryHeadList : new ArrayList<ResponseInventoryHead>()) {
                        if ((documentHead.document_wms_head != null && documentHead.document_wms_head.toLowerCase().contains(query.toLowerCase()))
                                || (documentHead.erp_head_number != null && documentHead.erp_head_number.toLowerCase().contains(query.toLowerCase()))
                                || (documentHead.location_name != null && documentHead.location_name.toLowerCase().contains(query.toLowerCase()))
                                || (documentHead.location_barcode != null && documentHead.location_barcode.toLowerCase().contains(query.toLowerCase()))
                                || (documentHead.insertWorkerName != null && documentHead.insertWorkerName.toLowerCase().contains(query.toLowerCase()))) {

                            filteredList.inventoryHeadList.add(documentHead);
                        }
                    }

                    // In case of only one result - open it automatically
                    if (filteredList.inventoryHeadList.size() == 1) {
                        // Clearing the query after opening leaves the box empty when the user
                        // comes back.
                        onHeadClick(filteredList.inventoryHeadList.get(0));
                        searchView.setQuery("", false);
                    } else if (filteredList.inventoryHeadList.size() > 1) {
                        // Several matches replace the adapter with a filtered one that reuses the
                        // shared listeners; zero matches fall through and leave the current list
                        // unchanged.
                        InventoryRecyclerAdapter mAdapter = new InventoryRecyclerAdapter(activity, filteredList);
                        mAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
                        rvDocuments.setAdapter(mAdapter);
                        tvEmptyListNotification.setVisibility(filteredList.inventoryHeadList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                } else {    // If search string is empty load all documents
                    // Shows the whole cached list again, dropping any earlier filter without
                    // asking the server.
                    refreshDocumentHeadList();
                }

                searchView.clearFocus();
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
    public boolean onOptionsItemSelected( MenuItem item ) {

        int i = item.getItemId();
        if (i == R.id.action_info) {

            // This action shows custom list dialog with various information
            InfoElementList infoTable = new InfoElementList();
            // The note column carries numeric ids: the document type id for the menu and the user
            // id for the worker.
            infoTable.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_document_name )).setInfoValue(mWorkerMenu.getTitle()).setInfoNote(String.valueOf(mWorkerMenu.getId_document_type())));
            infoTable.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
            infoTable.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_version)).setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));
            CommonFunctions.showInformationScreen(activity, infoTable);
        }
        else if (i == R.id.action_default_location_assignment) {    // Opens the default location assignment screen

            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the same five-field, case-insensitive match as the search box to scanned text from
     * either the key buffer or BarcodeScanFlow. It returns at once if no list has loaded, opens
     * the head on exactly one match and shows the filtered list on several; no match leaves the
     * screen unchanged.
     */
    private void barcodeScannerFired(String contents){
        ResponseInventoryHeadList filteredList = new ResponseInventoryHeadList();
        filteredList.inventoryHeadList = new ArrayList<>();
        if (mDocumentHeadsList == null)
            return;
        for (ResponseInventoryHead documentHead : mDocumentHeadsList.inventoryHeadList) {
            if ((documentHead.document_wms_head != null && documentHead.document_wms_head.toLowerCase().contains(contents.toLowerCase()))
                    || (documentHead.erp_head_number != null && documentHead.erp_head_number.toLowerCase().contains(contents.toLowerCase()))
                    || (documentHead.location_name != null && documentHead.location_name.toLowerCase().contains(contents.toLowerCase()))
                    || (documentHead.location_barcode != null && documentHead.location_barcode.toLowerCase().contains(contents.toLowerCase()))
                    || (documentHead.insertWorkerName != null && documentHead.insertWorkerName.toLowerCase().contains(contents.toLowerCase()))) {

                filteredList.inventoryHeadList.add(documentHead);
            }
        }

        // In case of only one result - open it automatically
        if (filteredList.inventoryHeadList.size() == 1) {
            onHeadClick(filteredList.inventoryHeadList.get(0));
            searchView.setQuery("", false);
        } else if (filteredList.inventoryHeadList.size() > 1) {
            InventoryRecyclerAdapter mAdapter = new InventoryRecyclerAdapter(activity, filteredList);
            mAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
            rvDocuments.setAdapter(mAdapter);
            tvEmptyListNotification.setVisibility(filteredList.inventoryHeadList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }




    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();    // Goes back to activity (or Intent) that called this Activity
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and removed in onPause, so only the visible activity receives
        // scans; the list is also reloaded each time, showing changes made in screens opened from
        // here.
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);
        requestDocumentHeads();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    // Defines event listeners
    private void createEvents(){

        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));

        mOnItemClickListener = new InventoryRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(ResponseInventoryHead documentHead) {
                onHeadClick(documentHead);
            }

            @Override
            public void onItemOverview(ResponseInventoryHead documentHead) {
                onHeadOverviewClick(documentHead);
            }
        };

        // Deleting asks for confirmation first; see onHeadDelete.
        mOnItemDeleteListener = this::onHeadDelete;

        // Pulling down calls onRefresh, which reloads from the server.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
    }

    /**
     * Runs the lock query on a one-thread executor and waits for it with get while a wait message
     * shows. If another user holds the head and their lock setting is not 0, UserLockSetting is
     * shown and opens the statistics screen only when the user continues; the other callback does
     * nothing. Otherwise, including when the query gives no result, the statistics screen opens
     * directly.
     */
    public void onHeadClick(ResponseInventoryHead inventoryHead) {
        // First request whether the inventory is locked by another user
        ExecutorService executorLockService = Executors.newFixedThreadPool(1);
        Future<ResponseWorker> lockServiceCall = executorLockService.submit(() -> {
            Response<ResponseWorker> result = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity).getUserLockSettingForInventory(String.valueOf(inventoryHead.id)).execute();
            // An error response or a missing body both yield null, which lets the head open
            // without a lock dialog.
            return result.body() != null && !CommonFunctions.requestIsErrorJson(activity, result) ? result.body() : null;
        });
        // shutdown accepts no new tasks but lets the submitted one finish, so the pool's thread
        // ends after this call.
        executorLockService.shutdown();

        try {

            CommonFunctions.ShowFutureExecutionWaitMessage(lockServiceCall, this.activity);
            // Waits for the lock query; an exception thrown by the request arrives wrapped in
            // ExecutionException below.
            workerData = lockServiceCall.get();
            int currentWorkerId = Session.getWorker(getApplicationContext()).getId_user();
            // With lock owner id 7, lock setting 1 and current worker 3 the dialog shows; with
            // owner 3, or setting 0, the head opens directly.
            if (workerData != null && workerData.getId_user() != currentWorkerId && workerData.getUser_lock_setting() != 0) {

                userLockSetting = new UserLockSetting(workerData, this, (locationContinue) -> {
                    Intent intent = new Intent(getApplicationContext(), InventoryDocumentsStatisticsActivity.class);
                    intent.putExtra("INVENTORY_LOCATION", inventoryHead);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }, () -> {});
                userLockSetting.show();
            }
            else {
                Intent intent = new Intent(getApplicationContext(), InventoryDocumentsStatisticsActivity.class);
                intent.putExtra("INVENTORY_LOCATION", inventoryHead);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }

        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        }
    }

    public void onHeadOverviewClick(ResponseInventoryHead documentHead){

        Intent intent = new Intent(getApplicationContext(), InventoryOverviewPositionsActivity.class);
        intent.putExtra("INVENTORY_LOCATION", documentHead);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out );
    }

    private void onHeadDelete(final ResponseInventoryHead responseDocumentHead){

        // The WMS document number is inserted into the confirmation text; only OK sends the delete
        // to the server.
        new AlertDialog.Builder(this).setMessage(String.format(getString(R.string.delete_document_message), responseDocumentHead.document_wms_head))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> requestDeleteDocumentHead(responseDocumentHead)).show();
    }

    /**
     * Builds a new adapter over the whole cached list, creating an empty list when none has
     * loaded, so any search filter is dropped and the empty note shows for zero heads.
     */
    private void refreshDocumentHeadList(){

        if (mDocumentHeadsList == null) {
            mDocumentHeadsList = new ResponseInventoryHeadList();
            mDocumentHeadsList.inventoryHeadList = new ArrayList<>();
        }

        InventoryRecyclerAdapter mAdapter = new InventoryRecyclerAdapter(this, mDocumentHeadsList);
        mAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
        rvDocuments.setAdapter(mAdapter);
        tvEmptyListNotification.setVisibility(mDocumentHeadsList.inventoryHeadList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /// Request data to server

    public void requestDocumentHeads() {

        // Asks for the heads of the logged-in worker; Retrofit delivers the callback on the main
        // thread, so views can be updated directly.
        WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this).getInventoryHeads(Session.getWorker(getApplicationContext()).getId_user())
                .enqueue(new Callback<ResponseInventoryHeadList>() {
                    @Override
                    public void onResponse(Call<ResponseInventoryHeadList> call, Response<ResponseInventoryHeadList> response) {

                        // The refresh spinner stops on every outcome: success, error body or
                        // failure.
                        swipeRefreshLayout.setRefreshing(false);
                        // An error response or empty body keeps the previous list on screen.
                        if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {

                            mDocumentHeadsList = response.body();
                            refreshDocumentHeadList();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseInventoryHeadList> call, Throwable t) {

                        swipeRefreshLayout.setRefreshing(false);
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    public void requestDeleteDocumentHead(final ResponseInventoryHead responseinventoryHead){

        // The delete is keyed by the head id together with its ERP setting id.
        WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this)
                .deleteInventoryHead(responseinventoryHead.id, responseinventoryHead.document_erp_setting_id)
                .enqueue(new Callback<ResponseBoolean>() {
                    @Override
                    public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {

                        // An error response also triggers a reload, so the screen shows the
                        // server's current list either way.
                        if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {

                            // Show animation and reload RecyclerView
                            InventoryRecyclerAdapter adapter = (InventoryRecyclerAdapter) rvDocuments.getAdapter();
                            // Looks the head up in the adapter now shown, which may be a filtered
                            // one; -1 means it is not on screen.
                            int pos = adapter.findHeadIndex(responseinventoryHead);
                            if (pos != -1) {
                                // The row flashes yellow and the reload waits 250 ms so the
                                // animation is seen before the adapter is replaced.
                                CommonFunctions.animateView(rvDocuments.getContext(), rvDocuments.getLayoutManager().findViewByPosition(pos), R.color.default_yellow);
                                new Handler().postDelayed(() -> InventoryDocumentsActivity.this.requestDocumentHeads(), 250);
                            } else {
                                requestDocumentHeads();
                            }
                        }
                        else
                            requestDocumentHeads();
                    }

                    @Override
                    public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                        // A transport failure only reports the error; the list is not reloaded.
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    @Override
    public void onRefresh() {

        // Same reload as onResume; its response callback stops the spinner.
        requestDocumentHeads();
    }
}
