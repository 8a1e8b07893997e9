/*
 * Draws a 50 dp full-width tappable bar that shows either the localized prompt to move to the next
 * order or a given error text. A tap calls the listener's onNextOrderListener unless preventClick
 * is set or the listener is null. Which message is shown does not decide whether the tap goes
 * through.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.R
import si.garleno.moboswms.ui.component.TextRow
import si.garleno.moboswms.ui.component.bigFont
import si.garleno.moboswms.ui.component.smallFont

@Composable
fun MoveToTheNextOrder(context: Context, onNextOrderListener: DocumentPositionInterfaces.NextOrderListener?, errorText: String, backgroundColor: Int, preventClick: Boolean){
    // Starts as the error text and is swapped for the prompt only when that text is empty, so an
    // empty string means no error.
    var message = errorText
    Row(Modifier.background(colorResource(id = backgroundColor)).fillMaxWidth()
        .clickable(onClick = { if(!preventClick) onNextOrderListener?.onNextOrderListener() }).height(50.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically)
    {
        // Without an error text, show the default prompt
        if(errorText.isEmpty())
            message = context.getString(R.string.move_to_the_next_order)
        // The default prompt gets the big font, an error text the small font; both up to three lines.
        TextRow(text = message, fontSize = if(errorText.isEmpty()) bigFont else smallFont, textAlign = TextAlign.Center,
            maxLines = 3)
    }
}
