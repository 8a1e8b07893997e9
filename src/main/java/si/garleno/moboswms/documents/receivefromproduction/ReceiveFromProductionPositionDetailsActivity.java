package si.garleno.moboswms.documents.receivefromproduction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.ProductAddBarcodeActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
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

public class ReceiveFromProductionPositionDetailsActivity extends AppCompatActivity {
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseDocumentPositionList mDocumentPositionList;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public String scanBuffer = "";
    Activity activity;
    GS1Parser gs1Parser = new GS1Parser();
    private String mAllLocationsSum;
    private long mLastClickTime;
    public InputDetailDialog inputDetailDialog;
    private boolean fragile;
    public int navigatePositionLocation;
    @BindView(R.id.activity_receive_from_production_position_details_cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.activity_receive_from_production_position_details_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fab_menu_receive_from_production_position_details)
    FloatingActionMenu fabMenu;
    @BindView(R.id.content_receive_from_production_position_details_common_stock_amount_value)
    TextView stockAmount;
    @BindView(R.id.content_receive_from_production_position_details_common_ll_location)
    LinearLayout llLocation;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_action)
    TextView tvAction;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_location_code)
    TextView tvLocationCode;
    @BindView(R.id.content_receive_from_production_position_details_common_rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.content_receive_from_production_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;
    @BindView(R.id.content_receive_from_production_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_receive_from_production_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    @BindView(R.id.content_receive_from_production_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;
    @BindView(R.id.content_receive_from_production_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_receive_from_production_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.fab_receive_from_production_position_details_add_serial)
    FloatingActionButton fabAddSerial;

    private GS1 gs1AnalyseResult = new GS1();
    private GS1 gs1AnalyseResultForSscc = new GS1();
    /**
     * Volatile makes a write from one thread visible to readers on other threads.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;
    private String barcodeFull = null;
    private String productCode = null;

    private boolean showStockForLocation = true;
    BigDecimal diffAmount = BigDecimal.ZERO;
    int defaultMenu = R.menu.menu_position_details_receive;
    int currentMenu = R.menu.menu_position_details_receive;
    int newMenu = R.menu.menu_position_details_receive;

    @BindView(R.id.stub_receive_from_production_position_details_by_item)
    ViewStub vsItem;
    ItemStub itemStub;

    @BindView(R.id.stub_receive_from_production_position_details_by_lot)
    ViewStub vsLot;
    LotStub lotStub;

    @BindView(R.id.stub_receive_from_production_position_details_by_serial)
    ViewStub vsSerial;
    SerialStub serialStub;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    int positionAction = 12;
    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;

    SimpleAmountInput simpleAmountInput;
    /**
     * Launchers are registered as field initializers because registration must happen before the
     * activity reaches STARTED. Result codes other than the ones checked here are ignored.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        result -> {
            if (result.getResultCode() == Activity.RESULT_OK){
                callDocumentsActivity();
            } else if (result.getResultCode() == 16) {
                // The legacy close flag is stored before closeDocument runs.
                Session.setLegacyCloseMethod(true,getApplicationContext());
                closeDocument();
            } else if (result.getResultCode() == 15) {
                // Without result data the dialog shows an empty message.
                String errorMessage = result.getData() != null ? result.getData().getStringExtra("ERROR_MESSAGE") : "";
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                    getString(R.string.error_message_title), errorMessage,
                    R.drawable.ic_warning_white_48dp, activity, null,null
                );
                // A dialog shown on a finishing activity would fail with a bad window token.
                if(!activity.isFinishing()){
                    alertDialog.show();
                }
            }

        }
    );


    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(),
        new ActivityResultCallback<GS1>() {
            @Override
            public void onActivityResult(GS1 result) {
                // A null result ends the assembler with nothing to analyse.
                if (result == null) {
                    return;
                }

                AnalyseBarcode(result);
            }
        }
    );

    MultiAmountInput keyboard;


    /**
     * -1 means no product or location has been chosen yet.
     */
    int currentProductId = -1;
    int currentLocationId = -1;

    int locationFilter = -1;
    String supplierPaletteCode = "";
    private boolean actionStockTransferMenuOptionVisible = false;

    private boolean allowShowLotDateInput = true;
    private boolean allowShowSerialLotDateInput = true;
    private boolean userInput = false;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences prefCont = PreferenceManager.getDefaultSharedPreferences(newBase);
        // The value "default" means the device language. Otherwise the stored code is used as is,
        // so "sl" becomes new Locale("sl").
        String languagePref = prefCont.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (languagePref != null && !languagePref.isEmpty() && languagePref.equals("default")) {
            languagePref = Locale.getDefault().getLanguage();
        }
        Locale locale = new Locale(languagePref);
        // The context is wrapped before super so this activity's resources resolve in the chosen
        // locale.
        super.attachBaseContext(ContextWrapper.wrap(newBase, locale));
    }

    /**
     * The scanner types its barcode like a keyboard. Characters are collected on key down, and the
     * whole barcode is handed over when Enter is released. Events pass through to the normal
     * handling only when the hook is off or the event is not part of a scan.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // collect scanned characters until enter
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    // Keys with no printable character, such as modifiers, return 0 and are left
                    // out of the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                    }
                } else {
                    // Enter's key down is swallowed while a scan is pending, so the focused view
                    // never acts on the scanner's Enter. An Enter pressed with an empty buffer
                    // goes through as a normal key.
                    if (!scanBuffer.isEmpty()) {
                        return true;
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // The focus moves first so the handler runs with no input field focused. The
                // buffer is cleared only after the handler returns.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !scanBuffer.isEmpty()) {
                    setFocusToTvAction();
                    barcodeScannerFired(scanBuffer);
                    scanBuffer = "";
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void setFocusToTvAction() {
        // Making the view focusable in touch mode lets requestFocus succeed while the device is in
        // touch mode.
        if (tvAction != null) {
            tvAction.setFocusableInTouchMode(true);
            tvAction.requestFocus();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_from_production_position_details);
        ButterKnife.bind(this);
        // With no saved state, the intent extras are read under the same keys. A fresh start and a
        // restore therefore share one path.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        activity = this;
        Toolbar toolbar = findViewById(R.id.activity_receive_from_production_position_details_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead = savedInstanceState.getParcelable("DOCUMENT_HEAD");
            currentProduct = savedInstanceState.getParcelable("PRODUCT");
            // Bundle.getInt returns 0 for a missing key. Whenever a bundle is present, this
            // overwrites the field defaults of 12 and -1.
            positionAction = savedInstanceState.getInt("POSITION_DETAIL_ACTION");
            locationFilter = savedInstanceState.getInt("LOCATION");
            mAllLocationsSum = savedInstanceState.getString("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");
            fragile = savedInstanceState.getBoolean("FRAGILE");
            String positionListString = savedInstanceState.getString("DOCUMENT_POSITION_LIST");
            if (positionListString != null && !positionListString.isEmpty()) {
                Gson gson = new Gson();
                mDocumentPositionList = gson.fromJson(positionListString, ResponseDocumentPositionList.class);
            }
        }

        // Later steps can rely on currentPositionDetail never being null.
        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }
        checkIfWorkerHasDocumentErpSetting();
        createEvents();
        // No position was passed, so this is a new position. The location comes from the
        // configured ground location barcode, or it waits for a scan. The product always waits for
        // confirmation.
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
            String barcode = CommonFunctions.getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, activity, currentHead);
            if (barcode != null) {
                requestGetLocation(barcode);
            } else {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            }
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        } else {
            // An existing position already fixes the product, so it is shown as accepted.
            requestGetProduct(currentPosition.getProductId(), null);
            // With action 11 the location must be confirmed again. Otherwise the location and its
            // details are loaded for locationFilter.
            if (positionAction == 11) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            } else {
                requestGetLocation(locationFilter);
                requestGetPositionDetails(currentPosition.getId(), locationFilter);
            }
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle b) {
        // A position without an id is not saved. After recreation currentPosition is then null,
        // and onCreate starts the new-position flow again.
        if (currentPosition != null && currentPosition.getId() != null) {
            b.putParcelable("DOCUMENT_POSITION", currentPosition);
        }
        b.putParcelable("DOCUMENT_HEAD", currentHead);
        b.putParcelable("LOCATION", currentLocation);
        b.putParcelable("PRODUCT", currentProduct);
        super.onSaveInstanceState(b);
    }


    private void createEvents() {
        fabAddSerial.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            showManualDetailInput();
        });
        fabMenu.setOnMenuButtonClickListener(view -> onFabMenuClicked());

        clearScannAction();
        // A single worker thread, so scheduled tasks run one at a time in order.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    private void onFabMenuClicked() {
        // With no product loaded, the click does nothing. Product type 1 allows only one position,
        // so the menu stays closed and a message is shown.
        if (currentProduct != null) {
            if (currentProduct.id_product_type == 1) {
                new AlertDialog.Builder(this).setMessage(getString(R.string.only_one_position_allowed_message))
                    .setNeutralButton(R.string.ok, null)
                    .show();
            }
            else {
                if (fabMenu.isOpened()) {
                    fabMenu.close(true);
                } else {
                    fabMenu.open(true);
                }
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

    /**
     * The current instance finishes and a new one starts with only DOCUMENT_HEAD. It has no
     * DOCUMENT_POSITION, so it opens in the new-position flow. The transition is overridden right
     * after finish.
     */
    private void restartActivity(int introAnimationId, int outroAnimationId) {
        finish();
        overridePendingTransition(introAnimationId, outroAnimationId);
        Intent intent = new Intent(getApplicationContext(), ReceiveFromProductionPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        startActivity(intent);
    }

    /**
     * This runs again after every invalidateOptionsMenu, so the FAB visibility and the title
     * always follow currentMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(currentMenu, menu);
        changeFabMenuVisibility();
        changeToolBarText();
        //set the current state of the scan preference
        MenuItem menuItem = menu.findItem(R.id.action_scan_helper);
        if (menuItem != null) {
            menuItem.setChecked(CommonFunctions.isScanHelperOn(activity));
        }
        if (menu.findItem(R.id.action_stock_transfer) != null) {
            menu.findItem(R.id.action_stock_transfer).setVisible(actionStockTransferMenuOptionVisible);
        }
        if (menu.findItem(R.id.action_print_label) != null) {
            // The label print actions are visible only when document setting 1085 or 1086 has the
            // int value 1.
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(1085, activity).getIntValue() == 1);
        }
        if (menu.findItem(R.id.action_print_sscc_label) != null) {
            menu.findItem(R.id.action_print_sscc_label).setVisible(Session.getDocumentSetting(1086, activity).getIntValue() == 1);
        }
        return true;
    }

    /**
     * While the delete menu is current, the title shows how many items are checked. It reads the
     * lot list for type 2 and the serial list for type 3. For those types the stub and its adapter
     * must already exist.
     */
    private void changeToolBarText() {
        if (currentMenu == R.menu.menu_position_details_delete) {
            if (currentPosition.getIdProductType() == 2) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            }
            else if (currentPosition.getIdProductType() == 3) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        } else {
            toolbarTitle.setText("");
        }
    }

    private void changeFabMenuVisibility() {
        // The menu is closed before it may be hidden, so it is never left open while invisible.
        fabMenu.close(true);
        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else {
            fabMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings is consumed here and does not reach super.
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_delete_selection) {
            // Type 2 uses the lot list, and types 3 and 4 use the serial list. An empty selection
            // sends no delete request.
            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null && !lotStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
                }
            }
            else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null && !serialStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
                }
            }
        } else if (id == R.id.action_select_all) {
            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.selectAllItems();
                }
            }
            else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.selectAllItems();
                }
            }
            changeToolBarText();
        } else if (id == R.id.action_deselect_all) {
            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.deselectAllItems();
                }
            }
            else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.deselectAllItems();
                }
            }
            // Deselecting all also leaves selection mode. Invalidating the menu reruns
            // onCreateOptionsMenu with the default menu, which restores the FAB and clears the
            // title.
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        } else if (id == R.id.action_scan_helper) {
            boolean temp = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, temp);
            item.setChecked(temp);
        } else if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_remove_all) {
            // Removing everything is refused while the position still has details. Otherwise the
            // activity restarts empty with a fade.
            if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() != 0) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                    getString(R.string.alert_box_action_not_allowed_message), null, R.drawable.ic_warning_white_48dp, this,null
                );
                if(!isFinishing()){
                    alertDialog.show();
                }
            } else {
                restartActivity(R.anim.fade_in, R.anim.fade_out);
            }

        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_default_location_assignment) {
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("WAREHOUSE_ID", currentHead.location_to_id);
            startActivity(intent);
        } else if (id == R.id.action_show_product_add_barcode) {
            Intent intent = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(intent);
        } else if (id == R.id.action_gs1_assembler) {
            GS1AssemblerLauncher.launch(null);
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
        // While an input detail dialog exists, this activity does not register for scanner
        // callbacks.
        if (inputDetailDialog == null) {
            BarcodeScanFlow.setBarcodeListener((barcode) -> {
                setFocusToTvAction();
                barcodeScannerFired(barcode);
            }, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing uses the same condition as onResume, so only a listener this activity
        // registered is removed.
        if (inputDetailDialog == null) {
            BarcodeScanFlow.clearBarcodeListener();
        }
    }
}
