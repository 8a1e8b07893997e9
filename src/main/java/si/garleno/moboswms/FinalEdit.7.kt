package si.garleno.moboswms

import android.content.Context
import android.preference.PreferenceManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.DeliveryServicesChooseConsignmentPayer
import si.garleno.moboswms.SupportClasses.PostalDeliveryFunctions
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.FinalEditBaseClass
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.SettingsDeserializer
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeAcquireValue
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeDate
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeNumericEdit
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeSignature
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeSpinner
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeTextEdit
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.ViewType
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseDocumentHead

class FinalEdit : AppCompatActivity() {
    private var _context: Context? = null

    private var currentHead: ResponseDocumentHead? = null
    private var workerId = -1
    private val finalEditAdapter = DocumentFinalEditRecyclerAdapter()

    override fun attachBaseContext(base: Context) {
        val lang = PreferenceManager.getDefaultSharedPreferences(base).getString(
                "pref_header_language",
                Locale.getDefault().language
        );
        // The stored value "default" means following the device language. Any other value is used
        // as a language code as it stands.
        var big = if (lang != null && lang.isNotEmpty() && lang.equals("default")) {
            Locale.getDefault().language
        } else {
            lang;
        }
        // A null preference passes a null locale, leaving the choice to ContextWrapper.wrap.
        val contextWrapper = ContextWrapper.wrap(base, if (lang != null) Locale(big) else null);
        super.attachBaseContext(contextWrapper);
    }

    private fun getSupportedServices(packageType: Int?): List<String>? {
        // Blocks the calling thread until any running preload has finished, even when packageType
        // is null.
        if (PostalDeliveryFunctions.preloadStarted) {
            PostalDeliveryFunctions.isFinishedLoading().await()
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

        try {
            // The wait message is started before get() blocks, so the user sees progress while the
            // request runs on the worker thread.
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this)
            val file = future.get()
            if (file != null)
                return file
        } catch (e: InterruptedException) {
            CommonFunctions.requestShowFailure(this, e)

        } catch (e: ExecutionException) {
            CommonFunctions.requestShowFailure(this, e)
        }
        // An error response, a null body and a failed or interrupted request all end up as null
        // here.
        return null
    }

    internal fun saveFinalEditInput(mDataSet: ObservableList<FinalEditBaseClass>?): Boolean {
        //Remove all text nodes before sending.
        mDataSet?.iterator()?.let { it ->
            while (it.hasNext()) {
                val value = it.next()
                if (value.viewType === DocumentFinalEditRecyclerAdapter.ViewType.TEXT_VIEW)
                    it.remove()
            }
        }
        // A null data set is serialized by Gson as the JSON literal null.
        val carriedDataJson = Gson().toJson(mDataSet);
        return sendFinalEditData(carriedDataJson)
    }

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

