/*
 * Lists SSCC codes, one row per item showing its Code, with tap handling and support for appending
 * more results. A click on a row's container goes to the listener registered through setListeners,
 * which receives the bound item. appendToList grows the held list, creating it if it was null, and
 * notifies only the new range.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseSscc;

public class SsccRecyclerAdapter extends RecyclerView.Adapter<SsccRecyclerAdapter.SsccViewHolder> {

    private Context mContext;
    private OnItemClickListener mListener;
    private List<ResponseSscc> mOriginalList;


    public SsccRecyclerAdapter(Context context, List<ResponseSscc> ssccList) {
        mContext = context;
        mOriginalList = ssccList;
    }

    public void setListeners(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public SsccViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_sscc_element, parent, false);
        return new SsccViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SsccViewHolder viewHolder, int position) {
        final ResponseSscc currentItem = mOriginalList.get(position);

        viewHolder.tvSsccCode.setText(currentItem.Code);

        // Because holders are recycled, the click handler is replaced on every bind so it always
        // carries this position's item.
        viewHolder.llContainer.setOnClickListener(view -> {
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
     * A null batch is treated as empty and results in a zero-count insert notification.
     */
    public void appendToList(List<ResponseSscc> ssccList) {
        if (ssccList == null) {
            ssccList = new ArrayList<>();
        }

        if (mOriginalList == null) {
            mOriginalList = new ArrayList<>();
        }

        // Must be computed before addAll. With 3 codes held and 2 appended, positions 3 and 4 are
        // reported as inserted.
        int startIndex = getItemCount();
        mOriginalList.addAll(ssccList);
        notifyItemRangeInserted(startIndex, ssccList.size());
    }

    public class SsccViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout llContainer;
        protected TextView tvSsccCode;

        public SsccViewHolder(View view) {
            super(view);
            llContainer = view.findViewById(R.id.rv_sscc_element_layout);
            tvSsccCode = view.findViewById(R.id.rv_sscc_element_code);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ResponseSscc item);
    }
}
