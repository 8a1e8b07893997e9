/*
 * Shows the product positions of one customer delivery as list rows: each DocumentPositionEntity
 * in items becomes a row with its product code, name and amount, plus a serial and a note that
 * appear only when they hold text. The owner hands in the list through setListData, and
 * RecyclerView then asks getItemCount for the size, inflates rows in onCreateViewHolder and fills
 * them through the holder's bind in onBindViewHolder.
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

class FragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter :
    RecyclerView.Adapter<FragmentCustomerDeliveryDetailsProductsRecyclerViewAdapter.OrderDetailsProductsForCustomerViewHolder>() {

    private lateinit var _context: Context
    var items = arrayListOf<DocumentPositionEntity>()

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show up
     * in rows bound afterwards; this method sends no change notification to RecyclerView.
     */
    fun setListData(data: ArrayList<DocumentPositionEntity>) {
        this.items = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderDetailsProductsForCustomerViewHolder {
        val binding = RvProofOfDeliveryCustomerDeliveryDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        _context = parent.context

        return OrderDetailsProductsForCustomerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderDetailsProductsForCustomerViewHolder, position: Int) {
        // The position indexes items directly, so it has to stay below the size getItemCount last
        // reported.
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the row's views once when the holder is created, so bind only sets text and
     * visibility.
     */
    class OrderDetailsProductsForCustomerViewHolder(val binding: RvProofOfDeliveryCustomerDeliveryDetailsBinding) : RecyclerView.ViewHolder(binding.root) {
        private val tvCode: TextView
        private val tvName: TextView
        private val tvSerialHolder: LinearLayoutCompat
        private val tvSerial: TextView
        private val tvNote: TextView
        private val tvAmount: TextView

        init {
            this.tvCode = binding.rvProofOfDeliveryCustomerDeliveryDetailsCode
            this.tvName = binding.rvProofOfDeliveryCustomerDeliveryDetailsName
            this.tvSerialHolder = binding.rvProofOfDeliveryCustomerDeliveryDetailsSerialHolder
            this.tvSerial = binding.rvProofOfDeliveryCustomerDeliveryDetailsSerial
            this.tvNote = binding.rvProofOfDeliveryCustomerDeliveryDetailsNote
            this.tvAmount = binding.rvProofOfDeliveryCustomerDeliveryDetailsAmount
        }

        fun bind(position: DocumentPositionEntity) {
            this.tvCode.text = position.productCode
            this.tvName.text = position.productName

            // Rows are recycled, so both branches set visibility; without the GONE branch, a row
            // that once showed a serial would keep showing it when reused for a position whose
            // serial is null or empty.
            if(!position.productSerial.isNullOrEmpty()) {
                this.tvSerial.text = position.productSerial
                this.tvSerialHolder.visibility = View.VISIBLE
            } else {
                this.tvSerialHolder.visibility = View.GONE
            }

            // Same rule as the serial: a null or empty note hides the view, and any other text
            // shows it.
            if(!position.note.isNullOrEmpty()) {
                this.tvNote.text = position.note
                this.tvNote.visibility = View.VISIBLE
            } else {
                this.tvNote.visibility = View.GONE
            }

            // Shows the amount's own toString text, with no unit or locale formatting applied.
            this.tvAmount.text = position.amount.toString()
        }
    }
}
