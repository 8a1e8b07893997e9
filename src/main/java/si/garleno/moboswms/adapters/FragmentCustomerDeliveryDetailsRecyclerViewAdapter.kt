/*
 * Shows delivery document positions as a RecyclerView list, one row per DocumentPositionEntity.
 * The owner supplies the list through setListData or items. onCreateViewHolder inflates a row
 * binding. onBindViewHolder attaches a click handler that reports the entity and its index to the
 * OnItemClickListeners given at construction, then calls bind to fill the row.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import si.garleno.moboswms.databinding.RvProofOfDeliveryCustomerDeliveryDetailsBinding
import si.garleno.moboswms.room.database.Entities.DocumentPositionEntity

class FragmentCustomerDeliveryDetailsRecyclerViewAdapter(
    val listeners: OnItemClickListeners
) : RecyclerView.Adapter<FragmentCustomerDeliveryDetailsRecyclerViewAdapter.OrderDetailsForCustomerViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, so reading it before the first row is created
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var _context : Context

    /**
     * Backing list read by getItemCount and onBindViewHolder; it starts empty, so no rows appear
     * until data is set.
     */
    var items: ArrayList<DocumentPositionEntity> = ArrayList()
    /**
     * Keeps the caller's list reference rather than copying it, so later changes the caller makes
     * to that list reach the adapter.
     */
    fun setListData(data: ArrayList<DocumentPositionEntity>) { items = data }

    /**
     * Implemented by the host to react to a tapped row, receiving the entity and its index in
     * items.
     */
    interface OnItemClickListeners {
        fun onItemClick(documentPosition : DocumentPositionEntity, position : Int)
    }

    class OrderDetailsForCustomerViewHolder(
        val binding: RvProofOfDeliveryCustomerDeliveryDetailsBinding,
        val listeners: OnItemClickListeners
        ) : RecyclerView.ViewHolder(binding.root) {
        private val tvCode : TextView = binding.rvProofOfDeliveryCustomerDeliveryDetailsCode
        private val tvName : TextView = binding.rvProofOfDeliveryCustomerDeliveryDetailsName
        private val tvSerialHolder : LinearLayoutCompat = binding.rvProofOfDeliveryCustomerDeliveryDetailsSerialHolder
        private val tvSerial : TextView = binding.rvProofOfDeliveryCustomerDeliveryDetailsSerial
        private val tvNoteHolder : TextView = binding.rvProofOfDeliveryCustomerDeliveryDetailsNote
        private val tvNote : TextView = binding.rvProofOfDeliveryCustomerDeliveryDetailsNote
        private val tvAmount : TextView = binding.rvProofOfDeliveryCustomerDeliveryDetailsAmount

        /**
         * Optional fields collapse their holder with View.GONE when null or empty. A serial of
         * "A12", for example, shows the serial holder with that text.
         */
        fun bind(position : DocumentPositionEntity) {
            tvCode.text = position.productCode
            tvName.text = position.productName
            if (position.productSerial.isNullOrEmpty()) {
                tvSerialHolder.visibility = View.GONE
            } else {
                tvSerial.text = position.productSerial
                tvSerialHolder.visibility = View.VISIBLE
            }
            if (position.note.isNullOrEmpty()) {
                tvNoteHolder.visibility = View.GONE
            } else {
                tvNote.text = position.note
                tvNoteHolder.visibility = View.VISIBLE
            }
            tvAmount.text = position.amount.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderDetailsForCustomerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = RvProofOfDeliveryCustomerDeliveryDetailsBinding.inflate(layoutInflater, parent, false)
        _context = parent.context
        return OrderDetailsForCustomerViewHolder(binding, listeners)
    }

    /**
     * Rows are reused, so each bind replaces the click handler left by the row's previous item and
     * captures this call's position.
     */
    override fun onBindViewHolder(holder: OrderDetailsForCustomerViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            listeners.onItemClick(items[position], position)
        }
        holder.bind(items[position])
    }

    /**
     * The row count follows items.size directly.
     */
    override fun getItemCount(): Int { return items.size }
}
