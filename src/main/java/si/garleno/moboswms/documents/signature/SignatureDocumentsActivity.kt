/*
 * Collects document heads and signature inputs in two fragments, then asks a web service to sign
 * every listed head with the same set of inputs. The floating button opens a picking-document
 * dialog. A picked document is added to the list only if no existing head already has the same ERP
 * or WMS number, compared case-insensitively. Submitting works the same way from the finish menu
 * item and from the save-close function handed to the signature fragment: it validates, asks for
 * confirmation, then calls requestSignDocuments. Both fragments are found again by the fixed tags
 * given in onCreate, so those tags must stay in step with every lookup.
 */
package si.garleno.moboswms.documents.signature

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.gson.Gson

import java.util.ArrayList
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import si.garleno.moboswms.R
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.InputLinkPickingDocumentDialog
import si.garleno.moboswms.SupportClasses.UserLockSetting
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter
import si.garleno.moboswms.databinding.ActivitySignatureDocumentsBinding
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseWorker
import si.garleno.moboswms.domain.response.WorkerMenu

class SignatureDocumentsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate and force-unwrapped everywhere else, so every fragment lookup must
     * happen after onCreate has run.
     */
    private var fragmentManager: FragmentManager? = null
    private lateinit var mBinding: ActivitySignatureDocumentsBinding
    /**
     * Elapsed-realtime stamp of the last accepted finish-menu tap, used for the one-second
     * debounce in onOptionsItemSelected.
     */
    var mLastClickTime = 0L
    /**
     * Reassigned to the same instance in onCreate and used as the context for dialogs and for
     * focus clearing.
     */
    internal var mActivity: Activity = this

    var mWorkerMenu: WorkerMenu? = null
    var userLockSetting: UserLockSetting? = null

    var mWorkerMenuList: List<WorkerMenu> = ArrayList()

    /**
     * Replaced in onCreate with the session worker; its id_user is sent with every sign request.
     */
    var workerData : ResponseWorker  = ResponseWorker()
    val finalEditAdapter = DocumentFinalEditRecyclerAdapter()

    /**
     * Opens the picking dialog with no preset search text.
     */
    private fun onFabClicked() {
        showDocumentInput(null)
    }

    /**
     * Builds a selection listener that checks for duplicates, then shows the dialog; search text
     * is applied only when it is non-null and non-empty.
     */
    private fun showDocumentInput(searchText: String?) {
        // Duplicate check, for example: an existing head with erp_head_number "ab12" and a picked
        // erp_head "AB12" both uppercase to "AB12", so an alert is shown and nothing is added.
        val pickingDocumentSelectionListener = InputLinkPickingDocumentDialog.PickingDocumentSelectionListener()
        { responsePickingDocument ->
            val signatureDocumentListFragment = fragmentManager!!
                .findFragmentByTag("signatureDocumentListFragment") as SignatureDocumentListFragment

            // When the list fragment has no heads list yet, the check is skipped and the document
            // is added directly.
            if (signatureDocumentListFragment.headsList != null) {
                val headsList = signatureDocumentListFragment.headsList
                var dontAdd = false
                // A match on either the ERP number or the WMS number is enough, and the loop stops
                // at the first match; heads with null numbers are not compared on that field.
                for (head in headsList!!) {
                    if (head.erp_head_number != null) {
                        if (head.erp_head_number.uppercase(
                                Locale.ROOT
                            ) == responsePickingDocument.erp_head.uppercase(Locale.ROOT)
                        ) {
                            dontAdd = true
                            break
                        }
                    }
                    if (head.document_wms_head != null) {
                        if (head.document_wms_head.uppercase(
                                Locale.ROOT
                            ) == responsePickingDocument.wms_head_number.uppercase(Locale.ROOT)
                        ) {
                            dontAdd = true
                            break
                        }
                    }
                }
                if (dontAdd) {
                    android.app.AlertDialog.Builder(mActivity)
                        .setMessage(getString(R.string.document_already_on_list_message))
                        .setPositiveButton(R.string.ok) { _, _ -> }
                        .show()
                    // Leaves only the listener lambda, so the duplicate is not added to the list.
                    return@PickingDocumentSelectionListener
                }
            }
            // Only the WMS head number is passed on; the fragment builds the list entry from that
            // number.
            signatureDocumentListFragment.addDocumentHeadToList(
                responsePickingDocument.wms_head_number
            )
        }

        // mWorkerMenu must have been restored in onCreate, otherwise these force-unwraps throw
        // when the button is pressed.
        val inputLinkPickingDocumentDialog = InputLinkPickingDocumentDialog(
            mActivity,
            null,
            null,
            mWorkerMenu!!.getId_worker_menu(),
            mWorkerMenu!!.getId_document_type(),
            null,
            null,
            null,
            pickingDocumentSelectionListener
        )
        if (searchText != null)
            if (searchText.isNotEmpty())
                inputLinkPickingDocumentDialog.setSearchText(searchText)

        inputLinkPickingDocumentDialog.show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_signature_documents)
        // Saved state is preferred over the launch extras; the extras are read again below only as
        // a per-key fallback.
        val bundle = savedInstanceState ?: intent.extras

        mActivity = this@SignatureDocumentsActivity
        workerData = Session.getWorker(applicationContext)

        setSupportActionBar(mBinding.activitySignatureToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (bundle != null) {
            mWorkerMenu =
                bundle.getParcelable("WORKER_MENU") ?: intent.extras?.getParcelable(
                    "WORKER_MENU"
                )
            // The list is replaced only when the chosen bundle actually holds one; otherwise it
            // stays the empty ArrayList from its initializer.
            if (bundle.getSerializable("WORKER_MENU_LIST") != null)
                mWorkerMenuList =
                    bundle.getSerializable("WORKER_MENU_LIST") as List<WorkerMenu>?
                        ?: intent.extras?.getSerializable("WORKER_MENU_LIST") as List<WorkerMenu>
            // Stores the selected menu in the session, even when it resolved to null.
            Session.setMenu(mWorkerMenu, applicationContext)
        }

        fragmentManager = supportFragmentManager
        val signatureDocumentListFragment =
            fragmentManager!!.findFragmentByTag("signatureDocumentListFragment")
        // A fragment is created only when none with this tag exists, so after recreation the
        // restored instance is reused and not duplicated.
        if (signatureDocumentListFragment == null) {
            val documentListFragment: Fragment = SignatureDocumentListFragment()
            fragmentManager!!
                .beginTransaction()
                .replace(
                    mBinding.signatureDocumentListFragment.id,
                    documentListFragment,
                    "signatureDocumentListFragment"
                )
                .commit()
        }

        val signatureListFragment = fragmentManager!!
            .findFragmentByTag("signatureListFragment")
        if (signatureListFragment == null) {
            val editFragment: Fragment = SignatureListFragment()

            // Hands the signature fragment its save-close and missing-name callbacks, wrapped to
            // fit into Serializable arguments, and starts it with showErrors off.
            val arguments = Bundle()
            arguments.putSerializable(
                "saveCloseDocumentFunction",
                SaveCloseDocumentWrapper(saveCloseDocument)
            )
            arguments.putSerializable("showErrors", false)
            arguments.putSerializable("nameNotProvided", NameNotProvidedWrapper(nameNotProvided))
            editFragment.arguments = arguments

            fragmentManager!!
                .beginTransaction()
                .replace(mBinding.signatureListFragment.id, editFragment, "signatureListFragment")
                .commit()
        }

        mBinding.fabDocumentsSignature.setOnMenuButtonClickListener { view ->
            ClickUtils.preventTwoClick(view)
            onFabClicked()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_final_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_final_edit_finish -> {
                // Debounce: if the last accepted tap was at 5000 ms and this one comes at 5600 ms,
                // the gap of 600 is under 1000, so the tap is ignored and the stamp is left
                // unchanged.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000
                ) {
                    return super.onOptionsItemSelected(item)
                }
                mLastClickTime = SystemClock.elapsedRealtime()
                // Validation shows its own alerts when it fails; the confirmation dialog appears
                // only when the input is valid.
                if (validateFinalEditInput(true)) {
                    val alertDialogMessageInterface = AlertDialogMessageInterface {
                        val signatureDocumentListFragment = fragmentManager!!
                            .findFragmentByTag("signatureDocumentListFragment") as SignatureDocumentListFragment

                        val signatureFragment = fragmentManager!!
                            .findFragmentByTag("signatureListFragment") as SignatureListFragment

                        val headsList = signatureDocumentListFragment.headsList

                        val documentFinalEditInputList = signatureFragment.editInputList

                        // RESULT_OK is set before the requests are queued, and the activity then
                        // finishes right after requestSignDocuments returns.
                        setResult(RESULT_OK)
                        requestSignDocuments(
                            this@SignatureDocumentsActivity,
                            headsList,
                            Gson().toJson(documentFinalEditInputList)
                        )

                        finish()
                    }

                    val alertDialogBuilder = CommonFunctions.getAlertWithMessage(
                        getString(R.string.sign_documents_message),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        this,
                        alertDialogMessageInterface,
                        null,
                        0,
                        EnumMessageBoxButtons.MessageBoxButtons.CancelYes
                    )
                    // Avoids showing a dialog while the activity is being torn down.
                    if (!this.isFinishing) {
                        alertDialogBuilder.show()
                    }
                }
                // Returns right away; signing happens later, only when the user confirms in the
                // dialog.
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns false without any checks if either tagged fragment is missing. Otherwise it marks
     * each mandatory signature item whose image is not valid as invalid, and records the
     * displayOrder of the first such item. Items of other view types are not checked.
     */
    private fun validateFinalEditInput(showErrors: Boolean): Boolean {
        var result = false
        if (fragmentManager!!.findFragmentByTag("signatureDocumentListFragment") != null &&
            fragmentManager!!.findFragmentByTag("signatureListFragment") != null
        ) {
            val signatureDocumentListFragment = fragmentManager!!
                .findFragmentByTag("signatureDocumentListFragment") as SignatureDocumentListFragment

            val signatureListFragment = fragmentManager!!
                .findFragmentByTag("signatureListFragment") as SignatureListFragment

            val heads = signatureDocumentListFragment.headsList

            val documentFinalEditInputList = signatureListFragment.editInputList
            var valid = true
            var firstErrorPosition = -1
            for (item in documentFinalEditInputList) {
                if (item.isMandatory) {
                    when (item.viewType) {
                        DocumentFinalEditRecyclerAdapter.ViewType.SIGNATURE_EDIT -> {
                            val signature =
                                item as DocumentFinalEditRecyclerAdapter.TypeSignature
                            if (!signature.signatureImageValid && item.isMandatory) {
                                item.inputInvalid = true
                                valid = false
                                if (firstErrorPosition == -1)
                                    firstErrorPosition = item.displayOrder
                            } else
                                item.inputInvalid = false
                        }
                        else -> {}
                    }
                }
            }

            // Only a present but empty list counts as missing documents
            val validHeadCount = !(heads != null && heads.isEmpty())

            // Scrolls to one past the first error's displayOrder, so an error at displayOrder 2
            // scrolls to position 3; the soft keyboard is then hidden.
            if (!valid) {
                signatureListFragment.smoothScrollToPosition(firstErrorPosition + 1)
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }

            // Clears focus so no input field keeps focus while errors are shown.
            mActivity.currentFocus?.clearFocus()

            // Rebinds every row so the updated inputInvalid flags are redrawn.
            signatureListFragment.finalEditAdapter.notifyDataSetChanged()
            // One alert is chosen, in this order: missing signatures and documents, then missing
            // signatures only, then missing documents only. For example, valid=false with an empty
            // heads list gives the combined message.
            if (showErrors) {
                if (!valid && !validHeadCount) {
                    val alertDialogBuilder = CommonFunctions.getAlertWithMessage(
                        getString(R.string.signature_documents_missing_documents_signatures),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        this,
                        null
                    )
                    if (!mActivity.isFinishing) {
                        alertDialogBuilder.show()
                    }
                } else if (!valid) {
                    val alertDialogBuilder = CommonFunctions.getAlertWithMessage(
                        getString(R.string.signature_documents_missing_signatures),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        this,
                        null
                    )
                    if (!mActivity.isFinishing) {
                        alertDialogBuilder.show()
                    }
                }
                else if (!validHeadCount) {
                    val alertDialogBuilder = CommonFunctions.getAlertWithMessage(
                        getString(R.string.signature_documents_missing_documents),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        this,
                        null
                    )
                    if (!mActivity.isFinishing) {
                        alertDialogBuilder.show()
                    }
                }
            }

            // True only when every mandatory signature is present and the heads list is not
            // present-but-empty.
            result = valid && validHeadCount
        }

        return result
    }

    /**
     * Passed to the signature fragment as its missing-name callback; it shows the alert unless the
     * activity is finishing.
     */
    private val nameNotProvided: () -> Unit = {
        val alertDialogBuilder = CommonFunctions.getAlertWithMessage(
            getString(R.string.signature_documents_missing_signature_name),
            null,
            R.drawable.ic_warning_white_48dp,
            this,
            null
        )
        if (!mActivity.isFinishing) {
            alertDialogBuilder.show()
        }
    }

    /**
     * Creates a service on the "AndroidCommonApi.svc/" path and queues one signDocumentHead call
     * per head. Every call sends the same JSON input list and the worker's user id. Replies arrive
     * asynchronously; error replies and transport failures are reported through CommonFunctions,
     * with the given activity as context.
     */
    fun requestSignDocuments(
        activity: Activity,
        documentHeadList: List<ResponseDocumentHead>?,
        jsonEditInputListString: String
    ) {
        val webservice: RestInterface =
            WebService.createService(
                RestInterface::class.java,
                "AndroidCommonApi.svc/",
                this,
                true
            )

        // A null heads list sends no requests, but the activity is still finished and relaunched.
        if (documentHeadList != null){

            for (head in documentHeadList){
                webservice.signDocumentHead(
                    head.id,
                    workerData.id_user,
                    jsonEditInputListString)
                    .enqueue(object : Callback<ResponseBoolean> {
                        override fun onResponse(
                            call: Call<ResponseBoolean>,
                            response: Response<ResponseBoolean>
                        ) {
                            // has error?
                            if (CommonFunctions.requestIsErrorJson(activity, response))
                                return

                            response.body()
                        }

                        override fun onFailure(
                            call: Call<ResponseBoolean>,
                            t: Throwable) {
                            CommonFunctions.requestShowFailure(activity, t)
                        }
                    })
            }

        }
        // Finishes this instance and starts its own launch intent again, so the screen reopens
        // with the original extras. The queued calls are not awaited first.
        finish()
        startActivity(intent)
    }

    /**
     * Up navigation behaves exactly like a back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * selfClose decides whether validation shows its alerts. Returns true when the input is valid
     * and the confirmation was prepared, and false otherwise. Unlike the menu path, it neither
     * sets a result nor finishes here; the relaunch in requestSignDocuments closes the screen.
     */
    private val saveCloseDocument = fun(selfClose: Boolean): Boolean {
        if (validateFinalEditInput(selfClose)) {
            val alertDialogMessageInterface = AlertDialogMessageInterface {

                val signatureDocumentListFragment = fragmentManager!!
                    .findFragmentByTag("signatureDocumentListFragment") as SignatureDocumentListFragment

                val signatureFragment = fragmentManager!!
                    .findFragmentByTag("signatureListFragment") as SignatureListFragment

                val headsList = signatureDocumentListFragment.headsList

                val documentFinalEditInputList = signatureFragment.editInputList

                requestSignDocuments(
                    this@SignatureDocumentsActivity,
                    headsList,
                    Gson().toJson(documentFinalEditInputList)
                )
            }
            // Uses the builder overload with an extra boolean argument, unlike the menu path, but
            // still offers Cancel and Yes buttons.
            val alertDialogBuilder = CommonFunctions.getAlertWithMessage(
                getString(R.string.sign_documents_message),
                null,
                R.drawable.ic_warning_white_48dp,
                this@SignatureDocumentsActivity,
                alertDialogMessageInterface,
                null,
                0,
                false,
                EnumMessageBoxButtons.MessageBoxButtons.CancelYes
            )
            // Shows the dialog only while the activity is not finishing; true is returned either
            // way once validation has passed.
            if (!isFinishing) {
                alertDialogBuilder.show()
            }
            return true
        }
        return false
    }

    /**
     * Applies the language chosen in the preferences before any resources are loaded. A missing
     * preference or the value "default" falls back to the device language, and a null value falls
     * back to the US language code.
     */
    override fun attachBaseContext(newBase: Context) {
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(newBase)
        var lang = sharedPreferences.getString("pref_header_language", Locale.getDefault().language)
        lang = if (lang == "default") {
            Locale.getDefault().language
        } else {
            lang
        }
        super.attachBaseContext(ContextWrapper.wrap(newBase, Locale(lang ?: Locale.US.language)))
    }
}
