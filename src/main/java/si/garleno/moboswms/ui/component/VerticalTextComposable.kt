/*
 * Turns content a quarter turn and swaps its measured width and height so the parent reserves the
 * rotated footprint.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.layout

fun Modifier.rotateVertically(clockwise: Boolean = true): Modifier = this
    .rotate(if (clockwise) 90f else -90f)
    .then(
        Modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // Rotation only changes drawing, so sizes are swapped here; 100 by 20 becomes 20
                // by 100, placed at (-40, 40).
                layout(placeable.height, placeable.width) {
                    placeable.place(
                        // translate after rotation
                        -(placeable.width / 2 - placeable.height / 2),
                        -(placeable.height / 2 - placeable.width / 2)
                    )
                }
            }
    )
