/*
 * Shows document heads in a RecyclerView, one row per entry of mOriginalList.documentHeadList.
 * onCreateViewHolder inflates the row and the holder binds its views. onBindViewHolder fills the
 * texts, colours the numbers by status and hides rows with no data. It also sets a click handler
 * that passes the head to the listener given through setListeners. isClickable is a single flag
 * for the whole adapter, so a click on one row blocks clicks on every row for a second.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList;

public class DocumentsOverviewRecyclerAdapter extends RecyclerView.Adapter<DocumentsOverviewRecyclerAdapter.DocumentsViewHolder> {

    /**
     * The adapter reads this list but never copies or changes it. After a caller changes the list,
     * it must notify the adapter before positions and counts match again.
     */
    private ResponseDocumentHeadList mOriginalList;
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Gate shared by all rows. A click sets it to false, and a delayed task sets it back to true.
     */
    private boolean isClickable = true;


    public DocumentsOverviewRecyclerAdapter(Context context, ResponseDocumentHeadList list) {
        this.mContext = context;
        this.mOriginalList = list;
    }

    /**
     * Can be called before or after rows are bound, because the click handler reads mListener at
     * click time. A null listener makes clicks do nothing.
     */
    public void setListeners(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Finds the position of the given head in the list by its id.
     * @param head: Head document
     * @return index of the head, or -1 if it is not in the list
     */
    public int findHeadIndex(ResponseDocumentHead head) {
        // Linear scan that compares ids only, so a different object with the same id still
        // matches. With duplicate ids, the first position is returned.
        int index = 0;
        for (ResponseDocumentHead list : mOriginalList.documentHeadList) {
            if (head.id == list.id) {
                return index;
            }
            index++;
        }
        return -1;
    }

    class DocumentsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_document_overview_head_element_tv_wms_document_number)
        TextView tvWMSNumber;
        @BindView(R.id.rv_document_overview_head_element_rl_second_row)
        RelativeLayout rlErpNumber;
        @BindView(R.id.rv_document_overview_head_element_tv_erp_document_number)
        TextView tvErpNumber;
        @BindView(R.id.rv_document_overview_head_element_tv_firm_address)
        TextView tvAddress;
        @BindView(R.id.rv_document_overview_head_element_tv_insert_worker_name)
        TextView tvInsertWorkerName;
        @BindView(R.id.rv_document_overview_head_element_tv_insert_dt)
        TextView tvInsertDt;
        @BindView(R.id.rv_document_overview_head_element_tv_close_worker_name)
        TextView tvCloseWorkerName;
        @BindView(R.id.rv_document_overview_head_element_tv_close_dt)
        TextView tvCloseDt;
        @BindView(R.id.rv_document_overview_head_element_ll_rowcontainer)
        LinearLayout llContainer;
        @BindView(R.id.rv_document_overview_document_head_element_tv_source_warehouse_name)
        TextView tvSourceWarehouseName;
        @BindView(R.id.rv_document_overview_document_head_element_tv_destination_warehouse_name)
        TextView tvDestinationWarehouseName;
        @BindView(R.id.rv_document_overview_document_head_source_containter)
        RelativeLayout rlSourceWarehouseContainer;
        @BindView(R.id.rv_document_overview_document_head_destination_containter)
        RelativeLayout rlDestinationWarehouseContainer;

        DocumentsViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor so every field is set before onBindViewHolder touches
            // it.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public DocumentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_document_overview_head_element, parent, false);
        return new DocumentsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DocumentsViewHolder holder, int position) {

        // position comes from RecyclerView and is within getItemCount, so it indexes the same list
        // that the count is read from.
        final ResponseDocumentHead dhead = mOriginalList.documentHeadList.get(position);

        // Set information
        holder.tvWMSNumber.setText(dhead.document_wms_head);
        // The ERP row appears only for a non-empty number. Both null and "" hide it, so no blank
        // row is shown.
        if (dhead.erp_head_number != null && !dhead.erp_head_number.isEmpty()) {
            holder.rlErpNumber.setVisibility(View.VISIBLE);
            holder.tvErpNumber.setText(dhead.erp_head_number);
        } else {
            holder.rlErpNumber.setVisibility(View.GONE);
        }
        // Only null hides the customer line; an empty name still shows an empty visible line.
        if (dhead.customer_name != null) {
            holder.tvAddress.setText(dhead.customer_name);
            holder.tvAddress.setVisibility(View.VISIBLE);
        } else {
            holder.tvAddress.setVisibility(View.GONE);
        }
        // The title string and the name are joined directly. A missing name shows the null_value
        // string, so the title is never left without a value.
        holder.tvInsertWorkerName.setText(mContext.getString(R.string.document_head_insert_worker_name_title).concat(dhead.insertWorkerName == null ? mContext.getString(R.string.null_value) : dhead.insertWorkerName));
        // The date uses a medium date and a short time in the device's default locale. A null date
        // clears the text so a recycled row shows no stale date.
        if (dhead.insertDt != null) {
            holder.tvInsertDt.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(dhead.insertDt));
        } else {
            holder.tvInsertDt.setText("");
        }
        holder.tvCloseWorkerName.setText(mContext.getString(R.string.document_head_close_worker_name_title).concat(dhead.closeWorkerName == null ? mContext.getString(R.string.null_value) : dhead.closeWorkerName));
        if (dhead.closeDt != null) {
            holder.tvCloseDt.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(dhead.closeDt));
        } else {
            holder.tvCloseDt.setText("");
        }

        // Recycled rows may have the close info hidden from a previous bind
        holder.tvCloseWorkerName.setVisibility(View.VISIBLE);
        holder.tvCloseDt.setVisibility(View.VISIBLE);
        // Every bind sets the text colour again: CLOSED gives green, ACTIVE gives blue, and any
        // other status gives red.
        if (dhead.id_status == IFC.DocumentStatus.CLOSED) {
            holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_light_green));
            holder.tvErpNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_light_green));
        } else if (dhead.id_status == IFC.DocumentStatus.ACTIVE) {
            holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
            holder.tvErpNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
            // An active document shows no close info. These GONE settings are undone by the
            // VISIBLE calls above on the next bind.
            holder.tvCloseWorkerName.setVisibility(View.GONE);
            holder.tvCloseDt.setVisibility(View.GONE);
        } else {
            holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_red));
            holder.tvErpNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_red));
        }

        // Set click listener; further clicks are ignored for a second
        holder.llContainer.setOnClickListener(view -> {

            // The click handler keeps dhead, the head bound at this moment, so it reports the
            // document the row showed when it was last bound.
            if (mListener != null && isClickable) {
                mListener.onItemClicked(dhead);
                isClickable = false;
                // The Handler is created inside the click callback, so it posts to that thread's
                // looper, the UI thread.
                Handler handler = new Handler();
                // For example, a click at 0 ms calls the listener, a click at 500 ms is ignored,
                // and from about 1000 ms clicks work again.
                handler.postDelayed(() -> isClickable = true, 1000);
            }
        });

        // Set warehouse information
        if (dhead.location_from_name != null) {
            holder.tvSourceWarehouseName.setText(dhead.location_from_name);
            // Each warehouse row is shown only when its name is non-null, and it is hidden
            // otherwise so recycled rows lose old values.
            holder.rlSourceWarehouseContainer.setVisibility(View.VISIBLE);
        } else {
            holder.rlSourceWarehouseContainer.setVisibility(View.GONE);
        }
        if (dhead.location_to_name != null) {
            holder.tvDestinationWarehouseName.setText(dhead.location_to_name);
            holder.rlDestinationWarehouseContainer.setVisibility(View.VISIBLE);
        } else {
            holder.rlDestinationWarehouseContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return mOriginalList != null ? mOriginalList.documentHeadList.size() : 0;
    }

    /**
     * Callback for a row click. It receives the clicked ResponseDocumentHead itself, not its
     * position.
     */
    public interface OnItemClickListener {
        void onItemClicked(ResponseDocumentHead document);
    }
}
