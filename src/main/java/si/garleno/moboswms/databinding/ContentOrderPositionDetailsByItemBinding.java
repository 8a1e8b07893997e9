/*
 * Gives typed access to the views of the content_order_position_details_by_item layout. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up nine required
 * children by id in a fixed order and stops at the first one that is absent. It then either throws
 * with that id's resource name or creates an instance that holds every view. Instances only keep
 * references into the tree and change nothing in it.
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
 * The only constructor is private and is reached only from bind after every lookup has succeeded,
 * so each field of an instance is non-null and never changes afterwards.
 */
public final class ContentOrderPositionDetailsByItemBinding implements ViewBinding {
  /**
   * This is the layout's top-level view; bind casts the bound root to RelativeLayout to fill it,
   * and getRoot hands it back unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentOrderPositionDetailsByItemControl;

  @NonNull
  public final ImageButton contentOrderPositionDetailsByItemIbAdd;

  @NonNull
  public final ImageButton contentOrderPositionDetailsByItemIbRemove;

  @NonNull
  public final LinearLayout contentOrderPositionDetailsByItemLlAmount;

  @NonNull
  public final RecyclerView contentOrderPositionDetailsByItemRvSsccDetails;

  @NonNull
  public final TextView contentOrderPositionDetailsByItemTvAmount;

  /**
   * The declared type is the app's ImageButtonWithColorCheck, so the view with this id must be of
   * that class; a mismatch surfaces as a ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentOrderPositionDetailsByItemTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentOrderPositionDetailsByItemTvAmount2;

  @NonNull
  public final TextView contentOrderPositionDetailsByItemTvAmountCounter;

  /**
   * Assigns the arguments without any checks, so it relies on bind having rejected every null
   * lookup first.
   */
  private ContentOrderPositionDetailsByItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentOrderPositionDetailsByItemControl,
      @NonNull ImageButton contentOrderPositionDetailsByItemIbAdd,
      @NonNull ImageButton contentOrderPositionDetailsByItemIbRemove,
      @NonNull LinearLayout contentOrderPositionDetailsByItemLlAmount,
      @NonNull RecyclerView contentOrderPositionDetailsByItemRvSsccDetails,
      @NonNull TextView contentOrderPositionDetailsByItemTvAmount,
      @NonNull ImageButtonWithColorCheck contentOrderPositionDetailsByItemTvAmount1,
      @NonNull ImageButtonWithColorCheck contentOrderPositionDetailsByItemTvAmount2,
      @NonNull TextView contentOrderPositionDetailsByItemTvAmountCounter) {
    this.rootView = rootView;
    this.contentOrderPositionDetailsByItemControl = contentOrderPositionDetailsByItemControl;
    this.contentOrderPositionDetailsByItemIbAdd = contentOrderPositionDetailsByItemIbAdd;
    this.contentOrderPositionDetailsByItemIbRemove = contentOrderPositionDetailsByItemIbRemove;
    this.contentOrderPositionDetailsByItemLlAmount = contentOrderPositionDetailsByItemLlAmount;
    this.contentOrderPositionDetailsByItemRvSsccDetails = contentOrderPositionDetailsByItemRvSsccDetails;
    this.contentOrderPositionDetailsByItemTvAmount = contentOrderPositionDetailsByItemTvAmount;
    this.contentOrderPositionDetailsByItemTvAmount1 = contentOrderPositionDetailsByItemTvAmount1;
    this.contentOrderPositionDetailsByItemTvAmount2 = contentOrderPositionDetailsByItemTvAmount2;
    this.contentOrderPositionDetailsByItemTvAmountCounter = contentOrderPositionDetailsByItemTvAmountCounter;
  }

  /**
   * Returns the narrowed RelativeLayout type, so callers need no cast to use RelativeLayout
   * methods on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater gives the root no LayoutParams from a container, and nothing is
   * attached; the caller places the returned root itself.
   */
  @NonNull
  public static ContentOrderPositionDetailsByItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOrderPositionDetailsByItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so parent only supplies LayoutParams and the returned
    // view is the inflated root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.content_order_position_details_by_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOrderPositionDetailsByItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message below needs.
    int id;
    // Each lookup either keeps its view or breaks out of this block, so reaching the return means
    // all nine views were found.
    missingId: {
      id = R.id.content_order_position_details_by_item_control;
      LinearLayout contentOrderPositionDetailsByItemControl = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsByItemControl == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_by_item_ib_add;
      ImageButton contentOrderPositionDetailsByItemIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsByItemIbAdd == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_by_item_ib_remove;
      ImageButton contentOrderPositionDetailsByItemIbRemove = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsByItemIbRemove == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_by_item_ll_amount;
      LinearLayout contentOrderPositionDetailsByItemLlAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsByItemLlAmount == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_by_item_rv_sscc_details;
      RecyclerView contentOrderPositionDetailsByItemRvSsccDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsByItemRvSsccDetails == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_by_item_tv_amount;
      TextView contentOrderPositionDetailsByItemTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsByItemTvAmount == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_by_item_tv_amount1;
      ImageButtonWithColorCheck contentOrderPositionDetailsByItemTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsByItemTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_by_item_tv_amount2;
      ImageButtonWithColorCheck contentOrderPositionDetailsByItemTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsByItemTvAmount2 == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_by_item_tv_amount_counter;
      TextView contentOrderPositionDetailsByItemTvAmountCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsByItemTvAmountCounter == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws a ClassCastException here.
      return new ContentOrderPositionDetailsByItemBinding((RelativeLayout) rootView,
          contentOrderPositionDetailsByItemControl, contentOrderPositionDetailsByItemIbAdd,
          contentOrderPositionDetailsByItemIbRemove, contentOrderPositionDetailsByItemLlAmount,
          contentOrderPositionDetailsByItemRvSsccDetails, contentOrderPositionDetailsByItemTvAmount,
          contentOrderPositionDetailsByItemTvAmount1, contentOrderPositionDetailsByItemTvAmount2,
          contentOrderPositionDetailsByItemTvAmountCounter);
    }
    // Reached only through a break. getResourceName returns a package:type/entry name, so a layout
    // without the add button gives a message ending in
    // id/content_order_position_details_by_item_ib_add. Only the first missing view is ever
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
