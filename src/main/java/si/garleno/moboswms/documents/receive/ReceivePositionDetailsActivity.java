package si.garleno.moboswms.documents.receive;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;

public class ReceivePositionDetailsActivity extends AppCompatActivity{
    Activity activity;
    public int navigatePositionLocation;
    public InputDetailDialog inputDetailDialog;

    @BindView(R.id.activity_receive_position_details_toolbar_title) TextView toolbarTitle;

    @BindView(R.id.content_receive_position_details_common_tv_item_code) TextView tvItemCode;
    @BindView(R.id.content_receive_position_details_common_tv_item_name) TextView tvItemName;
    @BindView(R.id.content_receive_position_details_common_tv_action) TextView tvAction;

    @BindView(R.id.content_receive_position_details_common_rl_item) RelativeLayout rlItem;
    @BindView(R.id.content_receive_position_details_common_tv_default_location_title) TextView tvDefaultLocation;
    @BindView(R.id.content_receive_position_details_common_tv_location_title) TextView tvLocationTitle;
    @BindView(R.id.content_receive_position_details_common_tv_location_code) TextView tvLocationCode;
    @BindView(R.id.content_receive_position_details_common_stock_amount_value) TextView stockAmount;

    @BindView(R.id.content_receive_position_details_by_serial_tv_item_title) TextView tvItemTitle;

    @BindView(R.id.fab_menu_receive_position_details) FloatingActionMenu fabMenu;
    @BindView(R.id.fab_receive_position_details) FloatingActionButton fabAddPosition;
    @BindView(R.id.fab_receive_position_details_add_serial) FloatingActionButton fabAddSerial;

