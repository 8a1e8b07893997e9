/*
 * Builds a picking-search filter screen from a RequestPickingSearchFilter passed in as JSON. It
 * shows one editable row per enabled filter setting in a RecyclerView and sends the edited filter
 * to the server when the user saves. onCreate parses the JSON, then a background thread fetches
 * spinner option lists through blocking request helpers, builds and sorts the rows, hands them to
 * the adapter and sets up the UI on the main thread. Spinner rows write their choice into
 * filterData at once through change listeners, while text and date rows are copied into filterData
 * only in saveFilterDataForWorker. Scanner input arrives either as key events collected in
 * dispatchKeyEvent or through BarcodeScanFlow while resumed, and both paths end in
 * barcodeScannerFired, which may fill the product code row.
 */
package si.garleno.moboswms

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.gson.Gson
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response
import si.garleno.moboswms.BarcodeParsers.GS1Parser
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.Interfaces.RestMasterInterface
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.adapters.FilterPickingSearchDocumentRecyclerAdapter
import si.garleno.moboswms.databinding.ActivityFilterPickingSearchDocumentBinding
import si.garleno.moboswms.domain.Document
import si.garleno.moboswms.domain.KeyValueWithCheckBox
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.request.RequestPickingSearchFilter
import si.garleno.moboswms.domain.response.ResponseCustomer
import si.garleno.moboswms.domain.response.ResponseCustomerList
import si.garleno.moboswms.domain.response.ResponseDeliveryMethod
import si.garleno.moboswms.domain.response.ResponsePaymentMethod
import si.garleno.moboswms.domain.response.ResponsePickingOrderType
import si.garleno.moboswms.domain.response.ResponseProductOrLocation
import si.garleno.moboswms.domain.response.ResponseRoutePlan

/**
 * Document filters Activity.<br>
 * Activity is filling document filter options.<br>
 */
class FilterPickingSearchDocument : AppCompatActivity() {


    /**
     * Single adapter instance that owns the row list (mDataSet). onCreate fills it, and
     * validation, the barcode handler and the item-changed hook all work on this same instance.
     */
    val filterPickingSearchDocumentRecyclerAdapter: FilterPickingSearchDocumentRecyclerAdapter =
        FilterPickingSearchDocumentRecyclerAdapter()
    /**
     * Scope bound to the main dispatcher, so a delayed save action started by
     * startDelayedSaveAction runs on the UI thread once its delay has passed.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Pending delayed save. It is non-null only between the launch and the end of the coroutine in
     * startDelayedSaveAction, and it is cancelled by a new call or by any row change reported
     * through the adapter's item-changed callback.
     */
    var saveJob: Job? = null
    /**
     * Indicator that counts down the delay of a pending save. It is assigned from the binding in
     * onCreate, so startVisualDelaySaveTimer must not run before that.
     */
    lateinit var saveJobProgressBar: CircularProgressIndicator

    /**
     * Starts at -1 and is replaced in onCreate with the id_user of the worker stored in Session.
     */
    private var workerId = -1

    /**
     * Both fields point at this activity after onCreate. _activity is lateinit, so code that reads
     * it (string lookups, the layout manager) relies on onCreate having run first.
     */
    lateinit var _activity: Activity
    var _context: Context? = null
    /**
     * Timer driving the countdown indicator. It is kept so a repeated delayed save can cancel and
     * restart the running timer instead of creating a second one.
     */
    private var countDownTimer: CountDownTimer? = null


    /**
     * Characters from key events collected between ENTER presses. A scanner acting as a keyboard
     * types the barcode and ends it with ENTER, and the buffer is emptied after each processed
     * scan.
     */
    var mScanBuffer = ""

    /**
     * Collects scanner keystrokes when IFC.scanDispatchHookEnabled is set. Printable keys are
     * appended on key down and are still passed on to super, so focused views also receive them.
     * An ENTER down is swallowed only while the buffer holds text, and the matching ENTER up hands
     * the buffer to barcodeScannerFired. Example: keys 1, 2, 3 then ENTER give the buffer "123",
     * which is processed and cleared. An ENTER with an empty buffer reaches the views normally.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        // Process the keys if enabled
        if (IFC.scanDispatchHookEnabled) {

            if (event != null) {

                if (event.action == KeyEvent.ACTION_DOWN) {
                    // Add read char to buffer
                    if (event.keyCode != KeyEvent.KEYCODE_ENTER && event.getUnicodeChar(event.metaState) != 0)
                        // getUnicodeChar returns 0 for keys that produce no character, such as
                        // modifiers, and the check excludes those. Passing the meta state applies
                        // shift, so upper-case letters come through as typed.
                        mScanBuffer += event.getUnicodeChar(event.metaState).toChar()

                    // If the key is ENTER, prevent passing it further
                    if (event.keyCode == KeyEvent.KEYCODE_ENTER && mScanBuffer.isNotEmpty())
                        // Consuming the down event keeps ENTER from triggering actions in the
                        // focused row; the scan itself is handled on the up event.
                        return true
                } else if (event.action == KeyEvent.ACTION_UP) {
                    // If the key is ENTER, verify and process the buffer
                    if (event.keyCode == KeyEvent.KEYCODE_ENTER && mScanBuffer.isNotEmpty()) {

                        // Process barcode scan
                        barcodeScannerFired(mScanBuffer)

                        // Clear scan buffer
                        mScanBuffer = ""

                        // Returning true here also stops the ENTER up event from reaching the
                        // focused view.
                        return true
                    }
                }
            }
        }

        // Handle other keys normally
        return super.dispatchKeyEvent(event)
    }

    /**
     * Reduces the scanned text to a lookup value and asks the server whether it is a product. The
     * GS1 GTIN is used when the parser recognises GS1 data with a non-empty GTIN; otherwise the
     * raw text is used unchanged. Example: a GS1 scan that carries a GTIN sends only that GTIN,
     * while a plain code such as "ABC123" is sent as is. Both the key hook and the BarcodeScanFlow
     * listener call this method.
     */
    fun barcodeScannerFired(contents: String?) {

        var barcode: String? = null

        // Try to parse barcode
        val gS1 = GS1Parser().parse(contents, applicationContext)
        // Both the isGS1 flag and a non-empty gtin are required, so GS1 data without a GTIN falls
        // back to the full scanned text.
        if (gS1.isGS1() && gS1.gtin != null && gS1.gtin.isNotEmpty())
            barcode = gS1.gtin
        else
            barcode = contents

        // Check if barcode is for product, else check if it is an only location number
        requestCheckIfProductOrLocation(barcode)
    }

