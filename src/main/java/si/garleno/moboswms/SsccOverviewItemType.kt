package si.garleno.moboswms

internal class SsccOverviewItemType(
    private val items: List<Any>
) : Function1<Int, Any?> {
    // Every item has the same (null) content type.
    override fun invoke(it: Int): Any? {
        // An out-of-range index still throws here before null is returned.
        items[it]
        return null
    }
}
