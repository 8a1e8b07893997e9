package si.garleno.moboswms.documents.receive;

import android.app.Activity;
import android.util.Pair;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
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
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPositionDetailIds;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;

/**
 * Screen for the details of one receive document position. It sends amount changes, SSCC data and
 * detail deletes to the receive service, and can close the document.
 */
public class ReceivePositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    @BindView(R.id.activity_receive_position_details_cl_container)
    CoordinatorLayout clContainer;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    ItemStub itemStub;
    LotStub lotStub;
    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;
    SerialStub serialStub;
    private GS1 gs1AnalyseResult = new GS1();
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    List<String> scanList = new ArrayList<>();
    private boolean blx140Error = false;
    // latest amount, pushed once the scheduled delay elapses
    private volatile BigDecimal latestValue = BigDecimal.ZERO;

//----------------------------------------------------------------------------------------------------------------------

    public void requestDeleteSerials(final Set<DocumentPositionDetail> checkedItems){
        boolean proceed = true;
        RequestDocumentPositionDetailIds requestBuffer = new RequestDocumentPositionDetailIds();
        // The set removes duplicate ids before they are sent.
        Set<Integer> checkedItemsIds = new HashSet<>();

        for (DocumentPositionDetail item: checkedItems){
            checkedItemsIds.add(item.getId());
        }
        // The whole delete is refused if any checked detail is tied to an SSCC with status below
        // 1309 and a positive amount. Only one dialog is shown, because both loops stop at the
        // first match.
        for (RequestSsccData ssccData : currentHead.sscc_list) {
            for (Integer checkedItemId : checkedItemsIds){
                if (ssccData.Id_document_position_detail == checkedItemId &&
                        ssccData.Id_status < 1309 &&
                        ssccData.Amount.compareTo(BigDecimal.ZERO) > 0) {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                            getString(R.string.sscc_break_down_to_remove_amount), "",
                            R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) {
                        alertDialog.show();
                    }
                    proceed = false;
                    break;
                }
            }
            if (!proceed) {
                break;
            }
        }

        // call delete request if everything is ok
        if (proceed){
            // configure and clear request buffer
            requestBuffer.id_worker = Session.getWorker(getApplicationContext()).getId_user();
            requestBuffer.documentPositionDetailIds.addAll(checkedItemsIds);
            // Scans recorded on the position are sent with the delete. The activity's own scan
            // list is reset before the request.
            if (currentPosition.getScanList() != null) {
                requestBuffer.scanList.addAll(currentPosition.getScanList());
            }
            this.scanList = new ArrayList<>();

            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidReceiveApi.svc/", this);
            // call
            Call<ResponseDocumentPositionDetail> requestCall = restInterface.deletePositionDetails(requestBuffer);
            requestCall.enqueue(new Callback<ResponseDocumentPositionDetail>() {
                @Override
                public void onResponse(Call<ResponseDocumentPositionDetail> call, Response<ResponseDocumentPositionDetail> response) {
                    // The body is handled only when the response is not an error and has a body.
                    if (!CommonFunctions.requestIsErrorJson(activity, response) &&
                                response.body() != null) {
                        onDeletePositionDetailsResponse(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ResponseDocumentPositionDetail> call, Throwable t) {
                    CommonFunctions.requestShowFailure(activity, t);
                }
            });
        }
    }

    /**
     * Reset to zero on every error and completion path of a push.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;


//----------------------------------------------------------------------------------------------------------------------
    // close document after setting number_of_packages

    public void requestSetNumberOfPackages(int headId, int numberOfPackages){
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> requestCall = restInterface.setNumberOfPackagesOnDocumentHead(
                headId, numberOfPackages,
                Session.getWorker(getApplicationContext()).getId_user()
        );
        requestCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) &&
                                response.body() != null) {
                    // The document is closed only after the server confirms the package count.
                    if (response.body().boolVal){
                        requestCloseDocument(currentHead);
                    }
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
        Call<ResponseBoolean> requestCall = restInterface.closeDocumentHead(
                Session.getWorker(getApplicationContext()).getId_user(), documentHead.id,
                0
        );
        requestCall.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response) &&
                        response.body() != null) {
                    // The documents screen is opened only when the server confirms the close.
                    if (response.body().boolVal) {
                        // go back to documents
                        callDocumentsActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

//----------------------------------------------------------------------------------------------------------------------
// create new document position

    public void requestCreateNewDocumentPosition(BigDecimal changedAmount, String barcode, final String serial, final Date dueDate, final String serialLot, String scannedBarcodeFull, String prodDate, String variety, String countryOfOrigin){
        // Without a head or product the call is ignored silently.
        if (currentHead == null || currentProduct == null) { return; } // no head or no product in head

        boolean cooldownPeriod = false;
        // Only type 1 products scanned outside the SSCC stage are debounced. Everything else is
        // pushed immediately.
        if (currentProduct.id_product_type == 1 &&
                !gs1ProcessStages.contains(IFC.GS1ProcessStage.PROCESS_SSCC)) {
            // amounts of products of type 1 are sent after a short delay
            cooldownPeriod = true;
        }

        // check max date setting
        if (dueDate != null && CommonFunctions.isAfterPantheonMinDate(dueDate)) { // setting 2006 applies
            int max_date_setting = Session.getDocumentSetting(2006, getApplicationContext()).getIntValue();
            if (max_date_setting > 0 &&
                    CommonFunctions.compareDatePart(dueDate, new Date()) < 0) { // this is valid setting and date is in the past
                if (max_date_setting == 2) {
                    // only warn, user decides
                    boolean finalCooldownPeriod = cooldownPeriod;
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.serial_due_date_expired_warning))
                            .setPositiveButton(R.string.yes, (dialog, which) -> SchedulePushToServer(changedAmount, barcode, serial, dueDate, serialLot, finalCooldownPeriod, scannedBarcodeFull, prodDate, variety, countryOfOrigin))
                            .setNegativeButton(R.string.no, (dialog, which) -> {
                                // reset amount
                                diffAmount = BigDecimal.ZERO;
                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            })
                            .show();
                    // The push continues only from the Yes handler. No clears the entered amount.
                    return;
                } else {
                    // raise error and do not continue
                    diffAmount = BigDecimal.ZERO;
                    if (itemStub != null) {
                        itemStub.clearAmountCounter();
                    }
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_67), null, R.drawable.ic_lock_white_48dp, this, null);
                    if (!isFinishing()) {
                        alertDialog.show();
                    }
                    return;
                }
            }
        }
        SchedulePushToServer(changedAmount, barcode, serial, dueDate, serialLot, cooldownPeriod, scannedBarcodeFull, prodDate, variety, countryOfOrigin);
    }

    public void SchedulePushToServer(BigDecimal changedAmount, String barcode, final String serial, final Date dueDate, final String serialLot,boolean cooldownPeriod, String scannedBarcodeFull, String prodDate, String variety, String countryOfOrigin){
        // check if timer is running, if so discard it
        if (cooldownPeriod) {
            if (scheduledFuture != null) {
                // cancel(false) does not interrupt a push that has already started. Such a push
                // still posts its request to the UI thread.
                scheduledFuture.cancel(false);
            }
            // start timer
            latestValue = changedAmount;
            // The Thread object is only handed to the executor as a Runnable and is never started
            // itself. The push is posted back to the UI thread.
            Thread runThis = new Thread(() -> {
                // push to server from main ui thread
                activity.runOnUiThread(() -> pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryOfOrigin));
            });
            // Each call cancels the pending push and schedules a new one 1000 ms later, so a burst
            // of changes sends only once. The push reads latestValue when it runs, and the other
            // arguments come from the call that scheduled it. Example: amounts 1, 2 and 3 entered
            // within a second send only 3, one second after the last change.
            scheduledFuture = scheduleTaskExecutor.schedule(runThis, 1000, TimeUnit.MILLISECONDS);
        } else {
            pushPositionMessageToServer(changedAmount, barcode, serial, dueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryOfOrigin);
        }
    }

    /**
     * Stays false while a push is in progress and is true otherwise.
     */
    Boolean doneSendingAddAmountRequest = true;
    /**
     * Holds amount and barcode pairs waiting for the current push to finish.
     */
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    private void pushPositionMessageToServer(BigDecimal changedAmount, String barcode, final String serial, final Date expirationDate, final String serialLot, String scannedBarcodeFull, String prodDate, String variety, String countryOfOrigin) {
        // The flag stays false while this push runs, and every exit path sets it back to true.
        // Amount changes arriving in the meantime wait in itemStubOnChangeAmountBuffer.
        doneSendingAddAmountRequest = false;

        // if setting 1026 is applied, we want users to enter number that is divisible with some factor
        if (Session.getDocumentSetting(1026, getApplicationContext()).getIntValue() == 1 &&
                currentProduct.id_product_type != 3 && // if type of product is set to serial, this setting does not apply
                currentProduct.amount_in_pack_for_product != null &&
                currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0
        ){
            // we should apply this and check if remainder is zero
            if (changedAmount.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                        alertDialog.show();
                    }
                });
                // reset because of errors
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }
                diffAmount = BigDecimal.ZERO;
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();
                return; // exit
            }
        } else if (Session.getDocumentSetting(1026, getApplicationContext()).getIntValue() == 2 &&
                currentProduct.id_product_type != 3 &&
                currentProduct.amount_in_pack_for_product_2 != null &&
                currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0
        ) {
            // we should apply this and check if remainder is zero
            if (changedAmount.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2), null, R.drawable.ic_warning_white_48dp, activity, null);
                        alertDialog.show();
                    }
                });
                // reset because of errors
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }
                diffAmount = BigDecimal.ZERO;
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();
                return; // exit
            }
        }

        // if document position does not allow decimals, check it out
        if (!checkAllowDecimal(changedAmount)) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alertDialog.show();
            }
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }

        // a zero amount removes the current detail instead of sending it
        if (changedAmount.compareTo(BigDecimal.ZERO) == 0 && currentProduct.id_product_type != 1) {
            // this could be serial or lot
            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    this.lotStub.listAdapter.getCheckedItems().add(currentPositionDetail);
                    requestDeleteSerials(this.lotStub.listAdapter.getCheckedItems());
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }
            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    this.serialStub.listAdapter.getCheckedItems().add(currentPositionDetail);
                    requestDeleteSerials(this.serialStub.listAdapter.getCheckedItems());
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }
            }
            return;
        }

        // run the request on a worker thread and wait for its result
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {

            // get() blocks the calling thread until the request returns. The single-thread pool is
            // created per call and shut down in the finally block.
            ResponseDocumentPositionDetail responseMessage = executor.submit(() -> {
                return requestCreateDocumentPositionDetails_server(changedAmount, barcode, serial, serialLot, expirationDate, scannedBarcodeFull, prodDate, variety, countryOfOrigin);
            }).get();

            if (responseMessage != null) {
                // With setting 1082 at 1, each scanned full barcode is kept on the position. The
                // scan list is created on first use and sent along with later delete requests.
                if (Session.getDocumentSetting(1082, getApplicationContext()).getIntValue() == 1 && scannedBarcodeFull != null) {
                    ResponsePositionDetailScan res = new ResponsePositionDetailScan();
                    res.id_document_head = currentHead.id;
                    res.id_document_position_detail = responseMessage.id;
                    res.scanned_barcode_full = scannedBarcodeFull;
                    if (currentPosition.getScanList() == null) {
                        currentPosition.setScanList(new ArrayList<>());
                    }
                    currentPosition.getScanList().add(res);
                }
                // A non-null idDetailDeleted means the server removed a detail instead of creating
                // one, so the response is handled as a delete.
                if (responseMessage.idDetailDeleted != null) {
                    onDeletePositionDetailsResponse(responseMessage);
                } else {
                    onCreatedDocumentPositionResponse(responseMessage);
                }
                // SSCC start
                if (gs1AnalyseResult.getSscc() != null &&
                        !gs1AnalyseResult.getSscc().isEmpty()) {
                    // A failed check-detail update resets the GS1 result, which skips the SSCC
                    // steps below.
                    if (!CommonFunctions.createOrUpdateSsccCheckDetail(currentHead, currentPosition, currentLocation, gs1AnalyseResult, activity)) {
                        gs1AnalyseResult = new GS1(); // reset scanned barcode
                    }
                }
                if (gs1AnalyseResult.getSscc() != null) {
                    checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(gs1AnalyseResult.getSscc()); // if ssccupdate did not go wrong
                }
                if (gs1AnalyseResult.getSscc() != null &&
                        !gs1AnalyseResult.getSscc().isEmpty() &&
                        responseMessage.ssccList != null && responseMessage.ssccList.size() > 0) {
                    // Only an editable SSCC with status 1301 is merged into the head list. New ids
                    // are appended and known ids get their amount updated. Any other state shows
                    // an SSCC warning instead.
                    if (responseMessage.ssccList.get(0).Id_status == 1301 &&
                            responseMessage.ssccList.get(0).Editable
                    ) {
                        Set<Integer> requestList = new HashSet<>();
                        for (RequestSsccData ssccData : currentHead.sscc_list) {
                            requestList.add(ssccData.Id);
                        }
                        for (RequestSsccData ssccData : responseMessage.ssccList) {
                            if (!requestList.contains(ssccData.Id)) {
                                currentHead.sscc_list.add(ssccData);
                            } else {
                                if (!DocumentUtility.updateSsccAmountIfFound(currentHead.sscc_list, ssccData.Id, ssccData.Amount)) {
                                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                                            getString(R.string.sscc_amount_not_updated), null,
                                            R.drawable.ic_warning_white_48dp, activity, null
                                    );
                                    if (!activity.isFinishing()) {
                                        alertDialog.show();
                                    }
                                }
                            }
                        }
                        responseMessage.sscc = gs1AnalyseResult.getSscc();
                        Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), gs1AnalyseResult.getSscc()), Snackbar.LENGTH_SHORT).show();
                    } else {
                        CommonFunctions.getSsccWarning(responseMessage.ssccList.get(0).Id_status, responseMessage.ssccList.get(0).Editable, responseMessage.ssccList.get(0).Breakdown, gs1AnalyseResult.getSscc(), activity);
                    }
                    // The GS1 result is reset once its SSCC has been handled, so the next scan
                    // starts clean.
                    gs1AnalyseResult = new GS1();
                }
                // SSCC end
                if (responseMessage != null &&
                        currentPosition.getIdProductType() == 1) {
                    updateTypeNDetails(responseMessage.idDetailDeleted);
                }
            } else {
                // No response from the server discards the pending amount difference.
                diffAmount = BigDecimal.ZERO;
            }
            // blx140Error is one-shot and cleared here. The first detail with the same serial is
            // removed, and a null serial matches a null serial.
            if (blx140Error) {
                blx140Error = false;
                // remove serial
                for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                    if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getSerial(), serial)) {
                        currentPosition.getDocumentPositionDetailsList().remove(i);
                        break;
                    }
                }
            }
            doneSendingAddAmountRequest = true;
            // replay amount changes buffered while the request was running
            if (itemStubOnChangeAmountBuffer.size() > 0) {
                for (Pair<BigDecimal, String> item : itemStubOnChangeAmountBuffer) {
                    itemStubOnChangeAmount(item.first, item.second, scannedBarcodeFull);
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            // This also runs after success. The amount counter, diffAmount and the buffer are
            // always reset, and the position is always notified.
            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            itemStubOnChangeAmountBuffer.clear();
            currentPosition.notifyPropertyChanged();
            executor.shutdown();
        }

    }

//----------------------------------------------------------------------------------------------------------------------


}
