package si.garleno.moboswms.documents.receive;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Coroutines;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.Interfaces.AlertDialogStockListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.SupportClasses.InputLocationDialog;
import si.garleno.moboswms.SupportClasses.InputProductDialog;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.DocumentPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.adapters.SSCCContentAdapter;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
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
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

/**
 * Screen for entering the detail rows of one receive document position. The current head,
 * location, product, position and detail fields are the state every handler reads, and the three
 * stubs hold the views for the product type being shown.
 */
public class ReceivePositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public ResponseLocation currentLocation;
    public ResponseDocumentHead currentHead;
    public ResponseProduct currentProduct;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;

    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;

    @BindView(R.id.content_receive_position_details_common_stock_amount_value)
    TextView stockAmount;
    @BindView(R.id.activity_receive_position_details_cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.fab_menu_receive_position_details)
    FloatingActionMenu fabMenu;

    private String productCode = null;

    BigDecimal diffAmount = BigDecimal.ZERO;



    int defaultMenu=R.menu.menu_position_details_receive;
    int currentMenu=R.menu.menu_position_details_receive;
    int newMenu=R.menu.menu_position_details_receive;

    private GS1 gs1AnalyseResult = new GS1();
    boolean locationConfirmed = false, productConfirmed = false;

    int productId = -1;
    int currentProductId = -1, currentLocationId = -1;

    List<String> scanList = new ArrayList<>();

    private boolean showStockForLocation = true;

    private boolean actionStockTransferMenuOptionVisible = false;

    /**
     * Applies the server's answer after detail rows were deleted. Each product type first updates
     * its local stock and list rows; the position total is then taken from the response and the
     * menu is reset.
     */
    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail response) {

        BigDecimal currentPositionAmount = currentPosition.getSumAmount();
        response.positionSumAmount.subtract(currentPositionAmount);

        if (currentPosition.getScanList() == null)
            currentPosition.setScanList(new ArrayList<>());
        currentPosition.setScanList(response.scanList);

        if (currentPosition.getIdProductType() == 2) {
            if (lotStub != null)
                if (lotStub.listAdapter != null) {

                    // Available lot stock is adjusted by the negated amount of each checked row.
                    // removeSelected must run after both loops, since they read getCheckedItems.
                    for (DocumentPositionDetail ps : lotStub.listAdapter.getCheckedItems()) {
                        UpdateAvailableStockForLOT(ps, null, ps.getDetailAmount().negate());
                    }

                    // Objects.equals also matches a null serial to a null serial. The break adds
                    // back only the first checked row with the same serial for each stock entry.
                    for (ResponseStockAllSerials stst : lotStub.listAdapter.getResponseStockList()) {
                        for (DocumentPositionDetail ppd : lotStub.listAdapter.getCheckedItems()) {
                            if (Objects.equals(stst.serial, ppd.getSerial())) {
                                stst.amount = stst.amount.add(ppd.getDetailAmount());
                                break;
                            }
                        }
                    }

                    lotStub.listAdapter.removeSelected();

                    currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                    CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
                }
        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {

            if (serialStub != null)
                if (serialStub.listAdapter != null) {

                    // Serial and plain products reload stock from the server instead of adjusting
                    // it locally. The call is asynchronous, so the stock label may change after
                    // the rows below are already removed.
                    getStockAmount();
                    serialStub.listAdapter.removeSelected();
                    currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                    CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
                    currentPosition.notifyPropertyChanged();
                }
        }else if (currentPosition.getIdProductType() == 1) {
            if(itemStub!=null){
                getStockAmount();

                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            }
        }
        // When the server removed the whole position, its id is cleared so the next entry starts a
        // new position, and the detail list, difference amount and current detail are reset.
        if (response.parentPositionDeleted) {
            currentPosition.setId(null);
            diffAmount = BigDecimal.ZERO;
            //Prazen detajl
            currentPositionDetail = new DocumentPositionDetail();
            currentPosition.getDocumentPositionDetailsList().clear();
        }

        // This is set after the type branches so it also applies when the parent position was
        // deleted.
        currentPosition.setSumAmount(response.positionSumAmount);
        updateAmountInPackView(currentProduct);

        // Deleting ends selection mode, so the default menu replaces the delete menu and the
        // toolbar is rebuilt.
        currentMenu=defaultMenu;
        this.invalidateOptionsMenu();
    }

    /**
     * Routes a resolved code. Object 2 loads a location and object 1 a product. Anything else is
     * treated as a serial or lot, but only once location and product are confirmed and the product
     * type is not 1; otherwise the user is warned.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation responseProductOrLocation, boolean scannedContentBool) {

        if (responseProductOrLocation.scanned_object == 2) {
            // While the head has location_to_blockade set to 1, scanned locations are refused
            // instead of loaded.
            if (currentHead.location_to_blockade == 1) {
                String msg = getString(R.string.use_of_locations_is_blocked);
                AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, this, null);
                // Dialogs are shown only while the activity is not finishing, because Android
                // cannot attach a window to a finishing activity.
                if (!this.isFinishing()) {
                    dlg.show();
                }
            } else
                requestGetLocation(responseProductOrLocation.scanned_content, scannedContentBool);
        } else if (responseProductOrLocation.scanned_object == 1) {
            productCode = responseProductOrLocation.scanned_content;
            requestGetProduct(null, responseProductOrLocation.scanned_content, "", responseProductOrLocation.scanned_content);
        } else if (this.locationConfirmed && this.productConfirmed && currentProduct.id_product_type != 1) {
            inputSerialOrLot(responseProductOrLocation, scannedContentBool, null);
        } else {
            String message = String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(responseProductOrLocation.scanned_content));
            AlertDialog dlg = CommonFunctions.getAlertWithMessage(message, null, R.drawable.ic_warning_white_48dp, this, null);
            if (!this.isFinishing()) {
                dlg.show();
            }
        }
    }

    /**
     * scannedContentBool decides whether the scanned text is also passed on as the full barcode;
     * it is null for manual input. prodDate is passed through unchanged.
     */
    private void inputSerialOrLot(ResponseProductOrLocation responseProductOrLocation, boolean scannedContentBool, String prodDate) {
        if (currentProduct.id_product_type == 2) {
            // Duplicate check for type 2. A code already in the position's scan list is rejected.
            // The session scanList is checked only when document setting 1082 is 1. Both checks
            // apply only to scanned input, never to typed input.
            boolean isSerialAlreadyScanned = false;
            List<ResponsePositionDetailScan> serialsPositionList = currentPosition.getScanList();
            if ((serialsPositionList != null) && scannedContentBool) {
                for (ResponsePositionDetailScan ps : serialsPositionList) {
                    if (ps.scanned_barcode_full.equals(responseProductOrLocation.scanned_content)) {
                        isSerialAlreadyScanned = true;
                        break;
                    }
                }
            }
            if (((Session.getDocumentSetting(1082, getApplicationContext()).getIntValue() == 1) && (this.scanList.contains(responseProductOrLocation.scanned_content)) && scannedContentBool) || isSerialAlreadyScanned) {
                String msg = String.format(getString(R.string.barcode_already_scanned_message), responseProductOrLocation.scanned_content);
                Snackbar.make(clContainer, msg, Snackbar.LENGTH_SHORT).show();
            } else {
                // The code is recorded before the request is sent, whether or not the request then
                // succeeds.
                this.scanList.add(responseProductOrLocation.scanned_content);
                requestGetSerialDueDate(currentProduct.id, responseProductOrLocation.scanned_content, false, null, scannedContentBool ? responseProductOrLocation.scanned_content : null, prodDate);
            }
        } else if (currentProduct.id_product_type == 3) {

            // Type 3 adds one unit per serial. The existing detail for that serial becomes the
            // current detail before the create request.
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(responseProductOrLocation.scanned_content);
            requestCreateNewDocumentPosition(BigDecimal.ONE, responseProductOrLocation.scanned_content, responseProductOrLocation.scanned_content, null, null, scannedContentBool ? responseProductOrLocation.scanned_content : null, prodDate, null, null);

        } else if (currentProduct.id_product_type == 4) {
            // Type 4 asks for a lot in a dialog prefilled with the lot stored on this serial's
            // detail.
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(responseProductOrLocation.scanned_content);
            final String serialLot = currentPositionDetail.getSerialLot();
            final Date currDueDate = currentPositionDetail.getSerialDueDate();

            InputDetailDialog.DialogListener inputDetailDialogListener = productBarcode1 -> {
                if (productBarcode1 != null && !productBarcode1.isEmpty()) {
                    // Uses the due date from the last GS1 analysis. When that is null, it falls
                    // back to the date stored on the existing serial detail.
                    Date dueDate = (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null) ? null : gs1AnalyseResult.getSerialDueDate();
                    if (dueDate == null) {
                        dueDate = currDueDate;
                    }
                    showSerialLotDateInput(responseProductOrLocation.scanned_content, dueDate, productBarcode1, scannedContentBool ? responseProductOrLocation.scanned_content : null, prodDate);
                }
            };

            InputDetailDialog inputSerialLot = new InputDetailDialog(this, currentProduct, inputDetailDialogListener);
            inputSerialLot.setPredefinedValue(serialLot);
            inputSerialLot.show();
        }
    }




    /**
     * Lists where the product is stocked. Nothing is shown when showStockForLocation is off or the
     * list is null or empty.
     */
    private void showStockResultsForProduct(ResponseStockForProductList response) {

        if (!showStockForLocation || response == null || response.stockList == null || response.stockList.size() <= 0)
            return;

        // Choosing a row loads that location. The product is loaded as well only when none is
        // selected yet.
        AlertDialogStockListRowClicked stockRowClicked = product -> {
            requestGetLocation(product.location_code, false);
            if (currentProduct == null)
                requestGetProduct(null, product.product_code, "", null);
        };
        AlertDialog alertDialog = CommonFunctions.getStockListDialog(activity, response, stockRowClicked);
        alertDialog.show();
    }


    @OnClick(R.id.content_receive_position_details_location_view)
    public void onLocationClick(View view) {
        ClickUtils.preventTwoClick(view);
        // When worker-group permission 30 is set, manual location choice is refused. A null
        // permission allows it.
        ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(30,activity);

        if(permission!=null && permission.bit_value){
            String msg = getString(R.string.block_manual_location_selection);
            AlertDialog dlg = CommonFunctions.getAlertWithMessage(msg, null, R.drawable.ic_warning_white_48dp, activity, null,null);
            if (!this.activity.isFinishing()) {
                dlg.show();
            }
            return;
        }

        // Manual choice is offered only while positionHasDetails() is false.
        if (!positionHasDetails()) {
            InputLocationDialog.DialogListener inputLocationDialogListener = (locationBarcode, locationId) -> requestGetLocation(locationBarcode, false);
            InputLocationDialog inputLocationDialog = new InputLocationDialog(currentHead.location_to_id, currentHead.id, this, inputLocationDialogListener);
            inputLocationDialog.show();
        }
    }


    @OnClick(R.id.content_receive_position_details_item_view)
    public void onItemClick(View view) {
        ClickUtils.preventTwoClick(view);
        if (!positionHasDetails()) {
            InputProductDialog.DialogListener inputProductDialogListener = productId -> {
                // The lambda parameter shadows the field, so this. is needed to store the chosen
                // id.
                this.productId = productId;
                requestGetProduct(productId, null, "", null);
            };
            // The product dialog gets the current location's barcode when one is loaded, otherwise
            // null.
            InputProductDialog inputProductDialog = new InputProductDialog(this, currentLocation != null ? currentLocation.barcode : null, currentHead.location_to_id, inputProductDialogListener);
            inputProductDialog.show();
        }
    }

    private void showManualDetailInput(String productBarcode1) {
        // The GS1 analysis is reset so typed input does not reuse a due date from an earlier scan.
        gs1AnalyseResult = new GS1();
        // Manual entry needs both location and product confirmed; otherwise nothing happens.
        if (this.locationConfirmed && this.productConfirmed) {

            fabMenu.close(true);

            if (CommonFunctions.isLotEqualToDueDate(currentProduct))
                showLotEqualsDueDateInput(null, null, null, null, null, null, null, true);
            else {
                InputDetailDialog.DialogListener inputDetailDialogListener1 = productBarcode -> {
                    if (productBarcode != null && !productBarcode.isEmpty()) {
                        ResponseProductOrLocation poy = new ResponseProductOrLocation();
                        // Typed codes are marked as object 0 and passed with scannedContentBool
                        // false. onCheckIfProductOrLocation therefore takes them as a serial or
                        // lot, and the duplicate-scan checks skip them.
                        poy.scanned_object = 0;
                        poy.scanned_content = productBarcode;
                        CommonFunctions commonFunctions = new CommonFunctions();
                        // A code that the check recognises as an alternate barcode of the product
                        // is refused as a serial.
                        if (!commonFunctions.CheckIfScannedBarcodeIsAlternateBarcode(currentPosition, currentProduct != null ? currentProduct.comparison_code : "", productBarcode))
                            onCheckIfProductOrLocation(poy, false);
                        else {
                            String message = String.format(getString(R.string.cannot_use_alternative_barcode_as_serial_message), productBarcode);
                            Snackbar.make(clContainer, message, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                };
                InputDetailDialog inputSerialLot;
                // Type 4 gets a dialog hinting for a serial. Other types get one prefilled with
                // productBarcode1.
                if(currentProduct.id_product_type==4) {
                    inputSerialLot = new InputDetailDialog(this, currentProduct, inputDetailDialogListener1, getString(R.string.dialog_input_detail_hint_serial));
                }else {
                    inputSerialLot = new InputDetailDialog(this, currentProduct, inputDetailDialogListener1,"",false,productBarcode1);
                }

                inputSerialLot.show();
            }
        }
    }

    private void getStockAmount() {

        // Queries stock for currentProductId and currentLocationId. The result arrives through a
        // continuation, so the label is set on the UI thread, and a null amount shows "/".
        WMSApi wmsApi = WMSApi.Companion.invoke(CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/"),this);
        WMSRepository wmsRepository = new WMSRepository(wmsApi);
        wmsRepository.getStockAmount(this.currentProductId,this.currentLocationId,
        Coroutines.INSTANCE.getContinuation((aBigDecimal, throwable) -> {
            activity.runOnUiThread(() -> {
                if(aBigDecimal!=null){
                    // For example, 12.500 shows as "12.5" and 1E+2 as "100".
                    stockAmount.setText(aBigDecimal.stripTrailingZeros().toPlainString());
                }else{
                    stockAmount.setText("/");
                }
            });


        }));
    }

    public void checkIfWorkerHasDocumentErpSetting() {

        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            // get() waits for the result, so the calling thread is held until the request returns.
            // Any failure in the request or the wait goes to requestShowFailure, and the executor
            // is shut down in every case.
            ResponseBoolean result = executor.submit(() -> {

                Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/",
                        this).checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }

                return null;
            }).get();

            // Only a non-null body changes the flag; otherwise it keeps its previous value.
            if (result != null) {
                actionStockTransferMenuOptionVisible = result.boolVal;
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    public void getSsccList() {

        ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            // get() holds the caller until the list arrives. Failures are reported through
            // requestShowFailure.
            List<RequestSsccData> result = executor.submit(() -> {

                Response<List<RequestSsccData>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/",
                        this).getSsccList(currentHead.id, null, null, false).execute();

                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }

                return null;
            }).get();

            // A null result leaves the head's previous SSCC list in place.
            if (result != null) {
                if (currentHead.sscc_list == null) {
                    currentHead.sscc_list = new ArrayList<>();
                }
                currentHead.sscc_list = result;
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    private void serialStubOnRowClicked(String serial) {
    }

    /**
     * Views for serial products, which are types 3 and 4 in the delete handling.
     */
    public class SerialStub {
        @BindView(R.id.content_receive_position_details_by_serial_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        @BindView(R.id.content_receive_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;
        public DocumentPositionsSerialsRecyclerAdapter listAdapter;

        public SerialStub(View view) {
            ButterKnife.bind(this, view
            );
            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            // An empty list is attached first so the adapter is never built on null.
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }
            listAdapter = new DocumentPositionsSerialsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());
            rvPosSerials.setAdapter(listAdapter);


            // On every selection change the toolbar text is refreshed. The delete menu is used
            // while checkboxes are visible, and invalidateOptionsMenu runs only when the menu id
            // actually changes.
            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener itemSelectedListener = detail -> {
                changeToolBarText();

                if(listAdapter.getCheckBoxVisibility()){
                    newMenu=R.menu.menu_position_details_delete;
                } else {
                    newMenu=defaultMenu;
                }

                if(newMenu!=currentMenu) {
                    currentMenu=newMenu;
                    invalidateOptionsMenu();
                }

            };

            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener clicked = detail -> {
                // SSCC rows show their content in a dialog
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    List<ResponseSsccData> ssccContent = RequestSSCCDetails(detail.getSSCCCode());
                    // A null SSCC content result shows no dialog.
                    if (ssccContent != null) {
                        SSCCContentAdapter adapter = new SSCCContentAdapter(ssccContent);
                        AlertDialog dlg = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()),
                                null, R.drawable.ic_info_outline_white_24dp, activity, null,
                                null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, adapter);

                        if (!activity.isFinishing())
                            dlg.show();
                    }
                } else {
                    // Only type 4 rows pass their serial on a click.
                    if (currentProduct.id_product_type == 4) {
                        serialStubOnRowClicked(detail.getSerial());
                    }
                }
            };

            listAdapter.setListeners(clicked, itemSelectedListener);
        }

    }
}
