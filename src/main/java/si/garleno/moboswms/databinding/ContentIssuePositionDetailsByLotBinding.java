/*
 * Binds the content_issue_position_details_by_lot layout's root and six child views to typed
 * fields. The inflate overloads inflate the layout unattached, add it to a parent only when asked,
 * then call bind. bind looks up each child ID in a fixed order, stops at the first one not found
 * and throws with that resource's name; it returns a new instance only when all six lookups
 * succeed. Every field is final and non-null once the binding exists.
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

/**
 * Only bind creates instances, so the fields always refer to views found under this layout's root.
 */
public final class ContentIssuePositionDetailsByLotBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The amount_aligner ID also appears in the serial bindings; this lookup only searches under
   * this binding's root, so it finds this layout's own TableLayout.
   */
  @NonNull
  public final TableLayout amountAligner;

  @NonNull
  public final RecyclerView contentIssuePositionDetailsByLotRvPositionDetails;

  @NonNull
  public final TextView contentIssuePositionDetailsByLotTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentIssuePositionDetailsByLotTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentIssuePositionDetailsByLotTvAmount2;

  /**
   * Its ID, content_position_details_by_lot_tv_lot_counter, lacks the "issue" part the other IDs
   * here carry, and the field name follows the ID.
   */
  @NonNull
  public final TextView contentPositionDetailsByLotTvLotCounter;

  /**
   * Private, so the null checks in bind always run first; values are stored as passed.
   */
  private ContentIssuePositionDetailsByLotBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner,
      @NonNull RecyclerView contentIssuePositionDetailsByLotRvPositionDetails,
      @NonNull TextView contentIssuePositionDetailsByLotTvAmount,
      @NonNull ImageButtonWithColorCheck contentIssuePositionDetailsByLotTvAmount1,
      @NonNull ImageButtonWithColorCheck contentIssuePositionDetailsByLotTvAmount2,
      @NonNull TextView contentPositionDetailsByLotTvLotCounter) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentIssuePositionDetailsByLotRvPositionDetails = contentIssuePositionDetailsByLotRvPositionDetails;
    this.contentIssuePositionDetailsByLotTvAmount = contentIssuePositionDetailsByLotTvAmount;
    this.contentIssuePositionDetailsByLotTvAmount1 = contentIssuePositionDetailsByLotTvAmount1;
    this.contentIssuePositionDetailsByLotTvAmount2 = contentIssuePositionDetailsByLotTvAmount2;
    this.contentPositionDetailsByLotTvLotCounter = contentPositionDetailsByLotTvLotCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attachment; the caller places the returned root.
   */
  @NonNull
  public static ContentIssuePositionDetailsByLotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIssuePositionDetailsByLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root itself, not parent, and that root
    // is what bind must search.
    View root = inflater.inflate(R.layout.content_issue_position_details_by_lot, parent, false);
    // True requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw after root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ContentIssuePositionDetailsByLotBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    // On a break, id still holds the ID that was not found, and the remaining lookups are skipped.
    // For example, if the lot counter view is absent, the first five lookups succeed and the error
    // names content_position_details_by_lot_tv_lot_counter.
    missingId: {
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_lot_rv_position_details;
      RecyclerView contentIssuePositionDetailsByLotRvPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByLotRvPositionDetails == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_lot_tv_amount;
      TextView contentIssuePositionDetailsByLotTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByLotTvAmount == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_lot_tv_amount1;
      ImageButtonWithColorCheck contentIssuePositionDetailsByLotTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByLotTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_lot_tv_amount2;
      ImageButtonWithColorCheck contentIssuePositionDetailsByLotTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByLotTvAmount2 == null) {
        break missingId;
      }

      id = R.id.content_position_details_by_lot_tv_lot_counter;
      TextView contentPositionDetailsByLotTvLotCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsByLotTvLotCounter == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; a non-RelativeLayout root throws
      // ClassCastException here.
      return new ContentIssuePositionDetailsByLotBinding((RelativeLayout) rootView, amountAligner,
          contentIssuePositionDetailsByLotRvPositionDetails, contentIssuePositionDetailsByLotTvAmount,
          contentIssuePositionDetailsByLotTvAmount1, contentIssuePositionDetailsByLotTvAmount2,
          contentPositionDetailsByLotTvLotCounter);
    }
    // Reached only through a break; the numeric ID becomes a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
