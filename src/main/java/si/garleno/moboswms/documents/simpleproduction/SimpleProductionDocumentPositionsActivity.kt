/*
 * Shows the production documents linked to one simple-production head, totals their signed
 * amounts, and lets the user open a linked document, start new issue or receive documents, or
 * close the head. onCreate reads the intent extras and builds the chain WMSApi, WMSRepository,
 * factory and view model. It then observes the heads LiveData, which rebuilds the list and the
 * excess sum each time it emits. Loads are started from onCreate, onResume and swipe refresh. A
 * row click waits for the lock-setting and document-settings requests before opening an issue or
 * receive screen, and closing goes through FinalEdit, whose result can switch to the legacy
 * confirmation dialog.
 */
package si.garleno.moboswms.documents.simpleproduction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import si.garleno.moboswms.R
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Enumerators.EnumDocumentTypes
import si.garleno.moboswms.FinalEdit
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.MenuActivity
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions
import si.garleno.moboswms.SupportClasses.UserLockSetting
import si.garleno.moboswms.adapters.SimpleProductionDocumentsPositionsAdapter
import si.garleno.moboswms.databinding.ActivitySimpleProductionDocumentPositionsBinding
import si.garleno.moboswms.documents.issue.IssueDocumentPositionsActivity
import si.garleno.moboswms.documents.receive.ReceiveDocumentPositionsActivity
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList
import si.garleno.moboswms.domain.response.ResponseWorker
import si.garleno.moboswms.domain.response.WorkerMenu
import si.garleno.moboswms.factories.SimpleProductionPositionsViewModelFactory
import si.garleno.moboswms.model.remote.api.WMSApi
import si.garleno.moboswms.model.repository.WMSRepository
import si.garleno.moboswms.viewmodel.SimpleProductionDocumentPositionsViewModel

/**
 * Implements the adapter's click listener, so the adapter built in the observer reports row taps
 * back through onItemClick.
 */
