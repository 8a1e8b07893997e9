/*
 * Shows the current worker's routes in a list, along with an empty-state label, the worker's name
 * and the time of the last successful sync, and opens the customers-on-route screen when a route
 * is tapped. The view model loads routes by the worker's user id, once when the view is created
 * and again on every sync request, and its LiveData pushes each result into the adapter. The
 * binding exists only between onCreateView and onDestroyView, and the view model is assigned in
 * onViewCreated, so observers and collectors that use them are bound to the view's lifecycle.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import si.garleno.moboswms.R
import si.garleno.moboswms.adapters.FragmentRoutesRecyclerViewAdapter
import si.garleno.moboswms.databinding.ContentProofOfDeliveryRoutesBinding
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.SyncTrigger
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.viewmodel.FragmentRoutesViewModel

class FragmentRoutes : Fragment(), FragmentRoutesRecyclerViewAdapter.OnItemClickListeners {

    private var _binding: ContentProofOfDeliveryRoutesBinding? = null
    /**
     * Non-null accessor that throws if used before inflation or after onDestroyView has cleared
     * _binding.
     */
    private val binding get() = _binding!!
    lateinit var fragmentRoutesRecyclerViewAdapter: FragmentRoutesRecyclerViewAdapter
    lateinit var viewModel: FragmentRoutesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ContentProofOfDeliveryRoutesBinding.inflate(inflater, container, false)
        // Reload the routes whenever a sync is requested
        viewLifecycleOwner.lifecycleScope.launch {
            // Each sync request reloads the current worker's routes. Collection runs for the
            // view's lifecycle, not the fragment's, and uses viewModel, which is assigned in
            // onViewCreated.
            SyncTrigger.syncRequested.collect {
                viewModel.getAllRoutes(Session.getWorker(activity).id_user)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.fragmentRoutesRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The fragment itself is the click listener, so taps on a row come back to onItemClick and
        // onInfoClick.
        fragmentRoutesRecyclerViewAdapter = FragmentRoutesRecyclerViewAdapter(this@FragmentRoutes)
        binding.fragmentRoutesRecyclerView.adapter = fragmentRoutesRecyclerViewAdapter
        binding.fragmentRoutesRecyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // Scoped to this fragment, so the same view model instance and its loaded routes survive
        // configuration changes.
        viewModel = ViewModelProvider(this).get(FragmentRoutesViewModel::class.java)

        viewModel.getAllRoutePlansObservers().observe(viewLifecycleOwner) { routes ->
            fragmentRoutesRecyclerViewAdapter.setListData(ArrayList(routes))
            fragmentRoutesRecyclerViewAdapter.notifyDataSetChanged()
            binding.fragmentRoutesTvNoData.visibility = if (routes.isEmpty()) View.VISIBLE else View.GONE
        }

        // Stays blank until Session.lastSuccessfulSyncTime emits; each value is shown as 24-hour
        // hours and minutes, e.g. 14:05.
        binding.fragmentRoutesTvLastSyncTime.text = ""
        Session.lastSuccessfulSyncTime.observe(viewLifecycleOwner) {
            val formattedTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(it)
            binding.fragmentRoutesTvLastSyncTime.text = getString(R.string.route_fragment_last_sync_time, formattedTime)
        }

        binding.fragmentRoutesTvWorker.text = getString(R.string.route_fragment_current_worker_title, Session.getWorker(activity).full_name)

        // Initial load; later reloads come from the sync collector started in onCreateView.
        viewModel.getAllRoutes(Session.getWorker(activity).id_user)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held while the fragment lives on without
        // a view.
        _binding = null
    }

    override fun onItemClick(routeInformationPOJO: QueryDao.RouteInformationPOJO) {
        // The tapped route is passed as a navigation argument to the customer-on-route screen.
        val action = FragmentRoutesDirections.actionRoutesFragmentToCustomerOnRouteFragment(routeInformationPOJO)
        findNavController().navigate(action)
    }

    override fun onInfoClick(routeInformationPOJO: QueryDao.RouteInformationPOJO) {
        Toast.makeText(activity, "Not implemented", Toast.LENGTH_LONG).show()
    }
}
