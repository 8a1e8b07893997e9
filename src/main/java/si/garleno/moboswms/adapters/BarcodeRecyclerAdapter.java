/*
 * Shows alternative barcodes in a RecyclerView, one row each with the barcode text and its amount
 * in pack. The adapter keeps the list passed to the constructor as its backing list: appendToList
 * adds to that list and announces only the inserted range, and getItemList hands back the same
 * reference. One position can be marked green through changeCurrentProductRowColor; the mark is
 * applied as rows are bound. A tap on a row's table container sends the barcode and its bound
 * position to the click listener.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductAlternativeBarcode;

public class BarcodeRecyclerAdapter extends RecyclerView.Adapter<BarcodeRecyclerAdapter.ProductViewHolder> {

    /**
     * Interface for clicking on alternative barcode
     */
    public interface OnItemClickListener {
        void onItemClick(ResponseProductAlternativeBarcode alternativeBarcode, int position);
    }

    /**
     * Interface for notifying about a changed position detail selection
     */
    public interface OnPositionDetailSelectionChangedListener {
        void onPositionDetailSelectionChanged(ResponseProduct responseProduct);
    }

    private List<ResponseProductAlternativeBarcode>    mOriginalList;
    private OnItemClickListener                        mListener;
    private OnPositionDetailSelectionChangedListener   mSelectListener;

    private Set<ResponseProductAlternativeBarcode>     checkedItems = new HashSet<>();
    /**
     * -1 matches no adapter position, because positions start at 0, so no row is green until
     * changeCurrentProductRowColor is called.
     */
    private int                                        rowIndex = -1;
    private Context                                    mContext;
    private OnItemClickListener onItemClickListener;

    public BarcodeRecyclerAdapter(Context context, List<ResponseProductAlternativeBarcode> itemList){
        this.mContext = context;
        this.mOriginalList = itemList;
    }

    /**
     * Writes the same click field as setOnItemClickListener, so whichever of the two is called
     * last decides which listener receives taps.
     */
    public void setListeners(OnItemClickListener listener, OnPositionDetailSelectionChangedListener selectListener){
        this.onItemClickListener = listener;
        this.mSelectListener = selectListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder{
        protected TextView                      tvBarcode;
        protected TextView                      tvAmount;
        protected TableLayout                   tlContainer;


        public ProductViewHolder(View itemView) {
            super(itemView);

            tvBarcode            = (TextView) itemView.findViewById(R.id.rv_barcode_element_tv_barcode);
            tvAmount             = (TextView) itemView.findViewById(R.id.rv_barcode_element_tv_amount);
            tlContainer          = (TableLayout) itemView.findViewById(R.id.rv_product_element_tl_container);
        }

    }


    @Override
    public BarcodeRecyclerAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_barcode_element, parent, false);
        return new BarcodeRecyclerAdapter.ProductViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(final BarcodeRecyclerAdapter.ProductViewHolder holder, final int itemPosition) {
        // The position indexes the backing list directly, so the list must hold at least
        // itemPosition + 1 entries.
        final ResponseProductAlternativeBarcode alternativeBarcode = mOriginalList.get(itemPosition);

        holder.tvBarcode.setText(alternativeBarcode.barcode);
        // amountInPack is converted with toString, so a barcode with a null amount throws here.
        holder.tvAmount.setText(alternativeBarcode.amountInPack.toString());

        // Both branches set a color, so a recycled view never keeps the green of the row it showed
        // before.
        if (rowIndex == itemPosition){
            holder.tvBarcode.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_green));
        } else {
            holder.tvBarcode.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_transparent));
        }

        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after binding is still used, and a null one makes the tap do nothing.
        holder.tlContainer.setOnClickListener(view -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(alternativeBarcode, itemPosition);
        });
    }

    @Override
    public int getItemCount() {
        // A null backing list is reported as zero rows instead of failing.
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    public List<ResponseProductAlternativeBarcode> getItemList() {
        return mOriginalList;
    }

    public Set<ResponseProductAlternativeBarcode> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Only stores the index; rows already on screen keep their old color until they are bound
     * again, for example after a notify call.
     */
    public void changeCurrentProductRowColor(int rowIndex){
        this.rowIndex = rowIndex;
    }

    /**
     * True when the set returned by getCheckedItems has at least one entry.
     */
    public boolean isAnyItemSelected() {
        return !getCheckedItems().isEmpty();
    }

    public void appendToList(List<ResponseProductAlternativeBarcode> alternativeBarcodeList) {
        // A null argument counts as an empty list, so the method then appends nothing and
        // announces a range of size 0.
        if (alternativeBarcodeList == null)
            alternativeBarcodeList = new ArrayList<>();

        if (mOriginalList == null)
            mOriginalList = new ArrayList<>();

        // The old size is read before addAll so the announced range starts at the old end: with 3
        // rows and 2 new barcodes, positions 3 and 4 are reported as inserted.
        int previousDataSize = getItemCount();

        mOriginalList.addAll(alternativeBarcodeList);
        notifyItemRangeInserted(previousDataSize, alternativeBarcodeList.size());
    }
}
