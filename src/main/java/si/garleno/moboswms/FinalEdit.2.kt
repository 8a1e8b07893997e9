package si.garleno.moboswms

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.Job
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.FinalEditBaseClass
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeAcquireValue
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeCheckBox
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeDate
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeGroupHeader
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeInfoReadOnly
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeNumericEdit
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeSignature
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeSpinner
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeTextEdit
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeTextView
import si.garleno.moboswms.adapters.PickingDocumentRecyclerAdapter
import si.garleno.moboswms.databinding.ActivityFinalEditBinding
import si.garleno.moboswms.domain.KeyValue
import si.garleno.moboswms.domain.KeyValueWithCheckBox
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.FinalScreenSetting
import si.garleno.moboswms.domain.response.ResponseDocumentHead

/**
 * This screen shows the final edit form for one document head. Its fields come from the final
 * screen settings in Session and are prefilled from previously saved data. Most edits are saved
 * 2000 ms after the last change, while the carrier, signature and weight are saved at once.
 */
class FinalEdit : AppCompatActivity() {

    // Variables
    lateinit var binding: ActivityFinalEditBinding
    private var _context: Context? = null
    lateinit var _activity: Activity
    lateinit var saveJobProgressBar: CircularProgressIndicator

    private var currentHead: ResponseDocumentHead? = null

    private var fragile = false
    private var continueToNextOrder = false
    private var workerId: Int = -1

    private val finalEditAdapter = DocumentFinalEditRecyclerAdapter()
    private var defaultPackageType = ""
    private var numberOfPackagesSelected = 1

    /**
     * This holds elements changed since their last successful save. An element leaves only when
     * its save returns true, or when a carrier change clears the list.
     */
    private var unsavedElements: ObservableList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass> =
        ObservableArrayList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>()
    private var saveJob: Job? = null

    // Field variables
    private var selectNumberOfPackages = TypeNumericEdit()
    /**
     * This can be read from outside but is replaced only here, when setting 6 is built.
     */
    var deliveryCarrierCompanies = TypeSpinner()
        private set
    private var selectPackageTypes = TypeSpinner()
    private var selectPackageServices = TypeSpinnerCheckBox()

    // Init on create
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _context = this
        _activity = this

