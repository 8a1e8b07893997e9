/*
 * Builds the lines screen's top bar with an empty title, sends menu clicks to the given listener
 * and turns the back button into a dispatcher back press.
 */
package si.garleno.moboswms.ui.component

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces

internal class ViewLinesTopBarContent(
    private val onMenuItemClickListener: DocumentPositionInterfaces.MenuItemClickListener,
    private val onBackPressedDispatcher: OnBackPressedDispatcher
) {
    @Composable
    fun Content() {
        // The back action is rebuilt on each call and only forwards to the dispatcher.
        TopBar(
            title = "",
            actions = menuItems,
            onMenuClickListener = onMenuItemClickListener,
            onBackClicked = OnBackPressedAction(onBackPressedDispatcher),
            searchTextState = searchTextState,
            isSearchViewExpandedState = isSearchViewExpandedState
        )
    }
}
