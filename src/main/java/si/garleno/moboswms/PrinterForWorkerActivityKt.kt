/*
 * Shows the screen for assigning a printer to a worker: a header with the worker's name and
 * current printer, a blue section title, then a loading spinner, an empty message or a tappable
 * printer list. The entry composable holds no state of its own, so the list, the loading flag and
 * the chosen name all come from the caller. Taps go back out through onPrinterSelected and
 * onClearPrinter, and the view only changes when the caller passes in new values. The private rows
 * and header exist only to build this screen.
 */
package si.garleno.moboswms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import si.garleno.moboswms.domain.response.ResponsePrinter
import si.garleno.moboswms.ui.component.RowTallestChild
import si.garleno.moboswms.ui.component.TextRow
import si.garleno.moboswms.ui.component.bigFont
import si.garleno.moboswms.ui.component.mediumFont

/**
 * The highlight and the current-printer text follow selectedPrinterName alone. After
 * onPrinterSelected or onClearPrinter fires, the caller must pass back the new name, or null,
 * before the screen changes.
 */
@Composable
fun PrinterForWorkerContent(
    workerName: String,
    printerList: List<ResponsePrinter>,
    selectedPrinterName: String?,
    isLoading: Boolean,
    onPrinterSelected: (ResponsePrinter) -> Unit,
    onClearPrinter: () -> Unit
) {
    Column(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.background_black))
    ) {
        InfoRow(
            label = stringResource(R.string.printer_for_worker_worker_label),
            value = workerName
        )

        HorizontalDivider(color = colorResource(R.color.default_darkgray))

        // A null name shows the fallback string in whitish with no clear icon. A name such as
        // "Dock 2" shows in blue and gets a clear icon bound to onClearPrinter.
        InfoRow(
            label = stringResource(R.string.printer_for_worker_current_printer_label),
            value = selectedPrinterName ?: stringResource(R.string.printer_for_worker_no_printer),
            valueColor = if (selectedPrinterName != null) colorResource(R.color.default_blue) else colorResource(R.color.default_whitish),
            onClear = if (selectedPrinterName != null) onClearPrinter else null
        )

        SectionHeader(stringResource(R.string.printer_for_worker_available_printers))

        // Loading is checked first, so the spinner replaces any list already held. The empty
        // message appears only once loading is false.
        if (isLoading) {
            Box(modifier = Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp),
                    color = colorResource(R.color.default_blue)
                )
            }
        } else if (printerList.isEmpty()) {
            Box(modifier = Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
                // The same no-printer string is used by the current-printer row when nothing is
                // selected.
                TextRow(stringResource(R.string.printer_for_worker_no_printer), fontSize = mediumFont, textColor = colorResource(R.color.default_whitish))
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // A divider follows every row, including the last one.
                items(printerList) { printer ->
                    PrinterRow(
                        printer = printer,
                        isSelected = printer.name == selectedPrinterName,
                        onClick = { onPrinterSelected(printer) }
                    )
                    HorizontalDivider(color = colorResource(R.color.default_darkgray))
                }
            }
        }
    }
}

/**
 * Lays out a label and a bold value on the gray overlay. Passing onClear adds a close icon at the
 * right end.
 */
@Composable
private fun InfoRow(
    label: String,
    value: String,
    valueColor: Color = Color.White,
    onClear: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.background_dark_gray_overlay))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextRow(label, fontSize = mediumFont, textColor = colorResource(R.color.default_whitish))
        Spacer(Modifier.width(6.dp))
        TextRow(
            text = value,
            fontSize = bigFont,
            textColor = valueColor,
            bold = true
        )
        // Clear icon is shown only when a clear action is given
        if (onClear != null) {
            // The weighted spacer takes up the row's leftover width, which pushes the icon to the
            // far right. Without it, the icon would sit right after the value.
            Spacer(Modifier.weight(1f))
            // Only the 20dp icon is the click target; the rest of the row does not respond to
            // taps.
            Icon(
                painter = painterResource(R.drawable.baseline_close_24),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clickable(onClick = onClear),
                tint = colorResource(R.color.default_whitish)
            )
        }
    }
}

/**
 * Draws a full-width blue bar with white text, set at mediumFont over the bodySmall style.
 */
@Composable
private fun SectionHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.default_blue))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        style = MaterialTheme.typography.bodySmall.copy(color = Color.White, fontSize = mediumFont)
    )
}

/**
 * Shows one printer as a 6dp stripe beside a body, and the whole row calls onClick. Both the
 * stripe and the body switch colors on isSelected.
 */
@Composable
fun PrinterRow(printer: ResponsePrinter, isSelected: Boolean, onClick: () -> Unit) {
    RowTallestChild(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
    ) {
        // Selection indicator stripe
        Column(
            modifier = Modifier
                .background(colorResource(if (isSelected) R.color.default_blue else R.color.default_blue_transparent))
                .fillMaxHeight()
                .width(6.dp)
        ){}
        // The selected state is the stripe's solid blue plus a dark green body. Unselected rows
        // get a transparent blue stripe on black.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(if (isSelected) R.color.default_dark_green else R.color.background_black))
                .padding(horizontal = 12.dp, vertical = 10.dp)
        ){
            // The name is bold only for the selected row.
            TextRow(text = printer.name, fontSize = mediumFont, bold = isSelected)
        }
    }
}
