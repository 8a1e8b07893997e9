package si.garleno.moboswms

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import si.garleno.moboswms.SupportClasses.InputSsccDialog
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.ui.component.TextRow
import si.garleno.moboswms.ui.component.bigFont
import si.garleno.moboswms.ui.component.mediumFont

// Shown when no SSCC has been scanned yet.
@Composable
fun SsccEmptyState() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = Color.DarkGray
            )

            Spacer(Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.sscc_empty_state_title),
                color = Color.White,
                fontSize = bigFont,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(6.dp))

            Text(
                text = stringResource(R.string.sscc_empty_state_hint),
                modifier = Modifier.padding(horizontal = 32.dp),
                color = Color.Gray,
                fontSize = mediumFont,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
fun SsccOverviewContent(
    sscc: ResponseSscc?,
    statusCounter: String,
    activity: Activity,
    listener: InputSsccDialog.DialogListener,
    onClearSscc: (() -> Unit)?
){
    // Regrouped only when the stock list of the scanned SSCC changes
    val stockProducts = sscc?.let {
        // Keyed only on the stock list, so an SSCC whose child list changes while its stock list
        // stays equal keeps the earlier grouping.
        remember(it.ResponseStockList) {
            groupStockList(
                it.ResponseStockList,
                it.ChildSsccList,
                SsccDetailsActivity.SsccScreenMode.SSCC_OVERVIEW
            )
        }
    } ?: emptyList()

    // Warehouse and location come from the first stock entry only, shown as shared by the whole
    // SSCC.
    val firstProduct = sscc?.ResponseStockList?.firstOrNull()
    // A null SSCC or a null stock list counts as zero entries, which hides the location row.
    val hasStock = (sscc?.ResponseStockList?.size ?: 0) > 0

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shows an empty code until an SSCC is scanned; tapping opens the SSCC search dialog.
        FilterField(
            stringResource(R.string.sscc),
            sscc?.Code ?: "",
            { ssccSearchDialog(activity, listener, false) },
            onClearSscc
        )
        if (hasStock) {
            LocationInfoRow(
                stringResource(R.string.position_details_warehouse),
                firstProduct?.warehouse_code,
                stringResource(R.string.position_details_common_location),
                firstProduct?.location_barcode,
            )
        }

        // The empty state appears only when no SSCC is scanned; a scanned SSCC with no stock still
        // shows an empty list and the status counter.
        if (sscc == null) {
            SsccEmptyState()
        } else {
            // The weight lets the list take the leftover height, keeping the status counter
            // visible below it.
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
            ) {
                // The item itself is unused; the builder reads the whole grouped list by index.
                itemsIndexed(stockProducts) { index, _ ->
                    ssccOverviewItemContent(stockProducts)(index)
                }
            }

            TextRow(
                text = statusCounter,
                fontSize = mediumFont,
                alignment = TextAlign.Start
            )
        }
    }
}
