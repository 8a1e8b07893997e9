/*
 * Measures Wi‑Fi link quality while a toggle is on: it sends REST pings over and over, charts how
 * many succeed in each second, and shows signal strength, band, access point and a reachability
 * time. Two loops on the main-thread handler drive it: wifiTestRunnable sends a ping whose
 * callback reposts it, and updateGraph runs once a second, turning successCounter into a bar and
 * resetting it. They share isScanning, successCounter, pingCall and lastLatencyMs. A reachability
 * probe runs on a single background thread after each ping answer, and a broadcast receiver
 * reports roaming between access points.
 */
package si.garleno.moboswms

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

import java.net.InetAddress
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Executors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.SupportClasses.ContextWrapper

class WifiTest : AppCompatActivity() {

    private lateinit var wifiManager: WifiManager
    private lateinit var txtRssi: TextView
    private lateinit var txtFrequencyBand: TextView
    private lateinit var txtLatency: TextView
    private lateinit var txtBssid: TextView
    private lateinit var btnToggleScan: Button
    private lateinit var chart: BarChart
    private lateinit var barData: BarData
    /**
     * Both loops are posted here and update views, so they run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single thread runs the reachability probes one after another, in the order the ping
     * answers arrive.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val pingHistorySize = 10
    /**
     * Holds at most pingHistorySize results, oldest first; guarded by synchronizing on the list
     * itself.
     */
    private val pingResults: MutableList<Boolean> = mutableListOf()
    /**
     * Written on the executor thread and read by updateGraph; -1 means no successful probe yet or
     * the last one failed.
     */
    private var lastLatencyMs: Long = -1

    private var isScanning = false
    /**
     * X position of the next bar; it grows by one each second and is never reset.
     */
    private var secondsPassed = 0
    /**
     * Successful pings in the current one-second window; updateGraph reads it and resets it to
     * zero.
     */
    private var successCounter = 0
    /**
     * Running totals from which updateGraph derives the whole-number average of successes per
     * second.
     */
    private var totalCalls = 0
    private var totalSeconds = 0
    /**
     * BSSID from the previous connected broadcast, compared against the current one to detect
     * roaming.
     */
    private var lastBssid: String? = null
    // The ping whose answer continues the loop
    private var pingCall: Call<Boolean>? = null

    private lateinit var mActivity: Activity

    /**
     * The isScanning check makes a post still queued after stopping do nothing, so no ping is
     * sent.
     */
    private val wifiTestRunnable = Runnable {
        if (isScanning) wifiTest()
    }

