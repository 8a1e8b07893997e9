package si.garleno.moboswms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import si.garleno.moboswms.ui.component.bigFont
import si.garleno.moboswms.ui.component.smallFont

// A filter field composable that draws a titled, colored box with an optional value,
// a click handler and a clear button.
@Composable
fun FilterField(title: String,
                value: String? = null,
                onClick: (() -> Unit)? = null,
                onClear: (() -> Unit)? = null
) {
    // Null and empty both count as no value, which selects yellow with black text instead of green
    // with white and hides the clear button.
    val hasValue = !value.isNullOrEmpty()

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
        // Without onClick the box takes no taps at all.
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
            // Null is shown as an empty line.
            Text(
                text = value ?: "",
                color = textColor,
                fontSize = bigFont,
                fontWeight = FontWeight.Bold
            )
        }

        // Clear (X) icon button
        if(hasValue && onClear != null) {
            // The clickable sits between two paddings, so the 8dp end offset stays outside the tap
            // area while the inner 8dp enlarges it to 40dp around the 24dp icon. The button only
            // appears when there is a value and onClear is given.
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
