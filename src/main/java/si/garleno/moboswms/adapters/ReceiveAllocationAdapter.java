/*
 * Lists product receive allocations, one row per item. Each row shows an optional source location,
 * an optional destination location, the received amount and the worker. The list is passed to the
 * constructor and used by reference. Rows are filled through the holder's ButterKnife-bound
 * fields. A tap on a row passes its allocation to the listener registered with setListeners, and a
 * null list displays as empty.
 */
package si.garleno.moboswms.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseProductReceiveAllocation;

public class ReceiveAllocationAdapter extends RecyclerView.Adapter<ReceiveAllocationAdapter.ReceiveAllocationListViewHolder> {

    private OnItemClickListener mListener;
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never reached.
     */
    private List<ResponseProductReceiveAllocation> mOriginalList;

    public ReceiveAllocationAdapter(List<ResponseProductReceiveAllocation> responseProductReceiveAllocationList) {
        this.mOriginalList = responseProductReceiveAllocationList;
    }

    public void setListeners(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ReceiveAllocationListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_receive_allocation_element, parent, false);
        return new ReceiveAllocationListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReceiveAllocationListViewHolder holder, int position) {
        final ResponseProductReceiveAllocation currentItem = mOriginalList.get(position);

        // A location block is shown only when its id is present. The name and barcode are not
        // checked, so the id alone decides.
        if (currentItem.location_from_id != null) {
            holder.rlContainerFrom.setVisibility(View.VISIBLE);
            holder.tvLocationNameFrom.setText(currentItem.location_from_name);
            holder.tvLocationBarcodeFrom.setText(currentItem.location_from_barcode);
        }
        else {
            // Hiding must be explicit because holders are reused. Without it, a row bound earlier
            // with a source location would keep that block visible.
            holder.rlContainerFrom.setVisibility(View.GONE);
        }

        if (currentItem.location_to_id != null) {
            holder.rlContainerTo.setVisibility(View.VISIBLE);
            holder.tvLocationNameTo.setText(currentItem.location_to_name);
            holder.tvLocationBarcodeTo.setText(currentItem.location_to_barcode);
        }
        else {
            holder.rlContainerTo.setVisibility(View.GONE);
        }

        // Removes trailing zeros and avoids scientific notation. For example, 12.500 becomes 12.5.
        // For 100.00, stripping gives 1E+2, but toPlainString renders it as 100. detail_amount
        // must be non-null here.
        holder.tvReceivedAmount.setText(currentItem.detail_amount.stripTrailingZeros().toPlainString());
        holder.tvWorker.setText(currentItem.worker_name);

        // The listener is read at click time, so a listener set after binding still receives taps.
        holder.llContainer.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(currentItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    /**
     * Fields are package-private so the ButterKnife binding class in this package can assign them.
     */
    class ReceiveAllocationListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_receive_allocation_element_tv_from_location_name) TextView tvLocationNameFrom;
        @BindView(R.id.rv_receive_allocation_element_tv_from_location_barcode) TextView tvLocationBarcodeFrom;
        @BindView(R.id.rv_receive_allocation_element_tv_to_location_name) TextView tvLocationNameTo;
        @BindView(R.id.rv_receive_allocation_element_tv_to_location_barcode) TextView tvLocationBarcodeTo;
        @BindView(R.id.rv_receive_allocation_rl_from) RelativeLayout rlContainerFrom;
        @BindView(R.id.rv_receive_allocation_rl_to) RelativeLayout rlContainerTo;
        @BindView(R.id.rv_receive_allocation_element_tv_worker) TextView tvWorker;
        @BindView(R.id.rv_receive_allocation_element_tv_order_amount_value) TextView tvReceivedAmount;
        @BindView(R.id.rv_receive_allocation_element_container) LinearLayout llContainer;

        ReceiveAllocationListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ResponseProductReceiveAllocation responseProductReceiveAllocation);
    }
}
