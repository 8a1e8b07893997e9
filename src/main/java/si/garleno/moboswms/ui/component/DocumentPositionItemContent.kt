/*
 * Renders one document position as a three-part row inside a ConstraintLayout scope the caller
 * supplies: a left column with the product type short code, a wide middle column with code, name
 * and FIFO date, and a narrow right column with amounts. Before drawing, it works out how many
 * whole units the position's components cover and compares that with the expected amount. That
 * comparison picks the background colour and opens or closes the caller's expanded state. The
 * colour is kept in a Ref the caller owns, so a colour set on one pass stays when a later pass
 * sets none.
 */
package si.garleno.moboswms.ui.component

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.response.ResponseDocumentPosition

/**
 * Holds everything one row needs. The three State<Int> settings choose which amount lines the
 * right column shows, and isClickable decides whether each column passes taps to
 * onPositionClicked.
 */
internal class DocumentPositionItemContent(
	private val scope: ConstraintLayoutScope,
	private val changed: Int,
	private val onHelpersChanged: ()->Unit,
	private val documentPosition: ResponseDocumentPosition,
	private val components: List<ResponseDocumentPosition>?,
	private val backgroundColorForOriginalItem: Ref.LongRef,
	private val expanded: MutableState<Boolean>,
	private val isClickable: Boolean,
	private val onPositionClicked: () -> Unit,
	private val context: Context,
	private val customViewOnPositionAmount: State<Int>,
	private val customViewOnPositionAmountInPack1: State<Int>,
	private val customViewOnPositionAmountInPack2: State<Int>
) {
	@Composable
	operator fun invoke() {
		// The hash is read before reset so it can be compared once the children are constrained.
		// If it differs, onHelpersChanged runs at the end.
		val previousHelpersHashCode = scope.helpersHashCode
		// Resetting clears references from the previous pass, so createRefs hands out the left,
		// middle and right references afresh.
		scope.reset()
		val refs = scope.createRefs()
		val leftRef = refs.component1()
		val middleRef = refs.component2()
		val rightRef = refs.component3()
		val amount = (documentPosition.sum_amount ?: BigDecimal.ZERO)
		var isReadyToBeConfirmedDynamic = false
		var productAmountInPack = 0
		if (documentPosition.expected_amount > BigDecimal.ZERO) {
			// Positive expected amount: the lowest number of whole units the components cover
			if (components != null) {
				productAmountInPack = components.groupBy { it.product_id }
					.map { (_, items) ->
						val areAllInStock = items.all { it.id_location_navigated == null }
						// Within one product, items that have a navigated location are counted.
						// Only when no item has one are all the items kept.
						val filteredItems = items.filter { it.id_location_navigated != null || areAllInStock }
						// The ready flag is checked over every item in the group, including items
						// the filter above leaves out.
						if (items.any { item ->
									item.sum_amount > item.expected_amount
								}) {
							isReadyToBeConfirmedDynamic = true
						}
						val sum = filteredItems.sumOf { it.sum_amount }
						filteredItems.mapNotNull { item ->
							if (item.original_sum_amount?.compareTo(BigDecimal.ZERO) != 0 && item.product_component.count() > 0) {
								// Worked example: group A sums to 10 with a component amount of 3,
								// giving 3; group B is 8 / 2, giving 4. minOrNull then gives 3,
								// and if no item qualifies the result is 0. A null
								// original_sum_amount passes the check; only an explicit zero
								// skips the item.
								sum.divide(item.product_component[0].amount, 0, RoundingMode.FLOOR).toInt()
							} else {
								null
							}
						}
					}.flatten().minOrNull() ?: 0
			}
		} else {
			// Otherwise: the highest number of whole units from the components' negative amounts
			if (components != null) {
				productAmountInPack = components.groupBy { it.product_id }
					.map { (_, items) ->
						val areAllInStock = items.all { it.id_location_navigated == null }
						val filteredItems = items.filter { it.id_location_navigated != null || areAllInStock }
						if (items.any { item ->
								item.sum_amount > item.expected_amount
							}) {
							isReadyToBeConfirmedDynamic = true
						}
						// Only negative amounts add to the sum; zero or positive amounts count as
						// zero.
						val sum = filteredItems.sumOf {
							if(it.sum_amount < BigDecimal(0))
								it.sum_amount
							else null ?: BigDecimal(0)
						}
						filteredItems.mapNotNull { item ->
							if (item.original_sum_amount?.compareTo(BigDecimal.ZERO) != 0 && item.product_component.count() > 0) {
								// FLOOR rounds negative quotients away from zero. For example, -7
								// / 3 gives -3 and -8 / 2 gives -4, and maxOrNull then picks -3,
								// the value nearest zero.
								sum.divide(item.product_component[0].amount, 0, RoundingMode.FLOOR).toInt()
							} else {
								null
							}
						}
					}.flatten().maxOrNull() ?: 0
			}
		}

		// Formatted values may use the Unicode minus sign
		val expectedAmountValue = documentPosition.expected_amount
			?.let { CommonFunctions.getFormatedValue(it) }
			?.replace("\u2212", "-")?.replace(",", "")
			?.trim()
			?.toInt() ?: CommonFunctions.getFormatedValue(BigDecimal.ZERO).replace(",", "").trim()
			.toInt()
		// When the covered count matches the expected value the row turns green. It collapses too,
		// unless a component is over its expected amount or a click was just handled.
		if (productAmountInPack == expectedAmountValue) {
			// The colour's packed value is stored as a Long and turned back with toULong further
			// down, so the bits stay the same.
			backgroundColorForOriginalItem.element = colorResource(R.color.default_dark_green).value.toLong();
			if (!isReadyToBeConfirmedDynamic && !positionClicked) {
				if (expanded.value) {
					expanded.value = false
				}
			}
		} else if (productAmountInPack != 0 && productAmountInPack != expectedAmountValue) {
			// Only a non-zero mismatch turns the row red. A count of 0 leaves whatever colour the
			// Ref already holds.
			backgroundColorForOriginalItem.element = colorResource(R.color.default_dark_red).value.toLong();
		}

		// A component over its expected amount opens the row on its own, but not on the pass that
		// follows a click.
		if (isReadyToBeConfirmedDynamic && !positionClicked && !expanded.value) {
			expanded.value = true
		}
		// positionClicked is cleared here, so one click holds off the automatic expand or collapse
		// for a single pass only.
		positionClicked = false

		// with(scope) makes constrainAs available. The left column fills the space between the
		// parent's start and the middle column.
		val modifier = with(scope) {
			Modifier.background(
				Color(backgroundColorForOriginalItem.element.toULong()),
			).fillMaxHeight().constrainAs(leftRef) {
				start.linkTo(parent.start)
				top.linkTo(parent.top)
				bottom.linkTo(parent.bottom)
				end.linkTo(middleRef.start)
				horizontalBias = 0F
			}
		}.padding(3.dp).then(if (isClickable) Modifier.clickable {
			onPositionClicked()
		} else Modifier);
		Column(
			modifier = modifier,
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			TextComposable(
				documentPosition.product_type_short_code,
				color = Color(backgroundColorForOriginalItem.element.toULong()),
				fontSize = bigFont
			);
		}
		val middleModifier = with(scope) {
			Modifier.background(
				Color(backgroundColorForOriginalItem.element.toULong()),
			).fillMaxHeight().constrainAs(middleRef) {
				start.linkTo(leftRef.end)
				end.linkTo(rightRef.start)
				top.linkTo(parent.top)
				bottom.linkTo(parent.bottom)
				// The middle column takes 80% of the width and the right column 20%, which leaves
				// the left column only what remains.
				width = Dimension.percent(0.8f)
				horizontalBias = 0F
			}
		}.fillMaxWidth(0.8f).padding(3.dp).then(if (isClickable) Modifier.clickable {
			onPositionClicked()
		} else Modifier);
		val startAlignment = Alignment.Start;
		Column(
			modifier = middleModifier,
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = startAlignment
		) {
			TextRow(
				documentPosition.product_code,
				fontSize = bigFont,
				spaceFill = true
			)
			TextRow(
				documentPosition.product_name,
				fontSize = mediumFont
			);

			// The date is filled in only for product types K and S that have an insert date.
			// Otherwise the label shows with no value and without bold.
			val insertDtString =  if ((documentPosition.product_type_id ==  IFC.ProductType.K || documentPosition.product_type_id == IFC.ProductType.S )  && documentPosition.insert_dt != null) {
				SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(documentPosition.insert_dt!!)
			} else null;
			TextRow(
				context.getString(R.string.fifo_date) + " " + (insertDtString ?: ""),
				bold = insertDtString != null,
				fontSize = mediumFont,
				color = colorResource(R.color.default_blue)
			);
		}
		val rightModifier = with(scope) {
			Modifier.background(
				Color(backgroundColorForOriginalItem.element.toULong()),
			).padding(3.dp).fillMaxHeight().constrainAs(rightRef) {
				start.linkTo(middleRef.end)
				top.linkTo(parent.top)
				bottom.linkTo(parent.bottom)
				end.linkTo(parent.end)
				width = Dimension.percent(0.2f)
				horizontalBias = 0F
			}
		}.then(if (isClickable) Modifier.clickable {
			onPositionClicked()
		} else Modifier);
		Column(
			modifier = rightModifier,
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = startAlignment
		) {
			// && binds tighter than ||, so the count line shows when its own setting is 1, or when
			// all three settings are 0.
			if(customViewOnPositionAmount.value == 1 ||
				customViewOnPositionAmount.value == 0 && customViewOnPositionAmountInPack1.value == 0 && customViewOnPositionAmountInPack2.value == 0) {
				TextRow(
					"$productAmountInPack/$expectedAmountValue  ",
					fontSize = bigFont,
					textAlign = TextAlign.Center,
					spaceFill = true
				)
			}
			// The null and zero checks on the pack size prevent division by zero. Example: an
			// amount of 25 with a pack of 12 shows 2.08, and an expected 48 shows 4.00 after
			// HALF_UP to two places.
			if(customViewOnPositionAmountInPack1.value == 1 && documentPosition.product_amount_in_pack_1 != null && documentPosition.product_amount_in_pack_1!!.compareTo(BigDecimal.ZERO) != 0) {
				TextRow(
					(CommonFunctions.getFormatedValue(amount.divide(documentPosition.product_amount_in_pack_1, 2, RoundingMode.HALF_UP)) + "/" + (documentPosition.expected_amount
						?.divide(documentPosition.product_amount_in_pack_1, 2, RoundingMode.HALF_UP)?.let { CommonFunctions.getFormatedValue( it )}
						?: CommonFunctions.getFormatedValue(
							BigDecimal.ZERO
						))
							) ,
					fontSize = mediumFont,
					textAlign = TextAlign.Center
				)
			}
			// Shows the same line for the second pack size, under the same guards and rounding.
			if(customViewOnPositionAmountInPack2.value == 1 && documentPosition.product_amount_in_pack_2 != null && documentPosition.product_amount_in_pack_2!!.compareTo(BigDecimal.ZERO) != 0) {
				TextRow(
					(CommonFunctions.getFormatedValue(amount.divide(documentPosition.product_amount_in_pack_2, 2, RoundingMode.HALF_UP)) + "/" + (documentPosition.expected_amount
						?.divide(documentPosition.product_amount_in_pack_2, 2, RoundingMode.HALF_UP)?.let { CommonFunctions.getFormatedValue( it )}
						?: CommonFunctions.getFormatedValue(
							BigDecimal.ZERO
						))
							),
					fontSize = mediumFont,
					textAlign = TextAlign.Center
				)
			}
		}

		// Tells the caller when constraining these children changed the scope's helpers.
		if (scope.helpersHashCode != previousHelpersHashCode) {
			onHelpersChanged()
		}
	}
}
