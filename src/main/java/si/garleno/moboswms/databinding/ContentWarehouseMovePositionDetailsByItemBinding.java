/*
 * Wraps the views of the content_warehouse_move_position_details_by_item layout in typed final
 * fields, so callers can reach them without calling findViewById themselves. The inflate overloads
 * build the view tree from that layout resource and pass its root to bind. bind looks up the nine
 * child views by id and throws at the first one it cannot find. If all nine are found, it passes
 * the RelativeLayout root and the children to the private constructor. The references are set once
 * and never change afterwards.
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

public final class ContentWarehouseMovePositionDetailsByItemBinding implements ViewBinding {
  /**
   * The root that bind received, cast to RelativeLayout; getRoot returns it, so the root and every
   * field below belong to one view tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentWarehouseMovePositionDetailsByItemControl;

  @NonNull
  public final ImageButton contentWarehouseMovePositionDetailsByItemIbAdd;

  @NonNull
  public final ImageButton contentWarehouseMovePositionDetailsByItemIbRemove;

  @NonNull
  public final LinearLayout contentWarehouseMovePositionDetailsByItemLlAmount;

  @NonNull
  public final RecyclerView contentWarehouseMovePositionDetailsByItemRvSsccDetails;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsByItemTvAmount;

  /**
   * Declared as ImageButtonWithColorCheck, not TextView, despite the Tv in its name; the Amount2
   * field below is the same.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByItemTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByItemTvAmount2;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsByItemTvAmountCounter;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ContentWarehouseMovePositionDetailsByItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentWarehouseMovePositionDetailsByItemControl,
      @NonNull ImageButton contentWarehouseMovePositionDetailsByItemIbAdd,
      @NonNull ImageButton contentWarehouseMovePositionDetailsByItemIbRemove,
      @NonNull LinearLayout contentWarehouseMovePositionDetailsByItemLlAmount,
      @NonNull RecyclerView contentWarehouseMovePositionDetailsByItemRvSsccDetails,
      @NonNull TextView contentWarehouseMovePositionDetailsByItemTvAmount,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByItemTvAmount1,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByItemTvAmount2,
      @NonNull TextView contentWarehouseMovePositionDetailsByItemTvAmountCounter) {
    this.rootView = rootView;
    this.contentWarehouseMovePositionDetailsByItemControl = contentWarehouseMovePositionDetailsByItemControl;
    this.contentWarehouseMovePositionDetailsByItemIbAdd = contentWarehouseMovePositionDetailsByItemIbAdd;
    this.contentWarehouseMovePositionDetailsByItemIbRemove = contentWarehouseMovePositionDetailsByItemIbRemove;
    this.contentWarehouseMovePositionDetailsByItemLlAmount = contentWarehouseMovePositionDetailsByItemLlAmount;
    this.contentWarehouseMovePositionDetailsByItemRvSsccDetails = contentWarehouseMovePositionDetailsByItemRvSsccDetails;
    this.contentWarehouseMovePositionDetailsByItemTvAmount = contentWarehouseMovePositionDetailsByItemTvAmount;
    this.contentWarehouseMovePositionDetailsByItemTvAmount1 = contentWarehouseMovePositionDetailsByItemTvAmount1;
    this.contentWarehouseMovePositionDetailsByItemTvAmount2 = contentWarehouseMovePositionDetailsByItemTvAmount2;
    this.contentWarehouseMovePositionDetailsByItemTvAmountCounter = contentWarehouseMovePositionDetailsByItemTvAmountCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWarehouseMovePositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no layout params and nothing is
    // attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWarehouseMovePositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is always false, so the inflater can build
    // layout params for the root from it; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.content_warehouse_move_position_details_by_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly; when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so a failed lookup throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ContentWarehouseMovePositionDetailsByItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path, skipping the
    // constructor. Lookups run in field order, so when several views are absent, only the first
    // one is reported.
    missingId: {
      id = R.id.content_warehouse_move_position_details_by_item_control;
      LinearLayout contentWarehouseMovePositionDetailsByItemControl = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByItemControl == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_item_ib_add;
      ImageButton contentWarehouseMovePositionDetailsByItemIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByItemIbAdd == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_item_ib_remove;
      ImageButton contentWarehouseMovePositionDetailsByItemIbRemove = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByItemIbRemove == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_item_ll_amount;
      LinearLayout contentWarehouseMovePositionDetailsByItemLlAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByItemLlAmount == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_item_rv_sscc_details;
      RecyclerView contentWarehouseMovePositionDetailsByItemRvSsccDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByItemRvSsccDetails == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_item_tv_amount;
      TextView contentWarehouseMovePositionDetailsByItemTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByItemTvAmount == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_item_tv_amount1;
      // findChildViewById returns the type the assignment asks for, so a view with this id that is
      // not an ImageButtonWithColorCheck fails here with a ClassCastException.
      ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByItemTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByItemTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_item_tv_amount2;
      ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByItemTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByItemTvAmount2 == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_item_tv_amount_counter;
      TextView contentWarehouseMovePositionDetailsByItemTvAmountCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByItemTvAmountCounter == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast also requires the layout's
      // root to be a RelativeLayout.
      return new ContentWarehouseMovePositionDetailsByItemBinding((RelativeLayout) rootView,
          contentWarehouseMovePositionDetailsByItemControl, contentWarehouseMovePositionDetailsByItemIbAdd,
          contentWarehouseMovePositionDetailsByItemIbRemove, contentWarehouseMovePositionDetailsByItemLlAmount,
          contentWarehouseMovePositionDetailsByItemRvSsccDetails, contentWarehouseMovePositionDetailsByItemTvAmount,
          contentWarehouseMovePositionDetailsByItemTvAmount1, contentWarehouseMovePositionDetailsByItemTvAmount2,
          contentWarehouseMovePositionDetailsByItemTvAmountCounter);
    }
    // id still holds the last id tried. For example, if control and ib_add are found but ib_remove
    // is not, the name is built from the ib_remove id in package:id/entry form, and the message is
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true for every call that
    // returns normally.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
