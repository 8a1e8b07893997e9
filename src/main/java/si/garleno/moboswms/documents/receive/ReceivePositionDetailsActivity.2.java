package si.garleno.moboswms.documents.receive;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.ProductAddBarcodeActivity;
import si.garleno.moboswms.ProductEditActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.GS1AssemblerContract;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseProduct;

/**
 * Shows one receive position in one of three layouts, chosen by the product type: item, lot or
 * serial.
 */
public class ReceivePositionDetailsActivity extends AppCompatActivity {

    int defaultMenu = R.menu.menu_position_details_receive;
    /**
     * Reset to defaultMenu when the selection is cleared; invalidateOptionsMenu() then rebuilds
     * the toolbar menu.
     */
    int currentMenu = R.menu.menu_position_details_receive;
    Activity activity;
    public DocumentPosition currentPosition;
    public ResponseDocumentHead currentHead;
    public ResponseProduct currentProduct;
    public DocumentPositionDetail currentPositionDetail;

    @BindView(R.id.stub_receive_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.stub_receive_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_receive_position_details_by_serial)
    ViewStub vsSerial;

    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    /**
     * -1 means no product is known, and onResume then skips the product reload.
     */
    int productId = -1;

    /**
     * Set before opening default location assignment, so the next onResume reloads the product
     * once.
     */
    private boolean getProductOnDefaultLocationChanged = false;

    public InputDetailDialog inputDetailDialog;
    MultiAmountInput keyboard;

