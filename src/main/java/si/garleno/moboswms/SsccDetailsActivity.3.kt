package si.garleno.moboswms

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import si.garleno.moboswms.SsccDetailsActivity.SsccScreenMode
import si.garleno.moboswms.SupportClasses.InputSsccDialog
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.ui.component.getBigFont

/**
 * Two-tab SSCC screen. The tabs only report taps through onModeChange, and the caller must pass
 * the new mode back as currentMode before the highlight moves. The selection parameters reach only
 * the merge content.
 */
@Composable
fun SsccViewModeTabs(
    currentMode: SsccScreenMode,
    sscc: ResponseSscc?,
    statusCounter: String,
    activity: Activity,
    listener: InputSsccDialog.DialogListener,
    onClearSscc: (() -> Unit)?,
    onModeChange: (SsccScreenMode) -> Unit,
    isSelectionMode: Boolean = false,
    selectedSsccs: Set<String> = emptySet(),
    onEnterSelectionMode: ((String) -> Unit)? = null,
    onToggleSelection: ((String, Boolean) -> Unit)? = null
) {
    val inactiveColor = Color.White

    Column(modifier = Modifier.fillMaxSize()) {
        // colorResource is composable, so both colours are read here and captured, because the
        // drawBehind lambdas below are not composable scope.
        val bgColor = colorResource(id = R.color.background_dark_gray_overlay)
        val activeColor = colorResource(id = R.color.default_blue)
        // Tab row: overview | merge, the active tab is underlined
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(bgColor),
            verticalAlignment = Alignment.Top,
        ) {
            // Both tabs use weight 1f, so each takes half the row width, whatever its label
            // length.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(bgColor)
                    .drawBehind {
                        // The underline is drawn only for the active tab. The 3dp stroke is
                        // centred on the bottom edge (y = size.height), so about half of it falls
                        // below the box.
                        if (currentMode == SsccScreenMode.SSCC_OVERVIEW) {
                            drawLine(
                                color = activeColor,
                                start = Offset(0f, size.height),
                                end = Offset(size.width, size.height),
                                strokeWidth = 3.dp.toPx()
                            )
                        }
                    }
                    .clickable { onModeChange(SsccScreenMode.SSCC_OVERVIEW) },
                contentAlignment = Alignment.Center,
            ) {
                // Colour and weight both follow the active mode, so the active tab stays distinct
                // beyond the underline.
                Text(
                    stringResource(R.string.sscc_details_activity_overview_title),
                    color = if (currentMode == SsccScreenMode.SSCC_OVERVIEW) activeColor else inactiveColor,
                    fontSize = getBigFont(),
                    fontWeight = if (currentMode == SsccScreenMode.SSCC_OVERVIEW) FontWeight.Bold else FontWeight.Normal,
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(bgColor)
                    .drawBehind {
                        if (currentMode == SsccScreenMode.SSCC_MERGE) {
                            drawLine(
                                color = activeColor,
                                start = Offset(0f, size.height),
                                end = Offset(size.width, size.height),
                                strokeWidth = 3.dp.toPx()
                            )
                        }
                    }
                    .clickable { onModeChange(SsccScreenMode.SSCC_MERGE) },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(R.string.sscc_details_activity_merge_title),
                    color = if (currentMode == SsccScreenMode.SSCC_MERGE) activeColor else inactiveColor,
                    fontSize = getBigFont(),
                    fontWeight = if (currentMode == SsccScreenMode.SSCC_MERGE) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        // Content area
        when (currentMode) {
            // Any mode other than these two renders only the tab row, with no content below it.
            SsccScreenMode.SSCC_OVERVIEW -> {
                // The overview gets no selection state, so selections made in merge mode have no
                // effect here.
                SsccOverviewContent(
                    sscc,
                    statusCounter,
                    activity,
                    listener,
                    onClearSscc,
                )
            }
            SsccScreenMode.SSCC_MERGE -> {
                // Selection callbacks may be null, in which case the merge content receives no
                // selection handlers.
                SsccMergeContent(
                    sscc,
                    statusCounter,
                    activity,
                    listener,
                    onClearSscc,
                    isSelectionMode = isSelectionMode,
                    selectedSsccs = selectedSsccs,
                    onEnterSelectionMode = onEnterSelectionMode,
                    onToggleSelection = onToggleSelection,
                )
            }
            else -> {}
        }
    }
}
