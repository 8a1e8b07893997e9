/*
 * Shows document heads from a ResponseDocumentHeadList as data-bound rows and handles a per-row
 * delete action. onBindViewHolder gives the head to the layout as rowItem, then calls bind. bind
 * sets the ERP head row and the delete button from the head's fields. A delete tap reaches the
 * OnItemClickListener from the constructor with the row's root view.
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
import si.garleno.moboswms.databinding.RvSignatureDocumentPositionsElementBinding
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList

class SignatureDocumentListAdapter(private val documents: ResponseDocumentHeadList?, var clickListener: OnItemClickListener) :
    RecyclerView.Adapter<SignatureDocumentListAdapter.SignatureDocumentsViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: ResponseDocumentHead, position: Int)
        fun onDeleteClick(item: ResponseDocumentHead, itemView: View)
    }

    override fun getItemCount(): Int {
        // Safe calls give 0 rows when either documents or its documentHeadList is null.
        return this.documents?.documentHeadList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignatureDocumentsViewHolder {
        val binding: RvSignatureDocumentPositionsElementBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.rv_signature_document_positions_element, parent, false)
        return SignatureDocumentsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SignatureDocumentsViewHolder, position: Int) {
        // documents is asserted non-null here. getItemCount returns 0 when it is null, so no row
        // is bound in that case.
        holder.RvSignatureDocumentPositionsElementBinding.rowItem = this.documents!!.documentHeadList[position]
        holder.bind(this.documents.documentHeadList[position], clickListener)
    }


    inner class SignatureDocumentsViewHolder(val RvSignatureDocumentPositionsElementBinding: RvSignatureDocumentPositionsElementBinding) :
        RecyclerView.ViewHolder(RvSignatureDocumentPositionsElementBinding.root) {

        fun bind(item: ResponseDocumentHead, action: OnItemClickListener) {
            if(item.pickingErpHead == null)
                // The !! asserts that the inflated row contains this view id; a layout without it
                // would throw here.
                itemView.findViewById<View>(R.id.rv_document_head_element_rl_document_erp_head_row)!!.visibility = View.GONE
            else
                itemView.findViewById<View>(R.id.rv_document_head_element_rl_document_erp_head_row)!!.visibility = View.VISIBLE

            // A PREPARED_ROUTE_PLAN status hides the delete button; every other status shows it
            // and hands taps to onDeleteClick with the head and the row's root view.
            if (item.id_status != IFC.RoutePlanStatus.PREPARED_ROUTE_PLAN) {
                itemView.findViewById<View>(R.id.rv_document_head_element_ib_delete_head)!!.visibility = View.VISIBLE
                itemView.findViewById<ImageButton>(R.id.rv_document_head_element_ib_delete_head)!!
                    .setOnClickListener { v: View ->
                        action.onDeleteClick(item, itemView)
                    }
            } else {
                itemView.findViewById<View>(R.id.rv_document_head_element_ib_delete_head)!!.visibility = View.GONE
                // Clearing the handler as well as hiding the button stops a recycled row from
                // keeping the delete handler of the head it showed before.
                itemView.findViewById<ImageButton>(R.id.rv_document_head_element_ib_delete_head)!!.setOnClickListener(null)
            }
        }
    }

}
