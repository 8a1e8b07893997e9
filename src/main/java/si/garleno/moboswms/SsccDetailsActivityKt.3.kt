package si.garleno.moboswms

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.constraintlayout.compose.ConstraintLayout
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.domain.response.ResponseStockProduct
import si.garleno.moboswms.ui.component.RowTallestChild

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
    // Expansion lives only as long as this item stays in composition, because plain remember is
    // not restored after a configuration change.
    var isExpanded by remember { mutableStateOf(false) } // Start collapsed

    val background = Color(ContextCompat.getColor(context, R.color.background_dark_gray_overlay))
    // This is read on every recomposition of the item, collapsed or not, because the count stays
    // visible in the header row.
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
                    // A tap toggles expansion in every mode, and a long press goes to onLongClick,
                    // doing nothing when it is null. The Unit key means this gesture block is not
                    // restarted on recomposition.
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
                        // The checkbox and the arrow share iconRef because only one of them is
                        // composed at a time.
                        val (iconRef, ssccRef, countRef) = createRefs()

                        // Selection checkbox in selection mode, expand/collapse icon otherwise
                        if (isSelectionMode && onCheckedChange != null) {
                            // The checkbox appears only when selection mode is on and a callback
                            // exists. Otherwise the expand arrow is shown even in selection mode.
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
                                    top.linkTo(parent.top, margin = 6.dp)
                                    end.linkTo(parent.end, margin = 10.dp)
                                }
                            )
                        }

                        // SSCC text
                        Text(
                            text = "SSCC: ${childSscc.SSCC}",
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
                                // The count sits under the SSCC text, right-aligned, so the row
                                // grows taller rather than letting the two texts collide.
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
                // The grouping is recomputed only when either list instance changes. With stock
                // present the mode is SSCC_OVERVIEW, otherwise SSCC_MERGE.
                val groupedList = remember(childSscc.ResponseStockList, childSscc.ChildSsccList) {
                    groupStockList(
                        childSscc.ResponseStockList,
                        childSscc.ChildSsccList,
                        if (hasProducts) SsccDetailsActivity.SsccScreenMode.SSCC_OVERVIEW else SsccDetailsActivity.SsccScreenMode.SSCC_MERGE
                    )
                }
                // Rows are drawn in the order groupStockList returns them. Products, grouped
                // products and nested SSCCs are each rendered by their own branch.
                groupedList.forEach { item ->
                    when (item) {
                        is GroupedProduct -> {
                            // This remember has no key, so the state is tied to the item's
                            // position in groupedList. Every product row therefore starts
                            // expanded.
                            val parentExpanded = remember { mutableStateOf(true) }
                            SsccItem(
                                item = item.parent,
                                onClickActions = {  },
                                context = context,
                                modifier = Modifier,
                                isExpanded = parentExpanded,
                            )
                            // This is true only when a group holds two or more children, for
                            // example 2 children gives true. Each child row receives it.
                            val isParentMultiple = item.children.size > 1
                            item.children.forEach { child ->
                                val childExpanded = remember { mutableStateOf(true) }
                                SsccItem(
                                    item = child,
                                    onClickActions = {  },
                                    context = context,
                                    modifier = Modifier.padding(start = 20.dp),
                                    isExpanded = childExpanded,
                                    isParentMultiple = isParentMultiple
                                )
                            }
                        }
                        is ResponseStockProduct -> {
                            val itemExpanded = remember { mutableStateOf(true) }
                            SsccItem(
                                item = item,
                                onClickActions = {  },
                                context = context,
                                modifier = Modifier,
                                isExpanded = itemExpanded,
                            )
                        }
                        is ResponseSscc -> {
                            // Nested SSCCs reuse this composable recursively, sharing onLongClick.
                            // They never get selection mode or onCheckedChange, so they always
                            // show the arrow icon and never a checkbox.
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
