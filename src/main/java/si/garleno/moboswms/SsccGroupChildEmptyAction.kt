/*
 * Does nothing; the overview list hands it to SsccItem for each grouped child row.
 */
package si.garleno.moboswms

internal object SsccGroupChildEmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
