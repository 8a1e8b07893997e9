/*
 * Function object that saves a FinalEdit's pending input each time it is invoked.
 */
package si.garleno.moboswms

import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.response.ResponseDocumentHead

internal class UnsavedElementsSaver(val finalEdit: FinalEdit) : () -> Unit {
    override fun invoke() {
        saveUnsavedElements()
    }

    fun saveUnsavedElements() {
        val currentHead: ResponseDocumentHead? = finalEdit.currentHead
        // Saving is skipped only when a head exists with status CLOSED. A null head still saves.
        if (currentHead == null || currentHead.id_status != IFC.DocumentStatus.CLOSED) {
            // The list is cleared only after a successful save, so a failed save keeps its
            // entries.
            if (finalEdit.saveFinalEditInput(finalEdit.unsavedElements)) {
                finalEdit.unsavedElements.clear()
            }
        }
    }
}
