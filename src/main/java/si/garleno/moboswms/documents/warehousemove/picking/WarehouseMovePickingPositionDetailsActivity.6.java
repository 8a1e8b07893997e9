package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.os.SystemClock;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.HelpActivity;
import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.WorkerMenu;

/**
 * Prevzemni premik naroceno blago Detajli dokumenta
 */
public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {

    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_action)
    TextView tvAction;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ll_source_location)
    LinearLayout llSourceLocation;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_source_location_code)
    TextView tvSourceLocationCode;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_source_location_title)
    TextView tvSourceLocationTitle;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ll_destination_location)
    LinearLayout llDestinationLocation;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_code)
    TextView tvDestinationLocationCode;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_title)
    TextView tvDestinationLocationTitle;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_ll_item)
    LinearLayout llItem;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;
    private boolean allowOnlyService;
    boolean setFocusOnSourceLocation = false;
    public ResponseDocumentHead currentHead;
    public ResponseProduct currentSuggestedProduct;
    public ResponseLocation currentSuggestedSourceLocation;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseLocation currentSourceLocation;
    public ResponseProduct currentProduct;
    boolean locationConfirmed = false;
    boolean destinationLocationConfirmed = false;
    boolean productConfirmed = false;
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    SimpleAmountInput simpleAmountInput;
    Activity activity;
    private GS1 gs1AnalyseResult = new GS1();
    private boolean fragile;
    Boolean fromPickingSearch;
    private String productClickSearchCode = "";

    List<WorkerMenu> mWorkerMenuList;

    /**
     * Every location type other than DESTINATION_LOCATION styles the source location.
     */
    private void setLocationStyle(EnumStyles.PositionDetailsCommonStyle style, IFC.WarehouseMoveLocationType locationType) {
        switch (locationType) {
            case DESTINATION_LOCATION:
                switch (style) {
                    case InputAccepted:
                        llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                        // The confirmed flags follow the colour. Only InputAccepted sets them, and
                        // every other style clears them.
                        destinationLocationConfirmed = true;
                        break;
                    case InputRejected:
                        llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                        destinationLocationConfirmed = false;
                        break;
                    case AwaitingConfirmation:
                    case Focused:
                        llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                        destinationLocationConfirmed = false;
                        break;
                    case Default:
                        llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                        destinationLocationConfirmed = false;
                }

                /* Perceived brightness of the background decides the text colour */
                if (Color.red(((ColorDrawable) llDestinationLocation.getBackground()).getColor()) * 0.299
                        + Color.green(((ColorDrawable) llDestinationLocation.getBackground()).getColor()) * 0.587
                        + Color.blue(((ColorDrawable) llDestinationLocation.getBackground()).getColor()) * 0.114 > 186.0) {
                    tvDestinationLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
                    tvDestinationLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
                } else {
                    tvDestinationLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
                    tvDestinationLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
                }
                break;
            default:
                switch (style) {
                    case InputAccepted:
                        llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                        locationConfirmed = true;
                        // An accepted source location no longer needs focus.
                        setFocusOnSourceLocation = false;
                        break;
                    case InputRejected:
                        llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                        locationConfirmed = false;
                        break;
                    case AwaitingConfirmation:
                    case Focused:
                        llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                        locationConfirmed = false;
                        break;
                    case Default:
                        llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                        locationConfirmed = false;
                }

                /* Perceived brightness of the background decides the text colour */
                if (Color.red(((ColorDrawable) llSourceLocation.getBackground()).getColor()) * 0.299
                        + Color.green(((ColorDrawable) llSourceLocation.getBackground()).getColor()) * 0.587
                        + Color.blue(((ColorDrawable) llSourceLocation.getBackground()).getColor()) * 0.114 > 186.0) {
                    tvSourceLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
                    tvSourceLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
                } else {
                    tvSourceLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
                    tvSourceLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
                }
                break;
        }
    }

    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case InputAccepted:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                break;
            case InputRejected:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            case AwaitingConfirmation:
            case Focused:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;
            case Default:
                llItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
        }

        /* Relative darkness of the background decides the text colour */
        if (1.0 - (Color.red(((ColorDrawable) llItem.getBackground()).getColor()) * 0.299
                + Color.green(((ColorDrawable) llItem.getBackground()).getColor()) * 0.587
                + Color.blue(((ColorDrawable) llItem.getBackground()).getColor()) * 0.114) / 255.0 < 0.5) {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvItemCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemName.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvItemTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    private void callDocumentsActivity() {
        // Picking search is opened for result 11 and gets the worker menu list. The documents list
        // is reached with CLEAR_TOP, which returns to an instance already in the back stack.
        if (fromPickingSearch) {
            Intent intent = new Intent(this, PickingSearchActivity.class);
            intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
            startActivityForResult(intent, 11);
        } else {
            Intent intent = new Intent(this, WarehouseMovePickingDocumentsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
            startActivity(intent);
        }
    }

    /**
     * Clears the scanned codes and search code, while names and titles stay as shown.
     */
    private void clearScannAction() {
        tvAction.setText(getString(R.string.action_scan_location_or_product));
        productClickSearchCode = "";
        tvItemCode.setText("");
        tvItemName.setText("");
        tvSourceLocationCode.setText("");
        tvDestinationLocationCode.setText("");
    }


    /**
     * With no current product, any amount passes. With allow_decimal 0, 2.5 is refused and 2 is
     * accepted.
     */
    private boolean checkAllowDecimal(BigDecimal rtAmount) {
        if (currentProduct != null && currentProduct.allow_decimal == 0) {
            return CommonFunctions.isIntegerValue(rtAmount);
        }
        return true;
    }

    private boolean positionHasDetails() {
        // True only when the first detail has an id and the position sum is present and not zero.
        // Unsaved or empty details do not count.
        return (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null
                && currentPosition.getDocumentPositionDetailsList().size() > 0
                && ((DocumentPositionDetail) currentPosition.getDocumentPositionDetailsList().get(0)).getId() != null
                && currentPosition.getSumAmount() != null && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) != 0);
    }


    /**
     * Returns how far the scanned amount would exceed what was ordered, and zero if it would not.
     * It is also zero when overshoot is allowed, when the position is not bound to a picking
     * position, or when no amount was scanned. For a fixed serial or lot with expected 5 and
     * scanned 7, the result is 2. Otherwise this detail's old amount is swapped for the new one in
     * the position total: sum 10, detail 3, scanned 4, ordered 10 gives 10 - 3 + 4 - 10 = 1.
     */
    private BigDecimal getAmountOvershootForOrderPositionDetail(BigDecimal scannedAmount, String scannedSerial, boolean allowMoreThanExpectedAmount, boolean withinRange) {
        if (allowMoreThanExpectedAmount) {
            return BigDecimal.ZERO;
        }

        if (currentPosition != null && currentPosition.getPickingPositionId() == null) {
            return BigDecimal.ZERO;
        }

        if (scannedAmount != null) {
            BigDecimal rtVisak = BigDecimal.ZERO;

            if (currentPositionDetail != null) {
                if (currentPositionDetail.getUnchangeableSerialOrLot() && currentPositionDetail.getDetailExpectedAmount() != null) {
                    rtVisak = scannedAmount.subtract(currentPositionDetail.getDetailExpectedAmount());
                } else if (completePositionSumAmount != null && currentPositionDetail.getDetailAmount() != null && currentPosition.getOrdersProductSumExpectedAmount() != null) {
                    rtVisak = completePositionSumAmount.subtract(currentPositionDetail.getDetailAmount()).add(scannedAmount).subtract(currentPosition.getOrdersProductSumExpectedAmount());
                }
            }

            // A negative ordered total flips the sign of the overshoot. intValue drops the
            // fraction first, so an overshoot of -1.5 becomes 1, not 1.5.
            if (currentPosition.getOrdersProductSumExpectedAmount().intValue() < 0) {
                rtVisak = BigDecimal.valueOf(rtVisak.intValue() * -1);
            }

            // Outside the range, the checks above are discarded. Only the growth of this detail
            // counts: detail 3, scanned 5 gives 2.
            if (!withinRange) {
                rtVisak = scannedAmount.subtract(currentPositionDetail.getDetailAmount());
            }

            // A shortfall is never reported as a negative overshoot.
            if (rtVisak.compareTo(BigDecimal.ZERO) < 0) {
                return BigDecimal.ZERO;
            }

            return rtVisak;
        } else {
            return BigDecimal.ZERO;
        }
    }

    public void onCloseDocumentClick() {

        // Taps within one second of the last accepted tap are ignored. mLastClickTime starts at 0,
        // so the first tap passes.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (currentHead != null) {
            requestCheckIfExpectedAmountProcessed(currentHead);
        }
    }


    private long mLastClickTime;

    private void checkClosePermissions(ResponseDocumentPositionList pickingList) {
        // Unless this setting is exactly 1, an empty document is refused before any amounts are
        // checked.
        if (1 != Session.getDocumentSetting(1094, activity).getIntValue()) {
			/* Closing of empty documents is not allowed */
            if (CommonFunctions.isDocumentEmpty(currentHead, activity)) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.empty_document_close_error), null, R.drawable.ic_warning_white_48dp, activity, null);
                if (!activity.isFinishing() && alertDialog != null) {
                    alertDialog.show();
                }
                return;
            }
        }

        if (isExpectedAmountProcessed(pickingList)) {
            /* Show closing alert and ask for a confirmation */
            showAlert = true;
            closeDocument();
        }
    }

    /**
     * A missing list counts as fully processed. Only positions with an expected amount that have a
     * picking head or bookkeeping type 1 are counted. A missing sum counts as not processed, and a
     * different sum counts as a mismatch. compareTo treats 5.0 and 5.00 as equal.
     */
    private boolean isExpectedAmountProcessed(ResponseDocumentPositionList pickingList) {
        if (pickingList == null || pickingList.documentPositionList == null) {
            return true;
        }

        int mismatchCount = 0;
        int notProcessedCount = 0;


        for (ResponseDocumentPosition documentPosition : pickingList.documentPositionList) {
            if ((documentPosition.picking_head != null || documentPosition.product_bookkeeping_type_id == 1) && documentPosition.expected_amount != null) {
                if (documentPosition.sum_amount != null) {
                    if (documentPosition.sum_amount.compareTo(documentPosition.expected_amount) != 0) {
                        mismatchCount++;
                    }
                } else {
                    notProcessedCount++;
                }
            }
        }

        /* If expected amount mismatches and blocking is active */
        if ((notProcessedCount > 0 || mismatchCount > 0) && CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(2014, this), 0, true)) {
            BlockingAlertDialogBuilder.with(this)
                    .setTitle(getString(R.string.expected_amount_mismatch_title))
                    .setMessage(String.format(getString(R.string.expected_amount_mismatch_message), notProcessedCount, mismatchCount))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.close, (dialog, which) -> {
                        /* Close without asking for another confirmation */
                        showAlert = false;
                        closeDocument();
                    }).show();
            // When the dialog is shown, closing does not continue here. It continues only from the
            // dialog's close button.
            return false;
        }
        return true;
    }


    private boolean showAlert = true;

    private void closeDocument() {
        if (currentHead != null) {
            // showAlert and the packages dialog apply only to the legacy path. The other path
            // hands the whole closure to FinalEdit.
            if (!Session.isLegacyCloseMethod(activity)) {
                WebService.runSilent = false;
                /* Close with new APIs */
                try {
                    // FinalEdit opens only after a started preload has finished. If the wait is
                    // interrupted, FinalEdit opens anyway.
                    if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                        PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                    }
                } catch (InterruptedException e) {
                    // Ignore exception
                }
                Intent finalEdit = new Intent(activity, FinalEdit.class);
                finalEdit.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                finalEdit.putExtra("DOCUMENT_HEAD", currentHead);
                /* Send the information about the fragility to the FinalEdit */
                finalEdit.putExtra("FRAGILE", fragile);
                launcher.launch(finalEdit);
            } else {
                /* Close with legacy APIs */
                if (showAlert && !CommonFunctions.getBooleanPreference(activity, "close_document_when_processed")) {
                    BlockingAlertDialogBuilder.with(this)
                            .setMessage(getString(R.string.close_document_message))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.close, (dialog, which) -> startDocumentClosure()).show();
                } else {
                    // Do not show the alert
                    startDocumentClosure();
                }
            }
        }
    }

    private void startDocumentClosure() {
        // Only the value 1 asks for the package count before closing. Any other value closes at
        // once.
        if (Session.getDocumentSetting(1006, getApplicationContext()).getIntValue() == 1) {
            /* Ask for a number */
            showNumberOfPackagesDialog();
        } else {
            requestCloseDocument(currentHead);
        }
    }


    private void showNumberOfPackagesDialog() {
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            // Pre-filled with the head's stored package count when it is zero or more, otherwise
            // with 1.
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO, (currentHead.number_of_packages != null && currentHead.number_of_packages > -1) ? new BigDecimal(currentHead.number_of_packages) : BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.ZERO, this, getString(R.string.simple_amount_input_number_of_packages_header), returnValue -> {
                if (returnValue == null) {
                    // An empty entry is sent as one package.
                    returnValue = BigDecimal.ONE;
                }
                requestSetNumberOfPackages(currentHead.id, returnValue.intValue());
            }, () -> {
                // Do nothing when cancelled
            });

            // Whole numbers only, since the value is sent as an int.
            simpleAmountInput.isAllowDecimal(false);

            simpleAmountInput.show();
        }
    }

    private void showPrintLabelActivity(boolean printSSCC) {
        Intent i = new Intent(getApplicationContext(), PrintLabelActivity.class);
        i.putExtra("DOCUMENT_HEAD", currentHead);
        i.putExtra("PRODUCT", currentProduct);
        i.putExtra("PRINT_SSCC", printSSCC);
        if (currentPosition != null) {
            // The detail list must be an ArrayList of Parcelable items for this cast to hold.
            i.putParcelableArrayListExtra("POSITION_DETAIL_LIST",
                    (ArrayList<? extends Parcelable>) currentPosition
                            .getDocumentPositionDetailsList());
        }
        startActivity(i);
    }

    private void showStockOverviewActivity() {
        Intent stockOverviewIntent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);

        // A scanned location or product is preferred over the suggested one.
        stockOverviewIntent.putExtra("LOCATION", (currentSourceLocation == null) ? currentSuggestedSourceLocation : currentSourceLocation);

        if (currentSourceLocation != null) {
            stockOverviewIntent.putExtra("WAREHOUSE_ID", currentSourceLocation.id_location_root);
        } else if (currentSuggestedSourceLocation != null) {
            stockOverviewIntent.putExtra("WAREHOUSE_ID", currentSuggestedSourceLocation.id_location_root);
        } else {
            // The head's source location is the last fallback for the warehouse.
            stockOverviewIntent.putExtra("WAREHOUSE_ID", currentHead.location_from_id);
        }

        stockOverviewIntent.putExtra("PRODUCT", (currentProduct == null) ? currentSuggestedProduct : currentProduct);
        stockOverviewIntent.putExtra("CUSTOMER_ID", currentHead.customer_id);

        startActivity(stockOverviewIntent);
    }

    private void showStockTransferActivity() {
        Intent stockTransfer = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        stockTransfer.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        stockTransfer.putExtra("WAREHOUSE_ID", currentHead.location_from_id);
        stockTransfer.putExtra("PRODUCT", (currentProduct == null) ? currentSuggestedProduct : currentProduct);
        startActivity(stockTransfer);
    }

    private void showHelpActivity() {
        Intent help = new Intent(getApplicationContext(), HelpActivity.class);
        help.putExtra("HELP_FOR_ACTIVITY", "WAREHOUSE_MOVE_PICKING_POSITION_DETAILS");
        startActivity(help);
    }

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    public void processAfterProductFound(ResponseProduct product) {
        /* Check if product is scale generated */
        if (product != null && product.id_product_type == 2 && gs1AnalyseResult.getIsEAN13WeightCode() && gs1AnalyseResult.getLot() == null) {
            GS1AssemblerLauncher.launch(gs1AnalyseResult);
        } else {
            // In service-only mode, only bookkeeping type 2 is accepted.
            if (allowOnlyService && product.id_bookkeeping_type != 2) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.alert_only_services_allowed_warning), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                if (!isFinishing()) {
                    alertDialog.show();
                }
            } else {
                /* If product id exists */
                if (currentPosition.getProductId() != null) {
                    /* Oversee if the product matches the product of the picking item */
                    if (product.id != currentPosition.getProductId().intValue() && (currentPosition.getPickingPositionId() != null || positionHasDetails())) {
                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.dialog_product_mismatch), product.code), null, R.drawable.ic_warning_white_48dp, activity, null);
                        if (!activity.isFinishing()) {
                            alertDialog.show();
                        }
                    } else {
                        // GS1 data is processed only after the product is accepted.
                        onProductFound(product);
                        processGS1(gs1AnalyseResult, gs1ProcessStages);
                    }
                } else {
                    /* No product id specified */
                    onProductFound(product);
                    processGS1(gs1AnalyseResult, gs1ProcessStages);
                }
            }
        }
    }

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

}
