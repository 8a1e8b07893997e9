/*
 * Lists picking ERP setting links in an alert dialog, and each row shows the link's ERP document
 * type and title. onBindViewHolder reads the link at the given position and attaches a tap handler
 * that passes that same link object to the listener set through setListeners. With no listener
 * set, taps do nothing. Views are looked up once per holder with findViewById.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponsePickingErpSettingLink;

public class AlertDialogPickingErpSettingListRecyclerAdapter extends RecyclerView.Adapter<AlertDialogPickingErpSettingListRecyclerAdapter.PickingErpSettingListViewHolder> {
    private Context mContext;
    /**
     * getItemCount treats a null list as zero rows.
     */
    private List<ResponsePickingErpSettingLink> originalList;

    // Interface
    private OnPickingErpSettingListClickListener mListener;

    public AlertDialogPickingErpSettingListRecyclerAdapter(Context context, List<ResponsePickingErpSettingLink> detailsList) {
        mContext = context;
        originalList = detailsList;
    }

    public void setListeners(OnPickingErpSettingListClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public PickingErpSettingListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_alert_picking_erp_setting_list, parent, false);
        return new PickingErpSettingListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickingErpSettingListViewHolder holder, final int i) {

        final ResponsePickingErpSettingLink erpSettingLink = originalList.get(i);
        holder.tvCode.setText(erpSettingLink.erp_document_type);
        // The title goes through String.valueOf before display, while erp_document_type is handed
        // to setText directly.
        holder.tvName.setText(String.valueOf(erpSettingLink.title));
        // Each tap calls the listener directly; this adapter has no preventTwoClick guard like the
        // menu adapters.
        holder.llContainer.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onPickingErpSettingListClick(erpSettingLink);
            }
        });
    }

    @Override
    public int getItemCount() {
        return originalList != null ? originalList.size() : 0;
    }

    // Custom View Holder pattern
    public class PickingErpSettingListViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvCode, tvName;
        protected LinearLayout llContainer;

        public PickingErpSettingListViewHolder(View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.rv_alert_picking_erp_setting_rv_list_tv_erp_document_type);
            tvName = itemView.findViewById(R.id.rv_alert_picking_erp_setting_rv_list_tv_setting_name);
            llContainer = itemView.findViewById(R.id.rv_alert_picking_erp_setting_rv_list_element_tr_container);
        }
    }

    // Interface
    public interface OnPickingErpSettingListClickListener {
        void onPickingErpSettingListClick(ResponsePickingErpSettingLink erpSettingLink);

    }
}
