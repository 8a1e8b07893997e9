/*
 * Maps view modes to integer codes; fromValue(1) gives SSCC, and any code without a matching entry
 * throws IllegalArgumentException.
 */
package si.garleno.moboswms.Enumerators

enum class ViewType(val value: Int) {
    NONE(-1),
    SERIAL(0),
    SSCC(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ViewType = entries.find { it.value == value }
            ?: throw IllegalArgumentException("Unknown value: $value")
    }
}
