/*
 * Lists inventory comparison positions in a RecyclerView and colours each row by product type and
 * by whether the counted amount matches the expected amount. onCreateViewHolder inflates the row
 * binding and stores the parent context, and onBindViewHolder later uses that context to resolve
 * colours. Each view holder keeps the row root's original background so that a recycled row can be
 * reset. Binding also attaches a click handler that reports the item and its position through
 * OnItemClickListener. Two helpers work on the same list: one finds a position by location barcode
 * and the other totals the counted amounts.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import si.garleno.moboswms.R
import si.garleno.moboswms.databinding.RvInventoryComparisonGroupedByLocationBinding
import si.garleno.moboswms.domain.response.ResponseInventoryComparisonPosition

/**
 * clickListener is read on every bind, so a new listener reaches a row only when that row is bound
 * again.
 */
class InventoryComparisonGroupedByLocationAdapter(private val positions: List<ResponseInventoryComparisonPosition>,
                                                  var clickListener: OnItemClickListener): RecyclerView.Adapter<InventoryComparisonGroupedByLocationAdapter.InventoryComparisonGroupedByLocationViewHolder>() {

    /**
     * Set in onCreateViewHolder, which RecyclerView calls before any bind of that holder, so
     * onBindViewHolder can use it.
     */
    private lateinit var mContext: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryComparisonGroupedByLocationViewHolder {
        mContext = parent.context

        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.rv_inventory_comparison_grouped_by_location, parent, false)
        return InventoryComparisonGroupedByLocationViewHolder(binding as RvInventoryComparisonGroupedByLocationBinding)
    }

    override fun onBindViewHolder(holder: InventoryComparisonGroupedByLocationViewHolder, position: Int) {
        holder.rvInventoryComparisonGroupedByLocation.setRowItem(positions[position])
        holder.rvInventoryComparisonGroupedByLocation.setTypeText(positions[position].product_type_short_code)

        // Only ids 1 to 4 set the type colours; a recycled holder bound to any other id keeps the
        // colours from its previous row.
        when (positions[position].product_type_id) {
            1 -> {
                holder.rvInventoryComparisonGroupedByLocation.setTypeBackColor(ContextCompat.getColor(mContext, R.color.default_blue))
                holder.rvInventoryComparisonGroupedByLocation.setTypeTextColor(ContextCompat.getColor(mContext, R.color.default_white))
            }
            2 -> {
                holder.rvInventoryComparisonGroupedByLocation.setTypeBackColor(ContextCompat.getColor(mContext, R.color.default_yellow))
                holder.rvInventoryComparisonGroupedByLocation.setTypeTextColor(ContextCompat.getColor(mContext, R.color.default_black))
            }
            3 -> {
                holder.rvInventoryComparisonGroupedByLocation.setTypeBackColor(ContextCompat.getColor(mContext, R.color.default_green))
                holder.rvInventoryComparisonGroupedByLocation.setTypeTextColor(ContextCompat.getColor(mContext, R.color.default_white))
            }
            4 -> {
                holder.rvInventoryComparisonGroupedByLocation.setTypeBackColor(ContextCompat.getColor(mContext, R.color.default_orange))
                holder.rvInventoryComparisonGroupedByLocation.setTypeTextColor(ContextCompat.getColor(mContext, R.color.default_black))
            }
        }

        // compareTo ignores scale, so 5.0 and 5.00 count as a match and the row turns dark green.
        if (positions[position].amount.compareTo(positions[position].expected_amount) == 0) {
            holder.rvInventoryComparisonGroupedByLocation.inventoryComparisonGroupedByLocationClRoot.setBackgroundColor(
                ContextCompat.getColor(mContext, R.color.default_dark_green))
        } else if(positions[position].amount.compareTo(positions[position].expected_amount) != 0) {
            // A mismatch turns the row dark red only when the amount is non-zero, so an uncounted
            // zero row gets the layout's original background.
            if (positions[position].amount != null && BigDecimal.ZERO.compareTo(positions[position].amount) != 0) {
                holder.rvInventoryComparisonGroupedByLocation.inventoryComparisonGroupedByLocationClRoot.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.default_dark_red))
            } else {
                // A new drawable is built from the saved state so the background set by an earlier
                // bind on this recycled holder is cleared; with no original background, null is
                // assigned.
                holder.rvInventoryComparisonGroupedByLocation.inventoryComparisonGroupedByLocationClRoot.background =
                    holder.defaultBackground?.newDrawable()
            }
        }

        // Called on every bind so the click handler captures the item now shown rather than one
        // from an earlier bind.
        holder.initialize(positions[position], clickListener)
    }

    override fun getItemCount(): Int {
        return positions.size
    }

    inner class InventoryComparisonGroupedByLocationViewHolder(val rvInventoryComparisonGroupedByLocation: RvInventoryComparisonGroupedByLocationBinding): RecyclerView.ViewHolder(rvInventoryComparisonGroupedByLocation.root) {
        /**
         * Captured once when the holder is built, before any bind changes the background, and kept
         * as constant state so each reset gets its own drawable.
         */
        val defaultBackground: Drawable.ConstantState? =
            rvInventoryComparisonGroupedByLocation.inventoryComparisonGroupedByLocationClRoot.background?.constantState
        fun initialize(item:ResponseInventoryComparisonPosition, action: OnItemClickListener) {
            itemView.setOnClickListener {
                // The position is read when the click happens, not when the row was bound, and is
                // RecyclerView.NO_POSITION if the holder is no longer in the adapter.
                action.onItemClick(item,absoluteAdapterPosition)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: ResponseInventoryComparisonPosition,position: Int)
    }

    /**
     * Scans in list order and returns the first barcode match, so later duplicates are never
     * found; returns null when nothing matches.
     */
    fun findPositionForLocationBarcode(barcode: String) : ResponseInventoryComparisonPosition? {
        for (p in positions) {
            if (p.location_barcode == barcode) {
                return p
            }
        }

        return null
    }

    /**
     * Null amounts are skipped and an empty list gives zero; for example, amounts 2.5, null and 3
     * sum to 5.5.
     */
    fun getSumAmount() : BigDecimal {
        var qty : BigDecimal = BigDecimal.ZERO

        for (p in positions) {
            if (p.amount != null) {
                qty = qty.add(p.amount)
            }
        }

        return qty
    }

}
