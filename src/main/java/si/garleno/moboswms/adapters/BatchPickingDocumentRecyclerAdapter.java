/*
 * Lists picking documents in a RecyclerView. Each row shows the document's WMS and ERP heads,
 * customer, insert date, delivery method, expected delivery date, notes and percent complete.
 * Fields that are missing hide their labels, and the row background shows whether the document is
 * linked and what status the linked document has. sortByParameters reorders the backing list in
 * place with one of five comparators and then redraws every row. The parent captured in
 * onCreateViewHolder supplies the Context for colors and animation during binding and clicks,
 * which works because RecyclerView creates a holder before it binds one.
 */
package si.garleno.moboswms.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;

public class BatchPickingDocumentRecyclerAdapter extends RecyclerView.Adapter<BatchPickingDocumentRecyclerAdapter.ProductViewHolder> {

    /**
     * Interface for clicking on a document
     */
    public interface OnItemClickListener {
        void onItemClick(ResponsePickingDocument responsePickingDocument);
    }

    /**
     * The caller's list, used as given; sorting rearranges this same list.
     */
    private List<ResponsePickingDocument>       mOriginalList;
    private OnItemClickListener                 mItemClickListener;
    /**
     * Taken from onCreateViewHolder and used only as a source of Context for colors and
     * animations.
     */
    private ViewGroup                           parentViewGroup;


    public BatchPickingDocumentRecyclerAdapter(List<ResponsePickingDocument> itemList){
        this.mOriginalList = itemList;
    }

    public void setListeners(OnItemClickListener onItemClickListener){
        mItemClickListener = onItemClickListener;
    }

    /**
     * Parameter 0 sorts by id, 1 by WMS head, 2 by ERP head, 3 by percent complete and 4 by
     * document_details_max_idt. Any other value leaves the order as it is but still redraws. Both
     * arguments are unboxed, so a null throws NullPointerException. A direction of 0 puts larger
     * values first, and any other value puts smaller values first.
     */
    public void sortByParameters(Integer sortParameter, Integer orderDirection){
        switch (sortParameter){
            case 0:
                Collections.sort(mOriginalList, new CreationComparator(orderDirection));
                break;
            case 1:
                Collections.sort(mOriginalList, new WMSHeadComparator(orderDirection));
                break;
            case 2:
                Collections.sort(mOriginalList, new ERPHeadComparator(orderDirection));
                break;
            case 3:
                Collections.sort(mOriginalList, new PercentComparator(orderDirection));
                break;
            case 4:
                Collections.sort(mOriginalList, new LastChangeComparator(orderDirection));
                break;
        }

        // Any position may have moved, so the whole data set is reported as changed instead of
        // single moves.
        notifyDataSetChanged();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rv_picking_batch_document_element_rl_rowcontainer)                   RelativeLayout rlContainer;
        @BindView(R.id.rv_picking_batch_document_element_tv_picking_batch_document_wms_head_title)   TextView  tvWmsHeadTitle;
        @BindView(R.id.rv_picking_batch_document_element_tv_picking_batch_document_wms_head)         TextView  tvWmsHead;
        @BindView(R.id.rv_picking_batch_document_element_tv_picking_batch_document_erp_head)         TextView  tvErpHead;
        @BindView(R.id.rv_picking_batch_document_element_tv_customer_name)                  TextView  tvCustomerName;
        @BindView(R.id.rv_picking_batch_document_element_tv_date)                           TextView  tvDate;
        @BindView(R.id.rv_picking_batch_document_element_tv_delivery_method)                TextView  tvDeliveryMethod;
        @BindView(R.id.rv_picking_batch_document_element_tv_expected_delivery_date)         TextView  tvExpectedDeliveryDate;
        @BindView(R.id.rv_picking_batch_document_element_tv_expected_delivery_date_title)   TextView  tvExpectedDeliveryDateTitle;
        @BindView(R.id.rv_picking_batch_document_element_tv_note)                           TextView  tvNote;
        @BindView(R.id.rv_picking_batch_document_element_tv_note_title)                     TextView  tvNoteTitle;
        @BindView(R.id.rv_picking_batch_document_element_rl_sixth_row)                      RelativeLayout rlInternalNoteTitle;
        @BindView(R.id.rv_picking_batch_document_element_tv_internal_note_title)            TextView  tvInternalNoteTitle;
        @BindView(R.id.rv_picking_batch_document_element_tv_internal_note)                  TextView  tvInternalNote;
        @BindView(R.id.rv_picking_batch_document_element_tv_delivery_method_title)          TextView  tvDeliveryTitle;
        @BindView(R.id.rv_picking_batch_document_element_tv_picking_batch_document_percent)          TextView  tvPercent;
        @BindView(R.id.rv_picking_batch_document_element_iv_linked)                         ImageView ivLinked;


        ProductViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields from itemView through the binding class for this holder.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public BatchPickingDocumentRecyclerAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parentViewGroup = parent;
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_picking_batch_document_element, parentViewGroup, false);
        return new BatchPickingDocumentRecyclerAdapter.ProductViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(BatchPickingDocumentRecyclerAdapter.ProductViewHolder holder, final int itemPosition) {
        final ResponsePickingDocument responsePickingDocument = mOriginalList.get(itemPosition);

        holder.tvWmsHead.setText(responsePickingDocument.wms_head_number);

        String erpHeadText = responsePickingDocument.erp_head;
        // The arrow and the predetermined head are added only when both heads are present and the
        // predetermined one is not empty: "A1" with "B2" shows "A1 -> B2", and a null erp_head
        // stays null.
        if (responsePickingDocument.predetermined_document_erp_head != null && !responsePickingDocument.predetermined_document_erp_head.isEmpty() && erpHeadText != null)
            erpHeadText = erpHeadText.concat(" -> ").concat(responsePickingDocument.predetermined_document_erp_head);
        holder.tvErpHead.setText(erpHeadText);

        holder.tvCustomerName.setText(responsePickingDocument.customer_name);
        holder.tvDate.setText(responsePickingDocument.insert_date);
        holder.tvDeliveryMethod.setText(responsePickingDocument.delivery_method_code);

        // When there is no date the text is left as it was; the view is hidden further down, so
        // stale text from a recycled row is not seen.
        if(responsePickingDocument.expected_delivery_date != null)
            holder.tvExpectedDeliveryDate.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(responsePickingDocument.expected_delivery_date));

        holder.tvNote.setText(responsePickingDocument.note);
        holder.tvInternalNote.setText(responsePickingDocument.internal_note);

        // The linked flag alone decides whether the WMS head and the linked icon are shown.
        holder.tvWmsHead.setVisibility(responsePickingDocument.linked ? View.VISIBLE : View.GONE);
        // Copies the visibility just set on the head, so this line must stay after the line above.
        holder.tvWmsHeadTitle.setVisibility(holder.tvWmsHead.getVisibility());
        holder.ivLinked.setVisibility(responsePickingDocument.linked ? View.VISIBLE : View.GONE);

        if(responsePickingDocument.expected_delivery_date != null){
            holder.tvExpectedDeliveryDate.setVisibility(View.VISIBLE);
            holder.tvExpectedDeliveryDateTitle.setVisibility(View.VISIBLE);
        } else{
            holder.tvExpectedDeliveryDate.setVisibility(View.GONE);
            holder.tvExpectedDeliveryDateTitle.setVisibility(View.GONE);
        }

        // A label is shown only when its text is non-null and non-empty; the same rule applies to
        // the internal note and delivery method labels below.
        if (responsePickingDocument.note == null || responsePickingDocument.note.isEmpty())
            holder.tvNoteTitle.setVisibility(View.GONE);
        else holder.tvNoteTitle.setVisibility(View.VISIBLE);

        if (responsePickingDocument.internal_note == null || responsePickingDocument.internal_note.isEmpty())
            holder.tvInternalNoteTitle.setVisibility(View.GONE);
        else holder.tvInternalNoteTitle.setVisibility(View.VISIBLE);

        if (responsePickingDocument.delivery_method_code == null || responsePickingDocument.delivery_method_code.isEmpty())
            holder.tvDeliveryTitle.setVisibility(View.GONE);
        else holder.tvDeliveryTitle.setVisibility(View.VISIBLE);

        holder.rlContainer.setOnClickListener(view -> {
            // Runs before the listener check, so it is applied even when no listener is set.
            ClickUtils.preventTwoClick(view);
            if (mItemClickListener != null){
                if (responsePickingDocument.linked) {
                    // A linked document whose linked status is anything other than 101 also gets a
                    // red animation on the row before the listener is called; the listener is
                    // called in every case once it is set.
                    if (responsePickingDocument.linked_document_id_status != 101)
                        CommonFunctions.animateView(parentViewGroup.getContext(), holder.rlContainer, R.color.default_red);
                }
                mItemClickListener.onItemClick(responsePickingDocument);
            }
         });
        // MessageFormat formats the number with the default locale, so 75 shows as "75 %" and a
        // value in the thousands gets a grouping separator.
        holder.tvPercent.setText(MessageFormat.format("{0} %", responsePickingDocument.percent_complete));

        // Row background depends on the linked document and its status
        if (responsePickingDocument.linked){
            // With linked status 101, zero incomplete positions gives dark green and any other
            // count gives dark red; other statuses give gray, and unlinked rows give black.
            if (responsePickingDocument.linked_document_id_status == 101)
                holder.rlContainer.setBackgroundColor(responsePickingDocument.incomplete_positions_count == 0 ? ContextCompat.getColor(parentViewGroup.getContext(), R.color.default_dark_green) : ContextCompat.getColor(parentViewGroup.getContext(), R.color.default_dark_red));
            else
                holder.rlContainer.setBackgroundColor(ContextCompat.getColor(parentViewGroup.getContext(), R.color.default_gray));
        }
        else {
            holder.rlContainer.setBackgroundColor(ContextCompat.getColor(parentViewGroup.getContext(), R.color.default_black));
        }
        // The text colors are set again on every bind, so each recycled row gets white text on
        // whichever background was chosen above.
        int color = ContextCompat.getColor(parentViewGroup.getContext(), R.color.default_white);
        holder.tvCustomerName.setTextColor(color);
        holder.tvDate.setTextColor(color);
        holder.tvDeliveryMethod.setTextColor(color);
        holder.tvNoteTitle.setTextColor(color);
        holder.tvNote.setTextColor(color);
        holder.tvInternalNoteTitle.setTextColor(color);
        holder.tvInternalNote.setTextColor(color);
        holder.tvDeliveryTitle.setTextColor(color);
        holder.tvPercent.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        // A null backing list is shown as zero rows.
        return mOriginalList != null ? mOriginalList.size() : 0;
    }


    /**
     * Comparator for sorting Document list by WMS head
     */
    private class WMSHeadComparator implements Comparator<ResponsePickingDocument> {
        /**
         * A value of 0 makes comparisons descending; any other value makes them ascending. The
         * same rule holds in the other comparators.
         */
        private int orderDirection;

        private WMSHeadComparator(int orderDirection) {
            this.orderDirection = orderDirection;
        }

        @Override
        public int compare(ResponsePickingDocument document1, ResponsePickingDocument document2) {
            // Documents with a null head sort after those with a head, and two null heads compare as equal.
            if(document1.wms_head_number != null && document2.wms_head_number != null){
                // With direction 0 the arguments are swapped, so "B" sorts before "A"; the null
                // handling below does not depend on direction.
                return orderDirection == 0 ?
                        document2.wms_head_number.compareTo(document1.wms_head_number) :
                        document1.wms_head_number.compareTo(document2.wms_head_number);
            } else if (document1.wms_head_number == null && document2.wms_head_number == null) return 0;
            else return document1.wms_head_number == null ? 1 : -1;
        }
    }

    /**
     * Comparator for sorting Document list by ERP head
     */
    private class ERPHeadComparator implements Comparator<ResponsePickingDocument> {
        private int orderDirection;

        private ERPHeadComparator(int orderDirection) {
            this.orderDirection = orderDirection;
        }

        @Override
        public int compare(ResponsePickingDocument document1, ResponsePickingDocument document2) {
            // Uses the same null rule as the WMS comparator: a document without an ERP head goes
            // after those that have one in either direction, and two missing heads compare as
            // equal.
            if(document1.erp_head != null && document2.erp_head != null){
                return orderDirection == 0 ?
                        document2.erp_head.compareTo(document1.erp_head) :
                        document1.erp_head.compareTo(document2.erp_head);
            } else if (document1.erp_head == null && document2.erp_head == null) return 0;
            else return document1.erp_head == null ? 1 : -1;
        }
    }

    /**
     * Comparator for sorting list by percent complete
     */
    private class PercentComparator implements Comparator<ResponsePickingDocument> {
        private int orderDirection;

        private PercentComparator(int orderDirection) {
            this.orderDirection = orderDirection;
        }

        @Override
        public int compare(ResponsePickingDocument document1, ResponsePickingDocument document2 ) {
            // Equal percentages compare as 0 and keep their relative order, because List sorting
            // is stable. With direction 0, 80 against 40 gives -1, so 80 comes first.
            if(document1.percent_complete == document2.percent_complete){
                return 0;
            } else {
                if (document1.percent_complete > document2.percent_complete) {
                    return (orderDirection == 0) ? -1 : 1;
                } else {
                    return (orderDirection == 0) ? 1 : -1;
                }
            }
        }
    }

    /**
     * Comparator for sorting list by last change
     */
    private class LastChangeComparator implements Comparator<ResponsePickingDocument> {
        private int orderDirection;

        private LastChangeComparator(int orderDirection) {
            this.orderDirection = orderDirection;
        }

        @Override
        public int compare(ResponsePickingDocument document1, ResponsePickingDocument document2 ) {
            // With direction 0 the larger document_details_max_idt comes first; equal values keep
            // their existing order.
            if(document1.document_details_max_idt == document2.document_details_max_idt){
                return 0;
            } else {
                if (document1.document_details_max_idt > document2.document_details_max_idt) {
                    return (orderDirection == 0) ? -1 : 1;
                } else {
                    return (orderDirection == 0) ? 1 : -1;
                }
            }
        }
    }

    /**
     * Comparator for sorting list by document creation
     */
    private class CreationComparator implements Comparator<ResponsePickingDocument> {
        private int orderDirection;

        private CreationComparator(int orderDirection) {
            this.orderDirection = orderDirection;
        }

        @Override
        public int compare(ResponsePickingDocument document1, ResponsePickingDocument document2 ) {
            // Orders by id: with direction 0, id 12 comes before id 7; equal ids compare as 0.
            if(document1.id == document2.id){
                return 0;
            } else {
                if (document1.id > document2.id) {
                    return (orderDirection == 0) ? -1 : 1;
                } else {
                    return (orderDirection == 0) ? 1 : -1;
                }
            }
        }
    }
}
