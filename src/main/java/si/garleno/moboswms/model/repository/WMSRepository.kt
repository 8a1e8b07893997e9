/*
 * Forwards warehouse requests to the injected WMSApi, with one suspend method per endpoint. Each
 * method runs its API call inside apiRequest, which is inherited from SafeApiRequest, and returns
 * that block's result typed as the endpoint's response. The class holds no state besides api and
 * does no caching or mapping. Methods can be called in any order. Arguments reach the API
 * unchanged and in the same order, except that getDocumentHeads adds a fixed null.
 */
package si.garleno.moboswms.model.repository

import java.math.BigDecimal

import si.garleno.moboswms.SafeApiRequest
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
import si.garleno.moboswms.model.remote.api.WMSApi
import si.garleno.moboswms.room.database.Entities.TruckEntity
import si.garleno.moboswms.room.database.Entities.WorkerEntity

/**
 * Every method here is a suspend function, so callers must invoke it from a coroutine or another
 * suspend function.
 */
class WMSRepository(

    private val api: WMSApi

) : SafeApiRequest() {

    suspend fun getDocumentHeads(workerId: Int, documentErpSettingId: Int?): ResponseDocumentHeadList {
        return apiRequest {
            // The third argument is always null, so callers of this repository cannot supply it.
            // Only workerId and the optional documentErpSettingId come from the caller.
            api.getDocumentHeads(
                workerId,
                documentErpSettingId,
                null
            )
        }
    }

    suspend fun getDocumentPosition(positionId: Int): ResponseDocumentPosition{
        return apiRequest{api.getDocumentPosition(positionId)}
    }

    suspend fun getStockAmount(productId: Int, locationId: Int): BigDecimal {
        return apiRequest {
            // The amount comes back as BigDecimal, as the API returns it, so fractional stock
            // quantities keep their decimal scale rather than being rounded to Int or Double.
            api.getStockAmount(
                productId,
                locationId
            )
        }
    }

    /**
     * productId and packageDate default to null, so a call such as
     * getPickingIssueDocumentPositionListRefactored(42) sends (42, null, null). packageDate is
     * passed on as a raw string with no parsing here.
     */
    suspend fun getPickingIssueDocumentPositionListRefactored(documentHeadId: Int, productId: Int? = null, packageDate: String? = null ): List<DocumentPositionViewLine> {
        return apiRequest {
            api.getPickingIssueDocumentPositionListRefactored(
                documentHeadId,
                productId,
                packageDate
            )
        }
    }

    suspend fun getAllOuterProductionDocumentHeads(workerId: Int, documentErpSettingId: Int): ResponseDocumentHeadList {
        return apiRequest {
            api.getAllOuterProductionDocumentHeads(
                workerId,
                documentErpSettingId
            )
        }
    }

    suspend fun getProductionDocumentHeads(documentId: Int?): ResponseDocumentHeadList {
        return apiRequest {
            api.getProductionDocumentHeads(
                documentId
            )
        }
    }

    suspend fun getProductForWeight(scaleId: Int?, warehouseId: Int?): ResponseConversionWeightToProduct {
        return apiRequest {
            // The repository name differs from the API method it calls. This forwards scaleId and
            // warehouseId to api.getConversionProductToWeight, and either value may be null.
            api.getConversionProductToWeight(
                scaleId,
                warehouseId
            )
        }

    }

    suspend fun getScaleWeight(scaleId: Int?): ResponseScaleWeight {
        return apiRequest {
            api.getScaleWeight(
                scaleId
            )
        }

    }

    /**
     * The list of scale devices is returned exactly as the API gives it, with no filtering by this
     * class.
     */
    suspend fun getScaleDevices(workerId: Int): List<ResponseScaleDevice> {
        return apiRequest {
            api.getScaleDevices(
                workerId
            )
        }
    }

    /**
     * The event code and the nullable deviceName and workerId go to the API untouched. The
     * response is typed directly as Room WorkerEntity rows.
     */
    suspend fun getWorkerTable(event: Int, deviceName: String?, workerId: Int?): List<WorkerEntity> {
        return apiRequest {
            api.getWorkerTable(
                event,
                deviceName,
                workerId
            )
        }
    }

    /**
     * This has the same parameter shape as getWorkerTable, but the result is typed as TruckEntity
     * rows.
     */
    suspend fun getTruckTable(event: Int, deviceName: String?, workerId: Int?): List<TruckEntity> {
        return apiRequest {
            api.getTruckTable(
                event,
                deviceName,
                workerId
            )
        }
    }

    /**
     * Here workerId is a nullable String, unlike the Int ids used elsewhere. The result is
     * returned as a raw String and is not parsed in this class.
     */
    suspend fun getDatabaseDataForWorker(workerId: String?, event: Int, deviceName: String?): String {
        return apiRequest{
            api.getDatabaseDataForWorker(
                workerId,
                event,
                deviceName
            )
        }
    }

    /**
     * routePlanId may be null and is forwarded as is.
     */
    suspend fun getProofOfDeliveryDocumentHeads(routePlanId: Int?): ResponseDocumentHeadList {
        return apiRequest {
            api.getProofOfDeliveryDocumentHeads(
                routePlanId
            )
        }
    }

    suspend fun getRoutePlans(): ResponseRoutePlanList {
        return apiRequest {
            api.getRoutePlans()
        }
    }

    /**
     * The request object may be null and is sent without checks. The reply is wrapped in
     * ResponseBoolean rather than a bare Boolean.
     */
    suspend fun sendLocationInventory(location: RequestLocationInventory?): ResponseBoolean {
        return apiRequest {
            api.sendLocationInventory(location)
        }
    }

    //------------------------------LOCATION SEARCH-----------------------------------------------------

    suspend fun getLocationSearchScannedLocationsList(offset: Int?, limit: Int?, pickingRouteId: Int): List<ResponseLastScannedLocation> {
        // offset and limit are nullable and passed straight through, so paging is left to the API.
        // pickingRouteId is required.
        return apiRequest {
            api.getLocationSearchScannedLocationsList(
                offset,
                limit,
                pickingRouteId
            )
        }
    }

    suspend fun getLocationSearchRouteList(offset: Int?, limit: Int?, search_string: String?): List<ResponseLocationSearchRoute> {
        return apiRequest {
            api.getLocationSearchRouteList(
                offset,
                limit,
                search_string
            )
        }
    }

    /**
     * The new route's location, title and weightStep are forwarded together. The Boolean reply is
     * returned without interpretation.
     */
    suspend fun createNewRoute(locationId: Int?, pickingRouteTitle: String?, weightStep: Int?): Boolean {
        return apiRequest {
            api.createNewRoute(
                locationId,
                pickingRouteTitle,
                weightStep
            )
        }
    }

    suspend fun updateRouteStatus(pickingRouteId: Int?, status: Int?): Boolean {
        return apiRequest {
            api.updateRouteStatus(
                pickingRouteId,
                status
            )
        }
    }

    /**
     * locationId may be null. The API's Boolean result is handed back directly.
     */
    suspend fun deleteLocation(locationId: Int?): Boolean {
        return apiRequest {
            api.deleteLocation(
                locationId
            )
        }
    }

    /**
     * The filter may be null and is sent as a single request body argument.
     */
    suspend fun getFilteredOrders(filterData: RequestPickingSearchFilter?): ResponsePickingDocumentList {
        return apiRequest {
            api.getFilteredOrders(filterData)
        }
    }
}
