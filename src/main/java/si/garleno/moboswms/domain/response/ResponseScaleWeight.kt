/*
 * Scale reading with an error flag and message, a BigDecimal weight defaulting to zero, and a unit
 * string.
 */
package si.garleno.moboswms.domain.response

import java.math.BigDecimal

class ResponseScaleWeight {
    var error: Boolean = false
    var error_message: String = ""
    var weight: BigDecimal = BigDecimal.ZERO
    var unitOfWeight:String = ""
}
