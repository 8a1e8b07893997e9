/*
 * Shows document heads from a ResponseDocumentHeadList as RecyclerView rows, inflating each row
 * through data binding. onBindViewHolder first passes the head to the layout as rowItem. It then
 * calls initialize, which sets the ERP head row and the delete button from the head's fields. A
 * delete tap reaches the OnItemClickListener given at construction, together with the row's root
 * view.
 */
package si.garleno.moboswms.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.databinding.RvProofOfDeliveryDocumentPositionsElementBinding
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList

/**
 * documents may be null, and then the adapter reports zero rows, so no row is ever bound against
 * it.
 */
class ProofOfDeliveryDocumentsPositionsAdapter(private val documents: ResponseDocumentHeadList?, var clickListener: OnItemClickListener) :
    RecyclerView.Adapter<ProofOfDeliveryDocumentsPositionsAdapter.ProofOfDeliveryViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: ResponseDocumentHead, position: Int)
        /**
         * The delete callback receives the tapped row's root view rather than an adapter position.
         */
        fun onDeleteClick(item: ResponseDocumentHead, itemView: View)
    }

    override fun getItemCount(): Int {
        // A null documents gives 0 rows; otherwise the count is the size of its documentHeadList.
        return if (this.documents == null) 0 else this.documents.documentHeadList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProofOfDeliveryViewHolder {
        val binding: RvProofOfDeliveryDocumentPositionsElementBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.rv_proof_of_delivery_document_positions_element, parent, false)
        return ProofOfDeliveryViewHolder(binding)
    }


    override fun onBindViewHolder(holder: ProofOfDeliveryViewHolder, position: Int) {
        // Setting rowItem lets the layout's binding expressions read the head's fields, and
        // initialize then sets the visibility states.
        holder.RvProofOfDeliveryDocumentPositionsElementBinding.rowItem = this.documents!!.documentHeadList[position]
        holder.initialize(this.documents.documentHeadList[position], clickListener)
    }

    inner class ProofOfDeliveryViewHolder(val RvProofOfDeliveryDocumentPositionsElementBinding: RvProofOfDeliveryDocumentPositionsElementBinding)
        : RecyclerView.ViewHolder(RvProofOfDeliveryDocumentPositionsElementBinding.root) {

        fun initialize(item: ResponseDocumentHead, action: OnItemClickListener) {
            // The ERP head row shows only when the head carries a pickingErpHead. Both branches
            // set visibility because a recycled row keeps whatever state it last had.
            if(item.pickingErpHead == null)
                itemView.findViewById<View>(R.id.rv_document_head_element_rl_document_erp_head_row).visibility = View.GONE
            else
                itemView.findViewById<View>(R.id.rv_document_head_element_rl_document_erp_head_row).visibility = View.VISIBLE

            // A head whose id_status equals PREPARED_ROUTE_PLAN gets no delete button; any other
            // status shows the button and sets its click handler.
            if (item.id_status != IFC.RoutePlanStatus.PREPARED_ROUTE_PLAN) {
                itemView.findViewById<View>(R.id.rv_document_head_element_ib_delete_head).visibility = View.VISIBLE
                itemView.findViewById<ImageButton>(R.id.rv_document_head_element_ib_delete_head)
                    .setOnClickListener { v: View ->
                        ClickUtils.preventTwoClick(v)
                        action.onDeleteClick(item, itemView)
                    }
            } else {
                itemView.findViewById<View>(R.id.rv_document_head_element_ib_delete_head).visibility = View.GONE
            }
        }

    }

}
