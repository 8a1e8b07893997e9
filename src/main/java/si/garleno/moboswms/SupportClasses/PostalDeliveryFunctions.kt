/*
 * Loads the delivery settings that a document needs from the AndroidCommonApi.svc/ service and
 * keeps them in companion-object fields, which every instance shares. preloadCommonDataForDocument
 * starts one background thread that calls the private getters in a fixed order. The carrier is
 * fetched first because its Id decides which of the later requests run. Each getter passes a
 * blocking Retrofit call to submitOnce, waits on the returned Future, and turns a server error or
 * a thrown exception into an empty list, false or null. When the run ends, the listener is called
 * and the run's latch is counted down. getCheckedDeliveryServices and updateConsignmentPayer can
 * also be called directly with their own Activity.
 */
package si.garleno.moboswms.SupportClasses

import android.app.Activity
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import retrofit2.Call
import retrofit2.Response
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.domain.request.RequestConsignmentPayer
import si.garleno.moboswms.domain.request.RequestDocumentDeliveryServices
import si.garleno.moboswms.domain.response.ResponseAdditionalServices
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseDefaultPackageTypes
import si.garleno.moboswms.domain.response.ResponseDeliveryCarrier
import si.garleno.moboswms.domain.response.ResponseDeliveryMethod
import si.garleno.moboswms.domain.response.ResponsePackageTypes

public class PostalDeliveryFunctions {

    /**
     * Called once per preload run, from the background thread rather than the main thread, and
     * only after all of the companion fields for that run have been written.
     */
    public var setOnFinishedLoadingListener: OnFinishedLoadingListener? = null
    /**
     * Set by preloadCommonDataForDocument and read by every private getter's Callable, so those
     * getters must not run before a preload has assigned it. Reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    /**
     * Shared by all instances: a later preload for any document overwrites the values of an
     * earlier one.
     */
    companion object {
        /**
         * Stays -1 when no carrier could be loaded, and -1 matches none of the carrier branches in
         * the preload, so all the carrier-specific fields are cleared.
         */
        var deliveryCarrierId: Int = -1
        var packageTypes: List<ResponsePackageTypes> = ArrayList()
        var defaultPackageTypes: ResponseDefaultPackageTypes? = null
        var deliveryServices: MutableList<ResponseAdditionalServices>? = null
        /**
         * A second list object holding the same elements, so adding to or removing from
         * deliveryServices leaves this list unchanged, while changes made to the element objects
         * show in both.
         */
        var copyOfDeliveryServices: List<ResponseAdditionalServices>? = null
        var checkedServices: List<String>? = null
        var deliveryCarrierCompanies: List<ResponseDeliveryMethod> = ArrayList()
        var upnDefaultSetting: Int? = null
        var deliveryCarrier: ResponseDeliveryCarrier? = null
        var cashOnDelivery: Boolean = false
        var chooseConsignmentPayer: Int? = null

        /**
         * Each preload replaces this with a fresh latch and counts down only that one. Code that
         * waits must therefore read the field after the preload has started, or it may block on a
         * latch that is never released.
         */
        var isFinishedLoading = CountDownLatch(1)
        var preloadStarted = false
    }

