package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import retrofit2.Call;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.ProductEditActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseIssueSsccJob;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

/**
 * Detail screen for one issue picking position: confirms the location and the product, and can
 * reopen itself to pick further quantity from the same document head.
 */
public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    Activity activity;
    List<WorkerMenu> mWorkerMenuList;
    private boolean isProductScanned;
    private boolean isLocationPreconfirmed;
    private boolean showCustomerOnPositionDetails;
    private boolean preconfirmSameLocationAndProductOnNavigate;
    private ActivityResultLauncher<Intent> ProductEditActivityResultLauncher;
    private Call<ResponseIssueSsccJob> issueStartCall = null;

    private GS1 gs1AnalyseResult = new GS1();
    boolean fragile = false;
    boolean isPositionNavigated = false;

    @BindView(R.id.gestureOverlay)
    GestureOverlayView gestureOverlay;

    @BindView(R.id.stub_issue_picking_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.stub_issue_picking_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_issue_picking_position_details_by_serial)
    ViewStub vsSerial;

    @BindView(R.id.issue_progress_cancel)
    Button issueProgressCancel;

    ResponseDocumentPositionList mDocumentPositionList;
    Boolean fromPickingSearch, refund;

    @BindView(R.id.content_issue_picking_position_details_common_tv_warning)
    TextView tvWarning;
    @BindView(R.id.content_issue_picking_position_details_common_tv_customer)
    TextView tvCustomer;
    @BindView(R.id.content_issue_picking_position_details_common_tv_oldest_fifo)
    TextView tvOldestFifo;
    @BindView(R.id.content_issue_picking_position_details_common_ll_customer)
    LinearLayout llCustomer;

    private ScheduledExecutorService scheduleTaskExecutor;

    @BindView(R.id.fab_issue_picking_position_details_add_position)
    FloatingActionButton fabAddPosition;

    @BindView(R.id.fab_issue_picking_position_details_add_serial)
    FloatingActionButton fabAddSerial;

    @BindView(R.id.fab_menu_issue_picking_position_details)
    FloatingActionMenu fabMenu;

    private String productCode = null;
    private DocumentPositionViewLine.ProductPick currentPositionDetail;
    public DocumentPositionViewLine currentPosition;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    public String noteMessage = "";
    public int warehouseId = 0;
    private boolean allowOnlyService;
    private Date packageDatePosition;

    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;

    String sourceActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_picking_position_details);
        ButterKnife.bind(this);

        // With no saved state the launch extras are read instead, so both paths use the same keys.
        // On recreation only the keys written in onSaveInstanceState are present, and the rest
        // read as false, 0 or null.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        activity = this;

        Toolbar toolbar = findViewById(R.id.activity_issue_picking_position_details_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            currentHead = savedInstanceState.getParcelable("DOCUMENT_HEAD");
            sourceActivity = savedInstanceState.getString("SOURCE_ACTIVITY");
            isPositionNavigated = savedInstanceState.getBoolean("DOCUMENT_POSITION_IS_NAVIGATED");
            isProductScanned = savedInstanceState.getBoolean("PRODUCT_PRECONFIRMED");
            isLocationPreconfirmed =
                    savedInstanceState.getBoolean("LOCATION_PRECONFIRMED");
            noteMessage = savedInstanceState.getString("NOTE_MESSAGE");

            // An empty scanned code is treated like a missing one, so productCode stays null
            // rather than "".
            if (savedInstanceState.getString("SCANNED_PRODUCT_CODE") != null && !savedInstanceState.getString("SCANNED_PRODUCT_CODE").equals(""))
                productCode = savedInstanceState.getString("SCANNED_PRODUCT_CODE");

            allowOnlyService = savedInstanceState.getBoolean("ALLOW_ADD_ONLY_SERVICES");
            fragile = savedInstanceState.getBoolean("FRAGILE");

            // getLong yields 0 for an absent key, so only a positive timestamp becomes a package
            // date.
            long packageDate = savedInstanceState.getLong("PACKAGE_DATE_POSITION");
            if (packageDate > 0) packageDatePosition = new Date(packageDate);

            mDocumentPositionList = new ResponseDocumentPositionList(savedInstanceState.getParcelableArrayList("DOCUMENT_POSITION_LIST"));
            fromPickingSearch = savedInstanceState.getBoolean("PICKING_SEARCH");
            refund = savedInstanceState.getBoolean("REFUND");

            if (savedInstanceState.getSerializable("WORKER_MENU_LIST") != null) {
                mWorkerMenuList =
                        (List<WorkerMenu>) savedInstanceState.getSerializable("WORKER_MENU_LIST");
            }

            long oldestFifoInsertDt = savedInstanceState.getLong("OLDEST_FIFO_INSERT_DT", 0);
            // The oldest FIFO hint needs a positive timestamp and is shown only for product types
            // 2 and 3. The location code is appended in parentheses only when it is non-empty.
            if (oldestFifoInsertDt > 0 && currentPosition != null) {
                if (currentPosition.getProduct_Type() == 2 || currentPosition.getProduct_Type() == 3) {
                    String fifoDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(oldestFifoInsertDt));
                    String fifoLocationCode = savedInstanceState.getString("OLDEST_FIFO_LOCATION_CODE", "");
                    String fifoText = getString(R.string.fifo_date) + " " + fifoDate;
                    if (!fifoLocationCode.isEmpty()) {
                        fifoText += " (" + fifoLocationCode + ")";
                    }
                    tvOldestFifo.setText(fifoText);
                    tvOldestFifo.setVisibility(View.VISIBLE);
                }
            }
        }

        // The placeholder objects keep the getters below from failing on null when no position was
        // passed in.
        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionViewLine.ProductPick();
        }

        if (currentPosition == null) {
            currentPosition = new DocumentPositionViewLine();
        }

        // The warehouse comes from the position when it has one and otherwise from the head, so
        // currentHead must be present whenever the position has no warehouse.
        warehouseId = currentPosition.getId_Warehouse() != null ? currentPosition.getId_Warehouse() : currentHead.location_from_id;

        checkIfWorkerHasDocumentErpSetting();

        createEvents();
        initIssueProgressUi();

        // Each document setting counts as on only when its value is exactly 1. Any other value
        // leaves the feature off.
        int qSeriesDocumentSettingValue =
                Session.getDocumentSetting(1034, getApplicationContext()).getIntValue();
        boolean qSeriesOn = qSeriesDocumentSettingValue == 1;

        showCustomerOnPositionDetails =
                Session.getDocumentSetting(1117,
                        getApplicationContext())
                        .getIntValue() == 1;

        preconfirmSameLocationAndProductOnNavigate =
                Session.getDocumentSetting(1128, getApplicationContext())
                        .getIntValue() == 1;

        if (showCustomerOnPositionDetails && currentPosition != null) {
            String customerName = currentPosition.getPicking_Head_Customer_Name();
            if (customerName != null && !customerName.isEmpty()) {
                tvCustomer.setText(customerName);
                llCustomer.setVisibility(View.VISIBLE);
            }
        }

        // Nothing is on the document yet for this position, so the location and product still have
        // to be navigated. Otherwise the branch below reloads what was already chosen.
        if (currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0 && currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0) {
            // Location navigation

            if (currentPosition.getSource_Id_Location_From() != null) {
                // Without an earlier location confirmation, and unless setting 1031 is 1, the
                // location is only suggested and waits for a scan. Otherwise it is loaded as
                // confirmed.
                if (!isLocationPreconfirmed && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(currentPosition.getSource_Id_Location_From());
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                } else
                    requestGetLocationbyId(currentPosition.getSource_Id_Location_From());

            } else {
                String groundLocation = getGroundLocation();
                int savedGroundLocationWarehouseId = getGroundLocationWarehouseId();

                // A stored ground location is reused only when it exists and was saved for this
                // same warehouse. -1 means nothing is stored, or the source activity has no
                // storage key.
                if (groundLocation == null || savedGroundLocationWarehouseId == -1 ||
                        savedGroundLocationWarehouseId != warehouseId) {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

                } else {
                    requestGetSuggestedLocation(groundLocation);
                }
            }

            // A null or -1 product id means the position has no fixed product, so one must be
            // scanned.
            if (currentPosition.getId_Product() == null || currentPosition.getId_Product() == -1) {
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
            } else {
                if (!isProductScanned && !qSeriesOn)
                    requestGetSuggestedProduct(currentPosition.getId_Product(), null);
                else
                    requestGetProduct(currentPosition.getId_Product(), null, "");
            }

            // Update the warnings on screen.
            if ((currentSuggestedProduct != null || currentProduct != null)) {
                updateScreenWithProductWarnings(currentProduct != null ? currentProduct : currentSuggestedProduct);
            }

            if (currentPosition.getId_Product() != null && currentPosition.getId_Product() != -1)
                requestNavigatedDetailsForPickingPosition();


        } else {
            // Bookkeeping type 2 skips the location lookup. Every other type needs a source
            // location, and without one only the toast is shown and nothing is requested.
            if (currentPosition.getSource_Id_Location_From() == null && currentPosition.getId_Bookkeeping_Type() != 2) {
                Toast.makeText(this, R.string.navigation_error_navigated_location_id_is_null, Toast.LENGTH_LONG).show();
            } else {
                if (currentPosition.getId_Bookkeeping_Type() != 2) {
                    if (!isLocationPreconfirmed && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() != 1)
                        requestGetSuggestedLocationByLocationId(currentPosition.getSource_Id_Location_From());
                    else if (currentHead.location_from_blockade == 1) {
                        requestGetLocationbyId(warehouseId);
                    } else
                        requestGetLocationbyId(currentPosition.getSource_Id_Location_From());

                }
                requestNavigatedDetailsForPickingPosition();

                if (!isProductScanned && !qSeriesOn)
                    requestGetSuggestedProduct(currentPosition.getId_Product(), null);
                else
                    requestGetProduct(currentPosition.getId_Product(), null, "");
            }
        }

        // The result replaces the same product that the warning click sent: the confirmed one if
        // it exists, otherwise the suggested one.
        ProductEditActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        ResponseProduct editedProduct = result.getData().getParcelableExtra("PRODUCT");

                        if (currentProduct != null) {
                            currentProduct = editedProduct;
                        } else {
                            currentSuggestedProduct = editedProduct;
                        }
                        updateScreenWithProductWarnings(editedProduct);
                    }
                });

        gestureOverlay.addOnGestureListener(this);
    }

    /**
     * Cancel starts disabled and hidden with the progress overlay, and something else has to
     * enable it.
     */
    private void initIssueProgressUi() {
        showIssueProgress(false);
        setCancelEnabled(false);
        if (issueProgressCancel != null) {
            issueProgressCancel.setOnClickListener(v -> {
                // Guards against a click that arrives while the button is disabled.
                if (!issueProgressCancel.isEnabled()) return;

                if (issueStartCall != null) {
                    // A failing cancel is ignored so that the polling, the delayed overlay and the
                    // watchdog still get stopped below.
                    try {
                        issueStartCall.cancel();
                    } catch (Exception ignored) {
                    }
                    issueStartCall = null;
                }

                stopJobPolling();
                cancelDelayedOverlayShow();
                stopCancelEnableWatchdog();

                showIssueProgress(false);
                // The overlay is hidden before the error is shown, so the message is not left
                // behind it.
                showError("Cancelled by user");
            });
        }
    }

    private void setCancelEnabled(boolean enabled) {
        if (issueProgressCancel != null) {
            issueProgressCancel.setEnabled(enabled);
            issueProgressCancel.setClickable(enabled);
            // Half alpha is the only visual sign of the disabled state.
            issueProgressCancel.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /**
     * Batch picking and plain picking keep separate ground locations. Any other source activity
     * has none and yields null.
     */
    private String getGroundLocation() {
        if (isIssueBatchPickingSourceActivity()) {
            return CommonFunctions.getFromGroundLocationBarcode(
                    IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE,
                    activity,
                    currentHead
            );
        }
        if (isIssuePickingSourceActivity()) {
            return CommonFunctions.getFromGroundLocationBarcode(
                    IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE,
                    activity,
                    currentHead
            );
        }
        return null;
    }

    /**
     * Returns false, and stores nothing, when the source activity has no ground location key.
     */
    private boolean setGroundLocation(String barcode) {
        if (isIssueBatchPickingSourceActivity()) {
            CommonFunctions.setGroundLocationBarcode(
                    IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE,
                    barcode,
                    activity);
            return true;
        }
        if (isIssuePickingSourceActivity()) {
            CommonFunctions.setGroundLocationBarcode(
                    IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE,
                    barcode,
                    activity);
            return true;
        }
        return false;
    }

    private int getGroundLocationWarehouseId() {
        if (isIssueBatchPickingSourceActivity()) {
            return CommonFunctions.getGroundLocationWarehouseId(
                    IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_WAREHOUSE_ID,
                    activity
            );
        }
        if (isIssuePickingSourceActivity()) {
            return CommonFunctions.getGroundLocationWarehouseId(
                    IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_WAREHOUSE_ID,
                    activity
            );
        }
        return -1;
    }

    /**
     * Must be kept in step with setGroundLocation, because the stored location is reused only when
     * its warehouse matches.
     */
    private boolean setGroundLocationWarehouseId(int warehouseId) {
        if (isIssueBatchPickingSourceActivity()) {
            CommonFunctions.setGroundLocationWarehouseId(
                    IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_WAREHOUSE_ID,
                    warehouseId,
                    activity
            );
            return true;
        }
        if (isIssuePickingSourceActivity()) {
            CommonFunctions.setGroundLocationWarehouseId(
                    IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_WAREHOUSE_ID,
                    warehouseId,
                    activity);
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The empty placeholder position from onCreate is not saved. A position is kept only when
        // it has a document or order position id.
        if (currentPosition != null && (currentPosition.getId_Document_Position() != null || currentPosition.getId_Order_Position() != null))
            savedInstanceState.putParcelable("DOCUMENT_POSITION", currentPosition);
        savedInstanceState.putParcelable("DOCUMENT_HEAD", currentHead);
        savedInstanceState.putParcelable("LOCATION", currentLocation);
        savedInstanceState.putParcelable("PRODUCT", currentProduct);
        savedInstanceState.putString("SOURCE_ACTIVITY", sourceActivity);

        super.onSaveInstanceState(savedInstanceState);
    }

    private boolean isIssueBatchPickingSourceActivity() {
        // The constant goes first, so a null sourceActivity gives false instead of throwing.
        return "ISSUE_BATCH_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    private boolean isIssuePickingSourceActivity() {
        return "ISSUE_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    private void createEvents() {
        changeFabMenuVisibility();

        fabAddPosition.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);
            showAvailableDetailList();
        });

        fabMenu.setOnMenuButtonClickListener(v -> onFabMenuClicked());

        // Each stub can be inflated only once, so all three layouts are built here up front.
        View view = vsItem.inflate();
        itemStub = new ItemStub(view);

        View view2 = vsLot.inflate();
        lotStub = new LotStub(view2);

        View view3 = vsSerial.inflate();
        serialStub = new SerialStub(view3);

        // After inflation, ViewStub visibility applies to the inflated layout, so all three start
        // hidden until a pick mode is chosen.
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.GONE);


        tvWarning.setOnClickListener(v -> {
            ClickUtils.preventTwoClick(v);

            // Product editing opens only for workers whose group has permission 26 set.
            if (Session.getWorkerGroupPermission(26, activity).bit_value) {
                Intent intent = new Intent(activity, ProductEditActivity.class);

                intent.putExtra("PRODUCT", currentProduct != null ? currentProduct : currentSuggestedProduct);

                ProductEditActivityResultLauncher.launch(intent);
            }
        });

        clearScannAction();

        // A single thread means scheduled tasks run one after another, never in parallel.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    private void onFabMenuClicked() {
        // Any earlier GS1 analysis is discarded before a new position or serial is started.
        gs1AnalyseResult = new GS1();

        if (currentProduct != null) {
            // Product type 1 adds a position right away. Other types open the menu so the user can
            // choose between position and serial, and nothing happens while no product is
            // confirmed.
            if (currentProduct.id_product_type == 1) {
                onFabAddNewPositionClicked();
            } else {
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
            // Only a location of type 2 is carried into the next instance. Otherwise that instance
            // has to find its location again.
            if (currentLocation != null && currentLocation.id_location_type == 2) {
                restartActivity(currentLocation);
            } else {
                restartActivity();
            }
        }
    }

    private void restartActivity(ResponseLocation location) {
        restartActivity(location, R.anim.slide_in, R.anim.slide_out);
    }

    private void restartActivity() {
        restartActivity(null);
    }

    private void restartActivity(ResponseLocation location, int in, int out) {
        // The transition set after finish() animates this screen leaving. The new instance
        // receives no position, so it starts from the empty placeholder.
        finish();
        overridePendingTransition(in, out);
        Intent intent = new Intent(getApplicationContext(), IssuePickingPositionDetailsActivityRefactored.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);

        intent.putExtra("PRODUCT_PRECONFIRMED", isProductScanned);
        if (location != null) intent.putExtra("LOCATION", location);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(intent);
    }

}
