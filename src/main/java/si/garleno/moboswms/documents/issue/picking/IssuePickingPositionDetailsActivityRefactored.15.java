package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.CommonFunctionsKotlin;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

/**
 * Picking position details screen. Product type 1 uses the item stub, type 2 the lot stub, types 3
 * and 4 the serial stub.
 */
public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener {
    IssuePickingPositionDetailsActivityRefactored.SerialStub serialStub;
    IssuePickingPositionDetailsActivityRefactored.LotStub lotStub;
    IssuePickingPositionDetailsActivityRefactored.ItemStub itemStub;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    public DocumentPositionViewLine currentPosition;
    @BindView(R.id.content_issue_picking_position_details_common_hard_reservation_ll_info)
    LinearLayout llHardReservation;
    @BindView(R.id.content_issue_picking_position_details_common_hard_reservation)
    TextView tvHardReservation;
    @BindView(R.id.content_issue_picking_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;
    @BindView(R.id.content_issue_picking_position_details_common_sum_picking_document_amount)
    TextView tvSumAmountOnOrder;
    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;
    private DocumentPositionViewLine.ProductPick currentPositionDetail;
    public ResponseDocumentHead currentHead;
    Activity activity;
    /**
     * Ids of details marked for deletion; after a delete response their detail ids are cleared.
     */
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    public boolean firstOpenCheckForActionWhenProcessed = true;
    /**
     * Pending navigation offset, positive forward and negative backward.
     */
    public int navigatePositionLocation;
    int defaultMenu = R.menu.menu_position_details_issue_picking;
    int currentMenu = R.menu.menu_position_details_issue_picking;
    private GS1 gs1AnalyseResult = new GS1();
    /**
     * One-shot flag consumed by the next stock response.
     */
    private boolean isSingleLotAutoConfirmed = false;
    /**
     * Last known position sum over all locations.
     */
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;

    private void onStockDataResponse(ResponseStock responseStock, String barcode, String lot) {
        // Without a resolved product the product type is unknown, so the response is ignored.
        if (currentProduct == null) {
            return;
        }

        // A recalled lot under setting 1115 only shows the recall date. Nothing is added to the
        // document.
        if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false)
                && responseStock.recall_date != null) {
            BlockingAlertDialogBuilder.with(this)
                    .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(responseStock.recall_date)))
                    .setNegativeButton(R.string.ok, null)
                    .show();
        } else {
            // A missing stock amount counts as zero, so the comparisons below need no null check.
            if (responseStock.detail_amount == null) {
                responseStock.detail_amount = BigDecimal.ZERO;
            }
            // A negative ordered quantity marks a reverse position. Each amount branch flips its
            // sign to match.
            boolean isMinus = currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0;
            BigDecimal amount = BigDecimal.ZERO;

            // The first enabled setting decides the amount, in the order 1017, 1014, 1015, 1016,
            // 1107. With 1017 it is the remaining quantity, e.g. ordered 10 with 4 already on the
            // document gives 6. If none is enabled the amount stays zero, not null.
            if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
                amount = currentPosition.getQty_Ordered_Normalized()
                        .subtract(currentPosition.getQty_Already_OnDoc());
                if (isMinus) {
                    amount = amount.negate();
                }
            } else if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1
                    && gs1AnalyseResult.isGS1()
                    && gs1AnalyseResult.getCount() != null
                    && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null
                    && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                amount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                if (isMinus) {
                    amount = amount.negate();
                }
            } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1
                    && currentProduct.amount_in_pack_for_barcode != null &&
                    currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                amount = currentProduct.amount_in_pack_for_barcode;
                if (isMinus) {
                    amount = amount.negate();
                }
            } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
                amount = BigDecimal.ONE;
                if (isMinus) {
                    amount = amount.negate();
                }
            } else if (Session.getDocumentSetting(1107, getApplicationContext()).getIntValue() == 1) {
                //Ask user to insert amount
                amount = null;
            }

            // The flag is read into a local and cleared at once, so a single-lot auto confirmation
            // applies to this one stock response only. It then overrides whatever amount the
            // settings chose with the remaining ordered quantity.
            boolean isSingleLotAutoConfirmed = this.isSingleLotAutoConfirmed;
            this.isSingleLotAutoConfirmed = false;
            if (isSingleLotAutoConfirmed) {
                amount = isMinus ? currentPosition.getQty_Ordered_Normalized().subtract(currentPosition.getQty_Already_OnDoc()).negate() :
                        currentPosition.getQty_Ordered_Normalized().subtract(currentPosition.getQty_Already_OnDoc());
            }

            if (currentProduct.id_product_type == 1) {
                // There are no LOTs, we can send item directly
                if (amount == null) {
                    itemStubOnAmountClick();
                } else {
                    // When stock is below the chosen amount, OK continues with the whole available
                    // stock instead of the chosen amount, and Cancel drops the scan.
                    if (responseStock.detail_amount.compareTo(amount) == -1) {
                        BlockingAlertDialogBuilder.with(this)
                                .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                                .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), CommonFunctions.getFormatedValue(responseStock.detail_amount), CommonFunctions.getFormatedValue(amount)))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, (dialog, which) -> itemStubOnChangeAmount(responseStock.detail_amount, barcode))
                                .show();
                    } else {
                        itemStubOnChangeAmount(amount, barcode);
                    }
                }
            } else if (currentProduct.id_product_type == 2) {
                if (amount == null) {
                    showLotInputs(lot, responseStock, true);
                } else {
                    if (responseStock.detail_amount.compareTo(amount) == -1) {
                        BlockingAlertDialogBuilder.with(this)
                                .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                                .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), CommonFunctions.getFormatedValue(responseStock.detail_amount), CommonFunctions.getFormatedValue(amount)))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, (dialog, which) -> showLotInputs(lot, responseStock, false))
                                .show();
                    } else {
                        // The stock amount is overwritten with the chosen amount so the lot input
                        // starts from it. On the low-stock path it keeps the available stock.
                        responseStock.detail_amount = amount;
                        showLotInputs(lot, responseStock, false);
                    }
                }
            } else if (currentProduct.id_product_type == 3) {
                // Serial-tracked types always send one unit, signed like the ordered quantity, so
                // a negative order books -1.
                requestCreateNewDocumentPosition(
                        currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE,
                        currentProduct.barcode,
                        lot,
                        null,
                        null);
            } else if (currentProduct.id_product_type == 4) {
                //Type 4, LOT+SERIAL
                requestCreateNewDocumentPosition(
                        currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE,
                        currentProduct.barcode,
                        lot,
                        CommonFunctions.getDateFromString(responseStock.serial_due_date),
                        responseStock.serial_lot);
            }
        }
    }

    //region methods

    private void onShowDocumentPositionDetailListResponse(final DocumentPositionViewLine response) {
        if (response == null)
            return;
        // The response is copied into the existing position object, and the lists are refreshed
        // from it below.
        CommonFunctionsKotlin.copyInto(this.currentPosition, response);
        // Details are collapsed by SSCC before the SSCC text and the sums are built from them.
        DocumentUtility.Companion.collapseDetailsBySSCCCode(this.currentPosition.getPicks());

        if (this.currentPosition.getProduct_Type() == 1) {
            //>>>SSCC records
            this.itemStub.tvSSCC.setText(getString(R.string.on_sscc, CommonFunctions.buildSsccCsv(currentPosition)));
            //<<<SSCC records
        }

        /*Issue hard reservation*/
        if (this.currentPosition.getHard_Reservation().compareTo(BigDecimal.ZERO) > 0) {
            this.tvHardReservation.setText(this.currentPosition.getHard_Reservation().toString());
            this.llHardReservation.setVisibility(View.VISIBLE);
        } else
            this.llHardReservation.setVisibility(View.GONE);


        if (this.currentPosition.getProduct_Type() == 2) {
            this.lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(), (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                    this.lotStub.tvAmount,
                    this.lotStub.tvAmountPack1,
                    this.lotStub.tvAmountPack2, true, this.activity);

            this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(this.currentPosition.getDocument_Position_Sum_All_Locations()),
                    CommonFunctions.getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
            // Kept as the baseline that the delete response subtracts from.
            this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();
        } else if (this.currentPosition.getProduct_Type() == 3 ||
                this.currentPosition.getProduct_Type() == 4) {
            this.serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();

            BigDecimal amount = BigDecimal.ZERO;
            if (this.currentPosition.getPicks() != null) {
                for (DocumentPositionViewLine.ProductPick detail : this.currentPosition.getPicks()) {
                    amount = amount.add(detail.getQty_Ordered_On_Detail());
                }
            }

            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(),
                    (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                    this.serialStub.tvAmount,
                    this.serialStub.tvAmountPack1,
                    this.serialStub.tvAmountPack2, true, this.activity);

            this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(this.currentPosition.getDocument_Position_Sum_All_Locations()),
                    CommonFunctions.getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
            this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();
        } else if (this.currentPosition.getProduct_Type() == 1) {
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(),
                    (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                    this.itemStub.tvAmount,
                    this.itemStub.tvAmountPack1,
                    this.itemStub.tvAmountPack2, true, this.activity);

            this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                    CommonFunctions.getFormatedValue(this.currentPosition.getDocument_Position_Sum_All_Locations()),
                    CommonFunctions.getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
            this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();

            if (currentPosition.getPicks() != null && !currentPosition.getPicks().isEmpty()) {
                /*Get latest position detail without SSCC code*/
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getPicks());
                updateTypeNDetails(null);
            }
        }

        // Available stock is requested again after every detail list refresh.
        this.getStockAmount();
        //check for auto close if position processed, this check is skipped on the first onShowDocumentPositionDetailListResponse
        if (firstOpenCheckForActionWhenProcessed == false &&
                this.currentPosition.getQty_Already_OnDoc().compareTo(this.currentPosition.getQty_Ordered_Normalized()) == 0) {
            if (CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                this.requestIsDocumentExactlyProcessed(this.currentHead);
            } else if (CommonFunctions.getBooleanPreference(activity, "go_forward_when_position_processed")) {
                if (isAutoForwardAllowed()) {
                    callPositionNavigation(1);
                }
            }
        }
        // Cleared after the first response, so later responses may trigger the auto action.
        if (firstOpenCheckForActionWhenProcessed == true)
            this.firstOpenCheckForActionWhenProcessed = false;
    }

    private void onDeletePositionDetailsResponse(final ResponseDocumentPositionDetail response) {
        BigDecimal docPosSumAmount;
        BigDecimal docPositionSumExpectedAmount;

        BigDecimal expected = this.currentPosition.getQty_Already_OnDoc();
        // Signed change of the on-document quantity; removing details makes it negative, e.g. old
        // 10 and new 6 give -4. Only the item branch adds it back onto the on-document quantity.
        BigDecimal deleted = response.positionSumAmount.subtract(expected);
        // New sum across all locations is the stored baseline minus what the delete removed, e.g.
        // baseline 25, old on-document 10, new 6 gives 25 - (10 - 6) = 21.
        this.currentPosition.setDocument_Position_Sum_All_Locations(this.completePositionSumAmount.subtract(this.currentPosition.getQty_Already_OnDoc().subtract(response.positionSumAmount)));
        if (response.positionSumAmount != null)
            docPosSumAmount = response.positionSumAmount;
        else
            docPosSumAmount = BigDecimal.ZERO;

        if (response.position_expected_amount != null)
            docPositionSumExpectedAmount = response.position_expected_amount;
        else
            docPositionSumExpectedAmount = BigDecimal.ZERO;

        if (this.currentPosition.getProduct_Type() == 2) {
            if (this.lotStub != null && this.lotStub.listAdapter != null) {
                List<DocumentPositionViewLine.ProductPick> selectedItems = this.lotStub.listAdapter.getCheckedItems();
                for (DocumentPositionViewLine.ProductPick pick : selectedItems) {
                    // Each checked lot gets its filled quantity back as available stock before the
                    // rows leave the list.
                    UpdateAvailableStockForLOT(pick, pick.getQty_Filled().negate());
                }
                this.lotStub.listAdapter.removeSelected();
                this.lotStub.listAdapter.ToggleCheckBoxVisibilityFromActivity(false);

                //Refresh sum Amount
                CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(), (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.lotStub.tvAmount,
                        this.lotStub.tvAmountPack1,
                        this.lotStub.tvAmountPack2, true, this.activity);
                // Takes the sum recalculated above as the baseline for the next delete.
                this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();

                // This second refresh uses the server totals and overwrites the values the first
                // refresh just wrote.
                CommonFunctions.refreshDetailSumAmountView(docPosSumAmount, docPositionSumExpectedAmount, (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.lotStub.tvAmount,
                        this.lotStub.tvAmountPack1,
                        this.lotStub.tvAmountPack2, true, this.activity);

                this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(docPosSumAmount),
                        CommonFunctions.getFormatedValue(docPositionSumExpectedAmount)));
            }
        } else if (this.currentPosition.getProduct_Type() == 3 ||
                this.currentPosition.getProduct_Type() == 4) {
            if (this.serialStub != null && this.serialStub.listAdapter != null) {
                //updates available stock amount after selected removal
                this.getStockAmount();
                this.serialStub.listAdapter.removeSelected();

                //Refresh sum Amount
                CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(),
                        (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.serialStub.tvAmount,
                        this.serialStub.tvAmountPack1,
                        this.serialStub.tvAmountPack2, true, this.activity);

                this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();

                CommonFunctions.refreshDetailSumAmountView(docPosSumAmount, docPositionSumExpectedAmount, (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.serialStub.tvAmount,
                        this.serialStub.tvAmountPack1,
                        this.serialStub.tvAmountPack2, true, this.activity);

                this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(docPosSumAmount),
                        CommonFunctions.getFormatedValue(docPositionSumExpectedAmount)));
            }
        } else if (this.currentPosition.getProduct_Type() == 1) {
            if (this.itemStub != null) {
                this.currentPosition.setQty_Already_OnDoc(this.currentPosition.getQty_Already_OnDoc().add(deleted));
                this.getStockAmount();

                //Refresh sum Amount
                CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), this.currentPosition.getQty_Ordered_Normalized(),
                        (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.itemStub.tvAmount,
                        this.itemStub.tvAmountPack1,
                        this.itemStub.tvAmountPack2, true, this.activity);
                this.completePositionSumAmount = this.currentPosition.getDocument_Position_Sum_All_Locations();

                CommonFunctions.refreshDetailSumAmountView(docPosSumAmount, docPositionSumExpectedAmount, (null == this.currentProduct) ? this.currentSuggestedProduct : this.currentProduct,
                        this.itemStub.tvAmount,
                        this.itemStub.tvAmountPack1,
                        this.itemStub.tvAmountPack2, true, this.activity);

                this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                        CommonFunctions.getFormatedValue(docPosSumAmount),
                        CommonFunctions.getFormatedValue(docPositionSumExpectedAmount)));
            }
        }
        // Reset details that were marked to be deleted, since the response does not include them
        if (this.currentPosition.getPicks() != null) {
            this.currentPosition.setQty_Already_OnDoc(response.positionSumAmount);
            for (DocumentPositionViewLine.ProductPick pd : this.currentPosition.getPicks()) {
                // Only details marked for deletion lose their id. The others keep theirs.
                if (this.currentDeleteDetailsIds != null && this.currentDeleteDetailsIds.contains(pd.getId_Document_Position_Detail())) {
                    pd.setId_Document_Position_Detail(null);
                }
                // Every remaining detail's filled quantity is set to the position total from the
                // response.
                pd.setQty_Filled(response.positionSumAmount);
            }
        }
        this.currentPosition.setQty_Already_OnDoc(response.positionSumAmount);
        this.updateAmountInPackView(this.currentProduct);

        this.tvSumAmountOnOrder.setText(String.format("%s/%s",
                CommonFunctions.getFormatedValue(this.currentPosition.getDocument_Position_Sum_All_Locations()),
                CommonFunctions.getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));

        // The options menu goes back to the default and is redrawn, then the details are reloaded
        // from the server.
        this.currentMenu = defaultMenu;
        invalidateOptionsMenu();
        requestNavigatedDetailsForPickingPosition();
    }

    @OnClick({R.id.content_issue_picking_position_details_common_ibtn_position_navigation_backward_arrow,
            R.id.content_issue_picking_position_details_common_ibtn_position_navigation_forward_arrow})
    public void navigatePositions(final View view) {
        if (view.getTag().equals(getString(R.string.tag_position_navigation_button_forward))) {
            navigatePositionLocation++;
        } else if (view.getTag().equals(getString(R.string.tag_position_navigation_button_backward))) {
            navigatePositionLocation--;
        }
        // Positive offsets show the count followed by '>' marks. Zero and negative offsets show
        // '<' marks and the absolute count.
        if (navigatePositionLocation > 0)
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5), String.valueOf(navigatePositionLocation), CommonFunctions.repeatChar('>', navigatePositionLocation, 5)));
        else
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar('<', navigatePositionLocation, 5), String.valueOf(Math.abs(navigatePositionLocation)), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)));
        // Cancelling without interrupting lets an already running navigation finish. Only a
        // pending one is dropped.
        if (scheduledFuture != null)
            scheduledFuture.cancel(false);
        // Navigate after a short delay so repeated clicks are collected into one move
        scheduledFuture = scheduleTaskExecutor.schedule(() -> IssuePickingPositionDetailsActivityRefactored.this.runOnUiThread(() -> {
            callPositionNavigation(navigatePositionLocation);
        }), 1000, TimeUnit.MILLISECONDS);
    }

    public void callPositionNavigation(int moveBy) {
        // Zero means the clicks cancelled out, e.g. one forward and one backward, so no request is
        // sent.
        if (moveBy != 0)
            requestPositionNavigation(moveBy);
    }

    //endregion
}
