/*
 * Places a middle column between two reference columns: it starts 6dp after the first column's
 * end, reaches the third column's start and is vertically centred in the parent.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBetweenColumns(private val firstColumn: ConstrainedLayoutReference, private val thirdColumn: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(firstColumn.end, margin = 6.dp)
        constrainAs.end.linkTo(thirdColumn.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // The width stretches or shrinks to fit the gap between the two neighbours instead of
        // following its content.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.wrapContent
    }
}
