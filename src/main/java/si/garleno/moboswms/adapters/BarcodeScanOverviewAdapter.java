/*
 * Shows a linked list of InfoElement entries in a RecyclerView, filling one row per entry with its
 * title, note and value.
 */
package si.garleno.moboswms.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.InfoElement;

public class BarcodeScanOverviewAdapter extends RecyclerView.Adapter<BarcodeScanOverviewAdapter.BarcodeScanOverviewHolder> {

    /**
     * The list is kept by reference, not copied, so later changes to it show up only after the
     * caller notifies the adapter.
     */
    public BarcodeScanOverviewAdapter(LinkedList<InfoElement> list) {
        this.mOriginalList = list;
    }

    private LinkedList<InfoElement> mOriginalList;
    @Override
    public BarcodeScanOverviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_barcode_scan_overview_element, parent, false);
        return new BarcodeScanOverviewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(BarcodeScanOverviewHolder holder, int position) {
        // LinkedList.get walks the list from its nearer end, so the cost of each bind grows with
        // the distance of the position from the list ends.
        InfoElement item = mOriginalList.get(position);

        // A null entry leaves the three texts untouched, so a recycled holder goes on showing the
        // values of the row it showed before.
        if(item != null) {
            holder.tvInfoTitle.setText(item.getInfoTitle());
            holder.tvInfoNote.setText(item.getInfoNote());
            holder.tvInfoValue.setText(item.getInfoValue());
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    class BarcodeScanOverviewHolder extends RecyclerView.ViewHolder{
        TextView tvInfoTitle;
        TextView tvInfoNote;
        TextView tvInfoValue;

        BarcodeScanOverviewHolder(View itemView) {
            super(itemView);

            tvInfoTitle        = (TextView) itemView.findViewById(R.id.rv_barcode_scan_overview_element_tv_info_title);
            tvInfoNote         = (TextView) itemView.findViewById(R.id.rv_barcode_scan_overview_element_tv_info_note);
            tvInfoValue        = (TextView) itemView.findViewById(R.id.rv_barcode_scan_overview_element_tv_info_value);
        }
    }

}
