package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;
import com.github.clans.fab.FloatingActionMenu;
import java.math.BigDecimal;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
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
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.InputDetailSearchDialog;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public ResponseDocumentHead currentHead;
    public DocumentPositionDetail currentPositionDetail;
    ScheduledFuture<?> scheduledFuture;
    private ScheduledExecutorService scheduleTaskExecutor;
    @BindView(R.id.fab_menu_warehouse_move_picking_position_details)
    FloatingActionMenu fabMenu;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_stock_amount_value)
    TextView stockAmount;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;
    public int navigatePositionLocation;

    // scanned elements
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;
    public ResponseProduct currentProduct;

    // suggested elements
    public ResponseProduct currentSuggestedProduct;
    public ResponseLocation currentSuggestedSourceLocation;
    public ResponseLocation currentSuggestedDestinationLocation;
    private boolean forwardNavigationTriggered = false;
    private boolean isAutoNavigation = false;

    private GS1 gs1AnalyseResult = new GS1();
    boolean locationConfirmed = false;
    boolean destinationLocationConfirmed = false;
    boolean productConfirmed = false;
    int positionAction = 12;
    private String productClickSearchCode = "";
    int currentProductId = -1;
    int currentLocationId = -1;
    private boolean allowOnlyService;

    private boolean actionStockTransferMenuOptionVisible = false;


    // region Controls listeners
    @OnClick({R.id.content_warehouse_move_picking_position_details_common_btn_navigation_forward,
            R.id.content_warehouse_move_picking_position_details_common_btn_navigation_backward})
    public void navigatePositions(View view) {
        // Each press adds one step to a running offset, so several quick presses add up into one
        // jump instead of one request each.
        if (view.getTag().equals(getString(R.string.tag_position_navigation_button_forward))) {
            navigatePositionLocation++;
        } else if (view.getTag().equals(getString(R.string.tag_position_navigation_button_backward))) {
            navigatePositionLocation--;
        }

        // Forward offsets show the number followed by '>' marks and backward ones show '<' marks
        // before the absolute value, so an offset of -3 reads as "3" with the arrows on the left.
        // Zero takes this backward branch.
        if (navigatePositionLocation > 0)
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation),
                    CommonFunctions.repeatChar(' ', navigatePositionLocation, 5),
                    String.valueOf(navigatePositionLocation),
                    CommonFunctions.repeatChar('>', navigatePositionLocation, 5)));
        else
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation),
                    CommonFunctions.repeatChar('<', navigatePositionLocation, 5),
                    String.valueOf(Math.abs(navigatePositionLocation)),
                    CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)));

        // Cancelling the pending jump before scheduling a new one means a jump is requested only
        // once the presses stop for a full second. cancel(false) leaves a jump that has already
        // started running alone.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }

        // The executor runs the task off the main thread, so it hands the navigation back to the
        // UI thread. It reads the offset when it fires, not when it was scheduled.
        scheduledFuture = scheduleTaskExecutor.schedule(() -> runOnUiThread(() ->
                callPositionNavigation(navigatePositionLocation)), 1000, TimeUnit.MILLISECONDS);
    }

    public void callPositionNavigation(int moveBy) {
        callPositionNavigation(moveBy, false);
    }

    /**
     * An offset of zero sends no request and leaves both flags untouched. Any other offset,
     * backward ones included, sets forwardNavigationTriggered.
     */
    public void callPositionNavigation(int moveBy, boolean isAutoNavigation) {
        if (moveBy != 0) {
            forwardNavigationTriggered = true;
            this.isAutoNavigation = isAutoNavigation;
            requestPositionNavigation(moveBy);
        }
    }

    @OnClick(R.id.content_warehouse_move_picking_position_details_common_source_location_ll)
    public void onSourceLocationClick() {

        // When permission 30 is present and set, manual location choice is blocked outright. When
        // the permission is missing, choice is allowed.
        ResponseWorkerGroupPermission perm = Session.getWorkerGroupPermission(30, activity);
        if (perm != null && perm.bit_value) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                    getString(R.string.block_manual_location_selection), null,
                    R.drawable.ic_warning_white_48dp, activity, null, null);
            if (!activity.isFinishing())
                alertDialog.show();

            return;
        }

        // Free entry through the location dialog is used unless the position has details, the
        // action is not 11 and a suggestion exists. Only in that case is the suggested location
        // offered for confirmation.
        if (!(positionHasDetails() && positionAction != 11) || currentSuggestedSourceLocation == null) {
            InputLocationDialog.DialogListener result = (screenCode, requestCode) ->
                    requestGetSourceLocation(screenCode, false, false);

            new InputLocationDialog(currentHead.location_from_id, currentHead.id, this, result).show();
        } else {
            if (currentSuggestedSourceLocation != null && currentSuggestedSourceLocation.block_manual_select) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.block_manual_location_selection), null,
                        R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    alertDialog.show();

                return;
            }

            AlertDialogMessageInterface alertDialogMessageInterface = whichButton -> {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                // Confirming copies the suggested object itself into the scanned slot, so both
                // fields then point to the same location.
                currentSourceLocation = currentSuggestedSourceLocation;

                // Locations of type 2 also go through setGroundLocation with their barcode.
                if (currentSourceLocation.id_location_type == 2) {
                    setGroundLocation(currentSourceLocation.barcode, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                }
            };

            // The confirmation prompt only appears while no source location is set. Once one is
            // set, clicking here in the suggested branch does nothing.
            if (currentSourceLocation == null) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.document_confirm_location_message),
                        String.format("%1$s\n%2$s", currentSuggestedSourceLocation.name, currentSuggestedSourceLocation.code),
                        R.drawable.ic_info_outline_white_48dp, activity,
                        alertDialogMessageInterface, null,
                        0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                if (!activity.isFinishing())
                    alertDialog.show();
            }
        }
    }

    @OnClick(R.id.content_warehouse_move_picking_position_details_common_destination_location_ll)
    public void onDestinationLocationClick() {

        // This is the same permission 30 block used for the source location.
        ResponseWorkerGroupPermission perm = Session.getWorkerGroupPermission(30, activity);
        if (perm != null && perm.bit_value) {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection),
                    null, R.drawable.ic_warning_white_48dp, activity, null, null);
            if (!activity.isFinishing())
                alertDialog.show();

            return;
        }

        // The same rule as for the source decides between free entry and confirming the suggested
        // destination.
        if (!(positionHasDetails() && positionAction != 11) || currentSuggestedDestinationLocation == null) {
            InputLocationDialog.DialogListener result = (screenCode, requestCode) ->
                    requestGetDestinationLocation(screenCode, false);

            new InputLocationDialog(currentHead.location_to_id, currentHead.id, this, result).show();
        } else {
            if (currentSuggestedDestinationLocation != null && currentSuggestedDestinationLocation.block_manual_select) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.block_manual_location_selection), null,
                        R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    alertDialog.show();

                return;
            }

            AlertDialogMessageInterface alertDialogMessageInterface = whichButton -> {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);

                currentDestinationLocation = currentSuggestedDestinationLocation;

                // check if ground location
                if (currentDestinationLocation.id_location_type == 2) {
                    setGroundLocation(currentDestinationLocation.barcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                }
            };

            // The prompt only appears while no destination is set, the same as for the source.
            if (currentDestinationLocation == null) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.document_confirm_location_message),
                        String.format("%1$s\n%2$s", currentSuggestedDestinationLocation.name, currentSuggestedDestinationLocation.code),
                        R.drawable.ic_info_outline_white_48dp, activity, alertDialogMessageInterface,
                        null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                if (!activity.isFinishing())
                    alertDialog.show();
            }
        }
    }

    @OnClick(R.id.content_warehouse_move_picking_position_details_common_item_ll)
    public void onItemClick() {

        if (!positionHasDetails()) {
            InputProductDialog.DialogListener result = screenCode -> {
                // locations not confirmed (with scan helper on): look up stock for the product
                if (locationConfirmed && destinationLocationConfirmed || !CommonFunctions.isScanHelperOn(activity) || allowOnlyService) {
                    requestGetProduct(screenCode, null);
                } else {
                    requestGetStockForProduct(screenCode);
                }
            };

            String sourceLocation = null;
            if (currentSourceLocation != null)
                sourceLocation = currentSourceLocation.barcode;

            InputProductDialog dialog = new InputProductDialog(this, sourceLocation,
                    currentHead.location_from_id, result);

            // Unlike permission 30, a missing permission 28 still pre-fills the last search code.
            // Only an explicit false turns this off.
            ResponseWorkerGroupPermission perm = Session.getWorkerGroupPermission(28, activity);
            if (perm == null || perm.bit_value) {
                dialog.setSearchText(productClickSearchCode);
            }

            dialog.setShowServiceItemsOnly(allowOnlyService);
            dialog.show();

        } else {
            AlertDialogMessageInterface alertDialogMessageInterface = whichButton -> {
                currentProduct = currentSuggestedProduct;
                updateScreenWithCurrentProduct(currentProduct);
                changeViewStub(currentProduct.id_product_type);
            };

            // As with locations, a product that is already set makes this click do nothing.
            if (currentProduct == null) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.document_confirm_product_message),
                        String.format("%1$s\n%2$s", currentSuggestedProduct.name, currentSuggestedProduct.code),
                        R.drawable.ic_info_outline_white_48dp, activity, alertDialogMessageInterface,
                        null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                if (!activity.isFinishing())
                    alertDialog.show();
            }
        }
    }
    // endregion

    // region Detail Actions
    private void showAvailableDetailList() {
        // The detail list needs the source, the destination and the product all confirmed.
        // currentSourceLocation and currentProduct are read below without null checks.
        if (!(locationConfirmed && destinationLocationConfirmed && productConfirmed))
            return;

        fabMenu.close(true);

        InputDetailSearchDialog.DialogListener result = overview -> {

            if (overview != null) {
                // A picked serial is wrapped as if it had been scanned, so it takes the same path
                // as a real scan. Its lot and due date are passed along with it.
                ResponseProductOrLocation response = new ResponseProductOrLocation();
                response.scanned_object = 0;
                response.scanned_content = overview.serial;
                onCheckIfProductOrLocation(response, overview.serialLot, overview.serialDueDate, false);
            }
        };
        InputDetailSearchDialog.ManualInputListener manualInputListener = this::showManualDetailInput;

        InputDetailSearchDialog detailSearchDialog = new InputDetailSearchDialog(
                currentHead.location_from_id, currentSourceLocation.barcode, currentProduct,
                currentHead.customer_id, activity, result, manualInputListener, 13,
                currentHead.id);

        detailSearchDialog.show();
    }

    private void showManualDetailInput() {
        // The old GS1 result is reset so values parsed from an earlier scan do not carry over into
        // a typed entry.
        gs1AnalyseResult = new GS1();
        InputDetailDialog.DialogListener result = screenCode -> {
            // Null or empty input is ignored. Typed input has no lot or due date, so empty strings
            // are passed.
            if (screenCode != null && !screenCode.isEmpty()) {
                ResponseProductOrLocation response = new ResponseProductOrLocation();
                response.scanned_object = 0;
                response.scanned_content = screenCode;
                onCheckIfProductOrLocation(response, "", "", false);
            }
        };

        InputDetailDialog dialog;
        // Products of type 4 get a serial-specific hint in the input dialog.
        if (currentProduct.id_product_type == 4) {
            dialog = new InputDetailDialog(this, currentProduct, result, getString(R.string.dialog_input_detail_hint_serial));
        } else {
            dialog = new InputDetailDialog(this, currentProduct, result);
        }

        dialog.show();
    }

    private void getStockAmount() {
        String url = CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/");
        WMSApi wmsApi = WMSApi.Companion.invoke(url, this);
        WMSRepository wmsRepository = new WMSRepository(wmsApi);

        wmsRepository.getStockAmount(
                currentProductId,
                currentLocationId,
                Coroutines.INSTANCE.getContinuation((decimal, throwable) -> {
                    // The continuation may resume off the UI thread, so the TextView is updated
                    // through runOnUiThread. A null amount shows "/". Otherwise trailing zeros are
                    // removed without scientific notation, so 12.500 shows "12.5" and 100.00 shows
                    // "100", not "1E+2".
                    activity.runOnUiThread(() ->
                            stockAmount.setText(decimal != null ? decimal.stripTrailingZeros().toPlainString() : "/"));
                })
        );

        // get all the serials on selected product and location
        requestGetStockDataAllSerials(currentProductId, currentLocationId);
    }

    private boolean checkIfOvershootForFirstLoad(String lot, ResponseStock responseStock, boolean manualClick) {
        // The overshoot check only runs for a saved detail (id not null) whose expected amount is
        // exactly zero, and only when the source, destination and product are all set. The return
        // value tells the caller whether the check ran.
        if (currentPositionDetail.getId() != null &&
                currentPositionDetail.getDetailExpectedAmount()
                        .compareTo(BigDecimal.ZERO) == 0 &&
                currentDestinationLocation != null &&
                currentSourceLocation != null &&
                currentProduct != null) {
            checkOvershoot(currentPositionDetail.getDetailAmount(),
                    currentPositionDetail.getSerial(),
                    currentPositionDetail.getSerial(),
                    currentPositionDetail.getSerialDueDate(),
                    currentPositionDetail.getSerialLot(),
                    lot,
                    responseStock,
                    manualClick);
            return true;
        }
        return false;
    }

    public void checkIfWorkerHasDocumentErpSetting() {

        // The call runs on its own one-thread pool, but worker.get() blocks the calling thread
        // until it returns. The pool is shut down in finally on every path.
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> worker = executor.submit(() -> {
                RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseBoolean> call = service.checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5);
                Response<ResponseBoolean> response = call.execute();
                // An error response gives null, which leaves the menu flag at its earlier value.
                if (CommonFunctions.requestIsErrorJson(activity, response)) {
                    return null;
                }

                return response.body();
            });

            ResponseBoolean responseBoolean = worker.get();
            if (responseBoolean != null)
                actionStockTransferMenuOptionVisible = responseBoolean.boolVal;

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private ResponseProductSerial getProductSerial(String lot) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> future = executor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseProductSerial> call = service.getProductSerial(
                    currentProductId,
                    lot);

            Response<ResponseProductSerial> response = call.execute();
            if (CommonFunctions.requestIsErrorJson(activity, response)) {
                return null;
            }
            return response.body();
        });

        ResponseProductSerial productSerial = null;
        try {
            // The wait message is shown before the blocking get() so the user sees progress while
            // the caller waits.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            productSerial = future.get();
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        }

        if (productSerial != null)
            return productSerial;
        return null;
    }

    private void serialStubOnSerialClicked() {
    }
    // endregion
}
