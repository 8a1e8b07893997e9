/*
 * Shows the current route's scanned locations as a paged list, sends each scanned barcode to the
 * server as a location inventory record with a rising weight, and lets the user delete a record or
 * close the route. onViewCreated builds the repository, loads the first page and saves the
 * warehouse name, weight and root id as preferences. A scroll listener loads further pages when
 * scrolling stops at the end of the list. Route, weight and location root are read from the host,
 * which is cast to LocationInventoryActivity throughout, so any other host throws
 * ClassCastException.
 */
package si.garleno.moboswms

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.adapters.FragmentLocationInventoryScanRecyclerViewAdapter
import si.garleno.moboswms.domain.request.RequestLocationInventory
import si.garleno.moboswms.domain.response.ResponseLastScannedLocation
import si.garleno.moboswms.model.remote.api.WMSApi
import si.garleno.moboswms.model.repository.WMSRepository
import si.garleno.moboswms.viewmodel.LocationInventoryViewModel

class LocationInventoryScanFragment : Fragment(R.layout.content_location_inventory_scan_fragment),
    FragmentLocationInventoryScanRecyclerViewAdapter.OnItemClickListeners {

    private lateinit var PathNameTextView : TextView
    private lateinit var warehouseLocationTextView : TextView

    private lateinit var mLocationViewModel: LocationInventoryViewModel

    private lateinit var mRecyclerView: RecyclerView
    /**
     * Scroll snapshot written by onScrolled and read by onScrollStateChanged to decide whether the
     * end of the list is visible.
     */
    private var mCurrFirstVisibleItem = 0
    private var mCurrVisibleItemCount = 0

    private var mTotalItemCount = 0


    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Start index of the page requested next. Scrolling advances it by mQueryLimit, and each scan
     * send resets it to 0.
     */
    var mQueryOffset = 0
    var mQueryLimit = 20
    lateinit var mScanRecyclerViewAdapter: FragmentLocationInventoryScanRecyclerViewAdapter
    lateinit var wmsRepositoryCommon: WMSRepository
    /**
     * Lets only one barcodeScannerFired coroutine build and send a request at a time, so weight
     * increments never interleave.
     */
    private val sendMutex = Mutex()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //enable menu in top
        setHasOptionsMenu(true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PathNameTextView = view.findViewById(R.id.content_location_inventory_tv_route_name)
        warehouseLocationTextView = view.findViewById(R.id.content_location_inventory_tv_warehouse_location)
        // Both labels come from the host activity's current route and location root.
        PathNameTextView.text = (activity as LocationInventoryActivity).currentRouteName
        warehouseLocationTextView.text = (activity as LocationInventoryActivity).currentLocationRootName

        mLocationViewModel = ViewModelProvider(this).get(LocationInventoryViewModel::class.java)

        mScanRecyclerViewAdapter = FragmentLocationInventoryScanRecyclerViewAdapter(this)
        mRecyclerView = view.findViewById<RecyclerView>(R.id.last_ten_scanned_locations_recycler_view).apply {
            adapter = mScanRecyclerViewAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        //REPOSITORY SETTINGS AND FILL RECYCLER VIEW
        val API_URL = CommonFunctions.getServiceEndpoint(context,"AndroidCommonApi.svc/")
        val api = WMSApi(API_URL, requireActivity())
        wmsRepositoryCommon = WMSRepository(api)

        // Must run after wmsRepositoryCommon is assigned, because the load reads that lateinit
        // property.
        fillRecyclerView()

        // Saves the values current at view creation. Later weight changes from scans are not
        // written here.
        CommonFunctions.setStringPreference(activity as LocationInventoryActivity,"location_inventory_current_warehouse_name", (activity as LocationInventoryActivity).currentLocationRootName)
        CommonFunctions.setIntPreference(activity as LocationInventoryActivity,"location_inventory_current_weight_value", (activity as LocationInventoryActivity).currentWeight)
        CommonFunctions.setIntPreference(activity as LocationInventoryActivity,"location_inventory_current_warehouse_id", (activity as LocationInventoryActivity).currentLocationRootId)


        // Replaces the layout manager set above with one kept in a field, so the scroll listener
        // can read counts and positions from it.
        mLayoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Recycle view scrolling downwards...
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with first visible 12, 8 children and 20 items, 12 + 8 >= 20, so
                    // the next page is requested once scrolling settles.
                    if (mCurrFirstVisibleItem + mCurrVisibleItemCount >= mTotalItemCount) {
                        onScrollAddToRecyclerView()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // childCount counts attached item views, which can include partly visible rows.
                mCurrVisibleItemCount = mRecyclerView.childCount
                mTotalItemCount = mLayoutManager.itemCount
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
            }
        })

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_location_inventory_scan_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    //ON CLICK ON OPTION MENU CLICK
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        //click on TOP MENU
        if (item.itemId == R.id.action_confirm_weights_finish_path){
            val builder = AlertDialog.Builder(context)
            builder.setMessage(getString(R.string.are_you_sure_close_path))
            builder.setCancelable(true)
            builder.setPositiveButton(
                R.string.ok
            ) { dialog, _ ->
                lifecycleScope.launch(Dispatchers.IO) {
                    // Navigation happens only if updateRouteStatus returns without throwing. On an
                    // exception the user stays here and sees the failure.
                    withContext(Dispatchers.Main) {
                        try {

                            wmsRepositoryCommon.updateRouteStatus((activity as LocationInventoryActivity).currentRouteId, 1)
                            findNavController().navigate(R.id.action_locationInventoryScanFragment2_to_locationInventoryPathFragment)


                        } catch (e: Exception) {
                            Log.e("Closing path", e.message.toString())
                            CommonFunctions.requestShowFailure(context, e)
                        }
                    }
                }
                // Closes the dialog right away, without waiting for the coroutine above.
                dialog.cancel()
            }
            builder.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }
            val alert11: AlertDialog = builder.create()
            alert11.show()
            return true

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Requests the page at mQueryOffset for the current route and replaces the adapter's data
     * (append false). A null result leaves the list as it is, and errors are only logged.
     */
    private fun fillRecyclerView(){

        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                try {

                    //get scanned locations for current path
                    val result =
                        wmsRepositoryCommon.getLocationSearchScannedLocationsList(mQueryOffset, mQueryLimit, (activity as LocationInventoryActivity).currentRouteId)
                    result?.let {
                        mScanRecyclerViewAdapter.setData(it, false)
                    }


                } catch (e: Exception) {
                    Log.e("test", e.message.toString())
                }
            }
        }
    }


    /**
     * Loads the following page and appends it (append true) when the scroll listener sees the end
     * of the list.
     */
    private fun onScrollAddToRecyclerView(){
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                try {

                    //load the next page of scanned locations for current path
                    if (mLayoutManager.itemCount >= mQueryOffset){
                        mQueryOffset += mQueryLimit
                    }
                    val result =
                        wmsRepositoryCommon.getLocationSearchScannedLocationsList(mQueryOffset, mQueryLimit, (activity as LocationInventoryActivity).currentRouteId)

                    result?.let {
                        mScanRecyclerViewAdapter.setData(it, true)
                    }

                } catch (e: Exception) {
                    Log.e("test", e.message.toString())
                }
            }
        }
    }

    fun barcodeScannerFired(barcodeScanned : String){

        // Sends off the main thread, one scan after the other: a scan takes its weight only once
        // the previous send has finished or failed (a failed one gives its weight back), and the
        // refill below runs after each send.
        lifecycleScope.launch {
            sendMutex.withLock {
                // The host is read inside the lock, so every request sees the weight left by the
                // previous send.
                val inventoryActivity = activity as LocationInventoryActivity
                var requestLocation = RequestLocationInventory()
                // The weight is raised before the request is built, so the request carries the new
                // value. Example: weight 10 with step 5 sends 15, and a failed send sets it back
                // to 10.
                inventoryActivity.currentWeight += inventoryActivity.currentWeightStep
                requestLocation.barcode = barcodeScanned
                requestLocation.weight = inventoryActivity.currentWeight
                requestLocation.idWarehousePickingRoute = inventoryActivity.currentRouteId
                requestLocation.idLocationRoot = inventoryActivity.currentLocationRootId

                // Only the network send moves to the IO dispatcher. The weight update and the
                // reload stay on the coroutine's main context.
                withContext(Dispatchers.IO) {
                    try {

                        wmsRepositoryCommon.sendLocationInventory(requestLocation)


                    } catch (e: Exception) {
                        inventoryActivity.currentWeight -= inventoryActivity.currentWeightStep
                        Log.e("test", e.message.toString())
                        CommonFunctions.requestShowFailure(context, e)
                    }
                }

                // Reloads from the first page.
                mQueryOffset = 0
                // fillRecyclerView launches its own coroutine and returns at once, so the lock is
                // released before the reloaded page arrives.
                fillRecyclerView()
            }
        }


    }

    /**
     * Asks for confirmation, then deletes the record by its locationId. The position is the one
     * captured at the long click.
     */
    override fun onItemLongClick(
        locationInventoryEntity: ResponseLastScannedLocation,
        position: Int
    ) {

        val builder = AlertDialog.Builder(context)
        builder.setMessage(getString(R.string.are_you_sure_delete_location))
        builder.setCancelable(true)
        builder.setPositiveButton(
            R.string.delete
        ) { dialog, _ ->
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    try {

                        val result = wmsRepositoryCommon.deleteLocation(locationInventoryEntity.locationId)
                        // Only a result of exactly true removes the row; null or false keeps it.
                        // In either case the dialog is then closed, unless the call threw.
                        if (result == true){
                            mScanRecyclerViewAdapter.removeElement(position)
                        }
                        dialog.cancel()


                    } catch (e: Exception) {
                        Log.e("Deleting location", e.message.toString())
                        CommonFunctions.requestShowFailure(context, e)
                    }
                }
            }
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.cancel()
        }
        // The dialog is created and shown here; the positive and negative buttons set above handle
        // the rest.
        val alert11: AlertDialog = builder.create()
        alert11.show()

    }
}
