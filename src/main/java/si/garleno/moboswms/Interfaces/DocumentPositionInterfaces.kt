/*
 * Groups five callback interfaces as nested types of an otherwise empty class. They carry row
 * clicks with the row index, product-state notices, menu item selections, and FAB and next-order
 * events that take no arguments.
 */
package si.garleno.moboswms.Interfaces

import si.garleno.moboswms.domain.response.ResponseDocumentPosition
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine
import si.garleno.moboswms.ui.component.ActionItem

class DocumentPositionInterfaces {
    interface ViewLineOnItemClickListener {
        fun onRowClicked(line: DocumentPositionViewLine, position: Int)
        fun onNoStock(line: DocumentPositionViewLine)
    }

    interface DocumentPositionOnItemClickListener {
        /**
         * documentPosition is nullable in all three callbacks, so implementers must handle null.
         */
        fun onPositionClicked(documentPosition: ResponseDocumentPosition?, position: Int)
        fun onProductInactive(documentPosition: ResponseDocumentPosition?)
        fun onProductNoStock(documentPosition: ResponseDocumentPosition?)
    }

    interface MenuItemClickListener {
        fun onMenuItemClickListener(item: ActionItem)
    }

    interface FabClickListener {
        fun onFabClickListener()
    }

    interface NextOrderListener {
        fun onNextOrderListener()
    }
}
