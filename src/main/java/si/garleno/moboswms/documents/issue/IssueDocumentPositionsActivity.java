/*
 * Shows the positions of one issue document and lets the worker fill them by scanning, filtering
 * by product, adding weighed products, handling SSCC codes and finally closing the document. Scans
 * from key events or from BarcodeScanFlow go to barcodeScannerFired, which either issues a scanned
 * SSCC or starts a product search. A search runs requestProductsFilterQuery, then
 * requestGetDocumentPositionList, then refreshDocumentPositionList, which rebuilds the adapter and
 * then calls requestGetSsccList to attach SSCC codes to each position. mDocumentHead,
 * mDocumentPositionList, the scroll targets and the fragile flag are shared by these steps.
 * Closing goes either to FinalEdit through the result launcher or through a legacy confirm dialog
 * with an optional package count.
 */
package si.garleno.moboswms.documents.issue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Coroutines;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.DocumentNoteActivity;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SSCCReturnDialog;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.DocumentPositionsRecyclerAdapter;
import si.garleno.moboswms.adapters.ScaleDevicesRecyclerAdapter;
import si.garleno.moboswms.adapters.SsccListAdapter;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.SwipeController;
import si.garleno.moboswms.domain.SwipeControllerActions;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestIssueSscc;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseHeadNote;
import si.garleno.moboswms.domain.response.ResponseIssueSscc;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

