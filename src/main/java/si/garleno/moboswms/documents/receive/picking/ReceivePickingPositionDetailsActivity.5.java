package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableList;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import retrofit2.Call;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogStockListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.PickingPositionNoteActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.request.RequestSsccResult;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;

public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {
    Activity activity;

    @BindView(R.id.stub_receive_picking_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_receive_picking_position_details_by_serial)
    ViewStub vsSerial;
    @BindView(R.id.stub_receive_picking_position_details_by_item)
    ViewStub vsItem;

    @BindView(R.id.activity_receive_picking_document_positions_details_cl_container)
    CoordinatorLayout clContainer;

    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;

    /**
     * -1 means no location filter.
     */
    int locationFilter = -1;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    private String lastProcessedContents = null;
    String sourceActivity;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();
    private boolean showStockForLocation = true;

    private void showSerialStub() {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }

    private void goToPositionNoteActivity(){
        Intent intent = new Intent(this, PickingPositionNoteActivity.class);
        intent.putExtra("DOCUMENT_POSITION", currentPosition);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(intent);
    }

    GS1Parser gs1Parser = new GS1Parser();
    private GS1 gs1AnalyseResult = new GS1();
    private String productCode = null;
    private boolean ssccAmount1Check;
    private boolean ssccAmount2Check;
    private boolean userInput = false;
    /**
     * Scans from the reader are always analysed as GS1.
     */
    public synchronized void barcodeScannerFired(String contents) { barcodeScannerFired(contents, true);  }
    public synchronized void barcodeScannerFired(String contents, boolean analyseGS1) {
        // The parse result is stored before analysis, because AnalyseBarcode reads the field
        // rather than a parameter.
        gs1AnalyseResult = gs1Parser.parse(contents, getApplicationContext());
        userInput = true;

        AnalyseBarcode(contents, analyseGS1, true);
    }
    private synchronized void AnalyseBarcode(String contents, boolean analyseGS1, boolean scanned) {

        if ( productConfirmed && locationConfirmed) {
            //check if scan was GTIN-based EAN
            if (!gs1AnalyseResult.isGS1() && !Objects.equals(lastProcessedContents, contents)) {

                // This is recorded before the lookup, so scanning the same contents again skips
                // the product request and the device signal.
                lastProcessedContents = contents;

                ResponseProduct product =  ProductRequest_Synchronous(contents);
                // The product is refreshed only when the scan resolves to the product already
                // confirmed. A different product is ignored here.
                if(product != null && currentProduct.id == product.id) {
                    currentProduct = product;
                    productCode = product.code;

                    //send signal to Pricer device
                    if(currentHead != null && currentHead.location_to_id != null) {
                        // The quantities are cut to whole numbers before subtracting, so an
                        // expected 10.5 with 3 already received sends 7. The result goes negative
                        // once more than expected has been counted.
                        int amount = currentPosition.getExpectedAmount().intValue() - currentPosition.getSumAmount().intValue();
                        // Inside this branch productConfirmed is true, so the flag passed here is
                        // always 0.
                        ScheduleExternalDeviceTrigger(currentHead.location_to_id, currentProduct.code, !(productConfirmed) ? 1 : 0, amount);
                    }
                }
            }

            // A code typed or scanned as the product code, matched without regard to case, counts
            // as a GTIN for type 1 products.
            if(currentProduct.id_product_type == 1 && contents.toUpperCase().equals(currentProduct.code.toUpperCase()))
            {
                gs1AnalyseResult.setGtin(currentProduct.code);
            }

            final int alwaysMatchIfNullGS1 = 1017;
            // With this setting on, the scan is marked as matched without any multiplier or count
            // handling.
            if (Session.getDocumentSetting(alwaysMatchIfNullGS1, getApplicationContext()).getIntValue() == 1) {
                // lot or serial
                if (!gs1AnalyseResult.isGS1()) {
                    if (currentProduct.id_product_type == 2)
                        gs1AnalyseResult.setLot(contents);
                    else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4)
                        gs1AnalyseResult.setSerial(contents);
                }

                // Type 1 products need a GTIN to match. Other types always match once lot or
                // serial is filled from the raw contents.
                if (currentProduct.id_product_type == 1 && gs1AnalyseResult.getGtin() == null) {
                    gs1AnalyseResult.setGS1MatchResult(false);
                    gs1AnalyseResult.setGS1FakeMatchResult(false);
                } else {
                    gs1AnalyseResult.setGS1MatchResult(true);
                    gs1AnalyseResult.setGS1FakeMatchResult(true);
                }
            }
            else {
                BigDecimal multiplier = BigDecimal.ZERO;
                final int doCountSettingID = 1014;
                if (Session.getDocumentSetting(doCountSettingID, getApplicationContext()).getIntValue() == 1) {
                    // GS1 with multiplier
                    if (gs1AnalyseResult.isGS1()) {
                        if (gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                            multiplier = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                            // This overwrites the value set above. The count takes the sign of the
                            // expected amount, so a count of "12" on a position expecting -5 gives
                            // -12.
                            multiplier = currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).negate() : CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                        }
                    }
                }

                // lot or serial
                if (!gs1AnalyseResult.isGS1()) {
                    if (currentProduct.id_product_type == 2)
                        gs1AnalyseResult.setLot(contents);
                    else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4)
                        gs1AnalyseResult.setSerial(contents);
                }

                if (currentProduct.id_product_type == 1 && gs1AnalyseResult.getGtin() == null) {
                    gs1AnalyseResult.setGS1MatchResult(false);
                    gs1AnalyseResult.setGS1FakeMatchResult(false);
                } else {
                    gs1AnalyseResult.setGS1MatchResult(true);
                    gs1AnalyseResult.setGS1FakeMatchResult(true);
                    // A zero multiplier here means the scan carried no positive count.
                    if (multiplier.compareTo(BigDecimal.ZERO) == 0) {
                        final int multiplyWithOne = 1016;
                        // A bare SSCC, with exactly one parsed AI, is excluded, so it is not
                        // counted as one unit.
                        if (Session.getDocumentSetting(multiplyWithOne, getApplicationContext()).getIntValue() == 1 &&
                                (gs1AnalyseResult.getSscc() == null || (gs1AnalyseResult.getSscc() != null && gs1AnalyseResult.getParsedAICount() != 1))
                        ) {
                            // no multiplier available: count one unit, signed like the expected amount
                            multiplier = currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE;
                            gs1AnalyseResult.setCount(multiplier.toPlainString());
                        }
                    }
                }
            }
        }

        // Only a scan with no SSCC, or an SSCC together with other AIs, is handled as a product
        // scan. A bare SSCC, with one parsed AI or fewer, goes to the SSCC branch below.
        if (gs1AnalyseResult.getSscc() == null || (gs1AnalyseResult.getSscc() != null && gs1AnalyseResult.getParsedAICount() > 1)) {
            // A true result lets the scan continue. False shows the already-scanned warning
            // instead.
            if(CommonFunctions.checkIfScannedSsccHasAlreadyBeenCreated(currentHead.sscc_list, gs1AnalyseResult.getSscc(),activity)) {
                // process GS1
                if (analyseGS1 && gs1AnalyseResult.isGS1()) {

                    final int doCountSettingID = 1014;
                    // When counting is off, the count is dropped unless setting 1016 is on and the
                    // count is exactly "1" (a value such as "1.0" does not match). That keeps the
                    // one-unit count set above but discards counts read from the barcode.
                    if (Session.getDocumentSetting(doCountSettingID, getApplicationContext()).getIntValue() == 0 && gs1AnalyseResult.getCount() != null) {
                        final int multiplyWithOneSettingID = 1016;
                        if (Session.getDocumentSetting(multiplyWithOneSettingID, getApplicationContext()).getIntValue() != 1 || !BigDecimal.ONE.toPlainString().equals(gs1AnalyseResult.getCount()))
                            gs1AnalyseResult.setCount(null);
                    }

                    // The stage list is a field reused across scans, so it must be cleared before
                    // the new stages are added.
                    gs1ProcessStages.clear();

                    if (gs1AnalyseResult.getGtin() != null) {
                        gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_GTIN);
                        // The GTIN replaces any product code taken from an earlier plain scan.
                        productCode = gs1AnalyseResult.getGtin();
                    }


                    if (gs1AnalyseResult.getSerialOrLot() != null || gs1AnalyseResult.getBestBeforeDate() != null) {
                        gs1ProcessStages.add(IFC.GS1ProcessStage.PROCESS_SERIAL);
                    }

                    if (!gs1ProcessStages.isEmpty())
                        processGS1(gs1AnalyseResult, gs1ProcessStages, scanned);

                        // not a relevant gs1 scan
                    else {
                        // Fake GS1 results, set by the matching branches above, produce no
                        // warning.
                        if (!gs1AnalyseResult.isFakeGS1()) {
                            String msg = getString(R.string.gs1_analyse_contains_no_relevant_data_warning);
                            AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, this, null);
                            if (!this.isFinishing())
                                dlg.show();
                        }
                    }
                }

                //not a GS1 scan at all
                else {
                    requestCheckIfProductOrLocation(contents);
                }
            }
            else{
                AlertDialog dlg = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_already_scanned), gs1AnalyseResult.getSscc()), "", R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    dlg.show();
            }
        }
        else{

            // An SSCC can only be recorded after a location and a product are set.
            if(gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
                if (currentLocation == null) {
                    String msg = getString(R.string.dialog_input_location_first);

                    AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        dlg.show();

                    return;
                } else if (currentProduct == null) {
                    String msg = getString(R.string.dialog_input_confirm_product);

                    AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        dlg.show();

                    return;
                }
                if(CommonFunctions.createOrUpdateSsccCheckDetail(currentHead, currentPosition, currentLocation, gs1AnalyseResult, activity)) {
                    checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(gs1AnalyseResult.getSscc());
                }

                // The result is reset so the next scan does not carry this SSCC along.
                gs1AnalyseResult = new GS1();
            }
        }
    }
    String supplierPaletteCode = "";
    public InputDetailDialog inputDetailDialog;

    private void checkSupplierPalleteCodeBeforeCreateOrUpdateSSCC(String sscc){
        // The supplier palette code is asked for only when setting 1090 is on, no code is pending,
        // and the SSCC is not yet on the head. Otherwise the SSCC goes straight on with whatever
        // code is pending.
        if(sscc != null && supplierPaletteCode.isEmpty() && Session.getDocumentSetting(1090, activity).getIntValue() == 1) {
            boolean sscc_is_new = true;
            for (RequestSsccData ssccData : currentHead.sscc_list) {
                if (ssccData.Code.equals(sscc)) {
                    sscc_is_new = false;
                    break;
                }
            }
            // an already known SSCC is not processed again here
            if(sscc_is_new) {
                // The lambda parameter shadows the field. The field is written through this.
                InputDetailDialog.DialogListener ssccListener = supplierPaletteCode -> {
                    inputDetailDialog = null;
                    // An empty or cancelled entry creates nothing.
                    if(supplierPaletteCode != null && !supplierPaletteCode.isEmpty()){
                        this.supplierPaletteCode = supplierPaletteCode;
                        createOrUpdateSscc(sscc);
                    }
                };
                inputDetailDialog = new InputDetailDialog(activity, null, ssccListener, getString(R.string.scan_supplier_palette_code), true, null, true);
                inputDetailDialog.show();
            }
        }
        else{
            createOrUpdateSscc(sscc);
        }
    }

    /**
     * The raw contents passed on are empty, so the steps that read contents (product lookup, lot
     * or serial fill, code comparison) see "".
     */
    public synchronized void AnalyseBarcode(GS1 gs1, boolean analyseGS1, boolean scanned) {
        gs1AnalyseResult =gs1;
        AnalyseBarcode("", analyseGS1, scanned);
    }

    public void createOrUpdateSscc(String sscc){
        // Nothing is sent unless both location and product are confirmed.
        if ( productConfirmed && locationConfirmed) {
            RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
            requestCreateSscc.sscc = sscc;
            requestCreateSscc.id_document_head = currentHead.id;
            requestCreateSscc.id_document_position_list = new ArrayList<>();
            if(currentPosition != null && currentPosition.getId() != null)
                requestCreateSscc.id_document_position_list.add(currentPosition.getId());
            requestCreateSscc.supplier_palette_code = supplierPaletteCode;
            requestCreateSscc.id_location = currentLocation.id;

            // The pending code is cleared once copied into the request, so the next new SSCC asks
            // again.
            supplierPaletteCode = "";

            if(ssccAmount1Check || ssccAmount2Check) {
                ObservableList<DocumentPositionDetail> documentPositionDetails = currentPosition.getDocumentPositionDetailsList();
                List<RequestSsccData> ssccList = currentHead.sscc_list;
                Map<Integer, BigDecimal> detailsWithoutSsccFullDetails = DocumentUtility.getNumberOfDetailsWithoutSSCCAssignedForProduct(documentPositionDetails, ssccList, currentProduct != null ? Integer.valueOf(currentProduct.id_product_type) : null);

                // With pack checks enabled, the request is sent only when some details still lack
                // an SSCC.
                if (!detailsWithoutSsccFullDetails.isEmpty()) {
                    List<ResponseProduct> responseProducts = new ArrayList<>();
                    responseProducts.add(this.currentProduct);

                    AlertDialogMessageInterface alertDialogMessageInterface = (confirmed) -> {
                        requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
                    };

                    // Both comparisons default to success, so a pack that is not checked never
                    // blocks the request.
                    DocumentUtility.CompareDetails comparePack1Details = new DocumentUtility.CompareDetails(true, new ArrayList<>());
                    DocumentUtility.CompareDetails comparePack2Details = new DocumentUtility.CompareDetails(true, new ArrayList<>());

                    if (ssccAmount1Check) {
                        comparePack1Details = DocumentUtility.checkAmountInPack1(responseProducts, detailsWithoutSsccFullDetails);
                    }
                    if (ssccAmount2Check) {
                        comparePack2Details = DocumentUtility.checkAmountInPack2(responseProducts, detailsWithoutSsccFullDetails);
                    }

                    // On a mismatch the user sees which pack amounts differ. Only the Yes button
                    // goes on to send the request.
                    if (!(comparePack1Details.getSuccess() && comparePack2Details.getSuccess())) {
                        String pack1 = DocumentUtility.formatProductDetails(comparePack1Details, true);
                        String pack2 = DocumentUtility.formatProductDetails(comparePack2Details, true);
                        String listOfNoMatchedProducts = "";
                        if (!comparePack1Details.getSuccess() && !pack1.isEmpty())
                            listOfNoMatchedProducts = String.format(getString(R.string.sscc_mismatch_amount_in_pack_1), pack1);
                        if (!comparePack2Details.getSuccess() && !pack2.isEmpty())
                            listOfNoMatchedProducts += String.format(getString(R.string.sscc_mismatch_amount_in_pack_2), pack2);
                        String msg = String.format(getString(R.string.sscc_amount_does_not_match_with_amount_in_pack), listOfNoMatchedProducts);

                        AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, "", R.drawable.ic_warning_white_48dp, activity, alertDialogMessageInterface, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes, false);
                        if (!activity.isFinishing())
                            dlg.show();
                    } else
                        requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
                }
            }
            else{
                requestCreateOrUpdateSSCC(sscc, requestCreateSscc);
            }
        }
    }

    private void requestCreateOrUpdateSSCC(String sscc, RequestCreateSscc requestCreateSscc) {

        // The request runs on its own thread, because Android rejects network calls on the main
        // thread. get() still blocks the caller until the call finishes or fails. The executor is
        // shut down in finally on every path.
        ExecutorService asynchinterfaceSsccExecutor = Executors.newFixedThreadPool(1);
        try {
            RequestSsccResult asynchInterfaceSsccResult = asynchinterfaceSsccExecutor.submit(() -> {
                    RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                    Call<RequestSsccResult> ssccCall = restInterface.createSsccFromReceive(requestCreateSscc);

                    Response<RequestSsccResult> response = ssccCall.execute();
                    if(CommonFunctions.requestIsErrorJson(activity, response))
                        return null;
                    else{
                        if(response.body() != null) {
                            return response.body();
                        }
                        else return null;
                    }
            }).get();


            if (asynchInterfaceSsccResult != null && asynchInterfaceSsccResult.ssccList != null && !asynchInterfaceSsccResult.ssccList.isEmpty()) {
                if (currentHead.sscc_list == null)
                    currentHead.sscc_list = new ArrayList<>();

                // Only the first returned entry's status and Editable flag decide whether the
                // whole list is merged.
                if(asynchInterfaceSsccResult.ssccList.get(0).Id_status == 1301 && asynchInterfaceSsccResult.ssccList.get(0).Editable) {
                    // Ids already on the head are collected so that each returned SSCC is either
                    // appended or has its amount updated, never added twice.
                    HashSet<Integer> ssccHashSet = new HashSet<>();
                    for (RequestSsccData ssccData : currentHead.sscc_list) {
                        ssccHashSet.add(ssccData.Id);
                    }

                    for (RequestSsccData ssccData : asynchInterfaceSsccResult.ssccList) {
                        if (!ssccHashSet.contains(ssccData.Id))
                            currentHead.sscc_list.add(ssccData);
                        else{
                            boolean updated = DocumentUtility.updateSsccAmountIfFound(currentHead.sscc_list, ssccData.Id, ssccData.Amount);
                            if(!updated) {
                                AlertDialog dlg = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_amount_not_updated), null, R.drawable.ic_warning_white_48dp, activity, null);
                                if (!activity.isFinishing())
                                    dlg.show();
                            }
                        }
                    }
                    String msg = String.format(getString(R.string.sscc_scan_was_successful), sscc);
                    Snackbar.make(clContainer, msg, Snackbar.LENGTH_SHORT).show();
                    if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                        // Every positive-amount detail with no SSCC yet is assigned the new code.
                        // The details are then collapsed, so entries sharing that code are merged.
                        for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                            if (detail.getDetailAmount().compareTo(BigDecimal.ZERO) > 0 && (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty()))
                                detail.setSSCCCode(sscc);
                        }

                        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());

                        if (currentPosition.getIdProductType() == 1) {
                            updateTypeNDetails(null);
                        }
                    }
                }
                else {
                    CommonFunctions.getSsccWarning(asynchInterfaceSsccResult.ssccList.get(0).Id_status, asynchInterfaceSsccResult.ssccList.get(0).Editable, asynchInterfaceSsccResult.ssccList.get(0).Breakdown, sscc, activity);
                }
            }
        }
        catch(Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            asynchinterfaceSsccExecutor.shutdown();
        }
    }

    private void showStockResultsForProduct(ResponseStockForProductList stocksForProduct) {
        // The stock list is offered only when it is enabled, no location filter is set (-1), and
        // at least one stock row exists.
        if (showStockForLocation && locationFilter == -1 && stocksForProduct != null && stocksForProduct.stockList != null && stocksForProduct.stockList.size() > 0) {
            // A chosen row sets the location, and sets the product only when none is chosen yet.
            AlertDialogStockListRowClicked ardl = item -> {
                //set location
                requestGetLocation(item.location_code,false);

                //if no product was set, set product
                if (currentProduct == null)
                    requestGetProduct(null, item.product_code, "", null, false);
            };

            CommonFunctions.getStockListDialog(activity, stocksForProduct, ardl).show();
        }
    }
}
