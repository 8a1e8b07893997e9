package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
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
import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputLinkPickingDocumentDialog;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SSCCReturnDialog;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.OrderMismatchAdapter;
import si.garleno.moboswms.adapters.PickingDocumentPositionsRecyclerAdapter;
import si.garleno.moboswms.adapters.PickingDocumentRecyclerAdapter;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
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
import si.garleno.moboswms.domain.response.ResponseNote;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponsePickingDocumentList;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.ui.component.ActionItem;
import si.garleno.moboswms.ui.component.DocumentPositionComposableKt;
import si.garleno.moboswms.ui.component.MenuItemsComposableKt;

public class WarehouseMovePickingDocumentPositionsActivity extends AppCompatActivity {

    /**
     * Same object as this; anonymous callbacks and lambdas use it because inside a callback class
     * this refers to the callback rather than the screen.
     */
    Activity mActivity;
    /**
     * Read from the DOCUMENT_HEAD extra in onCreate. Most methods read its fields without a null
     * check, including onCreate itself when building the history preference key, so the screen
     * expects this extra to be present.
     */
    ResponseDocumentHead mDocumentHead;
    /**
     * Latest position list from the server. requestGetDocumentPositionList replaces it, and so
     * does the close check in requestCheckIfExpectedAmountProcessed. The swipe handler and the
     * FIFO lookups in the navigation methods index into whatever list was stored last.
     */
    ResponseDocumentPositionList mDocumentPositionList;
    /**
     * Characters typed by a keyboard-style scanner, collected between ENTER presses in
     * dispatchKeyEvent and cleared after each completed scan.
     */
    String scanBuffer = "";
    /**
     * Limits the document note popup to one showing per screen instance, even though onResume asks
     * the server for it on every resume.
     */
    public boolean noteShown = false;
    /**
     * Counterpart of noteShown for the internal note popup, so the two popups are tracked
     * independently.
     */
    public boolean internalNoteShown = false;
    List<WorkerMenu> mWorkerMenuList;
    /**
     * Product filter re-applied by startSearch on each resume. It starts from the SPECIFIC_PRODUCT
     * extra. The navigation methods reset it to an empty string or null before leaving, so
     * returning from a detail screen reloads the list unfiltered.
     */
    String mFilterQuery;
    /**
     * Last order-number query sent to the picking document search, together with the paging values
     * below.
     */
    private String mQueryContent; // for querying
    /**
     * Paging offset for the picking document search. It resets to 0 for a new search and grows by
     * mQueryLimit when loading more, so successive pages start at 0, 20, 40.
     */
    private int mQueryOffset = 0;
    private int mQueryLimit = 20;
    /**
     * Distinct picking_head values in the last full or filtered list load. More than one entry
     * makes each position show its picking head number. A document whose erp_head is already
     * listed here is not linked again.
     */
    private List<String> linkedErpNumberList = new ArrayList<>();
    /**
     * erp_head of the picking document found by the last scanned order number. When a product
     * search returns several positions, the one with this picking head is opened. It starts as an
     * empty string, so the equals check there never sees null.
     */
    private String currentErpNumber = "";
    /**
     * True unless the ENABLE_ADD_POSITION document setting is 1. The value is passed to the
     * position detail screen as ALLOW_ADD_ONLY_SERVICES.
     */
    private boolean allowOnlyServices;
    /**
     * Legacy close path only: true asks for confirmation before closing. The mismatch dialog's
     * close button sets it false because the user has already confirmed there.
     */
    private boolean showAlert = true;
    /**
     * List index to scroll back to after the next refresh, set when a position is clicked.
     * refreshDocumentPositionList clamps it to the list size and resets it to 0 after scrolling.
     */
    private int jumpToPosition = 0;
    /**
     * Picking position id of a position opened automatically after a one-result search. When
     * jumpToPosition is 0, the next refresh scrolls to the index of this id and then resets it to
     * 0.
     */
    private int idPositionClicked=0;
    /**
     * Per-ERP-setting preference, loaded once in onCreate and pushed into the Compose state.
     */
    private boolean showOnlyHistoryActions;
    /**
     * Compose-side listeners built in createEvents and passed to every setContentToMyScreen call,
     * so they must exist before updateComposeContent runs.
     */
    private DocumentPositionInterfaces.DocumentPositionOnItemClickListener mOnItemClickListenerCompose;
    private DocumentPositionInterfaces.FabClickListener mFabClickListenerCompose;
    private DocumentPositionInterfaces.MenuItemClickListener mMenuItemClickListenerCompose;
    /**
     * Views bound by ButterKnife from the XML layout. Once the Compose view becomes the content
     * view these views are no longer displayed, but refreshDocumentPositionList still writes to
     * tvCount and tvEmptyListNotification.
     */
    @BindView(R.id.activity_warehouse_move_picking_document_positions_cl_container)
    CoordinatorLayout clContainer;

    @BindView(R.id.fab_warehouse_move_picking_document_positions)
    FloatingActionMenu fab;

    @BindView(R.id.content_warehouse_move_picking_document_positions_rv_position)
    RecyclerView rvDocumentPositions;

    @BindView(R.id.content_warehouse_move_picking_document_positions_empty_listview_note)
    TextView tvEmptyListNotification;

    @BindView(R.id.content_document_positions_tv_number_of_positions)
    TextView tvCount;

    @BindView(R.id.content_warehouse_move_picking_document_positions_tv_title)
    TextView tvTitle;

