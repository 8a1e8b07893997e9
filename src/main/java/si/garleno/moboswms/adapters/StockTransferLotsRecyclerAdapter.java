/*
 * Shows stock transfer lots from the stockTransferList of a ResponseStockTransferList; each row
 * holds its lot, due date, amount and a selection checkbox. Selection is kept in two places, the
 * selected flag on each item and the adapter's checkedItems set, and the select, deselect, uncheck
 * and remove methods update both before notifying the affected rows. A long press on any row
 * toggles checkbox visibility for every row and calls the selection listener with null. A tap
 * passes the item to the click listener. getItemCount reports each change in list size to the
 * count listener, so setListeners has to run before the adapter first reports a non-zero size.
 */
package si.garleno.moboswms.adapters;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.response.ResponseStockTransfer;
import si.garleno.moboswms.domain.response.ResponseStockTransferList;

public class StockTransferLotsRecyclerAdapter extends RecyclerView.Adapter<StockTransferLotsRecyclerAdapter.StockTransferLotsViewHolder> {
    private ResponseStockTransferList originalList;
    /**
     * Membership uses the item class's equals and hashCode, which List.remove and indexOf also
     * rely on when items are removed or located.
     */
    private Set<ResponseStockTransfer> checkedItems = new HashSet<>();
    /**
     * One flag for all rows: either every row shows its checkbox or none does.
     */
    private Boolean checkBoxVisibility = false;
    private Context mContext;
    private OnPositionDetailClickListener mListener;
    private OnPositionDetailSelectionChangedListener mSelectListener;
    private OnLotCountChangedListener mCountListener;
    /**
     * Last size sent to the count listener; because it starts at 0, an empty list never triggers a
     * report.
     */
    private int prevCount;
    /**
     * Shared by every row, so a tap on one row also blocks taps on all other rows until the
     * delayed reset runs.
     */
    private boolean isClickable = true;

    public StockTransferLotsRecyclerAdapter(Context context, ResponseStockTransferList originalList) {
        mContext = context;
        this.originalList = originalList;
    }

    public void selectAllItems(){
        // Each item is flagged, added to the set and has its row refreshed; checkbox visibility is
        // left as it is. indexOf finds the row by equals, so among equal duplicates only the first
        // position is refreshed.
        for (ResponseStockTransfer item : originalList.stockTransferList) {
            item.setSelected(true);
            getCheckedItems().add(item);
            notifyItemChanged(originalList.stockTransferList.indexOf(item));
        }
    }

    public void deselectAllItems(){
        // Besides clearing the selection, this hides the checkboxes and so ends selection mode.
        checkBoxVisibility = false;
        getCheckedItems().clear();
        for (ResponseStockTransfer item : originalList.stockTransferList) {
            item.setSelected(false);
            notifyItemChanged(originalList.stockTransferList.indexOf(item));
        }
    }

    public boolean getCheckBoxVisibility() {
        return checkBoxVisibility;
    }

    public void setCheckBoxVisibility(Boolean checkBoxVisibility) {
        // No notification is sent; rows pick up the new value only when they are next bound.
        this.checkBoxVisibility = checkBoxVisibility;
    }

    public Set<ResponseStockTransfer> getCheckedItems() {
        return checkedItems;
    }

    public interface OnPositionDetailClickListener {
        void onPositionDetailClick(ResponseStockTransfer documentPositionDetails);
    }

    public interface OnPositionDetailSelectionChangedListener {
        void onPositionDetailSelectionChanged(ResponseStockTransfer documentPositionDetails);
    }

    public interface OnLotCountChangedListener {
        void onLotCountChangedListener(Integer lotCount);
    }

    public void setListeners(StockTransferLotsRecyclerAdapter.OnPositionDetailClickListener positionDetailClickListener,
            OnPositionDetailSelectionChangedListener positionDetailSelectionChangedListener,
            OnLotCountChangedListener lotCountChangedListener) {
        mListener = positionDetailClickListener;
        mSelectListener = positionDetailSelectionChangedListener;
        mCountListener = lotCountChangedListener;
    }

    public boolean isAnyItemSelected(){
        return !getCheckedItems().isEmpty();
    }

    public void removeSelected(){
        if (isAnyItemSelected()) {
            // Items are removed from the list by equals. Positions shift as a result, which is why
            // the whole data set is refreshed below rather than single rows.
            for (ResponseStockTransfer item: getCheckedItems()) {
                originalList.stockTransferList.remove(item);
            }
            getCheckedItems().clear();
        }
        // Runs even when nothing was selected, so every call clears the flags on the remaining
        // items and hides the checkboxes.
        deselectAllItems();
        notifyDataSetChanged();
    }

