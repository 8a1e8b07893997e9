/*
 * Hosts the document position screen. setContentToMyScreen attaches it to a ComposeView and builds
 * a DocumentPositionViewModel whose LiveData feeds MainContent. MainContent wraps
 * DocumentPositionScreen in a scaffold with a top bar and a FAB. DocumentPositionScreen stacks an
 * optional colour strip, a header, a weighted list or empty message, and a footer, and it also
 * reads states such as showHistoryOnly and documentCountersState that are not its parameters.
 * PreviewContentToMyScreen and PreviewContent run the same screen from plain flags with no
 * ViewModel. The remaining functions build sample ResponseDocumentPosition data to preview the
 * whole screen and single rows in dark and light themes.
 */
@file:JvmMultifileClass
@file:JvmName("DocumentPositionComposableKt")

package si.garleno.moboswms.ui.component

import android.content.Context
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import java.util.ArrayList
import si.garleno.moboswms.R
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces.DocumentPositionOnItemClickListener
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces.FabClickListener
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces.MenuItemClickListener
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces.NextOrderListener
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC.AllowedLocationUsageType
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseDocumentPosition
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList
import si.garleno.moboswms.ui.theme.MobosWMSTheme
import si.garleno.moboswms.viewmodel.DocumentPositionViewModel
import unnamed.EmptyDocumentMessage
import unnamed.MoveToTheNextOrder

/**
 * Attaches the document position screen to an existing ComposeView. Callbacks pass through to
 * MainContent, while list, quick mode and next-order state come from the ViewModel's LiveData.
 * onFabClickListener and onNextOrderListener may be null.
 */
fun setContentToMyScreen(
    composeView: ComposeView,
    firstLoad: Boolean,
    documentPositions: ResponseDocumentPositionList,
    onItemClickListener: DocumentPositionOnItemClickListener,
    onMenuItemClickListener: MenuItemClickListener,
    onFabClickListener: FabClickListener? = null,
    onNextOrderListener: NextOrderListener? = null,
    allowedLocationUsageType: AllowedLocationUsageType,
    showPickingHeadNumberOnPosition: Boolean,
    onBackPressedDispatcher: OnBackPressedDispatcher,
    documentType: Int,
    erpHeadColor: Long?,
    context: Context
) {

    // The menu is filled only on the first load, so later calls that refresh the list do not fill
    // it again.
    if (firstLoad) {
        // This runs before setContent and outside any composition, so it takes the context
        // argument rather than LocalContext. FillMenuItems receives the menu listener,
        // documentType and that context.
        FillMenuItems(onMenuItemClickListener, documentType, context)
    }

    composeView.apply {
        // The composition survives the view being detached and reattached. It is disposed only
        // when the view tree's lifecycle owner is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // setContent replaces whatever this view composed before. A second call on the same view
        // therefore rebuilds the screen from the new arguments instead of adding to it.
        setContent {

            // Remembered inside the content lambda, so it reads the global documentHead as it
            // stands when first composed or when the list or document type passed in changes.
            // Setting documentHead later does nothing until then, because documentHead is a plain
            // var and not a state object.
            val viewModel: DocumentPositionViewModel = remember(documentType, documentPositions) {
                // A change to either key builds a new ViewModel, and the observeAsState calls
                // below then follow the LiveData of that new instance instead of the old one.
                DocumentPositionViewModel(context, documentType, documentHead, documentPositions)
            }
            // The list passed in is shown until the ViewModel's LiveData emits. After that, the
            // emitted list replaces it for this composition.
            val documentPositionsState by viewModel.documentPositions.observeAsState(documentPositions)
            // Quick mode and the next-order button both stay off until the ViewModel emits a
            // value.
            val quickModeEnabledState by viewModel.quickModeEnabled.observeAsState(false)
            val nextOrderButtonState by viewModel.nextOrderButton.observeAsState(false)

            // The theme is always dark here, whatever the system setting.
            MobosWMSTheme(darkTheme = true) {
                // The arguments are positional and must follow MainContent's parameter order.
                // nextOrderButtonState, showPickingHeadNumberOnPosition and quickModeEnabledState
                // are all Booleans, so putting them in the wrong order would still compile but
                // would wire the wrong flag.
                MainContent(
                    onMenuItemClickListener,
                    onBackPressedDispatcher,
                    onFabClickListener,
                    nextOrderButtonState,
                    onItemClickListener,
                    onNextOrderListener,
                    allowedLocationUsageType,
                    showPickingHeadNumberOnPosition,
                    documentType,
                    erpHeadColor,
                    documentPositionsState,
                    quickModeEnabledState
                )
            }
        }
    }
}


/**
 * Preview entry point that bypasses the ViewModel. Quick mode and the next-order button are passed
 * in as plain flags instead of being observed.
 */
@Composable
@Preview
fun PreviewContentToMyScreen(
    firstLoad: Boolean = true,
    documentPositions: ResponseDocumentPositionList,
    onItemClickListener: DocumentPositionOnItemClickListener,
    onMenuItemClickListener: MenuItemClickListener,
    onFabClickListener: FabClickListener? = null,
    allowedLocationUsageType: AllowedLocationUsageType,
    showPickingHeadNumberOnPosition: Boolean,
    documentType: Int,
    quickmodeEnabled: Boolean,
    nextOrderButton: Boolean,
    erpHeadColor: Long?
) {
    val context = LocalContext.current

    // Previews also force the dark theme, the same as the live screen that setContentToMyScreen
    // sets up.
    MobosWMSTheme(darkTheme = true) {
        // The Surface fills the preview area and puts the theme's surface colour behind the
        // scaffold. The live path gets the same from the Surface inside MainContent.
        Surface(modifier = Modifier.fillMaxSize()) {
            // Quick mode and the next-order button come straight from the parameters here.
            // PreviewContent passes no next-order listener down to the screen.
            PreviewContent(
                firstLoad,
                onMenuItemClickListener,
                onFabClickListener,
                documentPositions,
                onItemClickListener,
                allowedLocationUsageType,
                showPickingHeadNumberOnPosition,
                documentType,
                quickmodeEnabled,
                nextOrderButton,
                erpHeadColor
            )
        }
    }
}
/**
 * The layout runs top to bottom: an optional ERP colour strip, then the header with the quick-mode
 * info and title, then the weighted list area, then the footer with the next-order button and
 * counters. Besides its parameters, it also reads showHistoryOnly, visibleRecords, allRecords,
 * nextOrderButtonError, nextOrderButtonColor, preventNextOrderButtonClick and
 * documentCountersState.
 */
