/*
 * Shows a list of string pairs as tappable radio-button rows and reports the tapped pair to one
 * registered listener. The caller passes the pairs to the constructor and registers the listener
 * through setListeners. Each bound row displays the pair's second value. A tap on either the row
 * container or the radio button hands the whole pair back, so the listener can also use the first
 * value. The adapter keeps no selection state of its own and never sets the radio button's checked
 * state.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import si.garleno.moboswms.R;

public class RadioButtonOptionsAdapter extends RecyclerView.Adapter<RadioButtonOptionsAdapter.RadioButtonOptionsViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so it
     * must be non-null, and any change to it needs a matching notify call.
     */
    private List<Pair<String, String>> originalList;
    /**
     * May stay null; taps are then ignored by both click handlers.
     */
    private OnTargetSelectionChangedListener mSelectListener;

    public RadioButtonOptionsAdapter(Context context, List<Pair<String, String>> options) {
        mContext = context;
        originalList = options;
    }

    public void setListeners(OnTargetSelectionChangedListener onTargetSelectionChangedListener) {
        mSelectListener = onTargetSelectionChangedListener;
    }

    @NonNull
    @Override
    public RadioButtonOptionsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_radio_button_options_element, viewGroup, false);
        return new RadioButtonOptionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioButtonOptionsViewHolder radioButtonOptionsViewHolder, final int i) {
        // Captured as final so both click handlers report the pair this row was bound to, even
        // after the holder is reused for another position and bound again.
        final Pair<String, String> pairAtIndex = originalList.get(i);
        radioButtonOptionsViewHolder.tvOptionName.setText(originalList.get(i).second);

        radioButtonOptionsViewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSelectListener != null) {
                    mSelectListener.onTargetSelectionChanged(pairAtIndex);
                }
            }
        });
        // A clickable radio button handles its own click rather than passing it to the container,
        // so it needs the same handler for a tap on it to reach the listener.
        radioButtonOptionsViewHolder.rbOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSelectListener != null) {
                    mSelectListener.onTargetSelectionChanged(pairAtIndex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return originalList.size();
    }

    public class RadioButtonOptionsViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvOptionName;
        protected RadioButton rbOption;
        protected LinearLayout llContainer;

        public RadioButtonOptionsViewHolder(View itemView) {
            super(itemView);
            tvOptionName = itemView.findViewById(R.id.radio_button_options_tv_option);
            rbOption = itemView.findViewById(R.id.radio_button_options_rb_option);
            llContainer = itemView.findViewById(R.id.radio_button_options_ll_container);

        }
    }

    public interface OnTargetSelectionChangedListener {
        void onTargetSelectionChanged(Pair<String, String> item);
    }

}
