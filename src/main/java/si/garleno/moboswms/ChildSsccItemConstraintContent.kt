/*
 * Draws one child SSCC row inside a ConstraintLayout: an optional checkbox, an expand arrow, the
 * code and insert date, and an item count. The caller supplies the layout scope, and the single
 * composable call lays out all four cells in that scope. The cells link to each other's edges, so
 * they form one horizontal chain from the parent's start to its end. The selection flag decides
 * whether the checkbox cell is part of that chain.
 */
package si.garleno.moboswms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import java.text.SimpleDateFormat
import java.util.Locale
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.ui.component.TextComposable
import si.garleno.moboswms.ui.component.TextRow
import si.garleno.moboswms.ui.component.bigFont
import si.garleno.moboswms.ui.component.smallFont

/**
 * Every value is fixed when the object is built. The only state is isExpanded, which is read and
 * never written here. So the arrow glyph changes only when whoever holds that state changes it and
 * the row recomposes.
 */
internal class ChildSsccItemConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isSelectionMode: Boolean,
    private val isSelected: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val isExpanded: MutableState<Boolean>,
    private val childSscc: ResponseSscc,
    private val childItemCount: Int
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // Clears references left over from an earlier layout pass in this scope, so the
            // createRefs call below starts from a clean set on each recomposition.
            reset()

            // All four references are created even outside selection mode. In that case
            // selectionBox stays unconstrained and unused, because arrowBox anchors to the parent
            // instead.
            val (selectionBox, arrowBox, detailsBox, countBox) = createRefs()

            // Selection Box
            if (isSelectionMode) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .constrainAs(selectionBox) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            // Linking this end to the arrow's start, while the arrow links back to
                            // this end, joins the two cells into one chain.
                            end.linkTo(arrowBox.start)
                            bottom.linkTo(parent.bottom)
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Checkbox(
                        checked = isSelected,
                        onCheckedChange = {
                            onCheckedChange(it)
                        },
                        colors = CheckboxDefaults.colors(
                            checkedColor = colorResource(id = R.color.default_blue), // Modrá barva zaškrtnutého pole
                            uncheckedColor = Color.White // Bílá barva nezaškrtnutého pole
                        ),
                    )
                }
            }

            // Arrow Box
            Column(
                modifier = Modifier
                    .padding(3.dp)
                    .fillMaxHeight()
                    .constrainAs(arrowBox) {
                        top.linkTo(parent.top)
                        // With selection mode on, the arrow sits right after the checkbox. With it
                        // off, the arrow starts at the parent's left edge and the checkbox cell is
                        // not composed.
                        start.linkTo(
                            if (isSelectionMode) selectionBox.end else parent.start
                        )
                        end.linkTo(detailsBox.start)
                        bottom.linkTo(parent.bottom)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                TextComposable(
                    if (isExpanded.value) "▼" else "▶",
                    color = Color.White,
                    fontSize = bigFont
                )
            }

            // Details Box
            Column(
                modifier = Modifier
                    .padding(start = 3.dp)
                    .fillMaxHeight()
                    .constrainAs(detailsBox) {
                        top.linkTo(parent.top)
                        start.linkTo(arrowBox.end)
                        bottom.linkTo(parent.bottom)
                        // The details cell takes the space between the arrow and the count. Its
                        // two-way links with its neighbours keep the chain continuous through to
                        // the parent's end.
                        end.linkTo(countBox.start)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TextRow(
                    childSscc.Code.toString(),
                    fontSize = bigFont,
                    textColor = colorResource(id = R.color.default_light_orange),
                    bold = true
                )
                // The date row appears only when Insert_date is not null. It is formatted as
                // day.month.year and 24-hour hours:minutes. A new formatter is built on every
                // recomposition, using the device's default locale.
                childSscc.Insert_date?.let {
                    TextRow(
                        SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(it),
                        fontSize = smallFont,
                        textColor = colorResource(id = R.color.default_light_gray)
                    )
                }
            }

            // Count Box
            Column(
                modifier = Modifier
                    .padding(8.dp, 3.dp)
                    .fillMaxHeight()
                    .constrainAs(countBox) {
                        top.linkTo(parent.top)
                        start.linkTo(detailsBox.end)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Child Item Count
                TextRow(
                    childItemCount.toString(),
                    fontSize = bigFont,
                    textAlign = TextAlign.Center,
                    bold = true
                )
            }
        }
    }

}
