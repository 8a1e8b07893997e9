/*
 * Adapts a list of picking documents to RecyclerView rows, filling each row from
 * ResponsePickingDocument fields and hiding optional rows whose value is missing. A row is enabled
 * only when the adapter's document type is proof of delivery, signature or refund, or when the
 * document's ERP setting id is in the supplied settings list; otherwise a wrong-type overlay
 * covers it. Tapping an enabled row reports the document and toggles its checkbox. The checkbox
 * listener then writes the linked flag back into the list and records that item, and
 * undoLastCheckBoxAction flips it back and rebinds. The list passed in is the one held, mutated
 * and appended to, so callers share it.
 */
package si.garleno.moboswms.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.response.ResponseDocumentErpSetting;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;

public class PickingDocumentRecyclerAdapter extends RecyclerView.Adapter<PickingDocumentRecyclerAdapter.ProductViewHolder> {

    /**
     * Held by reference, not copied: checkbox changes and appendToList write into the caller's
     * list, and getList returns the same object.
     */
    private List<ResponsePickingDocument> mOriginalList;
    /**
     * A document's document_erp_setting_id must match one of these settings for its row to be
     * enabled. A null or empty list disables every row unless the adapter's document type bypasses
     * the check.
     */
    private List<ResponseDocumentErpSetting> mPickingDocumentErpSettingList;
    /**
     * Set in onCreateViewHolder from the parent, not in the constructor. onBindViewHolder relies
     * on it for colours and strings, which works because a holder is created before it is ever
     * bound.
     */
    Context context;

    private OnItemClickListener mItemClickListener;
    private OnItemCheckBoxClickListener mCheckBoxClickListener;
    private Integer mDocumentTypeId;
    /**
     * Applied to every checkbox on bind. The int default 0 equals View.VISIBLE, so checkboxes show
     * until setCheckBoxVisibility is called.
     */
    private int mCheckBoxVisibility;
    /**
     * Read once in the constructor, so a later change to the general setting needs a new adapter.
     */
    private boolean showCustomerPayerSetting;
    /**
     * Item and adapter position from the most recent checkbox change, used by
     * undoLastCheckBoxAction. They stay unset until a checkbox changes while a checkbox listener
     * is present.
     */
    private ResponsePickingDocument lastItemCheckedStateChanged;
    private int lastIdemCheckedStateChangedIndex;

    /**
     * Takes a View visibility constant and only affects rows bound afterwards, because no notify
     * call is made here.
     */
    public void setCheckBoxVisibility(int checkBoxVisibility){

        this.mCheckBoxVisibility = checkBoxVisibility;
    }


    public PickingDocumentRecyclerAdapter(List<ResponsePickingDocument> pickingDocumentList, List<ResponseDocumentErpSetting> pickingDocumentErpSettingList, Integer documentTypeId, Activity activity){
        this.mOriginalList = pickingDocumentList;
        this.mPickingDocumentErpSettingList = pickingDocumentErpSettingList;
        this.mDocumentTypeId = documentTypeId;
        // Only the exact text True turns the payer row on; any other value, including true in
        // lower case, leaves it off.
        this.showCustomerPayerSetting = CommonFunctions.getGeneralSetting("show_customer_payer", activity).equals("True");
    }

    /**
     * Either listener may be null. Without a checkbox listener, checkbox changes are not written
     * back to the list and nothing is recorded for undo.
     */
    public void setListeners(OnItemClickListener itemClickListener, OnItemCheckBoxClickListener checkBoxClickListener){
        this.mItemClickListener = itemClickListener;
        this.mCheckBoxClickListener = checkBoxClickListener;
    }

