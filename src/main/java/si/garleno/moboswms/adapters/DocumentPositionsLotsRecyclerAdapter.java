/*
 * Shows the details of a document position as a mixed list of rows: lot or serial rows with due
 * date, amount, optional description, note and available stock, and SSCC rows with code and
 * amount. The type of each row comes from the detail's viewType, which getItemViewType hands to
 * onCreateViewHolder and onBindViewHolder. Selection is kept in two places at once: each detail's
 * selected flag and the checkedItems set, which the CheckBox click, selectAllItems,
 * deselectAllItems and removeSelected update together. One checkBoxVisibility flag and one click
 * debounce flag are shared by every row, so changing either affects the whole list after the next
 * rebind.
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
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;

/**
 * Implementation of document position details lots RecyclerView adapter.
 */
public class DocumentPositionsLotsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to read document settings through Session and to resolve colours and strings while
     * binding.
     */
    private Context mContext;
    /**
     * Backing list for every position and count; the adapter changes it itself in removeSelected,
     * and outside insertions reach it through the callback set up in the constructor.
     */
    private ObservableList<DocumentPositionDetail> originalList;
    private OnPositionDetailClickListener mListener;
    private OnPositionDetailSelectionChangedListener mSelectListener;
    /**
     * Membership depends on DocumentPositionDetail equals and hashCode, so the same detail added
     * twice is held only once.
     */
    private Set<DocumentPositionDetail> checkedItems = new HashSet<>();
    /**
     * Read as a boxed Boolean and unboxed in ToggleCheckBoxVisibility, so it must not be set to
     * null.
     */
    private Boolean checkBoxVisibility = false;
    /**
     * Shared by lot and SSCC rows: after one row click, clicks on every row are ignored for 1000
     * ms.
     */
    private boolean isClickable = true;
    private OnLotCountChangedListener mCountListener;
    /**
     * Stays null until addStocksToProducts or getResponseStockList sets it; while null, every lot
     * row shows "/" as available stock.
     */
    private List<ResponseStockAllSerials> responseStockList;
    private boolean firstSelect = false;
    /**
     * Last count sent to the count listener; it changes only when a listener is present, so a
     * listener set later is told the current count on the next getItemCount call.
     */
    private int prevCount = 0;


    /**
     * Click listener interface for {@link DocumentPositionDetail} instances.
     */
    public interface OnPositionDetailClickListener {
        void onPositionDetailClick(DocumentPositionDetail detail);
    }

    /**
     * Selection listener interface for {@link DocumentPositionDetail} instances.
     */
    public interface OnPositionDetailSelectionChangedListener {
        void onPositionDetailSelectionChanged(DocumentPositionDetail detail);
    }

    /**
     * Called from getItemCount whenever the list size differs from the last reported size.
     */
    public interface OnLotCountChangedListener {
        void onLotCountChangedListener(Integer count);
    }


    /**
     * Creates new instance of {@link DocumentPositionsLotsRecyclerAdapter} using the
     * specified parameters.
     *
     * @param detailsList Original list of document position details.
     */
    public DocumentPositionsLotsRecyclerAdapter(Context context, ObservableList<DocumentPositionDetail> detailsList) {
        mContext = context;
        originalList = detailsList;

        // The callback keeps a reference to this adapter for as long as the list holds it; only
        // insertions trigger any work, so removals, moves and in-place changes made from outside
        // are not redrawn by this callback.
        originalList.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<DocumentPositionDetail>>() {
            @Override
            public void onChanged(ObservableList<DocumentPositionDetail> detailObservableList) {
            }

            @Override
            public void onItemRangeChanged(ObservableList<DocumentPositionDetail> detailObservableList, int positionStart, int itemCount) {
            }

            @Override
            public void onItemRangeInserted(ObservableList<DocumentPositionDetail> detailObservableList, int positionStart, int itemCount) {
                // Newly inserted details are first merged by SSCC code, and then every row is
                // rebound, because the merge can change the positions of items that already
                // existed.
                DocumentUtility.Companion.collapseDetailsBySSCCCode(detailObservableList);
            notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(ObservableList<DocumentPositionDetail> detailObservableList, int fromPosition, int toPosition, int itemCount) {
            }

            @Override
            public void onItemRangeRemoved(ObservableList<DocumentPositionDetail> detailObservableList, int positionStart, int itemCount) {
            }
        });
    }

    /**
     * Creates an empty list when none is set; after that, binding shows "/" for every lot row
     * until matching entries are added to the returned list.
     */
    public List<ResponseStockAllSerials> getResponseStockList() {
        if(responseStockList == null)
            responseStockList = new ArrayList<>();
        return responseStockList;
    }

    /**
     * Only details with a null or empty SSCC code are selected; SSCC rows keep their state. Each
     * changed row is redrawn at the index where it first appears in the list.
     */
    public void selectAllItems() {

        for (DocumentPositionDetail detail : originalList) {
            // A null check comes first, so details with no SSCC code at all are treated as lots.
            if (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty()) {
                detail.setSelected(true);
                getCheckedItems().add(detail);
                notifyItemChanged(originalList.indexOf(detail));
            }
        }
    }

    /**
     * Also hides the CheckBoxes; every detail is unmarked, not only those in checkedItems, so
     * stale flags are cleared as well.
     */
    public void deselectAllItems() {
        checkBoxVisibility = false;
        getCheckedItems().clear();
        for (DocumentPositionDetail detail : originalList) {
            detail.setSelected(false);
            notifyItemChanged(originalList.indexOf(detail));
        }
    }

    /**
     * Returns the live set, not a copy; callers who add or remove entries must also update the
     * detail's selected flag to keep the two in step.
     */
    public Set<DocumentPositionDetail> getCheckedItems() {
        return checkedItems;
    }

    public ObservableList<DocumentPositionDetail> getOriginalList() {
        return originalList;
    }

    public Boolean getCheckBoxVisibility() {
        return checkBoxVisibility;
    }

    public void setCheckBoxVisibility(Boolean visibility) {
        checkBoxVisibility = visibility;
    }

    /**
     * Registers instances of all three listeners.
     *
     * @param clickListener A click listener.
     * @param selectListener A selection listener.
     * @param countListener A lot count listener.
     */
    public void setListeners(@NonNull OnPositionDetailClickListener clickListener,
                             @Nullable OnPositionDetailSelectionChangedListener selectListener, @Nullable OnLotCountChangedListener countListener) {
        mListener = clickListener;
        mSelectListener = selectListener;
        mCountListener = countListener;
    }

    /**
     * Check if there is at least one item in {@link DocumentPositionsLotsRecyclerAdapter#checkedItems}
     * @return boolean value if at least one is selected
     */
    public boolean isAnyItemSelected() {
            return !getCheckedItems().isEmpty();
    }

    /**
     * Remove all selected items from the list
     */
    public void removeSelected() {
        // Each checked detail is removed by equality from the backing list, which drops only its
        // first occurrence; the list callback ignores removals, so the full refresh below is what
        // updates the view.
        if (isAnyItemSelected()) {
            for(DocumentPositionDetail detail : getCheckedItems())
                originalList.remove(detail);
            getCheckedItems().clear();
        }
        // Clears the selected flag on the details that remain and hides the CheckBoxes, so
        // selection mode ends after a removal.
        deselectAllItems();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the int returned by getItemViewType for the row, that is the detail's viewType.
        switch (ViewType.fromValue(i)) {
            case SERIAL:
                View itemViewLot = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.rv_content_position_details_lot_element,
                                viewGroup, false);
                return new DocumentPositionLotsViewHolder(itemViewLot);
            case SSCC:
                View itemViewSSCC = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.rv_content_position_details_sscc_element,
                                viewGroup, false);
                return new DocumentPositionSSCCViewHolder(itemViewSSCC);
            // Any value other than SERIAL or SSCC inflates the invalid-message layout but still
            // uses the lot holder, whose constructor looks up lot row views.
            default:
                View itemViewInvalid = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.rv_final_edit_invalid_message,
                                viewGroup, false);
                return new DocumentPositionLotsViewHolder(itemViewInvalid);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {

        // Read before the switch so that the click lambdas below capture the detail for this
        // position at bind time.
        final DocumentPositionDetail detail = originalList.get(i);

        // Branches on the holder's type rather than on the detail, so the cast below matches the
        // holder that onCreateViewHolder built.
        switch (ViewType.fromValue(holder.getItemViewType())) {
            case SERIAL:
                DocumentPositionLotsViewHolder lotsHolder = (DocumentPositionLotsViewHolder) holder;

                lotsHolder.tvLot.setText(detail.getSerial());

                // Due date
                if (detail.getSerialDueDate() != null && CommonFunctions.isAfterPantheonMinDate(detail.getSerialDueDate()))
                    lotsHolder.tvDueDate.setText(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(detail.getSerialDueDate()));
                else
                    lotsHolder.tvDueDate.setText(R.string.dummy_value_na);
                // Shows the smallest plain form of the amount: 12.500 becomes "12.5" and 100.00
                // becomes "100", because toPlainString avoids the 1E+2 form that
                // stripTrailingZeros alone gives.
                lotsHolder.tvAmount.setText(detail.getDetailAmount().stripTrailingZeros().toPlainString());
                // Checks run in order: with the warning setting at 1, a worse due date is orange
                // even if it is also acceptable; otherwise an acceptable date is transparent and
                // any other date is dark red.
                if (Session.getDocumentSetting(IFC.DocumentSetting.WARNING_OF_A_WORSE_LOT_ON_RECEIVE, mContext).getIntValue() == 1 && detail.isWorseDueDate())
                    lotsHolder.tvDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_orange));
                else if (detail.isDueDateAcceptable())
                    lotsHolder.tvDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_transparent));
                else lotsHolder.tvDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_red));

                //Description
                if(Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_DESCRIPTION, mContext).getIntValue() == 1 && detail.getDescription() != null && !detail.getDescription().isEmpty()){
                    lotsHolder.llDescription.setVisibility(View.VISIBLE);
                    // The localized label and the description are joined as they stand, with no
                    // separator added here.
                    lotsHolder.tvDescription.setText(mContext.getString(R.string.description) + detail.getDescription());
                }else{
                    lotsHolder.llDescription.setVisibility(View.GONE);
                }

                // Note
                if(Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_NOTE, mContext).getIntValue() == 1 && detail.getNote()!= null && !detail.getNote().isEmpty()){
                    lotsHolder.llNote.setVisibility(View.VISIBLE);
                    lotsHolder.tvNote.setText(mContext.getString(R.string.note) + detail.getNote());
                } else{
                    lotsHolder.llNote.setVisibility(View.GONE);
                }

                //enable batch selection
                lotsHolder.cbSelector.setChecked(detail.isSelected());
                // The CheckBox has already flipped its own state by the time this runs, so
                // isChecked() gives the new value copied into the detail and into checkedItems.
                lotsHolder.cbSelector.setOnClickListener(v -> {
                    ClickUtils.preventTwoClick(v);
                    // When no selection listener is set, the click changes only the CheckBox's
                    // checked state; the detail and checkedItems stay as they were.
                    if (mSelectListener != null) {
                        AppCompatCheckBox checkBox = (AppCompatCheckBox) v;
                        detail.setSelected(checkBox.isChecked());
                        if (checkBox.isChecked())
                            getCheckedItems().add(detail);
                        else
                            getCheckedItems().remove(detail);
                        mSelectListener.onPositionDetailSelectionChanged(detail);
                    }
                });
                // Applied on every bind because holders are reused, so a recycled row always
                // follows the current shared flag.
                ToggleCheckBoxVisibility(lotsHolder.cbSelector);

                // A short click opens the detail through the click listener, subject to the shared
                // 1000 ms debounce.
                lotsHolder.llContainer.setOnClickListener(view -> {
                    if (mListener != null && isClickable) {
                        mListener.onPositionDetailClick(detail);
                        isClickable = false;
                        // The Handler is created on the thread that handles the click, so the flag
                        // is reset on that same thread after one second.
                        new Handler().postDelayed(() -> isClickable = true, 1000);
                    }
                });

                // Returns true so that the long press is consumed and no short click follows it.
                lotsHolder.llContainer.setOnLongClickListener(v -> {
                    // Selection mode is toggled only when the lot-edit setting is not 1; with the
                    // setting at 1, a long press just reports the detail to the selection
                    // listener.
                    if (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_LOT_INFORMATION_EDIT, mContext).getIntValue() != 1)
                        checkBoxVisibility = !checkBoxVisibility;
                    // The full redraw that shows or hides every CheckBox happens only when a
                    // selection listener is set; otherwise the new flag takes effect on the next
                    // bind.
                    if (mSelectListener != null) {
                        mSelectListener.onPositionDetailSelectionChanged(detail);
                        notifyDataSetChanged();
                    }
                    return true;
                });

                // Available stock
                if (responseStockList != null) {
                    // Set before the search so that a reused row never keeps the stock of the item
                    // it showed before.
                    lotsHolder.tvAvailableStock.setText("/");
                    for (int j = 0; j < responseStockList.size(); j++) {
                        // Rows are matched by serial with Objects.equals, so a null serial matches
                        // a null serial, and the first match wins. The "/" fallback applies when
                        // no stock list has been set or no entry matches.
                        if (Objects.equals(responseStockList.get(j).serial, detail.getSerial())) {
                            lotsHolder.tvAvailableStock.setText(responseStockList.get(j).amount.stripTrailingZeros().toPlainString());
                            break;
                        }
                    }
                } else {
                    lotsHolder.tvAvailableStock.setText("/");
                }

                break;
            case SSCC:
                DocumentPositionSSCCViewHolder ssccHolder = (DocumentPositionSSCCViewHolder) holder;

                // SSCC code.
                ssccHolder.tvSSCCCode.setText(detail.getSSCCCode());

                // ssccCount.
                ssccHolder.tvSSCCCount.setText(detail.getDetailAmount().stripTrailingZeros().toPlainString());

                // SSCC rows have no selection or long press; a click only reports the merged
                // detail, with the same debounce as lot rows.
                ssccHolder.tlContainer.setOnClickListener(view -> {
                    if (mListener != null && isClickable) {
                        mListener.onPositionDetailClick(detail);
                        isClickable = false;
                        new Handler().postDelayed(() -> isClickable = true, 1000);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Set visibility of CheckBox in all items based on list flag
     * @param holderView //executed on CheckBox
     */
    private void ToggleCheckBoxVisibility(View holderView){
        // GONE rather than INVISIBLE, so a hidden CheckBox takes no space in the row.
        holderView.setVisibility(checkBoxVisibility? View.VISIBLE : View.GONE);
    }

    /**
     * Rebinds every row so that all visible CheckBoxes pick up the new flag at once; selection
     * state is left unchanged.
     */
    public void ToggleCheckBoxVisibilityFromActivity(boolean checkBoxVisibility){
        this.checkBoxVisibility = checkBoxVisibility;
        notifyDataSetChanged();
    }

    /**
     * A detail not found in the list gives -1 and is ignored; if it appears more than once, only
     * its first position is redrawn.
     */
    public void updateItem(DocumentPositionDetail detail){
        int index = originalList.indexOf(detail);
        if (index >= 0)
            notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        // Also called by RecyclerView during layout, so the count listener can be called from
        // layout passes, but only once for each change in size.
        int count = originalList != null ? originalList.size() : 0;
        if (count != prevCount) {
            if (mCountListener != null) {
                mCountListener.onLotCountChangedListener(count);
                prevCount = count;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw viewType int; onCreateViewHolder turns it back into a ViewType with
        // fromValue.
        return originalList.get(position).viewType;
    }


    /**
     * Document position detail entity view cache for fast access for multi view list
     */
    public class DocumentPositionLotsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Inner, non-static class, so each holder keeps a reference to the adapter that created
         * it.
         */
        protected TextView tvLot, tvDueDate, tvAmount, tvAvailableStock, tvDescription, tvNote;
        protected CheckBox cbSelector;
        protected ConstraintLayout llContainer;
        protected LinearLayout llSubContainer, llDescription, llNote;

        public DocumentPositionLotsViewHolder(View itemView) {
            super(itemView);
            tvLot = (TextView) itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_title);
            tvDueDate = (TextView) itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_due_date);
            tvAmount = (TextView) itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_amount);
            cbSelector = (CheckBox) itemView.findViewById(R.id.content_position_lots_cb_lot);
            llContainer = (ConstraintLayout) itemView.findViewById(R.id.content_position_details_rv_position_lots_cl_container);
            llSubContainer = (LinearLayout) itemView.findViewById(R.id.content_position_details_rv_position_lots_element_ll_container);
            tvAvailableStock = (TextView) itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_available_stock);
            llDescription = (LinearLayout) itemView.findViewById(R.id.content_position_details_rv_position_lots_element_ll_1_3);
            llNote = (LinearLayout) itemView.findViewById(R.id.content_position_details_rv_position_lots_element_ll_1_4);
            tvDescription = (TextView) itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_description);
            tvNote = (TextView) itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_note);
            // Enables animation of size changes inside the row, such as the description or note
            // lines showing or hiding; the container in the layout must carry a LayoutTransition,
            // since getLayoutTransition() returns null otherwise.
            llContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    /**
     * Document position detail entity view cache for fast access for sscc
     */
    public static class DocumentPositionSSCCViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvSSCCCode;
        protected TextView tvSSCCCount;
        protected TableLayout tlContainer;

        public DocumentPositionSSCCViewHolder(View itemView) {
            super(itemView);
            tvSSCCCode = (TextView) itemView.findViewById(R.id.rv_content_position_details_sscc_element_code);
            tvSSCCCount = (TextView) itemView.findViewById(R.id.rv_content_position_details_sscc_element_count);
            tlContainer = (TableLayout) itemView.findViewById(R.id.rv_sscc_colapsed_element_tl_container);
        }
    }

    public interface OnItemLongClickListener {
        void onPositionLongClicked(Boolean checkBoxVisibility);
    }

    /**
     * Replaces the stock list and rebinds every row so available stock is matched again by serial;
     * passing null brings back "/" on every lot row.
     */
    public void addStocksToProducts(List<ResponseStockAllSerials> stockList) {
        responseStockList = stockList;
        notifyDataSetChanged();
    }

}
