/*
 * Builds a paged list of stock overview rows loaded through a REST service, and exposes the load
 * state of the current data source. Call getPagedStockOverview before observing state: each call
 * replaces both factory and state, so an observer attached earlier keeps a LiveData that has no
 * value. The disposable container is released when the view model is cleared.
 */
package si.garleno.moboswms.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.disposables.CompositeDisposable
import si.garleno.moboswms.Interfaces.RestMasterInterface
import si.garleno.moboswms.datasource.StockOverviewDataSource
import si.garleno.moboswms.datasource.StockOverviewDataSourceFactory
import si.garleno.moboswms.domain.NetworkState
import si.garleno.moboswms.domain.response.ResponseStockOverview
import si.garleno.moboswms.domain.response.ResponseStockOverviewList

class StockOverviewViewModel (application: Application) : AndroidViewModel (application)
{

    var state: LiveData<NetworkState<ResponseStockOverviewList>> = MutableLiveData ()
    /**
     * Set only by getPagedStockOverview; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: StockOverviewDataSourceFactory
    val compositeDisposable = CompositeDisposable()

    fun getPagedStockOverview(service: RestMasterInterface , params: StockOverviewDataSource.Params): LiveData <PagedList<ResponseStockOverview>>
    {
        // Pages hold 20 rows, and the first load also asks for 20; with placeholders off, the list
        // holds only rows that have already loaded.
        val config = PagedList.Config.Builder ()
            .setPageSize (20)
            .setInitialLoadSizeHint (20)
            .setEnablePlaceholders (false)
            .build ()

        factory = StockOverviewDataSourceFactory (service, params)

        // Follow the network state of whichever data source the factory currently holds
        state = factory.liveData.switchMap { it.networkState }

        return  LivePagedListBuilder<Int, ResponseStockOverview> (factory, config).build ()

    }


    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
