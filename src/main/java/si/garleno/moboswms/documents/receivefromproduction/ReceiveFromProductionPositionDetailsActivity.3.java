package si.garleno.moboswms.documents.receivefromproduction;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.DatePicker;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;

public class ReceiveFromProductionPositionDetailsActivity extends AppCompatActivity {

    public InputDetailDialog inputDetailDialog;
    MultiAmountInput keyboard;

    private boolean allowShowLotDateInput = true;
    private boolean allowShowSerialLotDateInput = true;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    //BARCODE PARSER
    GS1Parser gs1Parser = new GS1Parser();

    private GS1 gs1AnalyseResult = new GS1();

    @BindView(R.id.stub_receive_from_production_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.stub_receive_from_production_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_receive_from_production_position_details_by_serial)
    ViewStub vsSerial;

    Activity activity;

    public ResponseLocation currentLocation;
    public ResponseDocumentHead currentHead;
    public ResponseProduct currentProduct;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;

    private void showLotAmountInput(final String data, final Date dueDate, String serialLot) {

        // A new amount dialog is built only when none is showing, so repeated scans do not stack
        // dialogs.
        if (keyboard == null || !keyboard.isShowing()) {
            keyboard = new MultiAmountInput(
                    currentPositionDetail.getDetailAmount(),
                    currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                    currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                    this,
                    new MultiAmountInput.PositionDetailAmountListener() {
                        @Override
                        public void onDetailAmountConfirmed(BigDecimal decimalDetailDialog) {
                            BigDecimal finalDecimalDetailDialog = decimalDetailDialog;
                            if (finalDecimalDetailDialog == null) finalDecimalDetailDialog = BigDecimal.ZERO;

                            // changedAmount is the difference from the stored amount. For example,
                            // stored 10 and entered 7 give -3, so
                            // getDetailAmount().add(changedAmount) is the new total, 7.
                            BigDecimal changedAmount = finalDecimalDetailDialog;
                            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                                changedAmount = finalDecimalDetailDialog.subtract(currentPositionDetail.getDetailAmount());
                            }

                            boolean canChange = true;
                            List<RequestSsccData> sscc = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                            for (RequestSsccData requestSsccData : sscc) {
                                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null) {
                                    // Only SSCC entries tied to this detail are checked. If an
                                    // SSCC already holds more than the new total (for example 8
                                    // against 7), the change is refused and a warning is shown.
                                    if (requestSsccData.Id_document_position_detail == currentPositionDetail.getId() &&
                                            requestSsccData.Amount.compareTo(currentPositionDetail.getDetailAmount().add(changedAmount)) > 0)  {
                                        AlertDialog sscc_break_down_to_remove_amount = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "",
                                                R.drawable.ic_warning_white_48dp, activity, null, null);
                                        if (!activity.isFinishing())
                                            sscc_break_down_to_remove_amount.show();
                                        canChange = false;
                                    }
                                }
                            }

                            // The flag is re-enabled before the send decision, so a refused or
                            // unchanged amount still lets the next date input open.
                            allowShowLotDateInput = true;
                            // A request is sent only when the amount is new (no stored amount),
                            // differs from the stored amount, or the due date differs by date
                            // part. Confirming the same values sends nothing.
                            if (canChange && (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && finalDecimalDetailDialog.compareTo(currentPositionDetail.getDetailAmount()) != 0)
                                    || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0))) {
                                // The scanned data is passed as both barcode arguments.
                                requestCreateNewDocumentPosition(finalDecimalDetailDialog, data, data, dueDate, serialLot);
                            }
                        }
                    },
                    new MultiAmountInput.PositionDetailDoublefactorListener() {
                        // The double-factor confirmation follows exactly the same SSCC and change
                        // rules as the single amount path above.
                        @Override
                        public void onDoubleFactorDetailAmountConfirmed(BigDecimal decimalDetailDialog) {
                            BigDecimal finalDecimalDetailDialog = decimalDetailDialog;
                            if (finalDecimalDetailDialog == null) finalDecimalDetailDialog = BigDecimal.ZERO;

                            BigDecimal changedAmount = finalDecimalDetailDialog;
                            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                                changedAmount = finalDecimalDetailDialog.subtract(currentPositionDetail.getDetailAmount());
                            }

                            boolean canChange = true;
                            List<RequestSsccData> sscc = CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list);
                            for (RequestSsccData requestSsccData : sscc) {
                                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null) {
                                    if (requestSsccData.Id_document_position_detail == currentPositionDetail.getId() &&
                                            requestSsccData.Amount.compareTo(currentPositionDetail.getDetailAmount().add(changedAmount)) > 0)  {
                                        AlertDialog sscc_break_down_to_remove_amount = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "",
                                                R.drawable.ic_warning_white_48dp, activity, null, null);
                                        if (!activity.isFinishing())
                                            sscc_break_down_to_remove_amount.show();
                                        canChange = false;
                                    }
                                }
                            }

                            allowShowLotDateInput = true;
                            if (canChange && (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && finalDecimalDetailDialog.compareTo(currentPositionDetail.getDetailAmount()) != 0)
                                    || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0))) {
                                requestCreateNewDocumentPosition(finalDecimalDetailDialog, data, data, dueDate, serialLot);
                            }
                        }
                    },
                    new MultiAmountInput.PositionDetailAmountCancelListener() {
                        @Override
                        public void onDetailAmountCancelled() {
                            // Cancelling only re-enables the date input; the stored amount is
                            // kept.
                            allowShowLotDateInput = true;
                        }
                    },
                    currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

            // Decimal entry is enabled only when allow_decimal is exactly 1.
            keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
            keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
            keyboard.show();

        }
    }

    private void showLotDateInput(final String data, Date currDueDate, boolean skipDateInput, boolean manualInput) {

        // Products that ignore the due date always use IFC.minDate and never show the picker.
        if (currentProduct.ignore_due_date) {
            currDueDate = IFC.minDate;
            skipDateInput = true;
        }

        // This guard stops a second date or amount input from opening while one is pending. It is
        // reset by the amount listeners, by cancel, or directly after the skip-date branch.
        if (allowShowLotDateInput) {
            allowShowLotDateInput = false;
            if (skipDateInput) {
                // The amount dialog opens when input is manual, or when the pack amount for the
                // barcode is missing or at most 1 (or setting 1015 is not 1) and the GS1 count is
                // absent or "0". Otherwise setLotAmount runs with no dialog.
                if (manualInput || ((currentProduct.amount_in_pack_for_barcode == null || currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) <= 0 || Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() != 1) && (gs1AnalyseResult.getCount() == null || gs1AnalyseResult.getCount().equals("0")))) {
                    showLotAmountInput(data, currDueDate, null);
                } else {
                    setLotAmount(data, currDueDate, null);
                }
                // Nothing is left pending here, so the next scan may open input again.
                allowShowLotDateInput = true;
            } else {
                DatePicker datepicker = new DatePicker(this);
                if (currDueDate != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(currDueDate);
                    datepicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                }

                CustomDatePicker customDatePicker = new CustomDatePicker(datepicker, this, new CustomDatePicker.AlertDateSetOnValueChanged() {
                    @Override
                    public void whatHappened(DatePicker dp) {
                        Date selectedDate = CustomDatePicker.getDateFromDatePicker(dp);
                        // This test differs from the skip-date branch: it does not consult setting
                        // 1015, and it reads amount_in_pack_for_barcode without a null check.
                        if ((manualInput || (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) <= 0)) && (gs1AnalyseResult.getCount() == null || gs1AnalyseResult.getCount().equals("0"))) {
                            showLotAmountInput(data, selectedDate, null);
                        } else {
                            setLotAmount(data, selectedDate, null);
                        }
                    }
                }, new CustomDatePicker.AlertDateSetOnValueCancelled() {
                    @Override
                    public void whatHappened() {
                        allowShowLotDateInput = true;
                    }
                }, new CustomDatePicker.IgnoreDueDate() {
                    @Override
                    public void ignoredDueDate() {
                        // This resets the serial flag, not allowShowLotDateInput.
                        allowShowSerialLotDateInput = true;
                    }
                });
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }

    private void showSerialLotDateInput(final String productBarcode, final Date currDueDate, String serialLot) {
        // Guard against opening a second serial date picker. Every picker outcome resets it.
        if (allowShowSerialLotDateInput) {
            allowShowSerialLotDateInput = false;

            DatePicker datepicker = new DatePicker(this);
            if (currDueDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(currDueDate);
                datepicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            }

            CustomDatePicker customDatePicker = new CustomDatePicker(datepicker, this, new CustomDatePicker.AlertDateSetOnValueChanged() {
                @Override
                public void whatHappened(DatePicker dp) {
                    Date selectedDate = CustomDatePicker.getDateFromDatePicker(dp);
                    // Each serial is recorded with an amount of exactly one.
                    requestCreateNewDocumentPosition(BigDecimal.ONE, productBarcode, productBarcode, selectedDate, serialLot);
                    allowShowSerialLotDateInput = true;
                }
            }, new CustomDatePicker.AlertDateSetOnValueCancelled() {
                @Override
                public void whatHappened() {
                    allowShowSerialLotDateInput = true;
                }
            }, new CustomDatePicker.IgnoreDueDate() {
                @Override
                public void ignoredDueDate() {
                    allowShowSerialLotDateInput = true;
                }
            });
            customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));
            customDatePicker.setShowGs1Format(true);
            customDatePicker.show();
        }
    }

    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    public void barcodeScannerFired(String contents) {
        GS1 gs1 = gs1Parser.parse(contents, getApplicationContext());
        AnalyseBarcode(contents, gs1);
    }

    /**
     * The GTIN is used as the barcode text, so getGtin() should be non-null for this overload.
     */
    private void AnalyseBarcode(GS1 analyse) {
        AnalyseBarcode(analyse.getGtin(), analyse);
    }

    private void AnalyseBarcode(String barcode, GS1 analyse) {
        //If current position already has details, only product types 1 and 2 or SSCC codes are processed, otherwise the user is warned that only one lot is allowed per position
        if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() != 0) {
            if (currentPosition != null && currentPosition.getIdProductType() == 1) {
                barcodeScannerFired(barcode, analyse, true);
            } else if (currentPosition != null && currentPosition.getIdProductType() == 2) {
                barcodeScannerFired(barcode, analyse, true);
            } else if (analyse != null && analyse.getSscc() != null && !analyse.getSscc().isEmpty()) {
                barcodeScannerFired(barcode, analyse, true);
            } else {
                new AlertDialog.Builder(ReceiveFromProductionPositionDetailsActivity.this)
                        .setMessage(getString(R.string.only_one_lot_allowed_message))
                        .setNeutralButton(R.string.ok, null).show();
            }
        } else {
            barcodeScannerFired(barcode, analyse, true);
        }
    }

    private String barcodeFull = null;
    private String productCode = null;

    //This is main method which is called when barcode is scanned
    //if analyseGS1 is true GS1 codes will be analysed
    public void barcodeScannerFired(String barcode, GS1 analyse, boolean analyseGS1) {
        // Both start as the raw scan. productCode is replaced by the GTIN when one is parsed.
        barcodeFull = barcode;
        productCode = barcode;

        // Marks that processing started from a scan or typed input.
        userInput = true;

        gs1AnalyseResult = analyse;

        boolean createOrUpdateSSCC = false;

        // analyse must be non-null here; it is dereferenced without a check.
        boolean isSsccNotEmpty = analyse.getSscc() != null && !analyse.getSscc().isEmpty();
        if (isSsccNotEmpty) {
            // The SSCC result is kept separately so it can be used for SSCC creation after product
            // processing. It is cleared when the SSCC is not accepted.
            gs1AnalyseResultForSscc = gs1AnalyseResult;
            createOrUpdateSSCC = CommonFunctions.createOrUpdateSsccCheckDetail(currentHead, currentPosition, currentLocation, gs1AnalyseResult, activity);
            if (!createOrUpdateSSCC) {
                gs1AnalyseResultForSscc = new GS1();
            }
        }

        boolean ssccExistsInList = false;
        // With setting 1090 equal to 1, an accepted SSCC that is not yet on the document requires
        // a supplier palette code first. The scan stops here until one is given.
        if (gs1AnalyseResult.getSscc() != null && createOrUpdateSSCC && supplierPaletteCode.isEmpty() && Session.getDocumentSetting(1090, activity).getIntValue() == 1) {
            for (RequestSsccData ssccData : currentHead.sscc_list) {
                // Code is compared with equals, so a null Code in the list throws.
                if (ssccData.Code.equals(gs1AnalyseResult.getSscc())) {
                    ssccExistsInList = true;
                    break;
                }
            }
            if (!ssccExistsInList) {
                InputDetailDialog.DialogListener dialogListener = new InputDetailDialog.DialogListener() {
                    @Override
                    public void onStringCancelled(String text) {
                        inputDetailDialog = null;
                        // Non-empty text is stored, and the same barcode is parsed and processed
                        // again. Because supplierPaletteCode is now set, the prompt is skipped.
                        // Empty text abandons the scan.
                        if (text != null && !text.isEmpty()) {
                            supplierPaletteCode = text;
                            barcodeScannerFired(barcode);
                        }
                    }
                };
                inputDetailDialog = new InputDetailDialog(activity, null, dialogListener, getString(R.string.scan_supplier_palette_code), true, null, true);
                inputDetailDialog.show();
                return;
            }
        }

        // Product processing runs when there is no SSCC, or when an accepted SSCC label also
        // carries other AIs. A bare SSCC label skips product processing.
        boolean checkIfGtinAnalyseShouldBeIgnoredAndManuallyProductValidated = (gs1AnalyseResult.getSscc() != null && gs1AnalyseResult.getParsedAICount() > 1 && createOrUpdateSSCC) || gs1AnalyseResult.getSscc() == null;
        if (checkIfGtinAnalyseShouldBeIgnoredAndManuallyProductValidated) {
            if (analyseGS1 && gs1AnalyseResult.isGS1()) {
                // Stages are rebuilt on every scan, so a previous label's stages never carry over.
                gs1ProcessStages.clear();

                boolean checkLotOrSerial = false;

                if (gs1AnalyseResult.getGtin() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                    productCode = gs1AnalyseResult.getGtin();
                }

                if (gs1AnalyseResult.getSerialOrLot() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);
                }

                // Only one lot per position: a lot is accepted when there are no details yet or
                // when it equals the first detail's serial.
                if (gs1AnalyseResult.getSerialOrLot() == null || currentPosition.getDocumentPositionDetailsList() == null || currentPosition.getDocumentPositionDetailsList().size() <= 0 || gs1AnalyseResult.getSerialOrLot().equals(currentPosition.getDocumentPositionDetailsList().get(0).getSerial())) {
                    checkLotOrSerial = true;
                } else {
                    new AlertDialog.Builder(ReceiveFromProductionPositionDetailsActivity.this)
                            .setMessage(getString(R.string.only_one_lot_allowed_message))
                            .setNeutralButton(R.string.ok, null).show();
                }

                if (checkLotOrSerial) {
                    // A GS1 code with neither GTIN nor lot/serial gives a warning instead of
                    // processing.
                    if (gs1ProcessStages.size() > 0) {
                        processGS1(gs1AnalyseResult, gs1ProcessStages);
                    } else {
                        AlertDialog gs1_analyse_contains_no_relevant_data_warn = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning), null,
                                R.drawable.ic_warning_white_48dp, this, null);
                        if (!isFinishing())
                            gs1_analyse_contains_no_relevant_data_warn.show();
                    }
                }
            } else if (currentPosition.getIdProductType() == 2 && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() > 0 && !barcode.equals(currentPosition.getDocumentPositionDetailsList().get(0).getSerial())) {
                new AlertDialog.Builder(ReceiveFromProductionPositionDetailsActivity.this)
                        .setMessage(getString(R.string.only_one_lot_allowed_message))
                        .setNeutralButton(R.string.ok, null).show();
            } else {
                requestCheckIfProductOrLocation(barcode);
            }
        }

        // The SSCC is created only for 1 or 2 parsed AIs. For example, SSCC + GTIN (2) creates it
        // after product processing, while 3 or more AIs skip creation. The result is cleared
        // afterwards so it cannot be reused.
        boolean shouldExtractDataForSscc = createOrUpdateSSCC && (gs1AnalyseResultForSscc.getParsedAICount() == 1 || gs1AnalyseResultForSscc.getParsedAICount() == 2);
        if (shouldExtractDataForSscc) {
            createOrUpdateSscc(gs1AnalyseResultForSscc.getSscc());
            gs1AnalyseResultForSscc = new GS1();
        }
    }

    private GS1 gs1AnalyseResultForSscc = new GS1();
    String supplierPaletteCode = "";
    private boolean userInput = false;

    public void createOrUpdateSscc(String sscc) {
        RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
        requestCreateSscc.sscc = sscc;
        requestCreateSscc.id_document_head = currentHead.id;
        requestCreateSscc.id_document_position_list = new ArrayList<>();
        if (currentPosition != null && currentPosition.getId() != null)
            requestCreateSscc.id_document_position_list.add(currentPosition.getId());
        // The supplier code is copied into the request and then cleared, so the next new SSCC
        // prompts again.
        requestCreateSscc.supplier_palette_code = supplierPaletteCode;
        requestCreateSscc.id_location = currentLocation.id;
        supplierPaletteCode = "";

        // Settings 1092 and 1093 enable the two pack-amount checks independently. With both off,
        // the request is sent directly.
        boolean checkAmountInPacks1 = Session.getDocumentSetting(1092, activity).getIntValue() == 1;
        boolean checkAmountInPacks2 = Session.getDocumentSetting(1093, activity).getIntValue() == 1;

        if (checkAmountInPacks1 || checkAmountInPacks2) {
            // Collects the details of this position that have no SSCC yet, filtered by the current
            // product's type.
            Map<Integer, BigDecimal> detailsWithoutSSCCAssignedForProduct = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(currentPosition.getDocumentPositionDetailsList(), currentHead.sscc_list,
                    currentProduct != null ? Integer.valueOf(currentProduct.id_product_type) : null);

            // When no unassigned details are found, no request is sent on this path.
            if (!detailsWithoutSSCCAssignedForProduct.isEmpty()) {

                List<ResponseProduct> products = new ArrayList<>();
                products.add(currentProduct);
                // Choosing Yes in the mismatch warning sends the request despite the mismatch.
                AlertDialogMessageInterface alertDialogMessageInterface = result -> requestCreateOrUpdateSSCC(sscc, requestCreateSscc);

                // Both results default to success, so a disabled check never blocks the request.
                DocumentUtility.CompareDetails responseByAmountInPack1 = new DocumentUtility.CompareDetails(true, new ArrayList<>());
                DocumentUtility.CompareDetails responseByAmountInPack2 = new DocumentUtility.CompareDetails(true, new ArrayList<>());

                if (checkAmountInPacks1) {
                    responseByAmountInPack1 = DocumentUtility.checkAmountInPack1(products, detailsWithoutSSCCAssignedForProduct);
                }

                if (checkAmountInPacks2) {
                    responseByAmountInPack2 = DocumentUtility.checkAmountInPack2(products, detailsWithoutSSCCAssignedForProduct);
                }

                if (responseByAmountInPack1.getSuccess() && responseByAmountInPack2.getSuccess()) {
                    requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
                } else {
                    String amountInPretty1 = DocumentUtility.formatProductDetails(responseByAmountInPack1, true);
                    String amountInPretty2 = DocumentUtility.formatProductDetails(responseByAmountInPack2, true);

                    String message = "";

                    // Each mismatch line is added only when its check failed and produced text.
                    // Both can appear in one message.
                    if (!responseByAmountInPack1.getSuccess() && !amountInPretty1.isEmpty()) {
                        message = String.format(getString(R.string.sscc_mismatch_amount_in_pack_1), amountInPretty1);
                    }

                    if (!responseByAmountInPack2.getSuccess() && !amountInPretty2.isEmpty()) {
                        message = message.concat(String.format(getString(R.string.sscc_mismatch_amount_in_pack_2), amountInPretty2));
                    }

                    AlertDialog sscc_break_down_to_remove_amount = CommonFunctions.getAlertWithMessage(
                            String.format(getString(R.string.sscc_amount_does_not_match_with_amount_in_pack), message), "",
                            R.drawable.ic_warning_white_48dp, activity, alertDialogMessageInterface, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes, false);
                    if (!activity.isFinishing())
                        sscc_break_down_to_remove_amount.show();
                }
            }
        } else {
            requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
        }
    }

}
