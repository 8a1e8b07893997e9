/*
 * Shows one customer's orders on a delivery route in an offline proof-of-delivery flow. It lets
 * the driver confirm packages by scanning, and leads on to the signature, photo and order-detail
 * screens. onViewCreated copies the navigation arguments into fields, fills the header and the
 * adapter, and observes the view model's order list to refresh confirmed counts and replay a
 * barcode passed in by the previous screen. Scans arrive through the listener registered in
 * onResume, go to the view model, and come back as adapter positions to collapse. The options menu
 * changes matching heads in the Room database directly and reloads the list.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import si.garleno.moboswms.BarcodeParsers.GS1Parser
import si.garleno.moboswms.Interfaces.BarcodeScanInterface
import si.garleno.moboswms.R
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.adapters.FragmentCustomerDeliveryRecyclerViewAdapter
import si.garleno.moboswms.databinding.ContentProofOfDeliveryCustomerDeliveryBinding
import si.garleno.moboswms.domain.GS1
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseGeneralSetting
import si.garleno.moboswms.room.database.DAO.DocumentHeadProofOfDeliveryDao
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase
import si.garleno.moboswms.viewmodel.FragmentCustomerDeliveryViewModel

class FragmentCustomerDelivery : Fragment(), FragmentCustomerDeliveryRecyclerViewAdapter.OnItemClickListeners {
    /**
     * Scoped to the activity, so signatureData is shared with the other screens of that activity
     * rather than owned by this fragment.
     */
    private val sharedViewModel : SharedViewModel by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws
     * outside that window, so any posted callback that reads binding depends on the view still
     * existing.
     */
    private var _binding : ContentProofOfDeliveryCustomerDeliveryBinding? = null
    private lateinit var recyclerView : RecyclerView
    lateinit var fragmentCustomerDeliveryRecyclerViewAdapter : FragmentCustomerDeliveryRecyclerViewAdapter
    private lateinit var documentHeadProofOfDeliveryDao: DocumentHeadProofOfDeliveryDao
    private lateinit var selectedCustomer: QueryDao.CustomerOnRoutePOJO
    /**
     * -1 means the arguments have not been read yet; onViewCreated overwrites this field and the
     * package and order counts before anything reads them.
     */
    private var selectedRouteId: Int = -1
    private var numOfPackages : Int = -1
    /**
     * Set from the view model each time the observed order list emits, so it follows the latest
     * confirmations.
     */
    private var numOfConfirmedPackages : Int = -1
    private var numOfOrders : Int = -1
    private var numOfConfirmedOrders : Int = -1
    /**
     * Empty means no barcode is pending; a non-empty value is fed once to barcodeScannerFired
     * after a list emission and then cleared.
     */
    private var wmsHeadNumber : String = ""
    private lateinit var queryDao: QueryDao
    private lateinit var generalSetting: ResponseGeneralSetting
    var gs1Parser = GS1Parser()
    private var gs1AnalyseResult = GS1()
    /**
     * Scoped to the proof_of_delivery_navigation_graph back-stack entry, so the view model and its
     * loaded orders outlive this fragment's view while the user moves to detail or signature
     * screens inside that graph.
     */
    private val viewModel : FragmentCustomerDeliveryViewModel by navGraphViewModels(R.id.proof_of_delivery_navigation_graph)


    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance and handed to every scannedCodeOrHead call, so changed
        // settings only apply to a newly created fragment.
        generalSetting = Session.getGeneralSettingKey(activity)
        // Without this the fragment would not receive onPrepareOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ContentProofOfDeliveryCustomerDeliveryBinding.inflate(inflater, container, false)
        // Runs on every view creation, including a return from another screen, so an earlier
        // signature does not carry over to this customer.
        sharedViewModel.signatureData = null
        return binding.root

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The item is found in the menu passed in and only made visible here; its selection is
        // handled in onOptionsItemSelected.
        menu.findItem(R.id.action_mark_as_unsigned_and_undelivered).isVisible = true
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_mark_as_unsigned_and_undelivered -> {
                val builder = AlertDialog.Builder(requireContext())
                with(builder)
                {
                    setMessage(R.string.proof_of_deliver_mark_as_unsigned_and_undelivered)
                    // Passing null keeps the builder from attaching a dismissing handler; the real
                    // handler is set in the show listener, when the button exists, and dismisses
                    // the dialog itself after the reload.
                    setPositiveButton(R.string.yes, null)
                    setNegativeButton(R.string.cancel, null)
                }
                val dialog:AlertDialog = builder.create()
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener {
                            // The database update runs before the reload, so the requery already
                            // sees the new statuses.
                            markAsSignedAndUndelivered()
                            // With address, postal code and contact all present, the narrower query
                            // is used, which also takes the contact. Otherwise orders are matched by
                            // route and ERP code only. This must stay the same choice as in
                            // onViewCreated.
                            if (selectedCustomer.customer_address != null && selectedCustomer.customer_postal_code != null &&
                                selectedCustomer.customer_contact != null) {
                                // The query result is cast to ArrayList because setListData takes
                                // that type; notifyDataSetChanged then redraws every row.
                                fragmentCustomerDeliveryRecyclerViewAdapter.setListData(
                                    viewModel.getAllOrdersForCustomerOnRoute(
                                        selectedRouteId,
                                        selectedCustomer.customer_erp_code,
                                        selectedCustomer.customer_address!!,
                                        selectedCustomer.customer_postal_code!!,
                                        selectedCustomer.customer_contact!!
                                    ) as ArrayList<QueryDao.OrderOfCustomerOnRoutePOJO>, selectedCustomer
                                )
                                fragmentCustomerDeliveryRecyclerViewAdapter.notifyDataSetChanged()
                                dialog.dismiss()
                            } else {
                                fragmentCustomerDeliveryRecyclerViewAdapter.setListData(
                                    viewModel.getAllOrdersForCustomerOnRoute(
                                        selectedRouteId,
                                        selectedCustomer.customer_erp_code
                                    ) as ArrayList<QueryDao.OrderOfCustomerOnRoutePOJO>, selectedCustomer
                                )
                                fragmentCustomerDeliveryRecyclerViewAdapter.notifyDataSetChanged()
                                dialog.dismiss()
                            }
                        }
                }
                dialog.show()
                // Returning true marks the menu event as consumed.
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = binding.contentProofOfDeliveryCustomerDeliveryRecyclerView

        // We must first assign the details of the customer, before we set the data of the adapter:
        val args = FragmentCustomerDeliveryArgs.fromBundle(requireArguments())
        // 1. Set the displayed header information:
        selectedCustomer = args.selectedCustomer
        wmsHeadNumber = args.wmsHeadNumber
        // Removed after being copied, so the arguments bundle no longer carries the barcode when
        // the view is created again.
        requireArguments().remove("wmsHeadNumber")
        selectedRouteId = args.routeId
        numOfPackages = args.numberOfPackages
        numOfOrders = args.numberOfOrders

        // Only a non-null positive value draws the strip; for null or 0 the view keeps the
        // visibility set in the layout.
        if (selectedCustomer.erp_color != null && selectedCustomer.erp_color!! > 0) {
            val erpColor: Int = selectedCustomer.erp_color!!
            binding.contentProofOfDeliveryCustomerDeliveryTvErpHeadColor.visibility =
                View.VISIBLE
            // Color.parseColor throws IllegalArgumentException for text it cannot read, so the
            // helper's result must be a colour string such as "#RRGGBB".
            binding.contentProofOfDeliveryCustomerDeliveryTvErpHeadColor.background =
                ColorDrawable(
                    Color.parseColor(
                        CommonFunctions.generateStaticColorFromInt(
                            erpColor,
                            context
                        )
                    )
                )
        }
        CommonFunctions.setTextAndVisibility(binding.contentProofOfDeliveryCustomerDeliveryCustomerName,
            selectedCustomer.customer_name)
        CommonFunctions.setTextAndVisibility(binding.contentProofOfDeliveryCustomerDeliveryCustomerContact,
            selectedCustomer.customer_contact)
        CommonFunctions.setTextAndVisibility(binding.contentProofOfDeliveryCustomerDeliveryCustomerPhone,
            selectedCustomer.customer_phone)

        // This one has the main list that repeats:
        fragmentCustomerDeliveryRecyclerViewAdapter = FragmentCustomerDeliveryRecyclerViewAdapter(this, findNavController(), selectedCustomer)

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = fragmentCustomerDeliveryRecyclerViewAdapter
        // The RecyclerView is recreated with the view, so the divider is added once per view
        // rather than stacking up.
        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // Same query choice as in the menu handler: all three of address, postal code and contact
        // must be non-null for the narrower query.
        val ordersAll : List<QueryDao.OrderOfCustomerOnRoutePOJO>
        if (selectedCustomer.customer_address != null && selectedCustomer.customer_postal_code != null &&
            selectedCustomer.customer_contact != null) {
            ordersAll = viewModel.getAllOrdersForCustomerOnRoute(
                selectedRouteId,
                selectedCustomer.customer_erp_code,
                selectedCustomer.customer_address!!,
                selectedCustomer.customer_postal_code!!,
                selectedCustomer.customer_contact!!
            )
        } else {
            ordersAll = viewModel.getAllOrdersForCustomerOnRoute(selectedRouteId, selectedCustomer.customer_erp_code)
        }
        // Fills the list right away from the returned result, before the observer below has
        // emitted.
        fragmentCustomerDeliveryRecyclerViewAdapter.setListData(
            ordersAll as ArrayList<QueryDao.OrderOfCustomerOnRoutePOJO>,
            selectedCustomer
        )

        // Bound to viewLifecycleOwner, so updates stop at onDestroyView and never touch a cleared
        // binding; an empty list shows the no-data text.
        viewModel.getAllOrdersOfCustomerOnRouteObservers().observe(viewLifecycleOwner, { data->
            binding.contentProofOfDeliveryCustomerDeliveryTvNoData.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
            // Refresh the confirmed counts whenever the list changes:
            numOfConfirmedPackages = viewModel.getRealisedNumberOfPackages()
            numOfConfirmedOrders = viewModel.getRealisedNumberOfOrders()

            // wmsHeadNumber is an optional barcode passed from the previous fragment; it is processed once
            if (wmsHeadNumber.isNotEmpty()) {
                // Posting defers the scan until the RecyclerView has handled its pending work, so
                // highlighting and collapsing act on bound rows.
                recyclerView.post {
                    barcodeScannerFired(wmsHeadNumber)
                    wmsHeadNumber = ""
                }
            }
        })
        // Both DAOs come from the same database instance and are used only by
        // markAsSignedAndUndelivered.
        documentHeadProofOfDeliveryDao = ProofOfDeliveryDatabase.getInstance(requireActivity()).documentHeadProofOfDeliveryDao
        queryDao = ProofOfDeliveryDatabase.getInstance(requireActivity()).queryDao

        binding.contentLoginBtnConfirm.setOnClickListener {
            onSignatureClick()
        }
        // Shown only when the upload-status count is exactly 0 and the status is
        // POD_PACKAGES_ON_TRUCK; barcodeScannerFired checks the same condition. For example, a
        // count of 2 or a null status hides the button.
        binding.contentLoginBtnConfirm.visibility = if (selectedCustomer.number_of_orders_with_upload_status != null &&
            selectedCustomer.number_of_orders_with_upload_status == 0 &&
                (selectedCustomer.signature_status != null && selectedCustomer.signature_status == IFC.ProofOfDeliveryStatus.POD_PACKAGES_ON_TRUCK))
                    View.VISIBLE else View.GONE

        // Photo preview: only available on API >= 29 and for signature status 1001
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && selectedCustomer.signature_status != null && selectedCustomer.signature_status == IFC.ProofOfDeliveryStatus.POD_PACKAGES_ON_TRUCK) {
            binding.contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoPreview.setOnClickListener {
                val action = FragmentCustomerDeliveryDirections.actionCustomerDeliveryFragmentToFragmentParcelPhotoPreview(selectedRouteId, -1, selectedCustomer)
                findNavController().navigate(action)
            }
        } else {
            // On older devices or for any other status the button is hidden, so it needs no
            // listener.
            binding.contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoPreview.visibility = View.GONE
        }

        // The gallery is offered for every status and API level, with -1 passed in the same
        // position as for the preview.
        binding.contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoGallery.setOnClickListener{
            val action = FragmentCustomerDeliveryDirections.actionCustomerDeliveryFragmentToParcelPhotoGalleryFragment(selectedRouteId, -1, selectedCustomer)
            findNavController().navigate(action)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; nothing may read binding after this point.
        _binding = null
    }

    override fun onItemClick(
        orderOfCustomerOnRoutePOJO: QueryDao.OrderOfCustomerOnRoutePOJO,
        customerOnRoutePOJO: QueryDao.CustomerOnRoutePOJO
    ) {
        // Navigates with the order and customer the adapter handed back for the tapped row.
        val action = FragmentCustomerDeliveryDirections.actionCustomerDeliveryFragmentToCustomerDeliveryDetailsFragment(orderOfCustomerOnRoutePOJO, customerOnRoutePOJO)
        findNavController().navigate(action)
    }

    override fun onResume() {
        super.onResume()
        // Scanner interface for barcode scanning
        val bsi = BarcodeScanInterface { contents -> barcodeScannerFired(contents) }
        BarcodeScanFlow.setBarcodeListener(bsi, requireActivity())
    }

    private fun onSignatureClick() {
        // Warn if the confirmed package count differs from the expected one
        val countOfPackagesConfirmed = viewModel.getRealisedNumberOfPackages()
        // Compares against numOfPackages from the navigation arguments. For example, with 5
        // expected and 4 confirmed the dialog appears: OK continues with 4, and Cancel stays on
        // this screen.
        if (countOfPackagesConfirmed != numOfPackages) {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dialog_delivery_package_count_different_as_on_order_title)
                .setMessage(R.string.dialog_delivery_package_count_different_as_on_order)
                .setPositiveButton(R.string.ok) { _, _ -> NavigateForward(countOfPackagesConfirmed) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else {
            NavigateForward(countOfPackagesConfirmed)
        }
    }

    /**
     * Hands the signature screen both the expected and the confirmed package counts, along with
     * the route and the customer.
     */
    private fun NavigateForward(countOfPackagesConfirmed : Int) {
        // No contact details are passed to the signature screen
        val action = FragmentCustomerDeliveryDirections.actionCustomerDeliveryFragmentToSignatureFragment(selectedCustomer, selectedRouteId,
            numOfPackages, countOfPackagesConfirmed, QueryDao.ContactsOfCustomerPOJO(-1, "", "", "", "", "", "", "", "", ""), "", "")
        findNavController().navigate(action)
    }

    // Method fired in case of barcode scanner receiving the data:
    fun barcodeScannerFired(code : String) {
        // 1. Parse the contents into possible barcode pieces:
        val gs1Parser = GS1Parser()
        // Parses the raw scan into its GS1 parts; any field of the result may be null.
        val result: GS1 = gs1Parser.parse(code, context)
        // 2. Helper variable:
        var finalOrder: String? = code
        // 2.1 Prefer the SSCC, if present
        if (result.sscc != null && result.sscc!!.isNotEmpty()) {
            // An SSCC found by the parser takes precedence over the raw scan, so a label carrying
            // several GS1 fields is matched by its SSCC.
            finalOrder = result.sscc.toString()
        }
        // 3.0 Scanning is only allowed when nothing is uploaded yet and the signature status is 1001:
        if (selectedCustomer.number_of_orders_with_upload_status != null && selectedCustomer.number_of_orders_with_upload_status == 0 &&
            (selectedCustomer.signature_status != null && selectedCustomer.signature_status == IFC.ProofOfDeliveryStatus.POD_PACKAGES_ON_TRUCK)) {
            // 4. Returns the indices of the recycler view items to collapse
            val list =
                viewModel.scannedCodeOrHead(finalOrder!!.uppercase(Locale.ROOT), generalSetting, IFC.ProofOfDeliveryPackageInputType.SCANNED)

            // 5. Highlight the scanned code and collapse the affected items:
            binding.contentProofOfDeliveryCustomerDeliveryRecyclerView.post {
                // Runs after the view model has processed the scan, so the highlight and collapse
                // reflect the updated state; when the gate above fails, the scan is ignored
                // without any feedback.
                fragmentCustomerDeliveryRecyclerViewAdapter.highlightScannedCode(finalOrder!!)
                for (number in list) {
                    // Each returned number is used as an adapter position: the row is collapsed
                    // with false, and notifyItemChanged then rebinds only that row.
                    val index = number.toInt()
                    fragmentCustomerDeliveryRecyclerViewAdapter.expandOrCollapse(index, false)
                    fragmentCustomerDeliveryRecyclerViewAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    fun markAsSignedAndUndelivered() {
        // Proofs of delivery of this customer on the route with no confirmed packages and signature status 1001
        // get signature status 1008:
        val proofOfDeliveryList: List<DocumentHeadProofOfDeliveryEntity>? = queryDao.getAllProofOfDeliveryForRoutePlan(
            selectedRouteId, selectedCustomer.customer_erp_code)
        // A null result leaves every status unchanged.
        if (proofOfDeliveryList != null) {
            for (item in proofOfDeliveryList) {
                // Only heads that have no confirmed packages and are still on the truck change
                // status. For example, a head with 3 confirmed packages keeps its status.
                if (item.packagesConfirmed == 0 && item.signatureStatus == IFC.ProofOfDeliveryStatus.POD_PACKAGES_ON_TRUCK) {
                    item.signatureStatus = IFC.ProofOfDeliveryStatus.POD_UNSIGNED_AND_UNDELIVERED
                    // Each changed head is written back on its own, one update call per entity.
                    documentHeadProofOfDeliveryDao.update(item)
                }
            }
        }
    }

}
