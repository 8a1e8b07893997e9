/*
 * Lists the proof-of-delivery route plans and lets the user open, delete or add documents. The
 * worker menu comes from the saved state or the launch extras. It is stored in Session and passed
 * on to both screens this activity opens. The view model's heads LiveData drives the list: each
 * emission rebuilds the adapter and shows or hides the empty-list note, and reloads are requested
 * on create, on resume and on swipe. Deleting asks for confirmation, calls the delete service, and
 * on success flashes the row before removing the plan from the view model.
 */
package si.garleno.moboswms.documents.proofofdelivery.online

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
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
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.DocumentAddInfoActivity
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.UserLockSetting
import si.garleno.moboswms.adapters.ProofOfDeliveryAdapter
import si.garleno.moboswms.databinding.ActivityProofOfDeliveryDocumentsBinding
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo
import si.garleno.moboswms.domain.response.ResponseRoutePlan
import si.garleno.moboswms.domain.response.ResponseRoutePlanList
import si.garleno.moboswms.domain.response.ResponseWorker
import si.garleno.moboswms.domain.response.WorkerMenu
import si.garleno.moboswms.factories.ProofOfDeliveryViewModelFactory
import si.garleno.moboswms.model.remote.api.WMSApi
import si.garleno.moboswms.model.repository.WMSRepository
import si.garleno.moboswms.viewmodel.ProofOfDeliveryDocumentHeadsViewModel

/**
 * Registers itself as the adapter's listener, so row taps arrive in onItemClick and delete taps in
 * onDeleteClick.
 */
class ProofOfDeliveryDocumentActivity : AppCompatActivity(), ProofOfDeliveryAdapter.OnItemClickListener {

    private lateinit var factory: ProofOfDeliveryViewModelFactory
    private lateinit var documentHeadsViewModel: ProofOfDeliveryDocumentHeadsViewModel

    var workerData = ResponseWorker()

    private lateinit var mBinding: ActivityProofOfDeliveryDocumentsBinding

    /**
     * Stays null until onCreate finds a WORKER_MENU entry. requestDocumentAddInfo dereferences it
     * with !!, so the add button throws if the menu was never supplied.
     */
    var mWorkerMenu: WorkerMenu? = null

    var userLockSetting: UserLockSetting? = null

    /**
     * Starts as this and is set again in onCreate. The retrofit callbacks use it as the context
     * for error handling and dialogs.
     */
    internal var mActivity: Activity = this

    override fun attachBaseContext(newBase: Context) {
        // Reads the stored language code, or the device language when nothing is stored. The
        // stored value "default" also maps to the device language, and a null result falls back to
        // the US language code, so a stored "de" wraps the context in Locale("de").
        var locale = PreferenceManager.getDefaultSharedPreferences(newBase).getString("pref_header_language", Locale.getDefault().language)
        if (locale == "default")
            locale = Locale.getDefault().language
        val context = ContextWrapper.wrap(newBase, Locale(locale ?: Locale.US.language))
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the toolbar and list views below are touched.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_proof_of_delivery_documents)

        var mSavedInstanceState = savedInstanceState
        // Uses the launch extras when there is no saved state or it lacks WORKER_MENU, so a
        // restored instance keeps its saved menu.
        if (mSavedInstanceState == null || !mSavedInstanceState.containsKey("WORKER_MENU"))
            mSavedInstanceState = intent.extras as Bundle?

        mActivity = this

