/*
 * Shows one selectable print-label row per product pick of a single product, so the user can
 * choose which labels to print and how many of each. fillOriginalList must be called after
 * construction to build the RequestPrintLabel rows from the picks. With no picks it still builds
 * one placeholder row, so the list is never empty after that call. Each row owns its checked flag,
 * label count and amount. The checkbox writes into the row, taps on the count and amount areas go
 * to the listener interfaces with the row index, and setLabelAmount and setAmount write values
 * back by that index.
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
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestPrintLabel;
import si.garleno.moboswms.domain.response.ResponsePrintLabel;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public class PrintLabelDetailRecyclerAdapterRefactored extends RecyclerView.Adapter<PrintLabelDetailRecyclerAdapterRefactored.PrintLabelDetailViewHolder> {

    private final Context mContext;
    /**
     * Supplies amount_in_pack_for_barcode for the label counts and the product type that limits
     * the list to one row; may be null.
     */
    private final ResponseProduct mProduct;
    /**
     * Read only by fillOriginalList; null or empty yields a single placeholder row.
     */
    private final List<DocumentPositionViewLine.ProductPick> mPicks;
    /**
     * The rows the RecyclerView shows. It starts empty and fillOriginalList replaces it wholesale.
     */
    private List<RequestPrintLabel> mOriginalList;

    private OnLabelAmountClickListener mLabelAmountListener;
    private OnAmountClickListener mAmountListener;

    public PrintLabelDetailRecyclerAdapterRefactored(Context context, ResponseProduct product, List<DocumentPositionViewLine.ProductPick> picks) {
        mContext = context;
        mProduct = product;
        mPicks = picks;
        mOriginalList = new ArrayList<>();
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
        final RequestPrintLabel temp;
        // An out-of-range position binds as null. The views keep whatever they last showed, and
        // the tap listeners report 0.
        if (mOriginalList != null && position < mOriginalList.size()) {
            temp = mOriginalList.get(position);
        } else {
            temp = null;
        }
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

        holder.cbPrint.setOnCheckedChangeListener((compoundButton, b) -> {
            if (temp != null) {
                // This is attached after setChecked, so binding never fires it. The captured row
                // object is what getCheckedPrintLabels reads later.
                temp.setChecked(holder.cbPrint.isChecked());
            }
        });

        holder.llLabelAmount.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            if (mLabelAmountListener != null) {
                mLabelAmountListener.onLabelAmountClick(position, temp != null ? temp.label_amount : 0);
            }
        });

        holder.llAmount.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            if (mAmountListener != null) {
                // A null amount reports 0; otherwise intValue drops any fraction, so 2.9 is sent
                // as 2.
                mAmountListener.onAmountClick(position, temp != null && temp.amount != null ? temp.amount.intValue() : 0);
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
     * Rebuilds every row and announces the whole range as inserted from index 0. Each pick,
     * including a null one, gives one row, because createNewPrintLabel accepts null.
     */
    public void fillOriginalList(List<ResponsePrintLabel> mCheckedList) {
        mOriginalList = new ArrayList<>();
        if (mPicks != null && !mPicks.isEmpty()) {
            for (DocumentPositionViewLine.ProductPick pick : mPicks) {
                RequestPrintLabel temp = createNewPrintLabel(pick);
                applyExistingLabelUncheck(temp, mCheckedList);
                mOriginalList.add(temp);

                // product type 1 gets only a single label
                if (mProduct != null && mProduct.id_product_type == IFC.ProductType.N) {
                    break;
                }
            }
        } else {
            // With no picks, one row is still offered. It has no serial or due date, a zero
            // amount, and the default label count.
            RequestPrintLabel temp = createNewPrintLabel(null);
            applyExistingLabelUncheck(temp, mCheckedList);
            mOriginalList.add(temp);
        }
        notifyItemRangeInserted(0, mOriginalList.size());
    }

    /**
     * Unchecks a new row when its serial equals, ignoring case, the serial of any entry in
     * mCheckedList, and stops scanning at the first match. A row without a serial, or a null list,
     * leaves the row checked.
     */
    private void applyExistingLabelUncheck(RequestPrintLabel temp, List<ResponsePrintLabel> mCheckedList) {
        if (temp != null && temp.serial != null && mCheckedList != null) {
            for (ResponsePrintLabel checked : mCheckedList) {
                if (checked != null && checked.serial != null && temp.serial.equalsIgnoreCase(checked.serial)) {
                    temp.setChecked(false);
                    break;
                }
            }
        }
    }

    /**
     * Returns a new list, never null, of the same non-null row objects that are checked and have a
     * label count above zero.
     */
    public List<RequestPrintLabel> getCheckedPrintLabels() {
        List<RequestPrintLabel> mCheckedList = null;

        if (mOriginalList != null) {
            mCheckedList = new ArrayList<>();

            for (RequestPrintLabel label : mOriginalList) {
                if (label != null && label.isChecked() && label.label_amount > 0) {
                    mCheckedList.add(label);
                }
            }
        } else {
            mCheckedList = new ArrayList<>();
        }
        return mCheckedList;
    }

    /**
     * Clears the checked flag of every non-null row and rebinds all rows so the boxes show it; an
     * empty list does nothing.
     */
    public void uncheckAll() {
        if (mOriginalList != null && !mOriginalList.isEmpty()) {
            for (RequestPrintLabel label : mOriginalList) {
                if (label != null) {
                    label.setChecked(false);
                }
            }
            notifyItemRangeChanged(0, mOriginalList.size());
        }
    }

    /**
     * Builds a checked row from a pick, or a blank one for null. The serial is the pick's serial
     * if it is non-empty, otherwise its serial lot if that is non-empty, otherwise null. amount is
     * the filled quantity, or zero when absent.
     */
    private RequestPrintLabel createNewPrintLabel(DocumentPositionViewLine.ProductPick pick) {
        RequestPrintLabel temp = new RequestPrintLabel();
        temp.serial = pick != null ? pick.getSerial() != null && !pick.getSerial().isEmpty() ? pick.getSerial() : pick.getSerial_Lot() != null && !pick.getSerial_Lot().isEmpty() ? pick.getSerial_Lot() : null : null;
        if (pick != null) {
            temp.setSerialDueDate(pick.getSerial_Due_Date());
        } else {
            temp.setSerialDueDate(null);
        }
        BigDecimal quantity = pick != null && pick.getQty_Filled() != null ? pick.getQty_Filled() : BigDecimal.ZERO;
        temp.amount = quantity;
        // The label count is the quantity divided by amount_in_pack_for_barcode and rounded up, so
        // 7 with a pack of 4 gives 2. A missing product or pack size, or a pack of 1 or less,
        // gives 1. A zero quantity with a pack above 1 gives 0, and getCheckedPrintLabels then
        // leaves that row out.
        temp.label_amount = mProduct != null && quantity != null && mProduct.amount_in_pack_for_barcode != null && mProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0 ?
                quantity.divide(mProduct.amount_in_pack_for_barcode, 0, BigDecimal.ROUND_UP).intValue() : 1;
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
