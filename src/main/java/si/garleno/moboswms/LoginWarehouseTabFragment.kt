/*
 * Runs the warehouse login screen: onCreateView wires the PIN field's Done action, its Enter key
 * and the confirm button to loginClicked, records the app version and device id in Session,
 * installs a crash handler, shows the service endpoint and starts the barcode scan service.
 * loginClicked may first start a logcat dump to a file, then fetches the company id while
 * blocking, checks the stored username, password and PIN, and sends checkPin asynchronously. A
 * successful check stores the worker and PIN, opens MenuActivity and starts the requests that fill
 * Session with parser settings, GS1 AIs, countries and general settings. Every method relies on
 * mActivity, which onCreateView sets, so that method must run before any of the others.
 */
package si.garleno.moboswms

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Enumerators.ApplicationModule
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.databinding.FragmentLoginWarehouseBinding
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseBarcodeParserSetting
import si.garleno.moboswms.domain.response.ResponseCountries
import si.garleno.moboswms.domain.response.ResponseGS1ParserAiSetting
import si.garleno.moboswms.domain.response.ResponseGeneralSetting
import si.garleno.moboswms.domain.response.ResponseWorker

class LoginWarehouseTabFragment : Fragment() {

    // View binding, set in onCreateView.
    private var _binding: FragmentLoginWarehouseBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView; the network callbacks read
     * _binding?. instead because they can run outside that window.
     */
    private val binding get() = _binding!!

    /**
     * Captured in onCreateView; most methods dereference it with !!, including the network
     * callbacks.
     */
    var mActivity: FragmentActivity? = null

    /**
     * Set true when checkPin is enqueued and set back to false at the end of both of its
     * callbacks.
     */
    private var activeRequest = false
    /**
     * Set true only when the checkPin call fails at the transport level (onFailure), never on an
     * error or empty response.
     */
    private var stopTesting = false

    /**
     * Request code passed with the WRITE/READ external storage pair in both requestPermissions
     * calls.
     */
    private val PERMISSIONREQUESTCODE = 200

    //Inflate the layout for this fragment
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginWarehouseBinding.inflate(inflater, container, false)
        val root: View = binding.root

        mActivity = activity