        // Inflate
        binding = ActivityFinalEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.activityMenuToolbar)
        setSupportActionBar(binding.activityMenuToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        saveJobProgressBar = binding.activityFinalEditSaveDelayProgressBar

        // Several steps below dereference currentHead with !!, so callers must pass DOCUMENT_HEAD.
        currentHead = intent.getParcelableExtra("DOCUMENT_HEAD")
        fragile = intent.getBooleanExtra("FRAGILE", false)
        continueToNextOrder = intent.getBooleanExtra("CONTINUE_TO_NEXT_ORDER", false)
        workerId = Session.getWorker(this.applicationContext).id_user

        // Set title bar elements
        finalEditAdapter.documentTypeId = currentHead?.id_document_type
        // The color strip is shown only when the head has an erp_color; otherwise it is removed
        // from the layout.
        if (currentHead?.erp_color != null) {
            binding.activityFinalEditTvErpHeadColor.visibility = View.VISIBLE
            binding.activityFinalEditTvErpHeadColor.setBackgroundColor(
                PickingDocumentRecyclerAdapter.hexStringToInt(
                    CommonFunctions.generateStaticColorFromInt(currentHead?.erp_color!!, _context)
                )
            )
        } else {
            binding.activityFinalEditTvErpHeadColor.visibility = View.GONE
        }

        // The form is built off the main thread, so every view change inside goes through
        // runOnUiThread. The adapter is attached only at the end, on the UI thread.
        Thread {
            // Build final edit
            val mDataSet = ObservableArrayList<FinalEditBaseClass>()

            // Saved elements handler
            finalEditAdapter.setOnItemChanged = {
                saveJob?.cancel()
                if (it !in unsavedElements) {
                    // Each change first cancels any pending save job, so the save runs once, 2000
                    // ms after the last change. An element is queued only once however often it
                    // changes, and its state at save time is what gets saved.
                    unsavedElements.add(it)
                }
                startDelayedSaveAction(2000L) {
                    // The progress indicator is toggled through runOnUiThread because this body
                    // may run off the UI thread.
                    runOnUiThread {
                        saveJobProgressBar.visibility = View.VISIBLE
                    }
                    // The queue is copied before the loop because the loop removes saved elements
                    // from unsavedElements. Iterating a list while removing from it would throw
                    // ConcurrentModificationException.
                    val tempUnsaved =
                        ObservableArrayList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>()
                    tempUnsaved.addAll(unsavedElements)
                    tempUnsaved.forEach { element ->
                        val singleElement =
                            ObservableArrayList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>()
                        // Each element is saved on its own, so one failed save does not hold back
                        // the others. An element whose save returns false stays queued and is
                        // retried after the next change.
                        singleElement.add(element)
                        if (saveFinalEditInput(singleElement)) {
                            unsavedElements.remove(element)
                        }
                    }
                    runOnUiThread {
                        saveJobProgressBar.visibility = View.GONE
                    }
                }
            }

            val finalScreenSettings: List<FinalScreenSetting> =
                Session.getFinalScreenDocumentSettings(_context)

            if (finalScreenSettings.isEmpty()) {
                // With no settings there are no fields to show, so the activity finishes with
                // result code 16 and nothing below runs.
                this.setResult(16)
                this._activity.finish()
            } else {

                // Previous inputs
                val finalEditData = getFinalEditSavedData()

                for (setting in finalScreenSettings) {
                    // Items are added in the order of finalScreenSettings, each carrying its
                    // displayOrder. Unknown setting ids add nothing.
                    when (setting.idFinalScreenSetting) {
                        1 -> {
                            // Final Edit Group Header
                            val groupHeaderItem = TypeGroupHeader()
                            groupHeaderItem.displayOrder = setting.displayOrder
                            groupHeaderItem.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            groupHeaderItem.idFinalScreenSetting = setting.idFinalScreenSetting
                            // A null group name becomes the text "null" here, since the final
                            // toString runs on the null result. Locale.ROOT keeps upper-casing
                            // independent of the device language.
                            groupHeaderItem.headerText =
                                setting.groupName?.toString()?.uppercase(Locale.ROOT).toString()
                            groupHeaderItem.background = R.drawable.group_header_shape_blue
                            mDataSet += groupHeaderItem
                        }
                        2 -> {
                            // Basic Order Information
                            val basicOrderInformationItem = TypeInfoReadOnly()
                            basicOrderInformationItem.displayOrder = setting.displayOrder
                            basicOrderInformationItem.title =
                                this._activity.getString(R.string.final_edit_setting_title_basic_order_information)
                                    .uppercase(Locale.ROOT)
                            basicOrderInformationItem.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            basicOrderInformationItem.idFinalScreenSetting =
                                setting.idFinalScreenSetting
                            basicOrderInformationItem.documentName = currentHead?.document_name
                                ?: ""
                            basicOrderInformationItem.documentWmsHead =
                                currentHead?.document_wms_head ?: ""
                            basicOrderInformationItem.pickingErpHead =
                                currentHead?.pickingErpHead ?: ""
                            basicOrderInformationItem.customerId = currentHead?.customer_id ?: 0
                            basicOrderInformationItem.customerName =
                                currentHead?.customer_name ?: ""
                            basicOrderInformationItem.customerAddress =
                                currentHead?.customer_address ?: ""
                            // Based on setting on WMS
                            if (CommonFunctions.getGeneralSetting(
                                    "show_customer_payer",
                                    this._activity
                                ) == "True"
                            ) {
                                basicOrderInformationItem.customerPayerId =
                                    currentHead?.customer_payer_id ?: 0
                                basicOrderInformationItem.customerPayerName =
                                    currentHead?.customer_payer_name ?: ""
                                basicOrderInformationItem.customerPayerAddress =
                                    currentHead?.customer_payer_address ?: ""
                            }
                            basicOrderInformationItem.allowEdit = setting.allowEdit
                            basicOrderInformationItem.mandatory = setting.isMandatory
                            mDataSet += basicOrderInformationItem
                        }
                        3 -> {
                            // Document note
                            val documentNote = TypeTextEdit()
                            documentNote.displayOrder = setting.displayOrder
                            documentNote.maxLines = 5
                            documentNote.title =
                                this._activity.getString(R.string.final_edit_setting_title_note)
                                    .uppercase(Locale.ROOT)
                            // The link id must be set before the lookup below, because the lookup
                            // matches saved data on this item's link id and type. Settings 3 and 4
                            // both build TypeTextEdit items and are told apart only by that link
                            // id.
                            documentNote.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            documentNote.idFinalScreenSetting = setting.idFinalScreenSetting
                            documentNote.value =
                                (finalEditData.find {
                                    it is TypeTextEdit &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == documentNote.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeTextEdit?)?.value ?: ""
                            documentNote.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            documentNote.allowEdit = setting.allowEdit
                            documentNote.mandatory = setting.isMandatory
                            mDataSet += documentNote
                        }
                        4 -> {
                            // Internal document note
                            val documentNote = TypeTextEdit()
                            documentNote.displayOrder = setting.displayOrder
                            documentNote.maxLines = 5
                            documentNote.title =
                                this._activity.getString(R.string.final_edit_setting_title_internal_note)
                                    .uppercase(Locale.ROOT)
                            documentNote.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            documentNote.idFinalScreenSetting = setting.idFinalScreenSetting
                            documentNote.value =
                                (finalEditData.find {
                                    it is TypeTextEdit &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == documentNote.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeTextEdit?)?.value ?: ""
                            documentNote.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            documentNote.allowEdit = setting.allowEdit
                            documentNote.mandatory = setting.isMandatory
                            mDataSet += documentNote
                        }
                        5 -> {
                            // Select number of packaged that will be on the order
                            selectNumberOfPackages = TypeNumericEdit()
                            selectNumberOfPackages.displayOrder = setting.displayOrder
                            selectNumberOfPackages.title =
                                getString(R.string.final_edit_setting_title_number_of_packages)
                                    .uppercase(Locale.ROOT)
                            selectNumberOfPackages.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            selectNumberOfPackages.idFinalScreenSetting =
                                setting.idFinalScreenSetting
                            selectNumberOfPackages.allowEdit = setting.allowEdit
                            selectNumberOfPackages.mandatory = setting.isMandatory
                            selectNumberOfPackages.inputType = InputType.TYPE_CLASS_NUMBER
                            // A saved count is restored with intValueExact: 3 or 3.0 gives 3,
                            // while 2.5 or a value beyond the Int range throws
                            // ArithmeticException. With nothing saved, the count is 1.
                            numberOfPackagesSelected =
                                ((finalEditData.find {
                                    it is TypeNumericEdit &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == selectNumberOfPackages.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeNumericEdit?)?.value?.intValueExact()) ?: 1
                            selectNumberOfPackages.value =
                                BigDecimal.valueOf(numberOfPackagesSelected.toLong())
                            // Turning addHandlingShowDialog on before packageNumberChanged lets
                            // the handling prompt appear again for the new count. Afterwards the
                            // package type is reset to the default.
                            selectNumberOfPackages.setOnValueChangeListener = {
                                selectPackageServices.addHandlingShowDialog = true
                                packageNumberChanged(
                                    it,
                                    selectNumberOfPackages,
                                    finalEditAdapter,
                                    selectPackageTypes,
                                    selectPackageServices
                                )
                                selectPackageTypes.setSpinnerItem(
                                    defaultPackageType,
                                    finalEditAdapter
                                )
                            }
                            mDataSet += selectNumberOfPackages
                        }
                        6 -> {
                            // Package type (inside spinner) pick up from postal service providers.

                            // Set action-bar title to delivery carrier name
                            runOnUiThread {
                                // This runs on the build thread, so the title is set on the UI
                                // thread. With no carrier the title is null.
                                supportActionBar?.title =
                                    PostalDeliveryFunctions.deliveryCarrier?.Name
                            }

                            // Delivery carrier companies
                            deliveryCarrierCompanies = TypeSpinner()
                            deliveryCarrierCompanies.displayOrder = setting.displayOrder
                            deliveryCarrierCompanies.title =
                                this._activity.getString(R.string.package_types_input_post_header)
                                    .uppercase(Locale.ROOT)
                            deliveryCarrierCompanies.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            deliveryCarrierCompanies.idFinalScreenSetting =
                                setting.idFinalScreenSetting
                            deliveryCarrierCompanies.allowEdit = setting.allowEdit
                            deliveryCarrierCompanies.mandatory = setting.isMandatory
                            // The carrier choice is bound to document_head.id_delivery_method, and
                            // the package type below is bound to document_head.package_type.
                            deliveryCarrierCompanies.sqlTable = "document_head"
                            deliveryCarrierCompanies.sqlColumn = "id_delivery_method"
                            deliveryCarrierCompanies.listOfOptions =
                                PostalDeliveryFunctions.deliveryCarrierCompanies.map {
                                    KeyValueWithCheckBox(
                                        key = it.id.toString(),
                                        value = it.name
                                    )
                                }.toMutableList()
                            // With no carrier, the key is "-1" and the value stays empty. In that
                            // case the comparison below uses the text "null", which matches no
                            // option key.
                            deliveryCarrierCompanies.key =
                                (PostalDeliveryFunctions.deliveryCarrier?.Id_delivery_method
                                    ?: -1).toString()
                            deliveryCarrierCompanies.value =
                                deliveryCarrierCompanies.listOfOptions.find {
                                    it.key == PostalDeliveryFunctions.deliveryCarrier?.Id_delivery_method.toString()
                                }?.value ?: ""
                            // A carrier change discards every queued unsaved edit and saves only
                            // the carrier, at once rather than after the delay. Nothing is saved
                            // or reloaded when the head status is 109. Carrier data is reloaded
                            // only after the save returns true.
                            deliveryCarrierCompanies.setOnValueChangeListener = {
                                unsavedElements.clear()
                                unsavedElements.add(deliveryCarrierCompanies)
                                if (currentHead?.id_status != 109) {
                                    val saveEntry = saveFinalEditInput(unsavedElements)
                                    if (saveEntry) {
                                        val postalDeliveryService = PostalDeliveryFunctions()
                                        // The finish listener is set before
                                        // preloadCommonDataForDocument is called, so it is already
                                        // in place when loading completes. On completion the
                                        // package count goes back to 1 and the package type is
                                        // chosen again for the new carrier.
                                        postalDeliveryService.setOnFinishedLoadingListener = {
                                            runOnUiThread {
                                                binding.activityFinalEditLoadingScreen.visibility =
                                                    View.GONE
                                                selectPackageServices.addHandlingShowDialog = true
                                                packageNumberChanged(
                                                    BigDecimal.ONE,
                                                    selectNumberOfPackages,
                                                    finalEditAdapter,
                                                    selectPackageTypes,
                                                    selectPackageServices
                                                )
                                                // When the new carrier offers exactly one package
                                                // type, that type is preselected. With none or
                                                // several, the default package type is used.
                                                if (PostalDeliveryFunctions.packageTypes.size != 1) {
                                                    selectPackageTypes.setSpinnerItem(
                                                        defaultPackageType,
                                                        finalEditAdapter
                                                    )
                                                } else {
                                                    selectPackageTypes.setSpinnerItem(
                                                        PostalDeliveryFunctions.packageTypes[0].Id,
                                                        finalEditAdapter
                                                    )
                                                }
                                            }
                                        }
                                        // The pending delayed save is cancelled and its indicator
                                        // hidden while the loading screen covers the form.
                                        saveJob?.cancel()
                                        saveJobProgressBar.visibility = View.GONE
                                        binding.activityFinalEditLoadingScreen.visibility =
                                            View.VISIBLE
                                        postalDeliveryService.preloadCommonDataForDocument(
                                            currentHead!!.id,
                                            this._activity,
                                            true
                                        )
                                        supportActionBar?.title = it?.value
                                    }
                                }
                            }
                            mDataSet += deliveryCarrierCompanies

                            // Package types
                            selectPackageTypes = TypeSpinner()
                            selectPackageTypes.displayOrder = setting.displayOrder
                            selectPackageTypes.title =
                                this._activity.getString(R.string.package_types_input_package_type_header)
                                    .uppercase(Locale.ROOT)
                            selectPackageTypes.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            selectPackageTypes.idFinalScreenSetting =
                                setting.idFinalScreenSetting
                            selectPackageTypes.allowEdit = setting.allowEdit
                            selectPackageTypes.mandatory = setting.isMandatory
                            selectPackageTypes.sqlTable = "document_head"
                            selectPackageTypes.sqlColumn = "package_type"
                            // Key, value and options are all restored from one saved TypeSpinner
                            // with this link id. With nothing saved, the spinner starts empty.
                            selectPackageTypes.key =
                                (finalEditData.find {
                                    it is TypeSpinner && it.idDocumentErpSettingFinalScreenSettingLink == selectPackageTypes.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeSpinner?)?.key ?: ""
                            selectPackageTypes.value =
                                (finalEditData.find {
                                    it is TypeSpinner && it.idDocumentErpSettingFinalScreenSettingLink == selectPackageTypes.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeSpinner?)?.value ?: ""
                            selectPackageTypes.listOfOptions =
                                (finalEditData.find {
                                    it is TypeSpinner && it.idDocumentErpSettingFinalScreenSettingLink == selectPackageTypes.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeSpinner?)?.listOfOptions ?: mutableListOf()
                            mDataSet += selectPackageTypes

                            // Package services
                            selectPackageServices = TypeSpinnerCheckBox()
                            selectPackageServices.displayOrder = setting.displayOrder
                            selectPackageServices.title =
                                this._activity.getString(R.string.package_input_package_services_header)
                                    .uppercase(Locale.ROOT)
                            selectPackageServices.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            selectPackageServices.idFinalScreenSetting =
                                setting.idFinalScreenSetting
                            selectPackageServices.allowEdit = setting.allowEdit
                            // Restore previously saved services
                            selectPackageServices.value =
                                (finalEditData.find {
                                    it is TypeSpinnerCheckBox && it.idDocumentErpSettingFinalScreenSettingLink == selectPackageServices.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeSpinnerCheckBox?)?.value ?: ""
                            selectPackageServices.keys =
                                (finalEditData.find {
                                    it is TypeSpinnerCheckBox && it.idDocumentErpSettingFinalScreenSettingLink == selectPackageServices.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeSpinnerCheckBox?)?.keys ?: ""
                            selectPackageServices.listOfOptions =
                                (finalEditData.find {
                                    it is TypeSpinnerCheckBox && it.idDocumentErpSettingFinalScreenSettingLink == selectPackageServices.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeSpinnerCheckBox?)?.listOfOptions ?: mutableListOf()
                            val savedAddHandling =
                                (finalEditData.find {
                                    it is TypeSpinnerCheckBox && it.idDocumentErpSettingFinalScreenSettingLink == selectPackageServices.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeSpinnerCheckBox?)?.addHandling
                            val savedAddUPN =
                                (finalEditData.find {
                                    it is TypeSpinnerCheckBox && it.idDocumentErpSettingFinalScreenSettingLink == selectPackageServices.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeSpinnerCheckBox?)?.addUPN
                            selectPackageServices.addHandling = savedAddHandling ?: ""
                            selectPackageServices.addUPN = savedAddUPN ?: false
                            // A prompt is shown only when nothing was saved for it. A restored
                            // answer, even false or empty, suppresses the prompt when the form is
                            // reopened.
                            selectPackageServices.addUPNShowDialog = savedAddUPN == null
                            selectPackageServices.addHandlingShowDialog = savedAddHandling == null
                            mDataSet += selectPackageServices

                            // Listeners
                            selectPackageTypes.setOnValueChangeListener = {
                                // Clear temp value
                                PostalDeliveryFunctions.checkedServices = ArrayList()
                                packageTypeChanged(it, false)
                            }
                            // Changing or clearing the package type empties checkedServices, so
                            // services picked for the old type are not carried over.
                            selectPackageTypes.setOnClearClickListener = {
                                // Clear checked services
                                PostalDeliveryFunctions.checkedServices = ArrayList()
                            }
                            // Opening the services dropdown re-enables both prompts before the
                            // list is redrawn through the given adapter.
                            selectPackageServices.setOnDropDownClickListener = { adapter ->
                                selectPackageServices.addUPNShowDialog = true
                                selectPackageServices.addHandlingShowDialog = true
                                adapter.notifyDataSetChanged()
                            }
                            selectPackageServices.setOnValueChangeListener = { adapter, item ->
                                servicesSelectionChanged(adapter, item, selectPackageServices)
                            }
                            // Only the keys of the accepted services are kept, in
                            // PostalDeliveryFunctions.checkedServices, and only the services row
                            // is redrawn.
                            selectPackageServices.setOnAcceptSelectionListener = { _, selectedServices ->
                                // Store keys of the selected services
                                PostalDeliveryFunctions.checkedServices =
                                    selectedServices.map { it.key }
                                // Refresh the services item
                                finalEditAdapter.notifyItemChanged(finalEditAdapter.getPosition(selectPackageServices))
                            }
                            selectPackageServices.setOnClearClickListener =
                                DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox.OnClearSelection {
                                    // Clear checked services
                                    PostalDeliveryFunctions.checkedServices = ArrayList()
                                }
                        }
                        7 -> {
                            // Custom field 1
                            val customFieldOne = TypeTextEdit()
                            customFieldOne.maxLines = 5
                            customFieldOne.displayOrder = setting.displayOrder
                            customFieldOne.title =
                                if (setting.title.isNullOrEmpty()) this._activity.getString(R.string.final_edit_setting_title_custom_fields_1)
                                    .uppercase(Locale.ROOT) else setting.title!!.uppercase(Locale.ROOT)
                            customFieldOne.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            customFieldOne.idFinalScreenSetting = setting.idFinalScreenSetting
                            customFieldOne.value =
                                (finalEditData.find {
                                    it is TypeTextEdit &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == customFieldOne.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeTextEdit?)?.value ?: ""
                            customFieldOne.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            customFieldOne.allowEdit = setting.allowEdit
                            customFieldOne.mandatory = setting.isMandatory
                            mDataSet += customFieldOne
                        }
                        8 -> {
                            // Custom field 1 - Date
                            val customFieldOne = TypeDate()
                            customFieldOne.displayOrder = setting.displayOrder
                            customFieldOne.title =
                                if (setting.title.isNullOrEmpty()) this._activity.getString(R.string.final_edit_setting_title_custom_fields_1)
                                    .uppercase(Locale.ROOT) else setting.title!!.uppercase(Locale.ROOT) + this._activity.getString(
                                    R.string.final_edit_setting_title_custom_fields_1_date
                                ).uppercase(Locale.ROOT)
                            customFieldOne.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            customFieldOne.idFinalScreenSetting = setting.idFinalScreenSetting
                            // A date field has no default and stays null when nothing was saved.
                            customFieldOne.value =
                                (finalEditData.find {
                                    it is TypeDate &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == customFieldOne.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeDate?)?.value
                            customFieldOne.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            customFieldOne.allowEdit = setting.allowEdit
                            customFieldOne.mandatory = setting.isMandatory
                            mDataSet += customFieldOne
                        }
                        9 -> {
                            // Custom field 2
                            val customFieldTwo = TypeTextEdit()
                            customFieldTwo.maxLines = 5
                            customFieldTwo.displayOrder = setting.displayOrder
                            customFieldTwo.title =
                                if (setting.title.isNullOrEmpty()) this._activity.getString(R.string.final_edit_setting_title_custom_fields_2)
                                    .uppercase(Locale.ROOT) else setting.title!!.uppercase(Locale.ROOT)
                            customFieldTwo.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            customFieldTwo.idFinalScreenSetting = setting.idFinalScreenSetting
                            customFieldTwo.value =
                                (finalEditData.find {
                                    it is TypeTextEdit &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == customFieldTwo.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeTextEdit?)?.value ?: ""
                            customFieldTwo.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            customFieldTwo.allowEdit = setting.allowEdit
                            customFieldTwo.mandatory = setting.isMandatory
                            mDataSet += customFieldTwo
                        }
                        10 -> {
                            // Custom field 2 - Date
                            val customFieldOne = TypeDate()
                            customFieldOne.displayOrder = setting.displayOrder
                            customFieldOne.title =
                                if (setting.title.isNullOrEmpty()) this._activity.getString(R.string.final_edit_setting_title_custom_fields_2)
                                    .uppercase(Locale.ROOT) else setting.title!!.uppercase(Locale.ROOT) + this._activity.getString(
                                    R.string.final_edit_setting_title_custom_fields_2_date
                                ).uppercase(Locale.ROOT)
                            customFieldOne.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            customFieldOne.idFinalScreenSetting = setting.idFinalScreenSetting
                            customFieldOne.value =
                                (finalEditData.find {
                                    it is TypeDate &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == customFieldOne.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeDate?)?.value
                            customFieldOne.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            customFieldOne.allowEdit = setting.allowEdit
                            customFieldOne.mandatory = setting.isMandatory
                            mDataSet += customFieldOne
                        }
                        11 -> {
                            // Signature
                            val signature = TypeSignature()
                            signature.displayOrder = setting.displayOrder
                            signature.title =
                                this._activity.getString(R.string.final_edit_setting_title_signature)
                                    .uppercase(Locale.ROOT)
                            signature.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            signature.idFinalScreenSetting = setting.idFinalScreenSetting
                            signature.idSignatureType = setting.idSignatureType
                            signature.value =
                                (finalEditData.find {
                                    it is TypeSignature &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == signature.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeSignature?)?.value ?: ""
                            signature.signatureImageJpeg =
                                (finalEditData.find {
                                    it is TypeSignature &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == signature.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeSignature?)?.signatureImageJpeg
                            signature.signatureImageValid =
                                (finalEditData.find {
                                    it is TypeSignature &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == signature.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeSignature?)?.signatureImageValid ?: false
                            signature.allowEdit = setting.allowEdit
                            signature.mandatory = setting.isMandatory
                            // A signature is saved on its own as soon as this callback fires, not
                            // through the delayed save.
                            signature.saveSignatureFunctionReference = { item, _ ->
                                val signatureItems =
                                    ObservableArrayList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>()
                                signatureItems.add(item)
                                saveFinalEditInput(signatureItems)
                            }
                            signature.saveCloseDocument = { }
                            mDataSet += signature
                        }
                        12 -> {
                            // Package weight
                            val acquireValueItem = TypeAcquireValue()
                            acquireValueItem.displayOrder = setting.displayOrder
                            acquireValueItem.title =
                                this._activity.getString(R.string.final_edit_setting_title_weight_of_package)
                                    .uppercase(Locale.ROOT)
                            acquireValueItem.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            acquireValueItem.idFinalScreenSetting = setting.idFinalScreenSetting
                            acquireValueItem.value =
                                (finalEditData.find {
                                    it is TypeAcquireValue &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == acquireValueItem.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeAcquireValue?)?.value ?: ""
                            acquireValueItem.inputType =
                                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                            acquireValueItem.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            acquireValueItem.allowEdit = setting.allowEdit
                            acquireValueItem.mandatory = setting.isMandatory
                            // The weight is saved as soon as a value is acquired, without the 2000
                            // ms delay. Decimal input is allowed here, unlike the package count.
                            acquireValueItem.acquireValueFunctionReference = {
                                val acquiredItems =
                                    ObservableArrayList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>()
                                acquiredItems.add(acquireValueItem)
                                saveFinalEditInput(acquiredItems)
                            }
                            mDataSet += acquireValueItem
                        }
                        13 -> {
                            // Recipient address
                            val recipientAddressItem = TypeTextView()
                            recipientAddressItem.displayOrder = setting.displayOrder
                            recipientAddressItem.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            recipientAddressItem.idFinalScreenSetting =
                                setting.idFinalScreenSetting
                            recipientAddressItem.title =
                                this._activity.getString(R.string.final_edit_setting_title_note)
                            val deliveryCustomerName: String =
                                currentHead?.delivery_customer_name ?: ""
                            val deliveryCustomerAddress: String =
                                currentHead?.delivery_customer_address ?: ""
                            val deliveryCustomerPostalCode: String =
                                currentHead?.delivery_customer_postal_code ?: ""
                            val deliveryCustomerCity: String =
                                currentHead?.delivery_customer_city ?: ""
                            val deliveryCustomerCountryCode: String =
                                currentHead?.delivery_customer_country_code ?: ""
                            val deliveryCustomerCountry: String =
                                currentHead?.delivery_customer_country ?: ""
                            val deliveryCustomerNote: String =
                                currentHead?.delivery_note ?: ""
                            // Empty parts leave blank lines and leading spaces. The replacements
                            // drop a space after a newline, collapse runs of newlines and trim
                            // newlines at both ends. With an empty postal code the line " X"
                            // becomes "X", and an empty address line disappears.
                            recipientAddressItem.value =
                                ("$deliveryCustomerName\n" +
                                        "$deliveryCustomerAddress\n" +
                                        "$deliveryCustomerPostalCode $deliveryCustomerCity\n" +
                                        "$deliveryCustomerCity\n" +
                                        "$deliveryCustomerCountryCode $deliveryCustomerCountry\n" +
                                        deliveryCustomerNote)
                                    .replace("\n ", "\n")
                                    .replace(Regex("\\n+"), "\n")
                                    .trim('\n')
                            recipientAddressItem.allowEdit = false
                            recipientAddressItem.mandatory = false
                            mDataSet += recipientAddressItem
                        }
                        14 -> {
                            // Document print from WMS
                            val printOptionCheckBox = TypeCheckBox()
                            printOptionCheckBox.displayOrder = setting.displayOrder
                            printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            printOptionCheckBox.idFinalScreenSetting = setting.idFinalScreenSetting
                            // A saved option list takes precedence over the head. Only when
                            // nothing was saved is one option built, keyed by the setting id and
                            // checked from the head's print flag, so currentHead!! is reached only
                            // on that path. The code below reads index 0, so the list must hold at
                            // least one option, which the default always does.
                            printOptionCheckBox.listOfOptions =
                                ((finalEditData.find {
                                    it is TypeCheckBox &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeCheckBox?)?.listOfOptions ?: mutableListOf(
                                    KeyValueWithCheckBox(
                                        key = "14", // FinalScreenSettings id_final_screen_settings
                                        value = this._activity.getString(R.string.final_edit_setting_title_print_from_wms),
                                        checked = currentHead!!.print_wms,
                                        enabled = setting.allowEdit
                                    )
                                ))
                            // If item value is empty set value from label string
                            if (printOptionCheckBox.listOfOptions[0].value.isNullOrEmpty()) {
                                printOptionCheckBox.listOfOptions[0].value =
                                    this._activity.getString(R.string.final_edit_setting_title_print_from_wms)
                            }
                            printOptionCheckBox.title =
                                this._activity.getString(R.string.final_edit_setting_title_print_from_wms)
                            printOptionCheckBox.allowEdit = setting.allowEdit
                            printOptionCheckBox.mandatory = setting.isMandatory
                            mDataSet += printOptionCheckBox
                        }
                        15 -> {
                            // Document print from ERP
                            val printOptionCheckBox = TypeCheckBox()
                            printOptionCheckBox.displayOrder = setting.displayOrder
                            printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            printOptionCheckBox.idFinalScreenSetting = setting.idFinalScreenSetting
                            // This works like setting 14, with key "15" and the head's print_erp
                            // flag.
                            printOptionCheckBox.listOfOptions =
                                ((finalEditData.find {
                                    it is TypeCheckBox &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeCheckBox?)?.listOfOptions ?: mutableListOf(
                                    KeyValueWithCheckBox(
                                        key = "15", // FinalScreenSettings id_final_screen_settings
                                        value = this._activity.getString(R.string.final_edit_setting_title_print_from_erp),
                                        checked = currentHead!!.print_erp,
                                        enabled = setting.allowEdit
                                    )
                                ))
                            // If item value is empty set value from label string
                            if (printOptionCheckBox.listOfOptions[0].value.isNullOrEmpty()) {
                                printOptionCheckBox.listOfOptions[0].value =
                                    this._activity.getString(R.string.final_edit_setting_title_print_from_erp)
                            }
                            printOptionCheckBox.title =
                                this._activity.getString(R.string.final_edit_setting_title_print_from_erp)
                            printOptionCheckBox.allowEdit = setting.allowEdit
                            printOptionCheckBox.mandatory = setting.isMandatory
                            mDataSet += printOptionCheckBox
                        }
                        16 -> {
                            // Document print delivery label
                            val printOptionCheckBox = TypeCheckBox()
                            printOptionCheckBox.displayOrder = setting.displayOrder
                            printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            printOptionCheckBox.idFinalScreenSetting = setting.idFinalScreenSetting
                            // This works like setting 14, with key "16" and the head's
                            // print_declaration_label flag.
                            printOptionCheckBox.listOfOptions =
                                ((finalEditData.find {
                                    it is TypeCheckBox &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeCheckBox?)?.listOfOptions ?: mutableListOf(
                                    KeyValueWithCheckBox(
                                        key = "16", // FinalScreenSettings id_final_screen_settings
                                        value = this._activity.getString(R.string.final_edit_setting_title_print_declaration_label),
                                        checked = currentHead!!.print_declaration_label,
                                        enabled = setting.allowEdit
                                    )
                                ))
                            // If item value is empty set value from label string
                            if (printOptionCheckBox.listOfOptions[0].value.isNullOrEmpty()) {
                                printOptionCheckBox.listOfOptions[0].value =
                                    this._activity.getString(R.string.final_edit_setting_title_print_declaration_label)
                            }
                            printOptionCheckBox.title =
                                this._activity.getString(R.string.final_edit_setting_title_print_declaration_label)
                            printOptionCheckBox.allowEdit = setting.allowEdit
                            printOptionCheckBox.mandatory = setting.isMandatory
                            mDataSet += printOptionCheckBox
                        }
                        else -> {
                            // Ignore everything that is not recognized
                        }
                    }
                }

                // Load data to adapter
                finalEditAdapter.setDataSet(mDataSet)

                // Save instantly if any print option is set
                if (currentHead!!.print_erp || currentHead!!.print_wms || currentHead!!.print_declaration_label) {
                    // If any print flag is already set on the head, instantSave runs right after
                    // the data set is loaded and before the list is shown.
                    instantSave()
                }

                // Set change handler and update package number and/or package type
                runOnUiThread {
                    // The layout manager and adapter are attached on the UI thread, after the data
                    // set is complete. The soft keyboard stays hidden when the screen opens.
                    val layoutManager = LinearLayoutManager(_activity)
                    layoutManager.orientation = RecyclerView.VERTICAL
                    binding.activityFinalEditRvItems.layoutManager = layoutManager
                    binding.activityFinalEditRvItems.adapter = finalEditAdapter
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    // A count restored by setting 5 keeps the saved package type, and the default
                    // type is applied only when no key was restored. packageTypeChanged gets true
                    // here and false in the other branch.
                    if (selectNumberOfPackages.value != null) {
                        // Set / update package type and service data
                        packageNumberChanged(
                            selectNumberOfPackages.value!!,
                            selectNumberOfPackages,
                            finalEditAdapter,
                            selectPackageTypes,
                            selectPackageServices
                        )
                        // Set / update package type
                        packageTypeChanged(
                            KeyValue(selectPackageTypes.key, selectPackageTypes.value),
                            true
                        )
                        if (selectPackageTypes.key.isEmpty()) {
                            selectPackageTypes.setSpinnerItem(
                                defaultPackageType,
                                finalEditAdapter
                            )
                        }
                    } else {
                        // Without a count, the form starts at 1 package. The default type is set
                        // before packageTypeChanged, so the KeyValue passed to it carries that
                        // default.
                        selectNumberOfPackages.value = BigDecimal.ONE
                        // Set / update package type and service data
                        packageNumberChanged(
                            selectNumberOfPackages.value!!,
                            selectNumberOfPackages,
                            finalEditAdapter,
                            selectPackageTypes,
                            selectPackageServices
                        )
                        selectPackageTypes.setSpinnerItem(
                            defaultPackageType,
                            finalEditAdapter
                        )
                        packageTypeChanged(
                            KeyValue(selectPackageTypes.key, selectPackageTypes.value),
                            false
                        )
                    }

                    // Hide the loading screen
                    binding.activityFinalEditLoadingScreen.visibility = View.GONE
                }
            }
        }.start()
    }

}
