package si.garleno.moboswms.documents.issue.picking;

import static si.garleno.moboswms.SupportClasses.CommonFunctions.getBooleanPreference;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getDateFromString;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getFormatedValue;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.newBigDecimal;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.refreshDetailSumAmountView;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import java.math.BigDecimal;
import java.util.Objects;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseNavigationPositionDetail;
import si.garleno.moboswms.domain.response.ResponseNavigationPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStock;

/**
 * Screen for one picking position. lotStub serves product type 2, serialStub serves types 3 and 4,
 * and itemStub serves type 1.
 */
public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener  {

    Activity activity;
    public boolean firstOpenCheckForActionWhenProcessed = true;

    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;

    @BindView(R.id.content_issue_picking_position_details_common_stock_amount_value) TextView stockAmount;
    @BindView(R.id.content_issue_picking_position_details_common_sum_picking_document_amount) TextView tvSumAmountOnOrder;
    @BindView(R.id.content_issue_picking_position_details_common_hard_reservation) TextView tvHardReservation;
    @BindView(R.id.content_issue_picking_position_details_common_hard_reservation_ll_info) LinearLayout llHardReservation;

    SerialStub serialStub;
    LotStub lotStub;
    ItemStub itemStub;

    BigDecimal diffAmount=BigDecimal.ZERO;
    private si.garleno.moboswms.domain.DocumentPositionDetail currentPositionDetail;

    private GS1 gs1AnalyseResult = new GS1();

    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    private boolean changeStockAmountDisplay = true;

    private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail response){
        if(currentPositionDetail==null){
            currentPositionDetail = new si.garleno.moboswms.domain.DocumentPositionDetail();
        }

        // The position sum is read before and after the merge so that only the change is added to
        // the orders-wide realised amount. For example, a sum of 5 before and 7 after adds 2, so
        // an orders total of 10 becomes 12.
        BigDecimal sumPosBeforeUpdate = currentPosition.getSumAmount();
        IFC.DetailAction action = currentPosition.updateOrInsertDetail(response, currentProduct);
        BigDecimal newlyAddedDetailAmount = currentPosition.getSumAmount().subtract(sumPosBeforeUpdate);
        currentPosition.setOrdersProductSumRealisedAmount(currentPosition.getOrdersProductSumRealisedAmount().add(newlyAddedDetailAmount));

        if(currentPosition.getIdProductType()==3){ // serial
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(response.serial);
        }
        else if(currentPosition.getIdProductType()==2 || currentPosition.getIdProductType()==4){ // lot or serial+lot
            // When no row matches response.serial, currentPositionDetail keeps its earlier value
            // or the empty detail created above.
            for(si.garleno.moboswms.domain.DocumentPositionDetail detail:currentPosition.getDocumentPositionDetailsList()){
                if(response!=null && response.serial!=null && response.serial.equals(detail.getSerial())){
                    currentPositionDetail = detail;
                    break;
                }
            }
        }
        else{
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }
        // When setting 1038 is 1, a note is requested for a detail whose due date is not
        // acceptable, before the UI refresh is posted.
        if (Session.getDocumentSetting(1038, this).getIntValue() == 1) {
            if (!currentPositionDetail.isDueDateAcceptable()) {
                requestWriteLotDateNoteToPositionDetail_Synchronous(currentPositionDetail.getId());
            }
        }

        // View and adapter work is posted with runOnUiThread so it runs on the main thread,
        // whichever thread delivers the response.
        runOnUiThread(() -> {
            if(currentPosition.getIdProductType()==2){ // lotPart
                // These notifications assume updateOrInsertDetail places the inserted or updated
                // row at index 0 of the list.
                if (action.getRowAction() == IFC.RowAction.INSERTED) {
                    lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
                } else if (action.getRowAction() == IFC.RowAction.UPDATED) {
                    lotStub.rvPosLots.getAdapter().notifyItemChanged(action.getRowIndex());
                    lotStub.rvPosLots.getAdapter().notifyItemMoved(action.getRowIndex(), 0);
                }

                lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);

                refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
                completePositionSumAmount = response.complete_position_sum_amount;
                UpdateAvailableStockForLOT(currentPositionDetail, newlyAddedDetailAmount);
            }
            else if(currentPosition.getIdProductType()==3 || currentPosition.getIdProductType()==4){ // serial or serialPart
                if (action.getRowAction() == IFC.RowAction.INSERTED) {
                    serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
                } else if (action.getRowAction() == IFC.RowAction.UPDATED) {
                    // A row already at index 0 is only refreshed, because moving it onto itself is
                    // pointless.
                    if(action.getRowIndex()==0){
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                    }
                    else{
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(action.getRowIndex());
                        serialStub.rvPosSerials.getAdapter().notifyItemMoved(action.getRowIndex(), 0);
                    }
                }

                serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);

                // Stock is refetched only while the stock text holds no "/".
                if (!stockAmount.getText().toString().contains("/")) {
                    getStockAmount();
                    changeStockAmountDisplay = false;
                }
                refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
                completePositionSumAmount = response.complete_position_sum_amount;
            }
            else if(currentPosition.getIdProductType()==1){
                if(!stockAmount.getText().toString().contains("/")){
                    getStockAmount();
                }
                refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
                tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
                completePositionSumAmount = response.complete_position_sum_amount;
                // The pending amount difference is cleared once an item detail has been booked.
                diffAmount = BigDecimal.ZERO;
            }
            updateAmountInPackView(currentProduct);
            // BigDecimal.equals also compares scale, so 5.0 and 5.00 do not count as processed
            // here. Auto-closing the document takes priority over moving to the next position.
            if(currentPosition.getSumAmount().equals(currentPosition.getExpectedAmount())){
                if(getBooleanPreference(activity, "close_document_when_processed")){
                    requestIsDocumentExactlyProcessed(currentHead);
                }
                else if(getBooleanPreference(activity, "go_forward_when_position_processed")){
                    callPositionNavigation(1);
                }
            }
        });

    }

    /**
     * Subtracts the newly booked amount from the first stock row with the same serial.
     * Objects.equals lets two null serials match. For example, a stock of 10 minus 3 leaves 7.
     * Stock is refetched only when newBigDecimal yields a value for the current stock text.
     */
    private void UpdateAvailableStockForLOT(DocumentPositionDetail currentPositionDetail, BigDecimal newlyAddedDetailAmount) {
        for (int i = 0; i < lotStub.listAdapter.getResponseStockList().size(); i++) {
            if (Objects.equals(lotStub.listAdapter.getResponseStockList().get(i).serial, currentPositionDetail.getSerial())) {
                lotStub.listAdapter.getResponseStockList().get(i).amount = lotStub.listAdapter.getResponseStockList().get(i).amount.subtract(newlyAddedDetailAmount);
                if ((newBigDecimal(stockAmount.getText().toString()) != null)) {
                    getStockAmount();
                }
                break;
            }
        }
    }

    private void onStockDataResponse(ResponseStock response, String barcodeToDoAction, String serialToDoAction){
        // The stock response is ignored when no product is selected.
        if(currentProduct!=null){
            if(response.detail_amount==null){ response.detail_amount= BigDecimal.ZERO; }

            BigDecimal changeBy = BigDecimal.ZERO;
            // The step is picked by priority: a positive GS1 count (setting 1014), then a pack
            // amount above one (1015), then a single unit (1016). Otherwise it stays zero.
            if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && (gs1AnalyseResult.getCount() != null) && (newBigDecimal(gs1AnalyseResult.getCount()) != null) && newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                changeBy = newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1 && (currentProduct.amount_in_pack_for_barcode != null) && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                changeBy = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
                changeBy = BigDecimal.ONE;
            }
            // With a negative expected amount the step is negated unless setting 1017 is 1. For
            // example, expected -5 with a pack of 6 gives a step of -6.
            if (changeBy != null && currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ) {
                if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() != 1) {
                    changeBy = changeBy.negate();
                }
            }
            if(currentProduct.id_product_type==1){ // item
                // When the stock for the detail is below the step, confirming books the whole
                // available stock instead. For example, a stock of 4 and a step of 6 books 4.
                // Cancel books nothing.
                if(response.detail_amount.compareTo(changeBy)==-1){
                    BlockingAlertDialogBuilder.with(this)
                            .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                            .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), getFormatedValue(response.detail_amount), getFormatedValue(changeBy)))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                itemStubOnChangeAmount(response.detail_amount, barcodeToDoAction);
                            })
                            .show();
                }
                else {
                    itemStubOnChangeAmount(changeBy, barcodeToDoAction);
                }
            }
            else if(currentProduct.id_product_type==2){ // lot
                if(changeBy==null) {
                    showLotInputs(serialToDoAction, response, true);
                }
                else{
                    if(response.detail_amount.compareTo(changeBy)==-1){
                        BlockingAlertDialogBuilder.with(this)
                                .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                                .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), getFormatedValue(response.detail_amount), getFormatedValue(changeBy)))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    // The response goes on unchanged, so the lot inputs receive
                                    // the full available stock as the amount.
                                    showLotInputs(serialToDoAction, response, false);
                                })
                                .show();
                    }
                    else {
                        // The stock amount is replaced by the step before the lot inputs are
                        // shown.
                        response.detail_amount = changeBy;
                        showLotInputs(serialToDoAction, response, false);
                    }
                }
            }
            else if(currentProduct.id_product_type==3){ // serial
                // A serial always books exactly one unit, negated when the expected amount is
                // negative.
                requestCreateNewDocumentPosition(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE, currentProduct.barcode, serialToDoAction, null, null);
            }
            else if(currentProduct.id_product_type==4){ // serial + lot
                requestCreateNewDocumentPosition(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE, currentProduct.barcode, serialToDoAction, getDateFromString(response.serial_due_date), response.serial_lot);
            }
        }
    }

    private void onShowDocumentPositionDetailListResponse(ResponseNavigationPositionDetailList response){
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
        }
        if(currentPositionDetail ==null) {
            currentPositionDetail = new si.garleno.moboswms.domain.DocumentPositionDetail();
        }
        currentPosition.fillDetails(response);

        // Rows are collapsed by SSCC code right after the server details are loaded.
        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());

        // The hard reservation is shown only when it is above zero. Null or non-positive values
        // hide the row.
        if (currentPosition.hardReservation != null && currentPosition.hardReservation.compareTo(BigDecimal.ZERO) > 0) {
            tvHardReservation.setText(currentPosition.hardReservation.toString());
            llHardReservation.setVisibility(View.VISIBLE);
        } else {
            llHardReservation.setVisibility(View.GONE);
        }

        // The sum is built from the server rows, not from the list after SSCC collapsing.
        BigDecimal documentPositionSumAmount = BigDecimal.ZERO;
        for(ResponseNavigationPositionDetail serverSidePositionDetail: response.responseNavigationPositionDetailList){
            documentPositionSumAmount = documentPositionSumAmount.add(serverSidePositionDetail.detail_amount);
        }
        // With no detail rows on bookkeeping type 2, the all-locations sum stands in for the
        // position sum.
        if (response.responseNavigationPositionDetailList.size() == 0 && currentPosition.getIdBookkeepingType()==2) {
            documentPositionSumAmount = response.document_position_sum_all_locations;
        }
        currentPosition.setSumAmount(documentPositionSumAmount);
        currentPosition.setOrdersProductSumRealisedAmount(response.document_position_sum_all_locations);

        if(currentPosition.getIdProductType()==2){ // lotPart
            BigDecimal locationsSumAmount = BigDecimal.ZERO;
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();

            refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
            tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
            completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
        }
        else if(currentPosition.getIdProductType()==3 || currentPosition.getIdProductType()==4){ // serial or serialPart
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();

            // A serial position's expected amount is the sum of its rows' expected amounts. For
            // example, three rows expecting 1 each give 3. A negative expected amount takes the
            // orders-wide expected amount instead.
            BigDecimal chargeSumAmount = BigDecimal.ZERO;
            for(ResponseNavigationPositionDetail serverSidePositionDetail: response.responseNavigationPositionDetailList){
                chargeSumAmount = chargeSumAmount.add(serverSidePositionDetail.detail_expected_amount);
            }
            if (currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0) {
                chargeSumAmount = currentPosition.getOrdersProductSumExpectedAmount();
            }
            currentPosition.setExpectedAmount(chargeSumAmount);
            refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
            tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
            completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
        }

        else if(currentPosition.getIdProductType()==1){ // item

            // An item position takes its expected amount from the first row only. An empty list
            // leaves it unchanged.
            if(!response.responseNavigationPositionDetailList.isEmpty()) {
                currentPosition.setExpectedAmount(response.responseNavigationPositionDetailList.get(0).detail_expected_amount);
            }

            refreshDetailSumAmountView(currentPosition.getSumAmount(), currentPosition.getExpectedAmount(), currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));
            completePositionSumAmount = currentPosition.getCompletePositionSumAmount();

            if(currentPosition.getDocumentPositionDetailsList()!=null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                currentPositionDetail =findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
                updateTypeNDetails(null);
            }
        }

        getStockAmount();

        // On the first load, auto-close and go-forward are skipped, so opening a position that is
        // already complete does not leave it at once.
        if (!firstOpenCheckForActionWhenProcessed) {
            if(currentPosition.getSumAmount().equals(currentPosition.getExpectedAmount())){
                if(getBooleanPreference(activity, "close_document_when_processed")){
                    requestIsDocumentExactlyProcessed(currentHead);
                }
                else if(getBooleanPreference(activity, "go_forward_when_position_processed")){
                    callPositionNavigation(1);
                }
            }
        }

        // The flag drops after the first list response, so later reloads do trigger the processed
        // actions.
        if(firstOpenCheckForActionWhenProcessed){
            firstOpenCheckForActionWhenProcessed = false;
        }

    }

}
