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
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Exposes the measurer as design info so layout tooling can inspect the constraints.
        p1.designInfoProvider = measurer
    }
}
