package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import retrofit2.Call;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseSerial;

public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {
    /**
     * Static and volatile, so the position picked for the expanded view is still readable after
     * this instance finishes.
     */
    public static volatile DocumentPosition pendingExpandedViewPosition;
    Activity activity;
    public ResponseLocation currentDestinationLocation;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentSuggestedDestinationLocation;
    public ResponseLocation currentSuggestedSourceLocation;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ib_right)
    ImageButton ibNavigateForward;
    ItemStub itemStub;
    public int navigatePositionLocation;
    @BindView(R.id.content_warehouse_move_picking_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_warehouse_move_picking_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_warehouse_move_picking_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_warehouse_move_picking_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;

    private boolean fromExpandedView = false;
    private boolean isAutoNavigation = false;

    private GS1 gs1AnalyseResult = new GS1();
    private String barcodeFull = null;
    private String productCode = null;
    private boolean userInput = false;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    /**
     * getDetailsIfExist handles action 11 differently from this default.
     */
    int positionAction = 12;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    private boolean showStockForLocation = true;

    private void getDetailsIfExist() {
        if (currentPosition != null && currentPosition.getId() != null) {
            // Action 11 needs both locations actually confirmed. Other actions fall back to the
            // suggested locations, and -1 is sent when none exists.
            if (positionAction == 11
                    && (currentSourceLocation == null || currentDestinationLocation == null)) {
                return;
            }
            ResponseLocation source = currentSourceLocation == null ? currentSuggestedSourceLocation : currentSourceLocation;
            ResponseLocation destination = currentDestinationLocation == null ? currentSuggestedDestinationLocation : currentDestinationLocation;
            int sourceLocationId = source != null ? source.id : -1;
            int destinationLocationId = destination != null ? destination.id : -1;
            requestGetPositionDetails(currentPosition.getId(), sourceLocationId, destinationLocationId);
        }
    }

    private void onProductFound(ResponseProduct newCurrentProduct) {
        // A different product is accepted only when none is set yet or the position has no
        // details. Otherwise an error is shown and the queued GS1 stages are cleared, so the rest
        // of that scan is not processed.
        if (currentProduct == null || currentProduct.code.equals(newCurrentProduct.code) || !positionHasDetails()) {
            currentProduct = newCurrentProduct;
            updateScreenWithCurrentProduct(newCurrentProduct);
            updateScreenWithProductDefaultLocation(currentProduct);
            updateAmountInPackView(currentProduct);
            changeViewStub(currentProduct.id_product_type);
            // Products of bookkeeping type 2 get neither a stock lookup nor an automatic amount.
            // Stock is requested only before the location is confirmed, while focus is not on the
            // source and the scan helper is on.
            if (newCurrentProduct.id_bookkeeping_type != 2) {
                if (!locationConfirmed && !setFocusOnSourceLocation && CommonFunctions.isScanHelperOn(activity)) {
                    requestGetStockForProduct(currentProduct.id);
                    showStockForLocation = true;
                } else {
                    // Only user input on a type 1 product adds the scanned amount.
                    if (userInput) {
                        if (newCurrentProduct.id_product_type == 1) {
                            itemStub.onScanAddAmount();
                        }
                    }
                }
            }
            checkIfOnlyOneLotOrSerialOnLocation();
        } else {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    WarehouseMovePickingPositionDetailsActivity.this, null);
            if (!isFinishing()) {
                alertDialog.show();
            }
            gs1ProcessStages.clear();
        }
    }

    private void checkIfOnlyOneLotOrSerialOnLocation() {
        // The lookup runs only when setting 1113 is 1, both confirmations are done, the position
        // has no amount on the location, no lot came from GS1, and the product type is 2, 3 or 4.
        if (Session.getDocumentSetting(1113, getApplicationContext()).getIntValue() == 1) {
            if (productConfirmed && locationConfirmed) {
                if (currentPosition != null && currentPosition.getAmountOnLocation().compareTo(BigDecimal.ZERO) == 0) {
                    if (gs1AnalyseResult != null && (gs1AnalyseResult.getLot() == null || gs1AnalyseResult.getLot().isEmpty())) {
                        if (currentProduct.id_product_type == 3
                                || currentProduct.id_product_type == 4
                                || currentProduct.id_product_type == 2) {
                            // future.get() waits for the web call, so this method returns only
                            // after the lookup and any follow-up scan handling are done. The
                            // executor is shut down in finally even when the call fails.
                            ExecutorService executor = Executors.newFixedThreadPool(1);
                            try {
                                Future<ResponseSerial> future = executor.submit(() -> {
                                            // Uses the currentLocationId and currentProductId
                                            // fields, which stay -1 until they are assigned.
                                            Call<ResponseSerial> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", WarehouseMovePickingPositionDetailsActivity.this)
                                                    .checkIfOnlyOneLotOrSerialOnLocation(currentLocationId, currentProductId);
                                            Response<ResponseSerial> response = call.execute();
                                            if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) {
                                                return null;
                                            }
                                            return response.body();
                                        }
                                );
                                ResponseSerial responseSerial = future.get();
                                // The result is fed back with scanned set to false, and the serial
                                // serves as both the scanned content and the lot.
                                if (responseSerial != null && responseSerial.serial != null) {
                                    // The only serial or lot on the location is handled as if it had been scanned
                                    ResponseProductOrLocation productOrLocation = new ResponseProductOrLocation();
                                    productOrLocation.scanned_object = 0;
                                    productOrLocation.scanned_content = responseSerial.serial;
                                    onCheckIfProductOrLocation(productOrLocation, responseSerial.serial, responseSerial.serial_due_date, false);
                                }
                            } catch (Exception e) {
                                CommonFunctions.requestShowFailure(activity, e);
                            } finally {
                                executor.shutdown();
                            }
                        }
                    }
                }
            }
        }
    }

    private ResponseProduct ProductRequest_Synchronous(String barcode) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);

        Future<ResponseProductList> future = executorService.submit(() -> {
            Call<ResponseProductList> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", WarehouseMovePickingPositionDetailsActivity.this)
                    .getProducts(null, currentHead.location_from_id, barcode, null, null);
            Response<ResponseProductList> response = call.execute();
            // An empty product list yields null without the error check. Otherwise the first
            // product of the list is returned.
            if (response.body() != null && response.body().productList.size() > 0) {
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode)) {
                    return null;
                }
                return response.body();
            }
            return null;
        });
        // Interrupts and failures inside the call are reported to the user, and the method then
        // returns null.
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseProductList returnList = future.get();
            return returnList == null ? null : returnList.productList.get(0);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }

    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation, String serial, String serialDue, boolean scanned) {
        if (productOrLocation.scanned_object == 2) {
            barcodeFull = null;
            // A location goes to the source when focus is on the source, no source is set yet, or
            // a destination is already chosen. Otherwise it becomes the destination.
            if (setFocusOnSourceLocation || currentSourceLocation == null || currentDestinationLocation != null) {
                requestGetSourceLocation(productOrLocation.scanned_content, scanned, false);
            } else {
                requestGetDestinationLocation(productOrLocation.scanned_content, scanned);
            }
        } else if (productOrLocation.scanned_object == 1) {
            productCode = productOrLocation.scanned_content;
            requestGetProduct(null, productOrLocation.scanned_content);
        } else {
            // Any other scanned object is taken as a serial or lot, but only after product and
            // location are confirmed and for product types other than 1.
            if (locationConfirmed && productConfirmed && currentProduct.id_product_type != 1) {
                currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
                inputSerialOrLot(productOrLocation, serial, serialDue);
            } else {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(productOrLocation.scanned_content)),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        WarehouseMovePickingPositionDetailsActivity.this, null);
                if (!isFinishing()) {
                    alertDialog.show();
                }
            }
        }
    }

    private void updateScreenWithProductDefaultLocation(ResponseProduct product) {
        if (product != null) {
            if (product.default_location_barcode != null) {
                tvDefaultLocation.setVisibility(View.VISIBLE);
                // Shows the barcode only when it differs from the name. For example, barcode A-01
                // and name Rack 1 give "A-01 - Rack 1".
                if (product.default_location_barcode.equals(product.default_location_name)) {
                    tvDefaultLocation.setText(product.default_location_name);
                } else {
                    tvDefaultLocation.setText(product.default_location_barcode + " - " + product.default_location_name);
                }
            } else {
                tvDefaultLocation.setVisibility(View.GONE);
                tvDefaultLocation.setText("");
            }
        }
    }

    private void updateAmountInPackView(ResponseProduct product) {
        if (product != null) {
            if (product.amount_in_pack_for_barcode != null) {
                // The pack size is shown only above 1. INVISIBLE keeps the row's space in the
                // layout, and a null value leaves the previous state unchanged.
                if (product.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    rlAmountInPack.setVisibility(View.VISIBLE);
                    tvAmountInPack.setText(product.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
                } else {
                    rlAmountInPack.setVisibility(View.INVISIBLE);
                }
            }
            if (product.amount_in_pack_for_product != null) {
                // Shows the position sum converted by the product pack factor. For example, a sum
                // of 3 with a factor of 12 shows 36. It is hidden for a factor of 1 or a sum of 0
                // or less.
                if (product.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0) {
                    rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                    tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getSumAmount().multiply(product.amount_in_pack_for_product)));
                } else {
                    rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void inputSerialOrLot(ResponseProductOrLocation productOrLocation, String serial, String serialDue) {
        SimpleDateFormat sdf;
        // Setting 1115 turns on the recall check. A recalled lot shows its recall date as
        // dd.MM.yyyy and stops here, so no position is created.
        boolean useExpiredSerials = CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false);
        if (useExpiredSerials) {
            // The passed serial is checked when present, otherwise the scanned content.
            String serialLotToCheck = (serial == null || serial.isEmpty()) ? productOrLocation.scanned_content : serial;

            ResponseProductSerial etiketa = getProductSerial(serialLotToCheck);

            if (etiketa != null && etiketa.recall_date != null) {
                sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
                String message = getString(R.string.lot_recalled_message, sdf.format(etiketa.recall_date));
                BlockingAlertDialogBuilder.with(WarehouseMovePickingPositionDetailsActivity.this).setMessage(message)
                        .setNegativeButton(R.string.ok, null).show();
                return;
            }
        }

        // Type 2 resolves the lot through stock data. Type 3 books one piece per serial, with the
        // scanned content as both serial and lot.
        if (currentProduct.id_product_type == 2) {
            requestGetStockData(currentProduct.id, currentSourceLocation.id, currentProduct.barcode, productOrLocation.scanned_content);
        } else if (currentProduct.id_product_type == 3) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            requestCreateNewDocumentPosition(BigDecimal.ONE, productOrLocation.scanned_content, productOrLocation.scanned_content, null, null);
        } else if (currentProduct.id_product_type == 4) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);

            // For type 4, serial, lot and due date are filled only where the detail has none yet,
            // so values already on the detail are kept.
            if (currentPositionDetail.getSerial() == null || currentPositionDetail.getSerial().isEmpty()) {
                currentPositionDetail.setSerial(productOrLocation.scanned_content);
            }

            if ((currentPositionDetail.getSerialLot() == null || currentPositionDetail.getSerialLot().isEmpty()) && !serial.isEmpty()) {
                currentPositionDetail.setSerialLot(serial);
            }

            if (currentPositionDetail.getSerialDueDate() == null && !serialDue.isEmpty()) {
                try {
                    // serialDue is expected as yyyy-MM-dd, for example 2024-03-31. If parsing
                    // fails, the due date stays null.
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateTime = sdf.parse(serialDue);
                    currentPositionDetail.setSerialDueDate(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            String serialLot = currentPositionDetail.getSerialLot();
            Date serialDueDate = currentPositionDetail.getSerialDueDate();

            // With no lot known, the user is asked for one. The GS1 due date is used when present,
            // otherwise the due date already on the detail.
            if (serialLot.isEmpty()) {
                InputDetailDialog.DialogListener dialogListener = input -> {
                    if (input != null && !input.isEmpty()) {
                        Date dueDate = null;
                        if (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null) {
                            dueDate = null;
                        } else {
                            dueDate = gs1AnalyseResult.getSerialDueDate();
                        }

                        if (dueDate == null) {
                            dueDate = serialDueDate;
                        }

                        showSerialLotDateInput(productOrLocation.scanned_content, dueDate, input);
                    }
                };
                InputDetailDialog inputDialog = new InputDetailDialog(this, currentProduct, dialogListener);
                inputDialog.setPredefinedValue(serialLot);
                inputDialog.show();
            } else {
                Date dueDate;
                // Same due date rule as in the dialog branch: the GS1 date first, then the
                // detail's date.
                if (!gs1AnalyseResult.isGS1() || gs1AnalyseResult.getSerialDueDate() != null) {
                    dueDate = gs1AnalyseResult.getSerialDueDate();
                } else {
                    dueDate = null;
                }

                if (dueDate == null) {
                    dueDate = serialDueDate;
                }

                requestCreateNewDocumentPosition(BigDecimal.ONE, productOrLocation.scanned_content, productOrLocation.scanned_content, dueDate, serial);
            }
        }
    }

    private boolean forwardNavigationTriggered = false;

    /**
     * Rebuilds the screen for the navigated position by finishing this activity and restarting it
     * with its own intent, so every extra set or removed here is the whole state the new instance
     * receives. A call for position 0 is ignored once forward navigation has been triggered.
     */
    private void onNavigatePositionResponse(ResponseDocumentPosition response, final int position) {
        if (position == 0 && forwardNavigationTriggered) {
            return;
        }

        // A null or -1 navigated location means there is no further position. The sign of
        // navigatePositionLocation picks which end was reached, and the dialog callback finishes
        // this activity.
        if (response.id_location_navigated == null || response.id_location_navigated == -1) {
            AlertDialogMessageInterface admi = s -> finish();
            if (navigatePositionLocation > 0) {
                CommonFunctions.animateView(this, ibNavigateForward, R.color.default_red);
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.document_reached_end_snackbar_message),
                        null, R.drawable.ic_info_outline_white_48dp, activity, admi, null,
                        2000, EnumMessageBoxButtons.MessageBoxButtons.None);
                if (!activity.isFinishing()) {
                    alert.show();
                }
            } else {
                CommonFunctions.animateView(this, ibNavigateBack, R.color.default_red);
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.document_reached_start_snackbar_message),
                        null, R.drawable.ic_info_outline_white_48dp, activity, admi, null,
                        2000, EnumMessageBoxButtons.MessageBoxButtons.None);
                if (!activity.isFinishing()) {
                    alert.show();
                }
            }
        } else {
            DocumentPosition currPos = new DocumentPosition();
            currPos.fillData(response);
            final Intent positionIntent = getIntent();
            // When opened from the expanded view, the caller gets result 19 with no position for
            // auto navigation, or result 20 with the position both in the result intent and in the
            // static pendingExpandedViewPosition.
            if (fromExpandedView) {
                if (isAutoNavigation) {
                    pendingExpandedViewPosition = null;
                    setResult(19);
                } else {
                    pendingExpandedViewPosition = currPos;
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("DOCUMENT_POSITION", currPos);
                    setResult(20, resultIntent);
                }
            }
            finish();
            positionIntent.putExtra("DOCUMENT_HEAD", currentHead);
            positionIntent.putExtra("DOCUMENT_POSITION", currPos);
            positionIntent.putExtra("DOCUMENT_POSITION_IS_NAVIGATED", true);
            // Position 0 reopens on the same position, so product and location stay confirmed and
            // the chosen destination is carried over. Any other position must start unconfirmed,
            // so those extras are stripped.
            if (position == 0) {
                positionIntent.putExtra("PRODUCT_PRECONFIRMED", true);
                positionIntent.putExtra("LOCATION_PRECONFIRMED", true);
                positionIntent.removeExtra("POSITION_DETAIL_ACTION");
                if (currentDestinationLocation != null) {
                    positionIntent.putExtra("WAREHOUSE_MOVE_DESTINATION_LOCATION", currentDestinationLocation);
                }
            } else {
                positionIntent.removeExtra("PRODUCT_RECEIVE_ALLOCATION");
                positionIntent.removeExtra("PRODUCT_PRECONFIRMED");
                positionIntent.removeExtra("LOCATION_PRECONFIRMED");
                positionIntent.removeExtra("WAREHOUSE_MOVE_DESTINATION_LOCATION");
            }
            if (response.orders_product_sum_expected_amount != null) {
                positionIntent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", response.orders_product_sum_expected_amount.stripTrailingZeros().toPlainString());
            } else {
                positionIntent.removeExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");
            }
            startActivity(positionIntent);
            // Position 0 swaps screens with no animation. Otherwise a positive
            // navigatePositionLocation slides forward and zero or negative slides backward.
            if (position == 0) {
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
            } else {
                if (navigatePositionLocation > 0) {
                    overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
                } else {
                    overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
                }
            }
        }
        // Runs after both the end-of-document branch and the restart branch, so the counter and
        // direction never carry into the next navigation.
        clearNavigatePosition();
    }

    private void clearNavigatePosition() {
        tvNavigationCounter.setText("");
        navigatePositionLocation = 0;
    }

    boolean setFocusOnSourceLocation = false;
    int currentProductId = -1;
    int currentLocationId = -1;
}
