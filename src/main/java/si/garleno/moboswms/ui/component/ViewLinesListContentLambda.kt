/*
 * Builds the document-positions screen as a single column. From the top it holds an optional
 * colored header strip, the quick-mode and history-statistics banners, and a body chosen from the
 * view model's loading and lines LiveData. An optional next-order button comes last. The
 * constructor's lines list is only the initial value for the observed lines. Row clicks resolve
 * their index against the currently observed list.
 */
package si.garleno.moboswms.ui.component

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine
import si.garleno.moboswms.viewmodel.PickingIssuePositionsViewModel
import unnamed.EmptyDocumentMessage
import unnamed.MoveToTheNextOrder

internal class ViewLinesListContentLambda(
    private val erpHeadColor: Long?,
    private val context: Context,
    private val viewModel: PickingIssuePositionsViewModel,
    private val lines: List<DocumentPositionViewLine>,
    private val listState: LazyListState,
    private val quickmodeEnabledState: State<Boolean>,
    private val onItemClickListener: DocumentPositionInterfaces.ViewLineOnItemClickListener?,
    private val nextOrderButtonState: State<Boolean>,
    private val onNextOrderListener: DocumentPositionInterfaces.NextOrderListener?
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // erpHeadColor is passed as a packed ARGB Long to Color(Long). A null value leaves out
            // the 8dp strip entirely.
            if (erpHeadColor != null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .background(Color(erpHeadColor))
                )
            }
            if (quickmodeEnabledState.value) {
                QuickModeInfo(context)
            }
            if (showHistoryOnly.value) {
                DocumentPositionStatisticText(
                    visibleRecords.value,
                    allRecords.value
                )
            }

            // Loading counts as false until the LiveData supplies a value.
            val loadingState = viewModel.loading.observeAsState(false)
            val linesState = viewModel.lines.observeAsState(lines)

            // The thin bar appears on every load, even when rows are already shown, so a refresh
            // can be signalled without hiding the list.
            if (isLoading(loadingState)) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth()
                )
            }

            when {
                // The first matching branch wins. Loading with no lines shows a centered spinner,
                // and not loading with no lines shows the empty-document message. Any non-empty
                // list is shown even during a reload. For example, loading=true with 5 lines falls
                // to the list, with the linear bar above it.
                isLoading(loadingState) && linesOf(linesState).isEmpty() -> {
                    // Full screen loading
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }

                !isLoading(loadingState) && linesOf(linesState).isEmpty() -> {
                    // Show empty message
                    EmptyDocumentMessage()
                }

                else -> {
                    // Show list
                    ViewLinesListComposable(
                        modifier = Modifier.weight(1f),
                        lines = linesOf(linesState),
                        listState = listState,
                        onRowSelected = { line ->
                            val index = linesOf(linesState).indexOf(line)
                            onItemClickListener?.onRowClicked(line, index)
                        },
                        onNoStockSelected = { line ->
                            onItemClickListener?.onNoStock(line)
                        }
                    )
                }
            }


            // Next order button
            if (nextOrderButtonState.value) {
                // The list above takes weight(1f), so in the list case this column sits at the
                // bottom and takes only its own height plus 8dp padding.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The error, color and click-blocking values are read from shared state, so a
                    // change to any of them recomposes the button.
                    MoveToTheNextOrder(
                        context,
                        onNextOrderListener,
                        nextOrderButtonError.value,
                        nextOrderButtonColor.value,
                        preventNextOrderButtonClick.value
                    )
                }
            }
        }
    }

    /**
     * Reading .value during composition subscribes the caller to loading changes.
     */
    private fun isLoading(state: State<Boolean>): Boolean = state.value

    /**
     * The row callback calls this at click time. indexOf then returns the first equal line, or -1
     * if the line is no longer in the observed list.
     */
    private fun linesOf(state: State<List<DocumentPositionViewLine>>): List<DocumentPositionViewLine> = state.value


}
