/*
 * Holds shared composable lambdas: two that draw nothing, and one that fills the available space
 * with a Surface showing the empty content.
 */
package si.garleno.moboswms.ui.view.stockoverview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val emptyContent: @Composable () -> Unit = {}

val emptySurfaceContent: @Composable () -> Unit = {}

// Full-size surface wrapping the empty content lambda
val emptyFullSizeSurface: @Composable () -> Unit = {
    Surface(Modifier.fillMaxSize(), content = emptySurfaceContent)
}
