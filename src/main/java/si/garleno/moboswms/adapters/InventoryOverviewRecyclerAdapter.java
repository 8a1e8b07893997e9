/*
 * Lists inventory document heads in a RecyclerView, one row per entry in the inventoryHeadList of
 * a ResponseInventoryHeadList. Each row shows the WMS number and an optional ERP number coloured
 * by document status, the creating and closing worker with their times, and an optional warehouse.
 * A single click listener, set later through setListeners, receives the tapped head, and
 * findHeadIndex maps a head back to its row by id.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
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
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.domain.response.ResponseInventoryHeadList;

public class InventoryOverviewRecyclerAdapter extends RecyclerView.Adapter<InventoryOverviewRecyclerAdapter.InventoryViewHolder> {

    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * May be null, which gives an empty list; when it is set, its inventoryHeadList must not be
     * null.
     */
    private ResponseInventoryHeadList mOriginalList;

    public interface OnItemClickListener {
        void onItemClicked(ResponseInventoryHead position);
    }

    public InventoryOverviewRecyclerAdapter(Context context, ResponseInventoryHeadList list) {
        this.mContext = context;
        mOriginalList = list;
    }

    /**
     * Optional; until it is set, row taps do nothing.
     */
    public void setListeners(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns the index of the first head whose id matches, or -1 when there is no list or no
     * match. inventoryHead itself must not be null.
     */
    public int findHeadIndex(ResponseInventoryHead inventoryHead) {
        int counter = 0;

        if (mOriginalList == null) {
            return -1;
        }

        for (ResponseInventoryHead head : mOriginalList.inventoryHeadList) {
            if (inventoryHead.id == head.id) {
                return counter;
            }
            counter++;
        }

        return -1;
    }

    @Override
    public InventoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.rv_inventory_overview_head_element, parent, false);

        return new InventoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InventoryViewHolder holder, final int position) {

        final ResponseInventoryHead head = mOriginalList.inventoryHeadList.get(position);

        holder.tvWMSNumber.setText(head.document_wms_head);

        // The ERP row is shown only for a non-empty number; a null or empty number hides it.
        if (head.erp_head_number != null && !head.erp_head_number.isEmpty()){
            holder.rlErpNumber.setVisibility(View.VISIBLE);
            holder.tvErpNumber.setText(head.erp_head_number);
        }else holder.rlErpNumber.setVisibility(View.GONE);

        // Each worker name follows a title string, and the null_value string stands in for a
        // missing name.
        holder.tvInsertWorkerName.setText(mContext.getString(R.string.document_head_insert_worker_name_title)
                .concat(head.insertWorkerName == null ? mContext.getString(R.string.null_value) : head.insertWorkerName));

        if (head.insertDt != null) {
            // Medium date with short time in the default locale. A missing time sets empty text,
            // so a recycled row shows no old value.
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

            holder.tvInsertDt.setText(df.format(head.insertDt));
        } else {
            holder.tvInsertDt.setText("");
        }

        holder.tvCloseWorkerName.setText(mContext.getString(R.string.document_head_close_worker_name_title)
                .concat(head.closeWorkerName == null ? mContext.getString(R.string.null_value) : head.closeWorkerName));

        if (head.closeDt != null) {
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

            holder.tvCloseDt.setText(df.format(head.closeDt));
        } else {
            holder.tvCloseDt.setText("");
        }

        // Reset to visible first because the ACTIVE branch hides them; without this, a recycled
        // holder would keep them hidden for a closed head.
        holder.tvCloseWorkerName.setVisibility(View.VISIBLE);
        holder.tvCloseDt.setVisibility(View.VISIBLE);
        // CLOSED is light green, ACTIVE is blue, and any other status is red.
        if (head.id_status == IFC.DocumentStatus.CLOSED) {
            holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_light_green));
            holder.tvErpNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_light_green));
        } else if (head.id_status == IFC.DocumentStatus.ACTIVE) {
            holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
            holder.tvErpNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
            holder.tvCloseWorkerName.setVisibility(View.GONE);
            holder.tvCloseDt.setVisibility(View.GONE);
        } else {
            holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_red));
            holder.tvErpNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_red));
        }

        holder.llContainer.setOnClickListener((view) -> {
            if (mListener != null) {
                mListener.onItemClicked(head);
            }
        });

        // The warehouse block appears only when location_name is non-null; an empty name still
        // shows the block.
        if (head.location_name != null) {
            holder.tvWarehouseName.setText(head.location_name);
            holder.rlWarehouseContainer.setVisibility(View.VISIBLE);
        } else {
           holder.rlWarehouseContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.inventoryHeadList.size() : 0;
    }

    class InventoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_inventory_overview_head_element_tv_wms_inventory_number) TextView tvWMSNumber;
        @BindView(R.id.rv_inventory_overview_head_element_rl_second_row) RelativeLayout rlErpNumber;
        @BindView(R.id.rv_inventory_overview_head_element_tv_erp_inventory_number) TextView tvErpNumber;
        @BindView(R.id.rv_inventory_overview_head_element_tv_insert_worker_name) TextView tvInsertWorkerName;
        @BindView(R.id.rv_inventory_overview_head_element_tv_insert_dt) TextView tvInsertDt;
        @BindView(R.id.rv_inventory_overview_head_element_tv_close_worker_name) TextView tvCloseWorkerName;
        @BindView(R.id.rv_inventory_overview_head_element_tv_close_dt) TextView tvCloseDt;
        @BindView(R.id.rv_inventory_overview_head_element_ll_rowcontainer) LinearLayout llContainer;
        @BindView(R.id.rv_inventory_overview_inventory_head_element_tv_warehouse_name) TextView tvWarehouseName;
        @BindView(R.id.rv_inventory_overview_inventory_head_source_containter) RelativeLayout rlWarehouseContainer;

        InventoryViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
