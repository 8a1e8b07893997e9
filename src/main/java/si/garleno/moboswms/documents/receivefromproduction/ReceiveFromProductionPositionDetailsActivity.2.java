package si.garleno.moboswms.documents.receivefromproduction;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.DatePicker;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductSerial;

public class ReceiveFromProductionPositionDetailsActivity extends AppCompatActivity {
    MultiAmountInput keyboard;
    Activity activity;
    /**
     * Running change against the current detail amount, shown signed in the item counter. Zero is
     * shown as "+0".
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    public ResponseDocumentHead currentHead;

    @BindView(R.id.stub_receive_from_production_position_details_by_item)
    ViewStub vsItem;

    @BindView(R.id.stub_receive_from_production_position_details_by_lot)
    ViewStub vsLot;

    @BindView(R.id.stub_receive_from_production_position_details_by_serial)
    ViewStub vsSerial;

    SerialStub serialStub;
    LotStub lotStub;
    ItemStub itemStub;

    /**
     * This starts as a non-null instance so its getters can be called before any scan has been
     * analysed.
     */
    private GS1 gs1AnalyseResult = new GS1();
    private boolean allowShowLotDateInput = true;
    private boolean allowShowSerialLotDateInput = true;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    /**
     * Each stub is inflated at most once, because a ViewStub can only be inflated once. It is then
     * set GONE so that the show method below runs, and that method hides the other two. After
     * inflation, setVisibility on the stub acts on the inflated view. Types 3 and 4 share the
     * serial layout. A null type only refreshes the FAB menu.
     */
    private void changeViewStub(Integer productType) {
        changeFabMenuVisibility();
        if (productType == null) {
            return;
        }
        switch (productType) {
            case 1:
                if (itemStub == null) {
                    View view = vsItem.inflate();
                    itemStub = new ItemStub(view);
                    vsItem.setVisibility(View.GONE);
                }
                if (vsItem.getVisibility() == View.GONE) {
                    showItemStub();
                }
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
                break;
            case 2:
                if (lotStub == null) {
                    View view = vsLot.inflate();
                    lotStub = new LotStub(view);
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
                    View view = vsSerial.inflate();
                    serialStub = new SerialStub(view);
                    vsSerial.setVisibility(View.GONE);
                }
                if (vsSerial.getVisibility() == View.GONE) {
                    showSerialStub();
                }
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                break;
        }
    }

    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    private void itemStubOnAmountClick() {
        // Amount input is ignored until both location and product are confirmed.
        if (!locationConfirmed || !productConfirmed) {
            return;
        }
        // Returns while a keyboard is showing, so repeated taps open only one input.
        if (keyboard != null && keyboard.isShowing()) {
            return;
        }
        // The first callback takes a total for the whole position and the second a total for this
        // detail. Each turns its input into a diff by subtracting the matching current sum. For
        // example, entering 7 against a detail of 10 gives -3. The diff is then applied through
        // itemStubOnChangeAmount with zero added.
        keyboard = new MultiAmountInput((currentPosition.getSumAmount()), currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this, (BigDecimal newAmount) -> {
            if (newAmount == null) newAmount = BigDecimal.ZERO;
            if (currentPosition != null && currentPosition.getSumAmount() != null)
                newAmount = newAmount.subtract(currentPosition.getSumAmount());
            boolean canSubstituteAmount = true;
            for (RequestSsccData d : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {
                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && d.Id_document_position_detail == currentPositionDetail.getId() && d.Amount.compareTo(currentPositionDetail.getDetailAmount().add(newAmount)) > 0) {
                    canSubstituteAmount = false;
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) alertDialog.show();
                }
            }
            if (canSubstituteAmount) {
                diffAmount = newAmount;
                itemStubOnChangeAmount(BigDecimal.ZERO, null);
            }
        }, (BigDecimal newAmount) -> {
            if (newAmount == null) newAmount = BigDecimal.ZERO;
            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
                newAmount = newAmount.subtract(currentPositionDetail.getDetailAmount());
            boolean canSubstituteAmount = true;
            for (RequestSsccData d : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {
                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && d.Id_document_position_detail == currentPositionDetail.getId() && d.Amount.compareTo(currentPositionDetail.getDetailAmount().add(newAmount)) > 0) {
                    canSubstituteAmount = false;
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) alertDialog.show();
                }
            }
            if (canSubstituteAmount) {
                diffAmount = newAmount;
                itemStubOnChangeAmount(BigDecimal.ZERO, null);
            }
        }, () -> {
        }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);
        keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
        keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
        keyboard.show();
    }

    private void itemStubOnChangeAmount(BigDecimal amountToAdd, String barcodeToSave) {
        if (!locationConfirmed || !productConfirmed) {
            return;
        }
        if (amountToAdd == null) return;
        BigDecimal newDiffAmount = diffAmount.add(amountToAdd);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        BigDecimal a = BigDecimal.ZERO;
        BigDecimal r;
        if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
            a = currentPositionDetail.getDetailAmount();
        r = a.add(newDiffAmount);
        // A negative result is clamped unless setting 1036 is 1: with a detail amount of 5 and a
        // diff of -8, r becomes 0 and the diff becomes -5, so the counter never shows more removed
        // than the detail holds.
        if (r.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(1036, this).getIntValue() != 1) {
            r = BigDecimal.ZERO;
            newDiffAmount = a.negate();
        }
        boolean canSubstituteAmount = true;
        for (RequestSsccData d : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {
            // Rejects any change that would leave the detail below the amount already packed on an
            // SSCC for it. With 10 on the detail and 8 on an SSCC, a diff of -3 gives 7, which is
            // below 8, so it is refused.
            if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && d.Id_document_position_detail == currentPositionDetail.getId() && d.Amount.compareTo(currentPositionDetail.getDetailAmount().add(newDiffAmount)) > 0) {
                canSubstituteAmount = false;
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing()) alertDialog.show();
            }
        }
        if (canSubstituteAmount) {
            diffAmount = newDiffAmount;
            if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
                itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
            } else {
                itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
            }
            // A request is sent only when the total actually changes. Otherwise the counter is
            // reset, which also covers a clamp that lands back on the current amount.
            if (a.compareTo(r) != 0) {
                requestCreateNewDocumentPosition(r, barcodeToSave);
            } else {
                if (itemStub != null) {
                    itemStub.clearAmountCounter();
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
        requestGetSerialDueDate(currentProduct.id, lot, true, null);
    }

    private void showLotInputs(String serial, boolean manualClick, ResponseProductSerial rs) {
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serial);
        Date dueDate = null;
        if (rs != null && rs.getSerialDueDate() != null) {
            dueDate = rs.getSerialDueDate();
        } else if (currentPositionDetail != null && currentPositionDetail.getSerialDueDate() != null)
            dueDate = currentPositionDetail.getSerialDueDate();
        if (manualClick) {
            showLotDateInput(serial, dueDate, false, true);
        } else {
            Date gs1Date = null;
            if (gs1AnalyseResult != null) {
                gs1Date = gs1AnalyseResult.getSerialDueDate();
            }
            // The due date comes from the product serial if known, otherwise from the existing
            // detail. A GS1 date from the scan wins only when there is no stored date or when both
            // fall on the same day.
            if (gs1Date == null) {
                showLotDateInput(serial, dueDate, false, false);
            } else if (dueDate == null) {
                showLotDateInput(serial, gs1Date, true, false);
            } else if (CommonFunctions.compareDatePart(dueDate, gs1Date) == 0) {
                showLotDateInput(serial, gs1Date, true, false);
            } else {
                // Dates that conflict are kept as stored. The user is only told, or asked to
                // confirm, and Cancel stops without showing the input.
                if (currentProduct.ignore_due_date) {
                    Toast.makeText(activity, R.string.ignoring_due_date_because_product_setting, Toast.LENGTH_LONG).show();
                    showLotDateInput(serial, dueDate, true, false);
                } else {
                    // dueDate is reassigned above, so the lambda needs this effectively final
                    // copy.
                    Date d = dueDate;
                    // The date pattern is purely numeric, so a fixed locale keeps the message the
                    // same on every device.
                    new AlertDialog.Builder(activity).setTitle(R.string.alert_gs1_new_date_title).setMessage(getString(R.string.alert_gs1_new_date_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(dueDate), new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(gs1Date))).setNeutralButton(R.string.ok, (dialogInterface, i) -> showLotDateInput(serial, d, true, false)).setNegativeButton(R.string.cancel, null).show();
                }
            }
        }
    }

    private void showLotEqualsDueDateInput(final String lot, final ResponseProductSerial prodSerial, String serialLot, boolean manualClick) {
        if (!CommonFunctions.isLotEqualToDueDate(currentProduct)) return;
        Date prodSerialDate = null;
        if (prodSerial != null && prodSerial.getSerialDueDate() != null) {
            prodSerialDate = prodSerial.getSerialDueDate();
        } else if (gs1AnalyseResult.getBestBeforeDate() != null) {
            prodSerialDate = CommonFunctions.getGs1DateFormat(gs1AnalyseResult.getBestBeforeDate());
        } else if (lot != null) {
            prodSerialDate = CommonFunctions.getGs1DateFormat(lot);
        }
        if (prodSerialDate != null && lot != null) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
            // A scanned lot is booked without asking when a barcode pack holds more than one unit
            // or the scan carries a non-zero count. Manual clicks always ask for the amount.
            if (!manualClick && (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                setLotAmount(lot, prodSerialDate, serialLot);
            } else {
                showLotAmountInput(lot, prodSerialDate, serialLot);
            }
        } else {
            // This flag keeps a second picker from opening while one is showing. Both the confirm
            // callback and the cancel callback clear it.
            if (allowShowLotDateInput) {
                allowShowLotDateInput = false;
                DatePicker datePicker = new DatePicker(ReceiveFromProductionPositionDetailsActivity.this);
                CustomDatePicker customDatePicker = new CustomDatePicker(datePicker, ReceiveFromProductionPositionDetailsActivity.this, (dp) -> {
                    allowShowLotDateInput = true;
                    Date d = CustomDatePicker.getDateFromDatePicker(dp);
                    // With no date known, the lot is built from the picked date in GS1 string
                    // form. The detail is then looked up under that lot.
                    String gS1StringFormat = CommonFunctions.getGs1StringFormat(d);
                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(gS1StringFormat);
                    showLotAmountInput(gS1StringFormat, d, serialLot);
                }, () -> {
                    allowShowLotDateInput = true;
                }, () -> {
                    allowShowSerialLotDateInput = true;
                });
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }

    private void setLotAmount(String lot, final Date dueDate, String serialLot) {
        BigDecimal serialAmount = null;
        if (gs1AnalyseResult.getCount() != null) {
            // A count that is not numeric makes the BigDecimal constructor throw
            // NumberFormatException.
            serialAmount = new BigDecimal(gs1AnalyseResult.getCount());
        }
        // When the scan gives no count, or a count of exactly 1, setting 1015 equal to 1 switches
        // to one full barcode pack instead. A count of 1 with a pack of 12 therefore books 12.
        if ((serialAmount == null || serialAmount.compareTo(BigDecimal.ONE) == 0) && Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
            serialAmount = currentProduct.amount_in_pack_for_barcode;
        }
        if (serialAmount == null) {
            showLotAmountInput(lot, dueDate, serialLot);
        } else {
            // The request carries the new detail total, not the increment, so the scanned amount
            // is added to whatever the detail already holds.
            if (currentPositionDetail.getDetailAmount() != null) {
                requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount().add(serialAmount), lot, lot, dueDate, serialLot);
            } else {
                requestCreateNewDocumentPosition(serialAmount, lot, lot, dueDate, serialLot);
            }
        }
        // Setting this true lets the next missing-date case open the picker again.
        allowShowLotDateInput = true;
    }
}
