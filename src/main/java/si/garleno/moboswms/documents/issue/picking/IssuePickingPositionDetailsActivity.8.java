package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import butterknife.BindView;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.DocumentPositionItemSSCC;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestPickingPositionPlaceholder;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;

// Handles picking position details: location lookup, suggested locations,
// product lookup and external device triggers.
public class IssuePickingPositionDetailsActivity extends AppCompatActivity
        implements GestureOverlayView.OnGestureListener {

    Activity activity;
    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public ResponseLocation currentLocation;
    @BindView(R.id.content_issue_picking_position_details_common_tv_location_code)
    TextView tvLocationCode;
    public ResponseDocumentHead currentHead;
    private DocumentPositionDetail currentPositionDetail;
    public ResponseLocation currentSuggestedLocation;
    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;
    /**
     * Cleared while a location-change dialog is open or after a failed location lookup.
     */
    public boolean showStockForLocation = true;
    public int warehouseId = 0;
    boolean isLocationConfirmedByUser = false;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    /**
     * Created with the activity, so it posts to the looper of the thread that constructed it.
     */
    Handler externalDevicesHandler = new Handler();


    /**
     * Removes at most one detail with the given id, then at most one zero-amount detail, and
     * rebuilds the SSCC rows from what remains.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                DocumentPositionDetail tmpdet = currentPosition.getDocumentPositionDetailsList().get(i);
                if (Objects.equals(tmpdet.getId(), idDetailDeleted)) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
        }
        for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
            DocumentPositionDetail tmpdet = currentPosition.getDocumentPositionDetailsList().get(i);
            // BigDecimal.equals also compares scale, so only an amount equal to BigDecimal.ZERO
            // with scale 0 matches here.
            if (Objects.equals(tmpdet.getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break;
            }
        }
        ObservableList<DocumentPositionItemSSCC> SSCC = new ObservableArrayList<>();
        for (DocumentPositionDetail tmpdet : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC sscci = new DocumentPositionItemSSCC();
            sscci.setAmount(tmpdet.getDetailAmount());
            sscci.setSSCCCode(tmpdet.getSSCCCode());
            if (tmpdet.getSSCCCode() != null && !tmpdet.getSSCCCode().isEmpty())
                sscci.setViewType(ViewType.SSCC.getValue());
            else sscci.setViewType(ViewType.NONE.getValue());
            SSCC.add(sscci);
            // Collections.sort is stable, so rows of the same view type keep the order of the
            // details. With no details the loop never runs and the previous adapter stays bound,
            // but the list is hidden below.
            Collections.sort(SSCC, (s1, s2) -> Integer.compare(s1.getViewType(), s2.getViewType()));
            itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, SSCC));
        }
        // For product type 1 the current detail is the one without an SSCC code.
        if (currentPosition.getIdProductType() == 1) {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }
        // && binds tighter than ||: hidden when empty, or when the only row has no SSCC.
        if (SSCC.isEmpty() || SSCC.size() == 1 && SSCC.get(0).getViewType() == ViewType.NONE.getValue())
            itemStub.rvPosSSCC.setVisibility(View.GONE);
        else itemStub.rvPosSSCC.setVisibility(View.VISIBLE);
    }

    /**
     * A missing product or picking position id is sent as -1 rather than null.
     */
    private RequestPickingPositionPlaceholder generateRequestDocumentPosition(DocumentPosition pdp) {
        RequestPickingPositionPlaceholder data = new RequestPickingPositionPlaceholder();

        data.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        data.id_document_head = currentHead.id;
        data.expected_amount = pdp.getExpectedAmount();
        data.sum_amount = pdp.getSumAmount();
        data.id_product = (pdp.getProductId() == null ? -1 : pdp.getProductId());
        data.id_picking_position = (pdp.getPickingPositionId() == null ? -1 : pdp.getPickingPositionId());
        data.id_document_position = pdp.getId();
        data.id_product_type = pdp.getIdProductType();
        data.id_location_navigated = pdp.getIdLocationNavigated();
        data.virtual_picking_position = pdp.getVirtualPickingPosition();
        return data;
    }

    private void requestGetStockForProduct(final int product_id) {
        // The synchronous Retrofit call runs on its own thread because Android rejects network I/O
        // on the main thread; get() still blocks the caller until the call ends. The executor is
        // shut down in finally so its thread does not outlive the call.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Map<String, String> params = new HashMap<>();

            // Only warehouseId is sent; the head and position values merely decide whether the
            // filter is added at all.
            if (currentHead != null && (currentHead.location_from_id != null || currentPosition.getIdSourceWarehouse() != null))
                params.put("warehouse_id", String.valueOf(warehouseId));
            params.put("product_id", String.valueOf(product_id));

            ResponseStockForProductList stockForProductList = executor.submit(() -> {
                RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseStockForProductList> response = service.getProductStockScanHelper(params).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null)
                        return response.body();
                }

                return null;
            }).get();

            if (stockForProductList != null) {
                // A single stock row with bookkeeping type 2 skips the stock list and looks the
                // product up by id alone.
                if (stockForProductList.stockList != null && stockForProductList.stockList.size() == 1 && stockForProductList.stockList.get(0).id_bookkeeping_type == 2)
                    requestGetProduct(product_id, null, "");
                else
                    showStockResultsForProduct(stockForProductList);
            }
        } catch (Exception ex) {
            // Failures inside the task arrive here wrapped in ExecutionException.
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    private void updateProductSerialInformation(RequestDocumentPosition req, DocumentPositionDetail updatedDetail) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean responseBoolean = executor.submit(() -> {
                RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseBoolean> response = service.updateProductSerialInformation(req).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null)
                        return response.body();
                }

                return null;
            }).get();

            // The lot row is updated only when the server confirms with true; on error or false
            // the list stays as it was.
            if (responseBoolean != null && responseBoolean.boolVal) {
                lotStub.listAdapter.updateItem(updatedDetail);
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    public void requestGetLocation(final String locationCode, final boolean showDecline) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseLocation location = executor.submit(() -> {
                // The navigated location id, when set, is sent in place of the warehouse id as the
                // lookup scope.
                int whID = currentPosition.getIdLocationNavigated() == null ? warehouseId : currentPosition.getIdLocationNavigated();
                RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseLocation> response = service.getLocation(whID, locationCode, null, IFC.getWiFi_RSSI(), null).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response, locationCode)) {
                    if (response.body() != null)
                        return response.body();
                }

                return null;
            }).get();

            if (location != null && CommonFunctions.getIfLocationUsageTypeIsAllowed(location, activity, getApplicationContext())) {
                // intValue() compares the numbers; comparing the Integer object directly with an
                // int would also unbox, but this keeps the comparison explicit. Null navigated
                // location skips the dialog and accepts the scanned location directly.
                if (currentPosition != null && currentPosition.getIdLocationNavigated() != null && location.id != currentPosition.getIdLocationNavigated().intValue()) {
                    // The navigated location may only be changed while nothing has been picked on
                    // the position, bound or unbound; otherwise the dialog only informs and offers
                    // cancel.
                    if (currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) == 0 && currentPosition.getUnbindedSumAmount().compareTo(BigDecimal.ZERO) == 0) {
                        new AlertDialog.Builder(activity).setTitle(R.string.dialog_change_navigated_location_title).setMessage(R.string.dialog_change_navigated_location_message)
                                .setPositiveButton(R.string.change, (dialog, which) -> {
                                    showStockForLocation = true;
                                    isLocationConfirmedByUser = true;
                                    // The navigated location is updated before onLocationFound so
                                    // the rest of the screen sees the new location.
                                    currentPosition.setIdLocationNavigated(location.id);
                                    onLocationFound(location, showDecline);
                                    // Serials scanned before the change are cleared for every
                                    // product type except 1; type 2 shows them in the lot list,
                                    // types 3 and 4 in the serial list.
                                    if (currentPosition.getIdProductType() != 1) {
                                        // Serials scanned before the navigated location changed have to be scanned again.
                                        currentPosition.ClearAllNonDelegatedSerials();
                                        if (currentPosition.getIdProductType() == 2)
                                            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
                                        else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4)
                                            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
                                    }
                                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                            showStockForLocation = true;
                        }).show();
                        // show() returns at once, so this runs while the dialog is still open;
                        // both button handlers set the flag back to true when the user answers.
                        showStockForLocation = false;
                    } else {
                        new AlertDialog.Builder(activity).setTitle(R.string.dialog_change_navigated_location_title).setMessage(R.string.dialog_change_not_allowed)
                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                    showStockForLocation = true;
                                }).show();
                        showStockForLocation = false;
                    }
                } else {
                    isLocationConfirmedByUser = true;
                    onLocationFound(location, showDecline);
                    // The remaining count truncates each amount before subtracting: expected 5.7
                    // and picked 2.9 give 5 - 2 = 3, not 2. The flash flag is 1 while the location
                    // is not yet confirmed, read after onLocationFound has run.
                    ScheduleExternalDeviceTrigger(location.id, location.code, !locationConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
                }
            } else showStockForLocation = false;

        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Retrofit delivers these callbacks on the main thread, so the screen can be updated directly.
     */
    public void requestGetLocationbyId(final int locationId, boolean firstLoad) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(null, null, locationId, IFC.getWiFi_RSSI(), null).
                enqueue(new Callback<ResponseLocation>() {
                    @Override
                    public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            if (response.body() != null) {
                                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                                    // Lookups by id never show the decline option.
                                    onLocationFound(response.body(), false, firstLoad);
                                    ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLocation> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    public void requestGetSuggestedLocation(final String locationCode) {

        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(currentPosition.getIdLocationNavigated() == null ? warehouseId : currentPosition.getIdLocationNavigated(), locationCode, null, IFC.getWiFi_RSSI(), null).
                enqueue(new Callback<ResponseLocation>() {
                    @Override
                    public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            if (response.body() != null) {
                                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                                    // The code view shows the barcode of the suggested location
                                    // even before it is confirmed.
                                    tvLocationCode.setText(response.body().barcode);
                                    onSuggestedLocationFound(response.body());
                                    ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
                                }
                            }
                        }
                    }

                    // This anonymous-class copy is the one called from onResponse above; it
                    // accepts only a location whose barcode equals the ground location, without
                    // the navigated-and-blocked case of the outer method.
                    private void onSuggestedLocationFound(ResponseLocation location) {
                        // recognize proper location that is needed for current task
                        updateScreenWithCurrentLocation(location);
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

                        if (location.barcode.equals(getGroundLocation())) {
                            setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                            currentLocation = location;
                        } else
                            currentSuggestedLocation = location;
                    }

                    @Override
                    public void onFailure(Call<ResponseLocation> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    private void ScheduleExternalDeviceTrigger(Integer dest_id, String pricer_txt, Integer pricer_flash, Integer pricer_number) {
        Integer copy_of_number = new Integer(pricer_number);
        // Positions with bookkeeping type 2 are not sent to external devices
        if (currentPosition == null || currentPosition.getIdBookkeepingType() != 2) {
            // Any of the three document settings set to 1 enables the trigger; only setting 1050
            // also sends the remaining count, otherwise null is sent.
            if ((Session.getDocumentSetting(1047, getApplicationContext()).getIntValue() == 1) ||
                    (Session.getDocumentSetting(1048, getApplicationContext()).getIntValue() == 1) ||
                    (Session.getDocumentSetting(1050, getApplicationContext()).getIntValue() == 1)) {
                boolean isPricerPPCE = Session.getDocumentSetting(1050, getApplicationContext()).getIntValue() == 1;
                // The product id is resolved when the task runs, not when it is scheduled, so a
                // product confirmed in between is sent. Posting through the handler lets
                // clearExternalDeviceCallbacks drop triggers that have not run yet.
                externalDevicesHandler.postDelayed(() -> {
                    Integer current_arg_product;
                    if (productConfirmed && currentProduct != null)
                        current_arg_product = currentProduct.id;
                    else
                        current_arg_product = currentPosition != null && currentPosition.getProductId() != null ? currentPosition.getProductId() : null;
                    RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                    service.triggerExternalDevices(dest_id, Session.getMenu(getApplicationContext()).getId_worker_menu(), pricer_txt, pricer_flash, current_arg_product, isPricerPPCE ? copy_of_number : null).enqueue(new Callback<Boolean>() {
                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                                if (response.body() != null) {
                                    // A successful answer needs no further handling.
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Boolean> call, Throwable t) {
                            CommonFunctions.requestShowFailure(activity, t);
                        }
                    });
                }, 1);
            }
        }
    }

    private void clearExternalDeviceCallbacks(View v) {
        // Removes every pending trigger; requests already enqueued with Retrofit are not
        // cancelled.
        externalDevicesHandler.removeCallbacksAndMessages(null);
    }

    public void requestGetSuggestedLocationByLocationId(final int locationId) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(null, null, locationId, IFC.getWiFi_RSSI(), null).
                enqueue(new Callback<ResponseLocation>() {
                    @Override
                    public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            if (response.body() != null) {
                                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext())) {
                                    onSuggestedLocationFound(response.body());
                                    ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLocation> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    private void onSuggestedLocationFound(ResponseLocation location) {
        // recognize proper location that is needed for current task
        updateScreenWithCurrentLocation(location);
        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

        // The barcode check runs first, so a ground-location match never reads the navigated
        // location id; otherwise currentPosition and its navigated location id must be non-null. A
        // blocked location (blockade 1) is accepted only when it is the navigated one.
        if (location.barcode.equals(getGroundLocation()) || (location.id == currentPosition.getIdLocationNavigated().intValue() && location.blockade == 1)) {
            setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
            currentLocation = location;
        } else
            currentSuggestedLocation = location;
    }

    /**
     * Repeating the last lookup with the same id, barcode and serial/lot reuses the stored
     * response without a network call. Only non-null responses are stored, and serialOrLot is part
     * of the key but is not sent to the server. With all three null the initial empty cache
     * matches, so the call returns without doing anything.
     */
    private void requestGetProduct(final Integer id, final String barcode, final String serialOrLot) {
        // We check if last request and last response is saved, and use it before processing
        if (Objects.equals(id, lastId) && Objects.equals(barcode, lastBarcode) && Objects.equals(serialOrLot, lastSerialOrLot)) {
            if (lastResponse != null)
                processResponse(lastResponse);
            return;
        }

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseProductList response = executor.submit(() -> {
                RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseProductList> response1 = service.getProducts(id, warehouseId, barcode, null, 0).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response1, barcode)) {
                    if (response1.body() != null)
                        return response1.body();
                }
                return null;
            }).get();
            if (response != null) {
                // Cache the request and its response
                lastId = id;
                lastBarcode = barcode;
                lastSerialOrLot = serialOrLot;
                lastResponse = response;
                processResponse(response);
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    private void processResponse(ResponseProductList response) {
        // One product is taken directly, several open a selection dialog, and an empty list does
        // nothing.
        if (response.productList.size() == 1) {
            processAfterProductFound(response.productList.get(0));
            checkPantheonWarnings(response.productList.get(0));
            checkOtherWarnings(response.productList.get(0));
            // For a product the warehouse id is sent as destination, and the flash flag is 1 until
            // the product is confirmed.
            ScheduleExternalDeviceTrigger(warehouseId, response.productList.get(0).code, !productConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
        } else if (response.productList.size() > 1) {
            AlertDialogProductListRowClicked productListRowClicked = product -> {
                processAfterProductFound(product);
                checkPantheonWarnings(product);
                checkOtherWarnings(product);
                ScheduleExternalDeviceTrigger(warehouseId, product.code, !productConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
            };
            CommonFunctions.getProductListDialog(activity, response, productListRowClicked).show();
        }
    }

    /**
     * Returns the first matching product, or null when nothing matches or the call fails; the
     * error check runs only when the body holds at least one product.
     */
    private ResponseProduct ProductRequest_Synchronous(String productBarcode) {
        ResponseProduct product = null;
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executor.submit(() -> {
            RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
            Response<ResponseProductList> call = service.getProducts(null, warehouseId, productBarcode, null, 0).execute();
            if (call.body() != null && call.body().productList.size() > 0 && !CommonFunctions.requestIsErrorJson(activity, call, productBarcode))
                return call.body();
            else return null;
        });

        try {
            // The wait message is shown before get() blocks on the result.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);

            ResponseProductList response = future.get();
            if (response != null)
                product = response.productList.get(0);
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

        return product;
    }

    /**
     * Key and response of the last successful product lookup, kept for the life of the activity.
     */
    private Integer lastId = null;
    private String lastBarcode = null;
    private String lastSerialOrLot = null;
    private ResponseProductList lastResponse = null;

}
