/*
 * Shows workers as rows with their name and group name and reports row taps to an optional
 * listener. Rows are bound from a list held by reference, and appendToList grows that same list
 * and tells the RecyclerView which positions were added, so new rows appear without rebinding the
 * existing ones.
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
import si.garleno.moboswms.domain.response.ResponseWorker;

public class WorkerRecyclerAdapter extends RecyclerView.Adapter<WorkerRecyclerAdapter.WorkerViewHolder> {
    /**
     * Same list object passed to the constructor; appendToList adds to it in place, and it may be
     * null until the first append.
     */
    private List<ResponseWorker> mOriginalList;

    private OnItemClickListener mListener;


    public void setListeners(OnItemClickListener listener)
    {
        this.mListener = listener;
    }



    public WorkerRecyclerAdapter(Context context, List<ResponseWorker> originalList)
    {
        this.mOriginalList = originalList;

    }



    //#region Static implementation of ViewHolder - Manual inflate
    public class WorkerViewHolder extends RecyclerView.ViewHolder {

        protected TableLayout tlContainer;
        protected TextView tvName, tvWorkerGroupName;

        /**
         * Looks up the three row views by id once per holder, so binding only sets text and the
         * click handler.
         */
        public WorkerViewHolder(View v)
        {
            super(v);

            tlContainer = (TableLayout) v.findViewById(R.id.rv_worker_element_tl_container);
            tvName = (TextView) v.findViewById(R.id.rv_worker_element_tv_name);
            tvWorkerGroupName = (TextView)v.findViewById(R.id.rv_worker_element_tv_worker_group_name);
       }
    }
    //#endregion



    @Override
    public WorkerRecyclerAdapter.WorkerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_worker_element, parent, false);
        return new WorkerRecyclerAdapter.WorkerViewHolder(v);
    }



    @Override
    public void onBindViewHolder(WorkerRecyclerAdapter.WorkerViewHolder holder, int position) {
        final ResponseWorker item = mOriginalList.get(position);

        holder.tvName.setText(item.getFull_name());
        holder.tvWorkerGroupName.setText(item.getWorker_group_name());
        // The handler is replaced on every bind, so a reused row always reports the worker it
        // currently shows.
        holder.tlContainer.setOnClickListener(v -> {
            if(mListener != null)
            {
                mListener.onItemClick(item);
            }
        });

    }



    @Override
    public int getItemCount() {
        return (mOriginalList != null ? mOriginalList.size() : 0);
    }



    /**
     * Null input counts as empty, and a null list is replaced by a new one; the count is taken
     * before adding, so with 3 rows and 2 new workers it notifies 2 insertions starting at
     * position 3.
     */
    public void appendToList(List<ResponseWorker> newList)
    {
        newList = (newList == null) ? new ArrayList<ResponseWorker>() : newList;
        mOriginalList = (mOriginalList == null) ? new ArrayList<ResponseWorker>() : mOriginalList;

        int currentListSize = getItemCount();
        mOriginalList.addAll(newList);
        notifyItemRangeInserted(currentListSize, newList.size());
    }




    //#region Interfaces
    public interface OnItemClickListener {
        void onItemClick(ResponseWorker item);
    }
    //#endregion

}
