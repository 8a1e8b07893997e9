/*
 * Shows warehouse move document heads as rows and routes row taps to listeners supplied by the
 * caller. onBindViewHolder fills each row from the head at that position, uses the head's status
 * to pick colours and which controls are visible, and attaches click handlers. Active heads open
 * for editing and can be deleted while they have no positions; a head with any other status opens
 * an overview. The head list is read at bind time from the object given to the constructor.
 * Listeners are set separately and may be null, in which case taps do nothing.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList;

public class WarehouseMoveDocumentsRecyclerAdapter extends RecyclerView.Adapter<WarehouseMoveDocumentsRecyclerAdapter.DocumentsViewHolder> {
    private Context mContext;
    private ResponseDocumentHeadList mOriginalList;
    private OnItemClickListener mListener;
    private OnItemDeleteListener mDeleteListener;
    /**
     * Shared by every row: one row tap sets it false and blocks taps on all rows until it is reset
     * one second later.
     */
    private boolean isClickable = true;



    /**
     * Either listener may be null; each click handler checks for null at tap time, so listeners
     * can also be set after rows are bound.
     */
    public void setListeners(OnItemClickListener listener, OnItemDeleteListener deleteListener)
    {
        this.mListener = listener;
        this.mDeleteListener = deleteListener;
    }



    public WarehouseMoveDocumentsRecyclerAdapter(Context context, ResponseDocumentHeadList originalList)
    {
        this.mContext = context;
        this.mOriginalList = originalList;
    }



    /**
     * Walks the head list in order and returns the index of the first head whose id equals the
     * given head's id, or -1 when none does; for ids 7, 12, 12 and a head with id 12 it returns 1.
     */
    public int findHeadIndex(ResponseDocumentHead head)
    {
        int headIndex = 0;
        for(ResponseDocumentHead heads: this.mOriginalList.documentHeadList)
        {
            if(head.id == heads.id )
            {
                return headIndex;
            }
            headIndex++;
        }

        return -1;
    }



    /**
     * The constructor has ButterKnife fill every annotated field, so each id below must exist in
     * the row layout.
     */
    class DocumentsViewHolder extends RecyclerView.ViewHolder {

        //#region Variables
        @BindView(R.id.rv_warehouse_move_document_head_element_tv_wms_document_number)
        TextView tvWMSNumber;

        @BindView(R.id.rv_warehouse_move_document_head_element_rl_second_row)
        RelativeLayout rlErpNumber;

        @BindView(R.id.rv_warehouse_move_document_head_element_tv_erp_document_number)
        TextView tvErpNumber;

        @BindView(R.id.rv_warehouse_move_document_head_element_tv_source_warehouse_name)
        TextView tvSourceWarehouse;

        @BindView(R.id.rv_warehouse_move_document_head_element_tv_destination_warehouse_name)
        TextView tvDestinationWarehouse;

        @BindView(R.id.rv_warehouse_move_document_head_element_tv_insert_worker_name)
        TextView tvInsertWorkerName;

        @BindView(R.id.rv_warehouse_move_document_head_element_tv_insert_dt)
        TextView tvInsertDt;

        @BindView(R.id.rv_warehouse_move_document_head_element_tv_close_worker_name)
        TextView tvCloseWorkerName;

        @BindView(R.id.rv_warehouse_move_document_head_element_tv_close_dt)
        TextView tvCloseDt;

        @BindView(R.id.rv_warehouse_move_document_head_element_ll_rowcontainer)
        LinearLayout llContainer;

        @BindView(R.id.rv_warehouse_move_document_head_element_ib_delete_head)
        ImageButton ibDeleteRow;
        //#endregion



        DocumentsViewHolder(View v)
        {
            super(v);
            ButterKnife.bind(this, v);
        }
    }




    /**
     * Inflated without attaching to parent, because the RecyclerView attaches the row itself.
     */
    @Override
    public DocumentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_warehouse_move_document_head_element, parent, false);
        return new DocumentsViewHolder(v);
    }




    @Override
    public void onBindViewHolder(DocumentsViewHolder holder, int position) {
        // Position must be below getItemCount, which counts the same inner list.
        final ResponseDocumentHead itemHead = this.mOriginalList.documentHeadList.get(position);

        holder.tvWMSNumber.setText(itemHead.document_wms_head);
        // The ERP row is hidden for a null or empty number and explicitly shown otherwise, because
        // a reused holder may still carry the hidden state from another head.
        if(itemHead.erp_head_number != null && !itemHead.erp_head_number.isEmpty()) {
            holder.rlErpNumber.setVisibility(View.VISIBLE);
            holder.tvErpNumber.setText(itemHead.erp_head_number);
        }
        else
        {
            holder.rlErpNumber.setVisibility(View.GONE);
        }

        holder.tvSourceWarehouse.setText(itemHead.location_from_name);
        holder.tvDestinationWarehouse.setText(itemHead.location_to_name);
        // Title string followed by the worker name, or by the null-value string when no name is
        // set.
        holder.tvInsertWorkerName.setText(this.mContext.getString(R.string.document_head_insert_worker_name_title).concat(itemHead.insertWorkerName == null ? this.mContext.getString(R.string.null_value) : itemHead.insertWorkerName));
        // The date text is cleared when no date is present.
        if(itemHead.insertDt != null)
        {
            // Medium date style with short time style, in the device's default locale.
            holder.tvInsertDt.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(itemHead.insertDt));
        }
        else
        {
            holder.tvInsertDt.setText("");
        }
        holder.tvCloseWorkerName.setText(this.mContext.getString(R.string.document_head_close_worker_name_title).concat(itemHead.closeWorkerName == null ? this.mContext.getString(R.string.null_value) : itemHead.closeWorkerName));
        if(itemHead.closeDt != null)
        {
            holder.tvCloseDt.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(itemHead.closeDt));
        }
        else
        {
            holder.tvCloseDt.setText("");
        }

        // 101: document still open for editing, 109: closed
        if(itemHead.id_status == IFC.DocumentStatus.ACTIVE)
        {
            // Delete is offered only for an active head with no positions: a position count above
            // zero hides the button.
            holder.ibDeleteRow.setVisibility(itemHead.has_positions.intValue() > 0 ? View.GONE : View.VISIBLE);
            holder.tvCloseWorkerName.setVisibility(View.GONE);
            holder.tvCloseDt.setVisibility(View.GONE);
            holder.tvWMSNumber.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_blue));
            holder.tvErpNumber.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_blue));
        }
        else
        {
            // A head that is not active never shows delete and always shows who closed it and
            // when; closed heads are green and every other non-active status is red.
            holder.ibDeleteRow.setVisibility(View.GONE);
            holder.tvCloseWorkerName.setVisibility(View.VISIBLE);
            holder.tvCloseDt.setVisibility(View.VISIBLE);
            if(itemHead.id_status == IFC.DocumentStatus.CLOSED)
            {
                holder.tvWMSNumber.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_light_green));
                holder.tvErpNumber.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_light_green));
            }
            else
            {
                holder.tvWMSNumber.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_red));
                holder.tvErpNumber.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_red));
            }
        }
        // Handlers are attached again on every bind so a reused holder does not keep the handlers
        // of the head it showed before.
        if(itemHead.id_status == IFC.DocumentStatus.ACTIVE) {
            holder.llContainer.setOnClickListener(v -> {
                if (this.mListener != null) {
                    if (isClickable) {
                        mListener.onItemClicked(itemHead, position);
                        isClickable = false;
                        // Posted on the current thread's looper; after 1000 ms taps on any row
                        // work again.
                        new Handler().postDelayed(() -> isClickable = true, 1000);
                    }
                }
            });
            holder.ibDeleteRow.setOnClickListener(v -> {
                ClickUtils.preventTwoClick(v);
                if (this.mDeleteListener != null) {
                    this.mDeleteListener.onDeleteClicked(itemHead);
                }
            });
        }
        else
        {
            // A head that is not active gets only the row handler, which asks for an overview
            // instead of editing; its delete button is hidden above.
            holder.llContainer.setOnClickListener(v -> {
                if (this.mListener != null) {
                    if (isClickable) {
                        mListener.onItemOverview(itemHead);
                        isClickable = false;
                        new Handler().postDelayed(() -> isClickable = true, 1000);
                    }
                }
            });
        }

    }



    @Override
    public int getItemCount() {
        // Zero when no list was given; otherwise the size of the inner head list.
        return (mOriginalList != null ? mOriginalList.documentHeadList.size() : 0);
    }




    //#region Click Listener Interface
    public interface OnItemClickListener {
        /**
         * Called only for active heads, with the position the row had when it was bound.
         */
        void onItemClicked(ResponseDocumentHead head, int position);
        /**
         * Called for heads whose status is not active.
         */
        void onItemOverview(ResponseDocumentHead head);

    }

    public interface OnItemDeleteListener{
        void onDeleteClicked(ResponseDocumentHead head);
    }
    //#endregion

}
