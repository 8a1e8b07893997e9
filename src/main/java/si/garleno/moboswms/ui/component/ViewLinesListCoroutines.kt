/*
 * Suspend helpers for the lines screen: they set up view-model UI flags for a document type and
 * drive a delayed visibility flag for the progress indicator.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import si.garleno.moboswms.viewmodel.PickingIssuePositionsViewModel

internal suspend fun initViewLinesUi(
    viewModel: PickingIssuePositionsViewModel,
    documentType: Int
) {
    viewModel.initUiFlags(documentType, documentHead)
}

internal suspend fun noOpViewLinesAction() {
}

internal suspend fun updateDelayedVisibility(
    delayedVisible: MutableState<Boolean>,
    showProgress: State<Boolean>
) {
    // The flag is cleared first so a stale indicator never stays visible.
    delayedVisible.value = false
    if (!showProgress.value) {
        return
    }
    // Only show the progress after it has lasted a second
    delay(1000L)
    // Checked again after the wait: if progress ended within the second, the indicator stays
    // hidden.
    if (showProgress.value) {
        delayedVisible.value = true
    }
}

internal suspend fun handleIssueCompletedCounter(
    issueCompletedCounter: State<Int>
) {
    // The value is read but not used
    issueCompletedCounter.value
}
