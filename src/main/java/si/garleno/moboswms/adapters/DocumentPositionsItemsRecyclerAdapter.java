/*
 * Shows the items of a document position in a RecyclerView. Each row is either an SSCC row with a
 * code and an amount or a row with only an amount, chosen by the view type the item carries. The
 * adapter reads an ObservableList it shares with its owner and listens to it, so items inserted
 * into that list appear without further calls. Taps on SSCC rows go to a click listener, and a
 * count listener is told whenever the item count differs from the last one reported.
 */
package si.garleno.moboswms.adapters;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.DocumentPositionItemSSCC;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;

public class DocumentPositionsItemsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnSSCCClickListener mListener;
    private OnSSCCCountChangedListener mCountListener;
    /**
     * Created empty on the first call to getResponseStockList and kept afterwards, so every caller
     * gets the same list.
     */
    private List<ResponseStockAllSerials> responseStockList;
    private ObservableList<DocumentPositionItemSSCC> originalList;
    /**
     * Read only by ToggleCheckBoxVisibility. It stays false in this class, so that method hides
     * the view it is given.
     */
    private Boolean checkBoxVisibility = false;
    private boolean isClickable = true;
    /**
     * Last count passed to the count listener. It starts at 0, so an initially empty list is not
     * reported.
     */
    private int prevCount = 0;

    public DocumentPositionsItemsRecyclerAdapter(Context context, ObservableList<DocumentPositionItemSSCC> detailsList) {
        mContext = context;
        this.originalList = detailsList;

        // This callback stays registered on the list for the list's lifetime. Only insertions
        // reach the RecyclerView, as an insertion of the same range. Changes, moves and removals
        // are not forwarded by this callback.
        detailsList.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<DocumentPositionItemSSCC>>() {
            @Override
            public void onChanged(ObservableList<DocumentPositionItemSSCC> sender) {
            }

            @Override
            public void onItemRangeChanged(ObservableList<DocumentPositionItemSSCC> sender, int positionStart, int itemCount) {
            }

            @Override
            public void onItemRangeInserted(ObservableList<DocumentPositionItemSSCC> sender, int positionStart, int itemCount) {
                // Positions need no mapping, because the adapter reads the same list at the same
                // indices.
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(ObservableList<DocumentPositionItemSSCC> sender, int fromPosition, int toPosition, int itemCount) {
            }

            @Override
            public void onItemRangeRemoved(ObservableList<DocumentPositionItemSSCC> sender, int positionStart, int itemCount) {
            }
        });
    }


    public List<ResponseStockAllSerials> getResponseStockList() {
        if (responseStockList == null)
            responseStockList = new ArrayList<>();
        return responseStockList;
    }

    public ObservableList<DocumentPositionItemSSCC> getOriginalList() {
        return originalList;
    }

    /**
     * Interface used in activity or fragment to respond on any event on this view holders
     *
     * @param onSSCCClickListener implements interface
     */
    public void setListeners(OnSSCCClickListener onSSCCClickListener, OnSSCCCountChangedListener onSSCCCountChangedListener) {
        this.mListener = onSSCCClickListener;
        this.mCountListener = onSSCCCountChangedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The int from getItemViewType is mapped back to a ViewType. NONE and any value other than
        // SSCC get the amount-only holder, and the latter uses the invalid-message layout.
        switch (ViewType.fromValue(viewType)) {
            case NONE: {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.rv_content_position_details_unbinded_sscc_element, viewGroup, false);
                return new DocumentPositionItemsWithoutSSCCViewHolder(view);
            }
            case SSCC: {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.rv_content_position_details_sscc_element, viewGroup, false);
                return new DocumentPositionSSCCViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.rv_final_edit_invalid_message, viewGroup, false);
                return new DocumentPositionItemsWithoutSSCCViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DocumentPositionItemSSCC item = originalList.get(position);

        // A view type other than NONE or SSCC is left unbound.
        switch (ViewType.fromValue(holder.getItemViewType())) {
            case NONE: {
                final DocumentPositionItemsWithoutSSCCViewHolder viewHolder = (DocumentPositionItemsWithoutSSCCViewHolder) holder;
                // The amount is shown without trailing zeros or an exponent, so 5.000 appears as
                // "5".
                viewHolder.tvCount.setText(item.getAmount().stripTrailingZeros().toPlainString());
                break;
            }
            case SSCC: {
                final DocumentPositionSSCCViewHolder viewHolder = (DocumentPositionSSCCViewHolder) holder;
                viewHolder.tvSSCCCode.setText(item.getSSCCCode());
                viewHolder.tvSSCCCount.setText(item.getAmount().stripTrailingZeros().toPlainString());

                // isClickable belongs to the adapter, not to the row, so a tap on one SSCC row
                // blocks taps on every row for 1000 ms. The Handler is created on the thread that
                // handles the click and resets the flag there.
                viewHolder.tlContainer.setOnClickListener(v -> {

                    // Ignore further clicks for one second to avoid double handling
                    if (mListener != null && isClickable) {
                        mListener.onSSCCClick(item);

                        isClickable = false;
                        new Handler().postDelayed(() -> isClickable = true, 1000);
                    }
                });
                break;
            }
        }
    }

    /**
     * Shows the view when checkBoxVisibility is true and removes it from the layout otherwise.
     */
    private void ToggleCheckBoxVisibility(View view) {
        view.setVisibility(checkBoxVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, layout included, so the count listener fires from here
        // whenever the size has changed. With prevCount 0 and 3 items the listener gets 3, and
        // later calls with 3 items stay silent. prevCount moves only while a listener is set, so a
        // change made before setListeners is reported on the first call after it.
        final int count = originalList != null ? originalList.size() : 0;

        if (count != prevCount && mCountListener != null) {
            mCountListener.onSSCCCountChangedListener(count);
            prevCount = count;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item carries its own view-type int, which onCreateViewHolder and onBindViewHolder
        // turn back into a ViewType.
        return originalList.get(position).getViewType();
    }

    public static class DocumentPositionSSCCViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvSSCCCode;
        protected TextView tvSSCCCount;
        protected TableLayout tlContainer;

        public DocumentPositionSSCCViewHolder(View view) {
            super(view);
            tvSSCCCode = view.findViewById(R.id.rv_content_position_details_sscc_element_code);
            tvSSCCCount = view.findViewById(R.id.rv_content_position_details_sscc_element_count);
            tlContainer = view.findViewById(R.id.rv_sscc_colapsed_element_tl_container);
        }
    }

    public class DocumentPositionItemsWithoutSSCCViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvSSCC;
        protected TextView tvCount;
        protected TableLayout tlContainer;


        public DocumentPositionItemsWithoutSSCCViewHolder(View view) {
            super(view);
            tvCount = view.findViewById(R.id.rv_content_position_details_unbinded_sscc_element_count);
            tlContainer = view.findViewById(R.id.rv_sscc_colapsed_element_tl_container);

            // The container in the row layout must have a LayoutTransition, because
            // getLayoutTransition returns null otherwise. Enabling CHANGING animates layout
            // changes that are not additions or removals.
            LayoutTransition transition = tlContainer.getLayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    public interface OnSSCCClickListener {
        void onSSCCClick(DocumentPositionItemSSCC positionDetail);
    }

    public interface OnSSCCCountChangedListener {
        /**
         * Receives the new item count each time getItemCount sees it differ from the last reported
         * value.
         */
        void onSSCCCountChangedListener(Integer sscCount);
    }
}
