/*
 * Runs the PIN login for the proof-of-delivery module. The PIN field's done action, the Enter key
 * and the confirm button each call loginClicked, which can start a logcat dump and checks the
 * stored endpoint, username, password and the PIN. It then launches requestLogin on the IO
 * dispatcher. requestLogin syncs with the PIN, looks the worker up through queryDao, and then
 * either shows an alert or stores the worker in Session and opens ActivityProofOfDelivery.
 * onCreateView must run first, because it assigns queryDao and mActivity and records the version
 * and device ID in Session before any login.
 */
package si.garleno.moboswms

import android.Manifest
import android.annotation.SuppressLint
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
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Enumerators.ApplicationModule
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.databinding.FragmentLoginDeliveryBinding
import si.garleno.moboswms.documents.proofofdelivery.offline.ActivityProofOfDelivery
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.SyncManager
import si.garleno.moboswms.domain.response.ResponseWorker
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase

class LoginDeliveryTabFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Listeners and coroutines reach the
     * views through safe calls on this field, so a login that finishes after the view is gone
     * skips its UI updates instead of throwing.
     */
    private var _binding: FragmentLoginDeliveryBinding? = null

    /**
     * Throws if read while the view does not exist, so only onCreateView uses it.
     */
    private val binding get() = _binding!!

    /**
     * Taken from activity in onCreateView; the many !! uses of it later assume the fragment was
     * attached when the view was created.
     */
    var mActivity: FragmentActivity? = null

    /**
     * Assigned at the end of onCreateView; requestLogin reads it and would throw if it ran first.
     */
    private lateinit var queryDao: QueryDao

    @SuppressLint("HardwareIds")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginDeliveryBinding.inflate(inflater, container, false)
        val root = binding.root

        mActivity = activity

        // Returning false lets the editor's default handling run after login has been triggered.
        _binding?.contentLoginEtPin?.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                ClickUtils.preventTwoClick(textView)
                loginClicked()
            }
            false
        }

        // Checking ACTION_DOWN makes one Enter press call loginClicked once rather than again on
        // key up.
        _binding?.contentLoginEtPin?.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                ClickUtils.preventTwoClick(view)

                loginClicked()
            }
            false
        }
        _binding?.contentLoginBtnConfirm?.setOnClickListener { view ->
            ClickUtils.preventTwoClick(view)
            loginClicked()
        }

        var versionName: String

        try {
            val manager = mActivity!!.packageManager
            val info = manager.getPackageInfo(
                mActivity!!.packageName, 0
            )
            // versionName on PackageInfo can be null, so the resource string is used instead;
            // Session gets the version only on this success path.
            versionName = info.versionName ?: getString(R.string.app_version_name)
            Session.setVersion(versionName, mActivity)
        } catch (e: PackageManager.NameNotFoundException) {
            versionName = getString(R.string.app_version_name)
        }

        // Reading ANDROID_ID is why the method carries the HardwareIds lint suppression.
        val deviceId = Settings.Secure.getString(mActivity!!.contentResolver, Settings.Secure.ANDROID_ID)
        Session.setDeviceId(deviceId, mActivity)

        _binding?.contentLoginTvAppVersion?.text = versionName

        val application = mActivity!!.application
        // Replaces the process-wide default handler, and does so again each time this view is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(
            AppCrashHandler(application)
        )

        val dnsUrl = CommonFunctions.getServiceEndpoint(mActivity,"")

        // An empty endpoint shows the setup hint instead of a blank label.
        _binding?.contentLoginTvConnection?.text =
            if (dnsUrl.isEmpty()) getString(R.string.login_activity_server_settings_hint) else dnsUrl


        // The default of true is written only when the key is absent, so a user's earlier choice
        // of false survives.
        if (!CommonFunctions.checkIfPreferenceExists(
                mActivity,
                "pref_header_sound_notifications"
            )
        ) {
            CommonFunctions.setBooleanPreference(
                mActivity,
                "pref_header_sound_notifications",
                true
            )
        }

        //Start global background scanner service
        val formsIntent = Intent(mActivity, BarcodeScanFlow::class.java)
        mActivity!!.startService(formsIntent)

        //Open database
        queryDao = ProofOfDeliveryDatabase.getInstance(mActivity!!.applicationContext).queryDao

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Request code passed with both storage permission requests below.
     */
    private val PERMISSIONREQUESTCODE = 200

    private fun loginClicked() {

        try {
            // Log collection starts only when the preference is on and the writer is not yet
            // running; the status flag is set afterwards, so later logins skip this block. Any
            // exception here only shows a toast, and the login checks below still run.
            if (CommonFunctions.getCollectLogEnabledPreference(
                    activity
                ) && !CommonFunctions.isLogCatWriterStatusOn(activity)
            ) {
                if (checkIfPermissionRequired()) {
                    // requestPermissions returns at once, so the dump below starts without waiting
                    // for the user's answer.
                    requestPermissionAndContinue()
                }
                startDumpLogToStorage()
                CommonFunctions.setLogCatWriterStatus(activity, true)
            }

        } catch (e: Exception) {
            CommonFunctions.crashlyticsLog(
                Exception(e),
                "loginClickedException"
            )
            //Alert user about warning
            Toast.makeText(
                activity,
                R.string.logcat_enable_error_message, Toast.LENGTH_LONG
            ).show()
        }

        // Checks run in order: endpoint, username, password, PIN. The first one that fails shows
        // its alert and stops the login; a missing username and a missing password share one
        // message.
        if (CommonFunctions.isServiceEndpointOk(activity)) {

            val username: String = CommonFunctions.getUsername(activity)
            if (username.isNotEmpty()) {

                val password: String = CommonFunctions.getPassword(activity)
                if (password.isNotEmpty()) {

                    if (_binding?.contentLoginEtPin?.text != null && _binding?.contentLoginEtPin?.text.toString().isNotEmpty()) {

                        // Without a Firebase app (no Firebase configuration) the login goes on
                        // without Crashlytics.
                        try {
                            val crashReporting = FirebaseCrashlytics.getInstance()
                            val companyGuidWorkerIdentifier =
                                String.format("GUID:%s", CommonFunctions.getCompanyId(activity))
                            crashReporting.setUserId(companyGuidWorkerIdentifier)
                        } catch (e: IllegalStateException) {
                        }

                        // Sync and database work leave the main thread here; requestLogin switches
                        // back to Main for each UI change.
                        lifecycleScope.launch(Dispatchers.IO) {
                            requestLogin(_binding?.contentLoginEtPin?.text.toString())
                        }
                    } else CommonFunctions.getAlertWithMessage(
                        getString(R.string.login_pin_empty_message),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        activity, null
                    ).show()

                } else CommonFunctions.getAlertWithMessage(
                    getString(R.string.login_username_or_password_missing_message),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    activity, null
                ).show()
            } else CommonFunctions.getAlertWithMessage(
                getString(R.string.login_username_or_password_missing_message),
                null,
                R.drawable.ic_warning_white_48dp,
                activity, null
            ).show()
        } else CommonFunctions.getAlertWithMessage(
            getString(R.string.login_server_wrong_format_message),
            null,
            R.drawable.ic_warning_white_48dp,
            activity, null
        ).show()
    }

    // Required only when neither storage permission is granted
    private fun checkIfPermissionRequired(): Boolean {
        // If activity is null, both comparisons are null against PERMISSION_GRANTED, which is
        // false, so the method returns true.
        return if (activity?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } == PackageManager.PERMISSION_GRANTED ||
            activity?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            } == PackageManager.PERMISSION_GRANTED
        ) {
            false
        } else true

    }

    private fun requestPermissionAndContinue() {
        // Asks only when both permissions are denied, matching checkIfPermissionRequired.
        if (ContextCompat.checkSelfPermission(
                mActivity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                mActivity!!,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // The explanation dialog appears only when both permissions want a rationale;
            // otherwise the request goes out directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    mActivity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                && ActivityCompat.shouldShowRequestPermissionRationale(
                    mActivity!!, Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                val builder = AlertDialog.Builder(mActivity!!)
                // Dismissing the cancelable dialog sends no request; only OK triggers it.
                builder.setCancelable(true)
                builder.setTitle(R.string.settings_logcat_dump_permissions_title)
                builder.setMessage(R.string.settings_logcat_dump_permissions_message)
                builder.setPositiveButton(
                    android.R.string.ok
                ) { dialogInterface, i ->
                    ActivityCompat.requestPermissions(
                        mActivity!!, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), PERMISSIONREQUESTCODE
                    )
                }
                val dialog = builder.create()
                dialog.show()
                Log.e("", "permission denied, show dialog")
            } else {
                ActivityCompat.requestPermissions(
                    mActivity!!, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), PERMISSIONREQUESTCODE
                )
            }
        }
    }

    private fun startDumpLogToStorage(): File? {
        val activity = activity
        Log.wtf("WMS", "WMS Starting LOG dump to file...")
        var logFile: File? = null
        // getExternalFilesDir returns null when that storage is unavailable, and the !! then
        // throws into loginClicked's catch, which shows the logcat error toast.
        val baseDir = File(activity!!.getExternalFilesDir(null)!!.absolutePath)
        val deviceId = Settings.Secure.getString(
            activity.contentResolver, Settings.Secure.ANDROID_ID
        )
        // Locale.US keeps the timestamp digits ASCII in the file name, whatever the device
        // language.
        val date = SimpleDateFormat(
            "dd_MM_yyyy_HH-mm-ss",
            Locale.US
        ).format(Calendar.getInstance().time)
        logFile = File(
            baseDir, "logcat_deviceid_" + deviceId + "_time_" + date + ".txt"
        )
        try {
            // Starts a separate logcat process that writes to the file and is not waited for; the
            // method returns null only when starting that process fails.
            Runtime.getRuntime().exec("logcat -f " + logFile)
        } catch (e: IOException) {
            logFile = null
        }
        return logFile
    }

    /**
     * Called with the text of the PIN field, which is never null, so the !! below holds.
     */
    private suspend fun requestLogin(pinText: String?) {
        withContext(Dispatchers.Main) {
            _binding?.loadingOverlay?.visibility = View.VISIBLE
        }

        val syncManager = SyncManager(mActivity!!)
        // Login is decided by the queryDao lookup that follows, not by a value returned from this
        // call.
        syncManager.startSync(pinText!!, false, IFC.ROUTE_PLAN_SYNC.LOGIN)

        val worker = queryDao.getWorker(pinText)

        // The PIN is cleared on every outcome, whether the login succeeds or fails.
        clearPin()

        withContext(Dispatchers.Main) {
            _binding?.loadingOverlay?.visibility = View.GONE
        }

        // A null row or a null workerId both count as a wrong PIN.
        if (worker?.workerId != null) {

            // Copies the database row into the ResponseWorker shape that Session.setWorker takes.
            val workerResponse = ResponseWorker()
            workerResponse.id_user = worker.workerId
            workerResponse.full_name = worker.fullName
            workerResponse.pin = worker.pin
            workerResponse.is_disabled = worker.isDisabled

            // Only the value 1 blocks the login; any other is_disabled value goes on. Alerts are
            // launched on Main because this function runs on IO.
            if (workerResponse.is_disabled == 1)
                lifecycleScope.launch(Dispatchers.Main) {
                    CommonFunctions.getAlertWithMessage(
                        getString(R.string.login_disabled_user_message),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        mActivity, null
                    ).show()
                }
            else {
                Session.setWorker(workerResponse, mActivity)
                Session.setPin(pinText, mActivity)
                // The GS1 AIs that GS1Parser reads back on every scan of the delivery screens; offline,
                // the ones stored at an earlier login stay.
                try {
                    // execute() is a blocking call, made here on the IO dispatcher. A null body or
                    // any exception leaves the stored GS1 settings as they were.
                    WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", mActivity)
                        .getGS1ParserAiSettings().execute().body()?.let { Session.setGS1ParserSettings(it, mActivity) }
                } catch (e: Exception) {
                }
                val intent = Intent(mActivity, ActivityProofOfDelivery::class.java)
                startActivity(intent)

                // Records ProofOfDelivery as the last used module once the activity has been
                // started.
                CommonFunctions.setIntPreference(
                    mActivity,
                    "last_used_application_module",
                    ApplicationModule.ProofOfDelivery.value
                )
            }
        } else
            lifecycleScope.launch(Dispatchers.Main) {
                CommonFunctions.getAlertWithMessage(
                    getString(R.string.login_wrong_pin),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    mActivity,
                    null
                ).show()
            }
    }

    /**
     * setText must run on the main thread, and clearPin is called from the IO coroutine.
     */
    private suspend fun clearPin() = withContext(Dispatchers.Main) {
        _binding?.contentLoginEtPin?.setText("")
    }
}
