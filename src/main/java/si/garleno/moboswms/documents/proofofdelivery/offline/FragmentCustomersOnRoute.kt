/*
 * Shows the customers on one delivery route and opens a customer's delivery screen when a row is
 * tapped or a barcode is scanned. onViewCreated reads the route from the navigation arguments,
 * builds the list adapter and observes the view model's LiveData. It then asks the view model to
 * load that route plan, and finally fetches the DAOs from the Room database singleton. A long
 * press can reset a customer's unconfirmed on-truck deliveries, and the info button opens a map
 * search for the customer's address. The click, long-press and scan handlers read selectedRoute
 * and the DAOs, so they rely on onViewCreated having run first.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.ArrayList
import java.util.Locale
import si.garleno.moboswms.R
import si.garleno.moboswms.BarcodeParsers.GS1Parser
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.adapters.FragmentCustomersOnRouteRecyclerViewAdapter
import si.garleno.moboswms.databinding.ContentProofOfDeliveryCustomersOnRouteBinding
import si.garleno.moboswms.room.database.DAO.DocumentHeadProofOfDeliveryDao
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase
import si.garleno.moboswms.viewmodel.FragmentCustomersOnRouteViewModel

class FragmentCustomersOnRoute : Fragment(), FragmentCustomersOnRouteRecyclerViewAdapter.OnItemClickListeners {

    private var _binding: ContentProofOfDeliveryCustomersOnRouteBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var queryDao: QueryDao
    private lateinit var documentHeadProofOfDeliveryDao: DocumentHeadProofOfDeliveryDao
    lateinit var viewModel: FragmentCustomersOnRouteViewModel
    lateinit var fragmentCustomerOnRoutesRecyclerViewAdapter: FragmentCustomersOnRouteRecyclerViewAdapter
    var gs1Parser: GS1Parser = GS1Parser()
    var selectedRoute: QueryDao.RouteInformationPOJO? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ContentProofOfDeliveryCustomersOnRouteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = FragmentCustomersOnRouteArgs.fromBundle(requireArguments())
        selectedRoute = args.selectedRoute

        binding.fragmentCustomersOnRouteRouteName.text = selectedRoute?.name

        binding.fragmentCustomersOnRoutesRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            fragmentCustomerOnRoutesRecyclerViewAdapter = FragmentCustomersOnRouteRecyclerViewAdapter(this@FragmentCustomersOnRoute)
            adapter = fragmentCustomerOnRoutesRecyclerViewAdapter
            addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
        }

        viewModel = ViewModelProvider(this).get(FragmentCustomersOnRouteViewModel::class.java)


        viewModel.getAllRoutePlansObservers().observe(viewLifecycleOwner, Observer {
            // Customers with signature status 1001 first, then by delivery time
            val sortedList = it.sortedWith(
                compareByDescending<QueryDao.CustomerOnRoutePOJO> { it.signature_status == IFC.ProofOfDeliveryStatus.POD_PACKAGES_ON_TRUCK }
                    .thenBy { it.delivery_date_time} )

            // The adapter gets its own ArrayList copy and a full redraw, and the "no data" label
            // shows only when the route has no customers.
            fragmentCustomerOnRoutesRecyclerViewAdapter.setListData(ArrayList(sortedList))
            fragmentCustomerOnRoutesRecyclerViewAdapter.notifyDataSetChanged()
            binding.fragmentCustomersOnRoutesTvNoData.isVisible = sortedList.isEmpty()
        })
        // The !! throws if the navigation argument held no route.
        viewModel.getAllCustomersOnRoute(selectedRoute!!.routePlanId)

        // The DAOs are assigned last, so the handlers that use them (long press and scan) only
        // work once onViewCreated has completed.
        documentHeadProofOfDeliveryDao = ProofOfDeliveryDatabase.getInstance(requireActivity()).documentHeadProofOfDeliveryDao
        queryDao = ProofOfDeliveryDatabase.getInstance(requireActivity()).queryDao
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Registered again on every resume so that scans reach this fragment each time it returns
        // to the foreground.
        BarcodeScanFlow.setBarcodeListener(
            { barcodeScanned -> barcodeScannerFired(barcodeScanned) },
            requireActivity()
        )
    }


    /**
     * ON  ITEM CLICK
     */
    override fun onItemClick(customerOnRoutePOJO: QueryDao.CustomerOnRoutePOJO) {
        val selectedRoutePlanId = selectedRoute!!.routePlanId
        val nextAction = FragmentCustomersOnRouteDirections.actionCustomersOnRouteFragmentToCustomerDeliveryFragment(
            customerOnRoutePOJO,
            selectedRoutePlanId,
            customerOnRoutePOJO.number_of_packages,
            customerOnRoutePOJO.number_of_orders ?: 0,
        )
        findNavController().navigate(nextAction)
    }

    override fun onLongClick(customerOnRoutePOJO: QueryDao.CustomerOnRoutePOJO) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.proof_of_deliver_mark_as_unsigned_and_undelivered)
        // The null listeners are placeholders; the positive button's click handler is replaced in
        // the show listener below, which then dismisses the dialog itself.
        builder.setPositiveButton(R.string.yes, null)
        builder.setNegativeButton(R.string.cancel, null)
        val dialog = builder.create()
        dialog.setOnShowListener { dialogInterface ->
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setOnClickListener {
                markAsSignedAndUndelivered(customerOnRoutePOJO)
                // Reloading through the view model refreshes the observed LiveData, which re-sorts
                // and redraws the list.
                viewModel.getAllCustomersOnRoute(selectedRoute!!.routePlanId)
                fragmentCustomerOnRoutesRecyclerViewAdapter.notifyDataSetChanged()
                dialog.dismiss()
            }
        }
        dialog.show()
    }


    /**
     * Loads every delivery head for this customer on the route. Only heads with zero confirmed
     * packages and on-truck status are switched to unsigned-and-undelivered and saved. Any other
     * head is left as it is, and a null result changes nothing.
     */
    fun markAsSignedAndUndelivered(customerOnRoutePOJO: QueryDao.CustomerOnRoutePOJO) {
        val allDeliveriesForCustomer = queryDao.getAllProofOfDeliveryForRoutePlan(
            selectedRoute!!.routePlanId,
            customerOnRoutePOJO.customer_erp_code
        )
        allDeliveriesForCustomer?.forEach { currentDelivery ->
            if (currentDelivery.packagesConfirmed == 0 && currentDelivery.signatureStatus == IFC.ProofOfDeliveryStatus.POD_PACKAGES_ON_TRUCK) {
                currentDelivery.signatureStatus = IFC.ProofOfDeliveryStatus.POD_UNSIGNED_AND_UNDELIVERED
                documentHeadProofOfDeliveryDao.update(currentDelivery)
            }
        }
    }





    /**
     * ON  INFO CLICK
     */
    override fun onInfoClick(customerOnRoutePOJO: QueryDao.CustomerOnRoutePOJO) {
        // The geo URI with 0,0 and a q query asks a map app to search for the address, and
        // Uri.encode escapes spaces and symbols in it.
        val navigationIntentUri = String.format(
            Locale.ENGLISH,
            "geo:0,0?q=%s",
            Uri.encode(customerOnRoutePOJO.customer_address)
        )

        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(navigationIntentUri))
        // startActivity throws ActivityNotFoundException if no installed app handles geo URIs.
        requireContext().startActivity(mapIntent)
    }

    fun barcodeScannerFired(barcodeScanned: String?) {
        // Empty scans and scans that arrive while the fragment is detached are ignored.
        if (barcodeScanned.isNullOrEmpty() || !isAdded) return

        var tempBarcodeScanned = barcodeScanned
        val gs1Data = gs1Parser.parse(tempBarcodeScanned, context)
        // If the code parses as GS1 and carries an SSCC, the SSCC is used for the lookup instead
        // of the raw scan.
        if (gs1Data.sscc.isNullOrEmpty().not())
            tempBarcodeScanned = gs1Data.sscc

        val selectedRoute = this.selectedRoute
        if (selectedRoute != null){
            val selectedRoutePlanId = selectedRoute.routePlanId
            // The code is passed both as-is and wrapped in % for a contains-style match. When no
            // customer matches, the scan is dropped.
            val customerOnRoutePOJO = queryDao.getCustomerOnRouteWithSpecificOrder(
                selectedRoutePlanId,
                tempBarcodeScanned,
                "%$tempBarcodeScanned%",
            ) ?: return

            // Package and order counts come from the route's customer list for the same ERP code,
            // and default to 0 if that customer is absent.
            val customersOnRoute = queryDao.getCustomersOnRoute(selectedRoutePlanId)
            val onRoute = customersOnRoute.find { it.customer_erp_code == customerOnRoutePOJO.customer_erp_code }

            val nextAction = FragmentCustomersOnRouteDirections.actionCustomersOnRouteFragmentToCustomerDeliveryFragment(
                customerOnRoutePOJO,
                selectedRoutePlanId,
                onRoute?.number_of_packages ?: 0,
                onRoute?.number_of_orders ?: 0,
            )
            // This second lookup uses the raw scan with an empty pattern. When it finds a match,
            // the raw scan is also sent on as the WMS head number.
            val customerOnRouteWithSpecificOrder = queryDao.getCustomerOnRouteWithSpecificOrder(
                selectedRoutePlanId,
                barcodeScanned,
                "",

            )
            if (customerOnRouteWithSpecificOrder != null){
                nextAction.setWmsHeadNumber(barcodeScanned)
            }

            // Navigation runs only while the fragment still has a view.
            if (view != null){
                findNavController().navigate(nextAction)
            }

        }
    }
}
