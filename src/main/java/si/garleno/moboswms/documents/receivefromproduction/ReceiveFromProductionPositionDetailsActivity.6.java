package si.garleno.moboswms.documents.receivefromproduction;

import android.app.Activity;
import android.util.Log;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.request.RequestSsccResult;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;

/**
 * Screen for the details of one receive-from-production position. It debounces amount changes into
 * server pushes, attaches pending SSCC scans to those pushes, and drives the product, location and
 * lot lookups.
 */
public class ReceiveFromProductionPositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    @BindView(R.id.activity_receive_from_production_position_details_cl_container)
    CoordinatorLayout clContainer;

    LotStub lotStub;
    ItemStub itemStub;

    public DocumentPosition currentPosition;
    private String barcodeFull = null;
    private String productCode = null;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public DocumentPositionDetail currentPositionDetail;

    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;

    private boolean showStockForLocation = true;
    private GS1 gs1AnalyseResult = new GS1();
    private GS1 gs1AnalyseResultForSscc = new GS1();
    private boolean userInput = false;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    BigDecimal diffAmount = BigDecimal.ZERO;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    boolean warningWasShown = false;
    boolean certificateWasShown = false;
    String supplierPaletteCode = "";
    /**
     * Read only when the delayed push actually runs, so the debounced push always sends the most
     * recent amount, not the amount at scheduling time.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;
    /**
     * With inputIsDelayed, each call cancels the pending push and schedules a new one, so a burst
     * of changes ends in a single push. The barcode, serial and dates come from the last call; the
     * amount comes from latestValue. Without delay, the push happens immediately.
     */
    public void SchedulePushToServer(BigDecimal newAmount, final String barcode
            , final String serial, final Date dueDate, final String serialLot, boolean inputIsDelayed){
        if(inputIsDelayed) {
            // cancel(false) does not interrupt a push that has already started; it only stops one
            // still waiting.
            if (scheduledFuture != null)
                scheduledFuture.cancel(false);

            // Saving the latestValue variable
            latestValue = newAmount;

            // Quiet period in milliseconds: the push fires 1000 ms after the last change.
            final int time = 1000;
            // Activity.runOnUiThread() is method to run task on Main Thread directly. But you have to be in activity or have a reference to the activity
            Thread myTask = new Thread(() -> activity.runOnUiThread(() ->
                    pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot)));
            // scheduleTaskExecutor must be set before a delayed call, or this throws.
            scheduledFuture = scheduleTaskExecutor.schedule(myTask, time, TimeUnit.MILLISECONDS);
        }
        else
            pushPositionMessageToServer(newAmount, barcode, serial, dueDate, serialLot);
    }

    private void pushPositionMessageToServer(BigDecimal newAmount,  final String barcode,
                                             final String serial, final Date dueDate, final String serialLot) {
        // Rejected amounts stop here, so no request is sent and the barcode and amount counter are
        // kept.
        if (!checkAllowDecimal(newAmount)) {
            // Show error
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message)
                    ,null, R.drawable.ic_warning_white_48dp,this,null);
            if (!isFinishing())
                alert.show(); // show it
            return;
        }

        RequestDocumentPosition documentPosition = new RequestDocumentPosition();
        documentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        documentPosition.id = currentPosition.getId();
        documentPosition.document_position_detail_id = currentPositionDetail.getId();
        // A negative amount is sent as zero unless document setting 1036 equals 1. For example, -3
        // goes out as 0 when the setting is anything else.
        documentPosition.new_amount = newAmount.compareTo(BigDecimal.ZERO) < 0
                && Session.getDocumentSetting(1036, this).getIntValue() != 1 ?
                BigDecimal.ZERO : newAmount;
        documentPosition.id_document_head = currentHead.id;
        documentPosition.id_product = currentProduct.id;
        documentPosition.id_location_from = null;
        documentPosition.id_location_to = currentLocation.id;

        documentPosition.barcode_full = barcodeFull;
        documentPosition.product_code = productCode;
        documentPosition.barcode = barcode;
        if(serial != null) {
            documentPosition.serial = serial;
        }
        if(serialLot != null) {
            documentPosition.serial_lot = serialLot;
        }
        documentPosition.setSerialDueDate(dueDate);
        // A pending SSCC scan travels with this push. supplierPaletteCode is cleared afterwards so
        // the next SSCC request does not reuse it.
        if(gs1AnalyseResultForSscc.getSscc() != null && !gs1AnalyseResultForSscc.getSscc().isEmpty()) {
            RequestCreateSscc requestReceiveCreateSscc = new RequestCreateSscc();
            requestReceiveCreateSscc.sscc = gs1AnalyseResultForSscc.getSscc();
            requestReceiveCreateSscc.id_document_head = currentHead.id;
            requestReceiveCreateSscc.id_document_position_list = new ArrayList<>();
            // The list stays empty when the position has no id yet.
            if (currentPosition != null && currentPosition.getId() != null) {
                requestReceiveCreateSscc.id_document_position_list.add(currentPosition.getId());
            }
            requestReceiveCreateSscc.supplier_palette_code = supplierPaletteCode;
            requestReceiveCreateSscc.id_location = currentLocation.id;
            documentPosition.setRequestReceiveCreateSscc(requestReceiveCreateSscc);
            supplierPaletteCode = "";
        }
        RestInterface restInterface = WebService.createService(RestInterface.class,
                "AndroidCommonApi.svc/", this);
        Call<ResponseDocumentPositionDetail> call = restInterface
                .createNewDocumentPosition(documentPosition);
        call.enqueue(new Callback<ResponseDocumentPositionDetail>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetail> call,
                                   Response<ResponseDocumentPositionDetail> response) {
                // The error check gets the serial, or the lot when the serial is empty, for its
                // message.
                if (!CommonFunctions.requestIsErrorJson(activity,response,
                        barcode, serial != null && !serial.isEmpty() ? serial : serialLot) && response.body() != null) {
                    if(gs1AnalyseResultForSscc.getSscc() != null && !gs1AnalyseResultForSscc.getSscc().isEmpty() && response.body().ssccList != null &&
                            response.body().ssccList.size() > 0) {
                        // Only the first entry's status decides. 1301 merges the returned SSCCs
                        // into the head; any other status shows the SSCC warning.
                        if (response.body().ssccList.get(0).Id_status == 1301) {
                            if(currentHead.sscc_list == null)
                                currentHead.sscc_list = new ArrayList<>();

                            // Ids already on the head. New ids are appended, and known ids only
                            // get their amount updated.
                            HashSet<Integer> posList = new HashSet<>();
                            for (RequestSsccData sscc : currentHead.sscc_list) {
                                posList.add(sscc.Id);
                            }

                            for (RequestSsccData sscc : response.body().ssccList) {
                                if(!posList.contains(sscc.Id)) {
                                    currentHead.sscc_list.add(sscc);
                                } else {
                                    if(!DocumentUtility.updateSsccAmountIfFound(currentHead.sscc_list, sscc.Id, sscc.Amount)) {
                                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_amount_not_updated),null, R.drawable.ic_warning_white_48dp,activity, null);
                                        if (!activity.isFinishing())
                                            alert.show(); // show it
                                    }
                                }
                            }

                            // Set before the handlers below run, so they see which SSCC was
                            // scanned.
                            response.body().sscc = gs1AnalyseResultForSscc.getSscc();
                            Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), gs1AnalyseResultForSscc.getSscc()), Snackbar.LENGTH_SHORT).show();
                        } else {
                            CommonFunctions.getSsccWarning(response.body().ssccList.get(0).Id_status, response.body().ssccList.get(0).Editable,
                                    response.body().ssccList.get(0).Breakdown, gs1AnalyseResultForSscc.getSscc(), activity);
                        }
                        // The pending SSCC is cleared after accepted and warned results alike, but
                        // only when the response carried an SSCC list.
                        gs1AnalyseResultForSscc = new GS1();
                    }

                    // When the server removed the whole position, the delete handler runs instead
                    // of the create handler.
                    if(response.body().parentPositionDeleted) {
                        onDeletePositionDetailsResponse(response.body());
                    } else {
                        onCreatedDocumentPositionResponse(response.body());
                    }

                    // Product type 1 refreshes its item details, passing the id of any deleted
                    // detail.
                    if(currentPosition.getIdProductType() == 1)
                        updateTypeNDetails(response.body().idDetailDeleted);
                } else {
                    // On an error response, the pending difference is dropped.
                    diffAmount = BigDecimal.ZERO;
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                diffAmount = BigDecimal.ZERO;
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
        // Clear the scanned barcode
        barcodeFull = null;
        productCode = null;

        if(itemStub != null)
            itemStub.clearAmountCounter();
    }

    private void requestGetStockDataAllSerials(int idProduct, int idLocation) {
        // Serial stock is fetched only for product type 2.
        if(currentProduct != null && currentProduct.id_product_type == 2) {
            RestInterface restInterface = WebService.createService(RestInterface.class,
                    "AndroidCommonApi.svc/", this);
            Call<List<ResponseStockAllSerials>> call = restInterface
                    .getStockDataAllSerials(idProduct, idLocation, currentHead.id);
            call.enqueue(new Callback<List<ResponseStockAllSerials>>() {
                @Override
                public void onResponse(Call<List<ResponseStockAllSerials>> call,
                                       Response<List<ResponseStockAllSerials>> response) {
                    if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                        if (response.body() != null)
                            lotStub.listAdapter.addStocksToProducts(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<ResponseStockAllSerials>> call, Throwable t) {
                    Log.e("RequestAllSerials", "Failed");
                }
            });
        }
    }

    // WEB SERVICE FOR GETTING DOCUMENT POSITION DETAIL LIST WITH LOCATION
    public void requestGetPositionDetails(int idDocumentPosition, int idDestLocation) {
        RestInterface restInterface = WebService.createService(RestInterface.class,
                "AndroidReceiveApi.svc/", this);
        Call<ResponseDocumentPositionDetailList> call = restInterface
                .getDocumentPositionDetailListWithLocation(idDocumentPosition, idDestLocation);
        call.enqueue(new Callback<ResponseDocumentPositionDetailList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetailList> call,
                                   Response<ResponseDocumentPositionDetailList> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    // An empty or missing list leaves the screen as it was.
                    if(response.body().documentPositionDetailList != null && !response.body().documentPositionDetailList.isEmpty())
                        onShowDocumentPositionDetailListResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetailList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestGetSerialDueDate(int idProduct, final String serialCodeEntering, final boolean manualClick, final String serialLot) {
        RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class,
                "AndroidCommonApi.svc/", this);
        Call<ResponseProductSerial> call = restInterface
                .getProductSerialDueDate(idProduct, serialCodeEntering);
        call.enqueue(new Callback<ResponseProductSerial>() {
            @Override
            public void onResponse(Call<ResponseProductSerial> call, Response<ResponseProductSerial> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {

                    // Products whose lot equals the due date get a different input than regular
                    // lot products.
                    if(CommonFunctions.isLotEqualToDueDate(currentProduct)) {

                        showLotEqualsDueDateInput(serialCodeEntering, response.body(), serialLot, manualClick);

                    }
                    else
                        showLotInputs(serialCodeEntering, manualClick, response.body());
                }
            }
            @Override
            public void onFailure(Call<ResponseProductSerial> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * submit().get() blocks the calling thread until the network call finishes. A new
     * single-thread executor is created per call and shut down in finally.
     */
    private void requestGetStockForProduct(final int idProduct) {
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Map<String, String> queryParams = new HashMap<>();
            // warehouse_id is sent only when the head has a destination location.
            if (currentHead != null && currentHead.location_to_id != null) {
                queryParams.put("warehouse_id", String.valueOf(currentHead.location_to_id));
            }
            queryParams.put("product_id", String.valueOf(idProduct));
            queryParams.put("show_error", String.valueOf(false));

            ResponseStockForProductList result = (ResponseStockForProductList) executor.submit(() -> {
                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseStockForProductList> resultResponse = restInterface
                        .getProductStockScanHelper(queryParams);

                Response<ResponseStockForProductList> response = resultResponse.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            }).get();
            if(result == null) return;
            // Exactly one stock row with bookkeeping type 2 skips the stock list and loads the
            // product directly. Any other result, including an empty list, shows the list.
            if(result.stockList != null && result.stockList.size() == 1
                    && result.stockList.get(0).id_bookkeeping_type == 2) {
                requestGetProduct(idProduct, null);
            } else {
                showStockResultsForProduct(result);
            }
        }catch (Exception e) {
            // Failures from the call and from get() are shown through the same path.
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Blocks like requestGetStockForProduct. On status 1301 it merges the SSCCs into the head and
     * stamps the code onto open details.
     */
    private void requestCreateOrUpdateSSCC(String ssccCode, RequestCreateSscc input) {
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            RequestSsccResult result = (RequestSsccResult) executor.submit(() -> {
                RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Call<RequestSsccResult> resultResponse = restInterface
                        .createSsccFromReceive(input);

                Response<RequestSsccResult> response = resultResponse.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            }).get();
            // No body or no SSCC entries means nothing changes.
            if(result == null || result.ssccList == null || result.ssccList.isEmpty()) return;
            if(currentHead.sscc_list == null)
                currentHead.sscc_list = new ArrayList<>();

            if(result.ssccList.get(0).Id_status == 1301) {
                HashSet<Integer> posList = new HashSet<>();
                for (RequestSsccData sscc : currentHead.sscc_list) {
                    posList.add(sscc.Id);
                }

                for (RequestSsccData sscc : result.ssccList) {
                    if(!posList.contains(sscc.Id)) {
                        currentHead.sscc_list.add(sscc);
                    } else {
                        if(!DocumentUtility.updateSsccAmountIfFound(currentHead.sscc_list, sscc.Id, sscc.Amount)) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_amount_not_updated),null, R.drawable.ic_warning_white_48dp,activity, null);
                            if (!activity.isFinishing())
                                alert.show(); // show it
                        }
                    }
                }

                Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), ssccCode), Snackbar.LENGTH_SHORT).show();
                // Details with a positive amount and no SSCC receive the new code. Details are
                // then collapsed by SSCC code, so equal codes merge into one.
                if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                    for(DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                        if(detail.getDetailAmount().compareTo(BigDecimal.ZERO) > 0) {
                            if(detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty())
                                detail.setSSCCCode(ssccCode);
                        }
                    }
                    DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());
                }
                // Product type 1 refreshes its item details, passing no deleted detail.
                if(currentPosition.getIdProductType() == 1)
                    updateTypeNDetails(null);
            } else {
                CommonFunctions.getSsccWarning(result.ssccList.get(0).Id_status, result.ssccList.get(0).Editable
                        ,result.ssccList.get(0).Breakdown, ssccCode, activity);
            }
        }catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private void onLocationFound(ResponseLocation newLocation) {
        // Once a location is set and the position has details, new locations are ignored; the
        // location stays fixed.
        if(currentLocation == null || !positionHasDetails()) {
            currentLocation = newLocation;
            updateScreenWithCurrentLocation(newLocation);
            if (!productConfirmed) {
                // The position's own product takes precedence over the product already on screen.
                if(currentPosition.getProductId() != null || currentPosition.getProductCode() != null) {
                    requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode());
                } else if(currentProduct != null && currentProduct.code != null && !currentProduct.code.isEmpty()) {
                    requestGetProduct(currentProduct.id, currentProduct.code);
                }
            }

            // Details are requested only when product, location and position id are all known.
            if(currentProduct != null && currentLocation != null && currentPosition.getId() != null) {
                requestGetPositionDetails(currentPosition.getId(), newLocation.id);
            }
        }
    }

    private void onProductFound(ResponseProduct newProduct) {
        // A type 2 EAN-13 weight code without a lot cannot be booked yet, so the GS1 assembler
        // collects the missing data.
        if(newProduct != null && newProduct.id_product_type == 2
            && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            // Weight code without lot: let the user complete the GS1 data
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
        } else {
            // Switching to a different product is refused while the position already has details.
            // The collected GS1 stages are discarded.
            if (currentProduct != null // if current product is different product
                    && !currentProduct.code.equals(newProduct.code)
                    && positionHasDetails()) {
                // Show error
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error)
                        , null, R.drawable.ic_warning_white_48dp, this, null);
                if (!isFinishing())
                    alert.show(); // show it
                gs1ProcessStages.clear();
            } else {
                currentProduct = newProduct;
                updateScreenWithCurrentProduct(newProduct);
                updateScreenWithProductDefaultLocation(currentProduct);
                updateAmountInPackView(currentProduct);
                changeViewStub(currentProduct.id_product_type);

                // Bookkeeping type 2 products need no stock lookup or amount here.
                if(newProduct.id_bookkeeping_type == 2) {
                    // Do nothing
                } else {
                    // With the scan helper on and no confirmed location, stock is shown so a
                    // location can be picked.
                    if (!locationConfirmed && CommonFunctions.isScanHelperOn(activity)) {
                        requestGetStockForProduct(currentProduct.id);
                        showStockForLocation = true;
                    } else {
                        // Add the scanned amount
                        if (userInput && newProduct.id_product_type == 1) {
                            itemStub.onScanAddAmount();
                        }
                    }
                }
            }
        }
    }

    /**
     * Settings 1043, 1044 and 1045 are checked in that order against note, description and
     * technical description. The first non-empty match shows the warning, and warningWasShown
     * blocks any further warning. The certificate popup (setting 1042) has its own flag, so it can
     * appear alongside a warning.
     */
    private void checkPantheonWarnings(ResponseProduct newProduct) {
        if((Session.getDocumentSetting(1043,getApplicationContext()).getIntValue() == 1) && !warningWasShown) {
            if (newProduct.note != null && !newProduct.note.equals("")) {
                showWarningDialog(newProduct);
                warningWasShown = true;
            }
        }

        if((Session.getDocumentSetting(1044,getApplicationContext()).getIntValue() == 1) && !warningWasShown) {
            if (newProduct.description != null && !newProduct.description.equals("")) {
                showWarningDialog(newProduct);
                warningWasShown = true;
            }
        }
        if((Session.getDocumentSetting(1045,getApplicationContext()).getIntValue() == 1) && !warningWasShown) {
            if (newProduct.technical_description != null && !newProduct.technical_description.equals("")) {
                showWarningDialog(newProduct);
                warningWasShown = true;
            }
        }

        if((Session.getDocumentSetting(1042,getApplicationContext()).getIntValue() == 1) && !certificateWasShown) {
            if (newProduct.certificate_is_required)
            {
                showCertificatePopup();
                certificateWasShown = true;
            }
        }
    }
}