@Composable
fun DocumentPositionScreen(
    documentPositions: ResponseDocumentPositionList,
    onItemClickListener: DocumentPositionOnItemClickListener,
    onNextOrderListener: NextOrderListener? = null,
    allowedLocationUsageType: AllowedLocationUsageType,
    showPickingHeadNumberOnPosition: Boolean,
    documentType: Int,
    quickmodeEnabled: Boolean,
    nextOrderButton: Boolean,
    erpHeadColor: Long?
) {
    // This context resolves the title string and is passed on to QuickModeInfo and
    // MoveToTheNextOrder.
    val context = LocalContext.current

    // The key is the list itself, compared by equality. A list changed in place still equals
    // itself, so isEmpty is not recomputed until a different list object is passed.
    val isEmpty = remember(documentPositions.documentPositionList) {
        documentPositions.documentPositionList.isEmpty()
    }

    // The title is resolved once for the life of this composition. A string resource that changes
    // later is not picked up until the composition is recreated.
    val titleText = remember {
        context.getString(R.string.content_document_positions_tv_title)
    }
    // The outer column stacks the strip, header, list area and footer. Only the list area carries
    // a weight, so the other three take their natural height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background_black))
    ) {
        // No strip is drawn when the colour is null. Color(Long) reads the low 32 bits as ARGB:
        // 0xFF00FF00 gives an opaque green strip 8 dp high, and 0xFFFF0000 gives an opaque red
        // one.
        if (erpHeadColor != null) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(Color(erpHeadColor)))
        }

        // The header wraps its content, pads it by 4 dp and centres both the quick-mode info and
        // the title.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            if (quickmodeEnabled) {
                // QuickModeInfo is emitted only while quick mode is on. Turning quick mode off
                // removes it, and the header shrinks to just the title.
                QuickModeInfo(context)
            }

            // The title starts at giantFont, and AutoSizeText shrinks it step by step until it
            // fits one line. A long title therefore gets smaller instead of wrapping.
            AutoSizeText(titleText, modifier = Modifier
                .fillMaxWidth(), fontSize = giantFont)
        }
        // weight(1f) gives the list all the height left between the header and the footer. This
        // keeps the counters row and the next-order button in view however long the list gets.
        Column(modifier = Modifier
            .weight(1f)
            .fillMaxWidth()) {
            // Reading .value here subscribes this composition. Calls to
            // updateShowHistoryOnlyState, updateVisibleRecordsState or updateAllRecordsState then
            // recompose the screen without passing anything in.
            if (showHistoryOnly.value) {
                // The visible and total record counts appear only while showHistoryOnly is true.
                // Both values are read here as well, so updating either one recomposes the line.
                DocumentPositionStatisticText(visibleRecords.value, allRecords.value)
            }
            // An empty list shows the empty-document message instead of the list, so
            // DocumentPositionsListComposable never receives an empty list from here.
            if (isEmpty) {
                EmptyDocumentMessage()
            } else {
                // The list gets the positions, the item listener, the location usage rule, the
                // picking-head flag and documentType unchanged from this screen's parameters.
                DocumentPositionsListComposable(
                    documentPositions,
                    onItemClickListener,
                    allowedLocationUsageType,
                    showPickingHeadNumberOnPosition,
                    documentType
                )
            }
        }
        // The footer wraps its content, pads it by 8 dp and aligns the next-order button and the
        // counters text to the start.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(8.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // The error text, colour and click-block flag are read from the file-level states each
            // time the screen composes. Changing them through their setters updates the button in
            // place.
            if (nextOrderButton) {
                MoveToTheNextOrder(
                    context,
                    onNextOrderListener,
                    nextOrderButtonError.value,
                    nextOrderButtonColor.value,
                    preventNextOrderButtonClick.value
                )
            }

            // The text is shown exactly as stored. Before any update it is the initial "#: %d"
            // string, with no number filled in.
            TextRow(documentCountersState.value, fontSize = mediumFont, textAlign = TextAlign.Start)
        }
    }
}

/**
 * Screen preview built from five positions: one product with components, two components that point
 * back to it, and two normal-product rows that share one product_id. A green ERP strip is passed
 * in.
 */
