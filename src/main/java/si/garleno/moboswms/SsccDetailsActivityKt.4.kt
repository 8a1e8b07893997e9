package si.garleno.moboswms

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.domain.response.ResponseStockProduct
import si.garleno.moboswms.ui.theme.MobosWMSTheme

/**
 * Type 3 with amount 1 matches the serial entries p4 and p5 in SsccDetailsPreview.
 */
@Preview(showBackground = true)
@Composable
fun DocumentPositionItemPreviewS() {
    val product = ResponseStockProduct()
    product.product_name = "test product"
    product.product_code = "TEST-001"
    product.product_type_id = 3
    product.amount = 1f
    product.serial = "SERIAL-TEST-NUMBER"

    MobosWMSTheme {
        // remember keeps the same state object across recompositions, so a value written into it
        // survives redraws of the preview.
        SsccItem(
            product,
            {},
            LocalContext.current,
            Modifier,
            null,
            remember { mutableStateOf(true) }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun DocumentPositionItemPreviewK() {
    // Unlike the first preview, this product sets product_id and serial_due_date, uses type 2 with
    // amount 12 and is drawn with MobosWMSTheme(true).
    val product = ResponseStockProduct()
    product.product_id = 2
    product.product_name = "test product"
    product.product_code = "TEST-001"
    product.product_type_id = 2
    product.amount = 12f
    product.serial = "SERIAL-TEST-NUMBER"
    product.serial_due_date = "2023-12-31"

    MobosWMSTheme(true) {
        SsccItem(
            product,
            {},
            LocalContext.current,
            Modifier,
            null,
            remember { mutableStateOf(true) }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun SsccDetailsPreview() {
    var sscc = ResponseSscc()
    sscc.Id = 1
    sscc.Code = "23456789000234"

    val p1 = ResponseStockProduct()
    p1.product_id = 1
    p1.product_name = "test product"
    p1.product_code = "TEST-001"
    p1.product_type_id = 2
    p1.amount = 12f
    p1.serial = "SERIAL-TEST-NUMBER"

    p1.serial_due_date = "2026-12-31"
    p1.warehouse_code = "WARE-CODE-TEST"
    p1.location_barcode = "LOC-CODE-TEST"

    //repeated product different date
    val p2 = ResponseStockProduct()
    p2.product_id = 1
    p2.product_name = "test product"
    p2.product_code = "TEST-001"
    p2.product_type_id = 2
    p2.amount = 12f
    p2.serial = "SERIAL-TEST-NUMBER"
    p2.serial_due_date = "2023-12-31"
    p2.warehouse_code = "WARE-CODE-TEST"
    p2.location_barcode = "LOC-CODE-TEST"

    //third repeated same as second
    val p3 = ResponseStockProduct()
    p3.product_id = 1
    p3.product_name = "test product"
    p3.product_code = "TEST-001"
    p3.product_type_id = 2
    p3.amount = 12f
    p3.serial = "SERIAL-TEST-NUMBER"
    p3.serial_due_date = "2023-12-31"
    p3.warehouse_code = "WARE-CODE-TEST"
    p3.location_barcode = "LOC-CODE-TEST"

    //Serial product
    val p4 = ResponseStockProduct()
    p4.product_id = 2
    p4.product_name = "test product"
    p4.product_code = "TEST-001"
    p4.product_type_id = 3
    p4.amount = 1f
    p4.serial = "SERIAL-TEST-NUMBER"
    //second serial product
    val p5 = ResponseStockProduct()
    p5.product_id = 2
    p5.product_name = "test product"
    p5.product_code = "TEST-001"
    p5.product_type_id = 3
    p5.amount = 1f
    p5.serial = "SERIAL-TEST-NUMBER"
    //product 100 qty
    val p6 = ResponseStockProduct()
    p6.product_id = 3
    p6.product_name = "test product"
    p6.product_code = "TEST-001"
    p6.product_type_id = 1
    p6.amount = 100f
    //product 300 qty
    val p7 = ResponseStockProduct()
    p7.product_id = 4
    p7.product_name = "test product"
    p7.product_code = "TEST-001"
    p7.product_type_id = 1
    p7.amount = 300f

    // The list holds repeats on purpose: p2 and p3 are equal field for field, p1 differs from them
    // only in serial_due_date, and p4 equals p5, so the screen is previewed with duplicate stock
    // entries.
    sscc.ResponseStockList = listOf(p1, p2, p3, p4, p5, p6, p7)
    // Menu clicks are ignored here; none of the three positions passed in are read.
    val onMenuItemClickListener = object : OnMenuItemClickListener {
        override fun onMenuItemClick(position: Int, layoutPosition: Int, viewType: Int) {
            //do nothing
        }
    }
    // The screen starts in SSCC_OVERVIEW; remember keeps this state object across recompositions,
    // so a mode the content sets is not reset on redraw.
    val screenState = remember { mutableStateOf(SsccDetailsActivity.SsccScreenMode.SSCC_OVERVIEW) }
    MobosWMSTheme {
        Surface(modifier = Modifier.Companion.fillMaxSize()) {
            SsccDetailsPreviewContent(
                onMenuItemClickListener,
                sscc,
                screenState
            )
        }
    }
}