    /**
     * The pending change against the stored detail amount, shown in the item counter with its
     * sign.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;

    BigDecimal excessAmount;

    /**
     * While false, amount changes are queued in itemStubOnChangeAmountBuffer and not sent.
     */
    Boolean doneSendingAddAmountRequest = true;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    ActivityResultLauncher<GS1> GS1AssemblerLauncher = registerForActivityResult(new GS1AssemblerContract(), new ActivityResultCallback<GS1>() {
        @Override
        public void onActivityResult(GS1 result) {
            // A null result from the assembler is ignored, so nothing is analysed.
            if (result == null) {
                return;
            }

            AnalyseBarcode(result, true);
        }
    });

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_delete_selection) {

            // Type 2 lists lots and types 3 and 4 list serials. Deleting needs at least one
            // checked row.
            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null && !lotStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
                }
            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null && !serialStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
                }
            }
        } else if (id == R.id.action_select_all) {

            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.selectAllItems();
                }
            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.selectAllItems();
                }
            }

            // The toolbar text changes with the new selection.
            changeToolBarText();

        } else if (id == R.id.action_deselect_all) {

            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.deselectAllItems();
                }
            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.deselectAllItems();
                }
            }
            currentMenu = defaultMenu;
            invalidateOptionsMenu();

        } else if (id == R.id.action_scan_helper) {
            // Flips the stored scan helper state and mirrors it in the menu check mark.
            boolean currentScanHelperState = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, currentScanHelperState);
            item.setChecked(currentScanHelperState);
        } else if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_product_edit) {

            Intent productEditIntent = new Intent(activity, ProductEditActivity.class);
            productEditIntent.putExtra("PRODUCT", currentProduct);
            ProductEditActivityResultLauncher.launch(productEditIntent);
        } else if (id == R.id.action_remove_all) {

            // Restarting would lose entered work, so it is refused once the position has any
            // detail.
            if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() != 0) {
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.alert_box_action_not_allowed_message), null, R.drawable.ic_warning_white_48dp, this, null);
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                restartActivity(R.anim.fade_in, R.anim.fade_out);
            }

        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_default_location_assignment) {
            // DefaultLocationAssignment is a separate activity, so the product is refreshed on
            // return in onResume.
            getProductOnDefaultLocationChanged = true;
            Intent defaultLocationAssignment = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            defaultLocationAssignment.putExtra("PRODUCT", currentProduct);
            defaultLocationAssignment.putExtra("WAREHOUSE_ID", currentHead.location_to_id);
            startActivity(defaultLocationAssignment);
        } else if (id == R.id.action_show_position_note) {
            AlertDialog dialog = CommonFunctions.getDocumentPositionNoteDialog(this, currentPosition.getId());
            if (dialog != null) {
                dialog.show();
            }
        } else if (id == R.id.action_show_product_add_barcode) {
            Intent productAddBarcode = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            productAddBarcode.putExtra("PRODUCT", currentProduct);
            productAddBarcode.putExtra("DOCUMENT_HEAD", currentHead);

            startActivity(productAddBarcode);
        } else if (id == R.id.action_gs1_assembler) {
            GS1AssemblerLauncher.launch(null);
        } else if (id == R.id.action_sscc_details) {
            startActivity(new Intent(getApplicationContext(), SsccDetailsActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // The caller always gets RESULT_OK. The intent has no position extra when currentPosition
        // is null.
        if (currentPosition != null) {
            result.putExtra("DOCUMENT_POSITION", currentPosition);
        }

        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register and clear use the same guard, so while inputDetailDialog exists neither happens
        // here.
        if (inputDetailDialog == null) {
            BarcodeScanFlow.setBarcodeListener(barcode -> {
                setFocusToTvAction();
                barcodeScannerFired(barcode);
            }, this);
        }

        if (getProductOnDefaultLocationChanged && productId != -1) {
            getProductOnDefaultLocationChanged = false;
            requestGetProduct(productId, null, "", null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (inputDetailDialog == null) {
            BarcodeScanFlow.clearBarcodeListener();
        }
    }

    private void changeViewStub(Integer productType) {
        changeFabMenuVisibility();
        if (productType == null) {
            return;
        }

        switch (productType) {
            case 1:
                // Each stub is inflated only once. It is then hidden so the show branch below runs
                // and hides the other two layouts.
                if (itemStub == null) {
                    View inflatedView = vsItem.inflate();
                    itemStub = new ItemStub(inflatedView);
                    vsItem.setVisibility(View.GONE);
                }

                if (vsItem.getVisibility() == View.GONE) {
                    showItemStub();
                }

                // The sum amount view is refreshed on every call, not only when the layout first
                // appears.
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);


                break;
            case 2:

                if (lotStub == null) {
                    View inflatedView = vsLot.inflate();
                    lotStub = new LotStub(inflatedView);
                    vsLot.setVisibility(View.GONE);
                }
                if (vsLot.getVisibility() == View.GONE) {
                    showLotStub();
                }

                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);

                break;
            case 3:
            case 4:

                if (serialStub == null) {
                    View inflatedView = vsSerial.inflate();
                    serialStub = new SerialStub(inflatedView);
                    vsSerial.setVisibility(View.GONE);
                }

                if (vsSerial.getVisibility() == View.GONE) {
                    showSerialStub();
                }

                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);

                break;
            default:
                break;
        }

        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
            currentPosition.PositionDetailContentChangedListener = this::calculateUnassignedDetailsStatistics;
        }
    }

    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);

        if (excessAmount.compareTo(BigDecimal.ZERO) > 0) {
            // each excess unit is added as a separate amount change
            for (int i = 0; i < excessAmount.intValue(); i++)
                itemStubOnChangeAmount(BigDecimal.ONE, null, null);
        }
    }


    //region ItemStub - (Listeners) Functions
    private void itemStubOnAmountClick() {
        // Amount entry opens only after location and product are confirmed, and never opens a
        // second keyboard over a showing one.
        if (locationConfirmed && productConfirmed && (keyboard == null || !keyboard.isShowing())) {
            keyboard = new MultiAmountInput(currentPosition.getSumAmount(), currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this, diffAmount -> {
                // This callback gets a new total for the position. The change is that total minus
                // the position sum, e.g. sum 10 entered as 12 gives +2.
                if (diffAmount == null) {
                    diffAmount = BigDecimal.ZERO;
                }

                if (currentPosition != null && currentPosition.getSumAmount() != null) {
                    diffAmount = diffAmount.subtract(currentPosition.getSumAmount());
                }

                boolean canChangeAmount = true;

                for (RequestSsccData ssccData : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {

                    // A change is refused when an SSCC entry for this detail with Id_status below
                    // 1309 holds more than the detail would keep after the change.
                    if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && ssccData.Id_document_position_detail == currentPositionDetail.getId().intValue() && ssccData.Id_status < 1309 && (ssccData.Amount.compareTo(currentPositionDetail.getDetailAmount().add(diffAmount)) > 0)) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);

                        if (!activity.isFinishing()) {
                            alert.show();
                        }

                        canChangeAmount = false;
                    }
                }

                if (canChangeAmount) {
                    this.diffAmount = diffAmount;
                    // Passing zero applies the stored diffAmount through the common path.
                    itemStubOnChangeAmount(BigDecimal.ZERO, null, null);
                }
            }, diffAmount -> {
                // This callback gets a new amount for the detail itself, so the change is taken
                // against the detail amount instead.
                if (diffAmount == null) {
                    diffAmount = BigDecimal.ZERO;
                }

                if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                    diffAmount = diffAmount.subtract(currentPositionDetail.getDetailAmount());
                }

                boolean canChangeAmount = true;

                for (RequestSsccData ssccData : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {

                    if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && ssccData.Id_document_position_detail == currentPositionDetail.getId().intValue() && ssccData.Id_status < 1309 && (ssccData.Amount.compareTo(currentPositionDetail.getDetailAmount().add(diffAmount)) > 0)) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);

                        if (!activity.isFinishing()) {
                            alert.show();
                        }

                        canChangeAmount = false;
                    }
                }

                if (canChangeAmount) {
                    this.diffAmount = diffAmount;
                    itemStubOnChangeAmount(BigDecimal.ZERO, null, null);
                }

            }, () -> {

            }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

            // Decimal input is allowed only when allow_decimal is 1.
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);

            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);

            keyboard.show();
        }
    }


    private void itemStubOnChangeAmount(BigDecimal amount, String barcode, String scannedBarcodeFull) {
        // A request is still in flight. The change is queued and this call ends here.
        if (!doneSendingAddAmountRequest) {
            itemStubOnChangeAmountBuffer.add(new Pair<>(amount, barcode));
            return;
        }

        // Without both confirmations, only products with bookkeeping type 2 may change amounts.
        if (!(locationConfirmed && productConfirmed) && !(currentProduct != null && currentProduct.id_bookkeeping_type == 2)) {
            return;
        }

        if (amount == null) {
            return;
        }

        // The pending difference plus this step, e.g. pending +2 and a scan of 1 gives +3.
        BigDecimal compareAmount = diffAmount.add(amount);

        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

        BigDecimal currentAmount = BigDecimal.ZERO;
        if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
            currentAmount = currentPositionDetail.getDetailAmount();
        }

        // The detail amount that would be sent.
        BigDecimal newDetailAmount = currentAmount.add(compareAmount);


        // Unless document setting 1036 is 1, the result is kept at zero, e.g. detail 3 and change
        // -5 becomes 0 and -3.
        if (newDetailAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(1036, this).getIntValue() != 1) {
            newDetailAmount = BigDecimal.ZERO;
            compareAmount = currentAmount.negate();
        }

        boolean canChangeAmount = true;

        // The SSCC rule is checked again against the change after any clamping.
        for (RequestSsccData ssccData : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {

            if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && ssccData.Id_document_position_detail == currentPositionDetail.getId().intValue() && ssccData.Id_status < 1309 && (ssccData.Amount.compareTo(currentPositionDetail.getDetailAmount().add(compareAmount)) > 0)) {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);

                if (!activity.isFinishing()) {
                    alert.show();
                }

                canChangeAmount = false;
            }
        }


        if (canChangeAmount) {

            diffAmount = compareAmount;

            if (compareAmount.compareTo(BigDecimal.ZERO) < 0) {
                // Negative values already carry a minus sign. Others get a "+", and trailing zeros
                // are stripped, so 2.500 shows as +2.5.
                itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
            } else {
                itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
            }

            // send the new detail amount
            if (currentAmount.compareTo(newDetailAmount) != 0) {
                // A request is made only when the amount really changes. A net change of zero just
                // clears the counter.
                requestCreateNewDocumentPosition(newDetailAmount, barcode, null, null, null, scannedBarcodeFull, null, null, null);
            } else {
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
                }
            }
        }
    }
    //endregion

    private void showLotStub() {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    private void lotStubOnLotClicked(String lot) {
        // Selecting a lot asks for that lot's due date for the current product.
        requestGetSerialDueDate(currentProduct.id, lot, true, null, null, null);
    }
}
