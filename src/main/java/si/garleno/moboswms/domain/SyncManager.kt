/*
 * Synchronises a worker's proof-of-delivery data between the device's Room database and the
 * server, and queues the background sync job. startSync checks the endpoint and hands off to
 * requestSynchroniseData. When the PIN matches a stored worker, that method runs upload, route
 * closing, old-data cleanup, log upload and log cleanup in that order. It then refreshes the
 * worker table and pulls the worker's route plans. Blocking Retrofit calls run on single-thread
 * executors and are awaited with Future.get, while repository calls run in coroutines on the IO
 * dispatcher. Failures are logged and recorded in the internal error flags instead of being
 * thrown.
 */
package si.garleno.moboswms.domain

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.awaitResponse
import retrofit2.Response
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.Interfaces.RestMasterInterface
import si.garleno.moboswms.LogManager
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.domain.request.RequestLogUpload
import si.garleno.moboswms.domain.request.RequestProofOfDelivery
import si.garleno.moboswms.model.repository.WMSRepository
import si.garleno.moboswms.room.database.Classes.DocumentHeadData
import si.garleno.moboswms.room.database.Classes.RouteData
import si.garleno.moboswms.room.database.DAO.CustomerContactsDao
import si.garleno.moboswms.room.database.DAO.DocumentHeadDao
import si.garleno.moboswms.room.database.DAO.DocumentHeadProofOfDeliveryDao
import si.garleno.moboswms.room.database.DAO.DocumentPositionDao
import si.garleno.moboswms.room.database.DAO.ImageProofOfDeliveryDao
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.room.database.DAO.RoutePlanDao
import si.garleno.moboswms.room.database.DAO.TruckDao
import si.garleno.moboswms.room.database.DAO.WorkerDao
import si.garleno.moboswms.room.database.Entities.CustomerContactEntity
import si.garleno.moboswms.room.database.Entities.DocumentHeadEntity
import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity
import si.garleno.moboswms.room.database.Entities.DocumentPositionEntity
import si.garleno.moboswms.room.database.Entities.RoutePlanEntity
import si.garleno.moboswms.room.database.Entities.TruckEntity
import si.garleno.moboswms.room.database.Entities.WorkerEntity
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase
import si.garleno.moboswms.viewmodel.FragmentCustomerDeliveryViewModel

/**
 * Bound to one Activity. It supplies the Context for database, web service and log calls, and
 * toasts and alerts are shown on it. Every DAO comes from ProofOfDeliveryDatabase.getInstance with
 * the application context, and wmsRepository is built from the activity by CommonFunctions.
 */
class SyncManager(val activity: Activity) {
    /**
     * Internal rather than private, so code in the same module can use it. It serves the read
     * queries on workers, routes, documents and trucks that decide between insert, update and
     * delete throughout the sync.
     */
    internal var queryDao: QueryDao = ProofOfDeliveryDatabase.getInstance(activity.applicationContext).queryDao
    private var workerDao: WorkerDao = ProofOfDeliveryDatabase.getInstance(activity.applicationContext).workerDao
    private var truckDao: TruckDao = ProofOfDeliveryDatabase.getInstance(activity.applicationContext).truckDao
    private var documentHeadDao: DocumentHeadDao =
        ProofOfDeliveryDatabase.getInstance(activity.applicationContext).documentHeadDao
    private var documentPositionDao: DocumentPositionDao =
        ProofOfDeliveryDatabase.getInstance(activity.applicationContext).documentPositionDao
    private var documentHeadProofOfDeliveryDao: DocumentHeadProofOfDeliveryDao =
        ProofOfDeliveryDatabase.getInstance(activity.applicationContext).documentHeadProofOfDeliveryDao

    private var routePlanDao: RoutePlanDao = ProofOfDeliveryDatabase.getInstance(activity.applicationContext).routePlanDao

    private var customerContactsDao: CustomerContactsDao =
        ProofOfDeliveryDatabase.getInstance(activity.applicationContext).customerContactDao
    private var imageProofOfDeliveryDao: ImageProofOfDeliveryDao =
        ProofOfDeliveryDatabase.getInstance(activity.applicationContext).imageProofOfDeliveryDao
    /**
     * Source of the worker table, the truck table and the route-plan JSON used by getWorkerTable,
     * getTruckTable and getRoutePlansForWorker_v2.
     */
    private var wmsRepository: WMSRepository = CommonFunctions.getWebserviceData(activity)

    /**
     * Status flags that code in the module can read after a run. In this class uploadError and
     * deleteError are cleared at the start of their step and set on failure, and getTruckError is
     * set when getTruckTable fails.
     */
    internal var wrongPinError: Boolean = false
    internal var getWorkerError: Boolean = false
    internal var getTruckError: Boolean = false
    internal var uploadError: Boolean = false
    internal var deleteError: Boolean = false
    internal var downloadError: Boolean = false

    /**
     * Cleared at the end of each worker-table path, whether the request succeeded or failed.
     */
    private var activeRequest: Boolean = false

