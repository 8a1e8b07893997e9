package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Context;
import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseSerial;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener  {

    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    public boolean showStockForLocation = true;
    private String productCode = null;
    public ResponseDocumentHead currentHead;
    public DocumentPositionViewLine currentPosition;
    public int warehouseId = 0;
    /**
     * The detail for the lot or serial most recently handled in onCheckIfProductOrLocation.
     */
    private DocumentPositionViewLine.ProductPick currentPositionDetail;

    Activity activity;

    //Views
    @BindView(R.id.issue_progress_bar)
    ProgressBar issueProgressBar;
    @BindView(R.id.issue_progress_percent)
    TextView issueProgressPercent;
    @BindView(R.id.issue_progress_text)
    TextView issueProgressText;
    @BindView(R.id.content_issue_picking_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_issue_picking_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_issue_picking_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_issue_picking_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;
    @BindView(R.id.content_issue_picking_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;
    @BindView(R.id.content_issue_picking_position_details_common_tv_item_code)
    TextView tvItemCode;

    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;

    private GS1 gs1AnalyseResult = new GS1();
    private boolean userInput = false;
    boolean fragile = false;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    private boolean isSingleLotAutoConfirmed = false;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    /**
     * -1 means no product id yet.
     */
    int currentProductId = -1;
    /**
     * -1 means no location id yet.
     */
    int currentLocationId = -1;
    private boolean firstOpenCheckForAutomaticLocationConfirmation = true;

    //region Issue progress/completion

    private final Handler jobHandler = new Handler(Looper.getMainLooper());

    /**
     * Zero until the first progress update is received.
     */
    private long lastProgressUpdateAt = 0L;

    private Runnable cancelEnableWatchdogRunnable = null;

    /**
     * Removes a pending watchdog, if any, and always leaves cancel disabled.
     */
    private void stopCancelEnableWatchdog() {
        if (this.cancelEnableWatchdogRunnable != null) {
            jobHandler.removeCallbacks(this.cancelEnableWatchdogRunnable);
            this.cancelEnableWatchdogRunnable = null;
        }
        setCancelEnabled(false);
    }

    /**
     * Each update stamps the time in epoch milliseconds and disables cancel while updates keep
     * arriving.
     */
    private void onProgressUpdateReceived(){
        this.lastProgressUpdateAt = System.currentTimeMillis();

        this.setCancelEnabled(false);
    }

    /**
     * Only the bar is clamped to 0..100. The label shows the raw value, so 120 gives a full bar
     * with the text "120%". A null text clears the label.
     */
    private void updateIssueProgress(int pct, String text) {
        if (this.issueProgressBar != null) {
            this.issueProgressBar.setIndeterminate(false);
            this.issueProgressBar.setMax(100);
            this.issueProgressBar.setProgress(Math.max(0, Math.min(100, pct)));
        }

        if (this.issueProgressPercent != null) {
            this.issueProgressPercent.setText(pct + "%");
        }

        if (this.issueProgressText != null) {
            this.issueProgressText.setText(text == null ? "" : text);
        }
    }

    /**
     * Falls back to the suggested product so the position can be typed. It creates an empty
     * position when none exists so the new id has somewhere to go. Type and source location are
     * copied only when known.
     */
    private void onIssueCompleted(int resultDocumentPositionId) {
        // Ensure we have an object to operate on
        if (this.currentProduct == null) {
            this.currentProduct = this.currentSuggestedProduct;
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        }
        if (this.currentPosition == null) {
            this.currentPosition = new DocumentPositionViewLine();
        }
        this.currentPosition.setId_Document_Position(resultDocumentPositionId);
        if (this.currentProduct != null) {
            this.currentPosition.setProduct_Type(this.currentProduct.id_product_type);
        }
        if (this.currentLocation != null) {
            this.currentPosition.setSource_Id_Location_From(this.currentLocation.id);
        }

        // Refresh screen with fresh details for this picking position
        this.requestNavigatedDetailsForPickingPosition();

        Snackbar
            .make(
                tvItemCode,
                R.string.sscc_code_successfully_added_to_document,
                Snackbar.LENGTH_SHORT
            )
            .show();
    }

    private void showError(String msg) {
        showError(msg, null);
    }

    /**
     * details becomes the cause of the shown exception. "Unknown error" replaces a null msg only
     * when there are no details.
     */
    private void showError(String msg, String details) {
        // Reuse app's common helper
        if (details != null) {
            CommonFunctions.requestShowFailure(
                this.activity,
                new Exception(msg, new Exception(details))
            );
        } else {
            CommonFunctions.requestShowFailure(
                this.activity,
                new Exception(msg == null ? "Unknown error" : msg)
            );
        }
    }

    /**
     * Any state other than 0, 2, 3 or 4, including 1, is shown as running.
     */
    private static String stateText(int s, Context ctx) {
        switch (s) {
            case 0: return ctx.getString(R.string.queued);   // Queued
            case 2: return ctx.getString(R.string.completed);
            case 3: return ctx.getString(R.string.failed);
            case 4: return ctx.getString(R.string.canceled);
            default: return ctx.getString(R.string.running);
        }
    }

    /**
     * Stops job polling and the delayed overlay before the activity goes away, so neither is left
     * pending.
     */
    @Override
    protected void onDestroy() {
        this.stopJobPolling();
        this.cancelDelayedOverlayShow();
        super.onDestroy();
    }

    /**
     * Returns a or b unchanged (not trimmed) if it has non-blank text. c is returned as is, even
     * when blank or null.
     */
    private static String nonEmpty(String a, String b, String c) {
        if (a != null && !a.trim().isEmpty()) return a;
        if (b != null && !b.trim().isEmpty()) return b;
        return c;
    }

    /**
     * Runs the request on a one-thread executor but blocks the calling thread on get() until it
     * finishes. An error response, a null body and an empty list all return null, so callers only
     * need a null check. Exceptions are shown to the user and also give null. The executor is shut
     * down after every call.
     */
    private List<ResponseSsccData> RequestSSCCDetails(String sscc) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        List<ResponseSsccData> responseBody = null;
        try {
            responseBody = executor.submit(() -> {
                RestInterface commonService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<List<ResponseSsccData>> response = commonService.requestSsccDetails(sscc).execute();
                if (CommonFunctions.requestIsErrorJson(this.activity, response)) {
                    return null;
                } else {
                    return response.body();
                }
            }).get();
            if(responseBody == null) {
                return null;
            }
            if(responseBody.isEmpty()){
                return null;
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
            return null;
        } finally {
            executor.shutdown();
        }
        return responseBody;
    }

    /**
     * A false or null result gives no feedback at all. Only a true result shows the snackbar and
     * reloads the position details.
     */
    private void requestCreateSSCCOnIssue(RequestCreateSscc requestCreateSscc) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean responseBoolean = executor.submit(() -> {
                RestInterface commonService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseBoolean> response = commonService.createSsccOnIssue(requestCreateSscc).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return null;
                } else {
                    return response.body();
                }
            }).get();
                if (responseBoolean != null && responseBoolean.boolVal) {
                    Snackbar.make(tvItemCode, String.format(getString(R.string.sscc_scan_was_successful), requestCreateSscc.sscc), Snackbar.LENGTH_SHORT).show();
                    requestNavigatedDetailsForPickingPosition();
                }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            executor.shutdown();
        }
    }


    //endregion

    private void onLocationFound(ResponseLocation response, boolean scanned) {
        // Update screen with requested location
        if (currentLocation == null || //If location is not set yet
            !this.positionHasDetails() // or there are no details
        ) {
            currentLocation = response;

            // A location that blocks manual selection is accepted only from a scan. A manually
            // chosen one is cleared again.
            if(response.block_manual_select && !scanned)
            {
                currentLocation = null;
                // Only before any location has been accepted, and only with setting 1031 set to 1,
                // the blocked location is turned into a suggested-location request. Every later
                // case shows the warning.
                if(firstOpenCheckForAutomaticLocationConfirmation &&
                        Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() == 1){
                    requestGetSuggestedLocationByLocationId(response.id);
                }else {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if(!activity.isFinishing())
                        alert.show();
                }
                return;
            }
            // Cleared only after a location is really accepted, so the automatic path runs at most
            // until then.
            this.firstOpenCheckForAutomaticLocationConfirmation = false;
            updateScreenWithCurrentLocation(currentLocation);

            // With permission 30 set, a manually selected location stays Focused and only a scan
            // marks it accepted. Without the permission, any location is accepted.
            ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(30, activity);
            if(workerGroupPermission != null && workerGroupPermission.bit_value)
            {
                if(workerGroupPermission.bit_value && scanned) {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                } else {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                }
            }else{
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
            }

            // Location type 2 also records the barcode and the current warehouseId as the ground
            // location.
            if(currentLocation.id_location_type == 2)
            {
                this.setGroundLocation(currentLocation.barcode);
                this.setGroundLocationWarehouseId(warehouseId);
            }

            checkIfOnlyOneLotOrSerialOnLocation();
        }
    }

    /**
     * Alternate barcodes are appended on every call, and existing entries are kept. response must
     * not be null: only the barcode step checks it, and response.code is read right after.
     */
    private void onProductFound(ResponseProduct response) {
        // Collect the product's alternate barcodes on the position
        if (response != null && response.alternateBarcodeList != null) {
            if (currentPosition.getAlternateBarcodeList() == null) {
                currentPosition.setAlternateBarcodeList(new ArrayList<>());
            }
            currentPosition.getAlternateBarcodeList().addAll(response.alternateBarcodeList);
        }

        // Update screen with requested product
        if (currentProduct != null
            && !currentProduct.code.equals(response.code)
            && positionHasDetails()
        ) {
            // A different product was scanned... trigger error
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_amount_with_scan_add_amount_error), null, R.drawable.ic_warning_white_48dp, this, null);
            // A different product while the position already has details is refused. The pending
            // GS1 stages are dropped so the rest of that scan is not processed.
            if(!this.activity.isFinishing())
                alert.show();

            gs1ProcessStages.clear();
        } else {
            this.currentProduct = response;

            // fragile is only ever set to true here, never reset.
            if(response.fragile){
                fragile = true;
            }

            // Refresh screen with product information
            updateScreenWithCurrentProduct(this.currentProduct);

            // Refresh screen with default location
            updateScreenWithProductDefaultLocation(this.currentProduct);

            // Refresh screen with amount in pack
            updateAmountInPackView(this.currentProduct);

            //Load correct fragment for tracking type
            changeViewStub(this.currentProduct.id_product_type);

            // The product type picks the stub whose amount views are refreshed: 1 is item, 2 is
            // lot, 3 and 4 are serial.
            if(this.currentProduct.id_product_type == 1)
            {
                //In order to refresh the amount, we need to pass currentSuggestedProduct
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        this.currentProduct == null ? currentSuggestedProduct : this.currentProduct,
                    this.itemStub.tvAmount,
                    this.itemStub.tvAmountPack1,
                    this.itemStub.tvAmountPack2,
                    true,
                    this.activity);
            }else if(this.currentProduct.id_product_type == 2){

                CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        this.currentProduct == null ? currentSuggestedProduct : this.currentProduct,
                        this.lotStub.tvAmount,
                        this.lotStub.tvAmountPack1,
                        this.lotStub.tvAmountPack2,
                    true, this.activity);

            }else if(this.currentProduct.id_product_type == 3 || this.currentProduct.id_product_type == 4){
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(),
                        currentPosition.getQty_Ordered_Normalized(),
                        this.currentProduct == null ? currentSuggestedProduct : this.currentProduct,
                        this.serialStub.tvAmount,
                        this.serialStub.tvAmountPack1,
                        this.serialStub.tvAmountPack2,
                    true, this.activity);
            }

            // Bookkeeping type 2 skips both the stock request and the automatic amount add.
            if(response.id_bookkeeping_type != 2){
                if(!locationConfirmed && CommonFunctions.isScanHelperOn(activity))
                {
                    //request stock on location for product
                    requestGetStockForProduct(this.currentProduct.id);
                    //Setting this so we know we should refresh amount after response
                    showStockForLocation = true;
                } else {
                    // The amount is added automatically only for type 1 products the user entered.
                    if(userInput && response.id_product_type == 1){
                        this.itemStub.onScanAddAmount();
                    }
                }
            }

            checkIfOnlyOneLotOrSerialOnLocation();
        }
    }

    /**
     * Runs only when setting 1113 is 1, both location and product are confirmed, nothing is on the
     * document yet, no lot came from GS1, and the product type is 2, 3 or 4. The request blocks
     * the calling thread like the other calls here.
     */
    private void checkIfOnlyOneLotOrSerialOnLocation(){
        if(Session.getDocumentSetting(1113, getApplicationContext()).getIntValue() == 1 &&
                productConfirmed &&
                locationConfirmed &&
                currentPosition != null &&
                currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0 &&
                gs1AnalyseResult != null &&
                ((gs1AnalyseResult.getLot() == null || gs1AnalyseResult.getLot().isEmpty()) ) &&
                (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4 || currentProduct.id_product_type == 2)){
            ExecutorService executor = Executors.newFixedThreadPool(1);
            ResponseSerial response = null;
            try {
                response = executor.submit(() -> {
                    RestInterface commonService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                    Response<ResponseSerial> response1 = commonService.checkIfOnlyOneLotOrSerialOnLocation(currentLocationId, currentProductId).execute();
                    if (CommonFunctions.requestIsErrorJson(activity, response1)) {
                        return null;
                    } else {
                        return response1.body();
                    }
                }).get();
                if(response == null || response.serial == null) {
                    return;
                }

                ResponseProductOrLocation productOrLocation = new ResponseProductOrLocation();
                // scanned_object 0 is neither location (2) nor product (1), so
                // onCheckIfProductOrLocation routes the returned value to the lot/serial branch as
                // if it had been typed.
                productOrLocation.scanned_object = 0;
                productOrLocation.scanned_content = response.serial;
                // Set before dispatch so code reached from the lot/serial input can tell this
                // value was auto-confirmed.
                isSingleLotAutoConfirmed = true;
                onCheckIfProductOrLocation(productOrLocation, false);
            } catch (Exception e) {
                CommonFunctions.requestShowFailure(this.activity, e);
            } finally {
                executor.shutdown();
            }
        }
    }

    /**
     * scanned_object 2 is a location and 1 is a product. Any other value is treated as a lot or
     * serial, but only once location and product are confirmed and the product type is not 1.
     * Otherwise the user gets the not-product-or-location alert.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation, boolean scanned) {
        //No need to refresh UI if the activity is finishing
        if(!this.isFinishing()) {
            if (productOrLocation.scanned_object == 2) {
                // A head with location_from_blockade 1 refuses every location code, scanned or
                // not.
                if(this.currentHead.location_from_blockade == 1){
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.use_of_locations_is_blocked), null, R.drawable.ic_warning_white_48dp, this, null);
                    if(!this.isFinishing())
                        alert.show();
                } else{
                    requestGetLocation(productOrLocation.scanned_content, scanned);
                }
            } else if (productOrLocation.scanned_object == 1) {
                productCode = productOrLocation.scanned_content;
                requestGetProduct(null, productOrLocation.scanned_content, "");
            }else if(locationConfirmed && productConfirmed && currentProduct.id_product_type != 1){
                //Check if serial has any details already
                currentPositionDetail = currentPosition.getPickForSerial(productOrLocation.scanned_content);
                // A zero ordered amount on the detail means this serial is not on the position
                // yet, so it must pass the duplicate check. A serial that already has details is
                // accepted directly.
                if (currentPositionDetail.getQty_Ordered_On_Detail().compareTo(BigDecimal.ZERO) == 0) {
                    //Dont allow duplicates
                    if (checkScannedSerialIsAllowed(productOrLocation.scanned_content)) {
                        inputSerialOrLot(productOrLocation);
                    }
                } else {
                    //Serial/lot already has details so it is definitely fine
                    inputSerialOrLot(productOrLocation);
                }
            }else{
                AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.code_is_not_product_or_location), productOrLocation.scanned_content), null, R.drawable.ic_warning_white_48dp, this, null);
                if (!isFinishing())
                    alert.show();
            }
        }
    }

    /**
     * A null product leaves the view untouched. The name is shown alone when it equals the
     * barcode, otherwise as "barcode - name".
     */
    private void updateScreenWithProductDefaultLocation(ResponseProduct currentProduct) {
        if(currentProduct != null) {
            if (currentProduct.default_location_barcode != null) {
                this.tvDefaultLocation.setVisibility(View.VISIBLE);
                if (currentProduct.default_location_barcode.equals(currentProduct.default_location_name)) {
                    this.tvDefaultLocation.setText(currentProduct.default_location_name);
                } else {
                    this.tvDefaultLocation.setText(String.format("%s - %s", currentProduct.default_location_barcode, currentProduct.default_location_name));
                }
            } else {
                this.tvDefaultLocation.setVisibility(View.GONE);
                this.tvDefaultLocation.setText("");
            }
        }
    }

    /**
     * Null pack fields leave their rows as they were. INVISIBLE keeps the row's space in the
     * layout.
     */
    private void updateAmountInPackView(ResponseProduct currentProduct){
        if(currentProduct != null) {
            if(currentProduct.amount_in_pack_for_barcode != null){
                // Shown only above 1. For example, 12.000 is shown as "12".
                if(currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    this.rlAmountInPack.setVisibility(View.VISIBLE);
                    this.tvAmountInPack.setText(currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
                } else {
                    this.rlAmountInPack.setVisibility(View.INVISIBLE);
                }
            }

            if(currentProduct.amount_in_pack_for_product != null){
                // Shows the amount on the document converted by the product pack. For example, 3
                // on the document with a factor of 6 shows 18. It needs a factor other than 1 and
                // an amount above zero.
                if(currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) > 0){
                    this.rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                    this.tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getQty_Already_OnDoc().multiply(currentProduct.amount_in_pack_for_product)));
                } else {
                    this.rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
