/*
 * Draws one group of a lazy list. It shows a bold header row, then the group's component lines
 * indented by 16dp while the group is expanded, then a thick black divider. Expansion state lives
 * in a snapshot map keyed by header key and shared across all groups, so a toggle recomposes the
 * rows that read it. The header row is disabled and its stock actions are off, while line actions
 * depend on the header's completable flag. Display flags and callbacks are passed unchanged to
 * every row.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import si.garleno.moboswms.R
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine

internal class ItemContent(private val items: List<Group>, private val expandedByHeaderKey: SnapshotStateMap<String, Boolean>, private val showPickingHead: Boolean, private val showProductCode: Boolean, private val showProductName: Boolean, private val showWarehouse: Boolean, private val showLocation: Boolean, private val showDelegated: Boolean, private val showHardReservation: Boolean, private val showCustomer: Boolean, private val showSscc: Boolean, private val showFifoDate: Boolean, private val onRowClick: (DocumentPositionViewLine) -> Unit, private val onNoStockClick: (DocumentPositionViewLine) -> Unit, private val allowedDeviationOrderPositions: Set<Int>) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val group = items[index]
        // Reads the stored expanded state. The first time a header key is seen, it computes the
        // default from the group and stores it, so later compositions and the toggle start from
        // the same value.
        val expanded = expandedByHeaderKey[group.headerKey] ?: defaultExpandedForGroup(group).also { expandedByHeaderKey[group.headerKey] = it }
        // A null order position means no deviation. Otherwise deviation is allowed only if the
        // position is in the allowed set.
        val deviationAllowed = group.header.id_Order_Position?.let { it in allowedDeviationOrderPositions } ?: false
        // A group whose header is hidden on the terminal renders nothing, not even the divider.
        if (group.header.visible_On_Terminal) {
            HeaderOrLineRow(
                value = group.header,
                p = calculateHeaderProgress(group),
                bold = true,
                showPickingHead = showPickingHead,
                showProductCode = showProductCode,
                showProductName = showProductName,
                showWarehouse = showWarehouse,
                showLocation = showLocation,
                showDelegated = showDelegated,
                showHardReservation = showHardReservation,
                showCustomer = showCustomer,
                showSscc = showSscc,
                showFifoDate = showFifoDate,
                indent = 0.dp,
                expandable = expanded,
                onToggleExpanded = ToggleExpandedAction(
                    expandedByHeaderKey = expandedByHeaderKey,
                    group = group,
                    expanded = expanded,
                ),
                onRowClick = onRowClick,
                onNoStockClick = onNoStockClick,
                allowDeviation = deviationAllowed,
                enabled = false,
                allowStockAction = false,
                allowNoStockAction = false,
            )
            if (expanded) {
                group.components.forEach { line ->
                    val lineDeviationAllowed = line.id_Order_Position?.let { it in allowedDeviationOrderPositions } ?: false
                    // Lines of a completable header group get no row, stock or no-stock actions.
                    // In other groups all three are on, except that no-stock stays off for a line
                    // whose progress already reports noStock.
                    val commonActionsEnabled = !group.header.header_Group_Completable
                    // The progress is computed once per line and used both for display and to
                    // decide the no-stock action.
                    val progress = calculateLineProgress(line)
                    HeaderOrLineRow(
                        value = line,
                        p = progress,
                        bold = false,
                        showPickingHead = showPickingHead,
                        showProductCode = showProductCode,
                        showProductName = showProductName,
                        showWarehouse = showWarehouse,
                        showLocation = showLocation,
                        showDelegated = showDelegated,
                        showHardReservation = showHardReservation,
                        showCustomer = showCustomer,
                        showSscc = showSscc,
                        showFifoDate = showFifoDate,
                        indent = 16.dp,
                        expandable = false,
                        onToggleExpanded = null,
                        onRowClick = onRowClick,
                        onNoStockClick = onNoStockClick,
                        allowDeviation = lineDeviationAllowed,
                        enabled = commonActionsEnabled,
                        allowStockAction = commonActionsEnabled,
                        allowNoStockAction = commonActionsEnabled && !progress.noStock,
                    )
                }
            }
            // The divider closes every visible group, whether it is expanded or collapsed.
            HorizontalDivider(
                thickness = 5.dp,
                color = colorResource(id = R.color.background_black)
            )
        }
    }
}
