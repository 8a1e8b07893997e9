/*
 * Displays a list of document position details in a RecyclerView, drawing each detail either as a
 * serial row or as a collapsed SSCC row, depending on that detail's own viewType value. The
 * adapter works directly on the ObservableList the caller passes in. Inserting into that list
 * makes the adapter regroup the details by SSCC code and redraw every row. A long press on a
 * serial row switches selection mode for all rows at once. In that mode, ticking a checkbox sets
 * the detail's selected flag and adds the detail to checkedItems, and removeSelected later deletes
 * those details from the list. Clicks on rows are passed to the click listener, and one shared
 * flag ignores further clicks for one second after each click. setListeners must be called before
 * a serial row gets a long press, because the long-press handler calls the selection listener
 * without checking it.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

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

public class DocumentPositionsSerialsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * This is the caller's own list instance, not a copy, so the details this adapter removes are
     * also gone for the caller.
     */
    private ObservableList<DocumentPositionDetail> originalList;
    /**
     * Holds the details the user has ticked. The checkbox handler, selectAllItems and
     * deselectAllItems keep this set in step with each detail's selected flag.
     */
    private Set<DocumentPositionDetail> checkedItems = new HashSet<>();
    private OnPositionDetailClickListener mListener;
    private OnPositionDetailSelectionChangedListener mSelectListener;
    /**
     * When true, every serial row shows its checkbox and reacts to clicks on it. A long press
     * flips this value and deselectAllItems resets it.
     */
    private Boolean checkBoxVisibility = false;
    /**
     * One flag shared by all rows. After a row click it stays false for 1000 ms, so any row click
     * within that second is ignored.
     */
    private boolean isClickable = true;

    // ctor setting the adapter data
    public DocumentPositionsSerialsRecyclerAdapter(Context appContext, ObservableList<DocumentPositionDetail> detailsList) {
        this.mContext = appContext;
        this.originalList = detailsList;
        // Only insertions are handled here. The other callbacks are empty, so changes, moves or
        // removals made to the list elsewhere do not refresh the view on their own.
        detailsList.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<DocumentPositionDetail>>() {
            @Override
            public void onChanged(ObservableList<DocumentPositionDetail> sender) {

            }

            @Override
            public void onItemRangeChanged(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {

            }

            @Override
            public void onItemRangeInserted(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {
                // new item inserted, details are re-grouped by SSCC code
                DocumentUtility.Companion.collapseDetailsBySSCCCode(sender);
                notifyDataSetChanged(); // recalculate all views
            }

            @Override
            public void onItemRangeMoved(ObservableList<DocumentPositionDetail> sender, int fromPosition, int toPosition, int itemCount) {

            }

            @Override
            public void onItemRangeRemoved(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {

            }
        });
    }

    public Set<DocumentPositionDetail> getCheckedItems() {
        return checkedItems;
    }

    public Boolean getCheckBoxVisibility() {
        return checkBoxVisibility;
    }

    /**
     * This only stores the flag. Rows pick up the new value on their next bind, so the caller has
     * to refresh the adapter to see the change.
     */
    public void setCheckBoxVisibility(Boolean checkBoxVisibility) {
        this.checkBoxVisibility = checkBoxVisibility;
    }

    /**
     * Only details with a null or empty SSCC code are selected, so SSCC group rows stay
     * unselected. Selection mode is not switched on here. Each row refresh looks up its position
     * with indexOf, which returns the first equal element.
     */
    public void selectAllItems() {
        for (DocumentPositionDetail detail : originalList) {
            if(detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty()) {
                detail.setSelected(true);
                getCheckedItems().add(detail);
                notifyItemChanged(originalList.indexOf(detail));
            }
        }
    }

    /**
     * This also leaves selection mode. Each row is notified, so on rebind its checkbox is hidden
     * and the selected flag is cleared.
     */
    public void deselectAllItems() {
        checkBoxVisibility = false;
        getCheckedItems().clear();
        for (DocumentPositionDetail detail : originalList) {
            detail.setSelected(false);
            notifyItemChanged(originalList.indexOf(detail));
        }
    }

    public void setListeners(OnPositionDetailClickListener listener, OnPositionDetailSelectionChangedListener selectListener) {
        mListener = listener;
        mSelectListener = selectListener;
    }

    public boolean isAnyItemSelected() {
        return !getCheckedItems().isEmpty();
    }

    /**
     * The list's removal callback does nothing, so the notifyDataSetChanged call at the end is
     * what redraws the rows after the deletions. deselectAllItems then clears the flags on the
     * remaining details.
     */
    public void removeSelected() {
        if (isAnyItemSelected()) {
            for (DocumentPositionDetail detail : getCheckedItems()) {
                originalList.remove(detail);
            }
            getCheckedItems().clear();
        }
        deselectAllItems();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // The viewType comes from getItemViewType, which is the detail's viewType field. Any other
        // value inflates an invalid-message layout with a serial holder, and onBindViewHolder has
        // no case for it, so that row is never bound.
        switch (ViewType.fromValue(viewType)) {
            case SERIAL:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_content_position_details_serial_element, viewGroup, false);
                return new DocumentPositionSerialsViewHolder(view);
            case SSCC:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_content_position_details_sscc_element, viewGroup, false);
                return new DocumentPositionSSCCViewHolder(view);
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_final_edit_invalid_message, viewGroup, false);
                return new DocumentPositionSerialsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {

        final DocumentPositionDetail documentPositionDetails = originalList.get(index);

        // The switch uses the holder's own view type, so the cast below always matches the holder
        // that onCreateViewHolder built for it.
        switch (ViewType.fromValue(viewHolder.getItemViewType())) {
            case SERIAL:
                DocumentPositionSerialsViewHolder documentPositionSerialsViewHolder = (DocumentPositionSerialsViewHolder) viewHolder;
                documentPositionSerialsViewHolder.tvSerial.setText(documentPositionDetails.getSerial());

                if (documentPositionDetails.getSerialLot() != null && !documentPositionDetails.getSerialLot().isEmpty()) {
                    documentPositionSerialsViewHolder.tvSerialLot.setText(documentPositionDetails.getSerialLot());
                    documentPositionSerialsViewHolder.tvSerialLot.setVisibility(View.VISIBLE);
                    documentPositionSerialsViewHolder.tvSerialLotTitle.setVisibility(View.VISIBLE);
                } else {
                    documentPositionSerialsViewHolder.tvSerialLot.setVisibility(View.GONE);
                    documentPositionSerialsViewHolder.tvSerialLotTitle.setVisibility(View.GONE);
                }

                if (documentPositionDetails.getSerialDueDate() != null) {
                    // The pattern gives a two-digit day, a two-digit month and a four-digit year,
                    // separated by dots.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
                    documentPositionSerialsViewHolder.tvSerialDueDate.setText(sdf.format(documentPositionDetails.getSerialDueDate()));
                    documentPositionSerialsViewHolder.tvSerialDueDate.setVisibility(View.VISIBLE);
                } else {
                    documentPositionSerialsViewHolder.tvSerialDueDate.setText(R.string.dummy_value_na);
                }

                // The background colour depends only on isDueDateAcceptable, so it is applied even
                // when no due date is set.
                if (documentPositionDetails.isDueDateAcceptable()) {
                    documentPositionSerialsViewHolder.tvSerialDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_transparent));
                } else {
                    documentPositionSerialsViewHolder.tvSerialDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_red));
                }

                // The description row is shown only when the document setting has the int value 1
                // and the description is non-empty. Its text is the label string followed directly
                // by the description.
                if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_DESCRIPTION, mContext).getIntValue() == 1 && documentPositionDetails.getDescription() != null && !documentPositionDetails.getDescription().isEmpty()) {
                    documentPositionSerialsViewHolder.llDescription.setVisibility(View.VISIBLE);
                    documentPositionSerialsViewHolder.tvDescription.setText(mContext.getString(R.string.description) + documentPositionDetails.getDescription());
                } else {
                    documentPositionSerialsViewHolder.llDescription.setVisibility(View.GONE);
                }

                // The note row follows the same rule as the description, using its own setting.
                if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_NOTE, mContext).getIntValue() == 1 && documentPositionDetails.getNote() != null && !documentPositionDetails.getNote().isEmpty()) {
                    documentPositionSerialsViewHolder.llNote.setVisibility(View.VISIBLE);
                    documentPositionSerialsViewHolder.tvNote.setText(mContext.getString(R.string.note) + documentPositionDetails.getNote());
                } else {
                    documentPositionSerialsViewHolder.llNote.setVisibility(View.GONE);
                }

                // Visibility is set again on every bind from the shared flag, so a single full
                // refresh after a toggle updates all rows.
                ToggleCheckBoxVisibility(documentPositionSerialsViewHolder.cbSelector);

                // Long press flips selection mode for every row at once. The listener gets null to
                // mean "mode changed" rather than one detail. Returning true consumes the event,
                // so releasing the press does not also fire the container click listener below.
                documentPositionSerialsViewHolder.clContainer.setOnLongClickListener(view -> {
                    checkBoxVisibility = !checkBoxVisibility;
                    mSelectListener.onPositionDetailSelectionChanged(null);
                    notifyDataSetChanged();
                    return true;
                });

                // The checked state is taken from the detail on each bind, so a recycled view
                // never keeps the previous row's tick. Outside selection mode the checkbox is
                // hidden, so its old listener cannot be reached.
                if (checkBoxVisibility) {
                    documentPositionSerialsViewHolder.cbSelector.setChecked(documentPositionDetails.isSelected());
                    documentPositionSerialsViewHolder.cbSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no selection listener set, the box still changes on screen, but
                            // neither the detail's selected flag nor checkedItems is updated.
                            if (mSelectListener != null) {
                                documentPositionDetails.setSelected(((AppCompatCheckBox) view).isChecked());
                                if (((AppCompatCheckBox) view).isChecked()) {
                                    getCheckedItems().add(documentPositionDetails);
                                } else {
                                    getCheckedItems().remove(documentPositionDetails);
                                }
                                mSelectListener.onPositionDetailSelectionChanged(documentPositionDetails);
                            }
                        }
                    });
                }

                documentPositionSerialsViewHolder.clContainer.setOnClickListener(view -> {
                    if (mListener != null && isClickable) {
                        mListener.onPositionDetailClick(documentPositionDetails);

                        isClickable = false;
                        // The no-argument Handler posts to the looper of the current thread, here
                        // the UI thread, which re-enables clicks 1000 ms later.
                        new Handler().postDelayed(() -> isClickable = true, 1000);
                    }
                });

                break;
            case SSCC:
                DocumentPositionSSCCViewHolder documentPositionSSCCViewHolder = (DocumentPositionSSCCViewHolder) viewHolder;
                documentPositionSSCCViewHolder.tvSSCCCode.setText(documentPositionDetails.getSSCCCode());
                // The amount is shown without trailing zeros and in plain notation. For example,
                // 12.000 becomes "12", and 100 becomes "100" rather than "1E+2".
                documentPositionSSCCViewHolder.tvSSCCCount.setText(documentPositionDetails.getDetailAmount().stripTrailingZeros().toPlainString());

                // SSCC rows have no checkbox and no long-press handler. Their clicks share the
                // same one-second throttle as serial rows.
                documentPositionSSCCViewHolder.tlContainer.setOnClickListener(view -> {
                    if (mListener != null && isClickable) {
                        mListener.onPositionDetailClick(documentPositionDetails);

                        isClickable = false;
                        new Handler().postDelayed(() -> isClickable = true, 1000);
                    }
                });
                break;
        }
    }

    private void ToggleCheckBoxVisibility(View view) {
        view.setVisibility(checkBoxVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return originalList != null ? originalList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The detail's viewType field selects both the layout and the holder class. It must map to
        // a ViewType value.
        return originalList.get(position).viewType;
    }

    public static class DocumentPositionSerialsViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvSerial;
        protected TextView tvSerialLot;
        protected TextView tvSerialLotTitle;
        protected TextView tvSerialDueDate;
        protected CheckBox cbSelector;
        protected ConstraintLayout clContainer;
        protected LinearLayout llDescription;
        protected LinearLayout llNote;
        protected TextView tvDescription;
        protected TextView tvNote;

        public DocumentPositionSerialsViewHolder(View itemView) {
            super(itemView);
            tvSerial = itemView.findViewById(R.id.content_position_serials_tv_element_title);
            tvSerialLot = itemView.findViewById(R.id.content_position_serials_tv_element_lot);
            tvSerialLotTitle = itemView.findViewById(R.id.content_position_serials_tv_element_lot_title);
            tvSerialDueDate = itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_due_date);
            cbSelector = itemView.findViewById(R.id.content_position_lots_cb_serial);
            clContainer = itemView.findViewById(R.id.content_picking_position_details_rv_position_serials_cl_container);
            llDescription = itemView.findViewById(R.id.content_position_details_rv_position_lots_element_ll_1_3);
            llNote = itemView.findViewById(R.id.content_position_details_rv_position_lots_element_ll_1_4);
            tvDescription = itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_description);
            tvNote = itemView.findViewById(R.id.content_position_details_rv_position_lots_tv_element_note);

            //Enable transition animation
            clContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    public static class DocumentPositionSSCCViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvSSCCCount;
        protected TextView tvSSCCCode;
        protected TableLayout tlContainer;

        public DocumentPositionSSCCViewHolder(View itemView) {
            super(itemView);
            tvSSCCCode = itemView.findViewById(R.id.rv_content_position_details_sscc_element_code);
            tvSSCCCount = itemView.findViewById(R.id.rv_content_position_details_sscc_element_count);
            tlContainer = itemView.findViewById(R.id.rv_sscc_colapsed_element_tl_container);
        }
    }

    public interface OnPositionDetailClickListener {
        void onPositionDetailClick(DocumentPositionDetail detail);
    }

    /**
     * Called with a detail when its checkbox changes, or with null when a long press toggles
     * selection mode.
     */
    public interface OnPositionDetailSelectionChangedListener {
        void onPositionDetailSelectionChanged(DocumentPositionDetail detail);
    }
}