    /**
     * Inflates the toolbar menu from menu_filter_picking_search and returns whatever the base
     * implementation returns.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filter_picking_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The when has only an empty else branch, so every selected item falls through to the base
     * implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            else -> {
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Routes the toolbar up arrow through the back dispatcher, so pressing up behaves like the
     * back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Shows the countdown indicator for a delayed save. On first use it makes the indicator
     * visible and starts a CountDownTimer that lowers progress on each tick and hides the
     * indicator when it finishes. If the indicator is already visible, a timer is running, so that
     * timer is cancelled and started again.
     */
    private fun startVisualDelaySaveTimer(delay: Int, updateInterval: Int) {

        if (saveJobProgressBar.visibility == View.INVISIBLE) {
            saveJobProgressBar.visibility = View.VISIBLE
            // The maximum is a count of ticks: 1500 divided by the tick interval, e.g. 1500 / 50 =
            // 30 steps.
            saveJobProgressBar.max = 1500 / updateInterval

            this.countDownTimer =
                object : CountDownTimer(delay.toLong(), updateInterval.toLong()) {
                    override fun onTick(leftTimeInMilliseconds: Long) {
                        // Progress is the remaining time in tick units, so it falls toward zero.
                        // For example, with 50 ms ticks and 1000 ms left the bar shows 20.
                        saveJobProgressBar.progress =
                            leftTimeInMilliseconds.toInt() / updateInterval
                    }

                    // Hiding on finish returns the indicator to the state the first branch checks
                    // for, so the next call creates a fresh timer.
                    override fun onFinish() {
                        saveJobProgressBar.visibility = View.INVISIBLE
                    }
                }.start()
        } else {

            // If no timer has been stored yet, let skips the restart and nothing happens.
            this.countDownTimer?.let {
                it.cancel()
                it.start()
            }
        }
    }

    /**
     * Debounces an action. Each call cancels the pending job, restarts the countdown indicator
     * with a 50 ms tick and launches a coroutine that waits delayMillis and then runs the action
     * on the main thread. Example: calls at 0 ms and at 300 ms with a 1000 ms delay run only the
     * second action, at about 1300 ms. The delay is narrowed to Int for the timer, so it must fit
     * in an Int.
     */
    private fun startDelayedSaveAction(delayMillis: Long, action: () -> Unit) {
        // Cancel the previous pending job if it exists.
        saveJob?.cancel()

        // Showing progress bar
        startVisualDelaySaveTimer(delayMillis.toInt(), 50)


        // Start a new pending coroutine job with a delay.
        saveJob = coroutineScope.launch {

            // run action after delay
            delay(delayMillis)
            // The action runs only if the coroutine was not cancelled during delay, since delay
            // throws on cancellation and skips the rest of the block.
            action.invoke()

            // Clearing the reference marks that no save is pending.
            saveJob = null
        }
    }


