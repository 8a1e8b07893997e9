package si.garleno.moboswms.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces

/**
 * The top bar's overflow: a menu button listing the items that are not drawn in the bar. As in the
 * bar, a checkbox item calls its own onClick and every other item goes through the listener; items
 * that are not visible are left out.
 */
@Composable
fun OverflowMenu(
    items: List<ActionItem>,
    onMenuClickListener: DocumentPositionInterfaces.MenuItemClickListener
) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { expanded = true }) {
            Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            items.filter { it.isVisible.value }.forEach { action ->
                DropdownMenuItem(
                    text = { Text(action.title) },
                    trailingIcon = if (action.itemType == itemType.CHECKBOX) {
                        { Checkbox(checked = action.isChecked.value, onCheckedChange = null) }
                    } else null,
                    onClick = {
                        expanded = false
                        if (action.itemType == itemType.CHECKBOX) action.onClick()
                        else onMenuClickListener.onMenuItemClickListener(action)
                    }
                )
            }
        }
    }
}
