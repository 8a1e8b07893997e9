/*
 * Shows product overship rows in a RecyclerView, each with name, code, cargo list amount and
 * ordered amount, backed by the list inside one response object. Rows are built from one layout
 * whose views ButterKnife attaches to the holder. appendToList can add more rows later: it grows
 * the same backing list and tells the view only about the new range.
 */
package si.garleno.moboswms.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.ArrayList;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.CargoListProductOvership;
import si.garleno.moboswms.domain.response.ResponseCargoListProductOvership;

public class CargoOvershipRecyclerAdapter extends RecyclerView.Adapter<CargoOvershipRecyclerAdapter.CargoListOvershipViewHolder> {

    /**
     * May be null. getItemCount then reports zero, and appendToList creates an empty response
     * before adding to it.
     */
    private ResponseCargoListProductOvership mOriginalList;


    public CargoOvershipRecyclerAdapter(ResponseCargoListProductOvership responseCargoListProductOvershipList) {
        mOriginalList = responseCargoListProductOvershipList;
    }

    @Override
    public CargoListOvershipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_picking_overship_element, parent, false);
        return new CargoListOvershipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CargoListOvershipViewHolder holder, int position) {
        CargoListProductOvership cargoListProductOvership = mOriginalList.cargoListProductOvership.get(position);

        holder.tvProductName.setText(cargoListProductOvership.getProduct_name());
        holder.tvProductCode.setText(cargoListProductOvership.getProduct_code());

        // Amounts are shown without trailing zeros and without an exponent, so 12.500 becomes
        // "12.5" and 100.00 becomes "100". A missing amount shows "0".
        if (cargoListProductOvership.getCargo_list_amount() != null) {
            holder.tvCargoListAmount.setText(cargoListProductOvership.getCargo_list_amount().stripTrailingZeros().toPlainString());
        } else {
            holder.tvCargoListAmount.setText(BigDecimal.ZERO.toPlainString());
        }

        if (cargoListProductOvership.getOrdered_amount() == null) {
            holder.tvOrderAmount.setText(BigDecimal.ZERO.toPlainString());
        } else {
            holder.tvOrderAmount.setText(cargoListProductOvership.getOrdered_amount().stripTrailingZeros().toPlainString());
        }
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.cargoListProductOvership.size() : 0;
    }

    /**
     * Null input, or input whose inner list is null, is treated as empty and inserts nothing.
     */
    public void appendToList(ResponseCargoListProductOvership cargoOvershipList) {
        if (cargoOvershipList == null)
            cargoOvershipList = new ResponseCargoListProductOvership();
        if (cargoOvershipList.cargoListProductOvership == null)
            cargoOvershipList.cargoListProductOvership = new ArrayList<>();
        if (mOriginalList == null) {
            mOriginalList = new ResponseCargoListProductOvership();
            mOriginalList.cargoListProductOvership = new ArrayList<>();
        }

        // The old count is read before addAll so that the inserted range starts at the old end.
        // With 3 rows and 2 new ones, the view is told about positions 3 and 4.
        int previousListItemCount = getItemCount();
        mOriginalList.cargoListProductOvership.addAll(cargoOvershipList.cargoListProductOvership);
        notifyItemRangeInserted(previousListItemCount, cargoOvershipList.cargoListProductOvership.size());
    }

    class CargoListOvershipViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_picking_overship_element_tv_product_name)
        TextView tvProductName;
        @BindView(R.id.rv_picking_overship_element_tv_product_code)
        TextView tvProductCode;
        @BindView(R.id.rv_picking_overship_element_tv_cargo_list_amount_value)
        TextView tvCargoListAmount;
        @BindView(R.id.rv_picking_overship_element_tv_order_amount_value)
        TextView tvOrderAmount;


        CargoListOvershipViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from the item view, so each of their ids must exist
            // in the row layout.
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(ResponseCargoListProductOvership cargoOvershipList);
    }

}
