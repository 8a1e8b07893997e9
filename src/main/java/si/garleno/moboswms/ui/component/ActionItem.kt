/*
 * Describes one menu or toolbar action whose visibility, checked, expanded and search-text values
 * are Compose MutableState, so changing them in place updates composables reading them.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * copy() reuses the same MutableState holders, so a copied item's flags and search text stay
 * linked to the original's.
 */
data class ActionItem(
    val id: Int,
    val icon: Any,
    val title: String,
    val placeholder: String,
    val onClick: () -> Unit,
    var isVisible: MutableState<Boolean> = mutableStateOf(true),
    val showAsAction: Int = si.garleno.moboswms.ui.component.showAsAction.SHOW_AS_ACTION_NEVER.value,
    var isChecked: MutableState<Boolean> = mutableStateOf(false),
    var isExpended: MutableState<Boolean> = mutableStateOf(false),
    var searchText: MutableState<String> = mutableStateOf(""),
    val itemType: itemType = si.garleno.moboswms.ui.component.itemType.NORMAL
)