    /**
     * Sets up the binding and toolbar, restores filterData from the saved state or the launching
     * intent, and then builds the filter rows on a plain background thread. Network lookups for
     * spinner options block that thread rather than the UI thread. Once the rows are sorted and
     * given to the adapter, the RecyclerView, loading screen and save button are set up through
     * runOnUiThread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set application context
        this._context = this
        this._activity = this

        // Call setup
        mBinding = ActivityFilterPickingSearchDocumentBinding.inflate(this.layoutInflater)
        // mBinding must be assigned before any other code touches views; the background thread and
        // later handlers all use it.
        setContentView(mBinding.root)
        setSupportActionBar(mBinding.activityMenuToolbar)


        // Get filter data from intent
        val bundleData: Bundle? = savedInstanceState ?: intent.extras

        // Saved state takes priority over intent extras, so after recreation the JSON written in
        // onSaveInstanceState is used. An absent or empty FILTER_DATA string leaves filterData
        // unassigned, and the thread below reads it, so the launching intent is expected to carry
        // this extra.
        bundleData?.let {
            val gson = Gson()
            val filterDataJson = it.getString("FILTER_DATA", "")

            if (!filterDataJson.equals("")) {
                // Gson maps the JSON onto RequestPickingSearchFilter, and its filterSettingList
                // decides which rows are built.
                filterData = gson.fromJson(filterDataJson, RequestPickingSearchFilter::class.java)
            }
        }


        // Set action bar
        setSupportActionBar(mBinding.activityMenuToolbar)
        // Enables the up arrow that onSupportNavigateUp handles, and takes the screen title from a
        // string resource.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title =
            _activity.getString(R.string.action_filter_search_picking_hint)

        // Delay save progress bar
        saveJobProgressBar =
            mBinding.activityFilterPickingSearchDocumentSaveDelayProgressBar

        // Get worker
        workerId = Session.getWorker(applicationContext).id_user


        // Async filter setting processing
        Thread {

            // Rows are collected in a local list and given to the adapter only once they are fully
            // built and sorted, so the adapter never holds a half-built list.
            val filterSettingsList =
                ObservableArrayList<FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass>()

            // Any edit reported by the adapter cancels a pending delayed save, so a save scheduled
            // before the edit does not run afterwards.
            filterPickingSearchDocumentRecyclerAdapter.setSetOnItemChanged {
                saveJob?.cancel()
            }

            // A null settings list produces no rows, and the screen then shows an empty list.
            if (filterData.filterSettingList != null) {

                // Each setting is matched on id_filter_setting, where null maps to -1 and matches
                // no branch. A row is produced only when is_enabled is exactly true, so null
                // counts as disabled. Settings with ids not listed here are skipped.
                filterData.filterSettingList.forEach { fs ->
                    when (fs.id_filter_setting ?: -1) {

                        IFC.FILTER_SETTING.CUSTOMER_NAME -> {
                            if (fs.is_enabled == true) {
                                // Spinner rows assign a new TypeSpinner to the field, replacing
                                // the default instance, so later code that reads the field sees
                                // the configured row.
                                filterSettingsCustomer = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner().apply {
                                    this.displayOrder = fs.id
                                    this.title =
                                        _activity.getString(R.string.customer).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    this.sqlTable = "customer"
                                    this.sqlColumn = "id"

                                    // Blocks this thread on the customer request. A failed request
                                    // adds nothing and leaves a spinner with no options. Because
                                    // the call sits inside apply, the request runs only when this
                                    // setting is enabled.
                                    customerList.addAll(requestGetCustomerList().customer_list)

                                    // Option keys are customer ids as strings and labels are
                                    // customer names; the change listener parses the keys back
                                    // with toInt.
                                    listOfOptions =
                                        customerList.map { c -> KeyValueWithCheckBox(c.customer_id.toString(), c.customer_name) }
                                            .toMutableList()

                                    // The row key is the filter setting id as text, or "-1" when
                                    // the id is null.
                                    key = (fs.id_filter_setting ?: -1).toString()

                                    // The preselected label is found by matching the stored
                                    // int_value, as text, against the option keys. Example:
                                    // int_value 12 selects the option with key "12". A null
                                    // int_value becomes "null", matches nothing, and the row
                                    // starts empty.
                                    value =
                                        listOfOptions.firstOrNull { kv -> kv.key == fs.int_value.toString() }?.value
                                            ?: ""


                                    // Runs on each spinner change and writes the chosen key into
                                    // both the CUSTOMER_NAME entry of filterSettingList and
                                    // filterData.customer_id. A cleared selection (null value)
                                    // writes null to both. Because this happens immediately,
                                    // saveFilterDataForWorker has nothing to copy for spinner
                                    // rows.
                                    this.setSetOnValueChangeListener { value ->

                                        this@FilterPickingSearchDocument.filterData.filterSettingList.firstOrNull { setting -> setting.id_filter_setting == IFC.FILTER_SETTING.CUSTOMER_NAME }?.int_value =
                                            value?.key?.toInt()

                                        this@FilterPickingSearchDocument.filterData.customer_id =
                                            value?.key?.toInt()

                                    }

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Text rows reuse the field's existing TypeTextEdit through apply rather
                        // than creating a new one. The instance that saveFilterDataForWorker reads
                        // is therefore the same one shown in the list.
                        IFC.FILTER_SETTING.ERP_HEAD -> {
                            if (fs.is_enabled == true) {
                                // Spinner items take displayOrder from fs.id. Text and date items
                                // set it from fs.id on the reused field, and that value decides
                                // where they sort.
                                filterSettingsErpHead.apply {
                                    this.displayOrder = fs.id
                                    // Lets the text field grow to five lines.
                                    this.maxLines = 5

                                    this.title =
                                        _activity.getString(R.string.erp_number).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    // The text starts from the stored string_value, or is empty
                                    // when that is null. Edits stay in the row until
                                    // saveFilterDataForWorker copies them back.
                                    this.value = fs.string_value ?: ""
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Same set-up as the ERP number row, using the WMS number title and the
                        // filterSettingsWmsHead field, which saveFilterDataForWorker later copies
                        // into wms_number.
                        IFC.FILTER_SETTING.WMS_HEAD -> {
                            if (fs.is_enabled == true) {
                                filterSettingsWmsHead.apply {
                                    this.displayOrder = fs.id
                                    this.maxLines = 5

                                    this.title =
                                        _activity.getString(R.string.wms_number).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.value = fs.string_value ?: ""
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Same text-row set-up; on save the value is copied into custom_field_1.
                        IFC.FILTER_SETTING.CUSTOM_FIELD_1 -> {
                            if (fs.is_enabled == true) {
                                filterSettingsCustomField1.apply {
                                    this.displayOrder = fs.id
                                    this.maxLines = 5

                                    this.title = _activity.getString(R.string.custom_field_1)
                                        .uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.value = fs.string_value ?: ""
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Same text-row set-up. This is also the row that a recognised product
                        // barcode fills in requestCheckIfProductOrLocation.
                        IFC.FILTER_SETTING.PRODUCT_CODE -> {
                            if (fs.is_enabled == true) {
                                filterSettingsProductCode.apply {
                                    this.displayOrder = fs.id
                                    this.maxLines = 5

                                    this.title =
                                        _activity.getString(R.string.product_barcode).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink = fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.value = fs.string_value ?: ""
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Same text-row set-up; on save the value is copied into custom_field_2.
                        IFC.FILTER_SETTING.CUSTOM_FIELD_2 -> {
                            if (fs.is_enabled == true) {
                                filterSettingsCustomField2.apply {
                                    this.displayOrder = fs.id
                                    this.maxLines = 5

                                    this.title =
                                        _activity.getString(R.string.custom_field_2).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.value = fs.string_value ?: ""
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Delivery method spinner. Its options come from the carrier companies
                        // request, keyed by Id with Name as the label, and a change is written to
                        // delivery_method_id.
                        IFC.FILTER_SETTING.DELIVERY_METHOD -> {
                            if (fs.is_enabled == true) {
                                filterSettingsDeliveryMethod = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner().apply {
                                    this.displayOrder = fs.id
                                    this.title =
                                        _activity.getString(R.string.delivery_method).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    this.sqlTable = "delivery_method"
                                    this.sqlColumn = "id"

                                    // Appends to the shared deliveryMethodList. When the request
                                    // fails or returns an error, an empty list is added.
                                    deliveryMethodList.addAll(requestGetDeliveryMethodList())

                                    listOfOptions =
                                        deliveryMethodList.map { c -> KeyValueWithCheckBox(c.Id.toString(), c.Name) }
                                            .toMutableList()

                                    key = (fs.id_filter_setting ?: -1).toString()

                                    value = listOfOptions.firstOrNull { kv -> kv.key == fs.int_value.toString() }?.value ?: ""


                                    this.setSetOnValueChangeListener {
                                        this@FilterPickingSearchDocument.filterData.filterSettingList.firstOrNull { setting ->
                                            setting.id_filter_setting == IFC.FILTER_SETTING.DELIVERY_METHOD
                                        }?.int_value = it?.key?.toInt()
                                        this@FilterPickingSearchDocument.filterData.delivery_method_id = it?.key?.toInt()
                                    }

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Payment method spinner, built like the delivery method row from the
                        // payment methods request; its choice is written into payment_method_id.
                        IFC.FILTER_SETTING.PAYMENT_METHOD -> {
                            if (fs.is_enabled == true) {
                                filterSettingsPaymentMethod = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner().apply {
                                    this.displayOrder = fs.id
                                    this.title =
                                        _activity.getString(R.string.payment_method).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    this.sqlTable = "payment_method"
                                    this.sqlColumn = "id"

                                    paymentMethodList.addAll(requestGetPaymentMethodList())

                                    listOfOptions =
                                        paymentMethodList.map { c -> KeyValueWithCheckBox(c.Id.toString(), c.Name) }
                                            .toMutableList()

                                    key = (fs.id_filter_setting ?: -1).toString()

                                    value = listOfOptions.firstOrNull { kv -> kv.key == fs.int_value.toString() }?.value ?: ""


                                    this.setSetOnValueChangeListener {
                                        this@FilterPickingSearchDocument.filterData.filterSettingList.firstOrNull { setting ->
                                            setting.id_filter_setting == IFC.FILTER_SETTING.PAYMENT_METHOD
                                        }?.int_value = it?.key?.toInt()
                                        this@FilterPickingSearchDocument.filterData.payment_method_id = it?.key?.toInt()
                                    }


                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Route plan spinner keyed by id_route_plan with route_name as the label;
                        // its choice goes into route_plan_id.
                        IFC.FILTER_SETTING.ROUTE_PLAN -> {
                            if (fs.is_enabled == true) {
                                filterSettingsRoutePlan = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner().apply {
                                    this.displayOrder = fs.id
                                    this.title =
                                        _activity.getString(R.string.route_plan).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    this.sqlTable = "route_plan"
                                    this.sqlColumn = "id"

                                    routePlanList.addAll(requestGetRoutePlanList())

                                    listOfOptions =
                                        routePlanList.map { c -> KeyValueWithCheckBox(c.id_route_plan.toString(), c.route_name) }
                                            .toMutableList()

                                    key = (fs.id_filter_setting ?: -1).toString()

                                    value = listOfOptions.firstOrNull { kv -> kv.key == fs.int_value.toString() }?.value ?: ""


                                    this.setSetOnValueChangeListener {
                                        this@FilterPickingSearchDocument.filterData.filterSettingList.firstOrNull { setting ->
                                            setting.id_filter_setting == IFC.FILTER_SETTING.ROUTE_PLAN
                                        }?.int_value = it?.key?.toInt()
                                        this@FilterPickingSearchDocument.filterData.route_plan_id = it?.key?.toInt()
                                    }

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Document type spinner whose options are a fixed list of numeric ids and
                        // string resources rather than a server request; the chosen id is written
                        // to document_type_id.
                        IFC.FILTER_SETTING.DOCUMENT_TYPE -> {
                            if (fs.is_enabled == true) {
                                filterSettingsDocumentType = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner().apply {
                                    this.displayOrder = fs.id
                                    this.title =
                                        _activity.getString(R.string.document_type).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    // The number in each Pair becomes the option key and is what
                                    // the listener stores; the text becomes the upper-cased label.
                                    // The pairs are appended to the shared field, so a second
                                    // DOCUMENT_TYPE setting in the list would append them again.
                                    routeDocumentTypeList.add(
                                        Pair(
                                            31, _activity.getString(R.string.title_document_type_selector_issue)
                                                .uppercase(Locale.ROOT)
                                        )
                                    )
                                    routeDocumentTypeList.add(
                                        Pair(
                                            19, _activity.getString(R.string.title_document_type_selector_shipping_list)
                                                .uppercase(Locale.ROOT)
                                        )
                                    )
                                    routeDocumentTypeList.add(
                                        Pair(
                                            32, _activity.getString(R.string.title_document_type_selector_receive)
                                                .uppercase(Locale.ROOT)
                                        )
                                    )
                                    routeDocumentTypeList.add(
                                        Pair(
                                            18, _activity.getString(R.string.title_document_type_selector_cargo_list)
                                                .uppercase(Locale.ROOT)
                                        )
                                    )
                                    routeDocumentTypeList.add(
                                        Pair(
                                            33, _activity.getString(R.string.title_document_type_selector_warehouse_move)
                                                .uppercase(Locale.ROOT)
                                        )
                                    )

                                    listOfOptions =
                                        routeDocumentTypeList.map { c -> KeyValueWithCheckBox(c.first.toString(), c.second) }
                                            .toMutableList()

                                    key = (fs.id_filter_setting ?: -1).toString()

                                    value =
                                        listOfOptions.firstOrNull { kv -> kv.key == fs.int_value.toString() }?.value
                                            ?: ""


                                    this.setSetOnValueChangeListener {
                                        this@FilterPickingSearchDocument.filterData.filterSettingList.firstOrNull { setting ->
                                            setting.id_filter_setting == IFC.FILTER_SETTING.DOCUMENT_TYPE
                                        }?.int_value = it?.key?.toInt()
                                        this@FilterPickingSearchDocument.filterData.document_type_id = it?.key?.toInt()
                                    }

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Document book spinner. Each option is keyed by erp_setting_id and
                        // labelled "erp_document_type - title", e.g. a book with type "X" and
                        // title "Y" shows "X - Y". The choice goes into document_book_id.
                        IFC.FILTER_SETTING.DOCUMENT_BOOK -> {
                            if (fs.is_enabled == true) {
                                filterSettingsDocumentBook = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner().apply {
                                    this.displayOrder = fs.id
                                    this.title =
                                        _activity.getString(R.string.document_book).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    routeDocumentBookList.addAll(requestGetDocumentBookList())

                                    listOfOptions =
                                        routeDocumentBookList.map { c ->
                                            KeyValueWithCheckBox(
                                                c.erp_setting_id.toString(),
                                                "${c.erp_document_type} - ${c.title}"
                                            )
                                        }
                                            .toMutableList()

                                    key = (fs.id_filter_setting ?: -1).toString()

                                    value =
                                        listOfOptions.firstOrNull { kv -> kv.key == fs.int_value.toString() }?.value
                                            ?: ""

                                    this.setSetOnValueChangeListener {
                                        this@FilterPickingSearchDocument.filterData.filterSettingList.firstOrNull { setting ->
                                            setting.id_filter_setting == IFC.FILTER_SETTING.DOCUMENT_BOOK
                                        }?.int_value = it?.key?.toInt()
                                        this@FilterPickingSearchDocument.filterData.document_book_id = it?.key?.toInt()
                                    }

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Picking book spinner keyed by OrderId with OrderText as the label.
                        // Unlike the other spinners, its choice is stored in
                        // filterData.picking_type.
                        IFC.FILTER_SETTING.PICKING_BOOK -> {
                            if (fs.is_enabled == true) {
                                filterSettingsPickingBook = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner().apply {
                                    this.displayOrder = fs.id
                                    this.title =
                                        _activity.getString(R.string.picking_book).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    routePickingBookList.addAll(requestGetPickingBookList())

                                    listOfOptions =
                                        routePickingBookList.map { c ->
                                            KeyValueWithCheckBox(
                                                c.OrderId.toString(),
                                                c.OrderText
                                            )
                                        }
                                            .toMutableList()

                                    key = (fs.id_filter_setting ?: -1).toString()

                                    value =
                                        listOfOptions.firstOrNull { kv -> kv.key == fs.int_value.toString() }?.value
                                            ?: ""


                                    this.setSetOnValueChangeListener {
                                        this@FilterPickingSearchDocument.filterData.filterSettingList.firstOrNull { setting ->
                                            setting.id_filter_setting == IFC.FILTER_SETTING.PICKING_BOOK
                                        }?.int_value = it?.key?.toInt()
                                        this@FilterPickingSearchDocument.filterData.picking_type = it?.key?.toInt()
                                    }

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Status spinner built from two fixed pairs; the chosen number is stored
                        // in filterData.status.
                        IFC.FILTER_SETTING.STATUS -> {
                            if (fs.is_enabled == true) {
                                filterSettingsStatus = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner().apply {
                                    this.displayOrder = fs.id
                                    this.title =
                                        _activity.getString(R.string.status).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    routeStatusList.add(
                                        Pair(
                                            101,
                                            _activity.getString(R.string.active_order).uppercase(Locale.ROOT)
                                        )
                                    )
                                    routeStatusList.add(
                                        Pair(
                                            109,
                                            _activity.getString(R.string.inactive_order).uppercase(Locale.ROOT)
                                        )
                                    )

                                    listOfOptions =
                                        routeStatusList.map { c ->
                                            KeyValueWithCheckBox(
                                                c.first.toString(),
                                                c.second
                                            )
                                        }
                                            .toMutableList()

                                    key = (fs.id_filter_setting ?: -1).toString()

                                    value =
                                        listOfOptions.firstOrNull { kv -> kv.key == fs.int_value.toString() }?.value
                                            ?: ""


                                    this.setSetOnValueChangeListener {
                                        this@FilterPickingSearchDocument.filterData.filterSettingList.firstOrNull { setting ->
                                            setting.id_filter_setting == IFC.FILTER_SETTING.STATUS
                                        }?.int_value = it?.key?.toInt()
                                        this@FilterPickingSearchDocument.filterData.status = it?.key?.toInt()
                                    }

                                    filterSettingsList.add(this)
                                }
                            }
                        }

                        // Date row that reuses filterSettingsDateFrom. Its value starts from
                        // string_value and is copied into order_date_from on save.
                        IFC.FILTER_SETTING.ORDER_DATE_FROM -> {
                            if (fs.is_enabled == true) {
                                filterSettingsDateFrom.apply {
                                    this.displayOrder = fs.id
                                    this.title =
                                        _activity.getString(R.string.order_date_from).uppercase(Locale.ROOT)
                                    this.idDocumentErpSettingFinalScreenSettingLink =
                                        fs.id_document_erp_setting
                                    this.idFinalScreenSetting = fs.id_filter_setting
                                    this.value = fs.string_value ?: ""
                                    this.allowEdit = true
                                    this.isMandatory = false

                                    filterSettingsList.add(this)
                                }
                            }
                        }
                    }
                }
            }



            // sort a display order list
            if (filterSettingsList.size > 1) {
                // Rows are ordered by displayOrder, which every branch sets from fs.id, so the
                // server's setting ids decide the on-screen order. For example, ids 7, 3 and 5 are
                // shown as 3, 5, 7. A list of zero or one row needs no sort.
                filterSettingsList.sortBy { it.displayOrder }
            }

            // The data set is handed over on this background thread, and the notify call below
            // runs on the UI thread.
            filterPickingSearchDocumentRecyclerAdapter.setDataSet(filterSettingsList)

            // View work must run on the main thread, so the layout manager, adapter binding,
            // keyboard mode, loading screen and save button are all set up here, after the rows
            // exist.
            runOnUiThread {

                // Setup the recycler view
                val layoutManager = LinearLayoutManager(_activity)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                // A vertical linear layout lists one row per enabled filter setting in sorted
                // order.
                mBinding.activityFilterPickingSearchDocumentRvItems.layoutManager =
                    layoutManager
                mBinding.activityFilterPickingSearchDocumentRvItems.adapter =
                    filterPickingSearchDocumentRecyclerAdapter

                // Update data
                filterPickingSearchDocumentRecyclerAdapter.notifyDataSetChanged()

                // Disable keyboard auto show on activity end result
                this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)


            // hide loading screen
                mBinding.activityFilterPickingSearchDocumentLoadingScreen.visibility = View.GONE


                // Setup click listener for save button
                mBinding.activityFilterPickingSearchDocumentSaveBtn.setOnClickListener {

                    // The save button is only wired once the rows are built, so
                    // saveFilterDataForWorker reads row fields that onCreate has already
                    // configured.
                    saveFilterData()
                }

            }

        }.start()
    }


    /**
     * Stores filterData as JSON under the same FILTER_DATA key that onCreate reads, so a recreated
     * activity restores it; the isInitialized check covers an activity that never received filter
     * data. Spinner choices are already in filterData, while text and date values appear there
     * only as they were last saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::filterData.isInitialized)
            outState.putString("FILTER_DATA", Gson().toJson(filterData))
    }

    /**
     * Closes the screen with RESULT_OK only when the server confirms the save. On false or on
     * failure the screen stays open with the user's input.
     */
    fun saveFilterData() {

        if (saveFilterDataForWorker()) {
            setResult(AppCompatActivity.RESULT_OK)
            finish()
        }
    }

