/*
 * Draws a white circular floating action button that passes each click to the given listener. When
 * nextOrderButton is true, the button is lifted so it stays clear of another control below it.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces

@Composable
fun FloatingActionBar(
    onFabClickListener: DocumentPositionInterfaces.FabClickListener,
    nextOrderButton: Boolean,
) {
    var modifier: Modifier = Modifier
    if (nextOrderButton) {
        // The 70 dp bottom padding is applied before the circular clip, so it moves the button up
        // without changing its shape.
        modifier = modifier.padding(bottom = 70.dp)
    }
    FloatingActionButton(
        onClick = {
            onFabClickListener.onFabClickListener()
        },
        modifier = modifier.clip(CircleShape),
        containerColor = Color.White
    ) {
    }
}
