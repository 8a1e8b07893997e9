/*
 * Shows stock transfer serials from the stockTransferList of a ResponseStockTransferList; each row
 * holds its serial, an optional lot and a selection checkbox. Selection lives both in each item's
 * selected flag and in the checkedItems set, and the bulk methods keep the two in step before
 * notifying rows. A long press on any row toggles checkbox visibility for all rows and calls the
 * selection listener with null. A tap forwards the item to the click listener, after which taps
 * are ignored for one second. No count changes are reported, and the checkbox state and listener
 * are bound only while checkboxes are visible.
 */
package si.garleno.moboswms.adapters;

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

import java.util.HashSet;
import java.util.Set;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseStockTransfer;
import si.garleno.moboswms.domain.response.ResponseStockTransferList;

public class StockTransferSerialsRecyclerAdapter extends RecyclerView.Adapter<StockTransferSerialsRecyclerAdapter.StockTransferSerialsViewHolder> {
    private ResponseStockTransferList originalList;
    /**
     * Set of checked items, matched by the item class's equals and hashCode.
     */
    private Set<ResponseStockTransfer> checkedItems = new HashSet<>();
    /**
     * Shared by all rows: either every row shows its checkbox or none does.
     */
    private Boolean checkBoxVisibility = false;
    private OnPositionDetailClickListener mListener;
    private OnPositionDetailSelectionChangedListener mSelectListener;
    /**
     * One flag for all rows, so a tap on any row blocks taps on every row until the delayed reset
     * runs.
     */
    private boolean isClickable = true;

    public Set<ResponseStockTransfer> getCheckedItems() {
        return checkedItems;
    }

    public boolean getCheckBoxVisibility() {
        return checkBoxVisibility;
    }

    public void setCheckBoxVisibility(Boolean checkBoxVisibility) {
        // Sends no notification; the value takes effect as rows are next bound.
        this.checkBoxVisibility = checkBoxVisibility;
    }

    public interface OnPositionDetailClickListener {
        void onPositionDetailClick(ResponseStockTransfer documentPositionDetails);
    }

    public interface OnPositionDetailSelectionChangedListener {
        void onPositionDetailSelectionChanged(ResponseStockTransfer documentPositionDetails);
    }

    public StockTransferSerialsRecyclerAdapter(ResponseStockTransferList originalList) {
        this.originalList = originalList;
    }

    public void selectAllItems(){
        // Flags each item, adds it to the set and refreshes the row that indexOf finds for it;
        // checkbox visibility is not changed.
        for (ResponseStockTransfer item : originalList.stockTransferList) {
            item.setSelected(true);
            getCheckedItems().add(item);
            notifyItemChanged(originalList.stockTransferList.indexOf(item));
        }
    }

    public void deselectAllItems(){
        // Clearing the selection also hides the checkboxes, which leaves selection mode.
        checkBoxVisibility = false;
        getCheckedItems().clear();
        for (ResponseStockTransfer item : originalList.stockTransferList) {
            item.setSelected(false);
            notifyItemChanged(originalList.stockTransferList.indexOf(item));
        }
    }

    public void setListeners(StockTransferSerialsRecyclerAdapter.OnPositionDetailClickListener positionDetailClickListener,
            OnPositionDetailSelectionChangedListener positionDetailSelectionChangedListener) {
        mListener = positionDetailClickListener;
        mSelectListener = positionDetailSelectionChangedListener;
    }

    public boolean isAnyItemSelected(){
        return !getCheckedItems().isEmpty();
    }

    public void removeSelected(){
        if (isAnyItemSelected()) {
            // Items are removed from the list by equals. Since positions shift, the whole data set
            // is refreshed at the end instead of single rows.
            for (ResponseStockTransfer item: getCheckedItems()) {
                originalList.stockTransferList.remove(item);
            }
            getCheckedItems().clear();
        }
        // Called even with nothing selected, so it always clears the remaining flags and hides the
        // checkboxes.
        deselectAllItems();
        notifyDataSetChanged();
    }

