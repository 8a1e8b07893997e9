package si.garleno.moboswms

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.InputSsccDialog
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.ui.component.TextRow
import si.garleno.moboswms.ui.component.mediumFont

private fun handleChildSsccLongClick(childSscc: ResponseSscc, activity: Activity) {
    CommonFunctions.getAlertWithMessage(
        "SSCC: " + childSscc.Code,
        "What would you like to do?",
        android.R.drawable.ic_menu_info_details,
        activity,
        null
    ).show()
}

@Composable
fun SsccMergeContent(
    sscc: ResponseSscc?,
    statusCounter: String,
    activity: Activity,
    listener: InputSsccDialog.DialogListener,
    onClearSscc: (() -> Unit)?,
    isSelectionMode: Boolean = false,
    selectedSsccs: Set<String> = emptySet(),
    onEnterSelectionMode: ((String) -> Unit)? = null,
    onToggleSelection: ((String, Boolean) -> Unit)? = null,
) {
    // Regroup the stock only when the child SSCC list changes
    val groupedList = if (sscc != null) {
        // remember compares this key with equals, so a new list holding the same entries keeps the
        // earlier grouping.
        remember(sscc.ChildSsccList) {
            groupStockList(
                sscc.ResponseStockList,
                sscc.ChildSsccList,
                SsccDetailsActivity.SsccScreenMode.SSCC_MERGE
            )
        }
    } else {
        // Without an SSCC, remember is not reached, so the cached grouping is dropped and rebuilt
        // once an SSCC is set again.
        emptyList()
    }

    // The filter row is always drawn, with an empty code when no SSCC is loaded, so one can still
    // be picked.
    Column(modifier = Modifier.fillMaxSize()) {
        // 1. SSCC filter row
        FilterField(
            stringResource(R.string.sscc),
            sscc?.Code ?: "",
            { ssccSearchDialog(activity, listener, true) },
            onClearSscc
        )

        // With no SSCC, the empty state replaces both the list and the status row.
        if (sscc == null) {
            SsccEmptyState()
        } else {
            // 2. Combined stock view
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                // The list takes the remaining height through weight(1f), which keeps the status
                // row at the bottom.
                itemsIndexed(groupedList) { _, item ->
                    SsccMergeListItem(
                        item,
                        selectedSsccs,
                        isSelectionMode,
                        onEnterSelectionMode,
                        onToggleSelection
                    )
                }
            }

            // 3. Status row
            TextRow(statusCounter, font = mediumFont, textAlign = TextAlign.Start)
        }
    }
}
