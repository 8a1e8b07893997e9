package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogStockListRowClicked;
import si.garleno.moboswms.LotInformationDialogFragmentRefactored;
import si.garleno.moboswms.PickingPositionNoteActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

/**
 * Activity that handles picking of a document position, covering barcode analysis,
 * GS1 processing and stock lookups.
 */
public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity  implements GestureOverlayView.OnGestureListener {

    Activity activity;
    String sourceActivity;
    private String lastProcessedContents = null;

    GS1Parser gs1Parser = new GS1Parser();

    private String barcodeFull = null;
    private String productCode = null;

    public boolean showStockForLocation = true;
    public int warehouseId = 0;

    private GS1 gs1AnalyseResult = new GS1();

    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;

    public ResponseProduct currentProduct;

    public ResponseProduct currentSuggestedProduct;
    public DocumentPositionViewLine currentPosition;

    private boolean userInput = false;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    int currentProductId = -1;

    private DocumentPositionViewLine.ProductPick currentPositionDetail;

    /**
     * Opens the lot/serial detail dialog for one pick. Permission 29's bit_value is passed to the
     * dialog. The listener writes the edited values back to the pick and sends them as an update
     * request.
     */
    private void showLotInformation(String serialOrLot, DocumentPositionViewLine.ProductPick documentPositionDetailSerial) {
        ResponseWorkerGroupPermission informationPermission = Session.getWorkerGroupPermission(29, activity);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Check if the dialog is already displayed
        Fragment oldDialog = fragmentManager.findFragmentByTag("lotInfoDialog");
        // Removes a dialog still shown under the same tag, so two lot dialogs never stack.
        if (oldDialog != null) {
            fragmentManager.beginTransaction().remove(oldDialog).commit();
        }

        // Create the new lot information dialog
        LotInformationDialogFragmentRefactored planogramDialog = LotInformationDialogFragmentRefactored.Companion.newInstance(serialOrLot, informationPermission.bit_value, documentPositionDetailSerial, currentProduct.varietyList, currentProduct);
        planogramDialog.setListener(information -> {
            String description = information.getDescription();
            Date dateOfManufacture = information.getDateOfManufacture();
            Date dateOfExpiry = information.getDateOfExpiry();

            // For products that ignore due dates, any expiry entered in the dialog is replaced by
            // IFC.minDate.
            if (currentProduct.ignore_due_date)
                dateOfExpiry = IFC.minDate;

            BigDecimal cleanliness = information.getCleanliness();
            boolean quarantine = information.isQuarantine();
            String note = information.getNote();
            String variety = information.getVariety();
            String countryCode = information.getCountryCode();

            // Adds a new variety to the product's list only when it is non-empty, not already
            // listed, and the list exists. A null list is left null.
            if (variety != null && !variety.isEmpty() && currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety))
                currentProduct.varietyList.add(variety);

            // Nothing is stored or sent unless a position detail is currently selected. The values
            // still go into the detail passed in, not into that field.
            if (currentPositionDetail != null) {
                documentPositionDetailSerial.setDescription(description);
                documentPositionDetailSerial.setManufacture_Date(dateOfManufacture);
                documentPositionDetailSerial.setSerial_Due_Date(dateOfExpiry);
                documentPositionDetailSerial.setCleanliness(cleanliness);
                documentPositionDetailSerial.setQuarantine(quarantine);
                documentPositionDetailSerial.setNote(note);
                documentPositionDetailSerial.setVariety(variety);
                documentPositionDetailSerial.setCountry_Code(countryCode);

                RequestDocumentPosition updatePosition = new RequestDocumentPosition();
                updatePosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                updatePosition.document_position_detail_id = documentPositionDetailSerial.getId_Document_Position_Detail();

                updatePosition.setSerialDueDate(documentPositionDetailSerial.getSerial_Due_Date());
                updatePosition.product_serial_description = documentPositionDetailSerial.getDescription();
                updatePosition.product_serial_note = documentPositionDetailSerial.getNote();
                updatePosition.setManufactureDate(documentPositionDetailSerial.getManufacture_Date());
                updatePosition.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                updatePosition.product_serial_quarantine = documentPositionDetailSerial.getQuarantine();
                updatePosition.product_serial_variety = documentPositionDetailSerial.getVariety();
                updatePosition.product_serial_country_code = documentPositionDetailSerial.getCountry_Code();
                // The product id comes from currentProductId, which starts at -1, and not from
                // currentProduct.
                updatePosition.id_product = currentProductId;
                updateProductSerialInformation(updatePosition, documentPositionDetailSerial);

            }
        });
        planogramDialog.show(fragmentManager, "lotInfoDialog");
    }

    @BindView(R.id.content_issue_picking_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.stub_issue_picking_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.stub_issue_picking_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_issue_picking_position_details_by_serial)
    ViewStub vsSerial;
    /**
     * Only the serial layout stays visible. The item and lot stubs are hidden.
     */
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


    /**
     * Scanner entry point. It defaults ignoreInitValue to true, so GS1 content is processed as
     * stages.
     */
    public synchronized void barcodeScannerFired(String contents) {
        barcodeScannerFired(contents, true);
    }

    /**
     * Parses first, because AnalyseBarcode reads the parsed result from gs1AnalyseResult, not from
     * its own argument.
     */
    public synchronized void barcodeScannerFired(String contents, boolean ignoreInitValue) {
        gs1AnalyseResult = gs1Parser.parse(contents, getApplicationContext());
        AnalyseBarcode(contents, ignoreInitValue);
    }

    /**
     * Entry for an already parsed GS1. The raw text is an empty string here, so barcodeFull and
     * the raw-content checks below see empty text.
     */
    public synchronized void AnalyseBarcode(GS1 contents, boolean ignoreInitValue) {
        gs1AnalyseResult = contents;
        AnalyseBarcode("", ignoreInitValue);
    }

    /**
     * All entry points are synchronized on the activity. Nested calls re-enter the same lock, so
     * scans are analysed one at a time.
     */
    private synchronized void AnalyseBarcode(String contents, boolean ignoreInitValue) {
        userInput = true;
        barcodeFull = contents;

        // A non-empty SSCC takes priority over every other field in the scan.
        if (gs1AnalyseResult != null && gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
            // SSCC input
            if (locationConfirmed && productConfirmed) {
                String ssccValue = gs1AnalyseResult.getSscc();
                // Falls back to the suggested product, then to -1, when no product is current.
                int productId = currentProduct == null ?
                        (currentSuggestedProduct == null ? -1 : currentSuggestedProduct.id) :
                        currentProduct.id;

                boolean isSsccAcceptable = requestCheckSSCCAcceptable(ssccValue, productId, currentLocation.id);

                if (isSsccAcceptable) {
                    requestIssueSSCC(gs1AnalyseResult.getSscc(), currentHead.id);
                } else {

                    AlertDialog alert;
                    alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_due_to_its_content_message),
                            null,
                            R.drawable.ic_warning_white_48dp,
                            activity,
                            null,
                            null, 0,
                            EnumMessageBoxButtons.MessageBoxButtons.OK);
                    // Dialogs are not shown while the activity is finishing.
                    if (!activity.isFinishing())
                        alert.show();
                }
            } else {

                AlertDialog alert;
                alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_location_and_product_must_be_confirmed),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        activity,
                        null,
                        null, 0,
                        EnumMessageBoxButtons.MessageBoxButtons.OK);
                if (!activity.isFinishing())
                    alert.show();
            }
        } else {
            if (productConfirmed && locationConfirmed) {
                // Only a plain, non-GS1 scan that differs from the previous one triggers a product
                // lookup. Repeating the same text skips it, because lastProcessedContents is
                // updated before the request.
                if (!gs1AnalyseResult.isGS1() && !Objects.equals(lastProcessedContents, contents)) {

                    lastProcessedContents = contents;
                    ResponseProduct responseProduct = ProductRequest_Synchronous(contents);

                    // The fresh product data replaces the current product only when the scan
                    // resolves to the same product id.
                    if (responseProduct != null && currentProduct.id == responseProduct.id) {
                        currentProduct = responseProduct;
                        productCode = responseProduct.code;


                            int shouldTurnOnLightning = productConfirmed ? 0 : 1;
                            // Each quantity is truncated to int before subtracting. Example:
                            // allocated 5.7 and already on document 2 gives 5 - 2 = 3.
                            int requestedQty = currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue();
                            ScheduleExternalDeviceTrigger(warehouseId, currentProduct.code, shouldTurnOnLightning, requestedQty);
                    }
                }


                // For type 1 items, typing or scanning the exact product code counts as a GTIN, so
                // the GTIN stage runs for it.
                if (currentProduct.id_product_type == 1 && contents.equalsIgnoreCase(currentProduct.code))
                    gs1AnalyseResult.setGtin(currentProduct.code);


                // With setting 1017 on, the raw scan becomes the lot (type 2) or the serial (types
                // 3 and 4). The quantity is later derived from what remains on the position, not
                // from the barcode.
                if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {

                    if (!gs1AnalyseResult.isGS1()) {

                        if (currentProduct.id_product_type == 2) {
                            gs1AnalyseResult.setLot(contents);
                        } else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                            gs1AnalyseResult.setSerial(contents);
                        }
                    }

                    // A type 1 item without a GTIN stays unmatched. Everything else is flagged as
                    // a real and fake GS1 match, so it can go through stage processing.
                    if (currentProduct.id_product_type == 1 && gs1AnalyseResult.getGtin() == null) {
                        gs1AnalyseResult.setGS1MatchResult(false);
                        gs1AnalyseResult.setGS1FakeMatchResult(false);
                    } else {
                        gs1AnalyseResult.setGS1MatchResult(true);
                        gs1AnalyseResult.setGS1FakeMatchResult(true);
                    }
                } else {
                    BigDecimal requestedQty = BigDecimal.ZERO;
                    if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {

                        // Positions with a negative ordered quantity take the barcode count
                        // negated.
                        if (currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0)
                            requestedQty = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).negate();
                        else
                            requestedQty = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());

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

        // This block runs in the non-SSCC branch. If the caller disabled stage processing or the
        // scan is not GS1, the raw contents are instead resolved as a product or location code.
        if (ignoreInitValue && gs1AnalyseResult.isGS1()) {


                // With setting 1014 off, a count carried in the barcode is dropped, so the
                // quantity comes from the rules in processGS1.
                if(gs1AnalyseResult.isGS1() && Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 0 && gs1AnalyseResult.getCount() != null)
                    gs1AnalyseResult.setCount(null);

            // Stages are rebuilt for every scan in a fixed order, GTIN before serial. processGS1
            // always takes the head of the list.
            gs1ProcessStages.clear();

                if (gs1AnalyseResult.getGtin() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                    productCode = gs1AnalyseResult.getGtin();
                }

                if (gs1AnalyseResult.getSerialOrLot() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);
                }

                if (gs1ProcessStages.size() > 0) {
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                } else if ((gs1AnalyseResult.isFakeGS1() == false)) {

                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning), null,
                            R.drawable.ic_warning_white_48dp, this, null);

                    if (!isFinishing())
                        alert.show();
                }
            } else {

                requestCheckIfProductOrLocation(contents, true);
            }
        }
    }

    /**
     * The list is shown only when location stock display is enabled and the stock list is
     * non-empty.
     */
    private void showStockResultsForProduct(ResponseStockForProductList responseStockForProductList) {
        if (showStockForLocation && responseStockForProductList != null && responseStockForProductList.stockList != null && responseStockForProductList.stockList.size() > 0) {

            AlertDialogStockListRowClicked rowClicked = stockRow -> {

                ResponseWorkerGroupPermission manualSelectionPerm = Session.getWorkerGroupPermission(30, activity);
                // Manual selection is allowed only when permission 30 exists and its bit is false.
                // A missing permission blocks the selection.
                if (manualSelectionPerm != null && !manualSelectionPerm.bit_value) {

                    requestGetLocation(stockRow.location_code, false);

                    // The product is looked up from the chosen row only when none is current yet.
                    if (currentProduct == null) {
                        requestGetProduct(null, stockRow.product_code, "");
                    }
                } else {
                    AlertDialog alert;

                    alert = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection),
                            null,
                            R.drawable.ic_warning_white_48dp,
                            activity,
                            null,
                            null);
                    if (!activity.isFinishing())
                        alert.show();
                }

            };

            CommonFunctions.getStockListDialog(activity, responseStockForProductList, rowClicked).show();
        }
    }

    /**
     * Handles one stage per call. The head is removed from the passed list, which is the field
     * when called from AnalyseBarcode, so the list keeps only the pending stages.
     */
    private synchronized void processGS1(GS1 analyseResult, List<IFC.GS1ProcessStage> gs1ProcessStages) {

        if (gs1ProcessStages.size() > 0) {
            IFC.GS1ProcessStage gs1ProcessStage = gs1ProcessStages.get(0);
            gs1ProcessStages.remove(0);
            switch (gs1ProcessStage) {

                case PROCESS_GTIN:

                    // The serial is passed along with the GTIN only when it is non-empty.
                    // Otherwise an empty serial is sent.
                    if (analyseResult.getSerial() != null && !analyseResult.getSerial().isEmpty())
                        requestGetProduct(null, analyseResult.getGtin(), analyseResult.getSerial());
                    else
                        requestGetProduct(null, analyseResult.getGtin(), "");

                    break;

                case PROCESS_SERIAL: {
                    // A scan that matches an alternate barcode of the position is never taken as a
                    // serial or lot. Only a snackbar is shown.
                    boolean shouldSkipFillQty = CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition, currentProduct != null ? currentProduct.comparison_code : "", analyseResult.getOriginalInput());
                    // Negative ordered quantities make every derived pick quantity below negative.
                    boolean negativeQty =  currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0;

                    if (!shouldSkipFillQty) {

                        //this processes serials, lots could also be considered serials as they can also be scanned
                        if (currentProduct == null ||
                                (currentPosition.getIs_Delegated() && !currentPosition.serialOrLOTExists(gs1AnalyseResult.getSerialOrLot(currentProduct.id_product_type))
                                        && Session.getDocumentSetting(1046, getApplicationContext()).getIntValue() != 1
                                )

                        ) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), "",
                                    R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);

                            if (!activity.isFinishing())
                                alert.show();
                            return;
                        } else if (locationConfirmed &&
                                productConfirmed &&

                                currentProduct.id_product_type != 1) {

                            // Quantity rules in priority order: 1017 uses the remaining quantity,
                            // 1014 the barcode count, 1015 the pack amount when above one, and
                            // 1016 a single unit. If none applies, the count is left as it is.
                            BigDecimal normalizedQty = null;
                            if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
                                // Example: allocated 10, already on document 4, and 3 filled on
                                // the current detail gives 3. A type 3 product is capped to 1, and
                                // a result of zero or less clears the count. This branch does not
                                // negate for negative positions.
                                BigDecimal qty = currentPosition.getQty_Allocated_Now().subtract(currentPosition.getQty_Already_OnDoc());

                                // This uses the detail chosen by an earlier scan. It is replaced
                                // below from this scan's lot or serial.
                                BigDecimal qtyAlreadyOnSerial = currentPositionDetail != null && currentPositionDetail.getQty_Filled() != null ? currentPositionDetail.getQty_Filled() : BigDecimal.ZERO;

                                normalizedQty = qty.subtract(qtyAlreadyOnSerial);

                                if (currentProduct.id_product_type == 3 && normalizedQty.compareTo(BigDecimal.ONE) > 0)
                                    normalizedQty = BigDecimal.ONE;

                                if (normalizedQty.compareTo(BigDecimal.ZERO) > 0) {
                                    analyseResult.setCount(normalizedQty.toPlainString());
                                } else {
                                    analyseResult.setCount(null);
                                    normalizedQty = null;
                                }
                            } else if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {

                                if (negativeQty)
                                    normalizedQty = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).negate();
                                else
                                    normalizedQty = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());

                            } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {

                                if (negativeQty)
                                    normalizedQty = currentProduct.amount_in_pack_for_barcode.negate();
                                else
                                    normalizedQty = currentProduct.amount_in_pack_for_barcode;

                            } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {

                                if (negativeQty)
                                    normalizedQty = BigDecimal.ONE.negate();
                                else
                                    normalizedQty = BigDecimal.ONE;

                            }

                            if (normalizedQty != null) {
                                gs1AnalyseResult.setCount(normalizedQty.toPlainString());
                            }

                            // Type 2 products pick by lot. All other types pick by serial.
                            String lotOrSerial = currentProduct.id_product_type == 2 ? analyseResult.getLot() : analyseResult.getSerial();

                            currentPositionDetail = currentPosition.getPickForSerial(lotOrSerial);

                            // Stops without any further lookup when the scanned lot or serial is
                            // rejected.
                            if (!checkScannedSerialIsAllowed(lotOrSerial))
                                return;

                            if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                                if (gs1AnalyseResult.getSerial() != null) {

                                    //Serial:
                                    currentPositionDetail = currentPosition.getPickForSerial(analyseResult.getSerial());
                                    Log.e("SERIJSKE A", "SER Analise: " + analyseResult.getSerial() + " SER detail: " + (currentPositionDetail != null ? currentPositionDetail.getSerial() : null) + " DETAIL ID:" + (currentPositionDetail != null ? currentPositionDetail.getQty_Filled() : null));

                                    // A stock lookup happens only when a location is set.
                                    if (currentLocation != null)
                                        requestGetStockData(currentProduct.id, currentLocation.id, currentProduct.barcode, analyseResult.getSerial());
                                }
                            } else if (currentProduct.id_product_type == 2) {
                                if (gs1AnalyseResult.getLot() != null) {

                                    currentPositionDetail = currentPosition.getPickForSerial(analyseResult.getLot());
                                    // A lot found on the position with zero ordered on its detail
                                    // must pass the allowed check again before analysis. Other
                                    // lots are analysed directly.
                                    if (currentPositionDetail != null && currentPositionDetail.getQty_Ordered_On_Detail().compareTo(BigDecimal.ZERO) == 0) {

                                        if (!checkScannedSerialIsAllowed(analyseResult.getLot()))
                                            return;
                                        else
                                            analyseLot(analyseResult);
                                    } else {
                                        analyseLot(analyseResult);
                                    }

                                }
                            }

                        }
                    } else {
                        Snackbar.make(tvItemCode, String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message), analyseResult.getOriginalInput()), Snackbar.LENGTH_SHORT).show();

                    }

                }
                    break;
            }
        }
    }
}
