/*
 * Shows the document heads linked to one route plan for proof of delivery, and lets the worker
 * link more, delete them and close the plan. The worker menu and route plan come from the launch
 * intent or from saved state. A view model loads the heads through a repository, and every
 * emission rebuilds the list adapter. Scans arrive either through a BarcodeScanFlow listener,
 * registered in onResume and cleared in onPause, or as key events collected in scanBuffer. Both
 * paths go to barcodeScannerFired, which checks the loaded heads before asking the server to link
 * the scanned content. The link response then triggers a reload, an error dialog, or a fresh
 * picking dialog that gets the returned ids.
 */
package si.garleno.moboswms.documents.proofofdelivery.online

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import si.garleno.moboswms.BarcodeParsers.GS1Parser
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.R
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.SupportClasses.InputLinkPickingDocumentDialog
import si.garleno.moboswms.SupportClasses.UserLockSetting
import si.garleno.moboswms.adapters.ProofOfDeliveryDocumentsPositionsAdapter
import si.garleno.moboswms.databinding.ActivityProofOfDeliveryDocumentPositionsBinding
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.request.RequestLinkDocumentHeadToRoutePlan
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseLinkDocumentHeadToRoutePlan
import si.garleno.moboswms.domain.response.ResponsePickingDocument
import si.garleno.moboswms.domain.response.ResponseRoutePlan
import si.garleno.moboswms.domain.response.ResponseWorker
import si.garleno.moboswms.domain.response.WorkerMenu
import si.garleno.moboswms.factories.ProofOfDeliveryPositionsViewModelFactory
import si.garleno.moboswms.model.remote.api.WMSApi
import si.garleno.moboswms.model.repository.WMSRepository
import si.garleno.moboswms.viewmodel.ProofOfDeliveryDocumentPositionsViewModel

class ProofOfDeliveryDocumentPositionsActivity : AppCompatActivity(), ProofOfDeliveryDocumentsPositionsAdapter.OnItemClickListener {

    private lateinit var mBinding: ActivityProofOfDeliveryDocumentPositionsBinding
    private lateinit var factory: ProofOfDeliveryPositionsViewModelFactory
    private lateinit var documentHeadsViewModel: ProofOfDeliveryDocumentPositionsViewModel
    /**
     * Elapsed-realtime stamp of the last accepted close-menu tap, used to drop repeat taps within
     * 1000 ms; starting at 0 lets the first tap through.
     */
    var mLastClickTime: Long = 0
    /**
     * Set to this both here and in onCreate; used as the context for dialogs, web service creation
     * and error helpers inside the callbacks.
     */
    internal var mActivity: Activity = this@ProofOfDeliveryDocumentPositionsActivity
    var mWorkerMenu: WorkerMenu? = null
    /**
     * Default instance until onCreate reads the bundle; when no bundle exists, the first loads use
     * the ids of this empty object.
     */
    var mRoutePlan: ResponseRoutePlan = ResponseRoutePlan()
    var workerData : ResponseWorker = ResponseWorker()
    var excessAmount = 0.0
    var userLockSetting: UserLockSetting? = null

