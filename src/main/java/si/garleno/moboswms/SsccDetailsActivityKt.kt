/*
 * Composables that show an SSCC's contents. The merge view puts a filter field for the SSCC code
 * above a lazy list of grouped stock and child SSCCs, with a status row at the bottom. Each child
 * SSCC row can expand to show its own grouped stock and nested SSCCs, so nesting of any depth is
 * drawn by recursion. Both the merge view and each child row turn their stock and child lists into
 * display items through groupStockList. Selection state belongs to the caller and arrives as
 * parameters and callbacks, while each row keeps its own expansion state. Previews build sample
 * products by hand to render single items and the full details screen.
 */
package si.garleno.moboswms

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.InputSsccDialog
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.domain.response.ResponseStockProduct
import si.garleno.moboswms.ui.component.RowTallestChild
import si.garleno.moboswms.ui.component.TextRow
import si.garleno.moboswms.ui.component.bigFont
import si.garleno.moboswms.ui.component.mediumFont
import si.garleno.moboswms.ui.component.smallFont
import si.garleno.moboswms.ui.theme.MobosWMSTheme

/**
 * Builds an alert titled with the child's code, with a fixed question and the platform info icon,
 * and shows it straight away. Nothing is returned, so the caller keeps no handle on the dialog.
 */
private fun handleChildSsccLongClick(childSscc: ResponseSscc, activity: Activity) {
    CommonFunctions.getAlertWithMessage(
        "SSCC: " + childSscc.Code,
        "What would you like to do?",
        android.R.drawable.ic_menu_info_details,
        activity,
        null
    ).show()
}

@Composable
fun SsccMergeContent(
    sscc: ResponseSscc?,
    statusCounter: String,
    activity: Activity,
    listener: InputSsccDialog.DialogListener,
    onClearSscc: (() -> Unit)?,
    isSelectionMode: Boolean = false,
    selectedSsccs: Set<String> = emptySet(),
    onEnterSelectionMode: ((String) -> Unit)? = null,
    onToggleSelection: ((String, Boolean) -> Unit)? = null,
) {
    // Regroup the stock only when the stock list or the child SSCC list changes
    val groupedList = if (sscc != null) {
        // remember compares these keys with equals, so new lists holding the same entries keep the
        // earlier grouping.
        remember(sscc.ResponseStockList, sscc.ChildSsccList) {
            // Merge mode is used here whatever the SSCC holds, unlike ChildSsccItem, which picks a
            // mode from its own contents.
            groupStockList(
                sscc.ResponseStockList,
                sscc.ChildSsccList,
                SsccDetailsActivity.SsccScreenMode.SSCC_MERGE
            )
        }
    } else {
        // With no SSCC the list is never drawn, but an empty list keeps groupedList non-null for
        // the code below.
        emptyList()
    }

    // The LazyColumn takes weight(1f), so it fills the space between the filter row and the status
    // row. This keeps the status row pinned to the bottom however many items there are.
    Column(modifier = Modifier.fillMaxSize()) {
        // 1. SSCC filter row
        FilterField(
            stringResource(R.string.sscc),
            sscc?.Code ?: "",
            { ssccSearchDialog(activity, listener, true) },
            onClearSscc
        )

        if (sscc == null) {
            SsccEmptyState()
        } else {
            // 2. Combined stock view
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                // The item value is ignored. SsccMergeItemContent gets the whole grouped list and
                // returns a function that is then called with this LazyItemScope and the index, so
                // it reads the entry for that index itself. The enter-selection callback is
                // adapted so the caller only receives the clicked item's Code string.
                itemsIndexed(groupedList) { index, _ ->
                    SsccMergeItemContent(
                        groupedList,
                        selectedSsccs,
                        isSelectionMode,
                        { onEnterSelectionMode?.invoke(it.Code) },
                        onToggleSelection
                    )(this, index)
                }
            }

            // 3. Status row
            TextRow(statusCounter, fontSize = mediumFont, textAlign = TextAlign.Start)
        }
    }
}

