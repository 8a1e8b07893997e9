/*
 * Backs the picking issue positions screen: it loads document position lines from the repository
 * on an IO thread, publishes them and the UI state through LiveData, and drives an issue progress
 * overlay. init must run before load, and initUiFlags must run before the quick-mode and
 * next-order flags mean anything. The progress methods share one timestamp: showIssueProgress and
 * updateIssueProgress refresh it, and the watchdog compares it with the clock to decide when
 * cancelling is allowed. The watchdog only loops while the overlay is visible, so it has to be
 * started after showIssueProgress(true).
 */
package si.garleno.moboswms.viewmodel

import android.app.Application
import androidx.core.util.Consumer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import si.garleno.moboswms.Enumerators.EnumDocumentTypes
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine
import si.garleno.moboswms.model.repository.WMSRepository

/**
 * Handles data loading, UI state management, and business logic
 * for the picking issue positions screen.
 */
class PickingIssuePositionsViewModel(app: Application) : AndroidViewModel(app) {

    companion object {
        /**
         * Cancel becomes allowed after more than 1000 ms without a progress update. The watchdog
         * polls every 250 ms, so the button appears roughly 1000 to 1250 ms after the last update.
         */
        private const val PROGRESS_TIMEOUT_MS = 1000L
        private const val WATCHDOG_INTERVAL_MS = 250L
    }

    // Repository - injected via init() method
    private lateinit var repository: WMSRepository

    // Data lines
    private val _lines = MutableLiveData<List<DocumentPositionViewLine>>(emptyList())
    val lines: LiveData<List<DocumentPositionViewLine>> = _lines

    // UI state
    private val _isLoading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String?>(null)
    val error: LiveData<String?> = _errorMessage

    private val _isEmpty = MutableLiveData<Boolean>(true)
    val isEmpty: LiveData<Boolean> = _isEmpty

    // UI flags for Activity
    private val _quickModeEnabled = MutableLiveData<Boolean>(false)
    val quickModeEnabled: LiveData<Boolean> = _quickModeEnabled

    private val _nextOrderButtonEnabled = MutableLiveData<Boolean>(false)
    val nextOrderButton: LiveData<Boolean> = _nextOrderButtonEnabled

    // Issue progress tracking
    private val _issueProgressVisible = MutableLiveData<Boolean>(false)
    val showIssueProgress: LiveData<Boolean> = _issueProgressVisible

    private val _issueProgressPercent = MutableLiveData<Int>(0)
    val issueProgressPercent: LiveData<Int> = _issueProgressPercent

    private val _issueProgressMessage = MutableLiveData<String>("")
    val issueProgressPercentMessage: LiveData<String> = _issueProgressMessage

    private val _issueCompletedCounter = MutableLiveData<Int>(0)
    val issueCompletedCounter: LiveData<Int> = _issueCompletedCounter

    /**
     * Has no public view. It is written by showIssueProgress and updateIssueProgress and read only
     * by the watchdog loop.
     */
    private val _lastProgressTimestamp = MutableLiveData<Long>(0L)

    private val _canCancelIssue = MutableLiveData<Boolean>(false)
    val cancelEnabled: LiveData<Boolean> = _canCancelIssue

    // Store document info for logic calculations
    private var documentType: Int? = null
    /**
     * Stays null until initUiFlags runs. While either this or documentType is null, quick mode is
     * reported as disabled.
     */
    private var documentHead: ResponseDocumentHead? = null

    /**
     * Interface to notify view when lines are loaded.
     */
    interface LinesLoadedCallback {
        fun onLoaded(lines: List<DocumentPositionViewLine>)
    }

    /**
     * Initialize ViewModel with repository.
     */
    fun init(repository: WMSRepository) {
        // load checks whether this lateinit field is initialized, so a missing init produces an
        // error message instead of an access exception.
        this.repository = repository
    }

    /**
     * Initialize UI flags based on document type and head.
     */
    fun initUiFlags(documentType: Int, documentHead: ResponseDocumentHead) {
        this.documentType = documentType
        this.documentHead = documentHead

        // Both computations read the fields assigned above, so they must run after those
        // assignments.
        computeQuickModeEnabled()
        computeNextOrderButtonEnabled()
    }

