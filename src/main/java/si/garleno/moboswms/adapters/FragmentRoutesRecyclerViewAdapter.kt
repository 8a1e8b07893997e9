/*
 * Lists proof-of-delivery routes. Each row's background colour and status text come from its
 * signature_status. The holder fills in the name, a short date, and the order and package counts.
 * A tap on the row and a tap on the info button each report the route to the listener. Data
 * arrives through setListData.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.databinding.RvProofOfDeliveryRoutesBinding
import si.garleno.moboswms.room.database.DAO.QueryDao

class FragmentRoutesRecyclerViewAdapter(val listeners: OnItemClickListeners):
RecyclerView.Adapter<FragmentRoutesRecyclerViewAdapter.RoutesViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder and used by onBindViewHolder for colours and
     * strings.
     */
    private lateinit var _context: Context

    interface OnItemClickListeners{
        fun onInfoClick(routeInformationPOJO: QueryDao.RouteInformationPOJO)
        fun onItemClick(routeInformationPOJO: QueryDao.RouteInformationPOJO)
    }

    /**
     * setListData swaps this reference for the caller's list without copying it, and sends no
     * change notification itself.
     */
    var items = ArrayList<QueryDao.RouteInformationPOJO>()

    fun setListData(data: ArrayList<QueryDao.RouteInformationPOJO>){
        items = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoutesViewHolder {
        val binding = RvProofOfDeliveryRoutesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        _context = parent.context

        return RoutesViewHolder(binding,listeners)
    }

    override fun onBindViewHolder(holder: RoutesViewHolder, position: Int) {
        holder.itemView.setOnClickListener{
            // A row tap reports the route at the position given to this bind.
            listeners.onItemClick(items[position])
        }
        when {
            items[position].signature_status == IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_FULLY_DELIVERED -> {
                holder.clRoot.setBackgroundColor(ContextCompat.getColor(_context,R.color.default_dark_green))
                holder.tvStatus.text = _context.getString(R.string.proof_of_delivery_status_signed_and_delivered)
            }
            items[position].signature_status == IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_PARTIALLY_DELIVERED
                    || items[position].signature_status == IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_UNDELIVERED -> {
                holder.clRoot.setBackgroundColor(ContextCompat.getColor(_context,R.color.default_dark_red))
                holder.tvStatus.text = _context.getString(R.string.proof_of_delivery_status_signed_but_not_fully_delivered)
            }
            items[position].signature_status == IFC.ProofOfDeliveryStatus.POD_UNSIGNED_AND_UNDELIVERED -> {
                holder.clRoot.setBackgroundColor(ContextCompat.getColor(_context,R.color.background_light_gray_overlay))
                holder.tvStatus.text = _context.getString(R.string.proof_of_delivery_status_unsigned_and_undelivered)
            }
            else -> {
                holder.clRoot.setBackgroundColor(ContextCompat.getColor(_context,R.color.default_black))
                holder.tvStatus.text = _context.getString(R.string.proof_of_delivery_status_on_truck)
            }
        }
        // The status colour is set first; bind then fills in the fields that do not depend on
        // status.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        // Equals the list size, giving 0 for an empty list.
        return if (items.size > 0) items.size
        else 0
    }

    /**
     * Looks up the row's views once per holder and keeps the listener so the info button can call
     * back.
     */
    class RoutesViewHolder(val binding: RvProofOfDeliveryRoutesBinding, val listeners: OnItemClickListeners): RecyclerView.ViewHolder(binding.root){
        val clRoot = binding.rvProofOfDeliveryRoutesClRoot
        val tvStatus = binding.rvProofOfDeliveryRoutesTvStatus
        private val tvRoute = binding.rvProofOfDeliveryRoutesTvRoute
        val tvDate = binding.rvProofOfDeliveryRoutesTvRouteDate
        private val tvOrdersOnRoute = binding.rvProofOfDeliveryRoutesTvOrdersOnRoute
        private val tvPacketsOnRoute = binding.rvProofOfDeliveryRoutesTvPackagesOnRoute
        private val btnInfo = binding.rvProofOfDeliveryRoutesBtnInfo

        fun bind(route: QueryDao.RouteInformationPOJO){
            tvRoute.text = route.name
            // Expects a date, a literal T, then hours, minutes and seconds. A new formatter is
            // built on every bind, and parse throws ParseException, uncaught here, when the text
            // does not match the pattern.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.getDefault())
            val packetDate: Date? = if (route.route_date != null) sdf.parse(route.route_date!!) else null
            // A null route_date leaves the date empty. Otherwise the date is shown in the locale's
            // short style, without the time.
            tvDate.text = if (packetDate != null) DateFormat.getDateInstance(DateFormat.SHORT).format(packetDate) else ""
            // Both counts are shown as plain numbers.
            tvOrdersOnRoute.text = route.num_of_orders.toString()
            tvPacketsOnRoute.text = route.num_of_packages.toString()

            // Separate from the row tap; it reports the route bound here through onInfoClick.
            btnInfo.setOnClickListener {
                listeners.onInfoClick(route)
            }
        }
    }
}