@Preview(showBackground = true)
@Composable
fun DocumentPositionComponentsScreenPreview() {
    // documentPositionList gets a fresh ArrayList before any add, so the list holds exactly the
    // positions added below, in the order they are added.
    val validResponse = ResponseDocumentPositionList()
    validResponse.documentPositionList = ArrayList()

    val responseSpecial = ResponseDocumentPositionList()
    responseSpecial.documentPositionList = ArrayList()

    // Five separate blank positions are filled field by field. None of them is shared, so each row
    // can carry its own amounts and flags.
    val documentPosition1 = ResponseDocumentPosition()
    val documentPosition2 = ResponseDocumentPosition()
    val documentPosition3 = ResponseDocumentPosition()
    val documentPosition4 = ResponseDocumentPosition()
    val documentPosition5 = ResponseDocumentPosition()

    // Position 1 is the parent product (product_id 1, is_original_product_with_components).
    // Positions 2 and 3 point back to it through original_product_id = 1.
    documentPosition1.picking_head = "WMS00001"
    // In DocumentPositionItemContent, a non-null source_warehouse_id is what prints the source
    // warehouse line. For this data that line shows code WB00123.
    documentPosition1.source_warehouse_id = 1
    documentPosition1.source_warehouse_code = "WB00123"
    documentPosition1.source_warehouse_name = "Central Warehouse"
    // source_location_id 2 differs from source_warehouse_id 1, so DocumentPositionItemContent
    // would also print the source location line with LOC1. Equal ids would hide that line.
    documentPosition1.source_location_id = 2
    documentPosition1.source_location_name = "Section A1"
    documentPosition1.source_location_code = "LOC1"
    // product_id 1 is the value the two components below store in original_product_id.
    documentPosition1.product_id = 1
    documentPosition1.product_code = "ANY003"
    documentPosition1.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition1.product_default_barcode = "PDBC123456789"
    documentPosition1.current_position_detail_serial = "S123456789"
    // Against an expected 1500, the five positions hold 0, 1500, 0, 1500 and 1300. This covers
    // untouched, complete and partial amounts in one list.
    documentPosition1.unbinded_sum_amount = BigDecimal.ZERO
    documentPosition1.sum_amount = BigDecimal.ZERO
    documentPosition1.expected_amount = BigDecimal.valueOf(1500)
    // A hard_reservation of 500 is above zero, so DocumentPositionItemContent would print the hard
    // reservation line followed by 500.
    documentPosition1.hard_reservation = BigDecimal.valueOf(500)
    // With a sum of 0, an expected 1500 and pack sizes 10 and 2, DocumentPositionItemContent's
    // pack lines would divide to 0.00 against 150.00 and 0.00 against 750.00 before formatting,
    // when those views are on.
    documentPosition1.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition1.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition1.product_type_id = 1
    // The short code is the text printed in the product type strip at the start of the row.
    documentPosition1.product_type_short_code = "N"
    documentPosition1.id_location_usage_type = 2
    // A null sscc hides the SSCC line in DocumentPositionItemContent.
    documentPosition1.sscc = null
    documentPosition1.product_bookkeeping_type_id = 1
    // If this position were out of stock, a true stock_is_reservation_capped would make
    // DocumentPositionItemContent pick the reservation variant of the no-stock message.
    documentPosition1.stock_is_reservation_capped = true
    documentPosition1.product_id_status = 701
    documentPosition1.id_location_navigated = 5
    // Every sample in this file sets exactly one of is_original_product_with_components,
    // is_component and is_normal_product to true. Here the parent takes the first.
    documentPosition1.is_original_product_with_components = true
    documentPosition1.is_component = false
    documentPosition1.is_normal_product = false

    // The parent is added first, so it comes before its components in list order.
    validResponse.documentPositionList.add(documentPosition1)

    // Position 2 copies position 1's picking head, warehouse and location fields, so the two rows
    // differ only in product, amounts and role.
    documentPosition2.picking_head = "WMS00001"
    documentPosition2.source_warehouse_id = 1
    documentPosition2.source_warehouse_code = "WB00123"
    documentPosition2.source_warehouse_name = "Central Warehouse"
    documentPosition2.source_location_id = 2
    documentPosition2.source_location_name = "Section A1"
    documentPosition2.source_location_code = "LOC1"
    documentPosition2.product_id = 2
    // When custom field 1 is off, this code is the bold blue first line of the row.
    documentPosition2.product_code = "ANY003_component_1"
    documentPosition2.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition2.product_default_barcode = "PDBC123456789"
    documentPosition2.current_position_detail_serial = "S123456789"
    documentPosition2.unbinded_sum_amount = BigDecimal.ZERO
    // This component is complete at 1500 of 1500, while position 3, the other component of the
    // same parent, stays at 0.
    documentPosition2.sum_amount = BigDecimal.valueOf(1500)
    documentPosition2.expected_amount = BigDecimal.valueOf(1500)
    documentPosition2.hard_reservation = BigDecimal.valueOf(500)
    documentPosition2.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition2.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition2.product_type_id = 1
    documentPosition2.product_type_short_code = "N"
    documentPosition2.id_location_usage_type = 2
    documentPosition2.sscc = null
    documentPosition2.product_bookkeeping_type_id = 1
    documentPosition2.stock_is_reservation_capped = true
    documentPosition2.product_id_status = 701
    documentPosition2.id_location_navigated = 5
    // This is the component role: is_component is true, and original_product_id below names the
    // parent.
    documentPosition2.is_component = true
    documentPosition2.is_original_product_with_components = false
    documentPosition2.is_normal_product = false
    // The component link uses the parent's product_id, not its list index.
    documentPosition2.original_product_id = 1

    // Added second, directly after its parent.
    validResponse.documentPositionList.add(documentPosition2)

    documentPosition3.picking_head = "WMS00001"
    documentPosition3.source_warehouse_id = 1
    documentPosition3.source_warehouse_code = "WB00123"
    documentPosition3.source_warehouse_name = "Central Warehouse"
    documentPosition3.source_location_id = 2
    documentPosition3.source_location_name = "Section A1"
    documentPosition3.source_location_code = "LOC1"
    // product_id 3 keeps the ids of the parent and its two components distinct.
    documentPosition3.product_id = 3
    documentPosition3.product_code = "ANY003_component_2"
    documentPosition3.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition3.product_default_barcode = "PDBC123456789"
    documentPosition3.current_position_detail_serial = "S123456789"
    documentPosition3.unbinded_sum_amount = BigDecimal.ZERO
    // Left at 0, so one of the parent's components is done and the other is untouched.
    documentPosition3.sum_amount = BigDecimal.ZERO
    documentPosition3.expected_amount = BigDecimal.valueOf(1500)
    documentPosition3.hard_reservation = BigDecimal.valueOf(500)
    documentPosition3.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition3.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition3.product_type_id = 1
    documentPosition3.product_type_short_code = "N"
    documentPosition3.id_location_usage_type = 2
    documentPosition3.sscc = null
    documentPosition3.product_bookkeeping_type_id = 1
    documentPosition3.stock_is_reservation_capped = true
    documentPosition3.product_id_status = 701
    documentPosition3.id_location_navigated = 5
    documentPosition3.is_component = true
    documentPosition3.is_normal_product = false
    documentPosition3.is_original_product_with_components = false
    // This is the same parent link as position 2, so two components refer to product_id 1.
    documentPosition3.original_product_id = 1
    validResponse.documentPositionList.add(documentPosition3)

    documentPosition4.picking_head = "WMS00001"
    documentPosition4.source_warehouse_id = 1
    documentPosition4.source_warehouse_code = "WB00123"
    documentPosition4.source_warehouse_name = "Central Warehouse"
    documentPosition4.source_location_id = 2
    documentPosition4.source_location_name = "Section A1"
    documentPosition4.source_location_code = "LOC1"
    // No original_product_id in this list refers to product_id 4.
    documentPosition4.product_id = 4
    documentPosition4.product_code = "ANY004"
    documentPosition4.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition4.product_default_barcode = "PDBC123456789"
    documentPosition4.current_position_detail_serial = "S123456789"
    documentPosition4.unbinded_sum_amount = BigDecimal.ZERO
    documentPosition4.sum_amount = BigDecimal.valueOf(1500)
    documentPosition4.expected_amount = BigDecimal.valueOf(1500)
    documentPosition4.hard_reservation = BigDecimal.valueOf(500)
    documentPosition4.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition4.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition4.product_type_id = 1
    documentPosition4.product_type_short_code = "N"
    documentPosition4.id_location_usage_type = 2
    documentPosition4.sscc = null
    documentPosition4.product_bookkeeping_type_id = 1
    documentPosition4.stock_is_reservation_capped = true
    documentPosition4.product_id_status = 701
    // Positions 4 and 5 take id_location_navigated 1, while positions 1 to 3 take 5.
    documentPosition4.id_location_navigated = 1
    // Both rows for product 4 are plain normal products, with no component role.
    documentPosition4.is_normal_product = true
    documentPosition4.is_component = false
    documentPosition4.is_original_product_with_components = false
    validResponse.documentPositionList.add(documentPosition4)

    documentPosition5.picking_head = "WMS00001"
    documentPosition5.source_warehouse_id = 1
    documentPosition5.source_warehouse_code = "WB00123"
    documentPosition5.source_warehouse_name = "Central Warehouse"
    documentPosition5.source_location_id = 2
    documentPosition5.source_location_name = "Section A1"
    documentPosition5.source_location_code = "LOC1"
    // Positions 4 and 5 share product_id 4, so the list holds two rows for the same product with
    // different sum amounts.
    documentPosition5.product_id = 4
    // This is the same product_code as position 4, so with custom field 1 off both rows print
    // ANY004 as their first line.
    documentPosition5.product_code = "ANY004"
    documentPosition5.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition5.product_default_barcode = "PDBC123456789"
    documentPosition5.current_position_detail_serial = "S123456789"
    documentPosition5.unbinded_sum_amount = BigDecimal.ZERO
    // With pack size 10, 1300 divides to 130.00 against 150.00 on the pack 1 line. With pack size
    // 2 it gives 650.00 against 750.00.
    documentPosition5.sum_amount = BigDecimal.valueOf(1300)
    documentPosition5.expected_amount = BigDecimal.valueOf(1500)
    documentPosition5.hard_reservation = BigDecimal.valueOf(500)
    documentPosition5.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition5.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition5.product_type_id = 1
    documentPosition5.product_type_short_code = "N"
    documentPosition5.id_location_usage_type = 2
    documentPosition5.sscc = null
    documentPosition5.product_bookkeeping_type_id = 1
    documentPosition5.stock_is_reservation_capped = true
    documentPosition5.product_id_status = 701
    documentPosition5.id_location_navigated = 1
    documentPosition5.is_normal_product = true
    documentPosition5.is_component = false
    documentPosition5.is_original_product_with_components = false
    // The fifth and last add, so the list holds five distinct positions.
    validResponse.documentPositionList.add(documentPosition5)
    // All three callbacks are empty, so tapping a row, an inactive product or a no-stock banner
    // does nothing in the preview.
    val listener = object : DocumentPositionOnItemClickListener {
        override fun onPositionClicked(documentPosition: ResponseDocumentPosition?, position: Int) {
        }

        override fun onProductInactive(documentPosition: ResponseDocumentPosition?) {
        }

        override fun onProductNoStock(documentPosition: ResponseDocumentPosition?) {
        }
    }

    // An empty menu listener. firstLoad is true below, so PreviewContent hands it to
    // FillMenuItems.
    val menuItemClickListener = object : MenuItemClickListener {
        override fun onMenuItemClickListener(item: ActionItem) {
        }
    }

    // An empty FAB listener, passed as non-null rather than left at the null default.
    val fabClickListener = object : FabClickListener {
        override fun onFabClickListener() {
        }
    }
    // documentType 11 and COMMISSION_AND_SILO are the same values every preview in this file uses.
    PreviewContentToMyScreen(
        firstLoad = true,
        documentPositions = validResponse,
        onItemClickListener = listener,
        onMenuItemClickListener = menuItemClickListener,
        onFabClickListener = fabClickListener,
        allowedLocationUsageType = AllowedLocationUsageType.COMMISSION_AND_SILO,
        showPickingHeadNumberOnPosition = true,
        documentType = 11,
        quickmodeEnabled = false,
        nextOrderButton = false,
        erpHeadColor = 0xFF00FF00
    )
}

