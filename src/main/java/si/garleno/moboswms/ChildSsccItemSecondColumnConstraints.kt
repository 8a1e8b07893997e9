package si.garleno.moboswms

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint block for the second column, filling the space between the first and third columns.
 */
private class ChildSsccItemSecondColumnConstraints(
    private val firstColumn: ConstrainedLayoutReference,
    private val thirdColumn: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(firstColumn.end)
            end.linkTo(thirdColumn.start)
            // Fill to constraints gives this column only the width left between the first and
            // third columns, which keep their natural widths.
            width = Dimension.fillToConstraints
        }
    }
}
