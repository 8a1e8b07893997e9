package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.view.View;
import android.view.ViewStub;
import android.widget.DatePicker;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogStockListRowClicked;
import si.garleno.moboswms.LotInformationDialogFragment;
import si.garleno.moboswms.PickingPositionNoteActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.CustomDatePicker;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.ProductLotInformation;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;

/**
 * Screen for one position of an issue picking document. The location and the product are confirmed
 * first. After that, scanned barcodes (plain, GS1 or SSCC) set amounts, lots, serials and due
 * dates on the position.
 */
public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    private DocumentPositionDetail currentPositionDetail;
    Activity activity;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    String sourceActivity;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;

    /**
     * Stays -1 until a product id is assigned, and is sent as id_product with lot information
     * updates.
     */
    int currentProductId = -1;

    MultiAmountInput keyboard;

    @BindView(R.id.stub_issue_picking_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.stub_issue_picking_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_issue_picking_position_details_by_serial)
    ViewStub vsSerial;



    /**
     * Last non-GS1 content that was looked up as a product, so a repeated scan of the same text
     * skips the synchronous lookup.
     */
    private String lastProcessedContents = null;
    GS1Parser gs1Parser = new GS1Parser();

    /**
     * With a scanned change and no manual click, the amount is booked directly as current detail
     * amount plus change. For example, detail 5 and change 2 requests 7. A negative change is
     * booked directly only when the expected amount is also negative. Every other case opens the
     * amount keypad.
     */
    private void showLotAmountInput(final String data, BigDecimal changeAmount, final Date dueDate, String serialLot, boolean manualClick, boolean create_new_stock) {
        if (!manualClick && ((changeAmount != null && changeAmount.compareTo(BigDecimal.ZERO) > 0) ||
                (changeAmount.compareTo(BigDecimal.ZERO) < 0 && currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0))) {
            requestCreateNewDocumentPosition(currentPositionDetail.getDetailAmount().add(changeAmount), data, data, dueDate, serialLot);
        } else {
            // Does nothing while a keypad is already open, so fast repeated scans cannot stack
            // dialogs.
            if (keyboard == null || !keyboard.isShowing()) {
                // New stock without a due date asks for the date first. The keypad is built inside
                // the picker callback so that the chosen date goes into the request.
                if (create_new_stock && dueDate == null) {
                    CustomDatePicker picker = new CustomDatePicker(new DatePicker(this),
                            activity, (DatePicker datePicker) -> {
                        Date selectedDate = CustomDatePicker.getDateFromDatePicker(datePicker);

                        keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(),
                                currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                                currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                                currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this,
                                newAmount -> {
                                    // An empty keypad entry counts as zero.
                                    if (newAmount == null) newAmount = BigDecimal.ZERO;
                                    // The keypad value is the new total, not a change. The request
                                    // is sent only when it differs from the current detail amount
                                    // or there is none yet. For example, detail 5 and entry 5
                                    // sends nothing, while entry 7 requests 7.
                                    if (currentPositionDetail.getDetailAmount() == null ||
                                            (currentPositionDetail.getDetailAmount() != null && (newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0))) {
                                        requestCreateNewDocumentPosition(newAmount, data, data, selectedDate, serialLot);
                                    }
                                },
                                newAmount -> {
                                    if (newAmount == null) newAmount = BigDecimal.ZERO;
                                    if (currentPositionDetail.getDetailAmount() == null ||
                                            (currentPositionDetail.getDetailAmount() != null && (newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0))) {
                                        requestCreateNewDocumentPosition(newAmount, data, data, selectedDate, serialLot);
                                    }
                                }, () -> {
                        },
                                currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

                        // Decimal input is allowed only when allow_decimal equals 1.
                        keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                        keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                        keyboard.show();
                    }, null, null);
                    picker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));

                    picker.setShowGs1Format(true);
                    picker.show();
                } else {
                    keyboard = new MultiAmountInput(currentPositionDetail.getDetailAmount(),
                            currentPositionDetail != null ? currentPositionDetail.getExpectedAmount() : BigDecimal.ZERO,
                            currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                            currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO, this,
                            newAmount -> {
                                if (newAmount == null) newAmount = BigDecimal.ZERO;
                                if (currentPositionDetail.getDetailAmount() == null ||
                                        (currentPositionDetail.getDetailAmount() != null && (newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0))) {
                                    requestCreateNewDocumentPosition(newAmount, data, data, dueDate, serialLot);
                                }
                            },
                            newAmount -> {
                                if (newAmount == null) newAmount = BigDecimal.ZERO;
                                if (currentPositionDetail.getDetailAmount() == null ||
                                        (currentPositionDetail.getDetailAmount() != null && (newAmount.compareTo(currentPositionDetail.getDetailAmount()) != 0))) {
                                    requestCreateNewDocumentPosition(newAmount, data, data, dueDate, serialLot);
                                }
                            }, () -> {
                    },
                            currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO);

                    keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                    keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2, currentProduct.unit_of_measure_3);
                    keyboard.show();
                }
            }
        }
    }

    /**
     * Asks for a due date for one serial or lot and always books an amount of one. The flag blocks
     * a second picker. It is reset on confirm and in both other picker callbacks, so closing the
     * picker never leaves date input blocked.
     */
    private void showSerialLotDateInput(final String productBarcode, final Date currDueDate, String serialLot) {
        if (allowShowSerialLotDateInput) {
            allowShowSerialLotDateInput = false;
            DatePicker picker = new DatePicker(this);
            // Pre-fills the picker with the existing due date. Calendar.MONTH and DatePicker both
            // count months from zero, so the value passes through unchanged.
            if (currDueDate != null) {
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(currDueDate);
                picker.updateDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
            }

            CustomDatePicker customPicker = new CustomDatePicker(picker,
                    this, (DatePicker selectedDatePicker) -> {

                Date selectedDate = CustomDatePicker.getDateFromDatePicker(selectedDatePicker);

                requestCreateNewDocumentPosition(BigDecimal.ONE, productBarcode, productBarcode, selectedDate, serialLot);
                allowShowSerialLotDateInput = true;
            }, () -> {
                allowShowSerialLotDateInput = true;
            }, () -> {
                allowShowSerialLotDateInput = true;
            });
            customPicker.setTitle(String.format(getString(R.string.alert_box_date_picker_title), getString(R.string.alert_box_date_picker_title_appendix)));

            customPicker.setShowGs1Format(true);

            customPicker.show();
        }
    }

    /**
     * Opens the lot information dialog. Permission 29 is handed to the dialog as a flag.
     */
    private void showLotInformation(String lot, DocumentPositionDetail documentPositionDetailSerial) {
        final ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(29, activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any earlier dialog with the same tag is removed first, so only one lot dialog exists at
        // a time.
        Fragment oldDialog = fragmentManager.findFragmentByTag("lotInfoDialog");
        if (oldDialog != null) {
            fragmentManager.beginTransaction()
                    .remove(oldDialog)
                    .commit();
        }
        LotInformationDialogFragment lotInformationDialog =
                LotInformationDialogFragment.Companion.newInstance(
                        lot,
                        permission.bit_value,
                        documentPositionDetailSerial,
                        currentProduct.varietyList,
                        currentProduct);
        lotInformationDialog.setListener(new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation lotInfo) {
                String description = lotInfo.getDescription();
                Date manufactureDate = lotInfo.getDateOfManufacture();
                Date serialDueDate = lotInfo.getDateOfExpiry();
                // For products that ignore due dates, the entered expiry is replaced by
                // IFC.minDate.
                if (currentProduct.ignore_due_date) {
                    serialDueDate = IFC.minDate;
                }
                BigDecimal cleanliness = lotInfo.getCleanliness();
                boolean quarantine = lotInfo.isQuarantine();
                String note = lotInfo.getNote();
                String variety = lotInfo.getVariety();
                String countryCode = lotInfo.getCountryCode();
                // A new non-empty variety is added to the product's list, so the same list offers
                // it next time.
                if (variety != null && !variety.isEmpty() && currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety))
                    currentProduct.varietyList.add(variety);

                // Nothing is stored unless a current position detail exists, even though the
                // fields are written to the detail passed in.
                if (currentPositionDetail != null) {
                    documentPositionDetailSerial.setDescription(description);
                    documentPositionDetailSerial.setManufactureDate(manufactureDate);
                    documentPositionDetailSerial.setSerialDueDate(serialDueDate);
                    documentPositionDetailSerial.setCleanliness(cleanliness);
                    documentPositionDetailSerial.setQuarantine(quarantine);
                    documentPositionDetailSerial.setNote(note);
                    documentPositionDetailSerial.setVariety(variety);
                    documentPositionDetailSerial.setCountryCode(countryCode);

                    // Built from the detail after the setters run, so the request carries exactly
                    // the values just entered.
                    RequestDocumentPosition position = new RequestDocumentPosition();
                    position.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    position.document_position_detail_id = documentPositionDetailSerial.getId();
                    position.setSerialDueDate(documentPositionDetailSerial.getSerialDueDate());
                    position.product_serial_description = documentPositionDetailSerial.getDescription();
                    position.product_serial_note = documentPositionDetailSerial.getNote();
                    position.setManufactureDate(documentPositionDetailSerial.getManufactureDate());
                    position.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                    position.product_serial_quarantine = documentPositionDetailSerial.isQuarantine();
                    position.product_serial_variety = documentPositionDetailSerial.getVariety();
                    position.product_serial_country_code = documentPositionDetailSerial.getCountryCode();

                    position.id_product = currentProductId;
                    updateProductSerialInformation(position, documentPositionDetailSerial);
                }
            }
        });

        lotInformationDialog.show(fragmentManager, "lotInfoDialog");
    }

    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    private void goToPositionNoteActivity() {
        Intent myIntent = new Intent(this, PickingPositionNoteActivity.class);

        // The note screen gets the whole position and the name of the activity that opened this
        // one.
        myIntent.putExtra("DOCUMENT_POSITION", currentPosition);
        myIntent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(myIntent);
    }


    /**
     * Plain scans are analysed as GS1 by default.
     */
    public synchronized void barcodeScannerFired(String contents) {
        barcodeScannerFired(contents, true);
    }

    /**
     * The parse result must be stored before analysis, because the analysis reads the field, not a
     * parameter.
     */
    public synchronized void barcodeScannerFired(String contents, boolean analyseGS1) {
        gs1AnalyseResult = gs1Parser.parse(contents, getApplicationContext());
        AnalyseBarcode(contents, analyseGS1);
    }

    /**
     * Entry point for content that was already parsed. The stored result drives processing and no
     * raw text is passed on.
     */
    public synchronized void AnalyseBarcode(GS1 gs1Analyser, boolean analyseGS1) {
        gs1AnalyseResult = gs1Analyser;
        AnalyseBarcode("", analyseGS1);
    }

    private GS1 gs1AnalyseResult = new GS1();

    private String barcodeFull = null;

    /**
     * Order matters here. An SSCC takes precedence over all other content. Otherwise, once
     * location and product are both confirmed, the raw content is classified before GS1 stages are
     * built.
     */
    private synchronized void AnalyseBarcode(String contents, boolean analyseGS1) {
        userInput = true;

        barcodeFull = contents;

        if (gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
            // An SSCC is accepted only after both location and product are confirmed.
            if (locationConfirmed && productConfirmed) {
                // Check whether the SSCC may be issued for this product and location
                String ssccCode = gs1AnalyseResult.getSscc();
                // Uses the confirmed product, else the suggested one, else -1.
                int productId = -1;
                if (currentProduct != null)
                    productId = currentProduct.id;
                else if (currentSuggestedProduct != null)
                    productId = currentSuggestedProduct.id;

                if (requestCheckSSCCAcceptable(ssccCode, productId, currentLocation.id)) {
                    requestIssueSSCC(gs1AnalyseResult.getSscc(), currentHead.id);
                } else {
                    AlertDialog box = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_due_to_its_content_message),
                            null, R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                    if (!activity.isFinishing())
                        box.show();
                }
            } else {
                AlertDialog box = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_location_and_product_must_be_confirmed),
                        null, R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                if (!activity.isFinishing())
                    box.show();
            }
        } else {
            if (productConfirmed && locationConfirmed) {

                if (!gs1AnalyseResult.isGS1()) {
                    // Identical non-GS1 content in a row triggers only one product lookup.
                    if (!Objects.equals(lastProcessedContents, contents)) {
                        lastProcessedContents = contents;

                        ResponseProduct suggestedProduct = ProductRequest_Synchronous(contents);

                        // The current product is refreshed only when the lookup returns the same
                        // id. A different product never replaces it here.
                        if (suggestedProduct != null && currentProduct.id == suggestedProduct.id) {
                            currentProduct = suggestedProduct;
                            productCode = currentProduct.code;

                            // productConfirmed is always true in this branch, so the flag sent is
                            // always 0. The remaining amount is truncated part by part, for
                            // example expected 10.7 and summed 3.2 gives 10 - 3 = 7.
                            ScheduleExternalDeviceTrigger(warehouseId, currentProduct.code, !productConfirmed ? 1 : 0, currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue());
                        }
                    }
                }

                // For type 1 products, raw content equal to the product code, ignoring case, is
                // treated as its GTIN so the GS1 path can process it.
                if (currentProduct.id_product_type == 1) {
                    if (contents.toUpperCase().equals(currentProduct.code.toUpperCase()))
                        gs1AnalyseResult.setGtin(currentProduct.code);
                }

                // With setting 1017 on, raw non-GS1 content becomes the lot (type 2) or serial
                // (types 3 and 4), and GS1 counts are not read.
                if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
                    if (!gs1AnalyseResult.isGS1()) {
                        if (currentProduct.id_product_type == 2) {
                            gs1AnalyseResult.setLot(contents);
                        } else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                            gs1AnalyseResult.setSerial(contents);
                        }
                    }
                    // Only a type 1 product without a GTIN is marked as no match. Every other case
                    // sets both the match flag and the fake-match flag.
                    if (currentProduct.id_product_type == 1 && gs1AnalyseResult.getGtin() == null) {
                        gs1AnalyseResult.setGS1MatchResult(false);
                        gs1AnalyseResult.setGS1FakeMatchResult(false);
                    } else {
                        gs1AnalyseResult.setGS1MatchResult(true);
                        gs1AnalyseResult.setGS1FakeMatchResult(true);
                    }
                } else {
                    BigDecimal gs1Count = BigDecimal.ZERO;

                    if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1) {
                        if (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null) {
                            if (CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                                if (currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0) {
                                    gs1Count = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).negate();
                                } else {
                                    gs1Count = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                                }
                            }
                        }
                    }

                    if (!gs1AnalyseResult.isGS1()) {
                        if (currentProduct.id_product_type == 2) {
                            gs1AnalyseResult.setLot(contents);
                        } else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                            gs1AnalyseResult.setSerial(contents);
                        }
                    }
                    if (currentProduct.id_product_type == 1 && gs1AnalyseResult.getGtin() == null) {
                        gs1AnalyseResult.setGS1MatchResult(false);
                        gs1AnalyseResult.setGS1FakeMatchResult(false);
                    } else {
                        gs1AnalyseResult.setGS1MatchResult(true);
                        gs1AnalyseResult.setGS1FakeMatchResult(true);
                    }
                }
            }

            if (analyseGS1 && gs1AnalyseResult.isGS1()) {
                if (gs1AnalyseResult.isGS1()) {
                    // With setting 1014 off, a GS1 count is discarded so it cannot drive the
                    // amount.
                    if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 0) {
                        if (gs1AnalyseResult.getCount() != null) {
                            gs1AnalyseResult.setCount(null);
                        }
                    }
                }
                // Stages are rebuilt for every scan. GTIN is added before serial, so the product
                // is handled before its serial or lot.
                gs1ProcessStages.clear();

                //Check if GS1 and contains GTIN
                if (gs1AnalyseResult.getGtin() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                    productCode = gs1AnalyseResult.getGtin();
                }
                if (gs1AnalyseResult.getSerialOrLot() != null)
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);

                if (gs1ProcessStages.size() > 0) {
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                } else if (!gs1AnalyseResult.isFakeGS1()) {
                    AlertDialog box = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning),
                            null, R.drawable.ic_warning_white_48dp, IssuePickingPositionDetailsActivity.this, null);
                    if (!isFinishing())

                        box.show();
                }

            } else {
                // Non-GS1 content, or a call with analyseGS1 false, is resolved as a product or
                // location code.
                requestCheckIfProductOrLocation(contents, true);
            }
        }
    }

    private void showStockResultsForProduct(ResponseStockForProductList stockByProductList) {
        // Shown only when the flag is set and the stock list is not empty.
        if (showStockForLocation && stockByProductList != null && stockByProductList.stockList != null && stockByProductList.stockList.size() > 0) {
            AlertDialogStockListRowClicked stockRowClicked = (stock) -> {
                ResponseWorkerGroupPermission stockListLocationSelection = Session.getWorkerGroupPermission(30, activity);
                // Choosing a row is allowed only when permission 30 exists and its bit is false. A
                // missing permission shows the block message.
                if (stockListLocationSelection != null && !stockListLocationSelection.bit_value) {
                    requestGetLocation(stock.location_code, false);
                    // The product is taken from the row only when none is current.
                    if (currentProduct == null)
                        requestGetProduct(null, stock.product_code, "");
                } else {
                    AlertDialog box = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection),
                            null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing())
                        box.show();
                }
            };
            AlertDialog alertWithMessage = CommonFunctions.getStockListDialog(activity, stockByProductList, stockRowClicked);

            alertWithMessage.show();
        }
    }

    /**
     * Turns the stock-per-location dialog on or off.
     */
    public boolean showStockForLocation = true;
    public int warehouseId = 0;
    private String productCode = null;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    private boolean userInput = false;
    /**
     * Cleared while a serial or lot date picker is open.
     */
    private boolean allowShowSerialLotDateInput = true;
}
