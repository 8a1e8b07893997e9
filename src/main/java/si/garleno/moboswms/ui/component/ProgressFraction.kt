/*
 * Converts a whole percentage to a fraction by dividing by 100, so 45 becomes 0.45f; values are
 * not clamped.
 */
package si.garleno.moboswms.ui.component

internal class ProgressFraction(private val percent: Int) : () -> Float {
    override fun invoke(): Float {
        return percent / 100f
    }
}
