package si.garleno.moboswms.documents.receivefromproduction;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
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
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;

/**
 * Screen for entering details of a receive-from-production position. It looks up locations and
 * products, deletes serial details and closes the document through the web service.
 */
public class ReceiveFromProductionPositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public ResponseDocumentPositionList mDocumentPositionList;
    public DocumentPosition currentPosition;
    public ResponseDocumentHead currentHead;
    public ResponseProduct currentProduct;
    public ResponseLocation currentLocation;
    SimpleAmountInput simpleAmountInput;
    private boolean fragile;

    private String productCode = null;
    private boolean showStockForLocation = true;
    BigDecimal diffAmount = BigDecimal.ZERO;
    private GS1 gs1AnalyseResult = new GS1();
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    ItemStub itemStub;

    /**
     * Closes the document. When setting 1096 is 1 and the current position has an id, closing is
     * refused until the SSCC check passes. Otherwise, or after the check passes, the close goes
     * either through FinalEdit or through the legacy server path.
     */
    private void closeDocument() {
        if (Session.getDocumentSetting(1096, getApplicationContext()).getIntValue() == 1) {
            if (currentPosition.getId() != null) {
                boolean positionFulfilled = false;
                if (mDocumentPositionList != null && mDocumentPositionList.documentPositionList != null) {
                    for (ResponseDocumentPosition documentPosition : mDocumentPositionList.documentPositionList) {
                        // A single position without an id is enough to request the list again. The
                        // break keeps it to one request.
                        if (documentPosition.id == null) {
                            requestGetDocumentPositionList();
                            break;
                        }
                    }
                    for (ResponseDocumentPosition documentPosition : mDocumentPositionList.documentPositionList) {
                        // A position matches on its own id or on its picking position id. Its
                        // sum_amount is overwritten so the SSCC check sees the amount held on this
                        // screen, not the one last loaded.
                        if ((documentPosition.id != null && currentPosition.getId() != null && documentPosition.id.equals(currentPosition.getId())) ||
                                (documentPosition.id_picking_position != null && currentPosition.getPickingPositionId() != null && documentPosition.id_picking_position.equals(currentPosition.getPickingPositionId()))) {
                            documentPosition.sum_amount = currentPosition.getSumAmount();
                            positionFulfilled = true;
                            break;
                        }
                    }
                }
                // If no listed position matched, the current position is appended with its id and
                // sum, so the check below still counts it.
                if (!positionFulfilled) {
                    ResponseDocumentPosition newDocPos = new ResponseDocumentPosition();
                    newDocPos.id = currentPosition.getId();
                    newDocPos.sum_amount = currentPosition.getSumAmount();
                    mDocumentPositionList.documentPositionList.add(newDocPos);
                }

                getSsccList();

                // When the check fails, nothing is sent to the server and the document stays open.
                // The alert is skipped if the activity is already finishing.
                if (!CommonFunctions.checkIfAllAmountOnSSCCForDetail(currentHead, mDocumentPositionList, activity)) {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.cant_close_unless_all_amount_on_sscc), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                    return;
                }
            }
        }

        if (currentHead != null) {
            if (!Session.isLegacyCloseMethod(activity)) {
                WebService.runSilent = false;

                try {
                    // Blocks this thread until the postal delivery preload reports it is finished,
                    // but only if a preload was started. An interrupt ends the wait early and
                    // FinalEdit opens anyway.
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                    }
                } catch (InterruptedException e) {
                    // empty intentional
                }

                Intent finalEditIntent = new Intent(activity, FinalEdit.class);
                // Brings an existing FinalEdit instance to the front instead of stacking a second
                // one.
                finalEditIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                finalEditIntent.putExtra("DOCUMENT_HEAD", currentHead);
                finalEditIntent.putExtra("FRAGILE", fragile);
                launcher.launch(finalEditIntent);
            } else {
                // With setting 1006 set to 1, the package count is asked for first. The close
                // request is sent only after the server accepts that count.
                if (Session.getDocumentSetting(1006, getApplicationContext()).getIntValue() == 1) {
                    showNumberOfPackagesDialog();
                } else {
                    requestCloseDocument(currentHead);
                }
            }
        }
    }

    private void showNumberOfPackagesDialog() {
        // Guard so repeated close attempts do not open a second dialog over one that is still
        // showing.
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            // The initial value is the head's package count when it is set and not negative,
            // otherwise 1. For example, null gives 1, 0 gives 0 and 3 gives 3.
            simpleAmountInput = new SimpleAmountInput(
                    BigDecimal.ZERO,
                    currentHead.number_of_packages != null && currentHead.number_of_packages.intValue() > -1 ? new BigDecimal(currentHead.number_of_packages.intValue()) : BigDecimal.ONE,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    this, getString(R.string.simple_amount_input_number_of_packages_header),
                    bd -> {
                        BigDecimal amount = bd;

                        // An empty entry counts as one package. Decimals are disabled below, so
                        // intValue() does not drop a fraction entered by the user.
                        if (amount == null) {
                            amount = BigDecimal.ONE;
                        }

                        requestSetNumberOfPackages(currentHead.id, amount.intValue());
                    }, () -> {
            });
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }

    private void showPrintLabelActivity(boolean printSscc) {
        Intent intent = new Intent(getApplicationContext(), PrintLabelActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        intent.putExtra("PRODUCT", currentProduct);
        intent.putExtra("PRINT_SSCC", printSscc);

        if (currentPosition != null) {
            // The details list is cast to ArrayList for the parcelable extra, so
            // getDocumentPositionDetailsList() must return an ArrayList or this throws
            // ClassCastException.
            intent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList<? extends Parcelable>) currentPosition.getDocumentPositionDetailsList());
        }

        startActivity(intent);
    }

    private void showStockOverviewActivity() {
        Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        intent.putExtra("LOCATION", currentLocation);
        // The warehouse id is only passed when a location is known. The LOCATION extra itself may
        // be null.
        if (currentLocation != null)
            intent.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);
        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);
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
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        intent.putExtra("HELP_FOR_ACTIVITY", "RECEIVE_POSITION_DETAILS");
        startActivity(intent);
    }

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    /**
     * The network call runs on a one-thread executor because Android does not allow network access
     * on the main thread. future.get() still blocks the caller until it completes, so
     * onLocationFound and the flag update run on the calling thread, in order.
     */
    public void requestGetLocation(String searchFilter) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable<ResponseLocation> callable = () -> {
                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseLocation> call = restInterface.getLocation(currentHead.location_to_id, searchFilter, null, IFC.getWiFi_RSSI(), null);

                Response<ResponseLocation> response = call.execute();
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response, searchFilter);

                if (!requestError && response.body() != null) {
                    return response.body();
                }

                return null;
            };

            Future<ResponseLocation> future = executor.submit(callable);
            ResponseLocation result = future.get();

            // A null result (error or empty body) or a location whose usage type is not allowed
            // leaves the current location alone. It only turns off the stock display for the
            // location.
            if (result != null) {
                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(result, activity, getApplicationContext())) {
                    onLocationFound(result);
                } else {
                    showStockForLocation = false;
                }
            } else {
                showStockForLocation = false;
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            // Shutdown in finally lets the single worker thread end even when the lookup fails.
            executor.shutdown();
        }
    }

    /**
     * Same as the search-filter lookup, but by location id only. It is not restricted to the
     * document's target warehouse and has no filter for the error message.
     */
    public void requestGetLocation(int idLocation) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable<ResponseLocation> callable = () -> {
                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseLocation> call = restInterface.getLocation(null, null, idLocation, IFC.getWiFi_RSSI(), null);

                Response<ResponseLocation> response = call.execute();
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                if (!requestError && response.body() != null) {
                    return response.body();
                }

                return null;
            };

            Future<ResponseLocation> future = executor.submit(callable);
            ResponseLocation result = future.get();

            if (result != null) {
                if (CommonFunctions.getIfLocationUsageTypeIsAllowed(result, activity, getApplicationContext())) {
                    onLocationFound(result);
                } else {
                    showStockForLocation = false;
                }
            } else {
                showStockForLocation = false;
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    private void requestGetProduct(Integer productId, final String searchFilter) {
        RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseProductList> call = restInterface.getProducts(productId, currentHead.location_to_id, searchFilter, null, null);
        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response, searchFilter);

                if (!requestError && response.body() != null) {
                    // Several matches open a chooser, and the product handling runs only after a
                    // row is picked. One match is handled at once. An empty list does nothing.
                    if (response.body().productList.size() > 1) {
                        // Same order as for a single match: onProductFound first, then the GS1
                        // stages, then the warnings.
                        AlertDialogProductListRowClicked action = product -> {
                            onProductFound(product);
                            processGS1(gs1AnalyseResult, gs1ProcessStages);
                            checkPantheonWarnings(product);
                            checkOtherWarnings(product);
                        };

                        AlertDialog alert = CommonFunctions.getProductListDialog(activity, response.body(), action);

                        alert.show();
                    } else if (response.body().productList.size() == 1) {
                        onProductFound(response.body().productList.get(0));
                        processGS1(gs1AnalyseResult, gs1ProcessStages);
                        checkPantheonWarnings(response.body().productList.get(0));
                        checkOtherWarnings(response.body().productList.get(0));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestShowProductInfo(ResponseProduct product) {
        if (activity != null) {
            // Without a product or a product code, only a warning is shown and no request is made.
            if (product != null && product.code != null) {
                InfoElementList infoElementList = new InfoElementList();

                // The document, user and version rows are added only when both the menu and the
                // worker are known. Without them, the info screen shows only what the server
                // returns.
                if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(getApplicationContext()).getTitle()).setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
                    infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_version)).setInfoValue(Session.getVersion(getApplicationContext())));
                }

                RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity);

                Call<ResponseProductInfo> call = restInterface.getProductInfo(product.id);
                call.enqueue(new Callback<ResponseProductInfo>() {
                    @Override
                    public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {
                        boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                        if (!requestError && response.body() != null) {
                            CommonFunctions.showProductInformationScreen(activity, infoElementList, product, response.body(), currentHead);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });

            } else {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null, R.drawable.ic_warning_white_48dp, activity, null);

                if (!activity.isFinishing()) {
                    alert.show();
                }
            }
        }
    }

    private void requestCheckIfProductOrLocation(String searchFilter) {
        RestMasterInterface restInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseProductOrLocation> call = restInterface.checkIfProductOrLocation(searchFilter);
        call.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                if (!requestError && response.body() != null) {
                    // The scanned content is stored before onCheckIfProductOrLocation runs, so
                    // that handler can already read productCode.
                    productCode = response.body().scanned_content;
                    onCheckIfProductOrLocation(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestDeleteSerials(Set<DocumentPositionDetail> selectedItems) {
        RequestDocumentPositionDetailIds content = new RequestDocumentPositionDetailIds();
        // A set, so the same detail selected twice is sent once. An empty selection still sends a
        // request with no ids.
        Set<Integer> detailIds = new HashSet<>();

        for (DocumentPositionDetail dpd : selectedItems) {
            detailIds.add(dpd.getId());
        }

        content.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        content.documentPositionDetailIds.addAll(detailIds);

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidReceiveApi.svc/", this);
        Call<ResponseDocumentPositionDetail> call = restInterface.deletePositionDetails(content);

        call.enqueue(new Callback<ResponseDocumentPositionDetail>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                if (!requestError && response.body() != null) {
                    onDeletePositionDetailsResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestSetNumberOfPackages(int idDocumentHead, int numberOfPackages) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseBoolean> call = restInterface.setNumberOfPackagesOnDocumentHead(idDocumentHead, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                // The document is closed only when the server confirms the package count. A false
                // or error response leaves it open without a further message.
                if (!requestError && response.body() != null && response.body().boolVal) {
                    requestCloseDocument(currentHead);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestCloseDocument(ResponseDocumentHead documentHead) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);

        Call<ResponseBoolean> call = restInterface.closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), documentHead.id, 0);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                boolean requestError = CommonFunctions.requestIsErrorJson(activity, response);

                // Navigation away happens only on a confirmed close. On an error or false, the
                // user stays on this screen.
                if (!requestError && response.body() != null && response.body().boolVal) {
                    callDocumentsActivity();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    public void requestCreateNewDocumentPosition(BigDecimal changedAmount, final String barcodeNumber) {
        requestCreateNewDocumentPosition(changedAmount, barcodeNumber, null, null, null);
    }

    public void requestCreateNewDocumentPosition(final BigDecimal changedAmount, final String barcodeNumber, final String serialNumber, final Date expirationDate, final String serialLot) {
        // Without a head or a product, the amount is dropped silently and nothing is sent.
        if (currentHead == null || currentProduct == null)
            return;

        boolean fixTransactionDate = currentProduct.id_product_type == 1;

        // The expiry check applies only to dates after the minimum date accepted by
        // CommonFunctions.isAfterPantheonMinDate, and only when setting 2006 is above 0.
        if (expirationDate != null && CommonFunctions.isAfterPantheonMinDate(expirationDate)) {
            int dateBehavior = Session.getDocumentSetting(2006, getApplicationContext()).getIntValue();

            if (dateBehavior > 0) {
                // Only the date part is compared, so a date equal to today is not treated as
                // expired. Only earlier days are.
                if (CommonFunctions.compareDatePart(expirationDate, new Date()) < 0) {
                    // Behaviour 2 lets the user confirm and push anyway. Any other positive value
                    // blocks the entry.
                    if (dateBehavior == 2) {
                        boolean finalFixTransactionDate = fixTransactionDate;

                        new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.serial_due_date_expired_warning))
                                .setPositiveButton(R.string.yes, (dialog, which) -> SchedulePushToServer(changedAmount, barcodeNumber, serialNumber, expirationDate, serialLot, finalFixTransactionDate))
                                .setNegativeButton(R.string.no, (dialog, which) -> {
                                    // Declining discards the pending amount and resets the
                                    // counter, so the rejected quantity is not carried into the
                                    // next entry.
                                    diffAmount = BigDecimal.ZERO;

                                    if (itemStub != null) {
                                        itemStub.clearAmountCounter();
                                    }
                                })
                                .show();
                    } else {
                        diffAmount = BigDecimal.ZERO;

                        if (itemStub != null) {
                            itemStub.clearAmountCounter();
                        }

                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_67), null, R.drawable.ic_lock_white_48dp, this, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }

                    // Returns in both branches, so nothing is pushed here. With behaviour 2, the
                    // push happens only from the dialog's Yes button.
                    return;
                }
            }
        }

        SchedulePushToServer(changedAmount, barcodeNumber, serialNumber, expirationDate, serialLot, fixTransactionDate);
    }

}
