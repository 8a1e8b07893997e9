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
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine.ProductPick;

/**
 * Adapter that fills the recycler view with the serial / SSCC picks of a document position.
 * Supports multi-selection through checkboxes (enabled by a long click) and reports
 * clicks and selection changes through OnPositionDetailClickListener and
 * OnPositionDetailSelectionChangedListener.
 */
public class PickingDocumentPositionsSerialsRecyclerAdapterRefactored
        extends RecyclerView.Adapter<PickingDocumentPositionsSerialsRecyclerAdapterRefactored.DocumentPositionSerialsViewHolder> {

    // Context
    private final Context mContext;

    // Adapter Data Source
    private List<ProductPick> picks;

    // Listeners
    private OnPositionDetailClickListener clickListener;
    private OnPositionDetailSelectionChangedListener selectionListener;

    // Checkboxes and selection
    private final Set<ProductPick> checkedItems = new HashSet<>();
    private Boolean checkBoxVisibility = false;

    // Click debounce flag
    private boolean isClickable = true;

    // Formatter
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    // Delegation state flag
    private boolean isAnySerialDelegated = false;

    // Interface for click callbacks
    public interface OnPositionDetailClickListener {
        void onPickClicked(ProductPick pick);
    }

    // Interface for selection callbacks
    public interface OnPositionDetailSelectionChangedListener {
        void onSelectionChanged(ProductPick pick, boolean isSelected);
    }

    // Constructor
    public PickingDocumentPositionsSerialsRecyclerAdapterRefactored(Context context, List<ProductPick> pickList) {
        this.mContext = context;
        // The caller's list is kept, not copied. removeSelected and moveItemToTop change it in
        // place.
        this.picks = pickList;
    }

    // ViewHolder
    static class DocumentPositionSerialsViewHolder extends RecyclerView.ViewHolder {

        // Layout
        protected final ConstraintLayout clContainer;
        // Checkbox
        protected final CheckBox cbSelector;
        // TextViews
        protected final TextView tvSerial, tvAmount, tvSerialLotTitle, tvSerialLot, tvSerialDueDate, tvExpectedAmount;
        // TableRows
        protected final TableRow trSerialLot;
        // Lock components
        protected final TextView tvLock;
        protected final LinearLayout llLockContainer;
        // Extra info rows
        protected final TableRow trContainerDescription, trContainerNote;
        protected final TextView tvDescription, tvNote;
        // SSCC
        LinearLayout ssccRow;
        TextView ssccCode;

        DocumentPositionSerialsViewHolder(View view) {
            super(view);

            clContainer = view.findViewById(R.id.content_picking_position_details_rv_position_serials_cl_container);
            cbSelector = view.findViewById(R.id.content_picking_position_lots_cb_serial);

            tvSerial = view.findViewById(R.id.content_picking_position_serials_tv_element_title);
            tvAmount = view.findViewById(R.id.content_picking_position_serials_tv_element_amount);
            tvSerialLotTitle = view.findViewById(R.id.content_picking_position_details_rv_position_serials_element_tv_element_lot_title);
            tvSerialLot = view.findViewById(R.id.content_picking_position_details_rv_position_serials_element_tv_element_lot);
            tvSerialDueDate = view.findViewById(R.id.content_picking_position_serials_due_date_tv_element_title);
            tvExpectedAmount = view.findViewById(R.id.content_picking_position_serials_tv_element_expected_amount);
            trSerialLot = view.findViewById(R.id.content_picking_position_details_rv_position_serials_element_tr_serial_lot_container);

            tvLock = view.findViewById(R.id.content_picking_position_serials_tv_locked);
            llLockContainer = view.findViewById(R.id.content_picking_position_serials_rv_position_lots_element_locked);

            trContainerDescription = view.findViewById(R.id.content_picking_position_details_rv_position_serials_element_tr_serial_description);
            tvDescription = view.findViewById(R.id.content_picking_position_serials_tv_element_description);
            trContainerNote = view.findViewById(R.id.content_picking_position_details_rv_position_serials_element_tr_serial_note);
            tvNote = view.findViewById(R.id.content_picking_position_serials_tv_element_note);

            ssccRow = itemView.findViewById(R.id.content_picking_position_details_rv_sscc_tr_container);
            ssccCode = itemView.findViewById(R.id.content_picking_position_sscc_tv_code);

            // Animate layout changes inside the container
            LayoutTransition layoutTransition = clContainer.getLayoutTransition();
            // The transition is null unless the layout enables animated layout changes. CHANGING
            // is off by default, so size changes from shown or hidden rows would not animate
            // without this.
            if (layoutTransition != null) {
                layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            }
        }
    }

    // Public setters
    public void setListeners(OnPositionDetailClickListener clickListener,
                             OnPositionDetailSelectionChangedListener selectionListener) {
        this.clickListener = clickListener;
        this.selectionListener = selectionListener;
    }

    /**
     * Returns the live set. Changes made by the caller alter the adapter's selection without a
     * rebind.
     */
    public Set<ProductPick> getCheckedItems() {
        return checkedItems;
    }

    /**
     * A null value counts as hidden.
     */
    public boolean getCheckBoxVisibility() {
        return checkBoxVisibility != null && checkBoxVisibility;
    }

    public void setCheckBoxVisibility(Boolean checkBoxVisibility) {
        this.checkBoxVisibility = checkBoxVisibility;
        notifyDataSetChanged();
    }

    public void ToggleCheckBoxVisibilityFromActivity(boolean checkBoxVisibility) {
        this.checkBoxVisibility = checkBoxVisibility;
        if (!checkBoxVisibility) {
            // Unlike setCheckBoxVisibility, hiding through this method also drops the selection.
            checkedItems.clear(); // Clear selection when hidden
        }
        notifyDataSetChanged();
    }

    // Methods for holder
    public void selectAllItems() {
        checkedItems.clear();
        for (ProductPick p : picks) {
            // Delegated SSCC picks (with a DB id) are never selectable
            if (p.getId_Sscc() == null) {
                checkedItems.add(p);
            }
        }
        notifyDataSetChanged();
    }

    public void deselectAllItems() {
        checkBoxVisibility = false;
        checkedItems.clear();
        notifyDataSetChanged();
    }

    public boolean isAnyItemSelected() {
        return !checkedItems.isEmpty();
    }

    public void removeSelected() {
        if (isAnyItemSelected()) {
            // Iterate over a temporary copy to safely modify the 'picks' list
            for (ProductPick pick : new ArrayList<>(checkedItems)) {
                // compareTo ignores scale, so "0.00" counts as zero, where equals would not. A
                // zero-ordered pick is dropped from the list; any other is kept with its filled
                // quantity reset.
                if (pick.getQty_Ordered_On_Detail().compareTo(BigDecimal.ZERO) == 0) {
                    picks.remove(pick);
                } else {
                    pick.setQty_Filled(BigDecimal.ZERO);
                    pick.setSelected(false);
                }
            }
            checkedItems.clear();
        }
        // Leaves selection mode whether or not anything was selected.
        deselectAllItems(); // This also calls notifyDataSetChanged
        notifyDataSetChanged();
    }

    public void removeInvalidItems() {
        List<ProductPick> filtered = new ArrayList<>();
        for (ProductPick p : picks) {
            if (p.getSerial() != null && !p.getSerial().trim().isEmpty()) {
                filtered.add(p);
            }
        }
        // This replaces the list reference. Later changes go to the new list, not to the list
        // passed to the constructor.
        picks = filtered;
        notifyDataSetChanged();
    }

    public void updateItem(ProductPick productPick) {
        // indexOf matches by equals; an unknown pick triggers no refresh.
        int position = picks.indexOf(productPick);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public boolean hasDelegatedSerials() {
        return isAnySerialDelegated;
    }

    public void moveItemToTop(int selectedPickIndex) {
        // Ensure the index is valid and not already at the top
        if (selectedPickIndex > 0 && selectedPickIndex < this.picks.size()) {
            // Remove the item from its current position
            ProductPick movedItem = this.picks.remove(selectedPickIndex);

            // Add it to the beginning of the list
            this.picks.add(0, movedItem);

            // Notify the adapter that the item has been moved.
            // This provides the correct animation.
            notifyItemMoved(selectedPickIndex, 0);
        }
    }

    @NonNull // Ensures the method does not return null.
    @Override // Indicates this is an override of a method from the parent class (RecyclerView.Adapter).
    public DocumentPositionSerialsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout for a single item in this recycler view.
        // LayoutInflater is used to create new View objects from an XML layout file.
        View itemView = LayoutInflater.from(parent.getContext()) // Get the context from the parent ViewGroup.
                .inflate(R.layout.rv_content_picking_position_details_serial_element, // The XML layout resource to use.
                        parent, // The ViewGroup that will be the parent of the returned hierarchy.
                        false); // Whether the inflated hierarchy should be attached to the root (false means it's not attached immediately).
        // Return a new ViewHolder instance with the inflated view.
        return new DocumentPositionSerialsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentPositionSerialsViewHolder holder, int position) {

        ProductPick pick = picks.get(position);

        // Stable SSCC check
        boolean shouldUseSscc = pick.getSscc_Code() != null && !pick.getSscc_Code().trim().isEmpty();

        // Check if SSCC has a real DB id → means it has already been delegated
        boolean ssccHasDbId = pick.getId_Sscc() != null;

        // Long click is disabled for SSCC rows and for SSCCs that already have a DB id
        boolean disableLongClick = shouldUseSscc || ssccHasDbId;

        // Holders are reused, so every visibility, text and color set in one branch is reset in
        // the other.
        if (shouldUseSscc) {
            holder.ssccRow.setVisibility(View.VISIBLE);
            holder.ssccCode.setVisibility(View.VISIBLE);
            // Hide serial details
            holder.tvSerialDueDate.setVisibility(View.GONE);
            holder.trSerialLot.setVisibility(View.GONE);

            // Orange marks an SSCC that has a document position detail id; light blue marks one
            // without.
            boolean hasIdDocumentPositionDetail = pick.getId_Document_Position_Detail() != null;
            holder.ssccCode.setTextColor(
                    ContextCompat.getColor(
                            mContext,
                            hasIdDocumentPositionDetail
                                    ? R.color.default_orange
                                    : R.color.default_light_blue
                    )
            );

            // starred last 4 digit SSCC code
            String ssccCode = pick.getSscc_Code();
            // A code of four or more characters shows as a star plus its last four, e.g.
            // "00123456789012345678" shows as "*5678". Shorter codes show whole.
            String displaySscc = ssccCode.length() >= 4 ? "*" + ssccCode.substring(ssccCode.length() - 4) : ssccCode;
            holder.ssccCode.setText(displaySscc);
        } else {
            holder.ssccRow.setVisibility(View.GONE);
            holder.tvSerialDueDate.setVisibility(View.VISIBLE);
            holder.ssccCode.setTextColor(
                    ContextCompat.getColor(
                            mContext,
                            R.color.default_light_orange
                    )
            );
        }

        // For display → with fallback
        String displaySerial = pick.getSerial();
        if (displaySerial == null || displaySerial.trim().isEmpty()) {
            displaySerial = mContext.getString(R.string.dummy_value_na);
        }
        holder.tvSerial.setText(displaySerial);

        // Hide the row when there is no serial
        if (pick.getSerial() == null || pick.getSerial().trim().isEmpty()) {
            // The item keeps its adapter position; only its container is hidden.
            // removeInvalidItems drops such picks from the list instead.
            holder.clContainer.setVisibility(View.GONE);
        } else {
            holder.clContainer.setVisibility(View.VISIBLE);
        }

        if (shouldUseSscc) {
            // SSCC mode → keep logic: hide
            holder.tvSerialLot.setText(null);
            holder.tvSerialLotTitle.setVisibility(View.GONE);
            holder.tvSerialLot.setVisibility(View.GONE);
        } else {
            // Serial mode → show serial LOT if exists
            String serialLot = pick.getSerial_Lot();
            if (serialLot != null && !serialLot.trim().isEmpty()) {
                holder.trSerialLot.setVisibility(View.VISIBLE);
                holder.tvSerialLotTitle.setVisibility(View.VISIBLE);
                holder.tvSerialLot.setVisibility(View.VISIBLE);
                holder.tvSerialLot.setText(serialLot);
            } else {
                // Without a lot, the row stays visible and only its title and value are hidden. In
                // SSCC mode the whole row was hidden above.
                holder.trSerialLot.setVisibility(View.VISIBLE);
                holder.tvSerialLotTitle.setVisibility(View.GONE);
                holder.tvSerialLot.setVisibility(View.GONE);
                holder.tvSerialLot.setText(null);
            }
        }

        BigDecimal qtyFilled = pick.getQty_Filled();
        // Qty_Filled must be non-null here. toPlainString avoids exponent form: 2.500 shows as
        // "2.5", and 10.00 shows as "10" rather than "1E+1".
        holder.tvAmount.setText(qtyFilled.stripTrailingZeros().toPlainString());
        holder.tvExpectedAmount.setText("1");

        // ======================================
        // EXPIRATION DATE LOGIC
        // ==================================

        if (shouldUseSscc) {
            // SSCC logic → clear the due date
            holder.tvSerialDueDate.setText(null);
            holder.tvSerialDueDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_transparent));
        } else {
            // Serial logic
            Date dueDate = pick.getSerial_Due_Date();

            if (dueDate != null) {
                holder.tvSerialDueDate.setVisibility(View.VISIBLE);
                holder.tvSerialDueDate.setText(dateFormat.format(dueDate));

                // This compares against midnight today, so a date due today is not shown as past.
                // Only earlier days turn red, e.g. yesterday 23:59 is red and today 00:00 is not.
                if (dueDate.before(stripTime(new Date()))) {
                    holder.tvSerialDueDate.setBackgroundColor(
                            ContextCompat.getColor(mContext, R.color.default_dark_red)
                    );
                } else {
                    holder.tvSerialDueDate.setBackgroundColor(
                            ContextCompat.getColor(mContext, R.color.default_transparent)
                    );
                }

            } else {
                holder.tvSerialDueDate.setVisibility(View.VISIBLE);
                holder.tvSerialDueDate.setText(R.string.dummy_value_na);
                holder.tvSerialDueDate.setBackgroundColor(
                        ContextCompat.getColor(mContext, R.color.default_transparent)
                );
            }
        }

        // ======================================
        // LOCK ICON / LOCK ROW
        // ======================================

        if (pick.getIs_Delegated()) {
            // Color used for tinting the lock icon
            int colorToApply = ContextCompat.getColor(mContext, android.R.color.holo_red_light);

            // Load the vector safely
            Drawable vectorDrawable = ContextCompat.getDrawable(mContext, R.drawable.outline_lock_white_20);
            if (vectorDrawable != null) {
                // mutate() keeps the tint off other drawables loaded from the same resource.
                Drawable wrapped = DrawableCompat.wrap(vectorDrawable);
                DrawableCompat.setTint(wrapped.mutate(), colorToApply);
                holder.tvLock.setCompoundDrawablesWithIntrinsicBounds(wrapped, null, null, null);
            }

            holder.llLockContainer.setVisibility(View.VISIBLE);
        } else {
            // Another serial is delegated → keep the lock column space
            if (this.isAnySerialDelegated) {
                // INVISIBLE keeps the lock column's width, so rows stay aligned while any pick is
                // delegated. GONE only applies when none is.
                holder.llLockContainer.setVisibility(View.INVISIBLE);
            } else {
                // totally normal mode
                holder.llLockContainer.setVisibility(View.GONE);
            }

        }

        // Description
        if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_DESCRIPTION, mContext).getIntValue() == 1 && pick.getDescription() != null && !pick.getDescription().isEmpty()) {
            holder.trContainerDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setText(mContext.getString(R.string.description) + pick.getDescription());
        } else {
            holder.trContainerDescription.setVisibility(View.GONE);
        }

        // Note
        if (Session.getDocumentSetting(IFC.DocumentSetting.SERIAL_OR_LOT_SHOW_NOTE, mContext).getIntValue() == 1 && pick.getNote() != null && !pick.getNote().isEmpty()) {
            holder.trContainerNote.setVisibility(View.VISIBLE);
            holder.tvNote.setText(mContext.getString(R.string.note) + pick.getNote());
        } else {
            holder.trContainerNote.setVisibility(View.GONE);
        }

        // ----------------------------
        // CHECKBOX VISIBILITY + SSCC DELEGATION RULES
        // ----------------------------

        boolean showCheckboxes = (checkBoxVisibility != null && checkBoxVisibility)
                && !ssccHasDbId; // Only show if not already delegated

        holder.cbSelector.setVisibility(showCheckboxes ? View.VISIBLE : View.GONE);

        // Handle checkbox behavior
        if (ssccHasDbId) {
            // Already delegated → checkbox permanently unchecked & disabled
            holder.cbSelector.setChecked(false);
            holder.cbSelector.setOnClickListener(null);

            // Prevent user from selecting it manually
            checkedItems.remove(pick);

        } else {
            // Normal checkbox behavior
            boolean isSelected = checkedItems.contains(pick);
            holder.cbSelector.setChecked(isSelected);

            if (showCheckboxes) {
                // The checkbox has already toggled when this runs, so isChecked() is the new
                // state.
                holder.cbSelector.setOnClickListener(checkBoxView -> {
                    boolean checked = ((CheckBox) checkBoxView).isChecked();

                    if (checked)
                        checkedItems.add(pick);
                    else
                        checkedItems.remove(pick);

                    if (selectionListener != null)
                        selectionListener.onSelectionChanged(pick, checked);
                });
            } else {
                holder.cbSelector.setOnClickListener(null);
            }
        }

        // ----------------------------
        // CLICK BEHAVIOR FOR WHOLE ROW
        // ----------------------------

        holder.clContainer.setOnClickListener(v -> {

            // In selection mode a row click toggles selection and never opens the pick.
            if (checkBoxVisibility != null && checkBoxVisibility) {

                // If SSCC delegated → do nothing
                if (ssccHasDbId)
                    return;

                boolean newState = !checkedItems.contains(pick);
                if (newState)
                    checkedItems.add(pick);
                else
                    checkedItems.remove(pick);

                holder.cbSelector.setChecked(newState);

                if (selectionListener != null)
                    selectionListener.onSelectionChanged(pick, newState);

            } else {
                // Checkboxes OFF → normal behavior
                if (clickListener != null && isClickable && pick.getSerial() != null) {
                    clickListener.onPickClicked(pick);

                    isClickable = false;
                    // The flag is shared by all rows, so one click blocks clicks on every row for
                    // 800 ms. The Handler binds to the looper of the thread running the click
                    // listener.
                    new Handler().postDelayed(() -> isClickable = true, 800);
                }
            }
        });


        // ----------------------------
        // LONG CLICK LOGIC
        // ----------------------------

        if (disableLongClick) {
            holder.clContainer.setOnLongClickListener(null);
            holder.clContainer.setLongClickable(false);

        } else {
            holder.clContainer.setLongClickable(true);
            holder.clContainer.setOnLongClickListener(v -> {

                if (checkBoxVisibility != null && checkBoxVisibility) {

                    boolean newState = !checkedItems.contains(pick);
                    if (newState)
                        checkedItems.add(pick);
                    else
                        checkedItems.remove(pick);

                    holder.cbSelector.setChecked(newState);

                    if (selectionListener != null)
                        selectionListener.onSelectionChanged(pick, newState);

                } else {
                    // A long press outside selection mode starts it. Any earlier selection is
                    // discarded, only this pick is selected, and every row is rebound to show its
                    // checkbox.
                    checkBoxVisibility = true;
                    checkedItems.clear();
                    checkedItems.add(pick);

                    notifyDataSetChanged();

                    if (selectionListener != null)
                        selectionListener.onSelectionChanged(pick, true);
                }

                // Returning true consumes the long press, so the row's click listener does not
                // also fire for it.
                return true;
            });
        }

    }

    @Override
    public int getItemCount() {
        final List<ProductPick> productPicks = this.picks;

        if (productPicks != null){
            // Recalculate the delegation flag
            this.isAnySerialDelegated = productPicks.stream()
                    .anyMatch(ProductPick::getIs_Delegated);
            return productPicks.size();
        }
        return 0;
    }

    // Strip time from date
    private Date stripTime(Date date) {
        // Builds midnight of the same calendar day in the default time zone.
        return new Date(date.getYear(), date.getMonth(), date.getDate());
    }
}
