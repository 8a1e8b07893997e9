package si.garleno.moboswms.documents.warehousemove;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;
import com.github.clans.fab.FloatingActionMenu;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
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
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.AlertDialogStockListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.InputDetailSearchDialog;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.components.BlockingAlertDialogBuilder;
import si.garleno.moboswms.domain.ClickUtils;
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
import si.garleno.moboswms.domain.response.ResponseProductSerial;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

/**
 * Screen for one warehouse move position. Source location, product, details and destination
 * location are entered step by step, and currAction holds the current step.
 */
public class WarehouseMovePositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    public ResponseLocation currentDestinationLocation;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentSourceLocation;
    @BindView(R.id.content_warehouse_move_position_details_common_stock_amount_value) TextView stockAmount;
    @BindView(R.id.fab_menu_warehouse_move_position_details) FloatingActionMenu fabMenu;
    @BindView(R.id.content_warehouse_move_position_details_common_tv_navigation_counter) TextView tvNavigationCounter;

    private ScheduledExecutorService scheduleTaskExecutor;
    ScheduledFuture<?> scheduledFuture;
    /**
     * Offset collected from the navigation buttons and sent after the debounce delay.
     */
    public int navigatePositionLocation;
    private String productCode = null;
    public int currAction = 0;
    public boolean locationFromFilled = false;
    public boolean locationToFilled = false;
    BigDecimal diffAmount = BigDecimal.ZERO;
    int defaultMenu = R.menu.menu_position_details_warehouse_move;
    int currentMenu = R.menu.menu_position_details_warehouse_move;
    private GS1 gs1AnalyseResult = new GS1();
    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;
    /**
     * -1 until a product or location is set, and sent to the stock requests as it is.
     */
    int currentProductId = -1;
    int currentLocationId = -1;
    private boolean actionStockTransferMenuOptionVisible = false;

    private void serialStubOnSerialClicked() {
    }

    @OnClick({R.id.fab_menu_warehouse_move_position_details_btn_backward, R.id.fab_menu_warehouse_move_position_details_btn_forward})
    public void navigatePositions(View v) {

        if (v.getTag().equals(this.getString(R.string.tag_position_navigation_button_forward)))
            navigatePositionLocation++;
        else if (v.getTag().equals(this.getString(R.string.tag_position_navigation_button_backward)))
            navigatePositionLocation--;

        // A positive offset puts the arrows on the right as '>' marks; zero or negative puts '<'
        // marks on the left and shows the absolute value, so two backward clicks display 2, not
        // -2.
        if (navigatePositionLocation > 0) {
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5), String.valueOf(navigatePositionLocation), CommonFunctions.repeatChar('>', navigatePositionLocation, 5)));
        } else {
            tvNavigationCounter.setText(String.format(getString(R.string.position_navigation), CommonFunctions.repeatChar('<', navigatePositionLocation, 5), String.valueOf(Math.abs(navigatePositionLocation)), CommonFunctions.repeatChar(' ', navigatePositionLocation, 5)));
        }

        // Cancel a navigation request that is scheduled but not yet started
        if (scheduledFuture != null)
            scheduledFuture.cancel(false);

        // Debounce: every click cancels the pending request and schedules a new one a second
        // later, so rapid clicks add up in navigatePositionLocation and only one request is sent
        // with the total offset. Integer.MAX_VALUE is sent as the position id when the position
        // has no id yet. The call is posted to the UI thread because navigation updates views.
        scheduledFuture = scheduleTaskExecutor.schedule(() -> runOnUiThread(() -> callPositionNavigation(currentPosition != null && currentPosition.getId() != null ? currentPosition.getId().intValue() : Integer.MAX_VALUE, navigatePositionLocation)), 1000, TimeUnit.MILLISECONDS);
    }

    public void callPositionNavigation(int currentPositionId, int moveBy) {

        // Clicks that cancel out, such as one forward and one backward, leave an offset of 0 and
        // send no request.
        if (moveBy != 0)
            requestPositionNavigation(currentPositionId, moveBy);
    }

    @OnClick(R.id.content_warehouse_move_position_details_source_location)
    public void onSourceLocationClick(View v) {
        ClickUtils.preventTwoClick(v);
        // The source can be picked only in step 7, in the start step -1, or while no source is
        // set. Worker-group permission 30 with its bit set blocks only this manual dialog.
        if (currAction == 7 || currAction == -1 || currentSourceLocation == null) {
            ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(30, activity);
            if (workerGroupPermission != null && workerGroupPermission.bit_value) {
                AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    alertWithMessage.show();
            } else {
                InputLocationDialog.DialogListener listener = (scanned_content, magic_id_location) -> {
                    // The step is checked again because it may change while the dialog is open.
                    if ((currAction == 7 || currAction == -1 || currentSourceLocation == null) && scanned_content != null && !scanned_content.isEmpty()) {
                        barcodeScannerFired(scanned_content, false, false);
                    }
                };

                new InputLocationDialog(currentHead.location_from_id, currentHead.id, this, listener).show();
            }
        }
    }

    @OnClick(R.id.content_warehouse_move_position_details_destination_location)
    public void onDestinationLocationClick(View v) {
        ClickUtils.preventTwoClick(v);
        // The destination can be picked in step 8, in step -1, or once a source is set and no
        // destination is.
        if (currAction == 8 || currAction == -1 || (currentSourceLocation != null && currentDestinationLocation == null)) {
            ResponseWorkerGroupPermission workerGroupPermission = Session.getWorkerGroupPermission(30, activity);
            if (workerGroupPermission != null && workerGroupPermission.bit_value) {
                AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing())
                    alertWithMessage.show();
            } else {
                InputLocationDialog.DialogListener listener = (scanned_content, magic_id_location) -> {
                    if (scanned_content != null && !scanned_content.isEmpty()) {
                        barcodeScannerFired(scanned_content, false, false);
                    }
                };

                new InputLocationDialog(currentHead.location_to_id, currentHead.id, this, listener).show();
            }
        }
    }

    @OnClick(R.id.content_warehouse_move_position_details_product)
    public void onItemClick(View v) {
        ClickUtils.preventTwoClick(v);
        // Manual product choice is allowed only in steps 1, 8 and -1.
        if (currAction == 1 || currAction == 8 || currAction == -1) {
            InputProductDialog.DialogListener listener = product_id -> {
                // Clears any GS1 data from an earlier scan so it is not applied to the manually
                // chosen product.
                gs1AnalyseResult = new GS1();

                // In steps 1 and 8 the product is loaded into the position. In step -1 only its
                // stock is listed.
                if (currAction == 1 || currAction == 8)
                    requestGetProduct(product_id, null);
                else if (currAction == -1)
                    requestGetStockForProduct(product_id);
            };

            // The source location barcode is passed along, or null while no source is set.
            String scanned_content = this.currentSourceLocation != null ? this.currentSourceLocation.barcode : null;
            new InputProductDialog(this, scanned_content, currentHead.location_from_id, listener).show();
        }
    }

    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail responseDocumentPositionDetail) {
        BigDecimal positionSumAmountBeforeDelete = currentPosition.getSumAmount();
        // The server's positionSumAmount becomes the position's new sum.
        responseDocumentPositionDetail.positionSumAmount.subtract(positionSumAmountBeforeDelete);
        BigDecimal position = responseDocumentPositionDetail.positionSumAmount;
        currentPosition.setSumAmount(position);

        if (currentPosition.getIdProductType() == 2) { // check lotStub
            if (lotStub != null && lotStub.listAdapter != null) {
                String amountText = stockAmount.getText().toString();
                BigDecimal text = CommonFunctions.newBigDecimal(amountText);
                if (text != null) {
                    getStockAmount();
                }

                // give the deleted amounts back to the listed lots so they can be selected again
                for (ResponseStockAllSerials stock : lotStub.listAdapter.getResponseStockList()) {
                    for (DocumentPositionDetail detail : lotStub.listAdapter.getCheckedItems()) {
                        // Lots are matched by serial, and each stock row takes the amount of the
                        // first checked detail with that serial.
                        if (Objects.equals(stock.serial, detail.getSerial())) {
                            stock.amount = stock.amount.add(detail.getDetailAmount());
                            break;
                        }
                    }
                }

                // Must run after the loop above, which reads the checked items that this call
                // removes.
                lotStub.listAdapter.removeSelected();
                currentPosition.setSumAmount(responseDocumentPositionDetail.positionSumAmount);
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
            }
        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) // check serialStub
        {
            if (serialStub != null && serialStub.listAdapter != null) {
                getStockAmount();

                serialStub.listAdapter.removeSelected();
                currentPosition.setSumAmount(responseDocumentPositionDetail.positionSumAmount);
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
            }
        } else if (currentPosition.getIdProductType() == 1) { // check itemStub
            if (itemStub != null) {
                getStockAmount();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            }
        }

        // When the server also deleted the parent position, the position goes back to an unsaved
        // state: no id, zero difference, a fresh detail and an empty detail list.
        if (responseDocumentPositionDetail.parentPositionDeleted) {
            currentPosition.setId(null);
            diffAmount = BigDecimal.ZERO;
            currentPositionDetail = new DocumentPositionDetail();
            currentPosition.getDocumentPositionDetailsList().clear();
        }
        updateAmountInPackView(currentProduct);

        // Once the detail is removed, the default menu is restored.
        currentMenu = defaultMenu;
        invalidateOptionsMenu();
    }

    private void onCheckIfProductOrLocation(ResponseProductOrLocation result, boolean isBarcode) {
        // With currAction -1, the type of the scanned object decides the next step. A first
        // location scan fills the source (7), and once the source is filled a location scan fills
        // the destination (8).
        if (currAction == -1) {
            if (result.scanned_object == 2) // if location
            {
                if (this.locationFromFilled) {
                    currAction = 8;
                    this.locationToFilled = true;
                } else // must be first because if currAction == 8 then it checks for product and if step 1 currAction is 7 and step 2 is 8
                {
                    currAction = 7;
                }

                // The location barcode is dispatched again, now under the step just set.
                barcodeScannerFired(result.location_barcode, isBarcode);
            } else if (result.scanned_object == 1) // if product
            {
                // A product scan always shows its stock. Only when the source is filled and the
                // destination is not is the product also loaded, under step 1.
                productCode = result.scanned_content;
                requestGetStockForProduct(result.id_product);

                if (this.locationFromFilled && !locationToFilled) {
                    currAction = 1;
                    requestGetProduct(null, result.scanned_content);
                }
            }
        } else if (currAction == 2) {
            // While details are being entered (currAction 2), location scans are refused.
            if (result.scanned_object == 2) // if location
            {
                AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.alert_location_input_not_allowed),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        activity,
                        null);

                if (!activity.isFinishing()) {
                    alertWithMessage.show();
                }
            } else if (result.scanned_object == 1) {
                // A scan of the current product code reloads the product when it is a lot or
                // serial type (2, 3, 4). Otherwise the user confirms whether the scan is to be
                // used as a detail of the current product.
                if (currentProduct.code.equals(result.product_code) && (currentProduct.id_product_type == 2 || currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4)) // if the same product
                {
                    requestGetProduct(result.id_product, result.scanned_content);
                } else {
                    AlertDialogMessageInterface admi = (h) -> {
                        if (currentProduct.id_product_type == 2) {
                            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(result.scanned_content);
                            requestGetStockData(null, result.scanned_content);
                        } else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(result.scanned_content);
                            requestCreateNewDocumentPosition(BigDecimal.ONE, result.scanned_content, result.scanned_content, null, null);
                        }
                    };

                    AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.alert_other_product_input_warning), result.scanned_content),
                            null,
                            R.drawable.ic_help_outline_white_48dp,
                            activity,
                            admi,
                            null,
                            0,
                            EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                }
            } else {
                // With document setting 1115 on, a recalled lot is refused and its recall date is
                // shown as dd.MM.yyyy.
                if (CommonFunctions.checkDocumentSetting(Session.getDocumentSetting(1115, this), 1, false)) {
                    final ResponseProductSerial ps = getProductSerial(result.scanned_content);
                    if (ps != null && ps.recall_date != null) {
                        BlockingAlertDialogBuilder.with(this)
                                .setMessage(getString(R.string.lot_recalled_message, new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(ps.recall_date)))
                                .setNegativeButton(R.string.ok, null)
                                .show();
                        // Returning here keeps the recalled lot from being added.
                        return;
                    }
                }

                // Types 2 and 4 first fetch stock data for the scanned detail, while type 3 adds
                // it at once with an amount of one.
                if (currentProduct.id_product_type == 2 || currentProduct.id_product_type == 4) {
                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(result.scanned_content);
                    requestGetStockData(null, result.scanned_content);
                } else if (currentProduct.id_product_type == 3) {
                    currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(result.scanned_content);
                    requestCreateNewDocumentPosition(BigDecimal.ONE, result.scanned_content, result.scanned_content, null, null);
                }
            }
        }
    }

    private void showStockResultsForProduct(ResponseStockForProductList stockListForProduct) {
        AlertDialogStockListRowClicked rowClicked = product -> {
            // Picking a stock row while the source is set and the destination is not: if a product
            // is already picked, the row's location becomes the destination and the step moves to
            // 8. Otherwise the row's location is handled like a scan.
            if ((currAction == 3 || currAction == 2) && currentSourceLocation != null && currentDestinationLocation == null) {
                if (currentProduct != null) { // product pick already done
                    requestGetLocation(product.location_code, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION, false);
                    currAction = 8;
                } else {
                    barcodeScannerFired(product.location_code, false);
                }
            } else {
                barcodeScannerFired(product.location_code, false);
            }
        };

        AlertDialog alert = CommonFunctions.getStockListDialog(activity, stockListForProduct, rowClicked);
        alert.show();
    }

    private void showAvailableDetailList() {
        // Needs source, destination and product. Without all three, nothing happens.
        if (currentSourceLocation != null && currentDestinationLocation != null && currentProduct != null) {
            currAction = 2;
            fabMenu.close(true);

            InputDetailSearchDialog.DialogListener listener = rowClicked -> {
                // The step is checked again because it may change while the dialog is open.
                if (currAction == 2) {
                    if (rowClicked != null) // can be selected a single detail or none is selected if in the dialog the positive button is pressed
                    {
                        // scanned_object 0 is neither product (1) nor location (2), so
                        // onCheckIfProductOrLocation takes the detail branch for this serial.
                        ResponseProductOrLocation fake = new ResponseProductOrLocation();
                        fake.scanned_object = 0;
                        fake.scanned_content = rowClicked.serial;

                        onCheckIfProductOrLocation(fake, false);
                    }
                }
            };

            InputDetailSearchDialog.ManualInputListener manualInputListener = this::showManualDetailInput;

            InputDetailSearchDialog dialog = new InputDetailSearchDialog(
                    currentSourceLocation.id,
                    currentSourceLocation.barcode, currentProduct, null,
                    activity,
                    listener,
                    manualInputListener,
                    3,
                    currentHead.id);
            dialog.show();
        }
    }

    private void showManualDetailInput() {
        gs1AnalyseResult = new GS1();

        if (currAction == 2) {
            fabMenu.close(true);

            InputDetailDialog.DialogListener responseListener = scanned_content -> {
                if (currAction == 2 && scanned_content != null && !scanned_content.isEmpty()) {
                    ResponseProductOrLocation fake = new ResponseProductOrLocation();
                    fake.scanned_object = 0;
                    fake.scanned_content = scanned_content;

                    onCheckIfProductOrLocation(fake, false);
                }
            };

            InputDetailDialog dialog;
            // Type 4 products get a serial-number hint in the input.
            if (currentProduct.id_product_type == 4)
                dialog = new InputDetailDialog(this, currentProduct, responseListener, getString(R.string.dialog_input_detail_hint_serial));
            else
                dialog = new InputDetailDialog(this, currentProduct, responseListener);
            dialog.show();
        }
    }

    private void showErrorMessage(Exception ex) {
        // The exception is logged before the dialog shows its message.
        CommonFunctions.crashlyticsLog(ex, "showErrorMessage");

        BlockingAlertDialogBuilder.with(this)
                .setTitle("Warning")
                .setMessage(ex.getMessage())
                .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    /**
     * Two requests: the stock amount comes back through the repository and shows "/" when none is
     * returned, and the lot and serial list is refreshed. Both use currentProductId and
     * currentLocationId, which are -1 until set.
     */
    private void getStockAmount() {
        final WMSApi wmsApi = WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/"), this);
        final WMSRepository repo = new WMSRepository(wmsApi);

        repo.getStockAmount(currentProductId, currentLocationId, Coroutines.INSTANCE.getContinuation((amount, throwable) -> activity.runOnUiThread(() -> {
            stockAmount.setText(amount != null ? amount.stripTrailingZeros().toPlainString() : "/");
        })));

        requestGetStockDataAllSerials(currentProductId, currentLocationId);
    }

    /**
     * future.get() blocks the calling thread until the response arrives. On failure the menu flag
     * keeps its previous value. The one-thread executor is shut down in every case.
     */
    public void checkIfWorkerHasDocumentErpSetting() {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> future = executor.submit(() -> {
                Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5).execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                    return response.body();
                else
                    return null;
            });

            ResponseBoolean response = future.get();
            if (response != null)
                actionStockTransferMenuOptionVisible = response.boolVal;

        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Returns null for an error response or a failed call, and otherwise waits for the serial
     * record of the current product.
     */
    private ResponseProductSerial getProductSerial(String scanned_content) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseProductSerial> result = executor.submit(() -> {
            Response<ResponseProductSerial> response = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getProductSerial(currentProductId, scanned_content)
                    .execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response))
                return response.body();
            else
                return null;
        });

        try {
            // The wait message is shown before result.get() blocks.
            CommonFunctions.ShowFutureExecutionWaitMessage(result, activity);

            ResponseProductSerial response = result.get();

            if (response != null)
                return response;
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return null;
    }

}
