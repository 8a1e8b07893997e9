/*
 * Shows a document's positions in a RecyclerView and leaves out every entry flagged
 * is_original_product_with_components, so each adapter position is found by counting only the
 * unflagged entries. Binding reads document settings from Session to choose which text goes in the
 * code, name and third rows, and which amount columns appear. Pack amounts are sum_amount divided
 * by the product's pack size, rounded to two decimals HALF_UP. Row taps go to one listener, which
 * gets a separate callback for inactive products. Public helpers total the pack-1 and pack-2
 * amounts over the whole list, flagged entries included.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;

/**
 * Keeps a reference to the response object rather than a filtered copy, so the item count and the
 * position lookup are rebuilt from its current list on every call.
 */
public class DocumentPositionsRecyclerAdapter
        extends RecyclerView.Adapter<DocumentPositionsRecyclerAdapter.DocumentPositionsViewHolder> {
    private Context mContext;
    private ResponseDocumentPositionList mOriginalList;

    public DocumentPositionsRecyclerAdapter(Context mContext, ResponseDocumentPositionList mOriginalList) {
        this.mContext = mContext;
        this.mOriginalList = mOriginalList;
    }

    ////////////////////////////////////////////////////////////// onClick

    public interface OnItemClickListener {
        /**
         * The position passed here is the filtered adapter index, not the index in
         * documentPositionList.
         */
        void onPositionClicked(ResponseDocumentPosition documentPosition, int position);
        /**
         * Called instead of onPositionClicked when the position's product_id_status equals
         * IFC.ProductStatus.INACTIVE.
         */
        void onProductInactive(ResponseDocumentPosition documentPosition);
    }

    /**
     * Stays null until setListeners is called, and taps are ignored while it is null.
     */
    private OnItemClickListener mListener;

    public void setListeners(OnItemClickListener listener) {
        mListener = listener;
    }

    ////////////////////////////////////////////////////////////// creating views

    @NonNull
    @Override
    public DocumentPositionsViewHolder onCreateViewHolder(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.rv_document_positions_element, container, false);
        return new DocumentPositionsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final DocumentPositionsViewHolder holder, int i) {
        // The lambda captures this bind-time index, so a tap reports the position the row had when
        // it was last bound.
        final int position = i;
        // Turns the adapter index into the matching unflagged entry, skipping entries flagged
        // is_original_product_with_components.
        final ResponseDocumentPosition documentPosition = getCountedPosition(position);

        BigDecimal sum_amount;

        // Each custom display field is used only when its setting's int value is 1; otherwise the
        // third row is hidden and the name and code rows fall back to product_name and
        // product_code.
        if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, mContext).getIntValue() == 1) {
            holder.tvThirdRow.setText(CommonFunctions.getProductDisplayCustomField(documentPosition, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, mContext));
        } else {
            holder.tvThirdRow.setVisibility(View.GONE);
        }

        if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, mContext).getIntValue() == 1) {
            holder.tvProductName.setText(CommonFunctions.getProductDisplayCustomField(documentPosition, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, mContext));
        } else {
            holder.tvProductName.setText(documentPosition.product_name);
        }

        if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, mContext).getIntValue() == 1) {
            holder.tvProductCode.setText(CommonFunctions.getProductDisplayCustomField(documentPosition, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, mContext));
        } else {
            holder.tvProductCode.setText(documentPosition.product_code);
        }

        holder.tvType.setText(documentPosition.product_type_short_code);

        // A null sum_amount counts as zero both for the text shown and for the pack divisions
        // below.
        String sum_amount_f = CommonFunctions.getFormatedValue(documentPosition.sum_amount != null ? documentPosition.sum_amount : BigDecimal.ZERO);
        sum_amount = documentPosition.sum_amount != null? documentPosition.sum_amount : BigDecimal.ZERO;
        // The plain amount shows when its own setting is 1, or when all three amount settings are
        // 0. For example, AMOUNT=0, PACK_1=1, PACK_2=0 hides it and leaves only the pack-1 column.
        if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() == 1 ||
                    (Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() == 0 &&
                    Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_1, mContext).getIntValue() == 0 &&
                    Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_2, mContext).getIntValue() == 0)) {
            holder.tvAmount.setVisibility(View.VISIBLE);
            holder.tvAmount.setText(String.format("%s", sum_amount_f));
        } else {
            holder.tvAmount.setVisibility(View.GONE);

        }

        // A null or zero pack size skips the division, which avoids an ArithmeticException. A
        // negative pack size is still divided here. For example, sum 25 with pack 12 gives
        // 2.0833…, which is shown as 2.08.
        if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_1, mContext).getIntValue() == 1 && documentPosition.product_amount_in_pack_1 != null && documentPosition.product_amount_in_pack_1.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal sum_amount_in_pack_1 = sum_amount.divide(documentPosition.product_amount_in_pack_1, 2, RoundingMode.HALF_UP);
            String sum_amount_in_pack_1_f = CommonFunctions.getFormatedValue(sum_amount_in_pack_1);
            holder.tvAmountInPack1.setVisibility(View.VISIBLE);
            holder.tvAmountInPack1.setText(String.format("%s", sum_amount_in_pack_1_f));

            // The pack-1 value is enlarged to 22sp only when the plain amount and pack-2 settings
            // are both off. Otherwise the layout's text size is left as it is.
            if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() == 1 ||
                    Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_2, mContext).getIntValue() == 1) {
                //nothing
            } else {
                holder.tvAmountInPack1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }
        } else {
            holder.tvAmountInPack1.setVisibility(View.GONE);
        }

        // Same rule as pack 1: a null or zero pack-2 size hides the column. The value is enlarged
        // only when the plain amount and pack-1 settings are off.
        if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_2, mContext).getIntValue() == 1 && documentPosition.product_amount_in_pack_2 != null && documentPosition.product_amount_in_pack_2.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal sum_amount_in_pack_2 = sum_amount.divide(documentPosition.product_amount_in_pack_2, 2, RoundingMode.HALF_UP);
            String sum_amount_in_pack_2_f = CommonFunctions.getFormatedValue(sum_amount_in_pack_2);
            holder.tvAmountInPack2.setVisibility(View.VISIBLE);
            holder.tvAmountInPack2.setText(String.format("%s", sum_amount_in_pack_2_f));

            if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() == 1 ||
                    Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_1, mContext).getIntValue() == 1) {
                //nothing
            } else {
                holder.tvAmountInPack2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }
        } else {
            holder.tvAmountInPack2.setVisibility(View.GONE);
        }

        // Colours the type badge by product type id. Any other id leaves the badge colours
        // unchanged.
        if(documentPosition.product_type_id == IFC.ProductType.N) { //artikel ID=1 => color blue
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_blue));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        } else if (documentPosition.product_type_id == IFC.ProductType.K) { //kosovnik ID=2 => color yellow
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_yellow));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        } else if (documentPosition.product_type_id == IFC.ProductType.S) { //arican ID=3 => color green
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_green));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        } else if (documentPosition.product_type_id == IFC.ProductType.E) { //surovina ID=4 => color orange
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_orange));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        }

        // The SSCC row shows how many codes there are, followed by the last four characters of
        // each code.
        if(documentPosition.sscc != null && !documentPosition.sscc.isEmpty()) {
            holder.tvSSCC.setVisibility(View.VISIBLE);
            holder.tvSSCC.setText(String.format(mContext.getString(R.string.document_positions_tv_sscc), Integer.toString(documentPosition.sscc.size()), concatenateLastFour(documentPosition.sscc)));
        } else {
            holder.tvSSCC.setVisibility(View.GONE);
        }

        // Inactive products (status 702) are reported separately
        holder.rlContainer.setOnClickListener(v -> {
            // ClickUtils.preventTwoClick runs on the tapped view before the listener is checked.
            ClickUtils.preventTwoClick(v);
            if(mListener != null) {
                if(documentPosition.product_id_status == IFC.ProductStatus.INACTIVE) {
                    mListener.onProductInactive(documentPosition);
                } else {
                    mListener.onPositionClicked(documentPosition, position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the response or its list is null, and counts only entries without the
        // is_original_product_with_components flag.
        int count = 0;
        if(mOriginalList != null && mOriginalList.documentPositionList != null) {
            for(ResponseDocumentPosition pos : mOriginalList.documentPositionList) {
                if(!pos.is_original_product_with_components) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Linear scan on every call. For example, with [A, B(flagged), C], position 1 returns C. Past
     * the last counted entry it returns null. It expects mOriginalList and its list to be
     * non-null.
     */
    public ResponseDocumentPosition getCountedPosition(int position) {
        int count = 0;
        for(ResponseDocumentPosition pos : mOriginalList.documentPositionList) {
            if(!pos.is_original_product_with_components) {
                if(count == position) {
                    return pos;
                }
                ++count;
            }
        }
        return null;
    }

    /**
     * Totals over every entry, including flagged ones the list hides, and counts only positive
     * pack sizes. Each quotient is rounded to two decimals before it is added. For example, 10/3
     * and 10/3 give 3.33 + 3.33 = 6.66, not 6.67.
     */
    public BigDecimal getSumAmountInPack1() {
        BigDecimal ret = BigDecimal.valueOf(0);

        for(ResponseDocumentPosition pos : mOriginalList.documentPositionList) {
            if(pos.product_amount_in_pack_1 != null &&
                    pos.sum_amount != null &&
                    pos.product_amount_in_pack_1.compareTo(BigDecimal.ZERO) > 0) {
                ret = ret.add(pos.sum_amount.divide(pos.product_amount_in_pack_1, 2, RoundingMode.HALF_UP));
            }
        }

        return ret;
    }

    /**
     * Same summing and rounding as getSumAmountInPack1, but uses expected_amount. Entries with a
     * null expected amount or a non-positive pack size add nothing.
     */
    public BigDecimal getExpectedSumAmountInPack1() {
        BigDecimal ret = BigDecimal.valueOf(0);

        for(ResponseDocumentPosition pos : mOriginalList.documentPositionList) {
            if(pos.product_amount_in_pack_1 != null &&
                    pos.expected_amount != null &&
                    pos.product_amount_in_pack_1.compareTo(BigDecimal.ZERO) > 0) {
                ret = ret.add(pos.expected_amount.divide(pos.product_amount_in_pack_1, 2, RoundingMode.HALF_UP));
            }
        }

        return ret;
    }

    /**
     * Pack-2 counterpart of getSumAmountInPack1, with the same per-entry rounding and the same
     * positive-pack-size filter.
     */
    public BigDecimal getSumAmountInPack2() {
        BigDecimal ret = BigDecimal.valueOf(0);

        for(ResponseDocumentPosition pos : mOriginalList.documentPositionList) {
            if(pos.product_amount_in_pack_2 != null &&
                    pos.sum_amount != null &&
                    pos.product_amount_in_pack_2.compareTo(BigDecimal.ZERO) > 0) {
                ret = ret.add(pos.sum_amount.divide(pos.product_amount_in_pack_2, 2, RoundingMode.HALF_UP));
            }
        }

        return ret;
    }

    /**
     * Pack-2 counterpart of getExpectedSumAmountInPack1. An empty list returns zero.
     */
    public BigDecimal getExpectedSumAmountInPack2() {
        BigDecimal ret = BigDecimal.valueOf(0);

        for(ResponseDocumentPosition pos : mOriginalList.documentPositionList) {
            if(pos.product_amount_in_pack_2 != null &&
                    pos.expected_amount != null &&
                    pos.product_amount_in_pack_2.compareTo(BigDecimal.ZERO) > 0) {
                ret = ret.add(pos.expected_amount.divide(pos.product_amount_in_pack_2, 2, RoundingMode.HALF_UP));
            }
        }

        return ret;
    }

    /**
     * Strings of four characters or fewer are kept whole. For example, ["123456789","12"] builds
     * ", *6789, *12", and trimming the comma leaves " *6789, *12" with its leading space. An empty
     * list yields "".
     */
    public static String concatenateLastFour(List<String> input) {
        StringBuilder result = new StringBuilder();
        for (String str : input) {
            if (str.length() > 4) {
                str = str.substring(str.length() - 4);
            }
            result.append(", *").append(str);
        }
        return trimPrefix(String.valueOf(result), ",");
    }

    /**
     * Removes at most one leading occurrence of the prefix. A string without the prefix is
     * returned unchanged.
     */
    public static String trimPrefix(String str, String prefix) {
        if (str.startsWith(prefix)) {
            return str.substring(prefix.length());
        }
        return str;
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does not search the row
     * again.
     */
    class DocumentPositionsViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductCode;
        TextView tvProductName;
        TextView tvThirdRow;
        TextView tvAmount;
        TextView tvAmountInPack1;
        TextView tvAmountInPack2;
        TextView tvType;
        LinearLayout rlContainer;
        TextView tvSSCC;

        DocumentPositionsViewHolder(View itemView) {
            super(itemView);
            tvProductCode = itemView.findViewById(R.id.rv_document_positions_element_tv_product_code);
            tvProductName = itemView.findViewById(R.id.rv_document_positions_element_tv_product_name);
            tvThirdRow = itemView.findViewById(R.id.rv_document_positions_element_tv_third_row);
            tvAmount = itemView.findViewById(R.id.rv_document_positions_element_tv_amount);
            tvAmountInPack1 = itemView.findViewById(R.id.rv_document_positions_element_tv_amount_in_pack_1);
            tvAmountInPack2 = itemView.findViewById(R.id.rv_document_positions_element_tv_amount_in_pack_2);
            tvType = itemView.findViewById(R.id.rv_document_positions_element_tv_type);
            // The row container is the tap target, so a tap anywhere on the row fires the
            // listener.
            rlContainer = itemView.findViewById(R.id.rv_document_positions_element_rl_rowcontainer);
            tvSSCC = itemView.findViewById(R.id.rv_document_positions_element_tv_sscc);
        }
    }
}
