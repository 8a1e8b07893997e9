package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseInteger;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseSsccData;

/**
 * Screen for one receive-picking position. It takes scans of location, product and serial or lot,
 * and syncs them with the receive-picking service.
 */
public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {

    Activity activity;

    @BindView(R.id.activity_receive_picking_document_positions_details_cl_container)
    CoordinatorLayout clContainer;


    @BindView(R.id.content_receive_picking_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;

    @BindView(R.id.content_receive_picking_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;

    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_package)
    TextView tvAmountInPack;

    @BindView(R.id.content_receive_picking_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;

    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;

    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;

    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    public ResponseLocation currentLocation;
    public DocumentPosition currentPosition;
    public ResponseDocumentHead currentHead;
    public DocumentPositionDetail currentPositionDetail;
    /////////////////////////////////////////////////////
    private GS1 gs1AnalyseResult = new GS1();
    private String productCode = null;
    private boolean userInput = false;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    List<String> scanList = new ArrayList<>();

    ////////////////////////////////////////////////////////////////////////////////////////////

    private boolean showStockForLocation = true;

    ////////////////////////////////////////////////////////////////////////////////////////////

    public void requestPositionNavigation(int currentPositionId, int moveBy) {
        Call<ResponseDocumentPosition> call = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getNavigatedPickingDocumentPosition(currentHead.id, currentPositionId, moveBy, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseDocumentPosition>() {
            @Override
            public void onResponse(Call<ResponseDocumentPosition> call, Response<ResponseDocumentPosition> response) {
                // An error or empty body clears the navigation state instead of leaving the old
                // position shown.
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    onNavigatePositionResponse(response.body());
                } else clearNavigatePosition();
            }

            @Override
            public void onFailure(Call<ResponseDocumentPosition> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
                clearNavigatePosition();
            }
        });
    }

    /**
     * Looks up the serial's due date synchronously, then opens the matching lot, lot-as-due-date
     * or lot-input dialog.
     */
    public void requestGetSerialDueDate(final int productId, final String serial, final boolean manualClick, final String serialLot, final String scannedBarcodeFull, final String prodDate) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> responseFuture = executorService.submit(() -> {
            Response<ResponseProductSerial> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this).getProductSerialDueDate(productId, serial).execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return (ResponseProductSerial) response.body();
            } else return null;
        });

        try {
            // get() blocks the calling thread until the request ends. The wait message is
            // registered on the future before that.
            CommonFunctions.ShowFutureExecutionWaitMessage(responseFuture, activity);
            ResponseProductSerial serialResponse = responseFuture.get();
            if (serialResponse != null) {
                DocumentPositionDetail documentPositionDetailForSerial = currentPosition.getDocumentPositionDetailForSerial(serial);
                // When the product requires a variety or country code and the serial's detail
                // lacks it, the lot information step runs first. The call assumes
                // getDocumentPositionDetailForSerial returns a detail here.
                if ((currentProduct.mandatory_variety == 1 && (documentPositionDetailForSerial.getVariety() == null || documentPositionDetailForSerial.getVariety().isEmpty())) ||
                        (currentProduct.mandatory_country_code == 1 && (documentPositionDetailForSerial.getCountryCode() == null || documentPositionDetailForSerial.getCountryCode().isEmpty()))) {
                    // A detail without an id is not stored yet, so its lot information is fetched.
                    // A stored detail is shown as it is.
                    if (documentPositionDetailForSerial.getId() == null) {
                        getLotInformation(serial, true, manualClick, serialResponse, serialLot, scannedBarcodeFull, prodDate);
                    } else {
                        showLotInformation(serial, documentPositionDetailForSerial, true, manualClick, serialResponse, serialLot, scannedBarcodeFull, prodDate);
                    }
                } else if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                    showLotEqualsDueDateInput(serial, serialResponse, serialLot, scannedBarcodeFull, prodDate, null, null, manualClick);
                } else {
                    showLotInputs(serial, manualClick, serialResponse, scannedBarcodeFull, prodDate, null, null);
                }
            } else {
                if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                    showLotEqualsDueDateInput(serial, serialResponse, serialLot, scannedBarcodeFull, prodDate, null, null, manualClick);
                } else {
                    showLotInputs(serial, manualClick, serialResponse, scannedBarcodeFull, prodDate, null, null);
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    public void requestPlaceholderForPickingPosition(int currentPickingPositionId, boolean virtualPickingPosition) {
        Call<ResponseInteger> call = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getPlaceholderDocumentPositionIdIssue(currentHead.id, currentPickingPositionId, virtualPickingPosition, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseInteger>() {
            @Override
            public void onResponse(Call<ResponseInteger> call, Response<ResponseInteger> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    currentPosition.setId(response.body().intVal);
                    requestGetPositionDetails(response.body().intVal, -1);
                }
            }

            @Override
            public void onFailure(Call<ResponseInteger> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }


    /**
     * Synchronous call that returns the server's flag. It returns false on an error, an empty body
     * or an interrupt.
     */
    private boolean requestWriteLotNoteToPositionDetail_Synchronous(Integer document_position_detail_id) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> responseFuture = executorService.submit(() -> {
            Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this).SetLotNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id).execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return null;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(responseFuture, activity);
            ResponseBoolean responseBoolean = responseFuture.get();
            return (responseBoolean != null ? responseBoolean.boolVal : false);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }

    /**
     * Same contract as the lot-note call: the server flag, or false on any failure.
     */
    private boolean requestWriteLotDateNoteToPositionDetail_Synchronous(Integer document_position_detail_id) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> responseFuture = executorService.submit(() -> {
            Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this).SetLotDateNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id).execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return null;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(responseFuture, activity);
            ResponseBoolean responseBoolean = responseFuture.get();
            return (responseBoolean != null ? responseBoolean.boolVal : false);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }

    /**
     * Returns null on failure or when there is no data, so callers only need a null check.
     */
    private List<ResponseSsccData> RequestSSCCDetails(String ssccCode) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        try {
            Future<List<ResponseSsccData>> responseFuture = executorService.submit(() -> {
                Response<List<ResponseSsccData>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this).requestSsccDetails(ssccCode).execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                } else return null;
            });

            List<ResponseSsccData> responseList = responseFuture.get();
            // An empty list is normalised to null.
            if (responseList == null || responseList.isEmpty()) {
                return null;
            } else return responseList;
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        } finally {
            // The single-use executor is shut down whether the call succeeded or failed.
            executorService.shutdown();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //ON RESPONSE METHODS
    ////////////////////////////////////////////////////////////////////////////////////////////

    private void onLocationFound(ResponseLocation response, boolean scanned) {
        // A location that blocks manual selection is accepted only when scanned.
        if (response.block_manual_select && !scanned) {
            AlertDialog d = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
            if (!activity.isFinishing()) d.show();
        } else {
            currentLocation = response;
            updateScreenWithCurrentLocation(response);
            setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
            // Locations of type 2 also go through setGroundLocation, using their barcode.
            if (currentLocation.id_location_type == 2) setGroundLocation(currentLocation.barcode);
            // Details reload only once product, location and position id are all known.
            if (currentProduct != null && currentLocation != null && currentPosition.getId() != null) {
                requestGetPositionDetails(currentPosition.getId(), response.id);
            }
        }
    }

    private void onProductFound(ResponseProduct response, String scannedBarcodeFull, boolean scanned) {
        // Alternate barcodes are appended without removing duplicates, and the list is created on
        // first use.
        if (response != null && response.alternateBarcodeList != null) {
            if (currentPosition.getAlternateBarcodeList() == null)
                currentPosition.setAlternateBarcodeList(new ArrayList<>());
            currentPosition.getAlternateBarcodeList().addAll(response.alternateBarcodeList);
        }
        // Switching to a different product is refused once the position has details. Pending GS1
        // stages are dropped so that no half-processed scan carries over.
        if (currentProduct != null && !currentProduct.code.equals(response.code) && positionHasDetails()) {
            AlertDialog d = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error), null, R.drawable.ic_warning_white_48dp, this, null);

            if (!isFinishing()) d.show();

            gs1ProcessStages.clear();
        } else {
            currentProduct = response;
            updateScreenWithCurrentProduct(response);
            updateScreenWithProductDefaultLocation(currentProduct);
            updateAmountInPackView(currentProduct);
            changeViewStub(currentProduct.id_product_type);

            if (currentProduct.id_product_type == 1) {
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), (currentProduct == null ? currentSuggestedProduct : currentProduct), itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, false, activity);
            } else if (currentProduct.id_product_type == 2) {
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), (currentProduct == null ? currentSuggestedProduct : currentProduct), lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, false, activity);

            } else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), (currentProduct == null ? currentSuggestedProduct : currentProduct), serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, false, activity);
            }

            // Bookkeeping type 2 skips both the stock lookup and the scan-add.
            if (response.id_bookkeeping_type != 2) {
                // Stock is requested only while the location is unconfirmed and the scan helper is
                // on. Otherwise, typed input for type 1 adds an amount from the barcode.
                if (!locationConfirmed && CommonFunctions.isScanHelperOn(activity)) {
                    requestGetStockForProduct(currentProduct.id);
                    showStockForLocation = true;
                } else if (userInput && response.id_product_type == 1) {
                    itemStub.onScanAddAmount(scannedBarcodeFull);
                }
            }

        }

        // This runs in both branches, so after a refused switch the details reload for the product
        // that was kept.
        if (currentProduct != null && currentLocation != null && currentPosition.getId() != null) {
            requestGetPositionDetails(currentPosition.getId(), currentLocation.id);
        }
    }

    private void updateScreenWithProductDefaultLocation(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.default_location_barcode != null) {
                tvDefaultLocation.setVisibility(View.VISIBLE);
                // A barcode equal to the name is shown once. Otherwise the text is "barcode -
                // name".
                if (currentProduct.default_location_barcode.equals(currentProduct.default_location_name)) {
                    tvDefaultLocation.setText(currentProduct.default_location_name);
                } else
                    tvDefaultLocation.setText(currentProduct.default_location_barcode + " - " + currentProduct.default_location_name);
            } else {
                // The text is cleared as well so that a hidden view keeps no earlier product's
                // location.
                tvDefaultLocation.setVisibility(View.GONE);
                tvDefaultLocation.setText("");
            }
        }
    }

    private void updateAmountInPackView(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.amount_in_pack_for_barcode != null) {
                // Shown only above one. stripTrailingZeros turns 12.000 into "12". INVISIBLE keeps
                // the row's space, and a null factor leaves the row as the previous product left
                // it.
                if (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    rlAmountInPack.setVisibility(View.VISIBLE);
                    tvAmountInPack.setText(currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
                } else rlAmountInPack.setVisibility(View.INVISIBLE);
            }
            if (currentProduct.amount_in_pack_for_product != null) {
                // The per-product pack line shows only when the factor is not exactly one
                // (compareTo ignores scale, so 1.00 counts as one) and the summed amount is
                // positive. For example, a sum of 3 and a factor of 12 shows 36.
                if (currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0) {
                    rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                    tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getSumAmount().multiply(currentProduct.amount_in_pack_for_product)));
                } else rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation, boolean scannedContentBool) {
        if (productOrLocation.scanned_object == 2) {
            // Location scans are refused while the head blocks locations.
            if (currentHead.location_to_blockade == 1) {
                AlertDialog d = CommonFunctions.getAlertWithMessage(getString(R.string.use_of_locations_is_blocked), null, R.drawable.ic_warning_white_48dp, this, null);

                if (!isFinishing()) d.show();
            } else {
                requestGetLocation(productOrLocation.scanned_content, scannedContentBool);
            }
        } else if (productOrLocation.scanned_object == 1) {
            // The code is kept before the product request is sent.
            productCode = productOrLocation.scanned_content;
            requestGetProduct(null, productOrLocation.scanned_content, "", productOrLocation.scanned_content, scannedContentBool);
        } else {
            // Anything that is not a product or a location is taken as a serial or lot only after
            // both are confirmed and the product type is not 1. Otherwise it is reported as
            // unknown.
            if (locationConfirmed && productConfirmed && currentProduct.id_product_type != 1) {
                inputSerialOrLot(productOrLocation, scannedContentBool, null);
            } else {
                AlertDialog d = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(productOrLocation.scanned_content)), null, R.drawable.ic_warning_white_48dp, this, null);

                if (!isFinishing()) d.show();
            }
        }
    }

    private void inputSerialOrLot(ResponseProductOrLocation productOrLocation, boolean scannedContentBool, String prodDate) {
        if (currentProduct.id_product_type == 2) {
            List<ResponsePositionDetailScan> scanList = currentPosition.getScanList();
            boolean exists = false;
            // Stored scans are checked only for scanned input, never for typed input.
            if (scanList != null && scannedContentBool) {
                for (ResponsePositionDetailScan detailScan : scanList) {
                    if (detailScan.scanned_barcode_full.equals(productOrLocation.scanned_content)) {
                        exists = true;
                        break;
                    }
                }
            }


            // Operator precedence groups this as (setting 1082 is 1 AND the content is in
            // this.scanList AND it was scanned) OR exists. A match against the position's stored
            // scans blocks the entry whatever the setting is.
            if (Session.getDocumentSetting(1082, getApplicationContext()).getIntValue() == 1
                    && (this.scanList.contains(productOrLocation.scanned_content) && scannedContentBool)
                    || exists) {
                Snackbar.make(clContainer, String.format(getString(R.string.barcode_already_scanned_message), productOrLocation.scanned_content), Snackbar.LENGTH_SHORT).show();
            } else {
                // The content is recorded before the due-date lookup, so a repeat scan is caught
                // even when that lookup fails.
                this.scanList.add(productOrLocation.scanned_content);
                // The full barcode is passed only for scanned input, and typed input passes null.
                requestGetSerialDueDate(currentProduct.id, productOrLocation.scanned_content, false, null, scannedContentBool ? productOrLocation.scanned_content : null, prodDate);
            }
        } else if (currentProduct.id_product_type == 3) {
            // A type 3 serial always adds an amount of one.
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            requestCreateNewDocumentPosition(BigDecimal.ONE, productOrLocation.scanned_content, productOrLocation.scanned_content, null, null, scannedContentBool ? productOrLocation.scanned_content : null, prodDate, null, null);
        } else if (currentProduct.id_product_type == 4) {
            // The serial must already have a detail, because its lot and due date prefill the
            // dialog.
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            String serialLot = currentPositionDetail.getSerialLot();
            Date serialDueDate = currentPositionDetail.getSerialDueDate();

            InputDetailDialog.DialogListener dialogListener = serialOrLot -> {
                // Null or empty input does nothing.
                if (serialOrLot != null && !serialOrLot.isEmpty()) {
                    Date dueDate = (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null) ? null : gs1AnalyseResult.getSerialDueDate();
                    // Falls back to the detail's stored due date when the GS1 result gives none.
                    showSerialLotDateInput(productOrLocation.scanned_content, ((dueDate == null) ? serialDueDate : dueDate), serialOrLot, scannedContentBool ? productOrLocation.scanned_content : null, prodDate);
                }
            };
            InputDetailDialog builder = new InputDetailDialog(this, currentProduct, dialogListener);
            // The lot stored on the detail prefills the dialog.
            builder.setPredefinedValue(serialLot);
            builder.show();
        }
    }

}
