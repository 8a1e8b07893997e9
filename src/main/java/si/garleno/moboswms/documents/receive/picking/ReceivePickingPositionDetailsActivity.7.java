package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import retrofit2.Call;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.HelpActivity;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
import si.garleno.moboswms.documents.refund.RefundDocumentsActivity;
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.WorkerMenu;

public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {
    List<WorkerMenu> mWorkerMenuList;
    SimpleAmountInput simpleAmountInput;
    private GS1 gs1AnalyseResult = new GS1();
    /**
     * Time of the last accepted close click, compared with elapsedRealtime for the one-second
     * guard.
     */
    private long mLastClickTime;
    private String productCode = null;
    public ResponseLocation currentSuggestedLocation;
    public ResponseProduct currentSuggestedProduct;
    private boolean allowOnlyService;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseLocation currentLocation;
    public ResponseDocumentPositionList mDocumentPositionList;
    private boolean fragile;
    public ResponseProduct suggestedProduct;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    /**
     * These flags keep the warning and certificate popups to once each per activity instance.
     */
    boolean warningWasShown = false;
    boolean certificateWasShown = false;
    private String productClickSearchCode = "";
    /**
     * False only while closing after the mismatch dialog was confirmed.
     */
    private boolean showAlert = true;
    Boolean fromPickingSearch;
    /**
     * -1 means no product is selected.
     */
    int currentProductId = -1;



    Boolean refund;
    Activity activity;

    @BindView(R.id.content_receive_picking_position_details_common_tv_item_name)
    TextView tvItemName;

    @BindView(R.id.content_receive_picking_position_details_common_tv_item_code)
    TextView tvItemCode;

    @BindView(R.id.content_receive_picking_position_details_common_tv_location_code)
    TextView tvLocationCode;

    @BindView(R.id.content_receive_picking_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;

    @BindView(R.id.content_receive_picking_position_details_common_tv_action)
    TextView tvAction;
    ActivityResultLauncher<GS1> GS1AssemblerLauncher;


    /**
     * fromPickingSearch and refund are unboxed here, so they must be non-null. The picking search
     * and refund screens get the menu list and are started for result with code 11. The default
     * list is started plainly.
     */
    private void callDocumentsActivity() {
        if (fromPickingSearch) {
            Intent intentDocuments = new Intent(this, PickingSearchActivity.class);
            intentDocuments.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentDocuments.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            intentDocuments.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intentDocuments, 11);
        } else if (refund) {
            Intent intentDocuments = new Intent(this, RefundDocumentsActivity.class);
            intentDocuments.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentDocuments.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            intentDocuments.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intentDocuments, 11);
        }
        else {
            Intent intentDocuments = new Intent(this, ReceivePickingDocumentsActivity.class);
            intentDocuments.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentDocuments.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            startActivity(intentDocuments);
        }
    }

    /**
     * Resets the screen to wait for a new location or product scan and drops the clicked search
     * code.
     */
    private void clearScannAction() {
        tvAction.setText(getString(R.string.action_scan_location_or_product));
        productClickSearchCode = "";
        tvItemCode.setText("");
        tvItemName.setText("");
        tvLocationCode.setText("");
        tvMeasureUnit.setText("");
    }


    /**
     * Without a current product any amount passes. With allow_decimal 0 only whole numbers do.
     */
    private boolean checkAllowDecimal(BigDecimal newAmount) {
        boolean returnValue = true;

        if (currentProduct != null) {
            if (currentProduct.allow_decimal == 0) {
                // Check if is integer value
                returnValue = CommonFunctions.isIntegerValue(newAmount);
            }
        }

        return returnValue;
    }





    /**
     * True when the detail list exists and the position's sum is non-zero. The list itself may be
     * empty.
     */
    private boolean positionHasDetails() {
        if(currentPosition != null
                && currentPosition.getDocumentPositionDetailsList() != null
                && (currentPosition.getSumAmount() != null  && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) != 0)){
            return true;
        }
        return false;
    }



    /**
     * Returns how far the new amount for the current detail goes past what is still allowed, or
     * zero when nothing is over. Requires currentPosition and currentPositionDetail to be set
     * whenever newAmount is not null.
     */
    private BigDecimal getAmountOvershootForOrderPositionDetail(BigDecimal newAmount, String serial
            , boolean allowMoreThanOrderedAmountInput, boolean isQuantityWithinAllowedDeviation) {

        // When exceeding the ordered amount is allowed, no overshoot is ever reported.
        if (allowMoreThanOrderedAmountInput) {
            return BigDecimal.ZERO;
        }

        // If no picking search return 0
        if (currentPosition!= null && currentPosition.getPickingPositionId() == null){
            return BigDecimal.ZERO;
        }

        // A null amount means nothing was entered, so there is no overshoot.
        if (newAmount != null) {
            if (completePositionSumAmount == null) {
                completePositionSumAmount = BigDecimal.ZERO;
            }

            BigDecimal detailsRealisedAmount = GetDelegatedDetailsSumRealisedAmount(currentPosition.getDocumentPositionDetailsList());
            BigDecimal detailsExpectedAmount = GetDelegatedDetailsSumExpectedAmount(currentPosition.getDocumentPositionDetailsList());
            // This is the part of the expected detail amounts not yet realised. It is taken off
            // the expected total so pending details do not count as free capacity.
            BigDecimal sumRealisedAmountDiff = detailsExpectedAmount.subtract(detailsRealisedAmount);
            // Example for the general branch: realised 8, detail currently 3, new amount 6,
            // expected 10, nothing pending: 8 + (6 − 3) − 10 = 1 over. With a new amount of 5 the
            // result is 0. The detail's old amount is subtracted so it is not counted twice.
            BigDecimal newCompletePositionSumAmount;

            // A detail with an unchangeable serial or lot is measured only against its own
            // expected amount. For example, 12 entered on a detail expecting 10 gives 2.
            if (currentPositionDetail.getUnchangeableSerialOrLot()) {
                // After SSCC is scanned, check if entered amount is greater than the expected detail amount
                BigDecimal detailAmount = newAmount;
                newCompletePositionSumAmount = detailAmount.subtract(currentPositionDetail.getDetailExpectedAmount());
            } else {
                // newCompletePositionSumAmount = currentSumRealisedAmount + newAmount  - OrdersProductSumExpectedAmount
                newCompletePositionSumAmount = (currentPosition.getOrdersProductSumRealisedAmount()
                        .add(newAmount.subtract(currentPositionDetail.getDetailAmount()))
                        .subtract(currentPosition.getOrdersProductSumExpectedAmount().subtract(sumRealisedAmountDiff)));
            }

            // A negative expected total flips the sign, so an overshoot still comes out positive.
            if (currentPosition.getOrdersProductSumExpectedAmount().intValue() < 0) {
                //negative
                //-1* ( currentSumRealisedAmount + newAmount )  - ( -1* ( OrdersProductSumExpectedAmount - sumRealisedAmountDiff )
                newCompletePositionSumAmount = BigDecimal.valueOf(newCompletePositionSumAmount.intValue() * -1);
            }

            // Outside the allowed deviation the overshoot is just the change to this detail. It is
            // not clamped below, so it can be negative.
            if (!isQuantityWithinAllowedDeviation) {
                newCompletePositionSumAmount = newAmount.subtract(currentPositionDetail.getDetailAmount());
            }

            // Within the deviation a shortfall is reported as zero overshoot.
            if (newCompletePositionSumAmount.compareTo(BigDecimal.ZERO) < 0 && isQuantityWithinAllowedDeviation) {
                newCompletePositionSumAmount = BigDecimal.ZERO;
            }

            return newCompletePositionSumAmount;
        }
        return  BigDecimal.ZERO;
    }




    public void onCloseDocumentClick() {
        //Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Check all positions. If all positions are equal or more than 100%, close, else show alert
        if (currentHead != null) {
            requestCheckIfExpectedAmountProcessed(currentHead);
        }
    }


    /**
     * The order matters: empty document, then components, then expected amounts. Closing happens
     * only when all pass.
     */
    private void checkClosePermissions(ResponseDocumentPositionList documentPositionList){

        // Unless setting 1094 is 1, an empty document cannot be closed.
        if(!(1 == Session.getDocumentSetting(1094, activity).getIntValue() )){
            if (CommonFunctions.isDocumentEmpty(currentHead,activity)){
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.empty_document_close_error), null, R.drawable.ic_warning_white_48dp, activity, null);
                if (!activity.isFinishing() && alertDialog != null){
                    alertDialog.show();
                }
                return;
            }
        }

        boolean res = CommonFunctions.allComponentsAreFullyRealized(documentPositionList, refund, activity);
        //check if all components are fully realised
        if (res){
            //check if all positions are 100% filled
            if (isExpectedAmountProcessed(documentPositionList)){
                // Reset so the normal closing confirmation applies.
                showAlert = true;
                closeDocument();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.components_are_not_fully_realized_title))
                    .setMessage(String.format(getString(R.string.components_are_not_fully_realized_message)))
                    .setPositiveButton(R.string.ok, (dialog, i) -> {})
                    .show();
        }
    }




    /**
     * Returns false only when closing must not go ahead now: the server reports the document not
     * fully filled, or the mismatch prompt is shown. A null list or a null position list counts as
     * processed.
     */
    private boolean isExpectedAmountProcessed(ResponseDocumentPositionList mDocumentPositionList){
        boolean result = true;
        int countEmptyAmount = 0;
        int countMismatch = 0;
        if (mDocumentPositionList != null){

            if (mDocumentPositionList.documentPositionList != null){
                for (ResponseDocumentPosition documentPosition : mDocumentPositionList.documentPositionList) {
                    // Only positions linked to a picking, or without one but with bookkeeping type
                    // 1, are compared. Positions without an expected amount are skipped.
                    if (documentPosition.picking_head != null
                            || (documentPosition.picking_head == null && documentPosition.product_bookkeeping_type_id ==1)) {
                        if(documentPosition.expected_amount != null){
                            if(documentPosition.sum_amount == null){
                                countEmptyAmount++;
                            } else if(documentPosition.sum_amount.compareTo(documentPosition.expected_amount) != 0){
                                countMismatch++;
                            }
                        }
                    }
                }


                // With setting 1035 the server's check replaces the local counts, which are then
                // unused.
                if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1035, this), 1, false)) {
                    // Checks with 100 if document filled
                    result = checkIfDocumentOneHundredPercentFilled(currentHead.id);
                } else {

                    if (countEmptyAmount> 0 || countMismatch > 0 ) {
                        // Without setting 2014 mismatches are ignored and closing proceeds.
                        if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(2014, this), 0, true)) {
                            BlockingAlertDialogBuilder.with(this)
                                    .setTitle(getString(R.string.expected_amount_mismatch_title))
                                    .setMessage(String.format(getString(R.string.expected_amount_mismatch_message), countEmptyAmount, countMismatch))
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.close, (dialog, i) -> {
                                        // The user already confirmed here, so the closing
                                        // confirmation in closeDocument is skipped.
                                        showAlert = false;
                                        closeDocument();
                                    })
                                    .show();
                            // Closing then continues only from the dialog's button, not from the
                            // caller.
                            result = false;
                        }
                    }
                }

            }
        }
        return result;
    }

    /**
     * Blocks the calling thread until the request finishes, behind the wait message. An error, an
     * error response or an empty body gives false. A false answer from the server also shows a
     * notice.
     */
    public boolean checkIfDocumentOneHundredPercentFilled(int id) {
        String LOG_TAG = "Thread ";
        Log.e(LOG_TAG, Thread.currentThread().getName());
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Object> future = executor.submit(() -> {
            ResponseBoolean rb = null;
            Call<ResponseBoolean> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).checkIfDocumentOneHundredPercentFilled(id, null);
            Response<ResponseBoolean> response = request.execute();
            boolean success = !CommonFunctions.requestIsErrorJson(activity, response);
            if (success) {
                rb = response.body();
            }
            return rb;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean rb = (ResponseBoolean) future.get();
            if (rb == null) {
                return false;
            }
            if (!rb.boolVal) {
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.close_document_warning_document_not_100_completed))
                        .setPositiveButton(R.string.ok, (dialog, i) -> {

                        })
                        .show();
            }
            return rb.boolVal;

        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }
    /**
     * Blocks until the position list is loaded. On failure the previous mDocumentPositionList is
     * kept. currentProductId is passed as is and is -1 until a product is set.
     */
    public void requestGetDocumentPositionList(){
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<Object> future = executor.submit(() -> {
            ResponseDocumentPositionList rb = null;
            Call<ResponseDocumentPositionList> request = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this).getReceivePickingDocumentPositionList(currentHead.id, true, false, currentProductId);
            Response<ResponseDocumentPositionList> response = request.execute();
            boolean success = !CommonFunctions.requestIsErrorJson(activity, response);
            if (success) {
                rb = response.body();
            }else {
                return null;
            }
            return rb;
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseDocumentPositionList rb = (ResponseDocumentPositionList) future.get();
            if (rb != null){
                mDocumentPositionList = rb;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

    }

    private void closeDocument() {
        // The SSCC amount check needs currentPosition to be non-null. It runs only for a position
        // that already has an id.
        boolean checkAmountOnSSCC = (Session.getDocumentSetting(1096, getApplicationContext()).getIntValue() == 1) && (currentPosition.getId() != null);

        if (checkAmountOnSSCC) {
            boolean hasPosition = false;
            if (mDocumentPositionList!=null) {
                if (mDocumentPositionList.documentPositionList != null) {
                    for (ResponseDocumentPosition pos : mDocumentPositionList.documentPositionList) {
                        // A position without an id means the list is out of date, so the list is
                        // reloaded once before matching.
                        if (pos.id == null) {
                            requestGetDocumentPositionList();
                            break;
                        }
                    }

                    // The current position's sum may not yet be in the list. It is copied into the
                    // entry matched by id or by picking position id, so the SSCC check sees the
                    // latest amount.
                    for (ResponseDocumentPosition pos : mDocumentPositionList.documentPositionList) {
                        if ((pos.id != null && currentPosition.getId() != null && pos.id.equals(currentPosition.getId())) ||
                                pos.id_picking_position != null && currentPosition.getPickingPositionId() != null && pos.id_picking_position.equals(currentPosition.getPickingPositionId())) {
                            hasPosition = true;
                            pos.sum_amount = currentPosition.getSumAmount();
                            break;
                        }
                    }
                }
            }

            // When no entry matches, a minimal entry with only id and sum is added for the check.
            if (!hasPosition) {
                ResponseDocumentPosition position = new ResponseDocumentPosition();
                position.id = currentPosition.getId();
                position.sum_amount = currentPosition.getSumAmount();
                mDocumentPositionList.documentPositionList.add(position);
            }

            getSsccList();
            boolean matchesAmountsOnSscc = CommonFunctions.checkIfAllAmountOnSSCCForDetail(currentHead,mDocumentPositionList, activity);
            if (!matchesAmountsOnSscc) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(activity.getString(R.string.cant_close_unless_all_amount_on_sscc), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
                return;
            }
        }

        if (currentHead != null) {

            if (!Session.isLegacyCloseMethod(activity)) {
                WebService.runSilent = false;

                try {
                    // FinalEdit opens only after the postal delivery preload has finished. An
                    // interrupt ends the wait and the screen opens anyway.
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                    }
                } catch (InterruptedException ie) {
                }

                Intent intent = new Intent(activity, FinalEdit.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("DOCUMENT_HEAD", currentHead);
                intent.putExtra("FRAGILE",fragile);
                launcher.launch(intent);
                return;
            }

            // The confirmation is skipped when the user already confirmed a mismatch (showAlert
            // false) or when the preference to close processed documents is on.
            if (showAlert && !CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.close_document_message))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.close, (dialog, i) -> {
                            startDocumentClosure();
                        })
                        .show();
            } else {
                startDocumentClosure();
            }
        }
    }

    private void startDocumentClosure() {

        // With setting 1006 the number of packages is asked first instead of closing here.
        if (Session.getDocumentSetting(1006, getApplicationContext()).getIntValue() == 1) {
            showNumberOfPackagesDialog();
        } else {
            requestCloseDocument(currentHead);
        }
    }

    private void showNumberOfPackagesDialog() {
        // Prevents a second packages dialog while one is showing.
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            // Prefills with the head's package count when it is zero or more, otherwise with 1.
            // Decimals are disabled, and cancelling does nothing.
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO
                    , (currentHead.number_of_packages != null && currentHead.number_of_packages.intValue() > -1)
                    ? new BigDecimal(currentHead.number_of_packages.intValue()) : BigDecimal.ONE
                    , BigDecimal.ZERO
                    , BigDecimal.ZERO
                    , this
                    , getString(R.string.simple_amount_input_number_of_packages_header)
                    , amount -> {
                // An empty input counts as one package.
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


    private void showPrintLabelActivity(boolean printSSCC) {
        Intent intentPrintLabelIntent = new Intent(getApplicationContext(), PrintLabelActivity.class);
        intentPrintLabelIntent.putExtra("DOCUMENT_HEAD", currentHead);
        // Falls back to suggestedProduct when no product is current.
        intentPrintLabelIntent.putExtra("PRODUCT", currentProduct == null ? suggestedProduct : currentProduct);
        intentPrintLabelIntent.putExtra("PRINT_SSCC", printSSCC);

        if (currentPosition != null) {
            intentPrintLabelIntent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList) currentPosition.getDocumentPositionDetailsList());
        }

        startActivity(intentPrintLabelIntent);
    }

    private void showStockOverviewActivity() {
        Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        intent.putExtra("LOCATION", currentLocation == null ? currentSuggestedLocation : currentLocation);
        /* We take warehouse id of location if location exist, otherwise take it from the suggested location */
        if (currentLocation != null) {
            intent.putExtra("WAREHOUSE_ID", currentLocation.id_location_root);
        } else if (currentSuggestedLocation != null) {
            intent.putExtra("WAREHOUSE_ID", currentSuggestedLocation.id_location_root);
        }
        intent.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        startActivity(intent);
    }

    private void showStockTransferActivity() {
        Intent intent = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        intent.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        intent.putExtra("WAREHOUSE_ID", currentHead.location_to_id);
        intent.putExtra("LOCATION", currentLocation);
        intent.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
        startActivity(intent);
    }

    private void showHelpActivity() {
        Intent intentSettings = new Intent(getApplicationContext(), HelpActivity.class);
        intentSettings.putExtra("HELP_FOR_ACTIVITY", "RECEIVE_PICKING_POSITION_DETAILS");
        startActivity(intentSettings);
    }

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }


    /**
     * The response fields are read directly, so response must be non-null once allowOnlyService is
     * set or the product is accepted.
     */
    public void processAfterProductFound(ResponseProduct response, String scannedBarcodeFull, boolean scanned) {

        // A weight-coded EAN-13 without a lot opens the GS1 assembler for product type 2. The
        // product is still processed below either way.
        if (response != null && response.id_product_type == 2 && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
        }

        if (allowOnlyService && response.id_bookkeeping_type != 2) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_services_allowed_warning), null
                    , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
            if (!isFinishing()) {
                alert.show();
            }
        } else {
            productCode = response.code;
            if (currentPosition.getProductId() != null) {
                // A different product is rejected only when the position comes from a picking or
                // already has a non-zero amount. Otherwise it is accepted.
                if (response.id != currentPosition.getProductId().intValue() && (currentPosition.getPickingPositionId() != null || positionHasDetails())) {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.dialog_product_mismatch), response.code)
                            , null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                } else {
                    onProductFound(response, scannedBarcodeFull, scanned);
                    // In both branches the product is handled first, then the GS1 stages.
                    processGS1(gs1AnalyseResult, gs1ProcessStages,scanned);

                }
            } else {

                // Barcodes from the product are appended to the position's scan list, which is
                // created on first use. Duplicates are not filtered.
                if (response != null && response.scanList != null) {
                    if (currentPosition.getScanList() == null) {
                        currentPosition.setScanList(new ArrayList<>());
                    }
                    currentPosition.getScanList().addAll(response.scanList);
                }

                // A position without a product takes the scanned product's type.
                currentPosition.setIdProductType(response.id_product_type);
                onProductFound(response, scannedBarcodeFull, scanned);
                processGS1(gs1AnalyseResult, gs1ProcessStages,scanned);
            }

        }
    }


    /**
     * At most one warning dialog is shown per activity instance. Settings 1043, 1044 and 1045 are
     * checked in that order for note, description and technical description, and the first
     * non-empty text wins. The certificate popup has its own flag under setting 1042.
     */
    private void checkPantheonWarnings(ResponseProduct product) {
        if (Session.getDocumentSetting(1043, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            if (product.note != null && !product.note.equals("")) {
                showWarningDialog(product);
                warningWasShown = true;
            }
        }
        if (Session.getDocumentSetting(1044, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            if (product.description != null && !product.description.equals("")) {
                showWarningDialog(product);
                warningWasShown = true;
            }
        }
        if (Session.getDocumentSetting(1045, getApplicationContext()).getIntValue() == 1 && !warningWasShown) {
            if (product.technical_description != null  && !product.technical_description.equals("")) {
                showWarningDialog(product);
                warningWasShown = true;
            }
        }
        if (Session.getDocumentSetting(1042, getApplicationContext()).getIntValue() == 1 && !certificateWasShown) {
            if (product.certificate_is_required) {
                showCertificatePopup();
                certificateWasShown = true;
            }
        }
    }




}
