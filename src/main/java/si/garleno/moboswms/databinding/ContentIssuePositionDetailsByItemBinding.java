/*
 * Binds the nine required child views of the content_issue_position_details_by_item layout to
 * typed public fields. Both inflate overloads inflate that layout without attaching it, attach it
 * by hand when asked, and pass the root to bind. bind checks each child ID in declaration order
 * and returns a new instance only when every lookup succeeds. The first failed lookup ends the
 * search and raises a NullPointerException that names the missing resource, so a layout edit that
 * drops or renames an ID fails at bind time, not at first use. Instances are immutable; the root
 * is reachable only through getRoot.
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

/**
 * Each public field is final and was found under the root during bind, so callers never need to
 * null-check them.
 */
public final class ContentIssuePositionDetailsByItemBinding implements ViewBinding {
  /**
   * The RelativeLayout root, returned by getRoot; the cast in bind fixes this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A LinearLayout found by the content_issue_position_details_by_item_control ID.
   */
  @NonNull
  public final LinearLayout contentIssuePositionDetailsByItemControl;

  /**
   * The add and remove buttons are plain ImageButton views, unlike the two
   * ImageButtonWithColorCheck amount fields below.
   */
  @NonNull
  public final ImageButton contentIssuePositionDetailsByItemIbAdd;

  @NonNull
  public final ImageButton contentIssuePositionDetailsByItemIbRemove;

  @NonNull
  public final LinearLayout contentIssuePositionDetailsByItemLlAmount;

  /**
   * The RecyclerView found by the rv_sscc_details ID; this binding does not set its adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView contentIssuePositionDetailsByItemRvSsccDetails;

  @NonNull
  public final TextView contentIssuePositionDetailsByItemTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentIssuePositionDetailsByItemTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentIssuePositionDetailsByItemTvAmount2;

  @NonNull
  public final TextView contentIssuePositionDetailsByItemTvAmountCounter;

  /**
   * Private, so each instance comes from bind after all nine lookups have succeeded; the arguments
   * are stored in the order they are passed.
   */
  private ContentIssuePositionDetailsByItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentIssuePositionDetailsByItemControl,
      @NonNull ImageButton contentIssuePositionDetailsByItemIbAdd,
      @NonNull ImageButton contentIssuePositionDetailsByItemIbRemove,
      @NonNull LinearLayout contentIssuePositionDetailsByItemLlAmount,
      @NonNull RecyclerView contentIssuePositionDetailsByItemRvSsccDetails,
      @NonNull TextView contentIssuePositionDetailsByItemTvAmount,
      @NonNull ImageButtonWithColorCheck contentIssuePositionDetailsByItemTvAmount1,
      @NonNull ImageButtonWithColorCheck contentIssuePositionDetailsByItemTvAmount2,
      @NonNull TextView contentIssuePositionDetailsByItemTvAmountCounter) {
    this.rootView = rootView;
    this.contentIssuePositionDetailsByItemControl = contentIssuePositionDetailsByItemControl;
    this.contentIssuePositionDetailsByItemIbAdd = contentIssuePositionDetailsByItemIbAdd;
    this.contentIssuePositionDetailsByItemIbRemove = contentIssuePositionDetailsByItemIbRemove;
    this.contentIssuePositionDetailsByItemLlAmount = contentIssuePositionDetailsByItemLlAmount;
    this.contentIssuePositionDetailsByItemRvSsccDetails = contentIssuePositionDetailsByItemRvSsccDetails;
    this.contentIssuePositionDetailsByItemTvAmount = contentIssuePositionDetailsByItemTvAmount;
    this.contentIssuePositionDetailsByItemTvAmount1 = contentIssuePositionDetailsByItemTvAmount1;
    this.contentIssuePositionDetailsByItemTvAmount2 = contentIssuePositionDetailsByItemTvAmount2;
    this.contentIssuePositionDetailsByItemTvAmountCounter = contentIssuePositionDetailsByItemTvAmountCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result has default layout params and is not yet in any
   * hierarchy.
   */
  @NonNull
  public static ContentIssuePositionDetailsByItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIssuePositionDetailsByItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, which bind
    // needs; a given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.content_issue_position_details_by_item, parent, false);
    // Attaching here requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw even though root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ContentIssuePositionDetailsByItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    // A break jumps past the return with id still set to the failed lookup's ID. For example, if
    // ll_amount is missing, control, ib_add and ib_remove are found, the fourth lookup returns
    // null, and the error names ll_amount; the five later IDs are never checked.
    missingId: {
      id = R.id.content_issue_position_details_by_item_control;
      LinearLayout contentIssuePositionDetailsByItemControl = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByItemControl == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_item_ib_add;
      ImageButton contentIssuePositionDetailsByItemIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByItemIbAdd == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_item_ib_remove;
      ImageButton contentIssuePositionDetailsByItemIbRemove = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByItemIbRemove == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_item_ll_amount;
      LinearLayout contentIssuePositionDetailsByItemLlAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByItemLlAmount == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_item_rv_sscc_details;
      RecyclerView contentIssuePositionDetailsByItemRvSsccDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByItemRvSsccDetails == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_item_tv_amount;
      TextView contentIssuePositionDetailsByItemTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByItemTvAmount == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_item_tv_amount1;
      ImageButtonWithColorCheck contentIssuePositionDetailsByItemTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByItemTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_item_tv_amount2;
      ImageButtonWithColorCheck contentIssuePositionDetailsByItemTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByItemTvAmount2 == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_item_tv_amount_counter;
      TextView contentIssuePositionDetailsByItemTvAmountCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsByItemTvAmountCounter == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ContentIssuePositionDetailsByItemBinding((RelativeLayout) rootView,
          contentIssuePositionDetailsByItemControl, contentIssuePositionDetailsByItemIbAdd,
          contentIssuePositionDetailsByItemIbRemove, contentIssuePositionDetailsByItemLlAmount,
          contentIssuePositionDetailsByItemRvSsccDetails, contentIssuePositionDetailsByItemTvAmount,
          contentIssuePositionDetailsByItemTvAmount1, contentIssuePositionDetailsByItemTvAmount2,
          contentIssuePositionDetailsByItemTvAmountCounter);
    }
    // Runs only after a break; getResourceName turns the int ID into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