class SimpleProductionDocumentPositionsActivity : AppCompatActivity(),
    SimpleProductionDocumentsPositionsAdapter.OnItemClickListener{
    private lateinit var mBinding: ActivitySimpleProductionDocumentPositionsBinding
    private lateinit var documentHeadsViewModel: SimpleProductionDocumentPositionsViewModel
    private lateinit var factory: SimpleProductionPositionsViewModelFactory

    /**
     * Production head from the "DOCUMENT_HEAD" extra. Its id drives every load of linked
     * documents, and the head is forwarded to the created and closed documents. When the extra is
     * missing it stays null and loads are requested with a null id.
     */
    var mDocumentHead: ResponseDocumentHead? = null
    /**
     * Menu entries from "WORKER_MENU_LIST". They are searched by document type when creating
     * documents and forwarded whole to opened documents. The list stays empty when the extra is
     * absent.
     */
    var mWorkerMenuList: List<WorkerMenu?> = ArrayList()
    var mWorkerMenu: WorkerMenu? = null
    /**
     * elapsedRealtime of the last accepted close click, used to drop repeats that come within 1000
     * ms.
     */
    private var mLastClickTime: Long = 0
    var userLockSetting: UserLockSetting? = null
    /**
     * Last signed total computed by the heads observer, sent only with the excess receive option.
     * It is 0.0 until the first data arrives.
     */
    var excessAmount: Double = 0.0

    /**
     * Context used inside callbacks and worker-thread lambdas; onCreate assigns it again to this
     * activity.
     */
    internal var mActivity: Activity = this

    /**
     * Read from the "FRAGILE" extra (false when absent) and passed unchanged to FinalEdit.
     */
    private var fragile: Boolean = false

    /**
     * Replaced on each row click by the lock-setting response for the clicked document.
     */
    var workerData: ResponseWorker = ResponseWorker()

    /**
     * Wraps the base context in the language chosen under "pref_header_language". A missing value
     * or the value "default" maps to the device language, and a null value falls back to
     * Locale.US's language code.
     */
    override fun attachBaseContext(newBase: Context) {
        val preferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(newBase)
        var language = preferences.getString(
            "pref_header_language",
            Locale.getDefault().language
        )
        if (language == "default")
            language = Locale.getDefault().language

        super.attachBaseContext(
            ContextWrapper.wrap(
                newBase,
                Locale(language ?: Locale.US.language)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the toolbar, the observer or the refresh listener touch
        // mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_simple_production_document_positions)

        mActivity = this

        // The keys are read from the intent extras, which are kept when the activity is recreated.
        val extras: Bundle? = intent.extras

        setSupportActionBar(mBinding.activitySimpleProductionToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // With no extras, every field keeps its default value and the first load is made with a
        // null head id.
        extras?.let {
            mWorkerMenu = extras.getParcelable("WORKER_MENU") //current/selected menu item
            if (extras.getSerializable("WORKER_MENU_LIST") != null) {
                mWorkerMenuList = extras.getSerializable("WORKER_MENU_LIST") as List<WorkerMenu?>
            }
            mDocumentHead = extras.getParcelable("DOCUMENT_HEAD")
            fragile = extras.getBoolean("FRAGILE")

            Session.setMenu(mWorkerMenu, applicationContext)
        }

        // The endpoint is forced non-null, so onCreate throws if CommonFunctions cannot supply
        // one.
        val endpoint = CommonFunctions.getServiceEndpoint(mActivity, "AndroidCommonApi.svc/")!!
        val api = WMSApi(endpoint, mActivity)
        val repository = WMSRepository(api)
        factory = SimpleProductionPositionsViewModelFactory(repository)

        // ViewModelProvider returns the existing view model after a configuration change, so the
        // factory is used only when none exists yet.
        documentHeadsViewModel = ViewModelProvider(this,factory).get(SimpleProductionDocumentPositionsViewModel::class.java)

        // Runs on every emission and recreates the layout manager and adapter instead of updating
        // the existing adapter.
        documentHeadsViewModel.heads.observe(this, Observer {
            val rvDocuments: RecyclerView = mBinding.content.contentSimpleProductionDocumentsPositionsRvDocuments
            rvDocuments.layoutManager = LinearLayoutManager(this)
            rvDocuments.setHasFixedSize(true)
            rvDocuments.adapter = SimpleProductionDocumentsPositionsAdapter(it, this)

            // The empty-list note is only hidden here and never shown again; the swipe-refresh
            // handler is what makes it visible.
            if (documentHeadsViewModel.count > 0)
                if (mBinding.content.contentSimpleProductionDocumentsEmptyListviewNote.visibility != View.GONE)
                    mBinding.content.contentSimpleProductionDocumentsEmptyListviewNote.visibility = View.GONE

            var production_head_excess_amount = 0.0
            // Reads the LiveData's current value, which is the same list this emission delivered.
            documentHeadsViewModel.heads.value?.let {
                for (head in it.documentHeadList){
                    if(head.production_type == 1){
                        if(head.document_sum_amount != null && head.document_sum_amount.isNotEmpty())
                            production_head_excess_amount += head.document_sum_amount.toDouble()
                    }else if(head.production_type == 2 || head.production_type == 3){
                        if(head.document_sum_amount != null && head.document_sum_amount.isNotEmpty())
                            production_head_excess_amount -= head.document_sum_amount.toDouble()
                    }
                }
                mBinding.content.rvSimpleProductionDocumentsPositionsSumAmount.setText(production_head_excess_amount.toString())
                excessAmount = production_head_excess_amount
                if(production_head_excess_amount == 0.0)
                    mBinding.content.rvSimpleProductionDocumentsPositionsSumAmount.setTextColor(
                        ContextCompat.getColor(mActivity, R.color.default_white))
                else{
                    mBinding.content.rvSimpleProductionDocumentsPositionsSumAmount.setTextColor(
                        ContextCompat.getColor(mActivity, R.color.default_red))
                }
            }
        })

        // First load. onResume runs right after onCreate and loads again.
        documentHeadsViewModel.getProductionDocumentHeads(mDocumentHead?.id)

        // The spinner is cleared and the empty note is set from the old count before the new
        // request finishes. Fresh data reaches the screen only through the observer.
        mBinding.content.contentSimpleProductionDocumentsPositionsSwipeRefresh.setOnRefreshListener {
            mBinding.content.contentSimpleProductionDocumentsPositionsRvDocuments.adapter?.notifyDataSetChanged()
            mBinding.content.contentSimpleProductionDocumentsPositionsSwipeRefresh.isRefreshing = false
            mBinding.content.contentSimpleProductionDocumentsEmptyListviewNote.visibility = if (documentHeadsViewModel.count == 0) View.VISIBLE else View.GONE

            documentHeadsViewModel.getProductionDocumentHeads(mDocumentHead?.id)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_simple_production_positions, menu)
        return true
    }

    /**
     * Each create option sends the last entry in mWorkerMenuList whose document type matches, or
     * an empty WorkerMenu if none matches. It also sends the head and a PRODUCTION_TYPE: 1 for
     * issue with group 2, 2 for receive with group 1, and 3 for excess receive, which also sends
     * excessAmount.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.action_close_document -> onCloseDocumentClick()
            R.id.createSaleDocument -> {
                val intent = Intent(this, MenuActivity::class.java)
                var workerMenu = WorkerMenu()
                    for(item in mWorkerMenuList)
                        if(item != null && item.id_document_type == EnumDocumentTypes.ISSUE)
                            workerMenu = item

                intent.putExtra("WORKER_MENU", workerMenu as Parcelable)
                intent.putExtra("PRODUCTION_DOCUMENT_HEAD", mDocumentHead as Parcelable?)
                intent.putExtra("PRODUCTION_TYPE", 1)
                intent.putExtra("IS_PRODUCTION_DOCUMENT", 1)
                intent.putExtra("GROUP_WORKER_MENU_ID", 2)
                startActivity(intent)
            }
            R.id.createReceiveDocument -> {
                val intent = Intent(this, MenuActivity::class.java)
                var workerMenu = WorkerMenu()
                for(item in mWorkerMenuList)
                    if(item != null && item.id_document_type == EnumDocumentTypes.RECEIVE)
                        workerMenu = item
                intent.putExtra("WORKER_MENU", workerMenu as Parcelable)
                intent.putExtra("PRODUCTION_DOCUMENT_HEAD", mDocumentHead as Parcelable?)
                intent.putExtra("PRODUCTION_TYPE", 2)
                intent.putExtra("IS_PRODUCTION_DOCUMENT", 1)
                intent.putExtra("GROUP_WORKER_MENU_ID", 1)
                startActivity(intent)
            }
            R.id.createReceiveDocumentExcess -> {
                val intent = Intent(this, MenuActivity::class.java)
                var workerMenu = WorkerMenu()
                for(item in mWorkerMenuList)
                    if(item != null && item.id_document_type == EnumDocumentTypes.RECEIVE)
                        workerMenu = item
                intent.putExtra("WORKER_MENU", workerMenu as Parcelable)
                intent.putExtra("PRODUCTION_DOCUMENT_HEAD", mDocumentHead as Parcelable?)
                intent.putExtra("PRODUCTION_TYPE", 3)
                intent.putExtra("IS_PRODUCTION_DOCUMENT", 1)
                intent.putExtra("PRODUCTION_DOCUMENT_EXCESS_AMOUNT", excessAmount)
                intent.putExtra("GROUP_WORKER_MENU_ID", 1)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The toolbar up arrow behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    /**
     * Reloads on every return to this screen, so changes made in opened documents appear in the
     * list and the total.
     */
    override fun onResume() {
        super.onResume()
        documentHeadsViewModel.getProductionDocumentHeads(mDocumentHead?.id)
    }

    override fun onItemClick(item: ResponseDocumentHead, position: Int) {
        onHeadClick(item)
    }

    /**
     * The lock-setting request runs on a one-thread executor, while get() blocks this (UI) thread
     * until it finishes. Document settings are then fetched the same way and stored in Session. If
     * another user holds the document and user_lock_setting is non-zero, UserLockSetting's dialog
     * is shown and the document opens from its first callback. Otherwise the document opens
     * directly.
     */
    fun onHeadClick(documentHead: ResponseDocumentHead) {
        //If document is on lock
        val executor = Executors.newFixedThreadPool(1)
        val lockSettingTask = executor.submit<ResponseWorker?> {
            val response = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", mActivity).getUserLockSetting(
                documentHead.id.toString()
            ).execute()
            return@submit if (response.body() != null && !CommonFunctions.requestIsErrorJson(
                    mActivity, response)
            )
                response.body()
            else
                null
        }
        // shutdown lets the pool thread end once the single submitted task completes; it does not
        // cancel that task.
        executor.shutdown()
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(lockSettingTask, mActivity)

            // A null result (empty body or an error JSON) returns without opening the document.
            workerData = lockSettingTask.get() ?: return
            val currentIdUser = Session.getWorker(applicationContext).id_user
            // The document's ERP setting id must be non-null. A null throws a NullPointerException
            // that the catch blocks below do not handle.
            requestGetDocumentSettings(documentHead.document_erp_setting_id!!)
            if (workerData.id_user != currentIdUser && workerData.user_lock_setting != 0) {

                userLockSetting = UserLockSetting(workerData, this, { checkUserLock ->
                    var intent = Intent()
                    // Production type 1 opens the issue positions screen, and types 2 and 3 open
                    // the receive positions screen.
                    when (documentHead.production_type) {
                        1 -> intent = Intent(applicationContext, IssueDocumentPositionsActivity::class.java)
                        2, 3 -> intent = Intent(
                                applicationContext,
                                ReceiveDocumentPositionsActivity::class.java
                            )
                    }
                    // The clicked head and the full menu list travel to the opened screen, so it
                    // can create further documents.
                    intent.putExtra("DOCUMENT_HEAD", documentHead as Parcelable)
                    intent.putExtra("WORKER_MENU_LIST", mWorkerMenuList as Serializable)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                }, {})

                userLockSetting!!.show()
            } else {
                var intent = Intent()
                when (documentHead.production_type) {
                    1 -> intent = Intent(applicationContext, IssueDocumentPositionsActivity::class.java)
                    2, 3 -> intent = Intent(
                            applicationContext,
                            ReceiveDocumentPositionsActivity::class.java
                        )
                }
                intent.putExtra("DOCUMENT_HEAD", documentHead as Parcelable)
                intent.putExtra("WORKER_MENU_LIST", mWorkerMenuList as Serializable)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }


        } catch (e: ExecutionException) {
            CommonFunctions.requestShowFailure(mActivity, e)
        } catch (e: InterruptedException) {
            CommonFunctions.requestShowFailure(mActivity, e)
        }

    }

    /**
     * Taps within 1000 ms of the last accepted one are ignored; a second tap 600 ms after the
     * first does nothing. The legacy flag is reset to false, so every close tries FinalEdit first.
     * Settings are loaded with mWorkerMenu's id_worker_menu, which requires mWorkerMenu to be
     * non-null.
     */
    fun onCloseDocumentClick() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        Session.setLegacyCloseMethod(false, applicationContext)
        requestGetDocumentSettings(mWorkerMenu!!.id_worker_menu)
        closeDocument()
    }

    private fun closeDocument() {
        // Without the legacy flag the close goes through FinalEdit for a result. With it, a
        // confirmation dialog calls requestCloseDocument, and only when a head is present.
        if (!Session.isLegacyCloseMethod(this)) {
            WebService.runSilent = false
            try {
                if (PostalDeliveryFunctions.preloadStarted) {
                    // Waits for the postal preload to finish before FinalEdit starts; an
                    // interrupted wait is ignored and the launch still proceeds.
                    PostalDeliveryFunctions.isFinishedLoading.await()
                }
            } catch (ignored: InterruptedException) {
            }
            val intent = Intent(mActivity, FinalEdit::class.java)
            // REORDER_TO_FRONT brings an existing FinalEdit instance forward in the task instead
            // of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("DOCUMENT_HEAD", mDocumentHead as Parcelable?)
            intent.putExtra("FRAGILE", fragile)
            launcher.launch(intent)

        } else {
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.close_document_message))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.close) { _, _ ->
                    mDocumentHead?.let { requestCloseDocument(it) }
                }
                .show()
        }
    }

    //region Http Requests
    fun requestCloseDocument(head: ResponseDocumentHead) {
        // Asynchronous close; Retrofit delivers the callback on the main thread on Android. Only a
        // body with boolVal true returns to the document list. An error JSON, an empty body or
        // false leaves the user on this screen without any message from this method.
        val closeCall = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this).closeSimpleProductionDocumentHead(
            Session.getWorker(applicationContext).id_user, head.id
        )
        closeCall.enqueue(object : Callback<ResponseBoolean?> {
            override fun onResponse(call: Call<ResponseBoolean?>, response: Response<ResponseBoolean?>) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    val result: ResponseBoolean = response.body()!!
                    if (result.boolVal) {
                        callDocumentsActivity()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBoolean?>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    /**
     * Blocking settings fetch: it first waits for the postal preload, then runs the request on its
     * own one-thread pool and waits for it. An error JSON or an empty body yields null, which
     * leaves the stored Session settings unchanged.
     */
    private fun requestGetDocumentSettings(documentErpSettingId: Int) {
        if (PostalDeliveryFunctions.preloadStarted) {
            PostalDeliveryFunctions.isFinishedLoading.await()
        }
        val executor = Executors.newFixedThreadPool(1)
        val settingsTask =
            executor.submit(Callable<ResponseDocumentSettingList?> {
                val response: retrofit2.Response<si.garleno.moboswms.domain.response.ResponseDocumentSettingList> = WebService.createService(
                    RestInterface::class.java, "AndroidCommonApi.svc/", mActivity
                ).getDocumentSettings(documentErpSettingId).execute()
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    return@Callable response.body()
                }
                null
            })
        executor.shutdown()

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(settingsTask, this)
            val settings: ResponseDocumentSettingList? = settingsTask.get()
            if (settings != null) {
                Session.setDocumentSettings(settings, applicationContext)
            }
        } catch (e: InterruptedException) {
            CommonFunctions.requestShowFailure(this, e)
        } catch (e: ExecutionException) {
            CommonFunctions.requestShowFailure(this, e)
        } catch (e: Exception) {
            CommonFunctions.requestShowFailure(this, e)
        }
    }

    /**
     * CLEAR_TOP finishes every activity above an existing SimpleProductionDocumentsActivity in the
     * task, this one included. The worker menu is passed so the list reopens for the same menu.
     */
    private fun callDocumentsActivity() {
        val intent = Intent(this, SimpleProductionDocumentsActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("WORKER_MENU", mWorkerMenu as Parcelable?)
        startActivity(intent)

    }

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. RESULT_OK returns to the list. The fallback code sets
     * the legacy flag and calls closeDocument again, which then shows the confirmation dialog.
     * LOADING_ERROR shows the "ERROR_MESSAGE" extra, or an empty message when no data came back.
     * Any other code, such as a cancel, is ignored.
     */
    var launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            callDocumentsActivity()
        }else if(result.resultCode == IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT){
            Session.setLegacyCloseMethod(true, applicationContext)
            closeDocument()
        }else if(result.resultCode == IFC.ActivityResult.LOADING_ERROR){
            val warning = CommonFunctions
                .getAlertWithMessage(getString(R.string.error_message_title), if (result.data != null) result.data!!.getStringExtra("ERROR_MESSAGE") else "", R.drawable.ic_warning_white_48dp, mActivity, null, null)
            // The alert is shown only while the activity is not finishing, because a dialog cannot
            // be attached to a window that is closing.
            if (!mActivity.isFinishing)
                warning.show()
        }
    }
}
