package si.garleno.moboswms

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.DeliveryServicesInputPRAdditionalService
import si.garleno.moboswms.SupportClasses.DeliveryServicesInputUPN
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.FinalEditBaseClass
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeNumericEdit
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeSpinner
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter.TypeSpinnerCheckBox
import si.garleno.moboswms.databinding.ActivityFinalEditBinding
import si.garleno.moboswms.domain.response.ResponseAdditionalServices
import si.garleno.moboswms.domain.response.ResponseDocumentHead

class FinalEdit : AppCompatActivity() {
    val finalEditAdapter: DocumentFinalEditRecyclerAdapter = DocumentFinalEditRecyclerAdapter()
    lateinit var _activity: Activity
    var _context: Context? = null
    var timeServiceIsChecked = false
    var d1IsChecked = false
    var UPN = false
    var showUPNChoice = false
    var continueToNextOrder = false
    var selectPackagesForUPN: DeliveryServicesInputUPN? = null
    var selectPackagesForPR: DeliveryServicesInputPRAdditionalService? = null
    private var workerId = -1
    var currentHead: ResponseDocumentHead? = null

    var defaultPackageType: String = ""
    var showUPNChoiceCheckBox: ResponseAdditionalServices? = null
    var selectedPackages: String? = null
    var additionalServicesRulesDictionary: MutableMap<String?, String?> = HashMap()
    /**
     * Starts at one package until the user picks another count.
     */
    var numberOfPackagesSelected = 1
    private var fragile = false
    /**
     * Edits waiting for a save; emptied only when a save of them succeeds.
     */
    var unsavedElements: ObservableList<FinalEditBaseClass> = ObservableArrayList()
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    var saveJob: Job? = null
    lateinit var saveJobProgressBar: CircularProgressIndicator
    private var countDownTimer: CountDownTimer? = null

    lateinit var binding: ActivityFinalEditBinding

