/*
 * Lists the receive-picking document heads of the current worker menu, and lets the worker open,
 * search, delete or bulk-close them, or start a new document by linking a picking document. The
 * head list is fetched by requestDocumentHeads on every onResume, swipe refresh, delete and bulk
 * close. It is stored in mDocumentHeadsList and drawn by refreshDocumentHeadList. Typed search
 * queries and scanner input, whether from the key-event buffer or the BarcodeScanFlow listener,
 * run the same case-insensitive match over that list. One match opens the document, several narrow
 * the adapter, and none opens the link dialog prefilled with the text. Linking runs dialog, then
 * requestGetDocumentType, optionally requestPickingCargolistOvership, then requestDocumentAddInfo
 * and DocumentAddInfoActivity; every REST call is enqueued with Retrofit except the lock check in
 * onHeadClick, which waits on a Future.
 */
package si.garleno.moboswms.documents.receive.picking;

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
 * Screen of document heads for one worker menu; it also answers swipe-to-refresh itself.
 * mWorkerMenu is dereferenced without null checks in the menu, search and REST code, so the
 * launching intent is expected to carry the WORKER_MENU extra.
 */
public class ReceivePickingDocumentsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until that call, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.content_receive_picking_documents_rv_documents) RecyclerView rvDocuments;
    @BindView(R.id.content_receive_picking_documents_swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.content_receive_picking_documents_tv_empty_list) TextView tvEmptyListNotification;
    @BindView(R.id.fab_receive_picking_documents) FloatingActionMenu fab;

    /**
     * Kept as the Activity so anonymous Retrofit callbacks and dialogs can reach the screen
     * without qualifying this.
     */
    Activity activity;
    /**
     * Full list from the last successful load. Searches and scans build separate filtered lists
     * from it and never replace it, so an empty query can restore the full list.
     */
    ResponseDocumentHeadList mDocumentHeadsList;
    WorkerMenu mWorkerMenu;
    /**
     * Overwritten by each onHeadClick with the lock owner returned by the server, or null when the
     * lock request gave no usable body.
     */
    ResponseWorker workerData = new ResponseWorker();
    // barcode
    public String scanBuffer = "";
    // search
    SearchView searchView;
    /**
     * Set in onCreateOptionsMenu; searchView, taken from it, stays null until the menu is created,
     * hence the null checks before clearing the query.
     */
    MenuItem searchMenuItem;
    /**
     * elapsedRealtime of the last accepted finish-menu tap, used for the one-second double-tap
     * guard.
     */
    private long mLastClickTime;
    /**
     * Index of the last clicked row, restored by the next refreshDocumentHeadList so the list
     * reopens near where the worker left it, then reset to 0.
     */
    private int jumpToPosition = 0;
    // locking document
    UserLockSetting userLockSetting;
    // listeners
    private DocumentsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Both listeners are created once in createEvents and handed to every new
     * DocumentsRecyclerAdapter, so filtered and full lists react to clicks and deletes the same
     * way.
     */
    private DocumentsRecyclerAdapter.OnItemDeleteListener mOnItemDeleteListener;

    /**
     * Collects characters typed by a keyboard-wedge scanner and fires the barcode on ENTER.
     *
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Global switch; when it is off every key goes straight to the normal dispatch and
        // scanning relies only on the BarcodeScanFlow listener.
        if (IFC.scanDispatchHookEnabled) {
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    // getUnicodeChar returns 0 for keys with no printable character, such as
                    // Shift, so those are not appended; with the meta state, a shifted letter
                    // arrives as the upper-case character.
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer += String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                    }
                }
                else {
                    // With an empty buffer, ENTER falls through to normal handling, so a plain
                    // ENTER still works in text fields.
                    if (!scanBuffer.isEmpty()) {
                        // ENTER ends the scan; it is consumed here and handled on ACTION_UP
                        return true;
                    }
                }
            }
            else if(event.getAction() == KeyEvent.ACTION_UP){
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        // on ACTION_UP of the last KEYCODE_ENTER, process the collected barcode
                        barcodeScannerFired(scanBuffer);
                        // The buffer is cleared only after the barcode is handled, so the next
                        // scan starts empty; a search submit also clears it so typed characters
                        // don't leak into a scan.
                        scanBuffer = "";
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void attachBaseContext(Context base) {

        // Runs before onCreate so every resource lookup of this screen uses the chosen locale.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(base);
        String language = preferences.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (language != null && !language.isEmpty() && language.equals("default")) {
            // The stored value "default" means the device language; a missing preference already
            // falls back to it through getString's default argument.
            language = Locale.getDefault().getLanguage();
        }
        // The locale-wrapped context must be passed to super here; setting the locale later would
        // not affect resources already resolved.
        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_picking_documents);
        ButterKnife.bind(this);

        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // WORKER_MENU also goes into Session so other screens can read the current menu.
            mWorkerMenu = extras.getParcelable("WORKER_MENU");

            Session.setMenu(mWorkerMenu, getApplicationContext());
        }

        Toolbar toolbar = findViewById(R.id.activity_receive_picking_documents_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Listeners must exist before onResume, because requestDocumentHeads builds adapters that
        // receive them.
        createEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picking_documents, menu);
        searchMenuItem = menu.findItem(R.id.action_search);

        // MenuItemCompat.getActionView returns the SearchView declared for action_search in the
        // menu resource; the cast fails if the layout declares another view.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A manual search discards any half-collected scanner characters.
                scanBuffer = "";
                ResponseDocumentHeadList findedList = new ResponseDocumentHeadList();
                findedList.documentHeadList = new ArrayList<>();
                // A null or empty query skips matching and restores the full list further down.
                if (query != null && !query.equals("")) {
                    // A null list before the first load counts as no heads, so the submit falls
                    // through to the link dialog.
                    for (ResponseDocumentHead head : mDocumentHeadsList != null ? mDocumentHeadsList.documentHeadList : new ArrayList<ResponseDocumentHead>()) {
                        // Matching is a case-insensitive substring test over eleven text fields,
                        // each skipped when null. For example, query "ab" matches a head whose
                        // customer_name is "Cabin" or whose note contains "AB".
                        if ((head.customer_name != null && head.customer_name.toLowerCase().contains(query.toLowerCase())) ||
                                (head.erp_head_number != null && head.erp_head_number.toLowerCase().contains(query.toLowerCase())) ||
                                (head.pickingErpHead != null && head.pickingErpHead.toLowerCase().contains(query.toLowerCase())) ||
                                (head.document_wms_head != null && head.document_wms_head.toLowerCase().contains(query.toLowerCase())) ||
                                (head.location_to_name != null && head.location_to_name.toLowerCase().contains(query.toLowerCase())) ||
                                (head.location_from_name != null && head.location_from_name.toLowerCase().contains(query.toLowerCase())) ||
                                (head.pickingPredeterminedErpHead != null && head.pickingPredeterminedErpHead.toLowerCase().contains(query.toLowerCase())) ||
                                (head.note != null && head.note.toLowerCase().contains(query.toLowerCase())) ||
                                (head.internal_note != null && head.internal_note.toLowerCase().contains(query.toLowerCase())) ||
                                (head.custom_field_1 != null && head.custom_field_1.toLowerCase().contains(query.toLowerCase())) ||
                                (head.custom_field_2 != null && head.custom_field_2.toLowerCase().contains(query.toLowerCase()))) {
                            findedList.documentHeadList.add(head);
                        }
                    }

                    // One match opens it directly: ACTIVE heads go to positions, CLOSED heads go
                    // to the read-only overview, and any other status opens nothing. The query is
                    // cleared in all three cases.
                    if (findedList.documentHeadList.size() == 1) {
                        if (findedList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                            onHeadClick(findedList.documentHeadList.get(0));
                        } else if (findedList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                            onHeadOverviewClick(findedList.documentHeadList.get(0));
                        }
                        // Clearing without submitting (false) avoids re-running this search.
                        if (searchView != null) {
                            searchView.setQuery("", false);
                        }
                    } else if (findedList.documentHeadList.size() > 1) {
                        // Several matches replace the adapter with a filtered one;
                        // mDocumentHeadsList keeps the full set for the next refresh.
                        DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(activity, findedList);
                        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
                        rvDocuments.setAdapter(adapter);


                        tvEmptyListNotification.setVisibility(findedList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // No match: offer to link a picking document, with the query prefilled as
                        // the dialog's search text.
                        showPickingDocumentLinkInput(query);
                        if (searchView != null) {
                            searchView.setQuery("", false);
                        }
                    }
                } else {
                    refreshDocumentHeadList();
                }
                // Dropping focus hides the soft keyboard; returning false keeps the SearchView's
                // default submit handling.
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
        MenuItem actionToggleHistory = menu.findItem(R.id.action_position_show_history_only);
        if (actionToggleHistory != null) {
            actionToggleHistory.setVisible(true);
            // The history-only flag is stored per worker menu: with menu id 7 the key is
            // "show_position_history_only_7", so each menu remembers its own choice.
            actionToggleHistory.setChecked(CommonFunctions.getBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu())));
        }
        MenuItem actionToogleCloseWhenProcessed = menu.findItem(R.id.action_close_document_when_processed);
        if (actionToogleCloseWhenProcessed != null) {
            // The other two toggles use fixed keys and are shared by all menus.
            actionToogleCloseWhenProcessed.setChecked(CommonFunctions.getBooleanPreference(this, "close_document_when_processed"));
        }
        MenuItem searchAlsoByItem = menu.findItem(R.id.action_search_also_by_item);
        if (searchAlsoByItem != null) {
            searchAlsoByItem.setChecked(CommonFunctions.getBooleanPreference(this, "search_also_by_item"));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_info) {
            InfoElementList infoElements = new InfoElementList();
            infoElements.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_document_name))
                    .setInfoValue(mWorkerMenu.getTitle())
                    .setInfoNote(String.valueOf(mWorkerMenu.getId_document_type()))
            );
            infoElements.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user()))
            );
            infoElements.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_version))
                    .setInfoValue(String.valueOf(Session.getVersion(getApplicationContext())))
            );
            CommonFunctions.showInformationScreen(activity, infoElements);
        } else if (itemId == R.id.action_finish) {
            // A second tap within 1000 ms of an accepted one is ignored, so the close request
            // cannot be sent twice from a double tap.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) { // prevent double call
                return super.onOptionsItemSelected(item);
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // The bulk close runs only from the Yes button of the CancelYes dialog.
            AlertDialogMessageInterface yesCallback = s -> {
                requestCloseCompletePickingDocuments();
            };
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_documents_close), null, R.drawable.ic_warning_white_48dp, activity, yesCallback, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

            // Showing a dialog on a finishing activity would throw, so it is skipped then.
            if (!activity.isFinishing()) {
                alert.show();
            }

        } else if (itemId == R.id.action_default_location_assignment) {
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            startActivity(intent);
        } else if (itemId == R.id.action_position_show_history_only) {
            // Each toggle reads the stored value, writes its negation and mirrors it on the check
            // mark, so preference and menu state stay in step.
            boolean showPositionHistoryOnlyPreference = CommonFunctions.getBooleanPreference(ReceivePickingDocumentsActivity.this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu()));
            CommonFunctions.setBooleanPreference(ReceivePickingDocumentsActivity.this, String.format("%s_%s", "show_position_history_only", mWorkerMenu.getId_worker_menu()), !showPositionHistoryOnlyPreference);
            item.setChecked(!showPositionHistoryOnlyPreference);
        } else if (itemId == R.id.action_close_document_when_processed) {
            boolean closeDocumentWhenProcessedPreference = CommonFunctions.getBooleanPreference(ReceivePickingDocumentsActivity.this, "close_document_when_processed");
            CommonFunctions.setBooleanPreference(ReceivePickingDocumentsActivity.this, "close_document_when_processed", !closeDocumentWhenProcessedPreference);
            item.setChecked(!closeDocumentWhenProcessedPreference);
        } else if (itemId == R.id.action_delete_all_empty) { //Delete all empty documents
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.delete_all_empty_documents_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, (dialog, which) -> {
                        // Nothing is loaded yet, so there is nothing to delete.
                        if (mDocumentHeadsList == null)
                            return;
                        // One reference time is taken for the whole pass, so every head is
                        // compared with the same instant.
                        Date dateNow = Calendar.getInstance().getTime();
                        for (ResponseDocumentHead head : mDocumentHeadsList.documentHeadList) {
                            // Heads without an insert time are never deleted by this action.
                            if (head.insertDt != null) {
                                // 1000 * 60 * 5 = 300000 ms. A head inserted at 10:00:00 becomes
                                // eligible only after 10:05:00, which protects documents that may
                                // still be getting their first positions.
                                Date headDtPlus5 = new Date(head.insertDt.getTime() + (1000 * 60 * 5)); //5 min more
                                // has_positions == 0 marks an empty head. Each match sends its own
                                // delete request, and each reply starts its own list reload.
                                if (head.has_positions == 0 && headDtPlus5.compareTo(dateNow) < 0) {
                                    requestDeleteDocumentHead(head);
                                }
                            }
                        }
                    })
                    .show();

        } else if (itemId == R.id.action_search_also_by_item) {
            boolean searchAlsoByItemPreference = CommonFunctions.getBooleanPreference(ReceivePickingDocumentsActivity.this, "search_also_by_item");
            CommonFunctions.setBooleanPreference(ReceivePickingDocumentsActivity.this, "search_also_by_item", !searchAlsoByItemPreference);
            item.setChecked(!searchAlsoByItemPreference);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // start catching barcode scanner events
        BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, ReceivePickingDocumentsActivity.this);

        // Reloading on every resume makes changes made in the positions or add-info screens show
        // up when the worker returns.
        requestDocumentHeads();

    }

    @Override
    protected void onPause() {
        // The listener is removed before super.onPause so scans arriving while another screen is
        // in front are not handled here.
        BarcodeScanFlow.clearBarcodeListener();

        super.onPause();
    }

    private void createEvents() {
        // Set once; adapters are swapped later but always use this layout manager.
        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));

        // The floating menu button does not expand a submenu here; it opens the empty link dialog.
        fab.setOnMenuButtonClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabClicked();
        });

        // The clicked position is remembered so the list scrolls back to it after the next reload.
        mOnItemClickListener = new DocumentsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(ResponseDocumentHead documentHead, int position) {
                jumpToPosition = position;
                onHeadClick(documentHead);
            }

            @Override
            public void onItemOverview(ResponseDocumentHead documentHead) {
                onHeadOverviewClick(documentHead);
            }
        };

        // Deletion always passes through the confirmation dialog in onHeadDelete.
        mOnItemDeleteListener = responseDocumentHead -> onHeadDelete(responseDocumentHead);

        // The pull gesture calls onRefresh, which reloads the head list.
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
    }

    private void barcodeScannerFired(String result) {
        // A GS1 parse picks one field as the search text: order number first, otherwise GTIN. For
        // example, a code with both uses the order number.
        GS1Parser parser = new GS1Parser();
        GS1 gs1 = parser.parse(result, activity);
        if (gs1 != null) {
            if (gs1.isGS1()) {
                if (gs1.getOrderNumber() != null) {
                    result = gs1.getOrderNumber();
                } else if (gs1.getGtin() != null) {
                    result = gs1.getGtin();
                }
                // When IFC.USE_LOT_AS_ORDER_NUMBER is 1, a present lot overrides the order number
                // or GTIN chosen above.
                if (gs1.getLot() != null && IFC.USE_LOT_AS_ORDER_NUMBER == 1) {
                    result = gs1.getLot();
                }
            }
        }
        // For input the parser does not recognise as GS1, its stored original input replaces the
        // raw scan when the two differ.
        if (gs1 != null && gs1.isGS1() == false && gs1.getOriginalInput() != null) {//if the code is not GS1, search by the parser's original input
            if (gs1.getOriginalInput().compareTo(result) != 0) {
                result = gs1.getOriginalInput();
            }
        }

        // strip the order prefix
        if (result.startsWith("**ORDER**") == true) {
            // "**ORDER**" is 9 characters, so "**ORDER**A123" becomes "A123"; codes without the
            // prefix are left unchanged.
            String resultOrder = result.substring(9);
            if (resultOrder != null) {
                result = resultOrder;
            }
        }

        //search
        ResponseDocumentHeadList findedList = new ResponseDocumentHeadList();
        // The found list starts empty, so a null mDocumentHeadsList or head list leads to the
        // no-match branch and the link dialog.
        findedList.documentHeadList = new ArrayList<>();

        // The text passes through two CommonFunctions parsers in sequence, and their final output
        // becomes the search text; all later matching uses this converted value.
        String parsedDiagnostic = CommonFunctions.parseSiemensHealthcareDiagnostic(result, activity);
        String parsedCustomCode = CommonFunctions.parseNutrisslimCustomCode(parsedDiagnostic);
        result = parsedCustomCode;

        // Same eleven-field, case-insensitive substring match as the typed search, so scanning and
        // typing find the same heads.
        if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
            for (ResponseDocumentHead head : mDocumentHeadsList.documentHeadList) {
                if ((head.customer_name != null && head.customer_name.toLowerCase().contains(result.toLowerCase())) ||
                        (head.erp_head_number != null && head.erp_head_number.toLowerCase().contains(result.toLowerCase())) ||
                        (head.pickingErpHead != null && head.pickingErpHead.toLowerCase().contains(result.toLowerCase())) ||
                        (head.document_wms_head != null && head.document_wms_head.toLowerCase().contains(result.toLowerCase())) ||
                        (head.location_to_name != null && head.location_to_name.toLowerCase().contains(result.toLowerCase())) ||
                        (head.location_from_name != null && head.location_from_name.toLowerCase().contains(result.toLowerCase())) ||
                        (head.pickingPredeterminedErpHead != null && head.pickingPredeterminedErpHead.toLowerCase().contains(result.toLowerCase())) ||
                        (head.note != null && head.note.toLowerCase().contains(result.toLowerCase())) ||
                        (head.internal_note != null && head.internal_note.toLowerCase().contains(result.toLowerCase())) ||
                        (head.custom_field_1 != null && head.custom_field_1.toLowerCase().contains(result.toLowerCase())) ||
                        (head.custom_field_2 != null && head.custom_field_2.toLowerCase().contains(result.toLowerCase()))) {
                    findedList.documentHeadList.add(head);
                }
            }
        }

        // One match opens positions when ACTIVE or the overview when CLOSED, and clears any search
        // text left in the toolbar.
        if (findedList.documentHeadList.size() == 1) {
            if (findedList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
                onHeadClick(findedList.documentHeadList.get(0));
            } else if (findedList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
                onHeadOverviewClick(findedList.documentHeadList.get(0));
            }

            if (searchView != null) {
                searchView.setQuery("", false);
            }
        } else if (findedList.documentHeadList.size() > 1) {
            // Several matches narrow the visible list without touching mDocumentHeadsList.
            DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(activity, findedList);
            adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
            rvDocuments.setAdapter(adapter);

            tvEmptyListNotification.setVisibility(findedList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // No match: the link dialog opens with the converted scan text as its search text.
            showPickingDocumentLinkInput(result);
            if (searchView != null) {
                searchView.setQuery("", false);
            }
        }
    }

    private void onFabClicked() {
        // Passing null opens the link dialog with no prefilled search text.
        showPickingDocumentLinkInput(null);
    }

    public void onHeadClick(ResponseDocumentHead documentHead) {
        Intent intent;
        Future<ResponseWorker> responseCheckUserLockSetting;

        // The lock lookup runs on a one-thread pool; shutdown lets that thread end once the single
        // task finishes, and the submitted task still runs.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        responseCheckUserLockSetting = executor.submit(() -> {
            // Retrofit's execute() is synchronous, which is why this call runs inside the executor
            // task and not through enqueue.
            Call<ResponseWorker> callCheckUserLockSetting = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity).getUserLockSetting(String.valueOf(documentHead.id));
            Response<ResponseWorker> executeCheckUserLockSetting = callCheckUserLockSetting.execute();

            // An error reply or a missing body yields null, and null lets the worker open the
            // document with no lock prompt.
            if (executeCheckUserLockSetting.body() != null && !CommonFunctions.requestIsErrorJson(activity, executeCheckUserLockSetting)) {
                return executeCheckUserLockSetting.body();
            }
            return null;
        });
        executor.shutdown();

        try {
            // The wait message is shown for the Future; get() then blocks until the lookup
            // returns, so the choice below always sees the result.
            CommonFunctions.ShowFutureExecutionWaitMessage(responseCheckUserLockSetting, activity);
            workerData = responseCheckUserLockSetting.get();

            int userId = Session.getWorker(getApplicationContext()).getId_user();
            // The lock dialog appears only when another user owns the document (id differs from
            // the logged-in user) and that owner's lock setting is non-zero; the current user's
            // own locks never prompt.
            if (workerData != null && workerData.getId_user() != userId && workerData.getUser_lock_setting() != 0) {
                // Confirming opens the positions screen with the same extras as the unlocked path;
                // cancelling does nothing and the list stays open.
                userLockSetting = new UserLockSetting(workerData, ReceivePickingDocumentsActivity.this, confirmed -> {
                    Intent myIntent = new Intent(getApplicationContext(), ReceivePickingDocumentPositionsActivity.class);

                    myIntent.putExtra("DOCUMENT_HEAD", documentHead);
                    myIntent.putExtra("SOURCE_ACTIVITY", "RECEIVE_PICKING_DOCUMENTS");
                    myIntent.putExtra("WORKER_MENU", mWorkerMenu);
                    startActivity(myIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }, () -> {
                });
                userLockSetting.show();
            } else {
                // The positions screen receives the head, this screen's source tag and the worker
                // menu.
                intent = new Intent(getApplicationContext(), ReceivePickingDocumentPositionsActivity.class);

                intent.putExtra("DOCUMENT_HEAD", documentHead);
                intent.putExtra("SOURCE_ACTIVITY", "RECEIVE_PICKING_DOCUMENTS");
                intent.putExtra("WORKER_MENU", mWorkerMenu);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        } catch (ExecutionException e) {
            // Both a failed lookup and an interrupted wait are reported, and no document is
            // opened.
            CommonFunctions.requestShowFailure(activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    public void onHeadOverviewClick(ResponseDocumentHead documentHead) {
        // The overview is opened for CLOSED heads found by search or scan, and from the adapter's
        // overview action.
        Intent toDocumentOverviewPositionsActivity = new Intent(getApplicationContext(), DocumentOverviewPositionsActivity.class);
        toDocumentOverviewPositionsActivity.putExtra("DOCUMENT_HEAD", documentHead);
        toDocumentOverviewPositionsActivity.putExtra("WORKER_MENU", mWorkerMenu);
        startActivity(toDocumentOverviewPositionsActivity);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void onHeadDelete(ResponseDocumentHead responseDocumentHead) {
        // The message is formatted with the head's document_wms_head; only OK sends the delete
        // request.
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.delete_picking_document_message), responseDocumentHead.document_wms_head))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> requestDeleteDocumentHead(responseDocumentHead))
                .show();
    }

    private void showPickingDocumentLinkInput(String receivedBarCode) {
        // Every selection in the dialog starts the linking chain with the overship check enabled.
        InputLinkPickingDocumentDialog.PickingDocumentSelectionListener pickingDocumentSelectionListener = selectedPickingDocument -> requestGetDocumentType(selectedPickingDocument, true);
        InputLinkPickingDocumentDialog ld = new InputLinkPickingDocumentDialog(
                this, null, null,
                mWorkerMenu.getId_worker_menu(), mWorkerMenu.getId_document_type(),null,null,null,
                pickingDocumentSelectionListener);

        // Null or empty text leaves the dialog's search field unset.
        if (receivedBarCode != null && !receivedBarCode.isEmpty()) {
            ld.setSearchText(receivedBarCode);
        }

        ld.show();
    }

    private void refreshDocumentHeadList() {
        // Before the first successful load, an empty list is used so the adapter and empty-list
        // notice still work.
        if (mDocumentHeadsList == null) {
            mDocumentHeadsList = new ResponseDocumentHeadList();
            mDocumentHeadsList.documentHeadList = new ArrayList<>();
        }

        // A fresh adapter over the full list also undoes any filtering from an earlier search or
        // scan.
        DocumentsRecyclerAdapter adapter = new DocumentsRecyclerAdapter(this, mDocumentHeadsList);
        adapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
        rvDocuments.setAdapter(adapter);

        tvEmptyListNotification.setVisibility(mDocumentHeadsList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
        // The remembered row is clamped to the last index: with 10 heads and jumpToPosition 12, it
        // scrolls to 9.
        if (jumpToPosition > mDocumentHeadsList.documentHeadList.size() - 1) {
            jumpToPosition = mDocumentHeadsList.documentHeadList.size() - 1;
        }
        rvDocuments.scrollToPosition(jumpToPosition);
        // Reset so later refreshes start at the top unless another row is clicked.
        jumpToPosition = 0;
    }

    private void callDocumentAddInfoActivity(ResponseDocumentAddInfo responseDocumentAddInfo, ResponsePickingDocument pickingDocument) {

        Intent documentAddInfoIntent = new Intent(this, DocumentAddInfoActivity.class);

        // Customer and payer fields are copied from the picking document into the add-info object
        // received from the server, so the next screen starts with them filled in.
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


        // Both objects travel as extras, so they must stay parcelable or serializable.
        documentAddInfoIntent.putExtra("DOCUMENT_ADD_INFO", responseDocumentAddInfo);
        documentAddInfoIntent.putExtra("PICKING_DOCUMENT", pickingDocument);
        documentAddInfoIntent.putExtra("SOURCE_ACTIVITY", "RECEIVE_PICKING_DOCUMENTS");
        documentAddInfoIntent.putExtra("WORKER_MENU", mWorkerMenu);

        startActivity(documentAddInfoIntent);
    }

    /*******************************************************************************************************************************************************************
     * REST
     *******************************************************************************************************************************************************************/

    public void requestDocumentHeads() {
        // Heads are requested for the logged-in user and the current worker menu; the last
        // argument is sent as null.
        Call<ResponseDocumentHeadList> callDocumentHeadList = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentHeads(Session.getWorker(getApplicationContext()).getId_user(),
                mWorkerMenu.getId_worker_menu(), null);
        callDocumentHeadList.enqueue(new Callback<ResponseDocumentHeadList>() {
            @Override
            public void onResponse(Call<ResponseDocumentHeadList> call, Response<ResponseDocumentHeadList> response) {
                // The refresh spinner is stopped on every reply and failure, so it never keeps
                // turning after a reload.
                swipeRefreshLayout.setRefreshing(false);
                // On an error reply the list is left as it was.
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                // A null body also leaves the current list unchanged.
                if (response.body() != null) {
                    // The whole stored list is replaced, and refreshDocumentHeadList redraws it
                    // and restores the remembered row.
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

    public void requestDocumentAddInfo(ResponsePickingDocument pickingDocument) {
        // Add info is requested per user and worker menu, not per picking document; the picking
        // document joins it only in callDocumentAddInfoActivity.
        Call<ResponseDocumentAddInfo> callDocumentAddInfo = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentAddInfo(
                Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu());

        callDocumentAddInfo.enqueue(new Callback<ResponseDocumentAddInfo>() {
            @Override
            public void onResponse(Call<ResponseDocumentAddInfo> call, Response<ResponseDocumentAddInfo> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                // The add-info screen opens only on a non-null, non-error reply; otherwise the
                // linking chain stops here.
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

    public void requestDeleteDocumentHead(ResponseDocumentHead responseDocumentHead) {
        // The delete request sends both the head id and its document_erp_setting_id.
        Call<ResponseBoolean> callDocumentHeader = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).deleteDocumentHead(responseDocumentHead.id, responseDocumentHead.document_erp_setting_id);
        callDocumentHeader.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                // On an error reply the list is reloaded so it matches the server state.
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    requestDocumentHeads();
                    return;
                }
                if (response.body() != null) {
                    // With a body, the first visible row flashes yellow and the reload starts 250
                    // ms later so the flash can be seen; the reload is scheduled only when a first
                    // row exists.
                    if (rvDocuments.getChildAt(0) != null) {
                        CommonFunctions.animateView(rvDocuments.getContext(), rvDocuments.getChildAt(0), R.color.default_yellow);
                        new Handler().postDelayed(() -> requestDocumentHeads(), 250);
                    }
                } else {
                    // A reply with no body still reloads the list.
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

    public void requestCloseCompletePickingDocuments() {
        // The server closes the completed picking documents for this user and worker menu and
        // reports the ids it closed and the ids it could not close.
        Call<ResponseCloseCompletedPickingDocuments> callCloseCompletedPickingDocuments = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).closeCompletedPickingDocuments(
                Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu());

        callCloseCompletedPickingDocuments.enqueue(new Callback<ResponseCloseCompletedPickingDocuments>() {
            @Override
            public void onResponse(Call<ResponseCloseCompletedPickingDocuments> call, Response<ResponseCloseCompletedPickingDocuments> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                if (response.body() != null) {
                    // Any failure takes precedence: with 3 closed and 2 failed, the failure
                    // message is shown with 3 and 2, and no success message appears.
                    if (response.body().failDocumentHeadIdList != null && response.body().failDocumentHeadIdList.size() > 0) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(
                                getString(R.string.dialog_complete_picking_document_close_failed, response.body().successDocumentHeadIdList != null ? response.body().successDocumentHeadIdList.size() : 0, response.body().failDocumentHeadIdList.size()),
                                null,
                                R.drawable.ic_warning_white_48dp, activity, null);

                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    } else if (response.body().successDocumentHeadIdList != null && response.body().successDocumentHeadIdList.size() > 0) {
                        // Shown only when nothing failed and at least one document was closed.
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(
                                getString(R.string.dialog_complete_picking_document_close_success, response.body().successDocumentHeadIdList.size()),
                                null,
                                R.drawable.ic_warning_white_48dp, activity, null);

                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    } else {
                        // Reached when neither list has entries, so nothing was completed.
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(
                                getString(R.string.dialog_complete_picking_document_no_completed_documents),
                                null,
                                R.drawable.ic_warning_white_48dp, activity, null);

                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }

                    // After any non-null reply, the list is reloaded so closed documents show
                    // their new status.
                    requestDocumentHeads();
                }
            }

            @Override
            public void onFailure(Call<ResponseCloseCompletedPickingDocuments> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void requestGetDocumentType(ResponsePickingDocument selectedPickingDocument, boolean withOvershipCalculation) {

        // The server returns the type of the selected picking document as a bare integer.
        Call<Integer> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity).getDocumentType(
                selectedPickingDocument.id);

        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }

                if (response.body() != null) {
                    // The overship check runs only when the caller asked for it and the type is
                    // 18; every other type goes straight to add info.
                    if (withOvershipCalculation == true && response.body() == 18) {
                        requestPickingCargolistOvership(selectedPickingDocument, null);
                    } else {
                        requestDocumentAddInfo(selectedPickingDocument);
                    }
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void requestPickingCargolistOvership(ResponsePickingDocument selectedPickingDocument, CheckBox checkBoxToReset) {
        // This call uses the AndroidReceivePickingApi.svc service path, unlike the other calls on
        // this screen.
        Call<ResponseCargoListProductOvership> call = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", activity).getPickingCargolistOvership(selectedPickingDocument.id);

        call.enqueue(new Callback<ResponseCargoListProductOvership>() {
            @Override
            public void onResponse(Call<ResponseCargoListProductOvership> call, Response<ResponseCargoListProductOvership> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }
                if (response.body() != null) {

                    // A null or empty overship list means nothing exceeds the order, so linking
                    // goes straight to add info.
                    if (response.body() != null && response.body().cargoListProductOvership != null && response.body().cargoListProductOvership.size() > 0) {
                        CargoOvershipRecyclerAdapter adapter = new CargoOvershipRecyclerAdapter(response.body());

                        // checkCargolistProductOvership picks the handling. 1 blocks linking and
                        // only shows the exceeding products, with no buttons; 2 warns with
                        // Cancel/Yes; 0 goes on to add info. Any other value does nothing.
                        if (response.body().checkCargolistProductOvership == 1) {
                            // The optional check box is unchecked when linking is refused; the
                            // only shown caller passes null.
                            if (checkBoxToReset != null) {
                                checkBoxToReset.setChecked(false);
                            }
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(
                                    activity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount),
                                    null,
                                    R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.None, adapter
                            );

                            if (!activity.isFinishing()) {
                                alert.show();
                            }
                        } else if (response.body().checkCargolistProductOvership == 2) {
                            // Yes continues to add info despite the excess quantities.
                            AlertDialogMessageInterface yesCallback = s -> {
                                requestDocumentAddInfo(selectedPickingDocument);
                            };

                            // Cancel stops linking and unchecks the optional check box.
                            AlertDialogMessageInterface noCallback = s -> {
                                if (checkBoxToReset != null) {
                                    checkBoxToReset.setChecked(false);
                                }
                            };

                            // The dialog shows the same product list through the
                            // CargoOvershipRecyclerAdapter built above.
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(
                                    activity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount_warning),
                                    activity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount),
                                    R.drawable.ic_warning_white_48dp, activity, yesCallback, noCallback, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes, adapter
                            );

                            if (!activity.isFinishing()) {
                                alert.show();
                            }
                        } else if (response.body().checkCargolistProductOvership == 0) {
                            // 0 means the excess quantities are accepted without asking, so
                            // linking continues.
                            requestDocumentAddInfo(selectedPickingDocument);
                        }
                    } else {
                        // Empty or missing overship data continues exactly like the 0 case.
                        requestDocumentAddInfo(selectedPickingDocument);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCargoListProductOvership> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

}
