/*
 * Shows preset titles as clickable rows in the worker-row layout, one title per row, and reports
 * the tapped title to a listener set through setListeners. The list passed to the constructor is
 * held and extended in place by appendToList, which notifies only the newly added range.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponsePresetTitle;

public class PresetTitleRecyclerAdapter extends RecyclerView.Adapter<PresetTitleRecyclerAdapter.WorkerViewHolder> {

    private List<ResponsePresetTitle> mOriginalList;
    private OnItemClickListener mListener;

    public PresetTitleRecyclerAdapter(Context context, List<ResponsePresetTitle> presetTitleList) {
        mOriginalList = presetTitleList;
    }

    public void setListeners(PresetTitleRecyclerAdapter.OnItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public WorkerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_worker_element, parent, false);
        return new WorkerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkerViewHolder holder, int position) {
        // worker is captured by the click listener, which is replaced on every bind so a recycled
        // row reports the title it now shows.
        final ResponsePresetTitle worker = mOriginalList.get(position);

        holder.tvName.setText(worker.title);
        holder.tlContainer.setOnClickListener(v -> {
            // The null check runs at click time, so a listener set after binding still receives
            // clicks, and with none set a tap does nothing.
            if (mListener != null)
                mListener.onItemClick(worker);
        });

    }

    @Override
    public int getItemCount() {
        return (mOriginalList != null) ? mOriginalList.size() : 0;
    }

    /**
     * Views are found by id in the worker row layout when the holder is created. A cast fails at
     * that point if an id belongs to a different view type.
     */
    public class WorkerViewHolder extends RecyclerView.ViewHolder {
        protected TableLayout tlContainer;
        protected TextView tvName, tvWorkerGroupName;

        public WorkerViewHolder(View itemView) {
            super(itemView);
            tlContainer = (TableLayout) itemView.findViewById(R.id.rv_worker_element_tl_container);
            tvName = (TextView) itemView.findViewById(R.id.rv_worker_element_tv_name);
            tvWorkerGroupName = (TextView) itemView.findViewById(R.id.rv_worker_element_tv_worker_group_name);
        }
    }



    public interface OnItemClickListener {
        void onItemClick(ResponsePresetTitle item);
    }

    /**
     * Appends the given preset titles to the list and notifies the adapter about the inserted range.
     */
    public void appendToList(List<ResponsePresetTitle> newList) {
        if (newList == null)
            newList = new ArrayList<>();
        if (mOriginalList == null)
            mOriginalList = new ArrayList<>();

        // Taken before addAll. Because a null original list becomes a new empty list, the first
        // append then reports positions from 0.
        int positionStart = getItemCount();
        mOriginalList.addAll(newList);
        notifyItemRangeInserted(positionStart, newList.size());
    }
}
