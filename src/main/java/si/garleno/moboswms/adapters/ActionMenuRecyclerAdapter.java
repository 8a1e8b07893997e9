/*
 * Shows a flat list of worker menu entries, one row per entry, with its title, ERP document type
 * text and an active-order badge. onBindViewHolder fills a recycled holder from the entry at its
 * position and routes row taps to the OnMenuClickListener set through setListeners. Each row
 * slides in from the left the first time its position is bound.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.response.WorkerMenu;

public class ActionMenuRecyclerAdapter extends RecyclerView.Adapter<ActionMenuRecyclerAdapter.ActionMenuViewHolder> {
    private Context mContext;
    /**
     * Held by reference and returned as is by getOriginalList, so changes made through that getter
     * show up once the adapter is notified.
     */
    private List<WorkerMenu> mOriginalList;
    /**
     * Starting at -1 lets position 0 animate on the first bind.
     */
    private int lastPosition = -1;

    // Interface
    private OnMenuClickListener mListener;

    public List<WorkerMenu> getOriginalList() {
        return mOriginalList;
    }

    public ActionMenuRecyclerAdapter(Context context, List<WorkerMenu> menuList) {
        this.mContext = context;
        this.mOriginalList = menuList;
    }

//    Events
    public void setListeners(OnMenuClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ActionMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_action_menu_element, parent, false);
        return new ActionMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActionMenuViewHolder actionMenuViewHolder, int i) {
        final WorkerMenu menu = mOriginalList.get(i);

        actionMenuViewHolder.tvTitle.setText(menu.getTitle());
        actionMenuViewHolder.tvErpDocumentType.setText(menu.getErpDocumentType());
        // The count is unboxed for the comparison and converted with toString, so
        // getActive_orders_count must not return null. INVISIBLE keeps the badge's space in the
        // row.
        if (menu.getActive_orders_count() == 0){
            actionMenuViewHolder.llActiveOrders.setVisibility(View.INVISIBLE);
        } else {
            actionMenuViewHolder.llActiveOrders.setVisibility(View.VISIBLE);
            actionMenuViewHolder.tvActiveOrders.setText(menu.getActive_orders_count().toString());
        }
        // A new listener replaces the old one on each bind, so a recycled row reports the entry it
        // now shows. With no listener set, a tap only runs preventTwoClick.
        actionMenuViewHolder.rlContainer.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            if(mListener != null)
                mListener.onMenuClick(menu);
        });
        // Unlike the grouped adapter, animation here runs on every bind, with no flag to turn it
        // off.
        setAnimation(actionMenuViewHolder.rlContainer, i);
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // Example: binding positions 0 to 4 animates each and sets lastPosition to 4, so rebinding
        // 2 while scrolling back shows no animation.
        if (position > lastPosition)
        {// If the bind position is above the last position, i.e. we are
            // adding the items
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    // Interface
    public interface OnMenuClickListener{
        void onMenuClick(WorkerMenu workerMenu);
    }

    class ActionMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_action_menu_element_rl_container)
        LinearLayoutCompat rlContainer;
        @BindView(R.id.rv_action_menu_element_tv_title)
        TextView tvTitle;
        @BindView(R.id.rv_action_menu_element_tv_erp_document_type)
        TextView tvErpDocumentType;
        @BindView(R.id.tv_action_menu_element_ll_active_orders)
        LinearLayoutCompat llActiveOrders;
        @BindView(R.id.tv_action_menu_element_tv_number_of_active_orders)
        TextView tvActiveOrders;

        ActionMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
