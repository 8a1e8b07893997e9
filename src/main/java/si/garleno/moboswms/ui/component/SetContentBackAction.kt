/*
 * Back callback that hands a press to the given OnBackPressedDispatcher when invoked.
 */
package si.garleno.moboswms.ui.component

import androidx.activity.OnBackPressedDispatcher

internal class SetContentBackAction(
    private val dispatcher: OnBackPressedDispatcher
) : () -> Unit {
    override fun invoke() {
        dispatcher.onBackPressed()
    }
}
