/*
 * Conversion result holding an amount, a scale weight and a product, which default to zero and
 * empty objects.
 */
package si.garleno.moboswms.domain.response

import java.math.BigDecimal

class ResponseConversionWeightToProduct {
    val amount: BigDecimal = BigDecimal.ZERO
    val weight: ResponseScaleWeight = ResponseScaleWeight()
    val product: ResponseProduct = ResponseProduct()
}
