/*
 * Shows the document heads that the server returns for one worker menu, and opens one of them from
 * a tap, a search or a barcode scan. The list is fetched asynchronously with Retrofit on every
 * resume, on swipe refresh and after each delete, and it is kept in mDocumentHeadsList. Search
 * submits and scans filter that list into a temporary list without replacing it. A single match
 * opens the document directly: active heads go to the positions screen after a blocking user-lock
 * check, and closed heads go to the overview. Several matches replace the adapter with the
 * filtered rows. The floating button fetches add-info and forwards it, together with the
 * production extras read in onCreate, to DocumentAddInfoActivity.
 */
package si.garleno.moboswms.documents.receive;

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
import si.garleno.moboswms.adapters.DocumentsRecyclerAdapter;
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
 * Implementing OnRefreshListener lets the swipe layout call onRefresh, which reloads the list from
 * the server.
 */
public class ReceiveDocumentsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.fab_receive_documents)
    FloatingActionMenu fab;
    @BindView(R.id.content_receive_documents_rv_documents)
    RecyclerView rvDocuments;
    @BindView(R.id.content_receive_documents_empty_listview_note)
    TextView tvEmptyListNotification;
    @BindView(R.id.content_receive_documents_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Taken from the WORKER_MENU extra and read without a null check by the requests, the info
     * screen and the preference keys, so the activity expects that extra to be present.
     */
    WorkerMenu mWorkerMenu;
    /**
     * Last list returned by the server. Filtering builds separate lists and never writes here, so
     * an empty search can rebuild the full list from this field.
     */
    ResponseDocumentHeadList mDocumentHeadsList;
    UserLockSetting userLockSetting;

    SearchView searchView;
    MenuItem searchMenuItem;
    ResponseWorker workerData = new ResponseWorker();
    /**
     * Collects the characters of hardware key events until Enter arrives. It is cleared after each
     * scan fires and on every search submit.
     */
    public String scanBuffer = "";
    /**
     * Defaults to -1 when the intent has no PRODUCTION_TYPE extra. It is only forwarded to the
     * add-info screen.
     */
    int productionType;
    Activity activity;
    /**
     * Adapter position of the last tapped row. The next refresh scrolls back to it after the
     * reload that onResume triggers, then resets it to 0.
     */
    private int jumpToPosition = 0;

    /**
     * Turns key input into scans when IFC.scanDispatchHookEnabled is set. For example, the keys A,
     * B, 1 and Enter build "AB1", and the Enter release calls barcodeScannerFired("AB1"). The
     * Enter press is also consumed while the buffer is non-empty, so the focused view never sees
     * either half of that Enter. An Enter with an empty buffer reaches super as usual.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                } else if (event.getUnicodeChar(event.getMetaState()) != 0) {
                    scanBuffer += String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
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
     * Wraps the base context with a locale read from the preferences before super is called, so
     * every resource this activity loads uses that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(newBase);
        // When the preference is unset, the device language is used.
        String lang = sp.getString("pref_header_language", Locale.getDefault().getLanguage());

        // The stored value "default" also maps to the device language. Any other non-null value is
        // used as a language code as it stands.
        if (lang != null && !lang.isEmpty() && lang.equals("default")) {
            lang = Locale.getDefault().getLanguage();
        }

        Locale locale = new Locale(lang);
        Context context = ContextWrapper.wrap(newBase, locale);

        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_documents);
        ButterKnife.bind(this);
        activity = this;

        Bundle extras = getIntent().getExtras();

        //IZDELAVA
        if (extras != null) {
            // Also stored in Session, so other code can read the current menu through it.
            mWorkerMenu = extras.getParcelable("WORKER_MENU");
            Session.setMenu(mWorkerMenu, getApplicationContext());
            productionType = extras.getInt("PRODUCTION_TYPE", -1);
            // getInt returns 0 when this extra is absent.
            isProductionDocument = extras.getInt("IS_PRODUCTION_DOCUMENT");
            // Only assigned when the extra exists; otherwise the field stays null and null is what
            // gets forwarded later.
            if (extras.getParcelable("PRODUCTION_DOCUMENT_HEAD") != null) {
                productionDocumentHead = extras.getParcelable("PRODUCTION_DOCUMENT_HEAD");
            }
            excessAmount = extras.getInt("PRODUCTION_DOCUMENT_EXCESS_AMOUNT", -1);
        }

        Toolbar toolbar = findViewById(R.id.activity_receive_documents_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must run after ButterKnife.bind, because it configures the bound views.
        createEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_documents, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // searchView is only set here, and barcodeScannerFired calls setQuery on it, so scans
        // depend on the options menu having been created.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Drops whatever dispatchKeyEvent has buffered, so those characters are not
                // prepended to the next scan.
                scanBuffer = "";

                ResponseDocumentHeadList tmpList = new ResponseDocumentHeadList();
                tmpList.documentHeadList = new ArrayList<>();

                // An empty query rebuilds the adapter from the full stored list, undoing an
                // earlier filter.
                if (query == null || query.equals("")) {
                    refreshDocumentHeadList();
                } else {

                    // Case-insensitive substring match over eleven text fields, skipping the null
                    // ones. For example, the query "rec" matches a head whose erp_head_number is
                    // "REC-001". When nothing is loaded yet, the loop runs over an empty list.
                    for (ResponseDocumentHead dh : mDocumentHeadsList != null ? mDocumentHeadsList.documentHeadList : new ArrayList<ResponseDocumentHead>()) {
                        if (dh.customer_name != null && dh.customer_name.toLowerCase().contains(query.toLowerCase())
                                || dh.erp_head_number != null && dh.erp_head_number.toLowerCase().contains(query.toLowerCase())
                                || dh.pickingErpHead != null && dh.pickingErpHead.toLowerCase().contains(query.toLowerCase())
                                || dh.document_wms_head != null && dh.document_wms_head.toLowerCase().contains(query.toLowerCase())
                                || dh.location_to_name != null && dh.location_to_name.toLowerCase().contains(query.toLowerCase())
                                || dh.location_from_name != null && dh.location_from_name.toLowerCase().contains(query.toLowerCase())
                                || dh.pickingPredeterminedErpHead != null && dh.pickingPredeterminedErpHead.toLowerCase().contains(query.toLowerCase())
                                || dh.note != null && dh.note.toLowerCase().contains(query.toLowerCase())
                                || dh.internal_note != null && dh.internal_note.toLowerCase().contains(query.toLowerCase())
                                || dh.custom_field_1 != null && dh.custom_field_1.toLowerCase().contains(query.toLowerCase())
                                || dh.custom_field_2 != null && dh.custom_field_2.toLowerCase().contains(query.toLowerCase())){
                            tmpList.documentHeadList.add(dh);
                        }
                    }

                    // Exactly one match opens the document. A status other than active or closed
                    // opens nothing, but the query is still cleared. With zero matches the shown
                    // list stays as it was.
                    if (tmpList.documentHeadList.size() == 1) {
                        if (tmpList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                            onHeadClick(tmpList.documentHeadList.get(0));
                        } else if (tmpList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                            onHeadOverviewClick(tmpList.documentHeadList.get(0));
                        }
                        searchView.setQuery("", false);
                    } else if (tmpList.documentHeadList.size() > 1) {
                        // Several matches replace the adapter with the filtered rows, using the
                        // same listeners as the full list.
                        DocumentsRecyclerAdapter documentsRecyclerAdapter = new DocumentsRecyclerAdapter(activity, tmpList);
                        documentsRecyclerAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
                        rvDocuments.setAdapter(documentsRecyclerAdapter);
                        tvEmptyListNotification.setVisibility(tmpList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }

                searchView.clearFocus();
                // Returning false leaves the SearchView's default submit handling in place.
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
        // The check state is stored per worker menu, under a key such as
        // "show_position_history_only_12" for menu id 12.
        MenuItem item = menu.findItem(R.id.action_position_show_history_only);

        if (item != null) {
            item.setVisible(true);
            item.setChecked(CommonFunctions.getBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu())));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // After confirmation, deletes every loaded head that has no positions and was inserted
        // more than five minutes ago. Each head gets its own request, and each request reloads the
        // list when it answers.
        if (id == R.id.action_delete_all_empty) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.delete_all_empty_documents_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, (d, w) -> {
                        // Nothing has been loaded yet, so there is nothing to delete.
                        if (mDocumentHeadsList == null)
                            return;
                        Date currentDt = Calendar.getInstance().getTime();

                        for (ResponseDocumentHead dh : mDocumentHeadsList.documentHeadList) {
                            if (dh.insertDt != null) {
                                // insertDt plus 300000 ms, which is five minutes. With insertDt
                                // 10:00, the limit is 10:05: at 10:04 the head is kept, and at
                                // 10:06 it is deleted.
                                Date oldDt = new Date(dh.insertDt.getTime() + 300000L); // doseg 5 minut
                                // Heads without an insertDt, or that have positions, are never
                                // deleted here.
                                if (dh.has_positions == 0) {
                                    if (oldDt.compareTo(currentDt) < 0 ) {
                                        requestDeleteDocumentHead(dh);
                                    }
                                }
                            }
                        }
                    })
                    .show();
        }

        else if (id == R.id.action_info) {
            // Builds three rows for the info screen: the menu title with its document type, the
            // current user with its id, and the stored version.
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
        }

        else if (id == R.id.action_default_location_assignment) {
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            startActivity(intent);
        }

        else if (id == R.id.action_position_show_history_only) {
            // Flips the stored per-menu flag and keeps the menu check mark in step with the new
            // value.
            boolean current = CommonFunctions.getBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu()));
            CommonFunctions.setBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu()), !current);
            item.setChecked(!current);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called both by dispatchKeyEvent and by the BarcodeScanFlow listener. It normalises the scan,
     * then applies the same eleven-field match and the same one-or-many handling as a search
     * submit.
     */
    private void barcodeScannerFired(String scanContent) {
        String globalBarcode = scanContent;

        // The nine-character prefix "**ORDER**" is removed, so "**ORDER**12345" becomes "12345".
        if (globalBarcode.startsWith("**ORDER**")) {
            globalBarcode = globalBarcode.substring(9);
        }

        ResponseDocumentHeadList tmpList = new ResponseDocumentHeadList();
        tmpList.documentHeadList = new ArrayList<>();

        // The code is passed through two CommonFunctions helpers, in this order, before matching.
        globalBarcode = CommonFunctions.parseSiemensHealthcareDiagnostic(globalBarcode, activity);
        globalBarcode = CommonFunctions.parseNutrisslimCustomCode(globalBarcode);

        // Unlike the search path, this also guards against a loaded list whose inner list is null.
        if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
            for (ResponseDocumentHead dh : mDocumentHeadsList.documentHeadList) {
                if (dh.customer_name != null && dh.customer_name.toLowerCase().contains(globalBarcode.toLowerCase())
                        || dh.erp_head_number != null && dh.erp_head_number.toLowerCase().contains(globalBarcode.toLowerCase())
                        || dh.pickingErpHead != null && dh.pickingErpHead.toLowerCase().contains(globalBarcode.toLowerCase())
                        || dh.document_wms_head != null && dh.document_wms_head.toLowerCase().contains(globalBarcode.toLowerCase())
                        || dh.location_to_name != null && dh.location_to_name.toLowerCase().contains(globalBarcode.toLowerCase())
                        || dh.location_from_name != null && dh.location_from_name.toLowerCase().contains(globalBarcode.toLowerCase())
                        || dh.pickingPredeterminedErpHead != null && dh.pickingPredeterminedErpHead.toLowerCase().contains(globalBarcode.toLowerCase())
                        || dh.note != null && dh.note.toLowerCase().contains(globalBarcode.toLowerCase())
                        || dh.internal_note != null && dh.internal_note.toLowerCase().contains(globalBarcode.toLowerCase())
                        || dh.custom_field_1 != null && dh.custom_field_1.toLowerCase().contains(globalBarcode.toLowerCase())
                        || dh.custom_field_2 != null && dh.custom_field_2.toLowerCase().contains(globalBarcode.toLowerCase())) {
                    tmpList.documentHeadList.add(dh);
                }
            }
        }

        if (tmpList.documentHeadList.size() == 1) {
            if (tmpList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                onHeadClick(tmpList.documentHeadList.get(0));
            } else if (tmpList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                onHeadOverviewClick(tmpList.documentHeadList.get(0));
            }
            searchView.setQuery("", false);
        } else if (tmpList.documentHeadList.size() > 1) {
            DocumentsRecyclerAdapter documentsRecyclerAdapter = new DocumentsRecyclerAdapter(activity, tmpList);
            documentsRecyclerAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
            rvDocuments.setAdapter(documentsRecyclerAdapter);
            tvEmptyListNotification.setVisibility(tmpList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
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

        // Re-registers this activity as the barcode listener each time it returns to the
        // foreground.
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);

        // Reloading on every resume shows changes made on the screens this activity opens.
        requestDocumentHeads();
    }

    private void createEvents() {
        // Views are bound by this point, so the layout manager can be set here.
        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));

        fab.setOnMenuButtonClickListener(v -> {
            // ClickUtils.preventTwoClick is applied to the button first, to guard against a rapid
            // second tap.
            ClickUtils.preventTwoClick(v);
            onFabClicked();
        });

        // Row taps record the position for the scroll after the next refresh. Overview taps open
        // the document read-only.
        mOnItemClickListener = new DocumentsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(ResponseDocumentHead documentHead, int position) {
                jumpToPosition = position;
                onHeadClick(documentHead);
            }

            @Override
            public void onItemOverview(ResponseDocumentHead overviewDocumentHead) {
                onHeadOverviewClick(overviewDocumentHead);
            }
        };

        mOnItemDeleteListener = this::onHeadDelete;

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
    }

    private void onFabClicked() {
        requestDocumentAddInfo();
    }

    /**
     * Assigned in createEvents and handed to every adapter this activity builds.
     */
    private DocumentsRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Fetches the head's user-lock setting on a one-thread executor, shows a wait message, then
     * blocks on future.get. If another user holds the head and the lock setting is non-zero, a
     * UserLockSetting dialog opens the positions screen only on confirmation; its second callback
     * does nothing. A null body or an error reply makes the future return null, and the positions
     * screen then opens directly.
     */
    public void onHeadClick(ResponseDocumentHead documentHead) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseWorker> future = executorService.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity);
            Call<ResponseWorker> call = service.getUserLockSetting(String.valueOf(documentHead.id));
            Response<ResponseWorker> response = call.execute();

            if (response.body() == null || CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }

            return response.body();
        });
        // shutdown lets the submitted task finish and then frees the pool's thread. No further
        // tasks can be submitted.
        executorService.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);

            // Blocks the calling thread until the request finishes or throws.
            workerData = future.get();

            int userId = Session.getWorker(getApplicationContext()).getId_user();
            // For example, with the current user 5 and a reply for user 9 with lock setting 1, the
            // dialog is shown. With a reply for user 5, or lock setting 0, the screen opens at
            // once.
            if (workerData != null && workerData.getId_user() != userId && workerData.getUser_lock_setting() != 0) {
                userLockSetting = new UserLockSetting(workerData, this, currentWorker -> {
                    Intent intent = new Intent(getApplicationContext(), ReceiveDocumentPositionsActivity.class);
                    intent.putExtra("DOCUMENT_HEAD", documentHead);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }, () -> {});

                userLockSetting.show();
            } else {
                Intent intent = new Intent(getApplicationContext(), ReceiveDocumentPositionsActivity.class);
                intent.putExtra("DOCUMENT_HEAD", documentHead);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }  catch (ExecutionException e) {
            // A request failure inside the task arrives here wrapped in ExecutionException and is
            // reported; no screen opens.
            CommonFunctions.requestShowFailure(activity, e);
        }  catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    public void onHeadOverviewClick(ResponseDocumentHead overviewDocumentHead) {
        Intent intent = new Intent(getApplicationContext(), DocumentOverviewPositionsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", overviewDocumentHead);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private DocumentsRecyclerAdapter.OnItemDeleteListener mOnItemDeleteListener;

    /**
     * Asks for confirmation, naming the document_wms_head in the message, before sending the
     * delete request.
     */
    private void onHeadDelete(ResponseDocumentHead documentHeadDelete) {
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.delete_document_message), documentHeadDelete.document_wms_head))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, w) -> requestDeleteDocumentHead(documentHeadDelete))
                .show();
    }

    /**
     * Rebuilds the adapter from the full stored list, creating an empty list first if none was
     * loaded. It toggles the empty-list note, then scrolls to the remembered row. If the list
     * shrank, for example from 8 rows to 5, a remembered position of 7 is clamped to the last
     * index, 4.
     */
    private void refreshDocumentHeadList() {
        if (mDocumentHeadsList == null) {
            mDocumentHeadsList = new ResponseDocumentHeadList();
            mDocumentHeadsList.documentHeadList = new ArrayList<>();
        }

        DocumentsRecyclerAdapter documentsRecyclerAdapter = new DocumentsRecyclerAdapter(this, mDocumentHeadsList);
        documentsRecyclerAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
        rvDocuments.setAdapter(documentsRecyclerAdapter);
        tvEmptyListNotification.setVisibility(mDocumentHeadsList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);

        if (jumpToPosition > (mDocumentHeadsList.documentHeadList.size() - 1)) {
            jumpToPosition = (mDocumentHeadsList.documentHeadList.size() - 1);
        }

        rvDocuments.scrollToPosition(jumpToPosition);
        // Reset so that later refreshes not caused by a tap start at the top.
        jumpToPosition = 0;
    }

    //IZDELAVA
    ResponseDocumentHead productionDocumentHead;
    /**
     * These production values are filled from the intent in onCreate and forwarded unchanged to
     * DocumentAddInfoActivity.
     */
    int isProductionDocument;
    int excessAmount;

    /**
     * Opens the add-info screen with the server's add-info and a SOURCE_ACTIVITY marker, together
     * with the four production extras under the same keys they were read from.
     */
    private void callDocumentAddInfoActivity(ResponseDocumentAddInfo documentAddInfo) {
        Intent intent = new Intent(this, DocumentAddInfoActivity.class);
        intent.putExtra("DOCUMENT_ADD_INFO", documentAddInfo);
        intent.putExtra("SOURCE_ACTIVITY", "RECEIVE_DOCUMENTS");

        //IZDELAVA
        intent.putExtra("PRODUCTION_DOCUMENT_HEAD", productionDocumentHead);
        intent.putExtra("PRODUCTION_TYPE", productionType);
        intent.putExtra("IS_PRODUCTION_DOCUMENT", isProductionDocument);
        intent.putExtra("PRODUCTION_DOCUMENT_EXCESS_AMOUNT", excessAmount);

        startActivity(intent);
    }

    /**
     * Fetches the heads asynchronously for the current user and worker menu, passing null as the
     * third argument. Both callbacks stop the swipe spinner, whichever way the request ends.
     */
    public void requestDocumentHeads() {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseDocumentHeadList> call = service.getDocumentHeads(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu(), null);
        call.enqueue(new Callback<ResponseDocumentHeadList>() {
            @Override
            public void onResponse(Call<ResponseDocumentHeadList> call, Response<ResponseDocumentHeadList> response) {
                swipeRefreshLayout.setRefreshing(false);
                // An error reply is handled by requestIsErrorJson, and the current list stays as
                // it was.
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    // A successful call with no body leaves the current list untouched.
                    if (response.body() == null)
                        return;

                    // Replaces the stored list, which also drops any active filter on the next
                    // rebuild.
                    mDocumentHeadsList = response.body();
                    refreshDocumentHeadList();
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentHeadList> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Fetches add-info for the current user and menu. The next screen opens only when the reply is
     * not an error and has a body.
     */
    public void requestDocumentAddInfo() {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseDocumentAddInfo> call = service.getDocumentAddInfo(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu());
        call.enqueue(new Callback<ResponseDocumentAddInfo>() {
            @Override
            public void onResponse(Call<ResponseDocumentAddInfo> call, Response<ResponseDocumentAddInfo> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() == null)
                        return;

                    ResponseDocumentAddInfo responseDocumentAddInfo = response.body();
                    callDocumentAddInfoActivity(responseDocumentAddInfo);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentAddInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Deletes a head using its id and document_erp_setting_id. Every reply, success or error, ends
     * in a reload, but a network failure only shows the error.
     */
    public void requestDeleteDocumentHead(ResponseDocumentHead documentHead) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = service.deleteDocumentHead(documentHead.id, documentHead.document_erp_setting_id);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                // After a successful delete the row flashes yellow, and the list reloads 250 ms
                // later so the flash stays visible. When the head is not in the current adapter,
                // for example after filtering, the list reloads at once.
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    // findHeadIndex returns -1 when the head is not in the adapter currently
                    // shown.
                    DocumentsRecyclerAdapter documentsRecyclerAdapter = (DocumentsRecyclerAdapter) rvDocuments.getAdapter();
                    int pos = documentsRecyclerAdapter.findHeadIndex(documentHead);

                    if (pos != -1) {
                        CommonFunctions.animateView(rvDocuments.getContext(), rvDocuments.getLayoutManager().findViewByPosition(pos), R.color.default_yellow);

                        (new Handler()).postDelayed(() -> {
                            requestDocumentHeads();
                        }, 250);
                    } else {
                        requestDocumentHeads();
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

    @Override
    public void onRefresh() {
        requestDocumentHeads();
    }
}
