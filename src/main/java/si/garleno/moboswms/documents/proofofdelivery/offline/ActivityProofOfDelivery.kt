/*
 * Hosts the offline proof-of-delivery screen. It sets up a navigation host whose destinations
 * drive the toolbar, and it sends scanned barcodes to a FragmentCustomerDelivery shown inside that
 * host. Barcodes arrive in two ways: as keystrokes buffered in dispatchKeyEvent while
 * IFC.scanDispatchHookEnabled is set, and through a BarcodeScanFlow listener that is bound in
 * onResume and cleared in onPause. While the activity is resumed, three SyncTrigger flows each
 * start a SyncManager sync with the session PIN, using a flag and mode that differ per flow; the
 * synchronise button emits into one of them.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import kotlinx.coroutines.launch
import java.util.Locale
import si.garleno.moboswms.R
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.databinding.ActivityProofOfDeliveryBinding
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.SyncManager
import si.garleno.moboswms.domain.SyncTrigger

class ActivityProofOfDelivery : AppCompatActivity() {
    private lateinit var binding: ActivityProofOfDeliveryBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var activity: Activity
    /**
     * Collects the characters typed between Enter keys. It is emptied only after a non-empty
     * buffer is handled on Enter key-up.
     */
    private var scanBuffer = ""

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (IFC.scanDispatchHookEnabled) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    // Keys with no printable character, for which getUnicodeChar returns 0, are
                    // skipped, so only printable characters enter the buffer.
                    if (event.getUnicodeChar(event.metaState) != 0) {
                        scanBuffer += event.getUnicodeChar(event.metaState).toChar()
                    }
                } else if (scanBuffer.length > 0) {
                    // Enter key-down is consumed while something is buffered, so it never reaches
                    // the focused view; delivery waits for key-up. With an empty buffer, Enter
                    // falls through to super.
                    return true
                }
            } else if (event.action == KeyEvent.ACTION_UP) {
                if (event.keyCode == KeyEvent.KEYCODE_ENTER && scanBuffer.length > 0) {
                    // Inspects the first child of the first top-level fragment, which is the nav
                    // host's current destination. Both fragment lists must be non-empty here.
                    when (supportFragmentManager.fragments[0].childFragmentManager.fragments[0]) {
                        is FragmentCustomerDelivery? -> {
                            // Looks that destination up again by id in the top-level manager and
                            // hands the buffer to the first fragment of its child manager.
                            val childFragmentManager =
                                supportFragmentManager.findFragmentById((supportFragmentManager.fragments[0].getChildFragmentManager().getFragments()[0].id))!!
                                    .childFragmentManager
                            (childFragmentManager.fragments[0] as FragmentCustomerDelivery?)?.barcodeScannerFired(
                                scanBuffer
                            )
                        }
                        else -> Unit // Ignore
                    }
                    // Cleared whether or not any fragment took the scan, so the characters never
                    // carry over into the next scan.
                    scanBuffer = ""
                    return true
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    override fun attachBaseContext(newBase: Context) {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(newBase)
        // Reads the language code from "pref_header_language", falling back to the device
        // language; the value "default" also maps to the device language. A null result becomes
        // "en". For example, a stored "sl" wraps the context in Locale("sl").
        var languageStr = sp.getString(
            "pref_header_language", Locale.getDefault().language
        )
        if ("default" == languageStr) {
            languageStr = Locale.getDefault().language // Get current device Locale
        }
        super.attachBaseContext(ContextWrapper.wrap(newBase, Locale(languageStr ?: Locale.US.language)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity = this@ActivityProofOfDelivery
        binding = ActivityProofOfDeliveryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.proofOfDeliveryToolbar)

        val navController = activity.findNavController(R.id.nav_host_fragment_content_proof_of_delivery)
        appBarConfiguration = AppBarConfiguration(navController.graph)
        setupActionBarWithNavController(navController, appBarConfiguration)

        //To toolbar se uporablja
        val toolbarProofOfDelivery = findViewById<View>(R.id.proof_of_delivery_toolbar) as Toolbar
        // Sets the action bar again after the navigation setup, then turns on the up arrow.
        setSupportActionBar(toolbarProofOfDelivery)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // setup listeners
        lifecycleScope.launch {
            // Collection stops on pause and restarts on resume, so this activity starts no sync
            // while it is not in front.
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                SyncTrigger.syncRequested.collect {
                    // A new SyncManager is built for each emission, with false and AUTOMATIC_SYNC.
                    SyncManager(activity).startSync(
                        Session.getPin(activity),
                        false,
                        IFC.ROUTE_PLAN_SYNC.AUTOMATIC_SYNC
                    )
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                SyncTrigger.syncNoServerErrorRequested.collect {
                    // The button's trigger: passes true with MANUAL_SYNC.
                    SyncManager(activity).startSync(
                        Session.getPin(activity),
                        true,
                        IFC.ROUTE_PLAN_SYNC.MANUAL_SYNC
                    )
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                SyncTrigger.syncRequestedTimer.collect {
                    // Timer-driven requests use false with AUTOMATIC_TIMER_SYNC.
                    SyncManager(activity).startSync(
                        Session.getPin(activity),
                        false,
                        IFC.ROUTE_PLAN_SYNC.AUTOMATIC_TIMER_SYNC
                    )
                }
            }
        }
        // Emits a manual sync request, then schedules periodic sync using the application context.
        binding.contentLoginBtnSynchronise.setOnClickListener {
            lifecycleScope.launch {
                SyncTrigger.requestSyncNoServerError()

                SyncManager.schedulePeriodicSync(applicationContext)
            }

        }


        CommonFunctions.showIfLogEnabledSnack(activity, binding.root)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.

        menuInflater.inflate(R.menu.menu_proof_of_delivery, menu)


        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_proof_of_delivery)
        // Tries the nav controller first, then super. If both return false, it calls onBackPressed
        // and still reports true.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
                || onBackPressed().let { true }
    }

    override fun onPause() {
        super.onPause()
        // Unbinds the listener so scans are not delivered to this activity while another screen is
        // in front.
        BarcodeScanFlow.clearBarcodeListener()
    }

    // bind and start when the screen resumes
    override fun onResume() {
        super.onResume()
        // Unlike the key path, this walks every fragment in the destination's child manager and
        // passes the barcode to each FragmentCustomerDelivery it finds.
        BarcodeScanFlow.setBarcodeListener({ scannedBarcode ->
            val childFragmentManager =
                supportFragmentManager.findFragmentById((supportFragmentManager.fragments[0].childFragmentManager.fragments[0].id))!!.childFragmentManager
            for (fragment in childFragmentManager.fragments) {
                when (fragment) {
                    is FragmentCustomerDelivery -> fragment.barcodeScannerFired(scannedBarcode)
                    else -> Unit // Ignore
                }
            }
        }, this)

        lifecycleScope.launch {
            // Periodic sync is scheduled on every resume, as well as after each button press.
            SyncManager.schedulePeriodicSync(activity)
        }
    }

}
