/*
 * Pins an element to the parent's end, vertically centred by its top and bottom links, with width
 * and height wrapping its content.
 */
package si.garleno.moboswms.ui.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private val ConstrainEndColumn = { constrainAs: ConstrainScope ->
    constrainAs.end.linkTo(constrainAs.parent.end)
    constrainAs.top.linkTo(constrainAs.parent.top)
    constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    constrainAs.width = Dimension.wrapContent
    constrainAs.height = Dimension.wrapContent
}