    @Override
    protected void attachBaseContext(Context base) {
        // Picks the UI language before any resources load. A stored value of "default" means the
        // device language; any other stored value is used directly as a language code, so a stored
        // "de" loads German strings.
        String appLangString = PreferenceManager.getDefaultSharedPreferences(base).getString("pref_header_language", Locale.getDefault().getLanguage());
        String language;
        if (appLangString != null && !appLangString.isEmpty() && appLangString.equals("default")) {
            language = Locale.getDefault().getLanguage();
        } else {
            language = appLangString;
        }
        // The wrapped context must be passed to super here, because resources resolved later in
        // onCreate take their locale from this base context.
        Context newBase = ContextWrapper.wrap(base, new Locale(language));
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Scanner keystrokes are intercepted only while the global hook flag is on; otherwise
        // every key goes through normal dispatch.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // On key down, each non-ENTER key that maps to a character is appended. Keys whose
                // getUnicodeChar is 0, such as modifiers, are skipped, so they never end up inside
                // a barcode.
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                } else {
                    // ENTER down is swallowed while the buffer holds text, so a focused widget
                    // does not also act on the scanner's ENTER. The scan itself is processed on
                    // the matching key up.
                    if (!scanBuffer.isEmpty()) {
                        //ce je pritisnjen ENTER, potem pomeni da je skeniran barcode in se ne dispecha naprej ampak se izvede barcodeScannerFired. Ce pa je ekran prazen potem pa da je fokus v polju in ce ne izvede tega potem pa se lohk vnese text
                        return true;
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // The buffered text counts as one complete scan. Focus moves to the title first so
                // no input field keeps collecting characters, then the buffer is cleared for the
                // next scan. For example, keys 1, 2, 3 and ENTER produce
                // barcodeScannerFired("123").
                if (!scanBuffer.isEmpty()) {
                    setFocusToTvTitle();
                    barcodeScannerFired(scanBuffer);
                    scanBuffer = "";
                    return true;
                }
            }
        }
        // Every other event uses normal dispatch, including ENTER with an empty buffer, so typing
        // into a field and pressing ENTER still submits it.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Moves focus onto a non-editable view before a scan is handled. The null check covers calls
     * made when the ButterKnife binding is not present.
     */
    private void setFocusToTvTitle() {
        if (tvTitle != null) {
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The XML layout must be set before ButterKnife.bind, because binding looks up the
        // annotated ids in the current content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_move_picking_document_positions);
        ButterKnife.bind(this);
        // --------- COMPOSE ------
        composeView = new ComposeView(this);
        // Created at full size but not yet shown. The first call to updateComposeContent swaps it
        // in as the content view.
        composeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Seeds the Compose counter state with the localized label used for the number of
        // positions.
        DocumentPositionComposableKt.createDocumentCountersState(getString(R.string.content_document_positions_tv_number_of_positions));
        // -----------------------
        mActivity = this;

        // Without extras every field stays at its default, and onCreate then dereferences
        // mDocumentHead a few steps later.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            mDocumentHead = intent.getParcelable("DOCUMENT_HEAD");
            mFilterQuery = intent.getString("SPECIFIC_PRODUCT");
            sourceActivity = intent.getString("SOURCE_ACTIVITY");
            fromPickingSearch = intent.getBoolean("PICKING_SEARCH");
            // Optional menu list. It is passed on to the detail screens and to the picking search
            // screen when this screen closes the document.
            if (intent.getSerializable("WORKER_MENU_LIST") != null) {
                mWorkerMenuList = (List<WorkerMenu>) intent.getSerializable("WORKER_MENU_LIST");
            }
        }

        setSupportActionBar((Toolbar) findViewById(R.id.activity_warehouse_move_picking_document_positions_toolbar));
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Sets the layout manager and builds all click listeners before the swipe controller and
        // the first Compose content are created.
        createEvents();

        // reset ground location barcodes on a fresh start
        if (savedInstanceState == null) {
            // Skipped when savedInstanceState is non-null, so a recreated screen, for example
            // after rotation, keeps the stored source and destination ground location barcodes.
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_SOURCE_LOCATION_BARCODE, null, mActivity);
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_DESTINATION_LOCATION_BARCODE, null, mActivity);
        }

        // The preference key combines a fixed prefix with the document's ERP setting id; for
        // setting id 7 the key is "show_position_history_only_7".
        showOnlyHistoryActions = CommonFunctions.getBooleanPreference(this, String.format("%s_%s", "show_position_history_only", mDocumentHead.document_erp_setting_id));
        DocumentPositionComposableKt.updateShowHistoryOnlyState(showOnlyHistoryActions);
        // A right swipe opens the note dialog for the position at that adapter index in
        // mDocumentPositionList. This assumes the list has been loaded and is in the same order as
        // the displayed rows.
        swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                final AlertDialog alert = CommonFunctions.getDocumentPositionNoteDialog(mActivity, mDocumentPositionList.documentPositionList.get(position).id);
                if (alert != null)
                    alert.show();
                super.onRightClicked(position);
            }
        }, this);
        // Connects the swipe controller to the RecyclerView's touch handling. The decoration below
        // then lets the controller draw its swipe buttons on every frame.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(rvDocumentPositions);
        rvDocumentPositions.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });
        // Starts preloading shared document data. closeDocument waits for this preload to finish
        // before opening FinalEdit, and an empty Compose screen is shown until the first list
        // load.
        PostalDeliveryFunctions functions = new PostalDeliveryFunctions();
        functions.preloadCommonDataForDocument(mDocumentHead.id, this, true);

        //nastavimo prazen content
        updateComposeContent(null, false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document_positions_warehouse_move_picking, menu);

        //SEARCH VIEW
        mSearchMenuItem = menu.findItem(R.id.action_search);
        // Finding the search item is optional; when the menu lacks it, mSearchView stays null and
        // startSearch falls back to querying directly.
        if (mSearchMenuItem != null) {
            mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
            if (mSearchView != null) {
                // Submitting a query resolves it to products and loads the matching positions.
                // Returning false leaves the SearchView's default submit handling in place.
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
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
                // The close button is redirected to startSearch(null), which clears and collapses
                // the search view and reloads the unfiltered list, instead of only clearing the
                // text. preventTwoClick guards against double taps.
                ImageView imgClose = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
                if (imgClose != null) {
                    imgClose.setOnClickListener(clickedView -> {
                        ClickUtils.preventTwoClick(clickedView);
                        startSearch(null);
                    });
                }
            }
        }

        MenuItem mAddItemWithoutOrderMenuItem = menu.findItem(R.id.action_add_item_without_order_link);
        // Adding an item without an order link is always offered on this screen.
        if (mAddItemWithoutOrderMenuItem != null) {
            mAddItemWithoutOrderMenuItem.setVisible(true);
        }

        MenuItem mGoForwardWhenCompleteMenuItem = menu.findItem(R.id.action_go_forward_when_position_processed);
        // The checkbox mirrors the persisted go-forward preference each time the menu is built.
        if (mGoForwardWhenCompleteMenuItem != null) {
            mGoForwardWhenCompleteMenuItem.setChecked(CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed"));
        }

        MenuItem mAddReplaceOrderLinkMenuItem = menu.findItem(R.id.action_show_link);
        // The order-link action is hidden for RECEIVE_CARGO_PICKING documents, whether the type is
        // stored in id_document_type or in pickingDocumentType.
        if (mDocumentHead.id_document_type == EnumDocumentTypes.RECEIVE_CARGO_PICKING || mDocumentHead.pickingDocumentType == EnumDocumentTypes.RECEIVE_CARGO_PICKING) {
            mAddReplaceOrderLinkMenuItem.setVisible(false);
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id is tested with its own if rather than an else chain, and super is called for
        // every item afterwards.
        int id = item.getItemId();
        if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        }
        if (id == R.id.action_show_note) {
            goToDocumentNoteActivity();
        }
        if (id == R.id.action_show_link) {
            showPickingDocumentLinkInput();
        }
        if (id == R.id.action_info) {
            prepareAndShowDocumentInfo();
        }
        if (id == R.id.action_default_location_assignment) {
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            // The default location screen receives the source warehouse, or the destination
            // warehouse when the source id is null.
            intent.putExtra("WAREHOUSE_ID", mDocumentHead.location_from_id != null ? mDocumentHead.location_from_id : mDocumentHead.location_to_id);
            startActivity(intent);
        }
        if (id == R.id.action_add_item_without_order_link) {
            callNewPositionDetailActivity(mDocumentHead);
        }
        if (id == R.id.action_go_forward_when_position_processed) {
            // Toggles the stored preference and sets the checkbox to the new value, so the menu
            // and the preference stay in sync.
            boolean goToPickEnabled = CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed");
            CommonFunctions.setBooleanPreference(this, "go_forward_when_position_processed", !goToPickEnabled);
            item.setChecked(!goToPickEnabled);
        }
        if (id == R.id.action_remove_sscc_items) {
            // The SSCC return dialog reports whether anything changed; only then is the full
            // position list reloaded.
            new SSCCReturnDialog(this, mDocumentHead.id, mDocumentHead.id_document_type, mDocumentHead.location_to_id, mDocumentHead.location_from_id, mDocumentHead.location_to_id,
                    refresh -> {
                        if (refresh) {
                            requestGetDocumentPositionList(mDocumentHead, null);
                        }
                    }).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Scanner callbacks are registered on every resume and removed in onPause, so only the
        // screen in the foreground receives scans. Focus handling matches the keyboard path in
        // dispatchKeyEvent.
        BarcodeScanFlow.setBarcodeListener(barcode -> {
            setFocusToTvTitle();
            barcodeScannerFired(barcode);
        }, this);
        // While preventOnResume is false, every resume re-runs the current filter, so amounts
        // changed on a detail screen show up on return. Note popups are requested again only while
        // the document has not been closed from this screen.
        if (!preventOnResume) {
            if (!documentIsClosed) {
                requestGetDocumentNotePopup();
                requestGetDocumentInternalNotePopup();
            }
            startSearch(mFilterQuery);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the listener so scans made while another screen is in front are not handled
        // here.
        BarcodeScanFlow.clearBarcodeListener();
    }
    // PRIVATE
    private void createEvents() {
        // Setup the recycler view
        rvDocumentPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));

        // A setting value of 1 allows adding ordinary positions; any other value restricts new
        // positions to services.
        if (Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, getApplicationContext()).getIntValue() == 1) {
            allowOnlyServices = false;
        } else {
            allowOnlyServices = true;
        }
        // Klik na del na seznam (RecyclerView)
        mOnItemClickListenerCompose = new DocumentPositionInterfaces.DocumentPositionOnItemClickListener() {
            @Override
            public void onPositionClicked(ResponseDocumentPosition documentPosition, int position) {
                // Remembers the clicked index so the list scrolls back to it after the next
                // refresh, and closes any open swipe row first.
                jumpToPosition = position;
                swipeController.Reset();
                // Aggregated positions open the linked-orders screen. Other positions open the
                // expanded view when the destination location has child locations, is not blocked
                // (blockade other than 1) and the bookkeeping type id is not 2; otherwise they
                // open the detail screen.
                if (documentPosition.isAgregated()) {
                    callDocumentPositionOrderSelection(mDocumentHead, documentPosition);
                } else {
                    DocumentPosition dp = new DocumentPosition();
                    dp.fillData(documentPosition);

                    if (mDocumentHead.location_to_has_descendants && mDocumentHead.location_to_blockade != 1 && dp.getIdBookkeepingType() != 2) {
                        callPositionExpandedViewActivity(mDocumentHead, dp, false);
                    } else {
                        callNewPositionDetailActivity(mDocumentHead, dp, false);
                    }

                }
            }

            @Override
            public void onProductInactive(ResponseDocumentPosition documentPosition) {
                // Warns that the product is inactive, showing its code. The dialog is skipped if
                // the screen is already finishing.
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_43), documentPosition.product_code, R.drawable.ic_warning_white_48dp, mActivity, null);
                if (!mActivity.isFinishing()) alert.show();
            }

            @Override
            public void onProductNoStock(ResponseDocumentPosition documentPosition) {

                // A product without stock opens the stock overview for the source warehouse. The
                // product object is built only from the position's id, code and name.
                Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
                ResponseProduct product = new ResponseProduct();
                product.id = documentPosition.product_id;
                product.code = documentPosition.product_code;
                product.name = documentPosition.product_name;
                intent.putExtra("WAREHOUSE_ID", mDocumentHead.location_from_id);
                intent.putExtra("PRODUCT", product);
                startActivity(intent);
            }
        };

        mFabClickListenerCompose = new DocumentPositionInterfaces.FabClickListener() {
            @Override
            public void onFabClickListener() {
                // The Compose floating button starts a new position without a preselected row, the
                // same action as the FAB.
                onFabClicked();
            }
        };

        mMenuItemClickListenerCompose = new DocumentPositionInterfaces.MenuItemClickListener() {
            @Override
            public void onMenuItemClickListener(ActionItem actionItem) {
                // Action item ids map to the toolbar actions: 1 searches, 2 closes, 15 opens the
                // note, 4 links a picking document, 12 shows info, 5 opens default locations, 6
                // adds an item, 9 toggles go-forward, 3 returns SSCC items and 20 opens SSCC
                // details. Id 1 is checked separately from the else chain.
                int id = actionItem.getId();
                if (id == 1) {
                    requestProductsFilterQuery(actionItem.getSearchText().getValue());
                }
                if (id == 2) {
                    onCloseDocumentClick();
                } else if (id == 15) {
                    goToDocumentNoteActivity();
                } else if (id == 4) {
                    showPickingDocumentLinkInput();
                } else if (id == 12) {
                    prepareAndShowDocumentInfo();
                } else if (id == 5) {
                    Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
                    intent.putExtra("WAREHOUSE_ID", mDocumentHead.location_from_id != null ? mDocumentHead.location_from_id : mDocumentHead.location_to_id);
                    startActivity(intent);
                } else if (id == 6) {
                    callNewPositionDetailActivity(mDocumentHead);
                } else if (id == 9) {
                    boolean goToPickEnabled = CommonFunctions.getBooleanPreference(mActivity, "go_forward_when_position_processed");
                    CommonFunctions.setBooleanPreference(mActivity, "go_forward_when_position_processed", !goToPickEnabled);
                    // Updates the Compose checkbox state directly, because this path does not go
                    // through the toolbar MenuItem.
                    actionItem.isChecked().setValue(!goToPickEnabled);
                } else if (id == 3) {
                    new SSCCReturnDialog(mActivity, mDocumentHead.id, mDocumentHead.id_document_type, mDocumentHead.location_to_id, mDocumentHead.location_from_id, mDocumentHead.location_to_id,
                            refresh -> {
                                if (refresh) {
                                    requestGetDocumentPositionList(mDocumentHead, null);
                                }
                            }).show();
                } else if (id == 20) {
                    Intent intent = new Intent(getApplicationContext(), SsccDetailsActivity.class);
                    startActivity(intent);
                }
            }

        };

        // Klik na del na seznam (RecyclerView)
        mOnItemClickListener = new PickingDocumentPositionsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onPositionClicked(ResponseDocumentPosition documentPosition, int position) {
                // Click handler for the RecyclerView adapter. It follows the same decision rules
                // as the Compose handler above, so a change to one usually needs the same change
                // in the other.
                jumpToPosition = position;
                swipeController.Reset();
                if (documentPosition.isAgregated()) {
                    callDocumentPositionOrderSelection(mDocumentHead, documentPosition);
                } else {
                    DocumentPosition dp = new DocumentPosition();
                    dp.fillData(documentPosition);

                    if (mDocumentHead.location_to_has_descendants && mDocumentHead.location_to_blockade != 1 && dp.getIdBookkeepingType() != 2) {
                        callPositionExpandedViewActivity(mDocumentHead, dp, false);
                    } else {
                        callNewPositionDetailActivity(mDocumentHead, dp, false);
                    }

                }
            }


            @Override
            public void onProductInactive(ResponseDocumentPosition documentPosition) {
                // Same inactive-product warning as the Compose listener.
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_43), documentPosition.product_code, R.drawable.ic_warning_white_48dp, mActivity, null);
                if (!mActivity.isFinishing()) alert.show();
            }

            @Override
            public void onProductNoStock(ResponseDocumentPosition documentPosition) {

                // Same stock overview navigation as the Compose listener, using the source
                // warehouse of the document head.
                Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
                ResponseProduct product = new ResponseProduct();
                product.id = documentPosition.product_id;
                product.code = documentPosition.product_code;
                product.name = documentPosition.product_name;
                intent.putExtra("WAREHOUSE_ID", mDocumentHead.location_from_id);
                intent.putExtra("PRODUCT", product);
                startActivity(intent);
            }
        };
    }

    //FAB
    private void onFabClicked() {
        // The FAB opens the detail screen with only the document head, for picking a product that
        // is not yet on the list.
        callNewPositionDetailActivity(mDocumentHead);
    }

    //SCANNER
    private void barcodeScannerFired(String barcode) {

        // Decodes the raw scan with the GS1 parser. What follows depends on the parsed parts: an
        // SSCC triggers a pallet move, an order number links a picking document, and anything else
        // becomes a product search.
        GS1Parser gs1Parser = new GS1Parser();
        GS1 gs1 = gs1Parser.parse(barcode, this.getApplicationContext());

        // SSCC path: the server first validates the move with validate_only set. Only a validated
        // SSCC is moved.
        if (mDocumentHead != null && gs1.getSscc() != null && !gs1.getSscc().isEmpty()) {
            boolean validated = requestValidateSsccFifo(gs1.getSscc());
            if (validated) {
                // A destination blocked with value 1 receives the SSCC directly at the document's
                // destination location. Otherwise the user picks a target location in a dialog
                // first.
                if (mDocumentHead.location_to_blockade == 1) {
                    this.requestMoveSSCC(gs1.getSscc(), mDocumentHead.id, mDocumentHead.location_to_id);
                } else {

                    // The dialog result is ignored when it returns a null or empty value;
                    // otherwise the SSCC moves to the chosen location id.
                    InputLocationDialog.DialogListener dialogListener = (dialog, id_location) -> {
                        if (dialog == null || dialog.isEmpty()) {
                        } else {
                            this.requestMoveSSCC(gs1.getSscc(), mDocumentHead.id, id_location);
                        }
                    };
                    new InputLocationDialog(mDocumentHead.location_to_id, mDocumentHead.id, this, dialogListener, getString(R.string.location_selector_title), null).show();
                }
            }
        } else {
            // For a GS1 barcode that carries a GTIN, the search uses the GTIN instead of the whole
            // scanned string.
            if (gs1 != null && gs1.isGS1() && gs1.getGtin() != null) {
                barcode = gs1.getGtin();
            }
            // An order number links the matching picking document to this head. Any other scan is
            // treated as a product search term.
            if (gs1.getOrderNumber() != null) {
                requestGetPickingDocumentList(gs1.getOrderNumber(), false);
            } else {
                startSearch(barcode);
            }
        }
    }

    /**
     * Sends the same move request as requestMoveSSCC with validate_only true and no target
     * location. It returns true only when the response body is non-null and its boolVal is true,
     * and false on interruption or execution failure.
     */
    private boolean requestValidateSsccFifo(String sscc) {
        RequestMoveSscc request = new RequestMoveSscc();
        request.sscc = sscc;
        request.id_document_head = mDocumentHead.id;
        request.id_location_to = null;
        request.id_doc_type = mDocumentHead.id_document_type;
        request.id_source_warehouse = mDocumentHead.location_from_id;
        request.id_destination_warehouse = mDocumentHead.location_to_id;
        request.validate_only = true;

        // A single-thread executor runs the blocking Retrofit execute(). Calling shutdown right
        // after submit lets the task finish and then releases the thread.
        ExecutorService es = Executors.newFixedThreadPool(1);
        boolean result = false;
        Future<ResponseBoolean> future = es.submit(()->{
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Response<ResponseBoolean> response = service.moveSscc(request).execute();
            // An error response yields a fresh ResponseBoolean instead of null, and the helper
            // also reports the error.
            if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                return response.body();
            }
            else
            {
                return new ResponseBoolean();
            }
        });
        es.shutdown();

        try {
            // Shows a wait message tied to the future; future.get() then blocks the calling thread
            // until the server answers, so the method can return a plain boolean.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            ResponseBoolean boolVal = future.get();
            if (boolVal != null && boolVal.boolVal) {
                result = true;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }

        return result;
    }

    /**
     * Performs the actual SSCC move to locationTo, blocking until the answer arrives, and reloads
     * the full position list when the server returns true.
     */
    private void requestMoveSSCC(String sscc, int idHead, int locationTo) {
        RequestMoveSscc request = new RequestMoveSscc();
        request.sscc = sscc;
        request.id_document_head = idHead;
        request.id_location_to = locationTo;
        request.id_doc_type = mDocumentHead.id_document_type;
        request.id_source_warehouse = mDocumentHead.location_from_id;
        request.id_destination_warehouse = mDocumentHead.location_to_id;
        // Both flags come from document settings where 1 means enabled, so the server applies the
        // same amount and new-position rules as manual picking.
        request.allow_more_than_ordered = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_MORE_THAN_ORDERED_AMOUNT_INPUT, mActivity).getIntValue() == 1;
        request.enable_add_position = Session.getDocumentSetting(IFC.DocumentSetting.ENABLE_ADD_POSITION, mActivity).getIntValue() == 1;

        ExecutorService es = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = es.submit(()->{
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Response<ResponseBoolean> response = service.moveSscc(request).execute();
            if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                return response.body();
            }
            else
            {
                return new ResponseBoolean();
            }
        });
        es.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            ResponseBoolean boolVal = future.get();
            if (boolVal != null && boolVal.boolVal) {
                requestGetDocumentPositionList(mDocumentHead, null);
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
    }

    /**
     * Looks up picking documents by a scanned order number and uses only the first result. Its
     * erp_head becomes currentErpNumber and is linked when not yet linked; an empty or error
     * result shows a linking failure alert.
     */
    private void requestGetPickingDocumentList(String queryContent, final boolean loadingMore) {
        mQueryContent = queryContent;
        // With loadingMore the offset moves forward by one page, so a second page starts at 20 and
        // a third at 40. A new search starts again at 0.
        if (loadingMore)
            // Increment the offset
            mQueryOffset += mQueryLimit;
        else {
            // Reset the offset
            mQueryOffset = 0;
        }

        Map<String, String> filterParams = new HashMap<String, String>();
        // The server always receives a content parameter; a null query is sent as an empty string.
        if (queryContent != null)
            filterParams.put("content", queryContent);
        else
            filterParams.put("content", "");

        filterParams.put("id_document_head", String.valueOf(mDocumentHead.id));
        filterParams.put("id_document_erp_setting", String.valueOf(mDocumentHead.document_erp_setting_id));

        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
        Call<ResponsePickingDocumentList> call = service.getPickingDocumentList(mQueryOffset, mQueryLimit, filterParams);

        call.enqueue(new Callback<ResponsePickingDocumentList>() {
            @Override
            public void onResponse(Call<ResponsePickingDocumentList> call, Response<ResponsePickingDocumentList> response) {

                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null && response.body().responsePickingDocumentList.size() > 0) {

                    ResponsePickingDocument doc = response.body().responsePickingDocumentList.get(0);
                    currentErpNumber = doc.erp_head;

                    // A document that is already linked is not linked again, and in that case no
                    // list reload happens either.
                    if (!linkedErpNumberList.contains(doc.erp_head)) {
                        requestUpdatePickingDocumentLink(mDocumentHead.id, doc.id, true);
                    }
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                    alert.setCancelable(true);
                    alert.setTitle(R.string.warning);
                    alert.setMessage(R.string.document_linking_failed);
                    alert.setPositiveButton(android.R.string.ok, null);
                    alert.create().show();
                }
            }

            @Override
            public void onFailure(Call<ResponsePickingDocumentList> call, Throwable t) {

                // On a network failure the list is reloaded unfiltered, and then the error is
                // shown.
                startSearch(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Adds or removes the link between this head and a picking document. A false result shows a
     * not-allowed warning. A true result, an error response or a failure all reload positions
     * through requestProductsFilterQuery(null).
     */
    private void requestUpdatePickingDocumentLink(int idDocumentHead, int idPickingHead, boolean add) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
        Call<ResponseBoolean> call = service.updateDocumentHeadLink(idDocumentHead, idPickingHead, add);

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {

                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    if (!response.body().boolVal) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.picking_document_link_not_allowed_warning), null, R.drawable.ic_warning_white_48dp, mActivity, null);
                        if (!mActivity.isFinishing()) alert.show();
                    } else {
                        requestProductsFilterQuery(null);
                    }
                } else {
                    requestProductsFilterQuery(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                requestProductsFilterQuery(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }


    /**
     * Created in onCreate and made the content view on the first updateComposeContent call;
     * isComposeViewInitialized tracks that swap.
     */
    private ComposeView composeView;

    /**
     * Stores the query, then loads positions. A non-empty query is typed into the expanded search
     * view with submit true, so onQueryTextSubmit performs the request. An empty or null query
     * clears and collapses the view and requests directly, and without a search view the request
     * is always direct.
     */
    private void startSearch(String query) {
        mFilterQuery = query;

        if (mSearchView != null) {
            if (query != null && !query.isEmpty()) {
                if (mSearchMenuItem != null)
                    mSearchMenuItem.expandActionView(); // Expand the search view
                mSearchView.setQuery(query, true); // Enter the query
            } else {
                mSearchView.setQuery(null, false);
                if (mSearchMenuItem != null)
                    mSearchMenuItem.collapseActionView(); // Collapse the search view

                requestProductsFilterQuery(query);
            }
        } else
            requestProductsFilterQuery(query);
    }

    // / DOCUMENT CLOSURE
    private long mLastClickTime;

    private void onCloseDocumentClick() {
        // Taps within one second are ignored; a second tap 400 ms after the first is dropped,
        // while one after 1200 ms is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Closing starts from a fresh server copy of the positions rather than the list already on
        // screen.
        if (this.mDocumentHead != null)
            requestCheckIfExpectedAmountProcessed(this.mDocumentHead);
    }

    private void checkClosePermissions(final ResponseDocumentPositionList documentPositionList) {
        // A document counted as empty by CommonFunctions.isDocumentEmpty cannot be closed unless
        // ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED is 1. Otherwise the amount check decides, and when it
        // passes the close goes ahead with the legacy confirmation enabled.
        if ((1 != Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_EMPTY_DOCUMENTS_TO_BE_CLOSED, mActivity).getIntValue()) && CommonFunctions.isDocumentEmpty(documentPositionList)) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.empty_document_close_error), null, R.drawable.ic_warning_white_48dp, mActivity, null);
            if (!mActivity.isFinishing() && alert != null) alert.show();
        } else if (isExpectedAmountProcessed(documentPositionList)) {
            showAlert = true;
            closeDocument(); //Close Head
        }
    }

    private boolean isDocumentEmpty(ResponseDocumentPositionList listPositions) {
        boolean empty = true;
        if (listPositions != null && listPositions.documentPositionList != null) {
            for (ResponseDocumentPosition position : listPositions.documentPositionList) {
                if (position.sum_amount != null && position.sum_amount.compareTo(BigDecimal.ZERO) > 0) {
                    empty = false;
                    break;
                }
            }
        }
        return empty;
    }

    /**
     * @param documentPositionList positions of the document
     * @return true if all expected amounts are processed or the check is disabled; otherwise a mismatch dialog is shown
     * and false is returned
     */
    private boolean isExpectedAmountProcessed(ResponseDocumentPositionList documentPositionList) {
        // Check if all the process amounts were allocated to orders

        ResponseDocumentPositionList listOfPositionsWithPickingHead = new ResponseDocumentPositionList();

        // Counts positions that are unprocessed or off their expected amount, and collects them
        // for the detail view.
        if (documentPositionList != null && documentPositionList.documentPositionList != null) {
            int listUnprocessed = 0;
            int listMismatch = 0;

            for (ResponseDocumentPosition position : documentPositionList.documentPositionList) {
                // A position counts when it has a picking head, or when it has none but its
                // product bookkeeping type is PRODUCTS. Only positions with an expected amount are
                // compared.
                if (position.picking_head != null || position.picking_head == null && position.product_bookkeeping_type_id == IFC.BookkeepingType.PRODUCTS) {
                    if (position.expected_amount != null) {
                        // Unprocessed means no amount at all; a mismatch means any difference by
                        // compareTo, so 5 and 5.00 match. For example, expected 10 with no sum is
                        // unprocessed, expected 10 with sum 8 is a mismatch, and expected 10 with
                        // 10.0 is neither.
                        if (position.sum_amount == null) {
                            listUnprocessed++;
                            listOfPositionsWithPickingHead.documentPositionList.add(position);
                        } else {
                            if (position.sum_amount.compareTo(position.expected_amount) != 0) {
                                listMismatch++;
                                listOfPositionsWithPickingHead.documentPositionList.add(position);
                            }
                        }
                    }
                }
            }

            if ((listUnprocessed > 0 || listMismatch > 0)) {

                // The warning dialog appears only when the
                // DO_NOT_SHOW_MESSAGE_WHEN_AMOUNT_DIFFERENT_THAN_ORDER setting check passes.
                // Otherwise differences do not block closing and the method returns true.
                if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(IFC.DocumentSetting.DO_NOT_SHOW_MESSAGE_WHEN_AMOUNT_DIFFERENT_THAN_ORDER, this), 0, true)) {
                    new AlertDialog.Builder(this).setTitle(getString(R.string.expected_amount_mismatch_title))
                            .setMessage(String.format(getString(R.string.expected_amount_mismatch_message), listUnprocessed, listMismatch))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.close, (dialog, which) -> {
                                // Closing from this dialog turns off the legacy confirmation,
                                // because the user has just confirmed.
                                showAlert = false;
                                closeDocument(); // Close Head
                            })
                            .setNeutralButton(R.string.view, (dialogInterface, i) -> {
                                // The view button lists the collected positions in a dialog
                                // through OrderMismatchAdapter and leaves the mismatch dialog's
                                // outcome open.
                                OrderMismatchAdapter adapter = new OrderMismatchAdapter(mActivity, listOfPositionsWithPickingHead);
                                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.expected_amount_mismatch_message_view_message), null, R.drawable.ic_warning_white_48dp, mActivity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, adapter);
                                if (!mActivity.isFinishing()) alert.show();
                            })
                            .show();
                    // Returns false as soon as the dialog is shown; closing then continues only
                    // from its close button.
                    return false;
                }
            }
        }

        return true;
    }

    private void closeDocument() {
        if (mDocumentHead != null) {
            // The newer close path opens FinalEdit through the result launcher. The legacy path
            // either asks for confirmation or closes directly, depending on showAlert.
            if (!Session.isLegacyCloseMethod(mActivity)) {
                // Turns network progress display back on while this screen is visible.
                WebService.runSilent = false; // we are in a view, so show progressbar
                try {
                    // When a preload was started, this waits until it has finished before opening
                    // FinalEdit. An interrupted wait is swallowed and closing proceeds anyway.
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted())
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                } catch (InterruptedException e) {
                }
                Intent intent = new Intent(mActivity, FinalEdit.class);
                // REORDER_TO_FRONT reuses an existing FinalEdit instance from the back stack, and
                // the fragile flag computed on the last list load goes with the head.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
                intent.putExtra("FRAGILE", fragile);
                launcher.launch(intent);
            } else { // legacy method!
                // In the legacy path a confirmation dialog is shown unless the mismatch dialog has
                // already asked.
                if (showAlert)
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.close_document_message))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.close, (dialogInterface, i) -> startDocumentClosure())
                            .show();
                else {
                    startDocumentClosure();
                }
            }
        }
    }

    private void startDocumentClosure() { //Close Document
        // A setting value of 1 requires a package count before closing; the count dialog then
        // triggers the close itself.
        if (Session.getDocumentSetting(IFC.DocumentSetting.SET_NUMBER_OF_PACKAGES, getApplicationContext()).getIntValue() == 1) {
            showNumberOfPackagesDialog();
        } else {
            requestCloseDocument(mDocumentHead);
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // OK leaves for the documents list. FALLBACK_TO_LEGACY_CLOSE_DOCUMENT stores
                    // the legacy flag and runs closeDocument again, which now takes the legacy
                    // branch. LOADING_ERROR shows the ERROR_MESSAGE extra, or an empty message
                    // when no data came back.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        callDocumentsActivity();
                    } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
                        Session.setLegacyCloseMethod(true, getApplicationContext());
                        closeDocument();
                    } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
                        String errorMessage = "";
                        if (result.getData() != null) {
                            errorMessage = result.getData()
                                    .getStringExtra("ERROR_MESSAGE");
                        }
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, mActivity, null, null);
                        if (!mActivity.isFinishing())
                            alert.show();
                    }
                }
            });

    /**
     * Kept so that repeated close requests do not stack several package count dialogs.
     */
    SimpleAmountInput simpleAmountInput;

    private void showNumberOfPackagesDialog() {
        // A new dialog is created only when none exists or the previous one is no longer showing.
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            // The preset value is the head's package count when it is 0 or more, otherwise 1; a
            // count of 3 presets 3, while null or -1 presets 1. Decimals are turned off, and a
            // null answer is sent as 1.
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO, mDocumentHead.number_of_packages != null && mDocumentHead.number_of_packages.intValue() > -1 ?
                    new BigDecimal(mDocumentHead.number_of_packages) :
                    BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.ZERO, this, getString(R.string.simple_amount_input_number_of_packages_header),
                    (number) -> {
                        int newNumber = number == null ? 1 : number.intValue();
                        requestSetNumberOfPackages(mDocumentHead.id, newNumber);
                    }, () -> {
            });
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }

    private void showNoteSnackBar() {
        // Offers a long snackbar whose show action opens the note screen; nothing is shown without
        // a document head.
        if (mDocumentHead != null) {
            final Snackbar snackbar = Snackbar.make(clContainer, R.string.document_contains_note_message, Snackbar.LENGTH_LONG).setAction(R.string.show, v -> goToDocumentNoteActivity());
            snackbar.show();
        }
    }

    private void goToDocumentNoteActivity() {
        // Passes the head and the caller's source activity on to the note screen.
        Intent intent = new Intent(this, DocumentNoteActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(intent);
    }
    // /PRIVATE

    // WEB Service

    private boolean fragile;

    /**
     * Resolves the query to products. Several matches open a chooser, and the chosen product
     * filters the positions. One match filters directly, and no match loads all positions. An
     * error response loads nothing.
     */
    public void requestProductsFilterQuery(String queryContent) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseProductList> call = service.getProductsByFilterQuery(queryContent);

        call.enqueue(
                new Callback<ResponseProductList>() {
                    @Override
                    public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                        if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                            ResponseProductList responseProductList = response.body();
                            if (responseProductList.productList != null && !responseProductList.productList.isEmpty()) {
                                if (responseProductList.productList.size() > 1) {
                                    AlertDialogProductListRowClicked listener = product -> requestGetDocumentPositionList(mDocumentHead, product.id);
                                    AlertDialog alert = CommonFunctions.getProductListDialog(mActivity, responseProductList, listener);
                                    alert.show();
                                } else {
                                    requestGetDocumentPositionList(mDocumentHead, responseProductList.productList.get(0).id);
                                }
                            } else {
                                requestGetDocumentPositionList(mDocumentHead, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseProductList> call, Throwable t) {
                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
    }

    public void requestCheckIfExpectedAmountProcessed(ResponseDocumentHead mDocumentHead) {
        // The parameter shadows the field of the same name. Positions are fetched with the second
        // argument true, unlike the false used for the displayed list.
        RestInterface service = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        Call<ResponseDocumentPositionList> call = service.getIssuePickingDocumentPositionList(mDocumentHead.id, true, null, null);

        call.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {

                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {

                    // The checked list also becomes the current list, which the swipe handler and
                    // the navigation methods read.
                    mDocumentPositionList = response.body();
                    checkClosePermissions(response.body()); //Close

                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Stores the package count for the user and closes the document only when the server answers
     * true.
     */
    public void requestSetNumberOfPackages(int idDocument, int number) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = service.setNumberOfPackagesOnDocumentHead(idDocument, number, Session.getWorker(getApplicationContext()).getId_user());

        call.enqueue(
                new Callback<ResponseBoolean>() {
                    @Override
                    public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                        if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                            if (response.body().boolVal) {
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
     * Closes the head for the current user and leaves for the documents list when the server
     * answers true. Error and false responses leave the screen as it is.
     */
    public void requestCloseDocument(ResponseDocumentHead mDocumentHead) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = service.closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), mDocumentHead.id, 0);

        call.enqueue(
                new Callback<ResponseBoolean>() {
                    @Override
                    public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                        if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                            if (response.body().boolVal) {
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
     * Built in onCreate. Click handlers call Reset on it so an open swipe row closes before
     * navigation.
     */
    SwipeController swipeController;
    private PickingDocumentPositionsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Both stay null until onCreateOptionsMenu runs, and startSearch handles that case.
     */
    MenuItem mSearchMenuItem;
    SearchView mSearchView;
    String sourceActivity;
    /**
     * Read from the PICKING_SEARCH extra. It decides whether closing returns to the picking search
     * or to the documents list.
     */
    Boolean fromPickingSearch;

    /**
     * Loads positions for the whole document when productId is null, or only for that product.
     * linkedErpNumberList and fragile are rebuilt before the screen is refreshed.
     */
    public void requestGetDocumentPositionList(ResponseDocumentHead mDocumentHead, final Integer productId) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        Call<ResponseDocumentPositionList> call = service.getIssuePickingDocumentPositionList(mDocumentHead.id, false, productId, null);

        call.enqueue(
                new Callback<ResponseDocumentPositionList>() {
                    @Override
                    public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                        if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                            mDocumentPositionList = response.body();
                            linkedErpNumberList = new ArrayList<>();
                            fragile = false;
                            for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
                                // Collects distinct picking heads; positions with heads A, A and B
                                // give [A, B], whose size 2 turns on the head number display.
                                if (position.picking_head != null && !linkedErpNumberList.contains(position.picking_head)) {
                                    linkedErpNumberList.add(position.picking_head);
                                }
                                // fragile becomes true when any fragile position already has a
                                // positive amount. The flag is passed to FinalEdit on close.
                                if (position.fragile && position.sum_amount != null && position.sum_amount.compareTo(BigDecimal.ZERO) > 0) {
                                    fragile = true;
                                }
                            }
                            refreshDocumentPositionList(productId);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                        CommonFunctions.requestShowFailure(mActivity, t);
                    }
                });
    }

    private void refreshDocumentPositionList(final Integer searchedProductId) {
        // Guards the very first refresh, before any server list has been stored.
        if (mDocumentPositionList == null) {
            mDocumentPositionList = new ResponseDocumentPositionList();
            mDocumentPositionList.documentPositionList = new ArrayList<>();
        }

        // Head numbers are shown only when positions come from more than one picking document.
        boolean showPickingHeadNumberOnPosition = linkedErpNumberList.size() > 1;

        // Put the list in an adapter
        PickingDocumentPositionsRecyclerAdapter adapter = new PickingDocumentPositionsRecyclerAdapter(
                this,
                mDocumentPositionList,
                showPickingHeadNumberOnPosition,
                IFC.AllowedLocationUsageType.valueOf(Session.getDocumentSetting(IFC.DocumentSetting.LOCATION_USAGE_TYPE, getApplicationContext()).getIntValue()));
        // The adapter gets only the RecyclerView click listener. It is also passed to the
        // sum-amount helpers below.
        adapter.setListeners(mOnItemClickListener, null);

        // When quantity deviation is allowed, positions within their product's tolerance are
        // flagged true. This loop never clears the flag.
        if (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_PRODUCT_QUANTITY_DEVIATION, getApplicationContext()).getIntValue() == 1) {
            if (mDocumentPositionList.documentPositionList != null) {
                for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
                    if (CommonFunctions.isQuantityWithinAllowedDeviation(position.expected_amount, position.sum_amount, position.product_allowed_quantity_deviation)) {
                        position.product_is_within_allowed_quantity_deviation = true;
                    }
                }
            }
        }

        // The Compose screen receives the post-processed list, including the deviation flags set
        // just above.
        updateComposeContent(mDocumentPositionList, showPickingHeadNumberOnPosition);

        tvEmptyListNotification.setVisibility(mDocumentPositionList.documentPositionList.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmptyListNotification.setText(getString(R.string.document_no_positions_hint));


        // Keeps the scroll target inside the list; a saved index 7 in a five-item list becomes 4.
        if (jumpToPosition > mDocumentPositionList.documentPositionList.size() - 1) {
            jumpToPosition = mDocumentPositionList.documentPositionList.size() - 1;
        }
        // With no remembered index, the row whose picking position id equals idPositionClicked is
        // used. If that id is now at index 3, the list scrolls to 3.
        if (jumpToPosition == 0 && idPositionClicked != 0) {
            for (int i = 0; i < mDocumentPositionList.documentPositionList.size(); i++) {
                if (mDocumentPositionList.documentPositionList.get(i).id_picking_position != null && mDocumentPositionList.documentPositionList.get(i).id_picking_position == idPositionClicked) {
                    jumpToPosition = i;
                    break;
                }
            }
        }
        // Both values are reset after scrolling, so the next refresh starts at the top unless a
        // click sets them again.
        rvDocumentPositions.scrollToPosition(jumpToPosition);
        jumpToPosition = 0;
        idPositionClicked = 0;

        // After a product-filtered load, no result shows a dedicated hint and one result is opened
        // at once. With several results, the first position from the picking document found by the
        // last order scan is opened, and none is opened if no position matches.
        if (searchedProductId != null) {
            if (mDocumentPositionList.documentPositionList.size() == 0) {
                tvEmptyListNotification.setText(getString(R.string.document_filter_query_no_positions_hint));
            } else if (mDocumentPositionList.documentPositionList.size() == 1) {
                if (mDocumentPositionList.documentPositionList.get(0).isAgregated()) {
                    // Directly load the agregated products
                    callDocumentPositionOrderSelection(mDocumentHead, mDocumentPositionList.documentPositionList.get(0));
                } else {
                    DocumentPosition dp = new DocumentPosition();
                    dp.fillData(mDocumentPositionList.documentPositionList.get(0));
                    // Remembers the opened position so the list can scroll to it after returning.
                    idPositionClicked = dp.getPickingPositionId();
                    callPositionExpandedViewActivity(mDocumentHead, dp, true);
                }
            } else if (mDocumentPositionList.documentPositionList.size() > 1) {

                for (ResponseDocumentPosition responseDocumentPosition : mDocumentPositionList.documentPositionList) {
                    // currentErpNumber is an empty string until an order number has been scanned.
                    if (currentErpNumber.equals(responseDocumentPosition.picking_head)) {

                        if (responseDocumentPosition.isAgregated()) {

                            // Directly load the agregated products
                            callDocumentPositionOrderSelection(mDocumentHead, responseDocumentPosition);
                        } else {
                            DocumentPosition dp = new DocumentPosition();
                            dp.fillData(responseDocumentPosition);
                            callPositionExpandedViewActivity(mDocumentHead, dp, true);
                        }

                        break;
                    }
                }
            }
        }

        // Show the total item count for the list
        BigDecimal totalSumAmount = BigDecimal.ZERO;
        // Totals skip null amounts and original products with components. Sums of 3, 2 and null,
        // plus 4 on a component parent, give 5.
        BigDecimal totalExpectedAmount = BigDecimal.ZERO;
        for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
            totalSumAmount = totalSumAmount.add( position.sum_amount != null && !position.is_original_product_with_components ? position.sum_amount : BigDecimal.ZERO);
            totalExpectedAmount = totalExpectedAmount.add(position.expected_amount != null && !position.is_original_product_with_components ? position.expected_amount : BigDecimal.ZERO);
        }
        //Show total sum amounts on document head
        if (totalSumAmount != null && totalExpectedAmount != null) {
            // The totals are written both to the XML counter and to the Compose counter state.
            CommonFunctions.refreshPositionSumAmountView(totalSumAmount, totalExpectedAmount, null, null, adapter, tvCount, mActivity);
            CommonFunctions.refreshPositionSumAmountViewCompose(totalSumAmount, totalExpectedAmount, null, null, adapter, mActivity);
        }

        // SSCC codes are fetched last so they can be attached to the list that was just shown.
        requestGetSsccList(mDocumentHead.id);
    }

    /**
     * False until the first updateComposeContent call, which swaps the content view and sets up
     * the menu.
     */
    private boolean isComposeViewInitialized;

    /**
     * A null list is replaced by an empty one. The first call passes true as the initial-setup
     * flag, makes the Compose view the content view and applies the menu state; later calls only
     * update the content. A null erp_color leaves the accent colour null, otherwise it is derived
     * from the colour id.
     */
    public void updateComposeContent(ResponseDocumentPositionList mDocumentPositionList, boolean showPickingHeadNumberOnPosition) {
        if (composeView != null) {
            ResponseDocumentPositionList temp = mDocumentPositionList;
            if (mDocumentPositionList == null) {
                temp = new ResponseDocumentPositionList();
                temp.documentPositionList = new ArrayList<>();
            }

            DocumentPositionComposableKt.setContentToMyScreen(composeView,
                    !isComposeViewInitialized,
                    temp, mOnItemClickListenerCompose,
                    mMenuItemClickListenerCompose,
                    mFabClickListenerCompose,
                    null,
                    IFC.AllowedLocationUsageType.Undefined,
                    showPickingHeadNumberOnPosition,
                    getOnBackPressedDispatcher(),
                    13,
                    mDocumentHead.erp_color == null ? null : PickingDocumentRecyclerAdapter.hexStringToInt(CommonFunctions.generateStaticColorFromInt(mDocumentHead.erp_color, mActivity)).longValue(),
                    getApplicationContext());
            // Done only once, because calling setContentView again would rebuild the window
            // content.
            if (!isComposeViewInitialized) {
                DocumentPositionComposableKt.showFloatingActionBar(false);
                setContentView(composeView);
                setMenuItems();
                isComposeViewInitialized = true;
            }
        }
    }

    /**
     * Mirrors the toolbar menu rules in the Compose menu: add-without-order is visible, go-forward
     * follows the preference, and the link action is hidden for RECEIVE_CARGO_PICKING.
     */
    public void setMenuItems() {
        MenuItemsComposableKt.changeMenuItemVisibility(true, R.id.action_add_item_without_order_link);
        MenuItemsComposableKt.changeMenuItemChecked(CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed"), R.id.action_go_forward_when_position_processed);
        if (mDocumentHead.id_document_type == EnumDocumentTypes.RECEIVE_CARGO_PICKING || mDocumentHead.pickingDocumentType == EnumDocumentTypes.RECEIVE_CARGO_PICKING) {
            MenuItemsComposableKt.changeMenuItemVisibility(false, R.id.action_show_link);
        }
    }

    private void callDocumentsActivity() {
        // Marks the document closed so later resumes skip the note popups.
        documentIsClosed = true;
        // A screen opened from picking search returns there with the menu list; otherwise the
        // documents list is opened with CLEAR_TOP and NEW_TASK flags.
        if (fromPickingSearch) {
            Intent intent = new Intent(this, PickingSearchActivity.class);
            intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intent, 11);
        } else {
            Intent intent = new Intent(this, WarehouseMovePickingDocumentsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            startActivity(intent);
        }
    }

    private void callNewPositionDetailActivity(ResponseDocumentHead mDocumentHead) {
        // The empty filter makes the next resume reload the list through startSearch with an empty
        // query.
        mFilterQuery = "";
        Intent intent = new Intent(getApplicationContext(), WarehouseMovePickingPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        intent.putExtra("PICKING_SEARCH", fromPickingSearch);
        intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        intent.putExtra("ALLOW_ADD_ONLY_SERVICES", allowOnlyServices);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void callNewPositionDetailActivity(ResponseDocumentHead mDocumentHead, DocumentPosition position, boolean skipScan) {
        // Clears the filter, then adds FIFO hints: among positions of the same product it takes
        // the oldest insert date and picks a preferred row from those. The insert time and that
        // row's source location code go to the detail screen.
        mFilterQuery = null;
        Intent intent = new Intent(getApplicationContext(), WarehouseMovePickingPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("DOCUMENT_POSITION", position);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        intent.putExtra("PRODUCT_PRECONFIRMED", skipScan);
        intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", position.getOrdersProductSumExpectedAmount().stripTrailingZeros().toPlainString());
        intent.putExtra("PICKING_SEARCH", fromPickingSearch);
        intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        intent.putExtra("ALLOW_ADD_ONLY_SERVICES", allowOnlyServices);

        if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null && position.getProductId() != null) {
            Date oldestInsertDate = null;
            for (ResponseDocumentPosition p : mDocumentPositionList.documentPositionList) {
                // Finds the oldest insert date among positions of the same product; positions
                // without a date are skipped.
                if (p.product_id == position.getProductId() && p.insert_dt != null) {
                    if (oldestInsertDate == null || p.insert_dt.before(oldestInsertDate)) {
                        oldestInsertDate = p.insert_dt;
                    }
                }
            }

            if (oldestInsertDate != null) {
                ResponseDocumentPosition preferredFifoPosition = null;
                List<ResponseDocumentPosition> oldestInsertDateCandidates = new ArrayList<>();
                String selectedSourceLocationCode = null;
                for (ResponseDocumentPosition p : mDocumentPositionList.documentPositionList) {
                    // The first choice is the oldest positions still short of their expected
                    // amount, with null amounts taken as 0. Sum 3 of expected 5 qualifies, while 5
                    // of 5 does not.
                    if (p.product_id == position.getProductId() && oldestInsertDate.equals(p.insert_dt)) {
                        // oldest entries whose amount is not yet fully processed
                        BigDecimal sumAmount = p.sum_amount != null ? p.sum_amount : BigDecimal.ZERO;
                        BigDecimal expectedAmount = p.expected_amount != null ? p.expected_amount : BigDecimal.ZERO;
                        if (sumAmount.compareTo(expectedAmount) < 0) {
                            oldestInsertDateCandidates.add(p);
                        }
                    }
                }
                // When every oldest position is fully processed, all of them become candidates, so
                // the list is never empty once an oldest date exists.
                if (oldestInsertDateCandidates.isEmpty()) {
                    for (ResponseDocumentPosition p : mDocumentPositionList.documentPositionList) {
                        if (p.product_id == position.getProductId() && oldestInsertDate.equals(p.insert_dt)) {
                            // otherwise all oldest entries, even if already processed
                            oldestInsertDateCandidates.add(p);
                        }
                    }
                }
                // The clicked position's own source location code is the reference for choosing
                // between several candidates.
                for (ResponseDocumentPosition p : mDocumentPositionList.documentPositionList) {
                    if (Objects.equals(p.id, position.getId())) {
                        selectedSourceLocationCode = p.source_location_code;
                        break;
                    }
                }
                // With two or more candidates and a known reference code, the one with the longest
                // shared prefix wins, and ties keep the earlier one. From reference "A-01-03",
                // candidate "A-02-01" scores 3 and "A-01-05" scores 6, so the second wins.
                if (oldestInsertDateCandidates.size() != 1 && selectedSourceLocationCode != null) {
                    int highestSimilarity = -1;
                    for (ResponseDocumentPosition p : oldestInsertDateCandidates) {
                        int similarity = fifoLocationProximityScore(selectedSourceLocationCode, p.source_location_code != null ? p.source_location_code : "");
                        if (similarity > highestSimilarity) {
                            highestSimilarity = similarity;
                            preferredFifoPosition = p;
                        }
                    }
                } else {
                    if (!oldestInsertDateCandidates.isEmpty()) {
                        preferredFifoPosition = oldestInsertDateCandidates.get(0);
                    }
                }

                if (preferredFifoPosition != null) {
                    // The oldest date is sent as epoch milliseconds; the location code is sent
                    // only when the chosen row has one.
                    intent.putExtra("OLDEST_FIFO_INSERT_DT", oldestInsertDate.getTime());
                    if (preferredFifoPosition.source_location_code != null) {
                        intent.putExtra("OLDEST_FIFO_LOCATION_CODE", preferredFifoPosition.source_location_code);
                    }
                }
            }
        }

        startActivityForResult(intent, 9);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    // number of leading characters both location codes share, ignoring case
    private int fifoLocationProximityScore(String a, String b) {
        // Compares case-insensitively up to the shorter length. "ab12" against "AB19" returns 3,
        // and an empty code returns 0.
        int limit = Math.min(a.length(), b.length());
        for (int i = 0; i < limit; i++) {
            if (Character.toLowerCase(a.charAt(i)) != Character.toLowerCase(b.charAt(i))) {
                return i;
            }
        }
        // If one code is a prefix of the other, the whole shorter length counts as shared.
        return limit;
    }


    private void callDocumentPositionOrderSelection(ResponseDocumentHead mDocumentHead, ResponseDocumentPosition documentPosition) {
        // Opens the linked-orders screen for one product. The order sum is sent only when present,
        // as a plain string without trailing zeros.
        mFilterQuery = "";
        // Call linked orders per product and warehouse
        Intent intent = new Intent(getApplicationContext(), WarehouseMovePickingDocumentPositionLinkedOrders.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("SPECIFIC_PRODUCT_ID", documentPosition.product_id);
        intent.putExtra("PRODUCT_NAME", documentPosition.product_name);
        if (documentPosition.orders_product_sum_expected_amount != null) {
            intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", documentPosition.orders_product_sum_expected_amount.stripTrailingZeros().toPlainString());
        }
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void callPositionExpandedViewActivity(ResponseDocumentHead mDocumentHead, DocumentPosition position, boolean skipScan) {
        // Works like the detail-screen overload, but the order sum is recomputed from the list and
        // SOURCE_ACTIVITY is the fixed value "WAREHOUSE_MOVE_PICKING_DOCUMENTS". The screen is
        // started without waiting for a result.
        mFilterQuery = "";
        Intent intent = new Intent(getApplicationContext(), WarehouseMovePickingPositionExpandedViewActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("DOCUMENT_POSITION", position);
        // Expected amounts 2.50 and 1.50 sum to 4.00 and are sent as "4". toPlainString keeps
        // 40.00 as "40" rather than the exponent form that stripTrailingZeros alone would give.
        intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", getExpectedAmountOfAllOrders(mDocumentPositionList, position.getProductId()).stripTrailingZeros().toPlainString());
        intent.putExtra("SOURCE_ACTIVITY", "WAREHOUSE_MOVE_PICKING_DOCUMENTS");
        intent.putExtra("PRODUCT_PRECONFIRMED", skipScan);
        intent.putExtra("PICKING_SEARCH", fromPickingSearch);
        intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);

        // Same FIFO selection as in callNewPositionDetailActivity, so a change to either copy
        // should be made in both.
        if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null && position.getProductId() != null) {
            Date oldestInsertDate = null;
            for (ResponseDocumentPosition p : mDocumentPositionList.documentPositionList) {
                if (p.product_id == position.getProductId() && p.insert_dt != null) {
                    if (oldestInsertDate == null || p.insert_dt.before(oldestInsertDate)) {
                        oldestInsertDate = p.insert_dt;
                    }
                }
            }

            if (oldestInsertDate != null) {
                ResponseDocumentPosition preferredFifoPosition = null;
                List<ResponseDocumentPosition> oldestInsertDateCandidates = new ArrayList<>();
                String selectedSourceLocationCode = null;
                for (ResponseDocumentPosition p : mDocumentPositionList.documentPositionList) {
                    if (p.product_id == position.getProductId() && oldestInsertDate.equals(p.insert_dt)) {
                        // oldest entries whose amount is not yet fully processed
                        BigDecimal sumAmount = p.sum_amount != null ? p.sum_amount : BigDecimal.ZERO;
                        BigDecimal expectedAmount = p.expected_amount != null ? p.expected_amount : BigDecimal.ZERO;
                        if (sumAmount.compareTo(expectedAmount) < 0) {
                            oldestInsertDateCandidates.add(p);
                        }
                    }
                }
                if (oldestInsertDateCandidates.isEmpty()) {
                    for (ResponseDocumentPosition p : mDocumentPositionList.documentPositionList) {
                        if (p.product_id == position.getProductId() && oldestInsertDate.equals(p.insert_dt)) {
                            // otherwise all oldest entries, even if already processed
                            oldestInsertDateCandidates.add(p);
                        }
                    }
                }
                for (ResponseDocumentPosition p : mDocumentPositionList.documentPositionList) {
                    if (Objects.equals(p.id, position.getId())) {
                        selectedSourceLocationCode = p.source_location_code;
                        break;
                    }
                }
                if (oldestInsertDateCandidates.size() != 1 && selectedSourceLocationCode != null) {
                    int highestSimilarity = -1;
                    for (ResponseDocumentPosition p : oldestInsertDateCandidates) {
                        int similarity = fifoLocationProximityScore(selectedSourceLocationCode, p.source_location_code != null ? p.source_location_code : "");
                        if (similarity > highestSimilarity) {
                            highestSimilarity = similarity;
                            preferredFifoPosition = p;
                        }
                    }
                } else {
                    if (!oldestInsertDateCandidates.isEmpty()) {
                        preferredFifoPosition = oldestInsertDateCandidates.get(0);
                    }
                }

                if (preferredFifoPosition != null) {
                    intent.putExtra("OLDEST_FIFO_INSERT_DT", oldestInsertDate.getTime());
                    if (preferredFifoPosition.source_location_code != null) {
                        intent.putExtra("OLDEST_FIFO_LOCATION_CODE", preferredFifoPosition.source_location_code);
                    }
                }
            }
        }

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private BigDecimal getExpectedAmountOfAllOrders(ResponseDocumentPositionList mDocumentPositionList, Integer productId) {
        // Adds the expected amounts of all positions of the product, with null taken as 0. It
        // reads mDocumentPositionList without a null check, so a list must already be loaded.
        BigDecimal result = BigDecimal.ZERO;
        for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
            if (productId == position.product_id) {
                result = result.add(position.expected_amount != null ? position.expected_amount : BigDecimal.ZERO);
            }
        }

        return result;
    }

    private void showPickingDocumentLinkInput() {
        // When the link dialog finishes, the current filter runs again so newly linked positions
        // appear.
        InputLinkPickingDocumentDialog.DialogListener dialogListener = () -> startSearch(mFilterQuery);

        new InputLinkPickingDocumentDialog(this, mDocumentHead.id, null, mDocumentHead.document_erp_setting_id, mDocumentHead.id_document_type, mDocumentHead.location_from_id, mDocumentHead.location_to_id, dialogListener, null).show();
    }

    private void prepareAndShowDocumentInfo() {
        // The info screen is shown only after the linked picking documents have been fetched.
        requestGetPickingDocumentList();
    }

    private void showDocumentInfo(List<ResponsePickingDocument> pickingDocument) {
        // Adds rows for the menu, head, customer, warehouses, worker, each linked picking document
        // and the app version. With a null document list only the head, worker and version rows
        // appear.
        InfoElementList infoElementListItem = new InfoElementList();

        if (Session.getMenu(getApplicationContext()) != null) {
            infoElementListItem.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_document_name))
                    .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                    .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
        }
        if (mDocumentHead != null) {
            infoElementListItem.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_wms_head))
                    .setInfoValue(mDocumentHead.document_wms_head)
                    .setInfoNote(String.valueOf(mDocumentHead.id)));
            infoElementListItem.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_erp_head))
                    .setInfoValue(mDocumentHead.erp_head_number));
            infoElementListItem.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_customer_name))
                    .setInfoValue(mDocumentHead.customer_name)
                    .setInfoNote(mDocumentHead.customer_id.toString()));
            infoElementListItem.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_customer_city))
                    .setInfoValue(mDocumentHead.customer_city));
            infoElementListItem.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_customer_postal_code))
                    .setInfoValue(mDocumentHead.customer_postal_code));
            infoElementListItem.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_source_warehouse_name))
                    .setInfoValue(String.valueOf(mDocumentHead.location_from_name))
                    .setInfoNote(String.valueOf(mDocumentHead.location_from_id)));
            infoElementListItem.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_destination_warehouse_name))
                    .setInfoValue(String.valueOf(mDocumentHead.location_to_name))
                    .setInfoNote(String.valueOf(mDocumentHead.location_to_id)));

        }
        if (Session.getWorker(getApplicationContext()) != null) {
            infoElementListItem.infoElementRows.add(new InfoElement()
                    .setInfoTitle(getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
        }
        if (pickingDocument != null) {
            for (ResponsePickingDocument singleDocument : pickingDocument) {
                if (singleDocument != null) {
                    String pickingErpHeadValue = singleDocument.erp_head;
                    // A predetermined target head is appended with an arrow, so erp_head "P1" with
                    // target "R9" shows "P1 -> R9".
                    if (singleDocument.predetermined_document_erp_head != null && !singleDocument.predetermined_document_erp_head.isEmpty() && pickingErpHeadValue != null) {
                        pickingErpHeadValue = pickingErpHeadValue.concat(" -> ").concat(singleDocument.predetermined_document_erp_head);
                    }

                    infoElementListItem.infoElementRows.add(new InfoElement()
                            .setInfoTitle(getString(R.string.info_screen_picking_erp_head))
                            .setInfoValue(pickingErpHeadValue));
                    infoElementListItem.infoElementRows.add(new InfoElement()
                            .setInfoTitle(getString(R.string.info_screen_document_note))
                            .setInfoValue(singleDocument.note)
                            .setInfoNote(singleDocument.erp_head));
                    infoElementListItem.infoElementRows.add(new InfoElement()
                            .setInfoTitle(getString(R.string.info_screen_document_internal_note))
                            .setInfoValue(singleDocument.internal_note)
                            .setInfoNote(singleDocument.erp_head));
                }
            }
        }

        infoElementListItem.infoElementRows.add(new InfoElement()
                .setInfoTitle(getString(R.string.info_screen_version))
                .setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));

        CommonFunctions.showInformationScreen(mActivity, infoElementListItem);
    }

    //SHOW NOTE
    private boolean preventOnResume;
    private boolean documentIsClosed;

    /**
     * Shows the note snackbar when the user has a worker note or there is at least one other note.
     */
    public void requestGetDocumentNote() {
        if (mDocumentHead == null) return;
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseHeadNote> call = service.getDocumentNote(mDocumentHead.id, Session.getWorker(getApplicationContext()).getId_user());

        call.enqueue(new Callback<ResponseHeadNote>() {
            @Override
            public void onResponse(Call<ResponseHeadNote> call, Response<ResponseHeadNote> response) {

                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    ResponseHeadNote headNotes = response.body();
                    if (headNotes != null && (headNotes.workerNote != null || (headNotes.otherNoteList != null && headNotes.otherNoteList.size() > 0))) {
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

    public void requestGetDocumentNotePopup() {
        if (mDocumentHead == null) return;
        // A HIDE_DOCUMENT_NOTE setting of 1 stops the popup request entirely.
        if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_NOTE, getApplicationContext()).getIntValue() == 1)
            return;
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseNote> call = service.GetDocumentNotePopup(String.valueOf(mDocumentHead.id));

        call.enqueue(new Callback<ResponseNote>() {
            @Override
            public void onResponse(Call<ResponseNote> call, Response<ResponseNote> response) {

                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    ResponseNote POResponseItem = response.body();
                    // A non-empty message is shown at most once per screen instance, guarded by
                    // noteShown.
                    if (!noteShown && POResponseItem != null && POResponseItem.message != null && !POResponseItem.message.isEmpty()) {
                        noteShown = true;
                        showNotePopup(POResponseItem);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    public void requestGetDocumentInternalNotePopup() {
        if (mDocumentHead == null) return;

        // A HIDE_DOCUMENT_INTERNAL_NOTE setting of 1 stops the internal popup request entirely.
        if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_INTERNAL_NOTE, getApplicationContext()).getIntValue() == 1)
            return;

        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseNote> call = service.GetDocumentInternalNotePopup(String.valueOf(mDocumentHead.id));

        call.enqueue(new Callback<ResponseNote>() {
            @Override
            public void onResponse(Call<ResponseNote> call, Response<ResponseNote> response) {

                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    ResponseNote POResponseItem = response.body();
                    // Same once-only rule as the public note, but tracked with internalNoteShown.
                    if (!internalNoteShown && POResponseItem != null && POResponseItem.message != null && !POResponseItem.message.isEmpty()) {
                        internalNoteShown = true;
                        showNotePopup(POResponseItem);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    private void showNotePopup(ResponseNote note) {
        // Shows the note as an info alert, skipped while finishing, and plays sound and vibration
        // when the user preference asks for it.
        AlertDialog alert = CommonFunctions.getAlertWithMessage(note.message, null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        if (!mActivity.isFinishing()) alert.show();
        if (CommonFunctions.getSoundNotificationsPreference(mActivity)) {
            CommonFunctions.playSoundAndVibrate(mActivity);
        }
    }

    // END OF SHOW NOTE

    /*DOCUMENT INFO WS*/
    private void requestGetPickingDocumentList() {
        // Runs only for a head with an id other than -1. The info screen is shown even after an
        // error or a failure, then without picking documents.
        if (this.mDocumentHead != null && this.mDocumentHead.id != -1) {

            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
            Call<ResponsePickingDocumentList> call = service.getPickingDocumentListInformation(this.mDocumentHead.id);

            call.enqueue(new Callback<ResponsePickingDocumentList>() {
                @Override
                public void onResponse(Call<ResponsePickingDocumentList> call, Response<ResponsePickingDocumentList> response) {

                    if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                        ResponsePickingDocumentList rpdl = response.body();
                        showDocumentInfo(rpdl.responsePickingDocumentList);
                    } else {
                        showDocumentInfo(null);
                    }
                }

                @Override
                public void onFailure(Call<ResponsePickingDocumentList> call, Throwable t) {
                    showDocumentInfo(null);
                    CommonFunctions.requestShowFailure(mActivity, t);
                }
            });
        }
    }

    /**
     * Fetches active SSCC units for the head. future.get() waits for the answer before the
     * positions are updated, and any exception is reported. The executor is shut down in finally.
     */
    public void requestGetSsccList(int id_document_head_target) {
        ExecutorService es = Executors.newFixedThreadPool(1);
        List<RequestSsccData> listSscc = null;

        try {
            Future<List<RequestSsccData>> future = es.submit(() -> {
                RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<List<RequestSsccData>> response = service.getSsccList(id_document_head_target, IFC.SsccStatus.SSCC_ACTIVE, null, false).execute();
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            });
            listSscc = future.get();
            if (listSscc != null) {
                boolean update = false;
                // Each position's SSCC list is rebuilt from scratch on every fetch, cleared when
                // present and created when null.
                for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
                    if (position.sscc != null) {
                        position.sscc.clear();
                    } else {
                        position.sscc = new ArrayList<>();
                    }

                    for (RequestSsccData ssccData : listSscc) {
                        // A code is attached when the SSCC sits at the position's source location
                        // and is either unbound (position id 0) or bound to this position. For a
                        // position with source 12 and id 300, SSCCs at location 12 bound to 0 or
                        // 300 are added, but one bound to 301 is not.
                        if (position.source_location_id != null && ssccData.Id_location == (position.source_location_id) && (ssccData.Id_document_position == 0 || position.id != null && ssccData.Id_document_position == position.id)) {
                            if (!position.sscc.contains(ssccData.Code)) {

                                position.sscc.add(ssccData.Code);
                                update = true;
                            }
                        }
                    }
                }
                // The Compose screen is redrawn only when at least one code was added.
                if (update) {
                    boolean showPickingHeadNumberOnPosition = linkedErpNumberList.size() > 1;
                    updateComposeContent(mDocumentPositionList, showPickingHeadNumberOnPosition);
                }

            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(mActivity, ex);
        } finally {
            es.shutdown();
        }
    }

}
