/*
 * Predicate that ignores its Boolean argument and always returns true.
 */
package si.garleno.moboswms

internal object AlwaysTrue : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean) = true
}
