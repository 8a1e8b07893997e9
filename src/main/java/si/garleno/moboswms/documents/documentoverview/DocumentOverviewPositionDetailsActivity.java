/*
 * Displays one position of a stock document: source and destination location, product, and its
 * lot, serial or amount details, with stepping to neighbouring positions. onCreate restores head,
 * position, locations and product from saved state or intent extras, inflates the three detail
 * layouts and requests the position's details. That response starts location lookups; each found
 * location passes through setLocationsOnResponse, which loads the product once the needed
 * locations are known, and the found product is fed back through onBarcodeDataPass to pick the
 * detail layout. currAction holds the current step across these asynchronous callbacks, and panel
 * colours mark focus, acceptance or rejection.
 */
package si.garleno.moboswms.documents.documentoverview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.HelpActivity;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapterheaders.PickingPositionDetailsLOTHeaderDecoration;
import si.garleno.moboswms.adapters.DocumentPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.DocumentPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;

public class DocumentOverviewPositionDetailsActivity extends AppCompatActivity {

    /**
     * Document head: its type decides whether both locations are needed before the product, its
     * location ids scope the location lookups and its id scopes position navigation.
     */
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;
    /**
     * Detail row of the position; replaced by the first detail row when an article product is
     * accepted in onBarcodeDataPass.
     */
    public DocumentPositionDetail currentPositionDetail;
    /**
     * Step of the scan flow that decides how the next code is handled; clearScannAction overwrites
     * this initial value during onCreate, so source location input is the real starting step.
     */
    public int currAction = IFC.PositionAction.LOCATION_INPUT;
    public int prevAction = 0; //action restored after a product lookup in action 4
    Activity activity;
    /**
     * Holders for the three inflated detail layouts; createEvents fills all three before any
     * server response arrives, and the detail response handler uses them without null checks.
     */
    LotStub lotStub;
    SerialStub serialStub;
    ItemStub itemStub;

    @BindView(R.id.activity_document_overview_position_details_toolbar_title)
    TextView toolbarTitle;

    /*Source Location*/
    @BindView(R.id.content_document_overview_position_details_common_ll_source_location)
    LinearLayout llSourceLocation;
    @BindView(R.id.content_document_overview_position_details_common_tv_location_source_title)
    TextView tvSourceLocationTitle;
    @BindView(R.id.content_document_overview_position_details_common_tv_source_location_code)
    TextView tvSourceLocationCode;

