/*
 * Reports a null content type for every valid index; an out-of-range index throws.
 */
package si.garleno.moboswms.ui.component

internal class HeaderGroupItemType(private val items: List<Group>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
