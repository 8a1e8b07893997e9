/*
 * Wraps the views of the content_warehouse_move_position_details_by_lot layout in typed final
 * fields. The inflate overloads build the view tree from that resource and hand its root to bind.
 * bind looks up the six child views by id, throws at the first one that is missing, and otherwise
 * passes them with the RelativeLayout root to the private constructor. The fields never change
 * after construction.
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

public final class ContentWarehouseMovePositionDetailsByLotBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its id, R.id.amount_aligner, is the same resource id the serial binding looks up in its own
   * root.
   */
  @NonNull
  public final TableLayout amountAligner;

  /**
   * Unlike the other fields, its id starts with content_position_details_by_lot, without
   * warehouse_move, so bind looks it up under that name.
   */
  @NonNull
  public final TextView contentPositionDetailsByLotTvLotCounter;

  @NonNull
  public final RecyclerView contentWarehouseMovePositionDetailsByLotRvPositionDetails;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsByLotTvAmount;

  /**
   * Declared as ImageButtonWithColorCheck, not TextView, despite the Tv in its name; Amount2 below
   * is the same.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByLotTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByLotTvAmount2;

  private ContentWarehouseMovePositionDetailsByLotBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner, @NonNull TextView contentPositionDetailsByLotTvLotCounter,
      @NonNull RecyclerView contentWarehouseMovePositionDetailsByLotRvPositionDetails,
      @NonNull TextView contentWarehouseMovePositionDetailsByLotTvAmount,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByLotTvAmount1,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByLotTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentPositionDetailsByLotTvLotCounter = contentPositionDetailsByLotTvLotCounter;
    this.contentWarehouseMovePositionDetailsByLotRvPositionDetails = contentWarehouseMovePositionDetailsByLotRvPositionDetails;
    this.contentWarehouseMovePositionDetailsByLotTvAmount = contentWarehouseMovePositionDetailsByLotTvAmount;
    this.contentWarehouseMovePositionDetailsByLotTvAmount1 = contentWarehouseMovePositionDetailsByLotTvAmount1;
    this.contentWarehouseMovePositionDetailsByLotTvAmount2 = contentWarehouseMovePositionDetailsByLotTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWarehouseMovePositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWarehouseMovePositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the only attachment is the addView below; the parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.content_warehouse_move_position_details_by_lot, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWarehouseMovePositionDetailsByLotBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the error path. The checks run in field order,
    // so only the first absent view is named.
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

      id = R.id.content_warehouse_move_position_details_by_lot_rv_position_details;
      RecyclerView contentWarehouseMovePositionDetailsByLotRvPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByLotRvPositionDetails == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_lot_tv_amount;
      TextView contentWarehouseMovePositionDetailsByLotTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByLotTvAmount == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_lot_tv_amount1;
      ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByLotTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByLotTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_lot_tv_amount2;
      ImageButtonWithColorCheck contentWarehouseMovePositionDetailsByLotTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsByLotTvAmount2 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast fails with a ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ContentWarehouseMovePositionDetailsByLotBinding((RelativeLayout) rootView,
          amountAligner, contentPositionDetailsByLotTvLotCounter,
          contentWarehouseMovePositionDetailsByLotRvPositionDetails,
          contentWarehouseMovePositionDetailsByLotTvAmount,
          contentWarehouseMovePositionDetailsByLotTvAmount1,
          contentWarehouseMovePositionDetailsByLotTvAmount2);
    }
    // For example, if amount_aligner and the lot counter are found but the RecyclerView is not, id
    // holds the rv_position_details id, and its package:id/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this exception, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