    /**
     * Picks the UI language before the activity is created. A stored "default" or a missing
     * preference means the device language, and a null value falls back to the US language code;
     * for example, a stored "sl" wraps the context in Locale("sl").
     */
    override fun attachBaseContext(newBase: Context?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(newBase)
        var language: String? = prefs.getString("pref_header_language", Locale.getDefault().language)
        if (language == "default") {
            language = Locale.getDefault().language
        }
        super.attachBaseContext(ContextWrapper.wrap(newBase, Locale(language ?: Locale.US.language)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this@ProofOfDeliveryDocumentPositionsActivity, R.layout.activity_proof_of_delivery_document_positions)
        // Saved state wins over the launching intent, so a recreated activity uses the values
        // written in onSaveInstanceState under the same keys.
        val bundle: Bundle? = savedInstanceState ?: intent.extras
        mActivity = this

        setSupportActionBar(mBinding.activityProofOfDeliveryToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (bundle != null) {
            mWorkerMenu = bundle.getParcelable("WORKER_MENU")
            // Throws if the bundle exists but holds no ROUTE_PLAN, because of the non-null
            // assertion.
            mRoutePlan = bundle.getParcelable("ROUTE_PLAN")!!
            Session.setMenu(mWorkerMenu, applicationContext)
        }

        val baseURL = CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/")
        val wmsApi = WMSApi(baseURL, mActivity)
        val wmsRepository = WMSRepository(wmsApi)

        // The factory lets ViewModelProvider build the view model with this repository; the
        // provider keeps the same instance across configuration changes.
        factory = ProofOfDeliveryPositionsViewModelFactory(wmsRepository)
        documentHeadsViewModel = ViewModelProvider(this, factory).get(ProofOfDeliveryDocumentPositionsViewModel::class.java)
        // Each emission builds a new adapter. The empty-list note is hidden while the list has
        // entries and shown again when the count drops back to 0.
        documentHeadsViewModel.heads.observe(this, Observer {
            mBinding.content.contentProofOfDeliveryDocumentsPositionsRvDocuments.layoutManager = LinearLayoutManager(this)
            mBinding.content.contentProofOfDeliveryDocumentsPositionsRvDocuments.setHasFixedSize(true)
            mBinding.content.contentProofOfDeliveryDocumentsPositionsRvDocuments.adapter = ProofOfDeliveryDocumentsPositionsAdapter(it, this)
            if (documentHeadsViewModel.getCount() > 0 && mBinding.content.contentProofOfDeliveryDocumentsEmptyListviewNote.visibility != View.GONE) {
                mBinding.content.contentProofOfDeliveryDocumentsEmptyListviewNote.visibility = View.GONE
            } else if (documentHeadsViewModel.getCount() == 0) {
                mBinding.content.contentProofOfDeliveryDocumentsEmptyListviewNote.visibility = View.VISIBLE
            }
        })
        // First load; onResume loads again right after onCreate, so a fresh start sends two
        // requests for the same plan.
        documentHeadsViewModel.getProofOfDeliveryDocumentHeads(mRoutePlan.id_route_plan, mRoutePlan.id_status)

        // The spinner is stopped at once, right after the request starts, not when the new data
        // arrives.
        mBinding.content.contentProofOfDeliveryDocumentsPositionsSwipeRefresh.setOnRefreshListener {
            documentHeadsViewModel.getProofOfDeliveryDocumentHeads(mRoutePlan.id_route_plan, mRoutePlan.id_status)
            mBinding.content.contentProofOfDeliveryDocumentsPositionsSwipeRefresh.isRefreshing = false
        }

        // The floating button is made visible and given its click action only for plans whose
        // status differs from PREPARED_ROUTE_PLAN.
        if (mRoutePlan.id_status != IFC.RoutePlanStatus.PREPARED_ROUTE_PLAN) {
            mBinding.fabProofOfDeliveryDocuments.visibility = View.VISIBLE
            mBinding.fabProofOfDeliveryDocuments.setOnMenuButtonClickListener{
                ClickUtils.preventTwoClick(it)
                onFabClicked(null)
            }
        }
    }

    /**
     * Writes both parcelables under the keys onCreate reads, so a restored activity keeps the same
     * plan and menu.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("WORKER_MENU", mWorkerMenu)
        outState.putParcelable("ROUTE_PLAN", mRoutePlan)
    }

    /**
     * Null opens the picking dialog with no preselected ids; a non-null list comes from a link
     * response that matched several document heads.
     */
    private fun onFabClicked(selectedDocumentHeadIdList: List<Int>?) {
        showProofOfDeliveryInput(null, selectedDocumentHeadIdList)
    }

    /**
     * Choosing a picking document in the dialog links it with empty scanned content. The dialog
     * needs mWorkerMenu and throws if it is null.
     */
    private fun showProofOfDeliveryInput(searchText: String?, selectedDocumentHeadIdList: List<Int>?) {
        val listener = InputLinkPickingDocumentDialog.PickingDocumentSelectionListener { pickingDocumentHead ->
            requestLinkDocumentHeadToRoutePlan(pickingDocumentHead, "")
        }

        val dialog = InputLinkPickingDocumentDialog(mActivity, null, selectedDocumentHeadIdList, mWorkerMenu!!.id_worker_menu, mWorkerMenu!!.id_document_type, null, null,
            null, listener)
        if (searchText != null && searchText.isNotEmpty()) {
            dialog.setSearchText(searchText)
        }
        dialog.show()
    }

    /**
     * Serves both entry paths. From the dialog, the picking document supplies the head and picking
     * ids and scannedContent is empty. From a scan, pickingDocumentHead is null, so both ids stay
     * null and the server gets only the barcode text.
     */
    private fun requestLinkDocumentHeadToRoutePlan(pickingDocumentHead: ResponsePickingDocument?, scannedContent: String) {
        val requestLinkDocumentHeadToRoutePlan = RequestLinkDocumentHeadToRoutePlan()
        requestLinkDocumentHeadToRoutePlan.routePlanId = mRoutePlan.id_route_plan
        requestLinkDocumentHeadToRoutePlan.documentHeadId = pickingDocumentHead?.id_document_head
        requestLinkDocumentHeadToRoutePlan.deliveryWorkerId = mRoutePlan.id_worker
        requestLinkDocumentHeadToRoutePlan.createWorkerId = Session.getWorker(applicationContext).id_user
        requestLinkDocumentHeadToRoutePlan.scannedContent = scannedContent
        requestLinkDocumentHeadToRoutePlan.pickingHeadId = pickingDocumentHead?.id
        requestLinkDocumentHeadToRoutePlan.routePlanDate = mRoutePlan.route_date
        val service = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", mActivity)
        // Each entry of the response is handled in order. An error code above 0 shows its message
        // and stops the loop. An empty id list shows the generic failure and moves on. One id
        // reloads the heads. Several ids reopen the dialog and stop. For example, [{errorCode 0,
        // ids [12]}, {errorCode 2}] first reloads and then shows error 2.
        service.linkDocumentHeadToRoutePlan(requestLinkDocumentHeadToRoutePlan).enqueue(object : Callback<List<ResponseLinkDocumentHeadToRoutePlan>> {
            override fun onResponse(call: Call<List<ResponseLinkDocumentHeadToRoutePlan>>, response: Response<List<ResponseLinkDocumentHeadToRoutePlan>>) {
                // Stops here when CommonFunctions classifies the response as an error; a null body
                // also ends handling without any message.
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    return
                }
                if (response.body() == null) {
                    return
                }
                for (linkedDocumentHeadToRoutePlan in response.body()!!) {
                    val linkedDocumentHeadIdList: List<Int>? = linkedDocumentHeadToRoutePlan.documentHeadIdList
                    val errorCode: Int? = linkedDocumentHeadToRoutePlan.errorCode
                    val errorMessage = linkedDocumentHeadToRoutePlan.errorMessage?.trim()
                    if (errorCode != null && errorCode > 0) {
                        AlertDialog.Builder(mActivity).setMessage(
                            when (errorCode) {
                                1 -> getString(R.string.link_document_head_to_route_plan_error_1)
                                2 -> getString(R.string.link_document_head_to_route_plan_error_2)
                                // Codes 3 and 4 put the server's trimmed message into the text, or
                                // an empty string when it is absent; unknown codes get the generic
                                // failure text.
                                3 -> getString(R.string.link_document_head_to_route_plan_error_3, errorMessage ?: "")
                                4 -> getString(R.string.link_document_head_to_route_plan_error_4, errorMessage ?: "")
                                5 -> getString(R.string.link_document_head_to_route_plan_error_5)
                                else -> getString(R.string.add_document_unsuccessful_message)
                            }
                        ).setPositiveButton(R.string.ok, null).show()
                        return
                    } else if (linkedDocumentHeadIdList.isNullOrEmpty()) {
                        AlertDialog.Builder(mActivity)
                            .setMessage(getString(R.string.add_document_unsuccessful_message))
                            .setPositiveButton(R.string.ok, null).show()
                    } else if (linkedDocumentHeadIdList.size == 1) {
                        // Every single-id entry starts its own reload, so a response with three
                        // such entries sends three load requests.
                        documentHeadsViewModel.getProofOfDeliveryDocumentHeads(mRoutePlan.id_route_plan, mRoutePlan.id_status)
                    } else {
                        // Several candidates mean the user must pick one, so the dialog opens with
                        // those ids and later entries are ignored.
                        onFabClicked(linkedDocumentHeadIdList)
                        break
                    }
                }
            }

            override fun onFailure(call: Call<List<ResponseLinkDocumentHeadToRoutePlan>>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_proof_of_delivery_positions, menu)
        return true
    }

    /**
     * Debounces the close action. Taps at 5000 and 5600 ms open the dialog only once, since 600 is
     * below 1000. A skipped tap does not update the stamp, so a tap at 6100 opens it again (1100
     * ms after 5000).
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_close_document -> {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return super.onOptionsItemSelected(item)
                }
                mLastClickTime = SystemClock.elapsedRealtime()
                onCloseRoutePlanClick()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The plan is closed only after the user confirms; cancel does nothing.
     */
    fun onCloseRoutePlanClick() {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.close_document_message))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.close) { dialog: DialogInterface?, which: Int -> closeRoutePlan() }
            .show()
    }

