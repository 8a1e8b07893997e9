/*
 * Single callback passing the chosen ActionItem to its implementer.
 */
package si.garleno.moboswms.ui.component

interface MenuItemClickListener {
    fun onMenuItemClickListener(item: ActionItem)
}
