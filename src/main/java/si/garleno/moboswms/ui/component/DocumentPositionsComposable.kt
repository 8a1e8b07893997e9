/*
 * Renders a scrollable list of document positions with Jetpack Compose and sends taps back to a
 * DocumentPositionOnItemClickListener. DocumentPositionsListComposable passes each entry of a
 * ResponseDocumentPositionList to DocumentPositionsComposable. That function picks a layout per
 * position: a collapsible group for an original product with its components, or a single row for a
 * normal product. DocumentPositionItem then draws that row, with colors, amounts and fields
 * controlled by document settings. The file-level flag positionClicked is shared by every group
 * header in the process, and DocumentPositionsPager separately wraps a plain list in a Paging 3
 * pager.
 */
package si.garleno.moboswms.ui.component

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import java.math.BigDecimal
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseDocumentPosition
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList

/**
 * Flipped on every tap of a group header in any list. It is a plain top-level var, not Compose
 * state, so writing it never triggers recomposition.
 */
var positionClicked = false

/**
 * Returns lazy paging items over an in-memory list, loading 10 positions first and 10 per later
 * page, without placeholders. The Pager is remembered without keys, so its factory keeps the list
 * captured on first composition. A different list passed on a later recomposition is ignored, even
 * by refreshes.
 */
@Composable
fun DocumentPositionsPager(
    documentPositionList: List<ResponseDocumentPosition>
): LazyPagingItems<ResponseDocumentPosition> {
    val pager = remember {
        Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = false, initialLoadSize = 10),
            pagingSourceFactory = { DocumentPositionsPagingSource(documentPositionList) }
        )
    }
    // Collection is tied to this composition: it starts when the caller composes and stops when
    // the caller leaves composition.
    val positionPagingItems = pager.flow.collectAsLazyPagingItems()
    return positionPagingItems
}

/**
 * Draws every position of the document in one lazy column. Taps are forwarded with the index of
 * the lazy item that holds them. For a component, that is the index of its original product's
 * entry, because the whole group lives inside that entry.
 */
@Composable
fun DocumentPositionsListComposable(
    documentPositions: ResponseDocumentPositionList,
    onItemClickListener: DocumentPositionInterfaces.DocumentPositionOnItemClickListener,
    allowedLocationUsageType: IFC.AllowedLocationUsageType,
    showPickingHeadNumberOnPosition: Boolean,
    documentType: Int
) {
    // The block returns the key itself. As a result, items is the list object that was current at
    // the last key change, which compares by equals.
    val items = remember(documentPositions.documentPositionList) {
        documentPositions.documentPositionList
    }
    // Items are keyed by index. Any remembered state inside an item, such as a group's expanded
    // flag, therefore stays with the slot rather than with the position when entries are inserted
    // or removed.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        content = {
            itemsIndexed(items, key = { index, _ -> index }) { index, documentPosition ->
                DocumentPositionsComposable(
                    documentPositions = documentPositions,
                    documentPosition = documentPosition,
                    onPositionClicked = {
                        onItemClickListener.onPositionClicked(
                            it, index
                        )
                    },
                    onExpandDetailInformationClicked = {},
                    onProductNoStockClicked = {
                        onItemClickListener.onProductNoStock(
                            it
                        )
                    },
                    allowedLocationUsageType = allowedLocationUsageType,
                    showPickingHeadNumberOnPosition = showPickingHeadNumberOnPosition,
                    documentType = documentType
                )
            }
        }
    )
}

/**
 * Builds one sample normal product and renders it through the group/row chooser. With
 * id_location_navigated set, it is not out of stock, so its row stays clickable.
 */
