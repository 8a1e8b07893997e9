package si.garleno.moboswms.documents.warehousemove;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;

/*
 * Activity for the details of a warehouse move position: source and destination
 * location, product and the moved amount.
 */
public class WarehouseMovePositionDetailsActivity extends AppCompatActivity {

    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseDocumentHead currentHead;

    public ResponseProduct currentProduct;

    /**
     * Holds the characters of the scan in progress. It is empty between scans.
     */
    public String scanBuffer="";
    GS1Parser gs1Parser = new GS1Parser();

    public int navigatePositionLocation;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;

    MultiAmountInput keyboard;
    SimpleAmountInput simpleAmountInput;

    /**
     * currentMenu is the menu inflated in onCreateOptionsMenu. All three fields start as the
     * warehouse move menu.
     */
    int defaultMenu = R.menu.menu_position_details_warehouse_move;
    int currentMenu = R.menu.menu_position_details_warehouse_move;
    int newMenu = R.menu.menu_position_details_warehouse_move;

    private boolean fragile;

    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;

    Activity activity;


    //region @Binds

    @BindView(R.id.content_warehouse_move_position_details_common_rl_item)
    RelativeLayout rlItem;

    @BindView(R.id.content_warehouse_move_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;

    @BindView(R.id.fab_menu_warehouse_move_position_details)
    FloatingActionMenu fabMenu;

    @BindView(R.id.fab_warehouse_move_position_details)
    FloatingActionButton fabAddPosition;

    @BindView(R.id.fab_warehouse_move_position_details_add_serial)
    FloatingActionButton fabAddSerial;

    @BindView(R.id.activity_warehouse_move_position_details_toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.content_warehouse_move_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;

    @BindView(R.id.content_warehouse_move_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;

    @BindView(R.id.content_warehouse_move_position_details_tv_amount_in_package)
    TextView tvAmountInPack;

    @BindView(R.id.content_warehouse_move_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;


    @BindView(R.id.stub_warehouse_move_position_details_by_item)
    ViewStub vsItem;

    @BindView(R.id.stub_warehouse_move_position_details_by_lot)
    ViewStub vsLot;

    @BindView(R.id.stub_warehouse_move_position_details_by_serial)
    ViewStub vsSerial;

    @BindView(R.id.content_warehouse_move_position_details_common_ll_source_location)
    LinearLayout llSourceLocation;

    @BindView(R.id.content_warehouse_move_position_details_common_ll_destination_location)
    LinearLayout llDestinationLocation;

    @BindView(R.id.content_warehouse_move_position_details_common_ib_left)
    ImageButton ibNavigateBack;

    @BindView(R.id.content_warehouse_move_position_details_common_ib_right)
    ImageButton ibNavigateForward;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_action)
    TextView tvAction;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_item_code)
    TextView tvItemCode;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_item_name)
    TextView tvItemName;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    @BindView(R.id.content_warehouse_move_position_details_common_stock_amount_value)
    TextView stockAmount;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_source_location_code)
    TextView tvSourceLocationCode;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_location_source_title)
    TextView tvSourceLocationTitle;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_destination_location_code)
    TextView tvDestinationLocationCode;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_location_destination_title)
    TextView tvDestinationLocationTitle;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;




    LotStub lotStub;
    ItemStub itemStub;
    SerialStub serialStub;


    //endregion


    //region Variables

    public int currAction = 0;
    public int prevAction = 0;
    public boolean locationFromFilled = false;
    public boolean locationToFilled = false;

    boolean productConfirmed = false;

    BigDecimal diffAmount = BigDecimal.ZERO;

    private GS1 gs1AnalyseResult = new GS1();

    Boolean doneSendingAddAmountRequest = true;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;
    boolean setFocusOnSourceLocation = false;
    boolean sourceLocationFirstLoad = true;
    boolean destinationLocationFirstLoad = true;
    /**
     * -1 while no product or location id has been recorded.
     */
    int currentProductId = -1;
    int currentLocationId = -1;

    private boolean actionStockTransferMenuOptionVisible = false;
    private volatile BigDecimal latestValue = BigDecimal.ZERO;

    //endregion




    private String barcodeFull = null;
    private String productCode = null;

    private long mLastClickTime;

    /**
     * RESULT_OK returns to the documents list. Code 16 switches the session to the legacy close
     * method and then closes the document. Code 15 shows the ERROR_MESSAGE extra, or an empty
     * message when no data came back.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            callDocumentsActivity();
        } else if (result.getResultCode() == 16) {
            Session.setLegacyCloseMethod(true, getApplicationContext());
            closeDocument();
        } else if (result.getResultCode() == 15) {
            String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, activity, null, null);
            // A dialog shown on a finishing activity fails because its window is already going
            // away, so the alert is skipped then.
            if (!activity.isFinishing()) {
                alert.show();
            }
        }
    });

    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), new ActivityResultCallback<GS1>() {
        @Override
        public void onActivityResult(GS1 result) {
            // A null result from the GS1 assembler produces no analysis.
            if (result == null) {
                return;
            }
            AnalyseBarcode(result, true, true);
        }
    });

    @Override
    protected void attachBaseContext(Context newBase) {
        Context newContext;

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(newBase);

        // With no stored preference the device language is used. The value "default" also maps to
        // the device language.
        String lang = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (lang!=null && !lang.isEmpty() && lang.equals("default"))
        {
            lang = Locale.getDefault().getLanguage();
        }
        // The context is wrapped before super.attachBaseContext, so every resource this activity
        // loads uses the chosen locale.
        newContext = ContextWrapper.wrap(
                newBase, new Locale(lang));

        super.attachBaseContext(newContext);
    }


    //region KeyBoardHook
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A scanner in keyboard mode sends a barcode as key presses ending with ENTER. Characters
        // are collected on key down, and the ENTER key up hands the whole buffer over. With an
        // empty buffer, ENTER passes through to the focused view as a normal key.
        if(IFC.scanDispatchHookEnabled)
        {
            if(event.getAction() == KeyEvent.ACTION_DOWN)
            {
                //If the key pressed is 'ENTER' and we have some data stored we consume it; the data is processed on key up
                if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER)
                {
                    // ENTER down is consumed while a scan is buffered, so the focused view does
                    // not act on it before the key-up handler processes the scan.
                    if(!scanBuffer.isEmpty())
                        return true;
                }
                else
                {
                    int unicodeChar = event.getUnicodeChar(event.getMetaState()); //Here the unicode will be 0 if they arent an char
                    // Keys with no character, such as shift or arrows, return 0 and are left out
                    // of the buffer.
                    if(unicodeChar != 0)
                    {
                        //Stores the character
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());

                    }
                }

            }
            else if(event.getAction() == KeyEvent.ACTION_UP)
            {
                if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                {
                    if(!scanBuffer.isEmpty())
                    {
                        // Focus moves to tvAction before the scan is handled. Otherwise a focused
                        // input field could still take keys from the scan.
                        setFocusToTvAction();
                        barcodeScannerFired(scanBuffer, true);
                        // The buffer is cleared after each scan, so the next barcode starts empty.
                        scanBuffer = "";
                        return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }
    //endregion

    private void setFocusToTvAction() {
        if(tvAction != null) {
            // In touch mode requestFocus only succeeds on views that are focusable in touch mode,
            // so that flag is set first.
            tvAction.setFocusableInTouchMode(true);
            tvAction.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_move_position_details);
        ButterKnife.bind(this);
        // Without saved state, the launching intent's extras are read instead. Both bundles use
        // the same keys: DOCUMENT_POSITION, DOCUMENT_HEAD, the two locations, PRODUCT and FRAGILE.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            savedInstanceState = extras;

        }
        activity  = this;
        Toolbar toolbar = findViewById(R.id.activity_warehouse_move_position_details_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        boolean loadFromExtra = false;
        boolean sourceLocationLoaded = false;
        boolean destinationLocationLoaded = false;
        if (savedInstanceState != null) {
            loadFromExtra = true;
            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead =(ResponseDocumentHead) savedInstanceState.getParcelable(("DOCUMENT_HEAD"));
            currentSourceLocation=savedInstanceState.getParcelable(("WAREHOUSE_MOVE_SOURCE_LOCATION"));
            currentDestinationLocation = savedInstanceState.getParcelable("WAREHOUSE_MOVE_DESTINATION_LOCATION");
            currentProduct = savedInstanceState.getParcelable("PRODUCT");
            fragile=savedInstanceState.getBoolean("FRAGILE");
        }
        if(currentPositionDetail ==null)
            currentPositionDetail = new DocumentPositionDetail();

        // With no DOCUMENT_POSITION in the bundle, this screen starts a new position. Its source
        // and destination are then taken from the bundle or from the stored ground-location
        // barcodes, not from the server's position details.
        if (currentPosition==null) {
            loadFromExtra = false;
            currentPosition = new DocumentPosition();
        }
        checkIfWorkerHasDocumentErpSetting();
        createEvents();
        if(loadFromExtra) {
            requestGetPositionDetails(currentPosition.getId());
        } else {
            if(currentSourceLocation != null && currentSourceLocation.barcode != null && !currentSourceLocation.barcode.isEmpty()){
                requestGetLocation(currentSourceLocation.barcode, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, false);
                sourceLocationLoaded = true;
            } else {

                String sourceGroundLocationBarcode = CommonFunctions.getFromGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_GROUND_SOURCE_LOCATION_BARCODE, activity, currentHead);
                if (sourceGroundLocationBarcode != null) {
                    requestGetLocation(sourceGroundLocationBarcode, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, false);
                    sourceLocationLoaded = true;
                }

            }
            if(currentDestinationLocation != null && currentDestinationLocation.barcode != null && !currentDestinationLocation.barcode.isEmpty()){
                requestGetLocation(currentDestinationLocation.barcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, false);
                destinationLocationLoaded = true;
            } else {
                String destinationGroundLocationBarcode = CommonFunctions.getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_GROUND_DESTINATION_LOCATION_BARCODE, activity, currentHead);
                if (destinationGroundLocationBarcode != null) {
                    requestGetLocation(destinationGroundLocationBarcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, false);
                    destinationLocationLoaded = true;
                }
            }

            // If neither location could be preloaded and the scan helper is on, currAction becomes
            // -1 instead of 0.
            if (!sourceLocationLoaded && !destinationLocationLoaded && CommonFunctions.isScanHelperOn(activity)) {
                currAction = -1;
            }

            if(!sourceLocationLoaded && !destinationLocationLoaded){
                sourceLocationFirstLoad = false;
            }


        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The position is saved only once it has an id. A recreated screen therefore treats a
        // position with no id as new and does not request its details.
        if(currentPosition != null && currentPosition.getId() != null) {
            outState.putParcelable("DOCUMENT_POSITION", currentPosition);
        }
        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        outState.putParcelable("WAREHOUSE_MOVE_SOURCE_LOCATION", currentSourceLocation);
        outState.putParcelable("WAREHOUSE_MOVE_DESTINATION_LOCATION", currentDestinationLocation);
        outState.putParcelable("PRODUCT", currentProduct);
        super.onSaveInstanceState(outState);

    }


    private void createEvents()
    {
        fabAddPosition.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            showAvailableDetailList();
        });

        fabMenu.setOnMenuButtonClickListener(view -> {
            onFabMenuClicked();
        });

        clearScannAction();
        // Every scheduled task runs one at a time on this single thread.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    private void onFabMenuClicked(){
        // Each press on the menu button starts from an empty GS1 result.
        gs1AnalyseResult = new GS1();
        if(currentProduct == null){
            return;
        } else {

            // Products of type 1 add a new position directly. For other types the button only
            // opens or closes the menu, whose items lead to adding a position or picking serials.
            if(currentProduct.id_product_type==1) {
                onFabAddNewPositionClicked();
            }else if(fabMenu.isOpened())
                fabMenu.close(true);
            else
                fabMenu.open(true);
        }
    }

    private void onFabAddNewPositionClicked(){
        if (currentProduct != null) {
            // Only locations of type 2 carry over to the next position. Any other location has to
            // be entered again.
            ResponseLocation GroundLocationFrom = (currentSourceLocation != null && currentSourceLocation.id_location_type == 2) ? currentSourceLocation : null;
            ResponseLocation GroundLocationTo = (currentDestinationLocation != null && currentDestinationLocation.id_location_type == 2) ? currentDestinationLocation : null;

            restartActivity(GroundLocationFrom, GroundLocationTo);
        }
    }

    private void restartActivity(int animIn, int animOut) {
        restartActivity(null, null, animIn, animOut);
    }

    private void restartActivity(ResponseLocation groundLocationFrom, ResponseLocation groundLocationTo) {
        restartActivity(groundLocationFrom, groundLocationTo, R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The current screen is finished and a fresh one is started with the head and the carried-over
     * locations. DOCUMENT_POSITION is not passed, so the new screen begins a new position.
     */
    private void restartActivity(ResponseLocation groundLocationFrom, ResponseLocation groundLocationTo, int animIn, int animOut) {
        finish();
        // Called right after finish so the given animations replace the default transition.
        overridePendingTransition(animIn, animOut);
        Intent intent = new Intent(getApplicationContext(), WarehouseMovePositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        if(groundLocationFrom != null){
            intent.putExtra("WAREHOUSE_MOVE_SOURCE_LOCATION", groundLocationFrom);
        }
        if(groundLocationTo != null){
            intent.putExtra("WAREHOUSE_MOVE_DESTINATION_LOCATION", groundLocationTo);
        }
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // currentMenu decides which menu is inflated. The toolbar title and FAB visibility are
        // updated along with it on every inflate.
        getMenuInflater().inflate(currentMenu, menu);
        changeFabMenuVisibility();
        changeToolBarText();
        MenuItem item = menu.findItem(R.id.action_scan_helper);
        if(item!=null){
            item.setChecked(CommonFunctions.isScanHelperOn(activity));
        }

        if (menu.findItem(R.id.action_stock_transfer) != null) {
            menu.findItem(R.id.action_stock_transfer).setVisible(actionStockTransferMenuOptionVisible);
        }
        if(menu.findItem(R.id.action_print_label)!=null) {
            // Each print action is shown only when its document setting has the value 1.
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(1085, activity).getIntValue() == 1 ? true : false);
        }

        if(menu.findItem(R.id.action_print_sscc_label)!=null) {
            menu.findItem(R.id.action_print_sscc_label).setVisible(Session.getDocumentSetting(1086, activity).getIntValue() == 1 ? true : false);
        }
        return true;
    }

    private void changeToolBarText(){
        // In the delete menu the title shows how many items are checked. Type 2 counts from the
        // lot list and types 3 and 4 from the serial list, so the matching stub must already be
        // set up. For any other type the title is left unchanged.
        if(currentMenu == R.menu.menu_position_details_delete) {
            if(currentPosition.getIdProductType() == 2){
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            }else if(currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        }
        else{
            // Outside the delete menu the title is cleared.
            toolbarTitle.setText("");
        }
    }

    private void changeFabMenuVisibility(){
        // The menu is closed on every change, so it never stays open across a menu switch. It is
        // hidden completely while deleting.
        fabMenu.close(true);
        if(currentMenu == R.menu.menu_position_details_delete){
            fabMenu.setVisibility(View.GONE);
        }
        else{
            fabMenu.setVisibility(View.VISIBLE);
        }
    }

}
