/*
 * Keeps a started service alive that listens for scanner broadcasts and passes each decoded
 * barcode to the screen that holds the listener. Screens call setBarcodeListener, which stores the
 * listener in the companion object. It starts the service only when ActivityManager does not
 * already list it, and onStartCommand then registers scanBroadcastReceiver for the actions below.
 * The receiver picks the barcode text out of the extras by action, trims it and hands it to
 * barcodeScanInterface, or plays the deny sound when no listener is set. Listener state lives only
 * in static companion fields, so suspend and restore move it between the active and suspended
 * slots without touching the service.
 */
package si.garleno.moboswms.Services

import android.app.Activity
import android.app.ActivityManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.SoundPool
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import si.garleno.moboswms.Interfaces.BarcodeScanInterface
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.IFC

class BarcodeScanFlow : Service() {
    /**
     * Guards unregisterReceiver. It is set only after registration succeeds and cleared on
     * unregister, so onDestroy after onTaskRemoved, or after a failed registration, skips a second
     * unregister.
     */
    private var isReceiverRegistered = false
    /**
     * -1 means the deny sound is not loaded yet. The receiver loads it on the first broadcast with
     * the receiving context and reuses the returned id afterwards.
     */
    private var soundIdDeny = -1

    /**
     * Actions added to the receiver's filter in onStartCommand; onReceive maps each one to the
     * extra key it reads.
     */
    private val intentGarleno = "si.garleno.action.RECVR"
    private val intentOpticon = "com.opticon.decode.wedge.action"
    private val intentCiontek = "ACTION_BAR_SCAN"

    private val dataGeneral = "data"

    /**
     * Read as a String array; only its first element is used.
     */
    private val densoData = "com.densowave.bhtsdk.barcode.outputsettings.intent.extra.BARCODE_DATA"

    private val decoderData = "Decoder_Data"
    private val ciontekData = "EXTRA_SCAN_DATA"
    private val inthonDataM3Mobile = "m3scannerdata"
    private val intentM3Mobile = "com.android.server.scannerservice.broadcast"

    private val intentSoftTriggerData = "com.cipherlab.barcodebaseapi.SOFTTRIGGER_DATA"

    private val intentPassToApp = "com.cipherlab.barcodebaseapi.PASS_DATA_2_APP"
    /**
     * Same key string as decoderData, read for the soft-trigger and pass-to-app actions.
     */
    private val bcReaderData = "Decoder_Data"

    private val bcReaderDataKeyence = "com.keyence.autoid.scanmanagersdk.data"

    /**
     * Builds the filter on each start. START_STICKY lets the system recreate the service after
     * killing it and pass a null intent, which makes no difference because the intent is not read
     * here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val intentFilterScan = IntentFilter().apply {
            addAction(intentGarleno)
            addAction(intentCiontek)
            addAction(intentM3Mobile)
            addAction(intentSoftTriggerData)
            addAction(intentPassToApp)
            addAction(intentOpticon)
        }

        try {
            // From API 33 a receiver registered at run time must say whether other apps may send
            // to it. The scanner broadcasts come from other packages, so it is exported, and older
            // versions use ContextCompat with the same flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(
                    scanBroadcastReceiver,
                    intentFilterScan,
                    RECEIVER_EXPORTED
                )
            } else {
                ContextCompat.registerReceiver(
                    this,
                    scanBroadcastReceiver,
                    intentFilterScan,
                    ContextCompat.RECEIVER_EXPORTED
                )
            }
            isReceiverRegistered = true
        } catch (e: Exception) {
            android.util.Log.e("BarcodeScanFlow", "Receiver registration failed: ${e.message}", e)
        }

        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            if (isReceiverRegistered) {
                unregisterReceiver(scanBroadcastReceiver)
                isReceiverRegistered = false
            }
            // STOP_FOREGROUND_REMOVE needs API 24; older versions use the boolean overload, where
            // true also removes the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                stopForeground(true)
            }
        } catch (e: Exception) {
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if (isReceiverRegistered) {
            unregisterReceiver(scanBroadcastReceiver)
            isReceiverRegistered = false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        // Without its receiver the service must not stay running, or the next screen would see it
        // running and not start it again.
        stopSelf()
    }

    private val scanBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (soundIdDeny == -1) soundIdDeny = soundPool!!.load(context, R.raw.deny, 1)
            if (barcodeScanInterface == null) soundPool?.play(soundIdDeny, 1.0f, 1.0f, 0, 0, 1.0f)

            // Broadcasts with the source extra are checked first, by extra and not by action. A
            // source of "scanner" in any case, such as "Scanner", selects the data_string extra;
            // any other source, or none, falls through to the lookup by action below.
            val dataWedgeSource = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.source")
            if (dataWedgeSource != null && dataWedgeSource.equals("scanner", ignoreCase = true))
            {
                val scanData = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.data_string")
                if (scanData != null && scanData.isNotEmpty()) {
                    // Delivery needs IFC.scanDispatchHookEnabled to be true. IFC.setWiFi_RSSI is
                    // then called with the receiver's context before each delivery, even when
                    // barcodeScanInterface is null.
                    if (IFC.scanDispatchHookEnabled)
                    {
                        IFC.setWiFi_RSSI(context)
                        barcodeScanInterface?.onBarcodeScanned(scanData.trim())
                    }
                }
            }
            else
            {
                val scanData = if (intent.action == intentSoftTriggerData)
                    intent.getStringExtra(bcReaderData)
                else if( intent.action ==  intentPassToApp)
                    intent.getStringExtra(bcReaderData)
                else if (intent.action == intentGarleno) {
                    // Try common bundle keys on vendor wedges
                    val vendorData = intent.getStringExtra(dataGeneral) ?: intent.getStringExtra(decoderData)
                    // Also support Denso style String[]
                    val densoArray = if (vendorData == null)
                        intent.getStringArrayExtra(densoData)
                    else
                        null

                    vendorData ?: (if (!densoArray.isNullOrEmpty()) densoArray[0] else null)
                    ?: intent.getStringExtra(bcReaderDataKeyence)
                }
                else if( intent.action ==  intentM3Mobile)
                    intent.getStringExtra(inthonDataM3Mobile)
                else if( intent.action ==  intentCiontek)
                    intent.getStringExtra(ciontekData)
                else
                    null

                // Missing or empty text is dropped. The delivered text is trimmed, so " 4006381 "
                // arrives as "4006381".
                if (scanData != null && scanData.isNotEmpty())
                {
                    if (IFC.scanDispatchHookEnabled)
                    {
                        IFC.setWiFi_RSSI(context)
                        barcodeScanInterface?.onBarcodeScanned(scanData.trim())
                    }
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        /**
         * The screen that receives scans. It is null while none is set or while suspended, and
         * then each broadcast only plays the deny sound.
         */
        var barcodeScanInterface: BarcodeScanInterface? = null
        /**
         * Holds the listener set aside by suspendBarcodeListener until restoreBarcodeListener puts
         * it back.
         */
        var suspendedBarcodeScanInterface: BarcodeScanInterface? = null
        var barcodeScanService: Intent = Intent()
        /**
         * Created once when the class loads and shared by every service instance; at most one
         * stream plays at a time.
         */
        var soundPool: SoundPool? = SoundPool.Builder().setMaxStreams(1).build()
        private var currentActivity: Activity? = null

