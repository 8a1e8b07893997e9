/*
 * Collects a warehouse, a starting route name and a weight step, then creates a picking route from
 * them and opens the scan screen. The warehouse is chosen in SearchWarehouseActivity, and its name
 * and id come back through onActivityResult into the host LocationInventoryActivity. The host's
 * add button validates the three inputs and stores the name and step on the host. It then creates
 * the route through WMSRepository, reads back a route list and copies the first entry's fields
 * onto the host before navigating. onStart and onStop show and hide the host's add-path floating
 * button while this fragment is started.
 */
package si.garleno.moboswms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.domain.response.ResponseLocation
import si.garleno.moboswms.domain.response.ResponseLocationSearchRoute
import si.garleno.moboswms.model.remote.api.WMSApi
import si.garleno.moboswms.model.repository.WMSRepository

class LocationInventoryWeightFragment : Fragment(R.layout.content_location_inventory_weight_fragment) {

    /**
     * Views bound in onViewCreated; reading them before that throws because they are lateinit.
     */
    lateinit var chooseWarehouseTextView: TextView
    lateinit var chooseWarehouseSearchButton : ImageButton
    lateinit var startingRouteNameEditText: EditText
    lateinit var stepWeightEditText: EditText
    lateinit var chooseWarehouseLinearLayout: LinearLayout

    /**
     * Assigned only when a submit passes validation, so it is uninitialized until the first valid
     * submit.
     */
    lateinit var wmsRepositoryCommon: WMSRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chooseWarehouseTextView = view.findViewById(R.id.content_location_inventory_weight_tv_choose_warehouse)
        chooseWarehouseSearchButton = view.findViewById(R.id.content_location_inventory_weight_ib_search_customer)
        chooseWarehouseLinearLayout = view.findViewById(R.id.content_location_inventory_weight_ll_choose_warehouse)
        startingRouteNameEditText = view.findViewById(R.id.content_location_inventory_weight_tv_new_route_name)
        stepWeightEditText = view.findViewById(R.id.content_location_inventory_weight_tv_choose_weight_step)

        // Tapping the warehouse row opens the warehouse search with no prefill text.
        chooseWarehouseLinearLayout.setOnClickListener{
            showSearchWarehouse( null)
        }

