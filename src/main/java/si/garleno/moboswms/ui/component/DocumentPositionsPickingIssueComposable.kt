package si.garleno.moboswms.ui.component

import android.content.Context
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.math.BigDecimal
import java.text.DateFormat
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine
import si.garleno.moboswms.ui.theme.MobosWMSTheme
import si.garleno.moboswms.viewmodel.PickingIssuePositionsViewModel
import unnamed.EmptyDocumentMessage
import unnamed.MoveToTheNextOrder

/**
 * Attaches the issue picking list to the activity's ComposeView: the whole screen is
 * PickingIssueSurfaceContent (top bar, FAB, list body, overlay and issue progress dialog). The
 * lines come from the view model's LiveData (the given list is shown until it emits); quick mode,
 * the next order button and the issue progress come from it too. The file-level states of
 * DocumentPositionComposable (search text, overlay, next order button error and colour, history
 * counters) are shared.
 */
fun setViewLinesListContent(
    composeView: ComposeView,
    viewModel: PickingIssuePositionsViewModel,
    lines: List<DocumentPositionViewLine>,
    onItemClickListener: DocumentPositionInterfaces.ViewLineOnItemClickListener,
    onMenuItemClickListener: DocumentPositionInterfaces.MenuItemClickListener,
    onFabClickListener: DocumentPositionInterfaces.FabClickListener,
    onBackPressedDispatcher: OnBackPressedDispatcher,
    onNextOrderListener: DocumentPositionInterfaces.NextOrderListener,
    documentType: Int,
    erpHeadColor: Long?,
    context: Context
) {
    FillMenuItems(onMenuItemClickListener, documentType, context)

    composeView.apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val listState = rememberLazyListState()
            val quickModeEnabled = viewModel.quickModeEnabled.observeAsState(false)
            val nextOrderButton = viewModel.nextOrderButton.observeAsState(false)
            val showProgress = viewModel.showIssueProgress.observeAsState(false)
            val percent = viewModel.issueProgressPercent.observeAsState(0)
            val message = viewModel.issueProgressPercentMessage.observeAsState("")
            val cancelEnabled = viewModel.cancelEnabled.observeAsState(false)
            val issueCompletedCounter = viewModel.issueCompletedCounter.observeAsState(0)
            val delayedVisible = remember { mutableStateOf(false) }

            val hasScrolled = remember(listState) { derivedStateOf(HasScrolledLambda(listState)) }
            val fabHeightPx = with(LocalDensity.current) { 72.dp.toPx() }
            val isAtBottom = remember(listState, fabHeightPx) {
                derivedStateOf(IsAtBottomLambda(listState, fabHeightPx, hasScrolled))
            }

            LaunchedEffect(documentType) { initViewLinesUi(viewModel, documentType) }
            // The progress dialog shows only once the issue has run for a second.
            LaunchedEffect(showProgress.value) { updateDelayedVisibility(delayedVisible, showProgress) }
            LaunchedEffect(issueCompletedCounter.value) { handleIssueCompletedCounter(issueCompletedCounter) }

            MobosWMSTheme(darkTheme = true) {
                PickingIssueSurfaceContent(
                    onMenuItemClickListener, onBackPressedDispatcher, onFabClickListener, isAtBottom,
                    nextOrderButton, erpHeadColor, context, viewModel, lines, listState, quickModeEnabled,
                    onItemClickListener, onNextOrderListener, delayedVisible, percent, message, cancelEnabled
                )()
            }
        }
    }
}

/**
 * Groups the lines: a component header with the component lines of its product (same
 * id_Product_Original), and every other line on its own. Lines of a header that is not visible on
 * the terminal are not shown at all.
 */
internal fun groupViewLines(lines: List<DocumentPositionViewLine>): List<Group> {
    val headers = lines.filter { it.product_Header_View_For_Components }
    val headerProducts = headers.mapNotNull { it.id_Product_Original }.toSet()
    val groups = ArrayList<Group>()
    for (line in lines) {
        if (line.product_Header_View_For_Components) {
            val components = lines.filter {
                ComponentLinesFilter(it) && it.id_Product_Original == line.id_Product_Original
            }
            groups.add(Group(line, components))
        } else if (!(ComponentLinesFilter(line) && line.id_Product_Original in headerProducts)) {
            groups.add(Group(line, emptyList()))
        }
    }
    return groups.filter { it.header.visible_On_Terminal }
}

/**
 * A line is out of stock when it has no location to pick from, is not a return (ordered quantity
 * not negative) and its product is kept in stock (bookkeeping type other than 2); it can then only
 * be opened through the no-stock badge.
 */