        // IME Done on the PIN field logs in; returning false reports the action as not consumed.
        binding.contentLoginEtPin?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ClickUtils.preventTwoClick(v)
                loginClicked()
            }
            false
        }

        // Reacting only to ACTION_DOWN means one Enter press calls loginClicked once, not again on
        // key up.
        binding.contentLoginEtPin?.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    ClickUtils.preventTwoClick(v)
                    loginClicked()
                }

            }
            false
        }

        binding.contentLoginBtnConfirm?.setOnClickListener { v ->
            ClickUtils.preventTwoClick(v)
            loginClicked()
        }

        // Falls back to the string resource when the package has no versionName or the lookup
        // throws; Session.setVersion runs only when the lookup succeeds.
        var versionName: String
        try {
            val manager = mActivity!!.packageManager
            val info = manager.getPackageInfo(mActivity!!.packageName, 0)
            versionName = info.versionName ?: getString(R.string.app_version_name)
            Session.setVersion(versionName, mActivity)
        } catch (e: PackageManager.NameNotFoundException) {
            versionName = getString(R.string.app_version_name)
        }

        // The ANDROID_ID is written to Session each time the view is created;
        // startDumpLogToStorage reads it again for the log file name.
        val android_id =
            Settings.Secure.getString(mActivity!!.contentResolver, Settings.Secure.ANDROID_ID)
        Session.setDeviceId(android_id, mActivity)

        binding.contentLoginTvAppVersion?.text = versionName


        val mApplication = mActivity!!.application

        // Replaces the process-wide default handler, so an uncaught exception on any thread goes
        // to AppCrashHandler from here on.
        Thread.setDefaultUncaughtExceptionHandler(
            AppCrashHandler(
                mApplication
            )
        )

        // An empty result shows the server settings hint in place of an address.
        val serviceEndpoint = CommonFunctions.getServiceEndpoint(mActivity, "")

        binding.contentLoginTvConnection?.text = if (serviceEndpoint.isEmpty()) getString(R.string.login_activity_server_settings_hint) else serviceEndpoint

        // Writes the default only when the key is absent, so a value the user later set to false
        // is kept.
        if (!CommonFunctions.checkIfPreferenceExists(mActivity, "pref_header_sound_notifications")) {
            CommonFunctions.setBooleanPreference(mActivity, "pref_header_sound_notifications", true)
        }

        // The service is started only when it is not already running, so that repeated view
        // creation does not start it again.
        if (!BarcodeScanFlow.isBarcodeScanServiceRunning(mActivity!!)) {
            val intent = Intent(mActivity, BarcodeScanFlow::class.java)
            mActivity!!.startService(intent)
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference; pending callbacks then find _binding null and skip the PIN
        // field.
        _binding = null
    }

    /**
     * Checks run in a fixed order (log collection, endpoint, company id, username, password, PIN),
     * and the first failing one shows a warning alert and stops the login. Any exception from the
     * log setup is caught and shown as a toast, and the login still goes on.
     */
    private fun loginClicked() {

        try {
            if (CommonFunctions.getCollectLogEnabledPreference(activity)) {
                if (!CommonFunctions.isLogCatWriterStatusOn(activity)) {
                    // requestPermissions returns before the user answers, so the dump below starts
                    // in the same call whatever the answer turns out to be.
                    if (checkIfPermissionRequired()) {
                        requestPermissionAndContinue()
                    }

                    startDumpLogToStorage()
                    // Marks the writer as on, so later logins skip this block until the status is
                    // reset elsewhere.
                    CommonFunctions.setLogCatWriterStatus(activity, true)
                }
            }
        } catch (ex: Exception) {
            Toast.makeText(
                activity, R.string.logcat_enable_error_message,
                Toast.LENGTH_LONG
            ).show()
        }

        // True unless building the REST service throws; no request is sent by this check.
        val serviceEndpointOk = isServiceEndpointOk
        if (serviceEndpointOk) {
            // Store the company id reported by the server
            CommonFunctions.setStringPreference(mActivity, "company_id", companyId_Synchronous)
            val username = CommonFunctions.getUsername(activity)
            if (username.isNotEmpty()) {
                val password = CommonFunctions.getPassword(activity)
                if (password.isNotEmpty()) {

                    // A null text and an empty text both lead to the same empty PIN alert.
                    if (_binding?.contentLoginEtPin?.text != null) {
                        if (_binding?.contentLoginEtPin?.text.toString().isNotEmpty()) {
                            // The Crashlytics user id has the form GUID:<company id>. Without a
                            // Firebase app (no Firebase configuration) the login goes on without it.
                            try {
                                FirebaseCrashlytics.getInstance().setUserId(
                                    String.format(
                                        "GUID:%s",
                                        CommonFunctions.getCompanyId(activity)
                                    )
                                )
                            } catch (e: IllegalStateException) {
                            }
                            requestLogin(_binding?.contentLoginEtPin?.text.toString())
                        } else {
                            CommonFunctions.getAlertWithMessage(
                                getString(R.string.login_pin_empty_message), null,
                                R.drawable.ic_warning_white_48dp, activity, null
                            ).show()
                        }
                    } else {
                        CommonFunctions.getAlertWithMessage(
                            getString(R.string.login_pin_empty_message), null,
                            R.drawable.ic_warning_white_48dp, activity, null
                        ).show()
                    }


                } else {
                    CommonFunctions.getAlertWithMessage(
                        getString(R.string.login_username_or_password_missing_message), null,
                        R.drawable.ic_warning_white_48dp, activity, null
                    ).show()
                }
            } else {
                CommonFunctions.getAlertWithMessage(
                    getString(R.string.login_username_or_password_missing_message), null,
                    R.drawable.ic_warning_white_48dp, activity, null
                ).show()
            }
        } else {
            CommonFunctions.getAlertWithMessage(
                getString(R.string.login_server_wrong_format_message), null,
                R.drawable.ic_warning_white_48dp, activity, null
            ).show()
        }
    }

    /**
     * Returns true only when neither WRITE nor READ external storage is granted, or when the
     * fragment has no activity. For example, WRITE denied and READ granted gives false, so no
     * request is made.
     */
    private fun checkIfPermissionRequired(): Boolean {
        val activity = activity
        if (activity == null || ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (activity == null || ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Acts only when both permissions are missing. The rationale dialog is shown only when both
     * rationales are due, and its Yes button asks for both; in every other both-missing case the
     * two are requested at once without a dialog.
     */
    private fun requestPermissionAndContinue() {
        if (ContextCompat.checkSelfPermission(
                mActivity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ContextCompat.checkSelfPermission(
                    mActivity!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        mActivity!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            mActivity!!,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        val builder = AlertDialog.Builder(
                            mActivity!!
                        )
                        builder.setCancelable(true)
                        builder.setTitle(R.string.settings_logcat_dump_permissions_title)
                        builder.setMessage(R.string.settings_logcat_dump_permissions_message)
                        builder.setPositiveButton(
                            android.R.string.yes
                        ) { dialog, which ->
                            ActivityCompat.requestPermissions(
                                mActivity!!, arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                PERMISSIONREQUESTCODE
                            )
                        }
                        builder.show()
                        Log.e("", "permission denied, show dialog")
                        // Returns here so the direct request below is not made as well while the
                        // dialog is open.
                        return
                    }
                }
                ActivityCompat.requestPermissions(
                    mActivity!!, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    PERMISSIONREQUESTCODE
                )
            }
        }
    }

    /**
     * Starts the logcat process writing to a file in the app's external files directory and
     * returns that file, or null if exec throws an IOException. A missing activity or external
     * directory throws through the !! operators instead, and loginClicked turns that into its
     * toast.
     */
    private fun startDumpLogToStorage(): File? {
        val activity = activity

        Log.wtf("WMS", "WMS Starting LOG dump to file...")

        val externalFilesDir = activity!!.getExternalFilesDir(null)
        val folderPath = File(externalFilesDir!!.absolutePath)
        val deviceId =
            Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        // The name joins the ANDROID_ID with a timestamp in the pattern dd_MM_yyyy_HH-mm-ss;
        // Locale.US keeps the formatted digits ASCII whatever the device locale is.
        val logcat = File(
            folderPath,
            "logcat_deviceid_" + deviceId + "_time_" +
                    SimpleDateFormat("dd_MM_yyyy_HH-mm-ss", Locale.US).format(
                        Calendar.getInstance().time
                    ) + ".txt"
        )

        try {
            // logcat -f keeps writing to the file after this returns; the Process handle is not
            // kept.
            Runtime.getRuntime().exec("logcat -f $logcat")
        } catch (e: IOException) {
            return null
        }

        return logcat
    }

    private val isServiceEndpointOk: Boolean
        /**
         * Builds a new service on each read and returns false only when createService throws.
         */
        private get() {
            try {
                WebService.createService(
                    RestInterface::class.java, "AndroidCommonApi.svc/",
                    mActivity
                )
            } catch (ex: Exception) {
                return false
            }
            return true
        }

    /**
     * Sends the PIN asynchronously; the callbacks run later and use mActivity and _binding as they
     * are at that time.
     */
    private fun requestLogin(pin: String) {
        val login: Call<ResponseWorker> =
            WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", mActivity)
                .checkPin(pin)

        activeRequest = true

        login.enqueue(object : Callback<ResponseWorker?> {
            override fun onResponse(
                call: Call<ResponseWorker?>,
                response: Response<ResponseWorker?>
            ) {
                // The PIN field is cleared on both success and failure, so each attempt needs the
                // PIN typed again.
                clearPin()

                // A response is handled only when it is not an error JSON and has a body;
                // is_disabled equal to 1 keeps the user on this screen with an alert.
                if (!CommonFunctions.requestIsErrorJson(mActivity!!, response)) {
                    if (response.body() != null) {
                        if (response.body()!!.is_disabled == 1) {
                            CommonFunctions.getAlertWithMessage(
                                getString(R.string.login_disabled_user_message),
                                null,
                                R.drawable.ic_warning_white_48dp,
                                mActivity,
                                null
                            ).show()
                        } else {
                            // Worker and PIN go into Session before MenuActivity is started and
                            // before the module preference is set to WMS.
                            Session.setWorker(response.body(), mActivity)
                            Session.setPin(pin, mActivity)
                            val intent = Intent(mActivity, MenuActivity::class.java)
                            startActivity(intent)
                            CommonFunctions.setIntPreference(
                                mActivity,
                                "last_used_application_module",
                                ApplicationModule.WMS.value
                            )
                            // Three of these four requests are enqueued and finish on their own,
                            // so their Session values can arrive after the menu is shown;
                            // requestGetGeneralSettings blocks until its task ends.
                            requestGetBarcodeParserSettings()
                            requestGetGS1ParserAiSettings()
                            requestGetCountries()
                            requestGetGeneralSettings()
                        }
                    }
                }
                activeRequest = false
            }

            override fun onFailure(call: Call<ResponseWorker?>, t: Throwable) {
                clearPin()
                // Transport failures are reported through CommonFunctions.requestShowFailure.
                CommonFunctions.requestShowFailure(mActivity!!, t)
                stopTesting = true
                activeRequest = false
            }
        })
    }

    private fun clearPin() {

        // Safe-call access lets this run from a callback that arrives after onDestroyView, when
        // _binding is null.
        if (_binding?.contentLoginEtPin?.text != null) {
            _binding?.contentLoginEtPin?.setText("")
        }


    }

    private fun requestGetBarcodeParserSettings(){
        // Stores the list in Session only for a non-error response with a body; on failure the
        // error is shown and the stored settings stay as they were.
        val getBarcodeParserSettings : Call<List<ResponseBarcodeParserSetting>> = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", mActivity).getBarcodeParserSettings(-1)

        getBarcodeParserSettings.enqueue(object  : Callback<List<ResponseBarcodeParserSetting>> {
            override fun onResponse(
                call: Call<List<ResponseBarcodeParserSetting>>,
                response: Response<List<ResponseBarcodeParserSetting>>
            ) {
                if(!CommonFunctions.requestIsErrorJson(mActivity!!, response)){
                    if(response.body() != null ){
                        Session.setBarcodeParserSettings(response.body(), mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<List<ResponseBarcodeParserSetting>>, t: Throwable) {
                CommonFunctions.requestShowFailure(mActivity!!, t)
            }
        })
    }

    /** The GS1 AIs that GS1Parser reads back on every parse (Session.getGS1ParserSettings). */
    private fun requestGetGS1ParserAiSettings() {
        // Same rule as the barcode parser settings: Session is updated only for a non-error
        // response whose body is not null.
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", mActivity).getGS1ParserAiSettings()
            .enqueue(object : Callback<ArrayList<ResponseGS1ParserAiSetting>> {
                override fun onResponse(call: Call<ArrayList<ResponseGS1ParserAiSetting>>, response: Response<ArrayList<ResponseGS1ParserAiSetting>>) {
                    if (!CommonFunctions.requestIsErrorJson(mActivity!!, response) && response.body() != null)
                        Session.setGS1ParserSettings(response.body(), mActivity)
                }

                override fun onFailure(call: Call<ArrayList<ResponseGS1ParserAiSetting>>, t: Throwable) {
                    CommonFunctions.requestShowFailure(mActivity!!, t)
                }
            })
    }

    /** The countries that the lot information dialogs offer (Session.getCountries). */
    private fun requestGetCountries() {
        // getCountries is called with null; the list is stored only for a non-error response with
        // a body.
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", mActivity).getCountries(null)
            .enqueue(object : Callback<List<ResponseCountries>> {
                override fun onResponse(call: Call<List<ResponseCountries>>, response: Response<List<ResponseCountries>>) {
                    if (!CommonFunctions.requestIsErrorJson(mActivity!!, response) && response.body() != null)
                        Session.setCountries(response.body(), mActivity)
                }

                override fun onFailure(call: Call<List<ResponseCountries>>, t: Throwable) {
                    CommonFunctions.requestShowFailure(mActivity!!, t)
                }
            })
    }

    /**
     * Fetches two general settings one after the other on a single worker thread, while the
     * calling thread shows a wait message and blocks on future.get. Each step reads the stored
     * setting object, or a new one, sets one field and writes it back, so the second write keeps
     * the field from the first. For example, if the lot call returns a body and the serial call
     * returns null, only parserAddAiToLot changes.
     */
    private fun requestGetGeneralSettings() {
        val executor = Executors.newFixedThreadPool(1)
        val future = executor.submit(Callable {
            val parser_add_ai_to_lot: Response<String?> =
                WebService.createService(
                    RestInterface::class.java, "AndroidCommonApi.svc/", mActivity
                ).getGeneralSetting("parser_add_ai_to_lot").execute()
            if (parser_add_ai_to_lot.body() != null) {
                val generalSettingKey =
                    Session.getGeneralSettingKey(mActivity) ?: ResponseGeneralSetting()
                generalSettingKey.parserAddAiToLot = parser_add_ai_to_lot.body()
                Session.setGeneralSetting(generalSettingKey, mActivity)
            }

            val parser_add_ai_to_serial: Response<String?> =
                WebService.createService(
                    RestInterface::class.java, "AndroidCommonApi.svc/", mActivity
                )
                    .getGeneralSetting("parser_add_ai_to_serial").execute()
            if (parser_add_ai_to_serial.body() != null) {
                val generalSettingKey =
                    Session.getGeneralSettingKey(mActivity) ?: ResponseGeneralSetting()
                generalSettingKey.parserAddAiToSerial = parser_add_ai_to_serial.body()
                Session.setGeneralSetting(generalSettingKey, mActivity)
            }
        })

        // shutdown lets the task already submitted finish but takes no more, so the pool's thread
        // ends when that task does.
        executor.shutdown()
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity)
            // An exception thrown inside the Callable, such as an IOException from execute,
            // reaches this point wrapped in an ExecutionException.
            future.get()

        } catch(e: InterruptedException) {
            CommonFunctions.requestShowFailure(mActivity!!, e)
        } catch (e : ExecutionException) {
            CommonFunctions.requestShowFailure(mActivity!!, e)
        }
    }

    /**
     * Blocks the caller until getCompanyId finishes on a worker thread and returns the body as a
     * string. The result is null when the response has no body, which Retrofit gives for non-2xx
     * codes, and also after an interruption or failure, which is shown first; loginClicked stores
     * that null too.
     */
    private val companyId_Synchronous: String?
        private get() {
            val executor = Executors.newFixedThreadPool(1)
            val future = executor.submit(Callable {
                val companyId: Call<String?> =
                    WebService.createService(
                        RestInterface::class.java, "AndroidCommonApi.svc/", mActivity
                    )
                        .companyId
                val response: Response<String?> = companyId.execute()

                response.body()
            })

            executor.shutdown()
            try {
                // The wait message is shown before future.get blocks, and the calling thread
                // cannot go on until the call returns.
                CommonFunctions.ShowFutureExecutionWaitMessage(future, mActivity)

                return future.get()
            } catch (e: InterruptedException) {
                CommonFunctions.requestShowFailure(mActivity!!, e)
            } catch (e: ExecutionException) {
                CommonFunctions.requestShowFailure(mActivity!!, e)
            }
            return null
        }
}
