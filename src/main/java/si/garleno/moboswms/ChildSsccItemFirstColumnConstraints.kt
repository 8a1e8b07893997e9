package si.garleno.moboswms

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint block for the first column; in selection mode it starts after the checkbox column.
 */
private class ChildSsccItemFirstColumnConstraints(
    private val isSelectionMode: Boolean,
    private val checkboxColumn: ConstrainedLayoutReference,
    private val secondColumn: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Outside selection mode, the column anchors to the row's start instead of the
            // checkbox column's end.
            start.linkTo(if (isSelectionMode) checkboxColumn.end else parent.start)
            end.linkTo(secondColumn.start)
            // The column keeps its natural width.
            width = Dimension.wrapContent
        }
    }
}
