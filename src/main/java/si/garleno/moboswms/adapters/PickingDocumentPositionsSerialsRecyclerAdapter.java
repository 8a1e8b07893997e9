/*
 * Displays the detail lines of a picking document position in a RecyclerView, picking a serial/lot
 * row layout or an SSCC row layout from each item's viewType field. The adapter keeps a reference
 * to the caller's ObservableList rather than a copy. On insertions it passes that list to
 * DocumentUtility.Companion.collapseDetailsBySSCCCode and redraws everything. A long press on a
 * serial row toggles a selection mode in which checkboxes appear, and checked items are tracked
 * both in a set and in each item's selected flag. Row clicks go to a click listener, with a
 * one-second pause shared by all rows.
 */
package si.garleno.moboswms.adapters;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;

/**
 * Selection state lives in two places that must stay in step: the checkedItems set and each
 * DocumentPositionDetail's selected flag; every method here that changes one also changes the
 * other.
 */
public class PickingDocumentPositionsSerialsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A HashSet, so membership depends on how DocumentPositionDetail implements equals and
     * hashCode; removeSelected walks this set, not the list.
     */
    private Set<DocumentPositionDetail> checkedItems = new HashSet<>();
    /**
     * The caller's list itself, so removals made by removeSelected are visible to whoever else
     * holds it.
     */
    private ObservableList<DocumentPositionDetail> originalList;
    private OnPositionDetailClickListener mListener;
    private OnPositionDetailSelectionChangedListener mSelectListener;
    /**
     * Two prebuilt row params: full width with wrapped height for normal rows, and zero height to
     * hide a row that still occupies an adapter position.
     */
    private final LinearLayout.LayoutParams paramsRowVisible;
    private final LinearLayout.LayoutParams paramsRowGone;
    /**
     * Boxed Boolean; it must not be set to null, since getCheckBoxVisibility and the binding code
     * unbox it.
     */
    private Boolean checkBoxVisibility = false;
    /**
     * Set to true by getItemCount when any item is unchangeable; nothing shown sets it back to
     * false, so once true it stays true for this adapter.
     */
    private boolean isAnyLotDelegated = false;
    /**
     * Captured in onCreateViewHolder, so binding depends on a view holder having been created
     * first; the long-press handler casts it to Activity.
     */
    private Context mContext;
    /**
     * One flag for the whole adapter, so a click on any row blocks clicks on every row for the
     * pause.
     */
    private boolean isClickable = true;

    public PickingDocumentPositionsSerialsRecyclerAdapter(ObservableList<DocumentPositionDetail> detailsList) {
        this.originalList = detailsList;

        paramsRowVisible = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsRowGone = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

        // Only insertions are handled; removals and changes are ignored here, which is why
        // removeSelected refreshes the view itself.
        originalList.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<DocumentPositionDetail>>() {
            @Override
            public void onItemRangeInserted(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {
                // The collapse runs on the sender list before the redraw, so the rows drawn
                // reflect its result rather than the raw inserted range.
                DocumentUtility.Companion.collapseDetailsBySSCCCode(sender);
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {
            }

            @Override
            public void onChanged(ObservableList<DocumentPositionDetail> sender) {
            }

            @Override
            public void onItemRangeChanged(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {
            }

            @Override
            public void onItemRangeMoved(ObservableList<DocumentPositionDetail> sender, int fromPosition, int toPosition, int itemCount) {
            }
        });
    }

    public Set<DocumentPositionDetail> getCheckedItems() {
        return this.checkedItems;
    }

    public boolean getCheckBoxVisibility() {
        return this.checkBoxVisibility;
    }

    public void setCheckBoxVisibility(Boolean checkBoxVisibility) {
        this.checkBoxVisibility = checkBoxVisibility;
    }

    /**
     * Only items with a null or empty SSCC code are selected, so collapsed SSCC rows never enter
     * checkedItems. Example: items A (no SSCC), B (SSCC "X"), C (no SSCC) leave the set holding A
     * and C.
     */
    public void selectAllItems() {
        for (DocumentPositionDetail documentPositionDetails : originalList) {
            if (documentPositionDetails.getSSCCCode() == null || documentPositionDetails.getSSCCCode().isEmpty()) {
                documentPositionDetails.setSelected(true);
                this.getCheckedItems().add(documentPositionDetails);
                // indexOf finds the position of the first equal element, so each item costs a list
                // scan and the whole call is quadratic in list size.
                this.notifyItemChanged(originalList.indexOf(documentPositionDetails));
            }
        }
    }

    /**
     * Also leaves selection mode by hiding the checkboxes, and clears every item's flag, not only
     * those in the set.
     */
    public void deselectAllItems() {
        checkBoxVisibility = false;
        this.getCheckedItems().clear();

        for (DocumentPositionDetail documentPositionDetails : originalList) {
            documentPositionDetails.setSelected(false);

            this.notifyItemChanged(originalList.indexOf(documentPositionDetails));
        }
    }

    public void setListeners(OnPositionDetailClickListener mListener, OnPositionDetailSelectionChangedListener mSelectListener) {
        this.mListener = mListener;
        this.mSelectListener = mSelectListener;
    }

    public boolean isAnyItemSelected() {
        return !this.getCheckedItems().isEmpty();
    }

    /**
     * Checked items without an expected amount are removed from the list; those with one stay,
     * with amount zero and the flag cleared. Example: checked A (expected null) and B (expected 5)
     * leave only B, showing amount 0. The ObservableList removal callback is empty, so the closing
     * deselect and full refresh redraw the rows.
     */
    public void removeSelected() {
        if (this.isAnyItemSelected()) {
            for (DocumentPositionDetail detail : this.getCheckedItems()) {
                if (detail.getDetailExpectedAmount() == null) {
                    originalList.remove(detail);
                } else {
                    detail.setDetailAmount(BigDecimal.ZERO);
                    detail.setSelected(false);
                }
            }
            this.getCheckedItems().clear();
        }

        deselectAllItems();
        notifyDataSetChanged();

    }

    /**
     * Any view type other than SERIAL or SSCC gets the invalid-message layout wrapped in a serial
     * view holder; binding then does nothing for it, since the bind switch has no default branch.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        this.mContext = viewGroup.getContext();

        switch (ViewType.fromValue(viewType)) {
            case SERIAL: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_content_picking_position_details_serial_element, viewGroup, false);
                return new DocumentPositionSerialsViewHolder(view);
            }
            case SSCC: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_content_position_details_sscc_element, viewGroup, false);
                return new DocumentPositionSSCCViewHolder(view);
            }
            default: {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_final_edit_invalid_message, viewGroup, false);
                return new DocumentPositionSerialsViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        final DocumentPositionDetail documentPositionDetails = originalList.get(i);
        switch (ViewType.fromValue(holder.getItemViewType())) {
            case SERIAL: {
                DocumentPositionSerialsViewHolder documentPositionsSerialViewHolder = (DocumentPositionSerialsViewHolder) holder;

                documentPositionsSerialViewHolder.tvSerial.setText(documentPositionDetails.getSerial());
                documentPositionsSerialViewHolder.tvSerialLot.setText(documentPositionDetails.getSerialLot());
                // The amount is shown without trailing zeros and without exponent notation.
                // Example: 2.500 gives "2.5", and 10.00 gives "10", not "1E+1". A null amount
                // would throw here.
                documentPositionsSerialViewHolder.tvAmount.setText(String.valueOf(documentPositionDetails.getDetailAmount().stripTrailingZeros().toPlainString()));
                // Serial rows always show an expected amount of 1.
                documentPositionsSerialViewHolder.tvExpectedAmount.setText("1");

                // Using setChecked during bind does not fire the click listener set below, so
                // redrawing never changes the selection.
                documentPositionsSerialViewHolder.cbSelector.setChecked(documentPositionDetails.isSelected());

                // The document setting is read on every bind; the description row is shown only
                // when the setting's value is 1 and the text is non-empty, and the row is
                // otherwise set to GONE so a recycled row loses stale text.
                if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_DESCRIPTION, mContext).getIntValue() == 1 && documentPositionDetails.getDescription() != null && !documentPositionDetails.getDescription().isEmpty()) {
                    documentPositionsSerialViewHolder.trContainerDescription.setVisibility(TableRow.VISIBLE);
                    documentPositionsSerialViewHolder.tvDescription.setText(mContext.getString(R.string.description) + documentPositionDetails.getDescription());

                } else {
                    documentPositionsSerialViewHolder.trContainerDescription.setVisibility(TableRow.GONE);
                }

                // Same rule as the description, using the note setting and the note text.
                if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_NOTE, mContext).getIntValue() == 1 && documentPositionDetails.getNote() != null && !documentPositionDetails.getNote().isEmpty()) {
                    documentPositionsSerialViewHolder.trContainerNote.setVisibility(TableRow.VISIBLE);
                    documentPositionsSerialViewHolder.tvNote.setText(mContext.getString(R.string.note) + documentPositionDetails.getNote());
                } else {
                    documentPositionsSerialViewHolder.trContainerNote.setVisibility(TableRow.GONE);
                }

                //Set marker for serials/lots that have been delegated
                if (documentPositionDetails.getUnchangeableSerialOrLot()) {
                    // mutate gives this drawable its own state, so tinting it red does not tint
                    // other places that load the same lock resource.
                    int color = ContextCompat.getColor(mContext, android.R.color.holo_red_light);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.outline_lock_white_20);
                    if (drawable != null) {
                        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);

                        DrawableCompat.setTint(wrappedDrawable.mutate(), color);

                        documentPositionsSerialViewHolder.tvLock.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null);
                    }
                    documentPositionsSerialViewHolder.llLockContainer.setVisibility(LinearLayout.VISIBLE);
                } else if (isAnyLotDelegated) {
                    documentPositionsSerialViewHolder.llLockContainer.setVisibility(LinearLayout.INVISIBLE);
                } else {
                    documentPositionsSerialViewHolder.llLockContainer.setVisibility(LinearLayout.GONE);
                }

                if (documentPositionDetails.getSerialDueDate() != null) {
                    // The date is always formatted day.month.year with Locale.US, whatever the
                    // device locale.
                    documentPositionsSerialViewHolder.tvSerialDueDate.setText(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(documentPositionDetails.getSerialDueDate()));
                    documentPositionsSerialViewHolder.tvSerialDueDate.setVisibility(View.VISIBLE);
                } else {
                    documentPositionsSerialViewHolder.tvSerialDueDate.setText(R.string.dummy_value_na);
                }

                // A red background marks a due date that the item reports as not acceptable; this
                // runs even when there is no date and the not-available text is shown.
                if (documentPositionDetails.isDueDateAcceptable())
                    documentPositionsSerialViewHolder.tvSerialDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_transparent));
                else
                    documentPositionsSerialViewHolder.tvSerialDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_red));

                // The checkbox is shown in selection mode and GONE otherwise, so hidden checkboxes
                // take no space.
                ToggleCheckBoxVisibility(documentPositionsSerialViewHolder.cbSelector);

                if (checkBoxVisibility) {
                    documentPositionsSerialViewHolder.cbSelector.setChecked(documentPositionDetails.isSelected());

                    // The listener is attached only in selection mode, and it updates the flag and
                    // the set only when a selection listener exists, then reports the changed
                    // item.
                    documentPositionsSerialViewHolder.cbSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSelectListener != null) {
                                documentPositionDetails.setSelected(((AppCompatCheckBox) v).isChecked());

                                if (((AppCompatCheckBox) v).isChecked()) {
                                    getCheckedItems().add(documentPositionDetails);
                                } else {
                                    getCheckedItems().remove(documentPositionDetails);
                                }
                                mSelectListener.onPositionDetailSelectionChanged(documentPositionDetails);
                            }
                        }
                    });
                }

                // Each long press flips selection mode and reports null to the selection listener,
                // so that listener must accept null and must have been supplied through
                // setListeners. Leaving the mode this way keeps checkedItems and the flags, unlike
                // deselectAllItems.
                documentPositionsSerialViewHolder.clContainer.setOnLongClickListener(view -> {
                    checkBoxVisibility = !checkBoxVisibility;
                    mSelectListener.onPositionDetailSelectionChanged(null);

                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });

                    // Returning true consumes the long press, so the container's click listener
                    // does not also run when the press is released.
                    return true;
                });

                // A detail without a serial is shrunk to zero height instead of being dropped, so
                // adapter positions still match list indexes.
                if (documentPositionDetails.getSerial() == null) {
                    documentPositionsSerialViewHolder.clContainer.setLayoutParams(paramsRowGone);
                } else {
                    documentPositionsSerialViewHolder.clContainer.setLayoutParams(paramsRowVisible);
                }

                // The lot value and its title are hidden together when the lot is null or empty.
                if (documentPositionDetails.getSerialLot() != null && !documentPositionDetails.getSerialLot().isEmpty()) {
                    documentPositionsSerialViewHolder.tvSerialLot.setVisibility(View.VISIBLE);
                    documentPositionsSerialViewHolder.tvSerialLotTitle.setVisibility(View.VISIBLE);
                } else {
                    documentPositionsSerialViewHolder.tvSerialLot.setVisibility(View.GONE);
                    documentPositionsSerialViewHolder.tvSerialLotTitle.setVisibility(View.GONE);
                }

                // Example: a tap at 0 s is forwarded, a tap at 0.5 s on any row is ignored, and a
                // tap at 1.2 s is forwarded. The no-argument Handler posts the reset to the
                // current thread's looper.
                documentPositionsSerialViewHolder.clContainer.setOnClickListener(view -> {
                    OnPositionDetailClickListener mListener = this.mListener;
                    if (mListener != null && isClickable) {
                        mListener.onPositionDetailClick(documentPositionDetails);
                        isClickable = false;
                        new Handler().postDelayed(() -> isClickable = true, 1000);// 1 second
                    }
                });
                break;
            }
            // SSCC rows show only the code and the amount as a count; they take part in neither
            // selection mode nor the lock marker.
            case SSCC: {
                DocumentPositionSSCCViewHolder documentPositionSSCCViewHolder = (DocumentPositionSSCCViewHolder) holder;

                documentPositionSSCCViewHolder.tvSSCCCode.setText(documentPositionDetails.getSSCCCode());
                documentPositionSSCCViewHolder.tvSSCCCount.setText(documentPositionDetails.getDetailAmount().stripTrailingZeros().toPlainString());
                documentPositionSSCCViewHolder.tlContainer.setOnClickListener(view -> {
                    OnPositionDetailClickListener mListener = this.mListener;
                    if (mListener != null && isClickable) {
                        mListener.onPositionDetailClick(documentPositionDetails);
                        isClickable = false;
                        new Handler().postDelayed(() -> isClickable = true, 1000);// 1 second
                    }
                });
                break;
            }
        }
    }

    /**
     * Called for every serial row bind, so flipping checkBoxVisibility takes effect only after the
     * rows are rebound.
     */
    private void ToggleCheckBoxVisibility(View view) {
        view.setVisibility(this.checkBoxVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Rescans the whole list on every call, which RecyclerView makes often, and sets
     * isAnyLotDelegated as a side effect before binding uses it.
     */
    @Override
    public int getItemCount() {
        if (originalList != null) {
            for (DocumentPositionDetail documentPositionDetail : originalList) {
                if (documentPositionDetail.getUnchangeableSerialOrLot()) {
                    isAnyLotDelegated = true;
                }
            }
        }

        return originalList != null ? originalList.size() : 0;
    }

    /**
     * The raw viewType value is returned; onCreateViewHolder and onBindViewHolder turn it into
     * ViewType.
     */
    @Override
    public int getItemViewType(int position) {
        return originalList.get(position).viewType;
    }

    public interface OnPositionDetailClickListener {
        void onPositionDetailClick(DocumentPositionDetail documentPositionDetail);
    }

    /**
     * Receives the changed item after a checkbox click, or null after a long press toggles
     * selection mode.
     */
    public interface OnPositionDetailSelectionChangedListener {
        void onPositionDetailSelectionChanged(DocumentPositionDetail documentPositionDetail);
    }

    /**
     * Views are looked up once per holder and reused across binds, so every bind must set each
     * visibility again.
     */
    public static class DocumentPositionSerialsViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvSerial;
        protected TextView tvSerialLot;
        protected TextView tvSerialLotTitle;
        protected TextView tvAmount;
        protected TextView tvExpectedAmount;
        protected TextView tvSerialDueDate;
        protected CheckBox cbSelector;
        protected ConstraintLayout clContainer;
        protected TableRow trSerialLot;
        protected LinearLayout llLockContainer;
        protected TextView tvLock;
        protected TableRow trContainerDescription;
        protected TextView tvDescription;
        protected TableRow trContainerNote;
        protected TextView tvNote;

        public DocumentPositionSerialsViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSerial = itemView.findViewById(R.id.content_picking_position_serials_tv_element_title);
            tvAmount = itemView.findViewById(R.id.content_picking_position_serials_tv_element_amount);
            tvSerialLotTitle = itemView.findViewById(R.id.content_picking_position_details_rv_position_serials_element_tv_element_lot_title);
            tvSerialLot = itemView.findViewById(R.id.content_picking_position_details_rv_position_serials_element_tv_element_lot);
            tvSerialDueDate = itemView.findViewById(R.id.content_picking_position_serials_due_date_tv_element_title);
            tvExpectedAmount = itemView.findViewById(R.id.content_picking_position_serials_tv_element_expected_amount);
            cbSelector = itemView.findViewById(R.id.content_picking_position_lots_cb_serial);
            clContainer = itemView.findViewById(R.id.content_picking_position_details_rv_position_serials_cl_container);
            trSerialLot = itemView.findViewById(R.id.content_picking_position_details_rv_position_serials_element_tr_serial_lot_container);
            tvLock = itemView.findViewById(R.id.content_picking_position_serials_tv_locked);
            llLockContainer = itemView.findViewById(R.id.content_picking_position_serials_rv_position_lots_element_locked);
            trContainerDescription = itemView.findViewById(R.id.content_picking_position_details_rv_position_serials_element_tr_serial_description);
            tvDescription = itemView.findViewById(R.id.content_picking_position_serials_tv_element_description);
            trContainerNote = itemView.findViewById(R.id.content_picking_position_details_rv_position_serials_element_tr_serial_note);
            tvNote = itemView.findViewById(R.id.content_picking_position_serials_tv_element_note);

            // clContainer must already have a LayoutTransition from its layout; enabling CHANGING
            // animates size changes such as rows shown or hidden on rebind.
            clContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

    }

    /**
     * Holds the collapsed SSCC row; only its table container receives clicks.
     */
    public static class DocumentPositionSSCCViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvSSCCCode;
        protected TextView tvSSCCCount;
        protected TableLayout tlContainer;

        public DocumentPositionSSCCViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSSCCCode = itemView.findViewById(R.id.rv_content_position_details_sscc_element_code);
            tvSSCCCount = itemView.findViewById(R.id.rv_content_position_details_sscc_element_count);
            tlContainer = itemView.findViewById(R.id.rv_sscc_colapsed_element_tl_container);
        }

    }

}
