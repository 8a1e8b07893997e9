/*
 * Shows the contacts of a customer picked on an earlier screen and lets the user choose one.
 * Customer, route, package counts, recipient name and note arrive as navigation arguments in
 * onViewCreated and are kept in fields. The contact list is loaded from a view model into a
 * RecyclerView adapter that reports taps back to this fragment. onItemClick then forwards every
 * stored argument, plus the tapped contact, to the signature screen.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import si.garleno.moboswms.adapters.FragmentCustomerContactsRecyclerViewAdapter
import si.garleno.moboswms.databinding.ContentSearchCustomerContactBinding
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.room.database.DAO.QueryDao.ContactsOfCustomerPOJO
import si.garleno.moboswms.room.database.DAO.QueryDao.CustomerOnRoutePOJO
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase
import si.garleno.moboswms.viewmodel.FragmentCustomerContactsViewModel

class SearchCustomerContactFragment: Fragment(), FragmentCustomerContactsRecyclerViewAdapter.OnItemClickListeners {
    /**
     * Non-null only between onCreateView and onDestroyView, which clears it so the fragment keeps
     * no destroyed views.
     */
    private var _binding: ContentSearchCustomerContactBinding? = null
    /**
     * Throws if read outside that window, for example from a late callback after the view is gone.
     */
    private val binding get() = _binding!!
    lateinit var fragmentCustomerContactsRecyclerViewAdapter: FragmentCustomerContactsRecyclerViewAdapter
    lateinit var viewModel: FragmentCustomerContactsViewModel
    private lateinit var selectedCustomer: CustomerOnRoutePOJO
    private val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * The -1 and empty-string defaults are replaced from the arguments in onViewCreated, before
     * any list item can be tapped.
     */
    private var selectedRouteId = -1
    private var realisedNumOfPackages = -1
    private var numOfPackages = -1
    private var recipientName = ""
    private var note = ""
    private var queryDao: QueryDao? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ContentSearchCustomerContactBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was opened without arguments; each field is read
        // again whenever the view is recreated.
        selectedCustomer = SearchCustomerContactFragmentArgs.fromBundle(requireArguments()).selectedCustomer
        selectedRouteId = SearchCustomerContactFragmentArgs.fromBundle(requireArguments()).routeId
        realisedNumOfPackages = SearchCustomerContactFragmentArgs.fromBundle(requireArguments()).realisedNumberOfPackages
        numOfPackages = SearchCustomerContactFragmentArgs.fromBundle(requireArguments()).numberOfPackages
        recipientName = SearchCustomerContactFragmentArgs.fromBundle(requireArguments()).recipientName
        note = SearchCustomerContactFragmentArgs.fromBundle(requireArguments()).note

        val recyclerCustomerContacts = binding.contentCustomerContactsRecyclerView
        recyclerCustomerContacts.layoutManager = LinearLayoutManager(activity)
        // The fragment itself is the click listener, so taps on rows come back to onItemClick.
        fragmentCustomerContactsRecyclerViewAdapter = FragmentCustomerContactsRecyclerViewAdapter(this)
        recyclerCustomerContacts.adapter = fragmentCustomerContactsRecyclerViewAdapter
        recyclerCustomerContacts.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))

        // Scoped to this fragment, unlike sharedViewModel, which belongs to the activity and
        // outlives this screen.
        viewModel = ViewModelProvider(this).get(FragmentCustomerContactsViewModel::class.java)
        // Contacts are looked up by the customer's ERP code and given to the adapter once, when
        // the view is created.
        fragmentCustomerContactsRecyclerViewAdapter.setListData(viewModel.getAllOrdersForCustomer(selectedCustomer.customer_erp_code) as ArrayList<ContactsOfCustomerPOJO>)

        // Tied to viewLifecycleOwner so the observer stops before _binding is cleared.
        viewModel.allContactsOfCustomerObservers.observe(viewLifecycleOwner) {
            if(it.isEmpty()){
                binding.contentCustomerContactsTvNoData.visibility = View.VISIBLE
            }else{
                binding.contentCustomerContactsTvNoData.visibility = View.GONE
            }
        }
        val context = requireActivity()
        queryDao = ProofOfDeliveryDatabase.getInstance(context).queryDao

        // The label is shown only when the count is non-null and exactly zero: 0 shows it, while 3
        // or null hide it.
        binding.contentCustomerContactsTvNoData.visibility = if(selectedCustomer.number_of_orders_with_upload_status != null && selectedCustomer.number_of_orders_with_upload_status == 0){
            View.VISIBLE
        } else{
            View.GONE
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null

    }

    override fun onItemClick(
        pojo: ContactsOfCustomerPOJO,
        position: Int
    ) {
        // Arguments are positional, and numOfPackages comes before realisedNumOfPackages; both are
        // Int, so swapping them would still compile.
        val action = SearchCustomerContactFragmentDirections.actionSearchCustomerContactFragmentToSignatureFragment(
            selectedCustomer,
            selectedRouteId,
            numOfPackages,
            realisedNumOfPackages,
            pojo,
            recipientName,
            note
        )
        findNavController().navigate(action)
    }

    override fun onDetailsClick(pojo: ContactsOfCustomerPOJO) {
        TODO("Not yet implemented")
    }

}
