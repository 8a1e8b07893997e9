/*
 * Places an element between two neighbouring columns of a ConstraintLayout: its start follows the
 * first column's end and its end meets the third column's start.
 */
package si.garleno.moboswms.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class MiddleColumnConstraint(
    private val firstColumn: ConstrainedLayoutReference,
    private val thirdColumn: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(firstColumn.end)
            end.linkTo(thirdColumn.start)
            // Takes all the width left between those two anchors, so it narrows as the
            // neighbouring columns widen.
            width = Dimension.fillToConstraints
        }
    }
}
