/*
 * Shows a list of picking documents in a RecyclerView, one row per document, built from the
 * rv_document_head_element layout. onCreateViewHolder inflates a row and DocumentsViewHolder binds
 * its views through ButterKnife. onBindViewHolder then fills the row from the document at that
 * position, hiding each optional row whose source value is null or empty, and choosing colors,
 * buttons and click actions from the document status. Clicks go to listeners registered through
 * setListeners, and one isClickable flag shared by all rows throttles them. The list passed to the
 * constructor is kept by reference and read on every bind and count.
 */
package si.garleno.moboswms.adapters;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponsePickingDocumentList;

public class OrderRecyclerAdapter extends RecyclerView.Adapter<OrderRecyclerAdapter.DocumentsViewHolder> {
    /**
     * Read once in the constructor; changing the show_customer_payer setting later has no effect
     * on an existing adapter.
     */
    private boolean showCustomerPayerSetting;

    /**
     * Receives row taps: onItemClicked for documents that are active or in making, and
     * onItemOverview for all other statuses.
     */
    public interface OnItemClickListener {
        void onItemClicked(ResponsePickingDocument clickedHead, int position);

        void onItemOverview(ResponsePickingDocument clickedHead);
    }

    /**
     * Receives taps on a row's delete button, which is only wired for active or in-making
     * documents.
     */
    public interface OnItemDeleteListener {
        void onDeleteClicked(ResponsePickingDocument clickedHead);
    }

    private OnItemClickListener mListener;
    private OnItemDeleteListener mDeleteListener;

    /**
     * Either listener may be null, in which case the click handlers ignore the tap. The handlers
     * read these fields at click time, so rows bound before this call still use listeners set
     * later.
     */
    public void setListeners(OnItemClickListener clickListener, OnItemDeleteListener itemDeleteListener) {
        mListener = clickListener;
        mDeleteListener = itemDeleteListener;
    }

    /**
     * Wrapper holding the responsePickingDocumentList that supplies row data; adapter positions
     * index directly into that list.
     */
    private ResponsePickingDocumentList mOriginalList;
    private Activity mActivity;
    /**
     * Shared by every row: after any row tap it stays false for 1000 ms, so taps on the same or
     * another row in that window are dropped.
     */
    private boolean isClickable = true;

    public OrderRecyclerAdapter(Activity activity, ResponsePickingDocumentList _originalList) {
        mActivity = activity;
        mOriginalList = _originalList;
        // Only the exact string True turns the customer payer row on; any other value, including a
        // different letter case, leaves it off.
        showCustomerPayerSetting = CommonFunctions.getGeneralSetting("show_customer_payer", activity).equals("True");
    }

    /**
     * Returns the list index of the first document whose id equals the given one, or -1 if none
     * does. For example, with ids 7, 3, 9 and a document with id 9, it returns 2. It walks the
     * list on each call, so its cost grows with list size.
     */
    public int findHeadIndex(ResponsePickingDocument document) {
        int foundRowIndex = 0;
        for (ResponsePickingDocument orderHead : mOriginalList.responsePickingDocumentList) {
            if (document.id == orderHead.id) {
                return foundRowIndex;
            }
            foundRowIndex++;
        }
        return -1;
    }

