/*
 * Shows and works the position list of one receive-from-production document head: positions are
 * loaded from the server and filtered by product, scanned onto SSCC pallets, split, printed on
 * labels, and finally the document is closed. Data enters through intent extras and barcode scans
 * (a key-event wedge or the BarcodeScanFlow listener). It passes through startSearch and
 * requestProductsFilterQuery to requestGetDocumentPositionList, and ends in
 * refreshDocumentPositionList, which rebuilds the adapter and pulls per-position SSCC codes.
 * mDocumentHead with its sscc_list, mDocumentPositionList, mFilterQuery and supplierPaletteCode
 * are shared between these steps. Plain lookups run asynchronously with Retrofit enqueue, while
 * SSCC calls run on a one-thread executor and block the caller on Future.get until the response
 * arrives.
 */
package si.garleno.moboswms.documents.receivefromproduction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.DocumentNoteActivity;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.DocumentPositionsRecyclerAdapter;
import si.garleno.moboswms.adapters.SsccListAdapter;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.request.RequestSsccResult;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseHeadNote;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;

public class ReceiveFromProductionDocumentPositionsActivity extends AppCompatActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and are null before that
     * call, so createEvents and every method touching them must run after binding.
     */
    @BindView(R.id.content_receive_from_production_document_positions_empty_listview_note)
    TextView tvEmptyListNotification;

    @BindView(R.id.content_receive_from_production_document_positions_tv_title)
    TextView tvTitle;

    @BindView(R.id.content_receive_from_production_document_positions_rv_position)
    RecyclerView rvDocumentPositions;

    @BindView(R.id.activity_receive_from_production_document_positions_cl_container)
    CoordinatorLayout clContainer;

    @BindView(R.id.content_document_positions_tv_number_of_positions)
    TextView tvCount;

    /**
     * Its menu button is wired in createEvents to onFabClicked, which opens a new position only
     * while the loaded list is empty.
     */
    @BindView(R.id.fab_receive_from_production_document_positions)
    FloatingActionMenu fab;

    /**
     * Built once in createEvents and attached to every new adapter that
     * refreshDocumentPositionList creates, so row clicks keep working after each reload.
     */
    private DocumentPositionsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Replaced wholesale by each successful position-list response; the print, SSCC and close
     * paths all read from whatever list was loaded last.
     */
    ResponseDocumentPositionList mDocumentPositionList;
    /**
     * Comes from the DOCUMENT_HEAD extra; its sscc_list is overwritten by getSsccList and merged
     * into by requestCreateOrUpdateSSCC, and AnalyseBarcode reads it to decide whether to ask for
     * a supplier palette code.
     */
    ResponseDocumentHead mDocumentHead;
    /**
     * Starts from the SPECIFIC_PRODUCT extra and is re-run by onResume; opening the detail screen
     * sets it to null and opening the expanded view sets it to "", so returning from either
     * reloads without the old product filter.
     */
    String mFilterQuery;
    MenuItem mSearchMenuItem;
    SearchView mSearchView;
    SimpleAmountInput simpleAmountInput;
    Activity mActivity;
    /**
     * Collects printable characters from key-down events until ENTER; it is reset to "" after each
     * dispatched scan.
     */
    String scanBuffer = "";
    /**
     * Raw text of the last scanner read, kept so the supplier-palette dialog can replay the same
     * scan once the code is entered.
     */
    private String barcodeFull = null;

    /**
     * Timestamp from SystemClock.elapsedRealtime used by onCloseDocumentClick to ignore a second
     * close tap within 1000 ms.
     */
    private long mLastClickTime;

    /**
     * Empty means no supplier palette code is pending; the dialog in AnalyseBarcode fills it, and
     * createOrUpdateSscc copies it into the request and resets it, so each code is sent at most
     * once.
     */
    String supplierPaletteCode ="";

    /**
     * Handles the result of FinalEdit. RESULT_OK returns to the document list;
     * FALLBACK_TO_LEGACY_CLOSE_DOCUMENT stores the legacy close method in Session and reruns
     * closeDocument, which then takes the confirmation-dialog branch; LOADING_ERROR shows the
     * ERROR_MESSAGE extra.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    callDocumentsActivity();
                } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
                    Session.setLegacyCloseMethod(true, getApplicationContext());
                    closeDocument();
                } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
                    // Stays empty when the result carries no Intent, so the alert then shows only
                    // its title.
                    String ErrorText = "";
                    if (result.getData() != null) {
                        ErrorText = result.getData().getStringExtra("ERROR_MESSAGE");
                    }
                    Dialog errorMessage =
                            CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title),
                                    ErrorText, R.drawable.ic_warning_white_48dp, mActivity, null, null);
                    if (!mActivity.isFinishing()) {
                        errorMessage.show();
                    }
                }
            });
    /**
     * Feeds a GS1 code built on the assembler screen into the same analysis as a scan, with an
     * empty raw barcode; a null result ends here without action.
     */
    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(),
            new ActivityResultCallback<GS1>() {
                @Override
                public void onActivityResult(GS1 result) {
                    if (result == null) return;
                    AnalyseBarcode("", result);
                }
            });

    /**
     * Non-null only while the supplier-palette dialog is open; onResume and onPause check it so
     * that showing or closing the dialog does not register or clear the BarcodeScanFlow listener.
     */
    public InputDetailDialog inputDetailDialog;

    /**
     * Recomputed from each position-list response and handed to FinalEdit as the FRAGILE extra
     * when the document is closed.
     */
    private boolean fragile;

    /**
     * Reads the "pref_header_language" preference, falling back to the device language, and maps
     * the value "default" to the device language as well. The locale is wrapped into the context
     * before super is called so every resource lookup in this activity uses that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Context newContext;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(newBase);
        String currentLanguage = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (currentLanguage != null && !currentLanguage.isEmpty() && currentLanguage.equals("default")) {
            currentLanguage = Locale.getDefault().getLanguage();
        }
        newContext = ContextWrapper.wrap(newBase, new Locale(currentLanguage));
        super.attachBaseContext(newContext);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the hook flag is on, key events are read as scanner input. Characters are appended
        // but still passed on to super; ENTER down with a non-empty buffer is swallowed, and ENTER
        // up dispatches the buffer. Keys whose unicode value is 0, such as Shift, add nothing.
        // Example: key presses 1, 2, ENTER give scanBuffer "12", then barcodeScannerFired("12")
        // and an empty buffer.
        if (IFC.scanDispatchHookEnabled) {
            // Treat every character as being a part of a barcode.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                } else {
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState()); // get character
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // On enter we have got our valid barcode. Do something with it.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        setFocusToTvTitle();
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
     * Pulls focus onto the title before a scan is handled so no input field keeps it;
     * setFocusableInTouchMode is needed for requestFocus to succeed while the device is in touch
     * mode.
     */
    private void setFocusToTvTitle() {
        if (tvTitle != null) {
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        }
    }

    /**
     * Order matters: the layout is set and bound before createEvents uses the bound views. The
     * ground location call runs only on a fresh start, not when the activity is recreated with
     * saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_from_production_document_positions);

        ButterKnife.bind(this);
        mActivity = this;

        Bundle b = getIntent().getExtras();
        if (b != null) {
            mDocumentHead = b.getParcelable("DOCUMENT_HEAD");
            mFilterQuery = b.getString("SPECIFIC_PRODUCT");
        }

        Toolbar toolbar = findViewById(R.id.activity_receive_from_production_document_positions_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        createEvents();

        if (savedInstanceState == null) {
            CommonFunctions.setGroundLocationBarcode(
                    IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE,
                    null,
                    mActivity);
        }

    }

    /**
     * Wires the search view so that a submitted query starts a product lookup and the close button
     * resets the filter through startSearch(null), which loads all positions. The print items
     * appear only when their document setting equals 1, and quick operation mode is always hidden
     * here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_document_positions_receive, menu);
        mSearchMenuItem = menu.findItem(R.id.action_search);
        if (mSearchMenuItem != null) {
            mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
            if (mSearchView != null) {
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves the SearchView's default submit handling in
                        // place; startSearch relies on setQuery(query, true) reaching this
                        // listener to start the lookup.
                        requestProductsFilterQuery(query);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (newText != null) {
                            if (newText.isEmpty()) {
                            }
                        }
                        return false;
                    }
                });
                ImageView SearchCloseIcon =
                        mSearchView.findViewById(R.id.search_close_btn);
                if (SearchCloseIcon != null) {
                    SearchCloseIcon.setOnClickListener(
                            view -> {
                                ClickUtils.preventTwoClick(view);
                                startSearch(null);
                            });
                }
            }
        }

        if (menu.findItem(R.id.action_print_label) != null) {
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL, mActivity).getIntValue() == 1);
        }
        if (menu.findItem(R.id.action_print_sscc_label) != null) {
            menu.findItem(R.id.action_print_sscc_label).setVisible(Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_SSCC, mActivity).getIntValue() == 1);
        }
        if (menu.findItem(R.id.action_quick_operation_mode) != null) {
            menu.findItem(R.id.action_quick_operation_mode).setVisible(false);
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        // Both print entries take the product of the first loaded position and differ only in the
        // print_sscc flag, which travels through requestGetProduct and requestGetPositionDetails
        // to the PRINT_SSCC extra.
        if (id == R.id.action_print_label) {
            if (mDocumentPositionList != null &&
                    mDocumentPositionList.documentPositionList != null &&
                    mDocumentPositionList.documentPositionList.size() > 0) {
                requestGetProduct(mDocumentPositionList.documentPositionList.get(0).product_id,
                        mDocumentPositionList.documentPositionList.get(0).product_default_barcode,
                        false);
            }
        } else if (id == R.id.action_print_sscc_label) {
            if (mDocumentPositionList != null &&
                    mDocumentPositionList.documentPositionList != null &&
                    mDocumentPositionList.documentPositionList.size() > 0) {
                requestGetProduct(mDocumentPositionList.documentPositionList.get(0).product_id,
                        mDocumentPositionList.documentPositionList.get(0).product_default_barcode,
                        true);
            }
        } else if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_show_note) {
            goToDocumentNoteActivity();
        } else if (id == R.id.action_info) {
            // Builds the info screen from whatever is available: menu, document head, worker and
            // app version rows are each added only when their source is non-null, except the
            // version row.
            InfoElementList infoElements = new InfoElementList();
            if (Session.getMenu(getApplicationContext()) != null) {
                infoElements.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_document_name))
                                .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                                .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
            }
            if (mDocumentHead != null) {
                infoElements.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_wms_head))
                                .setInfoValue(mDocumentHead.document_wms_head)
                                .setInfoNote(String.valueOf(mDocumentHead.id)));
                infoElements.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_erp_head))
                                .setInfoValue(mDocumentHead.erp_head_number));
                infoElements.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_customer_name))
                                .setInfoValue(mDocumentHead.customer_name)
                                .setInfoNote(mDocumentHead.customer_id.toString()));
                infoElements.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_customer_city))
                                .setInfoValue(mDocumentHead.customer_city));
                infoElements.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_customer_postal_code))
                                .setInfoValue(mDocumentHead.customer_postal_code));
                infoElements.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_source_warehouse_name))
                                .setInfoValue(String.valueOf(mDocumentHead.location_from_name))
                                .setInfoNote(String.valueOf(mDocumentHead.location_from_id)));
                infoElements.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_destination_warehouse_name))
                                .setInfoValue(String.valueOf(mDocumentHead.location_to_name))
                                .setInfoNote(String.valueOf(mDocumentHead.location_to_id)));
            }
            if (Session.getWorker(getApplicationContext()) != null) {
                infoElements.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_user_name))
                                .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                                .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
            }
            infoElements.infoElementRows.add(
                    new InfoElement()
                            .setInfoTitle(getString(R.string.info_screen_version))
                            .setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));

            CommonFunctions.showInformationScreen(mActivity, infoElements);
        } else if (id == R.id.action_default_location_assignment) {
            // The warehouse passed on is the head's source location, or its destination location
            // when the source id is null.
            Intent i = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            i.putExtra("WAREHOUSE_ID",
                    mDocumentHead.location_from_id != null ? mDocumentHead.location_from_id : mDocumentHead.location_to_id);
            startActivity(i);
        } else if (id == R.id.action_split_sscc) {
            showAlertDialogSsccPicker(mDocumentHead.sscc_list);
        } else if (id == R.id.action_gs1_assembler) {
            // Starts the GS1 assembler with no starting code; its result arrives in
            // GS1AssemblerLauncher.
            GS1AssemblerLauncher.launch(null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Re-registers the scanner callback on every resume unless the supplier-palette dialog is
     * open, then reloads positions with the current filter and refreshes the head's SSCC list, so
     * data edited on other screens shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (inputDetailDialog == null) {
            BarcodeScanFlow.setBarcodeListener(barcode -> {
                setFocusToTvTitle();
                barcodeScannerFired(barcode);
            }, this);
        }
        startSearch(mFilterQuery);
        getSsccList();
    }

    /**
     * Fetches every SSCC record of the document on a single-thread executor and waits on get(), so
     * the caller is blocked for the whole request. A usable body replaces mDocumentHead.sscc_list;
     * an error response or empty body leaves the old list, and exceptions are reported through
     * requestShowFailure. The executor is shut down in finally on every path.
     */
    public void getSsccList() {

        ExecutorService threadExecutor = Executors.newFixedThreadPool(1);
        try {
            List<RequestSsccData> requestSsccDataList = threadExecutor.submit(() -> {
                RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                retrofit2.Response<List<RequestSsccData>> response = service.getSsccList(mDocumentHead.id, null,null, false).execute();
                // The error check runs first so the server's error message is shown before the
                // plain null checks return quietly.
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) return null;
                if (response == null) return null;
                if (response.body() == null) return null;
                return response.body();
            }).get();
            if (requestSsccDataList != null) {
                if (mDocumentHead.sscc_list == null) {
                    mDocumentHead.sscc_list = new ArrayList<>();
                }
                mDocumentHead.sscc_list = requestSsccDataList;
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            threadExecutor.shutdown();
        }

    }

    /**
     * Clears the scanner callback only when onResume registered it, keeping the two calls paired
     * while the dialog is open.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (inputDetailDialog == null) {
            BarcodeScanFlow.clearBarcodeListener();
        }
    }

    private void createEvents() {

        rvDocumentPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));

        fab.setOnMenuButtonClickListener(
                view -> {
                    ClickUtils.preventTwoClick(view);
                    onFabClicked();
                });

        // A row tap remembers its index in jumpToPosition so the next refresh scrolls back to it,
        // then opens the expanded view of that position; inactive products only show a warning
        // with the product code.
        mOnItemClickListener = new DocumentPositionsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onPositionClicked(ResponseDocumentPosition documentPosition, int receivePosition) {
                jumpToPosition = receivePosition;
                DocumentPosition dp = new DocumentPosition();
                dp.fillData(documentPosition);
                callPositionExpandedViewActivity(mDocumentHead, dp);
            }

            @Override
            public void onProductInactive(ResponseDocumentPosition documentPosition) {
                Dialog productInactiveMessage =
                        CommonFunctions.getAlertWithMessage(getString(R.string.BLX_43),
                                documentPosition.product_code, R.drawable.ic_warning_white_48dp, mActivity, null);
                if (!mActivity.isFinishing()) {
                    productInactiveMessage.show();
                }
            }
        };
    }

    /**
     * A new position is opened only when a list has been loaded and holds no positions. In every
     * other case, including a list of one position or a list not yet loaded, the one-position
     * message is shown instead.
     */
    private void onFabClicked() {
        if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null &&
                mDocumentPositionList.documentPositionList.size() == 0) {
            goToPositionDetailActivity(mDocumentHead, null);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.only_one_position_allowed_message))
                    .setNeutralButton(R.string.ok, null)
                    .show();
        }
    }

    /**
     * Keeps the raw text for a later replay, then parses it as GS1 and hands both forms to
     * AnalyseBarcode.
     */
    private void barcodeScannerFired(String barcode) {
        barcodeFull = barcode;
        GS1Parser parser = new GS1Parser();
        GS1 gs1Code = parser.parse(barcode, getApplicationContext());
        AnalyseBarcode(barcode, gs1Code);
    }

    /**
     * A GS1 code with a GTIN is searched by its GTIN instead of the raw text. Codes carrying an
     * SSCC are checked against the positions, may first ask for a supplier palette code, and may
     * then create or update the SSCC on the server.
     */
    private void AnalyseBarcode(String barcode, GS1 gs1Code) {
        if (gs1Code != null) {
            if (gs1Code.isGS1()) {
                if (gs1Code.getGtin() != null) {
                    barcode = gs1Code.getGtin();
                }
            }
        }

        boolean foundSSCCInList = false;
        if (gs1Code.getSscc() != null) {
            if (!gs1Code.getSscc().isEmpty()) {
                foundSSCCInList = CommonFunctions.createOrUpdateSsccCheckPosition(mDocumentHead, mDocumentPositionList, -1, gs1Code, mActivity);
                // The palette-code prompt is used only when the SSCC matched a position, no code
                // is pending yet, and SCAN_SUPPLIER_PALETTE_CODE_AFTER_SSCC_SCAN equals 1.
                if (gs1Code.getSscc() != null && foundSSCCInList && supplierPaletteCode.isEmpty() && Session.getDocumentSetting(IFC.DocumentSetting.SCAN_SUPPLIER_PALETTE_CODE_AFTER_SSCC_SCAN, mActivity).getIntValue() == 1) {
                    boolean ssccOnDocument = false;
                    // Compares the exact SSCC text against the head's cached list, which
                    // getSsccList and requestCreateOrUpdateSSCC keep current.
                    for (RequestSsccData ssccdata : mDocumentHead.sscc_list) {
                        if (ssccdata.Code.equals(gs1Code.getSscc())) {
                            ssccOnDocument = true;
                            break;
                        }
                    }

                    // An SSCC not yet on the document first asks for the supplier palette code.
                    if (!ssccOnDocument) {
                        // A null or empty entry only closes the flow. A non-empty entry replays
                        // the scan; on that replay supplierPaletteCode is no longer empty, so the
                        // prompt is skipped and the code reaches createOrUpdateSscc.
                        InputDetailDialog.DialogListener ipDialogListener = input -> {
                            inputDetailDialog = null;
                            if (input != null) {
                                if (!input.isEmpty()) {
                                    supplierPaletteCode = input;
                                    // Replays the original scan text now that supplierPaletteCode
                                    // is set. createOrUpdateSscc consumes the code; a label it
                                    // does not write leaves it, so it is cleared after the replay.
                                    barcodeScannerFired(barcodeFull);
                                    supplierPaletteCode = "";
                                }
                            }
                        };

                        inputDetailDialog =
                                new InputDetailDialog(
                                        mActivity,
                                        null,
                                        ipDialogListener,
                                        getString(R.string.scan_supplier_palette_code),
                                        true,
                                        null,
                                        true);
                        inputDetailDialog.show();
                        // Returning here keeps the scan from being processed twice, since the
                        // replay from the dialog performs the search and the SSCC step.
                        return;
                    }
                }
            }
        }

        // Runs a search when the code has no SSCC, or when a matched SSCC comes with other AIs.
        // Example: SSCC plus GTIN (2 AIs, matched) searches by GTIN and also creates the SSCC
        // below; a lone matched SSCC (1 AI) only creates it; three matched AIs only search; an
        // unmatched SSCC does neither.
        if (gs1Code.getSscc() == null ||
                ((gs1Code.getParsedAICount()) > 1) && foundSSCCInList) {
            startSearch(barcode);
        }

        if (foundSSCCInList && (gs1Code.getParsedAICount()==1 || gs1Code.getParsedAICount()==2)) {
            createOrUpdateSscc(gs1Code.getSscc());
        }

    }

    /**
     * Builds one request for the head holding the ids of all loaded non-null positions and the
     * pending palette code, which is reset right after. With both SSCC amount-in-pack settings off
     * it is sent directly. Otherwise the unassigned detail amounts are fetched first; if none are
     * found nothing is sent, and a pack mismatch asks for confirmation before sending.
     */
    public void createOrUpdateSscc(String sscc) {
        RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
        requestCreateSscc.sscc = sscc;
        requestCreateSscc.id_document_head = mDocumentHead.id;
        requestCreateSscc.id_document_position_list = new ArrayList<>();
        if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null) {
            for (ResponseDocumentPosition dp : mDocumentPositionList.documentPositionList) {
                if (dp != null) {
                    if (dp.id != null) {
                        requestCreateSscc.id_document_position_list.add(dp.id);
                    }
                }
            }
        }
        requestCreateSscc.supplier_palette_code = supplierPaletteCode;
        supplierPaletteCode ="";

        boolean enableLogicForAmountPack1 = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_1, mActivity).getIntValue() == 1;
        boolean enableLogicForAmountPack2 = Session.getDocumentSetting(IFC.DocumentSetting.SSCC_AMOUNT_MUST_MATCH_AMOUNT_IN_PACK_2, mActivity).getIntValue() == 1;
        if (!(enableLogicForAmountPack1 || enableLogicForAmountPack2)) {
            requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
        } else {
            //get unassigned amounts of details
            List<ResponseDocumentPositionDetail> requestNotAssignedDetails = requestGetSSCCUnassignedDetails(mDocumentHead.id);
            // Turns the unassigned details and the head's SSCC list into a map keyed by integer
            // with a BigDecimal amount, which both pack checks compare against the products.
            Map<Integer, BigDecimal> notAssignedAmountOfDetails = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(requestNotAssignedDetails, mDocumentHead.sscc_list);

            if (!notAssignedAmountOfDetails.isEmpty()) {
                List<ResponseProduct> responseProductList = DocumentUtility.copyDocumentPositionsToProducts(mDocumentPositionList.documentPositionList, mDocumentHead.sscc_list);

                // The confirmation callback ignores its argument and sends the same prepared
                // request, so choosing Yes on the mismatch dialog overrides the pack check.
                AlertDialogMessageInterface alertDialogMessageInterface = barcode -> requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
                // Both results start as successful with no entries, so a check whose setting is
                // off can never cause the warning.
                DocumentUtility.CompareDetails compareDetails1 = new DocumentUtility.CompareDetails(true, new ArrayList<>());
                DocumentUtility.CompareDetails compareDetails2 = new DocumentUtility.CompareDetails(true, new ArrayList<>());

                //check setting allow one amount pack, and validate the amounts
                if (enableLogicForAmountPack1) {
                    compareDetails1 = DocumentUtility.checkAmountInPack1(responseProductList, notAssignedAmountOfDetails);
                }
                //check setting allow second amount pack, and validate the amounts
                if (enableLogicForAmountPack2) {
                    compareDetails2 = DocumentUtility.checkAmountInPack2(responseProductList, notAssignedAmountOfDetails);
                }

                if (!(compareDetails1.getSuccess() && compareDetails2.getSuccess())) {
                    String warningForEachPosition1 = DocumentUtility.formatProductDetails(compareDetails1, true);
                    String warningForEachPosition2 = DocumentUtility.formatProductDetails(compareDetails2, true);
                    String messageText = "";

                    // Each message part is added only when its check failed and produced text; the
                    // pack 2 text is appended after the pack 1 text, so the dialog can show one or
                    // both.
                    if (!compareDetails1.getSuccess() && !warningForEachPosition1.isEmpty()) {
                        messageText = String.format(getString(R.string.sscc_mismatch_amount_in_pack_1), warningForEachPosition1);
                    }
                    if (!compareDetails2.getSuccess() && !warningForEachPosition2.isEmpty()) {
                        messageText += String.format(getString(R.string.sscc_mismatch_amount_in_pack_2), warningForEachPosition2);
                    }
                    Dialog sscc_amount_does_not_match_with_amount_in_pack =
                            CommonFunctions.getAlertWithMessage(
                                    String.format(getString(R.string.sscc_amount_does_not_match_with_amount_in_pack), messageText), "",
                                    R.drawable.ic_warning_white_48dp,
                                    mActivity,
                                    alertDialogMessageInterface, null, 0,
                                    EnumMessageBoxButtons.MessageBoxButtons.CancelYes, false);
                    if (!mActivity.isFinishing()) {
                        sscc_amount_does_not_match_with_amount_in_pack.show();
                    }
                } else {
                    requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
                }
            }


        }
    }

    /**
     * Stores the query, then starts one lookup. With the search view present and a non-empty query
     * it expands the item and submits the text, which reaches onQueryTextSubmit. With an empty or
     * null query it clears and collapses the view without submitting and calls
     * requestProductsFilterQuery directly. Before the menu exists the lookup is called directly.
     */
    private void startSearch(String filterQuery) {
        mFilterQuery = filterQuery;
        if (mSearchView != null) {
            if (filterQuery != null && !filterQuery.isEmpty()) {
                if (mSearchMenuItem != null) {
                    mSearchMenuItem.expandActionView();
                }
                mSearchView.setQuery(filterQuery, true);
            } else {
                mSearchView.setQuery(null, false);
                if (mSearchMenuItem != null) {
                    mSearchMenuItem.collapseActionView();
                }
                requestProductsFilterQuery(filterQuery);
            }
        } else {
            requestProductsFilterQuery(filterQuery);
        }
    }

    private void onCloseDocumentClick() {
        // elapsedRealtime is monotonic, so changing the wall clock cannot defeat the 1000 ms
        // double-tap guard.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();

        if (mDocumentHead != null) {
            closeDocument();
        }
    }

    /**
     * Offers a shortcut to the note screen; requestGetDocumentNote shows it only when the head has
     * notes.
     */
    private void showNoteSnackBar() {
        if (mDocumentHead != null) {
            Snackbar.make(
                    clContainer,
                    R.string.document_contains_note_message,
                    Snackbar.LENGTH_LONG)
                    .setAction(
                            R.string.show,
                            view -> goToDocumentNoteActivity())
                    .show();
        }
    }

    private void goToDocumentNoteActivity() {
        Intent i = new Intent(this, DocumentNoteActivity.class).putExtra("DOCUMENT_HEAD", mDocumentHead);
        startActivity(i);
    }

    /**
     * Row index to scroll back to after the next refresh; it is reset to 0 once used.
     */
    private int jumpToPosition = 0;

    /**
     * Rebuilds the adapter over the current list, shows the empty hint when there are no rows, and
     * restores the scroll index. For a product-filtered load, zero rows switch to the filter hint
     * and exactly one row opens its expanded view directly. Totals are then summed and
     * per-position SSCC codes fetched.
     */
    private void refreshDocumentPositionList(final Integer product_id) {
        if (mDocumentPositionList == null) {
            mDocumentPositionList = new ResponseDocumentPositionList();
            mDocumentPositionList.documentPositionList = new ArrayList<>();
        }
        DocumentPositionsRecyclerAdapter adapter =
                new DocumentPositionsRecyclerAdapter(this, mDocumentPositionList);

        adapter.setListeners(mOnItemClickListener);
        rvDocumentPositions.setAdapter(adapter);
        tvEmptyListNotification.setVisibility(mDocumentPositionList.documentPositionList.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmptyListNotification.setText(getString(R.string.document_no_positions_hint));
        // Clamps a remembered index to the last row. Example: remembered index 5 with 3 rows
        // scrolls to row 2.
        if (jumpToPosition > mDocumentPositionList.documentPositionList.size() - 1) {
            jumpToPosition = mDocumentPositionList.documentPositionList.size() - 1;
        }
        rvDocumentPositions.scrollToPosition(jumpToPosition);
        jumpToPosition=0;

        if (product_id != null) {
            if (mDocumentPositionList.documentPositionList.size() == 0) {
                tvEmptyListNotification.setText(getString(R.string.document_filter_query_no_positions_hint));
            } else if (mDocumentPositionList.documentPositionList.size() == 1) {
                DocumentPosition dp = new DocumentPosition();
                dp.fillData(mDocumentPositionList.documentPositionList.get(0));
                callPositionExpandedViewActivity(mDocumentHead, dp);
            }
        }

        // Null amounts are skipped. Example: sums 2 and null with expected 5 and 3 give sum_amount
        // 2 and expected_amount 8 for the counter view.
        BigDecimal sum_amount = BigDecimal.ZERO;
        BigDecimal expected_amount = BigDecimal.ZERO;
        for (ResponseDocumentPosition pos : mDocumentPositionList.documentPositionList) {
            if (pos.sum_amount != null) {
                sum_amount = sum_amount.add(pos.sum_amount);
            }
            if (pos.expected_amount != null) {
                expected_amount = expected_amount.add(pos.expected_amount);
            }
        }

        if (sum_amount != null && expected_amount != null) {
            CommonFunctions.refreshPositionSumAmountView(sum_amount, expected_amount, adapter, null, null, tvCount, mActivity);
            // Called after the new adapter is set, so the notifyDataSetChanged in
            // requestGetSsccList reaches the adapter that shows these positions.
            requestGetSsccList(mDocumentHead.id);
        }
    }

    private void callDocumentsActivity() {
        Intent i = new Intent(this, ReceiveFromProductionDocumentsActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above the document list when it is
        // already in the back stack, so this screen does not stay behind it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        startActivity(i);
    }

    private void goToPositionDetailActivity(ResponseDocumentHead head, DocumentPosition position) {
        // Cleared to null so that onResume after returning loads all positions instead of
        // repeating the filter.
        mFilterQuery = null;
        Intent i = new Intent(getApplicationContext(), ReceiveFromProductionPositionDetailsActivity.class);
        i.putExtra("DOCUMENT_HEAD", head);
        i.putExtra("DOCUMENT_POSITION", position);
        // The whole loaded list travels as Gson JSON only when
        // PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC equals 1.
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            i.putExtra("DOCUMENT_POSITION_LIST", new Gson().toJson(mDocumentPositionList));
        }
        startActivity(i);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    private void callPositionExpandedViewActivity(ResponseDocumentHead documentHead, DocumentPosition documentPosition) {
        // Set to "" so that on return startSearch takes its empty-query branch instead of
        // submitting the product filter again.
        mFilterQuery = "";
        Intent i = new Intent(getApplicationContext(), ReceiveFromProductionPositionExpandedViewActivity.class);
        i.putExtra("DOCUMENT_HEAD", documentHead);
        i.putExtra("DOCUMENT_POSITION", documentPosition);
        // stripTrailingZeros plus toPlainString gives compact text without exponent notation.
        // Example: 12.500 becomes "12.5" and 1E+1 becomes "10".
        i.putExtra("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT",
                documentPosition.getExpectedAmount().stripTrailingZeros().toPlainString());
        i.putExtra("SOURCE_ACTIVITY", "RECEIVE_DOCUMENTS");
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            i.putExtra("DOCUMENT_POSITION_LIST", new Gson().toJson(mDocumentPositionList));
        }
        startActivityForResult(i, 7);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * When closing requires all amounts on SSCCs, the SSCC list is refreshed synchronously first
     * so the check sees server data, and a failed check stops here with a warning. Otherwise the
     * legacy method confirms in a dialog and may ask for the package count first; the newer method
     * opens FinalEdit, whose result goes to launcher.
     */
    private void closeDocument() {
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            getSsccList();
            if (!CommonFunctions.checkIfAllAmountOnSSCCForPosition(mDocumentHead, mDocumentPositionList, mActivity)) {
                Dialog sscc_cant_close_unless_all_amount_on_sscc =
                        CommonFunctions.getAlertWithMessage(
                                mActivity.getString(R.string.cant_close_unless_all_amount_on_sscc), "",
                                R.drawable.ic_warning_white_48dp, mActivity, null, null);
                if (!mActivity.isFinishing()) {
                    sscc_cant_close_unless_all_amount_on_sscc.show();
                }
                return;
            }
        }

        if (mDocumentHead != null) {
            if (Session.isLegacyCloseMethod(mActivity)) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.close_document_message))
                        .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.close, (dialogInterface, i) -> {
                    if (Session.getDocumentSetting(
                            IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue() == 1) {
                        showNumberOfPackagesDialog();
                    } else {
                        requestCloseDocument(mDocumentHead);
                    }
                }).show();
            } else {
                WebService.runSilent = false;
                boolean preloadStarted = PostalDeliveryFunctions.Companion.getPreloadStarted();
                // When the postal preload has started, this waits on its completion signal and
                // blocks the current thread until it arrives; an interrupt ends the wait and the
                // screen opens anyway.
                if (preloadStarted) {
                    try {
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                    } catch (InterruptedException ignored) {
                    }
                }
                Intent i = new Intent(mActivity, FinalEdit.class);
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing FinalEdit instance forward
                // instead of stacking a second one.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtra("DOCUMENT_HEAD", mDocumentHead);
                i.putExtra("FRAGILE", fragile);
                launcher.launch(i);
            }
        }
    }

    /**
     * Skips when a package dialog is already showing. The start value is the head's
     * number_of_packages when it is 0 or more, otherwise 1. Example: null or -1 gives 1, 0 gives
     * 0, 3 gives 3.
     */
    private void showNumberOfPackagesDialog() {
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            simpleAmountInput = new SimpleAmountInput(
                    BigDecimal.ZERO,
                    mDocumentHead.number_of_packages != null && mDocumentHead.number_of_packages > -1
                            ? new BigDecimal(mDocumentHead.number_of_packages) : BigDecimal.ONE,
                    BigDecimal.ZERO, BigDecimal.ZERO, this, getString(R.string.simple_amount_input_number_of_packages_header),
                    amount -> {
                        // A null amount is sent as 1; intValue drops any fraction, and decimal
                        // input is turned off below.
                        if (amount == null) amount = BigDecimal.ONE;
                        requestSetNumberOfPackages(mDocumentHead.id, amount.intValue());
                    },
                    () -> {

                    });
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }

    /**
     * Resolves the query to products asynchronously: several matches open a picker and load
     * positions for the chosen one, a single match loads its positions, and no match or a null
     * list loads all positions of the document.
     */
    public void requestProductsFilterQuery(String filterQuery) {
        RestInterface service =
                WebService.createService(RestInterface.class, "AndroidCommonApi.svc/",this);
        service.getProductsByFilterQuery(filterQuery).enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) return;
                if (response == null) return;
                if (response.body() == null) return;
                ResponseProductList list = response.body();
                if (list.productList != null && !list.productList.isEmpty()) {
                    if (list.productList.size() > 1) {
                        CommonFunctions.getProductListDialog(mActivity, list, product -> requestGetDocumentPositionList(mDocumentHead, product.id)).show();
                    } else {
                        requestGetDocumentPositionList(mDocumentHead, list.productList.get(0).id);
                    }
                } else {
                    requestGetDocumentPositionList(mDocumentHead, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Only a true reply from the server continues to requestCloseDocument; a false reply ends the
     * close flow with no message.
     */
    public void requestSetNumberOfPackages(int id_document_head, int numberOfPackages) {
        RestInterface service =
                WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        service.setNumberOfPackagesOnDocumentHead(id_document_head,
                numberOfPackages,
                Session.getWorker(getApplicationContext()).getId_user()).
                enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) return;
                if (response == null) return;
                if (response.body() == null) return;
                if (response.body().boolVal) {
                    requestCloseDocument(mDocumentHead);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; the worker id comes from Session, and a
     * true reply returns to the document list.
     */
    public void requestCloseDocument(ResponseDocumentHead mDocumentHead) {
        RestInterface service =
                WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        service.closeDocumentHead(
                Session.getWorker(getApplicationContext()).getId_user(),
                mDocumentHead.id, 0).enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) return;
                if (response == null) return;
                if (response.body() == null) return;
                if (response.body().boolVal) {
                    callDocumentsActivity();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Loads the document's positions, limited to one product when product_id is non-null, stores
     * them, sets fragile, and refreshes the view with the same product_id so single-result and
     * no-result handling can apply.
     */
    public void requestGetDocumentPositionList(ResponseDocumentHead mDocumentHead, final Integer product_id) {
        RestInterface service =
                WebService.createService(RestInterface.class, "AndroidReceiveApi.svc/",this);
        service.getDocumentPositionListByProductId(mDocumentHead.id, product_id).enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) return;
                if (response == null) return;
                if (response.body() == null) return;
                mDocumentPositionList = response.body();

                // For a non-empty list fragile ends true exactly when some position is marked
                // fragile with sum_amount above zero. Example: A not fragile, then B fragile with
                // sum 2: A sets false, B sets true and the loop stops.
                for(ResponseDocumentPosition position : mDocumentPositionList.documentPositionList){
                    if (position.fragile && position.sum_amount.compareTo(BigDecimal.ZERO) > 0){
                        fragile=true;
                        break;
                    }
                    fragile=false;
                }

                refreshDocumentPositionList(product_id);
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Does nothing without a head or when HIDE_DOCUMENT_NOTE equals 1; the snackbar appears when a
     * worker note or at least one other note exists.
     */
    public void requestGetDocumentNote() {
        if (mDocumentHead == null) return;
        if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_NOTE, getApplicationContext()).getIntValue() == 1) return;
        RestInterface apiCommonService =
                WebService.createService(
                        RestInterface.class, "AndroidCommonApi.svc/", this);
        apiCommonService.getDocumentNote(
                mDocumentHead.id,
                Session.getWorker(getApplicationContext()).getId_user()).enqueue(new Callback<ResponseHeadNote>() {
            @Override
            public void onResponse(Call<ResponseHeadNote> call, Response<ResponseHeadNote> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) return;
                if (response == null) return;
                if (response.body() == null) return;
                ResponseHeadNote headNote = response.body();
                if (headNote != null) {
                    if (headNote.workerNote != null ||
                            (headNote.otherNoteList != null && headNote.otherNoteList.size() > 0)) {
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
     * Fetches all SSCC records of the head synchronously, groups them by document position and
     * rewrites each loaded position's sscc codes. Example: records (10,"A"), (10,"A"), (11,"B")
     * with positions 10 and 12 give position 10 ["A"] and position 12 an empty list. The adapter
     * is notified only when at least one record matched a loaded position.
     */
    public void requestGetSsccList(int id_document_head) {
        ExecutorService threadExecutor = Executors.newFixedThreadPool(1);
        try {
            List<RequestSsccData> ssccDataList = threadExecutor.submit(() -> {
                RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                retrofit2.Response<List<RequestSsccData>> response = service.getSsccList(id_document_head, null, null, false).execute();
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) return null;
                if (response == null) return null;
                if (response.body() == null) return null;
                return response.body();
            }).get();
            if (ssccDataList != null) {
                Map<Integer, List<RequestSsccData>> stringListMap =
                        new HashMap<>();
                for (RequestSsccData ssccData : ssccDataList) {
                    if (stringListMap.containsKey(ssccData.Id_document_position)) {
                        stringListMap.get(ssccData.Id_document_position).add(ssccData);
                    } else {
                        List<RequestSsccData> ssccDataOnPositionList = new ArrayList<>();
                        ssccDataOnPositionList.add(ssccData);
                        stringListMap.put(ssccData.Id_document_position, ssccDataOnPositionList);
                    }
                }
                boolean foundChanges = false;
                // Every loaded position gets its list cleared or created before refilling, so
                // codes from an earlier refresh do not survive.
                for (ResponseDocumentPosition rdp : mDocumentPositionList.documentPositionList) {
                    List<RequestSsccData> list = stringListMap.get(rdp.id);
                    if (rdp.sscc != null) {
                        rdp.sscc.clear();
                    } else {
                        rdp.sscc = new ArrayList<>();
                    }
                    if (list != null) {
                        for (RequestSsccData ssccData : list) {
                            // Duplicate codes for one position are added once, while foundChanges
                            // is still set for each matched record.
                            if (!rdp.sscc.contains(ssccData.Code)) {
                                rdp.sscc.add(ssccData.Code);
                            }
                            foundChanges = true;
                        }
                    }
                }
                if (foundChanges) {
                    rvDocumentPositions.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            threadExecutor.shutdown();
        }
    }

    /**
     * Sends the prepared request synchronously and judges the reply by the status of its first
     * record. When that status is active, returned records are merged into the head's list,
     * per-position codes are refreshed, and positions are reloaded if the server removed any. Any
     * other status shows the matching SSCC warning; a null or empty reply does nothing.
     */
    private void requestCreateOrUpdateSSCC(String sscc, RequestCreateSscc requestCreateSscc) {
        ExecutorService threadExecutor = Executors.newFixedThreadPool(1);
        try {
            RequestSsccResult result = threadExecutor.submit(() -> {
                RestInterface service =
                        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                retrofit2.Response<RequestSsccResult> response = service.createSsccFromReceive(requestCreateSscc).execute();
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) return null;
                if (response == null) return null;
                if (response.body() == null) return null;
                return response.body();
            }).get();
            if (result != null
                    && result.ssccList != null && !result.ssccList.isEmpty()) {
                if (mDocumentHead.sscc_list == null) {
                    mDocumentHead.sscc_list = new ArrayList<>();
                }

                if (result.ssccList.get(0).Id_status == IFC.SsccStatus.SSCC_ACTIVE) {
                    // Merges by Id: records with an unseen Id are appended, and records already
                    // present only take over the new Amount.
                    Set<Integer> hashSet = new HashSet<>();
                    for (RequestSsccData requestSsccData : mDocumentHead.sscc_list) {
                        hashSet.add(requestSsccData.Id);
                    }
                    for (RequestSsccData requestSsccData : result.ssccList) {
                        if (!hashSet.contains(requestSsccData.Id)) {
                            mDocumentHead.sscc_list.add(requestSsccData);
                        } else {
                            for (RequestSsccData prevSscc : mDocumentHead.sscc_list) {
                                if (prevSscc.Id == requestSsccData.Id) {
                                    prevSscc.Amount = requestSsccData.Amount;
                                    break;
                                }
                            }
                        }
                    }
                    Snackbar.make(clContainer,
                            String.format(getString(R.string.sscc_scan_was_successful), sscc),
                            Snackbar.LENGTH_SHORT)
                            .show();
                    requestGetSsccList(mDocumentHead.id);
                    // Reloads the full list because the server reported removed positions, which
                    // would otherwise stay on screen.
                    if (result.removedPositions != null && !result.removedPositions.isEmpty()) {
                        requestGetDocumentPositionList(mDocumentHead, null);
                    }
                } else {
                    CommonFunctions.getSsccWarning(result.ssccList.get(0).Id_status, result.ssccList.get(0).Editable,
                            result.ssccList.get(0).Breakdown, sscc, mActivity);
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            threadExecutor.shutdown();
        }
    }

    /**
     * Returns the document's unassigned details only when the list is non-empty; an empty list, an
     * error reply or an exception (after its message is shown) all give null. The call blocks like
     * the other SSCC requests.
     */
    private List<ResponseDocumentPositionDetail> requestGetSSCCUnassignedDetails(int id_document_head) {
        ExecutorService threadExecutor = Executors.newFixedThreadPool(1);
        try {
            List<ResponseDocumentPositionDetail> listResponse = threadExecutor.submit(() -> {
                RestInterface service =
                        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                retrofit2.Response<List<ResponseDocumentPositionDetail>> response = service.getSSCCUnassignedDetails(id_document_head).execute();
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) return null;
                if (response == null) return null;
                if (response.body() == null) return null;
                return response.body();
            }).get();
            if (listResponse != null) {
                if (!listResponse.isEmpty()) {
                    return listResponse;
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            threadExecutor.shutdown();
        }
        return null;
    }

    /**
     * Marks the SSCC with this Id as inactive for the head and its document type, waiting for the
     * reply. An error reply yields a fresh ResponseBoolean in place of the body. On true the
     * head's SSCC list, a success snackbar and a full position reload follow.
     */
    private void requestSetSsccStatusBrokenDown(int id) {
        ExecutorService threadExecutor = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean bool = threadExecutor.submit(() -> {
                RestInterface service =
                        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
                retrofit2.Response<ResponseBoolean> response = service.updateSsccStatus(id, IFC.SsccStatus.SSCC_INACTIVE, false, true, mDocumentHead.id, mDocumentHead.id_document_type).execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    return response.body();
                }
                return new ResponseBoolean();
            }).get();
            if (bool != null && bool.boolVal) {
                getSsccList();
                Snackbar.make(clContainer, R.string.sscc_breakdown_sscc_succesfull, Snackbar.LENGTH_SHORT).show();
                requestGetDocumentPositionList(mDocumentHead, null);
            }
        } catch (
                Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            threadExecutor.shutdown();
        }
    }

    /**
     * Lists only the active SSCCs of the given list and warns when there are none. A row tap
     * breaks down that SSCC and closes the dialog; text handed back through the dialog's callback
     * is parsed as GS1, and an SSCC matching an active code is broken down, otherwise a not-found
     * warning is shown.
     */
    public void showAlertDialogSsccPicker(List<RequestSsccData> ssccDataList) {
        List<RequestSsccData> ssccList = CommonFunctions.getActiveSsccList(ssccDataList);

        if (ssccList.size() == 0) {
            Dialog sscc_breakdown_sscc_no_sscc_on_document =
                    CommonFunctions.getAlertWithMessage(
                            mActivity.getString(R.string.sscc_breakdown_sscc_no_sscc_on_document), null,
                            R.drawable.ic_warning_white_48dp,
                            ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray),
                            mActivity, null);
            if (!mActivity.isFinishing()) {
                sscc_breakdown_sscc_no_sscc_on_document.show();
            }
            return;
        }

        SsccListAdapter adapter =
                new SsccListAdapter(mActivity, ssccList);

        AlertDialogMessageInterface alertDialogMessageInterface = new AlertDialogMessageInterface() {
            @Override
            public void onAlertDialogMessageClick(String barcode) {
                if (barcode == null) return;
                if (barcode.isEmpty()) return;

                GS1Parser parser = new GS1Parser();
                GS1 gs1Code = parser.parse(barcode, mActivity);
                // Only a GS1 code carrying an SSCC can match; the comparison is exact against the
                // Code of each active entry.
                if (gs1Code.isGS1() && gs1Code.getSscc() != null) {
                    for (RequestSsccData sscc : ssccList) {
                        if (sscc.Code.equals(gs1Code.getSscc())) {
                            requestSetSsccStatusBrokenDown(sscc.Id);
                            return;
                        }
                    }
                }

                Dialog sscc_breakdown_sscc_not_found =
                        CommonFunctions.getAlertWithMessage(
                                mActivity.getString(R.string.sscc_breakdown_sscc_not_found), null,
                                R.drawable.ic_warning_white_48dp,
                                ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray),
                                mActivity, null);
                if (!mActivity.isFinishing()) {
                    sscc_breakdown_sscc_not_found.show();
                }

                System.out.println();
            }
        };

        final Dialog dialog =
                CommonFunctions.getAlertWithMessage(
                        mActivity.getString(R.string.sscc_breakdown_title), null,
                        R.drawable.ic_info_outline_white_48dp,
                        mActivity, alertDialogMessageInterface,
                        null, 0, EnumMessageBoxButtons.MessageBoxButtons.Cancel, adapter);

        // Set after the dialog exists because the listener must dismiss it.
        adapter.setClickListener((view, position) -> {
            requestSetSsccStatusBrokenDown(ssccList.get(position).Id);
            dialog.dismiss();
        });
        if (!mActivity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Looks up the product in the head's destination location with its default barcode, which is
     * also passed to the error check, then fetches details for the first loaded position and the
     * first returned product.
     */
    private void requestGetProduct(Integer product_id, String scanCode, boolean print_sscc) {
        RestMasterInterface service =
                WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        service.getProducts(
                product_id, mDocumentHead.location_to_id, scanCode, null, null).enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response, scanCode)) return;
                if (response == null) return;
                if (response.body() == null) return;
                requestGetPositionDetails(
                        mDocumentPositionList.documentPositionList.get(0).id,
                        response.body().productList.get(0), print_sscc);
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Reads the position's details for the head's customer through the issue API; a null or empty
     * detail list stops quietly without opening the print screen.
     */
    public void requestGetPositionDetails(int docPosition, ResponseProduct product, boolean printSscc) {
        RestInterface service =
                WebService.createService(RestInterface.class, "AndroidIssueApi.svc/", this);
        service.getDocumentPositionDetailList(docPosition, mDocumentHead.customer_id).
                enqueue(new Callback<ResponseDocumentPositionDetailList>() {
                    @Override
                    public void onResponse(Call<ResponseDocumentPositionDetailList> call, Response<ResponseDocumentPositionDetailList> response) {
                        if (CommonFunctions.requestIsErrorJson(mActivity, response)) return;
                        if (response == null) return;
                        if (response.body() == null) return;
                        if (response.body().documentPositionDetailList == null) return;
                        if (response.body().documentPositionDetailList.isEmpty()) return;
                        showPrintLabelActivity(product, printSscc, response.body().documentPositionDetailList);
                    }

                    @Override
                    public void onFailure(Call<ResponseDocumentPositionDetailList> call, Throwable t) {
                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
    }

    /**
     * Sends the head, the print flag, the product and the first position's details to the print
     * screen; the cast is needed because putParcelableArrayListExtra takes an ArrayList of
     * Parcelable values.
     */
    private void showPrintLabelActivity(
            ResponseProduct responseProduct, boolean printSscc, List<ResponseDocumentPositionDetail> details) {
        Intent i = new Intent(getApplicationContext(), PrintLabelActivity.class);
        i.putExtra("DOCUMENT_HEAD", mDocumentHead);
        i.putExtra("PRINT_SSCC", printSscc);
        i.putExtra("PRODUCT", responseProduct);
        DocumentPosition document_position = new DocumentPosition();
        document_position.fillData(mDocumentPositionList.documentPositionList.get(0));
        document_position.fillDetails(details);
        i.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList<? extends Parcelable>) document_position.getDocumentPositionDetailsList());
        startActivity(i);
    }

}