    /**
     * Clearing the listener when leaving the foreground means only the resumed screen reacts to
     * BarcodeScanFlow scans.
     */
    override fun onPause() {

        super.onPause()

        // Called when app looses foreground

        // Stop barcode listener
        BarcodeScanFlow.clearBarcodeListener()
    }

    /**
     * Registers the scan callback each time the screen returns to the foreground, pairing with the
     * clear in onPause.
     */
    override fun onResume() {

        super.onResume()

        // Register barcode broadcast receiver
        BarcodeScanFlow.setBarcodeListener({ contents ->
            barcodeScannerFired(contents)
        }, this)

    }

    /**
     * Returns a new, empty list on every call.
     */
    private fun getFilterPickingSearchSavedData(): ObservableList<FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass> {

        return ObservableArrayList()
    }

    /**
     * Marks each mandatory row valid or invalid according to its view type and remembers the
     * displayOrder of the first failing row. On failure it scrolls toward that row and hides the
     * keyboard, then refreshes the list so the inputInvalid flags are shown. Every row built in
     * onCreate sets isMandatory to false, so for those rows the loop changes nothing and the
     * result is true.
     */
    private fun validateFilterPickingSearchInput(): Boolean {

        // set to true if all required inputs are set
        var dataOk = true

        // set offset of first input position on which validation failed
        var inputOffset = -1


        for (ap in filterPickingSearchDocumentRecyclerAdapter.mDataSet) {

            if (ap.isMandatory) {

                when (ap.viewType) {

                    FilterPickingSearchDocumentRecyclerAdapter.ViewType.TEXT_EDIT -> {

                        // Text rows fail on an empty string.
                        if ((ap as FilterPickingSearchDocumentRecyclerAdapter.TypeTextEdit).value.isEmpty()) {
                            ap.inputInvalid = true

                            if (inputOffset == -1) {
                                inputOffset = ap.displayOrder
                            }

                            dataOk = false
                        } else {

                            ap.inputInvalid = false
                        }
                    }

                    FilterPickingSearchDocumentRecyclerAdapter.ViewType.NUMERIC_EDIT -> {

                        // Numeric rows fail only when no number is set; zero counts as set.
                        if ((ap as FilterPickingSearchDocumentRecyclerAdapter.TypeNumericEdit).value == null) {
                            ap.inputInvalid = true

                            if (inputOffset == -1) {
                                inputOffset = ap.displayOrder
                            }

                            dataOk = false
                        } else {

                            ap.inputInvalid = false
                        }
                    }

                    FilterPickingSearchDocumentRecyclerAdapter.ViewType.SIGNATURE_EDIT -> {

                        // Signature rows need both a non-empty value and a true
                        // signatureImageValid flag.
                        if ((ap as FilterPickingSearchDocumentRecyclerAdapter.TypeSignature).value.isEmpty() || !ap.signatureImageValid) {
                            ap.inputInvalid = true

                            if (inputOffset == -1) {
                                inputOffset = ap.displayOrder
                            }

                            dataOk = false
                        } else {

                            ap.inputInvalid = false
                        }
                    }

                    FilterPickingSearchDocumentRecyclerAdapter.ViewType.SPINNER_EDIT -> {

                        // A spinner with no options cannot be filled, so it is invalid only when
                        // options exist and nothing is chosen. For example, an empty customer list
                        // never blocks validation.
                        if ((ap as FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner).value.isEmpty() && ap.listOfOptions.isNotEmpty()) {
                            ap.inputInvalid = true

                            if (inputOffset == -1) {
                                inputOffset = ap.displayOrder
                            }

                            dataOk = false
                        } else {

                            ap.inputInvalid = false
                        }
                    }

                    FilterPickingSearchDocumentRecyclerAdapter.ViewType.SPINNER_CHECKBOX_EDIT -> {

                        ap as FilterPickingSearchDocumentRecyclerAdapter.TypeSpinnerCheckBox

                        // Checkbox spinners follow the same rule: invalid only when options exist
                        // and no value is chosen.
                        if (ap.value.isEmpty() && ap.listOfOptions.isNotEmpty()) {
                            ap.inputInvalid = true

                            if (inputOffset == -1) {
                                inputOffset = ap.displayOrder
                            }

                            dataOk = false
                        } else {

                            ap.inputInvalid = false
                        }
                    }

                    FilterPickingSearchDocumentRecyclerAdapter.ViewType.DATE_EDIT -> {

                        // Date rows fail only when no date is set.
                        if ((ap as FilterPickingSearchDocumentRecyclerAdapter.TypeDate).value == null) {
                            ap.inputInvalid = true

                            if (inputOffset == -1) {
                                inputOffset = ap.displayOrder
                            }

                            dataOk = false
                        } else {

                            ap.inputInvalid = false
                        }
                    }

                    FilterPickingSearchDocumentRecyclerAdapter.ViewType.ACQUIRE_EDIT -> {

                        // Acquire rows fail on an empty value.
                        if ((ap as FilterPickingSearchDocumentRecyclerAdapter.TypeAcquireValue).value.isEmpty()) {
                            ap.inputInvalid = true

                            if (inputOffset == -1) {
                                inputOffset = ap.displayOrder
                            }

                            dataOk = false
                        } else {

                            ap.inputInvalid = false
                        }
                    }

                    else -> {}
                }
            }
        }

        // The scroll target is the first failing row's displayOrder plus one. For example, a first
        // failure with displayOrder 4 scrolls to adapter position 5.
        if (!dataOk) {

            // Scroll to first invalid input
            mBinding.activityFilterPickingSearchDocumentRvItems.smoothScrollToPosition(inputOffset + 1)

            // Hide keyboard
            val inputMethodManager =
                _context?.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the soft keyboard using the focused view's window token, so the highlighted
            // rows are not covered.
            inputMethodManager.hideSoftInputFromWindow(_activity?.currentFocus?.windowToken, 0)
        }

        // The list is refreshed even when all rows are valid, so flags cleared in this pass
        // disappear from the screen.
        filterPickingSearchDocumentRecyclerAdapter.notifyDataSetChanged()
        return dataOk
    }

