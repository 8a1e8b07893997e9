/*
 * Appends timestamped diagnostic lines to text files in app storage, and reads, lists, rotates and
 * deletes those files. log wraps its arguments in a LogEntry. saveLog then picks the target file,
 * adds the current network description from getWifiStatus and the device name, and appends one
 * line. Every read, write and delete goes through getStorageDir, which chooses the directory again
 * on each call. Each file keeps at most one backup copy, made by rotation once it passes the size
 * limit, and the listing helpers recover route plan ids from file names.
 */
package si.garleno.moboswms

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import si.garleno.moboswms.SupportClasses.CommonFunctions

object LogManager {
    private const val DEFAULT_LOG_FILE = "app_logs.txt"
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes. A file is rotated only when it is already above this size
     * before an append, so it can end somewhat larger.
     */
    private const val MAX_LOG_SIZE = 5 * 1024 * 1024

    /**
     * Carries the values of one log call. log never fills wifiStatus or device, because saveLog
     * works out the network status and device name at write time instead.
     */
    data class LogEntry(
        val tag: String,
        val message: String,
        val wifiStatus: String? = null,
        val signatureStatus: Int? = null,
        val error: String? = null,
        val user: String? = null,
        val eventType: String? = null,
        val device: String? = null,
        val idDocumentHead: Int? = null,
        val idRoutePlan: Int? = null
    )

    /**
     * Optional values are written only when non-null. A non-null idRoutePlan overrides logFileName
     * and sends the line to that route's file.
     */
    fun log(context: Context, tag: String, message: String, signatureStatus: Int? = null, error: String? = null, user: String? = null, eventType: String? = null, idDocumentHead: Int? = null, idRoutePlan: Int? = null, logFileName: String = DEFAULT_LOG_FILE) {
        val logEntry = LogEntry(tag, message, signatureStatus = signatureStatus, error = error, user = user, eventType = eventType, idDocumentHead = idDocumentHead, idRoutePlan = idRoutePlan)
        saveLog(context, logEntry, logFileName)
    }

    private fun saveLog(context: Context, logEntry: LogEntry, logFileName: String) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        val timestamp = dateFormat.format(Date())
        val wifiStatus = getWifiStatus(context)
        val deviceName = CommonFunctions.getDeviceName()

        // Signature entries and route entries go to their own per-route files
        val finalLogFileName = if (logEntry.tag == "saveProofOfDeliverySignature" && logEntry.message.startsWith("Podpis - ")) {
            "route_signature_${logEntry.idRoutePlan}.txt"
        } else if (logEntry.idRoutePlan != null) {
            "logs_route_${logEntry.idRoutePlan}.txt"
        } else {
            // Only entries with no signature match and no route plan id use the caller's file
            // name. For example, idRoutePlan 42 yields logs_route_42.txt, or
            // route_signature_42.txt when both the tag and the message prefix match.
            logFileName
        }

        // Builds one line as [timestamp] [tag] message followed by IdDocumentHead, IdRoutePlan,
        // Device, User, WiFi, EventType, SignatureStatus and Error, each separated by " | ". Each
        // null optional field is left out, while Device and WiFi are always present.
        val logMessage = buildString {
            append("[$timestamp]")
            append(" [${logEntry.tag}]")
            append(" ${logEntry.message}")
            logEntry.idDocumentHead?.let { append(" | IdDocumentHead: $it") }
            logEntry.idRoutePlan?.let { append(" | IdRoutePlan: $it") }
            append(" | Device: $deviceName")
            logEntry.user?.let { append(" | User: $it") }
            append(" | WiFi: $wifiStatus")
            logEntry.eventType?.let { append(" | EventType: $it") }
            logEntry.signatureStatus?.let { append(" | SignatureStatus: $it") }
            logEntry.error?.let { append(" | Error: $it") }
            append("\n")
        }