    public void uncheckSelected(){
        if (isAnyItemSelected()) {
            for (ResponseStockTransfer item: getCheckedItems()) {
                item.setSelected(false);
                // Clears each item's flag; checkedItems is emptied after the loop.
                notifyItemChanged(originalList.stockTransferList.indexOf(item));
            }
            // Clearing only after the loop avoids modifying the set while it is being iterated,
            // which would throw ConcurrentModificationException.
            getCheckedItems().clear();
        }
    }

    @NonNull @Override
    public StockTransferSerialsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_stock_transfer_serial_element, parent, false);
        return new StockTransferSerialsRecyclerAdapter.StockTransferSerialsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StockTransferSerialsRecyclerAdapter.StockTransferSerialsViewHolder holder, final int pos) {
        final ResponseStockTransfer documentPositionDetails = originalList.stockTransferList.get(pos);
        holder.tvSerial.setText(documentPositionDetails.serial);

        // The lot value and its title are shown or hidden together, and an empty lot is treated
        // like null. The explicit GONE keeps a recycled row from showing an earlier lot.
        if (documentPositionDetails.serial_lot != null && !documentPositionDetails.serial_lot.isEmpty()) {
            holder.tvSerialLot.setText(documentPositionDetails.serial_lot);
            holder.tvSerialLot.setVisibility(View.VISIBLE);
            holder.tvSerialLotTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvSerialLot.setVisibility(View.GONE);
            holder.tvSerialLotTitle.setVisibility(View.GONE);
        }

        holder.llContainer.setOnClickListener(view -> {
            if (mListener != null && isClickable) {
                mListener.onPositionDetailClick(documentPositionDetails);
                // Ignore further clicks for a second
                isClickable = false;
                // The reset runs 1000 ms later on the looper of the thread that bound the row.
                new Handler().postDelayed(() -> isClickable = true, 1000);
            }
        });

        holder.llContainer.setOnLongClickListener(view -> {
            // Flipping the shared flag and refreshing every row makes all checkboxes appear or
            // vanish at once.
            checkBoxVisibility = !checkBoxVisibility;
            mSelectListener.onPositionDetailSelectionChanged(null);
            notifyDataSetChanged();
            // Returning true consumes the long press, so releasing the finger does not also
            // trigger the click listener above.
            return true;
        });

        // The state and listener are set only while boxes are visible; the long press rebinds
        // every row, so each row gets them as soon as the boxes appear.
        if (checkBoxVisibility) {
            holder.cbSelector.setChecked(documentPositionDetails.isSelected());
            holder.cbSelector.setOnClickListener(view -> {
                if (mSelectListener != null) {
                    // A CheckBox toggles before its click listener runs, so isChecked gives the
                    // new state, which is copied to the item and to the set.
                    documentPositionDetails.setSelected(((AppCompatCheckBox)view).isChecked());
                    if (((AppCompatCheckBox)view).isChecked()) {
                        getCheckedItems().add(documentPositionDetails);
                    } else {
                        getCheckedItems().remove(documentPositionDetails);
                    }

                    mSelectListener.onPositionDetailSelectionChanged(documentPositionDetails);
                }
            });
        }

        // Visibility is applied on every bind so that recycled rows follow the current flag.
        ToggleCheckBoxVisibility(holder.cbSelector);
    }

    private void ToggleCheckBoxVisibility (View view) {
        view.setVisibility(checkBoxVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Zero when no list was given; unlike the lot list, this count is reported to no listener.
        return originalList != null ? originalList.stockTransferList.size() : 0;
    }

    public class StockTransferSerialsViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvSerial;
        protected TextView tvSerialLot;
        protected TextView tvSerialLotTitle;
        protected CheckBox cbSelector;
        protected LinearLayout llContainer;

        public StockTransferSerialsViewHolder(View v) {
            super(v);
            tvSerial = v.findViewById(R.id.content_stock_transfer_serials_tv_element_serial);
            tvSerialLot = v.findViewById(R.id.content_stock_transfer_rv_position_serials_element_tv_element_lot);
            tvSerialLotTitle = v.findViewById(R.id.content_stock_transfer_rv_position_serials_element_tv_element_lot_title);
            cbSelector = v.findViewById(R.id.content_stock_transfer_lots_cb_serial);
            llContainer = v.findViewById(R.id.content_stock_transfer_rv_position_serials_element_tr_container);
        }
    }
}
