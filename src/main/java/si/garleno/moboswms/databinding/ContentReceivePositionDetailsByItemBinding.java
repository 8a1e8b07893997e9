/*
 * Wraps one inflated content_receive_position_details_by_item layout and holds direct references
 * to its nine required child views, so callers reach them through fields instead of repeated id
 * lookups. Both inflate overloads end in bind, which resolves every child once, in a fixed order,
 * and either returns a fully populated instance or throws naming the first absent id. Instances
 * are immutable after construction, and the private constructor is reachable only through bind.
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

public final class ContentReceivePositionDetailsByItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the ViewBinding
   * contract to RelativeLayout; bind casts the supplied root to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentReceivePositionDetailsByItemControl;

  @NonNull
  public final ImageButton contentReceivePositionDetailsByItemIbAdd;

  @NonNull
  public final ImageButton contentReceivePositionDetailsByItemIbRemove;

  @NonNull
  public final LinearLayout contentReceivePositionDetailsByItemLlAmount;

  @NonNull
  public final RecyclerView contentReceivePositionDetailsByItemRvSsccDetails;

  @NonNull
  public final TextView contentReceivePositionDetailsByItemTvAmount;

  /**
   * Bound from the id ending tv_amount1 but typed as ImageButtonWithColorCheck, so TextView calls
   * do not apply to it despite the name; the same holds for the amount2 field below.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentReceivePositionDetailsByItemTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentReceivePositionDetailsByItemTvAmount2;

  @NonNull
  public final TextView contentReceivePositionDetailsByItemTvAmountCounter;

  /**
   * Stores each reference without checks; bind is the only caller and has already rejected every
   * null, so each public field stays non-null for the life of the object.
   */
  private ContentReceivePositionDetailsByItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentReceivePositionDetailsByItemControl,
      @NonNull ImageButton contentReceivePositionDetailsByItemIbAdd,
      @NonNull ImageButton contentReceivePositionDetailsByItemIbRemove,
      @NonNull LinearLayout contentReceivePositionDetailsByItemLlAmount,
      @NonNull RecyclerView contentReceivePositionDetailsByItemRvSsccDetails,
      @NonNull TextView contentReceivePositionDetailsByItemTvAmount,
      @NonNull ImageButtonWithColorCheck contentReceivePositionDetailsByItemTvAmount1,
      @NonNull ImageButtonWithColorCheck contentReceivePositionDetailsByItemTvAmount2,
      @NonNull TextView contentReceivePositionDetailsByItemTvAmountCounter) {
    this.rootView = rootView;
    this.contentReceivePositionDetailsByItemControl = contentReceivePositionDetailsByItemControl;
    this.contentReceivePositionDetailsByItemIbAdd = contentReceivePositionDetailsByItemIbAdd;
    this.contentReceivePositionDetailsByItemIbRemove = contentReceivePositionDetailsByItemIbRemove;
    this.contentReceivePositionDetailsByItemLlAmount = contentReceivePositionDetailsByItemLlAmount;
    this.contentReceivePositionDetailsByItemRvSsccDetails = contentReceivePositionDetailsByItemRvSsccDetails;
    this.contentReceivePositionDetailsByItemTvAmount = contentReceivePositionDetailsByItemTvAmount;
    this.contentReceivePositionDetailsByItemTvAmount1 = contentReceivePositionDetailsByItemTvAmount1;
    this.contentReceivePositionDetailsByItemTvAmount2 = contentReceivePositionDetailsByItemTvAmount2;
    this.contentReceivePositionDetailsByItemTvAmountCounter = contentReceivePositionDetailsByItemTvAmountCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReceivePositionDetailsByItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated with no parent layout params and
    // left detached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReceivePositionDetailsByItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the parent only supplies layout params; with true the inflater would
    // return the parent instead of the inflated layout, and bind would then search from the wrong
    // root.
    View root = inflater.inflate(R.layout.content_receive_position_details_by_item, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException, so a
    // parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ContentReceivePositionDetailsByItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups stop at the first null: if both tv_amount and tv_amount_counter were absent, id
    // holds the tv_amount value at the break and only that name reaches the message.
    missingId: {
      id = R.id.content_receive_position_details_by_item_control;
      LinearLayout contentReceivePositionDetailsByItemControl = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByItemControl == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_item_ib_add;
      ImageButton contentReceivePositionDetailsByItemIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByItemIbAdd == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_item_ib_remove;
      ImageButton contentReceivePositionDetailsByItemIbRemove = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByItemIbRemove == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_item_ll_amount;
      LinearLayout contentReceivePositionDetailsByItemLlAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByItemLlAmount == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_item_rv_sscc_details;
      RecyclerView contentReceivePositionDetailsByItemRvSsccDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByItemRvSsccDetails == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_item_tv_amount;
      TextView contentReceivePositionDetailsByItemTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByItemTvAmount == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_item_tv_amount1;
      ImageButtonWithColorCheck contentReceivePositionDetailsByItemTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByItemTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_item_tv_amount2;
      ImageButtonWithColorCheck contentReceivePositionDetailsByItemTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByItemTvAmount2 == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_item_tv_amount_counter;
      TextView contentReceivePositionDetailsByItemTvAmountCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsByItemTvAmountCounter == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast still throws ClassCastException if
      // the given root is not a RelativeLayout.
      return new ContentReceivePositionDetailsByItemBinding((RelativeLayout) rootView,
          contentReceivePositionDetailsByItemControl, contentReceivePositionDetailsByItemIbAdd,
          contentReceivePositionDetailsByItemIbRemove, contentReceivePositionDetailsByItemLlAmount,
          contentReceivePositionDetailsByItemRvSsccDetails, contentReceivePositionDetailsByItemTvAmount,
          contentReceivePositionDetailsByItemTvAmount1, contentReceivePositionDetailsByItemTvAmount2,
          contentReceivePositionDetailsByItemTvAmountCounter);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
