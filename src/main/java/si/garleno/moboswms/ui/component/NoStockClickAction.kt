/*
 * Binds one line to the no-stock callback so it can be passed as a parameterless action,
 * forwarding that line on each call.
 */
package si.garleno.moboswms.ui.component

import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine

internal class NoStockClickAction(private val onNoStockClick: (DocumentPositionViewLine) -> Unit, private val line: DocumentPositionViewLine) : () -> Unit {
    override fun invoke() {
        onNoStockClick(line)
    }
}
