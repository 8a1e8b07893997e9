/*
 * Retrofit interface for the warehouse server's endpoints, covering picking and production
 * documents, stock, scale devices, location inventory, search routes and proof-of-delivery tables.
 * Every call is a suspend function that returns retrofit2.Response, so a non-2xx status does not
 * throw; callers must check isSuccessful and a possibly null body themselves. The companion invoke
 * builds the implementation once per call from a base URL and an Activity: it sets up Gson with
 * the Date adapters and uses the HTTP client from WebService. Callers then run the methods from a
 * coroutine.
 */
package si.garleno.moboswms.model.remote.api

import android.app.Activity

import com.google.gson.GsonBuilder

import java.math.BigDecimal
import java.util.Date

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.SupportClasses.DateDeserializer
import si.garleno.moboswms.SupportClasses.DateSerializer
import si.garleno.moboswms.domain.request.RequestLocationInventory
import si.garleno.moboswms.domain.request.RequestPickingSearchFilter
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseConversionWeightToProduct
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList
import si.garleno.moboswms.domain.response.ResponseDocumentPosition
import si.garleno.moboswms.domain.response.ResponseLastScannedLocation
import si.garleno.moboswms.domain.response.ResponseLocationSearchRoute
import si.garleno.moboswms.domain.response.ResponsePickingDocumentList
import si.garleno.moboswms.domain.response.ResponseRoutePlanList
import si.garleno.moboswms.domain.response.ResponseScaleDevice
import si.garleno.moboswms.domain.response.ResponseScaleWeight
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine
import si.garleno.moboswms.room.database.Entities.TruckEntity
import si.garleno.moboswms.room.database.Entities.WorkerEntity

interface WMSApi {

    @GET("picking_document_head/{document_head_id}/document_positions_refactored")
    suspend fun getPickingIssueDocumentPositionListRefactored(
        @Path("document_head_id")
        document_head_id:Int,
        @Query("product_id")
        product_id:Int?=null,
        @Query("package_date")
        package_date:String?=null): Response<List<DocumentPositionViewLine>>

    /**
     * Gson turns the body directly into a BigDecimal, so the response must be a single numeric
     * value and not an object.
     */
    @GET("get-stock-amount")
    suspend fun getStockAmount(
        @Query("productId") productId: Int?,
        @Query("locationId") locationId: Int?): Response<BigDecimal>

    @GET("get_document_position/{document_position_id}")
    suspend fun getDocumentPosition(@Path("document_position_id") document_position_id:Int):
            Response<ResponseDocumentPosition>


    @GET("scale_device/get_product_for_weight/{scale_id}/{warehouse_id}")
    suspend fun getConversionProductToWeight(@Path("scale_id") scale_id: Int?,
                                             @Path("warehouse_id") warehouse_id: Int?):
            Response<ResponseConversionWeightToProduct>

    @GET("get_scale_devices/{worker_id}")
    suspend fun getScaleDevices(@Path("worker_id") worker_id:Int?):
            Response<List<ResponseScaleDevice>>

    @GET("scale_device/get_weight/{scale_id}")
    suspend fun getScaleWeight(@Path("scale_id") scale_id: Int?):
            Response<ResponseScaleWeight>

    @POST("location-inventory/send-data")
    suspend fun sendLocationInventory(@Body request: RequestLocationInventory?):
            Response<ResponseBoolean>

    @GET("production/document_heads/{document_id}")
    suspend fun getProductionDocumentHeads(@Path("document_id") document_id:Int?)
    : Response<ResponseDocumentHeadList>

    /**
     * Retrofit fills in the path from the annotation name, so the differing Kotlin name
     * worker_id_int has no effect on the URL.
     */
    @GET("production/outer_document_heads/{worker_id}/{document_erp_setting_id}")
    suspend fun getAllOuterProductionDocumentHeads(@Path("worker_id") worker_id_int: Int,
                                            @Path("document_erp_setting_id") document_erp_setting_id: Int):
            Response<ResponseDocumentHeadList>


    /**
     * document_erp_setting_id is a nullable path value, so null fails as above, while a null
     * document_head_id query is simply left out.
     */
    @GET("document_heads/{worker_id}/{document_erp_setting_id}")
    suspend fun getDocumentHeads(@Path("worker_id") worker_id_int: Int,
                         @Path("document_erp_setting_id") document_erp_setting_id: Int?,
                         @Query("document_head_id") document_head_id: Int?):
            Response<ResponseDocumentHeadList>