    /*Item*/
    @BindView(R.id.content_document_overview_position_details_common_rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.content_document_overview_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.content_document_overview_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_document_overview_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_document_overview_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_document_overview_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_document_overview_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;

    /*Destination Location*/
    @BindView(R.id.content_document_overview_position_details_common_ll_destination_location)
    LinearLayout llDestinationLocation;
    @BindView(R.id.content_document_overview_position_details_common_tv_location_destination_title)
    TextView tvDestinationLocationTitle;
    @BindView(R.id.content_document_overview_position_details_common_tv_destination_location_code)
    TextView tvDestinationLocationCode;


    @BindView(R.id.stub_document_overview_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_document_overview_position_details_by_serial)
    ViewStub vsSerial;
    @BindView(R.id.stub_document_overview_position_details_by_item)
    ViewStub vsItem;

    @BindView(R.id.content_document_overview_position_details_common_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_document_overview_position_details_common_ib_right)
    ImageButton ibNavigateForward;

    @BindView(R.id.content_document_overview_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;

    /**
     * One-thread scheduler used only to delay position navigation; shut down in onDestroy.
     */
    private ScheduledExecutorService scheduleTaskExecutor;
    /**
     * Pending delayed navigation, cancelled and replaced on every navigation click.
     */
    ScheduledFuture<?> scheduledFuture;
    public int navigatePositionLocation; //<0 back ; >0 forward

    /**
     * Menu resource inflated into the toolbar by onCreateOptionsMenu.
     */
    int defaultMenu = R.menu.menu_position_details_document_overview;

    @Override
    protected void attachBaseContext(Context base) {
        // Reads the chosen language and falls back to the device language when none is stored; the
        // stored value "default" also maps to the device language. The base context is wrapped
        // with that locale before the activity loads any resources.
        String language = PreferenceManager.getDefaultSharedPreferences(base)
                .getString("pref_header_language", Locale.getDefault().getLanguage());
        if (language != null && !language.isEmpty() && language.equals("default"))
            language = Locale.getDefault().getLanguage();

        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_overview_position_details);
        ButterKnife.bind(this);

        // Without saved state the launching intent's extras are read instead; both bundles use the
        // same keys as onSaveInstanceState, so a restart and a fresh launch restore the same way.
        if (savedInstanceState == null) savedInstanceState = getIntent().getExtras();

        activity = this;

        // The toolbar must be set as action bar before getSupportActionBar can return it for the
        // up arrow below.
        setSupportActionBar(findViewById(R.id.activity_document_overview_position_details_toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead = savedInstanceState.getParcelable("DOCUMENT_HEAD");
            currentSourceLocation = savedInstanceState.getParcelable("WAREHOUSE_MOVE_SOURCE_LOCATION");
            currentDestinationLocation = savedInstanceState.getParcelable("WAREHOUSE_MOVE_DESTINATION_LOCATION");
            currentProduct = savedInstanceState.getParcelable("PRODUCT");
        }

        // Keeps a detail object present from the start, since later steps read and replace it.
        if (currentPositionDetail == null)
            currentPositionDetail = new DocumentPositionDetail();

        // Must run after currentPosition is restored: the stub holders built here read its detail
        // list and would fail on a null position.
        createEvents();

        // getId is unboxed here, so the position must carry an id; everything else shown on screen
        // follows from this detail response.
        requestGetPositionDetails(currentPosition.getId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The position is stored only when it has an id, while the other four values are stored
        // even when null.
        if (currentPosition != null && currentPosition.getId() != null)
            outState.putParcelable("DOCUMENT_POSITION", currentPosition);

        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        outState.putParcelable("WAREHOUSE_MOVE_SOURCE_LOCATION", currentSourceLocation);
        outState.putParcelable("WAREHOUSE_MOVE_DESTINATION_LOCATION", currentDestinationLocation);
        outState.putParcelable("PRODUCT", currentProduct);

        super.onSaveInstanceState(outState);
    }

    /**
     * Inflates each detail layout once and wraps it in its holder, hides all three, resets the
     * scan state and creates the navigation scheduler.
     */
    private void createEvents() {
        View viewItem = vsItem.inflate();
        itemStub = new ItemStub(viewItem);

        View viewLot = vsLot.inflate();
        lotStub = new LotStub(viewLot);

        View viewSerial = vsSerial.inflate();
        serialStub = new SerialStub(viewSerial);

        // After inflation, setting visibility on a ViewStub is applied to the layout that replaced
        // it, so these references keep controlling the detail layouts.
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.GONE);

        // Empties the displayed codes, so the first location and product results pass the
        // empty-field checks in setLocationsOnResponse and onBarcodeDataPass.
        clearScannAction();

        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    /*Menu Generation*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(defaultMenu, menu);

        // The scan helper check mark mirrors the stored setting each time the menu is built.
        MenuItem item = menu.findItem(R.id.action_scan_helper);
        if (item != null)
            item.setChecked(CommonFunctions.isScanHelperOn(activity));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the stock overview item is handled here; every item, that one included, is then
        // passed on to the superclass.
        if (item.getItemId() == R.id.action_stock_overview) {
            showStockOverviewActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back key and closes this screen.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops a navigation still waiting out its one-second delay, so it cannot run
        // after the activity is gone.
        if (scheduleTaskExecutor != null)
            scheduleTaskExecutor.shutdownNow();
        super.onDestroy();
    }
    /*End Toolbar Menu*/

    //region ViewStub
    //region ViewStub_Methods
    private void changeViewStub(Integer productType) {
        // Shows the detail layout for the product type: 1 the item layout, 2 the lot layout, 3 and
        // 4 the serial layout; null or any other value leaves the layouts as they are.
        if (productType == null) return;

        switch (productType) {
            case 1: //Artikel
                // A ViewStub can be inflated only once, so inflation happens only when no holder
                // exists yet; the fresh layout is hidden first so the check below then shows it.
                if (itemStub == null) {
                    View viewItem = vsItem.inflate();
                    itemStub = new ItemStub(viewItem);
                    vsItem.setVisibility(View.GONE);
                }

                if (vsItem.getVisibility() == View.GONE) {
                    showItemStub();
                }
                break;

            case 2: //LOT
                if (lotStub == null) {
                    View viewLot = vsLot.inflate();
                    lotStub = new LotStub(viewLot);
                    vsLot.setVisibility(View.GONE);
                }

                if (vsLot.getVisibility() == View.GONE) {
                    showLotStub();
                }
                break;
            case 3: //Serial
            case 4:

                if (serialStub == null) {
                    View viewSerial = vsSerial.inflate();
                    serialStub = new SerialStub(viewSerial);
                    vsSerial.setVisibility(View.GONE);
                }

                if (vsSerial.getVisibility() == View.GONE) {
                    showSerialStub();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each show method hides the other two layouts, so only one detail layout is visible at a
     * time.
     */
    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    private void showLotStub() {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }
    //endregion ViewStub_Methods

    //region LotStub
    public class LotStub {
        @BindView(R.id.content_document_overview_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        @BindView(R.id.content_document_overview_position_details_by_lot_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;

        public DocumentPositionsLotsRecyclerAdapter listAdapter;

        /**
         * Binds the lot views and wires the lot list to the current position's detail list;
         * currentPosition must be set before a LotStub is built.
         */
        public LotStub(View v) {
            ButterKnife.bind(this, v);
            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(v.getContext()));

            // Guarantees the adapter receives a list even before any details have arrived.
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<DocumentPositionDetail>());
            }

            listAdapter = new DocumentPositionsLotsRecyclerAdapter(v.getContext(), currentPosition.getDocumentPositionDetailsList());
            // Selection checkboxes are hidden, as rows here are only displayed.
            listAdapter.setCheckBoxVisibility(false);
            // After rows move, the header decoration is invalidated in a later pass of the main
            // loop, which defers it until the move callback has returned so headers are drawn for
            // the new order.
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    (new Handler()).post(() -> rvPosLots.invalidateItemDecorations());
                }
            });

            PickingPositionDetailsLOTHeaderDecoration decoration = new PickingPositionDetailsLOTHeaderDecoration(activity);
            rvPosLots.addItemDecoration(decoration);
            rvPosLots.setAdapter(listAdapter);
            // Whenever the adapter reports a lot count, the counter text becomes the count label,
            // a space and the number, e.g. the label followed by 3.
            DocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener lotCountChangedListener = integer -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), integer));

            // Only the lot count listener is set; the other two listeners are null.
            listAdapter.setListeners(null, null, lotCountChangedListener);
        }
    }

    //endregion LotStub

    //region SerialStub
    public class SerialStub {
        @BindView(R.id.content_document_overview_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;

        @BindView(R.id.content_document_overview_position_details_by_serial_tv_amount)
        TextView tvAmount;

        public DocumentPositionsSerialsRecyclerAdapter listAdapter;

        /**
         * Binds the serial views and shows the current position's detail list through the serial
         * adapter with checkboxes hidden; like LotStub it needs currentPosition set and creates an
         * empty list when none exists.
         */
        public SerialStub(View v) {
            ButterKnife.bind(this, v);

            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(v.getContext()));

            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<DocumentPositionDetail>());
            }

            listAdapter = new DocumentPositionsSerialsRecyclerAdapter(v.getContext(), currentPosition.getDocumentPositionDetailsList());
            listAdapter.setCheckBoxVisibility(false);
            rvPosSerials.setAdapter(listAdapter);
        }
    }
    //endregion SerialStub

    //region ItemStub
    public class ItemStub {

        @BindView(R.id.content_document_overview_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_document_overview_position_details_by_item_tv_amount_counter)
        TextView tvCounter;

        public ItemStub(View v) {
            ButterKnife.bind(this, v);
        }

        /**
         * Empties only the counter text; the amount text is left unchanged.
         */
        public void clearAmountCounter() {
            tvCounter.setText("");
        }
    }
    //endregion ItemStub
    //endregion ViewStub

    /*Barcode reader Scan Manager*/
    public void setLocationsOnResponse(String in, IFC.DocumentOverviewLocationType whichLocation) {

        // A location is accepted when its panel is still empty or shows exactly the same code,
        // compared case-sensitively, e.g. a panel showing A-01 accepts A-01 and rejects a-01; a
        // different code only turns the panel red, while the value already stored by
        // onLocationFound is kept.
        if (whichLocation == IFC.DocumentOverviewLocationType.SOURCE_LOCATION) {
            if (!tvSourceLocationCode.getText().toString().isEmpty() && in.compareTo(tvSourceLocationCode.getText().toString()) != 0) {
                setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
            } else {
                updateScreenWithCurrentSourceLocation(currentSourceLocation);
            }
        } else if (whichLocation == IFC.DocumentOverviewLocationType.DESTINATION_LOCATION) {
            if (!tvDestinationLocationCode.getText().toString().isEmpty() && in.compareTo(tvDestinationLocationCode.getText().toString()) != 0) {
                setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
            } else {
                updateScreenWithCurrentDestionationLocation(currentDestinationLocation);
            }
        }

        // Stock transfer and warehouse move documents, picking variants included, need both a
        // source and a destination before the product step; other document types go straight to
        // it.
        boolean movingFromListOver;
        if (currentHead.id_document_type == IFC.DOCUMENT_TYPE.STOCK_TRANSFER || currentHead.id_document_type == IFC.DOCUMENT_TYPE.STOCK_TRANSFER_PICKING || currentHead.id_document_type == IFC.DOCUMENT_TYPE.WAREHOUSE_MOVE || currentHead.id_document_type == IFC.DOCUMENT_TYPE.WAREHOUSE_MOVE_PICKING) {
            movingFromListOver = true;
        } else {
            movingFromListOver = false;
        }

        boolean readyForProduct = false;
        // The two location lookups started by the detail response can finish in either order: the
        // first to return finds the other slot empty and only focuses that panel, the second finds
        // both set and moves on to the product.
        if (movingFromListOver) {
            if (currentSourceLocation != null && currentDestinationLocation != null) {
                readyForProduct = true;
            }
        } else {
            readyForProduct = true;
        }

        // The product is requested only while none is loaded, by the position's product id or
        // code; its response reaches onProductFound and from there onBarcodeDataPass, which relies
        // on currAction being PRODUCT_INPUT as set here.
        if (readyForProduct) {
            currAction = IFC.PositionAction.PRODUCT_INPUT;
            if (currentProduct == null) {
                if (currentPosition.getProductId() != null || currentPosition.getProductCode() != null) {
                    requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode());
                } else {
                    if (currentProduct != null && currentProduct.code != null && !currentProduct.code.isEmpty()) {
                        requestGetProduct(currentProduct.id, currentProduct.code);
                    }
                }
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
            }
        } else {
            // With exactly one location known, the missing panel is focused and that location
            // becomes the expected input; with neither known the step is left unchanged.
            if (currentDestinationLocation == null && currentSourceLocation != null) {
                setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                currAction = IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT;
            } else if (currentDestinationLocation != null && currentSourceLocation == null) {
                setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                currAction = IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT;
            }
        }
    }

    /**
     * Handles one scanned or fed code according to currAction; any exception ends in a warning
     * dialog through showErrorMessage.
     */
    public void onBarcodeDataPass(String in) {
        try {
            if (currAction == IFC.PositionAction.WAREHOUSE_MOVE_DESTINATION_LOCATION_INPUT) {
                // With an empty destination field, the code is looked up as a location while no
                // destination is known, and accepted otherwise. A filled one needs an exact,
                // case-sensitive match.
                if (!tvDestinationLocationCode.getText().toString().isEmpty() && in.compareTo(tvDestinationLocationCode.getText().toString()) != 0) {
                    setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
                } else if (tvDestinationLocationCode.getText().toString().isEmpty() && currentDestinationLocation == null) {
                    requestGetLocation(in, IFC.DocumentOverviewLocationType.DESTINATION_LOCATION);
                } else {
                    // Reached when the code matches the shown destination, or a destination is
                    // already stored: accept it and move on to the product step.
                    currAction = IFC.PositionAction.PRODUCT_INPUT;
                    updateScreenWithCurrentDestionationLocation(currentDestinationLocation);

                    if (currentProduct == null) {
                        setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                    }
                }
            } else if (currAction == IFC.PositionAction.PRODUCT_INPUT) {
                // A product must already be loaded, and the code is accepted when the item field
                // is empty or shows exactly that code. When fed from onProductFound after
                // clearScannAction emptied the field, this accepts the first product.
                if (currentProduct != null && (tvItemCode.getText().toString().isEmpty() || in.compareTo(tvItemCode.getText().toString()) == 0)) {
                    updateScreenWithCurrentProduct(currentProduct);

                    // Serial and lot products then wait for a lot or serial, articles go to amount
                    // input; other product types only get the product shown.
                    if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.K/*SN LOT*/) {
                        currAction = IFC.PositionAction.LOT_OR_SERIAL_INPUT;
                    } else if (currentProduct.id_product_type == IFC.ProductType.N) /*Article*/ {
                        currAction = IFC.PositionAction.AMOUNT_INPUT;

                        if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                            // An article uses the first detail row as its current detail; with no
                            // rows the previous detail object stays.
                            currentPositionDetail = currentPosition.getDocumentPositionDetailsList().get(0);
                        }

                        showItemStub();
                    }
                } else {
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
                }
            }
        } catch (Exception ex) {
            showErrorMessage(ex);
        }
    }

    /**
     * Writes the location barcode and a title that tells ground locations apart, then marks the
     * panel green; a null location still turns the panel green with the old text.
     */
    public void updateScreenWithCurrentSourceLocation(ResponseLocation in) {
        if (in != null) {
            tvSourceLocationCode.setText(in.barcode);
            if (in.id_location_type == IFC.LocationType.GROUND) {
                tvSourceLocationTitle.setText(R.string.position_details_source_ground_location);
            } else {
                tvSourceLocationTitle.setText(R.string.position_details_source_location);
            }
        }
        setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
    }

    /**
     * Destination twin of the source method: barcode, ground-aware title and a green panel, also
     * when the location is null.
     */
    public void updateScreenWithCurrentDestionationLocation(ResponseLocation in) {
        if (in != null) {
            tvDestinationLocationCode.setText(in.barcode);
            if (in.id_location_type == IFC.LocationType.GROUND) {
                tvDestinationLocationTitle.setText(R.string.position_details_destination_ground_location);
            } else {
                tvDestinationLocationTitle.setText(R.string.position_details_destination_location);
            }
        }
        setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
    }

    /**
     * Shows code, name and unit, then lets each custom-field setting whose value is 1 replace the
     * title, code or name; the replacements run after the defaults, so they win.
     */
    public void updateScreenWithCurrentProduct(ResponseProduct in) {
        if (in != null) {
            tvItemCode.setText(in.code);
            tvItemName.setText(in.name);

            tvMeasureUnit.setText(in.unit_of_measure);

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, activity).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(in, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, activity));
            }

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, activity).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(in, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, activity));
            }

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, activity).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(in, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, activity));
            }
        }
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
    }

    /**
     * Colours the panel for the style, then picks black or white text from the background
     * brightness weighted 0.299, 0.587 and 0.114 for red, green and blue, the Rec. 601 luma
     * weights. For example pure yellow 255,255,0 gives 76.2 + 149.7 = 225.9, above 186, so the
     * texts turn black.
     */
    private void setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case InputRejected:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                break;
            case InputAccepted:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                break;
            case Focused:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
            default:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                break;
        }

        // The cast relies on setBackgroundColor having left a ColorDrawable as the background.
        double luminescence = ((0.299 * Color.red(((ColorDrawable) llSourceLocation.getBackground()).getColor())) + (0.587 * Color.green(((ColorDrawable) llSourceLocation.getBackground()).getColor())) + (0.114 * Color.blue(((ColorDrawable) llSourceLocation.getBackground()).getColor())));
        if (luminescence > 186) {
            tvSourceLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvSourceLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvSourceLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvSourceLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * Same colours and the same brightness limit of 186 as the source panel, applied to the
     * destination panel and its texts.
     */
    private void setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case InputRejected:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                break;
            case InputAccepted:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                break;
            case Focused:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
            default:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                break;
        }

        double luminescence = ((0.299 * Color.red(((ColorDrawable) llDestinationLocation.getBackground()).getColor())) + (0.587 * Color.green(((ColorDrawable) llDestinationLocation.getBackground()).getColor())) + (0.114 * Color.blue(((ColorDrawable) llDestinationLocation.getBackground()).getColor())));
        if (luminescence > 186) {
            tvDestinationLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvDestinationLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvDestinationLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvDestinationLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * Product panel variant: the score is one minus brightness over 255, and text turns black
     * below 0.5, that is for brightness above 127.5. Example: pure red 255,0,0 has brightness
     * 76.2, score 0.70, so the code, name, title and unit texts turn white.
     */
    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case InputRejected:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                break;
            case InputAccepted:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                break;
            case Focused:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
            default:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                break;
        }
        double luminescence = (1 - (((0.299 * Color.red(((ColorDrawable) rlItem.getBackground()).getColor())) + (0.587 * Color.green(((ColorDrawable) rlItem.getBackground()).getColor())) + (0.114 * Color.blue(((ColorDrawable) rlItem.getBackground()).getColor()))) / 255));
        if (luminescence < 0.5) {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * Resets the scan flow to the source location step with that panel focused and the product
     * panel neutral, and empties the code, name and unit texts; the empty fields let the next
     * location or product result be accepted without comparison.
     */
    private void clearScannAction() {
        currAction = IFC.PositionAction.WAREHOUSE_MOVE_SOURCE_LOCATION_INPUT;
        setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.Default);

        String s = "";
        tvItemCode.setText(s);
        tvItemName.setText(s);
        tvSourceLocationCode.setText(s);
        tvDestinationLocationCode.setText(s);
        tvMeasureUnit.setText(s);
    }

    /**
     * Opens stock overview for the current source location and product; the warehouse id is added
     * only when a source location is known, while the location and product extras are put even
     * when null.
     */
    private void showStockOverviewActivity() {
        Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        intent.putExtra("LOCATION", currentSourceLocation);
        if (currentSourceLocation != null)
            intent.putExtra("WAREHOUSE_ID", currentSourceLocation.id_location_root);

        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);
    }

    /**
     * Opens the help screen with the key that selects the warehouse move position details entries.
     */
    private void showHelpActivity() {
        //Shows Help activity entries
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        intent.putExtra("HELP_FOR_ACTIVITY", "WAREHOUSE_MOVE_POSITION_DETAILS");
        startActivity(intent);
    }

    /**
     * Shows information for the loaded product; with none loaded a warning dialog appears instead.
     */
    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    /*WebServices*/
    public void requestGetLocation(String barcode, IFC.DocumentOverviewLocationType whichLocation) {

        // Looks up a barcode inside the head's source location for a source lookup and inside its
        // destination location otherwise; a found location goes to onLocationFound.
        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseLocation> call = service.getLocation(
                (whichLocation.equals(IFC.DocumentOverviewLocationType.SOURCE_LOCATION)) ? currentHead.location_from_id : currentHead.location_to_id,
                barcode,
                null,
                IFC.getWiFi_RSSI(),
                null);

        call.enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call,
                                   Response<ResponseLocation> response) {

                // An error response ends at requestIsErrorJson, which also receives the barcode;
                // an empty body is ignored and a network failure is shown to the user.
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode))
                    return;

                if (response.body() == null) {
                    return;
                }

                onLocationFound(response.body(), whichLocation);
            }

            @Override
            public void onFailure(Call<ResponseLocation> call,
                                  Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Searches products by id and code; one hit goes straight to onProductFound, several open a
     * picker whose choice goes there, and no hit does nothing.
     */
    private void requestGetProduct(Integer id, final String code) {
        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseProductList> call = service.getProducts(id, null, code, null, null);

        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                // On an error or empty body, and likewise on failure below, a pending GTIN check
                // returns to prevAction so the flow does not stay in the check step.
                if (CommonFunctions.requestIsErrorJson(activity, response, code) || response.body() == null) {
                    if (currAction == IFC.PositionAction.PRODUCT_GTIN_CHECK)
                        currAction = prevAction;
                    return;
                }

                if (response.body().productList.size() == 1) {
                    onProductFound(response.body().productList.get(0));
                } else if (response.body().productList.size() > 1) {
                    AlertDialogProductListRowClicked dialogListener = product -> {
                        onProductFound(product);
                    };
                    CommonFunctions.getProductListDialog(activity, response.body(), dialogListener).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
                if (currAction == IFC.PositionAction.PRODUCT_GTIN_CHECK)
                    currAction = prevAction;
            }
        });
    }

    /**
     * Returns quietly without an activity and shows a warning when there is no product or no code;
     * otherwise it requests the product's info and opens the information screen with it.
     */
    public void requestShowProductInfo(ResponseProduct in) {

        if (activity == null) {
            return;
        }

        if (in == null || in.code == null) {
            AlertDialog alertInfoNoProductToShow = CommonFunctions.getAlertWithMessage(
                    activity.getString(R.string.info_screen_product_no_product_to_show)
                    , null
                    , R.drawable.ic_warning_white_48dp
                    , activity
                    , null);

            // The dialog is shown only while the activity is not finishing.
            if (!activity.isFinishing())
                alertInfoNoProductToShow.show();
            return;
        }

        InfoElementList listInfoData = new InfoElementList();

        // The document, user and version rows are added only when both a menu and a worker are in
        // the session; otherwise the screen gets only the server's product data.
        if (Session.getMenu(activity) != null && Session.getWorker(getApplicationContext()) != null) {
            listInfoData.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(activity).getTitle()).setInfoNote(String.valueOf(Session.getMenu(activity).getId_document_type())));
            listInfoData.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
            listInfoData.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_version)).setInfoValue(Session.getVersion(getApplicationContext())));
        }


        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity);
        service.getProductInfo(in.id).enqueue(new Callback<ResponseProductInfo>() {
            @Override
            public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;
                if (response.body() == null)
                    return;

                CommonFunctions.showProductInformationScreen(activity, listInfoData, in, response.body(), currentHead);
            }

            @Override
            public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Loads the detail rows of the given position id; an error, empty body or empty list ends here
     * and leaves the cleared screen, while rows go on to onShowDocumentPositionDetailListResponse.
     */
    public void requestGetPositionDetails(int position) {

        RestInterface service = WebService.createService(RestInterface.class, "AndroidWarehouseMoveApi.svc/", this);
        Call<ResponseDocumentPositionDetailList> call = service.getDocumentPositionDetailList(position, null);

        call.enqueue(new Callback<ResponseDocumentPositionDetailList>() {

            @Override
            public void onResponse(Call<ResponseDocumentPositionDetailList> call, Response<ResponseDocumentPositionDetailList> response) {

                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() == null || response.body().documentPositionDetailList == null || response.body().documentPositionDetailList.isEmpty())
                    return;

                onShowDocumentPositionDetailListResponse(response.body());
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetailList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });

    }

    /**
     * Asks the server for the position that lies howFarToNavigate steps from currentPosition in
     * this head, e.g. 2 for two forward or -1 for one back.
     */
    public void requestPositionNavigation(int currentPosition, int howFarToNavigate) {

        RestInterface service = WebService.createService(RestInterface.class, "AndroidWarehouseMoveApi.svc/", this);
        Call<ResponseDocumentPosition> call = service.getNavigatedDocumentPosition(currentHead.id, currentPosition, howFarToNavigate);

        call.enqueue(new Callback<ResponseDocumentPosition>() {
            @Override
            public void onResponse(Call<ResponseDocumentPosition> call, Response<ResponseDocumentPosition> response) {
                // Each outcome resets the navigation counter: the error, empty-body and failure
                // paths directly, a body through onNavigatePositionResponse.
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    clearNavigatePosition();
                    return;
                }

                if (response.body() != null) {
                    onNavigatePositionResponse(response.body());
                } else {
                    clearNavigatePosition();
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPosition> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
                clearNavigatePosition();
            }
        });
    }
    /*End Webservices*/

    /*OnReady Events Manager*/

    private void onProductFound(ResponseProduct in) {
        // Three cases by currAction. A GTIN check returns to prevAction and warns when the found
        // code differs from the loaded product, otherwise adopts it; during lot or serial input a
        // matching product is refreshed and its fields flash yellow; in any other step the product
        // is adopted, fed through onBarcodeDataPass as if scanned, and its type picks the detail
        // layout.
        if (currAction == IFC.PositionAction.PRODUCT_GTIN_CHECK) {
            currAction = prevAction;

            if (!currentProduct.code.equals(in.code)) {
                String failure = getString(R.string.action_adding_amount_with_scan_add_serial_error);

                // prevAction 3 selects the amount error text, any other step the serial error
                // text.
                if (prevAction == 3) {
                    failure = getString(R.string.action_adding_amount_with_scan_add_amount_error);
                }

                AlertDialog alertInfoNoProductToShow = CommonFunctions.getAlertWithMessage(
                        failure
                        , null
                        , R.drawable.ic_warning_white_48dp
                        , this
                        , null);

                if (!isFinishing())
                    alertInfoNoProductToShow.show();
            } else if (currentProduct.id_product_type == IFC.ProductType.N && currentProduct.code.equals(in.code)) {
                currentProduct = in;
                updateAmountInPackView(in);
            } else {
                currentProduct = in;
                updateAmountInPackView(in);
            }
        } else if (currAction == IFC.PositionAction.LOT_OR_SERIAL_INPUT) {
            // A product with another code is ignored in this step.
            if (currentProduct.code.equals(in.code)) {
                currentProduct = in;
                updateAmountInPackView(in);

                // The four field animations are posted together and start after 250 ms.
                Handler handler = new Handler();
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvItemTitle, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvItemCode, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvItemName, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvMeasureUnit, R.color.default_yellow), 250);
            }
        } else {
            currentProduct = in;
            updateAmountInPackView(in);

            if (in != null) {
                // Feeding the product's own code runs the PRODUCT_INPUT branch, which shows the
                // product and sets the next step.
                onBarcodeDataPass(currentProduct.code);
            }

            // The layout switch runs after onBarcodeDataPass, so it uses the product type of the
            // product just adopted.
            changeViewStub(currentProduct.id_product_type);
        }
    }

    /**
     * Shows the pack amount only when it is above one, trimmed of trailing zeros, e.g. 12.000
     * shows as 12; one or less hides it but keeps its space, and a null amount leaves the view as
     * it was.
     */
    private void updateAmountInPackView(ResponseProduct in) {
        if (in.amount_in_pack_for_barcode != null) {
            if (in.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                rlAmountInPack.setVisibility(View.VISIBLE);
                tvAmountInPack.setText(in.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
            } else {
                rlAmountInPack.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stores the location in the slot it was requested for, then runs the acceptance check with
     * the barcode the server returned.
     */
    private void onLocationFound(ResponseLocation in, IFC.DocumentOverviewLocationType whichLocation) {
        if (whichLocation.equals(IFC.DocumentOverviewLocationType.SOURCE_LOCATION)) {
            currentSourceLocation = in;
        } else if (whichLocation.equals(IFC.DocumentOverviewLocationType.DESTINATION_LOCATION)) {
            currentDestinationLocation = in;
        }

        setLocationsOnResponse(in.barcode, whichLocation);
    }

    /**
     * An id other than -1 reopens this screen on the returned position, with the slide animation
     * following the sign of the requested offset. An id of -1 flashes the button of the requested
     * direction red and shows an end- or start-of-list dialog.
     */
    private void onNavigatePositionResponse(ResponseDocumentPosition response) {
        if (response.id != -1) {
            DocumentPosition newPosition = new DocumentPosition();
            newPosition.fillData(response);

            // The current intent is reused with the new position and the same head, so any other
            // extras of the original launch travel along unchanged.
            Intent currentIntent = getIntent();
            // finish runs before startActivity, so this instance closes and the new one takes its
            // place.
            finish();
            currentIntent.putExtra("DOCUMENT_HEAD", currentHead);
            currentIntent.putExtra("DOCUMENT_POSITION", newPosition);
            startActivity(currentIntent);
            if (navigatePositionLocation > 0)
                overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
            else {
                overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
            }
        } else {
            // The dialog receives a listener that closes this screen.
            AlertDialogMessageInterface dialogListener = message -> finish();

            if (navigatePositionLocation > 0) {
                CommonFunctions.animateView(DocumentOverviewPositionDetailsActivity.this, ibNavigateForward, R.color.default_red);
                AlertDialog alertEndOfListReached = CommonFunctions.getAlertWithMessage(
                        getString(R.string.overview_reached_end_snackbar_message)
                        , null
                        , R.drawable.ic_info_outline_white_48dp
                        , activity
                        , dialogListener, 2000);

                if (!activity.isFinishing())
                    alertEndOfListReached.show();
            } else {
                CommonFunctions.animateView(DocumentOverviewPositionDetailsActivity.this, ibNavigateBack, R.color.default_red);
                AlertDialog alertStartOfListReached = CommonFunctions.getAlertWithMessage(
                        getString(R.string.overview_reached_start_snackbar_message)
                        , null
                        , R.drawable.ic_info_outline_white_48dp
                        , activity
                        , dialogListener, 2000);

                if (!activity.isFinishing())
                    alertStartOfListReached.show();
            }
        }
        // Reached on both paths, so the next clicks count from zero.
        clearNavigatePosition();
    }

    private void clearNavigatePosition() {
        tvNavigationCounter.setText("");
        navigatePositionLocation = 0;
    }

    /**
     * Fills the position with the received details, merges them by SSCC code, and uses the first
     * detail's barcodes to look up destination, then source location, hiding the panel of any side
     * without a barcode.
     */
    private void onShowDocumentPositionDetailListResponse(ResponseDocumentPositionDetailList response) {
        if (currentPosition == null)
            currentPosition = new DocumentPosition();

        if (currentPositionDetail == null)
            currentPositionDetail = new DocumentPositionDetail();

        currentPosition.fillDetails(response.documentPositionDetailList);
        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());

        if (response.documentPositionDetailList.size() > 0) {
            // Both lookups run in parallel; setLocationsOnResponse handles whichever order their
            // results come back in.
            if (response.documentPositionDetailList.get(0).location_to_barcode != null) {
                requestGetLocation(response.documentPositionDetailList.get(0).location_to_barcode, IFC.DocumentOverviewLocationType.DESTINATION_LOCATION);
                llDestinationLocation.setVisibility(View.VISIBLE);
            } else {
                llDestinationLocation.setVisibility(View.GONE);
            }

            if (response.documentPositionDetailList.get(0).location_from_barcode != null) {
                requestGetLocation(response.documentPositionDetailList.get(0).location_from_barcode, IFC.DocumentOverviewLocationType.SOURCE_LOCATION);
                llSourceLocation.setVisibility(View.VISIBLE);
            } else {
                llSourceLocation.setVisibility(View.GONE);
            }
        } else {
            llDestinationLocation.setVisibility(View.GONE);
            llSourceLocation.setVisibility(View.GONE);

            currAction = IFC.PositionAction.PRODUCT_INPUT;
            requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode());
        }

        // Refreshes the layout matching the position's product type and shows the summed amount:
        // the lot list for K, the serial list for S or E, the amount text for N; other types get
        // no amount.
        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            // notifyDataSetChanged makes the list redraw after the details were filled and merged.
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();

            lotStub.tvAmount.setText(String.format("%s", CommonFunctions.getFormatedValue(currentPosition.getSumAmount())));
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();

            serialStub.tvAmount.setText(String.format("%s", CommonFunctions.getFormatedValue(currentPosition.getSumAmount())));
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            itemStub.tvAmount.setText(String.format("%s", CommonFunctions.getFormatedValue(currentPosition.getSumAmount())));
        }
    }

    /**
     * Logs the exception, then shows its message in a warning dialog with a fixed English title
     * and an OK button.
     */
    private void showErrorMessage(Exception ex) {
        CommonFunctions.crashlyticsLog(ex, "showErrorMessage");

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Warning")
                .setMessage(ex.getMessage())
                .setNeutralButton(R.string.ok, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /*Navigate Positions*/
    @OnClick({R.id.content_document_overview_position_details_common_ib_right, R.id.content_document_overview_position_details_common_ib_left})
    public void navigatePositions(View v) {
        // The button's tag, compared with string resources, tells forward from backward; each
        // click adds or subtracts one, e.g. forward, forward, back leaves +1.
        if (v.getTag().equals(getString(R.string.tag_position_navigation_button_forward))) {
            navigatePositionLocation++;
        } else if (v.getTag().equals(getString(R.string.tag_position_navigation_button_backward))) {
            navigatePositionLocation--;
        }

        // The counter shows the size of the offset with arrows on the side of its direction; a
        // zero offset uses the backward layout and shows 0.
        if (navigatePositionLocation > 0) {
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation),
                    CommonFunctions.repeatChar(' ', navigatePositionLocation, 5),
                    String.valueOf(navigatePositionLocation),
                    CommonFunctions.repeatChar('>', navigatePositionLocation, 5)));
        } else {
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation),
                    CommonFunctions.repeatChar('<', navigatePositionLocation, 5),
                    String.valueOf(Math.abs(navigatePositionLocation)),
                    CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)));
        }

        // Each click cancels the pending task without interrupting it and schedules a new one, so
        // only the last task of a burst runs. That task reads navigatePositionLocation when it
        // runs, on the UI thread, and passes Integer.MAX_VALUE as the position when the current
        // one has no id.
        if (scheduledFuture != null)
            scheduledFuture.cancel(false);

        // Navigation is requested only after the clicks have paused for a second
        scheduledFuture = scheduleTaskExecutor.schedule(() -> runOnUiThread(() -> callPositionNavigation((currentPosition != null && currentPosition.getId() != null) ? currentPosition.getId() : Integer.MAX_VALUE, navigatePositionLocation)
        ), 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * A net offset of zero, such as one click forward and one back, sends no request and leaves
     * the counter text as it is.
     */
    public void callPositionNavigation(int position, int navigatePositionDirection) {
        if (navigatePositionDirection == 0) return;
        requestPositionNavigation(position, navigatePositionDirection);
    }
}