/**
 * A long screen preview: four distinct positions plus nine more references to the third one, all
 * normal products under ANY003 and a red ERP strip.
 */
@Composable
@Preview
fun DocumentPositionScreenPreview() {
    // A fresh ArrayList is set before any add, so the rows appear in the order added below.
    val validResponse = ResponseDocumentPositionList()
    validResponse.documentPositionList = ArrayList()
    // This list is never assigned to a variable, so nothing below uses it.
    ResponseDocumentPositionList().documentPositionList = ArrayList()

    // Only four position objects are built. The longer list comes from adding position 3 again
    // later.
    val documentPosition1 = ResponseDocumentPosition()
    val documentPosition2 = ResponseDocumentPosition()
    val documentPosition3 = ResponseDocumentPosition()
    val documentPosition4 = ResponseDocumentPosition()


    // picking_head is set here and showPickingHeadNumberOnPosition is passed as true, so
    // DocumentPositionItemContent would print the WMS00001 picking head line on each row.
    documentPosition1.picking_head = "WMS00001"
    documentPosition1.source_warehouse_id = 1
    documentPosition1.source_warehouse_code = "WB00123"
    documentPosition1.source_warehouse_name = "Central Warehouse"
    documentPosition1.source_location_id = 2
    documentPosition1.source_location_name = "Section A1"
    documentPosition1.source_location_code = "LOC1"
    // All four positions share product_code ANY003, and product_id is never assigned in this
    // preview.
    documentPosition1.product_code = "ANY003"
    documentPosition1.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition1.product_default_barcode = "PDBC123456789"
    documentPosition1.current_position_detail_serial = "S123456789"
    documentPosition1.unbinded_sum_amount = BigDecimal.ZERO
    // Position 1 starts at 0 of 1500.
    documentPosition1.sum_amount = BigDecimal.ZERO
    documentPosition1.expected_amount = BigDecimal.valueOf(1500)
    documentPosition1.hard_reservation = BigDecimal.valueOf(500)
    documentPosition1.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition1.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition1.product_type_id = 1
    documentPosition1.product_type_short_code = "N"
    documentPosition1.id_location_usage_type = 2
    documentPosition1.sscc = null
    documentPosition1.product_bookkeeping_type_id = 1
    documentPosition1.stock_is_reservation_capped = true
    documentPosition1.product_id_status = 701
    documentPosition1.id_location_navigated = 5
    documentPosition1.is_normal_product = true
    documentPosition1.is_component = false
    documentPosition1.is_original_product_with_components = false


    // Position 1 is the first row.
    validResponse.documentPositionList.add(documentPosition1)


    documentPosition2.picking_head = "WMS00001"
    documentPosition2.source_warehouse_id = 1
    documentPosition2.source_warehouse_code = "WB00123"
    documentPosition2.source_warehouse_name = "Central Warehouse"
    documentPosition2.source_location_id = 2
    documentPosition2.source_location_name = "Section A1"
    documentPosition2.source_location_code = "LOC1"
    // This is the same code as position 1. Across the four positions, only sum_amount and
    // id_location_navigated differ.
    documentPosition2.product_code = "ANY003"
    documentPosition2.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition2.product_default_barcode = "PDBC123456789"
    documentPosition2.current_position_detail_serial = "S123456789"
    documentPosition2.unbinded_sum_amount = BigDecimal.ZERO
    // The four distinct positions hold 0, 100, 1500 and 0 of an expected 1500.
    documentPosition2.sum_amount = BigDecimal.valueOf(100)
    documentPosition2.expected_amount = BigDecimal.valueOf(1500)
    documentPosition2.hard_reservation = BigDecimal.valueOf(500)
    // For sum 100, pack size 10 gives 10.00 against 150.00 on the pack 1 line, and pack size 2
    // gives 50.00 against 750.00.
    documentPosition2.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition2.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition2.product_type_id = 1
    documentPosition2.product_type_short_code = "N"
    documentPosition2.id_location_usage_type = 2
    documentPosition2.sscc = null
    documentPosition2.product_bookkeeping_type_id = 1
    documentPosition2.stock_is_reservation_capped = true
    documentPosition2.product_id_status = 701
    documentPosition2.id_location_navigated = 5
    documentPosition2.is_normal_product = true
    documentPosition2.is_component = false
    documentPosition2.is_original_product_with_components = false
    validResponse.documentPositionList.add(documentPosition2)

    documentPosition3.picking_head = "WMS00001"
    documentPosition3.source_warehouse_id = 1
    documentPosition3.source_warehouse_code = "WB00123"
    documentPosition3.source_warehouse_name = "Central Warehouse"
    documentPosition3.source_location_id = 2
    documentPosition3.source_location_name = "Section A1"
    documentPosition3.source_location_code = "LOC1"
    documentPosition3.product_code = "ANY003"
    documentPosition3.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition3.product_default_barcode = "PDBC123456789"
    documentPosition3.current_position_detail_serial = "S123456789"
    documentPosition3.unbinded_sum_amount = BigDecimal.ZERO
    documentPosition3.sum_amount = BigDecimal.valueOf(1500)
    documentPosition3.expected_amount = BigDecimal.valueOf(1500)
    documentPosition3.hard_reservation = BigDecimal.valueOf(500)
    documentPosition3.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition3.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition3.product_type_id = 1
    documentPosition3.product_type_short_code = "N"
    documentPosition3.id_location_usage_type = 2
    documentPosition3.sscc = null
    documentPosition3.product_bookkeeping_type_id = 1
    documentPosition3.stock_is_reservation_capped = true
    documentPosition3.product_id_status = 701
    documentPosition3.id_location_navigated = 5
    documentPosition3.is_normal_product = true
    documentPosition3.is_component = false
    documentPosition3.is_original_product_with_components = false
    // Added once here as the third row. The same object is added again after position 4.
    validResponse.documentPositionList.add(documentPosition3)

    documentPosition4.picking_head = "WMS00001"
    documentPosition4.source_warehouse_id = 1
    documentPosition4.source_warehouse_code = "WB00123"
    documentPosition4.source_warehouse_name = "Central Warehouse"
    documentPosition4.source_location_id = 2
    documentPosition4.source_location_name = "Section A1"
    documentPosition4.source_location_code = "LOC1"
    documentPosition4.product_code = "ANY003"
    documentPosition4.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition4.product_default_barcode = "PDBC123456789"
    documentPosition4.current_position_detail_serial = "S123456789"
    documentPosition4.unbinded_sum_amount = BigDecimal.ZERO
    // Position 4 is also at 0, so rows 1 and 4 differ only in id_location_navigated.
    documentPosition4.sum_amount = BigDecimal.ZERO
    documentPosition4.expected_amount = BigDecimal.valueOf(1500)
    documentPosition4.hard_reservation = BigDecimal.valueOf(500)
    documentPosition4.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition4.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition4.product_type_id = 1
    documentPosition4.product_type_short_code = "N"
    documentPosition4.id_location_usage_type = 2
    documentPosition4.sscc = null
    documentPosition4.product_bookkeeping_type_id = 1
    documentPosition4.stock_is_reservation_capped = true
    documentPosition4.product_id_status = 701
    // Position 4 has no navigated location, so the list also covers the null case for
    // id_location_navigated.
    documentPosition4.id_location_navigated = null
    documentPosition4.is_normal_product = true
    documentPosition4.is_component = false
    documentPosition4.is_original_product_with_components = false
    // Position 4 becomes the fourth row, before the repeats of position 3.
    validResponse.documentPositionList.add(documentPosition4)
    // The same position 3 object is added nine more times, for 13 rows in total. Because they
    // share one instance, a change to any of them shows in all of them.
    validResponse.documentPositionList.add(documentPosition3)
    validResponse.documentPositionList.add(documentPosition3)
    validResponse.documentPositionList.add(documentPosition3)
    validResponse.documentPositionList.add(documentPosition3)
    validResponse.documentPositionList.add(documentPosition3)
    validResponse.documentPositionList.add(documentPosition3)
    validResponse.documentPositionList.add(documentPosition3)
    validResponse.documentPositionList.add(documentPosition3)
    // After this add the list holds 4 + 9 = 13 entries, ten of which are position 3.
    validResponse.documentPositionList.add(documentPosition3)
    // These no-op callbacks are the same as in the five-position preview above.
    val listener = object : DocumentPositionOnItemClickListener {
        override fun onPositionClicked(documentPosition: ResponseDocumentPosition?, position: Int) {
        }

        override fun onProductInactive(documentPosition: ResponseDocumentPosition?) {
        }

        override fun onProductNoStock(documentPosition: ResponseDocumentPosition?) {
        }
    }

    // The menu listener is empty, but it is still given to FillMenuItems because firstLoad is
    // true.
    val menuItemClickListener = object : MenuItemClickListener {
        override fun onMenuItemClickListener(item: ActionItem) {
        }
    }

    // An empty FAB listener, again passed as non-null.
    val fabClickListener = object : FabClickListener {
        override fun onFabClickListener() {
        }
    }
    // A red strip (0xFFFF0000) tells this preview apart from the green one above.
    PreviewContentToMyScreen(
        firstLoad = true,
        documentPositions = validResponse,
        onItemClickListener = listener,
        onMenuItemClickListener = menuItemClickListener,
        onFabClickListener = fabClickListener,
        allowedLocationUsageType = AllowedLocationUsageType.COMMISSION_AND_SILO,
        showPickingHeadNumberOnPosition = true,
        documentType = 11,
        quickmodeEnabled = false,
        nextOrderButton = false,
        erpHeadColor = 0xFFFF0000
    )
}


