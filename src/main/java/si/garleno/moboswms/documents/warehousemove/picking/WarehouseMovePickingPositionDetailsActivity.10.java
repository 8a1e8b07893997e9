package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestMoveSscc;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseInteger;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;

/**
 * Screen for one position of a warehouse move picking document. It tracks a source and a
 * destination location, each either accepted (current…) or awaiting confirmation
 * (currentSuggested…), and talks to the server through Retrofit.
 */
public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {

    //region Fields
    Activity activity;

    //region Data
    public ResponseDocumentHead currentHead;
    public ResponseProduct currentProduct;
    public DocumentPosition currentPosition;
    public ResponseLocation currentSourceLocation, currentDestinationLocation;
    public ResponseLocation currentSuggestedSourceLocation, currentSuggestedDestinationLocation;
    boolean locationConfirmed = false;
    /**
     * positionAction 11 stops requestMoveSSCC from sending the position id.
     */
    int positionAction = 12;
    //region Data - Picking
    boolean setFocusOnSourceLocation = false;
    //endregion
    LotStub lotStub;
    private boolean isLocationScanned;
    //endregion

    //region Inputs
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_item_code)
    TextView tvItemCode;
    //endregion

    //region Server comm - Get status

    private void requestGetStockDataAllSerials(int id_product, int idLocationNavigated) {
        // Serial stock is requested only for product type 2. The result is dropped if lotStub is
        // null when it arrives.
        if (currentProduct != null && currentProduct.id_product_type == 2) {
            RestInterface webService = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            webService.getStockDataAllSerials(id_product, idLocationNavigated, currentHead.id).enqueue(new Callback<List<ResponseStockAllSerials>>() {

                @Override
                public void onResponse(Call<List<ResponseStockAllSerials>> call, Response<List<ResponseStockAllSerials>> response) {
                    if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                        if (response.body() != null && lotStub != null) {
                            lotStub.listAdapter.addStocksToProducts(response.body());
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<ResponseStockAllSerials>> call, Throwable t) {
                    Log.e("RequestAllSerials", "Failed");
                }
            });
        }
    }

    public void requestPositionNavigation(int mode) {
        Integer idLocationNavigated;
        // The position's navigated location wins over the current source location. -1 is sent when
        // neither exists.
        if (currentPosition.getIdLocationNavigated() != null) {
            idLocationNavigated = currentPosition.getIdLocationNavigated();
        } else idLocationNavigated = currentSourceLocation != null ? currentSourceLocation.id : -1;
        RestInterface webService = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        // A null picking position id or position id is sent as -1.
        webService.getNavigatedIssuePickingDocumentPosition(currentHead.id, idLocationNavigated, currentPosition.getProductId(),
                currentPosition.getPickingPositionId() == null ? -1 : currentPosition.getPickingPositionId(),
                currentPosition.getId() == null ? -1 : currentPosition.getId(), mode,
                Session.getWorker(getApplicationContext()).getId_user(), null)
                .enqueue(new Callback<ResponseDocumentPosition>() {
                    @Override
                    public void onResponse(Call<ResponseDocumentPosition> call, Response<ResponseDocumentPosition> response) {
                        // An error response or a missing body clears the navigation state, the
                        // same as a transport failure.
                        if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null)
                            onNavigatePositionResponse(response.body(), mode);
                        else clearNavigatePosition();
                    }

                    @Override
                    public void onFailure(Call<ResponseDocumentPosition> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                        clearNavigatePosition();
                    }
                });
    }

    public void requestGetPositionDetails(Integer documentPositionId, Integer locationFromId, Integer locationToId) {
        RestInterface webService = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this);
        webService.getPickingDocumentPositionDetailList(documentPositionId, locationFromId, locationToId)
                .enqueue(new Callback<ResponseDocumentPositionDetailList>() {
                    @Override
                    public void onResponse(Call<ResponseDocumentPositionDetailList> call, Response<ResponseDocumentPositionDetailList> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            // A null or empty detail list leaves the screen unchanged.
                            if (response.body() != null && response.body().documentPositionDetailList != null && !response.body().documentPositionDetailList.isEmpty())
                                onShowDocumentPositionDetailListResponse(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDocumentPositionDetailList> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }
    //endregion

    //region Server comm - Rest
    private void requestGetDestinationLocationFromDetailBarcode(final String locationBarcode) {

        final RestMasterInterface webService = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        webService.getLocation(currentHead.location_to_id, locationBarcode, null, IFC.getWiFi_RSSI(), null)
                .enqueue(new Callback<ResponseLocation>() {
                    @Override
                    public void onResponse(Call<ResponseLocation> call, Response<ResponseLocation> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            // A result is applied only while no destination is accepted or
                            // suggested, so a late response cannot replace a choice already made.
                            if (response.body() != null && currentDestinationLocation == null && currentSuggestedDestinationLocation == null) {
                                // When the location was scanned or setting 1031 is 1, the result
                                // is accepted at once. Otherwise it is accepted only if its
                                // barcode matches the stored ground destination location. Any
                                // other barcode waits for confirmation.
                                boolean canBeSuggested = isLocationScanned || Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() == 1;
                                updateScreenWithCurrentLocation(response.body(), IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                                if (!canBeSuggested) {
                                    if (response.body()
                                            .barcode
                                            .equals(getGroundLocation(IFC.WarehouseMoveLocationType.DESTINATION_LOCATION))) {
                                        currentDestinationLocation = response.body();
                                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                                    } else {
                                        currentSuggestedDestinationLocation = response.body();
                                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                                    }
                                } else {
                                    currentDestinationLocation = response.body();
                                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                                    if (currentDestinationLocation.id_location_type == 2)
                                        setGroundLocation(currentDestinationLocation.barcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLocation> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                    }
                });
    }

    public void requestPlaceholderForPickingPosition(int id_pickingPosition, boolean additionalPosition) {
        RestInterface webService = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this);
        webService.getPlaceholderDocumentPositionIdIssue(currentHead.id, id_pickingPosition, additionalPosition,
                Session.getWorker(getApplicationContext()).getId_user()).enqueue(new Callback<ResponseInteger>() {
            @Override
            public void onResponse(Call<ResponseInteger> call, Response<ResponseInteger> response) {
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null) {
                        // The server-assigned id is stored on the position before the details are
                        // fetched for that id.
                        currentPosition.setId(response.body().intVal);
                        // Uses the accepted source location, else the suggested one, else -1. For
                        // example, with no accepted source and a suggested one with id 7, the
                        // value is 7; with neither it is -1. The destination line below follows
                        // the same rule.
                        int idLocationFrom = (currentSourceLocation != null ? currentSourceLocation : currentSuggestedSourceLocation) != null ? (currentSourceLocation != null ? currentSourceLocation : currentSuggestedSourceLocation).id : -1;
                        int idLocationTo = (currentDestinationLocation != null ? currentDestinationLocation : currentSuggestedDestinationLocation) != null ? (currentDestinationLocation != null ? currentDestinationLocation : currentSuggestedDestinationLocation).id : -1;
                        requestGetPositionDetails(response.body().intVal, idLocationFrom, idLocationTo);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseInteger> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Blocks until the call finishes while the wait message is shown. call.execute() runs on the
     * executor thread because Android refuses blocking network calls on the main thread. It
     * returns false on a null body, an error response or an exception.
     */
    private boolean requestWriteLotNoteToPositionDetail_Synchronous(final Integer document_position_detail_id) {
        boolean result = false;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executor.submit(() -> {
            Call<ResponseBoolean> call = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .SetLotNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id);
            Response<ResponseBoolean> response = call.execute();
            // The body is checked before requestIsErrorJson, so a null body returns null without
            // that check running.
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return null;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean rb = future.get();
            if (rb != null) {
                result = rb.boolVal;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return result;
    }

    /**
     * Same contract as the lot note request: blocking, and false on a null body, an error response
     * or an exception.
     */
    private boolean requestWriteLotDateNoteToPositionDetail_Synchronous(final Integer document_position_detail_id) {
        boolean result = false;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executor.submit(() -> {
            Call<ResponseBoolean> call = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .SetLotDateNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id);
            Response<ResponseBoolean> response = call.execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return null;
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean rb = future.get();
            if (rb != null) {
                result = rb.boolVal;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return result;
    }

    /**
     * Returns true only when the SSCC holds at least one product and every returned product id
     * equals id_document_position_rest. For example, [5, 5] against 5 gives true, [5, 8] gives
     * false, and [] gives false. A null list, an error response or an exception also gives false.
     */
    private boolean requestCheckSSCCAcceptable(String sscc, int id_document_position_rest, int id_stock) {
        boolean result = true;
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<List<Integer>> future = executor.submit(() -> {
            Call<List<Integer>> call = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getSsccProductIdsOnLocation(sscc, id_stock);
            Response<List<Integer>> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return null;
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            List<Integer> productIds = future.get();
            if (productIds != null && productIds.size() > 0) {
                for (int tmpId : productIds) {
                    if (tmpId != id_document_position_rest) {
                        result = false;
                        break;
                    }
                }
                return result;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

        return false;
    }

    private void requestMoveSSCC(String sscc, int id_document_head_rest, int id_location_to) {
        final RequestMoveSscc moveRequest = new RequestMoveSscc();
        moveRequest.sscc = sscc;
        moveRequest.id_document_head = id_document_head_rest;
        moveRequest.id_location_to = id_location_to;
        moveRequest.id_doc_type = currentHead.id_document_type;
        moveRequest.id_source_warehouse = currentHead.location_from_id;
        moveRequest.id_destination_warehouse = currentHead.location_to_id;
        moveRequest.allow_more_than_ordered = Session.getDocumentSetting(2002, activity).getIntValue() == 1;
        moveRequest.enable_add_position = Session.getDocumentSetting(2001, activity).getIntValue() == 1;
        // The position id is sent only when positionAction is not 11; with 11 it is null. The
        // picking position id is sent either way.
        moveRequest.id_document_position = currentPosition != null && positionAction != 11 ? currentPosition.getId() : null;
        moveRequest.id_picking_position = currentPosition != null ? currentPosition.getPickingPositionId() : null;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executor.submit(() -> {
            Call<ResponseBoolean> call = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .moveSscc(moveRequest);
            Response<ResponseBoolean> response = call.execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else return new ResponseBoolean();
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean sscc_moved = future.get();
            if (sscc_moved != null && sscc_moved.boolVal) {
                getDetailsIfExist();
                Snackbar.make(tvItemCode, R.string.sscc_code_successfully_added_to_document, Snackbar.LENGTH_SHORT).show();
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }

    }

    /**
     * Returns only a non-empty list or null. Null covers an error response, a null body, an empty
     * list and an exception. The executor is shut down on every path.
     */
    private List<ResponseSsccData> RequestSSCCDetails(String sscc) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        List<ResponseSsccData> sscc_data_list = null;
        try {
            sscc_data_list = executor.submit(() -> {
                Call<List<ResponseSsccData>> call = WebService
                        .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .requestSsccDetails(sscc);
                Response<List<ResponseSsccData>> response = call.execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                    if (response.body() != null)
                        return response.body();
                }
                return null;
            }).get();
            if (sscc_data_list == null)
                return null;
            if (sscc_data_list.isEmpty())
                return null;
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
            sscc_data_list = null;
        } finally {
            executor.shutdown();
        }
        return sscc_data_list;
    }
    //endregion

    //region Screen - Location found
    private void onSourceLocationFound(ResponseLocation response, boolean isLocationScanned, boolean isLocationSuggestedFromServer) {
        // A new source location is taken while anything is still open: a missing source or
        // destination, no details yet, or no confirmation. Once all four are settled, only the
        // details refresh below runs.
        if (currentSourceLocation == null || currentDestinationLocation == null || !positionHasDetails() || !locationConfirmed) {
            // A location with block_manual_select that was not scanned is handled as a suggestion
            // when it came from the server and setting 1031 is 1. Otherwise the user gets a
            // warning and nothing changes.
            if (response.block_manual_select && !isLocationScanned && isLocationSuggestedFromServer && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() == 1) {
                onSuggestedLocationFound(response, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                return;
            } else if (response.block_manual_select && !isLocationScanned) {
                AlertDialog warningDialog = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                // The dialog is not shown on an activity that is already finishing, since it would
                // have no valid window.
                if (!activity.isFinishing()) {
                    warningDialog.show();
                }
                return;
            }
            currentSourceLocation = response;
            // Storing the chosen source as the navigated location makes the next
            // requestPositionNavigation start from it.
            currentPosition.setIdLocationNavigated(response.id);
            updateScreenWithCurrentLocation(currentSourceLocation, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
            ResponseWorkerGroupPermission rwgpAutoIssueWithReader = Session.getWorkerGroupPermission(30, activity);
            // The second clause reduces to !isLocationScanned. Focused applies only when
            // permission 30 is set and the location was picked rather than scanned; a scanned
            // location is always InputAccepted.
            if (rwgpAutoIssueWithReader != null
                    && rwgpAutoIssueWithReader.bit_value
                    && !(rwgpAutoIssueWithReader.bit_value && isLocationScanned)) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                setFocusOnSourceLocation = true;
            } else setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
            // The barcode of a type 2 location is stored with setGroundLocation. For the
            // destination, that stored value decides direct acceptance in
            // requestGetDestinationLocationFromDetailBarcode.
            if (currentSourceLocation.id_location_type == 2)
                setGroundLocation(currentSourceLocation.barcode, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
            checkIfOnlyOneLotOrSerialOnLocation();
        }
        // Details are refreshed even when the new location was ignored.
        getDetailsIfExist();
    }

    private void onDestinationLocationFound(ResponseLocation response, boolean isLocationScanned) {
        // Unlike the source, the destination is not blocked by locationConfirmed.
        if (currentSourceLocation == null || currentDestinationLocation == null || !positionHasDetails()) {
            if (response.block_manual_select && !isLocationScanned) {
                AlertDialog warningDialog = CommonFunctions.getAlertWithMessage(getString(R.string.block_manual_location_selection), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                if (!activity.isFinishing()) {
                    warningDialog.show();
                }
                return;
            }
            currentDestinationLocation = response;
            updateScreenWithCurrentLocation(currentDestinationLocation, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
            ResponseWorkerGroupPermission rwgpAutoIssueWithReader = Session.getWorkerGroupPermission(30, activity);
            if (rwgpAutoIssueWithReader != null
                    && rwgpAutoIssueWithReader.bit_value
                    && !(rwgpAutoIssueWithReader.bit_value && isLocationScanned)) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
            } else setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
            if (currentDestinationLocation.id_location_type == 2)
                setGroundLocation(currentDestinationLocation.barcode, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
        }
        // Details are refreshed even when the new location was ignored.
        getDetailsIfExist();
    }

    //endregion
}