@Preview
@Composable
fun DocumentPositionComposablePreview() {
    val responseDocumentPosition = ResponseDocumentPosition()
    responseDocumentPosition.picking_head = "WMS00001"
    responseDocumentPosition.source_warehouse_id = 1
    responseDocumentPosition.source_warehouse_code = "WB00123"
    responseDocumentPosition.source_warehouse_name = "Central Warehouse"
    responseDocumentPosition.source_location_id = 2
    responseDocumentPosition.source_location_name = "Section A1"
    responseDocumentPosition.source_location_code = "LOC1"
    responseDocumentPosition.product_code = "ANY003"
    responseDocumentPosition.product_name = "Bluetooth printer module (RS232 USB BT)"
    responseDocumentPosition.product_default_barcode = "PDBC123456789"
    responseDocumentPosition.product_type_short_code = "N"
    responseDocumentPosition.current_position_detail_serial = "S123456789"
    responseDocumentPosition.unbinded_sum_amount = BigDecimal("0")
    responseDocumentPosition.sum_amount = BigDecimal("1")
    responseDocumentPosition.expected_amount = BigDecimal("1")
    responseDocumentPosition.hard_reservation = BigDecimal("500")
    responseDocumentPosition.product_amount_in_pack_1 = BigDecimal("100")
    responseDocumentPosition.product_amount_in_pack_2 = BigDecimal("2")
    responseDocumentPosition.product_type_id = 1
    responseDocumentPosition.id_location_usage_type = 2
    responseDocumentPosition.sscc = null
    responseDocumentPosition.product_bookkeeping_type_id = 1
    responseDocumentPosition.stock_is_reservation_capped = false
    responseDocumentPosition.product_id_status = 701
    responseDocumentPosition.id_location_navigated = 5

    responseDocumentPosition.is_normal_product = true
    responseDocumentPosition.is_component = false
    responseDocumentPosition.is_original_product_with_components = false

    // This list replaces the null set a few lines above. The row shows it as " 2546, 5789" (see
    // concatenateLastFour).
    responseDocumentPosition.sscc = listOf("132546", "45789")

    val responseDocumentPositionList = ResponseDocumentPositionList()
    responseDocumentPositionList.documentPositionList = ArrayList<ResponseDocumentPosition>()
    responseDocumentPositionList.documentPositionList.add(responseDocumentPosition)

    // Repeats the same position 1000 times inside a single lazy column.
    LazyColumn(
        content =
            {
                items(1000) {
                    // documentType 500 and the other arguments are passed through unchanged to
                    // DocumentPositionItem.
                    DocumentPositionsComposable(
                        documentPositions = responseDocumentPositionList,
                        documentPosition = responseDocumentPosition,
                        onPositionClicked = {},
                        onExpandDetailInformationClicked = {},
                        onProductNoStockClicked = {},
                        allowedLocationUsageType = IFC.AllowedLocationUsageType.COMMISSIONING,
                        showPickingHeadNumberOnPosition = false,
                        documentType = 500
                    )
                }
            })
}

/**
 * Chooses how one position appears. An original product with components gets a header row, with
 * its components indented underneath while expanded. A normal product gets one row. A position
 * with neither flag set draws nothing at this level.
 */
@Composable
fun DocumentPositionsComposable(
    documentPositions: ResponseDocumentPositionList,
    documentPosition: ResponseDocumentPosition,
    onPositionClicked: (ResponseDocumentPosition) -> Unit,
    onExpandDetailInformationClicked: (ResponseDocumentPosition) -> Unit,
    onProductNoStockClicked: (ResponseDocumentPosition) -> Unit,
    allowedLocationUsageType: IFC.AllowedLocationUsageType,
    showPickingHeadNumberOnPosition: Boolean,
    documentType: Int
) {
    val context = LocalContext.current
    // Starts true, so every group opens expanded. Being remembered without keys, the state belongs
    // to the lazy item slot, not to a particular position.
    var expanded = remember {
        mutableStateOf(true)
    }

    Column {
        if (documentPosition.is_original_product_with_components) {
            // Collects the components that share this product's original_erp_position_number. For
            // example, an original with number 3 and two components numbered 3 gives a list of
            // two, and the header then shows "2". The result is recomputed only when the list key
            // changes.
            val filteredDocumentPositions =
                remember(documentPositions.documentPositionList) {
                    documentPositions.documentPositionList.filter {
                        it.original_erp_position_number == documentPosition.original_erp_position_number && it.is_component
                    }
                }
            // The header and its components sit in the same lazy item, so they scroll, compose and
            // are recycled together.
            Column {
                // Clicking the original product toggles the visibility of its components
                DocumentPositionItem(
                    documentPosition = documentPosition,
                    onPositionClicked = {
                        expanded.value = !expanded.value
                        positionClicked = !positionClicked
                    },
                    onProductNoStockClicked = {},
                    context = context,
                    allowedLocationUsageType = allowedLocationUsageType,
                    showPickingHeadNumberOnPosition = showPickingHeadNumberOnPosition,
                    components = filteredDocumentPositions,
                    documentType = documentType,
                    onExpandedChanged = {},
                    expanded = expanded
                )
                // When collapsed, the components are not composed at all. When expanded, each
                // component is drawn with a 16dp start indent, and its own taps go to the outer
                // callbacks with that component.
                if (expanded.value) {
                    filteredDocumentPositions.forEach { component ->
                        DocumentPositionItem(
                            documentPosition = component,
                            onPositionClicked = { onPositionClicked(component) },
                            onProductNoStockClicked = {
                                onProductNoStockClicked(
                                    component
                                )
                            },
                            context = context,
                            allowedLocationUsageType = allowedLocationUsageType,
                            showPickingHeadNumberOnPosition = showPickingHeadNumberOnPosition,
                            modifier = Modifier.padding(start = 16.dp),
                            documentType = documentType,
                            onExpandedChanged = {},
                            expanded = expanded
                        )
                    }
                }
            }
        } else if (documentPosition.is_normal_product) {
            // Each normal row has its own flag starting at false, which is passed in as the item's
            // expanded state.
            val isExpandableList = remember {
                mutableStateOf(false)
            }
            DocumentPositionItem(
                documentPosition = documentPosition,
                onPositionClicked = { onPositionClicked(documentPosition) },
                onProductNoStockClicked = {
                    onProductNoStockClicked(
                        documentPosition
                    )
                },
                context = context,
                allowedLocationUsageType = allowedLocationUsageType,
                showPickingHeadNumberOnPosition = showPickingHeadNumberOnPosition,
                documentType = documentType,
                onExpandedChanged = {},
                expanded = isExpandableList
            )
        }
    }
}

