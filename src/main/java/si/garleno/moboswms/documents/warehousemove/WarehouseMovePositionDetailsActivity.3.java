package si.garleno.moboswms.documents.warehousemove;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import java.math.BigDecimal;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Exceptions.Gs1ProcessException;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;

/**
 * Screen for moving stock from a source to a destination location. Scans advance currAction
 * through source location (7), destination location (8), product (1), then lot or serial (2) or
 * item amount (3).
 */
public class WarehouseMovePositionDetailsActivity extends AppCompatActivity{
    private String barcodeFull = null;
    Activity activity;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;
    public ResponseProduct currentProduct;
    // scanning step: 7 source location, 8 destination location, 1 product, 2 lot or serial, 3 item amount, -1 not yet known
    public int currAction=0;
    public int prevAction = 0;
    public boolean locationFromFilled = false;
    public boolean locationToFilled = false;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseDocumentHead currentHead;
    boolean productConfirmed = false;
    private GS1 gs1AnalyseResult = new GS1();
    private String productCode = null;
    boolean setFocusOnSourceLocation = false;
    boolean sourceLocationFirstLoad = true , destinationLocationFirstLoad = true;
    /**
     * -1 means not known yet. Stock is fetched only when both ids are known.
     */
    int currentProductId=-1, currentLocationId=-1;
    ItemStub itemStub;

