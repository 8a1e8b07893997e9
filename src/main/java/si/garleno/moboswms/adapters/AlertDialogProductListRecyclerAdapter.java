/*
 * Lists products in an alert dialog, one row per ResponseProduct, showing its code and name. Rows
 * are inflated from their own layout and filled in onBindViewHolder from the product at the given
 * position. A tap passes that product to the OnProductListClickListener registered through
 * setListeners, and without a listener taps are ignored.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseProduct;

public class AlertDialogProductListRecyclerAdapter extends RecyclerView.Adapter<AlertDialogProductListRecyclerAdapter.ProductListViewHolder> {
    private Context mContext;
    /**
     * getItemCount reports zero rows for a null list.
     */
    private List<ResponseProduct> originalList;

    // Interface
    private OnProductListClickListener mListener;

    public AlertDialogProductListRecyclerAdapter(Context context, List<ResponseProduct> detailsList) {
        mContext = context;
        originalList = detailsList;
    }

    public void setListeners(OnProductListClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_alert_product_list, parent, false);
        return new ProductListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductListViewHolder holder, final int i) {

        final ResponseProduct product = originalList.get(i);
        holder.tvCode.setText(product.code);
        holder.tvName.setText(String.valueOf(product.name));
        // The listener is set again on every bind, so a recycled row reports the product it
        // currently shows.
        holder.llContainer.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onProductListClick(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        return originalList != null ? originalList.size() : 0;
    }

    // Custom View Holder pattern
    public class ProductListViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvCode, tvName;
        protected LinearLayout llContainer;

        /**
         * Each findViewById returns null for an id absent from the layout, and binding would then
         * fail on setText or setOnClickListener.
         */
        public ProductListViewHolder(View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.rv_alert_product_list_rv_product_list_tv_product_code);
            tvName = itemView.findViewById(R.id.rv_alert_product_list_rv_product_list_tv_product_name);
            llContainer = itemView.findViewById(R.id.rv_alert_product_list_rv_product_list_element_tr_container);
        }
    }

    // Interface
    public interface OnProductListClickListener {
        void onProductListClick(ResponseProduct responseProduct);

    }
}
