package si.garleno.moboswms.documents.warehousemove;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestMoveSscc;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;

public class WarehouseMovePositionDetailsActivity extends AppCompatActivity {
    @BindView(R.id.content_warehouse_move_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_action)
    TextView tvAction;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_item_code)
    TextView tvItemCode;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_item_name)
    TextView tvItemName;

    @BindView(R.id.content_warehouse_move_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;

    @BindView(R.id.content_warehouse_move_position_details_common_stock_amount_value)
    TextView stockAmount;

    /**
     * Action values used in this class: 1 after a product is taken or cleared, 2 where a repeated
     * scan of the same product only refreshes its info, 3 and others restored from prevAction, and
     * 4 for a scan that must match the current product.
     */
    public int currAction = 0;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;
    Activity activity;
    LotStub lotStub;
    public int prevAction = 0;
    private GS1 gs1AnalyseResult = new GS1();

    private void requestGetStockData(final String barcode, final String lot) {
        if (currentProduct == null) return;
        // Products with bookkeeping type 2 never get a stock lookup here, and nothing happens
        // until a source location is known.
        if (currentProduct.id_bookkeeping_type != 2 && currentSourceLocation != null)
            requestGetStockData(currentProduct.id, currentSourceLocation.id, barcode, lot);
    }

    /**
     * The second argument is the source location id passed on as options, and lotOrSerial may be
     * null for a product-level query.
     */
    private void requestGetStockData(int productId, int options, final String barcode, final String lotOrSerial) {
        RestInterface api = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseStock> call = api.getStockData(productId, options, lotOrSerial);

        call.enqueue(new Callback<ResponseStock>() {
            @Override
            public void onResponse(Call<ResponseStock> call, Response<ResponseStock> response) {
                AlertDialog alert;
                // Stock data is applied only when the amount is above zero. A zero or negative
                // amount shows BLX_31 without a lot or serial, or BLX_21 naming it. A null body
                // shows nothing.
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null && response.body().detail_amount.compareTo(BigDecimal.ZERO) > 0) {
                    onStockDataResponse(response.body(), barcode, lotOrSerial);
                } else if (response.body() != null && response.body().detail_amount.compareTo(BigDecimal.ZERO) <= 0) {
                    if (lotOrSerial == null) {
                        // no stock of the product on the source location
                        alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_31", activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    } else {
                        // no stock of the given lot/serial on the source location
                        alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_21", "", lotOrSerial, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseStock> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Returns the screen to action 1, scanning a product. It empties every product field and hides
     * all stubs, so no data from the previous product stays visible.
     */
    private void clearCurrentProduct() {
        currAction = 1;
        currentProduct = null;
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
        tvAction.setText(R.string.action_scan_product);
        tvItemTitle.setText(getString(R.string.position_details_common_action_scan_product));
        tvItemCode.setText("");
        tvItemName.setText("");
        tvMeasureUnit.setText("");
        stockAmount.setText("");
        hideAllStubs();
    }

    public void requestGetPositionDetails(int objectId) {
        RestInterface api = WebService.createService(RestInterface.class, "AndroidWarehouseMoveApi.svc/", this);
        Call<ResponseDocumentPositionDetailList> call = api.getDocumentPositionDetailList(objectId, null);

        call.enqueue(new Callback<ResponseDocumentPositionDetailList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetailList> call, Response<ResponseDocumentPositionDetailList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) return;

                // A null or empty detail list is ignored and the current view is left as it is.
                if (response.body() != null && response.body().documentPositionDetailList != null && !response.body().documentPositionDetailList.isEmpty()) {
                    onShowDocumentPositionDetailListResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetailList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void requestGetStockDataAllSerials(int productId, int locationId) {
        if (currentProduct == null) return;
        // Only product type 2 loads the full serial stock list for the lot stub adapter.
        if (currentProduct.id_product_type != 2) return;
        RestInterface api = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<List<ResponseStockAllSerials>> call = api.getStockDataAllSerials(productId, locationId, currentHead.id);
        call.enqueue(new Callback<List<ResponseStockAllSerials>>() {
            @Override
            public void onResponse(Call<List<ResponseStockAllSerials>> call, Response<List<ResponseStockAllSerials>> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) return;
                if (response.body() != null) {
                    lotStub.listAdapter.addStocksToProducts(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<ResponseStockAllSerials>> call, Throwable t) {
                // A failure here is only logged. The serial list simply keeps no stock figures.
                Log.e("RequestAllSerials", "Failed");
            }
        });
    }

    public void requestPositionNavigation(int currentPositionId, int moveIndex) {
        RestInterface api = WebService.createService(RestInterface.class, "AndroidWarehouseMoveApi.svc/", this);
        Call<ResponseDocumentPosition> call = api.getNavigatedDocumentPosition(currentHead.id, currentPositionId, moveIndex);

        call.enqueue(new Callback<ResponseDocumentPosition>() {
            @Override
            public void onResponse(Call<ResponseDocumentPosition> call, Response<ResponseDocumentPosition> response) {
                // An error or empty body clears the navigated position so the screen does not keep
                // showing stale position data.
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) {
                    clearNavigatePosition();
                    return;
                }
                onNavigatePositionResponse(response.body(), moveIndex);
            }

            @Override
            public void onFailure(Call<ResponseDocumentPosition> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
                clearNavigatePosition();
            }
        });
    }

    private void requestCheckIfProductOrLocation(String barcodeData, boolean isScanned) {
        String methodName = "AndroidCommonApi.svc/";
        RestMasterInterface api = WebService.createService(RestMasterInterface.class, methodName, this);
        Call<ResponseProductOrLocation> call = api.checkIfProductOrLocation(barcodeData);

        call.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    onCheckIfProductOrLocation(response.body(), isScanned);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void requestGetStockForProduct(int productId) {
        Call<ResponseStockForProductList> call;
        Map<String, String> options = new HashMap<>();

        // Picks the source warehouse while no source location is set, otherwise the destination
        // warehouse while no destination location is set. When both locations are set, or there is
        // no head, no request is made.
        if (currentHead != null && currentHead.location_from_id != null && currentSourceLocation == null) {
            options.put("warehouse_id", String.valueOf(currentHead.location_from_id)); // source warehouse while no source location is set
        } else if (currentHead != null && currentHead.location_to_id != null && currentDestinationLocation == null) {
            options.put("warehouse_id", String.valueOf(currentHead.location_to_id));
        } else {
            return;
        }

        options.put("product_id", String.valueOf(productId));
        if (currentHead != null) options.put("document_head_id", String.valueOf(currentHead.id));

        call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).getProductStockScanHelper(options);

        call.enqueue(new Callback<ResponseStockForProductList>() {
            @Override
            public void onResponse(Call<ResponseStockForProductList> call, Response<ResponseStockForProductList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) return;
                if (response.body() != null) {
                    // a single stock entry with bookkeeping type 2: load the product directly
                    if (response.body().stockList != null && response.body().stockList.size() == 1 && response.body().stockList.get(0).id_bookkeeping_type == 2) {
                        requestGetProduct(productId, null);
                    } else {
                        // otherwise let the user pick from the stock results
                        showStockResultsForProduct(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseStockForProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void updateProductSerialInformation(RequestDocumentPosition request, DocumentPositionDetail item) {
        ExecutorService es = Executors.newFixedThreadPool(1);
        try {
            // get() blocks the calling thread until the update call returns. The lambda yields
            // null on an error or empty body, so the adapter is updated only when the server
            // answers true.
            ResponseBoolean result = es.submit(() -> {
                Response<ResponseBoolean> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .updateProductSerialInformation(request)
                        .execute();

                if (CommonFunctions.requestIsErrorJson(activity, resp) || resp.body() == null)
                    return null;

                return resp.body();
            }).get();

            if (result != null && result.boolVal) {
                lotStub.listAdapter.updateItem(item);
            }

        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            // The single-thread pool is shut down on every path so its worker does not outlive the
            // call.
            es.shutdown();
        }
    }

    /**
     * Blocks until the lookup finishes. It returns true only when the SSCC holds at least one
     * product and every entry equals productId. With productId 5, [5, 5] gives true, while [5, 7],
     * an empty list, a null body or a failed call all give false.
     */
    private boolean requestCheckSSCCAcceptable(final String ssccCode, final int productId, int idLocationFrom) {
        ExecutorService requestService = Executors.newFixedThreadPool(1);

        Future<List<Integer>> contentSsccs = requestService.submit(() -> {
            Response<List<Integer>> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getSsccProductIdsOnLocation(ssccCode, idLocationFrom)
                    .execute();
            if (!CommonFunctions.requestIsErrorJson(activity, resp)) return resp.body();
            return null;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(contentSsccs, activity);
            List<Integer> productList = contentSsccs.get();
            if (productList != null && productList.size() > 0) {
                // acceptable only if every product on the SSCC is the given product
                for (int sscc_item_id : productList) {
                    if (sscc_item_id != productId) {
                        return false;
                    }
                }
                return true;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }

    /**
     * Blocks behind a wait message until the move completes. On success the current position is
     * reloaded and a confirmation snackbar is shown.
     */
    private void requestMoveSSCC(String ssccCode, int idDocumentHead, int idLocationTo) {
        RequestMoveSscc request = new RequestMoveSscc();
        request.sscc = ssccCode;
        request.id_document_head = idDocumentHead;
        request.id_location_to = idLocationTo;
        request.id_doc_type = currentHead.id_document_type;
        request.id_source_warehouse = currentHead.location_from_id;
        request.id_destination_warehouse = currentHead.location_to_id;

        ExecutorService requestService = Executors.newFixedThreadPool(1);

        Future<ResponseBoolean> requestResp = requestService.submit(() -> {
            Response<ResponseBoolean> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .moveSscc(request)
                    .execute();
            if (!CommonFunctions.requestIsErrorJson(activity, resp)) return resp.body();
            // On an error response a new ResponseBoolean is returned instead of null, and success
            // still depends only on boolVal.
            return new ResponseBoolean();
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(requestResp, activity);
            ResponseBoolean result = requestResp.get();
            if (result != null && result.boolVal) {
                // Falls back to -1 when there is no current position or its id is null. Move index
                // 0 reloads the position rather than stepping to another one.
                int currentPositionId = currentPosition != null ? (currentPosition.getId() != null ? currentPosition.getId() : -1 ) : -1;
                requestPositionNavigation(currentPositionId, 0);
                Snackbar.make(tvItemCode, R.string.sscc_code_successfully_added_to_document, Snackbar.LENGTH_SHORT).show();
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    private List<ResponseSsccData> RequestSSCCDetails(String ssccCode) {
        ExecutorService es = Executors.newFixedThreadPool(1);

        List<ResponseSsccData> contentSsccs = null;

        try {
            contentSsccs = es.submit(() -> {
                Response<List<ResponseSsccData>> resp = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .requestSsccDetails(ssccCode)
                        .execute();
                if (!CommonFunctions.requestIsErrorJson(activity, resp)) return resp.body();
                return null;
            }).get();

            // Both a null and an empty list come back as null, so callers only need a null check.
            if (contentSsccs == null) return null;
            if (contentSsccs.isEmpty()) return null;

        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
            return null;
        } finally {
            es.shutdown();
        }

        return contentSsccs;
    }

    private void onProductFound(ResponseProduct object) {
        // A type-2 product scanned from an EAN-13 weight code with no lot hands the GS1 result to
        // the assembler and returns early, so none of the action handling below runs for that
        // scan.
        if (object != null && object.id_product_type == 2 && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
            return;
        }
        // Action 4 is a temporary state: the previous action is restored first, so a mismatching
        // scan still leaves the screen in the action it had before.
        if (currAction == 4) {
            currAction = prevAction;
            if (!currentProduct.code.equals(object.code)) {
                String msg = getString(R.string.action_adding_amount_with_scan_add_serial_error);
                // The error text depends on the restored action: 3 reports the amount error, any
                // other value reports the serial error.
                if (prevAction == 3) msg = getString(R.string.action_adding_amount_with_scan_add_amount_error);

                AlertDialog alert = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, this, null);
                if (!isFinishing()) alert.show();
            } else {
                if (currentProduct.id_product_type == 1 && currentProduct.code.equals(object.code)) {
                    currentProduct = object;
                    updateAmountInPackView(object);
                    requestGetStockData(object.code, null);
                }else {
                    currentProduct = object;
                    updateAmountInPackView(object);
                    // The GTIN is cleared before processGS1 runs again on the stored result.
                    gs1AnalyseResult.setGtin(null);
                    processGS1(gs1AnalyseResult, false);
                }
            }
        } else if (currAction == 2) {
            // Any other product scanned in action 2 is ignored without a message.
            if (currentProduct.code.equals(object.code)) { // scanned product is same as already scanned product item, animate info
                currentProduct = object;
                updateAmountInPackView(object);
                // All four fields are posted with the same 250 ms delay on one handler, so they
                // flash together.
                final Handler handler = new Handler();
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvItemTitle, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvItemCode, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvItemName, R.color.default_yellow), 250);
                handler.postDelayed(() -> CommonFunctions.animateView(this, tvMeasureUnit, R.color.default_yellow), 250);
            }
        } else {
            // Any action other than 2 or 4 takes the scanned product as the new current one and
            // switches to action 1 before the barcode is passed on.
            currentProduct = object;
            updateAmountInPackView(object);
            currAction = 1;
            if (object != null) onBarcodeDataPass(object.code, false);
            changeViewStub(currentProduct.id_product_type);
        }
    }

    /**
     * These flags keep each popup to at most one showing for the life of this activity, however
     * many products are scanned.
     */
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;
    boolean warningWasShown = false;
    boolean certificateWasShown = false;

    /**
     * Settings 1043, 1044 and 1045 share one warningWasShown flag, so at most one product warning
     * dialog appears, checked in the order note, description, technical description. The
     * certificate popup for 1042 has its own flag and can still show.
     */
    private void checkPantheonWarnings(ResponseProduct object) {

        if (Session.getDocumentSetting(1043, getApplicationContext()).getIntValue() == 1) {
            if (!warningWasShown) {
                if (object.note != null && !object.note.equals("")) {
                    showWarningDialog(object);
                    warningWasShown = true;
                }
            }
        }
        if (Session.getDocumentSetting(1044, getApplicationContext()).getIntValue() == 1) {
            if (!warningWasShown) {
                if (object.description != null && !object.description.equals("")) {
                    showWarningDialog(object);
                    warningWasShown = true;
                }
            }
        }
        if (Session.getDocumentSetting(1045, getApplicationContext()).getIntValue() == 1) {
            if (!warningWasShown) {
                if (object.technical_description != null && !object.technical_description.equals("")) {
                    showWarningDialog(object);
                    warningWasShown = true;
                }
            }
        }
        if (Session.getDocumentSetting(1042, getApplicationContext()).getIntValue() == 1) {
            if (!certificateWasShown && object.certificate_is_required) {
                showCertificatePopup();
                certificateWasShown = true;
            }
        }
    }

    private void checkOtherWarnings(ResponseProduct product) {
        if (Session.getDocumentSetting(1054, getApplicationContext()).getIntValue() == 1) {
            // A null weight counts as missing just like a weight of zero.
            if (!weightWarningWasShown && (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0)) {
                showWeightPopup();
                weightWarningWasShown = true;
            }
        }
        if (Session.getDocumentSetting(1131, getApplicationContext()).getIntValue() == 1) {
            // The popup shows if any one of length, width or height is null or zero, e.g. 10 x 0 x
            // 5 triggers it.
            if (!dimensionWarningWasShown && (product.length == null || product.length.compareTo(BigDecimal.ZERO) == 0
                    || product.width == null || product.width.compareTo(BigDecimal.ZERO) == 0
                    || product.height == null || product.height.compareTo(BigDecimal.ZERO) == 0)) {
                showDimensionPopup();
                dimensionWarningWasShown = true;
            }
        }
    }

    private void showCertificatePopup() {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
        // Sound and vibration follow the user preference and play even when the dialog is not
        // shown because the activity is finishing.
        if (!activity.isFinishing()) alert.show();
        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showWarningDialog(ResponseProduct object) {
        AlertDialogMessageInterface successCallback = s -> requestShowProductInfo(object);
        AlertDialogMessageInterface failureCallback = s -> {
        };

        // Yes opens the product info, and Cancel closes the dialog with no further action.
        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning), null, R.drawable.ic_help_outline_white_48dp, activity, successCallback, failureCallback, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
        if (!activity.isFinishing()) alert.show();
    }
}
