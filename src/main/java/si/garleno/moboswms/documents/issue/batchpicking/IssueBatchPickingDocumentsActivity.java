/*
 * Lists the open issue batch-picking documents for the current worker menu and lets the user
 * narrow them by package date, by a typed search, or by a hardware or camera barcode scan. A scan
 * or a submitted search first looks up products by the text; the chosen product id, the text and
 * the selected package date then go to the server as one filter request. The result either
 * replaces the list or, when it points to a single document, is handled as if that row were
 * tapped. A tap opens the add-info screen, the positions screen, one position's details or a
 * document overview, depending on the document's status and link state. The package date, the
 * product filter and the search string are shared state that every request reads.
 */
package si.garleno.moboswms.documents.issue.batchpicking;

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
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.BatchPickingDocumentRecyclerAdapter;
import si.garleno.moboswms.adapters.MapSpinnerAdapter;
import si.garleno.moboswms.documents.documentoverview.DocumentOverviewPositionsActivity;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentPositionsActivity;
import si.garleno.moboswms.documents.issue.picking.IssuePickingPositionDetailsActivity;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.SpinnerPair;
import si.garleno.moboswms.domain.response.ResponseCloseCompletedPickingDocuments;
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponsePickingDocumentList;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.WorkerMenu;

public class IssueBatchPickingDocumentsActivity extends AppCompatActivity {
    /**
     * Characters typed by a keyboard-wedge scanner, collected key by key in dispatchKeyEvent until
     * Enter arrives. It is emptied after each completed scan and when a search is submitted.
     */
    public String scanBuffer = "";
    Activity activity;
    SearchView searchView;
    /**
     * Id of the product the list is filtered by, or null when there is no product filter. It is
     * the only part of the filter saved across recreation, and updateFilterViews shows the product
     * row only when it is set.
     */
    Integer currentProductIdFilter = null;
    /**
     * Full product record for the current filter, whose code is shown in the filter row and passed
     * on as the specific product when a document is opened. It is set together with
     * currentProductIdFilter but is not restored after recreation.
     */
    ResponseProduct currentProductFilter = null;

    @BindView(R.id.content_issue_batch_picking_documents_rv_documents)
    RecyclerView rvDocuments;
    @BindView(R.id.content_issue_batch_picking_documents_empty_listview_note)
    TextView tvEmptyListNotification;
    @BindView(R.id.content_issue_batch_picking_documents_sp_order_asc_desc)
    Spinner spOrderAscDesc;
    @BindView(R.id.content_issue_batch_picking_documents_sp_order_by)
    Spinner spOrderBy;

    @BindView(R.id.content_issue_batch_picking_documents_tv_title)
    TextView tvTitle;
    @BindView(R.id.content_issue_batch_picking_documents_tv_package_date)
    TextView tvPackageDate;
    @BindView(R.id.content_issue_batch_picking_documents_tv_product)
    TextView tvProductFilter;
    @BindView(R.id.content_issue_batch_picking_documents_ll_product)
    LinearLayout llProductFilter;

    /**
     * Last list returned by the server. refreshDocumentHeadList replaces a null value with an
     * empty list so the adapter always gets a non-null list.
     */
    ResponsePickingDocumentList mDocumentHeadsList;
    WorkerMenu mWorkerMenu;
    /**
     * Current search text, set by a scan or cleared by a row tap or the close button. Empty or
     * null means no search is active, which onResume and onPostResume use to choose between a
     * date-only reload and replaying the search.
     */
    CharSequence searchString;
    MenuItem searchMenuItem;
    /**
     * Spinner positions, not sort keys; orderDocumentHeads maps them to SpinnerPair ids through
     * the spinner adapters.
     */
    int selectedOrderParameter, selectedOrderDirection;
    /**
     * Holds the chosen package date; the widget is never shown and is only used to store year,
     * month and day. It is read by every request that sends a date.
     */
    DatePicker currentSelectedPackageDate = null;
    /**
     * Positions of the last document opened for a specific product; only its size is used to
     * choose the next screen.
     */
    ResponseDocumentPositionList mDocumentPositionList;

    /**
     * Shared by the finish and package-date menu items, so a tap on either within one second of a
     * tap on the other is ignored too.
     */
    private long mLastClickTime;
    private BatchPickingDocumentRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    // Barcode
    private GS1 gs1AnalyseResult = new GS1();
    /**
     * Turns raw scan text into a GS1 result whose GTIN, when present, replaces the raw text as the
     * search string.
     */
    GS1Parser gs1Parser = new GS1Parser();

