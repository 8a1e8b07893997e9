package si.garleno.moboswms.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

/**
 * A drop-in replacement for a [Row] that forces all children to the height of the tallest child.
 *
 * Note: This iterates over all children to determine the worst-case height needed.
 */
@Composable
fun RowTallestChild(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The only child here is the Row, whose min intrinsic height is its tallest child's, so that
    // value caps the whole layout.
    TallestHeightLayout(modifier = modifier) {
        Row(
            verticalAlignment = androidx.compose.ui.Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            content()
        }
    }
}

@Composable
private fun TallestHeightLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The policy is a stateless object, so one shared instance serves every call.
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = TallestHeightMeasurePolicy
    )
}