public class IssueDocumentPositionsActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null until setContentView and
     * bind have run.
     */
    @BindView(R.id.activity_issue_document_positions_cl_container) CoordinatorLayout clContainer;
    @BindView(R.id.fab_issue_document_positions) FloatingActionMenu fab;
    @BindView(R.id.content_issue_document_positions_tv_title) TextView tvTitle;
    @BindView(R.id.content_issue_document_positions_rv_position) RecyclerView rvDocumentPositions;
    @BindView(R.id.content_document_positions_tv_number_of_positions) TextView tvCount;
    @BindView(R.id.content_issue_document_positions_empty_listview_note) TextView tvEmptyListNotification;


    /**
     * Document head passed in the DOCUMENT_HEAD extra; almost every request reads its id, type and
     * locations, and requestGetSsccList writes the fetched SSCC list into its sscc_list.
     */
    ResponseDocumentHead mDocumentHead;
    /**
     * Replaced with each position-list response; refreshDocumentPositionList creates an empty one
     * when it is still null, and the weighed-product flow appends to it in place.
     */
    ResponseDocumentPositionList mDocumentPositionList;
    SearchView mSearchView;
    MenuItem mSearchMenuItem;
    Activity mActivity;
    /**
     * Product filter from the SPECIFIC_PRODUCT extra; onResume applies it through startSearch, and
     * callPositionDetailActivity clears it so that coming back reloads the unfiltered list.
     */
    String mFilterQuery;
    SimpleAmountInput simpleAmountInput;
    SwipeController swipeController;
    /**
     * Collects the characters a keyboard-style scanner types until it sends Enter;
     * dispatchKeyEvent empties it after each scan.
     */
    String scanBuffer = "";
    long mlastClickTime = 0;
    /**
     * Time of the last accepted close-document tap, read by onCloseDocumentClick for its
     * one-second guard.
     */
    private long mLastClickTime;
    private DocumentPositionsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Row to scroll to on the next refresh; set from the tapped row, clamped to the list size and
     * reset to 0 after each refresh.
     */
    private int jumpToPosition = 0;
    /**
     * Id of the position opened automatically when a product filter leaves exactly one position;
     * on the next refresh with jumpToPosition at 0 its row is looked up and scrolled to.
     */
    private int idPositionClicked = 0;
    /**
     * Set after each position-list load and passed to FinalEdit as the FRAGILE extra.
     */
    private boolean fragile;

    /**
     * Must be registered as a field initializer, before the activity is started; it receives the
     * result of the FinalEdit screen started by closeDocument.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {

                // FinalEdit finished the document, so go back to the document list.
                if (result.getResultCode() == RESULT_OK) {
                    callDocumentsActivity();
                } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {

                    // The flag is stored before closeDocument is called again, so that call takes
                    // the legacy dialog branch instead of launching FinalEdit once more.
                    Session.setLegacyCloseMethod(true, getApplicationContext());
                    closeDocument();
                } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
                    // With no result intent the dialog shows an empty message.
                    String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";

                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, mActivity, null, null);
                    if (!mActivity.isFinishing())
                        dialog.show();
                }
            });

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the language chosen in preferences before any resources load; a missing
        // preference falls back to the device language.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = pref.getString("pref_header_language", Locale.getDefault().getLanguage());
        // Only the literal value "default" is swapped for the device language; a stored code such
        // as "de" is used as it is.
        language = language != null && !language.isEmpty() && language.equals("default") ? Locale.getDefault().getLanguage() : language;
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // With the hook on, scanner input is read here as key events: characters, then Enter.
        if (IFC.scanDispatchHookEnabled) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    // Keys without a printable character, such as Shift, return 0 and are skipped;
                    // passing the meta state makes shifted keys yield their shifted character.
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                        scanBuffer += String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                } else {
                    // Enter-down is consumed while a scan is buffered so the focused view does not
                    // act on it; the scan itself is handled on the matching Enter-up.
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty()) {

                // Focus is moved to the title first, taking it away from whichever view held it
                // during the scan.
                setFocusToTvTitle();

                barcodeScannerFired(scanBuffer);
                // Cleared after each scan so the next one starts empty.
                scanBuffer = "";

                return true;
            }
        }

        // Without the hook, or for keys not ending a scan, normal dispatch runs, so characters
        // still reach focused views.
        return super.dispatchKeyEvent(event);
    }

    /**
     * A TextView cannot take focus in touch mode by default, so it is made focusable first or
     * requestFocus would fail.
     */
    private void setFocusToTvTitle() {

        if (tvTitle != null) {
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_document_positions);
        ButterKnife.bind(this);

        mActivity = this;

        // Both extras are optional here, but onCreate reads mDocumentHead.id further down.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mDocumentHead = extras.getParcelable("DOCUMENT_HEAD");
            mFilterQuery = extras.getString("SPECIFIC_PRODUCT");
        }

        Toolbar toolbar = findViewById(R.id.activity_issue_document_positions_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Sets up the layout manager and mOnItemClickListener, which every later
        // refreshDocumentPositionList passes to the new adapter.
        createEvents();

        // Only on a first creation, not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            CommonFunctions.setGroundLocationBarcode(
                    IFC.GroundLocationSharedPreferences.ISSUE_GROUND_LOCATION_BARCODE,
                    null,
                    mActivity);
        }



        // Swiping a row reveals a right-hand button that opens the note dialog for that position;
        // the dialog helper may return null, which is checked.
        swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                // The swiped index is an adapter position, so the adapter maps it to the shown
                // position.
                AlertDialog noteDialog =
                        CommonFunctions.getDocumentPositionNoteDialog(mActivity, ((DocumentPositionsRecyclerAdapter) rvDocumentPositions.getAdapter()).getCountedPosition(position).id);
                if (noteDialog != null) {
                    noteDialog.show();
                }
                super.onRightClicked(position);
            }
        }, this );



        // ItemTouchHelper feeds swipe gestures to swipeController, and the decoration calls
        // swipeController.onDraw on each redraw so the revealed button is painted.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(rvDocumentPositions);

        rvDocumentPositions.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });
        // Starts loading shared data for this document; closeDocument later waits for that load to
        // finish before opening FinalEdit.
        PostalDeliveryFunctions postalDeliveryFunctions = new PostalDeliveryFunctions();
        postalDeliveryFunctions.preloadCommonDataForDocument(mDocumentHead.id, this, true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_document_positions_issue, menu);

        // The search item and its view may be missing, so each step is null-checked; while
        // mSearchView is null, startSearch sends its query straight to the server.
        mSearchMenuItem = menu.findItem(R.id.action_search);
        if (mSearchMenuItem != null) {
            mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
            if (mSearchView != null) {

                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Each submit runs the product lookup; returning false leaves SearchView's
                        // default submit handling in place.
                        requestProductsFilterQuery(query);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        if (newText == null || newText.isEmpty()) {
                        }

                        return false;
                    }
                });
                // The close button clears the filter through startSearch(null), which collapses
                // the search view and reloads the full list.
                ImageView closeBtn = mSearchView.findViewById(R.id.search_close_btn);
                if (closeBtn != null) {
                    closeBtn.setOnClickListener(v -> {
                        ClickUtils.preventTwoClick(v);
                        startSearch(null);
                    });
                }
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_show_note) {
            goToDocumentNoteActivity();
        } else if (id == R.id.action_info) {

            // Each group of info rows is added only when its source (menu, document head, worker)
            // is present; the version row is always added.
            InfoElementList infoElementList = new InfoElementList();
            if (Session.getMenu(getApplicationContext()) != null) {
                infoElementList.infoElementRows.add(new InfoElement()
                        .setInfoTitle(getString(R.string.info_screen_document_name))
                        .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                        .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type()))
                );
            }

            if (mDocumentHead != null) {
                infoElementList.infoElementRows.add(new InfoElement()
                        .setInfoTitle(getString(R.string.info_screen_wms_head))
                        .setInfoValue(mDocumentHead.document_wms_head)
                        .setInfoNote(String.valueOf(mDocumentHead.id))
                );
                infoElementList.infoElementRows.add(new InfoElement()
                        .setInfoTitle(getString(R.string.info_screen_erp_head))
                        .setInfoValue(mDocumentHead.erp_head_number)
                );
                infoElementList.infoElementRows.add(new InfoElement()
                        .setInfoTitle(getString(R.string.info_screen_customer_name))
                        .setInfoValue(mDocumentHead.customer_name)
                        .setInfoNote(mDocumentHead.customer_id.toString())
                );
                infoElementList.infoElementRows.add(new InfoElement()
                        .setInfoTitle(getString(R.string.info_screen_customer_city))
                        .setInfoValue(mDocumentHead.customer_city)
                );

                infoElementList.infoElementRows.add(new InfoElement()
                        .setInfoTitle(getString(R.string.info_screen_customer_postal_code))
                        .setInfoValue(mDocumentHead.customer_postal_code)
                );

                infoElementList.infoElementRows.add(new InfoElement()
                        .setInfoTitle(getString(R.string.info_screen_source_warehouse_name))
                        .setInfoValue(String.valueOf(mDocumentHead.location_from_name))
                        .setInfoNote(String.valueOf(mDocumentHead.location_from_id))
                );


                infoElementList.infoElementRows.add(new InfoElement()
                        .setInfoTitle(getString(R.string.info_screen_destination_warehouse_name))
                        .setInfoValue(String.valueOf(mDocumentHead.location_to_name))
                        .setInfoNote(String.valueOf(mDocumentHead.location_to_id))
                );

            }

            if (Session.getWorker(getApplicationContext()) != null) {
                infoElementList.infoElementRows.add(new InfoElement()
                        .setInfoTitle(getString(R.string.info_screen_user_name))
                        .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                        .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user()))
                );
            }

            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_version))
                    .setInfoValue(String.valueOf(Session.getVersion(getApplicationContext())))
            );

            CommonFunctions.showInformationScreen(mActivity, infoElementList);

        } else if (id == R.id.action_default_location_assignment) {

            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            // The source warehouse is used; the destination is used only when the source id is
            // null.
            Integer warehouseId = (mDocumentHead.location_from_id != null) ? mDocumentHead.location_from_id : mDocumentHead.location_to_id;
            intent.putExtra("WAREHOUSE_ID", warehouseId);
            startActivity(intent);
        } else if (id == R.id.action_add_weight_product) {

            GetScaleDevices();
        } else if (id == R.id.action_remove_sscc_items) {

            // After the SSCC return dialog reports a change, the whole position list is reloaded
            // without a product filter.
            SSCCReturnDialog ssccReturnDialog = new SSCCReturnDialog(
                    this,
                    mDocumentHead.id,
                    mDocumentHead.id_document_type,
                    null,
                    mDocumentHead.location_from_id,
                    mDocumentHead.location_to_id,
                    documentChanged -> {
                        if (documentChanged) {
                            requestGetDocumentPositionList(mDocumentHead, null);
                        }
                    });
            ssccReturnDialog.show();

        } else if (id == R.id.action_split_sscc) {
            // requestGetSsccList blocks until the list has been fetched and stored in
            // mDocumentHead.sscc_list, so the picker built next sees the fresh list.
            requestGetSsccList(mDocumentHead.id);
            showAlertDialogSsccPicker(mDocumentHead.sscc_list);


        } else if (id == R.id.action_generate_output_sscc_items) {
            // The entered code is parsed as GS1; an SSCC of exactly 18 characters, or any length
            // when isParserEnabled allows it, is sent to the server; a shorter one shows the
            // minimum-length warning and input with no SSCC shows the invalid-code warning.
            CommonFunctions.getInputDialog(
                    this,
                    this.getString(R.string.generate_sscc_input_sscc),
                    20,
                    true,
                    mDocumentHead.id,
                    null,
                    code -> {
                        GS1Parser parser = new GS1Parser();
                        GS1 gs = parser.parse(code, getApplicationContext());
                        if (gs.getSscc() != null) {
                            String sscc = gs.getSscc();
                            if (sscc.length() == 18 || GS1Parser.isParserEnabled(27, this)) {
                                RequestCreateSscc request = new RequestCreateSscc();
                                request.sscc = sscc;
                                request.id_document_head = mDocumentHead.id;
                                requestCreateSSCCOnIssue(request);

                            } else {
                                AlertDialog dialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.minimum_characters_required), 18), null, R.drawable.ic_warning_white_48dp, this, null, null);
                                dialog.show();
                            }
                        } else {
                            AlertDialog dialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.invalid_sscc_code), code), null, R.drawable.ic_warning_white_48dp, mActivity, null, null);
                            dialog.show();

                        }
                    }
            ).show();
        } else if (id == R.id.action_sscc_details) {
            // Opens the SSCC details screen without extras.
            startActivity(new Intent(getApplicationContext(), SsccDetailsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the external API for the scale devices of the current worker: none shows a warning, one
     * goes straight to weighing, several open a picker whose tap dismisses the dialog and weighs
     * on the chosen device. The callback's UI work is posted with runOnUiThread.
     */
    private void GetScaleDevices() {
        String endpoint = CommonFunctions.getServiceEndpoint(this, "ExternalApi.svc/");

        WMSApi wmsApi = WMSApi.Companion.invoke(endpoint, this);
        WMSRepository wmsrepository = new WMSRepository(wmsApi);

        wmsrepository.getScaleDevices(Session.getWorker(getApplicationContext()).getId_user(),
                Coroutines.INSTANCE.getContinuation((devices, error) -> {
                    if (error != null) {
                        Log.e("Napaka", error.getLocalizedMessage());
                        runOnUiThread(() -> CommonFunctions.requestShowFailure(mActivity, error));

                    } else {
                        // A null device list without an error does nothing.
                        if (devices != null) {
                            if (devices.size() == 0) {
                                runOnUiThread(() -> {
                                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.scale_not_defined_for_user_warning), "", R.drawable.ic_warning_white_48dp, this, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                                    dialog.show();
                                });
                            } else if (devices.size() == 1) {
                                runOnUiThread(() -> {
                                    GetProductForWeight(devices.get(0).getId());
                                });
                            } else {
                                runOnUiThread(() -> {
                                    ScaleDevicesRecyclerAdapter adapter = new ScaleDevicesRecyclerAdapter(this, devices);
                                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.select_scale_device_message), null, R.drawable.ic_info_outline_white_24dp, this, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.Cancel, adapter);
                                    adapter.setItemClickListener(device -> {
                                        dialog.dismiss();
                                        GetProductForWeight(device.getId());
                                    });
                                    dialog.show();
                                });
                            }
                        }


                    }
                }));
    }

    /**
     * Reads the product and weight from the chosen scale through the external API; a second
     * repository on the common API is used afterwards to read back the position the user adds.
     */
    private void GetProductForWeight(int scaleDevice) {
        String endpoint = CommonFunctions.getServiceEndpoint(this, "ExternalApi.svc/");
        String endpointCommon = CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/");

        WMSApi wmsApiExternal = WMSApi.Companion.invoke(endpoint, this);
        WMSApi wmsApiCommon = WMSApi.Companion.invoke(endpointCommon, this);

        WMSRepository wmsrepository = new WMSRepository(wmsApiExternal);
        WMSRepository wmsrepositoryCommon = new WMSRepository(wmsApiCommon);
        wmsrepository.getProductForWeight(scaleDevice, mDocumentHead.location_from_id,
                Coroutines.INSTANCE.getContinuation((product, error) -> {
                    if (error != null) {
                        Log.e("Napaka", error.getLocalizedMessage());
                        runOnUiThread(() -> CommonFunctions.requestShowFailure(mActivity, error));

                    } else {
                        if (product != null) {
                            // When the weight reports an error, nothing is shown.
                            if (!product.getWeight().getError()) {
                                runOnUiThread(() -> {
                                    // The confirm text is filled with the plain-string weight, its
                                    // unit, the product code and name, and the amount.
                                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(
                                            String.format(getString(R.string.scale_wighting_add_product_message), product.getWeight().getWeight().toPlainString(), product.getWeight().getUnitOfWeight(), product.getProduct().code, product.getProduct().name, product.getAmount()),
                                            "",
                                            R.drawable.ic_add_circle_outline_white_48dp,
                                            this,
                                            new AlertDialogMessageInterface() {
                                                @Override
                                                public void onAlertDialogMessageClick(String text) {
                                                    // A null id and null detail id ask the server for a
                                                    // new position; the source location is set only for
                                                    // products that are not of the services bookkeeping
                                                    // type, and no destination is given.
                                                    RequestDocumentPosition rq = new RequestDocumentPosition();
                                                    rq.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                                                    rq.id = null;
                                                    rq.document_position_detail_id = null;
                                                    rq.new_amount = product.getAmount();
                                                    rq.id_document_head = mDocumentHead.id;
                                                    rq.id_product = product.getProduct().id;
                                                    if (product.getProduct().id_bookkeeping_type != IFC.BookkeepingType.SERVICES) {
                                                        rq.id_location_from = mDocumentHead.location_from_id;
                                                    }
                                                    rq.id_location_to = null;

                                                    WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssueDocumentPositionsActivity.this).
                                                            createNewDocumentPosition(rq).enqueue(new Callback<ResponseDocumentPositionDetail>() {

                                                        @Override
                                                        public void onResponse(Call<ResponseDocumentPositionDetail> call, retrofit2.Response<ResponseDocumentPositionDetail> response) {
                                                            if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                                                                ResponseDocumentPositionDetail docHeadDetail = response.body();
                                                                if (docHeadDetail != null) {
                                                                    // Instead of reloading the list, the created
                                                                    // position is fetched by id and appended to the
                                                                    // local list, then the adapter is notified.
                                                                    wmsrepositoryCommon.getDocumentPosition(docHeadDetail.id_document_position, Coroutines.INSTANCE.getContinuation((responseDocumentPosition, error) -> {
                                                                        runOnUiThread(() -> {
                                                                            if (error != null) {
                                                                                CommonFunctions.requestShowFailure(mActivity, error);
                                                                            } else if (responseDocumentPosition != null) {
                                                                                mDocumentPositionList.documentPositionList.add(responseDocumentPosition);
                                                                                if (rvDocumentPositions.getAdapter() != null) {
                                                                                    rvDocumentPositions.getAdapter().notifyDataSetChanged();
                                                                                }
                                                                            }
                                                                        });
                                                                    }));
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                                                            CommonFunctions.requestShowFailure(mActivity, t);
                                                        }
                                                    });
                                                }
                                            },
                                            null,
                                            0,
                                            EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
                                    dialog.show();
                                });
                            }
                        }


                    }
                }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan listener lives only while the activity is resumed; onPause clears it so a
        // hidden screen gets no scans.
        BarcodeScanFlow.setBarcodeListener(barcode -> {
            setFocusToTvTitle();
            this.barcodeScannerFired(barcode);

        }, this);


        // Every resume reloads positions, so amounts changed on the detail screen show up;
        // mFilterQuery is null after visiting the detail screen, which gives the full list.
        this.startSearch(mFilterQuery);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    private void createEvents() {
        rvDocumentPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The floating button opens the detail screen with no position, for a new entry.
        fab.setOnMenuButtonClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabClicked();
        });

        mOnItemClickListener = new DocumentPositionsRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onPositionClicked(ResponseDocumentPosition responseDocumentPosition, int position) {

                // The tapped row is kept for scrolling back after returning, and any open swipe
                // button is closed before leaving.
                jumpToPosition = position;
                swipeController.Reset();

                DocumentPosition selectedPosition = new DocumentPosition();
                selectedPosition.fillData(responseDocumentPosition);
                callPositionDetailActivity(mDocumentHead, selectedPosition);
            }

            @Override
            public void onProductInactive(ResponseDocumentPosition responseDocumentPosition) {

                // Positions of inactive products are not opened; a warning shows the product code
                // instead.
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_43), responseDocumentPosition.product_code,
                        R.drawable.ic_warning_white_48dp, mActivity, null);
                if (!mActivity.isFinishing())
                    dialog.show();
            }
        };
    }

    private void onFabClicked() {
        callPositionDetailActivity(mDocumentHead, null);
    }

    /**
     * A scan carrying a non-empty SSCC is issued to the document; any other scan becomes a product
     * search, by GTIN when the scan is GS1 with a GTIN, otherwise by the raw text.
     */
    private void barcodeScannerFired(String barcode) {

        GS1Parser parser = new GS1Parser();
        GS1 gs = parser.parse(barcode, getApplicationContext());

        if (mDocumentHead == null || gs.getSscc() == null || gs.getSscc().isEmpty()) {
            String nameFilter = gs != null && gs.isGS1() && gs.getGtin() != null ? gs.getGtin() : barcode;
            startSearch(nameFilter);
        } else if (mDocumentHead != null && gs.getSscc() != null && !gs.getSscc().isEmpty()) {
            requestIssueSSCC(gs.getSscc(), mDocumentHead.id);
        }
    }

    /**
     * The issue call runs on a one-thread pool, but future.get blocks the calling thread until it
     * returns. An error response becomes a false result, so the list is reloaded only when the
     * server confirms the issue.
     */
    private void requestIssueSSCC(String code, int id_document_head) {
        RequestIssueSscc request = new RequestIssueSscc();
        request.sscc = code;
        request.id_document_head = id_document_head;
        request.id_doc_type = mDocumentHead.id_document_type;

        Callable<ResponseIssueSscc> call = () -> {
            ResponseIssueSscc result = null;

            retrofit2.Response<ResponseIssueSscc> response = WebService.createService(RestInterface.class
                    , "AndroidCommonApi.svc/"
                    , this).issueSscc(request).execute();
            if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                result = response.body();
            } else {
                result = new ResponseIssueSscc(false, -1);
            }

            return result;
        };

        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseIssueSscc> future = executorService.submit(call);
        // shutdown lets the already submitted task finish and then releases the pool thread.
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            ResponseIssueSscc responseIssueSscc = future.get();
            if (responseIssueSscc != null)
                if (responseIssueSscc.boolval)
                    requestGetDocumentPositionList(mDocumentHead, null);
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }

    }

    /**
     * With a search view, a non-empty query is put into it with submit on, which runs
     * onQueryTextSubmit and the product lookup; an empty or null query clears and collapses it and
     * asks for the full list directly. Before the menu exists the query goes straight to the
     * lookup.
     */
    private void startSearch(String query) {

        mFilterQuery = query;

        if (mSearchView != null) {
            if (query != null && !query.isEmpty()) {
                if (mSearchMenuItem != null)
                    mSearchMenuItem.expandActionView();
                mSearchView.setQuery(query, true);
            } else {
                mSearchView.setQuery(null, false);
                if (mSearchMenuItem != null)
                    mSearchMenuItem.collapseActionView();
                requestProductsFilterQuery(query);
            }
        } else {
            requestProductsFilterQuery(query);
        }

    }

    private void onCloseDocumentClick() {
        // Taps within one second of the last accepted tap are ignored; elapsedRealtime is used
        // because wall-clock changes do not affect it.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();

        if (mDocumentHead != null) {
            closeDocument();
        }
    }

    /**
     * The snackbar action opens the same note screen as the menu item.
     */
    private void showNoteSnackBar() {
        if (mDocumentHead != null) {
            Snackbar.make(clContainer, R.string.document_contains_note_message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.show, view -> goToDocumentNoteActivity()).show();
        }
    }

    private void goToDocumentNoteActivity() {
        Intent intent = new Intent(this, DocumentNoteActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        startActivity(intent);
    }

    /**
     * Builds a new adapter over the current list, shows the empty hint when needed, scrolls to the
     * remembered row, opens the only position of a product filter and updates the totals.
     */
    private void refreshDocumentPositionList(final Integer productId) {

        if (mDocumentPositionList == null) {
            mDocumentPositionList = new ResponseDocumentPositionList();
            mDocumentPositionList.documentPositionList = new ArrayList<>();
        }

        DocumentPositionsRecyclerAdapter adapter = new DocumentPositionsRecyclerAdapter(this, mDocumentPositionList);
        adapter.setListeners(mOnItemClickListener);
        rvDocumentPositions.setAdapter(adapter);

        tvEmptyListNotification.setVisibility(mDocumentPositionList.documentPositionList.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmptyListNotification.setText(getString(R.string.document_no_positions_hint));

        // Clamps to the last row; with 5 positions a remembered row of 7 becomes 4.
        if (jumpToPosition > (mDocumentPositionList.documentPositionList.size() - 1)) {
            jumpToPosition = mDocumentPositionList.documentPositionList.size() - 1;
        }

        // Rows flagged is_original_product_with_components are not counted; for A (flagged), B, C
        // where C has the clicked id, the loop stops at C with row 1.
        if (jumpToPosition == 0 && idPositionClicked != 0) {
            int row = 0;
            for (int i = 0; i < mDocumentPositionList.documentPositionList.size(); i++) {
                if (mDocumentPositionList.documentPositionList.get(i).id != null && mDocumentPositionList.documentPositionList.get(i).id == idPositionClicked) {
                    jumpToPosition = row;
                    break;
                }
                if (!mDocumentPositionList.documentPositionList.get(i).is_original_product_with_components)
                    row++;
            }
        }

        rvDocumentPositions.scrollToPosition(jumpToPosition);

        // Both targets are used once, so a later refresh starts at the top unless a new row is
        // remembered.
        jumpToPosition = 0;
        idPositionClicked = 0;

        // Only for product-filtered loads: no positions shows the filter hint, exactly one is
        // opened at once and its id is kept for scrolling back.
        if (productId != null) {
            if (mDocumentPositionList.documentPositionList.size() == 0) {
                tvEmptyListNotification.setText(getString(R.string.document_filter_query_no_positions_hint));
            } else if (mDocumentPositionList.documentPositionList.size() == 1) {
                DocumentPosition selectedPosition = new DocumentPosition();
                selectedPosition.fillData(mDocumentPositionList.documentPositionList.get(0));
                idPositionClicked = selectedPosition.getId();
                callPositionDetailActivity(mDocumentHead, selectedPosition);
            }
        }
        // Totals skip null amounts; positions with sum 2 of 5 and 3 of 5 give 5 of 10 for the
        // count view.
        BigDecimal sumAmountSum = BigDecimal.ZERO;
        BigDecimal expectedAmountSum = BigDecimal.ZERO;
        for (ResponseDocumentPosition documentPosition : mDocumentPositionList.documentPositionList) {
            if (documentPosition.sum_amount != null) {
                sumAmountSum = sumAmountSum.add(documentPosition.sum_amount);
            }
            if (documentPosition.expected_amount != null) {
                expectedAmountSum = expectedAmountSum.add(documentPosition.expected_amount);
            }
        }
        if (sumAmountSum != null && expectedAmountSum != null) {
            CommonFunctions.refreshPositionSumAmountView(sumAmountSum, expectedAmountSum,
                    adapter, null, null, tvCount, mActivity);
            // Runs after the new adapter is set because requestGetSsccList notifies the
            // RecyclerView's adapter when codes change.
            requestGetSsccList(mDocumentHead.id);
        }
    }

    /**
     * CLEAR_TOP finishes the activities above an existing document-list screen, this one included,
     * and the current worker menu is passed along.
     */
    private void callDocumentsActivity() {
        Intent intent = new Intent(this, IssueDocumentsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        startActivity(intent);

    }

    /**
     * Clearing the filter here means the onResume after returning loads the whole list.
     */
    private void callPositionDetailActivity(ResponseDocumentHead documentHead, DocumentPosition selectedDocumentPosition) {
        mFilterQuery = null;
        Intent intent = new Intent(getApplicationContext(), IssuePositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", documentHead);
        intent.putExtra("DOCUMENT_POSITION", selectedDocumentPosition);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The new method waits on the calling thread for the document data preload, if started, then
     * opens FinalEdit with the head and fragile flag; an interrupt skips the wait. The legacy
     * method confirms first and then either asks for the package count or closes directly.
     */
    private void closeDocument() {
        if (mDocumentHead != null) {

            if (!Session.isLegacyCloseMethod(mActivity)) {
                WebService.runSilent = false;
                try {

                    if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                    }
                } catch (InterruptedException e) {
                }
                Intent intent = new Intent(mActivity, FinalEdit.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
                intent.putExtra("FRAGILE", fragile);
                launcher.launch(intent);

            } else {
                new AlertDialog.Builder(this).
                        setMessage(getString(R.string.close_document_message))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.close, (dialog, which) -> {
                            if (Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue() == 1) {
                                showNumberOfPackagesDialog();
                            } else {
                                requestCloseDocument(mDocumentHead);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * A new dialog is built only when none is showing. It starts at the head's package count when
     * that is 0 or more, else at 1; decimals are off and a null result counts as 1.
     */
    private void showNumberOfPackagesDialog() {
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            simpleAmountInput = new SimpleAmountInput(
                    BigDecimal.ZERO,
                    (mDocumentHead.number_of_packages != null && mDocumentHead.number_of_packages > -1) ? new BigDecimal(mDocumentHead.number_of_packages) : BigDecimal.ONE,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    this,
                    getString(R.string.simple_amount_input_number_of_packages_header),
                    numberOfPackages -> {
                        BigDecimal numberOfPackagesParsed = (numberOfPackages == null) ? BigDecimal.ONE : numberOfPackages;
                        requestSetNumberOfPackages(mDocumentHead.id, numberOfPackagesParsed.intValue());
                    },
                    () -> {

                    });
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }

    /**
     * Only SSCCs returned by getActiveSsccList are offered; with none a warning is shown. Tapping
     * a row breaks that SSCC down and closes the dialog.
     */
    public void showAlertDialogSsccPicker(List<RequestSsccData> ssccList) {
        AlertDialog dialog;

        List<RequestSsccData> uniqueList = CommonFunctions.getActiveSsccList(ssccList);

        if (uniqueList.isEmpty()) {
            dialog = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_sscc_no_sscc_on_document),
                    null, R.drawable.ic_warning_white_48dp, ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray),
                    mActivity, null);
            if (!mActivity.isFinishing())
                dialog.show();
        } else {
            SsccListAdapter ssccListAdapter = new SsccListAdapter(mActivity, uniqueList);

            AlertDialogMessageInterface onKeyEnter = new AlertDialogMessageInterface() {
                @Override
                public void onAlertDialogMessageClick(String ssccCode) {
                    AlertDialog dialog;
                    // Empty input is ignored; otherwise the code is parsed as GS1 and its SSCC
                    // must equal the Code of a listed item exactly, or a not-found warning is
                    // shown.
                    if (ssccCode == null || ssccCode.isEmpty()) return;
                    GS1Parser parser = new GS1Parser();
                    GS1 gs1Info = parser.parse(ssccCode, mActivity);
                    if (gs1Info.isGS1() && gs1Info.getSscc() != null) {

                        for (RequestSsccData ssccItem : uniqueList) {
                            if (ssccItem.Code.equals(gs1Info.getSscc())) {
                                requestSetSsccStatusBrokenDown(ssccItem.Id);
                                return;
                            }
                        }
                    }
                    dialog = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_sscc_not_found),
                            null, R.drawable.ic_warning_white_48dp, ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray),
                            mActivity, null);
                    if (!mActivity.isFinishing())
                        dialog.show();
                    System.out.println();
                }
            };

            dialog = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_title),
                    null, R.drawable.ic_info_outline_white_48dp, mActivity, onKeyEnter, null, 0, EnumMessageBoxButtons.MessageBoxButtons.Cancel, ssccListAdapter);
            ssccListAdapter.setClickListener((view, position) -> {
                requestSetSsccStatusBrokenDown(uniqueList.get(position).Id);
                dialog.dismiss();
            });

            if (!mActivity.isFinishing())
                dialog.show();
        }
    }

    // ###### request section #####

    public void requestProductsFilterQuery(String filterQuery) {
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                getProductsByFilterQuery(filterQuery).
                enqueue(new Callback<ResponseProductList>() {
                    @Override
                    public void onResponse(Call<ResponseProductList> call, retrofit2.Response<ResponseProductList> response) {
                        if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                            ResponseProductList responseProductList = response.body();

                            if (responseProductList != null) {
                                if (responseProductList.productList == null || responseProductList.productList.isEmpty()) {
                                    requestGetDocumentPositionList(mDocumentHead, null);
                                } else if (responseProductList.productList.size() > 1) {

                                    AlertDialogProductListRowClicked listRowClicked = responseProduct -> requestGetDocumentPositionList(mDocumentHead, responseProduct.id);

                                    CommonFunctions.getProductListDialog(mActivity, responseProductList, listRowClicked).show();
                                } else {
                                    requestGetDocumentPositionList(mDocumentHead, responseProductList.productList.get(0).id);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseProductList> call, Throwable t) {
                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
    }

    /**
     * The document is closed only after the server confirms the package count.
     */
    public void requestSetNumberOfPackages(int idDocHead, int numberOfPackages) {

        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                setNumberOfPackagesOnDocumentHead(idDocHead, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user()).
                enqueue(new Callback<ResponseBoolean>() {
                    @Override
                    public void onResponse(Call<ResponseBoolean> call, retrofit2.Response<ResponseBoolean> response) {
                        if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                            ResponseBoolean requestResult = response.body();

                            if (requestResult != null && requestResult.boolVal) {
                                requestCloseDocument(mDocumentHead);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
    }

    /**
     * Closes the document for the current worker; on a true result the user is sent back to the
     * document list.
     */
    public void requestCloseDocument(ResponseDocumentHead documentHead) {
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), documentHead.id, 0).
                enqueue(new Callback<ResponseBoolean>() {
                    @Override
                    public void onResponse(Call<ResponseBoolean> call, retrofit2.Response<ResponseBoolean> response) {
                        if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                            ResponseBoolean methodResult = response.body();
                            if (methodResult != null && methodResult.boolVal) {
                                callDocumentsActivity();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
    }

    /**
     * Loads positions, all of them when productId is null, then refreshes the screen and
     * recomputes fragile.
     */
    public void requestGetDocumentPositionList(ResponseDocumentHead documentHead, final Integer productId) {

        WebService.createService(RestInterface.class, "AndroidIssueApi.svc/", this).getDocumentPositionListByProductId(documentHead.id, productId).enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, retrofit2.Response<ResponseDocumentPositionList> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    mDocumentPositionList = response.body();
                    refreshDocumentPositionList(productId);

                    // fragile becomes true at the first fragile position with a positive counted
                    // amount and the loop stops there; otherwise it ends false. With an empty list
                    // the loop does not run and fragile keeps its earlier value.
                    for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {

                        if (position.fragile && position.sum_amount != null && position.sum_amount.compareTo(BigDecimal.ZERO) > 0) {
                            fragile = true;
                            return;
                        } else {
                            fragile = false;
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Nothing is requested without a head or when the document setting hides notes; the snackbar
     * appears when a worker note or any other note exists.
     */
    public void requestGetDocumentNote() {
        if (mDocumentHead == null)
            return;
        if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_NOTE, getApplicationContext()).getIntValue() == 1)
            return;
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getDocumentNote(mDocumentHead.id, Session.getWorker(getApplicationContext()).getId_user()).enqueue(new Callback<ResponseHeadNote>() {
            @Override
            public void onResponse(Call<ResponseHeadNote> call, retrofit2.Response<ResponseHeadNote> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    ResponseHeadNote documentNote = response.body();
                    if (documentNote != null && (documentNote.workerNote != null ||
                            (documentNote.otherNoteList != null && documentNote.otherNoteList.size() > 0))) {
                        showNoteSnackBar();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseHeadNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });

    }

    /**
     * The request runs on a one-thread pool, but get blocks the calling thread until the list
     * arrives, so callers can read mDocumentHead.sscc_list right after this returns.
     */
    public void requestGetSsccList(int idDocHead) {

        Callable<List<RequestSsccData>> requestCall = () -> {
            List<RequestSsccData> result = null;

            retrofit2.Response<List<RequestSsccData>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                    getSsccList(idDocHead, null, null, false).execute();
            if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                result = response.body();
            }

            return result;
        };

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            List<RequestSsccData> ssccDataList = executor.submit(requestCall).get();

            // Stored as it came back, null included when the response was an error.
            mDocumentHead.sscc_list = ssccDataList;
            if (ssccDataList != null) {
                boolean update = false;

                // Groups SSCC entries by their document position id; entries X, Y, X for position
                // 5 give 5 -> [X, Y, X].
                Map<Integer, List<RequestSsccData>> ssccListGrouped = new HashMap<>();
                for (RequestSsccData sscc : ssccDataList) {
                    if (ssccListGrouped.containsKey(sscc.Id_document_position)) {
                        List<RequestSsccData> params = ssccListGrouped.get(sscc.Id_document_position);
                        params.add(sscc);
                    } else {
                        List<RequestSsccData> value = new ArrayList<>();
                        value.add(sscc);
                        ssccListGrouped.put(sscc.Id_document_position, value);
                    }
                }

                for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
                    List<RequestSsccData> docPositionSsccList = ssccListGrouped.get(position.id);
                    // Each position's codes are cleared first, so codes no longer returned
                    // disappear; duplicates are then skipped, so the example above leaves [X, Y].
                    if (position.sscc != null) {
                        position.sscc.clear();
                    } else {
                        position.sscc = new ArrayList<>();
                    }
                    if (docPositionSsccList == null)
                        continue;
                    for (RequestSsccData sscc : docPositionSsccList) {
                        if (!position.sscc.contains(sscc.Code))
                            position.sscc.add(sscc.Code);
                        update = true;
                    }
                }


                // The adapter is notified only when at least one position received a code.
                if (update) {
                    rvDocumentPositions.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Creates the entered SSCC on this issue document; on success a snackbar names it and all
     * positions are reloaded.
     */
    private void requestCreateSSCCOnIssue(RequestCreateSscc requestCreateSscc) {
        Callable<ResponseBoolean> requestCall = () -> {
            ResponseBoolean result = null;

            retrofit2.Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).
                    createSsccOnIssue(requestCreateSscc).execute();
            if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                result = response.body();
            }

            return result;
        };

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean response = executor.submit(requestCall).get();

            if (response != null && response.boolVal) {
                Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), requestCreateSscc.sscc), Snackbar.LENGTH_SHORT).show();
                requestGetDocumentPositionList(mDocumentHead, null);
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Marks the SSCC inactive for this document; an error response yields a fresh ResponseBoolean
     * instead of the body.
     */
    private void requestSetSsccStatusBrokenDown(int ssccId) {
        Callable<ResponseBoolean> requestCall = () -> {
            ResponseBoolean result = null;

            retrofit2.Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).
                    updateSsccStatus(ssccId, IFC.SsccStatus.SSCC_INACTIVE, false, true, mDocumentHead.id, mDocumentHead.id_document_type).execute();
            if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                result = response.body();
            } else {
                result = new ResponseBoolean();
            }

            return result;
        };

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean response = executor.submit(requestCall).get();

            if (response != null && response.boolVal) {
                // Rebuilds the screen from the positions already held, without reloading them, and
                // that rebuild fetches the SSCC list again.
                refreshDocumentPositionList(null);
                Snackbar.make(clContainer, R.string.sscc_breakdown_sscc_succesfull, Snackbar.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            executor.shutdown();
        }
    }
}
