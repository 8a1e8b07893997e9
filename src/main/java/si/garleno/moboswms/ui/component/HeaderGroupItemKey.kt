/*
 * Turns an index-and-group key function into an index-only key for the group at that index.
 */
package si.garleno.moboswms.ui.component

internal class HeaderGroupItemKey(private val key: (Int, Group) -> Any, private val items: List<Group>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
