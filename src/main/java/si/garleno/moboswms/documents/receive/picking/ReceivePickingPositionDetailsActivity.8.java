package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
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
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;

/**
 * Screen for one receiving position: it looks up locations and products on the server, keeps the
 * current head, product, position and detail, and signals external devices when a location is
 * found.
 */
public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {


    Activity activity;

    public ResponseDocumentHead currentHead;
    public ResponseProduct currentProduct;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseLocation currentSuggestedLocation;

    LotStub lotStub;
    ItemStub itemStub;


    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    private ResponseLocation suggestedResponseLocation = null;
    /**
     * Each flag limits its warning to one showing for the life of this activity instance.
     */
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;

    Handler externalDevicesHandler = new Handler();
    private boolean showStockForLocation = true;
    /**
     * Cache keys and response of the last successful product lookup, used by requestGetProduct to
     * skip repeat requests.
     */
    private Integer lastId = null;
    private String lastBarcode = null;
    private String lastSerialOrLot = null;
    private String lastScannedBarcodeFull = null;
    private ResponseProductList lastResponse = null;

    /**
     * Warnings appear only when document setting 1054 (weight) or 1131 (dimensions) is 1. A null
     * value counts as missing. compareTo ignores scale, so 0.00 also counts as zero.
     */
    private void checkOtherWarnings(ResponseProduct responseProduct) {
        if (Session.getDocumentSetting(1054,getApplicationContext()).getIntValue() == 1) {
            if (!weightWarningWasShown) {
                if (responseProduct.weight == null || responseProduct.weight.compareTo(BigDecimal.ZERO) == 0) {
                    showWeightPopup();
                    weightWarningWasShown = true;
                }
            }
        }

        if (Session.getDocumentSetting(1131,getApplicationContext()).getIntValue() == 1) {
            if (!dimensionWarningWasShown) {
                // Any one missing or zero dimension among length, width and height is enough to
                // warn.
                if (responseProduct.length == null || responseProduct.length.compareTo(BigDecimal.ZERO) == 0 ||
                        responseProduct.width == null || responseProduct.width.compareTo(BigDecimal.ZERO) == 0 ||
                        responseProduct.height == null || responseProduct.height.compareTo(BigDecimal.ZERO) == 0
                ) {
                    showDimensionPopup();
                    dimensionWarningWasShown = true;
                }
            }
        }
    }

    private void showCertificatePopup(){
        AlertDialog popup = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate), null , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        // The popup is skipped while the activity is finishing, but the sound and vibration below
        // still play.
        if(!activity.isFinishing()) {
            popup.show();
        }

        if(CommonFunctions.getSoundNotificationsPreference(activity)){
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showWarningDialog(ResponseProduct responseProduct) {

        // Yes opens the product info and Cancel just closes the dialog.
        AlertDialogMessageInterface confirm = mess -> requestShowProductInfo(responseProduct);

        AlertDialogMessageInterface cancel = mess -> {
        };

        AlertDialog popup = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning), null, R.drawable.ic_help_outline_white_48dp,
                activity, confirm, cancel, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

        if(!activity.isFinishing()) {
            popup.show();
        }

    }

    private void showWeightPopup(){
        AlertDialog popup = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight), null , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        if(!activity.isFinishing()) {
            popup.show();
        }

        if(CommonFunctions.getSoundNotificationsPreference(activity)){
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showDimensionPopup(){
        AlertDialog popup = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions), null , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        if(!activity.isFinishing()) {
            popup.show();
        }

        if(CommonFunctions.getSoundNotificationsPreference(activity)){
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }


    /**
     * Never returns null. With a null list, or when every detail has an SSCC code, it returns a
     * new empty detail.
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> documentPositionDetailsList) {
        if (documentPositionDetailsList != null) {
            for (DocumentPositionDetail detail : documentPositionDetailsList) {
                if (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty()) {
                    return detail;
                }
            }
        }
        return  new DocumentPositionDetail();
    }


    /**
     * Rebuilds the SSCC list from the position's details and refreshes the summed amount shown on
     * screen.
     */
    private void updateTypeNDetails(@Nullable Integer idDetailDeleted) {

        if (idDetailDeleted != null) {
            // Only the first detail with a matching id is removed.
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId(), idDetailDeleted)) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
        }

        // At most one zero-amount detail is removed per call. Objects.equals on BigDecimal also
        // compares scale, so an amount of 0 matches and 0.00 does not.
        for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
            if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break;
            }
        }

        final ObservableList<DocumentPositionItemSSCC> sscce = new ObservableArrayList<>();


        for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC item = new DocumentPositionItemSSCC();
            item.setAmount(detail.getDetailAmount());
            item.setSSCCCode(detail.getSSCCCode());

            if (detail.getSSCCCode() != null && !detail.getSSCCCode().isEmpty()) {
                item.setViewType(ViewType.SSCC.getValue());
            } else {
                item.setViewType(ViewType.NONE.getValue());
            }

            sscce.add(item);

            // Rows are ordered by ascending view-type value, so rows with and without an SSCC code
            // are grouped.
            Collections.sort(sscce, (item1, item2) -> Integer.compare(item1.getViewType(), item2.getViewType()));

            activity.runOnUiThread(() -> itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, sscce)));
        }

        // In product type 1 the current detail is the first one without an SSCC code
        if (currentPosition.getIdProductType() == 1) {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }


        // The list is hidden when it is empty or holds only one row without an SSCC code.
        if (!sscce.isEmpty() && !(sscce.size() == 1 && sscce.get(0).getViewType() == ViewType.NONE.getValue())) {
            activity.runOnUiThread(() -> itemStub.rvPosSSCC.setVisibility(View.VISIBLE));
        }
        else {
            activity.runOnUiThread(() -> itemStub.rvPosSSCC.setVisibility(View.GONE));
        }

        // The amount is recomputed on the UI thread so the model update and the view refresh
        // happen together.
        activity.runOnUiThread(() -> {
            currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, false,activity);
        });
    }


    private void requestGetStockForProduct(int id) {

        // future.get() below blocks the calling thread until the request finishes. The executor
        // only moves the network call off that thread.
        ExecutorService ex = Executors.newFixedThreadPool(1);
        try {
            Map<String, String> params = new HashMap<>(); // Create a map to hold the parameters
            // warehouse_id is sent only when the head has a destination location.
            if (currentHead != null && currentHead.location_to_id != null) {
                params.put("warehouse_id", String.valueOf(currentHead.location_to_id));
            }
            params.put("product_id", String.valueOf(id));
            params.put("show_error", String.valueOf(false));
            Future<ResponseStockForProductList> future = ex.submit(() -> {
                Response<ResponseStockForProductList> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getProductStockScanHelper(params).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) return null;
                return response.body();
            });
            ResponseStockForProductList stockForProductList = future.get();

            // A null result means an error or an empty body, and nothing further is shown.
            if (stockForProductList != null) {
                // Exactly one stock row with bookkeeping type 2 skips the stock list and loads the
                // product directly, with an empty serial/lot.
                if (stockForProductList.stockList != null && stockForProductList.stockList.size() == 1 && stockForProductList.stockList.get(0).id_bookkeeping_type == 2) {
                    requestGetProduct(id,null,"",null,false);
                } else {
                    showStockResultsForProduct(stockForProductList);
                }
            }
        }
        catch (Exception ex_req) {
            CommonFunctions.requestShowFailure(activity, ex_req);
        }
        finally {
            // Shutting down in finally releases the worker thread on both success and failure.
            ex.shutdown();
        }
    }


    private void updateProductSerialInformation(RequestDocumentPosition request, DocumentPositionDetail documentPositionDetailSerial) {
        ExecutorService ex = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> future = ex.submit(() -> {
                Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).updateProductSerialInformation(request).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) return null;
                return response.body();
            });
            ResponseBoolean responseBoolean = future.get();
            // The list row is updated only when the server answers true.
            if (responseBoolean != null && responseBoolean.boolVal) {
                lotStub.listAdapter.updateItem(documentPositionDetailSerial);
            }
        }
        catch (Exception ex_req) {
            CommonFunctions.requestShowFailure(activity, ex_req);
        }
        finally {
            ex.shutdown();
        }
    }

    public void requestGetLocation(String barcode, boolean forceReqest) {
        ExecutorService ex = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseLocation> future = ex.submit(() -> {
                Response<ResponseLocation> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getLocation(currentHead.location_to_id,barcode,null, IFC.getWiFi_RSSI(),null).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode) || response.body() == null) return null;
                return response.body();
            });
            ResponseLocation currentLocation = future.get();
            if (currentLocation != null && CommonFunctions.getIfLocationUsageTypeIsAllowed(currentLocation,activity,getApplicationContext())) {
                onLocationFound(currentLocation,forceReqest);
                // Flash is 0 once the location is confirmed, else 1. The amount is truncated
                // before subtracting, e.g. expected 10.7 and sum 3.2 give 10 - 3 = 7.
                ScheduleExternalDeviceTrigger(currentLocation.id,currentLocation.code,locationConfirmed ? 0 : 1, (currentPosition.getExpectedAmount().intValue()-currentPosition.getSumAmount().intValue()));
            }
        } catch (Exception ex_req) {
            CommonFunctions.requestShowFailure(activity, ex_req);
        }
        finally {
            ex.shutdown();
        }

    }


    public void requestGetLocation(int id, boolean forceReqest) {
        ExecutorService ex = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseLocation> future = ex.submit(() -> {
                Response<ResponseLocation> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getLocation(null,null,id,IFC.getWiFi_RSSI(),null).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) return null;
                return response.body();
            });
            ResponseLocation currentLocation = future.get();
            if (currentLocation != null && CommonFunctions.getIfLocationUsageTypeIsAllowed(currentLocation,activity,getApplicationContext())) {
                onLocationFound(currentLocation,forceReqest);
                ScheduleExternalDeviceTrigger(currentLocation.id,currentLocation.code,locationConfirmed ? 0 : 1,(currentPosition.getExpectedAmount().intValue()-currentPosition.getSumAmount().intValue()));
            }
            else {
                // A failed or disallowed lookup by id turns off showStockForLocation.
                showStockForLocation = false;
            }
        } catch (Exception ex_req) {
            CommonFunctions.requestShowFailure(activity, ex_req);
        }
        finally {
            ex.shutdown();
        }
    }


    public void requestGetSuggestedLocation(String barcode, boolean forceReqest) {

        // Asynchronous, unlike requestGetLocation. The result only arrives later in the callback.
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(currentHead.location_to_id, barcode, null, IFC.getWiFi_RSSI(), null).enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) return;
                onSuggestedLocationFound(response.body());
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }

            private void onSuggestedLocationFound(ResponseLocation responseLocation) {
                suggestedResponseLocation = responseLocation;
                updateScreenWithCurrentLocation(responseLocation);
                // The ground location is accepted at once. Any other suggestion is kept in
                // currentSuggestedLocation for later confirmation.
                if (responseLocation.barcode.equals(getGroundLocation())) {
                    onLocationFound(responseLocation,forceReqest);
                    if (responseLocation!=null) {
                        ScheduleExternalDeviceTrigger(responseLocation.id,responseLocation.code,locationConfirmed ? 0 : 1,(currentPosition.getExpectedAmount().intValue()-currentPosition.getSumAmount().intValue()));
                    }
                }
                else {
                    currentSuggestedLocation = responseLocation;
                }

            }
        });

    }


    public void requestGetSuggestedLocation(int id, boolean forceReqest) {

        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).
                getLocation(null, null, id, IFC.getWiFi_RSSI(), null).enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) return;
                onSuggestedLocationFound(response.body());
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }

            private void onSuggestedLocationFound(ResponseLocation responseLocation) {
                suggestedResponseLocation = responseLocation;
                updateScreenWithCurrentLocation(responseLocation);
                // Unlike the barcode variant, the lookup by id also marks the location as awaiting
                // confirmation.
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                if (responseLocation.barcode.equals(getGroundLocation())) {
                    onLocationFound(responseLocation,forceReqest);
                    if (responseLocation!=null) {
                        ScheduleExternalDeviceTrigger(responseLocation.id,responseLocation.code,locationConfirmed ? 0 : 1,(currentPosition.getExpectedAmount().intValue()-currentPosition.getSumAmount().intValue()));
                    }
                }
                else {
                    currentSuggestedLocation = responseLocation;
                }

            }
        });

    }

    // Skipped for bookkeeping type 2; the amount is sent only when document setting 1050 is on
    private void ScheduleExternalDeviceTrigger(Integer location_id, String pricer_search_tag, Integer pricer_flash, Integer amount) {

        Integer amountval = new Integer(amount);
        if (currentPosition != null && currentPosition.getIdBookkeepingType() == 2) return;
        // Any one of document settings 1047, 1048 or 1050 enables the trigger.
        if (
            (Session.getDocumentSetting(1047,this.getApplicationContext()).getIntValue() == 1) ||
            (Session.getDocumentSetting(1048,this.getApplicationContext()).getIntValue() == 1) ||
            (Session.getDocumentSetting(1050,this.getApplicationContext()).getIntValue() == 1)
        ) {
            boolean amountEnabled =
                    Session.getDocumentSetting(1050,this.getApplicationContext()).getIntValue() == 1;
            // The trigger is posted to the handler rather than sent directly, so
            // cancelExternalDeviceTriggers can still drop it until it runs.
            externalDevicesHandler.postDelayed(() -> {
                RestMasterInterface client = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Integer menuid = Session.getMenu(getApplicationContext()).getId_worker_menu();
                Integer productId = null;
                // A confirmed product wins. Before confirmation the position's own product id is
                // sent, and it may be null.
                if (productConfirmed) {
                    if (currentProduct != null) productId = currentProduct.id;
                } else {
                    if (currentPosition != null && currentPosition.getProductId() != null) productId = currentPosition.getProductId();
                }
                client.triggerExternalDevices(location_id, menuid, pricer_search_tag, pricer_flash, productId, amountEnabled ? amountval : null).enqueue(new Callback<Boolean>()  {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {

                        if (CommonFunctions.requestIsErrorJson(activity, response))
                            return;
                        // The response body is not used. Only errors are reported.
                        Boolean body = response.body();

                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);

                    }
                });
            }, 1);
        }
    }

    private void cancelExternalDeviceTriggers(View v) {
        // Drops every pending trigger on this handler, not only the last one.
        externalDevicesHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Blocks like the other synchronous lookups. A repeat of the last request with the same four
     * keys reuses the cached response instead of calling the server.
     */
    private void requestGetProduct(Integer request_id, String request_barcode, String scannedSerialLot, String scannedBarcodeFull,boolean forceRequest) {

        // Same request as the last one: reuse the cached response
        if (   Objects.equals(request_id, lastId)
                &&  Objects.equals(request_barcode,  lastBarcode)
                &&  Objects.equals(scannedSerialLot, lastSerialOrLot)
                &&  Objects.equals(scannedBarcodeFull,  lastScannedBarcodeFull)) {
            // Before any successful request all four keys are null, so a call with all-null
            // arguments returns here without a request.
            if (lastResponse != null) {
                processResponse(lastResponse, scannedBarcodeFull,forceRequest);
            }
            return;
        }

        ExecutorService ex = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseProductList> future = ex.submit(() -> {
                Response<ResponseProductList> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getProducts(request_id,currentHead.location_to_id,request_barcode,currentHead.id,0).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response, request_barcode) || response.body() == null) return null;
                return response.body();
            });

            ResponseProductList responseProductList = future.get();
            // The cache changes only on a non-null response, so a failed request leaves the
            // previous cache in place.
            if (responseProductList != null) {
                lastId = request_id;
                lastBarcode = request_barcode;
                lastSerialOrLot = scannedSerialLot;
                lastScannedBarcodeFull = scannedBarcodeFull;
                lastResponse = responseProductList;
                processResponse(responseProductList, scannedBarcodeFull,forceRequest);
            }
        } catch (Exception ex_req) {
            CommonFunctions.requestShowFailure(activity, ex_req);
        } finally {
            ex.shutdown();
        }
    }

}
