/*
 * Pairs an ai code with a label, and toString shows the label.
 */
package si.garleno.moboswms.domain

class aiKeyValue(val ai: String, val label: String) {
    override fun toString(): String {
        return label
    }
}