internal fun calculateLineProgress(line: DocumentPositionViewLine): Progress {
    val noStock = line.source_Id_Location_From == null &&
            line.qty_Ordered_Normalized >= BigDecimal.ZERO &&
            line.id_Bookkeeping_Type != 2
    return Progress(
        sum = line.qty_Already_OnDoc,
        expected = line.qty_Ordered_Normalized,
        noStock = noStock,
        clickable = !noStock
    )
}

/**
 * A header sums its components; it is never out of stock and a tap only expands or collapses it.
 */
internal fun calculateHeaderProgress(group: Group): Progress {
    val sum = group.components.fold(BigDecimal.ZERO) { acc, line -> acc + line.qty_Already_OnDoc }
    val expected = group.components.fold(BigDecimal.ZERO) { acc, line -> acc + line.qty_Ordered_Normalized }
    return Progress(sum = sum, expected = expected, noStock = false, clickable = true)
}

/**
 * Headers start expanded.
 */
internal fun defaultExpandedForGroup(group: Group): Boolean = true

/**
 * The picking list: first the component headers, each with its components (ItemContent), then the
 * lines that stand alone. Every field of a line is shown.
 */
@Composable
internal fun ViewLinesListComposable(
    modifier: Modifier,
    lines: List<DocumentPositionViewLine>,
    listState: LazyListState,
    onRowSelected: (DocumentPositionViewLine) -> Unit,
    onNoStockSelected: (DocumentPositionViewLine) -> Unit
) {
    val groups = remember(lines) { groupViewLines(lines) }
    val headerGroups = groups.filter { it.header.product_Header_View_For_Components }
    val singleGroups = groups.filterNot { it.header.product_Header_View_For_Components }
    // A header's state is kept by its key while the list changes.
    val expandedByHeaderKey = remember { mutableStateMapOf<String, Boolean>() }
    val itemContent = ItemContent(
        headerGroups, expandedByHeaderKey, true, true, true, true, true, true, true, true, true, true,
        onRowSelected, onNoStockSelected, emptySet()
    )

    LazyColumn(modifier = modifier.fillMaxSize(), state = listState) {
        items(
            count = headerGroups.size,
            key = HeaderGroupItemKey(HeaderKeySelector, headerGroups),
            contentType = HeaderGroupItemType(headerGroups)
        ) { index -> itemContent.invoke(this, index) }
        items(
            count = singleGroups.size,
            key = SingleGroupItemKey(HeaderKeySelector, singleGroups),
            contentType = SingleGroupItemType(singleGroups)
        ) { index ->
            val line = singleGroups[index].header
            val progress = calculateLineProgress(line)
            HeaderOrLineRow(
                line, progress, false, true, true, true, true, true, true, true, true, true, true,
                0.dp, false, null, onRowSelected, onNoStockSelected,
                allowDeviation = false, enabled = true, allowStockAction = true, allowNoStockAction = !progress.noStock
            )
            HorizontalDivider(thickness = 5.dp, color = colorResource(R.color.background_black))
        }
    }
}

/**
 * One row: a header (bold, taps toggle its components) or a line. A line that can be picked opens
 * on a tap; a line out of stock shows the no-stock badge, and a line in stock its amounts, which
 * open the stock overview.
 */
