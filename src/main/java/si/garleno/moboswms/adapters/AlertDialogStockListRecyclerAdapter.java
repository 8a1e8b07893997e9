/*
 * Lists stock entries for a product in an alert dialog, one row per ResponseStockForProduct with
 * location code, product code and amount. onBindViewHolder fills each row and colours the two code
 * fields blue for the default location and white for others. A tap passes the entry to the
 * OnStockListClickListener set through setListeners. Views are found once per holder.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseStockForProduct;

public class AlertDialogStockListRecyclerAdapter extends RecyclerView.Adapter<AlertDialogStockListRecyclerAdapter.StockListForProductViewHolder> {
    private Context mContext;
    private List<ResponseStockForProduct> originalList;
    // Interface
    private OnStockListClickListener mListener;

    public AlertDialogStockListRecyclerAdapter(Context context, List<ResponseStockForProduct> detailsList) {
        mContext = context;
        originalList = detailsList;
    }

    public void setListeners(OnStockListClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public StockListForProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_alert_stock_for_product, parent, false);
        return new StockListForProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StockListForProductViewHolder holder, final int i) {

        final ResponseStockForProduct stockForProduct = originalList.get(i);
        holder.tvLocationCode.setText(stockForProduct.location_code);
        holder.tvProductCode.setText(stockForProduct.product_code);
        // setText with a bare int would look up a string resource, so the amount is turned into
        // text first.
        holder.tvAmount.setText(String.valueOf(stockForProduct.amount));

        // Both branches set a colour because holders are recycled; without the else, a row reused
        // from a default location would stay blue. The amount keeps its layout colour in both
        // cases.
        if (stockForProduct.isDefaultLocation){
            holder.tvLocationCode.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
            holder.tvProductCode.setTextColor(ContextCompat.getColor(mContext, R.color.default_blue));
        } else {
            holder.tvLocationCode.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
            holder.tvProductCode.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        }

        // As in the other adapters, a null listener means the tap is ignored; there is no
        // double-tap guard here.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onStockListClick(stockForProduct);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return originalList != null ? originalList.size() : 0;
    }

    // Custom View Holder pattern
    class StockListForProductViewHolder extends RecyclerView.ViewHolder {
        TextView tvLocationCode;

        TextView tvProductCode;

        TextView tvAmount;

        LinearLayout llContainer;

        StockListForProductViewHolder(View itemView) {
            super(itemView);
            llContainer = itemView.findViewById(R.id.rv_alert_stock_for_product_rv_stock_list_ll_container);
            tvLocationCode = itemView.findViewById(R.id.rv_alert_stock_for_product_rv_stock_list_tv_location_code);
            tvProductCode = itemView.findViewById(R.id.rv_alert_stock_for_product_rv_stock_list_tv_product_code);
            tvAmount = itemView.findViewById(R.id.rv_alert_stock_for_product_rv_stock_list_tv_element_amount);
        }
    }

    // Interface
    public interface OnStockListClickListener {
        /**
         * Receives the tapped entry itself, including its isDefaultLocation flag.
         */
        void onStockListClick(ResponseStockForProduct responseStockForProduct);
    }
}
