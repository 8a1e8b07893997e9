/*
 * Gives each display mode a fixed integer code, counting from 1.
 */
package si.garleno.moboswms.ui.component

enum class showAsAction(val value:Int) {
    SHOW_AS_ACTION_ALWAYS(1),
    SHOW_AS_ACTION_NEVER(2),
    SHOW_AS_ACTION_IF_ROOM(3)
}
