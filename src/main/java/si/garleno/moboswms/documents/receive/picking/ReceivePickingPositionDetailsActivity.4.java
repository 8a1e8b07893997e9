package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.widget.DatePicker;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import retrofit2.Call;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.LotInformationDialogFragment;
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
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;

public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {
    Activity activity;
    public DocumentPosition currentPosition;
    public ResponseDocumentHead currentHead;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    private GS1 gs1AnalyseResult = new GS1();
    private boolean allowShowLotDateInput = true;
    private boolean allowShowSerialLotDateInput = true;
    int currentProductId = -1;
    MultiAmountInput keyboard;
    List<String> scanList = new ArrayList<>();

    private void showLotAmountInput(final String data, final Date dueDate, String serialLot, String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        // A second keyboard is not opened while one is still showing, so repeated scans cannot
        // stack amount dialogs.
        if (keyboard == null || (keyboard != null && !keyboard.isShowing())) {
            BigDecimal maxAmount;
            if (currentPositionDetail != null && currentPositionDetail.getExpectedAmount() != null && currentPositionDetail.getUnchangeableSerialOrLot()) {
                maxAmount = currentPositionDetail.getExpectedAmount();
            } else {
                maxAmount = BigDecimal.ZERO;
            }

            // This sums the expected amounts of details that have a fixed serial or lot. It is
            // used below to keep their share out of the cap.
            BigDecimal delegatedExpectedSum = GetDelegatedDetailsSumExpectedAmount(currentPosition.getDocumentPositionDetailsList());
            // A positive cap here means the detail is a fixed serial or lot with an expected
            // amount, so the cap becomes that detail's own expected amount.
            if (maxAmount.compareTo(BigDecimal.ZERO) > 0) {
                maxAmount = currentPositionDetail.getDetailExpectedAmount();
            } else if (currentPosition != null && currentPosition.getSumAmount() != null && currentPosition.getExpectedAmount() != null && currentPosition.getSumAmount().compareTo(currentPosition.getExpectedAmount()) < 0) {
                maxAmount = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount()).add(currentPositionDetail.getDetailAmount());
                if (maxAmount.compareTo(currentPosition.getExpectedAmount().subtract(delegatedExpectedSum)) > 0) {
                    maxAmount = currentPosition.getExpectedAmount().subtract(delegatedExpectedSum);
                }
            }

            if (currentPosition != null) {
                keyboard = new MultiAmountInput(currentPosition.getAmountOnLocation(), currentPositionDetail.getDetailAmount(), currentPositionDetail == null ? BigDecimal.ZERO : maxAmount, currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO, currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this,
                        (BigDecimal value) -> {
                            if (value == null) {
                                value = BigDecimal.ZERO;
                            }
                            boolean approveChange = true;
                            BigDecimal amountChange = value;
                            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                                amountChange = value.subtract(currentPositionDetail.getDetailAmount());
                            }

                            for (RequestSsccData ssccr : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {
                                // A change is refused when an SSCC record for this detail with
                                // status below 1309 holds more than the new detail amount. Detail
                                // plus change equals the entered value. Example: SSCC 12 and
                                // entered 10 shows the break-down warning.
                                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && ssccr.Id_document_position_detail == currentPositionDetail.getId().intValue() && ssccr.Id_status < 1309 && ssccr.Amount.compareTo(currentPositionDetail.getDetailAmount().add(amountChange)) > 0) {
                                    AlertDialog errorBox = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                                    if (!activity.isFinishing()) {
                                        errorBox.show();
                                    }

                                    approveChange = false;
                                }
                            }

                            // The flag is cleared in showLotDateInput and reopened here, so the
                            // next scan can show the date input again.
                            allowShowLotDateInput = true;
                            if (approveChange == false) {
                                //nothing
                            } else if (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && value.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0)) {
                                // The entered value counts what is now on the location. It is
                                // turned into a request amount by taking away what is already
                                // there and adding back this detail's amount. Example: on location
                                // 20, detail 5 and entered 30 give 15.
                                requestCreateNewDocumentPosition(value.subtract(currentPosition.getAmountOnLocation()).add(currentPositionDetail.getDetailAmount()), data, data, dueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
                            }
                        },
                        (BigDecimal value) -> {
                            if (value == null) {
                                value = BigDecimal.ZERO;
                            }
                            boolean approveChange = true;
                            BigDecimal amountChange = value;
                            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                                amountChange = value.subtract(currentPositionDetail.getDetailAmount());
                            }

                            for (RequestSsccData ssccr : CommonFunctions.getAmountForDocumentPositionDetailFromSsccList(currentHead.sscc_list)) {
                                if (currentPositionDetail != null && currentPositionDetail.getId() != null && currentPositionDetail.getDetailAmount() != null && ssccr.Id_document_position_detail == currentPositionDetail.getId().intValue() && ssccr.Id_status < 1309 && ssccr.Amount.compareTo(currentPositionDetail.getDetailAmount().add(amountChange)) > 0) {
                                    AlertDialog errorBox = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_to_remove_amount), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                                    if (!activity.isFinishing()) {
                                        errorBox.show();
                                    }

                                    approveChange = false;
                                }
                            }

                            allowShowLotDateInput = true;
                            if (approveChange == false) {
                                //nothing
                            } else if (currentPositionDetail.getDetailAmount() == null || (currentPositionDetail.getDetailAmount() != null && value.compareTo(currentPositionDetail.getDetailAmount()) != 0) || (currentPositionDetail.getSerialDueDate() != null && CommonFunctions.compareDatePart(dueDate, currentPositionDetail.getSerialDueDate()) != 0)) {
                                requestCreateNewDocumentPosition(value, data, data, dueDate, serialLot, scannedBarcodeFull, prodDate, variety, countryCode);
                            }
                        },
                        () -> {
                            allowShowLotDateInput = true;
                            scanList.remove(scannedBarcodeFull);
                        },
                        currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO, currentPositionDetail == null || currentPositionDetail.getUnchangeableSerialOrLot());

                // currentProduct is read without a null check here, so it must be set before this
                // input opens.
                keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);

                keyboard.show();
            }
        }
    }

    /**
     * Adds the expected amounts of details with a fixed serial or lot and skips the rest. An empty
     * list gives zero.
     */
    private BigDecimal GetDelegatedDetailsSumExpectedAmount(List<DocumentPositionDetail> documentPositionDetailsList) {
        BigDecimal value = BigDecimal.ZERO;
        for (DocumentPositionDetail dpd : documentPositionDetailsList) {
            if (dpd.getUnchangeableSerialOrLot()) {
                value = value.add(dpd.getDetailExpectedAmount());
            }
        }

        return value;
    }

    /**
     * Same as above, but adds the amounts already realised instead of the expected ones.
     */
    private BigDecimal GetDelegatedDetailsSumRealisedAmount(List<DocumentPositionDetail> documentPositionDetailsList) {
        BigDecimal value = BigDecimal.ZERO;
        for (DocumentPositionDetail dpd : documentPositionDetailsList) {
            if (dpd.getUnchangeableSerialOrLot()) {
                value = value.add(dpd.getDetailAmount());
            }
        }

        return value;
    }

    private void showLotDateInput(final String data, final Date currDueDate, boolean skipDateInput, boolean manualClick, String scannedBarcodeFull, String prodDate, String variety, String countryCode) {
        // A product that ignores the due date always gets IFC.minDate and never sees the date
        // picker.
        Date dueDate = currDueDate;
        if (currentProduct.ignore_due_date == true) {
            dueDate = IFC.minDate;
            skipDateInput = true;
        }
        // This works as a re-entry guard. The picker path reopens it only through the amount or
        // cancel callbacks, not right away.
        if (allowShowLotDateInput == true) {
            allowShowLotDateInput = false;

            if (skipDateInput == true) {
                // A scan that was not a manual click sets the amount without input in two cases:
                // the barcode packs more than one unit while document setting 1015 is 1, or GS1
                // data carried a count other than "0".
                if (manualClick == false && ((currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 && Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1) || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                    setLotAmount(data, dueDate, null, scannedBarcodeFull, prodDate, variety, countryCode);
                } else {
                    showLotAmountInput(data, dueDate, null, scannedBarcodeFull, prodDate, variety, countryCode);
                }

                allowShowLotDateInput = true;
            } else {
                // Date picker
                DatePicker picker = new DatePicker(this);
                // Calendar.MONTH is zero-based, like DatePicker.updateDate, so the month passes
                // through unchanged.
                if (dueDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dueDate);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Set the date in the DatePicker
                    picker.updateDate(year, month, day);
                }
                CustomDatePicker customDatePicker = new CustomDatePicker(picker, this, datePickerView -> {
                    Date dueDate1 = CustomDatePicker.getDateFromDatePicker(datePickerView);

                    // A non-manual scan with a pack over one unit, or a GS1 count, sets the amount
                    // without input. amount_in_pack_for_barcode must not be null on this path.
                    if (manualClick == false && (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 || (gs1AnalyseResult.getCount() != null && !gs1AnalyseResult.getCount().equals("0")))) {
                        setLotAmount(data, dueDate1, null, scannedBarcodeFull, prodDate, variety, countryCode);
                    } else {
                        showLotAmountInput(data, dueDate1, null, scannedBarcodeFull, prodDate, variety, countryCode);
                    }

                }, () -> {
                    allowShowLotDateInput = true;
                    scanList.remove(scannedBarcodeFull);
                }, () -> {
                    allowShowSerialLotDateInput = true;
                    scanList.remove(scannedBarcodeFull);
                });
                customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title),
                        getString(R.string.alert_box_date_picker_title_appendix)));

                customDatePicker.setShowGs1Format(true);
                customDatePicker.show();
            }
        }
    }

    private void showSerialLotDateInput(final String data, final Date currDueDate, String serialLot, String scannedBarcodeFull, String prodDate) {
        // A serial always counts as one unit. When the due date is ignored, the position is
        // requested at once with IFC.minDate, without the guard flag.
        if (currentProduct.ignore_due_date == true) {
            requestCreateNewDocumentPosition(BigDecimal.ONE, data, data, IFC.minDate, serialLot, scannedBarcodeFull, prodDate, null, null);
        } else if (allowShowSerialLotDateInput == true) {
            allowShowSerialLotDateInput = false;
            // Date picker
            DatePicker picker = new DatePicker(this);
            if (currDueDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currDueDate);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Set the date in the DatePicker
                picker.updateDate(year, month, day);
            }
            CustomDatePicker customDatePicker = new CustomDatePicker(picker, this, datePickerView -> {
                Date dueDate = CustomDatePicker.getDateFromDatePicker(datePickerView);

                // When the position expects a negative amount, the serial is booked as -1 so its
                // sign matches. Otherwise it is booked as +1.
                requestCreateNewDocumentPosition(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE, data, data, dueDate, serialLot, scannedBarcodeFull, prodDate, null, null);
                allowShowSerialLotDateInput = true;
            }, () -> allowShowSerialLotDateInput = true, () -> allowShowSerialLotDateInput = true);
            customDatePicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title),
                    getString(R.string.alert_box_date_picker_title_appendix)));
            customDatePicker.setShowGs1Format(true);
            customDatePicker.show();
        }
    }

    private void getLotInformation(String data, boolean showLotAmountInput, final boolean manualClick, ResponseProductSerial oldSerial, String serialLot, String scannedBarcodeFull, String prodDate) {
        // The REST call runs on a worker thread. get() then blocks the caller until it finishes,
        // while the wait message is shown.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> lotCheckExecutor = executorService.submit(() -> {
            RestInterface REST = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this);
            Call<ResponseProductSerial> call = REST.getProductSerial(currentProductId, data);
            Response<ResponseProductSerial> response = call.execute();

            ResponseProductSerial retValue = null;
            // An error response leaves the result null, and then nothing further happens for this
            // scan.
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                ResponseProductSerial body = response.body();
                retValue = body;
            }

            return retValue;
        });

        ResponseProductSerial productSerial = null;
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(lotCheckExecutor, activity);
            productSerial = lotCheckExecutor.get();

            if (productSerial != null) {
                // When document setting 1115 is on, a recalled lot stops the flow after the
                // message and nothing is booked. The recall date uses Locale.US so the digits stay
                // fixed whatever the device language is.
                if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false) && productSerial.recall_date != null) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(this.getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(productSerial.recall_date)))
                            .setNegativeButton(R.string.ok, null)
                            .show();
                    return;
                }

                DocumentPositionDetail documentPositionDetailSerial = DocumentPositionDetail.convertToDocumentPositionDetail(productSerial);

                // These stay null on the direct path, because the lot already has what the product
                // requires.
                String variety = null;
                String countryCode = null;
                // When a mandatory variety or country code is missing on the lot, the lot
                // information dialog opens first. It continues to the amount input only after
                // saving.
                if (currentProduct.mandatory_variety == 1 && (documentPositionDetailSerial.getVariety() == null || documentPositionDetailSerial.getVariety().isEmpty()) ||
                        (currentProduct.mandatory_country_code == 1 && (documentPositionDetailSerial.getCountryCode() == null || documentPositionDetailSerial.getCountryCode().isEmpty()))) {
                    showLotInformation(data, documentPositionDetailSerial, showLotAmountInput, manualClick, oldSerial, serialLot, scannedBarcodeFull, prodDate);
                } else {
                    if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                        showLotEqualsDueDateInput(data, productSerial, serialLot, scannedBarcodeFull, prodDate, variety, countryCode, manualClick);
                    } else {
                        showLotInputs(data, manualClick, productSerial, scannedBarcodeFull, prodDate, variety, countryCode);
                    }
                }
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Returns null on interruption, execution failure or an error response. Callers cannot tell
     * these cases apart.
     */
    private ResponseProductSerial getProductSerial(String data) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> lotCheckExecutor = executorService.submit(() -> {
            RestInterface REST = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", ReceivePickingPositionDetailsActivity.this);
            Call<ResponseProductSerial> call = REST.getProductSerial(currentProductId, data);
            Response<ResponseProductSerial> response = call.execute();

            ResponseProductSerial retValue = null;
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                ResponseProductSerial body = response.body();
                retValue = body;
            }

            return retValue;
        });

        ResponseProductSerial productSerial = null;
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(lotCheckExecutor, activity);
            productSerial = lotCheckExecutor.get();
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        }

        if (productSerial != null) {
            return productSerial;
        } else {
            return null;
        }
    }

    private void showLotInformation(String data, DocumentPositionDetail documentPositionDetailSerial, boolean showLotAmountInput,
                                    final boolean manualClick, ResponseProductSerial data1, String serialLot, String scannedBarcodeFull, String prodDate) {
        ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(29, activity);

        FragmentManager fm = getSupportFragmentManager();
        // Any earlier dialog under the same tag is removed, so only one lot information dialog
        // exists at a time.
        Fragment existing = fm.findFragmentByTag("lotInfoDialog");
        if (existing != null) {
            fm.beginTransaction().remove(existing).commit();
        }

        LotInformationDialogFragment newFragment = LotInformationDialogFragment.Companion.newInstance(data,
                workerGroupPermission.bit_value, documentPositionDetailSerial, currentProduct.varietyList, currentProduct);

        newFragment.setListener(new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation lotInfo) {
                String description = lotInfo.getDescription();
                Date dateOfManufacture = lotInfo.getDateOfManufacture();
                Date dateOfExpiry = lotInfo.getDateOfExpiry();
                if (currentProduct.ignore_due_date == true) {
                    dateOfExpiry = IFC.minDate;
                }
                BigDecimal cleanliness = lotInfo.getCleanliness();
                boolean quarantine = lotInfo.isQuarantine();
                String note = lotInfo.getNote();
                String variety = lotInfo.getVariety();
                String countryCode = lotInfo.getCountryCode();

                // A variety typed in by hand is added to the product's list, so later dialogs on
                // this screen offer it.
                if (variety != null && !variety.isEmpty() &&
                        currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety)) {
                    // Add the custom value to the list
                    currentProduct.varietyList.add(variety);
                }

                // Lot changes are saved and the flow goes on only while a current detail exists.
                // Otherwise saving the dialog does nothing.
                if (currentPositionDetail != null) {
                    documentPositionDetailSerial.setDescription(description);
                    documentPositionDetailSerial.setManufactureDate(dateOfManufacture);
                    documentPositionDetailSerial.setSerialDueDate(dateOfExpiry);
                    documentPositionDetailSerial.setCleanliness(cleanliness);
                    documentPositionDetailSerial.setQuarantine(quarantine);
                    documentPositionDetailSerial.setNote(note);
                    documentPositionDetailSerial.setVariety(variety);
                    documentPositionDetailSerial.setCountryCode(countryCode);

                    // The request carries the values just copied onto the detail, so the server
                    // and the local detail hold the same lot data.
                    RequestDocumentPosition rdp = new RequestDocumentPosition();
                    rdp.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    rdp.document_position_detail_id = documentPositionDetailSerial.getId();
                    rdp.setSerialDueDate(documentPositionDetailSerial.getSerialDueDate());
                    rdp.product_serial_description = documentPositionDetailSerial.getDescription();
                    rdp.product_serial_note = documentPositionDetailSerial.getNote();
                    rdp.setManufactureDate(documentPositionDetailSerial.getManufactureDate());
                    rdp.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                    rdp.product_serial_quarantine = documentPositionDetailSerial.isQuarantine();
                    rdp.product_serial_variety = documentPositionDetailSerial.getVariety();
                    rdp.product_serial_country_code = documentPositionDetailSerial.getCountryCode();
                    rdp.id_product = currentProductId;

                    updateProductSerialInformation(rdp, documentPositionDetailSerial);

                    if (showLotAmountInput) {
                        if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                            showLotEqualsDueDateInput(data, data1, serialLot, scannedBarcodeFull, prodDate, variety, countryCode, manualClick);
                        } else {
                            showLotInputs(data, manualClick, data1, scannedBarcodeFull, prodDate, variety, countryCode);
                        }
                    }
                }
            }
        });

        newFragment.show(fm, "lotInfoDialog");
    }
}
