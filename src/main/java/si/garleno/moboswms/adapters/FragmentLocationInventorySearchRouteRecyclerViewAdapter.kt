/*
 * Lists picking routes, showing each route's title, warehouse name, maximum weight and weight
 * step. Tapping a row's container passes that route to the listener. setData either appends routes
 * loaded while scrolling or replaces the list, then redraws every row. The context captured when a
 * holder is created supplies the label strings that bind places before the numbers.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import si.garleno.moboswms.R
import si.garleno.moboswms.domain.response.ResponseLocationSearchRoute

class FragmentLocationInventorySearchRouteRecyclerViewAdapter(val listeners: OnItemClickListeners) : RecyclerView.Adapter<FragmentLocationInventorySearchRouteRecyclerViewAdapter.ViewHolder>() {
    /**
     * Set in onCreateViewHolder; onBindViewHolder depends on it, since binding only happens after
     * at least one holder has been created.
     */
    private lateinit var mContext: Context
    private var locationSearchRoute: List<ResponseLocationSearchRoute> = listOf()

    interface OnItemClickListeners{
        fun onItemClick(selectedRoute: ResponseLocationSearchRoute)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_location_inventory_search_route_element, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return locationSearchRoute.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = locationSearchRoute[position]

        holder.itemView.findViewById<TextView>(R.id.rv_location_inventory_search_route_element_tv_route_name).text = currentItem.picking_route_title
        holder.itemView.findViewById<TextView>(R.id.rv_location_inventory_search_route_element_tv_warehouse_name).text = currentItem.picking_route_warehouse_name
        // Label, a space, then the value, so a route with max weight 500 shows the weight label
        // followed by " 500".
        holder.itemView.findViewById<TextView>(R.id.rv_location_inventory_search_route_element_tv_weight).text = mContext.getString(R.string.rv_location_inventory_search_route_element_tv_weight) + " " + currentItem.picking_route_max_weight
        holder.itemView.findViewById<TextView>(R.id.rv_location_inventory_search_route_element_tv_step_weight).text = mContext.getString(R.string.path_step) + " " + currentItem.picking_route_weight_step

        // The listener captures this bind's currentItem, and a reused holder gets a new listener
        // on its next bind.
        holder.itemView.findViewById<LinearLayout>(R.id.rv_location_inventory_search_route_element_rl_rowcontainer).setOnClickListener {
            listeners.onItemClick(currentItem)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setData(route: List<ResponseLocationSearchRoute>, addNextRoutesByScrolling: Boolean) {
        /**
         * The plus operator builds a new list without changing the old one, so 10 shown routes
         * plus 10 loaded gives 20 rows.
         */
        locationSearchRoute = if (addNextRoutesByScrolling) locationSearchRoute + route
        else route

        notifyDataSetChanged()
    }
}
