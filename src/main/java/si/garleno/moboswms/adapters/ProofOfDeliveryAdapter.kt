/*
 * Lists route plans from a ResponseRoutePlanList in a RecyclerView, one data-bound row per plan.
 * onBindViewHolder sets the binding's rowItem and then calls ProofOfDeliveryViewHolder.initialize.
 * initialize forwards row clicks to OnItemClickListener.onItemClick and decides for each row
 * whether the delete button appears.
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
import si.garleno.moboswms.databinding.RvProofOfDeliveryDocumentElementBinding
import si.garleno.moboswms.domain.response.ResponseRoutePlan
import si.garleno.moboswms.domain.response.ResponseRoutePlanList

class ProofOfDeliveryAdapter(
    private val documents: ResponseRoutePlanList?,
    var clickListener: OnItemClickListener
) : RecyclerView.Adapter<ProofOfDeliveryAdapter.ProofOfDeliveryViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: ResponseRoutePlan, position: Int)
        fun onDeleteClick(item: ResponseRoutePlan, itemView: View)
    }

    override fun getItemCount(): Int {
        // A null documents means zero rows, while a non-null documents with a null routePlanList
        // throws at the !!.
        return if (documents == null) 0 else documents.routePlanList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProofOfDeliveryViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val binding: RvProofOfDeliveryDocumentElementBinding =
            DataBindingUtil.inflate(inflater, R.layout.rv_proof_of_delivery_document_element, parent, false)
        return ProofOfDeliveryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProofOfDeliveryViewHolder, position: Int) {
        // documents is non-null here because RecyclerView only binds positions below a positive
        // getItemCount.
        holder.rvProofOfDeliveryDocumentElementBinding.rowItem =
            documents!!.routePlanList!![position]
        holder.initialize(
            documents.routePlanList!![position],
            clickListener
        )
    }

    inner class ProofOfDeliveryViewHolder(val rvProofOfDeliveryDocumentElementBinding: RvProofOfDeliveryDocumentElementBinding) :
        RecyclerView.ViewHolder(rvProofOfDeliveryDocumentElementBinding.root) {
        fun initialize(item: ResponseRoutePlan, action: OnItemClickListener) {
            itemView.setOnClickListener {
                // The position is taken at click time, so it stays correct if rows shift after
                // binding.
                action.onItemClick(item, absoluteAdapterPosition)
            }

            // The button is reset to hidden with no listener before the checks, so a recycled row
            // never keeps a delete button from an earlier plan.
            itemView.findViewById<View>(R.id.rv_document_head_element_ib_delete_head).visibility = View.GONE
            itemView.findViewById<ImageButton>(R.id.rv_document_head_element_ib_delete_head).setOnClickListener(null)
            // Both conditions must hold: a plan in PREPARED_ROUTE_PLAN status never gets the
            // button, and neither does a non-empty plan in any other status.
            if (item.id_status != IFC.RoutePlanStatus.PREPARED_ROUTE_PLAN) {
                if (item.is_empty) {
                    itemView.findViewById<View>(R.id.rv_document_head_element_ib_delete_head).visibility = View.VISIBLE;
                    itemView.findViewById<ImageButton>(R.id.rv_document_head_element_ib_delete_head)
                        .setOnClickListener {
                            // The listener receives the row view together with the plan.
                            action.onDeleteClick(item, itemView)
                        }
                }
            }
        }
    }
}
