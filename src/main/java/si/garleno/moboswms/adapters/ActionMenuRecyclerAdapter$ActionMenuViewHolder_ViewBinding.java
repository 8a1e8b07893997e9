/*
 * Connects the five view fields of an ActionMenuViewHolder to views in an inflated row, and clears
 * them again. The constructor resolves each resource id in source, throwing an exception that
 * names the field if a view is missing or of the wrong type. unbind nulls the same fields.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class ActionMenuRecyclerAdapter$ActionMenuViewHolder_ViewBinding implements Unbinder {
  private ActionMenuRecyclerAdapter.ActionMenuViewHolder target;

  public ActionMenuRecyclerAdapter$ActionMenuViewHolder_ViewBinding(ActionMenuRecyclerAdapter.ActionMenuViewHolder target,
      View source) {
    this.target = target;

    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rv_action_menu_element_rl_container, "field 'rlContainer'", LinearLayoutCompat.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.rv_action_menu_element_tv_title, "field 'tvTitle'", TextView.class);
    target.tvErpDocumentType = Utils.findRequiredViewAsType(source, R.id.rv_action_menu_element_tv_erp_document_type, "field 'tvErpDocumentType'", TextView.class);
    target.llActiveOrders = Utils.findRequiredViewAsType(source, R.id.tv_action_menu_element_ll_active_orders, "field 'llActiveOrders'", LinearLayoutCompat.class);
    target.tvActiveOrders = Utils.findRequiredViewAsType(source, R.id.tv_action_menu_element_tv_number_of_active_orders, "field 'tvActiveOrders'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind works once: a second call sees a null target and throws IllegalStateException.
    ActionMenuRecyclerAdapter.ActionMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.tvTitle = null;
    target.tvErpDocumentType = null;
    target.llActiveOrders = null;
    target.tvActiveOrders = null;
  }
}
