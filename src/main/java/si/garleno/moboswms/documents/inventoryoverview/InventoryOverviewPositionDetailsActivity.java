/*
 * Shows one inventory position and lets the user step to neighbouring positions. onCreate takes
 * the position and head from saved state or the intent extras and fetches the position's detail
 * lines. That reply starts a location lookup, the location reply starts a product lookup, and the
 * product reply is fed back through the same handler used for barcodes. In this way the screen
 * moves through the currAction steps as if each value had been scanned. The lines appear in one of
 * three lazily inflated stubs chosen by product type. Arrow taps are summed, and after a
 * one-second pause one request reopens this activity on the new position.
 */
package si.garleno.moboswms.documents.inventoryoverview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import androidx.appcompat.widget.Toolbar;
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
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapterheaders.PickingPositionDetailsLOTHeaderDecoration;
import si.garleno.moboswms.adapters.InventoryPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.InventoryPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.InventoryPosition;
import si.garleno.moboswms.domain.InventoryPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.domain.response.ResponseInventoryPosition;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;

/**
 * Shows the details of an inventory position: location, product and its item, lot or serial details.
 */
public class InventoryOverviewPositionDetailsActivity extends AppCompatActivity {
    // Stubs
    public class LotStub {
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;
        @BindView(R.id.content_inventory_overview_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        @BindView(R.id.content_inventory_overview_position_details_by_lot_tv_amount)
        TextView tvAmount;
        public InventoryPositionsLotsRecyclerAdapter listAdapter;

        /**
         * Runs once the lot layout is inflated. As an inner class it reads currentPosition and
         * activity of the enclosing screen, so both must be set before changeViewStub creates it.
         */
        public LotStub(View view) {
            ButterKnife.bind(this, view);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            // The adapter is built on the position's detail list, so a missing list is replaced by
            // an empty ObservableArrayList first.
            if (currentPosition.getInventoryPositionDetailsList() == null)
                currentPosition.setInventoryPositionDetailsList(new ObservableArrayList<>());

            listAdapter = new InventoryPositionsLotsRecyclerAdapter(view.getContext(), currentPosition.getInventoryPositionDetailsList());
            // After rows move, the header decoration must be measured again. The call is posted
            // instead of made here because RecyclerView rejects invalidateItemDecorations during a
            // layout or scroll pass, and one may be running when the move is reported.
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });
            // Only the lot list gets this header decoration. SerialStub adds none.
            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));

            listAdapter.setCheckBoxVisibility(false);
            rvPosLots.setAdapter(listAdapter);

            // Each count the adapter reports rewrites the counter label. For example, a count of 4
            // gives the item_count_with_dots text, a space, then 4.
            InventoryPositionsLotsRecyclerAdapter.OnLotCountChangedListener olcc =
                    (positionDetailsLotCount) -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), positionDetailsLotCount));

            // Only the fourth slot, the lot-count listener, is filled, and the other three are
            // passed as null.
            listAdapter.setListeners(null, null, null, olcc);
        }
    }

    public class SerialStub {
        @BindView(R.id.content_inventory_overview_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;
        @BindView(R.id.content_inventory_overview_position_details_by_serial_tv_amount)
        TextView tvAmount;
        public InventoryPositionsSerialsRecyclerAdapter listAdapter;

        /**
         * Set up like LotStub but for serial lines, with no header decoration, no move observer
         * and no count listener. It also needs currentPosition to be set before it is built.
         */
        public SerialStub(View view) {
            ButterKnife.bind(this, view);

            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            if (currentPosition.getInventoryPositionDetailsList() == null)
                currentPosition.setInventoryPositionDetailsList(new ObservableArrayList<>());

            listAdapter = new InventoryPositionsSerialsRecyclerAdapter(currentPosition.getInventoryPositionDetailsList(), view.getContext());

            listAdapter.setCheckBoxVisibility(false);
            rvPosSerials.setAdapter(listAdapter);
        }
    }

    /**
     * Unlike the two other stubs, it builds no list or adapter and only exposes its amount and
     * counter texts.
     */
    public class ItemStub {
        @BindView(R.id.content_inventory_overview_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_inventory_overview_position_details_by_item_tv_amount_counter)
        TextView tvCounter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Empties the counter text and leaves the amount text unchanged.
         */
        public void clearAmountCounter() {
            tvCounter.setText("");
        }
    }
    // Properties
    Activity activity;
    /**
     * Current step of the scan flow. It starts at location input and moves to product input once a
     * location is handled, then to lot/serial or amount input depending on the product type.
     * onBarcodeDataPass and onProductFound branch on it.
     */
    public int currAction = IFC.PositionAction.LOCATION_INPUT;
    /**
     * Step that requestGetProduct and onProductFound return currAction to after a product GTIN
     * check.
     */
    public int prevAction = 0;
    @BindView(R.id.activity_inventory_overview_position_details_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.content_inventory_overview_position_details_common_ll_location)
    LinearLayout llLocation;
    @BindView(R.id.content_inventory_overview_position_details_common_tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.content_inventory_overview_position_details_common_tv_location_code)
    TextView tvLocationCode;
    @BindView(R.id.content_inventory_overview_position_details_common_rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.content_inventory_overview_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_inventory_overview_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;
    @BindView(R.id.content_inventory_overview_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.content_inventory_overview_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.stub_inventory_overview_position_details_by_item)
    ViewStub vsItem;
    /**
     * Null until changeViewStub first inflates the item stub, and the same holds for lotStub and
     * serialStub. Code that reads their fields relies on changeViewStub having run for the
     * matching type.
     */
    ItemStub itemStub;
    @BindView(R.id.stub_inventory_overview_position_details_by_lot)
    ViewStub vsLot;
    LotStub lotStub;
    @BindView(R.id.stub_inventory_overview_position_details_by_serial)
    ViewStub vsSerial;
    SerialStub serialStub;
    // Control
    public InventoryPosition currentPosition;
    /**
     * Detail line in use. For N-type products onBarcodeDataPass sets it to the position's first
     * line; otherwise it stays the empty detail made in onCreate.
     */
    public InventoryPositionDetail currentPositionDetail;
    /**
     * Its id scopes position navigation and its location_id scopes the location and product
     * lookups, so it must be set before any of those requests run.
     */
    public ResponseInventoryHead currentHead;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;

    @BindView(R.id.content_inventory_overview_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;
    @BindView(R.id.content_inventory_overview_position_details_common_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_inventory_overview_position_details_common_ib_right)
    ImageButton ibNavigateForward;

    @BindView(R.id.content_inventory_overview_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_inventory_overview_position_details_tv_amount_in_package)
    TextView tvAmountInPack;

    /**
     * Net count of arrow taps not yet sent: forward adds one and back subtracts one. Its sign also
     * picks the transition animation and the end-of-list message. clearNavigatePosition resets it
     * to 0 after every navigation reply.
     */
    public int navigatePositionLocation;
    int defaultMenu = R.menu.menu_position_details_inventory_overview;

    /**
     * The delayed navigation task still pending, replaced on each arrow tap.
     */
    ScheduledFuture<?> scheduledFuture;
    /**
     * One-thread scheduler created in createEvents and shut down in onDestroy. It only delays
     * work, which then moves back to the UI thread.
     */
    private ScheduledExecutorService scheduleTaskExecutor;

    /**
     * Passed to the detail-list request as the location filter.
     */
    int locationFilter = -1;

    /**
     * The language has to be applied before super.attachBaseContext, because resources and strings
     * for the whole activity come from the context passed there.
     */
    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(base);
        String lang = pref.getString("pref_header_language", Locale.getDefault().getLanguage());

        // A stored value of "default" means the device language. A missing preference gives the
        // same result through the getString fallback.
        if (lang != null && !lang.isEmpty() && lang.equals("default")) {
            lang = Locale.getDefault().getLanguage();
        }

        Context context = ContextWrapper.wrap(base, new Locale(lang));
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inventory_overview_position_details);
        ButterKnife.bind(this);

        // A fresh launch has no saved state, so the intent extras are read in its place. Saved
        // state and launch extras therefore share the same keys.
        if (savedInstanceState == null)
            savedInstanceState = getIntent().getExtras();

        // Kept as the context for REST callbacks, dialogs and the inner stub classes.
        activity = InventoryOverviewPositionDetailsActivity.this;

        Toolbar toolbar = findViewById(R.id.activity_inventory_overview_position_details_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //restore state
        if (savedInstanceState != null) {
            // Keys pair with onSaveInstanceState and with the extras set in
            // onNavigatePositionResponse. currentHead is read from INVENTORY_LOCATION and
            // currentLocation from INVENTORY_HEAD, so a caller must put the head under
            // INVENTORY_LOCATION.
            currentPosition = savedInstanceState.getParcelable("INVENTORY_POSITION");
            currentHead = savedInstanceState.getParcelable("INVENTORY_LOCATION");
            currentLocation =  savedInstanceState.getParcelable("INVENTORY_HEAD");
            currentProduct = savedInstanceState.getParcelable("PRODUCT");
            // Bundle.getInt gives 0 for a missing key, so a bundle without LOCATION changes the
            // filter from its initial -1 to 0.
            locationFilter = savedInstanceState.getInt("LOCATION");
        }

        // The detail is never written to the bundle, so it always starts here as an empty detail.
        if (currentPositionDetail == null)
            currentPositionDetail = new InventoryPositionDetail();


        // createEvents has to run first, since it resets the scan step and builds the scheduler
        // that arrow taps need. currentPosition must be non-null here, because its id starts the
        // request chain that fills the screen.
        createEvents();
        requestGetPositionDetails(currentPosition.getId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (currentPosition != null && currentPosition.getId() != null)
            outState.putParcelable("INVENTORY_POSITION", currentPosition);
        // Each key must stay paired with its read in onCreate; renaming one side alone loses that
        // value on restore.
        outState.putParcelable("INVENTORY_LOCATION", currentHead);
        outState.putParcelable("INVENTORY_HEAD", currentLocation);
        outState.putParcelable("PRODUCT", currentProduct);
        outState.putInt("LOCATION", locationFilter);
        super.onSaveInstanceState(outState);
    }

    /**
     * Puts the screen into its first scan step and creates the scheduler used by
     * navigatePositions, which would otherwise meet a null executor on the first tap.
     */
    private void createEvents() {
        clearScannAction();
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(defaultMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read but no item is handled here, so every selection goes to the superclass.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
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
        // shutdownNow also drops a navigation task still waiting out its one-second delay, so no
        // request fires after the screen closes.
        if (scheduleTaskExecutor != null)
            scheduleTaskExecutor.shutdownNow();
        super.onDestroy();
    }

    //Stub stuff
    // Product type: 1 item, 2 lot, 3 and 4 serial
    private void changeViewStub(final Integer type) {
        // A null type leaves whichever stub is showing unchanged.
        if (type == null) return;

        // ViewStub.inflate works only once, so each stub object is created on first need and kept,
        // and later calls only switch visibility. Once a stub is inflated, setVisibility on the
        // ViewStub is applied to the inflated layout. That layout is hidden at once and then shown
        // through the matching show method. Types outside 1 to 4 change nothing.
        switch (type) {
            case 3:
            case 4:
                if (serialStub == null) {
                    View serialInflateView = vsSerial.inflate();
                    serialStub = new SerialStub(serialInflateView);
                    vsSerial.setVisibility(View.GONE);
                }
                if (vsSerial.getVisibility() == View.GONE)
                    showSerialStub();
                break;
            case 2:
                if (lotStub == null) {
                    View lotInflateView = vsLot.inflate();
                    lotStub = new LotStub(lotInflateView);
                    vsLot.setVisibility(View.GONE);
                }
                if (vsLot.getVisibility() == View.GONE)
                    showLotStub();
                break;
            case 1:
                if (itemStub == null) {
                    View itemInflateView = vsItem.inflate();
                    itemStub = new ItemStub(itemInflateView);
                    vsItem.setVisibility(View.GONE);
                }
                if (vsItem.getVisibility() == View.GONE)
                    showItemStub();
                break;
        }
    }

    /**
     * Hides the two other stubs before showing this one. Hiding a stub that was never inflated
     * only marks it GONE and does not inflate it.
     */
    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);

        vsItem.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as showItemStub, leaving only the lot layout visible.
     */
    private void showLotStub() {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);

        vsLot.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as showItemStub, leaving only the serial layout visible.
     */
    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);

        vsSerial.setVisibility(View.VISIBLE);
    }

    // Scan intent stuff
    public void setLocationsOnResponse(final String barcode) {
        // Receives the found location's own barcode. The location is accepted while the location
        // field is still empty or shows exactly that barcode; otherwise the field turns to the
        // rejected style.
        if ((tvLocationCode.getText().toString().isEmpty() || barcode.compareTo(tvLocationCode.getText().toString()) == 0)) {
            updateScreenWithCurrentLocation(currentLocation);
        } else {
            setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
        }

        // The step moves to product input even when the location was rejected.
        currAction = IFC.PositionAction.PRODUCT_INPUT;
        //Pridobimo in nastavimo podatke o artiklu
        if (currentProduct == null) {
            // The lookup runs only while no product is loaded. It uses the position's own product
            // id or code, and the reply continues in onProductFound.
            if(currentPosition.getProductId() != null || currentPosition.getProductCode() != null)
                requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode());
            else if(currentProduct != null && currentProduct.code != null && !currentProduct.code.isEmpty())
                requestGetProduct(currentProduct.id, currentProduct.code);

            // The product area takes the Focused style whether or not a request was sent.
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
        }
    }

    /**
     * Handles a scanned or replayed code for the current step. Only steps 0 and 1 act; any other
     * step ignores the code. Exceptions raised while handling are shown in a warning dialog
     * instead of propagating.
     */
    public void onBarcodeDataPass(final String data) {
        try {
            switch (currAction) {
                case 0:
                    // Location step: an empty location field or an exact, case-sensitive match
                    // (compareTo of 0) accepts the code. Any difference rejects it and keeps the
                    // step.
                    if (tvLocationCode.getText().toString().isEmpty() || data.compareTo(tvLocationCode.getText().toString()) == 0) {
                        currAction = IFC.PositionAction.PRODUCT_INPUT;
                        updateScreenWithCurrentLocation(currentLocation);
                    } else {
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
                    }
                    break;


                case 1:
                    // Product step: a loaded product is required. The code is compared with
                    // whatever tvItemCode shows, which may be custom field 2 set by
                    // updateScreenWithCurrentProduct rather than the product code.
                    if (currentProduct != null && (tvItemCode.getText().toString().isEmpty() || data.compareTo(tvItemCode.getText().toString()) == 0)) {
                        updateScreenWithCurrentProduct(currentProduct);

                        // Types S and K move to lot/serial input. Type N moves to amount input,
                        // selects the first detail line when one exists and shows the item stub.
                        // Any other type is displayed but keeps the step.
                        if (currentProduct.id_product_type == IFC.ProductType.S || currentProduct.id_product_type == IFC.ProductType.K) {
                            currAction = IFC.PositionAction.LOT_OR_SERIAL_INPUT;
                        } else if (currentProduct.id_product_type == IFC.ProductType.N) {
                            currAction = IFC.PositionAction.AMOUNT_INPUT;
                            if (currentPosition.getInventoryPositionDetailsList() != null && !currentPosition.getInventoryPositionDetailsList().isEmpty()) {
                                //Izberemo pozicijo
                                currentPositionDetail = currentPosition.getInventoryPositionDetailsList().get(0);
                            }
                            showItemStub();
                        }
                    } else {
                        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
                    }
                    break;
            }
        } catch (Exception ex) {
            showErrorMessage(ex);
        }
    }

    /**
     * A null response still marks the location as accepted and leaves the shown code as it was.
     * id_location_type 2 selects the ground-location title, and any other value selects the plain
     * one.
     */
    public void updateScreenWithCurrentLocation(ResponseLocation response) {
        if (response != null) {
            tvLocationCode.setText(response.barcode);

            if (response.id_location_type == 2)
                tvLocationTitle.setText(R.string.position_details_source_ground_location);
            else
                tvLocationTitle.setText(R.string.position_details_source_location);
        }
        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
    }

    /**
     * Fills code, name and unit first. Each of three document settings then replaces one field
     * when its value is 1: field 1 replaces the title, field 2 the code and field 3 the name. The
     * accepted style is applied even for a null product.
     */
    public void updateScreenWithCurrentProduct(ResponseProduct response) {
        if (response != null) {
            tvItemCode.setText(response.code);
            tvItemName.setText(response.name);
            tvMeasureUnit.setText(response.unit_of_measure);
            //Preverimo obrazec z nastavitvami
            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(response, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, getApplicationContext()));
            }

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(response, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, getApplicationContext()));
            }

            if (Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(response, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, getApplicationContext()));
            }
        }
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
    }

    /**
     * Update background color of the location label
     *
     * @param commonStyle - style to apply
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle commonStyle) {
        switch (commonStyle) {
            case InputRejected:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                break;
            case InputAccepted:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                break;
            case Focused:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
            default:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                break;
        }

        // Text colour follows the brightness of the new background, 0.299 R + 0.587 G + 0.114 B on
        // a 0 to 255 scale. Pure yellow (255, 255, 0) scores about 225.9, above 186, so the text
        // turns black; pure red (255, 0, 0) scores about 76.2, so it turns white. The
        // ColorDrawable cast holds because setBackgroundColor above leaves a ColorDrawable as the
        // background.
        if (0.299 * Color.red(((ColorDrawable) llLocation.getBackground()).getColor()) + 0.587 * Color.green(((ColorDrawable) llLocation.getBackground()).getColor()) + 0.114 * Color.blue(((ColorDrawable) llLocation.getBackground()).getColor()) > 186) { // bright colors - black font
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else { // dark colors - white font
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * Update background color for product details
     *
     * @param commonStyle - style to apply
     */
    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle commonStyle) {
        switch (commonStyle) {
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

        // Uses the same brightness measure as setLocationStyle, turned into darkness: a = 1 −
        // brightness/255, and a below 0.5 (brightness above 127.5) gives black text. The cut-off
        // is lower than the location's 186. For example, grey (150, 150, 150) gives black text
        // here but white text in the location area.
        double a = 1 - (0.299 * Color.red(((ColorDrawable) rlItem.getBackground()).getColor()) + 0.587 * Color.green(((ColorDrawable) rlItem.getBackground()).getColor()) + 0.114 * Color.blue(((ColorDrawable) rlItem.getBackground()).getColor())) / 255;

        if (a < 0.5) { // bright colors - black font
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else { // dark colors - white font
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * Returns the flow to its first step: the location is focused, the product area takes the
     * default style, and the code, name and unit texts are emptied. The item title keeps its text.
     */
    private void clearScannAction() {
        currAction = IFC.PositionAction.LOCATION_INPUT;
        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.Default);

        tvItemCode.setText("");
        tvItemName.setText("");
        tvLocationCode.setText("");
        tvLocationCode.setText("");
        tvMeasureUnit.setText("");
    }

    private void showHelpActivity() {
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        intent.putExtra("HELP_FOR_ACTIVITY", "WAREHOUSE_MOVE_POSITION_DETAILS");

        startActivity(intent);
    }

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    // REST calls
    public void requestGetLocation(String locationBarcode) {
        // The location is looked up by barcode within currentHead's location_id, so currentHead
        // must be set. requestIsErrorJson handles error replies and also receives the barcode. An
        // empty body ends the chain without a message, and a found location continues in
        // onLocationFound.
        final RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseLocation> call = restMasterInterface.getLocation(currentHead.location_id, locationBarcode, null, IFC.getWiFi_RSSI(), null);
        call.enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response, locationBarcode)) {

                    if (response == null || response.body() == null) {
                        return;
                    }

                    onLocationFound(response.body());
                }
            }


            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Queries products by id or barcode within the head's location. One match continues in
     * onProductFound, several open a picker whose choice goes to onProductFound, and no match does
     * nothing. If a GTIN check is pending and the reply is an error, has no body, or the call
     * fails, the step returns to prevAction.
     */
    private void requestGetProduct(Integer productId, String barcode) {
        final RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseProductList> call = restMasterInterface.getProducts(productId, currentHead.location_id, barcode, null, null);
        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response, barcode) && response.body() != null) {

                    if (response.body().productList.size() == 1) {
                        onProductFound(response.body().productList.get(0));
                    } else if (response.body().productList.size() > 1) {
                        //Izberimo artikel
                        AlertDialogProductListRowClicked adplrc = (product) -> onProductFound(product);
                        CommonFunctions.getProductListDialog(activity, response.body(), adplrc).show();
                    }

                } else if (currAction == IFC.PositionAction.PRODUCT_GTIN_CHECK) {
                    currAction = prevAction;
                }
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);

                if (currAction == IFC.PositionAction.PRODUCT_GTIN_CHECK) {
                    currAction = prevAction;
                }
            }
        });
    }

    /**
     * Shows a warning instead when there is no product or it has no code. Otherwise, rows for
     * document, worker and app version are collected, only when both the menu and the worker are
     * known. The info screen opens once the product info reply arrives with a body.
     */
    public void requestShowProductInfo(final ResponseProduct responseProduct) {
        //Preverjamo da izberemo artikel
        if (activity == null) return;

        if (responseProduct == null || responseProduct.code == null) {
            final AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                    activity.getString(R.string.info_screen_product_no_product_to_show),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    activity,
                    null);

            if (!activity.isFinishing()) {
                alertDialog.show();
            }
            return;
        }

        final InfoElementList infoElementList = new InfoElementList();
        //Najprej dodamo podatke o sami aplikaciji - ime obrazca, ime delavca, verzija aplikacije
        if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_document_name))
                    .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                    .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));

            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));

            infoElementList.infoElementRows.add(new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_version))
                    .setInfoValue(Session.getVersion(getApplicationContext())));
        }
        //Skočimo še na api
        final RestMasterInterface restMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity);
        final Call<ResponseProductInfo> call = restMasterInterface.getProductInfo(responseProduct.id);
        call.enqueue(new Callback<ResponseProductInfo>() {
            @Override
            public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {


                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() == null) {
                        return;
                    }
                    //Vse je v redu, odpremo novo aktivnost, infoscreen
                    CommonFunctions.showProductInformationScreen(activity, infoElementList, responseProduct, response.body(), currentHead);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }

        });
    }

    /**
     * Starts the chain that fills the screen. The detail lines for positionId, filtered by
     * locationFilter, go to onShowInventoryPositionDetailListResponse. An error or empty body
     * leaves the screen in its initial state.
     */
    public void requestGetPositionDetails(int positionId) {
        final RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this);
        Call<ResponseInventoryPositionDetailList> call = restInterface.getInventoryPositionDetailList(positionId, locationFilter);
        call.enqueue(new Callback<ResponseInventoryPositionDetailList>() {
            @Override
            public void onResponse(Call<ResponseInventoryPositionDetailList> call, Response<ResponseInventoryPositionDetailList> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {

                    //Pridobimo podatke o stanju artikla, seznamu in nastavimo na objektu
                    if (response == null || response.body() == null) {
                        return;
                    }

                    onShowInventoryPositionDetailListResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseInventoryPositionDetailList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Request to update current inventory position with.
     *
     * @param currentInventoryPositionId --  current inventory position id
     * @param moveInCount                --  move current inventory position for count + / -
     */
    public void requestPositionNavigation(final int currentInventoryPositionId, int moveInCount) {
        // Three quick forward taps send +3, and two back taps send −2. Every path except a usable
        // body resets the counter, so the next taps start from zero.
        final RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this);
        Call<ResponseInventoryPosition> call = restInterface.getNavigatedInventoryPosition(currentHead.id, currentInventoryPositionId, moveInCount);
        call.enqueue(new Callback<ResponseInventoryPosition>() {
            @Override
            public void onResponse(Call<ResponseInventoryPosition> call, Response<ResponseInventoryPosition> response) {

                if (!CommonFunctions.requestIsErrorJson(activity, response)) {

                    if (response == null || response.body() == null) {
                        clearNavigatePosition();
                        return;
                    }

                    onNavigatePositionResponse(response.body());
                } else {
                    clearNavigatePosition();
                }
            }

            @Override
            public void onFailure(Call<ResponseInventoryPosition> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);

                clearNavigatePosition();
            }
        });
    }

    // REST Callbacks
    private void onProductFound(ResponseProduct response) {
        //Je bil artikel že izbran
        if (currAction == IFC.PositionAction.PRODUCT_GTIN_CHECK) {
            // GTIN check branch: the step returns to prevAction first. A product whose code
            // differs from the loaded one raises a warning, worded for amount entry when
            // prevAction is 3 and for serial entry otherwise. A matching code replaces the loaded
            // product and refreshes the pack-amount row.
            currAction = prevAction;
            //Preverimo ali smo izbrali isti artikel kot že imamo za pobiranje
            if (!currentProduct.code.equals(response.code)) {
                String errorMessage = getString(R.string.action_adding_amount_with_scan_add_serial_error);

                if (prevAction == 3)
                    errorMessage = getString(R.string.action_adding_amount_with_scan_add_amount_error);

                final AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        errorMessage,
                        null,
                        R.drawable.ic_warning_white_48dp,
                        InventoryOverviewPositionDetailsActivity.this,
                        null);
                if (!isFinishing()) {
                    alertDialog.show();
                }
            } else {
                if (currentProduct.id_product_type == IFC.ProductType.N && currentProduct.code.equals(response.code)) {
                    currentProduct = response;
                    updateAmountInPackView(response);
                } else {
                    currentProduct = response;
                    updateAmountInPackView(response);
                }
            }
        } else if (currAction == IFC.PositionAction.LOT_OR_SERIAL_INPUT) {
            // Lot/serial step: a reply with the loaded product's code replaces the product and
            // flashes the four product texts after 250 ms. A different code is ignored.
            if (currentProduct.code.equals(response.code)) {

                currentProduct = response;
                updateAmountInPackView(response);
                final Handler handler = new Handler();
                handler.postDelayed(() -> CommonFunctions.animateView(InventoryOverviewPositionDetailsActivity.this, tvItemTitle, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(InventoryOverviewPositionDetailsActivity.this, tvItemCode, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(InventoryOverviewPositionDetailsActivity.this, tvItemName, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(InventoryOverviewPositionDetailsActivity.this, tvMeasureUnit, R.color.default_yellow), 250);
            }
        } else {
            // Initial load: the product is stored, and its own code is replayed through
            // onBarcodeDataPass so the product step accepts it and fills the screen. Finally the
            // stub for its type is chosen.
            currentProduct = response;

            updateAmountInPackView(currentProduct);
            if (response != null)
                onBarcodeDataPass(response.code);

            changeViewStub(currentProduct.id_product_type);
        }
    }

    /**
     * The pack amount is shown only when it is above 1, without trailing zeros: 12.000 shows as 12
     * and 2.50 as 2.5. A value of 1 or less hides the row but keeps its space, and a null amount
     * leaves the row as it was.
     */
    private void updateAmountInPackView(ResponseProduct currentProduct) {
        if (currentProduct.amount_in_pack_for_barcode != null) {
            if (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                rlAmountInPack.setVisibility(View.VISIBLE);
                tvAmountInPack.setText(currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
            } else {
                rlAmountInPack.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onLocationFound(ResponseLocation response) {
        // Stored before the call below, because setLocationsOnResponse displays currentLocation
        // rather than its argument.
        currentLocation = response;
        setLocationsOnResponse(response.barcode);
    }

    private void onNavigatePositionResponse(final ResponseInventoryPosition responseInventoryPosition) {
        // A reply id of -1 gets the reached-end or reached-start message. Any other id reopens
        // this screen on the returned position.
        if (responseInventoryPosition.id != -1) {
            //Ko dobimo navigacijo ne vemo katero akcijo želimo
            final InventoryPosition inventoryPosition = new InventoryPosition();
            inventoryPosition.fillData(responseInventoryPosition);

            // The launching intent is reused, so extras not overwritten here carry over to the new
            // instance. finish only schedules the close, so the intent can still be changed and
            // started afterwards.
            final Intent intent = getIntent();
            finish();
            intent.putExtra("INVENTORY_LOCATION", currentHead);
            intent.putExtra("INVENTORY_POSITION", inventoryPosition);
            InventoryOverviewPositionDetailsActivity.this.startActivity(intent);

            // Enter animations for forward and backward navigation.
            if (navigatePositionLocation > 0) {
                overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
            } else {
                overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
            }

        } else {
            // The button for the tapped direction flashes red, and the dialog receives a callback
            // that finishes this activity.
            final AlertDialogMessageInterface admi = s -> finish();
            AlertDialog ad = null;
            if (navigatePositionLocation > 0) {
                CommonFunctions.animateView(this, ibNavigateForward, R.color.default_red);
                ad = CommonFunctions.getAlertWithMessage(
                        getString(R.string.overview_reached_end_snackbar_message),
                        null,
                        R.drawable.ic_info_outline_white_48dp,
                        activity,
                        admi,
                        2000);
            } else {
                CommonFunctions.animateView(this, ibNavigateBack, R.color.default_red);
                ad = CommonFunctions.getAlertWithMessage(
                        getString(R.string.overview_reached_start_snackbar_message),
                        null,
                        R.drawable.ic_info_outline_white_48dp,
                        activity,
                        admi,
                        2000);
            }

            if (!activity.isFinishing()) {
                ad.show();
            }

        }
        clearNavigatePosition();
    }

    /**
     * Resets both the visible tap counter and the pending count, so the next tap starts a new
     * total.
     */
    private void clearNavigatePosition() {
        tvNavigationCounter.setText("");
        navigatePositionLocation = 0;
    }

    /**
     * Stores the detail lines on the position. When the first line has a barcode, it requests that
     * line's location, which continues the chain. It then shows the stub for the position's
     * product type with its summed amount. An empty list requests no location and leaves the
     * location row's visibility unchanged.
     */
    private void onShowInventoryPositionDetailListResponse(ResponseInventoryPositionDetailList response) {
        if (currentPosition == null)
            currentPosition = new InventoryPosition();

        if (currentPositionDetail == null)
            currentPositionDetail = new InventoryPositionDetail();

        currentPosition.fillDetails(response.inventoryPositionDetailList);

        if (response.inventoryPositionDetailList.size() > 0) {
            if (response.inventoryPositionDetailList.get(0).location_barcode != null) {
                requestGetLocation(response.inventoryPositionDetailList.get(0).location_barcode);
                llLocation.setVisibility(View.VISIBLE);
            } else {
                llLocation.setVisibility(View.GONE);
            }
        }

        // The amount shown is the position's sum, formatted by its product type.
        // The lines may come before the product: its part of the screen is shown first.
        changeViewStub(currentPosition.getIdProductType());
        // These branches read lotStub, serialStub or itemStub, which are non-null only once
        // changeViewStub above has inflated them. List stubs are refreshed before their amount is
        // written.
        if (currentPosition.getIdProductType() == IFC.ProductType.K) {
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
            lotStub.tvAmount.setText(String.format("%s", CommonFunctions.getFormatedValue(currentPosition.getSumAmount())));
        } else if (currentPosition.getIdProductType() == IFC.ProductType.S || currentPosition.getIdProductType() == IFC.ProductType.E) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
            serialStub.tvAmount.setText(String.format("%s", CommonFunctions.getFormatedValue(currentPosition.getSumAmount())));
        } else if (currentPosition.getIdProductType() == IFC.ProductType.N) {
            itemStub.tvAmount.setText(String.format("%s", CommonFunctions.getFormatedValue(currentPosition.getSumAmount())));
        }
    }

    private void showErrorMessage(Exception ex) {
        // Logs the exception first, then shows its message in a dialog with a fixed English title.
        CommonFunctions.crashlyticsLog(ex, "showErrorMessage");


        new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setMessage(ex.getMessage())
                .setNeutralButton(R.string.ok, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    @OnClick({R.id.content_inventory_overview_position_details_common_ib_right, R.id.content_inventory_overview_position_details_common_ib_left})
    public void navigatePositions(View view) {

        // Taps are told apart by the view's tag, compared with the forward and backward tag
        // strings. A view with neither tag leaves the count unchanged but still restarts the
        // timer.
        if (view.getTag().equals(getString(R.string.tag_position_navigation_button_forward))) {
            navigatePositionLocation++;
        } else if (view.getTag().equals(getString(R.string.tag_position_navigation_button_backward))) {
            navigatePositionLocation--;
        }

        //Prikazujemo  navigacije
        if (navigatePositionLocation > 0) {
            // For a positive count, the right side gets '>' characters and the left spaces.
            // Otherwise '<' goes on the left and spaces on the right, with the count's absolute
            // value between. repeatChar receives the signed count and a cap of 5.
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

        // Each tap cancels the pending task without interrupting one already running and schedules
        // a new one 1000 ms later. Taps closer than a second apart are merged, so three quick
        // forward taps send one request with +3.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }

        //Setup the ScheduledFuture
        scheduledFuture = scheduleTaskExecutor.schedule(() ->

                runOnUiThread(() -> {
                    // The scheduler thread passes the call to the UI thread, where taps also
                    // change the count. A position without an id sends Integer.MAX_VALUE as the
                    // current id.
                    callPositionNavigation((currentPosition != null && currentPosition.getId() != null ? currentPosition.getId() : Integer.MAX_VALUE), navigatePositionLocation);
                }), 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * A net count of 0, such as one forward and one back tap, sends nothing and leaves the counter
     * text as it is.
     */
    public void callPositionNavigation(final int currentInventoryPositionId, int moveBy) {
        if (moveBy == 0)
            return;
        requestPositionNavigation(currentInventoryPositionId, moveBy);
    }
}
