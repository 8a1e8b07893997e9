/*
 * Shows the lots or serials of one picking document position as rows in a RecyclerView, one row
 * per ProductPick from the list given to the constructor. Each row can show a masked SSCC code,
 * serial, quantities, due date with expiry colouring, available stock, lock state, description,
 * note and FIFO date. The adapter keeps a multi-selection set and a checkbox mode shared across
 * every row, and a long press on any row toggles that mode. Clicks, selection changes and list
 * size changes are reported through three listener interfaces, which setListeners must install
 * before the list is shown.
 */
package si.garleno.moboswms.adapters;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public class PickingDocumentPositionsLotsRecyclerAdapterRefactored extends RecyclerView.Adapter<PickingDocumentPositionsLotsRecyclerAdapterRefactored.DocumentPositionLotsViewHolder>{
    /**
     * Holds the views of one row; the fields are looked up once here so binding does not search
     * the view tree again for each recycled row.
     */
    public static class DocumentPositionLotsViewHolder extends RecyclerView.ViewHolder {
        protected final TextView tvLot;
        protected final TextView tvDueDate;
        protected final TextView tvAmount;
        protected final CheckBox cbSelector;
        protected final ConstraintLayout llContainer;
        protected final LinearLayout llSubContainer;
        protected final TextView tvAvailableStock;
        protected final TextView tvLock;
        protected final LinearLayout llLockContainer;
        protected final LinearLayout llContainerDescription;
        protected final TextView tvDescription;
        protected final LinearLayout llContainerNote;
        protected final TextView tvNote;
        LinearLayout ssccRow;
        TextView ssccCode;
        protected final LinearLayout llContainerFifoDate;
        protected final TextView tvFifoDate;


        public DocumentPositionLotsViewHolder(@NonNull View view) {
            super(view);
            tvLot = view.findViewById(R.id.content_picking_position_lots_tv_element_title);
            tvDueDate = view.findViewById(R.id.content_picking_position_lots_tv_element_due_date);
            tvAmount = view.findViewById(R.id.content_picking_position_lots_tv_element_amount);
            cbSelector = view.findViewById(R.id.content_picking_position_lots_cb_lot);
            llContainer = view.findViewById(R.id.content_picking_position_details_rv_position_lots_cl_container);

            llSubContainer = view.findViewById(R.id.content_picking_position_details_rv_position_lots_element_ll_container);
            tvAvailableStock = view.findViewById(R.id.content_picking_position_lots_tv_available_stock);
            tvLock = view.findViewById(R.id.content_picking_position_lots_tv_locked);
            llLockContainer = view.findViewById(R.id.content_picking_position_details_rv_position_lots_element_locked);

            llContainerDescription = view.findViewById(R.id.content_picking_position_details_rv_position_lots_element_ll_1_3);
            tvDescription = view.findViewById(R.id.content_picking_position_lots_tv_element_description);
            llContainerNote = view.findViewById(R.id.content_picking_position_details_rv_position_lots_element_ll_1_4);
            tvNote = view.findViewById(R.id.content_picking_position_lots_tv_element_note);

            ssccRow = itemView.findViewById(R.id.content_picking_position_details_rv_sscc_tr_container);
            ssccCode = itemView.findViewById(R.id.content_picking_position_sscc_tv_code);

            llContainerFifoDate = itemView.findViewById(R.id.content_picking_position_details_rv_position_lots_element_ll_1_5);
            tvFifoDate = itemView.findViewById(R.id.content_picking_position_lots_tv_element_fifo_date);

            // Turning on the CHANGING transition animates the container when rows inside it are
            // shown or hidden during binding, not only when views are added or removed.
            LayoutTransition layoutTransition = llContainer.getLayoutTransition();
            if (layoutTransition != null) {
                layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            }
        }
    }

    private final Context mContext;
    private OnPositionDetailClickListener mListener;
    private OnPositionDetailSelectionChangedListener mSelectListener;
    private OnLotCountChangedListener mCountListener;
    private final int ssccSuggestedColor;

    /**
     * Multi-selection shared by every row; membership follows ProductPick's equals and hashCode,
     * so a pick counts as selected only while it compares equal to a stored one.
     */
    private final Set<DocumentPositionViewLine.ProductPick> checkedItems = new HashSet<>();
    /**
     * A Boolean object rather than a primitive; getCheckBoxVisibility treats null as false.
     */
    private Boolean checkBoxVisibility = false;
    /**
     * Holds the same list passed to the constructor, not a copy, so removeSelected and
     * moveItemToTop also change the caller's list.
     */
    private List<DocumentPositionViewLine.ProductPick> picks;
    /**
     * Last size reported to mCountListener; starting at 0 means an empty list never triggers a
     * report.
     */
    private int prevCount = 0;
    /**
     * Cleared for one second after a row click so a double tap does not open the same pick twice.
     */
    private boolean isClickable = true;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    /**
     * Recomputed on each getItemCount call; when any pick is delegated, rows without a lock keep
     * the lock column's space so all rows stay aligned.
     */
    private boolean isAnyLotDelegated = false;
    private int productType = 0;
    private List<ResponseStockAllSerials> responseStockList;
    private final int ssccOnDocColor;
    /**
     * Number of days before the due date at which a lot is coloured as about to expire; null turns
     * that warning off.
     */
    private Integer _dueDateExpirationLengthIssue = null;

    public void setDateExpirationLengthWarningForProduct(Integer value) {
        _dueDateExpirationLengthIssue = value;
    }

    public void setProductType(int type) {
        this.productType = type;
    }

    public void setListeners(OnPositionDetailClickListener detailClickListener, OnPositionDetailSelectionChangedListener selectionChangedListener, OnLotCountChangedListener lotCountListener) {
        mListener = detailClickListener;
        mSelectListener = selectionChangedListener;
        mCountListener = lotCountListener;
    }

    public static interface OnPositionDetailClickListener {
        void onPickClicked(final DocumentPositionViewLine.ProductPick item);
    }
    public static interface OnPositionDetailSelectionChangedListener {
        void onPositionDetailSelectionChanged(final DocumentPositionViewLine.ProductPick item);
    }
    public static interface OnLotCountChangedListener {
        void onLotCountChangedListener(final Integer count);
    }



    public Set<DocumentPositionViewLine.ProductPick> getCheckedItems(){
        return checkedItems;
    }

    public boolean getCheckBoxVisibility() {
        return checkBoxVisibility != null && checkBoxVisibility;
    }

    public void setCheckBoxVisibility(Boolean visibility) {
        checkBoxVisibility = visibility;
    }

    /**
     * Adds every pick, including those with an SSCC id, but binding removes SSCC picks from the
     * set again as their rows are drawn.
     */
    public void selectAllItems() {
        checkedItems.clear();
        checkedItems.addAll(picks);
        notifyDataSetChanged();
    }

    public void deselectAllItems() {
        checkBoxVisibility = false;
        checkedItems.clear();
        notifyDataSetChanged();
    }

    public boolean isAnyItemSelected() {
        return !getCheckedItems().isEmpty();
    }
    /**
     * Does nothing when nothing is selected; otherwise drops the selected picks from the shared
     * list and redraws all rows.
     */
    public void removeSelected() {
        if (isAnyItemSelected()) {
            picks.removeAll(checkedItems);
            checkedItems.clear();
            notifyDataSetChanged();
        }
    }
    /**
     * Finds the row through equals, so the updated object must compare equal to the one already in
     * the list; an unknown item is ignored.
     */
    public void updateItem(DocumentPositionViewLine.ProductPick updatedItem) {
        final int index = picks.indexOf(updatedItem);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void ToggleCheckBoxVisibilityFromActivity(boolean visibility) {
        checkBoxVisibility = visibility;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first call without redrawing; rows still show "-" because no stock
     * entry can match.
     */
    public List<ResponseStockAllSerials> getResponseStockList() {
        if(responseStockList == null)
            responseStockList = new ArrayList<>();
        return responseStockList;
    }

    public void addStocksToProducts(List<ResponseStockAllSerials> stocksList){
        responseStockList = stocksList;
        notifyDataSetChanged();
    }

    public boolean hasDelegatedSerials(){
        return isAnyLotDelegated;
    }

    /**
     * Position 0 and out-of-range positions are ignored. For example, position 3 removes that
     * pick, inserts it at index 0, and animates the move from 3 to 0.
     */
    public void moveItemToTop(int position) {
        if (position > 0 && position < picks.size()) {
            DocumentPositionViewLine.ProductPick item = picks.remove(position);
            picks.add(0, item);
            notifyItemMoved(position, 0);
        }
    }

    public PickingDocumentPositionsLotsRecyclerAdapterRefactored(Context context, List<DocumentPositionViewLine.ProductPick> pickDoumentLines) {
        this.mContext = context;
        this.picks = pickDoumentLines;

        // Both SSCC colours are resolved once here instead of on every bind.
        ssccOnDocColor = ContextCompat.getColor(mContext, R.color.default_orange);
        ssccSuggestedColor = ContextCompat.getColor(mContext, R.color.default_light_blue);
    }

    @NonNull
    @Override
    public DocumentPositionLotsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_content_picking_position_details_lot_element, parent, false);
        return new DocumentPositionLotsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentPositionLotsViewHolder holder, int position) {
        // Every branch below sets both states of each view, because recycled holders still carry
        // the values of the row they showed before.
        final DocumentPositionViewLine.ProductPick position_detail = picks.get(position);

        // Get SSCC data if available
        String value = position_detail.getSscc_Code();
        if (value == null || value.trim().isEmpty()) {
            holder.ssccRow.setVisibility(View.GONE);
        } else {
            holder.ssccRow.setVisibility(View.VISIBLE);
            String lastFour = value;
            // Long codes are masked to their last four characters, so "123456789" shows as
            // "*6789"; codes shorter than four characters are shown whole.
            if(value.length() >= 4)
                lastFour = "*" + value.substring(value.length() - 4);
            holder.ssccCode.setText(lastFour);

            // If it is saved in Document_Position_Detail table - it is written on Document
            boolean isOnDocument = position_detail.getId_Document_Position_Detail() != null;

            holder.ssccCode.setTextColor(isOnDocument ? ssccOnDocColor : ssccSuggestedColor);
        }

        // Get lot data
        if (position_detail.getSerial() == null || position_detail.getSerial().trim().isEmpty()) {
            holder.llContainer.setVisibility(View.GONE);
        } else {
            holder.llContainer.setVisibility(View.VISIBLE);
        }

        value = position_detail.getSerial();
        if (value == null || value.trim().isEmpty()) {
            value = mContext.getString(R.string.dummy_value_na);
        }
        holder.tvLot.setText(value);

        // Get amount
        BigDecimal amount = !position_detail.getQty_Still_To_Fill().equals(BigDecimal.ZERO) ? position_detail.getQty_Still_To_Fill() : BigDecimal.ZERO;
        holder.tvAmount.setText(amount.stripTrailingZeros().toPlainString());

        // The text set just above is always replaced here. For example, 2 filled of 5.000 ordered
        // shows "2 / 5"; with nothing ordered on the pick, only the filled amount is shown.
        if (!position_detail.getQty_Ordered_On_Pick().equals(BigDecimal.ZERO)) {
            // Display both qty filled and ordered
            holder.tvAmount.setText(position_detail.getQty_Filled().stripTrailingZeros().toPlainString() + " / " + position_detail.getQty_Ordered_On_Pick().stripTrailingZeros().toPlainString());
        } else {
            // Display only qty filled
            holder.tvAmount.setText(position_detail.getQty_Filled().stripTrailingZeros().toPlainString());
        }

        final Date dueDate = position_detail.getSerial_Due_Date();
        // null check
        if (dueDate != null) {
            holder.tvDueDate.setVisibility(View.VISIBLE);
            final String normalizedDateString = dateFormat.format(dueDate);
            holder.tvDueDate.setText(normalizedDateString);

            // Compare dates by day; time is stripped first
            Date today = stripTime(new Date());
            final boolean isPassedExpiration = dueDate.before(today);

            if (isPassedExpiration) {
                holder.tvDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_red));
            } else if (_dueDateExpirationLengthIssue != null) {
                Calendar cal = Calendar.getInstance();
                // The window starts at today's midnight, so the warning covers due dates earlier
                // than today plus the configured number of days.
                cal.setTime(today);
                // Adds maximum number of days left to expire add to current date
                cal.add(Calendar.DATE, _dueDateExpirationLengthIssue);

                final boolean isAboutToExpire = dueDate.before(cal.getTime());

                if (isAboutToExpire)
                    holder.tvDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_orange));
                else
                    holder.tvDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_transparent));
            } else
                holder.tvDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_transparent));

        } else {
            holder.tvDueDate.setText(R.string.dummy_value_na);
            holder.tvDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_transparent));
        }

        //display stock value
        if (responseStockList != null){
            String serial = position_detail.getSerial();
            Integer sscc = position_detail.getId_Sscc();
            String tvValue = "-";

            for(ResponseStockAllSerials item: responseStockList){
                if(!Objects.equals(item.serial, serial))
                    continue;

                if(sscc != null) {
                    if(!Objects.equals(item.id_SSCC, sscc))
                        continue;

                    if(item.amount != null)
                        tvValue = item.amount.stripTrailingZeros().toPlainString();
                } else {
                    if (item.id_SSCC != null)
                        continue;

                    if(item.amount != null)
                        tvValue = item.amount.stripTrailingZeros().toPlainString();
                }
                // Reached only after a match, so later entries with the same keys are never used.
                break;
            }
            holder.tvAvailableStock.setText(tvValue);
        } else {
            holder.tvAvailableStock.setText("-");
        }

        //display lock content
        if (position_detail.getIs_Delegated()){
            // The lock icon is tinted red for delegated picks.
            int color = ContextCompat.getColor(mContext, android.R.color.holo_red_light);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.outline_lock_white_20);
            if (drawable != null) {
                Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
                // mutate gives this drawable its own state, so the tint does not spread to other
                // users of the same resource.
                DrawableCompat.setTint(wrappedDrawable.mutate(), color);
                holder.tvLock.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null);
            }

            holder.llLockContainer.setVisibility(View.VISIBLE);
        } else if (isAnyLotDelegated){
            // INVISIBLE keeps the lock column's width when another row in the list is delegated;
            // GONE is used only when no pick is delegated.
            holder.llLockContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.llLockContainer.setVisibility(View.GONE);
        }

        //display description content
        boolean showDescription = Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_DESCRIPTION, mContext).getIntValue() == 1 && position_detail.getDescription() != null && !position_detail.getDescription().isEmpty();

        //display note content
        boolean showNote = Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_NOTE, mContext).getIntValue() == 1 && position_detail.getNote() != null && !position_detail.getNote().isEmpty();

        if(showDescription){
            holder.llContainerDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setText(mContext.getString(R.string.description) + position_detail.getDescription());
        } else {
            holder.llContainerDescription.setVisibility(View.GONE);
        }
        if(showNote) {
            holder.llContainerNote.setVisibility(View.VISIBLE);
            holder.tvNote.setText(mContext.getString(R.string.note) + position_detail.getNote());
        } else {
            holder.llContainerNote.setVisibility(View.GONE);
        }

        // display FIFO date line
        if ((productType == 2 || productType == 3) && position_detail.getInsert_Dt() != null) {
            holder.llContainerFifoDate.setVisibility(View.VISIBLE);
            String fifoDateText = mContext.getString(R.string.fifo_date) + " " + dateFormat.format(position_detail.getInsert_Dt());
            holder.tvFifoDate.setText(fifoDateText);
        } else {
            holder.llContainerFifoDate.setVisibility(View.GONE);
        }

        // SSCC level product selection magic
        if(position_detail.getId_Sscc() != null) {
            holder.cbSelector.setChecked(false);
            holder.cbSelector.setVisibility(View.GONE);
            holder.cbSelector.setOnClickListener(null);
            checkedItems.remove(position_detail);
        } else {
            holder.cbSelector.setVisibility(View.VISIBLE);
            // The checked state comes from the shared set, so it survives recycling and select-all
            // or deselect-all.
            holder.cbSelector.setChecked(checkedItems.contains(position_detail));
            ToggleCheckBoxVisibility(holder.cbSelector);
            if(getCheckBoxVisibility()) {
                // An OnClickListener is used rather than a checked-change listener, so the
                // setChecked call above cannot add or remove items by itself.
                holder.cbSelector.setOnClickListener(v -> {
                    if (((CheckBox)v).isChecked()) {
                        checkedItems.add(position_detail);
                    } else {
                        checkedItems.remove(position_detail);
                    }
                    if (mSelectListener != null) {
                        mSelectListener.onPositionDetailSelectionChanged(position_detail);
                    }
                });
            } else {
                // The listener must be cleared here because a recycled holder may still carry one
                // from a row bound while checkbox mode was on.
                holder.cbSelector.setOnClickListener(null);
            }
        }

        // Attach a click listener to the llContainer layout for selecting the current detail
        holder.llContainer.setOnClickListener(v -> {
            if (mListener != null && isClickable && position_detail.getSerial() != null) {
                mListener.onPickClicked(position_detail);
                isClickable = false;
                // The Handler is created on the thread that handles the click, so isClickable is
                // reset there after 1000 ms.
                new Handler().postDelayed(() -> isClickable = true, 1000);
            }
        });
        // Outside setting 1105 == 1, a long press toggles checkbox mode for the whole list.
        // Returning true consumes the event, so the click listener does not also fire when the
        // press is released.
        holder.llContainer.setOnLongClickListener(v -> {
            // When the edit setting is 1, the mode stays as it is, but the listener is still told
            // and every row is redrawn.
            if(Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_LOT_INFORMATION_EDIT, mContext).getIntValue() != 1){
                checkBoxVisibility = !checkBoxVisibility;
            }
            mSelectListener.onPositionDetailSelectionChanged(position_detail);
            notifyDataSetChanged();
            return true;
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is returned.
        return 0;
    }

    @Override
    public int getItemCount() {
        if (picks != null) {
            // Runs each time RecyclerView asks for the count, so the delegated flag follows
            // additions and removals without a separate update call.
            isAnyLotDelegated = false;
            for (DocumentPositionViewLine.ProductPick item : picks) {
                if (item.getIs_Delegated()){
                    isAnyLotDelegated = true;
                    break;
                }
            }

            // The count listener fires only when the size differs from the last reported one. It
            // has no null check, so setListeners must run before the list first becomes non-empty.
            if (picks.size() != prevCount) {
                mCountListener.onLotCountChangedListener(picks.size());
                prevCount = picks.size();
            }
            return picks.size();
        }
        return 0;
    }

    private void ToggleCheckBoxVisibility(View checkBox) {
        // Hides the checkbox while checkbox mode is off, so a stored checked state is not visible
        // until the mode is turned on.
        int visibility = getCheckBoxVisibility() ? View.VISIBLE : View.GONE;

        checkBox.setVisibility(visibility);
    }

    private Date stripTime(Date date) {
        // The deprecated year, month and day constructor builds a new Date at local midnight of
        // the same calendar day, which drops the time part.
        return new Date(
            (date.getYear()),
                (date.getMonth()),
                (date.getDate())
        );
    }
}
