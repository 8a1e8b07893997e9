package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.util.Pair;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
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
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;

public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    public ResponseLocation currentLocation;
    Activity activity;
    @BindView(R.id.activity_receive_picking_document_positions_details_cl_container)
    CoordinatorLayout clContainer;
    BigDecimal diffAmount = BigDecimal.ZERO;
    private GS1 gs1AnalyseResult = new GS1();
    private String productCode = null;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    Boolean doneSendingAddAmountRequest = true;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();
    int currentProductId = -1;
    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;
    private volatile BigDecimal latestValue = BigDecimal.ZERO;
    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;

    public void executePushMessage(BigDecimal changedAmount, String barcode, final String serial, final Date dueDate, final String serialLot,
                                   final String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        // Only type 1 products outside SSCC processing are debounced. All other input is pushed at
        // once.
        final boolean[] scheduleInput = {currentProduct.id_product_type == 1 && !gs1ProcessStages.contains(IFC.GS1ProcessStage.PROCESS_SSCC)};

        if (dueDate != null && CommonFunctions.isAfterPantheonMinDate(dueDate)) {
            int productLifeCycleCheckSetting = Session.getDocumentSetting(2006, getApplicationContext()).getIntValue();

            // The expiry check is on only while setting 2006 is above 0. A due date before today
            // by date part counts as expired, and a due date of today passes.
            if (productLifeCycleCheckSetting > 0 && CommonFunctions.compareDatePart(dueDate, new Date()) < 0) {

                // A value of 2 lets the worker accept an expired item. Any other positive value
                // blocks it outright.
                if (productLifeCycleCheckSetting == 2) {

                    // Copied into a final local so the dialog lambda can use it.
                    final boolean scheduleInputFinal = scheduleInput[0];

                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(this.getString(R.string.serial_due_date_expired_warning))
                            .setPositiveButton(R.string.yes, (dialog, which) -> SchedulePushToServer(changedAmount, barcode, serial, dueDate, serialLot, scheduleInputFinal, scannedBarcodeFull, prodDate, variety, countryCode))
                            .setNegativeButton(R.string.no, (dialog, which) -> {
                                // A refused or blocked amount is dropped from the pending
                                // difference and the counter, so it is not added to the next
                                // change.
                                diffAmount = BigDecimal.ZERO;

                                if (itemStub != null) {
                                    itemStub.clearAmountCounter();
                                }
                            })
                            .show();

                    return;
                } else {
                    diffAmount = BigDecimal.ZERO;

                    if (itemStub != null) {
                        itemStub.clearAmountCounter();
                    }

                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(this.getString(R.string.BLX_67), null, R.drawable.ic_lock_white_48dp, this, null);

                    if (!isFinishing()) {
                        alertDialog.show();
                    }

                    return;
                }
            }

        }

        SchedulePushToServer(changedAmount, barcode, serial, dueDate, serialLot, scheduleInput[0], scannedBarcodeFull, prodDate, variety, countryCode);
    }

    public void SchedulePushToServer(BigDecimal changedAmount, String barcode, String serial, Date dueDate, String serialLot, boolean scheduleInput, final String barcodeFull, String prodDate, String variety, String countryCode) {

        // Debounce for type 1 input. Every call cancels the pending push and schedules a new one
        // 1000 ms later, so several amount changes within a second are sent as one request
        // carrying the last amount. cancel(false) does not interrupt a push that is already
        // running.
        if (scheduleInput) {
            if (scheduledFuture != null) {
                scheduledFuture.cancel(false);
            }

            latestValue = changedAmount;

            // The Thread object is only used as a Runnable and is never started. The scheduler
            // runs it after the delay, and it hops to the UI thread to push whatever latestValue
            // holds at that moment, not the amount from this call.
            Thread pushPositionThread = new Thread(() -> activity.runOnUiThread(() -> pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot, barcodeFull, prodDate, variety, countryCode)));

            scheduledFuture = scheduleTaskExecutor.schedule(pushPositionThread, 1000,
                    TimeUnit.MILLISECONDS);
        } else {
            pushPositionMessageToServer(changedAmount, barcode, serial, dueDate, serialLot, barcodeFull, prodDate, variety, countryCode);
        }
    }

    private void pushPositionMessageToServer(BigDecimal newAmount, final String barcode, final String serial, final Date dueDate, final String serialLot, final String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        // Marks a request as in flight. Every exit path of this method sets it back to true.
        doneSendingAddAmountRequest = false;

        // With setting 1026 set to 1 (or 2), the amount must be a whole multiple of the first (or
        // second) pack size. Type 3 products, null pack sizes and pack sizes of 1 or less skip the
        // check. For example, with pack 6, an amount of 14 leaves remainder 2 and is rejected,
        // while 12 passes.
        if (Session.getDocumentSetting(1026, getApplicationContext()).getIntValue() == 1 && currentProduct.id_product_type != 3 && currentProduct.amount_in_pack_for_product != null && currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0 && newAmount.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                    alertDialog.show();
                }
            });

            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }

            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();

            return;
        } else if (Session.getDocumentSetting(1026, getApplicationContext()).getIntValue() == 2 && currentProduct.id_product_type != 3 && currentProduct.amount_in_pack_for_product_2 != null && currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0 && newAmount.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2), null, R.drawable.ic_warning_white_48dp, activity, null);
                    alertDialog.show();
                }
            });

            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }

            diffAmount = BigDecimal.ZERO;
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();

            return;
        }


        if (!checkAllowDecimal(newAmount)) {

            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);

            if (!isFinishing()) {
                alertDialog.show();
            }

            diffAmount = BigDecimal.ZERO;

            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }

            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }

        // A zero amount on a non-type-1 product is a delete. The current detail joins whatever is
        // already checked in the lot or serial adapter, and that whole set is sent for deletion.
        if (newAmount.compareTo(BigDecimal.ZERO) == 0 && currentProduct.id_product_type != 1) {
            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.getCheckedItems().add(currentPositionDetail);

                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());

                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }

            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.getCheckedItems().add(currentPositionDetail);

                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());

                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();
                }
            }
        } else {
            // Retrofit execute() is synchronous, so the request runs on a one-thread executor.
            // get() makes the caller wait for the result. Any exception, including one thrown
            // inside the task, ends up in the catch below.
            ExecutorService executor = Executors.newFixedThreadPool(1);
            try {
                ResponseDocumentPositionDetail detail = executor.submit(() -> createDocumentPositionRequest(newAmount, barcode, scannedBarcodeFull, variety, countryCode, serial, serialLot, dueDate, prodDate)).get();

                if (detail != null) {
                    // With setting 1082 set to 1, the full scanned barcode is recorded against the
                    // new detail. The scan list is created on first use.
                    if (Session.getDocumentSetting(1082, getApplicationContext()).getIntValue() == 1 && scannedBarcodeFull != null) {
                        ResponsePositionDetailScan scanDetail = new ResponsePositionDetailScan();
                        scanDetail.id_document_head = currentHead.id;
                        scanDetail.id_document_position_detail = detail.id;
                        scanDetail.scanned_barcode_full = scannedBarcodeFull;

                        if (currentPosition.getScanList() == null) {
                            currentPosition.setScanList(new ArrayList<ResponsePositionDetailScan>());
                        }

                        currentPosition.getScanList().add(scanDetail);
                    }

                    // A set idDetailDeleted means the server removed the detail instead of
                    // creating or updating it.
                    if (detail.idDetailDeleted != null) {
                        onDeletePositionDetailsResponse(detail);
                    } else {
                        onCreatedDocumentPositionResponse(detail);
                    }

                    // If the SSCC check detail cannot be stored, the GS1 result is cleared and the
                    // SSCC steps below are skipped.
                    if (gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
                        if (!CommonFunctions.createOrUpdateSsccCheckDetail(currentHead, currentPosition, currentLocation, gs1AnalyseResult, activity)) {
                            gs1AnalyseResult = new GS1();
                        }
                    }

                    // Only null is tested here, so an empty SSCC string still reaches the supplier
                    // pallet check.
                    if (gs1AnalyseResult.getSscc() != null) {
                        checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(gs1AnalyseResult.getSscc());
                    }

                    if (gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty() && detail.ssccList != null && !detail.ssccList.isEmpty()) {

                        // The list is merged only when its first entry has status 1301 and is
                        // editable. Otherwise a warning is built from that first entry.
                        if (detail.ssccList.get(0).Id_status == 1301 && detail.ssccList.get(0).Editable) {

                            // The existing ids are collected first, so an SSCC already on the
                            // document gets its amount updated instead of being added twice.
                            HashSet<Integer> ids = new HashSet();

                            for (RequestSsccData ssccData : currentHead.sscc_list) {
                                ids.add(ssccData.Id);
                            }

                            for (RequestSsccData ssccData : detail.ssccList) {

                                if (!ids.contains(ssccData.Id)) {
                                    currentHead.sscc_list.add(ssccData);
                                } else {
                                    // SSCC already on the document -> update its amount
                                    if (!DocumentUtility.updateSsccAmountIfFound(currentHead.sscc_list, ssccData.Id, ssccData.Amount)) {
                                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_amount_not_updated), null, R.drawable.ic_warning_white_48dp, activity, null);

                                        if (!activity.isFinishing()) {
                                            alertDialog.show();
                                        }
                                    }
                                }
                            }

                            detail.sscc = gs1AnalyseResult.getSscc();
                            Snackbar.make(clContainer, String.format(getString(R.string.sscc_scan_was_successful), gs1AnalyseResult.getSscc()), Snackbar.LENGTH_SHORT).show();
                        } else {
                            CommonFunctions.getSsccWarning(detail.ssccList.get(0).Id_status, detail.ssccList.get(0).Editable, detail.ssccList.get(0).Breakdown, gs1AnalyseResult.getSscc(), activity);
                        }

                        // Cleared after handling so the SSCC is not applied to the next scan.
                        gs1AnalyseResult = new GS1();
                    }

                    // Only positions of product type 1 update their type N details
                    if (detail != null && currentPosition.getIdProductType() == 1) {
                        updateTypeNDetails(detail.idDetailDeleted);
                    }
                } else {
                    diffAmount = BigDecimal.ZERO;
                }

                // intValue drops each fraction before subtracting. For example, expected 10.7 and
                // sum 3.2 give 10 - 3 = 7, not 7.5.
                ScheduleExternalDeviceTrigger(currentHead.location_to_id, null, null, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());

                // The flag is reset before the buffered amount changes are replayed. Every
                // replayed entry is sent with this request's scannedBarcodeFull.
                doneSendingAddAmountRequest = true;
                if (itemStubOnChangeAmountBuffer.size() > 0) {
                    for (Pair<BigDecimal, String> entry : itemStubOnChangeAmountBuffer) {
                        itemStubOnChangeAmount(entry.first, entry.second, scannedBarcodeFull);
                    }
                }
            } catch (Exception e) {
                CommonFunctions.requestShowFailure(activity, e);
            } finally {
                diffAmount = BigDecimal.ZERO;
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();

                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }

                currentPosition.notifyPropertyChanged();
                executor.shutdown();
            }
        }
    }

    /**
     * Runs on the executor thread, so any alert from here is posted to the UI thread. Returns null
     * when the response is an error or has no body.
     */
    private ResponseDocumentPositionDetail createDocumentPositionRequest(final BigDecimal newAmount, final String barcode, final String barcodeFull, String productSerialVariety, String productSerialCountryCode, final String serial, final String serialLot, final Date dueDate, String manufactureDate) throws Exception {
        RequestDocumentPosition doc = new RequestDocumentPosition();
        doc.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        doc.id = currentPosition.getId();
        doc.document_position_detail_id = currentPositionDetail.getId();

        // Negative amounts are sent as zero unless setting 1036 is 1. The request still goes out,
        // carrying 0.
        if (newAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(1036, this).getIntValue() != 1) {
            doc.new_amount = BigDecimal.ZERO;

            activity.runOnUiThread(() -> {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.allow_negative_amount_setting_is_turned_off), null, R.drawable.ic_warning_white_48dp, activity, null);

                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
            });
        } else {
            doc.new_amount = newAmount;
        }

        doc.id_document_head = currentHead.id;
        doc.id_product = currentProduct.id;
        doc.id_location_from = null;

        // For bookkeeping type 2, the destination location is left unset.
        if (currentProduct.id_bookkeeping_type != 2) {
            doc.id_location_to = currentLocation.id;
        }

        doc.barcode = barcode;
        doc.id_picking_position = currentPosition.getPickingPositionId();

        doc.barcode_full = barcodeFull;
        doc.product_code = productCode;

        // When a detail is selected, its values are used, and the product id is replaced with
        // currentProductId, which starts at -1.
        if (currentPositionDetail != null) {
            doc.expected_amount = currentPositionDetail.getDetailExpectedAmount();
            doc.product_serial_description = currentPositionDetail.getDescription();
            doc.product_serial_note = currentPositionDetail.getNote();
            doc.setManufactureDate(currentPositionDetail.getManufactureDate());
            doc.product_serial_cleanliness = currentPositionDetail.getCleanliness();
            doc.product_serial_quarantine = currentPositionDetail.isQuarantine();
            doc.product_serial_variety = currentPositionDetail.getVariety();
            doc.product_serial_country_code = currentPositionDetail.getCountryCode();
            doc.id_product = currentProductId;
        }

        // The scanned variety replaces only an empty value. A null variety stays null. The country
        // code below follows the same rule.
        if (doc.product_serial_variety != null && doc.product_serial_variety.isEmpty()) {
            doc.product_serial_variety = productSerialVariety;
        }


        if (doc.product_serial_country_code != null && doc.product_serial_country_code.isEmpty()) {
            doc.product_serial_country_code = productSerialCountryCode;
        }

        // A null serial or lot leaves the request field as it is.
        if (serial != null) {
            doc.serial = serial;
        }

        if (serialLot != null) {
            doc.serial_lot = serialLot;
        }

        doc.setSerialDueDate(dueDate);

        // A six-digit yyMMdd string overrides the detail's manufacture date set above. A
        // ParseException propagates to the caller's catch.
        if (manufactureDate != null) {
            DateFormat format = new SimpleDateFormat("yyMMdd", Locale.US);
            Date manufactureDateVal = format.parse(manufactureDate);

            doc.setManufactureDate(manufactureDateVal);
        }

        Call<ResponseDocumentPositionDetail> positionDocumentCall = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createNewDocumentPosition(doc);

        // Cleared before the call, so amounts entered while it runs start from zero.
        diffAmount = BigDecimal.ZERO;

        Response<ResponseDocumentPositionDetail> response = positionDocumentCall.execute();

        // The error handler is given the serial, or the lot when the serial is null or empty, as
        // the item identifier.
        if (!CommonFunctions.requestIsErrorJson(activity, response, barcode, (serial == null || serial.isEmpty()) ? serialLot : serial) && response.body() != null) {
            return response.body();
        } else {
            return null;
        }
    }

    /**
     * An empty detail list is treated like a failed call, and the list handler is not invoked.
     */
    public void requestGetPositionDetails(final Integer documentPositionId, final int locationId) {
        ExecutorService executor;
        executor = Executors.newFixedThreadPool(1);

        try {
            ResponseDocumentPositionDetailList response = executor.submit(() -> {
                Call<ResponseDocumentPositionDetailList> request = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getPickingReceiveDocumentPositionDetailList(documentPositionId, locationId);
                Response<ResponseDocumentPositionDetailList> reply = request.execute();

                if (!CommonFunctions.requestIsErrorJson(activity, reply) && reply.body() != null && reply.body().documentPositionDetailList != null && !reply.body().documentPositionDetailList.isEmpty()) {
                    return reply.body();
                } else {
                    return null;
                }
            }).get();

            if (response != null)
                onShowDocumentPositionDetailListResponse(response);

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private void requestGetStockDataAllSerials(final int productId, final int locationId) {
        // Only type 2 products load stock. lotStub must exist whenever a result comes back.
        if (currentProduct != null && currentProduct.id_product_type == 2) {
            ExecutorService executor = Executors.newFixedThreadPool(1);
            try {

                List<ResponseStockAllSerials> responseStockAllSerials = executor.submit(() -> {
                    Call<List<ResponseStockAllSerials>> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getStockDataAllSerials(productId, locationId, currentHead.id);
                    Response<List<ResponseStockAllSerials>> reply = request.execute();


                    if (!CommonFunctions.requestIsErrorJson(activity, reply) && reply.body() != null) {
                        return reply.body();
                    }

                    return null;

                }).get();

                if (responseStockAllSerials != null) {
                    lotStub.listAdapter.addStocksToProducts(responseStockAllSerials);
                }

            } catch (Exception e) {
                CommonFunctions.requestShowFailure(activity, e);
            } finally {
                executor.shutdown();
            }
        }
    }

}
