/*
 * Draws the picking-issue screen as a composable object: a full-size Surface holds
 * ApplicationScaffold with a top bar, an animated FAB and the document lines list, followed by two
 * optional layers. The layers come after the scaffold inside the Surface, so they are drawn over
 * it. One is a spinner that blocks clicks, and the other is a progress dialog driven by
 * delayedVisible, percent, message and cancelEnabled. All inputs arrive through the constructor,
 * and State values are read inside invoke, so changes to them recompose the screen. The FAB and
 * the list share nextOrderButton, so both react to the same flag.
 */
package si.garleno.moboswms.ui.component

import android.content.Context
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import si.garleno.moboswms.R
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine
import si.garleno.moboswms.viewmodel.PickingIssuePositionsViewModel

class PickingIssueSurfaceContent(
    private val onMenuItemClickListener: DocumentPositionInterfaces.MenuItemClickListener,
    private val onBackPressedDispatcher: OnBackPressedDispatcher,
    private val onFabClickListener: DocumentPositionInterfaces.FabClickListener,
    private val isAtBottom: State<Boolean>,
    private val nextOrderButton: State<Boolean>,
    private val erpHeadColor: Long?,
    private val context: Context,
    private val viewModel: PickingIssuePositionsViewModel,
    private val lines: List<DocumentPositionViewLine>,
    private val listState: LazyListState,
    private val quickmodeEnabled: State<Boolean>,
    private val onItemClickListener: DocumentPositionInterfaces.ViewLineOnItemClickListener,
    private val onNextOrderListener: DocumentPositionInterfaces.NextOrderListener,
    private val delayedVisible: MutableState<Boolean>,
    private val percent: State<Int?>,
    private val message: State<String?>,
    private val cancelEnabled: State<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Surface(modifier = Modifier.fillMaxSize()) {
            // Each slot builds its helper object on every recomposition and invokes it at once,
            // passing the constructor inputs through unchanged.
            ApplicationScaffold(
                topBar = { ViewLinesTopBarContent(
                    onMenuItemClickListener,
                    onBackPressedDispatcher
                ).Content() },
                floatingActionBar = { FabAnimatedContentLambda(
                    onFabClickListener,
                    isAtBottom,
                    nextOrderButton
                )() },
                activityContent = { ViewLinesListContentLambda(
                    erpHeadColor = erpHeadColor,
                    context = context,
                    viewModel = viewModel,
                    lines = lines,
                    listState = listState,
                    quickmodeEnabledState = quickmodeEnabled,
                    onItemClickListener = onItemClickListener,
                    nextOrderButtonState = nextOrderButton,
                    onNextOrderListener = onNextOrderListener
                )() }
            )
            if (showOverlay.value) {

                // Setting indication = null stops the blocking layer from showing a ripple, and
                // the remembered interaction source lasts across recompositions.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // swallow clicks so underlying UI can't be touched
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // A fixed 64 dp spinner in the app's default blue, centred by the Box.
                    CircularProgressIndicator(
                        modifier = Modifier.size(64.dp),
                        color = colorResource(R.color.default_blue)
                    )
                }
            }

            // The dialog shows only while delayedVisible is true, and its percent and message may
            // be null.
            if (delayedVisible.value) {
                // Cancelling passes a fixed text to viewModel.showError, and how the running task
                // reacts is left to the view model.
                IssueProgressDialog(
                    percent = percent.value,
                    message = message.value,
                    canCancel = cancelEnabled.value,
                    onCancel = { viewModel.showError("Cancelled by user") }
                )
            }

        }
    }
}
