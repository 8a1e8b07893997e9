/*
 * Floating action bar slot for the preview screen: it draws FloatingActionBar only when
 * showFloatingActionBar is true and a listener exists, always with nextOrderButton off.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.runtime.Composable
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces

internal class PreviewFabContent(
    private val onFabClickListener: DocumentPositionInterfaces.FabClickListener?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (showFloatingActionBar.value) {
            onFabClickListener?.let {
                FloatingActionBar(
                    onFabClickListener = it,
                    nextOrderButton = false
                )
            }
        }
    }
}
