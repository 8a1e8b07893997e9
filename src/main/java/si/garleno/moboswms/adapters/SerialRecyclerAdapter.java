/*
 * Lists serial numbers with their product code and name, one tappable row each, and supports
 * appending further batches. A tap on a row's table container passes that row's serial to the
 * listener from setListeners. appendToList extends the held list, creating it if it was null, and
 * reports only the inserted range. Null batches and a null starting list both count as empty.
 */
package si.garleno.moboswms.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseSerial;

public class SerialRecyclerAdapter extends RecyclerView.Adapter<SerialRecyclerAdapter.SerialViewHolder> {

    private OnItemClickListener mListener;
    /**
     * Null is allowed; it counts as empty and is replaced by a new list on the first append.
     */
    private List<ResponseSerial> mOriginalList;

    public SerialRecyclerAdapter(List<ResponseSerial> responseSerials) {
        this.mOriginalList = responseSerials;
    }

    public void setListeners(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public SerialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_serial_element, parent, false);
        return new SerialViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SerialViewHolder holder, int position) {
        final ResponseSerial currentItem = mOriginalList.get(position);

        holder.tvProductCode.setText(currentItem.product_code);
        holder.tvProductName.setText(currentItem.product_name);
        holder.tvSerial.setText(currentItem.serial);

        // The lambda captures currentItem, so a tap reports the item the row was last bound to,
        // not one from an earlier bind.
        holder.tlContainer.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(currentItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    public void appendToList(List<ResponseSerial> productList) {
        if (productList == null) {
            productList = new ArrayList<>();
        }

        if (mOriginalList == null) {
            mOriginalList = new ArrayList<>();
        }

        // Read before the add so it points at the first appended row. Appending 5 to 12 existing
        // rows reports positions 12 to 16.
        int startIndex = getItemCount();
        mOriginalList.addAll(productList);
        notifyItemRangeInserted(startIndex, productList.size());
    }

    public class SerialViewHolder extends RecyclerView.ViewHolder {
        TableLayout tlContainer;
        protected TextView tvSerial;
        protected TextView tvProductName;
        protected TextView tvProductCode;


        SerialViewHolder(View view) {
            super(view);
            tlContainer = view.findViewById(R.id.rv_serial_element_tl_container);
            tvSerial = view.findViewById(R.id.rv_serial_element_tv_serial);
            tvProductName = view.findViewById(R.id.rv_serial_element_tv_product_name);
            tvProductCode = view.findViewById(R.id.rv_serial_element_tv_product_code);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ResponseSerial item);
    }
}