        /**
         * Replaces any active listener and drops a suspended one, so a later restore cannot bring
         * back an earlier screen's listener. The service starts only when it is not listed as
         * running, so calling this from each screen does not register the receiver again.
         */
        @JvmStatic
        fun setBarcodeListener(_barcodeScanInterface: BarcodeScanInterface, activity: Activity) {
            Log.e(
                "setBarcodeListener",
                "INTERFACE: " + _barcodeScanInterface + " SUSPENDENED:" + suspendedBarcodeScanInterface
                        + " ACTIVITY:" + activity
            )
            currentActivity = activity
            barcodeScanInterface = _barcodeScanInterface
            suspendedBarcodeScanInterface = null
            if (!isBarcodeScanServiceRunning(activity)) {
                barcodeScanService = Intent(activity, BarcodeScanFlow::class.java)
                if (currentActivity != null) currentActivity!!.startService(barcodeScanService)
            }
        }

        /**
         * Resets all three fields but leaves the service and its receiver running, so later
         * broadcasts play the deny sound.
         */
        @JvmStatic
        fun clearBarcodeListener() {
            Log.e(
                "clearBarcodeListener",
                "INTERFACE: " + barcodeScanInterface + " SUSPENDENED:" + suspendedBarcodeScanInterface +
                        " ACTIVITY:" + currentActivity?.toString()
            )
            currentActivity = null
            barcodeScanInterface = null
            suspendedBarcodeScanInterface = null
        }

        /**
         * Does nothing when no listener is active, so two suspends in a row keep the first
         * listener in the suspended slot and do not overwrite it with null.
         */
        @JvmStatic
        fun suspendBarcodeListener() {
            Log.e(
                "suspendBarcodeListener",
                "INTERFACE: " + barcodeScanInterface + " SUSPENDENED:" + suspendedBarcodeScanInterface +
                        " ACTIVITY:" + currentActivity?.toString()
            )
            if (barcodeScanInterface != null) {
                suspendedBarcodeScanInterface = barcodeScanInterface
                barcodeScanInterface = null
            }
        }

        /**
         * Does nothing without a suspended listener, which leaves any active one in place.
         */
        @JvmStatic
        fun restoreBarcodeListener() {
            Log.e(
                "restoreBarcodeListener",
                "INTERFACE: " + barcodeScanInterface + " SUSPENDENED:" + suspendedBarcodeScanInterface +
                        " ACTIVITY:" + currentActivity?.toString()
            )
            if (suspendedBarcodeScanInterface != null) {
                barcodeScanInterface = suspendedBarcodeScanInterface
                suspendedBarcodeScanInterface = null
            }
        }

        /**
         * Walks the running-services list, using Int.MAX_VALUE to ask for all entries, and matches
         * an entry by its class name against this class's name.
         */
        @JvmStatic
        fun isBarcodeScanServiceRunning(activity: Activity): Boolean {
            val manager = activity.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE))
                if (BarcodeScanFlow::class.java.name == service.service.className)
                    return true
            return false
        }
    }
}
