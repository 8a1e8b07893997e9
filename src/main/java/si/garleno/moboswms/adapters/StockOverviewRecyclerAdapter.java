/*
 * Binds stock overview records to data-binding rows. Four adapter-wide flags decide whether the
 * warehouse, location, product and lot-date sections show. Each record's own fields decide the
 * barcode, serial lot, SSCC, description, note, FIFO date and background colour. The list is taken
 * at construction, grown by appendToList and emptied by clearList, and each of these sends the
 * matching range notification. Each show setter changes its flag and then rebinds every row.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import si.garleno.moboswms.R;
import si.garleno.moboswms.databinding.RvStockOverviewElementV2Binding;
import si.garleno.moboswms.domain.response.ResponseStockOverview;

public class StockOverviewRecyclerAdapter extends RecyclerView.Adapter<StockOverviewRecyclerAdapter.StockOverviewViewHolder> {
    private Context mContext;
    /**
     * The caller's list object itself is kept, not a copy, so clearList and appendToList change
     * the caller's list as well.
     */
    private List<ResponseStockOverview> mOriginalList;
    private OnItemClickListener mListener;
    private boolean mShowWarehouse;
    private boolean mShowLocation;
    private boolean mShowProduct;
    /**
     * Left at the Java default of false, unlike the other three flags, which the constructor sets
     * to true.
     */
    private boolean mShowLotDate;

    public StockOverviewRecyclerAdapter(Context context, List<ResponseStockOverview> overviewList) {
        mContext = context;
        // A null argument becomes an empty list, so the later get, clear and addAll calls always
        // have a list to work on.
        mOriginalList = overviewList != null ? overviewList : new ArrayList<>();
        mShowWarehouse = true;
        mShowLocation = true;
        mShowProduct = true;
    }

    public interface OnItemClickListener {
        void onItemClick(ResponseStockOverview itm);
    }

    public void setListeners(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setShowWarehouse(boolean show) {
        mShowWarehouse = show;
        // Rebinds every current row so onBindViewHolder reads the new flag; with no items the
        // range is empty and nothing is rebound.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setShowLocation(boolean show) {
        mShowLocation = show;
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setShowProduct(boolean show) {
        mShowProduct = show;
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setShowLotDate(boolean show) {
        mShowLotDate = show;
        notifyItemRangeChanged(0, getItemCount());
    }

    @NonNull @Override
    public StockOverviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RvStockOverviewElementV2Binding binding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.rv_stock_overview_element_v2,
                parent,
                false);
        // The listener is handed over once per created row, not per bind, so rows created before
        // setListeners keep the callback they were created with.
        binding.setCallback(mListener);
        return new StockOverviewViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull StockOverviewViewHolder holder, int pos) {
        final ResponseStockOverview overview = mOriginalList.get(pos);
        holder.binding.setItem(overview);
        // Optional sections show only for a non-null, non-empty value, so an empty string counts
        // the same as null; the same test drives the serial lot and SSCC flags below.
        holder.binding.setShowDefaultEan(overview.product_default_barcode != null && !overview.product_default_barcode.isEmpty());
        holder.binding.setShowWarehouse(mShowWarehouse);
        holder.binding.setShowLocation(mShowLocation);
        holder.binding.setShowProduct(mShowProduct);
        holder.binding.setShowSerialLot(overview.serialLot != null && !overview.serialLot.isEmpty());
        // The due-date section follows the adapter flag alone, not whether this record has a due
        // date; the date text itself is set further down.
        holder.binding.setShowDueDate(mShowLotDate);
        holder.binding.setShowSscc(overview.ssccCode != null && !overview.ssccCode.isEmpty());

        if (overview.serial_description != null && !overview.serial_description.isEmpty()){
            holder.binding.rvStockOverviewLlProductSerialDescription.setVisibility(View.VISIBLE);
            StringBuilder description = new StringBuilder();
            // The label from resources goes directly before the value; nothing is inserted between
            // them here.
            description.append(mContext.getString(R.string.description));
            description.append(overview.serial_description);
            holder.binding.rvStockOverviewTvSerialDescription.setText(description);
        } else {
            // Both branches set visibility because row views are recycled; without the GONE here,
            // a row reused from one that had a description would keep showing it.
            holder.binding.rvStockOverviewLlProductSerialDescription.setVisibility(View.GONE);
        }

        if (overview.serial_note != null && !overview.serial_note.isEmpty()){
            holder.binding.rvStockOverviewLlProductSerialNote.setVisibility(View.VISIBLE);
            StringBuilder note = new StringBuilder();
            note.append(mContext.getString(R.string.note));
            note.append(overview.serial_note);
            holder.binding.rvStockOverviewTvSerialNote.setText(note);
        } else {
            holder.binding.rvStockOverviewLlProductSerialNote.setVisibility(View.GONE);
        }

        // The silos message shows only when idLocationUsageType equals 2.
        holder.binding.setShowSilosLocationMessage(overview.idLocationUsageType == 2);

        // Records whose due date is not acceptable get a dark red background; the else branch
        // resets it to transparent so a recycled row does not stay red.
        if (!overview.dueDateAcceptable)
        {
            holder.binding.rvStockOverviewLlContainer.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.default_dark_red));
        } else {
            holder.binding.rvStockOverviewLlContainer.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.default_transparent));
        }

        if (overview.getSerialDueDate() != null){
            // The pattern gives a two-digit day, a two-digit month and a four-digit year separated
            // by dots; Locale.US fixes the formatting whatever the device locale.
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
            holder.binding.rvStockOverviewTvSerialDueDate.setText(formatter.format(overview.getSerialDueDate()));
        } else {
            // The text is cleared because the view may still hold a date from the record it showed
            // before it was recycled.
            holder.binding.rvStockOverviewTvSerialDueDate.setText("");
        }

        // insert_dt fills the FIFO date section, which is hidden entirely when the record has no
        // such date.
        if (overview.insert_dt != null){
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
            holder.binding.rvStockOverviewLlFifoDate.setVisibility(View.VISIBLE);
            holder.binding.rvStockOverviewTvFifoDate.setText(formatter.format(overview.insert_dt));
        } else {
            holder.binding.rvStockOverviewLlFifoDate.setVisibility(View.GONE);
        }

        // Applies the binding variables set above at once instead of on the next frame, so the row
        // is measured with this record's content.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        if (mOriginalList != null) {
            return mOriginalList.size();
        }
        return 0;
    }

    public class StockOverviewViewHolder extends RecyclerView.ViewHolder {

        /**
         * Generated binding for the row layout; both the binding variables and the view references
         * are reached through it.
         */
        final RvStockOverviewElementV2Binding binding;

        public StockOverviewViewHolder(RvStockOverviewElementV2Binding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    public void clearList() {
        if (mOriginalList != null) {
            // The size is read before clearing, since getItemCount returns 0 afterwards; for
            // example, 8 rows give a removal of positions 0 to 7.
            int oldSize = getItemCount();
            mOriginalList.clear();
            notifyItemRangeRemoved(0, oldSize);
        }
    }

    public void appendToList(List<ResponseStockOverview> overviewList) {
        if (overviewList == null) {
            overviewList = new ArrayList<>();
        }
        if (mOriginalList == null) {
            mOriginalList = new ArrayList<>();
        }

        // Read before addAll so the inserted range starts at the old end: 10 existing rows plus 5
        // new ones notify an insert of 5 at position 10. A null argument is treated as empty, so
        // the insert count is then 0.
        int oldSize = getItemCount();
        mOriginalList.addAll(overviewList);
        notifyItemRangeInserted(oldSize, overviewList.size());
    }
}
