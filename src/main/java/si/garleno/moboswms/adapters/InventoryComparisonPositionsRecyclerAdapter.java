/*
 * Shows inventory comparison positions in a RecyclerView. Each row shows product fields, the
 * counted amount against the expected amount, a type badge, and a background colour that tells
 * whether the counts match or were accepted. The hosting context supplies the click, long-click
 * and acceptance callbacks. The adapter keeps one list, which updateAmountOnProduct, appendToList
 * and clear change before notifying the view. setSelectMode shows or hides a checkbox on every
 * row; ticking it writes is_amount_accepted into the position object, reports it to the context
 * and recolours the row in place without a rebind.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseInventoryComparisonPosition;

public class InventoryComparisonPositionsRecyclerAdapter extends RecyclerView.Adapter<InventoryComparisonPositionsRecyclerAdapter.ComparisonViewHolder>{

    private final Context mContext;
    private final OnItemClickListener mClickListener;
    private final OnItemLongClickListener mLongClickListener;
    private final IsAmountAcceptedChangeListener mIsAmountAcceptedChangeListener;
    /**
     * When true, every bound row shows the acceptance checkbox; only setSelectMode changes it, and
     * only binding applies it.
     */
    private boolean showCompletedCheckBox = false;
    /**
     * The constructor stores the caller's list itself, so updates and appends change that list
     * directly. It may be null, which getItemCount reports as zero rows.
     */
    private List<ResponseInventoryComparisonPosition> mOriginalList;

    public InventoryComparisonPositionsRecyclerAdapter(Context context, List<ResponseInventoryComparisonPosition> listIn) {
        this.mContext = context;
        mOriginalList = listIn;

        // The context must implement all three listener interfaces, otherwise these casts throw
        // ClassCastException when the adapter is built.
        mIsAmountAcceptedChangeListener = (IsAmountAcceptedChangeListener) context;
        mClickListener = (OnItemClickListener) context;
        mLongClickListener = (OnItemLongClickListener) context;
    }

    /**
     * Sets newAmount on every position whose product_id matches, not just the first, and refreshes
     * each changed row by its index. For example, product 7 at indexes 1 and 4 gives two
     * notifyItemChanged calls. The list must not be null here.
     */
    public void updateAmountOnProduct(int product_id, BigDecimal newAmount) {
        int counter = 0;

        for (ResponseInventoryComparisonPosition position : mOriginalList) {
            if (position.product_id == product_id) {
                position.amount = newAmount;
                notifyItemChanged(counter);
            }
            counter++;
        }
    }

    /**
     * Redraws all rows because checkbox visibility is applied only while binding.
     */
    public void setSelectMode(boolean mode) {
        showCompletedCheckBox = mode;
        notifyDataSetChanged();
    }

    @Override
    public InventoryComparisonPositionsRecyclerAdapter.ComparisonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.rv_inventory_comparison_element, parent, false);

        return new ComparisonViewHolder(itemView);
    }

    /**
     * A null argument appends nothing. The old size is read before addAll so the insert notice
     * starts at the old end: with 5 rows and 3 new ones it reports 3 items inserted at index 5.
     */
    public void appendToList(List<ResponseInventoryComparisonPosition> listIn) {
        if (listIn == null) {
            listIn = new ArrayList<>();
        }

        if (mOriginalList == null) {
            mOriginalList = new ArrayList<>();
        }

        int prevLen = getItemCount();

        mOriginalList.addAll(listIn);

        notifyItemRangeInserted(prevLen, listIn.size());
    }

    /**
     * Swaps in a new empty list rather than emptying the current one, so a list handed to the
     * constructor keeps its items.
     */
    public void clear() {
        mOriginalList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final InventoryComparisonPositionsRecyclerAdapter.ComparisonViewHolder holder, final int position) {
        // Read again on every bind. The listeners below capture this object, so they always act on
        // the item now shown in the recycled holder.
        final ResponseInventoryComparisonPosition positionTmp = mOriginalList.get(position);

        // document settings 1703/1702/1701 select custom fields for the third, second and first row
        if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, mContext).getIntValue() == 1){
            holder.tvThirdRow.setText(CommonFunctions.getProductDisplayCustomField(positionTmp, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, mContext));
        }else{
            holder.tvThirdRow.setVisibility(View.GONE);
        }

        if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, mContext).getIntValue() == 1){
            holder.tvProductName.setText(CommonFunctions.getProductDisplayCustomField(positionTmp, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, mContext));
        }else{
            holder.tvProductName.setText(positionTmp.product_name);
        }

        if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, mContext).getIntValue() == 1){
            holder.tvProductCode.setText(CommonFunctions.getProductDisplayCustomField(positionTmp, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, mContext));
        }else{
            holder.tvProductCode.setText(positionTmp.product_code);
        }

        holder.tvType.setText(positionTmp.product_type_short_code);
        holder.tvSerial.setText(positionTmp.product_serial);
        holder.tvLocation.setText(positionTmp.location_barcode);

        // A null amount is shown as zero.
        BigDecimal positionAmount = positionTmp.amount == null ? BigDecimal.ZERO : positionTmp.amount;

        final String positionAmountFmt = CommonFunctions.getFormatedValue(positionAmount) ;

        // With no expected amount only the formatted amount is shown; otherwise both formatted
        // values are joined by a slash, so amount 3 with expected 5 reads as amount, slash,
        // expected.
        if(positionTmp.expected_amount == null){
            holder.tvAmount.setText(String.format("%s", positionAmountFmt));
        }else {
            String positionExpectedAmountFmt = CommonFunctions.getFormatedValue(positionTmp.expected_amount);
            holder.tvAmount.setText(String.format("%s/%s", positionAmountFmt, positionExpectedAmountFmt));
        }

        // Each of the four known product types gets its own badge background and text colour.
        if(positionTmp.product_type_id == IFC.ProductType.N) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_blue));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        }else if(positionTmp.product_type_id == IFC.ProductType.K) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_yellow));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        }else if(positionTmp.product_type_id == IFC.ProductType.S) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_green));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        }else if(positionTmp.product_type_id == IFC.ProductType.E) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_orange));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        }

        // The warning marks a mismatch the user accepted anyway, for example amount 2 against
        // expected 4 with is_amount_accepted true.
        if(compareAmounts(positionTmp.amount, positionTmp.expected_amount) != 0 && positionTmp.is_amount_accepted){
            holder.ivWarning.setVisibility(View.VISIBLE);
        }else{
            holder.ivWarning.setVisibility(View.GONE);
        }

        // Green when the counts match or were accepted. Otherwise the row is transparent if
        // nothing was counted (null or zero) and red for a nonzero mismatch. Example: with
        // expected 4, amount 0 is transparent and amount 2 is red; null against null compares
        // equal and is green.
        if(compareAmounts(positionTmp.amount, positionTmp.expected_amount) == 0 || positionTmp.is_amount_accepted){
            holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_green));
        }else{
            if (compareAmounts(positionTmp.amount, positionTmp.expected_amount) == 0
                    || positionTmp.amount == null || BigDecimal.ZERO.compareTo(positionTmp.amount) == 0) {
                holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_transparent));
            } else {
                holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_red));
            }
        }

        holder.rlContainer.setOnClickListener((view) -> {
            if(mClickListener != null) mClickListener.onPositionClicked(positionTmp);
        });

        holder.rlContainer.setOnLongClickListener((view) -> {
            if(mLongClickListener != null) mLongClickListener.onPositionLongClicked(positionTmp);
            // Returning true consumes the long press, so the row click does not also fire.
            return true;
        });

        // A click listener is used rather than a checked-change listener, so the setChecked call
        // below does not fire it. It repeats the binding rules for the warning and colour on the
        // spot; compareAmounts treats a null amount as zero, which matches the transparent case in
        // binding.
        holder.cbCompleted.setOnClickListener((view) -> {
            positionTmp.is_amount_accepted = holder.cbCompleted.isChecked();

            mIsAmountAcceptedChangeListener.isAmountAcceptedChangeListener(positionTmp);
            holder.ivWarning.setVisibility(positionTmp.is_amount_accepted && compareAmounts(positionTmp.amount, positionTmp.expected_amount) != 0 ? View.VISIBLE : View.GONE);

            if (positionTmp.is_amount_accepted) {
                holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_green));
            }else{
                if(compareAmounts(positionTmp.amount, positionTmp.expected_amount) == 0) {
                    holder.rlContainer.setBackgroundColor(
                            ContextCompat.getColor(mContext, R.color.default_dark_green));
                }else {
                    if(compareAmounts(positionTmp.amount, BigDecimal.ZERO) == 0){
                        holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_transparent));

                    }else{
                        holder.rlContainer.setBackgroundColor(
                                ContextCompat.getColor(mContext, R.color.default_dark_red));
                    }
                }
            }
        });

        // Runs after the listener is attached. setChecked does not trigger an OnClickListener, so
        // restoring the state on a recycled row reports no change.
        holder.cbCompleted.setChecked(positionTmp.is_amount_accepted);
        holder.cbCompleted.setVisibility(showCompletedCheckBox ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    // A missing amount counts as zero, as it is shown.
    private static int compareAmounts(BigDecimal amount, BigDecimal other) {
        // For example, null against zero returns 0, and 2 against null returns 1.
        return (amount == null ? BigDecimal.ZERO : amount).compareTo(other == null ? BigDecimal.ZERO : other);
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only updates them.
     */
    class ComparisonViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductCode;
        TextView tvProductName;
        TextView tvThirdRow;
        TextView tvAmount;
        TextView tvType;
        TextView tvSerial;
        TextView tvLocation;
        ImageView ivWarning;
        LinearLayout rlContainer;
        MaterialCheckBox cbCompleted;

        ComparisonViewHolder(View itemView) {
            super(itemView);
            tvProductCode = itemView.findViewById(R.id.rv_inventory_comparison_element_tv_product_code);
            tvProductName = itemView.findViewById(R.id.rv_inventory_comparison_element_tv_product_name);
            tvThirdRow = itemView.findViewById(R.id.rv_inventory_comparison_element_tv_third_row);
            tvAmount = itemView.findViewById(R.id.rv_inventory_comparison_element_tv_amount);
            tvType = itemView.findViewById(R.id.rv_inventory_comparison_element_tv_type);
            tvSerial = itemView.findViewById(R.id.rv_inventory_comparison_element_tv_serial);
            tvLocation = itemView.findViewById(R.id.rv_inventory_comparison_element_tv_location);
            ivWarning = itemView.findViewById(R.id.rv_inventory_comparison_element_warning_image);
            rlContainer = itemView.findViewById(R.id.rv_inventory_comparison_element_rl_rowcontainer);
            cbCompleted = itemView.findViewById(R.id.rv_inventory_comparison_cb_mark_as_complete);
        }
    }

    /**
     * Implemented by the context given to the constructor; it receives the tapped position.
     */
    public interface OnItemClickListener {
        void onPositionClicked(ResponseInventoryComparisonPosition position);
    }

    /**
     * Implemented by the context; it receives the long-pressed position.
     */
    public interface OnItemLongClickListener {
        void onPositionLongClicked(ResponseInventoryComparisonPosition position);
    }

    /**
     * Implemented by the context; it is called after a checkbox tap has already written
     * is_amount_accepted into the position.
     */
    public interface IsAmountAcceptedChangeListener {
        void isAmountAcceptedChangeListener(ResponseInventoryComparisonPosition position);
    }
}
