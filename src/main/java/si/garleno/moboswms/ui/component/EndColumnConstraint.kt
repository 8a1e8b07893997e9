/*
 * Places an element as the trailing column of a ConstraintLayout: it starts where the given second
 * column ends and runs to the parent's end.
 */
package si.garleno.moboswms.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class EndColumnConstraint(
    private val secondColumn: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(secondColumn.end)
            end.linkTo(parent.end)
            // Sized to its own content, not stretched across the span between its anchors.
            width = Dimension.wrapContent
        }
    }
}
