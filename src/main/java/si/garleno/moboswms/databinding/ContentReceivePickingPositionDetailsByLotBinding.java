/*
 * Binds the receive-picking position-details-by-lot layout: a RelativeLayout root with a
 * TableLayout, a RecyclerView, two TextViews and two ImageButtonWithColorCheck views. Both inflate
 * overloads end in bind, which looks the six views up in a fixed order and either builds the
 * instance or throws for the first one missing. The instance keeps only these final references,
 * all non-null.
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

public final class ContentReceivePickingPositionDetailsByLotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its ID, amount_aligner, lacks the content_receive_picking prefix the other IDs carry; the
   * lookup in bind uses it exactly as written.
   */
  @NonNull
  public final TableLayout amountAligner;

  /**
   * Looked up under the content_position_details_by_lot_tv_lot_counter ID, whose prefix differs
   * from that of the other views in this layout.
   */
  @NonNull
  public final TextView contentPositionDetailsByLotTvLotCounter;

  @NonNull
  public final RecyclerView contentReceivePickingPositionDetailsByLotRvPositionDetails;

  @NonNull
  public final TextView contentReceivePickingPositionDetailsByLotTvAmount;

  /**
   * Typed as ImageButtonWithColorCheck though named TvAmount1, as is the next field.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentReceivePickingPositionDetailsByLotTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentReceivePickingPositionDetailsByLotTvAmount2;

  private ContentReceivePickingPositionDetailsByLotBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner, @NonNull TextView contentPositionDetailsByLotTvLotCounter,
      @NonNull RecyclerView contentReceivePickingPositionDetailsByLotRvPositionDetails,
      @NonNull TextView contentReceivePickingPositionDetailsByLotTvAmount,
      @NonNull ImageButtonWithColorCheck contentReceivePickingPositionDetailsByLotTvAmount1,
      @NonNull ImageButtonWithColorCheck contentReceivePickingPositionDetailsByLotTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentPositionDetailsByLotTvLotCounter = contentPositionDetailsByLotTvLotCounter;
    this.contentReceivePickingPositionDetailsByLotRvPositionDetails = contentReceivePickingPositionDetailsByLotRvPositionDetails;
    this.contentReceivePickingPositionDetailsByLotTvAmount = contentReceivePickingPositionDetailsByLotTvAmount;
    this.contentReceivePickingPositionDetailsByLotTvAmount1 = contentReceivePickingPositionDetailsByLotTvAmount1;
    this.contentReceivePickingPositionDetailsByLotTvAmount2 = contentReceivePickingPositionDetailsByLotTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReceivePickingPositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container-specific layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReceivePickingPositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done by hand below, and with
    // attachToParent true parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.content_receive_picking_position_details_by_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReceivePickingPositionDetailsByLotBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw. For
    // example, if only the RecyclerView were absent, the two earlier lookups succeed, id is left
    // at its rv_position_details ID, and that ID is reported.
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

      id = R.id.content_receive_picking_position_details_by_lot_rv_position_details;
      RecyclerView contentReceivePickingPositionDetailsByLotRvPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByLotRvPositionDetails == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_lot_tv_amount;
      TextView contentReceivePickingPositionDetailsByLotTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByLotTvAmount == null) {
        break missingId;
      }

      // The lookup's result is cast to ImageButtonWithColorCheck on assignment, so a view of
      // another type under this ID throws ClassCastException instead of triggering the
      // missing-view path.
      id = R.id.content_receive_picking_position_details_by_lot_tv_amount1;
      ImageButtonWithColorCheck contentReceivePickingPositionDetailsByLotTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByLotTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_lot_tv_amount2;
      ImageButtonWithColorCheck contentReceivePickingPositionDetailsByLotTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByLotTvAmount2 == null) {
        break missingId;
      }

      // All six views were found; the cast requires the root to be a RelativeLayout, otherwise a
      // ClassCastException is thrown.
      return new ContentReceivePickingPositionDetailsByLotBinding((RelativeLayout) rootView,
          amountAligner, contentPositionDetailsByLotTvLotCounter,
          contentReceivePickingPositionDetailsByLotRvPositionDetails,
          contentReceivePickingPositionDetailsByLotTvAmount,
          contentReceivePickingPositionDetailsByLotTvAmount1,
          contentReceivePickingPositionDetailsByLotTvAmount2);
    }
    // Converts the last ID tried into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