        // Do something on Add new path info
        (activity as LocationInventoryActivity).addButton.setOnMenuButtonClickListener {

            // Checks run in order: warehouse, then route name, then step. Only the first failing
            // field gets an error and nothing is sent. The warehouse counts as unset while it
            // shows the placeholder string or is empty.
            var chooseWarehouseTextValue = chooseWarehouseTextView.text.toString()
            val startingPathNameString = startingRouteNameEditText.text.toString()
            var stepWeightString = stepWeightEditText.text.toString()

            if(chooseWarehouseTextValue == getString(R.string.choose_warehouse) || chooseWarehouseTextValue == ""){
                chooseWarehouseTextView.error = getString(R.string.assign_a_value)
            } else if (startingPathNameString.isEmpty() ){
                startingRouteNameEditText.error = getString(R.string.assign_a_value)
            } else if(stepWeightString.isEmpty()){
                stepWeightEditText.error = getString(R.string.assign_a_value)
            } else{

                (activity as LocationInventoryActivity).currentWeightStep = stepWeightString.toInt()
                (activity as LocationInventoryActivity).currentRouteName = startingPathNameString

                // The endpoint and repository are rebuilt on every valid submit.
                val SERVICE_ENDPOINT = CommonFunctions.getServiceEndpoint(getContext(),"AndroidCommonApi.svc/")
                wmsRepositoryCommon = WMSRepository(WMSApi.invoke(SERVICE_ENDPOINT, requireActivity()))

                // Declared outside the coroutine so the main-dispatcher block below can assign and
                // read it.
                var newRoute: ResponseLocationSearchRoute? = null

                // Route creation runs first, off the main thread, and must succeed before the
                // route list is read. A failed creation is logged; after a failed or refused one
                // the fetch does not run. The list call, the activity fields and the navigation then run on the
                // main dispatcher. Any exception, including a null route from the !! reads, is
                // logged and navigation is skipped.
                lifecycleScope.launch(Dispatchers.IO) {
                    // The route is created from the host's root id (set when a warehouse was
                    // picked) and the name and step just stored on the host.
                    val created = try {
                        wmsRepositoryCommon.createNewRoute(
                            (activity as LocationInventoryActivity).currentLocationRootId,
                            (activity as LocationInventoryActivity).currentRouteName,
                            (activity as LocationInventoryActivity).currentWeightStep)
                    } catch (ex:Exception){
                        Log.e("Creating route", ex.message.toString())
                        false
                    }
                    // A false result and a caught exception both end here with no fetch and no
                    // navigation.
                    if (!created) return@launch

                    withContext(Dispatchers.Main) {
                        try {

                            // The first element of this list is taken as the new route. An empty
                            // list throws on get(0), and that is caught and logged below.
                            val routeList= wmsRepositoryCommon.getLocationSearchRouteList(
                                0,
                                1,
                                ""
                            )

                            // If the list is null, newRoute stays null and the first !! below
                            // throws.
                            if(routeList != null)
                            newRoute = routeList.get(0);

                            (activity as LocationInventoryActivity).currentRouteId = newRoute?.picking_route_id!!
                            (activity as LocationInventoryActivity).currentRouteName = newRoute?.picking_route_title!!
                            (activity as LocationInventoryActivity).currentLocationRootId = newRoute?.picking_location_root_id!!
                            (activity as LocationInventoryActivity).currentLocationRootName = newRoute?.picking_route_warehouse_name!!
                            (activity as LocationInventoryActivity).currentWeight = newRoute?.picking_route_max_weight!!
                            (activity as LocationInventoryActivity).currentWeightStep = newRoute?.picking_route_weight_step!!

                            // Navigation happens only after all six host fields have been
                            // overwritten from the fetched route.
                            findNavController().navigate(R.id.action_locationInventoryWeightFragment_to_locationInventoryScanFragment2)

                        } catch (ex:Exception){
                            Log.e("Getting new route", ex.message.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the warehouse search with request code 2. The prefill extra is added only when a
     * non-null string is given.
     */
    private fun showSearchWarehouse(prefillSearch: String?) {

        val intent = Intent(activity, SearchWarehouseActivity::class.java)
        if (prefillSearch != null)
            intent.putExtra("SEARCH_WAREHOUSE_PRE_FILL_SEARCH", prefillSearch)

        startActivityForResult(
            intent,
            2
        )
    }

    /**
     * The add-path button is visible only between onStart and onStop of this fragment.
     */
    override fun onStart() {
        super.onStart()
        (activity as LocationInventoryActivity).binding.contentLocationInventorySearchRouteFabAddPathInfo.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        (activity as LocationInventoryActivity).binding.contentLocationInventorySearchRouteFabAddPathInfo.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch depends only on resultCode and data. Any OK result with an intent is read as
        // a warehouse pick.
        if (resultCode == Activity.RESULT_OK && data != null) {

            // Obtain results
            val extras = data.extras!!
            // Reads the ResponseLocation stored under the "WAREHOUSE" key. The !! reads below
            // throw if it is absent.
            val reponseWarehouse =
                extras.getParcelable<ResponseLocation>("WAREHOUSE")

            // Show results
            chooseWarehouseTextView.text = reponseWarehouse!!.name
            (activity as LocationInventoryActivity).currentLocationRootName = reponseWarehouse!!.name
            (activity as LocationInventoryActivity).currentLocationRootId = reponseWarehouse!!.id
            // Clears the error the validation set on the warehouse field.
            chooseWarehouseTextView.error = null
            // Changing the warehouse empties the weight step, so it must be entered again before a
            // submit passes validation.
            stepWeightEditText.setText("")

        }
    }

}
