package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import retrofit2.Call;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Coroutines;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.InputDetailSearchDialog;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductDefaultZone;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

/**
 * Detail screen for one issue picking position, where the worker confirms location and product and
 * enters item, lot or serial details. The gesture listener callbacks are left empty.
 */
public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener{

    @BindView(R.id.content_issue_picking_position_details_common_tv_product_zone_1_title)
    TextView tvProductZone1;
    @BindView(R.id.content_issue_picking_position_details_common_tv_product_zone_2_title)
    TextView tvProductZone2;

    @OnClick(R.id.activity_issue_picking_position_details_common_tv_location_title)
    public void onLocationClick() {

        // Permission 30 blocks manual location choice outright, before the details check. A null
        // permission leaves selection allowed.
        ResponseWorkerGroupPermission wgp = Session.getWorkerGroupPermission(30, activity);
        if(wgp != null && wgp.bit_value) {
            String message = getString(R.string.block_manual_location_selection);
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message, null, R.drawable.ic_warning_white_48dp, activity, null, null);
            if (!activity.isFinishing()) {
                alertDialog.show();
            }
            return;
        }
        // Without details, the location is entered freely through the dialog, and the scan is
        // resolved by requestGetLocation.
        if( !positionHasDetails() ) {
            InputLocationDialog.DialogListener listener = (scanned_barcode, scanned_object) -> requestGetLocation(scanned_barcode, false);
            new InputLocationDialog(warehouseId, currentHead.id,this, listener).show();
        }
        else {
            // A suggested location can forbid manual selection on its own, independent of
            // permission 30.
            if(currentSuggestedLocation != null && currentSuggestedLocation.block_manual_select) {
                String message1 = getString(R.string.block_manual_location_selection);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message1, null, R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
                return;
            }
            // Confirming adopts the suggested location as the current one and marks the field
            // accepted.
            AlertDialogMessageInterface admi = code -> {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                currentLocation = currentSuggestedLocation;
            };

            // The confirm dialog appears only while no location is chosen and a suggestion exists.
            // Otherwise the click does nothing.
            if(currentLocation == null && currentSuggestedLocation != null) {
                String message1 = getString(R.string.document_confirm_location_message);
                String message2 = String.format("%1$s\n%2$s", currentSuggestedLocation.name, currentSuggestedLocation.code);

                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message1, message2, R.drawable.ic_info_outline_white_48dp, activity, admi, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
            }
        }
    }

    @OnClick(R.id.activity_issue_picking_position_details_common_item_title)
    public void onItemClick() {
        if(!positionHasDetails() ) {
            InputProductDialog.DialogListener listener = productId -> {
                requestGetProduct(productId, null, "");
            };
            String position = null;
            if (currentLocation != null) {
                position = currentLocation.barcode;
            }
            InputProductDialog dialog = new InputProductDialog(this, position, warehouseId, listener);

            // Permission 28 has the opposite default: when it is null or set, the search text is
            // prefilled with productClickSearchCode.
            ResponseWorkerGroupPermission wgp = Session.getWorkerGroupPermission(28, activity);
            if(wgp == null || wgp.bit_value) {
                dialog.setSearchText(productClickSearchCode);
            }
            // Service-only items are offered only when allowOnlyService is set and the position
            // has no order position behind it.
            boolean showServiceItemsOnly = allowOnlyService && currentPosition.getId_Order_Position() == null;
            dialog.setShowServiceItemsOnly(showServiceItemsOnly);
            dialog.show();
        }
        else if(currentSuggestedProduct != null) {
            AlertDialogMessageInterface admi = (code) -> {
                // currentProduct is assigned inside the call, so it is set before the screen
                // update and the type checks below.
                updateScreenWithCurrentProduct(currentProduct = currentSuggestedProduct);
                changeFabMenuVisibility();
                // Type 1 refreshes the item stub, 2 the lot stub, and 3 or 4 the serial stub. Any
                // other type refreshes no amount view.
                if(currentProduct.id_product_type == 1) {
                    CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(), (currentProduct == null) ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, true, activity);
                }
                else if(currentProduct.id_product_type == 2) {
                    CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(), (currentProduct == null) ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, true, activity);
                }
                else if(currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                    CommonFunctions.refreshDetailSumAmountView(currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(), (currentProduct == null) ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, true, activity);
                }
            };
            // The confirm dialog appears only while no product is chosen. Once one is set, the
            // click does nothing.
            if(currentProduct == null && currentSuggestedProduct != null) {
                String message1 = getString(R.string.document_confirm_product_message);
                String message2 = String.format("%1$s\n%2$s", currentSuggestedProduct.name, currentSuggestedProduct.code);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message1, message2, R.drawable.ic_info_outline_white_48dp, activity, admi, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
                if(!activity.isFinishing()) {
                    alertDialog.show();
                }
            }
        }
    }

    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;

    public ResponseLocation currentSuggestedLocation;
    public ResponseProduct currentSuggestedProduct;

    @BindView(R.id.fab_menu_issue_picking_position_details)
    FloatingActionMenu fabMenu;

    ItemStub itemStub;

    LotStub lotStub;

    SerialStub serialStub;

    @BindView(R.id.content_issue_picking_position_details_common_tv_item_code) TextView tvItemCode; //either product code or product serial

    @BindView(R.id.content_issue_picking_position_details_common_stock_amount_value)
    TextView stockAmount;

    @BindView(R.id.content_issue_picking_position_details_common_tv_warning)
    TextView tvWarning;

    @BindView(R.id.content_issue_picking_position_details_common_tv_warning_adr)
    TextView tvWarningAdr;

    public ResponseDocumentHead currentHead;

    Activity activity;
    public int warehouseId = 0;

    private boolean allowOnlyService;

    private GS1 gs1AnalyseResult = new GS1();
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    private String productClickSearchCode = "";

    int currentProductId = -1;
    int currentLocationId = -1;

    private boolean actionStockTransferMenuOptionVisible = false;

    /**
     * When false, the next stock amount result is not shown, and the flag returns to true.
     */
    private boolean changeStockAmountDisplay = true;

    public DocumentPositionViewLine currentPosition;

    private void showAvailableDetailList() {
        // A delegated position may pick from the list only when document setting 1046 equals 1.
        // Otherwise the worker is warned and stopped.
        if (currentPosition.getIs_Delegated()) { //is for intended
            //without intended serial always choose via barcode scanner
            if (Session.getDocumentSetting(1046, getApplicationContext()).getIntValue() != 1) {
                String message = getString(R.string.intended_serial_is_mandatory_message);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message, "", R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
                return;

            }
        }

        // The list opens only after both location and product are confirmed. Otherwise the call
        // silently does nothing.
        if(locationConfirmed && productConfirmed) {
            fabMenu.close(true);

            InputDetailSearchDialog.DialogListener dialogListener = overview -> {
                if(overview == null) {
                    return;
                }
                // The chosen serial is wrapped as a scan reply so it goes through the same
                // handling as a scanned barcode.
                ResponseProductOrLocation reply = new ResponseProductOrLocation();
                reply.scanned_object = 0;
                reply.scanned_content = overview.serial;

                onCheckIfProductOrLocation(reply, false);
            };

            InputDetailSearchDialog.ManualInputListener manualInputListener = this::showManualDetailInput;

            new InputDetailSearchDialog(warehouseId, currentLocation.barcode, currentProduct, currentHead.customer_id, activity, dialogListener, manualInputListener, 11,  currentHead.id).show();
        }
    }

    private void showManualDetailInput() {
        showManualDetailInput("");
    }

    private void showManualDetailInput(String serialOrLot) { //let worker input item / serial / lot manually

        if(currentPosition.getIs_Delegated()) { //is for intended
            //without intended serial always choose via barcode scanner
            if (Session.getDocumentSetting(1046, getApplicationContext()).getIntValue() != 1) {
                String message1 = getString(R.string.intended_serial_is_mandatory_message);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(message1, "", R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
                return;
            }
        }

        // The GS1 result is reset so a previous scan's parse does not carry into the manual entry.
        gs1AnalyseResult = new GS1();

        InputDetailDialog.DialogListener listener = scanned_content -> {
            // Null or empty input is ignored.
            if (scanned_content == null || scanned_content.isEmpty()) {
                return;
            }
            ResponseProductOrLocation reply = new ResponseProductOrLocation();
            reply.scanned_object = 0;
            reply.scanned_content = scanned_content;
            new CommonFunctions();
            // A barcode recognised as an alternate barcode is refused as a serial. With no current
            // product, an empty comparison code is passed.
            if (CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition, (currentProduct != null ? currentProduct.comparison_code: ""), scanned_content)) {
                Snackbar.make(tvItemCode, String.format((getString(R.string.cannot_use_alternative_barcode_as_serial_message)), scanned_content), Snackbar.LENGTH_SHORT).show();
                return;
            }
            onCheckIfProductOrLocation(reply, false);
        };
        InputDetailDialog dialog;
        // currentProduct must be set here. Type 4 gets the serial hint, and only the other types
        // get the serialOrLot prefill.
        if(currentProduct.id_product_type == 4) {
            dialog = new InputDetailDialog(this, currentProduct, listener, getString(R.string.dialog_input_detail_hint_serial));
        }
        else {
            dialog = new InputDetailDialog(this, currentProduct, listener, "", false, serialOrLot);
        }
        dialog.show();
    }

    private void getStockAmount() {
        WMSApi api = WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/"), this);
        WMSRepository repo = new WMSRepository(api);

        // The amount arrives off the UI thread, so it is posted back with runOnUiThread. When
        // changeStockAmountDisplay is false, this one result is dropped and the flag is set back
        // to true, so only a single update is skipped. A null amount shows "/"; 12.500 shows
        // "12.5", and 100 shows "100" rather than "1E+2".
        repo.getStockAmount(currentProductId, currentLocationId, Coroutines.INSTANCE.getContinuation((decimal, e) -> activity.runOnUiThread(() -> {
            if(changeStockAmountDisplay) {
                stockAmount.setText(decimal != null ? decimal.stripTrailingZeros().toPlainString() : "/");
            }
            else {
                changeStockAmountDisplay = true;
            }
        })));

      // The serial stock request starts right away and does not wait for the amount result above.
      requestGetStockDataAllSerials(currentProductId, currentLocationId);
    }

    /**
     * This blocks the calling thread until the response arrives, while the network call itself
     * runs on a one-thread executor that is always shut down in finally. On error JSON, an empty
     * body or an exception, actionStockTransferMenuOptionVisible keeps its previous value.
     */
    public void checkIfWorkerHasDocumentErpSetting() {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean returnValue = executor.submit(() -> {
                Call<ResponseBoolean> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5);
                Response<ResponseBoolean> execution = request.execute();
                if(CommonFunctions.requestIsErrorJson(activity, execution) || execution.body() == null) {
                    return null;
                }
                return execution.body();
            }).get();
            if(returnValue != null) {
                actionStockTransferMenuOptionVisible = returnValue.boolVal;
            }
        }
        catch(Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        }
        finally {
            executor.shutdown();
        }
    }

    private void updateScreenWithProductWarnings(ResponseProduct pr) {
        if(pr == null) {
            return;
        }

        // The ADR label shows when either the UN number or the packing group is present.
        if(CommonFunctions.isNullOrBlank(pr.adr_un_number) && CommonFunctions.isNullOrBlank(pr.adr_packing_group)) {
            tvWarningAdr.setVisibility(View.GONE);
        } else {
            tvWarningAdr.setVisibility(View.VISIBLE);
        }

        // The general warning is reset first and then raised when ADR data is incomplete, meaning
        // one of UN number or packing group is set while the other is blank, or the weight is null
        // or zero. For example, a UN number and packing group with weight 0 raise the warning,
        // while both blank raise nothing here.
        tvWarning.setVisibility(View.GONE);
        if((!CommonFunctions.isNullOrBlank(pr.adr_un_number) && (CommonFunctions.isNullOrBlank(pr.adr_packing_group) || pr.weight == null || pr.weight.compareTo(BigDecimal.ZERO) == 0)) ||
           (!CommonFunctions.isNullOrBlank(pr.adr_packing_group) && (CommonFunctions.isNullOrBlank(pr.adr_un_number) || pr.weight == null || pr.weight.compareTo(BigDecimal.ZERO) == 0))) {
            tvWarning.setVisibility(View.VISIBLE);
        }

        // The hidden settings can only turn the warning on, never off, so a missing weight is
        // flagged even for products without ADR data.
        if(Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_WARNING", activity).getIntValue() == 1) {
            if (pr.weight == null || pr.weight.compareTo(BigDecimal.ZERO) == 0) {
                tvWarning.setVisibility(View.VISIBLE);
            }
        }

        if(Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_NET_WARNING", activity).getIntValue() == 1) {
            if (pr.weight_net == null || pr.weight_net.compareTo(BigDecimal.ZERO) == 0) {
                tvWarning.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateScreenWithDefaultProductZones(ResponseProduct pr) {

        if (Session.getDocumentSetting(1109, getApplicationContext()).getIntValue() == 1) { //use default location zones
            if(currentPosition != null && currentPosition.getId_Warehouse() != null) {
                // Zone labels are hidden only when the product has default zones. With a null or
                // empty list, the labels keep whatever the previous product set.
                if (pr != null && pr.productDefaultZoneList != null && !pr.productDefaultZoneList.isEmpty()) {
                    tvProductZone1.setVisibility(View.GONE);
                    tvProductZone2.setVisibility(View.GONE);

                    for (ResponseProductDefaultZone pdz : pr.productDefaultZoneList) {
                        // Only zones for the position's warehouse are applied. If several entries
                        // match, the last one in the list wins.
                        if (pdz.getId_location_root() == currentPosition.getId_Warehouse().intValue()) {
                            if (pdz.getLocation_zone_1() != null) {
                                tvProductZone1.setVisibility(View.VISIBLE);
                                tvProductZone1.setText(pdz.getLocation_zone_1().getName());
                                int zone1Color;
                                if (pdz.getLocation_zone_1().getColor() != null) {
                                    zone1Color = pdz.getLocation_zone_1().getColor();
                                } else {
                                    // A zone without a colour falls back to default_whitish, and
                                    // the text colour is chosen for contrast against the
                                    // background.
                                    zone1Color = getResources().getColor(R.color.default_whitish);
                                }
                                tvProductZone1.setBackgroundColor(zone1Color);
                                tvProductZone1.setTextColor(CommonFunctions.bestContrastColor(zone1Color));
                            }
                            if (pdz.getLocation_zone_2() != null) {
                                tvProductZone2.setVisibility(View.VISIBLE);
                                tvProductZone2.setText(pdz.getLocation_zone_2().getName());
                                int zone2Color;
                                if (pdz.getLocation_zone_2().getColor() != null) {
                                    zone2Color = pdz.getLocation_zone_2().getColor();
                                } else {
                                    zone2Color = getResources().getColor(R.color.default_whitish);
                                }
                                tvProductZone2.setBackgroundColor(zone2Color);
                                tvProductZone2.setTextColor(CommonFunctions.bestContrastColor(zone2Color));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This blocks until the request finishes, showing a wait message meanwhile. It looks up the
     * lot for currentProductId, not for a parameter, and returns null on error JSON, interruption
     * or execution failure.
     */
    private ResponseProductSerial getProductSerial(String lot) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> future = executor.submit(() -> {
            Call<ResponseProductSerial> request = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getProductSerial(currentProductId, lot);
            Response<ResponseProductSerial> response = request.execute();
            if(CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }
            return response.body();
        });

        ResponseProductSerial rps;
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            rps = future.get();
        }
        catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        }
        catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        }
        if(rps != null) {
            return rps;
        }
        return null;
    }

    private void serialStubOnSerialClicked() {

    }

    /**
     * Empty bodies satisfy GestureOverlayView.OnGestureListener; gestures have no effect on this
     * screen.
     */
    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent motionEvent) {

    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent motionEvent) {

    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent motionEvent) {

    }
}
