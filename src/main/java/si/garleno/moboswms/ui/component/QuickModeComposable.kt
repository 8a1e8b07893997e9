/*
 * Shows a blue panel with a small centered caption for the quick-mode target location and, under
 * it, the value of quickModeLocationBarcode in large bold centered text. When the composable is
 * first shown, it launches updateQuickModeLocationBarcode once; the second row reads the barcode
 * value while composing.
 */
package si.garleno.moboswms.ui.component

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import si.garleno.moboswms.R

@Composable
fun QuickModeInfo(context: Context) {
    // The Unit key starts this effect only when the composable enters composition, not again on
    // each recomposition.
    LaunchedEffect(Unit) {
        updateQuickModeLocationBarcode(context)
    }

    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.default_blue)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextRow(
            text = context.getString(R.string.stock_transfer_quick_mode_common_location_to),
            fontSize = smallFont,
            textAlign = TextAlign.Center,
            fillMaxWidth = true
        )

        TextRow(
            text = quickModeLocationBarcode.value,
            bold = true,
            fontSize = bigFont,
            textAlign = TextAlign.Center,
            fillMaxWidth = true
        )
    }
}
