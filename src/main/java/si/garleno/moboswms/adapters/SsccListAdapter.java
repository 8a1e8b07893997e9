package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.request.RequestSsccData;

/**
 * Lists SSCC codes from request data. Clicks report the view and position rather than the item.
 */
public class SsccListAdapter extends RecyclerView.Adapter<SsccListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    private List<RequestSsccData> ssccList;

    // data is passed into the constructor
    public SsccListAdapter(Context context, List<RequestSsccData> ssccList) {
        this.mInflater = LayoutInflater.from(context);
        this.ssccList = ssccList;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_sscc_element, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RequestSsccData data = ssccList.get(position);
        holder.tvCode.setText(data.Code);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // ssccList must be non-null; there is no null guard here.
        return ssccList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvCode;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.rv_sscc_element_code);
            // Set once per holder, on the whole row, rather than on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row was removed and
            // layout is still pending; the receiver gets that value unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // receives the clicked view and its adapter position
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
