package si.garleno.moboswms.documents.receive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

public class ReceivePositionDetailsActivity extends AppCompatActivity {

    Activity activity;

    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;

    //Ui elements
    @BindView(R.id.activity_receive_position_details_cl_container)
    CoordinatorLayout clContainer;

    @BindView(R.id.content_receive_position_details_common_ll_location)
    LinearLayout llLocation;

    @BindView(R.id.content_receive_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;

    @BindView(R.id.content_receive_position_details_common_rl_item)
    RelativeLayout rlItem;

    @BindView(R.id.content_receive_position_details_common_tv_item_code)
    TextView tvItemCode;

    @BindView(R.id.content_receive_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;

    @BindView(R.id.content_receive_position_details_common_tv_item_name)
    TextView tvItemName;

    @BindView(R.id.content_receive_position_details_common_tv_location_title)
    TextView tvLocationTitle;

    @BindView(R.id.content_receive_position_details_common_tv_location_code)
    TextView tvLocationCode;

    @BindView(R.id.content_receive_position_details_common_tv_action)
    TextView tvAction;

    @BindView(R.id.content_receive_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;

    @BindView(R.id.content_receive_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;

    //GS1
    private String productCode = null;
    private GS1 gs1AnalyseResult = new GS1();
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    /**
     * -1 means no product or location has been accepted yet. The two update methods use this to
     * hold back stock requests until both ids are known.
     */
    int currentProductId = -1;
    int currentLocationId = -1;

    /**
     * Inputs accepted as serials during this activity. Nothing here removes entries, so a value
     * stays a duplicate for the rest of the screen's life when setting 1082 is 1.
     */
    List<String> scanList = new ArrayList<>();

    /**
     * Handles one stage per call: it takes the first stage and removes it from the caller's list,
     * so the list shrinks with each call and an empty list does nothing. Synchronized on the
     * activity so two scans cannot take the same stage.
     */
    private synchronized void processGS1(GS1 analyseResult, List<IFC.GS1ProcessStage> gs1ProcessStages) {
        if (!gs1ProcessStages.isEmpty()) {
            IFC.GS1ProcessStage stage = gs1ProcessStages.get(0);
            gs1ProcessStages.remove(0);

            switch (stage) {
                case PROCESS_GTIN:
                    // With no serial in the scan, the lot sent is "" rather than null.
                    String lot = "";

                    if (analyseResult.getSerial() != null && !analyseResult.getSerial().isEmpty()) {
                        lot = analyseResult.getSerial();
                    }
                    requestGetProduct(null, analyseResult.getGtin(), lot, analyseResult.getOriginalInput());
                    break;
                case PROCESS_SERIAL:

                    boolean barcodeHasAlreadyBeenScanned = new CommonFunctions().checkIfBarcodeHasAlreadyBeenScanned(currentPosition, null, productCode, analyseResult.getOriginalInput(), getApplicationContext());
                    boolean scannedBarcodeIsAlternateBarcode = CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition, currentProduct != null ? currentProduct.comparison_code : "", analyseResult.getOriginalInput());

                    // Setting 1082 adds the local scan history to the shared duplicate check.
                    if (Session.getDocumentSetting(1082, getApplicationContext()).getIntValue() == 1) {
                        if (scanList.contains(analyseResult.getOriginalInput())) {
                            barcodeHasAlreadyBeenScanned = true;
                        }
                    }

                    // An input that matches the product's alternate barcode is refused as a serial
                    // before the duplicate check runs.
                    if (!scannedBarcodeIsAlternateBarcode) {

                        if (!barcodeHasAlreadyBeenScanned) {
                            // The input is recorded before the confirmation check below. A scan
                            // made while location or product is still unconfirmed therefore counts
                            // as a duplicate later.
                            scanList.add(analyseResult.getOriginalInput());

                            // Serial and lot handling runs only when both panels are accepted
                            // (green) and the product type is not 1.
                            if (locationConfirmed && productConfirmed && currentProduct.id_product_type != 1) {
                                BigDecimal newAmount = null;
                                // Amount precedence: a GS1 count above zero under setting 1014,
                                // then a pack amount above 1 under 1015, then 1 under 1016.
                                // Otherwise the count is left unchanged. Example: a pack amount of
                                // 6 and no GS1 count gives "6".
                                if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                                    newAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
                                } else if (Session.getDocumentSetting(1015, this.getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                                    newAmount = currentProduct.amount_in_pack_for_barcode;
                                } else if (Session.getDocumentSetting(1016, this.getApplicationContext()).getIntValue() == 1) {
                                    newAmount = BigDecimal.ONE;
                                }

                                if (newAmount != null) {
                                    // toPlainString avoids exponent form, so a BigDecimal of 1E+1
                                    // is stored as "10".
                                    gs1AnalyseResult.setCount(newAmount.toPlainString());
                                }
                                // A type 4 scan that carries both serial and lot passes the
                                // scanned lot. A serial alone passes "", and
                                // processSerialOrLOTInput then prefills the lot from the existing
                                // detail.
                                if (currentProduct.id_product_type == 4 && gs1AnalyseResult.getSerial() != null && gs1AnalyseResult.getLot() != null) {
                                    processSerialOrLOTInput(analyseResult.getSerial(), analyseResult.getLot(), analyseResult.getSerialDueDate(), analyseResult.getOriginalInput(), analyseResult.getProdDate());
                                } else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                                    if (gs1AnalyseResult.getSerial() != null) {
                                        processSerialOrLOTInput(analyseResult.getSerial(), "", analyseResult.getSerialDueDate(), analyseResult.getOriginalInput(), analyseResult.getProdDate());
                                    }
                                } else if (currentProduct.id_product_type == 2) {
                                    // For type 2 the lot value goes in the serial argument. A
                                    // best-before date alone is also accepted when the product
                                    // treats the lot as its due date.
                                    if (gs1AnalyseResult.getLot() != null || (currentProduct.is_lot_equal_to_due_date && gs1AnalyseResult.getBestBeforeDate() != null)) {
                                        processSerialOrLOTInput(analyseResult.getLot(), "", analyseResult.getSerialDueDate(), analyseResult.getOriginalInput(), analyseResult.getProdDate());
                                    }
                                }
                            }
                        } else {
                            Snackbar.make(clContainer, String.format(getString(R.string.barcode_already_scanned_message), analyseResult.getOriginalInput()), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(clContainer, String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message), analyseResult.getOriginalInput()), Snackbar.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    /**
     * Sets the detail's product id when it is null or 0, then branches on product type. Type 2
     * goes to requestGetSerialDueDate as a non-manual entry. Type 3 creates quantity one directly.
     * Type 4 first asks for a lot in a dialog.
     */
    private void processSerialOrLOTInput(String serial, String lot, final Date dueDate, String originalInput, String prodDate) {
        if (currentPositionDetail.getIdProduct() == null || currentPositionDetail.getIdProduct() == 0) {
            currentPositionDetail.setIdProduct(currentProduct.id);
        }
        if (currentProduct.id_product_type == 2) {
            requestGetSerialDueDate(currentProduct.id, serial, false, null, originalInput, prodDate); //not manual, from barcode
        } else if (currentProduct.id_product_type == 3) {
            // currentPositionDetail is replaced before the recall check, so it changes even when
            // the recall dialog ends the flow.
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serial);

            // Under setting 1115 a recalled serial blocks creation. The date is shown as
            // dd.MM.yyyy, and Locale.US keeps the digits ASCII.
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false)) {
                ResponseProductSerial prodSerial = getProductSerial(serial);
                if (prodSerial != null && prodSerial.recall_date != null) {
                    BlockingAlertDialogBuilder
                            .with(this)
                            .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(prodSerial.recall_date)))
                            .setNegativeButton(R.string.ok, null)
                            .show();
                    return;
                }
            }

            requestCreateNewDocumentPosition(BigDecimal.ONE, serial, serial, null, null, originalInput, prodDate, null, null);
        } else if (currentProduct.id_product_type == 4) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(serial);
            if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false)) {
                ResponseProductSerial prodSerial = getProductSerial(serial);
                if (prodSerial != null && prodSerial.recall_date != null) {
                    BlockingAlertDialogBuilder
                            .with(this)
                            .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(prodSerial.recall_date)))
                            .setNegativeButton(R.string.ok, null)
                            .show();
                    return;
                }
            }

            // An empty lot means none was scanned, so the dialog starts from the lot already
            // stored on this serial's detail.
            String predefinedValue = lot.equals("") ? currentPositionDetail.getSerialLot() : lot;
            // Captured now, from the detail found for this serial, so the later date input starts
            // from that detail's due date.
            Date predefinedDate = currentPositionDetail.getSerialDueDate();

            InputDetailDialog.DialogListener listener = lot1 -> {

                // A null or empty lot from the dialog ends the flow without creating anything.
                if (lot1 != null && !lot1.isEmpty()) {

                    Date date = dueDate;

                    // With no due date from the barcode, the user is asked for one. Otherwise the
                    // position is created directly.
                    if (date == null) {
                        showSerialLotDateInput(serial, predefinedDate, lot1, originalInput, prodDate);
                    } else {
                        requestCreateNewDocumentPosition(BigDecimal.ONE, serial, serial, date, lot1, originalInput, prodDate, null, null);
                    }
                }
            };
            InputDetailDialog detailDialog = new InputDetailDialog(this, currentProduct, listener);
            detailDialog.show();
            detailDialog.setPredefinedValue(predefinedValue);
        }
    }


    /**
     * A location of type 2 is remembered in preferences as the receive ground-location barcode;
     * any other type clears it. The panel is marked accepted either way.
     */
    public void updateScreenWithCurrentLocation(ResponseLocation responseLocation) {
        if (responseLocation != null) {
            tvLocationCode.setText(responseLocation.barcode);
            if (responseLocation.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, responseLocation.barcode, activity);
            } else {
                tvLocationTitle.setText(R.string.position_details_common_location);
                CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.RECEIVE_GROUND_LOCATION_BARCODE, null, activity);
            }
        }
        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
        this.currentLocationId = responseLocation.id;

        // Stock requests run only once both ids are known. This method and
        // updateScreenWithCurrentProduct both check, so whichever arrives second triggers them.
        if (currentProductId != -1) {
            getStockAmount();
            requestGetStockDataAllSerials(currentProductId, currentLocationId);
        }
    }

    public void updateScreenWithCurrentProduct(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            tvItemCode.setText(currentProduct.code);
            tvItemName.setText(currentProduct.name);
            tvMeasureUnit.setText(currentProduct.unit_of_measure);

            // Settings 1701 to 1703 replace the title, code and name with custom fields. They run
            // after the defaults are set, so they take precedence.
            if (Session.getDocumentSetting(1701, getApplicationContext()).getIntValue() == 1) {
                String text = CommonFunctions.getProductDisplayCustomField(currentProduct, 1701, getApplicationContext());
                tvItemTitle.setText(text);
            }

            if (Session.getDocumentSetting(1702, getApplicationContext()).getIntValue() == 1) {
                String text = CommonFunctions.getProductDisplayCustomField(currentProduct, 1702, getApplicationContext());
                tvItemCode.setText(text);
            }

            if (Session.getDocumentSetting(1703, getApplicationContext()).getIntValue() == 1) {
                String text = CommonFunctions.getProductDisplayCustomField(currentProduct, 1703, getApplicationContext());
                tvItemName.setText(text);
            }


            // INVISIBLE rather than GONE keeps the location panel's space in the layout.
            if (currentProduct.id_bookkeeping_type == 2) {
                llLocation.setVisibility(View.INVISIBLE);
            } else {
                llLocation.setVisibility(View.VISIBLE);
            }
            this.currentProductId = currentProduct.id;

            if (currentLocationId != -1) {
                getStockAmount();
                requestGetStockDataAllSerials(currentProductId, currentLocationId);
            }

            updateScreenWithDefaultProductZones(currentProduct);
        }
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
        setActionText();
    }


    /**
     * Runs only under setting 1109 with a head and a non-empty zone list. Otherwise both zone
     * views keep their previous state. When several zones match the head's target location, the
     * last one wins.
     */
    private void updateScreenWithDefaultProductZones(ResponseProduct responseProduct) {
        if (Session.getDocumentSetting(1109, getApplicationContext()).getIntValue() == 1) {
            if (currentHead != null) {
                if ((responseProduct != null) && (responseProduct.productDefaultZoneList != null) && (!responseProduct.productDefaultZoneList.isEmpty())) {
                    tvProductZone1.setVisibility(View.GONE);
                    tvProductZone2.setVisibility(View.GONE);

                    for (ResponseProductDefaultZone responseProductDefaultZone : responseProduct.productDefaultZoneList) {
                        if (responseProductDefaultZone.getId_location_root() == currentHead.location_to_id.intValue()) {

                            if (responseProductDefaultZone.getLocation_zone_1() != null) {
                                tvProductZone1.setVisibility(View.VISIBLE);
                                tvProductZone1.setText(responseProductDefaultZone.getLocation_zone_1().getName());
                                // A zone without a colour falls back to default_whitish. The text
                                // colour is chosen for contrast against the background.
                                int color = responseProductDefaultZone.getLocation_zone_1().getColor() != null ? responseProductDefaultZone.getLocation_zone_1().getColor() : getResources().getColor(R.color.default_whitish);
                                tvProductZone1.setBackgroundColor(color);
                                tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(color));
                            }

                            if (responseProductDefaultZone.getLocation_zone_2() != null) {
                                tvProductZone2.setVisibility(View.VISIBLE);
                                tvProductZone2.setText(responseProductDefaultZone.getLocation_zone_2().getName());
                                int color = responseProductDefaultZone.getLocation_zone_2().getColor() != null ? responseProductDefaultZone.getLocation_zone_2().getColor() : getResources().getColor(R.color.default_whitish);
                                tvProductZone2.setBackgroundColor(color);
                                tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(color));

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Changes the prompt only when both location and product are set. The type 4 serial prompt is
     * decided by currentPosition's product type, not currentProduct's.
     */
    private void setActionText() {
        if (currentLocation != null) {
            if (currentProduct != null) {
                if ((currentProduct.id_product_type == 3) || (currentProduct.id_product_type == 2) || (currentProduct.id_product_type == 4)) {
                    if ((currentProduct.id_product_type == 3) || (currentPosition.getIdProductType() == 4)) {
                        tvAction.setText(R.string.action_scan_serial);
                    } else {
                        tvAction.setText(R.string.action_scan_lot);
                    }
                } else if (currentProduct.id_product_type == 1) {
                    tvAction.setText(R.string.action_scan_product);
                }
            }
        }
    }


    // region [ MARK UI ELEMENTS ]

    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle style) {

        // Only InputAccepted sets locationConfirmed to true. processGS1 requires this flag before
        // it handles serials.
        switch (style) {
            case InputRejected:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;
            case InputAccepted:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                break;
            case Default:
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;
            case Focused:
            case AwaitingConfirmation:
                locationConfirmed = false;
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
        }

        // Each case above sets a plain colour background, which this cast relies on.
        ColorDrawable cd = (ColorDrawable) llLocation.getBackground();

        int color = cd.getColor();

        // Weighted brightness from 0 to 255. Pure yellow (255,255,0) gives about 225.9, which is
        // above 186, so the text is black.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color));

        // Dark text on light backgrounds, white text on dark ones
        if (luminance > 186) {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));

        } else {
            tvLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle style) {


        switch (style) {
            case InputRejected:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            case InputAccepted:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                // Accepting a product notifies currentPosition, so currentPosition must be set
                // before this style is applied.
                currentPosition.notifyPropertyChanged();
                break;
            case Default:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;
            case Focused:
            case AwaitingConfirmation:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;
        }

        ColorDrawable cd = (ColorDrawable) rlItem.getBackground();

        int color = cd.getColor();

        // Darkness of the background: below 0.5 means a light background
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;


        if (darkness < 0.5) {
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
    //endregion

    private void callDocumentsActivity() {
        Intent intent = new Intent(this, ReceiveDocumentsActivity.class);
        // CLEAR_TOP returns to an existing ReceiveDocumentsActivity and removes the activities
        // above it instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        startActivity(intent);
    }

    /**
     * Clears only texts. The confirmation flags, the item title and the stored ids keep their
     * values.
     */
    private void clearScannAction() {
        tvAction.setText(getString(R.string.action_scan_location_or_product));
        tvItemCode.setText("");
        tvItemName.setText("");
        tvLocationCode.setText("");
        tvMeasureUnit.setText("");
    }

    //Prevent entering decimal values for product that does not allow decimals
    private boolean checkAllowDecimal(BigDecimal value) {
        // With no product loaded any value passes. With allow_decimal 0, for example, 2.5 is
        // refused.
        if ((currentProduct != null) && (currentProduct.allow_decimal == 0)) {
            return CommonFunctions.isIntegerValue(value);
        }
        return true;
    }

    private boolean positionHasDetails() {
        // False for a null position, a null list or an empty list.
        return (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && (currentPosition.getDocumentPositionDetailsList().size() != 0));
    }


    /**
     * Returns the first detail with a null or empty SSCC. It never returns null: with no match or
     * a null list it returns a new detail that is not in the list.
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> positionDetails) {
        if (positionDetails != null) {
            for (DocumentPositionDetail positionDetail : positionDetails) {
                if (positionDetail.getSSCCCode() == null || positionDetail.getSSCCCode().isEmpty()) {
                    return positionDetail;
                }
            }
        }
        return new DocumentPositionDetail();
    }


}