// A filter field composable that draws a titled, colored box with an optional value,
// a click handler and a clear button.
@Composable
fun FilterField(title: String,
                value: String? = null,
                onClick: (() -> Unit)? = null,
                onClear: (() -> Unit)? = null
) {
    // Null and "" both count as no value, so a null SSCC (passed as "") shows the yellow empty
    // look and hides the clear icon.
    val hasValue = !value.isNullOrEmpty()

    // Green with white text marks a chosen value, and yellow with black text marks an empty one.
    // The text colour below follows the same test.
    val fillColor = if (hasValue) colorResource(id = R.color.default_green)
    else colorResource(id = R.color.default_yellow)

    val textColor = if (hasValue) colorResource(id = R.color.default_white)
    else colorResource(id = R.color.default_black)

    val modifierBase = Modifier
        .fillMaxWidth()
        .padding(horizontal = 0.dp, vertical = 0.dp)
        .background(fillColor)

    // Add onClick if it's not null
    val modifierWithOnClick = if (onClick != null) {
        // The clickable modifier is added only when a handler is given, so without one the field
        // gets no click handling or ripple.
        modifierBase.clickable { onClick() }
    } else {
        modifierBase
    }

    // Container box
    Box(
        modifier  = modifierWithOnClick,
        contentAlignment = Alignment.Center
    ) {

        // Content Column
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title text
            Text(
                text = title,
                color = textColor,
                fontSize = smallFont,
            )
            // A null value is drawn as an empty string, so the bold second line is always
            // composed, with or without a value.
            Text(
                text = value ?: "",
                color = textColor,
                fontSize = bigFont,
                fontWeight = FontWeight.Bold
            )
        }

        // Clear (X) icon button
        if(hasValue && onClear != null) {
            // The first padding leaves an 8dp gap from the right edge outside the touch area. The
            // padding after clickable enlarges the tap target around the 24dp icon to 40dp, which
            // is 24 plus 8 on each side.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 8.dp)
                    .clickable { onClear() }
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Clear",
                    modifier = Modifier.size(24.dp),
                    tint = textColor,
                )
            }
        }
    }
}

