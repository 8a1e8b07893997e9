/*
 * Draws one stock list row inside a ConstraintLayout as three sections side by side: a product
 * type badge, a middle column with the product code, name, serial and due date, and an amount
 * column. The caller builds the object with the layout's scope, a ResponseStockProduct and a
 * precomputed sum in both text and BigDecimal form, then calls it like a composable from the
 * ConstraintLayout content. The due date string is parsed twice: once to spot the 1900-01-01
 * placeholder and once to reformat it and flag it as overdue. All three sections share one click
 * handler, and only when isClickable is set.
 */
package si.garleno.moboswms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.response.ResponseStockProduct
import si.garleno.moboswms.ui.component.TextComposable
import si.garleno.moboswms.ui.component.TextRow
import si.garleno.moboswms.ui.component.bigFont
import si.garleno.moboswms.ui.component.mediumFont

/**
 * Holds everything one row needs, so invoke takes no arguments. sumAmount is shown as it is, while
 * decimalSumAmount is only used to work out the per-pack amounts, so the caller must keep the two
 * in step.
 */
class SsccItemConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val productTypeBackgroundColor: Color,
    val backgroundColor: Color,
    val isClickable: Boolean,
    val onPositionClicked: () -> Unit,
    val responseStockProduct: ResponseStockProduct,
    val productTypeText: String,
    val isChild: Boolean,
    val sumAmount: String,
    val decimalSumAmount: BigDecimal
) {
    /**
     * Only the child serial branch compares product_type_id with this value, to pick the
     * vertically centred serial layout.
     */
    private val productTypeIdWithClient = 3

    /**
     * Declared as operator invoke so the caller can write instance() inside the ConstraintLayout
     * content lambda. It must run inside that layout's composition, because every modifier below
     * calls constrainAs on the captured scope.
     */
    @Composable
    operator fun invoke( ) {

        scope.apply {

            // ConstraintLayout itself compares the helpers before and after this content and calls
            // onHelpersChanged.
            reset()

            // reset() runs first, so createRefs hands out these three references from a cleared
            // scope on every recomposition.
            val (spTypeIdRef, spNameRef, sumAmountRef) = createRefs()

            // background comes before padding, so the 3dp padding is filled with the type colour
            // as well.
            val productTypeIdModifier = Modifier
                .background(productTypeBackgroundColor)
                .padding(3.dp)
                .fillMaxHeight()
                .constrainAs(spTypeIdRef){
                    // Type and name link their top and bottom to each other, and with
                    // fillToConstraints both stretch to the height of the taller one, so the badge
                    // colour fills the whole row.
                    top.linkTo(spNameRef.top)
                    bottom.linkTo(spNameRef.bottom)
                    height = Dimension.fillToConstraints
                    // The three start/end links form a horizontal chain from parent start to
                    // parent end: type, then name, then amount.
                    start.linkTo(parent.start)
                    end.linkTo(spNameRef.start)
                    width = Dimension.wrapContent
                }
                .let {
                    // When isClickable is false the modifier is returned unchanged, so the section
                    // takes no click and shows no ripple. The same pattern is repeated for the
                    // other two sections.
                    if (isClickable) {
                        it.clickable(
                            onClick = {
                                onPositionClicked()
                            }
                        )
                    } else {
                        it
                    }
                }

            Column(

                modifier = productTypeIdModifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start

            ) {

                // Text colour is white only for the S and E type ids and black for every other id.
                TextComposable(
                    text = productTypeText,
                    color = if ((responseStockProduct.product_type_id == IFC.ProductType.S) || (responseStockProduct.product_type_id == IFC.ProductType.E)) Color.White else Color.Black,
                    fontSize = bigFont,
                )

            }

            val serialNumberSectionModifier = Modifier
                .background(backgroundColor)
                .padding(start = 3.dp)
                .fillMaxHeight()
                .constrainAs(spNameRef) {
                    top.linkTo(spTypeIdRef.top)
                    bottom.linkTo(spTypeIdRef.bottom)
                    height = Dimension.fillToConstraints
                    start.linkTo(spTypeIdRef.end)
                    end.linkTo(sumAmountRef.start)
                    // preferredWrapContent lets the middle column wrap its text but shrink to fit
                    // between the badge and the amount column, while the two outer sections keep
                    // their full wrapContent width.
                    width = Dimension.preferredWrapContent
                }
                .let {
                    if (isClickable) {
                        it.clickable(
                            onClick = {
                                onPositionClicked()
                            }
                        )
                    } else {
                        it
                    }
                }

            Column(

                modifier = serialNumberSectionModifier,
                verticalArrangement = Arrangement.Top,

                horizontalAlignment = Alignment.Start
            ) {



                // Only non-child rows show the product code and name. Child rows show just the
                // serial and due date line.
                if (!isChild) {
                    TextRow(responseStockProduct.product_code, fontSize = bigFont, textColor = colorResource(id = R.color.default_blue), bold = true)
                    TextRow(responseStockProduct.product_name, fontSize = mediumFont)
                }


                val serialNumberTemp = responseStockProduct.serial
                val serialDueDate = responseStockProduct.serial_due_date
                // Comparing with == true treats a null due date and an empty one the same, as
                // missing.
                val serialDueDateIsValid = serialDueDate?.isNotEmpty() == true

                // serial alone is shown only when there is no due date; otherwise it is shown together with the due date below
                if ((serialNumberTemp?.isNotEmpty() == true) && !serialDueDateIsValid) {
                    // For child rows with the matching type id, the serial sits in a Box that
                    // fills the column with CenterStart alignment, so it is centred vertically
                    // instead of sitting at the top under Arrangement.Top.
                    if (isChild && responseStockProduct.product_type_id == productTypeIdWithClient) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            TextRow(
                                text = serialNumberTemp,
                                isStrikethrough = responseStockProduct.product_type_id != IFC.ProductType.N,
                                fontSize = mediumFont
                            )
                        }
                    } else {
                        TextRow(
                            text = serialNumberTemp,
                            isStrikethrough = responseStockProduct.product_type_id != IFC.ProductType.N,
                            fontSize = mediumFont
                        )
                    }
                }

                    // dueDate starts as the raw string. If the parse below fails, that raw text is
                    // what gets shown.
                    var dueDate = serialDueDate ?: ""
                    var isEmptyDueDate = false
                    var isInvalidDueDate = false
                            // This is the same test as serialDueDateIsValid, so the
                            // serial-with-date line only appears when a due date is present.
                            if (serialDueDate != null && serialDueDate.isNotEmpty()) {
                                // A parse failure is swallowed and leaves isEmptyDueDate false.
                                // Calendar.MONTH counts from 0, so 0 means January.
                                try {
                                    //conver to date
                                    val serialDueDateTemp =
                                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(serialDueDate)

                                    //check if date is 01.01.1900
                                    val serialDueDateTempCalendar = Calendar.getInstance()
                                    if (serialDueDateTemp != null) {
                                        serialDueDateTempCalendar.time = serialDueDateTemp
                                        if (serialDueDateTempCalendar.get(Calendar.YEAR) == 1900 && serialDueDateTempCalendar.get(
                                                Calendar.MONTH
                                            ) == 0 && serialDueDateTempCalendar.get(Calendar.DAY_OF_MONTH) == 1
                                        ) {
                                            isEmptyDueDate = true
                                        }
                                    }
                                } catch (e: Exception) {
                                }

                                // The second parse reformats the date in the device's short locale
                                // format and flags it as overdue. If it fails, dueDate keeps the
                                // raw text and isInvalidDueDate stays false.
                                try {
                                    //convert to date
                                    val serialDueDateTemp =
                                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(responseStockProduct.serial_due_date)
                                    if (serialDueDateTemp != null) {
                                        // check if date is before today
                                        val isSerialDueDateBeforeToday = CommonFunctions.compareDatePart(serialDueDateTemp, java.util.Date()) < 0
                                        dueDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(serialDueDateTemp)
                                        if (isSerialDueDateBeforeToday) {
                                            // The 1900 placeholder also counts as before today and
                                            // sets this flag, which is why the background test
                                            // below also requires !isEmptyDueDate.
                                            isInvalidDueDate = true
                                        }
                                    }

                                } catch (e: Exception) {
                                }

                                // Box of serial number and due date in the same line
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // The ?: "" lets a row that has a due date but no serial
                                        // still show the date, with an empty serial text on its
                                        // left.
                                        TextRow(
                                            text = responseStockProduct.serial ?: "",
                                            isStrikethrough = responseStockProduct.product_type_id != IFC.ProductType.N,
                                            fontSize = mediumFont
                                        )
                                        // The weighted Spacer takes up all the free width, pushing
                                        // the due date to the right edge of the middle column.
                                        Spacer(
                                            modifier = Modifier.weight(
                                                1f
                                            )
                                        )
                                        //if isEmptyDueDate is true, the date is 01.01.1900, so we show /
                                        TextRow(
                                            text = if (isEmptyDueDate) "/" else dueDate,
                                            isStrikethrough = (responseStockProduct.product_type_id == IFC.ProductType.K) || (responseStockProduct.product_type_id == IFC.ProductType.E),
                                            fontSize = mediumFont,
                                            backgroundColor = if (isInvalidDueDate && !isEmptyDueDate) colorResource(id = R.color.default_dark_red) else Color.Transparent
                                        )
                                    }
                                }

                            }


            }
            val amountSectionModifier = Modifier
                .background(backgroundColor)
                .padding(
                    horizontal = 8.dp,
                    vertical = 3.dp,
                )
                .fillMaxHeight()
                .constrainAs(sumAmountRef) {
                    top.linkTo(spNameRef.top)
                    bottom.linkTo(spNameRef.bottom)
                    height = Dimension.fillToConstraints
                    start.linkTo(spNameRef.end)
                    end.linkTo(parent.end)
                    width = Dimension.wrapContent
                }
                .let {
                    if (isClickable) {
                        it.clickable(
                            onClick = {
                                onPositionClicked()
                            }
                        )
                    } else {
                        it
                    }
                }

            Column(
                modifier = amountSectionModifier,
                verticalArrangement = Arrangement.Center,

                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The summed amount is always shown. The lines below add per-pack conversions
                // under it.
                TextRow(sumAmount, fontSize = bigFont, textAlign = TextAlign.Center, bold = true)

                // A pack line is shown only for a pack size above 0 that is not 1. The size is
                // converted through toString so the Float's short decimal form is used. For
                // example, a sum of 25 with a pack size of 12 divides to 2.0833…, which scale 2
                // and HALF_UP round to 2.08 before getFormatedValue formats it.
                if ((responseStockProduct.product_amount_in_pack > 0f) && (responseStockProduct.product_amount_in_pack != 1f))
                {

                    //amount in pack
                    TextRow(
                        CommonFunctions.getFormatedValue(
                            decimalSumAmount.divide(
                                if (responseStockProduct.product_amount_in_pack > 0) responseStockProduct.product_amount_in_pack.toString()
                                    .toBigDecimal() else BigDecimal.ONE, 2, RoundingMode.HALF_UP
                            )
                        ).toString(), fontSize = mediumFont, textAlign = TextAlign.Center
                    )
                }

                //amount in pack 2
                if ((responseStockProduct.product_amount_in_pack2 > 0f) && (responseStockProduct.product_amount_in_pack2 != responseStockProduct.product_amount_in_pack) && (responseStockProduct.product_amount_in_pack2 != 1f)) {
                    // The second pack size is skipped when it equals the first, so the same
                    // conversion is not printed twice. For example, packs of 12 and 12 give one
                    // line, while packs of 12 and 6 with a sum of 25 give 2.08 and then 4.17.
                    TextRow(
                        CommonFunctions.getFormatedValue(
                            decimalSumAmount.divide(
                                if (responseStockProduct.product_amount_in_pack2 > 0) responseStockProduct.product_amount_in_pack2.toString()
                                    .toBigDecimal() else BigDecimal.ONE, 2, RoundingMode.HALF_UP
                            )
                        ).toString(), fontSize = mediumFont, textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
