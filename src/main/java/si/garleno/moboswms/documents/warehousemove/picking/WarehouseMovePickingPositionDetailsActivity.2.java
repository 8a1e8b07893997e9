package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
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
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductReceiveAllocation;
import si.garleno.moboswms.domain.response.WorkerMenu;

public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {

    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_oldest_fifo)
    TextView tvOldestFifo;

    Activity activity;

    private boolean allowOnlyService;
    Boolean fromPickingSearch;

    public ResponseDocumentHead currentHead;
    private ResponseProductReceiveAllocation mReceiveAllocation;

    @BindView(R.id.content_warehouse_move_picking_position_details_tv_value_amount_all_orders)
    TextView tvAmountAllOrders;

    private String mAllOrdersSum;

    private boolean isLocationScanned;
    private boolean isProductScanned;

    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    private boolean fromExpandedView = false;

    private GS1 gs1AnalyseResult = new GS1();
    private String barcodeFull = null;

    @BindView(R.id.fab_menu_warehouse_move_picking_position_details)
    FloatingActionMenu fabMenu;

    @BindView(R.id.fab_warehouse_move_picking_position_details_add_position)
    FloatingActionButton fabAddPosition;

    @BindView(R.id.fab_warehouse_move_picking_position_details_add_serial)
    FloatingActionButton fabAddSerial;

    public ResponseProduct currentProduct;

    private ResponseLocation preConfirmedDestinationLocation;

    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;

    List<WorkerMenu> mWorkerMenuList;

    String sourceActivity;

    boolean isPositionNavigated = false;
    int positionAction = 12;

    private ScheduledExecutorService scheduleTaskExecutor;

    private boolean fragile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_warehouse_move_picking_position_details);
        ButterKnife.bind(this);

        // Without saved state the intent extras are read instead, so every key below must be
        // usable both as a launch extra and as saved state.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        activity = this;
        Toolbar toolbar = findViewById(R.id.activity_warehouse_move_picking_position_details_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (savedInstanceState != null) {

            currentPosition = savedInstanceState.getParcelable("DOCUMENT_POSITION");
            mReceiveAllocation = savedInstanceState.getParcelable("PRODUCT_RECEIVE_ALLOCATION");

            currentHead = savedInstanceState.getParcelable("DOCUMENT_HEAD");
            sourceActivity = savedInstanceState.getString("SOURCE_ACTIVITY");
            isPositionNavigated = savedInstanceState.getBoolean("DOCUMENT_POSITION_IS_NAVIGATED");
            positionAction = savedInstanceState.getInt("POSITION_DETAIL_ACTION", 12);

            mAllOrdersSum = savedInstanceState.getString("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");

            isLocationScanned = savedInstanceState.getBoolean("LOCATION_PRECONFIRMED", false);
            isProductScanned = savedInstanceState.getBoolean("PRODUCT_PRECONFIRMED");

            fromExpandedView = savedInstanceState.getBoolean("FROM_EXPANDED_VIEW", false);

            preConfirmedDestinationLocation = savedInstanceState.getParcelable("WAREHOUSE_MOVE_DESTINATION_LOCATION");

            fragile = savedInstanceState.getBoolean("FRAGILE");

            fromPickingSearch = savedInstanceState.getBoolean("PICKING_SEARCH");

            if (savedInstanceState.getSerializable("WORKER_MENU_LIST") != null) {
                mWorkerMenuList = (List<WorkerMenu>) savedInstanceState.getSerializable("WORKER_MENU_LIST");
            }

            // The services-only flag applies only when no position was passed; with a position it
            // is always false.
            if (currentPosition == null) {
                allowOnlyService = savedInstanceState.getBoolean("ALLOW_ADD_ONLY_SERVICES");
            } else {
                allowOnlyService = false;
            }

            // 0 means no FIFO date was supplied. The label is shown only for product types 2 and
            // 3.
            long oldestFifoInsertDt = savedInstanceState.getLong("OLDEST_FIFO_INSERT_DT", 0);
            if (oldestFifoInsertDt > 0) {

                if (currentPosition != null && (currentPosition.getIdProductType() == 2 || currentPosition.getIdProductType() == 3)) {

                    // The text is the fifo_date string plus the date as day.month.year in the
                    // device locale. The location code is appended in brackets only when it is
                    // non-empty.
                    SimpleDateFormat fifoDtFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                    String fifoDateOfReceive = fifoDtFormatter.format(new Date(oldestFifoInsertDt));
                    String oldestFifoLocationCode = savedInstanceState.getString("OLDEST_FIFO_LOCATION_CODE", "");
                    String fifoDateTxt = getString(R.string.fifo_date) + " " + fifoDateOfReceive;
                    if (!oldestFifoLocationCode.isEmpty()) {
                        fifoDateTxt += " (" + oldestFifoLocationCode + ")";
                    }
                    tvOldestFifo.setText(fifoDateTxt);
                    tvOldestFifo.setVisibility(View.VISIBLE);
                }
            }
        }

        // After this point both objects are non-null, so the code below dereferences
        // currentPosition without checks.
        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
        }

        checkIfWorkerHasDocumentErpSetting();

        createEvents();

        // Shows the null_value placeholder when no total for all orders was passed.
        tvAmountAllOrders.setText(mAllOrdersSum != null ? mAllOrdersSum : getString(R.string.null_value));

        setTvAmountThisOrderText();

        int extractSerialInBarcode = Session.getDocumentSetting(1034, getApplicationContext()).getIntValue();

        Session.getDocumentSetting(1031, getApplicationContext()).getIntValue();

        // Both amounts at zero take this branch, which also checks the product id for null and
        // loads the picking placeholder. Any non-zero amount takes the else branch.
        if ((currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) == 0) && (currentPosition.getUnbindedSumAmount().compareTo(BigDecimal.ZERO) == 0)) {

            if (mReceiveAllocation != null && mReceiveAllocation.location_from_id != null) {
                positionAction = 12;

                // Source location order: receive allocation, then navigated location, then ground
                // location. It is loaded exactly by id when already scanned or when setting 1031
                // is 1; otherwise a suggestion is requested.
                if (!isLocationScanned && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                } else {
                    requestGetLocationById(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                }
            } else if (currentPosition.getIdLocationNavigated() != null) {
                positionAction = 12;

                // Only setting 1031 decides here; isLocationScanned is not consulted in this
                // branch.
                if (Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() == 1) {
                    requestGetLocationById(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                } else {
                    requestGetSuggestedLocationByLocationId(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                }
            } else {

                String groundLocation = getGroundLocation(IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                // A missing source ground location leaves the source untouched; no
                // awaiting-confirmation style is set in this branch.
                if (groundLocation != null) {
                    requestGetSuggestedLocation(groundLocation, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                }
            }

            ResponseProductReceiveAllocation mReceiveAllocationTo;

            // Destination order: receive allocation, then navigated destination, then a
            // pre-confirmed destination if a location was scanned, then the ground location. If
            // none of these exists, the field is styled as awaiting confirmation.
            if (mReceiveAllocation != null && mReceiveAllocation.location_to_id != null) {
                mReceiveAllocationTo = mReceiveAllocation;

                if (!isLocationScanned && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(mReceiveAllocationTo.location_to_id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                } else {
                    requestGetLocationById(mReceiveAllocationTo.location_to_id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                }
            } else if (currentPosition.getIdLocationNavigatedTo() != null) {
                if (!isLocationScanned && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(currentPosition.getIdLocationNavigatedTo(), IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                } else {
                    requestGetLocationById(currentPosition.getIdLocationNavigatedTo(), IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                }
            } else {

                if (isLocationScanned && preConfirmedDestinationLocation != null) {
                    requestGetLocationById(preConfirmedDestinationLocation.id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                } else {
                    String groundLocation = getGroundLocation(IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    if (groundLocation != null) {
                        requestGetSuggestedLocation(groundLocation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    } else {
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    }
                }
            }

            if (currentPosition.getProductId() != null) {
                // A scanned product, or serial extraction enabled by setting 1034, loads the
                // product directly instead of asking for a suggestion.
                if (isProductScanned || extractSerialInBarcode == 1) {
                    requestGetProduct(currentPosition.getProductId(), null);
                } else {
                    requestGetSuggestedProduct(currentPosition.getProductId(), null);
                }
            }

            if (currentPosition.getPickingPositionId() != null) {
                requestPlaceholderForPickingPosition(currentPosition.getPickingPositionId(), currentPosition.getVirtualPickingPosition());
            }
        } else {

            // Bookkeeping type 2 additionally loads the existing details of this position.
            if (currentPosition.getIdBookkeepingType() == 2) {
                requestGetPositionDetails(currentPosition.getId(), -1, -1);
            }

            // Action 11 resolves the source only from the allocation or the navigated location,
            // with no ground-location fallback.
            if (positionAction == 11) {

                if (mReceiveAllocation != null && mReceiveAllocation.location_from_id != null) {

                    if (!isLocationScanned && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() != 1) {
                        requestGetSuggestedLocationByLocationId(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    } else {
                        requestGetLocationById(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                    }
                } else if (currentPosition.getIdLocationNavigated() != null) {

                    if (!isLocationScanned && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() != 1) {
                        requestGetSuggestedLocationByLocationId(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    } else {
                        requestGetLocationById(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                    }
                }
            } else {

                if (mReceiveAllocation != null && mReceiveAllocation.location_from_id != null) {

                    if (!isLocationScanned && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() != 1) {
                        requestGetSuggestedLocationByLocationId(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    } else {
                        requestGetLocationById(mReceiveAllocation.location_from_id, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                    }
                } else if (currentPosition.getIdLocationNavigated() != null) {

                    if (!isLocationScanned && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() != 1) {
                        requestGetSuggestedLocationByLocationId(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    } else {
                        requestGetLocationById(currentPosition.getIdLocationNavigated(), IFC.WarehouseMoveLocationType.SOURCE_LOCATION, true, true);
                    }
                } else {

                    String groundLocation = getGroundLocation(IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    if (groundLocation != null) {
                        requestGetSuggestedLocation(groundLocation, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    } else {
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                    }
                }
            }

            ResponseProductReceiveAllocation mReceiveAllocationTo;

            if (mReceiveAllocation != null && mReceiveAllocation.location_to_id != null) {
                mReceiveAllocationTo = mReceiveAllocation;

                if (!isLocationScanned && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(mReceiveAllocationTo.location_to_id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                } else {
                    requestGetLocationById(mReceiveAllocationTo.location_to_id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                }
            } else if (currentPosition.getIdLocationNavigatedTo() != null && positionAction != 11) {
                if (!isLocationScanned && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() != 1) {
                    requestGetSuggestedLocationByLocationId(currentPosition.getIdLocationNavigatedTo(), IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                } else {
                    requestGetLocationById(currentPosition.getIdLocationNavigatedTo(), IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                }
            } else {

                if (isLocationScanned && preConfirmedDestinationLocation != null) {
                    requestGetLocationById(preConfirmedDestinationLocation.id, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, true, true);
                } else {
                    String groundLocation = getGroundLocation(IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    if (groundLocation != null) {
                        requestGetSuggestedLocation(groundLocation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    } else {
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                    }
                }
            }

            if (isProductScanned || extractSerialInBarcode == 1) {
                requestGetProduct(currentPosition.getProductId(), null);
            } else {
                requestGetSuggestedProduct(currentPosition.getProductId(), null);
            }
        }
    }

    /**
     * Returns a stored ground-location barcode only when opened from the picking documents list;
     * otherwise null, which callers treat as "no ground location".
     */
    private String getGroundLocation(IFC.WarehouseMoveLocationType whichLocation) {

        String result = null;

        if (isWarehouseMovePickingSourceActivity()) {

            switch (whichLocation) {

                case DESTINATION_LOCATION:
                    result = CommonFunctions.getToGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_DESTINATION_LOCATION_BARCODE, activity, currentHead);
                    break;

                // Any type other than destination is treated as source.
                case SOURCE_LOCATION:
                default:
                    result = CommonFunctions.getFromGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_SOURCE_LOCATION_BARCODE, activity, currentHead);
                    break;
            }
        }
        return result;
    }

    /**
     * Returns true only if the barcode was stored, which happens only for the picking documents
     * source activity.
     */
    private boolean setGroundLocation(String value, IFC.WarehouseMoveLocationType whichLocation) {

        if (isWarehouseMovePickingSourceActivity()) {

            switch (whichLocation) {

                case DESTINATION_LOCATION:
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_DESTINATION_LOCATION_BARCODE, value, activity);
                    break;

                case SOURCE_LOCATION:
                default:
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_SOURCE_LOCATION_BARCODE, value, activity);
                    break;
            }
            return true;
        }

        return false;
    }

    /**
     * Only the position, head, product and source activity are written here. On re-creation from
     * this bundle the other keys read in onCreate fall back to their defaults, for example
     * POSITION_DETAIL_ACTION to 12 and the scanned flags to false.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The position is kept only if it has an id or a picking position id, so the empty
        // DocumentPosition created in onCreate is never persisted.
        if (currentPosition != null && (currentPosition.getId() != null || currentPosition.getPickingPositionId() != null)) {
            outState.putParcelable("DOCUMENT_POSITION", currentPosition);
        }

        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        outState.putParcelable("PRODUCT", currentProduct);
        outState.putString("SOURCE_ACTIVITY", sourceActivity);

        super.onSaveInstanceState(outState);
    }

    private boolean isWarehouseMovePickingSourceActivity() {
        return sourceActivity != null && "WAREHOUSE_MOVE_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    private void createEvents() {

        changeFabMenuVisibility();

        fabAddPosition.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            barcodeFull = null;
            showAvailableDetailList();
        });

        fabMenu.setOnMenuButtonClickListener(view -> onFabMenuClicked());

        clearScannAction();

        // A single-thread scheduler is created each time createEvents runs.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    private void onFabMenuClicked() {

        // The GS1 parse result is reset on every menu click, so a previous scan's parse does not
        // carry over.
        gs1AnalyseResult = new GS1();

        if (currentProduct != null) {
            // Product type 1 has no serial option, so the menu button adds a position directly.
            // Other types toggle the menu open or closed.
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

            ResponseLocation locationFrom = null;
            ResponseLocation locationTo = null;

            // Only locations of type 2 are passed on to the restarted screen. When neither
            // qualifies, it restarts with no locations.
            if (currentSourceLocation != null && currentSourceLocation.id_location_type == 2) {
                locationFrom = currentSourceLocation;
            }
            if (currentDestinationLocation != null && currentDestinationLocation.id_location_type == 2) {
                locationTo = currentDestinationLocation;
            }
            if (locationFrom == null && locationTo == null) {
                restartActivity();
            } else {
                restartActivity(locationFrom, locationTo);
            }
        }
    }

    private void restartActivity(ResponseLocation groundSourceLocation, ResponseLocation groundDestinationLocation) {
        // Uses the default slide-in and slide-out animations.
        restartActivity(groundSourceLocation, groundDestinationLocation, R.anim.slide_in, R.anim.slide_out);
    }

    private void restartActivity() {
        restartActivity(null, null);
    }

}
