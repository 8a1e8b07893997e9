package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;
import si.garleno.moboswms.domain.response.ResponseProductSerial;

public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {
    Activity activity;

    @BindView(R.id.activity_receive_picking_document_positions_details_cl_container)    CoordinatorLayout clContainer;

    @BindView(R.id.content_receive_picking_position_details_common_ll_location)         LinearLayout llLocation;
    @BindView(R.id.content_receive_picking_position_details_common_tv_location_code)    TextView tvLocationCode;
    @BindView(R.id.content_receive_picking_position_details_common_tv_location_title)   TextView tvLocationTitle;

    @BindView(R.id.content_receive_picking_position_details_common_rl_item)             RelativeLayout rlItem;
    @BindView(R.id.content_receive_picking_position_details_common_tv_item_code)        TextView tvItemCode;
    @BindView(R.id.content_receive_picking_position_details_common_tv_item_name)        TextView tvItemName;
    @BindView(R.id.content_receive_picking_position_details_by_serial_tv_item_title)    TextView tvItemTitle;
    @BindView(R.id.content_receive_picking_position_details_common_tv_measure_unit)     TextView tvMeasureUnit;

    @BindView(R.id.content_receive_picking_position_details_common_tv_action)           TextView tvAction;

    @BindView(R.id.content_receive_picking_position_details_common_tv_product_zone_1_title) TextView tvProductZone1;
    @BindView(R.id.content_receive_picking_position_details_common_tv_product_zone_2_title) TextView tvProductZone2;

    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;

    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;

    private GS1 gs1AnalyseResult = new GS1();

    private String productCode = null;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    private String productClickSearchCode = "";

    /**
     * -1 marks "not yet known" for both ids.
     */
    int currentProductId = -1;
    int currentLocationId = -1;
    /**
     * Original inputs accepted as serials during this activity, used for duplicate checks under
     * setting 1082.
     */
    List<String> scanList = new ArrayList<>();

    /**
     * Consumes only the first stage per call; later stages stay in the caller's list. The
     * parameter gs1AnalyseResult shadows the field of the same name. Unqualified uses below read
     * the parameter and "this." uses read the field, so the two can hold different counts.
     */
    private synchronized void processGS1(GS1 gs1AnalyseResult, List<IFC.GS1ProcessStage> gs1ProcessStages, boolean productScanned) {
        if (!gs1ProcessStages.isEmpty()) {
            IFC.GS1ProcessStage gs1ProcessStage = gs1ProcessStages.get(0);
            gs1ProcessStages.remove(0);

            switch (gs1ProcessStage) {
                case  PROCESS_GTIN:
                    if ((gs1AnalyseResult.getSerial()!=null) && (!gs1AnalyseResult.getSerial().isEmpty())) {
                        requestGetProduct(null, gs1AnalyseResult.getGtin(), gs1AnalyseResult.getSerial(), gs1AnalyseResult.getOriginalInput(), productScanned);
                    } else {
                        requestGetProduct(null, gs1AnalyseResult.getGtin(), "", gs1AnalyseResult.getOriginalInput(), productScanned);
                    }
                    break;

                case PROCESS_SERIAL:
                    boolean barcodeAlreadyScanned = new CommonFunctions().checkIfBarcodeHasAlreadyBeenScanned(currentPosition, null, productCode, gs1AnalyseResult.getOriginalInput(), getApplicationContext());
                    boolean scannedBarcodeIsAlternateExcludedFromSerial = CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(
                            currentPosition,
                            (currentProduct != null) ? currentProduct.comparison_code : "",
                            gs1AnalyseResult.getOriginalInput()
                    );

                    // With setting 1082 on, an input already seen in this activity also counts as
                    // a duplicate, even if the position does not report it.
                    if (Session.getDocumentSetting(1082, getApplicationContext()).getIntValue() == 1) {
                        if (scanList.contains(gs1AnalyseResult.getOriginalInput())) {
                            barcodeAlreadyScanned = true;
                        }
                    }

                    // The alternate-barcode rejection is checked before the duplicate check, so a
                    // rejected alternate barcode is not added to scanList.
                    if (scannedBarcodeIsAlternateExcludedFromSerial){
                        final String alternativeBarcodeCannotBeUsedAsSerialMessage = String.format(  getString(R.string.cannot_use_alternative_barcode_as_serial_message), gs1AnalyseResult.getOriginalInput());
                        Snackbar.make(clContainer, alternativeBarcodeCannotBeUsedAsSerialMessage, Snackbar.LENGTH_SHORT).show();
                        break;
                    }

                    // scanList only gains inputs that passed both checks, so it holds no
                    // duplicates.
                    if (barcodeAlreadyScanned) {
                        final String barcodeAlreadyScannedMessage = String.format(getString(R.string.barcode_already_scanned_message), gs1AnalyseResult.getOriginalInput());
                        Snackbar.make(clContainer, barcodeAlreadyScannedMessage, Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                    else {
                        scanList.add(gs1AnalyseResult.getOriginalInput());
                    }

                    // When every detail is delegated, the scanned serial or lot must be one of
                    // them; otherwise the scan stops here with a warning.
                    if ((currentPosition.allDetailsDelegated()) && (!currentPosition.serialOrLOTExists(this.gs1AnalyseResult.getSerialOrLot(currentProduct.id_product_type)))) {
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message),
                            "", R.drawable.ic_warning_white_48dp,
                            activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                        // Showing a dialog on a finishing activity fails, so it is skipped then.
                        if (!this.activity.isFinishing()) {
                            alertDialog.show();
                        }
                        break;
                    }

                    // Amounts and serial/lot handling only run once both location and product are
                    // accepted. The flags are set only by setLocationStyle/setProductStyle with
                    // InputAccepted. Product type 1 never reaches the serial/lot path.
                    if (locationConfirmed && productConfirmed && (currentProduct.id_product_type != 1)) {
                        BigDecimal productDefaultInputAmount = null;

                        // Default amount precedence: 1017 (remaining), then 1014 (count from the
                        // GS1 scan, only if positive), then 1015 (pack amount, only if above one),
                        // then 1016 (one). Only the first enabled branch applies. Example with
                        // 1017: expected 10, summed 6, current detail 1 gives 3. Product type 3 is
                        // capped at 1.
                        if ((Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1)) {
                            BigDecimal remainingAmount = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount()).subtract(currentPositionDetail.getDetailAmount());
                            if ((currentProduct.id_product_type == 3) && (remainingAmount.compareTo(BigDecimal.ONE) > 0)) {
                                remainingAmount = BigDecimal.ONE;
                            }


                            // A remaining amount of zero or less yields no default amount, and the
                            // count is cleared rather than left as scanned.
                            if (remainingAmount.compareTo(BigDecimal.ZERO) > 0) {
                                gs1AnalyseResult.setCount(remainingAmount.toPlainString());
                                productDefaultInputAmount = remainingAmount;
                            } else {
                                gs1AnalyseResult.setCount(null);
                            }
                        } else if ((Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1) &&
                                (this.gs1AnalyseResult.isGS1()) &&
                                (this.gs1AnalyseResult.getCount() != null) &&
                                (CommonFunctions.newBigDecimal(  this.gs1AnalyseResult.getCount()) != null) &&
                                (CommonFunctions.newBigDecimal(this.gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0)) {
                            productDefaultInputAmount = CommonFunctions.newBigDecimal(this.gs1AnalyseResult.getCount());
                        } else if ((Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1) &&
                                (currentProduct.amount_in_pack_for_barcode != null) &&
                                (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0)) {
                            productDefaultInputAmount = currentProduct.amount_in_pack_for_barcode;
                        } else if ((Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1)) {
                            productDefaultInputAmount = BigDecimal.ONE;
                        }

                        if (productDefaultInputAmount != null) {
                            // Gives the default the sign of a negative expected amount. Example:
                            // expected -5 with 1016 gives -1. Under 1017 the default is only ever
                            // set when positive, so it stays positive.
                            if ((currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0) && (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() != 1)) {
                                productDefaultInputAmount = productDefaultInputAmount.negate();
                            }
                        }

                        // the activity's own GS1 result carries the amount and decides the branch below
                        if (productDefaultInputAmount != null) {
                            this.gs1AnalyseResult.setCount(productDefaultInputAmount.toPlainString());
                        }

                        // Branch order matters. Type 4 with both serial and lot passes the lot.
                        // Type 3 or 4 with only a serial passes an empty lot. Type 2 needs a lot,
                        // or a best-before date when the lot equals the due date. If none match,
                        // nothing happens.
                        if ((currentProduct.id_product_type == 4) && (this.gs1AnalyseResult.getSerial() != null) && (this.gs1AnalyseResult.getLot() != null)) {
                            processSerialOrLOTInput(gs1AnalyseResult.getSerial(), gs1AnalyseResult.getLot(), gs1AnalyseResult.getSerialDueDate(), gs1AnalyseResult.getOriginalInput(), gs1AnalyseResult.getProdDate() );
                        } else if (((currentProduct.id_product_type == 3) || (currentProduct.id_product_type == 4)) && (this.gs1AnalyseResult.getSerial() != null)) {
                            processSerialOrLOTInput(gs1AnalyseResult.getSerial(), "", gs1AnalyseResult.getSerialDueDate(), gs1AnalyseResult.getOriginalInput(), gs1AnalyseResult.getProdDate() );
                        } else if ((currentProduct.id_product_type == 2) && ((this.gs1AnalyseResult.getLot() != null) || (currentProduct.is_lot_equal_to_due_date && this.gs1AnalyseResult.getBestBeforeDate() != null))) {
                            processSerialOrLOTInput(gs1AnalyseResult.getLot(), gs1AnalyseResult.getLot(), gs1AnalyseResult.getSerialDueDate(),  gs1AnalyseResult.getOriginalInput(), gs1AnalyseResult.getProdDate() );
                        }
                    }


                    break;
            }
        }
    }

    private void processSerialOrLOTInput(String serial, String lot, final Date dueDate, String fullScanned, String prodDate) {

        if (currentProduct.id_product_type == 2) {
            // Type 2 defers to a due-date lookup instead of booking directly.
            requestGetSerialDueDate(currentProduct.id, serial, false, null, fullScanned, prodDate);
        } else if (currentProduct.id_product_type == 3) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serial);
            // With setting 1115 on, a recalled serial blocks booking and only shows the recall
            // date.
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false)) {
                ResponseProductSerial productSerial = getProductSerial(serial);
                if (productSerial != null && productSerial.recall_date != null) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(productSerial.recall_date)))
                            .setNegativeButton(R.string.ok, null).show();
                    return;
                }
            }
            // Each serial is booked as one unit, negated when the expected amount is negative. The
            // serial fills both serial arguments.
            requestCreateNewDocumentPosition(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE, serial, serial, null, null, fullScanned, prodDate, null, null);
        } else if (currentProduct.id_product_type == 4) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serial);
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false)) {
                ResponseProductSerial productSerial = getProductSerial(serial);
                if (productSerial != null && productSerial.recall_date != null) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(productSerial.recall_date)))
                            .setNegativeButton(R.string.ok, null).show();
                    return;
                }
            }
            // lot must not be null, and currentPositionDetail must be non-null here. An empty lot
            // falls back to the lot stored on the detail.
            String predefinedLot = lot.equals("") ? currentPositionDetail.getSerialLot() : lot;
            Date predefinedDueDate = currentPositionDetail.getSerialDueDate();

            // An empty or null entry from the dialog creates nothing. Without a due date from the
            // scan, the date is asked for before creating the position.
            InputDetailDialog.DialogListener listener = serialLot -> {
                if (serialLot != null && !serialLot.isEmpty()) {
                    final Date definitiveDueDate = dueDate == null ? null : dueDate;
                    if (definitiveDueDate == null) {
                        showSerialLotDateInput(serial, predefinedDueDate, serialLot, fullScanned, prodDate);
                    } else {
                        requestCreateNewDocumentPosition(currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE, serial, serial, definitiveDueDate, serialLot, fullScanned, prodDate, null, null);
                    }
                }
            };

            final InputDetailDialog idd = new InputDetailDialog(this, currentProduct, listener);
            idd.show();
            idd.setPredefinedValue(predefinedLot);
        }
    }


    /**
     * The parameter shadows the currentLocation field. Only the id is stored here, and
     * setActionText reads the field.
     */
    public void updateScreenWithCurrentLocation (ResponseLocation currentLocation) {

        if (currentLocation != null) {
            tvLocationCode.setText(currentLocation.barcode);
            if (currentLocation.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);

                // A ground location (type 2) is remembered only after confirmation. Any other
                // location type clears the stored barcode.
                if (locationConfirmed) {
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_PICKING_GROUND_LOCATION_BARCODE, currentLocation.barcode, activity);
                }

            } else {
                tvLocationTitle.setText(R.string.position_details_common_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_PICKING_GROUND_LOCATION_BARCODE, null, activity);
            }
            setActionText();

            this.currentLocationId = currentLocation.id;
            // Stock is only loaded once both ids are known (-1 means unset). Whichever of location
            // or product arrives second triggers the load.
            if (currentProductId != -1) {
                getStockAmount();
                requestGetStockDataAllSerials(this.currentProductId, this.currentLocationId);
            }
        }

    }


    public void updateScreenWithCurrentProduct (ResponseProduct currentProduct) {
        if (currentProduct != null) {
            // Keeps the real product code even when setting 1702 replaces the displayed code.
            productClickSearchCode = currentProduct.code;
            tvItemCode.setText(currentProduct.code);
            tvItemName.setText(currentProduct.name);
            tvMeasureUnit.setText(currentProduct.unit_of_measure);

            // Settings 1701-1703 override the texts set just above, so they must run after them.
            if (Session.getDocumentSetting(1701, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(currentProduct, 1701,  getApplicationContext()));
            }
            if (Session.getDocumentSetting(1702, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(currentProduct, 1702,  getApplicationContext()));
            }
            if (Session.getDocumentSetting(1703, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(currentProduct, 1703,  getApplicationContext()));
            }

            if (currentProduct.id_bookkeeping_type == 2) {
                // INVISIBLE keeps the location row's space in the layout.
                llLocation.setVisibility(View.INVISIBLE);
            } else {
                llLocation.setVisibility(View.VISIBLE);
            }

            this.currentProductId = currentProduct.id;
            // Mirrors the location side: stock loads only when a location id is already set.
            if (currentLocationId != -1) {
                getStockAmount();
                requestGetStockDataAllSerials(this.currentProductId, this.currentLocationId);
            }

            updateScreenWithDefaultProductZones(currentProduct);
        }

        // Runs even for a null product. It marks the product as confirmed and requires
        // currentPosition to be non-null.
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        updateScreenWithProductWarnings(currentProduct);
        setActionText();
    }

    private void updateScreenWithDefaultProductZones(ResponseProduct currentProduct) {
        if ((Session.getDocumentSetting(1109, getApplicationContext()).getIntValue() == 1) &&
                (currentHead != null) &&
                (currentProduct != null) &&
                (currentProduct.productDefaultZoneList != null) &&
                (!currentProduct.productDefaultZoneList.isEmpty())) {

            // Both zones are hidden first, then shown only for zones under the document's target
            // location. If several match, the last one's text wins. With the setting off or no
            // zones, visibility is left as it was.
            tvProductZone1.setVisibility(View.GONE);
            tvProductZone2.setVisibility(View.GONE);

            for (ResponseProductDefaultZone defaultZone : currentProduct.productDefaultZoneList) {
                // currentHead.location_to_id must be non-null.
                if (defaultZone.getId_location_root() == currentHead.location_to_id.intValue()) { //display only zones of the document's target location
                    if (defaultZone.getLocation_zone_1() != null) {
                        tvProductZone1.setVisibility(View.VISIBLE);
                        tvProductZone1.setText(defaultZone.getLocation_zone_1().getName());
                        int backgroundColor = (defaultZone.getLocation_zone_1().getColor() != null) ? defaultZone.getLocation_zone_1().getColor() : getResources().getColor(R.color.default_whitish);
                        tvProductZone1.setBackgroundColor(backgroundColor);
                        tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(backgroundColor));
                    }
                    if (defaultZone.getLocation_zone_2() != null) {
                        tvProductZone2.setVisibility(View.VISIBLE);
                        tvProductZone2.setText(defaultZone.getLocation_zone_2().getName());
                        int backgroundColor = (defaultZone.getLocation_zone_2().getColor() != null) ? defaultZone.getLocation_zone_2().getColor() : getResources().getColor(R.color.default_whitish);
                        tvProductZone2.setBackgroundColor(backgroundColor);
                        tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(backgroundColor));
                    }
                }
            }
        }
    }

    private void setActionText() {
        if ((currentLocation != null) && (currentProduct != null)) {
            if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 2 || currentProduct.id_product_type == 4) {   //Serije ali LOT
                // The serial prompt depends on product type 3 or on the position's type being 4.
                // Otherwise the lot prompt is shown.
                if ((currentProduct.id_product_type == 3) || (currentPosition.getIdProductType() == 4)) {
                    tvAction.setText(R.string.action_scan_serial);
                } else {
                    tvAction.setText(R.string.action_scan_lot);

                }
            } else {
                if (currentProduct.id_product_type == 1) {  //Brez serij
                    tvAction.setText(R.string.action_scan_product);
                }
            }
        } else {
            // Without both location and product, only bookkeeping type 2 gets a prompt. Otherwise
            // the text is left unchanged.
            if ((currentProduct!= null) && (currentProduct.id_bookkeeping_type == 2)) {
                tvAction.setText(R.string.action_service_amount);
            }
        }
    }

    /**
     * locationConfirmed is true only in the InputAccepted state; every other style clears it.
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle positionDetailsCommonStyle) {
        switch (positionDetailsCommonStyle) {
            case Default:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;

            case Focused:
            case AwaitingConfirmation:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                locationConfirmed = false;
                break;

            case InputAccepted:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                break;

            case InputRejected:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;
        }

        // The cast holds because setBackgroundColor above installs a ColorDrawable.
        final ColorDrawable colorDrawable = (ColorDrawable) llLocation.getBackground();
        final double r = Color.red(colorDrawable.getColor());
        final double g = Color.green(colorDrawable.getColor());
        final double b = Color.blue(colorDrawable.getColor());
        // Weighted luminance over 0-255, threshold 186. Example: (255,255,0) gives 225.9, which
        // selects black text; (255,0,0) gives 76.2, which selects white.
        if (r * 0.299 + g * 0.587 + b * 0.114 > 186) {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle positionDetailsCommonStyle) {
        switch (positionDetailsCommonStyle) {
            case Default:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;

            case Focused:
            case AwaitingConfirmation:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;

            case InputAccepted:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;

                // Only accepting the product notifies currentPosition; other states do not.
                currentPosition.notifyPropertyChanged();

                break;

            case InputRejected:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
        }

        final ColorDrawable colorDrawable = (ColorDrawable) rlItem.getBackground();
        final double r = Color.red(colorDrawable.getColor());
        final double g = Color.green(colorDrawable.getColor());
        final double b = Color.blue(colorDrawable.getColor());

        // Equivalent to luminance above 127.5, a lower threshold than the location row's 186.
        // Example: grey (150,150,150) gets black text here but white on the location row.
        if (1 - (r * 0.299 + g * 0.587 + b * 0.114) / 255 < 0.5) {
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


}
