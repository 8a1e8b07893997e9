/*
 * Shows production document heads as data-bound rows. A tap on a whole row goes to onItemClick,
 * and a delete tap goes to onDeleteClick. Each callback gets the row's adapter position, read when
 * the tap happens. initialize first resets the delete button to hidden with no handler, then turns
 * it on only for heads whose has_positions is 0.
 */
package si.garleno.moboswms.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import si.garleno.moboswms.R
import si.garleno.moboswms.databinding.RvSimpleProductionDocumentElementBinding
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList

class SimpleProductionDocumentsAdapter(private val documents: ResponseDocumentHeadList?, var clickListener: OnItemClickListener) :
    RecyclerView.Adapter<SimpleProductionDocumentsAdapter.SimpleProductionViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: ResponseDocumentHead, position: Int)
        /**
         * Unlike a view-based callback, deletion here is reported by adapter position.
         */
        fun onDeleteClick(item: ResponseDocumentHead, absoluteAdapterPosition: Int)
    }

    override fun getItemCount(): Int {
        // A null documents gives 0 rows; otherwise the count is the size of its documentHeadList.
        return if (this.documents == null) 0 else this.documents.documentHeadList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleProductionViewHolder {
        val binding: RvSimpleProductionDocumentElementBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.rv_simple_production_document_element, parent, false)
        return SimpleProductionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SimpleProductionViewHolder, position: Int) {
        holder.rvSimpleProductionDocumentElementBinding.rowItem = this.documents!!.documentHeadList[position]
        holder.initialize(this.documents.documentHeadList[position], clickListener)
    }


    inner class SimpleProductionViewHolder(val rvSimpleProductionDocumentElementBinding: RvSimpleProductionDocumentElementBinding) :
        RecyclerView.ViewHolder(rvSimpleProductionDocumentElementBinding.root) {

        fun initialize(item: ResponseDocumentHead, action: OnItemClickListener) {
            // absoluteAdapterPosition is read inside the handler. The reported index is therefore
            // where the row sits when tapped, which can differ from the bind-time position once
            // items move.
            itemView.setOnClickListener { v: View ->
                ClickUtils.preventTwoClick(v)
                action.onItemClick(item, absoluteAdapterPosition)
            }

            // Deleting is offered only for documents without positions
            val deleteButton = itemView.findViewById<ImageButton>(R.id.rv_document_head_element_ib_delete_head)
            // Resetting to hidden with no handler before any checks means a recycled row never
            // keeps the previous head's delete state, so the branches below only have to switch it
            // on.
            deleteButton.visibility = View.GONE
            deleteButton.setOnClickListener(null)
            if (item.has_positions != null) {
                // A null or nonzero has_positions leaves the delete button hidden and without a
                // click handler.
                if (item.has_positions == 0) {
                    // For example, has_positions 0 makes the button visible, while 3 keeps it
                    // hidden from the reset above.
                    itemView.findViewById<View>(R.id.rv_document_head_element_ib_delete_head).visibility = View.VISIBLE
                    itemView.findViewById<ImageButton>(R.id.rv_document_head_element_ib_delete_head)
                        .setOnClickListener { v: View ->
                            ClickUtils.preventTwoClick(v)
                            // The callback gets the same head that was bound and the row's
                            // position at the moment of the tap.
                            action.onDeleteClick(item, absoluteAdapterPosition)
                        }
                }
            }
        }
    }

}
