package si.garleno.moboswms.documents.warehousemove;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.LotInformationDialogFragment;
import si.garleno.moboswms.ProductAddBarcodeActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.ProductLotInformation;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;

// The warehouse move position details screen.
// This part handles the options menu, the item and lot stubs, the amount keyboards and the lot information dialog.
// Members used here that are declared in other parts of the class:
//   ActivityResultLauncher<GS1> GS1AssemblerLauncher
//   private void setFocusToTvAction()
//   private void restartActivity(int introAnimationId, int outroAnimationId)
//   private void changeToolBarText()
//   private void changeFabMenuVisibility()
//   private void showSerialStub()
//   public synchronized void barcodeScannerFired(String contents, boolean scanned)
//   private void setProductStyle(EnumStyles.PositionDetailsCommonStyle productStyle)
//   public void onCloseDocumentClick()
//   private void showPrintLabelActivity(boolean printSscc)
//   private void showStockOverviewActivity()
//   private void showStockTransferActivity()
//   private void showProductInfo()
//   public void requestDeleteSerials(Set<DocumentPositionDetail> checkedItems)
//   public void requestCreateNewDocumentPosition(BigDecimal changedAmount, String barcode)
//   public void requestCreateNewDocumentPosition(final BigDecimal changedAmount, String barcode, final String serial, final Date dueDate, final String serialLot)
//   private void updateProductSerialInformation(RequestDocumentPosition position, DocumentPositionDetail documentPositionDetailSerial)
//   public class SerialStub
//   public class LotStub
//   public class ItemStub
public class WarehouseMovePositionDetailsActivity extends AppCompatActivity {

    @BindView(R.id.stub_warehouse_move_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_warehouse_move_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.stub_warehouse_move_position_details_by_serial)
    ViewStub vsSerial;

    public int currAction = 0;
    BigDecimal diffAmount = BigDecimal.ZERO;

    public DocumentPosition currentPosition;
    public ResponseDocumentHead currentHead;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;

    Activity activity;

    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;

    MultiAmountInput keyboard;

    int defaultMenu = R.menu.menu_position_details_warehouse_move;
    int currentMenu = R.menu.menu_position_details_warehouse_move;

    /**
     * Gates itemStubOnChangeAmount. While false, amount changes are queued in the buffer below
     * instead of being applied.
     */
    Boolean doneSendingAddAmountRequest = true;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();

