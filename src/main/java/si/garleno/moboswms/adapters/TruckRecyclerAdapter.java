/*
 * Lists trucks by registry number and name and passes the tapped truck to a listener, if one is
 * set. The list comes from the constructor and can be extended with appendToList, which notifies
 * only the newly inserted range.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseTruck;

public class TruckRecyclerAdapter extends RecyclerView.Adapter<TruckRecyclerAdapter.TruckViewHolder>{
    private List<ResponseTruck> mOriginalList;
    private OnItemClickListener mListener;

    public TruckRecyclerAdapter(Context context, List<ResponseTruck> originalList) {
        // The caller's list is stored as-is and may be null; getItemCount and appendToList handle
        // that case.
        mOriginalList = originalList;
    }

    public interface OnItemClickListener {
        void onItemClick(ResponseTruck action);
    }

    public void setListeners(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull @Override
    public TruckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_truck_element, parent, false);
        return new TruckViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TruckViewHolder holder, int pos) {
        final ResponseTruck item = mOriginalList.get(pos);

        holder.tvRegistryNumber.setText(item.getRegistry_number());
        holder.tvName.setText(item.getName());

        holder.tlContainer.setOnClickListener(view -> {
            // The listener is read at tap time, so setting it after rows are bound still takes
            // effect; with no listener set, taps do nothing.
            if (mListener != null){
                mListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mOriginalList != null) {
            return mOriginalList.size();
        }
        return 0;
    }

    public void appendToList(List<ResponseTruck> truckList) {
        // Null input counts as an empty list, so the notification below inserts nothing.
        if (truckList == null) {
            truckList = new ArrayList<>();
        }
        if (mOriginalList == null) {
            mOriginalList = new ArrayList<>();
        }
        // Taken before addAll: with 4 trucks and 3 appended, rows 4 to 6 are reported as inserted.
        int oldSize = getItemCount();
        mOriginalList.addAll(truckList);
        notifyItemRangeInserted(oldSize, truckList.size());
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class TruckViewHolder extends RecyclerView.ViewHolder {

        protected TableLayout tlContainer;
        protected TextView tvRegistryNumber;
        protected TextView tvName;

        public TruckViewHolder(View v) {
            super(v);
            tlContainer = v.findViewById(R.id.rv_truck_element_tl_container);
            tvRegistryNumber = v.findViewById(R.id.rv_truck_element_tv_registry_number);
            tvName = v.findViewById(R.id.rv_truck_element_tv_name);
        }
    }
}
