/*
 * Builds and runs the final editing screen for one document head before it is closed. The screen's
 * rows come from final-screen settings held by Session, and values saved earlier are fetched from
 * the server and restored into them. The screen is built on a background thread and handed to one
 * DocumentFinalEditRecyclerAdapter. Edited rows are queued in unsavedElements and sent by a
 * debounced coroutine, or at once on back navigation. Package count, package type and additional
 * services are chained: each change recomputes the next through static state in
 * PostalDeliveryFunctions, and the enable and disable rules between services run in
 * servicesSelectionChanged. The menu action validates mandatory rows, saves everything and asks
 * the server to close the document.
 */
package si.garleno.moboswms

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.preference.PreferenceManager
import android.text.InputType
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.DeliveryServicesChooseConsignmentPayer
import si.garleno.moboswms.SupportClasses.DeliveryServicesInputPRAdditionalService
import si.garleno.moboswms.SupportClasses.DeliveryServicesInputUPN
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.FinalEditBaseClass
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.SettingsDeserializer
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
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.ViewType
import si.garleno.moboswms.adapters.PickingDocumentRecyclerAdapter
import si.garleno.moboswms.adapters.SpinnerCheckBoxArrayAdapter
import si.garleno.moboswms.databinding.ActivityFinalEditBinding
import si.garleno.moboswms.domain.KeyValue
import si.garleno.moboswms.domain.KeyValueWithCheckBox
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.FinalScreenSetting
import si.garleno.moboswms.domain.response.ResponseAdditionalServices
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseDocumentHead

/**
 * Screen state lives in mutable fields. They are shared by the background build thread, the UI
 * thread and the main-dispatcher save coroutine, and are reset only where noted, mostly in
 * filterAndPreselectServices.
 */
class FinalEdit : AppCompatActivity() {
    /**
     * The single adapter for the screen. Its mDataSet is what validation reads and what the close
     * action saves, and changed items are written back into it by index with mDataSet[index] =
     * item.
     */
    val finalEditAdapter: DocumentFinalEditRecyclerAdapter = DocumentFinalEditRecyclerAdapter()
    /**
     * Set to this in onCreate. Being lateinit, any read before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _activity: Activity
    var _context: Context? = null
    /**
     * Set by servicesSelectionChanged when a time-window service is checked or unchecked, and
     * reset by filterAndPreselectServices. It decides whether "D+0" may be re-enabled.
     */
    var timeServiceIsChecked = false
    /**
     * Tracks whether "D+1" is checked. Like timeServiceIsChecked, it guards the re-enabling of
     * "D+0" and is reset whenever the services are rebuilt.
     */
    var d1IsChecked = false
    /**
     * Mirrors the addUPN flag last written to the services item. It is set by the
     * upnDefaultSetting rules or by the UPN dialog.
     */
    var UPN = false
    /**
     * Set to true, together with showUPNChoiceCheckBox, when a checked "ODK" or "ODKBN" service is
     * found and upnDefaultSetting is 0. It is reset at the start of each services rebuild.
     */
    var showUPNChoice = false
    /**
     * Read from the "CONTINUE_TO_NEXT_ORDER" intent extra in onCreate, defaulting to false.
     */
    var continueToNextOrder = false
    /**
     * Holds the UPN dialog after it is built in servicesSelectionChanged, so its callbacks can act
     * on the services item later.
     */
    var selectPackagesForUPN: DeliveryServicesInputUPN? = null
    var selectPackagesForPR: DeliveryServicesInputPRAdditionalService? = null
    /**
     * Stays -1 until onCreate reads the logged-in worker from Session. It is sent with every save
     * and close request.
     */
    private var workerId = -1
    /**
     * The document head passed in the "DOCUMENT_HEAD" intent extra. Many paths dereference it with
     * !!, so they assume the extra was present.
     */
    var currentHead: ResponseDocumentHead? = null

    /**
     * Package type key suggested for the current package count. packageNumberChanged sets it to ""
     * first and may then fill it, and callers pass it to setSpinnerItem right afterwards, so its
     * value always reflects the latest count.
     */
    var defaultPackageType: String = ""
    /**
     * Remembers the "ODK" or "ODKBN" service entry for which the user chooses UPN when
     * upnDefaultSetting is 0.
     */
    var showUPNChoiceCheckBox: ResponseAdditionalServices? = null
    /**
     * Package selection returned by the PR/RMA handling. It is "1" for a single package, the
     * dialog's answer otherwise, or "" after a cancel.
     */
    var selectedPackages: String? = null
    /**
     * Maps ServiceId to Description for every service offered for the current package type. It is
     * rebuilt in filterAndPreselectServices, and servicesSelectionChanged only enables or disables
     * a checkbox when its key is present here.
     */
    var additionalServicesRulesDictionary: MutableMap<String?, String?> = HashMap()
    /**
     * Whole package count last applied by packageNumberChanged, defaulting to 1. PR/RMA handling
     * uses it to choose between the silent "1" answer and the package dialog.
     */
    var numberOfPackagesSelected = 1
    /**
     * From the "FRAGILE" intent extra. When true, filterAndPreselectServices pre-checks the "PR"
     * and "RMA" services.
     */
    private var fragile = false
    /**
     * Rows changed by the user but not yet confirmed saved. Entries are added only if not already
     * present by equals, and removed only after a successful save of that row, so failed rows wait
     * for the next save round.
     */
    var unsavedElements: ObservableList<FinalEditBaseClass> = ObservableArrayList()
    /**
     * Bound to the main dispatcher, so the delayed save action, and the network wait inside it,
     * run on the UI thread once the delay ends.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * At most one pending debounced save. Every new trigger, back navigation and the close action
     * cancel it first.
     */
    var saveJob: Job? = null
    lateinit var saveJobProgressBar: CircularProgressIndicator
    /**
     * Countdown that drives saveJobProgressBar. It is kept so a new edit can restart it instead of
     * creating a second timer.
     */
    private var countDownTimer: CountDownTimer? = null

    lateinit var binding: ActivityFinalEditBinding

    /**
     * If the first loaded package type has its DeliveryMethodCode or
     * DeliveryCarrierPackageTypesCode in this list, packageNumberChanged lists all types and uses
     * the first as default, instead of using the per-count default rules.
     */
    var DPDCodes: List<String> = listOf(
        "D",
        "D-COD",
        "D-DOCRET",
        "D-B2C",
        "D-COD-B2C",
        "D-SWAP",
        "D-TYRE",
        "D-TYRE-B2C",
        "D-B2C-PSD",
        "PAL",
        "D-COD-B2C-RP"
    )
    /**
     * Package type keys removed from the type spinner when more than one package is entered. For
     * example, with 2 packages an option keyed "101" is dropped.
     */
    val packageTypesWithMaxOnePackage: List<String> = listOf(
        "101",
        "103",
        "109",
        "138",
        "303",
        "304",
        "309",
        "311",
        "326",
        "327",
        "401"
    )
    /**
     * Package type keys removed from the type spinner when exactly one package is entered. For
     * example, with 1 package "104" and "105" are dropped.
     */
    val packageTypesWithMoreThanOnePackage: List<String> = listOf(
        "104",
        "105"
    )
    /**
     * First group of mutually exclusive services: checking one disables the other members offered.
     * Its keys are also in list 4, but servicesSelectionChanged tests this group first, so these
     * keys are always handled here.
     */
    val additionalServiceRulesList1: List<String> = listOf(
        "PNP",
        "DO10.URE",
        "PO16.URI",
        "D.18-20.U",
        "1URALJ"
    )
    /**
     * Second exclusive group. Checking "ODK" or "ODKBN" disables both, then re-enables the chosen
     * one, and leads into the UPN handling.
     */
    val additionalServiceRulesList2: List<String> = listOf(
        "ODK",
        "ODKBN"
    )
    /**
     * Third exclusive group. Checking "OSB" or "ORB" also disables "D+0"; those two keys are in
     * list 4 as well, but this group is tested first.
     */
    val additionalServiceRulesList3: List<String> = listOf(
        "OSB",
        "ORB",
        "DVS",
        "OSBDVS",
        "ORBDVS"
    )
    /**
     * Fourth group. In servicesSelectionChanged only "D+0" and "D+1" reach its branches, since the
     * other keys are caught by lists 1 and 3 before it. In filterAndPreselectServices, rule4 still
     * disables every key listed here.
     */
    val additionalServiceRulesList4: List<String> = listOf(
        "D+0",
        "D+1",
        "PNP",
        "DO10.URE",
        "PO16.URI",
        "D.18-20.U",
        "OSB",
        "ORB"
    )
    /**
     * Numeric key of the chosen package type, used to fetch supported services and to match the
     * package-type constants in filterAndPreselectServices. It becomes null when the spinner key
     * is empty or not a number, and getSupportedServices then returns null.
     */
    var packageTypeGlobal: Int? = 0
    /**
     * Default instances are placeholders until onCreate replaces them while building the
     * NUMBER_OF_PACKAGES and DELIVERY_METHOD rows. Without those settings they stay detached
     * objects that were never added to the data set.
     */
    var selectNumberOfPackages = TypeNumericEdit()
    var deliveryCarrierCompanies = TypeSpinner()
    var selectPackageTypes = TypeSpinner()
    var selectPackageServices = TypeSpinnerCheckBox()
    /**
     * Hides the finish action for a document that is already closed. The menu is inflated after
     * onCreate has read currentHead from the intent.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_final_edit, menu)
        val currentHead = this.currentHead
        if (currentHead != null) {
            if (currentHead.id_status == IFC.DocumentStatus.CLOSED) {
                menu!!.findItem(R.id.action_final_edit_finish).isVisible = false
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // The confirmation dialog only opens when every mandatory row passes
            // validateFinalEditInput; otherwise the invalid rows are marked and the list scrolls
            // to the first one.
            R.id.action_final_edit_finish -> if (validateFinalEditInput()) {
                val admi: AlertDialogMessageInterface? = object :
                    AlertDialogMessageInterface {
                    override fun onAlertDialogMessageClick(content: String?) {
                        // On "Yes", focus is cleared first and the pending debounced save is
                        // cancelled. The full data set is then saved in one request, so a save
                        // already queued does not run again afterwards.
                        val view = _activity.currentFocus
                        view?.clearFocus()
                        if (saveJob != null) saveJob!!.cancel()
                        if ((currentHead?.id_status != IFC.DocumentStatus.CLOSED)) {
                            // A fresh copy of the adapter's data set is passed because
                            // saveFinalEditInput removes TEXT_VIEW rows from the list it receives.
                            // Passing mDataSet itself would strip those rows from the screen.
                            if (saveFinalEditInput(ObservableArrayList<FinalEditBaseClass>().apply { addAll(finalEditAdapter.mDataSet) })) {

                                // The close request is only enqueued. setResult and finish run
                                // straight away without waiting for the server's answer, and
                                // nothing is closed if the save returned false.
                                if (currentHead?.id_document_type == IFC.DOCUMENT_TYPE.SIMPLE_PRODUCTION) {
                                    requestCloseDocumentForSimpleProduction(currentHead!!.id)
                                } else {
                                    requestCloseDocument(currentHead!!.id)
                                }
                                setResult(RESULT_OK)
                                finish()
                            }
                        }
                    }
                }
                // The anonymous AlertDialogMessageInterface above is passed as the button
                // callback, and the dialog uses the Cancel/Yes button set.
                val dlg: AlertDialog = CommonFunctions.getAlertWithMessage(
                    getString(R.string.close_document_message),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    _activity,
                    admi,
                    null,
                    0,
                    EnumMessageBoxButtons.MessageBoxButtons.CancelYes
                )
                // The dialog is skipped if the activity is already finishing.
                if (_activity != null && !_activity.isFinishing) {
                    dlg.show()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Flushes queued edits synchronously before the back navigation runs, so nothing waits on a
     * cancelled debounce.
     */
    override fun onSupportNavigateUp(): Boolean {
        instantSave()
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Cancels the debounce and sends every queued row in one request. The queue is cleared only if
     * the server confirms the save. A closed document is never saved. The queue list itself is
     * passed, so any TEXT_VIEW rows in it are removed by saveFinalEditInput.
     */
    private fun instantSave() {
        if (saveJob != null) saveJob!!.cancel()
        if (!unsavedElements.isEmpty()) {
            if (currentHead?.id_status != IFC.DocumentStatus.CLOSED) {
                if (saveFinalEditInput(unsavedElements)) {
                    unsavedElements.clear()
                }
            }
        }
    }

    /**
     * Saves before the default back handling, so leaving with the system back button keeps pending
     * edits.
     */
    override fun onBackPressed() {
        instantSave()
        super.onBackPressed()
    }

    // Shows the save countdown on the progress bar, or restarts it if it is already visible.
    private fun startVisualDelaySaveTimer(delay: Int, updateInterval: Int) {
        // The first call makes the bar visible and creates a timer. Later calls while it is
        // visible restart the same timer from the full delay, so the bar refills after each edit.
        if (saveJobProgressBar.visibility == View.INVISIBLE) {
            saveJobProgressBar.visibility = View.VISIBLE
            // The bar scale is the delay: with delay 2000 and updateInterval 50, max is 40, and
            // 1000 ms left shows progress 20.
            saveJobProgressBar.max = delay / updateInterval
            countDownTimer = object : CountDownTimer(delay.toLong(), updateInterval.toLong()) {
                override fun onTick(leftTimeInMilliseconds: Long) {
                    // Progress counts down with the remaining time. With updateInterval 50, 1500
                    // ms left sets progress to 30.
                    saveJobProgressBar.progress = leftTimeInMilliseconds.toInt() / updateInterval
                }

                override fun onFinish() {
                    saveJobProgressBar.visibility = View.INVISIBLE
                }
            }
            countDownTimer!!.start()
        } else {
            // Cancelling and then starting the same CountDownTimer restarts it from the full delay
            // given at construction.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
                countDownTimer!!.start()
            }
        }
    }

