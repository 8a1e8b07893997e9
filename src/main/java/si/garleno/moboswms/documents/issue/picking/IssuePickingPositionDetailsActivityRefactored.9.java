package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.domain.DocumentPositionItemSSCC;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestDocumentPosition;
import si.garleno.moboswms.domain.request.RequestPickingPositionPlaceholder;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStockForProductList;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

/**
 * Screen for one picking position of an issue document. It holds the current head, position,
 * product and location, looks up locations and stock on the server, and schedules triggers for
 * external devices.
 */
public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements
        GestureOverlayView.OnGestureListener {

    @BindView(R.id.content_issue_picking_position_details_common_tv_location_code)
    TextView tvLocationCode;

    public int warehouseId = 0;
    public DocumentPositionViewLine currentPosition;
    public ResponseProduct currentProduct;
    public ResponseDocumentHead currentHead;
    private DocumentPositionViewLine.ProductPick currentPositionDetail;

    public ResponseLocation currentLocation;
    public ResponseLocation currentSuggestedLocation;

    Activity activity;

    LotStub lotStub;
    SerialStub serialStub;
    ItemStub itemStub;

    public boolean showStockForLocation = true;
    private boolean isLocationPreconfirmed;

    //region Data handling member variables - critical for the activity
    boolean isLocationConfirmedByUser = false;
    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    Handler externalDevicesHandler = new Handler();
    //endregion

    int currentLocationId = -1;

    /**
     * Removes the deleted detail and the first empty pick from the current position and rebuilds the SSCC list.
     *
     * @param idDetailDeleted Id of the deleted picking position detail, or null.
     */
    private void updateTypeNDetails(Integer idDetailDeleted) {
        // Only the first pick with the deleted detail id is removed. The break right after
        // remove() keeps the index loop from skipping the element that shifts into place.
        if (idDetailDeleted != null) {
            for (int i = 0; i < currentPosition.getPicks().size(); i++) {
                if (Objects.equals(currentPosition.getPicks().get(i).getId_Picking_Position_Detail(), idDetailDeleted)) {
                    currentPosition.getPicks().remove(i);
                    break;
                }
            }
        }

        // Drops at most one empty pick. Objects.equals uses BigDecimal.equals, which compares
        // scale, so only a zero with scale 0 matches and 0.00 does not.
        for (int i = 0; i < currentPosition.getPicks().size(); i++) {
            if (Objects.equals(currentPosition.getPicks().get(i).getQty_Filled(), BigDecimal.ZERO)) {
                currentPosition.getPicks().remove(i);
                break;
            }
        }

        ObservableList<DocumentPositionItemSSCC> ssccItems = new ObservableArrayList<>();
        for (DocumentPositionViewLine.ProductPick pick : currentPosition.getPicks()) {
            DocumentPositionItemSSCC sscc = new DocumentPositionItemSSCC();
            sscc.setAmount(pick.getQty_Filled());
            sscc.setSSCCCode(pick.getSscc_Code());
            if (pick.getSscc_Code() != null && !pick.getSscc_Code().isEmpty())
                sscc.setViewType(ViewType.SSCC.getValue());
            else
                sscc.setViewType(ViewType.NONE.getValue());
            ssccItems.add(sscc);

            // Items are sorted by view type in ascending order before they are handed to a new
            // adapter.
            Collections.sort(ssccItems, (first, second) -> Integer.compare(first.getViewType(), second.getViewType()));
            itemStub.rvPosSSCC.setAdapter(new DocumentPositionsItemsRecyclerAdapter(activity, ssccItems));
        }

        // For product type 1, the pick without an SSCC becomes the detail that later input is
        // booked against.
        if (currentPosition.getProduct_Type() == 1)
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getPicks());

        // a single item without an SSCC is not worth showing as a list
        if (!ssccItems.isEmpty() && (ssccItems.size() != 1
                || ssccItems.get(0).getViewType() != ViewType.NONE.getValue()))
            itemStub.rvPosSSCC.setVisibility(View.VISIBLE);
        else
            itemStub.rvPosSSCC.setVisibility(View.GONE);
    }

    //region Remote interfaces: logic and functionality
    private void requestGetStockForProduct(int id_product) {
        // A single worker thread runs the call, but get() blocks the calling thread until the
        // response arrives, so this method returns only after the result has been handled. The
        // finally block shuts the executor down even when the call or get() throws.
        final ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            Map<String, String> requestParameters = new HashMap<>();
            // warehouse_id is sent only when a head exists and either the head's source location
            // or the position's warehouse is set. Otherwise the stock is queried by product alone.
            if (currentHead != null && (currentHead.location_from_id != null ||
                    currentPosition.getId_Warehouse() != null))
                requestParameters.put("warehouse_id", String.valueOf(warehouseId));
            requestParameters.put("product_id", String.valueOf(id_product));

            ResponseStockForProductList result = executor.submit(() -> {
                Response<ResponseStockForProductList> response = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                        .getProductStockScanHelper(requestParameters).execute();

                // An error response or an empty body yields null, and then nothing is shown.
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) {
                    return null;
                }

                return response.body();
            }).get();

            if (result != null) {
                // Exactly one stock row with bookkeeping type 2 skips the list and goes straight
                // to the product lookup.
                if (result.stockList != null && result.stockList.size() == 1 &&
                        (result.stockList.get(0)).id_bookkeeping_type == 2) {
                    requestGetProduct(id_product, null, "");
                } else {
                    showStockResultsForProduct(result);
                }
            }
        } catch (Exception ex) {
            // Failures of the call reach here wrapped by get() and are reported the same way as
            // direct exceptions.
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    private void updateProductSerialInformation(RequestDocumentPosition request,
                                                DocumentPositionViewLine.ProductPick serial) {
        final ExecutorService
                executor = Executors.newFixedThreadPool(1);

        try {
            ResponseBoolean result = executor.submit(() -> {
                Response<ResponseBoolean> response = WebService.createService(RestInterface.class,
                        "AndroidCommonApi.svc/", this)
                        .updateProductSerialInformation(request).execute();

                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null) {
                    return null;
                }

                return response.body();
            }).get();

            // The lot list is updated only when the server answers true. A null or false result
            // leaves it unchanged.
            if (result != null && result.boolVal) {
                lotStub.listAdapter.updateItem(serial);
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    public void requestGetLocation(String location, boolean isScanned) {
        final ExecutorService executor = Executors.newFixedThreadPool(1);

        try {
            ResponseLocation result = executor.submit(() -> {
                // The lookup is scoped to the position's navigated location, or to warehouseId
                // when there is none.
                Response<ResponseLocation> response = WebService.createService(RestMasterInterface.class,
                        "AndroidCommonApi.svc/", this)
                        .getLocation(currentPosition.getSource_Id_Location_From() == null ? warehouseId : currentPosition.getSource_Id_Location_From(), location,
                                null, IFC.getWiFi_RSSI(), null).execute();

                if (CommonFunctions.requestIsErrorJson(activity, response, location) || response.body() == null) {
                    return null;
                }

                return response.body();
            }).get();

            // An unknown location or a disallowed usage type keeps the stock for the location
            // hidden.
            if (result == null || !CommonFunctions.getIfLocationUsageTypeIsAllowed(result, activity, getApplicationContext())) {
                this.showStockForLocation = false;
            } else {
                // The scan is accepted directly when there is no position, no navigated location,
                // or the scan matches the navigated location.
                if (currentPosition == null || currentPosition.getSource_Id_Location_From() == null
                        || result.id == currentPosition.getSource_Id_Location_From()) {

                    isLocationConfirmedByUser = true;
                    onLocationFound(result, isScanned);
                    // Flash is 1 while the location is still unconfirmed, else 0. The amount is
                    // allocated minus already on the document, each truncated to int first: 10.5
                    // and 3 give 10 - 3 = 7.
                    ScheduleExternalDeviceTrigger(result.id, result.code, !locationConfirmed ? 1 : 0,
                            currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
                } else {

                    // Switching to a different location is offered only when nothing is on the
                    // document for this position yet. Otherwise a dialog refuses the change.
                    if (currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0
                            && currentPosition.getQty_Already_OnDoc().compareTo(BigDecimal.ZERO) == 0) {
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.dialog_change_navigated_location_title)
                                .setMessage(R.string.dialog_change_navigated_location_message)
                                .setPositiveButton(R.string.change, (dialog, which) -> {
                                    this.showStockForLocation = true;
                                    isLocationConfirmedByUser = true;

                                    // The new location is stored as the navigated one before
                                    // onLocationFound, so later lookups are scoped to it.
                                    currentPosition.setSource_Id_Location_From(result.id);
                                    onLocationFound(result, isScanned);

                                    // When the location changes, serials that are not delegated
                                    // are cleared. The list for the product type is redrawn: lots
                                    // for type 2, serials for types 3 and 4.
                                    if (currentPosition.getProduct_Type() != 1) {
                                        currentPosition.clearAllNonDelegatedSerials();
                                        if (currentPosition.getProduct_Type() == 2)
                                            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
                                        else if (currentPosition.getProduct_Type() == 3 || currentPosition.getProduct_Type() == 4)
                                            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, (dialog, which) -> this.showStockForLocation = true)
                                .show();

                        // Stock stays hidden while the dialog is open. Both buttons set it back to
                        // shown.
                        this.showStockForLocation = false;
                    } else {
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.dialog_change_navigated_location_title)
                                .setMessage(R.string.dialog_change_not_allowed)
                                .setNegativeButton(R.string.cancel, (dialog, which) -> this.showStockForLocation = true)
                                .show();

                        this.showStockForLocation = false;
                    }
                }
            }
        } catch (Exception ex) {
            CommonFunctions.requestShowFailure(activity, ex);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Runs asynchronously. The preconfirmation flag is passed in place of the scanned flag.
     */
    public void requestGetLocationbyId(int location_id) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(null, null, location_id, IFC.getWiFi_RSSI(), null).enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call,
                                   Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null ||
                        !CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext()))
                    return;

                onLocationFound(response.body(), isLocationPreconfirmed);
                ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0,
                        currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Asynchronous lookup of the suggested location. Its barcode is written into the location
     * field before it is evaluated.
     */
    public void requestGetSuggestedLocation(String location) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getLocation(currentPosition.getSource_Id_Location_From() == null ? warehouseId : currentPosition.getSource_Id_Location_From(), location,
                        null, IFC.getWiFi_RSSI(), null).enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call,
                                   Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null
                        || !CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext()))
                    return;

                tvLocationCode.setText(response.body().barcode);
                onSuggestedLocationFound(response.body());
                ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0,
                        currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
            }

            private void onSuggestedLocationFound(ResponseLocation response) {
                updateScreenWithCurrentLocation(response);
                // The style is set to awaiting confirmation first and is overwritten below when
                // the location needs no scan.
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

                // The ground location counts as confirmed at once and becomes the current
                // location. Any other location is kept as a suggestion until it is scanned.
                if (response.barcode.equals(getGroundLocation())) {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                    currentLocation = response;
                } else {
                    currentSuggestedLocation = response;
                }
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void ScheduleExternalDeviceTrigger(Integer id_location, String pricer_search_tag, Integer pricer_flash, Integer allowed_show_amount_on_flash) {
        // No trigger is sent for positions with bookkeeping type 2, or when none of the document
        // settings 1047, 1048 and 1050 is 1.
        if (currentPosition != null && currentPosition.getId_Bookkeeping_Type() == 2)
            return;

        if (Session.getDocumentSetting(1047, getApplicationContext()).getIntValue() != 1 &&
                Session.getDocumentSetting(1048, getApplicationContext()).getIntValue() != 1 &&
                Session.getDocumentSetting(1050, getApplicationContext()).getIntValue() != 1)
            return;

        int waitingTime = 1;

        // without flash and amount the trigger is delayed and can still be cancelled by the user
        if (pricer_flash == null && allowed_show_amount_on_flash == null) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.external_devices_action_execution, 5000)
                    .setAction(R.string.cancel, v -> externalDevicesHandler.removeCallbacksAndMessages(null)).show();
            waitingTime = 5000;
        }

        // The amount reaches the server only when setting 1050 is 1. Otherwise null is sent.
        final boolean sendAmount = Session.getDocumentSetting(1050, getApplicationContext()).getIntValue() == 1;
        int finalWaitingTime = waitingTime;
        externalDevicesHandler.postDelayed(() -> {
            Integer productId;

            // The product is resolved when the delayed task runs, not when it is scheduled, so a
            // product confirmed during the wait is used. An id of -1 on the position means no
            // product, and null is sent.
            if (productConfirmed && currentProduct != null)
                productId = currentProduct.id;
            else if (currentPosition != null && currentPosition.getId_Product() != -1)
                productId = currentPosition.getId_Product();
            else
                productId = null;

            WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this)
                    .triggerExternalDevices(id_location, Session.getMenu(getApplicationContext()).getId_worker_menu(),
                            pricer_search_tag, pricer_flash, productId, sendAmount ? allowed_show_amount_on_flash : null).enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    // A successful result carries nothing that is used.
                    if (CommonFunctions.requestIsErrorJson(activity, response))
                        return;
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    CommonFunctions.requestShowFailure(activity, t);
                }
            });
        }, finalWaitingTime);
    }

    public void requestGetSuggestedLocationByLocationId(int location_id) {
        WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", IssuePickingPositionDetailsActivityRefactored.this)
                .getLocation(null, null, location_id, IFC.getWiFi_RSSI(), null).enqueue(new Callback<ResponseLocation>() {
            @Override
            public void onResponse(Call<ResponseLocation> call,
                                   Response<ResponseLocation> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response) || response.body() == null
                        || !CommonFunctions.getIfLocationUsageTypeIsAllowed(response.body(), activity, getApplicationContext()))
                    return;

                onSuggestedLocationFound(response.body());
                ScheduleExternalDeviceTrigger(response.body().id, response.body().code, !locationConfirmed ? 1 : 0,
                        currentPosition.getQty_Allocated_Now().intValue() - currentPosition.getQty_Already_OnDoc().intValue());
            }

            private void onSuggestedLocationFound(ResponseLocation response) {
                updateScreenWithCurrentLocation(response);
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);

                // Unlike the lookup by code, a location that matches the navigated one and has
                // blockade 1 is also accepted without a scan.
                if (response.barcode.equals(getGroundLocation()) || (currentPosition.getSource_Id_Location_From() != null
                        && response.id == currentPosition.getSource_Id_Location_From() && response.blockade == 1)) {
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                    currentLocation = response;
                } else {
                    currentSuggestedLocation = response;
                }
            }

            @Override
            public void onFailure(Call<ResponseLocation> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }
    //endregion

    /**
     * Convert a picking position into a picking position placeholder.
     *
     * @param documentPositionView A picking position.
     * @return The new position placeholder, which can be given to the back-end as a document
     * position.
     */
    private RequestPickingPositionPlaceholder generateRequestDocumentPosition(DocumentPositionViewLine documentPositionView) {
        // Fallbacks: the product id comes from the current product when the position has none, and
        // -1 when neither exists. The picking position is -1 when null. The detail is taken from
        // the first pick, or null when there are no picks. The navigated location falls back to
        // currentLocationId, which starts at -1.
        RequestPickingPositionPlaceholder requestDocumentPosition = new RequestPickingPositionPlaceholder();

        requestDocumentPosition.id_worker = Session.getWorker(getApplicationContext()).getId_user();
        requestDocumentPosition.id_document_head = currentHead.id;

        requestDocumentPosition.expected_amount = documentPositionView.getQty_Allocated_Now();
        requestDocumentPosition.sum_amount = documentPositionView.getQty_Already_OnDoc();

        requestDocumentPosition.id_product = (documentPositionView.getId_Product() == null || documentPositionView.getId_Product() == -1) ?
                (currentProduct == null ? -1 : currentProduct.id) : documentPositionView.getId_Product();
        requestDocumentPosition.id_picking_position = documentPositionView.getId_Order_Position() == null ?
                -1 : documentPositionView.getId_Order_Position();
        requestDocumentPosition.id_picking_position_detail = documentPositionView.getPicks().isEmpty() ? null :
                documentPositionView.getPicks().get(0).getId_Picking_Position_Detail();
        requestDocumentPosition.id_document_position = documentPositionView.getId_Document_Position();

        requestDocumentPosition.id_product_type = documentPositionView.getProduct_Type();

        requestDocumentPosition.id_location_navigated = documentPositionView.getSource_Id_Location_From() != null ?
                documentPositionView.getSource_Id_Location_From() : currentLocationId;

        return requestDocumentPosition;
    }
}