/**
 * Single-row sample in which nothing has been collected. It is drawn through
 * DocumentPositionsComposable with its own one-item list, fixed COMMISSION_AND_SILO, the picking
 * head shown and documentType 11.
 */
@Composable
fun DocumentPositionComposableComposablePreviewZeroSumAmount(){
    // A fresh position is built here and not shared with the screen previews.
    val documentPosition = ResponseDocumentPosition()
    documentPosition.picking_head = "WMS00001"
    documentPosition.source_warehouse_id = 1
    documentPosition.source_warehouse_code = "WB00123"
    documentPosition.source_warehouse_name = "Central Warehouse"
    documentPosition.source_location_id = 2
    documentPosition.source_location_name = "Section A1"
    documentPosition.source_location_code = "LOC1"
    documentPosition.product_code = "ANY003"
    documentPosition.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition.product_default_barcode = "PDBC123456789"
    documentPosition.current_position_detail_serial = "S123456789"
    // The unbound amount is 0 here, unlike the dark and light previews, which use 200.
    documentPosition.unbinded_sum_amount = BigDecimal.ZERO
    // Zero of an expected 1500 has been collected. This is the only single-position sample with
    // stock_is_reservation_capped set to true.
    documentPosition.sum_amount = BigDecimal.ZERO
    documentPosition.expected_amount = BigDecimal.valueOf(1500)
    documentPosition.hard_reservation = BigDecimal.valueOf(500)
    // With a sum of 0, the pack lines would read 0.00 against 150.00 for pack size 10 and 0.00
    // against 750.00 for pack size 2.
    documentPosition.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition.product_type_id = 1
    documentPosition.product_type_short_code = "N"
    documentPosition.id_location_usage_type = 2
    documentPosition.sscc = null
    documentPosition.product_bookkeeping_type_id = 1
    documentPosition.stock_is_reservation_capped = true
    documentPosition.product_id_status = 701
    documentPosition.id_location_navigated = 5
    documentPosition.is_normal_product = true
    documentPosition.is_component = false
    documentPosition.is_original_product_with_components = false
    // The list holds the same object that is passed as documentPosition, so the row and its list
    // refer to one instance.
    val listOfPositions = ResponseDocumentPositionList()
    listOfPositions.documentPositionList = ArrayList()
    listOfPositions.documentPositionList.add(documentPosition)
    // The three empty lambdas make every click a no-op in this sample.
    DocumentPositionsComposable(
        documentPositions = listOfPositions,
        documentPosition = documentPosition,
        {},
        {},
        {},
        AllowedLocationUsageType.COMMISSION_AND_SILO,
        true,
        11
    )
}
/**
 * Single-row sample of a complete position, with the same settings as the zero-amount sample.
 */
