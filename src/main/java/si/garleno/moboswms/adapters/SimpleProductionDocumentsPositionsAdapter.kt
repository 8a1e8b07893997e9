/*
 * Shows a list of document heads in a RecyclerView, one data-bound row per ResponseDocumentHead,
 * and passes row taps to the supplied OnItemClickListener. The row count and each bound row both
 * read documentHeadList from the same documents object. Each bind reassigns the tap handler, so
 * the handler carries the item currently shown in that row.
 */
package si.garleno.moboswms.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import si.garleno.moboswms.R
import si.garleno.moboswms.databinding.RvSimpleProductionDocumentPositionsElementBinding
import si.garleno.moboswms.domain.ClickUtils
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList

class SimpleProductionDocumentsPositionsAdapter(
        private val documents: ResponseDocumentHeadList?,
        var clickListener: OnItemClickListener
) : RecyclerView.Adapter<SimpleProductionDocumentsPositionsAdapter.SimpleProductionViewHolder>() {

    override fun getItemCount(): Int {
        // A null documents object gives zero rows, so onBindViewHolder is never called in that
        // case.
        return if (documents == null) 0 else documents.documentHeadList!!.size
    }

    inner class SimpleProductionViewHolder(val RvSimpleProductionDocumentPositionsElementBinding: RvSimpleProductionDocumentPositionsElementBinding) :
            RecyclerView.ViewHolder(RvSimpleProductionDocumentPositionsElementBinding.root) {

        fun initialize(item: ResponseDocumentHead, action: OnItemClickListener) {
            itemView.setOnClickListener { v: View ->
                ClickUtils.preventTwoClick(v)
                // The position is read when the tap happens, not at bind time, so it follows any
                // later moves of the row.
                action.onItemClick(item, absoluteAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleProductionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val rvBinding: RvSimpleProductionDocumentPositionsElementBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.rv_simple_production_document_positions_element, parent, false)
        return SimpleProductionViewHolder(rvBinding)
    }

    override fun onBindViewHolder(holder: SimpleProductionViewHolder, position: Int) {
        val rvBinding = holder.RvSimpleProductionDocumentPositionsElementBinding
        val item = documents!!.documentHeadList[position]
        // Setting rowItem lets the layout's bindings fill the row's views from the item.
        rvBinding.rowItem = item
        holder.initialize(item, clickListener)
    }

    interface OnItemClickListener {
        fun onItemClick(item: ResponseDocumentHead, position: Int)
    }
}
