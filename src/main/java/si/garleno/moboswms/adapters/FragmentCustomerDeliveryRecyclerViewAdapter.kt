/*
 * Shows one customer's route orders on a proof-of-delivery screen, one expandable row per order.
 * setListData swaps in the orders and the customer, marks rows whose confirmed package count
 * differs from the expected count as expanded, and redraws all rows. A full bind resets each row's
 * visuals, sets its count, colours and status text, rebuilds the courier package number views if
 * they changed, and then lets the holder wire the navigation buttons. highlightScannedCode adds a
 * scanned number to a shared set and sends a partial "update_confirmed" payload, so only counts,
 * package colours and expansion are redrawn. Expansion and highlight state live in sets keyed by
 * order key and package number, so they survive view recycling.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout

import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.databinding.RvProofOfDeliveryCustomerDeliveryBinding
import si.garleno.moboswms.documents.proofofdelivery.offline.FragmentCustomerDeliveryDirections
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.room.database.DAO.QueryDao.CustomerOnRoutePOJO
import si.garleno.moboswms.room.database.DAO.QueryDao.OrderOfCustomerOnRoutePOJO
import si.garleno.moboswms.viewmodel.FragmentCustomerDeliveryViewModel

class FragmentCustomerDeliveryRecyclerViewAdapter(
    val listeners: OnItemClickListeners,
    val navController: NavController,
    val selectedCustomer: CustomerOnRoutePOJO
) : RecyclerView.Adapter<FragmentCustomerDeliveryRecyclerViewAdapter.OrdersForCustomerViewHolder>() {
    /**
     * Replaced by reference in setListData, not copied; changes the caller later makes to that
     * list are seen here on the next bind.
     */
    var items = ArrayList<OrderOfCustomerOnRoutePOJO>()
    /**
     * Passed to the click listener for each row; it must be set through setListData before any row
     * is clicked.
     */
    lateinit var customer: CustomerOnRoutePOJO
    /**
     * Taken from the parent in onCreateViewHolder, so every bind and update helper depends on at
     * least one holder having been created first.
     */
    private lateinit var _context: Context
    /**
     * Holds order keys from getItemKey rather than positions, so a row keeps its expanded state
     * when its position changes.
     */
    private val expandedItemKeys = mutableSetOf<String>()
    /**
     * Upper-cased courier package numbers shared by all rows; entries are added but never removed
     * here, so a number stays green once scanned.
     */
    private val highlightedCodes = mutableSetOf<String>()

    /**
     * Expansion is recomputed from the data. For example, an order with 3 packages and 1 confirmed
     * is expanded, while 3 of 3 is collapsed. Any earlier manual expand or collapse is discarded.
     */
    fun setListData(data: ArrayList<OrderOfCustomerOnRoutePOJO>, customerData: CustomerOnRoutePOJO) {
        this.items = data
        this.customer = customerData
        val newExpandedKeys = mutableSetOf<String>()
        for (item in items) {
            val itemKey = getItemKey(item)
            val senderPackages = item.number_of_packages
            if (senderPackages != item.packages_confirmed) {
                newExpandedKeys.add(itemKey)
            }
        }
        // Cleared and refilled in place rather than reassigned, because the field is a val.
        this.expandedItemKeys.clear()
        this.expandedItemKeys.addAll(newExpandedKeys)
        notifyDataSetChanged()
    }

    class OrdersForCustomerViewHolder(
        val binding: RvProofOfDeliveryCustomerDeliveryBinding,
        val listeners: OnItemClickListeners,
        val navController: NavController,
        val selectedCustomer: CustomerOnRoutePOJO

    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Fills the order numbers and the optional delivery note, and wires the two navigation
         * buttons, passing the order's route plan id, document head id and the selected customer.
         */
        fun bind(order: OrderOfCustomerOnRoutePOJO) {
            binding.apply {
                rvProofOfDeliveryCustomerDeliveryTvRouteOrderWmsHead.text = order.wms_head_number
                rvProofOfDeliveryCustomerDeliveryTvErpHead.text = order.erp_head_number
                if (!order.delivery_note.isNullOrEmpty()) {
                    rvProofOfDeliveryRoutesTvDeliveryNote.visibility = View.VISIBLE
                    rvProofOfDeliveryRoutesTvDeliveryNote.text = order.delivery_note
                } else {
                    rvProofOfDeliveryRoutesTvDeliveryNote.visibility = View.GONE
                }

                // The photo preview button gets a listener only on Android Q or newer and only
                // while the selected customer's status is POD_PACKAGES_ON_TRUCK; otherwise it is
                // hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && selectedCustomer.signature_status == IFC.ProofOfDeliveryStatus.POD_PACKAGES_ON_TRUCK) {
                    rvProofOfDeliveryCustomerDeliveryBtnPhotoPreview.setOnClickListener {
                        val action = FragmentCustomerDeliveryDirections
                            .actionCustomerDeliveryFragmentToFragmentParcelPhotoPreview(
                                order.id_route_plan,
                                order.documentHeadId,
                                selectedCustomer
                            )
                        navController.navigate(action)
                    }
                } else {
                    rvProofOfDeliveryCustomerDeliveryBtnPhotoPreview.visibility = View.GONE
                }

                rvProofOfDeliveryCustomerDeliveryBtnPhotoGallery.setOnClickListener {
                    val action = FragmentCustomerDeliveryDirections
                        .actionCustomerDeliveryFragmentToParcelPhotoGalleryFragment(
                            order.id_route_plan,
                            order.documentHeadId,
                            selectedCustomer
                        )
                    navController.navigate(action)
                }
            }
        }

        val clRoot: ConstraintLayout = binding.rvProofOfDeliveryCustomerDeliveryClRoot
        /**
         * Read when the holder is created, before any bind paints a warning colour, so the
         * original background can be restored later.
         */
        val defaultBackground: Drawable.ConstantState? = clRoot.background?.constantState
        val tvStatus: TextView = binding.rvProofOfDeliveryRoutesTvStatus
        val tvOverlay: TextView = binding.rvProofOfDeliveryPositionsOverlay
        val tvWarningEmptyRow: TextView = binding.rvProofOfDeliveryRoutesTvWarningEmptyRow
        val expandedSection: LinearLayout = binding.rvProofOfDeliveryCustomerDeliveryLlExpandedSection
        private val teDeliveryNote: TextView = binding.rvProofOfDeliveryRoutesTvDeliveryNote
        val tvConfirmedAmount: TextView = binding.rvProofOfDeliveryCustomerDeliveryTvConfirmedAmount
        val tvOrderWmsHead: TextView = binding.rvProofOfDeliveryCustomerDeliveryTvRouteOrderWmsHead
        private val tvOrderErpHead: TextView = binding.rvProofOfDeliveryCustomerDeliveryTvErpHead
        val llCourierPackageNumbersFlex: FlexboxLayout = binding.rvProofOfDeliveryRoutesLlCourierPackageNumbersFlex

    }

    /**
     * Records the parent's context for later string and colour lookups; each holder gets the
     * adapter's listeners, nav controller and selected customer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrdersForCustomerViewHolder {
        val binding =
            RvProofOfDeliveryCustomerDeliveryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        _context = parent.context
        return OrdersForCustomerViewHolder(binding, listeners, navController, selectedCustomer)
    }

    override fun onBindViewHolder(holder: OrdersForCustomerViewHolder, position: Int) {
        // Sends an empty payload list, so this always takes the full-bind path below.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: OrdersForCustomerViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items[position]
        // A partial update only refreshes the count, the package colours and the expansion. The
        // click listener, background, status text and package views stay as they were.
        var hasPartialPayload = payloads.contains("update_confirmed")
        if (hasPartialPayload) {
            updateConfirmedAmount(holder, item)
            updateCourierPackageColors(holder, item)
            val itemKey = getItemKey(item)
            val isExpanded = expandedItemKeys.contains(itemKey)
            holder.expandedSection.visibility = if (isExpanded) View.VISIBLE else View.GONE
            return
        }
        // The listener captures this bind's item, so it is replaced on every full bind to keep
        // recycled rows from reporting an old order.
        holder.itemView.setOnClickListener {
            ClickUtils.preventTwoClick(it)
            // Clicks are passed on only when upload_status is not 1.
            if (item.upload_status != 1) {
                listeners.onItemClick(item, customer)
            }
        }
        val itemKey = getItemKey(item)
        val isExpanded = expandedItemKeys.contains(itemKey)
        holder.expandedSection.visibility = if (isExpanded) View.VISIBLE else View.GONE
        // Undoes a warning colour that setBackgroundColor may have left on a recycled row;
        // newDrawable gives this row its own instance.
        holder.clRoot.background = holder.defaultBackground?.newDrawable()
        holder.tvOverlay.visibility = View.GONE
        holder.tvWarningEmptyRow.visibility = View.GONE
        holder.tvConfirmedAmount.text = _context.getString(
            R.string.proof_of_delivery_customer_delivery_package_expected_and_confirmed,
            item.packages_confirmed,
            item.number_of_packages
        )
        // Red is the default, switched to green only when the expected and confirmed counts match.
        holder.tvConfirmedAmount.setTextColor(ContextCompat.getColor(_context, R.color.default_red))
        holder.tvOrderWmsHead.setTextColor(ContextCompat.getColor(_context, R.color.default_red))
        if (item.number_of_packages == item.packages_confirmed) {
            holder.tvConfirmedAmount.setTextColor(ContextCompat.getColor(_context, R.color.default_light_green))
            holder.tvOrderWmsHead.setTextColor(ContextCompat.getColor(_context, R.color.default_light_green))
        } else {
            // An unmatched count on an order still at POD_UNSIGNED_AND_UNDELIVERED gets the
            // warning background and the overlay; other unmatched orders keep the default
            // background.
            if (item.signature_status == IFC.ProofOfDeliveryStatus.POD_UNSIGNED_AND_UNDELIVERED) {
                holder.clRoot.setBackgroundColor(
                    ContextCompat.getColor(_context, R.color.color_warning_transparent)
                )
                holder.tvOverlay.visibility = View.VISIBLE
                holder.tvWarningEmptyRow.visibility = View.VISIBLE
                holder.tvWarningEmptyRow.text = _context.getString(R.string.empty_string)
            } else {
                if (item.packages_confirmed > 0) {
                    holder.tvStatus.text = _context.getString(R.string.proof_of_delivery_status_signed_but_not_fully_delivered)
                }
            }
        }
        // The final status text depends only on signature_status, and any status not listed shows
        // the on-truck text.
        holder.tvStatus.text = when (item.signature_status) {
            IFC.ProofOfDeliveryStatus.POD_UNSIGNED_AND_UNDELIVERED -> _context.getString(R.string.proof_of_delivery_status_unsigned_and_undelivered)
            IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_FULLY_DELIVERED -> _context.getString(R.string.proof_of_delivery_status_signed_and_delivered)
            IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_PARTIALLY_DELIVERED -> _context.getString(R.string.proof_of_delivery_status_signed_but_not_fully_delivered)
            else -> _context.getString(R.string.proof_of_delivery_status_on_truck)
        }
        holder.llCourierPackageNumbersFlex.apply {
            // Package numbers are upper-cased so that they compare with the upper-cased highlight
            // set and scanned codes regardless of case.
            val packageNumbers = FragmentCustomerDeliveryViewModel.getCourierPackageNumbers(item.courier_package_number ?: "")
                .map { it.uppercase() }
            // Package views are rebuilt only when the children differ from the parsed list. A
            // recycled row with the same numbers keeps its TextViews and only gets recoloured below.
            hasPartialPayload = childCount == packageNumbers.size &&
                children.withIndex().all { (i, v) -> (v as? TextView)?.text?.toString() == packageNumbers[i] }
            if (!hasPartialPayload) {
                removeAllViews()
                for (pn in packageNumbers) {
                    val tv = TextView(_context)
                    tv.text = pn
                    tv.textSize = 18f
                    tv.layoutParams = FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                    )
                    addView(tv)
                }
            }
        }
        // Called after any rebuild so that newly added TextViews get their colour too.
        updateCourierPackageColors(holder, item)
        holder.bind(item)
    }

    /**
     * First merges the order's stored scanned numbers into the shared highlight set, then colours
     * each package view by its position in the parsed list.
     */
    private fun updateCourierPackageColors(holder: OrdersForCustomerViewHolder, item: OrderOfCustomerOnRoutePOJO) {
        val encodedPackageNumbers = FragmentCustomerDeliveryViewModel
            .getCourierPackageNumbers(item.scanned_courier_package_numbers ?: "")
            .map { it.uppercase() }
        val newHighlights = encodedPackageNumbers.filterNot { highlightedCodes.contains(it) }
        highlightedCodes.addAll(newHighlights)
        val packageNumbers = FragmentCustomerDeliveryViewModel.getCourierPackageNumbers(item.courier_package_number ?: "")
            .map { it.uppercase() }
        holder.llCourierPackageNumbersFlex.children
            .withIndex()
            .filter { it.value is TextView }
            .forEach { (index, child) ->
                val tv = child as TextView
                // Children beyond the parsed list have no matching number and keep their current
                // colour.
                val pn = packageNumbers.getOrNull(index)
                if (pn != null) {
                    val isHighlighted = highlightedCodes.contains(pn)
                    // Package colour rule: highlighted gives green; otherwise red when scanning
                    // courier package numbers is mandatory for proof of delivery, else blue. For
                    // example, a stored scan "ab1" becomes "AB1" and turns the "AB1" view green.
                    val setting = Session.getGeneralSettingKey(_context)
                    val colorRes = if (isHighlighted) {
                        R.color.default_light_green
                    } else if (setting.isMandatoryScanOfCourierPackageNumberForPod) {
                        R.color.default_red
                    } else {
                        R.color.default_blue
                    }
                    tv.setTextColor(ContextCompat.getColor(_context, colorRes))
                }
            }
    }

    /**
     * Does the same text and colour work as the full bind but leaves the background and status
     * alone; it is used on the partial-payload path.
     */
    private fun updateConfirmedAmount(holder: OrdersForCustomerViewHolder, item: OrderOfCustomerOnRoutePOJO) {
        holder.tvConfirmedAmount.text = _context.getString(
            R.string.proof_of_delivery_customer_delivery_package_expected_and_confirmed,
            item.packages_confirmed,
            item.number_of_packages
        )
        val newColor = if (item.number_of_packages == item.packages_confirmed) {
            ContextCompat.getColor(_context, R.color.default_light_green)
        } else {
            ContextCompat.getColor(_context, R.color.default_red)
        }
        holder.tvConfirmedAmount.setTextColor(newColor)
        holder.tvOrderWmsHead.setTextColor(newColor)
    }

    /**
     * Falls back from the ERP number to the WMS number to the object hash. Two orders with the
     * same ERP number share one expansion state, and a hash-based key may change if the object's
     * fields change.
     */
    private fun getItemKey(item: OrderOfCustomerOnRoutePOJO): String {
        return item.erp_head_number ?: item.wms_head_number ?: item.hashCode().toString()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Changes only the key set and does not notify. The row shows the new state on its next bind,
     * so the caller must trigger one.
     */
    fun expandOrCollapse(position: Int, expand: Boolean) {
        val item = items.getOrNull(position) ?: return
        val itemKey = getItemKey(item)
        if (expand) {
            expandedItemKeys.add(itemKey)
        } else {
            expandedItemKeys.remove(itemKey)
        }
    }

    fun getItem(position: Int): OrderOfCustomerOnRoutePOJO {
        return items[position]
    }

    fun highlightScannedCode(code: String) {
        val normalizedCode = code.uppercase()
        // Set.add returns false for a code already present, so scanning the same number again
        // refreshes no rows.
        if (!highlightedCodes.add(normalizedCode)) return
        // Every order whose package list contains the code is refreshed, so a number shared by
        // several orders updates all of their rows.
        items.mapIndexedNotNull { index, item ->
            val packageNumbers = FragmentCustomerDeliveryViewModel
                .getCourierPackageNumbers(item.courier_package_number ?: "")
                .map { it.uppercase() }

            if (packageNumbers.contains(normalizedCode)) index else null
        }.forEach { notifyItemChanged(it, "update_confirmed") }
    }

    interface OnItemClickListeners {
        fun onItemClick(item: OrderOfCustomerOnRoutePOJO, customer: CustomerOnRoutePOJO)
    }
}
