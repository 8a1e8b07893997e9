/*
 * Lists the contents of an SSCC, one row per ResponseSsccData, showing its serial and amount
 * through view binding. The list is fixed when the adapter is built.
 */
package si.garleno.moboswms.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import si.garleno.moboswms.databinding.RvSsccContentElementBinding
import si.garleno.moboswms.domain.response.ResponseSsccData

class SSCCContentAdapter(private val itemList: List<ResponseSsccData>) :
    RecyclerView.Adapter<SSCCContentAdapter.SSCCObjectViewHolder>() {


    class SSCCObjectViewHolder(private val binding: RvSsccContentElementBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ResponseSsccData){
            binding.rvSsccContentElementElementCode.text = item.serial
            // stripTrailingZeros followed by toPlainString prints 5.000 as "5" and 2.50 as "2.5".
            // toPlainString keeps stripped values out of exponent form, so 10.00, which strips to
            // 1E+1, still prints as "10".
            binding.rvSsccContentElementElementCount.text = item.amount.stripTrailingZeros().toPlainString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SSCCObjectViewHolder {
        val binding = RvSsccContentElementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SSCCObjectViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SSCCObjectViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun getItemCount(): Int = itemList.size

}
