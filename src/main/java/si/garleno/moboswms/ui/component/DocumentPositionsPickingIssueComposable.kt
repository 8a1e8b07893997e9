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
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine
import si.garleno.moboswms.ui.theme.MobosWMSTheme
import si.garleno.moboswms.viewmodel.PickingIssuePositionsViewModel
import unnamed.EmptyDocumentMessage
import unnamed.MoveToTheNextOrder

/**
 * Attaches the issue picking list to the activity's ComposeView. The lines come from the view
 * model's LiveData (the given list is shown until it emits); quick mode, the next order button
 * and the issue progress come from it too. The file-level states of DocumentPositionComposable
 * (search text, overlay, next order button error and colour, history counters) are shared.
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
            MobosWMSTheme(darkTheme = true) {
                ViewLinesScreen(
                    viewModel = viewModel,
                    initialLines = lines,
                    onItemClickListener = onItemClickListener,
                    onMenuItemClickListener = onMenuItemClickListener,
                    onFabClickListener = onFabClickListener,
                    onBackPressedDispatcher = onBackPressedDispatcher,
                    onNextOrderListener = onNextOrderListener,
                    documentType = documentType,
                    erpHeadColor = erpHeadColor,
                    context = context
                )
            }
        }
    }
}

@Composable
private fun ViewLinesScreen(
    viewModel: PickingIssuePositionsViewModel,
    initialLines: List<DocumentPositionViewLine>,
    onItemClickListener: DocumentPositionInterfaces.ViewLineOnItemClickListener,
    onMenuItemClickListener: DocumentPositionInterfaces.MenuItemClickListener,
    onFabClickListener: DocumentPositionInterfaces.FabClickListener,
    onBackPressedDispatcher: OnBackPressedDispatcher,
    onNextOrderListener: DocumentPositionInterfaces.NextOrderListener,
    documentType: Int,
    erpHeadColor: Long?,
    context: Context
) {
    val listState = rememberLazyListState()
    val lines by viewModel.lines.observeAsState(initialLines)
    val loading by viewModel.loading.observeAsState(false)
    val quickModeEnabled by viewModel.quickModeEnabled.observeAsState(false)
    val nextOrderButton by viewModel.nextOrderButton.observeAsState(false)
    val showProgress = viewModel.showIssueProgress.observeAsState(false)
    val percent by viewModel.issueProgressPercent.observeAsState(0)
    val message by viewModel.issueProgressPercentMessage.observeAsState("")
    val cancelEnabled by viewModel.cancelEnabled.observeAsState(false)
    val delayedVisible = remember { mutableStateOf(false) }

    val hasScrolled = remember(listState) { derivedStateOf(HasScrolledLambda(listState)) }
    val fabHeightPx = with(LocalDensity.current) { 72.dp.toPx() }
    val isAtBottom = remember(listState, fabHeightPx) {
        derivedStateOf(IsAtBottomLambda(listState, fabHeightPx, hasScrolled))
    }

    LaunchedEffect(documentType) { initViewLinesUi(viewModel, documentType) }
    // The progress dialog shows only once the issue has run for a second.
    LaunchedEffect(showProgress.value) { updateDelayedVisibility(delayedVisible, showProgress) }

    Surface(modifier = Modifier.fillMaxSize()) {
        ApplicationScaffold(
            topBar = {
                TopBar(
                    title = "",
                    actions = menuItems,
                    onMenuClickListener = onMenuItemClickListener,
                    onBackClicked = { onBackPressedDispatcher.onBackPressed() },
                    searchTextState = searchTextState,
                    isSearchViewExpandedState = isSearchViewExpandedState
                )
            },
            floatingActionBar = {
                if (showFloatingActionBar.value && !isAtBottom.value) {
                    FloatingActionBar(onFabClickListener, nextOrderButton)
                }
            },
            activityContent = {
                ViewLinesBody(
                    lines = lines,
                    loading = loading,
                    quickModeEnabled = quickModeEnabled,
                    nextOrderButton = nextOrderButton,
                    listState = listState,
                    onItemClickListener = onItemClickListener,
                    onNextOrderListener = onNextOrderListener,
                    erpHeadColor = erpHeadColor,
                    context = context
                )
            }
        )

        // While the overlay is on, taps are swallowed so the list cannot be used.
        if (showOverlay.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {},
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp),
                    color = colorResource(R.color.default_blue)
                )
            }
        }

        if (delayedVisible.value) {
            IssueProgressDialog(
                percent = percent,
                message = message,
                canCancel = cancelEnabled,
                onCancel = { viewModel.showError("Cancelled by user") }
            )
        }
    }
}

@Composable
private fun ViewLinesBody(
    lines: List<DocumentPositionViewLine>,
    loading: Boolean,
    quickModeEnabled: Boolean,
    nextOrderButton: Boolean,
    listState: LazyListState,
    onItemClickListener: DocumentPositionInterfaces.ViewLineOnItemClickListener,
    onNextOrderListener: DocumentPositionInterfaces.NextOrderListener,
    erpHeadColor: Long?,
    context: Context
) {
    Column(modifier = Modifier.fillMaxSize()) {
        if (erpHeadColor != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(Color(erpHeadColor))
            )
        }
        if (quickModeEnabled) {
            QuickModeInfo(context)
        }
        if (showHistoryOnly.value) {
            DocumentPositionStatisticText(visibleRecords.value, allRecords.value)
        }
        if (loading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }

        Box(modifier = Modifier
            .weight(1f)
            .fillMaxWidth()) {
            when {
                // Lines already shown stay visible during a reload, under the bar above.
                loading && lines.isEmpty() -> Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }

                lines.isEmpty() -> EmptyDocumentMessage()

                else -> ViewLinesListComposable(
                    lines = lines,
                    listState = listState,
                    onRowSelected = { line -> onItemClickListener.onRowClicked(line, lines.indexOf(line)) },
                    onNoStockSelected = { line -> onItemClickListener.onNoStock(line) }
                )
            }
        }

        if (nextOrderButton) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)) {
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

@Composable
internal fun ViewLinesListComposable(
    lines: List<DocumentPositionViewLine>,
    listState: LazyListState,
    onRowSelected: (DocumentPositionViewLine) -> Unit,
    onNoStockSelected: (DocumentPositionViewLine) -> Unit
) {
    val groups = remember(lines) { groupViewLines(lines) }
    // Headers start expanded; a header's state is kept by its key while the list changes.
    val expandedByHeaderKey = remember { mutableStateMapOf<String, Boolean>() }

    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
        items(groups, key = { it.headerKey }) { group ->
            if (group.components.isEmpty() && !group.header.product_Header_View_For_Components) {
                val progress = calculateLineProgress(group.header)
                ViewLineRow(
                    line = group.header,
                    progress = progress,
                    bold = false,
                    indent = 0.dp,
                    enabled = progress.clickable,
                    onClick = { onRowSelected(group.header) },
                    onNoStockClick = { onNoStockSelected(group.header) }
                )
            } else {
                val expanded = expandedByHeaderKey[group.headerKey] ?: true
                ViewLineRow(
                    line = group.header,
                    progress = calculateHeaderProgress(group),
                    bold = true,
                    indent = 0.dp,
                    enabled = true,
                    onClick = { expandedByHeaderKey[group.headerKey] = !expanded },
                    onNoStockClick = {}
                )
                if (expanded) {
                    // Components of a completable header are shown read-only.
                    val actionsEnabled = !group.header.header_Group_Completable
                    group.components.forEach { line ->
                        val progress = calculateLineProgress(line)
                        ViewLineRow(
                            line = line,
                            progress = progress,
                            bold = false,
                            indent = 16.dp,
                            enabled = actionsEnabled && progress.clickable,
                            onClick = { onRowSelected(line) },
                            onNoStockClick = { if (actionsEnabled) onNoStockSelected(line) }
                        )
                    }
                }
            }
            HorizontalDivider(thickness = 5.dp, color = colorResource(R.color.background_black))
        }
    }
}

@Composable
private fun ViewLineRow(
    line: DocumentPositionViewLine,
    progress: Progress,
    bold: Boolean,
    indent: Dp,
    enabled: Boolean,
    onClick: () -> Unit,
    onNoStockClick: () -> Unit
) {
    val typeColor = when (line.product_Type) {
        1 -> colorResource(R.color.default_blue)
        2 -> colorResource(R.color.default_yellow)
        3 -> colorResource(R.color.default_green)
        4 -> colorResource(R.color.default_orange)
        else -> Color.Transparent
    }
    // Green when the ordered quantity is reached, red when something but not all is on the
    // document, otherwise white.
    val expected = progress.expected ?: BigDecimal.ZERO
    val amountColor = when {
        progress.sum.compareTo(expected) == 0 -> colorResource(R.color.default_dark_green)
        progress.sum.signum() != 0 -> colorResource(R.color.default_dark_red)
        progress.noStock -> colorResource(R.color.background_light_gray_overlay)
        else -> Color.White
    }
    val locations = line.picks.mapNotNull { it.location_Code }.distinct().joinToString(", ")
    val ssccCodes = line.picks.mapNotNull { it.sscc_Code }.filter { it.isNotEmpty() }.distinct()

    // The type stripe is as tall as the row's tallest column.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min)
        .padding(start = indent)
        .clickable(enabled = enabled, onClick = onClick)) {
        Box(modifier = Modifier
            .width(10.dp)
            .fillMaxHeight()
            .background(typeColor))
        Column(modifier = Modifier
            .weight(1f)
            .padding(5.dp)) {
            Row {
                if (!line.picking_Head.isNullOrEmpty()) {
                    Text(text = line.picking_Head ?: "", color = typeColor, fontSize = 15.sp)
                }
                Spacer(modifier = Modifier.weight(1f))
                Text(text = locations, fontSize = 22.sp)
            }
            if (ssccCodes.isNotEmpty()) {
                Text(text = concatenateLastFour(ssccCodes).replace("*", ""), fontSize = 10.sp)
            }
            Text(
                text = line.product_Code ?: "",
                fontSize = 14.sp,
                fontWeight = if (bold) FontWeight.ExtraBold else FontWeight.Bold
            )
            Text(text = line.product_Name ?: "", fontSize = 12.sp)
            if (!line.picking_Head_Customer_Name.isNullOrEmpty()) {
                Text(text = line.picking_Head_Customer_Name ?: "", fontSize = 12.sp)
            }
            if (line.hard_Reservation.signum() > 0) {
                Text(
                    text = stringResource(R.string.hard_reservation) + " " + CommonFunctions.getFormatedValue(line.hard_Reservation),
                    fontSize = 12.sp
                )
            }
        }
        Column(modifier = Modifier.padding(5.dp), horizontalAlignment = Alignment.End) {
            Text(
                text = CommonFunctions.getFormatedValue(progress.sum) ?: "",
                color = amountColor,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
            Text(
                text = CommonFunctions.getFormatedValue(expected) ?: "",
                color = colorResource(R.color.default_dark_green),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )
            if (progress.noStock) {
                Text(
                    text = stringResource(R.string.sales_documents_out_of_stock_indicator),
                    color = colorResource(R.color.background_white),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .background(colorResource(R.color.default_yellow))
                        .clickable(onClick = onNoStockClick)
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
                    progress = { (percent ?: 0) / 100f },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = "${percent ?: 0}% ${message ?: ""}")
            }
        }
    )
}
