package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.DatePicker;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;

/**
 * Detail screen for one receive-picking position, with item, lot and serial input stubs. Pending
 * amount changes are held in diffAmount, relative to the current detail amount, until a create
 * request is sent.
 */
public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {
    // BINDINGS
    @BindView(R.id.stub_receive_picking_position_details_by_item) ViewStub vsItem;
    @BindView(R.id.stub_receive_picking_position_details_by_lot) ViewStub vsLot;
    @BindView(R.id.stub_receive_picking_position_details_by_serial) ViewStub vsSerial;
    ItemStub itemStub;


    /**
     * Signed pending change against the current detail amount. It is shown on itemStub.tvCounter
     * and is only assigned once the SSCC check passes.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    MultiAmountInput keyboard;
    private GS1 gs1AnalyseResult = new GS1();
    private boolean allowShowLotDateInput = true;
    boolean productConfirmed = false;
    /**
     * While this is false, itemStubOnChangeAmount only queues (amount, barcode) pairs in
     * itemStubOnChangeAmountBuffer. The full scanned barcode is not queued.
     */
    Boolean doneSendingAddAmountRequest = true;
    List<Pair<BigDecimal, String>> itemStubOnChangeAmountBuffer = new ArrayList<Pair<BigDecimal, String>>();
    /**
     * Entries are removed here when a due-date dialog or picker is cancelled.
     */
    List<String> scanList = new ArrayList<String>();

    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;

    Activity activity;

    // ITEM

    private void itemStubOnAmountClick() {
        // A location is required unless the product has bookkeeping type 2.
        if (currentLocation == null) {
            if (currentProduct == null || currentProduct.id_bookkeeping_type != 2) {
                return;
            }
        }

        if (productConfirmed) {
            // A keyboard that is already showing is reused rather than opened a second time.
            if (keyboard == null || !keyboard.isShowing()) {
                // Falls back to zero when the position has no expected amount.
                BigDecimal maxAmount = (currentPosition != null && currentPosition.getExpectedAmount() != null)
                        ? currentPosition.getExpectedAmount() : BigDecimal.ZERO;

                keyboard = new MultiAmountInput(
                        currentPosition.getSumAmount(),
                        maxAmount,
                        currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                        currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                        ReceivePickingPositionDetailsActivity.this,
                        (value) -> {
                            // The entered value is a target total. It is turned into a difference
                            // against the position sum, e.g. sum 10 and entry 14 give 4.
                            if (value == null) {
                                value = BigDecimal.ZERO;
                            }

                            BigDecimal newValue = (currentPosition != null && currentPosition.getSumAmount() != null)
                                    ? value.subtract(currentPosition.getSumAmount())
                                    : value;

                            boolean sscc_ok = true;
                            final List<RequestSsccData> sscc_array = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                            for (RequestSsccData sscc : sscc_array) {
                                if(currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null) {
                                    // For the current detail, an SSCC with status below 1309
                                    // blocks the change if its amount exceeds the resulting detail
                                    // amount. For example, SSCC amount 10, detail 12 and change -3
                                    // give 9, which is blocked. A warning is shown once for each
                                    // blocking SSCC.
                                    if (sscc.Id_document_position_detail == currentPositionDetail.getId() && sscc.Id_status < 1309 && sscc.Amount.compareTo(currentPositionDetail.getDetailAmount().add(newValue)) > 0) {
                                        AlertDialog info = CommonFunctions.getAlertWithMessage(
                                                getString(R.string.sscc_break_down_to_remove_amount),
                                                "",
                                                R.drawable.ic_warning_white_48dp,
                                                activity,
                                                null, null
                                        );
                                        if (!activity.isFinishing()) {
                                            info.show();
                                        }
                                        sscc_ok = false;
                                    }
                                }
                            }

                            if (sscc_ok) {
                                // diffAmount is set before the call, and a zero change is passed,
                                // so itemStubOnChangeAmount applies diffAmount on its own.
                                diffAmount = (currentPosition != null && currentPosition.getSumAmount() != null)
                                        ? value.subtract(currentPosition.getSumAmount())
                                        : value;
                                itemStubOnChangeAmount(BigDecimal.ZERO, null, null);
                            }
                        },
                        (value) -> {
                            if (value == null) {
                                value = BigDecimal.ZERO;
                            }

                            BigDecimal diff;
                            // For bookkeeping type 2 the entry is compared with the position sum.
                            // Otherwise it is compared with this detail's amount, e.g. detail 5
                            // and entry 8 give 3.
                            if (currentPosition != null && currentPosition.getIdBookkeepingType() == 2) {
                                diff = (currentPosition != null && currentPosition.getSumAmount() != null)
                                        ? value.subtract(currentPosition.getSumAmount())
                                        : value;
                            } else {
                                diff = (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
                                        ? value.subtract(currentPositionDetail.getDetailAmount())
                                        : value;
                            }

                            boolean sscc_ok = true;
                            final List<RequestSsccData> sscc_array = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                            for (RequestSsccData sscc : sscc_array) {
                                if(currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null) {
                                    if (sscc.Id_document_position_detail == currentPositionDetail.getId() && sscc.Id_status < 1309 && sscc.Amount.compareTo(currentPositionDetail.getDetailAmount().add(diff)) > 0) {
                                        AlertDialog info = CommonFunctions.getAlertWithMessage(
                                                getString(R.string.sscc_break_down_to_remove_amount),
                                                "",
                                                R.drawable.ic_warning_white_48dp,
                                                activity,
                                                null, null
                                        );
                                        if (!activity.isFinishing()) {
                                            info.show();
                                        }
                                        sscc_ok = false;
                                    }
                                }
                            }

                            if (sscc_ok) {
                                if (currentPosition != null && currentPosition.getIdBookkeepingType() == 2) {
                                    diffAmount = (currentPosition != null && currentPosition.getSumAmount() != null)
                                            ? value.subtract(currentPosition.getSumAmount())
                                            : value;
                                } else {
                                    diffAmount = (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null)
                                            ? value.subtract(currentPositionDetail.getDetailAmount())
                                            : value;
                                }

                                itemStubOnChangeAmount(BigDecimal.ZERO, null, null);
                            }
                        },
                        () -> {
                        },
                        (currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO)
                );
                keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                keyboard.show();
            }
        } else {
            AlertDialog info = CommonFunctions.getAlertWithMessage(
                    getString(R.string.dialog_input_confirm_product),
                    null, R.drawable.ic_warning_white_48dp, activity, null
            );
            if (!activity.isFinishing()) {
                info.show();
            }
        }
    }

    /**
     * Adds changeAmount on top of the pending diffAmount and sends the new total for the detail.
     * The buffer check runs before every other check, so calls made while a request is in flight
     * are queued, including a null amount.
     */
    private void itemStubOnChangeAmount(final BigDecimal changeAmount, String barcode, String scannedBarcodeFull) {
        if (!doneSendingAddAmountRequest) {
            itemStubOnChangeAmountBuffer.add(new Pair<BigDecimal, String>(changeAmount, barcode));
            return;
        }
        if (currentLocation == null) {
            if (currentProduct == null || currentProduct.id_bookkeeping_type != 2) {
                return;
            }
        }

        // A null change is ignored only when no request is in flight.
        if (changeAmount == null) return;

        if (productConfirmed) {
            // For example, pending diff 2 plus scanned +1 gives 3. With a detail amount of 5,
            // willHaveAmount becomes 8.
            BigDecimal newValue = diffAmount.add(changeAmount);
            setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

            BigDecimal oldValue = BigDecimal.ZERO;
            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                oldValue = currentPositionDetail.getDetailAmount();
            }

            BigDecimal willHaveAmount = oldValue.add(newValue);

            // Unless document setting 1036 is 1, a negative total is clamped to zero. For example,
            // old 3 and change -5 become total 0 and change -3.
            if (willHaveAmount.compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(1036, this).getIntValue() != 1) {
                willHaveAmount = BigDecimal.ZERO;
                newValue = oldValue.negate();
            }

            boolean sscc_ok = true;
            final List<RequestSsccData> sscc_array = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);

            for (RequestSsccData sscc : sscc_array) {
                if(currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null) {
                    if (sscc.Id_document_position_detail == currentPositionDetail.getId() && sscc.Id_status < 1309 && sscc.Amount.compareTo(currentPositionDetail.getDetailAmount().add(newValue)) > 0) {
                        AlertDialog info = CommonFunctions.getAlertWithMessage(
                                getString(R.string.sscc_break_down_to_remove_amount),
                                "",
                                R.drawable.ic_warning_white_48dp,
                                activity,
                                null, null
                        );
                        if (!activity.isFinishing()) {
                            info.show();
                        }
                        sscc_ok = false;
                    }
                }
            }
            // If any SSCC blocks the change, diffAmount and the counter keep their previous
            // values.
            if (sscc_ok) {
                diffAmount = newValue;

                // Zero and positive values get an explicit "+". stripTrailingZeros turns 2.500
                // into "2.5".
                if (diffAmount.compareTo(BigDecimal.ZERO) < 0) {
                    itemStub.tvCounter.setText(diffAmount.stripTrailingZeros().toPlainString());
                } else {
                    itemStub.tvCounter.setText("+".concat(diffAmount.stripTrailingZeros().toPlainString()));
                }

                // if diffAmount = 0, document position detail stays the same as currentPositionDetail
                // this is why we only request changes when there is some diff
                if (oldValue.compareTo(willHaveAmount) != 0) {
                    // The request carries the resulting total for the detail, not the difference.
                    requestCreateNewDocumentPosition(willHaveAmount, barcode, null, null,
                            null, scannedBarcodeFull, null,
                            null, null);
                } else {
                    if (itemStub != null) {
                        // The counter is cleared when the total would not change.
                        itemStub.clearAmountCounter();
                    }
                }
            }
        } else {
            AlertDialog info = CommonFunctions.getAlertWithMessage(
                    getString(R.string.dialog_input_confirm_product),
                    null, R.drawable.ic_warning_white_48dp, activity, null
            );
            if (!activity.isFinishing()) {
                info.show();
            }
        }
    }

    // LOT
    private void showLotStub() {
        vsItem.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsLot.setVisibility(View.VISIBLE);
    }

    private void lotStubOnLotClicked(String lot) {
        // A location is checked before the product confirmation, so the location warning wins when
        // both are missing.
        if (currentLocation != null) {
            if (productConfirmed && currentProduct != null) {
                requestGetSerialDueDate(currentProduct.id, lot, true, null, null, null);
            } else {
                AlertDialog info = CommonFunctions.getAlertWithMessage(
                        getString(R.string.dialog_input_confirm_product),
                        null, R.drawable.ic_warning_white_48dp, activity, null
                );
                if (!activity.isFinishing()) {
                    info.show();
                }
            }
        } else {
            AlertDialog info = CommonFunctions.getAlertWithMessage(
                    getString(R.string.dialog_input_location_first),
                    null, R.drawable.ic_warning_white_48dp, activity, null
            );
            if (!activity.isFinishing()) {
                info.show();
            }
        }
    }

    // SERIAL

    private void serialStubOnRowClicked(String serial) {
        // Choosing Yes feeds the serial back in as if it had been scanned, with scanned_object 0.
        AlertDialogMessageInterface admi = (s) -> {
            ResponseProductOrLocation pl = new ResponseProductOrLocation();
            pl.scanned_object = 0;
            pl.scanned_content = serial;
            onCheckIfProductOrLocation(pl, false);
        };

        android.app.Dialog info = CommonFunctions.getAlertWithMessage(
                String.format(getString(R.string.manual_serial_number_automatic_input), serial),
                "", R.drawable.ic_help_outline_white_48dp, activity, admi, null, 0,
                EnumMessageBoxButtons.MessageBoxButtons.CancelYes
        );
        if (!activity.isFinishing()) {
            info.show();
        }
    }

    // DATE-LOT-AMOUNT INPUT
    private void showLotInputs(String data, boolean manualClick, ResponseProductSerial product, String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        Date serialDueDate = null;
        // A null result here is allowed. The due date then comes only from the product serial or
        // from GS1.
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(data);

        // The product serial's due date takes precedence over the due date stored on the existing
        // detail.
        if (product != null && product.getSerialDueDate() != null) {
            serialDueDate = product.getSerialDueDate();
        } else if (currentPositionDetail != null && currentPositionDetail.getSerialDueDate() != null) {
            serialDueDate = currentPositionDetail.getSerialDueDate();
        }

        // A manual click skips the GS1 date comparison entirely.
        if (manualClick) {
            showLotDateInput(data, serialDueDate, false, true, scannedBarcodeFull, prodDate, variety, countryCode);
        } else {
            Date gs1DueDate = null;

            if (gs1AnalyseResult != null) {
                gs1DueDate = gs1AnalyseResult.getSerialDueDate();
            }

            if (gs1DueDate == null) {
                showLotDateInput(data, serialDueDate, false, false, scannedBarcodeFull, prodDate, variety, countryCode);
            } else {
                // The GS1 date is used when no date is stored or when both fall on the same day.
                // Only the date part is compared.
                if (serialDueDate == null) {
                    showLotDateInput(data, gs1DueDate, true, false, scannedBarcodeFull, prodDate, variety, countryCode);
                } else {
                    if (CommonFunctions.compareDatePart(serialDueDate, gs1DueDate) == 0) {
                        showLotDateInput(data, gs1DueDate, true, false, scannedBarcodeFull, prodDate, variety, countryCode);
                    } else {
                        // When the product ignores due dates, the stored date is kept without
                        // asking.
                        if (currentProduct.ignore_due_date) {
                            Toast.makeText(activity, R.string.ignoring_due_date_because_product_setting, Toast.LENGTH_LONG).show();
                            showLotDateInput(data, serialDueDate, true, false, scannedBarcodeFull, prodDate, variety, countryCode);
                            return;
                        }

                        // A final copy is needed for the lambda, because serialDueDate is
                        // reassigned above and is not effectively final.
                        final Date dueDate = serialDueDate;

                        BlockingAlertDialogBuilder.with(activity)
                                .setTitle(R.string.alert_gs1_new_date_title)
                                .setMessage(getString(
                                        R.string.alert_gs1_new_date_message,
                                        new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(serialDueDate),
                                        new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(gs1DueDate)
                                ))
                                .setNeutralButton(R.string.ok, (di, i) -> showLotDateInput(data, dueDate, true, false, scannedBarcodeFull, prodDate, variety, countryCode))
                                .setNegativeButton(
                                        R.string.cancel,
                                        (di, i) -> {
                                            // Cancelling drops the scan from scanList, and no date
                                            // input is shown.
                                            scanList.remove(scannedBarcodeFull);
                                        }
                                )
                                .show();
                    }
                }
            }
        }
    }

    private void showLotEqualsDueDateInput(final String lot, final ResponseProductSerial prodSerial, String serialLot, String scannedBarcodeFull, String prodDate, String variety, String countryCode, boolean manualClick) {
        // This only applies to products whose lot equals their due date.
        if (!CommonFunctions.isLotEqualToDueDate(currentProduct)) {
            return;
        }

        // r_product_serial response takes precedence over GS1 due date
        Date due = prodSerial != null && prodSerial.getSerialDueDate() != null
            ? prodSerial.getSerialDueDate() :
            gs1AnalyseResult.getBestBeforeDate() != null ? CommonFunctions.getGs1DateFormat(gs1AnalyseResult.getBestBeforeDate()) :
                lot != null ? CommonFunctions.getGs1DateFormat(lot) : null;

        // When both the lot and the due date are known, no picker is shown. Otherwise one picker
        // is opened, preset to the due date when that is known.
        if (due == null || lot == null) {
            if (allowShowLotDateInput) {
                // This flag allows only one picker at a time. Every picker callback sets it back
                // to true, and setLotAmount does so as well.
                allowShowLotDateInput = false;

                DatePicker picker = new DatePicker(ReceivePickingPositionDetailsActivity.this);

                if (due != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(due);
                    picker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                }

                CustomDatePicker customDatePicker = new CustomDatePicker(
                        picker,
                        ReceivePickingPositionDetailsActivity.this,
                        (localDate) -> {
                            allowShowLotDateInput = true;
                            Date selectedDueDate = CustomDatePicker.getDateFromDatePicker(localDate);
                            // The selected date becomes the new lot in GS1 string form, and the
                            // matching detail is looked up by that lot.
                            String newLot = CommonFunctions.getGs1StringFormat(selectedDueDate);

                            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(newLot);
                            ResponseProductSerial product = getProductSerial(newLot);

                            // The detail's non-empty variety wins, otherwise the product serial's
                            // variety is used. The result is null whenever no detail exists for
                            // the new lot. The country code below follows the same rule.
                            String newVariety = currentPositionDetail != null ?
                                currentPositionDetail.getVariety() != null && !currentPositionDetail.getVariety().isEmpty() ? currentPositionDetail.getVariety() : (product != null ? product.variety : null) :
                                null;

                            String newCountryCode = currentPositionDetail != null ?
                                currentPositionDetail.getCountryCode() != null && !currentPositionDetail.getCountryCode().isEmpty() ? currentPositionDetail.getCountryCode() : (product != null ? product.country_code : null) :
                                null;

                            // && binds tighter than ||. Either a missing mandatory variety or a
                            // missing mandatory country code leads to the lot information input.
                            if (currentProduct.mandatory_variety == 1 && (newVariety == null || newVariety.isEmpty()) || currentProduct.mandatory_country_code == 1 && (newCountryCode == null || newCountryCode.isEmpty())) {
                                showLotInformation(
                                    newLot,
                                    currentPositionDetail == null ? new DocumentPositionDetail() : currentPositionDetail,
                                    true,
                                    manualClick,
                                    prodSerial,
                                    serialLot,
                                    scannedBarcodeFull,
                                    prodDate
                                );
                            } else {
                                showLotAmountInput(newLot, selectedDueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
                            }
                        }, () -> {
                        // Cancel also drops the scan from scanList. The third callback only resets
                        // the flag.
                        allowShowLotDateInput = true;
                        scanList.remove(scannedBarcodeFull);
                    }, () -> {
                        allowShowLotDateInput = true;
                    });

                customDatePicker.setTitle(String.format(
                        getString(R.string.alert_box_date_picker_title),
                        getString(R.string.alert_box_date_picker_title_appendix)
                ));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        } else {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
            showLotAmountInput(lot, due, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
        }
    }

    private void setLotAmount(String data, final Date due, String serialLot, String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        // A GS1 count, when present, is used as the amount without asking.
        BigDecimal count = null;
        if (gs1AnalyseResult.getCount() != null) {
            count = new BigDecimal(gs1AnalyseResult.getCount());
        }

        // When document setting 1015 is 1 and the barcode pack amount is above 1, that pack amount
        // replaces a missing count or a count of 1. For example, GS1 count 1 with pack amount 12
        // gives 12.
        if ((count == null || count.compareTo(BigDecimal.ONE) == 0)
                && Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1
                && currentProduct.amount_in_pack_for_barcode != null
                && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {

            count = currentProduct.amount_in_pack_for_barcode;
        }

        // Without any count, the amount is asked for.
        if (count == null) {
            showLotAmountInput(data, due, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
        } else {
            if (currentPositionDetail.getDetailAmount() != null) {
                // The count is added to the existing detail amount and sent as the new total, e.g.
                // 24 plus 12 gives 36.
                requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount().add(count),
                        data, data, due, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
            } else {
                requestCreateNewDocumentPosition(count,
                        data, data, due, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
            }
        }

        // The flag is reset on every path, including when the amount input is shown.
        allowShowLotDateInput = true;
    }

}
