/*
 * Shows the picking positions of a document as RecyclerView rows, and totals their amounts
 * converted into pack units. Positions flagged is_original_product_with_components are hidden:
 * getItemCount counts only the others, and getCountedPosition maps an adapter index onto the n-th
 * such position. Both methods must use the same filter. Each row is styled by document settings
 * read from Session on every bind. A row click reaches the listener either as an inactive-product
 * event or as a normal position click. The four sum methods walk the whole list, hidden positions
 * included, and the adapter itself does not use their results.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import si.garleno.moboswms.domain.response.ResponsePickingPosition;
import si.garleno.moboswms.domain.response.ResponsePickingPositionList;

public class OrderPositionsRecyclerAdapter extends RecyclerView.Adapter<OrderPositionsRecyclerAdapter.DocumentPositionsViewHolder> {
    /**
     * Wrapper passed at construction. getItemCount tolerates a null wrapper or list, but binding
     * and the sum methods read pickingPositionList directly and need both to be non-null.
     */
    private ResponsePickingPositionList mOriginalList;
    private Context mContext;
    /**
     * Optional: while it is null, row clicks are ignored.
     */
    private OnItemClickListener mListener;

    public OrderPositionsRecyclerAdapter(Context context, ResponsePickingPositionList headList) {
        mContext = context;
        mOriginalList = headList;
    }

    public void setListeners(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    @Override
    public DocumentPositionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_document_positions_element, parent, false);
        return new DocumentPositionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentPositionsViewHolder holder, int position_idx) {
        // The adapter index is first translated through the hidden-position filter. position_idx
        // is therefore not an index into pickingPositionList.
        final ResponsePickingPosition responsePickingPosition = getCountedPosition(position_idx);

      //Display product code, product name, 3. row if product setting = 1
        if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, mContext).getIntValue() == 1) {
            holder.tvThirdRow.setText(CommonFunctions.getProductDisplayCustomField(responsePickingPosition, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_3, mContext));
        }
        else {
            holder.tvThirdRow.setVisibility(View.GONE);
        }

        if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, mContext).getIntValue() == 1){
            holder.tvProductName.setText(CommonFunctions.getProductDisplayCustomField(responsePickingPosition, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_2, mContext));
        }
        else {
            holder.tvProductName.setText(responsePickingPosition.product_name);
        }

        if(Session.getDocumentSetting(IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, mContext).getIntValue() == 1){
            holder.tvProductCode.setText(CommonFunctions.getProductDisplayCustomField(responsePickingPosition, IFC.DocumentSetting.PRODUCT_DISPLAY_CUSTOM_FIELD_1, mContext));
        }
        else {
            holder.tvProductCode.setText(responsePickingPosition.product_code);
        }

        holder.tvType.setText(responsePickingPosition.product_type_short_code);

        //Show the source location if the position has one
        if(responsePickingPosition.source_location_id != null) {
            // Visibility is set in both branches because holders are reused. A holder that showed
            // a location for one row has to hide it for a row without one.
            holder.tvFourthRow.setVisibility(View.VISIBLE);
            holder.tvFourthRow.setText(mContext.getString(R.string.source_location) + " " + responsePickingPosition.source_location_code);
        }
        else {
            holder.tvFourthRow.setVisibility(View.GONE);
        }

        //Show the destination location if the position has one
        if(responsePickingPosition.destination_location_id != null) {
            holder.tvFifthRow.setVisibility(View.VISIBLE);
            holder.tvFifthRow.setText(mContext.getString(R.string.position_details_destination_location) + ": " + responsePickingPosition.destination_location_code);
        }
        else {
            holder.tvFifthRow.setVisibility(View.GONE);
        }

        // amount is the display text and amount_value is the number used for the pack divisions.
        // Both treat a missing sum_amount as zero, so a null sum gives pack figures of 0.00.
        String amount = CommonFunctions.getFormatedValue((responsePickingPosition.sum_amount != null) ? responsePickingPosition.sum_amount : BigDecimal.ZERO);
        BigDecimal amount_value = BigDecimal.ZERO;
        if(responsePickingPosition.sum_amount != null) amount_value = responsePickingPosition.sum_amount;

        //Show amount if its setting is 1, or if the amount setting and both amount-in-pack settings are 0
        if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() == 1 || (Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() == 0 && (Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_1, mContext).getIntValue() == 0 && Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_2, mContext).getIntValue() == 0))){
            holder.tvAmount.setVisibility(View.VISIBLE);
            holder.tvAmount.setText(String.format("%s", amount));
        }
        else{
            holder.tvAmount.setVisibility(View.GONE);
        }

        // The pack-1 figure needs setting 1 and a non-zero pack size, which also rules out
        // division by zero. The amount is divided to two decimals with half-up rounding: 25 pieces
        // at 12 per pack gives 2.08.
        if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_1, mContext).getIntValue() == 1 && responsePickingPosition.product_amount_in_pack_1 != null && responsePickingPosition.product_amount_in_pack_1.compareTo(BigDecimal.ZERO) != 0) {
            String amount_in_pack_1 = CommonFunctions.getFormatedValue(amount_value.divide(responsePickingPosition.product_amount_in_pack_1, 2, RoundingMode.HALF_UP));
            holder.tvAmountInPack1.setVisibility(View.VISIBLE);
            holder.tvAmountInPack1.setText(String.format("%s", amount_in_pack_1));
            // When neither the plain amount setting nor the pack-2 setting is 1, this figure is
            // enlarged to 22sp.
            if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() != 1 && Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_2, mContext).getIntValue() != 1)
                holder.tvAmountInPack1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }else {
            holder.tvAmountInPack1.setVisibility(View.GONE);
        }

        // Same rules as the pack-1 figure, using pack size 2. For example, 30 pieces at 8 per pack
        // gives 3.75, and the enlargement applies when neither the plain amount nor pack-1 setting
        // is 1.
        if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_2, mContext).getIntValue() == 1 && responsePickingPosition.product_amount_in_pack_2 != null && responsePickingPosition.product_amount_in_pack_2.compareTo(BigDecimal.ZERO) != 0) {
            String amount_in_pack_2 = CommonFunctions.getFormatedValue(amount_value.divide(responsePickingPosition.product_amount_in_pack_2, 2, RoundingMode.HALF_UP));
            holder.tvAmountInPack2.setVisibility(View.VISIBLE);
            holder.tvAmountInPack2.setText(String.format("%s", amount_in_pack_2));
            if(Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT, mContext).getIntValue() != 1 && Session.getDocumentSetting(IFC.DocumentSetting.CUSTOM_VIEW_ON_POSITION_AMOUNT_IN_PACK_1, mContext).getIntValue() != 1)
                holder.tvAmountInPack2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }else {
            holder.tvAmountInPack2.setVisibility(View.GONE);
        }

        // Colors the type badge by product type. A type other than N, K, S or E sets no color
        // here, so the holder keeps whatever colors it already had.
        if (responsePickingPosition.product_type_id == IFC.ProductType.N) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_blue));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        } else if (responsePickingPosition.product_type_id == IFC.ProductType.K) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_yellow));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_black));
        } else if (responsePickingPosition.product_type_id == IFC.ProductType.S) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_green));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        } else if (responsePickingPosition.product_type_id == IFC.ProductType.E) {
            holder.tvType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_orange));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
        }

        // The SSCC line fills the document_positions_tv_sscc format with the number of codes and
        // their shortened list. For example, two codes ending in 1234 and 5678 pass "2" and "
        // *1234, *5678".
        if(responsePickingPosition.sscc != null && !responsePickingPosition.sscc.isEmpty()){
            holder.tvSSCC.setVisibility(View.VISIBLE);
            holder.tvSSCC.setText(String.format(mContext.getString(R.string.document_positions_tv_sscc), Integer.toString(responsePickingPosition.sscc.size()), concatenateLastFour(responsePickingPosition.sscc)));
        }
        else {
            holder.tvSSCC.setVisibility(View.GONE);
        }

        // The dispatch uses values captured at bind time. A position whose product_id_status
        // equals INACTIVE goes to onProductInactive. Every other position goes to
        // onPositionClicked with the filtered adapter index.
        holder.rlContainer.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            if (mListener != null){
                if(responsePickingPosition.product_id_status == IFC.ProductStatus.INACTIVE)
                    mListener.onProductInactive(responsePickingPosition);
                else
                    mListener.onPositionClicked(responsePickingPosition, position_idx);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Counts only positions not flagged is_original_product_with_components. This has to match
        // the filter in getCountedPosition so that every index below the count resolves to a
        // position.
        int count = 0;
        if(mOriginalList != null && mOriginalList.pickingPositionList != null){
           for(ResponsePickingPosition picking : mOriginalList.pickingPositionList){
               if(!picking.is_original_product_with_components)
                    count++;
           }
        }
        return count;
    }

    /**
     * Returns the idx-th position, counting from zero, among those that pass the filter; idx is
     * decremented only for matching positions. For example, flags [false, true, false] with idx 1
     * skip the flagged second entry and return the third. Returns null when idx is not below the
     * filtered count.
     */
    public ResponsePickingPosition getCountedPosition(int idx) {
        for (ResponsePickingPosition picking : mOriginalList.pickingPositionList) {
            if (!picking.is_original_product_with_components && idx-- == 0)
                return picking;
        }
        return null;
    }

    /**
     * Adds sum_amount over all positions in pack-1 units. It skips a position with no pack size,
     * no amount, or a pack size of zero or below, which is stricter than the row display, where
     * only zero is excluded. Each quotient is rounded to two decimals before adding, so 1/3 three
     * times gives 0.99, not 1.00.
     */
    public BigDecimal getSumAmountInPack1() {
        BigDecimal sum_amount = BigDecimal.valueOf(0);
        for (ResponsePickingPosition pickingPosition : mOriginalList.pickingPositionList) {
            if (pickingPosition.product_amount_in_pack_1 != null && pickingPosition.sum_amount != null && pickingPosition.product_amount_in_pack_1.compareTo(BigDecimal.ZERO) > 0) {
                sum_amount = sum_amount.add(pickingPosition.sum_amount.divide(pickingPosition.product_amount_in_pack_1, 2, RoundingMode.HALF_UP));
            }
        }

        return sum_amount;
    }

    /**
     * Same skips and per-position rounding as getSumAmountInPack1, applied to expected_amount
     * instead of sum_amount.
     */
    public BigDecimal getExpectedSumAmountInPack1() {
        BigDecimal sum_amount = BigDecimal.valueOf(0);
        for (ResponsePickingPosition pickingPosition : mOriginalList.pickingPositionList) {
            if (pickingPosition.product_amount_in_pack_1 != null && pickingPosition.expected_amount != null && pickingPosition.product_amount_in_pack_1.compareTo(BigDecimal.ZERO) > 0) {
                sum_amount = sum_amount.add(pickingPosition.expected_amount.divide(pickingPosition.product_amount_in_pack_1, 2, RoundingMode.HALF_UP));
            }
        }

        return sum_amount;
    }

    /**
     * Pack-2 version of getSumAmountInPack1: same skips and two-decimal half-up rounding per
     * position, dividing by product_amount_in_pack_2.
     */
    public BigDecimal getSumAmountInPack2() {
        BigDecimal sum_amount = BigDecimal.valueOf(0);
        for (ResponsePickingPosition pickingPosition : mOriginalList.pickingPositionList) {
            if (pickingPosition.product_amount_in_pack_2 != null && pickingPosition.sum_amount != null && pickingPosition.product_amount_in_pack_2.compareTo(BigDecimal.ZERO) > 0) {
                sum_amount = sum_amount.add(pickingPosition.sum_amount.divide(pickingPosition.product_amount_in_pack_2, 2, RoundingMode.HALF_UP));
            }
        }

        return sum_amount;
    }

    /**
     * Pack-2 version of getExpectedSumAmountInPack1: it divides expected_amount by
     * product_amount_in_pack_2.
     */
    public BigDecimal getExpectedSumAmountInPack2() {
        BigDecimal sum_amount = BigDecimal.valueOf(0);
        for (ResponsePickingPosition pickingPosition : mOriginalList.pickingPositionList) {
            if (pickingPosition.product_amount_in_pack_2 != null && pickingPosition.expected_amount != null && pickingPosition.product_amount_in_pack_2.compareTo(BigDecimal.ZERO) > 0) {
                sum_amount = sum_amount.add(pickingPosition.expected_amount.divide(pickingPosition.product_amount_in_pack_2, 2, RoundingMode.HALF_UP));
            }
        }

        return sum_amount;
    }

    /**
     * Keeps the last four characters of each code, or shorter codes whole, and writes each one
     * after ", *". trimPrefix then removes only the first comma, so the result keeps a leading
     * space. For example, ["ABCDE123", "12"] gives " *E123, *12", and an empty list gives an empty
     * string.
     */
    public static String concatenateLastFour(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            int length = s.length();
            if (length > 4) {
                s = s.substring(length - 4);
            }
            sb.append(", *").append(s);
        }
        return trimPrefix(String.valueOf(sb), ",");
    }

    /**
     * Removes prefix once when str starts with it, otherwise returns str unchanged. It does not
     * strip repeated prefixes or surrounding whitespace.
     */
    public static String trimPrefix(String str, String prefix) {
        if (str.startsWith(prefix)) {
            return str.substring(prefix.length());
        }
        return str;
    }

    public interface OnItemClickListener {
        void onPositionClicked(ResponsePickingPosition responsePickingPosition, int position);
        void onProductInactive(ResponsePickingPosition responsePickingPosition);
    }

    class DocumentPositionsViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductCode;

        TextView tvProductName;

        TextView tvThirdRow;

        TextView tvFourthRow;
        TextView tvFifthRow;

        TextView tvAmount;

        TextView tvAmountInPack1;

        TextView tvAmountInPack2;

        TextView tvType;

        LinearLayout rlContainer;

        TextView tvSSCC;

        /**
         * Each view is looked up once per holder from the rv_document_positions_element layout. An
         * id missing from that layout leaves its field null, and the first bind that uses that
         * field throws.
         */
        DocumentPositionsViewHolder(View view) {
            super(view);
            tvProductCode = view.findViewById(R.id.rv_document_positions_element_tv_product_code);
            tvProductName = view.findViewById(R.id.rv_document_positions_element_tv_product_name);
            tvThirdRow = view.findViewById(R.id.rv_document_positions_element_tv_third_row);
            tvFourthRow = view.findViewById(R.id.rv_document_positions_element_tv_fourth_row);
            tvFifthRow = view.findViewById(R.id.rv_document_positions_element_tv_fifth_row);
            tvAmount = view.findViewById(R.id.rv_document_positions_element_tv_amount);
            tvAmountInPack1 = view.findViewById(R.id.rv_document_positions_element_tv_amount_in_pack_1);
            tvAmountInPack2 = view.findViewById(R.id.rv_document_positions_element_tv_amount_in_pack_2);
            tvType = view.findViewById(R.id.rv_document_positions_element_tv_type);
            rlContainer = view.findViewById(R.id.rv_document_positions_element_rl_rowcontainer);
            tvSSCC = view.findViewById(R.id.rv_document_positions_element_tv_sscc);
        }
    }
}
