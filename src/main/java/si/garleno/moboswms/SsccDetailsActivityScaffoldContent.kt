/*
 * Lays out the SSCC details screen as a scaffold with a top bar and a content area. The top bar
 * takes its actions from the activity and sends clicks to
 * SsccDetailsActivityMenuItemClickListener. The content area reads the activity's state holders
 * and passes them to SsccDetailsScreen. The screen's callbacks write back into the same activity
 * state, so the screen and the activity share one source of truth for the loaded SSCC, the view
 * mode and the selection.
 */
package si.garleno.moboswms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.ui.component.ApplicationScaffold
import si.garleno.moboswms.ui.component.TopBar
import si.garleno.moboswms.ui.component.isSearchViewExpandedState
import si.garleno.moboswms.ui.component.searchTextState

/**
 * responseSscc and screenMode are read through .value inside the content lambda, so any change to
 * them recomposes the screen.
 */
@Composable
internal fun SsccDetailsActivityScaffoldContent(activity: SsccDetailsActivity, responseSscc: MutableState<ResponseSscc?>, screenMode: MutableState<SsccDetailsActivity.SsccScreenMode>) {

    // Back goes through onBackPressedDispatcher so that registered back callbacks run. Entering
    // selection mode replaces the selection with just the pressed SSCC. Toggling adds or removes
    // an item from a Set: starting from {A}, checking B gives {A, B}, and then unchecking A gives
    // {B}. Re-adding an SSCC that is already present leaves the set unchanged.
    ApplicationScaffold(
            topBar = {
                TopBar(
                        title = "",
                        actions = activity.getSsccDetailsMenuItems(),
                        onMenuClickListener = SsccDetailsActivityMenuItemClickListener(activity),
                        onBackClicked = { activity.onBackPressedDispatcher.onBackPressed() },
                        searchTextState = searchTextState,
                        isSearchViewExpandedState = isSearchViewExpandedState)
            },
            floatingActionBar = { },
            activityContent = {
                val ssccDetail = responseSscc.value
                val inputSsccText = activity._documentCountersState.value
                SsccDetailsScreen(
                        sscc = ssccDetail,
                        statusCounter = inputSsccText,
                        activity = activity,
                        listener = activity._inputSsccListener,
                        mode = screenMode.value,
                        onClearSscc = { activity.clearSscc() },
                        onModeChange = { mode -> activity.changeViewMode(mode) },
                        isSelectionMode = activity._isSelectionMode.value,
                        selectedSsccs = activity._selectedChildSsccs.value,
                        onEnterSelectionMode = { sscc ->
                            activity._isSelectionMode.value = true
                            activity._selectedChildSsccs.value = setOf(sscc)
                        },
                        onToggleSelection = { sscc, isChecked ->
                            activity._selectedChildSsccs.value = if (isChecked) activity._selectedChildSsccs.value + sscc else activity._selectedChildSsccs.value - sscc
                        }
                )
            },
            snackbarHostState = activity._snackbarHostState
    )
}
