package si.garleno.moboswms.documents.warehousemove;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.FinalEdit;
import si.garleno.moboswms.HelpActivity;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.PrintLabelActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.StockOverviewActivityV2;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions;
import si.garleno.moboswms.SupportClasses.SimpleAmountInput;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.DocumentPositionItemSSCC;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;

/**
 * Screen for one warehouse move position. It holds the selected document head, product, locations
 * and position, and the progress of the scan flow between them.
 */
public class WarehouseMovePositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public ResponseDocumentHead currentHead;
    public ResponseProduct currentProduct;
    public ResponseLocation currentSourceLocation;
    public DocumentPositionDetail currentPositionDetail;
    public DocumentPosition currentPosition;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_source_location_code)
    TextView tvSourceLocationCode;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_destination_location_code)
    TextView tvDestinationLocationCode;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_item_name)
    TextView tvItemName;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_measure_unit)
    TextView tvMeasureUnit;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;
    @BindView(R.id.content_warehouse_move_position_details_common_ll_source_location)
    LinearLayout llSourceLocation;
    @BindView(R.id.content_warehouse_move_position_details_common_ll_destination_location)
    LinearLayout llDestinationLocation;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_location_source_title)
    TextView tvSourceLocationTitle;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_location_destination_title)
    TextView tvDestinationLocationTitle;
    @BindView(R.id.content_warehouse_move_position_details_common_rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_action)
    TextView tvAction;
    @BindView(R.id.content_warehouse_move_position_details_by_serial_tv_item_title)
    TextView tvItemTitle;

    /**
     * Holds the last full scanned code until a location lookup for it returns a body.
     */
    private String barcodeFull = null;

    public int currAction = 0;
    public boolean locationFromFilled = false;
    public boolean locationToFilled = false;
    boolean productConfirmed = false;
    private boolean fragile;
    /**
     * -1 means no product or location id has been set yet.
     */
    int currentProductId = -1;
    int currentLocationId = -1;

    private long mLastClickTime;
    SimpleAmountInput simpleAmountInput;

    /**
     * Must be bound before updateTypeNDetails runs, since that method sets the list adapter and
     * visibility on it.
     */
    ItemStub itemStub;

    /**
     * The accepted style, which sets productConfirmed to true, is applied after the null check, so
     * it runs even when resProduct is null.
     */
    public void updateScreenWithCurrentProduct(ResponseProduct resProduct) {
        if (resProduct != null) {
            tvItemCode.setText(resProduct.code);
            tvItemName.setText(resProduct.name);
            tvMeasureUnit.setText(resProduct.unit_of_measure);

            // Settings 1701 to 1703 overwrite the title, code and name just set from the product.
            // Their order against the plain setText calls above matters.
            if (Session.getDocumentSetting(1701, getApplicationContext()).getIntValue() == 1) {
                tvItemTitle.setText(CommonFunctions.getProductDisplayCustomField(resProduct, 1701,getApplicationContext()));
            }

            if (Session.getDocumentSetting(1702, getApplicationContext()).getIntValue() == 1) {
                tvItemCode.setText(CommonFunctions.getProductDisplayCustomField(resProduct, 1702,getApplicationContext()));
            }

            if (Session.getDocumentSetting(1703, getApplicationContext()).getIntValue() == 1) {
                tvItemName.setText(CommonFunctions.getProductDisplayCustomField(resProduct, 1703,getApplicationContext()));
            }

            // INVISIBLE hides both location rows but keeps their layout space, so the item row
            // does not move.
            if (resProduct.id_bookkeeping_type == 2) {
                llSourceLocation.setVisibility(View.INVISIBLE);
                llDestinationLocation.setVisibility(View.INVISIBLE);

            } else {
                llSourceLocation.setVisibility(View.VISIBLE);
                llDestinationLocation.setVisibility(View.VISIBLE);
            }

            // The product id is stored before getStockAmount runs. The stock lookup happens only
            // once a location id other than -1 is known.
            currentProductId = resProduct.id;

            if (currentLocationId != -1)
                getStockAmount();

            updateScreenWithDefaultProductZones(resProduct);
        }

        setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
    }

    /**
     * Runs only when setting 1109 equals 1. Both zone labels are hidden first, then shown again
     * for each default zone whose root location equals the head's source warehouse. When several
     * zones match, the last one wins. A null or empty zone list leaves the labels as they were.
     */
    private void updateScreenWithDefaultProductZones(ResponseProduct product) {
        if (Session.getDocumentSetting(1109, getApplicationContext()).getIntValue() == 1) {
            if (currentHead != null && !(product == null) && !(product.productDefaultZoneList == null) && !product.productDefaultZoneList.isEmpty()) {
                tvProductZone1.setVisibility(View.GONE);
                tvProductZone2.setVisibility(View.GONE);
                for (ResponseProductDefaultZone defaultZone : product.productDefaultZoneList) {
                    if (defaultZone.getId_location_root() == currentHead.location_from_id) {
                        if (defaultZone.getLocation_zone_1() != null) {
                            tvProductZone1.setVisibility(View.VISIBLE);
                            tvProductZone1.setText(defaultZone.getLocation_zone_1().getName());
                            // A zone without a color falls back to default_whitish. The text color
                            // is then picked for contrast against whichever background was used.
                            int color = defaultZone.getLocation_zone_1().getColor() != null ? defaultZone.getLocation_zone_1().getColor() : getResources().getColor(R.color.default_whitish);
                            tvProductZone1.setBackgroundColor(color);
                            tvProductZone1.setTextColor((CommonFunctions.bestContrastColor(color)));
                        }
                        if (defaultZone.getLocation_zone_2() != null) {
                            tvProductZone2.setVisibility(View.VISIBLE);
                            tvProductZone2.setText(defaultZone.getLocation_zone_2().getName());
                            int color = defaultZone.getLocation_zone_2().getColor() != null ? defaultZone.getLocation_zone_2().getColor() : getResources().getColor(R.color.default_whitish);
                            tvProductZone2.setBackgroundColor(color);
                            tvProductZone2.setTextColor((CommonFunctions.bestContrastColor(color)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Only InputAccepted changes locationFromFilled, and only to true. It is reset to false in
     * clearScannAction.
     */
    private void setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case Default:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                break;
            case InputRejected:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                break;
            case InputAccepted:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationFromFilled = true;
                break;
            case Focused:
                llSourceLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
            default:
                break;
        }

        //get background color
        ColorDrawable llBackgroundColor = (ColorDrawable) llSourceLocation.getBackground();
        //extract the color of the background
        int colorCode = llBackgroundColor.getColor();
        //calculate the perceived brightness of the color
        double brightness = Color.red(colorCode) * 0.299 + Color.green(colorCode) * 0.587 + Color.blue(colorCode) * 0.114;

        // Perceived brightness is on a 0–255 scale and ignores alpha. Pure yellow (255,255,0)
        // gives 76.2 + 149.7 = 225.9, above 186, so the text is black. Pure red (255,0,0) gives
        // 76.2, so the text is white. The ColorDrawable cast holds because setBackgroundColor has
        // just run on the row.
        if (brightness > 186) {
            tvSourceLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvSourceLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvSourceLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvSourceLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    private void setDestinationLocationStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case Default:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                break;
            case InputRejected:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                break;
            case InputAccepted:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                locationToFilled = true;
                break;
            case Focused:
                llDestinationLocation.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                break;
            default:
                break;
        }

        //get background color
        ColorDrawable llBackgroundColor = (ColorDrawable) llDestinationLocation.getBackground();
        //extract the color of the background
        int colorCode = llBackgroundColor.getColor();
        //calculate the perceived brightness of the color
        double brightness = Color.red(colorCode) * 0.299 + Color.green(colorCode) * 0.587 + Color.blue(colorCode) * 0.114;

        // Same 186 brightness threshold as the source location row.
        if (brightness > 186) {
            tvDestinationLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_black));
            tvDestinationLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_black));
        } else {
            tvDestinationLocationCode.setTextColor(ContextCompat.getColor(this, R.color.default_white));
            tvDestinationLocationTitle.setTextColor(ContextCompat.getColor(this, R.color.default_white));
        }
    }

    /**
     * productConfirmed follows the style: true only for InputAccepted, false for the other three.
     */
    private void setProductStyle(EnumStyles.PositionDetailsCommonStyle style) {
        switch (style) {
            case Default:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_transparent));
                productConfirmed = false;
                break;
            case InputRejected:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_red));
                productConfirmed = false;
                break;
            case InputAccepted:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_green));
                productConfirmed = true;
                break;
            case Focused:
                rlItem.setBackgroundColor(ContextCompat.getColor(this, R.color.default_yellow));
                productConfirmed = false;
                break;
            default:
                break;
        }

        // Black text when luma/255 is above 0.5, i.e. luma above 127.5. This threshold is lower
        // than the 186 used for the location rows. Example: luma 150 gives 1 − 0.588 = 0.41, below
        // 0.5, so the text is black.
        if (1 - ((Color.red(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.299 +
                Color.green(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.587 +
                Color.blue(((ColorDrawable) rlItem.getBackground()).getColor()) * 0.114) / 255) < 0.5) {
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

    private void callDocumentsActivity() {
        Intent intent = new Intent(this, WarehouseMoveDocumentsActivity.class);
        // CLEAR_TOP returns to an existing documents screen and removes the activities above it in
        // the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WORKER_MENU", Session.getMenu(getApplicationContext()));
        startActivity(intent);
    }

    /**
     * Resets the scan flow to the source location step. The Default product style also clears
     * productConfirmed.
     */
    private void clearScannAction() {
        // 7 is the action value paired with the source location hint below.
        currAction = 7;
        setSourceLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
        setProductStyle(EnumStyles.PositionDetailsCommonStyle.Default);

        tvAction.setText(getString(R.string.warehouse_move_scan_source_location_hint));
        tvItemCode.setText("");
        tvItemName.setText("");
        tvMeasureUnit.setText("");

        tvSourceLocationCode.setText("");
        tvDestinationLocationCode.setText("");

        locationFromFilled = false;
        locationToFilled = false;
    }

    private boolean checkAllowDecimal(BigDecimal amount) {
        // Whole numbers are required only when a product is loaded and its allow_decimal is 0.
        // Without a product, any amount passes.
        if (currentProduct != null && currentProduct.allow_decimal == 0) {
            return CommonFunctions.isIntegerValue(amount);
        } else {
            return true;
        }
    }

    /**
     * Never returns null. When no detail has both an empty SSCC code and a non-null id, a new
     * empty DocumentPositionDetail is returned, so callers must check its id to tell the cases
     * apart.
     */
    public DocumentPositionDetail findDocumentPositionDetailWithNullOrEmptySSCC(List<DocumentPositionDetail> details) {
        if (details != null) {
            for (DocumentPositionDetail detail : details) {
                if ((detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty()) && (detail.getId() != null))
                    return detail;
            }
        }

        return new DocumentPositionDetail();
    }

    /**
     * Removes at most one detail: the first whose id equals idDetailDeleted. Every later pass
     * reads currentPosition's list, so this must run first.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {
        // remove deleted details from current position
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
                if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getId(), idDetailDeleted)) {
                    currentPosition.getDocumentPositionDetailsList().remove(i);
                    break;
                }
            }
        }

        // remove empty amount details from current position
        for (int i = 0; i < currentPosition.getDocumentPositionDetailsList().size(); i++) {
            // Only the first zero-amount detail is removed, and only if its amount equals
            // BigDecimal.ZERO under BigDecimal.equals, which also compares scale. An amount of
            // 0.00 does not match and stays in the list.
            if (Objects.equals(currentPosition.getDocumentPositionDetailsList().get(i).getDetailAmount(), BigDecimal.ZERO)) {
                currentPosition.getDocumentPositionDetailsList().remove(i);
                break;
            }
        }

        ObservableList<DocumentPositionItemSSCC> DPosList = new ObservableArrayList<>();

        for (DocumentPositionDetail posDet : currentPosition.getDocumentPositionDetailsList()) {
            DocumentPositionItemSSCC mobDPosItem = new DocumentPositionItemSSCC();
            mobDPosItem.setAmount(posDet.getDetailAmount());
            mobDPosItem.setSSCCCode(posDet.getSSCCCode());

            if (posDet.getSSCCCode() != null && !posDet.getSSCCCode().isEmpty()) {
                mobDPosItem.setViewType(ViewType.SSCC.getValue());
            } else
                mobDPosItem.setViewType(ViewType.NONE.getValue());

            DPosList.add(mobDPosItem);

            // sort by view type
            Collections.sort(DPosList, (o1, o2) -> Integer.compare(o1.getViewType(), o2.getViewType()));

            // The adapter is replaced on every pass, so the one left after the loop holds every
            // detail, sorted by view type.
            itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, DPosList));
        }

        // For product type 1, currentPositionDetail becomes the first SSCC-less detail with an id,
        // or an empty new detail when there is none.
        if (currentPosition.getIdProductType() == 1) {
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
        }

        // The SSCC list is hidden when it is empty or holds a single detail without an SSCC code.
        if (DPosList.isEmpty() || (DPosList.size() == 1 && DPosList.get(0).getViewType() == ViewType.NONE.getValue())) {
            itemStub.rvPosSSCC.setVisibility(View.GONE);
        } else {
            itemStub.rvPosSSCC.setVisibility(View.VISIBLE);
        }
    }

    // Folder: 1 CLOSE DOCUMENT

    public void onCloseDocumentClick() {
        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // mLastClickTime starts at 0 and elapsedRealtime counts from boot, so in practice the
        // first click passes. Any click within 1000 ms of the last accepted one is ignored.
        mLastClickTime = SystemClock.elapsedRealtime();

        if (currentHead != null) {
            closeDocument();
        }
    }

    /**
     * On the non-legacy path the UI thread waits for the postal preload to finish. If the wait is
     * interrupted, the document is still opened for final editing.
     */
    private void closeDocument() {
        if (!Session.isLegacyCloseMethod(activity)) {
            WebService.runSilent = false;
            try {
                if (PostalDeliveryFunctions.Companion.getPreloadStarted()) {
                    PostalDeliveryFunctions.Companion.isFinishedLoading().await();
                }
            } catch (InterruptedException ignored) {}

            Intent intent = new Intent(activity, FinalEdit.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("FRAGILE", fragile);
            launcher.launch(intent);

        } else {
            BlockingAlertDialogBuilder.with(this).setMessage(getString(R.string.close_document_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.close, (dialog, which) -> {
                        // With setting 1006 equal to 1, the package count is asked before the
                        // close request is sent.
                        if (Session.getDocumentSetting(1006, getApplicationContext()).getIntValue() == 1)
                            showNumberOfPackagesDialog();
                        else
                            requestCloseDocument(currentHead);
                    }).show();
        }
    }

    /**
     * The guard keeps a second dialog from opening while one is showing.
     */
    private void showNumberOfPackagesDialog() {
        if (simpleAmountInput == null || !simpleAmountInput.isShowing()) {
            String header = getString(R.string.simple_amount_input_number_of_packages_header);
            // The initial value is the head's package count when it is non-null and at least 0,
            // otherwise 1. Example: null gives 1, -1 gives 1, 3 gives 3.
            BigDecimal initialAmount = currentHead.number_of_packages != null && currentHead.number_of_packages > -1 ? new BigDecimal(currentHead.number_of_packages) : BigDecimal.ONE;
            simpleAmountInput = new SimpleAmountInput(BigDecimal.ZERO, initialAmount, BigDecimal.ZERO, BigDecimal.ZERO, this, header,
                    value -> {
                        if (value == null) {
                            // A null result is sent as 1 package. intValue drops any fraction, but
                            // decimals are disabled on the dialog anyway.
                            value = BigDecimal.ONE;
                        }
                        requestSetNumberOfPackages(currentHead.id, value.intValue());
                    }, () -> {});
            simpleAmountInput.isAllowDecimal(false);
            simpleAmountInput.show();
        }
    }

    // Folder: 2 PRINT LABEL

    private void showPrintLabelActivity(boolean withSSCC) {
        Intent intent = new Intent(getApplicationContext(), PrintLabelActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        intent.putExtra("PRODUCT", currentProduct);
        intent.putExtra("PRINT_SSCC", withSSCC);

        // The cast requires getDocumentPositionDetailsList to return an ArrayList. The detail list
        // is only added when a position is selected.
        if (currentPosition != null)
            intent.putParcelableArrayListExtra("POSITION_DETAIL_LIST", (ArrayList<? extends Parcelable>) currentPosition.getDocumentPositionDetailsList());

        startActivity(intent);
    }

    // Folder: 3 STOCK OVERVIEW

    private void showStockOverviewActivity() {
        Intent intent = new Intent(getApplicationContext(), StockOverviewActivityV2.class);
        intent.putExtra("LOCATION", currentSourceLocation);
        // The location extra is always put, even when null. WAREHOUSE_ID is added only when a
        // source location is known.
        if (currentSourceLocation != null)
            intent.putExtra("WAREHOUSE_ID", currentSourceLocation.id_location_root);
        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);
    }

    // Folder: 4 STOCK TRANSFER

    private void showStockTransferActivity() {
        Intent intent = new Intent(getApplicationContext(), StockTransferDetailsActivity.class);
        intent.putExtra("PRODUCT_DISPLAY_CUSTOM_FIELD_PARAMETERS", CommonFunctions.getProductDisplayCustomFieldParameters(getApplicationContext()));
        // Dereferences currentHead, so it must be non-null here.
        intent.putExtra("WAREHOUSE_ID", currentHead.location_from_id);
        intent.putExtra("PRODUCT", currentProduct);
        startActivity(intent);
    }

    // Folder: 5 HELP

    private void showHelpActivity() {
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        intent.putExtra("HELP_FOR_ACTIVITY", "WAREHOUSE_MOVE_POSITION_DETAILS");
        startActivity(intent);
    }

    // Folder: 6 PRODUCT INFO

    private void showProductInfo() {
        requestShowProductInfo(currentProduct);
    }

    // Folder: 7 GET LOCATION

    public void requestGetLocation(String locCode, IFC.WarehouseMoveLocationType whichLocation, boolean scanned) {
        // A source location is looked up in the head's source warehouse, and any other location
        // type in its destination warehouse. currentHead must be set before this call.
        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Integer idWarehouse = whichLocation.equals(IFC.WarehouseMoveLocationType.SOURCE_LOCATION) ?
                currentHead.location_from_id : currentHead.location_to_id;
        Call<ResponseLocation> call = service.getLocation(idWarehouse, locCode, null, IFC.getWiFi_RSSI(), null);
        call.enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                // Error responses are handled by requestIsErrorJson, and the method returns
                // without touching barcodeFull.
                if (CommonFunctions.requestIsErrorJson(activity, response, locCode))
                    return;

                if (response.body() != null) {
                    onLocationFound(response.body(), whichLocation, scanned);
                    // barcodeFull is cleared only after a location body has been handled. An empty
                    // body keeps the pending barcode.
                    barcodeFull = null;
                }
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

}
