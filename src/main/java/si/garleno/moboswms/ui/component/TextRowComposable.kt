/*
 * Draws one styled line of text with optional background, full width, bold and strikethrough, and
 * defines four preset font sizes. Unspecified text colour and font size are swapped for fallbacks
 * before drawing.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Presets run from largest to smallest; TextRow's own 10.sp default is smaller than all of them.
 */
val giantFont = 25.sp
val bigFont = 18.sp
val mediumFont = 15.sp
val smallFont = 12.sp

@Composable
fun TextRow(
    text: String,
    visible: Boolean = true,
    fontSize: TextUnit = 10.sp,
    backgroundColor: Color = Color.Unspecified,
    textColor: Color = Color.Unspecified,
    maxLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
    bold: Boolean = false,
    fillMaxWidth: Boolean = false,
    isStrikethrough: Boolean = false
) {
    // When visible is false nothing is composed, so the row takes no space.
    if (visible) {
        val modifier = Modifier.background(backgroundColor)
        // An unspecified textColor becomes white in both color and style; the bodyLarge size
        // applies only when the caller passes TextUnit.Unspecified. Text past maxLines ends in an
        // ellipsis.
        Text(
            text = text,
            modifier = if(fillMaxWidth) modifier.fillMaxWidth() else modifier.wrapContentWidth(),
            color = textColor.takeIf { it != Color.Unspecified } ?: Color.White,
            fontSize = if (fontSize != TextUnit.Unspecified) fontSize else MaterialTheme.typography.bodyLarge.fontSize,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            textDecoration = if (isStrikethrough) TextDecoration.LineThrough else null,
            style = TextStyle.Default.copy(
                color = textColor.takeIf { it != Color.Unspecified } ?: Color.White,
                fontWeight = if(bold) FontWeight.Bold else FontWeight.Normal
            )
        )
    }
}
