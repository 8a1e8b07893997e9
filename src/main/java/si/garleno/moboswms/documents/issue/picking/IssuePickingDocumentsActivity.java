/*
 * Lists the picking-issue document heads for the worker menu passed in the intent, lets the user
 * filter them by typed search or by a scanned barcode, and opens one for picking or for overview.
 * onResume registers the scan listener and loads the heads from the web service into
 * mDocumentHeadsList. That list feeds every local filter and the delete-empty action, and
 * refreshDocumentHeadList rebinds it to the RecyclerView. A search or scan matching one head opens
 * it; several matches show only those heads; no match opens the link dialog. The link dialog's
 * selection runs through requestGetDocumentType, an optional overship check and
 * requestDocumentAddInfo before DocumentAddInfoActivity starts.
 */
package si.garleno.moboswms.documents.issue.picking;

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
 * Also the swipe-refresh listener, so a pull gesture lands in onRefresh. mWorkerMenu is read by
 * most requests and by the link dialog, so the activity must be started with a WORKER_MENU extra.
 */
public class IssuePickingDocumentsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Views below are injected by ButterKnife.bind in onCreate and are null before that call,
     * which is why createEvents runs after it.
     */
    @BindView(R.id.content_issue_picking_documents_rv_documents)
    RecyclerView rvDocuments;
    @BindView(R.id.fab_issue_picking_documents)
    FloatingActionMenu fab;
    @BindView(R.id.content_issue_picking_documents_empty_listview_note)
    TextView tvEmptyListNotification;
    @BindView(R.id.content_issue_picking_documents_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in onCreateOptionsMenu; barcodeScannerFired calls setQuery on searchView, so scans are
     * handled only after the options menu has been created.
     */
    MenuItem searchMenuItem;
    SearchView searchView;
    /**
     * Alias for this, used as the context inside anonymous callbacks and lambdas where this would
     * mean the callback object.
     */
    Activity activity;

    /**
     * Last head list returned by the server; null until the first successful response, and the
     * full unfiltered source for search, scan matching and the delete-empty action.
     */
    ResponseDocumentHeadList mDocumentHeadsList;
    /**
     * Lock information fetched for the head most recently opened through onHeadClick, replaced on
     * every call.
     */
    ResponseWorker workerData = new ResponseWorker();
    WorkerMenu mWorkerMenu;
    private String mPreFillQuery;
    private String mQueryContent;
    /**
     * Characters typed by a keyboard-style scanner since the last Enter; dispatchKeyEvent fills
     * and clears it, and a search submit also clears it.
     */
    public String scanBuffer = "";
    private int mQueryOffset = 0;
    private int mQueryLimit = 20;
    /**
     * Adapter position of the last clicked head, so the list scrolls back to it on the next
     * refresh; refreshDocumentHeadList resets it to 0 after use.
     */
    private int jumpToPosition = 0;
    private DocumentsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private DocumentsRecyclerAdapter.OnItemDeleteListener mOnItemDeleteListener;
    /**
     * elapsedRealtime of the last accepted Finish click, used to ignore repeats within one second.
     */
    private long mLastClickTime;
    /**
     * Lock dialog created in onHeadClick when another user holds the document.
     */
    UserLockSetting userLockSetting;

    /**
     * Intercepts hardware key events to collect scanner input when the hook is on; other events,
     * and everything when it is off, go to the normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                //read each character, fire when you hit a newline char
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Enter key-down is consumed while characters are pending, so the focused view
                    // does not act on it; the scan is fired on key-up instead.
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                } else if (event.getUnicodeChar(event.getMetaState()) != 0) {
                    //You also have to append this compiled character to a buffer,
                    //since the next call to the KeyEvent will reset the getUnicodeChar To 0
                    scanBuffer = scanBuffer + (char) event.getUnicodeChar(event.getMetaState());
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // On Enter key-up the collected text is handed over as one scan. Example: keys A,
                // B, 1, Enter give barcodeScannerFired("AB1") and an empty buffer. An Enter with
                // nothing collected falls through to normal handling.
                if (!scanBuffer.isEmpty()) {
                    barcodeScannerFired(scanBuffer);
                    //Reset the buffer
                    scanBuffer = "";
                    return true;
                }
            }   // end if action up
        }
        // Manage other signals as usual
        return super.dispatchKeyEvent(event);
    }

    /**
     * Applies the language chosen in preferences before resources load, by wrapping the base
     * context with that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = mSettings.getString("pref_header_language", Locale.getDefault().getLanguage());
        // The stored value "default" means follow the device language; any other stored code is
        // used as given, and a missing key already falls back to the device language.
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    /**
     * Binds views, stores the worker menu and sets up the toolbar and listeners; loading of data
     * happens in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_picking_documents);
        ButterKnife.bind(this);
        activity = this;

        // Without extras mWorkerMenu stays null; the menu is also saved in Session for use
        // elsewhere.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mWorkerMenu = extras.getParcelable("WORKER_MENU");
            //Remember menu in session
            Session.setMenu(mWorkerMenu, getApplicationContext());
        }

        //Initialize toolbar
        Toolbar toolbar = findViewById(R.id.activity_issue_picking_documents_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must run after ButterKnife.bind because it configures the bound RecyclerView, FAB and
        // refresh layout.
        createEvents();
    }

    /**
     * Inflates the menu and wires the search box to the same local matching used for scans.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picking_documents, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Drops any half-collected scanner characters so they cannot prefix the next scan.
                scanBuffer = "";
                ResponseDocumentHeadList documentHeadList = new ResponseDocumentHeadList();
                documentHeadList.documentHeadList = new ArrayList<>();
                if (query != null && !query.equals("")) {
                    if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
                        for (ResponseDocumentHead documentHead : mDocumentHeadsList.documentHeadList) {
                            // Case-insensitive substring match over eleven head fields, skipping
                            // null fields. Example: query "ab" matches a head whose customer_name
                            // is "Lab Supplies".
                            if ((documentHead.customer_name != null && documentHead.customer_name.toLowerCase().contains(query.toLowerCase())) ||
                                    (documentHead.erp_head_number != null && documentHead.erp_head_number.toLowerCase().contains(query.toLowerCase())) ||
                                    (documentHead.pickingErpHead != null && documentHead.pickingErpHead.toLowerCase().contains(query.toLowerCase())) ||
                                    (documentHead.document_wms_head != null && documentHead.document_wms_head.toLowerCase().contains(query.toLowerCase())) ||
                                    (documentHead.location_to_name != null && documentHead.location_to_name.toLowerCase().contains(query.toLowerCase())) ||
                                    (documentHead.location_from_name != null && documentHead.location_from_name.toLowerCase().contains(query.toLowerCase())) ||
                                    (documentHead.pickingPredeterminedErpHead != null && documentHead.pickingPredeterminedErpHead.toLowerCase().contains(query.toLowerCase())) ||
                                    (documentHead.note != null && documentHead.note.toLowerCase().contains(query.toLowerCase())) ||
                                    (documentHead.internal_note != null && documentHead.internal_note.toLowerCase().contains(query.toLowerCase())) ||
                                    (documentHead.custom_field_1 != null && documentHead.custom_field_1.toLowerCase().contains(query.toLowerCase())) ||
                                    (documentHead.custom_field_2 != null && documentHead.custom_field_2.toLowerCase().contains(query.toLowerCase()))) {
                                documentHeadList.documentHeadList.add(documentHead);
                            }
                        }
                    }
                    // Exactly one match opens it directly: ACTIVE heads go to picking, CLOSED
                    // heads to the overview, any other status does nothing. The query is then
                    // cleared.
                    if (documentHeadList.documentHeadList.size() == 1) {
                        if ((documentHeadList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE)) {
                            onHeadClick(documentHeadList.documentHeadList.get(0));
                        } else if (documentHeadList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                            onHeadOverviewClick(documentHeadList.documentHeadList.get(0));
                        }
                        searchView.setQuery("", false);  //Empty
                    } else if (documentHeadList.documentHeadList.size() > 1) {
                        // Several matches replace the adapter with one over the filtered list
                        // only; mDocumentHeadsList keeps the full list for the next search.
                        DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(activity, documentHeadList);
                        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
                        rvDocuments.setAdapter(adapter);

                        if (!documentHeadList.documentHeadList.isEmpty()) {
                            tvEmptyListNotification.setVisibility(View.GONE);
                        } else {
                            tvEmptyListNotification.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // No match offers to link a picking document, with the query prefilled in
                        // the dialog.
                        showPickingDocumentLinkInput(query);
                        searchView.setQuery("", false);  //Empty
                    }

                } else {
                    // An empty submit restores the full cached list without a network call.
                    refreshDocumentHeadList();
                }
                searchView.clearFocus();
                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return true;
    }

    /**
     * Syncs the two checkable items with their stored boolean preferences each time the menu is
     * shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem menuItem = menu.findItem(R.id.action_close_document_when_processed);
        if (menuItem != null) {
            menuItem.setChecked(CommonFunctions.getBooleanPreference(this, "close_document_when_processed"));
        }
        MenuItem menuItemSearchAlsoByItem = menu.findItem(R.id.action_search_also_by_item);
        if (menuItemSearchAlsoByItem != null) {
            menuItemSearchAlsoByItem.setChecked(CommonFunctions.getBooleanPreference(this, "search_also_by_item"));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Deletes heads that have no positions and were inserted more than five minutes ago, after
        // a confirmation.
        if (i == R.id.action_delete_all_empty) {
            if (mDocumentHeadsList != null) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.delete_all_empty_documents_message))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.delete, (dialog, which) -> {
                            // Despite its name this is the current time; the five minutes are
                            // added to each head's insert time instead.
                            Date datePlusFiveMin = Calendar.getInstance().getTime();
                            for (ResponseDocumentHead head : mDocumentHeadsList.documentHeadList) {
                                if (head.insertDt != null) {
                                    // Example: inserted at 10:00 gives a check time of 10:05
                                    // (300000 ms later). At 10:07 a head with has_positions 0 is
                                    // deleted; at 10:03 it is kept. Heads with a null insertDt are
                                    // always kept.
                                    Date checkDate = new Date(head.insertDt.getTime() + 5 * 60 * 1000);
                                    if (head.has_positions == 0 && checkDate.compareTo(datePlusFiveMin) < 0) {
                                        // Each deletion is a separate request, and each successful
                                        // reply reloads the list.
                                        requestDeleteDocumentHead(head);
                                    }
                                }
                            }
                        }).show();
            }
        } else if (i == R.id.action_info) {
            // Info screen rows: menu title with document type id, worker full name with user id,
            // and app version.
            InfoElementList information = new InfoElementList();

            information.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_document_name)).setInfoValue(mWorkerMenu.getTitle()).setInfoNote(String.valueOf(mWorkerMenu.getId_document_type())));
            information.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
            information.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_version)).setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));

            CommonFunctions.showInformationScreen(activity, information);
        } else if (i == R.id.action_finish) {
            // A second Finish tap within 1000 ms of the last accepted one is ignored.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return super.onOptionsItemSelected(item);
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Check warning settings
            if (Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, activity).getIntValue() == 0) {
                // Runs when the user confirms the Yes button of the dialog below.
                AlertDialogMessageInterface completePickingDocumentsClose = s -> requestCloseCompletePickingDocuments();

                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_documents_close), null,
                        R.drawable.ic_warning_white_48dp, activity, completePickingDocumentsClose, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
                // Showing a dialog on a finishing activity would fail, so the show is skipped
                // then.
                if (!activity.isFinishing())
                    alert.show();
            } else {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_cannot_close_picking_documents_because_number_of_packages_setting), null,
                        R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                if (!activity.isFinishing())
                    alert.show();
            }

        } else if (i == R.id.action_default_location_assignment) {
            Intent defaultLocationAssignment = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            startActivity(defaultLocationAssignment);
        } else if (i == R.id.action_close_document_when_processed) {
            // Toggles the stored flag and mirrors the new value on the menu item's check mark.
            boolean isChecked = CommonFunctions.getBooleanPreference(this, "close_document_when_processed");
            CommonFunctions.setBooleanPreference(this, "close_document_when_processed", !isChecked);
            item.setChecked(!isChecked);
        } else if (i == R.id.action_search_also_by_item) {
            // Same toggle for the flag that onPrepareOptionsMenu reads back for the
            // search-also-by-item item.
            boolean isChecked = CommonFunctions.getBooleanPreference(this, "search_also_by_item");
            CommonFunctions.setBooleanPreference(this, "search_also_by_item", !isChecked);
            item.setChecked(!isChecked);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Scans go to this screen only while it is in the foreground, and the heads are reloaded each
     * time it returns, so changes made in opened documents show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);
        requestDocumentHeads();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so scans stop reaching this activity once it leaves the
        // foreground.
        BarcodeScanFlow.clearBarcodeListener();
        super.onPause();
    }


    /**
     * Sets up the list layout, FAB, item callbacks and pull-to-refresh; the listeners are kept in
     * fields because every new adapter needs them.
     */
    private void createEvents() {
        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));

        // preventTwoClick guards against a double tap, then the link dialog opens with no
        // prefilled text.
        fab.setOnMenuButtonClickListener(view -> { //Check two clicks
            ClickUtils.preventTwoClick(view);
            onFabClicked();
        });

        mOnItemClickListener = new DocumentsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(ResponseDocumentHead item, int position) {
                // Remembered so the list scrolls back to this row when the screen is refreshed
                // after returning.
                jumpToPosition = position;
                onHeadClick(item);
            }

            @Override
            public void onItemOverview(ResponseDocumentHead item) {
                onHeadOverviewClick(item);
            }
        };

        // Delete taps on a row go through the confirmation in onHeadDelete.
        mOnItemDeleteListener = this::onHeadDelete;

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
    }

    /**
     * Turns a raw scan into a query, matches it against the cached heads and opens, filters or
     * offers linking, the same way a search submit does.
     */
    private void barcodeScannerFired(String scanMessage) {
        GS1 gs1Data = new GS1Parser().parse(scanMessage, activity);
        // For GS1 codes the order number is preferred, then the GTIN; if both are null the raw
        // text stays.
        if (gs1Data != null && gs1Data.isGS1()) {
            if (gs1Data.getOrderNumber() != null) {
                scanMessage = gs1Data.getOrderNumber();
            } else if (gs1Data.getGtin() != null) {
                scanMessage = gs1Data.getGtin();
            }
        }

        // For non-GS1 input the parser's original input replaces the message when the two differ.
        if (gs1Data != null && !gs1Data.isGS1() && gs1Data.getOriginalInput() != null && gs1Data.getOriginalInput().compareTo(scanMessage) != 0) {
            scanMessage = gs1Data.getOriginalInput();
        }
        // Strips the nine-character "**ORDER**" prefix. Example: "**ORDER**12345" becomes "12345".
        if (scanMessage.startsWith("**ORDER**")) {
            scanMessage = scanMessage.substring(9);
        }

        ResponseDocumentHeadList documentHeadList = new ResponseDocumentHeadList();
        documentHeadList.documentHeadList = new ArrayList<>();

        String query = scanMessage;
        // Two format-specific helpers in CommonFunctions may rewrite the query before matching.
        query = CommonFunctions.parseSiemensHealthcareDiagnostic(query, activity);
        query = CommonFunctions.parseNutrisslimCustomCode(query);
        //Get all head documents and query them manual
        if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
            // Same eleven-field, case-insensitive substring match as the search box.
            for (ResponseDocumentHead documentHead : mDocumentHeadsList.documentHeadList) {
                if ((documentHead.customer_name != null && documentHead.customer_name.toLowerCase().contains(query.toLowerCase())) ||
                        (documentHead.erp_head_number != null && documentHead.erp_head_number.toLowerCase().contains(query.toLowerCase())) ||
                        (documentHead.pickingErpHead != null && documentHead.pickingErpHead.toLowerCase().contains(query.toLowerCase())) ||
                        (documentHead.document_wms_head != null && documentHead.document_wms_head.toLowerCase().contains(query.toLowerCase())) ||
                        (documentHead.location_to_name != null && documentHead.location_to_name.toLowerCase().contains(query.toLowerCase())) ||
                        (documentHead.location_from_name != null && documentHead.location_from_name.toLowerCase().contains(query.toLowerCase())) ||
                        (documentHead.pickingPredeterminedErpHead != null && documentHead.pickingPredeterminedErpHead.toLowerCase().contains(query.toLowerCase())) ||
                        (documentHead.note != null && documentHead.note.toLowerCase().contains(query.toLowerCase())) ||
                        (documentHead.internal_note != null && documentHead.internal_note.toLowerCase().contains(query.toLowerCase())) ||
                        (documentHead.custom_field_1 != null && documentHead.custom_field_1.toLowerCase().contains(query.toLowerCase())) ||
                        (documentHead.custom_field_2 != null && documentHead.custom_field_2.toLowerCase().contains(query.toLowerCase()))) {
                    documentHeadList.documentHeadList.add(documentHead);
                }
            }
        }
        // One match opens the head by status and clears the search box; this relies on searchView
        // having been created by onCreateOptionsMenu.
        if (documentHeadList.documentHeadList.size() == 1) {
            if ((documentHeadList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE)) {
                onHeadClick(documentHeadList.documentHeadList.get(0));
            } else if (documentHeadList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                onHeadOverviewClick(documentHeadList.documentHeadList.get(0));
            }
            searchView.setQuery("", false);  //Empty
        } else if (documentHeadList.documentHeadList.size() > 1) {
            // Several matches show only the matching heads; the full list stays in
            // mDocumentHeadsList.
            DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(activity, documentHeadList);
            adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
            rvDocuments.setAdapter(adapter);

            if (!documentHeadList.documentHeadList.isEmpty()) {
                tvEmptyListNotification.setVisibility(View.GONE);
            } else {
                tvEmptyListNotification.setVisibility(View.VISIBLE);
            }
        } else {
            // No match opens the link dialog prefilled with the parsed query, not the raw scan.
            showPickingDocumentLinkInput(query);
            searchView.setQuery("", false);  //Empty
        }


    }
    /**
     * The FAB always opens the link dialog empty.
     */
    private void onFabClicked() {
        showPickingDocumentLinkInput(null);
    }

    /**
     * Fetches the head's user-lock setting on a single worker thread and waits for it, then opens
     * the picking screen directly or through the lock dialog.
     */
    public void onHeadClick(ResponseDocumentHead documentHead) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        final Future<ResponseWorker> result = executor.submit(() -> {
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity);
            Call<ResponseWorker> call = restInterface.getUserLockSetting(String.valueOf(documentHead.id));
            Response<ResponseWorker> response = call.execute();
            // An error response becomes a worker object with blx_error set, which makes the code
            // below return without opening anything.
            if (CommonFunctions.requestIsErrorJson(activity, response)) {
                ResponseWorker responseWorker = new ResponseWorker();
                responseWorker.setBlx_error(true);
                return responseWorker;
            }
            // An empty body yields null, and a null result opens the document directly in the else
            // branch.
            if (response.body() != null) {
                return response.body();
            } else
                return null;
        });
        // Lets the one-thread pool end once its single task has run; the submitted task still
        // completes.
        executor.shutdown();

        try {
            // Shows a wait message for the future; result.get then blocks until the request
            // finishes or fails.
            CommonFunctions.ShowFutureExecutionWaitMessage(result, activity);
            workerData = result.get();

            int userId = Session.getWorker(getApplicationContext()).getId_user();

            if (workerData != null && workerData.isBlx_error()) return;

            // Package date is today at local midnight, sent as epoch milliseconds.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Date package_date = calendar.getTime();

            // The lock dialog appears only when the lock belongs to a different user and the lock
            // setting is non-zero. Its first callback opens the document; its second does nothing.
            if (workerData != null && workerData.getId_user() != userId && workerData.getUser_lock_setting() != 0) {
                userLockSetting = new UserLockSetting(workerData, this, unused -> {
                    Intent openDocument = new Intent(getApplicationContext(), IssuePickingDocumentPositionsActivity.class);
                    openDocument.putExtra("DOCUMENT_HEAD", documentHead);
                    openDocument.putExtra("SOURCE_ACTIVITY", "ISSUE_PICKING_DOCUMENTS");
                    openDocument.putExtra("PACKAGE_DATE_POSITION", package_date != null ? package_date.getTime() : 0L);
                    startActivity(openDocument);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }, () -> {
                });

                userLockSetting.show();
            } else {
                Intent openDocument = new Intent(getApplicationContext(), IssuePickingDocumentPositionsActivity.class);
                openDocument.putExtra("DOCUMENT_HEAD", documentHead);
                openDocument.putExtra("SOURCE_ACTIVITY", "ISSUE_PICKING_DOCUMENTS");
                openDocument.putExtra("PACKAGE_DATE_POSITION", package_date != null ? package_date.getTime() : 0L);
                startActivity(openDocument);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }

        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

    }

    /**
     * Opens the overview screen for a head; used for CLOSED heads found by search or scan and for
     * the row's overview action.
     */
    public void onHeadOverviewClick(ResponseDocumentHead documentHead) {
        Intent openDocument = new Intent(getApplicationContext(), DocumentOverviewPositionsActivity.class);
        openDocument.putExtra("DOCUMENT_HEAD", documentHead);
        startActivity(openDocument);

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Shows a delete confirmation dialog and then requests to delete document head and all it's positions.
     *
     * @param responseDocumentHead Head to be deleted.
     */
    private void onHeadDelete(ResponseDocumentHead responseDocumentHead) {
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.delete_picking_document_message), responseDocumentHead.document_wms_head))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        requestDeleteDocumentHead(responseDocumentHead)).show();
    }

    /**
     * Opens the dialog for picking a document to link for this menu and document type. A chosen
     * document goes to requestGetDocumentType with link true.
     */
    private void showPickingDocumentLinkInput(String initialValueText) {
        InputLinkPickingDocumentDialog.PickingDocumentSelectionListener pickingDocumentSelectionListener = response -> requestGetDocumentType(response, true);

        InputLinkPickingDocumentDialog inputLinkPickingDocumentDialog =
                new InputLinkPickingDocumentDialog(this, null, null, mWorkerMenu.getId_worker_menu(),
                        mWorkerMenu.getId_document_type(), null, null, null, pickingDocumentSelectionListener);

        // Prefills the dialog's search only with non-empty text.
        if (initialValueText != null && !initialValueText.isEmpty()) {
            inputLinkPickingDocumentDialog.setSearchText(initialValueText);
        }
        inputLinkPickingDocumentDialog.show();
    }

    /**
     * Rebinds the cached list to the RecyclerView, updates the empty-list note and scrolls to the
     * remembered position.
     */
    private void refreshDocumentHeadList() {

        // Creates an empty list when nothing has been loaded yet, so the adapter and later filters
        // always have a list.
        if (mDocumentHeadsList == null){
            mDocumentHeadsList = new ResponseDocumentHeadList();
            mDocumentHeadsList.documentHeadList = new ArrayList<>();
        }

        DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(this, mDocumentHeadsList);
        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
        rvDocuments.setAdapter(adapter);

        if (!mDocumentHeadsList.documentHeadList.isEmpty()) {
            tvEmptyListNotification.setVisibility(View.GONE);
        } else {
            tvEmptyListNotification.setVisibility(View.VISIBLE);
        }

        // Clamps the remembered position to the last row. Example: position 7 with five heads
        // scrolls to 4.
        if (jumpToPosition > mDocumentHeadsList.documentHeadList.size() - 1)
            jumpToPosition = mDocumentHeadsList.documentHeadList.size() - 1;
        rvDocuments.scrollToPosition(jumpToPosition);
        // Reset so only the first refresh after a click restores that position.
        jumpToPosition = 0;
    }

    /**
     * Copies the picking document's customer and payer fields into the add-info response, changing
     * that object, then starts DocumentAddInfoActivity with both objects and today's midnight as
     * the package date.
     */
    private void callDocumentAddInfoActivity(ResponseDocumentAddInfo result, ResponsePickingDocument pickingDocument) {

        Intent openAddInfo = new Intent(this, DocumentAddInfoActivity.class);
        result.customer_id = pickingDocument.customer_id;
        result.customer_code = pickingDocument.customer_code;
        result.customer_name = pickingDocument.customer_name;
        result.customer_address = pickingDocument.customer_address;
        result.customer_postal_code = pickingDocument.customer_postal_code;
        result.customer_postal_code_city = pickingDocument.customer_postal_code_city;
        result.customer_payer_id = pickingDocument.customer_payer_id;
        result.customer_payer_code = pickingDocument.customer_payer_code;
        result.customer_payer_name = pickingDocument.customer_payer_name;
        result.customer_payer_address = pickingDocument.customer_payer_address;
        result.customer_payer_postal_code = pickingDocument.customer_payer_postal_code;
        result.customer_payer_postal_code_city = pickingDocument.customer_payer_postal_code_city;
        openAddInfo.putExtra("DOCUMENT_ADD_INFO", result);
        openAddInfo.putExtra("PICKING_DOCUMENT", pickingDocument);
        openAddInfo.putExtra("SOURCE_ACTIVITY", "ISSUE_PICKING_DOCUMENTS");

        // Same midnight-of-today calculation as in onHeadClick.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Date package_date = calendar.getTime();
        openAddInfo.putExtra("PACKAGE_DATE_POSITION", package_date != null ? package_date.getTime() : 0L);

        startActivity(openAddInfo);
    }

    /**
     * Handling rest requests
     */
    public void requestDocumentHeads() {

        // Quietly skipped when no worker is stored in the session, because the request needs the
        // user id.
        if (getApplicationContext() == null
                || Session.getWorker(getApplicationContext()) == null)
            return;

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        // Asynchronous load of heads for the current user and worker menu; the callbacks run on
        // the main thread.
        restInterface.getDocumentHeads(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu(), null).enqueue(new Callback<ResponseDocumentHeadList>() {
            @Override
            public void onResponse(Call<ResponseDocumentHeadList> call, Response<ResponseDocumentHeadList> response) {
                // Stops the pull-to-refresh spinner on every outcome, including errors.
                swipeRefreshLayout.setRefreshing(false);
                if (CommonFunctions.requestIsErrorJson(activity, response)) return;
                if (response.body() == null) return;

                // Replaces the cached list with the server's list and rebinds the adapter.
                mDocumentHeadsList = response.body();
                refreshDocumentHeadList();
            }

            @Override
            public void onFailure(Call<ResponseDocumentHeadList> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Loads the add-info template for the user and menu, then opens the add-info screen with the
     * picking document's customer data merged in.
     */
    public void requestDocumentAddInfo(ResponsePickingDocument pickingDocument) {

        if (getApplicationContext() == null
                || Session.getWorker(getApplicationContext()) == null)
            return;

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        restInterface.getDocumentAddInfo(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu()).enqueue(new Callback<ResponseDocumentAddInfo>() {
            @Override
            public void onResponse(Call<ResponseDocumentAddInfo> call, Response<ResponseDocumentAddInfo> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) return;
                if (response.body() == null) return;

                callDocumentAddInfoActivity(response.body(), pickingDocument);
            }

            @Override
            public void onFailure(Call<ResponseDocumentAddInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Deletes one head on the server, then reloads the list whatever the reply.
     */
    public void requestDeleteDocumentHead(ResponseDocumentHead documentHead) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        restInterface.deleteDocumentHead(documentHead.id, documentHead.document_erp_setting_id).enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                // On an error reply or empty body the list is reloaded at once so it matches the
                // server.
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) {
                    requestDocumentHeads();
                    return;
                }

                // On success the first attached child row flashes yellow, and the reload waits 250
                // ms so the flash is visible before the adapter is replaced.
                if (rvDocuments.getChildAt(0) != null) {
                    CommonFunctions.animateView(rvDocuments.getContext(), rvDocuments.getChildAt(0), R.color.default_yellow);

                    new Handler().postDelayed(() -> {
                        requestDocumentHeads();
                    }, 250);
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

    /**
     * Asks the server to close all completed picking documents for this user and menu, then
     * reports the outcome and reloads.
     */
    public void requestCloseCompletePickingDocuments() {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        restInterface.closeCompletedPickingDocuments(Session.getWorker(getApplicationContext()).getId_user(),
                mWorkerMenu.getId_worker_menu()).enqueue(new Callback<ResponseCloseCompletedPickingDocuments>() {
            @Override
            public void onResponse(Call<ResponseCloseCompletedPickingDocuments> call, Response<ResponseCloseCompletedPickingDocuments> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) return;
                if (response.body() == null) return;

                AlertDialog alert;

                // Failures take precedence. Example: 3 closed and 1 failed shows the failure
                // dialog with 3 and 1; a null success list counts as 0.
                if (response.body().failDocumentHeadIdList != null && response.body().failDocumentHeadIdList.size() > 0) {
                    alert = CommonFunctions.getAlertWithMessage(
                            getString(R.string.dialog_complete_picking_document_close_failed, response.body().successDocumentHeadIdList != null ? response.body().successDocumentHeadIdList.size() : 0, response.body().failDocumentHeadIdList.size()),
                            null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        alert.show();

                } else if (response.body().successDocumentHeadIdList != null && response.body().successDocumentHeadIdList.size() > 0) {

                    // Reached only when nothing failed and at least one document closed.
                    alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_document_close_success, response.body().successDocumentHeadIdList.size()), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        alert.show();

                } else {
                    // Neither list has entries, so the no-completed-documents message is shown.
                    alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_document_no_completed_documents), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        alert.show();
                }

                // The list is reloaded after any of the three dialogs.
                requestDocumentHeads();
            }

            @Override
            public void onFailure(Call<ResponseCloseCompletedPickingDocuments> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });

    }

    /**
     * Reads the type of the chosen picking document. A linked document whose type code is 19 goes
     * through the overship check first; all others go straight to add-info.
     */
    private void requestGetDocumentType(ResponsePickingDocument pickingDocument, boolean link) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity);
        restInterface.getDocumentType(pickingDocument.id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) return;
                if (response.body() == null) return;

                if (link && response.body().intValue() == 19) {
                    requestPickingCargolistOvership(pickingDocument, null);
                } else
                    requestDocumentAddInfo(pickingDocument);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Checks whether cargo quantities exceed the order. The outcome code decides whether to
     * continue to add-info, ask the user or stop.
     */
    private void requestPickingCargolistOvership(ResponsePickingDocument pickingDocument, CheckBox checkOvershipCheckBox_reference) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", activity);
        restInterface.getPickingCargolistOvership(pickingDocument.id).enqueue(new Callback<ResponseCargoListProductOvership>() {
            @Override
            public void onResponse(Call<ResponseCargoListProductOvership> call, Response<ResponseCargoListProductOvership> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) return;
                if (response.body() == null) return;

                // An empty or missing overship list continues straight to add-info.
                if (response.body() != null && response.body().cargoListProductOvership != null && response.body().cargoListProductOvership.size() > 0) {
                    CargoOvershipRecyclerAdapter cargoOvershipRecyclerAdapter = new CargoOvershipRecyclerAdapter(response.body());
                    // Code 1 shows the overship list with no buttons and stops the flow; the
                    // checkbox, null when called from requestGetDocumentType, is unchecked if
                    // given.
                    if (response.body().checkCargolistProductOvership == 1) {

                        if (checkOvershipCheckBox_reference != null)
                            checkOvershipCheckBox_reference.setChecked(false);

                        AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount),
                                null, R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.None, cargoOvershipRecyclerAdapter);
                        if (!activity.isFinishing())
                            alert.show();
                    } else if (response.body().checkCargolistProductOvership == 2) {

                        AlertDialogMessageInterface yesResultListener = s -> requestDocumentAddInfo(pickingDocument);

                        AlertDialogMessageInterface noResultListener = s -> {
                            if (checkOvershipCheckBox_reference != null)
                                checkOvershipCheckBox_reference.setChecked(false);
                        };

                        AlertDialog alert = CommonFunctions.getAlertWithMessage(
                                activity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount_warning),
                                activity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount),
                                R.drawable.ic_warning_white_48dp, activity, yesResultListener, noResultListener, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes, cargoOvershipRecyclerAdapter);
                        if (!activity.isFinishing())
                            alert.show();
                    } else if (response.body().checkCargolistProductOvership == 0) {
                        requestDocumentAddInfo(pickingDocument);
                    }
                } else {
                    requestDocumentAddInfo(pickingDocument);
                }
            }

            @Override
            public void onFailure(Call<ResponseCargoListProductOvership> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Pull-to-refresh reloads from the server; the spinner is stopped in the request callbacks.
     */
    @Override
    public void onRefresh() {
        requestDocumentHeads();
    }
}
