/*
 * Login screen with warehouse and delivery tabs, which also takes settings codes from a barcode
 * scanner. Scans arrive in two ways: from BarcodeScanFlow while the screen is resumed, or as
 * keystrokes that dispatchKeyEvent collects in scanBuffer. Both paths end in barcodeScannerFired,
 * which saves the parsed server and credential values into preferences. attachBaseContext applies
 * the chosen language before onCreate runs. When the settings screen returns OK, the activity
 * recreates itself with an IS_RECREATED extra, and the new instance's first onPause then keeps the
 * scan listener registered.
 */
package si.garleno.moboswms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import si.garleno.moboswms.Enumerators.ApplicationModule
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.SupportClasses.SettingsParser
import si.garleno.moboswms.adapters.LoginViewPagerAdapter
import si.garleno.moboswms.databinding.ActivityLoginTabbedBinding
import si.garleno.moboswms.domain.Session
import java.util.ArrayList
import java.util.Locale

class LoginTabbedActivity : AppCompatActivity() {

    lateinit var binding: ActivityLoginTabbedBinding

    /**
     * Set to this in onCreate and passed to the preference helpers; it is null before onCreate.
     */
    var mActivity: Activity? = null

    var barcodeScanService: Intent? = null

    /**
     * Tab titles in tab order; the mediator reads pages[position], so there must be an entry for
     * each adapter page.
     */
    val pages: MutableList<String> = ArrayList()

    var settingsParser = SettingsParser()

    var isRecreated = false

    /**
     * Characters typed since the last Enter, which is how a keyboard-style scanner delivers a
     * code.
     */
    var scanBuffer = ""

    private val IS_RECREATED = "IS_RECREATED"