    /**
     * Applies the language saved in preferences before any resources are loaded. The stored value
     * "default" and a missing preference both resolve to the device language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        String language = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());
        // The isEmpty check is redundant next to equals("default"), so only the exact value
        // "default" is replaced; an empty stored value is passed to Locale unchanged.
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }

        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(language)));
    }

    /**
     * Builds a scan out of key events when the scan hook is enabled. For example, key downs for
     * '4', '2' and Enter followed by the Enter key up give the buffer "42", which is then handled
     * as one barcode and cleared.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With the hook off, keys go straight to the normal dispatch, and scans arrive only
        // through the BarcodeScanFlow listener set in onResume.
        if(!IFC.scanDispatchHookEnabled) {
            return super.dispatchKeyEvent(event);
        }


        // Characters are collected on key down, while the scan is completed on the Enter key up,
        // so both halves of the Enter press are consumed while a scan is pending.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {

                // Enter down is swallowed only while a scan is pending, so it does not also act on
                // the focused view; with an empty buffer Enter behaves normally.
                if(!scanBuffer.isEmpty()){
                    return true;
                }

            }
            else{

                // Keys without a printable character, such as shift, return 0 and are skipped, so
                // only real characters enter the buffer.
                if(event.getUnicodeChar(event.getMetaState())!=0)
                    scanBuffer += String.valueOf((char) event.getUnicodeChar(event.getMetaState()));

            }


        }else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Consume the ACTION_UP event as well
            if (event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {

                // The buffer must be cleared after handling, otherwise the next scan would be
                // appended to this one.
                if(!scanBuffer.isEmpty()){
                    setFocusToTvTitle();
                    barcodeScannerFired(scanBuffer);
                    scanBuffer="";
                    return true;
                }


            }
        }

        return super.dispatchKeyEvent(event);

    }

    /**
     * Moves focus to the title, away from other views such as the search field, before a scan is
     * handled.
     */
    private void setFocusToTvTitle() {
        if(tvTitle != null){
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        }
    }

    /**
     * Reads the worker menu from the intent, sets up the toolbar, filters and sort spinners, and
     * starts with today's package date. The document list itself is first loaded in onResume,
     * which always runs after this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_issue_batch_picking_documents);
        ButterKnife.bind(this);
        activity = this;

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mWorkerMenu = extras.getParcelable("WORKER_MENU");
            // Only done when extras exist; without them mWorkerMenu stays null and every request
            // that reads its id fails.
            Session.setMenu(mWorkerMenu, getApplicationContext());
        }

        final Toolbar toolbar = findViewById(R.id.activity_issue_batch_picking_documents_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        llProductFilter.setVisibility(View.GONE);

        fillFilterSpinners();
        createEvents();
        // A new DatePicker starts at the current date, so the first load asks for documents of
        // today. The call also writes the date caption.
        setCurrentSelectedPackageDate(new DatePicker(this));

        //request document head list is in onResume

        if(savedInstanceState == null){
            // Resets the stored ground location only on a fresh start, so a recreated screen, for
            // example after rotation, keeps the one already chosen.
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, null, activity);
        }
    }


    /**
     * Fills both sort spinners from the IFC maps. Each spinner position matches the order in which
     * the map's keySet is iterated, and the map key becomes the SpinnerPair id that
     * sortByParameters receives.
     */
    private void fillFilterSpinners() {
        IFC.OrderDirection orderDirection = new IFC.OrderDirection(this);

        // The array is sized to the map so that every key gets one slot; counter advances once per
        // key.
        SpinnerPair[] mapsDirection = new SpinnerPair[orderDirection.direction.size()];
        int counter = 0;
        for (Integer key : orderDirection.direction.keySet()) {
            mapsDirection[counter] = new SpinnerPair();
            mapsDirection[counter].set_id(key);
            mapsDirection[counter].set_value(orderDirection.direction.get(key));
            counter++;
        }
        MapSpinnerAdapter mapSpinnerAdapterDirection = new MapSpinnerAdapter(this, R.layout.custom_spinner, mapsDirection);
        spOrderAscDesc.setAdapter(mapSpinnerAdapterDirection);

        IFC.OrderByParameter orderParameters = new IFC.OrderByParameter(this);
        SpinnerPair[] mapsParameters = new SpinnerPair[orderParameters.orderBy.size()];
        counter = 0;
        for (Integer key : orderParameters.orderBy.keySet()) {
            mapsParameters[counter] = new SpinnerPair();
            mapsParameters[counter].set_id(key);
            mapsParameters[counter].set_value(orderParameters.orderBy.get(key));
            counter++;
        }
        MapSpinnerAdapter mapSpinnerAdapterParameters = new MapSpinnerAdapter(this, R.layout.custom_spinner, mapsParameters);
        spOrderBy.setAdapter(mapSpinnerAdapterParameters);
    }

