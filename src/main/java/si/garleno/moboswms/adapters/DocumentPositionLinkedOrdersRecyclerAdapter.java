/*
 * Shows the orders linked to a document position, one row each with the order name and the amount
 * done over the amount expected. A tapped row is reported to a listener. Rows are read by position
 * from the list inside one response object, and the listener can be set after construction with
 * setListeners.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;

public class DocumentPositionLinkedOrdersRecyclerAdapter extends RecyclerView.Adapter<DocumentPositionLinkedOrdersRecyclerAdapter.DocumentPositionsViewHolder> {

    private Context mContext;
    /**
     * Set to the parent of the most recently created holder.
     */
    private ViewGroup parentViewGroup;
    private ResponseDocumentPositionList mOriginalList;
    private OnItemClickListener mListener;

    public DocumentPositionLinkedOrdersRecyclerAdapter(Context context, ResponseDocumentPositionList positionOrders) {
        this.mContext = context;
        mOriginalList = positionOrders;
    }

    /**
     * Interface used in activity or fragment to respond on any event on this view holders
     *
     * @param onItemClickListener implements interface
     */
    public void setListeners(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    @Override
    public DocumentPositionLinkedOrdersRecyclerAdapter.DocumentPositionsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        parentViewGroup = viewGroup;
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_picking_document_position_order_element, viewGroup, false);
        return new DocumentPositionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DocumentPositionsViewHolder documentsViewHolder, int i) {
        final ResponseDocumentPosition documentPosition = mOriginalList.documentPositionList.get(i);

        documentsViewHolder.tvOrderName.setText(documentPosition.picking_head);
        // Missing amounts count as zero before formatting, and the two values are joined with a
        // slash, so formatted values "3" and "5" show as "3/5".
        String sumAmount = CommonFunctions.getFormatedValue(documentPosition.sum_amount != null ? documentPosition.sum_amount : BigDecimal.ZERO);
        String orderedAmount = CommonFunctions.getFormatedValue(documentPosition.expected_amount != null ? documentPosition.expected_amount : BigDecimal.ZERO);
        String amount = String.format("%s/%s", sumAmount, orderedAmount);
        documentsViewHolder.tvAmount.setText(amount);

        // The listener is read when the row is tapped, not when it is bound, so a listener set
        // after binding still gets clicks. With no listener set, a tap does nothing.
        documentsViewHolder.rlContainer.setOnClickListener(v -> {
                    if (mListener != null)
                        mListener.onPositionClicked(documentPosition);
                }
        );
    }

    @Override
    public int getItemCount() {
        // Zero when no response object was given, otherwise the size of its inner list.
        return mOriginalList != null ? mOriginalList.documentPositionList.size() : 0;
    }

    /**
     * Holds the two text views and the row container, looked up once by id from the inflated row
     * layout.
     */
    class DocumentPositionsViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvOrderName;
        protected TextView tvAmount;
        protected RelativeLayout rlContainer;

        DocumentPositionsViewHolder(View view) {
            super(view);

            tvOrderName = view.findViewById(R.id.rv_picking_document_position_order_element_tv_order_number);
            tvAmount = view.findViewById(R.id.rv_picking_document_position_order_element_tv_amount);
            rlContainer = view.findViewById(R.id.rv_picking_document_position_order_element_rl_rowcontainer);
        }
    }

    /**
     * Interface used in activity or fragment to respond on any event on this view holders
     */
    public interface OnItemClickListener {
        /**
         * Receives the position entry of the tapped row.
         */
        void onPositionClicked(ResponseDocumentPosition documentPosition);
    }

}
