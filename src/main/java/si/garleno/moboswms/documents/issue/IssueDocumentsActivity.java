/*
 * Android screen that lists the issue documents for the worker menu passed in the launching
 * intent, reloading them from the web service on every resume and on swipe-to-refresh. The last
 * list received is cached in mDocumentHeadsList. The search box and barcode scans both filter that
 * cache by case-insensitive substring match: a single hit opens the document, several hits replace
 * the adapter with the matches. Hardware scanner keys are collected in scanBuffer until Enter, and
 * scans delivered through BarcodeScanFlow reach the same handler. Opening an active document first
 * asks the server, blocking, whether another user holds a lock on it, and deletions reload the
 * list after a short highlight.
 */
package si.garleno.moboswms.documents.issue;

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
import java.util.concurrent.Callable;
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
 * This activity shows list of all issue documents <br/>
 * Issue document can be deleted by user or can be opened where user can add positions (materials)
 * and other info.
 */
public class IssueDocumentsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound in onCreate by ButterKnife; pulling it calls onRefresh, and the spinner is stopped by
     * either callback of requestDocumentHeads.
     */
    @BindView(R.id.content_issue_documents_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Its adapter is replaced by a new DocumentsRecyclerAdapter on every reload or filter, never
     * updated in place.
     */
    @BindView(R.id.content_issue_documents_rv_documents)
    RecyclerView rvDocuments;
    /**
     * Made visible only by refreshDocumentHeadList when the full list is empty; the filter paths
     * set it only when there are several matches, so they always hide it.
     */
    @BindView(R.id.content_issue_documents_empty_listview_note)
    TextView tvEmptyListNotification;
    /**
     * Its menu button opens the add-document flow through requestDocumentAddInfo.
     */
    @BindView(R.id.fab_issue_documents) FloatingActionMenu fab;

    /**
     * Same instance as this, kept so anonymous callbacks and lambdas can pass the activity as a
     * context.
     */
    Activity activity;
    /**
     * Overwritten by each onHeadClick with the lock-setting reply, which is null when the request
     * returned an error or no body.
     */
    ResponseWorker workerData = new ResponseWorker();
    /**
     * Holds the lock dialog last shown by onHeadClick.
     */
    UserLockSetting userLockSetting;
    MenuItem searchMenuItem;
    SearchView searchView;

    /**
     * Read from the WORKER_MENU extra; requestDocumentHeads, requestDocumentAddInfo and the info
     * screen all dereference it, so the screen expects to be launched with that extra.
     */
    WorkerMenu mWorkerMenu;
    /**
     * Last list received from the server; both search paths filter this cached copy and never
     * query the server.
     */
    ResponseDocumentHeadList mDocumentHeadsList;

    private DocumentsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private DocumentsRecyclerAdapter.OnItemDeleteListener mOnItemDeleteListener;

    /**
     * If barcode scanner / external keyboard is used.
     */
    public String scanBuffer = "";

    /**
     * Set position of recycler view to this position when the list is refreshed
     */
    private int jumpToPosition = 0;

    /**
     * -1 when the extra is absent; passed unchanged to DocumentAddInfoActivity.
     */
    int productionType;
    /**
     * 0 when the extra is absent, as getInt defaults to 0; passed through like productionType.
     */
    int isProductionDocument;
    /**
     * Stays null unless the PRODUCTION_DOCUMENT_HEAD extra is present.
     */
    ResponseDocumentHead productionDocumentHead;

    /**
     * This overridden method is used to catch starting barcode scan and appending barcode chars
     * @param event key event (from barcode scanner)
     * @return true if event is consumed, false otherwise
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With the hook disabled every key goes straight to default handling and nothing is
        // buffered.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Enter with an empty buffer falls through to super, so a plain Enter still
                // reaches the focused view.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        // Consume it; the whole barcode is handled on ACTION_UP.
                        return true;
                    }
                } else {
                    // Append the character to scanned barcode.
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        // getUnicodeChar with the meta state gives the shifted character, so Shift
                        // plus 'a' appends 'A'; keys with no character, such as Shift itself,
                        // return 0 and are skipped.
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        // A whole barcode scanned.
                        barcodeScannerFired(scanBuffer);
                        // Cleared after dispatch so the next scan starts from an empty buffer.
                        scanBuffer = "";
                        return true;
                    }
                }
            }
        }
        // Every key not consumed above, including all keys when the hook is off, keeps its normal
        // behaviour.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language preference defaults to the device language when it has never been set.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = pref.getString("pref_header_language", Locale.getDefault().getLanguage());
        // The stored value "default" also maps to the device language; any other stored value is
        // used as the locale's language code.
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }

        // The locale is applied before super.attachBaseContext so that this activity's resources
        // resolve in the chosen language from the start.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_documents);

        ButterKnife.bind(this);

        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mWorkerMenu = extras.getParcelable("WORKER_MENU");
            // The menu is also stored in Session so that other screens can read it from the
            // application context.
            Session.setMenu(mWorkerMenu, getApplicationContext());
            productionType = extras.getInt("PRODUCTION_TYPE", -1);
            isProductionDocument = extras.getInt("IS_PRODUCTION_DOCUMENT");
            // Checked first so productionDocumentHead is assigned only when the extra exists and
            // otherwise stays null.
            if (extras.getParcelable("PRODUCTION_DOCUMENT_HEAD") != null) {
                productionDocumentHead = extras.getParcelable("PRODUCTION_DOCUMENT_HEAD");
            }
        }

        Toolbar toolbar = findViewById(R.id.activity_issue_documents_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Shows the Up arrow, which onSupportNavigateUp turns into a back press.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must run after ButterKnife.bind, because it configures the bound views and creates the
        // listeners every adapter receives.
        createEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_documents, menu);

        // Get the SearchView and filter documents on submit
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Characters typed into the search field also pass through dispatchKeyEvent and
                // collect in scanBuffer while the hook is on; clearing it here keeps them out of
                // the next scan.
                scanBuffer = "";

                ResponseDocumentHeadList documentHeadListSearched = new ResponseDocumentHeadList();
                documentHeadListSearched.documentHeadList = new ArrayList<>();

                //Find all items that contain this text
                if (query != null && !query.equals("")) {
                    if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
                        for (ResponseDocumentHead documentHead : mDocumentHeadsList.documentHeadList) {
                            // Because && binds tighter than ||, each field is null-checked before
                            // use and a document matches if any of the eleven fields contains the
                            // query ignoring case; for example "ab12" matches an erp_head_number
                            // of "XAB123".
                            if (documentHead.customer_name != null && documentHead.customer_name.toLowerCase().contains(query.toLowerCase())
                                    || documentHead.erp_head_number != null && documentHead.erp_head_number.toLowerCase().contains(query.toLowerCase())
                                    || documentHead.pickingErpHead != null && documentHead.pickingErpHead.toLowerCase().contains(query.toLowerCase())
                                    || documentHead.document_wms_head != null && documentHead.document_wms_head.toLowerCase().contains(query.toLowerCase())
                                    || documentHead.location_to_name != null && documentHead.location_to_name.toLowerCase().contains(query.toLowerCase())
                                    || documentHead.location_from_name != null && documentHead.location_from_name.toLowerCase().contains(query.toLowerCase())
                                    || documentHead.pickingPredeterminedErpHead != null && documentHead.pickingPredeterminedErpHead.toLowerCase().contains(query.toLowerCase())
                                    || documentHead.note != null && documentHead.note.toLowerCase().contains(query.toLowerCase())
                                    || documentHead.internal_note != null && documentHead.internal_note.toLowerCase().contains(query.toLowerCase())
                                    || documentHead.custom_field_1 != null && documentHead.custom_field_1.toLowerCase().contains(query.toLowerCase())
                                    || documentHead.custom_field_2 != null && documentHead.custom_field_2.toLowerCase().contains(query.toLowerCase())) {
                                documentHeadListSearched.documentHeadList.add(documentHead);
                            }
                        }
                    }

                    // Exactly one match opens it directly: ACTIVE goes to the positions screen,
                    // CLOSED to the read-only overview, and any other status opens nothing but
                    // still clears the query.
                    if (documentHeadListSearched.documentHeadList.size() == 1) {
                        if (documentHeadListSearched.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                            onHeadClick(documentHeadListSearched.documentHeadList.get(0));
                        } else if (documentHeadListSearched.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                            onHeadOverviewClick(documentHeadListSearched.documentHeadList.get(0));
                        }
                        // Passing false for submit clears the text without firing
                        // onQueryTextSubmit again.
                        searchView.setQuery("", false);
                    } else if (documentHeadListSearched.documentHeadList.size() > 1) {
                        DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(activity, documentHeadListSearched);
                        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
                        rvDocuments.setAdapter(adapter);

                        tvEmptyListNotification.setVisibility(documentHeadListSearched.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } else {
                    // An empty submit restores the full cached list without a server call.
                    refreshDocumentHeadList();
                }

                searchView.clearFocus();
                // Returning false lets the SearchView run its default submit action as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No filtering while typing; the list changes only on submit.
                return false;
            }
        });

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Bulk delete of stale empty documents, guarded by a confirmation dialog.
        if (i == R.id.action_delete_all_empty) {
            new AlertDialog.Builder(IssueDocumentsActivity.this)
                    .setMessage(getString(R.string.delete_all_empty_documents_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, (dialogInterface, which) -> {
                        Date current = Calendar.getInstance().getTime();
                        // Nothing loaded yet means there is nothing to delete.
                        if (mDocumentHeadsList == null || mDocumentHeadsList.documentHeadList == null) {
                            return;
                        }
                        for (ResponseDocumentHead documentHeadTmp : mDocumentHeadsList.documentHeadList) {
                            if (documentHeadTmp.insertDt != null) {
                                // A document counts only when it is older than 300000 ms, that is
                                // 5 minutes: one inserted at time T becomes eligible once T plus 5
                                // minutes lies before now, so documents just created by someone
                                // are left alone.
                                Date currentInserted = new Date(documentHeadTmp.insertDt.getTime() + 300000L);
                                // Deleted only if it also has no positions; documents without
                                // insertDt are skipped altogether.
                                if (documentHeadTmp.has_positions.intValue() == 0 && currentInserted.compareTo(current) < 0) {
                                    // ok, delete it
                                    requestDeleteDocumentHead(documentHeadTmp);
                                }
                            }
                        }
                    })
                    .show();
        } else if (i == R.id.action_info) {
            // Builds three rows for the information screen: document type title with its id,
            // current user with their id, and the app version.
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
        } else if (i == R.id.action_default_location_assignment) {
            // Opens the default location assignment screen; nothing is passed to it.
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            startActivity(intent);
        }

        // Passed to super for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Barcode scanner fired event, do searching
     */
    private void barcodeScannerFired(String barcode) {
        // A leading "**ORDER**" prefix of 9 characters is stripped, so "**ORDER**123" is searched
        // as "123".
        String newBarcode = barcode;
        if (barcode.startsWith("**ORDER**")) {
            newBarcode = barcode.substring(9);
        }

        ResponseDocumentHeadList documentHeadListSearched = new ResponseDocumentHeadList();
        documentHeadListSearched.documentHeadList = new ArrayList<>();

        // The code passes through two CommonFunctions parsers in turn, and the second one's output
        // is the search query.
        String codeParsed = CommonFunctions.parseSiemensHealthcareDiagnostic(newBarcode, activity);
        String query = CommonFunctions.parseNutrisslimCustomCode(codeParsed);

        //Find all items that contain this text
        if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {

            // Same eleven-field, case-insensitive match as the search box submit.
            for (ResponseDocumentHead documentHead : mDocumentHeadsList.documentHeadList) {
                if (documentHead.customer_name != null && documentHead.customer_name.toLowerCase().contains(query.toLowerCase())
                        || documentHead.erp_head_number != null && documentHead.erp_head_number.toLowerCase().contains(query.toLowerCase())
                        || documentHead.pickingErpHead != null && documentHead.pickingErpHead.toLowerCase().contains(query.toLowerCase())
                        || documentHead.document_wms_head != null && documentHead.document_wms_head.toLowerCase().contains(query.toLowerCase())
                        || documentHead.location_to_name != null && documentHead.location_to_name.toLowerCase().contains(query.toLowerCase())
                        || documentHead.location_from_name != null && documentHead.location_from_name.toLowerCase().contains(query.toLowerCase())
                        || documentHead.pickingPredeterminedErpHead != null && documentHead.pickingPredeterminedErpHead.toLowerCase().contains(query.toLowerCase())
                        || documentHead.note != null && documentHead.note.toLowerCase().contains(query.toLowerCase())
                        || documentHead.internal_note != null && documentHead.internal_note.toLowerCase().contains(query.toLowerCase())
                        || documentHead.custom_field_1 != null && documentHead.custom_field_1.toLowerCase().contains(query.toLowerCase())
                        || documentHead.custom_field_2 != null && documentHead.custom_field_2.toLowerCase().contains(query.toLowerCase())) {
                    documentHeadListSearched.documentHeadList.add(documentHead);
                }
            }
        }

        // Same outcome rules as the search submit: one ACTIVE or CLOSED hit opens it, several show
        // a filtered list, none changes nothing.
        if (documentHeadListSearched.documentHeadList.size() == 1) {
            if (documentHeadListSearched.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                onHeadClick(documentHeadListSearched.documentHeadList.get(0));
            } else if (documentHeadListSearched.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                onHeadOverviewClick(documentHeadListSearched.documentHeadList.get(0));
            }
            searchView.setQuery("", false);
        } else if (documentHeadListSearched.documentHeadList.size() > 1) {
            DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(activity, documentHeadListSearched);
            adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
            rvDocuments.setAdapter(adapter);

            // Always hides the empty-list note, since this branch has at least two matches.
            tvEmptyListNotification.setVisibility(documentHeadListSearched.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scans delivered by BarcodeScanFlow reach the same barcodeScannerFired handler as
        // keyboard-wedge scans caught in dispatchKeyEvent.
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);
        // Reloading on every resume makes changes made in the positions, overview or add screens
        // show up on return.
        requestDocumentHeads(); /* refresh view */
    }

    private void createEvents() {

        // Set once here; the adapters swapped in later reuse this layout manager.
        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));

        fab.setOnMenuButtonClickListener(view -> {
            // ClickUtils.preventTwoClick is applied to the button before the add flow starts.
            ClickUtils.preventTwoClick(view);
            onFabClicked();
        });

        mOnItemClickListener = new DocumentsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(ResponseDocumentHead documentHead, int clickedPosition) {
                // Remembered so the reload on returning to this screen scrolls back to the row
                // that was opened.
                jumpToPosition = clickedPosition;
                onHeadClick(documentHead);
            }

            @Override
            public void onItemOverview(ResponseDocumentHead documentHead) {
                onHeadOverviewClick(documentHead);
            }
        };

        // Delete requests from a row go through the confirmation dialog in onHeadDelete.
        mOnItemDeleteListener = IssueDocumentsActivity.this::onHeadDelete;
        swipeRefreshLayout.setOnRefreshListener(this);
        // These colours are used by the pull-to-refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,  android.R.color.holo_green_dark,  android.R.color.holo_orange_dark,  android.R.color.holo_blue_dark ); // "activate" some colors

    }

    /**
     * The server is asked for the add-document data first; DocumentAddInfoActivity opens only
     * after a successful reply.
     */
    private void onFabClicked() {
        /* Open activity to add new document */
        requestDocumentAddInfo();
    }

    /**
     * This method gets called when recycler view head item clicked.<br/>
     * If the document is locked by another user, the user lock setting dialog is shown first.
     *  @param documentHead
     *          documentHead clicked
     */
    public void onHeadClick(final ResponseDocumentHead documentHead) {
        // A one-thread pool runs the blocking Retrofit execute off the UI thread; shutdown right
        // after submit lets the task finish and then releases the thread.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Callable<ResponseWorker> callable = () -> {
            Response<ResponseWorker> responseRequest = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", activity)
                    .getUserLockSetting(String.valueOf(documentHead.id))
                    .execute();

            if (responseRequest.body() != null && !CommonFunctions.requestIsErrorJson(activity, responseRequest)) {
                return responseRequest.body();
            }
            return null;
        };
        Future<ResponseWorker> future = executorService.submit(callable);
        executorService.shutdown();
        try {
            // The wait message is tied to the future; future.get then blocks the UI thread until
            // the lock reply arrives.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            workerData = future.get();
            // The current user's id is compared with the id in the lock reply.
            int idUser = Session.getWorker (getApplicationContext()).getId_user();

            // The lock dialog appears only when another user holds the document and its lock
            // setting is non-zero; a null reply opens the document directly.
            if (workerData != null && workerData.getId_user() != idUser && workerData.getUser_lock_setting() != 0) {
                // Confirming in the dialog opens the positions screen for this document;
                // cancelling does nothing.
                userLockSetting = new UserLockSetting(workerData, IssueDocumentsActivity.this, dialogInterface -> {
                    // OK
                    Intent intent = new Intent(getApplicationContext(), IssueDocumentPositionsActivity.class);
                    intent.putExtra("DOCUMENT_HEAD", documentHead);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }, () -> {
                    // Cancel

                });
                userLockSetting.show();
            } else {
                // Same navigation as the dialog's OK path, taken when no foreign lock applies.
                Intent intent = new Intent(getApplicationContext(), IssueDocumentPositionsActivity.class);
                intent.putExtra("DOCUMENT_HEAD", documentHead);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        } catch (ExecutionException ex) {
            // Errors thrown inside the callable arrive wrapped in ExecutionException and are shown
            // as a request failure.
            CommonFunctions.requestShowFailure(activity, ex);
        } catch (InterruptedException ie) {
            CommonFunctions.requestShowFailure(activity, ie);
        }
    }

    /**
     * Show head overview click, call new activity for that
     * @param documentHead
     *          documentHead clicked
     */
    public void onHeadOverviewClick(final ResponseDocumentHead documentHead) {
        // Read-only overview, reached from a row's overview action or a single CLOSED search
        // match.
        Intent intent = new Intent(getApplicationContext(), DocumentOverviewPositionsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", documentHead);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Delete document head fired
     * @param clickedDocumentHead
     *          documentHead clicked
     */
    private void onHeadDelete(ResponseDocumentHead clickedDocumentHead) {
        // The confirmation names the document by its document_wms_head; only OK sends the delete
        // request.
        new AlertDialog.Builder(IssueDocumentsActivity.this)
                .setMessage(String.format(getString(R.string.delete_document_message), clickedDocumentHead.document_wms_head))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> requestDeleteDocumentHead(clickedDocumentHead)).show();
    }

    /**
     * Rebuilds the adapter from the cached list, creating an empty list first when nothing has
     * been loaded, so the empty-list note can show.
     */
    private void refreshDocumentHeadList() {
        if (mDocumentHeadsList == null) {
            mDocumentHeadsList = new ResponseDocumentHeadList();
            mDocumentHeadsList.documentHeadList = new ArrayList<>();
        }
        DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(this, mDocumentHeadsList);
        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
        rvDocuments.setAdapter(adapter);

        tvEmptyListNotification.setVisibility(mDocumentHeadsList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);

        /* Jump to specified element position */
        if (jumpToPosition > mDocumentHeadsList.documentHeadList.size() - 1) {
            // Clamps a stale position to the last row; for example, a saved position of 7 with 5
            // documents scrolls to 4.
            jumpToPosition = mDocumentHeadsList.documentHeadList.size() - 1; /* jump to last element if it is greater than last element*/
        }

        rvDocuments.scrollToPosition(jumpToPosition);
        // Reset so later refreshes start at the top unless another row is clicked.
        jumpToPosition = 0;
    }

    private void callDocumentAddInfoActivity(ResponseDocumentAddInfo documentAddInfo) {
        // Production extras from this screen's own intent are forwarded together with the add-info
        // reply.
        Intent intent =  new Intent(this, DocumentAddInfoActivity.class);
        intent.putExtra("DOCUMENT_ADD_INFO", documentAddInfo);
        intent.putExtra("SOURCE_ACTIVITY", "ISSUE_DOCUMENTS");
        intent.putExtra("PRODUCTION_DOCUMENT_HEAD", productionDocumentHead);
        intent.putExtra("PRODUCTION_TYPE", productionType);
        intent.putExtra("IS_PRODUCTION_DOCUMENT", isProductionDocument);
        startActivity(intent);
    }

    /*****************************************************************/
    // Webservice calls

    public void requestDocumentHeads() {
        // Documents are requested for the current user and this menu, with null as the third
        // argument.
        Call<ResponseDocumentHeadList> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
            .getDocumentHeads(Session.getWorker (getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu(), null);
        // enqueue is asynchronous, and Retrofit on Android runs these callbacks on the main
        // thread, so the views can be touched here.
        call.enqueue(new Callback<ResponseDocumentHeadList>() {
            @Override
            public void onResponse(Call<ResponseDocumentHeadList> call, Response<ResponseDocumentHeadList> responseRequest) {
                // The refresh spinner is stopped here on every response. onFailure
                // stops it as well.
                swipeRefreshLayout.setRefreshing(false);
                // An error reply keeps the previous cache and the current list on screen.
                if (!CommonFunctions.requestIsErrorJson(IssueDocumentsActivity.this.activity, responseRequest)) {
                    if (responseRequest.body() != null) {
                        // Replacing the cache also swaps any filtered view back to the full list.
                        mDocumentHeadsList = responseRequest.body();
                        refreshDocumentHeadList();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentHeadList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The add-document data is requested for the current user and this menu.
     */
    public void requestDocumentAddInfo() {
        int idUser = Session.getWorker(getApplicationContext()).getId_user();
        Call<ResponseDocumentAddInfo> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
            .getDocumentAddInfo(idUser, mWorkerMenu.getId_worker_menu());
        call.enqueue(new Callback<ResponseDocumentAddInfo>() {
            @Override
            public void onResponse(Call<ResponseDocumentAddInfo> call, Response<ResponseDocumentAddInfo> responseRequest) {
                if (!CommonFunctions.requestIsErrorJson(activity, responseRequest)) {
                    if (responseRequest.body() != null) {
                        callDocumentAddInfoActivity(responseRequest.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentAddInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestDeleteDocumentHead(ResponseDocumentHead documentHead) {
        // The server identifies the document by its id together with its document_erp_setting_id.
        Call<ResponseBoolean> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
            .deleteDocumentHead(documentHead.id, documentHead.document_erp_setting_id);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> responseRequest) {
                if (!CommonFunctions.requestIsErrorJson(IssueDocumentsActivity.this.activity, responseRequest)) {
                    if (responseRequest.body() != null) {
                        // Get top location in recycler view and animate it
                        View topView = rvDocuments.getChildAt(0);
                        // On success the reload is scheduled only when at least one row is visible
                        // to highlight.
                        if (topView != null) {
                            Context context = rvDocuments.getContext();
                            CommonFunctions.animateView(context, rvDocuments.getChildAt(0), R.color.default_yellow);

                            // The 250 ms delay lets the highlight start before the adapter is
                            // replaced by the reload.
                            new Handler().postDelayed(() -> requestDocumentHeads(), 250L);
                        }
                    }
                } else {
                    // On an error reply the list is reloaded at once to show the server's current
                    // state.
                    requestDocumentHeads();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                // On a network failure only the error is shown; the list stays as it was.
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the server; the spinner stops in requestDocumentHeads'
        // callbacks.
        requestDocumentHeads();
    }

}
