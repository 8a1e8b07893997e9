/*
 * Collects a recipient's name, optional contact and handwritten signature for one customer stop on
 * a delivery route. It then stamps every not-yet-uploaded proof-of-delivery record for that stop
 * in the local Room database with the signature, time, worker, status and, when available, GPS
 * position. Navigation arguments fill the screen, and an activity-scoped shared view model holds
 * the signature bitmap across the trip to the contact search screen. Saving runs from onSignClick,
 * which validates, checks location permission and may wait for the last known location, to
 * saveProofOfDeliverySignature, which writes, logs, starts sync and navigates to the
 * customers-on-route screen.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.gms.location.LocationServices
import si.garleno.moboswms.LogManager
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.databinding.ContentProofOfDeliverySignatureBinding
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.SyncManager
import si.garleno.moboswms.room.database.DAO.DocumentHeadProofOfDeliveryDao
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase
import si.garleno.moboswms.viewmodel.FragmentCustomerDeliveryViewModel
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FragmentSignature : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the save path reads it through safe
     * calls, but the JPEG step uses the non-null binding getter.
     */
    private var _binding: ContentProofOfDeliverySignatureBinding? = null
    lateinit var viewModel: FragmentCustomerDeliveryViewModel

    private lateinit var selectedCustomer: QueryDao.CustomerOnRoutePOJO
    /**
     * Stays at -1 until onViewCreated reads the navigation arguments; the queries and both
     * outgoing navigations use it.
     */
    private var selectedRouteId = -1
    /**
     * Realised and total package counts are only displayed and forwarded to the contact search;
     * saving recomputes per-document counts from the database.
     */
    private var realisedNumOfPackages = -1
    private var numOfPackages = -1
    /**
     * Written only by the last-location callback in onSignClick; it stays null when location is
     * off, permission is missing or the task fails, and then the GPS fields are left as stored.
     */
    private var location: Location? = null

    private lateinit var selectedCustomerContact: QueryDao.ContactsOfCustomerPOJO
    /**
     * Driven by the signature pad listener; onSignClick refuses to save while it is false.
     */
    private var signed = false
    private var recipientName = ""
    private var note = ""
    /**
     * Scoped to the activity, so signatureData outlives this fragment's view and is there again
     * when the screen is recreated.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    private lateinit var documentHeadProofOfDeliveryDao: DocumentHeadProofOfDeliveryDao
    private lateinit var queryDao: QueryDao

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ContentProofOfDeliverySignatureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each argument is read with its own fromBundle call on the same bundle; the values come
        // from whichever screen navigated here, including the contact search.
        selectedCustomer = FragmentSignatureArgs.fromBundle(requireArguments()).selectedCustomer

        CommonFunctions.setTextAndVisibility(
            binding.contentProofOfDeliverySignatureAddressCustomerAddress,
            selectedCustomer.customer_address
        )
        CommonFunctions.setTextAndVisibility(
            binding.contentProofOfDeliverySignatureAddressCustomerCity,
            selectedCustomer.customer_city
        )
        CommonFunctions.setTextAndVisibility(
            binding.contentProofOfDeliverySignatureAddressCustomerName,
            selectedCustomer.customer_name
        )
        CommonFunctions.setTextAndVisibility(
            binding.contentProofOfDeliverySignatureAddressCustomerContact,
            selectedCustomer.customer_contact
        )
        CommonFunctions.setTextAndVisibility(
            binding.contentProofOfDeliverySignatureAddressCustomerPhone,
            selectedCustomer.customer_phone
        )
        CommonFunctions.setTextAndVisibility(
            binding.contentProofOfDeliverySignatureAddressPostalCode,
            selectedCustomer.customer_postal_code
        )
        selectedRouteId = FragmentSignatureArgs.fromBundle(requireArguments()).routeId

        realisedNumOfPackages =
            FragmentSignatureArgs.fromBundle(requireArguments()).realisedNumberOfPackages
        binding.contentProofOfDeliverySignatureRealisedPackageCount.text =
            realisedNumOfPackages.toString()
        numOfPackages = FragmentSignatureArgs.fromBundle(requireArguments()).numberOfPackages
        binding.contentProofOfDeliverySignatureSumPackageCount.text = numOfPackages.toString()

        selectedCustomerContact =
            FragmentSignatureArgs.fromBundle(requireArguments()).selectedCustomerContact
        recipientName = FragmentSignatureArgs.fromBundle(requireArguments()).recipientName
        note = FragmentSignatureArgs.fromBundle(requireArguments()).note

        // A contact id above zero means a contact was chosen. Only then are the name and email
        // fields filled and any signature kept in the shared view model drawn back onto the pad.
        if (selectedCustomerContact.customerContactId > 0) {
            binding.contentProofOfDeliverySignatureContactName.setText(
                selectedCustomerContact.contact_name + " " + selectedCustomerContact.contact_last_name
            )
            binding.contentProofOfDeliverySignatureContactEmail.setText(
                selectedCustomerContact.contact_email
            )
            if (sharedViewModel.signatureData != null) {
                binding.contentProofOfDeliverySignaturePad.setSignatureBitmap(sharedViewModel.signatureData);
            }
        }
        binding.contentProofOfDeliverySignatureRecipientName.setText(recipientName)
        binding.contentProofOfDeliverySignatureNote.setText(note)
        // Clearing also drops the stored bitmap so that it is not restored the next time the view
        // is created.
        binding.contentProofOfDeliverySignatureBtnClear.setOnClickListener {
            binding.contentProofOfDeliverySignaturePad.clear()
            sharedViewModel.signatureData = null
        }
        binding.contentProofOfDeliverySignatureRecipientContactSearch.setOnClickListener { onContactSearchClick() }
        binding.contentProofOfDeliverySignatureBtnSave.setOnClickListener {
            ClickUtils.preventTwoClick(it)
            onSignClick()
        }
        binding.contentProofOfDeliverySignaturePad.setOnSignedListener(object :
            SignaturePad.OnSignedListener {
            override fun onSigned() {
                // The bitmap is copied into the shared view model on every completed stroke so it
                // can be restored after returning from the contact search.
                sharedViewModel.signatureData = binding.contentProofOfDeliverySignaturePad.signatureBitmap!!
                signed = true
            }

            override fun onClear() {
                signed = false
            }

            override fun onStartSigning() {
            }
        })

        // Both DAOs are lateinit and are first set here, so saveProofOfDeliverySignature may only
        // run after onViewCreated.
        queryDao = ProofOfDeliveryDatabase.getInstance(requireActivity().applicationContext).queryDao
        documentHeadProofOfDeliveryDao =
            ProofOfDeliveryDatabase.getInstance(requireActivity().applicationContext).documentHeadProofOfDeliveryDao
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun onSignClick() {
        // A warning is shown only when both the recipient name and the contact name are empty;
        // either one is enough to continue.
        if (_binding?.contentProofOfDeliverySignatureRecipientName?.text.toString() == "" && _binding?.contentProofOfDeliverySignatureContactName?.text.toString() == "") {
            val alertDialog =
                CommonFunctions.getAlertWithMessage(
                    getString(R.string.content_proof_of_delivery_signature_recipient_name_missing),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    activity,
                    null
                )
            // Showing a dialog on a finishing activity is skipped.
            if (!requireActivity().isFinishing) alertDialog.show()

        } else if (!signed) {
            val alertDialog =
                CommonFunctions.getAlertWithMessage(
                    getString(R.string.content_proof_of_delivery_signature_recipient_signature_missing),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    activity,
                    null
                )
            if (!requireActivity().isFinishing) alertDialog.show()
        } else {
            try {
                // This request uses code 101 and is answered asynchronously, so on a first tap
                // checkPermissions below is still false and no save happens; the user has to tap
                // save again after granting.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ),
                        101
                    )
                }
            } catch (e: Exception) {
                Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
            }
            val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(
                requireContext()
            )
            // With both permissions and location enabled, saving waits for the last location. With
            // both permissions but location off, it saves at once without GPS. Without them, only
            // the case where fine is granted but coarse is not asks again.
            if (checkPermissions()) {
                if (isLocationEnabled()) {
                    // The last known location may be null, or not to be had. In that case the GPS
                    // fields of the entities are left unchanged.
                    mFusedLocationClient.lastLocation.addOnCompleteListener(requireActivity()) { task ->
                        try {
                            // A failed task is treated like a missing location, so the save still
                            // goes ahead with the GPS fields untouched.
                            location = if (task.isSuccessful) task.result else null
                            saveProofOfDeliverySignature()
                        } catch (e: Exception) {
                            // Any exception thrown while saving or navigating inside the callback
                            // ends as a toast; the fragment stays on this screen.
                            Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    saveProofOfDeliverySignature()
                }
            } else if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission()
            }
        }
    }

    fun onContactSearchClick() {
        // The current recipient name and note are passed along so they can come back as this
        // fragment's arguments after a contact is picked.
        val action: NavDirections =
            FragmentSignatureDirections.actionSignatureFragmentToSearchCustomerContactActivity(
                selectedCustomer,
                selectedRouteId,
                numOfPackages,
                realisedNumOfPackages,
                _binding!!.contentProofOfDeliverySignatureRecipientName.text.toString(),
                _binding!!.contentProofOfDeliverySignatureNote.text.toString()
            )
        findNavController().navigate(action)
    }

    private fun saveProofOfDeliverySignature() {
        var proofOfDeliveryEntities: List<DocumentHeadProofOfDeliveryEntity>? = null
        // With both address and postal code known, the lookup is narrowed to that address, postal
        // code and contact; otherwise every record for the route and the customer's ERP code is
        // taken.
        if (selectedCustomer.customer_address != null && selectedCustomer.customer_postal_code != null)
            proofOfDeliveryEntities = queryDao.getAllProofOfDeliveryForRoutePlan(
                selectedRouteId,
                selectedCustomer.customer_erp_code,
                selectedCustomer.customer_address!!,
                selectedCustomer.customer_postal_code!!,
                selectedCustomer.customer_contact
            )
        else
            proofOfDeliveryEntities = queryDao.getAllProofOfDeliveryForRoutePlan(
                selectedRouteId,
                selectedCustomer.customer_erp_code
            )
        // One timestamp, formatted with Locale.US so digits stay ASCII, is shared by the delivered
        // and closed times of every record updated in this call.
        val format = "yyyy-MM-dd HH:mm:ss"
        val sdf = SimpleDateFormat(format, Locale.US)
        val currentDateString = sdf.format(Date())

        if (proofOfDeliveryEntities != null && !proofOfDeliveryEntities.isEmpty()) {
            val modifiedDocuments = mutableListOf<Int>()
            var documentSignature: ByteArray? = null
            var signedEntity: DocumentHeadProofOfDeliveryEntity? = null
            for (proofOfDeliveryEntity in proofOfDeliveryEntities) {
                // Only records with upload status 0 are changed; others are left as they are. For
                // a document with 5 packages, 5 confirmed gives fully delivered, 3 or even 6
                // confirmed give partially delivered, 0 gives undelivered, and a negative count
                // leaves the status unchanged.
                if (proofOfDeliveryEntity.uploadStatus == 0) {
                    if (queryDao.getNumberOfPackagesForDocumentHead(proofOfDeliveryEntity.documentHeadId) == proofOfDeliveryEntity.packagesConfirmed) {
                        // all packages of the document confirmed
                        proofOfDeliveryEntity.signatureStatus = IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_FULLY_DELIVERED
                    } else if (proofOfDeliveryEntity.packagesConfirmed > 0) {
                        // only part of the packages confirmed
                        proofOfDeliveryEntity.signatureStatus = IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_PARTIALLY_DELIVERED
                    } else if (proofOfDeliveryEntity.packagesConfirmed == 0) {
                        // no package confirmed
                        proofOfDeliveryEntity.signatureStatus = IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_UNDELIVERED
                    }
                    proofOfDeliveryEntity.receiverName =
                        _binding?.contentProofOfDeliverySignatureRecipientName?.text.toString()

                    // The pad bitmap is read and encoded again for every record, so each record
                    // gets its own byte array.
                    val signature =
                        _binding?.contentProofOfDeliverySignaturePad?.signatureBitmap
                    proofOfDeliveryEntity.receiverSignature = stuffBitmapToJPEG(
                        signature!!, binding.contentProofOfDeliverySignaturePad
                    )

                    proofOfDeliveryEntity.deliveredDateTime = currentDateString
                    // Latitude and longitude are stored as the string form of their Double values.
                    if (location != null) {
                        proofOfDeliveryEntity.gpsLatitude = location?.latitude.toString()
                        proofOfDeliveryEntity.gpsLongitude =
                            location?.longitude.toString()
                    }
                    // Contact name and email overwrite the stored values only when the fields are
                    // non-empty; otherwise whatever the record already held is kept.
                    if (_binding?.contentProofOfDeliverySignatureContactName?.text.toString() != "") {
                        proofOfDeliveryEntity.contactName =
                            _binding?.contentProofOfDeliverySignatureContactName?.text.toString()
                    }
                    if (_binding?.contentProofOfDeliverySignatureContactEmail?.text.toString() != "") {
                        proofOfDeliveryEntity.contactEmail =
                            _binding?.contentProofOfDeliverySignatureContactEmail?.text.toString()
                    }
                    proofOfDeliveryEntity.workerCloseId =
                        Session.getWorker(context).id_user
                    proofOfDeliveryEntity.closedDateTime = currentDateString
                    proofOfDeliveryEntity.deliveryNote =
                        _binding?.contentProofOfDeliverySignatureNote?.text.toString()
                    // Each record is written as soon as it is filled, so an exception later in the
                    // loop leaves the earlier records already updated.
                    documentHeadProofOfDeliveryDao.update(proofOfDeliveryEntity)
                    LogManager.log(
                        requireContext(),
                        "saveProofOfDeliverySignature",
                        "Podpis uspešno shranjen v room bazo",
                        proofOfDeliveryEntity.signatureStatus,
                        null,
                        proofOfDeliveryEntity.workerCloseId.toString(),
                        null,
                        proofOfDeliveryEntity.documentHeadId,
                        proofOfDeliveryEntity.routePlanId,

                    )
                    // After the loop these hold the last updated record, whose signature, worker
                    // and route plan stand in for the whole batch in the log entry below.
                    documentSignature = proofOfDeliveryEntity.receiverSignature
                    signedEntity = proofOfDeliveryEntity
                    modifiedDocuments.add(proofOfDeliveryEntity.documentHeadId)

                }
            }
            val modifiedDocumentsString = modifiedDocuments.joinToString(", ")
            // Logged only when at least one record was updated. The text carries the document ids
            // joined as, for example, "12, 15" and the Base64 of the JPEG. An encoding failure
            // yields an empty, non-null array, so it is logged too.
            if (documentSignature != null) {
                LogManager.log(requireContext(), "saveProofOfDeliverySignature", "Podpis - "+modifiedDocumentsString+": "+Base64.encodeToString(documentSignature, Base64.DEFAULT),
                    null,
                    null,
                    signedEntity!!.workerCloseId.toString(),
                    null,
                    null,
                    signedEntity!!.routePlanId
                )
            }
        }
        // These steps run even when no record was found or updated, so the stored signature is
        // dropped and the screen is left in every case.
        sharedViewModel.signatureData = null
        SyncManager.startPeriodicSync(requireContext())
        // The route information is looked up again by id and handed to the customers-on-route
        // screen as its argument.
        val action: NavDirections =
            FragmentSignatureDirections.actionSignatureFragmentToCustomersOnRouteFragment(
                queryDao.getRouteInformation(selectedRouteId)
            )
        findNavController().navigate(action)
    }

    private fun checkPermissions(): Boolean {
        // True only when both coarse and fine location are granted.
        return ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            requireActivity(), arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), PERMISSION_REQUEST_ACCESS_LOCATION
        )
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager =
            context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS or the network provider being on counts as location enabled.
        return locationManager.isProviderEnabled(
            LocationManager.GPS_PROVIDER
        ) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    /**
     * The pad view is drawn onto the passed bitmap itself, which changes that bitmap, before it is
     * compressed as JPEG at quality 90. The Canvas is created outside the try, so its exceptions
     * reach the caller. A failure inside the try returns an empty array.
     */
    private fun stuffBitmapToJPEG(bitmap: Bitmap, pad: View): ByteArray {
        var jpegBytes: ByteArray? = null
        val canvas = Canvas(bitmap)
        try {
            val stream = ByteArrayOutputStream()
            pad.draw(canvas)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            jpegBytes = stream.toByteArray()
        } catch (e: java.lang.Exception) {
            Log.v("log_tag", e.toString())
        }
        return jpegBytes ?: ByteArray(0)
    }

    companion object {
        /**
         * The request code for requestPermission; the request at the start of onSignClick uses 101
         * instead.
         */
        private const val PERMISSION_REQUEST_ACCESS_LOCATION = 100
    }
}
