/*
 * Gives typed, non-null access to the five views of the by-serial position details layout under a
 * RelativeLayout root: a TableLayout, a RecyclerView, a TextView and two ImageButtonWithColorCheck
 * components. Instances come only from bind, reached directly or through either inflate overload.
 * bind checks each id in sequence and constructs the binding once all five views were found. A
 * missing view ends bind with a NullPointerException whose message holds the resource name of the
 * first id that failed.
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

public final class ContentWarehouseMovePickingPositionDetailsBySerialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the unprefixed amount_aligner id, which the by-lot binding also uses. Each binding
   * resolves it only under its own root.
   */
  @NonNull
  public final TableLayout amountAligner;

  @NonNull
  public final RecyclerView contentWarehouseMovePickingPositionDetailsBySerialRvPositionSerials;

  @NonNull
  public final TextView contentWarehouseMovePickingPositionDetailsBySerialTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsBySerialTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsBySerialTvAmount2;

  /**
   * Private, so every instance passes through the null checks in bind before its fields are
   * assigned.
   */
  private ContentWarehouseMovePickingPositionDetailsBySerialBinding(
      @NonNull RelativeLayout rootView, @NonNull TableLayout amountAligner,
      @NonNull RecyclerView contentWarehouseMovePickingPositionDetailsBySerialRvPositionSerials,
      @NonNull TextView contentWarehouseMovePickingPositionDetailsBySerialTvAmount,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsBySerialTvAmount1,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsBySerialTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentWarehouseMovePickingPositionDetailsBySerialRvPositionSerials = contentWarehouseMovePickingPositionDetailsBySerialRvPositionSerials;
    this.contentWarehouseMovePickingPositionDetailsBySerialTvAmount = contentWarehouseMovePickingPositionDetailsBySerialTvAmount;
    this.contentWarehouseMovePickingPositionDetailsBySerialTvAmount1 = contentWarehouseMovePickingPositionDetailsBySerialTvAmount1;
    this.contentWarehouseMovePickingPositionDetailsBySerialTvAmount2 = contentWarehouseMovePickingPositionDetailsBySerialTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWarehouseMovePickingPositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root has no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWarehouseMovePickingPositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the call returns the inflated root itself, which bind needs. The parent, if
    // given, only supplies layout params, and addView below needs it non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.content_warehouse_move_picking_position_details_by_serial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWarehouseMovePickingPositionDetailsBySerialBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // findChildViewById looks only among rootView's children. A root that is not a ViewGroup makes
    // the first lookup fail, so amount_aligner is the id reported.
    missingId: {
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_serial_rv_position_serials;
      RecyclerView contentWarehouseMovePickingPositionDetailsBySerialRvPositionSerials = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsBySerialRvPositionSerials == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount;
      TextView contentWarehouseMovePickingPositionDetailsBySerialTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsBySerialTvAmount == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount1;
      ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsBySerialTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsBySerialTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount2;
      ImageButtonWithColorCheck contentWarehouseMovePickingPositionDetailsBySerialTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingPositionDetailsBySerialTvAmount2 == null) {
        break missingId;
      }

      // The cast to RelativeLayout follows all five successful lookups, so a root of another type
      // fails with a ClassCastException at this point.
      return new ContentWarehouseMovePickingPositionDetailsBySerialBinding((RelativeLayout) rootView,
          amountAligner, contentWarehouseMovePickingPositionDetailsBySerialRvPositionSerials,
          contentWarehouseMovePickingPositionDetailsBySerialTvAmount,
          contentWarehouseMovePickingPositionDetailsBySerialTvAmount1,
          contentWarehouseMovePickingPositionDetailsBySerialTvAmount2);
    }
    // id keeps the value of the lookup that failed, so a missing serials list, for instance,
    // yields a name ending in
    // id/content_warehouse_move_picking_position_details_by_serial_rv_position_serials.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
