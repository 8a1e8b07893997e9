/*
 * Shows a flexbox grid of proof-of-delivery photos for a route and lets the user delete them. The
 * photos come from one document or from all orders of a selected customer. onViewCreated reads the
 * route, document and customer from the navigation arguments. It gets the customer's order ids
 * from the view model shared across the proof-of-delivery navigation graph and the photos from
 * this fragment's own view model. getGalleryImages builds the list and sets the empty-state label,
 * and the adapter's delete callback reloads the full list through it.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import com.google.android.flexbox.FlexboxLayoutManager
import si.garleno.moboswms.R
import si.garleno.moboswms.adapters.FragmentCustomerDeliveryParcelPhotoGalleryViewAdapter
import si.garleno.moboswms.databinding.ContentProofOfDeliveryCustomerDeliveryParcelPhotoGalleryBinding
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity
import si.garleno.moboswms.viewmodel.FragmentCustomerDeliveryViewModel
import si.garleno.moboswms.viewmodel.FragmentParcelPhotoGalleryViewModel

class ParcelPhotoGalleryFragment : Fragment() {

    private var _binding: ContentProofOfDeliveryCustomerDeliveryParcelPhotoGalleryBinding? = null
    /**
     * Throws if read before onCreateView has set the binding, so getGalleryImages may only run
     * while the view exists.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<FragmentParcelPhotoGalleryViewModel>()
    /**
     * Scoped to the navigation graph, so this is the same instance the other screens in that graph
     * use.
     */
    private val customerDeliveryViewModel: FragmentCustomerDeliveryViewModel by navGraphViewModels(
        R.id.proof_of_delivery_navigation_graph
    ) { defaultViewModelProviderFactory }

    lateinit var photoGalleryViewAdapter: FragmentCustomerDeliveryParcelPhotoGalleryViewAdapter

    private var selectedCustomer: QueryDao.CustomerOnRoutePOJO? = null
    /**
     * -1 means no route, and then no photos are loaded when the view is created.
     */
    private var routePlanId = -1
    private var documentHeadId: Int? = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ContentProofOfDeliveryCustomerDeliveryParcelPhotoGalleryBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        routePlanId = ParcelPhotoGalleryFragmentArgs.fromBundle(requireArguments()).routeId
        // -1 means no single document was passed
        documentHeadId =
            FragmentParcelPhotoPreviewArgs.fromBundle(requireArguments()).documentHeadId
                .takeIf { it != -1 }
        selectedCustomer =
            FragmentParcelPhotoPreviewArgs.fromBundle(requireArguments()).selectedCustomer
        // This is null when no customer was passed. The orders are read as the delivery screen
        // reads them: narrowed by address, postal code and contact only when all three are known.
        val documentHeadIdsForCustomer = selectedCustomer?.let { customer ->
            (if (customer.customer_address != null && customer.customer_postal_code != null && customer.customer_contact != null)
                customerDeliveryViewModel.getAllOrdersForCustomerOnRoute(
                    routePlanId,
                    customer.customer_erp_code,
                    customer.customer_address!!,
                    customer.customer_postal_code!!,
                    customer.customer_contact!!
                )
            else customerDeliveryViewModel.getAllOrdersForCustomerOnRoute(routePlanId, customer.customer_erp_code)
            ).map { it.documentHeadId }
        }
        val recyclerView = binding.imageGallery
        val layoutManager = FlexboxLayoutManager(activity)
        recyclerView.layoutManager = layoutManager

        // After a delete, the list is read again from the view model rather than edited in place,
        // so it matches what is stored.
        photoGalleryViewAdapter =
            FragmentCustomerDeliveryParcelPhotoGalleryViewAdapter {
                viewModel.deleteImage(it)
                photoGalleryViewAdapter.setListData(getGalleryImages(documentHeadIdsForCustomer))
                photoGalleryViewAdapter.notifyDataSetChanged()
            }
        recyclerView.adapter = photoGalleryViewAdapter

        // Without a route the adapter stays empty and the no-data label keeps its layout default.
        if (routePlanId != -1) {
            photoGalleryViewAdapter.setListData(getGalleryImages(documentHeadIdsForCustomer))
            photoGalleryViewAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Picks one of three sources. With no single document and a known customer, it concatenates
     * each order's photos in order, so orders [5, 7] give the photos of 5 followed by those of 7.
     * With a document id it loads only that document and ignores the customer's orders. With
     * neither it returns an empty list.
     */
    fun getGalleryImages(documentHeadIdsForCustomer: List<Int>?): ArrayList<ImageProofOfDeliveryEntity> {
        val imageList = if (documentHeadId == null && documentHeadIdsForCustomer != null) {
            ArrayList<ImageProofOfDeliveryEntity>().apply {
                documentHeadIdsForCustomer.forEach {
                    addAll(
                        viewModel.getImages(
                            routePlanId = routePlanId,
                            documentHeadId = it
                        ) as ArrayList<ImageProofOfDeliveryEntity>
                    )
                }
            }
        } else documentHeadId?.let { id ->
            viewModel.getImages(
                routePlanId = routePlanId,
                documentHeadId = id
            ) as ArrayList<ImageProofOfDeliveryEntity>
        } ?: ArrayList<ImageProofOfDeliveryEntity>()
        // Updated on every call, including the reload after a delete, so the label appears once
        // the last photo is removed.
        if (imageList.isEmpty()) {
            binding.contentProofOfDeliveryPhotoGalleryTvNoData.visibility =
                View.VISIBLE
        } else {
            binding.contentProofOfDeliveryPhotoGalleryTvNoData.visibility =
                View.GONE
        }
        return imageList
    }

    companion object {
        /**
         * Sets no arguments, yet onViewCreated calls requireArguments, so the caller must supply
         * them before the view is created.
         */
        fun newInstance(): ParcelPhotoGalleryFragment {
            return ParcelPhotoGalleryFragment()
        }
    }
}
