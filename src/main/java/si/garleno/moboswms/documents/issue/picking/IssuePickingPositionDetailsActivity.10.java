package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.util.Log;
import android.util.Pair;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseNavigationPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;

/**
 * Picking screen for one issue document position: sends amount changes, lot and serial deletions
 * and stock lookups to the server, and navigates between positions. Most requests run on a
 * one-thread executor and are awaited with get(), so the caller waits for the reply.
 */
public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener {
    //-------------------
    // Object Properties
    //-------------------
    public DocumentPosition currentPosition;
    public ResponseLocation currentLocation;
    private String barcodeFull = null;
    public ResponseProduct currentProduct;
    private DocumentPositionDetail currentPositionDetail;
    public ResponseDocumentHead currentHead;
    Activity activity;
    private Date packageDatePosition;
    private String productCode = null;
    Boolean refund;
    public boolean positionDetailDeleted = false;
    public int warehouseId = 0;

    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;
    /**
     * Accumulated +/- change. It is reset to zero after every outcome of a push.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    //This flag makes sure only one message is sent to server at a time (only one request is finished before the next one is sent)
    Boolean doneSendingAddAmountRequest = true;
    //we use this if we press +/- while previous request was being sent to server
    //then the value is saved there and later executed after request was finished
    /**
     * 0 - is new amount (to set) <br>
     * 1 - is barcode
     */
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();
    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;
    /**
     * Written by the caller and read when the scheduled task runs, so volatile keeps the newest
     * amount visible there.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;
    int currentProductId = -1;
    BigDecimal guardValue = BigDecimal.ZERO;

    public void executePushMessage(BigDecimal changedAmount, String barcode, String serial, Date dueDate, String serialLot) {
        // This only logs when the same amount arrives twice in a row; the push still goes ahead.
        if (guardValue.compareTo(changedAmount) == 0) {
            Log.e("COUNTERE", "ne sme biti enak: "+changedAmount);
        } else {
            guardValue = changedAmount;
        }
        // For product type 1 only the latest amount is sent, one second after the last change
        if (currentProduct.id_product_type == 1) {
            if (scheduledFuture != null && !scheduledFuture.isDone()) {
                // cancel(false) does not interrupt a task that has already started, so a push
                // already running still completes.
                scheduledFuture.cancel(false);
            }
            latestValue = changedAmount;
            // The scheduled task reads latestValue only when it runs, so the last amount set
            // before the delay ends is the one sent. Example: changes at 0 ms, 400 ms and 900 ms
            // cancel the first two tasks, and one push goes out at about 1900 ms with the third
            // amount. barcode, serial, dueDate and serialLot come from that last call.
            Thread thread = new Thread(() -> activity.runOnUiThread(() -> pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot)));
            scheduledFuture = scheduleTaskExecutor.schedule(thread, 1000, TimeUnit.MILLISECONDS);

        } else {
            pushPositionMessageToServer(changedAmount, barcode, serial, dueDate, serialLot);
        }
    }

    private void pushPositionMessageToServer(final BigDecimal newAmount, final String barcode, final String serial, final Date dueDate, final String serialLot) {
        // Every early return below sets this back to true and clears the buffer, so a rejected
        // amount also drops any +/- presses queued behind it.
        doneSendingAddAmountRequest = false;
        // Document setting 1026 picks the pack size the amount must be a multiple of: value 1 uses
        // amount_in_pack_for_product, value 2 uses amount_in_pack_for_product_2. The check is
        // skipped for product type 3 and when the pack size is null or not above 1. Example: pack
        // 6, amount 14 leaves remainder 2 and is rejected; 12 passes. compareTo ignores scale, so
        // 12.00 also passes.
        if (Session.getDocumentSetting(1026, getApplicationContext()).getIntValue() == 1
                && currentProduct.id_product_type != 3
                && currentProduct.amount_in_pack_for_product != null
                && currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0
                && newAmount.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(
                            String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product),
                            null,
                            R.drawable.ic_warning_white_48dp,
                            activity,
                            null
                    );
                    alert.show();
                }
            });

            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        } else if (Session.getDocumentSetting(1026, getApplicationContext()).getIntValue() == 2
                && currentProduct.id_product_type != 3
                && currentProduct.amount_in_pack_for_product_2 != null
                && currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0
                && newAmount.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0) {


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(
                            String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2),
                            null,
                            R.drawable.ic_warning_white_48dp,
                            activity,
                            null
                    );
                    alert.show();
                }
            });

            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        } else if (!checkAllowDecimal(newAmount)) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alert.show();
            }
            diffAmount = BigDecimal.ZERO;
            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        } else if (newAmount.compareTo(BigDecimal.ZERO) == 0 && currentProduct.id_product_type != 1) {
            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.getCheckedItems().add(currentPositionDetail);
                    runOnUiThread(() -> requestDeleteSerials(lotStub.listAdapter.getCheckedItems()));
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }
            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.getCheckedItems().add(currentPositionDetail);
                    runOnUiThread(() -> requestDeleteSerials(serialStub.listAdapter.getCheckedItems()));
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }
            }
        } else {

            // The request runs on a worker thread because Android does not allow network calls on
            // the main thread. get() then blocks here until the reply arrives.
            ExecutorService executor = Executors.newFixedThreadPool(1);

            try {
                ResponseDocumentPositionDetail responseDocument = executor.submit(() -> {

                    RequestDocumentPosition requestDocumentPosition = new RequestDocumentPosition();
                    requestDocumentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    // After the server has reported a deleted detail, the position id is left out
                    // of the next request.
                    if (!positionDetailDeleted) {
                        requestDocumentPosition.id = currentPosition.getId();
                    }
                    requestDocumentPosition.document_position_detail_id = currentPositionDetail.getId();
                    // A negative amount is sent only when setting 1036 is 1. Otherwise 0 is sent
                    // and a warning is shown.
                    if (newAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(1036, this).getIntValue() != 1) {
                        requestDocumentPosition.new_amount = BigDecimal.ZERO;
                        activity.runOnUiThread(() -> {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.allow_negative_amount_setting_is_turned_off), null, R.drawable.ic_warning_white_48dp, activity, null);
                            if (!activity.isFinishing()) {
                                alert.show();
                            }
                        });
                    } else {
                        requestDocumentPosition.new_amount = newAmount;
                    }
                    requestDocumentPosition.id_document_head = currentHead.id;
                    requestDocumentPosition.id_product = currentProduct.id;
                    // Bookkeeping type 2 sends no source location.
                    if (currentProduct.id_bookkeeping_type != 2) {
                        requestDocumentPosition.id_location_from = currentLocation.id;
                    }
                    requestDocumentPosition.id_location_to = null;
                    requestDocumentPosition.barcode = barcode;
                    requestDocumentPosition.id_picking_position = currentPosition.getPickingPositionId();
                    requestDocumentPosition.id_picking_position_detail = currentPositionDetail.getId();
                    requestDocumentPosition.barcode_full = barcodeFull;
                    requestDocumentPosition.product_code = productCode;
                    requestDocumentPosition.expected_amount = currentPosition.getExpectedAmount();

                    // expected_amount is overwritten step by step, and the last one wins: first
                    // the position's value, then the value of the detail whose serial matches,
                    // then currentPositionDetail's detail amount.
                    if (serial != null) {
                        requestDocumentPosition.serial = serial;
                        for (DocumentPositionDetail d : currentPosition.getDocumentPositionDetailsList()) {
                            if (d.getSerial().equals(serial)) {
                                requestDocumentPosition.expected_amount = d.getExpectedAmount();
                                break;
                            }
                        }
                    }
                    if (serialLot != null) {
                        requestDocumentPosition.serial_lot = serialLot;
                    }
                    requestDocumentPosition.setSerialDueDate(dueDate);
                    if (currentPositionDetail != null) {
                        requestDocumentPosition.expected_amount = currentPositionDetail.getDetailExpectedAmount();
                        requestDocumentPosition.product_serial_description = currentPositionDetail.getDescription();
                        requestDocumentPosition.product_serial_note = currentPositionDetail.getNote();
                        requestDocumentPosition.setManufactureDate(currentPositionDetail.getManufactureDate());
                        requestDocumentPosition.product_serial_cleanliness = currentPositionDetail.getCleanliness();
                        requestDocumentPosition.product_serial_quarantine = currentPositionDetail.isQuarantine();
                        requestDocumentPosition.product_serial_variety = currentPositionDetail.getVariety();
                        requestDocumentPosition.product_serial_country_code = currentPositionDetail.getCountryCode();
                        requestDocumentPosition.product_serial_variety = currentPositionDetail.getVariety();
                        requestDocumentPosition.product_serial_country_code = currentPositionDetail.getCountryCode();

                        // When a detail is present, the product id is replaced by
                        // currentProductId, which stays -1 until it is set.
                        requestDocumentPosition.id_product = currentProductId;
                    }

                    Call<ResponseDocumentPositionDetail> service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createNewDocumentPosition(requestDocumentPosition);
                    // Cleared before the call runs, so changes made while it is in flight count
                    // from zero.
                    diffAmount = BigDecimal.ZERO;
                    Response<ResponseDocumentPositionDetail> response = service.execute();
                    // The error check gets the serial, or serialLot when the serial is null or
                    // empty.
                    if (CommonFunctions.requestIsErrorJson(activity, response, barcode, serial == null || serial.isEmpty() ? serialLot : serial, refund)) {
                        return null;
                    } else if (response.body() != null) {
                        return response.body();
                    } else {
                        return null;
                    }
                }).get();

                if (responseDocument != null) {
                    // With setting 1037 at 1, a lot note is written for the new detail once for
                    // each other detail that has a serial and is flagged unchangeable. Each write
                    // is a separate blocking request.
                    if (Session.getDocumentSetting(1037, activity).getIntValue() == 1) {
                        for (DocumentPositionDetail d : currentPosition.getDocumentPositionDetailsList()) {
                            if (d.getSerial() != null) {
                                if (!serial.equals(d.getSerial())) {
                                    if (d.getUnchangeableSerialOrLot() != null) {
                                        if (d.getUnchangeableSerialOrLot()) {
                                            requestWriteLotNoteToPositionDetail_Synchronous(responseDocument.id);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A non-null idDetailDeleted means the server removed the detail.
                    // positionDetailDeleted makes the next request omit the position id.
                    if (responseDocument.idDetailDeleted != null) {
                        positionDetailDeleted = true;
                        onDeletePositionDetailsResponse(responseDocument);
                    } else {
                        positionDetailDeleted = false;
                        onCreatedDocumentPositionResponse(responseDocument);
                    }
                    if (responseDocument != null && currentPosition.getIdProductType() == 1) {
                        updateTypeNDetails(responseDocument.idDetailDeleted);
                    }
                } else {
                    diffAmount = BigDecimal.ZERO;
                }

                // Remaining amount passed to the device trigger. Each value is truncated on its
                // own: expected 10.7 and sum 3.2 give 10 - 3 = 7.
                ScheduleExternalDeviceTrigger(this.warehouseId, null, null, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());

                doneSendingAddAmountRequest = true;
                // +/- presses buffered while this request was busy are replayed in arrival order.
                if (itemStubOnChangeAmountBuffer.size() > 0) {
                    for (Pair<BigDecimal, String> p : itemStubOnChangeAmountBuffer) {
                        itemStubOnChangeAmount(p.first, p.second);
                    }
                }
                itemStubOnChangeAmountBuffer.clear();

            } catch (Exception e) {
                CommonFunctions.requestShowFailure(activity, e);
            } finally {
                diffAmount = BigDecimal.ZERO;
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();
                if (itemStub != null) {
                        itemStub.clearAmountCounter();
                }
                executor.shutdown();
            }
        }
        // Reached after the request or the deletion branch. The three rejection returns above skip
        // it, so barcodeFull stays set after them.
        barcodeFull = null;
    }

    /**
     * Positive stock is passed on to onStockDataResponse. With zero or negative stock and no lot
     * or serial, BLX_31 is shown. With a lot or serial, the stock is used only if the server
     * allows creating new stock; otherwise BLX_21 is shown. A null reply shows nothing.
     */
    private void requestGetStockData(final int productId, final int locationId, final String barcode, final String lotOrSerial) {
        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            ResponseStock stocks = executor.submit(() -> {

                Call<ResponseStock> service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .getStockData(productId, locationId, lotOrSerial, currentHead.id);
                Response<ResponseStock> response = service.execute();
                if (CommonFunctions.requestIsErrorJson(activity, response, barcode)) {
                    return null;
                } else if (response.body() != null) {
                    return response.body();
                } else {
                    return null;
                }

            }).get();
            if (stocks != null && stocks.detail_amount.compareTo(BigDecimal.ZERO) > 0) {
                onStockDataResponse(stocks, barcode, lotOrSerial);
            } else if (stocks != null && stocks.detail_amount.compareTo(BigDecimal.ZERO) <= 0) {
                if (lotOrSerial == null) {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_31", activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                } else {
                    if (stocks.create_new_stock) {
                        onStockDataResponse(stocks, barcode, lotOrSerial);
                    } else {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_21", "", lotOrSerial, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Runs only for product type 2. Stock for every lot at the location is added to the lot list
     * adapter.
     */
    private void requestGetStockDataAllSerials(int productId, int locationId) {
        if (currentProduct != null) {
            if (currentProduct.id_product_type == 2) {
                ExecutorService executor = Executors.newFixedThreadPool(1);

                try {
                    List<ResponseStockAllSerials> response = executor.submit(() -> {

                        Call<List<ResponseStockAllSerials>> service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                                .getStockDataAllSerials(productId, locationId, currentHead.id);
                        Response<List<ResponseStockAllSerials>> response1 = service.execute();
                        if (CommonFunctions.requestIsErrorJson(activity, response1)) {
                            return null;
                        } else if (response1.body() != null) {
                            return response1.body();
                        } else {
                            return null;
                        }

                    }).get();
                    if (response != null) {
                        lotStub.listAdapter.addStocksToProducts(response);
                    }
                } catch (Exception e) {
                    CommonFunctions.requestShowFailure(activity, e);
                } finally {
                    executor.shutdown();
                }
            }
        }
    }


    /**
     * Absent ids are sent as -1. The location is the navigated one, then currentLocation's id,
     * then -1. The package date goes as yyyy-MM-dd, or as an empty string when unset.
     */
    public void requestPositionNavigation(int moveBy) {
        if (currentPosition == null || currentPosition.getIdLocationNavigated() != null || currentPosition.getProductId() != null
                || currentPosition.getPickingPositionId() != null || currentPosition.getId() != null) {
            String serialNumb = "";
            if (packageDatePosition != null) {
                SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
                serialNumb = formatDate.format(packageDatePosition);
            }
            RestInterface service = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
            service.getNavigatedIssuePickingDocumentPosition(currentHead.id, (currentPosition.getIdLocationNavigated() == null ? (currentLocation == null ? -1
                    : currentLocation.id) : currentPosition.getIdLocationNavigated()), (currentPosition.getProductId() == null ? -1 : currentPosition.getProductId()),
                    (currentPosition.getPickingPositionId() == null ? -1 : currentPosition.getPickingPositionId()), (currentPosition.getId() == null ? -1 : currentPosition.getId()),
                    moveBy, Session.getWorker(getApplicationContext()).getId_user(), serialNumb).enqueue(new Callback<ResponseDocumentPosition>() {
                // Retrofit on Android delivers these callbacks on the main thread, so the UI can
                // be updated directly. An error reply or a failure clears the navigated position.
                @Override
                public void onResponse(Call<ResponseDocumentPosition> call, Response<ResponseDocumentPosition> response) {
                    if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                        onNavigatePositionResponse(response.body(), moveBy);
                    } else {
                        clearNavigatePosition();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDocumentPosition> call, Throwable t) {
                    CommonFunctions.requestShowFailure(activity, t);
                    clearNavigatePosition();
                }
            });
        }
    }

    /**
     * A wait message is shown while the future runs, and then get() blocks. A null body or an
     * error reply leaves the current list unchanged.
     */
    public void requestNavigatedDetailsForPickingPosition() {
        ExecutorService executorService = Executors.newFixedThreadPool(1);

        Future<ResponseNavigationPositionDetailList> future = executorService.submit(() -> {
            Call<ResponseNavigationPositionDetailList> service = WebService.createService(RestInterface.class,
                    "AndroidIssuePickingApi.svc/", this).getPlaceholderDocumentPositionIdIssue(generateRequestDocumentPosition(currentPosition));
            Response<ResponseNavigationPositionDetailList> response = service.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else {
                return null;
            }
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseNavigationPositionDetailList response = future.get();
            if (response != null) {
                onShowDocumentPositionDetailListResponse(response);
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Returns false when the call fails, is interrupted, or returns no body. Otherwise it returns
     * the server's boolean.
     */
    private boolean requestWriteLotNoteToPositionDetail_Synchronous(Integer document_position_detail_id) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executorService.submit(() -> {
            Call<ResponseBoolean> service = WebService.createService(RestInterface.class,
                    "AndroidCommonApi.svc/", this).SetLotNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id);
            Response<ResponseBoolean> response = service.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else {
                return null;
            }
        });
        boolean rb = false;
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean response = future.get();
            if (response != null) {
                rb = response.boolVal;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return rb;
    }
}
