package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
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
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

/**
 * Screen for one position of a receive-picking document. It handles location and product
 * confirmation, detail entry by product type, detail deletion and delayed navigation between
 * positions.
 */
public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {

    @BindView(R.id.activity_receive_picking_document_positions_details_cl_container)
    CoordinatorLayout clContainer;

    @BindView(R.id.fab_menu_receive_picking_position_details)
    FloatingActionMenu fabMenu;

    @BindView(R.id.content_receive_picking_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;

    @BindView(R.id.content_receive_picking_position_details_common_stock_amount_value)
    TextView stockAmount;

    @BindView(R.id.content_receive_picking_position_details_tv_value_amount_all_orders)
    TextView tvAmountAllOrders;

    @BindView(R.id.content_receive_picking_position_details_tv_value_amount_received)
    TextView tvAmountThisOrder;

    /**
     * Ids of details sent for deletion. Matching local details have their id cleared when the
     * delete response arrives.
     */
    public Set<Integer> currentDeleteDetailsIds = new HashSet<Integer>();
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    public ResponseLocation currentLocation;
    public ResponseProduct currentSuggestedProduct;
    public ResponseLocation currentSuggestedLocation;
    Activity activity;
    private ScheduledExecutorService scheduleTaskExecutor;
    private boolean allowOnlyService;
    ScheduledFuture<?> scheduledFuture;
    /**
     * This is added to the position sum when the server deletes the parent position, and then
     * reset to zero.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    /**
     * Net navigation offset from repeated forward and back clicks, negative for backward.
     */
    public int navigatePositionLocation;
    private GS1 gs1AnalyseResult = new GS1();
    int defaultMenu = R.menu.menu_position_details_receive_picking;
    int currentMenu = R.menu.menu_position_details_receive_picking;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    /**
     * The value 11 changes how a location click behaves once details exist.
     */
    int positionAction = 12;
    private String mAllOrdersSum = BigDecimal.ZERO.toPlainString();
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;
    private String productClickSearchCode = "";
    /**
     * Ids used for the stock amount query, with -1 meaning not set.
     */
    int currentProductId = -1;
    int currentLocationId = -1;
    private boolean actionStockTransferMenuOptionVisible = false;

    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;



    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail resultSet) {
        BigDecimal sumToRemove = currentPosition.getSumAmount();
        // This must run before sumAmount is overwritten further down, because it takes the old
        // position sum. For example, an old sum of 10 with a server sum of 7 gives -3, which later
        // lowers the all-orders realised amount from 25 to 22.
        sumToRemove = resultSet.positionSumAmount.subtract(sumToRemove);

        currentPosition.setCompletePositionSumAmount(resultSet.positionSumAmount);

        if (currentPosition.getScanList() == null)
            currentPosition.setScanList(new ArrayList<>());
        currentPosition.setScanList(resultSet.scanList);

        completePositionSumAmount = currentPosition.getCompletePositionSumAmount();

        if (currentPosition.getIdProductType() == 2) // LOT
        {
            if (lotStub != null && lotStub.listAdapter != null) {
                for (DocumentPositionDetail detailToDelete : lotStub.listAdapter.getCheckedItems()) {
                    // The stock is corrected for each checked detail before removeSelected runs,
                    // while those details are still in the adapter. Negating the amount gives back
                    // the stock that the detail had taken.
                    UpdateAvailableStockForLOT(detailToDelete, null, detailToDelete.getDetailAmount().negate());
                }
                lotStub.listAdapter.removeSelected();

                //update local data for LOT (When syncing VIEW model)
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.getFormatedValue(currentPosition.getAmountOnLocation().stripTrailingZeros());

                //refresh amount information with values from updated object
                CommonFunctions.refreshDetailSumAmountView
                        (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2,
                                false, activity);

                tvAmountThisOrder.setText(String.format("%s/%s", resultSet.positionSumAmount.stripTrailingZeros().toPlainString()
                        , currentPosition.getExpectedAmount().toPlainString()));
            }

        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) // SERIAL OR SINGLE SERIAL
        {
            if (serialStub != null && serialStub.listAdapter != null) {
                //remove serial number from list
                serialStub.listAdapter.removeSelected();

                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.getFormatedValue(currentPosition.getAmountOnLocation().stripTrailingZeros());

                getStockAmount();

                //refresh amount information with values from updated object
                CommonFunctions.refreshDetailSumAmountView
                        (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2,
                                false, activity);


                tvAmountThisOrder.setText(String.format("%s/%s", resultSet.positionSumAmount.stripTrailingZeros().toPlainString()
                        , currentPosition.getExpectedAmount().toPlainString()));

            }

        } else if (currentPosition.getIdProductType() == 1) // ITEM
        {
            if (itemStub != null) {
                getStockAmount();

                //update local data for ITEM (When syncing VIEW model)
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.getFormatedValue(currentPosition.getAmountOnLocation().stripTrailingZeros());


                //refresh amount information with values from updated object
                CommonFunctions.refreshDetailSumAmountView
                        (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2,
                                false, activity);

                tvAmountThisOrder.setText(String.format("%s/%s", resultSet.positionSumAmount.stripTrailingZeros().toPlainString()
                        , currentPosition.getExpectedAmount().toPlainString()));

            }
        }

        if (currentPosition.getDocumentPositionDetailsList() != null) {
            currentPosition.setSumAmount(resultSet.positionSumAmount);
            for (DocumentPositionDetail dpd : currentPosition.getDocumentPositionDetailsList()) {
                // Details whose ids were sent for deletion lose their id here. Every remaining
                // detail takes the new position sum from the server.
                if (currentDeleteDetailsIds != null && currentDeleteDetailsIds.contains(dpd.getId())) {
                    dpd.setId(null);
                    currentPosition.notifyPropertyChanged();
                }
                dpd.setPositionSumAmount(resultSet.positionSumAmount);
            }
        }

        // When the server also deleted the parent position, the local position loses its id and
        // gets a fresh empty detail. A placeholder is requested only when the position belongs to
        // a picking position.
        if (resultSet.parentPositionDeleted) {
            currentPosition.setId(null);
            currentPosition.setSumAmount(currentPosition.getSumAmount().add(diffAmount));
            // diffAmount is applied once and then cleared, so a later delete cannot add it again.
            diffAmount = BigDecimal.ZERO;
            currentPositionDetail = new DocumentPositionDetail();

            if (currentPosition.getPickingPositionId() != null)
                requestPlaceholderForPickingPosition(currentPosition.getPickingPositionId(), currentPosition.getVirtualPickingPosition());
        }

        // This adds the signed change captured at the top of the method, so the all-orders total
        // drops by exactly what this delete removed from this position.
        currentPosition.setOrdersProductSumRealisedAmount(currentPosition.getOrdersProductSumRealisedAmount().add(sumToRemove));
        currentPosition.setSumAmount(resultSet.positionSumAmount);

        updateAmountInPackView(currentProduct);

        // A null all-orders total shows as zero.
        tvAmountAllOrders.setText(String.format("%s/%s", CommonFunctions.getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount())
                , mAllOrdersSum == null ? BigDecimal.ZERO : mAllOrdersSum));

        // Update menu in the end
        currentMenu = defaultMenu;
        // The menu is rebuilt only after currentMenu is reset to the default.
        invalidateOptionsMenu();
    }

    @OnClick({R.id.content_receive_picking_position_details_common_tv_navigation_clickable_layout_right,
              R.id.content_receive_picking_position_details_common_tv_navigation_clickable_layout_left})
    public void navigatePositions(View view) {
        if (view.getTag().equals(getString(R.string.tag_position_navigation_button_forward)))
            navigatePositionLocation = navigatePositionLocation + 1;

        else if (view.getTag().equals(getString(R.string.tag_position_navigation_button_backward)))
            navigatePositionLocation = navigatePositionLocation - 1;

        // Positive offsets show the count followed by '>' marks. Zero and negative offsets show
        // '<' marks followed by the absolute count.
        if (navigatePositionLocation > 0)
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation),
                    CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)
                    , String.valueOf(navigatePositionLocation)
                    , CommonFunctions.repeatChar('>', navigatePositionLocation, 5)));
        else
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation)
                    , CommonFunctions.repeatChar('<', navigatePositionLocation, 5)
                    , String.valueOf(Math.abs(navigatePositionLocation))
                    , CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)));

        // cancel(false) drops a move that is still pending without interrupting one already
        // running. Only the last click in a burst reaches the server.
        if (scheduledFuture != null)
            scheduledFuture.cancel(false);

        // Navigation is delayed so repeated clicks add up to a single move
        scheduledFuture = scheduleTaskExecutor.schedule(() ->
        {
            // navigatePositionLocation is read when the task fires, not when the click happened,
            // so it holds the net of all clicks made within the delay. A position without an id
            // sends Integer.MAX_VALUE instead.
            runOnUiThread(() -> callPositionNavigation(currentPosition != null && currentPosition.getId() != null
                    ? currentPosition.getId() : Integer.MAX_VALUE, navigatePositionLocation));
        }, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Moves by direction steps from the given position.
     */
    public void callPositionNavigation(int positionId, int direction) {
        // A net offset of zero, such as one click forward and one back, sends no request.
        if (direction != 0) {
            requestPositionNavigation(positionId, direction);
        }
    }

    @OnClick(R.id.content_receive_picking_position_details_common_ll_location_click_area)
    public void onLocationClick(View view) {
        ClickUtils.preventTwoClick(view);

        ResponseWorkerGroupPermission blockLocationPermission = Session.getWorkerGroupPermission(30, activity);
        // Permission 30 with bit_value set blocks location selection for every case below.
        if (blockLocationPermission != null && blockLocationPermission.bit_value) {
            AlertDialog blockedMessageDialog = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    activity, null, null);

            if (!activity.isFinishing())
                blockedMessageDialog.show();
        } else if (positionHasDetails() && positionAction != 11) { //only return the original location if position has details
            // A suggested location marked block_manual_select refuses confirmation even when the
            // permission allows it.
            if (currentSuggestedLocation == null || !currentSuggestedLocation.block_manual_select) {
                AlertDialogMessageInterface confirmationListener = answer -> {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                    currentLocation = currentSuggestedLocation;
                    // The listener runs only from the dialog below, which is shown only when a
                    // suggested location exists, so currentLocation is not null here.
                    if (currentLocation.id_location_type == 2)
                        setGroundLocation(currentLocation.barcode);
                };

                if (currentLocation == null && currentSuggestedLocation != null) {
                    AlertDialog confirmationInfoDialog = CommonFunctions
                            .getAlertWithMessage(getString(R.string.document_confirm_location_message),
                                    String.format("%1$s\n%2$s", currentSuggestedLocation.name, currentSuggestedLocation.code),
                                    R.drawable.ic_info_outline_white_48dp, activity, confirmationListener, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                    if (!activity.isFinishing())
                        confirmationInfoDialog.show();
                }
            } else {
                AlertDialog blockedMessageDialog = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        activity, null, null);

                if (!activity.isFinishing())
                    blockedMessageDialog.show();
            }
        } else {
            InputLocationDialog.DialogListener dialogListener = (scanned_content, fromKeypad) -> {
                requestGetLocation(scanned_content, false);
            };

            new InputLocationDialog(currentHead.location_to_id, currentHead.id, this, dialogListener).show();
        }
    }

    @OnClick(R.id.content_receive_picking_position_details_common_ll_product_click_area)
    public void onItemClick(View view) {
        ClickUtils.preventTwoClick(view);
        // Before any detail exists the product can be chosen freely. Afterwards only the suggested
        // product can be confirmed.
        if (!positionHasDetails()) {
            InputProductDialog.DialogListener dialogListener =
                    (id) -> requestGetProduct(id, null, "", null, false);
            String allowedLocation = currentLocation != null ? currentLocation.barcode : null;
            InputProductDialog productSearchDialog = new InputProductDialog(this, allowedLocation,
                    currentHead.location_to_id, dialogListener);

            ResponseWorkerGroupPermission restrictItemClickSearchPermission = Session.getWorkerGroupPermission(28, activity);
            // A missing permission 28 also pre-fills the search text. Only an explicit false value
            // suppresses it.
            if (restrictItemClickSearchPermission == null || restrictItemClickSearchPermission.bit_value)
                productSearchDialog.setSearchText(productClickSearchCode);

            productSearchDialog.setShowServiceItemsOnly(allowOnlyService);
            productSearchDialog.show();
        } else {
            AlertDialogMessageInterface confirmationListener = answer -> {
                // The dialog below opens only when no product is set and a suggestion exists, so
                // currentProduct is not null inside this listener.
                currentProduct = currentSuggestedProduct;
                updateScreenWithCurrentProduct(currentProduct);

                if (currentProduct.id_product_type == 1) //ITEM
                    CommonFunctions.refreshDetailSumAmountView
                            (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                    itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2,
                                    false, activity);
                else if (currentProduct.id_product_type == 2) //LOT
                    CommonFunctions.refreshDetailSumAmountView
                            (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                    lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2,
                                    false, activity);
                else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) //SERIAL
                    CommonFunctions.refreshDetailSumAmountView
                            (currentPosition.getAmountOnLocation(), currentProduct != null ? currentProduct : currentSuggestedProduct,
                                    serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2,
                                    false, activity);

                // Details are fetched only once product, location and a stored position id are all
                // known.
                if (currentProduct != null && currentLocation != null && currentPosition.getId() != null)
                    requestGetPositionDetails(currentPosition.getId(), currentLocation.id);
            };

            if (currentProduct == null && currentSuggestedProduct != null) {
                AlertDialog confirmationInfoDialog = CommonFunctions
                        .getAlertWithMessage(getString(R.string.document_confirm_product_message),
                                String.format("%1$s\n%2$s", currentSuggestedProduct.name, currentSuggestedProduct.code),
                                R.drawable.ic_info_outline_white_48dp, activity, confirmationListener, null, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                if (!activity.isFinishing())
                    confirmationInfoDialog.show();
            }
        }
    }

    private void showManualDetailInput(String prodSerial)
    {
        // When every detail is delegated, manual entry is refused with the mandatory-serial
        // message.
        if (!currentPosition.allDetailsDelegated()) {
            // This clears any earlier GS1 parse so it cannot leak into the new detail.
            gs1AnalyseResult = new GS1();
            // If location or product is not yet confirmed, the call does nothing and shows no
            // message.
            if (locationConfirmed && productConfirmed) {
                fabMenu.close(true);

                if (CommonFunctions.isLotEqualToDueDate(currentProduct)) {
                    showLotEqualsDueDateInput(null, null, null, null, null, null, null, true);
                } else {
                    //Pop up menu to enter detail
                    InputDetailDialog.DialogListener dialogListener = scanned_content ->
                    {
                        if (scanned_content != null && !scanned_content.isEmpty()) {
                            ResponseProductOrLocation scannedObject = new ResponseProductOrLocation();
                            // Typed content is wrapped as a scan result, so it goes through the
                            // same product or location check as a barcode scan.
                            scannedObject.scanned_object = 0;
                            scannedObject.scanned_content = scanned_content;

                            // A value equal to one of the product's alternate barcodes is refused
                            // as a detail.
                            if (!CommonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition, currentProduct != null ? currentProduct.comparison_code : "", scanned_content))
                                onCheckIfProductOrLocation(scannedObject, false);
                            else
                                Snackbar.make(clContainer, String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message),
                                        scanned_content), Snackbar.LENGTH_SHORT).show();
                        }
                    };


                    //Pop up menu to enter detail
                    InputDetailDialog dialog;
                    // Single serial products (type 4) get the serial hint. Other types get
                    // prodSerial pre-filled.
                    if (currentProduct.id_product_type == 4)
                        dialog = new InputDetailDialog(this, currentProduct, dialogListener, 
                                getString(R.string.dialog_input_detail_hint_serial));
                    else
                        dialog = new InputDetailDialog(this, currentProduct, dialogListener, 
                                "", false, prodSerial);

                    dialog.show();
                }
            }
        } else {
            AlertDialog param_alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message)
                    , "", R.drawable.ic_warning_white_48dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
            if (!this.activity.isFinishing())
                param_alertDialog.show();
        }
    }

    private void getStockAmount() {
        WMSApi api = WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/"), this);
        WMSRepository wmsRepository = new WMSRepository(api);
        // This uses the cached id fields, which stay -1 until they are set.
        wmsRepository.getStockAmount(currentProductId, currentLocationId, Coroutines.INSTANCE.getContinuation((amount, error) ->
        {
            // The callback may arrive off the UI thread, so the view update is posted back to it.
            activity.runOnUiThread(() ->
            {
                // A null amount, including one after an error, shows "/".
                stockAmount.setText(amount != null ? amount.stripTrailingZeros().toPlainString() : "/");
            });
        }));
    }

    public void checkIfWorkerHasDocumentErpSetting() {

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable<ResponseBoolean> callable = () ->
            {
                RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<ResponseBoolean> response = service.checkIfWorkerHasDocumentErpSetting(Session.getWorker(this.getApplicationContext()).getId_user(), 5).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return null;

                return response.body();

            };

            Future<ResponseBoolean> future = executor.submit(callable);
            // future.get() blocks the calling thread until the web call returns. The request runs
            // on the worker thread, but the caller still waits for it.
            ResponseBoolean result = future.get();
            if (result != null)
                actionStockTransferMenuOptionVisible = result.boolVal;
        } catch (Exception exception) {
            CommonFunctions.requestShowFailure(activity, exception);
        } finally {
            // A new single-thread executor is made on every call and shut down here, so no thread
            // outlives the call.
            executor.shutdown();
        }
    }

    public void getSsccList() {

        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Callable<List<RequestSsccData>> callable = () ->
            {
                RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Response<List<RequestSsccData>> response = service.getSsccList(currentHead.id, null, null, false).execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return null;

                return response.body();
            };

            Future<List<RequestSsccData>> future = executor.submit(callable);
            // get() blocks until the SSCC list arrives. Any failure, including an interrupted
            // wait, is reported through requestShowFailure.
            List<RequestSsccData> result = future.get();
            // A null result, from an error or empty body, keeps whatever SSCC list the head
            // already had. A non-null result replaces it.
            if (result != null) {
                if (currentHead.sscc_list == null)
                    currentHead.sscc_list = new ArrayList<>();
                currentHead.sscc_list = result;
            }
        }
         catch (Exception exception) {
            CommonFunctions.requestShowFailure(activity, exception);
        } finally {
            executor.shutdown();
        }
    }
}
