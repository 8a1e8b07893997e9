/*
 * Lets a user pick or scan one SSCC that is already bound to a document, and asks the server to
 * reverse that binding. A constructor loads the candidate list right away with a blocking REST
 * call. show() then presents that list as a selectable dialog, or a warning when it is empty. A
 * tap or a scanned GS1 code resolves to one list entry, and the document type id picks which of
 * three reverse requests is sent: inventory, move or issue. Each request runs on a one-thread
 * executor while the caller waits on the future behind a wait message, and results go to the
 * listener given at construction.
 */
package si.garleno.moboswms.SupportClasses;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.Interfaces.SSCCReturnDialogInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.adapters.SsccListAdapter;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.request.RequestInventorySscc;
import si.garleno.moboswms.domain.request.RequestIssueSscc;
import si.garleno.moboswms.domain.request.RequestMoveSscc;
import si.garleno.moboswms.domain.request.RequestSsccData;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseInventorySscc;
import si.garleno.moboswms.domain.response.ResponseIssueSscc;

public class SSCCReturnDialog {

    SSCCReturnDialogInterface mSuccessListener;
    int mDocumentHeadId;
    Activity mActivity;
    /**
     * Candidates shown by show(). Null means loading failed and the failure was already shown, so
     * show() does nothing; an empty list leads to a warning instead.
     */
    List<RequestSsccData> uniqueList;
    int mDocumentTypeId;
    Integer mSourceWarehouseId;
    Integer mDestinationWarehouseId;
    /**
     * Status an SSCC must have. It is sent to the server as a query filter and checked again
     * locally in getInactiveSsccList. Only the first constructor sets it.
     */
    private int mRequiredStatus;
    private Integer mLocationToId;
    private boolean mRequiredBreakdown;
    /**
     * Boxed so it can be null: move and move-picking documents send null to the SSCC list query,
     * all other types send false.
     */
    private Boolean mRequiredEditable;


    /**
     * Performs a blocking network fetch, so the calling thread is held until the list arrives or
     * the fetch fails.
     */
    public SSCCReturnDialog(Activity activity, int documentHeadId, int DocumentTypeId, Integer locationToId,
                            Integer sourceWarehouseId, Integer destinationWarehouseId, SSCCReturnDialogInterface listener){
        //document SSCC required status filter (move documents 3 and 13 use a different status)
        mRequiredStatus = DocumentTypeId != EnumDocumentTypes.WAREHOUSE_MOVE && DocumentTypeId != EnumDocumentTypes.WAREHOUSE_MOVE_PICKING ? IFC.SsccStatus.SSCC_INACTIVE : IFC.SsccStatus.SSCC_ACTIVE;
        // Move and move-picking documents leave the editable filter out by passing null; every
        // other type passes false.
        mRequiredEditable = DocumentTypeId != EnumDocumentTypes.WAREHOUSE_MOVE && DocumentTypeId != EnumDocumentTypes.WAREHOUSE_MOVE_PICKING ? Boolean.valueOf(false) : null;
        mRequiredBreakdown = false;
        mDocumentHeadId = documentHeadId;
        mDocumentTypeId = DocumentTypeId;
        mLocationToId = locationToId;
        mSourceWarehouseId = sourceWarehouseId;
        mDestinationWarehouseId = destinationWarehouseId;
        mSuccessListener = listener;
        mActivity = activity;

        // The fetch reads mDocumentHeadId, mRequiredStatus, mRequiredEditable, mRequiredBreakdown
        // and mActivity, so every assignment above must come first; calling it earlier would query
        // with default field values.
        List<RequestSsccData> unFilteredList = getSsccList();
        uniqueList = getInactiveSsccList(unFilteredList);
    }

    public SSCCReturnDialog(Activity activity, int documentHeadId, SSCCReturnDialogInterface listener){
        mDocumentHeadId = documentHeadId;
        // The type id is fixed at 4 here. Status, location and warehouse fields keep their
        // defaults, and the list from getInventorySsccList is used as returned, without the status
        // filter or de-duplication.
        mDocumentTypeId = 4;
        mSuccessListener = listener;
        mActivity = activity;
        uniqueList = getInventorySsccList();
    }

