/*
 * Shows scale devices as rows, each with the device name and its id, and reports a tapped row to
 * an optional listener. The listener is set separately through setItemClickListener. Until it is
 * set, or if it is set to null, taps do nothing.
 */
package si.garleno.moboswms.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import si.garleno.moboswms.databinding.RvScaleDeviceElementBinding
import si.garleno.moboswms.domain.response.ResponseScaleDevice

/**
 * Adapter for the list of scale devices.
 */
class ScaleDevicesRecyclerAdapter(var activity: Activity,
                                  private val mOriginalList: List<ResponseScaleDevice>) :
        RecyclerView.Adapter<ScaleDevicesRecyclerAdapter.ScaleDevicesViewHolder?>() {
    /**
     * Stays null until setItemClickListener is called. It is read only when a tap happens, so a
     * listener set after rows are bound still receives their taps.
     */
    private var listener: OnItemClickListener? = null

    fun setItemClickListener(onItemClickListener: OnItemClickListener?) {
        listener = onItemClickListener
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ScaleDevicesViewHolder {
        val binding = RvScaleDeviceElementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScaleDevicesViewHolder(binding)

    }

    override fun onBindViewHolder(
            holder: ScaleDevicesViewHolder,
            position: Int
    ) {
        holder.binding.rvScaleDeviceElementTvScaleName.text = mOriginalList[position].name
        // The id is turned into text with toString before it is shown.
        holder.binding.rvScaleDeviceElementTvScaleId.text = mOriginalList[position].id.toString()

        // The handler looks up the device by the position passed to this bind call, so it reports
        // the device that sat at that index when the row was bound.
        holder.binding.rvScaleDeviceElementLlRowcontainer.setOnClickListener {
            listener?.onItemClick(mOriginalList[position])
        }
    }

    override fun getItemCount(): Int {
        return mOriginalList.size
    }

    /**
     * Holds only the binding; all row views are filled in onBindViewHolder.
     */
    inner class ScaleDevicesViewHolder(val binding: RvScaleDeviceElementBinding)
        : RecyclerView.ViewHolder(binding.root)


    /**
     * Interface for clicking this list.
     */
    interface OnItemClickListener {
        fun onItemClick(scaleDevice: ResponseScaleDevice)
    }

}