    int currentProductId = -1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_delete_selection) {
            // Delete, select all and deselect all act on the lot list for type 2 and the serial
            // list for types 3 and 4. Nothing happens before the matching stub is inflated.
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

            // Deselecting restores the default menu. invalidateOptionsMenu makes the menu be
            // rebuilt with it.
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        } else if (id == R.id.action_scan_helper) {
            // Flips the stored scan helper setting and mirrors it on the menu check mark. Turning
            // it off moves action -1 to 7, and turning it on moves 7 or 8 to -1. Any other action
            // is kept.
            boolean isOn = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, isOn);
            item.setChecked(isOn);
            if (!isOn) {
                if (currAction == -1) currAction = 7;
            } else {
                if (currAction == 7 || currAction == 8) currAction = -1;
            }
        } else if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_remove_all) {
            // Remove all is refused while the position has details, and also when its detail list
            // is null. Only an empty list restarts the screen.
            if (currentPosition != null && (currentPosition.getDocumentPositionDetailsList() == null || !currentPosition.getDocumentPositionDetailsList().isEmpty())) {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(this.getString(R.string.alert_box_action_not_allowed_message), null, R.drawable.ic_warning_white_48dp, this, null);

                // No dialog is shown on a finishing activity, because it has no window left to
                // attach to.
                if (!this.isFinishing()) {
                    alert.show();
                }
            } else {
                restartActivity(R.anim.fade_in, R.anim.fade_out);
            }
        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_default_location_assignment) {
            final Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("WAREHOUSE_ID", currentHead.location_from_id);
            startActivity(intent);
        } else if (id == R.id.action_show_position_note) {
            AlertDialog note = CommonFunctions.getDocumentPositionNoteDialog(this, currentPosition.getId());
            if (note != null) {
                note.show();
            }
        } else if (id == R.id.action_show_product_add_barcode) {
            final Intent intent = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(intent);
        } else if (id == R.id.action_gs1_assembler) {
            GS1AssemblerLauncher.launch(null);
        } else if (id == R.id.action_sscc_details) {
            startActivity(new Intent(getApplicationContext(), SsccDetailsActivity.class));
        }


        // Handled items still fall through here, so the result of every item except settings comes
        // from the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan listener exists only while the screen is resumed and is cleared in onPause, so
        // scans never reach a paused screen. Focus moves to the action field before the scan is
        // handled.
        BarcodeScanFlow.setBarcodeListener((contents) -> {
            setFocusToTvAction();
            barcodeScannerFired(contents, true);
        }, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    /**
     * Picks the stub for the product type: 1 uses the item stub, 2 the lot stub, and 3 or 4 the
     * serial stub. A null type only updates the FAB menu, and any other type leaves the stubs as
     * they are.
     */
    private void changeViewStub(Integer idProductType) {
        changeFabMenuVisibility();
        if (idProductType == null) return;
        switch (idProductType) {
            case 1:
                // A ViewStub can be inflated only once, so the stub holder is built on first use
                // and reused after that. It is set GONE right after inflating so that the next
                // check calls showItemStub, which also hides the other two stubs.
                if (itemStub == null) {
                    View view = vsItem.inflate();
                    itemStub = new ItemStub(view);
                    vsItem.setVisibility(View.GONE);
                }
                if (vsItem.getVisibility() == View.GONE) showItemStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                        itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
                break;

            case 2:
                if (lotStub == null) {
                    View view = vsLot.inflate();
                    lotStub = new LotStub(view);
                    vsLot.setVisibility(View.GONE);
                }
                if (vsLot.getVisibility() == View.GONE) showLotStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                        lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                break;

            case 3:
            case 4:
                if (serialStub == null) {
                    View view = vsSerial.inflate();
                    serialStub = new SerialStub(view);
                    vsSerial.setVisibility(View.GONE);
                }
                if (vsSerial.getVisibility() == View.GONE) showSerialStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct,
                        serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                break;
        }
    }

    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    private void hideAllStubs() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.GONE);
    }

    /**
     * Only one amount keyboard may be open at a time, so a click while one is showing is ignored.
     */
    private void itemStubOnAmountClick() {
        if (keyboard == null || !keyboard.isShowing()) {

            keyboard = new MultiAmountInput(currentPosition.getSumAmount(), BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this, bigDecimal -> {
                // Both callbacks turn the entered absolute value into a difference and then apply
                // it with a zero step. The first measures against the position sum and the second
                // against the detail amount. For example, a sum of 10 and an entry of 7 give
                // diffAmount -3.
                bigDecimal = bigDecimal == null ? BigDecimal.ZERO : bigDecimal;
                diffAmount = currentPosition != null && currentPosition.getSumAmount() != null ? bigDecimal.subtract(currentPosition.getSumAmount()) : bigDecimal;
                itemStubOnChangeAmount(BigDecimal.ZERO, null);
            }, bigDecimal -> {
                bigDecimal = bigDecimal == null ? BigDecimal.ZERO : bigDecimal;
                diffAmount = currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null ? bigDecimal.subtract(currentPositionDetail.getDetailAmount()) : bigDecimal;
                itemStubOnChangeAmount(BigDecimal.ZERO, null);
            }, () -> {
            }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();
        }
    }

    /**
     * Adds amount to the running diffAmount and asks for the detail amount to become old + diff.
     * While a request is still in flight (doneSendingAddAmountRequest is false), the change is
     * queued unapplied in itemStubOnChangeAmountBuffer, even if amount is null. Otherwise a null
     * amount does nothing.
     */
    private void itemStubOnChangeAmount(BigDecimal amount, String barcode) {
        if (!doneSendingAddAmountRequest) {
            itemStubOnChangeAmountBuffer.add(new Pair<>(amount, barcode));
        } else {
            if (amount != null) {
                diffAmount = diffAmount.add(amount);
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                BigDecimal oldAmount = BigDecimal.ZERO;
                if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                    oldAmount = currentPositionDetail.getDetailAmount();
                }
                BigDecimal targetAmount = oldAmount.add(diffAmount);

                // A negative target is clamped unless document setting 1036 is 1. For example, old
                // 5 and diff -8 give target 0 and diff -5, so the counter shows how much was
                // really removed.
                if (targetAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(1036, this).getIntValue() != 1) {
                    targetAmount = BigDecimal.ZERO;
                    diffAmount = oldAmount.negate();
                }
                if (itemStub != null) {
                    // The counter always shows a sign. A zero diff shows as "+0".
                    if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
                        itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
                    } else {
                        itemStub.tvCounter.setText("+" + diffAmount.stripTrailingZeros().toPlainString());
                    }
                }

                // A request is sent only when the amount really changes. Otherwise the pending
                // counter is cleared.
                if (oldAmount.compareTo(targetAmount) != 0) {
                    requestCreateNewDocumentPosition(targetAmount, barcode);
                } else {
                    if (itemStub != null) itemStub.clearAmountCounter();
                }
            }
        }
    }

    private void showLotStub() {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    private void lotStubOnLotClicked(String lot) {
        showLotInputs(lot, null, true);
    }

    /**
     * Resolves the lot's detail on the current position before any check, so the amount input
     * works against that detail.
     */
    private void showLotInputs(String lot, ResponseStock responseStock, boolean clicked) {
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
        // The recall check runs only for a stock lookup and only when document setting 1115 passes
        // the check. A recalled lot shows a blocking message with the recall date and stops here,
        // so nothing is added.
        if (responseStock != null && CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false)) {
            if (responseStock.recall_date != null) {
                BlockingAlertDialogBuilder.with(this)
                        .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(responseStock.recall_date)))
                        .setNegativeButton(R.string.ok, null)
                        .show();
                return;
            }
        }
        if (responseStock != null) {
            showLotAmountInput(lot, responseStock.detail_amount, CommonFunctions.getDateFromString(responseStock.serial_due_date), null, clicked);
        } else {
            showLotAmountInput(lot, null, currentPositionDetail.getSerialDueDate(), null, clicked);
        }
    }

    /**
     * When the lot came from a lookup rather than a click and carries a positive amount, that
     * amount is added to the detail's current amount with no keyboard. For example, a detail of 4
     * plus a stock of 6 sends a request for 10. Clicks, and lookups with no positive amount, open
     * the keyboard.
     */
    private void showLotAmountInput(String lot, BigDecimal amount, Date dueDate, String nrSerialBinding, boolean clicked) {
        if (!clicked && amount != null && amount.compareTo(BigDecimal.ZERO) > 0) {
            requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount().add(amount), lot, lot, dueDate, nrSerialBinding);
        } else {
            if (keyboard == null || !keyboard.isShowing()) {

                keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(), BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this, bigDecimal -> {
                    bigDecimal = bigDecimal == null ? BigDecimal.ZERO : bigDecimal;

                    // A request is sent only when the detail has no amount yet, when the entered
                    // amount differs, or when the due date differs by its date part. Re-entering
                    // the same value does nothing.
                    if (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && bigDecimal.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0)) {
                        requestCreateNewDocumentPosition(bigDecimal, lot, lot, dueDate, nrSerialBinding);
                    }
                }, bigDecimal -> {
                    bigDecimal = bigDecimal == null ? BigDecimal.ZERO : bigDecimal;
                    if (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && bigDecimal.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0)) {
                        requestCreateNewDocumentPosition(bigDecimal, lot, lot, dueDate, nrSerialBinding);
                    }
                }, () -> {
                }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

                keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                keyboard.show();
            }
        }
    }

    /**
     * Worker group permission 29 sets what the lot information dialog allows through its bit
     * value.
     */
    private void showLotInformation(String lot, DocumentPositionDetail documentPositionDetailSerial) {
        ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(29, activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any lot information dialog still attached under the same tag is removed first, so a
        // second one is not stacked on top.
        Fragment dialog = fragmentManager.findFragmentByTag("lotInfoDialog");
        if (dialog != null) {
            fragmentManager.beginTransaction().remove(dialog).commit();
        }
        LotInformationDialogFragment newFragment = LotInformationDialogFragment.Companion.newInstance(
                lot,
                permission.bit_value,
                documentPositionDetailSerial,
                currentProduct.varietyList,
                currentProduct
        );
        newFragment.setListener(new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation productLotInformation) {
                String description = productLotInformation.getDescription();
                Date dateOfManufacture = productLotInformation.getDateOfManufacture();
                Date dateOfExpiry = productLotInformation.getDateOfExpiry();
                // For products that ignore due dates, the expiry is replaced with IFC.minDate
                // whatever the dialog returned.
                if (currentProduct.ignore_due_date) {
                    dateOfExpiry = IFC.minDate;
                }
                BigDecimal cleanliness = productLotInformation.getCleanliness();
                boolean isQuarantine = productLotInformation.isQuarantine();
                String note = productLotInformation.getNote();
                String variety = productLotInformation.getVariety();
                String countryCode = productLotInformation.getCountryCode();

                // A new, non-empty variety is added to the product's list unless it is already
                // there, so later dialogs can offer it.
                if (variety != null && !variety.isEmpty() && currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety)) {
                    currentProduct.varietyList.add(variety);
                }

                // The saved values are written to the detail first. The request is then built from
                // the detail, so both hold the same data.
                if (currentPositionDetail != null) {
                    documentPositionDetailSerial.setDescription(description);
                    documentPositionDetailSerial.setManufactureDate(dateOfManufacture);
                    documentPositionDetailSerial.setSerialDueDate(dateOfExpiry);
                    documentPositionDetailSerial.setCleanliness(cleanliness);
                    documentPositionDetailSerial.setQuarantine(isQuarantine);
                    documentPositionDetailSerial.setNote(note);
                    documentPositionDetailSerial.setVariety(variety);
                    documentPositionDetailSerial.setCountryCode(countryCode);

                    RequestDocumentPosition documentPosition = new RequestDocumentPosition();
                    documentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    documentPosition.document_position_detail_id = documentPositionDetailSerial.getId();
                    documentPosition.setSerialDueDate(documentPositionDetailSerial.getSerialDueDate());
                    documentPosition.product_serial_description = documentPositionDetailSerial.getDescription();
                    documentPosition.product_serial_note = documentPositionDetailSerial.getNote();
                    documentPosition.setManufactureDate(documentPositionDetailSerial.getManufactureDate());
                    documentPosition.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                    documentPosition.product_serial_quarantine = documentPositionDetailSerial.isQuarantine();
                    documentPosition.product_serial_variety = documentPositionDetailSerial.getVariety();
                    documentPosition.product_serial_country_code = documentPositionDetailSerial.getCountryCode();
                    // currentProductId stays -1 unless it is assigned elsewhere in the class.
                    documentPosition.id_product = currentProductId;
                    updateProductSerialInformation(documentPosition, documentPositionDetailSerial);
                }
            }
        });
        newFragment.show(fragmentManager, "lotInfoDialog");
    }

}