    /**
     * Fetches all customers synchronously. The request runs on a one-thread executor while the
     * calling thread waits in get(). An error response, a null body, an interruption or an
     * exception yields an empty ResponseCustomerList, and exceptions are reported through
     * makeToast. It is called from the background thread in onCreate.
     */
    private fun requestGetCustomerList(): ResponseCustomerList {
        val executor = Executors.newFixedThreadPool(1)
        val myThisactivity = this

        // Create  future for result value
        val reqList: Future<ResponseCustomerList?> = executor.submit(Callable {
            // execute() performs the call synchronously on the executor thread. requestIsErrorJson
            // decides whether the response counts as an error, and in that case the Callable
            // returns null.
            val response: Response<ResponseCustomerList?> =
                WebService.createService(
                    RestMasterInterface::class.java,
                    "AndroidCommonApi.svc/",
                    myThisactivity
                ).getCustomerList(0, Int.MAX_VALUE, false, "")
                    .execute()

            // Do nothing if we have error
            if (CommonFunctions.requestIsErrorJson(
                    myThisactivity,
                    response
                )
            ) null else response.body()

        })

        try {
            // shutdown lets the submitted task finish but accepts no new ones, so the pool ends
            // once the request completes.
            executor.shutdown()
            CommonFunctions.ShowFutureExecutionWaitMessage(reqList, this)
            // get() blocks until the request finishes; a null body or an error result becomes an
            // empty response object.
            return reqList.get() ?: ResponseCustomerList()
        } catch (e: InterruptedException) {
            makeToast(e)
        } catch (e: ExecutionException) {
            makeToast(e)
        } catch (e: Exception) {
            makeToast(e)
        }

        // Reached only after one of the exceptions above has been caught.
        return ResponseCustomerList()
    }