    /**
     * Runs after onResume and resets the view when no search is active: the search box collapses,
     * the product filter is cleared, the title is restored and the current list is sorted again.
     * If the menu has not been created yet, searchMenuItem is null and the step is skipped.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        // On close search
        if (searchMenuItem != null && (searchString == null || searchString.length() == 0)) {
            // The list itself is not reloaded here; onResume already asked for the date-filtered
            // list.
            searchMenuItem.collapseActionView();
            clearFilter();
            updateFilterViews();
            tvTitle.setText(getString(R.string.content_issue_batch_picking_title));
            orderDocumentHeads();
        }

    }

    /**
     * Wires the search field. A submitted query, typed or produced by a scan through setQuery,
     * starts the product lookup. If a search string survived recreation, it is replayed once the
     * search view exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document_issue_picking_batch_view_search, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                        // Drops any half-collected scan keys so they are not merged with the next
                        // scan.
                        scanBuffer = "";
                        requestGetProduct(query);

                // Returning false lets SearchView carry on with its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Overrides the built-in close button so that closing the search also removes the product
        // filter.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);

            searchMenuItem.collapseActionView();
            clearFilter();
            updateFilterViews();
            searchString = "";
            // Reloads through requestDocumentHeads, which sends no search text, product or date,
            // unlike the date-filtered reload in onResume.
            requestDocumentHeads();
        });

        // Replays a search restored from saved state; the menu did not exist yet when onResume ran
        // on recreation.
        if (searchString != null && searchString.length() > 0) {
            goQuerySearchStringWithoutFocus(true);
        }

        return true;
    }

    /**
     * Clears both halves of the product filter together so the id and the record never disagree.
     */
    private void clearFilter() {
        currentProductIdFilter = null;
        currentProductFilter = null;
    }

    /**
     * Stores the date and updates the caption in dd.MM.yyyy form. US locale keeps the digits ASCII
     * whatever the device language. Requests send the same date as yyyy-MM-dd.
     */
    public void setCurrentSelectedPackageDate(DatePicker currentSelectedPackageDate) {
        this.currentSelectedPackageDate = currentSelectedPackageDate;

        tvPackageDate.setText(getString(R.string.content_issue_batch_picking_documents_package_date_caption,
                new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(CustomDatePicker.getDateFromDatePicker(currentSelectedPackageDate))));
    }

    /**
     * Handles the info, close-completed and package-date items. The last two share a one-second
     * guard: a second tap within 1000 ms of mLastClickTime goes straight to the default handling
     * and does nothing else.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        switch (item.getItemId()) {

            case R.id.action_info:
                InfoElementList infoElementList = new InfoElementList();
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_document_name)).setInfoValue(mWorkerMenu.getTitle()).setInfoNote(String.valueOf(mWorkerMenu.getId_document_type())));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_version)).setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));
                CommonFunctions.showInformationScreen(activity, infoElementList);
                break;


            case R.id.action_finish:

                // Example: taps at 5000 ms and 5400 ms elapsed give a difference of 400 ms, so the
                // second tap is ignored; a tap at 6100 ms is handled.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return super.onOptionsItemSelected(item);
                }

                mLastClickTime = SystemClock.elapsedRealtime();

                // Closing is allowed only while the number-of-packages setting is 0; any other
                // value shows an explanation with just an OK button.
                if (Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, activity).getIntValue() == 0) {

                    AlertDialogMessageInterface alertDialogMessageInterface = param -> requestCloseCompletePickingDocuments();

                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_complete_picking_documents_close), null, R.drawable.ic_warning_white_48dp, activity, alertDialogMessageInterface, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                    if (!activity.isFinishing())
                        alertDialog.show();
                } else{
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_cannot_close_picking_documents_because_number_of_packages_setting), null, R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);

                    if (!activity.isFinishing())
                        alertDialog.show();
                }
                break;

            case R.id.action_package_prepare_date_select:

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return super.onOptionsItemSelected(item);
                }

                mLastClickTime = SystemClock.elapsedRealtime();

                // The first callback runs when a date is picked, the second when Today is chosen,
                // the third on cancel. Both of the first two update the caption and ask again for
                // documents of that date with an empty search text and no product id.
                final CustomDatePicker customDatePicker = new CustomDatePicker(currentSelectedPackageDate, this, datePicker -> {
                    setCurrentSelectedPackageDate(datePicker);

                    Date pickedDate = CustomDatePicker.getDateFromDatePicker(datePicker);
                    SimpleDateFormat sdfDateQuery = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    requestFilterDocumentHeads("", null, sdfDateQuery.format(pickedDate));
                }, () -> {

                    // Today select
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date());
                    // Calendar months are zero-based like DatePicker's, so the values pass through
                    // unchanged.
                    currentSelectedPackageDate.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    setCurrentSelectedPackageDate(currentSelectedPackageDate);

                    // Refresh packing list documents
                    Date pickedDate = CustomDatePicker.getDateFromDatePicker(currentSelectedPackageDate);
                    SimpleDateFormat sdfDateQuery = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    requestFilterDocumentHeads("", null, sdfDateQuery.format(pickedDate));
                }, () -> {
                    // Nothing. User pressed dialog canceled.
                });

                // The dialog title is a format string completed with the prepare-package appendix.
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_prepare_package_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Registers the scan listener while the screen is visible, then either loads the list for the
     * selected date or, when a search is active, replays it so the product lookup and filter run
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Scans from BarcodeScanFlow take the same path as scans collected by dispatchKeyEvent.
        BarcodeScanFlow.setBarcodeListener(scan -> {
            setFocusToTvTitle();
            barcodeScannerFired(scan);
        }, this);

        // Without a search, only the package date filters the list; the product filter is not sent
        // here.
        if(searchString == null || searchString.length() == 0) {
            Date pickedDate = CustomDatePicker.getDateFromDatePicker(currentSelectedPackageDate);
            SimpleDateFormat sdfDateQuery = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            requestFilterDocumentHeads("", null, sdfDateQuery.format(pickedDate));
            return;
        }

        // Submitting the restored query starts requestGetProduct again, so the list reflects the
        // current server state.
        goQuerySearchStringWithoutFocus(true);
    }

    /**
     * Removes the scan listener so scans made while another screen is on top do not reach this
     * one.
     */
    @Override
    protected void onPause() {
        // Turning off the scanner
        BarcodeScanFlow.clearBarcodeListener();

        super.onPause();
    }

