/*
 * Wraps the views of the content_warehouse_move_position_details_by_serial layout in typed final
 * fields. inflate builds the tree from that resource and passes its root to bind. bind finds the
 * five child views by id, throws at the first one that is missing, and otherwise builds the
 * binding around the RelativeLayout root. The references never change after construction.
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

public final class ContentWarehouseMovePositionDetailsBySerialBinding implements ViewBinding {
  /**
   * The root given to bind, cast to RelativeLayout; getRoot returns exactly this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.amount_aligner, the same resource id the lot binding uses within its own
   * root.
   */
  @NonNull
  public final TableLayout amountAligner;

  @NonNull
  public final RecyclerView contentWarehouseMovePositionDetailsBySerialRvPositionSerials;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsBySerialTvAmount;

  /**
   * Declared as ImageButtonWithColorCheck, not TextView, despite the Tv in its name; Amount2 below
   * is the same.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePositionDetailsBySerialTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentWarehouseMovePositionDetailsBySerialTvAmount2;

  private ContentWarehouseMovePositionDetailsBySerialBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner,
      @NonNull RecyclerView contentWarehouseMovePositionDetailsBySerialRvPositionSerials,
      @NonNull TextView contentWarehouseMovePositionDetailsBySerialTvAmount,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePositionDetailsBySerialTvAmount1,
      @NonNull ImageButtonWithColorCheck contentWarehouseMovePositionDetailsBySerialTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentWarehouseMovePositionDetailsBySerialRvPositionSerials = contentWarehouseMovePositionDetailsBySerialRvPositionSerials;
    this.contentWarehouseMovePositionDetailsBySerialTvAmount = contentWarehouseMovePositionDetailsBySerialTvAmount;
    this.contentWarehouseMovePositionDetailsBySerialTvAmount1 = contentWarehouseMovePositionDetailsBySerialTvAmount1;
    this.contentWarehouseMovePositionDetailsBySerialTvAmount2 = contentWarehouseMovePositionDetailsBySerialTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWarehouseMovePositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWarehouseMovePositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent is passed only so the root's layout params can
    // be built from it.
    View root = inflater.inflate(R.layout.content_warehouse_move_position_details_by_serial, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWarehouseMovePositionDetailsBySerialBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks to the error path, so only the earliest missing
    // view in field order is reported.
    missingId: {
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_serial_rv_position_serials;
      RecyclerView contentWarehouseMovePositionDetailsBySerialRvPositionSerials = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsBySerialRvPositionSerials == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_serial_tv_amount;
      TextView contentWarehouseMovePositionDetailsBySerialTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsBySerialTvAmount == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_serial_tv_amount1;
      ImageButtonWithColorCheck contentWarehouseMovePositionDetailsBySerialTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsBySerialTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_serial_tv_amount2;
      ImageButtonWithColorCheck contentWarehouseMovePositionDetailsBySerialTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsBySerialTvAmount2 == null) {
        break missingId;
      }

      // Runs only after all five views were found; the cast needs the layout root to be a
      // RelativeLayout.
      return new ContentWarehouseMovePositionDetailsBySerialBinding((RelativeLayout) rootView,
          amountAligner, contentWarehouseMovePositionDetailsBySerialRvPositionSerials,
          contentWarehouseMovePositionDetailsBySerialTvAmount,
          contentWarehouseMovePositionDetailsBySerialTvAmount1,
          contentWarehouseMovePositionDetailsBySerialTvAmount2);
    }
    // For example, if the RecyclerView is missing, id still holds the rv_position_serials id, and
    // the message ends with its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a fully populated binding or throws; it never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
