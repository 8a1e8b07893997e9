/*
 * Shows inventory document heads from a ResponseInventoryHeadList in rows of
 * rv_inventory_head_element. Each row has the WMS number, an optional ERP number and location, and
 * who created and closed the document, with the dates. The head's status drives the rest. Active
 * heads show the delete button only when they have no positions, hide the close details and send a
 * row tap to onItemClicked. Every other status hides delete, shows the close details, colours the
 * numbers by status and sends a tap to onItemOverview. The holder's view fields are filled by
 * ButterKnife when the holder is constructed.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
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
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.domain.response.ResponseInventoryHeadList;

public class InventoryRecyclerAdapter extends RecyclerView.Adapter<InventoryRecyclerAdapter.DocumentsViewHolder> {
    /**
     * A null wrapper means zero rows in getItemCount, but binding and findHeadIndex read its
     * inventoryHeadList directly.
     */
    private ResponseInventoryHeadList mOriginalList;
    private InventoryRecyclerAdapter.OnItemClickListener mListener;
    private InventoryRecyclerAdapter.OnItemDeleteListener mDeleteListener;
    private Context mContext;

    /**
     * Only one of these two methods fires per tap: onItemClicked for active heads and
     * onItemOverview for all others.
     */
    public interface OnItemClickListener {
        void onItemClicked(ResponseInventoryHead inventoryHead);
        void onItemOverview(ResponseInventoryHead inventoryHead);
    }

    public interface OnItemDeleteListener {
        void onDeleteClicked(ResponseInventoryHead inventoryHead);
    }

    public InventoryRecyclerAdapter(Context context, ResponseInventoryHeadList receivedInventoryHeadList) {
        mContext = context;
        mOriginalList = receivedInventoryHeadList;
    }

    public void setListeners(final InventoryRecyclerAdapter.OnItemClickListener listener, final InventoryRecyclerAdapter.OnItemDeleteListener deleteListener) {
        mListener = listener;
        mDeleteListener = deleteListener;
    }

    /**
     * A linear search by id that returns the position of the first match, or -1 when nothing
     * matches. For heads with ids 7, 9 and 9, searching for 9 returns 1.
     */
    public int findHeadIndex(ResponseInventoryHead inventoryHead) {
        int index = 0;
        for (ResponseInventoryHead element : mOriginalList.inventoryHeadList) {
            if (inventoryHead.id == element.id) {
                return index;
            }
            index++;
        }

        return -1;
    }

    @Override
    public DocumentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_inventory_head_element, parent, false);

        return new DocumentsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DocumentsViewHolder holder, int position) {
        final ResponseInventoryHead inventoryHead = mOriginalList.inventoryHeadList.get(position);

        holder.tvWMSNumber.setText(inventoryHead.document_wms_head);

        // The ERP row is hidden when the number is null or empty, so only real numbers take up
        // space.
        if (inventoryHead.erp_head_number != null && !inventoryHead.erp_head_number.isEmpty()) {
            holder.rlErpNumber.setVisibility(View.VISIBLE);
            holder.tvErpNumber.setText(inventoryHead.erp_head_number);
        } else {
            holder.rlErpNumber.setVisibility(View.GONE);
        }

        // The location text is the title string followed directly by the name, with no separator
        // added here.
        if (inventoryHead.location_name != null && !inventoryHead.location_name.isEmpty()) {
            holder.llLocationName.setVisibility(View.VISIBLE);
            holder.tvLocationName.setText(mContext.getString(R.string.document_head_location_name_title).concat(inventoryHead.location_name == null ? mContext.getString(R.string.null_value) : inventoryHead.location_name));
        } else {
            holder.llLocationName.setVisibility(View.GONE);
        }

        // A missing worker name shows the null_value string after the title, so the row never
        // shows only a bare title.
        holder.tvInsertWorkerName.setText(mContext.getString(R.string.document_head_insert_worker_name_title).concat(inventoryHead.insertWorkerName == null ? mContext.getString(R.string.null_value) : inventoryHead.insertWorkerName));
        if (inventoryHead.insertDt != null) {
            // Formats with the default locale, using a medium date and a short time. A missing
            // date shows blank text.
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
            holder.tvInsertDt.setText(df.format(inventoryHead.insertDt));
        } else {
            holder.tvInsertDt.setText("");
        }

        holder.tvCloseWorkerName.setText(mContext.getString(R.string.document_head_close_worker_name_title).concat(inventoryHead.closeWorkerName == null ? mContext.getString(R.string.null_value) : inventoryHead.closeWorkerName));
        if (inventoryHead.closeDt != null) {
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
            holder.tvCloseDt.setText(df.format(inventoryHead.closeDt));
        } else {
            holder.tvCloseDt.setText("");
        }

        // 101 = open document
        if (inventoryHead.id_status == IFC.DocumentStatus.ACTIVE) {
            // For active heads, a nonzero has_positions hides delete, so only heads with zero
            // positions can be removed from this list.
            holder.ibDeleteRow.setVisibility(inventoryHead.has_positions != 0 ? View.GONE : View.VISIBLE);
            holder.tvCloseWorkerName.setVisibility(View.GONE);
            holder.tvCloseDt.setVisibility(View.GONE);
            holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
            holder.tvErpNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
        } else {
            holder.ibDeleteRow.setVisibility(View.GONE);
            holder.tvCloseWorkerName.setVisibility(View.VISIBLE);
            holder.tvCloseDt.setVisibility(View.VISIBLE);

            // Closed heads are light green and rejected heads are red. Any other non-active status
            // falls through to orange.
            if (inventoryHead.id_status == IFC.DocumentStatus.CLOSED) {
                holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_light_green));
                holder.tvErpNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_light_green));
            } else if (inventoryHead.id_status == IFC.DocumentStatus.REJECTED) {
                holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_red));
                holder.tvErpNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_red));
            } else {
                holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_orange));
                holder.tvErpNumber.setTextColor(ContextCompat.getColor(mContext, R.color.default_orange));
            }
        }

        // Both branches replace the container's click listener on every bind, so a reused holder
        // never keeps the previous row's action. The delete listener is set only in the active
        // branch, and the button is hidden in the other branch.
        if (inventoryHead.id_status == IFC.DocumentStatus.ACTIVE) {
            holder.llContainer.setOnClickListener(view -> {
                ClickUtils.preventTwoClick(view);
                if (mListener != null)
                    mListener.onItemClicked(inventoryHead);
            });

            holder.ibDeleteRow.setOnClickListener(view -> {
                ClickUtils.preventTwoClick(view);
                if(mDeleteListener != null)
                    mDeleteListener.onDeleteClicked(inventoryHead);
            });
        } else {
            holder.llContainer.setOnClickListener(view -> {
                ClickUtils.preventTwoClick(view);
                if (mListener != null)
                    mListener.onItemOverview(inventoryHead);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows from the inner list, and a null wrapper gives zero.
        return mOriginalList != null ? mOriginalList.inventoryHeadList.size() : 0;
    }

    /**
     * The fields are package-visible, not private, because
     * InventoryRecyclerAdapter$DocumentsViewHolder_ViewBinding assigns them directly.
     */
    class DocumentsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_inventory_head_element_tv_wms_document_number)
        TextView tvWMSNumber;

        @BindView(R.id.rv_inventory_head_element_rl_second_row)
        RelativeLayout rlErpNumber;

        @BindView(R.id.rv_inventory_head_element_tv_erp_document_number)
        TextView tvErpNumber;

        @BindView(R.id.rv_inventory_head_element_tv_insert_worker_name)
        TextView tvInsertWorkerName;

        @BindView(R.id.rv_inventory_head_element_tv_insert_dt)
        TextView tvInsertDt;

        @BindView(R.id.rv_inventory_head_element_tv_close_worker_name)
        TextView tvCloseWorkerName;

        @BindView(R.id.rv_inventory_head_element_tv_close_dt)
        TextView tvCloseDt;

        @BindView(R.id.rv_inventory_head_element_ll_rowcontainer)
        LinearLayout llContainer;

        @BindView(R.id.rv_inventory_head_element_ib_delete_head)
        ImageButton ibDeleteRow;

        @BindView(R.id.rv_inventory_head_element_rl_sixth_row)
        LinearLayout llLocationName;

        @BindView(R.id.rv_inventory_head_element_tv_location_name)
        TextView tvLocationName;

        DocumentsViewHolder(View itemView) {
            super(itemView);

            // Must run before any bind, because until then every field annotated with @BindView is
            // null.
            ButterKnife.bind(this, itemView);
        }
    }
}
