/*
 * Shows a searchable, paged list of picking routes inside LocationInventoryActivity and opens the
 * scan screen for the route the user picks. Text from the action-bar SearchView and the
 * end-of-list scroll listener both go through scheduleGetRouteList, which runs searchRoutes at
 * once or after a delay on a single-thread scheduled executor. searchRoutes fetches one page from
 * WMSRepository using the shared offset and limit, and uses a request sequence number to drop
 * replies that a newer search has superseded. The executor lives from onViewCreated to
 * onDestroyView, and a route tap copies its fields into the activity before navigating.
 */
package si.garleno.moboswms

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.adapters.FragmentLocationInventorySearchRouteRecyclerViewAdapter
import si.garleno.moboswms.domain.response.ResponseLocationSearchRoute
import si.garleno.moboswms.model.remote.api.WMSApi
import si.garleno.moboswms.model.repository.WMSRepository

class LocationInventorySearchRouteFragment : Fragment(R.layout.content_location_inventory_search_route), FragmentLocationInventorySearchRouteRecyclerViewAdapter.OnItemClickListeners {
    /**
     * Page size sent to the repository; also the step by which mQueryOffset advances after each
     * accepted page.
     */
    @JvmField
    var mQueryLimit = 20
    /**
     * Offset of the next page to request; reset to 0 by every new search.
     */
    var mQueryOffset = 0
    /**
     * Raised only by new searches, not by paging, so any reply carrying an older value is ignored.
     */
    private var mRequestSeq = 0
    /**
     * Last query text, reused by the scroll listener so further pages match the current search.
     */
    lateinit var mQueryContent: String
    lateinit var mSearchRouteAdapter: FragmentLocationInventorySearchRouteRecyclerViewAdapter
    private lateinit var mRecyclerView: RecyclerView
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var wmsRepositoryCommon: WMSRepository
    /**
     * Scroll snapshot written in onScrolled and read when scrolling stops to decide whether the
     * end was reached.
     */
    private var mCurrFirstVisibleItem = 0
    private var mCurrVisibleItemCount = 0

    private var mTotalItemCount = 0
    /**
     * Becomes null in onDestroyView, after which scheduleGetRouteList no longer schedules delayed
     * searches.
     */
    var mScheduleExecutor: ScheduledExecutorService? = null
    var mScheduledFuture: ScheduledFuture<*>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val actionBar = (activity as AppCompatActivity?)?.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val menuHost: MenuHost = requireActivity()
        // Bound to viewLifecycleOwner at RESUMED, so the menu and its listeners exist only while
        // the view is resumed.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_location_inventory_search_route_fragment, menu)

                val searchItem = menu.findItem(R.id.action_search);
                val searchView = searchItem?.actionView as? SearchView

                searchView?.isSubmitButtonEnabled = true