        setSupportActionBar(mBinding.activityProofOfDeliveryToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (mSavedInstanceState != null) {
            mWorkerMenu = mSavedInstanceState.getParcelable<WorkerMenu>("WORKER_MENU")
            // Stores the menu in Session using the application context.
            Session.setMenu(mWorkerMenu, applicationContext)
        }

        // Builds the chain endpoint, API, repository and factory. ViewModelProvider then returns
        // the same view model for this activity across configuration changes.
        val endpoint = CommonFunctions.getServiceEndpoint(this, "AndroidCommonApi.svc/")
        val api = WMSApi(endpoint, mActivity)
        val repository = WMSRepository(api)
        factory = ProofOfDeliveryViewModelFactory(repository)
        documentHeadsViewModel = ViewModelProvider(this, factory).get(ProofOfDeliveryDocumentHeadsViewModel::class.java)

        // Each emission installs a new layout manager and a new adapter over the emitted list,
        // rather than updating the existing adapter.
        val documentHeadsObserver =
            Observer<ResponseRoutePlanList> { t ->
                mBinding.content.contentProofOfDeliveryDocumentsRvDocuments.apply {
                    layoutManager = LinearLayoutManager(this@ProofOfDeliveryDocumentActivity)
                    setHasFixedSize(true)
                    adapter = ProofOfDeliveryAdapter(t, this@ProofOfDeliveryDocumentActivity)
                }
                // Visibility depends on the view model's count, not on the size of the emitted
                // list t.
                if (documentHeadsViewModel.getCount() > 0) { //hide the empty list note once there are documents
                    if (mBinding.content.contentProofOfDeliveryDocumentsEmptyListviewNote.visibility != View.GONE) {
                        mBinding.content.contentProofOfDeliveryDocumentsEmptyListviewNote.visibility = View.GONE
                    }
                } else {
                    mBinding.content.contentProofOfDeliveryDocumentsEmptyListviewNote.visibility = View.VISIBLE
                }
            }

        // Bound to this activity's lifecycle, so updates are delivered only while it is started.
        documentHeadsViewModel.heads.observe(this, documentHeadsObserver)

        documentHeadsViewModel.getRoutePlans()

        // The spinner is cleared at once rather than when loading finishes, because the new data
        // arrives later through the observer.
        mBinding.content.contentProofOfDeliveryDocumentsSwipeRefresh.setOnRefreshListener {
            documentHeadsViewModel.getRoutePlans()
            mBinding.content.contentProofOfDeliveryDocumentsSwipeRefresh.isRefreshing = false
        }


        mBinding.fabProofOfDeliveryDocuments.setOnMenuButtonClickListener { view ->
            ClickUtils.preventTwoClick(view)
            onFabClicked()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_proof_of_delivery, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun onFabClicked() {
        requestDocumentAddInfo()
    }

    override fun onResume() {
        super.onResume()

        // Reloading here refreshes the list after returning from screens opened by this one.
        documentHeadsViewModel.getRoutePlans()
    }

    fun requestDocumentAddInfo() {
        val ri = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
        // Needs a logged-in worker in Session and a non-null mWorkerMenu.
        val responseCall = ri.getDocumentAddInfo(Session.getWorker(applicationContext).id_user, mWorkerMenu!!.id_worker_menu)

        responseCall.enqueue(object : Callback<ResponseDocumentAddInfo> {
            override fun onResponse(call: Call<ResponseDocumentAddInfo>, response: Response<ResponseDocumentAddInfo>) {
                // Continues only when requestIsErrorJson returns false and the body is present;
                // otherwise this callback does nothing further.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response.body() != null) {
                        callDocumentAddInfoActivity(response.body()!!)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseDocumentAddInfo>, t: Throwable) {
                // Transport failures such as no connection or a timeout are passed to
                // requestShowFailure.
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    /**
     * Sends the add info, a source tag and the worker menu as extras.
     */
    private fun callDocumentAddInfoActivity(documentAddInfo: ResponseDocumentAddInfo) {
        val intent = Intent(this, DocumentAddInfoActivity::class.java)

        intent.putExtra("DOCUMENT_ADD_INFO", documentAddInfo)
        intent.putExtra("SOURCE_ACTIVITY", "ISSUE_DOCUMENTS")
        intent.putExtra("WORKER_MENU", mWorkerMenu)
        startActivity(intent)
    }
    override fun onItemClick(item: ResponseRoutePlan, position: Int) {
        onHeadClick(item)
    }

    /**
     * The message is a format string filled with the route name. Cancel closes the dialog, and OK
     * starts the delete request for this item and its row view.
     */
    override fun onDeleteClick(item: ResponseRoutePlan, itemView: View) {
        val alertDialog = AlertDialog.Builder(this)
        var message = getString(R.string.delete_document_message)
        message = String.format(message, item.route_name)
        alertDialog.setMessage(message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { dialog, id -> requestDeleteRoutePlan(item, itemView) }
            .show()
    }

    fun requestDeleteRoutePlan(responseRoutePlan: ResponseRoutePlan, itemView: View) {
        val service = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
        // The server deletes the plan by its id_route_plan.
        val responseCall = service.deleteRoutePlan(responseRoutePlan.id_route_plan)

        responseCall.enqueue(object : Callback<ResponseBoolean> {
            override fun onResponse(call: Call<ResponseBoolean>, response: Response<ResponseBoolean>) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response.body() != null) {
                        val result = response.body()
                        // A true boolVal means the delete succeeded. The row is flashed yellow,
                        // then the plan is removed from the view model 250 ms later so the
                        // highlight is visible before the list changes.
                        if (result!!.boolVal) {
                            CommonFunctions.animateView(mBinding.content.contentProofOfDeliveryDocumentsRvDocuments.context, itemView, R.color.default_yellow)
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({ documentHeadsViewModel.removeRoutePlan(responseRoutePlan) }, 250)
                        } else {
                            // When the server returns false, an alert names the route and the list
                            // is left unchanged.
                            val alertDialog = AlertDialog.Builder(mActivity)
                            var message = getString(R.string.delete_route_unsuccessful_message)
                            message = String.format(message, responseRoutePlan.route_name)
                            alertDialog.setMessage(message)
                                .setPositiveButton(R.string.ok) { dialog, id -> }
                                .show()
                        }
                    }
                }
            }
            override fun onFailure(call: Call<ResponseBoolean>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity, t)
            }
        })
    }

    fun onHeadClick(routePlan: ResponseRoutePlan) {
        // Opens the positions screen for the tapped route plan and carries the worker menu along.
        val intent = Intent(applicationContext, ProofOfDeliveryDocumentPositionsActivity::class.java)

        intent.putExtra("ROUTE_PLAN", routePlan)
        intent.putExtra("WORKER_MENU", mWorkerMenu)

        startActivity(intent)

        // Called right after startActivity so the slide animations apply to this transition.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)

    }

}
