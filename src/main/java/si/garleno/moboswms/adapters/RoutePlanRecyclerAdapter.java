/*
 * Shows route plans as rows of name, date, truck, worker and package count, each formatted from a
 * string resource. More results can be appended as they arrive. setListeners supplies both the
 * Context used to read those resources and the click listener, so it must be called before the
 * first row is bound. appendToList adds to the same list object and tells the RecyclerView only
 * about the new range, so existing rows are not bound again.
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
import si.garleno.moboswms.domain.response.ResponseRoutePlan;

public class RoutePlanRecyclerAdapter extends RecyclerView.Adapter<RoutePlanRecyclerAdapter.RoutePlanViewHolder> {

    /**
     * Set only in setListeners and read on every onBindViewHolder call.
     */
    private Context mContext;
    private OnItemClickListener mListener;
    private List<ResponseRoutePlan> mOriginalList;


    public RoutePlanRecyclerAdapter(List<ResponseRoutePlan> routePlanList) {
        this.mOriginalList = routePlanList;
    }

    public void setListeners(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public RoutePlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_route_plan_element, parent, false);
        return new RoutePlanViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RoutePlanViewHolder viewHolder, int position) {
        final ResponseRoutePlan currentItem = mOriginalList.get(position);

        viewHolder.tvName.setText(currentItem.route_name);
        viewHolder.tvDate.setText(String.format(mContext.getString(R.string.route_plan_route_date), currentItem.route_date));
        // Each resource is a format pattern. The truck line takes two arguments, in this order:
        // name, then registry number.
        viewHolder.tvTruck.setText(String.format(mContext.getString(R.string.route_plan_truck), currentItem.truck_name, currentItem.truck_registry_number));
        viewHolder.tvWorker.setText(String.format(mContext.getString(R.string.route_plan_worker), currentItem.worker_name));
        viewHolder.tvNumOfPackages.setText(String.format(mContext.getString(R.string.route_plan_number_of_packages), currentItem.number_of_packages));

        viewHolder.tlContainer.setOnClickListener(view -> {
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
     * A null argument is treated as an empty batch, which results in a zero-length insert
     * notification.
     */
    public void appendToList(List<ResponseRoutePlan> routePlanList) {
        if (routePlanList == null) {
            routePlanList = new ArrayList<>();
        }

        // A list that started as null is replaced here, so appending works even when the adapter
        // was built without data.
        if (mOriginalList == null) {
            mOriginalList = new ArrayList<>();
        }

        // Taken before addAll so it is the index of the first new row. With 20 rows present and 10
        // appended, rows 20 to 29 are reported as inserted.
        int startIndex = getItemCount();
        mOriginalList.addAll(routePlanList);
        notifyItemRangeInserted(startIndex, routePlanList.size());
    }

    public class RoutePlanViewHolder extends RecyclerView.ViewHolder {
        protected TableLayout tlContainer;
        protected TextView tvName;
        protected TextView tvDate;
        protected TextView tvTruck;
        protected TextView tvWorker;
        protected TextView tvNumOfPackages;

        public RoutePlanViewHolder(View view) {
            super(view);
            tlContainer = view.findViewById(R.id.rv_route_plan_element_tl_container);
            tvName = view.findViewById(R.id.rv_route_plan_element_tv_route_name);
            tvDate = view.findViewById(R.id.rv_route_plan_element_tv_route_date);
            tvTruck = view.findViewById(R.id.rv_route_plan_element_tv_truck);
            tvWorker = view.findViewById(R.id.rv_route_plan_element_tv_worker_name);
            tvNumOfPackages = view.findViewById(R.id.rv_route_plan_element_tv_number_of_packages);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ResponseRoutePlan item);
    }
}