    /**
     * Returns right after starting the worker thread; the results appear in the companion fields
     * later. runSilentOption is written to WebService.runSilent for the whole run.
     */
    public fun preloadCommonDataForDocument(currentHeadId: Int, activity: Activity, runSilentOption: Boolean = true) {
        this.activity = activity

        WebService.runSilent = runSilentOption
        preloadStarted = true
        // The thread keeps this local reference, so it counts down its own latch even if a newer
        // preload has already replaced isFinishedLoading.
        val latch = CountDownLatch(1)
        isFinishedLoading = latch

        try {
            // The requests run one after another on this thread, and each getter blocks until its
            // call is done, so the order of the assignments below is the order of the requests.
            Thread(Runnable {

                deliveryCarrier = getDeliveryCarrier(currentHeadId)
                // The later branches depend on this Id. A null carrier or a null Id gives -1.
                deliveryCarrierId = deliveryCarrier?.Id ?: -1

                deliveryCarrierCompanies = getDeliveryCarrierCompanies()

                cashOnDelivery = getCashOnDelivery(currentHeadId)

                // Only carriers 3, 2, 20 and 19 load package types. For example, carrier 2 gets
                // its package types here but takes the else branch below, so its services and
                // defaults are null.
                packageTypes = when (deliveryCarrierId) {
                    3, 2, 20, 19 -> getPackageTypes(currentHeadId)
                    else -> ArrayList()
                }

                // Only carriers 3 and 20 load defaults, services, checked services and the UPN
                // setting. Every other carrier clears them, so no values are left over from a
                // previous document.
                when (deliveryCarrierId) {
                    3, 20 -> {
                        defaultPackageTypes = getDefaultPackageTypes(currentHeadId, deliveryCarrierId)
                        deliveryServices = getDeliveryServices(currentHeadId)?.toMutableList()
                        // Copied after the fetch so that both lists start with the same entries.
                        copyOfDeliveryServices = deliveryServices?.toMutableList()
                        checkedServices = getCheckedDeliveryServices(currentHeadId)
                        upnDefaultSetting = getUpnDefaultSetting(currentHeadId)
                    }
                    else -> {
                        defaultPackageTypes = null
                        deliveryServices = null
                        copyOfDeliveryServices = null
                        checkedServices = null
                        upnDefaultSetting = null
                    }
                }

                // Only carrier 13 loads the consignment payer setting. For every other carrier,
                // including -1, it is set to null.
                when (deliveryCarrierId) {
                    13 -> chooseConsignmentPayer = getConsignmentPayerSetting(currentHeadId)
                    else -> chooseConsignmentPayer = null
                }

                // Silent mode is switched off only once every request in this run has finished, and
                // only if no newer preload has started meanwhile (that run switches it off itself).
                if (isFinishedLoading === latch) WebService.runSilent = false

                // Runs before countDown, so a thread waiting on the latch wakes only after the
                // listener has returned.
                setOnFinishedLoadingListener?.onFinishedLoadingListener()

                latch.countDown()
            }).start()
        } catch (ex: Exception) {
            CommonFunctions.requestShowFailure(activity, ex)
            latch.countDown()
        }
        finally {
            // Runs as soon as the thread has been started, not when the loading has finished.
            preloadStarted = false
        }
    }

