package si.garleno.moboswms.documents.receive;

import android.app.Activity;
import android.util.Log;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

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
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.request.RequestSsccResult;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;

/**
 * Screen for entering the details of one receive document position. The request methods that use a
 * single-thread executor call get(), so they block the calling thread until the web call returns.
 * An ExecutionException or an IOException is shown through requestShowFailure.
 */
public class ReceivePositionDetailsActivity extends AppCompatActivity {
    @BindView(R.id.activity_receive_position_details_cl_container)
    CoordinatorLayout clContainer;
    Activity activity;
    private String productCode = null;
    BigDecimal diffAmount = BigDecimal.ZERO;
    public ResponseDocumentHead currentHead;
    public DocumentPositionDetail currentPositionDetail;
    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public ResponseLocation currentLocation;
    private GS1 gs1AnalyseResult = new GS1();
    private boolean userInput = false;
    ItemStub itemStub;
    LotStub lotStub;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    int productId = -1;
    int currentProductId = -1;

    private boolean showStockForLocation = true;
    private boolean blx140Error = false;

    /**
     * A null result means the assembler returned nothing, so the scan is dropped. Otherwise the
     * assembled GS1 goes back through AnalyseBarcode with the second argument set to true.
     */
    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), new ActivityResultCallback<GS1>() {
        @Override
        public void onActivityResult(GS1 result) {
            if(result == null) return;
            AnalyseBarcode(result, true);
        }
    });


    // Runs on a background thread: sends the new position detail to the server and returns the created detail, or null on failure
    private ResponseDocumentPositionDetail sendNewDocumentPosition(BigDecimal newAmount, String barcodeFull, String barcode, String serial, String serialLot, Date date,
            String productSerialVariety, String productSerialCountryCode, String manufactureDateString) throws Exception {
        RequestDocumentPosition newPositionDetail = new RequestDocumentPosition();
        newPositionDetail.id_worker = Session.getWorker(getApplicationContext()).getId_user();

        newPositionDetail.id = currentPosition.getId();
        newPositionDetail.document_position_detail_id = currentPositionDetail.getId();

        // A negative amount is sent as zero unless document setting 1036 has int value 1. This
        // method runs off the main thread, so the warning dialog is posted with runOnUiThread and
        // skipped if the activity is finishing.
        if (newAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(1036, this).getIntValue() != 1) {
            newPositionDetail.new_amount = BigDecimal.ZERO;
            this.activity.runOnUiThread(() -> {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(this.activity.getString(R.string.allow_negative_amount_setting_is_turned_off), null, R.drawable.ic_warning_white_48dp, this.activity, null);
                if (!this.activity.isFinishing()) alert.show();
            });
        } else {
            newPositionDetail.new_amount = newAmount;
        }

        newPositionDetail.id_document_head = this.currentHead.id;

        newPositionDetail.id_product = this.currentProduct.id;
        newPositionDetail.id_location_from = null;
        // Products with bookkeeping type 2 are sent without a destination location.
        if (this.currentProduct.id_bookkeeping_type != 2) {
            newPositionDetail.id_location_to = this.currentLocation.id;
        }

        newPositionDetail.barcode_full = barcodeFull;
        newPositionDetail.product_code = productCode;
        newPositionDetail.barcode = barcode;

        if (serial != null) newPositionDetail.serial = serial;
        if (serialLot != null) newPositionDetail.serial_lot = serialLot;
        newPositionDetail.setSerialDueDate(date);

        if (this.currentPositionDetail != null) {
            newPositionDetail.product_serial_description = this.currentPositionDetail.getDescription();
            newPositionDetail.product_serial_note = this.currentPositionDetail.getNote();
            newPositionDetail.setManufactureDate(this.currentPositionDetail.getManufactureDate());
            newPositionDetail.product_serial_cleanliness = this.currentPositionDetail.getCleanliness();
            newPositionDetail.product_serial_quarantine = this.currentPositionDetail.isQuarantine();
            newPositionDetail.product_serial_variety = this.currentPositionDetail.getVariety();
            newPositionDetail.product_serial_country_code = this.currentPositionDetail.getCountryCode();
            newPositionDetail.id_product = this.currentProductId;
        }
        // The fallback applies only when the copied value is an empty string. A null variety or
        // country code stays null.
        if (newPositionDetail.product_serial_variety != null && newPositionDetail.product_serial_variety.isEmpty()) newPositionDetail.product_serial_variety = productSerialVariety;
        if (newPositionDetail.product_serial_country_code != null && newPositionDetail.product_serial_country_code.isEmpty()) newPositionDetail.product_serial_country_code = productSerialCountryCode;
        if (manufactureDateString != null) {
            // The manufacture date comes as six digits: two for the year, then month, then day. A
            // ParseException propagates out of this method.
            newPositionDetail.setManufactureDate(new SimpleDateFormat("yyMMdd", Locale.US).parse(manufactureDateString));
        }
        Call<ResponseDocumentPositionDetail> ws = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createNewDocumentPosition(newPositionDetail);

        // diffAmount is cleared before the call, whether or not the call succeeds.
        diffAmount = BigDecimal.ZERO;

        try {
            Response<ResponseDocumentPositionDetail> wsResponse = ws.execute();

            if(wsResponse == null){
                return null;
            }

            // The serial falls back to the lot value only for the error report passed to
            // requestIsErrorJson below.
            if(serial==null || serial.isEmpty())
                serial = serialLot;

            // An error body can be read only once. After checking for BLX_140, the response is
            // rebuilt from the read string so requestIsErrorJson can parse it again. Nothing in
            // this method resets blx140Error to false.
            if (wsResponse.errorBody() != null) {
                try {
                    ResponseBody errorBody = wsResponse.errorBody();
                    String errorString = errorBody.string();
                    if("BLX_140".equals(CommonFunctions.getErrorFromResponseBody(errorString).eCode))
                        blx140Error = true;
                    // the error body was consumed above, so rebuild the response with a fresh copy
                    wsResponse = Response.error(ResponseBody.create(errorString, errorBody.contentType()), wsResponse.raw());
                }
                catch (Exception e) {
                    CommonFunctions.requestShowFailure(this.activity, e);
                }
            }

            // The created detail is returned only when no error was reported and a body exists.
            // Every other path returns null.
            if (!CommonFunctions.requestIsErrorJson(this.activity, wsResponse, barcode, serial) && wsResponse.body() != null) {
                return wsResponse.body();
            }
        } catch (IOException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        }

        return null;
    }

    private void requestGetStockDataAllSerials(int currentProductId, int currentLocationId) {

        // Only product type 2 loads per-serial stock. The result goes into lotStub's adapter, so
        // the lot stub must already be in place.
        if(currentProduct != null && currentProduct.id_product_type == 2) {
            WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getStockDataAllSerials(currentProductId, currentLocationId, currentHead.id)
                    .enqueue(new Callback<List<ResponseStockAllSerials>>() {
                        @Override
                        public void onResponse(Call<List<ResponseStockAllSerials>> call, Response<List<ResponseStockAllSerials>> response) {
                            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                                if (response.body() != null) {
                                    lotStub.listAdapter.addStocksToProducts(response.body());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ResponseStockAllSerials>> call, Throwable t) {
                            Log.e("RequestAllSerials", "Failed");
                        }
                    });
        }
    }

    public void requestGetPositionDetails(int documentPositionId, Integer locationId) {
        WebService.createService(RestInterface.class, "AndroidReceiveApi.svc/",  this)
                .getDocumentPositionDetailListWithLocation(documentPositionId, locationId)
                .enqueue(new Callback<ResponseDocumentPositionDetailList>() {
                    @Override
                    public void onResponse(Call<ResponseDocumentPositionDetailList> call, Response<ResponseDocumentPositionDetailList> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            // An empty or missing detail list leaves the screen as it was.
                            if (response.body() != null && response.body().documentPositionDetailList != null && !response.body().documentPositionDetailList.isEmpty())
                                onShowDocumentPositionDetailListResponse(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDocumentPositionDetailList> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    //lot webservices
    public void requestGetSerialDueDate(int productId, final String serial, final boolean manualClick, String serialLot, String scannedBarcodeFull, String manufactureDate) {
        // get() blocks the caller for the whole round trip. The executor is shut down in finally
        // on every path.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseProductSerial productSerial = executor.submit(() -> {
                Call<ResponseProductSerial> ws = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                        .getProductSerialDueDate(productId, serial);
                Response<ResponseProductSerial> wsResponse = ws.execute();

                if (CommonFunctions.requestIsErrorJson(this.activity, wsResponse) || wsResponse.body() == null) return null;
                return wsResponse.body();
            }).get();
            if (productSerial == null) return;

            //check lot recall date
            boolean isRecalledLot = CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false) && productSerial.recall_date != null;
            if (isRecalledLot) {
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(productSerial.recall_date)))
                        .setNegativeButton(R.string.ok, null)
                        .show();
                return;
            }

            DocumentPositionDetail documentPositionDetailForSerial = this.currentPosition.getDocumentPositionDetailForSerial(serial);
            // A product that requires a variety or country code, and whose detail for this serial
            // lacks it, must collect that first. A detail without an id is fetched, and an
            // existing one is shown for editing.
            if ((this.currentProduct.mandatory_variety == 1 && (documentPositionDetailForSerial.getVariety() == null || documentPositionDetailForSerial.getVariety().isEmpty()))
                    || (this.currentProduct.mandatory_country_code == 1 && (documentPositionDetailForSerial.getCountryCode() == null || documentPositionDetailForSerial.getCountryCode().isEmpty()))) {
                if (documentPositionDetailForSerial.getId() == null)
                    getLotInformation(serial, true, manualClick, productSerial, serialLot, scannedBarcodeFull, manufactureDate);
                else
                    showLotInformation(serial, documentPositionDetailForSerial, true, manualClick, productSerial, serialLot, scannedBarcodeFull, manufactureDate);
            } else {
                // With complete lot data, the due-date-as-lot input is used when the product
                // treats lot and due date as equal. Otherwise the general lot inputs are used.
                if (CommonFunctions.isLotEqualToDueDate(this.currentProduct)) {
                    showLotEqualsDueDateInput(serial, productSerial, serialLot, scannedBarcodeFull, manufactureDate, null, null, manualClick);
                } else {
                    showLotInputs(serial, manualClick, productSerial, scannedBarcodeFull, manufactureDate, null, null);
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private void requestGetStockForProduct(int productId) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseStockForProductList stockForProduct = executor.submit(() -> {
                Map<String, String> params = new HashMap<>();
                // The warehouse filter is sent only when the head has a destination location.
                // show_error=false is always sent.
                if (currentHead != null && currentHead.location_to_id != null)
                    params.put("warehouse_id", String.valueOf(currentHead.location_to_id));
                params.put("product_id", String.valueOf(productId));
                params.put("show_error", String.valueOf(false));
                Call<ResponseStockForProductList> ws = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getProductStockScanHelper(params);
                Response<ResponseStockForProductList> wsResponse = ws.execute();

                if (CommonFunctions.requestIsErrorJson(this.activity, wsResponse) || wsResponse.body() == null) return null;
                return wsResponse.body();
            }).get();
            if (stockForProduct == null) return;

            // A single stock row with bookkeeping type 2 skips the stock picker and loads the
            // product directly.
            if (stockForProduct.stockList != null && stockForProduct.stockList.size() == 1
                    && stockForProduct.stockList.get(0).id_bookkeeping_type == 2)
                requestGetProduct(productId, null, "", null);
            else showStockResultsForProduct(stockForProduct);
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private void updateProductSerialInformation(RequestDocumentPosition ssccRequest, DocumentPositionDetail documentPositionDetailSerial) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean result = executor.submit(() -> {
                Response<ResponseBoolean> wsResponse = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).updateProductSerialInformation(ssccRequest).execute();
                if (CommonFunctions.requestIsErrorJson(this.activity, wsResponse) || wsResponse.body() == null) return null;
                return wsResponse.body();
            }).get();
            // The list item is refreshed only when the server answers true.
            if (result == null || !result.boolVal) return;
            this.lotStub.listAdapter.updateItem(documentPositionDetailSerial);
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            executor.shutdown();
        }
    }

    //get new sscc scan
    private void requestCreateOrUpdateSSCC(String ssccCode, RequestCreateSscc ssccRequest) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            RequestSsccResult result = executor.submit(() -> {
                Call<RequestSsccResult> ws = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createSsccFromReceive(ssccRequest);
                Response<RequestSsccResult> wsResponse = ws.execute();

                if (CommonFunctions.requestIsErrorJson(this.activity, wsResponse) || wsResponse.body() == null) return null;
                return wsResponse.body();
            }).get();
            if (result == null) return;

            if(result.ssccList == null || result.ssccList.isEmpty()) return;

            if(this.currentHead.sscc_list == null) this.currentHead.sscc_list = new ArrayList<>();
            // Only the first returned SSCC decides the outcome. It is accepted when its status is
            // 1301 and it is editable, and any other combination raises the SSCC warning.
            if (result.ssccList.get(0).Id_status == 1301 && result.ssccList.get(0).Editable) {
                // Merge by Id. Unknown SSCCs are appended, and known ones have their amount
                // updated. If an update finds no match, a warning is shown.
                Set<Integer> alreadyHaveSSCCIds = new HashSet<>();
                for(RequestSsccData data: this.currentHead.sscc_list) {
                    alreadyHaveSSCCIds.add(data.Id);
                }

                for(RequestSsccData data: result.ssccList) {
                    if(!alreadyHaveSSCCIds.contains(data.Id))
                        this.currentHead.sscc_list.add(data);
                    else {
                        if(!DocumentUtility.updateSsccAmountIfFound(this.currentHead.sscc_list, data.Id, data.Amount)) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_amount_not_updated), null, R.drawable.ic_warning_white_48dp, this.activity, null);
                            if (!this.activity.isFinishing()) alert.show();
                        }
                    }
                }

                Snackbar.make(this.clContainer, String.format(getString(R.string.sscc_scan_was_successful), ssccCode), Snackbar.LENGTH_SHORT).show();

                // Every detail with a positive amount and no SSCC gets the scanned code. The list
                // is then collapsed by SSCC code.
                if(this.currentPosition.getDocumentPositionDetailsList() != null && !this.currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                    for (DocumentPositionDetail detail : this.currentPosition.getDocumentPositionDetailsList()) {
                        if (detail.getDetailAmount().compareTo(BigDecimal.ZERO) > 0 && (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty())) {
                            detail.setSSCCCode(ssccCode);
                        }
                    }
                    DocumentUtility.Companion.collapseDetailsBySSCCCode(this.currentPosition.getDocumentPositionDetailsList());
                }
                // Type 1 positions also refresh their type-N details after the SSCC is applied.
                if (this.currentPosition.getIdProductType() == 1)
                    updateTypeNDetails(null);
            }
            else
                CommonFunctions.getSsccWarning(result.ssccList.get(0).Id_status, result.ssccList.get(0).Editable, result.ssccList.get(0).Breakdown, ssccCode, this.activity);
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private List<ResponseSsccData> RequestSSCCDetails(String ssccCode) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            List<ResponseSsccData> data =  executor.submit(() -> {
                Call<List<ResponseSsccData>> ws = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).requestSsccDetails(ssccCode);
                Response<List<ResponseSsccData>> wsResponse = ws.execute();

                if (CommonFunctions.requestIsErrorJson(this.activity, wsResponse) || wsResponse.body() == null) return null;
                return wsResponse.body();
            }).get();

            // Both a failed call and an empty list return null, so callers cannot tell them apart.
            if (data == null) return null;
            if (data.isEmpty()) return null;

            return data;
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
            return null;
        } finally {
            executor.shutdown();
        }
    }
    //end of SSCC support


    private void onLocationFound(ResponseLocation response, boolean locationScanned) {
        // Once a location is set and the position has details, later locations are ignored.
        if (this.currentLocation != null && positionHasDetails())
            return;

        // A location marked block_manual_select is accepted only when it was scanned.
        if (response.block_manual_select && !locationScanned) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, this.activity, null, null);
            if (!this.activity.isFinishing()) alert.show();
            return;
        }

        this.currentLocation = response;
        updateScreenWithCurrentLocation(response);

        // Until a product is confirmed, setting a location loads the product. A position without a
        // product reuses the current product when it has a code. Otherwise the position's own
        // product is loaded.
        if(productConfirmed == false){
            if (currentPosition.getProductId() == null && currentPosition.getProductCode() == null) {
                if (this.currentProduct != null && this.currentProduct.code != null && !this.currentProduct.code.isEmpty()) {
                    this.productId = this.currentProduct.id;
                    this.requestGetProduct(this.currentProduct.id, this.currentProduct.code, "", null);
                }
            } else {
                this.productId = currentPosition.getProductId();
                this.requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode(), "", null);
            }
        }

        // Existing details are fetched only when a product, a location and a saved position id are
        // all present.
        if (this.currentProduct != null && currentLocation != null && currentPosition.getId() != null)
            requestGetPositionDetails(currentPosition.getId(), response.id);
    }

    private void onProductFound(ResponseProduct response, String scannedBarcode) {
        // Scan and alternate barcode lists are appended, not replaced, so repeated lookups add the
        // same entries again.
        if(response != null && response.scanList != null) {
            if (currentPosition.getScanList() == null)
                currentPosition.setScanList(new ArrayList<>());
            currentPosition.getScanList().addAll(response.scanList);
        }
        if(response != null && response.alternateBarcodeList != null) {
            if (currentPosition.getAlternateBarcodeList() == null)
                currentPosition.setAlternateBarcodeList(new ArrayList<>());
            currentPosition.getAlternateBarcodeList().addAll(response.alternateBarcodeList);
        }
        // A type 2 product scanned as an EAN-13 weight code without a lot opens the GS1 assembler
        // and stops here. Processing resumes through GS1AssemblerLauncher.
        if (response != null && response.id_product_type == 2 && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
            return;
        }

        productCode = response.code;
        currentPosition.setIdProductType(response.id_product_type);

        // Switching to a product with a different code is refused while the position already has
        // details. Pending GS1 stages are cleared so the rest of the scan is not processed.
        if (this.currentProduct != null && !this.currentProduct.code.equals(response.code) && positionHasDetails()) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!this.activity.isFinishing()) alert.show();
            gs1ProcessStages.clear();
        } else {
            // currentProduct is set before the screen updates and the stub change, which read it.
            this.currentProduct = response;

            updateScreenWithCurrentProduct(response);
            updateScreenWithProductDefaultLocation(currentProduct);
            updateAmountInPackView(currentProduct);
            changeViewStub(currentProduct.id_product_type);

            // Bookkeeping type 2 products skip both the stock helper and the automatic amount.
            if (response.id_bookkeeping_type != 2) {
                // With the scan helper on and no confirmed location, stock is shown to pick from.
                // Otherwise, user input on a type 1 product adds the scanned amount.
                if (!locationConfirmed && CommonFunctions.isScanHelperOn(activity)) {
                    requestGetStockForProduct(this.currentProduct.id);
                    showStockForLocation = true;
                } else if (userInput && response.id_product_type == 1) {
                    itemStub.onScanAddAmount(scannedBarcode);
                }
            }
        }
    }
}
