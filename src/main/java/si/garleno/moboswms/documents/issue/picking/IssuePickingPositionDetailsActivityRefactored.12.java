package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestIssueSscc;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseIssueSsccJob;
import si.garleno.moboswms.domain.response.ResponseIssueSsccJobStatus;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStock;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    Activity activity;
    public DocumentPositionViewLine currentPosition;
    public ResponseProduct currentProduct;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    @BindView(R.id.issue_progress_overlay) View issueProgressOverlay;
    LotStub lotStub;
    private Date packageDatePosition;

    // SSCC ISSUE JOB (start + status polling)
    private final Handler jobHandler = new Handler(Looper.getMainLooper());
    private Runnable jobPollRunnable = null;

    private boolean jobPollingActive = false;
    private boolean issueStartInFlight = false;
    private Call<ResponseIssueSsccJob> issueStartCall = null;

    private String currentJobId = null;
    /**
     * -1 means no progress has been shown yet for the current job.
     */
    private int lastProgressShown = -1;

    private boolean overlayShown = false;
    /**
     * Wall-clock milliseconds, compared against System.currentTimeMillis() by the cancel watchdog.
     */
    private long lastProgressUpdateAt = 0;
    private Runnable delayedOverlayShowRunnable = null;
    private Runnable cancelEnableWatchdogRunnable = null;
    private boolean isSingleLotAutoConfirmed = false;

    //region Helper Methods

    private void requestGetStockData(int idProduct, int idLocation, final String barcode, final String lotOrSerial) {
        // The request runs on a worker thread, but future.get() below blocks the caller until it
        // returns. A new single-thread executor is made per call and shut down in finally.
        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<ResponseStock> future = fixedExecutor.submit(() -> {
            Call<ResponseStock> call =
                    WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                            .getStockData(idProduct, idLocation, lotOrSerial, this.currentHead.id);

            Response<ResponseStock> response = call.execute();

            // A null result means the error was already handled or the body was empty. The caller
            // then shows nothing further.
            if (CommonFunctions.requestIsErrorJson(activity, response, barcode)) return null;
            if (response.body() == null) return null;

            return response.body();
        });

        try {
            ResponseStock stockData = future.get();
            // A positive stock amount proceeds. A zero or negative amount proceeds only when a lot
            // or serial was given and the server allows creating new stock. Otherwise a warning is
            // shown and the single-lot auto confirm is reset.
            if (stockData != null && stockData.detail_amount.compareTo(BigDecimal.ZERO) > 0) {
                onStockDataResponse(stockData, barcode, lotOrSerial);
            } else if (stockData != null && stockData.detail_amount.compareTo(BigDecimal.ZERO) <= 0) {
                if (lotOrSerial == null) {
                    isSingleLotAutoConfirmed = false;
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_31", activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!this.activity.isFinishing()) // Show alert only if activity is running
                        alert.show();
                } else if (stockData.create_new_stock) {
                    onStockDataResponse(stockData, barcode, lotOrSerial);
                } else{
                    isSingleLotAutoConfirmed = false;
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode("BLX_21", "", lotOrSerial, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!this.activity.isFinishing()) // Show alert only if activity is running
                        alert.show();
                }
            }
        } catch (Exception e) {
            isSingleLotAutoConfirmed = false;
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            fixedExecutor.shutdown();
        }
    }

    private void requestGetStockDataAllSerials(int idProduct, int idLocation) {
        // Only product type 2 loads all serials. For any other type, or with no product, no
        // request is made.
        if (this.currentProduct == null || this.currentProduct.id_product_type != 2) return;

        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<List<ResponseStockAllSerials>> future = fixedExecutor.submit(() -> {
            Call<List<ResponseStockAllSerials>> call =
                    WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                            .getStockDataAllSerials(idProduct, idLocation, this.currentHead.id);

            Response<List<ResponseStockAllSerials>> response = call.execute();

            if (CommonFunctions.requestIsErrorJson(activity, response)) return null;
            if (response.body() == null) return null;

            return response.body();
        });

        try {
            List<ResponseStockAllSerials> stockData = future.get();
            if (stockData != null) {
                lotStub.listAdapter.addStocksToProducts(stockData);
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            fixedExecutor.shutdown();
        }
    }

    //endregion

    //region HTTP Requests

    //region Place Holder System

    public void requestPositionNavigation(final int stepper)
    {
        // checks for empty current position from place holder reqest
        if(this.currentPosition != null
                && this.currentPosition.getSource_Id_Location_From() == null
                && (this.currentPosition.getId_Product() == null || this.currentPosition.getId_Product() == -1)
                && this.currentPosition.getId_Order_Position() == null
                && this.currentPosition.getId_Document_Position() == null) return;

        // An empty string is sent when no package date is set. A new SimpleDateFormat is made per
        // call.
        String dateQuery = this.packageDatePosition == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(this.packageDatePosition);

        RestInterface service = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
        // For each id, -1 is sent where the position has none, so the server does not filter on
        // it. The location falls back to the current location, then to -1.
        service.getNavigatedIssuePickingDocumentPositionRefactored(
                        this.currentHead.id, //request id doc head
                        this.currentPosition.getSource_Id_Location_From() == null ? this.currentLocation == null ? -1 : this.currentLocation.id : this.currentPosition.getSource_Id_Location_From(), //request id location else send -1 so all valid is gotten
                        this.currentPosition.getId_Product() == null || this.currentPosition.getId_Product() == -1 ? -1 : this.currentPosition.getId_Product(),
                        this.currentPosition.getId_Order_Position() == null ? -1 : this.currentPosition.getId_Order_Position(),
                        this.currentPosition.getId_Document_Position() == null ? -1 : this.currentPosition.getId_Document_Position(),
                        stepper,
                        Session.getWorker(getApplicationContext()).getId_user(),
                        dateQuery
                        )
                .enqueue(new Callback<DocumentPositionViewLine>() {
                    @Override
                    public void onResponse(Call<DocumentPositionViewLine> call, Response<DocumentPositionViewLine> response) {
                        if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                            onNavigatePositionResponse(response.body(), stepper);
                        } else {
                            // On an error response or a failure, the navigated position is cleared
                            // rather than left stale.
                            clearNavigatePosition();
                        }
                    }

                    @Override
                    public void onFailure(Call<DocumentPositionViewLine> call, Throwable t) {
                        CommonFunctions.requestShowFailure(activity, t);
                        clearNavigatePosition();
                    }
                });
    }

    public void requestNavigatedDetailsForPickingPosition()
    {
        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<DocumentPositionViewLine> future = fixedExecutor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this);
            Call<DocumentPositionViewLine> call = service.getPlaceholderDocumentPositionIdIssueRefactored(
                    this.generateRequestDocumentPosition(this.currentPosition)
            );

            Response<DocumentPositionViewLine> response = call.execute();
            // A null body is checked first, so the error check only sees responses that have a
            // body.
            if (response.body() == null || CommonFunctions.requestIsErrorJson(this.activity, response))
                return null;

            return response.body();
        });

        try {
            // The wait message is tied to the future and shown while the request runs.
            // future.get() then blocks until the result is ready.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);
            //after response change the contents with current position
            DocumentPositionViewLine updatedPosition = future.get();
            if (updatedPosition != null)
                this.onShowDocumentPositionDetailListResponse(updatedPosition);
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } finally {
            //shutdown
            fixedExecutor.shutdown();
        }
    }

    //endregion

    //region Special Functions

    private boolean requestWriteLotNoteToPositionDetail_Synchronous(Integer idDocPositionDetail) {
        // Runs the request synchronously behind a wait message. Returns false on an exception, an
        // error response or an empty body, and otherwise the server's boolVal.
        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = fixedExecutor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseBoolean> call = service.SetLotNoteOnPositionDetail(this.currentHead.document_erp_setting_id, idDocPositionDetail);

            Response<ResponseBoolean> response = call.execute();
            if (response.body() == null || CommonFunctions.requestIsErrorJson(this.activity, response))
                return null;

            return response.body();
        });

        boolean response = false;
        try {
            // Show Waiting Message
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);

            ResponseBoolean result = future.get();
            if (result != null) {
                response = result.boolVal;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        }
        return response;
    }

    /**
     * Same contract as the lot note request, for the lot date note.
     */
    private boolean requestWriteLotDateNoteToPositionDetail_Synchronous(Integer idDocPositionDetail) {
        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = fixedExecutor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<ResponseBoolean> call = service.SetLotDateNoteOnPositionDetail(this.currentHead.document_erp_setting_id, idDocPositionDetail);

            Response<ResponseBoolean> response = call.execute();
            if (response.body() == null || CommonFunctions.requestIsErrorJson(this.activity, response))
                return null;

            return response.body();
        });

        boolean response = false;
        try {
            // Show Waiting Message
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);

            ResponseBoolean result = future.get();
            if (result != null) {
                response = result.boolVal;
            }
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        }
        return response;
    }

    /**
     * requests if the given SSCC can be moved with the preset scan productId and locationFrom
     * @param sscc Scanned SSCC
     * @param productId scan set productId
     * @param idLocation scan set locationFrom
     * @return if SSCC can be issued or not
     */
    private boolean requestCheckSSCCAcceptable(String sscc, int productId, int idLocation) {
        ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);
        Future<List<Integer>> future = fixedExecutor.submit(() -> {
            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            Call<List<Integer>> call = service.getSsccProductIdsOnLocation(sscc, idLocation);

            Response<List<Integer>> response = call.execute();
            if (CommonFunctions.requestIsErrorJson(this.activity, response))
                return null;

            return response.body();
        });

        try {
            // Show Waiting Message
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this.activity);

            List<Integer> idProducts = future.get();
            // True only when the SSCC holds at least one product and every product id on it equals
            // productId. An empty or null list returns false. The Integer is unboxed, so values
            // are compared, not references.
            if (idProducts != null && idProducts.size() > 0) {

                for (Integer idProduct : idProducts)
                    if (idProduct != productId) return false;

                return true;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(this.activity, e);
        }

        return false;
    }

    private void requestIssueSSCC(String sscc, int headId)
    {
        RequestIssueSscc req = new RequestIssueSscc();
        req.sscc = sscc;
        req.id_document_head = headId;
        req.id_picking_position = this.currentPosition.getId_Order_Position();
        req.id_doc_type = this.currentHead.id_document_type;
        // Each document setting counts as enabled only when its int value is exactly 1.
        req.allow_more_than_ordered = Session.getDocumentSetting(2002, this.activity).getIntValue() == 1;
        req.enable_add_position = Session.getDocumentSetting(2001, this.activity).getIntValue() == 1;

        //Show UI
        updateIssueProgress(0, "Starting...");
        // The flag must be set before scheduleDelayedOverlayShow(), whose runnable shows the
        // overlay only while a start call or polling is active.
        issueStartInFlight = true;
        scheduleDelayedOverlayShow();
        onProgressUpdateReceived();

        issueStartCall = WebService
                .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .issueSsccJob(req);

        issueStartCall.enqueue(new Callback<ResponseIssueSsccJob>() {
            @Override
            public void onResponse(Call<ResponseIssueSsccJob> call, Response<ResponseIssueSsccJob> response) {
                // The in-flight flag and the call reference are cleared before any branch, so the
                // overlay and the watchdog see the start as finished.
                issueStartInFlight = false;
                issueStartCall = null;
                if (!response.isSuccessful() || response.body() == null) {
                    cancelDelayedOverlayShow();
                    showIssueProgress(false);
                    showError("Failed to start SSCC issue job. HTTP=" + response.code());
                    return;
                }

                ResponseIssueSsccJob job = response.body();
                // A job id that is null or blank counts as a failed start, even if boolval is
                // true.
                if (!job.getBoolval() || job.getJobId() == null || job.getJobId().trim().isEmpty()) {
                    cancelDelayedOverlayShow();
                    showIssueProgress(false);
                    showError("Failed to start SSCC issue job.");
                    return;
                }

                currentJobId = job.getJobId();
                lastProgressShown = -1;
                startJobPolling(currentJobId);
            }

            @Override
            public void onFailure(Call<ResponseIssueSsccJob> call, Throwable t) {
                issueStartInFlight = false;
                issueStartCall = null;
                cancelDelayedOverlayShow();
                showIssueProgress(false);
                showError("Start failed: " + (t != null ? t.getMessage() : "unknown"));
            }
        });
    }

    /**
     * The poll uses the jobId parameter, not currentJobId, because stopJobPolling() below sets
     * currentJobId to null. It also stops the cancel watchdog, so the watchdog must be started
     * after it.
     */
    private void startJobPolling(String jobId) {
        stopJobPolling();
        startCancelEnableWatchdog();
        jobPollingActive = true;

        jobPollRunnable = new Runnable() {
            @Override
            public void run() {
                if (!jobPollingActive) return;

                WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity)
                        .getIssueSsccJobStatus(jobId)
                        .enqueue(new Callback<ResponseIssueSsccJobStatus>() {
                            @Override
                            public void onResponse(Call<ResponseIssueSsccJobStatus> call, Response<ResponseIssueSsccJobStatus> response) {
                                // A response can arrive after polling was stopped; this check
                                // drops it so it cannot reopen the UI or queue another poll.
                                if (!jobPollingActive) return;

                                // HTTP errors and network failures do not end polling; it keeps
                                // retrying until a status with boolval false, a terminal status,
                                // or stopJobPolling().
                                if (!response.isSuccessful() || response.body() == null) {
                                    scheduleNextPoll();
                                    return;
                                }

                                ResponseIssueSsccJobStatus status = response.body();

                                if (!status.getBoolval()) {
                                    stopJobPolling();
                                    showIssueProgress(false);
                                    showError(nonEmpty(status.getError(), status.getErrorMessage(), "Status query failed."));
                                    return;
                                }

                                // Progress is pushed only when the percent changes.
                                // lastProgressShown starts at -1, so even a first report of 0
                                // counts as a change.
                                if (status.getProgressPercent() != lastProgressShown) {
                                    onProgressUpdateReceived();
                                    lastProgressShown = status.getProgressPercent();
                                    updateIssueProgress(status.getProgressPercent(), stateText(status.getStatusCode(), activity));
                                }

                                // Terminal status stops polling and hides the overlay before the
                                // outcome is shown. Status code 2 needs a result position id to
                                // count as completed.
                                if (status.isTerminal()) {
                                    stopJobPolling();
                                    stopCancelEnableWatchdog();
                                    showIssueProgress(false);

                                    // 2 = completed, 3 = failed, otherwise canceled
                                    if (status.getStatusCode() == 2) {
                                        Integer resultId = status.getResultDocumentPositionId();
                                        if (resultId != null) {
                                            onIssueCompleted(resultId);
                                        } else {
                                            showError("Completed but resultDocumentPositionId is missing.");
                                        }
                                    } else if (status.getStatusCode() == 3) {
                                        showError(nonEmpty(status.getErrorMessage(), status.getErrorCode(), "Job failed."), status.getError());
                                    } else {
                                        showError("Job canceled.");
                                    }
                                    return;
                                }

                                scheduleNextPoll();
                            }

                            @Override
                            public void onFailure(Call<ResponseIssueSsccJobStatus> call, Throwable t) {
                                if (!jobPollingActive) return;
                                scheduleNextPoll();
                            }

                            // A new poll is queued only after the previous one has answered, so at
                            // most one status request is in flight. Polls run every 500 ms after
                            // each answer.
                            private void scheduleNextPoll() {
                                if (!jobPollingActive) return;
                                jobHandler.postDelayed(jobPollRunnable, 500);
                            }
                        });
            }
        };

        jobHandler.post(jobPollRunnable);
    }

    /**
     * Clearing the flag first makes callbacks still in flight ignore their results. Removing the
     * runnable drops any poll that is already queued.
     */
    private void stopJobPolling() {
        jobPollingActive = false;
        currentJobId = null;

        if (jobPollRunnable != null) {
            jobHandler.removeCallbacks(jobPollRunnable);
            jobPollRunnable = null;
        }

        stopCancelEnableWatchdog();
    }

    /**
     * Hiding the overlay always disables cancel too, so no hidden path leaves it enabled.
     */
    private void showIssueProgress(boolean show) {
        overlayShown = show;
        if (issueProgressOverlay != null) issueProgressOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            setCancelEnabled(false);
        }
    }

    /**
     * The overlay appears only if the job is still running 1000 ms after this call, so short jobs
     * never flash it.
     */
    private void scheduleDelayedOverlayShow() {
        cancelDelayedOverlayShow();
        overlayShown = false;
        showIssueProgress(false);

        delayedOverlayShowRunnable = () -> {
            // Skips showing the overlay if the job finished or failed within the delay.
            if (!(issueStartInFlight || jobPollingActive)) return;
            if (!overlayShown) showIssueProgress(true);
        };

        jobHandler.postDelayed(delayedOverlayShowRunnable, 1000);
    }

    private void cancelDelayedOverlayShow() {
        if (delayedOverlayShowRunnable != null) {
            jobHandler.removeCallbacks(delayedOverlayShowRunnable);
            delayedOverlayShowRunnable = null;
        }
    }

    /**
     * Every 200 ms, cancel is enabled only when more than 1000 ms have passed since
     * lastProgressUpdateAt. Example: if the timestamp is t=0, checks up to t=1000 keep it disabled
     * and the check at t=1200 enables it. The loop stops rescheduling once neither the start call
     * nor polling is active.
     */
    private void startCancelEnableWatchdog() {
        stopCancelEnableWatchdog();
        lastProgressUpdateAt = System.currentTimeMillis();
        setCancelEnabled(false);

        cancelEnableWatchdogRunnable = new Runnable() {
            @Override
            public void run() {
                if (!issueStartInFlight && !jobPollingActive) {
                    setCancelEnabled(false);
                    return;
                }

                boolean isActive = (System.currentTimeMillis() - lastProgressUpdateAt) > 1000;
                setCancelEnabled(isActive);
                jobHandler.postDelayed(this, 200);
            }
        };

        jobHandler.post(cancelEnableWatchdogRunnable);
    }

    //endregion
}