    @BindView(R.id.content_receive_position_details_common_ll_location) LinearLayout llLocation;
    @BindView(R.id.stub_receive_position_details_by_serial) ViewStub vsSerial;
    @BindView(R.id.stub_receive_position_details_by_lot) ViewStub vsLot;
    @BindView(R.id.stub_receive_position_details_by_item) ViewStub vsItem;
    @BindView(R.id.content_receive_position_details_common_tv_product_zone_1_title) TextView tvProductZone1;
    @BindView(R.id.content_receive_position_details_common_tv_product_zone_2_title) TextView tvProductZone2;
    @BindView(R.id.content_receive_position_details_common_tv_measure_unit) TextView tvMeasureUnit;

    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_1) TextView tvUnassignedToSSCCAsPerPack1;
    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_1_title) TextView tvUnassignedToSSCCAsPerPack1Title;
    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_2) TextView tvUnassignedToSSCCAsPerPack2;
    @BindView(R.id.content_receive_position_details_tv_amount_in_pack_2_title) TextView tvUnassignedToSSCCAsPerPack2Title;

    /**
     * Holds scanner characters typed since the last Enter release.
     */
    public String scanBuffer = "";

    @BindView(R.id.activity_receive_position_details_cl_container) CoordinatorLayout clContainer;

    GS1Parser gs1Parser = new GS1Parser();

    private boolean fragile;
    private String mAllLocationsSum;
    private String productCode = null;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // collect scanner keystrokes into the buffer and fire the scan on Enter release
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_ENTER:
                        // Enter pressed while a scan is buffered is consumed so the focused view
                        // does not act on it. The scan itself fires on the key release below. An
                        // Enter with an empty buffer passes through as a normal key.
                        if (!scanBuffer.isEmpty()) {
                            return true;
                        }
                        break;
                    default:
                        // The meta state is passed so that shifted keys give their shifted
                        // character. A zero result means no printable character (modifiers,
                        // arrows), which is not buffered. Buffered keys still fall through to
                        // super.
                        if (event.getUnicodeChar(event.getMetaState()) != 0) {
                            scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                        }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (!scanBuffer.isEmpty()) {
                    // Focus moves to the action label before the scan is handled, so it is no
                    // longer on any input view while the barcode is processed.
                    setFocusToTvAction();
                    barcodeScannerFired(scanBuffer);
                    // The buffer is reset only after the handler returns, so the next scan starts
                    // empty.
                    scanBuffer = "";
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    private void setFocusToTvAction() {
        if (tvAction != null) {
            tvAction.setFocusableInTouchMode(true);
            tvAction.requestFocus();
        }
    }

    MultiAmountInput keyboard;
    SimpleAmountInput simpleAmountInput;

    BigDecimal excessAmount;

    public ResponseDocumentPositionList mDocumentPositionList;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    public ResponseLocation currentLocation;
    public ResponseDocumentHead currentHead;
    @BindView(R.id.content_receive_position_details_rl_amount_in_pack) RelativeLayout rlAmountInPack;

    @BindView(R.id.content_receive_position_details_tv_amount_in_package) TextView tvAmountInPack;

    @BindView(R.id.content_receive_position_details_tv_amount_in_package_for_product) TextView tvAmountInPackForProduct;
    @BindView(R.id.content_receive_position_details_rl_amount_in_pack_for_product) RelativeLayout rlAmountInPackForProduct;


    SerialStub serialStub;
    LotStub lotStub;
    ItemStub itemStub;

    BigDecimal diffAmount = BigDecimal.ZERO;

    int defaultMenu = R.menu.menu_position_details_receive;
    int currentMenu = R.menu.menu_position_details_receive;
    int newMenu = R.menu.menu_position_details_receive;

    private long mLastClickTime;

    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;

    private boolean ssccAmount1Check;
    private boolean ssccAmount2Check;

    private GS1 gs1AnalyseResult = new GS1();

    private boolean allowShowLotDateInput = true;
    private boolean allowShowSerialLotDateInput = true;
    private boolean userInput = false;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    int positionAction = 12;
    int locationFilter = -1;
    private boolean getProductOnDefaultLocationChanged = false;

    int productId = -1;
    Boolean doneSendingAddAmountRequest = true;

    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;


    int currentProductId = -1;
    int currentLocationId = -1;

    List<String> scanList = new ArrayList<>();
    String supplierPaletteCode = "";

    private boolean showStockForLocation = true;
    private boolean blx140Error = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(newBase);
        // Both a missing preference and the stored value "default" resolve to the device language.
        String l = sp.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (l != null && !l.isEmpty() && l.equals("default"))
            l = Locale.getDefault().getLanguage();
        // The locale is applied here, before super, so every resource this activity loads uses the
        // chosen language.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(l)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receive_position_details);
        ButterKnife.bind(this);

        // A fresh start reads its arguments from the intent extras. A recreated activity reads the
        // bundle written in onSaveInstanceState instead, so keys not written there fall back to
        // their getter defaults.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        activity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_receive_position_details_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead = savedInstanceState.getParcelable("DOCUMENT_HEAD");
            currentProduct = savedInstanceState.getParcelable("PRODUCT");
            positionAction = savedInstanceState.getInt("POSITION_DETAIL_ACTION");
            // Zero or negative location ids become -1, which means no location filter.
            locationFilter = savedInstanceState.getInt("LOCATION") > 0 ? savedInstanceState.getInt("LOCATION") : -1;
            mAllLocationsSum = savedInstanceState.getString("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");
            // A missing extra yields -1 here, never null.
            excessAmount = BigDecimal.valueOf(savedInstanceState.getInt("PRODUCTION_DOCUMENT_EXCESS_AMOUNT", -1));
            fragile = savedInstanceState.getBoolean("FRAGILE");

            // An empty scanned code is treated like an absent one and leaves productCode null.
            if(savedInstanceState.getString("SCANNED_PRODUCT_CODE") != null && !savedInstanceState.getString("SCANNED_PRODUCT_CODE").equals("")){
                productCode = savedInstanceState.getString("SCANNED_PRODUCT_CODE");}

            final String documentPosition = savedInstanceState.getString("DOCUMENT_POSITION_LIST");
            // The position list arrives as a Gson JSON string and is parsed only when non-empty.
            if (documentPosition != null && !documentPosition.isEmpty())
                mDocumentPositionList = new Gson().fromJson(documentPosition, ResponseDocumentPositionList.class);
        }

        // Guarantees a non-null detail object before any event handler or request can use it.
        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        checkIfWorkerHasDocumentErpSetting();
        createEvents();

        // No position was passed, so this is a new position. A receive ground location from
        // preferences is loaded and accepted if configured; otherwise the location waits for a
        // scan. The product always waits for a scan.
        if (currentPosition == null) { // new position
            currentPosition = new DocumentPosition();

            String defaultLocationCode = CommonFunctions.getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, activity, currentHead);
            if (defaultLocationCode != null)
                requestGetLocation(defaultLocationCode, true);
            else
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        } else {
            // For action 11 the location must be confirmed again and no details are loaded here.
            if (positionAction == 11) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            } else {
                // With a location filter the location is loaded and details are limited to it. -1
                // loads details for all locations.
                if (locationFilter > 0) {
                    requestGetLocation(locationFilter, true);
                    requestGetPositionDetails(currentPosition.getId(), locationFilter);
                } else {
                    requestGetPositionDetails(currentPosition.getId(), -1);
                }
            }
            productId = currentPosition.getProductId();
            requestGetProduct(currentPosition.getProductId(), null, "", null);
            // The product is fixed by the existing position, so it is shown as already accepted.
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        }

        getSsccList();

        // Only a setting value of exactly 1 turns these checks on.
        ssccAmount1Check = Session.getDocumentSetting(1092, activity).getIntValue() == 1;
        ssccAmount2Check = Session.getDocumentSetting(1093, activity).getIntValue() == 1;

        // Registered last, once currentPosition is known to be non-null on both paths. The
        // unassigned statistics are recalculated whenever the position's detail content changes.
        currentPosition.PositionDetailContentChangedListener = this::calculateUnassignedDetailsStatistics;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A position without an id is not saved, so after recreation it starts again as a new
        // position.
        if (currentPosition != null && currentPosition.getId() != null) {
            outState.putParcelable("DOCUMENT_POSITION", currentPosition);
        }
        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        outState.putParcelable("LOCATION", currentLocation);
        outState.putParcelable("PRODUCT", currentProduct);
        super.onSaveInstanceState(outState);
    }

    private void createEvents() {

        fabAddPosition.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            showManualDetailInput(null);
        });

        fabMenu.setOnMenuButtonClickListener(view -> {
            onFabMenuClicked();
        });

        clearScannAction();
        // A new single-thread scheduler is created each time events are set up.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    private void onFabMenuClicked() {
        // Nothing happens until a product is loaded.
        if (currentProduct != null) {
            // Product type 1 has no sub-actions, so the menu button starts a new position
            // directly. Other types open or close the menu.
            if (currentProduct.id_product_type == 1) {
                onFabAddNewPositionClicked();
            } else if (fabMenu.isOpened()) {
                fabMenu.close(true);
            } else {
                fabMenu.open(true);
            }
        }
    }

    private void onFabAddNewPositionClicked() {
        if (currentProduct != null) {
            restartActivity();
        }
    }

    private void restartActivity() {
        restartActivity(R.anim.slide_in, R.anim.slide_out);
    }

    private void restartActivity(int animationIn, int animationOut) {
        // Only the document head is passed on, so the new instance takes the new-position path in
        // onCreate.
        finish();
        overridePendingTransition(animationIn, animationOut);
        Intent intent = new Intent(getApplicationContext(), ReceivePositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // currentMenu switches between the normal and the delete-mode menu. Items below are
        // changed only when present in the inflated menu.
        getMenuInflater().inflate(currentMenu, menu);
        changeFabMenuVisibility();
        changeToolBarText();
        MenuItem menuItem = menu.findItem(R.id.action_scan_helper);
        if (menuItem != null) {
            menuItem.setChecked(CommonFunctions.isScanHelperOn(activity));
        }
        if (menu.findItem(R.id.action_stock_transfer) != null) {
            menu.findItem(R.id.action_stock_transfer).setVisible(actionStockTransferMenuOptionVisible);
        }
        if (menu.findItem(R.id.action_print_label) != null) {
            // The print entries are shown only when their document setting equals 1.
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(1085, activity).getIntValue() == 1);
        }
        if (menu.findItem(R.id.action_print_sscc_label) != null) {
            menu.findItem(R.id.action_print_sscc_label).setVisible(Session.getDocumentSetting(1086, activity).getIntValue() == 1);
        }

        return true;
    }

    private void changeToolBarText() {
        if (currentMenu == R.menu.menu_position_details_delete) {
            // In delete mode the title shows the checked count of the lot list (type 2) or the
            // serial list (type 3). The matching stub must already be inflated. Other types leave
            // the title unchanged.
            if (currentPosition.getIdProductType() == 2)
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            else if (currentPosition.getIdProductType() == 3)
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
        } else {
            toolbarTitle.setText("");
        }
    }

    private void changeFabMenuVisibility() {
        // The menu is closed before visibility changes, so it is not left open when hidden.
        fabMenu.close(true);
        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else {
            fabMenu.setVisibility(View.VISIBLE);
        }
    }

    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Result codes: OK returns to the documents list, 16 closes the document with the
                // legacy close flag set first, and 15 shows the returned error.
                if (result.getResultCode() == RESULT_OK) {
                    callDocumentsActivity();
                } else if (result.getResultCode() == 16) {
                    Session.setLegacyCloseMethod(true, this.getApplicationContext());

                    closeDocument();
                } else if (result.getResultCode() == 15) {
                    // Without result data the error dialog shows an empty message.
                    String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.error_message_title), errorMessage, R.drawable.ic_warning_white_48dp, activity, null, null);
                    // The dialog is not shown while finishing, since showing it on a closing
                    // window fails.
                    if (!activity.isFinishing())
                        alert.show();
                }
            });

    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), new ActivityResultCallback<GS1>() {
        @Override
        public void onActivityResult(GS1 result) {
            // A null result means nothing was assembled and is ignored.
            if (result == null)
                return;
            AnalyseBarcode(result, true);
        }
    });

    private ActivityResultLauncher<Intent> ProductEditActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK)
                {
                    // The edited product replaces the current one only if a product was already
                    // loaded.
                    ResponseProduct product = result.getData().getParcelableExtra("PRODUCT");
                    if (currentProduct != null)
                        currentProduct = product;
                }
            });

    private boolean actionStockTransferMenuOptionVisible = false;
    private volatile BigDecimal latestValue = BigDecimal.ZERO;


}
