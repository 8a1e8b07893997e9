package si.garleno.moboswms.documents.receive;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductSerial;

/**
 * Receive screen for one document position: resolves the lot or serial detail for a scan, gets its
 * due date (from the stored serial, the stored detail, GS1 data or a picker) and an amount, then
 * sends the position to be created or updated.
 */
public class ReceivePositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public ResponseProduct currentProduct;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    /* GS1 barkoda razdeljena iz proizvoda */
    private GS1 gs1AnalyseResult = new GS1();

    /**
     * Only one lot date or amount dialog may be open at a time. Every confirm and cancel path must
     * set this back to true, or later scans will never open a dialog.
     */
    private boolean allowShowLotDateInput = true;
    private boolean allowShowSerialLotDateInput = true;
    /**
     * Barcodes already handled in this session. Cancel paths remove the scanned code so the same
     * barcode can be scanned again.
     */
    List<String> scanList = new ArrayList<>();
    BigDecimal excessAmount;

    // Dialogi
    MultiAmountInput keyboard;

    LotStub lotStub;

    /**
     * Pripravi podvrstico za lot in odpre vnos datuma roka uporabe glede na GS1 datum.
     */
    private void showLotInputs(String barcodeRaw, boolean forcedLotInputClick, final ResponseProductSerial responseProductSerial, String scannedBarcodeFull, String mobileScanValue, String variety, String countryCode) {
        // Pridobim pozicijo prejemka glede na skenirano sifro
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(barcodeRaw);

        // Ties the detail to the product just scanned, even if it was found by serial under
        // another product.
        if (currentPositionDetail.getIdProduct() == null || currentPositionDetail.getIdProduct() != currentProduct.id) {
            currentPositionDetail.setIdProduct(currentProduct.id);
        }
        Date currentSerialDueDate = null;
        if (responseProductSerial != null && responseProductSerial.getSerialDueDate() != null) {
            currentSerialDueDate = responseProductSerial.getSerialDueDate();
        } else if (currentPositionDetail != null && currentPositionDetail.getSerialDueDate() != null) {
            currentSerialDueDate = currentPositionDetail.getSerialDueDate();
        }

        // A forced click always opens the date picker and asks for the amount by hand, whatever
        // GS1 carries.
        if (forcedLotInputClick) {
            showLotDateInput(barcodeRaw, currentSerialDueDate, false, true, scannedBarcodeFull, mobileScanValue, variety, countryCode);
        } else {
            Date gs1SerialDueDate = null;
            if (gs1AnalyseResult != null) {
                gs1SerialDueDate = gs1AnalyseResult.getSerialDueDate();
            }

            if (gs1SerialDueDate == null) {
                // GS1 datum ni podan
                showLotDateInput(barcodeRaw, currentSerialDueDate, false, false, scannedBarcodeFull, mobileScanValue, variety, countryCode);
            } else {
                if (currentSerialDueDate == null) {
                    // Datum serijske stevilke ni bil podan ampak GS1 datum je
                    showLotDateInput(barcodeRaw, gs1SerialDueDate, true, false, scannedBarcodeFull, mobileScanValue, variety, countryCode);
                } else if (CommonFunctions.compareDatePart(currentSerialDueDate, gs1SerialDueDate) == 0) {
                    // Podan je tako GS1 datum kot tudi DueDate iz baze ampak sta enaka
                    showLotDateInput(barcodeRaw, gs1SerialDueDate, true, false, scannedBarcodeFull, mobileScanValue, variety, countryCode);
                } else {
                    // Podan je tako GS1 datum kot tudi DueDate
                    if (currentProduct.ignore_due_date) {
                        // Product ignores due dates, so a conflicting GS1 date is dropped and the
                        // stored date is kept.
                        Toast.makeText(activity, R.string.ignoring_due_date_because_product_setting, Toast.LENGTH_LONG).show();
                        showLotDateInput(barcodeRaw, currentSerialDueDate, true, false, scannedBarcodeFull, mobileScanValue, variety, countryCode);
                    } else {
                        // Ponubim vpraševanje
                        final Date serialDueDateCopy = currentSerialDueDate;
                        BlockingAlertDialogBuilder
                                .with(this)
                                .setTitle(R.string.alert_gs1_new_date_title)
                                .setMessage(getString(R.string.alert_gs1_new_date_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(currentSerialDueDate), new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(gs1SerialDueDate)))
                                .setNeutralButton(R.string.ok, (dialog, which) -> showLotDateInput(barcodeRaw, serialDueDateCopy, true, false, scannedBarcodeFull, mobileScanValue, variety, countryCode))
                                .setNegativeButton(R.string.cancel, (dialog, which) -> scanList.remove(scannedBarcodeFull))
                                .show();
                    }
                }
            }
        }
    }


    /**
     * Only for products whose lot is the due date. The due date comes from the stored serial, then
     * the GS1 best-before date, then barcodeRaw read as a GS1 date. When there is no date or no
     * barcode, the lot is chosen with a picker instead.
     */
    private void showLotEqualsDueDateInput(final String barcodeRaw, final ResponseProductSerial responseProductSerial, String serialLot, String scannedBarcodeFull, String mobileScanValue, String variety, String countryCode, boolean manualAmountInput) {
        if (!CommonFunctions.isLotEqualToDueDate(currentProduct)) {
            return;

        }
        Date newSerialDueDate = null;
        if (responseProductSerial != null && responseProductSerial.getSerialDueDate() != null) {
            newSerialDueDate = responseProductSerial.getSerialDueDate();
        } else {
            if (gs1AnalyseResult.getBestBeforeDate() != null) {
                newSerialDueDate = CommonFunctions.getGs1DateFormat(gs1AnalyseResult.getBestBeforeDate());
            } else if (barcodeRaw != null) {
                newSerialDueDate = CommonFunctions.getGs1DateFormat(barcodeRaw);
            }
        }

        if (newSerialDueDate != null && barcodeRaw != null) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(barcodeRaw);

            // Automatic amount when the barcode pack holds more than one unit or GS1 gives a count
            // other than "0". Otherwise the user types the amount.
            if (!manualAmountInput && (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                setLotAmount(barcodeRaw, newSerialDueDate, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
            } else {
                showLotAmountInput(barcodeRaw, newSerialDueDate, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
            }
        } else {
            if (allowShowLotDateInput) {
                allowShowLotDateInput = false;
                DatePicker datePicker = new DatePicker(this);
                if (newSerialDueDate != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(newSerialDueDate);
                    datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH));
                }
                CustomDatePicker customDatePicker = new CustomDatePicker(datePicker,
                        this,
                        (alertDialogProxy) -> {
                            allowShowLotDateInput = true;

                            Date date = CustomDatePicker.getDateFromDatePicker(alertDialogProxy);
                            // The picked date becomes the lot string, so the detail and serial are
                            // looked up by that string.
                            String lot = CommonFunctions.getGs1StringFormat(date);

                            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);

                            ResponseProductSerial responseProductSerial1 = getProductSerial(lot);

                            // Variety and country code come from the existing detail first, then
                            // from the serial record. An empty string counts as missing.
                            String lotVariety = null;
                            if (currentPositionDetail != null) {
                                if (currentPositionDetail.getVariety() != null && !currentPositionDetail.getVariety().isEmpty()) {
                                    lotVariety = currentPositionDetail.getVariety();
                                } else if (responseProductSerial1 != null) {
                                    lotVariety = responseProductSerial1.variety;
                                }
                            }

                            String lotCountryCode = null;
                            if (currentPositionDetail != null) {
                                if (currentPositionDetail.getCountryCode() != null && !currentPositionDetail.getCountryCode().isEmpty()) {
                                    lotCountryCode = currentPositionDetail.getCountryCode();
                                } else if (responseProductSerial1 != null) {
                                    lotCountryCode = responseProductSerial1.country_code;
                                }
                            }

                            // If the product requires a variety or country code and none was
                            // found, lot information is shown before any amount is asked for.
                            if ((currentProduct.mandatory_variety == 1 && (lotVariety == null || lotVariety.isEmpty())) ||
                                    (currentProduct.mandatory_country_code == 1 && (lotCountryCode == null || lotCountryCode.isEmpty()))) {
                                DocumentPositionDetail responseProductSerialData = null;
                                if (currentPositionDetail == null) {
                                    responseProductSerialData = new DocumentPositionDetail();
                                } else {
                                    responseProductSerialData = currentPositionDetail;
                                }
                                showLotInformation(lot, responseProductSerialData, true, manualAmountInput, responseProductSerial, serialLot, scannedBarcodeFull, mobileScanValue);
                            } else {
                                showLotAmountInput(lot, date, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
                            }
                        },
                        () -> {
                            allowShowLotDateInput = true;
                            scanList.remove(scannedBarcodeFull);
                        },
                        () -> allowShowLotDateInput = true);
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }


    /**
     * Amount rules, first match wins. Setting 1014 = 1 takes the GS1 count; with no count, amount
     * is null and the user must enter it. Setting 1015 = 1 with a pack size above 1 takes the pack
     * size, for example 6. Setting 1016 = 1 takes 1. With none of these the amount stays zero.
     */
    private void setLotAmount(String lot, Date dueDate, String serialLot, String scannedBarcodeFull, String mobileScanValue, String variety, String countryCode) {
        BigDecimal amount = BigDecimal.ZERO;

        if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1) {
            if (gs1AnalyseResult.getCount() != null) {
                amount = new BigDecimal(gs1AnalyseResult.getCount());
            } else {
                amount = null;
            }
        } else if ((amount == null || amount.compareTo(BigDecimal.ONE) == 0) &&
                (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1)
                &&
                currentProduct.amount_in_pack_for_barcode != null &&
                currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
            amount = currentProduct.amount_in_pack_for_barcode;
        } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
            amount = BigDecimal.ONE;
        }

        if (amount == null) {
            showLotAmountInput(lot, dueDate, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
        } else {
            // A detail with no amount yet takes the amount as is. Otherwise the amount is added to
            // it, for example 12 already received plus a pack of 6 sends 18.
            if (currentPositionDetail.getDetailAmount() == null) {
                currentPositionDetail.setDetailAmount(amount);
                requestCreateNewDocumentPosition(amount, lot, lot, dueDate, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
            } else {
                // The position has no details yet, so a new one is added with the lot as both
                // serial and serial lot. It is then looked up again so currentPositionDetail
                // points at the list entry.
                if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() == 0) {
                    DocumentPositionDetail currentPositionDetailLocal = new DocumentPositionDetail();
                    currentPositionDetailLocal.setDetailAmount(amount);
                    currentPositionDetailLocal.setSerialLot(lot);
                    currentPositionDetailLocal.setSerial(lot);
                    currentPositionDetailLocal.setSerialDueDate(dueDate);
                    currentPosition.getDocumentPositionDetailsList().add(currentPositionDetailLocal);
                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(lot);
                } else {
                    currentPositionDetail.setDetailAmount(currentPositionDetail.getDetailAmount().add(amount));
                }
                requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount(), lot, lot, dueDate, serialLot, scannedBarcodeFull, mobileScanValue, variety, countryCode);
            }
            allowShowLotDateInput = true;
        }
    }

    private void showLotAmountInput(final String lot, final Date dueDate, String serialLot, String scannedBarcodeFull,
                                    String mobileScanValue, String prodLots, String lotCountries) {
        // Ignored while a keyboard is already showing, so a fast second scan does not open a
        // second input.
        if (keyboard == null || !keyboard.isShowing()) {
            // excessAmount keeps its previous value when GS1 has no count.
            if (gs1AnalyseResult != null && gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().isEmpty()) {
                excessAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            }
            keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(),
                    currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                    excessAmount, this, val -> {
                BigDecimal enteredAmount = val != null ? val : BigDecimal.ZERO;
                // The entered value replaces the current amount. The delta is only used to test
                // the new total against SSCC amounts.
                BigDecimal amountDelta = currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null ?
                        enteredAmount
                                .subtract(currentPositionDetail.getDetailAmount()) :
                        enteredAmount;
                boolean amountOk = true;

                // The amount may not drop below what an SSCC with status under 1309 already holds
                // for this detail. For example, SSCC 10 with 12 entered before and 8 now is
                // rejected, because 10 > 12 + (8 - 12).
                List<RequestSsccData> ssccAmountList = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                for (RequestSsccData item : ssccAmountList) {
                    if (currentPositionDetail != null &&
                            currentPositionDetail.getId() != null &&
                            currentPositionDetail.getDetailAmount() != null && item.Id_document_position_detail == currentPositionDetail.getId() && item.Id_status < 1309 &&
                            item.Amount.compareTo(currentPositionDetail.getDetailAmount().add(amountDelta)) > 0) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                        amountOk = false;
                    }
                }

                allowShowLotDateInput = true;
                // A request is sent only for a new detail, a changed amount, or a due date that
                // differs by calendar day. Re-entering the same values does nothing.
                if (amountOk && (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && enteredAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0))) {
                    requestCreateNewDocumentPosition(enteredAmount, lot, lot, dueDate, serialLot, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);
                }
            }, volume -> {
                BigDecimal enteredVolume = volume != null ? volume : BigDecimal.ZERO;
                BigDecimal volumeDelta = currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null ?
                        enteredVolume
                                .subtract(currentPositionDetail.getDetailAmount()) :
                        enteredVolume;
                boolean volumeOk = true;

                List<RequestSsccData> ssccAmountTemp = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                for (RequestSsccData item : ssccAmountTemp) {
                    if (currentPositionDetail != null &&
                            currentPositionDetail.getId() != null &&
                            currentPositionDetail.getDetailAmount() != null && item.Id_document_position_detail == currentPositionDetail.getId() && item.Id_status < 1309 &&
                            item.Amount.compareTo(currentPositionDetail.getDetailAmount().add(volumeDelta)) > 0) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                        volumeOk = false;
                    }
                }

                allowShowLotDateInput = true;
                if (volumeOk && (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && enteredVolume.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0))) {
                    requestCreateNewDocumentPosition(enteredVolume, lot, lot, dueDate, serialLot, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);

                    // Pri negativni kolicini izbrisem podvrstice, ki imajo kolicino 0
                    if (enteredVolume.compareTo(BigDecimal.ZERO) < 0) {
                        for (DocumentPositionDetail item : lotStub.listAdapter.getOriginalList()) {
                            if (item.getDetailAmount().compareTo(BigDecimal.ZERO) == 0) {
                                lotStub.listAdapter.getCheckedItems().add(item);
                            }
                        }

                        if (lotStub.listAdapter.getCheckedItems().size() > 0) {
                            requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
                        }
                    }
                }


            }, () -> {
                allowShowLotDateInput = true;
                scanList.remove(scannedBarcodeFull);
            }, currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);
            // Whole numbers only unless the product allows decimals.
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();
            // The GS1 count is used up once the keyboard opens. Later checks treat "0" as no
            // count, so the next entry for this scan is manual.
            gs1AnalyseResult.setCount("0");
        }
    }


    private void showLotDateInput(final String lot, Date dueDate, boolean ignoreDatePicker, boolean manualAmountInput, String scannedBarcodeFull, String mobileScanValue, String prodLots, String lotCountries) {
        // Products that ignore due dates always get IFC.minDate and never see the picker.
        if (currentProduct.ignore_due_date) {
            dueDate = IFC.minDate;
            ignoreDatePicker = true;
        }
        if (allowShowLotDateInput) {
            allowShowLotDateInput = false;
            if (ignoreDatePicker) {
                if (!manualAmountInput && (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                    setLotAmount(lot, dueDate, null, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);
                } else {
                    showLotAmountInput(lot, dueDate, null, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);
                }
                // The amount step runs without a date dialog, so the guard is released right away
                // here.
                allowShowLotDateInput = true;
            } else {
                DatePicker datePicker = new DatePicker(this);
                if (dueDate != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dueDate);
                    datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH));
                }
                CustomDatePicker customDatePicker = new CustomDatePicker(datePicker,
                        this,
                        (alertDialogProxy) -> {
                            Date date = CustomDatePicker.getDateFromDatePicker(alertDialogProxy);
                            if (!manualAmountInput && (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                                setLotAmount(lot, date, null, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);
                            } else {
                                showLotAmountInput(lot, date, null, scannedBarcodeFull, mobileScanValue, prodLots, lotCountries);
                            }


                        },
                        () -> {
                            allowShowLotDateInput = true;
                            scanList.remove(scannedBarcodeFull);
                        },
                        () -> allowShowSerialLotDateInput = true);
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }

    /**
     * Prikaze vnos datuma roka uporabe za serijo in ustvari novo podvrstico s kolicino 1.
     */
    private void showSerialLotDateInput(final String productBarcode, final Date currDueDate, String lot, String scannedBarcodeFull, String mobileScanValue) {
        if (currentProduct.ignore_due_date) {
            // No picker and no guard change here: the position is created at once with
            // IFC.minDate.
            requestCreateNewDocumentPosition(BigDecimal.ONE, productBarcode, productBarcode, IFC.minDate, lot, scannedBarcodeFull, mobileScanValue, null, null);
        } else {
            if (allowShowSerialLotDateInput) {
                allowShowSerialLotDateInput = false;
                DatePicker datePicker = new DatePicker(this);
                if (currDueDate != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(currDueDate);
                    datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH));
                }
                CustomDatePicker customDatePicker = new CustomDatePicker(datePicker,
                        this,
                        (alertDialogProxy) -> {
                            Date date = CustomDatePicker.getDateFromDatePicker(alertDialogProxy);
                            requestCreateNewDocumentPosition(BigDecimal.ONE, productBarcode, productBarcode, date, lot, scannedBarcodeFull, mobileScanValue, null, null);
                            // Released only after the request call, so a second confirm cannot
                            // create a duplicate serial while the picker is still open.
                            allowShowSerialLotDateInput = true;
                        },
                        () -> {
                            allowShowSerialLotDateInput = true;
                        },
                        () -> allowShowSerialLotDateInput = true);
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }
}
