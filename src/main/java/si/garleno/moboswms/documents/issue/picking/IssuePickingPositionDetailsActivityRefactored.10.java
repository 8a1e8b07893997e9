package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.response.ResponseAdditionalServices;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponsePackageTypes;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    Activity activity;
    public DocumentPositionViewLine currentPosition;
    public ResponseDocumentHead currentHead;
    ResponseDocumentPositionList mDocumentPositionList;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    public boolean showAlert = true;
    List<ResponseAdditionalServices> deliveryServices = new ArrayList<>();
    List<ResponsePackageTypes> packageTypes = new ArrayList<>();
    public int deliveryCarrierId = -1;
    public int warehouseId = 0;
    private Date packageDatePosition;

    BigDecimal diffAmount = BigDecimal.ZERO;

    int defaultMenu = R.menu.menu_position_details_issue_picking;
    int currentMenu = R.menu.menu_position_details_issue_picking;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    SerialStub serialStub;
    LotStub lotStub;
    ItemStub itemStub;

    private Integer lastId = null;
    private String lastBarcode = null;
    private String lastSerialOrLot = null;
    private si.garleno.moboswms.domain.response.ResponseProductList lastResponse = null;

    /**
     * Looks up products by id or barcode and applies the result. The calling thread waits until
     * the service answers. serialOrLot is part of the reuse key only and is not sent to the
     * service.
     */
    private void requestGetProduct(Integer id, String barcode, String serialOrLot) {
        // A repeated request reuses the last response instead of calling the service again
        if (Objects.equals(id, lastId) && Objects.equals(barcode, lastBarcode) &&
                Objects.equals(serialOrLot, lastSerialOrLot)) {
            if (lastResponse != null) {
                processResponse(lastResponse);
            }
            return;
        }

        // The call runs on a one-thread pool because Android does not allow network calls on the
        // main thread. The caller still blocks in get() until it finishes. The finally block shuts
        // the pool down so its thread can end.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        try {
            ResponseProductList productList = executorService.submit(() -> {
                RestMasterInterface iMasterService = WebService.createService(RestMasterInterface.class,
                        "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this);

                Call<ResponseProductList> getProductCall = iMasterService
                        .getProducts(id, warehouseId, barcode, null, 0);
                Response<ResponseProductList> response = getProductCall.execute();
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode) || response.body() == null) {
                    return null;
                }
                return response.body();
            }).get();
            // The key and response are stored only on success. A failed or error lookup with the
            // same arguments therefore calls the service again next time.
            if (productList != null) {
                lastId = id;
                lastBarcode = barcode;
                lastSerialOrLot = serialOrLot;
                lastResponse = productList;
                processResponse(productList);
            }
        } catch (Exception e) {
            // Catching Exception also covers the ExecutionException that get() throws when the
            // task itself fails, and the InterruptedException from waiting.
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executorService.shutdown();
        }
    }

    private void processResponse(ResponseProductList response) {
        // One match is applied straight away. Several matches open a list dialog and are applied
        // when a row is tapped. An empty list does nothing. The third trigger argument is 0 once
        // the product is confirmed and 1 before that. The last argument is the quantity still to
        // pick. Each quantity is truncated to int before subtracting, so 10.7 allocated and 4.2
        // already on the document gives 10 - 4 = 6.
        if (response.productList.size() == 1) {
            processAfterProductFound(response.productList.get(0));
            checkPantheonWarnings(response.productList.get(0));
            checkOtherWarnings(response.productList.get(0));
            ScheduleExternalDeviceTrigger(warehouseId, response.productList.get(0).code, productConfirmed ? 0 : 1, currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
        }
        else if (response.productList.size() > 1) {
            AlertDialogProductListRowClicked listener = product -> {
                processAfterProductFound(product);
                checkPantheonWarnings(product);
                checkOtherWarnings(product);
                ScheduleExternalDeviceTrigger(warehouseId, product.code, productConfirmed ? 0 : 1, currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());

            };
            CommonFunctions.getProductListDialog(activity, response, listener).show();
        }
    }


    /**
     * Returns the first product for the barcode. It returns null on an empty list, an error
     * response or a failed call. A wait message is shown while the future runs.
     */
    private ResponseProduct ProductRequest_Synchronous(String barcode) {

        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = null;

        future = executorService.submit(() -> {
            RestMasterInterface iMasterService = WebService.createService(RestMasterInterface.class,
                    "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this);
            Call<ResponseProductList> getProductCall = iMasterService
                    .getProducts(null, warehouseId, barcode, null, 0);
            Response<ResponseProductList> response = getProductCall.execute();
            // The null body and empty list are tested before the error check, so those cases
            // return null without requestIsErrorJson running.
            if (response.body() == null || (response.body().productList.size() <= 0) || CommonFunctions.requestIsErrorJson(activity, response, barcode)) {
                return null;
            }

            return response.body();
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);
            ResponseProductList res = future.get();
            if (res != null) {
                // Only the first match is used, even when the service returns several.
                return res.productList.get(0);
            }

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }


    private void requestGetSuggestedProduct(Integer id_product_suggested, String barcodeFilter) {
        // The last getProducts argument carries whether the location is confirmed, as 1 or 0. The
        // other product lookups pass 0 there.
        int locationId = locationConfirmed ? 1 : 0;

        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseProductList> future = executorService.submit(() -> {
            RestMasterInterface iMasterService = WebService.createService(RestMasterInterface.class,
                    "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this);
            Call<ResponseProductList> getSuggestedProductCall = iMasterService
                    .getProducts(id_product_suggested, warehouseId, barcodeFilter, null, locationId);
            Response<ResponseProductList> response = getSuggestedProductCall.execute();
            if (response.body() == null || CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }
            return response.body();
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);
            // Once the future has completed, each get() returns the same result without running
            // the task again.
            if (future == null || future.get() == null || future.get().productList == null)
                return;
            if (future.get().productList.size() == 1) {
                onSuggestedProductFound(future.get().productList.get(0));
            } else if (future.get().productList.size() > 1) {
                AlertDialogProductListRowClicked listener = this::onSuggestedProductFound;
                CommonFunctions.getProductListDialog(activity, future.get(), listener).show();
            }

        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Shows the product as awaiting confirmation and stores it as the suggested product, not as
     * currentProduct. productConfirmed is not changed here.
     */
    public void onSuggestedProductFound(ResponseProduct responseProduct) {
        updateScreenWithCurrentProduct(responseProduct);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        updateScreenWithProductDefaultLocation(responseProduct);
        changeViewStub(responseProduct.id_product_type);
        currentSuggestedProduct = responseProduct;
        checkPantheonWarnings(responseProduct);
        checkOtherWarnings(responseProduct);
        ScheduleExternalDeviceTrigger(warehouseId, responseProduct.code, productConfirmed ? 0 : 1, currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
    }

    /**
     * Builds the document, user and version rows only when the session has both a menu and a
     * worker. The product info screen opens only after the asynchronous call returns a body.
     */
    public void requestShowProductInfo(final ResponseProduct product) {
        if (activity == null) {
            return;
        }

        // Without a code nothing is requested and a warning is shown instead. The warning is
        // skipped if the activity is finishing.
        if (product == null || product.code == null) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing()) {
                alert.show();
            }
            return;
        }
        InfoElementList infoElementList = new InfoElementList();
        if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
            InfoElement documentInfoElement = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_document_name))
                    .setInfoValue(Session.getMenu(getApplicationContext()).getTitle())
                    .setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type()));

            infoElementList.infoElementRows.add(documentInfoElement);

            InfoElement userInfoElement = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_user_name))
                    .setInfoValue(Session.getWorker(getApplicationContext()).getFull_name())
                    .setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user()));

            infoElementList.infoElementRows.add(userInfoElement);

            InfoElement versionInfoElement = new InfoElement()
                    .setInfoTitle(activity.getString(R.string.info_screen_version))
                    .setInfoValue(Session.getVersion(getApplicationContext()));

            infoElementList.infoElementRows.add(versionInfoElement);
        }

        RestMasterInterface iService = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity);
        Call<ResponseProductInfo> getProductInfoCall = iService.getProductInfo(product.id);
        getProductInfoCall.enqueue(new Callback<ResponseProductInfo>() {
            @Override
            public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() == null) {
                        return;
                    }
                    CommonFunctions.showProductInformationScreen(activity, infoElementList, product, response.body(), currentHead);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * The scanned flag is passed through unchanged to the response handler.
     */
    private void requestCheckIfProductOrLocation(String barcode, boolean scanned) {
        RestMasterInterface iService = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseProductOrLocation> ifProductOrLoactionCall = iService.checkIfProductOrLocation(barcode);
        ifProductOrLoactionCall.enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                onCheckIfProductOrLocation(response.body(), scanned);
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);

            }
        });
    }

    /**
     * Only picks that have a position detail id exist on the server. If none do, the selected rows
     * are removed from the lists locally, selection mode ends, the default menu returns and no
     * request is sent.
     */
    public void requestDeleteSerials(Set<DocumentPositionViewLine.ProductPick> pickingProducts) {

        RequestDocumentPositionDetailIds request = new RequestDocumentPositionDetailIds();

        Set<Integer> ids = new HashSet<>();
        for (DocumentPositionViewLine.ProductPick pickingProduct : pickingProducts) {
            if (pickingProduct.getId_Document_Position_Detail() != null)
                ids.add(pickingProduct.getId_Document_Position_Detail());
        }

        // Cleared first so that the set holds only the ids of the latest delete request, which the
        // response handler may read.
        currentDeleteDetailsIds.clear();
        if (ids.isEmpty()) {
            if (lotStub != null)
                if (lotStub.listAdapter != null)
                    lotStub.listAdapter.removeSelected();
            if (serialStub != null)
                if (serialStub.listAdapter != null)
                    serialStub.listAdapter.removeSelected();

            serialStub.listAdapter.ToggleCheckBoxVisibilityFromActivity(false);
            currentMenu = defaultMenu;
            this.invalidateOptionsMenu();
            return;
        }

        currentDeleteDetailsIds = ids;

        request.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        request.documentPositionDetailIds.addAll(ids);

        RestInterface iService = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        Call<ResponseDocumentPositionDetail> deleteDocumentPositionDetailsCall = iService.deletePickingPositionDetails(request);
        deleteDocumentPositionDetailsCall.enqueue(new Callback<ResponseDocumentPositionDetail>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                onDeletePositionDetailsResponse(response.body());
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);

            }
        });
    }

    /**
     * The package date is sent as year-month-day, for example four-digit year, then two-digit
     * month, then two-digit day, joined by hyphens, in the device's default time zone. With no
     * package date an empty string is sent.
     */
    public void requestCheckIfExpectedAmountProcessed(ResponseDocumentHead currentHead) {
        String date = "";
        if (this.packageDatePosition != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date =  sdf.format(this.packageDatePosition);
        }

        RestInterface service = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        Call<ResponseDocumentPositionList> getDocumentPositionLinesCall = service.getIssuePickingDocumentPositionList(currentHead.id, false, null, date);
        getDocumentPositionLinesCall.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                checkClosePermissions(response.body());
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);

            }
        });
    }

    /**
     * A true answer resets showAlert and checks close permissions against the position list
     * already held. A false answer moves to the next position only when the preference and
     * isAutoForwardAllowed both allow it.
     */
    public void requestIsDocumentExactlyProcessed(ResponseDocumentHead documentHead) {
        if (documentHead == null)
            return;

        RestInterface iService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> getExactlyCall = iService.isDocumentExactlyProcessed(documentHead.id);
        getExactlyCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {


                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }

                if (response.body().boolVal) {

                    showAlert = true;
                    checkClosePermissions(mDocumentPositionList);
                } else if (CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed") && isAutoForwardAllowed()) {
                    callPositionNavigation(1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);

            }
        });
    }

    public void requestSetNumberOfPackages(int headId, int numberOfPackages) {

        RestInterface iService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this);
        Call<ResponseBoolean> numberOfPackagesCall = iService.setNumberOfPackagesOnDocumentHead(headId, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user());
        numberOfPackagesCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // && binds tighter than ||. The document is closed either when the count
                        // was saved with no delivery services, no package types and a carrier
                        // outside the listed ids, or when the count was saved and is 0.
                        if (response.body().boolVal && deliveryServices != null && deliveryServices.size() == 0 && packageTypes.size() == 0
                                && deliveryCarrierId != 13 && deliveryCarrierId != 2 && deliveryCarrierId != 3 && deliveryCarrierId != 20 && deliveryCarrierId != 19
                                || response.body().boolVal && numberOfPackages == 0) {
                            requestCloseDocument(currentHead);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }


    /**
     * Navigates to the documents list only when the service reports the document closed.
     */
    public void requestCloseDocument(ResponseDocumentHead currentHead) {
        RestInterface iService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> closeDocumentCall = iService.closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), currentHead.id, 0);
        closeDocumentCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                if (response.body().boolVal) {
                    callDocumentsActivity();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Passes null serial, due date and lot, so the expiry and delegation checks are skipped.
     */
    public void requestCreateNewDocumentPosition(final BigDecimal changedAmount, String productSerialText) {
        requestCreateNewDocumentPosition(changedAmount, productSerialText, null, null, null);
    }

    /**
     * Returns silently without a current head or product. Otherwise it either stops with a message
     * or continues to checkOvershoot.
     */
    public void requestCreateNewDocumentPosition(final BigDecimal newAmount, String productSerialText, final String serial, final Date dueDate, final String serialLot) {
        if (currentHead == null || currentProduct == null)
            return;

        boolean execute = true;
        // A setting value of 0 turns the check off, 2 asks the user, and any other positive value
        // blocks the entry. Only the date parts are compared, so a due date of today does not
        // count as expired.
        if (dueDate != null && (CommonFunctions.isAfterPantheonMinDate(dueDate))) {
            // Document setting 2006: handling of an expired serial/LOT due date
            int value = Session.getDocumentSetting(2006, getApplicationContext()).getIntValue();
            if (value > 0) {
                if (CommonFunctions.compareDatePart(dueDate, new Date()) < 0) {
                    if (value == 2) {
                        // Answering yes is the only way on for an expired date, because execute is
                        // set false in both branches and the direct checkOvershoot call below is
                        // skipped.
                        BlockingAlertDialogBuilder.with(this)
                                .setMessage(this.getString(R.string.serial_due_date_expired_warning))
                                .setPositiveButton(R.string.yes, (d, i) -> checkOvershoot(newAmount, productSerialText, serial, dueDate, serialLot))
                                .setNegativeButton(R.string.no, (d, i) -> {
                                    // Resets the pending amount and counter so the rejected
                                    // quantity is not carried into the next entry.
                                    diffAmount = BigDecimal.ZERO;
                                    if (itemStub != null) {
                                        itemStub.clearAmountCounter();
                                    }
                                }).show();
                    } else {
                        // Resets the pending amount and counter so the blocked quantity is not
                        // carried into the next entry.
                        diffAmount = BigDecimal.ZERO;
                        if (itemStub != null) {
                            itemStub.clearAmountCounter();
                        }
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(this.getString(R.string.BLX_67), null,
                                R.drawable.ic_lock_white_48dp, this, null);
                        if (!isFinishing()) {
                            alert.show();
                        }
                    }
                    execute = false;
                }
            }

        }

        if (execute) {
            // Applies only to delegated positions and a non-empty serial that is not among the
            // position's serials or LOTs. A null or empty serial skips the check.
            if (serial != null && !serial.isEmpty() && currentPosition.getIs_Delegated()
                    && !currentPosition.serialOrLOTExists(serial)) {
                // Document setting 1046: whether serials that were not delegated are allowed
                boolean disallow = Session.getDocumentSetting(1046, getApplicationContext()).getIntValue() == 0;

                if (disallow) {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(this.getString(R.string.intended_serial_is_mandatory_message), null,
                            R.drawable.ic_warning_white_48dp, this, null);
                    if (!isFinishing()) {
                        alert.show();
                    }
                    return;
                }

            }
            checkOvershoot(newAmount, productSerialText, serial, dueDate, serialLot);
        }
    }
}
