/*
 * Gives each item kind a fixed integer code, counting from 1.
 */
package si.garleno.moboswms.ui.component

enum class itemType(val value:Int) {
    NORMAL(1),
    CHECKBOX(2),
    SEARCHVIEW(3)
}