        CommonFunctions.ShowFutureExecutionWaitMessage(future, this)
        val sourceFinalEdit = future.get()
        if (sourceFinalEdit != null && sourceFinalEdit.isNotEmpty()) {
            // The "viewType" property of each JSON element selects the concrete FinalEditBaseClass
            // subtype.
            val deserializer = SettingsDeserializer("viewType")
            val objType = object : TypeToken<ObservableArrayList<FinalEditBaseClass>>() {}.type;
            val fl = GsonBuilder()
                    .registerTypeAdapter(FinalEditBaseClass::class.java, deserializer)
                    .create()
            return fl.fromJson(sourceFinalEdit, objType);
        }
        // A null or empty body yields a new empty list, never null.
        return ObservableArrayList();
    }

    internal fun saveSignature(readableSignature: String, jpeg: ByteArray): Boolean {
        return true;
    }

    internal fun acquireValue(): String {
        return "12.4"
    }

    private fun validateFinalEditInput(): Boolean {
        val mDataSet = finalEditAdapter.mDataSet
        var returnVal = true
        var first: Int = -1
        // Only mandatory fields are checked. For each one, `valid` is true when the value is
        // missing, and that marks the field invalid.
        mDataSet.filter { v -> v.isMandatory }.forEach { febc: FinalEditBaseClass ->
            val valid = when (febc.viewType) {
                ViewType.NUMERIC_EDIT -> (febc as TypeNumericEdit).value == null
                ViewType.TEXT_EDIT -> (febc as TypeTextEdit).value.isEmpty() == true
                ViewType.DATE_EDIT -> (febc as TypeDate).value == null
                ViewType.ACQUIRE_EDIT -> (febc as TypeAcquireValue).value.isEmpty()
                ViewType.SIGNATURE_EDIT -> !(febc as TypeSignature).signatureImageValid && febc.isMandatory
                // A spinner with no options never counts as missing, so a mandatory field stays
                // passable when the server sends an empty list.
                ViewType.SPINNER_EDIT -> (febc as TypeSpinner).let { it.value.isEmpty() && it.listOfOptions.isNotEmpty() }
                ViewType.SPINNER_CHECKBOX_EDIT -> (febc as TypeSpinnerCheckBox).let { it.value.isEmpty() && it.listOfOptions.isNotEmpty() }
                else -> return@forEach
            }
            if (valid) {
                febc.inputInvalid = true
                if (first == -1)
                    // Only the first invalid field in list order sets the scroll target, so a
                    // later field cannot override it.
                    first = febc.displayOrder

                returnVal = false
            } else
                febc.inputInvalid = false
        }
        if (!returnVal) {
            // The scroll target is the first invalid field's displayOrder plus one; a displayOrder
            // of 3 scrolls to position 4.
            binding.activityFinalEditRvItems.smoothScrollToPosition(first + 1);
            val imm: InputMethodManager = _context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
            imm.hideSoftInputFromWindow(get_activity()?.currentFocus?.windowToken, 0);
        }

        // Focus is cleared before the full rebind so that an active editor does not keep a stale
        // value while the flags redraw.
        get_activity()?.currentFocus?.clearFocus()
        finalEditAdapter.notifyDataSetChanged()
        return returnVal;
    }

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
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, this);
            // A successful response with a null body counts as not saved.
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
        // Every failure path is reported to the user before returning false.
        return false;
    }

    fun requestCloseDocument(documentId: Int) {
        val call = WebService
                .createService(RestInterface::class.java, "AndroidCommonApi.svc/", this, true)
                .closeDocumentHead(workerId, documentId, 0)
        // Asynchronous; the activity closes only when the server answers with boolVal true. Any
        // other answer leaves it open without notice.
        call.enqueue(object : Callback<ResponseBoolean> {
            override fun onResponse(call: Call<ResponseBoolean>, response: Response<ResponseBoolean>) {
                if (!CommonFunctions.requestIsErrorJson(get_activity()!!, response)) {
                    if (response.body() != null) {
                        val result = response.body()!!
                        if (result.boolVal)
                            finish();
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBoolean>, t: Throwable) {
                CommonFunctions.requestShowFailure(get_activity()!!, t)
            }
        })
    }

    fun requestCloseDocumentForSimpleProduction(documentId: Int) {
        val call = WebService
                .createService(RestInterface::class.java, "AndroidCommonApi.svc/", this, true)
                .closeSimpleProductionDocumentHead(workerId, documentId)
        // Same flow as requestCloseDocument, but the production endpoint takes no third argument.
        call.enqueue(object : Callback<ResponseBoolean> {
            override fun onResponse(call: Call<ResponseBoolean>, response: Response<ResponseBoolean>) {
                if (!CommonFunctions.requestIsErrorJson(get_activity()!!, response)) {
                    if (response.body() != null) {
                        val result = response.body()!!
                        if (result.boolVal)
                            finish();
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBoolean>, t: Throwable) {
                CommonFunctions.requestShowFailure(get_activity()!!, t);
            }
        })
    }

    private fun showConsignmentPayerDialog() {
        DeliveryServicesChooseConsignmentPayer(this,
                {
                    // -1 means no payer was chosen
                    if (it != -1)
                        PostalDeliveryFunctions().updateConsignmentPayer(currentHead!!.id, it, get_activity())
                },
                {}
        ).show()
    }


}