    /**
     * Follows the same pattern as requestGetCustomerList for delivery carrier companies; failures
     * give an empty list.
     */
    private fun requestGetDeliveryMethodList(): List<ResponseDeliveryMethod> {
        val executor = Executors.newFixedThreadPool(1)
        val myThisactivity = this

        // Create  future for result value
        val reqList: Future<List<ResponseDeliveryMethod>?> = executor.submit(Callable {
            val response: Response<List<ResponseDeliveryMethod>?> =
                WebService.createService(
                    RestInterface::class.java,
                    "AndroidCommonApi.svc/",
                    myThisactivity
                ).getDeliveryCarrierCompanies()
                    .execute()

            // Do nothing if we have error
            if (CommonFunctions.requestIsErrorJson(
                    myThisactivity,
                    response
                )
            ) null else response.body()

        })

        try {
            executor.shutdown()
            CommonFunctions.ShowFutureExecutionWaitMessage(reqList, this)
            return reqList.get() ?: ArrayList<ResponseDeliveryMethod>()
        } catch (e: InterruptedException) {
            makeToast(e)
        } catch (e: ExecutionException) {
            makeToast(e)
        } catch (e: Exception) {
            makeToast(e)
        }

        return ArrayList<ResponseDeliveryMethod>()
    }

    /**
     * Follows the same pattern for payment methods; failures give an empty list.
     */
    private fun requestGetPaymentMethodList(): List<ResponsePaymentMethod> {
        val executor = Executors.newFixedThreadPool(1)
        val myThisactivity = this

        // Create  future for result value
        val reqList: Future<List<ResponsePaymentMethod>?> = executor.submit(Callable {
            val response: Response<List<ResponsePaymentMethod>?> =
                WebService.createService(
                    RestInterface::class.java,
                    "AndroidCommonApi.svc/",
                    myThisactivity
                ).getPaymentMethods()
                    .execute()

            // Do nothing if we have error
            if (CommonFunctions.requestIsErrorJson(
                    myThisactivity,
                    response
                )
            ) null else response.body()

        })

        try {
            executor.shutdown()
            CommonFunctions.ShowFutureExecutionWaitMessage(reqList, this)
            return reqList.get() ?: ArrayList<ResponsePaymentMethod>()
        } catch (e: InterruptedException) {
            makeToast(e)
        } catch (e: ExecutionException) {
            makeToast(e)
        } catch (e: Exception) {
            makeToast(e)
        }

        return ArrayList<ResponsePaymentMethod>()
    }

