package si.garleno.moboswms.documents.receive;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.LotInformationDialogFragment;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.ProductLotInformation;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;

public class ReceivePositionDetailsActivity extends AppCompatActivity {
    @BindView(R.id.stub_receive_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.stub_receive_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_receive_position_details_by_serial)
    ViewStub vsSerial;
    Activity activity;
    public ResponseProduct currentProduct;
    public ResponseLocation currentLocation;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    private boolean ssccAmount1Check;
    private boolean ssccAmount2Check;
    private String productCode = null;
    GS1Parser gs1Parser = new GS1Parser();
    private GS1 gs1AnalyseResult = new GS1();
    private boolean userInput = false;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    public ResponseDocumentHead currentHead;
    
    int currentProductId = -1;
    
    String supplierPaletteCode = "";
    public InputDetailDialog inputDetailDialog;
    
    /**
     * Looks up the lot on a single worker thread and blocks on the result while the wait message
     * is shown. A null result, from an error response, ends the flow with no dialog.
     */
    private void getLotInformation(String lot, boolean continueLotAdd, final boolean manualClick, ResponseProductSerial productSerial, String serialLot, String scannedBarcodeFull, String prodDate) {
        ExecutorService executorLotInfo = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> taskLot = executorLotInfo.submit(() -> {
            RestInterface requestLotInfo = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Response<ResponseProductSerial> response = requestLotInfo.getProductSerial(currentProductId, lot).execute();
            if (CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }
            return response.body();
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(taskLot, activity);
            ResponseProductSerial productSerialResult = taskLot.get();
            if (productSerialResult != null) {
                // When setting 1115 is 1 and the lot has a recall date, only the recall alert is
                // shown and the lot is not added.
                if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false)
                        && productSerialResult.recall_date != null) {
                    BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.lot_recalled_message, (new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(productSerialResult.recall_date)))).setNegativeButton(R.string.ok, null).show();
                } else {
                    DocumentPositionDetail documentPositionDetailSerial = DocumentPositionDetail.convertToDocumentPositionDetail(productSerialResult);
                    // A missing mandatory variety or country code must be entered first. Only this
                    // path honours continueLotAdd; the other paths pass null variety and country
                    // code.
                    if ((currentProduct.mandatory_variety == 1 && (documentPositionDetailSerial.getVariety() == null || documentPositionDetailSerial.getVariety().isEmpty()))
                            || (currentProduct.mandatory_country_code == 1 && (documentPositionDetailSerial.getCountryCode() == null || documentPositionDetailSerial.getCountryCode().isEmpty()))
                    ) {
                        showLotInformation(lot, documentPositionDetailSerial, continueLotAdd, manualClick, productSerial, serialLot, scannedBarcodeFull, prodDate);
                    } else if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                        showLotEqualsDueDateInput(lot, productSerialResult, serialLot, scannedBarcodeFull, prodDate, null, null, manualClick);
                    } else {
                        showLotInputs(lot, manualClick, productSerialResult, scannedBarcodeFull, prodDate, null, null);
                    }
                }
            }
        } catch (InterruptedException error) {
            // Interruption and execution failures are reported, and no lot dialog follows.
            CommonFunctions.requestShowFailure(activity, error);
            return;
        } catch (ExecutionException error) {
            CommonFunctions.requestShowFailure(activity, error);
            return;
        }
    }


    /**
     * Returns null on an error response, on interruption or on execution failure, so callers must
     * check for null.
     */
    private ResponseProductSerial getProductSerial(String lot) {
        ExecutorService executorLot = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> taskLot = executorLot.submit(() -> {
            RestInterface requestLotInfo = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Response<ResponseProductSerial> response = requestLotInfo.getProductSerial(currentProductId, lot).execute();
            if (CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }
            return response.body();
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(taskLot, activity);
            ResponseProductSerial productSerialResult = taskLot.get();
            if (productSerialResult != null) {
                return productSerialResult;
            }
        } catch (InterruptedException error) {
            CommonFunctions.requestShowFailure(activity, error);
        } catch (ExecutionException error) {
            CommonFunctions.requestShowFailure(activity, error);
        }
        return null;
    }
    private void showLotInformation(String lot, DocumentPositionDetail documentPositionDetailSerial, boolean continueLotAdd, final boolean manualClick, ResponseProductSerial productSerialResult, String serialLot, final String scannedBarcodeFull, String prodDate) {
        ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(29, activity);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Any lot information dialog still attached under the same tag is removed first so that
        // two are never shown at once.
        Fragment oldFragment = fragmentManager.findFragmentByTag("lotInfoDialog");
        if (oldFragment != null) fragmentManager.beginTransaction().remove(oldFragment).commit();
        LotInformationDialogFragment.LotInfoListener lotInfoListener = new LotInformationDialogFragment.LotInfoListener() {
            @Override
            public void onLotInfoSaved(ProductLotInformation lotInfo) {
                String lotDescription = lotInfo.getDescription();
                Date dateOfManufacture = lotInfo.getDateOfManufacture();
                Date dateOfExpiry = lotInfo.getDateOfExpiry();
                // For products that ignore the due date, the entered expiry is replaced with
                // IFC.minDate before it is stored and sent.
                if (currentProduct.ignore_due_date) {
                    dateOfExpiry = IFC.minDate;
                }
                BigDecimal cleanliness = lotInfo.getCleanliness();
                boolean quarantine = lotInfo.isQuarantine();
                String lotInfoNote = lotInfo.getNote();
                String variety = lotInfo.getVariety();
                String countryCode = lotInfo.getCountryCode();
                // A newly entered variety is added to the product's list so that later dialogs
                // offer it.
                if (variety != null && !variety.isEmpty() && currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety))
                    currentProduct.varietyList.add(variety);

                if (variety != null && !variety.isEmpty() && currentProduct.varietyList != null && !currentProduct.varietyList.contains(variety))
                    currentProduct.varietyList.add(variety);
                // Without a current position detail, the entered information is neither stored nor
                // sent, and the lot add does not continue.
                if (currentPositionDetail != null) {
                    documentPositionDetailSerial.setDescription(lotDescription);
                    documentPositionDetailSerial.setManufactureDate(dateOfManufacture);
                    documentPositionDetailSerial.setSerialDueDate(dateOfExpiry);
                    documentPositionDetailSerial.setCleanliness(cleanliness);
                    documentPositionDetailSerial.setQuarantine(quarantine);
                    documentPositionDetailSerial.setNote(lotInfoNote);
                    documentPositionDetailSerial.setVariety(variety);
                    documentPositionDetailSerial.setCountryCode(countryCode);

                    RequestDocumentPosition requestDocumentPosition = new RequestDocumentPosition();
                    requestDocumentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
                    requestDocumentPosition.document_position_detail_id = documentPositionDetailSerial.getId();
                    requestDocumentPosition.setSerialDueDate(documentPositionDetailSerial.getSerialDueDate());
                    requestDocumentPosition.product_serial_description = documentPositionDetailSerial.getDescription();
                    requestDocumentPosition.product_serial_note = documentPositionDetailSerial.getNote();
                    requestDocumentPosition.setManufactureDate(documentPositionDetailSerial.getManufactureDate());
                    requestDocumentPosition.product_serial_cleanliness = documentPositionDetailSerial.getCleanliness();
                    requestDocumentPosition.product_serial_quarantine = documentPositionDetailSerial.isQuarantine();
                    requestDocumentPosition.product_serial_variety = documentPositionDetailSerial.getVariety();
                    requestDocumentPosition.product_serial_country_code = documentPositionDetailSerial.getCountryCode();
                    requestDocumentPosition.id_product = currentProductId;
                    updateProductSerialInformation(requestDocumentPosition, documentPositionDetailSerial);
                    // The lot add resumes with the variety and country code just entered, after
                    // the serial information has been updated.
                    if (continueLotAdd) {
                        if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                            showLotEqualsDueDateInput(lot, productSerialResult, serialLot, scannedBarcodeFull, prodDate, variety, countryCode, manualClick);
                        } else {
                            showLotInputs(lot, manualClick, productSerialResult, scannedBarcodeFull, prodDate, variety, countryCode);
                        }
                    }
                }
            }
        };
        LotInformationDialogFragment fragment = LotInformationDialogFragment.Companion.newInstance(lot, permission.bit_value, documentPositionDetailSerial, currentProduct.varietyList, currentProduct);
        fragment.setListener(lotInfoListener);
        fragment.show(fragmentManager, "lotInfoDialog");
    }

    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    /**
     * Synchronized so that scans on this activity are analysed one at a time and never interleave
     * on the shared GS1 result.
     */
    public synchronized void barcodeScannerFired(String contents) {
        barcodeScannerFired(contents, true);
    }

    public synchronized void barcodeScannerFired(String contents, boolean parseGS1) {
        userInput= true;
        gs1AnalyseResult = gs1Parser.parse(contents,getApplicationContext());
        AnalyseBarcode(contents, parseGS1);
    }

    /**
     * Entry point for an already parsed GS1 result. The raw contents are passed as an empty
     * string.
     */
    public synchronized void AnalyseBarcode(GS1 gs1, boolean gs1Parse) {
        userInput= true;
        gs1AnalyseResult=gs1;
        AnalyseBarcode("", gs1Parse);
    }
    private synchronized void AnalyseBarcode(String contents, boolean gs1Parse) {
        // Once product and location are both confirmed, a plain scan is read against the current
        // product. It is taken as the lot for type 2, the serial for types 3 and 4, and the GTIN
        // for type 1 only when it equals the product code, ignoring case.
        if (productConfirmed && locationConfirmed) {
            if(!gs1AnalyseResult.isGS1()){
                ResponseProduct productResponse = ProductRequest_Synchronous(contents);
                // The looked-up product replaces the current one only when the ids match. A scan
                // that resolves to another product never switches the product here.
                if(productResponse!= null && currentProduct.id==productResponse.id) {
                    currentProduct = productResponse;
                    productCode=productResponse.code;
                }
            }
            if(currentProduct.id_product_type==1 && contents.toUpperCase().equals(currentProduct.code.toUpperCase())){
                gs1AnalyseResult.setGtin(currentProduct.code);
            }

            // The scanned count stays zero unless setting 1014 is 1 and the GS1 count parses to a
            // value above zero. For example, "12" gives 12, while "0" or text that does not parse
            // gives 0.
            BigDecimal scannedProductCount = BigDecimal.ZERO;
            if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1) {
                if (gs1AnalyseResult.isGS1()
                        && gs1AnalyseResult.getCount() != null
                        && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null
                        && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                    scannedProductCount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                }
            }
            if(!gs1AnalyseResult.isGS1()) {
                if (currentProduct.id_product_type == 2) {
                    gs1AnalyseResult.setLot(contents);
                } else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                    gs1AnalyseResult.setSerial(contents);
                }
            }

            // A type 1 product with no GTIN is marked unmatched. Everything else is marked as both
            // a match and a fake match, which later suppresses the "no relevant data" warning.
            if (currentProduct.id_product_type == 1 && gs1AnalyseResult.getGtin() == null) {
                gs1AnalyseResult.setGS1MatchResult(false);
                gs1AnalyseResult.setGS1FakeMatchResult(false);
            } else {
                gs1AnalyseResult.setGS1MatchResult(true);
                gs1AnalyseResult.setGS1FakeMatchResult(true);
                // A zero count is stored as null, so later steps see no count rather than a count
                // of zero.
                if(scannedProductCount.compareTo(BigDecimal.ZERO)==0){
                    gs1AnalyseResult.setCount(null);
                }else {
                    gs1AnalyseResult.setCount(scannedProductCount.toPlainString());
                }
            }
        }
        // The SSCC branch is taken only when the SSCC is the sole parsed AI (count at most one).
        // An SSCC scanned together with other AIs falls through to the GS1 handling below.
        if (gs1AnalyseResult.getSscc() != null && gs1AnalyseResult.getParsedAICount()<=1) {
            if (gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
                if(CommonFunctions.createOrUpdateSsccCheckDetail(currentHead, currentPosition, currentLocation, gs1AnalyseResult, activity)) {
                    checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(gs1AnalyseResult.getSscc());
                }
                // The result is reset after the SSCC is handled so the next scan does not inherit
                // its fields.
                gs1AnalyseResult= new GS1();
            }
        } else {
            // When this check returns false, only the "already scanned" warning is shown and the
            // scan goes no further. The SSCC is not processed and no stages run.
            if(!CommonFunctions.checkIfScannedSsccHasAlreadyBeenCreated(currentHead.sscc_list, gs1AnalyseResult.getSscc(), activity)) {
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_already_scanned), gs1AnalyseResult.getSscc()), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } else if (gs1Parse && gs1AnalyseResult.isGS1()) {
                // With setting 1014 at 0, a GS1 count is dropped unless setting 1016 is 1 and the
                // count is exactly "1". For example, "1" is kept, while "5" or "1.0" becomes null.
                if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 0
                        && gs1AnalyseResult.getCount() != null
                        && !((Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1 && BigDecimal.ONE.toPlainString().equals(gs1AnalyseResult.getCount())))) {
                    gs1AnalyseResult.setCount(null);
                }
                // Stages are rebuilt on every scan so none carry over from the previous one. GTIN
                // is added before SERIAL, and processGS1 receives them in that order.
                gs1ProcessStages.clear();

                if (gs1AnalyseResult.getGtin() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                    productCode = gs1AnalyseResult.getGtin();
                }

                if (gs1AnalyseResult.getSerialOrLot() != null || gs1AnalyseResult.getBestBeforeDate() != null) {
                    gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);
                }
                if (!gs1ProcessStages.isEmpty()) {
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                } else if (!gs1AnalyseResult.isFakeGS1()) {
                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning), null, R.drawable.ic_warning_white_48dp, this, null);
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
            } else {
                // Plain scans, and GS1 scans when parsing is turned off, are looked up as a
                // product or a location code.
                requestCheckIfProductOrLocation(contents);
            }
        }
    }

    private void checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(String ssccCode) {
        // The supplier palette code is asked for only when none is held yet and setting 1090 is 1.
        // Otherwise the SSCC goes straight to create or update.
        if(ssccCode!=null && supplierPaletteCode.isEmpty() && Session.getDocumentSetting(1090, activity).getIntValue() == 1) {
            boolean ssccAlreadyCreated = false;
            for (RequestSsccData ssccData : currentHead.sscc_list) {
                if (ssccData.Code.equals(ssccCode)) {
                    ssccAlreadyCreated = true;
                    break;
                }
            }
            // An SSCC already on the document head is left as it is
            if(!ssccAlreadyCreated) {
                // A null or empty answer cancels the flow, and no SSCC is created. The dialog
                // reference is cleared either way.
                InputDetailDialog.DialogListener listener = supplierPaletteCode -> {
                    inputDetailDialog = null;
                    if (supplierPaletteCode != null && !supplierPaletteCode.isEmpty()) {
                        this.supplierPaletteCode = supplierPaletteCode;
                        createOrUpdateSscc(ssccCode);
                    }
                };
                inputDetailDialog = new InputDetailDialog(activity, null, listener, getString(R.string.scan_supplier_palette_code), true, null, true);
                inputDetailDialog.show();
            }
        } else {
            createOrUpdateSscc(ssccCode);
        }
    }

    public void createOrUpdateSscc(String ssccCode){
        // Nothing is sent unless both product and location are confirmed.
        if (productConfirmed && locationConfirmed) {
            RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
            requestCreateSscc.sscc = ssccCode;
            requestCreateSscc.id_document_head = currentHead.id;
            requestCreateSscc.id_document_position_list = new ArrayList<>();
            if(currentPosition != null && currentPosition.getId() != null) {
                requestCreateSscc.id_document_position_list.add(currentPosition.getId());
            }
            requestCreateSscc.supplier_palette_code = supplierPaletteCode;
            requestCreateSscc.id_location = currentLocation.id;

            // The code is cleared once copied into the request, so the next SSCC prompts for a new
            // one.
            supplierPaletteCode = "";

            // With neither amount check enabled, the request is sent directly.
            if (ssccAmount1Check || ssccAmount2Check) {
                ObservableList<DocumentPositionDetail> documentPositionDetailsList = currentPosition.getDocumentPositionDetailsList();
                List<RequestSsccData> ssccDataList = currentHead.sscc_list;
                Map<Integer, BigDecimal> productIdCountMap = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(documentPositionDetailsList, ssccDataList, currentProduct != null ? Integer.valueOf(currentProduct.id_product_type) : null);

                // An empty map ends the method here without a request.
                if (!productIdCountMap.isEmpty()) {
                    List<ResponseProduct> productList = new ArrayList<>();
                    productList.add(currentProduct);

                    // Chosen from the mismatch warning, this listener sends the request anyway.
                    AlertDialogMessageInterface alertListener = signal -> requestCreateOrUpdateSSCC(ssccCode, requestCreateSscc);
                    // Both checks default to success, so a disabled check never blocks creation.
                    DocumentUtility.CompareDetails detailsCheck1 = new DocumentUtility.CompareDetails(true, new ArrayList<>());
                    DocumentUtility.CompareDetails detailsCheck2 = new DocumentUtility.CompareDetails(true, new ArrayList<>());

                    if (ssccAmount1Check) {
                        detailsCheck1 = DocumentUtility.checkAmountInPack1(productList, productIdCountMap);
                    }

                    if (ssccAmount2Check) {
                        detailsCheck2 = DocumentUtility.checkAmountInPack2(productList, productIdCountMap);
                    }

                    if (detailsCheck1.getSuccess() && detailsCheck2.getSuccess()) {
                        // Create the SSCC if both checks pass
                        requestCreateOrUpdateSSCC(ssccCode, requestCreateSscc);
                    } else {
                        // If the checks fail, prepare the dialog messages for both, even if one of them failed
                        String detail1Message = DocumentUtility.formatProductDetails(detailsCheck1, true);
                        String detail2Message = DocumentUtility.formatProductDetails(detailsCheck2, true);

                        // Initialize the message for the dialog
                        StringBuilder dialogMessage = new StringBuilder();

                        // Add messages for CheckInPack1 if it failed
                        if (!detailsCheck1.getSuccess() && !detail1Message.isEmpty()) {
                            String messageA = String.format(getString(R.string.sscc_mismatch_amount_in_pack_1), detail1Message);
                            dialogMessage.append(messageA);
                        }

                        // Add messages for CheckInPack2 if it failed
                        if (!detailsCheck2.getSuccess() && !detail2Message.isEmpty()) {
                            String messageB = String.format(getString(R.string.sscc_mismatch_amount_in_pack_2), detail2Message);
                            dialogMessage.append(messageB);
                        }

                        // Show an AlertDialog if there are any failed checks
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(
                                String.format(getString(R.string.sscc_amount_does_not_match_with_amount_in_pack), dialogMessage.toString()),
                                "",
                                R.drawable.ic_warning_white_48dp,
                                activity,
                                alertListener,
                                null,
                                0,
                                EnumMessageBoxButtons.MessageBoxButtons.CancelYes,
                                false
                        );

                        // The dialog is not shown on an activity that is finishing.
                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                }
            } else {
                requestCreateOrUpdateSSCC(ssccCode, requestCreateSscc);
            }
        }
    }

}
