package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.documents.issue.batchpicking.IssueBatchPickingDocumentsActivity;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
import si.garleno.moboswms.documents.refund.RefundDocumentsActivity;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.WorkerMenu;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    @BindView(R.id.content_issue_picking_position_details_common_tv_location_code)
    TextView tvLocationCode;
    @BindView(R.id.content_issue_picking_position_details_common_tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.content_issue_picking_position_details_common_tv_action)
    TextView tvAction;
    @BindView(R.id.content_issue_picking_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_issue_picking_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_issue_picking_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;
    @BindView(R.id.content_issue_picking_position_details_common_ll_item)
    RelativeLayout llItem;
    @BindView(R.id.content_issue_picking_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.content_issue_picking_position_details_common_ll_location)
    LinearLayout llLocation;

    // PROMENLJIVE//
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public DocumentPositionViewLine currentPosition;

    private DocumentPositionViewLine.ProductPick currentPositionDetail;

    private boolean allowOnlyService;

    private long mLastClickTime;

    private MenuItem manuallyConfirmPositionMenuItem;

    //Prikaz alertov za napake
    public boolean showAlert = true;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    private String productClickSearchCode = "";
    int currentProductId = -1;
    int currentLocationId = -1;

    Boolean refund;

    List<WorkerMenu> mWorkerMenuList;

    Boolean fromPickingSearch;

    String sourceActivity;

    Activity activity;

    /**
     * Serials are restricted only for positions without a pick detail or with a zero ordered
     * quantity on it. Any other position accepts any serial.
     */
    private boolean checkScannedSerialIsAllowed(String scannedSerial) {
        if(currentPositionDetail == null || currentPositionDetail.getQty_Ordered_On_Detail().compareTo(BigDecimal.ZERO) == 0)
        {
            if(currentPosition.getIs_Delegated() && Session.getDocumentSetting(1046, getApplicationContext()).getIntValue() == 1)
            {
                return true;
            }

            boolean serialIsAllowed = false;

            // When this setting is not 1, no serial restriction applies.
            int stockDeductionFromLocationsByFIFO = Session.getDocumentSetting(1110, getApplicationContext()).getIntValue();
            int fifoOption = Session.getDocumentSetting(1111, getApplicationContext()).getIntValue();

            //Ali ima preverjanje uporabe serije smisel
            if(stockDeductionFromLocationsByFIFO != 1)
                return true;

            if( fifoOption != IFC.StockSortStrategy.SortMode.DATE_FIFO.getValue()) {

            }
            else
                return true;

            if(fifoOption == IFC.StockSortStrategy.SortMode.FEFO.getValue()) {
                if (currentPosition.getProduct_Type() != 2) {
                    return true;
                }
            }

            if (fifoOption == IFC.StockSortStrategy.SortMode.FEFO.getValue()) {
                if(currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0 )
                    return true;
            }

            //Ali tudi suggestane lahko skeniramo poljubno serijsko naknadno
            if(Session.getDocumentSetting(2002, getApplicationContext()).getIntValue() == 1) {
                return true;
            }

            // The scan must match a suggested pick serial, ignoring case. Picks without a serial
            // never match.
            for(DocumentPositionViewLine.ProductPick serialSuggestion : currentPosition.getPicks()) {
                if(serialSuggestion.getSerial() != null && serialSuggestion.getSerial().equalsIgnoreCase(scannedSerial)) {
                    serialIsAllowed = true;
                    break;
                }
            }

            // The warning is shown here, so callers only need the returned boolean. The activity
            // field must be set before this runs.
            if(!serialIsAllowed){
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.scanned_serial_or_lot_is_not_allowed_suggested_serials_or_lots_are_mandatory), null, R.drawable.ic_warning_white_48dp, this, null);
                // A dialog is not shown on an activity that is already finishing.
                if(!activity.isFinishing())
                    alert.show();
            }

            return serialIsAllowed;
        }

        return true;
    }

    /**
     * Auto forward is blocked only when both the indication and the stock check are on. The
     * indication is on when settings 1034 and 1031 are both 1, or when 1128 is 1. The stock check
     * is on when 1113 is 1.
     */
    private boolean isAutoForwardAllowed(){

        int autoForwardIndicationIDValue = Session.getDocumentSetting(1034, getApplicationContext()).getIntValue();

        if(autoForwardIndicationIDValue == 1 && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() == 1) {
            autoForwardIndicationIDValue = 1;
        }else if(Session.getDocumentSetting(1128, getApplicationContext()).getIntValue() == 1) {
            autoForwardIndicationIDValue = 1;
        }
        else
        {
            autoForwardIndicationIDValue = 0;
        }

        int stockCheckValue = 0;
        if(Session.getDocumentSetting(1113, getApplicationContext()).getIntValue() == 1) {
            stockCheckValue = 1;
        }
        else
        {
            stockCheckValue = 0;
        }

        boolean isAutoForwardAllowed;
        if(autoForwardIndicationIDValue!=0 && stockCheckValue!=0 ) {
            isAutoForwardAllowed = false;
        }
        else
        {
            isAutoForwardAllowed = true;
        }

        return isAutoForwardAllowed;
    }

    /**
     * The pick detail is replaced even when no pick matches the lot. Stock is requested only once
     * a location is known, and currentProduct must then be set.
     */
    private void analyseLot(GS1 gs1){

        currentPositionDetail = currentPosition.getPickForSerial(gs1.getLot());
        if(currentLocation != null)
            requestGetStockData(currentProduct.id, currentLocation.id, currentProduct.barcode, gs1.getLot());
    }

    /**
     * A null location leaves the screen and the remembered ids unchanged.
     */
    public void updateScreenWithCurrentLocation(ResponseLocation location) {

        if (location != null) {
            tvLocationCode.setText(location.barcode);
            if (location.id_location_type == 2) {
                tvLocationTitle.setText(R.string.position_details_ground_location);
                // A ground location (type 2) barcode is remembered for the source screen only once
                // the location is confirmed. Any other location type clears the remembered
                // barcode.
                if (locationConfirmed) {
                    if(isIssuePickingSourceActivity()) {
                        CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, location.barcode, activity);
                    }
                    else if(isIssueBatchPickingSourceActivity()) {
                        CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE, location.barcode, activity);
                    }
                }
            }
            else{
                tvLocationTitle.setText(R.string.position_details_common_location);

                if(isIssuePickingSourceActivity()) {
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_PICKING_GROUND_LOCATION_BARCODE, null, activity);
                }
                else if(isIssueBatchPickingSourceActivity()) {
                    CommonFunctions.setGroundLocationBarcode(IFC.GroundLocationSharedPreferences.ISSUE_BATCH_PICKING_GROUND_LOCATION_BARCODE, null, activity);
                }
            }

            setActionText();
            currentLocationId = location.id;

            // Stock is fetched only when both product and location are known, with -1 marking an
            // unknown id. updateScreenWithCurrentProduct makes the same check from the other side,
            // so whichever arrives second triggers the fetch.
            if(currentProductId != -1)
                getStockAmount();
        }


    }

    /**
     * Product types 2, 3 and 4 prompt for a serial or lot, and type 1 prompts for the product.
     * Without a location, only a bookkeeping type 2 product changes the prompt. In any other case
     * the previous text stays.
     */
    private void setActionText() {
        if(currentProduct != null && currentLocation != null)
        {

            if (currentProduct.id_product_type == 3 ||
                    currentProduct.id_product_type == 2 ||
                    currentProduct.id_product_type == 4) {
                if(currentProduct.id_product_type == 3 || currentPosition.getProduct_Type() == 4 )
                    tvAction.setText(R.string.action_scan_serial);
                else
                    tvAction.setText(R.string.action_scan_lot);

            } else if (currentProduct.id_product_type == 1) {
                tvAction.setText(R.string.action_scan_product);
            }
        }
        else if (currentProduct != null && currentProduct.id_bookkeeping_type == 2)
        {
            tvAction.setText(R.string.action_service_amount);
        }
    }

    public void updateScreenWithCurrentProduct(ResponseProduct product) {

        if(product != null){
            productClickSearchCode = product.code;

            tvItemCode.setText(product.code);
            tvItemName.setText(product.name);
            tvMeasureUnit.setText(product.unit_of_measure);

            // These run after the default texts, so a custom field overrides the title, code or
            // name.
            if (Session.getDocumentSetting(1701, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(product, 1701, getApplicationContext()));
            }

            if (Session.getDocumentSetting(1702, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(product, 1702, getApplicationContext()));
            }

            if (Session.getDocumentSetting(1703, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(product, 1703, getApplicationContext()));
            }

            // INVISIBLE hides the location box but keeps its space in the layout.
            if(product.id_bookkeeping_type == 2)
                llLocation.setVisibility(View.INVISIBLE);
            else
                llLocation.setVisibility(View.VISIBLE);

            currentProductId = product.id;

            if(currentLocationId != -1)
                getStockAmount();

            updateScreenWithDefaultProductZones(product);
        }

        currentProduct = product;
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);

        updateScreenWithProductWarnings(product);

        setActionText();

    }

    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case InputAccepted: {
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationConfirmed = true;
                // The manual confirm item is enabled here only once both location and product are
                // confirmed. These style methods never disable it.
                if(manuallyConfirmPositionMenuItem != null)
                {
                    if(productConfirmed)
                        manuallyConfirmPositionMenuItem.setEnabled(true);
                }

                break;
            }
            case AwaitingConfirmation:
            case Focused: {
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                locationConfirmed = false;
                break;
            }
            case InputRejected: {
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                locationConfirmed = false;
                break;
            }
            case Default: {
                llLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                locationConfirmed = false;
                break;
            }
        }

        // The cast holds because setBackgroundColor above installs a ColorDrawable. Text turns
        // black when the weighted brightness passes 186 of 255; for example, a background of (255,
        // 255, 0) gives 225.9.
        double luminance = 0.299 * Color.red(((ColorDrawable) llLocation.getBackground()).getColor())
                + 0.587 * Color.green(((ColorDrawable) llLocation.getBackground()).getColor())
                + 0.114 * Color.blue(((ColorDrawable) llLocation.getBackground()).getColor());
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
            case InputAccepted: {
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                // Requests a menu rebuild so the menu reflects the new confirmation state.
                invalidateOptionsMenu();
                if(manuallyConfirmPositionMenuItem != null) {
                    if(productConfirmed && locationConfirmed || productConfirmed && currentPosition.getId_Bookkeeping_Type() == 2) {
                        manuallyConfirmPositionMenuItem.setEnabled(true);
                    }
                }

                break;
            }
            case AwaitingConfirmation:
            case Focused: {
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;

                // Focusing the product drops the current product, so a new scan is needed before
                // it can be accepted again.
                currentProduct = null;

                break;
            }
            case InputRejected: {
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            }
            case Default: {
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;
            }
        }

        // This threshold equals a brightness of 127.5, lower than the 186 used for the location
        // box. So a grey of brightness 150 gives darkness 0.41 and black text here, but white text
        // in the location box.
        double darkness = 1 - (0.299 * Color.red(((ColorDrawable) llItem.getBackground()).getColor())
                        + 0.587 * Color.green(((ColorDrawable) llItem.getBackground()).getColor())
                        + 0.114 * Color.blue(((ColorDrawable) llItem.getBackground()).getColor())) / 255;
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

    /**
     * fromPickingSearch is checked before refund, and both Boolean fields must be non-null or
     * unboxing throws. Only the picking-search and refund screens also get the worker menu list
     * and are started for result code 11.
     */
    private void callDocumentsActivity() {
        if (fromPickingSearch) {
            Intent detailsActivity = new Intent(this, PickingSearchActivity.class);
            // CLEAR_TOP returns to an existing instance of the list screen instead of stacking a
            // new one above this one.
            detailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailsActivity.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            detailsActivity.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);

            startActivityForResult(detailsActivity, 11);
        } else if (refund) {
            Intent detailsActivity = new Intent(this, RefundDocumentsActivity.class);
            detailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailsActivity.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            detailsActivity.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);

            startActivityForResult(detailsActivity, 11);
        } else {
            Intent detailsActivity;
            if ("ISSUE_BATCH_PICKING_DOCUMENTS".equals(sourceActivity)) {
                detailsActivity = new Intent(this, IssueBatchPickingDocumentsActivity.class);
            } else {
                detailsActivity = new Intent(this, IssuePickingDocumentsActivity.class);
            }
            detailsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailsActivity.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));

            startActivity(detailsActivity);
        }
    }

    /**
     * Only texts are cleared. The ids, confirmation flags and current objects keep their values.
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
     * Any value passes when the product is unknown or allows decimals.
     */
    private boolean checkAllowDecimal(BigDecimal value) {
        boolean allowDecimal = true;

        if(currentProduct != null && currentProduct.allow_decimal == 0) {
            allowDecimal = CommonFunctions.isIntegerValue(value);
        }
        return allowDecimal;
    }

    /**
     * A position counts as having details only if it exists, has picks and already has a nonzero
     * quantity on the document.
     */
    private boolean positionHasDetails () {
        return !(currentPosition == null || currentPosition.getPicks().isEmpty() || currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0);
    }

    /**
     * Returns how far the scan goes past what the position still allows, never below zero. It
     * returns null when the scan and the ordered total have opposite signs, so callers must handle
     * null apart from zero.
     */
    private BigDecimal getAmountOvershootForOrderPositionDetail(BigDecimal amount, boolean stockCapped) {

        if(!allowOnlyService) {
            if(currentPosition.getId_Order_Position() == null) {
                return BigDecimal.ZERO;
            }
        }

        if (currentProduct != null && currentProduct.id_bookkeeping_type == 2) {
            return BigDecimal.ZERO;
        }

        if(currentPosition != null && amount != null)
        {
            int originalPositionAmountSgnum = currentPosition.getQty_Ordered_Total_For_Position().signum();
            int scannedAmountSgnum = amount.signum();

            // Opposite signs of the ordered and the scanned amount give no overshoot
            if(originalPositionAmountSgnum > 0 && scannedAmountSgnum < 0) {
                return null;
            } else if(originalPositionAmountSgnum < 0 && scannedAmountSgnum > 0) {
                return null;
            }
        }

        boolean fifoStockDeductionIsOn = true;
        if(Session.getDocumentSetting(1110, getApplicationContext()).getIntValue() != 1)
            fifoStockDeductionIsOn = false;

        // With setting 2002 on, a scan that is not stock-capped never counts as overshoot.
        if(Session.getDocumentSetting(2002, getApplicationContext()).getIntValue() == 1){
            if(!stockCapped) {
                return BigDecimal.ZERO;
            }
        }

        if(currentPosition.getQty_Ordered_Total_For_Position().compareTo(BigDecimal.ZERO) == 0)
            return BigDecimal.ZERO;

        if(currentPosition != null && currentPosition.getId_Order_Position() == null )
            return BigDecimal.ZERO;

        BigDecimal allowedAmount = BigDecimal.ZERO;
        if(amount != null ) {
            if(fifoStockDeductionIsOn) {

                if(currentPosition == null)
                    return BigDecimal.ZERO;

                int fifoOption = Session.getDocumentSetting(1111, getApplicationContext()).getIntValue();

                // For product type 1 the overshoot is the scan minus the normalized ordered
                // quantity, so ordered 10 and scanned 12 give 2.
                if(currentPosition.getProduct_Type() == 1) {
                    allowedAmount = amount.subtract(currentPosition.getQty_Ordered_Normalized());
                }
                else{
                    if(fifoOption == IFC.StockSortStrategy.SortMode.DATE_FIFO.getValue())
                    {
                        // Counts the whole position across locations, putting the new scan in
                        // place of this pick's filled amount. For example, sum 8, filled 3, scan 7
                        // and ordered total 10 give 8 - 3 + 7 - 10 = 2. currentPositionDetail must
                        // be set here.
                        allowedAmount = currentPosition.getDocument_Position_Sum_All_Locations()
                                .subtract(currentPositionDetail.getQty_Filled()).add(amount)
                                .subtract(currentPosition.getQty_Ordered_Total_For_Position());
                    }
                    else{
                        // Other sort modes measure only against this pick's own ordered quantity,
                        // so currentPositionDetail must be set.
                        allowedAmount = amount.subtract(currentPositionDetail.getQty_Ordered_On_Pick());
                    }
                }
            }
            else{
                // Delegated picks are measured against their own ordered quantity, other picks
                // against the whole position.
                if(currentPositionDetail.getIs_Delegated()){
                    allowedAmount = amount.subtract(currentPositionDetail.getQty_Ordered_On_Pick());
                }else{
                    allowedAmount = currentPosition.getDocument_Position_Sum_All_Locations()
                            .subtract(currentPositionDetail.getQty_Filled()).add(amount)
                            .subtract(currentPosition.getQty_Ordered_Total_For_Position());
                }
            }

            if(Session.getDocumentSetting(2002, getApplicationContext()).getIntValue() == 1) {

                if(allowedAmount.compareTo(BigDecimal.ZERO) > 0) {

                    if(stockCapped) {
                        // Only the part beyond the position's capped-stock allowance counts as
                        // overshoot.
                        allowedAmount = allowedAmount.subtract(currentPosition.getCappedStockAllowedOvershoot());
                    }
                    else{
                        allowedAmount = BigDecimal.ZERO;
                    }
                }
            }

                if(currentPosition.getQty_OnDoc_After().intValue() < 0)
                    allowedAmount = BigDecimal.valueOf(allowedAmount.intValue() * -1);
        }

        // A negative result means the scan is still within the order, which is reported as zero.
        if(allowedAmount.compareTo(BigDecimal.ZERO) < 0) {
            return BigDecimal.ZERO;
        }
        else {
            return allowedAmount;
        }
    }

    public void onCloseDocumentClick() {
        // Clicks within 1000 ms of the last accepted one are ignored. elapsedRealtime is not
        // affected by wall-clock changes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (currentHead != null) {
            requestCheckIfExpectedAmountProcessed(currentHead);
        }
    }

    private void checkClosePermissions(ResponseDocumentPositionList receivedPositionList) {

        // An empty document can be closed only when setting 1094 is 1.
        int zeroDocumentPositionsAllowed = Session.getDocumentSetting(1094, activity).getIntValue();
        if (1 != zeroDocumentPositionsAllowed && CommonFunctions.isDocumentEmpty(currentHead, activity)) {

            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.empty_document_close_error), null, R.drawable.ic_warning_white_48dp, activity, null);

            if(!activity.isFinishing() && alert!=null)
                alert.show();

            return;
        }

        if(CommonFunctions.allComponentsAreFullyRealized(receivedPositionList, refund, activity)){

            if(isExpectedAmountProcessed(receivedPositionList)){
                // Alerts are turned back on before the document is closed.
                showAlert = true;
                closeDocument();
            }

        }else{
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.components_are_not_fully_realized_title))
                    .setMessage(String.format(getString(R.string.components_are_not_fully_realized_message)))
                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(R.string.ok, (dialog, which) -> {

                    })
                    .show();
        }


    }

}
