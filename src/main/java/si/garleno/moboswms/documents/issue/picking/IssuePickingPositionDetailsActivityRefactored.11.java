package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.util.Log;
import android.util.Pair;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener {
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public DocumentPositionViewLine currentPosition;
    public ResponseProduct currentProduct;
    Boolean refund;
    LotStub lotStub;
    SerialStub serialStub;
    ItemStub itemStub;
    Activity activity;

    private DocumentPositionViewLine.ProductPick currentPositionDetail;

    private String barcodeFull = null;
    private String productCode = null;

    public boolean positionDetailDeleted = false;

    public int warehouseId = 0;

    private ScheduledExecutorService scheduleTaskExecutor;


    BigDecimal diffAmount = BigDecimal.ZERO;
    Boolean doneSendingAddAmountRequest = true;

    /**
     * Amount changes collected while a request is in progress. They are replayed after a
     * successful answer.
     */
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    int currentProductId = -1;


    private void checkOvershoot(final BigDecimal newAmount, String barcode, final String serial, final Date dueDate, final String serialLot) {
        BigDecimal overshot = getAmountOvershootForOrderPositionDetail(newAmount, currentPosition.getReservationStockCappedBlock());

        // A null overshoot means the amount is not valid. Nothing is sent, and the pending
        // difference and counter are reset when the dialog closes.
        if (overshot == null) {
            BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.position_details_if_amount_not_valid_message)).setPositiveButton(R.string.ok, (di, i) -> {
            }).setOnDismissListener(di -> {
                diffAmount = BigDecimal.ZERO;
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }
            }).show();
            return;
        }
        // Which way counts as an overshoot depends on the sign of the ordered quantity. When the
        // ordered quantity is zero or more, a positive overshoot counts. When it is negative, a
        // negative overshoot counts.
        boolean toCompare = currentPosition.getQty_Ordered_Normalized().signum() >= 0 ? overshot.compareTo(BigDecimal.ZERO) > 0 : overshot.compareTo(BigDecimal.ZERO) < 0;
        boolean returnNegOnDocBypass = (Session.getDocumentSetting(1036, getApplicationContext()).getIntValue() == 1) && currentPosition.getQty_OnDoc_After().intValue() < 0 && overshot.compareTo(BigDecimal.ZERO) < 0;
        // the amount overshoots the ordered amount, or a negative overshoot is made while the amount on the document is negative
        if (toCompare || returnNegOnDocBypass) {
            // With reservations capping the stock, the user confirms, and the capped amount is
            // then sent.
            if (currentPosition.getReservationStockCappedBlock()) {
                BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message_because_of_reservations)).setPositiveButton(R.string.ok, (di, i) -> {
                    // Sends the amount capped to what is allowed. For example, a new amount of 12
                    // with an overshoot of 2 sends 10.
                    executePushMessage(newAmount.subtract(overshot), barcode, serial, dueDate, serialLot);
                }).setOnDismissListener(di -> {
                    diffAmount = BigDecimal.ZERO;
                    if (itemStub != null) {
                        itemStub.clearAmountCounter();
                    }
                }).show();
            } else {
                // If the amount already on the document has reached the ordered total (compared in
                // the direction of its sign), nothing is sent. The user only sees a lock message.
                if ((currentPosition.getQty_Ordered_Total_For_Position().compareTo(BigDecimal.ZERO) < 0
                        ? (currentPosition.getQty_Already_OnDoc().compareTo(currentPosition.getQty_Ordered_Total_For_Position()) <= 0)
                        : (currentPosition.getQty_Already_OnDoc().compareTo(currentPosition.getQty_Ordered_Total_For_Position()) >= 0))) {
                    AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.picking_position_details_expected_amount_reached_message), null, R.drawable.ic_lock_white_48dp, this, null);
                    if (!isFinishing()) {
                        alertWithMessage.show();
                    }
                    diffAmount = BigDecimal.ZERO;
                    if (itemStub != null) {
                        itemStub.clearAmountCounter();
                    }
                } else {
                    BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.position_details_if_more_than_ordered_amount_message)).setPositiveButton(R.string.ok, (di, i) -> {
                        executePushMessage(newAmount.subtract(overshot), barcode, serial, dueDate, serialLot);
                    }).setOnDismissListener(di -> {
                        diffAmount = BigDecimal.ZERO;
                        if (itemStub != null) {
                            itemStub.clearAmountCounter();
                        }
                    }).show();

                }
            }
        } else {
            // Within the limit, the amount is sent unchanged.
            executePushMessage(newAmount, barcode, serial, dueDate, serialLot);
        }
    }

    BigDecimal guardValue = BigDecimal.ZERO;


    ScheduledFuture<?> scheduledFuture;
    /**
     * Written by every debounced call and read when the delayed task runs, so the task always
     * sends the newest amount.
     */
    private volatile BigDecimal latestValue = BigDecimal.ZERO;


    public void executePushMessage(BigDecimal changedAmount, String barcode, String serial, Date dueDate, String serialLot) {
        // A repeated amount is only logged and is still processed.
        if (guardValue.compareTo(changedAmount) == 0) {
            Log.e("COUNTERE", "ne sme biti enak: " + changedAmount);
        } else {
            guardValue = changedAmount;
        }

        // item amounts are debounced: only the latest amount is sent after a second
        if (currentProduct.id_product_type == 1) {
            // cancel(false) only stops a task that has not started yet. A task that is already
            // running still sends its amount.
            if (scheduledFuture != null && !scheduledFuture.isDone()) {
                scheduledFuture.cancel(false);
            }
            latestValue = changedAmount;
            // Only the latest amount reaches the server. The task reads latestValue when it fires,
            // not when it is scheduled. For example, changes to 3, 4 and 5 within a second send
            // only 5, one second after the last change. The Thread is used only as a Runnable, and
            // its body hands the work to the UI thread.
            Thread runDelayedTask = new Thread(() -> {
                activity.runOnUiThread(() -> {
                    pushPositionMessageToServer(latestValue, barcode, serial, dueDate, serialLot);
                });
            });
            scheduledFuture = scheduleTaskExecutor.schedule(runDelayedTask, 1000, TimeUnit.MILLISECONDS);
        } else {
            pushPositionMessageToServer(changedAmount, barcode, serial, dueDate, serialLot);
        }
    }

    void pushPositionMessageToServer(BigDecimal newAmount, String barcode, String serial, Date dueDate, String serialLot) {
        // Marks a request as in progress. Every exit below sets it back to true, including the
        // finally block.
        doneSendingAddAmountRequest = false;


        if (serial != null && !serial.trim().isEmpty()) {
            boolean serialOnPicks = false;
            if (currentPosition != null) {
                for (DocumentPositionViewLine.ProductPick pick : currentPosition.getPicks()) {
                    if (serial.equalsIgnoreCase(pick.getSerial())) {
                        serialOnPicks = true;
                        break;
                    }
                }
            }
            // a serial that is not on the picks is refused when a pick has an intended serial and the setting makes it mandatory
            if (!serialOnPicks) {
                if (currentPosition != null) {
                    // Only the first delegated pick decides. If setting 1046 is 0, a serial that
                    // is not on the picks is refused. Otherwise the loop stops and the serial is
                    // accepted.
                    for (DocumentPositionViewLine.ProductPick pick : currentPosition.getPicks()) {
                        if (pick.getIs_Delegated()) {
                            if (Session.getDocumentSetting(1046, getApplicationContext()).getIntValue() == 0) {
                                runOnUiThread(() -> {
                                    AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), null, R.drawable.ic_lock_white_48dp, IssuePickingPositionDetailsActivityRefactored.this, null);
                                    if (!isFinishing()) {
                                        alertWithMessage.show();
                                    }
                                });

                                if (itemStub != null)
                                    itemStub.clearAmountCounter();
                                diffAmount = BigDecimal.ZERO;
                                doneSendingAddAmountRequest = true;
                                itemStubOnChangeAmountBuffer.clear();
                                return;
                            }
                            break;
                        }
                    }
                }
            }
        }
        // With setting 1026 at 1, the amount must be a whole multiple of the pack size when that
        // size is above 1. Product type 3 is exempt. For example, with a pack of 6, 12 passes and
        // 10 is refused (remainder 4).
        if (Session.getDocumentSetting(1026, getApplicationContext()).getIntValue() == 1 && currentProduct.id_product_type != 3 && currentProduct.amount_in_pack_for_product != null && currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) > 0) {
            if (newAmount.remainder(currentProduct.amount_in_pack_for_product).compareTo(BigDecimal.ZERO) != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error), currentProduct.amount_in_pack_for_product), null, R.drawable.ic_warning_white_48dp, activity, null);

                        alert.show();
                    }
                });

                if (itemStub != null)
                    itemStub.clearAmountCounter();
                diffAmount = BigDecimal.ZERO;
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();
                return;
            }
        }
        // Same rule as above, but setting 1026 at 2 uses the second pack size.
        if (Session.getDocumentSetting(1026, getApplicationContext()).getIntValue() == 2 && currentProduct.id_product_type != 3 && currentProduct.amount_in_pack_for_product_2 != null && currentProduct.amount_in_pack_for_product_2.compareTo(BigDecimal.ONE) > 0) {
            if (newAmount.remainder(currentProduct.amount_in_pack_for_product_2).compareTo(BigDecimal.ZERO) != 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.amount_multiplier_mandatory_error_2), currentProduct.amount_in_pack_for_product_2), null, R.drawable.ic_warning_white_48dp, activity, null);
                        alert.show();
                    }
                });

                if (itemStub != null)
                    itemStub.clearAmountCounter();
                diffAmount = BigDecimal.ZERO;
                doneSendingAddAmountRequest = true;
                itemStubOnChangeAmountBuffer.clear();
                return;
            }
        }


        // Amounts with decimals are refused when checkAllowDecimal does not allow them.
        if (!checkAllowDecimal(newAmount)) {
            AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.position_details_check_allow_decimal_message), null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alertWithMessage.show();
            }
            diffAmount = BigDecimal.ZERO;
            if (itemStub != null) {
                itemStub.clearAmountCounter();
            }
            doneSendingAddAmountRequest = true;
            itemStubOnChangeAmountBuffer.clear();
            return;
        }


        // a zero amount on a lot or serial deletes the current detail
        if (newAmount.compareTo(BigDecimal.ZERO) == 0 && currentProduct.id_product_type != 1) {

            if (currentPosition.getProduct_Type() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.getCheckedItems().add(this.currentPositionDetail);
                    runOnUiThread(() -> requestDeleteSerials(lotStub.listAdapter.getCheckedItems()));
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();

                }

            } else if ((currentPosition.getProduct_Type() == 3) || (currentPosition.getProduct_Type() == 4)) {
                if (serialStub != null && serialStub.listAdapter != null) {


                    serialStub.listAdapter.getCheckedItems().add(this.currentPositionDetail);
                    runOnUiThread(() -> requestDeleteSerials(serialStub.listAdapter.getCheckedItems()));
                    doneSendingAddAmountRequest = true;
                    itemStubOnChangeAmountBuffer.clear();

                }
            }
        } else {
            // send the new amount to the server and wait for the answer
            ExecutorService executorService = Executors.newFixedThreadPool(1);
            try {

                final ResponseDocumentPositionDetail responseDocumentPositionDetail =
                        executorService.submit(() -> {

                            RequestDocumentPosition requestDocumentPosition = new RequestDocumentPosition();
                            requestDocumentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();

                            // The position id is left out after the server has deleted the detail
                            // in an earlier answer.
                            if (!positionDetailDeleted) {
                                requestDocumentPosition.id = currentPosition.getId_Document_Position();
                            }

                            requestDocumentPosition.document_position_detail_id = currentPositionDetail.getId_Document_Position_Detail();

                            // A negative amount is sent only when setting 1036 is 1. Otherwise
                            // zero is sent and a warning is shown.
                            if (newAmount.compareTo(BigDecimal.ZERO) < 0) {
                                if (Session.getDocumentSetting(1036, IssuePickingPositionDetailsActivityRefactored.this).getIntValue() == 1) {
                                    requestDocumentPosition.new_amount = newAmount;
                                } else {
                                    requestDocumentPosition.new_amount = BigDecimal.ZERO;
                                    activity.runOnUiThread(() -> {
                                        AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.allow_negative_amount_setting_is_turned_off), null,
                                                R.drawable.ic_warning_white_48dp, activity, null);
                                        if (!activity.isFinishing()) {
                                            alert.show();
                                        }
                                    });
                                }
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
                            requestDocumentPosition.id_picking_position = currentPosition.getId_Order_Position();
                            requestDocumentPosition.id_picking_position_detail = currentPositionDetail.getId_Picking_Position_Detail();

                            requestDocumentPosition.barcode_full = barcodeFull;
                            requestDocumentPosition.product_code = productCode;

                            // expected_amount can be set three times, and the last one wins. It
                            // starts as the quantity allocated now. A pick with a matching serial
                            // replaces it with that pick's detail quantity. A current detail then
                            // replaces it with the detail's own quantity.
                            requestDocumentPosition.expected_amount = currentPosition.getQty_Allocated_Now();


                            if (serial != null) {
                                requestDocumentPosition.serial = serial;

                                for (DocumentPositionViewLine.ProductPick pick : currentPosition.getPicks()) {
                                    if (serial.equalsIgnoreCase(pick.getSerial())) {
                                        requestDocumentPosition.expected_amount = pick.getQty_Ordered_On_Detail();
                                        break;
                                    }
                                }
                            }
                            if (serialLot != null) {
                                requestDocumentPosition.serial_lot = serialLot;
                            }
                            requestDocumentPosition.setSerialDueDate(dueDate);
                            if (currentPositionDetail != null) {
                                requestDocumentPosition.expected_amount = currentPositionDetail.getQty_Ordered_On_Detail();
                                requestDocumentPosition.product_serial_description = currentPositionDetail.getDescription();
                                requestDocumentPosition.product_serial_note = currentPositionDetail.getNote();
                                requestDocumentPosition.setManufactureDate(currentPositionDetail.getManufacture_Date());
                                requestDocumentPosition.product_serial_cleanliness = currentPositionDetail.getCleanliness();
                                requestDocumentPosition.product_serial_quarantine = currentPositionDetail.getQuarantine();
                                requestDocumentPosition.product_serial_variety = currentPositionDetail.getVariety();
                                requestDocumentPosition.product_serial_country_code = currentPositionDetail.getCountry_Code();
                                // When a current detail exists, currentProductId replaces the
                                // product id set above.
                                requestDocumentPosition.id_product = currentProductId;
                            }

                            Call<ResponseDocumentPositionDetail> restCall = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).createNewDocumentPosition(requestDocumentPosition);

                            diffAmount = BigDecimal.ZERO;

                            Response<ResponseDocumentPositionDetail> response = restCall.execute();
                            // The value reported with an error is the serial, or the lot when the
                            // serial is null or empty. An error answer or an empty body yields
                            // null.
                            if (!CommonFunctions.requestIsErrorJson(activity, response, barcode, serial == null || serial.isEmpty() ? serialLot : serial, refund.booleanValue()) && response.body() != null) {
                                return response.body();
                            }
                            return null;
                        }).get();
                if (responseDocumentPositionDetail != null) {

                    // With setting 1037 at 1, a lot note is written for every delegated pick whose
                    // serial differs from the scanned one.
                    if (Session.getDocumentSetting(1037, activity).getIntValue() == 1) {
                        for (DocumentPositionViewLine.ProductPick pick : currentPosition.getPicks()) {
                            if (pick.getSerial() != null && !(serial).equals(pick.getSerial())) {
                                if (pick.getIs_Delegated()) {
                                    requestWriteLotNoteToPositionDetail_Synchronous(responseDocumentPositionDetail.id);
                                }
                            }
                        }
                    }


                    // idDetailDeleted means the server removed the detail. The flag is kept for
                    // the next request.
                    if (responseDocumentPositionDetail.idDetailDeleted != null) {
                        positionDetailDeleted = true;
                        onDeletePositionDetailsResponse(responseDocumentPositionDetail);
                    } else {
                        positionDetailDeleted = false;
                        onCreatedDocumentPositionResponse(responseDocumentPositionDetail);
                    }

                    if (responseDocumentPositionDetail != null && currentPosition.getProduct_Type() == 1) {
                        updateTypeNDetails(responseDocumentPositionDetail.idDetailDeleted);
                    }
                } else {
                    diffAmount = BigDecimal.ZERO;
                }

                // The remaining quantity is truncated to whole numbers before the subtraction. For
                // example, 10.5 allocated with 4 on the document gives 10 - 4 = 6.
                ScheduleExternalDeviceTrigger(warehouseId, null, null, currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());

                doneSendingAddAmountRequest = true;
                // replay the amount changes that came in while the request was running
                if (itemStubOnChangeAmountBuffer.size() > 0) {
                    for (Pair<BigDecimal, String> pair : itemStubOnChangeAmountBuffer) {
                        itemStubOnChangeAmount(pair.first, pair.second);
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

                executorService.shutdown();
            }
        }
        // Cleared so the next request does not send the full barcode of an earlier scan.
        barcodeFull = null;
    }


}