    /**
     * Only one of the three input stubs is visible at a time.
     */
    private void showSerialStub()
    {
        vsItem.setVisibility(View.GONE);
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.VISIBLE);
    }
    /**
     * Scanner entry point that always analyses the scan as GS1.
     */
    public synchronized void barcodeScannerFired(String contents, boolean scanned)
    {
        barcodeScannerFired(contents, true, scanned);
    }

    /**
     * The scan is parsed before analysis so gs1AnalyseResult always belongs to the current input.
     */
    public synchronized void barcodeScannerFired(String contents, boolean analyseGS1, boolean scanned)
    {
        barcodeFull = contents;
        this.gs1AnalyseResult = this.gs1Parser.parse(contents , this.getApplicationContext());
        this.AnalyseBarcode(contents, analyseGS1, scanned);
    }


    /**
     * Entry for an already parsed result. Contents are empty, so only the GS1 fields drive
     * handling.
     */
    private synchronized void AnalyseBarcode(GS1 gs1AnalyseResult, boolean analyseGS1, boolean scanned)
    {

        this.gs1AnalyseResult = gs1AnalyseResult;
        this.AnalyseBarcode("", analyseGS1, scanned);
    }

    private synchronized void AnalyseBarcode(String contents, boolean analyseGS1, boolean scanned)
    {

        boolean skipActions = false;

        // An SSCC is checked before any step logic and always ends handling of this scan. A pallet
        // can be moved only once the source location, destination location and product are all
        // confirmed, and only if the SSCC is acceptable for that product and source location.
        if(this.gs1AnalyseResult.getSscc() != null && !this.gs1AnalyseResult.getSscc().isEmpty()) {// we can move sscc only if product and locations are accepted as well
            if(locationFromFilled && locationToFilled && productConfirmed){
                if(requestCheckSSCCAcceptable(gs1AnalyseResult.getSscc(), currentProduct.id, currentSourceLocation.id))
                    requestMoveSSCC(gs1AnalyseResult.getSscc(), currentHead.id, currentDestinationLocation.id);
                else{
                    AlertDialog msg = CommonFunctions.getAlertWithMessage(this.getString(R.string.sscc_input_not_allowed_due_to_its_content_message), null, R.drawable.ic_warning_white_48dp, this.activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                    if(!this.activity.isFinishing())
                        msg.show();
                }
            }
            else{
                AlertDialog msg = CommonFunctions.getAlertWithMessage(this.getString(R.string.sscc_input_not_allowed_location_and_product_must_be_confirmed), null, R.drawable.ic_warning_white_48dp, this.activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                if(!this.activity.isFinishing())
                    msg.show();
            }
            return;
        }

        // With the scan helper on and only the source location filled, the step becomes unknown
        // (-1). The next scan is then classified as product or location by lookup instead of being
        // forced into the destination step.
        if(CommonFunctions.isScanHelperOn(activity) && locationFromFilled && !locationToFilled){
            this.currAction = -1;
        }

        // In a location step the scan is only a location lookup, and all later handling is
        // skipped.
        if(currAction == 7) {
            this.requestGetLocation(contents, IFC.WarehouseMoveLocationType.SOURCE_LOCATION, scanned);
            skipActions = true;
        }
        else if(currAction == 8) {
            this.requestGetLocation(contents, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, scanned);
            skipActions = true;
        }

        // With the step unknown, a GS1 GTIN is looked up if present, otherwise the raw input.
        if(currAction == -1 && !skipActions)
        {
            // Without GS1 analysis the parse result is replaced by an empty one, so the raw input
            // is used.
            if(!analyseGS1)
                this.gs1AnalyseResult = new GS1();

            if(gs1AnalyseResult.isGS1() && gs1AnalyseResult.getGtin() != null) {
                this.productCode = gs1AnalyseResult.getGtin();
                this.requestCheckIfProductOrLocation(gs1AnalyseResult.getGtin(), scanned);
            }
            else
            {
                this.gs1AnalyseResult.setGS1MatchResult(false);
                this.requestCheckIfProductOrLocation(contents, scanned);
            }

            return;
        }

        if(!skipActions)
        {
            if(!analyseGS1)
                this.gs1AnalyseResult = new GS1();

            // In the product and amount steps a result without a GTIN is handled as plain input.
            if(this.currAction == 1 && gs1AnalyseResult.getGtin() == null ) {
                gs1AnalyseResult.setGS1MatchResult(false);
            }

            if(this.currAction == 3 && gs1AnalyseResult.getGtin() == null ) {
                gs1AnalyseResult.setGS1MatchResult(false);
            }

            if(this.currAction == 3 )
            {
                if(!gs1AnalyseResult.isGS1())
                {

                    // The synchronous lookup must return the current product. The p == null test
                    // comes first so p.id is never read on null.
                    ResponseProduct p = ProductRequest_Synchronous(contents);
                    if(p == null || currentProduct.id != p.id)
                    {
                        AlertDialog msg = CommonFunctions.getAlertWithMessage(String.format(this.getString(R.string.code_is_not_product), contents), null, R.drawable.ic_warning_white_48dp, this, null);
                        if(!this.isFinishing())
                            msg.show();
                    }
                    else {
                        //this is to force successful product match
                        currentProduct = p;
                        productCode = p.code;

                    }
                }

                // A type 1 product whose own code is entered (case-insensitive, e.g. "abc12"
                // against "ABC12") is treated as its GTIN, so processGS1 adds an amount for it.
                if(currentProduct.id_product_type == 1 && contents.toUpperCase().equals(currentProduct.code.toUpperCase()))//if GTIN inputed product with raw id code, force it
                {
                    gs1AnalyseResult.setGtin(currentProduct.code);
                }


                //auto product count handling on item stub, simple set it
                BigDecimal productCount = BigDecimal.ZERO;
                // The GS1 count is used only with setting 1014 on and a count parsing to more than
                // zero.
                if(Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() ==1 &&
                        gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null &&  CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) //we have EPP match
                {
                    productCount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                }
                // Plain input becomes the lot for type 2 products and the serial for types 3 and
                // 4.
                if(!gs1AnalyseResult.isGS1()) {
                    if(currentProduct.id_product_type == 2)
                        gs1AnalyseResult.setLot(contents);
                    else if(currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4)
                        gs1AnalyseResult.setSerial(contents);
                }

                // A type 1 input with no GTIN stays non-GS1 and is passed on as raw data. Every
                // other case is forced into a GS1 match carrying productCount, which is zero
                // unless setting 1014 supplied a positive count, so processGS1 handles it.
                if(currentProduct.id_product_type == 1 && gs1AnalyseResult.getGtin() == null){
                    gs1AnalyseResult.setGS1MatchResult(false);
                    gs1AnalyseResult.setGS1FakeMatchResult(false);
                }
                else{
                    gs1AnalyseResult.setGS1MatchResult(true);
                    gs1AnalyseResult.setGS1FakeMatchResult(true);
                    gs1AnalyseResult.setCount(productCount.toPlainString());
                }
            }

            if(gs1AnalyseResult.isGS1() )
            {
                if(analyseGS1)
                {
                    if(gs1AnalyseResult.isGS1()) {
                        // With setting 1014 off, any count from the barcode is dropped.
                        if(Session.getDocumentSetting(1014,  getApplicationContext()).getIntValue() ==0)
                        {
                            if(gs1AnalyseResult.getCount() != null)
                                gs1AnalyseResult.setCount(null);
                        }
                    }
                }
                processGS1(gs1AnalyseResult, scanned);
            }
            else
            {
                // A non-GS1 scan in the product step is looked up as a product code.
                if(this.currAction == 1 ) //only if product is required
                {
                    this.requestGetProduct(null, contents);
                }
                else{
                    try
                    {
                        this.onBarcodeDataPass(contents, scanned);
                    }
                    catch(Exception e)
                    {
                        showErrorMessage(e);
                    }
                }
            }
        }
    }

    GS1Parser gs1Parser = new GS1Parser();

    private synchronized void processGS1(GS1 gs1, boolean scanned)
    {
        try
        {
            // GS1 input is rejected while the source location is expected.
            if(this.currAction == 7) {
                throw new Gs1ProcessException(this.getString(R.string.warehouse_move_scan_source_location_hint));
            }


            if(this.currAction == 1) {
                if(gs1.getGtin() == null) {
                    throw new Gs1ProcessException(this.getString(R.string.action_scan_product));
                }

            this.requestGetProduct(null, gs1.getGtin());
            // Cleared so the same GTIN is not requested again from this result.
            gs1.setGtin(null);

            }
            else if(this.currAction == 3) {
                if(gs1 != null && gs1.getGtin() != null) {
                    // In the amount step the GTIN is passed to the item stub as one scan.
                    itemStub.onScanAddAmount(gs1.getGtin());
                }
            }
            else if(this.currAction == 2){
                if(gs1AnalyseResult == null) {
                    throw new Gs1ProcessException("Analiza GS1 je spodletela");
                }

            String productLot = null;

            // Serial for types 3 and 4, lot for type 2. The unparsed input is used when neither is
            // present.
            if(currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4)
                productLot = gs1AnalyseResult.getSerial();
            else if(currentProduct.id_product_type == 2)
                productLot = gs1AnalyseResult.getLot();

            if(productLot == null)
                productLot = gs1.getOriginalInput();

            if(productLot == null)
            {
                throw new Gs1ProcessException(this.getString(R.string.action_scan_serial_or_lot));
            }

            // A lot or serial scan that also carries a GTIN re-requests the product. The current
            // step is kept in prevAction while step 4 is active.
            if(gs1.getGtin() != null )
            {
                this.prevAction = this.currAction;
                currAction = 4;
                this.requestGetProduct(null, gs1.getGtin());

            }
            else
            {
                this.onBarcodeDataPass(productLot, scanned);

                // Cleared after use so a later pass through the product step does not process the
                // same lot or serial again.
                gs1.setSerial(null);
                gs1.setLot(null);
            }
            }

            // Count precedence: a positive GS1 count when setting 1014 is 1, then a pack amount
            // above 1 when setting 1015 is 1, then 1 when setting 1016 is 1. Example: 1014 off,
            // 1015 on, pack amount 12 gives count "12". If none apply, the count is left as it
            // was.
            if(productConfirmed)
            {
                BigDecimal productCount = null;
                if(Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() ==1 &&
                        gs1AnalyseResult.isGS1() &&  gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null &&  CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) //we have EPP match
                {
                    productCount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                }
                else if(Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() ==1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0)
                {
                    productCount = currentProduct.amount_in_pack_for_barcode;
                }
                else if(Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() ==1)
                {
                    productCount = BigDecimal.ONE;
                }

                if(productCount != null)
                {
                    gs1AnalyseResult.setCount(productCount.toPlainString());
                }
            }
            }
            catch(Gs1ProcessException e)
            {
                AlertDialog msg = CommonFunctions.getAlertWithMessage(e.getMessage(), null, R.drawable.ic_warning_white_48dp, this, null);
                if(!isFinishing())
                msg.show();
            }
            catch(Exception e)
            {
                CommonFunctions.crashlyticsLog(e, "processGS1");
            }
    }

    public void setLocationsOnResponse( final String data, IFC.WarehouseMoveLocationType whichLocation, boolean scanned)
    {
        if(whichLocation == IFC.WarehouseMoveLocationType.SOURCE_LOCATION)
        {
            // A location is accepted when the field is empty or the scan matches its current code.
            // Otherwise the field is marked rejected.
            if(tvSourceLocationCode.getText().toString().isEmpty() || data.compareTo(tvSourceLocationCode.getText().toString()) == 0)
            {
                updateScreenWithCurrentSourceLocation(currentSourceLocation, scanned);
            }
            else
            {
                setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
            }
        }
        else if(whichLocation == IFC.WarehouseMoveLocationType.DESTINATION_LOCATION)
        {
            if(tvDestinationLocationCode.getText().toString().isEmpty() || data.compareTo(tvDestinationLocationCode.getText().toString()) == 0)
            {
                updateScreenWithCurrentDestinationLocation(currentDestinationLocation, scanned);
            }
            else
            {
                setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
            }
        }

        // Once both locations are known, the product step follows, with the product taken from the
        // position when it has one. The prompt is shown only if currentProduct is still null
        // afterwards.
        if(currentDestinationLocation != null && currentSourceLocation != null)
        {
            if(currentProduct == null)
            {
                this.currAction = 1;
                if(currentPosition.getProductId() != null || currentPosition.getProductCode() != null)
                {
                    this.requestGetProduct(currentPosition.getProductId(), currentPosition.getProductCode());
                }
                else
                {
                    if(this.currentProduct != null && this.currentProduct.code != null && !this.currentProduct.code.isEmpty())
                    {
                        this.requestGetProduct(currentProduct.id, currentProduct.code);
                    }
                }
                if( currentProduct == null)
                {
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                    tvAction.setText(R.string.action_scan_product);
                }
            }
            else if(currentProduct.id_product_type != 1)
            {
                this.currAction = 2;
            }
        }
        else
            if(currentDestinationLocation == null && currentSourceLocation != null)
            {
                setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                tvAction.setText(R.string.warehouse_move_scan_destination_location_hint);
                this.currAction = 8;
            }
            else if(currentDestinationLocation != null && currentSourceLocation == null)
            {
                setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                tvAction.setText(R.string.warehouse_move_scan_source_location_hint);
                this.currAction = 7;
            }


        // One-shot override set by updateScreenWithCurrentSourceLocation. It wins over the step
        // chosen above and is reset so it applies to a single response.
        if(setFocusOnSourceLocation)
        {
            tvAction.setText(R.string.warehouse_move_scan_source_location_hint);
            currAction = 7;
            setFocusOnSourceLocation = false;
        }
    }

    /**
     * Accepted input advances the step: 7 to 8, 8 to 1, and 1 to 2 for types 2, 3 and 4 or to 3
     * for type 1.
     */
    public void onBarcodeDataPass(final String data, boolean scanned)
    {
        try
        {
            if(currAction == 7) {
                if(tvSourceLocationCode.getText().toString().isEmpty() || data.compareTo(tvSourceLocationCode.getText().toString()) == 0)
                {
                    this.currAction = 8;
                    updateScreenWithCurrentSourceLocation(currentSourceLocation, scanned);
                    if(currentDestinationLocation == null)
                    {
                        setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                        tvAction.setText(R.string.warehouse_move_scan_destination_location_hint);
                    }
                }
                else
                {
                    setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
                }

            }
            else if(currAction == 8) {
                if(tvDestinationLocationCode.getText().toString().isEmpty() || data.compareTo(tvDestinationLocationCode.getText().toString()) == 0)
                {
                    this.currAction = 1;
                    updateScreenWithCurrentDestinationLocation(currentDestinationLocation, scanned);
                    if( currentProduct == null)
                    {
                        setProductStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                        tvAction.setText(R.string.action_scan_product);
                    }
                }
                else
                {
                    setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
                }

            }
            else if(currAction == 1) {
                if(tvItemCode.getText().toString().isEmpty() || data.compareTo(tvItemCode.getText().toString()) == 0)
                {
                    updateScreenWithCurrentProduct(currentProduct);

                    if(currentProduct !=null)
                    {
                        if(currentProduct.id_product_type == 3 || currentProduct.id_product_type == 2 || currentProduct.id_product_type == 4) {
                            this.currAction = 2;
                            if(currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4)//Product is a serial, check if we got a serial or a lot
                                tvAction.setText(R.string.action_scan_serial);
                            else
                                tvAction.setText(R.string.action_scan_lot);

                            //We have a GS1 result, continue processing it
                            if(gs1AnalyseResult != null && ((currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) && gs1AnalyseResult.getSerial() != null ||
                                    currentProduct.id_product_type == 2 && gs1AnalyseResult.getLot() != null ))
                                processGS1(gs1AnalyseResult, scanned);
                        }
                        else if(currentProduct.id_product_type == 1)
                        {
                            this.currAction = 3;
                            tvAction.setText(R.string.action_scan_product);

                            // The first existing detail is used for type 1 products.
                            if(currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty())
                                currentPositionDetail = currentPosition.getDocumentPositionDetailsList().get(0);


                            // Stock is requested only while the position has no id.
                            if(currentPosition != null && currentPosition.getId() == null)//if user has not yet applied changes to document
                                requestGetStockData(data,null);
                        }
                    }
                }
                else
                {
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputRejected);
                }
            }
            else if(currAction == 3) {

                itemStub.onScanAddAmount(data);
            }
            else if(currAction == 2) {

                // Input in the lot or serial step is checked again as product or location.
                requestCheckIfProductOrLocation(data, scanned);

            }
        }
        catch(Exception e)
        {
            showErrorMessage(e);
        }
    }


    public void updateScreenWithCurrentSourceLocation(ResponseLocation loc, boolean scanned)
    {
        if(loc != null)
        {
            tvSourceLocationCode.setText(loc.barcode);
            if(loc.id_location_type == 2)
                tvSourceLocationTitle.setText(R.string.position_details_source_ground_location);
            else
                tvSourceLocationTitle.setText(R.string.position_details_source_location);

            // Stock is fetched only once a product id is also known.
            currentLocationId = loc.id;
            if(currentProductId !=-1)
                getStockAmount();
        }


        ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(30, activity);
        // Because bit_value must already be true here, the condition reduces to: not the first
        // load, permission 30 set, and entered by hand rather than scanned. The field then stays
        // focused and the next location response returns to the source step.
        if (!sourceLocationFirstLoad && permission != null && permission.bit_value && (!permission.bit_value || !scanned)) {
            setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
            setFocusOnSourceLocation = true;
        }
        else
        {
            setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        }
        // The first load is always shown as accepted.
        sourceLocationFirstLoad = false;
    }

    public void updateScreenWithCurrentDestinationLocation(ResponseLocation loc, boolean scanned)
    {
        if(loc != null)
        {
            tvDestinationLocationCode.setText(loc.barcode);
            if(loc.id_location_type == 2)
                tvDestinationLocationTitle.setText(R.string.position_details_destination_ground_location);
            else
                tvDestinationLocationTitle.setText(R.string.position_details_destination_location);
        }

        ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(30, activity);
        // Same rule as for the source location, but without the flag that returns to the source
        // step.
        if (!destinationLocationFirstLoad && permission != null && permission.bit_value && (!permission.bit_value || !scanned)) {
            setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
        }
        else
        {
            setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        }
        destinationLocationFirstLoad = false;
    }

    @BindView(R.id.content_warehouse_move_position_details_common_tv_source_location_code) TextView tvSourceLocationCode;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_location_source_title) TextView tvSourceLocationTitle;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_destination_location_code) TextView tvDestinationLocationCode;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_location_destination_title) TextView tvDestinationLocationTitle;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_action) TextView tvAction;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_item_code) TextView tvItemCode;
    @BindView(R.id.stub_warehouse_move_position_details_by_item) ViewStub vsItem;
    @BindView(R.id.stub_warehouse_move_position_details_by_lot) ViewStub vsLot;
    @BindView(R.id.stub_warehouse_move_position_details_by_serial) ViewStub vsSerial;


}