    /**
     * Clears each item's flag and empties checkedItems.
     */
    public void uncheckSelected(){
        if (isAnyItemSelected()) {
            for (ResponseStockTransfer item: getCheckedItems()) {
                item.setSelected(false);
                notifyItemChanged(originalList.stockTransferList.indexOf(item));
            }
            // Cleared after the loop rather than inside it, because changing a HashSet while
            // iterating over it throws ConcurrentModificationException.
            getCheckedItems().clear();
        }
    }

    @NonNull @Override
    public StockTransferLotsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_stock_transfer_lot_element, parent, false);
        return new StockTransferLotsRecyclerAdapter.StockTransferLotsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StockTransferLotsViewHolder holder, final int pos) {
        final ResponseStockTransfer documentPositionDetails = originalList.stockTransferList.get(pos);
        holder.tvLot.setText(documentPositionDetails.serial);
        if (documentPositionDetails.getSerialDueDate() != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
            holder.tvDueDate.setText(formatter.format(documentPositionDetails.getSerialDueDate()));
        } else {
            holder.tvDueDate.setText(R.string.dummy_value_na);
        }

        // stripTrailingZeros drops fractional zeros and toPlainString avoids exponent form: 12.500
        // shows as 12.5, and 10.00, which stripTrailingZeros turns into 1E+1, shows as 10.
        holder.tvAmount.setText(String.valueOf(documentPositionDetails.amount.stripTrailingZeros().toPlainString()));
        // The checked state is restored from the item's flag on every bind, because the checkbox
        // view may come from another row.
        holder.cbSelector.setChecked(documentPositionDetails.isSelected());

        // A fresh listener replaces the old one on each bind, so it always refers to the item now
        // at this position.
        holder.cbSelector.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            if (mSelectListener != null) {
                // A CheckBox toggles before its click listener runs, so isChecked here is the
                // state the user just chose.
                documentPositionDetails.setSelected(((AppCompatCheckBox)view).isChecked());
                if (((AppCompatCheckBox)view).isChecked()) {
                    getCheckedItems().add(documentPositionDetails);
                } else {
                    getCheckedItems().remove(documentPositionDetails);
                }

                mSelectListener.onPositionDetailSelectionChanged(documentPositionDetails);
            }
        });

        holder.llContainer.setOnClickListener(view -> {
            if (mListener != null && isClickable) {
                mListener.onPositionDetailClick(documentPositionDetails);
                // Ignore further clicks for a second
                isClickable = false;
                // The Handler is tied to the looper of the thread that bound the row, and it runs
                // the reset 1000 ms later.
                new Handler().postDelayed(() -> isClickable = true, 1000);
            }
        });

        holder.llContainer.setOnLongClickListener(view -> {
            // Flips the shared flag and refreshes the whole data set, so every row applies the new
            // visibility and not only the one pressed.
            checkBoxVisibility = !checkBoxVisibility;
            mSelectListener.onPositionDetailSelectionChanged(null);
            notifyDataSetChanged();
            return true;
        });

        // Applied last on every bind so that a recycled row matches the current flag.
        ToggleCheckBoxVisibility(holder.cbSelector);
    }

    private void ToggleCheckBoxVisibility (View view) {
        view.setVisibility(checkBoxVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Treated as 0 when there is no list; otherwise the size comes from the wrapped
        // stockTransferList.
        int size = originalList != null ? originalList.stockTransferList.size() : 0;
        if (size != prevCount) {
            mCountListener.onLotCountChangedListener(size);
            prevCount = size;
        }
        return size;
    }

    public class StockTransferLotsViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvLot;
        protected TextView tvDueDate;
        protected TextView tvAmount;
        protected TextView tvExpectedAmount;
        protected CheckBox cbSelector;
        protected LinearLayout llContainer;
        protected LinearLayout llSubContainer;

        public StockTransferLotsViewHolder(View v) {
            super(v);
            tvLot = v.findViewById(R.id.content_stock_transfer_lots_tv_element_title);
            tvDueDate = v.findViewById(R.id.content_stock_transfer_lots_tv_element_due_date);
            tvAmount = v.findViewById(R.id.content_stock_transfer_lots_tv_element_amount);
            cbSelector = v.findViewById(R.id.content_stock_transfer_position_lots_cb_lot);
            llContainer = v.findViewById(R.id.content_stock_transfer_rv_position_lots_ll_container);
            llSubContainer = v.findViewById(R.id.content_stock_transfer_rv_position_lots_element_ll_container);

            // getLayoutTransition returns a transition only if the container has one, for example
            // from animateLayoutChanges in the layout. Enabling CHANGING also animates size
            // changes of children that are not being added or removed.
            LayoutTransition layoutTransition = llSubContainer.getLayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }
    }
}
