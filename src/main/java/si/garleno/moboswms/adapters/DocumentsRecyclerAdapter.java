/*
 * Shows document heads in a RecyclerView, one row for each entry of
 * mOriginalList.documentHeadList. onCreateViewHolder inflates the row layout, and the holder's
 * fields are bound through ButterKnife. onBindViewHolder hides each optional line whose value is
 * null or empty and fills the others. It colours the document numbers by status and attaches the
 * click handlers. For active or in-making heads, a click goes to onItemClicked, and a delete
 * button appears when the head has no positions. Clicks on every other status go to
 * onItemOverview. Listeners come from setListeners after construction, and until then clicks do
 * nothing. One isClickable flag, shared by all rows, blocks further row clicks for one second
 * after each click.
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

import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList;

public class DocumentsRecyclerAdapter extends RecyclerView.Adapter<DocumentsRecyclerAdapter.DocumentsViewHolder> {

    /**
     * Stored as given. Rows read it by position, and getItemCount reports 0 while it is null.
     */
    private ResponseDocumentHeadList mOriginalList;
    private OnItemClickListener mListener;
    private OnItemDeleteListener mDeleteListener;
    /**
     * Supplies the label strings and colour resources for each bind, and is the Context used for
     * ContextCompat colour lookups.
     */
    private Activity mActivity;
    /**
     * Read once in the constructor, so a later change to the setting only takes effect in a new
     * adapter.
     */
    private boolean showCustomerPayerSetting;
    /**
     * Shared by every row rather than kept per holder, so a click on one row also blocks clicks on
     * all the other rows for one second.
     */
    private boolean isClickable = true;

    public DocumentsRecyclerAdapter(Activity activity, ResponseDocumentHeadList originalList) {
        mActivity = activity;
        mOriginalList = originalList;
        // Only the exact string "True" turns the customer/payer line on. Any other value,
        // including "true", leaves it off.
        String setting = CommonFunctions.getGeneralSetting("show_customer_payer", activity);
        showCustomerPayerSetting = (setting.equals("True") ? true : false);
    }

    /**
     * Either listener may be null. The click handlers check for null at click time, so listeners
     * can be set after rows are already bound.
     */
    public void setListeners(OnItemClickListener listener, OnItemDeleteListener deleteListener) {
        mListener = listener;
        mDeleteListener = deleteListener;
    }

    /**
     * onItemClicked is used for active or in-making heads and also gets the bound position.
     * onItemOverview is used for heads in any other status.
     */
    public interface OnItemClickListener {
        void onItemClicked(ResponseDocumentHead responseDocumentHead, int pos);
        void onItemOverview(ResponseDocumentHead responseDocumentHead);
    }

    /**
     * Called only from the delete button, which is visible only for active or in-making heads that
     * have no positions.
     */
    public interface OnItemDeleteListener {
        void onDeleteClicked(ResponseDocumentHead responseDocumentHead);
    }

    class DocumentsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_document_head_element_rl_first_row) RelativeLayout rlWMSNumber;
        @BindView(R.id.rv_document_head_element_tv_wms_document_number) TextView tvWMSNumber;
        @BindView(R.id.rv_document_head_element_rl_second_row) RelativeLayout rlErpNumber;
        @BindView(R.id.rv_document_head_element_tv_erp_document_number) TextView tvErpNumber;
        @BindView(R.id.rv_document_head_element_rl_picking_row) RelativeLayout rlPickingErpHead;
        @BindView(R.id.rv_document_head_element_tv_picking_erp_head) TextView tvPickingErpHead;
        @BindView(R.id.rv_document_head_element_rl_third_row) RelativeLayout rlAddress;
        @BindView(R.id.rv_document_head_element_tv_firm_address) TextView tvAddress;
        @BindView(R.id.rv_document_head_element_tv_firm_2_address_title) TextView tvCustomerPayerTitle;
        @BindView(R.id.rv_document_head_element_tv_firm_2_address) TextView tvCustomerPayerName;
        @BindView(R.id.rv_document_head_element_rl_third_one_row) RelativeLayout rlCustomerPayerRow;
        @BindView(R.id.rv_document_head_element_tv_insert_worker_name) TextView tvInsertWorkerName;
        @BindView(R.id.rv_document_head_element_tv_insert_dt) TextView tvInsertDt;
        @BindView(R.id.rv_document_head_element_tv_close_worker_name) TextView tvCloseWorkerName;
        @BindView(R.id.rv_document_head_element_tv_close_dt) TextView tvCloseDt;
        @BindView(R.id.rv_document_head_element_ll_rowcontainer) LinearLayout llContainer;
        @BindView(R.id.rv_document_head_element_ib_delete_head) ImageButton ibDeleteRow;

        @BindView(R.id.rv_document_head_element_rl_sixth_row) LinearLayout llLocationFromName;
        @BindView(R.id.rv_document_head_element_tv_location_from_name) TextView tvLocationFromName;
        @BindView(R.id.rv_document_head_element_rl_seventh_row) LinearLayout llLocationToName;
        @BindView(R.id.rv_document_head_element_tv_location_to_name) TextView tvLocationToName;
        @BindView(R.id.rv_document_head_element_rl_eighth_row) LinearLayout llNoteName;
        @BindView(R.id.rv_document_head_element_tv_note_name) TextView tvNoteName;
        @BindView(R.id.rv_document_head_element_rl_ninth_row) LinearLayout llInternalNoteName;
        @BindView(R.id.rv_document_head_element_tv_internal_note_name) TextView tvInternalNoteName;
        @BindView(R.id.rv_document_head_element_rl_tenth_row) LinearLayout llCustomField1Name;
        @BindView(R.id.rv_document_head_element_tv_custom_field_1_name) TextView tvCustomField1Name;
        @BindView(R.id.rv_document_head_element_rl_eleventh_row) LinearLayout llCustomField2Name;
        @BindView(R.id.rv_document_head_element_tv_custom_field_2_name) TextView tvCustomField2Name;

        DocumentsViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Linear scan that returns the index of the first head whose id equals the argument's id, or
     * -1 if there is none. For example, with ids [5, 9, 12], a head with id 9 gives 1 and a head
     * with id 7 gives -1.
     */
    public int findHeadIndex(ResponseDocumentHead responseDocHead) {
        int position = 0;
        for (ResponseDocumentHead documentHead : mOriginalList.documentHeadList) {
            if (responseDocHead.id == documentHead.id) {
                return position;
            }
            ++position;
        }
        return -1;
    }

    @Override
    public DocumentsViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // With attachToRoot false, the parent only supplies layout params, and the RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_document_head_element, parent, false);
        return new DocumentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentsViewHolder holder, final int position) {
        // The position indexes the shared list directly, so the list must not shrink without a
        // matching notify call, or get() can go out of range.
        final ResponseDocumentHead responseDocHead = mOriginalList.documentHeadList.get(position);

        // Each optional line follows the same pattern: hidden when its value is null or empty,
        // otherwise made visible and filled. The explicit VISIBLE branch is needed because holders
        // are recycled, and a line hidden for an earlier head would otherwise stay hidden.
        if (responseDocHead.document_wms_head == null || responseDocHead.document_wms_head.isEmpty()) {
            holder.rlWMSNumber.setVisibility(View.GONE);
        }
        else {
            holder.rlWMSNumber.setVisibility(View.VISIBLE);
            holder.tvWMSNumber.setText(responseDocHead.document_wms_head);
        }
        if (responseDocHead.erp_head_number == null || responseDocHead.erp_head_number.isEmpty()) {
            holder.rlErpNumber.setVisibility(View.GONE);
        }
        else {
            holder.rlErpNumber.setVisibility(View.VISIBLE);
            holder.tvErpNumber.setText(responseDocHead.erp_head_number);
        }

        if (responseDocHead.location_to_name == null || responseDocHead.location_to_name.isEmpty()) {
            holder.llLocationToName.setVisibility(View.GONE);
        }
        else {
            holder.llLocationToName.setVisibility(View.VISIBLE);
            // The localized label is joined directly to the value, so any space or colon between
            // them must be part of the string resource.
            holder.tvLocationToName.setText(
                    mActivity
                            .getString(R.string.document_head_location_to_name_title)
                            .concat(responseDocHead.location_to_name));
        }

        if (responseDocHead.location_from_name == null || responseDocHead.location_from_name.isEmpty()) {
            holder.llLocationFromName.setVisibility(View.GONE);
        }
        else {
            holder.llLocationFromName.setVisibility(View.VISIBLE);
            holder.tvLocationFromName.setText(
                    mActivity
                            .getString(R.string.document_head_location_from_name_title)
                            .concat(responseDocHead.location_from_name));
        }

        String pickingErpHeadStr = responseDocHead.pickingErpHead;
        if (pickingErpHeadStr == null || pickingErpHeadStr.isEmpty()) {
            holder.rlPickingErpHead.setVisibility(View.GONE);
        }
        else {
            holder.rlPickingErpHead.setVisibility(View.VISIBLE);
            holder.tvPickingErpHead.setText(pickingErpHeadStr);
        }

        if (responseDocHead.note == null || responseDocHead.note.isEmpty()) {
            holder.llNoteName.setVisibility(View.GONE);
        }
        else {
            holder.llNoteName.setVisibility(View.VISIBLE);
            holder.tvNoteName.setText(
                    mActivity
                            .getString(R.string.document_head_note_name_title)
                            .concat(responseDocHead.note));
        }

        if (responseDocHead.internal_note == null || responseDocHead.internal_note.isEmpty()) {
            holder.llInternalNoteName.setVisibility(View.GONE);
        }
        else {
            holder.llInternalNoteName.setVisibility(View.VISIBLE);
            holder.tvInternalNoteName.setText(
                    mActivity
                            .getString(R.string.document_head_internal_note_name_title)
                            .concat(responseDocHead.internal_note));
        }

        if (responseDocHead.custom_field_1 == null || responseDocHead.custom_field_1.isEmpty()) {
            holder.llCustomField1Name.setVisibility(View.GONE);
        }
        else {
            holder.llCustomField1Name.setVisibility(View.VISIBLE);
            holder.tvCustomField1Name.setText(
                    mActivity
                            .getString(R.string.document_head_custom_field_1_name_title)
                            .concat(responseDocHead.custom_field_1));
        }

        if (responseDocHead.custom_field_2 == null || responseDocHead.custom_field_2.isEmpty()) {
            holder.llCustomField2Name.setVisibility(View.GONE);
        }
        else {
            holder.llCustomField2Name.setVisibility(View.VISIBLE);
            holder.tvCustomField2Name.setText(
                    mActivity
                            .getString(R.string.document_head_custom_field_2_name_title)
                            .concat(responseDocHead.custom_field_2));
        }

        if (responseDocHead.customer_name == null || responseDocHead.customer_name.isEmpty()) {
            holder.rlAddress.setVisibility(View.GONE);
        }
        else {
            holder.tvAddress.setText(responseDocHead.customer_name);
            holder.rlAddress.setVisibility(View.VISIBLE);
        }

        // A null worker name is shown as the null_value string after the label, so this line is
        // always shown and always has text.
        holder.tvInsertWorkerName.setText(mActivity.getString(R.string.document_head_insert_worker_name_title).concat(
                responseDocHead.insertWorkerName == null ?
                        mActivity.getString(R.string.null_value) : responseDocHead.insertWorkerName));

        // Uses the default locale with a medium date and a short time. A null date clears the text
        // so that a recycled row does not keep the previous head's date.
        if (responseDocHead.insertDt != null) {
            holder.tvInsertDt.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(responseDocHead.insertDt));
        } else {
            holder.tvInsertDt.setText("");
        }

        // The customer/payer line is shown only when the setting is on, the payer id is above 0,
        // the payer name is not empty, the customer id is present, and the payer differs from the
        // customer. For example, payer 7 with customer 7 is hidden, while payer 7 with customer 3
        // and name "X" shows "X".
        if (!showCustomerPayerSetting) {
            holder.rlCustomerPayerRow.setVisibility(View.GONE);
        } else if (responseDocHead.customer_payer_id == null || responseDocHead.customer_payer_id <= 0 ||
                responseDocHead.customer_payer_name == null || responseDocHead.customer_payer_name.isEmpty() ||
                responseDocHead.customer_id == null ||
                responseDocHead.customer_payer_id.intValue() == responseDocHead.customer_id.intValue()) {
            holder.rlCustomerPayerRow.setVisibility(View.GONE);
        } else {
            holder.rlCustomerPayerRow.setVisibility(View.VISIBLE);
            holder.tvCustomerPayerName.setText(responseDocHead.customer_payer_name);

            // Issue and warehouse-move types, including their picking variants, label the second
            // party as payer. Every other document type labels it as supplier.
            if (responseDocHead.id_document_type == EnumDocumentTypes.ISSUE || responseDocHead.id_document_type == EnumDocumentTypes.ISSUE_PICKING ||
                    responseDocHead.id_document_type == EnumDocumentTypes.WAREHOUSE_MOVE || responseDocHead.id_document_type == EnumDocumentTypes.WAREHOUSE_MOVE_PICKING)
                holder.tvCustomerPayerTitle.setText(mActivity.getString(R.string.customer_payer_title_payer));
            else
                holder.tvCustomerPayerTitle.setText(mActivity.getString(R.string.customer_payer_title_supplier));
        }

        holder.tvCloseWorkerName.setText(mActivity.getString(R.string.document_head_close_worker_name_title).concat(
                responseDocHead.closeWorkerName == null ?
                        mActivity.getString(R.string.null_value) : responseDocHead.closeWorkerName));

        if (responseDocHead.closeDt != null) {
            holder.tvCloseDt.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(responseDocHead.closeDt));
        } else {
            holder.tvCloseDt.setText("");
        }

        // Open heads (active or in making) show the numbers in blue and hide the close fields.
        // They show the delete button only when has_positions is 0 or less. Every other status
        // hides delete, shows the close fields, and colours the numbers green for closed, red for
        // rejected, or orange otherwise.
        if (responseDocHead.id_status == IFC.DocumentStatus.ACTIVE || responseDocHead.id_status == IFC.DocumentStatus.IN_MAKING) {
            holder.ibDeleteRow.setVisibility(responseDocHead.has_positions > 0 ? View.GONE : View.VISIBLE);
            holder.tvCloseWorkerName.setVisibility(View.GONE);
            holder.tvCloseDt.setVisibility(View.GONE);

            holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_blue));
            holder.tvErpNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_blue));
        }
        else {
            holder.ibDeleteRow.setVisibility(View.GONE);
            holder.tvCloseWorkerName.setVisibility(View.VISIBLE);
            holder.tvCloseDt.setVisibility(View.VISIBLE);
            if (responseDocHead.id_status == IFC.DocumentStatus.CLOSED) {
                holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_light_green));
                holder.tvErpNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_light_green));
            }
            else if (responseDocHead.id_status == IFC.DocumentStatus.REJECTED) {
                holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_red));
                holder.tvErpNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_red));
            }
            else {
                holder.tvWMSNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_orange));
                holder.tvErpNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.default_orange));
            }
        }

        // Listeners are set again on each bind because the lambdas capture this row's head. The
        // delete button gets a new listener only in this branch. In the other branch it keeps any
        // earlier listener, but it is set to GONE above.
        if (responseDocHead.id_status == IFC.DocumentStatus.ACTIVE || responseDocHead.id_status == IFC.DocumentStatus.IN_MAKING) {
            holder.llContainer.setOnClickListener(view -> {
                // After a call goes through, further row clicks are ignored until the posted
                // runnable resets the flag 1000 ms later. new Handler() uses the looper of the
                // thread running the click, which is the main thread here.
                if (mListener != null && isClickable) {
                    // Passes the position that was current when this row was bound.
                    mListener.onItemClicked(responseDocHead, position);
                    isClickable = false;
                    new Handler().postDelayed(() -> isClickable = true, 1000);
                }
            });
            holder.ibDeleteRow.setOnClickListener(view -> {
                ClickUtils.preventTwoClick(view);
                if (mDeleteListener != null) mDeleteListener.onDeleteClicked(responseDocHead);
            });
        }
        else {
            // Heads that are not active or in making only open the overview and get no position.
            // The same one-second throttle applies.
            holder.llContainer.setOnClickListener(view -> {
                if (mListener != null && isClickable) {
                    mListener.onItemOverview(responseDocHead);
                    isClickable = false;
                    new Handler().postDelayed(() -> isClickable = true, 1000);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be attached before any list exists.
        return mOriginalList != null ? mOriginalList.documentHeadList.size() : 0;
    }
}
