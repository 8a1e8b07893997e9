/*
 * Floating action bar slot for the live screen: like the preview one, it needs
 * showFloatingActionBar true and a listener, but its next-order button follows a State.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces

internal class SetContentFabContent(
    private val onFabClickListener: DocumentPositionInterfaces.FabClickListener?,
    private val nextOrderButtonState: State<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (showFloatingActionBar.value) {
            onFabClickListener?.let {
                // Reading the state's value here lets a change redraw the bar.
                FloatingActionBar(
                    onFabClickListener = it,
                    nextOrderButton = nextOrderButtonState.value
                )
            }
        }
    }
}
