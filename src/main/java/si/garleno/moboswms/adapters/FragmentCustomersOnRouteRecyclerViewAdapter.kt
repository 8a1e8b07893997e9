/*
 * Shows the customers on a delivery route as RecyclerView rows, coloured and labelled by how far
 * each customer's proof of delivery has gone. The caller hands in the list through setListData.
 * onCreateViewHolder inflates a row and stores the Context, which onBindViewHolder then uses for
 * colours and strings. onBindViewHolder first picks the row background and status text from
 * package counts and signature status, then calls the holder's bind to fill in address, counts,
 * delivery time and locations. Row clicks, long clicks and the info button all pass the row's
 * CustomerOnRoutePOJO to the OnItemClickListeners given to the constructor.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.databinding.RvProofOfDeliveryCustomersOnRouteBinding
import si.garleno.moboswms.room.database.DAO.QueryDao.CustomerOnRoutePOJO

class FragmentCustomersOnRouteRecyclerViewAdapter(
    val listeners: OnItemClickListeners
) : RecyclerView.Adapter<FragmentCustomersOnRouteRecyclerViewAdapter.CustomersOnRouteViewHolder>() {

    /**
     * The rows being shown; getItemCount and every bind read positions from this list.
     */
    var items = ArrayList<CustomerOnRoutePOJO>()

    /**
     * Set in onCreateViewHolder and read in onBindViewHolder, which is safe only because
     * RecyclerView always creates a holder before binding one.
     */
    private lateinit var _context: Context

    /**
     * Callbacks the host supplies; each gets the whole row item rather than its position.
     */
    interface OnItemClickListeners {
        fun onItemClick(customerOnRoutePOJO: CustomerOnRoutePOJO)
        fun onLongClick(customerOnRoutePOJO: CustomerOnRoutePOJO)
        fun onInfoClick(customerOnRoutePOJO: CustomerOnRoutePOJO)
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show up
     * on the next bind.
     */
    fun setListData(data: ArrayList<CustomerOnRoutePOJO>) {
        this.items = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            CustomersOnRouteViewHolder {
        val itemBinding = RvProofOfDeliveryCustomersOnRouteBinding.inflate(
            LayoutInflater
                .from(parent.context),
            parent,
            false
        )
        // Overwritten on each new holder; every holder comes from the same parent, so the value
        // stays the same.
        _context = parent.context
        return CustomersOnRouteViewHolder(itemBinding, listeners)
    }

    /**
     * Caches the row's views once per holder, so later binds reuse them without looking them up
     * again.
     */
    class CustomersOnRouteViewHolder(
        val binding: RvProofOfDeliveryCustomersOnRouteBinding,
        val listeners: OnItemClickListeners
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The background, status and overlay views are public because onBindViewHolder sets them
         * directly; the rest are filled only by bind.
         */
        val clRoot: ConstraintLayout = binding.rvProofOfDeliveryCustomerOnRouteClRoot
        val tvStatus: TextView = binding.rvProofOfDeliveryRoutesTvStatus

        val tvOverlay: TextView = binding.rvProofOfDeliveryPositionsOverlay
        val tvWarningEmptyRow: TextView = binding.rvProofOfDeliveryRoutesTvWarningEmptyRow

        // Address
        private val tvCustomerName: TextView =
            binding.rvProofOfDeliveryCustomerOnRouteAddressCustomerName
        private val tvCustomerAddress: TextView =
            binding.rvProofOfDeliveryCustomerOnRouteAddressCustomerAddress
        private val tvCustomerPostalCode: TextView =
            binding.rvProofOfDeliveryCustomerOnRouteAddressCustomerPostalCode
        private val tvCustomerCity: TextView =
            binding.rvProofOfDeliveryCustomerOnRouteAddressCustomerCity
        private val tvCustomerPhone: TextView =
            binding.rvProofOfDeliveryCustomerOnRouteAddressCustomerPhone
        private val tvCustomerContact: TextView =
            binding.rvProofOfDeliveryCustomerOnRouteAddressCustomerContact

        private val tvOrdersCount: TextView = binding.rvProofOfDeliveryCustomersOnRouteTvOrdersCount
        private val tvPackagesCount: TextView =
            binding.rvProofOfDeliveryCustomersOnRouteTvPackagesCount
        private val tvDeliveryTimeTitle: TextView =
            binding.rvProofOfDeliveryRoutesTvDeliveryTimeTitle
        private val tvDeliveryTime: TextView = binding.rvProofOfDeliveryRoutesTvDeliveryTime
        private val btnInfo: ImageButton = binding.rvProofOfDeliveryCustomerOnRouteBtnInfo

        private val tvLocationFromCodeTitle: TextView =
            binding.rvProofOfDeliveryCustomersOnRouteTvLocationFromTitle
        private val tvLocationFromCode: TextView =
            binding.rvProofOfDeliveryCustomersOnRouteTvLocationFrom
        private val tvLocationToCodeTitle: TextView =
            binding.rvProofOfDeliveryCustomersOnRouteTvLocationToTitle
        private val tvLocationToCode: TextView =
            binding.rvProofOfDeliveryCustomersOnRouteTvLocationTo

        /**
         * Fills the per-customer views; the row colour and status were already set by
         * onBindViewHolder.
         */
        fun bind(head: CustomerOnRoutePOJO) {
            CommonFunctions.setTextAndVisibility(tvCustomerName, head.customer_name)
            CommonFunctions.setTextAndVisibility(tvCustomerAddress, head.customer_address)
            CommonFunctions.setTextAndVisibility(tvCustomerPostalCode, head.customer_postal_code)
            CommonFunctions.setTextAndVisibility(tvCustomerCity, head.customer_city)
            CommonFunctions.setTextAndVisibility(tvCustomerPhone, head.customer_phone)
            CommonFunctions.setTextAndVisibility(tvCustomerContact, head.customer_contact)

            // Counts are shown as plain numbers, so 3 packages shows as "3".
            tvPackagesCount.text = head.number_of_packages.toString()
            tvOrdersCount.text = head.number_of_orders.toString()

            // An empty delivery_date_time is taken to mean not yet delivered.
            if (head.delivery_date_time == "") {
                // not delivered: hide delivery time
                tvDeliveryTimeTitle.visibility = View.GONE
                tvDeliveryTime.visibility = View.GONE
            } else {
                // delivered: show delivery date
                tvDeliveryTimeTitle.visibility = View.VISIBLE
                tvDeliveryTime.visibility = View.VISIBLE
                tvDeliveryTime.text = head.delivery_date_time
            }

            // Both location ids must be present and above zero; for example from 5 with to 0 hides
            // all four location views, even though the from location is valid.
            if (head.location_to_id == null || head.location_to_id!! <= 0 || head.location_from_id == null || head.location_from_id!! <= 0) {
                // a location id is missing or 0: hide location views
                tvLocationFromCodeTitle.visibility = View.GONE
                tvLocationFromCode.visibility = View.GONE
                tvLocationToCodeTitle.visibility = View.GONE
                tvLocationToCode.visibility = View.GONE
            } else {
                tvLocationFromCodeTitle.visibility = View.VISIBLE
                tvLocationFromCode.visibility = View.VISIBLE
                tvLocationFromCode.text = head.location_from_name
                tvLocationToCodeTitle.visibility = View.VISIBLE
                tvLocationToCode.visibility = View.VISIBLE
                tvLocationToCode.text = head.location_to_name
            }
            // The listener is set again on every bind, so a recycled row reports the customer it
            // now shows, not the one it showed earlier.
            btnInfo.setOnClickListener {
                listeners.onInfoClick(head)
            }
        }
    }


    override fun onBindViewHolder(holder: CustomersOnRouteViewHolder, position: Int) {
        // The lambda keeps the bound position and looks up items when the click happens, so it
        // reads whatever sits at that index at that moment.
        holder.itemView.setOnClickListener {
            listeners.onItemClick(items[position])

        }
        holder.itemView.setOnLongClickListener {
            listeners.onLongClick(items[position])
            // Returning true consumes the long press, so no ordinary click fires after it.
            true

        }

        // Hidden first because a recycled holder may still show these from an earlier row; only
        // the unsigned-and-undelivered branch turns them back on.
        holder.tvOverlay.visibility = View.GONE
        holder.tvWarningEmptyRow.visibility = View.GONE

        val number_of_packages = items[position].number_of_packages
        val number_of_confirmed_packages = items[position].number_of_confirmed_packages

        // Green when every package is confirmed and the status is not on-truck, e.g. 4 of 4
        // confirmed. A customer with 0 packages and 0 confirmed also lands here, unless its status
        // is on-truck.
        if (number_of_packages == number_of_confirmed_packages && items[position].signature_status != IFC.ProofOfDeliveryStatus.POD_PACKAGES_ON_TRUCK) {
            holder.clRoot.setBackgroundColor(
                ContextCompat.getColor(
                    _context,
                    R.color.default_dark_green
                )
            )
            holder.tvStatus.text = _context.getString(R.string.proof_of_delivery_status_signed_and_delivered)

        } else if (items[position].number_of_confirmed_packages > 0 && items[position].signature_status != IFC.ProofOfDeliveryStatus.POD_PACKAGES_ON_TRUCK) {
            // Reached when some but not all packages are confirmed and the status is not on-truck,
            // e.g. 2 of 4, giving a red row.
            holder.clRoot.setBackgroundColor(
                ContextCompat.getColor(
                    _context,
                    R.color.default_dark_red
                )
            )
            holder.tvStatus.text = _context.getString(R.string.proof_of_delivery_status_signed_but_not_fully_delivered)

        } else {
            // The remaining cases have either no confirmed packages or an on-truck status; the
            // signature status alone now decides the look.
            if (items[position].signature_status == IFC.ProofOfDeliveryStatus.POD_UNSIGNED_AND_UNDELIVERED) {
                // not yet signed and undelivered
                holder.clRoot.setBackgroundColor(
                    ContextCompat.getColor(
                        _context,
                        R.color.background_light_gray_overlay
                    )
                )
                holder.tvOverlay.visibility = View.VISIBLE
                holder.tvWarningEmptyRow.visibility = View.VISIBLE
                // Shows the warning view but with the empty_string resource as its text.
                holder.tvWarningEmptyRow.text = _context.getString(R.string.empty_string)
                holder.tvStatus.text = _context.getString(R.string.proof_of_delivery_status_unsigned_and_undelivered)

            }
            else if (items[position].signature_status == IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_UNDELIVERED) {
                // signed but undelivered
                holder.clRoot.setBackgroundColor(
                    ContextCompat.getColor(
                        _context,
                        R.color.background_light_gray_overlay
                    )

                )
                // Signed but undelivered uses the same gray background, but without the overlay or
                // warning.
                holder.tvStatus.text = _context.getString(R.string.proof_of_delivery_status_signed_and_undelivered)
            }
            else{
                // Neither yet
                holder.clRoot.setBackgroundColor(
                    ContextCompat.getColor(
                        _context,
                        R.color.default_black
                    )

                )
                // Any other status, including on-truck, gives a black row labelled as on the
                // truck.
                holder.tvStatus.text = _context.getString(R.string.proof_of_delivery_status_on_truck)

            }
            }
        // Called last; bind sets none of the views changed above, so it leaves the colour and
        // status as they are.
        holder.bind(items[position])
    }


    /**
     * Counts whatever list setListData last stored; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