    /**
     * Reacts to network state broadcasts while scanning; when connected, it reads the current
     * access point from WifiManager.
     */
    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!isScanning) return
            successCounter++
            val netInfo = intent?.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
            if (netInfo != null && netInfo.isConnected) {
                val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val currentBssid = wifi.connectionInfo.bssid
                // Roaming needs a known earlier BSSID, so the first connected broadcast only shows
                // the BSSID. For example, last "aa:…" then current "bb:…" shows the roamed text
                // and a toast.
                if (!lastBssid.isNullOrEmpty() && currentBssid != null && currentBssid != lastBssid) {
                    Toast.makeText(context, "Roamed to new AP: $currentBssid", Toast.LENGTH_SHORT).show()
                    txtBssid.text = getString(R.string.bssid_roamed, currentBssid)
                } else {
                    txtBssid.text = getString(R.string.bssid, currentBssid ?: getString(R.string.na))
                }
                lastBssid = currentBssid
            }
        }
    }

    /**
     * Runs once per second while scanning, adding one bar for the window just ended and refreshing
     * the labels.
     */
    private val updateGraph = object : Runnable {
        override fun run() {
            if (!isScanning) return

            totalSeconds++
            totalCalls += successCounter
            // Integer division: 17 successes over 5 seconds gives 3.
            val avgPerSec = if (totalSeconds > 0) totalCalls / totalSeconds else 0

            val entry = BarEntry(secondsPassed.toFloat(), successCounter.toFloat())
            // Returning here skips the repost at the end, which ends the loop.
            val dataSet = barData.getDataSetByIndex(0) as? BarDataSet ?: return

            val wifiInfo = wifiManager.connectionInfo
            val rssi = wifiInfo.rssi
            txtRssi.text = getString(R.string.rssi, rssi)
            txtFrequencyBand.text = getString(R.string.frequency_band, getFrequencyBand(wifiInfo.frequency))
            txtFrequencyBand.visibility = View.VISIBLE
            txtBssid.text = getString(R.string.bssid, wifiInfo.bssid ?: getString(R.string.na))
            txtBssid.visibility = View.VISIBLE

            // The latency text changes only after a successful probe, so a failed probe leaves the
            // last value shown.
            if (lastLatencyMs >= 0) {
                txtLatency.text = getString(R.string.latency, lastLatencyMs)
            }
            txtLatency.visibility = View.VISIBLE

            dataSet.addEntry(entry)
            // Keeps at most 30 bars by dropping the oldest.
            if (dataSet.entryCount > 30) dataSet.removeEntry(0)

            val greenColor = ContextCompat.getColor(mActivity, R.color.default_light_green)
            val redColor = ContextCompat.getColor(mActivity, R.color.default_red)
            val orangeColor = ContextCompat.getColor(mActivity, R.color.default_orange)

            // All bars are recoloured against the current average. With avgPerSec 4, a bar of 5 is
            // green, 2 is red (2 ≤ 4/2) and 3 is orange. The half is integer division, so
            // avgPerSec 5 gives a threshold of 2.
            val entryColors = (0 until dataSet.entryCount).map {
                val e = dataSet.getEntryForIndex(it)
                when {
                    e.y >= avgPerSec -> greenColor
                    e.y <= avgPerSec / 2 -> redColor
                    else -> orangeColor
                }
            }
            dataSet.colors = entryColors

            dataSet.setDrawValues(true)
            dataSet.valueFormatter = object : ValueFormatter() {
                override fun getBarLabel(barEntry: BarEntry?): String {
                    return barEntry?.y?.toInt()?.toString() ?: ""
                }
            }

            barData.notifyDataChanged()
            chart.notifyDataSetChanged()
            // Shows at most 10 seconds at once and scrolls to the newest bar.
            chart.setVisibleXRangeMaximum(10f)
            chart.moveViewToX(secondsPassed.toFloat())

            val allEntries = (0 until dataSet.entryCount).mapNotNull { dataSet.getEntryForIndex(it) }
            // The axis top is one above the tallest bar. A tallest bar of 4 gives a maximum of 5
            // and 5 forced labels.
            val maxY = allEntries.maxOfOrNull { it.y }?.toFloat() ?: 1f
            chart.axisLeft.axisMaximum = maxY + 1f
            chart.axisLeft.axisMinimum = 0f
            chart.axisLeft.granularity = 1f
            chart.axisLeft.setLabelCount((maxY + 1).toInt(), true)
            chart.axisLeft.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString()
                }
            }

            chart.xAxis.granularity = 1f
            chart.xAxis.setLabelCount(5, false)
            // Only whole-second positions get a label, so the labels placed between them stay
            // blank.
            chart.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    val intVal = value.toInt()
                    return if (value == intVal.toFloat()) intVal.toString() else ""
                }
            }

            // The counter is reset only after its value has been turned into a bar.
            successCounter = 0
            secondsPassed++
            handler.postDelayed(this, 1000)
        }
    }

    companion object {
        /**
         * Request code that onRequestPermissionsResult checks to match the location request.
         */
        private const val LOCATION_PERMISSION_CODE = 100
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_wifi_test, menu)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The views must be found before setupChart and updateWifiInfo, which write to them and to the
     * chart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_test)
        val toolbar = findViewById<Toolbar>(R.id.wifi_test_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On Android M and later this asks for fine location when it is missing; the denial toast
        // names it as required for the Wi‑Fi scan.
        checkPermissions()
        registerReceiver(wifiReceiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        txtRssi = findViewById<TextView>(R.id.wifi_test_txtRssi)!!
        txtFrequencyBand = findViewById<TextView>(R.id.wifi_test_txtFrequencyBand)!!
        txtLatency = findViewById<TextView>(R.id.wifi_test_txtLatency)!!
        txtBssid = findViewById<TextView>(R.id.wifi_test_txtBssid)!!
        btnToggleScan = findViewById<Button>(R.id.wifi_test_btnToggleScan)!!
        chart = findViewById<BarChart>(R.id.wifi_test_chart)!!
        mActivity = this@WifiTest

        setupChart()
        updateWifiInfo()

        // Each tap flips isScanning and the button label, then starts both loops or cancels their
        // pending posts.
        btnToggleScan.setOnClickListener {
            isScanning = !isScanning
            btnToggleScan.text = getString(if (isScanning) R.string.stop_scanning else R.string.start_scanning)
            if (isScanning) {
                // updateGraph and wifiTestRunnable each repost themselves, so one post starts each
                // loop. removeCallbacks below cancels only the pending post; both loops also stop
                // themselves once isScanning is false, and a ping still in flight is forgotten, so
                // its answer does not start a second loop after a quick restart.
                handler.post(updateGraph)
                handler.post(wifiTestRunnable)
            } else {
                handler.removeCallbacks(updateGraph)
                handler.removeCallbacks(wifiTestRunnable)
                // Clearing pingCall makes the callback of a ping still in flight fail its call ==
                // pingCall check.
                pingCall = null
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The same receiver is also registered for scan-result broadcasts; onReceive finds no
        // network info in those and skips the BSSID logic.
        registerReceiver(wifiReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
    }

    /**
     * An IllegalArgumentException from unregistering a receiver that is not registered is
     * swallowed.
     */
    override fun onStop() {
        super.onStop()
        try {
            unregisterReceiver(wifiReceiver)
        } catch (e: IllegalArgumentException) {
            // Receiver not registered
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a first snapshot before scanning starts. Latency shows -1 here because no probe has
     * run yet.
     */
    private fun updateWifiInfo() {
        val wifiInfo = wifiManager.connectionInfo
        if (wifiInfo != null) {
            val rssi = wifiInfo.rssi
            val freq = wifiInfo.frequency
            val bssid = wifiInfo.bssid ?: getString(R.string.na)

            val band = getFrequencyBand(freq)
            txtRssi.text = getString(R.string.rssi, rssi)
            txtFrequencyBand.text = getString(R.string.frequency_band, band)
            txtLatency.text = getString(R.string.latency, lastLatencyMs)
            txtBssid.text = getString(R.string.bssid, bssid)
            btnToggleScan.text = getString(R.string.start_scanning)
        }
    }

    private fun checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                    LOCATION_PERMISSION_CODE
                )
            }
        }
    }

    /**
     * Creates the single empty data set at index 0, which updateGraph fetches. The custom empty
     * legend hides the data set marker.
     */
    private fun setupChart() {
        val entries = ArrayList<BarEntry>()
        val dataSet = BarDataSet(entries, "Success Calls")
        dataSet.setDrawValues(true)
        dataSet.valueTextColor = Color.WHITE
        dataSet.valueTextSize = 14f
        barData = BarData(dataSet)
        barData.barWidth = 0.8f
        chart.data = barData
        chart.description.isEnabled = false
        chart.axisRight.isEnabled = false
        chart.setDrawGridBackground(false)
        chart.legend.isEnabled = true
        chart.legend.setCustom(emptyList()) // clears legend markers

        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.granularity = 1f
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }
        chart.xAxis.textColor = Color.WHITE
        chart.xAxis.textSize = 13f

        chart.axisLeft.granularity = 1f
        chart.axisLeft.setLabelCount(6, true)
        chart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }
        chart.axisLeft.textColor = Color.WHITE
        chart.axisLeft.textSize = 13f
    }

    /**
     * A new service is built for each ping. The call is stored in pingCall so its callback can
     * tell whether it is still the current ping.
     */
    private fun wifiTest() {
        val api = WebService.createService(
            RestInterface::class.java,
            "AndroidCommonApi.svc/",
            this as Activity
        )
        val call = api.ping()
        pingCall = call
        call.enqueue(object : Callback<Boolean> {
            override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
                val success = response.body()
                // Only an HTTP success whose body is true counts. A null or false body, or an
                // error status, is recorded as a failure.
                if (response.isSuccessful && success == true) {
                    successCounter++
                    updatePingHistory(true)
                } else {
                    updatePingHistory(false)
                }
                // After onDestroy the executor is shut down and would refuse the probe.
                if (!executor.isShutdown) measureLatency()
                // A response that arrives after scanning was stopped, even if it was started again
                // since, does not restart the loop.
                if (isScanning && call == pingCall) {
                    // The loop goes on only from a response or failure callback, so there is at
                    // most one ping in flight.
                    handler.post(wifiTestRunnable)
                }
            }

            // A transport failure records a miss and shows a toast. No reachability probe follows,
            // so lastLatencyMs keeps its last value.
            override fun onFailure(call: Call<Boolean>, t: Throwable) {
                updatePingHistory(false)
                Toast.makeText(this@WifiTest, "Request failed", Toast.LENGTH_SHORT).show()
                if (isScanning && call == pingCall) {
                    handler.post(wifiTestRunnable)
                }
            }
        })
    }

    /**
     * Appends a result and drops the oldest once the list is larger than pingHistorySize (10), so
     * the list keeps only the latest ten.
     */
    private fun updatePingHistory(success: Boolean) {
        synchronized(pingResults) {
            pingResults.add(success)
            if (pingResults.size > pingHistorySize) {
                pingResults.removeAt(0)
            }
        }
    }

    /**
     * Times a reachability check with a 1000 ms timeout using wall-clock milliseconds. A host that
     * does not answer in time or any exception (such as an unresolvable address) sets
     * lastLatencyMs to -1.
     */
    private fun measureLatency() {
        executor.execute {
            try {
                // The probed host is the setting pref_wifi_test_address (8.8.8.8 when not set).
                val address = InetAddress.getByName(
                    PreferenceManager.getDefaultSharedPreferences(this).getString("pref_wifi_test_address", "8.8.8.8")
                )
                val start = System.currentTimeMillis()
                val reachable = address.isReachable(1000)
                val end = System.currentTimeMillis()
                lastLatencyMs = if (reachable) end - start else -1
            } catch (e: Exception) {
                lastLatencyMs = -1
            }
        }
    }

    /**
     * Maps a frequency in MHz to a band label: 2437 gives "2.4 GHz", 5180 gives "5 GHz", and 5955
     * is outside both ranges and gives "5955 MHz".
     */
    private fun getFrequencyBand(freq: Int): String {
        return when (freq) {
            in 2400..2500 -> "2.4 GHz"
            in 4900..5900 -> "5 GHz"
            else -> "$freq MHz"
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The toast shows on denial, on an empty result (a cancelled request) and for any other
        // request code.
        if (requestCode != LOCATION_PERMISSION_CODE || grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Location permission required for Wi-Fi scan", Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A ping still in flight must not restart the loop once the screen is gone.
        isScanning = false
        try {
            unregisterReceiver(wifiReceiver)
        } catch (e: Exception) {
            // ignore
        }
        // A null token removes every pending post on the handler, including both loops.
        handler.removeCallbacksAndMessages(null)
        // shutdownNow interrupts a running probe. The isShutdown check in onResponse then skips
        // starting new probes.
        if (!executor.isShutdown) executor.shutdownNow()
    }

    override fun attachBaseContext(newBase: Context) {
        // The stored language wins; "default" maps to the device language. A null value leads to
        // the fallback, which wraps the context with the US locale's language.
        var headerLanguage = PreferenceManager.getDefaultSharedPreferences(newBase)
            .getString("pref_header_language", Locale.getDefault().language)
        if (headerLanguage == "default") headerLanguage = Locale.getDefault().language

        headerLanguage?.let {
            val locale = Locale(it)
            super.attachBaseContext(ContextWrapper.wrap(newBase, locale))
        } ?: super.attachBaseContext(ContextWrapper.wrap(newBase, Locale(Locale.US.language)))
    }
}
