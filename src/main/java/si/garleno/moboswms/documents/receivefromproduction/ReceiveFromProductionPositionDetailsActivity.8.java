package si.garleno.moboswms.documents.receivefromproduction;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.github.clans.fab.FloatingActionMenu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import retrofit2.Call;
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
import si.garleno.moboswms.adapterheaders.PickingPositionDetailsLOTHeaderDecoration;
import si.garleno.moboswms.adapterheaders.PositionDetailsSSCCHeaderDecoration;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.adapters.DocumentPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.DocumentPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.adapters.SSCCContentAdapter;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.model.remote.api.WMSApi;
import si.garleno.moboswms.model.repository.WMSRepository;

/**
 * This is the details screen for one receive-from-production position. It selects the location and
 * product, shows the stock amount, and hosts the serial, lot and item sub-views bound to the
 * current position.
 */
public class ReceiveFromProductionPositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;

    public DocumentPosition currentPosition;
    public ResponseDocumentHead currentHead;

    @BindView(R.id.fab_menu_receive_from_production_position_details)
    FloatingActionMenu fabMenu;

    private boolean showStockForLocation = true;
    int defaultMenu = R.menu.menu_position_details_receive;
    int currentMenu = R.menu.menu_position_details_receive;
    int newMenu = R.menu.menu_position_details_receive;
    private boolean actionStockTransferMenuOptionVisible = false;

    private void showStockResultsForProduct(ResponseStockForProductList stockForProductList) {

        // The dialog appears only when stock display is enabled and the list is non-empty. A null
        // or empty result shows nothing.
        if (showStockForLocation && stockForProductList != null && stockForProductList.stockList != null && stockForProductList.stockList.size() > 0) {

            // Show stock list
            AlertDialogStockListRowClicked rowClicked = item -> {
                // Request location, since we now know which location to request.
                requestGetLocation(item.location_code);
                // The product is looked up by code only when none is loaded yet, so a product
                // already chosen is kept.
                if(currentProduct == null){
                    requestGetProduct(null, item.product_code);
                }
            };
            CommonFunctions.getStockListDialog(activity, stockForProductList, rowClicked).show();

        }
    }

    @OnClick(R.id.content_receive_from_production_position_details_ll_location_details)
    public void onLocationClick() {
        // Once the position has details, the location can no longer be changed from here.
        if (!positionHasDetails()) {
            InputLocationDialog.DialogListener locationListener = (barcode, position) -> requestGetLocation(barcode);
            InputLocationDialog inputLocationDialog = new InputLocationDialog(currentHead.location_to_id, Integer.valueOf(currentHead.id), this, locationListener);
            inputLocationDialog.show();
        }
    }

    @OnClick(R.id.content_receive_from_production_position_details_ll_item_details)
    public void onItemClick() {
        // Once the position has details, the product can no longer be changed from here.
        if (!positionHasDetails()) {
            InputProductDialog.DialogListener
                    productListener = (productId) -> requestGetProduct(productId, null);

            // This is null when no location has been picked yet.
            String locationBarcode = currentLocation != null ? currentLocation.barcode : null;
            InputProductDialog inputItemDialog = new InputProductDialog(this, locationBarcode, currentHead.location_to_id, productListener);
            inputItemDialog.show();
        }
    }

    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    /**
     * Both ids stay at -1 until a product or location is set, and getStockAmount sends them as
     * they are.
     */
    int currentProductId = -1;
    int currentLocationId = -1;

    private void showManualDetailInput() {
        // The GS1 result is cleared first, so fields parsed from an earlier barcode do not carry
        // into this manual entry.
        gs1AnalyseResult = new GS1();   // reset

        // Check if location and product have already been verified prior
        if (locationConfirmed && productConfirmed) {

            fabMenu.close(true);

            if (CommonFunctions.isLotEqualToDueDate(currentProduct)) // lot = due date
                showLotEqualsDueDateInput(null, null, null, true);
            else {
                // Manual input is offered only while the position has no details yet. Otherwise
                // the user gets the one-lot message.
                if (currentPosition == null || currentPosition.getDocumentPositionDetailsList().size() == 0) {
                    // Listener to scanned content
                    InputDetailDialog.DialogListener dialogListener = scanned_content -> {
                        // Empty or null input is ignored. Other text goes through the same
                        // product-or-location check as a scan, with scanned_object set to 0.
                        if (scanned_content != null && !scanned_content.isEmpty()) {
                            ResponseProductOrLocation productOrLocation = new ResponseProductOrLocation();
                            productOrLocation.scanned_object = 0;
                            productOrLocation.scanned_content = scanned_content;

                            onCheckIfProductOrLocation(productOrLocation);
                        }
                    };
                    // Dialog for manual input of the detail
                    InputDetailDialog dialog;
                    if (currentProduct.id_product_type == 4) // Serijska stevilka
                        dialog = new InputDetailDialog(this, currentProduct, dialogListener, getString(R.string.dialog_input_detail_hint_serial));
                    else
                        dialog = new InputDetailDialog(this, currentProduct, dialogListener);
                    dialog.show();
                } else {
                    // Only one LOT allowed
                    AlertDialog alert = new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.only_one_lot_allowed_message))
                            .setNeutralButton(R.string.ok, null)
                            .show();
                }
            }


        }
    }

    // Content of the current barcode
    private GS1 gs1AnalyseResult = new GS1();

    @BindView(R.id.content_receive_from_production_position_details_common_stock_amount_value)
    TextView stockAmount;

    /**
     * This shows the stock for the current product and location ids.
     */
    private void getStockAmount() {
        String baseUrl = CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/");
        WMSApi wmsApi = WMSApi.Companion.invoke(baseUrl, this);
        WMSRepository wmsRepository = new WMSRepository(wmsApi);

        wmsRepository.getStockAmount(currentProductId, currentLocationId, Coroutines.INSTANCE.getContinuation((price, e) -> {
            // The continuation may run off the main thread, so the view is only updated through
            // runOnUiThread.
            activity.runOnUiThread(() -> {
                // stripTrailingZeros alone would turn 10.00 into 1E+1, so toPlainString is needed
                // to show "10"; 12.500 shows as "12.5". A null amount, which also covers a failed
                // call, shows "/".
                stockAmount.setText(price != null ? price.stripTrailingZeros().toPlainString() : "/");
            });
        }));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Web service requests
    ///////////////////////////////////////////////////////////////////////////

    private List<ResponseSsccData> RequestSSCCDetails(String content) {
        List<ResponseSsccData> result = null;
        // Network calls may not run on the main thread, so the call runs on a one-thread executor.
        // get() still blocks the calling thread until the response or an exception arrives. The
        // executor is shut down in finally so no thread is left behind on any path.
        ExecutorService es = Executors.newFixedThreadPool(1);
        try {
            result = es.submit(() -> {
                Call<List<ResponseSsccData>> callService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).requestSsccDetails(content);
                Response<List<ResponseSsccData>> response = callService.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                    return response.body();

                return null;
            }).get();

            // An empty list is turned into null, so callers only need a null check before showing
            // the dialog.
            if (result == null || result.isEmpty())
                return null;
        } catch (Exception e) {
            // Any failure, including an exception thrown inside the task and wrapped by get(), is
            // reported here and yields null instead of propagating.
            CommonFunctions.requestShowFailure(activity, e);
            return null;
        } finally {
            es.shutdown();
        }
        return result;
    }

    public void checkIfWorkerHasDocumentErpSetting() {
        ExecutorService es = Executors.newFixedThreadPool(1);
        try {
            ResponseBoolean  result = es.submit(() -> {
                Call<ResponseBoolean > callService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).checkIfWorkerHasDocumentErpSetting(Session.getWorker(getApplicationContext()).getId_user(), 5);
                Response<ResponseBoolean > response = callService.execute();
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null)
                    return null;
                return response.body();
            }).get();

            if (result != null) {
                // On an error or a null response the flag keeps its previous value, which starts
                // as false.
                actionStockTransferMenuOptionVisible = result.boolVal;
            }

        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            es.shutdown();
        }
    }


    public void getSsccList() {
        ExecutorService es = Executors.newFixedThreadPool(1);
        try {
            List<RequestSsccData> list  = es.submit(() -> {
                Call<List<RequestSsccData>> callService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this).getSsccList(currentHead.id, null, null, false);
                Response<List<RequestSsccData>> response = callService.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                    return response.body();

                return null;
            }).get();

            if (list != null) {
                if (currentHead.sscc_list == null) {
                    currentHead.sscc_list = new ArrayList<>();
                }
                // On success the server list replaces the head's SSCC list. On failure the old
                // list is left unchanged.
                currentHead.sscc_list = list;
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            es.shutdown();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // SERIAL STUB
    ///////////////////////////////////////////////////////////////////////////

    private void serialStubOnRowClicked(String serial) {
    }

    /**
     * These are the serial-list views bound to the current position's detail list. currentPosition
     * must be set before construction.
     */
    public class SerialStub {
        @BindView(R.id.content_receive_from_production_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_from_production_position_details_by_serial_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_from_production_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_receive_from_production_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;
        public DocumentPositionsSerialsRecyclerAdapter listAdapter;

        /**
         * Delete mode in the adapter switches the options menu to the delete menu.
         */
        public SerialStub(View serialStubView) {
            ButterKnife.bind(this, serialStubView);

            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(serialStubView.getContext()));
            // The position gets an empty observable list if it has none, so the adapter is never
            // built on null.
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }

            this.listAdapter = new DocumentPositionsSerialsRecyclerAdapter(serialStubView.getContext(), currentPosition.getDocumentPositionDetailsList());
            this.rvPosSerials.setAdapter(this.listAdapter);


            // Set listeners
            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener listener1 = detail -> {
                changeToolBarText();
                if (listAdapter.getCheckBoxVisibility()) {
                    newMenu = R.menu.menu_position_details_delete;
                } else {
                    newMenu = defaultMenu;
                }

                // The menu is rebuilt only when the chosen menu actually changes, not on every
                // selection change.
                if (newMenu != currentMenu) {
                    currentMenu = newMenu;
                    invalidateOptionsMenu();
                }
            };

            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener listener2 = detail -> {
                // SSCC rows open the SSCC content dialog. Other rows are handled only for the
                // serial product type.
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    // Show SSCC content dialog
                    List<ResponseSsccData> response = RequestSSCCDetails(detail.getSSCCCode());
                    if (response != null) {
                        SSCCContentAdapter ssccreceiveAdapter = new SSCCContentAdapter(response);
                        AlertDialog ad = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, ssccreceiveAdapter);

                        // A dialog is not shown while the activity is finishing, since showing one
                        // on a window that is going away can fail.
                        if (!activity.isFinishing()) {
                            ad.show();
                        }
                    }
                } else {
                    if (currentProduct.id_product_type == 4) { // Serijska stevilka
                        serialStubOnRowClicked(detail.getSerial());
                    }
                }
            };

            // The argument order is the click listener first, then the selection listener.
            listAdapter.setListeners(listener2, listener1);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // LOT STUB
    ///////////////////////////////////////////////////////////////////////////

    public class LotStub {
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;
        @BindView(R.id.content_receive_from_production_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_from_production_position_details_by_lot_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_from_production_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_receive_from_production_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        public DocumentPositionsLotsRecyclerAdapter listAdapter;

        /**
         * The lot list shares the detail list with the position and shows a header decoration and
         * a running lot count.
         */
        public LotStub(View lotStubView) {
            ButterKnife.bind(this, lotStubView);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(lotStubView.getContext()));
            // The position gets an empty list if it has none, as in the serial stub.
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }

            this.listAdapter = new DocumentPositionsLotsRecyclerAdapter(lotStubView.getContext(), currentPosition.getDocumentPositionDetailsList());
            this.listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // The invalidation is posted rather than run inline, so the header decorations
                    // are recomputed after the move has been applied, not in the middle of the
                    // current pass.
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });
            this.rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            this.rvPosLots.setAdapter(this.listAdapter);

            // Listener to update values
            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener listener1 = detail -> {
                changeToolBarText();
                if (listAdapter.getCheckBoxVisibility()) {
                    newMenu = R.menu.menu_position_details_delete;
                } else {
                    newMenu = defaultMenu;
                }

                // The menu is rebuilt only on an actual change of menu, as in the serial stub.
                if (newMenu != currentMenu) {
                    currentMenu = newMenu;
                    invalidateOptionsMenu();
                }
            };

            // Listener for row clicks, needed to show dialog
            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener listener2 = detail -> {
                // SSCC rows open the SSCC content dialog. Every other row goes to the lot handler.
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    // Show SSCC content dialog
                    List<ResponseSsccData> response = RequestSSCCDetails(detail.getSSCCCode());
                    if (response != null) {
                        SSCCContentAdapter ssccreceiveAdapter = new SSCCContentAdapter(response);
                        AlertDialog ad = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, ssccreceiveAdapter);

                        if (!activity.isFinishing()) {
                            ad.show();
                        }
                    }
                } else {
                    lotStubOnLotClicked(detail.getSerial());
                }
            };

            // Listener for tvCount (LOT list count) value
            DocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener listener3 = integer -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), integer));

            // The argument order is click, then selection, then lot count.
            this.listAdapter.setListeners(listener2, listener1, listener3);
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // ITEM STUB
    ///////////////////////////////////////////////////////////////////////////

    public class ItemStub {
        @BindView(R.id.content_receive_from_production_position_details_by_item_tv_amount_counter)
        TextView tvCounter;
        @BindView(R.id.content_receive_from_production_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_receive_from_production_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_from_production_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_receive_from_production_position_details_by_item_ib_add)
        ImageButton ibAdd;
        @BindView(R.id.content_receive_from_production_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_from_production_position_details_by_item_ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.content_receive_from_production_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;
        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public void clearAmountCounter() {
            tvCounter.setText("");
        }

        public ItemStub(View itemStubView) {
            ButterKnife.bind(this, itemStubView);

            llAmount.setOnClickListener((view) -> {
                ClickUtils.preventTwoClick(view);
                itemStubOnAmountClick();

            });

            ibRemove.setOnClickListener(view -> {
                // The helper computes the step from the product and the package setting. The flag
                // is true for the remove button and false for the add button.
                BigDecimal increment = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(increment, null);
            });

            ibAdd.setOnClickListener(view -> {
                BigDecimal increment = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(increment, null);
            });

            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(itemStubView.getContext()));

            // Unlike the lot and serial lists, this adapter starts on its own empty list, not on
            // the position's detail list.
            this.listAdapter = new DocumentPositionsItemsRecyclerAdapter(itemStubView.getContext(), new ObservableArrayList<>());
            this.listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // The invalidation is posted for the same reason as in the lot list, so the
                    // SSCC headers are redrawn against the moved rows.
                    new Handler().post(() -> rvPosSSCC.invalidateItemDecorations());
                }
            });
            this.rvPosSSCC.addItemDecoration(new PositionDetailsSSCCHeaderDecoration(activity));
            this.rvPosSSCC.setAdapter(this.listAdapter);
        }

        public void onScanAddAmount() {
            if (currentProduct != null) {
                // Add 1 when PACKAGE option is not selected, otherwise PACKAGE_AMOUNT
                if (Session.getDocumentSetting(2004, getApplicationContext()).getIntValue() == 0) {
                    itemStubOnChangeAmount(BigDecimal.ONE, null);
                } else {
                    // The pack amount is used only when it is greater than one. A null, zero,
                    // negative or exactly-one amount falls back to 1. With a pack amount of 12 a
                    // scan adds 12, and with 0.5 it adds 1.
                    itemStubOnChangeAmount(currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ONE, null);
                }
            }
        }
    }

}
