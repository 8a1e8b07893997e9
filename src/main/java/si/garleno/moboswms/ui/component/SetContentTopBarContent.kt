/*
 * Top bar slot for the live screen: it matches the preview top bar, except that back goes to the
 * given OnBackPressedDispatcher.
 */
package si.garleno.moboswms.ui.component

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces

internal class SetContentTopBarContent(
    private val onMenuItemClickListener: DocumentPositionInterfaces.MenuItemClickListener,
    private val dispatcher: OnBackPressedDispatcher
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A new SetContentBackAction wrapping the dispatcher is made on each recomposition, and
        // the title stays empty.
        TopBar(
            title = "",
            actions = menuItems,
            onMenuClickListener = onMenuItemClickListener,
            onBackClicked = SetContentBackAction(dispatcher),
            searchTextState = searchTextState,
            isSearchViewExpandedState = isSearchViewExpandedState
        )
    }
}