// Draws one child SSCC row, with its expandable stock list and long-press and checkbox handling.
@Composable
fun ChildSsccItem(
    childSscc: ResponseSscc,
    context: Context,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    isSelectionMode: Boolean = false,
    isSelected: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    // Expansion is local to this row and starts false each time the row enters composition.
    // Parents cannot open or close it.
    var isExpanded by remember { mutableStateOf(false) } // Start collapsed

    val background = Color(ContextCompat.getColor(context, R.color.background_dark_gray_overlay))
    // The count is recomputed on every recomposition and shown under the code on the right of the
    // row.
    val totalItemCount = childSscc.getTotalItemCount()

    Column(modifier = modifier) {
        // Top divider
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 2.dp),
            thickness = 1.dp,
            color = Color(ContextCompat.getColor(context, R.color.default_light_gray))
        )

        // Main row for this child SSCC
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(background)
                .padding(vertical = 8.dp)
                .pointerInput(Unit) {
                    // Long press forwards to onLongClick when one is given. A tap toggles
                    // expansion, in selection mode too, since ticking is left to the checkbox.
                    detectTapGestures(
                        onLongPress = { onLongClick?.invoke() },
                        onTap = { isExpanded = !isExpanded }
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            RowTallestChild(
                modifier = Modifier,
                content = {
                    ConstraintLayout(
                        modifier = Modifier.width(10000.dp)
                    ) {
                        // Three anchors: the icon at the top end, the code at the top start, and
                        // the count at the end, below the code.
                        val (iconRef, ssccRef, countRef) = createRefs()

                        // Selection checkbox in selection mode, expand/collapse icon otherwise
                        if (isSelectionMode && onCheckedChange != null) {
                            // The checkbox replaces the arrow only when selection mode is on and a
                            // change handler exists. If either is missing the arrow is shown.
                            Checkbox(
                                checked = isSelected,
                                onCheckedChange = onCheckedChange,
                                modifier = Modifier.constrainAs(iconRef) {
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end, margin = 10.dp)
                                }
                            )
                        } else {
                            Icon(
                                imageVector = if (isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                                contentDescription = null,
                                tint = Color.White,
                                modifier = Modifier.constrainAs(iconRef) {
                                    // The arrow is pushed down 6dp, while the checkbox sits flush
                                    // with the top.
                                    top.linkTo(parent.top, margin = 6.dp)
                                    end.linkTo(parent.end, margin = 10.dp)
                                }
                            )
                        }

                        // SSCC text
                        Text(
                            text = "SSCC: ${childSscc.Code}",
                            color = Color.White,
                            maxLines = 1,
                            modifier = Modifier.constrainAs(ssccRef) {
                                start.linkTo(parent.start, margin = 10.dp)
                                top.linkTo(parent.top, margin = 10.dp)
                            }
                        )

                        // Count text
                        Text(
                            text = totalItemCount.toString(),
                            color = Color.White,
                            maxLines = 1,
                            modifier = Modifier.constrainAs(countRef) {
                                end.linkTo(parent.end, margin = 10.dp)
                                // Linking the count under the code text puts it on a second line
                                // rather than beside the icon.
                                top.linkTo(ssccRef.bottom, margin = 10.dp)
                            }
                        )
                    }
                }
            )
        }

        // Expanded child SSCC content
        if (isExpanded) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(ContextCompat.getColor(context, R.color.background_black)))
                    .padding(start = 30.dp), // Indent nested content
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start // Align items to start
            ) {
                // Display products if any
                val hasProducts = !childSscc.ResponseStockList.isNullOrEmpty()
                val hasNestedSsccs = !childSscc.ChildSsccList.isNullOrEmpty()
                // The grouping is cached on the child's two lists. Overview mode is chosen when
                // the child holds stock products, and merge mode only when it holds none.
                val groupedList = remember(childSscc.ResponseStockList, childSscc.ChildSsccList) {
                    groupStockList(
                        childSscc.ResponseStockList,
                        childSscc.ChildSsccList,
                        if (hasProducts) SsccDetailsActivity.SsccScreenMode.SSCC_OVERVIEW else SsccDetailsActivity.SsccScreenMode.SSCC_MERGE
                    )
                }
                // Only grouped products, single stock products and nested SSCCs are drawn; any
                // other item type draws nothing.
                groupedList.forEach { item ->
                    when (item) {
                        is GroupedProduct -> {
                            // Every product row in an expanded child starts expanded. Position
                            // clicks do nothing here, since the handlers passed are empty.
                            val parentExpanded = remember { mutableStateOf(true) }
                            SsccItem(
                                responseStockProduct = item.parent,
                                onPositionClicked = {  },
                                context = context,
                                modifier = Modifier,
                                expanded = parentExpanded,
                            )
                            // isChild is true only for groups of two or more. With one child, that
                            // child is still indented 20dp but drawn with isChild false; with two,
                            // both are drawn with isChild true.
                            val isParentMultiple = item.children.size > 1
                            item.children.forEach { child ->
                                val childExpanded = remember { mutableStateOf(true) }
                                SsccItem(
                                    responseStockProduct = child,
                                    onPositionClicked = {  },
                                    context = context,
                                    modifier = Modifier.padding(start = 20.dp),
                                    expanded = childExpanded,
                                    isChild = isParentMultiple
                                )
                            }
                        }
                        is ResponseStockProduct -> {
                            val itemExpanded = remember { mutableStateOf(true) }
                            SsccItem(
                                responseStockProduct = item,
                                onPositionClicked = {  },
                                context = context,
                                modifier = Modifier,
                                expanded = itemExpanded,
                            )
                        }
                        is ResponseSscc -> {
                            // The nested row gets the same long-press handler but no selection
                            // arguments. Nested SSCCs therefore always show the expand arrow,
                            // never a checkbox.
                            ChildSsccItem(
                                childSscc = item,
                                context = context,
                                modifier = Modifier,
                                onLongClick = onLongClick,
                            )
                        }
                    }
                }
            }
        }

        // Bottom divider
        HorizontalDivider(
            modifier = Modifier,
            thickness = 2.dp,
            color = Color(ContextCompat.getColor(context, R.color.background_black))
        )
    }
}

/**
 * Serial-style sample: type 3 with amount 1, drawn expanded, with the six arguments passed by
 * position.
 */
@Preview(showBackground = true)
@Composable
fun DocumentPositionItemPreviewS() {
    val product = ResponseStockProduct()
    product.product_name = "test product"
    product.product_code = "TEST-001"
    product.product_type_id = 3
    product.amount = 1f
    product.serial = "SERIAL-TEST-NUMBER"

    MobosWMSTheme {
        SsccItem(
            product,
            {},
            LocalContext.current,
            Modifier,
            null,
            remember { mutableStateOf(true) }
        )
    }
}

