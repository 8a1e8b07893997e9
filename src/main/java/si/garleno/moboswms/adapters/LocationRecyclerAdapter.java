/*
 * Lists ResponseLocation rows with their barcode and name, and forwards a row tap to the listener
 * registered through setListeners. If a warehouse id has been set, the location whose id matches
 * it gets its name prefixed with the unallocated_location_prefix string. A separate label appears
 * for locations with usage type 2. The list can grow page by page through appendToList, which
 * notifies only the rows it inserted.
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
import si.garleno.moboswms.domain.response.ResponseLocation;

public class LocationRecyclerAdapter extends RecyclerView.Adapter<LocationRecyclerAdapter.LocationViewHolder> {

    private List<ResponseLocation> mOriginalList;
    private LocationRecyclerAdapter.OnItemClickListener mListener;
    private Context mContext;
    /**
     * An Integer so that null can mean no warehouse was set. In that case, no name gets the
     * prefix.
     */
    private Integer mWarehouseId;

    public interface OnItemClickListener {
        void onItemClick(ResponseLocation positionItem);
    }

    public LocationRecyclerAdapter(Context context, List<ResponseLocation> locationList) {
        mContext = context;
        mOriginalList = locationList;
    }

    public void setListeners(final LocationRecyclerAdapter.OnItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    public void setWarehouseId(int warehouseId) {
        mWarehouseId = warehouseId;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public LocationRecyclerAdapter.LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_location_element, parent, false);

        return new LocationRecyclerAdapter.LocationViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final LocationRecyclerAdapter.LocationViewHolder holder, int position) {

        final ResponseLocation location = mOriginalList.get(position);
        holder.tvBarcode.setText(location.barcode);

        String positionName = location.name;
        // With a warehouse id of 12, the location with id 12 and name A is shown as the prefix
        // string followed by A. Every other location keeps its plain name.
        if (mWarehouseId != null && mWarehouseId == location.id) {
            positionName =  mContext.getString(R.string.unallocated_location_prefix).concat(positionName);
        }

        holder.tvName.setText(positionName);

        // Usage type 2 shows the silos label, and any other value hides it, so a reused holder
        // does not keep the label.
        if (location.id_location_usage_type == 2) {
            holder.tvSilosLocation.setVisibility(View.VISIBLE);
        } else {
            holder.tvSilosLocation.setVisibility(View.GONE);
        }

        holder.tlContainer.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(location);
            }
        });
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {

        protected TableLayout tlContainer;
        protected TextView tvBarcode, tvName, tvSilosLocation;

        public LocationViewHolder(View v) {
            super(v);

            tlContainer = (TableLayout) v.findViewById(R.id.rv_location_element_tl_container);
            tvBarcode = (TextView) v.findViewById(R.id.rv_location_element_tv_barcode);
            tvName = (TextView) v.findViewById(R.id.rv_location_element_tv_name);
            tvSilosLocation = (TextView) v.findViewById(R.id.rv_location_element_tv_silos_location);
        }
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    /**
     * A null page is treated as empty and notifies a range of zero rows. Rows are added to the
     * list passed to the constructor, so that list must be modifiable.
     */
    public void appendToList(List<ResponseLocation> appendList) {
         if (appendList == null) {
             appendList = new ArrayList<>();
         }

         if (mOriginalList == null) {
             // Only when no list was given to the constructor does the adapter create and own a
             // list of its own.
             mOriginalList = new ArrayList<>();
         }

        // Read before addAll, so it is the first new position. With 20 rows and a page of 10, it
        // notifies the range starting at 20 with 10 items.
        int startIndex = getItemCount();
        mOriginalList.addAll(appendList);
        notifyItemRangeInserted(startIndex, appendList.size());
    }

}