    /**
     * Flips linked on the recorded item and rebinds its row, which redraws the checkbox from
     * linked. Bind detaches the checked listener before setChecked, so the undo itself neither
     * calls the checkbox listener nor records a new change. The record is not cleared, so a second
     * call restores the state before the first undo.
     */
    public void undoLastCheckBoxAction() {
        if(this.lastItemCheckedStateChanged != null) {
            this.lastItemCheckedStateChanged.linked = !this.lastItemCheckedStateChanged.linked;
            this.notifyItemChanged(this.lastIdemCheckedStateChangedIndex);
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.rv_picking_document_element, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        // document is captured by the listeners set below, so each bind must replace them to stop
        // a recycled holder acting on the document it showed before.
        final ResponsePickingDocument document = mOriginalList.get(position);
        // Without this, setChecked below would fire the listener from the previous bind. That
        // listener would report the earlier document to the checkbox listener and record an undo
        // entry for a change the user never made.
        holder.cbSelected.setOnCheckedChangeListener(null);



        holder.tvErpHead.setText(document.erp_head);

        //If wms_head_number exists, set it to first row and make it blue
        if(document.wms_head_number!= null && !document.wms_head_number.isEmpty())
        {
            holder.tvDocumentHead.setVisibility(View.VISIBLE);
            holder.tvDocumentHead.setText(document.wms_head_number);
            
            //Reset erp head color to white, to match it with the tvDocumentHead
            holder.tvDocumentHead.setTextColor(ContextCompat.getColor(context, R.color.default_blue));
            holder.tvErpHead.setTextColor(ContextCompat.getColor(context, R.color.default_white));
            
        }
        else
        {
            //Hide row if it didn't exist before, ane reset color to blue
            holder.tvDocumentHead.setVisibility(View.GONE);
            holder.tvErpHead.setTextColor(ContextCompat.getColor(context, R.color.default_blue));

        }

        //Erp head reference row color change
        if (document.erp_head_reference != null) {
            // The background is the colour CommonFunctions derives from the reference text,
            // converted by hexStringToInt. Rows without a reference are reset to transparent
            // because holders are reused.
            holder.rlContainer.setBackgroundColor(hexStringToInt(CommonFunctions.generateColorFromString(document.erp_head_reference)));
        }
        else {
            holder.rlContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.default_transparent));
        }

        // Hidden first so a recycled row never keeps the payer row when the setting is off.
        holder.rlCustomerPayerRow.setVisibility(View.GONE);
        if(showCustomerPayerSetting) {

            if (document.customer_payer_id != null && document.customer_payer_id > 0 && document.customer_payer_name != null && !document.customer_payer_name.isEmpty()&& document.customer_id > 0 &&document.customer_payer_id != document.customer_id)
            {
                holder.rlCustomerPayerRow.setVisibility(View.VISIBLE);
                holder.tvCustomerPayerName.setText(document.customer_payer_name);

                // Issue and warehouse-move types, picking or not, label the second party as payer,
                // and every other type labels it as supplier.
                if(document.document_type_id == EnumDocumentTypes.ISSUE || document.document_type_id == EnumDocumentTypes.ISSUE_PICKING || document.document_type_id == EnumDocumentTypes.WAREHOUSE_MOVE|| document.document_type_id == EnumDocumentTypes.WAREHOUSE_MOVE_PICKING) {
                    holder.tvCustomerPayerTitle.setText(context.getString(R.string.customer_payer_title_payer));
                }
                else {
                    holder.tvCustomerPayerTitle.setText(context.getString(R.string.customer_payer_title_supplier));
                }
            }
            else {
                holder.rlCustomerPayerRow.setVisibility(View.GONE);
            }
        }

