/*
 * Shows document positions in a RecyclerView, one row per product with its name, code, summed
 * versus expected amount, and a partial-quantity label. Rows come straight from the
 * documentPositionList of the ResponseDocumentPositionList passed at construction. Each row is
 * inflated from rv_order_mismatch_element, and its views are attached to the holder through
 * ButterKnife.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;

public class OrderMismatchAdapter extends RecyclerView.Adapter<OrderMismatchAdapter.OrderMismatchViewHolder> {

    /**
     * May be null, which getItemCount treats as an empty list. When the wrapper is present, its
     * documentPositionList must be non-null, because both getItemCount and onBindViewHolder read
     * it without a check.
     */
    private ResponseDocumentPositionList mOriginalList;
    Context mContext;

    public OrderMismatchAdapter(Context context, ResponseDocumentPositionList responseDocumentPositionList) {
        mOriginalList = responseDocumentPositionList;
        mContext = context;
    }

    @Override
    public OrderMismatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_order_mismatch_element, viewGroup, false);
        return new OrderMismatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderMismatchViewHolder orderMismatchViewHolder, int i) {
        ResponseDocumentPosition responseDocumentPosition = mOriginalList.documentPositionList.get(i);

        orderMismatchViewHolder.tvProductName.setText(responseDocumentPosition.product_name);
        orderMismatchViewHolder.tvProductCode.setText(responseDocumentPosition.product_code);

        // The summed amount comes first and the expected amount second, separated by a slash. Both
        // values go through CommonFunctions.getFormatedValue, so the exact digits and decimals
        // follow that helper.
        String amount = String.format("%s/%s", CommonFunctions.getFormatedValue(responseDocumentPosition.sum_amount), CommonFunctions.getFormatedValue(responseDocumentPosition.expected_amount));

        orderMismatchViewHolder.tvAmount.setText(amount);

        // Both branches set the text and the background color. A reused holder therefore never
        // keeps the previous row's label or its green or red color.
        if (responseDocumentPosition.allow_partial) {
            orderMismatchViewHolder.tvAllowPartial.setText(R.string.order_mismatch_element_allow_partial);
            orderMismatchViewHolder.tvAllowPartial.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_green));
        } else {
            orderMismatchViewHolder.tvAllowPartial.setText(R.string.order_mismatch_element_not_allow_partial);
            orderMismatchViewHolder.tvAllowPartial.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_red));
        }
    }

    @Override
    public int getItemCount() {
        return (mOriginalList != null) ? mOriginalList.documentPositionList.size() : 0;
    }

    class OrderMismatchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_order_mismatch_element_tv_product_name)
        TextView tvProductName;

        @BindView(R.id.rv_order_mismatch_element_tv_product_code)
        TextView tvProductCode;

        @BindView(R.id.rv_order_mismatch_element_tv_amount)
        TextView tvAmount;

        @BindView(R.id.rv_order_mismatch_element_tv_allow_partial)
        TextView tvAllowPartial;

        OrderMismatchViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
