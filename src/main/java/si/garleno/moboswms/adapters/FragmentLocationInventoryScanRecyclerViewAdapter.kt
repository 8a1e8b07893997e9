/*
 * Shows scanned locations as a list of rows, each with its barcode and weight. setData either
 * appends a freshly loaded page or replaces the whole list, then redraws every row. A long press
 * hands the pressed location and its current position to the listener. removeElement drops a
 * single row and animates only that removal.
 */
package si.garleno.moboswms.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import si.garleno.moboswms.R
import si.garleno.moboswms.domain.response.ResponseLastScannedLocation

class FragmentLocationInventoryScanRecyclerViewAdapter (val listeners: OnItemClickListeners): RecyclerView.Adapter<FragmentLocationInventoryScanRecyclerViewAdapter.MyViewHolder>() {
    /**
     * Starts empty and stays mutable, so appending pages and removeElement can change it in place.
     */
    private var locationList: MutableList<ResponseLastScannedLocation> = listOf<ResponseLastScannedLocation>().toMutableList()

    interface OnItemClickListeners{
        fun onItemLongClick(locationInventoryEntity: ResponseLastScannedLocation, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_location_inventory_scan_element, parent, false))
    }

    override fun getItemCount(): Int {
        return locationList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val currentItem = locationList[position]
        holder.itemView.findViewById<TextView>(R.id.rv_location_inventory_search_route_element_tv_barcode_name).text = currentItem.barcode
        holder.itemView.findViewById<TextView>(R.id.rv_location_inventory_search_route_element_tv_weight_value).text = currentItem.weight.toString()

        holder.itemView.setOnLongClickListener {
            // Read when the press happens rather than at bind time, because rows shift after
            // removeElement; during layout changes it is NO_POSITION and the press is consumed
            // with no callback.
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener true
            listeners.onItemLongClick(locationList[currentPosition], currentPosition)

            // Returning true consumes the long press, so no ordinary click follows it.
            return@setOnLongClickListener true
        }
    }

    class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    fun setData(location: List<ResponseLastScannedLocation>, scrolled: Boolean) {
        /**
         * When scrolled is true the new page is appended, so 20 shown rows plus 20 loaded gives
         * 40; otherwise a fresh copy replaces the list.
         */
        if (scrolled) locationList.addAll(location.toMutableList())
        else locationList = location.toMutableList()
        notifyDataSetChanged()
    }

    fun removeElement(position: Int) {
        // position must be between 0 and size minus 1, or removeAt throws
        // IndexOutOfBoundsException.
        locationList.removeAt(position)
        notifyItemRemoved(position)
    }
}