    private fun closeRoutePlan() {
        requestCloseRoutePlan(mRoutePlan)
    }

    /**
     * Sends the current user's id and the plan id. Only a true boolVal moves on to the document
     * list; false or a null body leaves the screen unchanged with no message.
     */
    fun requestCloseRoutePlan(routePlan: ResponseRoutePlan) {
        val service = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
        service.closeRoutePlan(Session.getWorker(applicationContext).id_user, routePlan.id_route_plan).enqueue(object : Callback<ResponseBoolean> {
            override fun onResponse(call: Call<ResponseBoolean>, response: Response<ResponseBoolean>) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    return
                }
                if (response.body() == null) {
                    return
                }
                if (response.body()!!.boolVal) {
                    callDocumentsActivity()
                }
            }

            override fun onFailure(call: Call<ResponseBoolean>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
     * ProofOfDeliveryDocumentActivity, this one included, instead of stacking another copy. Only
     * the worker menu is passed on.
     */
    private fun callDocumentsActivity() {
        val intent = Intent(this, ProofOfDeliveryDocumentActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("WORKER_MENU", mWorkerMenu)
        }
        startActivity(intent)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The scan listener is attached on every resume and removed in onPause, so scans reach this
     * screen only while it is in front. The list is also reloaded each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        BarcodeScanFlow.setBarcodeListener({ contents: String -> barcodeScannerFired(contents) }, this)
        documentHeadsViewModel.getProofOfDeliveryDocumentHeads(mRoutePlan.id_route_plan, mRoutePlan.id_status)
    }

    override fun onPause() {
        BarcodeScanFlow.clearBarcodeListener()
        super.onPause()
    }

    /**
     * The raw scan goes through the two custom parsers and then GS1. A non-empty SSCC replaces the
     * content, so a pallet label is matched by its SSCC, not the full barcode.
     */
    private fun barcodeScannerFired(contents: String) {
        var contents = contents
        contents = CommonFunctions.parseSiemensHealthcareDiagnostic(contents, mActivity)
        contents = CommonFunctions.parseNutrisslimCustomCode(contents)
        val gs1 = GS1Parser().parse(contents, applicationContext)
        if (gs1.sscc != null) {
            val sscc = gs1.sscc
            if (!sscc.isNullOrEmpty()) {
                contents = gs1.sscc
            }
        }
        var isFound = false
        var isPackageNumberFound = false
        // Compares case-insensitively against the loaded heads and stops at the first head that
        // matches. An exact ERP or WMS number means the document is already on the route. Content
        // found inside a courier package number means the package was already scanned. No match
        // sends a link request with the scanned text.
        if (documentHeadsViewModel.heads.value?.documentHeadList != null) {
            // The labelled run block lets return@breakFor leave the for loop early, as a break
            // would.
            run breakFor@ {
                for (documentHead: ResponseDocumentHead in documentHeadsViewModel.heads.value?.documentHeadList!!) {
                    if (documentHead.erp_head_number != null && documentHead.erp_head_number.uppercase() == contents.uppercase()) {
                        isFound = true
                        return@breakFor
                    }
                    if (documentHead.document_wms_head != null && documentHead.document_wms_head?.uppercase() == contents.uppercase()) {
                        isFound = true
                        return@breakFor
                    }
                    // This is a substring test: a scan of "ab12" matches the package number
                    // "XAB123", so a short scan can hit a longer number.
                    if (documentHead.courier_package_number != null && documentHead.courier_package_number?.uppercase()!!.contains(contents.uppercase())) {
                        isPackageNumberFound = true
                        return@breakFor
                    }
                }
            }
        }
        if (isFound) {
            AlertDialog.Builder(mActivity)
                .setMessage(getString(R.string.document_already_on_route_message))
                .setPositiveButton(R.string.ok) { dialog, which -> }
                .show()
        }
        else if (isPackageNumberFound) {
            AlertDialog.Builder(mActivity)
                    .setMessage(getString(R.string.document_package_number_already_scanned_message))
                    .setPositiveButton(R.string.ok) { dialog, which -> }
                    .show()
        }
        else {
            requestLinkDocumentHeadToRoutePlan(null, contents)
        }
    }

    /**
     * Row taps have no action on this screen; only deletion is handled.
     */
    override fun onItemClick(item: ResponseDocumentHead, position: Int) {
        // not used
    }

    /**
     * Asks for confirmation, naming the document by its WMS head number; the delete request is
     * sent only after OK.
     */
    override fun onDeleteClick(item: ResponseDocumentHead, itemView: View) {
        AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.delete_document_message), item.document_wms_head))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { dialog, which -> requestDeleteDocumentHead(item, itemView) }
                .show()
    }

    /**
     * Deletes the head from this route plan on the server. On success the row is highlighted and
     * then removed through the view model after 250 ms, so the highlight is seen before the row
     * disappears; the list is not reloaded from the server here.
     */
    fun requestDeleteDocumentHead(responseDocumentHead: ResponseDocumentHead, itemView: View) {
        val service = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
        service.deleteDocumentHeadProofOfDelivery(mRoutePlan.id_route_plan, responseDocumentHead.id).enqueue(object : Callback<ResponseBoolean> {
            override fun onResponse(call: Call<ResponseBoolean>, response: Response<ResponseBoolean>) {
                if (CommonFunctions.requestIsErrorJson(mActivity,response)) {
                    return
                }
                if (response.body() == null) {
                    return
                }
                if (response.body()!!.boolVal) {
                    // Remove from adapter list
                    CommonFunctions.animateView(mBinding.content.contentProofOfDeliveryDocumentsPositionsRvDocuments.context, itemView, R.color.default_yellow)
                    Handler(Looper.getMainLooper()).postDelayed({ documentHeadsViewModel.removeDocumentPosition(responseDocumentHead) }, 250L)
                }
                else {
                    // A false result names the document in a failure dialog and keeps it in the
                    // list.
                    AlertDialog.Builder(mActivity)
                            .setMessage(String.format(getString(R.string.delete_document_unsuccessful_message), responseDocumentHead.document_wms_head))
                            .setPositiveButton(R.string.ok) { dialog: DialogInterface?, which: Int -> }
                            .show()
                }
            }

            override fun onFailure(call: Call<ResponseBoolean>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    /**
     * While the scan hook is on, printable key-downs are added to scanBuffer and still passed on
     * to super. ENTER key-down is consumed while the buffer holds text. ENTER key-up fires the
     * scan and clears the buffer. For example, the keys "1", "2", ENTER call
     * barcodeScannerFired("12"). ENTER with an empty buffer reaches super as usual.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Buffer scanner input typed as key events until ENTER
        if (IFC.scanDispatchHookEnabled) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Process the KeyEvent
                if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (scanBuffer.isNotEmpty()) {
                        // Consume ENTER key down while a scan is buffered; it is handled on key up
                        return true
                    }
                } else if (event.getUnicodeChar(event.metaState) != 0) {
                    scanBuffer += event.getUnicodeChar(event.metaState).toChar()
                }
            } else if (event.action == KeyEvent.ACTION_UP) {
                if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (scanBuffer.isNotEmpty()) {
                        barcodeScannerFired(scanBuffer)
                        scanBuffer = ""
                        return true
                    }
                }
            }
            return super.dispatchKeyEvent(event)
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Keeps its text across key events until an ENTER key-up clears it; it is not saved in
     * onSaveInstanceState.
     */
    var scanBuffer: String = ""
}
