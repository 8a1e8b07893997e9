/*
 * WorkManager worker that, on each run, swaps a process-wide Wi-Fi network callback for a new one.
 * Whenever a Wi-Fi network becomes available, the callback requests a sync through SyncTrigger and
 * reschedules the periodic sync. The callback lives in the companion object, and the worker locks
 * on the companion while it swaps the callback.
 */
package si.garleno.moboswms.domain

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyncWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
        override suspend fun doWork(): Result {
            return try {

                // If the service lookup returns null, the cast throws, and the catch below turns
                // that into a retry.
                val connectivityManager = ContextCompat.getSystemService(
                    applicationContext,
                    ConnectivityManager::class.java
                ) as ConnectivityManager
                // The registration outlives doWork until the next run replaces it, so onAvailable
                // can fire any time later, once for each Wi-Fi network that appears.
                synchronized(SyncWorker) {
                    // Unregister the old callback first. Otherwise each run would add one more,
                    // and one network event would start several syncs.
                    networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
                    networkCallback = null
                    val callback =
                        object : ConnectivityManager.NetworkCallback() {
                            override fun onAvailable(network: Network) {
                                // Avtomatski start sinhronizacije prek SyncTrigger
                                CoroutineScope(Dispatchers.IO).launch {
                                    SyncTrigger.requestSyncTimer()
                                }
                                // Obnovi periodično nalogo
                                SyncManager.schedulePeriodicSync(applicationContext)
                            }
                        }
                    connectivityManager.registerNetworkCallback(
                        NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .build(),
                        callback
                    )
                    networkCallback = callback
                }

                Result.success()
            } catch (e: Exception) {
                // Any failure, including a failed registration, asks WorkManager to run the worker
                // again later.
                Result.retry()
            }
        }

        companion object {
            /**
             * This is shared by every worker instance in the process and is null while nothing is
             * registered.
             */
            private var networkCallback: ConnectivityManager.NetworkCallback? = null
        }
    }
