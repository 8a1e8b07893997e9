package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.DatePicker;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.LotInformationDialogFragment;
import si.garleno.moboswms.PickingPositionNoteActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.ProductLotInformation;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;

/**
 * Screen for picking one warehouse move position. The item, lot and serial stubs share it, and
 * exactly one of them is visible at a time.
 */
public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {

    ItemStub itemStub;
    @BindView(R.id.stub_warehouse_move_picking_position_details_by_serial)
    ViewStub vsSerial;
    @BindView(R.id.stub_warehouse_move_picking_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_warehouse_move_picking_position_details_by_item)
    ViewStub vsItem;

    public ResponseLocation currentDestinationLocation;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    public ResponseLocation currentSourceLocation;
    MultiAmountInput keyboard;

    String sourceActivity;

    GS1Parser gs1Parser = new GS1Parser();
    /**
     * Running change shown on the item counter, relative to the stored detail amount.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    private GS1 gs1AnalyseResult = new GS1();
    private String barcodeFull = null;
    /**
     * Guards the serial due-date picker against being opened twice.
     */
    private boolean allowShowSerialLotDateInput = true;
    private boolean userInput = false;
    boolean productConfirmed = false;
    Activity activity;
    /**
     * True when no add-amount request is pending. While it is false, item changes go to
     * itemStubOnChangeAmountBuffer.
     */
    Boolean doneSendingAddAmountRequest = true;

    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<>();
    int currentProductId = -1;

    /****
     * ItemStub
     */

    private void itemStubOnChangeAmount(BigDecimal changeAmount,
                                        String barcode) {

        // While an add-amount request is still pending, each change is queued in arrival order
        // with its barcode and is not applied yet.
        if (!doneSendingAddAmountRequest) {
            itemStubOnChangeAmountBuffer.add(new Pair<>(changeAmount, barcode));
        } else {

            // Missing locations drop the change silently, unless the product's bookkeeping type is
            // 2.
            if ((currentSourceLocation == null || currentDestinationLocation == null)
                    && (currentProduct == null || currentProduct.id_bookkeeping_type != 2)) {
                return;
            }

            if (changeAmount != null) {
                if (productConfirmed) {

                    // diffAmount builds up across calls, so the counter shows the total change
                    // rather than the last step.
                    diffAmount = diffAmount.add(changeAmount);

                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

                    BigDecimal oldAmount = BigDecimal.ZERO;
                    if (currentPositionDetail != null) {
                        if (currentPositionDetail.getDetailAmount() != null) {
                            oldAmount = currentPositionDetail.getDetailAmount();
                        }
                    }

                    // Worked example: a stored amount of 5 and a running diff of -7 give -2.
                    // Unless document setting 1036 is 1, that becomes 0 and the diff becomes -5,
                    // so the counter shows the change that was actually applied.
                    BigDecimal newAmount = oldAmount.add(diffAmount);

                    if (newAmount.compareTo(BigDecimal.ZERO) < 0) {
                        // Negative amount is reset to zero unless the document setting allows it

                        if (Session.getDocumentSetting(1036, this).getIntValue() != 1) {
                            newAmount = BigDecimal.ZERO;
                            diffAmount = oldAmount.negate();
                        }
                    }

                    // Zero and positive totals get a "+" prefix, because negatives already carry
                    // their sign. stripTrailingZeros turns 2.50 into 2.5, and toPlainString keeps
                    // 10 from showing as 1E+1.
                    if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
                        itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
                    } else {
                        itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
                    }

                    // Only save document position if any product amount has been added
                    if (oldAmount.compareTo(newAmount) != 0) {
                        requestCreateNewDocumentPosition(newAmount,
                                barcode);
                    } else {
                        if (itemStub != null) {
                            itemStub.clearAmountCounter();
                        }
                    }
                } else {
                    // The amount is refused until the product is confirmed. The warning is skipped
                    // if the activity is finishing.
                    AlertDialog errorDialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!this.activity.isFinishing())
                        errorDialog.show();
                }
            }
        }
    }


    private void showLotStub() {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    /****
     * LotStub
     */
    private void lotStubOnLotClicked(String lot) {

        // Both locations are required before a lot is accepted, and the product must be confirmed
        // after that.
        if (currentSourceLocation == null || currentDestinationLocation == null) {
            AlertDialog errorDialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!this.activity.isFinishing())
                errorDialog.show();
            return;
        } else
            if (productConfirmed && currentProduct != null) {
            showLotInputs(lot, null, true);
        } else {
            AlertDialog errorDialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing())
                errorDialog.show();
        }
    }

    private void showLotInputs(String lot, ResponseStock responseStock, boolean IsManual) {

        // The detail for this lot is selected before the recall check, so it is replaced even when
        // the recall message stops the input.
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
        // The recall check needs stock data, document setting 1115 and a recall date. Manual lot
        // entry passes no stock and skips it.
        if (responseStock != null && CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false) && responseStock.recall_date != null) {
            BlockingAlertDialogBuilder
                    .with(this)
                    .setMessage(getString(R.string.lot_recalled_message,
                            new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(responseStock.recall_date)))
                    .setNegativeButton(R.string.ok, null)
                    .show();
            return;
        }

        // Input goes on only when checkIfOvershootForFirstLoad returns false. The manual path
        // passes a null amount, which always opens the keyboard.
        if (!checkIfOvershootForFirstLoad(lot, responseStock, IsManual)) {
            if (responseStock != null) {
                showLotAmountInput(lot, responseStock.detail_amount,
                        CommonFunctions.getDateFromString(responseStock.serial_due_date),
                        null, IsManual);
            } else {
                showLotAmountInput(lot, null,
                        currentPositionDetail.getSerialDueDate(),
                        null, IsManual);
            }
        }
    }

    private void showLotAmountInput(final String data, BigDecimal changeAmount, final Date dueDate,
                                    String serialLot, boolean IsManual) {
        // A scan with a positive stock amount is booked straight away. Manual entry, or a missing
        // or non-positive amount, opens the keyboard.
        if (!IsManual && changeAmount != null && changeAmount.compareTo(BigDecimal.ZERO) > 0) {

            if (currentPositionDetail.getDetailAmount() != null) {

                // If no item was added yet...
                if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() == 0) {
                    // Add the product to position
                    DocumentPositionDetail documentPositionDetail = new DocumentPositionDetail();
                    documentPositionDetail.setDetailAmount(changeAmount);
                    documentPositionDetail.setSerialLot(data);
                    documentPositionDetail.setSerial(data);
                    documentPositionDetail.setSerialDueDate(dueDate);

                    currentPosition.getDocumentPositionDetailsList().add(documentPositionDetail);
                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(data);
                } else {
                    // Example: stored 3 plus a scanned 2 gives 5. The request always carries the
                    // new total, not the change.
                    currentPositionDetail.setDetailAmount(currentPositionDetail.getDetailAmount().add(changeAmount));
                }
                requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount(), data, data, dueDate, serialLot);
            } else {
                currentPositionDetail.setDetailAmount(changeAmount);
                requestCreateNewDocumentPosition(changeAmount, data, data, dueDate, serialLot);
            }
        } else {
            // Only one amount keyboard is shown at a time. A second trigger while it is visible is
            // ignored.
            if ((keyboard != null) && (keyboard.isShowing())) {
                // Amount input keyboard is already showing so don't do anything
            } else {
                keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(),
                        currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                        currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                        currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this, (amount) -> {
                    if (amount == null)
                        amount = BigDecimal.ZERO;

                    // A request goes out only when there is no stored amount or the entered amount
                    // differs from it. Re-entering the stored value sends nothing. A cleared input
                    // counts as zero.
                    if ((currentPositionDetail.getDetailAmount() == null) ||
                            (currentPositionDetail.getDetailAmount() != null) && amount.compareTo(currentPositionDetail.getDetailAmount()) != 0) {
                        requestCreateNewDocumentPosition(amount, data, data, dueDate, serialLot);
                    }
                }, (amount) -> {
                    if (amount == null)
                        amount = BigDecimal.ZERO;


                    if ((currentPositionDetail.getDetailAmount() == null) ||
                            (currentPositionDetail.getDetailAmount() != null) && amount.compareTo(currentPositionDetail.getDetailAmount()) != 0) {
                        requestCreateNewDocumentPosition(amount, data, data, dueDate, serialLot);
                    }
                }, () -> {
                }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);
                keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                keyboard.show();

            }
        }
    }


    /****
     * SerialStub
     */
    private void showSerialLotDateInput(final String productBarcode, final Date currDueDate, String serialLot) {
        // This flag keeps a second date picker from opening. All three picker callbacks reset it,
        // so leaving any of them out would block the picker for good.
        if (allowShowSerialLotDateInput) {
            allowShowSerialLotDateInput = false;

            DatePicker datePicker = new DatePicker(this);

            if (currDueDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(currDueDate);
                // Calendar.MONTH is zero-based, which is what DatePicker.updateDate expects.
                // Without a due date the picker keeps its default date.
                datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            }

            CustomDatePicker customDatePicker = new CustomDatePicker(datePicker, this, (datePicker1) -> {
                Date selectedDate = CustomDatePicker.getDateFromDatePicker(datePicker1);
                // A confirmed date always books an amount of one under that date.
                requestCreateNewDocumentPosition(BigDecimal.ONE, productBarcode, productBarcode, selectedDate, serialLot);
                allowShowSerialLotDateInput = true;
            }, () -> {
                allowShowSerialLotDateInput = true;
            }, () -> {
                allowShowSerialLotDateInput = true;
            });
            customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
            customDatePicker.setShowGs1Format(true);
            customDatePicker.show();
        }
    }

    private void showLotInformation(String lotOrSerial,
                                    DocumentPositionDetail documentPositionDetailSerial) {
        ResponseWorkerGroupPermission permissionToViewLotInfo =
                Session.getWorkerGroupPermission(29, activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any earlier lot information dialog is removed first, so only one exists under this tag.
        Fragment prev = fragmentManager.findFragmentByTag("lotInfoDialog");
        if (prev != null) {
            fragmentManager.beginTransaction().remove(prev).commit();
        }

        LotInformationDialogFragment dialogFragment = LotInformationDialogFragment.Companion.newInstance(lotOrSerial,
                permissionToViewLotInfo.bit_value, documentPositionDetailSerial,
                currentProduct.varietyList, currentProduct);
        dialogFragment.setListener(new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation productLotInformation) {
                String lotDescription = productLotInformation.getDescription();
                Date manufactureDate = productLotInformation.getDateOfManufacture();
                Date dueDate = productLotInformation.getDateOfExpiry();
                // Products that ignore due dates always store IFC.minDate in place of the entered
                // expiry.
                if (currentProduct.ignore_due_date)
                    dueDate = IFC.minDate;
                BigDecimal cleanliness = productLotInformation.getCleanliness();
                boolean quarantine = productLotInformation.isQuarantine();
                String note = productLotInformation.getNote();
                String newVariety = productLotInformation.getVariety();
                String countryCode = productLotInformation.getCountryCode();
                // A new non-empty variety is added to the product's list once, so later dialogs
                // can offer it.
                if (newVariety != null && !newVariety.isEmpty()
                        && currentProduct.varietyList != null
                        && !currentProduct.varietyList.contains(newVariety)) {
                    currentProduct.varietyList.add(newVariety);
                }

                // Lot information is written and sent only while a current detail exists.
                // Otherwise the saved values are dropped.
                if (currentPositionDetail != null) {
                    documentPositionDetailSerial.setDescription(lotDescription);
                    documentPositionDetailSerial.setManufactureDate(manufactureDate);
                    documentPositionDetailSerial.setSerialDueDate(dueDate);
                    documentPositionDetailSerial.setCleanliness(cleanliness);
                    documentPositionDetailSerial.setQuarantine(quarantine);
                    documentPositionDetailSerial.setNote(note);
                    documentPositionDetailSerial.setVariety(newVariety);
                    documentPositionDetailSerial.setCountryCode(countryCode);

                    RequestDocumentPosition reqPositionDetail = new RequestDocumentPosition();

                    reqPositionDetail.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    reqPositionDetail.document_position_detail_id = documentPositionDetailSerial.getId();
                    reqPositionDetail.setSerialDueDate(documentPositionDetailSerial.getSerialDueDate());
                    reqPositionDetail.product_serial_description = documentPositionDetailSerial.getDescription();
                    reqPositionDetail.product_serial_note = documentPositionDetailSerial.getNote();
                    reqPositionDetail.setManufactureDate(documentPositionDetailSerial.getManufactureDate());
                    reqPositionDetail.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                    reqPositionDetail.product_serial_quarantine = documentPositionDetailSerial.isQuarantine();
                    reqPositionDetail.product_serial_variety = documentPositionDetailSerial.getVariety();
                    reqPositionDetail.product_serial_country_code = documentPositionDetailSerial.getCountryCode();
                    // currentProductId stays -1 until it is assigned.
                    reqPositionDetail.id_product = currentProductId;

                    updateProductSerialInformation(reqPositionDetail, documentPositionDetailSerial);
                }
            }
        });
        dialogFragment.show(fragmentManager, "lotInfoDialog");
    }

    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    private void goToPositionNoteActivity() {
        Intent intent = new Intent(this, PickingPositionNoteActivity.class);
        intent.putExtra("DOCUMENT_POSITION", currentPosition);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(intent);
    }

    /****
     * Barkodno polje
     */
    public synchronized void barcodeScannerFired(final String contents, boolean scanned) {
        Log.e("trace","1. BARCODE");
        barcodeScannerFired(contents, true, scanned);
    }

    /**
     * The scan is recorded as user input and the raw text is kept in barcodeFull. It is then
     * parsed as GS1 before analysis.
     */
    public synchronized void barcodeScannerFired(final String contents, boolean analyseGS1, boolean scanned) {
        userInput = true;
        barcodeFull = contents;
        gs1AnalyseResult = gs1Parser.parse(contents, getApplicationContext());
        AnalyseBarcode(contents, analyseGS1, scanned);
    }


    /**
     * Takes a GS1 result that is already parsed. barcodeFull and userInput are left as they were.
     */
    public synchronized void AnalyseBarcode(GS1 gs1analyse,
                                            boolean analyseGS1, boolean scanned) {

        gs1AnalyseResult = gs1analyse;
        AnalyseBarcode("", analyseGS1, scanned);
    }
}