    private var wifiLock: WifiManager.WifiLock? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_login, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId)
        {
            R.id.action_multiple_db_connection -> {

                // The database-connection screen opens only when a server endpoint is set;
                // otherwise a warning dialog is shown.
                var url = CommonFunctions.getServerEndpoint(mActivity)

                if (url != "")
                {
                    val intent = Intent(applicationContext, MultipleDatabaseConnectionActivity::class.java)
                    startActivity(intent)
                }
                else
                {
                    val message = getString(R.string.settings_logcat_web_server_not_set)

                    CommonFunctions.getAlertWithMessage(message, null, R.drawable.ic_warning_white_48dp, this, null).show()
                }

            }
            // The result comes back through onActivityResult, which recreates the activity on
            // RESULT_OK.
            R.id.action_settings -> startActivityForResult(Intent(this, SettingsActivity::class.java), IFC.ActivityResult.SETTINGS)

        }

        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)

    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Example: a scanner types three characters and then Enter. The three key-downs build a
        // three-character scanBuffer. If the parser finds at least one setting, Enter-down is
        // consumed, and Enter-up passes the buffer to barcodeScannerFired and clears it. Otherwise
        // Enter-down clears the buffer and passes Enter on, so Enter-up finds the buffer empty and
        // goes to the superclass.
        if (event.action == KeyEvent.ACTION_DOWN) {

                if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only a settings code is taken as a scan; typed text (a PIN) keeps its Enter.
                    if (scanBuffer.length == 0 || settingsParser.parse(scanBuffer).validSettingsNumber == 0) {
                        scanBuffer = ""
                        return super.dispatchKeyEvent(event)
                    }
                    return true
                } else {
                    // Keys without a character, such as Shift or arrows, give 0 and are not
                    // buffered.
                    if (event.getUnicodeChar(event.metaState) != 0) {
                        scanBuffer += event.getUnicodeChar(event.metaState).toChar()
                    }
                }
        }
        else if (event.action == KeyEvent.ACTION_UP) {

            if (event.keyCode == KeyEvent.KEYCODE_ENTER && scanBuffer.length != 0) {

                barcodeScannerFired(scanBuffer)

                scanBuffer = ""

                return true

            }

        }

        return super.dispatchKeyEvent(event)

    }

    override fun attachBaseContext(base: Context) {

        // A missing preference falls back to the device language, and the stored value "default"
        // is also mapped to it.
        var lang = PreferenceManager
            .getDefaultSharedPreferences(base)
            .getString("pref_header_language", Locale.getDefault().language)

        if (lang != null && lang.length > 0) {

            if (lang == "default") {

                lang = Locale.getDefault().language

            }

        }

        val language_locale = if (lang != null) Locale(lang) else null

        // The wrapped context is attached before onCreate, so every resource lookup in this
        // activity uses the chosen locale.
        val context: Context = ContextWrapper.wrap(base, language_locale)

                super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The titles are added before the mediator attaches, because it reads them by position.
        pages.add(getString(R.string.tab_warehouse_title))
        pages.add(getString(R.string.tab_delivery_title))

        binding = ActivityLoginTabbedBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val pager = binding.loginViewPager
        val tabs = binding.loginTabLayout

        pager.adapter = LoginViewPagerAdapter(supportFragmentManager, lifecycle)

        val tabLayoutMediator = TabLayoutMediator(tabs, pager, TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.text = pages[position] })
        tabLayoutMediator.attach()

        val toolbar = binding.tabbedLoginToolbar

        setSupportActionBar(toolbar)

        mActivity = this

        val bundle = intent.extras

        if (bundle != null) {

            // The CRASHED extra only triggers an informational dialog.
            var crashed = bundle.getBoolean("CRASHED", false)

            if (crashed) {

                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.app_crashed_title))
                    .setMessage(getString(R.string.app_crashed_message))
                    .setPositiveButton(R.string.ok, null)
                    .show()

            }

            // This is true only for an instance started by recreate() after settings returned OK.
            isRecreated = bundle.getBoolean(IS_RECREATED, false)

        }

        // Logcat writing and log storage are switched off whenever the login screen is created.
        CommonFunctions.setLogCatWriterStatus(mActivity, false)

        CommonFunctions.stopLogStorage()

        val tabCount = binding.loginTabLayout.tabCount

        // Icons are set by position: 0 is warehouse and 1 is delivery.
        for (index in 0..tabCount - 1) {

            if (index == 0) {
                binding.loginTabLayout.getTabAt(index)?.setIcon(R.drawable.outline_warehouse_white_24)
            }
            if (index == 1) {
                binding.loginTabLayout.getTabAt(index)?.setIcon(R.drawable.outline_local_shipping_white_24)
            }

        }

        val lastUsedApplicationModule = CommonFunctions.getIntPreference(mActivity, "last_used_application_module");

        val wmsApplicationModule = ApplicationModule.WMS.getValue()
        val proofOfDeliveryApplicationModule = ApplicationModule.ProofOfDelivery.getValue()

        // Start tab: tab 0 for no stored module or WMS, and tab 1 for ProofOfDelivery only if that
        // feature is enabled. Every other case gets tab 0.
        if (lastUsedApplicationModule == null || lastUsedApplicationModule == wmsApplicationModule) {

            tabs.getTabAt(0)!!.select()
        }
        else if (lastUsedApplicationModule != null && lastUsedApplicationModule == proofOfDeliveryApplicationModule) {

            val proofOfDeliveryEnabled = CommonFunctions.getProofOfDeliveryEnabledPreference(mActivity)

            if (proofOfDeliveryEnabled) {
                tabs.getTabAt(1)!!.select()
            }
            else {
                tabs.getTabAt(0)!!.select()
            }
        }
        else {
            tabs.getTabAt(0)!!.select()
        }

        KeyboardVisibilityEvent.setEventListener(this) {

            val tabs = binding.loginTabLayout

            // The tabs hide while the soft keyboard is open; when it closes, setTabVisibility
            // decides whether they show again.
            if (it) {
                tabs.visibility = View.GONE
            }
            else {
                setTabVisibility(tabs)
            }

        }

    }

    /**
     * When proof of delivery is disabled, the tabs are hidden, swiping is turned off and tab 0 is
     * forced, so the delivery page cannot be reached.
     */
    private fun setTabVisibility(tabs: TabLayout)
    {
        val proofOfDeliveryEnabled = CommonFunctions.getProofOfDeliveryEnabledPreference(mActivity)

        if (proofOfDeliveryEnabled) {

            tabs.visibility = View.VISIBLE
            binding.loginViewPager.setUserInputEnabled(true)
        }
        else {
            tabs.visibility = View.GONE
            binding.loginViewPager.setUserInputEnabled(false)
            tabs.getTabAt(0)!!.select()
        }

    }

    fun barcodeScannerFired(contents: String)
    {
        var settings = settingsParser.parse(contents)

        if (settings != null)
        {
            // A code with no valid setting changes nothing and shows no message.
            if (settings.validSettingsNumber > 0)
            {
                // Only fields that are present are saved; the other stored values are kept. Note
                // the key mapping: server_path goes to "server_url" and ws_path goes to
                // "server_path".
                if (settings.server_path != null) CommonFunctions.preferencesPutString(this, "server_url", settings.server_path)

                if (settings.ws_path != null) CommonFunctions.preferencesPutString(this, "server_path", settings.ws_path)

                if (settings.ws_user != null) CommonFunctions.preferencesPutString(this, "username", settings.ws_user)

                if (settings.ws_password != null) CommonFunctions.preferencesPutString(this, "password", settings.ws_password)

                var message = getString(R.string.login_activity_settings_code_success_message)

                // The count fills the message's placeholder; for example, a code with server path
                // and user only shows 2.
                message = java.lang.String.format(message, settings.getValidSettingsNumber().toString())

                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

                //region Settings are set, so that means that connection ID should be cleared

                CommonFunctions.setStringPreference(this, "multiple_db_connection_id", "")

                //endregion
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_CANCELED is 0, so a cancelled settings screen changes nothing.
        if (resultCode != 0) {

            if (requestCode == IFC.ActivityResult.SETTINGS) {

                if (resultCode == RESULT_OK) {

                    // recreate() keeps this intent, so the new instance reads the flag in
                    // onCreate.
                    intent.putExtra(IS_RECREATED, true)

                    recreate()
                }
            }
        }
    }

    override fun onDestroy() {

        // The service and the Wi-Fi lock are released only if they exist, and the lock only if it
        // is held.
        if (barcodeScanService != null) {
            stopService(barcodeScanService)
        }

        if (wifiLock != null) {
            if (wifiLock!!.isHeld) {
                wifiLock!!.release()
            }
        }

        super.onDestroy()
    }

    override fun onResume() {

        super.onResume()

        // The session menu and worker are cleared each time the login screen comes to the front.
        Session.setMenu(null, applicationContext)

        Session.setWorker(null, mActivity)

        BarcodeScanFlow.setBarcodeListener({
            barcode -> barcodeScannerFired(barcode) }, this)

        val tabs = binding.loginTabLayout

        // The tabs are checked again here, so a proof-of-delivery change made in settings applies
        // when the user returns.
        setTabVisibility(tabs)

    }

    override fun onPause() {
        super.onPause()

        // On the first pause after recreation, the listener is kept and the flag is reset in both
        // the field and the intent, so later pauses clear the listener as usual.
        if (isRecreated) {
            intent.putExtra(IS_RECREATED, false)
            isRecreated = false
            return
        }

        BarcodeScanFlow.clearBarcodeListener()

    }

}
