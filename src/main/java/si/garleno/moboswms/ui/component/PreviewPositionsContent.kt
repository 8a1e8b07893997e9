/*
 * Positions content slot for the preview screen: it keeps the document positions and display
 * settings given at construction. When invoked as a composable, it passes each of them unchanged
 * to DocumentPositionScreen.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.runtime.Composable
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList

internal class PreviewPositionsContent(
    private val documentPositions: ResponseDocumentPositionList,
    private val onItemClickListener: DocumentPositionInterfaces.DocumentPositionOnItemClickListener,
    private val allowedLocationUsageType: IFC.AllowedLocationUsageType,
    private val showPickingHeadNumberOnPosition: Boolean,
    private val documentType: Int,
    private val quickmodeEnabled: Boolean,
    private val nextOrderButton: Boolean,
    private val erpHeadColor: Long?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every constructor value is forwarded by name, so a new DocumentPositionScreen parameter
        // needs a matching field here and in PreviewScreenContent, which builds this slot.
        DocumentPositionScreen(
            documentPositions = documentPositions,
            onItemClickListener = onItemClickListener,
            allowedLocationUsageType = allowedLocationUsageType,
            showPickingHeadNumberOnPosition = showPickingHeadNumberOnPosition,
            documentType = documentType,
            quickmodeEnabled = quickmodeEnabled,
            nextOrderButton = nextOrderButton,
            erpHeadColor = erpHeadColor
        )
    }
}
