/*
 * Gives typed, non-null access to the nine views of the by-item position details layout under a
 * RelativeLayout root: two LinearLayouts, add and remove ImageButtons, a RecyclerView, two
 * TextViews and two ImageButtonWithColorCheck components. Callers get an instance from either
 * inflate overload, which both delegate to bind, or from bind directly with a view they inflated
 * themselves. bind resolves the nine ids one after another and builds the binding only if all were
 * found, so the public fields can be read without null checks for the life of the object. Any
 * missing view aborts with a NullPointerException that carries the resource name of the id.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public final class ContentWarehouseMovePickingPositionDetailsByItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentWarehouseMovePickingPositionDetailsByItemControl;

  @NonNull
  public final ImageButton contentWarehouseMovePickingPositionDetailsByItemIbAdd;

  @NonNull
  public final ImageButton contentWarehouseMovePickingPositionDetailsByItemIbRemove;

  @NonNull
  public final LinearLayout contentWarehouseMovePickingPositionDetailsByItemLlAmount;

  @NonNull
  public final RecyclerView contentWarehouseMovePickingPositionDetailsByItemRvSsccDetails;

  @NonNull
  public final TextView contentWarehouseMovePickingPositionDetailsByItemTvAmount;

  /**
   * Declared as ImageButtonWithColorCheck although its name contains Tv. bind assigns the lookup
   * result to this type, so the layout must place that component, or a subclass, under this id, or
   * the assignment throws a ClassCastException.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByItemTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByItemTvAmount2;

  @NonNull
  public final TextView contentWarehouseMovePickingPositionDetailsByItemTvAmountCounter;

  /**
   * Private and called only from bind after all nine views were found, so each field is set
   * exactly once and never to null.
   */
  private ContentWarehouseMovePickingPositionDetailsByItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentWarehouseMovePickingPositionDetailsByItemControl,
      @NonNull ImageButton contentWarehouseMovePickingPositionDetailsByItemIbAdd,
      @NonNull ImageButton contentWarehouseMovePickingPositionDetailsByItemIbRemove,
      @NonNull LinearLayout contentWarehouseMovePickingPositionDetailsByItemLlAmount,
      @NonNull RecyclerView contentWarehouseMovePickingPositionDetailsByItemRvSsccDetails,
      @NonNull TextView contentWarehouseMovePickingPositionDetailsByItemTvAmount,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByItemTvAmount1,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByItemTvAmount2,
      @NonNull TextView contentWarehouseMovePickingPositionDetailsByItemTvAmountCounter) {
    this.rootView = rootView;
    this.contentWarehouseMovePickingPositionDetailsByItemControl = contentWarehouseMovePickingPositionDetailsByItemControl;
    this.contentWarehouseMovePickingPositionDetailsByItemIbAdd = contentWarehouseMovePickingPositionDetailsByItemIbAdd;
    this.contentWarehouseMovePickingPositionDetailsByItemIbRemove = contentWarehouseMovePickingPositionDetailsByItemIbRemove;
    this.contentWarehouseMovePickingPositionDetailsByItemLlAmount = contentWarehouseMovePickingPositionDetailsByItemLlAmount;
    this.contentWarehouseMovePickingPositionDetailsByItemRvSsccDetails = contentWarehouseMovePickingPositionDetailsByItemRvSsccDetails;
    this.contentWarehouseMovePickingPositionDetailsByItemTvAmount = contentWarehouseMovePickingPositionDetailsByItemTvAmount;
    this.contentWarehouseMovePickingPositionDetailsByItemTvAmount1 = contentWarehouseMovePickingPositionDetailsByItemTvAmount1;
    this.contentWarehouseMovePickingPositionDetailsByItemTvAmount2 = contentWarehouseMovePickingPositionDetailsByItemTvAmount2;
    this.contentWarehouseMovePickingPositionDetailsByItemTvAmountCounter = contentWarehouseMovePickingPositionDetailsByItemTvAmountCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWarehouseMovePickingPositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to take layout params from, and the root
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWarehouseMovePickingPositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent, which
    // bind needs. Attachment then happens through addView below, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_warehouse_move_picking_position_details_by_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWarehouseMovePickingPositionDetailsByItemBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups go through ViewBindings.findChildViewById, which searches the children of rootView
    // rather than rootView itself. If rootView is not a ViewGroup, the first lookup already
    // returns null and the control id is reported.
    missingId: {
      // Ids are checked in this order, from the control layout to the amount counter, and the
      // first absent one ends the block. Reordering these steps changes which id a broken layout
      // reports.
      id = R.id.content_warehouse_move_picking_position_details_by_item_control;
      LinearLayout contentWarehouseMovePickingPositionDetailsByItemControl = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByItemControl == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_item_ib_add;
      ImageButton contentWarehouseMovePickingPositionDetailsByItemIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByItemIbAdd == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_item_ib_remove;
      ImageButton contentWarehouseMovePickingPositionDetailsByItemIbRemove = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByItemIbRemove == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_item_ll_amount;
      LinearLayout contentWarehouseMovePickingPositionDetailsByItemLlAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByItemLlAmount == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_item_rv_sscc_details;
      RecyclerView contentWarehouseMovePickingPositionDetailsByItemRvSsccDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByItemRvSsccDetails == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_item_tv_amount;
      TextView contentWarehouseMovePickingPositionDetailsByItemTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByItemTvAmount == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_item_tv_amount1;
      ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByItemTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByItemTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_item_tv_amount2;
      ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByItemTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByItemTvAmount2 == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all nine views exist under the root.
      id = R.id.content_warehouse_move_picking_position_details_by_item_tv_amount_counter;
      TextView contentWarehouseMovePickingPositionDetailsByItemTvAmountCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByItemTvAmountCounter == null) {
        break missingId;
      }

      // The root is cast only now, so a non-RelativeLayout root that holds all nine views throws a
      // ClassCastException rather than the missing-id error.
      return new ContentWarehouseMovePickingPositionDetailsByItemBinding((RelativeLayout) rootView,
          contentWarehouseMovePickingPositionDetailsByItemControl,
          contentWarehouseMovePickingPositionDetailsByItemIbAdd,
          contentWarehouseMovePickingPositionDetailsByItemIbRemove,
          contentWarehouseMovePickingPositionDetailsByItemLlAmount,
          contentWarehouseMovePickingPositionDetailsByItemRvSsccDetails,
          contentWarehouseMovePickingPositionDetailsByItemTvAmount,
          contentWarehouseMovePickingPositionDetailsByItemTvAmount1,
          contentWarehouseMovePickingPositionDetailsByItemTvAmount2,
          contentWarehouseMovePickingPositionDetailsByItemTvAmountCounter);
    }
    // The id still holds the value set just before the failed lookup, so getResourceName turns,
    // for example, a missing add button into a name ending in
    // id/content_warehouse_move_picking_position_details_by_item_ib_add.
    String missingId = rootView.getResources().getResourceName(id);
    // The message, not the exception type, tells the caller which of the nine views is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
