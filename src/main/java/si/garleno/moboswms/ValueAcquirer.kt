/*
 * Returns whatever FinalEdit.acquireValue yields, which may be null.
 */
package si.garleno.moboswms

internal class ValueAcquirer(val finalEdit: FinalEdit) : () -> String? {
    override fun invoke(): String? {
        return finalEdit.acquireValue()
    }
}
