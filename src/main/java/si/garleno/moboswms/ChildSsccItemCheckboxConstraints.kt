/*
 * Applied as a ConstrainScope block, it anchors the checkbox between the parent's start edge and
 * the start of the first column.
 */
package si.garleno.moboswms

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint block for the checkbox column, placed before the first column.
 */
private class ChildSsccItemCheckboxConstraints(
    private val firstColumn: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(firstColumn.start)
            // Wrap content sizes the checkbox to itself rather than to the span between its two
            // anchors.
            width = Dimension.wrapContent
        }
    }
}
