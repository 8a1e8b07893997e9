/*
 * Holds a display string paired with a flag marking whether it is on the document.
 */
package si.garleno.moboswms.ui.component

private data class SsccToken(
    val display: String,
    val isOnDocument: Boolean,
)