@Composable
internal fun HeaderOrLineRow(
    value: DocumentPositionViewLine,
    p: Progress,
    bold: Boolean,
    showPickingHead: Boolean,
    showProductCode: Boolean,
    showProductName: Boolean,
    showWarehouse: Boolean,
    showLocation: Boolean,
    showDelegated: Boolean,
    showHardReservation: Boolean,
    showCustomer: Boolean,
    showSscc: Boolean,
    showFifoDate: Boolean,
    indent: Dp,
    expandable: Boolean,
    onToggleExpanded: (() -> Unit)?,
    onRowClick: (DocumentPositionViewLine) -> Unit,
    onNoStockClick: (DocumentPositionViewLine) -> Unit,
    allowDeviation: Boolean,
    enabled: Boolean,
    allowStockAction: Boolean,
    allowNoStockAction: Boolean
) {
    val typeColor = when (value.product_Type) {
        1 -> colorResource(R.color.default_blue)
        2 -> colorResource(R.color.default_yellow)
        3 -> colorResource(R.color.default_green)
        4 -> colorResource(R.color.default_orange)
        else -> Color.Transparent
    }
    // Green when the ordered quantity is reached, red when something but not all is on the
    // document, otherwise white.
    val expected = p.expected ?: BigDecimal.ZERO
    val amountColor = when {
        p.sum.compareTo(expected) == 0 -> colorResource(R.color.default_dark_green)
        p.sum.signum() != 0 -> colorResource(R.color.default_dark_red)
        p.noStock -> colorResource(R.color.background_light_gray_overlay)
        else -> Color.White
    }
    val picks = value.picks.filter { it.visible_On_Terminal }
    val locations = picks.mapNotNull { it.location_Code }.distinct().joinToString(", ")
    val warehouses = picks.mapNotNull { it.warehouse_Code }.distinct().joinToString(", ")
    val ssccCodes = picks.mapNotNull { it.sscc_Code }.filter { it.isNotEmpty() }.distinct()
    val dueDates = picks.mapNotNull { it.serial_Due_Date }.distinct()
    val clickModifier = when {
        onToggleExpanded != null -> Modifier.clickable(onClick = onToggleExpanded)
        else -> Modifier.clickable(enabled = enabled && allowStockAction && p.clickable) { onRowClick(value) }
    }

    // The type stripe is as tall as the row's tallest column.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min)
        .padding(start = indent)
        .then(clickModifier)) {
        Box(modifier = Modifier
            .width(10.dp)
            .fillMaxHeight()
            .background(typeColor))
        Column(modifier = Modifier
            .weight(1f)
            .padding(5.dp)) {
            Row {
                if (showPickingHead && !value.picking_Head.isNullOrEmpty()) {
                    Text(text = value.picking_Head ?: "", color = typeColor, fontSize = 15.sp)
                }
                Spacer(modifier = Modifier.weight(1f))
                if (showWarehouse && warehouses.isNotEmpty()) {
                    Text(text = "$warehouses ", fontSize = 15.sp)
                }
                if (showLocation) {
                    Text(text = locations, fontSize = 22.sp)
                }
            }
            if (showSscc && ssccCodes.isNotEmpty()) {
                Text(text = ssccCodes.joinToString(", ") { it.takeLast(4) }, fontSize = 10.sp)
            }
            if (showProductCode) {
                Text(
                    text = value.product_Code ?: "",
                    fontSize = 14.sp,
                    fontWeight = if (bold) FontWeight.ExtraBold else FontWeight.Bold
                )
            }
            if (showProductName) {
                Text(text = value.product_Name ?: "", fontSize = 12.sp)
            }
            if (showCustomer && !value.picking_Head_Customer_Name.isNullOrEmpty()) {
                Text(text = value.picking_Head_Customer_Name ?: "", fontSize = 12.sp)
            }
            if (showFifoDate && dueDates.isNotEmpty()) {
                Text(text = dueDates.joinToString(", ") { DateFormat.getDateInstance(DateFormat.SHORT).format(it) }, fontSize = 12.sp)
            }
            if (showHardReservation && value.hard_Reservation.signum() > 0) {
                Text(
                    text = stringResource(R.string.hard_reservation) + " " + CommonFunctions.getFormatedValue(value.hard_Reservation),
                    fontSize = 12.sp
                )
            }
            if (showDelegated && value.is_Delegated) {
                Text(text = stringResource(R.string.delegated), fontSize = 12.sp)
            }
        }
        Column(modifier = Modifier
            .clickable(enabled = allowNoStockAction, onClick = NoStockClickAction(onNoStockClick, value))
            .padding(5.dp), horizontalAlignment = Alignment.End) {
            Text(
                text = CommonFunctions.getFormatedValue(p.sum) ?: "",
                color = amountColor,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
            Text(
                text = CommonFunctions.getFormatedValue(expected) ?: "",
                color = colorResource(if (allowDeviation) R.color.default_orange else R.color.default_dark_green),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )
            if (expandable) {
                Text(text = "▼", fontSize = 12.sp)
            }
            if (p.noStock) {
                Text(
                    text = stringResource(R.string.sales_documents_out_of_stock_indicator),
                    color = colorResource(R.color.background_white),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .background(colorResource(R.color.default_yellow))
                        .clickable(enabled = enabled, onClick = NoStockClickAction(onNoStockClick, value))
                )
            }
        }
    }
}

/**
 * Progress of a running issue: the percent as a bar, the server's message, and a cancel button
 * once the watchdog allows it.
 */
@Composable
internal fun IssueProgressDialog(
    percent: Int?,
    message: String?,
    canCancel: Boolean,
    onCancel: () -> Unit
) {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {},
        dismissButton = {
            if (canCancel) {
                TextButton(onClick = onCancel) {
                    Text(stringResource(R.string.cancel))
                }
            }
        },
        text = {
            Column {
                LinearProgressIndicator(
                    progress = ProgressFraction(percent ?: 0),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = "${percent ?: 0}% ${message ?: ""}")
            }
        }
    )
}
