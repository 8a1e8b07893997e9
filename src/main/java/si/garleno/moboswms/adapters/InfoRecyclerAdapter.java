/*
 * Lists InfoElement rows as title, note and value texts. Each holder finds its three TextViews by
 * id once, when it is created. On bind, a colon is added to the end of the title if it lacks one,
 * and the literal text "null" is replaced in the note and value. getItemCount returns 0 while the
 * list is null.
 */
package si.garleno.moboswms.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;

public class InfoRecyclerAdapter extends RecyclerView.Adapter<InfoRecyclerAdapter.InfoViewHolder> {

    private InfoElementList mOriginalList;

    public InfoRecyclerAdapter(InfoElementList originalList) {
        this.mOriginalList = originalList;
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView tvInfoTitle;
        TextView tvInfoNote;
        TextView tvInfoValue;

        InfoViewHolder(View view) {
            super(view);

            tvInfoTitle = view.findViewById(R.id.rv_alert_box_info_element_tv_info_title);
            tvInfoNote = view.findViewById(R.id.rv_alert_box_info_element_tv_info_note);
            tvInfoValue = view.findViewById(R.id.rv_alert_box_info_element_tv_info_value);
        }
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_alert_box_info_element, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, final int position) {
        final InfoElement row = mOriginalList.infoElementRows.get(position);

        // This changes the element itself, so the colon is added only once. Later binds see it
        // already there and do not produce "Qty::". For example, "Qty" becomes "Qty:", and "Qty:"
        // stays the same.
        if (!row.getInfoTitle().endsWith(":"))
            row.setInfoTitle(row.getInfoTitle() + ":");

        holder.tvInfoTitle.setText(row.getInfoTitle());

        // Only the literal string "null" becomes empty here. A real null note fails the equals
        // check and is passed to setText unchanged.
        holder.tvInfoNote.setText("null".equals(row.getInfoNote()) ? "" : row.getInfoNote());

        // A value of "null" is shown as "/" rather than left blank, so a missing value still shows
        // a visible mark.
        holder.tvInfoValue.setText("null".equals(row.getInfoValue()) ? "/" : row.getInfoValue());
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.infoElementRows.size() : 0;
    }
}
