package si.garleno.moboswms.documents.receive;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.HelpActivity;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.DocumentPositionItemSSCC;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;

/**
 * Detail screen for one position of a receive document. It handles scanned locations and products,
 * SSCC rows, and closing the document.
 */
public class ReceivePositionDetailsActivity extends AppCompatActivity {

    /**
     * Milliseconds between accepted close taps.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime;

    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    private boolean fragile;
    public ResponseLocation currentLocation;
    public ResponseDocumentPositionList mDocumentPositionList;
    private GS1 gs1AnalyseResult = new GS1();
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    int currentProductId = -1;
    Activity activity;

    private boolean showStockForLocation = true;

    SimpleAmountInput simpleAmountInput;

    ItemStub itemStub;

    /**
     * Rebuilds the SSCC rows of the current position after a detail was deleted, then refreshes
     * visibility and amount totals. A null id skips the targeted removal, and only zero-amount
     * cleanup runs.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId(), idDetailDeleted)) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break; //if found the row, end loop.
                }
            }
        }
        for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
            // Objects.equals uses BigDecimal.equals, which also compares scale. An amount of 0
            // matches here, but 0.00 does not. Only the first matching row is removed.
            if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break; //if found the row, end loop.
            }
        }
        ObservableList<DocumentPositionItemSSCC> itemList = new ObservableArrayList<>();
        for (DocumentPositionDetail d : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC item = new DocumentPositionItemSSCC();
            item.setAmount(d.getDetailAmount());
            item.setSSCCCode(d.getSSCCCode());
            if (d.getSSCCCode() != null && !d.getSSCCCode().isEmpty()) {
                item.setViewType(ViewType.SSCC.getValue());
            } else {
                item.setViewType(ViewType.NONE.getValue());
            }
            itemList.add(item);
            // Plain rows (NONE) and SSCC rows are ordered by their view type value, and the
            // adapter is rebuilt with the sorted list.
            Collections.sort(itemList, (l1, l2) -> Integer.compare(l1.getViewType(), l2.getViewType()));
            itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, itemList));
        }

        // For product type 1, the working detail becomes the one without an SSCC code.
        if (currentPosition.getIdProductType() == 1)
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());

        // The list is hidden when it has nothing to show beyond a single plain row. For example,
        // one row of amount 5 with no SSCC stays hidden, while one SSCC row is shown.
        if (itemList.isEmpty() || (itemList.size() == 1 && itemList.get(0).getViewType() == ViewType.NONE.getValue())) {
            itemStub.rvPosSSCC.setVisibility(View.GONE);
        } else {
            itemStub.rvPosSSCC.setVisibility(View.VISIBLE);
        }

        // The sum on the location is recomputed after rows were removed, so the amount views match
        // the list.
        currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
        CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);

    }

    public void onCloseDocumentClick() {
        // Taps within MIN_CLICK_INTERVAL of the last accepted tap are dropped. elapsedRealtime is
        // monotonic, so changing the wall clock cannot reopen the window.
        if (SystemClock.elapsedRealtime() - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();

        if (currentHead != null) {
            closeDocument();
        }
    }

    public void requestGetDocumentPositionList() {
        ExecutorService executor = Executors.newFixedThreadPool(1);

        Future<ResponseDocumentPositionList> future = executor.submit(() -> {
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this);
            Call<ResponseDocumentPositionList> request = restInterface.getReceivePickingDocumentPositionList(currentHead.id, true, false, currentProductId);
            Response<ResponseDocumentPositionList> response = request.execute();

            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();
            else
                return null;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);

            // future.get blocks the caller until the request ends. On an error response the
            // previous list is kept, because null is not assigned.
            ResponseDocumentPositionList documentPositionList = future.get();
            if (documentPositionList != null) {
                mDocumentPositionList = documentPositionList;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    private void closeDocument() {

        //Check if all amount is on sscc
        if (Session.getDocumentSetting(1096, getApplicationContext()).getIntValue() == 1 && currentPosition.getId() != null) {
            if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null) {
                if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null) {
                    for (ResponseDocumentPosition doc : mDocumentPositionList.documentPositionList) {
                        // A cached row without an id means the cached list is stale, so the list
                        // is fetched once from the server. The loop stops after the first such
                        // row.
                        if (doc.id == null) {
                            requestGetDocumentPositionList();
                            break;
                        }
                    }
                    boolean found = false;
                    // The current position's latest sum is written into the cached list, or
                    // appended when the server list does not have it yet. This way the SSCC check
                    // sees amounts entered on this screen.
                    for (ResponseDocumentPosition doc : mDocumentPositionList.documentPositionList) {
                        if (doc.id != null && currentPosition.getId() != null && doc.id.equals(currentPosition.getId())) {
                            found = true;
                            doc.sum_amount = currentPosition.getSumAmount();
                            break;
                        }
                    }
                    if (!found) {
                        ResponseDocumentPosition newDoc = new ResponseDocumentPosition();
                        newDoc.id = currentPosition.getId();
                        newDoc.sum_amount = currentPosition.getSumAmount();
                        mDocumentPositionList.documentPositionList.add(newDoc);
                    }
                }

            } else {
                ResponseDocumentPosition newDoc = new ResponseDocumentPosition();
                newDoc.id = currentPosition.getId();
                newDoc.sum_amount = currentPosition.getSumAmount();
                mDocumentPositionList.documentPositionList.add(newDoc);
            }
            getSsccList();

            // If any amount is still off an SSCC, a warning is shown and closing stops here.
            // Neither the final edit screen nor the close dialog opens.
            if (!CommonFunctions.checkIfAllAmountOnSSCCForDetail(currentHead, mDocumentPositionList, activity)) {
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.cant_close_unless_all_amount_on_sscc), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    dialog.show();
                return;
            }
        }
        if (!Session.isLegacyCloseMethod(activity)) {
            WebService.runSilent = false;

            try {
                // The final edit screen needs the postal preload, so this waits for its latch when
                // a preload was started. The wait blocks the calling thread, and an interrupt is
                // ignored so the close still goes ahead.
                if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                    PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                }
            } catch (InterruptedException ignored) {
            }


            Intent finalEditIntent = new Intent(activity, FinalEdit.class);
            // REORDER_TO_FRONT brings an existing final edit instance forward instead of stacking
            // a second one.
            finalEditIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            finalEditIntent.putExtra("DOCUMENT_HEAD", currentHead);
            finalEditIntent.putExtra("FRAGILE", fragile);
            launcher.launch(finalEditIntent);
        } else {
            BlockingAlertDialogBuilder.with(ReceivePositionDetailsActivity.this)
                    .setMessage(getString(R.string.close_document_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.close, (dialog, which) -> {
                        // Setting 1006 equal to 1 asks for the number of packages before the
                        // document is closed.
                        if (Session.getDocumentSetting(1006, getApplicationContext()).getIntValue() == 1)
                            showNumberOfPackagesDialog();
                        else
                            requestCloseDocument(currentHead);
                    })
                    .show();
        }
    }

    private void showNumberOfPackagesDialog() {
        // Only one package input may be open at a time. A second call while it is showing does
        // nothing.
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            simpleAmountInput = new SimpleAmountInput(
                    BigDecimal.ZERO,
                    (currentHead.number_of_packages != null && currentHead.number_of_packages.intValue() > -1) ? new BigDecimal(currentHead.number_of_packages.intValue()) : BigDecimal.ONE,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    ReceivePositionDetailsActivity.this,
                    getString(R.string.simple_amount_input_number_of_packages_header),
                    value -> {
                        // Committing with no value sends 1. intValue drops any fraction, though
                        // decimals are also disabled below.
                        BigDecimal commitedValue = value == null ? BigDecimal.ONE : value;
                        requestSetNumberOfPackages(currentHead.id, commitedValue.intValue());
                    },
                    () -> {
                    });
        } else {
            return;
        }
        simpleAmountInput.isAllowDecimal(false);
        simpleAmountInput.show();
    }

    private void showPrintLabelActivity(boolean printSscc) {
        Intent returnIntent = new Intent(getApplicationContext(), PrintLabelActivity.class);
        returnIntent.putExtra("DOCUMENT_HEAD", currentHead);
        returnIntent.putExtra("PRODUCT", currentProduct);
        returnIntent.putExtra("PRINT_SSCC", printSscc);
        if (currentPosition != null)
            returnIntent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList) currentPosition.getDocumentPositionDetailsList());
        startActivity(returnIntent);
    }

    private void showStockOverviewActivity() {
        Intent returnIntent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        returnIntent.putExtra("LOCATION", currentLocation);
        // WAREHOUSE_ID is only sent when a location is known, while LOCATION may be null.
        if (currentLocation != null)
            returnIntent.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);
        returnIntent.putExtra("PRODUCT", currentProduct);
        startActivity(returnIntent);
    }

    private void showStockTransferActivity() {

        Intent intent = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        intent.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        intent.putExtra("WAREHOUSE_ID", currentHead.location_to_id);
        intent.putExtra("LOCATION", currentLocation);
        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);

    }

    private void showHelpActivity() {
        Intent returnIntent = new Intent(getApplicationContext(), HelpActivity.class);
        returnIntent.putExtra("HELP_FOR_ACTIVITY", "RECEIVE_POSITION_DETAILS");
        startActivity(returnIntent);
    }

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    public void requestGetLocation(String divContent, boolean scannedContentBool) {
        if (currentHead != null) {
            ExecutorService executor = Executors.newFixedThreadPool(1);
            try {
                Future<ResponseLocation> future = executor.submit(() -> {
                    RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                    Call<ResponseLocation> request = restInterface.getLocation(currentHead.location_to_id, divContent, null, IFC.getWiFi_RSSI(), null);
                    Response<ResponseLocation> response = request.execute();

                    if (!CommonFunctions.requestIsErrorJson(activity, response, divContent) && response.body() != null)
                        return response.body();
                    else
                        return null;
                });
                // future.get blocks without a wait message. shutdown in finally lets the single
                // worker thread end.
                ResponseLocation response = future.get();
                // The location is searched in the head's target location. It is only used when its
                // usage type is allowed for this screen.
                if (response != null && CommonFunctions.getIfLocationUsageTypeIsAllowed(response, activity, getApplicationContext())) {
                    // The stock view is switched off whether or not a usable location was found.
                    showStockForLocation = false;
                    onLocationFound(response, scannedContentBool);
                } else {
                    showStockForLocation = false;
                }
            } catch (Exception e) {
                CommonFunctions.requestShowFailure(activity, e);
            } finally {
                executor.shutdown();
            }
        }

    }

    /**
     * The lookup goes by location id alone, so no document head is needed here.
     */
    public void requestGetLocation(int idLocation, Boolean scannedContentBool) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseLocation> future = executor.submit(() -> {
                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);

                Call<ResponseLocation> request = restInterface.getLocation(null, null, idLocation, IFC.getWiFi_RSSI(), null);
                Response<ResponseLocation> response = request.execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                    return response.body();
                else
                    return null;

            });

            ResponseLocation location = future.get();
            if (location != null && CommonFunctions.getIfLocationUsageTypeIsAllowed(location, activity, getApplicationContext())) {
                onLocationFound(location, scannedContentBool);
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private void requestGetProduct(Integer idProduct, String divContent, String archiveNumber, String divContentFull) {

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseProductList> future = executor.submit(() -> {
                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseProductList> request = restInterface.getProducts(idProduct, currentHead.location_to_id, divContent, currentHead.id, null);
                Response<ResponseProductList> response = request.execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response, divContent) && response.body() != null)
                    return response.body();
                else
                    return null;

            });

            ResponseProductList productList = future.get();
            if (productList != null) {
                // Several matches open a picker. The chosen product then goes through the same
                // steps as a single match: it is set first, then the GS1 stages and warnings run
                // against it. No match does nothing.
                if (productList.productList.size() > 1) {
                    AlertDialogProductListRowClicked f = product -> {
                        onProductFound(product, divContentFull);
                        processGS1(gs1AnalyseResult, gs1ProcessStages);
                        checkPantheonWarnings(product);
                        checkOtherWarnings(product);
                    };
                    CommonFunctions.getProductListDialog(activity, productList, f).show();
                } else if (productList.productList.size() == 1) {
                    onProductFound(productList.productList.get(0), divContentFull);
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                    checkPantheonWarnings(productList.productList.get(0));
                    checkOtherWarnings(productList.productList.get(0));
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private ResponseProduct ProductRequest_Synchronous(String divContent) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executor.submit(() -> {
            RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseProductList> request = restInterface.getProducts(null, currentHead.location_to_id, divContent, currentHead.id, null);
            Response<ResponseProductList> response = request.execute();

            // Error reporting only runs when at least one product came back. The first product is
            // returned, and null covers an empty list, an error or a failed call.
            if (response.body() != null && response.body().productList.size() > 0 && !CommonFunctions.requestIsErrorJson(activity, response, divContent))
                return response.body();
            else
                return null;

        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseProductList result = future.get();
            if (result != null) {
                return result.productList.get(0);
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }

    public void requestShowProductInfo(ResponseProduct p) {
        if (activity != null) {
            // A product without a code gets a warning instead of the info screen.
            if (p != null && p.code != null) {
                InfoElementList infoElementList = new InfoElementList();
                // Document, user and version rows are added only when both menu and worker exist
                // in the session.
                if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(getApplicationContext()).getTitle()).setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_version)).setInfoValue(Session.getVersion(getApplicationContext())));
                }


                // The info request is asynchronous. Retrofit on Android delivers the callbacks on
                // the main thread, so dialogs can be shown there.
                WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity)
                        .getProductInfo(p.id).enqueue(new Callback<ResponseProductInfo>() {
                    @Override
                    public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            if (response.body() != null) {
                                CommonFunctions.showProductInformationScreen(activity, infoElementList, p, response.body(), currentHead);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
            } else {
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null, R.drawable.ic_warning_white_48dp, activity, null);
                if (!activity.isFinishing())
                    dialog.show();
            }
        }
    }

    /**
     * synchronized only guards sending the request. The response is handled later in the callback,
     * outside the lock.
     */
    private synchronized void requestCheckIfProductOrLocation(String barcode) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .checkIfProductOrLocation(barcode).enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        onCheckIfProductOrLocation(response.body(), true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }


}