@Composable
fun DocumentPositionComposableComposablePreviewFullSumAmount(){
    val documentPosition = ResponseDocumentPosition()
    documentPosition.picking_head = "WMS00001"
    documentPosition.source_warehouse_id = 1
    documentPosition.source_warehouse_code = "WB00123"
    documentPosition.source_warehouse_name = "Central Warehouse"
    documentPosition.source_location_id = 2
    documentPosition.source_location_name = "Section A1"
    documentPosition.source_location_code = "LOC1"
    documentPosition.product_code = "ANY003"
    documentPosition.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition.product_default_barcode = "PDBC123456789"
    documentPosition.current_position_detail_serial = "S123456789"
    documentPosition.unbinded_sum_amount = BigDecimal.ZERO
    // 1500 of 1500 collected, so this position is complete.
    documentPosition.sum_amount = BigDecimal.valueOf(1500)
    documentPosition.expected_amount = BigDecimal.valueOf(1500)
    documentPosition.hard_reservation = BigDecimal.valueOf(500)
    // At 1500 of 1500, the pack lines would divide to 150.00 against 150.00 for pack size 10 and
    // 750.00 against 750.00 for pack size 2.
    documentPosition.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition.product_type_id = 1
    documentPosition.product_type_short_code = "N"
    documentPosition.id_location_usage_type = 2
    documentPosition.sscc = null
    documentPosition.product_bookkeeping_type_id = 1
    // With false here, an out-of-stock state would take the plain no-stock message rather than the
    // reservation variant.
    documentPosition.stock_is_reservation_capped = false
    documentPosition.product_id_status = 701
    documentPosition.id_location_navigated = 5
    documentPosition.is_normal_product = true
    documentPosition.is_component = false
    documentPosition.is_original_product_with_components = false
    val listOfPositions = ResponseDocumentPositionList()
    listOfPositions.documentPositionList = ArrayList()
    listOfPositions.documentPositionList.add(documentPosition)
    // These are the same arguments as the zero-amount sample, so only the position data differs
    // between the two.
    DocumentPositionsComposable(
        documentPositions = listOfPositions,
        documentPosition = documentPosition,
        {},
        {},
        {},
        AllowedLocationUsageType.COMMISSION_AND_SILO,
        true,
        11
    )
}
/**
 * Single-row sample in which half of the expected amount has been collected.
 */
@Composable
fun DocumentPositionComposableComposablePreviewHalfSumAmount(){
    val documentPosition = ResponseDocumentPosition()
    documentPosition.picking_head = "WMS00001"
    documentPosition.source_warehouse_id = 1
    documentPosition.source_warehouse_code = "WB00123"
    documentPosition.source_warehouse_name = "Central Warehouse"
    documentPosition.source_location_id = 2
    documentPosition.source_location_name = "Section A1"
    documentPosition.source_location_code = "LOC1"
    documentPosition.product_code = "ANY003"
    documentPosition.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition.product_default_barcode = "PDBC123456789"
    documentPosition.current_position_detail_serial = "S123456789"
    documentPosition.unbinded_sum_amount = BigDecimal.ZERO
    // 750 of 1500 collected, exactly half of the expected amount.
    documentPosition.sum_amount = BigDecimal.valueOf(750)
    documentPosition.expected_amount = BigDecimal.valueOf(1500)
    documentPosition.hard_reservation = BigDecimal.valueOf(500)
    // For 750, pack size 10 gives 75.00 against 150.00 and pack size 2 gives 375.00 against
    // 750.00.
    documentPosition.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition.product_type_id = 1
    documentPosition.product_type_short_code = "N"
    documentPosition.id_location_usage_type = 2
    documentPosition.sscc = null
    documentPosition.product_bookkeeping_type_id = 1
    documentPosition.stock_is_reservation_capped = false
    documentPosition.product_id_status = 701
    documentPosition.id_location_navigated = 5
    documentPosition.is_normal_product = true
    documentPosition.is_component = false
    documentPosition.is_original_product_with_components = false
    val listOfPositions = ResponseDocumentPositionList()
    listOfPositions.documentPositionList = ArrayList()
    listOfPositions.documentPositionList.add(documentPosition)
    // The same one-item list and fixed settings as the other single-row samples.
    DocumentPositionsComposable(
        documentPositions = listOfPositions,
        documentPosition = documentPosition,
        {},
        {},
        {},
        AllowedLocationUsageType.COMMISSION_AND_SILO,
        true,
        11
    )
}
/**
 * Single-row sample for product type N. The K, S and E samples below change only the type id and
 * short code.
 */
@Composable
fun DocumentPositionComposableComposablePreviewProductTypeN(){
    val documentPosition = ResponseDocumentPosition()
    documentPosition.picking_head = "WMS00001"
    documentPosition.source_warehouse_id = 1
    documentPosition.source_warehouse_code = "WB00123"
    documentPosition.source_warehouse_name = "Central Warehouse"
    documentPosition.source_location_id = 2
    documentPosition.source_location_name = "Section A1"
    documentPosition.source_location_code = "LOC1"
    documentPosition.product_code = "ANY003"
    documentPosition.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition.product_default_barcode = "PDBC123456789"
    documentPosition.current_position_detail_serial = "S123456789"
    documentPosition.unbinded_sum_amount = BigDecimal.ZERO
    documentPosition.sum_amount = BigDecimal.ZERO
    documentPosition.expected_amount = BigDecimal.valueOf(1500)
    documentPosition.hard_reservation = BigDecimal.valueOf(500)
    documentPosition.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    // Product type id 1 with short code "N". The samples that follow use K = 2, S = 3 and E = 4,
    // with everything else unchanged.
    documentPosition.product_type_id = 1
    documentPosition.product_type_short_code = "N"
    documentPosition.id_location_usage_type = 2
    documentPosition.sscc = null
    documentPosition.product_bookkeeping_type_id = 1
    documentPosition.stock_is_reservation_capped = false
    documentPosition.product_id_status = 701
    documentPosition.id_location_navigated = 5
    documentPosition.is_normal_product = true
    documentPosition.is_component = false
    documentPosition.is_original_product_with_components = false
    val listOfPositions = ResponseDocumentPositionList()
    listOfPositions.documentPositionList = ArrayList()
    listOfPositions.documentPositionList.add(documentPosition)
    DocumentPositionsComposable(
        documentPositions = listOfPositions,
        documentPosition = documentPosition,
        {},
        {},
        {},
        AllowedLocationUsageType.COMMISSION_AND_SILO,
        true,
        11
    )
}
/**
 * Single-row sample for product type K. In DocumentPositionItemContent, K and S are the types
 * checked for an insert_dt FIFO line, and no sample here assigns insert_dt.
 */
@Composable
fun DocumentPositionComposableComposablePreviewProductTypeK(){
    val documentPosition = ResponseDocumentPosition()
    documentPosition.picking_head = "WMS00001"
    documentPosition.source_warehouse_id = 1
    documentPosition.source_warehouse_code = "WB00123"
    documentPosition.source_warehouse_name = "Central Warehouse"
    documentPosition.source_location_id = 2
    documentPosition.source_location_name = "Section A1"
    documentPosition.source_location_code = "LOC1"
    documentPosition.product_code = "ANY003"
    documentPosition.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition.product_default_barcode = "PDBC123456789"
    documentPosition.current_position_detail_serial = "S123456789"
    documentPosition.unbinded_sum_amount = BigDecimal.ZERO
    documentPosition.sum_amount = BigDecimal.ZERO
    documentPosition.expected_amount = BigDecimal.valueOf(1500)
    documentPosition.hard_reservation = BigDecimal.valueOf(500)
    documentPosition.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    // Only product_type_id and product_type_short_code differ from the N sample.
    documentPosition.product_type_id = 2
    documentPosition.product_type_short_code = "K"
    documentPosition.id_location_usage_type = 2
    documentPosition.sscc = null
    documentPosition.product_bookkeeping_type_id = 1
    documentPosition.stock_is_reservation_capped = false
    documentPosition.product_id_status = 701
    documentPosition.id_location_navigated = 5
    documentPosition.is_normal_product = true
    documentPosition.is_component = false
    documentPosition.is_original_product_with_components = false
    val listOfPositions = ResponseDocumentPositionList()
    listOfPositions.documentPositionList = ArrayList()
    listOfPositions.documentPositionList.add(documentPosition)
    DocumentPositionsComposable(
        documentPositions = listOfPositions,
        documentPosition = documentPosition,
        {},
        {},
        {},
        AllowedLocationUsageType.COMMISSION_AND_SILO,
        true,
        11
    )
}
/**
 * Single-row sample for product type S. In DocumentPositionItemContent, S and E are the only types
 * whose short code is drawn in white.
 */
