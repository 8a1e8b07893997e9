package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.AlertDialogStockListRowClicked;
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
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;
import si.garleno.moboswms.domain.response.ResponseProductReceiveAllocation;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;

public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {
    Activity activity;

    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;

    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_source_location_title)
    TextView tvSourceLocationTitle;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_source_location_code)
    TextView tvSourceLocationCode;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.content_warehouse_move_picking_position_details_tv_value_amount_received)
    TextView tvAmountThisOrder;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_code)
    TextView tvDestinationLocationCode;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_title)
    TextView tvDestinationLocationTitle;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ll_destination_location)
    LinearLayout llDestinationLocation;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ll_source_location)
    LinearLayout llSourceLocation;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_action)
    TextView tvAction;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;

    private ResponseProductReceiveAllocation mReceiveAllocation;
    private GS1 gs1AnalyseResult = new GS1();
    private String productCode = null;
    boolean locationConfirmed = false;
    boolean destinationLocationConfirmed = false;
    boolean productConfirmed = false;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    private String productClickSearchCode = "";

    int currentProductId = -1;
    int currentLocationId = -1;

    private boolean showStockForLocation = true;

    /**
     * Entry point for every scanned or typed code. An SSCC in the current GS1 result takes
     * precedence over all other handling. Without an SSCC, the code goes through GS1 stages or,
     * failing that, through the product-or-location check at the end.
     */
    private synchronized void AnalyseBarcode(String contents, boolean analyseGS1, boolean scanned) {
        if (gs1AnalyseResult.getSscc() != null && !gs1AnalyseResult.getSscc().isEmpty()) {
            if (locationConfirmed && destinationLocationConfirmed && productConfirmed) {
                // The product id falls back from the current product to the suggested product,
                // then to -1 when neither is set.
                if (requestCheckSSCCAcceptable(gs1AnalyseResult.getSscc(), currentProduct != null ? currentProduct.id : currentSuggestedProduct != null ? currentSuggestedProduct.id : -1,
                        currentSourceLocation.id)) {
                    requestMoveSSCC(gs1AnalyseResult.getSscc(), currentHead.id, currentDestinationLocation.id);
                } else {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_due_to_its_content_message),
                            null, R.drawable.ic_warning_white_48dp, activity, null, null, 0,
                            EnumMessageBoxButtons.MessageBoxButtons.OK);
                    // Showing a dialog on a finishing activity makes Android throw a bad-token
                    // error, so the dialog is skipped in that case.
                    if (!activity.isFinishing())
                        alert.show();
                }
            } else {
                // An SSCC is accepted only after source location, destination location and product
                // are all confirmed.
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_input_not_allowed_location_and_product_must_be_confirmed),
                        null, R.drawable.ic_warning_white_48dp, activity, null, null, 0,
                        EnumMessageBoxButtons.MessageBoxButtons.OK);
                if (!activity.isFinishing())
                    alert.show();
            }
        } else {
            if (productConfirmed && locationConfirmed && destinationLocationConfirmed) {
                if (!gs1AnalyseResult.isGS1()) {
                    // A plain (non-GS1) scan is looked up at once. It replaces currentProduct only
                    // when the id is the same, so scanning a different product's code never
                    // switches the product here.
                    ResponseProduct product = ProductRequest_Synchronous(contents);
                    if (product != null)
                        if (currentProduct.id == product.id) {
                            currentProduct = product;
                            productCode = product.code;
                        }
                }
                if (analyseGS1 && gs1AnalyseResult.isGS1()) {
                    // When document setting 1014 is 0, any quantity carried in the GS1 code is
                    // dropped, so it cannot feed the amount rules in processGS1.
                    if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 0 && gs1AnalyseResult.getCount() != null)
                        gs1AnalyseResult.setCount(null);
                }

                // For a type 1 product, scanning its own code (case-insensitive) is recorded as
                // the GTIN. That lets the match check below pass and queues the GTIN stage.
                if (currentProduct.id_product_type == 1 && contents.toUpperCase().equals(currentProduct.code.toUpperCase()))
                    gs1AnalyseResult.setGtin(currentProduct.code);

                // Without a GS1 barcode, internal barcode scanning is treated as a fake GS1 match.
                if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
                    // A non-GS1 scan is taken as the lot for type 2 products and as the serial for
                    // types 3 and 4.
                    if (!gs1AnalyseResult.isGS1()) {
                        if (currentProduct.id_product_type == 2)
                            gs1AnalyseResult.setLot(contents);
                        else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4)
                            gs1AnalyseResult.setSerial(contents);
                    }
                    // A type 1 product without a GTIN is marked as no match. Every other case is
                    // marked as both a match and a fake match.
                    if (currentProduct.id_product_type == 1 && gs1AnalyseResult.getGtin() == null) {
                        gs1AnalyseResult.setGS1MatchResult(false);
                        gs1AnalyseResult.setGS1FakeMatchResult(false);
                    } else {
                        gs1AnalyseResult.setGS1MatchResult(true);
                        gs1AnalyseResult.setGS1FakeMatchResult(true);
                    }
                } else {
                    // This count is computed here but is not read later in this method.
                    BigDecimal count = BigDecimal.ZERO;
                    if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null
                            && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                        count = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                    }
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
                    }
                }
            }

            //GS1 Processing
            if (analyseGS1 && gs1AnalyseResult.isGS1()) {
                // The stage list is rebuilt on every scan. GTIN is added before serial, so the
                // product lookup runs ahead of the serial/lot step.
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
                } else if (!gs1AnalyseResult.isFakeGS1()) {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.gs1_analyse_contains_no_relevant_data_warning),
                            null, R.drawable.ic_warning_white_48dp, this, null);
                    if (!isFinishing())
                        alert.show();
                }
            } else {
                // This is reached when GS1 analysis is off or the code is not GS1.
                requestCheckIfProductOrLocation(contents, scanned); //SCANNED or MANUALY
            }
        }
    }

    private void showStockResultsForProduct(ResponseStockForProductList mStockForProductList) {
        // The stock list dialog opens only when stock display is on, no receive allocation exists
        // and the list has at least one row.
        if (showStockForLocation && mStockForProductList != null && mReceiveAllocation == null && mStockForProductList.stockList != null && mStockForProductList.stockList.size() > 0) {

            // Picking a row sets its location as the source. The row's product is fetched only
            // when no product is current yet.
            AlertDialogStockListRowClicked rowClicked = product -> {
                requestGetSourceLocation(product.location_code, false, false);
                if (currentProduct == null) {
                    requestGetProduct(null, product.product_code);
                }
            };

            AlertDialog dialog = CommonFunctions.getStockListDialog(activity,
                    mStockForProductList, rowClicked);
            dialog.show();
        }
    }

    /**
     * Handles only the first queued stage and removes it from the list. Any remaining stage stays
     * in the list for a later call. An empty list does nothing.
     */
    private synchronized void processGS1(GS1 gs1, List<IFC.GS1ProcessStage> gs1ProcessStages) {
        if (gs1ProcessStages.size() > 0) {
            BigDecimal count = null;
            IFC.GS1ProcessStage currentProcessStage = gs1ProcessStages.get(0);
            gs1ProcessStages.remove(0);
            switch (currentProcessStage) {
                case PROCESS_GTIN:
                    requestGetProduct(null, gs1.getGtin());

                    break;
                case PROCESS_SERIAL:
                    // When every detail of the position is delegated, a serial or lot not already
                    // on the position is rejected, unless document setting 1046 is 1.
                    if (currentPosition.allDetailsDelegated() && !currentPosition.serialOrLOTExists(gs1AnalyseResult.getSerialOrLot(currentProduct.id_product_type)) &&
                            Session.getDocumentSetting(1046, getApplicationContext()).getIntValue() != 1) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message),
                                "", R.drawable.ic_warning_white_48dp, activity, null, null, 0,
                                EnumMessageBoxButtons.MessageBoxButtons.OK);
                        if (!activity.isFinishing())
                            alert.show();
                        break;
                    }

                    // Amounts are applied only to tracked product types (not type 1) and only
                    // after all three confirmations.
                    if (locationConfirmed && destinationLocationConfirmed && productConfirmed && currentProduct.id_product_type != 1) {
                        // APPLY amount on it GS1 (1017, 1014, 1015 or 1016)
                        if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
                            // The remaining amount is expected minus summed minus the current
                            // detail amount. Example: 10 − 6 − 1 = 3. For type 3 this is capped at
                            // 1. Zero or less clears the count.
                            count = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount()).subtract(currentPositionDetail.getDetailAmount());
                            if (currentProduct.id_product_type == 3 && count.compareTo(BigDecimal.ONE) > 0) {
                                count = BigDecimal.ONE;
                            }
                            if (count.compareTo(BigDecimal.ZERO) > 0) {
                                gs1.setCount(count.toPlainString());
                            } else {
                                gs1.setCount(null);
                                count = null;
                            }
                        } else if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() &&
                                gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null &&
                                CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                            count = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                        } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1
                                && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                            count = currentProduct.amount_in_pack_for_barcode;
                        } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
                            count = BigDecimal.ONE;
                        }
                        // If no rule applied, the count already held in the GS1 result is left as
                        // it is.
                        if (count != null) {
                            gs1AnalyseResult.setCount(count.toPlainString());
                        }

                        if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                            if (gs1AnalyseResult.getSerial() != null) {
                                // Serials and lots both select the position detail through the
                                // serial lookup before stock data is requested for the source
                                // location.
                                currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(gs1.getSerial());
                                requestGetStockData(currentProduct.id, currentSourceLocation.id, currentProduct.barcode, gs1.getSerial());
                            }
                        } else if (currentProduct.id_product_type == 2) {
                            if (gs1AnalyseResult.getLot() != null) {
                                currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(gs1.getLot());
                                requestGetStockData(currentProduct.id, currentSourceLocation.id, currentProduct.barcode, gs1.getLot());
                            }
                        }
                    }

                    break;
            }
        }

    }

    public void updateScreenWithCurrentLocation(ResponseLocation location, IFC.WarehouseMoveLocationType warehouseMoveLocationType) {
        if (location != null) {
            switch (warehouseMoveLocationType) {
                case SOURCE_LOCATION:
                    tvSourceLocationCode.setText(location.barcode);
                    // Location type 2 is shown as a ground location. Its barcode is stored in
                    // preferences only once confirmed, and only in the source picking activity.
                    // Any other type clears the stored barcode there.
                    if (location.id_location_type == 2) {
                        tvSourceLocationTitle.setText(R.string.position_details_ground_location);
                        if (locationConfirmed && isWarehouseMovePickingSourceActivity()) {
                            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_SOURCE_LOCATION_BARCODE, location.barcode, activity);
                        }
                    } else {
                        tvSourceLocationTitle.setText(R.string.position_details_common_location);
                        if (isWarehouseMovePickingSourceActivity()) {
                            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_SOURCE_LOCATION_BARCODE, null, activity);
                        }
                    }
                    setActionText();
                    // Both ids start at -1. Stock amount is fetched only when product and location
                    // are both known, and the product update does the mirror check.
                    currentLocationId = location.id;
                    if (currentProductId != -1)
                        getStockAmount();
                    break;
                case DESTINATION_LOCATION:
                    tvDestinationLocationCode.setText(location.barcode);
                    if (location.id_location_type == 2) {
                        tvDestinationLocationTitle.setText(R.string.position_details_ground_location);
                        if (destinationLocationConfirmed && isWarehouseMovePickingSourceActivity()) {
                            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_DESTINATION_LOCATION_BARCODE,
                                    location.barcode, activity);
                        }
                    } else {
                        tvDestinationLocationTitle.setText(R.string.position_details_common_location);
                        if (isWarehouseMovePickingSourceActivity()) {
                            CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.WAREHOUSE_MOVE_PICKING_GROUND_DESTINATION_LOCATION_BARCODE,
                                    null, activity);
                        }
                    }
                    setActionText();
                    break;
            }
        }
    }

    private void updateScreenWithDefaultProductZones(ResponseProduct productData) {
        // Zones appear only with document setting 1109 on and a non-empty zone list. Both zone
        // views are hidden first so zones from a previous product do not linger.
        if (Session.getDocumentSetting(1109, getApplicationContext()).getIntValue() == 1 &&
                currentHead != null && productData != null &&
                productData.productDefaultZoneList != null && !productData.productDefaultZoneList.isEmpty()) {
            tvProductZone1.setVisibility(View.GONE);
            tvProductZone2.setVisibility(View.GONE);
            for (ResponseProductDefaultZone productDefaultZone : productData.productDefaultZoneList) {
                // A zone applies when its root matches the position's source warehouse or, when
                // that is null, the head's location_from_id. A later matching zone overwrites an
                // earlier one.
                if ((currentPosition.getIdSourceWarehouse() != null && productDefaultZone.getId_location_root() == currentPosition.getIdSourceWarehouse()) ||
                        (currentPosition.getIdSourceWarehouse() == null && productDefaultZone.getId_location_root() == currentHead.location_from_id)) {
                    if (productDefaultZone.getLocation_zone_1() != null) {
                        tvProductZone1.setVisibility(View.VISIBLE);
                        tvProductZone1.setText(productDefaultZone.getLocation_zone_1().getName());
                        // Zones without a color use the default whitish background, and the text
                        // color is picked for contrast against it.
                        int colorBackground = getResources().getColor(R.color.default_whitish);
                        if (productDefaultZone.getLocation_zone_1().getColor() != null) {
                            colorBackground = productDefaultZone.getLocation_zone_1().getColor();
                        }
                        tvProductZone1.setBackgroundColor(colorBackground);
                        tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(colorBackground));
                    }
                    if (productDefaultZone.getLocation_zone_2() != null) {
                        tvProductZone2.setVisibility(View.VISIBLE);
                        tvProductZone2.setText(productDefaultZone.getLocation_zone_2().getName());
                        int colorBackground = getResources().getColor(R.color.default_whitish);
                        if (productDefaultZone.getLocation_zone_2().getColor() != null) {
                            colorBackground = productDefaultZone.getLocation_zone_2().getColor();
                        }
                        tvProductZone2.setBackgroundColor(colorBackground);
                        tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(colorBackground));
                    }
                }
            }
        }
    }

    private void setActionText() {
        // Scan prompts are set only when source, destination and product are all known. Otherwise,
        // only service products (bookkeeping type 2) get a prompt. In all other cases the text is
        // left unchanged.
        if ((currentSourceLocation != null && currentDestinationLocation != null && currentProduct != null)) {
            if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 2 || currentProduct.id_product_type == 4) {
                if (currentProduct.id_product_type == 3 || currentPosition.getIdProductType() == 4) {
                    tvAction.setText(R.string.action_scan_serial);
                } else {
                    tvAction.setText(R.string.action_scan_lot);
                }
            } else if (currentProduct.id_product_type == 1) {
                tvAction.setText(R.string.action_scan_product);
            }
        } else if (currentProduct != null && currentProduct.id_bookkeeping_type == 2) {
            tvAction.setText(R.string.action_service_amount);
        }
    }

    private void setTvAmountThisOrderText() {
        // Shows done over expected, for example "3/10", each value formatted by CommonFunctions.
        tvAmountThisOrder.setText(String.format("%s/%s", CommonFunctions.getFormatedValue(((completePositionSumAmount))), CommonFunctions.getFormatedValue(((currentPosition.getOrdersProductSumExpectedAmount())))));
    }

    public void updateScreenWithCurrentProduct(ResponseProduct productData) {
        if (productData != null) {
            // The product code is kept for a later product click search.
            productClickSearchCode = productData.code;
            tvItemCode.setText(productData.code);
            tvItemName.setText(productData.name);
            // Custom display fields from settings 1701 to 1703 override the title, code and name
            // set just above.
            if (Session.getDocumentSetting(1701, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(productData, 1701, getApplicationContext()));
            }
            if (Session.getDocumentSetting(1702, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(productData, 1702, getApplicationContext()));
            }
            if (Session.getDocumentSetting(1703, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(productData, 1703, getApplicationContext()));
            }

            ///Services
            if (productData.id_bookkeeping_type == 2) {
                // 4 is View.INVISIBLE, which keeps the layout space. Services hide both location
                // rows.
                llSourceLocation.setVisibility(4);
                llDestinationLocation.setVisibility(4);
            } else {
                // 0 is View.VISIBLE.
                llSourceLocation.setVisibility(0);
                llDestinationLocation.setVisibility(0);
            }

            currentProductId = productData.id;
            if (currentLocationId != -1)
                getStockAmount();

            updateScreenWithDefaultProductZones(productData);
        }
        // The accepted style and action text are applied even when productData is null.
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
    }

}
