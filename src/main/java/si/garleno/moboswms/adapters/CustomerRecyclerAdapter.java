package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseCustomer;

/**
 * Adapter class used for displaying Customer list in recycler view
 */
public class CustomerRecyclerAdapter extends RecyclerView.Adapter<CustomerRecyclerAdapter.CustomerViewHolder> {

    private Context mContext;
    private List<ResponseCustomer> mOriginalList;
    private OnItemClickListener mListener;

    /**
     * The list is kept by reference, not copied. appendToList adds to this same list, so the
     * caller's list grows with it. A null list shows as empty.
     */
    public CustomerRecyclerAdapter(Context context, List<ResponseCustomer> customerList) {
        this.mContext = context;
        mOriginalList = customerList;
    }


    /**
     * Interface used in activity or fragment to respond on any event on this view holders
     *
     * @param onItemClickListener implements interface
     */
    public void setListeners(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    /**
     * Create view holder
     *
     * @return view holder
     */
    @Override
    public CustomerRecyclerAdapter.CustomerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_customer_element, viewGroup, false);
        return new CustomerViewHolder(view);
    }

    /**
     * Bind data to view holder
     */
    @Override
    public void onBindViewHolder(final CustomerRecyclerAdapter.CustomerViewHolder customerViewHolder, int i) {
        final ResponseCustomer customer = this.mOriginalList.get(i);

        customerViewHolder.tvCode.setText(customer.customer_erp_code);
        customerViewHolder.tvName.setText(customer.customer_name);
        customerViewHolder.tvAddress.setText(customer.customer_address);

        // The listener is read when the click happens, so setting it after binding still takes
        // effect. With no listener the click is ignored. The captured customer is the one bound at
        // this position, and rebinding replaces the handler.
        customerViewHolder.tlContainer.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(customer);
            }
        });
    }

    /**
     * Number of data to show in rv.
     */
    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    /**
     * Append data to existing data.
     */
    public void appendToList(List<ResponseCustomer> customerList) {
        // Null input is treated as an empty list, which notifies an insert of zero items.
        if (customerList == null)
            customerList = new ArrayList<>();

        if (mOriginalList == null)
            mOriginalList = new ArrayList<>();

        // The count is taken before adding so the insert range starts at the old size. For
        // example, 5 customers plus 3 gives an insert at 5 with count 3.
        int previousListItemCount = getItemCount();
        mOriginalList.addAll(customerList);
        notifyItemRangeInserted(previousListItemCount, customerList.size());
    }

    /**
     * View holder class for customer objects
     */
    public class CustomerViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvCode;
        protected TextView tvName;
        protected TextView tvAddress;
        protected TableLayout tlContainer;

        /**
         * These ids must exist in rv_customer_element. A missing one leaves the field null, and
         * onBindViewHolder fails on it.
         */
        public CustomerViewHolder(View view) {
            super(view);
            tlContainer = view.findViewById(R.id.rv_customer_element_tl_container);
            tvCode = view.findViewById(R.id.rv_customer_element_tv_code);
            tvName = view.findViewById(R.id.rv_customer_element_tv_name);
            tvAddress = view.findViewById(R.id.rv_customer_element_tv_address);
        }
    }

    /**
     * Interface used in activity or fragment to respond on any event on this view holders
     */
    public interface OnItemClickListener {
        void onItemClick(ResponseCustomer customerItem);
    }

}
