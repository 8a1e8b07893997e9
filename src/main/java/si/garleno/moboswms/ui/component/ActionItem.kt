package si.garleno.moboswms.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each state holder triggers recomposition when changed; copy() shares these holders with the
 * original item.
 */
data class ActionItem(
    val id: Int,
    val icon: Any,
    val label: String,
    val contentDescription: String,
    val onClick: () -> Unit,
    var isVisible: MutableState<Boolean> = mutableStateOf(true),
    val showAsAction: Int = showAsAction.SHOW_AS_ACTION_NEVER.value,
    var isChecked: MutableState<Boolean> = mutableStateOf(false),
    var isExpended: MutableState<Boolean> = mutableStateOf(false),
    var searchText: MutableState<String> = mutableStateOf(""),
    val itemType: itemType = itemType.NORMAL
)
