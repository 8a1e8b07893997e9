/*
 * Builds the whole preview screen: it creates the top bar, floating action bar and positions slot
 * objects from its constructor values and hands them to ApplicationScaffold. Then, while
 * showOverlay is true, it adds a full-screen box with a centred progress indicator. The overlay is
 * emitted after the scaffold, so it is placed over the scaffold.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList

internal class PreviewScreenContent(
    private val firstLoad: Boolean,
    private val onMenuItemClickListener: DocumentPositionInterfaces.MenuItemClickListener,
    private val onFabClickListener: DocumentPositionInterfaces.FabClickListener?,
    private val documentPositions: ResponseDocumentPositionList,
    private val onItemClickListener: DocumentPositionInterfaces.DocumentPositionOnItemClickListener,
    private val allowedLocationUsageType: IFC.AllowedLocationUsageType,
    private val showPickingHeadNumberOnPosition: Boolean,
    private val documentType: Int,
    private val quickmodeEnabled: Boolean,
    private val nextOrderButton: Boolean,
    private val erpHeadColor: Long?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // New slot objects are created on each invocation. Only onFabClickListener may be null,
        // and in that case PreviewFabContent draws no bar.
        ApplicationScaffold(
            topBar = PreviewTopBarContent(
                onMenuItemClickListener = onMenuItemClickListener
            ),
            floatingActionBar = PreviewFabContent(
                onFabClickListener = onFabClickListener
            ),
            activityContent = PreviewPositionsContent(
                documentPositions = documentPositions,
                onItemClickListener = onItemClickListener,
                allowedLocationUsageType = allowedLocationUsageType,
                showPickingHeadNumberOnPosition = showPickingHeadNumberOnPosition,
                documentType = documentType,
                quickmodeEnabled = quickmodeEnabled,
                nextOrderButton = nextOrderButton,
                erpHeadColor = erpHeadColor
            )
        )

        if (showOverlay.value) {
            // Full-screen overlay that swallows clicks while the progress indicator is shown
            val source = remember { MutableInteractionSource() }
            // A null indication hides the ripple, and the no-op handler turns taps into nothing,
            // so the screen below cannot be used while loading.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = PreviewOverlayClickAction
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Fixed at 64 dp and tinted with the default_blue colour resource.
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp),
                    color = colorResource(id = R.color.default_blue)
                )
            }
        }
    }
}
