/*
 * Lists the order documents for one worker menu and lets the user search, scan, open, delete and
 * add documents, reloading the list from the REST service. requestDocumentHeads stores the server
 * list in mPickingDocumentList, and refreshPickingDocumentist binds it to a new
 * OrderRecyclerAdapter wired with the click and delete listeners built in createEvents. Typed
 * searches and scanner input filter that same stored list the same way. A single match is opened
 * through onHeadClick, which first asks the server for the document's user lock. Several matches
 * replace the adapter with the filtered list. mWorkerMenu, read from the launching intent in
 * onCreate, supplies the menu id for the list and add-info requests and for the history-only
 * preference key.
 */
package si.garleno.moboswms.documents.order;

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
import retrofit2.Response;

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
import si.garleno.moboswms.adapters.OrderRecyclerAdapter;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponsePickingDocumentList;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.WorkerMenu;

/**
 * Implements OnRefreshListener so the pull-to-refresh gesture registered in createEvents arrives
 * in onRefresh.
 */
public class OrderDocumentsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kept as a Context for anonymous callbacks and lambdas, where this would refer to the inner
     * object instead of the activity.
     */
    Activity activity;
    SearchView searchView;
    MenuItem searchMenuItem;
    WorkerMenu mWorkerMenu;
    /**
     * Last list received from the server; null until the first successful load. Search and scan
     * filters read from this, not from the adapter, so a filtered view never narrows later
     * searches.
     */
    ResponsePickingDocumentList mPickingDocumentList;
    /**
     * Overwritten by every onHeadClick with the lock data for the tapped document; becomes null
     * when the lock request returns no usable body.
     */
    ResponseWorker workerData = new ResponseWorker();
    UserLockSetting userLockSetting;

    @BindView(R.id.fab_order_documents)
    FloatingActionMenu fab;
    @BindView(R.id.content_order_documents_rv_documents)
    RecyclerView rvDocuments;
    @BindView(R.id.content_order_documents_empty_listview_note)
    TextView tvEmptyListNotification;
    @BindView(R.id.content_order_documents_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created once in createEvents and handed to every adapter built here, so filtered and full
     * lists react to taps and deletes the same way.
     */
    private OrderRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private OrderRecyclerAdapter.OnItemDeleteListener mOnItemDeleteListener;

    // Pda Scanner dispatch vars
    public String scanBuffer = ""; // Pda barcode scanner device

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only when the global scan hook is on, key events are treated as scanner input rather
        // than passed straight to views.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    // Keys with no printable character, such as Shift, return 0 and are not added
                    // to the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer += "" + (char) event.getUnicodeChar(event.getMetaState());
                    }
                } else {
                    // Swallows the Enter press while a code is being collected so the focused view
                    // does not act on it; an Enter with an empty buffer reaches the views as
                    // usual.
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // The scan is handled on Enter release, e.g. keys A, 1, Enter give
                // barcodeScannerFired("A1"), then the buffer is emptied.
                if (!scanBuffer.isEmpty()) {
                    barcodeScannerFired(scanBuffer);
                    scanBuffer = "";
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String defaultLocale;
        // The user's language choice, falling back to the device language when the preference was
        // never set.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(newBase); //default shared preferences
        defaultLocale = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());

        // The value "default" also means the device language, so it is replaced before building
        // the Locale.
        defaultLocale = (defaultLocale != null && !defaultLocale.isEmpty() && defaultLocale.equals("default")) ? Locale.getDefault().getLanguage() : defaultLocale;
        // Wrapping the base context makes resources for this screen load in the chosen language.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(defaultLocale)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_documents);

        ButterKnife.bind(this);
        this.activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The worker menu is also stored in Session so other screens can read it; later
            // requests here read its id, so this extra is expected on launch.
            mWorkerMenu = extras.getParcelable("WORKER_MENU");
            Session.setMenu(mWorkerMenu, getApplicationContext());
        }

        Toolbar toolbar = findViewById(R.id.activity_order_documents_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs after ButterKnife.bind, because it configures the bound views.
        createEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_documents, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // searchView is only available after this menu is inflated; barcodeScannerFired also uses
        // it.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                scanBuffer = "";

                ResponsePickingDocumentList rpd = new ResponsePickingDocumentList();
                rpd.responsePickingDocumentList = new ArrayList<>();

                // An empty submit resets the screen to the full stored list.
                if (query == null || query.equals("")) {
                    refreshPickingDocumentist();
                } else {
                    // Matches case-insensitively on substrings of ten text fields, skipping null
                    // fields; e.g. query "ab" matches a customer_name "ABC d.o.o.".
                    for (ResponsePickingDocument pk : mPickingDocumentList != null ? mPickingDocumentList.responsePickingDocumentList : new ArrayList<ResponsePickingDocument>()) {
                        if ((pk.customer_name != null && pk.customer_name.toLowerCase().contains(query.toLowerCase())) ||
                                (pk.erp_head != null && pk.erp_head.toLowerCase().contains(query.toLowerCase())) ||
                                (pk.wms_head_number != null && pk.wms_head_number.toLowerCase().contains(query.toLowerCase())) ||
                                (pk.location_to != null && pk.location_to.name != null && pk.location_to.name.toLowerCase().contains(query.toLowerCase())) ||
                                (pk.location_from != null && pk.location_from.name != null && pk.location_from.name.toLowerCase().contains(query.toLowerCase())) ||
                                (pk.predetermined_document_erp_head != null && pk.predetermined_document_erp_head.toLowerCase().contains(query.toLowerCase())) ||
                                (pk.note != null && pk.note.toLowerCase().contains(query.toLowerCase())) ||
                                (pk.internal_note != null && pk.internal_note.toLowerCase().contains(query.toLowerCase())) ||
                                (pk.custom_field_1 != null && pk.custom_field_1.toLowerCase().contains(query.toLowerCase())) ||
                                (pk.custom_field_2 != null && pk.custom_field_2.toLowerCase().contains(query.toLowerCase()))) {
                            rpd.responsePickingDocumentList.add(pk);
                        }
                    }

                    // Exactly one match opens the document directly and clears the query; zero
                    // matches leave the current list unchanged.
                    if (rpd.responsePickingDocumentList.size() == 1) {
                        onHeadClick(rpd.responsePickingDocumentList.get(0));
                        searchView.setQuery("", false);
                    } else if (rpd.responsePickingDocumentList.size() > 1) {
                        OrderRecyclerAdapter orderRecyclerAdapter = new OrderRecyclerAdapter(activity, rpd);
                        orderRecyclerAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
                        rvDocuments.setAdapter(orderRecyclerAdapter);
                        tvEmptyListNotification.setVisibility(rpd.responsePickingDocumentList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }

                // Clearing focus hides the keyboard; returning false lets the SearchView also
                // apply its default submit handling.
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.action_position_show_history_only);

        if (mi != null) {
            mi.setVisible(true);
            // The history-only flag is stored per worker menu, e.g. menu id 12 uses the key
            // "show_position_history_only_12".
            mi.setChecked(CommonFunctions.getBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu())));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_delete_all_empty) {
            new AlertDialog.Builder(OrderDocumentsActivity.this)
                    .setMessage(getString(R.string.delete_all_empty_documents_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, (dialog, whichButton) -> {
                        // Nothing has been loaded yet, so there is nothing to scan for empty
                        // documents.
                        if (mPickingDocumentList == null)
                            return;

                        Date now = Calendar.getInstance().getTime();
                        for (ResponsePickingDocument pk : mPickingDocumentList.responsePickingDocumentList) {
                            if (pk.insert_date != null) {

                                // insert_date is treated as epoch milliseconds.
                                Date docInsertDate = new Date(pk.insert_date);
                                // Despite its name this is the insert time plus 5 minutes, i.e.
                                // 300000 ms.
                                Date nowMinus5Min = new Date(docInsertDate.getTime() + (5 * 60000)); // 5min * 60seconds * 1000 miliseconds

                                // Deletes only documents without positions whose insert time plus
                                // 5 minutes is already past, e.g. inserted at 1000000 ms gives
                                // 1300000 ms, so at 1400000 ms it is deleted and at 1200000 ms it
                                // is kept. Each match sends its own delete request, and each
                                // response reloads the list.
                                if (pk.has_positions == 0 && nowMinus5Min.compareTo(now) < 0)
                                    requestDeletePickingDocument(pk);
                            }
                        }
                    })
                    .show();

        } else if (id == R.id.action_info) {
            // Builds three rows: document type title with its type id, logged-in user with user
            // id, and app version, then shows them in the shared information screen.
            InfoElementList informationList = new InfoElementList();
            informationList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_document_name))
                    .setInfoValue(mWorkerMenu.getTitle())
                    .setInfoNote(String.valueOf(mWorkerMenu.getId_document_type())));

            informationList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));

            informationList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_version))
                    .setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));

            CommonFunctions.showInformationScreen(activity, informationList);
        } else if (id == R.id.action_default_location_assignment) {
            startActivity(new Intent(getApplicationContext(), DefaultLocationAssignment.class));
        } else if (id == R.id.action_position_show_history_only) {

            // Toggles the per-menu flag read in onPrepareOptionsMenu and updates the checkmark
            // immediately.
            boolean isChecked = CommonFunctions.getBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu()));
            CommonFunctions.setBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu()), !isChecked);
            item.setChecked(!isChecked);
        }

        return super.onOptionsItemSelected(item);
    }


    private void barcodeScannerFired(String scanCode) {

        final String prefix_order = "**ORDER**";

        // Codes carrying the order prefix are reduced to the part after it, e.g. "**ORDER**12345"
        // becomes "12345"; other codes are kept whole.
        if (scanCode.startsWith(prefix_order)) {
            scanCode = scanCode.substring(prefix_order.length());
        }

        ResponsePickingDocumentList rpd = new ResponsePickingDocumentList();
        rpd.responsePickingDocumentList = new ArrayList<>();

        // The code then passes through two CommonFunctions parsers in turn, and the second one's
        // output is the search term.
        String searchFromResult = CommonFunctions.parseSiemensHealthcareDiagnostic(scanCode, activity);

        searchFromResult = CommonFunctions.parseNutrisslimCustomCode(searchFromResult);

        // Uses the same ten-field, case-insensitive substring match as a typed search; with no
        // list loaded nothing matches.
        if (mPickingDocumentList != null && mPickingDocumentList.responsePickingDocumentList != null) {
            for (ResponsePickingDocument pk : mPickingDocumentList.responsePickingDocumentList) {
                if ((pk.customer_name != null && pk.customer_name.toLowerCase().contains(searchFromResult.toLowerCase())) ||
                        (pk.erp_head != null && pk.erp_head.toLowerCase().contains(searchFromResult.toLowerCase())) ||
                        (pk.wms_head_number != null && pk.wms_head_number.toLowerCase().contains(searchFromResult.toLowerCase())) ||
                        (pk.location_to != null && pk.location_to.name != null && pk.location_to.name.toLowerCase().contains(searchFromResult.toLowerCase())) ||
                        (pk.location_from != null && pk.location_from.name != null && pk.location_from.name.toLowerCase().contains(searchFromResult.toLowerCase())) ||
                        (pk.predetermined_document_erp_head != null && pk.predetermined_document_erp_head.toLowerCase().contains(searchFromResult.toLowerCase())) ||
                        (pk.note != null && pk.note.toLowerCase().contains(searchFromResult.toLowerCase())) ||
                        (pk.internal_note != null && pk.internal_note.toLowerCase().contains(searchFromResult.toLowerCase())) ||
                        (pk.custom_field_1 != null && pk.custom_field_1.toLowerCase().contains(searchFromResult.toLowerCase())) ||
                        (pk.custom_field_2 != null && pk.custom_field_2.toLowerCase().contains(searchFromResult.toLowerCase()))) {
                    rpd.responsePickingDocumentList.add(pk);
                }
            }
        }

        // One match opens the document as with a typed search; several replace the list with the
        // filtered adapter; none leaves the screen unchanged.
        if (rpd.responsePickingDocumentList.size() == 1) {
            onHeadClick(rpd.responsePickingDocumentList.get(0));
            searchView.setQuery("", false);
        } else if (rpd.responsePickingDocumentList.size() > 1) {
            OrderRecyclerAdapter orderRecyclerAdapter = new OrderRecyclerAdapter(activity, rpd);
            orderRecyclerAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
            rvDocuments.setAdapter(orderRecyclerAdapter);
            tvEmptyListNotification.setVisibility(rpd.responsePickingDocumentList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-registered on each resume so scans go to this screen while it is in front.
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);   //Define the method to call when barcode scanner was fired

        // Reloading on every resume refreshes the list after returning from the positions or
        // add-info screens.
        requestDocumentHeads();
    }

    private void createEvents() {

        // Scroll position and the adapter both depend on this layout manager, which must be set
        // before any adapter is attached.
        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));
        fab.setOnMenuButtonClickListener(view -> {
            // Guards the floating button against a quick second tap starting two add-info
            // requests.
            ClickUtils.preventTwoClick(view);
            onFabClicked();
        });

        mOnItemClickListener = new OrderRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClicked(ResponsePickingDocument pickingDocument, int recyclerPosition) {
                // Remembering the tapped row lets refreshPickingDocumentist scroll back to it when
                // onResume reloads the list.
                jumpToPosition = recyclerPosition;
                onHeadClick(pickingDocument);
            }

            @Override
            public void onItemOverview(ResponsePickingDocument pickingDocument) {

            }
        };

        // Row delete buttons ask for confirmation before any request is sent.
        mOnItemDeleteListener = this::onHeadDelete;

        swipeRefreshLayout.setOnRefreshListener(this);  // Pull to refresh
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
    }

    private void onFabClicked() {
        requestDocumentAddInfo();
    }

    public void onHeadClick(ResponsePickingDocument pickingDocument) {

        // The lock query runs on a one-thread executor; shutdown lets that thread end once the
        // single task finishes.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseWorker> future = executor.submit(() -> {
            // execute() is a synchronous Retrofit call, which is why it runs inside the executor
            // task.
            Response<ResponseWorker> userLoginResponse = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity)
                    .getUserLockSetting(String.valueOf(pickingDocument.id))
                    .execute();
            // An error body or JSON error yields null, which the code below treats as no lock.
            if (userLoginResponse.body() != null && !CommonFunctions.requestIsErrorJson(activity, userLoginResponse)) {
                return userLoginResponse.body();
            } else {
                return null;
            }
        });
        executor.shutdown();

        try {
            // Shows a wait message tied to the future, then future.get() blocks until the lock
            // answer arrives.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            workerData = future.get();
            int idUserAuth = Session.getWorker(getApplicationContext()).getId_user();
            // Only a nonzero lock owned by a different user than the logged-in one triggers the
            // lock dialog; null data, no lock, or the user's own lock open the document directly.
            if (workerData != null && workerData.getId_user() != idUserAuth && workerData.getUser_lock_setting() != 0) { // Document has lock set by user != sessionUser
                // The first callback opens the positions screen once the dialog allows it; the
                // second does nothing, so cancelling stays on this list.
                userLockSetting = new UserLockSetting(workerData, this, (res) -> {

                    Intent intent = new Intent(getApplicationContext(), OrderDocumentPositionsActivity.class);
                    intent.putExtra("PICKING_DOCUMENT", pickingDocument);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }, () -> {
                });
                userLockSetting.show();
            } else {  // Document has no lock set or current user is set to document lock
                Intent intent = new Intent(getApplicationContext(), OrderDocumentPositionsActivity.class);
                intent.putExtra("PICKING_DOCUMENT", pickingDocument);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        } catch (ExecutionException | InterruptedException e) {
            // A failed or interrupted lock request shows the error and does not open the document.
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    private void onHeadDelete(ResponsePickingDocument pickingDocument) {
        // The confirmation message embeds the document's erp_head.
        new AlertDialog.Builder(OrderDocumentsActivity.this)
                .setMessage(String.format(getString(R.string.delete_document_message), pickingDocument.erp_head))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, whichButton) -> requestDeletePickingDocument(pickingDocument))
                .show();
    }

    /**
     * Adapter index to scroll to after the next list rebuild; 0 means the top.
     */
    private int jumpToPosition = 0;

    private void refreshPickingDocumentist() {

        // Replaces a missing list with an empty one so the adapter and empty-note logic below
        // never see null.
        if (mPickingDocumentList == null) {
            mPickingDocumentList = new ResponsePickingDocumentList();
            mPickingDocumentList.responsePickingDocumentList = new ArrayList<>();
        }

        // A new adapter is attached on each refresh, which also replaces any filtered list from a
        // search or scan.
        OrderRecyclerAdapter orderRecyclerAdapter = new OrderRecyclerAdapter(this, mPickingDocumentList);
        orderRecyclerAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
        rvDocuments.setAdapter(orderRecyclerAdapter);
        tvEmptyListNotification.setVisibility(mPickingDocumentList.responsePickingDocumentList.isEmpty() ? View.VISIBLE : View.GONE);

        // Jump back to the last clicked item, limited to the last item of the list
        if (jumpToPosition > mPickingDocumentList.responsePickingDocumentList.size() - 1)
            jumpToPosition = mPickingDocumentList.responsePickingDocumentList.size() - 1;

        // With three documents and a saved position 5, the clamp above gives 2, so the last row is
        // shown.
        rvDocuments.scrollToPosition(jumpToPosition);
        // Reset so a later refresh that did not follow a tap starts at the top.
        jumpToPosition = 0;
    }

    private void callDocumentAddInfoActivity(ResponseDocumentAddInfo addInfo) {
        Intent intent = new Intent(this, DocumentAddInfoActivity.class);
        intent.putExtra("DOCUMENT_ADD_INFO", addInfo);
        intent.putExtra("SOURCE_ACTIVITY", "ORDER_DOCUMENTS");
        startActivity(intent);
    }

    /**
     * REST
     */
    public void requestDocumentHeads() {

        RestInterface restInf = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        // Loads documents for the logged-in user and current worker menu; mWorkerMenu must already
        // be set.
        Call<ResponsePickingDocumentList> orderDocumentListCall = restInf.getOrderDocumentList(Session.getWorker(getApplicationContext()).getId_user(),
                mWorkerMenu.getId_worker_menu(),
                null);

        orderDocumentListCall.enqueue(new Callback<ResponsePickingDocumentList>() {
            @Override
            public void onResponse(Call<ResponsePickingDocumentList> call, Response<ResponsePickingDocumentList> response) {

                // The spinner is stopped on both success and failure so a pull-to-refresh never
                // stays spinning.
                swipeRefreshLayout.setRefreshing(false);
                // Only a valid body replaces the stored list; on an error response the previous
                // list and adapter stay.
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    mPickingDocumentList = response.body();
                    refreshPickingDocumentist();
                }
            }

            @Override
            public void onFailure(Call<ResponsePickingDocumentList> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestDocumentAddInfo() {

        RestInterface restInf = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseDocumentAddInfo> documentAddInfo = restInf.getDocumentAddInfo(Session.getWorker(getApplicationContext()).getId_user(),
                mWorkerMenu.getId_worker_menu());

        documentAddInfo.enqueue(new Callback<ResponseDocumentAddInfo>() {
            @Override
            public void onResponse(Call<ResponseDocumentAddInfo> call, Response<ResponseDocumentAddInfo> response) {

                // Opens the add-info screen only when the server returns a valid body; the source
                // tag "ORDER_DOCUMENTS" tells that screen where it was started from.
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    callDocumentAddInfoActivity(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentAddInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestDeletePickingDocument(ResponsePickingDocument pickingDocument) {

        RestInterface restInf = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        // Deletion is keyed by the document id and its ERP setting id.
        Call<ResponseBoolean> deletePickingDocument = restInf.deletePickingHead(pickingDocument.id, pickingDocument.document_erp_setting_id);

        deletePickingDocument.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {

                // After a valid response the deleted row is looked up in the adapter currently
                // shown; any outcome other than a network failure ends in a list reload.
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    int selectedPickingDocumentIndex = ((OrderRecyclerAdapter) rvDocuments.getAdapter()).findHeadIndex(pickingDocument);

                    if (selectedPickingDocumentIndex != -1) {
                        // The row view is looked up by adapter index and flashed yellow to mark
                        // the deletion.
                        View v = rvDocuments.getLayoutManager().findViewByPosition(selectedPickingDocumentIndex);
                        CommonFunctions.animateView(rvDocuments.getContext(), v, R.color.default_yellow);

                        // Delaying the reload by 250 ms lets the flash be seen before the adapter
                        // is replaced.
                        new Handler().postDelayed(() -> requestDocumentHeads(), 250);
                    } else
                        requestDocumentHeads();
                } else
                    requestDocumentHeads();
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                // On a network failure only the error is shown; the list is not reloaded.
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the full list from the server.
        requestDocumentHeads();
    }
}