@Composable
fun DocumentPositionComposableComposablePreviewProductTypeS(){
    val documentPosition = ResponseDocumentPosition()
    documentPosition.picking_head = "WMS00001"
    documentPosition.source_warehouse_id = 1
    documentPosition.source_warehouse_code = "WB00123"
    documentPosition.source_warehouse_name = "Central Warehouse"
    documentPosition.source_location_id = 2
    documentPosition.source_location_name = "Section A1"
    documentPosition.source_location_code = "LOC1"
    documentPosition.product_code = "ANY003"
    documentPosition.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition.product_default_barcode = "PDBC123456789"
    documentPosition.current_position_detail_serial = "S123456789"
    documentPosition.unbinded_sum_amount = BigDecimal.ZERO
    documentPosition.sum_amount = BigDecimal.ZERO
    documentPosition.expected_amount = BigDecimal.valueOf(1500)
    documentPosition.hard_reservation = BigDecimal.valueOf(500)
    documentPosition.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    // Type id 3 with short code S. Everything else matches the N sample.
    documentPosition.product_type_id = 3
    documentPosition.product_type_short_code = "S"
    documentPosition.id_location_usage_type = 2
    documentPosition.sscc = null
    documentPosition.product_bookkeeping_type_id = 1
    documentPosition.stock_is_reservation_capped = false
    documentPosition.product_id_status = 701
    documentPosition.id_location_navigated = 5
    documentPosition.is_normal_product = true
    documentPosition.is_component = false
    documentPosition.is_original_product_with_components = false
    val listOfPositions = ResponseDocumentPositionList()
    listOfPositions.documentPositionList = ArrayList()
    listOfPositions.documentPositionList.add(documentPosition)
    DocumentPositionsComposable(
        documentPositions = listOfPositions,
        documentPosition = documentPosition,
        {},
        {},
        {},
        AllowedLocationUsageType.COMMISSION_AND_SILO,
        true,
        11
    )
}

/**
 * Single-row sample for product type E, the last of the four type variants.
 */
@Composable
fun DocumentPositionComposableComposablePreviewProductTypeE(){
    val documentPosition = ResponseDocumentPosition()
    documentPosition.picking_head = "WMS00001"
    documentPosition.source_warehouse_id = 1
    documentPosition.source_warehouse_code = "WB00123"
    documentPosition.source_warehouse_name = "Central Warehouse"
    documentPosition.source_location_id = 2
    documentPosition.source_location_name = "Section A1"
    documentPosition.source_location_code = "LOC1"
    documentPosition.product_code = "ANY003"
    documentPosition.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition.product_default_barcode = "PDBC123456789"
    documentPosition.current_position_detail_serial = "S123456789"
    documentPosition.unbinded_sum_amount = BigDecimal.ZERO
    documentPosition.sum_amount = BigDecimal.ZERO
    documentPosition.expected_amount = BigDecimal.valueOf(1500)
    documentPosition.hard_reservation = BigDecimal.valueOf(500)
    documentPosition.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    // Type id 4 with short code E. Everything else matches the N sample.
    documentPosition.product_type_id = 4
    documentPosition.product_type_short_code = "E"
    documentPosition.id_location_usage_type = 2
    documentPosition.sscc = null
    documentPosition.product_bookkeeping_type_id = 1
    documentPosition.stock_is_reservation_capped = false
    documentPosition.product_id_status = 701
    documentPosition.id_location_navigated = 5
    documentPosition.is_normal_product = true
    documentPosition.is_component = false
    documentPosition.is_original_product_with_components = false
    val listOfPositions = ResponseDocumentPositionList()
    listOfPositions.documentPositionList = ArrayList()
    listOfPositions.documentPositionList.add(documentPosition)
    DocumentPositionsComposable(
        documentPositions = listOfPositions,
        documentPosition = documentPosition,
        {},
        {},
        {},
        AllowedLocationUsageType.COMMISSION_AND_SILO,
        true,
        11
    )
}
/**
 * A list preview that repeats one position in the dark theme.
 */
@Preview
@Composable
fun DocumentPositionComposableComposablePreviewDark(){
    val documentPosition = ResponseDocumentPosition()
    documentPosition.picking_head = "WMS00001"
    documentPosition.source_warehouse_id = 1
    documentPosition.source_warehouse_code = "WB00123"
    documentPosition.source_warehouse_name = "Central Warehouse"
    documentPosition.source_location_id = 2
    documentPosition.source_location_name = "Section A1"
    documentPosition.source_location_code = "LOC1"
    documentPosition.product_code = "ANY003"
    documentPosition.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition.product_default_barcode = "PDBC123456789"
    // Here the short code is assigned before product_type_id. The order of these assignments has
    // no effect on the result.
    documentPosition.product_type_short_code = "N"
    documentPosition.current_position_detail_serial = "S123456789"
    // The unbound amount is 200 while sum_amount is 0, so the row shows an unbound quantity with
    // nothing yet summed.
    documentPosition.unbinded_sum_amount = BigDecimal.valueOf(200)
    documentPosition.sum_amount = BigDecimal.ZERO
    documentPosition.expected_amount = BigDecimal.valueOf(1500)
    documentPosition.hard_reservation = BigDecimal.valueOf(500)
    documentPosition.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition.product_type_id = 1
    documentPosition.id_location_usage_type = 2
    documentPosition.sscc = null
    documentPosition.product_bookkeeping_type_id = 1
    documentPosition.stock_is_reservation_capped = false
    documentPosition.product_id_status = 701
    documentPosition.id_location_navigated = 5
    documentPosition.is_normal_product = true
    documentPosition.is_component = false
    documentPosition.is_original_product_with_components = false
    val listOfPositions = ResponseDocumentPositionList()
    listOfPositions.documentPositionList = ArrayList()
    listOfPositions.documentPositionList.add(documentPosition)
    // LazyColumn composes only the rows that fit on screen, so the ten repeats scroll like a real
    // list.
    LazyColumn(
    ) {
        // The same position is rendered ten times to show how a full list looks.
        items(10) {
            // Each item wraps itself in its own dark MobosWMSTheme through PreviewDarkItem.
            PreviewDarkItem(listOfPositions, documentPosition)
        }
    }
}
/**
 * The light-theme counterpart of the dark list preview, with the same position data.
 */
