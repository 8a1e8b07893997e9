/*
 * Does nothing; the overview list hands it to SsccItem for standalone stock product rows.
 */
package si.garleno.moboswms

internal object SsccStockProductEmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
