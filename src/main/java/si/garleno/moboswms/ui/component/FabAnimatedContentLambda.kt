/*
 * Shows the view-lines floating action button with an animated show and hide, and only when a FAB
 * click listener is supplied. It stays visible while the shared showFloatingActionBar flag is true
 * and the list is not at the bottom.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces

internal class FabAnimatedContentLambda(
    private val onFabClickListener: DocumentPositionInterfaces.FabClickListener?,
    private val isAtBottomState: State<Boolean>,
    private val nextOrderButtonState: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        if (onFabClickListener != null) {
            // The button grows in from 0.6 scale with a fade and shrinks toward 0.4 scale as it
            // fades out.
            AnimatedVisibility(
                visible = showFloatingActionBar.value && !isAtBottomState.value,
                enter = scaleIn(initialScale = 0.6f) + fadeIn(),
                exit = scaleOut(targetScale = 0.4f) + fadeOut()
            ) {
                with(ViewLinesFabContent(onFabClickListener, nextOrderButtonState)) { Content() }
            }
        }
    }
}
