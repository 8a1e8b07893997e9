/*
 * Loads stock overview rows page by page from the REST service for the Android Paging library,
 * filtered by the fixed Params. loadInitial fetches from offset 0 and gives 2 as the next page
 * key; loadAfter turns each key into an offset and returns key+1 as the next one. Failed calls and
 * error JSON responses are posted to networkState instead of being passed to the callbacks, and
 * nothing is ever loaded before the first page.
 */
package si.garleno.moboswms.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import si.garleno.moboswms.Interfaces.RestMasterInterface
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.domain.NetworkState
import si.garleno.moboswms.domain.response.ResponseStockOverview
import si.garleno.moboswms.domain.response.ResponseStockOverviewList

class StockOverviewDataSource(
        val service: RestMasterInterface,
        val dsParams: Params) : PageKeyedDataSource<Int, ResponseStockOverview>() {

    /**
     * Holds either the error response or the thrown exception; postValue is used because it can be
     * called from any thread.
     */
    var networkState = MutableLiveData<NetworkState<ResponseStockOverviewList>>()

    /**
     * Filter values passed unchanged to every request; null fields are sent as null.
     */
    class Params(
            val warehouseId: Int?,
            val locationCode: String?,
            val productId: Int?,
            val customerId: Int?,
            val ssccId: Int?,
            val productSerialId: Int?
    )

    override fun loadInitial(params: LoadInitialParams<Int>,
                             callback: LoadInitialCallback<Int, ResponseStockOverview>){

        val step = 0
        val limit = params.requestedLoadSize

        service.getStockOverview(step, limit, dsParams.warehouseId, dsParams.locationCode,
                dsParams.productId, dsParams.customerId, -1, dsParams.ssccId,  dsParams.productSerialId, null
        ).enqueue(object : Callback<ResponseStockOverviewList> {
            override fun onResponse(call: Call<ResponseStockOverviewList>, response: Response<ResponseStockOverviewList>) {
                if (CommonFunctions.requestIsErrorJson(response)) {
                    networkState.postValue(NetworkState(response, null))
                } else {
                    // A missing body counts as an empty page; previous key 1 and next key 2 mean
                    // the first loadAfter receives key 2.
                    callback.onResult(response.body()?.overviewList ?: listOf(), 1, 1+1)
                }
            }

            override fun onFailure(call: Call<ResponseStockOverviewList>, t: Throwable) {
                networkState.postValue(NetworkState(null, t))
            }
        })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ResponseStockOverview>){
        // Keys are 1-based: with key 2 and a load size of 20, step is 20 and limit is 20, which
        // requests rows 20 to 39.
        val step = (params.key - 1) * params.requestedLoadSize
        val limit = params.requestedLoadSize

        service.getStockOverview(step, limit, dsParams.warehouseId, dsParams.locationCode,
            dsParams.productId, dsParams.customerId, -1, dsParams.ssccId,  dsParams.productSerialId, null
        ).enqueue(object : Callback<ResponseStockOverviewList> {
            override fun onResponse(call: Call<ResponseStockOverviewList>, response: Response<ResponseStockOverviewList>) {
                if (CommonFunctions.requestIsErrorJson(response)) {
                    networkState.postValue(NetworkState(response, null))
                } else {
                    callback.onResult(response.body()?.overviewList ?: listOf(), params.key+1)
                }
            }

            override fun onFailure(call: Call<ResponseStockOverviewList>, t: Throwable) {
                networkState.postValue(NetworkState(null, t))
            }
        })
    }

    /**
     * Left empty, so the list only grows forward from the initial page.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ResponseStockOverview>){
        //do nothing
    }
}
