package si.garleno.moboswms

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint block for the third column, placed at the end of the row.
 */
private class ChildSsccItemThirdColumnConstraints(
    private val secondColumn: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(secondColumn.end)
            // Linking to the parent end keeps this column at the row's end edge, with the filling
            // second column before it.
            end.linkTo(parent.end)
            width = Dimension.wrapContent
        }
    }
}
