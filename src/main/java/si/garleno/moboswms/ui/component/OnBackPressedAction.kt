/*
 * Adapts a back-press dispatcher into a plain function that triggers a back press when it is
 * invoked.
 */
package si.garleno.moboswms.ui.component

import androidx.activity.OnBackPressedDispatcher

internal class OnBackPressedAction(
    private val onBackPressedDispatcher: OnBackPressedDispatcher
) : () -> Unit {
    override fun invoke() {
        onBackPressedDispatcher.onBackPressed()
    }
}
