package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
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
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductInfo;
import si.garleno.moboswms.domain.response.ResponseProductList;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;

public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {


    public ResponseDocumentPositionList mDocumentPositionList;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public ResponseProduct suggestedProduct;
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    public ResponseProduct currentSuggestedProduct;

    ItemStub itemStub;
    SerialStub serialStub;
    LotStub lotStub;
    BigDecimal diffAmount = BigDecimal.ZERO;

    int defaultMenu = R.menu.menu_position_details_receive_picking;
    int currentMenu = R.menu.menu_position_details_receive_picking;

    Activity activity;
    boolean productConfirmed = false;
    private boolean showAlert = true;
    List<String> scanList = new ArrayList<>();


    private void processResponse(ResponseProductList response, String scannedBarcodeFull, boolean scanned) {
        // One match is handled at once. Several matches let the user pick one, then run the same
        // steps. An empty list does nothing.
        if (response.productList.size() == 1) {
            processAfterProductFound(response.productList.get(0), scannedBarcodeFull, scanned);
            checkPantheonWarnings(response.productList.get(0));
            checkOtherWarnings(response.productList.get(0));
            if (currentHead != null && currentHead.location_to_id != null) {
                // intValue truncates each side before subtracting. For example, expected 10.5 and
                // sum 3.7 give 10 - 3 = 7.
                int amnt = currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue();
                // The third argument is 1 while the product is not yet confirmed, and 0 after.
                ScheduleExternalDeviceTrigger(currentHead.location_to_id, response.productList.get(0).code, !productConfirmed ? 1 : 0, amnt);
            }
        } else if (response.productList.size() > 1) {
            // Runs after the user picks a row, with the same steps as the single-match path.
            AlertDialogProductListRowClicked action = prod -> {
                processAfterProductFound(prod, scannedBarcodeFull, scanned);
                checkPantheonWarnings(prod);
                checkOtherWarnings(prod);
                if (currentHead != null && currentHead.location_to_id != null) {
                    int amnt = currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue();
                    ScheduleExternalDeviceTrigger(currentHead.location_to_id, prod.code, !productConfirmed ? 1 : 0, amnt);
                }
            };
            CommonFunctions.getProductListDialog(activity, response, action).show();
        }
    }


    /**
     * Runs the lookup on a worker thread and blocks until it ends. It returns the first product,
     * or null on an empty body or list, an error response, or an exception. An exception is also
     * shown to the user.
     */
    private ResponseProduct ProductRequest_Synchronous(final String barcode) {
        Future<ResponseProductList> future = Executors.newFixedThreadPool(1).submit(() -> {
            RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this);
            Call<ResponseProductList> call = service.getProducts(null, currentHead.location_to_id, barcode, currentHead.id, null);
            Response<ResponseProductList> response = call.execute();
            // An empty list returns null before requestIsErrorJson is called.
            if (response.body() == null || response.body().productList.size() <= 0 || CommonFunctions.requestIsErrorJson(activity, response, barcode)) {
                return null;
            } else return response.body();
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseProductList result = future.get();
            if (result != null)
                return result.productList.get(0);
            else
                return null;
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }


    /**
     * Unlike ProductRequest_Synchronous, this passes the id as the first lookup argument. Only the
     * first product found is used.
     */
    private void requestGetSuggestedProduct(final Integer id, final String barcode) {


        Future<ResponseProductList> future = Executors.newFixedThreadPool(1).submit(() -> {
            RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this);
            Call<ResponseProductList> call = service.getProducts(id, currentHead.location_to_id, barcode, currentHead.id, null);
            Response<ResponseProductList> response = call.execute();
            if (response.body() == null || CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            } else return response.body();
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            if (future != null && future.get() != null && future.get().productList != null && !future.get().productList.isEmpty()) {
                onSuggestedProductFound(future.get().productList.get(0));
            }

        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }


    /**
     * The suggested product is shown as awaiting confirmation and kept in both suggestedProduct
     * and currentSuggestedProduct. It fires the same warnings and device trigger as a scanned
     * product.
     */
    private void onSuggestedProductFound(final ResponseProduct responseProduct) {

        suggestedProduct = responseProduct;

        updateScreenWithCurrentProduct(responseProduct);

        setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
        updateScreenWithProductDefaultLocation(responseProduct);

        changeViewStub(responseProduct.id_product_type);

        currentSuggestedProduct = responseProduct;
        checkPantheonWarnings(responseProduct);
        checkOtherWarnings(responseProduct);
        if (currentHead != null && currentHead.location_to_id != null) {
            int amnt = currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue();
            ScheduleExternalDeviceTrigger(currentHead.location_to_id, responseProduct.code, !productConfirmed ? 1 : 0, amnt);
        }
    }

    //<editor-fold desc="Product Info">
    public void requestShowProductInfo(final ResponseProduct product) {

        // The info screen needs this.activity for strings and dialogs; without it nothing is
        // shown.
        if (this.activity == null) return;

        if (product != null && product.code != null) {
            final InfoElementList infoElementList = new InfoElementList();
            // Session rows are added only when both menu and worker are known. Otherwise the info
            // screen gets just the product data.
            if (Session.getMenu(getApplicationContext()) != null && Session.getWorker(getApplicationContext()) != null) {
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(activity.getString(R.string.info_screen_document_name)).setInfoValue(Session.getMenu(getApplicationContext()).getTitle()).setInfoNote(String.valueOf(Session.getMenu(getApplicationContext()).getId_document_type())));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(this.activity.getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
                infoElementList.infoElementRows.add(new InfoElement().setInfoTitle(this.activity.getString(R.string.info_screen_version)).setInfoValue(Session.getVersion(getApplicationContext())));
            }

            WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", activity).getProductInfo(product.id).enqueue(new Callback<ResponseProductInfo>() {
                @Override
                public void onResponse(Call<ResponseProductInfo> call, Response<ResponseProductInfo> response) {

                    if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response))
                        return;

                    if (response.body() != null) {
                        ResponseProductInfo pInfo = response.body();

                        CommonFunctions.showProductInformationScreen(activity, infoElementList, product, pInfo, currentHead);

                    }
                }

                @Override
                public void onFailure(Call<ResponseProductInfo> call, Throwable t) {
                    CommonFunctions.requestShowFailure(activity, t);
                }
            });
        } else {
            final AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.info_screen_product_no_product_to_show), null, R.drawable.ic_warning_white_48dp, activity, null);
            // Showing a dialog on a finishing activity is skipped.
            if (!activity.isFinishing()) alert.show();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Check if product or location">
    private void requestCheckIfProductOrLocation(String contents) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this).checkIfProductOrLocation(contents).enqueue(new Callback<ResponseProductOrLocation>() {
            @Override
            public void onResponse(Call<ResponseProductOrLocation> call, Response<ResponseProductOrLocation> response) {
                if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                    return;
                onCheckIfProductOrLocation(response.body(), true);
            }

            @Override
            public void onFailure(Call<ResponseProductOrLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
            }
        });
    }

    //</editor-fold>

    //<editor-fold desc="Delete position details">
    public void requestDeleteSerials(Set<DocumentPositionDetail> checkedItems) {
        RequestDocumentPositionDetailIds requestDocumentPositionDetailIds = new RequestDocumentPositionDetailIds();

        Set<Integer> deleteIds = new HashSet<>();

        for (DocumentPositionDetail checkedDetail : checkedItems) {
            if (checkedDetail.getId() != null) deleteIds.add(checkedDetail.getId());
        }

        boolean sscc_do_nothing = false;

        // Requires currentHead with a non-null sscc_list.
        for (RequestSsccData sscc : currentHead.sscc_list) {
            for (int detailId : deleteIds) {
                // One matching SSCC record with status below 1309 and a positive amount blocks the
                // whole delete. The warning is shown once, and both loops stop.
                if (sscc.Id_document_position_detail == detailId && sscc.Id_status < 1309 && sscc.Amount.compareTo(BigDecimal.ZERO) > 0) {
                    final AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) alert.show();
                    sscc_do_nothing = true;
                    break;
                }
            }
            if (sscc_do_nothing)
                break;
        }

        // Cleared before the early return. After an empty or blocked delete, it holds no ids.
        currentDeleteDetailsIds.clear();
        // None of the selected details has a server id. Only the local selections are dropped from
        // the lot and serial lists, and no request is sent.
        if (deleteIds.isEmpty()) {
            if (lotStub != null && lotStub.listAdapter != null) {
                lotStub.listAdapter.removeSelected();
            }
            if (serialStub != null && serialStub.listAdapter != null) {
                serialStub.listAdapter.removeSelected();
            }
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
            return;
        }
        if (!sscc_do_nothing) {
            // Holds the ids of the delete request now being sent.
            currentDeleteDetailsIds = deleteIds;
            requestDocumentPositionDetailIds.id_worker = Session.getWorker(getApplicationContext()).getId_user();
            requestDocumentPositionDetailIds.documentPositionDetailIds.addAll(deleteIds);
            if (currentPosition.getScanList() != null) {
                requestDocumentPositionDetailIds.scanList.addAll(currentPosition.getScanList());
            }
            // The position's scan list has already been copied into the request, so the local list
            // starts over.
            scanList = new ArrayList<>();
            RestInterface service = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", ReceivePickingPositionDetailsActivity.this);
            service.deletePickingPositionDetails(requestDocumentPositionDetailIds).enqueue(new Callback<ResponseDocumentPositionDetail>() {
                @Override
                public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {
                    if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                        return;
                    onDeletePositionDetailsResponse(response.body());
                }

                @Override
                public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                    CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
                }
            });
        }

    }

    //</editor-fold>

    public void requestCheckIfExpectedAmountProcessed(ResponseDocumentHead head) {
        // Reloads the positions so closing rights are checked against fresh amounts, not the
        // cached list.
        WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getReceivePickingDocumentPositionList(head.id, false, false, null).enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                    return;
                checkClosePermissions(response.body());
            }

            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
            }
        });
    }

    public void requestIsDocumentExactlyProcessed(ResponseDocumentHead head) {
        if (head == null) return;
        // A true result means the document is processed exactly. showAlert is set back to true,
        // and closing is checked against the cached mDocumentPositionList.
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).isDocumentExactlyProcessed(head.id).enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                    return;
                if (response.body().boolVal) {
                    showAlert = true;
                    checkClosePermissions(mDocumentPositionList);
                } else if (CommonFunctions.getBooleanPreference(activity, "go_back_to_positions_when_position_processed")) {
                    Intent intent = new Intent(activity, ReceivePickingDocumentPositionsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
                    intent.putExtra("DOCUMENT_HEAD", currentHead);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
            }
        });
    }

    public void requestSetNumberOfPackages(int idDocumentHead, int numberOfPackages) {
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).setNumberOfPackagesOnDocumentHead(idDocumentHead, numberOfPackages, Session.getWorker(getApplicationContext()).getId_user()).enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                    return;
                // The document is closed only after the package count was stored; a false result
                // stops the chain.
                if (response.body().boolVal) {
                    requestCloseDocument(currentHead);
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
            }
        });
    }

    /**
     * The parameter shadows the currentHead field; its id is the one closed.
     */
    public void requestCloseDocument(ResponseDocumentHead currentHead) {
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).closeDocumentHead(Session.getWorker(getApplicationContext()).getId_user(), currentHead.id, 0).enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(ReceivePickingPositionDetailsActivity.this.activity, response) || response.body() == null)
                    return;
                if (response.body().boolVal) {
                    callDocumentsActivity();
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(ReceivePickingPositionDetailsActivity.this.activity, t);
            }
        });
    }

    //<editor-fold desc="Create new position detail">
    public void requestCreateNewDocumentPosition(BigDecimal newAmount, String barcode, final String serial, final Date dueDate, final String serialLot, String scannedBarcodeFull,String prodDate,String variety,String countryCode) {

        // Without a head and a chosen product there is nothing to attach the new detail to, so the
        // input is ignored.
        if (currentHead == null || currentProduct == null) return;

        // Each document setting counts as on only when its int value is exactly 1.
        boolean allowMoreThanOrderedAmountInput = Session.getDocumentSetting(2002, getApplicationContext()).getIntValue() == 1;

        boolean allowedQuantityDeviation = Session.getDocumentSetting(1108, getApplicationContext()).getIntValue() == 1;

        boolean isQuantityWithinAllowedDeviation = true;

        if (allowedQuantityDeviation) {
            isQuantityWithinAllowedDeviation = CommonFunctions.isQuantityWithinAllowedDeviation(currentPosition.getExpectedAmount(), newAmount, currentProduct.allowed_quantity_deviation);
        }
        final BigDecimal amountOvershootForOrderPositionDetail;
        // With the deviation setting on, an amount inside the product's allowed deviation, or
        // below the expected amount, never counts as an overshoot. BigDecimal.compareTo returns
        // exactly -1, 0 or 1, so == -1 means strictly less.
        if (allowedQuantityDeviation && (isQuantityWithinAllowedDeviation || newAmount.compareTo(currentPosition.getExpectedAmount()) == -1)) {
            amountOvershootForOrderPositionDetail = BigDecimal.ZERO;
        } else {
            amountOvershootForOrderPositionDetail = getAmountOvershootForOrderPositionDetail(newAmount, serial, allowMoreThanOrderedAmountInput, isQuantityWithinAllowedDeviation);
        }
        // The amount is pushed as entered when the overshoot is zero or negative. The one
        // exception is when setting 1036 is 1, the position's orders product sum expected amount
        // is below zero, and the overshoot is negative; that case falls to the dialogs below. For
        // example, an overshoot of 0 pushes the full amount with no prompt.
        if (amountOvershootForOrderPositionDetail.compareTo(BigDecimal.ZERO) <= 0 && (!(Session.getDocumentSetting(1036, getApplicationContext()).getIntValue() == 1 && currentPosition.getOrdersProductSumExpectedAmount().intValue() < 0 && amountOvershootForOrderPositionDetail.compareTo(BigDecimal.ZERO) < 0))) {
            executePushMessage(newAmount, barcode, serial, dueDate, serialLot, scannedBarcodeFull, prodDate,  variety,  countryCode);
        } else {
            // The position already sums to exactly the expected amount, or the entry sits within
            // the allowed deviation. Nothing is pushed, and the counter is reset so the next entry
            // starts from zero.
            if (currentPosition.getSumAmount().compareTo(currentPosition.getExpectedAmount()) == 0 || (allowedQuantityDeviation && isQuantityWithinAllowedDeviation)) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.receive_picking_position_details_expected_amount_reached_message), null, R.drawable.ic_lock_white_48dp, this, null);
                if (!isFinishing()) alertDialog.show();
                diffAmount = BigDecimal.ZERO;
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }
            } else if (!allowMoreThanOrderedAmountInput && !isQuantityWithinAllowedDeviation && newAmount.compareTo(currentPosition.getExpectedAmount()) == 1) {
                BlockingAlertDialogBuilder.with(this).
                        setMessage(getString(R.string.BLX_70)).
                        setPositiveButton(R.string.ok,
                                (di, i) -> {
                                    diffAmount = BigDecimal.ZERO;
                                    if (itemStub != null) {
                                        itemStub.clearAmountCounter();
                                    }
                                }).
                        setOnDismissListener(
                                dialog -> {
                                    diffAmount = BigDecimal.ZERO;
                                    if (itemStub != null) {
                                        itemStub.clearAmountCounter();
                                    }
                                }

                        ).
                        show();
            } else {
                BlockingAlertDialogBuilder.with(this).
                        setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message)).
                        setPositiveButton(R.string.ok, (di, i) ->
                                executePushMessage(newAmount.subtract(amountOvershootForOrderPositionDetail), barcode, serial, dueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryCode)
                        ).
                        setOnDismissListener(dialog -> {
                            {
                                diffAmount = BigDecimal.ZERO;
                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            }
                        }).
                        show();
            }
        }
    }
    //</editor-fold>

}
