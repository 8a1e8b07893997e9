/*
 * Lists the package codes of a delivery as checkable rows for proof of delivery. A row's check
 * state comes from the scannedCodes set, not from the view. updateScannedCodes replaces the set
 * and redraws all rows. toggleCode changes the set without redrawing. User actions on a row are
 * reported through OnItemCheckChangedListeners.
 */
package si.garleno.moboswms.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import si.garleno.moboswms.databinding.RvProofOfDeliveryCustomerDeliveryDetailsPackagesBinding
import si.garleno.moboswms.domain.Session

class FragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter(
        val listeners: OnItemCheckChangedListeners
) : RecyclerView.Adapter<FragmentCustomerDeliveryDetailsPackagesRecyclerViewAdapter.OrderDetailsPackagesForCustomerViewHolder>() {

    var items: ArrayList<String> = arrayListOf()
    /**
     * A code is shown as checked exactly when it is in this set. Duplicates cannot occur, and
     * adding a code that is already present changes nothing.
     */
    private var scannedCodes: Set<String> = emptySet()
    private lateinit var _context: Context

    fun updateScannedCodes(scannedCodes: Set<String>) {
        this.scannedCodes = scannedCodes
        notifyDataSetChanged()
    }

    fun setListData(data: ArrayList<String>) {
        items = data
    }

    fun toggleCode(packageCode: String, isChecked: Boolean) {
        // Builds a new set rather than changing the current one. No notify call follows, so the
        // rows update only on the next bind.
        scannedCodes = if (isChecked) scannedCodes + packageCode else scannedCodes - packageCode
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): OrderDetailsPackagesForCustomerViewHolder {
        val view = RvProofOfDeliveryCustomerDeliveryDetailsPackagesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        _context = parent.context
        return OrderDetailsPackagesForCustomerViewHolder(
                view,
                listeners
        )
    }

    override fun onBindViewHolder(holder: OrderDetailsPackagesForCustomerViewHolder, position: Int) {
        val packageCode = items[position]
        val isChecked = scannedCodes.contains(packageCode)
        // The listener is removed before isChecked is set, so that setting the state of a recycled
        // box does not fire a change listener that a previous bind may have left on it.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = isChecked
        holder.checkBox.setOnClickListener {
            // When the setting requires a mandatory scan, a manual check is undone and not
            // reported, so a code can be checked only through scannedCodes. Unchecking is still
            // reported.
            if (holder.checkBox.isChecked &&
                    Session.getGeneralSettingKey(_context)
                            .isMandatoryScanOfCourierPackageNumberForPod()
            ) {
                holder.checkBox.isChecked = false
                return@setOnClickListener
            }
            listeners.onItemCheckChanged(packageCode, holder.checkBox.isChecked)
        }
        holder.root.setOnClickListener {
            // Reports the code's stored state unchanged, for example true for a code already in
            // scannedCodes, rather than a toggled value.
            val current = scannedCodes.contains(packageCode)
            listeners.onItemCheckChanged(packageCode, current)
        }
        holder.bind(packageCode)
    }

    override fun getItemCount() = items.size

    class OrderDetailsPackagesForCustomerViewHolder(
            val binding: RvProofOfDeliveryCustomerDeliveryDetailsPackagesBinding,
            val listeners: OnItemCheckChangedListeners
    ) : RecyclerView.ViewHolder(binding.root) {
        private val tvCode = binding.rvProofOfDeliveryCustomerDeliveryDetailsCode
        val checkBox = binding.cbCodeDelivered
        val root = binding.root

        fun bind(packageCode: String) {
            tvCode.text = packageCode
        }
    }

    interface OnItemCheckChangedListeners {
        fun onItemCheckChanged(packageCode: String, isChecked: Boolean)
    }
}
