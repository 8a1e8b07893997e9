/*
 * Turns a list of inventory positions into rows showing product code, name, a coloured type badge
 * and a counted amount, optionally with the expected amount beside it. Each row's background
 * reflects how the counted sum compares with the expected amount. The adapter reads the list
 * object passed to its constructor at bind time, and clicks are sent to a listener set through
 * setListeners, split by whether the product is inactive.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.response.ResponseInventoryPosition;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionList;

public class InventoryPositionsRecyclerAdapter extends RecyclerView.Adapter<InventoryPositionsRecyclerAdapter.InventoryPositionsViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list object itself rather than a copy, and its inventoryPositionList is
     * indexed directly when binding and counting.
     */
    private ResponseInventoryPositionList mOriginalList;
    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still
     * receives clicks; while null, clicks do nothing.
     */
    private OnItemClickListener mListener;

    public InventoryPositionsRecyclerAdapter(Context context, ResponseInventoryPositionList positionList){
        this.mContext = context;
        this.mOriginalList = positionList;
    }

    /**
     * A click on a row calls exactly one of these two methods, chosen by the product's status.
     */
    public interface OnItemClickListener{
        void onPositionClicked(ResponseInventoryPosition inventoryPosition);
        void onProductInactive(ResponseInventoryPosition inventoryPosition);
    }

    public void setListeners(OnItemClickListener onItemClickListener){
        this.mListener = onItemClickListener;
    }

    @Override
    public InventoryPositionsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which attaches the view itself.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_inventory_positions_element, viewGroup, false);
        return new InventoryPositionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InventoryPositionsViewHolder holder, int i) {
        final int index = i;

        final ResponseInventoryPosition inventoryPosition = this.mOriginalList.inventoryPositionList.get(index);

        holder.tvProductCode.setText(inventoryPosition.product_code);
        holder.tvProductName.setText(inventoryPosition.product_name);
        holder.tvType.setText(inventoryPosition.product_type_short_code);

        // Null amounts are formatted as zero so both strings are never null; the colour checks
        // below still test the raw fields for null.
        String sum_amount = CommonFunctions.getFormatedValue(inventoryPosition.sum_amount != null ? inventoryPosition.sum_amount : BigDecimal.ZERO);
        String expected_amount = CommonFunctions.getFormatedValue(inventoryPosition.expected_amount != null ? inventoryPosition.expected_amount : BigDecimal.ZERO);

        // compareTo ignores scale, so any zero expected amount, such as 0.00, shows the sum
        // alone.
        if (inventoryPosition.expected_amount == null ||
                (inventoryPosition.expected_amount != null &&
                        inventoryPosition.expected_amount.compareTo(BigDecimal.ZERO) == 0)
        ) {
            holder.tvAmount.setText(String.format("%s", sum_amount));
        } else {
            // For example, a sum of 4 and an expected 10 shows as the two formatted values
            // separated by a slash.
            holder.tvAmount.setText(String.format("%s/%s", sum_amount, expected_amount));
        }

        // Each of these four type ids gets its own badge colours; any other id sets no badge
        // colour here.
        if (inventoryPosition.product_type_id == IFC.ProductType.N) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_blue));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        } else if (inventoryPosition.product_type_id == IFC.ProductType.K) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_yellow));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        } else if (inventoryPosition.product_type_id == IFC.ProductType.S) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_green));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        } else if (inventoryPosition.product_type_id == IFC.ProductType.E) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_orange));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        }

        // The branches run in order and the first match wins: sum 5 with no expected amount gives
        // yellow, but sum 0 with no expected amount falls through every branch to transparent.
        if (inventoryPosition.sum_amount != null &&
                inventoryPosition.sum_amount.compareTo(BigDecimal.ZERO) > 0 &&
                (
                        inventoryPosition.expected_amount == null
                )
        ) {
            ///no expected amount (returns rl_rowcontainer yellow)
            holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_yellow));
            holder.tvProductName.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
            holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        } else if (
                inventoryPosition.expected_amount != null &&
                        sum_amount != null &&
                        sum_amount.equals(expected_amount)
        ) {
            ///formatted sum amount equals formatted expected amount (returns rl_rowcontainer green)
            holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_green));
            holder.tvProductName.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
            holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        } else if (
                inventoryPosition.expected_amount != null &&
                        inventoryPosition.sum_amount != null &&
                        inventoryPosition.expected_amount.compareTo(inventoryPosition.sum_amount) > 0
        ) {
            ///expected amount greater than sum amount (returns rl_rowcontainer dark red)
            holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_red));
            holder.tvProductName.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
            holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        } else {
            holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.full_transparent));
            holder.tvProductName.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
            holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        }

        // The lambda captures this position's object, so a click reports the item bound at that
        // moment.
        holder.rlContainer.setOnClickListener(v -> {
            if (mListener != null) {
               // Inactive products go to onProductInactive, so onPositionClicked only receives
               // positions whose status is not inactive.
               if (inventoryPosition.product_id_status == IFC.ProductStatus.INACTIVE) {
                   // product is inactive
                   mListener.onProductInactive(inventoryPosition);
                   return;
               } else {
                   mListener.onPositionClicked(inventoryPosition);
                   return;
               }
            }
        });

    }

    /**
     * Looks up the row's views once per holder so each bind only sets their text and colours.
     */
    class InventoryPositionsViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductCode, tvProductName, tvAmount, tvType;

        RelativeLayout rlContainer;

        InventoryPositionsViewHolder(View itemView) {
            super(itemView);

            tvProductCode =  itemView.findViewById(R.id.rv_inventory_positions_element_tv_product_code);
            tvProductName =  itemView.findViewById(R.id.rv_inventory_positions_element_tv_product_name);
            tvAmount =  itemView.findViewById(R.id.rv_inventory_positions_element_tv_amount);
            tvType =  itemView.findViewById(R.id.rv_inventory_positions_element_tv_type);
            rlContainer = itemView.findViewById(R.id.rv_inventory_positions_element_rl_rowcontainer);

        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called and never has to handle
        // a null list.
        return mOriginalList != null ? this.mOriginalList.inventoryPositionList.size() : 0;
    }
}