/**
 * Sample with type 2, an amount of 12 and a serial due date, drawn in the theme called with true.
 */
@Preview(showBackground = true)
@Composable
fun DocumentPositionItemPreviewK() {
    val product = ResponseStockProduct()
    product.product_id = 2
    product.product_name = "test product"
    product.product_code = "TEST-001"
    product.product_type_id = 2
    product.amount = 12f
    product.serial = "SERIAL-TEST-NUMBER"
    product.serial_due_date = "2023-12-31"

    MobosWMSTheme(true) {
        SsccItem(
            product,
            {},
            LocalContext.current,
            Modifier,
            null,
            remember { mutableStateOf(true) }
        )
    }
}

/**
 * Builds one SSCC with seven products and no child SSCCs to preview grouping. p1 to p3 share
 * product_id 1; p2 and p3 are identical and differ from p1 only in due date. p4 and p5 share
 * product_id 2 as type 3 with amount 1. p6 and p7 are type 1 with different ids and amounts 100
 * and 300.
 */
@Preview(showBackground = true)
@Composable
fun SsccDetailsPreview() {
    var sscc = ResponseSscc()
    sscc.Id = 1
    sscc.Code = "23456789000234"

    val p1 = ResponseStockProduct()
    p1.product_id = 1
    p1.product_name = "test product"
    p1.product_code = "TEST-001"
    p1.product_type_id = 2
    p1.amount = 12f
    p1.serial = "SERIAL-TEST-NUMBER"

    p1.serial_due_date = "2026-12-31"
    p1.warehouse_code = "WARE-CODE-TEST"
    p1.location_barcode = "LOC-CODE-TEST"

    //repeated product different date
    val p2 = ResponseStockProduct()
    p2.product_id = 1
    p2.product_name = "test product"
    p2.product_code = "TEST-001"
    p2.product_type_id = 2
    p2.amount = 12f
    p2.serial = "SERIAL-TEST-NUMBER"
    p2.serial_due_date = "2023-12-31"
    p2.warehouse_code = "WARE-CODE-TEST"
    p2.location_barcode = "LOC-CODE-TEST"

    //third repeated same as second
    val p3 = ResponseStockProduct()
    p3.product_id = 1
    p3.product_name = "test product"
    p3.product_code = "TEST-001"
    p3.product_type_id = 2
    p3.amount = 12f
    p3.serial = "SERIAL-TEST-NUMBER"
    p3.serial_due_date = "2023-12-31"
    p3.warehouse_code = "WARE-CODE-TEST"
    p3.location_barcode = "LOC-CODE-TEST"

    //Serial product
    val p4 = ResponseStockProduct()
    p4.product_id = 2
    p4.product_name = "test product"
    p4.product_code = "TEST-001"
    p4.product_type_id = 3
    p4.amount = 1f
    p4.serial = "SERIAL-TEST-NUMBER"
    //second serial product
    val p5 = ResponseStockProduct()
    p5.product_id = 2
    p5.product_name = "test product"
    p5.product_code = "TEST-001"
    p5.product_type_id = 3
    p5.amount = 1f
    p5.serial = "SERIAL-TEST-NUMBER"
    //product 100 qty
    val p6 = ResponseStockProduct()
    p6.product_id = 3
    p6.product_name = "test product"
    p6.product_code = "TEST-001"
    p6.product_type_id = 1
    p6.amount = 100f
    //product 300 qty
    val p7 = ResponseStockProduct()
    p7.product_id = 4
    p7.product_name = "test product"
    p7.product_code = "TEST-001"
    p7.product_type_id = 1
    p7.amount = 300f

    sscc.ResponseStockList = listOf(p1, p2, p3, p4, p5, p6, p7)
    // The mode is held in state here, so onModeChange writes it and the screen recomposes in the
    // new mode.
    val screenState = remember { mutableStateOf(SsccDetailsActivity.SsccScreenMode.SSCC_OVERVIEW) }
    MobosWMSTheme {
        Surface(modifier = Modifier.Companion.fillMaxSize()) {
            SsccDetailsScreen(
                sscc, "", LocalContext.current as Activity, { _, _ -> },
                screenState.value, onModeChange = { screenState.value = it }
            )
        }
    }
}
