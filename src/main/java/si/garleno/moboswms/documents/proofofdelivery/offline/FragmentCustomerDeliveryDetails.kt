/*
 * Shows one delivery document for a chosen customer: its WMS and ERP numbers, up to three optional
 * notes, and two lists (product positions and courier package numbers) switched by a two-tab
 * layout. Navigation arguments supply the document and customer, and a view model owned by this
 * fragment loads positions and package numbers. Its LiveData observers refill the matching
 * adapters and refresh the "no data" text. Ticking or unticking a package forwards a manual scan
 * or a forget to the view model shared across the proof of delivery navigation graph, then updates
 * the adapter's own check state.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.adapters.FragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter
import si.garleno.moboswms.adapters.FragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter
import si.garleno.moboswms.databinding.ContentProofOfDeliveryCustomerDeliveryDetailsBinding
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseGeneralSetting
import si.garleno.moboswms.room.database.Entities.DocumentPositionEntity
import si.garleno.moboswms.viewmodel.FragmentCustomerDeliveryDetailsViewModel
import si.garleno.moboswms.viewmodel.FragmentCustomerDeliveryViewModel

class FragmentCustomerDeliveryDetails : Fragment(), FragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter.OnItemCheckChangedListeners {
    /**
     * Nullable so the view can be released in onDestroyView; the binding getter throws if used
     * before onCreateView or after onDestroyView.
     */
    private var _binding: ContentProofOfDeliveryCustomerDeliveryDetailsBinding? = null
    private val binding
        get() = _binding!!

    //APPLICATION REQUIREMENTS
    lateinit var viewModel: FragmentCustomerDeliveryDetailsViewModel
    // Scoped to the proof of delivery navigation graph
    private val customerDeliveryViewModel: FragmentCustomerDeliveryViewModel by navGraphViewModels(R.id.proof_of_delivery_navigation_graph) { defaultViewModelProviderFactory }
    /**
     * Both adapters are created in onViewCreated, so code that may run earlier checks
     * isInitialized before touching them.
     */
    lateinit var fragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter: FragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter
    lateinit var fragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter: FragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding =
            ContentProofOfDeliveryCustomerDeliveryDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //SET VARIABLES
        val selectedDocument = FragmentCustomerDeliveryDetailsArgs.fromBundle(requireArguments()).selectedDocument
        val selectedCustomer = FragmentCustomerDeliveryDetailsArgs.fromBundle(requireArguments()).selectedCustomer
        binding.contentProofOfDeliveryCustomerDeliveryDetailsWmsNumber.setText(selectedDocument.wms_head_number)
        binding.contentProofOfDeliveryCustomerDeliveryDetailsErpNumber.setText(selectedDocument.erp_head_number)
        // A null or empty note hides its field, so no blank box is left; the internal note and
        // delivery note below follow the same rule.
        if (selectedDocument.note == null || selectedDocument.note.isEmpty()) binding.contentProofOfDeliveryCustomerDeliveryDetailsNote.visibility = View.GONE else {
            binding.contentProofOfDeliveryCustomerDeliveryDetailsNote.visibility = View.VISIBLE
            binding.contentProofOfDeliveryCustomerDeliveryDetailsNote.setText(selectedDocument.note.toString())
        }
        if (selectedDocument.internal_note == null || selectedDocument.internal_note.isEmpty()) binding.contentProofOfDeliveryCustomerDeliveryDetailsInternalNote.visibility = View.GONE else {
            binding.contentProofOfDeliveryCustomerDeliveryDetailsInternalNote.visibility = View.VISIBLE
            binding.contentProofOfDeliveryCustomerDeliveryDetailsInternalNote.setText(selectedDocument.internal_note.toString())
        }
        if (selectedDocument.delivery_note == null || selectedDocument.delivery_note.isEmpty()) binding.contentProofOfDeliveryCustomerDeliveryDetailsDeliveryNote.visibility = View.GONE else {
            binding.contentProofOfDeliveryCustomerDeliveryDetailsDeliveryNote.visibility = View.VISIBLE
            binding.contentProofOfDeliveryCustomerDeliveryDetailsDeliveryNote.setText(selectedDocument.delivery_note.toString())
        }

        //RECYCLER VIEW PRODUCTS
        // Connect the data to the RecyclerView using a LinearLayoutManager
        val fragmentCustomerDeliveryDetailsProductsRecyclerView = binding.contentProofOfDeliveryCustomerDeliveryDetailsProductsRecyclerView
        fragmentCustomerDeliveryDetailsProductsRecyclerView.layoutManager = LinearLayoutManager(activity)
        fragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter = FragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter()
        fragmentCustomerDeliveryDetailsProductsRecyclerView.adapter = fragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter
        fragmentCustomerDeliveryDetailsProductsRecyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        // RECYCLER VIEW PACKAGES
        val fragmentCustomerDeliveryDetailsPackagesRecyclerView = binding.contentProofOfDeliveryCustomerDeliveryDetailsPackagesRecyclerView
        fragmentCustomerDeliveryDetailsPackagesRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The fragment is passed as the listener, so every checkbox change in a package row
        // arrives in onItemCheckChanged.
        fragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter = FragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter(this)
        fragmentCustomerDeliveryDetailsPackagesRecyclerView.adapter = fragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter
        fragmentCustomerDeliveryDetailsPackagesRecyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        //SETUP TAB LAYOUT
        setupTabs()

        //VIEW MODEL
        viewModel = ViewModelProvider(this).get(FragmentCustomerDeliveryDetailsViewModel::class.java)

        // Setup data in viewModel
        viewModel.getAllDetailsForDocument(selectedDocument.documentHeadId)
        // Package numbers are looked up by route plan, document head and the customer's ERP code,
        // address, postal code and contact, so the list holds only this customer's packages on
        // this route.
        viewModel.getAllPackageNumbersForDocument(
            selectedDocument.id_route_plan,
            selectedDocument.documentHeadId,
            selectedCustomer.customer_erp_code,
            selectedCustomer.customer_address,
            selectedCustomer.customer_postal_code,
            selectedCustomer.customer_contact
        )
        // Observers for data
        viewModel.getAllDetailsForDocumentObservers().observe(viewLifecycleOwner) { documentPositions: List<DocumentPositionEntity> ->
            fragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter.setListData(ArrayList(documentPositions))
            // The whole list is replaced, so a full refresh is used. The no-data check must run
            // afterwards because it reads itemCount.
            fragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter.notifyDataSetChanged()
            updateNoDataVisibility() // Check if there's data to show
        }
        viewModel.getAllPackageNumbersForDocumentObservers().observe(viewLifecycleOwner) { packageNumbers: List<String> ->
            fragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter.setListData(ArrayList(packageNumbers))
            // Checkmarks are applied after the new list is set and before the refresh, so the
            // redraw already shows them. The scanned numbers come from the document passed in the
            // arguments.
            updatePackageCheckmarks(selectedDocument.scanned_courier_package_numbers)
            fragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter.notifyDataSetChanged()
            updateNoDataVisibility() // Check if there's data to show
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held while the
        // fragment lives on in the back stack.
        _binding = null
    }

    private fun setupTabs() {
        // Tabs get positions in the order they are added: products first as 0 and packages second
        // as 1. This order must match TAB_PRODUCTS and TAB_PACKAGES.
        binding.contentProofOfDeliveryCustomerDeliveryDetailsTabLayout.addTab(
            binding.contentProofOfDeliveryCustomerDeliveryDetailsTabLayout.newTab().setText(context?.getString(R.string.content_proof_of_delivery_customer_delivery_details_products))
        )
        binding.contentProofOfDeliveryCustomerDeliveryDetailsTabLayout.addTab(
            binding.contentProofOfDeliveryCustomerDeliveryDetailsTabLayout.newTab().setText(context?.getString(R.string.content_proof_of_delivery_customer_delivery_details_packages))
        )
        // Only a new selection switches lists. Unselect and reselect do nothing, because the shown
        // list already matches the tab.
        binding.contentProofOfDeliveryCustomerDeliveryDetailsTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val position = tab.position
                    switchRecyclerView(position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // The listener is added after the tabs, so the automatic selection of the first added tab
        // never reaches it. This call sets the starting state by hand: products visible and
        // packages hidden.
        switchRecyclerView(TAB_PRODUCTS)
    }

    /**
     * Switches between the two RecyclerViews based on the selected tab
     */
    private fun switchRecyclerView(tabPosition: Int) {
        // Any position other than 0 or 1 leaves both lists as they were.
        when (tabPosition) {
            TAB_PRODUCTS -> {
                binding.contentProofOfDeliveryCustomerDeliveryDetailsProductsRecyclerView.visibility = View.VISIBLE
                binding.contentProofOfDeliveryCustomerDeliveryDetailsPackagesRecyclerView.visibility = View.GONE
            }

            TAB_PACKAGES -> {
                binding.contentProofOfDeliveryCustomerDeliveryDetailsProductsRecyclerView.visibility = View.GONE
                binding.contentProofOfDeliveryCustomerDeliveryDetailsPackagesRecyclerView.visibility = View.VISIBLE
            }
        }
        // The newly shown list may be empty while the hidden one is not, so the no-data text is
        // recomputed on every switch.
        updateNoDataVisibility()
    }

    private fun updatePackageCheckmarks(scannedCourierPackageNumbers: String?) {
        // With nothing scanned, the method returns and leaves the adapter's check state as it is.
        if (scannedCourierPackageNumbers == null || scannedCourierPackageNumbers.isEmpty()) {
            return
        }

        // The stored scanned numbers are one string; the shared view model's helper turns it into
        // a set so the adapter can check membership per package.
        val scannedCourierPackageNumbersSet: Set<String> = FragmentCustomerDeliveryViewModel.getCourierPackageNumbers(scannedCourierPackageNumbers)

        // Update the adapter only if it has been set
        if (::fragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter.isInitialized) {
            fragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter.updateScannedCodes(scannedCourierPackageNumbersSet)
        }
    }

    /**
     * Update "No Data" visibility based on which tab is selected and if there's data in the views
     */
    private fun updateNoDataVisibility() {
        // If no tab is selected (selectedTabPosition is -1) or the position is unknown, isEmpty
        // stays false and the no-data text is hidden.
        var isEmpty = false

        when (binding.contentProofOfDeliveryCustomerDeliveryDetailsTabLayout.selectedTabPosition) {
            TAB_PRODUCTS -> {
                // An adapter not yet created counts as empty. For example, products tab selected
                // and 0 positions loaded gives isEmpty true, so the no-data text shows.
                isEmpty = !::fragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter.isInitialized || fragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter.itemCount == 0
            }

            TAB_PACKAGES -> {
                isEmpty = !::fragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter.isInitialized || fragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter.itemCount == 0
            }
        }

        // Set visibility of the "No Data" TextView based on whether the list is empty
        binding.contentProofOfDeliveryCustomerDeliveryDetailsTvNoData.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * Called by the packages adapter when a row's check changes. The general setting from the
     * session is required by both branches; the !! throws if the session has none.
     */
    override fun onItemCheckChanged(packageCode: String, isChecked: Boolean) {
        val generalSetting: ResponseGeneralSetting? = Session.getGeneralSettingKey(activity)
        // Checking a package records it as a manual scan through the shared view model. Unchecking
        // makes that view model forget the code.
        if (isChecked) {
            // Scan the code
            customerDeliveryViewModel.scannedCodeOrHead(packageCode, generalSetting!!, IFC.ProofOfDeliveryPackageInputType.MANUAL)
        } else {
            // Forget the code
            customerDeliveryViewModel.forgetCode(packageCode, generalSetting!!)
        }

        // Update the adapter
        fragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter.toggleCode(packageCode, isChecked)
    }

    private companion object {
        /**
         * Values are tab positions given by the order in setupTabs, not identifiers stored on the
         * tabs.
         */
        const val TAB_PRODUCTS: Int = 0
        const val TAB_PACKAGES: Int = 1
    }
}