        try {
            val storageDir = getStorageDir(context)
            val logFile = File(storageDir, finalLogFileName)
            // Rotation renames the file away, so the append below creates a fresh file at the same
            // path. Any I/O failure is caught and printed, so a log call never throws to its
            // caller.
            if (logFile.exists() && logFile.length() > MAX_LOG_SIZE) rotateLogFile(context, finalLogFileName)
            logFile.appendText(logMessage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isExternalStorageWritable(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    // Moves the current file to a single "_backup" copy, replacing any older backup
    private fun rotateLogFile(context: Context, logFileName: String) {
        val storageDir = getStorageDir(context)
        val file = File(storageDir, logFileName)
        // replace changes every ".txt" in the name, so logs_route_42.txt becomes
        // logs_route_42_backup.txt.
        val backupFileName = logFileName.replace(".txt", "_backup.txt")
        val backupFile = File(storageDir, backupFileName)
        if (backupFile.exists()) {
            backupFile.delete()
        }
        file.renameTo(backupFile)
    }

    /**
     * Deletes the named file and its backup, then purges app_logs files older than 90 days.
     */
    fun clearLogs(context: Context, logFileName: String = DEFAULT_LOG_FILE) {
        try {
            val storageDir = getStorageDir(context)
            val file = File(storageDir, logFileName)
            if (file.exists()) {
                file.delete()
            }
            val backupFile = File(storageDir, logFileName.replace(".txt", "_backup.txt"))
            if (backupFile.exists()) {
                backupFile.delete()
            }
            // Each non-empty app_logs*.txt file last modified over 90 days ago is cleared by a
            // recursive call, which deletes it and its backup and runs this scan again. A note is
            // then written to the default file. Files already deleted by an earlier recursive call
            // read as empty and are skipped, and each delete shortens later scans.
            val oldLogFiles = getOldLogFiles(context, "app_logs", 90)
            if (oldLogFiles.isNotEmpty()) {
                oldLogFiles.forEach { (_, oldFileName) ->
                    if (getLogs(context, oldFileName).isNotEmpty()) {
                        clearLogs(context, oldFileName)
                        log(context, "deleteLogs", "Stara datoteka $oldFileName je izbrisana in na novo ustvarjena.")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getAllLogFiles(context: Context): List<String> {
        return try {
            // Keeps .txt names containing "log", so logs_route_ files and backups are listed but
            // route_signature_ files are not. A null from listFiles, as for a missing directory,
            // gives an empty list.
            getStorageDir(context).listFiles()
                ?.filter { it.name.endsWith(".txt") && (it.name.contains("log") || it.name == DEFAULT_LOG_FILE) }
                ?.map { it.name }
                ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    fun getOldLogFiles(context: Context, fileName: String, daysOld: Int = 14): List<Pair<Int, String>> {
        return try {
            // The age is converted to milliseconds as a Long. For example, 14 days puts the cutoff
            // 1,209,600,000 ms before now.
            val cutoffDate = System.currentTimeMillis() - (daysOld * 24 * 60 * 60 * 1000L)
            getOldLogFilesFromDir(getStorageDir(context), fileName, cutoffDate)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    private fun getOldLogFilesFromDir(dir: File?, fileName: String, cutoffDate: Long): List<Pair<Int, String>> {
        return dir?.listFiles()
            ?.filter { it.name.startsWith(fileName) && it.name.endsWith(".txt") && it.lastModified() < cutoffDate }
            ?.mapNotNull { file ->
                val routePlanId = if (fileName == "app_logs") 0 else file.name.removePrefix(fileName).removeSuffix(".txt").toIntOrNull()
                routePlanId?.let { it to file.name }
            }
            ?: emptyList()
    }

    // External storage is used only when it already holds route or signature log files
    fun getStorageDir(context: Context): File {
        // Both checks run on every call, so the chosen directory can change between calls as route
        // or signature files appear in or vanish from external storage.
        val externalDir = if (isExternalStorageWritable()) context.getExternalFilesDir(null) else null
        val hasRequiredLogs = externalDir?.listFiles()?.any { (it.name.startsWith("logs_route_") || it.name.startsWith("route_signature_")) && it.name.endsWith(".txt") } ?: false
        // The !! holds because hasRequiredLogs is true only when externalDir was non-null.
        return if (hasRequiredLogs) externalDir!! else context.filesDir
    }

    fun getWifiStatus(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // API 23 and up read the active network's capabilities, while older versions use the
        // NetworkInfo type. Transports are checked in the order Wi-Fi, cellular, Ethernet, so a
        // network reporting several is described by the first match.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return "No Connection"
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> getWifiDetails(context, wifiManager)
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getMobileDataDetails(context, telephonyManager)
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                else -> "Unknown"
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isConnected) return "No Connection"
            when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> getWifiDetails(context, wifiManager)
                ConnectivityManager.TYPE_MOBILE -> getMobileDataDetails(context, telephonyManager)
                ConnectivityManager.TYPE_ETHERNET -> "Ethernet"
                else -> "Unknown"
            }
        }
    }

    private fun getWifiDetails(context: Context, wifiManager: WifiManager): String {
        return try {
            val wifiInfo = wifiManager.connectionInfo ?: return "Connected (No info available)"
            val rssi = wifiInfo.rssi
            // An rssi of 0 or below -127 is treated as no reading.
            if (rssi == 0 || rssi < -127) return "Connected (Signal unavailable)"
            // Buckets the rssi into five levels, 0 through 4, which are named below.
            val signalLevel = WifiManager.calculateSignalLevel(rssi, 5)
            val linkSpeed = wifiInfo.linkSpeed
            val signalQuality = when (signalLevel) {
                0 -> "Very Weak"
                1 -> "Weak"
                2 -> "Fair"
                3 -> "Good"
                4 -> "Excellent"
                else -> "Very Weak"
            }
            // From API 28 the SSID is shown only with a location permission, and as Hidden
            // otherwise. Quotes are stripped and "<unknown ssid>" is replaced. For example,
            // "Office" at level 3 with rssi -60 and 72 Mbps gives Office (Good, -60 dBm, 72Mbps),
            // and a link speed of 0 or less drops the speed part.
            val ssid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (checkLocationPermission(context)) wifiInfo.ssid?.replace("\"", "")?.takeIf { it != "<unknown ssid>" } ?: "Hidden" else "Hidden"
            } else {
                wifiInfo.ssid?.replace("\"", "")?.takeIf { it != "<unknown ssid>" } ?: "Unknown"
            }
            if (linkSpeed > 0) "$ssid ($signalQuality, ${rssi} dBm, ${linkSpeed}Mbps)" else "$ssid ($signalQuality, ${rssi} dBm)"
        } catch (e: SecurityException) {
            "Connected (Permission denied)"
        } catch (e: Exception) {
            "Connected"
        }
    }

    private fun checkLocationPermission(context: Context): Boolean {
        // Either the fine or the coarse location permission is enough.
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun getMobileDataDetails(context: Context, telephonyManager: TelephonyManager): String {
        val defaultText = "Mobile Data"
        // A blank or failing operator name becomes Unknown.
        val operatorName = try {
            telephonyManager.networkOperatorName?.takeIf { it.isNotEmpty() } ?: "Unknown"
        } catch (e: Exception) {
            "Unknown"
        }
        return try {
            // The network type is read only with READ_PHONE_STATE. Without it, or when the read
            // throws or maps to Unknown, the type is left out, giving Mobile Data: Unknown rather
            // than Mobile Data: Unknown (3G).
            val networkType = if (hasPhoneStatePermission(context)) {
                try {
                    getNetworkTypeName(telephonyManager.networkType)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            if (networkType != null && networkType != "Unknown") {
                "Mobile Data: $operatorName ($networkType)"
            } else {
                "Mobile Data: $operatorName"
            }
        } catch (e: Exception) {
            defaultText
        }
    }

    private fun hasPhoneStatePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Maps the integer from TelephonyManager.networkType to a generation label. Any value above 15
     * gives Unknown, which the caller omits.
     */
    private fun getNetworkTypeName(networkType: Int): String {
        return when (networkType) {
            0 -> "Unknown"
            1 -> "2G"
            2 -> "2G"
            3 -> "3G"
            4 -> "2G"
            5 -> "3G"
            6 -> "3G"
            7 -> "2G"
            8 -> "3G"
            9 -> "3G"
            10 -> "3G"
            11 -> "2G"
            12 -> "3G"
            13 -> "4G/LTE"
            14 -> "3G"
            15 -> "3G"
            else -> "Unknown"
        }
    }

    /**
     * Returns the whole file as one string, or an empty string when it is missing or unreadable.
     * clearLogs relies on this to skip files that were already removed.
     */
    fun getLogs(context: Context, logFileName: String = DEFAULT_LOG_FILE): String {
        return try {
            val storageDir = getStorageDir(context)
            val file = File(storageDir, logFileName)
            if (file.exists()) file.readText() else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Pairs each route file with its plan id, so logs_route_7.txt gives 7 to logs_route_7.txt.
     * Backups and other names whose middle part is not an integer are dropped.
     */
    fun getRouteLogFiles(context: Context): List<Pair<Int, String>> {
        return getAllLogFiles(context)
            .filter { it.startsWith("logs_route_") }
            .mapNotNull { fileName ->
                val routePlanId = fileName.removePrefix("logs_route_").removeSuffix(".txt").toIntOrNull()
                routePlanId?.let { it to fileName }
            }
    }
}
