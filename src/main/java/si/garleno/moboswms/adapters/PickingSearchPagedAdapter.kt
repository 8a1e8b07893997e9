/*
 * Feeds a RecyclerView with picking documents from a ResponsePickingDocumentList, one data-bound
 * row per document. onCreateViewHolder inflates the row and refreshes the adapter-wide
 * show_customer_payer flag. onBindViewHolder passes the document to the binding's rowItem and then
 * to PickingSearchViewHolder.initialize. initialize sends row clicks to
 * OnItemClickListener.onItemClick, colours the ERP document number by status and hides each detail
 * row whose data is absent. Because holders are recycled, initialize sets every row's visibility
 * both ways on each bind.
 */
package si.garleno.moboswms.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.databinding.RvPickingSearchPositionsElementBinding
import si.garleno.moboswms.domain.response.ResponsePickingDocument
import si.garleno.moboswms.domain.response.ResponsePickingDocumentList

/**
 * A null documents gives an empty list, and mActivity is used both for the general-setting lookup
 * and for resolving colours.
 */
class PickingSearchPagedAdapter(
    private val documents: ResponsePickingDocumentList?,
    var clickListener: OnItemClickListener,
    var mActivity: Activity
) : RecyclerView.Adapter<PickingSearchPagedAdapter.PickingSearchViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: ResponsePickingDocument, position: Int)
        fun onDeleteClick(item: ResponsePickingDocument, itemView: View)
    }

    /**
     * Holds the show_customer_payer setting and is read by every holder's initialize. It is false
     * until the first holder is created and afterwards holds the value read at the most recent
     * holder creation.
     */
    private var showCustomerPayerSetting: Boolean = false;

    override fun getItemCount(): Int {
        // A null documents means zero rows, but a non-null documents must carry a non-null list or
        // the !! throws.
        return if (documents == null) 0 else documents.responsePickingDocumentList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickingSearchViewHolder {
        // Only the exact string "True" turns the payer line on, so any other value, including
        // "true", leaves it off.
        showCustomerPayerSetting =
            CommonFunctions.getGeneralSetting("show_customer_payer", mActivity) == "True";

        val inflater = LayoutInflater.from(parent.context)
        val binding: RvPickingSearchPositionsElementBinding =
            DataBindingUtil.inflate(inflater, R.layout.rv_picking_search_positions_element, parent, false)
        return PickingSearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PickingSearchViewHolder, position: Int) {
        // documents cannot be null here, because binding only happens after getItemCount returned
        // a positive count.
        holder.RvPickingSearchPositionsElementBinding.rowItem =
            documents!!.responsePickingDocumentList!![position]
        holder.initialize(
            documents.responsePickingDocumentList!![position],
            clickListener
        )
    }

    inner class PickingSearchViewHolder(val RvPickingSearchPositionsElementBinding: RvPickingSearchPositionsElementBinding) :
        RecyclerView.ViewHolder(RvPickingSearchPositionsElementBinding.root) {
        fun initialize(item: ResponsePickingDocument, action: OnItemClickListener) {
            itemView.setOnClickListener {
                // absoluteAdapterPosition is read when the click happens, so it gives the row's
                // position at that moment rather than at bind time.
                action.onItemClick(item, absoluteAdapterPosition)
            }

            // Status 101 colours the ERP number blue and 109 light green, and every other status
            // falls through to red.
            when (item.id_status) {
                101 -> {
                    RvPickingSearchPositionsElementBinding.rvPickingDocumentElementTvErpDocumentNumber.setTextColor(
                        ContextCompat.getColor(mActivity, R.color.default_blue)
                    )
                }
                109 -> {
                    RvPickingSearchPositionsElementBinding.rvPickingDocumentElementTvErpDocumentNumber.setTextColor(
                        ContextCompat.getColor(mActivity, R.color.default_light_green)
                    )
                }
                else -> {
                    RvPickingSearchPositionsElementBinding.rvPickingDocumentElementTvErpDocumentNumber.setTextColor(
                        ContextCompat.getColor(mActivity, R.color.default_red)
                    )
                }
            }

            // Each row is set to VISIBLE as well as GONE because a recycled holder keeps the
            // visibility left by its previous document. For most rows only null hides them, and an
            // empty string still shows the row.
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlFirstRow.visibility =
                if (item.wms_head_number != null) View.VISIBLE else View.GONE
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlSecondRow.visibility =
                if (item.erp_head != null) View.VISIBLE else View.GONE
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlThirdRow.visibility =
                if (item.customer_name != null) View.VISIBLE else View.GONE

            // The payer line is shown only when the payer differs from the customer
            var showCustomerPayerLine = false;

            // With the setting on and a payer name present, the line shows when the payer id is
            // null or differs from customer_id. For example, customer 5 with payer 7 shows it and
            // 5 with 5 hides it. A null payer id shows it even when customer_id is also null.
            if (showCustomerPayerSetting) {
                if (item.customer_payer_name != null) {
                    if (item.customer_payer_id == null) {
                        showCustomerPayerLine = true;
                    }
                    if (item.customer_id != item.customer_payer_id) {
                        showCustomerPayerLine = true;
                    }
                }
            }

            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlThirdAndHalfRow.visibility =
                if (showCustomerPayerLine) View.VISIBLE else View.GONE
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlFourthRow.visibility =
                if (item.insert_date != null) View.VISIBLE else View.GONE
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlSixthRow.visibility =
                if (item.location_from != null) View.VISIBLE else View.GONE
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlSeventhRow.visibility =
                if (item.location_to != null) View.VISIBLE else View.GONE
            // Both note rows hide on an empty string as well as on null, unlike the null-only
            // checks around them.
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlEighthRow.visibility =
                if (item.note != null && item.note != "") View.VISIBLE else View.GONE
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlNinthRow.visibility =
                if (item.internal_note != null && item.internal_note != "") View.VISIBLE else View.GONE
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlTenthRow.visibility =
                if (item.custom_field_1 != null) View.VISIBLE else View.GONE
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlEleventhRow.visibility =
                if (item.custom_field_2 != null) View.VISIBLE else View.GONE
            // The branches are written the other way round here, but a null or empty code still
            // means the row is hidden.
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlTwelfthRow.visibility =
                if (item.delivery_method_code.isNullOrEmpty()) View.GONE else View.VISIBLE
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlThirteenthRow.visibility =
                if (item.payment_method_name != null) View.VISIBLE else View.GONE
            RvPickingSearchPositionsElementBinding.rvPickingDocumentElementRlFourteenthRow.visibility =
                if (item.expected_delivery_date != null) View.VISIBLE else View.GONE
        }
    }

    fun test() {
    }
}