    /**
     * Follows the same pattern for route plans, passing 0, Int.MAX_VALUE and two empty strings;
     * failures give an empty list.
     */
    private fun requestGetRoutePlanList(): List<ResponseRoutePlan> {
        val executor = Executors.newFixedThreadPool(1)
        val myThisactivity = this

        // Create  future for result value
        val reqList: Future<List<ResponseRoutePlan>?> = executor.submit(Callable {
            val response: Response<List<ResponseRoutePlan>?> =
                WebService.createService(
                    RestInterface::class.java,
                    "AndroidCommonApi.svc/",
                    myThisactivity
                ).getAllRoutePlans(0, Int.MAX_VALUE, "", "")
                    .execute()

            // Do nothing if we have error
            if (CommonFunctions.requestIsErrorJson(
                    myThisactivity,
                    response
                )
            ) null else response.body()

        })

        try {
            executor.shutdown()
            CommonFunctions.ShowFutureExecutionWaitMessage(reqList, this)
            return reqList.get() ?: ArrayList<ResponseRoutePlan>()
        } catch (e: InterruptedException) {
            makeToast(e)
        } catch (e: ExecutionException) {
            makeToast(e)
        } catch (e: Exception) {
            makeToast(e)
        }

        return ArrayList<ResponseRoutePlan>()
    }

    /**
     * Follows the same pattern for picking books; failures give an empty list.
     */
    private fun requestGetPickingBookList(): List<ResponsePickingOrderType> {
        val executor = Executors.newFixedThreadPool(1)
        val myThisactivity = this

        // Create  future for result value
        val reqList: Future<List<ResponsePickingOrderType>?> = executor.submit(Callable {
            val response: Response<List<ResponsePickingOrderType>?> =
                WebService.createService(
                    RestInterface::class.java,
                    "AndroidCommonApi.svc/",
                    myThisactivity
                ).getAllPickingBooks()
                    .execute()

            // Do nothing if we have error
            if (CommonFunctions.requestIsErrorJson(
                    myThisactivity,
                    response
                )
            ) null else response.body()

        })

        try {
            executor.shutdown()
            CommonFunctions.ShowFutureExecutionWaitMessage(reqList, this)
            return reqList.get() ?: ArrayList<ResponsePickingOrderType>()
        } catch (e: InterruptedException) {
            makeToast(e)
        } catch (e: ExecutionException) {
            makeToast(e)
        } catch (e: Exception) {
            makeToast(e)
        }

        return ArrayList<ResponsePickingOrderType>()
    }

    /**
     * Follows the same pattern for document books; failures give an empty list.
     */
    private fun requestGetDocumentBookList(): List<Document> {
        val executor = Executors.newFixedThreadPool(1)
        val myThisactivity = this

        // Create  future for result value
        val reqList: Future<List<Document>?> = executor.submit(Callable {
            val response: Response<List<Document>?> =
                WebService.createService(
                    RestInterface::class.java,
                    "AndroidCommonApi.svc/",
                    myThisactivity
                ).getAllDocumentBooks()
                    .execute()

            // Do nothing if we have error
            if (CommonFunctions.requestIsErrorJson(
                    myThisactivity,
                    response
                )
            ) null else response.body()

        })

        try {
            executor.shutdown()
            CommonFunctions.ShowFutureExecutionWaitMessage(reqList, this)
            return reqList.get() ?: ArrayList<Document>()
        } catch (e: InterruptedException) {
            makeToast(e)
        } catch (e: ExecutionException) {
            makeToast(e)
        } catch (e: Exception) {
            makeToast(e)
        }

        return ArrayList<Document>()
    }

    /**
     * Asks the server whether the scanned value is a product or a location. When the answer
     * carries a product id, it puts the value into the product code row and refreshes the list. It
     * waits in get() on the calling thread, which for scans from dispatchKeyEvent is the UI
     * thread. An answer without id_product, an error response or an exception leaves the row
     * unchanged, and exceptions are shown through makeToast.
     */
    private fun requestCheckIfProductOrLocation(contents: String?) {

        val executor: ExecutorService = Executors.newFixedThreadPool(1)

        val myThisactivity = this

        // Create  future for result value
        val reqList: Future<ResponseProductOrLocation?> = executor.submit(Callable {
            val response: Response<ResponseProductOrLocation?> =
                WebService.createService(
                    RestMasterInterface::class.java,
                    "AndroidCommonApi.svc/",
                    myThisactivity
                ).checkIfProductOrLocation(contents)
                    .execute()

            // Do nothing if we have error
            if (CommonFunctions.requestIsErrorJson(
                    myThisactivity,
                    response
                )
            ) null else response.body()
        })


        try {

            executor.shutdown()
            // Show wait message while waiting for the result
            CommonFunctions.ShowFutureExecutionWaitMessage(reqList, this)
            // A null result here means the request was reported as an error.
            val pol = reqList.get()

            // set result to text edit
            pol?.id_product?.let {
                // The stored value is the text sent to the server, which is the GTIN for GS1
                // scans. It reaches filterData only when a PRODUCT_CODE setting exists and the
                // filter is saved.
                this@FilterPickingSearchDocument.filterSettingsProductCode.value = contents!!

                this@FilterPickingSearchDocument.filterPickingSearchDocumentRecyclerAdapter.notifyDataSetChanged()
            }


        } catch (e: InterruptedException) {
            // Show message error
            makeToast(e)
        } catch (e: ExecutionException) {
            // Show message error
            makeToast(e)
        } catch (e: Exception) {
            // Show message error
            makeToast(e)
        }
    }

