/*
 * Top bar slot for the preview screen: it shows TopBar with an empty title, the shared menu items
 * and search state, and a back action that does nothing.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.runtime.Composable
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces

internal class PreviewTopBarContent(
    private val onMenuItemClickListener: DocumentPositionInterfaces.MenuItemClickListener
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopBar(
            title = "",
            actions = menuItems,
            onMenuClickListener = onMenuItemClickListener,
            onBackClicked = PreviewEmptyAction,
            searchTextState = searchTextState,
            isSearchViewExpandedState = isSearchViewExpandedState
        )
    }
}
