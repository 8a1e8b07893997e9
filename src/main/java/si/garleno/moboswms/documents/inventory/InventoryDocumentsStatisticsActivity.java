package si.garleno.moboswms.documents.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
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
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.QuickModeSettings;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.SSCCReturnDialog;
import si.garleno.moboswms.adapters.InventoryRecentPositionsRecyclerAdapter;
import si.garleno.moboswms.components.CircleProgressView.CircleProgressView;
import si.garleno.moboswms.components.ExpandableLayout.ExpandableLayout;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.SwipeController;
import si.garleno.moboswms.domain.SwipeControllerActions;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestInventorySscc;
import si.garleno.moboswms.domain.request.RequestQuickScan;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.domain.response.ResponseInventoryRecentDetail;
import si.garleno.moboswms.domain.response.ResponseInventorySscc;
import si.garleno.moboswms.domain.response.ResponseInventoryStatistics;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseQuickScan;

/**
 * Activity to show inventory statistics.
 */

public class InventoryDocumentsStatisticsActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    // Butterknife bound views.
    @BindView(R.id.content_inventory_statistics_rv_last_transactions) RecyclerView rvRecentDetails;
    @BindView(R.id.content_inventory_statistics_tv_last_transactions_no_items) TextView tvNoRecentItems;
    @BindView(R.id.content_inventory_statistics_swr_statistics) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.content_inventory_statistics_ll_main_data) LinearLayout llStatisticsLayout;
    @BindView(R.id.content_inventory_statistics_ib_start_inventory) AppCompatButton ibStartInventory;
    @BindView(R.id.content_inventory_statistics_tv_inventory_date) TextView tvInventoryDate;
    @BindView(R.id.content_inventory_statistics_tv_number_of_items) TextView tvItemsCount;
    @BindView(R.id.content_inventory_statistics_tv_match_percent) TextView tvMatchCount;
    @BindView(R.id.content_inventory_statistics_tv_affected_percent) TextView tvAffectCount;
    @BindView(R.id.content_inventory_statistics_circle_view_match) CircleProgressView cpvMatch;
    @BindView(R.id.content_inventory_statistics_circle_view_affected) CircleProgressView cpvAffected;
    @BindView(R.id.content_inventory_statistics_expandable_layout) ExpandableLayout elStatisticsToggle;

    // Custom variables.
    ResponseInventoryHead mDocumentHead;        // The inventory document.
    Activity mActivity;                         // This activity.
    SwipeController swipeController;            // Swipe controller, used to show note in recent details list.
    private Menu mMenu;                         // Link to options menu.
    private List<ResponseInventoryRecentDetail> mInventoryPositionList;     // Recent details list.
    LinearLayoutManager mLayoutManager;         // Recent details layout manager.

    // Barcode scanner
    private String scanBuffer = "";             // Buffer for barcode scanner.
    private GS1 gs1AnalyseResult = new GS1();   // Barcode analyze results.
    GS1Parser gs1Parser = new GS1Parser();      // Helper object for barcode scan analysis.

    /**
     * Called as the first step of activity creation.
     * Used to attach locale (language) context.
     * @param base - Context to wrap in locale.
     */
    @Override
    protected void attachBaseContext(Context base) {

        // Get preferences.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(base);
        String headerLanguage = sharedPreferences.getString("pref_header_language", Locale.getDefault().getLanguage());

        // Use default locale setting.
        if(headerLanguage != null && !headerLanguage.isEmpty() && headerLanguage.equals("default")) {
            headerLanguage = Locale.getDefault().getLanguage();
        }

        // Attach context to locale.
        Context context = ContextWrapper.wrap(base, new Locale(headerLanguage));
        super.attachBaseContext(context);
    }

    /**
     * Barcode scanner dispatch event.
     * This method is used to catch scanner events and deal with them in this activity.
     *
     * If the scan dispatch hook is enabled this method will catch all scanner events.
     * Using this method can be useful in barcode scanner flow when activity comes out of focus and
     * the scanner event is lost.
     * Problems can arise in activities where text input is used.
     *
     * @param event - Barcode scanner event.
     * @return - Defaults to super(), but if scanner hook is enabled results with true.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Is scan dispatch hook enabled?
        if(IFC.scanDispatchHookEnabled) {

            // Analyze event.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if(event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {

                    // Add unicode to string.
                    if(event.getUnicodeChar(event.getMetaState()) != 0) {
                        // Only printable characters are collected, because getUnicodeChar returns
                        // 0 for keys such as Shift. The scanner types the code key by key, and
                        // Enter ends it.
                        scanBuffer += String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                    }

                } else if(!scanBuffer.isEmpty()) {
                    // Enter down is consumed while a code is buffered, so it never reaches a
                    // focused view. The code itself is handled on Enter up.
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // With an empty buffer, Enter falls through to super, so an ordinary Enter press
                // still works.
                if(!scanBuffer.isEmpty()) {

                    // Scanner fired code, deal with it.
                    barcodeScannerFired(scanBuffer);
                    // The buffer is cleared only after a complete code has been dispatched, so
                    // every scan starts from an empty buffer.
                    scanBuffer = "";    // Reset buffer.

                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    // Call overloaded function, set default value to true.
    private void barcodeScannerFired(String contents) {
        barcodeScannerFired(contents, true);
    }

    /**
     * Barcode scanner fired codes.
     * @param contents - Sanitized text contents from barcode.
     * @param analyseGS1 - Should GS1 analysis be performed.
     */
    public void barcodeScannerFired(String contents, boolean analyseGS1) {

        // Perform GS1 analysis on scanned code.
        gs1AnalyseResult = gs1Parser.parse(contents, getApplicationContext());

        // Is quick mode module enabled?
        if(CommonFunctions.getBooleanPreference(this, "quickmode_enabled")) {

            // Perform quick scan.
            // SSCC scan has priority.
            if(analyseGS1 && gs1AnalyseResult.isGS1()) {
                // An SSCC goes to SSCC inventory only when a document is loaded and the SSCC is
                // not empty. Any other GS1 code is sent as a quick scan.
                if(mDocumentHead != null && gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {

                    // Function SSCC inventory.
                    requestInventorySSCC(gs1AnalyseResult.getSscc(), mDocumentHead.id);

                } else {

                    // Perform quick scan.
                    requestQuickScan(gs1AnalyseResult);
                }
            } else {

                // Perform quick scan on raw content.
                requestQuickScan(gs1AnalyseResult);
            }

        } else {

            // Quick mode module is disabled.
            if (analyseGS1 && gs1AnalyseResult.isGS1()) {
                // Outside quick mode, a GS1 code without a GTIN is ignored.
                if (gs1AnalyseResult.getGtin() != null)
                    requestGetProduct(null, gs1AnalyseResult.getGtin());
            } else {
                // Non-GS1 content, or content with analysis turned off, is sent to the server to
                // decide whether it is a product or a location.
                requestCheckIfProductOrLocation(contents);
            }
        }
    }

    /**
     * Called when the activity is first created.
     * This is where you should do all of your normal static set up:
     * create GUI view, bind data to lists, display views...etc
     *
     * This is always followed by onStart(), onResume(), and onPostResume().
     *
     * @param savedInstanceState - Previously saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set content view.
        setContentView(R.layout.activity_inventory_statistics);
        ButterKnife.bind(this);

        // Set initial variables and links.
        mActivity = this;

        // Get data from intent.
        Bundle intentData = getIntent().getExtras();
        if(intentData != null) {
            mDocumentHead = intentData.getParcelable("INVENTORY_LOCATION");
        }

        // Set circle view's seek mode.
        cpvAffected.setSeekModeEnabled(false);
        cpvMatch.setSeekModeEnabled(false);

        // Set toolbar and get familiar with.
        Toolbar myToolbar = findViewById(R.id.activity_inventory_statistics_toolbar);
        setSupportActionBar(myToolbar);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set on click listener for start inventory button.
        ibStartInventory.setOnClickListener(view -> {

            ClickUtils.preventTwoClick(view);
            // With no position ID and no barcode, the details activity starts without the
            // POSITION_ID and LOCATION_BARCODE extras.
            goToPositionDetailActivityWithPositionId(mDocumentHead, null, null);
        });

        // Set refresh listeners and progress view matching colors.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // Set inventory date.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        tvInventoryDate.setText(String.format(getString(R.string.content_inventory_statistics_inventory_created_on),
                df.format(mDocumentHead.insertDt)));

        // Set recycler view layout manager.
        mLayoutManager = new LinearLayoutManager(this);

        // Swipe to note.
        swipeController = new SwipeController(new SwipeControllerActions() {

            @Override
            public void onRightClicked(int position) {
                // The swipe position indexes mInventoryPositionList. That list is replaced
                // together with the adapter in onRecentDetailsFound, so the indexes match.
                AlertDialog alert = CommonFunctions.getInventoryPositionNoteDialog(mActivity, mInventoryPositionList.get(position).position_id);
                if(alert != null) alert.show();
                super.onRightClicked(position);
            }
        }, this);

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(rvRecentDetails);

        // Delegating onDraw lets the swipe controller paint its action under the swiped row.
        rvRecentDetails.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });

        // Expandable layout state change listener.
        elStatisticsToggle.setOnClickListener(view -> {
            // Only the collapsed state is mirrored back to the menu checkbox. mMenu stays null
            // until the options menu has been created.
            if(!elStatisticsToggle.isExpanded()) {
                if(mMenu != null) {

                    MenuItem item = mMenu.findItem(R.id.action_collapse_expand_statistics);
                    if(item != null) {
                        item.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Set support go back button.
     * @return boolean - Result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Called when activity start-up is complete (after onStart() and onRestoreInstanceState() have been called).
     * Applications will generally not implement this method; it is intended for system classes to do final
     * initialization after application code has run.
     * @param savedInstanceState - Previously saved state.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Opens position detail activity with defined inventoryHeadId and positionId
     * @param documentHead - ResponseInventoryHead data to pass to activity.
     * @param positionId - The inventory position ID of requested item.
     * @param locationBarcode - Barcode of location to open in details activity.
     */
    private void goToPositionDetailActivityWithPositionId(
            ResponseInventoryHead documentHead,
            @Nullable Integer positionId,
            @Nullable String locationBarcode) {

        Intent intent = new Intent(getApplicationContext(), InventoryPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", documentHead);

        if(positionId != null) {
            // POSITION_ID is sent as a String, so the receiving activity must read it as a string.
            intent.putExtra("POSITION_ID", positionId.toString());
        }

        // An empty barcode is left out, the same as null.
        if(locationBarcode != null && !locationBarcode.isEmpty()) {
            intent.putExtra("LOCATION_BARCODE", locationBarcode);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens and populates position detail activity with location data.
     * @param documentHead - response inventory document head to pass to position details activity.
     * @param location - ResponseLocation data to pass to activity.
     */
    private void goToPositionDetailActivityWithLocation(
            ResponseInventoryHead documentHead,
            ResponseLocation location) {
        Intent intent = new Intent(getApplicationContext(), InventoryPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", documentHead);

        if(location != null) {
            intent.putExtra("LOCATION", location);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void goToPositionDetailActivityWithProduct(
            ResponseInventoryHead documentHead,
            ResponseProduct product) {
        Intent intent = new Intent(getApplicationContext(), InventoryPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", documentHead);

        if(product != null) {
            intent.putExtra("PRODUCT", product);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * On refresh swipe layout refresh method.
     */
    @Override
    public void onRefresh() {
        // Both requests are asynchronous, so the spinner is stopped right away and does not wait
        // for the results.
        requestUpdateStatistics(mDocumentHead.id);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Called when the activity starts interacting with the user.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Start listening on barcode scanner events.
        BarcodeScanFlow.setBarcodeListener((contents) -> barcodeScannerFired(contents), InventoryDocumentsStatisticsActivity.this);
    }

    /**
     * Called when the activity is no longer in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Clear barcode scanner event listener.
        BarcodeScanFlow.clearBarcodeListener();
    }

    /**
     * Called when activity resume is complete (from either onRestart(), onStart(), or onPause()).
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        // onPostResume runs on every return to this activity, for example from the position
        // details screen. The circles are reset to 0 before the statistics are reloaded.
        if(mDocumentHead != null){
            cpvMatch.setValue(0);
            cpvAffected.setValue(0);
            onRefresh();
        }
    }

    /**
     * Initialize the contents of the Activity's standard options menu.
     * @param menu - Options menu.
     * @return - Boolean result.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inventory_statistics, menu);

        // Set initial values.
        MenuItem onlyUserItem = menu.findItem(R.id.action_cb_show_only_user_history);
        // The checkbox starts from the stored preference.
        onlyUserItem.setChecked(CommonFunctions.isShowOnlyMyHistoryEnabled(this));

        // Kept so the expandable layout's click listener can reach the collapse/expand menu item.
        mMenu = menu;
        return true;
    }

    /**
     * Take appropriate action for each action item click.
     * @param item - Selected menu item.
     * @return - Boolean result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_show_inventory_comparison) {

            Intent intent = new Intent(getApplicationContext(), InventoryStockComparison.class);
            intent.putExtra("INVENTORY_LOCATION", mDocumentHead);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        } else if (id == R.id.action_quick_operation_mode) {

            Intent intent = new Intent(getApplicationContext(), QuickModeSettings.class);
            intent.putExtra("WAREHOUSE_ID",  mDocumentHead.location_id);
            intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
            intent.putExtra("ID_LOCATION_ZONE", mDocumentHead.id_location_zone);
            startActivity(intent);

        } else if (id == R.id.action_remove_sscc_items) {

            // Show SSCC items return dialog, refresh statistics when items were updated.
            new SSCCReturnDialog(this, mDocumentHead.id, (updated) -> {
                if(updated) {
                    requestUpdateStatistics(mDocumentHead.id);
                }
            }).show();

        } else if (id == R.id.action_cb_show_only_user_history) {

            // The checked state is flipped, persisted, and the 10 most recent entries are reloaded
            // with the new filter.
            item.setChecked(!item.isChecked());
            CommonFunctions.setShowOnlyMyHistoryEnabled(mActivity, item.isChecked());
            requestGetRecentDetails(mDocumentHead.id, 10);

        } else if (id == R.id.action_collapse_expand_statistics) {

            // Toggle statistics.
            item.setChecked(!item.isChecked());
            // Checked means expanded, unchecked means collapsed.
            if(!item.isChecked()) {
                elStatisticsToggle.close();
            } else if(item.isChecked()) {
                elStatisticsToggle.expand();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates recent details and document statistics.
     * @param documentId - Id of the inventory document to process.
     */
    public void requestUpdateStatistics(int documentId){
        // Recent details are limited to the last 10 records.
        requestGetRecentDetails(documentId, 10);
        requestGetInventoryDocumentStatistics(documentId);
    }

    /**
     * uses quick scan settings to complete a scan request from provided barcode string
     * @param gs1 GS1 object containing scanned barcode info
     */
    public void requestQuickScan(GS1 gs1) {

        // Document warehouse ID.
        int warehouseId = CommonFunctions.getIntPreference(this, "quickmode_warehouse_id");

        // The saved quick mode location belongs to one warehouse. If that warehouse differs from
        // this document's warehouse, the stored warehouse, barcode and location are reset to -1
        // and "", so a location from another warehouse is never sent.
        if(mDocumentHead != null && mDocumentHead.location_id != warehouseId) {
            CommonFunctions.setIntPreference(this, "quickmode_warehouse_id", -1);
            CommonFunctions.setStringPreference(this, "quickmode_location_barcode", "");
            CommonFunctions.setIntPreference(this, "quickmode_location_id", -1);
        }

        boolean useAmountInPackage = CommonFunctions.getBooleanPreference(this, "quickmode_use_amount_in_package");
        boolean useAmount = CommonFunctions.getBooleanPreference(this, "quickmode_use_amount_from_gs1");
        // A value of -1 means no location is set. Only positive IDs count as set.
        int warehouseLocationId = CommonFunctions.getIntPreference(this, "quickmode_location_id");

        // Set required variables for request.
        RequestQuickScan request = new RequestQuickScan();
        request.setDocumentHeadId(mDocumentHead.id);
        request.setLocationToId(warehouseLocationId);
        request.setContent(gs1.getOriginalInput());
        request.setGs1(gs1.isGS1());
        // GS1-only fields are sent as null for raw scans.
        request.setGtin(gs1.isGS1() ? gs1.getGtin() : null);
        request.setSerial(gs1.isGS1() ? gs1.getSerialOrLot() : null);
        request.setSerialLot(gs1.isGS1() ? gs1.getLot() : null);
        request.setSerialDueDate(gs1.isGS1() ? gs1.getSerialDueDate() : null);
        request.setSerialLot(gs1.isGS1() ? gs1.getLot() : null);
        // The GS1 amount is sent only when its preference is on and the code actually carried a
        // count.
        request.setGs1Amount(useAmount && gs1.isGS1() && gs1.getCount() != null ? CommonFunctions.newBigDecimal(gs1.getCount()) : null);
        request.setBarcodeFull(gs1.getOriginalInput());
        request.setProductCode(gs1.getGtin());
        request.setQuickModeLocationIsSet(warehouseLocationId > 0);

        // If no GS1 amount use amount in package.
        if(request.getGs1Amount() == null && useAmountInPackage)
            request.setAddAmountInPack(true);

        // Set SSCC data.
        if(gs1.getSscc() != null && !gs1.getSscc().isEmpty()){

            // Create sscc object.
            RequestCreateSscc sscc = new RequestCreateSscc();
            // The SSCC is attached with an empty position list.
            sscc.sscc = gs1.getSscc();
            sscc.id_document_head = mDocumentHead.id;
            sscc.id_document_position_list = new ArrayList<>();

            request.setRequestReceiveCreateSscc(sscc);
        }

        // Execute request.
        requestQuickScan(request);
    }

    /**
     * sends web service request, processes response for a quick module scan operation
     * and provides user interaction and request linking if needed
     * @param request RequestQuickScan object containing all needed data for POST
     */
    public void requestQuickScan(RequestQuickScan request) {

        // Create a single threaded executor and submit a task.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        try {
            // The Retrofit call runs synchronously on a one-thread executor, and get() makes this
            // method wait for its result. The network call itself stays off the calling thread,
            // while the dialogs below still run on the calling thread.
            ResponseQuickScan response = executorService.submit(() -> {

                // Retrofit call.
                Call<ResponseQuickScan> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity)
                        .processInventoryQuickScan(request);

                Response<ResponseQuickScan> execution = call.execute();

                // An error response produces a fresh ResponseQuickScan instead of null, so the
                // checks below still run against that object.
                if(!CommonFunctions.requestIsErrorJson(mActivity, execution, request.getBarcodeFull())) {
                    return execution.body();
                }

                return new ResponseQuickScan();
            }).get();

            if(response != null) {

                // Check if ssccList is returned and then show alerts and messages (if needed).
                if (request.getRequestReceiveCreateSscc() != null && !request.getRequestReceiveCreateSscc().sscc.isEmpty() &&
                        response.getSsccList() != null && response.getSsccList().size() > 0) {

                    // Status 1301 and editable needs no warning.
                    if (response.getSsccList().get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE && response.getSsccList().get(0).Editable) {
                        new HashSet<>();
                    } else {
                        CommonFunctions.getSsccWarning(response.getSsccList().get(0).Id_status, response.getSsccList().get(0).Editable,
                                response.getSsccList().get(0).Breakdown, request.getRequestReceiveCreateSscc().sscc, mActivity);
                    }
                }

                // Quick mode location is not set alert dialog.
                if(response.isQuickModeLocationNotSet()) {

                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.quick_mode_location_not_set))
                            .setPositiveButton(R.string.ok, null)
                            .show();

                } else {

                    if (response.getLocation() != null) {

                        ResponseLocation location = response.getLocation();

                        // Blockade.
                        if (location.root_blockade != 0 && location.id != location.id_location_root) {
                            return;
                        }

                        // Location must be in the filtered zone.
                        if(mDocumentHead.id_location_zone != null && !(location.id_location_zone_1 == mDocumentHead.id_location_zone || location.id_location_zone_2 == mDocumentHead.id_location_zone)) {

                            // Location not in filtered zone alert.
                            AlertDialog dialog = CommonFunctions.getAlertWithMessage(
                                    String.format(getString(R.string.BLX_143), location.code), null,
                                    R.drawable.ic_warning_white_48dp, mActivity, null);

                            dialog.show();

                            return;
                        }

                        // Requested location is scanned, set it as current location.
                        setQuickModeLocation(response.getLocation(), request.getContent());

                    } else {

                        // Check if request requires additional data.
                        if (!response.isRequestAdditionalData()) {

                            // Update statistics.
                            requestUpdateStatistics(mDocumentHead.id);
                        } else {

                            // Play notification sound, user required input for more data.
                            if (CommonFunctions.getSoundNotificationsPreference(mActivity)) {
                                CommonFunctions.playSoundAndVibrate(mActivity);
                            }

                            // Process response with additional data and ask user.
                            processQuickScanRequiredResponse(response);
                        }
                    }
                }
            }

        } catch (Exception e) {

            // Play notification sound to signal the failure.
            if (CommonFunctions.getSoundNotificationsPreference(mActivity)) {
                CommonFunctions.playSoundAndVibrate(mActivity);
            }

            // Request failed.
            CommonFunctions.requestShowFailure(mActivity, e);

            // Refresh inventory statistics.
            requestUpdateStatistics(mDocumentHead.id);

        } finally {
            // A new executor is created on every call, so it is shut down here to let its thread
            // end.
            executorService.shutdown();
        }
    }

    /**
     * confirms with user and saves the scanned location into quickmode settings
     * @param location ResponseLocation returned by quick scan web service
     * @param scannedCode original scanned barcode/string
     */
    private void setQuickModeLocation(ResponseLocation location, String scannedCode) {

        new AlertDialog.Builder(this)
                .setMessage(String.format(
                        getString(R.string.quick_mode_scaned_location_change_location_question)
                        , scannedCode))
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {

                    // Dialog confirmation received.
                    CommonFunctions.setIntPreference(this, "quickmode_warehouse_id", mDocumentHead.location_id);
                    CommonFunctions.setStringPreference(this, "quickmode_location_barcode", location.barcode);
                    CommonFunctions.setIntPreference(this, "quickmode_location_id", location.id);
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Processes response when quickscan sets boolean fields for additional data needed,
     * gets all the needed additional data and re-calls the requestQuickScan method
     * @param quickScanResponse ResponseQuickScan object
     */
    private void processQuickScanRequiredResponse(ResponseQuickScan quickScanResponse){

        // A blank product keeps the prompts and isLotEqualToDueDate from receiving null.
        if(quickScanResponse.getProduct() == null)
            quickScanResponse.setProduct(new ResponseProduct());

        // The order of these checks sets which single prompt is shown for one response: serial,
        // then due date, then the expired due date confirmation, then lot.
        if(quickScanResponse.isRequireSerial()) {

            // Is serial due date also.
            if(CommonFunctions.isLotEqualToDueDate(quickScanResponse.getProduct())) {

                showDueDateInput(quickScanResponse.getQuickScanRequest(), quickScanResponse.getProduct());
            } else {

                // Show serial input dialog.
                showSerialInput(quickScanResponse.getQuickScanRequest(), quickScanResponse.getProduct());
            }

        } else if(quickScanResponse.isRequireSerialDueDate()){

            showDueDateInput(quickScanResponse.getQuickScanRequest(), quickScanResponse.getProduct());
        } else if(quickScanResponse.isRequireSerialDueDateExpiredConfirmation()){

            showDueDateExpiredConfirmation(quickScanResponse.getQuickScanRequest());
        }
        else if (quickScanResponse.isRequireSerialLot()) {

            showSerialLotInput(quickScanResponse.getQuickScanRequest(), quickScanResponse.getProduct());
        }
    }

    private void showDueDateInput(RequestQuickScan request, ResponseProduct product) {

        // Create date picker dialog.
        CustomDatePicker dialog = new CustomDatePicker(new DatePicker(this), mActivity,
                datePicker -> {

                    // On date set and confirmed return new date.
                    Date date = CustomDatePicker.getDateFromDatePicker(datePicker);

                    // Set date in request object.
                    request.setSerialDueDate(date);
                    if(CommonFunctions.isLotEqualToDueDate(product)) {
                        // For such products the serial carries the due date in GS1 string format,
                        // so serial and due date stay identical.
                        request.setSerial(CommonFunctions.getGs1StringFormat(date));
                    }

                    // Execute additional request.
                    requestQuickScan(request);

                }, () -> {
                }, null);

        dialog.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
        dialog.setShowGs1Format(true);
        dialog.show();
    }

    /**
     * Shows input serial dialog and on finish makes new request with updated values.
     * @param request RequestQuickScan object
     */
    private void showSerialInput(RequestQuickScan request, ResponseProduct product) {

        InputDetailDialog.DialogListener listener = (String data) -> {

            // Check if data is confirmed and set values.
            if(data != null && !data.isEmpty()) {

                // Set new values to request and perform request.
                request.setSerial(data);
                // barcodeFull is overwritten with the typed value, so server error messages refer
                // to what the user entered.
                request.setBarcodeFull(data);

                requestQuickScan(request);
            }
        };

        // Show input of serial for product.
        InputDetailDialog dialog;
        // Product type 4 gets a serial-specific hint in the input dialog.
        if(product.id_product_type == IFC.ProductType.E) {

            dialog = new InputDetailDialog(this, product, listener, getString(R.string.dialog_input_detail_hint_serial));
        } else {
            dialog = new InputDetailDialog(this, product, listener);
        }

        dialog.show();
    }

    private void showDueDateExpiredConfirmation(RequestQuickScan request){

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.serial_due_date_expired_warning))
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {

                    // Ignore due date expired.
                    request.setIgnoreDueDateExpired(true);
                    requestQuickScan(request);
                })
                .setNegativeButton(R.string.no, (dialogInterface, i) -> {
                })
                .show();
    }

    private void showSerialLotInput(RequestQuickScan request, ResponseProduct product) {

        InputDetailDialog.DialogListener listener = (String data) -> {

            // Check if data is confirmed and set values.
            if(data != null && !data.isEmpty()) {

                // Set new values to request and perform request.
                request.setSerialLot(data);
                // As with the serial, barcodeFull takes the typed lot for error messages.
                request.setBarcodeFull(data);

                requestQuickScan(request);
            }
        };

        InputDetailDialog dialog = new InputDetailDialog(this, product, listener);

        // Dismiss listener.
        dialog.setOnDismissListener(dialogInterface -> {
        });

        dialog.show();
    }

    public void requestGetRecentDetails(int documentId, int numberOfRecords) {

        // The only-my-history flag is read from the preference each time the request is sent.
        WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this)
                .getInventoryRecentDetails(documentId, numberOfRecords, CommonFunctions.isShowOnlyMyHistoryEnabled(mActivity))
                .enqueue(new Callback<List<ResponseInventoryRecentDetail>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<ResponseInventoryRecentDetail>> call, @NonNull Response<List<ResponseInventoryRecentDetail>> response) {

                        if(!CommonFunctions.requestIsErrorJson(mActivity, response)) {

                            if(response.body() != null){
                                onRecentDetailsFound(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<ResponseInventoryRecentDetail>> call, @NonNull Throwable t) {

                        // display error
                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
    }

    public void requestGetInventoryDocumentStatistics(int documentId) {

        WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this)
                .getInventoryStatistics(documentId)
                .enqueue(new Callback<ResponseInventoryStatistics>() {

                    @Override
                    public void onResponse(@NonNull Call<ResponseInventoryStatistics> call, @NonNull Response<ResponseInventoryStatistics> response) {

                        if(!CommonFunctions.requestIsErrorJson(mActivity, response)) {

                            if(response.body() != null) {
                                onStatisticsLoaded(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseInventoryStatistics> call, @NonNull Throwable t) {

                        // Display error.
                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
    }

    /**
     * Get product list for supplied barcode.
     * @param productId - ID of desired product.
     * @param barcode - Product barcode.
     */
    private void requestGetProduct(Integer productId, String barcode) {

        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getProducts(productId,null, barcode, null, null)
                .enqueue(new Callback<ResponseProductList>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseProductList> call, @NonNull Response<ResponseProductList> response) {

                        if(!CommonFunctions.requestIsErrorJson(mActivity, response, barcode)) {

                            if(response.body() != null) {

                                // Check if more than one product is returned with same barcode code.
                                if(response.body().productList.size() > 1) {

                                    AlertDialogProductListRowClicked listener = responseProduct -> {

                                        // Confirmation for specific row clicked.
                                        onProductFound(responseProduct);
                                    };

                                    // Popup product list alert.
                                    AlertDialog alertDialog = CommonFunctions.getProductListDialog(mActivity, response.body(), listener);
                                    alertDialog.show();

                                } else if(response.body().productList.size() == 1) {

                                    // One product found, return response.
                                    onProductFound(response.body().productList.get(0));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseProductList> call, @NonNull Throwable t) {

                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
    }

    public void requestGetLocation(String barcode) {

        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(mDocumentHead.location_id, barcode, null, IFC.getWiFi_RSSI(), mDocumentHead.id_location_zone)
                .enqueue(new Callback<ResponseLocation>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseLocation> call, @NonNull Response<ResponseLocation> response) {

                        if(!CommonFunctions.requestIsErrorJson(mActivity, response, barcode)) {

                            if(response.body() != null) {

                                ResponseLocation responseData = response.body();

                                // Blockade.
                                if (responseData.root_blockade != 0 && responseData.id != responseData.id_location_root) {
                                    return;
                                }

                                onLocationFound(responseData);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseLocation> call, @NonNull Throwable t) {

                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
    }

    private void requestCheckIfProductOrLocation(String contents) {

        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .checkIfProductOrLocation(contents)
                .enqueue(new Callback<ResponseProductOrLocation>() {

                    @Override
                    public void onResponse(@NonNull Call<ResponseProductOrLocation> call, @NonNull Response<ResponseProductOrLocation> response) {

                        if(!CommonFunctions.requestIsErrorJson(mActivity, response)) {

                            if(response.body() != null) {
                                onCheckIfProductOrLocation(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseProductOrLocation> call, @NonNull Throwable t) {

                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
    }

    /**
     * Do an SSCC inventory when user scans sscc.
     * @param sscc - SSCC barcode contents.
     * @param documentId - Id of the inventory document.
     */
    @SuppressWarnings( "unchecked" )
    private void requestInventorySSCC(String sscc, int documentId) {

        // Document warehouse ID.
        int warehouseId = CommonFunctions.getIntPreference(this, "quickmode_warehouse_id");

        // Same warehouse check as in requestQuickScan: a location saved for another warehouse is
        // cleared before it can be used.
        if(mDocumentHead != null && mDocumentHead.location_id != warehouseId) {
            CommonFunctions.setIntPreference(this, "quickmode_warehouse_id", -1);
            CommonFunctions.setStringPreference(this, "quickmode_location_barcode", "");
            CommonFunctions.setIntPreference(this, "quickmode_location_id", -1);
        }

        // After the reset above this reads -1, so only a location chosen for this warehouse passes
        // the check below.
        Integer warehouseLocationId = CommonFunctions.getIntPreference(this, "quickmode_location_id");

        // Quick mode location is set.
        if(warehouseLocationId > 0) {

            RequestInventorySscc requestInventorySscc = new RequestInventorySscc();
            requestInventorySscc.sscc = sscc;
            requestInventorySscc.id_document_head = documentId;
            requestInventorySscc.id_warehouse = mDocumentHead.location_id;
            requestInventorySscc.id_location = warehouseLocationId;

            // Create a single threaded executor and submit a task.
            ExecutorService executorService = Executors.newFixedThreadPool(1);

            Future<ResponseInventorySscc> invCall = executorService.submit(() -> {

                Call<ResponseInventorySscc> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity)
                        .inventorySscc(requestInventorySscc);

                Response<ResponseInventorySscc> response = call.execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {

                    return response.body();
                }

                // On an error response this returns a result with a false flag, so the boolval
                // check below skips the statistics refresh.
                return new ResponseInventorySscc(false, -1);
            });

            try {
                // The wait message is shown for the pending future before get() waits for it.
                CommonFunctions.ShowFutureExecutionWaitMessage(invCall, mActivity);
                ResponseInventorySscc response = invCall.get();

                // The statistics are refreshed only when the server reports that the SSCC was
                // handled.
                if (response != null && response.boolval) {

                    // SSCC items handled.
                    requestUpdateStatistics(mDocumentHead.id);
                }

            } catch (InterruptedException | ExecutionException e) {

                CommonFunctions.requestShowFailure(mActivity, e);
            } finally {
                executorService.shutdown();
            }

        } else {

            // Inform user that location is not set.
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.quick_mode_location_not_set))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    /**
     * Populate recycler view with item details.
     * @param recentDetails - List of recent item details.
     */
    private void onRecentDetailsFound(List<ResponseInventoryRecentDetail> recentDetails) {

        // The empty-list message is shown whenever the server returns no records.
        if(recentDetails.size() > 0) {
            tvNoRecentItems.setVisibility(View.GONE);
        } else {
            tvNoRecentItems.setVisibility(View.VISIBLE);
        }

        // The list and the adapter are replaced together so swipe positions stay in step.
        mInventoryPositionList = recentDetails;

        InventoryRecentPositionsRecyclerAdapter adapter = new InventoryRecentPositionsRecyclerAdapter(mActivity, recentDetails);
        rvRecentDetails.setLayoutManager(mLayoutManager);
        rvRecentDetails.setAdapter(adapter);

        adapter.setListeners(position -> {
            // A tapped row opens its existing position, together with that position's location
            // barcode.
            goToPositionDetailActivityWithPositionId(mDocumentHead, position.position_id, position.location_barcode);
        });
    }


    /**
     * Received new statistics data from server. Populate activity number information and circle views.
     * @param inventoryStatistics - Object containing statistic information from server.
     */
    private void onStatisticsLoaded(ResponseInventoryStatistics inventoryStatistics) {

        tvItemsCount.setText(getString(R.string.content_inventory_statistics_item_count, String.valueOf(inventoryStatistics.items_count)));
        tvMatchCount.setText(getString(R.string.content_inventory_statistics_match_count, String.valueOf(inventoryStatistics.items_matched)));
        tvAffectCount.setText(getString(R.string.content_inventory_statistics_affected_count, String.valueOf(inventoryStatistics.items_affected)));

        // The float cast keeps the division from being integer division, which would round every
        // partial ratio down to 0. Example: 30 affected of 120 items gives 30 / 120 * 100 = 25.0.
        cpvAffected.setValue(((float)inventoryStatistics.items_affected / inventoryStatistics.items_count) * 100);
        // Same percentage for matched items. Example: 90 matched of 120 items gives 75.0.
        cpvMatch.setValue(((float)inventoryStatistics.items_matched / inventoryStatistics.items_count) * 100);
    }

    /**
     * Processes response when requestCheckIfProductOrLocation() was called,
     * determines which web service should be called next in the process
     * @param productOrLocation ResponseProductOrLocationObject
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation) {

        // 2 means location, 1 means product, and any other value means the code was neither.
        if(productOrLocation.scanned_object == 2) {
            requestGetLocation(productOrLocation.scanned_content);

        } else if(productOrLocation.scanned_object == 1) {
            requestGetProduct(null, productOrLocation.scanned_content);

        } else {

            // provide user feedback that the scanned code is invalid
            AlertDialog alert = CommonFunctions.getAlertWithMessage(
                    String.format(getString(R.string.code_is_not_product_or_location),
                            String.valueOf(productOrLocation.scanned_content)),
                            null, R.drawable.ic_warning_white_48dp, this, null);
            // No dialog is shown on an activity that is already finishing, since its window can no
            // longer host one.
            if(!isFinishing()) alert.show();
        }
    }

    /**
     * Populates product detail screen and moves to next activity.
     * @param responseProduct - The retrieved product.
     */
    private void onProductFound(ResponseProduct responseProduct) {

        // Move to position details screen.
        goToPositionDetailActivityWithProduct(mDocumentHead, responseProduct);
    }

    /**
     * Populates location detail screen and moves to next activity.
     * @param responseLocation - The retrieved location.
     */
    private void onLocationFound(ResponseLocation responseLocation) {

        // Move to position details screen.
        goToPositionDetailActivityWithLocation(mDocumentHead, responseLocation);
    }
}
