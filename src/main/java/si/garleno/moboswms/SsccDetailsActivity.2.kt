package si.garleno.moboswms

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import si.garleno.moboswms.SupportClasses.InputSsccDialog
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.domain.response.ResponseStockProduct

// ---- Dialog launcher ----

fun ssccSearchDialog(activity: Activity, listener: InputSsccDialog.DialogListener, isMergeMode: Boolean = false) {
    InputSsccDialog(activity, listener, isMergeMode).show()
}



// ---- Grouping helpers ----

/* Creates a synthetic parent product that carries the summed amount of its lines. */
fun makeParentProduct(from: ResponseStockProduct, totalAmount: Float) = ResponseStockProduct().apply {
    product_id = from.product_id
    product_name = from.product_name
    product_code = from.product_code
    product_type_id = from.product_type_id
    amount = totalAmount
    warehouse_code = from.warehouse_code
    location_barcode = from.location_barcode
}

/*
 * In overview mode, groups products of type 2 and 3 by product_id: a product with more than
 * one line becomes a grouped object holding all its lines, a single line is added as is.
 * All other products are appended afterwards unchanged.
 * In merge mode, the child SSCCs are returned instead.
 */
fun groupStockList(list: List<ResponseStockProduct>?, childSsccs: List<ResponseSscc>?, screenMode: SsccDetailsActivity.SsccScreenMode): List<Any>{
    val result = mutableListOf<Any>()
    if(screenMode == SsccDetailsActivity.SsccScreenMode.SSCC_OVERVIEW) {
        if (list != null) {
            // Products of type 2 and 3 end up ahead of all others in the result, so the input
            // order is not kept.
            val (typedProducts, otherProducts) = list.partition {
                it.product_type_id == 3 || it.product_type_id == 2
            }

            typedProducts
                .groupBy { it.product_id }
                .forEach { (_, products) ->
                    if (products.size > 1) {
                        // Summing in Double keeps Float rounding from piling up over many lines.
                        // For example, lines of 2.5 and 1.5 with the same product_id give a parent
                        // amount of 4.0.
                        val totalAmount = products.sumOf { it.amount.toDouble() }.toFloat()
                        // Name, code, warehouse and location come from the first line only, even
                        // if later lines differ.
                        val parentProduct = makeParentProduct(products.first(), totalAmount)
                        result.add(GroupedProduct(parentProduct, products))
                    } else {
                        // A single line is added as the product itself, so callers must handle
                        // both ResponseStockProduct and GroupedProduct, and ResponseSscc in merge
                        // mode.
                        result.add(products.first())
                    }
                }

            // Add remaining products
            result.addAll(otherProducts)
        }
    }
    if(screenMode == SsccDetailsActivity.SsccScreenMode.SSCC_MERGE){
        if(childSsccs?.isNotEmpty() == true){
            result.addAll(childSsccs)
        }
    }
    // Returns an empty list for a null product list in overview, or null or empty child SSCCs in
    // merge.
    return result
}

// ---- Details screen ----

@Composable
fun SsccDetailsScreen(
    sscc: ResponseSscc?, statusCounter: String, activity: Activity, listener: InputSsccDialog.DialogListener,
    mode: SsccDetailsActivity.SsccScreenMode = SsccDetailsActivity.SsccScreenMode.SSCC_OVERVIEW,
    onClearSscc: (() -> Unit)? = null,
    onModeChange: ((SsccDetailsActivity.SsccScreenMode) -> Unit)? = null,
    isSelectionMode: Boolean = false,
    selectedSsccs: Set<String> = emptySet(),
    onEnterSelectionMode: ((String) -> Unit)? = null,
    onToggleSelection: ((String, Boolean) -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Without onModeChange the column renders nothing.
        if (onModeChange != null) {
            SsccViewModeTabs(mode, sscc, statusCounter, activity, listener, onClearSscc, onModeChange, isSelectionMode, selectedSsccs, onEnterSelectionMode, onToggleSelection)
        }

    }
}