        holder.tvCustomerName.setText(document.customer_name);
        // linked drives the checkbox. The checked listener is still detached here, so this only
        // redraws.
        holder.cbSelected.setChecked(document.linked);
        holder.tvDate.setText(document.insert_date);
        holder.tvDeliveryMethod.setText(document.delivery_method_code);
        // A medium date and short time in the default locale. A null date leaves the old text,
        // but the row is hidden below.
        if(document.expected_delivery_date!=null)
            holder.tvExpectedDeliveryDate.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(document.expected_delivery_date));
        holder.tvNote.setText(document.note);
        holder.tvInternalNote.setText(document.internal_note);


        // The listener reports the change first and then stores it in linked at the holder's
        // current adapter position, so the value survives recycling and undo can find the item.
        holder.cbSelected.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mCheckBoxClickListener != null) {
                mCheckBoxClickListener.onItemCheckBoxClickListener(document, isChecked, holder.cbSelected);
                mOriginalList.get(holder.getAdapterPosition()).linked = isChecked;

                PickingDocumentRecyclerAdapter.this.lastItemCheckedStateChanged = mOriginalList.get(holder.getAdapterPosition());
                PickingDocumentRecyclerAdapter.this.lastIdemCheckedStateChangedIndex = holder.getAdapterPosition();
            }
        });


        // This visibility also gates the row-click toggle below, which only flips a visible
        // checkbox.
        holder.cbSelected.setVisibility(mCheckBoxVisibility);

        // Becomes true when the document's ERP setting id appears in the settings list. Together
        // with the adapter-wide document type, it decides whether the row is enabled.
        boolean found = false;


        if(document.expected_delivery_date!=null) {
            holder.tvExpectedDeliveryDate.setVisibility(View.VISIBLE);
            holder.tvExpectedDeliveryDateTitle.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvExpectedDeliveryDate.setVisibility(View.GONE);
            holder.tvExpectedDeliveryDateTitle.setVisibility(View.GONE);
        }

            if(mPickingDocumentErpSettingList != null && mPickingDocumentErpSettingList.size() > 0)
        {
            for(ResponseDocumentErpSetting documentErpSetting: mPickingDocumentErpSettingList)
            {
                if(documentErpSetting.getId() == document.document_erp_setting_id)
                {
                    found = true;
                    break;
                }
            }
        }

        // mDocumentTypeId is the adapter's type, not the document's. Proof of delivery, signature
        // and refund adapters enable every row whatever its ERP setting, and other adapters enable
        // only rows where found is true.
        if (mDocumentTypeId == EnumDocumentTypes.PROOF_OF_DELIVERY || mDocumentTypeId == EnumDocumentTypes.SIGNATURE || mDocumentTypeId == EnumDocumentTypes.REFUND || found)
        {
            // The click reports the document and then toggles a visible checkbox. That toggle
            // fires the checked listener set above, so one tap can reach both listeners and record
            // an undo entry.
            holder.rlContainer.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(document);

                }
                //Toggle the checkbox when it is visible
                if (holder.cbSelected != null &&  holder.cbSelected.getVisibility() == View.VISIBLE)
                {
                    holder.cbSelected.setChecked(!holder.cbSelected.isChecked());
                }
            });
            holder.tvWrongDocumentType.setVisibility(View.GONE);
            holder.tvWarningEmptyRow.setVisibility(View.GONE);

        } else
            {
                // Disabled rows drop both the click listener and clickability so a holder reused
                // from an enabled row stops responding, while the overlay shows why.
                holder.rlContainer.setOnClickListener(null);
                holder.rlContainer.setClickable(false);
                holder.tvWrongDocumentType.setVisibility(View.VISIBLE);
                holder.tvWarningEmptyRow.setVisibility(View.VISIBLE);
                holder.tvWarningEmptyRow.setText(R.string.empty_string);
            }

        if(document.erp_head_color!=null)
        {
            holder.tvErpHeadColor.setVisibility(View.VISIBLE);
            // The colour strip comes from CommonFunctions mapping erp_head_color to a hex string
            // with the context, then from hexStringToInt.
            holder.tvErpHeadColor.setBackgroundColor(hexStringToInt(CommonFunctions.generateStaticColorFromInt(document.erp_head_color, context)));
        }
        else {
            holder.tvErpHeadColor.setVisibility(View.GONE);
        }


        // Rows seven to eleven each appear only when their value is non-null and non-empty. A
        // hidden row keeps its old text, which is not seen.
        if (document.custom_field_1 != null && !document.custom_field_1.equals("")) {
            holder.tvCustomField1.setText(document.custom_field_1);
            holder.rvSeventhRow.setVisibility(View.VISIBLE);
        }
        else {
            holder.rvSeventhRow.setVisibility(View.GONE);
        }

        if (document.custom_field_2 != null && !document.custom_field_2.equals("")) {
            holder.tvCustomField2.setText(document.custom_field_2);
            holder.rvEightRow.setVisibility(View.VISIBLE);
        }
        else {
            holder.rvEightRow.setVisibility(View.GONE);
        }

        if (document.payment_method_name != null && !document.payment_method_name.equals("")) {
            holder.tvPaymentmethod.setText(document.payment_method_name);
            holder.rvNinthRow.setVisibility(View.VISIBLE);
        }
        else {
            holder.rvNinthRow.setVisibility(View.GONE);
        }


        // The location rows also test the location object itself, so a missing location_from or
        // location_to hides the row instead of throwing.
        if (document.location_from != null && document.location_from.name != null && !document.location_from.name.equals("")) {
            holder.tvLocationFromName.setText(document.location_from.name);
            holder.rvTenthRow.setVisibility(View.VISIBLE);
        }
        else {
            holder.rvTenthRow.setVisibility(View.GONE);
        }

        if (document.location_to != null && document.location_to.name != null && !document.location_to.name.equals("")) {
            holder.tvLocationToName.setText(document.location_to.name);
            holder.rvEleventhRow.setVisibility(View.VISIBLE);
        }
        else {
            holder.rvEleventhRow.setVisibility(View.GONE);
        }



    }





    @Override
    public int getItemCount() {

        // A null list counts as empty, and appendToList uses this count as the start of the
        // inserted range.
        return (mOriginalList != null) ? mOriginalList.size() : 0;
    }

    /**
     * Returns the held list itself, so linked flags set through checkboxes are visible to the
     * caller.
     */
    public List<ResponsePickingDocument> getList() {
        return mOriginalList;
    }


    public interface OnItemClickListener {
        void onItemClick(ResponsePickingDocument document);
    }

    public interface OnItemCheckBoxClickListener {
        /**
         * checkBox is the row's CheckBox. The adapter writes isChecked into linked only after this
         * callback returns.
         */
        void onItemCheckBoxClickListener(ResponsePickingDocument document, boolean isChecked, CheckBox checkBox);
    }

    /**
     * Parses a hex color string (with or without a leading '#') and makes it fully opaque.
     */
    public static Integer hexStringToInt(String colorRepresentation) {
        // Remove if present
        if (colorRepresentation.startsWith("#")) {
            colorRepresentation = colorRepresentation.substring(1);
        }

        // For #1A2B3C the prefix is dropped, 1A2B3C parses to 0x1A2B3C, and the OR sets the alpha
        // byte to 0xFF, giving 0xFF1A2B3C.
        return Integer.parseInt(colorRepresentation, 16) | 0xff000000;
    }

    /**
     * Appends the given documents to the list and notifies the adapter about the inserted range.
     */
    public void appendToList(List<ResponsePickingDocument> newList) {
        if (newList == null)
            newList = new ArrayList<>();
        if (mOriginalList == null)
            mOriginalList = new ArrayList<>();

        // Taken before addAll so the notified range starts at the first new item. With 5 items and
        // 3 appended, positions 5 to 7 are reported; a null newList notifies an empty range.
        int positionStart = getItemCount();
        mOriginalList.addAll(newList);
        notifyItemRangeInserted(positionStart, newList.size());
    }

    /**
     * The fields are package-private or protected so the binding class can assign them directly.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_picking_document_element_tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.rv_picking_document_element_rl_rowcontainer)
        protected RelativeLayout rlContainer;
        @BindView(R.id.rv_picking_document_element_tv_picking_document_erp_head)
        TextView tvErpHead;
        @BindView(R.id.rv_picking_document_element_tv_date)
        TextView tvDate;
        @BindView(R.id.rv_picking_document_element_tv_note)
        TextView tvNote;
        @BindView(R.id.rv_picking_document_element_tv_internal_note)
        TextView tvInternalNote;
        @BindView(R.id.rv_picking_document_element_tv_delivery_method)
        TextView tvDeliveryMethod;
        @BindView(R.id.rv_picking_document_element_cb_selected)
        CheckBox cbSelected;
        @BindView(R.id.rv_picking_document_element_rl_seventh_row)
        RelativeLayout rvSeventhRow;
        @BindView(R.id.rv_picking_document_element_tv_custom_field_1)
        TextView tvCustomField1;
        @BindView(R.id.rv_picking_document_element_rl_eight_row)
        RelativeLayout rvEightRow;
        @BindView(R.id.rv_picking_document_element_tv_custom_field_2)
        TextView tvCustomField2;
        @BindView(R.id.rv_picking_document_element_rl_ninth_row)
        RelativeLayout rvNinthRow;
        @BindView(R.id.rv_picking_document_element_tv_payment_method)
        TextView tvPaymentmethod;
        @BindView(R.id.rv_picking_document_wrong_document_type_overlay)
        TextView tvWrongDocumentType;
        @BindView(R.id.rv_picking_document_element_tv_warning_empty_row)
        TextView tvWarningEmptyRow;
        @BindView(R.id.rv_picking_document_element_tv_erp_head_color)
        TextView tvErpHeadColor;
        @BindView(R.id.rv_picking_document_element_tv_wms_document_head_number)
        TextView tvDocumentHead;
        @BindView(R.id.rv_picking_document_element_rl_tenth_row)
        RelativeLayout rvTenthRow;
        @BindView(R.id.rv_picking_document_element_tv_location_from_name)
        TextView tvLocationFromName;
        @BindView(R.id.rv_picking_document_element_rl_eleventh_row)
        RelativeLayout rvEleventhRow;
        @BindView(R.id.rv_picking_document_element_tv_location_to_name)
        TextView tvLocationToName;
        @BindView(R.id.rv_picking_document_element_rl_second_1_row)
        RelativeLayout rlCustomerPayerRow;
        @BindView(R.id.rv_picking_document_element_tv_customer_2_title)
        TextView tvCustomerPayerTitle;
        @BindView(R.id.rv_picking_document_element_tv_customer_2_name)
        TextView tvCustomerPayerName;
        @BindView(R.id.rv_picking_document_element_tv_expected_delivery_date)
        TextView tvExpectedDeliveryDate;
        @BindView(R.id.rv_picking_document_element_tv_expected_delivery_date_title)
        TextView tvExpectedDeliveryDateTitle;


        ProductViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the binding class, so a missing or retyped id
            // throws here, when the row is created.
            ButterKnife.bind(this, itemView);
        }

    }
}
