/*
 * Shows inventory position history records as RecyclerView rows, each with worker name, timestamp,
 * signed amount change, running total and an optional serial. The adapter keeps the caller's list
 * and reads it by position when binding. The nested view holder finds the row's text views once,
 * when the row is inflated, so binding only sets text, colour and visibility.
 */
package si.garleno.moboswms.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionHistory;

public class InventoryPositionHIstoryRecyclerAdapter extends RecyclerView.Adapter<InventoryPositionHIstoryRecyclerAdapter.InventoryPositionHistoryViewHolder> {

    /**
     * The caller's list itself, not a copy; changes to it appear only after the adapter is
     * notified.
     */
    private List<ResponseInventoryPositionHistory> mOriginalList;

    public InventoryPositionHIstoryRecyclerAdapter(List<ResponseInventoryPositionHistory> inventoryPositionHistoryList) {
        this.mOriginalList = inventoryPositionHistoryList;
    }

    @NonNull
    @Override
    public InventoryPositionHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Passing false leaves attaching the row to RecyclerView, while the parent still supplies
        // the layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_alert_box_inventory_position_history_element, viewGroup, false);

        return new InventoryPositionHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final InventoryPositionHistoryViewHolder infoViewHolder, int i) {

        ResponseInventoryPositionHistory invPosHistory = mOriginalList.get(i);

        infoViewHolder.tvWorkerName.setText(invPosHistory.worker_name);

        String textDateTime;
        // A missing timestamp is shown as "-" instead of a formatted date.
        if (invPosHistory.date_time != null)
            textDateTime = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
                    .format(invPosHistory.date_time);
        else
            textDateTime = "-";

        infoViewHolder.tvDateTime.setText(textDateTime);

        BigDecimal amountChange;

        // A null change is treated as zero, so it shows "0" in red.
        if (invPosHistory.amount_change != null)
            amountChange = invPosHistory.amount_change;
        else
            amountChange = BigDecimal.ZERO;


        String formattedAmountChange;
        // Only values above zero get an explicit "+", e.g. 5 becomes "+5"; negatives already carry
        // "-" from toString, e.g. -3 stays "-3".
        if (amountChange.compareTo(BigDecimal.ZERO)>0)
            formattedAmountChange = "+"+amountChange;
        else
            formattedAmountChange = amountChange.toString();

        infoViewHolder.tvChangeAmount.setText(formattedAmountChange);
        // Green only for increases; zero and decreases share red.
        infoViewHolder.tvChangeAmount.setTextColor(
                amountChange.compareTo(BigDecimal.ZERO)>0 ?
                        ContextCompat.getColor(infoViewHolder.itemView.getContext(),R.color.default_light_green)
                        : ContextCompat.getColor(infoViewHolder.itemView.getContext(),R.color.default_red));


        // A null total shows as "(0)"; otherwise BigDecimal keeps its scale, e.g. 12.50 shows
        // "(12.50)".
        BigDecimal sumAmount = Objects.requireNonNullElse(invPosHistory.sum_amount, BigDecimal.ZERO);
        infoViewHolder.tvSumAmount.setText(String.format("(%s)",sumAmount));


        // The else branch must reset visibility, because a recycled holder may still be GONE from
        // an earlier row without a serial.
        if (invPosHistory.product_serial == null || invPosHistory.product_serial.isEmpty()) {
            infoViewHolder.tvProductSerial.setVisibility(View.GONE);

        } else {
            infoViewHolder.tvProductSerial.setText(invPosHistory.product_serial);
            infoViewHolder.tvProductSerial.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never reads it.
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    public static class InventoryPositionHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvChangeAmount;
        TextView tvSumAmount;
        TextView tvProductSerial;
        TextView tvWorkerName;
        TextView tvDateTime;

        InventoryPositionHistoryViewHolder(View itemView) {
            super(itemView);

            tvChangeAmount = itemView.findViewById(R.id.tvAmountChange);
            tvSumAmount = itemView.findViewById(R.id.tvSumAmount);
            tvProductSerial = itemView.findViewById(R.id.tvSerial);
            tvWorkerName = itemView.findViewById(R.id.tvWorkerName);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
        }
    }
}
