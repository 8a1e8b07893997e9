/*
 * Does nothing; the overview list hands it to SsccItem for each group's parent row.
 */
package si.garleno.moboswms

internal object SsccGroupParentEmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