    /**
     * Debounce: each call cancels the pending job and schedules the action delayMillis later. With
     * 2000 ms and edits at 0 ms and 1500 ms, only one save runs, at 3500 ms.
     */
    private fun startDelayedSaveAction(delayMillis: Long, action: () -> Unit) {
        if (saveJob != null) saveJob!!.cancel()
        startVisualDelaySaveTimer(delayMillis.toInt(), 50)
        saveJob = coroutineScope.launch {
            delay(delayMillis)
            action()
        }
    }

    // Init on create
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both references are assigned first because the build thread and the listeners reach the
        // activity through them.
        _context = this
        _activity = this

        // Inflate
        binding = ActivityFinalEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.activityMenuToolbar)
        setSupportActionBar(binding.activityMenuToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The progress bar must be bound before any edit can start the save countdown.
        saveJobProgressBar = binding.activityFinalEditSaveDelayProgressBar

        // All three extras are read before the build thread starts, since the row setup reads
        // currentHead and fragile.
        currentHead = intent.getParcelableExtra("DOCUMENT_HEAD")
        fragile = intent.getBooleanExtra("FRAGILE", false)
        continueToNextOrder = intent.getBooleanExtra("CONTINUE_TO_NEXT_ORDER", false)
        // The worker id is fixed for the life of this screen and is sent with every save and close
        // request.
        workerId = Session.getWorker(this.applicationContext).id_user

        // Set title bar elements
        finalEditAdapter.documentTypeId = currentHead?.id_document_type
        // A color strip is shown only when the head carries erp_color. The integer is turned into
        // a color string by CommonFunctions and then parsed by PickingDocumentRecyclerAdapter.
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

        // The whole build runs on a plain thread because the saved-data fetch and the
        // supported-services lookup block on futures. View changes from here go through
        // runOnUiThread.
        Thread {
            // Build final edit
            val mDataSet = ObservableArrayList<FinalEditBaseClass>()

            // Saved elements handler
            finalEditAdapter.setOnItemChanged = DocumentFinalEditRecyclerAdapter.OnContentChanged {
                saveJob?.cancel()
                if (it !in unsavedElements) {
                    unsavedElements.add(it)
                }
                // The action works on a snapshot of the queue, so rows can be removed from
                // unsavedElements while iterating without a ConcurrentModificationException.
                startDelayedSaveAction(2000L) {
                    runOnUiThread {
                        saveJobProgressBar.visibility = View.VISIBLE
                    }
                    val tempUnsaved =
                        ObservableArrayList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>()
                    tempUnsaved.addAll(unsavedElements)
                    tempUnsaved.forEach { element ->
                        val singleElement =
                            ObservableArrayList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>()
                        singleElement.add(element)
                        // Rows are sent one per request, each in its own list, so a failure keeps
                        // only that row queued. Its TEXT_VIEW filtering also never touches the
                        // queue itself.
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

            // With no final-screen settings, the screen ends with the legacy-close result code so
            // the caller can fall back to its older closing path.
            if (finalScreenSettings.isEmpty()) {
                this.setResult(IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT)
                this._activity.finish()
            } else {

                // Previous inputs
                val finalEditData = getFinalEditSavedData()

                // Rows are appended in the order of the settings list. Each row copies
                // displayOrder and the setting link id, and the link id is the key used to match
                // saved values back to rows. Unknown setting ids add nothing.
                for (setting in finalScreenSettings) {
                    when (setting.idFinalScreenSetting) {
                        IFC.FINAL_SCREEN.GROUP_NAME -> {
                            // Final Edit Group Header
                            val groupHeaderItem = TypeGroupHeader()
                            groupHeaderItem.displayOrder = setting.displayOrder
                            groupHeaderItem.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            groupHeaderItem.idFinalScreenSetting = setting.idFinalScreenSetting
                            // Locale.ROOT keeps the uppercase result independent of the device
                            // language.
                            groupHeaderItem.headerText =
                                setting.groupName?.toString()?.uppercase(Locale.ROOT).toString()
                            groupHeaderItem.background = R.drawable.group_header_shape_blue
                            mDataSet += groupHeaderItem
                        }
                        IFC.FINAL_SCREEN.BASIC_ORDER_INFORMATION -> {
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
                            basicOrderInformationItem.isMandatory = setting.isMandatory
                            mDataSet += basicOrderInformationItem
                        }
                        IFC.FINAL_SCREEN.NOTE -> {
                            // Document note
                            val documentNote = TypeTextEdit()
                            documentNote.displayOrder = setting.displayOrder
                            documentNote.maxLines = 5
                            documentNote.title =
                                this._activity.getString(R.string.final_edit_setting_title_note)
                                    .uppercase(Locale.ROOT)
                            documentNote.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            documentNote.idFinalScreenSetting = setting.idFinalScreenSetting
                            // Restores the saved text from the first saved TypeTextEdit with the
                            // same link id, falling back to "".
                            documentNote.value =
                                (finalEditData.find {
                                    it is TypeTextEdit &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == documentNote.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeTextEdit?)?.value ?: ""
                            documentNote.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            documentNote.allowEdit = setting.allowEdit
                            documentNote.isMandatory = setting.isMandatory
                            mDataSet += documentNote
                        }
                        IFC.FINAL_SCREEN.INTERNAL_NOTE -> {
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
                            // Uses the same restore rule as the document note: the saved value is
                            // matched by link id, with "" when none is found.
                            documentNote.value =
                                (finalEditData.find {
                                    it is TypeTextEdit &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == documentNote.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeTextEdit?)?.value ?: ""
                            documentNote.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            documentNote.allowEdit = setting.allowEdit
                            documentNote.isMandatory = setting.isMandatory
                            mDataSet += documentNote
                        }
                        IFC.FINAL_SCREEN.NUMBER_OF_PACKAGES -> {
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
                            selectNumberOfPackages.isMandatory = setting.isMandatory
                            selectNumberOfPackages.inputType = InputType.TYPE_CLASS_NUMBER
                            // Restores the saved count, or 1 if none. intValueExact throws
                            // ArithmeticException when the saved value has a fractional part or is
                            // outside the Int range.
                            numberOfPackagesSelected =
                                ((finalEditData.find {
                                    it is TypeNumericEdit &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == selectNumberOfPackages.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeNumericEdit?)?.value?.intValueExact()) ?: 1
                            selectNumberOfPackages.value =
                                BigDecimal.valueOf(numberOfPackagesSelected.toLong())
                            // On each count change, PR handling may prompt again. The package type
                            // defaults are recomputed, and then the fresh defaultPackageType is
                            // selected. That order matters because packageNumberChanged resets
                            // defaultPackageType first.
                            selectNumberOfPackages.setOnValueChangeListener = TypeNumericEdit.OnValueChangedListener {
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
                        // One delivery-method setting yields three rows: carrier, package type and
                        // services. They share the setting's displayOrder and link id.
                        IFC.FINAL_SCREEN.DELIVERY_METHOD -> {
                            // Package type (inside spinner) pick up from postal service providers.

                            // Set action-bar title to delivery carrier name
                            runOnUiThread {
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
                            deliveryCarrierCompanies.isMandatory = setting.isMandatory
                            // sqlTable and sqlColumn travel with the item in the saved JSON.
                            deliveryCarrierCompanies.sqlTable = "document_head"
                            deliveryCarrierCompanies.sqlColumn = "id_delivery_method"
                            // Options are keyed by each carrier's Id as a string, so the selected
                            // key below must be in the same string form to match.
                            deliveryCarrierCompanies.listOfOptions =
                                PostalDeliveryFunctions.deliveryCarrierCompanies.map {
                                    KeyValueWithCheckBox(
                                        key = it.Id.toString(),
                                        value = it.Name
                                    )
                                }.toMutableList()
                            // Uses the current carrier's Id_delivery_method, or "-1" when no
                            // carrier is loaded. The shown name is taken from the option with that
                            // key, or "" if none matches.
                            deliveryCarrierCompanies.key =
                                (PostalDeliveryFunctions.deliveryCarrier?.Id_delivery_method
                                    ?: -1).toString()
                            deliveryCarrierCompanies.value =
                                deliveryCarrierCompanies.listOfOptions.find {
                                    it.key == PostalDeliveryFunctions.deliveryCarrier?.Id_delivery_method.toString()
                                }?.value ?: ""
                            // Changing carrier saves only the carrier row at once, so any other
                            // queued edits are dropped from the queue. After a successful save,
                            // the carrier's data is reloaded and the package rows are reset.
                            deliveryCarrierCompanies.setOnValueChangeListener = TypeSpinner.OnValueChangedListener {
                                unsavedElements.clear()
                                unsavedElements.add(deliveryCarrierCompanies)
                                if (currentHead?.id_status != IFC.DocumentStatus.CLOSED) {
                                    val saveEntry = saveFinalEditInput(unsavedElements)
                                    if (saveEntry) {
                                        val postalDeliveryService = PostalDeliveryFunctions()
                                        // When the reload ends, the loading screen is hidden and
                                        // the package count is reset to 1. If the carrier offers
                                        // exactly one package type it is selected; otherwise the
                                        // new default for one package is used.
                                        postalDeliveryService.setOnFinishedLoadingListener = PostalDeliveryFunctions.OnFinishedLoadingListener {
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
                                        // A pending debounced save is cancelled and its bar hidden
                                        // before the full-screen loading overlay is shown, so no
                                        // save overlaps the reload.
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
                            selectPackageTypes.isMandatory = setting.isMandatory
                            selectPackageTypes.sqlTable = "document_head"
                            selectPackageTypes.sqlColumn = "package_type"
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
                            // Each dialog flag is true only when no saved answer exists, so
                            // reopening a document with saved UPN or PR answers does not prompt
                            // again.
                            selectPackageServices.addUPNShowDialog = savedAddUPN == null
                            selectPackageServices.addHandlingShowDialog = savedAddHandling == null
                            mDataSet += selectPackageServices

                            // Listeners
                            selectPackageTypes.setOnValueChangeListener = TypeSpinner.OnValueChangedListener {
                                // Clear temp value
                                PostalDeliveryFunctions.checkedServices = ArrayList()
                                packageTypeChanged(it, false)
                            }
                            selectPackageTypes.setOnClearClickListener = TypeSpinner.OnClearSelection {
                                // Clear checked services
                                PostalDeliveryFunctions.checkedServices = ArrayList()
                            }
                            // Opening the services drop-down allows the UPN and PR dialogs to
                            // appear again for the next change.
                            selectPackageServices.setOnDropDownClickListener = TypeSpinnerCheckBox.OnDropDownClickListener { adapter ->
                                selectPackageServices.addUPNShowDialog = true
                                selectPackageServices.addHandlingShowDialog = true
                                adapter.notifyDataSetChanged()
                            }
                            selectPackageServices.setOnValueChangeListener = TypeSpinnerCheckBox.OnValueChangedListener { adapter, item ->
                                servicesSelectionChanged(adapter, item, selectPackageServices)
                            }
                            // The accepted checkbox keys become
                            // PostalDeliveryFunctions.checkedServices, and only the services row
                            // is redrawn.
                            selectPackageServices.setOnAcceptSelectionListener = TypeSpinnerCheckBox.OnAcceptSelection { _, selectedServices ->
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
                        IFC.FINAL_SCREEN.CUSTOM_FIELDS_1 -> {
                            // Custom field 1
                            val customFieldOne = TypeTextEdit()
                            customFieldOne.maxLines = 5
                            customFieldOne.displayOrder = setting.displayOrder
                            // Uses the setting's own title when given, otherwise the default
                            // label. Both are uppercased with Locale.ROOT.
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
                            customFieldOne.isMandatory = setting.isMandatory
                            mDataSet += customFieldOne
                        }
                        IFC.FINAL_SCREEN.CUSTOM_FIELDS_1_DATE -> {
                            // Custom field 1 - Date
                            val customFieldOne = TypeDate()
                            customFieldOne.displayOrder = setting.displayOrder
                            // With a setting title "Rok", the result is "ROK" plus the uppercased
                            // date suffix. Without a title, only the default label is shown, with
                            // no suffix.
                            customFieldOne.title =
                                if (setting.title.isNullOrEmpty()) this._activity.getString(R.string.final_edit_setting_title_custom_fields_1)
                                    .uppercase(Locale.ROOT) else setting.title!!.uppercase(Locale.ROOT) + this._activity.getString(
                                    R.string.final_edit_setting_title_custom_fields_1_date
                                ).uppercase(Locale.ROOT)
                            customFieldOne.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            customFieldOne.idFinalScreenSetting = setting.idFinalScreenSetting
                            // A missing saved date stays null, and validation then reports the row
                            // when it is mandatory.
                            customFieldOne.value =
                                (finalEditData.find {
                                    it is TypeDate &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == customFieldOne.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeDate?)?.value
                            customFieldOne.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            customFieldOne.allowEdit = setting.allowEdit
                            customFieldOne.isMandatory = setting.isMandatory
                            mDataSet += customFieldOne
                        }
                        IFC.FINAL_SCREEN.CUSTOM_FIELDS_2 -> {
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
                            customFieldTwo.isMandatory = setting.isMandatory
                            mDataSet += customFieldTwo
                        }
                        IFC.FINAL_SCREEN.CUSTOM_FIELDS_2_DATE -> {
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
                            customFieldOne.isMandatory = setting.isMandatory
                            mDataSet += customFieldOne
                        }
                        IFC.FINAL_SCREEN.SIGNATURE -> {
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
                            // Signature text, JPEG bytes and the validity flag are each restored
                            // by link id, and signatureImageValid defaults to false. Validation
                            // uses only that flag.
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
                            signature.isMandatory = setting.isMandatory
                            // Saving a signature sends just this row, in its own list.
                            // saveCloseDocument always answers false.
                            signature.saveSignatureFunctionReference = { item, _ ->
                                val signatureItems =
                                    ObservableArrayList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>()
                                signatureItems.add(signature)
                                saveFinalEditInput(signatureItems)
                            }
                            signature.saveCloseDocument = { false }
                            mDataSet += signature
                        }
                        IFC.FINAL_SCREEN.WEIGHT_OF_PACKAGE -> {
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
                            // The numeric keyboard allows a decimal point.
                            acquireValueItem.inputType =
                                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                            acquireValueItem.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            acquireValueItem.allowEdit = setting.allowEdit
                            acquireValueItem.isMandatory = setting.isMandatory
                            // When the value is requested, acquireValue() supplies the string, the
                            // row is saved alone, and the stored value is returned to the adapter.
                            acquireValueItem.acquireValueFunctionReference = {
                                val acquiredItems =
                                    ObservableArrayList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>()
                                acquireValueItem.value = acquireValue()
                                acquiredItems.add(acquireValueItem)
                                saveFinalEditInput(acquiredItems)
                                acquireValueItem.value
                            }
                            mDataSet += acquireValueItem
                        }
                        IFC.FINAL_SCREEN.DELIVERY_ADDRESS -> {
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
                            // Lines are name, address, "postal city", city, "country-code country"
                            // and the note. For name "A", city "X" and everything else empty, the
                            // text "A\n\n X\nX\n \n" becomes "A\nX\nX" after the three clean-up
                            // steps.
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
                            // The address row is read-only and never mandatory.
                            recipientAddressItem.allowEdit = false
                            recipientAddressItem.isMandatory = false
                            mDataSet += recipientAddressItem
                        }
                        IFC.FINAL_SCREEN.PRINT_FROM_WMS -> {
                            // Document print from WMS
                            val printOptionCheckBox = TypeCheckBox()
                            printOptionCheckBox.displayOrder = setting.displayOrder
                            printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            printOptionCheckBox.idFinalScreenSetting = setting.idFinalScreenSetting
                            // Restores the saved checkbox list. Otherwise one option is built,
                            // checked from the head's print_wms flag and enabled by allowEdit. The
                            // restored list must have at least one entry, since element 0 is read
                            // next.
                            printOptionCheckBox.listOfOptions =
                                ((finalEditData.find {
                                    it is TypeCheckBox &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeCheckBox?)?.listOfOptions ?: mutableListOf(
                                    KeyValueWithCheckBox(
                                        key = "14", // FinalScreenSettings id_final_screen_settings
                                        value = this._activity.getString(R.string.final_edit_setting_title_print_from_wms),
                                        itemChecked = currentHead!!.print_wms,
                                        itemEnabled = setting.allowEdit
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
                            printOptionCheckBox.isMandatory = setting.isMandatory
                            mDataSet += printOptionCheckBox
                        }
                        IFC.FINAL_SCREEN.PRINT_FROM_ERP -> {
                            // Document print from ERP
                            val printOptionCheckBox = TypeCheckBox()
                            printOptionCheckBox.displayOrder = setting.displayOrder
                            printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            printOptionCheckBox.idFinalScreenSetting = setting.idFinalScreenSetting
                            // Same restore-or-build rule as the WMS print row, with the checked
                            // state taken from print_erp.
                            printOptionCheckBox.listOfOptions =
                                ((finalEditData.find {
                                    it is TypeCheckBox &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeCheckBox?)?.listOfOptions ?: mutableListOf(
                                    KeyValueWithCheckBox(
                                        key = "15", // FinalScreenSettings id_final_screen_settings
                                        value = this._activity.getString(R.string.final_edit_setting_title_print_from_erp),
                                        itemChecked = currentHead!!.print_erp,
                                        itemEnabled = setting.allowEdit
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
                            printOptionCheckBox.isMandatory = setting.isMandatory
                            mDataSet += printOptionCheckBox
                        }
                        IFC.FINAL_SCREEN.PRINT_DECLARATION_LABEL -> {
                            // Document print delivery label
                            val printOptionCheckBox = TypeCheckBox()
                            printOptionCheckBox.displayOrder = setting.displayOrder
                            printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink =
                                setting.idDocumentErpSettingFinalScreenSettingLink
                            printOptionCheckBox.idFinalScreenSetting = setting.idFinalScreenSetting
                            // Same restore-or-build rule as the other print rows, with the checked
                            // state taken from print_declaration_label.
                            printOptionCheckBox.listOfOptions =
                                ((finalEditData.find {
                                    it is TypeCheckBox &&
                                            it.idDocumentErpSettingFinalScreenSettingLink == printOptionCheckBox.idDocumentErpSettingFinalScreenSettingLink
                                } as TypeCheckBox?)?.listOfOptions ?: mutableListOf(
                                    KeyValueWithCheckBox(
                                        key = "16", // FinalScreenSettings id_final_screen_settings
                                        value = this._activity.getString(R.string.final_edit_setting_title_print_declaration_label),
                                        itemChecked = currentHead!!.print_declaration_label,
                                        itemEnabled = setting.allowEdit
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
                            printOptionCheckBox.isMandatory = setting.isMandatory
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
                    // If any print flag is already set on the head, the print options are queued
                    // and instantSave runs right after the data set is loaded and before the list
                    // is shown.
                    unsavedElements.addAll(mDataSet.filterIsInstance<TypeCheckBox>())
                    // Runs synchronously on the build thread. If it fails, the checkboxes stay
                    // queued for the next debounced or back-navigation save.
                    instantSave()
                }

                // Set change handler and update package number and/or package type
                runOnUiThread {
                    // Views are attached on the UI thread only after the data set exists, and the
                    // keyboard starts hidden.
                    val layoutManager = LinearLayoutManager(_activity)
                    layoutManager.orientation = RecyclerView.VERTICAL
                    binding.activityFinalEditRvItems.layoutManager = layoutManager
                    binding.activityFinalEditRvItems.adapter = finalEditAdapter
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    // With a known count, the type options are recomputed and packageTypeChanged
                    // keeps the saved service choices (fillFromSavedState true). The default type
                    // is applied only when no type was restored.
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
                        // Without a count, 1 is assumed and the default type for one package is
                        // selected. Services are then rebuilt from scratch with fillFromSavedState
                        // false.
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

    /**
     * Recomputes, in order, the stored count, any carrier-specific prompt, the package type
     * options and defaultPackageType for a new package count. Only one of the three option
     * branches runs.
     */
    private fun packageNumberChanged(
        numberOfPackages: BigDecimal?, inputPackageNumber: DocumentFinalEditRecyclerAdapter.TypeNumericEdit,
        finalEditAdapter: DocumentFinalEditRecyclerAdapter,
        selectPackageTypes: DocumentFinalEditRecyclerAdapter.TypeSpinner,
        selectPackageServices: DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox
    ) {
        defaultPackageType = ""
        if(numberOfPackages!=null) {
            // toInt drops any fraction, so 2.7 becomes 2. The numeric row is rewritten and redrawn
            // only when its value differs from that whole number.
            numberOfPackagesSelected = try {
                numberOfPackages.toInt()
            } catch (e: ArithmeticException) {
                numberOfPackages.intValueExact()
            }

            if (inputPackageNumber?.value != BigDecimal.valueOf(numberOfPackagesSelected.toLong())) {
                inputPackageNumber?.value = BigDecimal.valueOf(numberOfPackagesSelected.toLong())
                finalEditAdapter.notifyItemChanged(finalEditAdapter.getPosition(inputPackageNumber))
                finalEditAdapter.mDataSet[finalEditAdapter.getPosition(inputPackageNumber)] = inputPackageNumber
            }
        }

        //region Gls Austria and Cod added package must be one
        if (PostalDeliveryFunctions.deliveryCarrier?.Id == IFC.DeliveryCarrier.GLS_AUSTRIA && PostalDeliveryFunctions.cashOnDelivery && numberOfPackages != null && numberOfPackages > BigDecimal.ONE) {
            val builder = CommonFunctions.getAlertWithMessage(
                getString(R.string.alert_only_one_package_if_cod_and_gls_austria),
                null,
                R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this,
                { message: String ->
                    inputPackageNumber.value = BigDecimal.ONE
                    finalEditAdapter.notifyItemChanged(
                        finalEditAdapter.getPosition(
                            inputPackageNumber
                        )
                    )
                    finalEditAdapter.mDataSet[finalEditAdapter.getPosition(inputPackageNumber)] =
                        inputPackageNumber
                }
            )
            if (!isFinishing) {
                builder.show()
            }
        }
        //endregion

        //region Consignment payer
        else if (PostalDeliveryFunctions.deliveryCarrier?.Id == IFC.DeliveryCarrier.TNT && PostalDeliveryFunctions.chooseConsignmentPayer == 1 && numberOfPackages != null) {
            showConsignmentPayerDialog()
        }
        else if (PostalDeliveryFunctions.deliveryCarrier?.Id == IFC.DeliveryCarrier.TNT && PostalDeliveryFunctions.chooseConsignmentPayer == 0) {
            PostalDeliveryFunctions().updateConsignmentPayer(currentHead!!.id, 0, _activity)
        }
        //endregion

        //region DPD
        if ((PostalDeliveryFunctions.packageTypes.isNotEmpty() && DPDCodes.contains(
                PostalDeliveryFunctions.packageTypes.get(0).DeliveryMethodCode
            )) || (PostalDeliveryFunctions.packageTypes.isNotEmpty() && DPDCodes.contains(
                PostalDeliveryFunctions.packageTypes.get(0).DeliveryCarrierPackageTypesCode
            ))
        ) {  //daljša pogojna izraza zaradi praznega ArrayLista
            for (item in PostalDeliveryFunctions.packageTypes) {
                if (item.DeliveryMethodCode.equals(item.DeliveryCarrierPackageTypesCode)) {
                    packageTypeGlobal = item.Id.toInt()
                }
            }
            selectPackageTypes?.listOfOptions = PostalDeliveryFunctions.packageTypes.map {
                KeyValueWithCheckBox(
                    it.Id, it.Name
                )
            }.toMutableList()
            defaultPackageType = PostalDeliveryFunctions.packageTypes[0].Id
            if (selectPackageTypes?.key?.length == 0) selectPackageTypes.setSpinnerItem(
                PostalDeliveryFunctions.packageTypes[0].Id, finalEditAdapter
            )
        }
        //endregion

        //region Single package type
        else if (PostalDeliveryFunctions.packageTypes.size == 1) {
            if (PostalDeliveryFunctions.packageTypes[0].Id != null) {
                packageTypeGlobal = PostalDeliveryFunctions.packageTypes[0].Id.toInt()
                selectPackageTypes?.listOfOptions = PostalDeliveryFunctions.packageTypes.map {
                    KeyValueWithCheckBox(
                        it.Id, it.Name
                    )
                }.toMutableList()
                if (selectPackageTypes?.key?.length == 0) selectPackageTypes.setSpinnerItem(
                    PostalDeliveryFunctions.packageTypes[0].Id, finalEditAdapter
                )
            } else {
                packageTypeGlobal = -1
                selectPackageTypes?.listOfOptions = mutableListOf()
            }
        }
        //endregion

        //region Default package type
        else {
            // The default type comes from the delivery address when delivery_customer_name is
            // non-empty, otherwise from the customer's country. For 3 packages and delivery
            // country code "SI", DomesticMultiple is used. A null or non-positive default gives
            // "".
            defaultPackageType = when {
                numberOfPackages != null && (numberOfPackages.compareTo(BigDecimal.ONE) == 0 )-> {
                    if (currentHead?.delivery_customer_name != null && currentHead?.delivery_customer_name != "") {
                        if (currentHead?.delivery_customer_country_code.equals("SI") || currentHead?.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead?.delivery_customer_country.equals("SI")) {
                            (
                                    PostalDeliveryFunctions.defaultPackageTypes?.DomesticSingle?.let {
                                        if (it > 0) it else null
                                    }?.toString() ?: "")
                        } else {
                            (
                                    PostalDeliveryFunctions.defaultPackageTypes?.InternationalSingle?.let {
                                        if (it > 0) it else null
                                    }?.toString() ?: "")
                        }
                    } else if (currentHead?.customer_country_code != null && (currentHead?.customer_country_code.equals("SI")) || currentHead?.customer_country != null && (currentHead?.customer_country.equals("Slovenija/Slovenia") || currentHead?.customer_country.equals("SI"))) {
                        (
                                PostalDeliveryFunctions.defaultPackageTypes?.DomesticSingle?.let {
                                    if (it > 0) it else null
                                }?.toString() ?: "")
                    } else {
                        (
                                PostalDeliveryFunctions.defaultPackageTypes?.InternationalSingle?.let {
                                    if (it > 0) it else null
                                }?.toString() ?: "")
                    }

                }

                // For counts above one, the multiple-package defaults apply, with the same
                // domestic or international choice as for a single package.
                numberOfPackages != null && (numberOfPackages.compareTo(BigDecimal.ONE) > 0 )-> {
                    if (currentHead?.delivery_customer_name != null && currentHead?.delivery_customer_name != "") {
                        if (currentHead?.delivery_customer_country_code.equals("SI") || currentHead?.delivery_customer_country.equals("Slovenija/Slovenia") || currentHead?.delivery_customer_country.equals("SI")) {
                            (PostalDeliveryFunctions.defaultPackageTypes?.DomesticMultiple?.let {
                                if (it > 0) it else null
                            }?.toString() ?: "" )
                        } else {
                            (
                                    PostalDeliveryFunctions.defaultPackageTypes?.InternationalMultiple?.let {
                                        if (it > 0) it else null
                                    }?.toString() ?: "")
                        }
                    } else if (currentHead?.customer_country_code != null && currentHead?.customer_country_code.equals("SI") || currentHead?.customer_country != null && (currentHead?.customer_country.equals("Slovenija/Slovenia") || currentHead?.customer_country.equals("SI"))) {
                        (
                                PostalDeliveryFunctions.defaultPackageTypes?.DomesticMultiple?.let {
                                    if (it > 0) it else null
                                }?.toString() ?: "")
                    } else {
                        (
                                PostalDeliveryFunctions.defaultPackageTypes?.InternationalMultiple?.let {
                                    if (it > 0) it else null
                                }?.toString() ?: "")
                    }
                }

                else -> {
                    ""
                }
            }

            //region Package type options
            if (PostalDeliveryFunctions.packageTypes != null) {
                selectPackageTypes?.listOfOptions = PostalDeliveryFunctions.packageTypes.map {
                    KeyValueWithCheckBox(
                        it.Id, it.Name
                    )
                }.toMutableList()

                // Drop the package types that are not allowed for the selected number of packages
                if (numberOfPackages != null) {
                    if (numberOfPackages > BigDecimal.ONE) {
                        selectPackageTypes.listOfOptions =
                            selectPackageTypes.listOfOptions.filter {
                                !packageTypesWithMaxOnePackage.contains(
                                    it.key
                                )
                            } as MutableList<KeyValueWithCheckBox>
                    } else if (numberOfPackages == BigDecimal.ONE) {
                        selectPackageTypes.listOfOptions =
                            selectPackageTypes.listOfOptions.filter {
                                !packageTypesWithMoreThanOnePackage.contains(
                                    it.key
                                )
                            } as MutableList<KeyValueWithCheckBox>
                    }
                }
            } else {
                selectPackageTypes?.listOfOptions = mutableListOf()
            }
            //endregion

            finalEditAdapter.notifyItemChanged(finalEditAdapter.getPosition(selectPackageServices))
        }
        //endregion
    }

    /**
     * Forces the count back to 1 and redraws that row. stringValue is not read.
     */
    private fun packageNumberChangedLambda(
        typeNumericEdit: DocumentFinalEditRecyclerAdapter.TypeNumericEdit?,
        adapter: DocumentFinalEditRecyclerAdapter,
        stringValue: String?
    ) {
        typeNumericEdit?.value = BigDecimal.ONE
        adapter.notifyItemChanged(adapter.getPosition(typeNumericEdit))
    }

    /**
     * Rebuilds the services row for a new package type. It reloads the document's checked
     * services, starts from the full service copy and drops services that are unsupported or not
     * needed, then rebuilds the options. Saved keys are re-applied, or the adapter's preselection
     * is taken. A missing head ends it at once.
     */
    private fun packageTypeChanged(
        spinner: KeyValue?,
        fillFromSavedState: Boolean,
    ) {
        if (currentHead == null) { return }
        packageTypeGlobal = spinner?.key?.toIntOrNull()
        //current package type in global packageTypeGlobal.
        val deliveryServiceFunctions = PostalDeliveryFunctions()
        PostalDeliveryFunctions.checkedServices = deliveryServiceFunctions.getCheckedDeliveryServices( currentHead!!.id, _activity )

        if (!fillFromSavedState) {
            selectPackageServices.clearSpinnerCheckBox(finalEditAdapter)
        }
        finalEditAdapter.notifyItemChanged(finalEditAdapter.getPosition(selectPackageServices))
        // Every rebuild starts from copyOfDeliveryServices, so services removed for an earlier
        // type come back when the type changes.
        PostalDeliveryFunctions.deliveryServices = PostalDeliveryFunctions.copyOfDeliveryServices?.toMutableList()
        finalEditAdapter.notifyItemChanged(finalEditAdapter.getPosition(selectPackageTypes))
        val supportedServices = getSupportedServices(packageTypeGlobal)
        // Iterates a copy so items can be removed from the live list. A service is dropped when it
        // is disabled, not default and not checked, or when a non-null supported list lacks its
        // ServiceId. For example, an enabled service missing from the supported list is dropped.
        PostalDeliveryFunctions.deliveryServices?.toMutableList()?.forEach() { s ->
            if ( (s !=null && !s.IsEnabled && s != null && !s.IsDefault)  //Shipment service is not mandatory on the document ,
            && PostalDeliveryFunctions.checkedServices?.contains(s.ServiceId) != true //and was not checked on the document, ...
            || supportedServices != null && !supportedServices.contains(s?.ServiceId)) { //and is not compatible with chosen package type
                PostalDeliveryFunctions.deliveryServices?.remove(s)
            }
        }

        // Options are replaced only when the supported list is non-empty. With a null or empty
        // list, the previous options stay.
        if (supportedServices != null && supportedServices.isNotEmpty())
            //This will set service options.
            selectPackageServices.listOfOptions = PostalDeliveryFunctions.deliveryServices?.map { s -> KeyValueWithCheckBox(s.ServiceId, s.Description) }?.toMutableList() ?: ArrayList()

        //create da dapter...
        var spinnerCheckBoxAdapter = SpinnerCheckBoxArrayAdapter(
            _context!!,
            selectPackageServices.listOfOptions
        )

        // Resets the rule flags and marks checked, default and locked services in the new adapter
        // before its selection is read below.
        filterAndPreselectServices(spinnerCheckBoxAdapter)

        // Saved keys win over preselection. All options are unchecked, and then each key is
        // checked; "PR;ODK" checks those two options.
        if (selectPackageServices.keys!!.length > 0) {
            //settings selection to programmatically saved values and ignore adapter default... right or wrong?
            selectPackageServices.listOfOptions?.forEach { it.isChecked = false }
            selectPackageServices.keys!!.split(';').forEach { checkedServices ->
                selectPackageServices.listOfOptions?.find { it.key == checkedServices }?.isChecked =
                    true
            }
        } else {
            // Without saved keys, value and keys become the adapter's checked descriptions and
            // keys, joined with ";". The row is written back into the data set only when its index
            // is above 0.
            var oldKeys = selectPackageServices.keys
            selectPackageServices.value =
                spinnerCheckBoxAdapter.listOfCheckedItems.joinToString(
                    separator = ";",
                    transform = { it.value.orEmpty() }
                )
            selectPackageServices.keys =
                spinnerCheckBoxAdapter.listOfCheckedItems.joinToString(
                    separator = ";",
                    transform = { it.key })

            //update the data set entry when the selection changed.
            if (oldKeys != selectPackageServices.value && finalEditAdapter!!.mDataSet.indexOf(
                    selectPackageServices
                ) > 0
            )
                finalEditAdapter!!.mDataSet.set(
                    finalEditAdapter!!.mDataSet.indexOf(selectPackageServices),
                    selectPackageServices
                )
        }
        // Replays the selection rules for every preselected service, so exclusions, UPN and PR
        // handling apply as if the user had checked them.
        spinnerCheckBoxAdapter.listOfCheckedItems.forEach { services ->
            servicesSelectionChanged(spinnerCheckBoxAdapter, services, selectPackageServices)
        }
    }

    // Ob spremembi izbire dodatne storitve omogoči/onemogoči povezane storitve ter odpre obrazca za UPN oz. PR
    private fun servicesSelectionChanged(adapter: SpinnerCheckBoxArrayAdapter, value: KeyValueWithCheckBox?, selectPackageService: DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox) {
        // Any exception in the rules is logged and swallowed, so the checkboxes may be left with
        // only some rules applied.
        try {
            // Izvedemo logiko za določene storitve
            // Enable/disable logic
            if (value != null && value.isChecked && additionalServiceRulesList1.contains(value.key) ) {
                for (box in adapter.listOfAllItems) {
                    if ((box.key == "PNP" && additionalServicesRulesDictionary.containsKey("PNP"))
                        || (box.key == "DO10.URE" && additionalServicesRulesDictionary.containsKey("DO10.URE"))
                        || (box.key == "PO16.URI" && additionalServicesRulesDictionary.containsKey("PO16.URI"))
                        || (box.key == "D.18-20.U" && additionalServicesRulesDictionary.containsKey("D.18-20.U"))
                        || (box.key == "1URALJ" && additionalServicesRulesDictionary.containsKey("1URALJ"))
                        ) {
                        box.isEnabled = false
                        adapter.notifyDataSetChanged()
                    }
                    val boxes = adapter.listOfAllItems
                    if (boxes.isEmpty()) continue
                    for (b in boxes) {
                        if (b.key == "PNP" || b.key == "DO10.URE" || b.key == "PO16.URI" || b.key == "D.18-20.U") {
                            if (additionalServicesRulesDictionary.containsKey("D+0") && box.key == "D+0") {
                                if (!d1IsChecked) {
                                    box.isEnabled = false
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            timeServiceIsChecked = true
                            break
                        }
                    }
                }
                adapter.listOfAllItems.find { it.key == value.key }?.isEnabled = true
                adapter.notifyDataSetChanged()
            }
            else if (additionalServiceRulesList1.contains(value?.key)) {
                for (box in adapter.listOfAllItems) {
                    if ((box.key == "PNP" && additionalServicesRulesDictionary.containsKey("PNP"))
                        || (box.key == "DO10.URE" && additionalServicesRulesDictionary.containsKey("DO10.URE"))
                        || (box.key == "PO16.URI" && additionalServicesRulesDictionary.containsKey("PO16.URI"))
                        || (box.key == "D.18-20.U" && additionalServicesRulesDictionary.containsKey("D.18-20.U"))
                        || (box.key == "1URALJ" && additionalServicesRulesDictionary.containsKey("1URALJ"))
                        ) {
                        box.isEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                    val boxes = adapter.listOfAllItems
                    if (boxes.isEmpty()) continue
                    for (b in boxes) {
                        if (b.key == "PNP" || b.key == "DO10.URE" || b.key == "PO16.URI" || b.key == "D.18-20.U") {
                            if (additionalServicesRulesDictionary.containsKey("D+0") && box.key == "D+0") {
                                if (!d1IsChecked) {
                                    box.isEnabled = true
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            timeServiceIsChecked = false
                            break
                        }
                    }
                }
            }
            else if (value != null && value.isChecked && additionalServiceRulesList2.contains(value.key)) {
                for (box in adapter.listOfAllItems) {
                    if ((additionalServicesRulesDictionary.keys.contains("ODK") && box.key == "ODK")
                        || (additionalServicesRulesDictionary.keys.contains("ODKBN") && box.key == "ODKBN")) {
                        box.isEnabled = false
                        adapter.notifyDataSetChanged()
                    }
                    else if (((additionalServicesRulesDictionary.keys.contains("ODK") && box.key == "ODK")
                                || (additionalServicesRulesDictionary.keys.contains("ODKBN") && box.key == "ODKBN"))
                        || (additionalServicesRulesDictionary.keys.contains("VPLPG") && box.key == "VPLPG")) {
                        box.isEnabled = false
                        adapter.notifyDataSetChanged()
                    }
                }
                if (value?.key == "ODK" || value?.key == "ODKBN") {
                    //Obravnava UPN oznake glede na privzeto nastavitev
                    if (PostalDeliveryFunctions.upnDefaultSetting == 0) {
                        // Uporabniku ponudimo obrazec za izbiro UPN
                        selectPackagesForUPN = DeliveryServicesInputUPN(_context,
                            { selectedUPN ->
                                if (selectedUPN != null && selectedUPN != "") {
                                    // An answer of "UPN" sets the flag and "" clears it. Any other
                                    // non-empty answer leaves it unchanged. The row is then
                                    // written back into the data set.
                                    if (selectedUPN == "UPN") {
                                        UPN = true
                                        selectPackageService.addUPN = true
                                    }
                                } else {
                                    if (selectedUPN != null && selectedUPN == "") {
                                        UPN = false
                                        selectPackageService.addUPN = false
                                    }
                                }
                                //Polovimo trenutni zapis artikla y seznamu/adapterju prejemkov
                                var itemToUpdateIndex = finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                                //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                                finalEditAdapter.mDataSet[itemToUpdateIndex] =
                                    selectPackageServices

                            },
                            {
                                //Preklic izbire v obrazcu za UPN
                                adapter.listOfAllItems.find { it.key == value?.key }?.isChecked =
                                    false
                                adapter.notifyDataSetChanged()

                                //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                                var itemToUpdateIndex = finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                                finalEditAdapter.mDataSet[itemToUpdateIndex] =
                                    selectPackageServices
                            }
                        )
                        if (selectPackageServices.addUPNShowDialog) {
                            selectPackagesForUPN!!.show()
                        }
                    }
                    else if (PostalDeliveryFunctions.upnDefaultSetting == 1) {
                        UPN = true
                        selectPackageService.addUPN = true
                        //Polovimo trenutni zapis artikla y seznamu/adapterju prejemkov
                        var itemToUpdateIndex = finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                        //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                        finalEditAdapter.mDataSet[itemToUpdateIndex] =
                            selectPackageServices

                    }
                    else if (PostalDeliveryFunctions.upnDefaultSetting == 2) {
                        UPN = false
                        selectPackageService.addUPN = false
                        //Polovimo trenutni zapis artikla y seznamu/adapterju prejemkov
                        var itemToUpdateIndex = finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                        //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                        finalEditAdapter.mDataSet[itemToUpdateIndex] =
                            selectPackageServices

                    }
                }
                // After the group is disabled, the chosen service is re-enabled so it can still be
                // unchecked.
                adapter.listOfAllItems.find { it.key == value?.key }?.isEnabled = true
                adapter.notifyDataSetChanged()
            }
            else if (additionalServiceRulesList2.contains(value?.key)) {
                for (box in adapter.listOfAllItems) {
                    if ((additionalServicesRulesDictionary.keys.contains("ODK") && box.key == "ODK")
                        || (additionalServicesRulesDictionary.keys.contains("ODKBN") && box.key == "ODKBN")) {
                        box.isEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                    else if (((additionalServicesRulesDictionary.keys.contains("ODK") && box.key == "ODK")
                                || (additionalServicesRulesDictionary.keys.contains("ODKBN") && box.key == "ODKBN"))
                        || (additionalServicesRulesDictionary.keys.contains("VPLPG") && box.key == "VPLPG")) {
                        box.isEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            else if (value != null && value.isChecked && additionalServiceRulesList3.contains(value.key)) {
                for (box in adapter.listOfAllItems) {
                    if ((additionalServicesRulesDictionary.keys.contains("OSB") && box.key == "OSB")
                        || (additionalServicesRulesDictionary.keys.contains("ORB") && box.key == "ORB")
                        || (additionalServicesRulesDictionary.keys.contains("DVS") && box.key == "DVS")
                        || (additionalServicesRulesDictionary.keys.contains("OSBDVS") && box.key == "OSBDVS")
                        || (additionalServicesRulesDictionary.keys.contains("ORBDVS") && box.key == "ORBDVS")) {
                        box.isEnabled = false
                        adapter.notifyDataSetChanged()
                    }
                    if ((value.key == "OSB" || value.key == "ORB") && (additionalServicesRulesDictionary.keys.contains("D+0") && "D+0" == box.key)) {
                        box.isEnabled = false
                        adapter.notifyDataSetChanged()
                    }
                }
                adapter.listOfAllItems.find { it.key == value?.key }?.isEnabled = true
                adapter.notifyDataSetChanged()
            }
            else if (additionalServiceRulesList3.contains(value?.key)) {
                for (box in adapter.listOfAllItems) {
                    if ((additionalServicesRulesDictionary.keys.contains("OSB") && box.key == "OSB")
                        || (additionalServicesRulesDictionary.keys.contains("ORB") && box.key == "ORB")
                        || (additionalServicesRulesDictionary.keys.contains("DVS") && box.key == "DVS")
                        || (additionalServicesRulesDictionary.keys.contains("OSBDVS") && box.key == "OSBDVS")
                        || (additionalServicesRulesDictionary.keys.contains("ORBDVS") && box.key == "ORBDVS")) {
                        box.isEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                    if ((value?.key == "OSB" || value?.key == "ORB") && (additionalServicesRulesDictionary.keys.contains("D+0") && box.key == "D+0") && !d1IsChecked && !timeServiceIsChecked) {
                        box.isEnabled = true
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            else if (value != null && value.isChecked && additionalServiceRulesList4.contains(value.key)) {
                for (box in adapter.listOfAllItems) {
                    if (value?.key == "D+0") {
                        if ((additionalServicesRulesDictionary.keys.contains("D+1") && box.key == "D+1")
                            || (additionalServicesRulesDictionary.keys.contains("PNP") && box.key == "PNP")
                            || (additionalServicesRulesDictionary.keys.contains("DO10.URE") && box.key == "DO10.URE")
                            || (additionalServicesRulesDictionary.keys.contains("PO16.URI") && box.key == "PO16.URI")
                            || (additionalServicesRulesDictionary.keys.contains("D.18-20.U") && box.key == "D.18-20.U")
                            || (additionalServicesRulesDictionary.keys.contains("OSB") && box.key == "OSB")
                            || (additionalServicesRulesDictionary.keys.contains("ORB") && box.key == "ORB")) {
                            box.isEnabled = false
                            adapter.notifyDataSetChanged()
                        }
                    }
                    else if (value?.key == "D+1") {
                        if (additionalServicesRulesDictionary.keys.contains("D+0") && box.key == "D+0") {
                            if (!timeServiceIsChecked) {
                                box.isEnabled = false
                                adapter.notifyDataSetChanged()
                            }
                        }
                        d1IsChecked = true
                    }
                }
                adapter.listOfAllItems.find { it.key == value?.key }?.isEnabled = true
                adapter.notifyDataSetChanged()
            }
            else if (additionalServiceRulesList4.contains(value?.key)) {
                for (box in adapter.listOfAllItems) {
                    if (value?.key == "D+0") {
                        if ((additionalServicesRulesDictionary.keys.contains("D+1") && box.key == "D+1")
                            || (additionalServicesRulesDictionary.keys.contains("PNP") && box.key == "PNP")
                            || (additionalServicesRulesDictionary.keys.contains("DO10.URE") && box.key == "DO10.URE")
                            || (additionalServicesRulesDictionary.keys.contains("PO16.URI") && box.key == "PO16.URI")
                            || (additionalServicesRulesDictionary.keys.contains("D.18-20.U") && box.key == "D.18-20.U")
                            || (additionalServicesRulesDictionary.keys.contains("OSB") && box.key == "OSB")
                            || (additionalServicesRulesDictionary.keys.contains("ORB") && box.key == "ORB")) {
                            box.isEnabled = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                    else if (value?.key == "D+1") {
                        if (additionalServicesRulesDictionary.keys.contains("D+0") && box.key == "D+0") {
                            if (!timeServiceIsChecked) {
                                box.isEnabled = true
                                adapter.notifyDataSetChanged()
                            }
                        }
                        d1IsChecked = false
                    }
                }
            }
            // Izvedemo logiko za PR storitev in RMA
            else if (value != null && value.isChecked && (value.key == "PR" || value.key == "RMA")) {
                if (numberOfPackagesSelected == 1) {
                    selectedPackages = "1"
                    selectPackageService.addHandling = selectedPackages!!
                    //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                    var itemToUpdateIndex =
                        finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                    finalEditAdapter.mDataSet[itemToUpdateIndex] = selectPackageServices
                } else {
                    if (selectPackageServices.addHandlingShowDialog) {
                        selectPackagesForPR =
                            DeliveryServicesInputPRAdditionalService(numberOfPackagesSelected, _context,
                                { selectedPackages ->
                                    if (selectedPackages == null || selectedPackages == "") {
                                        //Uporabniška izbira v obrazcu za PR sproži napako oz. preklic
                                        adapter.listOfAllItems.find { it.key == value?.key }?.isChecked = false
                                        adapter.notifyDataSetChanged()
                                    } else {
                                        this.selectedPackages = selectedPackages!!
                                        selectPackageService.addHandling = selectedPackages!!
                                    }
                                    //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                                    var itemToUpdateIndex =
                                        finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                                    finalEditAdapter.mDataSet[itemToUpdateIndex] = selectPackageServices

                                },
                                {
                                    //Preklic izbire v obrazcu za PR
                                    adapter.listOfAllItems.find { it.key == value?.key }?.isChecked = false
                                    selectedPackages = ""
                                    selectPackageService.addHandling = selectedPackages!!
                                    adapter.notifyDataSetChanged()
                                    //Spremenimo/prepišemo parametre izdelka v seznamu/adapterju prejemkov
                                    var itemToUpdateIndex =
                                        finalEditAdapter.mDataSet.indexOf(selectPackageServices)
                                    finalEditAdapter.mDataSet[itemToUpdateIndex] = selectPackageServices
                                }
                            )
                        selectPackagesForPR!!.show()
                        }
                    }
                }
            //Izvedemo logiko za VPLPG storitev
            else if (value?.key == "VPLPG") {
                for (box in adapter.listOfAllItems) {
                    if (additionalServicesRulesDictionary.keys.contains("ODK") && box.key == "ODK") {
                        if (adapter.listOfAllItems.find { it.key == value?.key }?.isChecked == true) {
                            box.isChecked = true
                            box.isEnabled = false
                            adapter.notifyDataSetChanged()
                        }
                        else {
                            box.isChecked = false
                            box.isEnabled = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                adapter.listOfAllItems.find { it.key == value?.key }?.isEnabled = true
                adapter.notifyDataSetChanged()
            }
        }
        catch (e: Exception) {
            Log.e("DeliveryServicesInput", "Napaka pri dodatnih storitvah: ", e)
        }
    }

    /**
     * Resets the selection flags, then for each offered service applies the group locks, restores
     * checks from checkedServices, applies the UPN default, locked package types, fragile and
     * default checks, and records the service in additionalServicesRulesDictionary.
     */
    private fun filterAndPreselectServices(adapter : SpinnerCheckBoxArrayAdapter){
        showUPNChoice = false
        UPN = false
        showUPNChoiceCheckBox = null
        additionalServicesRulesDictionary = mutableMapOf()
        selectedPackages = null
        d1IsChecked = false
        timeServiceIsChecked = false
        // Each rule is true when any service of its group is already checked on the document. For
        // example, a checked "ODK" makes rule2 true, and "ODK" and "ODKBN" options are then
        // disabled.
        val rule1: Boolean = PostalDeliveryFunctions.checkedServices != null && PostalDeliveryFunctions.checkedServices!!.isNotEmpty() &&
                (PostalDeliveryFunctions.checkedServices!!.contains("PNP") || PostalDeliveryFunctions.checkedServices!!.contains("DO10.URE") || PostalDeliveryFunctions.checkedServices!!.contains("PO16.URI") || PostalDeliveryFunctions.checkedServices!!.contains("D.18-20.U") || PostalDeliveryFunctions.checkedServices!!.contains("1URALJ"))
        val rule2: Boolean = PostalDeliveryFunctions.checkedServices != null && PostalDeliveryFunctions.checkedServices!!.isNotEmpty() &&
                (PostalDeliveryFunctions.checkedServices!!.contains("ODK") || PostalDeliveryFunctions.checkedServices!!.contains("ODKBN"))
        val rule3: Boolean = PostalDeliveryFunctions.checkedServices != null && PostalDeliveryFunctions.checkedServices!!.isNotEmpty() &&
                (PostalDeliveryFunctions.checkedServices!!.contains("OSB") || PostalDeliveryFunctions.checkedServices!!.contains("ORB") || PostalDeliveryFunctions.checkedServices!!.contains("DVS") || PostalDeliveryFunctions.checkedServices!!.contains("OSBDVS") || PostalDeliveryFunctions.checkedServices!!.contains("ORBDVS"))
        val rule4: Boolean = PostalDeliveryFunctions.checkedServices != null && PostalDeliveryFunctions.checkedServices!!.isNotEmpty() &&
                (PostalDeliveryFunctions.checkedServices!!.contains("D+0") || PostalDeliveryFunctions.checkedServices!!.contains("D+1") || PostalDeliveryFunctions.checkedServices!!.contains("PNP") || PostalDeliveryFunctions.checkedServices!!.contains("DO10.URE") || PostalDeliveryFunctions.checkedServices!!.contains("PO16.URI") || PostalDeliveryFunctions.checkedServices!!.contains("D.18-20.U") || PostalDeliveryFunctions.checkedServices!!.contains("OSB") || PostalDeliveryFunctions.checkedServices!!.contains("ORB"))

        val deliveryServicesList : MutableList<ResponseAdditionalServices>? = PostalDeliveryFunctions.deliveryServices?.toMutableList()

        deliveryServicesList?.forEach { services ->

            if (rule1 && additionalServiceRulesList1.contains(services.ServiceId)) {
                //rule 1 applies - disable checkbox
                val listOption = selectPackageServices.listOfOptions.find { it.key == services.ServiceId }
                listOption?.isEnabled = false // disabled
            }

            if (rule2 && additionalServiceRulesList2.contains(services.ServiceId)) {
                //rule 2 applies - disable checkbox
                val listOption = selectPackageServices.listOfOptions.find { it.key == services.ServiceId }
                listOption?.isEnabled = false // disabled
            }

            if (rule3 && additionalServiceRulesList3.contains(services.ServiceId)) {
                //rule 3 applies - disable checkbox
                val listOption = selectPackageServices.listOfOptions.find { it.key == services.ServiceId }
                listOption?.isEnabled = false // disabled
            }

            if (rule4 && additionalServiceRulesList4.contains(services.ServiceId)) {
                //rule 4 applies - disable checkbox
                val listOption = selectPackageServices.listOfOptions.find { it.key == services.ServiceId }
                listOption?.isEnabled = false // disabled
            }

            // Services checked on the document are checked and enabled in the adapter, so a locked
            // group member stays togglable when it is the one already chosen.
            if(PostalDeliveryFunctions.checkedServices != null && PostalDeliveryFunctions.checkedServices!!.contains(services.ServiceId)){
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.isChecked = true
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.isEnabled = true
                adapter.notifyDataSetChanged()

                if (services.ServiceId == "ODK" || services.ServiceId == "ODKBN") {
                    if (PostalDeliveryFunctions.upnDefaultSetting == 0) {
                        //uporabnik sam izbere UPN, zato prikažemo checkbox k storitvi
                        showUPNChoice = true
                        showUPNChoiceCheckBox = services
                    } else if (PostalDeliveryFunctions.upnDefaultSetting == 1) {
                        //vedno privzame UPN
                        UPN = true
                        selectPackageServices.addUPN = true //dodan UPN flag
                        finalEditAdapter.mDataSet[finalEditAdapter.mDataSet.indexOf(selectPackageServices)] = selectPackageServices
                    } else if (PostalDeliveryFunctions.upnDefaultSetting == 2) {
                        //nikoli ne privzame
                        UPN = false
                        selectPackageServices.addUPN = false
                        finalEditAdapter.mDataSet[finalEditAdapter.mDataSet.indexOf(selectPackageServices)] = selectPackageServices
                    }
                }
            }

            //glede na način pakiranja pkg. se lahko dodajo dodatne storitve
            if (packageTypeGlobal == IFC.PostaSlovenijePackageTypes.VREDNOSTNO_PISMO_NOTRANJI || packageTypeGlobal == IFC.PostaSlovenijePackageTypes.VREDNOSTNO_PISMO_MEDNARODNI || packageTypeGlobal == IFC.PostaSlovenijePackageTypes.POSLOVNO_VREDNOSTNO_PISMO_NOTRANJI) {
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.isChecked = true
                adapter.notifyDataSetChanged()
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.isEnabled = false
            }

            if ((services.ServiceId == "PR" || services.ServiceId == "RMA") && fragile){
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.isChecked = true
            }

            // For the carrier tested here, "D+0", "D+1" and "RMA" are removed from the option
            // list, though they still enter the rules dictionary below.
            if (PostalDeliveryFunctions.deliveryCarrier != null && PostalDeliveryFunctions.deliveryCarrier!!.Id == IFC.DeliveryCarrier.POSTA_SLOVENIJA &&
                (services.ServiceId == "D+0" || services.ServiceId == "D+1" || services.ServiceId == "RMA")) {
                //For delivery carrier with Id 3, remove this service from the options.
                selectPackageServices.listOfOptions.removeAll { it.key == services.ServiceId }
            }

            // Runs for every service, so after the loop the dictionary lists all offered services
            // for servicesSelectionChanged to test.
            additionalServicesRulesDictionary.put(services.ServiceId, services.Description)

            //Default services are checked
            if (services.IsDefault) {
                adapter.listOfAllItems.find { it.key == services.ServiceId }?.isChecked = true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The barcode listener is removed while the screen is paused and set again in onResume, so
        // scans reach only the foreground screen.
        BarcodeScanFlow.clearBarcodeListener()
    }

    override fun onResume() {
        super.onResume()
        // Scans are forwarded to each LocationInventoryScanFragment found among the children of
        // the first fragment's first child. The !! throws if that fragment id does not resolve.
        BarcodeScanFlow.setBarcodeListener({ barcode: String ->
            if (supportFragmentManager.fragments.isNotEmpty()){
                if (supportFragmentManager.fragments[0].childFragmentManager.fragments.isNotEmpty()){
                    supportFragmentManager.findFragmentById((supportFragmentManager.fragments[0].childFragmentManager.fragments[0].id))!!.childFragmentManager.fragments.forEach {
                        if (it is LocationInventoryScanFragment){
                            it.barcodeScannerFired(barcode)
                        }
                    }
                }
            }
        }, this)
    }

    override fun attachBaseContext(base: Context) {
        // The preferred language defaults to the device language. The value "default" also maps to
        // it; any other value is used as the locale code.
        val lang = PreferenceManager.getDefaultSharedPreferences(base).getString(
                "pref_header_language",
                Locale.getDefault().language
        );
        var big = if (lang != null && lang.isNotEmpty() && lang.equals("default")) {
            Locale.getDefault().language
        } else {
            lang;
        }
        val contextWrapper = ContextWrapper.wrap(base, if (lang != null) Locale(big) else null);
        super.attachBaseContext(contextWrapper);
    }

    /**
     * Waits for any started preload to finish, then fetches the service ids supported by the
     * package type and carrier. It blocks the calling thread and returns null for a null type, an
     * error response or a failure.
     */
    private fun getSupportedServices(packageType: Int?): List<String>? {
        if (PostalDeliveryFunctions.preloadStarted) {
            PostalDeliveryFunctions.isFinishedLoading.await()
        }
        if (packageType == null)
            return null;
        val es = Executors.newFixedThreadPool(1)
        val future = es.submit(Callable {
            val response = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
                    .getSupportedServices(packageType, PostalDeliveryFunctions.deliveryCarrierId).execute()
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(this, response)) {
                response.body()
            } else {
                null
            }
        })
        // shutdown lets the submitted call finish and then frees the single worker thread.
        es.shutdown()

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this)
            val file = future.get()
            if (file != null)
                return file
        } catch (e: InterruptedException) {
            CommonFunctions.requestShowFailure(this, e)

        } catch (e: ExecutionException) {
            CommonFunctions.requestShowFailure(this, e)
        }
        return null
    }

    /**
     * Drops TEXT_VIEW rows from the given list in place, so callers pass a copy when the list must
     * stay intact. It then sends the rest as JSON and returns the server's answer.
     */
    internal fun saveFinalEditInput(mDataSet: ObservableList<FinalEditBaseClass>?): Boolean {
        //Remove all text nodes before sending.
        mDataSet?.iterator()?.let { it ->
            while (it.hasNext()) {
                val value = it.next()
                if (value.viewType === DocumentFinalEditRecyclerAdapter.ViewType.TEXT_VIEW)
                    it.remove()
            }
        }
        val carriedDataJson = Gson().toJson(mDataSet);
        return sendFinalEditData(carriedDataJson)
    }

    /**
     * Fetches the saved rows as a JSON string and rebuilds them through SettingsDeserializer,
     * which picks each subclass by its "viewType" field. Null, empty or failed results give an
     * empty list.
     */
    private fun getFinalEditSavedData(): ObservableList<FinalEditBaseClass> {

        val es = Executors.newFixedThreadPool(1)
        val future: Future<String?> = es.submit(Callable {
            val response = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
                    .getFinaleEditData(currentHead!!.id, currentHead!!.document_erp_setting_id!!.toInt()).execute()
            if (!CommonFunctions.requestIsErrorJson(this, response) && response.body() != null) {
                response.body()
            } else {
                null
            }
        })
        es.shutdown()

        CommonFunctions.ShowFutureExecutionWaitMessage(future, this)
        val sourceFinalEdit = try {
            future.get()
        } catch (e: ExecutionException) {
            CommonFunctions.requestShowFailure(this, e)
            null
        }
        if (sourceFinalEdit != null && sourceFinalEdit.isNotEmpty()) {
            val deserializer = SettingsDeserializer("viewType")
            val objType = object : TypeToken<ObservableArrayList<FinalEditBaseClass>>() {}.type;
            val fl = GsonBuilder()
                    .registerTypeAdapter(FinalEditBaseClass::class.java, deserializer)
                    .create()
            return fl.fromJson(sourceFinalEdit, objType);
        }
        return ObservableArrayList();
    }

    /**
     * Returns true without using its arguments.
     */
    internal fun saveSignature(readableSignature: String, jpeg: ByteArray): Boolean {
        return true;
    }

    /**
     * Supplies the value stored by the weight row when it is acquired.
     */
    internal fun acquireValue(): String {
        return "12.4"
    }

    /**
     * Marks every mandatory row that lacks input and returns false if any does. valid is true for
     * a missing value. Spinners count as missing only when they have options. Other row types keep
     * their previous mark.
     */
    private fun validateFinalEditInput(): Boolean {
        val mDataSet = finalEditAdapter.mDataSet
        var returnVal = true
        var first: Int = -1
        mDataSet.filter { v -> v.isMandatory }.forEach { febc: FinalEditBaseClass ->
            val valid = when (febc.viewType) {
                ViewType.NUMERIC_EDIT -> (febc as TypeNumericEdit).value == null
                ViewType.TEXT_EDIT -> (febc as TypeTextEdit).value.isEmpty() == true
                ViewType.DATE_EDIT -> (febc as TypeDate).value == null
                ViewType.ACQUIRE_EDIT -> (febc as TypeAcquireValue).value.isEmpty()
                ViewType.SIGNATURE_EDIT -> !(febc as TypeSignature).signatureImageValid && febc.isMandatory
                ViewType.SPINNER_EDIT -> (febc as TypeSpinner).let { it.value.isEmpty() && it.listOfOptions.isNotEmpty() }
                ViewType.SPINNER_CHECKBOX_EDIT -> (febc as TypeSpinnerCheckBox).let { it.value.isEmpty() && it.listOfOptions.isNotEmpty() }
                else -> return@forEach
            }
            if (valid) {
                febc.inputInvalid = true
                // first holds the displayOrder of the first failing row in list order, and the
                // list scrolls to that number plus one; displayOrder 3 scrolls to position 4.
                if (first == -1)
                    first = febc.displayOrder

                returnVal = false
            } else
                febc.inputInvalid = false
        }
        if (!returnVal) {
            binding.activityFinalEditRvItems.smoothScrollToPosition(first + 1);
            val imm: InputMethodManager = _context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
            imm.hideSoftInputFromWindow(_activity?.currentFocus?.windowToken, 0);
        }

        _activity?.currentFocus?.clearFocus()
        finalEditAdapter.notifyDataSetChanged()
        return returnVal;
    }

    /**
     * Sends the JSON with the head id, worker id and carrier id (-1 without a carrier) and waits
     * for the answer. An error response, a null body or any exception yields false.
     */
    private fun sendFinalEditData(carriedDataJson: String): Boolean {
        val es = Executors.newFixedThreadPool(1)

        val future: Future<Boolean?> = es.submit(Callable {
            val response = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
                    .sendFinaleEditData(currentHead!!.id, workerId, PostalDeliveryFunctions.deliveryCarrier?.Id
                            ?: -1, carriedDataJson).execute()
            if (!CommonFunctions.requestIsErrorJson(this, response)) {
                response.body()
            } else {
                null
            }
        })
        es.shutdown()
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this);
            val b = future.get()
            if (b != null)
                return b
        } catch (e: InterruptedException) {
            CommonFunctions.requestShowFailure(this, e);
        } catch (e: ExecutionException) {
            CommonFunctions.requestShowFailure(this, e);
        } catch (e: Exception) {
            CommonFunctions.requestShowFailure(this, e);
        }
        return false;
    }

    /**
     * Enqueues the close request asynchronously, and finish runs again only if the server answers
     * true. Failures are shown through CommonFunctions.
     */
    fun requestCloseDocument(documentId: Int) {
        val call = WebService
                .createService(RestInterface::class.java, "AndroidCommonApi.svc/", this, true)
                .closeDocumentHead(workerId, documentId, 0)
        call.enqueue(object : Callback<ResponseBoolean> {
            override fun onResponse(call: Call<ResponseBoolean>, response: Response<ResponseBoolean>) {
                if (!CommonFunctions.requestIsErrorJson(_activity!!, response)) {
                    if (response.body() != null) {
                        val result = response.body()!!
                        if (result.boolVal)
                            finish();
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBoolean>, t: Throwable) {
                CommonFunctions.requestShowFailure(_activity!!, t)
            }
        })
    }

    /**
     * The close request for simple production documents works like requestCloseDocument but calls
     * a separate endpoint without the extra 0 argument.
     */
    fun requestCloseDocumentForSimpleProduction(documentId: Int) {
        val call = WebService
                .createService(RestInterface::class.java, "AndroidCommonApi.svc/", this, true)
                .closeSimpleProductionDocumentHead(workerId, documentId)
        call.enqueue(object : Callback<ResponseBoolean> {
            override fun onResponse(call: Call<ResponseBoolean>, response: Response<ResponseBoolean>) {
                if (!CommonFunctions.requestIsErrorJson(_activity!!, response)) {
                    if (response.body() != null) {
                        val result = response.body()!!
                        if (result.boolVal)
                            finish();
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBoolean>, t: Throwable) {
                CommonFunctions.requestShowFailure(_activity!!, t);
            }
        })
    }

    /**
     * The payer is stored only when one was chosen, and the second callback does nothing.
     */
    private fun showConsignmentPayerDialog() {
        DeliveryServicesChooseConsignmentPayer(this,
                {
                    // -1 means no payer was chosen
                    if (it != -1)
                        PostalDeliveryFunctions().updateConsignmentPayer(currentHead!!.id, it, _activity)
                },
                {}
        ).show()
    }
}
