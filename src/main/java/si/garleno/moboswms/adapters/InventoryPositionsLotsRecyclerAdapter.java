/*
 * Shows the lots or serials and SSCC packages of an inventory position in a RecyclerView, and lets
 * the user filter, select and remove them. Rows come from an observable list of
 * InventoryPositionDetail. With filter option -1 or 0 the adapter reads that list directly; with
 * options 1 to 4 it reads filteredList, which ItemFilter rebuilds asynchronously. Selection state
 * lives both on each detail's selected flag and in checkedItems, and the checkbox handler,
 * selectAllItems and deselectAllItems keep the two in step. Callers should call setListeners
 * before the list is shown, because getItemCount and the long press call listeners without a null
 * check.
 */
package si.garleno.moboswms.adapters;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.InventoryPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;

public class InventoryPositionsLotsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Result of the last ItemFilter run; rows are read from it only while mFilterOptionId is not
     * -1 or 0.
     */
    private ArrayList<InventoryPositionDetail> filteredList;
    /**
     * The observed source list; in unfiltered mode its indexes are the adapter positions.
     */
    private ObservableList<InventoryPositionDetail> originalList;
    private Context mContext;
    /**
     * Current filter mode: -1 or 0 shows every row, and 1 to 4 choose one of the ItemFilter cases.
     */
    private int mFilterOptionId;
    /**
     * Count last reported to mCountListener, so that getItemCount reports only when the count
     * changes.
     */
    private int prevCount;

    /**
     * Stock per serial for the stock column; it stays null until addStocksToProducts is called.
     */
    private List<ResponseStockAllSerials> responseStockList;
    /**
     * Details the user has ticked; kept in step with each detail's selected flag.
     */
    private Set<InventoryPositionDetail> checkedItems = new HashSet<>();
    /**
     * Selection mode: when true, every lot row shows its checkbox.
     */
    private Boolean checkBoxVisibility=false;

    private ItemFilter filter;
    private boolean stockColumnVisible = true;

    private OnPositionDetailClickListener mClickListener;
    private OnPositionDetailSelectionChangedListener mSelectListener;
    private OnLongClickListener mLongClickListener;
    private OnLotCountChangedListener mCountListener;
    /**
     * Shared by every row, so after one click all rows ignore clicks for the next second.
     */
    private boolean isClickable=true;


    /**
     * Creates an empty list on first use, so callers never get null; onBindViewHolder reads the
     * field directly and still sees null until a list is set.
     */
    public List<ResponseStockAllSerials> getResponseStockList() {
        if (responseStockList == null) {
            responseStockList = new ArrayList<>();
        }

        return responseStockList;
    }

    /**
     * Returns the live set, so callers that change it change the adapter's selection.
     */
    public Set<InventoryPositionDetail> getCheckedItems() {
        return checkedItems;
    }

    public boolean getCheckBoxVisibility() {
        return checkBoxVisibility;
    }
    /**
     * Only stores the flag; rows show the change on their next bind.
     */
    public void setCheckBoxVisibility(Boolean visibility){
        this.checkBoxVisibility=visibility;
    }
    /**
     * Redraws with the new mode at once, then runs the filter; publishResults redraws again once
     * filteredList is rebuilt. Example: SetFilter(3) leaves only rows whose counted amount is null
     * or zero.
     */
    public void SetFilter(int mID){
        mFilterOptionId=mID;
        notifyDataSetChanged();
        getFilter().filter("");
    }

    /**
     * Creates the filter once and reuses it; each call also pushes the current mode into the
     * filter, which writes the same field.
     */
    @Override
    public Filter getFilter() {
        if ((filter == null)){
            filter=new ItemFilter();
        }
        filter.setFilterOption(mFilterOptionId);
        return filter;
    }

    public InventoryPositionsLotsRecyclerAdapter(Context context, ObservableList<InventoryPositionDetail> detailsList) {  // Constructor.
        mContext=context;
        originalList=detailsList;
        filteredList =new ArrayList<>();
        // Only insertions trigger work here: SSCC rows are collapsed and the whole list is
        // redrawn. Changes, moves and removals do not notify the adapter from this callback.
        detailsList.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<InventoryPositionDetail>>() {
            @Override
            public void onChanged(ObservableList<InventoryPositionDetail> inventoryPositionDetails) {
            }

            @Override
            public void onItemRangeChanged(ObservableList<InventoryPositionDetail> inventoryPositionDetails, int positionStart, int itemCount) {
            }

            @Override
            public void onItemRangeInserted(ObservableList<InventoryPositionDetail> inventoryPositionDetails, int positionStart, int itemCount) {
                DocumentUtility.Companion.collapseInventoryDetailsBySSCCCode(inventoryPositionDetails);
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(ObservableList<InventoryPositionDetail> inventoryPositionDetails, int fromPosition, int toPosition, int itemCount) {
            }

            @Override
            public void onItemRangeRemoved(ObservableList<InventoryPositionDetail> inventoryPositionDetails, int positionStart, int itemCount) {
            }
        });
    }

    /**
     * Marks every detail in the source list as selected and adds it to checkedItems. It does not
     * turn on selection mode, so the checkboxes only appear if checkBoxVisibility is already true.
     */
    public void selectAllItems() {
        for (InventoryPositionDetail item : originalList) {
            item.setSelected(true);
            getCheckedItems().add(item);
            // indexOf returns the first equal element, which is the position in unfiltered mode.
            notifyItemChanged(originalList.indexOf(item));
        }
    }

    /**
     * Leaves selection mode as well as clearing the selection, so the checkboxes are hidden on the
     * redraw that follows.
     */
    public void deselectAllItems() {
        checkBoxVisibility=false;
        getCheckedItems().clear();
        for (InventoryPositionDetail item : originalList) {
            item.setSelected(false);
            notifyItemChanged(originalList.indexOf(item));
        }
    }

    /**
     * There is no setter to show the column again; rows bound after this hide their stock view.
     */
    public void hideStockColumn() {
        this.stockColumnVisible = false;
    }

    public void setListeners(  final OnPositionDetailClickListener onPositionDetailClickListener,
                               final OnPositionDetailSelectionChangedListener onPositionDetailSelectionChangedListener,
                               final OnLongClickListener onLongClickListener,
                               final OnLotCountChangedListener onLotCountChangedListener) {
        mClickListener=onPositionDetailClickListener;
        mSelectListener=onPositionDetailSelectionChangedListener;
        mLongClickListener=onLongClickListener;
        mCountListener=onLotCountChangedListener;
    }

    /**
     * Based on checkedItems, not on the detail flags.
     */
    public boolean isAnyItemSelected() { // Returns true when there are any selected items.
            return !getCheckedItems().isEmpty();
    }

    /**
     * Each index is read before the row is removed. The row's own removal callback redraws
     * nothing, so notifyItemRemoved is needed. Only the lists are changed, not the checked set, so
     * iterating the set while removing is allowed.
     */
    public void removeSelected() {  // Removes selected rows.
        if (isAnyItemSelected()) {
            for ( InventoryPositionDetail posDetail : getCheckedItems()) {
                // The position comes from the list the adapter is showing, which depends on the
                // filter mode.
                int position= (mFilterOptionId==-1 || mFilterOptionId==0) ? originalList.indexOf(posDetail) : filteredList.indexOf(posDetail);

                // Rows with an expected amount above zero stay in the list with their count reset
                // to zero. Example: expected 4 and counted 3 gives a row that now reads 0/4. Rows
                // with no expected amount, or an expected amount of zero, are removed.
                if (posDetail.getDetailExpectedAmount()!=null && posDetail.getDetailExpectedAmount().compareTo(BigDecimal.ZERO)>0){
                    posDetail.setDetailAmount(BigDecimal.ZERO);
                }
                else {
                    originalList.remove(posDetail);
                    filteredList.remove(posDetail);
                    if (position>=0)
                        notifyItemRemoved(position);
                }
            }
            // This clears the flags and hides the checkboxes; the clear below repeats the set
            // clear.
            deselectAllItems(); // deselect all items.
            getCheckedItems().clear();  // clear selected items.
        }
    }

    /**
     * viewType is the detail's own viewType value, returned by getItemViewType. Any value other
     * than SERIAL or SSCC inflates the invalid-message layout inside a lots holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (ViewType.fromValue(viewType)) {
            case SERIAL:
                View posLotsLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_content_position_details_lot_element, parent, false);
                return new InventoryPositionLotsViewHolder(posLotsLayout);
            case SSCC:
                View posSSCCLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_content_position_details_sscc_element, parent, false);
                return new InventoryPositionSSCCViewHolder(posSSCCLayout);
        }
        View invalidMessage = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_final_edit_invalid_message, parent, false);
        return new InventoryPositionLotsViewHolder(invalidMessage);
    }

    /**
     * Every view property is set again on each bind, and listeners are replaced, because holders
     * are recycled and would otherwise keep the values of an earlier row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InventoryPositionDetail detail = null;
        // Must use the same list as getItemCount and getItemViewType, or positions would point at
        // the wrong rows.
        if (mFilterOptionId==-1 || mFilterOptionId==0 ){
            detail=originalList.get(position);
        }
        else{
            detail=filteredList.get(position);
        }

        switch (ViewType.fromValue(holder.getItemViewType())) {
            case SERIAL:
                InventoryPositionLotsViewHolder posLotsHolder = (InventoryPositionLotsViewHolder) holder;
                posLotsHolder.tvLot.setText(detail.getSerial());

                // A due date is shown as dd.MM.yyyy only when it passes CommonFunctions'
                // minimum-date check; a missing or earlier date shows the not-available string.
                if (detail.getSerialDueDate() != null && CommonFunctions.isAfterPantheonMinDate(detail.getSerialDueDate())) {
                    @SuppressLint("SimpleDateFormat") final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
                    posLotsHolder.tvDueDate.setText(sdf.format(detail.getSerialDueDate()));
                } else {
                    posLotsHolder.tvDueDate.setText(R.string.dummy_value_na);
                }

                // A null counted amount is shown as the formatted zero; the expected text stays
                // null when there is no expected amount.
                String serialAmount = CommonFunctions.getFormatedValue((detail.getDetailAmount()!=null) ? detail.getDetailAmount() : BigDecimal.ZERO);
                String serialExpectedAmount=null;
                if (detail.getDetailExpectedAmount() != null)
                    serialExpectedAmount = CommonFunctions.getFormatedValue(detail.getDetailExpectedAmount());

                // The checked state tints the box blue; every other state uses the second color,
                // which matches the row's text color.
                int[][] colorStates = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
                int[] colors;

                // The branches are tried in order. Example: counted 5 with no expected amount
                // gives yellow with black text. Counted 3 with expected 3 gives green. Counted 2
                // with expected 5 gives dark red. Counted 0 with no expected amount gives a
                // transparent background.
                if (detail.getDetailAmount()!= null && detail.getDetailAmount().compareTo(BigDecimal.ZERO)>0 && serialExpectedAmount== null){
                    posLotsHolder.llContainer.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.default_yellow));
                    posLotsHolder.tvLot.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_black));
                    posLotsHolder.tvDueDate.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_black));
                    posLotsHolder.tvAmount.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_black));
                    colors = new int[]{ContextCompat.getColor(this.mContext, R.color.default_blue), ContextCompat.getColor(this.mContext, R.color.default_black)};
                    CompoundButtonCompat.setButtonTintList(posLotsHolder.cbSelector, new ColorStateList(colorStates, colors));

                }else if (serialAmount != null && detail.getDetailExpectedAmount() != null && serialAmount.equals(serialExpectedAmount)) {
                    posLotsHolder.llContainer.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.default_green));
                    posLotsHolder.tvLot.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_white));
                    posLotsHolder.tvDueDate.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_white));
                    posLotsHolder.tvAmount.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_white));
                    colors = new int[]{ContextCompat.getColor(this.mContext, R.color.default_blue), ContextCompat.getColor(this.mContext, R.color.default_white)};
                    CompoundButtonCompat.setButtonTintList(posLotsHolder.cbSelector, new ColorStateList(colorStates, colors));
                } else if (detail.getDetailExpectedAmount() != null && detail.getDetailAmount() != null  && detail.getDetailExpectedAmount().compareTo(detail.getDetailAmount())>0 ) {
                    posLotsHolder.llContainer.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.default_dark_red));
                    posLotsHolder.tvLot.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_white));
                    posLotsHolder.tvDueDate.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_white));
                    posLotsHolder.tvAmount.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_white));
                    colors = new int[]{ContextCompat.getColor(this.mContext, R.color.default_blue), ContextCompat.getColor(this.mContext, R.color.default_white)};
                    CompoundButtonCompat.setButtonTintList(posLotsHolder.cbSelector, new ColorStateList(colorStates, colors));
                } else {
                    posLotsHolder.llContainer.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.full_transparent));
                    posLotsHolder.tvLot.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_white));
                    posLotsHolder.tvDueDate.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_white));
                    posLotsHolder.tvAmount.setTextColor(ContextCompat.getColor(this.mContext, R.color.default_white));
                    colors = new int[]{ContextCompat.getColor(this.mContext, R.color.default_blue), ContextCompat.getColor(this.mContext, R.color.default_white)};
                    CompoundButtonCompat.setButtonTintList(posLotsHolder.cbSelector, new ColorStateList(colorStates, colors));
                }

                // Example: counted 3 and expected 5 show "3/5"; with no expected amount, or one
                // that formats as "0", only "3" is shown.
                if (serialExpectedAmount!=null && !serialExpectedAmount.equals("0")) {
                    posLotsHolder.tvAmount.setText(String.format("%s/%s", serialAmount, serialExpectedAmount));
                } else {
                    posLotsHolder.tvAmount.setText(String.format("%s", serialAmount));
                }

                //Visibility of selection components.
                ToggleCheckBoxVisibility(posLotsHolder.cbSelector);       // Shows/hides selection components.
                // The click handler is set only in selection mode. The box is hidden otherwise, so
                // it cannot be clicked.
                if (this.checkBoxVisibility) {
                    posLotsHolder.cbSelector.setChecked(detail.isSelected());

                    final InventoryPositionDetail lambdaDetail = detail;
                    // Nothing changes when no selection listener is set. Otherwise the detail flag
                    // and checkedItems follow the box state before the listener is told.
                    posLotsHolder.cbSelector.setOnClickListener(view -> {
                        if (mSelectListener != null) {
                            lambdaDetail.setSelected(((AppCompatCheckBox) view).isChecked());
                            if (((AppCompatCheckBox) view).isChecked()) {
                                getCheckedItems().add(lambdaDetail);
                            } else {
                                getCheckedItems().remove(lambdaDetail);
                            }

                            mSelectListener.onPositionDetailSelectionChanged(lambdaDetail);
                        }
                    });
                }

                //Conditionally show the Description
                if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_DESCRIPTION, mContext).getIntValue() == 1 && detail.getSerialDescription() != null && !detail.getSerialDescription().isEmpty()) {
                    posLotsHolder.llDescription.setVisibility(View.VISIBLE);
                    posLotsHolder.tvDescription.setText(mContext.getString(R.string.description) + detail.getSerialDescription());
                } else
                    posLotsHolder.llDescription.setVisibility(View.GONE);

                //Conditionally show the Note
                if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_NOTE, mContext).getIntValue() == 1 && detail.getSerialNote() != null && !detail.getSerialNote().isEmpty()) {
                    posLotsHolder.llNote.setVisibility(View.VISIBLE);
                    posLotsHolder.tvNote.setText(mContext.getString(R.string.note) + detail.getSerialNote());
                } else
                    posLotsHolder.llNote.setVisibility(View.GONE);

                ////////////////////////// Clicklisteners /////////////////////////////////////////
                final InventoryPositionDetail lambdaDetail = detail;
                // After a click, all rows ignore clicks until the Handler posts the reset one
                // second later. This keeps a fast double tap from opening the same detail twice.
                posLotsHolder.llContainer.setOnClickListener(view -> {
                    if (this.mClickListener != null&&isClickable) {
                        this.mClickListener.onPositionDetailClick(lambdaDetail);
                        isClickable=false;
                        new Handler().postDelayed(() -> {
                            // This method will be executed once the timer is over
                            isClickable=true;
                        },1000);
                    }
                });

                // Toggles selection mode for all rows and redraws. It calls mSelectListener with
                // null, so that listener must be set before a long press. Returning true consumes
                // the press, so the click listener does not also fire on release.
                posLotsHolder.llContainer.setOnLongClickListener(view -> {
                    checkBoxVisibility = !checkBoxVisibility;
                    mSelectListener.onPositionDetailSelectionChanged(null);
                    notifyDataSetChanged();
                    return true;
                });

                // When the column is hidden, the stock view is set to GONE.
                if (this.stockColumnVisible) {
                    // Shows "/" until stock data has been set or when no serial matches, otherwise the stock of the matching serial.
                    if (responseStockList == null) {
                        posLotsHolder.tvAvailableStock.setText("/");
                    } else {
                        posLotsHolder.tvAvailableStock.setText("/");
                        // Stops at the first serial that matches; Objects.equals also lets a null
                        // serial match a null serial. stripTrailingZeros turns, for example,
                        // 12.500 into "12.5".
                        for (int i = 0; i < responseStockList.size(); i++) {
                            if (Objects.equals(responseStockList.get(i).serial,detail.getSerial())) {
                                posLotsHolder.tvAvailableStock.setText(responseStockList.get(i).amount.stripTrailingZeros().toPlainString());
                                break;
                            }
                        }
                    }

                } else {
                    posLotsHolder.tvAvailableStock.setVisibility(View.GONE);
                }
                break;

            case SSCC:
                InventoryPositionSSCCViewHolder posSSCCHolder=(InventoryPositionSSCCViewHolder) holder;
                posSSCCHolder.tvSSCCCode.setText(detail.getSSCCCode());
                // The counted amount is dereferenced here, so an SSCC row needs a non-null detail
                // amount.
                posSSCCHolder.tvSSCCCount.setText(detail.getDetailAmount().stripTrailingZeros().toPlainString());

                //Clicklisteners
                final InventoryPositionDetail innerDetail  = detail;
                // Uses the same shared one-second click guard as the lot rows.
                posSSCCHolder.tlContainer.setOnClickListener(view -> {
                    if (this.mClickListener != null&&isClickable) {
                        this.mClickListener.onPositionDetailClick(innerDetail);
                        isClickable=false;
                        new Handler().postDelayed(() -> {
                            // This method will be executed once the timer is over
                            isClickable=true;
                        },1000);
                    }
                });
                break;
        }
    }

    /**
     * Driven by the adapter-wide flag, so every row shows or hides its checkbox together.
     */
    private void ToggleCheckBoxVisibility(View view) {
        if (this.checkBoxVisibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Besides returning the size of the active list, this tells mCountListener when the size
     * differs from the last reported value. Example: prevCount starts at 0, so the first count of
     * 5 is reported and a later 5 is not. mCountListener must be set before the count first
     * changes.
     */
    @Override
    public int getItemCount() {  // Vrne velikost arrayList-a.
        int posCount=0;

        if (mFilterOptionId==-1 || mFilterOptionId==0 ){
            if (originalList  !=null)
                posCount= originalList.size();
        }
        else{
            if (filteredList  !=null)
                posCount= filteredList.size();
        }

        if (posCount!=prevCount){
            mCountListener.onLotCountChangedListener(posCount);
            prevCount=posCount;
        }

        return posCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Same list as in onBindViewHolder.
        if (mFilterOptionId==-1 || mFilterOptionId==0 ){
            return originalList.get(position).viewType;
        }
        return filteredList.get(position).viewType;
    }

    /**
     * Called when a row is tapped, at most once per second across all rows.
     */
    public interface OnPositionDetailClickListener {
        void onPositionDetailClick(final InventoryPositionDetail detail);
    }

    /**
     * Called with the detail whose checkbox changed, or with null when a long press toggles
     * selection mode.
     */
    public interface OnPositionDetailSelectionChangedListener {
        void onPositionDetailSelectionChanged(final InventoryPositionDetail detail);
    }

    /**
     * Declared and stored by setListeners, but not called from this adapter.
     */
    public interface OnLongClickListener {
        void onLongClickListener();
    }

    /**
     * Receives the new row count whenever getItemCount sees it change.
     */
    public interface OnLotCountChangedListener {
        void onLotCountChangedListener(Integer lotCount);
    }

    /**
     * Caches the code, count and container views of an SSCC row; the container takes the click
     * listener.
     */
    public static class InventoryPositionSSCCViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvSSCCCode;
        protected TextView tvSSCCCount;
        protected TableLayout tlContainer;

        public InventoryPositionSSCCViewHolder(final View view) {
            super(view);

            tvSSCCCode = view.findViewById(R.id.rv_content_position_details_sscc_element_code);
            tvSSCCCount = view.findViewById(R.id.rv_content_position_details_sscc_element_count);
            tlContainer = view.findViewById(R.id.rv_sscc_colapsed_element_tl_container);
        }
    }

    /**
     * Caches the views of a lot or serial row so onBindViewHolder does not look them up on every
     * bind.
     */
    class InventoryPositionLotsViewHolder extends RecyclerView.ViewHolder {  // This class is required by adapter.
        TextView tvLot, tvDueDate, tvAmount, tvAvailableStock, tvDescription, tvNote;
        MaterialCheckBox cbSelector;
        LinearLayout llDescription, llNote;
        ConstraintLayout llContainer;

        InventoryPositionLotsViewHolder(View itemView) {
            super(itemView);
            tvLot = itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_title);
            tvDueDate = itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_due_date);
            tvAmount = itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_amount);
            cbSelector = itemView.findViewById(R.id.content_position_lots_cb_lot);
            llContainer = itemView.findViewById(R.id.content_position_details_rv_position_lots_cl_container);
            tvAvailableStock = itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_available_stock);
            llDescription = itemView.findViewById(R.id.content_position_details_rv_position_lots_element_ll_1_3);
            llNote  = itemView.findViewById(R.id.content_position_details_rv_position_lots_element_ll_1_4);
            tvDescription = itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_description);
            tvNote= itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_note);
            // Animates size changes of the container when the description or note rows are shown
            // or hidden. This relies on the container layout defining a LayoutTransition.
            llContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Filtering">
    ///////////////////////////////////    FILTER    //////////////////////////////////////////////
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The new list is sized to the whole source list, which is the largest result any case
            // can return.
            int count = originalList.size();
            final List<InventoryPositionDetail> nlist = new ArrayList<>(count);
            InventoryPositionDetail filterableString;

            if (mFilterOptionId==-1 || mFilterOptionId==0 ) {
                List<InventoryPositionDetail> filteredList=new ArrayList<>(originalList);
                results.values = filteredList;
                results.count = filteredList.size();

            }else{
                for (int i = 0; i < count; i++) {
                    filterableString = originalList.get(i);
                    switch (mFilterOptionId){
                        // Case 1 keeps rows counted below the expected amount. Example: counted 2
                        // and expected 5 is kept, and 5 with 5 is not.
                        case 1: //manjkajoce kolicine, DetailAmount < ExpectedAmount
                            // A null counted or expected amount never matches cases 1, 2 or 4.
                            // Case 3 treats a null counted amount the same as zero.
                            if (filterableString.getDetailAmount()!=null && filterableString.getDetailExpectedAmount()!=null && filterableString.getDetailAmount().compareTo(filterableString.getDetailExpectedAmount())<0 ){
                                nlist.add(filterableString);
                            }
                            break;
                        case 2: //odvecne kolicine , DetailAmount > ExpectedAmount
                            // Case 2 keeps rows counted above the expected amount, and also
                            // requires the counted amount to be above zero.
                            if (filterableString.getDetailAmount()!=null && filterableString.getDetailExpectedAmount()!=null && filterableString.getDetailAmount().compareTo(filterableString.getDetailExpectedAmount())>0 && filterableString.getDetailAmount().compareTo(BigDecimal.ZERO)>0 ){
                                nlist.add(filterableString);
                            }
                            break;
                        case 3: //nepregledani, DetailAmount = 0
                            // Case 3 compares with compareTo, so a zero written as 0.000 also
                            // matches.
                            if (filterableString.getDetailAmount()==null || filterableString.getDetailAmount().compareTo(BigDecimal.ZERO)==0)
                                nlist.add(filterableString);
                            break;

                        case 4: //pregledani, DetailAmount = ExpectedAmount
                            // Case 4 uses compareTo, so 3 and 3.00 count as equal here, unlike the
                            // string check used for the green color.
                            if (filterableString.getDetailAmount()!=null && filterableString.getDetailExpectedAmount()!=null && filterableString.getDetailAmount().compareTo(filterableString.getDetailExpectedAmount())==0)
                                nlist.add(filterableString);
                            break;
                    }
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and replaces the list the adapter reads in filtered modes; a
            // null result becomes an empty list so later reads do not fail.
            filteredList = (ArrayList<InventoryPositionDetail>) results.values;

            if (filteredList == null)
                filteredList = new ArrayList<>();

            ObservableList<InventoryPositionDetail> tempList= originalList;
            Collections.addAll(filteredList);

            originalList=tempList;
            // A full redraw is needed because the whole row set may have changed.
            notifyDataSetChanged();
        }

        /**
         * Writes the adapter's field, so the filter and the adapter always share one mode.
         */
        public void setFilterOption(int filterOptionId) {
            mFilterOptionId=filterOptionId;
        }
    }
    // </editor-fold>

    public void addStocksToProducts(final List<ResponseStockAllSerials> stockDataAllSerials) {
        // Keeps the caller's list as given and redraws every row so the stock column picks up the
        // new values.
        responseStockList = stockDataAllSerials;
        notifyDataSetChanged();
    }
}
