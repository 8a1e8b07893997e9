/*
 * Shows a full-width clickable row with an uppercase hide-filter or show-filter label and an up or
 * down arrow. Each tap flips a remembered flag and then calls the caller's callback. The flag
 * starts true, so the first frame shows the hide label with the up arrow. The label and arrow
 * follow only this local flag, not any value passed in by the caller.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import si.garleno.moboswms.R
import si.garleno.moboswms.ui.theme.MobosWMSTheme

@Composable
fun CustomToggleButton(
    modifier: Modifier = Modifier,
    onToggleFilterClick: () -> Unit
) {
    // remember keeps the flag across recompositions, and true means expanded; the flag is reset to
    // true if the row leaves composition and comes back.
    val state = remember { mutableStateOf(true) }

    Row(
        modifier = modifier
            .clickable {
                // The flag is flipped before the callback runs, and the callback gets no argument,
                // so a caller must track its own filter visibility.
                state.value = !state.value
                onToggleFilterClick.invoke()
            }
            .fillMaxWidth()
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // True gives the up arrow (tap to collapse), false the down arrow; the content description
        // below follows the same flag.
        val painter = painterResource(
            id = if (state.value)
                R.drawable.baseline_keyboard_arrow_up_24
            else
                R.drawable.baseline_keyboard_arrow_down_24
        )
        val iconDescription = if (state.value) "Expanded" else "Collapsed"
        // Taking the tint from onSurface lets the icon match the text color in both light and dark
        // themes.
        val iconTint = MaterialTheme.colorScheme.onSurface
        Box() {
            Text(
                text = if (state.value)
                    stringResource(R.string.content_stock_overview_hide_filter).uppercase()
                else
                    stringResource(R.string.content_stock_overview_show_filter).uppercase(),
                modifier = Modifier
                    .align(Alignment.CenterStart),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
        // This keeps an 8 dp gap between the label and the arrow.
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            painter = painter,
            contentDescription = iconDescription,
            modifier = Modifier.align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(iconTint)

        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewContentStockOverviewV2() {
    MobosWMSTheme {
    }
}