/**
 * Draws one row. The header layout, used for originals with components, shows location, code, name
 * and component count. The normal layout adds a product-type stripe, picking head, SSCC suffixes,
 * setting-driven fields, colored amounts and an out-of-stock label. components is needed only for
 * the header count, and expanded only drives the header background.
 */
@Composable
fun DocumentPositionItem(
    documentPosition: ResponseDocumentPosition,
    onPositionClicked: () -> Unit,
    onProductNoStockClicked: (ResponseDocumentPosition) -> Unit,
    context: Context,
    allowedLocationUsageType: IFC.AllowedLocationUsageType,
    showPickingHeadNumberOnPosition: Boolean,
    modifier: Modifier = Modifier,
    components: List<ResponseDocumentPosition>? = null,
    documentType: Int,
    onExpandedChanged: () -> Unit,
    expanded: MutableState<Boolean>
) {
    // A position counts as out of stock when it has no navigated location, its expected amount is
    // non-null and not negative (zero included), and its bookkeeping type is not services.
    // Out-of-stock rows lose their row click, except original products, which must stay tappable
    // to toggle their group.
    val (isClickable, productIsOutOfStock) = remember(documentPosition) {
        val productIsOutOfStock =
            documentPosition.id_location_navigated == null && documentPosition.expected_amount != null && documentPosition.expected_amount >= BigDecimal.ZERO && documentPosition.product_bookkeeping_type_id != IFC.BookkeepingType.SERVICES

        // Original products with components stay clickable so their components can be expanded
        val isClickable = documentPosition.is_original_product_with_components || !productIsOutOfStock
        Pair(isClickable, productIsOutOfStock)
    }

    // Used as the header background while its group is expanded.
    var backgroundColorForOriginalItem = colorResource(R.color.default_blue)
    val backgroundColor = remember(documentPosition, productIsOutOfStock) {
        // Amounts are compared by value, so 1 and 1.00 count as equal
        // here. The result is dark green whenever the amounts are equal or the deviation flag is
        // anything but false, including null. With sum 0, expected 1 and the flag false, a
        // position in stock gets black. The preview position (sum 1, expected 1) gets green.
        if (!amountsEqual(documentPosition.sum_amount, documentPosition.expected_amount) && documentPosition.product_is_within_allowed_quantity_deviation == false) {
            if (!amountsEqual(documentPosition.sum_amount, documentPosition.expected_amount)) {
                // When the amounts differ and the flag is false, a zero sum gets black if in stock
                // or the light gray overlay if out of stock, and any other sum gets dark red. For
                // example, sum 2 against expected 5 is red, while sum 0 against expected 5 with no
                // navigated location is gray.
                if (documentPosition.sum_amount?.compareTo(BigDecimal.ZERO) == 0) {
                    if (productIsOutOfStock) {
                        Color(ContextCompat.getColor(context, R.color.background_light_gray_overlay))
                    } else {
                        Color(ContextCompat.getColor(context, R.color.background_black))
                    }
                } else {
                    Color(
                        ContextCompat.getColor(
                            context,
                            R.color.default_dark_red
                        )
                    )
                }
            } else {
                if (productIsOutOfStock) {
                    Color(ContextCompat.getColor(context, R.color.background_light_gray_overlay))
                } else {
                    Color(ContextCompat.getColor(context, R.color.background_black))
                }
            }
        } else {
            Color(ContextCompat.getColor(context, R.color.default_dark_green))
        }
    }

    // Maps product_type_id 1 to 4 onto fixed colors, and any other value, including null, onto
    // transparent. The color fills the 10dp stripe and tints the picking head text.
    val productTypeBackgroundColor = when (documentPosition.product_type_id) {
        1 -> colorResource(
            R.color.default_blue
        )
        2 -> colorResource(
            R.color.default_yellow
        )
        3 -> colorResource(
            R.color.default_green
        )
        4 -> colorResource(R.color.default_orange)
        else -> Color.Transparent
    }

    // Adds bound and unbound amounts, treating either null as zero. For example, sum 1 and unbound
    // 0.5 give 1.5, and two nulls give 0. The color above compares only sum_amount, so sum 0,
    // unbound 1 and expected 1 (flag false, in stock) shows the total 1 in black.
    val decimalSumAmount = remember(documentPosition.sum_amount, documentPosition.unbinded_sum_amount) {
        (documentPosition.sum_amount ?: BigDecimal.ZERO).add(
            documentPosition.unbinded_sum_amount
                ?: BigDecimal.ZERO
        )
    }

    // The formatter's result is handled as nullable; the row shows an empty string when it is
    // null.
    val sumAmount = remember(decimalSumAmount) {
        CommonFunctions.getFormatedValue(decimalSumAmount)
    }

    // Falls back to formatted zero both when expected_amount is null and when formatting the
    // actual value yields null.
    val expectedAmount = remember(documentPosition.expected_amount) {
        documentPosition.expected_amount?.let {
            CommonFunctions.getFormatedValue(it)
                ?: CommonFunctions.getFormatedValue(BigDecimal.ZERO)
        }
            ?: CommonFunctions.getFormatedValue(BigDecimal.ZERO)
    }

    // These settings are remembered without keys, so each row reads them on first composition. The
    // derived value changes later only if the getter reads Compose snapshot state. A value of 1
    // turns the matching column on.
    val customViewOnPositionAmount by remember { derivedStateOf { Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, context).intValue } }
    val customViewOnPositionAmountInPack1 by remember { derivedStateOf { Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_1, context).intValue } }
    val customViewOnPositionAmountInPack2 by remember { derivedStateOf { Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_2, context).intValue } }

    // These settings may be null. Only the value 1 switches a line to its custom field lookup;
    // null or any other value keeps the default content.
    val customField1Setting by remember { derivedStateOf { Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, context)?.intValue } }
    val customField2Setting by remember { derivedStateOf { Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, context)?.intValue } }
    val customField3Setting by remember { derivedStateOf { Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, context)?.intValue } }

    // The first bold line shows product_code unless setting 1 is on. It is keyed only on the
    // position, so a later change of the setting alone does not recompute it.
    val customField1 =
        remember(
            documentPosition
        ) {
            if (customField1Setting != 1) documentPosition.product_code else
                CommonFunctions.getProductDisplayCustomField(
                    documentPosition,
                    IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1,
                    context
                )
        }

    val customField2 =
        remember(
            documentPosition
        ) {
            // The second line shows product_name unless setting 2 is 1.
            if (customField2Setting != 1) documentPosition.product_name else
                CommonFunctions.getProductDisplayCustomField(
                    documentPosition,
                    IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2,
                    context
                )
        }

    val customField3 =
        remember(
            documentPosition
        ) {
            // Empty when setting 3 is off; in that case the row shows the default barcode instead
            // (see the third text line below).
            if (customField3Setting != 1) "" else
                CommonFunctions.getProductDisplayCustomField(
                    documentPosition,
                    IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3,
                    context
                )
        }

    // The caller's modifier (the 16dp indent for components) applies to the whole row and again to
    // the divider below it, so component dividers are indented as well.
    Box(modifier) {
        RowTallestChild(Modifier) {
            if (documentPosition.is_original_product_with_components) {
                // Modifier.width is limited by the incoming constraints, so this very large
                // preferred width in practice makes the layout as wide as its parent allows.
                ConstraintLayout(
                    modifier = Modifier.width(10000.dp)
                ) {
                    // The text column stretches from the parent's start to the amounts column. The
                    // amounts column is pinned to the top end, so long names wrap instead of
                    // overlapping the numbers.
                    val (content, amounts) = createRefs()
                    Column(
                        modifier = Modifier
                            .constrainAs(content) {
                                top.linkTo(
                                    parent.top, margin = 0.dp
                                )
                                start.linkTo(
                                    parent.start, margin = 0.dp
                                )
                                end.linkTo(
                                    amounts.start, margin = 0.dp
                                )
                                width = Dimension.fillToConstraints
                            }
                            .background(
                                color = if (expanded.value) backgroundColorForOriginalItem else Color.Transparent
                            )
                            .clickable(enabled = isClickable, onClick = onPositionClicked)
                            .padding(5.dp)
                    ) {
                        Text(
                            text = documentPosition.getID_LOCATION_LNAVIGATED(
                                context,
                                null
                            ),
                            fontSize = 22.sp
                        )
                        Text(
                            text = documentPosition.product_code ?: "",
                            color = colorResource(
                                R.color.black
                            ),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = documentPosition.product_name ?: "",
                            fontSize = 12.sp
                        )
                    }
                    Column(
                        modifier = Modifier
                            .constrainAs(amounts) {
                                top.linkTo(
                                    parent.top, margin = 0.dp
                                )
                                end.linkTo(
                                    parent.end, margin = 0.dp
                                )
                            }
                            .padding(5.dp)
                    ) {
                        // Shows the number of matching components, or 0 when none were passed.
                        Text(
                            text = "${components?.size ?: 0}",
                            fontWeight = FontWeight.Bold,
                            fontSize = 18.sp
                        )
                        // The header shows the bare expected amount, without the unit and border
                        // that normal rows use.
                        if (customViewOnPositionAmount == 1) {
                            Text(
                                text = CommonFunctions.getFormatedValue(
                                    documentPosition.expected_amount ?: BigDecimal.ZERO
                                ) ?: "",
                                fontSize = 12.sp
                            )
                        }
                        if (customViewOnPositionAmountInPack1 == 1) {
                            Text(
                                text = CommonFunctions.getFormatedValue(
                                    documentPosition.product_amount_in_pack_1 ?: BigDecimal.ZERO
                                ) ?: "",
                                fontSize = 12.sp
                            )
                        }
                        if (customViewOnPositionAmountInPack2 == 1) {
                            Text(
                                text = CommonFunctions.getFormatedValue(
                                    documentPosition.product_amount_in_pack_2 ?: BigDecimal.ZERO
                                ) ?: "",
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            } else {
                ConstraintLayout(
                    modifier = Modifier.width(10000.dp)
                ) {
                    // Normal row layout: a colored stripe on the left, texts in the middle,
                    // amounts on the right.
                    val (typeColor, content, amounts) = createRefs()
                    Box(
                        modifier = Modifier
                            .constrainAs(typeColor) {
                                top.linkTo(
                                    parent.top, margin = 0.dp
                                )
                                bottom.linkTo(
                                    parent.bottom, margin = 0.dp
                                )
                                start.linkTo(
                                    parent.start, margin = 0.dp
                                )
                                // The stripe is tied to both parent top and bottom with
                                // fillToConstraints, so it stretches to the row's full height
                                // whatever the text length.
                                height = Dimension.fillToConstraints
                            }
                            .width(10.dp)
                            .background(color = productTypeBackgroundColor)
                    )
                    Column(
                        modifier = Modifier
                            .constrainAs(content) {
                                top.linkTo(
                                    parent.top, margin = 0.dp
                                )
                                start.linkTo(
                                    typeColor.end, margin = 0.dp
                                )
                                end.linkTo(
                                    amounts.start, margin = 0.dp
                                )
                                width = Dimension.fillToConstraints
                            }
                            .clickable(enabled = isClickable, onClick = onPositionClicked)
                            .padding(5.dp)
                    ) {
                        Row(modifier = Modifier) {
                            // The weighted spacer pushes the location text to the right end,
                            // whether or not the picking head is shown.
                            if (showPickingHeadNumberOnPosition) {
                                Text(
                                    text = documentPosition.picking_head ?: "",
                                    color = productTypeBackgroundColor,
                                    fontSize = 15.sp
                                )
                            }
                            Spacer(modifier = Modifier.weight(1.0f))
                            Text(
                                text = documentPosition.getID_LOCATION_LNAVIGATED(
                                    context,
                                    null
                                ),
                                fontSize = 22.sp
                            )
                        }
                        // Shows the last four characters of each SSCC, separated by commas, with
                        // the asterisk markers removed.
                        Text(
                            text = concatenateLastFour(documentPosition.sscc).replace("*", ""),
                            fontSize = 10.sp
                        )
                        Text(
                            text = customField1 ?: "",
                            color = colorResource(
                                R.color.black
                            ),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = customField2 ?: "",
                            fontSize = 12.sp
                        )
                        // The setting is checked again here so that the default barcode appears
                        // whenever custom field 3 is off.
                        Text(
                            text = if (customField3Setting == 1) customField3 ?: "" else documentPosition.product_default_barcode ?: "",
                            fontSize = 12.sp
                        )
                    }
                    Column(
                        modifier = Modifier
                            .constrainAs(amounts) {
                                top.linkTo(
                                    parent.top, margin = 0.dp
                                )
                                end.linkTo(
                                    parent.end, margin = 0.dp
                                )
                            }
                            .padding(5.dp)
                    ) {
                        // backgroundColor is applied to the text, not to a background: it colors
                        // the bound-plus-unbound total green, red, black or gray.
                        Text(
                            text = sumAmount ?: "",
                            color = backgroundColor,
                            fontWeight = FontWeight.Bold,
                            fontSize = 18.sp
                        )
                        // The expected amount is shown with the product unit in a dark green
                        // bordered box. A missing unit leaves just the number followed by a space.
                        if (customViewOnPositionAmount == 1) {
                            Text(
                                text = "$expectedAmount ${documentPosition.product_unit?.unit ?: ""}",
                                color = colorResource(
                                    R.color.default_dark_green
                                ),
                                fontWeight = FontWeight.Bold,
                                fontSize = 20.sp,
                                modifier = Modifier
                                    .border(
                                        width = 1.5.dp,
                                        color = colorResource(
                                            R.color.default_dark_green
                                        )
                                    )
                                    .padding(
                                        start = 5.dp, end = 5.dp
                                    )
                            )
                        }
                        if (customViewOnPositionAmountInPack1 == 1) {
                            Text(
                                text = CommonFunctions.getFormatedValue(
                                    documentPosition.product_amount_in_pack_1 ?: BigDecimal.ZERO
                                ) ?: "",
                                fontSize = 12.sp
                            )
                        }
                        if (customViewOnPositionAmountInPack2 == 1) {
                            Text(
                                text = CommonFunctions.getFormatedValue(
                                    documentPosition.product_amount_in_pack_2 ?: BigDecimal.ZERO
                                ) ?: "",
                                fontSize = 12.sp
                            )
                        }
                        // A yellow label with its own click handler. Because the row content is
                        // disabled in this state, this label is the path to
                        // onProductNoStockClicked.
                        if (productIsOutOfStock) {
                            Text(
                                stringResource(R.string.sales_documents_out_of_stock_indicator),
                                color = colorResource(
                                    R.color.background_white
                                ),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier
                                    .background(
                                        color = colorResource(
                                            R.color.default_yellow
                                        )
                                    )
                                    .clickable { onProductNoStockClicked(documentPosition) }
                            )
                        }
                    }
                }
            }
        }
    }
    // A thick black separator drawn after each row, the header included, outside the Box and so
    // beneath the whole row.
    HorizontalDivider(
        modifier,
        thickness = 5.dp,
        color = Color(ContextCompat.getColor(context, R.color.background_black))
    )
}

/**
 * Takes the last four characters of each string (shorter ones whole) and prefixes each with ", *".
 * For example, ["132546","45789"] gives ", *2546, *5789". Trimming the leading comma leaves "
 * *2546, *5789", and the caller then strips the asterisks. A null or empty list gives "".
 */
fun concatenateLastFour(stringList: List<String>?): String {
    return trimPrefix(stringList?.joinToString("") { element ->
        val str = if (element.length > 4) element.takeLast(4) else element
        ", *$str"
    } ?: "", ",")
}

/**
 * Removes one leading occurrence only. For example, trimPrefix(",,a", ",") gives ",a", and a
 * string without the prefix comes back unchanged.
 */
fun trimPrefix(str: String, prefix: String): String {
    return if (str.startsWith(prefix)) str.substring(prefix.length) else str
}

/**
 * Compares by value and ignores scale, so 2.50 equals 2.5. Two nulls count as equal, which makes a
 * position with both amounts null colored green, and exactly one null counts as different.
 */
private fun amountsEqual(a: BigDecimal?, b: BigDecimal?): Boolean =
    if (a == null || b == null) a == b else a.compareTo(b) == 0
