/*
 * Holds screen state for a document-position view as top-level Compose mutable state, plus small
 * setter functions that let non-Compose code change it. Composables reading these values recompose
 * when a setter assigns a new value. Because the state lives at file level, it is shared
 * process-wide and keeps its values until something overwrites it. The one composable draws a
 * centred statistics line on a blue band.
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
 * Starts as a format pattern rather than display text. createDocumentCountersState swaps in a new
 * state object, so anything holding the earlier object keeps reading the old one.
 */
var documentCountersState = mutableStateOf("#: %d")
var showFloatingActionBar = mutableStateOf(true)
var documentHead = ResponseDocumentHead()
var searchTextState = mutableStateOf("")
var isSearchViewExpandedState = mutableStateOf(false)
/**
 * Stores a color resource id, not a color value, so readers must resolve it, for example with
 * colorResource.
 */
var nextOrderButtonColor = mutableStateOf(R.color.default_blue)
var nextOrderButtonError = mutableStateOf("")
var preventNextOrderButtonClick = mutableStateOf(false)
var showHistoryOnly = mutableStateOf(false)
var visibleRecords = mutableStateOf(0)
var allRecords = mutableStateOf(0)

/**
 * Declared val, unlike its neighbours, so the state object itself is never replaced; only
 * toggleOverlay changes its value.
 */
val showOverlay = mutableStateOf(false)

var quickModeLocationBarcode = mutableStateOf("")

fun updateQuickModeLocationBarcode(context: Context) {
    // A missing preference yields null, which is stored as an empty string so the state never
    // holds null.
    quickModeLocationBarcode.value = CommonFunctions.getStringPreference(context, "quickmode_location_barcode") ?: ""
}

/**
 * Replaces the shared reference and returns it, so later update calls write to this new object.
 */
fun createDocumentCountersState(initialValue: String): MutableState<String> {
    documentCountersState = mutableStateOf(initialValue)
    return documentCountersState
}

fun updateDocumentCountersState(newValue: String) {
    documentCountersState.value = newValue
}

fun showFloatingActionBar(newValue: Boolean) {
    showFloatingActionBar.value = newValue
}

/**
 * Expansion follows the text: null gives empty text and collapsed; "" gives collapsed; any
 * non-empty text is stored and expands the view.
 */
fun expandAndFillSearchView(text: String?) {
    searchTextState.value = text ?: ""
    isSearchViewExpandedState.value = !text.isNullOrEmpty()
}

fun changeNextOrderButtonColor(color: Int) {
    nextOrderButtonColor.value = color
}

fun displayNextOrderButtonError(errorText: String) {
    nextOrderButtonError.value = errorText
}

/**
 * Only records the flag; whether clicks are actually ignored depends on the code reading this
 * state.
 */
fun preventNextOrderButtonClick(preventClick: Boolean) {
    preventNextOrderButtonClick.value = preventClick
}

fun updateShowHistoryOnlyState(newValue: Boolean) {
    showHistoryOnly.value = newValue
}

fun updateVisibleRecordsState (newValue: Int) {
    visibleRecords.value = newValue
}

fun updateAllRecordsState (newValue: Int) {
    allRecords.value = newValue
}

fun toggleOverlay(newValue: Boolean) {
    showOverlay.value = newValue
}

/**
 * Formats both counts into a string resource, with each count defaulting to 0, and shows the
 * result centred on a full-width default_blue band with small bottom padding.
 */
@Composable
fun DocumentPositionStatisticText (value1: Int = 0, value2: Int = 0) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.default_blue))
            .padding(
                bottom = dimensionResource(R.dimen.padding_small)
            ),
        contentAlignment = Alignment.Center // Align the text in the center
    ) {
        Text(
            text = stringResource(R.string.visible_last_edited_positions_of_on_document, value1, value2),
            style = MaterialTheme.typography.bodySmall
        )
    }
    // The Spacer is a sibling of the Box rather than a child, so the caller's layout positions it,
    // giving 10dp of space after the band in a column.
    Spacer(modifier = Modifier.height(10.dp))
}
