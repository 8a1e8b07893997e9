/*
 * Gives Paging a new StockOverviewDataSource with the same service and filters on each create
 * call.
 */
package si.garleno.moboswms.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import si.garleno.moboswms.Interfaces.RestMasterInterface
import si.garleno.moboswms.domain.response.ResponseStockOverview

class StockOverviewDataSourceFactory(
        private val service: RestMasterInterface,
        private val dsParams: StockOverviewDataSource.Params) : DataSource.Factory<Int, ResponseStockOverview>() {

    /**
     * Holds the most recently created source so observers can reach its networkState.
     */
    val liveData = MutableLiveData<StockOverviewDataSource>()

    override fun create(): DataSource<Int, ResponseStockOverview> {
        val source = StockOverviewDataSource(service, dsParams)
        liveData.postValue(source)
        return source
    }
}
