package si.garleno.moboswms.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

/**
 * A single text in the given colour and size; a null text shows nothing.
 */
@Composable
fun TextComposable(
    text: String?,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    Text(
        text = text ?: "",
        color = color,
        fontSize = fontSize
    )
}
