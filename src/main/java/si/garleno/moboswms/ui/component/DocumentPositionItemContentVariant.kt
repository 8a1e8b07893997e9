/*
 * Builds one row of the document position list as three side-by-side columns inside a
 * ConstraintLayout scope supplied by the caller: a narrow product type strip, a middle details
 * column and an amounts column. ConstrainReferencesLambda places the middle column. The two side
 * columns take their top and bottom from the middle one, so the number of detail lines decides the
 * height of the whole row. On each pass DocumentPositionItemContent resets the shared scope,
 * creates three fresh references, emits the columns in order, and calls onHelpersChanged when the
 * scope's helper hash differs from the value read before the reset. The lines shown depend on the
 * custom-field and amount-view State settings, the position's own fields and the flags given to
 * the constructor.
 */
package si.garleno.moboswms.ui.component

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.response.ResponseDocumentPosition

/**
 * Constraint block for the middle content column. It pins the column to the parent top and
 * squeezes it between the product type column on the start side and the amount column on the end
 * side.
 */
internal class ConstrainReferencesLambda(
    private val productTypeRef: ConstrainedLayoutReference,
    private val amountRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    /**
     * constrainAs calls this with the middle column's ConstrainScope. Only top, start and end are
     * linked and the bottom stays free, so the column takes the height of its content. The side
     * columns link to this column's top and bottom, so they follow that height.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            // Start follows the end of the product type strip rather than the parent, so a wider
            // short code pushes the details to the right instead of overlapping them.
            start.linkTo(productTypeRef.end)
            // End stops at the start of the amount column. Because both ends are linked,
            // fillToConstraints below can turn the gap between them into the width.
            end.linkTo(
                amountRef.start
            )
            // fillToConstraints makes the width equal to the gap between the two side columns.
            // Without it, long text would size the column to its own width and could run under the
            // amount column.
            width = Dimension.fillToConstraints
        }
    }
}
/**
 * Draws one document position row as three columns inside a ConstraintLayoutScope supplied by the
 * caller: product type code, details, and amounts. invoke must run inside that scope's layout
 * content.
 */
@SuppressLint("RestrictedApi")
class DocumentPositionItemContent constructor(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val productTypeBackgroundColor: Color,
    private val backgroundColor: Color,
    private val isClickable: Boolean,
    private val onPositionClicked: () -> Unit,
    private val documentPosition: ResponseDocumentPosition,
    private val customField1: String?,
    private val customField2: String?,
    private val customField3: String?,
    private val context: Context,
    private val showPickingHeadNumberOnPosition: Boolean,
    private val allowedLocationUsageType: IFC.AllowedLocationUsageType,
    private val productIsOutOfStock: Boolean,
    private val customField1Setting: State<Int?>,
    private val customField2Setting: State<Int?>,
    private val customField3Setting: State<Int?>,
    private val onProductNoStockClicked: (ResponseDocumentPosition) -> Unit,
    private val sumAmount: String,
    private val expectedAmount: String,
    private val decimalSumAmount: BigDecimal,
    private val customViewOnPositionAmount: State<Int>,
    private val customViewOnPositionAmountInPack1: State<Int>,
    private val customViewOnPositionAmountInPack2: State<Int>,
) {
    /**
     * Must run inside the ConstraintLayout content that owns scope, because every constrainAs
     * below uses references created from it during this same pass. The three columns are emitted
     * strictly in order, and the hash check at the end only sees helpers added since the reset.
     */
    @Composable
    operator fun invoke() {
        // The helper hash is read before reset so it can be compared after this pass. A change
        // means the constraint helpers differ from the last composition, and onHelpersChanged is
        // called.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears the references and helpers left by the previous pass, so recomposing does not
        // pile up stale constraints in the shared scope.
        scope.reset()
        // After reset, createRefs hands out new references in order. component1 becomes the
        // product type strip, component2 the details and component3 the amounts, and each is used
        // by exactly one column below.
        val createRefs = scope.createRefs()
        val productTypeRef = createRefs.component1()
        val contentRef = createRefs.component2()
        val amountRef = createRefs.component3()
        // with(scope) brings constrainAs and parent into reach for the Modifier chains of all
        // three columns.
        with(scope) {
            // The product type strip takes its width from the short code text plus 3 dp of padding
            // on each side and is stretched to the row's height. It responds to clicks only when
            // isClickable is true.
            Column(
                modifier = Modifier
                    .background(productTypeBackgroundColor)
                    .padding(3.dp)
                    .fillMaxHeight()
                    .constrainAs(productTypeRef) {
                        start.linkTo(parent.start)
                        // Top and bottom follow the content column and the height fills that span.
                        // The short code strip therefore stretches to the full height of the row,
                        // however many detail lines the middle column shows.
                        top.linkTo(contentRef.top)
                        bottom.linkTo(contentRef.bottom)
                        height = Dimension.fillToConstraints
                    }
                    .then(if (isClickable) Modifier.clickable(onClick = onPositionClicked) else Modifier),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
                content = {
                    val productTypeId = documentPosition.product_type_id
                    val textColor = if (productTypeId != IFC.ProductType.N && productTypeId != IFC.ProductType.K) {
                        // This branch is reached only when the type is neither N nor K. S and E
                        // get white text and every other id gets black, so S and E are the only
                        // types drawn in white on productTypeBackgroundColor.
                        if (productTypeId != IFC.ProductType.S && productTypeId != IFC.ProductType.E)
                            Color.Black
                        else
                            Color.White
                    }
                    else {
                        Color.Black
                    }
                    TextComposable(
                        text = documentPosition.product_type_short_code,
                        color = textColor,
                        fontSize = getBigFont(),
                    );
                }
            )
            // The details column sits between the strip and the amounts. The code and name lines
            // always come first. Each later line appears only when its data or flag calls for it,
            // and the sum of those lines sets the row height.
            Column(
                modifier = Modifier
                    .background(backgroundColor)
                    .padding(start = 3.dp)
                    .fillMaxHeight()
                    .constrainAs(contentRef, ConstrainReferencesLambda(productTypeRef, amountRef))
                    .then(
                        if (isClickable) Modifier.clickable(onClick = onPositionClicked) else Modifier
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    val first: String = if (customField1Setting.value == 1) {
                        // With setting 1, a null customField1 prints an empty first line. It does
                        // not fall back to product_code.
                        customField1 ?: ""
                    } else {
                        // Any other setting, null included, shows product_code in bold blue at the
                        // large font.
                        documentPosition.product_code
                    }

                    TextRow(
                        text = first,
                        color = colorResource(id = R.color.default_blue),
                        fontSize = getBigFont(),
                        boldFont = true
                    )
                    TextRow(
                        text = if (
                            customField2Setting.value == 1
                        ) {
                            // The same rule applies to the second line: with setting 2 equal to 1,
                            // a null customField2 gives an empty line instead of product_name.
                            customField2 ?: ""
                        } else {
                            documentPosition.product_name
                        },
                        fontSize = getMediumFont(),
                    )
                    TextRow(
                        text = if (
                            customField3Setting.value == 1
                        ) {
                            // The third line exists only for setting 1. Its text and its visible
                            // flag both test the same condition, so with any other setting it is
                            // hidden and carries an empty string.
                            customField3 ?: ""
                        } else {
                            ""
                        },
                        visible = customField3Setting.value == 1,
                        fontSize = getMediumFont(),
                    )
                    val formattedDate: String? = if (documentPosition.product_type_id == IFC.ProductType.K || documentPosition.product_type_id == IFC.ProductType.S
                    ) {
                        // A date is produced only for K and S positions with a non-null insert_dt,
                        // formatted as two-digit day, two-digit month and four-digit year
                        // separated by dots. Every other case gives null, and the FIFO line below
                        // is then hidden.
                        documentPosition.insert_dt?.let {
                            val dateFormat =
                                SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                            dateFormat.format(it)
                        }
                    } else null

                    val fifoDateString = getResString(id = R.string.fifo_date) + " " + (formattedDate ?: "")
                    TextRow(
                        text = fifoDateString,
                        visible = formattedDate != null,
                        fontSize = getMediumFont(),
                        color = colorResource(id = R.color.default_blue)
                    )

                    TextRow(
                        text = context.getString(
                            R.string.document_positions_tv_sscc,
                            (if (!documentPosition.sscc.isNullOrEmpty()) documentPosition.sscc.size.toString() else ""), concatenateLastFour(documentPosition.sscc)
                        ),
                        visible = !documentPosition.sscc.isNullOrEmpty(),
                        fontSize = getMediumFont(),
                        color = colorResource(id = R.color.default_light_orange)
                    )
                    if (documentPosition.source_warehouse_id != null) TextRow(
                        text = getResString(id = R.string.source_warehouse) + " " + documentPosition.source_warehouse_code,
                        fontSize = getSmallFont(),
                    )
                    if (documentPosition.source_location_id != null && documentPosition.source_location_id != documentPosition.source_warehouse_id) TextRow(
                        text = getResString(id = R.string.source_location) + " " + documentPosition.source_location_code,
                        fontSize = getSmallFont(),

                        )
                    if (documentPosition.hard_reservation != null && documentPosition.hard_reservation!! > BigDecimal.ZERO) TextRow(
                        text = getResString(id = R.string.hard_reservation) + " " + documentPosition.hard_reservation,
                        fontSize = getSmallFont(),
                        )
                    if (showPickingHeadNumberOnPosition
                        && documentPosition.picking_head != null
                    ) TextRow(
                        text = getResString(id = R.string.picking_head) + " " + documentPosition.picking_head,
                        fontSize = getSmallFont(),
                        )

                    if (documentPosition.id_location_usage_type == IFC.LocationUsageType.SILO) {
                        // The silo warning row depends only on the position's location usage type
                        // being SILO. It shows even when allowedLocationUsageType permits silo
                        // locations.
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.outline_warning_white_18),
                                contentDescription = "Floating action button.",
                                tint = Color.White
                            )
                            // A 4 dp gap between the white warning icon and the orange silo title.
                            Spacer(modifier = Modifier.width(4.dp))
                            TextRow(
                                text = getResString(id = R.string.silos_location_title),
                                fontSize = getSmallFont(),
                                color = colorResource(id = R.color.default_orange)
                            )
                        }
                    }

                    if (allowedLocationUsageType == IFC.AllowedLocationUsageType.COMMISSION_AND_SILO) {
                    }

                    else if (allowedLocationUsageType == IFC.AllowedLocationUsageType.COMMISSIONING && documentPosition.id_location_usage_type == IFC.LocationUsageType.SILO) {
                        // Reached when the document allows only commissioning locations and this
                        // position is on a silo location. With COMMISSION_AND_SILO the empty first
                        // branch matches, so neither grey warning appears.
                        TextRow(
                            text = getResString(id = R.string.picking_document_silo_locations_not_allowed_message),
                            backgroundColor = Color.Gray,
                            fontSize = getSmallFont()
                        )
                    } else if (allowedLocationUsageType == IFC.AllowedLocationUsageType.SILO && documentPosition.id_location_usage_type == IFC.LocationUsageType.COMMISSIONING) {
                        // This is the mirror case: the document allows only silo locations and the
                        // position is on a commissioning location.
                        TextRow(
                            text = getResString(id = R.string.picking_document_commission_locations_not_allowed_message),
                            backgroundColor = Color.Gray,
                            fontSize = getSmallFont()
                        )
                    }

                    if (productIsOutOfStock) {
                        // The reservation variant of the message is chosen when
                        // stock_is_reservation_capped is true.
                        val message = if (documentPosition.stock_is_reservation_capped) {
                            getResString(R.string.picking_document_no_stock_reservation_message)
                        } else {
                            getResString(R.string.picking_document_no_stock_message)
                        }

                        // The grey banner spans the full width and handles its own click, passing
                        // this position to onProductNoStockClicked. Taps on the banner do not go
                        // to onPositionClicked.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = Color(ContextCompat.getColor(context, R.color.primary_gray)))
                                .padding(8.dp)
                                .clickable { onProductNoStockClicked(documentPosition) },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TextRow(
                                text = message,
                                fontSize = getBigFont(),
                                textAlignment = TextAlign.Center
                            )
                        }
                    }

                }
            )
            // The amounts column is pinned to the parent end and stretches to the height of the
            // details column, with its content centred both ways. Pack lines need a non-null,
            // non-zero pack size, which keeps divide from getting zero. With decimalSumAmount 750,
            // product_amount_in_pack_1 10 and expected_amount 1500, the pack 1 line divides to
            // 75.00 and 150.00 at scale 2 with HALF_UP before getFormatedValue. A null
            // expected_amount puts getFormatedValue(0) on the right side.
            Column(
                modifier = Modifier
                    .background(backgroundColor)
                    .padding(3.dp)
                    .fillMaxHeight()
                    .constrainAs(amountRef) {
                        end.linkTo(parent.end)
                        top.linkTo(contentRef.top)
                        bottom.linkTo(contentRef.bottom)
                        height = Dimension.fillToConstraints
                    }
                    .then(
                        if (isClickable) Modifier.clickable(onClick = onPositionClicked) else Modifier
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    if (
                        customViewOnPositionAmount.value == 1 || (
                        customViewOnPositionAmount.value == 0 &&
                        customViewOnPositionAmountInPack1.value == 0 &&
                        customViewOnPositionAmountInPack2.value == 0)

                    ) {
                        // The sum/expected line shows when its setting is 1, or when all three
                        // amount settings are 0, so the column is not empty by default. Settings
                        // 0, 1 and 0 hide it and leave only the pack 1 line.
                        TextRow(
                            text = "$sumAmount/$expectedAmount",
                            fontSize = getBigFont(),
                            boldFont = true,
                            textAlignment = TextAlign.Center
                        )
                    }

                    if (
                        customViewOnPositionAmountInPack1.value == 1 && documentPosition.product_amount_in_pack_1 != null && documentPosition.product_amount_in_pack_1!!.compareTo(BigDecimal.ZERO) != 0
                    ) TextRow(
                        text = "${
                            CommonFunctions.getFormatedValue(decimalSumAmount.divide(documentPosition.product_amount_in_pack_1, 2, RoundingMode.HALF_UP))
                        }/${
                            (if (documentPosition.expected_amount != null) CommonFunctions.getFormatedValue(documentPosition.expected_amount!!.divide(documentPosition.product_amount_in_pack_1, 2, RoundingMode.HALF_UP)) else null)
                                ?: CommonFunctions.getFormatedValue(BigDecimal.ZERO)
                        }",
                        fontSize = getMediumFont(),
                        textAlignment = TextAlign.Center,
                    )

                    if (
                        customViewOnPositionAmountInPack2.value == 1 && documentPosition.product_amount_in_pack_2 != null && documentPosition.product_amount_in_pack_2!!.compareTo(BigDecimal.ZERO) != 0
                    ) TextRow(
                        text = "${CommonFunctions.getFormatedValue(decimalSumAmount.divide(documentPosition.product_amount_in_pack_2, 2, RoundingMode.HALF_UP))}/${
                            (if (documentPosition.expected_amount != null) CommonFunctions.getFormatedValue(documentPosition.expected_amount!!.divide(documentPosition.product_amount_in_pack_2, 2, RoundingMode.HALF_UP)) else null)
                                ?: CommonFunctions.getFormatedValue(BigDecimal.ZERO)
                        }",
                        fontSize = getMediumFont(),
                        textAlignment = TextAlign.Center,
                    )
                }
            )
        }
        // Let the layout know when the set of helpers changed during this pass
        if (scope.helpersHashCode != previousHelpersHashCode) {
            onHelpersChanged()
        }
    }

    /**
     * Resolves a string through the context passed to the constructor. Every getResString call in
     * invoke comes through here.
     */
    private fun getResString(id: Int): String {
        return context.getString(id)
    }
}
