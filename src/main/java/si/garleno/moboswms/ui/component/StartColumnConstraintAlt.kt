/*
 * Places an element as the leading column of a ConstraintLayout: it starts at the parent's start
 * edge and ends where the given second column starts.
 */
package si.garleno.moboswms.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class StartColumnConstraintAlt(
    private val secondColumn: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(secondColumn.start)
            // Sized to its own content, not stretched across the span between its two anchors.
            width = Dimension.wrapContent
        }
    }
}