                searchView?.setOnQueryTextListener(
                    object : SearchView.OnQueryTextListener {
                        // Submitting skips the delay; like typing, it starts a new search from
                        // offset 0.
                        override fun onQueryTextSubmit(query: String): Boolean {
                            mQueryContent = query
                            scheduleGetRouteList(query, true, false)
                            return true
                        }
                        // Each keystroke replaces any pending delayed search, so only the text
                        // left after a pause is sent.
                        override fun onQueryTextChange(newText: String): Boolean {
                            mQueryContent = newText
                            scheduleGetRouteList(newText, false, false)
                            return true
                        }
                    }
                )
            }

            // Returning true for the search item marks the click as handled by this provider.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_search -> {
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        mSearchRouteAdapter = FragmentLocationInventorySearchRouteRecyclerViewAdapter(this)

        mRecyclerView = view.findViewById(R.id.content_location_inventory_search_route_rv)
        mRecyclerView.adapter = mSearchRouteAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        val endpoint: String =
            CommonFunctions.getServiceEndpoint(context, "AndroidCommonApi.svc/")
        val service = WMSApi(endpoint, requireActivity())

        // An empty query loads the first page before the user types anything.
        mQueryContent = ""

        wmsRepositoryCommon = WMSRepository(service)
        searchRoutes(mQueryContent, false)

        // Created after the initial search, which is called directly and does not need the
        // executor.
        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor()

        mLayoutManager = LinearLayoutManager(activity as LocationInventoryActivity)
        mRecyclerView.layoutManager = mLayoutManager

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Load the next page once scrolling stops at the end of the list
                when (RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: first visible 15, 6 visible, 20 total gives 21 >= 20, so the next
                    // page is requested at once.
                    newState -> if ((mCurrFirstVisibleItem + mCurrVisibleItemCount >= mTotalItemCount)) {
                        scheduleGetRouteList(mQueryContent, true, true)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // childCount counts only the attached, on-screen rows, not the whole list.
                mCurrVisibleItemCount = mRecyclerView.childCount
                mTotalItemCount = mLayoutManager.itemCount
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
            }
        })
    }

    /**
     * Any pending delayed search is cancelled first; cancel(false) lets one already running
     * finish.
     */
    fun scheduleGetRouteList(query: String, force: Boolean, addNextRoutesByScrolling: Boolean) {
        if (mScheduledFuture != null) {
            mScheduledFuture!!.cancel(false)
        }
        if (force) {
            (activity as LocationInventoryActivity?)!!.runOnUiThread { searchRoutes(query, addNextRoutesByScrolling) }
        } else {
            // Debounce typing: search only after 1.5 s without further changes
            mScheduledFuture = if (mScheduleExecutor != null) mScheduleExecutor!!.schedule(
                Runnable {
                    (activity as LocationInventoryActivity?)?.runOnUiThread { searchRoutes(query, addNextRoutesByScrolling) }
                },
                1500,
                TimeUnit.MILLISECONDS
            ) else null
        }
    }

    /**
     * A new search resets the offset and raises the sequence; paging keeps the current sequence.
     * Example: a page for sequence 3 is in flight when the user types, sequence becomes 4, and
     * that page is dropped at the check below.
     */
    fun searchRoutes(query: String, addNextRoutesByScrolling: Boolean){
        if (!addNextRoutesByScrolling) {
            mQueryOffset = 0
        }
        val requestSeq = if (addNextRoutesByScrolling) mRequestSeq else ++mRequestSeq

        // The body switches straight to Main, so the fetch result, the adapter and the offset are
        // all handled on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                try {
                    val list = wmsRepositoryCommon.getLocationSearchRouteList(
                        mQueryOffset,
                        mQueryLimit,
                        query
                    )
                    // Drops replies from a search that a newer one has superseded.
                    if (requestSeq != mRequestSeq) return@withContext
                    if (list != null) {
                        mSearchRouteAdapter.setData(list, addNextRoutesByScrolling)
                    }
                    // Example with limit 20: after the first page 20 items are shown, so the
                    // offset moves from 0 to 20; if the next page brings 5 items, 25 is not below
                    // 20 and the offset becomes 40; a further page leaving 25 items is below 40,
                    // so the offset stays at 40.
                    if(mLayoutManager.itemCount < mQueryOffset){
                        return@withContext
                    }
                    mQueryOffset += mQueryLimit
                }catch(exception: Exception){
                    // A failure is only logged and the offset is left unchanged, so the next
                    // scroll asks for the same page again.
                    Log.e("Search Route Fragment", exception.message.toString());
                }
            }
        }
    }

    /**
     * Stops the pending search and the executor before the view goes away, so no delayed search
     * runs on a destroyed view.
     */
    override fun onDestroyView() {
        mScheduledFuture?.cancel(false)
        mScheduleExecutor?.shutdownNow()
        mScheduleExecutor = null
        super.onDestroyView()
    }

    /**
     * The add button in the activity's layout is shown only while this fragment is started.
     */
    override fun onStart() {
        super.onStart()

        val b = (activity as LocationInventoryActivity).binding
        val fabMenu = b.contentLocationInventorySearchRouteFabMenuAdd
        fabMenu.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()

        val b = (activity as LocationInventoryActivity).binding
        val fabMenu = b.contentLocationInventorySearchRouteFabMenuAdd
        fabMenu.visibility = View.GONE
    }

    /**
     * Each field is read with !!, so a route missing any of them throws before navigation;
     * otherwise the activity holds the chosen route for the next screen.
     */
    override fun onItemClick(selectedRoute: ResponseLocationSearchRoute) {
        (activity as LocationInventoryActivity?)!!.currentRouteId =
            selectedRoute.picking_route_id!!
        (activity as LocationInventoryActivity?)!!.currentRouteName =
            selectedRoute.picking_route_title!!
        (activity as LocationInventoryActivity?)!!.currentLocationRootId =
            selectedRoute.picking_location_root_id!!
        (activity as LocationInventoryActivity?)!!.currentLocationRootName =
            selectedRoute.picking_route_warehouse_name!!
        (activity as LocationInventoryActivity?)!!.currentWeight =
            selectedRoute.picking_route_max_weight!!
        (activity as LocationInventoryActivity?)!!.currentWeightStep =
            selectedRoute.picking_route_weight_step!!


        findNavController().navigate(R.id.action_locationInventoryPathFragment_to_locationInventoryScanFragment2)
    }
}
