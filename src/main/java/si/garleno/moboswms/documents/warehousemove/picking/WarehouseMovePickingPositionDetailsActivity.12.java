package si.garleno.moboswms.documents.warehousemove.picking;

import static java.math.BigDecimal.ZERO;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.newBigDecimal;

import android.app.Activity;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableArrayList;

import butterknife.BindView;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;

public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {
    Activity activity;

    public ResponseProduct currentProduct;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;
    public DocumentPositionDetail currentPositionDetail;
    public DocumentPosition currentPosition;
    public ResponseDocumentHead currentHead;
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();

    /*Suggested destination object*/
    public ResponseLocation currentSuggestedDestinationLocation;

    /**
     * List holder object
     */
    SerialStub serialStub;
    LotStub lotStub;
    ItemStub itemStub;

    /**
     * Stays true until source, destination and product are all known after a list load.
     */
    public boolean firstOpenCheckForActionWhenProcessed = true;
    BigDecimal diffAmount = ZERO;
    int defaultMenu = R.menu.menu_position_details_warehouse_move_picking;
    int currentMenu = R.menu.menu_position_details_warehouse_move_picking;
    private GS1 gs1AnalyseResult = new GS1();


    private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail response, boolean manualButtonClick) {
        if (currentPositionDetail == null) {currentPositionDetail = new DocumentPositionDetail();}
        // The amount is read before updateOrInsertDetail so that the difference below is only the
        // change made by this response. For example, 5 before and 8 after gives 3, which is then
        // taken off the lot's available stock.
        BigDecimal amountOnLocation = currentPosition.getSumAmount();

        IFC.DetailAction itemPosition = currentPosition.updateOrInsertDetail(response, currentProduct);

        BigDecimal amountDifference = currentPosition.getSumAmount().subtract(amountOnLocation);
        // Find updated or created object for later use
        if (currentPosition.getIdProductType() == 2 || currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
            // Lot and serial types find the touched detail by serial. When nothing matches, the
            // previous or freshly created detail stays current. Other types use the detail without
            // an SSCC.
            for (DocumentPositionDetail item : currentPosition.getDocumentPositionDetailsList()) {
                if (response != null && response.serial != null && response.serial.equals(item.getSerial())) {
                    currentPositionDetail = item;
                    break;
                }
            }
        } else {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }

        positionAction = 12;
        // Runs before the UI update, using the id of the detail just found.
        if (Session.getDocumentSetting(1038, this).getIntValue() == 1 && !currentPositionDetail.isDueDateAcceptable()) {
            requestWriteLotDateNoteToPositionDetail_Synchronous(currentPositionDetail.getId());
        }

        // Adapter notifications and view updates have to run on the main thread.
        runOnUiThread(() -> {
            if (currentPosition.getIdProductType() == 2) {
                // Inserted rows appear at index 0. An updated row is redrawn at its old index and
                // then moved to the top, so the most recently touched detail is always first and
                // visible after the scroll.
                if (itemPosition.getRowAction() == IFC.RowAction.INSERTED) {
                    lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
                } else if (itemPosition.getRowAction() == IFC.RowAction.UPDATED) {
                    if (itemPosition.getRowIndex() == 0) {
                        lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                    } else {
                        lotStub.rvPosLots.getAdapter().notifyItemChanged(itemPosition.getRowIndex());
                        lotStub.rvPosLots.getAdapter().notifyItemMoved(itemPosition.getRowIndex(), 0);
                    }
                }
                lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);
                lotStub.refreshTvAmount();
                completePositionSumAmount = response.complete_position_sum_amount;
                setTvAmountThisOrderText();
                UpdateAvailableStockForLOT(currentPositionDetail,amountDifference);

            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                getStockAmount();
                if (itemPosition.getRowAction() == IFC.RowAction.INSERTED) {
                    serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
                } else if (itemPosition.getRowAction() == IFC.RowAction.UPDATED) {
                    if (itemPosition.getRowIndex() == 0) {
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                    } else {
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(itemPosition.getRowIndex());
                        serialStub.rvPosSerials.getAdapter().notifyItemMoved(itemPosition.getRowIndex(), 0);
                    }
                }
                serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);
                serialStub.refreshTvAmount();
                setTvAmountThisOrderText();
                completePositionSumAmount = response.position_sum_amount;
            } else if (currentPosition.getIdProductType() == 1) {
                getStockAmount();
                // Resets the position to an empty list and a blank detail when nothing is picked
                // and the response id is -3.
                if (BigDecimal.ZERO.equals(currentPosition.getSumAmount()) && response.id != null && response.id == -3) {
                    currentPosition.setSumAmount(response.positionSumAmount);
                    currentPosition.setAmountOnLocation(BigDecimal.ZERO);
                    currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
                    currentPositionDetail = new DocumentPositionDetail();

                }
                itemStub.refreshTvAmount();
                setTvAmountThisOrderText();
                completePositionSumAmount = response.position_sum_amount;
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(),
                        currentProduct,
                        itemStub.tvAmount,
                        itemStub.tvAmountPack1,
                        itemStub.tvAmountPack2,
                        true,
                        activity);
                // The pending difference is cleared once the item amount view has been refreshed.
                diffAmount = ZERO;
            }
            updateAmountInPackView(currentProduct);
            // Reaching exactly the expected amount triggers closing or moving forward only for
            // scan-driven changes, never after a manual button press. Navigation is skipped while
            // the activity is finishing.
            if (currentPosition.getSumAmount().compareTo(currentPosition.getOrdersProductSumExpectedAmount()) == 0) {
                if (CommonFunctions.getBooleanPreference(activity, "close_document_when_processed") && !manualButtonClick) {
                    requestIsDocumentExactlyProcessed(currentHead);
                } else if(CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed") && !manualButtonClick && !isFinishing()) {
                    callPositionNavigation(1, true);
                }
            }

        });
    }

    /**
     * Subtracts the amount from the first stock row whose serial equals the detail's serial; a
     * null serial matches a null serial. A negative amount adds stock back, so 10 minus -3 gives
     * 13. Stock is reloaded only when the shown stock text parses as a number.
     */
    private void UpdateAvailableStockForLOT( DocumentPositionDetail currentPosition , BigDecimal amount){

        for (int i=0;i<lotStub.listAdapter.getResponseStockList().size();i++){
            if (Objects.equals(lotStub.listAdapter.getResponseStockList().get(i).serial, currentPosition.getSerial())){
                lotStub.listAdapter.getResponseStockList().get(i).amount=lotStub.listAdapter.getResponseStockList().get(i).amount.subtract(amount);
                if (CommonFunctions.newBigDecimal(stockAmount.getText().toString() )!= null){
                    getStockAmount();
                }
                break;
            }
        }
        return;
    }

    /**
     * Picks the default quantity by the first enabled setting. 1017 uses the remaining amount,
     * expected minus picked, so 10 expected and 4 picked gives 6. 1014 uses a positive GS1 count,
     * 1015 a pack amount above 1, and 1016 uses one. When none applies, the default stays zero.
     */
    private void onStockDataResponse(ResponseStock responseStock, String barcode, String serial){
        if (currentProduct == null) return;
        if(responseStock.detail_amount == null) responseStock.detail_amount = ZERO;
        BigDecimal defQuan = ZERO;
        if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
            defQuan = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount());

        } else if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() &&
                gs1AnalyseResult.getCount() != null && newBigDecimal(gs1AnalyseResult.getCount()) != null &&
                newBigDecimal(gs1AnalyseResult.getCount()).compareTo(ZERO) > 0) {
            defQuan = newBigDecimal(gs1AnalyseResult.getCount());
        } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1 &&
                currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
            defQuan = currentProduct.amount_in_pack_for_barcode;
        } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
            defQuan = BigDecimal.ONE;
        }
        if (currentProduct.id_product_type == 1) {

            // Available stock below the default quantity asks for confirmation. OK then books the
            // whole available stock instead of the default.
            if(responseStock.detail_amount.compareTo(defQuan) == -1) {
                BlockingAlertDialogBuilder.with(this)
                        .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                        .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message),
                                CommonFunctions.getFormatedValue(responseStock.detail_amount), CommonFunctions.getFormatedValue(defQuan)))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (di, i) -> {
                            itemStubOnChangeAmount(responseStock.detail_amount, barcode);
                        })
                        .show();
            } else {
                itemStubOnChangeAmount(defQuan, barcode);
            }

        } else if (currentProduct.id_product_type == 2) {
            if (defQuan == null) {
                //If default quantity is null show dialog for input
                showLotInputs(serial, responseStock, true);
            } else {
                // On OK the lot inputs get the stock response unchanged. Without the warning,
                // detail_amount is first overwritten with the default quantity.
                if(responseStock.detail_amount.compareTo(defQuan) == -1) {
                    BlockingAlertDialogBuilder.with(this)
                            .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                            .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message),
                                    CommonFunctions.getFormatedValue(responseStock.detail_amount), CommonFunctions.getFormatedValue(defQuan)))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, (di, i) -> {
                                showLotInputs(serial, responseStock, false);
                            })
                            .show();
                } else {
                    responseStock.detail_amount = defQuan;
                    showLotInputs(serial, responseStock, false);
                }
            }
        } else if (currentProduct.id_product_type == 4 || currentProduct.id_product_type == 3) {
            // Warn when the lot has been recalled
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false)) {
                if(responseStock.recall_date != null) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.lot_recalled_message,
                                    new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(responseStock.recall_date)))
                            .setNegativeButton(R.string.ok, null)
                            .show();
                    return;
                }
            }
            // Each serial scan books exactly one piece.
            requestCreateNewDocumentPosition(BigDecimal.ONE, currentProduct.barcode, serial, CommonFunctions.getDateFromString(responseStock.serial_due_date), responseStock.serial_lot);

        }
    }

    /**
     * Missing position or detail objects are created first, so the list can always be filled.
     */
    private void onShowDocumentPositionDetailListResponse(ResponseDocumentPositionDetailList docPosDetailList) {
        if (currentPosition == null) {currentPosition = new DocumentPosition();}
        if (currentPositionDetail == null) {currentPositionDetail = new DocumentPositionDetail();}

        // Details are collapsed by SSCC after filling. The sum below is still taken from the
        // uncollapsed response list.
        currentPosition.fillDetails(docPosDetailList.documentPositionDetailList);
        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());

        // Action 12 is set only when the first detail already has an id.
        if (currentPosition != null &&
                currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() > 0 &&
                currentPosition.getDocumentPositionDetailsList().get(0).getId() != null) {
            positionAction = 12;
        }

        String sourceLocationBarcode = null;
        BigDecimal sumAmount = ZERO;
        for (ResponseDocumentPositionDetail detailResponse : docPosDetailList.documentPositionDetailList) {
            sumAmount = sumAmount.add(detailResponse.detail_amount);
        }

        currentPosition.setSumAmount(sumAmount);
        currentPosition.setOrdersProductSumRealisedAmount(docPosDetailList.document_position_sum_all_locations);

        if (currentPosition.getIdProductType() == 2) {
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
            lotStub.refreshTvAmount();
            completePositionSumAmount = currentPosition.getOrdersProductSumRealisedAmount();
            setTvAmountThisOrderText();
        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
            serialStub.refreshTvAmount();
            completePositionSumAmount = currentPosition.getOrdersProductSumRealisedAmount();
            setTvAmountThisOrderText();
        } else if (currentPosition.getIdProductType() == 1) {
            itemStub.refreshTvAmount();
            completePositionSumAmount = currentPosition.getOrdersProductSumRealisedAmount();
            setTvAmountThisOrderText();
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
            }
            updateTypeNDetails(null);
        }
        getStockAmount();
        // The destination is looked up from the first non-empty location_to_barcode, and only when
        // no destination or suggestion is known yet and the action is not 11.
        if (positionAction != 11 && currentDestinationLocation == null && currentSuggestedDestinationLocation == null) {
            for (ResponseDocumentPositionDetail detailResponse : docPosDetailList.documentPositionDetailList) {
                if (detailResponse.location_to_barcode != null && !detailResponse.location_to_barcode.isEmpty()) {
                    sourceLocationBarcode = detailResponse.location_to_barcode;
                    break;
                }
            }

            if (sourceLocationBarcode != null) {
                requestGetDestinationLocationFromDetailBarcode(sourceLocationBarcode);
            }
        }

        // The auto-close or forward action is skipped on first open, so an already completed
        // position does not navigate away at once. The flag clears only once source, destination
        // and product are all set.
        if (!firstOpenCheckForActionWhenProcessed && currentPosition.getSumAmount().compareTo(currentPosition.getOrdersProductSumExpectedAmount()) == 0) {
            if (CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                requestIsDocumentExactlyProcessed(currentHead);
            } else if(CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed") && !isFinishing()) {
                callPositionNavigation(1, true);
            }
        }
        if (firstOpenCheckForActionWhenProcessed && currentSourceLocation != null && currentDestinationLocation != null && currentProduct != null  ) {
            firstOpenCheckForActionWhenProcessed = false;
        }
    }

    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail response) {
        // Update available stock in lot dialog
        if (lotStub != null && lotStub.listAdapter != null) {
            // Gives the amounts of the checked details back to the matching stock rows of the lot
            // dialog.
            for (ResponseStockAllSerials stock : lotStub.listAdapter.getResponseStockList()) {
                for (DocumentPositionDetail dpd : lotStub.listAdapter.getCheckedItems()) {
                    if(Objects.equals(stock.serial, dpd.getSerial())) {
                        stock.amount = stock.amount.add(dpd.getDetailAmount());
                        break;
                    }
                }
            }
        }

        // Reset amount of deleted details in current position object
        for(Integer idCurrentDeleteDetails : currentDeleteDetailsIds) {
            for (DocumentPositionDetail dpd : currentPosition.getDocumentPositionDetailsList()) {
                if(Objects.equals(dpd.getId(), idCurrentDeleteDetails)) {
                    dpd.setDetailAmount(ZERO);
                    break;
                }
            }
        }
        BigDecimal curPosSumAmount = currentPosition.getSumAmount();
        response.positionSumAmount.subtract(curPosSumAmount);

        currentPosition.setCompletePositionSumAmount(response.positionSumAmount);
        completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
        // Update list and control view
        if (currentPosition.getIdProductType() == 2) {
            if (lotStub != null && lotStub.listAdapter != null) {
                getStockAmount();
                for(DocumentPositionDetail dpd : lotStub.listAdapter.getCheckedItems()) {
                    UpdateAvailableStockForLOT(dpd, dpd.getDetailAmount().negate());
                }
                lotStub.listAdapter.removeSelected();
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                lotStub.refreshTvAmount();
                tvAmountThisOrder.setText(String.format("%s/%s", response.positionSumAmount.stripTrailingZeros().toPlainString(), currentPosition.getExpectedAmount().toPlainString()));
            }
        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
            if (serialStub != null && serialStub.listAdapter != null) {
                getStockAmount();
                serialStub.listAdapter.removeSelected();
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                serialStub.refreshTvAmount();
                tvAmountThisOrder.setText(String.format("%s/%s", response.positionSumAmount.stripTrailingZeros().toPlainString(), currentPosition.getExpectedAmount().toPlainString()));
            }
        } else if (currentPosition.getIdProductType() == 1) {
            if (itemStub != null) {
                getStockAmount();
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                itemStub.refreshTvAmount();
                tvAmountThisOrder.setText(String.format("%s/%s", response.positionSumAmount.stripTrailingZeros().toPlainString(), currentPosition.getExpectedAmount().toPlainString()));
            }
        }

        // Deleted details lose their id so they no longer refer to stored rows. Every remaining
        // detail takes the new position total.
        if (currentPosition.getDocumentPositionDetailsList() != null) {
            currentPosition.setSumAmount(response.positionSumAmount);
            for (DocumentPositionDetail dpd : currentPosition.getDocumentPositionDetailsList()) {
                if (currentDeleteDetailsIds != null && currentDeleteDetailsIds.contains(dpd.getId())) {
                    dpd.setId(null);
                }
                dpd.setPositionSumAmount(response.positionSumAmount);
            }
        }

        // When the server removed the whole position, it falls back to an unsaved position. A
        // placeholder is requested only if a picking position id exists.
        if (response.parentPositionDeleted) {
            currentPosition.setId(null);
            currentPosition.setSumAmount(ZERO);
            diffAmount = ZERO;
            currentPositionDetail = new DocumentPositionDetail();
            if (currentPosition.getPickingPositionId() != null) {
                requestPlaceholderForPickingPosition(currentPosition.getPickingPositionId(), currentPosition.getVirtualPickingPosition());
            }
        } else {
            currentPositionDetail = new DocumentPositionDetail();
        }
        // The total always ends as the server's value, overriding the zero set above.
        currentPosition.setSumAmount(response.positionSumAmount);

        updateAmountInPackView(currentProduct);

        // Any selection menu is replaced by the default one. invalidateOptionsMenu makes the menu
        // rebuild.
        currentMenu = defaultMenu;
        invalidateOptionsMenu();
    }

    @BindView(R.id.content_warehouse_move_picking_position_details_tv_value_amount_received) TextView tvAmountThisOrder;

    /*Common views*/
    @BindView(R.id.content_warehouse_move_picking_position_details_common_stock_amount_value) TextView stockAmount;

    /*Optional data*/
    public BigDecimal completePositionSumAmount = ZERO;

    /**
     * 12 is the default. 11 suppresses the destination lookup after a list load.
     */
    int positionAction = 12;

}
