/*
 * Binds the views of the content_issue_picking_position_details_by_serial layout to typed fields,
 * so callers need no lookups of their own. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up five child IDs in a fixed order and builds an instance only when all
 * five are found; otherwise it throws and names the first missing ID. The instance holds the root,
 * a TableLayout, a RecyclerView, a TextView and two ImageButtonWithColorCheck views, each set once
 * in the private constructor.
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
 * Only bind creates instances, so each public field points at a view that was found under the root
 * when the binding was made.
 */
public final class ContentIssuePickingPositionDetailsBySerialBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; its type
   * comes from the cast at the end of bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout amountAligner;

  @NonNull
  public final RecyclerView contentIssuePickingPositionDetailsBySerialRvPositionSerials;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsBySerialTvAmount;

  @NonNull
  public final ImageButtonWithColorCheck contentIssuePickingPositionDetailsBySerialTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentIssuePickingPositionDetailsBySerialTvAmount2;

  /**
   * Private, so bind's null checks always run before an instance exists; the arguments are stored
   * as passed.
   */
  private ContentIssuePickingPositionDetailsBySerialBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout amountAligner,
      @NonNull RecyclerView contentIssuePickingPositionDetailsBySerialRvPositionSerials,
      @NonNull TextView contentIssuePickingPositionDetailsBySerialTvAmount,
      @NonNull ImageButtonWithColorCheck contentIssuePickingPositionDetailsBySerialTvAmount1,
      @NonNull ImageButtonWithColorCheck contentIssuePickingPositionDetailsBySerialTvAmount2) {
    this.rootView = rootView;
    this.amountAligner = amountAligner;
    this.contentIssuePickingPositionDetailsBySerialRvPositionSerials = contentIssuePickingPositionDetailsBySerialRvPositionSerials;
    this.contentIssuePickingPositionDetailsBySerialTvAmount = contentIssuePickingPositionDetailsBySerialTvAmount;
    this.contentIssuePickingPositionDetailsBySerialTvAmount1 = contentIssuePickingPositionDetailsBySerialTvAmount1;
    this.contentIssuePickingPositionDetailsBySerialTvAmount2 = contentIssuePickingPositionDetailsBySerialTvAmount2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the returned root stays detached until the caller adds it
   * somewhere.
   */
  @NonNull
  public static ContentIssuePickingPositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIssuePickingPositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the layout's own root rather than parent,
    // which is what bind must receive; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.content_issue_picking_position_details_by_serial, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a root inflated from this layout and must be a RelativeLayout, or the cast at
   * the end fails.
   */
  @NonNull
  public static ContentIssuePickingPositionDetailsBySerialBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    // Any break leaves the block with id holding the ID that failed, skips the return, and stops
    // further lookups. For example, if tv_amount1 is absent, the first three lookups succeed, id
    // keeps tv_amount1's ID, and the message names it.
    missingId: {
      id = R.id.amount_aligner;
      TableLayout amountAligner = ViewBindings.findChildViewById(rootView, id);
      if (amountAligner == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_serial_rv_position_serials;
      RecyclerView contentIssuePickingPositionDetailsBySerialRvPositionSerials = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsBySerialRvPositionSerials == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_serial_tv_amount;
      TextView contentIssuePickingPositionDetailsBySerialTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsBySerialTvAmount == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_serial_tv_amount1;
      ImageButtonWithColorCheck contentIssuePickingPositionDetailsBySerialTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsBySerialTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_serial_tv_amount2;
      ImageButtonWithColorCheck contentIssuePickingPositionDetailsBySerialTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsBySerialTvAmount2 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; a rootView of another view type throws
      // ClassCastException here.
      return new ContentIssuePickingPositionDetailsBySerialBinding((RelativeLayout) rootView,
          amountAligner, contentIssuePickingPositionDetailsBySerialRvPositionSerials,
          contentIssuePickingPositionDetailsBySerialTvAmount,
          contentIssuePickingPositionDetailsBySerialTvAmount1,
          contentIssuePickingPositionDetailsBySerialTvAmount2);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