    /**
     * Load document position lines based on filters.
     *
     * @param headId Document head ID
     * @param productId Product ID (null if not filtered)
     * @param packageDateString Package date (null if not filtered)
     * @param onLoaded Callback to notify when lines are loaded
     */
    fun load(headId: Int, productId: Int?, packageDateString: String?, onLoaded: LinesLoadedCallback) {
        // On this early exit the callback runs synchronously with an empty list, and _lines is
        // left as it was.
        if (!::repository.isInitialized) {
            _errorMessage.value = "Repository not initialized"
            onLoaded.onLoaded(emptyList())
            return
        }

        _isLoading.value = true
        _errorMessage.value = null

        // viewModelScope runs on the main dispatcher, so the LiveData .value writes after
        // withContext happen on the main thread.
        viewModelScope.launch {
            val loadedLines = try {
                withContext(Dispatchers.IO) {
                    // A null result from the repository is treated the same as an empty list.
                    repository.getPickingIssueDocumentPositionListRefactored(
                        headId,
                        productId,
                        packageDateString
                    ) ?: emptyList()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that clearing the ViewModel is not reported as a
                // load error. The finally block still resets loading.
                throw e
            } catch (e: Exception) {
                // A failed load yields an empty list, which then replaces any lines currently
                // shown.
                _errorMessage.value = e.message ?: "Unknown error"
                emptyList()
            } finally {
                _isLoading.value = false
            }

            // Update lines if changed
            val currentLines = _lines.value
            // List equality compares elements, so reloading identical content does not re-notify
            // observers. The callback below still fires either way.
            if (currentLines != loadedLines) {
                _lines.value = loadedLines
            }

            // Notify callback
            onLoaded.onLoaded(loadedLines)
        }
    }

    /**
     * Show or hide issue progress overlay.
     */
    fun showIssueProgress(visible: Boolean) {
        // Every call resets the progress state and the timestamp, whether it shows or hides the
        // overlay. This keeps a new watchdog from enabling cancel straight away.
        _errorMessage.value = null
        _issueProgressPercent.value = 0
        _issueProgressMessage.value = ""
        _canCancelIssue.value = false
        _lastProgressTimestamp.value = System.currentTimeMillis()
        _issueProgressVisible.value = visible
    }

    /**
     * Update issue progress.
     */
    fun updateIssueProgress(percent: Int, text: String) {
        _lastProgressTimestamp.value = System.currentTimeMillis()
        // Each update disables cancel until the watchdog sees another gap of more than 1000 ms.
        _canCancelIssue.value = false

        // For example, 130 becomes 100 and hides the overlay, while -5 becomes 0.
        val clampedPercent = percent.coerceIn(0, 100)
        _issueProgressPercent.value = clampedPercent
        _issueProgressMessage.value = text

        // Hiding the overlay also ends the watchdog loop at its next check.
        if (clampedPercent >= 100) {
            _issueProgressVisible.value = false
        }
    }

    /**
     * Trigger issue completion.
     */
    fun onIssueCompleted() {
        _issueProgressPercent.value = 100
        _issueProgressVisible.value = false
        _canCancelIssue.value = false

        // The counter grows by one on each completion, so observers receive a fresh value even
        // when completions repeat.
        val current = _issueCompletedCounter.value ?: 0
        _issueCompletedCounter.value = current + 1
    }

    /**
     * Set error message and hide issue progress.
     */
    fun showError(message: String?) {
        _errorMessage.value = message
        // Hiding the overlay here also stops a running watchdog.
        _issueProgressVisible.value = false
    }

    /**
     * Start inactivity watchdog for cancel button.
     */
    fun startInactivityWatchdog() {
        viewModelScope.launch {
            // If the overlay is not visible, the loop exits on its first check. Each call launches
            // its own loop, so two calls poll side by side.
            while (_issueProgressVisible.value == true) {
                val lastTs = _lastProgressTimestamp.value ?: 0L
                val now = System.currentTimeMillis()
                // For example, with the last update at t=0, a check at 1250 ms gives 1250 > 1000,
                // so cancel is enabled. At exactly 1000 ms the strict comparison still gives
                // false.
                _canCancelIssue.postValue((now - lastTs) > PROGRESS_TIMEOUT_MS)

                delay(WATCHDOG_INTERVAL_MS)
            }
        }
    }

    /**
     * Compute quick mode enabled flag.
     */
    private fun computeQuickModeEnabled() {
        val ctx = getApplication<Application>().applicationContext
        val docType = documentType
        val docHead = documentHead

        if (docType == null || docHead == null) {
            _quickModeEnabled.value = false
            return
        }

        // All three conditions must hold: the preference is on, the head's location_to_id matches
        // the configured warehouse id, and the type is RECEIVE_PICKING.
        val isQuickModeEnabled = CommonFunctions.getBooleanPreference(ctx, "quickmode_enabled") &&
                (docHead.location_to_id == CommonFunctions.getIntPreference(ctx, "quickmode_warehouse_id")) &&
                (docType == EnumDocumentTypes.RECEIVE_PICKING)

        _quickModeEnabled.value = isQuickModeEnabled
    }

    /**
     * Compute next order button enabled flag.
     */
    private fun computeNextOrderButtonEnabled() {
        val ctx = getApplication<Application>().applicationContext
        // Only an intValue of exactly 1 enables the button; any other value leaves it disabled.
        val enabled = Session.getDocumentSetting(IFC.DocumentSetting.SHOW_NEXT_ORDER_BUTTON, ctx).intValue == 1

        _nextOrderButtonEnabled.value = enabled
    }

    /**
     * Get current lines count.
     */
    fun getLinesCount(): Int = _lines.value?.size ?: 0

    /**
     * Get line at position.
     */
    fun getLineAt(index: Int): DocumentPositionViewLine? {
        val currentLines = _lines.value
        // A negative or out-of-range index returns null instead of throwing.
        return if (currentLines != null && index >= 0 && index < currentLines.size) {
            currentLines[index]
        } else {
            null
        }
    }

    /**
     * Register one-time lines observer.
     */
    fun observeLines(observer: Consumer<List<DocumentPositionViewLine>>) {
        lines.observeForever(object : Observer<List<DocumentPositionViewLine>> {
            override fun onChanged(value: List<DocumentPositionViewLine>) {
                // The observer removes itself before calling the consumer, so the consumer gets
                // one value only. Because lines always holds a value, observeForever delivers the
                // current list at once, which may be the initial empty list.
                lines.removeObserver(this)
                observer.accept(value)
            }
        })
    }
}
