/*
 * Renders the floating action bar inside an animated-visibility scope, passing on the click
 * listener and the current next-order flag.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces

internal class ViewLinesFabContent(
    private val onFabClickListener: DocumentPositionInterfaces.FabClickListener,
    private val _nextOrderButton: State<Boolean>
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The state is read when this composable runs, so the bar gets the flag value current at
        // that moment.
        val resolvedNextOrderButton = _nextOrderButton.value

        FloatingActionBar(onFabClickListener, resolvedNextOrderButton)
    }
}