    public void show(){

        // Null only after a failed fetch, which requestShowFailure has already reported, so
        // nothing more is shown.
        if (uniqueList == null)
            return;

        if (uniqueList.isEmpty()) {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_no_sscc_bindings_on_document),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray),
                    mActivity,
                    null);
            if(!mActivity.isFinishing()) alert.show();
        }
        else {
            final SsccListAdapter adapter = new SsccListAdapter(mActivity, uniqueList);
            // Receives the text entered or scanned in the dialog; blank input is ignored without
            // any message.
            AlertDialogMessageInterface admi = s -> {
                if (!(s == null || s.isEmpty())) {
                    GS1Parser parser = new GS1Parser();
                    GS1 parsed = parser.parse(s, mActivity);
                    AlertDialog alert;

                    // Input that is not GS1 or carries no SSCC falls through to the not-found
                    // warning, as does an SSCC that matches no listed code.
                    if (parsed.isGS1() && parsed.getSscc() != null) {

                        for (RequestSsccData data : uniqueList) {
                            if (data.Code.equals(parsed.getSscc())) {
                                // Inventory is checked first, then both move types; every other
                                // type id goes to the issue reversal.
                                if (mDocumentTypeId == EnumDocumentTypes.WAREHOUSE_INVENTORY){
                                    RevertInventorySSCCAction(data.Code, mDocumentHeadId);
                                }
                                else {
                                    if (mDocumentTypeId == EnumDocumentTypes.WAREHOUSE_MOVE || mDocumentTypeId == EnumDocumentTypes.WAREHOUSE_MOVE_PICKING){
                                        RevertMoveSSCCAction(data.Code, mDocumentHeadId);
                                    }
                                    else {

                                        RevertIssueSSCCAction(data.Code, mDocumentHeadId);
                                    }
                                }
                                // Stops at the first match, so if two entries share a Code only
                                // one reverse request is sent, and the not-found warning is
                                // skipped.
                                return;
                            }
                        }
                    }
                    alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.sscc_breakdown_sscc_not_found),
                            null,
                            R.drawable.ic_warning_white_48dp,
                            ContextCompat.getColor(mActivity.getBaseContext(), R.color.default_gray),
                            mActivity,
                            null);
                    if(!mActivity.isFinishing()) alert.show();
                }
            };

            AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.select_sscc_to_return_title),
                    null,
                    R.drawable.ic_info_outline_white_48dp,
                    mActivity,
                    admi,
                    null,
                    0,
                    EnumMessageBoxButtons.MessageBoxButtons.Cancel,
                    adapter);
            // A tap reverses the entry at that adapter position. The dialog is dismissed only
            // after the request finishes, because each Revert method blocks until its future
            // completes.
            adapter.setClickListener((view, position) -> {
                if (mDocumentTypeId == EnumDocumentTypes.WAREHOUSE_INVENTORY){
                    RevertInventorySSCCAction(uniqueList.get(position).Code, mDocumentHeadId);
                }
                else {
                    if (mDocumentTypeId == EnumDocumentTypes.WAREHOUSE_MOVE || mDocumentTypeId == EnumDocumentTypes.WAREHOUSE_MOVE_PICKING){
                        RevertMoveSSCCAction(uniqueList.get(position).Code, mDocumentHeadId);
                    }
                    else {

                        RevertIssueSSCCAction(uniqueList.get(position).Code, mDocumentHeadId);
                    }
                }
                alert.dismiss();
            });
            if(!mActivity.isFinishing()) alert.show();
        }
    }

    /**
     * Sends the issue request with reverse_action set and the constructor's target location. A
     * null or error response becomes ResponseIssueSscc(false, -1), so the listener then receives
     * false.
     */
    private void RevertIssueSSCCAction(String ssccCode, int idDocumentHead) {
        RequestIssueSscc data = new RequestIssueSscc();
        data.reverse_action = true;
        data.sscc = ssccCode;

        data.id_document_head = idDocumentHead;
        data.id_location_to = mLocationToId;
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseIssueSscc> future = executorService.submit(() -> {
            RestInterface api = WebService.createService(RestInterface.class,
                    "AndroidCommonApi.svc/", mActivity);
            Call<ResponseIssueSscc> call = api.issueSscc(data);
            Response<ResponseIssueSscc> response = call.execute();
            if (response != null) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                    return response.body();
            }
            return new ResponseIssueSscc(false, -1);
        });
        // shutdown() right after submit lets the already submitted task run to completion while
        // refusing new tasks, so the pool needs no later cleanup.
        executorService.shutdown();
        try {
            // The wait message is shown first, then get() blocks the caller until the request
            // ends. Exceptions thrown inside the task arrive here wrapped in ExecutionException.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            ResponseIssueSscc result = future.get();
            mSuccessListener.onSSCCReturnFinished(result.boolval);

        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
    }



    /**
     * Same flow as the issue reversal, but the request also carries the source and destination
     * warehouse ids.
     */
    private void RevertMoveSSCCAction(String ssccCode, int idDocumentHead) {
        RequestMoveSscc data = new RequestMoveSscc();
        data.reverse_action = true;
        data.sscc = ssccCode;

        data.id_document_head = idDocumentHead;
        data.id_location_to = mLocationToId;
        data.id_source_warehouse = mSourceWarehouseId;
        data.id_destination_warehouse = mDestinationWarehouseId;
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executorService.submit(() -> {
            RestInterface api = WebService.createService(RestInterface.class,
                    "AndroidCommonApi.svc/", mActivity);
            Call<ResponseBoolean> call = api.moveSscc(data);
            Response<ResponseBoolean> response = call.execute();
            if (response != null) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                    return response.body();
            }
            return new ResponseBoolean();
        });
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            ResponseBoolean result = future.get();
            // Unlike the issue and inventory paths, the listener is told only of a successful
            // move; a false or null result ends without a callback.
            if (result != null && result.boolVal){
                mSuccessListener.onSSCCReturnFinished(result.boolVal);
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
    }


    /**
     * Reverses an inventory binding. The request carries only the SSCC code, head id and reverse
     * flag, and a null or error response becomes ResponseInventorySscc(false, -1).
     */
    private void RevertInventorySSCCAction(String ssccCode, int idDocumentHead) {
        RequestInventorySscc data = new RequestInventorySscc();
        data.reverse_action = true;
        data.sscc = ssccCode;

        data.id_document_head = idDocumentHead;
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        Future<ResponseInventorySscc> future = executorService.submit(() -> {
            RestInterface api = WebService.createService(RestInterface.class,
                    "AndroidCommonApi.svc/",
                    mActivity);
            Call<ResponseInventorySscc> call = api.inventorySscc(data);
            Response<ResponseInventorySscc> response = call.execute();
            if (response != null) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                    return response.body();
            }
            return new ResponseInventorySscc(false, -1);
        });
        executorService.shutdown();
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity);
            ResponseInventorySscc result = future.get();
            mSuccessListener.onSSCCReturnFinished(result.boolval);

        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
    }

    /**
     * Keeps entries whose Id_status equals mRequiredStatus, and only the first entry per Id, since
     * HashSet.add returns false for an Id already seen. Example: Ids 5, 5 and 7, all with the
     * required status, give a list of 5 and 7. A null input gives null.
     */
    private List<RequestSsccData> getInactiveSsccList(List<RequestSsccData> unFilteredList) {
        List<RequestSsccData> filteredList = new ArrayList<>();
        Set<Integer> idSet = new HashSet<>();

        if (unFilteredList != null) {
            for (RequestSsccData data : unFilteredList) {
                if (data.Id_status == mRequiredStatus && idSet.add(data.Id))
                    filteredList.add(data);
            }
            return filteredList;
        }
        return null;
    }

    /**
     * Blocks the caller until the server answers. An error response, a null body or an empty list
     * all yield a new empty list. An exception is shown to the user and yields null, which is how
     * show() tells a failed load from an empty one.
     */
    public List<RequestSsccData> getSsccList() {

        ExecutorService executorService = Executors.newFixedThreadPool(1);
        try {
            Future<List<RequestSsccData>> future = executorService.submit(() -> {

                RestInterface api = WebService.createService(RestInterface.class,
                        "AndroidCommonApi.svc/", mActivity);

                // Passes the status, editable and breakdown filters set in the constructor, so the
                // server result is already narrowed before the local filter runs.
                Call<List<RequestSsccData>> call = api.getSsccList(mDocumentHeadId, mRequiredStatus,
                        mRequiredEditable, mRequiredBreakdown);

                Response<List<RequestSsccData>> response = call.execute();
                if (response != null) {
                    if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                        if (response.body() != null) {
                            return response.body();
                        }
                }
                return null;
            });
            List<RequestSsccData> returnList= future .get();
            return returnList == null || returnList .isEmpty()? new ArrayList<>() : returnList;
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
        finally {
            // Runs on the success and the exception path alike, so the executor accepts no further
            // tasks either way.
            executorService.shutdown();
        }
        return null;
    }


    /**
     * Same return contract as getSsccList: empty list for no data or an error response, null after
     * an exception. The server is queried by document head id alone.
     */
    public List<RequestSsccData> getInventorySsccList() {

        ExecutorService executorService = Executors.newFixedThreadPool(1);
        try {
            Future<List<RequestSsccData>> future = executorService.submit(() -> {

                RestInterface api = WebService.createService(RestInterface.class,
                        "AndroidCommonApi.svc/", mActivity);

                // No status, editable or breakdown filter is sent here, so the second constructor
                // shows whatever the server returns for the head id.
                Call<List<RequestSsccData>> call = api.getInventorySsccList(mDocumentHeadId);

                Response<List<RequestSsccData>> response = call.execute();
                if (response != null) {
                    if (!CommonFunctions.requestIsErrorJson(mActivity, response))
                        if (response.body() != null) {
                            return response.body();
                        }
                }
                return null;
            });
            List<RequestSsccData> returnList= future .get();
            return returnList == null || returnList .isEmpty()? new ArrayList<>() : returnList;
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
        finally {
            executorService.shutdown();
        }
        return null;
    }
}
