/*
 * Wraps an inflated content_receive_position_details_by_lot layout and exposes its six required
 * children, including a TableLayout, a RecyclerView and two ImageButtonWithColorCheck views, as
 * final fields. Either inflate overload inflates the layout, optionally attaches it, and hands the
 * root to bind, which resolves each child in order and throws on the first one absent.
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

public final class ContentReceivePositionDetailsByLotBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it; getRoot returns it without a
   * further cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout amountAligner;

  /**
   * Its id uses the content_position_details_by_lot prefix rather than the receive prefix shared
   * by the other fields, so the layout must declare exactly that id or bind fails.
   */
  @NonNull
  public final TextView contentPositionDetailsByLotTvLotCounter;

  @NonNull
  public final RecyclerView contentReceivePositionDetailsByLotRvPositionDetails;

  @NonNull
  public final TextView contentReceivePositionDetailsByLotTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentReceivePositionDetailsByLotTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentReceivePositionDetailsByLotTvAmount2;

  /**
   * Only bind calls this, after every lookup returned non-null, so no field can hold null.
   */
  private ContentReceivePositionDetailsByLotBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner,
      @NonNull TextView contentPositionDetailsByLotTvLotCounter,
      @NonNull RecyclerView contentReceivePositionDetailsByLotRvPositionDetails,
      @NonNull TextView contentReceivePositionDetailsByLotTvAmount,
      @NonNull ImageButtonWithColorCheck contentReceivePositionDetailsByLotTvAmount1,
      @NonNull ImageButtonWithColorCheck contentReceivePositionDetailsByLotTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentPositionDetailsByLotTvLotCounter = contentPositionDetailsByLotTvLotCounter;
    this.contentReceivePositionDetailsByLotRvPositionDetails = contentReceivePositionDetailsByLotRvPositionDetails;
    this.contentReceivePositionDetailsByLotTvAmount = contentReceivePositionDetailsByLotTvAmount;
    this.contentReceivePositionDetailsByLotTvAmount1 = contentReceivePositionDetailsByLotTvAmount1;
    this.contentReceivePositionDetailsByLotTvAmount2 = contentReceivePositionDetailsByLotTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReceivePositionDetailsByLotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReceivePositionDetailsByLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from returning the parent; attachment is done separately
    // so bind always receives the lot layout's own root.
    View root = inflater.inflate(R.layout.content_receive_position_details_by_lot, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReceivePositionDetailsByLotBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The id variable is reassigned before each lookup, so at a break it holds the first missing
    // view's id: with amount_aligner present but the lot counter absent, the message names the lot
    // counter.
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

      id = R.id.content_receive_position_details_by_lot_rv_position_details;
      RecyclerView contentReceivePositionDetailsByLotRvPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByLotRvPositionDetails == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_lot_tv_amount;
      TextView contentReceivePositionDetailsByLotTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByLotTvAmount == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_lot_tv_amount1;
      ImageButtonWithColorCheck contentReceivePositionDetailsByLotTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByLotTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_lot_tv_amount2;
      ImageButtonWithColorCheck contentReceivePositionDetailsByLotTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByLotTvAmount2 == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout passes every lookup yet fails here with
      // ClassCastException.
      return new ContentReceivePositionDetailsByLotBinding((RelativeLayout) rootView, amountAligner,
          contentPositionDetailsByLotTvLotCounter, contentReceivePositionDetailsByLotRvPositionDetails,
          contentReceivePositionDetailsByLotTvAmount, contentReceivePositionDetailsByLotTvAmount1,
          contentReceivePositionDetailsByLotTvAmount2);
    }
    // Converts the int id to its resource name so the NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
