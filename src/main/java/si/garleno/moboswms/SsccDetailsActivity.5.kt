package si.garleno.moboswms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import si.garleno.moboswms.ui.component.bigFont
import si.garleno.moboswms.ui.component.mediumFont
import si.garleno.moboswms.ui.component.smallFont

/* -----------------------------------------------------------------------------
 *  A single label row:  warehouse label/value  ->  location label/value
 * ----------------------------------------------------------------------------- */
@Composable
fun LocationInfoRow(
    warehouseLabel: String,
    warehouseValue: String?,
    locationLabel: String,
    locationValue: String?
) {
    // Hide the whole row if both values are empty
    if (warehouseValue.isNullOrEmpty() && locationValue.isNullOrEmpty()) return

    // Equal weights split the width left after the arrow and its 12dp side padding evenly between
    // the two columns, so long values wrap within their own half.
    Row(
        Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.background_dark_gray_overlay))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Warehouse
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Labels are always drawn, so a half-filled row still shows which side is missing.
            Text(
                text = warehouseLabel,
                color = Color.Gray,
                fontSize = smallFont
            )
            // Only null falls back to the dash. An empty string can reach here when the location
            // value is set, and it renders as blank text.
            Text (
                text = warehouseValue ?: "—",
                color = Color.White,
                fontSize = mediumFont,
                fontWeight = FontWeight.Bold
            )
        }

        // Arrow
        Text(
            text = "›",
            modifier = Modifier.padding(horizontal = 12.dp),
            color = Color.Gray,
            fontSize = bigFont
        )

        // Location
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = locationLabel,
                color = Color.Gray,
                fontSize = smallFont
            )
            // Same rule as the warehouse value: an empty string here, alongside a set warehouse
            // value, shows blank rather than the dash.
            Text (
                text = locationValue ?: "—",
                color = Color.White,
                fontSize = mediumFont,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
