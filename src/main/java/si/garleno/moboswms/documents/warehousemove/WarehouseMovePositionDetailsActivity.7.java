package si.garleno.moboswms.documents.warehousemove;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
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
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStock;

/**
 * Details screen for one warehouse-move position. Product type 2 uses the lot stub, types 3 and 4
 * the serial stub, and type 1 the item stub.
 */
public class WarehouseMovePositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public int navigatePositionLocation;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseDocumentHead currentHead;
    public ResponseProduct currentProduct;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;

    private GS1 gs1AnalyseResult = new GS1();

    SerialStub serialStub;
    LotStub lotStub;
    ItemStub itemStub;

    @BindView(R.id.content_warehouse_move_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_warehouse_move_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_warehouse_move_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;
    @BindView(R.id.content_warehouse_move_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    @BindView(R.id.content_warehouse_move_position_details_common_stock_amount_value)
    TextView stockAmount;
    @BindView(R.id.content_warehouse_move_position_details_common_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;

    BigDecimal diffAmount = BigDecimal.ZERO;


    private void showWeightPopup() {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(
                getString(R.string.product_requires_weight),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        // Showing a dialog on a finishing activity can throw, so it is skipped then; the sound
        // below still plays.
        if (!activity.isFinishing()) {
            alert.show();
        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showDimensionPopup() {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(
                getString(R.string.product_requires_dimensions),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        if (!activity.isFinishing()) {
            alert.show();
        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    /**
     * A null pack amount leaves its row as it was. The barcode pack row shows only above 1. The
     * product pack row shows when the pack is not exactly 1 and the position sum is positive; it
     * shows sum × pack, for example 3 × 0.5 = 1.5.
     */
    private void updateAmountInPackView(final ResponseProduct product) {
        if (product.amount_in_pack_for_barcode != null) {
            if (product.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                rlAmountInPack.setVisibility(View.VISIBLE);
                // stripTrailingZeros with toPlainString shows 6.00 as "6", and 10 as "10" rather
                // than "1E+1".
                tvAmountInPack.setText(product.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
            } else {
                rlAmountInPack.setVisibility(View.INVISIBLE);
            }
        }
        if (product.amount_in_pack_for_product != null) {
            if (product.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0) {
                rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getSumAmount().multiply(product.amount_in_pack_for_product)));
            } else {
                rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A location flagged block_manual_select must be scanned. A manual pick only shows a warning
     * and keeps the previous location.
     */
    private void onLocationFound(final ResponseLocation responseLocation, IFC.WarehouseMoveLocationType whichLocationType, boolean locationScanned) {
        if (responseLocation != null && responseLocation.block_manual_select && !locationScanned) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(
                    getString(R.string.block_manual_location_selection),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    activity,
                    null,
                    null);

            if (!activity.isFinishing()) {
                alert.show();
            }

            return;
        }

        // Any other location type changes neither field but is still passed on.
        if (whichLocationType.equals(IFC.WarehouseMoveLocationType.SOURCE_LOCATION)) {
            currentSourceLocation = responseLocation;
        } else if (whichLocationType.equals(IFC.WarehouseMoveLocationType.DESTINATION_LOCATION)) {
            currentDestinationLocation = responseLocation;
        }

        setLocationsOnResponse(responseLocation.barcode, whichLocationType, locationScanned);
    }

    /**
     * An id of -1 means there is no position in that direction. Otherwise this screen is restarted
     * with the new position. With moveBy 0, product and location are marked preconfirmed and no
     * animation plays. Otherwise the sign of navigatePositionLocation picks the forward or
     * backward animation.
     */
    private void onNavigatePositionResponse(final ResponseDocumentPosition responseDocumentPosition, int moveBy) {
        if (responseDocumentPosition.id != -1) {
            DocumentPosition docPos = new DocumentPosition();
            docPos.fillData(responseDocumentPosition);

            // Reusing getIntent() keeps every extra this screen was started with; only the keys
            // set below are replaced.
            Intent intent = getIntent();
            finish();
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("DOCUMENT_POSITION", docPos);
            if (moveBy == 0) {
                intent.putExtra("PRODUCT_PRECONFIRMED", true);
                intent.putExtra("LOCATION_PRECONFIRMED", true);
            }
            startActivity(intent);

            if (moveBy == 0) {
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
            } else if (navigatePositionLocation > 0) {
                overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
            } else {
                overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
            }


        } else {
            AlertDialogMessageInterface alertDismissListener = (dialog) -> {
                finish();
            };

            // Moving forward past the last position starts a new one. Moving backward past the
            // first flashes the back button red and shows a message with no buttons, whose
            // listener finishes this screen.
            if (navigatePositionLocation > 0) {
                onFabAddNewPositionClicked();
            } else {
                CommonFunctions.animateView(this, ibNavigateBack, R.color.default_red);

                AlertDialog alert = CommonFunctions.getAlertWithMessage(
                        getString(R.string.document_reached_start_snackbar_message),
                        null,
                        R.drawable.ic_info_outline_white_48dp,
                        activity,
                        alertDismissListener,
                        null, 2000, EnumMessageBoxButtons.MessageBoxButtons.None);

                if (!activity.isFinishing()) {
                    alert.show();
                }
            }
        }

        // Runs in every branch, so the next navigation counts from zero.
        clearNavigatePosition();
    }

    private void clearNavigatePosition() {
        tvNavigationCounter.setText("");
        navigatePositionLocation = 0;
    }

    private void onCreatedDocumentPositionResponse(final ResponseDocumentPositionDetail response) {

        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        // The sum taken before and after updateOrInsertDetail gives the change this response made.
        // For example, 5 then 8 gives 3, which type 2 subtracts from the matching lot's available
        // stock.
        BigDecimal previousAmount = currentPosition.getSumAmount();
        IFC.DetailAction detailAction = currentPosition.updateOrInsertDetail(response, currentProduct);
        BigDecimal diffAmount = currentPosition.getSumAmount().subtract(previousAmount);

        // For lot and serial products pick the detail with the response's serial; keep the current one if none matches
        if (currentPosition.getIdProductType() == 2 || currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
            for (DocumentPositionDetail detailPos : currentPosition.getDocumentPositionDetailsList()) {
                if (response != null && response.serial != null && response.serial.equals(detailPos.getSerial())) {
                    currentPositionDetail = detailPos;
                    break;
                }
            }
        } else {
            // Any type other than 2, 3 or 4 takes the first detail, so the list must not be empty
            // after updateOrInsertDetail.
            currentPositionDetail = currentPosition.getDocumentPositionDetailsList().get(0);
        }

        if (currentPosition.getIdProductType() == 2) {
            if (detailAction.getRowAction() == IFC.RowAction.INSERTED) {
                // New rows go to index 0. An updated row at another index is moved to the top, so
                // the adapter is told of the change and then the move. Both notifications must
                // match the list order that updateOrInsertDetail left.
                lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
            } else if (detailAction.getRowAction() == IFC.RowAction.UPDATED) {
                if (detailAction.getRowIndex() == 0) {
                    lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                } else {
                    lotStub.rvPosLots.getAdapter().notifyItemChanged(detailAction.getRowIndex());
                    lotStub.rvPosLots.getAdapter().notifyItemMoved(detailAction.getRowIndex(), 0);
                }
            }

            lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);

            CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                    lotStub.tvAmount,
                    lotStub.tvAmountPack1,
                    lotStub.tvAmountPack2, activity);

            this.UpdateAvailableStockForLOT(currentPositionDetail, diffAmount);

        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
            if (detailAction.getRowAction() == IFC.RowAction.INSERTED) {
                serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
            } else if (detailAction.getRowAction() == IFC.RowAction.UPDATED) {
                if (detailAction.getRowIndex() == 0) {
                    serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                } else {
                    serialStub.rvPosSerials.getAdapter().notifyItemChanged(detailAction.getRowIndex());
                    serialStub.rvPosSerials.getAdapter().notifyItemMoved(detailAction.getRowIndex(), 0);
                }
            }

            serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);

            getStockAmount();

            CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                    serialStub.tvAmount,
                    serialStub.tvAmountPack1,
                    serialStub.tvAmountPack2, activity);
        } else if (currentPosition.getIdProductType() == 1) {

            getStockAmount();
            // Type 1 shows the amount on the location, not the position sum.
            currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
            CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct,
                    itemStub.tvAmount,
                    itemStub.tvAmountPack1,
                    itemStub.tvAmountPack2, activity);

            // Only the type 1 branch resets the field. The local diffAmount above is a separate
            // variable.
            this.diffAmount = BigDecimal.ZERO;
        }

        updateAmountInPackView(currentProduct);
    }

    /**
     * Matches by serial with Objects.equals, so a null serial matches a null serial. Only the
     * first matching stock row changes: stock 10 with diff 3 becomes 7, and a negative diff such
     * as -2 raises it to 12. The stock label is refreshed only when it already holds a number.
     */
    private void UpdateAvailableStockForLOT(DocumentPositionDetail currentPositionDetail, BigDecimal diffAmount) {
        for (int i = 0; i < lotStub.listAdapter.getResponseStockList().size(); i++) {
            if (Objects.equals(lotStub.listAdapter.getResponseStockList().get(i).serial, currentPositionDetail.getSerial())) {

                lotStub.listAdapter.getResponseStockList().get(i).amount = lotStub.listAdapter.getResponseStockList().get(i).amount.subtract(diffAmount);

                if (CommonFunctions.newBigDecimal(stockAmount.getText().toString()) != null) {
                    getStockAmount();
                }

                return;
            }
        }
    }

    /**
     * Does nothing until a product is loaded. The entered amount is picked in this order: the GS1
     * count when setting 1014 is 1 and the count is above zero; the barcode pack amount when 1015
     * is 1 and the amount is above 1; 1 when 1016 is 1; otherwise zero.
     */
    private void onStockDataResponse(final ResponseStock response, final String barcode, final String serialOrLot) {
        if (currentProduct != null) {

            // A null stock amount counts as zero, so the comparisons below always have a value.
            if (response.detail_amount == null) {
                response.detail_amount = BigDecimal.ZERO;
            }


            BigDecimal enteredAmount = BigDecimal.ZERO;

            if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                enteredAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                enteredAmount = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
                enteredAmount = BigDecimal.ONE;
            }


            if (currentProduct.id_product_type == 1) {

                // When stock is below the entered amount, OK books the whole stock instead. For
                // example, stock 4 with 6 entered books 4. Cancel books nothing.
                if (response.detail_amount.compareTo(enteredAmount) == -1) {
                    BlockingAlertDialogBuilder.with(this)
                            .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                            .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), CommonFunctions.getFormatedValue(response.detail_amount), CommonFunctions.getFormatedValue(enteredAmount)))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, (di, i) -> {
                                itemStubOnChangeAmount(response.detail_amount, barcode);
                            })
                            .show();
                } else {
                    itemStubOnChangeAmount(enteredAmount, barcode);
                }

            } else if (currentProduct.id_product_type == 2) {

                // A zero entered amount opens the lot inputs with the true flag and leaves the
                // stock amount unchanged.
                if (enteredAmount.compareTo(BigDecimal.ZERO) == 0) {
                    showLotInputs(serialOrLot, response, true);
                } else {
                    if (response.detail_amount.compareTo(enteredAmount) == -1) {
                        BlockingAlertDialogBuilder.with(this)
                                .setTitle(getString(R.string.position_details_negative_stock_not_allowed_title))
                                .setMessage(String.format(getString(R.string.position_details_negative_stock_not_allowed_message), CommonFunctions.getFormatedValue(response.detail_amount), CommonFunctions.getFormatedValue(enteredAmount)))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.ok, (di, i) -> {
                                    showLotInputs(serialOrLot, response, false);
                                })
                                .show();
                    } else {
                        // The stock amount is overwritten with the entered amount, so the lot
                        // inputs receive what is being booked.
                        response.detail_amount = enteredAmount;
                        showLotInputs(serialOrLot, response, false);
                    }
                }

            } else if (currentProduct.id_product_type == 4) {

                // Type 4 always books one unit per serial. When setting 1115 is on, a serial with
                // a recall date is stopped before any request is sent.
                currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serialOrLot);

                if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false) && (response.recall_date != null)) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(response.recall_date)))
                            .setNegativeButton(R.string.ok, null)
                            .show();
                    return;
                }

                requestCreateNewDocumentPosition(BigDecimal.ONE, currentProduct.barcode, serialOrLot, CommonFunctions.getDateFromString(response.serial_due_date), response.serial_lot);
            }
        }
    }

    private void onShowDocumentPositionDetailListResponse(ResponseDocumentPositionDetailList response) {
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
        }

        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }

        // The stub for the product type is set up before any adapter or amount view below is
        // touched.
        changeViewStub(currentPosition.getIdProductType());

        currentPosition.fillDetails(response.documentPositionDetailList);
        // Details are collapsed by SSCC code after filling, so the adapters below show the
        // collapsed list.
        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());

        // Locations come only from the first detail. The product is requested only if none is
        // loaded yet.
        if (response.documentPositionDetailList.size() > 0) {

            if (response.documentPositionDetailList.get(0).location_to_barcode != null) {
                requestGetLocation(response.documentPositionDetailList.get(0).location_to_barcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, false);
            }
            if (response.documentPositionDetailList.get(0).location_from_barcode != null) {
                requestGetLocation(response.documentPositionDetailList.get(0).location_from_barcode, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, false);
            }

            if (currentProduct == null) {
                requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode());
            }
        }

        if (currentPosition.getIdProductType() == 2) {
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();

            CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                    lotStub.tvAmount,
                    lotStub.tvAmountPack1,
                    lotStub.tvAmountPack2, activity);

        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();

            CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                    serialStub.tvAmount,
                    serialStub.tvAmountPack1,
                    serialStub.tvAmountPack2, activity);
        } else if (currentPosition.getIdProductType() == 1) {

            CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                    itemStub.tvAmount,
                    itemStub.tvAmountPack1,
                    itemStub.tvAmountPack2, activity);

            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                // For type 1 the current detail is the one whose SSCC is null or empty.
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
            }

            updateTypeNDetails(null);
        }
    }
}