@Preview
@Composable
fun DocumentPositionComposableComposablePreviewLight(){
    val documentPosition = ResponseDocumentPosition()
    documentPosition.picking_head = "WMS00001"
    documentPosition.source_warehouse_id = 1
    documentPosition.source_warehouse_code = "WB00123"
    documentPosition.source_warehouse_name = "Central Warehouse"
    documentPosition.source_location_id = 2
    documentPosition.source_location_name = "Section A1"
    documentPosition.source_location_code = "LOC1"
    documentPosition.product_code = "ANY003"
    documentPosition.product_name = "Bluetooth printer module (RS232 USB BT)"
    documentPosition.product_default_barcode = "PDBC123456789"
    documentPosition.product_type_short_code = "N"
    documentPosition.current_position_detail_serial = "S123456789"
    // This uses the same unbound 200 and summed 0 as the dark preview, so only the theme differs.
    documentPosition.unbinded_sum_amount = BigDecimal.valueOf(200)
    documentPosition.sum_amount = BigDecimal.ZERO
    documentPosition.expected_amount = BigDecimal.valueOf(1500)
    documentPosition.hard_reservation = BigDecimal.valueOf(500)
    documentPosition.product_amount_in_pack_1 = BigDecimal.TEN
    documentPosition.product_amount_in_pack_2 = BigDecimal.valueOf(2)
    documentPosition.product_type_id = 1
    documentPosition.id_location_usage_type = 2
    documentPosition.sscc = null
    documentPosition.product_bookkeeping_type_id = 1
    documentPosition.stock_is_reservation_capped = false
    documentPosition.product_id_status = 701
    documentPosition.id_location_navigated = 5
    documentPosition.is_normal_product = true
    documentPosition.is_component = false
    documentPosition.is_original_product_with_components = false
    val listOfPositions = ResponseDocumentPositionList()
    listOfPositions.documentPositionList = ArrayList()
    listOfPositions.documentPositionList.add(documentPosition)
    LazyColumn {
        // This mirrors the dark preview with light items, so the two can be compared side by side.
        items(10) {
            // Each item wraps itself in a light MobosWMSTheme through PreviewLightItem.
            PreviewLightItem(listOfPositions, documentPosition)
        }
    }
}

/**
 * The live screen: the top bar with the document menu and back through the dispatcher, the FAB
 * (hidden when no listener is given) and the positions screen.
 */
@Composable
fun MainContent(
    onMenuItemClickListener: MenuItemClickListener,
    onBackPressedDispatcher: OnBackPressedDispatcher,
    onFabClickListener: FabClickListener?,
    nextOrderButton: Boolean,
    onItemClickListener: DocumentPositionOnItemClickListener,
    onNextOrderListener: NextOrderListener?,
    allowedLocationUsageType: AllowedLocationUsageType,
    showPickingHeadNumberOnPosition: Boolean,
    documentType: Int,
    erpHeadColor: Long?,
    documentPositions: ResponseDocumentPositionList,
    quickmodeEnabled: Boolean
) {
    // rememberUpdatedState keeps one State object whose value follows the latest nextOrderButton.
    // The FAB slot reads the current value through it.
    val nextOrderButtonState = rememberUpdatedState(nextOrderButton)
    // The Surface fills the screen and gives the scaffold the theme's surface colour.
    Surface(modifier = Modifier.fillMaxSize()) {
        // Each slot builds an object from the listeners or state and invokes it straight away. The
        // activity content is the positions screen with every parameter passed through.
        ApplicationScaffold(
            topBar = { SetContentTopBarContent(onMenuItemClickListener, onBackPressedDispatcher)() },
            floatingActionBar = { SetContentFabContent(onFabClickListener, nextOrderButtonState)() },
            activityContent = {
                DocumentPositionScreen(
                    documentPositions, onItemClickListener, onNextOrderListener, allowedLocationUsageType,
                    showPickingHeadNumberOnPosition, documentType, quickmodeEnabled, nextOrderButton, erpHeadColor
                )
            }
        )
    }
}

/**
 * The same screen for previews: back does nothing and the menu is filled on the first load.
 */
@Composable
fun PreviewContent(
    firstLoad: Boolean,
    onMenuItemClickListener: MenuItemClickListener,
    onFabClickListener: FabClickListener?,
    documentPositions: ResponseDocumentPositionList,
    onItemClickListener: DocumentPositionOnItemClickListener,
    allowedLocationUsageType: AllowedLocationUsageType,
    showPickingHeadNumberOnPosition: Boolean,
    documentType: Int,
    quickmodeEnabled: Boolean,
    nextOrderButton: Boolean,
    erpHeadColor: Long?
) {
    // This runs during composition, so while firstLoad is true it runs again on every
    // recomposition of PreviewContent.
    if (firstLoad) {
        FillMenuItems(onMenuItemClickListener, documentType, LocalContext.current)
    }
    // The preview top bar gets only the menu listener and no back dispatcher, and the screen gets
    // a null next-order listener.
    ApplicationScaffold(
        topBar = { PreviewTopBarContent(onMenuItemClickListener)() },
        floatingActionBar = { PreviewFabContent(onFabClickListener)() },
        activityContent = {
            DocumentPositionScreen(
                documentPositions, onItemClickListener, null, allowedLocationUsageType,
                showPickingHeadNumberOnPosition, documentType, quickmodeEnabled, nextOrderButton, erpHeadColor
            )
        }
    )
}

/**
 * One line of text that shrinks its font until it fits the width.
 */
@Composable
fun AutoSizeText(text: String, modifier: Modifier = Modifier, fontSize: TextUnit) {
    // remember(text) resets the size to fontSize whenever the text changes. Starting from 20 sp,
    // two overflowing layouts give 20 × 0.9 × 0.9 = 16.2 sp. Shrinking stops once the text fits or
    // the size is no longer above 8 sp, so the last step can go from 8.5 to 7.65 sp.
    var size by remember(text) { mutableStateOf(fontSize) }
    // maxLines 1 with softWrap false means any overflow is horizontal, so hasVisualOverflow
    // signals a line that is too wide. Each change to size triggers another layout and another
    // check.
    Text(
        text, modifier, fontSize = size, maxLines = 1, softWrap = false, textAlign = TextAlign.Center,
        onTextLayout = { if (it.hasVisualOverflow && size.value > 8f) size = size * 0.9f }
    )
}

/**
 * Renders one sample row inside a dark MobosWMSTheme.
 */
@Composable
fun PreviewDarkItem(documentPositions: ResponseDocumentPositionList, documentPosition: ResponseDocumentPosition) {
    MobosWMSTheme(darkTheme = true) { PreviewItem(documentPositions, documentPosition) }
}

/**
 * Renders one sample row inside a light MobosWMSTheme.
 */
@Composable
fun PreviewLightItem(documentPositions: ResponseDocumentPositionList, documentPosition: ResponseDocumentPosition) {
    MobosWMSTheme(darkTheme = false) { PreviewItem(documentPositions, documentPosition) }
}

/**
 * Draws a row with fixed preview settings: no-op callbacks, COMMISSION_AND_SILO, the picking head
 * shown and documentType 11.
 */
@Composable
private fun PreviewItem(documentPositions: ResponseDocumentPositionList, documentPosition: ResponseDocumentPosition) {
    // The Surface gives each row the background colour of the surrounding theme.
    Surface {
        DocumentPositionsComposable(
            documentPositions, documentPosition, {}, {}, {}, AllowedLocationUsageType.COMMISSION_AND_SILO, true, 11
        )
    }
}
