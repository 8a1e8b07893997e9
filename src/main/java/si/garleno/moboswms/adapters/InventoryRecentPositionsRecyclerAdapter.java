/*
 * Binds each ResponseInventoryRecentDetail from the caller's list into a row of
 * rv_inventory_recent_element, showing product code, name, an optional third row, a type badge,
 * serial, location, SSCC and the counted amount. On every bind it reads three document settings
 * through Session, and these decide whether the code, name and third-row views show custom-field
 * text from CommonFunctions. After that, the row background is chosen by comparing the counted
 * amount with the expected amount. Taps on a row go to the listener registered through
 * setListeners. Without a listener, taps do nothing.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseInventoryRecentDetail;

public class InventoryRecentPositionsRecyclerAdapter extends RecyclerView.Adapter<InventoryRecentPositionsRecyclerAdapter.RecentDetailsViewHolder> {

    /**
     * Holds the caller's list by reference, so later changes to that list show up only after a
     * notify call on this adapter.
     */
    private List<ResponseInventoryRecentDetail> mOriginalList;
    /**
     * Stays null until setListeners is called. The click lambda reads this field when the row is
     * tapped, not when it is bound, so a listener set later also works for rows already on screen.
     */
    private InventoryRecentPositionsRecyclerAdapter.OnItemClickListener mListener;
    /**
     * Used for the setting lookups, the colour resources and the string resources during binding.
     */
    private Context mContext;

    public interface OnItemClickListener {
        void onPositionClicked(ResponseInventoryRecentDetail recentDetail);
    }

    /**
     * The list may be null, in which case getItemCount reports zero rows.
     */
    public InventoryRecentPositionsRecyclerAdapter(Context context, List<ResponseInventoryRecentDetail> receivedDetailList) {

        mContext = context;
        mOriginalList = receivedDetailList;
    }

    public void setListeners(final InventoryRecentPositionsRecyclerAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecentDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_inventory_recent_element, parent, false);

        return new RecentDetailsViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecentDetailsViewHolder holder, int position) {

        // position runs from 0 to getItemCount() - 1, so the list must not shrink without a
        // matching notify call.
        final ResponseInventoryRecentDetail recentDetail = mOriginalList.get(position);

        // A setting value of exactly 1 replaces the row's default text with the custom field, and
        // any other value keeps the default. The third row has no default text, so it is hidden
        // instead.
        int thirdRowSetting = Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, mContext).getIntValue();
        if (thirdRowSetting == 1) {
            holder.tvThirdRow.setText(CommonFunctions.getProductDisplayCustomField(recentDetail, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, mContext));
        } else
            holder.tvThirdRow.setVisibility(View.GONE);

        int productNameSetting = Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, mContext).getIntValue();
        if (productNameSetting == 1)
            holder.tvProductName.setText(CommonFunctions.getProductDisplayCustomField(recentDetail, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, mContext));
        else
            holder.tvProductName.setText(recentDetail.product_name);

        int productCodeSetting = Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, mContext).getIntValue();
        if (productCodeSetting == 1)
            holder.tvProductCode.setText(CommonFunctions.getProductDisplayCustomField(recentDetail, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, mContext));
        else
            holder.tvProductCode.setText(recentDetail.product_code);

        holder.tvType.setText(recentDetail.product_type_short_code);
        holder.tvSerial.setText(recentDetail.product_serial);
        holder.tvLocation.setText(recentDetail.location_barcode);

        // A null amount is shown as zero. When an expected amount exists, the text is both
        // formatted values joined by a slash, so a count of 3 against an expected 5 reads as 3/5
        // in getFormatedValue's format.
        String amountString = CommonFunctions.getFormatedValue(recentDetail.amount != null ? recentDetail.amount : BigDecimal.ZERO);
        String expectedAmountString;

        if (recentDetail.expected_amount != null) {
            expectedAmountString = CommonFunctions.getFormatedValue(recentDetail.expected_amount);
            holder.tvAmount.setText(String.format("%s/%s", amountString, expectedAmountString));
        } else {
            holder.tvAmount.setText(String.format("%s", amountString));
        }

        // The type badge is coloured only for type ids 1 to 4. Any other id gets a transparent
        // background and the layout's text colour.
        if (recentDetail.product_type_id == IFC.ProductType.N) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_blue));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        } else if (recentDetail.product_type_id == IFC.ProductType.K) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_yellow));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        } else if (recentDetail.product_type_id == IFC.ProductType.S) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_green));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        } else if (recentDetail.product_type_id == IFC.ProductType.E) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_orange));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        } else {
            holder.tvType.setBackgroundColor(Color.TRANSPARENT);
            holder.tvType.setTextColor(holder.defaultTypeTextColors);
        }

        // When there is no SSCC, the text is also cleared as well as hidden, so a reused holder
        // does not keep the previous row's code.
        if (recentDetail.sscc_code != null) {
            holder.tvSSCC.setText(MessageFormat.format(mContext.getString(R.string.sscc_row_title), recentDetail.sscc_code));
            holder.tvSSCC.setVisibility(View.VISIBLE);
        } else {
            holder.tvSSCC.setVisibility(View.GONE);
            holder.tvSSCC.setText("");
        }
        // The background is reset on every bind because holders are reused. Only the comparison
        // below may colour it again.
        holder.rlContainer.setBackgroundColor(Color.TRANSPARENT);

        BigDecimal amount = recentDetail.amount != null ? recentDetail.amount : BigDecimal.ZERO;
        BigDecimal expectedAmount = recentDetail.expected_amount;


        // compareTo ignores scale, so 5.0 and 5.00 count as equal. Traced cases: expected 0 with
        // count 2 gives dark red, expected 5 with count 5 gives green, and expected 5 with count 3
        // gives dark red. A zero count or a missing expected amount leaves the row transparent.
        // Both red cases override the badge text colour chosen above and make it black.
        boolean isZero = amount.compareTo(BigDecimal.ZERO) == 0;
        if (expectedAmount != null && !isZero) {
            if (expectedAmount.compareTo(BigDecimal.ZERO) == 0) {
                holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_red));
                holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
            } else if (expectedAmount.compareTo(amount) == 0) {
                holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_green));
            } else {
                holder.rlContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_dark_red));
                holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
            }
        }

        // The lambda captures this row's item, so each tap reports the item that was bound, not
        // whatever position the holder shows later.
        holder.rlContainer.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onPositionClicked(recentDetail);
            }
        });
    }


    /**
     * Looks up every row view once per inflated layout, so binds do not search the view tree
     * again.
     */
    class RecentDetailsViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductCode, tvProductName, tvThirdRow, tvAmount, tvType, tvSerial, tvLocation, tvSSCC;

        LinearLayout rlContainer;

        /**
         * Read from the layout before any bind changes it, so the fallback type branch can restore
         * the badge's original text colours on a reused holder.
         */
        ColorStateList defaultTypeTextColors;

        RecentDetailsViewHolder(View itemView) {
            super(itemView);

            tvProductCode = (TextView) itemView.findViewById(R.id.rv_inventory_recent_element_tv_product_code);
            tvProductName = (TextView) itemView.findViewById(R.id.rv_inventory_recent_element_tv_product_name);
            tvThirdRow = (TextView) itemView.findViewById(R.id.rv_inventory_recent_element_tv_third_row);
            tvAmount = (TextView) itemView.findViewById(R.id.rv_inventory_recent_element_tv_amount);
            tvType = (TextView) itemView.findViewById(R.id.rv_inventory_recent_element_tv_type);
            defaultTypeTextColors = tvType.getTextColors();
            tvSerial = (TextView) itemView.findViewById(R.id.rv_inventory_recent_element_tv_serial);
            tvLocation = (TextView) itemView.findViewById(R.id.rv_inventory_recent_element_tv_location);
            tvSSCC = (TextView) itemView.findViewById(R.id.rv_inventory_recent_element_tv_sscc);

            rlContainer = (LinearLayout) itemView.findViewById(R.id.rv_inventory_recent_element_ll_rowcontainer);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

}
