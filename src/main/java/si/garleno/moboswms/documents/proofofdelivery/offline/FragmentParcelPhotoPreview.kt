package si.garleno.moboswms.documents.proofofdelivery.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.databinding.ContentProofOfDeliveryCustomerDeliveryParcelPhotoPreviewBinding
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.viewmodel.FragmentCustomerDeliveryViewModel
import si.garleno.moboswms.viewmodel.FragmentParcelPhotoPreviewViewModel

/**
 * Camera preview for photographing a customer's parcels. With the barcode models loaded, each
 * frame is searched for the customer's package numbers and a photo is saved for every document
 * whose numbers it shows; those packages count as delivered. Without them (the AI SDK refuses
 * anywhere but on a supported device) the reason is shown and photos are taken by hand.
 */
class FragmentParcelPhotoPreview : Fragment() {

    private var _binding: ContentProofOfDeliveryCustomerDeliveryParcelPhotoPreviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<FragmentParcelPhotoPreviewViewModel>()
    private val customerDeliveryViewModel: FragmentCustomerDeliveryViewModel by navGraphViewModels(
        R.id.proof_of_delivery_navigation_graph
    ) { defaultViewModelProviderFactory }

    private lateinit var selectedCustomer: QueryDao.CustomerOnRoutePOJO
    private var routePlanId = -1
    /**
     * Null when the photos belong to all the customer's documents on the route.
     */
    private var documentHeadId: Int? = null
    private var documentsForCodes: Set<Pair<Int, Set<String>>> = emptySet()
    private var cameraController: LifecycleCameraController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ContentProofOfDeliveryCustomerDeliveryParcelPhotoPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = FragmentParcelPhotoPreviewArgs.fromBundle(requireArguments())
        routePlanId = args.routeId
        documentHeadId = args.documentHeadId.takeIf { it != -1 }
        selectedCustomer = args.selectedCustomer

        // The package numbers of each document, as the delivery screen reads the orders.
        val orders = if (selectedCustomer.customer_address != null && selectedCustomer.customer_postal_code != null && selectedCustomer.customer_contact != null)
            customerDeliveryViewModel.getAllOrdersForCustomerOnRoute(
                routePlanId,
                selectedCustomer.customer_erp_code,
                selectedCustomer.customer_address!!,
                selectedCustomer.customer_postal_code!!,
                selectedCustomer.customer_contact!!
            )
        else customerDeliveryViewModel.getAllOrdersForCustomerOnRoute(routePlanId, selectedCustomer.customer_erp_code)
        documentsForCodes = orders.filter { documentHeadId == null || it.documentHeadId == documentHeadId }
            .map { it.documentHeadId to FragmentCustomerDeliveryViewModel.getCourierPackageNumbers(it.courier_package_number ?: "") }
            .toSet()
        showCodesToScan()

        val controller = try {
            LifecycleCameraController(requireContext())
        } catch (e: IllegalStateException) {
            // CameraX has no camera implementation on this device: no preview and no photos.
            CommonFunctions.requestShowFailure(activity, e)
            null
        }
        cameraController = controller
        controller?.bindToLifecycle(viewLifecycleOwner)
        binding.previewView.controller = controller

        val error = viewModel.initModels(requireContext())
        if (error != null) {
            // No automatic detection: the driver takes the photos by hand.
            CommonFunctions.getAlertWithMessage(error.message, null, R.drawable.ic_warning_white_48dp, activity, null).show()
        } else if (controller != null) {
            controller.setEnabledUseCases(CameraController.IMAGE_CAPTURE or CameraController.IMAGE_ANALYSIS)
            controller.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(requireContext())) { image -> analyse(image) }
        }

        binding.manualTakePhotosBtn.setOnClickListener { takePhoto() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameraController = null
        _binding = null
    }

    private fun showCodesToScan() {
        binding.codesToScan.removeAllViews()
        documentsForCodes.flatMap { it.second }.forEach { code ->
            binding.codesToScan.addView(TextView(requireContext()).apply {
                text = code
                setPadding(8, 4, 8, 4)
            })
        }
    }

    /**
     * One frame at a time: the models find the codes, the overlay marks them, and a frame that
     * shows package numbers of the customer's documents is saved for those documents.
     */
    private fun analyse(image: ImageProxy) {
        if (viewModel.isProcessing) {
            image.close()
            return
        }
        viewModel.isProcessing = true
        viewModel.setBitmap(image.toBitmap(), image.imageInfo.rotationDegrees)
        image.close()
        viewModel.runModels { boxes ->
            val bitmap = viewModel.currentBitmap.value
            activity?.runOnUiThread {
                _binding?.overlayView?.setBoundingBoxes(boxes.toList(), bitmap.width, bitmap.height)
            }
            val codes = boxes.map { it.code }.toSet()
            if (codes.isNotEmpty()) {
                val generalSetting = Session.getGeneralSettingKey(activity)
                viewModel.imageAutoSave(bitmap, codes, routePlanId, documentsForCodes) { code ->
                    // A package seen on a saved photo counts as delivered (input type 3: photo).
                    customerDeliveryViewModel.scannedCodeOrHead(code, generalSetting, IFC.ProofOfDeliveryPackageInputType.PHOTO)
                }
            }
            viewModel.isProcessing = false
        }
    }

    /**
     * A photo taken by hand is saved for the document, or for all the customer's documents, then
     * the delivery screen is shown again.
     */
    private fun takePhoto() {
        val controller = cameraController ?: return
        controller.takePicture(ContextCompat.getMainExecutor(requireContext()), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                viewModel.setBitmap(image.toBitmap(), image.imageInfo.rotationDegrees)
                image.close()
                viewModel.saveImage(
                    viewModel.currentBitmap.value,
                    viewModel.scannedCodes.value,
                    routePlanId,
                    documentHeadId,
                    documentsForCodes.map { it.first }
                )
                val action = FragmentParcelPhotoPreviewDirections.actionFragmentParcelPhotoPreviewToCustomerDeliveryFragment(
                    selectedCustomer, routePlanId, selectedCustomer.number_of_packages, selectedCustomer.number_of_orders ?: 0
                )
                findNavController().navigate(action)
            }

            override fun onError(exception: ImageCaptureException) {
                CommonFunctions.requestShowFailure(activity, exception)
            }
        })
    }
}
