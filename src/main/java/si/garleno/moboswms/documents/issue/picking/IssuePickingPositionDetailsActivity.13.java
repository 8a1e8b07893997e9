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
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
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
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.InputDetailSearchDialog;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener {
    public ResponseDocumentHead currentHead;

    @BindView(R.id.fab_menu_issue_picking_position_details) FloatingActionMenu fabMenu;
    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;
    /**
     * Number of positions to move, accumulated from button clicks. Positive means forward and
     * negative means backward.
     */
    public int navigatePositionLocation;
    @BindView(R.id.content_issue_picking_position_details_common_tv_warning) TextView tvWarning;
    @BindView(R.id.content_issue_picking_position_details_common_tv_warning_adr) TextView tvWarningAdr;
    @BindView(R.id.content_issue_picking_position_details_common_tv_item_code) TextView tvItemCode;
    @BindView(R.id.content_issue_picking_position_details_common_tv_navigation_counter) TextView tvNavigationCounter;
    @BindView(R.id.content_issue_picking_position_details_common_stock_amount_value) TextView stockAmount;
    @BindView(R.id.content_issue_picking_position_details_common_sum_picking_document_amount) TextView tvSumAmountOnOrder;

    /**
     * IDs of the details being deleted. After the delete reply, matching details have their ID
     * cleared.
     */
    public Set<Integer> currentDeleteDetailsIds = new HashSet<>();
    public int warehouseId = 0;
    int defaultMenu = R.menu.menu_position_details_issue_picking;
    int currentMenu = R.menu.menu_position_details_issue_picking;
    private GS1 gs1AnalyseResult = new GS1();
    Activity activity;
    private boolean allowOnlyService;

    /**
     * Both flags must be true before the available detail list can open.
     */
    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    /**
     * Handles a successful delete of position details. The delta is new sum minus old sum, so it
     * is negative when amounts were removed: an old sum of 10 and a new sum of 7 give -3. Every
     * running total below is moved by that same delta.
     */
    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail response) {
        //update sum amount
        BigDecimal oldSumAmount = this.currentPosition.getSumAmount();
        BigDecimal substractAmount = response.positionSumAmount.subtract(oldSumAmount);
        // The complete sum drops by the removed amount, computed as old sum minus new sum. With a
        // complete sum of 25, a sum of 10 and a new sum of 7, this gives 25 - (10 - 7) = 22. It
        // must run before any branch reads the position's complete sum back into the field.
        this.currentPosition.setCompletePositionSumAmount(completePositionSumAmount.subtract(currentPosition.getSumAmount().subtract(response.positionSumAmount)));

        if (currentPosition.getIdProductType() == 2) {
            if (lotStub != null && lotStub.listAdapter != null) {
                // Stock is given back for each checked lot row by passing its amount negated. This
                // happens before the rows are removed, because the checked rows are the ones being
                // deleted.
                for (DocumentPositionDetail pd : lotStub.listAdapter.getCheckedItems()) {
                    BigDecimal availableQuantity = pd.getDetailAmount();
                    BigDecimal negativeQuantity = availableQuantity.negate();
                    UpdateAvailableStockForLOT(pd, negativeQuantity);
                }
                lotStub.listAdapter.removeSelected();
                BigDecimal sumAmount = currentPosition.getSumAmount();
                BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
            }
        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
            if (serialStub != null && serialStub.listAdapter != null) {
                getStockAmount();
                serialStub.listAdapter.removeSelected();
                BigDecimal sumAmount = currentPosition.getSumAmount();
                BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
            }
        } else if (currentPosition.getIdProductType() == 1){
            if (itemStub != null) {
                // The item view needs the reduced sum before it is refreshed. Further down, the
                // sum is set to the server value anyway.
                this.currentPosition.setSumAmount(this.currentPosition.getSumAmount().add(substractAmount));
                getStockAmount();
                BigDecimal sumAmount = currentPosition.getSumAmount();
                BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
                completePositionSumAmount = currentPosition.getCompletePositionSumAmount();
            }
        }
        //update realised amount
        this.currentPosition.setOrdersProductSumRealisedAmount(this.currentPosition.getOrdersProductSumRealisedAmount().add(substractAmount));
        //update details collection with new sum and set the deleted details IDs to null
        if (this.currentPosition.getDocumentPositionDetailsList() != null) {
            this.currentPosition.setSumAmount(response.positionSumAmount); //document position sum amount
            // Details whose IDs were just deleted keep their row but lose their ID. Every
            // remaining detail gets the new position sum.
            for (DocumentPositionDetail pd : this.currentPosition.getDocumentPositionDetailsList()) {
                if (currentDeleteDetailsIds != null) {
                    if (currentDeleteDetailsIds.contains(pd.getId())) {
                        pd.setId(null);
                    }
                }
                pd.setPositionSumAmount(response.positionSumAmount);
            }
        }

        // The server sum is applied even when the position has no detail list.
        this.currentPosition.setSumAmount(response.positionSumAmount);

        updateAmountInPackView(currentProduct);
        tvSumAmountOnOrder.setText(String.format("%s/%s", CommonFunctions.getFormatedValue(currentPosition.getOrdersProductSumRealisedAmount()), CommonFunctions.getFormatedValue(currentPosition.getOrdersProductSumExpectedAmount())));

        currentMenu = defaultMenu;
        this.invalidateOptionsMenu();

        // Details are reloaded only after all local totals and views have been updated.
        requestNavigatedDetailsForPickingPosition();
    }

    @OnClick({R.id.fab_menu_issue_picking_position_details_btn_forward, R.id.fab_menu_issue_picking_position_details_btn_backward})
    public void navigatePositions(View view) {
        if (view.getTag().equals(getString(R.string.tag_position_navigation_button_forward))) {
            navigatePositionLocation++;
        } else if (view.getTag().equals(getString(R.string.tag_position_navigation_button_backward))) {
            navigatePositionLocation--;
        }

        // A positive offset is drawn as arrows to the right. Zero or negative is drawn as arrows
        // to the left with the absolute count.
        if (navigatePositionLocation > 0) {
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5), String.valueOf(navigatePositionLocation), CommonFunctions.repeatChar('>', navigatePositionLocation, 5)));
        } else {
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar('<', navigatePositionLocation, 5), String.valueOf(Math.abs(navigatePositionLocation)), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)));
        }

        if (scheduledFuture != null) {
            // Passing false means a navigation call that is already running is not interrupted;
            // only a pending one is dropped.
            scheduledFuture.cancel(false);
        }

        // Debounces the navigation buttons. Each click moves the offset and restarts a one-second
        // timer. Only after a second without clicks is the accumulated offset sent. The task reads
        // the field when it runs, not when it is scheduled.
        scheduledFuture = scheduleTaskExecutor.schedule(new Runnable() {
            public void run() {
                // The scheduled task runs on the executor's thread, so the request is posted back
                // to the UI thread.
                runOnUiThread(() -> callPositionNavigation(navigatePositionLocation));
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    public void callPositionNavigation(int moveBy) {
        // Clicks that cancel each other out, such as forward then backward, add up to zero and
        // send no request.
        if (moveBy != 0) {
            requestPositionNavigation(moveBy);
        }
    }

    @OnClick(R.id.content_issue_picking_position_details_common_location_value)
    public void onLocationClick() {
        ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(30, activity);
        // Permission 30, when set, blocks manual location choice for every position, whether or
        // not it has details.
        if(workerGroupPermission != null && workerGroupPermission.bit_value == true) {
            AlertDialog purchasePickingPositionNotSelectedAlert = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, this.activity, null, null);
            if (!activity.isFinishing()) {
                purchasePickingPositionNotSelectedAlert.show();
            }
        } else {
            if (positionHasDetails()) {
                if (currentSuggestedLocation != null && currentSuggestedLocation.block_manual_select) {
                    AlertDialog purchasePickingPositionNotSelectedAlert = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, this.activity, null, null);
                    if (!activity.isFinishing()) {
                        purchasePickingPositionNotSelectedAlert.show();
                    }
                } else {
                    AlertDialogMessageInterface confirmLocationListener = result -> {
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                        currentLocation = currentSuggestedLocation;
                    };

                    // Asks for confirmation only while nothing has been scanned. Once a location
                    // is set, clicking does nothing. On Yes, the suggested location becomes the
                    // current one.
                    if (currentLocation == null && currentSuggestedLocation != null) {//user hasn't scanned anything (yet)
                        AlertDialog purchasePickingLocationIsCorrectAlert = CommonFunctions.getAlertWithMessage(
                                getString(R.string.document_confirm_location_message),
                                String.format("%1$s\n%2$s", currentSuggestedLocation.name, currentSuggestedLocation.code),
                                R.drawable.ic_info_outline_white_48dp,
                                activity,
                                confirmLocationListener, null, 0,
                                EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
                        if (!activity.isFinishing()) {
                            purchasePickingLocationIsCorrectAlert.show();
                        }
                    }

                }
            } else { //(!positionHasDetails())
                // Without details, the location is typed or scanned freely. The second dialog
                // value is not used.
                InputLocationDialog.DialogListener listener = (barcode, multiwhs) -> {
                    requestGetLocation(barcode, false);
                };
                new InputLocationDialog(warehouseId, currentHead.id, this, listener).show();
            }
        }
    }

    @OnClick(R.id.content_issue_picking_position_details_common_panel_item)
    public void onItemClick() {
        if (!positionHasDetails()) {
            InputProductDialog.DialogListener listener = (id) -> {
                requestGetProduct(id, null, "");
            };

            String barcode_location = null;
            if (this.currentLocation != null) {
                barcode_location = this.currentLocation.barcode;
            }
            InputProductDialog productDialog = new InputProductDialog(this, barcode_location, warehouseId, listener);

            ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(28, activity);
            // A missing permission 28 counts as granted. The search is then prefilled with the
            // stored product code.
            if (workerGroupPermission == null || workerGroupPermission.bit_value) {
                productDialog.setSearchText(productClickSearchCode);
            }
            productDialog.setShowServiceItemsOnly(allowOnlyService);
            productDialog.show();

        } else if (currentSuggestedProduct != null) {
            AlertDialogMessageInterface listener = result -> {
                // The suggested product becomes current inside the call argument, so the checks
                // below see it as current. The amount view that is refreshed depends on the
                // product type.
                updateScreenWithCurrentProduct(currentProduct = currentSuggestedProduct);
                changeFabMenuVisibility();
                if (currentProduct.id_product_type == 1) {
                    BigDecimal sumAmount = currentPosition.getSumAmount();
                    BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                    CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);

                } else if (currentProduct.id_product_type == 2) {
                    //recalculate detailsOnTab
                    BigDecimal sumAmount = currentPosition.getSumAmount();
                    BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                    CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                } else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                    //recalculate detailsOnTab
                    BigDecimal sumAmount = currentPosition.getSumAmount();
                    BigDecimal sumExpectedAmount = currentPosition.getExpectedAmount();
                    CommonFunctions.refreshDetailSumAmountView(sumAmount, sumExpectedAmount, currentProduct == null ? currentSuggestedProduct : currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);

                }
            };

            // Like the location, the product is confirmed only while none has been scanned.
            if (currentProduct == null && currentSuggestedProduct != null) {//user hasn't scanned anything (yet)
                AlertDialog purchasePickingProductIsCorrectAlert = CommonFunctions.getAlertWithMessage(
                        getString(R.string.document_confirm_product_message),
                        String.format("%1$s\n%2$s", currentSuggestedProduct.name, currentSuggestedProduct.code),
                        R.drawable.ic_info_outline_white_48dp,
                        activity,
                        listener, null, 0,
                        EnumMessageBoxButtons.MessageBoxButtons.CancelYes);
                if (!activity.isFinishing()) {
                    purchasePickingProductIsCorrectAlert.show();
                }

            }
        }
    }

    private void showAvailableDetailList() {
        if (!currentPosition.allDetailsDelegated()) {
            // Does nothing unless both location and product are confirmed. The dialog then relies
            // on currentLocation and currentProduct being set.
            if (locationConfirmed && productConfirmed) {
                fabMenu.close(true);
                InputDetailSearchDialog.DialogListener listener = (overview) -> {
                    if (overview != null) {
                        ResponseProductOrLocation responseProductOrLocation = new ResponseProductOrLocation();
                        responseProductOrLocation.scanned_object = 0;
                        // A picked entry follows the same path as a scan, using its serial as the
                        // scanned content.
                        responseProductOrLocation.scanned_content = overview.serial;
                        onCheckIfProductOrLocation(responseProductOrLocation, false);
                    }
                };

                InputDetailSearchDialog.ManualInputListener manualInputListener = this::showManualDetailInput;

                InputDetailSearchDialog dialog = new InputDetailSearchDialog(warehouseId, currentLocation.barcode, currentProduct, currentHead.customer_id, activity, listener, manualInputListener, 11, currentHead.id);
                dialog.show();
            }
        } else {
            AlertDialog purchasePickingPositionNotSelectedAlert = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), "", R.drawable.ic_warning_white_48dp, this.activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
            if (!activity.isFinishing()) {
                purchasePickingPositionNotSelectedAlert.show();
            }
        }
    }

    private void showManualDetailInput() {
        showManualDetailInput("");
    }

    private void showManualDetailInput(String prefilledBarcodeContent) {
        if (!currentPosition.allDetailsDelegated()) {
            // Each manual entry starts with a fresh GS1 result.
            gs1AnalyseResult = new GS1();

            InputDetailDialog.DialogListener listener = (content) -> {
                if (content != null && !content.isEmpty()) {
                    ResponseProductOrLocation productOrLocation = new ResponseProductOrLocation();
                    productOrLocation.scanned_object = 0;
                    productOrLocation.scanned_content = content;
                    CommonFunctions commonFunctions = new CommonFunctions();
                    // An entry that matches the product's alternate barcode is rejected as a
                    // serial and only shows a message.
                    if (!commonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(this.currentPosition, currentProduct != null ? currentProduct.comparison_code : "", content)) {
                        onCheckIfProductOrLocation(productOrLocation, false);
                    } else {
                        Snackbar.make(tvItemCode, String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message), content), Snackbar.LENGTH_SHORT).show();
                    }
                }
            };

            InputDetailDialog dialog;
            // Type 4 gets a serial hint. Other types get the prefilled content instead.
            // currentProduct must be set at this point.
            if (currentProduct.id_product_type == 4) {
                dialog = new InputDetailDialog(this, currentProduct, listener, getString(R.string.dialog_input_detail_hint_serial));
            } else {
                dialog = new InputDetailDialog(this, currentProduct, listener, "", false, prefilledBarcodeContent);
            }
            dialog.show();
        } else {
            AlertDialog purchasePickingPositionNotSelectedAlert = CommonFunctions.getAlertWithMessage(getString(R.string.intended_serial_is_mandatory_message), "", R.drawable.ic_warning_white_48dp, this.activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK);
            if (!activity.isFinishing()) {
                purchasePickingPositionNotSelectedAlert.show();
            }
        }

    }

    private boolean actionStockTransferMenuOptionVisible = false;

    private void getStockAmount() {
        WMSApi wmsApi = WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/"),
                this);
        WMSRepository repository = new WMSRepository(wmsApi);
        repository.getStockAmount(currentProductId, currentLocationId, Coroutines.INSTANCE.getContinuation((figure, error) ->
                activity.runOnUiThread(() -> {
                    // When the flag is false, exactly one stock reply is skipped without touching
                    // the display, and the flag is set back to true. A null figure is shown as
                    // "/". For example, 12.500 is shown as "12.5", and 1E+1 as "10".
                    if (changeStockAmountDisplay) {
                        stockAmount.setText(figure != null ? figure.stripTrailingZeros().toPlainString() : "/");
                    } else {
                        changeStockAmountDisplay = true;
                    }
                })
        ));
        // Starts right away and does not wait for the stock amount reply above.
        requestGetStockDataAllSerials(currentProductId, currentLocationId);
    }

    public void checkIfWorkerHasDocumentErpSetting() {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            // The request runs on a separate thread, but get() blocks the caller until the whole
            // round trip finishes. A failed or empty reply leaves the menu flag unchanged.
            ResponseBoolean result = executor.submit(() -> {
                ResponseBoolean boolResponse;

                RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
                Call<ResponseBoolean> requestCall = restInterface.checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5);
                Response<ResponseBoolean> requestResponse = requestCall.execute();

                if (!CommonFunctions.requestIsErrorJson(this.activity, requestResponse) && requestResponse.body() != null) {
                    boolResponse = requestResponse.body();
                } else {
                    boolResponse = null;
                }

                return boolResponse;
            }).get();

            if (result != null) {
                this.actionStockTransferMenuOptionVisible = ((ResponseBoolean) result).boolVal;
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            // The single-thread executor is shut down on every path, including failures.
            executor.shutdown();
        }
    }


    private void updateScreenWithProductWarnings(ResponseProduct product) {
        if (product == null) return;

        // The ADR label shows when either the UN number or the packing group is present.
        if (!CommonFunctions.isNullOrBlank(product.adr_un_number) || !CommonFunctions.isNullOrBlank(product.adr_packing_group)) {
            tvWarningAdr.setVisibility(View.VISIBLE);
        } else {
            tvWarningAdr.setVisibility(View.GONE);
        }

        tvWarning.setVisibility(View.GONE);

        // The general warning shows when only one of the UN number or packing group is present, or
        // when one is present but the weight is missing or zero.
        if((!CommonFunctions.isNullOrBlank(product.adr_un_number) && (CommonFunctions.isNullOrBlank(product.adr_packing_group) || product.weight == null || product.weight.equals(BigDecimal.ZERO)))
                || ( (!CommonFunctions.isNullOrBlank(product.adr_packing_group))  && (CommonFunctions.isNullOrBlank(product.adr_un_number) || product.weight == null || product.weight.equals(BigDecimal.ZERO)) ) ) {
            tvWarning.setVisibility(View.VISIBLE);
        }

        // Each hidden setting enables its check only when its value is 1. These checks can only
        // turn the warning on, never off.
        if(Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_WARNING",this.activity).getIntValue() == 1) {
            if (product.weight == null || product.weight.equals(BigDecimal.ZERO)) {
                tvWarning.setVisibility(View.VISIBLE);
            }
        }
        if(Session.getGeneralSettingHidden("SHOW_MISSING_PRODUCT_WEIGHT_NET_WARNING",this.activity).getIntValue() == 1) {
            if (product.weight_net == null || product.weight_net.equals(BigDecimal.ZERO)) {
                tvWarning.setVisibility(View.VISIBLE);
            }
        }
    }

    private void serialStubOnSerialClicked() {

    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {

    }
    
    private String productClickSearchCode = "";

    /**
     * -1 until a product or location is chosen. These IDs are sent as-is to the stock request.
     */
    int currentProductId = -1;
    int currentLocationId = -1;

    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    SerialStub serialStub;
    ItemStub itemStub;
    LotStub lotStub;
    public ResponseLocation currentLocation;
    public ResponseLocation currentSuggestedLocation;

    /**
     * Mirrors the position's complete sum. It is reread from the position after each delete.
     */
    public BigDecimal completePositionSumAmount = BigDecimal.ZERO;

    /**
     * Set to false elsewhere to suppress the next stock display update.
     */
    private boolean changeStockAmountDisplay = true;
}
