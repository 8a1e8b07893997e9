/*
 * Shows the simple-production document heads for the worker menu passed in, and lets the user
 * open, delete or add documents. onCreate reads the menu and menu list from the intent or saved
 * state, builds the view model from an endpoint, API and repository, and observes its heads to
 * rebuild the list. Tapping a head fetches its user lock setting on a pool thread while the
 * calling thread waits, then opens the positions screen directly or through a UserLockSetting
 * dialog. Deletes and the add button use asynchronous Retrofit calls; a successful delete reloads
 * heads, and add info starts DocumentAddInfoActivity. mWorkerMenu and mWorkerMenuList are passed
 * on to every screen this one starts.
 */
package si.garleno.moboswms.documents.simpleproduction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.DocumentAddInfoActivity
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.UserLockSetting
import si.garleno.moboswms.adapters.SimpleProductionDocumentsAdapter
import si.garleno.moboswms.databinding.ActivitySimpleProductionDocumentsBinding
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseWorker
import si.garleno.moboswms.domain.response.WorkerMenu
import si.garleno.moboswms.factories.SimpleProductionViewModelFactory
import si.garleno.moboswms.model.remote.api.WMSApi
import si.garleno.moboswms.model.repository.WMSRepository
import si.garleno.moboswms.viewmodel.SimpleProductionDocumentHeadsViewModel

class SimpleProductionDocumentsActivity : AppCompatActivity(), SimpleProductionDocumentsAdapter.OnItemClickListener {

    // Applies the language chosen in preferences.
    override fun attachBaseContext(newBase: Context) {
        // If the key was never stored, the device language is used, so an unset preference and the
        // stored value "default" give the same locale.
        val language = PreferenceManager.getDefaultSharedPreferences(newBase).getString("pref_header_language", Locale.getDefault().language)

        // A stored null falls back to the US language code; any other stored value is used as the
        // language code as is.
        val locale = Locale(
            if (language == "default") Locale.getDefault().language
            else language ?: Locale.US.language
        )
        super.attachBaseContext(ContextWrapper.wrap(newBase, locale))
    }

    private lateinit var mBinding: ActivitySimpleProductionDocumentsBinding

    private lateinit var documentHeadsViewModel: SimpleProductionDocumentHeadsViewModel
    private lateinit var factory: SimpleProductionViewModelFactory

    /**
     * Assigned only in onHeadClick, and only when another user holds the lock on the tapped head.
     */
    var userLockSetting: UserLockSetting? = null

    var mWorkerMenu: WorkerMenu? = null

    /**
     * Used as the context for web service calls and for error and failure messages inside
     * callbacks.
     */
    internal var mActivity: Activity = this
    /**
     * Overwritten by each non-null lock-setting result in onHeadClick.
     */
    var workerData = ResponseWorker()

