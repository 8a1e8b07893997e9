/*
 * Shows the positions of one picking order document loaded from the server and turns each scan
 * into either a position filter or a quick-scan booking. Resuming runs startSearch, which goes
 * through requestProductsFilterQuery to requestGetresponsePickingDocumentList; that method then
 * calls refreshResponsePickingDocumentList to rebuild the list, scroll it, sum the amounts and
 * open the detail screen when a product filter leaves exactly one position. Scanned text comes
 * from the hardware key buffer in dispatchKeyEvent or from the BarcodeScanFlow listener. It is
 * parsed as GS1 and handled by AnalyseBarcode. In quick mode, requestQuickScan builds a request
 * from the scan and the quickmode_* preferences, may first ask for an amount, sends the request
 * and keeps asking for serial, due date or lot for as long as the server wants more data. The
 * fields productCode, barcodeFull, mFilterQuery, scanList and the two jump markers are shared
 * across these steps.
 */
package si.garleno.moboswms.documents.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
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
import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.QuickModeSettings;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.OrderPositionsRecyclerAdapter;
import si.garleno.moboswms.adapters.SsccListAdapter;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.PickingPosition;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.SwipeController;
import si.garleno.moboswms.domain.SwipeControllerActions;
import si.garleno.moboswms.domain.request.RequestQuickScan;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseHeadNote;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponsePickingPosition;
import si.garleno.moboswms.domain.response.ResponsePickingPositionList;
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseQuickScan;

public class OrderDocumentPositionsActivity extends AppCompatActivity {

    // komponente
    @BindView(R.id.activity_order_document_positions_cl_container) CoordinatorLayout clContainer;
    /**
     * Menu button opens the add-position screen with no position selected.
     */
    @BindView(R.id.fab_order_document_positions) FloatingActionMenu fab;
    /**
     * The quick-mode destination strip is hidden on every resume and made visible again only when
     * onResume finds that the stored quick-mode location applies to this document.
     */
    @BindView(R.id.content_order_document_positions_ll_quick_mode_destination_location) LinearLayout llQuickModeLocation;
    @BindView(R.id.content_order_document_positions_tv_quick_mode_destination_location_code) TextView tvQuickModeLocation;
    // seznam pozicij
    @BindView(R.id.content_order_document_positions_rv_position) RecyclerView rvDocumentPositions;
    @BindView(R.id.content_document_positions_tv_number_of_positions) TextView tvCount;
    @BindView(R.id.content_order_document_positions_statistic) TextView tvStatistic;
    @BindView(R.id.content_order_document_positions_empty_listview_note) TextView tvEmptyListNotification;
    @BindView(R.id.content_order_document_positions_tv_title) TextView tvTitle;

    /**
     * Time of the last accepted close-document tap; onCloseDocumentClick ignores taps that come
     * less than 1000 ms after it.
     */
    private long mLastClickTime;
    // funkcionalnost filtra
    SearchView mSearchView;
    MenuItem mSearchMenuItem;
    /**
     * Current filter text. It starts from the SPECIFIC_PRODUCT extra, startSearch sets it, and it
     * is reapplied on every resume. Both detail-screen launchers set it to null, so the full list
     * is loaded after returning.
     */
    String mFilterQuery;
    /**
     * Characters collected from hardware key-down events, until an ENTER key-up hands them over as
     * one scan.
     */
    String scanBuffer = "";
    /**
     * Raw text of the current scan. It is sent as the full barcode in quick-scan requests and
     * cleared once a quick-scan response or error has been handled.
     */
    private String barcodeFull = null;
    /**
     * Code of the current scan, which is the GTIN when the scan is GS1, or the last product code
     * that matched a filter. It is passed to detail screens as SCANNED_PRODUCT_CODE and cleared on
     * resume and after quick-scan handling. Parameters of the same name shadow it inside the two
     * REST filter methods.
     */
    private String productCode = null;
    // seznam pozicij dokumenta
    ResponsePickingPositionList mPickingPositionList;
    // aktualna glava dokumenta
    ResponsePickingDocument mPickingDocument;
    Activity mActivity;
    // adapter
    private OrderPositionsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Full barcodes already scanned on this document. fillScanList rebuilds it from the server
     * positions, requestQuickScan appends to it, and the follow-up dialogs remove the entry when
     * they finish or are dismissed.
     */
    List<String> scanList;
    /**
     * While this field is non-null, onResume, onPause and the GS1 assembler callback leave the
     * barcode listener alone. The dialogs made in showSerialInput and showSerialLotInput are
     * locals with the same name and do not assign this field.
     */
    public InputDetailDialog inputDetailDialog;
    SwipeController swipeController;
    /**
     * Sent as the LOCATION extra to the position detail screen.
     */
    int locationID;
    // Spremenljivka, ki skrbi za označevanje indeksa elementa, ki mora biti v vidnem polju
    // Uporabiti takoj ko se noter vstopi
    // Z refreshom mora biti resetiran na 0!
    private int jumpToPosition = 0;
    /**
     * Id of a position opened automatically after a filter left a single match. On the next
     * refresh, if no row index is set, the list is searched for this id to find the row to scroll
     * to.
     */
    private int idPositionClicked = 0;
    // glavno skladišče dokumenta
    private int warehouseId = 0;
    // skladišče izvor, in skladišče prejemnik pri tipu dokumenta 33
    private int warehouseIdFrom = 0;
    private int warehouseIdTo = 0;

    /**
     * True when the document's warehouse location has has_descendants equal to 1. onResume uses it
     * to decide whether the stored quick-mode location may be the warehouse itself.
     */
    private boolean locationHasDescendants = false;

    // Spremenljivka, ki preverja ali se kateri od artiklov na pozicijski listi pobira kot lomljivo blago
    // prebrana iz vseh pozicij
    private boolean fragile;

    // dodatena spremenljivka za numpad
    SimpleAmountInput simpleAmountInput;
    /**
     * Amount keypad opened by itemStubOnAmountClick. No new one is built while this one is still
     * showing, so repeated scans do not stack keypads.
     */
    MultiAmountInput keyboard;

