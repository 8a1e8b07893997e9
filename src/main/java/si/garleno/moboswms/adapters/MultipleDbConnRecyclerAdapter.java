/*
 * Shows a list of database connections in a RecyclerView, one row per ResponseMultiDbConn with its
 * name, last change time and number of open documents. The caller passes the list at construction
 * and the listeners through setListeners. onBindViewHolder reads the entry at the given position
 * and hooks the row container to the click listener, which receives that entry. The adapter keeps
 * the caller's list reference rather than a copy, so any rebind shows the list's current contents.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.response.ResponseMultiDbConn;

public class MultipleDbConnRecyclerAdapter extends RecyclerView.Adapter<MultipleDbConnRecyclerAdapter.DocumentsViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null. A null entry
     * skips every text update for its row, but the row still gets a click listener.
     */
    private List<ResponseMultiDbConn> mOriginalList;
    private Context mContext;
    /**
     * Optional: while it is null, tapping a row does nothing.
     */
    private OnItemClickListener mListener;
    private OnItemDeleteListener mDeleteListener;

    //constructor
    public MultipleDbConnRecyclerAdapter(Context context, List<ResponseMultiDbConn> headList) {
        mContext = context;
        mOriginalList = headList;
    }

    //set listeners
    public void setListeners(OnItemClickListener onItemClickListener, OnItemDeleteListener onDeleteListener) {
        mListener = onItemClickListener;
        mDeleteListener = onDeleteListener;
    }

    @Override
    public DocumentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_multiple_database_connection_element, parent, false);
        return new DocumentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentsViewHolder holder, int position) {
        final ResponseMultiDbConn responseMultiDbConn = mOriginalList.get(position);

        if (responseMultiDbConn != null) {
            holder.tvDatabaseName.setText(responseMultiDbConn.Name);
            holder.tvLastChangeDate.setText(responseMultiDbConn.LastChangeTime);

            // A missing count makes the counter area INVISIBLE rather than GONE, so it keeps its
            // space and every row has the same layout. Its text is reset to "0" so a reused holder
            // never shows another row's count.
            if (responseMultiDbConn.NumOfOpenDocuments != null) {
                holder.llNumOfOpenDocuments.setVisibility(View.VISIBLE);
                holder.tvNumOfOpenDocuments.setText(responseMultiDbConn.NumOfOpenDocuments);
            } else {
                holder.llNumOfOpenDocuments.setVisibility(View.INVISIBLE);
                holder.tvNumOfOpenDocuments.setText(BigDecimal.ZERO.toString());
            }
        }

        if (responseMultiDbConn != null
                && responseMultiDbConn.Id.equals(CommonFunctions.getMultipleDbConnectionId(mContext))) {
        }

        // The lambda captures the entry bound here, so a click reports that entry, even when it is
        // null. The listener field is read at click time, so a listener set after binding still
        // receives clicks.
        holder.llContainer.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClicked(responseMultiDbConn);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOriginalList.size();
    }

    //on item click listener
    public interface OnItemClickListener {
        void onItemClicked(ResponseMultiDbConn responseMultiDbConn);
    }

    public interface OnItemDeleteListener {
    }

    class DocumentsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_multiple_database_connection_element_rl_container)
        LinearLayoutCompat llContainer;

        @BindView(R.id.rv_multiple_database_connection_element_tv_title)
        TextView tvDatabaseName;

        @BindView(R.id.tv_multiple_database_connection_element_tv_number_of_orders)
        TextView tvNumOfOpenDocuments;

        @BindView(R.id.tv_multiple_database_connection_element_number_of_orders)
        LinearLayoutCompat llNumOfOpenDocuments;

        @BindView(R.id.rv_multiple_database_connection_element_tv_last_change_date)
        TextView tvLastChangeDate;

        DocumentsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
