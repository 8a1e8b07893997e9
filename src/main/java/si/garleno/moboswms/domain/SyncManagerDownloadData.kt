/*
 * Adds a download step to SyncManager. It stores one general setting in the session and fetches
 * the truck table. Then, when a PIN is given and neither the worker nor the truck error flag is
 * set, it loads route plans for the worker and reports the outcome. It shares error flags with
 * SyncManager, and any exception is logged and turned into downloadError.
 */
package si.garleno.moboswms.domain

import androidx.core.content.ContextCompat

import java.util.Date

import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.domain.response.ResponseGeneralSetting
import si.garleno.moboswms.room.database.Entities.WorkerEntity

suspend fun SyncManager.downloadData(
    worker: WorkerEntity?,
    event: Int,
    deviceName: String?,
    pin: String?
) {
    try {
        downloadError = false
        val responseGeneralSetting = ResponseGeneralSetting()
        val mandatoryScanOfCourierPackageNumberForPOD = CommonFunctions.getGeneralSetting(
            "pod_mandatory_scan_of_courier_package_number", activity
        )
        // Only the exact string "True" turns this setting on; any other value counts as false.
        responseGeneralSetting.setMandatoryScanOfCourierPackageNumberForPod(
            mandatoryScanOfCourierPackageNumberForPOD == "True"
        )
        Session.setGeneralSetting(responseGeneralSetting, activity)
        getTruckTable(event, deviceName, worker?.workerId)
        if (pin != null && !getWorkerError && !getTruckError) {
            // Uses the worker passed in if there is one, otherwise looks one up by PIN through
            // queryDao.
            val finalWorker = worker ?: queryDao.getWorker(pin)
            if (finalWorker?.workerId != null) {
                getRoutePlansForWorker_v2(
                    finalWorker.workerId.toString(),
                    event,
                    deviceName
                )

            } else {
                wrongPinError = true
                val wrongPinError = ContextCompat.getString(
                    activity,
                    R.string.login_wrong_pin
                )
                showAlert(wrongPinError)
            }
            // This reads the SyncManager property, not the local message string declared above, so
            // a wrong PIN ends the step after the alert, with no toast and no sync time stored.
            if (wrongPinError) {
                return
            }
            // The last successful sync time is saved only when none of the upload, delete or
            // download error flags is set.
            if (uploadError || deleteError || downloadError) {
                showToast(R.string.content_login_synchronise_data_error)
            } else {
                Session.setLastSuccessfulSyncTime(Date(), activity)
                showToast(R.string.content_login_synchronise_data_success)
            }
        } else {
            // Without a PIN, or after a worker or truck error, both lookup flags are cleared and
            // nothing is reported.
            getWorkerError = false
            getTruckError = false
        }
    } catch (e: Exception) {
        CommonFunctions.crashlyticsLog(Exception(e), "downloadDataException")
        downloadError = true
    }

}