    /**
     * Saves the search text and, only when set, the product id. A Bundle int cannot be null, so
     * the presence of the key is what records whether a filter existed.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putCharSequence("Query", searchString);

        // Without this check, unboxing a null Integer would throw.
        if (currentProductIdFilter != null) {
            outState.putInt("FilterProductId", currentProductIdFilter);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing query key gives null, which is treated the same as an empty search.
        searchString = savedInstanceState.getCharSequence("Query");
        // The product filter is only saved when it was set
        currentProductIdFilter = savedInstanceState.containsKey("FilterProductId") ? Integer.valueOf(savedInstanceState.getInt("FilterProductId")) : null;
    }

    /**
     * Sets up the list layout and the row-tap handler used by every adapter built later. Each
     * spinner change stores its position and sorts the current list again without a server
     * request.
     */
    private void createEvents() {
        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));

        // Stored once so each new adapter built in refreshDocumentHeadList can reuse the same
        // listener.
        mOnItemClickListener = this::onHeadClick;

        spOrderBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved first because orderDocumentHeads reads both fields, not
                // the event arguments.
                selectedOrderParameter = position;
                orderDocumentHeads();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spOrderAscDesc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedOrderDirection = position;
                orderDocumentHeads();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sorts the list already on screen using the ids behind the selected spinner positions.
     * Spinner events can fire before any data has loaded, so nothing happens while the list has no
     * adapter.
     */
    private void orderDocumentHeads() {
        SpinnerPair pairParameters = (SpinnerPair) spOrderBy.getAdapter().getItem(selectedOrderParameter);
        SpinnerPair pairDirection = (SpinnerPair) spOrderAscDesc.getAdapter().getItem(selectedOrderDirection);
        // Casts to BatchPickingDocumentRecyclerAdapter because refreshDocumentHeadList is the only
        // place that sets the adapter.
        if (rvDocuments.getAdapter() != null && pairParameters != null && pairDirection != null)
            ((BatchPickingDocumentRecyclerAdapter) rvDocuments.getAdapter()).sortByParameters(pairParameters.get_id(), pairDirection.get_id());
    }

    /**
     * Opens the search box, puts searchString into it and submits it, which calls
     * onQueryTextSubmit and so requestGetProduct. Clearing focus afterwards keeps the keyboard
     * from opening over the list.
     */
    private void goQuerySearchStringWithoutFocus(boolean clearFocus) {
        if (searchMenuItem != null) {
            searchMenuItem.expandActionView();
        }

        if (searchView != null) {
            // The second argument submits the query at once; a null searchString simply fills the
            // box with nothing.
            searchView.setQuery(searchString, true);
            if (clearFocus) {
                searchView.clearFocus();
            }
        }
    }

    /**
     * Entry point for every scan, whichever way it arrived. It turns the scan into a search string
     * and submits it.
     */
    private void barcodeScannerFired(String contents) {
        gs1AnalyseResult = gs1Parser.parse(contents, getApplicationContext());

        // A GS1 code with a non-empty GTIN searches by that GTIN alone; any other scan, GS1
        // without a GTIN included, searches by the full raw text.
        searchString = (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getGtin() != null && gs1AnalyseResult.getGtin().length() > 0) ? gs1AnalyseResult.getGtin() : contents;

        goQuerySearchStringWithoutFocus(true);
    }

    /**
     * Opens the document behind a tapped row, or behind a single match found by
     * requestFilterDocumentHeads. Status 101 or -1 leads to picking work; any other status opens
     * only the overview, and only when the document is linked and has a head id.
     */
    public void onHeadClick(ResponsePickingDocument head) {
        // Cleared first, so returning from the opened screen is treated as no active search and
        // the list reloads by date.
        searchString = "";

        if (head == null) {
            return;
        }

        // A document that is not linked gets its head created through the add-info screen; a
        // linked one with a head id has that head loaded.
        if (head.linked_document_id_status == 101 ||
            head.linked_document_id_status == -1 ) {

            // If picking document already has a document head, and ID already exists in database
            if (!head.linked) {
                // Or add info from WebService and open it.

                if(Session.getGeneralSettingHidden("ISSUE_BATCH_PICKING_ALWAYS_GO_TO_POSITIONS_ON_PRODUCT_SCAN",
                                                    activity).getIntValue() == 1){

                    // With the hidden setting at 1, the product filter is not passed on, so the
                    // next screen opens with all positions.
                    requestDocumentAddInfo(head, null, null);
                } else {
                    // Otherwise the filtered product's code, and its id when known, are passed so
                    // the next screen can narrow to that product.
                    requestDocumentAddInfo(head,
                            currentProductFilter != null ? currentProductFilter.code : null,
                            currentProductIdFilter);
                }
            } else {
                // A linked document without a head id is ignored without a message.
                if (head.id_document_head != null) {

                    if(Session.getGeneralSettingHidden("ISSUE_BATCH_PICKING_ALWAYS_GO_TO_POSITIONS_ON_PRODUCT_SCAN",
                                                    activity).getIntValue() == 1){

                        requestDocumentHeadById(head.id_document_head, null, null);
                    } else {
                        requestDocumentHeadById(head.id_document_head,
                                currentProductFilter != null ? currentProductFilter.code : null,
                                currentProductIdFilter);
                    }
                }
            }
        }
        else {
            // If picking document already has a document head, and ID already exists in database
            if (head.linked) {
                if (head.id_document_head != null) {
                    // Other statuses never reach the picking screens; only the document overview
                    // is opened.
                    requestDocumentOverviewHeadById(head.id_document_head);
                }
            }
        }
    }

    /**
     * Opens the overview screen for a head the server returned.
     */
    private void onHeadOverviewClick(ResponseDocumentHead head) {
        Intent intent = new Intent(getApplicationContext(), DocumentOverviewPositionsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", head);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Fetches the add-info defaults for this worker and menu and then opens
     * DocumentAddInfoActivity. The product code is handed on to that screen; specificProductId is
     * not sent or passed on.
     */
    public void requestDocumentAddInfo(final ResponsePickingDocument head, String specificProductCode, Integer specificProductId) {

        Call<ResponseDocumentAddInfo> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentAddInfo(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu());
        call.enqueue(new Callback<ResponseDocumentAddInfo>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDocumentAddInfo> call, @NonNull Response<ResponseDocumentAddInfo> response) {
                // requestIsErrorJson is checked first so an error reply stops here; the same
                // pattern is used by every request in this screen.
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() == null)
                    return;

                // The head and product code come from the enclosing call, not from the response.
                callDocumentAddInfoActivity(response.body(), head, specificProductCode);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDocumentAddInfo> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Loads a head by id only to show it in the overview screen.
     */
    private void requestDocumentOverviewHeadById(int id) {
        Call<ResponseDocumentHead> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentById(id);
        call.enqueue(new Callback<ResponseDocumentHead>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDocumentHead> call, @NonNull Response<ResponseDocumentHead> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() == null)
                    return;

                onHeadOverviewClick(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDocumentHead> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Loads a head by id and opens picking for it. With a product code it first fetches the
     * positions for that product; without one it opens the full positions list.
     */
    public void requestDocumentHeadById(final int id, final String specificProductCode, final Integer specificProductId) {
        Call<ResponseDocumentHead> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentById(id);
        call.enqueue(new Callback<ResponseDocumentHead>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDocumentHead> call, @NonNull Response<ResponseDocumentHead> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() == null)
                    return;

                ResponseDocumentHead head = response.body();
                if (head == null) {
                    return;
                }

                // An empty code is treated like no code, so the full list is opened.
                if(specificProductCode != null && !specificProductCode.isEmpty()) {
                    requestGetDocumentPositionList(head, specificProductCode, specificProductId);
                } else {

                    // Date
                    Date pickedDate = CustomDatePicker.getDateFromDatePicker(currentSelectedPackageDate);

                    Intent intent = new Intent(getApplicationContext(), IssuePickingDocumentPositionsActivity.class);
                    intent.putExtra("DOCUMENT_HEAD", response.body());
                    intent.putExtra("SOURCE_ACTIVITY", "ISSUE_BATCH_PICKING_DOCUMENTS");
                    // Passes the package date as epoch milliseconds, or 0 when no date can be
                    // read; the same value is passed to every screen opened from here.
                    intent.putExtra("PACKAGE_DATE_POSITION", pickedDate != null ? pickedDate.getTime() : 0);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDocumentHead> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Fetches the positions of one head for a product and package date, then picks the next screen
     * by how many came back. With zero positions no screen is opened and no message is shown.
     */
    public void requestGetDocumentPositionList(final ResponseDocumentHead head, String specificProductCode, Integer specificProductId) {

        // Date read here only builds the query; the callback reads the date again in case the user
        // changed it meanwhile.
        Date pickedDate = CustomDatePicker.getDateFromDatePicker(currentSelectedPackageDate);
        String pickedDateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(pickedDate);

        WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this).getIssuePickingDocumentPositionList(head.id, true, specificProductId, pickedDateString).enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDocumentPositionList> call, @NonNull Response<ResponseDocumentPositionList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() == null) {
                    return;
                }

                mDocumentPositionList = response.body();

                Date pickedDate = CustomDatePicker.getDateFromDatePicker(currentSelectedPackageDate);

                // Example: three matching positions open the positions list filtered to the
                // product; exactly one skips the list and opens that position's details.
                if (mDocumentPositionList.documentPositionList.size() > 1) {
                    Intent intent = new Intent(getApplicationContext(), IssuePickingDocumentPositionsActivity.class);
                    intent.putExtra("DOCUMENT_HEAD", head);
                    intent.putExtra("SPECIFIC_PRODUCT", specificProductCode);
                    intent.putExtra("SOURCE_ACTIVITY", "ISSUE_BATCH_PICKING_DOCUMENTS");
                    intent.putExtra("PACKAGE_DATE_POSITION", pickedDate != null ? pickedDate.getTime() : 0);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (mDocumentPositionList.documentPositionList.size() == 1) {
                    // The position is copied into a DocumentPosition for the details screen.
                    Intent intent = new Intent(getApplicationContext(), IssuePickingPositionDetailsActivity.class);
                    DocumentPosition pl = new DocumentPosition();
                    pl.fillData(response.body().documentPositionList.get(0));
                    intent.putExtra("DOCUMENT_HEAD", head);
                    intent.putExtra("DOCUMENT_POSITION", pl);
                    intent.putExtra("SOURCE_ACTIVITY", "ISSUE_BATCH_PICKING_DOCUMENTS");
                    // True when a product code was given, telling the details screen that the
                    // product is already confirmed.
                    intent.putExtra("PRODUCT_PRECONFIRMED", specificProductCode != null && !specificProductCode.isEmpty());
                    intent.putExtra("PACKAGE_DATE_POSITION", pickedDate != null ? pickedDate.getTime() : 0);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDocumentPositionList> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Opens DocumentAddInfoActivity with the server's defaults, filled with the customer and payer
     * from the picking document. The activity stays on the stack, so the user comes back here and
     * onResume reloads the list.
     */
    private void callDocumentAddInfoActivity(ResponseDocumentAddInfo documentAddInfo, ResponsePickingDocument pickingDocument, String specificProductCode) {

        // Call new activity, where user can set additional document fields
        Intent intent = new Intent(this, DocumentAddInfoActivity.class);

        // Get values from picking document
        documentAddInfo.customer_id = pickingDocument.customer_id;
        // Customer and payer fields replace any values the server put in these fields.
        documentAddInfo.customer_code = pickingDocument.customer_code;
        documentAddInfo.customer_name = pickingDocument.customer_name;
        documentAddInfo.customer_address = pickingDocument.customer_address;
        documentAddInfo.customer_postal_code = pickingDocument.customer_postal_code;
        documentAddInfo.customer_postal_code_city = pickingDocument.customer_postal_code_city;
        documentAddInfo.customer_payer_id = pickingDocument.customer_payer_id;
        documentAddInfo.customer_payer_code = pickingDocument.customer_payer_code;
        documentAddInfo.customer_payer_name = pickingDocument.customer_payer_name;
        documentAddInfo.customer_payer_address = pickingDocument.customer_payer_address;
        documentAddInfo.customer_payer_postal_code = pickingDocument.customer_payer_postal_code;
        documentAddInfo.customer_payer_postal_code_city = pickingDocument.customer_payer_postal_code_city;

        // Add values to intent...
        intent.putExtra("DOCUMENT_ADD_INFO", documentAddInfo);
        intent.putExtra("PICKING_DOCUMENT", pickingDocument);
        intent.putExtra("SOURCE_ACTIVITY", "ISSUE_BATCH_PICKING_DOCUMENTS");

        // Same package date encoding as the other screens: epoch milliseconds, or 0 without a
        // date.
        Date pickedDate = CustomDatePicker.getDateFromDatePicker(currentSelectedPackageDate);
        intent.putExtra("PACKAGE_DATE_POSITION", pickedDate != null ? pickedDate.getTime() : 0);

        // !!! IMPORTANT product code !!!
        if (specificProductCode != null && !specificProductCode.isEmpty()) {
            intent.putExtra("SPECIFIC_PRODUCT", specificProductCode);
        }

        // Start next activity. After activity is finished, user will get to this activity.
        startActivity(intent);
    }

    /**
     * Shows mDocumentHeadsList in a new adapter, then reapplies the chosen sort, the empty-list
     * note and the filter row. Every load comes through here, so these three always match the data
     * on screen.
     */
    private void refreshDocumentHeadList() {

        if (mDocumentHeadsList == null) {
            mDocumentHeadsList = new ResponsePickingDocumentList();
            mDocumentHeadsList.responsePickingDocumentList = new ArrayList<>();
        }

        // The adapter receives the list object itself, and sorting happens inside the adapter.
        final BatchPickingDocumentRecyclerAdapter documentHeadsAdapter = new BatchPickingDocumentRecyclerAdapter(mDocumentHeadsList.responsePickingDocumentList);
        documentHeadsAdapter.setListeners(mOnItemClickListener);
        rvDocuments.setAdapter(documentHeadsAdapter);

        orderDocumentHeads();

        // The note is shown only when the list is empty, for example after a filter with no
        // matches.
        tvEmptyListNotification.setVisibility(mDocumentHeadsList.responsePickingDocumentList.isEmpty() ? View.VISIBLE : View.GONE);

        // On refresh set filters fields
        updateFilterViews();
    }

    /**
     * Shows the product row and the scan-document title only while a product id filter is active,
     * and hides the row otherwise. The title is not reset when the row is hidden.
     */
    private void updateFilterViews() {

        // Update title
        if (currentProductIdFilter != null) {
            llProductFilter.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.receive_picking_documents_scan_document_message);
            if (currentProductFilter != null) {
                tvProductFilter.setText(currentProductFilter.code);
            }
            // The colour animation starts after 500 ms.
            new Handler().postDelayed(() -> CommonFunctions.animateViewNoReverse(
                    getApplicationContext(),
                    tvProductFilter,
                    R.color.default_white,
                    R.color.default_green), 500);
        } else {
            llProductFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the chosen product as the filter and asks for documents of the package date that
     * match both the search text and the product id.
     */
    private void onProductFound(String searchText, ResponseProduct responseProduct) {
        currentProductIdFilter = responseProduct.id;
        currentProductFilter = responseProduct;

        Date pickedDate = CustomDatePicker.getDateFromDatePicker(currentSelectedPackageDate);
        SimpleDateFormat sdfDateQuery = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        requestFilterDocumentHeads(
                searchText,
                currentProductIdFilter,
                sdfDateQuery.format(pickedDate));
    }

    /**
     * Looks up products by the submitted text. Several matches open a choice dialog, one match is
     * taken at once, and none falls back to filtering documents by the text alone, for example a
     * scanned document number.
     */
    private void requestGetProduct(final String query) {
        Call<ResponseProductList> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getProductsAllowEmpty(null, null, query);
        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseProductList> call, @NonNull Response<ResponseProductList> response) {

                if (CommonFunctions.requestIsErrorJson(activity, response, query))
                    return;

                if (response.body() == null)
                    return;

                // The dialog's row callback ends in onProductFound, just like the single-match
                // branch.
                if (response.body().productList.size() > 1) {
                    AlertDialogProductListRowClicked alertDialogProductListRowClicked = rowValues -> onProductFound(query, rowValues);

                    final AlertDialog productListDialog = CommonFunctions.getProductListDialog(activity, response.body(), alertDialogProductListRowClicked);
                    productListDialog.show();
                } else if (response.body().productList.size() == 1) {
                    onProductFound(query, response.body().productList.get(0));
                } else if (response.body().productList.size() == 0) {

                    // No product matched, so no product filter is set and any earlier one stays as
                    // it is.
                    Date pickedDate = CustomDatePicker.getDateFromDatePicker(currentSelectedPackageDate);
                    SimpleDateFormat sdfDateQuery = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    requestFilterDocumentHeads(query, null, sdfDateQuery.format(pickedDate));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseProductList> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Loads every open document for the worker and menu without search text, product or date
     * filter. It returns early when there is no logged-in worker.
     */
    public void requestDocumentHeads() {
        if (getApplicationContext() == null || Session.getWorker(getApplicationContext()) == null) {
            return;
        }

        // Same endpoint as requestFilterDocumentHeads, with all filters empty or null.
        Call<ResponsePickingDocumentList> call = WebService.createService(RestInterface.class, "AndroidIssuePickingBatchApi.svc/", this)
                .getIssuePickingDocumentHeadsByFilter(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu(), "", null, null);
        call.enqueue(new Callback<ResponsePickingDocumentList>() {
            @Override
            public void onResponse(@NonNull Call<ResponsePickingDocumentList> call, @NonNull Response<ResponsePickingDocumentList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() == null)
                    return;

                mDocumentHeadsList = response.body();
                refreshDocumentHeadList();
            }

            @Override
            public void onFailure(@NonNull Call<ResponsePickingDocumentList> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Asks the server for documents matching the text, product id and date. The flags in the reply
     * say what the server filtered by, and they choose between a warning, opening a single
     * document and refreshing the list.
     */
    private void requestFilterDocumentHeads(String searchQueryString, Integer idProduct, String pickedDate) {

        Call<ResponsePickingDocumentList> call = WebService.createService(RestInterface.class, "AndroidIssuePickingBatchApi.svc/", this)
                .getIssuePickingDocumentHeadsByFilter(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu(), searchQueryString, idProduct, pickedDate);
        call.enqueue(new Callback<ResponsePickingDocumentList>() {
            @Override
            public void onResponse(@NonNull Call<ResponsePickingDocumentList> call, @NonNull Response<ResponsePickingDocumentList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() == null)
                    return;

                // A reply that matched both product and document but returned no rows means the
                // scanned document does not hold that product; the warning is shown and the list
                // on screen is kept.
                if (response.body().filteredByProduct && response.body().filteredByDocument &&
                        (response.body().responsePickingDocumentList == null || response.body().responsePickingDocumentList.size() == 0)) {

                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(MessageFormat.format(getString(R.string.issue_batch_picking_wrong_document_scanned_message), searchQueryString, idProduct), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        alertDialog.show();
                    return;
                }

                // Stored before the check below, so the list is replaced even when a single
                // document is opened at once.
                mDocumentHeadsList = response.body();

                // A document match with exactly one row that has an ERP head is opened directly
                // through onHeadClick, with no tap needed.
                if (response.body().filteredByDocument &&
                        response.body().responsePickingDocumentList.size() == 1 &&
                        response.body().responsePickingDocumentList.get(0).erp_head != null) {
                    onHeadClick(response.body().responsePickingDocumentList.get(0));
                } else {
                    refreshDocumentHeadList();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponsePickingDocumentList> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Asks the server to close all completed picking documents for this worker and menu, reports
     * the outcome and then reloads the unfiltered list.
     */
    public void requestCloseCompletePickingDocuments() {
        Call<ResponseCloseCompletedPickingDocuments> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .closeCompletedPickingDocuments(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu());
        call.enqueue(new Callback<ResponseCloseCompletedPickingDocuments>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCloseCompletedPickingDocuments> call, @NonNull Response<ResponseCloseCompletedPickingDocuments> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() == null)
                    return;


                // Failures win: if any document failed, the message gives both counts, for example
                // 3 closed and 1 failed, with a null success list counted as 0.
                if (response.body().failDocumentHeadIdList != null && response.body().failDocumentHeadIdList.size() > 0) {

                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                            getString(R.string.dialog_complete_picking_document_close_failed, response.body().successDocumentHeadIdList != null ? response.body().successDocumentHeadIdList.size() : 0, response.body().failDocumentHeadIdList.size()),
                            null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        alertDialog.show();

                } else if (response.body().successDocumentHeadIdList != null && response.body().successDocumentHeadIdList.size() > 0) {

                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                            getString(R.string.dialog_complete_picking_document_close_success, response.body().successDocumentHeadIdList.size()),
                            null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        alertDialog.show();

                } else {

                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                            getString(R.string.dialog_complete_picking_document_no_completed_documents),
                            null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        alertDialog.show();
                }

                // Runs after any of the three messages, so the list drops the closed documents
                // whatever the outcome.
                requestDocumentHeads();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCloseCompletedPickingDocuments> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }
}
