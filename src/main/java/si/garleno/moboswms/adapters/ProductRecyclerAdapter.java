/*
 * Lists products as tappable rows showing code, name and, when present, the default barcode, and
 * passes the tapped product to the registered listener. The adapter keeps the list it was given,
 * and appendToList adds further items to it while announcing only the new range, so existing rows
 * are not rebound.
 */
package si.garleno.moboswms.adapters;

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
import si.garleno.moboswms.domain.response.ResponseProduct;

public class ProductRecyclerAdapter extends RecyclerView.Adapter<ProductRecyclerAdapter.ProductViewHolder> {

    /**
     * This is the same list object passed to the constructor, so appends also change the caller's
     * list; it may be null until the first append.
     */
    private List<ResponseProduct> mOriginalList;
    private OnItemClickListener mListener;

    public ProductRecyclerAdapter(List<ResponseProduct> productList) {
        mOriginalList = productList;
    }

    public void setListeners (OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_product_element, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // Expects a non-null list with a non-null entry at every bound position.
        final ResponseProduct temp = mOriginalList.get(position);

        holder.tvCode.setText(temp.code);
        holder.tvName.setText(temp.name);

        if (temp.default_barcode != null && !temp.default_barcode.isEmpty()) {
            // Shown with an EAN prefix; a null or empty barcode hides the line instead.
            holder.tvBarcode.setText(String.format("EAN: %s", temp.default_barcode));
            holder.tvBarcode.setVisibility(View.VISIBLE);
        } else {
            holder.tvBarcode.setVisibility(View.GONE);
        }

        // The captured product, not the position, is passed on, so the listener gets exactly the
        // product that was bound to this row.
        holder.tlContainer.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(temp);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    /**
     * Null input counts as an empty batch. The insert is announced from the old item count, so
     * with 20 rows and 10 new ones it covers indices 20 to 29.
     */
    public void appendToList(List<ResponseProduct> mSentList) {
        if (mSentList == null) {
            mSentList = new ArrayList<>();
        }

        if (mOriginalList == null) {
            mOriginalList = new ArrayList<>();
        }

        int start = getItemCount();
        mOriginalList.addAll(mSentList);
        notifyItemRangeInserted(start, mSentList.size());
    }

    public interface OnItemClickListener {
        void onItemClick(ResponseProduct product);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        protected TableLayout tlContainer;
        protected TextView tvCode, tvBarcode, tvName;

        public ProductViewHolder(View itemView) {
            super(itemView);

            tlContainer = itemView.findViewById(R.id.rv_product_element_tl_container);
            tvCode = itemView.findViewById(R.id.rv_product_element_tv_code);
            tvBarcode = itemView.findViewById(R.id.rv_product_element_tv_barcode);
            tvName = itemView.findViewById(R.id.rv_product_element_tv_name);
        }
    }
}
