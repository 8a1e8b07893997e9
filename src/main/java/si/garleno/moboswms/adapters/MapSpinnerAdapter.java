package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.SpinnerPair;

/**
 * Spinner adapter over SpinnerPair entries. Each row is the given layout with the pair's value in
 * its text1 view; getItem returns the pair, so callers read the id of the selected entry.
 */
public class MapSpinnerAdapter extends ArrayAdapter<SpinnerPair> {

    private final int resource;

    public MapSpinnerAdapter(Context context, int textViewResourceId, SpinnerPair[] values) {
        super(context, textViewResourceId, values);
        this.resource = textViewResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    private View createView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        TextView tvValue = view.findViewById(R.id.text1);
        SpinnerPair item = getItem(position);
        tvValue.setText(item != null ? item.get_value() : "");
        return view;
    }
}