    /**
     * Holds the views of one row; the annotations bind each field to a view id in the row layout.
     */
    class DocumentsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_document_head_element_rl_first_row)
        RelativeLayout rlWMSNumber;
        @BindView(R.id.rv_document_head_element_rl_fifth_row)
        LinearLayout llCloseWorker;
        @BindView(R.id.rv_document_head_element_rl_second_row)
        RelativeLayout rlErpNumber;
        @BindView(R.id.rv_document_head_element_tv_erp_document_number)
        TextView tvErpNumber;
        @BindView(R.id.rv_document_head_element_rl_picking_row)
        RelativeLayout rlPickingErpHead;
        @BindView(R.id.rv_document_head_element_tv_picking_erp_head)
        TextView tvPickingErpHead;
        @BindView(R.id.rv_document_head_element_rl_third_row)
        RelativeLayout rlAddress;
        @BindView(R.id.rv_document_head_element_tv_firm_address)
        TextView tvAddress;
        @BindView(R.id.rv_document_head_element_tv_firm_2_address_title)
        TextView tvCustomerPayerTitle;
        @BindView(R.id.rv_document_head_element_tv_firm_2_address)
        TextView tvCustomerPayerName;
        @BindView(R.id.rv_document_head_element_rl_third_one_row)
        RelativeLayout rlCustomerPayerRow;
        @BindView(R.id.rv_document_head_element_tv_insert_worker_name)
        TextView tvInsertWorkerName;
        @BindView(R.id.rv_document_head_element_tv_insert_dt)
        TextView tvInsertDt;
        @BindView(R.id.rv_document_head_element_ll_rowcontainer)
        LinearLayout llContainer;
        @BindView(R.id.rv_document_head_element_ib_delete_head)
        ImageButton ibDeleteRow;
        @BindView(R.id.rv_document_head_element_rl_sixth_row)
        LinearLayout llLocationFromName;
        @BindView(R.id.rv_document_head_element_tv_location_from_name)
        TextView tvLocationFromName;
        @BindView(R.id.rv_document_head_element_rl_seventh_row)
        LinearLayout llLocationToName;
        @BindView(R.id.rv_document_head_element_tv_location_to_name)
        TextView tvLocationToName;
        @BindView(R.id.rv_document_head_element_rl_eighth_row)
        LinearLayout llNoteName;
        @BindView(R.id.rv_document_head_element_tv_note_name)
        TextView tvNoteName;
        @BindView(R.id.rv_document_head_element_rl_ninth_row)
        LinearLayout llInternalNoteName;
        @BindView(R.id.rv_document_head_element_tv_internal_note_name)
        TextView tvInternalNoteName;
        @BindView(R.id.rv_document_head_element_rl_tenth_row)
        LinearLayout llCustomField1Name;
        @BindView(R.id.rv_document_head_element_tv_custom_field_1_name)
        TextView tvCustomField1Name;
        @BindView(R.id.rv_document_head_element_rl_eleventh_row)
        LinearLayout llCustomField2Name;
        @BindView(R.id.rv_document_head_element_tv_custom_field_2_name)
        TextView tvCustomField2Name;

        DocumentsViewHolder(View itemView) {
            super(itemView);
            // Assigns every annotated field from itemView and throws if the layout lacks one of
            // the ids, so each field is non-null when onBindViewHolder uses it.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public OrderRecyclerAdapter.DocumentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout parameters be resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_document_head_element, parent, false);
        return new OrderRecyclerAdapter.DocumentsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderRecyclerAdapter.DocumentsViewHolder holder, int position) {
        // Most visibilities and texts below are set on both branches, because holders are reused
        // and would otherwise keep values from the document shown before.
        final ResponsePickingDocument orderHead = mOriginalList.responsePickingDocumentList.get(position);
        // The WMS number and close worker rows are never shown by this adapter.
        holder.rlWMSNumber.setVisibility(View.GONE);
        holder.llCloseWorker.setVisibility(View.GONE);

        if (orderHead.erp_head != null && orderHead.erp_head.isEmpty() == false) {
            holder.rlErpNumber.setVisibility(View.VISIBLE);
            holder.tvErpNumber.setText(orderHead.erp_head);
        } else {
            holder.rlErpNumber.setVisibility(View.GONE);
        }

        // Labelled rows such as this one prefix the value with a title string and show only when
        // the value is present. A null location, a null name or an empty name hides the row.
        if (orderHead.location_to != null && orderHead.location_to.name != null && !orderHead.location_to.name.isEmpty()) {
            holder.llLocationToName.setVisibility(View.VISIBLE);
            holder.tvLocationToName.setText(mActivity.getString(R.string.document_head_location_to_name_title).concat(orderHead.location_to.name));
        } else {
            holder.llLocationToName.setVisibility(View.GONE);
        }

        if (orderHead.location_from != null && orderHead.location_from.name != null && !orderHead.location_from.name.isEmpty()) {
            holder.llLocationFromName.setVisibility(View.VISIBLE);
            holder.tvLocationFromName.setText(mActivity.getString(R.string.document_head_location_from_name_title).concat(orderHead.location_from.name));
        } else {
            holder.llLocationFromName.setVisibility(View.GONE);
        }

        // This row reads the same erp_head as the ERP number row above, so a non-empty erp_head
        // appears in both rows and an empty one hides both.
        String head = orderHead.erp_head;
        if (head != null && head.isEmpty() == false) {
            holder.rlPickingErpHead.setVisibility(View.VISIBLE);
            holder.tvPickingErpHead.setText(head);
        } else {
            holder.rlPickingErpHead.setVisibility(View.GONE);
        }

        if (orderHead.note != null && orderHead.note.isEmpty() == false) {
            holder.llNoteName.setVisibility(View.VISIBLE);
            holder.tvNoteName.setText(mActivity.getString(R.string.document_head_note_name_title).concat(orderHead.note));
        } else {
            holder.llNoteName.setVisibility(View.GONE);
        }

        if (orderHead.internal_note != null && orderHead.internal_note.isEmpty() == false) {
            holder.llInternalNoteName.setVisibility(View.VISIBLE);
            holder.tvInternalNoteName.setText(mActivity.getString(R.string.document_head_internal_note_name_title).concat(orderHead.internal_note));
        } else {
            holder.llInternalNoteName.setVisibility(View.GONE);
        }

        if (orderHead.custom_field_1 != null && orderHead.custom_field_1.isEmpty() == false) {
            holder.llCustomField1Name.setVisibility(View.VISIBLE);
            holder.tvCustomField1Name.setText(mActivity.getString(R.string.document_head_custom_field_1_name_title).concat(orderHead.custom_field_1));
        } else {
            holder.llCustomField1Name.setVisibility(View.GONE);
        }

        if (orderHead.custom_field_2 != null && orderHead.custom_field_2.isEmpty() == false) {
            holder.llCustomField2Name.setVisibility(View.VISIBLE);
            holder.tvCustomField2Name.setText(mActivity.getString(R.string.document_head_custom_field_2_name_title).concat(orderHead.custom_field_2));
        } else {
            holder.llCustomField2Name.setVisibility(View.GONE);
        }

        // Unlike the labelled rows, the customer name is shown without a title prefix.
        if (orderHead.customer_name == null || orderHead.customer_name.isEmpty()) {
            holder.rlAddress.setVisibility(View.GONE);
        } else {
            holder.tvAddress.setText(orderHead.customer_name);
            holder.rlAddress.setVisibility(View.VISIBLE);
        }

        // Only a null worker name is replaced by the null_value string; an empty name is shown as
        // the bare title.
        String worker = orderHead.insert_worker_name == null ? mActivity.getString(R.string.null_value) : orderHead.insert_worker_name;
        holder.tvInsertWorkerName.setText(mActivity.getString(R.string.document_head_insert_worker_name_title).concat(worker));

        // Cleared first so a reused row does not keep an earlier document's date when this one has
        // none or its date fails to parse.
        holder.tvInsertDt.setText("");
        if (orderHead.insert_date != null) {
            // The pattern reads insert_date as day/month/year with a 24-hour clock and must match
            // what the server sends. The parsed value is then shown in the device locale's medium
            // date and time style. On a parse failure or a null date, tvInsertDt is left empty.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            DateFormat df = DateFormat.getDateTimeInstance(
                    DateFormat.MEDIUM,
                    DateFormat.MEDIUM,
                    Locale.getDefault());
            try {
                Date d = sdf.parse(orderHead.insert_date);
                String formattedInsertDate = df.format(d);
                holder.tvInsertDt.setText(formattedInsertDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Hidden before the check so the row also stays hidden when the setting is off, not just
        // when the condition fails.
        holder.rlCustomerPayerRow.setVisibility(View.GONE);
        if(showCustomerPayerSetting) {
            // The row appears only for a positive payer id that differs from a positive customer
            // id, together with a non-empty payer name. For example, payer 12 with customer 5
            // shows it, while payer 5 with customer 5 hides it.
            if (orderHead.customer_payer_id != null && orderHead.customer_payer_id > 0 &&
                    orderHead.customer_payer_name != null && orderHead.customer_payer_name.isEmpty() == false &&
                    orderHead.customer_id > 0 && orderHead.customer_payer_id.equals(orderHead.customer_id) == false) {
                holder.rlCustomerPayerRow.setVisibility(View.VISIBLE);
                holder.tvCustomerPayerName.setText(orderHead.customer_payer_name);
                // Issue and warehouse move documents, including their picking variants, label the
                // other party as payer; every other type labels it as supplier.
                if (orderHead.document_type_id == EnumDocumentTypes.ISSUE || orderHead.document_type_id == EnumDocumentTypes.ISSUE_PICKING || orderHead.document_type_id == EnumDocumentTypes.WAREHOUSE_MOVE || orderHead.document_type_id == EnumDocumentTypes.WAREHOUSE_MOVE_PICKING) {
                    holder.tvCustomerPayerTitle.setText(mActivity.getString(R.string.customer_payer_title_payer));
                } else {
                    holder.tvCustomerPayerTitle.setText(mActivity.getString(R.string.customer_payer_title_supplier));
                }
            } else {
                holder.rlCustomerPayerRow.setVisibility(View.GONE);
            }
        }

        // For active and in-making documents the ERP number is blue, and the delete button appears
        // only when has_positions is zero or below.
        if (orderHead.id_status == IFC.DocumentStatus.ACTIVE || orderHead.id_status == IFC.DocumentStatus.IN_MAKING) {
            if (orderHead.has_positions > 0) {
                holder.ibDeleteRow.setVisibility(View.GONE);
            } else {
                holder.ibDeleteRow.setVisibility(View.VISIBLE);
            }
            holder.tvErpNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_blue));
        } else {
            holder.ibDeleteRow.setVisibility(View.GONE);
            // Other statuses get no delete button and a color by status: green for closed, red for
            // rejected, and orange for any other.
            if (orderHead.id_status == IFC.DocumentStatus.CLOSED) {
                holder.tvErpNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_light_green));
            } else if (orderHead.id_status == IFC.DocumentStatus.REJECTED) {
                holder.tvErpNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_red));
            } else {
                holder.tvErpNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_orange));
            }
        }

        // Active and in-making documents open through onItemClicked with the position captured at
        // bind time; all others open through onItemOverview.
        if (orderHead.id_status == IFC.DocumentStatus.ACTIVE || orderHead.id_status == IFC.DocumentStatus.IN_MAKING) {
            holder.llContainer.setOnClickListener(view -> {
                if (mListener != null && isClickable) {
                    mListener.onItemClicked(orderHead, position);
                    isClickable = false;
                    // A Handler created with no arguments uses the looper of the calling thread.
                    // The click runs on the main thread, so the flag is reset there after one
                    // second.
                    new Handler().postDelayed(() -> isClickable = true, 1000L);
                }
            });
            holder.ibDeleteRow.setOnClickListener(view -> {
                // The delete button has its own double-tap guard through ClickUtils and does not
                // use isClickable.
                ClickUtils.preventTwoClick(view);
                if (mDeleteListener != null) {
                    mDeleteListener.onDeleteClicked(orderHead);
                }
            });
        } else {
            // These rows set no delete listener; their delete button was hidden above.
            holder.llContainer.setOnClickListener(view -> {
                if (mListener != null && isClickable) {
                    mListener.onItemOverview(orderHead);
                    isClickable = false;
                    new Handler().postDelayed(() -> isClickable = true, 1000L);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list was given, so onBindViewHolder is not called and never reads a
        // null list.
        return mOriginalList != null ? mOriginalList.responsePickingDocumentList.size() : 0;
    }
}
