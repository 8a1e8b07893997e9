package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.documents.issue.batchpicking.IssueBatchPickingDocumentsActivity;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
import si.garleno.moboswms.documents.refund.RefundDocumentsActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;
import si.garleno.moboswms.domain.response.WorkerMenu;


public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener {


    private GS1 gs1AnalyseResult = new GS1();
    Activity activity;
    public DocumentPosition currentPosition;
    private DocumentPositionDetail currentPositionDetail;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseLocation currentSuggestedLocation;
    public ResponseProduct currentSuggestedProduct;

    Boolean fromPickingSearch;
    Boolean refund;
    List<WorkerMenu> mWorkerMenuList;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    @BindView(R.id.content_issue_picking_position_details_common_ll_location)
    LinearLayout llLocation;

    @BindView(R.id.content_issue_picking_position_details_common_ll_item)
    RelativeLayout llItem;

    @BindView(R.id.content_issue_picking_position_details_common_tv_location_title)
    TextView tvLocationTitle;

    @BindView(R.id.content_issue_picking_position_details_common_tv_location_code)
    TextView tvLocationCode;

    @BindView(R.id.content_issue_picking_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;

    @BindView(R.id.content_issue_picking_position_details_common_tv_item_code)
    TextView tvItemCode;

    @BindView(R.id.content_issue_picking_position_details_common_tv_item_name)
    TextView tvItemName;

    @BindView(R.id.content_issue_picking_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;

    @BindView(R.id.content_issue_picking_position_details_common_tv_action)
    TextView tvAction;

    @BindView(R.id.content_issue_picking_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;

    @BindView(R.id.content_issue_picking_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;

    private String productClickSearchCode = "";
    String sourceActivity;

    private MenuItem manuallyConfirmPositionMenuItem;

    int currentProductId = -1;
    int currentLocationId = -1;


    /**
     * Handles only the first pending stage and removes it from the caller's list, so each call
     * advances the GS1 pipeline by one step. Stages other than PROCESS_GTIN and PROCESS_SERIAL are
     * still removed but do nothing.
     */
    private synchronized void processGS1(GS1 analyseResult, List<IFC.GS1ProcessStage> gs1ProcessStages) {
        if (gs1ProcessStages.size() > 0) {
            IFC.GS1ProcessStage gs1ProcessStage = gs1ProcessStages.get(0);
            // Removed before processing so a stage that triggers a new request is not handled a
            // second time when this method is called again.
            gs1ProcessStages.remove(0);

            switch (gs1ProcessStage) {
                case PROCESS_GTIN:
                    // The serial is forwarded with the GTIN only when it is non-empty; otherwise
                    // an empty string is passed, never null.
                    if(analyseResult.getSerial()!=null && !analyseResult.getSerial().isEmpty())
                        requestGetProduct(null, analyseResult.getGtin(),analyseResult.getSerial());
                    else
                        requestGetProduct(null, analyseResult.getGtin(),"");
                    break;
                case PROCESS_SERIAL:

                    new CommonFunctions();
                    // A scan that matches an alternate barcode of the position is refused as a
                    // serial or lot. The comparison code is empty while no product is known.
                    if(!CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition,
                            (currentProduct != null) ? currentProduct.comparison_code : "",
                            analyseResult.getOriginalInput())) {
                        // Accepts the serial or lot when the product is known and either not every
                        // detail is delegated yet or the scanned value already exists on the
                        // position. This reads the serial or lot from gs1AnalyseResult, not from
                        // the analyseResult parameter.
                        if (currentProduct != null && //If product for this position is found
                                //If product serial/lots have not been selected already, or scanned all
                                (!this.currentPosition.allDetailsDelegated() ||
                                        //Otherwise if serial/lot contains expected serial
                                        this.currentPosition.serialOrLOTExists(gs1AnalyseResult.getSerialOrLot(currentProduct.id_product_type)))
                        ) {

                            // Amounts are only counted once both location and product are
                            // confirmed, and never for product type 1. Otherwise the scan is
                            // silently ignored.
                            if (locationConfirmed && productConfirmed && currentProduct.id_product_type != 1) {
                                BigDecimal countPerScan = null;
                                // Settings are checked in order 1017, 1014, 1015, 1016, and the
                                // first one enabled decides the amount. With 1017 the amount is
                                // the remainder, e.g. expected 10, summed 6, current detail 1
                                // gives 3. This needs currentPositionDetail to be non-null.
                                if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
                                    countPerScan = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount())
                                            .subtract(currentPositionDetail.getDetailAmount());

                                    //Amount can only be 1 for product type 3
                                    if (currentProduct.id_product_type == 3 && countPerScan.compareTo(BigDecimal.ONE) > 0)
                                        countPerScan = BigDecimal.ONE;

                                    // A remainder of zero or less means nothing is left to pick,
                                    // so no count is written.
                                    if (countPerScan.compareTo(BigDecimal.ZERO) > 0)
                                        analyseResult.setCount(countPerScan.toPlainString());
                                    else {
                                        countPerScan = null;
                                        analyseResult.setCount(null);
                                    }
                                } else if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                                    countPerScan = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                                } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                                    countPerScan = currentProduct.amount_in_pack_for_barcode;
                                } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
                                    // 1016 gives a single unit carrying the sign of the expected
                                    // amount.
                                    if (currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0)
                                        countPerScan = BigDecimal.ONE.negate();
                                    else
                                        countPerScan = BigDecimal.ONE;
                                }

                                //If count per scan has an amount, and document item amount is negative => negate amount
                                if (countPerScan != null && currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0
                                        && Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() != 1) {
                                    countPerScan = countPerScan.negate();
                                }

                                // When no setting produced an amount, the count already on
                                // gs1AnalyseResult is kept.
                                if (countPerScan != null)
                                    gs1AnalyseResult.setCount(countPerScan.toPlainString());

                                // Types 3 and 4 are matched by serial, type 2 by lot.
                                if ((currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) &&
                                        gs1AnalyseResult.getSerial() != null) { //serial is analysed
                                    //Find out if position for scanned serial is already available
                                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(analyseResult.getSerial());

                                    // The returned detail is dereferenced here, so a null result
                                    // from the serial lookup would throw.
                                    Log.e("SERIJSKE A", "SER Analise: " + analyseResult.getSerial() + " SER detail: " + currentPositionDetail.getSerial() + " DETAIL ID:" + currentPositionDetail.getDetailAmount());

                                    requestGetStockData(currentProduct.id, currentLocation.id, currentProduct.barcode, analyseResult.getSerial());
                                } else if (currentProduct.id_product_type == 2 && gs1AnalyseResult.getLot() != null) {
                                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(analyseResult.getLot());
                                    // A detail with zero expected amount marks a lot that was not
                                    // planned. Under FEFO with setting 1110 on, it is accepted
                                    // only if some existing detail carries that lot, compared
                                    // ignoring case.
                                    if (currentPositionDetail.getDetailExpectedAmount().compareTo(BigDecimal.ZERO) == 0 &&
                                            Session.getDocumentSetting(1111, getApplicationContext()).getIntValue() == IFC.StockSortStrategy.SortMode.FEFO.getValue() &&
                                            Session.getDocumentSetting(1110, getApplicationContext()).getIntValue() == 1) {

                                        boolean found = false;
                                        for (DocumentPositionDetail det : currentPosition.getDocumentPositionDetailsList()) {
                                            if (analyseResult.getLot().equalsIgnoreCase(det.getSerial())) {
                                                // The break ensures the stock request is sent at
                                                // most once per scan.
                                                analyseLot(analyseResult);
                                                found = true;
                                                break;
                                            }
                                        }

                                        if (!found) {
                                            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.action_adding_unexpected_lot_or_serial_not_allowed_title),
                                                    null,
                                                    R.drawable.ic_warning_white_48dp,
                                                    this,
                                                    null);

                                            // Showing a dialog on a finishing activity fails with
                                            // no valid window, so it is skipped then.
                                            if (!activity.isFinishing())
                                                alertDialog.show();
                                        }
                                    } else {
                                        analyseLot(analyseResult);
                                    }
                                }
                            }

                        }
                        else{
                            //Not allowed to add new serial/lot
                            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message),
                                    "",
                                    R.drawable.ic_warning_white_48dp,
                                    activity,
                                    null,
                                    null,
                                    0, EnumMessageBoxButtons.MessageBoxButtons.OK
                            );

                            if (!activity.isFinishing())
                                alertDialog.show();
                        }
                    }
                    else{
                        //Scanned barcode is alternative barcode print snack
                        Snackbar.make(tvItemCode,
                                String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message),
                                        analyseResult.getOriginalInput()), Snackbar.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    /**
     * Requires currentProduct and currentLocation to be set. The detail is looked up again by lot
     * before stock is requested.
     */
    private void analyseLot(GS1 analyseResult) {
        currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(analyseResult.getLot());
        requestGetStockData(currentProduct.id, currentLocation.id, currentProduct.barcode, analyseResult.getLot());
    }


    /**
     * A null location changes nothing. The currentLocation field is not assigned here, only the
     * displayed data and currentLocationId.
     */
    public void updateScreenWithCurrentLocation(ResponseLocation location) {
        if (location != null) {
            tvLocationCode.setText(location.barcode);

            // Location type 2 is shown as a ground location. Its barcode is stored for the source
            // screen only while the location is confirmed.
            if (location.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);
                if (locationConfirmed) { //And location is presently confirmed
                    if (isIssuePickingSourceActivity()) {
                        CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, location.barcode, activity);
                    } else if (isIssueBatchPickingSourceActivity()) {
                        CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE, location.barcode, activity);
                    }
                }
            } else {
                tvLocationTitle.setText(R.string.position_details_common_location);
                // Any other location type clears the stored ground location barcode for the source
                // screen.
                if (isIssuePickingSourceActivity()) {
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, null, activity);
                } else if (isIssueBatchPickingSourceActivity()) {
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE, null, activity);
                }
            }

            setActionText();
            currentLocationId = location.id;
            // -1 means "not yet set", so stock is fetched only after both product and location are
            // known. This works in either scan order.
            if (currentProductId != -1) //Get amount only when product is also completed
                getStockAmount();

            // Before a product is scanned, zones come from the suggested product.
            updateScreenWithDefaultProductZones(currentProduct != null ? currentProduct : currentSuggestedProduct, location);
        }
    }

    /**
     * Only active with setting 1109. Both zone labels are hidden first so that zones from a
     * previous location do not stay visible. When several default zones share the location root,
     * the last match wins.
     */
    private void updateScreenWithDefaultProductZones(ResponseProduct currentProduct, ResponseLocation location) {
        if (Session.getDocumentSetting(1109, getApplicationContext()).getIntValue() == 1) {

            tvProductZone1.setVisibility(View.GONE);
            tvProductZone2.setVisibility(View.GONE);

            if (location != null && currentProduct != null && currentProduct.productDefaultZoneList != null && !currentProduct.productDefaultZoneList.isEmpty()) {
                for (ResponseProductDefaultZone productDefaultZone : currentProduct.productDefaultZoneList) {
                    if (productDefaultZone.getId_location_root() == location.id_location_root) {
                        if (productDefaultZone.getLocation_zone_1() != null) {
                            tvProductZone1.setVisibility(View.VISIBLE);
                            tvProductZone1.setText(productDefaultZone.getLocation_zone_1().getName());
                            // A zone without a colour falls back to the default whitish
                            // background. The text colour is then chosen for contrast.
                            int color = productDefaultZone.getLocation_zone_1().getColor() != null ? productDefaultZone.getLocation_zone_1().getColor() : getResources().getColor(R.color.default_whitish);
                            tvProductZone1.setBackgroundColor(color);
                            tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(color));

                        }

                        if (productDefaultZone.getLocation_zone_2() != null) {
                            tvProductZone2.setVisibility(View.VISIBLE);
                            tvProductZone2.setText(productDefaultZone.getLocation_zone_2().getName());
                            int color = productDefaultZone.getLocation_zone_2().getColor() != null ? productDefaultZone.getLocation_zone_2().getColor() : getResources().getColor(R.color.default_whitish);
                            tvProductZone2.setBackgroundColor(color);
                            tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(color));
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs both product and location to prompt for a scan. Without a location, only bookkeeping
     * type 2 gets a prompt; otherwise the text is left unchanged.
     */
    private void setActionText() {
        if (this.currentProduct != null && currentLocation != null) {
            if (currentProduct.id_product_type == 3 ||
                    currentProduct.id_product_type == 2 ||
                    currentProduct.id_product_type == 4) {
                // Type 4 is read from the position here, not from the scanned product.
                if (currentProduct.id_product_type == 3 || currentPosition.getIdProductType() == 4) {
                    tvAction.setText(R.string.action_scan_serial);
                } else {
                    tvAction.setText(R.string.action_scan_lot);
                }

            } else if (currentProduct.id_product_type == 1) {
                tvAction.setText(R.string.action_scan_product);
            }
        } else {
            if (this.currentProduct != null && this.currentProduct.id_bookkeeping_type == 2) { //Service taken by amount - dont scan location
                tvAction.setText(R.string.action_service_amount);
            }
        }
    }


    /**
     * The currentProduct field is assigned only after the zones are drawn, and before
     * setActionText, which reads it. A null product still clears the field.
     */
    public void updateScreenWithCurrentProduct(ResponseProduct product) {
        if (product != null) {
            productClickSearchCode = product.code;

            tvItemCode.setText(product.code);
            tvItemName.setText(product.name);
            tvMeasureUnit.setText(product.unit_of_measure);

            // Settings 1701 to 1703 replace the default title, code and name with custom product
            // fields.
            if (Session.getDocumentSetting(1701, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(product, 1701, getApplicationContext()));
            }
            if (Session.getDocumentSetting(1702, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(product, 1702, getApplicationContext()));
            }
            if (Session.getDocumentSetting(1703, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(product, 1703, getApplicationContext()));
            }

            if (product.id_bookkeeping_type == 2) { //Product taken by amount - location hidden
                // INVISIBLE keeps the layout space, so the item block does not shift.
                llLocation.setVisibility(View.INVISIBLE);
            } else {
                llLocation.setVisibility(View.VISIBLE);
            }

            currentProductId = product.id;
            if (currentLocationId != -1) //Get amount only when location is also completed
                getStockAmount();

            updateScreenWithDefaultProductZones(product, currentLocation != null ? currentLocation : currentSuggestedLocation);
        }
        this.currentProduct = product;

        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        updateScreenWithProductWarnings(product);
        setActionText();
    }


    /**
     * locationConfirmed is only changed here. The manual confirm item is enabled once both sides
     * are confirmed and is never disabled here.
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle locationStyle) {
        switch (locationStyle) {
            case Default:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;
            case InputAccepted:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                if (manuallyConfirmPositionMenuItem != null && productConfirmed)
                    manuallyConfirmPositionMenuItem.setEnabled(true);
                break;
            case InputRejected:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;
            case AwaitingConfirmation:
            case Focused:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                locationConfirmed = false;
                break;

        }

        // Perceived brightness uses the 0.299/0.587/0.114 weights with a threshold of 186 of 255.
        // White (255,255,255) gives 255, so the text turns black. The cast relies on the
        // background being a plain colour, which setBackgroundColor provides. Alpha is ignored.
        if (Color.red(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.299 + Color.green(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.587 + Color.blue(((ColorDrawable) llLocation.getBackground()).getColor()) * 0.114 > 186) {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle productStyle) {
        switch (productStyle) {
            case Default:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;
            case InputAccepted:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                // Rebuilds the options menu so menu items reflect the confirmed product.
                this.invalidateOptionsMenu();
                // Bookkeeping type 2 positions need no location, so a confirmed product alone
                // enables manual confirmation.
                if (manuallyConfirmPositionMenuItem != null && (productConfirmed && locationConfirmed || (productConfirmed && currentPosition.getIdBookkeepingType() == 2)))
                    manuallyConfirmPositionMenuItem.setEnabled(true);
                break;
            case InputRejected:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            case AwaitingConfirmation:
            case Focused:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                // Waiting for a rescan drops the current product, so later counting steps see no
                // product.
                currentProduct = null;
                break;
        }

        // Same brightness as above, but the threshold is 127.5 here. A grey of 150 gives black
        // text on the item block but white text on the location block.
        if ((1 - (Color.red(((ColorDrawable) llItem.getBackground()).getColor()) * 0.299 + Color.green(((ColorDrawable) llItem.getBackground()).getColor()) * 0.587 + Color.blue(((ColorDrawable) llItem.getBackground()).getColor()) * 0.114) / 255) < 0.5) {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvMeasureUnit.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }


    /**
     * fromPickingSearch and refund are boxed Booleans and unboxed here, so both must be set before
     * this runs. Picking search takes priority over refund.
     */
    private void callDocumentsActivity() {
        Intent intent;
        if (fromPickingSearch) {
            intent = new Intent(this, PickingSearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WORKER_MENU", Session.getMenu(this.getApplicationContext()));
            intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intent, 11);
        } else if (refund) {
            intent = new Intent(this, RefundDocumentsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WORKER_MENU", Session.getMenu(this.getApplicationContext()));
            intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intent, 11);
        } else {
            if ("ISSUE_BATCH_PICKING_DOCUMENTS".equals(sourceActivity))
                intent = new Intent(this, IssueBatchPickingDocumentsActivity.class);
            else
                intent = new Intent(this, IssuePickingDocumentsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WORKER_MENU", Session.getMenu(this.getApplicationContext()));
            startActivity(intent);
        }
    }

    /**
     * Clears only the texts. Styles, confirmation flags and the stored ids keep their values.
     */
    private void clearScannAction() {
        tvAction.setText(getString(R.string.action_scan_location_or_product));
        productClickSearchCode = "";
        tvItemCode.setText("");
        tvItemName.setText("");
        tvLocationCode.setText("");
        tvMeasureUnit.setText("");
    }


    /**
     * Products with allow_decimal 0 accept only whole amounts. Without a product, any amount
     * passes.
     */
    private boolean checkAllowDecimal(BigDecimal amount) {
        if (currentProduct != null && currentProduct.allow_decimal == 0) {//Check for decimal places
            return CommonFunctions.isIntegerValue(amount);
        }
        return true;

    }

    /**
     * A null or zero summed amount counts as no details, even if the detail list has entries.
     */
    private boolean positionHasDetails() {
        return currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null &&
                currentPosition.getSumAmount() != null &&
                currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) != 0;

    }

}
