/*
 * Shows the positions of one warehouse-move document, lets the worker filter them by product or
 * scan, move scanned SSCCs to a location, open position details and close the document. onResume
 * registers the barcode listener and calls startSearch, which either submits the query through the
 * SearchView or calls requestProductsFilterQuery directly. That method resolves the text to a
 * product id and calls requestGetDocumentPositionList, which recomputes the fragile flag and hands
 * over to refreshDocumentPositionList. That in turn rebuilds the adapter, scrolls, totals the
 * amounts and fetches SSCC codes with requestGetSsccList. Closing goes through FinalEdit via the
 * result launcher, or through the legacy confirm, packages and close chain when the session flag
 * is set.
 */
package si.garleno.moboswms.documents.warehousemove;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import si.garleno.moboswms.DocumentNoteActivity;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SSCCReturnDialog;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.DocumentPositionsRecyclerAdapter;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.SwipeController;
import si.garleno.moboswms.domain.SwipeControllerActions;
import si.garleno.moboswms.domain.request.RequestMoveSscc;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseHeadNote;
import si.garleno.moboswms.domain.response.ResponseProductList;

/**
 * Screen state lives in plain fields shared by the network callbacks, all of which run on the main
 * thread through Retrofit's enqueue, so no locking is used.
 */
public class WarehouseMoveDocumentPositionsActivity extends AppCompatActivity {
    /**
     * Product search text, first taken from the SPECIFIC_PRODUCT extra and reapplied by
     * startSearch on every onResume; goToPositionDetailActivity clears it so returning from
     * details reloads the full list.
     */
    String mFilterQuery;
    SearchView mSearchView;
    MenuItem mSearchMenuItem;
    @BindView(R.id.activity_warehouse_move_document_positions_cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.fab_warehouse_move_document_positions)
    FloatingActionMenu fab;
    @BindView(R.id.content_warehouse_move_document_positions_rv_position)
    RecyclerView rvDocumentPositions;
    @BindView(R.id.content_warehouse_move_document_positions_empty_listview_note)
    TextView tvEmptyListNotification;
    @BindView(R.id.content_warehouse_move_document_positions_tv_title)
    TextView tvTitle;
    @BindView(R.id.content_document_positions_tv_number_of_positions)
    TextView tvCount;

    /**
     * Read from the DOCUMENT_HEAD extra; onCreate dereferences its id directly, so the extra must
     * be present when the activity starts.
     */
    ResponseDocumentHead mDocumentHead;
    /**
     * Replaced by each position-list response body; refreshDocumentPositionList and
     * requestGetSsccList both read and modify this same object.
     */
    ResponseDocumentPositionList mDocumentPositionList;

    Activity mActivity;

    private DocumentPositionsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * True when some position flagged fragile already has a positive counted amount; forwarded as
     * the FRAGILE extra to the detail screen and to FinalEdit.
     */
    private boolean fragile;
    /**
     * Time of the last accepted close-document tap, in elapsedRealtime milliseconds, used for the
     * one-second guard in onCloseDocumentClick.
     */
    private long mLastClickTime;
    /**
     * Collects characters from a keyboard-style scanner until Enter arrives; dispatchKeyEvent
     * resets it after each delivered barcode.
     */
    String scanBuffer = "";
    /**
     * Kept in a field so showNumberOfPackagesDialog can refuse to open a second dialog while one
     * is still showing.
     */
    SimpleAmountInput simpleAmountInput;
    SwipeController swipeController;

