/*
 * Shows a hint, centered on the whole available area, that the document has no positions yet, in
 * the giant font over at most two lines.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import si.garleno.moboswms.R
import si.garleno.moboswms.ui.component.TextRow
import si.garleno.moboswms.ui.component.giantFont

@Composable
fun EmptyDocumentMessage(){
    // Filling all space lets the centered content sit in the middle of whatever area the caller
    // provides.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        TextRow(text = stringResource(id = R.string.document_no_positions_hint), fontSize = giantFont, maxLines = 2, textAlign = TextAlign.Center)
    }
}