    /**
     * Returns the server's list of carrier companies. A server error, a null body or an exception
     * gives an empty list.
     */
    private fun getDeliveryCarrierCompanies(): List<ResponseDeliveryMethod> {
        var futureCall = submitOnce(Callable<List<ResponseDeliveryMethod>?> {
            val serviceCall = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", activity)
            val request: Call<List<ResponseDeliveryMethod>> = serviceCall.getDeliveryCarrierCompanies()
            val result: Response<List<ResponseDeliveryMethod>> = request.execute()

            // When the response is an error, the Callable returns null, which the caller below
            // turns into the fallback value.
            if (CommonFunctions.requestIsErrorJson(activity, result))
                return@Callable null
            else return@Callable result.body()
        })

        try {
            // Given the Future and the Activity before the blocking get, so the waiting can be
            // shown while the call is still running.
            CommonFunctions.ShowFutureExecutionWaitMessage(futureCall, activity)
            // get() blocks the calling thread (the preload thread during a preload) until the
            // request ends. An exception thrown inside the Callable comes back as an
            // ExecutionException.
            return futureCall?.get() ?: ArrayList()
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(activity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(activity, ex)
        }

        return ArrayList()
    }

    /**
     * Returns null on a server error, on a failure, or when the body is empty, which leads the
     * preload to use carrier Id -1.
     */
    private fun getDeliveryCarrier(documentHeadId: Int): ResponseDeliveryCarrier? {
        var futureCall = submitOnce(Callable<ResponseDeliveryCarrier?> {
            val serviceCall = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", activity)
            val request: Call<ResponseDeliveryCarrier> = serviceCall.getDeliveryCarrier(documentHeadId)
            val result: Response<ResponseDeliveryCarrier> = request.execute()

            if (CommonFunctions.requestIsErrorJson(activity, result))
                return@Callable null
            else return@Callable result.body()
        })

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(futureCall, activity)
            return futureCall?.get()
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(activity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(activity, ex)
        }

        return null
    }

    /**
     * A server error, a null body or an exception all count as no cash on delivery.
     */
    private fun getCashOnDelivery(documentHeadId: Int): Boolean {
        var futureCall = submitOnce(Callable<Boolean?> {
            val serviceCall = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", activity)
            val request: Call<Boolean> = serviceCall.getCashOnDelivery(documentHeadId)
            val result: Response<Boolean> = request.execute()

            if (CommonFunctions.requestIsErrorJson(activity, result))
                // The Callable itself already returns false on an error response. The ?: false
                // below covers a null body.
                return@Callable false
            else return@Callable result.body()
        })

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(futureCall, activity)
            return futureCall?.get() ?: false
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(activity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(activity, ex)
        }

        return false
    }

    /**
     * Called only for carriers 3, 2, 20 and 19. Every failure gives an empty list instead of null.
     */
    private fun getPackageTypes(documentHeadId: Int): List<ResponsePackageTypes> {
        var futureCall = submitOnce(Callable<List<ResponsePackageTypes>?> {
            val serviceCall = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", activity)
            val request: Call<List<ResponsePackageTypes>> = serviceCall.getPackageTypes(documentHeadId)
            val result: Response<List<ResponsePackageTypes>> = request.execute()

            if (CommonFunctions.requestIsErrorJson(activity, result))
                return@Callable null
            else return@Callable result.body()
        })

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(futureCall, activity)
            return futureCall?.get() ?: ArrayList()
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(activity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(activity, ex)
        }

        return ArrayList()
    }

    /**
     * Sends the carrier Id as well as the document head Id, so the defaults fit the carrier found
     * earlier in the same run.
     */
    private fun getDefaultPackageTypes(documentHeadId: Int, deliveryCarrierId: Int): ResponseDefaultPackageTypes? {
        var futureCall = submitOnce(Callable<ResponseDefaultPackageTypes?> {
            val serviceCall = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", activity)
            val request: Call<ResponseDefaultPackageTypes> = serviceCall.getDefaultPackageTypes(documentHeadId, deliveryCarrierId)
            val result: Response<ResponseDefaultPackageTypes> = request.execute()

            if (CommonFunctions.requestIsErrorJson(activity, result))
                return@Callable null
            else return@Callable result.body()
        })

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(futureCall, activity)
            return futureCall?.get()
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(activity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(activity, ex)
        }

        return null
    }

    /**
     * Returns null rather than an empty list on failure. The preload then leaves both
     * deliveryServices and copyOfDeliveryServices null.
     */
    private fun getDeliveryServices(documentHeadId: Int): List<ResponseAdditionalServices>? {
        var futureCall = submitOnce(Callable<List<ResponseAdditionalServices>?> {
            val serviceCall = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", activity)
            val request: Call<List<ResponseAdditionalServices>> = serviceCall.getDeliveryServices(documentHeadId)
            val result: Response<List<ResponseAdditionalServices>> = request.execute()

            if (CommonFunctions.requestIsErrorJson(activity, result))
                return@Callable null
            else return@Callable result.body()
        })

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(futureCall, activity)
            return futureCall?.get()
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(activity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(activity, ex)
        }

        return null
    }

    /**
     * The activity defaults to the field, so calling it from outside before any preload needs an
     * explicit Activity. The Callable uses this parameter, not the field.
     */
    public fun getCheckedDeliveryServices(documentHeadId: Int, activity: Activity = this.activity): List<String>? {
        var callFuture = submitOnce(Callable<RequestDocumentDeliveryServices?> {
            val callRequest = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", activity)
            val request: Call<RequestDocumentDeliveryServices> = callRequest.getCheckedDeliveryServices(documentHeadId)
            var callResponse: Response<RequestDocumentDeliveryServices> = request.execute()

            if (CommonFunctions.requestIsErrorJson(activity, callResponse))
                return@Callable null
            else return@Callable callResponse.body()
        })

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(callFuture, activity)

            // Returns only the CheckedServices part of the response body. The result is null when
            // the request failed or the body is empty.
            return callFuture?.get()?.CheckedServices
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(activity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(activity, ex)
        }

        return null
    }

    /**
     * The Int comes straight from the response body. Error responses and exceptions give null.
     */
    private fun getUpnDefaultSetting(documentHeadId: Int): Int? {
        var futureCall = submitOnce(Callable<Int?> {
            val callRequest = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", activity)
            val request: Call<Int> = callRequest.getUpnDefaultSetting(documentHeadId)
            var callResponse: Response<Int> = request.execute()

            if (CommonFunctions.requestIsErrorJson(activity, callResponse))
                return@Callable null
            else return@Callable callResponse.body()
        })

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(futureCall, activity)
            return futureCall?.get()
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(activity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(activity, ex)
        }

        return null
    }

    /**
     * Loaded only for carrier 13 during a preload.
     */
    private fun getConsignmentPayerSetting(documentHeadId: Int): Int? {
        var futureCall = submitOnce(Callable<Int?> {
            val callRequest = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", activity)
            val request: Call<Int> = callRequest.getConsignmentPayerSetting(documentHeadId)
            var callResponse: Response<Int> = request.execute()

            if (CommonFunctions.requestIsErrorJson(activity, callResponse))
                return@Callable null
            else return@Callable callResponse.body()
        })

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(futureCall, activity)
            return futureCall?.get()
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(activity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(activity, ex)
        }

        return null
    }

    /**
     * Sends the payer choice for one document head and blocks until the answer comes back. It
     * returns null on an error response or an exception, so callers must check for null as well as
     * for the Boolean it carries.
     */
    public fun updateConsignmentPayer(documentHeadId: Int, payer: Int, activity: Activity = this.activity): ResponseBoolean? {
        var consignmentPayer = RequestConsignmentPayer().apply {
            DocumentHeadId = documentHeadId
            Payer = payer
        }

        // The request object is built before the Callable, which only captures it and sends it on
        // the executor thread.
        var callFuture = submitOnce(Callable<ResponseBoolean?> {
            val callRequest = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", activity)
            val request: Call<ResponseBoolean> = callRequest.updateConsignmentPayer(consignmentPayer)
            var response: Response<ResponseBoolean> = request.execute()

            if (CommonFunctions.requestIsErrorJson(activity, response))
                return@Callable null
            else return@Callable response.body()
        })

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(callFuture, activity)
            return callFuture?.get()
        } catch (ex: InterruptedException) {
            CommonFunctions.requestShowFailure(activity, ex)
        } catch (ex: ExecutionException) {
            CommonFunctions.requestShowFailure(activity, ex)
        }

        return null
    }

    /**
     * Gives every call a new single-thread pool, so each request runs on its own thread while the
     * caller waits on the returned Future.
     */
    private fun <T> submitOnce(task: Callable<T>): Future<T> {
        val executor = Executors.newFixedThreadPool(1)
        try {
            return executor.submit(task)
        } finally {
            // shutdown stops the pool from taking new tasks but lets the task already submitted
            // run to the end. Its thread then exits and is not left idle.
            executor.shutdown()
        }
    }

    /**
     * Declared as a fun interface so that a lambda can be assigned to
     * setOnFinishedLoadingListener. Any UI work it does must be posted to the main thread, because
     * it is called from the preload thread.
     */
    public fun interface OnFinishedLoadingListener {
        public fun onFinishedLoadingListener()
    }
}
