/*
 * Does nothing when invoked; stands in wherever a no-argument callback is required.
 */
package si.garleno.moboswms

internal object ChildSsccItemEmptyAction4: () -> Unit {
    override fun invoke() = Unit
}
