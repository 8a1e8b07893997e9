package si.garleno.moboswms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.domain.response.ResponseStockProduct
import si.garleno.moboswms.ui.theme.MobosWMSTheme

// Preview composables that build sample data and render items inside the app theme.
@Composable
fun DocumentPositionItemPreviewN() {
    val documentPosition = ResponseStockProduct()
    documentPosition.product_name = "test product"
    documentPosition.product_code = "TEST-001"
    documentPosition.product_type_id = 1
    documentPosition.amount = 100f
    MobosWMSTheme {
        // Arguments are positional, so their order must follow SsccItem's parameters. The last is
        // remembered state that starts as true and survives recomposition.
        SsccItem(
            documentPosition,
            {},
            LocalContext.current,
            Modifier,
            null,
            remember { mutableStateOf(true) }
        )
    }
}

@Composable
fun DocumentPositionItemPreviewSSCC() {
    val sscc = ResponseSscc()
    sscc.Id = 2
    sscc.Code = "SSCC-002"
    // Both children get Id 2 and code SSCC-002, so the parent's list holds two entries with equal
    // id and code.
    val sscc1 = ResponseSscc()
    sscc1.Id = 2
    sscc1.Code = "SSCC-002"
    val parentSscc = ResponseSscc()
    parentSscc.Id = 1
    parentSscc.Code = "SSCC-001"
    parentSscc.ChildSsccList.add(sscc)
    parentSscc.ChildSsccList.add(sscc1)
    MobosWMSTheme {
        ChildSsccItem(
            childSscc = parentSscc,
            context = LocalContext.current,
            modifier = Modifier
        )
    }
}

@Composable
fun LocationFieldPreview() {
    MobosWMSTheme {
    }
}