    var DPDCodes: List<String> = listOf(
        "D",
        "D-COD",
        "D-DOCRET",
        "D-B2C",
        "D-COD-B2C",
        "D-SWAP",
        "D-TYRE",
        "D-TYRE-B2C",
        "D-B2C-PSD",
        "PAL",
        "D-COD-B2C-RP"
    )
    val packageTypesWithMaxOnePackage: List<String> = listOf(
        "101",
        "103",
        "109",
        "138",
        "303",
        "304",
        "309",
        "311",
        "326",
        "327",
        "401"
    )
    val packageTypesWithMoreThanOnePackage: List<String> = listOf(
        "104",
        "105"
    )
    val additionalServiceRulesList1: List<String> = listOf(
        "PNP",
        "DO10.URE",
        "PO16.URI",
        "D.18-20.U",
        "1URALJ"
    )
    val additionalServiceRulesList2: List<String> = listOf(
        "ODK",
        "ODKBN"
    )
    val additionalServiceRulesList3: List<String> = listOf(
        "OSB",
        "ORB",
        "DVS",
        "OSBDVS",
        "ORBDVS"
    )
    val additionalServiceRulesList4: List<String> = listOf(
        "D+0",
        "D+1",
        "PNP",
        "DO10.URE",
        "PO16.URI",
        "D.18-20.U",
        "OSB",
        "ORB"
    )
    var packageTypeGlobal: Int? = 0
    var selectNumberOfPackages = TypeNumericEdit()
    var deliveryCarrierCompanies = TypeSpinner()
    var selectPackageTypes = TypeSpinner()
    var selectPackageServices = TypeSpinnerCheckBox()
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_final_edit, menu)
        val currentHead = this.currentHead
        if (currentHead != null) {
            // Status 109 hides the finish action; the confirm callback checks the same status
            // again.
            if (currentHead.id_status == 109) {
                menu!!.findItem(R.id.action_final_edit_finish).isVisible = false
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_final_edit_finish -> if (validateFinalEditInput()) {
                val admi: AlertDialogMessageInterface? = object :
                    AlertDialogMessageInterface {
                    override fun notifyResult(simpleView: View?) {
                        val view = _activity.currentFocus
                        view?.clearFocus()
                        // Stops a pending delayed save so it cannot run after the full data set is
                        // saved and the activity finishes.
                        if (saveJob != null) saveJob!!.cancel()
                        if ((currentHead?.id_status != 109)) {
                            // The document is closed and the activity finished only if the whole
                            // data set saves; otherwise the screen stays open.
                            if (saveFinalEditInput(finalEditAdapter.mDataSet)) {

                                // Document type 50 goes through the simple-production close
                                // request; all other types use the normal one.
                                if (currentHead?.id_document_type == 50) {
                                    requestCloseDocumentForSimpleProduction(currentHead!!.id)
                                } else {
                                    requestCloseDocument(currentHead!!.id)
                                }
                                setResult(RESULT_OK)
                                finish()
                            }
                        }
                    }
                }
                val dlg: AlertDialog = CommonFunctions.getAlertWithMessage(
                    getString(R.string.close_document_message),
                    null,
                    R.drawable.ic_warning_white_48dp,
                    _activity,
                    admi,
                    null,
                    0,
                    EnumMessageBoxButtons.MessageBoxButtons.CancelYes
                )
                // Showing a dialog for a finishing activity can fail because its window is going
                // away.
                if (_activity != null && !_activity.isFinishing) {
                    dlg.show()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Saves pending edits before navigating up.
     */
    override fun onSupportNavigateUp(): Boolean {
        instantSave()
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Cancels any pending delayed save and writes the unsaved elements at once, so edits are not
     * lost when leaving.
     */
    private fun instantSave() {
        if (saveJob != null) saveJob!!.cancel()
        if (!unsavedElements.isEmpty()) {
            // Documents with status 109 are never saved from here.
            if (currentHead?.id_status != 109) {
                if (saveFinalEditInput(unsavedElements)) {
                    // Cleared only after a successful save, so failed elements stay queued for the
                    // next attempt.
                    unsavedElements.clear()
                }
            }
        }
    }

    /**
     * Saves pending edits as the screen is left by back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        instantSave()
        onBackPressedDispatcher.onBackPressed()
    }

    // Shows the save countdown on the progress bar, or restarts it if it is already visible.
    private fun startVisualDelaySaveTimer(delay: Int, updateInterval: Int) {
        if (saveJobProgressBar.visibility == View.INVISIBLE) {
            saveJobProgressBar.visibility = View.VISIBLE
            // The bar scale is fixed at 1500 ms whatever the delay: with updateInterval 50, max is
            // 30, and 750 ms left shows progress 15.
            saveJobProgressBar.max = 1500 / updateInterval
            countDownTimer = object : CountDownTimer(delay.toLong(), updateInterval.toLong()) {
                override fun onTick(leftTimeInMilliseconds: Long) {
                    saveJobProgressBar.progress = leftTimeInMilliseconds.toInt() / updateInterval
                }

                override fun onFinish() {
                    saveJobProgressBar.visibility = View.INVISIBLE
                }
            }
            countDownTimer!!.start()
        } else {
            // The timer is built only while the bar is hidden, so a restart reuses the first delay
            // and interval, not the values passed now.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
                countDownTimer!!.start()
            }
        }
    }

    private fun startDelayedSaveAction(delayMillis: Long, action: () -> Unit) {
        // Debounce: each call cancels the pending save, so only the latest action runs,
        // delayMillis after the last call.
        if (saveJob != null) saveJob!!.cancel()
        startVisualDelaySaveTimer(delayMillis.toInt(), 50)
        // The scope uses the Main dispatcher, so the action may touch views directly.
        saveJob = coroutineScope.launch {
            delay(delayMillis)
            action()
        }
    }
}
