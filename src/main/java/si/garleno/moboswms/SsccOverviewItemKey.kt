/*
 * Turns a key function of index and item into a lookup by index alone.
 */
package si.garleno.moboswms

internal class SsccOverviewItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(it: Int): Any = key(it, items[it])
}