    /**
     * Copies each text and date row into both its filter setting entry and the matching filterData
     * field, then sends filterData to the server and returns the server's Boolean answer. Empty
     * text becomes null, so an empty ERP number row clears erp_number. Spinner settings are not
     * handled here because their listeners already wrote to filterData. The method blocks the
     * calling thread (the save button's click handler) until the server answers; null, errors and
     * exceptions give false.
     */
    private fun saveFilterDataForWorker(): Boolean {

        // A null settings list skips the copying, and filterData is sent as it is.
        filterData.filterSettingList?.forEach { fs ->
            when (fs.id_filter_setting ?: -1) {

                // Example: an ERP number of "" stores null in string_value and in erp_number,
                // while "123" stores "123" in both.
                IFC.FILTER_SETTING.ERP_HEAD -> {
                    fs.string_value =
                        if (filterSettingsErpHead.value.isNullOrEmpty()) null else filterSettingsErpHead.value
                    filterData.erp_number =
                        if (filterSettingsErpHead.value.isNullOrEmpty()) null else filterSettingsErpHead.value
                }

                IFC.FILTER_SETTING.WMS_HEAD -> {
                    fs.string_value =
                        if (filterSettingsWmsHead.value.isNullOrEmpty()) null else filterSettingsWmsHead.value
                    filterData.wms_number =
                        if (filterSettingsWmsHead.value.isNullOrEmpty()) null else filterSettingsWmsHead.value
                }

                IFC.FILTER_SETTING.CUSTOM_FIELD_1 -> {
                    fs.string_value =
                        if (filterSettingsCustomField1.value.isNullOrEmpty()) null else filterSettingsCustomField1.value
                    filterData.custom_field_1 =
                        if (filterSettingsCustomField1.value.isNullOrEmpty()) null else filterSettingsCustomField1.value
                }

                IFC.FILTER_SETTING.PRODUCT_CODE -> {
                    fs.string_value =
                        if (filterSettingsProductCode.value.isNullOrEmpty()) null else filterSettingsProductCode.value
                    filterData.product_code =
                        if (filterSettingsProductCode.value.isNullOrEmpty()) null else filterSettingsProductCode.value
                }

                IFC.FILTER_SETTING.CUSTOM_FIELD_2 -> {
                    fs.string_value =
                        if (filterSettingsCustomField2.value.isNullOrEmpty()) null else filterSettingsCustomField2.value
                    filterData.custom_field_2 =
                        if (filterSettingsCustomField2.value.isNullOrEmpty()) null else filterSettingsCustomField2.value
                }

                IFC.FILTER_SETTING.ORDER_DATE_FROM -> {
                    fs.string_value =
                        if (filterSettingsDateFrom.value.isNullOrEmpty()) null else filterSettingsDateFrom.value
                    filterData.order_date_from =
                        if (filterSettingsDateFrom.value.isNullOrEmpty()) null else filterSettingsDateFrom.value
                }
            }
        }


        // Each save creates a new one-thread executor. The Callable runs the save request off the
        // calling thread while that thread waits.
        val executor = Executors.newFixedThreadPool(1)
        val myThisactivity = this

        // Create  future for result value
        val reqList: Future<Boolean?> = executor.submit(Callable {
            // The whole filterData, including the spinner ids written by the listeners, is sent as
            // the request body.
            val response: Response<Boolean?> =
                WebService.createService(
                    RestInterface::class.java,
                    "AndroidCommonApi.svc/",
                    myThisactivity
                ).saveFilterDataForWorker(
                    filterData
                )
                    .execute()

            // Do nothing if we have error
            if (CommonFunctions.requestIsErrorJson(
                    myThisactivity,
                    response
                )
            ) null else response.body()

        })

        try {
            executor.shutdown()
            CommonFunctions.ShowFutureExecutionWaitMessage(reqList, this)
            // A null body or an error result is treated as a failed save.
            return reqList.get() ?: false
        } catch (e: InterruptedException) {
            makeToast(e)
        } catch (e: ExecutionException) {
            makeToast(e)
        } catch (e: Exception) {
            makeToast(e)
        }

        return false
    }

    /**
     * Posts the failure message to the UI thread, because callers may run on the background thread
     * started in onCreate.
     */
    fun makeToast(e: Exception) {
        runOnUiThread {
            CommonFunctions.requestShowFailure(
                this,
                e
            )
        }
    }

    /**
     * Assigned in onCreate before any view access.
     */
    lateinit var mBinding: ActivityFilterPickingSearchDocumentBinding
    /**
     * Set in onCreate from the FILTER_DATA JSON. Every read assumes it was assigned, and
     * onSaveInstanceState checks this with isInitialized.
     */
    private lateinit var filterData: RequestPickingSearchFilter

    /**
     * Default rows. Spinner fields are replaced with new instances when their setting is enabled,
     * while text and date fields keep these instances and are configured in place.
     * saveFilterDataForWorker and the barcode handler read these fields directly.
     */
    var filterSettingsCustomer = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner()
    var filterSettingsErpHead = FilterPickingSearchDocumentRecyclerAdapter.TypeTextEdit()
    var filterSettingsWmsHead = FilterPickingSearchDocumentRecyclerAdapter.TypeTextEdit()
    var filterSettingsProductCode = FilterPickingSearchDocumentRecyclerAdapter.TypeTextEdit()
    var filterSettingsCustomField1 = FilterPickingSearchDocumentRecyclerAdapter.TypeTextEdit()
    var filterSettingsCustomField2 = FilterPickingSearchDocumentRecyclerAdapter.TypeTextEdit()
    var filterSettingsDeliveryMethod = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner()
    var filterSettingsPaymentMethod = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner()
    var filterSettingsRoutePlan = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner()
    var filterSettingsDocumentType = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner()
    var filterSettingsDocumentBook = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner()
    var filterSettingsPickingBook = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner()
    var filterSettingsStatus = FilterPickingSearchDocumentRecyclerAdapter.TypeSpinner()
    var filterSettingsDateFrom = FilterPickingSearchDocumentRecyclerAdapter.TypeDate()

    /**
     * Option sources filled while the spinner rows are built; each list is appended to, not
     * cleared, whenever its branch runs.
     */
    var customerList: MutableList<ResponseCustomer> = ArrayList()
    var deliveryMethodList: MutableList<ResponseDeliveryMethod> = ArrayList()
    var paymentMethodList: MutableList<ResponsePaymentMethod> = ArrayList()
    var routePlanList: MutableList<ResponseRoutePlan> = ArrayList()
    /**
     * Fixed id and label pairs for the document type spinner, filled in onCreate.
     */
    var routeDocumentTypeList: MutableList<Pair<Int, String>> = ArrayList()
    var routeDocumentBookList: MutableList<Document> = ArrayList()
    var routePickingBookList: MutableList<ResponsePickingOrderType> = ArrayList()
    /**
     * Fixed id and label pairs for the status spinner, filled in onCreate.
     */
    var routeStatusList: MutableList<Pair<Int, String>> = ArrayList()

}
