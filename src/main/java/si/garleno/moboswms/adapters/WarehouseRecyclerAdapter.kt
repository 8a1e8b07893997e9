/*
 * Lists warehouses from a fixed list of locations, showing each one's name and id, and reports a
 * tapped row to an optional listener. The list is given once through the constructor and is never
 * replaced, so the item count always equals its size. The click handler is attached on each bind
 * and runs the double-click guard before it calls the listener.
 */
package si.garleno.moboswms.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import si.garleno.moboswms.databinding.RvWarehouseElementBinding
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.response.ResponseLocation

class WarehouseRecyclerAdapter(
    var activity: Activity,
    private val mOriginalList: List<ResponseLocation>
) :
    RecyclerView.Adapter<WarehouseRecyclerAdapter.WarehouseViewHolder>() {
    /**
     * This stays null until setItemClickListener is called; with no listener a tap does nothing
     * beyond the click guard.
     */
    private var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(warehouse: ResponseLocation)
    }

    fun setItemClickListener(onItemClickListener: OnItemClickListener?) {
        mListener = onItemClickListener
    }

    inner class WarehouseViewHolder(val binding: RvWarehouseElementBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarehouseViewHolder {
        return WarehouseViewHolder(
            RvWarehouseElementBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WarehouseViewHolder, position: Int) {
        val warehouseData = mOriginalList[position]
        holder.binding.rvWarehouseElementTvWarehouseName.text = warehouseData.name
        holder.binding.rvWarehouseElementTvWarehouseId.text = warehouseData.id.toString()
        // The lambda captures the position at bind time, so the reported item is the one at that
        // index of the constructor list.
        holder.binding.rvWarehouseElementLlRowcontainer.setOnClickListener {
            ClickUtils.preventTwoClick(it)
            if (mListener != null)
                mListener!!.onItemClick(mOriginalList[position])
        }
    }

    /**
     * The count comes straight from the constructor list, which this adapter never changes.
     */
    override fun getItemCount(): Int {
        return mOriginalList.size
    }
}
