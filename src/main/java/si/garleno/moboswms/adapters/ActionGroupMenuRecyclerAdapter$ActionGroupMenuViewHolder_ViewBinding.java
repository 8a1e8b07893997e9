/*
 * Connects the six view fields of an ActionGroupMenuViewHolder to views inside an inflated row,
 * and later clears them. The constructor looks up each view by resource id in the given source
 * view and assigns it to the holder. unbind reverses this by nulling the same fields, and works
 * once per binding.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class ActionGroupMenuRecyclerAdapter$ActionGroupMenuViewHolder_ViewBinding implements Unbinder {
  private ActionGroupMenuRecyclerAdapter.ActionGroupMenuViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws an exception naming the field if an id is absent from
   * source or the view has another type, so the row layout must contain all six ids with matching
   * view classes.
   */
  public ActionGroupMenuRecyclerAdapter$ActionGroupMenuViewHolder_ViewBinding(ActionGroupMenuRecyclerAdapter.ActionGroupMenuViewHolder target,
      View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.rv_action_group_menu_element_rl_container, "field 'llContainer'", LinearLayoutCompat.class);
    target.tvDocumentType = Utils.findRequiredViewAsType(source, R.id.rv_action_group_menu_element_tv_document_type, "field 'tvDocumentType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.rv_action_group_menu_element_tv_title, "field 'tvTitle'", TextView.class);
    target.tvErpDocumentType = Utils.findRequiredViewAsType(source, R.id.rv_action_group_menu_element_tv_erp_document_type, "field 'tvErpDocumentType'", TextView.class);
    target.llActiveOrders = Utils.findRequiredViewAsType(source, R.id.tv_action_group_menu_element_ll_active_orders, "field 'llActiveOrders'", LinearLayoutCompat.class);
    target.tvActiveOrders = Utils.findRequiredViewAsType(source, R.id.tv_action_group_menu_element_tv_number_of_active_orders, "field 'tvActiveOrders'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionGroupMenuRecyclerAdapter.ActionGroupMenuViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvDocumentType = null;
    target.tvTitle = null;
    target.tvErpDocumentType = null;
    target.llActiveOrders = null;
    target.tvActiveOrders = null;
  }
}
