package si.garleno.moboswms.ui.component

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object TallestHeightMeasurePolicy : MeasurePolicy {
    /**
     * Needs at least one measurable, because first() throws on an empty list. Example: intrinsic
     * heights 40 and 56 give maxChildHeight 56, so each child is measured with maxHeight 56 and
     * the layout is 56 tall.
     */
    override fun MeasureScope.measure(
        measurables: List<androidx.compose.ui.layout.Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // 1. Calculate the max height by asking all children: "If you had to be this wide, how
        // tall would you be?" (using intrinsic measurements)
        // This relies on minIntrinsicHeight of children
        var maxChildHeight = measurables.first().minIntrinsicHeight(constraints.minWidth)
        for (child in measurables.drop(1)) {
            val childHeight = child.minIntrinsicHeight(constraints.minWidth)
            if (maxChildHeight < childHeight) {
                maxChildHeight = childHeight
            }
        }

        // 2. Measure the children with the calculated height constraint
        val childConstraints = constraints.copy(maxHeight = maxChildHeight)

        val placeables = measurables.map { it.measure(childConstraints) }

        // 3. Return the layout size and place items
        val layoutWidth = if (constraints.hasBoundedWidth) constraints.maxWidth
        else maxOf(constraints.minWidth, placeables.maxOf { it.width })
        return layout(layoutWidth, maxChildHeight) {
            // Every placeable starts at the origin, and placeRelative mirrors it in RTL.
            placeables.forEach { placeable ->
                placeable.placeRelative(0, 0)
            }
        }
    }
}
