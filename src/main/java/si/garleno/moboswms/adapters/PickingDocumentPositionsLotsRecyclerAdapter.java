/*
 * Binds a caller-owned observable list of position details to RecyclerView rows. Each item's
 * viewType picks one of two layouts: a lot/serial row or a collapsed SSCC row. Inserting into the
 * list collapses details by SSCC code and redraws every row. Selection is stored twice, in each
 * item's selected flag and in checkedItems, and checkBoxVisibility switches selection mode on and
 * off. Stock amounts from addStocksToProducts are matched to rows by serial. getItemCount also
 * reports size changes to the count listener and recomputes the delegated-lot flag that binding
 * reads.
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
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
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
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;

// Custom adapter for the RecyclerView showing document position lots
public class PickingDocumentPositionsLotsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used during binding to read strings, colors, drawables and document settings.
     */
    private Context mContext;
    /**
     * The caller's list, used directly rather than copied: the adapter reads rows from it and
     * removeSelected removes items from it, so both sides share the same data.
     */
    private ObservableList<DocumentPositionDetail> originalList;
    /**
     * Stock entries matched to rows by serial. It stays null until addStocksToProducts or
     * getResponseStockList assigns it, and a null or empty list shows "-" as available stock.
     */
    private List<ResponseStockAllSerials> responseStockList;
    /**
     * Ticked items, kept in step with each item's selected flag. Membership depends on
     * DocumentPositionDetail's equals and hashCode.
     */
    private Set<DocumentPositionDetail> checkedItems = new HashSet<>();
    /**
     * Recomputed on every getItemCount call. When true, unlocked rows set the lock area INVISIBLE
     * instead of GONE, so that area still takes up space.
     */
    private boolean isAnyLotDelegated = false;
    /**
     * Only product types 2 and 3 show the FIFO date row. The default 0 hides it.
     */
    private int productType = 0;

    /**
     * Selection mode: when true, lot row checkboxes are shown and tapping a lot row does not open
     * the item.
     */
    private Boolean checkBoxVisibility = false;

    /**
     * Last size reported to the count listener, which is called only when the size differs from
     * this value. Example: going from 0 to 3 items reports 3 once, and later calls that still see
     * 3 report nothing.
     */
    private int prevCount = 0;


    private OnPositionDetailClickListener mListener;
    private OnPositionDetailSelectionChangedListener mSelectListener;
    /**
     * getItemCount calls this listener without a null check whenever the size changes, so
     * setListeners must run before the list first holds items.
     */
    private OnLotCountChangedListener mCountListener;

    /**
     * Shared by all rows: a tap on any row blocks taps on every row for one second.
     */
    private boolean isClickable = true;

    public PickingDocumentPositionsLotsRecyclerAdapter(Context context, ObservableList<DocumentPositionDetail> origList) {
        mContext = context;
        originalList = origList;

        // When adding a lot, immediately collapse details by SSCC code
        originalList.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<DocumentPositionDetail>>() {
            @Override
            public void onChanged(ObservableList<DocumentPositionDetail> sender) {
            }

            @Override
            public void onItemRangeChanged(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {
            }

            @Override
            public void onItemRangeInserted(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {
                // Runs on the same list the rows are read from, then redraws every row instead of
                // notifying only the inserted range.
                DocumentUtility.Companion.collapseDetailsBySSCCCode(sender);
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(ObservableList<DocumentPositionDetail> sender, int fromPosition, int toPosition, int itemCount) {
            }

            @Override
            public void onItemRangeRemoved(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {
            }
        });
    }

    public void setProductType(int productType) {
        // Takes effect at the next bind; no refresh is triggered.
        this.productType = productType;
    }

    public List<ResponseStockAllSerials> getResponseStockList() {
        // Created lazily, so callers always get a list they can fill. Bind matches against this
        // same list, but entries added to it only show after a refresh.
        if (responseStockList == null) {
            responseStockList = new ArrayList<>();
        }
        return responseStockList;
    }

    public Set<DocumentPositionDetail> getCheckedItems() {
        return checkedItems;
    }

    public boolean getCheckBoxVisibility() {
        return checkBoxVisibility;
    }

    public void setCheckBoxVisibility(Boolean checkBoxVisibility) {
        // Unlike ToggleCheckBoxVisibilityFromActivity, this does not redraw the rows.
        this.checkBoxVisibility = checkBoxVisibility;
    }

    /**
     * Selects only rows whose SSCC code is null or empty, so collapsed SSCC rows are never added
     * to checkedItems. It does not change selection mode, and each changed row is refreshed at the
     * index indexOf finds.
     */
    public void selectAllItems() {
        for (DocumentPositionDetail position : originalList) {
            if (position.getSSCCCode() == null || position.getSSCCCode().isEmpty()) {
                position.setSelected(true);
                getCheckedItems().add(position);
                notifyItemChanged(originalList.indexOf(position));
            }
        }
    }

    public void deselectAllItems() {
        // Leaving selection mode and clearing the set happen first, then every item's flag is
        // cleared and its row refreshed one by one.
        checkBoxVisibility = false;
        getCheckedItems().clear();
        for (DocumentPositionDetail position : originalList) {
            position.setSelected(false);
            notifyItemChanged(originalList.indexOf(position));
        }
    }

    public void setListeners(OnPositionDetailClickListener clickListener, OnPositionDetailSelectionChangedListener selectListener, OnLotCountChangedListener countListener) {
        mListener = clickListener;
        mSelectListener = selectListener;
        mCountListener = countListener;
    }

    public boolean isAnyItemSelected() {
        return !getCheckedItems().isEmpty();
    }

    /**
     * Selected items with no expected amount are removed from the list. Items that have one stay,
     * but their picked amount drops to zero. Example: A has no expected amount, and B has amount 3
     * and expected 5. After removal A is gone and B shows "0 / 5". The loop runs over
     * checkedItems, not the list it removes from.
     */
    public void removeSelected() {
        if (isAnyItemSelected()) {
            for (DocumentPositionDetail position : getCheckedItems()) {
                if (position.getDetailExpectedAmount() == null) {
                    originalList.remove(position);
                } else {
                    position.setDetailAmount(BigDecimal.ZERO);
                    position.setSelected(false);
                }
            }
            getCheckedItems().clear();
            notifyDataSetChanged();
        }

        // Runs even when nothing is selected, so this call always ends selection mode.
        deselectAllItems();
    }

    // View holder for lot/serial rows
    public static class DocumentPositionLotsViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvLot;
        protected TextView tvDueDate;
        protected TextView tvAmount;
        protected CheckBox cbSelector;
        protected ConstraintLayout llContainer;
        protected LinearLayout llSubContainer;
        protected TextView tvAvailableStock;
        protected TextView tvLock;
        protected LinearLayout llLockContainer;
        protected LinearLayout llContainerDescription;
        protected TextView tvDescription;

        protected LinearLayout llContainerNote;
        protected TextView tvNote;

        protected LinearLayout llContainerFifoDate;
        protected TextView tvFifoDate;

        /**
         * Looks up every row view once per holder, so binding does no view searches.
         */
        public DocumentPositionLotsViewHolder(View v) {
            super(v);
            tvLot = v.findViewById(R.id.content_picking_position_lots_tv_element_title);
            tvDueDate = v.findViewById(R.id.content_picking_position_lots_tv_element_due_date);
            tvAmount = v.findViewById(R.id.content_picking_position_lots_tv_element_amount);
            cbSelector = v.findViewById(R.id.content_picking_position_lots_cb_lot);
            llContainer = v.findViewById(R.id.content_picking_position_details_rv_position_lots_cl_container);
            llSubContainer = v.findViewById(R.id.content_picking_position_details_rv_position_lots_element_ll_container);
            tvAvailableStock = v.findViewById(R.id.content_picking_position_lots_tv_available_stock);
            tvLock = v.findViewById(R.id.content_picking_position_lots_tv_locked);
            llLockContainer = v.findViewById(R.id.content_picking_position_details_rv_position_lots_element_locked);
            llContainerDescription = v.findViewById(R.id.content_picking_position_details_rv_position_lots_element_ll_1_3);
            tvDescription = v.findViewById(R.id.content_picking_position_lots_tv_element_description);

            llContainerNote = v.findViewById(R.id.content_picking_position_details_rv_position_lots_element_ll_1_4);
            tvNote = v.findViewById(R.id.content_picking_position_lots_tv_element_note);

            llContainerFifoDate = v.findViewById(R.id.content_picking_position_details_rv_position_lots_element_ll_1_5);
            tvFifoDate = v.findViewById(R.id.content_picking_position_lots_tv_element_fifo_date);

            // Animates size changes of the container when children such as the description, note
            // or FIFO rows appear or disappear. The layout must give this container a
            // LayoutTransition, or getLayoutTransition returns null.
            llContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    /**
     * Holder for a collapsed SSCC row, which shows the code and its amount.
     */
    public static class DocumentPositionSSCCViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvSSCCCode;
        protected TextView tvSSCCCount;
        protected TableLayout tlContainer;

        public DocumentPositionSSCCViewHolder(View v) {
            super(v);
            tvSSCCCode = v.findViewById(R.id.rv_content_position_details_sscc_element_code);
            tvSSCCCount = v.findViewById(R.id.rv_content_position_details_sscc_element_count);
            tlContainer = v.findViewById(R.id.rv_sscc_colapsed_element_tl_container);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // viewType is the item's viewType field, returned by getItemViewType.
        ViewType enumType = ViewType.fromValue(viewType);

        switch (enumType) {
            case SERIAL:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_content_picking_position_details_lot_element, parent, false);
                viewHolder = new DocumentPositionLotsViewHolder(view);
                break;
            case SSCC:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_content_position_details_sscc_element, parent, false);
                viewHolder = new DocumentPositionSSCCViewHolder(view);
                break;
            default:
                // Any other type inflates the invalid-message layout but still uses the lot
                // holder. The default case in onBindViewHolder binds nothing to it.
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_final_edit_invalid_message, parent, false);
                viewHolder = new DocumentPositionLotsViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DocumentPositionDetail position_detail;
        // The data and the holder type both come from the item at this adapter position, so they
        // always describe the same item.
        position_detail = originalList.get(position);

        ViewType holderType = ViewType.fromValue(holder.getItemViewType());

        switch (holderType) {
            case SERIAL:
                DocumentPositionLotsViewHolder lotsHolder = (DocumentPositionLotsViewHolder) holder;

                int showLayout = 0;
                // Rows without a serial are hidden
                if (position_detail.getSerial() == null) {
                    showLayout = View.GONE;
                    lotsHolder.llContainer.setVisibility(showLayout);

                } else {
                    showLayout = View.VISIBLE;
                    lotsHolder.llContainer.setVisibility(showLayout);
                }

                lotsHolder.tvLot.setText(position_detail.getSerial());

                // Settings are read again on every bind. The description shows only when the
                // setting is exactly 1 and the text is non-empty, and the label is joined to the
                // text with no separator added.
                int showDesc = Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_DESCRIPTION, mContext).getIntValue();
                if (showDesc == 1 && position_detail.getDescription() != null && !position_detail.getDescription().isEmpty()) {
                    lotsHolder.llContainerDescription.setVisibility(View.VISIBLE);

                    String str = mContext.getString(R.string.description) + position_detail.getDescription();
                    lotsHolder.tvDescription.setText(str);
                } else {
                    lotsHolder.llContainerDescription.setVisibility(View.GONE);
                }

                int showNote = Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_NOTE, mContext).getIntValue();
                if (showNote == 1 && position_detail.getNote() != null && !position_detail.getNote().isEmpty()) {
                    lotsHolder.llContainerNote.setVisibility(View.VISIBLE);

                    String str = mContext.getString(R.string.note) + position_detail.getNote();
                    lotsHolder.tvNote.setText(str);
                } else {
                    lotsHolder.llContainerNote.setVisibility(View.GONE);
                }

                // The FIFO row shows the insert date as day.month.year in the device's default
                // locale, after the label and a space.
                if (productType == 2 || productType == 3) {
                    if (position_detail.getInsertDt() != null) {
                        lotsHolder.llContainerFifoDate.setVisibility(View.VISIBLE);

                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                        String str = mContext.getString(R.string.fifo_date) + " " + sdf.format(position_detail.getInsertDt());
                        lotsHolder.tvFifoDate.setText(str);
                    } else {
                        lotsHolder.llContainerFifoDate.setVisibility(View.GONE);
                    }

                } else {
                    lotsHolder.llContainerFifoDate.setVisibility(View.GONE);
                }

                // Locked rows get a red lock icon. mutate keeps the tint from reaching other
                // drawables loaded from the same resource.
                if (position_detail.getUnchangeableSerialOrLot()) {
                    // Icon color
                    int colorResId = ContextCompat.getColor(mContext, android.R.color.holo_red_light);
                    Drawable buttonDrawable = ContextCompat.getDrawable(mContext, R.drawable.outline_lock_white_20);
                    if (buttonDrawable != null) {
                        Drawable wrappedDrawable = DrawableCompat.wrap(buttonDrawable);
                        DrawableCompat.setTint(wrappedDrawable.mutate(), colorResId);
                        lotsHolder.tvLock.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null);
                    }

                    lotsHolder.llLockContainer.setVisibility(View.VISIBLE);
                } else {
                    if (isAnyLotDelegated) {
                        lotsHolder.llLockContainer.setVisibility(View.INVISIBLE);
                    } else {
                        lotsHolder.llLockContainer.setVisibility(View.GONE);
                    }
                }

                // The due date shows only when it is set and
                // CommonFunctions.isAfterPantheonMinDate accepts it; otherwise the n/a placeholder
                // shows. Locale.US fixes the digits whatever the device locale is.
                if (position_detail.getSerialDueDate() != null && CommonFunctions.isAfterPantheonMinDate(position_detail.getSerialDueDate())) {
                    String dueDate;
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
                    dueDate = sdf.format(position_detail.getSerialDueDate());
                    lotsHolder.tvDueDate.setText(dueDate);
                } else {
                    lotsHolder.tvDueDate.setText(R.string.dummy_value_na);
                }

                // The worse-lot warning outranks the acceptability check. With the setting at 1
                // and a worse due date, the background is orange even if the date is not
                // acceptable. Otherwise it is transparent when acceptable and dark red when not.
                int showFifo = Session.getDocumentSetting(IFC.DocumentSetting.WARNING_OF_A_WORSE_LOT_ON_RECEIVE, mContext).getIntValue();
                if (showFifo == 1 && position_detail.isWorseDueDate()) {
                    lotsHolder.tvDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_orange));
                } else {
                    if (position_detail.isDueDateAcceptable()) {
                        lotsHolder.tvDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_transparent));
                    } else {
                        lotsHolder.tvDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_red));
                    }
                }

                // Shows "picked / expected", or only picked when there is no expected amount.
                // toPlainString after stripTrailingZeros keeps whole numbers out of exponent form.
                // Example: 2.500 and 10.000 become "2.5 / 10", not "2.5 / 1E+1".
                if (position_detail.getDetailExpectedAmount() != null) {
                    lotsHolder.tvAmount.setText(position_detail.getDetailAmount().stripTrailingZeros().toPlainString() + " / " + position_detail.getDetailExpectedAmount().stripTrailingZeros().toPlainString());
                } else {
                    lotsHolder.tvAmount.setText(position_detail.getDetailAmount().stripTrailingZeros().toPlainString());
                }

                // The tick writes back to the item flag and to checkedItems only when a selection
                // listener is set. Without one the box toggles on screen but the data stays the
                // same.
                lotsHolder.cbSelector.setChecked(position_detail.isSelected());
                lotsHolder.cbSelector.setOnClickListener(v -> {
                    if (mSelectListener != null) {
                        position_detail.setSelected(((AppCompatCheckBox) v).isChecked());
                        if (((AppCompatCheckBox) v).isChecked()) {
                            getCheckedItems().add(position_detail);
                        } else {
                            getCheckedItems().remove(position_detail);
                        }
                        mSelectListener.onPositionDetailSelectionChanged(position_detail);
                    }
                });

                // The checkbox is hidden outside selection mode.
                ToggleCheckBoxVisibility(lotsHolder.cbSelector);

                if (checkBoxVisibility) {
                    lotsHolder.cbSelector.setChecked(position_detail.isSelected());
                    lotsHolder.cbSelector.setOnClickListener(v -> {
                        if (mSelectListener != null) {
                            position_detail.setSelected(((AppCompatCheckBox) v).isChecked());
                            if (((AppCompatCheckBox) v).isChecked()) {
                                getCheckedItems().add(position_detail);
                            } else {
                                getCheckedItems().remove(position_detail);
                            }
                            mSelectListener.onPositionDetailSelectionChanged(position_detail);
                        }
                    });
                }

                // A tap opens the item only outside selection mode and only while the shared
                // isClickable flag allows it. The Handler uses the looper of the thread handling
                // the tap, and restores the flag after one second.
                lotsHolder.llContainer.setOnClickListener(v -> {
                    if (mListener != null) {
                        if (!checkBoxVisibility) {
                            if (isClickable) {
                                mListener.onPositionDetailClick(position_detail);
                                isClickable = false; // Disable further clicks
                                new Handler().postDelayed(() -> isClickable = true, 1000); // Enable clicks after 1000ms (1 second)
                            }

                        }
                    }
                });

                // mSelectListener is used without a null check, so a long press needs a non-null
                // selection listener. Returning true consumes the press, so the click listener
                // does not also run on release.
                lotsHolder.llContainer.setOnLongClickListener(v -> {
                    // Toggle selection mode unless document setting 1105 is set to 1
                    int useLocalMethod = Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_LOT_INFORMATION_EDIT, mContext).getIntValue();

                    if (useLocalMethod != 1) {
                        checkBoxVisibility = !checkBoxVisibility; // Toggle checkbox visibility
                    }

                    // When the setting is 1, selection mode stays as it was, but the listener is
                    // still told and every row is redrawn.
                    mSelectListener.onPositionDetailSelectionChanged(position_detail);
                    notifyDataSetChanged(); // Refresh the view to reflect changes

                    return true;
                });

                if (responseStockList == null || responseStockList.isEmpty()) {
                    lotsHolder.tvAvailableStock.setText("-");
                    // This break leaves the SERIAL case, which is safe only because stock lookup
                    // is the last step.
                    break;
                }
                // A linear search by serial. Objects.equals also matches a null serial to a null
                // entry serial. Each miss writes "-" until a match. Example: entries [X:4, Y:7]
                // and serial Y write "-" and then "7", while serial Z ends at "-".
                for (int i = 0; i < responseStockList.size(); i++) {
                    if (Objects.equals(responseStockList.get(i).serial, position_detail.getSerial())) {
                        lotsHolder.tvAvailableStock.setText(responseStockList.get(i).amount.stripTrailingZeros().toPlainString());
                        break;
                    } else {
                        lotsHolder.tvAvailableStock.setText("-");
                    }
                }
                break;
            case SSCC:
                // The code for the SSCC view holder
                DocumentPositionSSCCViewHolder ssccHolder = (DocumentPositionSSCCViewHolder) holder;

                // The SSCC row shows the code and the detail amount, with trailing zeros stripped.
                ssccHolder.tvSSCCCode.setText(position_detail.getSSCCCode());
                ssccHolder.tvSSCCCount.setText(position_detail.getDetailAmount().stripTrailingZeros().toPlainString());

                // Shares the one-second throttle with lot rows, but works in selection mode too.
                ssccHolder.tlContainer.setOnClickListener(v -> {
                    if (mListener != null) {
                        if (isClickable) {
                            mListener.onPositionDetailClick(position_detail);
                            isClickable = false; // Disable further clicks
                            new Handler().postDelayed(() -> isClickable = true, 1000); // Enable clicks after 1000ms (1 second)
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    // Shows or hides the given view according to the current selection mode
    private void ToggleCheckBoxVisibility(View view) {
        int showLayout;
        // Reads the mode at bind time, so a change of mode shows only on rows bound after it.
        showLayout = checkBoxVisibility ? View.VISIBLE : View.GONE;
        view.setVisibility(showLayout);
    }

    // The method can be called from the activity
    public void ToggleCheckBoxVisibilityFromActivity(boolean view) {
        // Sets the mode and redraws every row. Unlike deselectAllItems, it leaves checkedItems and
        // the selected flags as they are.
        checkBoxVisibility = view;
        notifyDataSetChanged();
    }

    // Updates a single position detail in the adapter and notifies the adapter of the change
    public void updateItem(DocumentPositionDetail item) {
        // indexOf matches by equals. An item not in the list gives -1 and nothing is refreshed.
        // The caller must already have changed the item, because this only redraws the row.
        int index = originalList.indexOf(item);

        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, and each call also runs the count report and the
        // delegation scan below.
        int size;
        size = originalList != null ? originalList.size() : 0;

        if (size != prevCount) {
            mCountListener.onLotCountChangedListener(size);
            prevCount = size;
        }

        // Check if any lots are delegated (positions are unchangeable)
        isAnyLotDelegated = false;
        // The scan does not stop early. The flag ends true if any item's serial or lot is
        // unchangeable, and bind reads it when placing the lock area.
        if (originalList != null) {
            for (DocumentPositionDetail position : originalList) {
                if (position.getUnchangeableSerialOrLot()) {
                    isAnyLotDelegated = true;
                }
            }
        }

        return size;
    }

    // Replaces the stock list with the response data and refreshes the adapter
    public void addStocksToProducts(List<ResponseStockAllSerials> response_data) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // it show at the next bind.
        responseStockList = response_data;

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A value that ViewType.fromValue maps to SERIAL, SSCC or the default layout.
        return originalList.get(position).viewType;
    }

    public interface OnPositionDetailClickListener {
        void onPositionDetailClick(DocumentPositionDetail documentPosition);
    }

    public interface OnPositionDetailSelectionChangedListener {
        void onPositionDetailSelectionChanged(DocumentPositionDetail documentPosition);
    }

    public interface OnLotCountChangedListener {
        /**
         * Receives the new item count whenever it differs from the last reported count.
         */
        void onLotCountChangedListener(Integer lot_count);
    }

    public interface OnItemLongClickListener {
        void onPositionLongClicked(Boolean is_selected);
    }
}
