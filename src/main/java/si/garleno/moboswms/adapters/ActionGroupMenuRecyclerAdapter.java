/*
 * Shows grouped worker menus as rows, and each row describes either a single menu entry, an error
 * message or a group of several entries. onBindViewHolder picks one of these three looks from the
 * size and the first entry's document type of each group's workerMenuList. It fills the holder's
 * views and wires the row tap to the OnMenuClickListener registered through setListeners. When
 * animation is enabled, rows slide in from the left the first time their position appears, tracked
 * by lastPosition across all binds.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import si.garleno.moboswms.Enumerators.EnumDocumentTypeSelector;
import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.GroupWorkerMenu;
import si.garleno.moboswms.domain.response.WorkerMenu;

public class ActionGroupMenuRecyclerAdapter extends RecyclerView.Adapter<ActionGroupMenuRecyclerAdapter.ActionGroupMenuViewHolder> {
    // Variables
    private Context mContext;
    private List<GroupWorkerMenu> mOriginalList;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates on the first
     * bind.
     */
    private int lastPosition = -1;
    /**
     * When false, setAnimation is never called and rows appear without motion.
     */
    private boolean animate;
    // Interface
    private OnMenuClickListener mListener;

    public ActionGroupMenuRecyclerAdapter(Context context, List<GroupWorkerMenu> menuList, boolean animate) {
        this.mContext = context;
        this.mOriginalList = menuList;
        this.animate = animate;
    }

    //    Events
    public void setListeners(OnMenuClickListener mListener) {
        // Replaces any earlier listener; until one is set, row taps only run preventTwoClick,
        // because both click lambdas check for null.
        this.mListener = mListener;
    }

    @Override
    public ActionGroupMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_action_group_menu_element, parent, false);
        return new ActionGroupMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActionGroupMenuViewHolder holder, int position) {
        final GroupWorkerMenu menu = mOriginalList.get(position);

        // A null group, or one with a null or empty workerMenuList, leaves the holder exactly as
        // it was last bound, with no new text, colour or click listener.
        if (menu != null) {
            if (menu.workerMenuList != null && menu.workerMenuList.size() > 0) {
                // Single-entry case: the row shows that entry directly. Example: a one-entry list
                // whose document type is not WAITING_ROOM takes this branch and a tap delivers
                // that entry through onMenuClick, while a one-entry WAITING_ROOM list falls to the
                // next branch.
                if (menu.workerMenuList.size() == 1 && menu.workerMenuList.get(0).getId_document_type() != EnumDocumentTypes.WAITING_ROOM) {
                    holder.tvDocumentType.setVisibility(View.VISIBLE);
                    holder.tvDocumentType.setText(EnumDocumentTypeSelector.getSelectorTitle(mContext, menu.documentTypeSelector));
                    holder.tvTitle.setText(menu.workerMenuList.get(0).getTitle());
                    holder.tvErpDocumentType.setText(menu.workerMenuList.get(0).getErpDocumentType());
                    // The count is unboxed for the comparison with zero and converted with
                    // toString, so the entry must return a non-null count. GONE removes the
                    // badge's space here, unlike the INVISIBLE used for groups.
                    if (menu.workerMenuList.get(0).getActive_orders_count() == 0){
                        holder.llActiveOrders.setVisibility(View.GONE);
                    } else {
                        holder.llActiveOrders.setVisibility(View.VISIBLE);
                        holder.tvActiveOrders.setText(menu.workerMenuList.get(0).getActive_orders_count().toString());
                    }
                    // The lambda captures menu, so a recycled holder reports the group it was last
                    // bound to.
                    holder.llContainer.setOnClickListener(view -> {
                        ClickUtils.preventTwoClick(view);
                        if (mListener != null) {
                            mListener.onMenuClick(menu.workerMenuList.get(0));
                        }

                    });
                    // The background is set on every bind because a recycled holder may still
                    // carry the red colour from the error branch.
                    holder.llContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_blue));
                    // Document type 9997 marks an error
                    // The message is shown in red in place of the menu title
                } else if (menu.workerMenuList.get(0).getId_document_type() == EnumDocumentTypes.WAITING_ROOM) {
                    // Reached for any WAITING_ROOM first entry, whatever the list size. With an
                    // empty title nothing on the holder changes; otherwise the tap listener is
                    // removed so the error row does nothing when tapped, and every other view is
                    // hidden or blanked.
                    if (!menu.workerMenuList.get(0).getTitle().equals("")) {
                        holder.tvTitle.setText(menu.workerMenuList.get(0).getTitle());
                        holder.llContainer.setBackgroundColor(Color.RED);
                        holder.llContainer.setOnClickListener(null);
                        holder.llActiveOrders.setVisibility(View.GONE);
                        holder.tvDocumentType.setVisibility(View.GONE);
                        holder.tvErpDocumentType.setText("");
                        holder.tvActiveOrders.setText("");
                        holder.tvDocumentType.setText("");
                    }
                }
                else {
                    // Group case: two or more entries whose first is not WAITING_ROOM. The title
                    // comes from the group's selector rather than from any entry, and a tap hands
                    // the whole workerMenuList to onGroupClick.
                    holder.tvDocumentType.setVisibility(View.GONE);
                    holder.tvTitle.setText(EnumDocumentTypeSelector.getSelectorTitle(mContext, menu.documentTypeSelector));
                    holder.tvErpDocumentType.setText("...");
                    // Uses the group-level count from getActiveOrdersInGroupCount; INVISIBLE hides
                    // the badge but keeps its space in the layout.
                    if (menu.getActiveOrdersInGroupCount() == 0) {
                        holder.llActiveOrders.setVisibility(View.INVISIBLE);
                    } else {
                        holder.llActiveOrders.setVisibility(View.VISIBLE);
                        holder.tvActiveOrders.setText(menu.getActiveOrdersInGroupCount().toString());
                    }
                    holder.llContainer.setOnClickListener(view -> {
                        ClickUtils.preventTwoClick(view);
                        if (mListener != null) {
                            mListener.onGroupClick(menu.workerMenuList);
                        }

                    });
                    holder.llContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_blue));
                }

                // Reached for all three cases, as long as the group and its list are non-empty.
                if (animate) {
                    setAnimation(holder.llContainer, position);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    /**
     * Animates only positions greater than any animated before. Example: binding 0, 1 and 2
     * animates each and leaves lastPosition at 2; rebinding 1 while scrolling back does nothing,
     * and position 3 animates next. Nothing in this class resets the counter.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {// If the bind position is above the last position, i.e. we are
            // adding the items
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    // Interface
    public interface OnMenuClickListener{
        void onMenuClick(WorkerMenu workerMenu);
        void onGroupClick(List<WorkerMenu> workerMenuArrayList);
    }

    /**
     * The fields are not private so the binding class can assign them; ButterKnife.bind in the
     * constructor fills them from itemView.
     */
    class ActionGroupMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_action_group_menu_element_rl_container)
        LinearLayoutCompat llContainer;
        @BindView(R.id.rv_action_group_menu_element_tv_document_type)
        TextView tvDocumentType;
        @BindView(R.id.rv_action_group_menu_element_tv_title)
        TextView tvTitle;
        @BindView(R.id.rv_action_group_menu_element_tv_erp_document_type)
        TextView tvErpDocumentType;
        @BindView(R.id.tv_action_group_menu_element_ll_active_orders)
        LinearLayoutCompat llActiveOrders;
        @BindView(R.id.tv_action_group_menu_element_tv_number_of_active_orders)
        TextView tvActiveOrders;

        ActionGroupMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
