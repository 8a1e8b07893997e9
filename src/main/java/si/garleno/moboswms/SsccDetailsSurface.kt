/*
 * Wraps the activity's scaffold content in a full-size Material 3 Surface, passing the activity
 * and both shared states through unchanged.
 */
package si.garleno.moboswms

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import si.garleno.moboswms.domain.response.ResponseSscc

/**
 * Keeps references to states created elsewhere, so the caller and the scaffold read the same
 * ResponseSscc and screen-mode instances.
 */
internal class SsccDetailsSurface(
    private val activity: SsccDetailsActivity,
    private val responseSsccState: MutableState<ResponseSscc?>,
    private val screenModeState: MutableState<SsccDetailsActivity.SsccScreenMode>
) {
    @Composable
    fun Content() {
        // fillMaxSize lets the surface take all space its parent offers.
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = {
                SsccDetailsActivityScaffoldContent(
                    activity,
                    responseSsccState,
                    screenModeState
                )
            }
        )
    }
}
