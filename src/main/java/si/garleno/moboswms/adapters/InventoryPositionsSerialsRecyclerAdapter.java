/*
 * Shows the serial and SSCC details of one inventory position in a RecyclerView, binding each
 * InventoryPositionDetail to a row layout chosen by its viewType. Rows come from the caller's
 * observable list, or, when a filter option from 1 to 4 is set, from filteredList, which
 * ItemFilter rebuilds from that list and publishes back before a full refresh. A long press
 * switches the whole adapter into a selection mode where checkboxes feed checkedItems, which
 * removeSelected then consumes. Click handling is debounced across all rows by one shared flag,
 * and list insertions trigger an SSCC collapse of the list followed by a full rebind.
 */
package si.garleno.moboswms.adapters;

import android.animation.LayoutTransition;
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
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.InventoryPositionDetail;
import si.garleno.moboswms.domain.Session;

public class InventoryPositionsSerialsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private Context mContext;

    private OnPositionDetailClickListener mClickListener;
    private OnPositionDetailSelectionChangedListener mSelectListener;
    private OnLongClickListener mLongClickListener;


    /**
     * The caller's list itself, held by reference: removeSelected deletes from it, and insertions
     * the caller makes are seen through the callback registered in the constructor.
     */
    private ObservableList<InventoryPositionDetail> originalList;
    /**
     * Rows shown while a filter option other than -1 or 0 is active; replaced as a whole by
     * publishResults each time the filter runs.
     */
    private ObservableList<InventoryPositionDetail> filteredList = new ObservableArrayList<>();
    /**
     * Details ticked in selection mode. Being a HashSet, membership depends on
     * InventoryPositionDetail's equals and hashCode, and ticking the same detail twice keeps one
     * entry.
     */
    private Set<InventoryPositionDetail> checkedItems = new HashSet<>();

    /**
     * Selection mode flag shared by all rows: when true every serial row shows its checkbox; a
     * long press toggles it and deselectAllItems resets it.
     */
    private Boolean checkBoxVisibility = false;
    private ItemFilter filter;
    /**
     * Shared debounce flag: a click on any row clears it for 1000 ms, so during that time taps on
     * every row are ignored.
     */
    private boolean isClickable = true;

    public Set<InventoryPositionDetail> getCheckedItems() {
        return checkedItems;
    }

    public Boolean getCheckBoxVisibility() {
        return checkBoxVisibility;
    }

    public void setCheckBoxVisibility(Boolean checkBoxVisibility) {
        this.checkBoxVisibility = checkBoxVisibility;
    }

    /**
     * Active filter option. -1 and 0 both mean unfiltered; 1 to 4 pick a rule in ItemFilter; any
     * other value makes ItemFilter return an empty list.
     */
    private int mFilterOptionId = -1;

    /**
     * notifyDataSetChanged switches the row source at once, so until the asynchronous filter
     * publishes, a filtered option shows whatever filteredList held from the previous run. The
     * empty constraint does not matter because the rules use only the option id.
     */
    public void SetFilter(int filterOptionId) {
        mFilterOptionId = filterOptionId;
        notifyDataSetChanged();
        getFilter().filter("");
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ItemFilter();
        }

        // ItemFilter is an inner class, so this writes the adapter's own mFilterOptionId, the same
        // field performFiltering reads.
        filter.setFilterOption(mFilterOptionId);

        return filter;
    }

    /**
     * Marks every detail in the full list, not just the filtered rows, and notifies each by its
     * index in originalList. It does not turn on selection mode, so checkboxes stay hidden unless
     * checkBoxVisibility is already true.
     */
    public void selectAllItems() {
        for (InventoryPositionDetail item : originalList) {
            item.setSelected(true);
            getCheckedItems().add(item);
            notifyItemChanged(originalList.indexOf(item));
        }
    }

    /**
     * Leaves selection mode as well as unticking; every row in originalList is notified so that
     * rebinding hides its checkbox.
     */
    public void deselectAllItems() {
        checkBoxVisibility = false;

        getCheckedItems().clear();

        for (InventoryPositionDetail item : originalList) {
            item.setSelected(false);
            notifyItemChanged(originalList.indexOf(item));
        }
    }

    public void setListeners(OnPositionDetailClickListener onPositionDetailClickListener, OnPositionDetailSelectionChangedListener onPositionDetailSelectionChangedListener,
                             OnLongClickListener onContentLongClickListener) {
        mClickListener = onPositionDetailClickListener;
        mSelectListener = onPositionDetailSelectionChangedListener;
        mLongClickListener = onContentLongClickListener;
    }

    public boolean isAnyItemSelected() {
        return !getCheckedItems().isEmpty();
    }

    /**
     * Details whose expected amount is above zero are kept and only have their counted amount
     * reset to zero; all others are deleted from originalList. For example, a ticked serial with
     * expected 1 and amount 1 stays as a row with amount 0, while one with no expected amount
     * disappears. The loop walks checkedItems while removing from originalList, a different
     * collection, so the iteration is not disturbed.
     */
    public void removeSelected() {
        if (isAnyItemSelected()) {
            for (InventoryPositionDetail item : getCheckedItems()) {
                int i = originalList.indexOf(item);

                if((item.getDetailExpectedAmount() != null) && (item.getDetailExpectedAmount().compareTo(BigDecimal.ZERO) > 0)) {
                    item.setDetailAmount(BigDecimal.ZERO);
                }
                else{
                    originalList.remove(item);
                    // Under a filter the visible position is the index in filteredList, so i is
                    // replaced; an item absent from it gives -1 and no removal is notified.
                    if (mFilterOptionId != -1 && mFilterOptionId != 0) {
                        i = filteredList.indexOf(item);
                        filteredList.remove(item);
                    }
                    if (i >= 0) notifyItemRemoved(i);
                }
            }

            // Clears the selection, hides checkboxes and notifies each remaining row, which also
            // redraws rows whose amount was zeroed.
            deselectAllItems();
            getCheckedItems().clear();
        }
    }

    /**
     * Only insertions are acted upon: after any insert the whole list is passed to
     * DocumentUtility's SSCC collapse and every row is rebound. Removals made through
     * removeSelected are notified there directly instead.
     */
    public InventoryPositionsSerialsRecyclerAdapter(ObservableList<InventoryPositionDetail> list, Context context) {
        mContext = context;
        originalList = list;

        originalList.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<InventoryPositionDetail>>() {
            @Override
            public void onChanged(ObservableList<InventoryPositionDetail> sender) {
            }

            @Override
            public void onItemRangeChanged(ObservableList<InventoryPositionDetail> sender, int positionStart, int itemCount) {

            }

            @Override
            public void onItemRangeInserted(ObservableList<InventoryPositionDetail> sender, int positionStart, int itemCount) {
                DocumentUtility.Companion.collapseInventoryDetailsBySSCCCode(sender);
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(ObservableList<InventoryPositionDetail> sender, int fromPosition, int toPosition, int itemCount) {

            }

            @Override
            public void onItemRangeRemoved(ObservableList<InventoryPositionDetail> sender, int positionStart, int itemCount) {

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The int view type comes from each detail's viewType via getItemViewType and is mapped
        // back with ViewType.fromValue; a value that is neither SERIAL nor SSCC inflates the
        // invalid-message layout but still builds the serial holder type.
        switch (ViewType.fromValue(viewType)) {
            case SERIAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_content_position_details_serial_element, parent, false);
                return new InventoryPositionSerialsViewHolder(view);
            case SSCC:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_content_position_details_sscc_element, parent, false);
                return new InventoryPositionSSCCViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_final_edit_invalid_message, parent, false);
                return new InventoryPositionSerialsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Picks the same list getItemCount counted, so position indexes the list the RecyclerView
        // was told about.
        InventoryPositionDetail detail;
        if (mFilterOptionId != -1 && mFilterOptionId != 0) {
            detail = filteredList.get(position);
        } else {
            detail = originalList.get(position);
        }

        switch (ViewType.fromValue(holder.getItemViewType())) {
            case SERIAL:
                InventoryPositionsSerialsRecyclerAdapter.InventoryPositionSerialsViewHolder holderSerial = (InventoryPositionsSerialsRecyclerAdapter.InventoryPositionSerialsViewHolder) holder;

                holderSerial.tvSerial.setText(detail.getSerial());

                if (detail.getSerialLot() == null || detail.getSerialLot().isEmpty()) {
                    holderSerial.tvSerialLot.setVisibility(View.GONE);
                    holderSerial.tvSerialLotTitle.setVisibility(View.GONE);
                } else {
                    holderSerial.tvSerialLot.setText(detail.getSerialLot());
                    holderSerial.tvSerialLot.setVisibility(View.VISIBLE);
                    holderSerial.tvSerialLotTitle.setVisibility(View.VISIBLE);
                }

                // Two-digit day and month then four-digit year; Locale.US keeps the digits ASCII
                // whatever the device locale.
                String dateFormat = "dd.MM.yyyy";

                if (detail.getSerialDueDate() != null) {
                    holderSerial.tvSerialDueDate.setText(new SimpleDateFormat(dateFormat, Locale.US).format(detail.getSerialDueDate()));
                    holderSerial.tvSerialDueDate.setVisibility(View.VISIBLE);
                } else {
                    holderSerial.tvSerialDueDate.setText(R.string.dummy_value_na);
                }

                // stripTrailingZeros drops extra scale and toPlainString avoids exponent notation:
                // 5.000 shows as 5, and 10.0, which strips to 1E+1, still shows as 10. The amount
                // must be non-null here.
                holderSerial.tvAmount.setText(String.valueOf(detail.getDetailAmount().stripTrailingZeros().toPlainString()));

                // Order matters: a ColorStateList returns the first matching state set, and the
                // empty set matches everything, so checked boxes take the first colour and all
                // others the second.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{}
                };

                // The description row appears only when the document setting's int value is
                // exactly 1 and the detail has non-empty text, prefixed with the localized label;
                // the note row below follows the same rule with its own setting.
                if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_DESCRIPTION, mContext).getIntValue() == 1 && detail.getSerialDescription() != null && !detail.getSerialDescription().isEmpty()) {
                    holderSerial.llDescription.setVisibility(View.VISIBLE);
                    holderSerial.tvDescription.setText(mContext.getString(R.string.description) + detail.getSerialDescription());
                } else {
                    holderSerial.llDescription.setVisibility(View.GONE);
                }

                if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_NOTE, mContext).getIntValue() == 1 && detail.getSerialNote() != null && !detail.getSerialNote().isEmpty()) {
                    holderSerial.llNote.setVisibility(View.VISIBLE);
                    holderSerial.tvNote.setText(mContext.getString(R.string.note) + detail.getSerialNote());
                } else {
                    holderSerial.llNote.setVisibility(View.GONE);
                }

                // Green background marks a detail that has an expected amount and a counted amount
                // above zero; every other case gets a transparent background. Text colour and
                // checkbox tint are the same in both branches.
                if ((detail.getDetailExpectedAmount() != null) && (detail.getDetailAmount().compareTo(BigDecimal.ZERO) > 0)) {
                    holderSerial.llContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_green));
                    holderSerial.tvSerial.setTextColor(ContextCompat.getColor(mContext,R.color.default_white));

                    int[] colorz = new int[]{
                            ContextCompat.getColor(mContext,R.color.default_blue),
                            ContextCompat.getColor(mContext, R.color.default_white)};
                    CompoundButtonCompat.setButtonTintList(holderSerial.cbSelector, new ColorStateList(states, colorz));
                } else {
                    holderSerial.llContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.full_transparent));
                    holderSerial.tvSerial.setTextColor(ContextCompat.getColor(mContext,R.color.default_white));

                    int[] colorz = new int[]{
                            ContextCompat.getColor(mContext,R.color.default_blue),
                            ContextCompat.getColor(mContext, R.color.default_white)};
                    CompoundButtonCompat.setButtonTintList(holderSerial.cbSelector, new ColorStateList(states, colorz));
                }

                // Runs on every bind because holders are recycled and may still carry the checkbox
                // visibility of another row.
                ToggleCheckBoxVisibility(holderSerial.cbSelector);

                // The click listener is attached only in selection mode; a recycled holder may
                // keep an earlier listener, but its checkbox is GONE outside selection mode.
                if (checkBoxVisibility) {
                    holderSerial.cbSelector.setChecked(detail.isSelected());
                    holderSerial.cbSelector.setOnClickListener(v -> {
                        if (mSelectListener != null) {
                            AppCompatCheckBox cb = (AppCompatCheckBox) v;
                            // The model's selected flag and checkedItems are updated together so
                            // that rebinding restores the tick and removeSelected sees the same
                            // set.
                            detail.setSelected(cb.isChecked());

                            if (cb.isChecked()) {
                                getCheckedItems().add(detail);
                            } else {
                                getCheckedItems().remove(detail);
                            }

                            mSelectListener.onPositionDetailSelectionChanged(detail);
                        }
                    });
                }

                holderSerial.llContainer.setOnClickListener(v -> {
                    if (mClickListener != null && isClickable) {
                        mClickListener.onPositionDetailClick(detail);
                        isClickable = false;
                        // Handler() binds to the current thread's looper, here the main thread, so
                        // the flag is restored on the UI thread after one second.
                        new Handler().postDelayed(() -> isClickable = true, 1000);
                    }
                });

                holderSerial.llContainer.setOnLongClickListener(v -> {
                    // Toggles selection mode for every row, not just the pressed one; the listener
                    // receives null to signal a mode change rather than a single detail, and the
                    // full rebind shows or hides all checkboxes.
                    checkBoxVisibility = !checkBoxVisibility;
                    mSelectListener.onPositionDetailSelectionChanged(null);
                    notifyDataSetChanged();
                    // Returning true consumes the long press, so the row's click listener does
                    // not also fire on release.
                    return true;
                });

                break;
            case SSCC:
                InventoryPositionSSCCViewHolder holderSSCC = (InventoryPositionSSCCViewHolder) holder;
                holderSSCC.tvSSCCCode.setText(detail.getSSCCCode());
                // SSCC rows show the collapsed amount in plain form, so 12.00 shows as 12.
                holderSSCC.tvSSCCCount.setText(detail.getDetailAmount().stripTrailingZeros().toPlainString());
                // Uses the same shared debounce as serial rows, so tapping an SSCC row also blocks
                // serial-row taps for one second.
                holderSSCC.tlContainer.setOnClickListener(v -> {
                    if (mClickListener != null && isClickable) {
                        mClickListener.onPositionDetailClick(detail);
                        isClickable = false;
                        new Handler().postDelayed(() -> isClickable = true, 1000);
                    }
                });

                break;
            default:
                break;
        }
    }

    private void ToggleCheckBoxVisibility(View cb) {
        cb.setVisibility(checkBoxVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list. onBindViewHolder and getItemViewType use the same source
        // rule, and all three must agree on when filteredList is used.
        int count = 0;
        if (mFilterOptionId != -1 && mFilterOptionId != 0) {
            count = filteredList != null ? filteredList.size() : count;
        } else {
            count = originalList != null ? originalList.size() : count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Each detail carries its own view type, which onCreateViewHolder maps through ViewType.
        if (mFilterOptionId != -1 && mFilterOptionId != 0) {
            return filteredList.get(position).viewType;
        }
        return originalList.get(position).viewType;
    }


    private class ItemFilter extends Filter {

        private ArrayList<InventoryPositionDetail> filteredItems = new ArrayList<>();

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();

            final int length = originalList.size();
            // A new list is built, so the filteredList the row methods read is replaced only when
            // the results are published.
            ObservableList<InventoryPositionDetail> nlist = new ObservableArrayList<>();

            if (mFilterOptionId != -1 && mFilterOptionId != 0) {
                for (int i = 0; i < length; i++) {

                    InventoryPositionDetail item = originalList.get(i);

                    // Rules compare counted against expected amount with compareTo, which ignores
                    // scale: amount 3 against expected 5 fits option 1, 7 against 5 fits option 2,
                    // and 5 against 5.00 fits option 4. A detail with either amount null falls
                    // outside options 1, 2 and 4.
                    switch (mFilterOptionId) {
                        case 1: {
                            if (item.getDetailAmount() != null && item.getDetailExpectedAmount() != null && item.getDetailAmount().compareTo(item.getDetailExpectedAmount()) < 0)  // Manjkajoče
                                nlist.add(item);
                            break;
                        }
                        case 2: {
                            // The extra positive check keeps out amounts at or below zero, so
                            // amount -1 against expected -3 is not listed.
                            if (item.getDetailAmount() != null && item.getDetailExpectedAmount() != null && item.getDetailAmount().compareTo(item.getDetailExpectedAmount()) > 0 && item.getDetailAmount().compareTo(BigDecimal.ZERO) > 0)  // Preveč
                                nlist.add(item);
                            break;
                        }
                        // Option 3 needs no expected amount: any detail with a null or zero
                        // counted amount, such as 0.000, qualifies.
                        case 3: { // brez obdelave
                            if (item.getDetailAmount() == null || item.getDetailAmount().compareTo(BigDecimal.ZERO) == 0)
                                nlist.add(item);
                            break;
                        }
                        case 4: { //  v redu
                            if (item.getDetailAmount() != null && item.getDetailExpectedAmount() != null && item.getDetailAmount().compareTo(item.getDetailExpectedAmount()) == 0)
                                nlist.add(item);
                            break;
                        }
                    }
                }
            } else {
                ArrayList<InventoryPositionDetail> tmpList = new ArrayList<InventoryPositionDetail>(originalList);
                filterResults.values = tmpList;
                filterResults.count = tmpList.size();
            }
            // Results always carry nlist. When unfiltered it stays empty, and rows are read from
            // originalList instead.
            filterResults.values = nlist;
            filterResults.count = nlist.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // The cast holds because performFiltering always returns nlist, which is an
            // ObservableArrayList.
            filteredList = (ObservableList<InventoryPositionDetail>) results.values;

            // Keeps filteredList non-null so the row methods never dereference null.
            if (filteredList == null) {
                filteredList = new ObservableArrayList<>();
            }

            ObservableList<InventoryPositionDetail> temp = originalList;

            Collections.addAll(filteredList);
            originalList = temp;
            // A full refresh is used because the row count and every position may change at once.
            InventoryPositionsSerialsRecyclerAdapter.this.notifyDataSetChanged();
        }

        /**
         * Writes the enclosing adapter's field, so an option set here is also what the row methods
         * use to pick their list.
         */
        public void setFilterOption(int optionId) {
            mFilterOptionId = optionId;
        }
    }

    /**
     * Holds the views of one serial row, looked up once here so binding avoids repeated
     * findViewById.
     */
    public class InventoryPositionSerialsViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvSerial;
        protected TextView tvSerialLot;
        protected TextView tvSerialLotTitle;
        protected TextView tvSerialDueDate;
        protected MaterialCheckBox cbSelector;

        protected ConstraintLayout llContainer;
        protected LinearLayout llDescription;
        protected LinearLayout llNote;

        protected TextView tvDescription;
        protected TextView tvNote;
        protected TextView tvAmount;

        public InventoryPositionSerialsViewHolder(View itemView) {
            super(itemView);
            tvSerial = itemView.findViewById(R.id.content_position_serials_tv_element_title);
            tvSerialLot = itemView.findViewById(R.id.content_position_serials_tv_element_lot);
            tvSerialLotTitle = itemView.findViewById(R.id.content_position_serials_tv_element_lot_title);
            tvSerialDueDate = itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_due_date);
            cbSelector = itemView.findViewById(R.id.content_position_lots_cb_serial);

            llContainer = itemView.findViewById(R.id.content_picking_position_details_rv_position_serials_cl_container);
            llDescription = itemView.findViewById(R.id.content_position_details_rv_position_lots_element_ll_1_3);
            llNote = itemView.findViewById(R.id.content_position_details_rv_position_lots_element_ll_1_4);

            tvDescription = itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_description);
            tvNote = itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_note);

            tvAmount = itemView.findViewById(R.id.content_position_serials_tv_element_amount);

            // The container's layout must provide a LayoutTransition, else getLayoutTransition
            // returns null; enabling CHANGING animates its resize when lot, description or note
            // rows are shown or hidden.
            llContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

    }

    /**
     * Because of the shared debounce, fires at most once per second across all rows.
     */
    public interface OnPositionDetailClickListener {
        void onPositionDetailClick(InventoryPositionDetail position);
    }

    public interface OnLongClickListener {
        void onLongClickListener();
    }

    /**
     * Receives the detail whose checkbox changed, or null when a long press switched selection
     * mode.
     */
    public interface OnPositionDetailSelectionChangedListener {
        void onPositionDetailSelectionChanged(InventoryPositionDetail position);
    }

    /**
     * Static because it needs no adapter state; its click listener is attached in
     * onBindViewHolder.
     */
    public static class InventoryPositionSSCCViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvSSCCCode;
        protected TextView tvSSCCCount;
        protected TableLayout tlContainer;

        public InventoryPositionSSCCViewHolder(View itemView) {
            super(itemView);
            tvSSCCCode = itemView.findViewById(R.id.rv_content_position_details_sscc_element_code);
            tvSSCCCount = itemView.findViewById(R.id.rv_content_position_details_sscc_element_count);
            tlContainer = itemView.findViewById(R.id.rv_sscc_colapsed_element_tl_container);
        }

    }
}
