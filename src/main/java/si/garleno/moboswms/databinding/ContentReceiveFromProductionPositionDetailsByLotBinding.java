/*
 * Binds the content_receive_from_production_position_details_by_lot layout: its RelativeLayout
 * root and six children, namely a TableLayout, a RecyclerView, two TextViews and two
 * ImageButtonWithColorCheck views. Inflate produces the tree and delegates to bind, which resolves
 * each child by id in a fixed order. Bind throws on the first missing child before the private
 * constructor stores the references. The flow matches the item binding; only the layout and the
 * set of fields differ.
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

public final class ContentReceiveFromProductionPositionDetailsByLotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout amountAligner;

  /**
   * Its id lacks the receive_from_production part that the other ids here carry; bind uses
   * R.id.content_position_details_by_lot_tv_lot_counter exactly, so a rename in the layout must be
   * matched here.
   */
  @NonNull
  public final TextView contentPositionDetailsByLotTvLotCounter;

  @NonNull
  public final RecyclerView contentReceiveFromProductionPositionDetailsByLotRvPositionDetails;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsByLotTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByLotTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByLotTvAmount2;

  /**
   * Private; the two TextView and two ImageButtonWithColorCheck parameters sit side by side, so
   * bind must pass them in this exact order or the fields get crossed without a compile error.
   */
  private ContentReceiveFromProductionPositionDetailsByLotBinding(
      @NonNull RelativeLayout rootView, @NonNull TableLayout amountAligner,
      @NonNull TextView contentPositionDetailsByLotTvLotCounter,
      @NonNull RecyclerView contentReceiveFromProductionPositionDetailsByLotRvPositionDetails,
      @NonNull TextView contentReceiveFromProductionPositionDetailsByLotTvAmount,
      @NonNull ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByLotTvAmount1,
      @NonNull ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByLotTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentPositionDetailsByLotTvLotCounter = contentPositionDetailsByLotTvLotCounter;
    this.contentReceiveFromProductionPositionDetailsByLotRvPositionDetails = contentReceiveFromProductionPositionDetailsByLotRvPositionDetails;
    this.contentReceiveFromProductionPositionDetailsByLotTvAmount = contentReceiveFromProductionPositionDetailsByLotTvAmount;
    this.contentReceiveFromProductionPositionDetailsByLotTvAmount1 = contentReceiveFromProductionPositionDetailsByLotTvAmount1;
    this.contentReceiveFromProductionPositionDetailsByLotTvAmount2 = contentReceiveFromProductionPositionDetailsByLotTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReceiveFromProductionPositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReceiveFromProductionPositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attachment is done separately so the returned view
    // is the layout root, not the parent.
    View root = inflater.inflate(R.layout.content_receive_from_production_position_details_by_lot, parent, false);
    // Requires a non-null parent when true, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to RelativeLayout only after all six children are found, so the root must be of
   * that type.
   */
  @NonNull
  public static ContentReceiveFromProductionPositionDetailsByLotBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // On a break, id still holds the identifier that failed; with several missing, the first in
    // this order is reported, starting with amount_aligner.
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

      id = R.id.content_receive_from_production_position_details_by_lot_rv_position_details;
      RecyclerView contentReceiveFromProductionPositionDetailsByLotRvPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByLotRvPositionDetails == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_lot_tv_amount;
      TextView contentReceiveFromProductionPositionDetailsByLotTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByLotTvAmount == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_lot_tv_amount1;
      ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByLotTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByLotTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_lot_tv_amount2;
      ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByLotTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByLotTvAmount2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each field of the new binding is non-null.
      return new ContentReceiveFromProductionPositionDetailsByLotBinding((RelativeLayout) rootView,
          amountAligner, contentPositionDetailsByLotTvLotCounter,
          contentReceiveFromProductionPositionDetailsByLotRvPositionDetails,
          contentReceiveFromProductionPositionDetailsByLotTvAmount,
          contentReceiveFromProductionPositionDetailsByLotTvAmount1,
          contentReceiveFromProductionPositionDetailsByLotTvAmount2);
    }
    // Converts the numeric id to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
