/*
 * Holds a quantity sum, an optional expected amount and two display flags.
 */
package si.garleno.moboswms.ui.component

import java.math.BigDecimal

data class Progress(
    val sum: BigDecimal,
    val expected: BigDecimal?,
    val noStock: Boolean,
    val clickable: Boolean
)
