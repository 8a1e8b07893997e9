package si.garleno.moboswms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import si.garleno.moboswms.ui.component.mediumFont
import si.garleno.moboswms.ui.component.smallFont

// Draws a labelled field with a title line and a value line on a dark background.
// Nothing is drawn when the value is null or empty.
@Composable
fun LocationField(title: String, value: String? = null) {
    // Both text lines use the same white color on this black background.
    val headerBckgnColor = colorResource(R.color.default_black)
    val headerTitleClr = colorResource(R.color.default_white)

    // A value of only spaces passes this check, so the black box is still drawn with a
    // blank-looking value line.
    if (!value.isNullOrEmpty()) {
        // Background box
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp)
                .background(headerBckgnColor),
            contentAlignment = Alignment.Center
        ) {
            // The column spans the full box width, so the centering places the small title and the
            // bold value in the middle of the screen width, title above value.
            Column(
                modifier = Modifier.fillMaxWidth(), // Fill the width of the Box
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Static title text
                Text(
                    text = title,
                    color = headerTitleClr,
                    fontSize = smallFont
                )

                // Dynamic value text
                Text(
                    text = value ?: "",
                    color = headerTitleClr,
                    fontSize = mediumFont,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