    /**
     * Receives the GS1 built in the assembler screen; a null result (nothing returned) is ignored.
     * The scan is then handled as if it had just been read, with empty raw text. If the GS1 has a
     * GTIN, that GTIN replaces the empty text in AnalyseBarcode; otherwise the empty text goes to
     * the filter or quick-scan path.
     */
    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), new ActivityResultCallback<GS1>() {
        @Override
        public void onActivityResult(GS1 result) {
            if (result == null) {
                return;
            }
            if (inputDetailDialog == null) {
                setBarcodeListener();
            }
            AnalyseBarcode("", result);
        }
    });

    @Override
    protected void attachBaseContext(Context base) {
        // The stored UI language wins over the device language. The stored value "default" is
        // mapped back to the device language before the base context is wrapped with that locale.
        String language = PreferenceManager.getDefaultSharedPreferences(base).getString("pref_header_language", Locale.getDefault().getLanguage());
        String selectedLanguage = language != null && !language.isEmpty() && language.equals("default") ? Locale.getDefault().getLanguage() : language;
        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(selectedLanguage)));
    }

    // handler za odpcitjavnje buffer tastatur
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With the hook enabled, each key-down that yields a character adds it to scanBuffer and
        // still passes on to super. ENTER key-down is swallowed while the buffer has text, and
        // ENTER key-up fires the scan and clears the buffer. For a scanner typing "123" then
        // ENTER, the buffer grows to "123" and barcodeScannerFired("123") runs once. ENTER with an
        // empty buffer reaches the views normally.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // ignorira ENTER key down, če scanbuffer ni prazen
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                } else {
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                    }
                }
            } else {
                if (event.getAction() == KeyEvent.ACTION_UP) {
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
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A TextView does not take focus in touch mode by default, so it is made focusable first.
     * Focus moves here before every scan is processed.
     */
    private void setFocusToTvTitle() {
        if(tvTitle != null){
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_document_positions);
        ButterKnife.bind(this);
        mActivity = this;

        // scan history
        scanList = new ArrayList<>();
        // extra id / argument
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // PICKING_DOCUMENT is read by nearly every method below without a further check, and
            // SPECIFIC_PRODUCT becomes the first filter applied in onResume.
            mPickingDocument = (ResponsePickingDocument) extras.getParcelable("PICKING_DOCUMENT");
            mFilterQuery = extras.getString("SPECIFIC_PRODUCT");
        }
        Toolbar toolbar = findViewById(R.id.activity_order_document_positions_toolbar);
        setSupportActionBar(toolbar);

        // povratek nazaj s tapom na back gumb
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // izvlek podatkov o skladiščih
        if (mPickingDocument != null) {
            // Only one warehouse field set is filled per document type. Issue and receive fill
            // warehouseId and locationHasDescendants; warehouse move fills only From and To. Any
            // other type leaves all of them at 0 and false.
            if (mPickingDocument.document_type_id == EnumDocumentTypes.PICKING_ORDER_ISSUE) {
                warehouseId = mPickingDocument.location_from != null ? mPickingDocument.location_from.id : 0;
                locationHasDescendants = mPickingDocument.location_from != null && mPickingDocument.location_from.has_descendants == 1;
            } else if (mPickingDocument.document_type_id == EnumDocumentTypes.PICKING_ORDER_RECEIVE) {
                warehouseId = mPickingDocument.location_to != null ? mPickingDocument.location_to.id : 0;
                locationHasDescendants = mPickingDocument.location_to != null && mPickingDocument.location_to.has_descendants == 1;
            } else if (mPickingDocument.document_type_id == EnumDocumentTypes.PICKING_ORDER_WAREHOUSE_MOVE) {
                warehouseIdFrom = mPickingDocument.location_from != null ? mPickingDocument.location_from.id : 0;
                warehouseIdTo = mPickingDocument.location_to != null ? mPickingDocument.location_to.id : 0;
            }
        }
        // setup events
        createEvents();

        // The stored receive ground-location barcode is cleared only on a fresh start, so it
        // survives recreation such as rotation.
        if (savedInstanceState == null) {
            // ob novem zagonu ponastavi barkodo lokacije
            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, null, mActivity);
        }

        // SWIPE!!
        swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                // position is an adapter position, so the adapter maps it to the shown position.
                AlertDialog alert = CommonFunctions.getDocumentPositionNoteDialog(mActivity, ((OrderPositionsRecyclerAdapter) rvDocumentPositions.getAdapter()).getCountedPosition(position).id);
                // The note dialog helper can return null, in which case the swipe only resets
                // without showing anything.
                if (alert != null) {
                    alert.show();
                }
                super.onRightClicked(position);
            }
        }, this);

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(rvDocumentPositions);
        // The swipe controller draws its swipe buttons through this decoration on every redraw of
        // the list.
        rvDocumentPositions.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });

        // prednalaganje podatkov za poštno dostavo
        PostalDeliveryFunctions pdf = new PostalDeliveryFunctions();
        // Postal delivery data for this document id is loaded ahead, so later screens can use it.
        pdf.preloadCommonDataForDocument(mPickingDocument.id, this, true);
    }

    // MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_document_positions_order, menu);
        mSearchMenuItem = menu.findItem(R.id.action_search);
        if (mSearchMenuItem != null) {
            mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
            if (mSearchView != null) {
                // Submitting the search text runs the product lookup without the quick-scan path.
                // Returning false from both callbacks leaves the default SearchView handling in
                // place, and text changes trigger nothing.
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        requestProductsFilterQuery(query, false, null);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (newText == null || newText.isEmpty()) {
                            // ob spremembi vnosa se ne izvede nič
                        }
                        return false;
                    }
                });

                // The close (X) button clears the filter through startSearch(null), which
                // collapses the search field and reloads the unfiltered list.
                ImageView closeButton = mSearchView.findViewById(R.id.search_close_btn);
                if (closeButton != null) {
                    closeButton.setOnClickListener(view -> {
                        ClickUtils.preventTwoClick(view);
                        startSearch(null);
                    });
                }
            }
        }

        // skrij gumb za tiskanje etikete
        if (menu.findItem(R.id.action_print_label) != null)
            menu.findItem(R.id.action_print_label).setVisible(false);

        // skrij gumb za tiskanje SSCC etikete
        if (menu.findItem(R.id.action_print_sscc_label) != null)
            menu.findItem(R.id.action_print_sscc_label).setVisible(false);

        // Quick mode is hidden for warehouse moves, matching AnalyseBarcode and onResume, which
        // never use quick mode for that type.
        if (menu.findItem(R.id.action_quick_operation_mode) != null && mPickingDocument.document_type_id == EnumDocumentTypes.PICKING_ORDER_WAREHOUSE_MOVE) {
            menu.findItem(R.id.action_quick_operation_mode).setVisible(false);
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
            InfoElementList infoElementList = new InfoElementList();

            // Each information row is added only when its source (session menu, document,
            // locations, worker) is present; the version row is always added.
            if (Session.getMenu(getApplicationContext()) != null)
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(getApplicationContext()).getTitle()).setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));

            if (mPickingDocument != null) {
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_wms_head)).setInfoValue(mPickingDocument.wms_head_number).setInfoNote(String.valueOf(mPickingDocument.id)));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_erp_head)).setInfoValue(mPickingDocument.erp_head));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_customer_name)).setInfoValue(mPickingDocument.customer_name).setInfoNote(Integer.toString(mPickingDocument.customer_id)));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_customer_city)).setInfoValue(mPickingDocument.customer_postal_code_city));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_customer_postal_code)).setInfoValue(mPickingDocument.customer_postal_code));

                if (mPickingDocument.location_from != null)
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_source_warehouse_name)).setInfoValue(String.valueOf(mPickingDocument.location_from.name)).setInfoNote(String.valueOf(mPickingDocument.location_from.id)));

                if (mPickingDocument.location_to != null)
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_destination_warehouse_name)).setInfoValue(String.valueOf(mPickingDocument.location_to.name)).setInfoNote(String.valueOf(mPickingDocument.location_to.id)));
            }

            if (Session.getWorker(getApplicationContext()) != null)
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));

            infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_version)).setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));

            CommonFunctions.showInformationScreen(mActivity, infoElementList);
        } else if (id == R.id.action_default_location_assignment) {
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            // Sends the first positive id among warehouseId, warehouseIdFrom and warehouseIdTo.
            // For a warehouse move from 5 to 9, warehouseId is 0, so 5 is sent. If all three are
            // 0, warehouseIdTo (0) is sent.
            int idToSend = warehouseId > 0 ? warehouseId : warehouseIdFrom > 0 ? warehouseIdFrom : warehouseIdTo;
            intent.putExtra("WAREHOUSE_ID", idToSend);
            startActivity(intent);
        } else if (id == R.id.action_quick_operation_mode) {
            Intent intent = new Intent(getApplicationContext(), QuickModeSettings.class);
            int idToSend = warehouseId > 0 ? warehouseId : warehouseIdFrom > 0 ? warehouseIdFrom : warehouseIdTo;
            intent.putExtra("WAREHOUSE_ID", idToSend);
            intent.putExtra("DOCUMENT_HEAD", mPickingDocument);
            startActivity(intent);
        } else if (id == R.id.action_gs1_assembler) {
            // Starts the assembler with nothing prefilled; the result returns through
            // GS1AssemblerLauncher.
            GS1AssemblerLauncher.launch(null);
        }

        // Every selection also reaches the superclass, so items not handled above, such as home,
        // keep their default behaviour.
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

        // Clears the code left from an earlier scan, so it is not passed to the next detail
        // screen.
        productCode = null;

        // The listener is set on every resume and cleared on every pause, under the same condition
        // on inputDetailDialog, so scans reach this screen only while it is in front.
        if (inputDetailDialog == null)
            setBarcodeListener();

        llQuickModeLocation.setVisibility(View.GONE);
        if (mPickingDocument.document_type_id != EnumDocumentTypes.PICKING_ORDER_WAREHOUSE_MOVE) {
            if (CommonFunctions.getBooleanPreference(mActivity, "quickmode_enabled")) {
                // The strip is shown when the stored quick-mode warehouse is this document's
                // warehouse and either the location has descendants or the stored location id
                // differs from the warehouse id. With warehouse 4 and no descendants, a stored
                // location id of 4 keeps it hidden, while 17 shows it.
                if (warehouseId == CommonFunctions.getIntPreference(mActivity, "quickmode_warehouse_id")
                        && (!locationHasDescendants && warehouseId != CommonFunctions.getIntPreference(mActivity, "quickmode_location_id") || locationHasDescendants)) {
                    llQuickModeLocation.setVisibility(View.VISIBLE);
                    tvQuickModeLocation.setText(CommonFunctions.getStringPreference(mActivity, "quickmode_location_barcode"));
                }
            }
        }

        // The reload is asynchronous. scanList is emptied right after it is queued, and the list
        // response later rebuilds scanList in fillScanList.
        startSearch(mFilterQuery);

        scanList = new ArrayList<>();
    }

    private void setBarcodeListener() {
        BarcodeScanFlow.setBarcodeListener(scannedCode -> {
            setFocusToTvTitle();
            barcodeScannerFired(scannedCode);
        }, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (inputDetailDialog == null) {
            BarcodeScanFlow.clearBarcodeListener();
        }
    }

    // FUNKCIONALNOSTI
    // Initial actions...
    private void createEvents() {
        // Funkcionalnost recycler view in onclick ob tapu na vrstico lista
        rvDocumentPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));

        fab.setOnMenuButtonClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabClicked();
        });

        mOnItemClickListener = new OrderPositionsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onPositionClicked(ResponsePickingPosition responseDocumentPosition, int position) {
                jumpToPosition = position;
                swipeController.Reset();
                PickingPosition mdp = new PickingPosition();
                mdp.fillData(responseDocumentPosition);
                goToPositionDetailActivity(mPickingDocument, mdp);
            }

            @Override
            public void onProductInactive(ResponsePickingPosition documentPosition) {
                // The warning shows the product code of the inactive position and is skipped when
                // the activity is finishing.
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_43), documentPosition.product_code, R.drawable.ic_warning_white_48dp, mActivity, null);
                if (!mActivity.isFinishing()) {
                    alert.show();
                }
            }
        };
    }

    private void onFabClicked() {
        goToPositionAddDetailActivity(mPickingDocument, null);
    }

    // Barkoda

    private synchronized void barcodeScannerFired(String contents) {

        barcodeFull = contents;
        GS1Parser gs1Parser = new GS1Parser();
        GS1 gs1 = gs1Parser.parse(contents, getApplicationContext());

        AnalyseBarcode(contents, gs1);
    }

    /**
     * A GS1 scan with a GTIN uses the GTIN both as the search text and as productCode. Any other
     * scan keeps its raw text and leaves productCode as it was until the quick-mode branch sets
     * it.
     */
    private synchronized void AnalyseBarcode(String contents, GS1 gs1) {
        if (gs1 != null && gs1.isGS1() && gs1.getGtin() != null) {
            contents = gs1.getGtin();
            productCode = contents;
        }

        // check, if is enabled quick mode
        boolean isQuickModeEnabled = CommonFunctions.getBooleanPreference(this, "quickmode_enabled");
        CommonFunctions.getIntPreference(this, "quickmode_location_id");

        // In quick mode the scan goes to the server, except for type 33; otherwise the code
        // becomes the filter query. productCode is set to this scan's code so the quick scan
        // request carries it.
        if (isQuickModeEnabled && mPickingDocument.document_type_id != EnumDocumentTypes.PICKING_ORDER_WAREHOUSE_MOVE) {
            productCode = contents;
            requestQuickScan(gs1);
        } else {
            // Outside quick mode, and for warehouse moves, the scanned code simply becomes the
            // list filter.
            startSearch(contents);
        }
    }

    /**
     * Three paths lead to the same product lookup. With the search view built, an empty query
     * clears and collapses it and queries directly. A non-empty query expands it and is submitted
     * through setQuery, which reaches onQueryTextSubmit. Before the options menu exists, the query
     * is sent directly.
     */
    private void startSearch(String query) {
        mFilterQuery = query;

        if (mSearchView != null) {
            if (query == null || query.isEmpty()) {
                mSearchView.setQuery(null, false);

                if (mSearchMenuItem != null)
                    mSearchMenuItem.collapseActionView();

                requestProductsFilterQuery(query, false, null);
            } else {
                if (mSearchMenuItem != null)
                    mSearchMenuItem.expandActionView();

                mSearchView.setQuery(query, true);
            }
        } else {
            requestProductsFilterQuery(query, false, null);
        }
    }

    private void onCloseDocumentClick() {
        // Taps within 1000 ms of the previous accepted tap are dropped, so the confirmation dialog
        // does not open twice.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;

        mLastClickTime = SystemClock.elapsedRealtime();
        if (mPickingDocument != null) {
            closeDocument();
        }
    }

    private void showNoteSnackBar() {
        if (mPickingDocument != null) {

            // The snackbar's action opens the note screen for this order.
            Snackbar.make(clContainer, R.string.document_contains_note_message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.show, view -> goToDocumentNoteActivity())
                    .show();
        }
    }

    private void goToDocumentNoteActivity() {
        Intent intent = new Intent(this, DocumentNoteActivity.class);
        // The note screen reads a document head; the order's notes are kept under the order's id.
        ResponseDocumentHead head = new ResponseDocumentHead();
        head.id = mPickingDocument.id;
        intent.putExtra("DOCUMENT_HEAD", head);
        startActivity(intent);
    }

    /**
     * Handles the result of a close screen. OK goes back to the documents list. The fallback code
     * sets the legacy close method in the session and shows the confirmation dialog again. A
     * loading error shows the returned ERROR_MESSAGE, or an empty message when no data came back.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            callDocumentsActivity();
        } else if (result.getResultCode() == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT) {
            Session.setLegacyCloseMethod(true, getApplicationContext());
            closeDocument();
        } else if (result.getResultCode() == IFC.ActivityResult.LOADING_ERROR) {
            String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, mActivity, null, null);
            if (!mActivity.isFinishing()) {
                alertDialog.show();
            }
        }
    });

    private void refreshResponsePickingDocumentList(final Integer productCodeId) {
        if (mPickingPositionList == null) {
            mPickingPositionList = new ResponsePickingPositionList();
            mPickingPositionList.pickingPositionList = new ArrayList<>();
        }

        // A new adapter is built for every load, so scroll state comes only from the jump markers
        // handled below.
        final OrderPositionsRecyclerAdapter adapter = new OrderPositionsRecyclerAdapter(this, mPickingPositionList);
        adapter.setListeners(mOnItemClickListener);
        rvDocumentPositions.setAdapter(adapter);

        tvEmptyListNotification.setVisibility(mPickingPositionList.pickingPositionList.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmptyListNotification.setText(getString(R.string.document_no_positions_hint));

        // Preverja, če je jump position vrnjen nad dejansko velikost
        if (jumpToPosition > mPickingPositionList.pickingPositionList.size() - 1) {
            jumpToPosition = mPickingPositionList.pickingPositionList.size() - 1;
        }

        // če indeks ni nastavljen, poišče pozicijo po idPositionClicked
        if (jumpToPosition == 0 && idPositionClicked != 0) {
            // The adapter leaves out positions flagged is_original_product_with_components, so
            // only the other positions are counted as rows.
            int row = 0;
            // Rows are counted only for positions the adapter shows. For the list [A flagged with
            // components, B, C with id 42] and idPositionClicked 42, A is skipped and B counts, so
            // the row for C is 1.
            for (int i = 0; i < mPickingPositionList.pickingPositionList.size(); i++) {
                if (mPickingPositionList.pickingPositionList.get(i) != null && mPickingPositionList.pickingPositionList.get(i).id == idPositionClicked) {
                    jumpToPosition = row;
                    break;
                }
                if (mPickingPositionList.pickingPositionList.get(i) != null && !mPickingPositionList.pickingPositionList.get(i).is_original_product_with_components)
                    row++;
            }
        }

        // Both markers are reset after the scroll, so the next refresh starts from the top unless
        // a tap or an automatic open sets them again.
        rvDocumentPositions.scrollToPosition(jumpToPosition);
        jumpToPosition = 0;
        idPositionClicked = 0;

        // Runs only when the list was filtered by a product id. No positions switches the empty
        // hint to the filter-specific text. Exactly one position opens its detail screen right
        // away and remembers its id for scrolling back. Several positions just stay listed.
        if (productCodeId != null) {
            // klikne na ta artikel
            if (mPickingPositionList.pickingPositionList.size() == 0) {
                tvEmptyListNotification.setText(getString(R.string.document_filter_query_no_positions_hint));
            } else if (mPickingPositionList.pickingPositionList.size() == 1) {
                PickingPosition mdp = new PickingPosition();
                mdp.fillData(mPickingPositionList.pickingPositionList.get(0));
                idPositionClicked = mdp.getId();
                goToPositionDetailActivity(mPickingDocument, mdp);
            }
        }

        // izvlek sumo vseh kol.
        BigDecimal allDeliveredUnitsLocal = BigDecimal.ZERO;
        BigDecimal allRequestedQuantityLocal = BigDecimal.ZERO;

        // Positions with a null amount add nothing. Amounts (2, null) with expected amounts (5, 3)
        // give delivered 2 and requested 8.
        for (ResponsePickingPosition x : mPickingPositionList.pickingPositionList) {
            if (x.sum_amount != null) {
                allDeliveredUnitsLocal = allDeliveredUnitsLocal.add(x.sum_amount);
            }

            if (x.expected_amount != null) {
                allRequestedQuantityLocal = allRequestedQuantityLocal.add(x.expected_amount);
            }
        }

        if (allDeliveredUnitsLocal != null && allRequestedQuantityLocal != null) {
            // The totals and the adapter go to the shared helper, which updates the count text
            // view.
            CommonFunctions.refreshPositionSumAmountView(allDeliveredUnitsLocal, allRequestedQuantityLocal, adapter, null, tvCount, mActivity);
        }
    }

    private void goToPositionAddDetailActivity(ResponsePickingDocument selDocument, PickingPosition selPosition) {
        // Clearing the filter makes the resume after this screen reload the whole list.
        mFilterQuery = null;

        Intent intent = new Intent(getApplicationContext(), OrderPositionDetailsActivity.class);
        intent.putExtra("PICKING_DOCUMENT", selDocument);
        intent.putExtra("PICKING_POSITION", selPosition);
        intent.putExtra("SCANNED_PRODUCT_CODE", productCode);
        // The current positions travel as parcelables. When the document setting that blocks
        // closing until all amounts are on SSCC equals 1, they are also sent as JSON.
        if (mPickingPositionList != null && mPickingPositionList.pickingPositionList != null) {
            intent.putParcelableArrayListExtra("PICKING_POSITION_LIST", new ArrayList<>(mPickingPositionList.pickingPositionList));
        }
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            intent.putExtra("DOCUMENT_POSITION_LIST", new Gson().toJson(mPickingPositionList));
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void callDocumentsActivity() {
        // poklic main menija dokumentov
        Intent intent = new Intent(this, OrderDocumentsActivity.class);
        // With CLEAR_TOP, an existing documents activity in the task is brought forward and the
        // activities above it, this one included, are closed. The worker menu from the session is
        // passed along.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // prenesi tu v OrderDocumentActivity meni
        intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        startActivity(intent);
    }

    private void goToPositionDetailActivity(ResponsePickingDocument
                                                    selDocument, PickingPosition selPosition) {
        mFilterQuery = null;

        Intent intent = new Intent(getApplicationContext(), OrderPositionDetailsActivity.class);
        intent.putExtra("PICKING_DOCUMENT", selDocument);
        intent.putExtra("PICKING_POSITION", selPosition);
        intent.putExtra("SOURCE_ACTIVITY", "ORDER_DOCUMENTS");
        // The expected amount is sent as plain text without trailing zeros. For example, 5.000
        // becomes "5", 1.50 becomes "1.5", and 100 stays "100" instead of the exponent form that
        // stripTrailingZeros alone gives.
        String selAmount = selPosition.getExpectedAmount().stripTrailingZeros().toPlainString();
        intent.putExtra("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", selAmount);
        intent.putExtra("LOCATION", locationID);
        intent.putExtra("SCANNED_PRODUCT_CODE", productCode);
        if (mPickingPositionList != null && mPickingPositionList.pickingPositionList != null) {
            intent.putParcelableArrayListExtra("PICKING_POSITION_LIST", new ArrayList<>(mPickingPositionList.pickingPositionList));
        }
        // Če sistemski parameter ni nastavljen na zahtevo, potem ne pošljem seznama pozicij
        if (Session.getDocumentSetting(IFC.DocumentSetting.PREVENT_DOCUMENT_CLOSE_UNLESS_ALL_AMOUNT_ON_SSCC, getApplicationContext()).getIntValue() == 1) {
            intent.putExtra("DOCUMENT_POSITION_LIST", new Gson().toJson(mPickingPositionList));
        }

        // Unlike the add screen, the detail screen is started for a result under the
        // SHOW_POSITION_DETAILS request code.
        startActivityForResult(intent, IFC.ActivityResult.SHOW_POSITION_DETAILS);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void closeDocument() {
        if (mPickingDocument != null) {
            // Nothing is sent until the user confirms. Cancel only closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.confirm_order_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialogInterface, i) -> {

                        requestConfirmOrder(mPickingDocument);
                    })
                    .show();
        }
    }

    // REST
    public void requestProductsFilterQuery(String productCode, boolean processSelectedProduct, RequestQuickScan rqs) {
        RestInterface methods = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseProductList> call = methods.getProductsByFilterQuery(productCode);

        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() == null)
                    return;

                ResponseProductList r = response.body();
                if (r.productList == null || r.productList.isEmpty()) {
                    if (processSelectedProduct) {
                        requestQuickScan(rqs);
                    } else {
                        requestGetresponsePickingDocumentList(mPickingDocument, null);
                    }
                } else {
                    // zapomni si iskano kodo
                    OrderDocumentPositionsActivity.this.productCode = productCode;

                    if (r.productList.size() > 1) {
                        AlertDialogProductListRowClicked listener = selectedRow -> requestGetresponsePickingDocumentList(mPickingDocument, selectedRow.id);

                        AlertDialog alertDialog = CommonFunctions.getProductListDialog(mActivity, r, listener);

                        alertDialog.show();
                    } else {
                        if (processSelectedProduct) {
                            itemStubOnAmountClick(rqs, r.productList.get(0));
                        } else {
                            requestGetresponsePickingDocumentList(mPickingDocument, r.productList.get(0).id);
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

    public void requestSetNumberOfPackages(int headId, int numberOfPackages) {
        RestInterface methods = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        // The packages count is saved for the current worker, and a true reply continues straight
        // into confirming the order.
        Call<ResponseBoolean> call = methods.setNumberOfPackagesOnDocumentHead(headId, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() == null) {
                    return;
                }
                if (response.body().boolVal) {
                    requestConfirmOrder(mPickingDocument);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * The parameter has the same name as the field. A true reply returns to the documents list,
     * while false or an empty body leaves the screen as it is.
     */
    public void requestConfirmOrder(final ResponsePickingDocument mPickingDocument) {
        RestInterface methods = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = methods.confirmPickingHead(Session.getWorker(getApplicationContext()).getId_user(), mPickingDocument.id);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() == null) {
                    return;
                }
                ResponseBoolean responseBoolean = response.body();
                if (responseBoolean.boolVal) {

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
     * The Integer parameter is a product id, and null loads every position. Each successful reply
     * replaces the list, rebuilds the scan history, recomputes fragile and may sort. It then
     * refreshes with the same id, so a one-position result opens its detail.
     */
    public void requestGetresponsePickingDocumentList(ResponsePickingDocument pickingDocument, Integer productCode) {
        RestInterface methods = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
        final Call<ResponsePickingPositionList> call = methods.getOrderPositionListByProductId(pickingDocument.id, productCode);

        call.enqueue(new Callback<ResponsePickingPositionList>() {
            @Override
            public void onResponse(Call<ResponsePickingPositionList> call, Response<ResponsePickingPositionList> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;


                if (response.body() == null)
                    return;
                mPickingPositionList = response.body();

                fillScanList();

                // The loop stops at the first fragile position with a positive amount. Each
                // earlier position that is not such a match sets the flag to false.
                for (ResponsePickingPosition pos : mPickingPositionList.pickingPositionList) {
                    if (pos.fragile && pos.sum_amount != null && pos.sum_amount.compareTo(BigDecimal.ZERO) > 0) {
                        fragile = true;
                        break;
                    } else {
                        fragile = false;
                    }
                }

                // Sorting happens before the adapter is built, so the list shows the most recent
                // scan history first.
                if (CommonFunctions.getBooleanPreference(mActivity, "quickmode_scan_sort_by_scan_history"))
                    sortList();

                refreshResponsePickingDocumentList(productCode);

            }

            @Override
            public void onFailure(Call<ResponsePickingPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Sorts by picking_position_detail_idt from highest to lowest, with nulls last. The values 12,
     * null, 30 become 30, 12, null. Negating Integer.compare is fine because it returns only -1, 0
     * or 1.
     */
    public void sortList() {
        Collections.sort(mPickingPositionList.pickingPositionList, new Comparator<ResponsePickingPosition>() {
            @Override
            public int compare(ResponsePickingPosition o1, ResponsePickingPosition o2) {
                if (o1.picking_position_detail_idt == null && o2.picking_position_detail_idt == null) {
                    return 0;
                } else if (o1.picking_position_detail_idt == null) {
                    return 1;
                } else if (o2.picking_position_detail_idt == null) {
                    return -1;
                }
                return -Integer.compare(o1.picking_position_detail_idt, o2.picking_position_detail_idt);
            }
        });

    }

    /**
     * Nothing is requested without a document or when the HIDE_DOCUMENT_NOTE setting is 1. The
     * snackbar appears when the reply has a worker note or at least one other note.
     */
    public void requestGetDocumentNote() {
        if (mPickingDocument == null)
            return;

        if (Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_NOTE, getApplicationContext()).getIntValue() == 1)
            return;

        RestInterface methods = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseHeadNote> call = methods.getDocumentNote(mPickingDocument.id, Session.getWorker(getApplicationContext()).getId_user());

        call.enqueue(new Callback<ResponseHeadNote>() {
            @Override
            public void onResponse(Call<ResponseHeadNote> call, Response<ResponseHeadNote> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;

                if (response.body() == null)
                    return;

                ResponseHeadNote responseHeadNote = response.body();
                if (responseHeadNote != null && (responseHeadNote.workerNote != null || (responseHeadNote.otherNoteList != null && responseHeadNote.otherNoteList.size() > 0))) {
                    showNoteSnackBar();
                }
            }

            @Override
            public void onFailure(Call<ResponseHeadNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    //---------------------------------------------------------------------------------------------------------------------------------------
    // QUICK MODE

    public void requestQuickScan(GS1 gs1) {
        int contentWarehouseId = CommonFunctions.getIntPreference(this, "quickmode_warehouse_id");

        if (mPickingDocument != null &&
                ((mPickingDocument.document_type_id == EnumDocumentTypes.PICKING_ORDER_RECEIVE &&
                        mPickingDocument.location_to != null &&
                        mPickingDocument.location_to.id != contentWarehouseId) || (mPickingDocument.document_type_id == EnumDocumentTypes.PICKING_ORDER_ISSUE &&
                        mPickingDocument.location_from != null &&
                        mPickingDocument.location_from.id != contentWarehouseId))) {
            CommonFunctions.setIntPreference(this, "quickmode_warehouse_id", -1);
            CommonFunctions.setStringPreference(this, "quickmode_location_barcode", "");
            CommonFunctions.setIntPreference(this, "quickmode_location_id", -1);
        }

        boolean addAmountInPackage = CommonFunctions.getBooleanPreference(this, "quickmode_use_amount_in_package");
        boolean useAmountFromGS1 = CommonFunctions.getBooleanPreference(this, "quickmode_use_amount_from_gs1");
        boolean showAmountInput = CommonFunctions.getBooleanPreference(this, "show_amount_input");
        Integer selectedLocationId = CommonFunctions.getIntPreference(this, "quickmode_location_id");

        RequestQuickScan rqs = new RequestQuickScan();
        rqs.setPickingHeadId(mPickingDocument.id);

        // The stored location is the source for issue documents and the destination for receive
        // documents, and it is used only when positive.
        if (mPickingDocument.document_type_id == EnumDocumentTypes.PICKING_ORDER_ISSUE && selectedLocationId > 0) {
            rqs.setLocationFromId(selectedLocationId);
        } else if (mPickingDocument.document_type_id == EnumDocumentTypes.PICKING_ORDER_RECEIVE && selectedLocationId > 0) {
            rqs.setLocationToId(selectedLocationId);
        }

        // GS1 parts are filled only for GS1 scans. The GS1 count becomes the amount only when
        // quickmode_use_amount_from_gs1 is on and a count exists.
        rqs.setContent(gs1.getOriginalInput());
        rqs.setGs1(gs1.isGS1());
        rqs.setGtin(gs1.isGS1() ? gs1.getGtin() : null);
        rqs.setSerial(gs1.isGS1() ? gs1.getSerialOrLot() : null);
        rqs.setSerialDueDate(gs1.isGS1() ? gs1.getSerialDueDate() : null);
        rqs.setSerialLot(gs1.isGS1() ? gs1.getLot() : null);
        rqs.setGs1Amount(useAmountFromGS1 && gs1.isGS1() && gs1.getCount() != null ? CommonFunctions.newBigDecimal(gs1.getCount()) : null);
        rqs.setBarcodeFull(barcodeFull);
        rqs.setProductCode(productCode);
        rqs.setQuickModeLocationIsSet(selectedLocationId > 0);

        // QUICK MODE PARAMETER - količina v paketu
        if (rqs.getGs1Amount() == null && addAmountInPackage) {
            rqs.setAddAmountInPack(true);
        }

        // With the amount input enabled, the product is looked up first, by GTIN when there is one
        // and otherwise by the raw text. A copy of the request goes along, and the lookup reply
        // leads to the keypad or sends the copy directly.
        if (showAmountInput) {
            final RequestQuickScan rqsCopy = new RequestQuickScan(rqs);

            requestProductsFilterQuery(rqs.getGtin() != null && !rqs.getGtin().isEmpty() ? rqs.getGtin() : rqs.getContent(), true, rqsCopy);
        } else {
            requestQuickScan(rqs);
        }
    }

    /**
     * The keypad's suggested amount comes from positions whose product code matches the raw text,
     * the GTIN or the product code (ignoring case) at the request's location. One hit suggests its
     * sum_amount, or 0 when that is null. A second hit sets the suggestion to 0 and stops the
     * search.
     */
    private void itemStubOnAmountClick(RequestQuickScan rqs, final ResponseProduct product) {
        // če je skenirani artikel na lokaciji najden na več pozicijah, se predlagana količina ponastavi na 0
        BigDecimal selectedExpectedAmount = BigDecimal.ZERO;
        BigDecimal selectedDeliveredAmount = BigDecimal.ONE;
        int indexHit = 0;

        Integer locationId = null;
        // Document type id 31 uses the request's from location and 32 uses its to location; any
        // other type keeps null.
        switch (mPickingDocument.document_type_id) {
            case 31:
                locationId = rqs.getLocationFromId();
                break;
            case 32:
                locationId = rqs.getLocationToId();
                break;
        }

        for (ResponsePickingPosition x : mPickingPositionList.pickingPositionList) {
            if (x.product_code.toUpperCase().equals(rqs.getContent().toUpperCase())
                    || (rqs.getGtin() != null && x.product_code.toUpperCase().equals(rqs.getGtin().toUpperCase()))
                    || x.product_code.toUpperCase().equals(product.code.toUpperCase())) {
                if ((mPickingDocument.document_type_id == EnumDocumentTypes.PICKING_ORDER_ISSUE && Objects.equals(x.source_location_id, locationId))
                        || (mPickingDocument.document_type_id == EnumDocumentTypes.PICKING_ORDER_RECEIVE && Objects.equals(x.destination_location_id, locationId))) {
                    indexHit++;
                    selectedExpectedAmount = x.sum_amount != null ? x.sum_amount : BigDecimal.ZERO;

                    if (indexHit > 1) {
                        selectedExpectedAmount = BigDecimal.ZERO;
                        break;
                    }
                }
            }
        }

        // GS1 scans default to their GS1 amount, or 1 when there is none; other scans keep the
        // starting value of 1.
        selectedDeliveredAmount = rqs.isGs1() ? (rqs.getGs1Amount() != null ? rqs.getGs1Amount() : BigDecimal.ONE) : selectedDeliveredAmount;

        // Only one keypad at a time. A scan that arrives while it is open gets no new keypad.
        if (keyboard == null || !keyboard.isShowing()) {
            final BigDecimal selectedExpectedAmountFinal = selectedExpectedAmount;

            // The first callback sets the entered amount (and the GS1 amount for GS1 scans) and
            // sends it only when it is not zero; null counts as zero. The second callback does the
            // same and also marks the amount as set, but sends only when the suggested amount was
            // not zero. Cancelling does nothing.
            this.keyboard = new MultiAmountInput(selectedExpectedAmount, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, this, b -> {
                if (b == null) {
                    b = BigDecimal.ZERO;
                }

                rqs.setAmount(b);
                if (rqs.isGs1()) {
                    rqs.setGs1Amount(b);
                }

                if (BigDecimal.ZERO.compareTo(b) != 0) {
                    requestQuickScan(rqs);
                }

            }, b -> {
                if (b == null) {
                    b = BigDecimal.ZERO;
                }

                rqs.setAmount(b);
                if (rqs.isGs1()) {
                    rqs.setGs1Amount(b);
                }
                rqs.setSetAmount(true);

                if (BigDecimal.ZERO.compareTo(selectedExpectedAmountFinal) != 0) {
                    requestQuickScan(rqs);
                }

            }
                    , () -> {
                    }
                    , BigDecimal.ZERO, selectedDeliveredAmount, product);

            keyboard.setUnitOfMeasure(null, null, null);
            keyboard.show();
        }

    }

    // REST
    public void requestQuickScan(final RequestQuickScan quickScanRequest) {
        new CommonFunctions();

        // Nothing is sent until a position list has been loaded. The full barcode is added to the
        // scan history before the call.
        if (mPickingPositionList != null && mPickingPositionList.pickingPositionList != null) {
            scanList.add(quickScanRequest.getBarcodeFull());

            ExecutorService executor = Executors.newFixedThreadPool(1);

            try {
                // The call runs on a single worker thread, and the calling thread waits for it in
                // get(). An error reply yields an empty response object rather than null, so
                // handling continues below. A null body returns early and keeps barcodeFull and
                // productCode.
                ResponseQuickScan responseQuickScan = executor.submit(() -> {
                            RestInterface methods = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
                            Call<ResponseQuickScan> call = methods.processOrderQuickScan(quickScanRequest);

                            Response<ResponseQuickScan> response = call.execute();

                            if (CommonFunctions.requestIsErrorJson(mActivity, response, quickScanRequest.getBarcodeFull())) {
                                return new ResponseQuickScan();
                            }
                            return response.body();
                        }
                ).get();

                if (responseQuickScan == null) {
                    return;
                }

                barcodeFull = null;
                productCode = null;

                // A scanned location asks whether to adopt it. A response that needs nothing more
                // reloads the list through the current filter. A request for more data plays the
                // optional alert and opens the matching input.
                if (responseQuickScan.getLocation() != null) {
                    // uporabnik je skeniral lokacijo
                    setQuickModeLocation(responseQuickScan.getLocation(), quickScanRequest.getContent());
                } else if (!responseQuickScan.isRequestAdditionalData()) {
                    startSearch(mFilterQuery);
                } else {
                    if (CommonFunctions.getSoundNotificationsPreference(mActivity)) {
                        CommonFunctions.playSoundAndVibrate(mActivity);
                    }

                    processQuickScanRequiredResponse(responseQuickScan);
                }
            } catch (Exception e) {
                barcodeFull = null;
                productCode = null;

                if (CommonFunctions.getSoundNotificationsPreference(mActivity)) {
                    CommonFunctions.playSoundAndVibrate(mActivity);
                }

                CommonFunctions.requestShowFailure(mActivity, e);

                startSearch(mFilterQuery);
            } finally {
                // A new executor is made for each call and shut down after it.
                executor.shutdown();
            }
        }
    }

    private void setQuickModeLocation(ResponseLocation location, final String code) {
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.quick_mode_scaned_location_change_location_question), code))
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    // Adopting the location stores this document's warehouse together with the
                    // location id and barcode, and updates the label text. The strip's visibility
                    // is decided again in onResume.
                    CommonFunctions.setIntPreference(this, "quickmode_warehouse_id", warehouseId);
                    CommonFunctions.setStringPreference(this, "quickmode_location_barcode", location.barcode);
                    CommonFunctions.setIntPreference(this, "quickmode_location_id", location.id);

                    tvQuickModeLocation.setText(CommonFunctions.getStringPreference(mActivity, "quickmode_location_barcode"));
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void processQuickScanRequiredResponse(final ResponseQuickScan quickScanResponse) {
        // če produkt ni vrnjen, nastavi prazen produkt
        if (quickScanResponse.getProduct() == null)
            quickScanResponse.setProduct(new ResponseProduct());

        // tehtana EAN13 koda brez lota se dopolni v GS1 sestavljalniku
        if (quickScanResponse.getProduct().id_product_type == IFC.ProductType.K) {
            GS1Parser gs1Parser = new GS1Parser();
            GS1 gs = gs1Parser.parse(quickScanResponse.getQuickScanRequest().getBarcodeFull(), mActivity);
            if (gs.getIsEAN13WeightCode() && gs.getLot() == null) {
                GS1AssemblerLauncher.launch(gs);
                return;
            }
        }

        // Only the first required item is asked for in each response, in this order: serial, due
        // date, expired-date confirmation, lot. The resent request gets a new response that can
        // ask for the next item. A serial is asked for as a due date when the product's lot equals
        // its due date.
        if (quickScanResponse.isRequireSerial()) {
            if (CommonFunctions.isLotEqualToDueDate(quickScanResponse.getProduct()))
                showDueDateInput(quickScanResponse.getQuickScanRequest(), quickScanResponse.getProduct());
            else
                showSerialInput(quickScanResponse.getQuickScanRequest(), quickScanResponse.getProduct());
        } else if (quickScanResponse.isRequireSerialDueDate()) {
            showDueDateInput(quickScanResponse.getQuickScanRequest(), quickScanResponse.getProduct());
        } else if (quickScanResponse.isRequireSerialDueDateExpiredConfirmation()) {
            showDueDateExpiredConfirmation(quickScanResponse.getQuickScanRequest());
        } else if (quickScanResponse.isRequireSerialLot()) {
            showSerialLotInput(quickScanResponse.getQuickScanRequest(), quickScanResponse.getProduct());
        }
    }

    private void showSerialInput(final RequestQuickScan quickScanRequest, ResponseProduct product) {
        // A non-empty value replaces both the serial and the full barcode in the request before it
        // is resent; an empty value sends nothing. The old barcode is removed from the history
        // first, because the resend adds the new one.
        InputDetailDialog.DialogListener listener = value -> {
            if (value != null && !value.isEmpty()) {
                scanList.remove(quickScanRequest.getBarcodeFull());
                quickScanRequest.setSerial(value);
                quickScanRequest.setBarcodeFull(value);
                requestQuickScan(quickScanRequest);
            }
        };

        InputDetailDialog inputDetailDialog = new InputDetailDialog(this, product, listener);

        // The dismiss listener reads the request's barcode when the dialog closes, so it removes
        // whatever value the request holds by then.
        inputDetailDialog.setOnDismissListener(dialogInterface -> scanList.remove(quickScanRequest.getBarcodeFull()));

        inputDetailDialog.show();
    }

    private void showDueDateInput(final RequestQuickScan quickScanRequest, final ResponseProduct product) {
        // The picked date becomes the due date. For products whose lot equals the due date, it
        // also becomes the serial in GS1 text form. The request is then resent, and cancelling
        // only removes the barcode from the history.
        CustomDatePicker customDueDatePicker = new CustomDatePicker(new DatePicker(this), mActivity, datePickerDialog -> {
            Date selectedDate = CustomDatePicker.getDateFromDatePicker(datePickerDialog);
            quickScanRequest.setSerialDueDate(selectedDate);
            if (CommonFunctions.isLotEqualToDueDate(product)) {
                quickScanRequest.setSerial(CommonFunctions.getGs1StringFormat(selectedDate));
            }
            scanList.remove(quickScanRequest.getBarcodeFull());

            requestQuickScan(quickScanRequest);
        }, () -> {
            scanList.remove(quickScanRequest.getBarcodeFull());
        }, null);

        customDueDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
        customDueDatePicker.setShowGs1Format(true);
        customDueDatePicker.show();
    }

    private void showDueDateExpiredConfirmation(final RequestQuickScan quickScanRequest) {
        // Yes resends the request with the expiry check ignored; no only drops the barcode from
        // the history.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.serial_due_date_expired_warning))
                .setPositiveButton(R.string.yes, (dialogInterface, which) -> {
                    quickScanRequest.setIgnoreDueDateExpired(true);
                    scanList.remove(quickScanRequest.getBarcodeFull());
                    requestQuickScan(quickScanRequest);
                }).setNegativeButton(R.string.no, (dialogInterface, which) -> {
                    scanList.remove(quickScanRequest.getBarcodeFull());
                })
                .show();
    }

    private void showSerialLotInput(final RequestQuickScan quickScanRequest, ResponseProduct product) {
        // Same as the serial input, except the typed value fills the lot.
        InputDetailDialog.DialogListener listener = value -> {
            if (value != null && !value.isEmpty()) {
                scanList.remove(quickScanRequest.getBarcodeFull());
                quickScanRequest.setSerialLot(value);
                quickScanRequest.setBarcodeFull(value);
                requestQuickScan(quickScanRequest);
            }
        };

        InputDetailDialog inputDetailDialog = new InputDetailDialog(this, product, listener);
        inputDetailDialog.setOnDismissListener(dialogInterface -> scanList.remove(quickScanRequest.getBarcodeFull()));
        inputDetailDialog.show();
    }

    /**
     * Sets the SSCC to inactive for this document in a synchronous call on a worker thread. A true
     * reply shows a confirmation and reloads all positions. False or an empty reply does nothing,
     * and exceptions show the error.
     */
    private void requestSetSsccStatusBrokenDown(int idCode) {
        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            ResponseBoolean responseBoolean = executor.submit(() -> {
                        RestInterface methods = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
                        Call<ResponseBoolean> call = methods.updateSsccStatus(idCode, IFC.SsccStatus.SSCC_INACTIVE, false, true, mPickingDocument.id, mPickingDocument.document_type_id);

                        Response<ResponseBoolean> response = call.execute();
                        if (CommonFunctions.requestIsErrorJson(mActivity, response))
                            return new ResponseBoolean();

                        return response.body();
                    }
            ).get();

            if (responseBoolean == null || !responseBoolean.boolVal) {
                return;
            }

            Snackbar.make(clContainer, R.string.sscc_breakdown_sscc_succesfull, Snackbar.LENGTH_SHORT).show();

            requestGetresponsePickingDocumentList(mPickingDocument, null);

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } finally {
            executor.shutdown();
        }
    }

    // SSCC
    public void showAlertDialogSsccPicker(List<RequestSsccData> ssccList) {
        // Only active SSCC entries returned by the helper are offered; when there are none, a
        // warning replaces the picker.
        final List<RequestSsccData> uniqueList = CommonFunctions.getActiveSsccList(ssccList);

        if (uniqueList.size() == 0) {
            // show alert
            AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_sscc_no_sscc_on_document), null, R.drawable.ic_warning_white_48dp, Integer.valueOf(ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray)), mActivity, null);

            if (!mActivity.isFinishing()) {
                alert.show();
            }
            return;
        }

        final SsccListAdapter adapter = new SsccListAdapter(mActivity, uniqueList);

        AlertDialogMessageInterface listener = new AlertDialogMessageInterface() {
            @Override
            public void onAlertDialogMessageClick(String code) {
                // Text typed or scanned in the dialog is parsed as GS1, and its SSCC is matched
                // against each entry's Code. A match breaks that SSCC down; anything else,
                // including a barcode that is not GS1, shows a not-found warning.
                if (code != null && !code.isEmpty()) {
                    GS1Parser gs1Parser = new GS1Parser();
                    GS1 gs1 = gs1Parser.parse(code, mActivity);

                    if (gs1.isGS1() && gs1.getSscc() != null) {
                        for (RequestSsccData ssccData : uniqueList) {
                            if (ssccData.Code.equals(gs1.getSscc())) {
                                requestSetSsccStatusBrokenDown(ssccData.Id);
                                return;
                            }
                        }
                    }

                    AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_sscc_not_found), null, R.drawable.ic_warning_white_48dp, Integer.valueOf(ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray)), mActivity, null);

                    if (!mActivity.isFinishing()) {
                        alert.show();
                    }
                    System.out.println();
                }
            }
        };

        final AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_title), null, R.drawable.ic_info_outline_white_48dp, mActivity, listener, null, 0, EnumMessageBoxButtons.MessageBoxButtons.Cancel, adapter);

        // Tapping a row breaks down that SSCC and closes the picker.
        adapter.setClickListener((view, position) -> {
            requestSetSsccStatusBrokenDown(uniqueList.get(position).Id);
            alert.dismiss();
        });

        if (!mActivity.isFinishing()) {
            alert.show();
        }
    }


    /**
     * Duplicates are dropped through the set, so each full barcode appears once, in no particular
     * order.
     */
    public void fillScanList() {
        Set<String> list = new HashSet<>();
        for (ResponsePickingPosition position : mPickingPositionList.pickingPositionList) {
            if (position.scanList != null) {
                for (ResponsePositionDetailScan scan : position.scanList) {
                    list.add(scan.scanned_barcode_full);
                }
            }
        }

        scanList = new ArrayList<>(list);
    }

    /**
     * AsyncTask responsibility is to pass the barcode intent.
     */
    private class CallBarcodeScanFired extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... prams) {
            // Runs 50 rounds. In each round, every given string is broadcast with the fixed action
            // in the "data" extra, followed by a 250 ms sleep. One string gives 50 broadcasts over
            // about 12.5 seconds.
            for (int i = 0; i < 50; i++) {
                for (String param : prams) {

                    Intent intent = new Intent("si.garleno.action.RECVR");
                    intent.putExtra("data", param);
                    sendBroadcast(intent);
                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {

        }

        protected void onPostExecute(Long result) {

        }
    }
}
