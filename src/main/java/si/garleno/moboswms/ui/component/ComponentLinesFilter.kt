/*
 * Keeps a line only when it is not a component header and has both product ids set.
 */
package si.garleno.moboswms.ui.component

import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine

internal val ComponentLinesFilter: (DocumentPositionViewLine) -> Boolean = {
    !it.product_Header_View_For_Components &&
            it.id_Product_Original != null &&
            it.id_Product != null
}
