package si.garleno.moboswms

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.domain.response.ResponseDocumentPosition
import si.garleno.moboswms.domain.response.ResponseStockProduct
import si.garleno.moboswms.ui.component.RowTallestChild

// The SsccItem composable draws one stock row with its
// colours, type marker, amount and dividers.

@Composable
fun SsccItem(
    responseStockProduct: ResponseStockProduct,
    onPositionClicked: () -> Unit,
    context: Context,
    modifier: Modifier = Modifier,
    components: List<ResponseDocumentPosition>? = null,
    expanded: MutableState<Boolean>,
    isChild: Boolean = false,
) {
    // Click state, reset whenever the product changes
    val (isClickable, _) = remember(responseStockProduct) { Pair(false, false) }

    colorResource(R.color.background_light_gray_overlay)

    // Row background color
    val backgroundColor: Color = remember(responseStockProduct) {
        // Remembered per product, so this colour is only re-read when responseStockProduct
        // changes.
        Color(ContextCompat.getColor(context, R.color.background_dark_gray_overlay))
    }

    // Derive product type background color
    val productTypeBackgroundColor: Color = if (isChild) {
        colorResource(R.color.default_black)
    } else {
        // Only type ids 1–4 get a marker colour; any other id is transparent. Child rows always
        // use black.
        when (responseStockProduct.product_type_id) {
            1 -> colorResource(R.color.default_blue)
            2 -> colorResource(R.color.default_yellow)
            3 -> colorResource(R.color.default_green)
            4 -> colorResource(R.color.default_orange)
            else -> Color.Transparent
        }
    }

    // Derive product type text
    val productTypeText: String = if (isChild) {
        ""
    } else {
        // These letters must stay paired by id with the colours above; unknown ids and child rows
        // show no letter.
        when (responseStockProduct.product_type_id) {
            1 -> "N"
            2 -> "K"
            3 -> "S"
            4 -> "E"
            else -> ""
        }
    }

    // Format the amount
    val decimalSumAmount: BigDecimal = remember(responseStockProduct.amount) {
        // The amount is parsed from its string form, so a Double such as 0.1 becomes exactly 0.1
        // rather than its binary expansion; text that is not a number (for example "NaN") makes
        // the BigDecimal constructor throw NumberFormatException.
        BigDecimal(responseStockProduct.amount.toString())
    }
    val sumAmount: String = remember(decimalSumAmount) {
        CommonFunctions.getFormatedValue(decimalSumAmount)
    }

    // Divider above the row
    if (!isChild) {
        // Child rows skip the top divider, but every row, child or not, still gets the bottom one.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 2.dp),
            thickness = 1.dp,
            color = Color(ContextCompat.getColor(context, R.color.default_light_gray))
        )
    }

    // Main row content
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        RowTallestChild(modifier = Modifier) {
            ConstraintLayout(
                modifier = Modifier.width(10000.dp)
            ) {
                // Arguments are positional, so their order must match SsccItemContent's parameter
                // list.
                SsccItemContent(
                    productTypeBackgroundColor,
                    backgroundColor,
                    isClickable,
                    onPositionClicked,
                    responseStockProduct,
                    productTypeText,
                    isChild,
                    sumAmount,
                    decimalSumAmount
                )
            }
        }
    }

    // Divider below the row
    HorizontalDivider(
        modifier = modifier,
        thickness = 2.dp,
        color = Color(ContextCompat.getColor(context, R.color.background_black))
    )
}
