/*
 * Binds the content_issue_picking_position_details_by_item layout, holding ten child views plus
 * the RelativeLayout root. The ten children are two LinearLayouts, two plain ImageButtons, a
 * RecyclerView, three TextViews and two of the app's ImageButtonWithColorCheck components. inflate
 * builds the tree and calls bind, which resolves each child by id in a fixed order and only then
 * calls the private constructor. The first id without a view stops the process with a
 * NullPointerException naming that id. Callers therefore either receive a binding with all ten
 * views present or no binding at all.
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

public final class ContentIssuePickingPositionDetailsByItemBinding implements ViewBinding {
  /**
   * Root that all ten lookups searched beneath; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentIssuePickingPositionDetailsByItemControl;

  /**
   * Plain ImageButton, unlike the two amount fields below, which use the ImageButtonWithColorCheck
   * component.
   */
  @NonNull
  public final ImageButton contentIssuePickingPositionDetailsByItemIbAdd;

  @NonNull
  public final ImageButton contentIssuePickingPositionDetailsByItemIbRemove;

  @NonNull
  public final LinearLayout contentIssuePickingPositionDetailsByItemLlAmount;

  @NonNull
  public final RecyclerView contentIssuePickingPositionDetailsByItemRvSsccDetails;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsByItemTvAmount;

  /**
   * Named with a Tv prefix but typed as ImageButtonWithColorCheck. The view under this id in the
   * layout must be of that type, or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentIssuePickingPositionDetailsByItemTvAmount1;

  /**
   * Same type rule as the field above, resolved from the amount2 id.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentIssuePickingPositionDetailsByItemTvAmount2;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsByItemTvAmountCounter;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsByItemTvSscc;

  /**
   * Private; reached only from bind with ten views already checked for null, in the same order as
   * the lookups.
   */
  private ContentIssuePickingPositionDetailsByItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentIssuePickingPositionDetailsByItemControl,
      @NonNull ImageButton contentIssuePickingPositionDetailsByItemIbAdd,
      @NonNull ImageButton contentIssuePickingPositionDetailsByItemIbRemove,
      @NonNull LinearLayout contentIssuePickingPositionDetailsByItemLlAmount,
      @NonNull RecyclerView contentIssuePickingPositionDetailsByItemRvSsccDetails,
      @NonNull TextView contentIssuePickingPositionDetailsByItemTvAmount,
      @NonNull ImageButtonWithColorCheck contentIssuePickingPositionDetailsByItemTvAmount1,
      @NonNull ImageButtonWithColorCheck contentIssuePickingPositionDetailsByItemTvAmount2,
      @NonNull TextView contentIssuePickingPositionDetailsByItemTvAmountCounter,
      @NonNull TextView contentIssuePickingPositionDetailsByItemTvSscc) {
    this.rootView = rootView;
    this.contentIssuePickingPositionDetailsByItemControl = contentIssuePickingPositionDetailsByItemControl;
    this.contentIssuePickingPositionDetailsByItemIbAdd = contentIssuePickingPositionDetailsByItemIbAdd;
    this.contentIssuePickingPositionDetailsByItemIbRemove = contentIssuePickingPositionDetailsByItemIbRemove;
    this.contentIssuePickingPositionDetailsByItemLlAmount = contentIssuePickingPositionDetailsByItemLlAmount;
    this.contentIssuePickingPositionDetailsByItemRvSsccDetails = contentIssuePickingPositionDetailsByItemRvSsccDetails;
    this.contentIssuePickingPositionDetailsByItemTvAmount = contentIssuePickingPositionDetailsByItemTvAmount;
    this.contentIssuePickingPositionDetailsByItemTvAmount1 = contentIssuePickingPositionDetailsByItemTvAmount1;
    this.contentIssuePickingPositionDetailsByItemTvAmount2 = contentIssuePickingPositionDetailsByItemTvAmount2;
    this.contentIssuePickingPositionDetailsByItemTvAmountCounter = contentIssuePickingPositionDetailsByItemTvAmountCounter;
    this.contentIssuePickingPositionDetailsByItemTvSscc = contentIssuePickingPositionDetailsByItemTvSscc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIssuePickingPositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflate: no parent for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIssuePickingPositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and never attaches. Attaching happens
    // by hand so the returned value is always the layout root, and attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.content_issue_picking_position_details_by_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentIssuePickingPositionDetailsByItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // findChildViewById is generic, so each assignment casts to the declared type. A view that
    // exists under the id but has another type throws ClassCastException rather than taking the
    // break path, while an absent view returns null and breaks. Lookups stop at the first absent
    // view, leaving later ones unsearched.
    missingId: {
      id = R.id.content_issue_picking_position_details_by_item_control;
      LinearLayout contentIssuePickingPositionDetailsByItemControl = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByItemControl == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_item_ib_add;
      ImageButton contentIssuePickingPositionDetailsByItemIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByItemIbAdd == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_item_ib_remove;
      ImageButton contentIssuePickingPositionDetailsByItemIbRemove = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByItemIbRemove == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_item_ll_amount;
      LinearLayout contentIssuePickingPositionDetailsByItemLlAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByItemLlAmount == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_item_rv_sscc_details;
      RecyclerView contentIssuePickingPositionDetailsByItemRvSsccDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByItemRvSsccDetails == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_item_tv_amount;
      TextView contentIssuePickingPositionDetailsByItemTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByItemTvAmount == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_item_tv_amount1;
      // This lookup and the next need ImageButtonWithColorCheck views, so a plain ImageButton at
      // this id would throw ClassCastException here instead of producing the missing-view message.
      ImageButtonWithColorCheck contentIssuePickingPositionDetailsByItemTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByItemTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_item_tv_amount2;
      ImageButtonWithColorCheck contentIssuePickingPositionDetailsByItemTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByItemTvAmount2 == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_item_tv_amount_counter;
      TextView contentIssuePickingPositionDetailsByItemTvAmountCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByItemTvAmountCounter == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_by_item_tv_sscc;
      TextView contentIssuePickingPositionDetailsByItemTvSscc = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsByItemTvSscc == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The root cast requires the layout root to be a
      // RelativeLayout.
      return new ContentIssuePickingPositionDetailsByItemBinding((RelativeLayout) rootView,
          contentIssuePickingPositionDetailsByItemControl, contentIssuePickingPositionDetailsByItemIbAdd,
          contentIssuePickingPositionDetailsByItemIbRemove, contentIssuePickingPositionDetailsByItemLlAmount,
          contentIssuePickingPositionDetailsByItemRvSsccDetails, contentIssuePickingPositionDetailsByItemTvAmount,
          contentIssuePickingPositionDetailsByItemTvAmount1, contentIssuePickingPositionDetailsByItemTvAmount2,
          contentIssuePickingPositionDetailsByItemTvAmountCounter, contentIssuePickingPositionDetailsByItemTvSscc);
    }
    // id still holds the failing lookup. For example, if the first nine views exist but the SSCC
    // TextView does not, the message ends with
    // content_issue_picking_position_details_by_item_tv_sscc as a package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
