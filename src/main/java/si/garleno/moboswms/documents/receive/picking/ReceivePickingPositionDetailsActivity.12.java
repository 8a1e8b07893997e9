package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;

import butterknife.BindView;
import com.github.clans.fab.FloatingActionMenu;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;

public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    @BindView(R.id.content_receive_picking_position_details_common_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_receive_picking_position_details_common_ib_right)
    ImageButton ibNavigateForward;
    /**
     * Positive means navigating forward, otherwise backward. It is reset to 0 after every
     * navigation response.
     */
    public int navigatePositionLocation;
    @BindView(R.id.content_receive_picking_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;

    /**
     * This field is separate from the local diffAmount in onCreatedDocumentPositionResponse, and
     * is reset to zero only in the product type 1 branch.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    /**
     * This is taken from the response's position_sum_amount after a detail is saved, and from the
     * position's sum after a detail list is loaded.
     */
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    /**
     * This is set back to 12 after each saved detail, and after loading a list whose first detail
     * has an id.
     */
    int positionAction = 12;


    LotStub lotStub;
    SerialStub serialStub;
    ItemStub itemStub;

    private void onNavigatePositionResponse(ResponseDocumentPosition response) {
        // A null or -1 id means there is no neighbouring position. In that case an end or start
        // message is shown and the activity finishes when the dialog callback fires.
        if(response.id != null && response.id != -1){
            DocumentPosition newDocumentPosition = new DocumentPosition();
            newDocumentPosition.fillData(response);

            // Reload activity

            Intent intent = getIntent();
            // The intent is taken before finish() and then reused for the new position. This
            // replaces the current instance instead of stacking a new one on top of it.
            finish();

            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("DOCUMENT_POSITION", newDocumentPosition);
            intent.putExtra("DOCUMENT_POSITION_IS_NAVIGATED", true);
            // The preconfirmed flag and the scanned code are cleared so the next position does not
            // inherit the previous scan.
            intent.removeExtra("PRODUCT_PRECONFIRMED");
            intent.putExtra("SCANNED_PRODUCT_CODE", "");
            startActivity(intent);

            // A positive navigatePositionLocation means forward. Zero or negative is treated as
            // backward, both for the animation and for which button flashes red.
            if (navigatePositionLocation > 0) {
                overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
            } else {
                overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
            }
        } else {
            AlertDialogMessageInterface dialogCallback = s -> finish();

            if (navigatePositionLocation > 0) {
                CommonFunctions.animateView(this, ibNavigateForward, R.color.default_red);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.document_reached_end_snackbar_message), null, R.drawable.ic_info_outline_white_48dp , activity, dialogCallback, null, 2000, EnumMessageBoxButtons.MessageBoxButtons.None);
                // Showing a dialog on a finishing activity can fail on Android, so the dialog is
                // shown only while the activity is alive.
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
            } else {
                CommonFunctions.animateView(this, ibNavigateBack, R.color.default_red);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.document_reached_start_snackbar_message), null, R.drawable.ic_info_outline_white_48dp , activity, dialogCallback, null, 2000, EnumMessageBoxButtons.MessageBoxButtons.None);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
            }
        }

        // This runs on both branches, so a later response is never read with a stale direction.
        clearNavigatePosition();
    }

    private void clearNavigatePosition() {
        tvNavigationCounter.setText("");
        navigatePositionLocation = 0;
    }

    /**
     * This handles a saved detail. It updates the position totals, picks the current detail, and
     * then refreshes the lot, serial or item views for the position's product type.
     */
    private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail documentPositionDetail) {
        IFC.DetailAction currentAction;
        if (null == currentPositionDetail) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        getStockAmount();


        // The sum must be read before updateOrInsertDetail, because the change is measured as
        // after minus before. If the sum goes from 10 to 13, diffAmount is 3, and a realised total
        // of 40 across orders becomes 43. This local diffAmount shadows the field of the same
        // name.
        BigDecimal oldPositionSumAmount = currentPosition.getSumAmount();
        currentAction = currentPosition.updateOrInsertDetail(documentPositionDetail, this.currentProduct);
        BigDecimal posSumAmount = currentPosition.getSumAmount();
        BigDecimal diffAmount = posSumAmount.subtract(oldPositionSumAmount);
        currentPosition.setOrdersProductSumRealisedAmount(currentPosition.getOrdersProductSumRealisedAmount().add(diffAmount));

        // When the saved detail carries an SSCC, that code is stamped onto every detail that has a
        // positive amount and no SSCC yet. The collapse step runs afterwards so the newly stamped
        // details merge with existing ones under the same code.
        if (documentPositionDetail.sscc != null && !documentPositionDetail.sscc.isEmpty()) {
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                for (DocumentPositionDetail dpd : currentPosition.getDocumentPositionDetailsList()) {
                    if (dpd.getDetailAmount().compareTo(BigDecimal.ZERO) > 0 && (dpd.getSSCCCode() == null || dpd.getSSCCCode().isEmpty())) {
                        dpd.setSSCCCode(documentPositionDetail.sscc);
                    }
                }
                // Collapse details with the same SSCC code
                DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());
            }
        }

        // For product types 2, 3 and 4, the detail whose serial equals the response serial becomes
        // current. If none matches, currentPositionDetail keeps its previous value, or the empty
        // one created above.
        if (currentPosition.getIdProductType() == 2
            || currentPosition.getIdProductType() == 3
                || currentPosition.getIdProductType() == 4) {
            for (DocumentPositionDetail dpd : currentPosition.getDocumentPositionDetailsList()) {
                if (documentPositionDetail != null && documentPositionDetail.serial != null && documentPositionDetail.serial.equals(dpd.getSerial())) {
                    currentPositionDetail = dpd;
                    break;
                }
            }
        } else {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }
        positionAction = 12;

        // Write new Lot date to LOT
        if (Session.getDocumentSetting(1038, this).getIntValue() == 1) {
            if (!currentPositionDetail.isDueDateAcceptable()) {
                requestWriteLotDateNoteToPositionDetail_Synchronous(currentPositionDetail.getId());
            }
        }

        final IFC.DetailAction finalAction = currentAction;
        final BigDecimal finalDiffAmount = diffAmount;
        // View and adapter updates must run on the main thread, so all of them are posted here.
        runOnUiThread(() -> {
            if (currentPosition.getIdProductType() == 2) {
                // An insert is always announced at row 0, and an update at a later row is
                // announced as a change plus a move to row 0. The adapter therefore expects
                // updateOrInsertDetail to leave the touched detail at the head of the list.
                if (finalAction.getRowAction() == IFC.RowAction.INSERTED) {
                    lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
                } else if (finalAction.getRowAction() == IFC.RowAction.UPDATED) {
                    if(finalAction.getRowIndex() == 0)
                        lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                    else {
                        lotStub.rvPosLots.getAdapter().notifyItemChanged(finalAction.getRowIndex());
                        lotStub.rvPosLots.getAdapter().notifyItemMoved(finalAction.getRowIndex(), 0);
                    }
                }

                // Scrolling to the top keeps the row that was just touched in view.
                lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);

                BigDecimal posAmount = currentPosition.getAmountOnLocation();
                CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, false, activity);
                // Update value of the task
                tvAmountThisOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                        CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
                ));
                //sum amount of the detail
                completePositionSumAmount = documentPositionDetail.position_sum_amount;

                // Update available stock remaining amount
                UpdateAvailableStockForLOT(currentPositionDetail, documentPositionDetail, finalDiffAmount);
            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (finalAction.getRowAction() == IFC.RowAction.INSERTED) {
                    serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
                } else if (finalAction.getRowAction() == IFC.RowAction.UPDATED) {
                    if(finalAction.getRowIndex() == 0)
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                    else {
                        serialStub.rvPosSerials.getAdapter().notifyItemChanged(finalAction.getRowIndex());
                        serialStub.rvPosSerials.getAdapter().notifyItemMoved(finalAction.getRowIndex(), 0);
                    }
                }
                serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);
                getStockAmount();
                BigDecimal posAmount = currentPosition.getAmountOnLocation();
                CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, false, activity);
                // Update value of the task
                tvAmountThisOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                        CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
                ));

                //sum amount of the detail
                completePositionSumAmount = documentPositionDetail.position_sum_amount;
            } else if (currentPosition.getIdProductType() == 1) {
                getStockAmount();
                // BigDecimal.equals also compares scale, so a sum of 0.00 does not count as zero
                // here. The reset runs only when the sum equals ZERO and the response id is null
                // or -3. It takes the sum from the response and empties the detail list.
                if (BigDecimal.ZERO.equals(currentPosition.getSumAmount()) && (documentPositionDetail.id == null || documentPositionDetail.id == -3)) {
                    currentPosition.setSumAmount(documentPositionDetail.positionSumAmount);
                    currentPosition.setAmountOnLocation(BigDecimal.ZERO);
                    currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
                    currentPositionDetail = new DocumentPositionDetail();
                }

                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());

                BigDecimal posAmount = currentPosition.getAmountOnLocation();
                CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, false, activity);
                // Update value of the task
                tvAmountThisOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                        CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
                ));

                //sum amount of the detail
                completePositionSumAmount = documentPositionDetail.position_sum_amount;
                this.diffAmount = BigDecimal.ZERO;
            }

            // Update content amount in pack
            updateAmountInPackView(currentProduct);

            // mAllOrdersSum is a string, and a null value is shown as zero.
            tvAmountAllOrders.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()),
                    mAllOrdersSum == null ? BigDecimal.ZERO : mAllOrdersSum
            ));

            // Entire position is processed
            if(currentPosition.getSumAmount().equals(currentPosition.getExpectedAmount())) {
                // If enabled in setting -> close document
                if(CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")){
                    requestIsDocumentExactlyProcessed(currentHead);
                }
                // If enabled in setting -> go back to document positions
                else if (CommonFunctions.getBooleanPreference(activity, "go_back_to_positions_when_position_processed")) {
                    Intent i = new Intent(activity, ReceivePickingDocumentPositionsActivity.class);
                    // With CLEAR_TOP, an existing positions activity in the task is brought back
                    // and the activities above it are cleared.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
                    i.putExtra("DOCUMENT_HEAD", currentHead);
                    startActivity(i);
                    finish();
                }
            }
        });
    }

    /**
     * A stock row is matched by serial with Objects.equals, so a null serial matches a null
     * serial. The diff is added to the first match only. With no match, a new row is added holding
     * the response's full detail_amount rather than the diff.
     */
    private void UpdateAvailableStockForLOT(DocumentPositionDetail currentPositionDetail, ResponseDocumentPositionDetail documentPositionDetail, BigDecimal finalDiffAmount) {
        boolean found = false;
        for (int i = 0; i < lotStub.listAdapter.getResponseStockList().size(); i++) {
            if (Objects.equals(lotStub.listAdapter.getResponseStockList().get(i).serial, currentPositionDetail.getSerial())) {
                lotStub.listAdapter.getResponseStockList().get(i).amount = lotStub.listAdapter.getResponseStockList().get(i).amount.add(finalDiffAmount);
                found = true;
                break;
            }
        }
        // No stock record for this serial yet -> add one
        if(!found && null != documentPositionDetail) {
            ResponseStockAllSerials newRemainingAmountRecord = new ResponseStockAllSerials();
            newRemainingAmountRecord.serial = documentPositionDetail.serial;
            newRemainingAmountRecord.amount = documentPositionDetail.detail_amount;

            lotStub.listAdapter.getResponseStockList().add(newRemainingAmountRecord);
        }

        // Stock amount field
        BigDecimal amount = CommonFunctions.newBigDecimal(stockAmount.getText().toString());
        // The stock amount is refreshed only when the stock field's text yields a non-null value
        // from newBigDecimal.
        if(null != amount) {
            getStockAmount();
        }
    }

    /**
     * This loads the detail list. A new position gets the statistics listener only when it is
     * created here; an existing position keeps the listener it already has.
     */
    private void onShowDocumentPositionDetailListResponse(ResponseDocumentPositionDetailList documentPositionDetailList) {

        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
            currentPosition.PositionDetailContentChangedListener = this::calculateUnassignedDetailsStatistics;
        }

        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        // The details are collapsed by SSCC right after filling, so every view below sees the
        // merged list.
        currentPosition.fillDetails(documentPositionDetailList.documentPositionDetailList);

        // Collapse details with the same SSCC code
        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());

        // Document type 21 hides the action menu.
        if (currentHead.id_document_type != null && currentHead.id_document_type == 21) {
            fabMenu.setVisibility(View.GONE);
        }

        if (currentPosition != null) {
            if (currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() > 0 && currentPosition.getDocumentPositionDetailsList().get(0).getId() != null) {
                positionAction = 12;
            }
        }

        CommonFunctions.getFormatedValue(currentPosition.getAmountOnLocation());

        if (currentPosition.getIdProductType() == 2) {
            // The whole list has been replaced, so the full adapter is refreshed instead of single
            // rows.
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
            BigDecimal posAmount = currentPosition.getAmountOnLocation();
            CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, false, activity);
            // Update value of the task
            tvAmountThisOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                    CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
            ));
            //update the order amount
            completePositionSumAmount = currentPosition.getSumAmount();
        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
            BigDecimal posAmount = currentPosition.getAmountOnLocation();
            CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, false, activity);
            // Update value of the task
            tvAmountThisOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                    CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
            ));
            //update the order amount
            completePositionSumAmount = currentPosition.getSumAmount();
        } else if (currentPosition.getIdProductType() == 1) {

            BigDecimal posAmount = currentPosition.getAmountOnLocation();
            CommonFunctions.refreshDetailSumAmountView(posAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, false, activity);
            // Update value of the task
            tvAmountThisOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(currentPosition.getSumAmount()),
                    CommonFunctions.getFormatedValue(currentPosition.getExpectedAmount())
            ));
            //update the order amount
            completePositionSumAmount = currentPosition.getSumAmount();

            // The detail without an SSCC is chosen only when the list is non-empty; otherwise the
            // current detail stays as it was.
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
            }
            updateTypeNDetails(null);
        }

        // This is called last so data-binding observers see the final state of the position.
        currentPosition.notifyPropertyChanged(); // Notify data-binding observers
    }

    /**
     * This falls back to the suggested product when there is no current product, and does nothing
     * when both are null. The product type is passed only from currentProduct, not from the
     * suggested one.
     */
    private void calculateUnassignedDetailsStatistics() {
        ResponseProduct currentProduct2 = this.currentProduct == null ? currentSuggestedProduct : this.currentProduct;
        List<ResponseProduct> products = new ArrayList<>();
        if (currentProduct2 != null) {
            products.add(currentProduct2);

            // Get number of details without SSCC assigned for all products
            Map<Integer, BigDecimal> unassignedDetailsStatistics = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(
                    currentPosition.getDocumentPositionDetailsList(),
            currentHead.sscc_list,
                    this.currentProduct != null ? Integer.valueOf(this.currentProduct.id_product_type) : null
            );

            // Check unassigned detail statistics for current product
            if (ssccAmount1Check) {

                // Makes those views visible
                tvUnassignedToSSCCAsPerPack1.setVisibility(View.VISIBLE);
                tvUnassignedToSSCCAsPerPack1Title.setVisibility(View.VISIBLE);

                // Check amount in pack 1
                DocumentUtility.CompareDetails cd;
                if ((cd = DocumentUtility.checkAmountInPack1(products, unassignedDetailsStatistics)).getSuccess() && unassignedDetailsStatistics.isEmpty()) {
                    // On success with no unassigned details, a zero-amount row carrying the
                    // product's pack size is added so the formatted text still shows that pack.
                    cd.getProducts().add(new DocumentUtility.ProductInfo("", BigDecimal.ZERO, products.get(0).amount_in_pack_for_product));
                }
                String dispText = DocumentUtility.formatProductDetails(cd, false);
                tvUnassignedToSSCCAsPerPack1.setText(dispText);
                if (cd.getSuccess()) {
                    // Success
                    tvUnassignedToSSCCAsPerPack1.setTextColor(ContextCompat.getColor(this, R.color.default_light_green));
                } else {
                    // Failure
                    tvUnassignedToSSCCAsPerPack1.setTextColor(ContextCompat.getColor(this, R.color.default_red));
                }
            } else {
                // Makes those views invisible
                tvUnassignedToSSCCAsPerPack1.setVisibility(View.GONE);
                tvUnassignedToSSCCAsPerPack1Title.setVisibility(View.GONE);
            }

            if (ssccAmount2Check) {

                // Makes those views visible
                tvUnassignedToSSCCAsPerPack2.setVisibility(View.VISIBLE);
                tvUnassignedToSSCCAsPerPack2Title.setVisibility(View.VISIBLE);

                // Check amount in pack 2
                DocumentUtility.CompareDetails cd;
                if ((cd = DocumentUtility.checkAmountInPack2(products, unassignedDetailsStatistics)).getSuccess() && unassignedDetailsStatistics.isEmpty()) {
                    // This mirrors the pack 1 case, using the product's second pack size.
                    cd.getProducts().add(new DocumentUtility.ProductInfo("", BigDecimal.ZERO, products.get(0).amount_in_pack_for_product_2));
                }
                String dispText = DocumentUtility.formatProductDetails(cd, false);
                tvUnassignedToSSCCAsPerPack2.setText(dispText);
                if (cd.getSuccess()) {
                    // Success
                    tvUnassignedToSSCCAsPerPack2.setTextColor(ContextCompat.getColor(this, R.color.default_light_green));
                } else {
                    // Failure
                    tvUnassignedToSSCCAsPerPack2.setTextColor(ContextCompat.getColor(this, R.color.default_red));
                }
            } else {
                // Makes those views invisible
                tvUnassignedToSSCCAsPerPack2.setVisibility(View.GONE);
                tvUnassignedToSSCCAsPerPack2Title.setVisibility(View.GONE);
            }
        }
    }


    Activity activity;
    private boolean ssccAmount1Check;
    private boolean ssccAmount2Check;

    /**
     * This holds a plain string. It starts as zero and is shown as the total for all orders.
     */
    private String mAllOrdersSum = BigDecimal.ZERO.toPlainString();

    @BindView(R.id.content_receive_picking_position_details_common_stock_amount_value)
    TextView stockAmount;
    @BindView(R.id.fab_menu_receive_picking_position_details)
    FloatingActionMenu fabMenu;

    @BindView(R.id.content_receive_picking_position_details_tv_value_amount_received)
    TextView tvAmountThisOrder;
    @BindView(R.id.content_receive_picking_position_details_tv_value_amount_all_orders)
    TextView tvAmountAllOrders;
    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_pack_1)
    TextView tvUnassignedToSSCCAsPerPack1;
    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_pack_2)
    TextView tvUnassignedToSSCCAsPerPack2;
    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_pack_1_title)
    TextView tvUnassignedToSSCCAsPerPack1Title;
    @BindView(R.id.content_receive_picking_position_details_tv_amount_in_pack_2_title)
    TextView tvUnassignedToSSCCAsPerPack2Title;
}
