/*
 * Gives typed, non-null access to the six views of the by-lot position details layout under a
 * RelativeLayout root: a TableLayout, two TextViews, a RecyclerView and two
 * ImageButtonWithColorCheck components. Both inflate overloads funnel into bind, which resolves
 * each id in turn and only then calls the private constructor, so the public fields are never null
 * once an instance exists. If any view is absent, bind throws a NullPointerException naming the
 * first missing id.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;

public final class ContentWarehouseMovePickingPositionDetailsByLotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its id, amount_aligner, carries no layout prefix, and the serial details binding looks up the
   * same id. Within this root the lookup takes the first matching view, searching the children in
   * order.
   */
  @NonNull
  public final TableLayout amountAligner;

  /**
   * Named with a content_position_details_by_lot prefix rather than the warehouse-move one used by
   * the other fields, matching the id it is bound from.
   */
  @NonNull
  public final TextView contentPositionDetailsByLotTvLotCounter;

  @NonNull
  public final RecyclerView contentWarehouseMovePickingPositionDetailsByLotRvPositionDetails;

  @NonNull
  public final TextView contentWarehouseMovePickingPositionDetailsByLotTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByLotTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByLotTvAmount2;

  private ContentWarehouseMovePickingPositionDetailsByLotBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner, @NonNull TextView contentPositionDetailsByLotTvLotCounter,
      @NonNull RecyclerView contentWarehouseMovePickingPositionDetailsByLotRvPositionDetails,
      @NonNull TextView contentWarehouseMovePickingPositionDetailsByLotTvAmount,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByLotTvAmount1,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByLotTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentPositionDetailsByLotTvLotCounter = contentPositionDetailsByLotTvLotCounter;
    this.contentWarehouseMovePickingPositionDetailsByLotRvPositionDetails = contentWarehouseMovePickingPositionDetailsByLotRvPositionDetails;
    this.contentWarehouseMovePickingPositionDetailsByLotTvAmount = contentWarehouseMovePickingPositionDetailsByLotTvAmount;
    this.contentWarehouseMovePickingPositionDetailsByLotTvAmount1 = contentWarehouseMovePickingPositionDetailsByLotTvAmount1;
    this.contentWarehouseMovePickingPositionDetailsByLotTvAmount2 = contentWarehouseMovePickingPositionDetailsByLotTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWarehouseMovePickingPositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWarehouseMovePickingPositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the layout root that bind expects. Attaching is
    // done afterwards by addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.content_warehouse_move_picking_position_details_by_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWarehouseMovePickingPositionDetailsByLotBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups search the children of rootView, not rootView itself, and run from amount_aligner to
    // the second amount button. The first one that returns null decides the reported id.
    missingId: {
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_position_details_by_lot_tv_lot_counter;
      TextView contentPositionDetailsByLotTvLotCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsByLotTvLotCounter == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_lot_rv_position_details;
      RecyclerView contentWarehouseMovePickingPositionDetailsByLotRvPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByLotRvPositionDetails == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount;
      TextView contentWarehouseMovePickingPositionDetailsByLotTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByLotTvAmount == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount1;
      ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByLotTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByLotTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount2;
      ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsByLotTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsByLotTvAmount2 == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only when all six views exist, so a root of another
      // type surfaces as a ClassCastException here.
      return new ContentWarehouseMovePickingPositionDetailsByLotBinding((RelativeLayout) rootView,
          amountAligner, contentPositionDetailsByLotTvLotCounter,
          contentWarehouseMovePickingPositionDetailsByLotRvPositionDetails,
          contentWarehouseMovePickingPositionDetailsByLotTvAmount,
          contentWarehouseMovePickingPositionDetailsByLotTvAmount1,
          contentWarehouseMovePickingPositionDetailsByLotTvAmount2);
    }
    // For example, a layout without the lot counter reaches this line with id set to
    // content_position_details_by_lot_tv_lot_counter, and getResourceName returns its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
