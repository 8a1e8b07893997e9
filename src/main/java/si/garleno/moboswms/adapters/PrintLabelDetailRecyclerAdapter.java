/*
 * Shows one selectable print-label row per document position detail of a single product, so the
 * user can choose which labels to print and how many. fillOriginalList must be called after
 * construction to build the RequestPrintLabel rows from the detail list, and until then the
 * adapter shows nothing. Each row owns its checked flag, label count and amount. The checkbox
 * writes straight into its row, while taps on the label-count and amount areas go to the two
 * listener interfaces with the row index. setLabelAmount and setAmount take text for a row index,
 * and getCheckedPrintLabels then yields the rows to print.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestPrintLabel;
import si.garleno.moboswms.domain.response.ResponsePrintLabel;
import si.garleno.moboswms.domain.response.ResponseProduct;

public class PrintLabelDetailRecyclerAdapter extends RecyclerView.Adapter<PrintLabelDetailRecyclerAdapter.PrintLabelDetailViewHolder> {

    private Context mContext;
    /**
     * Supplies amount_in_pack_for_barcode for the label counts and the product type that limits
     * the list to one row; may be null.
     */
    private ResponseProduct mProduct;
    /**
     * Source details, read only by fillOriginalList.
     */
    List<DocumentPositionDetail> mDetailList;
    /**
     * The rows the RecyclerView shows. It starts empty, so getItemCount is 0 until
     * fillOriginalList replaces it.
     */
    private List<RequestPrintLabel> mOriginalList;

    private OnLabelAmountClickListener mLabelAmountListener;
    private OnAmountClickListener mAmountListener;

    public PrintLabelDetailRecyclerAdapter(Context context, ResponseProduct product, List<DocumentPositionDetail> detailList) {
        mContext = context;
        mProduct = product;
        mDetailList = detailList;
        mOriginalList =new ArrayList<>();
    }

    public void setLabelAmountListeners(OnLabelAmountClickListener listener) {
        mLabelAmountListener = listener;
    }

    public void setAmountListeners(OnAmountClickListener listener) {
        mAmountListener = listener;
    }

    @NonNull
    @Override
    public PrintLabelDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_print_label_detail_element, parent, false);
        return new PrintLabelDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrintLabelDetailViewHolder holder, final int position) {
        // Looked up without a range check, so position must be below getItemCount.
        final RequestPrintLabel temp = mOriginalList.get(position);

        if (temp != null) {
            // The listener is detached first because a recycled holder still carries the lambda
            // for its old row, and setChecked would otherwise write this row's state into that old
            // label.
            holder.cbPrint.setOnCheckedChangeListener(null);
            holder.cbPrint.setChecked(temp.isChecked());

            if (temp.serial != null) {
                holder.tvSerial.setText(temp.serial);
                holder.tvSerialRow.setVisibility(View.VISIBLE);
            } else {
                holder.tvSerialRow.setVisibility(View.GONE);
            }

            if (temp.serial_due_date != null) {
                holder.tvSerialDueDate.setText(temp.serial_due_date);
                holder.tvSerialDueDateRow.setVisibility(View.VISIBLE);
            } else {
                holder.tvSerialDueDateRow.setVisibility(View.GONE);
            }

            holder.tvLabelAmount.setText(String.valueOf(temp.label_amount));

            holder.tvAmount.setText(String.valueOf(temp.amount));
        }

        // This is attached after setChecked, so binding never fires it. Toggles write into the
        // captured row object, which getCheckedPrintLabels reads later.
        holder.cbPrint.setOnCheckedChangeListener((compoundButton, b) -> {
            if (temp != null) {
                temp.setChecked(b);
            }
        });

        holder.llLabelAmount.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            if (mLabelAmountListener != null) {
                // Passes the row index and the count shown, which is the same index setLabelAmount
                // expects; a null row reports 0.
                mLabelAmountListener.onLabelAmountClick(position, temp != null ? temp.label_amount : 0);
            }
        });

        holder.llAmount.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            if (mAmountListener != null) {
                // amount is a BigDecimal and intValue drops any fraction, so 2.9 is reported as 2.
                mAmountListener.onAmountClick(position, temp != null ? temp.amount.intValue() : 0);
            }
        });

        // Hides the amount area when the PRINT_LABEL_GS1 document setting has a non-zero setting
        // type but an int value of 0.
        if (Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1, mContext).getIdSettingType() != 0 && Session.getDocumentSetting(IFC.DocumentSetting.PRINT_LABEL_GS1, mContext).getIntValue() == 0) {
            holder.llAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the text as a BigDecimal and truncates it to int, so "3.8" stores 3. Null stores 0,
     * non-numeric text throws NumberFormatException, and positions at or past the item count are
     * ignored.
     */
    public void setLabelAmount(int position, String text) {
        if (getItemCount() > position) {
            int amount = text != null ? new BigDecimal(text).intValue() : 0;
            mOriginalList.get(position).label_amount = amount;
            notifyItemChanged(position);
        }
    }

    /**
     * Keeps the full decimal value, unlike setLabelAmount. Null stores zero and non-numeric text
     * throws NumberFormatException.
     */
    public void setAmount(int position, String text) {
        if (getItemCount() > position) {
            BigDecimal amount = BigDecimal.ZERO;

            if (text != null) {
                amount = new BigDecimal(text);
            }

            mOriginalList.get(position).amount = amount;
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    /**
     * Rebuilds every row from mDetailList and skips null details. A row whose serial matches,
     * ignoring case, any serial in mCheckedList starts unchecked, and every other row starts
     * checked. The whole new range is announced as inserted from index 0.
     */
    public void fillOriginalList(List<ResponsePrintLabel> mCheckedList){
        mOriginalList =new ArrayList<>();
        if (mDetailList != null) {
            for (DocumentPositionDetail detail : mDetailList) {

                if(detail != null) {
                    RequestPrintLabel temp = createNewPrintLabel(detail);

                    // Rows without a serial, and a null mCheckedList, leave the row checked.
                    if(temp != null && temp.serial != null && mCheckedList != null){
                        for(ResponsePrintLabel checked : mCheckedList){
                            if(checked != null && checked.serial != null) {
                                if(temp.serial.equalsIgnoreCase(checked.serial)) {
                                    temp.setChecked(false);
                                }
                            }
                        }
                    }

                    mOriginalList.add(temp);

                    // product type 1 gets only a single label
                    if(mProduct != null && mProduct.id_product_type == IFC.ProductType.N){
                        break;
                    }
                }
            }
        }
        notifyItemRangeInserted(0, mOriginalList.size());
    }

    /**
     * Returns a new list, never null, holding the same row objects that are checked and have a
     * label count above zero. A checked row with a count of 0 is left out.
     */
    public List<RequestPrintLabel> getCheckedPrintLabels() {
        List<RequestPrintLabel> mCheckedList = null;

        if(mOriginalList != null) {
            mCheckedList = new ArrayList<>();

            for (RequestPrintLabel label : mOriginalList) {
                if (label.isChecked() && label.label_amount > 0) {
                    mCheckedList.add(label);
                }
            }
        } else {
            mCheckedList = new ArrayList<>();
        }
        return mCheckedList;
    }

    /**
     * Clears every row's checked flag and rebinds all rows so the boxes show it; an empty list
     * does nothing.
     */
    public void uncheckAll(){
        if(mOriginalList != null && mOriginalList.size() > 0) {
            for (RequestPrintLabel label : mOriginalList) {
                label.setChecked(false);
            }
            notifyItemRangeChanged(0, mOriginalList.size());
        }
    }

    /**
     * Builds a checked row from the detail's serial and due date; amount is not set here. The
     * label count is the detail amount divided by amount_in_pack_for_barcode and rounded up, so 25
     * with a pack of 10 gives 3. If the product, the detail amount or the pack size is missing, or
     * the pack size is 1 or less, the count is 1.
     */
    private RequestPrintLabel createNewPrintLabel(DocumentPositionDetail detail) {
        if(detail == null){
            return null;
        }

        RequestPrintLabel temp = new RequestPrintLabel();

        temp.serial = detail.getSerial();
        temp.setSerialDueDate(detail.getSerialDueDate());
        temp.label_amount = mProduct != null && detail.getDetailAmount() != null && mProduct.amount_in_pack_for_barcode != null && mProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 ?
                detail.getDetailAmount().divide(mProduct.amount_in_pack_for_barcode, 0, BigDecimal.ROUND_UP).intValue() : 1;
        temp.setChecked(true);

        return temp;
    }

    /**
     * Reports a tap on a row's label-count area with the row index and the count shown.
     */
    public interface OnLabelAmountClickListener {
        void onLabelAmountClick(int position, int amount);
    }

    /**
     * Reports a tap on a row's amount area with the row index and the amount truncated to int.
     */
    public interface OnAmountClickListener {
        void onAmountClick(int position, int amount);
    }

    /**
     * Caches the views of rv_print_label_detail_element once per inflated row so binding needs no
     * lookups.
     */
    class PrintLabelDetailViewHolder extends RecyclerView.ViewHolder {

        AppCompatCheckBox cbPrint;
        LinearLayout tvSerialRow, tvSerialDueDateRow, llLabelAmount, llAmount;
        TextView tvSerial, tvSerialDueDate, tvLabelAmount, tvAmount;

        PrintLabelDetailViewHolder(View itemView) {
            super(itemView);

            cbPrint = itemView.findViewById(R.id.rv_print_label_detail_element_cb_print);
            tvSerialRow = itemView.findViewById(R.id.rv_document_positions_element_rl_first_row);
            tvSerial = itemView.findViewById(R.id.rv_print_label_detail_element_tv_serial);
            tvSerialDueDateRow = itemView.findViewById(R.id.rv_document_positions_element_rl_second_row);
            tvSerialDueDate = itemView.findViewById(R.id.rv_print_label_detail_element_tv_serial_due_date);
            llLabelAmount = itemView.findViewById(R.id.rv_print_label_detail_element_ll_label_amount);
            tvLabelAmount = itemView.findViewById(R.id.rv_print_label_detail_element_tv_label_amount);
            llAmount = itemView.findViewById(R.id.rv_print_label_detail_element_ll_amount);
            tvAmount = itemView.findViewById(R.id.rv_print_label_detail_element_tv_amount);
        }
    }
}
