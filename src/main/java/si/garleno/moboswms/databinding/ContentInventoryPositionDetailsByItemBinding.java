/*
 * Gives typed access to the content_inventory_position_details_by_item layout: a RelativeLayout
 * root holding a LinearLayout, add and remove ImageButtons, a RecyclerView and two TextViews. Both
 * inflate overloads end in bind, which is also the entry point for an already inflated view, and
 * bind is the only caller of the private constructor. bind requires all six views; if any id is
 * absent, it stops at the first one and throws a NullPointerException carrying that id's resource
 * name. Every field is final and set once in the constructor, so a binding always refers to the
 * views of a single inflated root.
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

public final class ContentInventoryPositionDetailsByItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires, typed as
   * RelativeLayout rather than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentInventoryPositionDetailsByItemControl;

  @NonNull
  public final ImageButton contentInventoryPositionDetailsByItemIbAdd;

  @NonNull
  public final ImageButton contentInventoryPositionDetailsByItemIbRemove;

  @NonNull
  public final RecyclerView contentInventoryPositionDetailsByItemRvSsccDetails;

  @NonNull
  public final TextView contentInventoryPositionDetailsByItemTvAmount;

  @NonNull
  public final TextView contentInventoryPositionDetailsByItemTvAmountCounter;

  private ContentInventoryPositionDetailsByItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentInventoryPositionDetailsByItemControl,
      @NonNull ImageButton contentInventoryPositionDetailsByItemIbAdd,
      @NonNull ImageButton contentInventoryPositionDetailsByItemIbRemove,
      @NonNull RecyclerView contentInventoryPositionDetailsByItemRvSsccDetails,
      @NonNull TextView contentInventoryPositionDetailsByItemTvAmount,
      @NonNull TextView contentInventoryPositionDetailsByItemTvAmountCounter) {
    this.rootView = rootView;
    this.contentInventoryPositionDetailsByItemControl = contentInventoryPositionDetailsByItemControl;
    this.contentInventoryPositionDetailsByItemIbAdd = contentInventoryPositionDetailsByItemIbAdd;
    this.contentInventoryPositionDetailsByItemIbRemove = contentInventoryPositionDetailsByItemIbRemove;
    this.contentInventoryPositionDetailsByItemRvSsccDetails = contentInventoryPositionDetailsByItemRvSsccDetails;
    this.contentInventoryPositionDetailsByItemTvAmount = contentInventoryPositionDetailsByItemTvAmount;
    this.contentInventoryPositionDetailsByItemTvAmountCounter = contentInventoryPositionDetailsByItemTvAmountCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInventoryPositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the inflated root gets no parent-derived layout
    // parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInventoryPositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent is; the parent is passed only for layout
    // parameters. Attaching happens through addView, which throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.content_inventory_position_details_by_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInventoryPositionDetailsByItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so when a view is missing and the block is left via
    // break, id names exactly that view. Lookups stop at the first miss, so later missing ids are
    // not reported.
    missingId: {
      id = R.id.content_inventory_position_details_by_item_control;
      LinearLayout contentInventoryPositionDetailsByItemControl = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsByItemControl == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_by_item_ib_add;
      ImageButton contentInventoryPositionDetailsByItemIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsByItemIbAdd == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_by_item_ib_remove;
      ImageButton contentInventoryPositionDetailsByItemIbRemove = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsByItemIbRemove == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_by_item_rv_sscc_details;
      RecyclerView contentInventoryPositionDetailsByItemRvSsccDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsByItemRvSsccDetails == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_by_item_tv_amount;
      TextView contentInventoryPositionDetailsByItemTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsByItemTvAmount == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_by_item_tv_amount_counter;
      TextView contentInventoryPositionDetailsByItemTvAmountCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsByItemTvAmountCounter == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the layout root to
      // be a RelativeLayout.
      return new ContentInventoryPositionDetailsByItemBinding((RelativeLayout) rootView,
          contentInventoryPositionDetailsByItemControl, contentInventoryPositionDetailsByItemIbAdd,
          contentInventoryPositionDetailsByItemIbRemove, contentInventoryPositionDetailsByItemRvSsccDetails,
          contentInventoryPositionDetailsByItemTvAmount, contentInventoryPositionDetailsByItemTvAmountCounter);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, the message ends in id/content_inventory_position_details_by_item_ib_add when the
    // add button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
