/*
 * Binds the content_issue_picking_position_details_by_lot layout, holding a TableLayout, a
 * RecyclerView, two TextViews and two ImageButtonWithColorCheck views beneath a RelativeLayout
 * root. inflate creates the tree and defers to bind, which looks up the six children by id in a
 * fixed order and constructs the binding only when all of them exist. A missing child raises a
 * NullPointerException naming its id. Two of the ids, amount_aligner and
 * content_position_details_by_lot_tv_lot_counter, do not share the
 * content_issue_picking_position_details_by_lot prefix of the other four.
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

public final class ContentIssuePickingPositionDetailsByLotBinding implements ViewBinding {
  /**
   * Root the six children were found under; returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout amountAligner;

  @NonNull
  public final RecyclerView contentIssuePickingPositionDetailsByLotRvPositionDetails;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsByLotTvAmount;

  /**
   * Typed as ImageButtonWithColorCheck despite the Tv prefix. bind's assignment casts to this
   * type, so a view of another type at this id throws ClassCastException.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentIssuePickingPositionDetailsByLotTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentIssuePickingPositionDetailsByLotTvAmount2;

  /**
   * Its id lacks the issue_picking part that the other lot ids carry, so a layout must use exactly
   * content_position_details_by_lot_tv_lot_counter for bind to find it.
   */
  @NonNull
  public final TextView contentPositionDetailsByLotTvLotCounter;

  /**
   * Private; bind calls it only after each of the six lookups returned a view.
   */
  private ContentIssuePickingPositionDetailsByLotBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner,
      @NonNull RecyclerView contentIssuePickingPositionDetailsByLotRvPositionDetails,
      @NonNull TextView contentIssuePickingPositionDetailsByLotTvAmount,
      @NonNull ImageButtonWithColorCheck contentIssuePickingPositionDetailsByLotTvAmount1,
      @NonNull ImageButtonWithColorCheck contentIssuePickingPositionDetailsByLotTvAmount2,
      @NonNull TextView contentPositionDetailsByLotTvLotCounter) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentIssuePickingPositionDetailsByLotRvPositionDetails = contentIssuePickingPositionDetailsByLotRvPositionDetails;
    this.contentIssuePickingPositionDetailsByLotTvAmount = contentIssuePickingPositionDetailsByLotTvAmount;
    this.contentIssuePickingPositionDetailsByLotTvAmount1 = contentIssuePickingPositionDetailsByLotTvAmount1;
    this.contentIssuePickingPositionDetailsByLotTvAmount2 = contentIssuePickingPositionDetailsByLotTvAmount2;
    this.contentPositionDetailsByLotTvLotCounter = contentPositionDetailsByLotTvLotCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIssuePickingPositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIssuePickingPositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the layout root. parent only
    // contributes layout params, plus the addView below when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.content_issue_picking_position_details_by_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentIssuePickingPositionDetailsByLotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id set, skipping all later lookups and the
    // constructor. The first lookup uses the short amount_aligner id.
    missingId: {
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_lot_rv_position_details;
      RecyclerView contentIssuePickingPositionDetailsByLotRvPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByLotRvPositionDetails == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_lot_tv_amount;
      TextView contentIssuePickingPositionDetailsByLotTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByLotTvAmount == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_lot_tv_amount1;
      ImageButtonWithColorCheck contentIssuePickingPositionDetailsByLotTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByLotTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_lot_tv_amount2;
      ImageButtonWithColorCheck contentIssuePickingPositionDetailsByLotTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByLotTvAmount2 == null) {
        break missingId;
      }

      id = R.id.content_position_details_by_lot_tv_lot_counter;
      TextView contentPositionDetailsByLotTvLotCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsByLotTvLotCounter == null) {
        break missingId;
      }

      // All six lookups succeeded. Casting the root throws ClassCastException if the layout root
      // is not a RelativeLayout.
      return new ContentIssuePickingPositionDetailsByLotBinding((RelativeLayout) rootView,
          amountAligner, contentIssuePickingPositionDetailsByLotRvPositionDetails,
          contentIssuePickingPositionDetailsByLotTvAmount, contentIssuePickingPositionDetailsByLotTvAmount1,
          contentIssuePickingPositionDetailsByLotTvAmount2, contentPositionDetailsByLotTvLotCounter);
    }
    // Example: if the TableLayout is absent, the first lookup breaks at once, id is
    // amount_aligner, and the message ends with its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