    @Override
    protected void attachBaseContext(Context base) {
        // The language preference value "default" is mapped to the device language before the base
        // context is wrapped with that locale.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        String languageToLoad = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (languageToLoad != null && !languageToLoad.isEmpty() && languageToLoad.equals("default"))
            languageToLoad = Locale.getDefault().getLanguage();
        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(languageToLoad)));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With the hook enabled, each printable key-down is appended to scanBuffer, Enter key-down
        // is swallowed while the buffer holds text, and Enter key-up delivers the buffer. Example:
        // keys 1, 2, 3, Enter give barcodeScannerFired("123") and an empty buffer. An Enter with
        // an empty buffer passes through to normal handling.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    // getUnicodeChar returns 0 for keys that produce no character, such as
                    // modifiers, so those keys are not added to the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                } else if (!scanBuffer.isEmpty())
                    return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        // Focus goes to the title first, matching what the BarcodeScanFlow
                        // listener in onResume does before it handles a scan.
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

    private void setFocusToTvTitle() {
        if (tvTitle != null) {
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        }
    }

    /**
     * Handles the FinalEdit result. RESULT_OK returns to the document list.
     * FALLBACK_TO_LEGACY_CLOSE_DOCUMENT stores the legacy flag and runs closeDocument again, which
     * then takes the confirmation-dialog branch. LOADING_ERROR shows the ERROR_MESSAGE extra.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    callDocumentsActivity();
                } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
                    // The flag must be stored before closeDocument runs, because closeDocument
                    // reads Session.isLegacyCloseMethod to choose its branch.
                    Session.setLegacyCloseMethod(true, getApplicationContext());
                    closeDocument();
                } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
                    // With no result intent, the error dialog is shown with an empty message.
                    String message = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), message, R.drawable.ic_warning_white_48dp, mActivity, null, null);
                    if (!mActivity.isFinishing())
                        dialog.show();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_move_document_positions);
        ButterKnife.bind(this);
        mActivity = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDocumentHead = bundle.getParcelable("DOCUMENT_HEAD");
            mFilterQuery = bundle.getString("SPECIFIC_PRODUCT");
        }

        Toolbar toolbar = findViewById(R.id.activity_warehouse_move_document_positions_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // createEvents sets the layout manager and mOnItemClickListener, which
        // refreshDocumentPositionList attaches to every adapter it builds.
        createEvents();

        // Only on a fresh start are the stored ground source and destination location barcodes
        // reset; a recreated activity keeps them.
        if (savedInstanceState == null) {
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_GROUND_SOURCE_LOCATION_BARCODE, null, mActivity);
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_GROUND_DESTINATION_LOCATION_BARCODE, null, mActivity);
        }

        // A right-swipe button opens the note dialog for the swiped row. getCountedPosition maps
        // the adapter row to its position before the id is read.
        swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                AlertDialog alertDialog = CommonFunctions.getDocumentPositionNoteDialog(mActivity, ((DocumentPositionsRecyclerAdapter) rvDocumentPositions.getAdapter()).getCountedPosition(position).id);
                if (alertDialog != null)
                    alertDialog.show();
                super.onRightClicked(position);
            }
        }, this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
        itemTouchHelper.attachToRecyclerView(rvDocumentPositions);

        // The swipe controller paints its buttons from this decoration's onDraw, so they are
        // redrawn whenever the list draws.
        rvDocumentPositions.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });

        // Starts preloading shared document data; closeDocument waits for this preload to finish
        // before launching FinalEdit.
        new PostalDeliveryFunctions().preloadCommonDataForDocument(mDocumentHead.id, this, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document_positions_warehouse_move, menu);

        // SearchView is initialized here so we can filter
        mSearchMenuItem = menu.findItem(R.id.action_search);
        if (mSearchMenuItem != null) {
            mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
            if (mSearchView != null) {
                // Submitting runs the product lookup; returning false leaves the SearchView's
                // default submit handling in place.
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        requestProductsFilterQuery(query);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (newText != null && newText.isEmpty()) {
                        }
                        // Typing alone never searches; only a submit or the close button below
                        // reloads the list.
                        return false;
                    }
                });

                // The close button is rebound so that clearing the search also resets mFilterQuery
                // and reloads every position through startSearch(null).
                ImageView closebtn = mSearchView.findViewById(R.id.search_close_btn);
                if (closebtn != null)
                    closebtn.setOnClickListener(view -> {
                        ClickUtils.preventTwoClick(view);
                        startSearch(null);
                    });
            }
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_show_note) {
            goToDocumentNoteActivity();
        } else if (id == R.id.action_info) {
            // Rows are added only for the data that is available: menu and worker rows need a
            // session value, and head rows need mDocumentHead; the version row is always added.
            InfoElementList data = new InfoElementList();

            if (Session.getMenu(getApplicationContext()) != null)
                data.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_document_name))
                                .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                                .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));

            if (mDocumentHead != null) {
                data.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_wms_head))
                                .setInfoValue(mDocumentHead.document_wms_head)
                                .setInfoNote(String.valueOf(mDocumentHead.id)));

                data.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_erp_head))
                                .setInfoValue(mDocumentHead.erp_head_number));

                data.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_source_warehouse_name))
                                .setInfoValue(String.valueOf(mDocumentHead.location_from_name))
                                .setInfoNote(String.valueOf(mDocumentHead.location_from_id)));

                data.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_destination_warehouse_name))
                                .setInfoValue(String.valueOf(mDocumentHead.location_to_name))
                                .setInfoNote(String.valueOf(mDocumentHead.location_to_id)));
            }

            if (Session.getWorker(getApplicationContext()) != null)
                data.infoElementRows.add(
                        new InfoElement()
                                .setInfoTitle(getString(R.string.info_screen_user_name))
                                .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                                .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));

            data.infoElementRows.add(
                    new InfoElement()
                            .setInfoTitle(getString(R.string.info_screen_version))
                            .setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));

            CommonFunctions.showInformationScreen(mActivity, data);
        } else if (id == R.id.action_default_location_assignment) {
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            // The source warehouse is used when it is set, otherwise the destination warehouse.
            intent.putExtra("WAREHOUSE_ID", mDocumentHead.location_from_id != null ? mDocumentHead.location_from_id : mDocumentHead.location_to_id);
            startActivity(intent);
        } else if (id == R.id.action_remove_sscc_items) {
            // After SSCC items are returned successfully, the positions are reloaded without a
            // product filter.
            new SSCCReturnDialog(this, mDocumentHead.id, mDocumentHead.id_document_type.intValue(), null, mDocumentHead.location_from_id, mDocumentHead.location_to_id, result -> {
                if (result)
                    requestGetDocumentPositionList(mDocumentHead, null);
            }).show();
        } else if (id == R.id.action_sscc_details) {
            startActivity(new Intent(getApplicationContext(), SsccDetailsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered here and cleared in onPause, so only the foreground screen
        // receives scans.
        BarcodeScanFlow.setBarcodeListener(barcode -> {
            setFocusToTvTitle();
            barcodeScannerFired(barcode);
        }, this);

        // Runs a search on each resume, which reloads the positions so amounts changed in the
        // detail screen show up on return.
        startSearch(mFilterQuery);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    private void createEvents() {
        rvDocumentPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));

        // The menu button opens the detail screen with a null position, that is, without an
        // existing position.
        fab.setOnMenuButtonClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabClicked();
        });

        mOnItemClickListener = new DocumentPositionsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onPositionClicked(ResponseDocumentPosition dpo, int position) {
                // Remembers the clicked row so the list scrolls back to it when it reloads after
                // returning.
                jumpToPosition = position;
                swipeController.Reset();
                DocumentPosition documentPosition = new DocumentPosition();
                documentPosition.fillData(dpo);
                goToPositionDetailActivity(mDocumentHead, documentPosition);
            }

            @Override
            public void onProductInactive(ResponseDocumentPosition dpo) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_43), dpo.product_code, R.drawable.ic_warning_white_48dp, mActivity, null);
                if (!mActivity.isFinishing())
                    alertDialog.show();
            }
        };
    }

    private void onFabClicked() {
        goToPositionDetailActivity(mDocumentHead, null);
    }

    /**
     * Parses the scan as GS1. When it has an SSCC and a head is loaded, the pallet is moved:
     * straight to location_to_id when location_to_blockade is 1, otherwise to the location chosen
     * in a dialog. Other scans become a search on the GTIN for GS1 codes that carry one, or on the
     * raw text.
     */
    private void barcodeScannerFired(String barcode) {
        GS1Parser parser = new GS1Parser();
        final GS1 gs = parser.parse(barcode, getApplicationContext());

        if (mDocumentHead != null && gs.getSscc() != null && !gs.getSscc().isEmpty()) {
            if (mDocumentHead.location_to_blockade.intValue() == 1)
                requestMoveSSCC(gs.getSscc(), mDocumentHead.id, mDocumentHead.location_to_id);
            else {
                String title = getString(R.string.location_selector_title);

                // Empty dialog input is ignored; the dialog's sessionId value is sent as the
                // target location id.
                InputLocationDialog.DialogListener dialogListener = (inputValue, sessionId) -> {
                    if (inputValue != null && !inputValue.isEmpty())
                        requestMoveSSCC(gs.getSscc(), mDocumentHead.id, sessionId);
                };
                InputLocationDialog il = new InputLocationDialog(mDocumentHead.location_to_id, Integer.valueOf(mDocumentHead.id), this, dialogListener, title, null);
                il.show();
            }
        } else
            startSearch(gs != null && gs.isGS1() && gs.getGtin() != null ? gs.getGtin() : barcode);
    }

    /**
     * Sends the move synchronously on a one-thread executor, shows a wait message for the future,
     * then blocks on future.get(). The positions are reloaded only when the result's boolVal is
     * true. A response flagged as error JSON yields a fresh ResponseBoolean instead of the body.
     */
    private void requestMoveSSCC(final String sscc, final int id_document_head, final int id_location_to) {
        RequestMoveSscc requestMoveSscc = new RequestMoveSscc();
        requestMoveSscc.sscc = sscc;
        requestMoveSscc.id_document_head = id_document_head;
        requestMoveSscc.id_location_to = id_location_to;
        requestMoveSscc.id_source_warehouse = mDocumentHead.location_from_id;
        requestMoveSscc.id_destination_warehouse = mDocumentHead.location_to_id;

        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executorService.submit(() -> {
            Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", WarehouseMoveDocumentPositionsActivity.this).moveSscc(requestMoveSscc).execute();
            if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                return response.body();
            else return new ResponseBoolean();
        });
        // shutdown does not cancel the submitted task; it only refuses new ones, so the thread
        // ends after the call completes.
        executorService.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            ResponseBoolean result = future.get();
            if (result != null && result.boolVal)
                requestGetDocumentPositionList(mDocumentHead, null);
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
    }

    /**
     * Stores the query and starts a lookup. With a SearchView and a non-empty query, the view
     * expands and setQuery with submit true fires onQueryTextSubmit, which runs
     * requestProductsFilterQuery. A null or empty query clears and collapses the view and requests
     * directly, which loads every position. Before the menu exists, the request is made directly.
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
        // Taps closer than 1000 ms are ignored. Example: a tap at 5000 ms is accepted, one at 5600
        // ms is dropped, and one at 6100 ms is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
            return;
        mLastClickTime = SystemClock.elapsedRealtime();

        if (mDocumentHead != null)
            closeDocument();
    }

    /**
     * Offers a shortcut to the note screen; requestGetDocumentNote calls this when the document
     * has notes.
     */
    private void showNoteSnackBar() {
        if (mDocumentHead != null) {
            Snackbar
                    .make(clContainer, R.string.document_contains_note_message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.show, view -> goToDocumentNoteActivity())
                    .show();
        }
    }

    private void goToDocumentNoteActivity() {
        Intent intent = new Intent(this, DocumentNoteActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        startActivity(intent);
    }

    /**
     * Row to scroll to on the next refresh, and the id of a position opened automatically from a
     * single-result filter; refreshDocumentPositionList resets both after scrolling.
     */
    private int jumpToPosition = 0;
    private int idPositionClicked = 0;
    /**
     * Rebuilds the adapter from mDocumentPositionList and shows the empty hint when there are no
     * rows. It restores the scroll row, opens a lone filtered position, totals the amounts and
     * then fetches SSCC codes. A null list is replaced by an empty one first.
     */
    private void refreshDocumentPositionList(final Integer id_product) {
        if (mDocumentPositionList == null) {
            mDocumentPositionList = new ResponseDocumentPositionList();
            mDocumentPositionList.documentPositionList = new ArrayList<>();
        }

        DocumentPositionsRecyclerAdapter recyclerAdapter = new DocumentPositionsRecyclerAdapter(this, mDocumentPositionList);
        recyclerAdapter.setListeners(mOnItemClickListener);
        rvDocumentPositions.setAdapter(recyclerAdapter);
        tvEmptyListNotification.setVisibility(mDocumentPositionList.documentPositionList.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmptyListNotification.setText(getString(R.string.document_no_positions_hint));

        // Keeps the saved row inside the list. Example: with 3 positions, a saved row of 5 becomes
        // 2.
        if (jumpToPosition > mDocumentPositionList.documentPositionList.size() - 1)
            jumpToPosition = mDocumentPositionList.documentPositionList.size() - 1;

        // Finds the row of the auto-opened position by id, counting only entries not flagged
        // is_original_product_with_components. Example: [A flagged, B, C with id 7] and id 7: A
        // adds nothing, B makes row 1, so the list scrolls to row 1.
        if (jumpToPosition == 0 && idPositionClicked != 0)
            for (int i = 0, row = 0; i < mDocumentPositionList.documentPositionList.size(); i++)
                if (mDocumentPositionList.documentPositionList.get(i).id != null && mDocumentPositionList.documentPositionList.get(i).id.intValue() == idPositionClicked) {
                    jumpToPosition = row;
                    break;
                } else if (!mDocumentPositionList.documentPositionList.get(i).is_original_product_with_components)
                    row++;

        rvDocumentPositions.scrollToPosition(jumpToPosition);
        jumpToPosition = 0;
        idPositionClicked = 0;

        // A non-null product id means the list is filtered: no result swaps the hint text, and
        // exactly one result opens its detail directly and records its id for the scroll on
        // return.
        if (id_product != null) {
            if (mDocumentPositionList.documentPositionList.size() == 0)
                tvEmptyListNotification.setText(getString(R.string.document_filter_query_no_positions_hint));
            else if (mDocumentPositionList.documentPositionList.size() == 1) {
                DocumentPosition documentPosition = new DocumentPosition();
                documentPosition.fillData(mDocumentPositionList.documentPositionList.get(0));
                idPositionClicked = documentPosition.getId();
                goToPositionDetailActivity(mDocumentHead, documentPosition);
            }
        }

        // Totals the counted and expected amounts and skips null values. Example: counted 2, null
        // and 3 give 5.
        BigDecimal sumAmount = BigDecimal.ZERO;
        BigDecimal expectedAmount = BigDecimal.ZERO;

        for (ResponseDocumentPosition dp : mDocumentPositionList.documentPositionList) {
            if (dp.sum_amount != null)
                sumAmount = sumAmount.add(dp.sum_amount);

            if (dp.expected_amount != null)
                expectedAmount = expectedAmount.add(dp.expected_amount);
        }

        // Both totals start at zero and BigDecimal.add never yields null, so every refresh updates
        // the counter and reloads the SSCC codes.
        if (sumAmount != null && expectedAmount != null) {
            CommonFunctions.refreshPositionSumAmountView(sumAmount, expectedAmount, recyclerAdapter, null, null, tvCount, mActivity);
            requestGetSsccList(mDocumentHead.id);
        }
    }

    private void callDocumentsActivity() {
        Intent intent = new Intent(this, WarehouseMoveDocumentsActivity.class);
        // CLEAR_TOP returns to an existing document-list activity and removes this screen from the
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        startActivity(intent);
    }

    private void goToPositionDetailActivity(ResponseDocumentHead head, DocumentPosition position) {
        // Clearing the filter here means the onResume after returning reloads the unfiltered list.
        mFilterQuery = null;
        Intent intent = new Intent(getApplicationContext(), WarehouseMovePositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", head);
        intent.putExtra("DOCUMENT_POSITION", position);
        intent.putExtra("FRAGILE", fragile);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Normal path: waits for the preload started in onCreate, if one was started, then launches
     * FinalEdit through the launcher, whose result decides what happens next. An interrupt while
     * waiting is ignored and the launch still happens. Legacy path: asks for confirmation, then
     * closes either directly or after the number-of-packages dialog.
     */
    private void closeDocument() {
        if (!Session.isLegacyCloseMethod(mActivity)) {
            WebService.runSilent = false;

            try {
                if (PostalDeliveryFunctions.Companion.getPreloadStarted())
                    PostalDeliveryFunctions.Companion.isFinishedLoading().await();
            } catch (InterruptedException e) {
            }

            Intent ActivityFinal = new Intent(mActivity, FinalEdit.class);
            ActivityFinal.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ActivityFinal.putExtra("DOCUMENT_HEAD", mDocumentHead);
            ActivityFinal.putExtra("FRAGILE", fragile);
            launcher.launch(ActivityFinal);
        } else {
            AlertDialog confirmCloseDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.close_document_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.close, (dialog, id) -> {
                        // When the SET_NUMBER_OF_PACKAGES setting is 1, the package count is
                        // collected first; requestSetNumberOfPackages then closes the document.
                        boolean showNumberOfPackagesDialog = Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue() == 1;
                        if (showNumberOfPackagesDialog)
                            showNumberOfPackagesDialog();
                        else
                            requestCloseDocument(mDocumentHead);
                    })
                    .show();
        }
    }

    private void showNumberOfPackagesDialog() {
        // Nothing happens if a package dialog is already showing.
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            BigDecimal expectedAmount;
            // Uses the head's number_of_packages when it is 0 or more, otherwise 1. Example: null
            // gives 1, 0 gives 0, 4 gives 4.
            if (mDocumentHead.number_of_packages != null && mDocumentHead.number_of_packages.intValue() > -1)
                expectedAmount = new BigDecimal(mDocumentHead.number_of_packages.intValue());
            else
                expectedAmount = BigDecimal.ONE;
            simpleAmountInput = new SimpleAmountInput(
                    BigDecimal.ZERO,
                    expectedAmount,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    this,
                    getString(R.string.simple_amount_input_number_of_packages_header),
                    amount -> {
                        // A null amount counts as one package, and intValue drops any fraction,
                        // although decimals are disabled on the input.
                        BigDecimal amt = amount == null ? BigDecimal.ONE : amount;
                        requestSetNumberOfPackages(mDocumentHead.id, amt.intValue());
                    },
                    () -> {

                    });
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }

    /**
     * Looks up products matching the text. Several matches open a picker whose chosen product
     * filters the positions; one match filters by its id; no match, including a null key, loads
     * all positions. A null body does nothing.
     */
    public void requestProductsFilterQuery(String productFindKey) {
        RestInterface api = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseProductList> callBackStart = api.getProductsByFilterQuery(productFindKey);
        callBackStart.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() != null) {
                    ResponseProductList responseProductList = response.body();

                    if (responseProductList.productList != null && !responseProductList.productList.isEmpty()) {
                        if (responseProductList.productList.size() > 1) {
                            AlertDialogProductListRowClicked productListRowClicked = product -> requestGetDocumentPositionList(mDocumentHead, product.id);

                            AlertDialog alertDialog = CommonFunctions.getProductListDialog(mActivity, responseProductList, productListRowClicked);
                            alertDialog.show();
                        } else {
                            Integer product_id = responseProductList.productList.get(0).id;
                            requestGetDocumentPositionList(mDocumentHead, product_id);
                        }
                    } else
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
     * Saves the package count on the head and closes the document only when the server returns
     * boolVal true.
     */
    public void requestSetNumberOfPackages(int id_document, int numberOfPackages) {
        RestInterface api = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> callback = api.setNumberOfPackagesOnDocumentHead(
                id_document,
                numberOfPackages,
                Session.getWorker(getApplicationContext()).getId_user());
        callback.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() == null || !response.body().boolVal)
                    return;

                requestCloseDocument(mDocumentHead);
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Closes the head for the current worker and returns to the document list only when the server
     * answers boolVal true.
     */
    public void requestCloseDocument(ResponseDocumentHead documentHead) {
        RestInterface api = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseBoolean> callback = api.closeDocumentHead(
                Session.getWorker(getApplicationContext()).getId_user(),
                documentHead.id,
                0);
        callback.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() == null || !response.body().boolVal)
                    return;

                callDocumentsActivity();
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Loads the head's positions, filtered by id_product when it is non-null, and stores the body
     * as the shared list before refreshing.
     */
    public void requestGetDocumentPositionList(ResponseDocumentHead documentHead, final Integer id_product) {
        RestInterface api = WebService.createService(RestInterface.class, "AndroidWarehouseMoveApi.svc/", this);

        Call<ResponseDocumentPositionList> callback = api.getDocumentPositionListByProductId(documentHead.id, id_product);
        callback.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() == null)
                    return;

                mDocumentPositionList = response.body();

                // fragile is set to true at the first fragile position with a positive counted
                // amount, otherwise it ends false. Example: [fragile with 0, plain, fragile with
                // 2] gives true. An empty list leaves the previous value unchanged.
                for (ResponseDocumentPosition dpo : mDocumentPositionList.documentPositionList)
                    if (dpo.fragile && dpo.sum_amount != null && dpo.sum_amount.compareTo(BigDecimal.ZERO) > 0) {
                        fragile = true;
                        break;
                    } else fragile = false;

                refreshDocumentPositionList(id_product);
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Skipped when no head is loaded or the HIDE_DOCUMENT_NOTE setting is 1; otherwise the
     * snackbar is shown when a worker note or at least one other note exists.
     */
    public void requestGetDocumentNote() {
        if (mDocumentHead == null)
            return;

        boolean hideFlag = Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_NOTE, getApplicationContext()).getIntValue() == 1;
        if (hideFlag)
            return;

        RestInterface api = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseHeadNote> callback = api.getDocumentNote(mDocumentHead.id, Session.getWorker(getApplicationContext()).getId_user());
        callback.enqueue(new Callback<ResponseHeadNote>() {
            @Override
            public void onResponse(Call<ResponseHeadNote> call, Response<ResponseHeadNote> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() == null)
                    return;

                ResponseHeadNote headNote = response.body();
                if (headNote != null && (headNote.workerNote != null || (headNote.otherNoteList != null && headNote.otherNoteList.size() > 0)))
                    showNoteSnackBar();
            }

            @Override
            public void onFailure(Call<ResponseHeadNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Fetches active SSCCs for the head on a worker thread, but get() blocks the caller until the
     * response arrives. The codes are grouped by document position and written into each
     * position's sscc list. Any failure, including an error response producing null, ends either
     * with the failure dialog or with no change; the executor is shut down in every case.
     */
    public void requestGetSsccList(int idDocumentHead) {
        ExecutorService service = Executors.newFixedThreadPool(1);

        try {
            List<RequestSsccData> ssccList = service.submit(() -> {
                RestInterface api = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", WarehouseMoveDocumentPositionsActivity.this);
                Call<List<RequestSsccData>> callBackStart = api.getSsccList(idDocumentHead, IFC.SsccStatus.SSCC_ACTIVE, null, false);
                Response<List<RequestSsccData>> response = callBackStart.execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                    if (response.body() != null)
                        return response.body();
                return null;
            }).get();

            if (ssccList != null) {
                Map<Integer, List<RequestSsccData>> m = new HashMap<>();
                // Groups the SSCC rows by their position id. Example: (5, A), (5, A), (6, B) give
                // 5 with [A, A] and 6 with [B].
                for (RequestSsccData sscc : ssccList) {
                    if (m.containsKey(sscc.Id_document_position))
                        m.get(sscc.Id_document_position).add(sscc);
                    else {
                        List<RequestSsccData> l = new ArrayList<>();
                        l.add(sscc);
                        m.put(sscc.Id_document_position, l);
                    }
                }

                boolean anyChange = false;
                for (ResponseDocumentPosition documentPosition : mDocumentPositionList.documentPositionList) {
                    List<RequestSsccData> l = m.get(documentPosition.id);
                    // Every position's list is emptied or created first, so codes from an earlier
                    // load don't linger and positions without SSCCs end with an empty list.
                    if (documentPosition.sscc != null)
                        documentPosition.sscc.clear();
                    else
                        documentPosition.sscc = new ArrayList<>();
                    if (l != null) {
                        for (RequestSsccData sscc : l) {
                            // Duplicate codes for one position are added only once, yet anyChange
                            // is still set for them.
                            if (!documentPosition.sscc.contains(sscc.Code))
                                documentPosition.sscc.add(sscc.Code);
                            anyChange = true;
                        }
                    }
                }

                // The adapter is refreshed only when at least one SSCC row matched a position.
                if (anyChange)
                    rvDocumentPositions.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            service.shutdown();
        }
    }
}
