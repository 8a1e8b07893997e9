/*
 * Used as a node's semantics block, it sets the given ConstraintLayout Measurer as that node's
 * design info provider.
 */
package si.garleno.moboswms

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Body of the semantics block for design info.
 */
class ChildSsccItemDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