    /**
     * Entry point of a sync. pin selects the local worker whose data is uploaded.
     * showServerConnectError decides whether a failed worker-table request is shown to the user.
     * event is passed through to the server requests and log lines. If isServiceEndpointOk rejects
     * the configured endpoint, nothing is sent and a warning dialog is shown instead.
     */
    suspend fun startSync(pin: String?, showServerConnectError: Boolean, event: Int) {
        try {
            if (CommonFunctions.isServiceEndpointOk(activity)) {
                requestSynchroniseData(pin, showServerConnectError, event)
            } else {
                CommonFunctions.getAlertWithMessage(
                    activity.getString(R.string.server_wrong_format_message),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    activity,
                    null
                ).show()
            }
        } catch (e: Exception) {
            // An exception escaping the sync or the dialog ends here. It is reported under this
            // tag and shown as a long toast carrying the exception's message.
            CommonFunctions.crashlyticsLog(Exception(e), "synchroniseClickedException")
            Toast.makeText(activity, activity.getString(R.string.synchronise_error) + "\n" + e.message, Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * The five outgoing steps run only when getWorker finds a worker for the PIN. With an unknown
     * or null PIN they are skipped, but getWorkerTable still runs with a null worker. The steps
     * run one after another in a single IO context. Each catches its own exceptions, so one
     * failing step does not stop the later ones.
     */
    private suspend fun requestSynchroniseData(pin: String?, showServerConnectError: Boolean, event: Int) {
        try {
            // A PIN that matches no stored worker gives null, which skips every outgoing step
            // below.
            val worker: WorkerEntity? = queryDao.getWorker(pin)
            val deviceName = CommonFunctions.getDeviceName()

            // uploadData
            worker?.let { workerVal ->
                withContext(Dispatchers.IO) {
                    // Uploading comes before deleteData, so proofs just accepted by the server
                    // already carry uploadStatus 1 when deleteData decides which routes it may
                    // remove.
                    uploadData(workerVal, event, deviceName)
                    // closeRoute
                    closeRoute(workerVal)
                    // deleteData
                    deleteData(workerVal)
                    // uploadLogs
                    uploadLogs(workerVal)
                    // deleteLogs
                    deleteLogs(workerVal)
                }
            }

            // Runs after the outgoing steps, so route data is pulled only once local changes have
            // been sent or attempted.
            getWorkerTable(pin, worker, event, deviceName, showServerConnectError)

        } catch (e: Exception) {
            // Only a failure outside the per-step handlers lands here, such as the getWorker query
            // throwing, and it is only reported.
            CommonFunctions.crashlyticsLog(Exception(e), "requestSynchroniseDataException")
        }
    }

    /**
     * Sends the worker's signed proofs of delivery, then every image the image query returns. Each
     * goes as its own blocking Retrofit call on a single-thread executor and is awaited with
     * Future.get. A request counts as accepted only when the body is non-null, requestIsErrorJson
     * does not flag the reply, and the body is true. Only then is uploadStatus set to 1 and the
     * row saved, so rejected items keep their stored status. A rejection or interruption sets
     * uploadError, and the loop goes on with the next item.
     */
    private fun uploadData(worker: WorkerEntity, event: Int, deviceName: String) {
        try {
            // Cleared first so the flag reflects only this run.
            uploadError = false

            var documentHeadProofOfDelivery: DocumentHeadProofOfDeliveryEntity?
            val executor: ExecutorService = Executors.newFixedThreadPool(1)
            for (it in queryDao.getAllSignedDocumentHeadProofOfDeliveriesForWorker(worker.workerId)) {
                documentHeadProofOfDelivery = it

                // Each request carries the whole proof row together with the worker id, the event
                // code and the device name.
                val proofOfDelivery = RequestProofOfDelivery()
                proofOfDelivery.proofOfDelivery = documentHeadProofOfDelivery
                proofOfDelivery.workerId = worker.workerId
                proofOfDelivery.eventType = event
                proofOfDelivery.deviceName = deviceName

                LogManager.log(
                    activity,
                    "uploadData",
                    "Podpis -> začetek",
                    it?.signatureStatus,
                    null,
                    worker.workerId.toString(),
                    event.toString(),
                    it?.documentHeadId,
                    it?.routePlanId
                )

                // The request body is serialised before submission, so the callable sends the
                // values as they were at this point.
                val jsonParams: String = Gson().toJson(proofOfDelivery)
                val future: Future<Boolean?> = executor.submit(Callable<Boolean?> {
                    val restApi = WebService.createService(
                        RestMasterInterface::class.java,
                        "AndroidCommonApi.svc/",
                        activity
                    )
                    val call =
                        restApi.uploadProofOfDelivery(jsonParams)
                    run {
                        // execute blocks the executor thread. The calling thread waits for the
                        // result in future.get below.
                        val response = call.execute()
                        if (response.body() != null && !CommonFunctions.requestIsErrorJson(
                                activity,
                                response,
                                ""
                            )
                        ) {
                            response.body() as Boolean
                        } else {
                            false
                        }
                    }
                } as Callable<Boolean?>)
                try {
                    CommonFunctions.ShowFutureExecutionWaitMessage(future, activity)
                    // future.get blocks until the call finishes, and comparing with true treats
                    // null and false alike. An ExecutionException from a failed call is not caught
                    // by this try. It reaches the outer catch, which sets uploadError and ends the
                    // remaining proof and image uploads for this run.
                    if (future.get() == true) {
                        if (documentHeadProofOfDelivery != null) {
                            // Marks the proof as sent. deleteData keeps any proof whose
                            // uploadStatus is still 0.
                            documentHeadProofOfDelivery.uploadStatus = 1
                            documentHeadProofOfDeliveryDao.update(documentHeadProofOfDelivery)
                            LogManager.log(
                                activity,
                                "uploadData",
                                "Podpis -> konec - uspešno",
                                documentHeadProofOfDelivery.signatureStatus,
                                null,
                                worker.workerId.toString(),
                                event.toString(),
                                documentHeadProofOfDelivery.documentHeadId,
                                documentHeadProofOfDelivery.routePlanId
                            )
                        }
                    } else {
                        uploadError = true
                        LogManager.log(
                            activity,
                            "uploadData",
                            "Podpis -> konec - neuspešno",
                            documentHeadProofOfDelivery?.signatureStatus,
                            null,
                            worker.workerId.toString(),
                            event.toString(),
                            documentHeadProofOfDelivery?.documentHeadId,
                            documentHeadProofOfDelivery?.routePlanId
                        )
                    }
                } catch (e: InterruptedException) {
                    CommonFunctions.crashlyticsLog(Exception(e), "uploadDataInterruptedException")
                    CommonFunctions.requestShowFailure(activity, e)
                    uploadError = true
                    LogManager.log(
                        activity,
                        "uploadData",
                        "Podpis -> InterruptedException",
                        documentHeadProofOfDelivery?.signatureStatus,
                        e.message,
                        worker.workerId.toString(),
                        event.toString(),
                        documentHeadProofOfDelivery?.documentHeadId,
                        documentHeadProofOfDelivery?.routePlanId
                    )
                }

            }
            executor.shutdown()


            // Second phase: images. The query takes no worker argument, and each image is handled
            // the same way as the proofs above, but with its own pool.
            for (it in imageProofOfDeliveryDao.getAllProofOfDeliveriesImagesToUpload()) {
                // if in imageModel documentHeadId == null then imageModel.documentHeadId == -1
                if (it?.documentHeadId == null && it != null) {
                    // The image is serialised with documentHeadId -1 in place of null. The
                    // placeholder is turned back into null after a successful upload, before the
                    // row is saved. For example, an image without a head is sent with -1. On
                    // success it is stored with uploadStatus 1 and a null head. On failure the row
                    // is not updated, so the stored value stays null.
                    it.documentHeadId = -1
                }

                LogManager.log(
                    activity,
                    "uploadData",
                    "Slike -> konec - uspešno",
                    null,
                    null,
                    worker.workerId.toString(),
                    event.toString(),
                    it?.documentHeadId,
                    it?.routePlanId
                )


                val imageJson: String = Gson().toJson(it)
                // A new single-thread pool is created for each image and shut down once the upload
                // is submitted.
                val pool = Executors.newFixedThreadPool(1)
                val future = pool.submit(Callable<Boolean?> {
                    val retrofit = WebService.createService(
                        RestMasterInterface::class.java,
                        "AndroidCommonApi.svc/",
                        activity
                    )
                    val callTh = retrofit.uploadImageProofOfDelivery(imageJson)
                    run {
                        val response = callTh.execute()
                        if (response.body() != null && !CommonFunctions.requestIsErrorJson(
                                activity,
                                response,
                                ""
                            )
                        ) {
                            response.body() as Boolean
                        } else {
                            false
                        }
                    }
                } as Callable<Boolean?>)
                // shutdown only refuses new tasks. The submitted upload still runs to completion,
                // and future.get below waits for it.
                pool.shutdown()
                try {
                    CommonFunctions.ShowFutureExecutionWaitMessage(future, activity)
                    if (future.get() == true) {
                        if (it != null) {
                            it.uploadStatus = 1
                            // if in imageModel documentHeadId == -1 then imageModel.documentHeadId == null
                            it.documentHeadId?.let { item ->
                                if (item == -1) {
                                    it.documentHeadId = null
                                }
                            }
                            // Saving happens only after success, so a failed image keeps its
                            // stored uploadStatus.
                            imageProofOfDeliveryDao.update(it)
                            LogManager.log(
                                activity,
                                "uploadData",
                                "Slike -> konec - uspešno",
                                null,
                                null,
                                worker.workerId.toString(),
                                event.toString(),
                                it.documentHeadId,
                                it.routePlanId
                            )
                        }
                    } else {
                        uploadError = true
                        LogManager.log(
                            activity,
                            "uploadData",
                            "Slike -> konec - neuspešno",
                            null,
                            null,
                            worker.workerId.toString(),
                            event.toString(),
                            it?.documentHeadId,
                            it?.routePlanId
                        )
                    }
                } catch (e: InterruptedException) {
                    CommonFunctions.crashlyticsLog(Exception(e), "uploadDataInterruptedException")
                    CommonFunctions.requestShowFailure(activity, e)
                    uploadError = true
                    LogManager.log(
                        activity,
                        "uploadData",
                        "Slike -> InterruptedException",
                        null,
                        e.message,
                        worker.workerId.toString(),
                        event.toString(),
                        it?.documentHeadId,
                        it?.routePlanId
                    )
                }
            }

        } catch (e: Exception) {
            // Reached by any exception not caught per item, for example an ExecutionException from
            // either loop or a failing query. The rest of both loops is then skipped.
            CommonFunctions.crashlyticsLog(Exception(e), "uploadDataException")
            uploadError = true
            LogManager.log(
                activity,
                "uploadData",
                "Exception",
                null,
                e.message,
                worker.workerId.toString(),
                event.toString()
            )
        }
    }

    /**
     * Sends all of the worker's finished routes, as returned by getAllFinishedRoutes, as one JSON
     * array in a single request. Nothing is sent when the list is empty. The server's Boolean is
     * read by future.get but not acted on, and no flag is set by this step. Only interruption,
     * execution failures and other exceptions are reported and logged.
     */
    private fun closeRoute(worker: WorkerEntity) {
        try {
            val proofOfDeliveries = queryDao.getAllFinishedRoutes(worker.workerId)
            if (proofOfDeliveries.size > 0) {
                val proofOfDeliveryList: String = Gson().toJson(proofOfDeliveries)
                val executor: ExecutorService = Executors.newFixedThreadPool(1)
                val future: Future<Boolean?> = executor.submit(Callable<Boolean?> {
                    val restApi: RestMasterInterface = WebService.createService(
                        RestMasterInterface::class.java,
                        "AndroidCommonApi.svc/",
                        activity
                    )
                    val call: Call<Boolean> = restApi.closeRouteProofOfDelivery(
                        proofOfDeliveryList
                    )
                    val response: Response<Boolean> = call.execute()
                    if (response.body() != null && !CommonFunctions.requestIsErrorJson(
                            activity,
                            response,
                            ""
                        )
                    ) {
                        response.body() as Boolean
                    } else {
                        false
                    }
                } as Callable<Boolean?>)
                // Shutting down right after submit lets the one request finish and then releases
                // the thread.
                executor.shutdown()
                try {
                    CommonFunctions.ShowFutureExecutionWaitMessage(future, activity)
                    future.get()
                } catch (e: InterruptedException) {
                    CommonFunctions.crashlyticsLog(Exception(e), "closeRouteInterruptedException")
                    CommonFunctions.requestShowFailure(activity, e)
                    LogManager.log(
                        activity,
                        "closeRoute",
                        "InterruptedException",
                        null,
                        e.message,
                        worker.workerId.toString()
                    )
                } catch (e: ExecutionException) {
                    CommonFunctions.crashlyticsLog(Exception(e), "closeRouteExecutionException")
                    CommonFunctions.requestShowFailure(activity, e)
                    LogManager.log(
                        activity,
                        "closeRoute",
                        "ExecutionException",
                        null,
                        e.message,
                        worker.workerId.toString()
                    )
                }
            }
        } catch (e: Exception) {
            CommonFunctions.crashlyticsLog(Exception(e), "closeRouteException")
            CommonFunctions.requestShowFailure(activity, e)
            LogManager.log(
                activity,
                "closeRoute",
                "Exception",
                null,
                e.message,
                worker.workerId.toString()
            )
        }
    }

    /**
     * Asks the server whether it holds the proof of delivery for the given document head and route
     * plan, and blocks until the reply arrives. It returns the server's Boolean when the reply has
     * a body that requestIsErrorJson does not flag. Every other outcome gives false: an error
     * reply, interruption, a failed call or any other exception. deleteData therefore treats a
     * document it cannot verify as not sent.
     */
    private fun checkIfUploadIsSuccessful(idDocumentHead: Int, idRoutePlan: Int): Boolean {
        try {
            val executor: ExecutorService = Executors.newFixedThreadPool(1)
            val future: Future<Boolean?> = executor.submit(Callable<Boolean?> {
                val restApi: RestMasterInterface = WebService.createService(
                    RestMasterInterface::class.java,
                    "AndroidCommonApi.svc/",
                    activity
                )
                val call: Call<Boolean> = restApi.checkIfUploadIsSuccessful(
                    idDocumentHead, idRoutePlan
                )
                val response: Response<Boolean> = call.execute()
                if (response.body() != null && !CommonFunctions.requestIsErrorJson(
                        activity,
                        response,
                        ""
                    )
                ) {
                    response.body() as Boolean
                } else {
                    false
                }
            } as Callable<Boolean?>)
            executor.shutdown()
            try {
                CommonFunctions.ShowFutureExecutionWaitMessage(future, activity)
                // Both branches of the callable return a Boolean, so the value is never null here.
                return future.get()!!
            } catch (e: InterruptedException) {
                CommonFunctions.crashlyticsLog(
                    Exception(e),
                    "checkIfUploadIsSuccessful"
                )
                CommonFunctions.requestShowFailure(activity, e)
                return false
            } catch (e: ExecutionException) {
                CommonFunctions.crashlyticsLog(
                    Exception(e),
                    "checkIfUploadIsSuccessful"
                )
                CommonFunctions.requestShowFailure(activity, e)
                return false
            }
        } catch (e: Exception) {
            CommonFunctions.crashlyticsLog(
                Exception(e),
                "checkIfUploadIsSuccessfulException"
            )
            CommonFunctions.requestShowFailure(activity, e)
        }
        return false
    }

    /**
     * Removes the worker's route plans older than a cutoff, together with their documents. A
     * document is removed only when the server confirms it and it is marked uploaded locally.
     * runBlocking makes this step finish before uploadLogs starts. deleteError is set only when an
     * exception escapes; documents that are kept do not set it.
     */
    private fun deleteData(worker: WorkerEntity) {
        runBlocking(Dispatchers.IO) {

            deleteError = false

            try {
                // The cutoff is midnight at the start of yesterday. Run at 14:30 on any day, the
                // calendar becomes 00:00:00.000 of the previous day and is formatted as that date
                // followed by T00:00:00. getRoutePlansOlderThanToday decides how plans compare
                // against it.
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                // delete routes and documents older or equal to today -1
                calendar.add(Calendar.DAY_OF_MONTH, -1)

                val dateFormat =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val todayStr = dateFormat.format(calendar.time)

                val routesToDelete =
                    queryDao.getRoutePlansOlderThanToday(todayStr, worker.workerId)

                // toList gives a separate list, so the loop walks a fixed set of plans while rows
                // are deleted.
                val routesToDeleteList = routesToDelete?.toList()
                if (routesToDeleteList != null && routesToDeleteList.size > 0) {
                    for (routePlan in routesToDeleteList) {
                        LogManager.log(
                            activity,
                            "deleteData",
                            "Brisanje rute - začetek",
                            null,
                            null,
                            worker.workerId.toString(),
                            null,
                            null,
                            routePlan.routePlanId
                        )

                        // This is cleared when any proof of delivery in the loop is not confirmed
                        // by the server or not yet uploaded.
                        var allDocumentsSent = true
                        // only delete route plans that have been sent to server
                        val proofOfDeliveries =
                            queryDao.getDocumentHeadProofOfDeliveryForRoute(routePlan.routePlanId)
                        // A route with no proofs of delivery is deleted directly in the else
                        // branch; otherwise each proof is checked. return@forEach skips only the
                        // current proof and does not leave the loop. For example, take three
                        // proofs where two are confirmed and uploaded and one is not confirmed.
                        // The two heads and their proofs are deleted, allDocumentsSent ends false,
                        // and the route stays for a later sync.
                        if (proofOfDeliveries != null && proofOfDeliveries.isNotEmpty()) {
                            proofOfDeliveries.forEach { documentHeadProofOfDelivery ->
                                val documentSent =
                                    checkIfUploadIsSuccessful(
                                        documentHeadProofOfDelivery.documentHeadId,
                                        documentHeadProofOfDelivery.routePlanId
                                    )

                                // Each proof costs one blocking server round trip. An unconfirmed
                                // proof is left untouched and gets no log line.
                                if (!documentSent) {
                                    allDocumentsSent = false
                                    return@forEach
                                }

                                LogManager.log(
                                    activity,
                                    "deleteData",
                                    "Brisanje dokumenta - začetek",
                                    documentHeadProofOfDelivery.signatureStatus,
                                    null,
                                    worker.workerId.toString(),
                                    null,
                                    documentHeadProofOfDelivery.documentHeadId,
                                    documentHeadProofOfDelivery.routePlanId
                                )

                                // Server confirmation alone is not enough. A proof whose local
                                // uploadStatus is still 0 is also kept, and it keeps its route.
                                if (documentHeadProofOfDelivery.uploadStatus == 0) {
                                    allDocumentsSent = false
                                    LogManager.log(
                                        activity,
                                        "deleteData",
                                        "Brisanje dokumenta - neuspešno",
                                        documentHeadProofOfDelivery.signatureStatus,
                                        null,
                                        worker.workerId.toString(),
                                        null,
                                        documentHeadProofOfDelivery.documentHeadId,
                                        documentHeadProofOfDelivery.routePlanId
                                    )
                                    return@forEach
                                }

                                val docHead =
                                    documentHeadDao.getDocumentHead(documentHeadProofOfDelivery.documentHeadId)
                                if (docHead != null) {
                                    // The head is deleted before its proof. A missing head is
                                    // skipped, so the proof is still removed.
                                    documentHeadDao.delete(docHead)
                                }
                                documentHeadProofOfDeliveryDao.delete(documentHeadProofOfDelivery)

                                LogManager.log(
                                    activity,
                                    "deleteData",
                                    "Brisanje dokumenta - uspešno",
                                    documentHeadProofOfDelivery.signatureStatus,
                                    null,
                                    worker.workerId.toString(),
                                    null,
                                    documentHeadProofOfDelivery.documentHeadId,
                                    documentHeadProofOfDelivery.routePlanId
                                )
                            }

                            // The route is removed only when every one of its proofs passed both
                            // checks.
                            if (allDocumentsSent) {
                                routePlanDao.delete(routePlan)
                            }
                        } else {
                            routePlanDao.delete(routePlan)
                        }

                        LogManager.log(
                            activity,
                            "deleteData",
                            "Brisanje rute - konec",
                            null,
                            null,
                            worker.workerId.toString(),
                            null,
                            null,
                            routePlan.routePlanId
                        )
                    }
                }
            } catch (e: Exception) {
                CommonFunctions.crashlyticsLog(Exception(e), "deleteDataException")
                deleteError = true
                LogManager.log(
                    activity,
                    "deleteData",
                    "Exception",
                    null,
                    e.message,
                    worker.workerId.toString()
                )
            }

        }
    }

    /**
     * Uploads every route log file that getRouteLogFiles returns, one request per file, all inside
     * one callable on a single background thread that this thread waits for. Each pair gives the
     * route plan id used to tag the upload and the file's path. Files with no entries are skipped,
     * and a missing worker sends workerId 0. A failing file clears allSuccessful without stopping
     * the others. The combined result is read by future.get and not used further, and no file is
     * cleared here.
     */
    private fun uploadLogs(worker: WorkerEntity?) {
        try {
            val executor = Executors.newFixedThreadPool(1)
            val future = executor.submit(
                Callable {
                    try {
                        val gson = Gson()
                        val logFiles: List<Pair<Int, String>> = LogManager.getRouteLogFiles(activity)
                        // No log files means nothing to send, which counts as success.
                        if (logFiles.isEmpty()) return@Callable true

                        var allSuccessful = true

                        for ((tagId, filePath) in logFiles) {
                            try {
                                val logs = LogManager.getLogs(activity, filePath)
                                if (logs.isEmpty()) continue

                                val proofOfDeliveryLog = RequestLogUpload()
                                proofOfDeliveryLog.routePlanId = tagId
                                proofOfDeliveryLog.logs = logs
                                proofOfDeliveryLog.workerId = worker?.workerId ?: 0

                                val jsonParams: String = gson.toJson(proofOfDeliveryLog)
                                val retrofit = WebService.createService(
                                    RestInterface::class.java,
                                    "AndroidCommonApi.svc/",
                                    activity
                                )
                                val call = retrofit.uploadLogs(jsonParams)
                                val response = call.execute()

                                // A file counts as failed when requestIsErrorJson flags the reply,
                                // the body is null, or its boolVal is false. The short-circuit
                                // order means body()!! is reached only after the null check.
                                if (CommonFunctions.requestIsErrorJson(
                                        activity,
                                        response,
                                        ""
                                    ) || response.body() == null || !response.body()!!.boolVal
                                ) {
                                    allSuccessful = false
                                }
                            } catch (e: Exception) {
                                allSuccessful = false
                            }
                        }
                        allSuccessful
                    } catch (e: Exception) {
                        false
                    }
                }
            )
            executor.shutdown()
            try {
                CommonFunctions.ShowFutureExecutionWaitMessage(future, activity)
                future.get()
            } catch (e: InterruptedException) {
                CommonFunctions.crashlyticsLog(Exception(e), "uploadLogsInterruptedException")
                CommonFunctions.requestShowFailure(activity, e)
            } catch (e: ExecutionException) {
                CommonFunctions.crashlyticsLog(Exception(e), "uploadLogsExecutionException")
                CommonFunctions.requestShowFailure(activity, e)
            }
        } catch (e: Exception) {
            CommonFunctions.crashlyticsLog(Exception(e), "uploadLogsException")
            CommonFunctions.requestShowFailure(activity, e)
        }
    }

    /**
     * Empties, rather than deletes, the log files that getOldLogFiles returns for the prefixes
     * logs_route_ and route_signature_. LogManager decides which files count as old. This step
     * runs after uploadLogs but does not check whether that upload succeeded. A failure on one
     * file is reported and logged, and the loop moves on.
     */
    private fun deleteLogs(worker: WorkerEntity?) {
        try {
            // Get all old log files
            val oldLogFiles = LogManager.getOldLogFiles(activity, "logs_route_")
            val oldSignatureLogFiles = LogManager.getOldLogFiles(activity, "route_signature_")
            val allOldLogFiles = oldLogFiles + oldSignatureLogFiles

            // With no old files of either prefix there is nothing to do.
            if (allOldLogFiles.isEmpty()) return

            for ((_, filePath) in allOldLogFiles) {
                try {
                    // Skip empty logs
                    val logs = LogManager.getLogs(activity, filePath)
                    if (logs.isEmpty()) {
                        continue
                    }

                    // Clear the logs instead of deleting the file
                    LogManager.clearLogs(activity, filePath)

                    // worker?.workerId.toString() yields the text null when no worker is given,
                    // because toString is called on the nullable result.
                    LogManager.log(activity, "deleteLogs", "Datoteka $filePath je izbrisana", null, null, worker?.workerId.toString())
                } catch (e: Exception) {
                    CommonFunctions.crashlyticsLog(Exception(e), "deleteLogsException")
                    CommonFunctions.requestShowFailure(activity, e)
                    LogManager.log(activity, "deleteLogs", "Napaka pri brisanju datoteke $filePath", null, e.message, worker?.workerId.toString())
                }
            }
        } catch (e: Exception) {
            CommonFunctions.crashlyticsLog(Exception(e), "deleteLogsException")
            CommonFunctions.requestShowFailure(activity, e)
        }
    }

    /**
     * Fetches the worker table with Retrofit's awaitResponse and inserts or updates each worker by
     * id, then calls downloadData. On an unsuccessful reply or a null body it shows a failure and
     * skips downloadData. On an exception the failure is shown only when showServerConnectError is
     * true.
     */
    private suspend fun getWorkerTable_old(
        pin: String?,
        workerEntity: WorkerEntity?,
        event: Int,
        deviceName: String,
        showServerConnectError: Boolean
    ) {
        try {
            val restApi: RestInterface = WebService.createService(
                RestInterface::class.java,
                "AndroidCommonApi.svc/",
                activity
            )
            val call = restApi.workerTable

            // awaitResponse suspends the coroutine until the reply arrives, without blocking the
            // thread.
            val response: Response<List<WorkerEntity>> = call.awaitResponse()
            if (response.isSuccessful && response.body() != null) {

                response.body()?.forEach { worker ->
                    if (queryDao.getWorkerById(worker.workerId) != null) {
                        workerDao.update(worker)
                    } else {
                        workerDao.insert(worker)
                    }
                }
                // get database data
                downloadData(pin, workerEntity, event, deviceName)
                activeRequest = false
            } else {
                CommonFunctions.requestShowFailure(activity, Exception("Invalid response"))
            }
        } catch (e: Exception) {
            if (showServerConnectError) {
                CommonFunctions.requestShowFailure(activity, e)
            }
            activeRequest = false
        }
    }

    /**
     * Refreshes the local worker table from wmsRepository, then pulls route data through
     * downloadData. Fetch and save have separate try blocks. A failed fetch leaves workerData null
     * and shows the error only when showServerConnectError is true. It still goes on to
     * downloadData, so route plans are refreshed even when the worker list was not. Each received
     * worker is updated when getWorkerById finds its id locally and inserted otherwise; an empty
     * list writes nothing.
     */
    private suspend fun getWorkerTable(
        pin: String?,
        workerEntity: WorkerEntity?,
        event: Int,
        deviceName: String,
        showServerConnectError: Boolean
    ) {
        withContext(Dispatchers.IO) {
            var workerData: List<WorkerEntity>?
            try {
                // The worker id is null when the PIN matched no stored worker.
                workerData = wmsRepository.getWorkerTable(event, deviceName, workerEntity?.workerId)
            } catch (e: Exception) {
                if (showServerConnectError) {
                    CommonFunctions.requestShowFailure(activity, e)
                }
                activeRequest = false
                workerData = null
            }
            try {
                if (workerData != null && workerData.isNotEmpty()) {

                    workerData.forEach { worker ->
                        if (queryDao.getWorkerById(worker.workerId) != null) {
                            workerDao.update(worker)
                        } else {
                            workerDao.insert(worker)
                        }
                    }
                }

                // get database data
                downloadData(workerEntity, event, deviceName, pin)
                activeRequest = false

            } catch (e: Exception) {
                if (showServerConnectError) {
                    CommonFunctions.requestShowFailure(activity, e)
                }
                activeRequest = false
            }

        }
    }

    /**
     * Hands the pin string, event and device name to getRoutePlansForWorker_v2 on the IO
     * dispatcher.
     */
    private suspend fun downloadData(
        pin: String?,
        workerVal: WorkerEntity?,
        event: Int,
        deviceName: String
    ) {
        withContext(Dispatchers.IO) {
            getRoutePlansForWorker_v2(
                pin.toString(), event, deviceName
            )
        }
    }


    /**
     * Switches to the main thread for the UI call and skips the toast when the activity is
     * finishing or destroyed. A failure is only logged, so it never interrupts the sync.
     */
    internal suspend fun showToast(messageResId: Int) = withContext(Dispatchers.Main) {
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                Toast.makeText(activity, messageResId, Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            Log.e("DownloadData", "Failed to show toast", e)
        }
    }

    /**
     * Same guard as showToast, but shows a warning dialog with the given text.
     */
    internal suspend fun showAlert(message: String) = withContext(Dispatchers.Main) {
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                CommonFunctions.getAlertWithMessage(
                    message,
                    null,
                    R.drawable.ic_warning_white_48dp,
                    activity,
                    null
                ).show()
            }
        } catch (e: Exception) {
            Log.e("DownloadData", "Failed to show alert", e)
        }
    }


    /**
     * Fetches the truck table for the worker and device and upserts each truck. A fetch failure
     * sets getTruckError, shows the failure and leaves truckList null, so the save step writes
     * nothing. A failure while saving also sets getTruckError.
     */
    internal suspend fun getTruckTable(event: Int, deviceName: String?, workerId: Int?) {
        withContext(Dispatchers.IO) {
            var truckList: List<TruckEntity>?
            try {
                truckList = wmsRepository.getTruckTable(event, deviceName, workerId)
            } catch (e: Exception) {
                CommonFunctions.crashlyticsLog(Exception(e), "getTruckTableRequestException")
                CommonFunctions.requestShowFailure(activity, e)
                getTruckError = true
                truckList = null
            }
            try {
                if (truckList != null && truckList.size > 0) {
                    //loop items
                    for (truck: TruckEntity in truckList) {
                        // getTruck takes the id as a string. A hit means the truck is updated, a
                        // miss means it is inserted.
                        if (queryDao.getTruck(truck.truckId.toString()) != null) {
                            truckDao.update(truck)
                        } else {
                            truckDao.insert(truck)
                        }
                    }
                }
            } catch (e: Exception) {
                CommonFunctions.crashlyticsLog(Exception(e), "getTruckTableResponseException")
                CommonFunctions.requestShowFailure(activity, e)
                getTruckError = true
            }
        }
    }


    /**
     * Row-by-row sync of the worker's route plans from the JSON returned by
     * getDatabaseDataForWorker, with one lookup per route, document, contact and position.
     * runBlocking makes the caller wait for the whole pass. Local route plans whose ids are
     * missing from the reply are deleted at the end, together with their proofs of delivery and
     * document heads.
     */
    @Throws(InterruptedException::class)
    private fun getRoutePlansForWorker(
        workerId: String,
        event: Int,
        deviceName: String
    ) {
        runBlocking {

            val newRoutePlanData =
                wmsRepository.getDatabaseDataForWorker(workerId, event, deviceName)
            // Both null and an empty string skip the whole pass, leaving local data unchanged.
            if (newRoutePlanData != null && newRoutePlanData != "") {
                // The reply is a JSON array of RouteData. Malformed JSON makes fromJson throw out
                // of this method.
                val routeDataResponseList: List<RouteData> =
                    Gson().fromJson(newRoutePlanData, Array<RouteData>::class.java).toList()
                var allRoutePlans = queryDao.getRoutePlansForWorker(workerId)

                for (routeData: RouteData in routeDataResponseList) {
                    // Removing each incoming id leaves in allRoutePlans only the local plans
                    // missing from the reply. For example, local plans 1, 2 and 3 with a reply
                    // listing 2 and 4 leave plans 1 and 3 for deletion, while 4 is inserted.
                    allRoutePlans =
                        allRoutePlans?.filter { it.routePlanId != routeData.routePlanId }

                    //check if exist in local database
                    var routePlan = queryDao.getRoutePlan(routeData.routePlanId)
                    val routePlanObj = RoutePlanEntity(
                        routeData.routePlanId,
                        routeData.workerId,
                        routeData.truckId,
                        routeData.name,
                        routeData.routeDate
                    )
                    // insert routePlan if not exists
                    if (routePlan == null) {
                        // An existing route plan is not overwritten here. It is updated further
                        // down only when its route has no completed deliveries.
                        routePlanDao.insert(routePlanObj)
                    }

                    // check if route plan has some documents that do not exist in routeData and delete them
                    val docList = queryDao.getAllDocumentsForRoutePlan(routeData.routePlanId)
                    // Document heads stored for this route but absent from the reply are deleted
                    // before the incoming ones are written.
                    if (docList != null && docList.isNotEmpty()) {
                        docList.forEach { document ->
                            if (!routeData.documentHeadList.any { it.documentHeadId == document.documentHeadId }) {
                                documentHeadDao.delete(document)
                            }
                        }
                    }

                    // insert document
                    for (doc: DocumentHeadData in routeData.documentHeadList) {
                        var documentHead = queryDao.getDocumentHead(doc.documentHeadId)
                        // scannedCourierPackageNumber is taken from the stored head when there is
                        // one, so values scanned on the device survive the overwrite. A new head
                        // starts with an empty string.
                        val documentHeadObj = DocumentHeadEntity(
                            doc.documentHeadId,
                            doc.wmsHeadNumber.orEmpty(),
                            doc.erpHeadNumber.orEmpty(),
                            doc.numberOfPackages,
                            doc.customerErpCode.orEmpty(),
                            doc.customerName.orEmpty(),
                            doc.customerAddress.orEmpty(),
                            doc.customerCity.orEmpty(),
                            doc.customerPostalCode.orEmpty(),
                            doc.customerCountry.orEmpty(),
                            doc.customerCountryCode.orEmpty(),
                            doc.customerContact.orEmpty(),
                            doc.customerPhone.orEmpty(),
                            doc.customerEmail.orEmpty(),
                            doc.note.orEmpty(),
                            doc.internal_note.orEmpty(),
                            doc.delivery_note.orEmpty(),
                            doc.status,
                            doc.locationFromId,
                            doc.locationFromName.orEmpty(),
                            doc.locationFromCode.orEmpty(),
                            doc.locationToId,
                            doc.locationToName.orEmpty(),
                            doc.locationToCode.orEmpty(),
                            doc.erpColor,
                            doc.courierPackageNumber,
                            if (documentHead != null) documentHead.scannedCourierPackageNumber else ""
                        )

                        // insert contacts
                        doc.contactList.forEach {
                            val customerContact = customerContactsDao.getContact(it.customerContactId)
                            val customerContactEntity = CustomerContactEntity(
                                it.customerContactId,
                                it.customerErpCode.orEmpty(),
                                it.contactName.orEmpty(),
                                it.contactLastName.orEmpty(),
                                it.contactPhone.orEmpty(),
                                it.contactFax.orEmpty(),
                                it.contactEmail.orEmpty(),
                                it.contactTitle.orEmpty(),
                                it.contactFunction.orEmpty(),
                                it.contactNote.orEmpty()
                            )

                            // Contacts are matched by customerContactId: inserted when unknown,
                            // overwritten with the server values otherwise.
                            if (customerContact == null) {
                                customerContactsDao.insert(customerContactEntity)
                            } else {
                                customerContactsDao.update(customerContactEntity)
                            }
                        }

                        // insert documents
                        if (documentHead == null) {
                            // For a new head only positions not yet stored are inserted. An
                            // existing position row with the same id is left as it is.
                            documentHeadDao.insert(documentHeadObj)

                            // insert documentPositions
                            for (position: DocumentPositionEntity in doc.documentPositionList) {
                                val documentPosition =
                                    queryDao.getDocumentPosition(position.documentPositionId)
                                val documentPositionObj = DocumentPositionEntity(
                                    position.documentPositionId,
                                    position.documentHeadId,
                                    position.productCode ?: "",
                                    position.productName ?: "",
                                    position.productSerial ?: "",
                                    position.note ?: "",
                                    position.amount
                                )

                                // insert new
                                if (documentPosition == null) {
                                    documentPositionDao.insert(documentPositionObj)
                                }
                            }
                        } else {
                            // document already exists
                            documentHeadDao.update(documentHeadObj)

                            // insert documentPositions
                            for (position: DocumentPositionEntity in doc.documentPositionList) {
                                var documentPosition =
                                    queryDao.getDocumentPosition(position.documentPositionId)
                                val documentPositionObj = DocumentPositionEntity(
                                    position.documentPositionId,
                                    position.documentHeadId,
                                    position.productCode ?: "",
                                    position.productName ?: "",
                                    position.productSerial ?: "",
                                    position.note ?: "",
                                    position.amount
                                )

                                // insert new
                                if (documentPosition == null) {
                                    // For an existing head every incoming position is written:
                                    // inserted when unknown, updated otherwise.
                                    documentPositionDao.insert(documentPositionObj)
                                } else {
                                    // update document position
                                    documentPositionDao.update(documentPositionObj)
                                }
                            }
                        }


                        // insert or update routePlanDocument
                        val routePlanDocument =
                            queryDao.getRoutePlanDocument(routeData.routePlanId, doc.documentHeadId)

                        // A server value of -1 means the count comes from the device. It becomes
                        // the size of what getCourierPackageNumbers returns for the head's
                        // scannedCourierPackageNumber, for instance 3 when that gives three
                        // package numbers. -1 is kept only when that field is null. Any other
                        // server value is used as sent.
                        val numberOfConfirmedPackages =
                            if (doc.numberOfConfirmedPackages == -1) {
                                documentHeadObj.scannedCourierPackageNumber?.let {
                                    FragmentCustomerDeliveryViewModel.getCourierPackageNumbers(
                                        it
                                    ).size
                                }
                                    ?: -1
                            } else {
                                doc.numberOfConfirmedPackages
                            }

                        // Only the route, head, worker ids, creation data, signature and upload
                        // status, confirmed count, delivery order and delivery time come from the
                        // server. The null, empty strings and empty ByteArray fill the remaining
                        // positional fields.
                        val documentHeadProofOfDeliveryEntity =
                            DocumentHeadProofOfDeliveryEntity(
                                routeData.routePlanId,
                                doc.documentHeadId,
                                routeData.workerId,
                                doc.workerCreateId,
                                doc.createDateTime,
                                null,
                                "",
                                "",
                                ByteArray(0),
                                "",
                                "",
                                "",
                                "",
                                doc.signatureStatus,
                                doc.uploadStatus,
                                numberOfConfirmedPackages,
                                doc.deliveryOrder,
                                doc.deliveryDateTime.orEmpty(),
                                "",
                                ""
                            )

                        // insert or update documentHeadProofOfDeliveryEntity
                        if (routePlanDocument == null) {
                            // insert new
                            documentHeadProofOfDeliveryDao.insert(
                                documentHeadProofOfDeliveryEntity
                            )
                        } else {
                            // update document
                            val completedDeliveries =
                                queryDao.getCompletedDeliveriesForRoutePlan(routeData.routePlanId)
                            // An existing proof and its route plan are overwritten only when
                            // getCompletedDeliveriesForRoutePlan returns null for the route.
                            // Otherwise the local copy is left as it is.
                            if (completedDeliveries == null) {
                                documentHeadProofOfDeliveryDao.update(documentHeadProofOfDeliveryEntity)

                                routePlan?.let {
                                    // routePlan is the row found before this route was processed,
                                    // so a plan inserted earlier in this same pass is not updated
                                    // again.
                                    routePlanDao.update(routePlanObj)
                                }
                            }
                        }
                    }
                }
                val routePlanList = allRoutePlans

                // Each remaining plan is one the server no longer lists. For each, every proof and
                // its document head are deleted, then the route plan itself.
                if (routePlanList!!.count() > 0) {
                    // remove all route plans that do not exist in routeDataResponseList
                    // (loop allRoutePlans and check if every routePlan is in routeDataResponseList)

                    for (routePlan: RoutePlanEntity in routePlanList) {
                        // delete docPofDelivery
                        val docProofList = queryDao.getDocumentHeadProofOfDeliveryForRoute(routePlan.routePlanId)

                        if (docProofList != null && docProofList.isNotEmpty()) {
                            docProofList.forEach {
                                val docHead =
                                    documentHeadDao.getDocumentHead(
                                        it.documentHeadId
                                    )
                                if (docHead != null) {
                                    documentHeadDao.delete(
                                        docHead
                                    )
                                }
                                documentHeadProofOfDeliveryDao.delete(it)
                            }
                        }

                        routePlanDao.delete(routePlan)
                    }
                }
            }
        }
    }

   /**
    * Brings the worker's local route plans in line with the server's JSON reply using bulk
    * queries. It fetches existing rows for all incoming ids up front and sorts every incoming
    * entity into insert, update, upsert or delete lists in memory. Each list is then written with
    * one DAO call. A null or empty reply leaves the database untouched. A reply of an empty JSON
    * array makes every local route plan of the worker a deletion candidate.
    */
   internal suspend fun getRoutePlansForWorker_v2(
        workerId: String,
        event: Int,
        deviceName: String?
    ) {
       withContext(Dispatchers.IO) {
           val newRoutePlanData = wmsRepository.getDatabaseDataForWorker(workerId, event, deviceName)

           // Null and empty replies skip the whole pass.
           if (!newRoutePlanData.isNullOrEmpty()) {
               val routeDataResponseList: List<RouteData> =
                   Gson().fromJson(newRoutePlanData, Array<RouteData>::class.java).toList()
               // A null result counts as no local plans, so nothing is deleted.
               val allRoutePlans = queryDao.getRoutePlansForWorker(workerId) ?: emptyList()

               // routePlansToDelete holds this worker's local plans whose ids are missing from the
               // reply. For example, local 1, 2 and 3 with incoming 2 and 4 give plans 1 and 3.
               val incomingRoutePlanIds = routeDataResponseList.map { it.routePlanId }.toSet()
               val routePlansToDelete = allRoutePlans.filter { it.routePlanId !in incomingRoutePlanIds }

               // Pre-fetch all data in bulk
               val routePlanIds = routeDataResponseList.map { it.routePlanId }
               // Each id list feeds one lookup query. The maps built below are snapshots taken
               // before any write and are not changed during the loop.
               val documentHeadIds = routeDataResponseList.flatMap { route -> route.documentHeadList.map { it.documentHeadId } }
               val documentPositionIds =  routeDataResponseList.flatMap { route ->
                   route.documentHeadList.flatMap { doc ->
                       doc.documentPositionList.map { it.documentPositionId }
                   }
               }
               val customerContactIds = routeDataResponseList.flatMap { route ->
                   route.documentHeadList.flatMap { doc -> doc.contactList.map { it.customerContactId } }
               }

               val existingRoutePlans = queryDao.getRoutePlansByIds(routePlanIds).associateBy { it.routePlanId }
               val existingDocHeads = queryDao.getDocumentHeadsByIds(documentHeadIds).associateBy { it.documentHeadId }
               val existingDocPositions = queryDao.getDocumentPositionsByIds(documentPositionIds).associateBy { it.documentPositionId }
               val existingContacts = customerContactsDao.getContactsByIds(customerContactIds).associateBy { it.customerContactId }
               // Keyed first by route plan id and then by document head id, so a stored proof is
               // found by the pair. The same head on two routes counts separately.
               val existingRoutePlanDocs = queryDao
                   .getRoutePlanDocumentsByRoutePlanIds(routePlanIds)
                   .groupBy { it.routePlanId }
                   .mapValues { docs -> docs.value.associateBy { it.documentHeadId } }
               // Any entry for a route plan marks it as having completed deliveries, which keeps
               // its stored proofs from being overwritten below.
               val existingDeliveries = queryDao.getCompletedDeliveriesForRoutePlans(routePlanIds).associateBy { it.routePlanId }

               val routePlansToInsert = mutableListOf<RoutePlanEntity>()
               val routePlansToUpdate = mutableListOf<RoutePlanEntity>()
               val docHeadsToInsert = mutableListOf<DocumentHeadEntity>()
               val docPositionsToInsert = mutableListOf<DocumentPositionEntity>()
               val contactsToInsert = mutableListOf<CustomerContactEntity>()
               val contactsToUpdate = mutableListOf<CustomerContactEntity>()
               val proofOfDeliveryToInsert = mutableListOf<DocumentHeadProofOfDeliveryEntity>()
               val proofOfDeliveryToUpdate = mutableListOf<DocumentHeadProofOfDeliveryEntity>()
               val docsToDelete = mutableListOf<DocumentHeadEntity>()

               for (routeData in routeDataResponseList) {
                   val routePlanObj = RoutePlanEntity(
                       routeData.routePlanId,
                       routeData.workerId,
                       routeData.truckId,
                       routeData.name,
                       routeData.routeDate
                   )

                   // Existing plans are not written here. They are only updated through
                   // routePlansToUpdate, when one of their proofs is updated.
                   if (routeData.routePlanId !in existingRoutePlans)
                       routePlansToInsert.add(routePlanObj)

                   // This per-route query is not part of the bulk prefetch. The heads it finds
                   // missing from the reply are collected and deleted only after all writes.
                   queryDao.getAllDocumentsForRoutePlan(routeData.routePlanId)?.forEach { existingDoc ->
                       if (routeData.documentHeadList.none { it.documentHeadId == existingDoc.documentHeadId }) {
                           docsToDelete.add(existingDoc)
                       }
                   }

                   for (doc in routeData.documentHeadList) {
                       val existingHead = existingDocHeads[doc.documentHeadId]

                       val documentHeadObj = DocumentHeadEntity(
                           doc.documentHeadId,
                           doc.wmsHeadNumber.orEmpty(),
                           doc.erpHeadNumber.orEmpty(),
                           doc.numberOfPackages,
                           doc.customerErpCode.orEmpty(),
                           doc.customerName.orEmpty(),
                           doc.customerAddress.orEmpty(),
                           doc.customerCity.orEmpty(),
                           doc.customerPostalCode.orEmpty(),
                           doc.customerCountry.orEmpty(),
                           doc.customerCountryCode.orEmpty(),
                           doc.customerContact.orEmpty(),
                           doc.customerPhone.orEmpty(),
                           doc.customerEmail.orEmpty(),
                           doc.note.orEmpty(),
                           doc.internal_note.orEmpty(),
                           doc.delivery_note.orEmpty(),
                           doc.status,
                           doc.locationFromId,
                           doc.locationFromName.orEmpty(),
                           doc.locationFromCode.orEmpty(),
                           doc.locationToId,
                           doc.locationToName.orEmpty(),
                           doc.locationToCode.orEmpty(),
                           doc.erpColor,
                           doc.courierPackageNumber,
                           existingHead?.scannedCourierPackageNumber ?: ""
                       )

                       // Every incoming head goes to the upsert list, new or existing.
                       // scannedCourierPackageNumber is taken from the stored head, so device
                       // scans are kept.
                       docHeadsToInsert.add(documentHeadObj)

                       for (contact in doc.contactList) {
                           val customerContactEntity = CustomerContactEntity(
                               contact.customerContactId,
                               contact.customerErpCode.orEmpty(),
                               contact.contactName.orEmpty(),
                               contact.contactLastName.orEmpty(),
                               contact.contactPhone.orEmpty(),
                               contact.contactFax.orEmpty(),
                               contact.contactEmail.orEmpty(),
                               contact.contactTitle.orEmpty(),
                               contact.contactFunction.orEmpty(),
                               contact.contactNote.orEmpty()
                           )
                           // The split uses the prefetched snapshot. A new contact id listed on
                           // two documents is therefore added to contactsToInsert twice.
                           if (!existingContacts.containsKey(contact.customerContactId))
                               contactsToInsert.add(customerContactEntity)
                           else
                               contactsToUpdate.add(customerContactEntity)
                       }

                       for (position in doc.documentPositionList) {
                           val documentPositionObj = DocumentPositionEntity(
                               position.documentPositionId,
                               position.documentHeadId,
                               position.productCode.orEmpty(),
                               position.productName.orEmpty(),
                               position.productSerial.orEmpty(),
                               position.note.orEmpty(),
                               position.amount
                           )

                           // Positions are always upserted, so a stored position with the same id
                           // is overwritten.
                           docPositionsToInsert.add(documentPositionObj)
                       }

                       val numberOfConfirmedPackages =
                           if (doc.numberOfConfirmedPackages == -1) {
                               documentHeadObj.scannedCourierPackageNumber?.let {
                                   FragmentCustomerDeliveryViewModel.getCourierPackageNumbers(it).size
                               } ?: -1
                           } else doc.numberOfConfirmedPackages

                       val proofOfDelivery = DocumentHeadProofOfDeliveryEntity(
                           routeData.routePlanId,
                           doc.documentHeadId,
                           routeData.workerId,
                           doc.workerCreateId,
                           doc.createDateTime,
                           null,
                           "",
                           "",
                           ByteArray(0),
                           "",
                           "",
                           "",
                           "",
                           doc.signatureStatus,
                           doc.uploadStatus,
                           numberOfConfirmedPackages,
                           doc.deliveryOrder,
                           doc.deliveryDateTime.orEmpty(),
                           "",
                           ""
                       )

                       // Three cases. With no stored proof for this route and head, the proof is
                       // inserted. With a stored proof on a route without completed deliveries, it
                       // is updated, and the route plan is queued for update if it already
                       // existed. With a stored proof on a route that has completed deliveries,
                       // nothing is written.
                       val exitsInRoutePlanDoc = existingRoutePlanDocs[routeData.routePlanId]?.containsKey(doc.documentHeadId) == true

                       val completedDeliveries = existingDeliveries.containsKey(routeData.routePlanId)

                       if (!exitsInRoutePlanDoc) {
                           proofOfDeliveryToInsert.add(proofOfDelivery)
                       } else if (!completedDeliveries) {
                           proofOfDeliveryToUpdate.add(proofOfDelivery)

                           if (routeData.routePlanId in existingRoutePlans)
                               routePlansToUpdate.add(routePlanObj)
                       }
                   }
               }

               // Writes run in a fixed order: route plans, heads, positions, contacts, proofs,
               // route updates, then deletions. Each list is written with one DAO call and skipped
               // when empty.
               if (routePlansToInsert.isNotEmpty()) routePlanDao.insertAll(routePlansToInsert)
               if (docHeadsToInsert.isNotEmpty()) documentHeadDao.upsertAll(docHeadsToInsert)
               if (docPositionsToInsert.isNotEmpty()) documentPositionDao.upsertAll(docPositionsToInsert)
               if (contactsToInsert.isNotEmpty()) customerContactsDao.insertAll(contactsToInsert)
               if (contactsToUpdate.isNotEmpty()) customerContactsDao.updateAll(contactsToUpdate)
               if (proofOfDeliveryToInsert.isNotEmpty()) documentHeadProofOfDeliveryDao.insertAll(proofOfDeliveryToInsert)
               if (proofOfDeliveryToUpdate.isNotEmpty()) documentHeadProofOfDeliveryDao.updateAll(proofOfDeliveryToUpdate)
               // A route is queued once per updated proof, and distinctBy removes the repeats. A
               // route with three updated proofs is added three times and written once.
               if (routePlansToUpdate.isNotEmpty()) routePlanDao.updateAll(routePlansToUpdate.distinctBy { it.routePlanId }.toMutableList())

               if (routePlansToDelete.isNotEmpty()) {
                   val routePlanIdsToDelete = routePlansToDelete.map { it.routePlanId }

                   // Proofs of the removed routes are gathered first, then the heads they point
                   // at. Heads are deleted before proofs, and the route plans last.
                   val associatedDeliveries = queryDao.getDocumentHeadProofOfDeliveryForRoutes(routePlanIdsToDelete)
                   if (associatedDeliveries.isNotEmpty()) {
                       val deliveryDocHeadIds = associatedDeliveries.map { it.documentHeadId }
                       val associatedDocHeads = queryDao.getDocumentHeadsByIds(deliveryDocHeadIds)
                       if (associatedDocHeads.isNotEmpty())
                        documentHeadDao.deleteAll(associatedDocHeads)
                       documentHeadProofOfDeliveryDao.deleteAll(associatedDeliveries)
                   }

                   routePlanDao.deleteAll(routePlansToDelete.toMutableList())
               }

               // Heads that dropped off routes still in the reply are removed last, after all
               // upserts.
               if (docsToDelete.isNotEmpty()) {
                   documentHeadDao.deleteAll(docsToDelete)
               }
           }
       }
    }




    /**
     * Queues the background SyncWorker under the unique name proof_of_delivery_sync.
     */
    companion object {

        /**
         * Delay in minutes used by schedulePeriodicSync.
         */
        private const val SYNC_INTERVAL = 30L

        /**
         * Queues the worker to start without delay.
         */
        fun startPeriodicSync(context: Context) {
            runPeriodicSync(context, 0L, TimeUnit.SECONDS)
        }

        /**
         * Queues the worker to start after SYNC_INTERVAL minutes. It is a one-time request, so
         * each call queues a single run.
         */
        fun schedulePeriodicSync(context: Context) {
            runPeriodicSync(context, SYNC_INTERVAL, TimeUnit.MINUTES)
        }

        /**
         * ExistingWorkPolicy.REPLACE cancels any pending or running work under the same name
         * before adding this request, so only one sync is queued at a time. Calling
         * schedulePeriodicSync and then startPeriodicSync leaves only the immediate run.
         */
        private fun runPeriodicSync(context: Context, duration: Long, timeUnit: TimeUnit) {
            val workRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setInitialDelay(duration, timeUnit).build()

            WorkManager.getInstance(context).enqueueUniqueWork(
                "proof_of_delivery_sync", ExistingWorkPolicy.REPLACE, workRequest
            )
        }
    }
}
