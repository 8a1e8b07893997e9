/*
 * Lays out the stock overview screen in Compose from a StockOverviewViewModelV2State snapshot and
 * passes filter taps out through three callbacks. ActivityContent arranges a filter panel, built
 * from LocationFilterSection and ProductFilterSection, and a loading or empty status area. How
 * these are arranged depends on the current screen orientation. getMenuItems builds a fixed list
 * of four actions from app resources. The activity holds the view model, and the two previews show
 * only the theme.
 */
package si.garleno.moboswms.ui.view.stockoverview

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.util.Locale
import si.garleno.moboswms.R
import si.garleno.moboswms.ui.component.ActionItem
import si.garleno.moboswms.ui.component.CustomToggleButton
import si.garleno.moboswms.ui.theme.MobosWMSTheme
import si.garleno.moboswms.viewmodel.StockOverviewViewModelV2
import si.garleno.moboswms.viewmodel.StockOverviewViewModelV2State

class StockOverviewScreenV2 : ComponentActivity() {
    /**
     * Created lazily by viewModels on first access and scoped to this activity, so it survives
     * configuration changes such as rotation.
     */
    private val viewModel by viewModels<StockOverviewViewModelV2>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}

/**
 * Reads all data from state and never changes it. The three callbacks are the only way out, and
 * each fires on a tap on its matching filter section.
 */
@Composable
fun ActivityContent(
    state: StockOverviewViewModelV2State,
    onWarehouseClicked: () -> Unit,
    onLocationClicked: () -> Unit,
    onProductClicked: () -> Unit
) {

    // rememberSaveable keeps the flag across rotation and recreation. A panel hidden in portrait
    // therefore stays hidden after turning to landscape, where no toggle is drawn.
    var showFilters by rememberSaveable { mutableStateOf(true) }
    // Read from the composition local, so a rotation recomposes this function and switches between
    // the one-pane and two-pane layouts below.
    val orientation = LocalConfiguration.current.orientation

    // In landscape the Row holds two boxes of weight 1f, which split the width in half. In
    // portrait only the first box is emitted, and it takes the full width.
    Row(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxSize()) {
            Column(Modifier.fillMaxSize()) {
                Text(
                    text = "Stock Overview Action",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.titleSmall
                )
                // The toggle is drawn only in portrait. Each tap inverts showFilters, which drives
                // the AnimatedVisibility below.
                if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(modifier = Modifier.height(10.dp))
                    CustomToggleButton(
                        modifier = Modifier.fillMaxWidth(),
                        onToggleFilterClick = { showFilters = !showFilters })
                }
                // Enter and exit each combine a fade with a vertical size change, and the + runs
                // both over the same 300 ms.
                AnimatedVisibility(
                    visible = showFilters,

                    enter = fadeIn(animationSpec = tween(300)) + expandVertically(animationSpec = tween(300)),
                    exit = fadeOut(animationSpec = tween(300)) + shrinkVertically(animationSpec = tween(300))
                ) {
                    Column(modifier = Modifier.padding(10.dp)) {
                        LocationFilterSection(
                            title = "Warehouse",
                            detail = state.warehouseCode,
                            onClick = onWarehouseClicked
                        )
                        LocationFilterSection(
                            title = "Location",
                            detail = state.locationCode,
                            onClick = onLocationClicked
                        )
                        ProductFilterSection(
                            itemCode = state.itemCode,
                            itemName = state.itemName,
                            onClick = onProductClicked
                        )
                    }
                }
                // In portrait the status sits under the filters in the same column. Any
                // orientation other than portrait or landscape shows no status at all.
                if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // Loading and empty are checked separately, so if both are true the
                        // spinner and the message appear stacked.
                        if(state.isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            )
                        }
                        if(state.isEmpty) {
                            Text(
                                text = "No items found",
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                }
            }
        }
        // Landscape puts the same status column in a second, half-width pane to the right.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxSize()) {
                Column(modifier = Modifier.fillMaxSize()) {
                    if(state.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        )
                    }
                    if(state.isEmpty) {
                        Text(
                            text = "No items found",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows an uppercased title over a detail value on a yellow band and reports taps through onClick.
 */
@Composable
fun LocationFilterSection(title: String, detail: String, onClick: () -> Unit) {
    // Order matters: clickable sits outside the padding, so the 10 dp gap below also takes taps.
    // Background sits inside the padding, which leaves that gap unpainted.
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickable { onClick.invoke() }
        .padding(bottom = 10.dp)
        .background(colorResource(id = R.color.default_yellow))) {
        Text(
            text = title.uppercase(Locale.ROOT),
            modifier = Modifier.fillMaxWidth(),
            color = if (isSystemInDarkTheme()) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            text = detail,
            modifier = Modifier.fillMaxWidth(),
            color = if (isSystemInDarkTheme()) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

/**
 * Uses the same yellow band as LocationFilterSection but shows three lines: a label from
 * resources, the item code and the item name. It has no bottom padding, so nothing separates it
 * from what follows.
 */
@Composable
fun ProductFilterSection(itemCode: String, itemName: String, onClick: () -> Unit) = Column(modifier = Modifier
    .fillMaxWidth()
    .clickable { onClick.invoke() }
    .background(colorResource(id = R.color.default_yellow))) {
    Text(
        text = LocalContext.current.getString(R.string.position_details_common_action_scan_product).uppercase(Locale.ROOT),
        modifier = Modifier.fillMaxWidth(),
        color = if (isSystemInDarkTheme()) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall
    )
    Text(
        text = itemCode,
        modifier = Modifier.fillMaxWidth(),
        color = if (isSystemInDarkTheme()) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleLarge
    )
    Text(
        text = itemName,
        modifier = Modifier.fillMaxWidth(),
        color = if (isSystemInDarkTheme()) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleSmall
    )
}

/**
 * Must be composable because vectorResource and LocalContext can only be read during composition.
 * A new list is built on every call.
 */
@Composable
fun getMenuItems(): List<ActionItem> {
    val items = mutableListOf<ActionItem>()
    // Ids 1 to 4 follow insertion order. Each item passes an empty string and an empty lambda as
    // its last two arguments.
    items.add(
        ActionItem(
            id = 1,
            icon = ImageVector.vectorResource(id = R.drawable.baseline_close_24),
            title = LocalContext.current.getString(R.string.action_clear_filter),
            "",
            {}
        )
    )
    items.add(
        ActionItem(
            id = 2,
            icon = ImageVector.vectorResource(id = R.drawable.baseline_barcode_reader_24),
            title = LocalContext.current.getString(R.string.action_barcode_scan_overview),
            "",
            {}
        )
    )
    items.add(
        ActionItem(
            id = 3,
            icon = ImageVector.vectorResource(id = R.drawable.baseline_print_24),
            title = LocalContext.current.getString(R.string.action_print_label),
            "",
            {}
        )
    )
    items.add(
        ActionItem(
            id = 4,
            icon = ImageVector.vectorResource(R.drawable.baseline_launch_24),
            title = LocalContext.current.getString(R.string.action_stock_transfer),
            "",
            {}
        )
    )
    return items
}

/**
 * Both previews render only the theme wrapper; the landscape one uses a 720 by 360 dp frame.
 */
@Preview(showBackground = true, device = Devices.PHONE)
@Composable
fun PreviewContentStockOverviewV2Portrait() {
    MobosWMSTheme {
    }
}

@Preview(showBackground = true, device = Devices.AUTOMOTIVE_1024p, widthDp = 720, heightDp = 360)
@Composable
fun PreviewContentStockOverviewV2Landscape() {
    MobosWMSTheme {
    }
}
