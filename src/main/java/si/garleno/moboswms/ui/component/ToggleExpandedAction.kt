/*
 * Sets a group's expanded flag in the shared state map to the negation of the value captured when
 * the row was composed, not of the map's current entry.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class ToggleExpandedAction(private val expandedByHeaderKey: SnapshotStateMap<String, Boolean>, private val group: Group, private val expanded: Boolean) : () -> Unit {
    override fun invoke() {
        expandedByHeaderKey[group.headerKey] = !expanded
    }
}
