/*
 * Places the first column in the span from the parent's start to the second column's start,
 * stretching it to the parent's full height.
 */
package si.garleno.moboswms.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainToSecondColumn(private val secondColumn: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(secondColumn.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // Because the width wraps its content, the column sits centred within that horizontal
        // span.
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.fillToConstraints
    }
}
