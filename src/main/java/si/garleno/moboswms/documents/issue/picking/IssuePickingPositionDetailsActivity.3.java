package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseAutomaticallyConfirmDocument;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseStock;

public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    //region view stubs
    @BindView(R.id.stub_issue_picking_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.stub_issue_picking_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_issue_picking_position_details_by_serial)
    ViewStub vsSerial;

    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;
    //endregion

    //region bind views

    @BindView(R.id.gestureOverlay) GestureOverlayView gestureOverlay;

    //endregion

    //region variables

    Activity activity;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public DocumentPosition currentPosition;
    private DocumentPositionDetail currentPositionDetail;
    MultiAmountInput keyboard;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    BigDecimal diffAmount = BigDecimal.ZERO;
    private boolean getProductOnDefaultLocationChanged = false;
    boolean productConfirmed = false;
    //endregion

    public int warehouseId = 0;

    //region stub invoke async variables
    Boolean doneSendingAddAmountRequest = true;
    /**
     * This holds amount inputs that arrive while doneSendingAddAmountRequest is false.
     */
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();
    //endregion

    //region other variables

    public int navigatePositionLocation;

    //endregion

    //region external devices
    Handler externalDevicesHandler = new Handler();
    //endregion

    private boolean allowDispatchTouchEvent;

    /**
     * This guards the position note so it is shown once per activity instance.
     */
    private boolean noteShown = false;

    private void automaticallyConfirmDocumentPosition()
    {
        // The web call runs on a pool thread, so alerts from inside it are posted with
        // runOnUiThread. future.get then blocks the caller until the call finishes.
        Future<ResponseAutomaticallyConfirmDocument> future = Executors.newFixedThreadPool(1).submit(() ->
        {
            // A position with no navigated location is sent as -1.
            Response<ResponseAutomaticallyConfirmDocument> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .automaticallyConfirmDocumentPosition(currentHead.id, currentHead.document_erp_setting_id, currentHead.id_status, this.currentPosition.getPickingPositionId(), this.currentPosition.getIdLocationNavigated() == null ? -1 : this.currentPosition.getIdLocationNavigated()).execute();
            if(!CommonFunctions.requestIsErrorJson(activity, response)) {
                if (!response.body().error.isEmpty()) {
                    activity.runOnUiThread(() -> {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(response.body().error, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing())
                            alert.show();
                    });
                }
                return response.body();
            }else
            {
                // When requestIsErrorJson reports an error, a non-null placeholder is returned
                // instead of the body.
                return new ResponseAutomaticallyConfirmDocument(false, "", false, false, false, null, null, null);
            }
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseAutomaticallyConfirmDocument response = future.get();
            if(response != null && response.boolval)
            {
                // Lot (2) and serial (3) positions take each created detail from the response.
                // Item (1) positions add positionSumAmount to the position sum instead.
                if(this.currentPosition.getIdProductType() == 2)
                {
                    BigDecimal createdAmount = BigDecimal.ZERO;

                    for(ResponseDocumentPositionDetail item : response.documentPositionDetailList)
                    {
                        onCreatedDocumentPositionResponse(item);
                        createdAmount = createdAmount.add(item.detail_amount);
                    }
                    // This is read only after all created details have been handled.
                    completePositionSumAmount = this.currentPosition.getSumAmount();

                    CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getSumAmount(), this.currentPosition.getExpectedAmount(), this.currentProduct == null ? currentSuggestedProduct : this.currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                }else if(this.currentPosition.getIdProductType() == 3)
                {
                    BigDecimal createdAmount = BigDecimal.ZERO;

                    for(ResponseDocumentPositionDetail item : response.documentPositionDetailList)
                    {
                        onCreatedDocumentPositionResponse(item);
                        createdAmount = createdAmount.add(item.detail_amount);
                    }
                    completePositionSumAmount = this.currentPosition.getSumAmount();

                    CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getSumAmount(), this.currentPosition.getExpectedAmount(), this.currentProduct == null ? currentSuggestedProduct : this.currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                }else if(this.currentPosition.getIdProductType() == 1)
                {
                    this.currentPosition.setSumAmount(this.currentPosition.getSumAmount().add(response.positionSumAmount));
                    // For item products the single detail amount mirrors the position sum.
                    this.currentPositionDetail.setDetailAmount(this.currentPosition.getSumAmount());

                    CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getSumAmount(), this.currentPosition.getExpectedAmount(), this.currentProduct == null ? currentSuggestedProduct : this.currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
                    getStockAmount();
                }

                // BigDecimal.equals also compares scale, so 10 and 10.00 do not count as equal
                // here.
                if(this.currentPosition.getSumAmount().equals(this.currentPosition.getExpectedAmount()))
                {
                    // Closing the document takes precedence over moving forward; only one of the
                    // two runs.
                    if(CommonFunctions.getBooleanPreference(activity, "close_document_when_processed"))
                    {
                        requestIsDocumentExactlyProcessed(currentHead);
                    }else if(CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed"))
                    {
                        this.callPositionNavigation(1);
                    }
                }

                showAutomaticallyConfirmDocumentHeadMessage(response);

            }else
            {
                showAutomaticallyConfirmDocumentHeadMessage(response);
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    private void showAutomaticallyConfirmDocumentHeadMessage(ResponseAutomaticallyConfirmDocument response)
    {
        if(response != null) {
            if (!response.error.isEmpty()) {
                activity.runOnUiThread(() -> {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(response.error, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing())
                        alert.show();
                });
            } else if(response.stockIsOnSSCC) {
                activity.runOnUiThread(() -> {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.automatically_confirm_document_stock_in_on_sscc), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        alert.show();
                });
            }
        }
    }

    //region override methods

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    //region resume

    @Override
    protected void onResume() {
        super.onResume();
        // The scan listener exists only between resume and pause. Focus moves to the action view
        // before the scan is handled.
        BarcodeScanFlow.setBarcodeListener(data ->
        {
            setFocusToTvAction();
            barcodeScannerFired(data);
        }, this);
        // The flag is cleared only once a position with a product exists, so the reload is retried
        // on a later resume until then.
        if(getProductOnDefaultLocationChanged) {
            if (currentPosition != null && currentPosition.getProductId() != null) {
                getProductOnDefaultLocationChanged = false;
                // A confirmed product is reloaded as itself; otherwise the suggestion is reloaded.
                if (productConfirmed && currentProduct != null)
                    requestGetProduct(currentPosition.getProductId(), null, "");
                else
                    requestGetSuggestedProduct(currentPosition.getProductId(), null);
            }
        }

        // noteShown is set only when the position note is shown. With no note, or with setting
        // 1029 at 1, the internal note pops up again on every resume.
        if(!noteShown)
        {
            if(currentPosition != null) {

                if(currentPosition.getNote() != null && !currentPosition.getNote().isEmpty())
                {
                    // Document setting 1029 with the value 1 suppresses the note popup.
                    if (Session.getDocumentSetting(1029, getApplicationContext()).getIntValue() != 1) {
                        noteShown = true;
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getNote(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                        if (!isFinishing())
                            alert.show();
                        if (CommonFunctions.getSoundNotificationsPreference(activity))
                            CommonFunctions.playSoundAndVibrate(activity);
                    }
                }

                if(currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                    // Document setting 1030 with the value 1 suppresses the internal note popup.
                    if (Session.getDocumentSetting(1030, getApplicationContext()).getIntValue() != 1) {
                        if(currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getInternalNote(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                            if (!isFinishing())
                                alert.show();
                            if (CommonFunctions.getSoundNotificationsPreference(activity))
                                CommonFunctions.playSoundAndVibrate(activity);
                        }
                    }
                }
            }
        }
    }
    //endregion

    //region pause, stop

    @Override
    protected void onPause() {
        super.onPause();
        // Pending external-device callbacks are dropped so none run while the activity is paused.
        BarcodeScanFlow.clearBarcodeListener();
        if(externalDevicesHandler != null)
            externalDevicesHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        ScheduleExternalDeviceTrigger(warehouseId, null, null, 0);
        super.onStop();
    }

    //endregion

    //region gestureOverlay commands

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        // A swipe is measured only by the horizontal distance between the first and last stroke
        // points. From x 600 to 350 is 250, which reaches the 200 minimum and moves to the next
        // position. Moving right goes back. Short or empty strokes let the release through.
        if (overlay.getCurrentStroke() != null && !overlay.getCurrentStroke().isEmpty() ) {
            float fromX = overlay.getCurrentStroke().get(0).x;
            float toX = overlay.getCurrentStroke().get(overlay.getCurrentStroke().size() - 1).x;

            int GESTURE_SWIPE_MIN_DISTANCE = 200;
            if (Math.abs(toX - fromX) >= GESTURE_SWIPE_MIN_DISTANCE) {
                if (toX < fromX) {
                    navigatePositionLocation = 1;
                    this.callPositionNavigation(1);
                } else if (toX > fromX) {
                    navigatePositionLocation = -1;
                    this.callPositionNavigation(-1);
                }
            } else {
                allowDispatchTouchEvent = true;
            }
        } else {
            allowDispatchTouchEvent = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_UP the swipe check runs before the views see the event. The release reaches
        // the views only when it was not a swipe, so a swipe does not also click what lies under
        // it. The flag is reset after every release.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            onGestureEnded(gestureOverlay, ev);
            if (allowDispatchTouchEvent) {
                super.dispatchTouchEvent(ev);
            }
            allowDispatchTouchEvent = false;
            return false;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
    //endregion

    //endregion

    //region serialStub

    private void serialStubOnRowClicked(String data)
    {
        // The dialog's own argument is ignored. The clicked row text is fed through the same
        // product-or-location path as a scan.
        AlertDialogMessageInterface admi = data_ -> {
            ResponseProductOrLocation productOrLocation = new ResponseProductOrLocation();
            productOrLocation.scanned_object = 0;
            productOrLocation.scanned_content = data;
            onCheckIfProductOrLocation(productOrLocation, false);
        };
        AlertDialog dialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.manual_serial_number_automatic_input), data), "", R.drawable.ic_help_outline_white_48dp, activity, admi, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
        if (!activity.isFinishing())
            dialog.show();
    }

    //endregion

    //region functions

    private void changeViewStub(Integer productType)
    {
        // The fab menu is updated even when no product type is known.
        changeFabMenuVisibility();
        if(productType == null)
        {
            return;
        }

        switch (productType) {
            case 1:
            {
                // ViewStub.inflate works only once, so each layout is inflated on first use and
                // kept. Hiding the stub right after inflating lets the check below call the show
                // method, which also hides the other two layouts.
                if(itemStub == null)
                {
                    View view = vsItem.inflate();
                    itemStub = new ItemStub(view);
                    vsItem.setVisibility(View.GONE);
                }
                if(vsItem.getVisibility() == View.GONE)
                    showItemStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            }
            break;
            case 2:
            {
                if(lotStub == null)
                {
                    View view = vsLot.inflate();
                    lotStub = new LotStub(view);
                    vsLot.setVisibility(View.GONE);
                }
                if(vsLot.getVisibility() == View.GONE)
                    showLotStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
            }
            break;
            // Product types 3 and 4 share the serial layout.
            case 3:
            case 4:
            {
                if(serialStub == null)
                {
                    View view = vsSerial.inflate();
                    serialStub = new SerialStub(view);
                    vsSerial.setVisibility(View.GONE);
                }
                if(vsSerial.getVisibility() == View.GONE)
                    showSerialStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
            }
            break;
        }
    }

    private void showItemStub()
    {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    private void showLotStub()
    {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    /**
     * While an earlier add-amount request is still in flight, the input is only queued as an
     * (amount, reference number) pair and nothing else runs. diffAmount builds up across calls, so
     * the counter shows the running change against the detail amount, not the last input.
     */
    private void itemStubOnChangeAmount(BigDecimal data, String referenceNumber)
    {
        if(!doneSendingAddAmountRequest)
        {
            itemStubOnChangeAmountBuffer.add(new Pair<>(data, referenceNumber));
        }else
        {
            // Amount input is accepted only with a location, or for a product whose
            // id_bookkeeping_type is 2. A null amount is ignored without any message.
            if(this.currentLocation != null || (this.currentProduct != null && this.currentProduct.id_bookkeeping_type == 2)) {
                if(data != null) {
                    if (productConfirmed) {
                        diffAmount = diffAmount.add(data);
                        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                        BigDecimal currentInputAmount = BigDecimal.ZERO;
                        if(currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
                            currentInputAmount = currentPositionDetail.getDetailAmount();
                        BigDecimal newAmount = currentInputAmount.add(diffAmount);
                        // A negative result is clamped unless document setting 1036 has the value
                        // 1. diffAmount is then rewritten so that current plus diff is zero. For
                        // example, current 3 and diff -5 give -2, which becomes 0 with diff -3.
                        if(newAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(1036, this).getIntValue() != 1) {
                            newAmount = BigDecimal.ZERO;
                            diffAmount = currentInputAmount.negate();
                        }
                        // Zero and positive changes get a leading "+", e.g. "+2", while negatives
                        // keep their own sign, e.g. "-3".
                        if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
                            itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
                        } else {
                            itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
                        }
                        //if change has been made send request
                        if(currentInputAmount.compareTo(newAmount) != 0)
                        {
                            requestCreateNewDocumentPosition(newAmount, referenceNumber);
                        }else
                        {
                            // When the amount did not change, no request is sent and only the
                            // counter is cleared.
                            if(itemStub != null)
                                itemStub.clearAmountCounter();
                        }
                        } else {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                            if (!activity.isFinishing())
                                alert.show();
                        }
                    }
                }
            }
    }

    private void itemStubOnAmountClick()
    {
        if(this.currentLocation != null || (this.currentProduct != null && this.currentProduct.id_bookkeeping_type == 2)) {
            if (productConfirmed) {
                // No second keyboard is built while one is showing. A missing expected amount or
                // pack size is passed as zero.
                if (keyboard == null || !keyboard.isShowing()) {

                    BigDecimal expAmount = currentPosition != null && currentPosition.getExpectedAmount() != null ? currentPosition.getExpectedAmount() : BigDecimal.ZERO;
                    keyboard = new MultiAmountInput(
                            currentPosition.getSumAmount(),
                            expAmount,
                            currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                            currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                            this,
                            value -> {
                                // This callback treats the entered value as the new position sum.
                                // It turns that into a difference, e.g. sum 8 and input 10 give
                                // diffAmount 2. Passing zero to itemStubOnChangeAmount leaves that
                                // difference as the whole change.
                                if(value == null)
                                    value = BigDecimal.ZERO;
                                diffAmount = currentPosition != null && currentPosition.getSumAmount() != null ? value.subtract(currentPosition.getSumAmount()) : value;
                                itemStubOnChangeAmount(BigDecimal.ZERO, null);
                            },
                            value -> {
                                // This callback does the same against the current detail amount
                                // instead of the position sum.
                                if(value == null)
                                    value = BigDecimal.ZERO;
                                diffAmount = currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null ? value.subtract(currentPositionDetail.getDetailAmount()) : value;
                                itemStubOnChangeAmount(BigDecimal.ZERO, null);
                            },
                            () -> {
                            },
                            currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

                    keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                    keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);

                    keyboard.show();
                }
            } else {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                if (!activity.isFinishing())
                    alert.show();
            }
        }
    }

    //region lot stub

    private void showLotInputs(String lot, ResponseStock createdStock, boolean calledFromFab)
    {
        // A lot detail is looked up with the serial lookup, using the lot text as the key.
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
        // A created stock supplies the amount, due date and create-new flag. Otherwise only the
        // detail's due date is used, with no amount.
        if(createdStock != null)
            showLotAmountInput(lot, createdStock.detail_amount, CommonFunctions.getDateFromString(createdStock.serial_due_date), null, calledFromFab, createdStock.create_new_stock);
        else
            showLotAmountInput(lot, null, currentPositionDetail.getSerialDueDate(), null, calledFromFab, false);
    }

    /**
     * A location must be set first, then a confirmed product, before lot input opens.
     */
    private void lotStubOnLotClicked(String data)
    {
        if(currentLocation != null) {
            if (productConfirmed && currentProduct != null) {
                showLotInputs(data, null, true);
            }else {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                if (!activity.isFinishing())
                    alert.show();
            }
        }else
        {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing())
                alert.show();
        }
    }
    //endregion

    //endregion
}