    @POST("search-documents/get")
    suspend fun getFilteredOrders(@Body filterData: RequestPickingSearchFilter?):
            Response<ResponsePickingDocumentList>

    @GET("proof-of-delivery/get/route-plan")
    suspend fun getRoutePlans():
            Response<ResponseRoutePlanList>

    /**
     * eventType is a non-null Int and is always sent, while deviceName and workerId are dropped
     * from the query when they are null.
     */
    @GET("proof-of-delivery/get/worker-table")
    suspend fun getWorkerTable(@Query("eventType") eventType: Int,
                               @Query("deviceName") deviceName: String?,
                               @Query("workerId") workerId: Int?):
        Response<List<WorkerEntity>>

    @GET("proof-of-delivery/get/truck-table")
    suspend fun getTruckTable(@Query("eventType") eventType: Int,
                              @Query("deviceName") deviceName: String?,
                              @Query("workerId") workerId: Int?):
        Response<List<TruckEntity>>

    /**
     * The whole body is decoded as a String through the Gson converter, and workerId goes into the
     * path as text.
     */
    @GET("proof-of-delivery/get/database-data/{workerId}")
    suspend fun getDatabaseDataForWorker(
        @Path("workerId") workerId: String?,
        @Query("eventType") eventType: Int,
        @Query("deviceName") deviceName: String?):
            Response<String>

    @GET("proof-of-delivery/document-heads/{routePlanId}")
    suspend fun getProofOfDeliveryDocumentHeads(@Path("routePlanId") route_plan_id: Int?)
    : Response<ResponseDocumentHeadList>

    /**
     * All three paging and search parameters are optional; a null value leaves out that parameter.
     */
    @GET("location-search-route/search")
    suspend fun getLocationSearchRouteList(@Query("offset") offset:Int?,
                                           @Query("limit") limit:Int?,
                                           @Query("search_string") search_string:String?) :
            Response<List<ResponseLocationSearchRoute>>

    @GET("location-inventory/get-data")
    suspend fun getLocationSearchScannedLocationsList(@Query("offset") offset: Int?,
                                           @Query("limit") limit: Int?,
                                           @Query("pickingRouteId") pickingRouteId: Int?) :
            Response<List<ResponseLastScannedLocation>>

    /**
     * This POST has no body; every input travels in the query string, and the result is read as a
     * bare JSON boolean.
     */
    @POST("location-search-route/create-route")
    suspend fun createNewRoute(@Query("locationId") locationId:Int?,
                               @Query("pickingRouteTitle") pickingRouteTitle:String?,
                               @Query("weightStep") weightStep:Int?)
                            : Response<Boolean>

    @POST("location-search-route/update-route-status")
    suspend fun updateRouteStatus(@Query("pickingRouteId") pickingRouteId: Int?,
                          @Query("status") status: Int?)
                            : Response<Boolean>

    /**
     * This deletion is sent as a GET, so the locationId is part of the URL query.
     */
    @GET("location-search-route/delete-location")
    suspend fun deleteLocation(@Query("locationId") locationId: Int?)
            : Response<Boolean>

    companion object {
        // Lets callers write WMSApi(baseURL, activity) as if it were a constructor; each call
        // builds a new Gson, client and Retrofit instance.
        operator fun invoke( baseURL: String, activity: Activity):WMSApi {
            val serializer = DateSerializer();
            val deserializer = DateDeserializer();
            // Registers both the serializer and the deserializer as type adapters for Date on the
            // same builder.
            val gsonBuilder = GsonBuilder()
                .registerTypeAdapter(Date::class.java, deserializer)
                .registerTypeAdapter(Date::class.java, serializer)
            val gson = gsonBuilder.create()
            // Endpoint paths have no leading slash, so they resolve relative to baseURL; Retrofit
            // rejects a base URL whose path does not end in a slash.
            return Retrofit.Builder()
                    .baseUrl(baseURL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(WebService.getClientBuilderStatic(activity, 15000, 15000))
                    .build()
                    .create(WMSApi::class.java)
        }
    }
}
