/*
 * Lays out a preview of the lines screen as a scaffold with preview top and bottom bars whose body
 * lists the given demo lines. An overlay with a progress indicator is drawn on top while
 * showOverlay is true. The overlay is emitted after the scaffold in the same composable, so it is
 * drawn above it.
 */
package si.garleno.moboswms.ui.component

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import si.garleno.moboswms.R
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine

/**
 * Holds the demo data, scroll state and context that the scaffold body receives unchanged.
 */
internal class ViewLinesListPreviewContent(
    private val demoLines: List<DocumentPositionViewLine>,
    private val listState: LazyListState,
    private val context: Context
) {
    @Composable
    fun Content() {
        ApplicationScaffold(
            topBar = {
                PreviewTopBar()
            },
            bottomBar = {
                PreviewBottomBar()
            }
        ) { padding ->
            PreviewScaffoldContent(
                innerPadding = null,
                demoLines = demoLines,
                listState = listState,
                context = context
            )
        }

        // The overlay is drawn only while showOverlay is true, and the Box fills the whole screen
        // and centers the indicator.
        if (showOverlay.value) {
            // Full-screen overlay that swallows clicks while the progress indicator is shown
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {}
                    ),
                contentAlignment = Alignment.Center
            ) {
                // A fixed 64 dp spinner tinted with the app's default blue color resource.
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp),
                    color = colorResource(id = R.color.default_blue)
                )
            }
        }
    }
}