    var mWorkerMenuList: List<WorkerMenu> = ArrayList<WorkerMenu>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_simple_production_documents)

        // Saved state wins over intent extras, so after recreation the menu and list come from
        // onSaveInstanceState.
        val bundle = if (savedInstanceState == null) intent.extras else savedInstanceState
        mActivity = this

        setSupportActionBar(mBinding.activitySimpleProductionToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // When both the extras and the saved state are null, the fields keep their defaults and
        // the session menu is not set.
        bundle?.apply {
            mWorkerMenu = getParcelable("WORKER_MENU")
            // The empty default list is replaced only when the key is present; the value is read
            // twice and cast without a check.
            if (getSerializable("WORKER_MENU_LIST") != null) {
                mWorkerMenuList = getSerializable("WORKER_MENU_LIST") as List<WorkerMenu>
            }

            // Set current menu to session.
            Session.setMenu(mWorkerMenu, applicationContext)
        }

        // The view model, repository and API all talk to the same service path that the direct
        // Retrofit calls below use.
        val endpoint = CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/")
        val api = WMSApi(endpoint, this)
        val repository = WMSRepository(api)
        factory = SimpleProductionViewModelFactory(repository)
        documentHeadsViewModel = ViewModelProvider(this, factory).get(SimpleProductionDocumentHeadsViewModel::class.java)

        // Observe document heads of the current menu.
        documentHeadsViewModel.heads.observe(this, Observer {
            // Each emission builds a new layout manager and adapter, so the list is rebuilt rather
            // than updated in place.
            mBinding.content.contentSimpleProductionDocumentsRvDocuments.apply {
                layoutManager = LinearLayoutManager(this@SimpleProductionDocumentsActivity)
                setHasFixedSize(true)
                adapter = SimpleProductionDocumentsAdapter(it, this@SimpleProductionDocumentsActivity)
            }

            // The empty note is only hidden here; it becomes visible again only through a swipe
            // refresh.
            if (documentHeadsViewModel.getCount() > 0 && mBinding.content.contentSimpleProductionDocumentsEmptyListviewNote.visibility != View.GONE) {
                mBinding.content.contentSimpleProductionDocumentsEmptyListviewNote.visibility = View.GONE
            }
        })

        // First load; skipped when the menu or its id is null. onResume sends the same request, so
        // a fresh start asks for heads twice.
        mWorkerMenu?.id_worker_menu?.let {
            documentHeadsViewModel.getAllOuterProductionDocumentHeads(
                Session.getWorker(applicationContext).id_user, it)
        }

        // Fetches nothing from the server: it redraws the current adapter data, stops the spinner
        // at once and shows the empty note only when the count is zero.
        mBinding.content.contentSimpleProductionDocumentsSwipeRefresh.setOnRefreshListener {
            mBinding.content.contentSimpleProductionDocumentsRvDocuments.adapter?.notifyDataSetChanged()
            mBinding.content.contentSimpleProductionDocumentsSwipeRefresh.isRefreshing = false
            mBinding.content.contentSimpleProductionDocumentsEmptyListviewNote.visibility = if (documentHeadsViewModel.getCount() == 0) View.VISIBLE else View.GONE
        }

        mBinding.fabSimpleProductionDocuments.setOnMenuButtonClickListener { view ->
            ClickUtils.preventTwoClick(view)
            onFabClicked()
        }
    }

    /**
     * Saves the two values onCreate reads back when savedInstanceState is not null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("WORKER_MENU", mWorkerMenu)
        outState.putSerializable("WORKER_MENU_LIST", mWorkerMenuList as Serializable)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_simple_production, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Confirmation is required; cancelling leaves every head untouched.
            R.id.action_delete_all_empty -> {
                val activity = this
                AlertDialog.Builder(this).setMessage(getString(R.string.delete_all_empty_documents_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete) { _, _ ->
                        val currentDate = Calendar.getInstance().time

                        // Delete heads without positions that are older than five minutes.
                        for (documentHead in documentHeadsViewModel.heads.value?.documentHeadList ?: return@setPositiveButton) {
                            // Cut-off is insertDt plus 300000 ms; a head inserted at 10:00:00
                            // qualifies only once the current time is past 10:05:00.
                            val headDate = documentHead.insertDt?.time?.let { Date(it + 300000) }
                            // Heads with a null insertDt are skipped. Each qualifying head gets
                            // its own delete request, and each successful delete triggers its own
                            // reload.
                            if (documentHead.has_positions == 0 && (headDate?.before(currentDate) == true)) {
                                activity.requestDeleteDocumentHead(documentHead)
                            }
                        }
                    }
                    .show()
            }
        }
        // The superclass result is returned even when the delete item was handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The toolbar up arrow acts the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun onFabClicked() {
        requestDocumentAddInfo()
    }

    override fun onResume() {
        super.onResume()
        mWorkerMenu?.id_worker_menu?.let {
            documentHeadsViewModel.getAllOuterProductionDocumentHeads(
                Session.getWorker(applicationContext).id_user, it)
        }
    }

    fun requestDocumentAddInfo() {
        val restInterface = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
        val user = Session.getWorker(applicationContext)
        // mWorkerMenu must be set before the add button is used; a null menu throws here.
        val call = restInterface.getDocumentAddInfo(user.id_user, mWorkerMenu!!.id_worker_menu)
        call.enqueue(object : Callback<ResponseDocumentAddInfo> {
            override fun onResponse(call: Call<ResponseDocumentAddInfo>, response: Response<ResponseDocumentAddInfo>) {
                // An error response stops here; a success with a null body also starts nothing.
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return

                response.body()?.let {
                    callDocumentAddInfoActivity(it)
                }
            }

            override fun onFailure(call: Call<ResponseDocumentAddInfo>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    private fun callDocumentAddInfoActivity(documentAddInfo: ResponseDocumentAddInfo) {
        val intent = Intent(this, DocumentAddInfoActivity::class.java)
        intent.putExtra("DOCUMENT_ADD_INFO", documentAddInfo)
        intent.putExtra("SOURCE_ACTIVITY", "ISSUE_DOCUMENTS")
        intent.putExtra("WORKER_MENU", mWorkerMenu)
        intent.putExtra("WORKER_MENU_LIST", mWorkerMenuList as Serializable)
        startActivity(intent)
    }

    fun onHeadClick(documentHead: ResponseDocumentHead) {
        val activity = this
        // A new single-thread pool is created on every click and shut down once the call is
        // submitted; the call runs synchronously through execute() inside it.
        val executor = Executors.newFixedThreadPool(1)
        // Any exception thrown inside the Callable reaches the catch blocks below as an
        // ExecutionException from get().
        val workerInfoFuture: Future<ResponseWorker?> = executor
            .submit(Callable<ResponseWorker?> {
                val response = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", activity.mActivity)
                    .getUserLockSetting(documentHead.id.toString()).execute()

                // Both a missing body and an error response give null, which ends the click
                // handling without opening anything.
                if (response.body() == null || CommonFunctions.requestIsErrorJson(activity.mActivity, response)) {
                    return@Callable null
                }

                response.body()!!
            })
        executor.shutdown()

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(workerInfoFuture, mActivity)
            // get() blocks the calling thread until the request finishes; a null result returns
            // without changing workerData.
            workerData = workerInfoFuture.get() ?: return
            val currentUserId = Session.getWorker(applicationContext).id_user

            // The dialog appears only when the lock belongs to another user and the setting is
            // non-zero; for example lock owner 5, current user 7, setting 1 shows it, while the
            // same user or setting 0 opens the positions screen at once.
            if (workerData.id_user != currentUserId && workerData.user_lock_setting != 0) {
                // The first lambda opens the positions screen with the same extras as the direct
                // path below; the second lambda does nothing.
                userLockSetting = UserLockSetting(workerData, this, { _ ->
                    with(activity) {
                        val intent = Intent(applicationContext, SimpleProductionDocumentPositionsActivity::class.java)
                        intent.putExtra("DOCUMENT_HEAD", documentHead)
                        intent.putExtra("WORKER_MENU_LIST", mWorkerMenuList as Serializable)
                        intent.putExtra("WORKER_MENU", mWorkerMenu)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                    }
                }, {
                })

                userLockSetting!!.show()
            } else {
                with(activity) {
                    val intent = Intent(applicationContext, SimpleProductionDocumentPositionsActivity::class.java)
                    intent.putExtra("DOCUMENT_HEAD", documentHead)
                    intent.putExtra("WORKER_MENU_LIST", mWorkerMenuList as Serializable)
                    intent.putExtra("WORKER_MENU", mWorkerMenu)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                }
            }
        } catch (e: ExecutionException) {
            // Wraps any failure from the lock-setting request, including a thrown exception from
            // execute().
            CommonFunctions.requestShowFailure(mActivity, e)
        } catch (e: InterruptedException) {
            CommonFunctions.requestShowFailure(mActivity, e)
        }

    }

    /**
     * Called both for a single confirmed delete and once per head by the delete-all-empty action.
     */
    fun requestDeleteDocumentHead(responseDocumentHead: ResponseDocumentHead) {
        val activity = this
        val restInterface = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
        // The head must have a non-null ERP setting id, and its string must parse as an Int, or
        // this line throws before any request is sent.
        val call = restInterface.deleteDocumentHead(responseDocumentHead.id, responseDocumentHead.document_erp_setting_id!!.toInt())

        call.enqueue(object : Callback<ResponseBoolean> {
            override fun onResponse(call: Call<ResponseBoolean>, response: Response<ResponseBoolean>) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return

                response.body()?.let {
                    // The highlight depends on a visible first row. If the list shows no child, a
                    // successful delete highlights nothing and the list reloads at once.
                    if (mBinding.content.contentSimpleProductionDocumentsRvDocuments.getChildAt(0) != null) {
                        // The highlighted view is the list's first child, whichever head was
                        // deleted.
                        val context = mBinding.content.contentSimpleProductionDocumentsRvDocuments.context
                        CommonFunctions.animateView(context, mBinding.content.contentSimpleProductionDocumentsRvDocuments.getChildAt(0), R.color.default_yellow)
                        // The reload waits 250 ms after the highlight starts; it still needs the
                        // menu and its id to be set.
                        Handler().postDelayed({
                            activity.mWorkerMenu?.id_worker_menu?.let {
                                documentHeadsViewModel.getAllOuterProductionDocumentHeads(
                                    Session.getWorker(activity.applicationContext).id_user, it)
                            }
                        }, 250L)
                    } else activity.mWorkerMenu?.id_worker_menu?.let {
                        documentHeadsViewModel.getAllOuterProductionDocumentHeads(
                            Session.getWorker(activity.applicationContext).id_user, it)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBoolean>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    /**
     * A row tap goes through the lock check in onHeadClick before any screen opens.
     */
    override fun onItemClick(item: ResponseDocumentHead, position: Int) {
        onHeadClick(item)
    }

    /**
     * The delete request is sent only after the user confirms; the message shows the head's
     * document_wms_head value.
     */
    override fun onDeleteClick(item: ResponseDocumentHead, absoluteAdapterPosition: Int) {
        AlertDialog.Builder(this).setMessage(
            String.format(getString(R.string.delete_document_message), item.document_wms_head)
        )
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                requestDeleteDocumentHead(item)
            }
            .show()
    }
}
